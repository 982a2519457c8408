package com.syterel.calc.parsing;

import java.util.List;

/** A union node over its items. */
public final class UnionNode extends AstNode {
    /**
     * Public mutable list of the union's operand nodes.
     */
    public List<AstNode> items;
}

package com.syterel.calc.parsing;

import java.util.List;

/**
 * Call applied to an expression rather than a function name,
 * e.g. {@code LAMBDA(x,x+1)(5)}.
 */
public final class CallNode extends AstNode {
    /**
     * Shifted by AstRelocator like any other expression, so it may contain references.
     */
    public AstNode target;
    public List<AstNode> args;
}

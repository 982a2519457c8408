/*
 * Named function call; args keep written order, missing slots included.
 */
package com.syterel.calc.parsing;

import java.util.List;

public final class FuncNode extends AstNode {
    public String name;
    public List<AstNode> args;         // may contain MissingNode
}

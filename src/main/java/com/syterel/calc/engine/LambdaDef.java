package com.syterel.calc.engine;

import com.syterel.calc.parsing.AstNode;

import java.util.List;

/**
 * Runtime representation of a LAMBDA value: either a lambda body closure or a
 * reference to a built-in engine function.
 */
public final class LambdaDef {

    /** Parameter names of a lambda closure. */
    public List<String> parameters;

    /** Lambda body expression. */
    public AstNode body;

    /** Captured scope for lambda closures. */
    public Object captured;

    /** Name of the referenced built-in engine function. */
    public String builtinName;
}

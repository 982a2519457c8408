package com.syterel.calc.parsing;

/** An omitted function argument (e.g. trailing empty argument slot). */
public final class MissingNode extends AstNode {
    /**
     * Single shared instance behind a private constructor, so identity comparison identifies
     * missing arguments.
     */
    public static final MissingNode Instance = new MissingNode();

    private MissingNode() {}
}

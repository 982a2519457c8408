package com.syterel.calc.engine;

import com.syterel.calc.parsing.AstNode;

/**
 * A defined name; the parsed body is cached once available.
 */
public final class NameDef {

    /** The defined name. */
    public String name;

    /** Local sheet index, or -1 for workbook scope. */
    public int sheetIndex = -1;

    /** The ref/formula text of the name. */
    public String body;

    /** Cached body AST. */
    public AstNode ast;

    /** The body failed to parse on an earlier use. */
    public boolean parseFailed;

    /** Set while the body is being evaluated; re-entry means a cycle. */
    public boolean evaluating;

    /** The name comes from an .ods document. */
    public boolean isOdf;

    /** The parse failure has already been reported. */
    public boolean parseFailReported;

    /** A circular reference through this name has already been reported. */
    public boolean circularReported;
}

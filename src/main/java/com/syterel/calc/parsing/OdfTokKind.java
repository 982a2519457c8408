/*
 * Token categories produced by OdfLexer; End marks the end of input.
 */
package com.syterel.calc.parsing;

public enum OdfTokKind { Number, String, ErrorLit, Ident, Reference, Punct, End }

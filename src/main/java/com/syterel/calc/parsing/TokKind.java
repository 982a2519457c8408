/*
 * Token kinds with Quoted and Bracket, which OdfTokKind lacks.
 */
package com.syterel.calc.parsing;

public enum TokKind { Number, String, ErrorLit, Ident, Quoted, Bracket, Punct, End }

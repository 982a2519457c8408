/*
 * Operator kinds a BinNode carries in its op field.
 */
package com.syterel.calc.parsing;

public enum BinOp { Add, Sub, Mul, Div, Pow, Concat, Eq, Ne, Lt, Le, Gt, Ge }

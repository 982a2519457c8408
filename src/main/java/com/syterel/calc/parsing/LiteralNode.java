/*
 * Constant leaf holding one CalcValue; relocation returns it unchanged.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcValue;

public final class LiteralNode extends AstNode {
    public final CalcValue value;

    public LiteralNode(CalcValue value) {
        this.value = value;
    }
}

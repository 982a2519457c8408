/*
 * Built-in callback that maps an argument array and evaluation context to one result value.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.EvalContext;

/** An eager built-in. */
public interface EagerFn {
    CalcValue invoke(CalcValue[] args, EvalContext ctx);
}

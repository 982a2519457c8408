package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.parsing.AstNode;

import java.util.List;

/** A lazily-evaluated built-in function: receives the unevaluated argument ASTs. */
public interface LazyFn {
    /**
     * The function chooses which argument nodes to evaluate, and when.
     */
    CalcValue invoke(List<AstNode> args, EvalContext ctx);
}

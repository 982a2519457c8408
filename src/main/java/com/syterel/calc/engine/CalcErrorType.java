package com.syterel.calc.engine;

// =====================================================================================
// SPREADSHEET ERROR
// =====================================================================================
public enum CalcErrorType { Null, Div0, Value, Ref, Name, Num, NA, GettingData, Spill, Calc, Field, Blocked, Connect, Unknown }

package com.syterel.calc.functions;

/**
 * Selects between numeric aggregation and A-variant value aggregation.
 */
public enum AggMode
{
	/// <summary>Agregación numérica.</summary>
	Numbers,

	/// <summary>Agregación de valores (variantes A).</summary>
	AValues
}

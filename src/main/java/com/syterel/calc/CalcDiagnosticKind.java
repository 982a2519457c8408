package com.syterel.calc;

/**
 * The type of a diagnostic entry.
 */
public enum CalcDiagnosticKind
{
  /**
   * The formula could not be parsed.
   */
  ParseError,

  /**
   * The formula uses a function that is not implemented.
   */
  UnsupportedFunction,

  /**
   * The formula uses a feature the evaluator does not support.
   */
  UnsupportedFeature,

  /**
   * The formula references another workbook.
   */
  ExternalReference,

  /**
   * The formula is part of a circular reference.
   */
  CircularReference,

  /**
   * The cell is a data-table cell.
   */
  DataTableFormula,

  /**
   * A dynamic array result was truncated.
   */
  SpillTruncated,

  /**
   * Evaluation of the formula failed with an error.
   */
  EvaluationError,

  /**
   * Evaluation stopped early (cancellation or evaluation cap).
   */
  EvaluationAborted
}

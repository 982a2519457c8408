package com.syterel.calc;

/**
 * Thrown when the operation was canceled.
 */
public class CalcCancelledException
  extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  /**
   * Unchecked, so it can leave evaluation code without throws clauses.
   */
  public CalcCancelledException()
  {
    super("The operation was canceled.");
  }
}

package com.syterel.calc;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Calculation options. All settings are optional.
 */
public class CalcOptions
{
  private boolean removeFormulas;
  /**
   * Default cap of 50,000,000 evaluation steps.
   */
  private long maxEvaluationSteps = 50000000;
  /**
   * Null by default. The setter keeps the caller's AtomicBoolean by reference, so another thread
   * can set it while a calculation runs.
   */
  private AtomicBoolean cancellationToken;
  /**
   * Null by default; the getter treats null as the invariant culture.
   */
  private Locale culture;

  /**
   * Indicates whether to remove the formulas from the workbook after calculating.
   * 
   * @return if <code>true</code> removes the formulas from the workbook after calculating.
   */
  public boolean isRemoveFormulas()
  {
    return removeFormulas;
  }

  /**
   * Sets whether to remove the formulas from the workbook after calculating.
   * The default is <code>false</code>.
   * 
   * @param removeFormulas if <code>true</code> removes the formulas from the workbook after calculating.
   */
  public void setRemoveFormulas(boolean removeFormulas)
  {
    this.removeFormulas = removeFormulas;
  }

  /**
   * Gets the maximum number of formula evaluation steps.
   * 
   * @return the maximum number of formula evaluation steps
   */
  public long getMaxEvaluationSteps()
  {
    return maxEvaluationSteps;
  }

  /**
   * Sets the maximum number of formula evaluation steps. Default is
   * {@code 50000000}.
   * 
   * @param maxEvaluationSteps the maximum number of formula evaluation steps
   */
  public void setMaxEvaluationSteps(long maxEvaluationSteps)
  {
    // No range check, so zero or negative values are stored as given.
    this.maxEvaluationSteps = maxEvaluationSteps;
  }

  /**
   * Gets the cancellation token.
   * 
   * @return the cancellation token
   */
  public AtomicBoolean getCancellationToken()
  {
    return cancellationToken;
  }

  /**
   * Sets the cancellation token.
   * 
   * @param cancellationToken the cancellation token
   */
  public void setCancellationToken(AtomicBoolean cancellationToken)
  {
    this.cancellationToken = cancellationToken;
  }

  /**
   * Gets an optional culture; null means invariant culture.
   * 
   * @return the culture
   */
  public Locale getCulture()
  {
    return culture;
  }

  /**
   * Sets an optional culture; null means invariant culture.
   * 
   * @param culture the culture
   */
  public void setCulture(Locale culture)
  {
    this.culture = culture;
  }
}

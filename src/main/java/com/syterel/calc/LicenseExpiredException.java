package com.syterel.calc;

/**
 * Thrown when the evaluation period has expired.
 */
public class LicenseExpiredException
  extends IllegalStateException
{
  private static final long serialVersionUID = 1L;

  /**
   * Package-private, so only this package throws it; callers can still catch it as
   * IllegalStateException.
   */
  LicenseExpiredException(String message)
  {
    super(message);
  }
}

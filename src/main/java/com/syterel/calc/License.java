/*
 * Checks the evaluation period before each calculation: unless FULL_VERSION is set, it parses the
 * build date, adds EVALUATION_DAYS and compares that expiry with midnight today. An expired period
 * prints a message to both standard streams and throws LicenseExpiredException. Otherwise a status
 * line, or a warning close to expiry, is printed at most once per process, guarded by the
 * ANNOUNCED flag.
 */
package com.syterel.calc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

class License
{
  private static final boolean FULL_VERSION = false;

  private static final String BUILD_DATE_STRING = "2026-08-14";
  private static final int EVALUATION_DAYS = 90;
  private static final int WARNING_DAYS = 14;

  private static final String PRODUCT_NAME = "JCalc";
  private static final String PRODUCT_BUILD = "3.0.720";

  private static final AtomicBoolean ANNOUNCED = new AtomicBoolean(false);

  static void checkLicense()
  {
    if (FULL_VERSION)
    {
      return;
    }

    // The parsed date has no time fields, so the expiry sits at local midnight, which matches the
    // midnight that today is reset to below.
    Calendar expiry = Calendar.getInstance();

    try
    {
      expiry.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(BUILD_DATE_STRING));
    }
    catch (ParseException ex)
    {
      throw new LicenseExpiredException("Invalid build date: " + BUILD_DATE_STRING);
    }

    expiry.add(Calendar.DAY_OF_MONTH, EVALUATION_DAYS);

    Date expireDate = expiry.getTime();
    String expireDateString = new SimpleDateFormat("yyyy-MM-dd").format(expireDate);

    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);

    // Rounding rather than truncating absorbs the one-hour gap a daylight-saving change can leave
    // between the two midnights. On the expiry day itself daysLeft is 0, so that day still passes
    // the check.
    long daysLeft = Math.round((double)(expiry.getTimeInMillis() - today.getTimeInMillis()) / (1000.0 * 60.0 * 60.0 * 24.0));

    // A negative count means today lies past the expiry day.
    if (daysLeft < 0)
    {
      String expireMessage = describe() + " expired on " + expireDateString + ". Please order a license at www.vendor.example.";

      System.out.println(expireMessage);
      System.err.println(expireMessage);

      throw new LicenseExpiredException(expireMessage);
    }

    // the status message is printed only once per process
    if (!ANNOUNCED.compareAndSet(false, true))
    {
      return;
    }

    String dayWord = (daysLeft == 1) ? " day" : " days";

    // Within WARNING_DAYS (14) of expiry the message goes to both streams; before that, only a
    // status line goes to standard output.
    if (daysLeft <= WARNING_DAYS)
    {
      String warningMessage = describe() + " expires in " + daysLeft + dayWord + ", on " + expireDateString + ". Please order a license at www.vendor.example.";

      System.out.println(warningMessage);
      System.err.println(warningMessage);
    }
    else
    {
      System.out.println(describe() + ", expires " + expireDateString + " (" + daysLeft + dayWord + " left). www.vendor.example.");
    }
  }

  private static String describe()
  {
    return PRODUCT_NAME + " " + PRODUCT_BUILD + " evaluation version";
  }
}

package com.syterel.office.spreadsheet;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Evaluation check. It counts whole days from the build date to now.
 */
class License
{
	// When true, the evaluation check is skipped.
	private static final boolean FULL_VERSION = false;
	// Date (yyyy-MM-dd) from which the evaluation period is counted.
	private static final String BUILD_DATE_STRING = "2026-08-14";
	// Length of the evaluation period, counted in days from the build date.
	private static final int EVALUATION_DAYS = 90;
	// Within this many days of expiry the reminder is printed as a warning.
	private static final int WARNING_DAYS = 14;
	private static final String PRODUCT_NAME = "JSpreadsheet";
	private static final String PRODUCT_BUILD = "3.0.720";

	// Ensures the remaining-time reminder is printed only once.
	private static final AtomicBoolean ANNOUNCED = new AtomicBoolean(false);

	// Throws once the evaluation period has ended; otherwise, on the first call only,
	// prints how many days remain.
	static void checkLicense() throws IOException
	{
		if (FULL_VERSION)
		{
			return;
		}

		Calendar expiry = Calendar.getInstance();
		try
		{
			expiry.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(BUILD_DATE_STRING));
		}
		catch (ParseException ex)
		{
			// An unparsable build date is treated as an expired licence.
			throw new LicenseExpiredException("Invalid build date: " + BUILD_DATE_STRING);
		}
		// Expiry is the build date plus EVALUATION_DAYS. Day 0 at midnight gives an expiry at
		// midnight of day 90.
		expiry.add(Calendar.DAY_OF_MONTH, EVALUATION_DAYS);
		Date expiryDate = expiry.getTime();
		String expiryDateString = new SimpleDateFormat("yyyy-MM-dd").format(expiryDate);

		Calendar now = Calendar.getInstance();
		// Now is cut to midnight, so the difference is whole days. Math.round absorbs a 23- or
		// 25-hour day across a daylight-saving change.
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		long remaining = Math.round((expiry.getTimeInMillis() - now.getTimeInMillis()) / (1000D * 60 * 60 * 24));

		// On the expiry day itself remaining is 0, so that day still passes. The check throws from
		// the next day.
		if (remaining < 0)
		{
			String message = describe() + " expired on " + expiryDateString +
					". Please order a license at www.spreadsheet-vendor.example.";
			System.out.println(message);
			System.err.println(message);
			throw new LicenseExpiredException(message);
		}

		// Only the first call prints the reminder.
		if (!ANNOUNCED.compareAndSet(false, true))
		{
			return;
		}

		String word = (remaining == 1) ? " day" : " days";
		// At 14 days left the warning prints. At 15 only the short notice does.
		if (remaining <= WARNING_DAYS)
		{
			String message = describe() + " expires in " + remaining + word + ", on " + expiryDateString +
					". Please order a license at www.spreadsheet-vendor.example.";
			System.out.println(message);
			System.err.println(message);
		}
		else
		{
			// Outside the warning window only a short notice is printed to standard output.
			System.out.println(describe() + ", expires " + expiryDateString +
					" (" + remaining + word + " left). www.spreadsheet-vendor.example.");
		}
	}

	private static String describe()
	{
		return PRODUCT_NAME + " " + PRODUCT_BUILD + " evaluation version";
	}
}

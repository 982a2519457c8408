/*
 * Enforces an evaluation period: the expiry date is a fixed number of days after a build date, and
 * each call to checkLicense measures the whole days left from today's local midnight. Past expiry
 * every call prints a message and throws LicenseExpiredException, an IOException subtype.
 * Otherwise only the first successful call in the process prints the remaining time.
 */
package com.syterel.office.odf;

import java.util.concurrent.atomic.AtomicBoolean;

class License {

	private static final boolean FULL_VERSION = false;

	private static final String BUILD_DATE_STRING = "2026-08-14";

	private static final int EVALUATION_DAYS = 90;

	private static final int WARNING_DAYS = 14;

	private static final String PRODUCT_NAME = "JODF";
	private static final String PRODUCT_BUILD = "3.0.720";

	/**
	 * Shared by all threads; compareAndSet lets exactly one caller win the right to print.
	 */
	private static final AtomicBoolean ANNOUNCED = new AtomicBoolean(false);

	static void checkLicense() throws java.io.IOException {
		java.util.Calendar expiry = java.util.Calendar.getInstance();
		try {
			expiry.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(BUILD_DATE_STRING));
		} catch (java.text.ParseException ex) {
			// A build date that cannot be parsed fails the same way as an expired evaluation.
			throw new LicenseExpiredException("Invalid build date: " + BUILD_DATE_STRING);
		}
		expiry.add(java.util.Calendar.DAY_OF_MONTH, EVALUATION_DAYS);
		java.util.Date expireDate = expiry.getTime();
		String expireDateString = new java.text.SimpleDateFormat("yyyy-MM-dd").format(expireDate);

		java.util.Calendar today = java.util.Calendar.getInstance();
		// Truncating today to local midnight matches the parsed build date, which is also
		// midnight, so the difference is close to a whole number of days.
		today.set(java.util.Calendar.HOUR_OF_DAY, 0);
		today.set(java.util.Calendar.MINUTE, 0);
		today.set(java.util.Calendar.SECOND, 0);
		today.set(java.util.Calendar.MILLISECOND, 0);

		// 86400000 is the milliseconds in a day; rounding absorbs daylight-saving days, e.g. ten
		// days with one 23-hour day gives 239 h, 9.958, rounded to 10.
		long daysLeft = Math.round((expiry.getTimeInMillis() - today.getTimeInMillis()) / (double) 86400000);

		// On the expiry day itself daysLeft is 0, which still passes.
		if (daysLeft < 0) {
			String expireMessage = describe() + " expired on " + expireDateString + ". Please order a license at www.vendor.example.";
			System.out.println(expireMessage);
			System.err.println(expireMessage);
			throw new LicenseExpiredException(expireMessage);
		}

		// Announce the remaining evaluation time only once per process
		if (!ANNOUNCED.compareAndSet(false, true)) {
			return;
		}

		// Only 1 takes the singular; 0 prints "days".
		String dayWord = daysLeft == 1 ? " day" : " days";
		// Inside the warning window the message goes to both streams; otherwise only to standard
		// output.
		if (daysLeft <= WARNING_DAYS) {
			String warningMessage = describe() + " expires in " + daysLeft + dayWord + ", on " + expireDateString + ". Please order a license at www.vendor.example.";
			System.out.println(warningMessage);
			System.err.println(warningMessage);
		} else {
			System.out.println(describe() + ", expires " + expireDateString + " (" + daysLeft + dayWord + " left). www.vendor.example.");
		}
	}

	private static String describe() {
		return PRODUCT_NAME + " " + PRODUCT_BUILD + " evaluation version";
	}

}

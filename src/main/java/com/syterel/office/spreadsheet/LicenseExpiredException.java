package com.syterel.office.spreadsheet;

import java.io.IOException;

/**
 * Thrown when an evaluation build of a product has expired.
 */
public class LicenseExpiredException extends IOException 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only code in this package throws it.
	 */
	LicenseExpiredException(String message) 
	{
		super(message);
	}
}

package com.syterel.office.odf;

/**
 * Thrown when the evaluation version of the library has expired.
 */
public class LicenseExpiredException extends java.io.IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only this package can create instances.
	 */
	LicenseExpiredException(String message) {
		super(message);
	}

}

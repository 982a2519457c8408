package com.syterel.office;

import java.io.IOException;

/**
 * Thrown when a file or one of its parts does not have the expected format.
 */
public class FileFormatException extends IOException {

	private static final long serialVersionUID = 1L;

	public FileFormatException(String message) {
		super(message);
	}
}

package com.syterel.io.structuredstorage;

import java.io.IOException;

/**
 * Thrown when the input is not a compound file.
 */
public class InvalidFileFormatException extends IOException {

    private static final long serialVersionUID = 1L;

    public InvalidFileFormatException(String message) {
        super(message);
    }
}

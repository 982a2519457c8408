package com.syterel.office;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An element that holds the bytes of an image part.
 */
public interface IPicture {

	public String getFileName();

	public byte[] getBuffer();

	public void setBuffer(byte[] buffer);

	public InputStream getInputStream();

	public void save(String filePath) throws IOException;

	public void save(String filePath, boolean overwrite) throws IOException;

	public void save(OutputStream outputStream) throws IOException;
}

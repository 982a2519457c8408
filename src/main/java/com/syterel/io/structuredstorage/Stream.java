/*
 * Holds a stream entry's bytes fully in memory, loaded from a file, an input stream or an existing
 * array, and written to a file or output stream. Every loading path ends by setting name and
 * buffer, which the save methods and getInputStream then read. Each constructor first marks the
 * entry type as STREAM.
 */
package com.syterel.io.structuredstorage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Stream extends DirectoryEntry
{	
	public Stream()
	{
		type = DirectoryEntryType.STREAM;
	}
	
	public Stream(String filePath) throws IOException
	{
		type = DirectoryEntryType.STREAM;
		load(filePath);
	}
	
	public Stream(String name, InputStream stream) throws IOException
	{
		type = DirectoryEntryType.STREAM;
		load(name, stream);
	}
	
	public Stream(String name, byte[] buffer)
	{
		type = DirectoryEntryType.STREAM;
		this.name = name;
		this.buffer = buffer;
	}
	
	public void load(String filePath) throws IOException
	{
        File file = new File(filePath);
        FileInputStream fileStream = new FileInputStream(filePath);
        try
        {
            // The entry name is only the last path component, so dir/data.bin gives data.bin.
            load(file.getName(), fileStream);
        }
        finally
        {
        	if (fileStream != null)
        	{
        		fileStream.close();
        	}
        }
	}
	
	/**
	 * Copies in 2048-byte chunks until read returns -1 and leaves the caller's stream open; only
	 * the file-path overload closes what it opened.
	 */
	public void load(String name, InputStream inputStream) throws IOException
	{
		this.name = name;
        
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[2048];
        
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        int count = bufferedInputStream.read(tempBuffer);

        while (count > -1)
        {
            byteStream.write(tempBuffer, 0, count);
        	count = bufferedInputStream.read(tempBuffer);
        }

        buffer = byteStream.toByteArray();
	}
	
	public void load(String name, byte[] buffer)
	{
		this.name = name;
        this.buffer = buffer;
	}
	
	public void save(String filePath) throws IOException
	{
		// A null or empty buffer writes nothing and never creates the file.
		if (buffer != null && buffer.length > 0)
		{
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			try
			{
				fileOutputStream.write(buffer);
			}
			finally
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			}
		}
	}
	
	public void save(OutputStream stream) throws IOException
	{
		if(stream == null)
		{
			throw new IllegalArgumentException("stream is null.");
		}
		
		if (buffer != null && buffer.length > 0)
		{
			// The stream is neither flushed nor closed here; the caller keeps ownership of it.
			stream.write(buffer);
		}
	}
	
	public InputStream getInputStream()
	{
		InputStream stream = null;
		
		if (buffer != null)
		{
			// Each call gives a new stream over the same array, starting at position 0; a null
			// buffer gives null.
			stream = new ByteArrayInputStream(buffer);
		}
		
		return stream;
	}
	
	public byte[] getBuffer()
	{
		return buffer;
	}
	
	public void setBuffer(byte[] buffer)
	{
		this.buffer = buffer;
	}
}

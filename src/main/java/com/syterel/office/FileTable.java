package com.syterel.office;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * This class represents a HashMap for files with paths set by string keys.
 *
 */
public class FileTable extends HashMap<String, byte[]> {
	/** Adds a file to the FileTable with a specified path determined by a key. The input file is bound to the input file path.
	 * @param path The path of the file to be added. The keys are case sensitive.
	 * @param inputFilePath The file path to read the data from
	 */
	public void add(String path, String inputFilePath) throws IOException {
		// The try-with-resources closes the file even when reading it throws.
		try(FileInputStream fileStream = new FileInputStream(inputFilePath)) {
			add(path, fileStream);
		}
	}
	
	/** Adds a file to the FileTable with a specified path determined by a key. The data of the file is taken from the input stream.
	 * @param path The path of the file to be added. The keys are case sensitive.
	 * @param inputStream The input stream to read the data from
	 */
	public void add(String path, InputStream inputStream) throws IOException {
		// available() is only a size hint. The floor of 64 keeps the initial buffer usable when
		// the stream reports 0.
		try(ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(64, inputStream.available())) ) {
			byte[] buf = new byte[8 * 1024];
			int len;
			// Copies 8 KB at a time until read reports end of stream.
			while ((len = inputStream.read(buf)) > 0) {
			    output.write(buf, 0, len);
			}
			add(path, output.toByteArray());
		}	
	}
	
	/** Adds a file to the FileTable with a specified path determined by a key. The data for the file is taken from the input byte array.
	 * @param path The path of the file to be added. The keys are case sensitive.
	 * @param buffer A byte array of the file data
	 */
	public void add(String path, byte[] buffer) {
		// Null or empty paths and null or empty data are silently ignored, so an empty file never
		// becomes an entry. An existing path is replaced.
		if (path != null && path.length() > 0 && buffer != null && buffer.length > 0) {
			put(path, buffer);
		}
	}
	
	/**
	 * Deep copy: each byte array is duplicated, so changing data in one table does not show in the
	 * other.
	 */
	public FileTable clone() {
		FileTable fileTable = new FileTable();
		
		for (String key : this.keySet()) {
			byte[] buffer = this.get(key);
			
			if (buffer != null) {
				byte[] buffer2 = new byte[buffer.length];
				System.arraycopy(buffer, 0, buffer2, 0, buffer.length);
				String key2 = new String(key);			
				fileTable.put(key2, buffer2);
			}
		}
	
		return fileTable;
	}
	
	/** Returns all paths used
	 * @return The paths used by FileTable
	 */
	public Set<String> getPaths() {
		return keySet();
	}
}

package com.syterel.office.odf;

import com.syterel.office.Util;

public class FileEntry 
{
	private String path;
	private String mediaType;	
	private long size;
	
	/**
	 * path and mediaType stay null and size stays 0, so toString gives just "<manifest:file-entry
	 * />".
	 */
	public FileEntry()
	{
		
	}
	
	public FileEntry( String path, String mediaType )
	{
		this.path = path;
		this.mediaType = mediaType;
	}
	
	public FileEntry( String path, String mediaType, long size )
	{
		this.path = path;
		this.mediaType = mediaType;
		this.size = size;
	}

	@Override
	public FileEntry clone()
	{
		FileEntry copy = new FileEntry();
			
		copy.mediaType = this.mediaType;
		copy.path = this.path;
		copy.size = this.size;
		
		return copy;
	}
	
	public String toString()
	{
		String stringValue = "<manifest:file-entry";
		
		if ( mediaType != null ) 
		{
			stringValue += " manifest:media-type=\"" + Util.encodeEscapeCharacters( mediaType ) + "\"";
		}
		
		if ( path != null ) 
		{
			stringValue += " manifest:full-path=\"" + Util.encodeEscapeCharacters( path ) + "\"";
		
			// Only the root entry "/" also gets manifest:version="1.2"; no other path is given a
			// version.
			if ( path.equals( "/" ) )
			{
				stringValue += " manifest:version=\"1.2\"";
			}
		}
		
		// A size of 0, which is the default when no size is passed, is treated as unknown and not
		// written; negative sizes are dropped as well.
		if ( size > 0 )
		{
			stringValue += " manifest:size=\"" + size + "\"";
		}
		
		stringValue += " />";
		
		return stringValue;
	}

	/**
	 * Returns the path.
	 * 
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Set the path.
	 * 
	 * @param path the path.
	 */
	public void setPath( String path )
	{
		this.path = path;
	}
	
	/**
	 * Returns the media type.
	 * 
	 * @return the mediaType
	 */
	public String getMediaType()
	{
		return mediaType;
	}
	
	/**
	 * Sets the media type.
	 * 
	 * @param mediaType the mediaType to set
	 */
	public void setMediaType( String mediaType )
	{
		this.mediaType = mediaType;
	}

	/**
	 * Returns the size of file.
	 * 
	 * @return the size of file.
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * Sets the size of file.
	 * 
	 * @param size the size of file.
	 */
	public void setSize( long size )
	{
		this.size = size;
	}	
}

/*
 * Holds one comment author's name, copies it with clone, and writes it as an author element whose
 * text is escaped with Util.encodeEscapeCharacters.
 */
package com.syterel.office.spreadsheet.comments;

import com.syterel.office.Util;

public class Author {

	private String name;
	
    public Author()
	{

	}

	public Author(String name)
	{
		this.name = name;
	}
	
	@Override
	public Author clone()
	{
		Author clone = new Author();
				
		clone.name = name;
		
		return clone;
	}

    @Override
	public String toString()
	{
		return "<author>" + Util.encodeEscapeCharacters(name) + "</author>";
	}

	public String getName()
	{
		return this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}	
}

/*
 * Represents a symbol character in a run, given as a character string and a font name, and writes
 * it as a w:sym element. It has no child content, so getContentElements returns a new empty list
 * on every call.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

public class Symbol implements IRunContent
{
	private String character;
	/**
	 * Defaults to "Arial"; the font is left out of the output only when it is set to null.
	 */
	private String font = "Arial";
	
	public Symbol()
	{
		
	}
	
	public Symbol(String character, String font)
	{
		this.character = character;
		this.font = font;
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public Symbol clone()
	{
		Symbol clone = new Symbol();
		clone.character = character;
		clone.font = font;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String xml = "";
		
		// w:char is always emitted and escaped, even when character was never set by the
		// no-argument constructor.
		xml += "<w:sym" + " w:char=\"" + Util.encodeEscapeCharacters(character) + "\"";
		
		if(font != null)
		{
			 xml += " w:font=\"" + Util.encodeEscapeCharacters(font) + "\"";
		}
		
		xml += " />";
		
		return xml;
	}

	public String getCharacter() 
	{
		return character;
	}

	public void setCharacter(String character) 
	{
		this.character = character;
	}

	public String getFont() 
	{
		return font;
	}

	public void setFont(String font) 
	{
		this.font = font;
	}
}

/*
 * Represents a non-breaking hyphen in a run; it has no attributes or children, so clone makes a
 * fresh instance and toString always yields the fixed w:noBreakHyphen tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class NonBreakingHyphen implements IRunContent{
	
	public NonBreakingHyphen()
	{
		
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public NonBreakingHyphen clone()
	{
		return new NonBreakingHyphen();
	}
	
	public String toString()
	{
		String xml = "";
		
		xml = "<w:noBreakHyphen/>";
		
		return xml;
	}

}

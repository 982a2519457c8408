/*
 * Represents a page-number placeholder in a run; it holds no state, so clone returns a new
 * instance and toString always gives the fixed self-closing w:pgNum tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class PageNumberBlock implements IRunContent{
	
	public PageNumberBlock()
	{
		
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public PageNumberBlock clone()
	{
		return new PageNumberBlock();
	}
	
	public String toString()
	{
		String xml = "";
		
		xml = "<w:pgNum/>";
		
		return xml;
	}
}

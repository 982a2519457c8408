/*
 * Reads and writes one conditionalFormatting element of the 2009 SpreadsheetML extension
 * namespace: an optional pivot flag, cfRule children parsed into X14ConditionalFormattingRule
 * objects, and the sqref text naming the cells. parse walks the stream from the start tag to the
 * matching end tag. It hands each cfRule start tag to the rule's own parser, which returns with
 * the reader on that rule's end tag. toString writes the rules in list order followed by the
 * sqref. clone copies the rules one by one through their own clone.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14ConditionalFormatting 
{
	/**
	 * Null when the pivot attribute was absent or empty, so toString leaves it out instead of
	 * writing "0".
	 */
	private Boolean pivot;
	private List<X14ConditionalFormattingRule> rules = new ArrayList<X14ConditionalFormattingRule>();
	private String sequenceOfReferences;

	public X14ConditionalFormatting()
	{		
	}
	
	X14ConditionalFormatting(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
    	String elementName = "conditionalFormatting";

		String pivotString = reader.get().getAttributeValue(null, "pivot");

    	if(pivotString != null && pivotString.length() > 0)
    	{
    		pivot = SpreadsheetEnumUtil.parseBoolean(pivotString);
    	}
		
    	// The end check runs on the same event after the child handlers. A rule's end tag is named
    	// cfRule, so it never ends this loop early.
    	while(true)
    	{
    		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cfRule") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
    		{
    			rules.add(new X14ConditionalFormattingRule(reader));
    		}
    		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sqref") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
    		{
    			// getElementText consumes the text and leaves the reader on the sqref end tag, so
    			// the following next() moves past it. A second sqref would overwrite the first.
    			sequenceOfReferences = reader.get().getElementText();
    		}
    		
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}
	
			reader.get().next();
    	}
	}

	public X14ConditionalFormatting clone()
	{
		X14ConditionalFormatting copy = new X14ConditionalFormatting();
		copy.pivot = pivot;
		copy.sequenceOfReferences = sequenceOfReferences;

		for(X14ConditionalFormattingRule item: rules)
		{
			copy.rules.add(item.clone());
		}

		return copy;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(pivot != null)
		{
			attributes += " pivot=\"" + (pivot.booleanValue() ? "1" : "0") + "\"";
		}
		
		// The xm prefix is declared here because the sqref below and the formulas written by each
		// rule use it without declaring it themselves.
		String value = "<x14:conditionalFormatting xmlns:xm=\"http://schemas.microsoft.com/office/excel/2006/main\"" + attributes + ">";
		
		for(X14ConditionalFormattingRule item: rules)
		{
			value += item.toString();
		}
		
		if(sequenceOfReferences != null)
		{
			value += "<xm:sqref>" + Util.encodeEscapeCharacters(sequenceOfReferences) + "</xm:sqref>";
		}
		
		value += "</x14:conditionalFormatting>";

		return value;
	}

	public Boolean getPivot()
	{
		return pivot;
	}

	public void setPivot(Boolean pivot)
	{
		this.pivot = pivot;
	}

	/**
	 * Returns the held list itself, so callers add or remove rules through it. There is no setter.
	 */
	public List<X14ConditionalFormattingRule> getRules()
	{
		return rules;
	}

	public String getSequenceOfReferences()
	{
		return sequenceOfReferences;
	}

	public void setSequenceOfReferences(String sequenceOfReferences)
	{
		this.sequenceOfReferences = sequenceOfReferences;
	}
}

/*
 * Holds a text:paragraph-count field with an optional style:num-format and its text. The reader
 * constructor takes both from the element the cursor is on and leaves the cursor on that element's
 * end tag, so the caller's own loop resumes after the field. toString writes the same element back
 * as XML, escaping both strings.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ParagraphCount extends Field
{
	/**
	 * Null when the num-format attribute is absent; toString then leaves the attribute out.
	 */
	private String numberFormat;
	private String val;
	
	public ParagraphCount()
	{
		
	}
	
	public ParagraphCount(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "paragraph-count";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// Attributes can only be read while the cursor is on the start tag, so this must run
		// before getElementText moves it.
		numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		val = reader.get().getElementText();
		
		// Under StAX, getElementText stops on this element's end tag, so the first check normally
		// breaks at once; otherwise the loop steps forward until the matching end tag.
		while (true)
        {
            if(reader.get().isEndElement()
        			&& reader.get().getLocalName() != null 
        			&& reader.get().getNamespaceURI() != null)
            {
            	if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
        		{
        			break;
        		}
            }

            reader.get().next();
            
        }
	}
	
	public List<IContentElement> getContentElements()
	{
		// Returns a new empty list on each call, because the field has no child elements.
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent()
	{
		return parent;
	}
	
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * The parent is not copied, so the caller attaches the copy with setParent.
	 */
	public ParagraphCount clone()
	{
		ParagraphCount paragraphCount = new ParagraphCount();
		paragraphCount.numberFormat = this.numberFormat;
		paragraphCount.val = this.val;
		return paragraphCount;
	}

	/**
	 * For numberFormat "1" and value "4" this returns <text:paragraph-count
	 * style:num-format="1">4</text:paragraph-count>; a null value gives an empty pair of tags.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(numberFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
		}
		
		String value = "<text:paragraph-count" + attributes + ">";
		
		if(val != null)
		{
			value += Util.encodeEscapeCharacters(val);
		}
		
		value += "</text:paragraph-count>";
		
		return value;
	}
	
	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String val)
	{
		this.val = val;
	}
}

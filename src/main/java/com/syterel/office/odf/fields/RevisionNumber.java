/*
 * Reads and writes the text:editing-cycles element, keeping its fixed flag and its text. The
 * reader constructor takes both from the current start tag and stops on the matching end tag;
 * toString builds the element back, escaping the text.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RevisionNumber extends Field
{
	/**
	 * False unless a non-empty fixed attribute parses as true; a false flag is never written.
	 */
	private boolean isFixed;
	private String val;
	
	public RevisionNumber()
	{
		
	}
	
	public RevisionNumber(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Parsing and toString both use the editing-cycles element name, so the two stay
		// symmetric.
		String startLocalName = "editing-cycles";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// The fixed attribute is read first, while the cursor is on the start tag; getElementText
		// then moves it to the end tag.
		String fixedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");
		
		if(fixedString != null && fixedString.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedString);
		}
		
		val = reader.get().getElementText();
		
		// Normally breaks at once because the cursor already sits on </text:editing-cycles>; end
		// tags without a name or namespace are stepped over.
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
	 * Copies the flag and the text; the parent is not copied.
	 */
	public RevisionNumber clone()
	{
		RevisionNumber revisionNumber = new RevisionNumber();
		revisionNumber.isFixed = this.isFixed;
		revisionNumber.val = this.val;
		return revisionNumber;
	}

	/**
	 * With fixed false and value "3" this returns <text:editing-cycles>3</text:editing-cycles>.
	 */
	public String toString()
	{
		String attributes = "";
				
		if(isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}
		
		String value = "<text:editing-cycles" + attributes + ">";
		
		if(val != null)
		{
			value += Util.encodeEscapeCharacters(val);	
		}
		
		value += "</text:editing-cycles>";
		
		return value;
	}
	
	public boolean isFixed()
	{
		return isFixed;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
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

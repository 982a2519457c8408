/*
 * Models a text:image-count field: a number format and the displayed text. The reader constructor
 * takes the format from the style-namespace attribute and the text from a StAX cursor on the start
 * tag, then stops on the matching end tag. toString writes the element back with escaped values,
 * adding style:num-format only when a format is present. clone copies both values, and the copy
 * starts without a parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class ImageCount extends Field
{	
	private String val;
	private String numberFormat;
	
	public ImageCount()
	{

	}
	
	public ImageCount(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "image-count";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// The attribute lives in the style namespace, not the element's text namespace; it is null
		// when absent.
		numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		
		// Leaves the cursor on the end tag, and throws if child elements are present.
		val = reader.get().getElementText();
		
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)) 
				{
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
    public java.util.List<IContentElement> getContentElements()
	{
		// Returns a fresh empty list per call, because the field has no child content.
		return new ArrayList<IContentElement>();
	}
	
	@Override
    public IContentElement getParent()
	{
		return parent;
	}

	@Override
    public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	@Override
	public ImageCount clone()
	{
		ImageCount clone = new ImageCount();
		
		clone.numberFormat = this.numberFormat;		
		clone.val          = this.val;		
		
		return clone; 
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Only null omits the attribute; an empty string still writes style:num-format="".
		if (numberFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
		}		
		
		String tag = "text";
		String localName = "image-count";

		String imageCount = "<" + tag + ":" + localName + attributes + ">";

		// A null value gives an empty element, so a parsed empty element round-trips as an empty
		// element.
		if (val != null)
		{
			imageCount += Util.encodeEscapeCharacters(val);
		}

		imageCount += "</" + tag + ":" + localName + ">";

		return imageCount;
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

	public void setValue(String value)
	{
		this.val = value;
	}	
}

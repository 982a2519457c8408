/*
 * Reads an oleItem element into a name, three flags and an optional DdeValues child, and writes it
 * back as an oleItem element. parse reads the attributes from the start tag, then scans forward to
 * the matching end tag, passing any values element in the Util.S namespace to DdeValues on the
 * shared reader. clone copies the scalars and clones the values object when one is present.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class OleItem 
{
	private boolean advise;
	private String name;
	private boolean ole;
	/**
	 * Holds the preferPic attribute: parse reads preferPic into it and toString writes it back
	 * under that name.
	 */
	private boolean isImage;
	private DdeValues values;
	
	public OleItem()
	{
		
	}

	OleItem(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "oleItem";

		this.name = reader.get().getAttributeValue(null, "name");
		
		String adviseAttribute = reader.get().getAttributeValue(null, "advise");
		String oleAttribute = reader.get().getAttributeValue(null, "ole");
		String isImageAttribute = reader.get().getAttributeValue(null, "preferPic");
		
		// Each flag stays false unless its attribute is present and non-empty, in which case
		// SpreadsheetEnumUtil.parseBoolean decides its value.
		if (adviseAttribute != null && adviseAttribute.length() > 0)
        {
        	advise = SpreadsheetEnumUtil.parseBoolean(adviseAttribute);
        }
		
		if (oleAttribute != null && oleAttribute.length() > 0)
        {
        	ole = SpreadsheetEnumUtil.parseBoolean(oleAttribute);
        }
		
		if (isImageAttribute != null && isImageAttribute.length() > 0)
        {
        	isImage = SpreadsheetEnumUtil.parseBoolean(isImageAttribute);
        }
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("values") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// If more than one values element appears, each replaces the previous one, so only
				// the last is kept.
				values = new DdeValues(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public OleItem clone()
	{
		OleItem clone = new OleItem();
		clone.advise = this.advise;
		clone.name = this.name;
		clone.ole = this.ole;
		clone.isImage = this.isImage;
		
		if (this.values != null)
		{
			clone.values = this.values.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(name != null)
		{
			attributes = attributes + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// Attributes are written in the order name, ole, advise, preferPic. Flags appear only when
		// true, as "1", so a false flag and a missing attribute give the same output.
		if (ole)
        {
            attributes = attributes + " ole=\"1\"";
        }

        if (advise)
        {
            attributes = attributes + " advise=\"1\"";
        }

        if (isImage)
        {
            attributes = attributes + " preferPic=\"1\"";
        }
		
		String stringValue = "<oleItem" + attributes + ">";
		
		// With no values child the result is an empty oleItem pair, for example <oleItem
		// name="x"></oleItem>.
		if (values != null)
		{
			stringValue = stringValue + values.toString();
		}
		
		stringValue = stringValue + "</oleItem>";

		return stringValue;
	}
	
	public DdeValues getValues()
	{
		return values;
	}

	public void setValues(DdeValues values)
	{
		this.values = values;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isAdvise()
	{
		return advise;
	}

	public void setAdvise(boolean advise)
	{
		this.advise = advise;
	}

	public boolean isOle()
	{
		return ole;
	}

	public void setOle(boolean ole)
	{
		this.ole = ole;
	}

	public boolean isImage()
	{
		return isImage;
	}

	public void setImage(boolean isImage)
	{
		this.isImage = isImage;
	}
}

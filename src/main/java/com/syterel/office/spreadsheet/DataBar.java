/*
 * Models one dataBar conditional-format element: the package-private constructor reads it from an
 * XML stream, clone makes a deep copy, and toString writes it back as XML text. Parsing reads the
 * maxLength, minLength and showValue attributes from the start event. It then walks forward
 * through child events, collecting cfvo entries, a color and raw extLst markup, until the dataBar
 * end tag in namespace Util.S. Output emits only the attributes that are set, followed by the cfvo
 * objects, the color and the extension XML in that order. Unset values are held as -1 or null
 * throughout.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DataBar 
{
	private ConditionalFormatValueObject firstConditionalFormatValueObject;
	private ConditionalFormatValueObject secondConditionalFormatValueObject;
	private DataBarColor color;
	/**
	 * -1 marks an absent value. toString writes the length only when it is above -1, so 0 is
	 * written but any negative value is dropped.
	 */
	private int maxLength = -1;
	private int minLength = -1;	
	/**
	 * Kept as a Boolean so that an absent attribute stays distinct from an explicit false.
	 * isShowValue treats null as true, and toString writes the attribute only when it is non-null.
	 */
	private Boolean showValue;
	/**
	 * Holds the outer XML of extLst as text and appends it unchanged on output, so extension
	 * content the class does not model still survives a round trip.
	 */
	private String extensionListXml;
	
	public DataBar()
	{
		
	}
	
	/**
	 * The reader must be positioned on the dataBar start element, because the attributes are read
	 * from the current event. On return the reader sits on the matching end element.
	 */
	DataBar(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataBar";
		
		String maxLengthAttribute = reader.get().getAttributeValue(null, "maxLength");
		String minLengthAttribute = reader.get().getAttributeValue(null, "minLength");
		String showValueAttribute = reader.get().getAttributeValue(null, "showValue");
		
		// Empty strings are skipped, but non-numeric text makes Integer.parseInt throw a
		// NumberFormatException out of the constructor.
		if (maxLengthAttribute != null && maxLengthAttribute.length() > 0)
		{
			this.maxLength = Integer.parseInt(maxLengthAttribute);
		}
		
		if (minLengthAttribute != null && minLengthAttribute.length() > 0)
		{
			this.minLength = Integer.parseInt(minLengthAttribute);
		}
		
		if (showValueAttribute != null && showValueAttribute.length() > 0)
		{
			this.showValue = SpreadsheetEnumUtil.parseBoolean(showValueAttribute);
		}
		
		// Each pass tests the current event before advancing. The first pass therefore examines
		// the dataBar start element itself, which matches none of the child names.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("cfvo") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String gteAttribute = reader.get().getAttributeValue(null, "gte");
				String valAttribute = reader.get().getAttributeValue(null, "val");
				String typeAttribute = reader.get().getAttributeValue(null, "type");
				
				// Document order decides which slot a cfvo fills. The first cfvo goes to the first
				// slot. Each later cfvo builds a fresh object in the second slot, so with three
				// cfvo elements the third replaces the second.
				if (this.firstConditionalFormatValueObject == null)
				{
					this.firstConditionalFormatValueObject = new ConditionalFormatValueObject();
					
					if (gteAttribute != null && gteAttribute.length() > 0)
					{
						this.firstConditionalFormatValueObject.setGreaterThanOrEqual(SpreadsheetEnumUtil.parseBoolean(gteAttribute));
					}

					if (typeAttribute != null && typeAttribute.length() > 0)
					{
						this.firstConditionalFormatValueObject.setType(SpreadsheetEnumUtil.parseConditionalFormatValueObjectType(typeAttribute));
					}

					// Unlike gte and type, an empty val is still stored; only a missing attribute
					// is skipped.
					if (valAttribute != null)
					{
						this.firstConditionalFormatValueObject.setValue(valAttribute);
					}
				}
				else
				{
					this.secondConditionalFormatValueObject = new ConditionalFormatValueObject();
					
					if (gteAttribute != null && gteAttribute.length() > 0)
					{
						this.secondConditionalFormatValueObject.setGreaterThanOrEqual(SpreadsheetEnumUtil.parseBoolean(gteAttribute));
					}

					if (typeAttribute != null && typeAttribute.length() > 0)
					{
						this.secondConditionalFormatValueObject.setType(SpreadsheetEnumUtil.parseConditionalFormatValueObjectType(typeAttribute));
					}

					if (valAttribute != null)
					{
						this.secondConditionalFormatValueObject.setValue(valAttribute);
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
			{					
				this.color = new DataBarColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
			{					
				// RawXmlElement.read consumes the extLst subtree from the underlying stream
				// reader. Only its outer XML is kept.
				RawXmlElement rawObject = RawXmlElement.read(reader.get());
				this.extensionListXml = rawObject.getOuterXml();
			}
			
			// This test runs on every event, including right after a child branch has run.
			// Requiring both the local name dataBar and namespace Util.S stops the loop only at
			// this element's own end tag, not at a child's end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}	

	/**
	 * The value objects and the color are copied through their own clone methods, so edits to the
	 * copy do not reach this instance. The Boolean and the String are shared, which is harmless
	 * because both types are immutable.
	 */
	public DataBar clone()
	{
		DataBar clone = new DataBar();
		
		if (this.firstConditionalFormatValueObject != null)
		{
			clone.firstConditionalFormatValueObject = this.firstConditionalFormatValueObject.clone();
		}
		
		if (this.secondConditionalFormatValueObject != null)
		{
			clone.secondConditionalFormatValueObject = this.secondConditionalFormatValueObject.clone();
		}
		
		if (this.color != null)
		{
			clone.color = this.color.clone();
		}
		
		clone.maxLength = this.maxLength;
		clone.minLength = this.minLength;
		clone.showValue = this.showValue;
		clone.extensionListXml = this.extensionListXml;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if (maxLength > -1)
		{
			attributes += " maxLength=\"" + this.maxLength + "\"";
		}
		
		if (minLength > -1)
		{
			attributes += " minLength=\"" + this.minLength + "\"";
		}
		
		if (showValue != null)
		{
			// An explicit true is written as "1" and an explicit false as "0"; a null value is
			// left out entirely.
			attributes += " showValue=\"" +  (this.showValue.booleanValue() ? "1" : "0") + "\"";
		}
		
		// The element always gets separate open and close tags, even with no children. A default
		// DataBar produces "<dataBar></dataBar>".
		String stringValue = "<dataBar" + attributes + ">";
		
		if (firstConditionalFormatValueObject != null)
		{
			stringValue += firstConditionalFormatValueObject.toString();
		}
		
		if (secondConditionalFormatValueObject != null)
		{
			stringValue += secondConditionalFormatValueObject.toString();
		}
		
		if (color != null)
		{
			stringValue += color.toString();
		}
		
		// An empty extension string is treated the same as null and adds nothing to the output.
		if (extensionListXml != null && extensionListXml.length() > 0)
		{
			stringValue += extensionListXml;
		}
		
		stringValue += "</dataBar>";
		
		return stringValue;
	}

	/**
	 * Retrieves the first ConditionalFormatValueObject that describes the start of the DataBar
	 * 
	 * @return 
	 */
	public ConditionalFormatValueObject getFirstConditionalFormatValueObject() 
	{
		return firstConditionalFormatValueObject;
	}

	/**
	 * Specifies the first ConditionalFormatValueObject that describes the start of the DataBar
	 * 
	 * @param firstConditionalFormatValueObject 
	 */
	public void setFirstConditionalFormatValueObject(ConditionalFormatValueObject firstConditionalFormatValueObject)
	{
		this.firstConditionalFormatValueObject = firstConditionalFormatValueObject;
	}

	/**
	 * Retrieves the second ConditionalFormatValueObject that describes the end of the DataBar
	 * 
	 * @return
	 */
	public ConditionalFormatValueObject getSecondConditionalFormatValueObject() 
	{
		return secondConditionalFormatValueObject;
	}

	/**
	 * Specifies the second ConditionalFormatValueObject that describes the end of the DataBar
	 * 
	 * @param secondConditionalFormatValueObject
	 */
	public void setSecondConditionalFormatValueObject(ConditionalFormatValueObject secondConditionalFormatValueObject) 
	{
		this.secondConditionalFormatValueObject = secondConditionalFormatValueObject;
	}

	/**
	 * Retrieves the color of parent DataBar object
	 * 
	 * @return
	 */
	public DataBarColor getColor() 
	{
		return color;
	}

	/**
	 * Specifies the color of parent DataBar object
	 * 
	 * @param color
	 */
	public void setColor(DataBarColor color) 
	{
		this.color = color;
	}

	/**
	 * Retrieves the maximum length of the data bar displayed for a cell
	 * 
	 * @return
	 */
	public int getMaxLength() 
	{
		return maxLength;
	}

	/**
	 * Specifies the maximum length of the data bar displayed for a cell
	 * 
	 * @param maxLength
	 */
	public void setMaxLength(int maxLength) 
	{
		this.maxLength = maxLength;
	}

	/**
	 * Retrieves the minimum length of the data bar displayed for a cell
	 * 
	 * @return 
	 */
	public int getMinLength() 
	{
		return minLength;
	}

	/**
	 * Specifies the minimum length of the data bar displayed for a cell
	 * 
	 * @param minLength 
	 */
	public void setMinLength(int minLength) 
	{
		this.minLength = minLength;
	}

	/**
	 * Returns true if the cell value is displayed in the cell
	 * 
	 * @return
	 */
	public boolean isShowValue() 
	{
		// Returns true when showValue was never parsed or set.
		return showValue == null ? true : showValue.booleanValue();
	}

	/**
	 * Specifies if the cell value is displayed in the cell
	 * 
	 * @param showValue 
	 */
	public void setShowValue(boolean showValue) 
	{
		// Autoboxing makes the field non-null after any call, so toString then writes showValue
		// even when the value passed is true.
		this.showValue = showValue;
	}
}

/*
 * Holds the footnote settings of a section's footnotePr element: the number format, the restart
 * rule, the start number and the placement. The reader constructor walks StAX events up to the
 * closing footnotePr and fills the fields from its numFmt, numRestart, numStart and pos children.
 * toString writes them back and omits each field still unset, and isEmpty recognises the output
 * when none is set. Footnote id children are not read.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class SectionFootnoteProperties 
{
	/**
	 * NONE and the -1 start number mark unset values; toString writes an element only for fields
	 * that differ from these.
	 */
	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private RestartNumber restartNumber = RestartNumber.NONE;
	private long startNumber = -1;
	private FootnotePositioningLocation placement = FootnotePositioningLocation.NONE;

	public SectionFootnoteProperties()
	{

	}

	public SectionFootnoteProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{		
		readXml(xmlReader);
	}

	/**
	 * Expects the reader at or inside the footnotePr start element and leaves it on the matching
	 * end element in the Util.W namespace. The current event is tested before next() is called.
	 * Unknown children, including footnote elements, are passed over, and a repeated child
	 * overwrites the earlier value.
	 */
	private void readXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{	
		String elementName = "footnotePr";

		while (true)
		{	
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("numFmt") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// Only a val attribute in Util.W is read; a missing or empty value keeps the
				// current setting.
				String tempString = xmlReader.get().getAttributeValue(Util.W, "val");

				if (tempString != null && tempString.length() > 0)
				{
					numberingFormat = WordEnumUtil.parseNumberingFormat(tempString);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null &&  xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("numRestart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				String tempString = xmlReader.get().getAttributeValue(Util.W, "val");

				if (tempString != null && tempString.length() > 0)
				{
					restartNumber = WordEnumUtil.parseRestartNumber(tempString);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null &&  xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("numStart") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				String tempString = xmlReader.get().getAttributeValue(Util.W, "val");

				if (tempString != null && tempString.length() > 0)
				{
					// A value that is not a decimal long makes Long.parseLong throw
					// NumberFormatException out of the constructor.
					startNumber = Long.parseLong(tempString);
				}
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null &&  xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("pos") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				String tempString = xmlReader.get().getAttributeValue(Util.W, "val");

				if (tempString != null && tempString.length() > 0)
				{
					placement = WordEnumUtil.parseFootnotePositioningLocation(tempString);
				}
			}

			// Only the closing footnotePr stops the loop; end tags of its children are stepped
			// over.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	@Override
	public SectionFootnoteProperties clone()
	{
		// The fields are enums and a primitive, so assigning them makes the clone independent of
		// this object.
		SectionFootnoteProperties clone = new SectionFootnoteProperties();
		clone.numberingFormat = this.numberingFormat;
		clone.placement = this.placement;
		clone.restartNumber = this.restartNumber;
		clone.startNumber = this.startNumber;
		return clone;
	}

	@Override
	public String toString()
	{
		String xml = "<w:footnotePr>";

		if (numberingFormat != NumberingFormat.NONE)
		{
			xml += "<w:numFmt w:val=\"" + WordEnumUtil.parseNumberingFormat(numberingFormat) + "\"/>";
		}

		if (restartNumber != RestartNumber.NONE)
		{
			xml += "<w:numRestart w:val=\"" + WordEnumUtil.parseRestartNumber(restartNumber) + "\"/>";
		}

		// Zero and above are written, e.g. 3 gives <w:numStart w:val="3"/>; the default -1 is
		// omitted.
		if (startNumber > -1)
		{
			xml += "<w:numStart w:val=\"" + startNumber + "\"/>";
		}

		if (placement != FootnotePositioningLocation.NONE)
		{
			xml += "<w:pos w:val=\"" + WordEnumUtil.parseFootnotePositioningLocation(placement) + "\"/>";
		}

		xml += "</w:footnotePr>";

		return xml;
	}

	/**
	 * True only for the exact string that toString returns when every field is unset; any other
	 * form returns false, and null throws NullPointerException.
	 */
	public static boolean isEmpty(String footnoteXml)
	{
		if (footnoteXml.equals("<w:footnotePr></w:footnotePr>"))
		{
			return true;
		}

		return false;
	}

	public NumberingFormat getNumberingFormat()
	{
		return numberingFormat;
	}

	public void setNumberingFormat(NumberingFormat format)
	{
		this.numberingFormat = format;
	}

	public RestartNumber getRestartNumber()
	{
		return restartNumber;
	}

	public void setRestartNumber(RestartNumber number)
	{
		this.restartNumber = number;
	}

	public long getStartNumber()
	{
		return startNumber;
	}

	public void setStartNumber(long number)
	{
		this.startNumber = number;
	}
	
	public FootnotePositioningLocation getPlacement()
	{
		return placement;
	}

	public void setPlacement(FootnotePositioningLocation placement)
	{
		this.placement = placement;
	}
}

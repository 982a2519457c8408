/*
 * Holds the numbering settings of a footnotePr element: the number format, the restart rule, the
 * start number, the placement and a list of footnote ids. The reader constructor walks StAX events
 * up to the closing footnotePr and fills the fields from its child elements. toString writes them
 * back as WordprocessingML and skips every field still at its unset value, and isEmpty recognises
 * the output when nothing is set. Enum values pass through WordEnumUtil in both directions.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.WordEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FootnoteProperties 
{
	/**
	 * NONE here and on the other enum fields, and -1 for startNumber, mean unset; toString writes
	 * an element only for a field that differs from these.
	 */
	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private RestartNumber restartNumber = RestartNumber.NONE;
	private long startNumber = -1;
	private FootnotePositioningLocation placement = FootnotePositioningLocation.NONE;
	/**
	 * Ids from footnote child elements, kept in document order with duplicates. toString writes
	 * each as one footnote element after all the other children.
	 */
	private List<Long> separatorReferenceIds = new ArrayList<Long>();

	public FootnoteProperties()
	{

	}

	public FootnoteProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{		
		readXml(xmlReader);
	}

	/**
	 * Expects the reader at or inside the footnotePr start element and leaves it on the matching
	 * end element in the Util.W namespace, where the caller continues. Each event is tested before
	 * next() is called, so a child at the starting position is not skipped. Unrecognised children
	 * are passed over, and a repeated child overwrites the earlier value.
	 */
	private void readXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{	
		String elementName = "footnotePr";

		while (true)
		{	
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("numFmt") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// Only a val attribute in the Util.W namespace is read; a missing or empty value
				// leaves the field unchanged.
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
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("footnote") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				String tempString = xmlReader.get().getAttributeValue(Util.W, "id");

				if (tempString != null && tempString.length() > 0)
				{
					separatorReferenceIds.add(Long.parseLong(tempString));
				}
			}

			// Only the closing footnotePr ends the loop, so the end tags of its children are
			// stepped over.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	@Override
	public FootnoteProperties clone()
	{
		FootnoteProperties clone = new FootnoteProperties();
		clone.numberingFormat = numberingFormat;
		clone.placement = placement;
		clone.restartNumber = restartNumber;
		clone.startNumber = startNumber;
		// The list is copied, so adding ids to the clone leaves the original unchanged; the
		// immutable Long elements are shared.
		clone.separatorReferenceIds = new ArrayList<Long>(separatorReferenceIds);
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

		// A start number of zero or more is written, e.g. 0 gives <w:numStart w:val="0"/>; the
		// default -1 is left out.
		if (startNumber > -1)
		{
			xml += "<w:numStart w:val=\"" + startNumber + "\"/>";
		}

		if (placement != FootnotePositioningLocation.NONE)
		{
			xml += "<w:pos w:val=\"" + WordEnumUtil.parseFootnotePositioningLocation(placement) + "\"/>";
		}

		for (Long separatorReferenceId : separatorReferenceIds) {
			xml += "<w:footnote w:id=\"" + separatorReferenceId + "\"/>";
		}

		xml += "</w:footnotePr>";

		return xml;
	}

	/**
	 * True only for the exact string that toString returns when every field is unset and the id
	 * list is empty, as for new FootnoteProperties(). Any other spelling returns false, and a null
	 * argument throws NullPointerException.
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

	/**
	 * Returns the live list, so changes made through it alter this object and its next toString
	 * output.
	 */
	public List<Long> getSeparatorReferenceIds() {
		return separatorReferenceIds;
	}

	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setSeparatorReferenceIds(List<Long> separatorReferenceIds) {
		this.separatorReferenceIds = separatorReferenceIds;
	}
}

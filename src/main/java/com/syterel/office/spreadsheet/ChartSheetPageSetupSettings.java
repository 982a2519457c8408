/*
 * Holds the print settings of a chart sheet's pageSetup element. The package-private constructor
 * reads them from the current element's attributes and then moves the reader past its end tag.
 * Setters let callers change the values, and toString writes them back as a self-closing pageSetup
 * element. Numeric fields use -1 and the enums use NONE to mean unset, booleans default to false,
 * and usePrinterDefaults stays null until it is read or set. toString omits every unset value, so
 * a fresh instance prints as a bare element, which isEmpty detects.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ChartSheetPageSetupSettings
{
	private boolean blackAndWhite;
	/**
	 * Like firstPageNumber and both DPI fields, -1 means absent; toString writes the value only
	 * when it is 0 or more, so an explicit 0 is kept.
	 */
	private int copies = -1;
	private boolean draft;
	private int firstPageNumber = -1;
	private long horizontalDpi = -1;
	private Orientation orientation = Orientation.NONE;
	private PaperSize paperSize = PaperSize.NONE;
	private String relationshipID;
	private boolean useFirstPageNumber;
	/**
	 * Boxed so that three states survive a round trip: null means the attribute was absent and
	 * reads back as true through usePrinterDefaults(), while true and false are written explicitly
	 * as 1 or 0.
	 */
	private Boolean usePrinterDefaults;
	private long verticalDpi = -1;

	public ChartSheetPageSetupSettings()	
	{
		
	}
	
	/**
	 * Expects the reader to sit on the pageSetup start element, because the attributes are read
	 * from the current event; on return the reader is on the matching end element.
	 */
	ChartSheetPageSetupSettings(InternalXMLStreamReader reader) throws XMLStreamException
	{			
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pageSetup";

		String blackAndWhiteAttribute = reader.get().getAttributeValue(null, "blackAndWhite");
		String copiesAttribute = reader.get().getAttributeValue(null, "copies");
		String draftAttribute = reader.get().getAttributeValue(null, "draft");
		String firstPageNumberAttribute = reader.get().getAttributeValue(null, "firstPageNumber");
		String horizontalDpiAttribute = reader.get().getAttributeValue(null, "horizontalDpi");
		String orientationAttribute = reader.get().getAttributeValue(null, "orientation");
		String paperSizeAttribute = reader.get().getAttributeValue(null, "paperSize");
		String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		String useFirstPageNumberAttribute = reader.get().getAttributeValue(null, "useFirstPageNumber");
		String usePrinterDefaultsAttribute = reader.get().getAttributeValue(null, "usePrinterDefaults");
		String verticalDpiAttribute = reader.get().getAttributeValue(null, "verticalDpi");
		
		// An absent or empty attribute leaves its field at the default. A non-numeric copies,
		// firstPageNumber or DPI value makes parseInt or parseLong throw NumberFormatException,
		// which is not caught here.
		if (blackAndWhiteAttribute != null && blackAndWhiteAttribute.length() > 0)
		{
			blackAndWhite = SpreadsheetEnumUtil.parseBoolean(blackAndWhiteAttribute);
		}
		
		if (copiesAttribute != null && copiesAttribute.length() > 0)
		{
			copies = Integer.parseInt(copiesAttribute);
		}
		
		if (draftAttribute != null && draftAttribute.length() > 0)
		{
			draft = SpreadsheetEnumUtil.parseBoolean(draftAttribute);
		}
		
		if (firstPageNumberAttribute != null && firstPageNumberAttribute.length() > 0)
		{
			firstPageNumber = Integer.parseInt(firstPageNumberAttribute);
		}
		
		if (horizontalDpiAttribute != null && horizontalDpiAttribute.length() > 0)
		{
			horizontalDpi = Long.parseLong(horizontalDpiAttribute);
		}
		
		if (orientationAttribute != null && orientationAttribute.length() > 0)
		{
			orientation = SpreadsheetEnumUtil.parseOrientation(orientationAttribute);
		}
		
		if (paperSizeAttribute != null && paperSizeAttribute.length() > 0)
		{
			paperSize = SpreadsheetEnumUtil.parsePaperSize(paperSizeAttribute);
		}
		
		// Unlike the other attributes, an empty relationship id is kept, because only null is
		// rejected.
		if (ridAttribute != null)
		{
			relationshipID = ridAttribute;
		}

		if (useFirstPageNumberAttribute != null && useFirstPageNumberAttribute.length() > 0)
		{
			useFirstPageNumber = SpreadsheetEnumUtil.parseBoolean(useFirstPageNumberAttribute);
		}
		
		if (usePrinterDefaultsAttribute != null && usePrinterDefaultsAttribute.length() > 0)
		{
			usePrinterDefaults = SpreadsheetEnumUtil.parseBoolean(usePrinterDefaultsAttribute);
		}

		if (verticalDpiAttribute != null && verticalDpiAttribute.length() > 0)
		{
			verticalDpi = Long.parseLong(verticalDpiAttribute);
		}

		// Skips every event, including any children, until the pageSetup end tag in the Util.S
		// namespace. A self-closing element still yields that end event in StAX, so the loop ends
		// for both forms.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	/**
	 * Copies each field one by one; the result refers to the same enum values and strings, and a
	 * null usePrinterDefaults stays null in the copy.
	 */
	public ChartSheetPageSetupSettings clone()
	{
		ChartSheetPageSetupSettings clone = new ChartSheetPageSetupSettings();

		clone.blackAndWhite = blackAndWhite;
		clone.copies = copies;
		clone.draft = draft;
		clone.firstPageNumber = firstPageNumber;
		clone.horizontalDpi = horizontalDpi;
		clone.orientation = orientation;
		clone.paperSize = paperSize;
		clone.relationshipID = relationshipID;
		clone.useFirstPageNumber = useFirstPageNumber;
		clone.usePrinterDefaults = usePrinterDefaults;
		clone.verticalDpi = verticalDpi;


		return clone;
	}
	
	/**
	 * Builds the attributes in field order and skips defaults. Example: blackAndWhite true, copies
	 * 2 and orientation NONE give <pageSetup blackAndWhite="1" copies="2"/>. A false boolean is
	 * never written as 0, except usePrinterDefaults.
	 */
	public String toString()
	{
		String attributes = "";

		if (blackAndWhite)
		{
			attributes += " blackAndWhite=\"1\"";
		}
		
		if (copies > -1)
		{
			attributes += " copies=\"" + copies + "\"";
		}

		if (draft)
		{
			attributes += " draft=\"1\"";
		}
		
		if (firstPageNumber > -1)
		{
			attributes += " firstPageNumber=\"" + firstPageNumber + "\"";
		}

		if (horizontalDpi > -1)
		{
			attributes += " horizontalDpi=\"" + horizontalDpi + "\"";
		}

		if (orientation != Orientation.NONE)
		{
			attributes += " orientation=\"" + SpreadsheetEnumUtil.parseOrientation(orientation) + "\"";
		}

		if (paperSize != PaperSize.NONE)
		{
			attributes += " paperSize=\"" + SpreadsheetEnumUtil.parsePaperSize(paperSize) + "\"";
		}

		if (relationshipID != null)
		{
			// Written with the r: prefix and escaped through Util.encodeEscapeCharacters; this is
			// the only free-text attribute here.
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		if (useFirstPageNumber)
		{
			attributes += " useFirstPageNumber=\"1\"";
		}

		if (usePrinterDefaults != null)
		{
			attributes += " usePrinterDefaults=\"" + ((usePrinterDefaults) ? "1" : "0") + "\"";
		}

		if (verticalDpi > -1)
		{
			attributes += " verticalDpi=\"" + verticalDpi + "\"";
		}

		return "<pageSetup" + attributes + "/>";
	}
	
	/**
	 * Takes a string produced by toString and reports whether it has no attributes, which holds
	 * only when every field is at its default and usePrinterDefaults is null; a null argument
	 * throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<pageSetup/>"))
		{
			return true;
		}

		return false;
	}

	public boolean isBlackAndWhite()
	{
		return blackAndWhite;
	}

	public void setBlackAndWhite(boolean blackAndWhite)
	{
		this.blackAndWhite = blackAndWhite;
	}

	public int getCopies()
	{
		return copies;
	}

	public void setCopies(int copies)
	{
		this.copies = copies;
	}

	public boolean isDraft()
	{
		return draft;
	}

	public void setDraft(boolean draft)
	{
		this.draft = draft;
	}

	public int getFirstPageNumber()
	{
		return firstPageNumber;
	}

	public void setFirstPageNumber(int firstPageNumber)
	{
		this.firstPageNumber = firstPageNumber;
	}

	public long getHorizontalDpi()
	{
		return horizontalDpi;
	}

	public void setHorizontalDpi(long horizontalDpi)
	{
		this.horizontalDpi = horizontalDpi;
	}

	public Orientation getOrientation()
	{
		return orientation;
	}

	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}

	public PaperSize getPaperSize()
	{
		return paperSize;
	}

	public void setPaperSize(PaperSize paperSize)
	{
		this.paperSize = paperSize;
	}

	public String getRelationshipID()
	{
		return relationshipID;
	}

	public void setRelationshipID(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}

	public boolean useFirstPageNumber()
	{
		return useFirstPageNumber;
	}

	public void setUseFirstPageNumber(boolean useFirstPageNumber)
	{
		this.useFirstPageNumber = useFirstPageNumber;
	}

	/**
	 * Returns true when the attribute was never read or set, not only when it was explicitly 1.
	 */
	public boolean usePrinterDefaults()
	{
		return (usePrinterDefaults != null) ? usePrinterDefaults : true;
	}

	public void setUsePrinterDefaults(boolean usePrinterDefaults)
	{
		this.usePrinterDefaults = usePrinterDefaults;
	}

	public long getVerticalDpi()
	{
		return verticalDpi;
	}

	public void setVerticalDpi(long verticalDpi)
	{
		this.verticalDpi = verticalDpi;
	}
}

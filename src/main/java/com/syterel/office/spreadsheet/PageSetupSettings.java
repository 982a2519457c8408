/*
 * Holds the page setup attributes of a worksheet's pageSetup element, which are read from an XML
 * stream by the package-private constructor or set through the setters. toString writes them back
 * as one self-closing element. Numeric fields use -1 and enum fields use NONE to mean "not set",
 * and toString leaves out every attribute in that state, so only values that were present or set
 * come back out. isEmpty lets a caller test toString output for the case where nothing was set.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class PageSetupSettings 
{
	private boolean blackAndWhite;
	private CellComment cellComment = CellComment.NONE;
	/**
	 * Numeric fields set to -1 mean the attribute was absent. toString writes them only when
	 * greater than -1, so 0 is written but a negative value is not.
	 */
	private long copies = -1;
	private boolean draft;
	private PrintError printError = PrintError.NONE;
	private long firstPageNumber = -1;
	private long fitToHeight = -1;
	private long fitToWidth = -1;
	private long horizontalDpi = -1;
	private Orientation orientation = Orientation.NONE;
	private PageOrder pageOrder = PageOrder.NONE;
	private PaperSize paperSize = PaperSize.NONE;
	/**
	 * Only parse and the setter fill this field. toString builds its r:id from printerSettings
	 * instead, so this value never appears in the output.
	 */
	private String relationshipID;
    /**
     * parse never fills this field. Once it is set, toString emits an r:id made of "rId" followed
     * by Util.md5 of these bytes.
     */
    private byte[] printerSettings;
	private long printScale = -1;
	private boolean useFirstPageNumber;
	/**
	 * Boxed so that null can mean absent: toString writes it only when non-null, and
	 * usePrinterDefaults() reports true for null.
	 */
	private Boolean usePrinterDefaults;
	private long verticalDpi = -1;

	public PageSetupSettings()
	{
		
	}

	/**
	 * The parser must be on the pageSetup start element, because the attributes are read from the
	 * current event before any advance.
	 */
	PageSetupSettings(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}	
	
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		final String START_ELEMENT = "pageSetup";

		String blackAndWhiteText = parser.get().getAttributeValue(null, "blackAndWhite");
		String cellCommentsText = parser.get().getAttributeValue(null, "cellComments");
		String copiesText = parser.get().getAttributeValue(null, "copies");
		String draftText = parser.get().getAttributeValue(null, "draft");
		String errorsText = parser.get().getAttributeValue(null, "errors");
		String firstPageNumberText = parser.get().getAttributeValue(null, "firstPageNumber");
		String fitToHeightText = parser.get().getAttributeValue(null, "fitToHeight");
		String fitToWidthText = parser.get().getAttributeValue(null, "fitToWidth");
		String horizontalDpiText = parser.get().getAttributeValue(null, "horizontalDpi");
		String orientationText = parser.get().getAttributeValue(null, "orientation");
		String pageOrderText = parser.get().getAttributeValue(null, "pageOrder");
		String paperSizeText = parser.get().getAttributeValue(null, "paperSize");
		// The id attribute is looked up in the relationships namespace, not with a null namespace
		// like the others.
		String relationshipIDText = parser.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		String printScaleText = parser.get().getAttributeValue(null, "scale");
		String useFirstPageNumberText = parser.get().getAttributeValue(null, "useFirstPageNumber");
		String usePrinterDefaultsText = parser.get().getAttributeValue(null, "usePrinterDefaults");
		String verticalDpiText = parser.get().getAttributeValue(null, "verticalDpi");

        // Each attribute is applied only when present and non-empty, so an empty attribute leaves
        // the field at its default. Numeric attributes go through Long.parseLong, which throws
        // NumberFormatException on text such as "2.5".
        if (blackAndWhiteText != null && blackAndWhiteText.length() > 0)
		{
			blackAndWhite = SpreadsheetEnumUtil.parseBoolean(blackAndWhiteText);
		}

		if (cellCommentsText != null && cellCommentsText.length() > 0)
		{
			cellComment = SpreadsheetEnumUtil.parseCellComment(cellCommentsText);
		}

		if (copiesText != null && copiesText.length() > 0)
		{
			copies = Long.parseLong(copiesText);
		}

		if (draftText != null && draftText.length() > 0)
		{
			draft = SpreadsheetEnumUtil.parseBoolean(draftText);
		}

		if (errorsText != null && errorsText.length() > 0)
		{
			printError = SpreadsheetEnumUtil.parsePrintError(errorsText);
		}

		if (firstPageNumberText != null && firstPageNumberText.length() > 0)
		{
			firstPageNumber = Long.parseLong(firstPageNumberText);
		}

		if (fitToHeightText != null && fitToHeightText.length() > 0)
		{
			fitToHeight = Long.parseLong(fitToHeightText);
		}

		if (fitToWidthText != null && fitToWidthText.length() > 0)
		{
			fitToWidth = Long.parseLong(fitToWidthText);
		}

		if (horizontalDpiText != null && horizontalDpiText.length() > 0)
		{
			horizontalDpi = Long.parseLong(horizontalDpiText);
		}

		if (orientationText != null && orientationText.length() > 0)
		{
			orientation = SpreadsheetEnumUtil.parseOrientation(orientationText);
		}

		if (pageOrderText != null && pageOrderText.length() > 0)
		{
			pageOrder = SpreadsheetEnumUtil.parsePageOrder(pageOrderText);
		}

		if (paperSizeText != null && paperSizeText.length() > 0)
		{
			paperSize = SpreadsheetEnumUtil.parsePaperSize(paperSizeText);
		}

		// Unlike the other attributes, an empty id string is kept rather than ignored.
		if (relationshipIDText != null)
		{
			relationshipID = relationshipIDText;
		}

		if (printScaleText != null && printScaleText.length() > 0)
		{
			printScale = Long.parseLong(printScaleText);
		}

		if (useFirstPageNumberText != null && useFirstPageNumberText.length() > 0)
		{
			useFirstPageNumber = SpreadsheetEnumUtil.parseBoolean(useFirstPageNumberText);
		}

		if (usePrinterDefaultsText != null && usePrinterDefaultsText.length() > 0)
		{
			usePrinterDefaults =SpreadsheetEnumUtil.parseBoolean(usePrinterDefaultsText);
		}

		if (verticalDpiText != null && verticalDpiText.length() > 0)
		{
			verticalDpi = Long.parseLong(verticalDpiText);
		}

		// Skips any child content and stops on the matching pageSetup end element in the Util.S
		// namespace, leaving the parser there for the caller. A pageSetup end element in another
		// namespace does not stop the loop.
		while (true)
		{
	        if (parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null 
	        		&& parser.get().getLocalName().equals(START_ELEMENT) && parser.get().getNamespaceURI().equals(Util.S))
	        {
	        	break;
	        }

	        parser.get().next(); 
		}
	}
	
	/**
	 * Copies every field one by one. The printerSettings array reference is copied, so the clone
	 * and the original share the same byte array.
	 */
	@Override
	public PageSetupSettings clone()
    {
		PageSetupSettings copy = new PageSetupSettings();   
		copy.blackAndWhite = blackAndWhite;		
		copy.cellComment = cellComment;
		copy.copies = copies;
		copy.draft = draft;
		copy.printError = printError;
		copy.firstPageNumber = firstPageNumber;
		copy.fitToHeight = fitToHeight;					
		copy.fitToWidth = fitToWidth;
		copy.horizontalDpi = horizontalDpi;
		copy.orientation = orientation;
		copy.pageOrder = pageOrder;
		copy.paperSize = paperSize;
		copy.relationshipID = relationshipID;
		copy.printerSettings = printerSettings;
		copy.printScale = printScale;
		copy.useFirstPageNumber = useFirstPageNumber;
		copy.usePrinterDefaults = usePrinterDefaults;
		copy.verticalDpi = verticalDpi;
        return copy;
    }

	/**
	 * Builds the attributes in a fixed order. For example, a default object with copies set to 2
	 * and draft true gives <pageSetup copies="2" draft="1"/>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		// Plain boolean fields are written only as "1" when true, so false and absent produce the
		// same output.
		if (blackAndWhite)
		{
			attributes += " blackAndWhite=\"1\"";
		}

		if (cellComment != CellComment.NONE)
		{
			attributes += " cellComments=\"" + SpreadsheetEnumUtil.parseCellComment(cellComment) + "\"";
		}

		if (copies > -1)
		{
			attributes += " copies=\"" + copies + "\"";
		}

		if (draft)
		{
			attributes += " draft=\"1\"";
		}
        
		if (printError != PrintError.NONE)
		{
			attributes += " errors=\"" + SpreadsheetEnumUtil.parsePrintError(printError) + "\"";
		}

		if (firstPageNumber > -1)
		{
			attributes += " firstPageNumber=\"" + firstPageNumber + "\"";
		}

		if (fitToHeight > -1)
		{
			attributes += " fitToHeight=\"" + fitToHeight + "\"";
		}

		if (fitToWidth > -1)
		{
			attributes += " fitToWidth=\"" + fitToWidth + "\"";
		}

		if (horizontalDpi > -1)
		{
			attributes += " horizontalDpi=\"" + horizontalDpi + "\"";
		}

		if (orientation != Orientation.NONE)
		{
			attributes += " orientation=\"" + SpreadsheetEnumUtil.parseOrientation(orientation) + "\"";
		}

		if (pageOrder != PageOrder.NONE)
		{
			attributes += " pageOrder=\"" + SpreadsheetEnumUtil.parsePageOrder(pageOrder) + "\"";
		}

		if (paperSize != PaperSize.NONE)
		{
			attributes += " paperSize=\"" + SpreadsheetEnumUtil.parsePaperSize(paperSize) + "\"";
		}

		// This check looks at printerSettings, not relationshipID; when there are no settings
		// bytes, no r:id attribute is written.
		if (printerSettings != null)
		{
			attributes += " r:id=\"rId" + Util.md5(printerSettings) + "\"";
		}

		if (printScale > -1)
		{
			attributes += " scale=\"" + printScale + "\"";
		}

		if (useFirstPageNumber)
		{
			attributes += " useFirstPageNumber=\"1\"";
		}

		if (usePrinterDefaults != null)
		{
			// Written whenever it was explicitly set, as "1" or "0", so a false value survives a
			// round trip.
			attributes += " usePrinterDefaults=\"" + (usePrinterDefaults.booleanValue() ? "1" : "0") + "\"";
		}

		if (verticalDpi > -1)
		{
			attributes += " verticalDpi=\"" + verticalDpi + "\"";
		}

        return "<pageSetup" + attributes + "/>";
	}
	
	/**
	 * True only for the exact string that a default object's toString returns. Any attribute or
	 * extra whitespace makes it false, and a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String value)
    {
		if (value.equals("<pageSetup/>"))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
	
	public boolean isBlackAndWhite()
	{
		return blackAndWhite;
	}

	public void setBlackAndWhite(boolean blackAndWhite)
	{
		this.blackAndWhite = blackAndWhite;
	}

	public CellComment getCellComment()
	{
		return cellComment;
	}

	public void setCellComment(CellComment cellComment)
	{
		this.cellComment = cellComment;
	}

	public long getCopies()
	{
		return copies;
	}

	public void setCopies(long copies)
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

	public PrintError getPrintError()
	{
		return printError;
	}

	public void setPrintError(PrintError printError)
	{
		this.printError = printError;
	}

	public long getFirstPageNumber()
	{
		return firstPageNumber;
	}

	public void setFirstPageNumber(long firstPageNumber)
	{
		this.firstPageNumber = firstPageNumber;
	}

	public long getFitToHeight()
	{
		return fitToHeight;
	}

	public void setFitToHeight(long fitToHeight)
	{
		this.fitToHeight = fitToHeight;
	}

	public long getFitToWidth()
	{
		return fitToWidth;
	}

	public void setFitToWidth(long fitToWidth)
	{
		this.fitToWidth = fitToWidth;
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

	public PageOrder getPageOrder()
	{
		return pageOrder;
	}

	public void setPageOrder(PageOrder pageOrder)
	{
		this.pageOrder = pageOrder;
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

	public byte[] getPrinterSettings()
	{
		return printerSettings;
	}

	public void setPrinterSettings(byte[] printerSettings)
	{
		this.printerSettings = printerSettings;
	}

	public long getPrintScale()
	{
		return printScale;
	}

	public void setPrintScale(long printScale)
	{
		this.printScale = printScale;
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
	 * Returns true when the attribute was never parsed or set, because the field is then null.
	 */
	public boolean usePrinterDefaults()
	{
		return (usePrinterDefaults != null ? usePrinterDefaults.booleanValue() : true);
	}

	/**
	 * The boolean is boxed on assignment, so after any call toString writes the attribute.
	 */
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

/*
 * Parses a chart sheet's custom sheet view from an XML stream, holds its settings, and writes them
 * back as a customSheetView element. The package-private reader constructor reads the start
 * element's attributes, then walks the stream until the matching end tag. On the way it hands
 * headerFooter to HeaderFooterSettings and builds PageMargins and ChartSheetPageSetupSettings
 * inline from pageMargins and pageSetup. toString rebuilds the element from the fields, leaving
 * out values still at their unset markers. clone calls clone on each nested settings object
 * instead of sharing it.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CustomChartSheetView 
{
    /**
     * There is no setter, and parse only replaces this with a new instance, so toString and clone
     * call it without a null check.
     */
    private HeaderFooterSettings headerFooterSettings = new HeaderFooterSettings();
    /**
     * Stays null unless a pageMargins element is parsed or setPageMargins is called; toString and
     * clone skip it while null.
     */
    private PageMargins pageMargins;
    private ChartSheetPageSetupSettings pageSetupSettings = new ChartSheetPageSetupSettings();
    private String guid;
    /**
     * -1 marks an unset scale; toString writes the scale attribute only for values above -1, so 0
     * is still written.
     */
    private int printScale = -1;
    /**
     * NONE means no state attribute; toString omits it while the value is NONE.
     */
    private SheetVisibilityType visibilityState = SheetVisibilityType.NONE;
    /**
     * Only true is written out, as zoomToFit="1"; false is the default and is never written.
     */
    private boolean zoomToFit;

    public CustomChartSheetView()
    {
    }

    /**
     * Expects the reader on the customSheetView start tag, because attributes are read from the
     * current event before the loop advances; it returns once that element's end tag is current.
     */
    CustomChartSheetView(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "customSheetView";
    	
        String attributeGuid = reader.get().getAttributeValue(null, "guid");
        String attributePrintScale = reader.get().getAttributeValue(null, "scale");
        String attributeVisibilityState = reader.get().getAttributeValue(null, "state");
        String attributeZoomToFit = reader.get().getAttributeValue(null, "zoomToFit");

        // guid is kept even when empty, while the other attributes are skipped when empty so their
        // field defaults stay.
        if (attributeGuid != null)
        {
        	guid = attributeGuid;
        }

        // Integer.parseInt throws NumberFormatException on a non-numeric value and aborts the
        // parse; scale="75" sets printScale to 75.
        if (attributePrintScale != null && attributePrintScale.length() > 0)
        {
        	printScale = Integer.parseInt(attributePrintScale);
        }

        if (attributeVisibilityState != null && attributeVisibilityState.length() > 0)
        {
        	visibilityState = SpreadsheetEnumUtil.parseSheetVisibilityType(attributeVisibilityState);
        }
        
        if (attributeZoomToFit != null && attributeZoomToFit.length() > 0)
        {
        	zoomToFit = SpreadsheetEnumUtil.parseBoolean(attributeZoomToFit);
        }

        // Each pass looks at the current event, handles a recognised child start tag, checks for
        // the closing tag, then advances; elements with other names or namespaces are stepped
        // over.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headerFooter") && reader.get().getNamespaceURI().equals(Util.S))
            {
            	// Replaces the default instance with one built from the same reader.
            	headerFooterSettings = new HeaderFooterSettings(reader);
            } 
            else if (reader.get().isStartElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageMargins") && reader.get().getNamespaceURI().equals(Util.S))
            {
            	String attributeBottom = reader.get().getAttributeValue(null, "bottom");
            	String attributeFooter = reader.get().getAttributeValue(null, "footer");
            	String attributeHeader = reader.get().getAttributeValue(null, "header");
            	String attributeLeft = reader.get().getAttributeValue(null, "left");
            	String attributeRight = reader.get().getAttributeValue(null, "right");
            	String attributeTop = reader.get().getAttributeValue(null, "top");

                // A fresh PageMargins is made per element, so a later pageMargins element replaces
                // an earlier one; missing or empty attributes keep what a new PageMargins starts
                // with.
                pageMargins = new PageMargins();

                // Double.parseDouble takes values such as "0.75"; a malformed number throws
                // NumberFormatException.
                if (attributeBottom != null && attributeBottom.length() > 0)
                {
                    pageMargins.setBottom(Double.parseDouble(attributeBottom));
                }

                if (attributeFooter != null && attributeFooter.length() > 0)
                {
                    pageMargins.setFooter(Double.parseDouble(attributeFooter));
                }

                if (attributeHeader != null && attributeHeader.length() > 0)
                {
                    pageMargins.setHeader(Double.parseDouble(attributeHeader));
                }

                if (attributeLeft != null && attributeLeft.length() > 0)
                {
                    pageMargins.setLeft(Double.parseDouble(attributeLeft));
                }

                if (attributeRight != null && attributeRight.length() > 0)
                {
                    pageMargins.setRight(Double.parseDouble(attributeRight));
                }

                if (attributeTop != null && attributeTop.length() > 0)
                {
                    pageMargins.setTop(Double.parseDouble(attributeTop));
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageSetup") && reader.get().getNamespaceURI().equals(Util.S))
            {
            	String attributeBlackAndWhite = reader.get().getAttributeValue(null, "blackAndWhite");
            	String attributeCopies = reader.get().getAttributeValue(null, "copies");
            	String attributeDraft = reader.get().getAttributeValue(null, "draft");
            	String attributeFirstPageNumber = reader.get().getAttributeValue(null, "firstPageNumber");
            	String attributeHorizontalDpi = reader.get().getAttributeValue(null, "horizontalDpi");
            	String attributeOrientation = reader.get().getAttributeValue(null, "orientation");
            	String attributePaperSize = reader.get().getAttributeValue(null, "paperSize");
            	// Unlike the unqualified attributes around it, id is looked up in the
            	// relationships namespace.
            	String attributeRelationshipId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            	String attributeUseFirstPageNumber = reader.get().getAttributeValue(null, "useFirstPageNumber");
            	String attributeUsePrinterDefaults = reader.get().getAttributeValue(null, "usePrinterDefaults");
            	String attributeVerticalDpi = reader.get().getAttributeValue(null, "verticalDpi");

            	// Replaces the previous settings object, so values from an earlier pageSetup
            	// element are not merged in.
            	pageSetupSettings = new ChartSheetPageSetupSettings();

                if (attributeBlackAndWhite != null && attributeBlackAndWhite.length() > 0)
                {
                	pageSetupSettings.setBlackAndWhite(SpreadsheetEnumUtil.parseBoolean(attributeBlackAndWhite));
                }

                if (attributeCopies != null && attributeCopies.length() > 0)
                {
                    pageSetupSettings.setCopies(Integer.parseInt(attributeCopies));
                }

                if (attributeDraft != null && attributeDraft.length() > 0)
                {
                	pageSetupSettings.setDraft(SpreadsheetEnumUtil.parseBoolean(attributeDraft));
                }

                if (attributeFirstPageNumber != null && attributeFirstPageNumber.length() > 0)
                {
                	pageSetupSettings.setFirstPageNumber(Integer.parseInt(attributeFirstPageNumber));
                }

                if (attributeHorizontalDpi != null && attributeHorizontalDpi.length() > 0)
                {
                	// DPI values are parsed as long, while copies and firstPageNumber are parsed
                	// as int.
                	pageSetupSettings.setHorizontalDpi(Long.parseLong(attributeHorizontalDpi));
                }

                if (attributeOrientation != null && attributeOrientation.length() > 0)
                {
                	pageSetupSettings.setOrientation(SpreadsheetEnumUtil.parseOrientation(attributeOrientation));
                }

                if (attributePaperSize != null && attributePaperSize.length() > 0)
                {
                	pageSetupSettings.setPaperSize(SpreadsheetEnumUtil.parsePaperSize(attributePaperSize));
                }

                // As with guid, an empty relationship id is kept rather than skipped.
                if (attributeRelationshipId != null)
                {
                	pageSetupSettings.setRelationshipID(attributeRelationshipId);
                }

                if (attributeUseFirstPageNumber != null && attributeUseFirstPageNumber.length() > 0)
                {
                	pageSetupSettings.setUseFirstPageNumber(SpreadsheetEnumUtil.parseBoolean(attributeUseFirstPageNumber));
                }

                if (attributeUsePrinterDefaults != null && attributeUsePrinterDefaults.length() > 0)
                {
                	pageSetupSettings.setUsePrinterDefaults(SpreadsheetEnumUtil.parseBoolean(attributeUsePrinterDefaults));
                }

                if (attributeVerticalDpi != null && attributeVerticalDpi.length() > 0)
                {
                	pageSetupSettings.setVerticalDpi(Long.parseLong(attributeVerticalDpi));
                }            	
            }

            // Only an end tag named customSheetView in namespace Util.S ends the loop; end tags of
            // children fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }
            reader.get().next();
        }
    }

    public CustomChartSheetView clone()
    {
    	// Starts from the no-argument constructor and then overwrites every field; the string and
    	// enum are shared as immutable values.
    	CustomChartSheetView copy = new CustomChartSheetView();
        copy.headerFooterSettings = headerFooterSettings.clone();
        // pageMargins may be null, so it is cloned only when present and otherwise stays null in
        // the copy.
        if (pageMargins  != null)
        {
        	copy.pageMargins = pageMargins.clone();
        }
        copy.pageSetupSettings = pageSetupSettings.clone();
        copy.guid = guid;
        copy.printScale = printScale;
        copy.visibilityState = visibilityState;
        copy.zoomToFit = zoomToFit;
        return copy;
    }

    /**
     * Builds the XML by concatenation, attributes first, then headerFooter, pageMargins and
     * pageSetup in that order. With guid null, printScale 75, state NONE, zoomToFit true and
     * children that count as empty, the result is <customSheetView scale="75"
     * zoomToFit="1"></customSheetView>.
     */
    public String toString()
    {
    	String attributes = "";
        String value = "";

        if (guid != null)
        {
            attributes += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
        }

        if (printScale > -1)
        {
            attributes += " scale=\"" + printScale + "\"";
        }

        if (visibilityState != SheetVisibilityType.NONE)
        {
            // Turns the enum back into its attribute text through the overload whose string form
            // parse uses in the other direction.
            attributes += " state=\"" +SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState) + "\"";
        }
        
        if (zoomToFit)
        {
            attributes += " zoomToFit=\"1\"";
        }

        value = "<customSheetView" + attributes + ">";

        String headerFooterSettingsString = headerFooterSettings.toString();

        // The child is added only when HeaderFooterSettings.isEmpty judges its serialized form
        // non-empty, so a default instance can add no markup.
        if (!HeaderFooterSettings.isEmpty(headerFooterSettingsString))
        {
        	value += headerFooterSettingsString;
        }

        if (pageMargins != null)
        {
        	value += pageMargins.toString();
        }        

        String pageSetupSettingsString = pageSetupSettings.toString();

        if (!ChartSheetPageSetupSettings.isEmpty(pageSetupSettingsString))
        {
        	value += pageSetupSettingsString;
        }

        value += "</customSheetView>";

        return value;
    }
    
	/**
	 * Returns the field itself; with no setter, callers change header and footer settings in
	 * place.
	 */
	public HeaderFooterSettings getHeaderFooterSettings()
	{
		return headerFooterSettings;
	}

	public PageMargins getPageMargins()
	{
		return pageMargins;
	}

	/**
	 * Passing null removes the pageMargins child from toString output.
	 */
	public void setPageMargins(PageMargins pageMargins)
	{
		this.pageMargins = pageMargins;
	}

	/**
	 * Returns the field itself; like header and footer settings, page setup is changed in place.
	 */
	public ChartSheetPageSetupSettings getPageSetupSettings()
	{
		return pageSetupSettings;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public int getPrintScale()
	{
		return printScale;
	}

	public void setPrintScale(int printScale)
	{
		this.printScale = printScale;
	}
	
	public SheetVisibilityType getVisibilityState()
	{
		return visibilityState;
	}

	public void setVisibilityState(SheetVisibilityType visibilityState)
	{
		this.visibilityState = visibilityState;
	}
	
	public boolean isZoomToFit()
	{
		return zoomToFit;
	}

	public void setZoomToFit(boolean zoomToFit)
	{
		this.zoomToFit = zoomToFit;
	}
}

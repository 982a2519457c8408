/*
 * Models the text style of a drawingml table cell: it reads a tcTxStyle element from a streaming
 * XML reader into a font, a font reference, one colour and an extension list, and can copy and
 * re-serialise them. The parsing loop maps six different colour elements onto the single
 * colorChoice field, so the colour kept is whichever one appeared last. clone and toString visit
 * the four fields in the same order and skip null ones.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ColorChoice;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.FontReference;
import com.syterel.office.drawing.HslColor;
import com.syterel.office.drawing.PresetColor;
import com.syterel.office.drawing.RgbColor;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SchemeColor;
import com.syterel.office.drawing.SystemColor;

import javax.xml.stream.XMLStreamException;

public class TableCellTextStyle
{
    /**
     * Font is not imported, so it resolves to the Font type in this same tableStyles package, not
     * the drawing package the other part types come from.
     */
    private Font font;
    private FontReference fontReference;
    /**
     * Holds exactly one colour of any of the six kinds parsed below; assigning a new one replaces
     * whatever kind was there before.
     */
    private ColorChoice colorChoice;
    private ExtensionList extensionList;

    public TableCellTextStyle()
    {

    }

    /**
     * Package-private parsing constructor. parse inspects the current event first, so the reader
     * is expected to be on the tcTxStyle start element. It returns once that element's end event
     * in the drawingml namespace is reached.
     */
    TableCellTextStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "tcTxStyle";

        // Each child element is matched by local name plus the drawingml namespace and is handed
        // the reader at its start event. After the child constructor returns, the same pass checks
        // for the closing tcTxStyle before advancing one event.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                font = new Font(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                fontReference = new FontReference(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // All six colour branches write colorChoice. For example, srgbClr followed by
                // schemeClr leaves the field holding a SchemeColor, and the RgbHexColor is
                // dropped.
                colorChoice = new HslColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new PresetColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SchemeColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbHexColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SystemColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // Only an end element named tcTxStyle in the drawingml namespace ends the loop. Other
            // end events, text and unrecognised elements fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The copy keeps nulls as null and clones each non-null part. The colour is copied through
     * ColorChoice.clone, so the concrete colour type in the copy is whatever that method returns.
     */
    public TableCellTextStyle clone()
    {
        TableCellTextStyle clone = new TableCellTextStyle();

        if (font != null)
        {
            clone.font = font.clone();
        }

        if (fontReference != null)
        {
            clone.fontReference = fontReference.clone();
        }

        if (colorChoice != null)
        {
            clone.colorChoice = colorChoice.clone();
        }

        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    @Override
	public String toString()
    {
        // Output order is font, fontRef, colour, then extLst, independent of the order of the
        // source elements. The extension list is written through toXml with the element name
        // passed in, while the other parts are appended as their toString text. An empty style
        // gives "<a:tcTxStyle></a:tcTxStyle>".
        String stringValue = "<a:tcTxStyle>";

        if (font != null)
        {
            stringValue += font.toString();
        }

        if (fontReference != null)
        {
            stringValue += fontReference.toString();
        }

        if (colorChoice != null)
        {
            stringValue += colorChoice.toString();
        }

        if (extensionList != null)
        {
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</a:tcTxStyle>";

        return stringValue;
    }

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}

	public Font getFont() 
	{
		return font;
	}

	public void setFont(Font font) 
	{
		this.font = font;
	}

	public FontReference getFontReference() 
	{
		return fontReference;
	}

	public void setFontReference(FontReference fontReference) 
	{
		this.fontReference = fontReference;
	}

	public ColorChoice getColorChoice() 
	{
		return colorChoice;
	}

	/**
	 * Accepts any ColorChoice implementation or null; null drops the colour from later toString
	 * and clone output.
	 */
	public void setColorChoice(ColorChoice colorChoice) 
	{
		this.colorChoice = colorChoice;
	}
}

/*
 * Holds the attributes of a worksheet's printOptions element: gridlines, headings and centering
 * flags, read from an XML stream or set by the setters. toString writes them back as a
 * self-closing element. The plain boolean flags are written only when true. gridLinesSet is a
 * nullable Boolean, so an explicit false can be told apart from absent.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class PrintOptions 
{
	private boolean printGridLines;
	/**
	 * Null means the attribute was absent; isGridLinesSet then reports true and toString leaves it
	 * out.
	 */
	private Boolean gridLinesSet;
	private boolean printHeadings;
	private boolean horizontalCentered;
	private boolean verticalCentered;

	public PrintOptions()
	{
		
	}

	/**
	 * Expects the parser on the printOptions start element. Afterwards the parser is left on the
	 * matching end element in the Util.S namespace, and any content in between is skipped.
	 */
	PrintOptions(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}	
	
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		final String START_ELEMENT = "printOptions";
		
		String gridLinesText = parser.get().getAttributeValue(null, "gridLines");
		String gridLinesSetText = parser.get().getAttributeValue(null, "gridLinesSet");
		String headingsText = parser.get().getAttributeValue(null, "headings");
		String horizontalCenteredText = parser.get().getAttributeValue(null, "horizontalCentered");
		String verticalCenteredText = parser.get().getAttributeValue(null, "verticalCentered");

		// An empty attribute counts as missing and leaves the field at its default.
		if (gridLinesText != null && gridLinesText.length() > 0)
		{
			printGridLines = SpreadsheetEnumUtil.parseBoolean(gridLinesText);
		}

		if (gridLinesSetText != null && gridLinesSetText.length() > 0)
		{
			gridLinesSet = SpreadsheetEnumUtil.parseBoolean(gridLinesSetText);
		}

		if (headingsText != null && headingsText.length() > 0)
		{
			printHeadings = SpreadsheetEnumUtil.parseBoolean(headingsText);
		}

		if (horizontalCenteredText != null && horizontalCenteredText.length() > 0)
		{
			horizontalCentered = SpreadsheetEnumUtil.parseBoolean(horizontalCenteredText);
		}

		if (verticalCenteredText != null && verticalCenteredText.length() > 0)
		{
			verticalCentered = SpreadsheetEnumUtil.parseBoolean(verticalCenteredText);
		}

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
	
	@Override
	public PrintOptions clone()
    {
		// The Boolean reference is copied as is, so a null gridLinesSet stays null, and absent
		// from the clone's output.
		PrintOptions copy = new PrintOptions();   
		copy.printGridLines = printGridLines;
		copy.gridLinesSet = gridLinesSet;
		copy.printHeadings = printHeadings;
		copy.horizontalCentered = horizontalCentered;
		copy.verticalCentered = verticalCentered;
        return copy;
    }

	
	@Override
	public String toString()
	{
		// For example, gridLines true and gridLinesSet false give <printOptions gridLines="1"
		// gridLinesSet="0"/>.
		String attributes = "";

		if (printGridLines)
		{
			attributes += " gridLines=\"1\"";
		}

		if (gridLinesSet != null)
		{
			// An explicit false is written as "0", unlike the plain flags, which are dropped when
			// false.
			attributes += " gridLinesSet=\"" + (gridLinesSet.booleanValue() ? "1" : "0") + "\"";
		}

		if (printHeadings)
		{
			attributes += " headings=\"1\"";
		}

		if (horizontalCentered)
		{
			attributes += " horizontalCentered=\"1\"";
		}

		if (verticalCentered)
		{
			attributes += " verticalCentered=\"1\"";
		}

		return "<printOptions" + attributes + "/>";
	}
	
	public boolean isPrintGridLines()
	{
		return printGridLines;
	}

	public void setPrintGridLines(boolean printGridLines)
	{
		this.printGridLines = printGridLines;
	}

	/**
	 * Returns true when the attribute was never parsed or set.
	 */
	public boolean isGridLinesSet()
	{
		return (gridLinesSet != null ? gridLinesSet.booleanValue() : true);
	}

	/**
	 * Any call makes the field non-null, so toString writes the attribute from then on.
	 */
	public void setGridLinesSet(boolean gridLinesSet)
	{
		this.gridLinesSet = gridLinesSet;
	}

	public boolean isPrintHeadings()
	{
		return printHeadings;
	}

	public void setPrintHeadings(boolean printHeadings)
	{
		this.printHeadings = printHeadings;
	}

	public boolean isHorizontalCentered()
	{
		return horizontalCentered;
	}

	public void setHorizontalCentered(boolean horizontalCentered)
	{
		this.horizontalCentered = horizontalCentered;
	}

	public boolean isVerticalCentered()
	{
		return verticalCentered;
	}

	public void setVerticalCentered(boolean verticalCentered)
	{
		this.verticalCentered = verticalCentered;
	}
}

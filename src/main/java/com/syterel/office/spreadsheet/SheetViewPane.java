/*
 * Holds the attributes of a pane element inside a sheet view, read from a streaming XML reader and
 * written back as a self-closing pane tag by toString. parse reads the attributes from the current
 * start element and then skips every event up to the pane end element, so child content is not
 * kept. NONE marks the two enums as unset and -1.0 marks the split positions as unset; toString
 * omits both.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SheetViewPane 
{
	private PaneType activePane = PaneType.NONE;
	private PaneState state = PaneState.NONE;
	/**
	 * Read with no empty-string check, unlike the other attributes, so topLeftCell="" is kept as
	 * an empty string and written back as topLeftCell="".
	 */
	private String topLeftVisibleCellLocation;
	/**
	 * Read from xSplit; -1.0 means unset, and toString writes only values greater than -1.0, so
	 * 0.0 is written.
	 */
	private double horizontalSplitPosition = -1.0;
	private double verticalSplitPosition = -1.0;

	public SheetViewPane()
	{
	}

	/**
	 * The reader must be on the pane start element; on return it is left on the pane end element.
	 */
	SheetViewPane(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pane";
		
		topLeftVisibleCellLocation = reader.get().getAttributeValue(null, "topLeftCell");

		String activePaneAttribute = reader.get().getAttributeValue(null, "activePane");
		String stateAttribute      = reader.get().getAttributeValue(null, "state");
		String horizontalSplitPositionAttribute = reader.get().getAttributeValue(null, "xSplit");
		String verticalSplitPositionAttribute   = reader.get().getAttributeValue(null, "ySplit");
		
		if (activePaneAttribute != null && activePaneAttribute.length() > 0)
		{
			activePane = SpreadsheetEnumUtil.parsePaneType(activePaneAttribute);
		}
		
		if (stateAttribute != null && stateAttribute.length() > 0)
		{
			state = SpreadsheetEnumUtil.parsePaneState(stateAttribute);
		}
		
		if (horizontalSplitPositionAttribute != null && horizontalSplitPositionAttribute.length() > 0)
		{
			// Double.parseDouble accepts forms such as "3" or "1.5E2", giving 3.0 and 150.0, and
			// throws NumberFormatException on non-numeric text.
			horizontalSplitPosition = Double.parseDouble(horizontalSplitPositionAttribute);
		}
		
		if (verticalSplitPositionAttribute != null && verticalSplitPositionAttribute.length() > 0)
		{
			verticalSplitPosition = Double.parseDouble(verticalSplitPositionAttribute);
		}
		
		// For a self-closing pane the stream still reports an end element, so the loop ends after
		// a single next call.
		while (true) 
		{         
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

            reader.get().next();
		}
	}
	
	/**
	 * A field-by-field copy; the String is shared, which is harmless because String is immutable.
	 */
	@Override
	public SheetViewPane clone()
	{
		SheetViewPane clone = new SheetViewPane();
		
		clone.activePane = this.activePane;
		clone.state = this.state;
		clone.topLeftVisibleCellLocation = this.topLeftVisibleCellLocation;
		clone.horizontalSplitPosition = this.horizontalSplitPosition;
		clone.verticalSplitPosition = this.verticalSplitPosition;
		
		return clone;
	}
	
	/**
	 * Writes attributes in the order xSplit, ySplit, topLeftCell, activePane, state, each only
	 * when set; with nothing set the result is <pane/>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (horizontalSplitPosition > -1.0)
		{
			attributes += " xSplit=\"" + Util.formatNumber(horizontalSplitPosition) + "\"";
		}
		
		if (verticalSplitPosition > -1.0)
		{
			attributes += " ySplit=\"" + Util.formatNumber(verticalSplitPosition) + "\"";
		}

		if (topLeftVisibleCellLocation != null)
		{
			attributes += " topLeftCell=\"" + Util.encodeEscapeCharacters(topLeftVisibleCellLocation) + "\"";
		}
		
		if (activePane != PaneType.NONE)
		{
			attributes += " activePane=\"" + SpreadsheetEnumUtil.parsePaneType(activePane) + "\"";
		}
		
		if (state != PaneState.NONE)
		{
			attributes += " state=\"" + SpreadsheetEnumUtil.parsePaneState(state) + "\"";
		}
		
		return "<pane" + attributes + "/>";
	}
	
	public PaneType getActivePane()
	{
		return activePane;
	}
	
	public void setActivePane(PaneType activePane)
	{
		this.activePane = activePane;
	}
	
	public PaneState getState()
	{
		return state;
	}
	
	public void setState(PaneState state)
	{
		this.state = state;
	}
	
	public String getTopLeftVisibleCellLocation()
	{
		return topLeftVisibleCellLocation;
	}
	
	public void setTopLeftVisibleCellLocation(String topLeftVisibleCellLocation)
	{
		this.topLeftVisibleCellLocation = topLeftVisibleCellLocation;
	}
	
	public double getHorizontalSplitPosition()
	{
		return horizontalSplitPosition;
	}
	
	public void setHorizontalSplitPosition(double horizontalSplitPosition)
	{
		this.horizontalSplitPosition = horizontalSplitPosition;
	}
	
	public double getVerticalSplitPosition()
	{
		return verticalSplitPosition;
	}
	
	public void setVerticalSplitPosition(double verticalSplitPosition)
	{
		this.verticalSplitPosition = verticalSplitPosition;
	}
}

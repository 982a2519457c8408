package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.drawing.EndAnchorPoint;
import com.syterel.office.spreadsheet.drawing.StartAnchorPoint;

import javax.xml.stream.XMLStreamException;

/**
 * Model of an anchor element. A null Boolean means the attribute was absent, and it stays absent
 * when written back.
 */
public class ObjectAnchor
{	
	private Boolean moveWithCells;
	private Boolean sizeWithCells;
	private StartAnchorPoint from;
	private EndAnchorPoint to;

	public ObjectAnchor()
	{

	}

	ObjectAnchor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the anchor start element. Attributes are read before the stream
	 * advances.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "anchor";
		String moveWithCellsAttribute = reader.get().getAttributeValue(null, "moveWithCells");		
		String sizeWithCellsAttribute = reader.get().getAttributeValue(null, "sizeWithCells");

		if (moveWithCellsAttribute != null && moveWithCellsAttribute.length() > 0)
		{
			moveWithCells = SpreadsheetEnumUtil.parseBoolean(moveWithCellsAttribute);
		}

		if (sizeWithCellsAttribute != null && sizeWithCellsAttribute.length() > 0)
		{
			sizeWithCells = SpreadsheetEnumUtil.parseBoolean(sizeWithCellsAttribute);
		}

		// The current event is checked before next(), so a from or to element is handled at the
		// position the reader is on. The loop ends on the matching anchor end tag in the main
		// namespace, with the reader left on that tag.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("from") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// StartAnchorPoint and EndAnchorPoint read their own elements from the shared
				// reader.
				from = new StartAnchorPoint(reader, Util.S);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("to") && reader.get().getNamespaceURI().equals(Util.S))
			{
				to = new EndAnchorPoint(reader, Util.S);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public ObjectAnchor clone()
	{
		ObjectAnchor clone = new ObjectAnchor();
		clone.moveWithCells = this.moveWithCells;
		clone.sizeWithCells = this.sizeWithCells;

		if (from != null)
		{
			clone.from = this.from.clone();
		}

		if (to != null)
		{
			clone.to = this.to.clone();
		}

		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";
		String attributes = "";

		if (moveWithCells != null)
		{
			// Booleans are written as 1 or 0.
			attributes += " moveWithCells=\"" + (moveWithCells?"1":"0") + "\"";
		}

		if (sizeWithCells != null)
		{
			attributes += " sizeWithCells=\"" + (sizeWithCells?"1":"0") + "\"";
		}

		stringValue = "<anchor" + attributes + ">";

		if (from != null)
		{
			// The anchor points are written in the main namespace, the same namespace they are
			// parsed from.
			stringValue = stringValue + from.toMainNamespaceString();
		}

		if (to != null)
		{
			stringValue = stringValue + to.toMainNamespaceString();
		}        

		stringValue = stringValue + "</anchor>";

		return stringValue;
	}

	/**
	 * Get or set a boolean value indicating whether cell should move the object when moving its location e.g. the cell where the anchor exists.
	 * 
	 * @return the moveWithCells
	 */
	public boolean isMoveWithCells()
	{
		// An absent attribute reads as false.
		return moveWithCells == null ? false : moveWithCells;
	}

	/**
	 * Get or set a boolean value indicating whether cell should move the object when moving its location e.g. the cell where the anchor exists.
	 * 
	 * @param moveWithCells the moveWithCells to set
	 */
	public void setMoveWithCells(boolean moveWithCells)
	{
		// After any set call, the attribute is always written, even when false.
		this.moveWithCells = moveWithCells;
	}

	/**
	 * Get or set a boolean value indicating whether cell should size the object with the cell e.g. when a cell moves and resizes, the object should resize.
	 * 
	 * @return the sizeWithCells
	 */
	public boolean isSizeWithCells()
	{
		return sizeWithCells == null ? false : sizeWithCells;
	}

	/**
	 * Get or set a boolean value indicating whether cell should size the object with the cell e.g. when a cell moves and resizes, the object should resize.
	 * 
	 * @param sizeWithCells the sizeWithCells to set
	 */
	public void setSizeWithCells(boolean sizeWithCells)
	{
		this.sizeWithCells = sizeWithCells;
	}

	/**
	 * Get or set beginning point.
	 * 
	 * @return the from
	 */
	public StartAnchorPoint getFrom()
	{
		return from;
	}

	/**
	 * Get or set beginning point.
	 * 
	 * @param from the from to set
	 */
	public void setFrom(StartAnchorPoint from)
	{
		this.from = from;
	}

	/**
	 * Get or set ending point.
	 * 
	 * @return the to
	 */
	public EndAnchorPoint getTo()
	{
		return to;
	}

	/**
	 * Get or set ending point.
	 * 
	 * @param to the to to set
	 */
	public void setTo(EndAnchorPoint to)
	{
		this.to = to;
	}
}

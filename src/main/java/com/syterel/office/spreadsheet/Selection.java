package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Represents the concept of selection in a pane. Each sheet view has a number of selections.
 * 
 *
 */
public class Selection
{
	private String activeCellLocation;
	/**
	 * -1 means not set; toString writes activeCellId only when the index is 0 or more.
	 */
	private int activeCellIndex = -1;
	/**
	 * NONE means no pane attribute is written.
	 */
	private PaneType paneType = PaneType.NONE;
	private String referenceSequence;

	/**
	 * Construct new instance of the Selection class.
	 * 
	 *
	 */
	public Selection()
	{

	}

	Selection(InternalXMLStreamReader parser) throws XMLStreamException
	{
		parse(parser);
	}

	/**
	 * Reads the attributes, then advances to the closing selection element, so the caller resumes
	 * after it. Child content is skipped.
	 */
	private void parse(InternalXMLStreamReader parser) throws XMLStreamException
	{
		String startLocalName = "selection";

		activeCellLocation = parser.get().getAttributeValue(null, "activeCell");
		referenceSequence = parser.get().getAttributeValue(null, "sqref");

		String activeCellIndexAttribute = parser.get().getAttributeValue(null, "activeCellId");
		String paneTypeAttribute = parser.get().getAttributeValue(null, "pane");

		// An empty attribute counts as absent. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if (activeCellIndexAttribute != null && activeCellIndexAttribute.length() > 0)
		{
			activeCellIndex = Integer.parseInt(activeCellIndexAttribute);
		}

		if (paneTypeAttribute != null && paneTypeAttribute.length() > 0)
		{
			paneType = SpreadsheetEnumUtil.parsePaneType(paneTypeAttribute);
		}

		// Stops only on an end element named "selection" in the Util.S namespace. Any other end
		// element, or a missing name or namespace, keeps the loop advancing.
		while (!parser.get().isEndElement() || parser.get().getLocalName() == null || parser.get().getNamespaceURI() == null || !parser.get().getLocalName().equals(startLocalName) || !parser.get().getNamespaceURI().equals(Util.S))
		{
			parser.get().next();
		}
	}

	/**
	 * Fields are strings, an int and an enum, so a field-by-field copy is complete.
	 */
	@Override
	public Selection clone()
	{
		Selection clone = new Selection();

		clone.activeCellLocation = activeCellLocation;
		clone.activeCellIndex = activeCellIndex;
		clone.paneType = paneType;
		clone.referenceSequence = referenceSequence;

		return clone;
	}

	/**
	 * Writes a self-closing element with activeCell, activeCellId, pane and sqref in that order.
	 * Unset values are left out.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		String stringValue = "";

		if (activeCellLocation != null)
		{
			attributes += " activeCell=\"" + Util.encodeEscapeCharacters(activeCellLocation) + "\"";
		}

		if (activeCellIndex > -1)
		{
			attributes += " activeCellId=\"" + activeCellIndex + "\"";
		}

		if (paneType != PaneType.NONE)
		{
			// This overload turns the enum back into its attribute text.
			attributes += " pane=\"" + SpreadsheetEnumUtil.parsePaneType(paneType) + "\"";
		}

		if (referenceSequence != null)
		{
			attributes += " sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"";
		}

		stringValue = "<selection" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Gets the location of the active cell within the selection.
	 * 
	 * @return CellRange of a range of cells
	 */
	public String getActiveCellLocation()
	{
		return activeCellLocation;
	}

	/**
	 * Sets the location of the active cell within the selection.
	 * 
	 * @param activeCellLocation CellRange of a range of cells
	 */
	public void setActiveCellLocation(String activeCellLocation)
	{
		this.activeCellLocation = activeCellLocation;
	}

	/**
	 * Gets the zero-based array index of the reference ( sqref attribute) for the active cell.
	 * 
	 * @return the zero-based array index of the reference ( sqref attribute) for the active cell
	 */
	public int getActiveCellIndex()
	{
		return activeCellIndex;
	}

	/**
	 * Sets the zero-based array index of the reference ( sqref attribute) for the active cell.
	 * 
	 * @param activeCellIndex the zero-based array index of the reference ( sqref attribute) for the active cell
	 */
	public void setActiveCellIndex(int activeCellIndex)
	{
		this.activeCellIndex = activeCellIndex;
	}

	/**
	 * Gets the corner of the pane to which this selection applies.
	 * 
	 * @return the corner of the pane to which this selection applies
	 */
	public PaneType getPaneType()
	{
		return paneType;
	}

	/**
	 * Sets the corner of the pane to which this selection applies.
	 * 
	 * @param paneType the corner of the pane to which this selection applies
	 */
	public void setPaneType(PaneType paneType)
	{
		this.paneType = paneType;
	}

	/**
	 * Gets range of the cell or cells that are included in the selection. These
	 * ranges shall be in the same order as the active cell ID values.
	 * 
	 * @return range of the cell or cells that are included in the selection.
	 */
	public String getReferenceSequence()
	{
		return referenceSequence;
	}

	/**
	 * Sets range of the cell or cells that are included in the selection. These
	 * ranges shall be in the same order as the active cell ID values.
	 * 
	 * @param referenceSequence the range of the cell or cells that are included in the selection. 
	 * These ranges shall be in the same order as the active cell ID values.
	 */
	public void setReferenceSequence(String referenceSequence)
	{
		this.referenceSequence = referenceSequence;
	}
}

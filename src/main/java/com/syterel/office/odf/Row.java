package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * One table:table-row element with its cells. Like Column, it may stand for several identical
 * adjacent rows through its repeat count.
 */
public class Row implements IContentElement
{
	/**
	 * 0 means the attribute is absent. toString writes the count only when it is above 1.
	 */
	private int numberOfRepeatedRows;
	private String style;
	private String defaultCellStyle;
	private Visibility visibility = Visibility.NONE;
	private boolean isHeader;
	private List<Cell> cells = new ArrayList<Cell>();
	private IContentElement parent;

	public Row()
	{
	}

	Row(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "table-row";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		String numberOfRepeatedRowsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-rows-repeated");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
		defaultCellStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "default-cell-style-name");
		String visibilityAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "visibility");

		if (visibilityAttribute != null && visibilityAttribute.length() > 0)
		{
			visibility = EnumUtil.parseVisibility(visibilityAttribute);
		}

		if (numberOfRepeatedRowsString != null && numberOfRepeatedRowsString.length() > 0)
		{
			numberOfRepeatedRows = Util.parseInteger(numberOfRepeatedRowsString);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(startNamespaceURI) &&
					(reader.get().getLocalName().equals("table-cell") || reader.get().getLocalName().equals("covered-table-cell")))
			{
				Cell cell = reader.get().getLocalName().equals("table-cell") ? new Cell(reader) : new CoveredCell(reader);

				// Cells repeated 2 to 256 times are expanded into separate cells, as Table does
				// with rows, so each column can be addressed on its own. Larger counts stay as one
				// cell carrying its repeat.
				int cellCount = cell.getNumberOfRepeatedCells();

				if (cellCount > 1 && cellCount < 257)
				{
					cell.setNumberOfRepeatedCells(0);
					cells.add(cell);

					for (int j = 1; j < cellCount; j++)
					{
						cells.add(cell.clone());
					}
				}
				else
				{
					cells.add(cell);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Row clone()
	{
		Row clone = new Row();

		clone.numberOfRepeatedRows = numberOfRepeatedRows;
		clone.style = style;
		clone.defaultCellStyle = defaultCellStyle;
		clone.visibility = visibility;
		clone.isHeader = isHeader;

		for (Cell cell : cells)
		{
			clone.cells.add(cell.clone());
		}

		return clone;
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<table:table-row");

		if (numberOfRepeatedRows > 1)
		{
			stringBuilder.append(" table:number-rows-repeated=\"" + numberOfRepeatedRows + "\"");
		}

		if (style != null)
		{
			stringBuilder.append(" table:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"");
		}

		if (defaultCellStyle != null)
		{
			stringBuilder.append(" table:default-cell-style-name=\"" + Util.encodeEscapeCharacters(defaultCellStyle) + "\"");
		}

		if (visibility != Visibility.NONE)
		{
			stringBuilder.append(" table:visibility=\"" + EnumUtil.parseVisibility(visibility) + "\"");
		}

		stringBuilder.append(">");

		// A row holds at least one cell in a valid document, so an empty row writes one empty
		// cell.
		if (cells.size() == 0)
		{
			stringBuilder.append("<table:table-cell/>");
		}

		for (int i = 0; i < cells.size(); i++)
		{
			stringBuilder.append(cells.get(i) != null ? cells.get(i).toString() : "<table:table-cell/>");
		}

		stringBuilder.append("</table:table-row>");

		return stringBuilder.toString();
	}

	/**
	 * Each direct cell gets this row as its parent.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (Cell cell : cells)
		{
			if (cell != null)
			{
				cell.setParent(this);
				elements.add(cell);
				elements.addAll(cell.getContentElements());
			}
		}

		return elements;
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Returns the cell at the 0-based column, counting the repeat of cells that were kept whole,
	 * or null past the last cell.
	 */
	public Cell get(int column)
	{
		int position = 0;

		for (Cell cell : cells)
		{
			position += (cell != null) ? Math.max(1, cell.getNumberOfRepeatedCells()) : 1;

			if (column < position)
			{
				return cell;
			}
		}

		return null;
	}

	/**
	 * Uses a 0-based column. Missing cells are padded with empty ones.
	 */
	public void set(int column, Cell cell)
	{
		int position = 0;

		for (int i = 0; i < cells.size(); i++)
		{
			Cell current = cells.get(i);
			int count = (current != null) ? Math.max(1, current.getNumberOfRepeatedCells()) : 1;

			if (column < position + count)
			{
				if (count > 1)
				{
					int before = column - position;
					int after = count - before - 1;

					cells.remove(i);

					if (after > 0)
					{
						Cell rest = current.clone();
						rest.setNumberOfRepeatedCells(after > 1 ? after : 0);
						cells.add(i, rest);
					}

					cells.add(i, cell);

					if (before > 0)
					{
						Cell first = current.clone();
						first.setNumberOfRepeatedCells(before > 1 ? before : 0);
						cells.add(i, first);
					}
				}
				else
				{
					cells.set(i, cell);
				}

				return;
			}

			position += count;
		}

		while (position < column)
		{
			cells.add(new Cell());
			position++;
		}

		cells.add(cell);
	}

	public List<Cell> getCells()
	{
		return cells;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public String getDefaultCellStyle()
	{
		return defaultCellStyle;
	}

	public Visibility getVisibility()
	{
		return visibility;
	}

	public int getNumberOfRepeatedRows()
	{
		return numberOfRepeatedRows;
	}

	public void setNumberOfRepeatedRows(int numberOfRepeatedRows)
	{
		this.numberOfRepeatedRows = numberOfRepeatedRows;
	}

	public void setHeader(boolean isHeader)
	{
		this.isHeader = isHeader;
	}
}

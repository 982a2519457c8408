package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * The x:Anchor child of x:ClientData: the cells and offsets of the top left and bottom right
 * corners of a shape, written as eight comma-separated integers.
 */
public class Anchor
{
	private int column;
	private int columnOffset;
	private int row;
	private int rowOffset;
	private int column2;
	private int column2Offset;
	private int row2;
	private int row2Offset;

	public Anchor(int column, int columnOffset, int row, int rowOffset, int column2, int column2Offset, int row2, int row2Offset)
	{
		this.column = column;
		this.columnOffset = columnOffset;
		this.row = row;
		this.rowOffset = rowOffset;
		this.column2 = column2;
		this.column2Offset = column2Offset;
		this.row2 = row2;
		this.row2Offset = row2Offset;
	}

	/**
	 * Reads the text of the x:Anchor element the cursor is on and leaves the cursor on its end
	 * tag. Text that is not eight comma-separated integers throws an unchecked exception.
	 */
	public Anchor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String[] values = reader.get().getElementText().split(",");

		column = Integer.parseInt(values[0].trim());
		columnOffset = Integer.parseInt(values[1].trim());
		row = Integer.parseInt(values[2].trim());
		rowOffset = Integer.parseInt(values[3].trim());
		column2 = Integer.parseInt(values[4].trim());
		column2Offset = Integer.parseInt(values[5].trim());
		row2 = Integer.parseInt(values[6].trim());
		row2Offset = Integer.parseInt(values[7].trim());
	}

	@Override
	public Anchor clone()
	{
		return new Anchor(column, columnOffset, row, rowOffset, column2, column2Offset, row2, row2Offset);
	}

	@Override
	public String toString()
	{
		return "<x:Anchor>" + column + ", " + columnOffset + ", " + row + ", " + rowOffset + ", " + column2 + ", " + column2Offset + ", " + row2 + ", " + row2Offset + "</x:Anchor>";
	}
}

package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Parses and writes the self-closing location element of a pivot table.
 */
public class Location
{
	/**
	 * -1 means unset for every int field. toString writes an attribute only when its value is 0 or
	 * more, so 0 is written and -1 is not.
	 */
	private int columnPageCount = -1; 
	private int firstDataColumn = -1;
	private int firstDataRow = -1;
	private int firstHeaderRow = -1;
	private int rowPageCount = -1; 
	/**
	 * Null means no ref attribute is written.
	 */
	private String reference; 
	
	/**
	 * Creates a specific location.
	 */
	public Location()
	{
		
	}
	
	/**
	 * Creates a specific location.
	 * 
	 *  @param reference a reference
	 *  @param firstHeaderRow a row number of the first row of the pivot table header
	 *  @param firstDataRow a row number of the first row of the pivot table data
	 *  @param firstDataColumn a column number of the first column of the pivot table data
	 */
	public Location(String reference, int firstHeaderRow, int firstDataRow, int firstDataColumn)
	{
		this.reference = reference;
		this.firstHeaderRow = firstHeaderRow;
		this.firstDataRow = firstDataRow;
		this.firstDataColumn = firstDataColumn;
	}
	
	Location(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "location";
		
		// Null when ref is absent. An empty value is kept as is and written back as ref="", unlike
		// the int attributes below, which ignore empty values.
		reference = reader.get().getAttributeValue(null, "ref");
		
		String attributeValueColPageCount = reader.get().getAttributeValue(null, "colPageCount");
		String attributeValueFirstDataCol = reader.get().getAttributeValue(null, "firstDataCol");
		String attributeValueFirstDataRow = reader.get().getAttributeValue(null, "firstDataRow");
		String attributeValueFirstHeaderRow = reader.get().getAttributeValue(null, "firstHeaderRow");
		String attributeValueRowPageCount = reader.get().getAttributeValue(null, "rowPageCount");
	
		// Absent or empty attributes keep the -1 marker. Non-numeric text throws
		// NumberFormatException.
		if(attributeValueColPageCount != null && attributeValueColPageCount.length() > 0)
		{
			columnPageCount = Integer.parseInt(attributeValueColPageCount); 
		}
		
		if(attributeValueFirstDataCol != null && attributeValueFirstDataCol.length() > 0)
		{
			firstDataColumn = Integer.parseInt(attributeValueFirstDataCol); 
		}
		
		if(attributeValueFirstDataRow != null && attributeValueFirstDataRow.length() > 0)
		{
			firstDataRow = Integer.parseInt(attributeValueFirstDataRow); 
		}
		
		if(attributeValueFirstHeaderRow != null && attributeValueFirstHeaderRow.length() > 0)
		{
			firstHeaderRow = Integer.parseInt(attributeValueFirstHeaderRow); 
		}
		
		if(attributeValueRowPageCount != null && attributeValueRowPageCount.length() > 0)
		{
			rowPageCount = Integer.parseInt(attributeValueRowPageCount); 
		}

		// The element has no children of interest. Advance to the closing location tag in the
		// Util.S namespace and leave the reader on it.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Location clone()
	{
		// The reference string is shared with the copy. The int fields are copied by value.
		Location clone = new Location();
		
		clone.columnPageCount = this.columnPageCount; 
		clone.firstDataColumn = this.firstDataColumn;
		clone.firstDataRow = this.firstDataRow;
		clone.firstHeaderRow = this.firstHeaderRow;
		clone.rowPageCount = this.rowPageCount; 
		clone.reference = this.reference; 
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String startTagValue = "";

		if(reference != null)
		{
			// The reference is escaped so characters such as quotes or ampersands cannot break the
			// attribute.
			startTagValue += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}
		
		// Output order is ref, firstHeaderRow, firstDataRow, firstDataCol, rowPageCount,
		// colPageCount. This differs from the order the attributes are read in.
		if(firstHeaderRow > -1)
		{
			startTagValue += " firstHeaderRow=\"" + firstHeaderRow + "\"";
		}
		
		if(firstDataRow > -1)
		{
			startTagValue += " firstDataRow=\"" + firstDataRow + "\"";
		}
		
		if(firstDataColumn > -1)
		{
			startTagValue += " firstDataCol=\"" + firstDataColumn + "\"";
		}
		
		if(rowPageCount > -1)
		{
			startTagValue += " rowPageCount=\"" + rowPageCount + "\"";
		}

		if(columnPageCount > -1)
		{
			startTagValue += " colPageCount=\"" + columnPageCount + "\"";
		}

		return "<location" + startTagValue + "/>";
	}
	
	/**
     * Returns a range reference of the view.
     *
     *  @return String
     *          
     */
	public String getReference()
	{
		return reference;
	}
	
	/**
     * Sets a range reference of the view.
     *
     *  @param reference a reference
     *          
     */
	public void setReference(String reference)
	{
		this.reference = reference;
	}
	
	/**
     * Returns total number of column page fields that will exist when viewing the Pivot Table. 
     * This is the product of each page fields item count. 
     *
     *  @return int
     *          
     */
	public int getColumnPageCount()
	{
		return columnPageCount;
	}
	
	/**
     * Sets total number of column page fields that will exist when viewing the Pivot Table. 
     * This is the product of each page fields item count. 
     *
     *  @param columnPageCount a page count
     *          
     */
	public void setColumnPageCount(int columnPageCount)
	{
		this.columnPageCount = columnPageCount;
	}
	
	/**
     * Returns a column number of the first column of the pivot table data. 
     *
     *  @return int
     *          
     */
	public int getFirstDataColumn()
	{
		return firstDataColumn;
	}
	
	/**
     * Sets a column number of the first column of the pivot table data. 
     *
     *  @param firstDataColumn a column number
     *          
     */
	public void setFirstDataColumn(int firstDataColumn)
	{
		this.firstDataColumn = firstDataColumn;
	}
	
	/**
     * Returns a row number of the first row of the pivot table data. 
     *
     *  @return int
     *          
     */
	public int getFirstDataRow()
	{
		return firstDataRow;
	}
	
	/**
     * Sets a row number of the first row of the pivot table data. 
     *
     *  @param firstDataRow a row number
     *          
     */
	public void setFirstDataRow(int firstDataRow)
	{
		this.firstDataRow = firstDataRow;
	}
	
	/**
     * Returns a row number of the first row of the pivot table header. 
     *
     *  @return int
     *          
     */
	public int getFirstHeaderRow()
	{
		return firstHeaderRow;
	}
	
	/**
     * Sets a row number of the first row of the pivot table header. 
     *
     *  @param firstHeaderRow a row number
     *          
     */
	public void setFirstHeaderRow(int firstHeaderRow)
	{
		this.firstHeaderRow = firstHeaderRow;
	}
	
	/**
     * Returns a row page fields item count. 
     *
     *  @return int
     *          
     */
	public int getRowPageCount()
	{
		return rowPageCount;
	}
	
	/**
     * Sets a row page fields item count. 
     *
     *  @param rowPageCount a row page fields item count
     *          
     */
	public void setRowPageCount(int rowPageCount)
	{
		this.rowPageCount = rowPageCount;
	}
}

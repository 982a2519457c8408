/*
 * Models one drawingml table style: a tblStyle element with styleId and styleName attributes,
 * fourteen optional region parts and an extension list. The regions are whole table, background,
 * two horizontal and two vertical bands, first and last rows and columns, and the four corner
 * cells. The reader constructor pulls the attributes from the current event, then walks events
 * until the matching tblStyle end. Along the way it passes the reader to the constructor of each
 * region type whose element starts. clone copies every field, cloning non-null parts, and toString
 * writes them back in a fixed region order that is independent of both the field order and the
 * order of the source elements.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class TableStyle 
{	
	/**
	 * Each part field stays null when its element is absent, and null fields are skipped by clone
	 * and toString.
	 */
	private ExtensionList extensionList;
	private Band1Horizontal band1Horizontal;
	private Band1Vertical band1Vertical;
	private Band2Horizontal band2Horizontal;
	private Band2Vertical band2Vertical;
	private FirstColumn firstColumn;
	private FirstRow firstRow;
	private LastColumn lastColumn;
	private LastRow lastRow;
	private NortheastCell northeastCell;
	private NorthwestCell northwestCell;
	private SoutheastCell southeastCell;
	private SouthwestCell southwestCell;
	private TableBackground tableBackground;
	private WholeTable wholeTable;
	/**
	 * id and name map to the styleId and styleName attributes; either is null when the attribute
	 * was missing.
	 */
	private String id;
	private String name;
	
	public TableStyle()
	{
		
	}
	
	/**
	 * Unlike the parsing constructors of the cell style classes, this one is public.
	 */
	public TableStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes are read before the loop moves the reader, so the current event must be the
	 * tblStyle start element. A null namespace argument makes the lookup match styleId and
	 * styleName whatever namespace the attribute carries, and a missing attribute yields null.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String startLocalName = "tblStyle";

		id = reader.get().getAttributeValue(null, "styleId");
		name = reader.get().getAttributeValue(null, "styleName");
		
		// Each pass tests the current event against the fourteen region names and extLst, lets a
		// matching constructor consume its element, checks for the tblStyle end, and only then
		// steps forward. For example, a tblStyle with wholeTbl then firstRow creates WholeTable on
		// the wholeTbl start, later FirstRow on the firstRow start, and stops on the tblStyle end.
		// A second wholeTbl would replace the first.
		while(true)
		{ 		
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band1H") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				band1Horizontal = new Band1Horizontal(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band1V") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				band1Vertical = new Band1Vertical(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band2H") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				band2Horizontal = new Band2Horizontal(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("band2V") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				band2Vertical = new Band2Vertical(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstCol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				firstColumn = new FirstColumn(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstRow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				firstRow = new FirstRow(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lastCol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				lastColumn = new LastColumn(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lastRow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				lastRow = new LastRow(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("neCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				northeastCell = new NortheastCell(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nwCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				northwestCell = new NorthwestCell(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("seCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				southeastCell = new SoutheastCell(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("swCell") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				southwestCell = new SouthwestCell(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tblBg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tableBackground = new TableBackground(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wholeTbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				wholeTable = new WholeTable(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }
			
			// Requires both the name tblStyle and the drawingml namespace. Nothing else ends the
			// loop, including the end events of the child regions.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Region parts and the extension list are cloned when present. id and name are assigned
	 * directly, since Java strings are immutable.
	 */
	public TableStyle clone()
	{
		TableStyle clone = new TableStyle();
		
		if(band1Horizontal != null)
		{
			clone.band1Horizontal = band1Horizontal.clone();
		}
		
		if(band1Vertical != null)
		{
			clone.band1Vertical = band1Vertical.clone();
		}
		
		if(band2Horizontal != null)
		{
			clone.band2Horizontal = band2Horizontal.clone();
		}
		
		if(band2Vertical != null)
		{
			clone.band2Vertical = band2Vertical.clone();
		}
		
		if(firstColumn != null)
		{
			clone.firstColumn = firstColumn.clone();
		}
		
		if(firstRow != null)
		{
			clone.firstRow = firstRow.clone();
		}
		
		if(lastColumn != null)
		{
			clone.lastColumn = lastColumn.clone();
		}
		
		if(lastRow != null)
		{
			clone.lastRow = lastRow.clone();
		}
		
		if(northeastCell != null)
		{
			clone.northeastCell = northeastCell.clone();
		}
		
		if(northwestCell != null)
		{
			clone.northwestCell = northwestCell.clone();
		}
		
		if(southeastCell != null)
		{
			clone.southeastCell = southeastCell.clone();
		}
		
		if(southwestCell != null)
		{
			clone.southwestCell = southwestCell.clone();
		}
		
		if(tableBackground != null)
		{
			clone.tableBackground = tableBackground.clone();
		}
		
		if(wholeTable != null)
		{
			clone.wholeTable = wholeTable.clone();
		}
		
		clone.id = id;		
		clone.name = name;
		
		if(extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Each attribute is written only when non-null, with its value passed through
		// Util.encodeEscapeCharacters. An empty string still produces the attribute, with an empty
		// value.
		String attributes = "";
		
		if(id != null)
		{
			attributes += " styleId=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if(name != null)
		{
			attributes += " styleName=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// No xmlns declaration is written, so the a prefix needs a binding in the enclosing
		// markup.
		String stringValue = "<a:tblStyle" + attributes +  ">";
		
	    // Regions are appended in this fixed sequence: background, whole table, horizontal then
	    // vertical bands, last and first column, last row, southeast and southwest cells, first
	    // row, northeast and northwest cells, then the extension list. Reordering these blocks
	    // changes the emitted XML.
	    if (tableBackground != null)
	    {
	    	stringValue += tableBackground.toString();
	    }

	    if (wholeTable != null)
	    {
	    	stringValue += wholeTable.toString();
	    }

	    if (band1Horizontal != null)
	    {
	    	stringValue += band1Horizontal.toString();
	    }

	    if (band2Horizontal != null)
	    {
	    	stringValue += band2Horizontal.toString();
	    }

	    if (band1Vertical != null)
	    {
	    	stringValue += band1Vertical.toString();
	    }

	    if (band2Vertical != null)
	    {
	    	stringValue += band2Vertical.toString();
	    }

	    if (lastColumn != null)
	    {
	    	stringValue += lastColumn.toString();
	    }

	    if (firstColumn != null)
	    {
	    	stringValue += firstColumn.toString();
	    }

	    if (lastRow != null)
	    {
	    	stringValue += lastRow.toString();
	    }

	    if (southeastCell != null)
	    {
	    	stringValue += southeastCell.toString();
	    }

	    if (southwestCell != null)
	    {
	    	stringValue += southwestCell.toString();
	    }

	    if (firstRow != null)
	    {
	    	stringValue += firstRow.toString();
	    }

	    if (northeastCell != null)
	    {
	    	stringValue += northeastCell.toString();
	    }

	    if (northwestCell != null)
	    {
	    	stringValue += northwestCell.toString();
	    }

	    // The extension list goes through toXml with the tag name. For example, a style with only
	    // an extension list and no id or name serialises as "<a:tblStyle>" plus that output plus
	    // "</a:tblStyle>".
	    if (extensionList != null)
        {
            stringValue += extensionList.toXml("a:extLst");
        }
		
	    stringValue += "</a:tblStyle>";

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

	public Band1Horizontal getBand1Horizontal() 
	{
		return band1Horizontal;
	}

	/**
	 * Like every setter here, this accepts null, which removes the part from later clone and
	 * toString output.
	 */
	public void setBand1Horizontal(Band1Horizontal band1Horizontal) 
	{
		this.band1Horizontal = band1Horizontal;
	}

	public Band1Vertical getBand1Vertical() 
	{
		return band1Vertical;
	}

	public void setBand1Vertical(Band1Vertical band1Vertical) 
	{
		this.band1Vertical = band1Vertical;
	}

	public Band2Horizontal getBand2Horizontal() 
	{
		return band2Horizontal;
	}

	public void setBand2Horizontal(Band2Horizontal band2Horizontal) 
	{
		this.band2Horizontal = band2Horizontal;
	}

	public Band2Vertical getBand2Vertical() 
	{
		return band2Vertical;
	}

	public void setBand2Vertical(Band2Vertical band2Vertical) 
	{
		this.band2Vertical = band2Vertical;
	}

	public FirstColumn getFirstColumn() 
	{
		return firstColumn;
	}

	public void setFirstColumn(FirstColumn firstColumn) 
	{
		this.firstColumn = firstColumn;
	}

	public FirstRow getFirstRow() 
	{
		return firstRow;
	}

	public void setFirstRow(FirstRow firstRow) 
	{
		this.firstRow = firstRow;
	}

	public LastColumn getLastColumn() 
	{
		return lastColumn;
	}

	public void setLastColumn(LastColumn lastColumn) 
	{
		this.lastColumn = lastColumn;
	}

	public LastRow getLastRow() 
	{
		return lastRow;
	}

	public void setLastRow(LastRow lastRow) 
	{
		this.lastRow = lastRow;
	}

	public NortheastCell getNortheastCell() 
	{
		return northeastCell;
	}

	public void setNortheastCell(NortheastCell northeastCell) 
	{
		this.northeastCell = northeastCell;
	}

	public NorthwestCell getNorthwestCell() 
	{
		return northwestCell;
	}

	public void setNorthwestCell(NorthwestCell northwestCell) 
	{
		this.northwestCell = northwestCell;
	}

	public SoutheastCell getSoutheastCell() 
	{
		return southeastCell;
	}

	public void setSoutheastCell(SoutheastCell southeastCell) 
	{
		this.southeastCell = southeastCell;
	}

	public SouthwestCell getSouthwestCell() 
	{
		return southwestCell;
	}

	public void setSouthwestCell(SouthwestCell southwestCell) 
	{
		this.southwestCell = southwestCell;
	}

	public TableBackground getTableBackground() 
	{
		return tableBackground;
	}

	public void setTableBackground(TableBackground tableBackground) 
	{
		this.tableBackground = tableBackground;
	}

	public WholeTable getWholeTable() 
	{
		return wholeTable;
	}

	public void setWholeTable(WholeTable wholeTable) 
	{
		this.wholeTable = wholeTable;
	}

	/**
	 * Returns the raw styleId text, not the escaped form that toString writes.
	 */
	public String getId() 
	{
		return id;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}	
}

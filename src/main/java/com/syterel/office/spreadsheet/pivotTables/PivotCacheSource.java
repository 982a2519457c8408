/*
 * Reads a cacheSource element, with its type and connectionId attributes and optional
 * worksheetSource child, and writes it back as markup. parse takes the attributes from the start
 * tag, then walks the stream, handing any worksheetSource element to WorksheetSource, until the
 * matching end tag. clone copies the attributes and clones the child. toString omits any attribute
 * still in its absent state.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class PivotCacheSource 
{
	private WorksheetSource worksheetSource;
	/**
	 * -1 means no connectionId, and type NONE means no type attribute; toString writes neither in
	 * that state.
	 */
	private int connectionIndex = -1;
	private SourceType type = SourceType.NONE;
	
	public PivotCacheSource()
	{
		
	}
	
	/**
	 * The reader must be on the cacheSource start element, since its attributes are read from the
	 * current event. On return it sits on the matching end tag.
	 */
	PivotCacheSource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cacheSource";
		
		// Read before any next() call, while the current event is still the start tag.
		String connectionIndexAttribute = reader.get().getAttributeValue(null, "connectionId");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		
		if(connectionIndexAttribute != null && connectionIndexAttribute.length() > 0)
		{
			// Non-numeric text makes Integer.parseInt throw NumberFormatException out of the
			// constructor.
			connectionIndex = Integer.parseInt(connectionIndexAttribute);
		}
		
		if(typeAttribute != null && typeAttribute.length() > 0)
		{
			type = SpreadsheetEnumUtil.parseSourceType(typeAttribute);
		}
		
		// Each pass checks the current event and then advances. A second worksheetSource element
		// would replace the first.
		while(true)
		{	
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if(reader.get().getLocalName().equals("worksheetSource") && reader.get().getNamespaceURI().equals(Util.S))
				{
					worksheetSource =new WorksheetSource(reader);	   
				}
			}
			
            // The first cacheSource end tag in the Util.S namespace stops the walk, whatever the
            // nesting depth.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                	break;
                }
            }

            reader.get().next();
		}
	}
	
	/**
	 * worksheetSource is copied through its own clone, so the two objects share no mutable child.
	 */
	@Override
	public PivotCacheSource clone()
	{
		PivotCacheSource clone  = new PivotCacheSource();
		
		clone.connectionIndex = this.connectionIndex;
		clone.type = this.type;
		
		if(this.worksheetSource != null)
		{
			clone.worksheetSource = this.worksheetSource.clone();
		}
	
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(type != SourceType.NONE)
		{
			attributes += (" type=\"" + SpreadsheetEnumUtil.parseSourceType(type) + "\"");
		}
		
		// Because the test is > -1, 0 is written. For example, connectionIndex 2 with type NONE
		// and no child gives <cacheSource connectionId="2"></cacheSource>.
		if(connectionIndex > -1)
		{
			attributes += (" connectionId=\"" + connectionIndex + "\"");
		}
		
		String stringValue =  "<cacheSource" + attributes + ">";
		
		if(worksheetSource != null)
		{
			stringValue += worksheetSource.toString();
		}
		
		stringValue += "</cacheSource>";

		return stringValue;
	}
	
	public WorksheetSource getWorksheetSource() 
	{
		return worksheetSource;
	}
	
	/**
	 * Stores the given object itself; null drops the child from toString output.
	 */
	public void setWorksheetSource(WorksheetSource worksheetSource) 
	{
		this.worksheetSource = worksheetSource;
	}
	
	public int getConnectionIndex() 
	{
		return connectionIndex;
	}
	
	public void setConnectionIndex(int connectionIndex) 
	{
		this.connectionIndex = connectionIndex;
	}
	
	public SourceType getType() 
	{
		return type;
	}
	
	public void setType(SourceType type) 
	{
		this.type = type;
	}
}

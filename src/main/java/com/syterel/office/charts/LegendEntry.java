package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/** This element specifies a legend entry formatting and positioning overrides on a chart.
 *
 */
public class LegendEntry
{
	LegendEntry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public LegendEntry()
	{
		
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startElementLocalName = "legendEntry";
		
		   while (true)
	        {
	            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	            {
		            String valueAttribute = reader.get().getAttributeValue(null, "val");
		            
		            // Unlike other flags here, a delete element with a missing or empty val counts
		            // as true rather than unset.
		            if (valueAttribute != null && valueAttribute.length() > 0)
		            {
		            	delete = ChartsEnumUtil.parseBoolean(valueAttribute);
		            }
		            else
		            {
		            	delete = true;
		            }
	         	}
	            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	    		{
	    			String valueAttribute = reader.get().getAttributeValue(null, "val");
	                 
	                if (valueAttribute != null && valueAttribute.length() > 0)
	                {
	                    // A val that is not an integer throws NumberFormatException out of the
	                    // constructor.
	                    index = Integer.parseInt(valueAttribute);
	                }
	          	}
	            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	        	{
	                textProperties = new TextProperties(reader);
	          	}

	        	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
	        		break;
		        }

	            reader.get().next();
	        } 
	}
	
	/** Gets deep copy of LegendEntry instance.
	 *  
	 * @return Deep copy of LegendEntry instance
	 */
	public LegendEntry clone()
	{
		// textProperties is set at construction and has no setter, so it is never null here.
		LegendEntry clone = new LegendEntry();
	
	    clone.delete = delete;
	    clone.index = index;
	    clone.textProperties = textProperties.clone();
	   	    
	    return clone;
	}

	public String toString()
	{
		String stringValue = "<c:legendEntry>";
		
		// -1, or any negative index, means unset, and no idx element is written. Output order is
		// idx, delete, then txPr.
		if (index > -1)
		{
			stringValue += "<c:idx val=\"" + index + "\" />";
		}
		
		if (delete != null)
	  	{
			stringValue += delete == true ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />"; 
		}
		
		String textPropertiesString = textProperties.toString();
		if (!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		stringValue += "</c:legendEntry>";
		
		return stringValue;
	}
	
	/** Gets whether this legend entry deletes the associated entry (index) from the legend.
	 */
	public boolean isDelete()
	{
		// A null delete reads as false. setDelete always makes the element appear in the output.
		return this.delete != null ? this.delete : false;
	}
	
	/** Sets whether this legend entry deletes the associated entry (index) from the legend.
	 */
	public void setDelete(boolean value)
	{
		this.delete = value;
	}
	
	/** Gets index of chart data object, in its parent collection, that this object applies to.
	 */
	public int getIndex()
	{
		return this.index;
	}
	
	/** Sets index of chart data object, in its parent collection, that this object applies to.
	 */
	public void setIndex(int value)
	{
		this.index = value;
	}
	
	/** Gets text properties.
	 */
	public TextProperties getTextProperties()
	{
		return this.textProperties;
	}
	
	private Boolean delete;
	/**
	 * -1 marks the index as not yet set.
	 */
	private int index = -1;
	private TextProperties textProperties = new TextProperties();	
}

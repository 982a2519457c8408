/*
 * Holds a diagram's styleData element: an optional nested data model and a useDef flag. The reader
 * constructor reads the flag from the current start element, then walks events to the styleData
 * end tag in the diagram namespace, passing any dataModel start element to DataModel's reader
 * constructor; toString writes the same structure back.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class StyleData 
{
	private DataModel dataModel;
	/**
	 * False by default and when the attribute is missing or empty; toString writes useDef only
	 * when true, as "1", so false is expressed by leaving the attribute out.
	 */
	private boolean useDefault;
	
	public StyleData()
    {
    }
	
	StyleData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "styleData";
		
		String useDefaultString = reader.get().getAttributeValue(null, "useDef");
		
		if(useDefaultString != null && useDefaultString.length() > 0)
		{
			useDefault = DiagramsEnumUtil.parseBoolean(useDefaultString);
		}
		
		while(true)
		{
			// A second dataModel element would replace the first.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				dataModel = new DataModel(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	public StyleData clone() 
	{
		StyleData styleData = new StyleData();
		
		if(dataModel != null)
		{
			styleData.dataModel = dataModel.clone();
		}
		
		styleData.useDefault = useDefault;
		
		return styleData;
	}
	
	public String toString() 
	{
		String attributesString = "";

		if(useDefault)
		{
			attributesString += " useDef=\"1\"";
		}
		
		String xml = "<dgm:styleData" + attributesString + ">";
		
		if(dataModel != null)
		{
			xml += dataModel.toString(); 
		}
		
		xml += "</dgm:styleData>";
		
		return xml;
	}

	public DataModel getDataModel() 
	{
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) 
	{
		this.dataModel = dataModel;
	}

	public boolean isDefault()
	{
		return useDefault;
	}

	public void setDefault(boolean use)
	{
		this.useDefault = use;
	}
}

/*
 * Models a clrData element, which holds an optional data model and a useDef flag. It is read from
 * a reader positioned on the clrData start element and written back as a dgm-prefixed fragment.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ColorTransformSampleData
{
	private DataModel dataModel;
	private boolean useDefault;

	public ColorTransformSampleData()
	{
	}
	
	ColorTransformSampleData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// An absent or empty useDef leaves the flag at its default false; otherwise
		// DiagramsEnumUtil decides the value.
		String useDefaultString = reader.get().getAttributeValue(null, "useDef");
		
		if(useDefaultString != null && useDefaultString.length() > 0)
		{
			useDefault = DiagramsEnumUtil.parseBoolean(useDefaultString);
		}
		
		// Examines the current event before advancing and stops on the clrData end element,
		// leaving the reader there. If several dataModel children occur, the last one wins.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				dataModel = new DataModel(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ColorTransformSampleData clone()
	{
		ColorTransformSampleData colorTransformSampleData = new ColorTransformSampleData();
		
		if(this.dataModel != null)
		{
			colorTransformSampleData.dataModel = this.dataModel.clone();
		}
		
		colorTransformSampleData.useDefault = this.useDefault;
		
		return colorTransformSampleData;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Only a true flag is written, as useDef="1", so a parsed false and an absent attribute
		// both come back out with no attribute.
		if(useDefault)
		{
			attributes += " useDef=\"1\"";
		}
		
		String stringValue = "<dgm:clrData" + attributes + ">";
		
		if(dataModel != null)
		{
			stringValue += dataModel.toString();
		}
		
		stringValue += "</dgm:clrData>";
		
		return stringValue;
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
	
	public void setDefault(boolean useDefault)
	{
		this.useDefault = useDefault;
	}
}

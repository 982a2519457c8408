/*
 * Holds the sample data of a diagram definition: an optional data model and a useDef flag. The
 * package-private constructor reads both from a stream reader on a sampData element. clone copies
 * them with a deep copy of the data model, and toString writes them back as a dgm:sampData
 * element.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SampleData {

	private DataModel dataModel;
	private boolean useDefault;
	
	public SampleData() {
		
	}
	
	SampleData(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String startLocalName = "sampData";
		
		// A missing or empty useDef attribute leaves useDefault at false.
		String value = reader.get().getAttributeValue(null, "useDef");
		
		if(value != null && value.length() > 0)
		{
			useDefault = DiagramsEnumUtil.parseBoolean(value);
		}
		
		// Scans forward until the sampData end element. A dataModel start element in the diagram
		// namespace hands the reader to the DataModel constructor, and the event the reader is
		// left on is then tested for the sampData end before the reader advances.
		while(true)
        {
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataModel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
            	dataModel = new DataModel(reader);
            }
            
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	public SampleData clone()
	{
		SampleData copy = new SampleData();
		
		if(dataModel != null)
		{
			copy.dataModel = dataModel.clone();
		}
		
		copy.useDefault = useDefault;
        
        return copy;
	}

	public String toString()
	{
		String tagName = "dgm:sampData";
        String namespaces = "";
	    String attributes = "";
	    
	    // useDef is written only as 1 and only when true, so an explicit false in the input and an
	    // absent attribute give the same output.
	    if(useDefault)
	    {
	    	attributes += " useDef=\"1\"";
	    }
	    
	    String stringValue = "<" + tagName + namespaces + attributes + ">";
        
        if(dataModel != null)
	    {
        	stringValue += dataModel.toString();
	    }
        
        stringValue += "</" + tagName + ">";
                
        return stringValue;
	}
	
	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public boolean isDefault() {
		return useDefault;
	}

	public void setDefault(boolean useDefault) {
		this.useDefault = useDefault;
	}
}

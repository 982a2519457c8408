/*
 * Reads a chart layout element from a shared XML stream reader into an optional manual layout and
 * an optional extension list, and writes it back as an XML string with the c: prefix. The
 * package-private constructor parses from the reader's current position. Clone and toString each
 * handle only the children that are present, and both fields stay null when the input lacks them.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

/** This element specifies the layout of a chart element.
 * 
 */
public class Layout
{
	/**
	 * Expects the reader to be inside a layout element; once the loop finds the closing tag, the
	 * reader is left on that end tag.
	 */
	Layout(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public Layout()
	{
		
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startElementLocalName = "layout";
		
		   // Walks the stream one event at a time. A recognized child start tag is handed to that
		   // child's constructor, which reads from the same reader, and any other event is stepped
		   // over.
		   while (true)
	        {
	            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("manualLayout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	            {
		            manualLayout = new ManualLayout(reader);
	            }
	            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	        	{
	            	extensionList = new ExtensionList(reader);
	         	}

	        	// Tested after the child branches in the same pass, so the loop stops without
	        	// advancing. Only a layout end tag in the chart namespace ends it.
	        	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
	        		break;
		        }

	            reader.get().next();
	        } 
	}
	
	/** Gets deep copy of Layout instance.
	 *  
	 * @return Deep copy of Layout instance
	 */
	public Layout clone()
	{
		// Null children stay null in the copy, so the copy serializes to the same set of elements.
		Layout clone = new Layout();
	
	    if (manualLayout != null)
	    {
	    	clone.manualLayout = manualLayout.clone();
	    }
	    
	    if (extensionList != null)
	    {
	    	clone.extensionList = extensionList.clone();
	    }
	   	    
	    return clone;
	}

	public String toString()
	{
		// With neither child set, the result is just the empty pair <c:layout></c:layout>.
		String stringValue = "<c:layout>";
						
		if (manualLayout != null)
		{
			stringValue += manualLayout.toString();
		}
		
		if (extensionList != null)
	    {
	    	stringValue += extensionList.toXml("c:extLst");
	    }
		
		stringValue += "</c:layout>";
		
		return stringValue;
	}
	
	/** Gets the extension list for this element.
	 */
	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}
	
	/** Sets the extension list for this element.
	 */
	public void setExtensionList(ExtensionList value)
	{
		this.extensionList = value;
	}
	
	/** Gets manual layout.
	 */
	public ManualLayout getManualLayout()
	{
		return this.manualLayout;
	}
	
	/** Sets manual layout.
	 */
	public void setManualLayout(ManualLayout value)
	{
		this.manualLayout = value;
	}
	
	private ManualLayout manualLayout;
	private ExtensionList extensionList;	
}

/*
 * Reads and writes the nvGrpSpPr element, which combines a cNvPr part and a cNvGrpSpPr part. Both
 * fields start as empty objects, and parse replaces each one when its child element appears, so
 * clone and toString can use them without null checks. toString always writes cNvPr before
 * cNvGrpSpPr, whatever order the input used.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualProperties 
{
    /**
     * Set here so that an instance built with the no-argument constructor, or from an element
     * lacking one of the children, still has a value to serialise and clone.
     */
    private GroupShapeNonVisualDrawingProperties nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties();
    private NonVisualDrawingProperties nonVisualProperties = new NonVisualDrawingProperties();

	GroupShapeNonVisualProperties()
	{		
	}	
	
	GroupShapeNonVisualProperties(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		parse(xmlStreamReader);		
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String startLocalName = "nvGrpSpPr";

		while (true)
		{
			// GroupShapeNonVisualDrawingProperties returns with the reader on its own end element,
			// and this loop then steps past it with the next call below.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null)
			{							
				if (xmlStreamReader.get().getLocalName().equals("cNvGrpSpPr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties(xmlStreamReader);                        	
				}
				else if (xmlStreamReader.get().getLocalName().equals("cNvPr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					nonVisualProperties = new NonVisualDrawingProperties(xmlStreamReader);                      	
				}
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(startLocalName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * Both parts are cloned without a null check; neither field is ever null, since each starts
	 * with an instance and is only reassigned from a constructor.
	 */
	@Override
	public GroupShapeNonVisualProperties clone()
	{
		GroupShapeNonVisualProperties clone = new GroupShapeNonVisualProperties();
		clone.nonVisualDrawingProperties = this.nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = this.nonVisualProperties.clone();

		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "<a:nvGrpSpPr>";

		String prString = nonVisualProperties.toString();
		stringValue += prString;

		String propertiesString = nonVisualDrawingProperties.toString();
		stringValue += propertiesString;

		stringValue += "</a:nvGrpSpPr>";

		return stringValue;
	}

	/**
	 * Matches only the exact text of an nvGrpSpPr element with no children; a null value throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<a:nvGrpSpPr></a:nvGrpSpPr>"))
		{
			return true;
		}

		return false;
	}
	
	GroupShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	NonVisualDrawingProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}

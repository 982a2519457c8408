/*
 * Models the cdr:nvGrpSpPr element, which pairs a cNvPr child (NonVisualProperties) with a
 * cNvGrpSpPr child (GroupShapeNonVisualDrawingProperties). Both fields start as empty instances,
 * and parsing only ever replaces them with new objects, so clone and toString call into them
 * without null checks. The reading constructor walks the stream to the closing nvGrpSpPr tag and
 * builds each child it meets. toString always writes cNvPr before cNvGrpSpPr, whatever order they
 * were read in.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualProperties
{
	/**
	 * Default instances let an nvGrpSpPr that lacks either child still clone and serialize; a
	 * child read later replaces the default.
	 */
	private GroupShapeNonVisualDrawingProperties nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties();
	private NonVisualProperties                  nonVisualProperties = new NonVisualProperties();


	GroupShapeNonVisualProperties()
	{

	}
		
	/**
	 * The reader must be at or before the nvGrpSpPr start tag; parsing ends with it on the
	 * matching end tag.
	 */
	GroupShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "nvGrpSpPr"; 
		
		while (true)
        {
			// Unlike the children in the other classes here, both children are matched in the
			// chartDrawing namespace, not the drawingml main one. If a child appears twice, the
			// later one wins.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
            	nonVisualDrawingProperties = new GroupShapeNonVisualDrawingProperties(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
            	nonVisualProperties = new NonVisualProperties(reader);
            }

            // This end tag is the loop's only exit, so the closing nvGrpSpPr must appear in the
            // stream.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }

            reader.get().next();
        }
	}	
	
	@Override
	public GroupShapeNonVisualProperties clone()
    {
		GroupShapeNonVisualProperties clone = new GroupShapeNonVisualProperties();
        
		// Both fields are never null, because they are initialised at declaration and parse only
		// assigns new objects to them.
		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
        clone.nonVisualProperties = nonVisualProperties.clone();
        
        return clone;
    }
	
	@Override
	public String toString()
	{
		String stringValue = "<cdr:nvGrpSpPr>";
		
		// cNvPr is written first, then cNvGrpSpPr, fixing the child order in the output.
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;
		
		stringValue += "</cdr:nvGrpSpPr>";
		
		return stringValue;
	}
	
	/**
	 * Matches only the exact bare tag pair; any content, attribute or whitespace gives false.
	 */
	static boolean isEmpty(String value)
    {
        if (value.equals("<cdr:nvGrpSpPr></cdr:nvGrpSpPr>"))
        {
            return true;
        }
        
        return false;
    }


	GroupShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}


	NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}

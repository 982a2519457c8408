/*
 * Reads and writes the cdr:cNvGrpSpPr element of a chart drawing, which holds an optional
 * group-shape locking child and an optional extension list. The reading constructor walks the
 * stream forward until the closing cNvGrpSpPr tag in the chartDrawing namespace and hands each
 * matching drawingml child to its own reading constructor. clone deep-copies whichever children
 * are set. toString writes them back, locking first and then the extension list. isEmpty tests a
 * serialized string against the tag pair with nothing inside.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GroupShapeLocking;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualDrawingProperties
{
	/**
	 * Null when the element had no grpSpLocks child; toString then leaves it out.
	 */
	private GroupShapeLocking      locking;
	private ExtensionList          extensionList;


	public GroupShapeNonVisualDrawingProperties()
	{

	}
		
	/**
	 * The reader must be at or before the cNvGrpSpPr start tag; parse stops with the reader on the
	 * matching end tag and does not step past it.
	 */
	GroupShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cNvGrpSpPr"; 
		
		// The loop exits only on the cNvGrpSpPr end tag. Other elements and events are stepped
		// over without being stored.
		while (true)
        {
            // Each child constructor gets the same reader and advances it itself. The end-tag
            // check and next() below then act on wherever the child left it. A repeated child
            // replaces the earlier one.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	locking = new GroupShapeLocking(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // Children are matched in the drawingml main namespace, but the closing tag is matched
            // in the chartDrawing namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }

            reader.get().next();
        }
	}	
	
	@Override
	public GroupShapeNonVisualDrawingProperties clone()
    {
		GroupShapeNonVisualDrawingProperties clone = new GroupShapeNonVisualDrawingProperties();
        
		if (locking != null)
        {
			clone.locking = locking.clone();
        }

		if (extensionList != null)
        {
			clone.extensionList = extensionList.clone();
        }

        return clone;
    }
	
	@Override
	public String toString()
	{
		String stringValue = "<cdr:cNvGrpSpPr>";
		
		if (locking != null)
        {
			stringValue += locking.toString();
        }
		
		if (extensionList != null)
        {
			// The a: prefix matches the drawingml namespace the extension list was read from.
			stringValue += extensionList.toXml("a:extLst");
        }
		
		stringValue += "</cdr:cNvGrpSpPr>";
		
		return stringValue;
	}
	
	/**
	 * True only for the exact bare tag pair that toString yields when both children are null. Any
	 * attribute or whitespace gives false, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
    {
        if (value.equals("<cdr:cNvGrpSpPr></cdr:cNvGrpSpPr>"))
        {
            return true;
        }
        
        return false;
    }


	GroupShapeLocking getLocking()
	{
		return locking;
	}


	void setLocking(GroupShapeLocking locking)
	{
		this.locking = locking;
	}
}

/*
 * Models a DrawingML group shape: non-visual properties, group shape properties, an ordered list
 * of child elements and an optional extension list. Parsing walks XML events from the grpSp start
 * tag and hands each recognized child start element to that type's reading constructor. Children
 * are appended in document order, and nested groups recurse through the same parse. clone
 * deep-copies every part, and toString writes them in a fixed order: non-visual properties, shape
 * properties, children, then the extension list. The locking, ID, name, description and hidden
 * accessors reach into the non-visual properties object instead of keeping their own state.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class GroupShape implements IGroupElement
{
	/**
	 * Both properties start as defaults and are only ever replaced by new instances, so clone and
	 * toString can call them without null checks.
	 */
	private GroupShapeNonVisualProperties nonVisualProperties = new GroupShapeNonVisualProperties();
	private GroupShapeProperties shapeProperties = new GroupShapeProperties();
	/**
	 * Order here is the output order of toString, and the list is handed out live through
	 * getElements.
	 */
	private List<IGroupElement> elements = new ArrayList<IGroupElement>();
	
	/**
	 * Stays null unless an extLst element is read or a setter supplies one; clone and toString
	 * skip it when null.
	 */
	private ExtensionList extensionList;
	
	public GroupShape()
	{
		
	}
	
	GroupShape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		boolean nestedGroupJustRead = false;
		
		String startLocalName = "grpSp";

        // Moves off the grpSp start tag the caller left the reader on; otherwise the grpSp branch
        // below would treat the group's own start tag as a nested group and recurse.
        reader.get().next();
        			
		while (true)
		{
            nestedGroupJustRead = false;
            
            // Each branch passes the reader, positioned on the child's start tag, to that type's
            // constructor; the end check and next() below then carry on the walk, and unrecognized
            // events are stepped over.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualProperties = new GroupShapeNonVisualProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeProperties = new GroupShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				ConnectionShape element = new ConnectionShape(reader);
				elements.add(element);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                GraphicFrame element = new GraphicFrame(reader);
                elements.add(element);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The nested parse returns on the nested group's closing grpSp tag, which has the
                // same name this loop stops on; stepping past it and continuing skips the end
                // check so the outer group does not close early.
                GroupShape element = new GroupShape(reader);
                elements.add(element);
                nestedGroupJustRead = true;
                reader.get().next();
                continue;
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GvmlPicture element = new GvmlPicture(reader);
				elements.add(element);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shape element = new Shape(reader);
				elements.add(element);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                TextShape element = new TextShape(reader);
                elements.add(element);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Stops on this group's own closing tag in the drawingml main namespace and leaves the
			// reader there for the caller.
			if (!nestedGroupJustRead && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public GroupShape clone()
	{ 
		GroupShape copy = new GroupShape();
		
		copy.nonVisualProperties = nonVisualProperties.clone();
		copy.shapeProperties = shapeProperties.clone();
        
        for (IGroupElement element : elements)
        {
            // Each child is copied through its own clone, keeping list order, so the copy shares
            // no child objects with the original.
            copy.elements.add(element.clone());
        }
                		
		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<a:grpSp>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue = stringValue + nonVisualPropertiesString;
				
		String shapePropertiesString = shapeProperties.toString();
		stringValue = stringValue + shapePropertiesString;

        // For example, children [Shape, GroupShape] produce an a:sp element followed by a nested
        // a:grpSp, both placed after the properties markup.
        for (int i = 0; i < elements.size(); i++)
        {
            stringValue = stringValue + elements.get(i).toString();
        }
    
		if (extensionList != null)
		{
			// The extension list is given the tag name to write, here a:extLst.
			stringValue = stringValue + extensionList.toXml("a:extLst");
		}
		
		stringValue = stringValue + "</a:grpSp>";
		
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
	
	public GroupShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}
	
	/**
	 * The returned list is live: adding or removing entries changes what clone and toString
	 * produce.
	 */
	public List<IGroupElement> getElements()
	{
		return elements;
	}
		
	public GroupShapeLocking getLocking()
	{
		// Locking is read from the non-visual drawing properties part and written back there by
		// the setter.
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}
	
	public void setLocking(GroupShapeLocking locking)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);;
	}
	
	public String getID()
	{
		// ID, name, description and hidden all pass straight through to the nested
		// NonVisualDrawingProperties, so their setters edit that object directly.
		return nonVisualProperties.getNonVisualProperties().getID();
	}
	
	public void setID(String id)
	{
		nonVisualProperties.getNonVisualProperties().setID(id);
	}
	
	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}
	
	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}
	
	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}
	
	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}
	
	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}
	
	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}

}

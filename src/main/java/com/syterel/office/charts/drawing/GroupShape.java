/*
 * Reads and writes a chart-drawing group (cdr:grpSp): its non-visual properties, group shape
 * properties and an ordered list of child elements. Children may be connection shapes, graphic
 * frames, pictures, shapes or further groups. Parsing recurses into nested groups, and each child
 * parser leaves the reader on its own end tag. toString writes the two property elements and then
 * every child in list order, and clone deep-copies the whole tree.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.GroupShapeLocking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class GroupShape implements IGroupElement, IAnchorElement {
	
	private GroupShapeNonVisualProperties nonVisualProperties = new GroupShapeNonVisualProperties();  
	private GroupShapeProperties shapeProperties  = new GroupShapeProperties();
	/**
	 * Kept in document order. getElements returns this live list, so edits through it change what
	 * toString writes and what clone copies.
	 */
	private List<IGroupElement> elements = new ArrayList<IGroupElement>();  
	
	public GroupShape() {
		
	}
	
	/**
	 * The reader must be on the grpSp start element; the constructor returns with it on the
	 * matching end element.
	 */
	GroupShape(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException { 
		String startLocalName = "grpSp";	 
		
		boolean nestedGroupJustRead = false;
		
		// Moves off this group's own grpSp start tag first. Otherwise the grpSp branch below would
		// match it and keep recursing into new groups.
		reader.get().next();
		
		while (true) {
			nestedGroupJustRead = false;
			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				nonVisualProperties = new GroupShapeNonVisualProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				shapeProperties = new GroupShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				ConnectionShape element = new ConnectionShape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				GraphicFrame element = new GraphicFrame(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				GroupShape element = new GroupShape(reader);
				elements.add(element);
				nestedGroupJustRead = true; // step past the nested group's end element
				reader.get().next();
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				Picture element = new Picture(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				Shape element = new Shape(reader);
				elements.add(element);
			} 

			// The other children end on tags with different names, so this matches only this
			// group's own end tag. The break leaves the reader there for the caller.
			if (!nestedGroupJustRead && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}
			
			reader.get().next();
		} 
	}
		
	public GroupShape clone() {
		GroupShape clone = new GroupShape();
		
		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.shapeProperties = shapeProperties.clone();
		
		// Each child is cloned through IGroupElement, so nested groups copy their own children
		// recursively.
		for (IGroupElement element : elements) {
			clone.elements.add(element.clone());
		}
		
		return clone; 
	}
	
	public String toString() {
		String stringValue = "<cdr:grpSp>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		
		stringValue += nonVisualPropertiesString;
		
		String shapePropertiesString = shapeProperties.toString();
		
		stringValue += shapePropertiesString;

        // With an empty list, only the two property elements are written inside the wrapper.
        for (int i = 0; i < elements.size(); i++) {
            stringValue += elements.get(i).toString();
        }
        
        stringValue += "</cdr:grpSp>";
		
		return stringValue;
	}
	
	public GroupShapeProperties getShapeProperties() {
		return shapeProperties;
	}
	
	public List<IGroupElement> getElements() {
		return elements;
	}
	
	public GroupShapeLocking getLocking() {
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	public void setLocking(GroupShapeLocking locking) {
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	public String getID() {
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	public void setID(String id) {
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

	public String getName() {
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name) {
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	public String getDescription() {
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description) {
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	public boolean isHidden() {
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden) {
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}

}

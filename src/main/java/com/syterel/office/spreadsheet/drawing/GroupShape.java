/*
 * Models a group shape in a spreadsheet drawing. It reads a grpSp element from a StAX stream into
 * its non-visual properties, its group shape properties and an ordered list of child elements,
 * then writes them back as xdr markup through toString. Parsing is recursive, because a nested
 * grpSp becomes another GroupShape that reads its own subtree before control returns here. Both
 * constructors give every holder a default, so the accessors for ID, name, description, hidden
 * flag and locking always reach a non-null non-visual part.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.GroupShapeLocking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class GroupShape implements IGroupElement, IAnchorElement {

	private GroupShapeNonVisualProperties nonVisualProperties;
	private GroupShapeProperties shapeProperties;
	private List<IGroupElement> elements;
	
	public GroupShape() {
		nonVisualProperties = new GroupShapeNonVisualProperties();
		shapeProperties = new GroupShapeProperties();
		elements = new ArrayList<IGroupElement>();
	}
	
	/**
	 * Expects the reader on the grpSp start element and leaves it on the matching grpSp end
	 * element; the nested-group branch in parse relies on that end position.
	 */
	GroupShape(InternalXMLStreamReader reader) throws XMLStreamException {
		nonVisualProperties = new GroupShapeNonVisualProperties();
		shapeProperties = new GroupShapeProperties();
		elements = new ArrayList<IGroupElement>();
		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "grpSp";
		
		boolean nestedGroupJustRead = false;
		
		// Steps off the grpSp start element first. Without this, the first pass would match the
		// grpSp branch and build a nested GroupShape on the same element, recursing without end.
		reader.get().next();
		
		while (true) {
			nestedGroupJustRead = false;

			// Each branch needs both the local name and the spreadsheetDrawing namespace to match,
			// so a same-named element from another namespace is ignored. A repeated nvGrpSpPr or
			// grpSpPr replaces the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualProperties = new GroupShapeNonVisualProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				shapeProperties = new GroupShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				ConnectionShape element = new ConnectionShape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				GraphicFrame element = new GraphicFrame(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				// The nested group's parse stops on its own grpSp end tag. The next() below steps
				// past that tag, and continue skips the end check, so the inner end tag is never
				// taken as this group's end.
				GroupShape element = new GroupShape(reader);
				elements.add(element);
				nestedGroupJustRead = true;
				reader.get().next();
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				Picture element = new Picture(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				Shape element = new Shape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
				// AlternateContent is not interpreted: its whole outer XML is kept as text, and
				// toString writes it back among the other children.
				VerbatimDrawingElement element = new VerbatimDrawingElement(RawXmlElement.read(reader.get()).getOuterXml());
				this.elements.add(element);
			}

			// Any other element is not stored, so it is absent from toString output; the loop just
			// advances through it token by token.
			if (nestedGroupJustRead == false && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Replaces the fresh group's default parts with clones and clones each child through
	 * IGroupElement, so nested groups are copied recursively in the same order.
	 */
	public GroupShape clone() {
		GroupShape clone = new GroupShape();
		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.shapeProperties = shapeProperties.clone();
		
		for (IGroupElement element:elements) {
			clone.elements.add(element.clone());
		}
		
		return clone;
	}
	
	/**
	 * Writes nvGrpSpPr, then grpSpPr, then each child in list order. The xdr prefix is written
	 * without a namespace declaration, so the enclosing markup must bind it.
	 */
	public String toString() {
		String stringValue = "<xdr:grpSp>";

		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;

		String shapePropertiesString = shapeProperties.toString();
		stringValue += shapePropertiesString;

		for (int i = 0; i < elements.size(); i++) {
			stringValue += elements.get(i).toString();
		}

		stringValue += "</xdr:grpSp>";
		return stringValue;
	}
	
	public GroupShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	/**
	 * Returns the live list, not a copy: adding or removing entries changes what toString writes
	 * and what clone copies.
	 */
	public List<IGroupElement> getElements() {
		return elements;
	}
	
	/**
	 * Returns null when no grpSpLocks element was read and none was set.
	 */
	public GroupShapeLocking getLocking() {
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}
	
	
	/**
	 * Passing null drops the grpSpLocks element from toString output.
	 */
	public void setLocking(GroupShapeLocking locking) {
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}
	
	/**
	 * ID, name, description and the hidden flag are all held by the cNvPr part, and each accessor
	 * here forwards to it.
	 */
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

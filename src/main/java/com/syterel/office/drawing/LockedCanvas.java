/*
 * Reads and writes a DrawingML lockedCanvas, a container with non-visual group properties, group
 * shape properties, an ordered list of child shapes and an optional extension list. Parsing walks
 * the stream and hands each recognized child element, with the shared reader, to its own class,
 * appending shapes to elements in document order. toString rebuilds the element in a fixed order
 * and clone deep-copies every part. The identity and locking accessors read and write through
 * nonVisualProperties.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class LockedCanvas extends GraphicObject {

	/**
	 * Both property fields start as objects rather than null, so clone and toString can use them
	 * even when the input had no such child.
	 */
	private GroupShapeNonVisualProperties nonVisualProperties = new GroupShapeNonVisualProperties();
	private GroupShapeProperties shapeProperties = new GroupShapeProperties();
	/**
	 * Child shapes are kept in the order they were read, and toString writes them in that order.
	 */
	private List<IGroupElement> elements = new ArrayList<IGroupElement>();
	private ExtensionList extensionList;
	
	/**
	 * Creates a default instance of LockedCanvas class
	 */
	public LockedCanvas() {
	}
	
	public LockedCanvas(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Children are matched in the main DrawingML namespace, while the end test below uses the
	 * lockedCanvas namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		final String startElementLocalName = "lockedCanvas";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				nonVisualProperties = new GroupShapeNonVisualProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				shapeProperties = new GroupShapeProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // Each shape kind becomes its own object and is appended; elements of unlisted
                // names are skipped.
                ConnectionShape element = new ConnectionShape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                GraphicFrame element = new GraphicFrame(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                GroupShape element = new GroupShape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Picture element = new Picture(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                Shape element = new Shape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                TextShape element = new TextShape(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// Because && binds tighter than ||, the loop stops either at the closing lockedCanvas
			// tag in its own namespace or when the stream has no further events.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas") || !reader.get().hasNext()) {
				break;
			}

			reader.get().next();

		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		// A fresh empty list is returned on each call, so adding to it does not change this
		// canvas.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public LockedCanvas clone() {
		LockedCanvas clone = new LockedCanvas();
		
		// These two fields are never null here: they start as objects, parse only replaces them
		// with newly built ones, and no setter exists for them.
		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.shapeProperties = shapeProperties.clone();

        // Each child is cloned, so the copy's list shares no shape objects with the original.
        for (IGroupElement element : elements) {
		    clone.elements.add(element.clone());
        }

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	@Override 
	public String toString() {

		String elementTagName = "lc:lockedCanvas";
		// The lc prefix is declared on this element itself, and the string also closes the start
		// tag.
		String slideXmlns = " xmlns:lc=\"http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas\">";

		String stringValue = "<" + elementTagName + slideXmlns;

		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;

		String shapePropertiesString = shapeProperties.toString();
		stringValue += shapePropertiesString;

        for (int i = 0; i < elements.size(); i++) {
            stringValue += elements.get(i).toString();
        }

		if (extensionList != null) {
			// The extension list is written with the a prefix and its own xmlns:a declaration,
			// since the start tag above declares only lc.
			stringValue += extensionList.toXml("a:extLst", " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"");
		}

		stringValue += "</" + elementTagName + ">";

		return stringValue;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

    public GroupShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    /**
     * This returns the live list, so callers can add or remove shapes directly.
     */
    public List<IGroupElement> getElements() {
        return elements;
    }

    /**
     * From here on, the identity and locking accessors pass straight through nonVisualProperties
     * to its nested property objects.
     */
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

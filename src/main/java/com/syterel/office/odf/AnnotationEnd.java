/*
 * Represents an office:annotation-end element that carries only an office:name value. Parsing
 * reads the name and skips forward to the element's end tag; toString writes the name back as a
 * self-closing element, and clone copies it.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class AnnotationEnd implements IParagraphContent {

	private String name;	
	private IContentElement parent;
	
	public AnnotationEnd() {
		
	}

	/**
	 * Expects the reader on the annotation-end start tag and returns with it on the matching end
	 * tag.
	 */
	public AnnotationEnd(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "annotation-end";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
		
		name = reader.get().getAttributeValue(startNamespaceURI, "name");

		// Any child content is stepped over and discarded, so it does not survive a round trip.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		// Has no children, so each call returns a new empty list.
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public AnnotationEnd clone() {
		// Only the name is copied; the clone's parent stays null.
		AnnotationEnd clone = new AnnotationEnd();
		clone.name = name;
		
		return clone;
	}

	@Override
	public String toString() {
		// office:name is always written, as an empty value when name is null.
		String attributes = " office:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "") + "\"";
				
		return "<office:annotation-end" + attributes + "/>";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

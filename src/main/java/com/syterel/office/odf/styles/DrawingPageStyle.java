/*
 * Models a style:style element of the drawing-page family. parse copies the common style
 * attributes into BaseStyle fields, turns style:map children into StyleMapping entries and keeps
 * other child elements raw. toString writes the raw children as inner markup through BaseStyle's
 * toString(String), and clone rebuilds the same state on a new instance.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DrawingPageStyle extends BaseStyle {
	/**
	 * Raw copies of children other than style:map, including any property elements, since this
	 * class has no typed model for them.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	
	public DrawingPageStyle() {
		family = StyleFamily.DRAWING_PAGE;
	}
	
	/**
	 * Sets only the family and name; other attributes keep BaseStyle's initial values.
	 */
	public DrawingPageStyle(String name) {
		family = StyleFamily.DRAWING_PAGE;
		this.name = name;
	}
	
	/**
	 * Expects the reader on the style:style start tag, because parse reads that tag's attributes
	 * before moving.
	 */
	DrawingPageStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		family = StyleFamily.DRAWING_PAGE;
		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String tag = "style";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// getAttributeValue yields null for any attribute absent from the tag, so missing
		// attributes leave these fields null.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

		// auto-update and default-outline-level are applied only when present and non-empty, so a
		// missing or blank attribute never reaches the Util parsers and the field keeps its prior
		// value.
		if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0 ) {
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}
		
		if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0) {
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}
		
		// Stops on the closing style:style tag without stepping past it; the opening tag matches
		// neither branch, so it is not stored as a child.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				StyleMapping styleMapping = new StyleMapping(reader);
				styleMappings.add(styleMapping);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(tag) || !reader.get().getNamespaceURI().equals(namespace))) {
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tag) && reader.get().getNamespaceURI().equals(namespace)) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public DrawingPageStyle clone() {
		DrawingPageStyle clone = new DrawingPageStyle();
		
		clone.className = className;
		clone.dataStyle = dataStyle;
		clone.displayName = displayName;
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.family = family;
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.name = name;
		clone.nextStyle = nextStyle;
		clone.outlineNumberingLevel = outlineNumberingLevel;
		clone.parentStyle = parentStyle;
		
		for(StyleMapping mapping : styleMappings) {
			clone.styleMappings.add(mapping.clone());
		}
		
		// Raw children are added by reference, so the clone and the original share the same
		// RawXmlElement objects, while each style mapping is cloned separately.
		clone.unknownChildren.addAll(unknownChildren);
		
		return clone;
	}
	
	@Override
	public String toString() {
		String innerXml = "";
		
		for (int i = 0; i < unknownChildren.size(); i++) {
			innerXml += unknownChildren.get(i).getOuterXml();
		}
		
		return super.toString(innerXml);
	}
}

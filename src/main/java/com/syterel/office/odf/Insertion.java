/*
 * Represents a tracked text:insertion change region, which keeps one office:change-info. parse
 * scans until the insertion's end tag and builds a ChangeInfo from the same reader whenever it
 * meets a change-info start tag; a later one replaces an earlier one. getContentElements exposes
 * the change info and its descendants as content elements. toString nests the change info's markup
 * inside the insertion tags.
 */
package com.syterel.office.odf;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Insertion implements IChangedRegionContent {
	private ChangeInfo changeInfo;
	private IContentElement parent;

	public Insertion() {

	}

	Insertion(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String END_TAG_NAME = "insertion";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("change-info") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
					changeInfo = new ChangeInfo(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(END_TAG_NAME) && reader.get().getNamespaceURI().equals(END_TAG_NAMESPACE)) {
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		// The list is built fresh on each call. The change info comes first, followed by whatever
		// it reports as its own content, and the list stays empty when no change info is present.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		if (changeInfo != null) {
			// set parent before collecting
			changeInfo.setParent(this);

			elements.add(changeInfo);

			elements.addAll(changeInfo.getContentElements());
		}

		return elements;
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
	public Insertion clone() {
		// The copy gets a cloned change info but starts with no parent.
		Insertion clone = new Insertion();
		
		if (changeInfo != null) {
			clone.changeInfo = changeInfo.clone();
		}
		
		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue = "<text:insertion>";

		if (changeInfo != null) {
			stringValue += changeInfo.toString();
		}

		stringValue += "</text:insertion>";

		return stringValue;
	}

	public ChangeInfo getChangeInfo() {
		return changeInfo;
	}

	public void setChangeInfo(ChangeInfo changeInfo) {
		this.changeInfo = changeInfo;
	}
}

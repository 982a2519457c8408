/*
 * Models a text:format-change element whose only kept child is an office change-info. Parsing
 * advances the shared reader until the closing format-change tag, building a ChangeInfo whenever
 * that start tag is met and skipping every other event. The change info is exposed as content
 * together with its own elements, cloned deeply and written back out as markup.
 */
package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FormatChange implements IChangedRegionContent {
	private ChangeInfo changeInfo;
	private IContentElement parent;

	public FormatChange() {

	}

	FormatChange(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Loops one event at a time and stops only at the end element that matches both name and
	 * namespace; start elements other than change-info are skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "format-change";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("change-info") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
					changeInfo = new ChangeInfo(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
					break;
				}
			}

			reader.get().next();
		}
	}

	/**
	 * Sets the change info's parent on each call, then lists it ahead of its own content elements.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		if (changeInfo != null) {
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

	/**
	 * Only the change info is deep-copied; the clone's parent stays null until it is set.
	 */
	@Override
	public FormatChange clone() {
		FormatChange clone = new FormatChange();

		if (changeInfo != null) {
			clone.changeInfo = changeInfo.clone();
		}

		return clone;
	}

	/**
	 * Wraps the change info's own string form in the format-change tags, or yields just the empty
	 * pair when there is none.
	 */
	public String toString() {
		String s = "<text:format-change>";

		if (changeInfo != null) {
			s += changeInfo.toString();
		}

		s += "</text:format-change>";

		return s;
	}

	public ChangeInfo getChangeInfo() {
		return changeInfo;
	}

	public void setChangeInfo(ChangeInfo changeInfo) {
		this.changeInfo = changeInfo;
	}
}

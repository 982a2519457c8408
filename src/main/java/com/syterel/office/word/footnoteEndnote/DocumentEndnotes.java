/*
 * Parses an endnotes XML part from bytes into Endnote objects and writes it back as XML text.
 * parse walks the stream events, takes mc:Ignorable from the root endnotes element, and hands the
 * shared reader to Endnote's constructor at each endnote start element. toString rebuilds the root
 * element with a fixed set of namespaces and then appends each endnote's own XML in list order.
 * getEndnotes exposes the live list, so edits made through it show up in later output and clones.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DocumentEndnotes {
	private List<Endnote> endnotes = new ArrayList<Endnote>();
	private String markupCompatibilityIgnorable;
	
	public DocumentEndnotes() {
		
	}
	
	public DocumentEndnotes(byte[] document) throws XMLStreamException {
		parse(document);
	}
	
	private void parse(byte[] document) throws XMLStreamException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(document);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		while (reader.get().hasNext()) {
			int eventType = reader.get().next();

			// The loop stops on a non-positive event code, which no StAX event constant uses.
			if (eventType <= 0) {
				break;
			}

			// Only the main-namespace root endnotes element supplies Ignorable. getAttributeValue
			// yields null when the attribute is absent, and toString then leaves out the mc
			// declarations.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endnotes") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/wordprocessingml/2006/main")) {
				markupCompatibilityIgnorable = reader.get().getAttributeValue("http://schemas.openxmlformats.org/markup-compatibility/2006", "Ignorable");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endnote") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/wordprocessingml/2006/main")) {
				// Endnote consumes its own subtree from the same reader, and this loop resumes
				// with whatever event comes after.
				Endnote endnote = new Endnote(reader);
				endnotes.add(endnote);
			}
		}
	}

	/**
	 * Each endnote is copied through Endnote.clone. The immutable ignorable String is shared by
	 * reference.
	 */
	public DocumentEndnotes clone() {
		DocumentEndnotes newDocumentEndnotes = new DocumentEndnotes();

		for (Endnote endnote : endnotes) {
			newDocumentEndnotes.endnotes.add(endnote.clone());
		}

		newDocumentEndnotes.markupCompatibilityIgnorable = markupCompatibilityIgnorable;

		return newDocumentEndnotes;
	}

	public String getMarkupCompatibilityIgnorable() {
		return markupCompatibilityIgnorable;
	}

	public void setMarkupCompatibilityIgnorable(String value) {
		markupCompatibilityIgnorable = value;
	}

	public String toString() {
		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

		str += "<w:endnotes xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" xmlns:w14=\"http://schemas.microsoft.com/office/word/2010/wordml\"";

		// A null value omits the mc and wp14 namespace declarations together with the Ignorable
		// attribute. A set value is escaped before it is placed in the attribute text.
		if (markupCompatibilityIgnorable != null) {
			str += " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:wp14=\"http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing\" mc:Ignorable=\"" + Util.encodeEscapeCharacters(markupCompatibilityIgnorable) + "\"";
		}

		str += ">";
		
		// Endnotes are written in list order, so their order after a parse-and-write round trip
		// matches the source.
		for (int i = 0; i < endnotes.size(); i++) {
			str += endnotes.get(i).toString();
		}
		
		str += "</w:endnotes>";
		return str;
	}

	/**
	 * Returns the backing list itself, not a copy, so additions or removals change what toString
	 * and clone produce.
	 */
	public List<Endnote> getEndnotes() {
		return endnotes;
	}
}

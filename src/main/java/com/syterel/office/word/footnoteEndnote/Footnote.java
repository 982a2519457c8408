package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.word.IBlockElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A footnote (w:footnote): its id, which its FootnoteReference names, its type and its paragraphs
 * and tables. A footnote read from XML keeps its element and is written back unchanged.
 */
public class Footnote {

	private int id;
	private FootnoteEndnoteType type = FootnoteEndnoteType.NORMAL;
	private List<IBlockElement> content = new ArrayList<IBlockElement>();
	private RawXmlElement element;

	public Footnote(int id) {
		this.id = id;
	}

	/**
	 * Reads the w:footnote element the reader is on. The reader is left on its end element.
	 */
	public Footnote(InternalXMLStreamReader reader) throws XMLStreamException {
		String idValue = reader.get().getAttributeValue(Util.W, "id");
		String typeValue = reader.get().getAttributeValue(Util.W, "type");

		if (idValue != null && idValue.length() > 0) {
			id = Util.parseInt(idValue);
		}

		if ("separator".equals(typeValue)) {
			type = FootnoteEndnoteType.SEPARATOR;
		} else if ("continuationSeparator".equals(typeValue)) {
			type = FootnoteEndnoteType.CONTINUATION_SEPARATOR;
		} else if ("continuationNotice".equals(typeValue)) {
			type = FootnoteEndnoteType.CONTINUATION_NOTICE;
		}

		element = RawXmlElement.read(reader.get());
	}

	public void add(IBlockElement item) {
		content.add(item);
	}

	public List<IBlockElement> getContent() {
		return content;
	}

	public int getID() {
		return id;
	}

	public FootnoteEndnoteType getType() {
		return type;
	}

	public Footnote clone() {
		Footnote copy = new Footnote(id);
		copy.type = type;
		copy.element = element != null ? element.clone() : null;

		for (IBlockElement block : content) {
			copy.content.add(block.clone());
		}

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:footnote w:id=\"" + id + "\"/>";
	}
}

package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.word.IBlockElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * An endnote (w:endnote): its id, which its EndnoteReference names, its type and its paragraphs
 * and tables. An endnote read from XML keeps its element and is written back unchanged.
 */
public class Endnote {

	private int id;
	private FootnoteEndnoteType type = FootnoteEndnoteType.NORMAL;
	private List<IBlockElement> content = new ArrayList<IBlockElement>();
	private RawXmlElement element;

	public Endnote(int id) {
		this.id = id;
	}

	/**
	 * Reads the w:endnote element the reader is on. The reader is left on its end element.
	 */
	public Endnote(InternalXMLStreamReader reader) throws XMLStreamException {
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

	public Endnote clone() {
		Endnote copy = new Endnote(id);
		copy.type = type;
		copy.element = element != null ? element.clone() : null;

		for (IBlockElement block : content) {
			copy.content.add(block.clone());
		}

		return copy;
	}

	@Override
	public String toString() {
		return element != null ? element.getOuterXml() : "<w:endnote w:id=\"" + id + "\"/>";
	}
}

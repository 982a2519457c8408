/*
 * Holds a wp15 webVideoPr extension element: three optional attributes, embeddedHtml, h and w,
 * kept as plain strings, and any child elements captured as raw XML. The reader constructor fills
 * the fields in a single forward pass ending at the element's end tag; toString writes the
 * attributes in a fixed order and nests the captured children, and clone copies all four fields.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class WebVideoProperties implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing";

	/**
	 * Attribute values are stored as read, with h and w not parsed as numbers; each is null when
	 * absent.
	 */
	private String embeddedHtml;
	private String h;
	private String w;
	private String rawContentXml;

	public WebVideoProperties() {

	}

	public WebVideoProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String webVideoPrLocalName = "webVideoPr";

		// All three attributes are read before the loop, while the reader is still on the start
		// tag where they are available.
		embeddedHtml = reader.get().getAttributeValue(null, "embeddedHtml");
		h = reader.get().getAttributeValue(null, "h");
		w = reader.get().getAttributeValue(null, "w");

		while (true) {
			// Start tags other than this element's own are copied whole; rawContentXml stays null
			// if none occur.
			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(webVideoPrLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI()
							.equals(NAMESPACE))) {
				String element = RawXmlElement.read(reader.get()).getOuterXml();
				element = Util.declareCompatibilityPrefixes(element);
				rawContentXml = rawContentXml == null ? element : rawContentXml + element;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(webVideoPrLocalName) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	public IExtensionContent clone() {
		WebVideoProperties webVideoPr = new WebVideoProperties();

		// Strings are immutable, so sharing these references still gives an independent copy.
		webVideoPr.embeddedHtml = embeddedHtml;
		webVideoPr.h = h;
		webVideoPr.w = w;
		webVideoPr.rawContentXml = rawContentXml;

		return webVideoPr;
	}

	public String toString() {
		String webVideoPr = "";
		String webVideoPrAttributes = "";

		if (embeddedHtml != null) {
			webVideoPrAttributes += " embeddedHtml=\"" + Util.encodeEscapeCharacters(embeddedHtml) + "\"";
		}

		if (h != null) {
			webVideoPrAttributes += " h=\"" + Util.encodeEscapeCharacters(h) + "\"";
		}

		if (w != null) {
			webVideoPrAttributes += " w=\"" + Util.encodeEscapeCharacters(w) + "\"";
		}

		// Example: h "10", w "20", no embeddedHtml and no children produce <wp15:webVideoPr
		// xmlns:wp15="..." h="10" w="20"/>.
		if (rawContentXml != null) {
			webVideoPr = "<wp15:webVideoPr "
					+ "xmlns:wp15=\"http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing\"" + webVideoPrAttributes + ">"
					+ rawContentXml + "</wp15:webVideoPr>";
		} else {
			webVideoPr = "<wp15:webVideoPr "
					+ "xmlns:wp15=\"http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing\"" + webVideoPrAttributes + "/>";
		}

		return webVideoPr;
	}

	public String getEmbeddedHtml() {
		return embeddedHtml;
	}

	public void setEmbeddedHtml(String embeddedHtml) {
		this.embeddedHtml = embeddedHtml;
	}

	public String getH() {
		return h;
	}

	public void setH(String h) {
		this.h = h;
	}

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}
}

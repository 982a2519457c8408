/*
 * Reads an ODF draw:page-thumbnail element from an XML stream and writes it back as markup. The
 * reading constructor takes the attributes from the reader's current start element. It then steps
 * through the element's children up to the matching end tag, keeping svg:title and svg:desc text
 * and storing other child elements as raw XML. toString rebuilds the element and writes only the
 * attributes that are set. clone copies every parsed field and deep-copies the sizes and raw
 * children.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PageThumbnail extends Shape {
	
	/**
	 * Children other than title and desc are kept here so toString can write them back and clone
	 * can copy them, which keeps unknown content across a read and write.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	/**
	 * NONE stands for "no anchor type" and makes toString leave out text:anchor-type.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	/**
	 * The int default of 0 means unset, because toString writes text:anchor-page-number only for
	 * values above 0.
	 */
	private int anchorPageNumber;
	
	private String title;
	private String alternativeText;
	/**
	 * The relative sizes stay as the raw attribute strings and are never parsed; toString escapes
	 * them and writes them back unchanged.
	 */
	private String relativeWidth;
	private String relativeHeight;
	/**
	 * Like anchorPageNumber, 0 means unset, and draw:page-number is written only when the value is
	 * above 0.
	 */
	private int pageNumber;
	
	public PageThumbnail() {
		
	}
	
	/**
	 * The reader must sit on the page-thumbnail start element, because parse reads attributes from
	 * the current event before it advances.
	 */
	public PageThumbnail(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "page-thumbnail";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		// All attributes are read before any call to next(), while the start element is still the
		// current event.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String pageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "page-number");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

		// An absent or empty attribute leaves the field as it was, so z-index="" keeps the
		// inherited zIndex value.
		if (zIndexAttribute != null && zIndexAttribute.length() > 0) {
			zIndex = Util.parseInteger(zIndexAttribute);
		}
		
		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0) {
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}
		
		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0) {
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}
		
		if (widthAttribute != null && widthAttribute.length() > 0) {
			width = new Size(widthAttribute);
		}
		
		if (heightAttribute != null && heightAttribute.length() > 0) {
			height = new Size(heightAttribute);
		}
		
		if (pageNumberAttribute != null && pageNumberAttribute.length() > 0) {
			pageNumber = Util.parseInteger(pageNumberAttribute);
		}
		
		if (xAttribute != null && xAttribute.length() > 0) {
			x = new Size(xAttribute);
		}
		
		if (yAttribute != null && yAttribute.length() > 0) {
			y = new Size(yAttribute);
		}

		// Read child elements until the closing page-thumbnail tag; unrecognized children are kept as raw XML
		while (true) {
			// getElementText consumes the title text and leaves the reader on the title end tag.
			// The end-tag check below then fails, because its name is not page-thumbnail, and
			// next() moves on.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("title") && 
				reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				title = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
									   	 reader.get().getLocalName().equals("desc") && 
									   	 reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				alternativeText = reader.get().getElementText();
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				// On the first pass the current event is the page-thumbnail start tag itself, and
				// this check keeps it out of the unknown children.
				if (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)) {
					unknownChildElements.add(RawXmlElement.read(reader.get()));
				}
			}
			
			// The loop stops on the page-thumbnail end tag and leaves the reader there, with no
			// extra next(), for the caller to continue from.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && 
				reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		// A page thumbnail has no content children, so each call returns a new empty list.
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
	public PageThumbnail clone() {
		// Strings and the enum are shared because they are immutable, while Size values and raw
		// children are cloned so edits to the copy don't reach the original. The parent is not
		// copied.
		PageThumbnail clone = new PageThumbnail();
		
		if (height != null) {
			clone.height = height.clone();
		}
		
		clone.id = id;
		clone.layer = layer;
		clone.name = name;
		clone.pageNumber = pageNumber;
		clone.relativeHeight = relativeHeight;
		clone.relativeWidth = relativeWidth;
		clone.style = style;
		clone.textStyle = textStyle;
		clone.transform = transform;
		
		if (width != null) {
			clone.width = width.clone();
		}
		
		if (x != null) {
			clone.x = x.clone();
		}
		
		if (y != null) {
			clone.y = y.clone();
		}
		
		clone.zIndex = zIndex;
		
		clone.anchorType = anchorType;
		clone.anchorPageNumber = anchorPageNumber;
		
		clone.title = title;
		clone.alternativeText = alternativeText;
		
		for (RawXmlElement element : unknownChildElements) {
			clone.unknownChildElements.add(element.clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString() {
		// String values pass through Util.encodeEscapeCharacters before they go into the quoted
		// attributes. Size values are written through their own toString.
		String attributes = "";
		
		if (id != null) {
			attributes += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (name != null) {
			attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (layer != null) {
			attributes += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}
		
		if (style != null) {
			attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (textStyle != null) {
			attributes += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}
		
		// The test is > -1, so a z-index of 0 is written and only negative values are left out.
		if (zIndex > -1) {
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}
		
		if (transform != null) {
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}
		
		if (x != null) {
			attributes += " svg:x=\"" + x.toString() + "\"";
		}
		
		if (y != null) {
			attributes += " svg:y=\"" + y.toString() + "\"";
		}
		
		if (relativeHeight != null) {
			attributes += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}
		
		if (relativeWidth != null) {
			attributes += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}
		
		if (width != null) {
			attributes += " svg:width=\"" + width.toString() + "\"";
		}
		
		if (height != null) {
			attributes += " svg:height=\"" + height.toString() + "\"";
		}
		
		// For example, pageNumber 3 writes draw:page-number="3", and 0 writes nothing.
		if (pageNumber > 0) {
			attributes += " draw:page-number=\"" + pageNumber + "\"";
		}
		
		if (anchorType != AnchorType.NONE) {
			// The overload that takes the enum turns it back into its attribute text, the reverse
			// of the call that parse uses.
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}
		
		if (anchorPageNumber > 0) {
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}
		
		// The self-closing form is chosen only when neither title nor description is set and no
		// unknown children are kept.
		// Otherwise title and desc are written after the kept unknown children, so their order on
		// output can differ from the input.
		if (title == null && alternativeText == null && unknownChildElements.isEmpty()) {
			return "<draw:page-thumbnail" + attributes + "/>";
		} else {
			String stringValue = "<draw:page-thumbnail" + attributes + ">";
			
			// Unknown children are written in the order they were read, each as its complete outer
			// XML.
			for (int i = 0; i < unknownChildElements.size(); i++) {
				stringValue += unknownChildElements.get(i).getOuterXml();
			}
			
			if (title != null) {
				stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
			}
			
			if (alternativeText != null) {
				stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
			}
			
			stringValue += "</draw:page-thumbnail>";

			return stringValue;
		}
	}

	public String getRelativeWidth() {
		return relativeWidth;
	}

	public void setRelativeWidth(String relativeWidth) {
		this.relativeWidth = relativeWidth;
	}

	public String getRelativeHeight() {
		return relativeHeight;
	}

	public void setRelativeHeight(String relativeHeight) {
		this.relativeHeight = relativeHeight;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * Setting 0 or a negative number removes draw:page-number from the output.
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public AnchorType getAnchorType() {
		return anchorType;
	}

	/**
	 * Passing AnchorType.NONE removes text:anchor-type from the output.
	 */
	public void setAnchorType(AnchorType anchorType) {
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber() {
		return anchorPageNumber;
	}

	public void setAnchorPageNumber(int anchorPageNumber) {
		this.anchorPageNumber = anchorPageNumber;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Setting null removes svg:title. If the description is also null and there are no unknown
	 * children, toString falls back to the self-closing form.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}
}

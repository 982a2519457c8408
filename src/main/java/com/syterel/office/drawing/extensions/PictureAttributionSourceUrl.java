/*
 * Holds an a1611:picAttrSrcUrl extension whose known data is the r:id attribute naming a
 * relationship. parse reads that attribute, then walks the cursor to the matching end tag,
 * collecting any child elements as raw XML. toString rebuilds the element with the id and the raw
 * children, and clone copies both string fields.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Specifies the source website of the picture.
* 
*/
public class PictureAttributionSourceUrl implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2016/11/main";
	/**
	 * Namespace of the r prefix; toString declares it on every output element, even when no id is
	 * set.
	 */
	public static final String RELATIONSHIP_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	private String relationshipId;
	private String rawContentXml;

	/**
	* Initializes a new instance of the PictureAttributionSourceUrl class.
	* 
	*/
	public PictureAttributionSourceUrl() {

	}

	public PictureAttributionSourceUrl(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "picAttrSrcUrl";

		// Read before the loop while the cursor still sits on the opening tag, since StAX allows
		// attribute access only on a start element; the constructor therefore expects the reader
		// to be positioned there. A missing attribute leaves the id null.
		relationshipId = reader.get().getAttributeValue(RELATIONSHIP_NAMESPACE, "id");

		while (true) {
			// Any start element other than picAttrSrcUrl in NAMESPACE is captured whole, while the
			// opening tag itself fails this test and is not stored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(startTag) || reader.get().getNamespaceURI() == null
							|| !reader.get().getNamespaceURI().equals(NAMESPACE))) {
				String rawXml = RawXmlElement.read(reader.get()).getOuterXml();
				rawXml = Util.declareCompatibilityPrefixes(rawXml);
				rawContentXml = (rawContentXml == null) ? rawXml : rawContentXml + rawXml;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag)
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
				// The loop stops on the matching end tag without advancing, so the caller resumes
				// from that tag.
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the PictureAttributionSourceUrl instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		PictureAttributionSourceUrl copy = new PictureAttributionSourceUrl();
		copy.relationshipId = relationshipId;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this PictureAttributionSourceUrl instance.
	*  
	* @return the string representation
	* 
	*/
	@Override
	public String toString() {
		String result = "";

		if (relationshipId != null) {
			result += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}

		// Non-null raw content forces an open and close pair; otherwise the element self-closes,
		// carrying r:id only when it is set.
		if (rawContentXml != null) {
			return "<a1611:picAttrSrcUrl xmlns:a1611=\"http://schemas.microsoft.com/office/drawing/2016/11/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
					+ result + ">" + rawContentXml + "</a1611:picAttrSrcUrl>";
		} else {
			return "<a1611:picAttrSrcUrl xmlns:a1611=\"http://schemas.microsoft.com/office/drawing/2016/11/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
					+ result + "/>";
		}
	}

	/**
	* ID of the relationship part for the source URL.
	*  
	*/
	public String getRelationshipId() {
		return relationshipId;
	}

	/**
	* ID of the relationship part for the source URL.
	*  
	*/
	public void setRelationshipId(String value) {
		relationshipId = value;
	}
}

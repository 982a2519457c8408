/*
 * Holds the document core properties (title, creator, dates and similar), reads them from an XML
 * byte buffer and writes them back as a coreProperties XML string. The byte-array constructor
 * parses once and sets present, and setters change fields afterwards. toString writes every
 * non-null field in a fixed order that does not depend on the order the fields were read.
 * hasContent tells a caller whether there is anything to write, and clone gives a separate holder
 * that still shares the Date objects.
 */
package com.syterel.office;

import java.io.ByteArrayInputStream;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class CoreProperty {
	/**
	 * String fields hold the raw element text as read or set; escaping happens only when toString
	 * writes them, not when they are stored.
	 */
	private String category;
	private String contentStatus;
	private String contentType;
	/**
	 * The three Date fields are parsed from text when read and formatted through
	 * Util.toUniversalTime when written; each stays null when its element is missing or empty.
	 */
	private Date created;
	private String creator;
	private String description;
	private String identifier;
	private String keywords;
	private String language;
	private String lastModifiedBy;
	private Date lastPrinted;
	private Date modified;
	private String revision;
	private String subject;
	private String title;
	private String version;
	/**
	 * Set only by the byte-array constructor, so a holder built from parsed XML reports content
	 * even if that XML held none of the recognised elements.
	 */
	boolean present;

	/**
	 * Empty holder: present stays false, so hasContent turns true only once a setter stores a
	 * non-null value.
	 */
	CoreProperty() {
		
	}

	/**
	 * present is set before parsing, but an XMLStreamException from parse leaves the constructor,
	 * so no half-filled object is returned.
	 */
	CoreProperty(byte[] buffer) throws XMLStreamException {
		present = true;
		parse(buffer);
	}

	/**
	 * True when the holder came from parsed bytes or any field is non-null; for example, new
	 * CoreProperty() gives false, and gives true after setTitle("x").
	 */
	public boolean hasContent() {
		if (present || category != null || contentStatus != null || contentType != null || creator != null || description != null
				|| identifier != null || keywords != null || language != null || lastModifiedBy != null || revision != null
				|| subject != null || title != null || version != null || created != null || modified != null || lastPrinted != null) {
			return true;
		}

		return false;
	}

	/**
	 * Walks the buffer as a StAX event stream and, at each start element, compares both local name
	 * and namespace with the known list, storing the element text on a match. The dc elements
	 * namespace fills creator, subject, title, description, language and identifier. The
	 * core-properties namespace fills version, contentType, category, keywords, lastModifiedBy,
	 * revision, contentStatus and lastPrinted. The dcterms namespace fills created and modified.
	 * Unknown elements, and known names in another namespace, are ignored. A repeated element
	 * overwrites the earlier value, so the last one wins.
	 */
	private void parse(byte[] buffer) throws XMLStreamException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		while (reader.get().hasNext()) {

			int ev = reader.get().next();

			// StAX event type codes are positive, so this only ends the loop if the reader reports
			// a code outside that range.
			if (ev <= 0) {
				break;
			}

			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("creator"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				// getElementText reads the element's text content and leaves the cursor on its end
				// element, so the next pass of the loop moves past it.
				creator = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("subject")) && (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				subject = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("title")) && (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				title = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("description"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				description = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("language"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				language = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("identifier"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))) {
				identifier = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("version"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				version = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("contentType"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				contentType = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("category"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				category = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("keywords"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				keywords = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("lastModifiedBy"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				lastModifiedBy = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("revision"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				revision = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("contentStatus"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				contentStatus = reader.get().getElementText();
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("lastPrinted"))
					&& (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"))) {
				// Empty or missing text leaves lastPrinted unchanged rather than handing an empty
				// string to Util.parseDate.
				String stringValue = reader.get().getElementText();

				if (stringValue != null && stringValue.length() > 0) {
					lastPrinted = Util.parseDate(stringValue);
				}
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("created"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/terms/"))) {
				// Same empty-text rule as lastPrinted; created and modified are the only fields
				// matched in the dcterms namespace.
				String stringValue = reader.get().getElementText();

				if (stringValue != null && stringValue.length() > 0) {
					created = Util.parseDate(stringValue);
				}
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("modified"))
					&& (reader.get().getNamespaceURI().equals("http://purl.org/dc/terms/"))) {
				String stringValue = reader.get().getElementText();

				if (stringValue != null && stringValue.length() > 0) {
					modified = Util.parseDate(stringValue);
				}
			}
		}
	}

	/**
	 * Copies every field one by one, including present. Strings are immutable, but the three Date
	 * fields end up as the same objects in both holders, so changing one through Date.setTime
	 * shows in the other.
	 */
	public CoreProperty clone() {
		CoreProperty clone = new CoreProperty();
		clone.present = this.present;
		clone.category = this.category;
		clone.contentStatus = this.contentStatus;
		clone.contentType = this.contentType;
		clone.created = this.created;
		clone.creator = this.creator;
		clone.description = this.description;
		clone.identifier = this.identifier;
		clone.keywords = this.keywords;
		clone.language = this.language;
		clone.lastModifiedBy = this.lastModifiedBy;
		clone.lastPrinted = this.lastPrinted;
		clone.modified = this.modified;
		clone.revision = this.revision;
		clone.subject = this.subject;
		clone.title = this.title;
		clone.version = this.version;
		return clone;
	}

	/**
	 * Builds the XML by string concatenation. The root declares the cp, dc, dcterms, dcmitype and
	 * xsi prefixes that the child elements use.
	 */
	public String toString() {
		String stringValue;

		// The declaration and root element are written even when every field is null, which gives
		// an empty coreProperties element.
		stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		stringValue = stringValue
				+ "<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:dcterms=\"http://purl.org/dc/terms/\" xmlns:dcmitype=\"http://purl.org/dc/dcmitype/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";

		// A field is written only when non-null, so an empty string still produces an empty
		// element. Text values pass through Util.encodeEscapeCharacters before being placed
		// between the tags.
		if (title != null) {
			stringValue = stringValue + "<dc:title>" + Util.encodeEscapeCharacters(title) + "</dc:title>";
		}

		if (subject != null) {
			stringValue = stringValue + "<dc:subject>" + Util.encodeEscapeCharacters(subject) + "</dc:subject>";
		}

		if (creator != null) {
			stringValue = stringValue + "<dc:creator>" + Util.encodeEscapeCharacters(creator) + "</dc:creator>";
		}

		if (description != null) {
			stringValue = stringValue + "<dc:description>" + Util.encodeEscapeCharacters(description) + "</dc:description>";
		}

		if (category != null) {
			stringValue = stringValue + "<cp:category>" + Util.encodeEscapeCharacters(category) + "</cp:category>";
		}

		if (keywords != null) {
			stringValue = stringValue + "<cp:keywords>" + Util.encodeEscapeCharacters(keywords) + "</cp:keywords>";
		}

		if (lastModifiedBy != null) {
			stringValue = stringValue + "<cp:lastModifiedBy>" + Util.encodeEscapeCharacters(lastModifiedBy) + "</cp:lastModifiedBy>";
		}

		if (revision != null) {
			stringValue = stringValue + "<cp:revision>" + Util.encodeEscapeCharacters(revision) + "</cp:revision>";
		}

		if (contentStatus != null) {
			stringValue = stringValue + "<cp:contentStatus>" + Util.encodeEscapeCharacters(contentStatus) + "</cp:contentStatus>";
		}

		// Dates go through Util.toUniversalTime without escaping. Only created and modified carry
		// the xsi:type attribute naming the W3CDTF format.
		if (lastPrinted != null) {
			stringValue = stringValue + "<cp:lastPrinted>" + Util.toUniversalTime(lastPrinted) + "</cp:lastPrinted>";
		}

		if (created != null) {
			stringValue = stringValue + "<dcterms:created xsi:type=\"dcterms:W3CDTF\">" + Util.toUniversalTime(created)
					+ "</dcterms:created>";
		}

		if (modified != null) {
			stringValue = stringValue + "<dcterms:modified xsi:type=\"dcterms:W3CDTF\">" + Util.toUniversalTime(modified)
					+ "</dcterms:modified>";
		}

		// language, identifier, version and contentType come after the dates, so the output order
		// differs both from the field order and from the order in the source XML.
		if (language != null) {
			stringValue = stringValue + "<dc:language>" + Util.encodeEscapeCharacters(language) + "</dc:language>";
		}

		if (identifier != null) {
			stringValue = stringValue + "<dc:identifier>" + Util.encodeEscapeCharacters(identifier) + "</dc:identifier>";
		}

		if (version != null) {
			stringValue = stringValue + "<cp:version>" + Util.encodeEscapeCharacters(version) + "</cp:version>";
		}

		if (contentType != null) {
			stringValue = stringValue + "<cp:contentType>" + Util.encodeEscapeCharacters(contentType) + "</cp:contentType>";
		}

		stringValue = stringValue + "</cp:coreProperties>";

		return stringValue;
	}

	/**
	 * Package-private accessors. Setters store the value as given with no check or copy, so
	 * passing null drops that element from toString output and, unless present or another field is
	 * set, makes hasContent false.
	 */
	String getCategory() {
		return category;
	}

	void setCategory(String category) {
		this.category = category;
	}

	String getContentStatus() {
		return contentStatus;
	}

	void setContentStatus(String contentStatus) {
		this.contentStatus = contentStatus;
	}

	String getContentType() {
		return contentType;
	}

	void setContentType(String contentType) {
		this.contentType = contentType;
	}

	Date getCreated() {
		return created;
	}

	void setCreated(Date created) {
		this.created = created;
	}

	String getCreator() {
		return creator;
	}

	void setCreator(String creator) {
		this.creator = creator;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	String getIdentifier() {
		return identifier;
	}

	void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	String getKeywords() {
		return keywords;
	}

	void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	String getLanguage() {
		return language;
	}

	void setLanguage(String language) {
		this.language = language;
	}

	String getLastModifiedBy() {
		return lastModifiedBy;
	}

	void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	Date getLastPrinted() {
		return lastPrinted;
	}

	void setLastPrinted(Date lastPrinted) {
		this.lastPrinted = lastPrinted;
	}

	Date getModified() {
		return modified;
	}

	void setModified(Date modified) {
		this.modified = modified;
	}

	String getRevision() {
		return revision;
	}

	void setRevision(String revision) {
		this.revision = revision;
	}

	String getSubject() {
		return subject;
	}

	void setSubject(String subject) {
		this.subject = subject;
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	String getVersion() {
		return version;
	}

	void setVersion(String version) {
		this.version = version;
	}

}

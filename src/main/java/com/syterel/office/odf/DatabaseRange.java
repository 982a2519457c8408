/*
 * Holds the attributes and child markup of an ODF table:database-range element, reading them from
 * a StAX cursor and writing them back as XML text. Parsing records each table-namespace attribute,
 * with the boolean ones kept as nullable Boolean so an absent attribute stays distinct from false,
 * then copies each child element as raw outer XML into innerXml. toString rebuilds the element
 * from those fields, writing only the attributes that are set, and clone copies every field into a
 * new instance.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DatabaseRange 
{
	private String name;
	private String targetRangeAddress;
	/**
	 * Each Boolean field has three states: null means the attribute was absent or empty on input,
	 * and toString then leaves it out rather than writing false.
	 */
	private Boolean containsHeader;
	private Boolean displayFilterButtons;
	private Boolean isSelection;
	private Boolean onUpdateKeepStyles;
	private Boolean onUpdateKeepSize;
	private Boolean hasPersistentData;
	private String orientation;
	private String refreshDelay;
	
	/**
	 * Holds the outer XML of the child elements, joined in document order, and is written back
	 * verbatim between the start and end tags. It stays null when there were no child elements,
	 * which makes toString write a self-closing tag. Character data sitting directly under the
	 * element is not collected.
	 */
	String innerXml;

	/**
	 * Creates an empty range; toString returns an empty string until a target range address is
	 * set.
	 */
	public DatabaseRange()
	{
		
	}
	
	/**
	 * The reader must be positioned on the table:database-range start element, because attributes
	 * are read from the current event before the cursor moves.
	 */
	DatabaseRange(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "database-range";
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		// getAttributeValue returns null for an absent attribute, so unset string fields stay null
		// and are skipped on output.
		name = reader.get().getAttributeValue(NAMESPACE_URI, "name");
		targetRangeAddress = reader.get().getAttributeValue(NAMESPACE_URI, "target-range-address");
		containsHeader = parseBooleanAttribute(reader, "contains-header");
		displayFilterButtons = parseBooleanAttribute(reader, "display-filter-buttons");
		isSelection = parseBooleanAttribute(reader, "is-selection");
		onUpdateKeepStyles = parseBooleanAttribute(reader, "on-update-keep-styles");
		onUpdateKeepSize = parseBooleanAttribute(reader, "on-update-keep-size");
		hasPersistentData = parseBooleanAttribute(reader, "has-persistent-data");
		orientation = reader.get().getAttributeValue(NAMESPACE_URI, "orientation");
		refreshDelay = reader.get().getAttributeValue(NAMESPACE_URI, "refresh-delay");
		
		StringBuilder content = new StringBuilder();

		// Steps past the start element so the loop begins with its first child event.
		reader.get().next();

		while (true)
		{
			// Stops at the closing table:database-range tag, matched by both local name and
			// namespace.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(ELEMENT_NAME)
					&& reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				break;
			}

			if (reader.get().isStartElement())
			{
				// Each child start element is handed to RawXmlElement.read, and the loop then
				// continues from wherever that leaves the cursor.
				RawXmlElement rawXmlElement = RawXmlElement.read(reader.get());
				content.append(rawXmlElement.getOuterXml());
			}

			// Ends the loop instead of calling next() past the last event when the stream runs out
			// before the closing tag.
			if (!reader.get().hasNext())
			{
				break;
			}

			reader.get().next();
		}

		if (content.length() > 0)
		{
			innerXml = content.toString();
		}
	}	
	
	private static Boolean parseBooleanAttribute(InternalXMLStreamReader reader, String localName)
	{
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		// An empty string is treated like an absent attribute, so both give null; any other text
		// goes to Util.parseBoolean.
		String text = reader.get().getAttributeValue(NAMESPACE_URI, localName);

		if (text != null && text.length() > 0)
		{
			return Util.parseBoolean(text);
		}
		
		return null;
	}
	
	@Override
	public DatabaseRange clone()
	{
		// String and Boolean values are immutable, so sharing them still gives the copy
		// independent state.
		DatabaseRange copy = new DatabaseRange();

		copy.name = name;
		copy.targetRangeAddress = targetRangeAddress;
		copy.containsHeader = containsHeader;
		copy.displayFilterButtons = displayFilterButtons;
		copy.isSelection = isSelection;
		copy.onUpdateKeepStyles = onUpdateKeepStyles;
		copy.onUpdateKeepSize = onUpdateKeepSize;
		copy.hasPersistentData = hasPersistentData;
		copy.orientation = orientation;
		copy.refreshDelay = refreshDelay;
		copy.innerXml = innerXml;

		return copy;
	}

	@Override
	public String toString()
	{
		// With no target range address, no element is written at all, not even the name, so the
		// range disappears from any concatenated output.
		if (targetRangeAddress == null || targetRangeAddress.length() == 0)
        {
            return "";
        }
		
		String attributesString = "";

        if (name != null)
        {
        	attributesString += " table:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }
        
        if (targetRangeAddress != null)
        {
        	attributesString += " table:target-range-address=\"" + Util.encodeEscapeCharacters(targetRangeAddress) + "\"";
        }
        
        if (containsHeader  != null)
        {
        	// Booleans are written as the literal true or false, while string values pass through
        	// Util.encodeEscapeCharacters.
        	attributesString += " table:contains-header=\"" + (containsHeader ? "true" : "false") + "\"";
        }
        
        if (displayFilterButtons  != null)
        {
        	attributesString += " table:display-filter-buttons=\"" + (displayFilterButtons ? "true" : "false") + "\"";
        }
        
        if (isSelection  != null)
        {
        	attributesString += " table:is-selection=\"" + (isSelection ? "true" : "false") + "\"";
        }
        
        if (onUpdateKeepStyles  != null)
        {
        	attributesString += " table:on-update-keep-styles=\"" + (onUpdateKeepStyles ? "true" : "false") + "\"";
        }
        
        if (onUpdateKeepSize  != null)
        {
        	attributesString += " table:on-update-keep-size=\"" + (onUpdateKeepSize ? "true" : "false") + "\"";
        }
        
        if (hasPersistentData  != null)
        {
        	attributesString += " table:has-persistent-data=\"" + (hasPersistentData ? "true" : "false") + "\"";
        }
        
        if (orientation != null)
        {
        	attributesString += " table:orientation=\"" + Util.encodeEscapeCharacters(orientation) + "\"";
        }
        
        if (refreshDelay != null)
        {
        	attributesString += " table:refresh-delay=\"" + Util.encodeEscapeCharacters(refreshDelay) + "\"";
        }
        
        // Example: with name and target address set, containsHeader TRUE, every other field null
        // and no inner XML, the result is a self-closing table:database-range tag carrying only
        // table:name, table:target-range-address and table:contains-header="true".
        if (innerXml != null)
        {
            return "<table:database-range" + attributesString + ">" + innerXml + "</table:database-range>";
        }
        else
        {
            return "<table:database-range" + attributesString + "/>";
        }
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetRangeAddress() {
		return this.targetRangeAddress;
	}

	public void setTargetRangeAddress(String targetRangeAddress) {
		this.targetRangeAddress = targetRangeAddress;
	}

	public Boolean getContainsHeader() {
		return this.containsHeader;
	}

	public void setContainsHeader(Boolean containsHeader) {
		this.containsHeader = containsHeader;
	}

	public Boolean getDisplayFilterButtons() {
		return this.displayFilterButtons;
	}

	public void setDisplayFilterButtons(Boolean displayFilterButtons) {
		this.displayFilterButtons = displayFilterButtons;
	}

	public Boolean getIsSelection() {
		return this.isSelection;
	}

	public void setIsSelection(Boolean isSelection) {
		this.isSelection = isSelection;
	}

	public Boolean getOnUpdateKeepStyles() {
		return this.onUpdateKeepStyles;
	}

	public void setOnUpdateKeepStyles(Boolean onUpdateKeepStyles) {
		this.onUpdateKeepStyles = onUpdateKeepStyles;
	}

	public Boolean getOnUpdateKeepSize() {
		return this.onUpdateKeepSize;
	}

	public void setOnUpdateKeepSize(Boolean onUpdateKeepSize) {
		this.onUpdateKeepSize = onUpdateKeepSize;
	}

	public Boolean getHasPersistentData() {
		return this.hasPersistentData;
	}

	public void setHasPersistentData(Boolean hasPersistentData) {
		this.hasPersistentData = hasPersistentData;
	}

	public String getOrientation() {
		return this.orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getRefreshDelay() {
		return this.refreshDelay;
	}

	public void setRefreshDelay(String refreshDelay) {
		this.refreshDelay = refreshDelay;
	}
}

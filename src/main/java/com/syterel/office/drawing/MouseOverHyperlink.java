/*
 * Reads and writes the DrawingML hlinkMouseOver element. The reader constructor takes its
 * attributes, a relationship id and optional snd and extLst children from a StAX stream, and toXml
 * builds the element again as a string. Parsing must begin with the reader on the hlinkMouseOver
 * start element, because attributes are read from the current event, and it ends with the reader
 * on the matching end element. clone copies every field and clones the sound and extension list.
 * history is a Boolean so that a missing attribute can be told apart from an explicit false when
 * writing.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class MouseOverHyperlink {
	private String action;
	private boolean endSounds;
	private boolean highlightClick;
	/**
	 * Null means the history attribute was missing; getHistory then reports true and toXml leaves
	 * the attribute out.
	 */
	private Boolean history;
	private String invalidUrl;
	private String targetFrame;
	private String tooltip;
	private Sound sound;
	private ExtensionList extensionList;
	/**
	 * Only parse sets this, and only when the r:id names a relationship whose target mode is
	 * External; there is no setter.
	 */
	private String relationshipId;

	public MouseOverHyperlink() {

	}

	public MouseOverHyperlink(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "hlinkMouseOver";

		action = reader.get().getAttributeValue(null, "action");
		invalidUrl = reader.get().getAttributeValue(null, "invalidUrl");
		targetFrame = reader.get().getAttributeValue(null, "tgtFrame");
		tooltip = reader.get().getAttributeValue(null, "tooltip");
		// The relationship id is read from the officeDocument relationships namespace, while the
		// other attributes are read unqualified.
		String id = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

		// The id is looked up in the relationship table. An id with no entry, or one whose target
		// mode is not External, leaves relationshipId null, so toXml later writes an empty r:id.
		if (id != null && id.length() > 0 && reader.getRelationship() != null) {
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(id);

			if (relationshipItem != null && "External".equals(relationshipItem.getTargetMode())) {
				this.relationshipId = id;
			}
		}

		String endSoundsString = reader.get().getAttributeValue(null, "endSnd");

		String highlightClickString = reader.get().getAttributeValue(null, "highlightClick");

		String historyString = reader.get().getAttributeValue(null, "history");

		// Each flag changes only when its attribute has text, so a missing endSnd or
		// highlightClick stays false and a missing history stays null.
		if (endSoundsString != null && endSoundsString.length() > 0) {
			endSounds = DrawingEnumUtil.parseBoolean(endSoundsString);
		}

		if (highlightClickString != null && highlightClickString.length() > 0) {
			highlightClick = DrawingEnumUtil.parseBoolean(highlightClickString);
		}

		if (historyString != null && historyString.length() > 0) {
			history = DrawingEnumUtil.parseBoolean(historyString);
		}

		// Walks events until the closing hlinkMouseOver in the DrawingML namespace. snd and extLst
		// start elements are passed to their own constructors at the current reader position, and
		// the end check runs on the event left after that, before the reader advances.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("snd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				sound = new Sound(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public MouseOverHyperlink clone() {
		MouseOverHyperlink hyperlink = new MouseOverHyperlink();
		
		hyperlink.action = action;
		hyperlink.invalidUrl = invalidUrl;
		hyperlink.targetFrame = targetFrame;
		hyperlink.tooltip = tooltip;
		hyperlink.endSounds = endSounds;
		hyperlink.highlightClick = highlightClick;
		hyperlink.history = history;
		hyperlink.relationshipId = relationshipId;

		// Sound and extension list are cloned instead of assigning the same references to the
		// copy.
		if (sound != null) {
			hyperlink.sound = sound.clone();
		}

		if (extensionList != null) {
			hyperlink.extensionList = extensionList.clone();
		}

		return hyperlink;
	}

	public String toString() {
		return toXml("");
	}

	/**
	 * declarations is inserted verbatim after the tag name and before the attributes; toString
	 * passes an empty string.
	 */
	public String toXml(String declarations) {
		String attributeString = "";

		// r:id is always written; without an external relationship it comes out as r:id="".
		if (relationshipId != null) {
			attributeString += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		} else {
			attributeString += " r:id=\"\"";
		}

		if (invalidUrl != null) {
			attributeString += " invalidUrl=\"" + Util.encodeEscapeCharacters(invalidUrl) + "\"";
		}

		if (action != null) {
			attributeString += " action=\"" + Util.encodeEscapeCharacters(action) + "\"";
		}

		if (targetFrame != null) {
			attributeString += " tgtFrame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
		}

		if (tooltip != null) {
			attributeString += " tooltip=\"" + Util.encodeEscapeCharacters(tooltip) + "\"";
		}

		// history is written whenever it was set, as 1 or 0. highlightClick and endSnd appear only
		// when true, so a false value for them is never written.
		if (history != null) {
			attributeString += " history=\"" + (history.booleanValue() == true ? "1" : "0") + "\"";
		}

		if (highlightClick == true) {
			attributeString += " highlightClick=\"1\"";
		}

		if (endSounds == true) {
			attributeString += " endSnd=\"1\"";
		}

		String stringValue;

		// With neither child the element is self-closing; otherwise the sound output comes before
		// the extLst inside an open element.
		if (sound != null || extensionList != null) {
			stringValue = "<a:hlinkMouseOver" + declarations + attributeString + ">";

			if (sound != null) {
				stringValue += sound.toString();
			}

			if (extensionList != null) {
				stringValue += extensionList.toXml("a:extLst");
			}

			stringValue += ("</a:hlinkMouseOver>");
		} else {
			stringValue = "<a:hlinkMouseOver" + declarations + attributeString + "/>";
		}

		return stringValue;
	}

	public String getRelationshipId() {
		return relationshipId;
	}

	public Sound getSound() {
		return sound;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean getEndSounds() {
		return endSounds;
	}

	public void setEndSounds(boolean endSounds) {
		this.endSounds = endSounds;
	}

	public boolean getHighlightClick() {
		return highlightClick;
	}

	public void setHighlightClick(boolean highlightClick) {
		this.highlightClick = highlightClick;
	}

	/**
	 * An unset history reads as true, so an object from the default constructor reports true here
	 * even though toXml writes no history attribute.
	 */
	public boolean getHistory() {
		return history == null ? true : history.booleanValue();
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	public String getInvalidUrl() {
		return invalidUrl;
	}

	public void setInvalidUrl(String invalidUrl) {
		this.invalidUrl = invalidUrl;
	}

	public String getTargetFrame() {
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}

/*
 * Reads and writes an a:hlinkClick element: plain attributes, three flags, an optional
 * relationship id, and optional snd and extLst children. The reader constructor pulls attributes
 * from the start tag, resolves r:id against the reader's relationship map, then walks events to
 * the matching end tag, parsing children on the way. toXml rebuilds the element from the fields,
 * toString is the case with no declarations, and clone copies every field, cloning the children.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ClickHyperlink {

	private String action;
	/**
	 * endSounds and highlightClick default to false and are written only when true. history is a
	 * Boolean, so an unset value can be told apart from an explicit false.
	 */
	private boolean endSounds;
	private boolean highlightClick;
	private Boolean history;
	private String invalidUrl;
	private String targetFrame;
	private String tooltip;
	private Sound sound;
	private ExtensionList extensionList;
	/**
	 * Parsing sets this only when the id names an External relationship; otherwise it stays null.
	 */
	private String relationshipId;

	public ClickHyperlink() {
		
	}

    public ClickHyperlink(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "hlinkClick";

		action = reader.get().getAttributeValue(null, "action");
		invalidUrl = reader.get().getAttributeValue(null, "invalidUrl");
		targetFrame = reader.get().getAttributeValue(null, "tgtFrame");
		tooltip= reader.get().getAttributeValue(null, "tooltip");
		
		String relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		
		// The id is kept only when the reader has a relationship map, the map holds an item under
		// that id, and that item's target mode is exactly External. An internal or unknown id is
		// dropped and later written as an empty r:id.
		if(relationshipID != null && relationshipID.length() > 0 && reader.getRelationship() != null){
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(relationshipID);
			
			if(relationshipItem != null && "External".equals(relationshipItem.getTargetMode())){
				relationshipId = relationshipID;
			}
		}
		
		String endsSounds = reader.get().getAttributeValue(null, "endSnd");
		// This local shadows the highlightClick field, which is why the assignment below goes
		// through this.
		String highlightClick = reader.get().getAttributeValue(null, "highlightClick");
		String hasHistory = reader.get().getAttributeValue(null, "history");

		if(endsSounds != null && endsSounds.length() > 0){
			endSounds = DrawingEnumUtil.parseBoolean(endsSounds);
		}
		
		if(highlightClick != null && highlightClick.length() > 0){
			this.highlightClick = DrawingEnumUtil.parseBoolean(highlightClick);
		}
		
		// Example: when parsing yields false, toXml writes history="0". With no history attribute,
		// the field stays null, nothing is written, and isHistory reports true.
		if(hasHistory != null && hasHistory.length() > 0){
			history = DrawingEnumUtil.parseBoolean(hasHistory);
		}
		
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("snd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				sound = new Sound(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}
			
			// Child constructors run first, then the end test checks whatever event is current; on
			// the hlinkClick end event the loop stops without advancing.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
	
			reader.get().next();
		}
	}
	
	public ClickHyperlink clone() {
		ClickHyperlink copy = new ClickHyperlink();
		
		copy.action = action;
		copy.invalidUrl = invalidUrl;
		copy.targetFrame = targetFrame;
		copy.tooltip = tooltip;
		copy.endSounds = endSounds;
		copy.highlightClick = highlightClick;
		copy.history = history;
		copy.relationshipId = relationshipId;
		
		if(sound != null){
			copy.sound = sound.clone();
		}
		
		if(extensionList != null){
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	public String toString() {	
		return this.toXml("");
	}	
	
	/**
	 * declarations is inserted verbatim right after the element name, so any non-empty value must
	 * begin with a space.
	 */
	public String toXml(String declarations) {

		String attributes = "";
		
		// r:id is always written, and it is empty when no external relationship was resolved.
		if(relationshipId != null) {
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\""; 
		} else {
			attributes += " r:id=\"\""; 
		}
		
		if(invalidUrl != null){
			attributes += " invalidUrl=\"" + Util.encodeEscapeCharacters(invalidUrl) + "\""; 
		}
		
		if(action != null){
			attributes += " action=\"" + Util.encodeEscapeCharacters(action) + "\""; 
		}
		
		if(targetFrame != null){
			attributes += " tgtFrame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\""; 
		}
		
		if(tooltip != null){
			attributes += " tooltip=\"" + Util.encodeEscapeCharacters(tooltip) + "\""; 
		}
		
		if(history != null){
			int numValue = 0;
			
			if(history){
				numValue = 1;
			} else {
				numValue = 0;
			}
			
			attributes += " history=\"" + numValue + "\""; 
		}
		
		if(highlightClick){
			attributes += " highlightClick=\"1\""; 
		}
		
		if(endSounds){
			attributes += " endSnd=\"1\""; 
		}
		
		String value = "";
		
		// The element is self-closing unless there is a child; when both children exist, snd comes
		// before extLst.
		if(sound != null || extensionList != null) {
			value = "<a:hlinkClick" + declarations + attributes + ">";	

			if(sound != null) {
				value += sound.toString();
			}
			
			if(extensionList != null) {
				value += extensionList.toXml("a:extLst");
			}
			
			value += "</a:hlinkClick>";	
		} else {
			value = "<a:hlinkClick" + declarations + attributes + "/>";
		}
		
		return value;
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

	public boolean isEndSounds() {
		return endSounds;
	}

	public void setEndSounds(boolean endSounds) {
		this.endSounds = endSounds;
	}

	public boolean isHighlightClick() {
		return highlightClick;
	}

	public void setHighlightClick(boolean highlightClick) {
		this.highlightClick = highlightClick;
	}

	/**
	 * A null history reads as true.
	 */
	public boolean isHistory() {
		return history == null ? true : history;
	}

	/**
	 * Any call, even with false, makes history non-null, so toXml then writes the attribute.
	 */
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

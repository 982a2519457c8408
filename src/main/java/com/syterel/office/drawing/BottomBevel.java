/*
 * Models the a:bevelB element of DrawingML, with an optional width, height and preset type. The
 * reader constructor reads the h, w and prst attributes and then skips to the bevelB end tag.
 * clone deep-copies both Unit sizes and copies the preset. toString rebuilds a self-closing
 * a:bevelB tag from whichever values are set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class BottomBevel {

	private Unit height;
	private Unit width;
	/**
	 * NONE marks an absent preset, so toString omits prst for as long as the field holds it.
	 */
	private BevelPresetType presetType = BevelPresetType.NONE;
	
	public BottomBevel() {
		
	}
	
	public BottomBevel(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "bevelB".intern();

		String heightStr = reader.get().getAttributeValue(null, "h");
		String widthStr = reader.get().getAttributeValue(null, "w");
		String presetTypeStr = reader.get().getAttributeValue(null, "prst");

		if (heightStr != null && heightStr.length() > 0) {
			height = new Unit(heightStr);
		}

		if (widthStr != null && widthStr.length() > 0) {
			width = new Unit(widthStr);
		}

		if (presetTypeStr != null && presetTypeStr.length() > 0) {
			// DrawingEnumUtil.parseBevelPresetType converts the prst string to the enum here, and
			// its enum overload converts it back to a string in toString.
			presetType = DrawingEnumUtil.parseBevelPresetType(presetTypeStr);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(currentNodeName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public BottomBevel clone(){
		BottomBevel bottomBevel = new BottomBevel();
		
		if(height != null) {
			bottomBevel.height = height.clone();
		}
		
		if(width != null) {
			bottomBevel.width = width.clone();
		}
		
		bottomBevel.presetType = presetType;
		
		return bottomBevel;
	}
	
	public String toString() {
		String str = "";
		
		// Attributes are always written in the order w, h, prst, whatever order they were read in;
		// for example, a width and height with no preset give <a:bevelB w="..." h="..."/>.
		if (width != null) {
			str += " w=\"" + width.toEnglishMetricUnit() + "\"";
		}

		if (height != null) {
			str += " h=\"" + height.toEnglishMetricUnit() + "\"";
		}

		if (presetType != BevelPresetType.NONE) {
			str += " prst=\"" + DrawingEnumUtil.parseBevelPresetType(presetType) + "\"";
		}
		
		str = "<a:bevelB" + str + "/>";
		
		return str;
	}

	public Unit getHeight() {
		return height;
	}

	public void setHeight(Unit height) {
		this.height = height;
	}

	public Unit getWidth() {
		return width;
	}

	public void setWidth(Unit width) {
		this.width = width;
	}

	public BevelPresetType getPresetType() {
		return presetType;
	}

	public void setPresetType(BevelPresetType presetType) {
		this.presetType = presetType;
	}

}

/*
 * Holds an x14 iconSet conditional-formatting element: its attributes plus ordered lists of cfvo
 * value objects and cfIcon children. The package-private constructor parses from a reader
 * positioned on the iconSet start tag and passes each child to its own class. clone makes an
 * independent copy, and toString writes the element back as XML.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14IconSet {

	/**
	 * Each of these stays null when its attribute was absent or empty, which is how toString knows
	 * to leave it out.
	 */
	private String iconSetType;
	private Boolean showValue;
	private Boolean percent;
	private Boolean reverse;
	private Boolean custom;
	/**
	 * Both lists are created up front so parse and clone can append without null checks, and the
	 * getters hand out these live lists.
	 */
	private List<X14ConditionalFormattingValueObject> valueObjects = new ArrayList<X14ConditionalFormattingValueObject>();
	private List<X14Icon> icons = new ArrayList<X14Icon>();

	public X14IconSet() {

	}

	X14IconSet(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read before the loop because they belong to the current start event; once the
	 * reader advances, getAttributeValue would refer to another event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endTag = "iconSet";

		iconSetType = reader.get().getAttributeValue(null, "iconSet");
		String showValueString = reader.get().getAttributeValue(null, "showValue");
		String percentString = reader.get().getAttributeValue(null, "percent");
		String reverseString = reader.get().getAttributeValue(null, "reverse");
		String customString = reader.get().getAttributeValue(null, "custom");

		// An empty attribute string is treated like a missing one, so the field stays null and
		// nothing is passed to the parser.
		if (showValueString != null && showValueString.length() > 0) {
			showValue = SpreadsheetEnumUtil.parseBoolean(showValueString);
		}

		if (percentString != null && percentString.length() > 0) {
			percent = SpreadsheetEnumUtil.parseBoolean(percentString);
		}

		if (reverseString != null && reverseString.length() > 0) {
			reverse = SpreadsheetEnumUtil.parseBoolean(reverseString);
		}

		if (customString != null && customString.length() > 0) {
			custom = SpreadsheetEnumUtil.parseBoolean(customString);
		}

		// Scans events until the iconSet end tag in the 2009/9 namespace, giving each cfvo or
		// cfIcon start tag to its child constructor; elements with any other name or namespace are
		// stepped over.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cfvo") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) {
				valueObjects.add(new X14ConditionalFormattingValueObject(reader));
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cfIcon") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) {
				icons.add(new X14Icon(reader));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTag) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public X14IconSet clone() {
		X14IconSet clone = new X14IconSet();

		clone.iconSetType = iconSetType;
		clone.showValue = showValue;
		clone.percent = percent;
		clone.reverse = reverse;
		clone.custom = custom;
		
		for (X14ConditionalFormattingValueObject obj : valueObjects) {
			clone.valueObjects.add(obj.clone());
		}

		for (X14Icon icon : icons) {
			clone.icons.add(icon.clone());
		}
		
		return clone;
	}

	@Override
	public String toString() {
		String element = "";

		if (iconSetType != null) {
			element += " iconSet=\"" + Util.encodeEscapeCharacters(iconSetType) + "\"";
		}

		if (showValue != null) {
			element += " showValue=\"" + (showValue.booleanValue() ? "1" : "0") + "\"";
		}

		if (percent != null) {
			element += " percent=\"" + (percent.booleanValue() ? "1" : "0") + "\"";
		}

		if (reverse != null) {
			element += " reverse=\"" + (reverse.booleanValue() ? "1" : "0") + "\"";
		}

		if (custom != null) {
			element += " custom=\"" + (custom.booleanValue() ? "1" : "0") + "\"";
		}

		element = "<x14:iconSet" + element + ">";
		
		for (X14ConditionalFormattingValueObject object : valueObjects) {
			element += object.toString();
		}

		for (X14Icon icon : icons) {
			element += icon.toString();
		}

		element += "</x14:iconSet>";

		return element;
	}

	public String getIconSetType() {
		return iconSetType;
	}

	public void setIconSetType(String iconSetType) {
		this.iconSetType = iconSetType;
	}

	public Boolean getShowValue() {
		return showValue;
	}

	public void setShowValue(Boolean showValue) {
		this.showValue = showValue;
	}

	public Boolean getPercent() {
		return percent;
	}

	public void setPercent(Boolean percent) {
		this.percent = percent;
	}

	public Boolean getReverse() {
		return reverse;
	}

	public void setReverse(Boolean reverse) {
		this.reverse = reverse;
	}

	public Boolean getCustom() {
		return custom;
	}

	public void setCustom(Boolean custom) {
		this.custom = custom;
	}

	public List<X14ConditionalFormattingValueObject> getValueObjects() {
		return valueObjects;
	}

	public List<X14Icon> getIcons() {
		return icons;
	}
}

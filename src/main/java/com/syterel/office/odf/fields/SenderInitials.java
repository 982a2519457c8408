/*
 * Models the sender-initials text field as an optional string and a fixed flag; toString renders a
 * text:sender-initials element carrying the escaped value as text. The field has no children, and
 * parent is the inherited member handled by getParent and setParent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class SenderInitials extends Field {

	private String val;
	private boolean isFixed;

	public SenderInitials() {
	}

	public SenderInitials(String initials) {
		this.val = initials;
	}
	
	@Override
	public List<IContentElement> getContentElements() {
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
	
	/**
	 * Copies the value and fixed flag only; the clone's parent is left unset here.
	 */
	@Override
	public SenderInitials clone() {
		SenderInitials clone = new SenderInitials();
		clone.isFixed = isFixed;
		clone.val = val;
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		// The fixed attribute appears only for a true flag and is never written as false.
		if (isFixed) {
			attributes += " text:fixed=\"true\"";
		}

		String stringValue = "<text:sender-initials" + attributes + ">";

		// A null value produces an empty element with both tags, while a set value is escaped by
		// Util.encodeEscapeCharacters first.
		if (val != null) {
			stringValue += Util.encodeEscapeCharacters(val);
		}

		stringValue += ("</text:sender-initials>");

		return stringValue;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String val) {
		this.val = val;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}

}

/*
 * Models the sender-street text field as an optional string and a fixed flag, written by toString
 * as a text:sender-street element holding the escaped value. The field has no children, and its
 * parent is the inherited parent member reached through getParent and setParent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class SenderStreet extends Field {

	private String val;
	private boolean isFixed;

	public SenderStreet() {
	}

	public SenderStreet(String street) {
		this.val = street;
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
	 * Value and fixed flag carry over to the clone; parent does not.
	 */
	@Override
	public SenderStreet clone() {
		SenderStreet clone = new SenderStreet();
		clone.isFixed = isFixed;
		clone.val = val;
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		// With the flag false the opening tag carries no attributes.
		if (isFixed) {
			attributes += " text:fixed=\"true\"";
		}

		String stringValue = "<text:sender-street" + attributes + ">";

		// A null value still yields both tags with nothing between them; a set value is escaped by
		// Util.encodeEscapeCharacters before it is inlined.
		if (val != null) {
			stringValue += Util.encodeEscapeCharacters(val);
		}

		stringValue += ("</text:sender-street>");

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

/*
 * Holds a style sheet's tableStyles element. The parsing constructor reads the two default-style
 * names and builds a TableStyle for each nested tableStyle element. clone copies the list style by
 * style, and toString writes the element with a count taken from the current list size. getStyles
 * returns the live list, so styles added or removed there change both the output and the count.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TableStyles {

	private List<TableStyle> styles;
	private String defaultPivotStyle;
	private String defaultTableStyle;
		
	public TableStyles() {
		this.styles = new ArrayList<TableStyle>();
	}

	TableStyles(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException {
		this.styles = new ArrayList<TableStyle>();
		parse(reader, styleSheet);
	}
	
	private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException {
		String startLocalName = "tableStyles";
		
		String defaultPivotStyleAttribute = reader.get().getAttributeValue(null, "defaultPivotStyle");
		String defaultTableStyleAttribute = reader.get().getAttributeValue(null, "defaultTableStyle");
		
		// A missing attribute leaves the field null, and toString then omits that attribute.
		if(defaultPivotStyleAttribute != null) {
			defaultPivotStyle = defaultPivotStyleAttribute;
		}
		
		if(defaultTableStyleAttribute != null) {
			defaultTableStyle = defaultTableStyleAttribute;
		}		
		
		while(true) {
			// Each tableStyle start tag in the Util.S namespace is handed, along with the reader,
			// to a new TableStyle, and the loop goes on from wherever that constructor leaves the
			// reader.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyle") && reader.get().getNamespaceURI().equals(Util.S)) {
				TableStyle style = new TableStyle(reader, styleSheet);
				styles.add(style);
			}
			
			// Parsing stops on the tableStyles end tag and leaves the reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
		    
			reader.get().next();
		}
	}

	@Override
	public TableStyles clone() {

		TableStyles clone = new TableStyles();		
		
		// Each TableStyle is cloned, so changes to the copy's styles do not reach the original;
		// the default names are immutable strings and can be shared.
		for(TableStyle style : styles) {
			clone.styles.add(style.clone());
		}
		
		clone.defaultPivotStyle = defaultPivotStyle;
		clone.defaultTableStyle = defaultTableStyle;
		
		return clone;
	}
	
	@Override
	public String toString() {		
		String stringValue = "";
		String attributes = "";
		
		// The count is written even for an empty list, giving count="0".
		attributes = " count=\"" + styles.size() + "\"";
		
		if(defaultPivotStyle != null) {
			attributes += " defaultPivotStyle=\"" + Util.encodeEscapeCharacters(defaultPivotStyle) + "\"";	
		}
		
		if(defaultTableStyle != null) {
			attributes += " defaultTableStyle=\"" + Util.encodeEscapeCharacters(defaultTableStyle) + "\"";	
		}
		
		stringValue = "<tableStyles" + attributes + ">";
		
		for(int i = 0; i < styles.size(); i++) {
			stringValue += styles.get(i).toString();
		}
						
		stringValue += "</tableStyles>";
		
		return stringValue;
	}

	public List<TableStyle> getStyles() {
		return styles;
	}
	
	public String getDefaultPivotStyle() {
		return defaultPivotStyle;
	}

	public void setDefaultPivotStyle(String defaultPivotStyle) {
		this.defaultPivotStyle = defaultPivotStyle;
	}

	public String getDefaultTableStyle() {
		return defaultTableStyle;
	}

	public void setDefaultTableStyle(String defaultTableStyle) {
		this.defaultTableStyle = defaultTableStyle;
	}	
}

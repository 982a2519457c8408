/*
 * Models an ODF chart legend. The package-private constructor reads its attributes from a StAX
 * reader positioned on a chart:legend start element, then skips to the element's end tag. Setters
 * adjust the values, and toString writes them back as a self-closing chart:legend element. The
 * enum fields start as START, NONE and NONE, so attributes that are absent keep those defaults.
 * clone and cloneElement produce a copy with no parent link.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Legend implements IContentElement {
	private LegendPosition position = LegendPosition.START;
	private LegendAlign align = LegendAlign.NONE;
	private LegendExpansion expansion = LegendExpansion.NONE;
	/**
	 * Used only when expansion is CUSTOM, since toString writes it only then; it stays 0 when
	 * never read or set.
	 */
	private double expansionAspectRatio;
	private String style;
	/**
	 * Offsets taken from svg:x and svg:y; a null value means the attribute is left out of the
	 * output.
	 */
	private Size x;
	private Size y;
	
	/**
	 * Containing element, assigned through setParent; read never sets it and clone does not copy
	 * it.
	 */
	private IContentElement parent;

	public Legend() {

	}

	/**
	 * Consumes the whole element, so afterwards the reader sits on the chart:legend end tag.
	 */
	Legend(InternalXMLStreamReader reader) throws XMLStreamException {		
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		String localName = "legend";
		String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";
		
		// Every attribute is read before any call to next(), because StAX attribute getters only
		// work while the current event is the start element.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");

		String legendPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-position");
		String legendAlignAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-align");
		String legendExpansionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-expansion");
		String legendExpansionAspectRatioAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "legend-expansion-aspect-ratio");
		
		String xString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		
		// An absent or empty attribute keeps the field's default; for example, legend-align=""
		// leaves align at NONE.
		if (legendPositionAttribute != null && legendPositionAttribute.length() > 0) {
			position = EnumUtil.parseLegendPosition(legendPositionAttribute);
		}
		
		if (legendAlignAttribute != null && legendAlignAttribute.length() > 0) {
			align = EnumUtil.parseLegendAlign(legendAlignAttribute);
		}
		
		if (legendExpansionAttribute != null && legendExpansionAttribute.length() > 0) {
			expansion = EnumUtil.parseLegendExpansion(legendExpansionAttribute);
		}
		
		if (legendExpansionAspectRatioAttribute != null && legendExpansionAspectRatioAttribute.length() > 0) {
			// A non-numeric value makes Double.parseDouble throw NumberFormatException, which
			// propagates out of the constructor.
			expansionAspectRatio = Double.parseDouble(legendExpansionAspectRatioAttribute);
		}
		
		if (xString != null && xString.length() > 0) {
			x = new Size(xString);
		}
		
		if (yString != null && yString.length() > 0) {
			y = new Size(yString);
		}

		// Checks the current event before advancing, then calls next() until it reaches an end tag
		// matching both the local name and the namespace; any content in between is skipped and
		// not kept.
		while (true) {					            	
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespaceUri)) {
            	break;
            }
				
			reader.get().next();
		}
	}

	/**
	 * A legend holds no child elements, so each call returns a new empty list, and adding to it
	 * changes nothing here.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent() {
		return parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * The enums and the style string are immutable and can be shared. x and y are cloned so the
	 * copy can change independently, and the copy's parent stays null.
	 */
	public Legend clone() {
		Legend copy = new Legend();
		copy.position = position;
		copy.align = align;
		copy.expansion = expansion;
		copy.expansionAspectRatio = expansionAspectRatio;
		copy.style = style;
		
		if (x != null) {
			copy.x = x.clone();
		}
		
		if (y != null) {
			copy.y = y.clone();
		}
		
		return copy;
	}

	public String toString() {
		String s = "<";
		
		s += "chart:legend";
				
		String attributes = "";
		// Position is always written, even at the START default; align and expansion are omitted
		// when they are NONE.
		attributes += " chart:legend-position=\"" + EnumUtil.parseLegendPosition(position) + "\"";
		
		if (align != LegendAlign.NONE) {
			attributes += " chart:legend-align=\"" + EnumUtil.parseLegendAlign(align) + "\"";
		}
		
		if (expansion != LegendExpansion.NONE) {
			attributes += " chart:legend-expansion=\"" + EnumUtil.parseLegendExpansion(expansion) + "\"";
		}
		
		// The aspect ratio is written only for CUSTOM expansion; a ratio of 1.5 appears as "1.5"
		// through Double.toString.
		if (expansion == LegendExpansion.CUSTOM) {
			attributes += " chart:legend-expansion-aspect-ratio=\"" + Double.toString(expansionAspectRatio) + "\"";
		}
		
		if (x != null) {
			attributes += " svg:x=\"" + x.toString() + "\"";
		}
		
		if (y != null) {
			attributes += " svg:y=\"" + y.toString() + "\"";
		}
		
		if (style != null) {
			// Only the style name is escaped; x and y are written as their Size text.
			attributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		s += attributes;		
        // Always self-closing, because the legend is written with no content.
        s += "/>";
		
		return s;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public LegendAlign getAlign() {
		return align;
	}

	public void setAlign(LegendAlign align) {
		this.align = align;
	}

	public LegendExpansion getExpansion() {
		return expansion;
	}

	public void setExpansion(LegendExpansion expansion) {
		this.expansion = expansion;
	}

	public double getExpansionAspectRatio() {
		return expansionAspectRatio;
	}

	public void setExpansionAspectRatio(double value) {
		this.expansionAspectRatio = value;
	}
	
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Size getX() {
		return x;
	}

	public void setX(Size x) {
		this.x = x;
	}

	public Size getY() {
		return y;
	}

	public void setY(Size y) {
		this.y = y;
	}

	/**
	 * Generic copy for IContentElement callers; it delegates to clone.
	 */
	public IContentElement cloneElement() {
		return clone();
	}
}

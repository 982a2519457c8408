/*
 * Represents a DrawingML pattern fill ("pattFill") as a preset pattern type plus optional
 * foreground and background colours. The reader constructor reads the prst attribute and the fgClr
 * and bgClr children. clone makes a deep copy, and toString writes the element back with the "a:"
 * prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/** Class for representing the fill using a repeated pattern.*/
public class PatternFill implements IFill {
	private BackgroundColor backgroundColor;
	private ForegroundColor foregroundColor;
	/**
	 * NONE means no prst attribute, and toString then omits it.
	 */
	private PatternFillType type = PatternFillType.NONE;
	
	/** Creates a new pattern fill.*/
	public PatternFill()
	{
		
	}
	
	/**
	 * The reader must be on the pattFill start element; on return it rests on the pattFill end
	 * element, which the caller's loop then advances past.
	 */
	public PatternFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "pattFill";

		String typeAttribute = reader.get().getAttributeValue(null, "prst");

		// An empty prst is treated as missing and keeps the NONE default.
		if (typeAttribute != null && typeAttribute.length() > 0) 
		{
			type = DrawingEnumUtil.parsePatternFillType(typeAttribute);
		}

		// Colour children get the reader at their start element. A repeated bgClr or fgClr
		// replaces the earlier one.
		while (true) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bgClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				backgroundColor = new BackgroundColor(reader);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fgClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				foregroundColor = new ForegroundColor(reader);
			}

			// Breaks without calling next(), so the end element stays current for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Colours are copied through their own clone, so the copy shares no colour objects with this
	 * fill.
	 */
	public PatternFill clone()
	{
		PatternFill clone = new PatternFill();

		if (backgroundColor != null)
		{
			clone.backgroundColor = backgroundColor.clone();
		}

		if (foregroundColor != null)
		{
			clone.foregroundColor = foregroundColor.clone();
		}

		clone.type = type;

		return clone;
	}
	
	/**
	 * Writes fgClr before bgClr whatever order they were read in, and omits a colour that is null.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (type != PatternFillType.NONE)
		{
			attributes += " prst=\"" + DrawingEnumUtil.parsePatternFillType(type) + "\"";
		}

		String stringValue = "<a:pattFill" + attributes + ">";

		if (foregroundColor != null)
		{
			stringValue += foregroundColor.toString();
		}

		if (backgroundColor != null)
		{
			stringValue += backgroundColor.toString();
		}

		stringValue += "</a:pattFill>";

		return stringValue;
	}
	
	/** Gets the background color of the pattern.*/
	public BackgroundColor getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(BackgroundColor backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/** Gets the foreground color of the pattern.*/
	public ForegroundColor getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(ForegroundColor foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/** Gets the preset pattern.*/
	public PatternFillType getType() {
		return type;
	}

	public void setType(PatternFillType type) {
		this.type = type;
	}
}

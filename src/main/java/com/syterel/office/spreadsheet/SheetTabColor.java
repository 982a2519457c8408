/*
 * Models a tabColor element: reads its auto, indexed, rgb, theme and tint attributes from a StAX
 * reader and writes them back as one self-closing element. Unset numbers are kept as sentinels, -1
 * for indexed and theme and -2 for tint. toString omits any number at or below its sentinel, and
 * omits auto unless it is true. The reader constructor consumes events through the matching end
 * tag, and clone copies all five fields.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SheetTabColor 
{
	private boolean auto;
	/**
	 * -1 means no index; toString writes any value of 0 or more.
	 */
	private int indexedColor = -1;
	private String color;
	private int theme = -1;
	/**
	 * -2 means no tint; toString writes only values above -2, so a tint of -2 or lower is never
	 * emitted.
	 */
	private double tint = -2;
	
	public SheetTabColor()
	{
		
	}
	
	/**
	 * The reader must be on the tabColor start element, and it is left on the matching end
	 * element.
	 */
	public SheetTabColor(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException 
	{
		String elementName = "tabColor";
		
		String autoValue = xmlStreamReader.get().getAttributeValue(null, "auto");
		String indexedValue = xmlStreamReader.get().getAttributeValue(null, "indexed");
		String colorValue = xmlStreamReader.get().getAttributeValue(null, "rgb");
		String themeValue = xmlStreamReader.get().getAttributeValue(null, "theme");
		String tintValue = xmlStreamReader.get().getAttributeValue(null, "tint");
		
		
		if(autoValue != null && autoValue.length() > 0) 
		{
			auto = SpreadsheetEnumUtil.parseBoolean(autoValue);
		}
		
		// Integer.parseInt throws NumberFormatException on non-numeric text, and it is not caught
		// here. The same applies to theme and to Double.parseDouble on tint.
		if(indexedValue != null && indexedValue.length() > 0) 
		{
			indexedColor = Integer.parseInt(indexedValue);
		}
		
		if(colorValue != null && colorValue.length() > 0) 
		{
			this.color = colorValue;
		}
		
		if(themeValue != null && themeValue.length() > 0) 
		{
			theme = Integer.parseInt(themeValue);
		}
		
		if(tintValue != null && tintValue.length() > 0) 
		{
			tint = Double.parseDouble(tintValue);
		}
		
		// Uses the same end-tag search as SheetProtection.parse: it stops on an end element named
		// tabColor whose namespace URI equals Util.S.
		while(!(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals(Util.S)))
		{	
			xmlStreamReader.get().next();	
		}

	}
	
	/**
	 * Builds a default instance and then overwrites all five fields, so the sentinels carry over
	 * unchanged.
	 */
	public SheetTabColor clone()
	{
		SheetTabColor tabColor = new SheetTabColor();
		tabColor.auto = this.auto;
		tabColor.indexedColor = this.indexedColor;
		tabColor.color = this.color;
		tabColor.theme = this.theme;
		tabColor.tint = this.tint;
		
		return tabColor;
	}
	
	public String toString()
	{
		String sheetTabColorString = "";
			
		if(auto)
		{
			sheetTabColorString += " auto=\"1\"";	
		}
		
		if(indexedColor > -1)
		{
			sheetTabColorString += " indexed=\"" + indexedColor + "\"";	
		}
				
		if(color != null)
		{
			// The stored text is passed through Util.argbColor on output. Example: an instance
			// whose only set field is theme 4 gives <tabColor theme="4"/>.
			sheetTabColorString += " rgb=\"" + Util.argbColor(color) + "\"";	
		}
		
		if(theme > -1)
		{
			sheetTabColorString += " theme=\"" + theme + "\"";	
		}
		
		if(tint > -2)
		{
			sheetTabColorString += " tint=\"" + Util.formatNumber(tint) + "\"";	
		}
		
		return "<tabColor" + sheetTabColorString + "/>";
	}

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public int getIndexedColor() {
		return indexedColor;
	}

	/**
	 * Passing -1 or any negative value drops the indexed attribute from toString; setTheme behaves
	 * the same way.
	 */
	public void setIndexedColor(int indexedColor) {
		this.indexedColor = indexedColor;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public double getTint() {
		return tint;
	}

	public void setTint(double tint) {
		this.tint = tint;
	}
		
}

/*
 * Holds the previous formatting of a revision as an odxf element, made of optional alignment,
 * border, fill, font, number format and protection parts. The package-private constructor runs
 * parse, which hands each recognised child to that part's own reader-based constructor and stops
 * at the odxf end tag. The public constructor plus setters build an instance by hand. A null field
 * means the part is absent and is skipped by both clone and toString.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.Font;
import com.syterel.office.spreadsheet.styles.CellAlignment;
import com.syterel.office.spreadsheet.styles.CellBorder;
import com.syterel.office.spreadsheet.styles.Fill;
import com.syterel.office.spreadsheet.styles.NumberFormat;
import com.syterel.office.spreadsheet.styles.Protection;

import javax.xml.stream.XMLStreamException;

public class OldFormattingInformation
{
	private CellAlignment alignment;
	private CellBorder border;
	private Fill fill;
	private Font font;
	private NumberFormat numberFormat;
	private Protection protection;
	
	public OldFormattingInformation()
	{

	}
	
	/**
	 * parse reads no attributes, so only the child elements up to the odxf end tag matter.
	 */
	OldFormattingInformation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Children are matched by local name plus the namespace Util.S; other events are stepped
		// over one by one, and a repeated child overwrites the earlier part.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alignment") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Each part constructor reads its own subtree from the shared reader; the end
				// check and next() below continue from wherever it stopped.
				alignment = new CellAlignment(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("border") && reader.get().getNamespaceURI().equals(Util.S))
			{				
				border = new CellBorder(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals(Util.S))
			{
				fill = new Fill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals(Util.S))
			{
				font = new Font(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals(Util.S))
			{												
				numberFormat = new NumberFormat(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protection") && reader.get().getNamespaceURI().equals(Util.S))
			{				
				protection = new Protection(reader);				
			}

			// The loop ends only on the odxf end element in Util.S, leaving the reader on that tag
			// for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("odxf") && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}		
	}
	
	public OldFormattingInformation clone()
	{
		// Every part starts null in the new instance, so only present parts are copied through
		// their own clone methods.
		OldFormattingInformation oldFormattingInformation = new OldFormattingInformation();
		
		if (alignment != null)
		{
			oldFormattingInformation.alignment = alignment.clone();
		}

		if (border != null)
		{
			oldFormattingInformation.border = border.clone();
		}

		if (fill != null)
		{
			oldFormattingInformation.fill = fill.clone();
		}

		if (font != null)
		{
			oldFormattingInformation.font = font.clone();
		}

		if (numberFormat != null)
		{
			oldFormattingInformation.numberFormat = numberFormat.clone();
		}

		if (protection != null)
		{
			oldFormattingInformation.protection = protection.clone();
		}

		return oldFormattingInformation;
	}
	
	/**
	 * Parts are written in the order font, numFmt, fill, alignment, border, protection, not in
	 * parse order. With nothing set, the result is <odxf></odxf>.
	 */
	@Override
	public String toString()
	{
		String stringValue = "<odxf>";

		if (font != null)
		{			
			// Each part's own toString supplies its markup, appended without further escaping.
			stringValue = stringValue + font.toString();
		}

		if (numberFormat != null)
		{
			stringValue = stringValue + numberFormat.toString();
		}

		if (fill != null)
		{
			stringValue = stringValue + fill.toString();
		}

		if (alignment != null)
		{
			stringValue = stringValue + alignment.toString();
		}

		if (border != null)
		{
			stringValue = stringValue + border.toString();
		}

		if (protection != null)
		{
			stringValue = stringValue + protection.toString();
		}

		stringValue = stringValue + "</odxf>";

		return stringValue;
	}
	
	public CellAlignment getAlignment()
	{
		return alignment;
	}

	/**
	 * Setters store the given object as is; null removes that part from clone and toString output.
	 */
	public void setAlignment(CellAlignment alignment)
	{
		this.alignment = alignment;
	}

	public CellBorder getBorder()
	{
		return border;
	}

	public void setBorder(CellBorder border)
	{
		this.border = border;
	}

	public Fill getFill()
	{
		return fill;
	}

	public void setFill(Fill fill)
	{
		this.fill = fill;
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public Protection getProtection()
	{
		return protection;
	}

	public void setProtection(Protection protection)
	{
		this.protection = protection;
	}

}

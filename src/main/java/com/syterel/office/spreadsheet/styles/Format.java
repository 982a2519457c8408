package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.Font;

import javax.xml.stream.XMLStreamException;

/**
 * Groups optional cell formatting parts, each null when absent.
 */
public class Format
{
	private CellAlignment alignment;
	private CellBorder border;
	private Fill fill;
	private Font font;
	private NumberFormat numberFormat;
	private Protection protection;
	
	public Format()
	{
		
	}
	
	/**
	 * Reads a dxf element whose namespace URI equals Util.S.
	 */
	public Format(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader, "dxf", Util.S);
	}
	
	/**
	 * elementName and nameSpace only decide which end tag stops parsing. Child elements are always
	 * matched against Util.S.
	 */
	public Format(InternalXMLStreamReader reader, String elementName, String nameSpace) throws XMLStreamException
	{
		parse(reader, elementName, nameSpace);
	}
	
	/**
	 * Children are accepted in any order, and unknown ones are skipped one event at a time. A
	 * repeated child replaces the earlier one. The reader is left on the end tag named by
	 * startElementLocalName in nameSpace.
	 */
	private void parse(InternalXMLStreamReader reader, String startElementLocalName, String nameSpace) throws XMLStreamException
	{		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alignment") && reader.get().getNamespaceURI().equals(Util.S))
			{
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

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals(nameSpace))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Deep copy: each non-null part is cloned, and null parts stay null.
	 */
	public Format clone()
	{
		Format clone = new Format();

		if (alignment != null)
		{
			clone.alignment = alignment.clone();
		}

		if (border != null)
		{
			clone.border = border.clone();
		}

		if (fill != null)
		{
			clone.fill = fill.clone();
		}

		if (font != null)
		{
			clone.font = font.clone();
		}

		if (numberFormat != null)
		{
			clone.numberFormat = numberFormat.clone();
		}

		if (protection != null)
		{
			clone.protection = protection.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		// Same as toString("dxf").
		return toString("dxf");
	}
	
	/**
	 * Parts are always written in a fixed order (font, numFmt, fill, alignment, border,
	 * protection), whatever order they were parsed in. With no parts set, toString("xf") gives
	 * "<xf></xf>".
	 */
	public String toString(String elementName)
	{
		String tag = "<" + elementName + ">";

		if (font != null)
		{
			tag += font.toString();
		}

		if (numberFormat != null)
		{
			tag += numberFormat.toString();
		}

		if (fill != null)
		{
			tag += fill.toString();
		}

		if (alignment != null)
		{
			tag += alignment.toString();
		}

		if (border != null)
		{
			tag += border.toString();
		}

		if (protection != null)
		{
			tag += protection.toString();
		}

		tag += "</" + elementName + ">";

		return tag;
	}
	
	/**
	 * Gets the cell's alignment data.
	 * @return the cell's alignment data
	 */
	public CellAlignment getAlignment() 
	{
		return alignment;
	}

	/**
	 * Sets the cell's alignment data.
	 * @param alignment the cell's alignment data
	 */
	public void setAlignment(CellAlignment alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Gets the cell's border data.
	 * @return the cell's border data
	 */
	public CellBorder getBorder() 
	{
		return border;
	}

	/**
	 * Sets the cell's border data.
	 * @param border the cell's border data
	 */
	public void setBorder(CellBorder border)
	{
		this.border = border;
	}

	/**
	 * Gets the cell's fill data.
	 * @return the cell's fill data
	 */
	public Fill getFill() 
	{
		return fill;
	}

	/**
	 * Sets the cell's fill data.
	 * @param fill the cell's fill data
	 */
	public void setFill(Fill fill)
	{
		this.fill = fill;
	}

	/**
	 * Gets the cell's font data.
	 * @return the cell's font data
	 */
	public Font getFont() 
	{
		return font;
	}

	/**
	 * Sets the cell's font data.
	 * @param font the cell's font data
	 */
	public void setFont(Font font)
	{
		this.font = font;
	}

	/**
	 * Gets the cell's number format data.
	 * @return the cell's number format data
	 */
	public NumberFormat getNumberFormat() 
	{
		return numberFormat;
	}

	/**
	 * Sets the cell's number format data.
	 * @param numberFormat the cell's number format data
	 */
	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	/**
	 * Gets the cell's protection data.
	 * @return the cell's protection data
	 */
	public Protection getProtection() 
	{
		return protection;
	}

	/**
	 * Sets the cell's protection data.
	 * @param protection the cell's protection data
	 */
	public void setProtection(Protection protection)
	{
		this.protection = protection;
	}
	
}

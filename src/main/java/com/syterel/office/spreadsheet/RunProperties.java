/*
 * Holds the formatting of one rich-text run in a spreadsheet (font name, size, on/off flags such
 * as bold or italic, colour, underline, vertical alignment and font scheme) and converts it
 * between XML and objects. The package-private constructor fills the fields by walking the child
 * elements of an rPr element, and toString writes them back as an rPr fragment in a fixed order.
 * Unset values are marked by null for the Boolean flags, font, color and underline, by -1 for
 * charset, family and size, and by NONE for the two enums. toString omits every unset value, and
 * isEmpty detects the text it produces when all of them are unset.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RunProperties 
{
	/**
	 * Boolean rather than boolean so that null can mean "not given"; the same holds for the other
	 * Boolean flags below, and toString writes nothing for a null flag.
	 */
	private Boolean bold;
	/**
	 * -1 means unset; toString writes any value from 0 up, so 0 is a real character set value
	 * here.
	 */
	private int characterSet = -1;
	private DataBarColor color;
	private Boolean condense;
	private Boolean extend;
	private int fontFamily = -1;
	private Boolean italic;
	private String font;
	private Boolean outline;
	private FontScheme scheme = FontScheme.NONE;
	private Boolean shadow;
	private Boolean strikeThrough;
	/**
	 * -1 means unset; toString writes the size only when it is greater than -1, so 0 is written
	 * but -0.5 is not.
	 */
	private double size = -1;
	private Underline underline;
	private RunVerticalAlignment runVerticalAlignment = RunVerticalAlignment.NONE;
	
	public RunProperties()
	{
		
	}
	
	/**
	 * Reads properties from the reader's current position onward and returns with the reader on
	 * the closing rPr end element rather than past it, so the caller's own loop must advance.
	 */
	RunProperties(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "rPr";

		// Each pass looks at the current event once: a known child start element in the Util.S
		// namespace sets its field, then the end check runs, and only then does the reader
		// advance. Unlisted children and elements in other namespaces are skipped without error.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("b") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// For the on/off elements (b, condense, extend, i, outline, shadow, strike), a
				// missing or empty val means on, so <b/> sets bold to true; only a non-empty val
				// is passed to parseBoolean.
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					bold = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					bold = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("charset") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// An empty or missing val keeps the -1 default; a non-numeric val makes
					// Integer.parseInt throw NumberFormatException, which propagates out of the
					// parse.
					characterSet = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The color and u children are read by their own classes from the same reader, and
				// this loop continues from wherever those constructors leave it.
				color = new DataBarColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("condense") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					condense = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					condense = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extend") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					extend = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					extend = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("family") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					fontFamily = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("i") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					italic = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					italic = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rFont") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// Unlike the other values, an empty val is kept here, so <rFont val=""/> sets font
				// to the empty string rather than leaving it null.
				if (valAttribute != null)
				{
					font = valAttribute;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outline") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					outline = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					outline = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scheme") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Scheme and vertical alignment keep NONE when val is missing or empty.
					scheme = SpreadsheetEnumUtil.parseFontScheme(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					shadow = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					shadow = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strike") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					strikeThrough = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					strikeThrough = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sz") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Parsed as a double, so a size such as 10.5 is kept with its fraction; the
					// same empty-val and NumberFormatException rules as for charset apply.
					size = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("u") && reader.get().getNamespaceURI().equals(Util.S))
			{
				underline = new Underline(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("vertAlign") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					runVerticalAlignment = SpreadsheetEnumUtil.parseRunVerticalAlignment(valAttribute);
				}
			}
			

			// Only a closing rPr in the Util.S namespace ends the loop; an rPr end element in
			// another namespace is passed over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				return;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies every field. color gets its own copy through DataBarColor.clone, while the clone and
	 * the original refer to the same Underline object, so a change made through one's underline
	 * shows in the other. Strings and enum constants are immutable and are assigned directly.
	 */
	public RunProperties clone()
	{
	   RunProperties clone = new RunProperties();

	   clone.bold = this.bold;
	   clone.characterSet = this.characterSet;
	   
	   if (this.color != null)
	   {
		   clone.color = this.color.clone();
	   }
	   
	   clone.condense = this.condense;
	   clone.extend = this.extend;
	   clone.fontFamily = this.fontFamily;
	   clone.italic = this.italic;
	   clone.font = this.font;	
	   clone.outline = this.outline;
	   clone.scheme = this.scheme;
	   clone.shadow = this.shadow;
	   clone.strikeThrough = this.strikeThrough;
	   clone.size = this.size;
	   clone.underline = this.underline;
	   clone.runVerticalAlignment = this.runVerticalAlignment;
	   
	   return clone;
	}

	public String toString() 
	{
		// Built by plain concatenation in a fixed child order: rFont, charset, family, b, i,
		// strike, outline, shadow, condense, extend, color, sz, u, vertAlign, scheme.
		String stringValue = "<rPr>";

		if (font != null)
		{
			String fontName = font;

			// Names longer than 31 characters are cut to their first 31, so a 40-character name is
			// written as characters 0 to 30; the font field itself is not changed.
			if (font.length() > 31)
			{
				fontName = font.substring(0, 31);
			}

			stringValue += "<rFont val=\"" + Util.encodeEscapeCharacters(fontName) + "\"/>";
		}

		if (characterSet > -1)
		{
			stringValue += "<charset val=\"" + characterSet + "\"/>";
		}

		if (fontFamily > -1)
		{
			stringValue += "<family val=\"" + fontFamily + "\"/>";
		}

		if (bold != null)
		{
			// A true flag is written in short form with no val, and false as val="0"; parse turns
			// the short form back into true.
			stringValue += (bold == true ? "<b/>" : "<b val=\"0\"/>");
		} 

		if (italic != null)
		{
			stringValue += (italic == true ? "<i/>" : "<i val=\"0\"/>");
		}

		if (strikeThrough != null)
		{
			stringValue += (strikeThrough == true ? "<strike/>" : "<strike val=\"0\"/>");
		}

		if (outline != null)
		{
			stringValue += (outline == true ? "<outline/>" : "<outline val=\"0\"/>");
		}

		if (shadow != null)
		{
			stringValue += (shadow == true ? "<shadow/>" : "<shadow val=\"0\"/>");
		} 

		if (condense != null)
		{
			stringValue += (condense == true ? "<condense/>" : "<condense val=\"0\"/>");
		}

		if (extend != null)
		{
			stringValue += (extend == true ? "<extend/>" : "<extend val=\"0\"/>");
		}

		if (color != null)
		{
			stringValue += color.toString();
		}

		if (size > -1)
		{
			stringValue += "<sz val=\"" + Util.formatVmlNumber(size) +"\"/>";
		}

		if (underline != null)
		{
			stringValue += underline.toString();
		}

		if (runVerticalAlignment != RunVerticalAlignment.NONE)
		{
			// Here the overload of parseRunVerticalAlignment that takes the enum supplies the
			// attribute text; parse uses the String overload.
			stringValue += "<vertAlign val=\"" + SpreadsheetEnumUtil.parseRunVerticalAlignment(runVerticalAlignment) + "\"/>";
		}

		if (scheme != FontScheme.NONE)
		{
			stringValue += "<scheme val=\"" + SpreadsheetEnumUtil.parseFontScheme(scheme) + "\"/>";
		}

		stringValue += "</rPr>";

		return stringValue;
	}

	/**
	 * True only for exactly the text toString produces when every value is unset. value must not
	 * be null, since equals is called on it, and any attribute or whitespace makes the result
	 * false.
	 */
	static boolean isEmpty(String value)
	{
        if (value.equals("<rPr></rPr>"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false both when bold is unset and when it is explicitly false. The setter takes a
	 * primitive, so once set the flag can't return to unset, and toString will always write a b
	 * element.
	 */
	public boolean isBold() 
	{
		return bold != null ? bold : false;
	}

	public void setBold(boolean b) 
	{
		this.bold = b;
	}

	/**
	 * -1 while no character set has been read or set.
	 */
	public int getCharacterSet() 
	{
		return characterSet;
	}

	public void setCharacterSet(int characterSet) 
	{
		this.characterSet = characterSet;
	}

	public DataBarColor getColor() 
	{
		return color;
	}

	public void setColor(DataBarColor color) 
	{
		this.color = color;
	}

	public boolean isCondense() 
	{
		return condense != null ? condense : false;
	}

	public void setCondense(boolean b) 
	{
		this.condense = b;
	}

	public boolean isExtend() 
	{
		return extend != null ? extend : false;
	}

	public void setExtend(boolean b) 
	{
		this.extend = b;
	}

	public int getFontFamily() 
	{
		return fontFamily;
	}

	public void setFontFamily(int fontFamily) 
	{
		this.fontFamily = fontFamily;
	}

	public boolean isItalic() 
	{
		return italic != null ? italic : false;
	}

	public void setItalic(boolean b) 
	{
		this.italic = b;
	}

	public String getFont() 
	{
		return font;
	}

	public void setFont(String name) 
	{
		this.font = name;
	}

	public boolean isOutline() 
	{
		return outline != null ? outline : false;
	}

	public void setOutline(boolean b) 
	{
		this.outline = b;
	}

	public FontScheme getScheme() 
	{
		return scheme;
	}

	public void setScheme(FontScheme scheme) 
	{
		this.scheme = scheme;
	}

	public boolean isShadow() 
	{
		return shadow != null ? shadow : false;
	}

	public void setShadow(boolean b) 
	{
		this.shadow = b;
	}

	public boolean isStrikeThrough() 
	{
		return strikeThrough != null ? strikeThrough : false;
	}

	public void setStrikeThrough(boolean b) 
	{
		this.strikeThrough = b;
	}

	/**
	 * Returns -1 while no size has been read or set.
	 */
	public double getSize() 
	{
		return size;
	}

	public void setSize(double size) 
	{
		this.size = size;
	}

	public Underline getUnderline() 
	{
		return underline;
	}

	public void setUnderline(Underline underline) 
	{
		this.underline = underline;
	}

	public RunVerticalAlignment getRunVerticalAlignment() 
	{
		return runVerticalAlignment;
	}

	public void setRunVerticalAlignment(RunVerticalAlignment runVerticalAlignment) 
	{
		this.runVerticalAlignment = runVerticalAlignment;
	}

}

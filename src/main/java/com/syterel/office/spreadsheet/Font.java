/*
 * Models a spreadsheet font as a set of optional properties that can be read from a font element
 * through the shared reader and written back as markup text. The reader constructor walks the
 * element's children in any order. It fills one field per recognised child and hands the color and
 * u children to DataBarColor and Underline, which take the same reader. Unset state is kept as
 * null for the on/off flags, -1 for the numeric values and NONE for the two enums, and toString
 * skips each property still in that state. clone copies the fields into a new instance, cloning
 * the color.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Font
{
	/**
	 * The Boolean flags stay null until parsed or set, which lets toString tell an unset flag,
	 * which it omits, from an explicit false, which it writes with val="0".
	 */
	private Boolean bold;
	/**
	 * -1 marks charset as unset; toString writes it only when it is 0 or more.
	 */
	private int characterSet = -1;
	private DataBarColor color;
	private Boolean condense;
	private Boolean extend;
	/**
	 * Like characterSet, -1 means unset, so a family of 0 is still written.
	 */
	private int family = -1;
	private Boolean italic;
	private String name;
	private Boolean outline;
	private FontScheme scheme = FontScheme.NONE;
	private Boolean shadow;
	private Boolean strikeThrough;
	/**
	 * -1 means no size; toString tests size > -1, so a size of 0 is still written.
	 */
	private double size = -1;
	private Underline underline;
	private RunVerticalAlignment runVerticalAlignment = RunVerticalAlignment.NONE;
	
	public Font()
	{		
		
	}
	
	/**
	 * The reader must be at the font start element; parsing returns with the reader left on the
	 * matching font end element.
	 */
	public Font(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		String startLocalName = "font";
    	
		// Each pass inspects the current event once and then advances. Children outside the Util.S
		// namespace or with other names are passed over without effect.
		while (true) //loop through the child elements
		{
			// A b child with no val or an empty val turns bold on; any other value goes through
			// SpreadsheetEnumUtil.parseBoolean. The same rule applies to condense, extend, i,
			// outline, shadow and strike below.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("b") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					bold = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					bold = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("charset") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for non-numeric text, which is
					// not caught here and ends the parse. The same holds for family, and for sz
					// with Double.parseDouble.
					characterSet = Integer.parseInt(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// DataBarColor parses the color child from the same reader, so that constructor
				// decides how far the reader moves. The loop then resumes from wherever it leaves
				// the reader.
				color = new DataBarColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("condense") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					condense = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					condense = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("extend") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					extend = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					extend = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("family") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					family = Integer.parseInt(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("i") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					italic = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					italic = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				// Unlike the other values, an empty name is accepted and stored as the empty
				// string.
				if(valAttribute != null)
				{
					name = valAttribute;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("outline") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					outline = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					outline = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("scheme") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					scheme = SpreadsheetEnumUtil.parseFontScheme(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					shadow = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					shadow = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("strike") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					strikeThrough = SpreadsheetEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					strikeThrough = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("sz") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					size = Double.parseDouble(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("u") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Underline reads the u element from the shared reader, as DataBarColor does for
				// color.
				underline = new Underline(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals("vertAlign") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					runVerticalAlignment = SpreadsheetEnumUtil.parseRunVerticalAlignment(valAttribute);
				}
			}

			// Only an end tag named font in the Util.S namespace stops the loop; end tags of the
			// children fall through to next().
			if(reader.get().isEndElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				return;
			}
			
			reader.get().next();
		}
    }
	
	/**
	 * Copies each field into a new Font. The color is cloned rather than shared, so changing the
	 * copy's color object leaves the original's untouched.
	 */
	public Font clone()
	{
		Font clone = new Font();
		
		clone.bold = bold;
		clone.characterSet = characterSet;
		
		if(color != null)
		{
			clone.color = color.clone();
		}
		
		clone.condense = condense;
		clone.extend = extend;
		clone.family = family;
		clone.italic = italic;
		clone.name = name;
		clone.outline = outline;
		clone.scheme = scheme;
		clone.shadow = shadow;
		clone.strikeThrough = strikeThrough;
		clone.size = size;
		clone.underline = underline;
		clone.runVerticalAlignment = runVerticalAlignment;
		
		return clone;
	}
	
	public String toString()
	{
		// Children are appended in a fixed order (b, i, strike, condense, extend, outline, shadow,
		// u, vertAlign, sz, color, name, family, charset, scheme), whatever order they were read
		// in. For example, a font with only bold false and family 2 gives <font><b
		// val="0"/><family val="2"/></font>.
		String stringValue = "<font>";
		
		if(bold != null)
		{
			// true is written as the bare element, which parse reads back as true; false needs
			// val="0".
			stringValue += bold ? "<b/>" : "<b val=\"0\"/>";
		}
		
		if(italic != null)
		{
			stringValue += italic ? "<i/>" : "<i val=\"0\"/>"; 
		}
		
		if(strikeThrough != null)
		{
			stringValue += strikeThrough ? "<strike/>" : "<strike val=\"0\"/>";
		}
		
		if(condense != null)
		{
			stringValue += condense ? "<condense/>" : "<condense val=\"0\"/>";
		}
		
		if(extend != null)
		{
			stringValue += extend ? "<extend/>" : "<extend val=\"0\"/>";
		}
		
		if(outline != null)
		{
			stringValue += outline ? "<outline/>" : "<outline val=\"0\"/>";
		}
		
		if(shadow != null)
		{
			stringValue += shadow ? "<shadow/>" : "<shadow val=\"0\"/>";
		}
		
		if(underline != null)
		{
			stringValue += underline.toString();
		}
		
		if(runVerticalAlignment != RunVerticalAlignment.NONE)
		{
			// The enum is turned back into its attribute text by the overload of
			// parseRunVerticalAlignment that takes the enum.
			stringValue += "<vertAlign val=\"" + SpreadsheetEnumUtil.parseRunVerticalAlignment(runVerticalAlignment) + "\"/>";
		}
		
		if(size > -1)
		{
			stringValue += "<sz val=\"" + Util.formatVmlNumber(size) + "\"/>";
		}
		
		if(color != null)
		{
			stringValue += color.toString();
		}
		
		if(name != null)
		{
			// Names longer than 31 characters are cut to their first 31 before escaping, so a
			// 40-character name keeps characters 0 to 30. The stored name itself is not changed.
			String fontName = name.length() > 31 ? name.substring(0, 31) : name;
			stringValue += "<name val=\"" + Util.encodeEscapeCharacters(fontName) + "\"/>";
		}
		
		if(family > -1)
		{
			stringValue += "<family val=\"" + family + "\"/>";
		}
		
		if(characterSet > -1)
		{
			stringValue += "<charset val=\"" + characterSet + "\"/>";
		}
		
		if(scheme != FontScheme.NONE)
		{
			stringValue += "<scheme val=\"" + SpreadsheetEnumUtil.parseFontScheme(scheme) + "\"/>";
		}
		
		stringValue += "</font>";
		
		return stringValue;
	}

	/**
	 * Returns false both when bold is unset and when it is explicitly false, so callers cannot
	 * tell the two apart; toString can.
	 */
	public boolean isBold() 
	{
		return bold != null ? bold : false;
	}

	/**
	 * Any call, even with false, makes the flag non-null, so toString then emits b, as <b
	 * val="0"/> for false.
	 */
	public void setBold(boolean bold) 
	{
		this.bold = bold;
	}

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

	public void setCondense(boolean condense) {
		this.condense = condense;
	}

	public boolean isExtend() 
	{
		return extend != null ? extend : false;
	}

	public void setExtend(boolean extend) 
	{
		this.extend = extend;
	}

	public int getFamily() 
	{
		return family;
	}

	public void setFamily(int family) 
	{
		this.family = family;
	}

	public boolean isItalic() 
	{
		return italic != null ? italic : false;
	}

	public void setItalic(boolean italic) 
	{
		this.italic = italic;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public boolean isOutline() 
	{
		return outline != null ? outline : false;
	}

	public void setOutline(boolean outline) 
	{
		this.outline = outline;
	}

	public FontScheme getScheme() 
	{
		return scheme;
	}

	/**
	 * Setting NONE drops the scheme child from toString output.
	 */
	public void setScheme(FontScheme scheme) 
	{
		this.scheme = scheme;
	}

	public boolean isShadow() 
	{
		return shadow != null ? shadow : false;
	}

	public void setShadow(boolean shadow) 
	{
		this.shadow = shadow;
	}

	public boolean isStrikeThrough() 
	{
		return strikeThrough != null ? strikeThrough : false;
	}

	public void setStrikeThrough(boolean strikeThrough) 
	{
		this.strikeThrough = strikeThrough;
	}

	public double getSize() 
	{
		return size;
	}

	/**
	 * Any value of -1 or below leaves sz out of toString, which returns the font to having no
	 * size.
	 */
	public void setSize(double size) 
	{
		this.size = size;
	}

	public Underline getUnderline() 
	{
		return underline;
	}

	/**
	 * Passing null removes the u child from toString output.
	 */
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

package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * Parses and writes the m element: formatting attributes, optional counts, and at most one x child
 * holding a shared item index.
 */
public class MissingValue extends ItemValue
{
	/**
	 * Boolean flags default to false. toString writes a flag only when it is true, as "1", so a
	 * false flag and an absent one give the same output.
	 */
	private boolean bold;
	private String backgroundColor;
	private String caption; 
	/**
	 * -1 means unset for count and formatIndex. Values of 0 or more are written as cp and in.
	 */
	private int count = -1; 
	private boolean hasCalculatedValue;
	private String foregroundColor;
	private boolean italic;
	private int formatIndex = -1; 
	private boolean strikethrough;
	private boolean isUnusedItem;
	private boolean underline;
	/**
	 * Integer.MIN_VALUE means no x child. Any other value is written as an x element with
	 * attribute v.
	 */
	private int index = Integer.MIN_VALUE; 

	/**
	 * Creates a specific missing value.
	 */
	public MissingValue()
	{
		
	}
	
	MissingValue(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "m";
		
		// The string attributes are null when absent. Empty values are kept and written back as
		// empty attributes.
		caption = reader.get().getAttributeValue(null, "c");
		backgroundColor = reader.get().getAttributeValue(null, "bc");
		foregroundColor = reader.get().getAttributeValue(null, "fc");
		
		String attributeValueB = reader.get().getAttributeValue(null, "b");
		String attributeValueCp = reader.get().getAttributeValue(null, "cp");
		String attributeValueF = reader.get().getAttributeValue(null, "f");
		// In this element, i is the italic flag, not an index as on the i element of Item.
		String attributeValueI = reader.get().getAttributeValue(null, "i");
		String attributeValueIn = reader.get().getAttributeValue(null, "in");
		String attributeValueSt = reader.get().getAttributeValue(null, "st");
		String attributeValueU = reader.get().getAttributeValue(null, "u");
		String attributeValueUn = reader.get().getAttributeValue(null, "un");

		if(attributeValueB != null && attributeValueB.length() > 0)
		{
			// Flags are only assigned when the attribute is present and non-empty. Otherwise the
			// false default stands.
			bold = SpreadsheetEnumUtil.parseBoolean(attributeValueB);
		}
		
		if(attributeValueCp != null && attributeValueCp.length() > 0)
		{
			// cp and in must be numeric when present. Otherwise Integer.parseInt throws
			// NumberFormatException.
			count = Integer.parseInt(attributeValueCp); 
		}
		
		if(attributeValueF != null && attributeValueF.length() > 0)
		{
			hasCalculatedValue = SpreadsheetEnumUtil.parseBoolean(attributeValueF);
		}
		
		if(attributeValueI != null && attributeValueI.length() > 0)
		{
			italic = SpreadsheetEnumUtil.parseBoolean(attributeValueI);
		}
		
		if(attributeValueIn != null && attributeValueIn.length() > 0)
		{
			formatIndex = Integer.parseInt(attributeValueIn); 
		}
		
		if(attributeValueSt != null && attributeValueSt.length() > 0)
		{
			strikethrough = SpreadsheetEnumUtil.parseBoolean(attributeValueSt);
		}
		
		if(attributeValueU != null && attributeValueU.length() > 0)
		{
			isUnusedItem = SpreadsheetEnumUtil.parseBoolean(attributeValueU);
		}	
		
		if(attributeValueUn != null && attributeValueUn.length() > 0)
		{
			underline = SpreadsheetEnumUtil.parseBoolean(attributeValueUn);
		}	

		while(true)
		{
			// Every x start tag in the Util.S namespace met before the closing m tag overwrites
			// index. With several x elements, the last v wins. An x without v leaves index as it
			// was.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String attributeValueV = reader.get().getAttributeValue(null, "v");

				if(attributeValueV != null && attributeValueV.length() > 0)
				{
					index = Integer.parseInt(attributeValueV);
				}
			}

			// Stops on the closing m tag in the Util.S namespace and leaves the reader there.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public MissingValue clone()
	{
		// All fields are primitives or strings, so copying the references gives a copy that
		// changes independently through its setters.
		MissingValue clone = new MissingValue();
		
		clone.bold = bold;
		clone.backgroundColor = backgroundColor;
		clone.caption = caption;
		clone.count = count;
		clone.hasCalculatedValue = hasCalculatedValue;
		clone.foregroundColor = foregroundColor;
		clone.italic = italic;
		clone.formatIndex = formatIndex;
		clone.strikethrough = strikethrough;
		clone.isUnusedItem = isUnusedItem;
		clone.underline = underline;
		clone.index =index;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";

		String startTagValue = "";

		// Attribute output order is u, f, c, cp, in, bc, fc, i, un, st, b. It does not follow
		// parse order.
		if(isUnusedItem)
		{
			startTagValue += " u=\"1\"";
		}
			
		if(hasCalculatedValue)
		{
			startTagValue += " f=\"1\"";
		}
		
		if(caption != null)
		{
			startTagValue += " c=\"" + Util.encodeEscapeCharacters(caption) + "\"";	
		}
		
		if(count > -1)
		{
			startTagValue += " cp=\"" + count + "\"";
		}

		if(formatIndex > -1)
		{
			startTagValue += " in=\"" + formatIndex + "\"";
		}
		
		// The colour strings are written escaped but are not checked against any colour format.
		if(backgroundColor != null)
		{
			startTagValue += " bc=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";	
		}
		
		if(foregroundColor != null)
		{
			startTagValue += " fc=\"" + Util.encodeEscapeCharacters(foregroundColor) + "\"";	
		}
		
		if(italic)
		{
			startTagValue += " i=\"1\"";
		}
		
		if(underline)
		{
			startTagValue += " un=\"1\"";
		}
		
		if(strikethrough)
		{
			startTagValue += " st=\"1\"";
		}
		
		if(bold)
		{
			startTagValue += " b=\"1\"";
		}
		
		String endTagValue = "</m>";

		// The element is always written with an explicit end tag, even when there is no x child.
		stringValue = "<m" + startTagValue + ">" ;
		
		// Only a set index produces the x child. Otherwise the output is an empty m element.
		if(index > Integer.MIN_VALUE)
		{
			stringValue += "<x v=\"" + index + "\"/>";
		}
		
		stringValue += endTagValue;

		return stringValue;
	}

	/**
     * Returns a value indicating that the pivot item is bold.
     *
     *  @return boolean
     *          
     */
	public boolean isBold()
	{
		return bold;
	}
	
	/**
     * Sets a value indicating that the pivot item is bold.
     *
     *  @param bold a value
     *          
     */
	public void setBold(boolean bold)
	{
		this.bold = bold;
	}
	
	/**
     * Returns a background color of the pivot item in ARGB hex format.
     *
     *  @return String
     *          
     */
	public String getBackgroundColor()
	{
		return backgroundColor;
	}
	
	/**
     * Sets a background color of the pivot item in ARGB hex format.
     *
     *  @param backgroundColor a color
     *          
     */
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	/**
     * Returns a text caption of the pivot item.
     *
     *  @return String
     *          
     */
	public String getCaption()
	{
		return caption;
	}
	
	/**
     * Sets a text caption of the pivot item.
     *
     *  @param caption a caption
     *          
     */
	public void setCaption(String caption)
	{
		this.caption = caption;
	}
	
	/**
     * Returns a number of consecutive entries in the shared item list that are missing an 
     * item value starting from idx
     *
     *  @return int
     *          
     */
	public int getCount()
	{
		return count;
	}
	
	/**
     * Sets a number of consecutive entries in the shared item list that are missing an 
     * item value starting from idx
     *
     *  @param count a number
     *          
     */
	public void setCount(int count)
	{
		this.count = count;
	}
	
	/**
     * Returns a value indicating that the field contains calculated data.
     *
     *  @return boolean
     *          
     */
	public boolean hasCalculatedValue()
	{
		return hasCalculatedValue;
	}
	
	/**
     * Sets a value indicating that the field contains calculated data.
     *
     *  @param hasCalculatedValue a value
     *          
     */
	public void setCalculatedValue(boolean hasCalculatedValue)
	{
		this.hasCalculatedValue = hasCalculatedValue;
	}
	
	/**
     * Returns a foreground color of the pivot item in ARGB hex format.
     *
     *  @return String
     *          
     */
	public String getForegroundColor()
	{
		return foregroundColor;
	}
	
	/**
     * Sets a foreground color of the pivot item in ARGB hex format.
     *
     *  @param foregroundColor a color
     *          
     */
	public void setForegroundColor(String foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}
	
	/**
     * Returns a value indicating that the pivot item is italic.
     *
     *  @return boolean
     *          
     */
	public boolean isItalic()
	{
		return italic;
	}
	
	/**
     * Sets a value indicating that the pivot item is italic.
     *
     *  @param italic a value
     *          
     */
	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}
	
	/**
     * Returns an index into the number format collection. 
     *
     *  @return int
     *          
     */
	public int getFormatIndex()
	{
		return formatIndex;
	}
	
	/**
     * Sets an index into the number format collection. 
     *
     *  @param formatIndex an index
     *          
     */
	public void setFormatIndex(int formatIndex)
	{
		this.formatIndex = formatIndex;
	}
	
	/**
     * Returns a value indicating that the pivot item is struck through.
     *
     *  @return boolean
     *          
     */
	public boolean isStrikethrough()
	{
		return strikethrough;
	}
	
	/**
     * Sets a value indicating that the pivot item is struck through.
     *
     *  @param strikethrough a value
     *          
     */
	public void setStrikethrough(boolean strikethrough)
	{
		this.strikethrough = strikethrough;
	}
	
	/**
     * Returns a value indicating that the pivot item was not selected or 
     * present in the pivot cache when the cache was last refreshed.
     *
     *  @return boolean
     */
	public boolean isUnusedItem()
	{
		return isUnusedItem;
	}
	
	/**
     * Sets a value indicating that the pivot item was not selected or 
     * present in the pivot cache when the cache was last refreshed.
     *
     *  @param isUnusedItem a value
     */
	public void setUnusedItem(boolean isUnusedItem)
	{
		this.isUnusedItem = isUnusedItem;
	}
	
	/**
     * Returns a value indicating that the pivot item is underlined.
     *
     *  @return boolean
     *          
     */
	public boolean isUnderline()
	{
		return underline;
	}
	
	/**
     * Sets a value indicating that the pivot item is underlined.
     *
     *  @param underline a value
     *          
     */
	public void setUnderline(boolean underline)
	{
		this.underline = underline;
	}
	
	/**
     * Returns an index of the value in the shared item list for this
     * missing item.
     *
     *  @return int
     *          
     */
	public int getIndex()
	{
		return index;
	}
	
	/**
     * Sets an index of the value in the shared item list for this
     * missing item.
     *
     *  @param index an index
     *          
     */
	public void setIndex(int index)
	{
		this.index = index;
	}
}

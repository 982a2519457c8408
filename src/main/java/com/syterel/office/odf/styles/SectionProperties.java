/*
 * Holds the style:section-properties of a section style and turns them back into XML. Parsing
 * reads the element's own attributes, then walks its children. A style:columns block becomes a
 * gap, a count, an optional ColumnSeparator and a list of SectionColumn; a style:background-image
 * becomes a BackgroundImage; any other child element is kept as a RawXmlElement. toString rebuilds
 * the element in a fixed order (attributes, kept children, columns block, background image), so
 * kept children move ahead of the columns on a round trip. isEmpty recognises the exact output of
 * an object with nothing set.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SectionProperties
{
	/**
	 * Child elements this class has no model for, kept so they can be written back inside the
	 * element.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
	private String backgroundColor;
	private Size leftMargin;
	private Size rightMargin;
	/**
	 * Read from style:column-sep inside style:columns; null when none was given.
	 */
	private ColumnSeparator separator;
	private Size columnGap;
	private List<SectionColumn> columns = new ArrayList<SectionColumn>();
	/**
	 * Set when a style:columns element was seen, so that one without any column children is still
	 * written back.
	 */
	private boolean columnsPresent;
	/**
	 * -1 means fo:column-count was absent, and toString then falls back to the number of columns.
	 */
	private int columnCount = -1;
	private boolean protect;
	/**
	 * Raw style:editable text, null when absent. Unlike backgroundColor, an empty value is kept
	 * and written back.
	 */
	private String editable;
	private boolean dontBalanceTextColumns;
	/**
	 * NONE stands for no writing-mode attribute and is never written out.
	 */
	private WritingMode writingMode = WritingMode.NONE;
	private BackgroundImage backgroundImage;

	public SectionProperties()
	{

	}

	/**
	 * The reader must sit on the section-properties start tag; on return it sits on the matching
	 * end tag.
	 */
	SectionProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "section-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		String protectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
		// All attributes are taken here, before the loop moves the cursor off the start tag, the
		// only place where StAX exposes them.
		editable = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "editable");
		String dontBalanceTextColumnsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "dont-balance-text-columns");
		String writingModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");

		if(backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}

		if(leftMarginAttribute != null && leftMarginAttribute.length() > 0)
		{
			leftMargin = new Size(leftMarginAttribute);
		}

		if(rightMarginAttribute != null && rightMarginAttribute.length() > 0)
		{
			rightMargin = new Size(rightMarginAttribute);
		}

		if(protectAttribute != null && protectAttribute.length() > 0)
		{
			protect = Util.parseBoolean(protectAttribute);
		}

		if(dontBalanceTextColumnsAttribute != null && dontBalanceTextColumnsAttribute.length() > 0)
		{
			dontBalanceTextColumns = Util.parseBoolean(dontBalanceTextColumnsAttribute);
		}

		if(writingModeAttribute != null && writingModeAttribute.length() > 0)
		{
			writingMode = EnumUtil.parseWritingMode(writingModeAttribute);
		}

		while (true)
        {
            // The first event the loop sees is the section-properties start tag itself; the
            // branches below act only on its descendants.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
            	columnsPresent = true;

                String columnGapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-gap");
                String columnCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-count");

                if(columnGapAttribute != null && columnGapAttribute.length() > 0)
        		{
        			columnGap = new Size(columnGapAttribute);
        		}

                if(columnCountAttribute != null && columnCountAttribute.length() > 0)
        		{
        			columnCount = Util.parseInteger(columnCountAttribute);
        		}

                // Inner walk over the columns block, ending on the columns end tag; the outer loop
                // then checks for its own end and advances. Children other than column and
                // column-sep are dropped here rather than kept as unknown elements.
                while (true)
                {
                    if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                    	// SectionColumn leaves the reader on the column's end tag, so the next()
                    	// below moves past it instead of reading it again. Columns keep their
                    	// document order.
                    	SectionColumn column = new SectionColumn(reader);
                    	columns.add(column);
                    }
                    else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                    	separator = new ColumnSeparator(reader);
                    }

                    if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
            	backgroundImage = new BackgroundImage(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
            	// Excludes the section-properties start tag that the loop begins on; without this
            	// check the element would be stored as its own unknown child.
            	if(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
                {
            		unknownChildElements.add(RawXmlElement.read(reader.get()));
                }
            }

            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
	}

	public SectionProperties clone()
	{
		// Each object member, list item and kept raw element is copied through its own clone
		// rather than shared; String, boolean, int and enum values are assigned directly.
		SectionProperties clone = new SectionProperties();
		clone.backgroundColor = backgroundColor;

		if(columnGap != null)
		{
			clone.columnGap = columnGap.clone();
		}

		for(SectionColumn next : columns)
		{
			clone.columns.add(next.clone());
		}

		clone.columnsPresent = columnsPresent;
		clone.columnCount = columnCount;
		clone.dontBalanceTextColumns = dontBalanceTextColumns;

		if(leftMargin != null)
		{
			clone.leftMargin = leftMargin.clone();
		}

		clone.protect = protect;
		clone.editable = editable;

		if(rightMargin != null)
		{
			clone.rightMargin = rightMargin.clone();
		}

		if(separator != null)
		{
			clone.separator = separator.clone();
		}

		clone.writingMode = writingMode;

		if(backgroundImage != null)
		{
			clone.backgroundImage = backgroundImage.clone();
		}

		for(RawXmlElement next : unknownChildElements)
		{
			clone.unknownChildElements.add(next.clone());
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if(backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if(leftMargin != null)
		{
			attributes += " fo:margin-left=\"" + leftMargin.toString() + "\"";
		}

		if(rightMargin != null)
		{
			attributes += " fo:margin-right=\"" + rightMargin.toString() + "\"";
		}

		if(protect)
		{
			attributes += " style:protect=\"true\"";
		}

		if(editable != null)
		{
			attributes += " style:editable=\"" + Util.encodeEscapeCharacters(editable) + "\"";
		}

		if(dontBalanceTextColumns)
		{
			attributes += " text:dont-balance-text-columns=\"true\"";
		}

		if(writingMode != WritingMode.NONE)
		{
			// The WritingMode overload of EnumUtil.parseWritingMode supplies the attribute text
			// here, the reverse of the lookup done while parsing.
			attributes += " style:writing-mode=\"" + EnumUtil.parseWritingMode(writingMode) + "\"";
		}

		String stringValue = "<style:section-properties" + attributes + ">";

		// Kept children are written first, ahead of the columns and background image, whatever
		// their position in the source.
		for(int i = 0; i < unknownChildElements.size(); i++)
        {
			stringValue += unknownChildElements.get(i).getOuterXml();
		}

		if(columns.size() > 0 || columnsPresent)
		{
			// Example: columnCount -1 with three SectionColumn entries writes fo:column-count="3",
			// and an empty columns element with no count writes "1". An explicit count of 2 wins
			// over the list size.
			int effectiveColumnCount = columnCount > 0 ? columnCount : columns.size() > 0 ? columns.size() : 1;
			String columnsAttributes = " fo:column-count=\"" + effectiveColumnCount + "\"";

			if(columnGap != null)
			{
				columnsAttributes += " fo:column-gap=\"" + columnGap.toString() + "\"";
			}

			stringValue += "<style:columns " + columnsAttributes + ">";

			if(separator != null)
			{
				stringValue += separator.toString();
			}

			for(int i = 0; i < columns.size(); i++)
			{
				stringValue += columns.get(i).toString();
			}

			stringValue += "</style:columns>";
		}

		if(backgroundImage != null)
		{
			stringValue += backgroundImage.toString();
		}

		stringValue += "</style:section-properties>";

		return stringValue;
	}

	/**
	 * Expects a string produced by toString. For example, new SectionProperties().toString() is
	 * exactly the compared text, so it returns true. A null value throws NullPointerException from
	 * the equals call.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:section-properties></style:section-properties>"))
		{
			return true;
		}

		return false;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public Size getLeftMargin()
	{
		return leftMargin;
	}

	public void setLeftMargin(Size leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public Size getRightMargin()
	{
		return rightMargin;
	}

	public void setRightMargin(Size rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public ColumnSeparator getSeparator()
	{
		return separator;
	}

	public void setSeparator(ColumnSeparator separator)
	{
		this.separator = separator;
	}

	public Size getColumnGap()
	{
		return columnGap;
	}

	public void setColumnGap(Size columnGap)
	{
		this.columnGap = columnGap;
	}

	/**
	 * Returns the live list, not a copy. There is no setter, so columns are added or removed
	 * through this list.
	 */
	public List<SectionColumn> getColumns()
	{
		return columns;
	}

	public boolean isProtect()
	{
		return protect;
	}

	public void setProtect(boolean protect)
	{
		this.protect = protect;
	}

	public boolean isDontBalanceTextColumns()
	{
		return dontBalanceTextColumns;
	}

	public void setDontBalanceTextColumns(boolean dontBalanceTextColumns)
	{
		this.dontBalanceTextColumns = dontBalanceTextColumns;
	}

	public WritingMode getWritingMode()
	{
		return writingMode;
	}

	public void setWritingMode(WritingMode writingMode)
	{
		this.writingMode = writingMode;
	}

	public BackgroundImage getBackgroundImage()
	{
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}

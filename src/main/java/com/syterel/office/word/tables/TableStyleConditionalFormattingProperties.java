/*
 * Parses and writes one w:tblStylePr block: a conditional formatting type plus the paragraph, run,
 * table, row and cell properties for that part of a styled table. Parsing reads the type attribute
 * and then hands each pPr, rPr, tblPr, tcPr or trPr child to that class's reader-based
 * constructor, until the closing tblStylePr. Every component starts as an empty instance and is
 * only ever replaced, never set to null, so clone and toString use the components without null
 * checks.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TableStyleConditionalFormattingProperties 
{
	/**
	 * NONE means no usable type attribute was read, and toString then writes tblStylePr without
	 * w:type.
	 */
	private TableStyleConditionalFormattingType type = TableStyleConditionalFormattingType.NONE;
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private RunProperties runProperties = new RunProperties();
	private TableProperties tableProperties = new TableProperties();
	/**
	 * Set once a tblPr child has been parsed, so toString writes the table properties even when
	 * their text counts as empty.
	 */
	private boolean hasTableProperties;
	private RowProperties rowProperties = new RowProperties();
	private CellProperties cellProperties = new CellProperties();

	public TableStyleConditionalFormattingProperties()
	{
		
	}
	
	/**
	 * The type attribute is read before the loop starts, so the reader must already be on the
	 * tblStylePr start element. It is left on the matching end element.
	 */
	public TableStyleConditionalFormattingProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException 
	{		
		parseProperties(xmlReader);
	}
	
	private void parseProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String endElement = "tblStylePr";
		
		String value = xmlReader.get().getAttributeValue(Util.W, "type");
		
		if(value != null && value.length() > 0)
		{
			type = WordEnumUtil.parseTableStyleConditionalFormattingType(value);
		}
		
		// Unknown children are passed over one event at a time. A repeated child of the same kind
		// replaces the earlier one.
		while(true)
		{
			if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("pPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				paragraphProperties = new ParagraphProperties(xmlReader);
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("rPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				runProperties = new RunProperties(xmlReader);
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				tableProperties = new TableProperties(xmlReader);
				hasTableProperties = true;
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tcPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				cellProperties = new CellProperties(xmlReader);
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("trPr") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				rowProperties = new RowProperties(xmlReader);
			}
				
			if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(endElement) && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
				break;
			}
			
			xmlReader.get().next();
		}
	}
	
	@Override
	public TableStyleConditionalFormattingProperties clone()
	{
		// Every component is non-null, so each one is cloned unconditionally.
		TableStyleConditionalFormattingProperties csfp = new TableStyleConditionalFormattingProperties();
		csfp.cellProperties = cellProperties.clone();
		csfp.paragraphProperties = paragraphProperties.clone();
		csfp.rowProperties = rowProperties.clone();
		csfp.runProperties = runProperties.clone();
		csfp.tableProperties = tableProperties.clone();
		csfp.hasTableProperties = hasTableProperties;
		csfp.type = type;

		return csfp;
	}
	
	@Override
	public String toString() 
	{		
		String text = "";
		
		// The attribute text is built first and wrapped afterwards, so with type NONE the start
		// tag carries no attributes at all.
		if(type != TableStyleConditionalFormattingType.NONE)
		{
			text += " w:type=\"" + WordEnumUtil.parseTableStyleConditionalFormattingType(type) + "\"";
		}
		
		text = "<w:tblStylePr" + text + ">";
		
		// Each component is serialized, then kept only if its class's isEmpty check says the text
		// is not empty. Output order is pPr, rPr, tblPr, trPr, tcPr, whatever order the children
		// were read in.
		String textPr = paragraphProperties.toString();
		
		if(!ParagraphProperties.isEmpty(textPr))
		{
			text += textPr;
		}
		
		textPr = runProperties.toString();
		
		if(!RunProperties.isEmpty(textPr))
		{
			text += textPr;
		}
		
		textPr = tableProperties.toString();
		
		// tblPr is the one exception to that rule: a tblPr that was parsed is written even if its
		// text is considered empty.
		if(hasTableProperties || !TableProperties.isEmpty(textPr))
		{
			text += textPr;
		}
		
		textPr = rowProperties.toString();
		
		if(!RowProperties.isEmpty(textPr))
		{
			text += textPr;
		}
		
		textPr = cellProperties.toString();		
		
		if(!CellProperties.isEmpty(textPr))
		{
			text += textPr;
		}
		
		text += "</w:tblStylePr>";
		return text;
	}

	public TableStyleConditionalFormattingType getType() 
	{
		return type;
	}

	public void setType(TableStyleConditionalFormattingType type)
	{
		this.type = type;
	}

	/**
	 * These getters return the live components and there are no setters for them, so callers
	 * change this formatting by modifying the returned objects.
	 */
	public ParagraphProperties getParagraphProperties() 
	{
		return paragraphProperties;
	}

	public RunProperties getRunProperties() 
	{
		return runProperties;
	}

	public TableProperties getTableProperties() 
	{
		return tableProperties;
	}

	public RowProperties getRowProperties() 
	{
		return rowProperties;
	}

	public CellProperties getCellProperties() 
	{
		return cellProperties;
	}
}

/*
 * Reads and writes a chart text element that holds an optional string reference and an optional
 * rich-text body. parse walks the XML stream from the current event up to the closing tx tag in
 * the chart namespace and hands each recognised child to its own class. toString writes the same
 * element back under the c: prefix, so a parsed object can be written out again.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ChartText 
{
	private StringReference stringReference;
	private RichText richText;
	
	public ChartText()
	{
		
	}
	
	ChartText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Parsing starts at the reader's current event and stops on the closing tx tag, so the
		// reader is left on that end event for the caller.
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "tx";
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				stringReference = new StringReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					 reader.get().getLocalName().equals("rich") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				richText = new RichText(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// The end-tag test above runs on whatever event a child parser left the reader on,
			// before this advance moves past it.
			reader.get().next();
		}
	}
	
	@Override
	public ChartText clone()
	{
		// Each non-null child is copied through its own clone, and a null child stays null in the
		// copy.
		ChartText newChartText = new ChartText();
		
		if (stringReference != null)
		{
			newChartText.stringReference = this.stringReference.clone();
		}
		
		if (richText != null)
		{
			newChartText.richText = this.richText.clone();
		}
		
		return newChartText;
	}
	
	@Override
	public String toString()
	{
		// With both children null this still gives the empty pair "<c:tx></c:tx>"; when both are
		// set, the string reference is written before the rich text.
		String value = "<c:tx>";
		
		if (stringReference != null)
		{
			value += stringReference.toString();
		}

		if (richText != null)
		{
			value += richText.toString();
		}
		
		value += "</c:tx>";
		
		return value;
	}
	
	public StringReference getStringReference()
	{
		return stringReference;
	}
	
	public void setStringReference(StringReference stringReference)
	{
		this.stringReference = stringReference;
	}
	
	public RichText getRichText()
	{
		return richText;
	}
	
	public void setRichText(RichText richText)
	{
		this.richText = richText;
	}
	
}

/*
 * Holds the four style references of a chart drawing shape: effect, fill, font and line. The
 * reader constructor walks the events of a style element and passes each recognised DrawingML
 * reference child to that type's parsing constructor. It stops at the closing style tag in the
 * chartDrawing namespace. toString writes cdr:style back with the references that are present, and
 * clone deep-copies each non-null one.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectReference;
import com.syterel.office.drawing.FillReference;
import com.syterel.office.drawing.FontReference;
import com.syterel.office.drawing.LineReference;

import javax.xml.stream.XMLStreamException;

public class ShapeStyle 
{
	private EffectReference effectReference;
	private FillReference fillReference;
	private FontReference fontReference;
	private LineReference lineReference;

	public ShapeStyle()
	{

	}

	/**
	 * Expects the reader at the style element. Parsing ends on the closing style tag in the
	 * chartDrawing namespace, which is the loop's only exit.
	 */
	public ShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "style";

		while (true)
		{
			if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("effectRef") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				// If a reference element appears twice, the later one replaces the earlier one.
				// Each child constructor reads on from the current event.
				effectReference = new EffectReference(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("fillRef") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				fillReference = new FillReference(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("fontRef") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				fontReference = new FontReference(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("lnRef") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				lineReference = new LineReference(reader);
	    	}
			
			// Tested after the dispatch in the same pass, so the event a child parser leaves the
			// reader on is still checked for the closing tag before advancing.
			if (reader.get().isEndElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startLocalName) &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

	    	reader.get().next();
		}
	}

	/**
	 * Null references stay null in the copy; the others are replaced by their own clones, so the
	 * copy shares no reference objects with this one.
	 */
	public ShapeStyle clone()
	{
		ShapeStyle copy = new ShapeStyle();

		if (effectReference != null)
		{
			copy.effectReference = effectReference.clone();
		}
		
		if (fillReference != null)
		{
			copy.fillReference = fillReference.clone();
		}
		
		if (fontReference != null)
		{
			copy.fontReference = fontReference.clone();
		}
		
		if (lineReference != null)
		{
			copy.lineReference = lineReference.clone();
		}

		return copy;
	}

	/**
	 * Writes lnRef, fillRef, effectRef and fontRef in that order, whatever order they were
	 * declared or read in. With no references set, the result is still an empty cdr:style pair.
	 */
	public String toString()
	{
		String stringValue = "<cdr:style>";

		if (lineReference != null)
		{
			stringValue = stringValue + lineReference.toString();
		}

		if (fillReference != null)
		{
			stringValue = stringValue + fillReference.toString();
		}

		if (effectReference != null)
		{
			stringValue = stringValue + effectReference.toString();
		}

		if (fontReference != null)
		{
			stringValue = stringValue + fontReference.toString();
		}

		stringValue = stringValue + "</cdr:style>";

		return stringValue;
	}

	public EffectReference getEffectReference()
	{
		return effectReference;
	}

	public void setEffectReference(EffectReference effectReference) 
	{
		this.effectReference = effectReference;
	}

	public FillReference getFillReference() 
	{
		return fillReference;
	}

	public void setFillReference(FillReference fillReference) 
	{
		this.fillReference = fillReference;
	}

	public FontReference getFontReference() 
	{
		return fontReference;
	}

	public void setFontReference(FontReference fontReference) 
	{
		this.fontReference = fontReference;
	}

	public LineReference getLineReference() 
	{
		return lineReference;
	}

	public void setLineReference(LineReference lineReference) 
	{
		this.lineReference = lineReference;
	}
}

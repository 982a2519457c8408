/*
 * Holds a diagram shape's style as four optional references, for effect, fill, font and line, each
 * read from a child element in the DrawingML main namespace. The reader constructor loops over
 * events until the style end tag in the diagram namespace, handing each recognised child to its
 * own reader-based constructor and stepping over anything else. clone deep-copies the non-null
 * references, and toString writes them back inside a dgm:style element.
 */
package com.syterel.office.diagrams;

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
	 * Expects the reader on the style start element and returns with it on the matching style end
	 * element.
	 */
	ShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "style";
		
		while(true)
		{
			// If a reference element appears twice, the later one replaces the earlier. Once a
			// child constructor returns, the end-tag check below runs on the reader's new event
			// before the loop advances.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectReference = new EffectReference(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillReference = new FillReference(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fontReference = new FontReference(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				lineReference = new LineReference(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Each non-null reference is cloned; unset ones stay null in the copy.
	 */
	public ShapeStyle clone() 
	{
		ShapeStyle style = new ShapeStyle();
		
		if(effectReference != null)
		{
			style.effectReference = effectReference.clone();
		}
		
		if(fillReference != null)
		{
			style.fillReference = fillReference.clone();
		}
		
		if(fontReference != null)
		{
			style.fontReference = fontReference.clone();
		}
		
		if(lineReference != null)
		{
			style.lineReference = lineReference.clone();
		}
		
		return style;
	}
	
	public String toString() 
	{
		// The element is written even with no references set, giving an empty dgm:style.
		// References go out in the fixed order line, fill, effect, font, independent of the order
		// they were parsed in.
		String xml = "<dgm:style>";
		
		if(lineReference != null)
		{
			xml += lineReference.toString(); 
		}
		
		if(fillReference != null)
		{
			xml += fillReference.toString(); 
		}
		
		if(effectReference != null)
		{
			xml += effectReference.toString(); 
		}
		
		if(fontReference != null)
		{
			xml += fontReference.toString(); 
		}
		
		xml += "</dgm:style>";
		
		return xml;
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

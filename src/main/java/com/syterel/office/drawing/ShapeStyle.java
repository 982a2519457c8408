/*
 * Parses and rebuilds a DrawingML `style` element holding up to four references: line, fill,
 * effect and font. The reader constructor loops until the closing `style` tag, sending each
 * recognised start tag to the matching reference type's reader constructor and skipping everything
 * else. `clone` deep-copies the references that are set. `toString` always emits the `a:style`
 * wrapper, with the set references inside in a fixed order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ShapeStyle
{
	/**
	 * Each reference stays null until its element is read or a setter supplies one.
	 */
	private EffectReference effectReference;
	private FillReference fillReference;
	private FontReference fontReference;
	private LineReference lineReference;
	
	public ShapeStyle()
	{
	}
	
	public ShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "style";

		// The loop checks the current event for a known child first and then for the closing tag,
		// so a child constructor's final position is tested before the reader advances.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// A repeated reference element replaces the earlier one.
				effectReference = new EffectReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillReference = new FillReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fontReference = new FontReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				lineReference = new LineReference(reader);
			}

			// Only `style` in the DrawingML main namespace ends the loop; any other event,
			// including other elements' end tags, is stepped over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	@Override
	public ShapeStyle clone()
	{
		// Starts from an empty style so unset references stay null in the copy.
		ShapeStyle clone = new ShapeStyle();

		if (effectReference != null)
		{
			clone.effectReference = effectReference.clone();
		}
		if (fillReference != null)
		{
			clone.fillReference = fillReference.clone();
		}
		if (fontReference != null)
		{
			clone.fontReference = fontReference.clone();
		}
		if (lineReference != null)
		{
			clone.lineReference = lineReference.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Output order is lnRef, fillRef, effectRef, fontRef, whatever order they were parsed in.
		// With no references set, the result is `<a:style></a:style>`.
		String stringValue = "<a:style>";
		
		if (lineReference != null)
		{
			stringValue += lineReference.toString();
		}
		if (fillReference != null)
		{
			stringValue += fillReference.toString();
		}
		if (effectReference != null)
		{
			stringValue += effectReference.toString();
		}
		if (fontReference != null)
		{
			stringValue += fontReference.toString();
		}
		
		stringValue += "</a:style>";

		return stringValue;
	}
	
	/**
	 * Getters and setters pass references through unchanged; a null set here removes that
	 * reference from output.
	 */
	public EffectReference getEffectReference()
	{
		return effectReference;
	}

	public void setEffectReference(EffectReference value)
	{
		this.effectReference = value;
	}

	public FillReference getFillReference()
	{
		return fillReference;
	}

	public void setFillReference(FillReference value)
	{
		this.fillReference = value;
	}

	public FontReference getFontReference()
	{
		return fontReference;
	}

	public void setFontReference(FontReference value)
	{
		this.fontReference = value;
	}

	public LineReference getLineReference()
	{
		return lineReference;
	}

	public void setLineReference(LineReference value)
	{
		this.lineReference = value;
	}
}

/*
 * Holds the default text settings read from a DrawingML txDef element (body properties, list
 * style, shape properties, shape style and extensions) and writes them back as a txDef element.
 * The reader constructor walks the element's events and passes each recognized child to the
 * matching type's reader constructor. clone deep-copies each part, and toString rebuilds the XML.
 * Body and shape properties are set by every constructor, so they are used without null checks.
 * List style, style and extension list stay null unless they are read or set.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ShapeProperties;
import com.syterel.office.drawing.ShapeStyle;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;

import javax.xml.stream.XMLStreamException;

public class TextDefault {

	private TextBodyProperties textBodyProperties;
	private TextListStyle textListStyle;
	private ShapeProperties shapeProperties;
	private ShapeStyle style;
	private ExtensionList extensionList;

	public TextDefault()
	{
		this.textBodyProperties = new TextBodyProperties();
		this.shapeProperties = new ShapeProperties();
	}

	/**
	 * Looks at the reader's current event before advancing, so it can be called while the reader
	 * sits on the txDef start tag. It returns once it reaches the matching end tag.
	 */
	TextDefault(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.textBodyProperties = new TextBodyProperties();
		this.shapeProperties = new ShapeProperties();

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end tag with this local name in the DrawingML main namespace ends the loop.
		// Children with other names or namespaces are passed over.
		String startLocalName  = "txDef";

		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("bodyPr") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					// Each child reader constructor receives the shared reader at the child's
					// start tag. A repeated child replaces the value read before it.
					this.textBodyProperties = new TextBodyProperties(reader);

				}
				else if (reader.get().getLocalName().equals("lstStyle") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.textListStyle = new TextListStyle(reader);
				}
				else if (reader.get().getLocalName().equals("spPr") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.shapeProperties = new ShapeProperties(reader);
				}
				else if (reader.get().getLocalName().equals("style") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.style = new ShapeStyle(reader);
				}
				else if (reader.get().getLocalName().equals("extLst") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.extensionList = new ExtensionList(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					break;
				}
			}

			// The closing-tag check above runs before this advance, so the loop stops on the txDef
			// end tag rather than moving past it.
			reader.get().next();
		}
	}

	public TextDefault clone()
	{
		TextDefault copy = new TextDefault();
		// Body and shape properties are cloned unconditionally because every constructor creates
		// them. The other parts are copied only when present.
		copy.textBodyProperties = textBodyProperties.clone();

		if (textListStyle != null)
		{
			copy.textListStyle = textListStyle.clone();
		}

		copy.shapeProperties = shapeProperties.clone();

		if (style != null)
		{
			copy.style = style.clone();
		}

		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}

		return copy;
	}

	@Override public String toString()
	{
		// Writes spPr, bodyPr, lstStyle, style and extLst in this fixed order, whatever order they
		// were read in.
		String stringValue = "<a:txDef>";

		String shapePropertiesString = shapeProperties.toString();

		// When ShapeProperties.isEmpty reports the serialized shape properties as empty, a
		// self-closing spPr is written so the element is still present.
		if (!ShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		else
		{
			stringValue += "<a:spPr/>";
		}

		stringValue += textBodyProperties.toString();

		if (textListStyle != null)
		{
			stringValue += textListStyle.toString();
		}

		if (style != null)
		{
			stringValue += style.toString();
		}

		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:txDef>";

		return stringValue;
	}

	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public TextBodyProperties getTextBodyProperties()
	{
		return textBodyProperties;
	}

	public TextListStyle getTextListStyle()
	{
		return textListStyle;
	}

	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.textListStyle = textListStyle;
	}

	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	public ShapeStyle getStyle()
	{
		return style;
	}

	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}
}

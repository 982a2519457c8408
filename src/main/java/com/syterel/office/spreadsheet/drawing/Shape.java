/*
 * Models a spreadsheet drawing shape (sp element): parse reads its attributes and its children for
 * properties, non-visual properties, text body and style, and toString rebuilds the element in a
 * fixed child order. The identity and text-box accessors hold no state of their own; they read and
 * write through the non-visual properties object, so those values appear in output inside that
 * child. Properties and non-visual properties always exist, starting as defaults, while text body
 * and style stay null unless parsed or set, and are then left out.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ShapeLocking;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class Shape implements IGroupElement, IAnchorElement
{
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeNonVisualProperties nonVisualProperties = new ShapeNonVisualProperties();
	/**
	 * Null means the shape has no text body, and toString then writes none.
	 */
	private ShapeTextBody textBody;
	private ShapeStyle style;
	/**
	 * The text lock defaults to true and publish to false, as in the schema; an absent attribute
	 * keeps the default.
	 */
	private boolean lockText = true;
	private boolean publish;
	/**
	 * Macro and text link keep the raw attribute text; null means absent and suppresses the
	 * attribute on output.
	 */
	private String macro;
	private String textLink;	

	public Shape()
	{

	}

	Shape(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "sp";
		// All attributes are read first, while the reader still sits on the sp start tag, before
		// the loop moves it.
		macro = xmlReader.get().getAttributeValue(null, "macro");
		textLink = xmlReader.get().getAttributeValue(null, "textlink");

		String lockInputString = xmlReader.get().getAttributeValue(null, "fLocksText");
		String publishInputString = xmlReader.get().getAttributeValue(null, "fPublished");

		// A missing or empty attribute keeps the field's initial value: true for the text lock,
		// false for publish.
		if (lockInputString != null && lockInputString.length() > 0)
		{
			lockText = SpreadsheetEnumUtil.parseBoolean(lockInputString);
		}

		if (publishInputString != null && publishInputString.length() > 0)
		{
			publish = SpreadsheetEnumUtil.parseBoolean(publishInputString);
		}

		// Children are matched by local name plus namespace, and unrecognised events fall through
		// to next(); the loop ends only on the sp end tag in the spreadsheetDrawing namespace.
		while (true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				shapeProperties = new ShapeProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("nvSpPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				nonVisualProperties = new ShapeNonVisualProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("txBody") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				textBody = new ShapeTextBody(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("style") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				style = new ShapeStyle(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The extension list is skipped rather than stored. The inner loop advances to its
				// end tag, the sp check fails there, and the outer next() moves past it, so
				// extensions are not written back.
				while (!(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					xmlReader.get().next();
				}
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public Shape clone()
	{
		Shape copy = new Shape();
		// The two always-present parts are cloned unconditionally, text body and style only when
		// set; the macro and text-link strings are shared, which immutable strings allow.
		copy.shapeProperties = shapeProperties.clone();
		copy.nonVisualProperties = nonVisualProperties.clone();

		if (textBody != null)
		{
			copy.textBody = textBody.clone();
		}

		if (style != null)
		{
			copy.style = style.clone();
		}

		copy.lockText = lockText;
		copy.publish = publish;
		copy.macro = macro;
		copy.textLink = textLink;

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		// Macro and text link are escaped before being placed inside quoted attribute values.
		if (macro != null)
		{
			attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}

		if (textLink != null)
		{
			attributes += " textlink=\"" + Util.encodeEscapeCharacters(textLink) + "\"";
		}

		// A false publish flag is omitted rather than written as "0". The text lock is always
		// written, because its schema default is on.
		if (lockText)
		{
			attributes += " fLocksText=\"1\"";
		}
		else
		{
			attributes += " fLocksText=\"0\"";
		}

		if (publish)
		{
			attributes += " fPublished=\"1\"";
		}

		// Example: a new Shape() with no text body or style gives <xdr:sp fLocksText="1">, then
		// the non-visual and shape property elements, then </xdr:sp>. Child order is always
		// nvSpPr, spPr, style, txBody, whatever the input order.
		String str = "<xdr:sp" + attributes + ">";		
		str += nonVisualProperties.toString();				
		str += shapeProperties.toString();

		if (style != null)
		{
			str += style.toString();
		}		

		if (textBody != null)
		{
			str += textBody.toString();
		}

		str += "</xdr:sp>";

		return str;
	}

	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	public ShapeTextBody getTextBody()
	{
		return textBody;
	}

	public void setTextBody(ShapeTextBody textBody)
	{
		this.textBody = textBody;
	}

	public ShapeStyle getStyle()
	{
		return style;
	}

	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	public boolean isLockText()
	{
		return lockText;
	}

	public void setLockText(boolean lockText)
	{
		this.lockText = lockText;
	}

	public boolean isPublish()
	{
		return publish;
	}

	public void setPublish(boolean publish)
	{
		this.publish = publish;
	}

	public String getMacro()
	{
		return macro;
	}

	public void setMacro(String macro)
	{
		this.macro = macro;
	}

	public String getTextLink()
	{
		return textLink;
	}

	public void setTextLink(String textLink)
	{
		this.textLink = textLink;
	}

	/**
	 * This and the following locking accessors delegate to the cNvSpPr object inside the
	 * non-visual properties, so changes show up when that child is serialised.
	 */
	public boolean isTextBox()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().isTextBox();
	}

	public void setTextBox(boolean isTextBox)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setTextBox(isTextBox);
	}

	public ShapeLocking getLocking()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	public void setLocking(ShapeLocking locking)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	/**
	 * The identity accessors delegate to the general non-visual properties object held in the same
	 * child.
	 */
	public String getID()
	{
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	public void setID(String iD)
	{
		nonVisualProperties.getNonVisualProperties().setID(iD);
	}

	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
}

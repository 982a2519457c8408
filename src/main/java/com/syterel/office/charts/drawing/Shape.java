/*
 * Models a shape (sp) in a chart drawing: it reads the shape's attributes and children from the
 * stream, deep-copies it, and renders it back to cdr-prefixed XML. Non-visual data sits two levels
 * down inside ShapeNonVisualProperties. The text-box flag and locking live in its
 * drawing-properties part, and id, name, description and hidden live in its NonVisualProperties
 * part, so those accessors here delegate rather than store. shapeProperties and
 * nonVisualProperties are only ever replaced by parsed objects, so they are never null. Text body,
 * style and extension list stay null unless present.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ShapeLocking;

import javax.xml.stream.XMLStreamException;

public class Shape implements IGroupElement, IAnchorElement
{
	private ShapeProperties         shapeProperties     = new ShapeProperties();
	private ShapeNonVisualProperties nonVisualProperties = new ShapeNonVisualProperties();
	/**
	 * textBody, style and extensionList are null when the input lacks them, and null ones are
	 * skipped in clone and toString.
	 */
	private ShapeTextBody           textBody;
	private ShapeStyle              style;
	/**
	 * Starts true, so a shape with no fLocksText attribute counts as text-locked.
	 */
	private boolean                 lockText = true;
	private boolean                 publish;
	/**
	 * macro and textLink are null when the attribute is absent and are written only when non-null;
	 * a present but empty attribute is kept as "" and written back as an empty attribute.
	 */
	private String              	macro;
	private String              	textLink;
	private ExtensionList           extensionList;
	
	public Shape()
	{
	}
	
	Shape(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		final String START_LOCAL_NAME = "sp";
		
		boolean done = false;
		
		// The reader must be on the sp start tag here: attributes are read before the loop,
		// because they are no longer available once next() has moved on.
		macro    = reader.get().getAttributeValue(null, "macro");
		textLink = reader.get().getAttributeValue(null, "textlink");
		
		String attributeLock    = reader.get().getAttributeValue(null, "fLocksText");
		String attributePublish = reader.get().getAttributeValue(null, "fPublished");

		// An absent or empty attribute leaves the default: true for the text lock, false for
		// publish, as in the schema.
		if (attributeLock != null && attributeLock.length() > 0) 
		{
			lockText = ChartsEnumUtil.parseBoolean(attributeLock);
		}
		
		if (attributePublish != null && attributePublish.length() > 0) 
		{
			publish = ChartsEnumUtil.parseBoolean(attributePublish);
		}
		
		while (!done) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				nonVisualProperties = new ShapeNonVisualProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txBody") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				textBody = new ShapeTextBody(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// The loop stops on the closing sp tag without calling next(), leaving the reader
			// there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				done = true;
			}
			else
			{
				reader.get().next();
			}
		}		
	}

	/**
	 * The two always-present parts are cloned without null checks. Strings are shared, since they
	 * are immutable.
	 */
	public Shape clone()
	{
		Shape c = new Shape();

		c.shapeProperties = shapeProperties.clone();
		c.nonVisualProperties = nonVisualProperties.clone();		
		
		if (textBody != null)
		{
			c.textBody = textBody.clone();
		}
		
		if (style != null)
		{
			c.style = style.clone();
		}
	
		c.lockText = lockText;
		c.publish  = publish;
		c.macro    = macro;
		c.textLink = textLink;
		
		if (extensionList != null)
		{
			c.extensionList = extensionList.clone();
		}
		
		return c;
	}
	
	public String toString()
	{
		// Attributes are written in a fixed order: macro, textlink, fLocksText, fPublished. With
		// default values and no macro or link, the start tag comes out as <cdr:sp fLocksText="1">.
		String attributes = "";
		
		if (macro != null)
		{
			attributes += " macro=" + "\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}
		
		if (textLink != null)
		{
			attributes += " textlink=" + "\"" + Util.encodeEscapeCharacters(textLink) + "\"";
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
		
		String stringValue = "<cdr:sp" + attributes + ">";

		// Children are written in the order nvSpPr, spPr, style, txBody, extLst.
		String spStringOther = nonVisualProperties.toString();
		stringValue += spStringOther;
		
		String spStringProperties = shapeProperties.toString();
		stringValue += spStringProperties;
		
		if (style != null)
		{
			stringValue += style.toString();
		}
		
		if (textBody != null)
		{
			stringValue += textBody.toString();
		}
		
		if (extensionList != null)
		{
			// Written with the a: prefix, matching the namespace extLst is parsed from.
			stringValue += extensionList.toXml("a:extLst");
		}
				
		stringValue += "</cdr:sp>";

		return stringValue;
	}
	
	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}
	
	public void setExtensionList(ExtensionList list)
	{
		this.extensionList = list;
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
	
	public void setLockText(boolean value) 
	{
		this.lockText = value;
	}

	public boolean isPublish() 
	{
		return publish;
	}
	
	public void setPublish(boolean value) 
	{
		this.publish = value;
	}

	public String getMacro() 
	{
		return macro;
	}
	
	public void setMacro(String value) 
	{
		this.macro = value;
	}

	public String getTextLink() 
	{
		return textLink;
	}
	
	public void setTextLink(String value) 
	{
		this.textLink = value;
	}
	
	/**
	 * The text-box flag and locking are not sp attributes: they are stored in the nested cNvSpPr
	 * object and written inside nvSpPr.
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
	
	public void setLocking(ShapeLocking value)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(value);
	}
	
	/**
	 * id, name, description and hidden are all read from and written to the nested cNvPr object.
	 */
	public String getID()
	{
		return nonVisualProperties.getNonVisualProperties().getID();
	}
	
	public void setID(String value)
	{
		nonVisualProperties.getNonVisualProperties().setID(value);
	}
	
	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}
	
	public void setName(String value)
	{
		nonVisualProperties.getNonVisualProperties().setName(value);
	}
	
	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}
	
	public void setDescription(String value)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(value);
	}
	
	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}
	
	public void setHidden(boolean value)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(value);
	}
}

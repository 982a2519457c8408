/*
 * Holds the shape defaults that a theme stores in a DrawingML lnDef element, and reads and writes
 * them as XML. The package-private constructor passes a shared InternalXMLStreamReader to parse.
 * parse builds a child object for each recognized child element and stops at the closing lnDef
 * tag. clone copies each present child through that child's own clone. toString rebuilds the
 * element with the a: prefix in a fixed child order. Text body properties and shape properties are
 * never null, and the other three children stay null unless they are parsed or set.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ShapeProperties;
import com.syterel.office.drawing.ShapeStyle;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;

import javax.xml.stream.XMLStreamException;

public class LineDefault
{
	/**
	 * Never null: the field starts as a new instance and has no setter, and parse only replaces it
	 * with another new instance. That is why clone and toString call it without a null check.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeStyle style;
		
	private ExtensionList extensionList;

	public LineDefault()
	{
		
	}
	
	LineDefault(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "lnDef";

		while (true)
		{
			// Children are matched by local name and namespace and may come in any order. A
			// repeated child replaces the object built earlier. The null checks keep equals from
			// being called on a missing name or namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The child constructor reads from the same reader, so the loop resumes wherever
				// that constructor leaves the stream.
				textBodyProperties = new TextBodyProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textListStyle = new TextListStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// This test runs after the dispatch on every pass. Apart from an exception, this end
			// tag is the only way out of the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public LineDefault clone()
	{	
		// Builds a fresh instance instead of calling super.clone. The default children it creates
		// are replaced just below.
		LineDefault clone = new LineDefault();			
		clone.textBodyProperties = this.textBodyProperties.clone();

		if (this.textListStyle != null)
		{
			clone.textListStyle = this.textListStyle.clone();
		}
		
		clone.shapeProperties = this.shapeProperties.clone();
		
		if (this.style != null)
		{
			clone.style = this.style.clone();
		}
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;		
	}
	
	@Override
	public String toString()
	{
		// The a: prefix is written without a namespace declaration, so the result is well-formed
		// only inside an ancestor element that binds that prefix.
		String stringValue = "<a:lnDef>";
		
		String shapePropertiesString = this.shapeProperties.toString();
	
		// If ShapeProperties.isEmpty judges the serialized text empty, a self-closing spPr is
		// written instead. This way spPr always comes first.
		if (!ShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		else
		{
			stringValue += "<a:spPr/>";
		}

		stringValue += this.textBodyProperties.toString();		
		
		if (this.textListStyle != null)
		{
			stringValue += this.textListStyle.toString();
		}
		
		if (this.style != null)
		{
			stringValue += this.style.toString();
		}
		
		if (this.extensionList != null)
		{
			stringValue += this.extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:lnDef>";
		
		return stringValue;
	}

	 /**
	 * Get extension list.
	 * 
	 * @return Extension list object
	 */
	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	/**
	 * Set extension list.
	 * 
	 * @param extensionList Extension list object
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		// Null is accepted, and it drops extLst from both toString output and clones.
		this.extensionList = extensionList;
	}
	
	/**
	 * Get text body properties container.
	 * 
	 * @return Text body properties container
	 */
	public TextBodyProperties getTextBodyProperties()
	{
		return this.textBodyProperties;
	}
	
	/**
	 * Get text list style container.
	 * 
	 * @return Text list style container
	 */
	public TextListStyle getTextListStyle()
	{
		return this.textListStyle;
	}
	
	/**
	 * Set text list style container.
	 * 
	 * @param textListStyle Text list style container
	 */
	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.textListStyle = textListStyle;
	}
	
	/**
	 * Get shape properties container.
	 * 
	 * @return Shape properties container
	 */
	public ShapeProperties getShapeProperties()
	{
		// Returns the held instance, not a copy. There is no setter for this field.
		return this.shapeProperties;
	}
	
	/**
	 * Get shape style container.
	 * 
	 * @return Shape style container
	 */
	public ShapeStyle getStyle()
	{
		return this.style;
	}
	
	/**
	 * Set shape style container.
	 * 
	 * @param style Shape style container
	 */
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}	
}

/*
 * Holds the shape defaults that a theme stores in a DrawingML spDef element, and reads and writes
 * them as XML. The package-private constructor passes a shared InternalXMLStreamReader to parse,
 * which builds a child object for each recognized child element until the closing spDef tag. clone
 * copies every present child through its own clone. toString writes the a:-prefixed element with
 * spPr first, then bodyPr, lstStyle, style and extLst. Text body and shape properties are never
 * null, and the other children are null unless parsed or set.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ShapeProperties;
import com.syterel.office.drawing.ShapeStyle;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;

import javax.xml.stream.XMLStreamException;

public class ShapeDefault
{
	/**
	 * Starts as a new instance, has no setter, and is only replaced by parse with another new
	 * instance. So clone and toString use it without a null check, and the same holds for
	 * shapeProperties.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	private ShapeProperties shapeProperties = new ShapeProperties();
	private ShapeStyle style;
		
	private ExtensionList extensionList;

	public ShapeDefault()
	{
		
	}
	
	ShapeDefault(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "spDef";

		while (true)
		{
			// The null checks keep equals from being called on a missing name or namespace.
			// Children may come in any order, and a repeated child replaces the object built
			// earlier.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The child constructor reads from the shared reader, so the loop resumes wherever
				// it leaves the stream.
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
			
			// Checked after the dispatch on each pass. For <a:spDef><a:spPr/></a:spDef>, the spDef
			// start matches nothing and the reader advances. spPr then builds ShapeProperties, and
			// the spDef end tag stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public ShapeDefault clone()
	{	
		// A fresh instance rather than super.clone. Its default children are replaced just below.
		ShapeDefault clone = new ShapeDefault();			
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
		// The a: prefix is written without declaring it, so the string is well-formed only inside
		// an ancestor that binds that prefix.
		String stringValue = "<a:spDef>";
			
		String shapePropertiesString = this.shapeProperties.toString();
	
		// When ShapeProperties.isEmpty judges the serialized text empty, a self-closing spPr is
		// written instead, so spPr always appears.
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
		
		stringValue += "</a:spDef>";
		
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

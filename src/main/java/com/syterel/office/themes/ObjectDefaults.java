/*
 * Groups a theme's default shape, line and text settings, and reads and writes them as a DrawingML
 * objectDefaults element. The package-private constructor passes a shared InternalXMLStreamReader
 * to parse. parse hands the reader to LineDefault, ShapeDefault, TextDefault or ExtensionList for
 * each matching child and stops at the closing objectDefaults tag. All four children are optional
 * and stay null until parsed or set, and clone and toString skip the null ones.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ObjectDefaults
{
	private LineDefault lineDefault;
	private ShapeDefault shapeDefault;
	private TextDefault textDefault;		
	private ExtensionList extensionList;

	public ObjectDefaults()
	{
		
	}
	
	ObjectDefaults(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Matched by local name and namespace only, so a closing tag with any prefix ends the
		// loop.
		String startLocalName = "objectDefaults";

		while (true)
		{
			// Children are accepted in any order, and a repeated lnDef, spDef, txDef or extLst
			// replaces the object built earlier. The null checks keep equals from being called on
			// a missing name or namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The child constructor reads from the same reader, and the loop resumes wherever
				// that constructor leaves the stream.
				lineDefault = new LineDefault(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shapeDefault = new ShapeDefault(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textDefault = new TextDefault(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Tested after the dispatch on each pass. Apart from an exception, this end tag is the
			// only exit.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public ObjectDefaults clone()
	{	
		// A fresh instance with all children null, and only the present ones are copied in.
		ObjectDefaults clone = new ObjectDefaults();			

		if (this.lineDefault != null)
		{
			clone.lineDefault = this.lineDefault.clone();
		}
		
		if (this.shapeDefault != null)
		{
			clone.shapeDefault = this.shapeDefault.clone();
		}
		
		if (this.textDefault != null)
		{
			clone.textDefault = this.textDefault.clone();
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
		// Writes spDef before lnDef and txDef, whatever the parsed order. With nothing set, the
		// result is just <a:objectDefaults></a:objectDefaults>.
		String stringValue = "<a:objectDefaults>";
				
		if (this.shapeDefault != null)
		{
			stringValue += this.shapeDefault.toString();
		}

		if (this.lineDefault != null)
		{
			stringValue += this.lineDefault.toString();
		}	
		
		if (this.textDefault != null)
		{
			stringValue += this.textDefault.toString();
		}		
		
		if (this.extensionList != null)
		{
			stringValue += this.extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:objectDefaults>";
		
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
		this.extensionList = extensionList;
	}
	
	/**
	 * Get line default.
	 * 
	 * @return Line default
	 */
	public LineDefault getLineDefault()
	{
		return this.lineDefault;
	}	
	
	/**
	 * Set line default.
	 * 
	 * @param lineDefault Line default
	 */
	public void setLineDefault(LineDefault lineDefault)
	{
		// Null is accepted, and it removes lnDef from output and from clones. The same holds for
		// the other setters here.
		this.lineDefault = lineDefault;
	}
	
	/**
	 * Get shape default.
	 * 
	 * @return Shape default
	 */
	public ShapeDefault getShapeDefault()
	{
		return this.shapeDefault;
	}
	
	/**
	 * Set shape default.
	 * 
	 * @param shapeDefault Shape default
	 */
	public void setShapeDefault(ShapeDefault shapeDefault)
	{
		this.shapeDefault = shapeDefault;
	}
	
	/**
	 * Get text default.
	 * 
	 * @return Text default
	 */
	public TextDefault getTextDefault()
	{
		return this.textDefault;
	}	
	
	/**
	 * Set text default.
	 * 
	 * @param textDefault Text default
	 */
	public void setTextDefault(TextDefault textDefault)
	{
		this.textDefault = textDefault;
	}	
}

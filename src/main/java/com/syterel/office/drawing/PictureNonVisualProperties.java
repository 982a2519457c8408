/*
 * Reads and writes the non-visual properties of a DrawingML picture, the pic:nvPicPr element, as
 * two child objects. The parsing constructor walks the XML stream, hands the cNvPr and cNvPicPr
 * children to their own parsing constructors, and stops on the closing nvPicPr tag. The id, name,
 * description and hidden accessors pass through to nonVisualProperties, and the locking accessors
 * pass through to nonVisualDrawingProperties. toString writes both children back inside a
 * pic:nvPicPr wrapper.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualProperties 
{
	/**
	 * Both fields start as default instances, so the getters, clone and toString work even when
	 * the parsed element lacked either child.
	 */
	private NonVisualPictureProperties nonVisualProperties = new NonVisualPictureProperties();
	private PictureNonVisualDrawingProperties nonVisualDrawingProperties = new PictureNonVisualDrawingProperties();
	
	PictureNonVisualProperties()
	{
	}
	
	PictureNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		parse(reader);
	}
	
	/**
	 * Runs until the closing nvPicPr tag in the picture namespace, checking each event before
	 * advancing. A repeated child replaces the earlier one.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "nvPicPr";
		
		while (true)
		{
			if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
			{
				nonVisualProperties = new NonVisualPictureProperties(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
			{
				nonVisualDrawingProperties = new PictureNonVisualDrawingProperties(reader);
			}
			
			// This check runs right after a child constructor returns too, so the stream position
			// it leaves is tested here before next() is called.
			if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	protected PictureNonVisualProperties clone()
	{
		PictureNonVisualProperties clone = new PictureNonVisualProperties();
		
		// Copies each child through its own clone, so editing the copy leaves this object
		// unchanged.
		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<pic:nvPicPr>";
		
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;		
		
		stringValue += "</pic:nvPicPr>";
		
		return stringValue;
	}
	
	/**
	 * True only for the exact text toString yields when both children serialize to empty strings.
	 * A null value throws NullPointerException.
	 */
	static boolean isEmpty(String value) 
	{	
		if (value.equals("<pic:nvPicPr></pic:nvPicPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	String getID()
	{
		return nonVisualProperties.getID();
	}

	void setID(String id)
	{
		nonVisualProperties.setID(id);
	}
	
	String getName()
	{
		return nonVisualProperties.getName();
	}
	
	void setName(String name)
	{
		nonVisualProperties.setName(name);
	}
	
	String getDescription()
	{
		return nonVisualProperties.getDescription();
	}

	void setDescription(String description)
	{
		nonVisualProperties.setDescription(description);
	}

	boolean isHidden()
	{
		return nonVisualProperties.isHidden();
	}

	void setHidden(boolean isHidden)
	{
		nonVisualProperties.setHidden(isHidden);
	}
	
	PictureLocking getLocking()
	{
		return nonVisualDrawingProperties.getLocking();
	}

	void setLocking(PictureLocking locking)
	{
		nonVisualDrawingProperties.setLocking(locking);
	}
}

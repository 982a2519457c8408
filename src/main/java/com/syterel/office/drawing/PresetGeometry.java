/*
 * Reads a DrawingML preset geometry element (prstGeom) into a shape type and the shape guides
 * listed in its avLst child, and writes it back as markup. A flag records whether avLst was
 * present, so an empty guide list still round-trips.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PresetGeometry 
{
	private ShapeType shapeType = ShapeType.NONE;
	private List<ShapeGuide> shapeGuides = new ArrayList<ShapeGuide>();
	/**
	 * Set once an avLst start tag is seen, even with no gd children; the list size alone could not
	 * tell an empty avLst from a missing one.
	 */
	private boolean shapeGuidesPresent;

	public PresetGeometry()
	{
		
	}

	/**
	 * No guides and the flag false, so toString writes no avLst element.
	 */
	public PresetGeometry(ShapeType shapeType)
	{
	   this.shapeType = shapeType;
	}

	public PresetGeometry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	   String startLocalName = "prstGeom";

       String shapeTypeAttribute = reader.get().getAttributeValue(null, "prst");

       if (shapeTypeAttribute != null && shapeTypeAttribute.length() > 0)
       {
           shapeType = DrawingEnumUtil.parseShapeType(shapeTypeAttribute);
       }	   
	   
       while (true)
       {
           if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
           {
        	   shapeGuidesPresent = true;

               // Consumes events up to the avLst end tag; the outer loop then tests that same
               // event against the prstGeom end tag, fails, and steps past it.
               while (true)
               {
                   if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                   {
                       // Guides are added in document order, the order toString writes them back.
                       ShapeGuide shapeGuide = new ShapeGuide(reader);
                       shapeGuides.add(shapeGuide);
                   }

                   if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                   {
                       break;
                   }

                   reader.get().next();
               }
           }

           // Breaking without next() leaves the closing prstGeom tag current for the caller.
           if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
           {
               break;
           }

           reader.get().next();
       }
	}

	@Override
	public PresetGeometry clone()
	{
		PresetGeometry clone = new PresetGeometry();

		for (ShapeGuide shapeGuide : shapeGuides)
		{
			clone.shapeGuides.add(shapeGuide.clone());
		}

		// Copying the flag keeps an empty avLst in the clone's output.
		clone.shapeGuidesPresent = shapeGuidesPresent;
		clone.shapeType = shapeType;

		return clone;
	}

	@Override
	public String toString()
	{		
		String attributes = "";

		if (shapeType != ShapeType.NONE)
		{
			attributes = attributes + " prst=" + "\"" + DrawingEnumUtil.parseShapeType(shapeType) + "\"";
		}

		String stringValue = "<a:prstGeom" +  attributes + ">";

		// For example, a parsed empty avLst gives flag true and size 0, while guides added through
		// getShapeGuides give size above 0 with the flag false; either writes the wrapper.
		if (shapeGuidesPresent || shapeGuides.size() > 0)
		{
			stringValue = stringValue + "<a:avLst>";

			for (int i = 0; i < shapeGuides.size(); i++)
			{
				stringValue = stringValue + shapeGuides.get(i).toString();
			}

			stringValue = stringValue + "</a:avLst>";
		}

		stringValue = stringValue + "</a:prstGeom>";

		return stringValue;
	}
	
	public ShapeType getShapeType()
	{
		return shapeType;
	}

	public void setShapeType(ShapeType shapeType)
	{
		this.shapeType = shapeType;
	}
	
	/**
	 * Returns the live list, so guides added to it appear in toString output and are copied by
	 * clone.
	 */
	public List<ShapeGuide> getShapeGuides()
	{
		return shapeGuides;
	}
}

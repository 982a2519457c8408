/*
 * Reads and writes a DrawingML prstTxWarp element: the preset name from its prst attribute, plus
 * an optional avLst list whose gd children are each parsed into a ShapeGuide. The reader
 * constructor parses from the stream's current start tag. toString rebuilds the markup from the
 * fields, and clone gives an independent copy with each guide cloned. getShapeGuides hands out the
 * list object itself, so callers that add guides to it change what toString writes.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PresetTextWarp 
{
	/**
	 * Set when an avLst start tag is seen, even with no gd inside, so an empty list is written
	 * back as an empty avLst pair instead of being dropped.
	 */
	private boolean shapeGuidesPresent;
    /**
     * NONE means no prst attribute was given; toString then omits prst.
     */
    private TextShapeType shapeType = TextShapeType.NONE;
    private List<ShapeGuide> shapeGuides = new ArrayList<ShapeGuide>();

    public PresetTextWarp()
    {

    }

    PresetTextWarp(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String elementName = "prstTxWarp";

        // Attributes are read first, while the reader still sits on the prstTxWarp start tag,
        // because the loop below moves it away.
        String prstAttribute = reader.get().getAttributeValue(null, "prst");

        if(prstAttribute != null && prstAttribute.length() > 0)
        {
            shapeType = DrawingEnumUtil.parseTextShapeType(prstAttribute);
        }

        while(true)
        {
        	 if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("avLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
             {
                 shapeGuidesPresent = true;

                 // Scans the children of avLst until its end tag. Each gd start tag is handed to
                 // ShapeGuide, and the end check then runs on wherever that constructor left the
                 // reader.
                 while (true)
                 {
                     if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                     {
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

            // Stops on the prstTxWarp end tag in the DrawingML main namespace, leaving the reader
            // on that tag rather than past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public PresetTextWarp clone()
    {
        PresetTextWarp presetTextWarp = new PresetTextWarp();

        presetTextWarp.shapeGuidesPresent = shapeGuidesPresent;
        presetTextWarp.shapeType = shapeType;

        for(ShapeGuide item : shapeGuides)
        {
            presetTextWarp.shapeGuides.add(item.clone());
        }

        return presetTextWarp;
    }

    public String toString()
    {
        String attributes = "";

        if(shapeType != TextShapeType.NONE)
        {
            attributes = attributes + " prst=\"" + DrawingEnumUtil.parseTextShapeType(shapeType) + "\"";
        }

        String prstTxWarpString = "<a:prstTxWarp" + attributes + ">";

        // With the flag set and no guides, this writes an empty <a:avLst></a:avLst>. Guides added
        // through getShapeGuides also force the list out without the flag.
        if(shapeGuidesPresent || shapeGuides.size() > 0)
        {
            prstTxWarpString = prstTxWarpString + "<a:avLst>";

            for(int i = 0; i < shapeGuides.size(); i++)
            {
                prstTxWarpString = prstTxWarpString + shapeGuides.get(i).toString();
            }

            prstTxWarpString = prstTxWarpString + "</a:avLst>";
        }

        prstTxWarpString = prstTxWarpString + "</a:prstTxWarp>";
        
        return prstTxWarpString;
    }
    
    public TextShapeType getShapeType()
    {
		return shapeType;
	}

	public void setShapeType(TextShapeType shapeType)
	{
		this.shapeType = shapeType;
	}

	public List<ShapeGuide> getShapeGuides()
	{
		return shapeGuides;
	}	
}

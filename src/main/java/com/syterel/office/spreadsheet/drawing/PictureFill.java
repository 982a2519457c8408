/*
 * Holds the xdr:blipFill part of a spreadsheet picture: the image Blip, an optional source
 * rectangle, stretch and tile, the dpi and rotWithShape attributes, and any markup-compatibility
 * AlternateContent kept as raw XML text. The reader constructor parses the attributes first, then
 * walks the child events until the closing blipFill in the spreadsheetDrawing namespace. toString
 * writes the parts back in a fixed order. clone gives an independent copy of each child object, so
 * the copy can be edited without touching the source.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;

import javax.xml.stream.XMLStreamException;

class PictureFill
{
	/**
	 * -1 marks an absent dpi attribute. toString writes dpi whenever it is above -1, so a parsed 0
	 * comes back out as dpi="0". Integer.parseInt throws NumberFormatException on a non-numeric
	 * attribute.
	 */
	private int dpi = -1;
    private boolean rotateWithShape;
    /**
     * Starts as an empty Blip so that the load, save and effect calls Picture forwards through
     * getBlip have an object to act on before any image is set.
     */
    private Blip blip = new Blip();
    private SourceRectangle sourceRectangle;
    private Stretch stretch;
    private Tile tile;
    /**
     * Several AlternateContent children are appended into this one string in document order.
     */
    private String alternateContentXml;

    public PictureFill()
    {

    }

    PictureFill(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }    

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "blipFill";
	    
    	// Both attributes must be read while the reader still sits on the blipFill start element,
    	// before the loop below advances it.
    	String dpiAttribute = reader.get().getAttributeValue(null, "dpi");
		String rotateWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");
	    			
		if(dpiAttribute != null && dpiAttribute.length() > 0)
		{
			dpi = Integer.parseInt(dpiAttribute);
		}
		
		if(rotateWithShapeAttribute != null && rotateWithShapeAttribute.length() > 0)
		{
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeAttribute);
		}
				
		// Each pass tests the current event before calling next(), so a child's start element is
		// still current when its constructor is handed the reader.
		while(true)
    	{
    		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))
    		{		
				RawXmlElement e = RawXmlElement.read(reader.get());
				String alternateContent = Util.declareCompatibilityPrefixes(e.getOuterXml());
			    	
				if(alternateContentXml == null)
				{
					alternateContentXml = alternateContent;
				}
				else
				{
					alternateContentXml += alternateContent;
				}
			}			    		
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
	    		blip = new Blip(reader);
	    	}
	    	else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stretch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
	    		stretch = new Stretch(reader);
	    	}
	    	else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srcRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
	    		sourceRectangle = new SourceRectangle(reader);
	    	}	    	
	    	else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tile") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
	    		tile = new Tile(reader);
	    	}
	    		    	
	    	// Only the closing blipFill in the spreadsheetDrawing namespace ends the loop. A
	    	// closing tag with the same local name in another namespace does not end it.
	    	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
		      	break;
			}
	    	
	   		reader.get().next();
	    }
    }
    
	@Override
    public PictureFill clone()
    {
    	PictureFill copy = new PictureFill();
    	
    	// When blip is null the copy keeps the fresh empty Blip made by its field initializer.
    	if(blip != null)
    	{
    		copy.blip = blip.clone();
    	}    	
    	
    	// These three are primitives or immutable strings, so plain assignment is enough for an
    	// independent copy.
    	copy.dpi = dpi;
    	copy.rotateWithShape = rotateWithShape;
    	copy.alternateContentXml = alternateContentXml;
    	
    	if(sourceRectangle != null)
    	{
    		copy.sourceRectangle = sourceRectangle.clone();
    	}
    	
    	if(stretch != null)
    	{
    		copy.stretch = stretch.clone();
    	}

    	if(tile != null)
    	{
    		copy.tile = tile.clone();
    	}
    	
    	return copy;
    }

    @Override
    public String toString()
    {
    	String data = "";
    		
    	// Example: dpi 96 with rotateWithShape true gives <xdr:blipFill dpi="96"
    	// rotWithShape="true">.
    	if(dpi > -1)
    	{
    		data += " dpi=\"" + dpi + "\"";
    	}
    	
    	if(rotateWithShape)
    	{
    		data += " rotWithShape=\"true\"";
    	}  
    	
    	String outerXml = "<xdr:blipFill" + data + ">";

    	// The output order is AlternateContent, blip, srcRect, stretch, tile, whatever order the
    	// children were read in.
    	if(alternateContentXml != null && alternateContentXml.length() > 0)
    	{
    		outerXml += alternateContentXml;
    	}
    	
    	// blip must be non-null here, or this call throws NullPointerException. An empty blip
    	// string is skipped.
    	String blipString = blip.toString();  	
    	if (!Blip.isEmpty(blipString))
        {
    		outerXml += blipString;  
        }
    	
    	if(sourceRectangle != null)
    	{
    		outerXml += sourceRectangle.toString();
    	}
    	
    	if(stretch != null)
    	{
    		outerXml += stretch.toString();    		
    	}

    	if(tile != null)
    	{
    		outerXml += tile.toString();
    	}
    	
    	outerXml += "</xdr:blipFill>";

        return outerXml;
    }
    
    static boolean isEmpty(String data)
    {
        // Only this exact attribute-free, child-free text counts as empty. Any dpi or rotWithShape
        // attribute makes the result false.
        if (data.equals("<xdr:blipFill></xdr:blipFill>"))
        {
            return true;
        }

        return false;
    }
    
    Blip getBlip()
    {
		return blip;
	}

	void setBlip(Blip blip)
	{
		this.blip = blip;
	}

	SourceRectangle getSourceRectangle()
	{
		return sourceRectangle;
	}

	void setSourceRectangle(SourceRectangle sourceRectangle)
	{
		this.sourceRectangle = sourceRectangle;
	}

	Stretch getStretch()
	{
		return stretch;
	}

	void setStretch(Stretch stretch)
	{
		this.stretch = stretch;
	}
	
	Tile getTile()
	{
		return tile;
	}

	void setTile(Tile tile)
	{
		this.tile = tile;
	}
}

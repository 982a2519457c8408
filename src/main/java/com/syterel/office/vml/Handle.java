/*
 * Holds the attributes of one VML handle element: position, polar center and radius range, x and y
 * ranges, coordinate mapping, and three inversion flags. The package-private reader constructor
 * fills the fields from the start tag the reader is on, then moves the reader to the matching end
 * tag. Setters let callers build or change a handle by hand. toString writes the fields back as a
 * self-closing v:h tag, and clone gives a separate copy to edit.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Handle
{
	/**
	 * The three flags default to false, and parse changes them only when the matching attribute is
	 * present and non-empty.
	 */
	private boolean invertXPosition;
	private boolean invertYPosition;
	/**
	 * String attributes stay null when absent, and toString skips null ones, so an absent
	 * attribute stays absent on output.
	 */
	private String coordinateMapping;
	private String polarCenter;
	private String position;
	private String polarRadiusRange;
	private boolean enableInversion;
	private String xPositionRange;
	private String yPositionRange;		
		
	public Handle()
	{		
	}
	
	/**
	 * The reader must be on the h start element. On return it sits on that element's end tag, and
	 * HandleSet relies on this to keep scanning.
	 */
	Handle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "h";
		// All attributes are read before the reader moves, because StAX allows attribute access
		// only on a start element. A null namespace means only unprefixed attributes match.
		coordinateMapping = reader.get().getAttributeValue(null, "map");
		polarCenter = reader.get().getAttributeValue(null, "polar");
		position = reader.get().getAttributeValue(null, "position");
		polarRadiusRange = reader.get().getAttributeValue(null, "radiusrange");
		xPositionRange = reader.get().getAttributeValue(null, "xrange");
		yPositionRange = reader.get().getAttributeValue(null, "yrange");
		
		String invertXPositionAttribute = reader.get().getAttributeValue(null, "invx");
		String invertYPositionAttribute = reader.get().getAttributeValue(null, "invy");
		String enableInversionAttribute = reader.get().getAttributeValue(null, "switch");
		
		// An empty string counts as absent, so the false default is kept and the value is not
		// passed to the parser.
		if (invertXPositionAttribute != null && invertXPositionAttribute.length() > 0)
		{
			invertXPosition = VmlEnumUtil.parseTrueFalse(invertXPositionAttribute);
		}
		
		if (invertYPositionAttribute != null && invertYPositionAttribute.length() > 0)
		{			
			invertYPosition = VmlEnumUtil.parseTrueFalse(invertYPositionAttribute);
		}
		
		if (enableInversionAttribute != null && enableInversionAttribute.length() > 0)
		{			
			enableInversion = VmlEnumUtil.parseTrueFalse(enableInversionAttribute);
		}
		
		// Skips child content until the end tag named h in the VML namespace. The check runs
		// before next(), so the loop stops on that end event and does not read past it.
		while (true)
        {             
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                break;
            }
            
            reader.get().next();
        }         
	}
		
	/**
	 * Fields are copied one at a time. Strings are immutable, so sharing them still leaves the
	 * copy independent.
	 */
	public Handle clone()
	{
		Handle clone = new Handle();
		
		clone.coordinateMapping = this.coordinateMapping;
		clone.enableInversion = this.enableInversion;
		clone.invertXPosition = this.invertXPosition;
		clone.invertYPosition = this.invertYPosition;
		clone.polarCenter = this.polarCenter;
		clone.polarRadiusRange = this.polarRadiusRange;
		clone.position = this.position;
		clone.xPositionRange = this.xPositionRange;
		clone.yPositionRange = this.yPositionRange;
		
		return clone;
	}
	
	/**
	 * Attributes are written in a fixed order. For example, position "10,20" with invx true gives
	 * <v:h position="10,20" invx="t"/>. A false flag writes nothing, so only true flags survive a
	 * parse and print.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (position != null)
		{
			// Each value goes through Util.encodeEscapeCharacters before it is quoted. An empty
			// but non-null string is still written as an empty attribute.
			attributes += " position=\"" + Util.encodeEscapeCharacters(position) + "\"";
		}

		if (polarCenter != null)
		{
			attributes += " polar=\"" + Util.encodeEscapeCharacters(polarCenter) + "\"";
		}

		if (coordinateMapping != null)
		{
			attributes += " map=\"" + Util.encodeEscapeCharacters(coordinateMapping) + "\"";
		}

		if (invertXPosition)
		{
			attributes += " invx=\"t\"";
		}

		if (invertYPosition)
		{
			attributes += " invy=\"t\"";
		}

		if (enableInversion)
		{
			attributes += " switch=\"t\"";
		}

		if (xPositionRange != null)
		{
			attributes += " xrange=\"" + Util.encodeEscapeCharacters(xPositionRange) + "\"";
		}

		if (yPositionRange != null)
		{
			attributes += " yrange=\"" + Util.encodeEscapeCharacters(yPositionRange) + "\"";
		}

		if (polarRadiusRange != null)
		{
			attributes += " radiusrange=\"" + Util.encodeEscapeCharacters(polarRadiusRange) + "\"";
		}

        return "<v:h" + attributes + "/>";
	}
	
	public boolean isInvertXPosition()
	{
        return invertXPosition;
	}

	public void setInvertXPosition(boolean value)
	{
		invertXPosition = value;
	}

	public boolean isInvertYPosition()
	{
		return invertYPosition;
	}

	public void setInvertYPosition(boolean value)
	{
		invertYPosition = value;
	}

	public String getCoordinateMapping()
	{
		return coordinateMapping;
	}

	public void setCoordinateMapping(String value)
	{
		coordinateMapping = value;
	}

	public String getPolarCenter()
	{
		return polarCenter;
	}

	public void setPolarCenter(String value)
	{
		polarCenter = value;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String value)
	{
		position = value;
	}

	public String getPolarRadiusRange()
	{		
		return polarRadiusRange;
	}

	public void setPolarRadiusRange(String value)
	{
		polarRadiusRange = value;
	}

	public boolean hasEnableInversion()
	{
		return enableInversion;
	}

	public void setEnableInversion(boolean value)
	{
		enableInversion = value;
	}

	public String getXPositionRange()
	{
		return xPositionRange;
	}

	public void setXPositionRange(String value)
	{
		xPositionRange = value;
	}

	public String getYPositionRange()
	{
		return yPositionRange;
	}

	public void setYPositionRange(String value)
	{
		yPositionRange = value;
	}		
}

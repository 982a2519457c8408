package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the attributes of a draw:handle element as raw strings. Positions and ranges are neither
 * parsed nor validated, and toString writes them back unchanged apart from escaping.
 */
public class Handle
{
	private String position;
	private String positionX;
	private String positionY;
	private String rangeXMinimum;
	private String rangeXMaximum;
	private String rangeYMinimum;
	private String rangeYMaximum;
	private String polar;
	private String radiusRangeMinimum;
	private String radiusRangeMaximum;
	private boolean mirrorVertical;
	private boolean mirrorVerticalSpecified;
	private boolean mirrorHorizontal;
	private boolean mirrorHorizontalSpecified;
	private boolean isSwitched;
	private boolean isSwitchedSpecified;

	/**
	 * Constructs an empty Handle
	 */
	public Handle()
	{

	}

	/**
	 * The reader must be positioned on a draw:handle start tag. On return it sits on that
	 * element's end tag.
	 */
	public Handle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "handle";
		// The same namespace is used for the attributes and for the end-tag match below.
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		// All attributes are read before the loop moves the cursor, because they are only
		// available while the reader sits on the start tag.
		position = reader.get().getAttributeValue(startNamespaceURI, "handle-position");
		positionX = reader.get().getAttributeValue(startNamespaceURI, "handle-position-x");
		positionY = reader.get().getAttributeValue(startNamespaceURI, "handle-position-y");
		rangeXMinimum = reader.get().getAttributeValue(startNamespaceURI, "handle-range-x-minimum");
		rangeXMaximum = reader.get().getAttributeValue(startNamespaceURI, "handle-range-x-maximum");
		rangeYMinimum = reader.get().getAttributeValue(startNamespaceURI, "handle-range-y-minimum");
		rangeYMaximum = reader.get().getAttributeValue(startNamespaceURI, "handle-range-y-maximum");
		polar = reader.get().getAttributeValue(startNamespaceURI, "handle-polar");
		radiusRangeMinimum = reader.get().getAttributeValue(startNamespaceURI, "handle-radius-range-minimum");
		radiusRangeMaximum = reader.get().getAttributeValue(startNamespaceURI, "handle-radius-range-maximum");
		
		String mirrorVerticalAttribute = reader.get().getAttributeValue(startNamespaceURI, "handle-mirror-vertical");
		String mirrorHorizontalAttribute = reader.get().getAttributeValue(startNamespaceURI, "handle-mirror-horizontal");
		String switchedAttribute = reader.get().getAttributeValue(startNamespaceURI, "handle-switched");
		
		// A missing or empty attribute leaves both the value and its Specified flag false, so
		// toString omits it instead of writing "false".
		if (mirrorVerticalAttribute != null && mirrorVerticalAttribute.length() > 0)
		{
			mirrorVertical = Util.parseBoolean(mirrorVerticalAttribute);
			mirrorVerticalSpecified = true;
		}
		
		if (mirrorHorizontalAttribute != null && mirrorHorizontalAttribute.length() > 0)
		{
			mirrorHorizontal = Util.parseBoolean(mirrorHorizontalAttribute);
			mirrorHorizontalSpecified = true;
		}
		
		if (switchedAttribute != null && switchedAttribute.length() > 0)
		{
			isSwitched = Util.parseBoolean(switchedAttribute);
			isSwitchedSpecified = true;
		}
		
		// Advances to the matching draw:handle end tag so the caller resumes after this element.
		// Any child content is skipped without being read.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
		         reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
		{
			reader.get().next();
		}
	}

	/**
	 * Copies every field. Sharing the String references is enough because strings are immutable.
	 */
	public Handle clone()
	{
		Handle clone = new Handle();
		clone.position = position;
		clone.positionX = positionX;
		clone.positionY = positionY;
		clone.rangeXMinimum = rangeXMinimum;
		clone.rangeXMaximum = rangeXMaximum;
		clone.rangeYMinimum = rangeYMinimum;
		clone.rangeYMaximum = rangeYMaximum;
		clone.polar = polar;
		clone.radiusRangeMinimum = radiusRangeMinimum;
		clone.radiusRangeMaximum = radiusRangeMaximum;
		clone.mirrorVertical = mirrorVertical;
		clone.mirrorVerticalSpecified = mirrorVerticalSpecified;
		clone.mirrorHorizontal = mirrorHorizontal;
		clone.mirrorHorizontalSpecified = mirrorHorizontalSpecified;
		clone.isSwitched = isSwitched;
		clone.isSwitchedSpecified = isSwitchedSpecified;
		
		return clone;
	}

	/**
	 * Builds a self-closing draw:handle element. Every string value passes through
	 * Util.encodeEscapeCharacters, while the boolean values are written literally.
	 */
	public String toString()
	{
		String attributes = "";

		// This is the only attribute that is always written. When position is null it falls back
		// to "0 0", so even an empty Handle produces it.
		attributes += " draw:handle-position=\"" + (position != null ? Util.encodeEscapeCharacters(position) : "0 0")+ "\"";

		if (positionX != null)
		{
			attributes += " draw:handle-position-x=\"" + Util.encodeEscapeCharacters(positionX)+ "\"";
		}
		
		if (positionY != null)
		{
			attributes += " draw:handle-position-y=\"" + Util.encodeEscapeCharacters(positionY)+ "\"";
		}
		
		// Each boolean is written only when its Specified flag is set. The value alone cannot tell
		// an explicit false from an absent attribute.
		if (mirrorVerticalSpecified)
		{
			attributes += " draw:handle-mirror-vertical=\"" + (mirrorVertical ? "true" : "false") + "\"";
		}
		
		if (mirrorHorizontalSpecified)
		{
			attributes += " draw:handle-mirror-horizontal=\"" + (mirrorHorizontal ? "true" : "false") + "\"";
		}
		
		if (isSwitchedSpecified)
		{
			attributes += " draw:handle-switched=\"" + (isSwitched ? "true" : "false") + "\"";
		}
		
		if (rangeXMinimum != null)
		{
			attributes += " draw:handle-range-x-minimum=\"" + Util.encodeEscapeCharacters(rangeXMinimum) + "\"";
		}

		if (rangeXMaximum != null)
		{
			attributes += " draw:handle-range-x-maximum=\"" + Util.encodeEscapeCharacters(rangeXMaximum) + "\"";
		}

		if (rangeYMinimum != null)
		{
			attributes += " draw:handle-range-y-minimum=\"" + Util.encodeEscapeCharacters(rangeYMinimum) + "\"";
		}

		if (rangeYMaximum != null)
		{
			attributes += " draw:handle-range-y-maximum=\"" + Util.encodeEscapeCharacters(rangeYMaximum) + "\"";
		}

		if (polar != null)
		{
			attributes += " draw:handle-polar=\"" + Util.encodeEscapeCharacters(polar) + "\"";
		}

		if (radiusRangeMinimum != null)
		{
			attributes += " draw:handle-radius-range-minimum=\"" + Util.encodeEscapeCharacters(radiusRangeMinimum) + "\"";
		}

		if (radiusRangeMaximum != null)
		{
			attributes += " draw:handle-radius-range-maximum=\"" + Util.encodeEscapeCharacters(radiusRangeMaximum) + "\"";
		}

		return "<draw:handle" + attributes + "/>";
	}

	/**
	 * Gets position of the center point.
	 *
	 * @return the position
	 */
	public String getPosition()
	{
		return position;
	}

	/**
	 * Sets position of the center point.
	 *
	 * @param position the position
	 */
	public void setPosition(String position)
	{
		this.position = position;
	}

	/**
	 * Gets x-position of the center point.
	 *
	 * @return the positionX
	 */
	public String getPositionX()
	{
		return positionX;
	}

	/**
	 * Sets x-position of the center point.
	 *
	 * @param positionX the positionX
	 */
	public void setPositionX(String positionX)
	{
		this.positionX = positionX;
	}

	/**
	 * Gets y-position of the center point.
	 *
	 * @return the positionY
	 */
	public String getPositionY()
	{
		return positionY;
	}

	/**
	 * Sets y-position of the center point.
	 *
	 * @param positionY the positionY
	 */
	public void setPositionY(String positionY)
	{
		this.positionY = positionY;
	}

	/**
	 * Gets minimal x value.
	 *
	 * @return the rangeXMinimum
	 */
	public String getRangeXMinimum()
	{
		return rangeXMinimum;
	}

	/**
	 * Sets minimal x value.
	 *
	 * @param rangeXMinimum the rangeXMinimum
	 */
	public void setRangeXMinimum(String rangeXMinimum)
	{
		this.rangeXMinimum = rangeXMinimum;
	}

	/**
	 * Gets maximum x value.
	 *
	 * @return the rangeXMaximum
	 */
	public String getRangeXMaximum()
	{
		return rangeXMaximum;
	}

	/**
	 * Sets maximum x value.
	 *
	 * @param rangeXMaximum the rangeXMaximum
	 */
	public void setRangeXMaximum(String rangeXMaximum)
	{
		this.rangeXMaximum = rangeXMaximum;
	}

	/**
	 * Gets minimal y value.
	 *
	 * @return the rangeYMinimum
	 */
	public String getRangeYMinimum()
	{
		return rangeYMinimum;
	}

	/**
	 * Sets minimal y value.
	 *
	 * @param rangeYMinimum the rangeYMinimum
	 */
	public void setRangeYMinimum(String rangeYMinimum)
	{
		this.rangeYMinimum = rangeYMinimum;
	}

	/**
	 * Gets maximum y value.
	 *
	 * @return the rangeYMaximum
	 */
	public String getRangeYMaximum()
	{
		return rangeYMaximum;
	}

	/**
	 * Sets maximum y value.
	 *
	 * @param rangeYMaximum the rangeYMaximum
	 */
	public void setRangeYMaximum(String rangeYMaximum)
	{
		this.rangeYMaximum = rangeYMaximum;
	}

	/**
	 * Gets point around which the handle position is rotated.
	 *
	 * @return the polar
	 */
	public String getPolar()
	{
		return polar;
	}

	/**
	 * Sets point around which the handle position is rotated.
	 *
	 * @param polar the polar
	 */
	public void setPolar(String polar)
	{
		this.polar = polar;
	}

	/**
	 * Gets minimal radius of the handle's circular arc.
	 *
	 * @return the radiusRangeMinimum
	 */
	public String getRadiusRangeMinimum()
	{
		return radiusRangeMinimum;
	}

	/**
	 * Sets minimal radius of the handle's circular arc.
	 *
	 * @param radiusRangeMinimum the radiusRangeMinimum
	 */
	public void setRadiusRangeMinimum(String radiusRangeMinimum)
	{
		this.radiusRangeMinimum = radiusRangeMinimum;
	}

	/**
	 * Gets maximum radius of the handle's circular arc.
	 *
	 * @return the radiusRangeMaximum
	 */
	public String getRadiusRangeMaximum()
	{
		return radiusRangeMaximum;
	}

	/**
	 * Sets maximum radius of the handle's circular arc.
	 *
	 * @param radiusRangeMaximum the radiusRangeMaximum
	 */
	public void setRadiusRangeMaximum(String radiusRangeMaximum)
	{
		this.radiusRangeMaximum = radiusRangeMaximum;
	}
	
	/**
	 * Gets a value indicating whether the mirror vertical.
	 *
	 * @return the mirrorVertical
	 */
	public boolean isMirrorVertical()
	{
		return mirrorVertical;
	}

	/**
	 * Sets a value indicating whether the mirror vertical.
	 *
	 * @param mirrorVertical the mirrorVertical
	 */
	public void setMirrorVertical(boolean mirrorVertical)
	{
		this.mirrorVertical = mirrorVertical;
		// Setting the value also marks it as specified, so toString emits it. Call
		// setMirrorVerticalSpecified(false) to drop the attribute again.
		mirrorVerticalSpecified = true;
	}
	
	/**
	 * Gets a value indicating whether the mirrorVerticalSpecified is specified.
	 *
	 * @return the mirrorVerticalSpecified
	 */
	public boolean isMirrorVerticalSpecified()
	{
		return mirrorVerticalSpecified;
	}

	/**
	 * Sets a value indicating whether the mirrorVerticalSpecified is specified.
	 *
	 * @param mirrorVerticalSpecified the mirrorVerticalSpecified
	 */
	public void setMirrorVerticalSpecified(boolean mirrorVerticalSpecified)
	{
		// Clearing the flag keeps the stored value but hides it from toString, and the getter
		// still returns it.
		this.mirrorVerticalSpecified = mirrorVerticalSpecified;
	}

	/**
	 * Gets a value indicating whether the mirror horizontal.
	 *
	 * @return the mirrorHorizontal
	 */
	public boolean isMirrorHorizontal()
	{
		return mirrorHorizontal;
	}

	/**
	 * Sets a value indicating whether the mirror horizontal.
	 *
	 * @param mirrorHorizontal the mirrorHorizontal
	 */
	public void setMirrorHorizontal(boolean mirrorHorizontal)
	{
		this.mirrorHorizontal = mirrorHorizontal;
		// Also marks the value as specified, the same as setMirrorVertical.
		mirrorHorizontalSpecified = true;
	}
	
	/**
	 * Gets a value indicating whether the mirrorHorizontalSpecified is specified.
	 *
	 * @return the mirrorHorizontalSpecified
	 */
	public boolean isMirrorHorizontalSpecified()
	{
		return mirrorHorizontalSpecified;
	}

	/**
	 * Sets a value indicating whether the mirrorHorizontalSpecified is specified.
	 *
	 * @param mirrorHorizontalSpecified the mirrorHorizontalSpecified
	 */
	public void setMirrorHorizontalSpecified(boolean mirrorHorizontalSpecified)
	{
		this.mirrorHorizontalSpecified = mirrorHorizontalSpecified;
	}
	
	/**
	 * Gets a value indicating whether the switched.
	 *
	 * @return the isSwitched
	 */
	public boolean isSwitched()
	{
		return isSwitched;
	}

	/**
	 * Sets a value indicating whether the switched.
	 *
	 * @param isSwitched the isSwitched
	 */
	public void setSwitched(boolean isSwitched)
	{
		this.isSwitched = isSwitched;
		// Also marks the value as specified, the same as setMirrorVertical.
		isSwitchedSpecified = true;
	}
	
	/**
	 * Gets a value indicating whether the isSwitchedSpecified is specified.
	 *
	 * @return the isSwitchedSpecified
	 */
	public boolean isSwitchedSpecified()
	{
		return isSwitchedSpecified;
	}

	/**
	 * Sets a value indicating whether the isSwitchedSpecified is specified.
	 *
	 * @param isSwitchedSpecified the isSwitchedSpecified
	 */
	public void setSwitchedSpecified(boolean isSwitchedSpecified)
	{
		this.isSwitchedSpecified = isSwitchedSpecified;
	}
}

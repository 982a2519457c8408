/*
 * Models a DrawingML reflection effect as fourteen optional attributes, parsed from the start tag
 * of a reflection element and written back as a self-closing <a:reflection/> tag. Each field keeps
 * its own unset marker (NONE, null, -1 or Integer.MIN_VALUE). toString writes an attribute only
 * when its field is past that marker, so a value read in and never changed goes back out. Lengths
 * are held as Unit objects and written in English Metric Units. clone copies every field and
 * clones both units, so the copy does not share them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class ReflectionEffect 
{
	/**
	 * NONE marks a missing algn attribute; other values pass through DrawingEnumUtil in both
	 * directions.
	 */
	private RectangleAlignment alignment = RectangleAlignment.NONE;
    /**
     * Null means no blurRad. The setter and getter hand over the Unit object itself, not a copy.
     */
    private Unit blurRadius;
    /**
     * -1 marks unset, and toString writes dir only when it is above -1, so any negative direction
     * is left out.
     */
    private int direction = -1;
    private Unit distance;
    /**
     * Integer.MIN_VALUE marks unset for both skews and both ratios, so negative values are still
     * written here, unlike fields that use the -1 marker.
     */
    private int horizontalSkew = Integer.MIN_VALUE;
    private int verticalSkew = Integer.MIN_VALUE;
    /**
     * toString writes rotWithShape when it is true, or as false when a false value was read from
     * input. Otherwise no attribute is written.
     */
    private boolean rotateWithShape;
    /**
     * Records that rotWithShape appeared in the input, whatever its value; setRotateWithShape does
     * not change it.
     */
    private boolean rotateWithShapeRead;
    private int horizontalRatio = Integer.MIN_VALUE;
    private int verticalRatio = Integer.MIN_VALUE;
    /**
     * -1 marks unset for the two opacities, the two positions and fadeDir; each is written only
     * when it is 0 or above.
     */
    private int endOpacity = -1;
    private int endPosition = -1;
    private int fadeDirection = -1;
    private int startOpacity = -1;
    private int startPosition = -1;

    public ReflectionEffect()
    {
       
    }

    ReflectionEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String elementName = "reflection";

        // All attributes are read while the reader is on the start tag, before the loop below
        // moves it. Empty values count as absent. Integer values go through Integer.parseInt,
        // which throws NumberFormatException on non-numeric text.
        String algnAttribute = reader.get().getAttributeValue(null, "algn");
        String blurRadAttribute = reader.get().getAttributeValue(null, "blurRad");
        String dirAttribute = reader.get().getAttributeValue(null, "dir");
        String distAttribute = reader.get().getAttributeValue(null, "dist");
        String kxAttribute = reader.get().getAttributeValue(null, "kx");
        String kyAttribute = reader.get().getAttributeValue(null, "ky");
        String rotWithShapeAttribute = reader.get().getAttributeValue(null, "rotWithShape");
        String sxAttribute = reader.get().getAttributeValue(null, "sx");
        String syAttribute = reader.get().getAttributeValue(null, "sy");
        String endAAttribute = reader.get().getAttributeValue(null, "endA");
        String endPosAttribute = reader.get().getAttributeValue(null, "endPos");
        String fadeDirAttribute = reader.get().getAttributeValue(null, "fadeDir");
        String stAAttribute = reader.get().getAttributeValue(null, "stA");
        String stPosAttribute = reader.get().getAttributeValue(null, "stPos");

        if(algnAttribute != null && algnAttribute.length() > 0)
        {
            alignment = DrawingEnumUtil.parseRectangleAlignment(algnAttribute);
        }

        if(blurRadAttribute != null && blurRadAttribute.length() > 0)
        {
            blurRadius = new Unit(blurRadAttribute);
        }

        if(dirAttribute != null && dirAttribute.length() > 0)
        {
            direction = Integer.parseInt(dirAttribute);
        }

        if(distAttribute != null && distAttribute.length() > 0)
        {
            distance = new Unit(distAttribute);
        }

        if(kxAttribute != null && kxAttribute.length() > 0)
        {
            horizontalSkew = Integer.parseInt(kxAttribute);
        }

        if(kyAttribute != null && kyAttribute.length() > 0)
        {
            verticalSkew = Integer.parseInt(kyAttribute);
        }

        // Only here is rotateWithShapeRead set, so a false value from input can be told apart from
        // an absent attribute.
        if(rotWithShapeAttribute != null && rotWithShapeAttribute.length() > 0)
        {
            rotateWithShape = DrawingEnumUtil.parseBoolean(rotWithShapeAttribute);
            rotateWithShapeRead = true;
        }

        if(sxAttribute != null && sxAttribute.length() > 0)
        {
            horizontalRatio = Integer.parseInt(sxAttribute);
        }

        if(syAttribute != null && syAttribute.length() > 0)
        {
            verticalRatio = Integer.parseInt(syAttribute);
        }

        if(endAAttribute != null && endAAttribute.length() > 0)
        {
            endOpacity = Integer.parseInt(endAAttribute);
        }

        if(endPosAttribute != null && endPosAttribute.length() > 0)
        {
            endPosition = Integer.parseInt(endPosAttribute);
        }

        if(fadeDirAttribute != null && fadeDirAttribute.length() > 0)
        {
            fadeDirection = Integer.parseInt(fadeDirAttribute);
        }

        if(stAAttribute != null && stAAttribute.length() > 0)
        {
            startOpacity = Integer.parseInt(stAAttribute);
        }

        if(stPosAttribute != null && stPosAttribute.length() > 0)
        {
            startPosition = Integer.parseInt(stPosAttribute);
        }

        // Skips any children up to the reflection end tag in the DrawingML main namespace, leaving
        // the reader on it.
        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public ReflectionEffect clone()
    {
        ReflectionEffect reflectionEffect = new ReflectionEffect();

        reflectionEffect.alignment = alignment;

        // Units are cloned only when present; an unset unit stays null in the copy.
        if(blurRadius != null)
        {
            reflectionEffect.blurRadius = blurRadius.clone();
        }

        reflectionEffect.direction = direction;

        if(distance != null)
        {
            reflectionEffect.distance = distance.clone();
        }

        reflectionEffect.horizontalSkew = horizontalSkew;
        reflectionEffect.verticalSkew = verticalSkew;
        reflectionEffect.rotateWithShape = rotateWithShape;
        reflectionEffect.rotateWithShapeRead = rotateWithShapeRead;
        reflectionEffect.horizontalRatio = horizontalRatio;
        reflectionEffect.verticalRatio = verticalRatio;
        reflectionEffect.endOpacity = endOpacity;
        reflectionEffect.endPosition = endPosition;
        reflectionEffect.fadeDirection = fadeDirection;
        reflectionEffect.startOpacity = startOpacity;
        reflectionEffect.startPosition = startPosition;

        return reflectionEffect;
    }

    public String toString()
    {
        // Attributes are emitted in a fixed order that differs from the parse order. The output is
        // still equivalent, since attribute order carries no meaning in XML.
        String attributes = "";

        if(blurRadius != null)
        {
            attributes = attributes + " blurRad=\"" + blurRadius.toEnglishMetricUnit() + "\"";
        }

        // A startOpacity of 0 is written as stA="0", because the test is above -1 rather than
        // above 0.
        if(startOpacity > -1)
        {
            attributes = attributes + " stA=\"" + startOpacity + "\"";
        }

        if(startPosition > -1)
        {
            attributes = attributes + " stPos=\"" + startPosition + "\"";
        }

        if(endOpacity > -1)
        {
            attributes = attributes + " endA=\"" + endOpacity + "\"";
        }

        if(endPosition > -1)
        {
            attributes = attributes + " endPos=\"" + endPosition + "\"";
        }

        if(distance != null)
        {
            attributes = attributes + " dist=\"" + distance.toEnglishMetricUnit() + "\"";
        }

        // Example: dir="5400000" parses to 5400000 and is written back unchanged, while
        // setDirection(-1) removes dir from the output.
        if(direction > -1)
        {
            attributes = attributes + " dir=\"" + direction + "\"";
        }

        if(fadeDirection > -1)
        {
            attributes = attributes + " fadeDir=\"" + fadeDirection + "\"";
        }

        if(horizontalRatio > Integer.MIN_VALUE)
        {
            attributes = attributes + " sx=\"" + horizontalRatio + "\"";
        }

        if(verticalRatio > Integer.MIN_VALUE)
        {
            attributes = attributes + " sy=\"" + verticalRatio + "\"";
        }

        if(horizontalSkew > Integer.MIN_VALUE)
        {
            attributes = attributes + " kx=\"" + horizontalSkew + "\"";
        }

        if(verticalSkew > Integer.MIN_VALUE)
        {
            attributes = attributes + " ky=\"" + verticalSkew + "\"";
        }

        if(alignment != RectangleAlignment.NONE)
        {
            attributes = attributes + " algn=\"" + DrawingEnumUtil.parseRectangleAlignment(alignment) + "\"";
        }

        // Example: input rotWithShape="0" gives false with the read flag set, so "0" is written;
        // an absent attribute writes nothing. Calling setRotateWithShape(false) after reading "1"
        // also writes "0", because the flag stays set.
        if(rotateWithShape)
        {
            attributes = attributes + " rotWithShape=\"1\"";
        }
        else if(rotateWithShapeRead)
        {
            attributes = attributes + " rotWithShape=\"0\"";
        }

        return "<a:reflection" + attributes + "/>";
    }

	public RectangleAlignment getAlignment()
	{
		return alignment;
	}

	public void setAlignment(RectangleAlignment alignment)
	{
		this.alignment = alignment;
	}

	public Unit getBlurRadius()
	{
		return blurRadius;
	}

	public void setBlurRadius(Unit blurRadius)
	{
		this.blurRadius = blurRadius;
	}

	public int getDirection()
	{
		return direction;
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public Unit getDistance()
	{
		return distance;
	}

	public void setDistance(Unit distance)
	{
		this.distance = distance;
	}

	public int getHorizontalSkew()
	{
		return horizontalSkew;
	}

	public void setHorizontalSkew(int horizontalSkew)
	{
		this.horizontalSkew = horizontalSkew;
	}

	public int getVerticalSkew()
	{
		return verticalSkew;
	}

	public void setVerticalSkew(int verticalSkew)
	{
		this.verticalSkew = verticalSkew;
	}

	public boolean isRotateWithShape()
	{
		return rotateWithShape;
	}

	/**
	 * Leaves rotateWithShapeRead as it was. On a fresh object, false here writes no attribute and
	 * true writes rotWithShape="1".
	 */
	public void setRotateWithShape(boolean rotateWithShape)
	{
		this.rotateWithShape = rotateWithShape;
	}

	public int getHorizontalRation()
	{
		return horizontalRatio;
	}

	public void setHorizontalRation(int horizontalRatio)
	{
		this.horizontalRatio = horizontalRatio;
	}

	public int getVerticalRation()
	{
		return verticalRatio;
	}

	public void setVerticalRation(int verticalRatio)
	{
		this.verticalRatio = verticalRatio;
	}

	public int getEndOpacity()
	{
		return endOpacity;
	}

	public void setEndOpacity(int endOpacity)
	{
		this.endOpacity = endOpacity;
	}

	public int getEndPosition()
	{
		return endPosition;
	}

	public void setEndPosition(int endPosition)
	{
		this.endPosition = endPosition;
	}

	public int getFadeDirection()
	{
		return fadeDirection;
	}

	public void setFadeDirection(int fadeDirection)
	{
		this.fadeDirection = fadeDirection;
	}

	public int getStartOpacity()
	{
		return startOpacity;
	}

	public void setStartOpacity(int startOpacity)
	{
		this.startOpacity = startOpacity;
	}

	public int getStartPosition()
	{
		return startPosition;
	}

	public void setStartPosition(int startPosition)
	{
		this.startPosition = startPosition;
	} 
}

/*
 * Holds the tx and ty attributes of a DrawingML relOff element and writes them back as a
 * self-closing <a:relOff/> tag. A separate flag for each axis decides output, so whether an offset
 * is written depends on its flag rather than on the stored number.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RelativeOffsetEffect
{
	/**
	 * -1 marks an unset offset. toString writes tx and ty only when they have been set. For
	 * example, tx="-5" parses to -5 and is written back on output.
	 */
	private int xOffset = -1;
    private int yOffset = -1;
    /**
     * Set by parse whenever the attribute is present, whatever its value, and by the setters
     * whenever the new value is not -1.
     */
    private boolean xOffsetSet = false;
    private boolean yOffsetSet = false;

    public RelativeOffsetEffect()
    {
        
    }

    RelativeOffsetEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String elementName = "relOff";

        String txAttribute = reader.get().getAttributeValue(null, "tx");
        String tyAttribute = reader.get().getAttributeValue(null, "ty");

        // Parse sets the flag even for tx="-1", so that value is written back. The same -1 passed
        // through setXOffset clears the flag and drops tx.
        if(txAttribute != null && txAttribute.length() > 0)
        {
            xOffset = Integer.parseInt(txAttribute);
            xOffsetSet = true;
        }

        if(tyAttribute != null && tyAttribute.length() > 0)
        {
            yOffset = Integer.parseInt(tyAttribute);
            yOffsetSet = true;
        }

        // Skips up to the relOff end tag in the DrawingML main namespace; the reader is left on
        // that tag.
        while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public RelativeOffsetEffect clone()
    {
        RelativeOffsetEffect relativeOffsetEffect = new RelativeOffsetEffect();

        // The flags are copied along with the values, so the copy writes the same attributes.
        relativeOffsetEffect.xOffset = xOffset;
        relativeOffsetEffect.yOffset = yOffset;
        relativeOffsetEffect.xOffsetSet = xOffsetSet;
        relativeOffsetEffect.yOffsetSet = yOffsetSet;

        return relativeOffsetEffect;
    }

    public String toString()
    {
        String attributes = "";

        if(xOffsetSet)
        {
            attributes = attributes + " tx=\"" + xOffset + "\"";
        }

        if(yOffsetSet)
        {
            attributes = attributes + " ty=\"" + yOffset + "\"";
        }

        return "<a:relOff" + attributes + "/>";
    }

	public int getXOffset()
	{
		return xOffset;
	}

	/**
	 * Example: setXOffset(0) sets the flag and toString writes tx="0"; setXOffset(-1) stores -1
	 * and clears the flag, so tx is omitted.
	 */
	public void setXOffset(int xOffset)
	{
		this.xOffset = xOffset;
		this.xOffsetSet = xOffset != -1;
	}

	public int getYOffset()
	{
		return yOffset;
	}

	/**
	 * Follows the same rule as setXOffset: any value other than -1 marks ty for output.
	 */
	public void setYOffset(int yOffset)
	{
		this.yOffset = yOffset;
		this.yOffsetSet = yOffset != -1;
	}
}

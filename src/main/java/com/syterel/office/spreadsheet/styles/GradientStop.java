package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.DataBarColor;

import javax.xml.stream.XMLStreamException;

/**
 * A position of -1 marks the position as unset and is not written. A null color writes an empty
 * stop element.
 */
public class GradientStop
{    
	private DataBarColor color;
	private double position = -1;

	public GradientStop() 
	{

	}
	
	GradientStop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The position is read from the start tag before the loop moves off it. Only a color child
	 * whose namespace URI equals Util.S is kept, parsed as DataBarColor; a second one replaces the
	 * first.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startElementLocalName = "stop";

		String positionValue = reader.get().getAttributeValue(null, "position");

		if (positionValue != null && positionValue.length() > 0)
		{
			position = Double.parseDouble(positionValue);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
			{
				color = new DataBarColor(reader);	
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * The color is cloned and the position copied.
	 */
	public GradientStop clone()
	{
		GradientStop clone = new GradientStop();

		if (color != null)
		{
			clone.color = color.clone();
		}

		clone.position = position;
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		if (position > -1)
		{
			attributes += (" position=\"" + Util.formatNumber(position) + "\"");
		}

		String tag = "<stop" + attributes + ">";

		if (color != null)
		{
			tag += color.toString();
		}

		tag += "</stop>";

		return tag;
	}

	/**
	 * Gets the color of the gradient stop.
	 * @return the color of the gradient stop
	 */
	public DataBarColor getColor() 
	{
		return color;
	}

	/**
	 * Sets the color of the gradient stop.
	 * @param color the color of the gradient stop
	 */
	public void setColor(DataBarColor color)
	{
		this.color = color;
	}

	/**
	 * Gets the position of the gradient stop.
	 * @return the position of the gradient stop
	 */
	public double getPosition() 
	{
		return position;
	}

	/**
	 * Sets the position of the gradient stop.
	 * @param position the position of the gradient stop
	 */
	public void setPosition(double position)
	{
		this.position = position;
	}

}

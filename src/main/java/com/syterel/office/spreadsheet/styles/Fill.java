package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Holds at most one gradient fill and one pattern fill. Either may be null, and if both are set
 * both are written.
 */
public class Fill
{		
	private GradientFill gradient;
	private PatternFill pattern;

	public Fill()
	{
		
	}
	
	public Fill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the fill start tag and leaves it on the matching end tag. Children
	 * other than gradientFill and patternFill whose namespace URI equals Util.S are stepped over
	 * one event at a time. A repeated child replaces the earlier one.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startElementLocalName = "fill";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradientFill") && reader.get().getNamespaceURI().equals(Util.S))
			{
				gradient = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("patternFill") && reader.get().getNamespaceURI().equals(Util.S))
			{
				pattern = new PatternFill(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Deep copy: each non-null child is cloned, and null children stay null.
	 */
	public Fill clone()
	{
		Fill clone = new Fill();

		if (gradient != null)
		{
			clone.gradient = gradient.clone();
		}

		if (pattern != null)
		{
			clone.pattern = pattern.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		// With neither child set this yields "<fill></fill>".
		String tag = "<fill>";

		if (gradient != null)
		{
			tag += gradient.toString();
		}

		if (pattern != null)
		{
			tag += pattern.toString();
		}

		tag += "</fill>";

		return tag;
	}

	/**
	 * Gets the gradient of this fill.
	 * @return the gradient of this fill
	 */
	public GradientFill getGradient() 
	{
		return gradient;
	}

	/**
	 * Sets the gradient of this fill.
	 * @param gradient the gradient of this fill
	 */
	public void setGradient(GradientFill gradient)
	{
		this.gradient = gradient;
	}

	/**
	 * Gets the pattern of this fill.
	 * @return the pattern of this fill
	 */
	public PatternFill getPattern() 
	{
		return pattern;
	}

	/**
	 * Sets the pattern of this fill.
	 * @param pattern the pattern of this fill
	 */
	public void setPattern(PatternFill pattern)
	{
		this.pattern = pattern;
	}
}

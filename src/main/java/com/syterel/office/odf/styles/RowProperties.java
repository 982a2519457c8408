/*
 * Models the style:table-row-properties element of a row style. The parsing constructor reads the
 * attributes from the reader's current start element, then walks forward to the matching end
 * element and picks up a style:background-image child on the way. An attribute that is absent or
 * empty leaves its field default in place: null sizes and color, NONE enums, optimal height unset.
 * toString writes back only the attributes that hold values, and clone makes an independent copy.
 * isEmpty and the present flag let the owning style decide whether the element has to be written
 * at all.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class RowProperties 
{	
	/**
	 * Set only by the parsing constructor and carried over by clone; lets the owner keep an
	 * element that was in the input even when it serializes with no attributes or children.
	 */
	boolean present;
	
	private Size height;
	private Size minHeight;
	private boolean useOptimalHeight;
	/**
	 * Records whether use-optimal-row-height was given, because the boolean alone cannot tell an
	 * explicit false from absence; toString writes the attribute only while this is true.
	 */
	private boolean useOptimalHeightSpecified;
	private String backgroundColor;
	private Break breakBefore = Break.NONE;
	private Break breakAfter = Break.NONE;
	private KeepTogether keepTogether = KeepTogether.NONE;
	private String textChangesOnly;
	private BackgroundImage backgroundImage;


	public RowProperties()
	{

	}
	
	/**
	 * The reader must stand on the table-row-properties start element, since parse reads
	 * attributes from the current event before it moves.
	 */
	RowProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "table-row-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String backgroundColorAttribute         = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		// Unlike the other attributes this is kept exactly as read, so an empty value stays an
		// empty string and toString writes it back as an empty attribute, while an absent one
		// stays null and is omitted.
		textChangesOnly                         = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "text-changes-only");
		String heightAttribute                  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "row-height");
		String minHeightAttribute               = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "min-row-height");
		String useOptimalHeightAttribute        = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "use-optimal-row-height");
		String breakBeforeAttribute             = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-before");
		String breakAfterAttribute              = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "break-after");
		String keepTogetherAttribute            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "keep-together");

		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}
		
		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			height = new Size(heightAttribute);
		}
		
		if (minHeightAttribute != null && minHeightAttribute.length() > 0)
		{
			minHeight = new Size(minHeightAttribute);
		}

		if (useOptimalHeightAttribute != null && useOptimalHeightAttribute.length() > 0)
		{
			useOptimalHeight = Util.parseBoolean(useOptimalHeightAttribute);
			useOptimalHeightSpecified = true;
		}
		
		if (breakBeforeAttribute != null && breakBeforeAttribute.length() > 0)
		{
			breakBefore = EnumUtil.parseBreak(breakBeforeAttribute);
		}
		
		if (breakAfterAttribute != null && breakAfterAttribute.length() > 0)
		{
			breakAfter = EnumUtil.parseBreak(breakAfterAttribute);
		}
		
		if (keepTogetherAttribute != null && keepTogetherAttribute.length() > 0)
		{
			keepTogether = EnumUtil.parseKeepTogether(keepTogetherAttribute);
		}
		
		// Advances one event per pass; the end test runs before next(), so the method returns with
		// the reader still on the row properties end element and the caller's loop steps past it.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// BackgroundImage is handed the reader at its start element; the loop then carries
				// on from whatever event that constructor leaves the reader on.
				backgroundImage = new BackgroundImage(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
	        reader.get().next();
		}

	}

	
	/**
	 * Strings and enum values are shared, which is enough because both are immutable, while Size
	 * and BackgroundImage are cloned when non-null so edits to the copy do not reach the original.
	 */
	public RowProperties clone()
	{
		RowProperties clone = new RowProperties();
		
		clone.backgroundColor     = backgroundColor;
		clone.textChangesOnly     = textChangesOnly;
		clone.breakAfter          = breakAfter;
		clone.breakBefore         = breakBefore;
		
		if (height != null)
		{
			clone.height = height.clone();
		}
		
		clone.keepTogether = keepTogether;
		
		if (minHeight != null)
		{
			clone.minHeight = minHeight.clone();
		}
		
		clone.useOptimalHeight          = useOptimalHeight;
		clone.useOptimalHeightSpecified = useOptimalHeightSpecified;
		
		if (backgroundImage != null)
		{
			clone.backgroundImage = backgroundImage.clone();
		}
		
		clone.present = present;
		
		return clone;
	}
	
	/**
	 * Always emits an open and close tag pair, never the self-closing form; with no field set the
	 * result is <style:table-row-properties></style:table-row-properties>, which isEmpty
	 * recognizes.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (height != null)
		{
			attributes += " style:row-height=\"" + height.toString() + "\"";
		}
		
		if (textChangesOnly != null)
		{
			// Free text goes through Util.encodeEscapeCharacters before it is placed inside the
			// quoted attribute; sizes and enum values are written in their own string forms.
			attributes += " loext:text-changes-only=\"" + Util.encodeEscapeCharacters(textChangesOnly) + "\"";
		}
		
		if (minHeight != null)
		{
			attributes += " style:min-row-height=\"" + minHeight.toString() + "\"";
		}

		if (useOptimalHeightSpecified)
		{
			attributes += " style:use-optimal-row-height=\"" + (useOptimalHeight ? "true": "false") +"\"";
		}
		
		if (backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}
		
		// The Break overload of EnumUtil.parseBreak turns the value back into attribute text; NONE
		// is the default and means the attribute is left out.
		if(breakBefore != Break.NONE)
		{
			attributes += " fo:break-before=\"" +  EnumUtil.parseBreak(breakBefore) + "\"";
		}
		
		if(breakAfter != Break.NONE)
		{
			attributes += " fo:break-after=\"" +  EnumUtil.parseBreak(breakAfter) + "\"";
		}
		
		if(keepTogether != KeepTogether.NONE)
		{
			attributes += " fo:keep-together=\"" +  EnumUtil.parseKeepTogether(keepTogether) + "\"";
		}
		
		String stringValue = "<style:table-row-properties" + attributes + ">";

		if (backgroundImage != null)
		{
			stringValue += backgroundImage.toString();
		}
		
		stringValue += "</style:table-row-properties>";
		
		return stringValue;
	}
	
	/**
	 * Compares text, not fields, and accepts both the self-closing and the open-close spelling;
	 * for example it returns true for the output of a RowProperties built with the no-argument
	 * constructor and never changed.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:table-row-properties/>") || value.equals("<style:table-row-properties></style:table-row-properties>"))
		{
			return true;
		}
		
		return false;
	}

	public Size getHeight()
	{
		return height;
	}

	public void setHeight(Size height)
	{
		this.height = height;
	}

	public Size getMinHeight()
	{
		return minHeight;
	}

	public void setMinHeight(Size minHeight)
	{
		this.minHeight = minHeight;
	}

	public boolean useOptimalHeight()
	{
		return useOptimalHeight;
	}

	/**
	 * Also marks the value as specified, so any call, even with false, makes toString write the
	 * attribute; no setter clears the flag again.
	 */
	public void setUseOptimalHeight(boolean useOptimalHeight)
	{
		this.useOptimalHeight = useOptimalHeight;
		useOptimalHeightSpecified = true;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public Break getBreakBefore()
	{
		return breakBefore;
	}

	public void setBreakBefore(Break breakBefore)
	{
		this.breakBefore = breakBefore;
	}

	public Break getBreakAfter()
	{
		return breakAfter;
	}

	public void setBreakAfter(Break breakAfter)
	{
		this.breakAfter = breakAfter;
	}

	public KeepTogether getKeepTogether()
	{
		return keepTogether;
	}

	public void setKeepTogether(KeepTogether keepTogether)
	{
		this.keepTogether = keepTogether;
	}

	public BackgroundImage getBackgroundImage()
	{
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}

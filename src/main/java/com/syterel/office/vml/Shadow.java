package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* This class represents shape shadow (v:shadow).
* 
*/
public class Shadow  implements IShapeElement, IVmlElement
{
	private String primaryColor;
	private String secondaryColor;
	private String id;
	private String matrix;
	private boolean isTransparent;
	private String primaryOffset;
	private String secondaryOffset;
	private boolean display;
	private String opacity;
	private String origin;
	private ShadowType type;
	
	/**
	 * Both constructors start type at NONE, so toString leaves out the type attribute until one is
	 * parsed or set; the flags start false.
	 */
	public Shadow()
	{
		type = ShadowType.NONE;
	}

	public Shadow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		type = ShadowType.NONE;
		
		parse(reader);
	}

	/**
	 * Expects the reader on the v:shadow start tag. All attributes are read there with no
	 * namespace, before the loop moves the reader on.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "shadow";
		
		// String attributes are kept as read: a missing one stays null and is not written back,
		// while an empty one stays "" and is written as an empty attribute.
		primaryColor = reader.get().getAttributeValue(null, "color");
		secondaryColor = reader.get().getAttributeValue(null, "color2");
		id = reader.get().getAttributeValue(null, "id");
		matrix = reader.get().getAttributeValue(null, "matrix");
		primaryOffset = reader.get().getAttributeValue(null, "offset");
		secondaryOffset = reader.get().getAttributeValue(null, "offset2");
		opacity = reader.get().getAttributeValue(null, "opacity");
		origin = reader.get().getAttributeValue(null, "origin");
		
		String isTransparentAttribute = reader.get().getAttributeValue(null, "obscured");
		String displayAttribute = reader.get().getAttributeValue(null, "on");
		String typeAttribute = reader.get().getAttributeValue(null, "type");

		// Flags and type change only for a present, non-empty value; an empty value leaves false
		// or NONE.
		if (isTransparentAttribute != null && isTransparentAttribute.length() > 0)
		{
			isTransparent = VmlEnumUtil.parseTrueFalse(isTransparentAttribute);
		}

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = VmlEnumUtil.parseTrueFalse(displayAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = VmlEnumUtil.parseShadowType(typeAttribute);
		}
        
		while (true)
        {
			// Any child content is stepped over and not kept; only the v:shadow end tag in the vml
			// namespace stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}

			reader.get().next();
        }
	}

	/**
	* This method returns all IContentElement objects inside the converter (IShapeElement) object.
	* 
	* @return a list of IContentElement objects inside the shape (v:shape)
	*/
	@Override
	public List<IContentElement> getContentElements()
	{
		// A shadow holds no content elements; each call returns a new empty list.
		return new ArrayList<IContentElement>();
	}

	@Override
	public Shadow clone()
	{
		// Every field is a String, a boolean or an enum constant, so copying field by field leaves
		// no mutable state shared with the copy.
		Shadow copy = new Shadow();

		copy.display = display;
		copy.id = id;
		copy.isTransparent = isTransparent;
		copy.matrix = matrix;
		copy.opacity = opacity;
		copy.origin = origin;
		copy.primaryColor = primaryColor;
		copy.primaryOffset = primaryOffset;
		copy.secondaryColor = secondaryColor;
		copy.secondaryOffset = secondaryOffset;
		copy.type = type;
		
		return copy;
	}

	@Override
	public String toString() 
	{
		String attributes = "";
		
		// Flags are written only when true, so false and an absent attribute give the same output.
		// For example, a new Shadow with only display set prints <v:shadow on="t"/>.
		if (display)
		{
			attributes += " on=\"t\"";
		}
		
		if (type != ShadowType.NONE)
		{
			attributes += " type=\"" + VmlEnumUtil.parseShadowType(type) + "\"";
		}
		
		if (isTransparent)
		{
			attributes += " obscured=\"t\"";
		}
		
		// Null strings are skipped. The others go through Util.encodeEscapeCharacters before being
		// quoted, in the fixed order of this method rather than the input order.
		if (primaryColor != null)
		{
			attributes += " color=\"" + Util.encodeEscapeCharacters(primaryColor) + "\"";
		}
		
		if (opacity != null)
		{
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}
		
		if (primaryOffset != null)
		{
			attributes += " offset=\"" + Util.encodeEscapeCharacters(primaryOffset) + "\"";
		}
		
		if (secondaryColor != null)
		{
			attributes += " color2=\"" + Util.encodeEscapeCharacters(secondaryColor) + "\"";
		}
		
		if (secondaryOffset != null)
		{
			attributes += " offset2=\"" + Util.encodeEscapeCharacters(secondaryOffset) + "\"";
		}
		
		if (origin != null)
		{
			attributes += " origin=\"" + Util.encodeEscapeCharacters(origin) + "\"";
		}
		
		if (matrix != null)
		{
			attributes += " matrix=\"" + Util.encodeEscapeCharacters(matrix) + "\"";
		}
		
		if (id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		return "<v:shadow" + attributes + "/>";
	}

	/**
	* The color property represents the initial color to use for a shadow of a shape.
	* 
	* @return the CSS color value (ex. "#FF0000", "gray", etc.).
	*/
	public String getPrimaryColor() 
	{
		return primaryColor;
	}

	/**
	* The color property represents the initial color to use for a shadow of a shape.
	* 
	* @param primaryColor
	*            the CSS color value (ex. "#FF0000", "gray", etc.).
	*/
	public void setPrimaryColor(String primaryColor) 
	{
		this.primaryColor = primaryColor;
	}

	/**
	* The color2 property represents the ending color to use for a shadow of a shape when initial color does not provide enough contrast.
	* 
	* @return the CSS color value (ex. "#FF0000", "gray", etc.).
	*/
	public String getSecondaryColor() 
	{
		return secondaryColor;
	}

	/**
	* The color2 property represents the ending color to use for a shadow of a shape when initial color does not provide enough contrast.
	* 
	* @param secondaryColor
	*            the CSS color value (ex. "#FF0000", "gray", etc.).
	*/
	public void setSecondaryColor(String secondaryColor) 
	{
		this.secondaryColor = secondaryColor;
	}

	/**
	* The id property represents the anchor location from the Vector shapes. Defined shapes refer to these anchors to specify where a shape is typically anchored.
	* 
	* @return the identifier reference to a binding anchor or control point in the vector shape.
	*/
	public String getID() 
	{
		return id;
	}

	/**
	* The id property represents the anchor location from the Vector shapes. Defined shapes refer to these anchors to specify where a shape is typically anchored.
	* 
	* @param id
	*            the identifier reference to a binding anchor or control point in the vector shape.
	*/
	public void setID(String id) 
	{
		this.id = id;
	}

	/**
	* The matrix property represents a set of transforms to use when drawing a shadow of a shape.
	* 
	* @return the string of 12.20 numbers.
	*/
	public String getMatrix() 
	{
		return matrix;
	}

	/**
	* The matrix property represents a set of transforms to use when drawing a shadow of a shape.
	* 
	* @param matrix
	*            the string of 12.20 numbers.
	*/
	public void setMatrix(String matrix) 
	{
		this.matrix = matrix;
	}

	/**
	* The obscured property determines if we should assume that the we can see through the shape for the purpose of casting a shadow From it onto the background behind it.
	* 
	* @return True if the shadow is cast From the shape onto the bkgd, False if a shadow is only cast from the shape onto other shapes.
	*/
	public boolean isTransparent() 
	{
		return isTransparent;
	}

	/**
	* The obscured property determines if we should assume that the we can see through the shape for the purpose of casting a shadow From it onto the background behind it.
	* 
	* @param isTransparent
	*            True if the shadow is cast From the shape onto the bkgd, False if a shadow is only cast from the shape onto other shapes.
	*/
	public void setTransparent(boolean isTransparent) 
	{
		this.isTransparent = isTransparent;
	}

	/**
	* The offset property represents the initial shadow offset normalized to the shape size (formula1, formula2).
	* 
	* @return normalized to the shape size (formula1, formula2).
	*/
	public String getPrimaryOffset() 
	{
		return primaryOffset;
	}

	/**
	* The offset property represents the initial shadow offset normalized to the shape size (formula1, formula2).
	* 
	* @param primaryOffset
	*            normalized to the shape size (formula1, formula2).
	*/
	public void setPrimaryOffset(String primaryOffset) 
	{
		this.primaryOffset = primaryOffset;
	}

	/**
	* The offset2 property represents the ending shadow offset normalized to the shape size (formula1, formula2).
	* 
	* @return the (formula1, formula2) normalized to the shape size.
	*/
	public String getSecondaryOffset() 
	{
		return secondaryOffset;
	}

	/**
	* The offset2 property represents the ending shadow offset normalized to the shape size (formula1, formula2).
	* 
	* @param secondaryOffset
	*            the (formula1, formula2) normalized to the shape size.
	*/
	public void setSecondaryOffset(String secondaryOffset) 
	{
		this.secondaryOffset = secondaryOffset;
	}

	/**
	* The on property represents if the shadow is visible or not.
	* 
	* @return True if the shadow on, False if the shadow is off.
	*/
	public boolean isDisplay() 
	{
		return display;
	}

	/**
	* The on property represents if the shadow is visible or not.
	* 
	* @param display
	*            True if the shadow is on, False if the shadow is off.
	*/
	public void setDisplay(boolean display) 
	{
		this.display = display;
	}

	/**
	* The opacity property represents the opacity of the shape shadow, shadows become more opaque when objects are closer together. This value is defined as an opacity value normalized relative to a large number, such as 65536. The percentage opacity is determined by dividing the value of this attribute by the large number. Therefore, if this attribute is set to 0f, the object is completely transparent; as the value increases the opacity of the object approaches 100 percent opacity. 65536 represents 100% opacity.
	* 
	* @return the opacity of the shadow normalized relative to the large number, such as 65536.
	*/
	public String getOpacity() 
	{
		// Kept as the raw attribute text; no division into a fraction is done here.
		return opacity;
	}

	/**
	* The opacity property represents the opacity of the shape shadow, shadows become more opaque when objects are closer together. This value is defined as an opacity value normalized relative to a large number, such as 65536. The percentage opacity is determined by dividing the value of this attribute by the large number. Therefore, if this attribute is set to 0f, the object is completely transparent; as the value increases the opacity of the object approaches 100 percent opacity. 65536 represents 100% opacity.
	* 
	* @param opacity
	*            the opacity of the shadow normalized relative to the large number, such as 65536.
	*/
	public void setOpacity(String opacity) 
	{
		this.opacity = opacity;
	}

	/**
	* The origin property represents a rotation of ShadowType::TypeEmboss and ShadowType::TypeEngrave, with the center of rotation being the center of the shape.
	* 
	* @return The ShadowType::TypeEmboss and ShadowType::TypeEngrave shadow type pair.
	*/
	public String getOrigin() 
	{
		return origin;
	}

	/**
	* The origin property represents a rotation of ShadowType::TypeEmboss and ShadowType::TypeEngrave, with the center of rotation being the center of the shape.
	* 
	* @param origin
	*            The ShadowType::TypeEmboss and ShadowType::TypeEngrave shadow type pair.
	*/
	public void setOrigin(String origin) 
	{
		this.origin = origin;
	}

	/**
	* The type property represents the style of shadow to draw.
	* 
	* @return style of shadow to draw.
	*/
	public ShadowType getType() 
	{
		return type;
	}

	/**
	* The type property represents the style of shadow to draw.
	* 
	* @param type
	*            style of shadow to draw.
	*/
	public void setType(ShadowType type) 
	{
		this.type = type;
	}

}

/*
 * Reads, copies and writes an Office callout element as a flat set of flags, enum settings, three
 * Unit measurements and a raw drop position string. The reader constructor pulls every attribute
 * from the current start tag, then skips to the matching callout end tag without keeping any child
 * content. clone copies each field and duplicates the Unit objects. toString writes a self-closing
 * o:callout tag holding only the values that are set.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Callout implements IShapeElement, IVmlElement
{
	/**
	 * NONE marks an absent angle and suppresses the angle attribute on output; type works the same
	 * way.
	 */
	private CalloutAngle angle = CalloutAngle.NONE;
	private boolean hasAccentBar;
	private boolean hasAutoDrop;
	/**
	 * The three Unit lengths stay null when absent; toString writes each through
	 * toEnglishMetricUnit, so the output form may differ from the text that was read.
	 */
	private Unit dropDistance;
	/**
	 * Kept as the raw attribute text with no parsing; it is only escaped on output.
	 */
	private String dropPosition;
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private Unit gap;
	private boolean isLengthSpecified;
	private Unit length;
	private boolean hasTextBorder;
	private boolean hasFlipX;	
	private boolean hasFlipY;
	/**
	 * Holds the on attribute; like the other booleans it starts false.
	 */
	private boolean display;
	private CalloutType type = CalloutType.NONE;

	public Callout()
	{

	}

	public Callout(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the callout start tag. ext is looked up under the VML namespace URI,
	 * the others with a null namespace. A missing or empty attribute leaves the default: false,
	 * NONE or null.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "callout";

		// Read without an emptiness check, so an empty drop attribute is kept as an empty string
		// rather than null, and toString still emits a drop attribute for it.
		dropPosition = reader.get().getAttributeValue(null, "drop");

		String hasAccentBarAttribute = reader.get().getAttributeValue(null, "accentbar");
		String angleAttribute = reader.get().getAttributeValue(null, "angle");
		String hasAutoDropAttribute = reader.get().getAttributeValue(null, "dropauto");
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String isLengthSpecifiedAttribute = reader.get().getAttributeValue(null, "lengthspecified");
		String hasFlipXAttribute = reader.get().getAttributeValue(null, "minusx");
		String hasFlipYAttribute = reader.get().getAttributeValue(null, "minusy");
		String displayAttribute = reader.get().getAttributeValue(null, "on");
		String hasTextBorderAttribute = reader.get().getAttributeValue(null, "textborder");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String dropDistanceAttribute = reader.get().getAttributeValue(null, "distance");
		String gapAttribute = reader.get().getAttributeValue(null, "gap");
		String lengthAttribute = reader.get().getAttributeValue(null, "length");
		
		if (hasAccentBarAttribute != null && hasAccentBarAttribute.length() > 0)
		{
			hasAccentBar = VmlEnumUtil.parseTrueFalse(hasAccentBarAttribute);
		}

		// parseCalloutAngle maps the text to an enum here; its overload maps the enum back to text
		// in toString.
		if (angleAttribute != null && angleAttribute.length() > 0)
		{
			angle = VmlEnumUtil.parseCalloutAngle(angleAttribute);
		}

		if (hasAutoDropAttribute != null && hasAutoDropAttribute.length() > 0)
		{
			hasAutoDrop = VmlEnumUtil.parseTrueFalse(hasAutoDropAttribute);
		}

		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}

		if (isLengthSpecifiedAttribute != null && isLengthSpecifiedAttribute.length() > 0)
		{
			isLengthSpecified = VmlEnumUtil.parseTrueFalse(isLengthSpecifiedAttribute);
		}

		if (hasFlipXAttribute != null && hasFlipXAttribute.length() > 0)
		{
			hasFlipX = VmlEnumUtil.parseTrueFalse(hasFlipXAttribute);
		}

		if (hasFlipYAttribute != null && hasFlipYAttribute.length() > 0)
		{
			hasFlipY = VmlEnumUtil.parseTrueFalse(hasFlipYAttribute);
		}

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = VmlEnumUtil.parseTrueFalse(displayAttribute);
		}

		if (hasTextBorderAttribute != null && hasTextBorderAttribute.length() > 0)
		{
			hasTextBorder = VmlEnumUtil.parseTrueFalse(hasTextBorderAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = VmlEnumUtil.parseCalloutType(typeAttribute);
		}

		if (dropDistanceAttribute != null && dropDistanceAttribute.length() > 0)
		{
			dropDistance = new Unit(dropDistanceAttribute);
		}

		if (gapAttribute != null && gapAttribute.length() > 0)
		{
			gap = new Unit(gapAttribute);
		}

		if (lengthAttribute != null && lengthAttribute.length() > 0)
		{
			length = new Unit(lengthAttribute);
		}
		
		// Skips every event up to the callout end tag in the office namespace and leaves the
		// reader on that tag.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * The Units are cloned so the copy's measurements are separate objects; the remaining fields
	 * are primitives, enum constants or strings copied directly.
	 */
	public Callout clone()
	{
		Callout clone = new Callout();	
		clone.angle = angle;
		clone.display = display;
		
		if (dropDistance != null)
		{
			clone.dropDistance = dropDistance.clone();	
		}
		
		clone.dropPosition = dropPosition;
		clone.extensionHandlingBehavior = extensionHandlingBehavior;
		
		if (gap != null)
		{
			clone.gap = gap.clone();
		}
		
		clone.hasAccentBar = hasAccentBar;	
		clone.hasAutoDrop = hasAutoDrop;
		clone.hasFlipX = hasFlipX;	
		clone.hasFlipY = hasFlipY;	
		clone.hasTextBorder = hasTextBorder;	
		clone.isLengthSpecified = isLengthSpecified;
		
		if (length != null)
		{
			clone.length = length.clone();
		}
		
		clone.type = type;
		
		return clone;
	}

	/**
	 * Attributes come out in a fixed order unrelated to parse order, and each boolean appears only
	 * as ="t" when true, since false is the default, so a parsed accentbar="f" is simply left out.
	 * Example: display true, hasFlipX true, everything else default gives <o:callout on="t"
	 * minusx="t"/>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			// ext gets the v: prefix, matching the VML namespace it was read from, so the
			// surrounding XML must bind v.
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}

		if (display)
		{
			attributes += " on=\"t\"";
		}

		if (type != CalloutType.NONE)
		{
			attributes += " type=\"" + VmlEnumUtil.parseCalloutType(type) + "\"";
		}
		
		if (gap != null)
		{
			attributes += " gap=\"" + gap.toEnglishMetricUnit() + "\"";
		}
		
		if (angle != CalloutAngle.NONE)
		{
			attributes += " angle=\"" + VmlEnumUtil.parseCalloutAngle(angle) + "\"";
		}

		if (hasAutoDrop)
		{
			attributes += " dropauto=\"t\"";
		}

		if (dropPosition != null)
		{
			// The drop position is free text, so unlike the enum and Unit values it goes through
			// Util.encodeEscapeCharacters.
			attributes += " drop=\"" + Util.encodeEscapeCharacters(dropPosition) + "\"";
		}

		if (dropDistance != null)
		{
			attributes += " distance=\"" + dropDistance.toEnglishMetricUnit() + "\"";
		}

		if (isLengthSpecified)
		{
			attributes += " lengthspecified=\"t\"";
		}
		
		if (length != null)
		{
			attributes += " length=\"" + length.toEnglishMetricUnit() + "\"";
		}
		
		if (hasAccentBar)
		{
			attributes += " accentbar=\"t\"";
		}

		if (hasTextBorder)
		{
			attributes += " textborder=\"t\"";
		}
		
		if (hasFlipX)
		{
			attributes += " minusx=\"t\"";
		}
		
		if (hasFlipY)
		{
			attributes += " minusy=\"t\"";
		}
		
		return "<o:callout" + attributes + "/>";
	}

	public boolean hasAccentBar()
	{
		return hasAccentBar;
	}

	public void setAccentBar(boolean hasAccentBar)
	{
		this.hasAccentBar = hasAccentBar;
	}

	public CalloutAngle getAngle()
	{
		return angle;
	}

	public void setAngle(CalloutAngle angle)
	{
		this.angle = angle;
	}

	public Unit getDropDistance()
	{
		return dropDistance;
	}

	/**
	 * Stores the caller's Unit reference directly; only clone makes separate copies.
	 */
	public void setDropDistance(Unit dropDistance)
	{
		this.dropDistance = dropDistance;
	}

	public String getDropPosition()
	{
		return dropPosition;
	}

	public void setDropPosition(String dropPosition)
	{
		this.dropPosition = dropPosition;
	}

	public boolean hasAutoDrop()
	{
		return hasAutoDrop;
	}

	public void setAutoDrop(boolean hasAutoDrop)
	{
		this.hasAutoDrop = hasAutoDrop;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior()
	{
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
	{
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}
	
	public Unit getGap()
	{
		return gap;
	}

	public void setGap(Unit gap)
	{
		this.gap = gap;
	}

	public Unit getLength()
	{
		return length;
	}

	public void setLength(Unit length)
	{
		this.length = length;
	}

	public boolean isLengthSpecified()
	{
		return isLengthSpecified;
	}

	public void setLengthSpecified(boolean isLengthSpecified)
	{
		this.isLengthSpecified = isLengthSpecified;
	}

	public boolean hasFlipX()
	{
		return hasFlipX;
	}

	public void setFlipX(boolean hasFlipX)
	{
		this.hasFlipX = hasFlipX;
	}

	public boolean hasFlipY()
	{
		return hasFlipY;
	}

	public void setFlipY(boolean hasFlipY)
	{
		this.hasFlipY = hasFlipY;
	}

	public boolean isDisplay()
	{
		return display;
	}

	public void setDisplay(boolean display)
	{
		this.display = display;
	}
	
	public boolean hasTextBorder()
	{
		return hasTextBorder;
	}

	public void setTextBorder(boolean hasTextBorder)
	{
		this.hasTextBorder = hasTextBorder;
	}

	public CalloutType getType()
	{
		return type;
	}

	public void setType(CalloutType type)
	{
		this.type = type;
	}
}

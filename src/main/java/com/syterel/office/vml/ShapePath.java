package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* This class represents a vml path (v:path).
* 
*/
public class ShapePath  implements IShapeElement, IVmlElement
{
	/**
	 * Every flag but displayExtrusion defaults to false; displayExtrusion defaults to true.
	 * toString relies on these defaults to decide which flags to write.
	 */
	private boolean displayArrowhead;
	private String connectionPointConnectAngles;
	private String connectionPoint;
	private ConnectType connectionPointType;
	private boolean displayExtrusion;
	private boolean displayFill;
	private boolean enableGradient;
	private String id;
	private boolean insetStrokeFromPath;
	private String limoStretchPoint;
	private boolean displayShadow;
	private boolean displayStroke;
	private String textBoxBoundingBox;
	private boolean displayTextPath;
	private String val;
	
	/**
	 * Both constructors must set the same defaults. clone starts from this one and then overwrites
	 * every field.
	 */
	public ShapePath()
	{
		connectionPointType = ConnectType.NONE;
		displayExtrusion = true;
	}

	public ShapePath(InternalXMLStreamReader reader) throws XMLStreamException
	{
		connectionPointType = ConnectType.NONE;
		displayExtrusion = true;
		
		parse(reader);
	}

	/**
	 * Expects the reader on the v:path start tag; all attributes are read there, before the loop
	 * moves the reader on.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "path";
		
		// The connect attributes and extrusionok are read from the office namespace and written
		// back with the o: prefix; the rest are read with no namespace. The string values are kept
		// as raw text, with null for a missing attribute.
		connectionPointConnectAngles = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectangles");
		connectionPoint = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectlocs");
		id = reader.get().getAttributeValue(null, "id");
		limoStretchPoint = reader.get().getAttributeValue(null, "limo");
		textBoxBoundingBox = reader.get().getAttributeValue(null, "textboxrect");
		val = reader.get().getAttributeValue(null, "v");
		
		String displayArrowheadAttribute = reader.get().getAttributeValue(null, "arrowok");
		String connectionPointTypeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connecttype");
		String displayExtrusionAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "extrusionok");
		String displayFillAttribute = reader.get().getAttributeValue(null, "fillok");
		String enableGradientAttribute = reader.get().getAttributeValue(null, "gradientshapeok");
		String insetStrokeFromPathAttribute = reader.get().getAttributeValue(null, "insetpenok");
		String displayShadowAttribute = reader.get().getAttributeValue(null, "shadowok");
		String displayStrokeAttribute = reader.get().getAttributeValue(null, "strokeok");
		String displayTextPathAttribute = reader.get().getAttributeValue(null, "textpathok");

		// For every flag, an absent or empty value leaves the default in place.
		if (displayArrowheadAttribute != null && displayArrowheadAttribute.length() > 0)
		{
			displayArrowhead = VmlEnumUtil.parseTrueFalse(displayArrowheadAttribute);
		}

		if (connectionPointTypeAttribute != null && connectionPointTypeAttribute.length() > 0)
		{
			connectionPointType = VmlEnumUtil.parseConnectType(connectionPointTypeAttribute);
		}
		
		// Only an explicit non-empty extrusionok can change displayExtrusion from true.
		if (displayExtrusionAttribute != null && displayExtrusionAttribute.length() > 0)
		{
			displayExtrusion = VmlEnumUtil.parseTrueFalse(displayExtrusionAttribute);
		}
		
		if (displayFillAttribute != null && displayFillAttribute.length() > 0)
		{
			displayFill = VmlEnumUtil.parseTrueFalse(displayFillAttribute);
		}
		
		if (enableGradientAttribute != null && enableGradientAttribute.length() > 0)
		{
			enableGradient = VmlEnumUtil.parseTrueFalse(enableGradientAttribute);
		}
		
		if (insetStrokeFromPathAttribute != null && insetStrokeFromPathAttribute.length() > 0)
		{
			insetStrokeFromPath = VmlEnumUtil.parseTrueFalse(insetStrokeFromPathAttribute);
		}
		
		if (displayShadowAttribute != null && displayShadowAttribute.length() > 0)
		{
			displayShadow = VmlEnumUtil.parseTrueFalse(displayShadowAttribute);
		}
		
		if (displayStrokeAttribute != null && displayStrokeAttribute.length() > 0)
		{
			displayStroke = VmlEnumUtil.parseTrueFalse(displayStrokeAttribute);
		}
		
		if (displayTextPathAttribute != null && displayTextPathAttribute.length() > 0)
		{
			displayTextPath = VmlEnumUtil.parseTrueFalse(displayTextPathAttribute);
		}

		while (true)
        {
			// Any child content is stepped over and not kept; only the v:path end tag in the vml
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
		// A path holds no content elements; each call returns a new empty list.
		return new ArrayList<IContentElement>();
	}

	@Override
	public ShapePath clone()
	{
		// Every field is a String, a boolean or an enum constant, so copying field by field leaves
		// no mutable state shared with the copy.
		ShapePath copy = new ShapePath();

		copy.connectionPoint = connectionPoint;
		copy.connectionPointConnectAngles = connectionPointConnectAngles;
		copy.connectionPointType = connectionPointType;
		copy.displayArrowhead = displayArrowhead;
		copy.displayExtrusion = displayExtrusion;
		copy.displayFill = displayFill;
		copy.displayShadow = displayShadow;
		copy.displayStroke = displayStroke;
		copy.displayTextPath = displayTextPath;
		copy.enableGradient = enableGradient;
		copy.id = id;
		copy.insetStrokeFromPath = insetStrokeFromPath;
		copy.limoStretchPoint = limoStretchPoint;
		copy.textBoxBoundingBox = textBoxBoundingBox;
		copy.val = val;
		
		return copy;
	}

	@Override
	public String toString() 
	{
		String attributes = "";
		
		// Null strings are left out. Non-null ones, even empty, are escaped with
		// Util.encodeEscapeCharacters and quoted.
		if (id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (val != null)
		{
			attributes += " v=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}
		
		if (limoStretchPoint != null)
		{
			attributes += " limo=\"" + Util.encodeEscapeCharacters(limoStretchPoint) + "\"";
		}
		
		if (textBoxBoundingBox != null)
		{
			attributes += " textboxrect=\"" + Util.encodeEscapeCharacters(textBoxBoundingBox) + "\"";
		}
		
		// Default-false flags are written only as "t" when true, so false and an absent attribute
		// give the same output.
		if (displayFill)
		{
			attributes += " fillok=\"t\"";
		}
		
		if (displayStroke)
		{
			attributes += " strokeok=\"t\"";
		}
		
		if (displayShadow)
		{
			attributes += " shadowok=\"t\"";
		}
		
		if (displayArrowhead)
		{
			attributes += " arrowok=\"t\"";
		}
		
		if (enableGradient)
		{
			attributes += " gradientshapeok=\"t\"";
		}
		
		if (displayTextPath)
		{
			attributes += " textpathok=\"t\"";
		}
		
		if (insetStrokeFromPath)
		{
			attributes += " insetpenok=\"t\"";
		}
		
		// NONE is the default and is never written.
		if (connectionPointType != ConnectType.NONE)
		{
			attributes += " o:connecttype=\"" + VmlEnumUtil.parseConnectType(connectionPointType) + "\"";
		}
		
		if (connectionPoint != null)
		{
			attributes += " o:connectlocs=\"" + Util.encodeEscapeCharacters(connectionPoint) + "\"";
		}
		
		if (connectionPointConnectAngles != null)
		{
			attributes += " o:connectangles=\"" + Util.encodeEscapeCharacters(connectionPointConnectAngles) + "\"";
		}
		
		// displayExtrusion is the reverse case: only false is written, as "f". For example, a new
		// ShapePath prints <v:path/>. With displayFill set true and displayExtrusion set false, it
		// prints <v:path fillok="t" o:extrusionok="f"/>.
		if (!displayExtrusion)
		{
			attributes += " o:extrusionok=\"f\"";
		}
		
		return "<v:path" + attributes + "/>";
	}

	/**
	* The arrowhead property represents whether this path can support multiple arrowheads.
	* 
	* @return true if this path can support multiple arrowheads, otherwise false.
	*/
	public boolean isDisplayArrowhead() 
	{
		return displayArrowhead;
	}

	/**
	* The arrowhead property represents whether this path can support multiple arrowheads.
	* 
	* @param displayArrowhead
	*            true if this path can support multiple arrowheads, otherwise false.
	*/
	public void setDisplayArrowhead(boolean displayArrowhead) 
	{
		this.displayArrowhead = displayArrowhead;
	}

	/**
	* The connectionPointConnectAngles property represents a set of angles at which to draw lines to this path from the connection point specified by ConnectionPoint property.
	* 
	* @return the CSS numeric string specified with suffixes of pt or px.
	*/
	public String getConnectionPointConnectAngles() 
	{
		return connectionPointConnectAngles;
	}

	/**
	* The connectionPointConnectAngles property represents a set of angles at which to draw lines to this path from the connection point specified by ConnectionPoint property.
	* 
	* @param connectionPointConnectAngles
	*            the CSS numeric string specified with suffixes of pt or px.
	*/
	public void setConnectionPointConnectAngles(String connectionPointConnectAngles) 
	{
		this.connectionPointConnectAngles = connectionPointConnectAngles;
	}

	/**
	* The connectionPoint property represents a set of connection points on this path. Charts use connection points to determine if regrouping of the chart is necessary when a user adds or removes an object from the chart that intersects the path.
	* 
	* @return The set of points.
	*/
	public String getConnectionPoint() 
	{
		return connectionPoint;
	}

	/**
	* The connectionPoint property represents a set of connection points on this path. Charts use connection points to determine if regrouping of the chart is necessary when a user adds or removes an object from the chart that intersects the path.
	* 
	* @param connectionPoint
	*            The set of points.
	*/
	public void setConnectionPoint(String connectionPoint) 
	{
		this.connectionPoint = connectionPoint;
	}

	/**
	* The connectionPointType property represents the type of connector line which should be used by default for making connections with this point based on the shape. The type describes the shape of the line that gets drawn between shapes on this path.
	* 
	* @return the type of connector line
	*/
	public ConnectType getConnectionPointType() 
	{
		return connectionPointType;
	}

	/**
	* The connectionPointType property represents the type of connector line which should be used by default for making connections with this point based on the shape. The type describes the shape of the line that gets drawn between shapes on this path.
	* 
	* @param connectionPointType
	*            the type of connector line
	*/
	public void setConnectionPointType(ConnectType connectionPointType) 
	{
		this.connectionPointType = connectionPointType;
	}

	/**
	* The extrusionok property represents if the shape should be rendered in 3-D or not.
	* 
	* @return true if the shape should be rendered in 3-D or not.
	*/
	public boolean isDisplayExtrusion() 
	{
		// Unlike the other flags, this one is true unless parsed or set otherwise.
		return displayExtrusion;
	}

	/**
	* The extrusionok property represents if the shape should be rendered in 3-D or not.
	* 
	* @param displayExtrusion
	*            true if the shape should be rendered in 3-D or not.
	*/
	public void setDisplayExtrusion(boolean displayExtrusion) 
	{
		this.displayExtrusion = displayExtrusion;
	}

	/**
	* The fillok property represents if the shape should use fill region or not.
	* 
	* @return true if the shape should use fill region.
	*/
	public boolean isDisplayFill() 
	{
		return displayFill;
	}

	/**
	* The fillok property represents if the shape should use fill region or not.
	* 
	* @param displayFill
	*            true if the shape should use fill region.
	*/
	public void setDisplayFill(boolean displayFill) 
	{
		this.displayFill = displayFill;
	}

	/**
	* The gradientshapeok property represents if the shape fill region should use gradient or not.
	* 
	* @return true if the shape fill region should use gradient.
	*/
	public boolean hasEnableGradient() 
	{
		return enableGradient;
	}

	/**
	* The gradientshapeok property represents if the shape fill region should use gradient or not.
	* 
	* @param enableGradient
	*            true if the shape fill region should use gradient.
	*/
	public void setEnableGradient(boolean enableGradient) 
	{
		this.enableGradient = enableGradient;
	}

	/**
	* The id property represents the reference key which uniquely identifies this path for form fields.
	* 
	* @return the path identifier.
	*/
	public String getID() 
	{
		return id;
	}

	/**
	* The id property represents the reference key which uniquely identifies this path for form fields.
	* 
	* @param id
	*            the path identifier.
	*/
	public void setID(String id) 
	{
		this.id = id;
	}

	/**
	* The insetpenok property represents if the stroke of the shape (defined by Vml.VML.Stroke converter) should be drawn so as to be inset into the path rather than being centered on the path.
	* 
	* @return true if the stroke of the shape (defined by Vml.VML.Stroke converter) should be drawn so as to be inset into the path rather than being centered on the path, otherwise false.
	*/
	public boolean isInsetStrokeFromPath() 
	{
		return insetStrokeFromPath;
	}

	/**
	* The insetpenok property represents if the stroke of the shape (defined by Vml.VML.Stroke converter) should be drawn so as to be inset into the path rather than being centered on the path.
	* 
	* @param insetStrokeFromPath
	*            true if the stroke of the shape (defined by Vml.VML.Stroke converter) should be drawn so as to be inset into the path rather than being centered on the path, otherwise false.
	*/
	public void setInsetStrokeFromPath(boolean insetStrokeFromPath) 
	{
		this.insetStrokeFromPath = insetStrokeFromPath;
	}

	/**
	* The LimoStretchPoint property represents the point where a shape will be altered in it's final form to fit additional text within a shape.
	* 
	* @return the point where a shape will be altered in it's final form.
	*/
	public String getLimoStretchPoint() 
	{
		return limoStretchPoint;
	}

	/**
	* The LimoStretchPoint property represents the point where a shape will be altered in it's final form to fit additional text within a shape.
	* 
	* @param limoStretchPoint
	*            the point where a shape will be altered in it's final form.
	*/
	public void setLimoStretchPoint(String limoStretchPoint) 
	{
		this.limoStretchPoint = limoStretchPoint;
	}

	/**
	* The shadowok property represents if the shape should be rendered with a shadow or not.
	* 
	* @return true if the shape should be rendered with a shadow.
	*/
	public boolean isDisplayShadow() 
	{
		return displayShadow;
	}

	/**
	* The shadowok property represents if the shape should be rendered with a shadow or not.
	* 
	* @param displayShadow
	*            true if the shape should be rendered with a shadow.
	*/
	public void setDisplayShadow(boolean displayShadow) 
	{
		this.displayShadow = displayShadow;
	}

	/**
	* The strokeok property represents if the shape should be rendered with stroke region or not.
	* 
	* @return true if the shape should be rendered with stroke region.
	*/
	public boolean isDisplayStroke() 
	{
		return displayStroke;
	}

	/**
	* The strokeok property represents if the shape should be rendered with stroke region or not.
	* 
	* @param displayStroke
	*            true if the shape should be rendered with stroke region.
	*/
	public void setDisplayStroke(boolean displayStroke) 
	{
		this.displayStroke = displayStroke;
	}

	/**
	* The textboxrect property represents the shape coordinates that bound the edges of a shape's text box.
	* 
	* @return four shape coordinates.
	*/
	public String getTextBoxBoundingBox() 
	{
		return textBoxBoundingBox;
	}

	/**
	* The textboxrect property represents the shape coordinates that bound the edges of a shape's text box.
	* 
	* @param textBoxBoundingBox
	*            four shape coordinates.
	*/
	public void setTextBoxBoundingBox(String textBoxBoundingBox) 
	{
		this.textBoxBoundingBox = textBoxBoundingBox;
	}

	/**
	* The textpathok property represents as to whether this path can be used as a text path.
	* 
	* @return true if this path can be used as a text path.
	*/
	public boolean isDisplayTextPath() 
	{
		return displayTextPath;
	}

	/**
	* The textpathok property represents as to whether this path can be used as a text path.
	* 
	* @param displayTextPath
	*            true if this path can be used as a text path.
	*/
	public void setDisplayTextPath(boolean displayTextPath) 
	{
		this.displayTextPath = displayTextPath;
	}

	/**
	* The v property represents the path string to be rendered.
	* 
	* @return the path string.
	*/
	public String getValue() 
	{
		// The path string is returned exactly as read or set; it is not parsed here.
		return val;
	}

	/**
	* The v property represents the path string to be rendered.
	* 
	* @param val
	*            the path string.
	*/
	public void setValue(String val) 
	{
		this.val = val;
	}

}

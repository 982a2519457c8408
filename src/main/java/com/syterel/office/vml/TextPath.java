/*
 * Holds the settings of a v:textpath element in plain fields and converts them between the XML
 * stream and markup. The reader constructor copies attributes into the fields and then skips ahead
 * to the matching end tag. clone duplicates the fields, and toString writes a self-closing
 * v:textpath element containing only the fields that are set. The getters and setters expose the
 * same fields directly.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextPath implements IShapeElement, IVmlElement {
	
	/**
	 * Flags default to false and are only ever written out as "t", so false and absent end up
	 * treated alike.
	 */
	private boolean fitPath;
	private boolean fitShape;
	private String id;
	private boolean display;
	/**
	 * Value of the attribute named String, spelled with a capital S in both parse and toString.
	 */
	private String text;
	/**
	 * Null when the style attribute is absent or empty.
	 */
	private ShapeStyle style;
	private boolean trim;
	private boolean xScaling;
	
	public TextPath() {
		
	}
	
	/**
	 * Package-private, so only this package builds a textpath from a stream. The stream must be on
	 * the start element whose attributes are read.
	 */
	TextPath(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        final String startLocalName = "textpath";               

        // id and text are stored as read, so an empty attribute gives an empty string, which
        // toString writes back as an empty attribute.
        id = reader.get().getAttributeValue(null, "id");
        text = reader.get().getAttributeValue(null, "String");
        
        String attributeFitPath = reader.get().getAttributeValue(null, "fitpath");
        String attributeFitShape = reader.get().getAttributeValue(null, "fitshape");
        String attributeOn = reader.get().getAttributeValue(null, "on");
        String attributeStyle = reader.get().getAttributeValue(null, "style");
        String attributeTrim = reader.get().getAttributeValue(null, "trim");
        String attributeXScale = reader.get().getAttributeValue(null, "xscale");
        
        if(attributeFitPath != null && attributeFitPath.length() > 0)
        {
        	fitPath = VmlEnumUtil.parseTrueFalse(attributeFitPath);
        }
        
        if(attributeFitShape != null && attributeFitShape.length() > 0)
        {
        	fitShape = VmlEnumUtil.parseTrueFalse(attributeFitShape);
        }
        
        if(attributeOn != null && attributeOn.length() > 0)
        {
        	display = VmlEnumUtil.parseTrueFalse(attributeOn);
        }
        
        // Style text is handed to ShapeStyle only when non-empty; otherwise style stays null.
        if (attributeStyle != null && attributeStyle.length() > 0)
        {
        	style = new ShapeStyle(attributeStyle);
		}
        
        if(attributeTrim != null && attributeTrim.length() > 0)
        {
        	trim = VmlEnumUtil.parseTrueFalse(attributeTrim);
        }
        
        if(attributeXScale != null && attributeXScale.length() > 0)
        {
        	xScaling = VmlEnumUtil.parseTrueFalse(attributeXScale);
        }

		// Advances through the remaining events, children included, until the textpath end tag in
		// the VML namespace. isEndElement is checked first so names are read only on end events.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")))
		{
			reader.get().next();             	
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(); 
	}

	@Override
	public TextPath clone() {
		TextPath clone = new TextPath();
		
		clone.display = this.display;
		clone.fitPath = this.fitPath;
		clone.fitShape = this.fitShape;
		clone.id = this.id;
		
		// A null style stays null in the copy. Otherwise the copy receives style.clone() rather
		// than sharing this object's reference.
		if(style != null)
		{
			clone.style = this.style.clone();
		}
		
		clone.text = this.text;
		clone.trim = this.trim;
		clone.xScaling = this.xScaling;
		
		return clone;
    }

    @Override
    public String toString() {
		String attributes = "";
		
		if (id != null)
        {
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }
		
		// A style whose text is empty is left out. Unlike id and text, the style text is inserted
		// without Util.encodeEscapeCharacters.
		if (style != null && style.toString().length() > 0)
        {
			attributes += " style=\"" + style.toString() + "\"";
        }
		
		if (display)
        {
			attributes += " on=\"t\"";
        }

        if (fitShape)
        {
        	attributes += " fitshape=\"t\"";
        }

        if (fitPath)
        {
        	attributes += " fitpath=\"t\"";
        }

        if (trim)
        {
        	attributes += " trim=\"t\"";
        }

        if (xScaling)
        {
        	attributes += " xscale=\"t\"";
        }

        if (text != null)
        {
        	attributes += " String=\"" + Util.encodeEscapeCharacters(text) + "\"";
        }
		
		// Example: with id t1, trim on and text Hi set, the result is <v:textpath id="t1" trim="t"
		// String="Hi"/>.
		return "<v:textpath" + attributes + "/>";
	}

	public boolean isFitPath() {
		return fitPath;
	}

	public void setFitPath(boolean fitPath) {
		this.fitPath = fitPath;
	}

	public boolean isFitShape() {
		return fitShape;
	}

	public void setFitShape(boolean fitShape) {
		this.fitShape = fitShape;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	public boolean isTrim() {
		return trim;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	public boolean isXScaling() {
		return xScaling;
	}

	public void setXScaling(boolean xScaling) {
		this.xScaling = xScaling;
	}
}

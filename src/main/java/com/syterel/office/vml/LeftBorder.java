/*
 * Reads and writes a shape's left-border element in the Word VML namespace, keeping shadow, type
 * and width through the setters of the Border base class. The reader constructor reads the current
 * element's unprefixed attributes, then consumes the stream up to the matching end tag. toString
 * writes those three values back as a self-closing w10:borderleft tag, and clone copies them into
 * a new instance.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** Contains an element that specifies border rendering properties to be applied to a already defined VML shape. borderleft (Border Properties). */
public class LeftBorder extends Border implements IShapeElement
{    
    /** Initializes a new instance of LeftBorder class.
     */
    public LeftBorder()
	{
          
	}
    
    LeftBorder(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "borderleft";
        
        String shadowAttribute = reader.get().getAttributeValue(null, "shadow");
        String typeAttribute = reader.get().getAttributeValue(null, "type");
        String widthAttribute = reader.get().getAttributeValue(null, "width");
        
        if (shadowAttribute != null)
		{                          
			setShadow(VmlEnumUtil.parseTrueFalse(shadowAttribute));
		}

        if (typeAttribute != null && typeAttribute.length() > 0)
		{          
			setType(VmlEnumUtil.parseBorderType(typeAttribute));
		}

        if (widthAttribute != null && widthAttribute.length() > 0)
		{
			// A width that is not a whole number makes Integer.parseInt throw
			// NumberFormatException, while an empty width leaves the current value unchanged.
			setWidth(Integer.parseInt(widthAttribute));
		}
   
        // Skips any nested content and stops only on an end tag whose local name and namespace
        // both match, so the reader is left on that closing tag.
        while(!(reader.get().isEndElement() &&
				reader.get().getLocalName() != null && 
				reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) &&
				reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")))
        {
        	reader.get().next();
        }
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
		
	@Override
	public LeftBorder clone()
	{
		LeftBorder clone = new LeftBorder();
		clone.setShadow(this.hasShadow());
		clone.setType(this.getType());
		clone.setWidth(this.getWidth());
		
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		if (getType() != BorderType.NONE)
		{
			attributes += " type=\"" + VmlEnumUtil.parseBorderType(getType()) + "\"";
		}
		
		// A width of 0 is still written and only negative widths are left out. For example, type
		// NONE with width 4 and shadow on gives <w10:borderleft width="4" shadow="t"/>.
		if (getWidth() > -1)
		{
			attributes += " width=\"" + getWidth() + "\"";
		}
		
		if (hasShadow())
		{
			attributes += " shadow=\"t\"";
		}
		
		return "<w10:borderleft" + attributes + "/>";
	}
}

/*
 * Reads, copies and writes a w10:bordertop element, keeping its type, width and shadow flag in the
 * state inherited from Border. The reader constructor expects the stream on the start element,
 * reads the three attributes and then skips to the matching end tag in the office:word namespace.
 * toString writes back only the values that are set.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TopBorder extends Border implements IShapeElement {
	
	public TopBorder() {  
	}	
	
	TopBorder(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        final String startLocalName = "bordertop";
        
        String attributeShadow = reader.get().getAttributeValue(null, "shadow");
        String attributeType =  reader.get().getAttributeValue(null, "type");
        String attributeWidth =  reader.get().getAttributeValue(null, "width");
        
        // Unlike type and width, shadow is converted whenever it is present, so an empty attribute
        // still reaches parseTrueFalse.
        if(attributeShadow != null)
        {
        	setShadow(VmlEnumUtil.parseTrueFalse(attributeShadow));
        }
        
        if(attributeType != null && attributeType.length() > 0)
        {
        	setType(VmlEnumUtil.parseBorderType(attributeType));
        }
        
        if(attributeWidth != null && attributeWidth.length() > 0)
        {
        	// Width must be an integer; any other text makes Integer.parseInt throw
        	// NumberFormatException out of the constructor.
        	setWidth(Integer.parseInt(attributeWidth)); 
        }

		// isEndElement is tested first so the name and namespace are read only on end-element
		// events.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")))
		{
			reader.get().next();             	
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(); 
	}

	@Override
	public TopBorder clone() {
		TopBorder clone = new TopBorder();
		
		clone.setShadow(this.hasShadow());
		clone.setType(this.getType());
		clone.setWidth(this.getWidth());
		
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";
        
        if (getType() != BorderType.NONE)
        {
        	attributes += " type=\"" + VmlEnumUtil.parseBorderType(getType()) + "\"";
        }
        
        // Only widths above -1 are written. For example, with type unset, width 2 and shadow on,
        // the result is <w10:bordertop width="2" shadow="t"/>.
        if (getWidth() > -1)
        {
        	attributes += " width=\"" + getWidth() + "\"";
        }
        
        if (hasShadow())
        {
        	attributes += " shadow=\"t\"";
        }       
        
        return "<w10:bordertop" + attributes + "/>";
	}
}

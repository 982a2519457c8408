/*
 * Reads a VML textbox element from the stream reader that InternalXMLStreamReader wraps and writes
 * it back as a v:textbox string. The element's attributes go into a few fields, and the raw markup
 * of its div children goes into content. The reading constructor pulls the attributes and then
 * walks the stream to the element's closing tag, so the caller can continue from there. toString
 * rebuilds the element from the fields in a fixed attribute order, and clone copies the fields but
 * gives the copy its own ShapeStyle.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Class that specifies the text to be rendered within a shape's bounds.
 */
public class TextBox implements IShapeElement, IVmlElement
{
    private String id; 
    private String inset; 
    /**
     * NONE marks the attribute as absent, and toString then leaves o:insetmode out.
     */
    private InsetMode insetMode = InsetMode.NONE; 
    private boolean singleClick; 
    private ShapeStyle style; 
	/**
	 * Holds the concatenated outer XML of every div read, or null when the textbox had none.
	 */
	private String content;

	/**
	 * Leaves every field unset; clone relies on this and fills the fields in afterwards.
	 */
	public TextBox()
	{

	}

	/**
	 * The reader must stand on the v:textbox start element, because attributes can only be read
	 * there; it returns standing on the matching end element.
	 */
	public TextBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	     // id and inset are kept even when empty, so an empty id is written back as id="", while
	     // the attributes below are skipped when empty and keep their defaults.
	     String attributeValue = reader.get().getAttributeValue(null, "id");
     	 if(attributeValue != null)
     	 {
     		 id = attributeValue;
     	 }
     	 
    	 attributeValue = reader.get().getAttributeValue(null, "inset");
    	 if(attributeValue != null)
    	 {
    		 inset = attributeValue;
    	 }
    	 
    	 // insetmode and singleclick are looked up in the office namespace, not the unprefixed one
    	 // used for id, inset and style.
    	 attributeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
    	 if(attributeValue != null && attributeValue.length() > 0)
    	 {
    		 insetMode = VmlEnumUtil.parseInsetMode(attributeValue);
    	 }
	     
    	 attributeValue = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "singleclick");
    	 if(attributeValue != null && attributeValue.length() > 0)
    	 {
    		 singleClick = VmlEnumUtil.parseTrueFalse(attributeValue);
    	 }
	     
    	 attributeValue = reader.get().getAttributeValue(null, "style");
    	 if(attributeValue != null && attributeValue.length() > 0)
    	 {
    		 style = new ShapeStyle(attributeValue);
    	 }	 
	    
     	// This moves the reader forward until the closing v:textbox in the VML namespace, so the
     	// caller resumes after this element. Each div inside is kept whole as raw markup in
     	// content, which toString writes back; markup outside a div is dropped.
     	while (true)
     	{
          	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("div"))
          	{
          		// The reader stops on the div's end tag. A <br> (made <br/> on read) is written back
          		// as <br/>, not as <br></br>.
          		String div = RawXmlElement.read(reader.get()).getOuterXml().replace("<br></br>", "<br/>");
          		// Two divs holding "a" and "b" give "<div>a</div><div>b</div>".
          		content = (content == null) ? div : content + div;
          	}         		            
	        
	        // Only a textbox end tag in the VML namespace stops the loop; an end tag with the same
	        // local name in another namespace is stepped over.
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null &&  reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	            break;
	       	}
	
	       	// After a div has been read, this step moves past the div's end tag, so the same div
	       	// is not picked up twice.
	       	reader.get().next();    
	  	}
	}
	
    @Override
    public List<IContentElement> getContentElements()
    {
    	// A fresh empty list on every call: the div content is held only as text, never as child
    	// elements.
    	return new ArrayList<IContentElement>();
    }
    
	@Override
	public TextBox clone()
	{
		TextBox clone = new TextBox();
		clone.id = this.id; 
		clone.inset = this.inset; 
		clone.insetMode = this.insetMode; 
		clone.singleClick = this.singleClick; 
		if(this.style != null)
		{
			clone.style = this.style.clone();
		}
		// The content string is shared rather than rebuilt; only the style gets a copy of its own.
		clone.content = this.content;
		return clone;
	}

	/**
	* Returns a string that represents the current object.
	*/
    @Override
    public String toString()
    {
        String stringValue = "";
    	String attributes = "";
    	
    	if(id != null)
    	{
        	attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
  	  	}
    	
    	// A style whose text is empty is left out rather than written as style="".
    	if(style != null && style.toString().length() > 0)
    	{
    		// The style text is written as ShapeStyle produces it, without passing through
    		// encodeEscapeCharacters as id and inset do.
    		attributes += " style=\"" + style.toString() + "\"";
	    }
        
        if(inset != null)
    	{
        	attributes += " inset=\"" + Util.encodeEscapeCharacters(inset) + "\"";
  	  	}
    	    	
        // false is never written, so an explicit singleclick="f" on input comes back out the same
        // as a missing one.
        if(singleClick == true)
        {
        	attributes += " o:singleclick=\"true\"";
        }
        
        if(insetMode != InsetMode.NONE)
    	{
        	attributes += " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(insetMode) + "\"";
  	  	}
                        
        // The v: and o: prefixes are written literally, so the output depends on an enclosing
        // element binding them to the VML and office namespaces.
        stringValue = "<v:textbox" + attributes + ">";
		
        if(content != null)
		{
        	// The content is appended verbatim, without escaping; with no content the result is
        	// "<v:textbox ...></v:textbox>" rather than a self-closed tag.
        	stringValue += content; 
		}
        
        stringValue += "</v:textbox>";
          	
		return stringValue;
    }

	public String getID()
	{
		return id;
	}
	public void setID(String id)
	{
		this.id = id;
	}

	public String getInset()
	{
		return inset;
	}
	public void setInset(String inset)
	{
		this.inset = inset;
	}

	public InsetMode getInsetMode()
	{
		return insetMode;
	}
	public void setInsetMode(InsetMode mode)
	{
		this.insetMode = mode;
	}

	public boolean isSingleClick()
	{
		return singleClick;
	}
	public void setSingleClick(boolean value)
	{
		this.singleClick = value;
	}

	public ShapeStyle getStyle()
	{
		return style;
	}

	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	public String getContent()
	{
		return content;
	}
	public void setContent(String value)
	{
		this.content = value;
	}
}

/*
 * Reads the header and footer settings of a chart from a StAX stream and writes them back as a
 * c:headerFooter fragment. Parse first takes three boolean flags from the attributes of the
 * current start tag. It then walks child events until the closing headerFooter tag, copying the
 * text of the six odd, even and first header and footer elements into string fields. toString
 * escapes each non-null string on the way out, and clone copies all fields directly.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class HeaderFooter
{
	/**
	 * differentFirst and differentOddEven default to false, alignWithMargins to true as in the
	 * schema, and each keeps its default when its attribute is absent or empty.
	 */
	private boolean alignWithMargins = true;
	private boolean differentFirst;
	private boolean differentOddEven;
	private String evenFooter;
	private String evenHeader;
	private String firstFooter;
	private String firstHeader;
	private String oddFooter;
	private String oddHeader;
	
	public HeaderFooter()
	{
		
	}
	
	/**
	 * Parse reads attributes off the current event, so the reader must be positioned on the
	 * headerFooter start tag when this is called.
	 */
	HeaderFooter(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String END_ELEMENT_NAME = "headerFooter";
		
		// These reads happen before the first next(), since StAX only offers attributes while the
		// current event is a start element.
		String alignWithMarginsAttribute = reader.get().getAttributeValue(null, "alignWithMargins");
		String differentFirstAttribute = reader.get().getAttributeValue(null, "differentFirst");
		String differentOddEvenAttribute = reader.get().getAttributeValue(null, "differentOddEven");
		
        if (alignWithMarginsAttribute != null && alignWithMarginsAttribute.length() > 0)
        {
            alignWithMargins = ChartsEnumUtil.parseBoolean(alignWithMarginsAttribute);
        }
        
        if (differentFirstAttribute != null && differentFirstAttribute.length() > 0)
        {
            differentFirst = ChartsEnumUtil.parseBoolean(differentFirstAttribute);
        }
        
        if (differentOddEvenAttribute != null && differentOddEvenAttribute.length() > 0)
        {
        	differentOddEven = ChartsEnumUtil.parseBoolean(differentOddEvenAttribute);
        }
		
		// Children may appear in any order. Each match replaces its field, so if an element
		// repeats, its last occurrence wins. Anything not in the chart namespace or not named here
		// is skipped.
		while(true)
		{
            // getElementText returns the child's text with entities resolved and leaves the reader
            // on that child's end tag. The end check below therefore sees evenFooter, not
            // headerFooter, and the loop moves on.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("evenFooter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	evenFooter = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("evenHeader") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	evenHeader = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstFooter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	firstFooter = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstHeader") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	firstHeader = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oddFooter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	oddFooter = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oddHeader") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	oddHeader = reader.get().getElementText();
            }
        
			// Only the closing headerFooter tag in the chart namespace ends the loop; an empty
			// c:headerFooter element reaches it on the second pass.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{				
				break;
			}
			
			reader.get().next();
		}		
	}
	
	/**
	 * Strings are immutable in Java, so copying the references gives an independent copy, and
	 * there are no nested objects to clone.
	 */
	public HeaderFooter clone()
	{
		HeaderFooter headerFooter = new HeaderFooter();
		
		headerFooter.alignWithMargins = alignWithMargins;
		
		headerFooter.differentFirst = differentFirst;
		
		headerFooter.differentOddEven = differentOddEven;
		
		headerFooter.evenFooter = evenFooter;
		
		headerFooter.evenHeader = evenHeader;
		
		headerFooter.firstFooter = firstFooter;
		
		headerFooter.firstHeader = firstHeader;
		
		headerFooter.oddFooter = oddFooter;
		
		headerFooter.oddHeader = oddHeader;		
		
		return headerFooter;
	}
	
    public String toString()
    {
        String ret = "";

        String attributes = "";
        // differentOddEven and differentFirst appear only when true. False is expressed by leaving
        // the attribute out, which matches how parsing treats an absent attribute. alignWithMargins
        // is always written, because its schema default is true.
        attributes += alignWithMargins == true ? " alignWithMargins=\"1\"" : " alignWithMargins=\"0\"";
        attributes += differentOddEven == true ? " differentOddEven=\"1\"" : "";
        attributes += differentFirst == true ? " differentFirst=\"1\"" : "";

        ret += "<c:headerFooter" + attributes + ">";

        // Null fields are left out entirely, while an empty string still produces an empty
        // element. The six children are written in a fixed order: odd, even, then first, each
        // header before its footer.
        if (oddHeader != null)
        {
            // The stored text is the decoded form from getElementText, so it passes through
            // Util.encodeEscapeCharacters before being placed between tags.
            ret += "<c:oddHeader>" + Util.encodeEscapeCharacters(oddHeader) + "</c:oddHeader>";
        }

        if (oddFooter != null)
        {
            ret += "<c:oddFooter>" + Util.encodeEscapeCharacters(oddFooter) + "</c:oddFooter>";
        }

        if (evenHeader != null)
        {
            ret += "<c:evenHeader>" + Util.encodeEscapeCharacters(evenHeader) + "</c:evenHeader>";
        }

        if (evenFooter != null)
        {
            ret += "<c:evenFooter>" + Util.encodeEscapeCharacters(evenFooter) + "</c:evenFooter>";
        }

        if (firstHeader != null)
        {
            ret += "<c:firstHeader>" + Util.encodeEscapeCharacters(firstHeader) + "</c:firstHeader>";
        }

        if (firstFooter != null)
        {
            ret += "<c:firstFooter>" + Util.encodeEscapeCharacters(firstFooter) + "</c:firstFooter>";
        }

        ret += "</c:headerFooter>";

        return ret;
    }
	
	public boolean isAlignWithMargins()
	{
		return alignWithMargins;
	}

	public void setAlignWithMargins(boolean alignWithMargins)
	{
		this.alignWithMargins = alignWithMargins;
	}

	public boolean isDifferentFirst()
	{
		return differentFirst;
	}

	public void setDifferentFirst(boolean differentFirst)
	{
		this.differentFirst = differentFirst;
	}

	public boolean isDifferentOddEven()
	{
		return differentOddEven;
	}

	public void setDifferentOddEven(boolean differentOddEven)
	{
		this.differentOddEven = differentOddEven;
	}

	public String getEvenFooter()
	{
		return evenFooter;
	}

	/**
	 * Setting null removes the element from toString output, while setting an empty string writes
	 * an empty one; the other five setters behave the same way.
	 */
	public void setEvenFooter(String evenFooter)
	{
		this.evenFooter = evenFooter;
	}

	public String getEvenHeader()
	{
		return evenHeader;
	}

	public void setEvenHeader(String evenHeader)
	{
		this.evenHeader = evenHeader;
	}

	public String getFirstFooter()
	{
		return firstFooter;
	}

	public void setFirstFooter(String firstFooter)
	{
		this.firstFooter = firstFooter;
	}

	public String getFirstHeader()
	{
		return firstHeader;
	}

	public void setFirstHeader(String firstHeader)
	{
		this.firstHeader = firstHeader;
	}

	public String getOddFooter()
	{
		return oddFooter;
	}

	public void setOddFooter(String oddFooter)
	{
		this.oddFooter = oddFooter;
	}

	public String getOddHeader()
	{
		return oddHeader;
	}

	public void setOddHeader(String oddHeader)
	{
		this.oddHeader = oddHeader;
	}	
}

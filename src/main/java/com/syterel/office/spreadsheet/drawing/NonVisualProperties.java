/*
 * Reads the non-visual properties element (cNvPr) of a spreadsheet drawing object from a streaming
 * XML reader and writes it back as xdr:cNvPr markup. Parsing stores the id, name, descr and hidden
 * attributes as fields. Hyperlink and extension-list children are kept only as raw outer XML
 * strings, which toString inserts unchanged between the start and end tags. The setters change
 * only the attributes, so those children pass through from parse to output untouched.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;

import javax.xml.stream.XMLStreamException;

public class NonVisualProperties 
{
	private String id;
	private String name;
	private String description;
	private boolean isHidden;
	private String extensionList;
	/**
	 * Outer XML of every hlinkClick and hlinkHover child, joined in document order; null when none
	 * were read.
	 */
	private String linkChildrenXml;
	
	NonVisualProperties()
	{
		
	}
	
	NonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		id = reader.get().getAttributeValue(null, "id");
		name = reader.get().getAttributeValue(null, "name");		
		description = reader.get().getAttributeValue(null, "descr");
		
		// An absent or empty hidden attribute leaves isHidden at its default of false.
		String isHiddenAttribute = reader.get().getAttributeValue(null, "hidden");
		
		if(isHiddenAttribute != null && isHiddenAttribute.length() > 0)
		{
			isHidden = DrawingEnumUtil.parseBoolean(isHiddenAttribute);			
		}
		// Walks the reader's events from the current cNvPr start tag and stops on the
		// spreadsheetDrawing cNvPr end tag, which leaves the reader positioned on that closing
		// event.
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (reader.get().getLocalName().equals("hlinkClick") || reader.get().getLocalName().equals("hlinkHover")) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String linkXml = RawXmlElement.read(reader.get()).getOuterXml();
				
				if (linkChildrenXml == null)
				{
					linkChildrenXml = linkXml;
				}
				else
				{
					linkChildrenXml += linkXml;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// A repeated extLst replaces the earlier one rather than being appended.
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Strings are shared by reference, which is enough because String is immutable.
	 */
	public NonVisualProperties clone()
	{
		NonVisualProperties clone = new NonVisualProperties();
		clone.description = description;
		clone.id = id;
		clone.isHidden = isHidden;
		clone.name = name;
		clone.extensionList = extensionList;
		clone.linkChildrenXml = linkChildrenXml;
		
		return clone;
	}

    public String toString()
    {
    	// The attributes are built first and then wrapped, with a self-closing tag when there is
    	// no child markup. Example: id null, name "Pic", hidden true and no children give
    	// <xdr:cNvPr id="1" name="Pic" hidden="1"/>.
    	String stringValue = "";
        
   		// A missing id is written as "1" and a missing name as an empty string, so both attributes
   		// always appear.
   		stringValue += " id=\"" + Util.encodeEscapeCharacters((id != null) ? id : "1") + "\"";
   		stringValue += " name=\"" + Util.encodeEscapeCharacters((name != null) ? name : "") + "\"";
   		
   		if(description != null)
   		{
   			stringValue += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";   			
   		}
   		
   		if(isHidden)
   		{
   			stringValue += " hidden=\"1\"";
   		}

    	// An empty string in either raw field counts as no content.
    	if ((linkChildrenXml != null && linkChildrenXml.length() > 0) || (extensionList != null && extensionList.length() > 0))
    	{
    		stringValue = "<xdr:cNvPr" + stringValue + ">" + ((linkChildrenXml != null) ? linkChildrenXml : "") + ((extensionList != null) ? extensionList : "") + "</xdr:cNvPr>";
    	}
    	else
    	{
    		stringValue = "<xdr:cNvPr" + stringValue + "/>";
    	}
    	
    	return stringValue;
    }
    
    /**
     * Returns true only for the exact text of a bare self-closing cNvPr tag with no attributes.
     */
    static boolean isEmpty(String value)
    {
    	if(value.equals("<xdr:cNvPr/>"))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

	public String getID() 
	{
		return id;
	}

	public void setID(String id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public boolean isHidden() 
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden) 
	{
		this.isHidden = isHidden;
	}

}

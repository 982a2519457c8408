/*
 * Models the cdr:cNvPr element: id, name, descr and hidden attributes plus an optional a:extLst
 * child. parse takes the attributes from the start tag and then walks to the closing cNvPr tag,
 * picking up an extension list if one appears. clone copies the string and boolean fields and
 * deep-copies the extension list. toString always writes id and name, substituting defaults for
 * nulls, and self-closes the element unless an extension list is present.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class NonVisualProperties
{
	/**
	 * Null when the id attribute was absent; toString then writes "1" in its place.
	 */
	private String                 id;
	private String                 name;
	private String                 description;
	private boolean                isHidden;
	private ExtensionList          extensionList;


	NonVisualProperties()
	{

	}
		
	/**
	 * The reader must be on the cNvPr start tag, because the attributes are read from the current
	 * event before the loop advances.
	 */
	NonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cNvPr"; 
		
		// Missing attributes leave null in id, name and description.
		id = reader.get().getAttributeValue(null, "id");
		name = reader.get().getAttributeValue(null, "name");
		description = reader.get().getAttributeValue(null, "descr");

		String isHiddenAttribute = reader.get().getAttributeValue(null, "hidden");
	    // A missing or empty hidden attribute leaves isHidden false.
	    if (isHiddenAttribute != null && isHiddenAttribute.length() > 0)
	    {
	        isHidden = DrawingEnumUtil.parseBoolean(isHiddenAttribute);
	    }
		
		// The loop exits only on the cNvPr end tag in the chartDrawing namespace; a repeated
		// extLst replaces the earlier one.
		while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }

            reader.get().next();
        }
	}	
	
	@Override
	public NonVisualProperties clone()
    {
		NonVisualProperties clone = new NonVisualProperties();
        
		// Strings are immutable, so sharing them with the copy is enough; only the extension list
		// needs its own clone.
		clone.description = description;
		clone.id = id;
		clone.isHidden = isHidden;
		clone.name = name;
		
		if (extensionList != null)
        {
			clone.extensionList = extensionList.clone();
        }
		
        return clone;
    }
	
	@Override
	public String toString()
	{
		String attributes = "";
		// A null id is written as "1" and a null name as an empty string, so the output always
		// carries both attributes. Each value passes through Util.encodeEscapeCharacters so it can
		// sit inside the quoted attribute.
		attributes += " id=\"" + Util.encodeEscapeCharacters(id != null ? id : "1") + "\"";
		attributes += " name=\"" + Util.encodeEscapeCharacters(name != null ? name : "") + "\"";
		
		if (description != null)
		{
			attributes += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		// hidden is written only as "1" when true; false leaves the attribute out entirely.
		if (isHidden)
		{
			attributes += " hidden=\"1\"";
		}
		
		String stringValue;

		// With an extension list, the element gets explicit open and close tags around it;
		// otherwise it is written self-closing.
		if (extensionList != null)
		{
			stringValue = "<cdr:cNvPr" + attributes + ">" + extensionList.toXml("a:extLst") + "</cdr:cNvPr>";
		}
		else
		{
			stringValue = "<cdr:cNvPr" + attributes + "/>";
		}
		
		return stringValue;
	}	
	
	/**
	 * Compares against the attribute-less self-closing tag only; any output that carries id or
	 * name attributes does not match.
	 */
	static boolean isEmpty(String value)
    {
        if (value.equals("<cdr:cNvPr/>"))
        {
            return true;
        }
        
        return false;
    }

	
	/**
	 * Returns the raw field, which may be null even though toString writes "1" for it.
	 */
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

/*
 * Holds a form:option element's four form-namespace attributes as raw strings. The package-private
 * constructor reads them from the start tag and advances to the matching end element. toString
 * writes them back as a self-closing element, so any child content is dropped. The option reports
 * no child content elements.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Reads and writes a form:option element of a list box: its label, value and selection state.
 */
public class Option implements IContentElement
{
	/**
	 * null means absent. toString writes only the non-null values, escaped for a double-quoted
	 * attribute.
	 */
	private String label;
	private String value;
	/**
	 * selected and currentSelected stay as text and are not parsed to booleans, so any value
	 * round-trips unchanged.
	 */
	private String selected;
	private String currentSelected;
	private IContentElement parent;
	
	public Option()
	{	
	}
	
	Option(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse( reader);
	}
	 
	/**
	 * Everything inside the item is skipped, and the reader is left on the matching form:option end
	 * element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "option";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0"; 
		
		label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
		value = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		selected = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");
		currentSelected = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");
	
		while (true)
    	{
    		// The first pass is on the form:option start tag, so it does not break. A self-closing
    		// element ends on the very next event.
    		if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			break;
    		}
    		
    		reader.get().next();
    	}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// A new empty list is returned on each call, so adding to it does not affect this option.
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{	
		this.parent = parent;
	}
	
	@Override
	public Option clone()
	{
		// parent is not copied, so the clone starts detached.
		Option clone = new Option();
		
		clone.label = label;
		clone.value = value;
		clone.selected = selected;
		clone.currentSelected = currentSelected;
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String attributes = "";		
		
		if(label != null)
		{
			attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
		}

		if(value != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if(selected != null)
		{
			attributes += " form:selected=\"" + Util.encodeEscapeCharacters(selected) + "\"";
		}

		if(currentSelected != null)
		{
			attributes += " form:current-selected=\"" + Util.encodeEscapeCharacters(currentSelected) + "\"";
		}
		
		return "<form:option" + attributes + "/>";
	}
}

/*
 * Holds one colorsDefHdr entry: its minVer, resId and uniqueId attributes and its lists of
 * categories, descriptions and titles, read from a reader already positioned on the colorsDefHdr
 * start element. parse reads the attributes first, then walks events up to the matching end
 * element, handing the shared reader to each child constructor it meets. toString writes a
 * dgm-prefixed fragment in a fixed order and relies on the enclosing output to declare that
 * prefix.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ColorTransformHeader 
{
	private List<Category> categories;
	private List<Description> descriptions;
	private List<Title> titles;
	private String minimumVersion;
	/**
	 * Each attribute is null when absent or unset, and toString then leaves it out.
	 */
	private String resourceID;
	private String uniqueID;
	
	public ColorTransformHeader()
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
	}
	
	/**
	 * The caller must leave the reader on the colorsDefHdr start element, because the attributes
	 * are read from the current event before any advance.
	 */
	ColorTransformHeader(InternalXMLStreamReader reader) throws XMLStreamException
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		minimumVersion = reader.get().getAttributeValue(null, "minVer");
		resourceID = reader.get().getAttributeValue(null, "resId");
		uniqueID = reader.get().getAttributeValue(null, "uniqueId");
		
		// Each pass tests the current event before calling next, so the start element itself is
		// examined first and matches nothing; the loop stops on the colorsDefHdr end element and
		// leaves the reader there for the caller.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Walks from the catLst start element to its end element, adding a Category for
				// each cat start; the outer end check and next call then continue after catLst.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						Category category = new Category(reader);
						categories.add(category);
					}

					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Repeated desc or title elements are appended in document order.
				Description description = new Description(reader);
				descriptions.add(description);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Title title = new Title(reader);
				titles.add(title);				
			}			
			
			// Tested after the child branches, so it sees the event that a child constructor left
			// current.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colorsDefHdr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ColorTransformHeader clone()
	{
		// The public constructor supplies empty lists, so the copies below fill lists that this
		// instance does not share.
		ColorTransformHeader colorTransformHeader = new ColorTransformHeader();
		
		for(Category item : this.categories)
		{
			colorTransformHeader.categories.add(item.clone());
		}
		
		for(Description item : this.descriptions)
		{
			colorTransformHeader.descriptions.add(item.clone());
		}
		
		for(Title item : this.titles)
		{
			colorTransformHeader.titles.add(item.clone());
		}
		
		colorTransformHeader.minimumVersion = this.minimumVersion;
		colorTransformHeader.resourceID = this.resourceID;
		colorTransformHeader.uniqueID = this.uniqueID;
		
		return colorTransformHeader;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(uniqueID != null)
		{
			attributes += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}
		
		if(minimumVersion != null)
		{
			attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}
		
		if(resourceID != null)
		{
			attributes += " resId=\"" + Util.encodeEscapeCharacters(resourceID) + "\"";
		}
		
		// Unlike the full colors part, no XML declaration or namespace declarations are written.
		// Example: with only resourceID "r" set, the output starts <dgm:colorsDefHdr resId="r">.
		// Attributes always come in the order uniqueId, minVer, resId.
		String stringValue = "<dgm:colorsDefHdr" + attributes + ">";
				
		for(int i = 0; i < titles.size(); i ++)
		{
			stringValue += titles.get(i).toString();
		}
		
		for(int i = 0; i < descriptions.size(); i ++)
		{
			stringValue += descriptions.get(i).toString();
		}
		
		// With no categories the catLst wrapper is left out; titles and descriptions come before
		// it whatever their parsed order.
		if(categories.size() > 0)
		{
			stringValue += "<dgm:catLst>";
			
			for(int i = 0; i < categories.size(); i ++)
			{
				stringValue += categories.get(i).toString();
			}
			
			stringValue += "</dgm:catLst>";
		}
		
		stringValue += "</dgm:colorsDefHdr>";
		
		return stringValue;
	}
	
	/**
	 * The list getters return the live lists, so changes made through them show up in later clone
	 * and toString calls.
	 */
	public List<Category> getCategories()
	{
		return categories;
	}
	
	public List<Description> getDescriptions()
	{
		return descriptions;
	}
	
	public List<Title> getTitles()
	{
		return titles;
	}
	
	public String getMinimumVersion()
	{
		return minimumVersion;
	}
	
	public void setMinimumVersion(String minimumVersion)
	{
		this.minimumVersion = minimumVersion;
	}
	
	public String getResourceID()
	{
		return resourceID;
	}
	
	public void setResourceID(String resourceID)
	{
		this.resourceID = resourceID;
	}
	
	public String getUniqueID()
	{
		return uniqueID;
	}
	
	public void setUniqueID(String uniqueID)
	{
		this.uniqueID = uniqueID;
	}
}

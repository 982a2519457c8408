/*
 * Reads a diagram colors definition part from raw bytes into lists of categories, descriptions,
 * titles and style labels, plus the minVer and uniqueId attributes, and writes the model back out
 * as a standalone XML document. Parsing walks the stream one event at a time. On each recognised
 * start element in the diagram namespace it hands the same reader to that child's constructor, so
 * the child and this loop advance one shared cursor in turn. clone copies every list item through
 * the item's own clone, and toString rebuilds the XML from the current field values in a fixed
 * element order.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ColorTransform 
{
	/**
	 * Both constructors create each list empty and nothing reassigns it, so clone, toString and
	 * the getters can rely on it being non-null.
	 */
	private List<Category> categories;
	private List<Description> descriptions;
	private List<Title> titles;
	private List<ColorTransformStyleLabel> styleLabels;
	/**
	 * Both attributes stay null when colorsDef lacks them or they are never set, and toString then
	 * leaves them out.
	 */
	private String minimumVersion;
	private String uniqueID;
	
	public ColorTransform()
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
		styleLabels = new ArrayList<ColorTransformStyleLabel>();
	}
	
	/**
	 * Package-private entry point for loading a stored part; the relationship goes to the stream
	 * reader wrapper together with the bytes.
	 */
	ColorTransform(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
		styleLabels = new ArrayList<ColorTransformStyleLabel>();
		parse(buffer, relationship);
	}
	
	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);		
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);
		
		// Only events that no child constructor has consumed pass through this loop; a start
		// element not matched below is skipped without error.
		while(reader.get().hasNext())
		{
			// Advances first, so each branch below inspects the new current event; a non-positive
			// event code also ends parsing.
			if(reader.get().next() <= 0)
			{				
				break;
			}
			
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colorsDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// A null namespace argument matches the plain unprefixed attributes on colorsDef;
				// a missing attribute yields null.
				minimumVersion = reader.get().getAttributeValue(null, "minVer");
				uniqueID = reader.get().getAttributeValue(null, "uniqueId");
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Starts on the catLst start element itself and steps one event at a time,
				// collecting each cat child until the matching catLst end element; the outer
				// loop's next call then moves past that end tag.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						Category category = new Category(reader);
						categories.add(category);
					}

					// Checked after the cat branch, so the exit test sees whatever event the
					// Category constructor left current.
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// desc, title and styleLbl are matched by name wherever the outer loop meets them,
				// and repeated ones are appended in document order.
				Description description = new Description(reader);
				descriptions.add(description);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Title title = new Title(reader);
				titles.add(title);
			}			
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				ColorTransformStyleLabel styleLabel = new ColorTransformStyleLabel(reader);
				styleLabels.add(styleLabel);
			}
		}
	}
	
	@Override
	public ColorTransform clone()
	{
		// The public constructor gives the copy fresh empty lists, so the copy never shares a list
		// with this instance.
		ColorTransform colorTransform = new ColorTransform();
		
		for(Category item : this.categories)
		{
			// Each item's own clone is added rather than the item itself, so the two objects hold
			// distinct element instances.
			colorTransform.categories.add(item.clone());
		}
		
		for(Description item : this.descriptions)
		{
			colorTransform.descriptions.add(item.clone());
		}
		
		for(Title item : this.titles)
		{
			colorTransform.titles.add(item.clone());
		}
		
		for(ColorTransformStyleLabel item : this.styleLabels)
		{
			colorTransform.styleLabels.add(item.clone());
		}
		
		// Strings are immutable, so copying the references is enough.
		colorTransform.minimumVersion = this.minimumVersion;
		colorTransform.uniqueID = this.uniqueID;
		
		return colorTransform;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Example: uniqueID "a" and minimumVersion "b" give the attribute text uniqueId="a"
		// minVer="b"; a null value drops its attribute.
		if(uniqueID != null)
		{
			attributes += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}
		
		if(minimumVersion != null)
		{
			attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}
						
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		// The root declares the dgm, a and r prefixes. Children are written as titles, then
		// descriptions, then categories, then style labels, whatever order they were parsed in.
		stringValue += "<dgm:colorsDef xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">";
		
		for(int i = 0; i < titles.size(); i ++)
		{
			stringValue += titles.get(i).toString();
		}
		
		for(int i = 0; i < descriptions.size(); i ++)
		{
			stringValue += descriptions.get(i).toString();
		}
		
		// An empty category list writes no catLst wrapper at all, rather than an empty one.
		if(categories.size() > 0)
		{
			stringValue += "<dgm:catLst>";
			
			for(int i = 0; i < categories.size(); i ++)
			{
				stringValue += categories.get(i).toString();
			}
			
			stringValue += "</dgm:catLst>";
		}
		
		for(int i = 0; i < styleLabels.size(); i ++)
		{
			stringValue += styleLabels.get(i).toString();
		}
		
		stringValue += "</dgm:colorsDef>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list, so adding or removing items here changes what clone copies and
	 * toString writes.
	 */
	public List<Category> getCategories()
	{
		return categories;
	}
	
	public List<ColorTransformStyleLabel> getStyleLabels()
	{
		return styleLabels;
	}
	
	public List<Description> getDescriptions()
	{
		return descriptions;
	}
	
	public List<Title> getTitles()
	{
		return titles;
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

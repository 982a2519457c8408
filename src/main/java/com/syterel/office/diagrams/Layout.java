/*
 * Parses a diagram layout definition from a byte array and writes it back as a complete XML part
 * with a declaration and namespace bindings. The reading constructor wraps the bytes in an
 * InternalXMLStreamReader and scans every event. It records the root attributes and hands each
 * recognised child element to its own class's reader constructor. Titles, descriptions and
 * categories accumulate in lists, while each single-valued part keeps the last one seen. clone
 * copies every child through its own clone, and toString emits children in a fixed order, whatever
 * order they were read in.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Layout
{
	/**
	 * Repeatable children, kept in reading order. The getters expose these lists directly.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private List<Description> descriptions = new ArrayList<Description>();
	private List<Title> titles = new ArrayList<Title>();
	
	/**
	 * Optional single children. Null means not present, and both clone and toString skip null
	 * ones.
	 */
	private SampleData sampleData;
	private StyleData styleData;
	private ColorTransformSampleData colorTransformSampleData;
	private LayoutNode layoutNode;
	
	/**
	 * Root attributes of layoutDef. Each is null when absent, and toString then omits it.
	 */
	private String defaultStyle;
	private String minimumVersion;
	private String resourceID;
	private String uniqueID;
	
	public Layout()
	{
		
	}
	
	/**
	 * data holds the whole serialized layout part, and the relationship is handed to the stream
	 * reader along with it.
	 */
	Layout(byte[] data, Relationship relationship) throws XMLStreamException
	{
		parse(data, relationship);
	}

	private void parse(byte[] data, Relationship relationship) throws XMLStreamException
	{
		ByteArrayInputStream input = new ByteArrayInputStream(data);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(input, relationship);

		// Matching is by local name and diagram namespace on whatever start element the loop
		// reaches, so a child's depth is not checked here. A later sampData, styleData, clrData or
		// layoutNode replaces an earlier one.
		while (reader.get().hasNext())
		{
			int eventType = reader.get().next();

			// A non-positive event type ends the scan early.
			if (eventType > 0)
			{
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					defaultStyle = reader.get().getAttributeValue(null, "defStyle");
					minimumVersion = reader.get().getAttributeValue(null, "minVer");
					resourceID = reader.get().getAttributeValue(null, "resId");
					uniqueID = reader.get().getAttributeValue(null, "uniqueId");
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					// Starts on the catLst start tag and advances until its end tag, adding each
					// cat to categories. After the break, the outer loop's next() moves past
					// catLst. An empty catLst adds nothing.
					while (true)
					{
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
						{
							Category category = new Category(reader);
							categories.add(category);
						}
						
						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
						{
							break;
						}
						else
						{
							reader.get().next();
						}
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					Description description = new Description(reader);
					descriptions.add(description);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					Title title = new Title(reader);
					titles.add(title);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sampData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					sampleData = new SampleData(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					styleData = new StyleData(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					colorTransformSampleData = new ColorTransformSampleData(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					layoutNode = new LayoutNode(reader);
				}
			}
			else
			{
				break;
			}
		}
	}
	
	/**
	 * Lists and child objects are rebuilt through each item's clone, so the copy shares no child
	 * object with this one. Strings are shared because they are immutable.
	 */
	public Layout clone()
	{
		Layout copy = new Layout();
		
		for (Category c : categories)
		{
			copy.categories.add(c.clone());
		}
		
		for (Description d : descriptions)
		{
			copy.descriptions.add(d.clone());
		}
		
		for (Title t : titles)
		{
			copy.titles.add(t.clone());
		}
		
		if (sampleData != null)
		{
			copy.sampleData = sampleData.clone();
		}
		
		if (colorTransformSampleData != null)
		{
			copy.colorTransformSampleData = colorTransformSampleData.clone();
		}
		
		if (styleData != null)
		{
			copy.styleData = styleData.clone();
		}
		
		if (layoutNode != null)
		{
			copy.layoutNode = layoutNode.clone();
		}
		
		copy.defaultStyle = defaultStyle;
		copy.minimumVersion = minimumVersion;
		copy.resourceID = resourceID;
		copy.uniqueID = uniqueID;
		
		return copy;
	}

	/**
	 * Root attributes are written in the order uniqueId, minVer, resId, defStyle, each escaped.
	 * Children follow in a fixed order: titles, descriptions, catLst, sampData, styleData,
	 * clrData, layoutNode. catLst is written only when categories is non-empty, so a parsed empty
	 * catLst is not reproduced.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (uniqueID != null)
		{
			attributes += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}
		
		if (minimumVersion != null)
		{
			attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}
		
		if (resourceID != null)
		{
			attributes += " resId=\"" + Util.encodeEscapeCharacters(resourceID) + "\"";
		}
		
		if (defaultStyle != null)
		{
			attributes += " defStyle=\"" + Util.encodeEscapeCharacters(defaultStyle) + "\"";
		}
		
		// The declaration and the dgm, a and r namespace bindings are written here because this
		// string forms a whole part, while each child's toString yields only a fragment.
		String elementString = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		elementString += "<dgm:layoutDef xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">";
			
		for (int i = 0; i < titles.size(); i++)
		{
			elementString += titles.get(i).toString();
		}
		
		for (int i = 0; i < descriptions.size(); i++)
		{
			elementString += descriptions.get(i).toString();
		}
		
		if (categories.size() > 0)
		{
			elementString += "<dgm:catLst>";
			
			for (int i = 0; i < categories.size(); i++)
			{
				elementString += categories.get(i).toString();
			}
			
			elementString += "</dgm:catLst>";
		}
		
		if (sampleData != null)
		{
			elementString += sampleData.toString();
		}
		
		if (styleData != null)
		{
			elementString += styleData.toString();
		}
		
		if (colorTransformSampleData != null)
		{
			elementString += colorTransformSampleData.toString();
		}
		
		if (layoutNode != null)
		{
			elementString += layoutNode.toString();
		}
		
		elementString += "</dgm:layoutDef>";
	    
	    return elementString;
	}
	
	/**
	 * Returns the live list, so additions show up in toString and clone.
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

	public SampleData getSampleData()
	{
		return sampleData;
	}

	public void setSampleData(SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	public ColorTransformSampleData getColorTransformSampleData()
	{
		return colorTransformSampleData;
	}

	public void setColorTransformSampleData(ColorTransformSampleData colorTransformSampleData)
	{
		this.colorTransformSampleData = colorTransformSampleData;
	}

	public StyleData getStyleData()
	{
		return styleData;
	}

	public void setStyleData(StyleData styleData)
	{
		this.styleData = styleData;
	}

	public LayoutNode getLayoutNode()
	{
		return layoutNode;
	}

	public void setLayoutNode(LayoutNode layoutNode)
	{
		this.layoutNode = layoutNode;
	}

	public String getDefaultStyle()
	{
		return defaultStyle;
	}

	public void setDefaultStyle(String defaultStyle)
	{
		this.defaultStyle = defaultStyle;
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

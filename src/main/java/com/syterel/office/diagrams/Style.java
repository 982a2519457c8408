/*
 * Models a diagram style definition part: its title, description, category and style-label lists,
 * an optional 3-D scene, and the minVer and uniqueId attributes of the root element. The
 * package-private constructor wraps a byte buffer of the part's XML, together with its
 * relationship, in a streaming reader and scans the whole stream, filling the lists as matching
 * elements appear. clone deep-copies the list items and the scene, and toString rebuilds a
 * complete part, XML declaration included, carrying the same content.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Style
{
	/**
	 * Both constructors create the four lists and nothing reassigns them, so they are never null;
	 * the getters hand out these same list objects, so callers add or remove items directly
	 * through them.
	 */
	private List<Category> categories;
	private List<Description> descriptions;
	private List<Title> titles;
	private List<StyleLabel> styleLabels;
	private Scene3D scene3d;
	private String minimumVersion;
	private String uniqueID;

	public Style()
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
		styleLabels = new ArrayList<StyleLabel>();
	}

	Style(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		categories = new ArrayList<Category>();
		descriptions = new ArrayList<Description>();
		titles = new ArrayList<Title>();
		styleLabels = new ArrayList<StyleLabel>();

		parse(buffer, relationship);
	}

	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(stream, relationship);

		// Unlike the element classes, this loop runs to the end of the stream rather than to a
		// closing tag; each pass advances one event, and the branches test the event just reached.
		while (reader.get().hasNext())
		{
			if (reader.get().next() > 0)
			{
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleDef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					// StAX returns null for an absent attribute, so a missing minVer or uniqueId
					// stays null and toString leaves it out.
					minimumVersion = reader.get().getAttributeValue(null, "minVer");
					uniqueID = reader.get().getAttributeValue(null, "uniqueId");
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					// Categories sit inside a catLst wrapper, so an inner loop passes the reader
					// to Category for each cat element until the catLst end tag, after which the
					// outer loop resumes.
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

						reader.get().next();
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					// Titles, descriptions and style labels may repeat and are appended in
					// document order, whereas a second scene3d replaces the first.
					Description description = new Description(reader);
					descriptions.add(description);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					Title title = new Title(reader);
					titles.add(title);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					StyleLabel styleLabel = new StyleLabel(reader);
					styleLabels.add(styleLabel);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
				{
					scene3d = new Scene3D(reader);
				}
			}
		}
	}

	/**
	 * Strings are immutable, so the two attribute values are shared rather than copied; every list
	 * item is cloned into the fresh lists of the new instance.
	 */
	public Style clone()
	{
		Style style = new Style();

		for (Category item : categories)
		{
			style.categories.add(item.clone());
		}

		for (Description item : descriptions)
		{
			style.descriptions.add(item.clone());
		}

		for (Title item : titles)
		{
			style.titles.add(item.clone());
		}

		for (StyleLabel item : styleLabels)
		{
			style.styleLabels.add(item.clone());
		}

		if (scene3d != null)
		{
			style.scene3d = scene3d.clone();
		}

		style.minimumVersion = minimumVersion;
		style.uniqueID = uniqueID;

		return style;
	}

	public String toString()
	{
		String attributesString = "";

		// Attribute values pass through Util.encodeEscapeCharacters before being quoted, and a
		// null value drops its attribute.
		if (uniqueID != null)
		{
			attributesString += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}

		if (minimumVersion != null)
		{
			attributesString += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		// The root declares the dgm, a and r prefixes so the children's prefixed output resolves.
		// Children follow the order title, description, category list, scene, style labels,
		// regardless of how they were read.
		xml += "<dgm:styleDef xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributesString + ">";

		for (int i = 0; i < titles.size(); i++)
		{
			xml += titles.get(i).toString();
		}

		for (int i = 0; i < descriptions.size(); i++)
		{
			xml += descriptions.get(i).toString();
		}

		// An empty category list writes no catLst wrapper at all.
		if (categories.size() > 0)
		{
			xml += "<dgm:catLst>";

			for (int i = 0; i < categories.size(); i++)
			{
				xml += categories.get(i).toString();
			}

			xml += "</dgm:catLst>";
		}

		if (scene3d != null)
		{
			xml += scene3d.toString();
		}

		for (int i = 0; i < styleLabels.size(); i++)
		{
			xml += styleLabels.get(i).toString();
		}

		xml += "</dgm:styleDef>";

		return xml;
	}

	public List<Category> getCategories()
	{
		return categories;
	}

	public List<StyleLabel> getStyleLabels()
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

	public Scene3D getScene3D()
	{
		return scene3d;
	}

	public void setScene3D(Scene3D scene3D)
	{
		this.scene3d = scene3D;
	}

	public String getMinimumVersion()
	{
		return minimumVersion;
	}

	public void setMinimumVersion(String minVer)
	{
		this.minimumVersion = minVer;
	}

	public String getUniqueID()
	{
		return uniqueID;
	}

	public void setUniqueID(String uniqueId)
	{
		this.uniqueID = uniqueId;
	}
}

/*
 * Represents a theme document. It parses the bytes into theme elements, object defaults, extra
 * colour schemes, custom colours, extensions and a name, and can serialize them back as a complete
 * XML document. The byte constructor keeps the bytes as UTF-8 text and then makes one streaming
 * pass over them. toString returns that text unchanged until the theme is marked modified, and
 * only then rebuilds the XML from the parsed parts. The name, theme-elements and object-defaults
 * setters set the modified flag, setOriginalXml clears it, and edits made through returned lists
 * or objects leave it untouched unless setModified(true) is called.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.drawing.CustomColor;
import com.syterel.office.drawing.ExtensionList;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Theme {

	private List<CustomColor> customColors;
	private List<ExtraColorScheme> extraColorSchemes;
	private ObjectDefaults objectDefaults;
	private ThemeElements themeElements;
	private ExtensionList extensionList;
	/**
	 * Records that an extraClrSchemeLst element was seen, so an empty list is written back as a
	 * self-closing element instead of being dropped.
	 */
	private boolean extraColorSchemesPresent;
	private String name;
	/**
	 * Text of the bytes given to the constructor. toString returns it as is while modified is
	 * false.
	 */
	private String originalXml;
	private boolean modified;
	private String originalPath;
	private Relationship originalRelationship;

	public Theme()
	{
		this.customColors = new ArrayList<CustomColor>();
		this.extraColorSchemes = new ArrayList<ExtraColorScheme>();
	}

	public Theme(byte[] document, Relationship relationship) throws XMLStreamException
	{
		this.customColors = new ArrayList<CustomColor>();
		this.extraColorSchemes = new ArrayList<ExtraColorScheme>();

		if (document != null)
		{
			try
			{
				// Decoded as UTF-8; the catch falls back to the platform default charset.
				this.originalXml = new String(document, "UTF-8");
			}
			catch(UnsupportedEncodingException ex)
			{
				this.originalXml = new String(document);
			}
		}

		parse(document, relationship);
	}

	private void parse(byte[] document, Relationship relationship) throws XMLStreamException
	{
		this.originalRelationship = relationship;

		ByteArrayInputStream inputStream = new ByteArrayInputStream(document);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);

		while (reader.get().hasNext())
		{
			// next() returns the type code of the event it moves to, and the checks below inspect
			// that new event.
			if (reader.get().next() > 0)
			{
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
				{
					if (reader.get().getLocalName().equals("theme") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						// Taken from the root theme element. It stays null when the attribute is
						// absent, because StAX returns null for a missing attribute.
						this.name = reader.get().getAttributeValue(null, "name");
					}

					if (reader.get().getLocalName().equals("custClrLst") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						// Starts on the custClrLst start tag, which matches neither test, and
						// collects every custClr in the main namespace until the list's end tag.
						while (true)
						{
							if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
							{
								if (reader.get().getLocalName().equals("custClr") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
								{
									CustomColor customColor = new CustomColor(reader);
									this.customColors.add(customColor);
								}
							}

							if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
							{
								if (reader.get().getLocalName().equals("custClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
								{
									break;
								}
							}

							reader.get().next();
						}
					}
					else if (reader.get().getLocalName().equals("extraClrSchemeLst") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						// Set before the inner loop, so the list counts as present even when it
						// has no extraClrScheme children.
						this.extraColorSchemesPresent = true;

						while (true)
						{
							if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
							{
								if (reader.get().getLocalName().equals("extraClrScheme") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
								{
									ExtraColorScheme extraColors = new ExtraColorScheme(reader);
									this.extraColorSchemes.add(extraColors);
								}
							}

							if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
							{
								if (reader.get().getLocalName().equals("extraClrSchemeLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
								{
									break;
								}
							}

							reader.get().next();
						}
					}
					else if (reader.get().getLocalName().equals("objectDefaults") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						// Object defaults, theme elements and the extension list are each read by
						// their own type's reader constructor, starting from the shared reader at
						// their start tag.
						this.objectDefaults = new ObjectDefaults(reader);
					}
					else if (reader.get().getLocalName().equals("themeElements") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						this.themeElements = new ThemeElements(reader);
					}
					else if (reader.get().getLocalName().equals("extLst") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
					{
						this.extensionList = new ExtensionList(reader);
					}
				}
			}
		}
	}

	/**
	 * Deep-copies the parsed parts but shares the original XML string and relationship and keeps
	 * the modified flag, so cloning a verbatim theme gives a verbatim copy.
	 */
	public Theme clone()
	{
		Theme copy = new Theme();

		for (CustomColor customColor : this.customColors)
		{
			copy.customColors.add(customColor.clone());
		}

		for (ExtraColorScheme extraColorScheme : this.extraColorSchemes)
		{
			copy.extraColorSchemes.add(extraColorScheme.clone());
		}

		if (objectDefaults != null)
		{
			copy.objectDefaults = objectDefaults.clone();
		}

		if (themeElements != null)
		{
			copy.themeElements = themeElements.clone();
		}

		copy.name = this.name;
		copy.originalXml = this.originalXml;
		copy.modified = this.modified;
		copy.originalPath = this.originalPath;

		copy.originalRelationship = this.originalRelationship;

		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}

		copy.extraColorSchemesPresent = this.extraColorSchemesPresent;

		return copy;
	}

	@Override
	public String toString()
	{
		// Verbatim path: when original text exists and no change is flagged, the parsed parts are
		// not re-serialized at all.
		if (originalXml != null && modified == false)
		{
			return originalXml;
		}

		String attributes = "";

		if (this.name != null)
		{
			// The name is escaped with Util.encodeEscapeCharacters before it is placed inside the
			// quoted attribute.
			attributes += " name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}

		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		stringValue += "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"  xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">";

		// Parts are written as themeElements, objectDefaults, extraClrSchemeLst, custClrLst,
		// extLst. For example, a theme read with an empty extraClrSchemeLst and no custom colours
		// writes <a:extraClrSchemeLst/> and no custClrLst.
		if (themeElements != null)
		{
			stringValue += themeElements.toString();
		}

		if (objectDefaults != null)
		{
			stringValue += objectDefaults.toString();
		}

		if (extraColorSchemes.size() > 0)
		{
			stringValue += "<a:extraClrSchemeLst>";

			for (int i = 0; i < extraColorSchemes.size(); i++)
			{
				stringValue += extraColorSchemes.get(i).toString();
			}

			stringValue += "</a:extraClrSchemeLst>";
		}
		else if (extraColorSchemesPresent)
		{
			stringValue += "<a:extraClrSchemeLst/>";
		}

		if (customColors.size() > 0)
		{
			stringValue += "<a:custClrLst>";

			for (int i = 0; i < customColors.size(); i++)
			{
				stringValue += customColors.get(i).toString();
			}

			stringValue += "</a:custClrLst>";
		}

		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:theme>";

		return stringValue;
	}

	public List<CustomColor> getCustomColors()
	{
		return customColors;
	}

	public List<ExtraColorScheme> getExtraColorSchemes()
	{
		return extraColorSchemes;
	}

	public ObjectDefaults getObjectDefaults()
	{
		return objectDefaults;
	}

	public void setObjectDefaults(ObjectDefaults objectDefaults)
	{
		this.objectDefaults = objectDefaults;
		// Flags the change so toString rebuilds the XML instead of returning the original text.
		this.modified = true;
	}

	public ThemeElements getThemeElements()
	{
		return themeElements;
	}

	public void setThemeElements(ThemeElements themeElements)
	{
		this.themeElements = themeElements;
		this.modified = true;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
		this.modified = true;
	}

	public String getOriginalXml()
	{
		return originalXml;
	}

	public void setOriginalXml(String originalXml)
	{
		this.originalXml = originalXml;
		// Clears modified, so the text given here is what toString returns next.
		this.modified = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	public String getOriginalPath()
	{
		return originalPath;
	}

	public void setOriginalPath(String originalPath)
	{
		this.originalPath = originalPath;
	}

	public Relationship getOriginalRelationship()
	{
		return originalRelationship;
	}

	/**
	 * True exactly when toString would return the stored original text unchanged.
	 */
	public boolean isVerbatim()
	{
		if (originalXml != null && modified == false)
		{
			return true;
		}

		return false;
	}
}

/*
 * Carries the three attributes of a DrawingML snd element and writes them back as a self-closing
 * a:snd tag. parse reads the attributes from the current event, so the reader must be on the snd
 * start tag, then skips forward to the matching end tag without keeping any child content.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Sound 
{
	private String relationshipId;
	private String name;
	private String builtIn;
	
	public Sound()
	{
		
	}
	
	public Sound(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String elementName = "snd";
		
		// The embed attribute is read from the relationships namespace, not the DrawingML one; it
		// is written back with the r: prefix.
		relationshipId = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		name = xmlReader.get().getAttributeValue(null, "name");
		builtIn = xmlReader.get().getAttributeValue(null, "builtIn");
		
		// Consumes the rest of the element so the caller resumes after the snd end tag.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	public Sound clone()
	{
		Sound sound = new Sound();
		sound.relationshipId = this.relationshipId;
		sound.name = this.name;
		sound.builtIn = this.builtIn;
		
		return sound;
	}

	public String toString()
	{
		String attributes = "";

		if (relationshipId != null)
		{
			attributes += " r:embed=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}
		else
		{
			// The r:embed attribute is always emitted, as an empty value when no relationship id
			// is set, while name and builtIn appear only when non-null.
			attributes += " r:embed=\"\"";
		}

		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (builtIn != null)
		{
			attributes += " builtIn=\"" + Util.encodeEscapeCharacters(builtIn) + "\"";
		}

		return "<a:snd" + attributes + "/>";
	}
	
	public String getRelationshipId()
	{
		return relationshipId;
	}

	public void setRelationshipId(String relationshipId)
	{
		this.relationshipId = relationshipId;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getBuiltIn()
	{
		return builtIn;
	}

	public void setBuiltIn(String builtIn)
	{
		this.builtIn = builtIn;
	}
}

/*
 * Reads, copies and writes a style:style element of the ruby family. Common attributes come from
 * the start element, a ruby-properties child replaces the default RubyProperties, style:map
 * children become StyleMapping entries, and other children are kept as raw XML. The position and
 * alignment accessors forward to the held RubyProperties, which toString writes only when it was
 * parsed or holds a value.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RubyStyle extends BaseStyle
{
	/**
	 * Child elements that are not modeled, in the order read, written after the ruby properties.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Default instance with present false and both values NONE, so a style created in code writes
	 * no ruby-properties element until a value is set.
	 */
	private RubyProperties rubyProperties = new RubyProperties();

	public RubyStyle()
	{
		this.family = StyleFamily.RUBY;
	}
	
	public RubyStyle(String name)
	{
		this.family = StyleFamily.RUBY;
		this.name = name;
	}

	/**
	 * Needs the reader on the style:style start element, whose attributes parse reads first.
	 */
	RubyStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.family = StyleFamily.RUBY;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		name                 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		listStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName       = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
		
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
		
		// Empty values count as absent and leave the base class defaults.
		if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}
		
		if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruby-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				rubyProperties = new RubyProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMapping = new StyleMapping(reader);
                styleMappings.add(styleMapping);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
	        {
				unknownChildren.add(RawXmlElement.read(reader.get()));
	        }
			
			// Checked after child handling and before next(), so parse ends with the reader on the
			// style end element.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
	        reader.get().next();
		}

	}

	/**
	 * Ruby properties and mappings are cloned; the unknown child list is new but shares its
	 * RawXmlElement objects with the original.
	 */
	public RubyStyle clone()
	{
		RubyStyle clone = new RubyStyle();
		
		clone.rubyProperties = rubyProperties.clone();
		clone.className = className;
		clone.dataStyle = dataStyle;
		clone.displayName = displayName;
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.family = family;
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.name = name;
		clone.nextStyle = nextStyle;
		clone.outlineNumberingLevel = outlineNumberingLevel;
		clone.parentStyle = parentStyle;
		
		for(StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}
		
		clone.unknownChildren.addAll(unknownChildren);
		
		return clone;
	}
	
	public String toString()
	{
		String stringValue = "";
		
		String rubyPropertiesString = rubyProperties.toString();
		
		// Example: new RubyStyle("rb") followed by setPosition with a value other than NONE gives
		// a properties string with a ruby-position attribute, so it is no longer empty and gets
		// written; with no setter call it is skipped unless it was parsed.
		if (rubyProperties.present || !RubyProperties.isEmpty(rubyPropertiesString))
		{
			stringValue += rubyPropertiesString;
		}
		
		for(int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		return super.toString(stringValue);
	}

	public RubyPosition getPosition() 
	{
		return rubyProperties.getPosition();
	}

	/**
	 * Setting NONE makes the ruby-position attribute drop out of the output again.
	 */
	public void setPosition(RubyPosition position) 
	{
		rubyProperties.setPosition(position);
	}
	
	public RubyAlignment getAlignment() 
	{
		return rubyProperties.getAlignment();
	}

	public void setAlignment(RubyAlignment alignment) 
	{
		rubyProperties.setAlignment(alignment);
	}

}

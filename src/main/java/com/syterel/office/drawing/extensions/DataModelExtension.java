package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the dsp:dataModelExt diagram extension. Only the relId and minVer attributes are kept; no
 * child content is stored.
 */
public class DataModelExtension implements IExtensionContent
{
	public static final String DSP_NAMESPACE = "http://schemas.microsoft.com/office/drawing/2008/diagram";

	private String relationshipId;
	private String minimumVersion;

	public DataModelExtension()
	{

	}

	public DataModelExtension(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "dataModelExt";
		// Both attributes are read while the reader is on the start element; either may be null.
		this.relationshipId = reader.get().getAttributeValue(null, "relId");
		this.minimumVersion = reader.get().getAttributeValue(null, "minVer");

		// Events are consumed up to the dataModelExt end tag in DSP_NAMESPACE. Any child content
		// is passed over and is not kept, so it is absent from toString.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(DSP_NAMESPACE))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Creates a copy of this object.
	 * @return	new object that is a copy of this instance.
	 */
	public IExtensionContent clone()
	{
		DataModelExtension dataModelExtension = new DataModelExtension();
		dataModelExtension.relationshipId = this.relationshipId;
		dataModelExtension.minimumVersion = this.minimumVersion;
		return dataModelExtension;
	}

	public String toString()
	{
		String attributes = "";

		if (relationshipId != null)
		{
			attributes += " relId=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}
		
		if (minimumVersion != null)
		{
			attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}
		
		// Always self-closing. xmlns="" sets the default namespace to none on this element, while
		// dsp is declared for the prefix.
		return "<dsp:dataModelExt xmlns:dsp=\"" + DSP_NAMESPACE + "\" xmlns=\"\"" + attributes + "/>";
	}

	/**
	 * Gets the RelationshipId attribute value of the DSP element.
	 * @return	The value for the RelationshipId attribute of the DSP element.
	 */
	public String getRelationshipId()
	{
		return relationshipId;
	}

	/**
	 * Sets the RelationshipId attribute value of the DSP element.
	 * @param value	The value for the RelationshipId attribute of the DSP element.
	 */
	public void setRelationshipId(String value)
	{
		relationshipId = value;
	}

	/**
	 * Gets the MinimumVersion attribute value of the DSP element.
	 * @return	The value for the MinimumVersion attribute of the DSP element.
	 */
	public String getMinimumVersion()
	{
		return minimumVersion;
	}

	/**
	 * Sets the MinimumVersion attribute value of the DSP element.
	 * @param value	The value for the MinimumVersion attribute of the DSP element.
	 */
	public void setMinimumVersion(String value)
	{
		minimumVersion = value;
	}
}

/*
 * Reads and writes the c14 pivotOptions chart extension: five optional child elements that each
 * carry one val attribute, plus any other child elements kept verbatim. The reader constructor
 * walks the stream from the pivotOptions start tag to its matching end tag. It stores each
 * recognised value and appends everything else to rawContentXml. toString rebuilds the element
 * from those fields, so content read and then written keeps children this class does not model,
 * and clone gives a copy that can be edited separately.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class C14PivotOptions implements IExtensionContent
{
	/**
	 * Children are matched only under this namespace URI; a dropZoneFilter element under any other
	 * URI is captured as raw XML instead.
	 */
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";

	/**
	 * Each drop-zone field holds the text of its child's val attribute exactly as read, or null
	 * when that child was absent; toString leaves out null fields.
	 */
	private String dropZoneFilter;
	private String dropZoneCategories;
	private String dropZoneData;
	private String dropZoneSeries;
	private String dropZonesVisible;

	/**
	 * Outer XML of every child not recognised by parse, concatenated in document order; null until
	 * at least one such child is seen.
	 */
	private String rawContentXml;

	/**
	 * Starts with every field null, so toString yields the self-closing pivotOptions tag.
	 */
	public C14PivotOptions()
	{

	}

	/**
	 * The reader is expected on the pivotOptions start tag, and parse returns with it on the
	 * matching end tag, because the loop breaks before advancing.
	 */
	public C14PivotOptions(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "pivotOptions";

		// The only exit is the end-tag test below; each pass inspects the current event and then
		// advances by one.
		while (true)
		{
			// A repeated child overwrites the earlier value, so the last occurrence wins.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropZoneFilter") && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dropZoneFilter = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropZoneCategories") && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dropZoneCategories = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropZoneData") && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dropZoneData = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropZoneSeries") && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dropZoneSeries = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropZonesVisible") && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				this.dropZonesVisible = reader.get().getAttributeValue(null, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				// Appends rather than replaces, so unknown children a then b are stored as a's XML
				// followed by b's.
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

			// Tested on every pass after the branches above, including a pass where a raw child
			// was just read.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(NAMESPACE))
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
		// All fields are strings, which are immutable, so sharing them leaves the copy and the
		// original independently editable through the setters.
		C14PivotOptions pivotOptions = new C14PivotOptions();
		pivotOptions.dropZoneFilter = this.dropZoneFilter;
		pivotOptions.dropZoneCategories = this.dropZoneCategories;
		pivotOptions.dropZoneData = this.dropZoneData;
		pivotOptions.dropZoneSeries = this.dropZoneSeries;
		pivotOptions.dropZonesVisible = this.dropZonesVisible;
		pivotOptions.rawContentXml = this.rawContentXml;
		return pivotOptions;
	}

	public String toString()
	{
		// Children are written in a fixed order (filter, categories, data, series, visible, then
		// raw content), whatever order they were read in. Unknown children that sat between known
		// ones therefore move to the end.
		String content = "";

		if (dropZoneFilter != null)
		{
			// Values are kept unescaped in the fields and pass through Util.encodeEscapeCharacters
			// only when written.
			content += "<c14:dropZoneFilter val=\"" + Util.encodeEscapeCharacters(dropZoneFilter) + "\"/>";
		}

		if (dropZoneCategories != null)
		{
			content += "<c14:dropZoneCategories val=\"" + Util.encodeEscapeCharacters(dropZoneCategories) + "\"/>";
		}

		if (dropZoneData != null)
		{
			content += "<c14:dropZoneData val=\"" + Util.encodeEscapeCharacters(dropZoneData) + "\"/>";
		}

		if (dropZoneSeries != null)
		{
			content += "<c14:dropZoneSeries val=\"" + Util.encodeEscapeCharacters(dropZoneSeries) + "\"/>";
		}

		if (dropZonesVisible != null)
		{
			content += "<c14:dropZonesVisible val=\"" + Util.encodeEscapeCharacters(dropZonesVisible) + "\"/>";
		}

		if (rawContentXml != null)
		{
			// Raw content is already XML, so it is appended without escaping.
			content += rawContentXml;
		}

		// Example: with only dropZoneData set to 1, content is <c14:dropZoneData val="1"/> and the
		// result wraps it in an opening and a closing pivotOptions tag. With nothing set, the
		// self-closing form is returned.
		if (content.length() == 0)
		{
			// The c14 prefix is declared on this element itself, so the output does not depend on
			// a parent declaring it.
			return "<c14:pivotOptions xmlns:c14=\"http://schemas.microsoft.com/office/drawing/2007/8/2/chart\"/>";
		}
		else
		{
			return "<c14:pivotOptions xmlns:c14=\"http://schemas.microsoft.com/office/drawing/2007/8/2/chart\">" + content + "</c14:pivotOptions>";
		}
	}

	/**
	 * Gets the DropZoneFilter value.
	 * @return	The value for DropZoneFilter.
	 */
	public String getDropZoneFilter()
	{
		return dropZoneFilter;
	}

	/**
	 * Sets the DropZoneFilter value.
	 * @param value	The value for DropZoneFilter.
	 */
	public void setDropZoneFilter(String value)
	{
		// Passing null removes this child from the toString output; the text is not checked here.
		dropZoneFilter = value;
	}

	/**
	 * Gets the DropZoneCategories value.
	 * @return	The value for DropZoneCategories.
	 */
	public String getDropZoneCategories()
	{
		return dropZoneCategories;
	}

	/**
	 * Sets the DropZoneCategories value.
	 * @param value	The value for DropZoneCategories.
	 */
	public void setDropZoneCategories(String value)
	{
		dropZoneCategories = value;
	}

	/**
	 * Gets the DropZoneData value.
	 * @return	The value for DropZoneData.
	 */
	public String getDropZoneData()
	{
		return dropZoneData;
	}

	/**
	 * Sets the DropZoneData value.
	 * @param value	The value for DropZoneData.
	 */
	public void setDropZoneData(String value)
	{
		dropZoneData = value;
	}

	/**
	 * Gets the DropZoneSeries value.
	 * @return	The value for DropZoneSeries.
	 */
	public String getDropZoneSeries()
	{
		return dropZoneSeries;
	}

	/**
	 * Sets the DropZoneSeries value.
	 * @param value	The value for DropZoneSeries.
	 */
	public void setDropZoneSeries(String value)
	{
		dropZoneSeries = value;
	}

	/**
	 * Gets the DropZonesVisible value.
	 * @return	The value for DropZonesVisible.
	 */
	public String getDropZonesVisible()
	{
		return dropZonesVisible;
	}

	/**
	 * Sets the DropZonesVisible value.
	 * @param value	The value for DropZonesVisible.
	 */
	public void setDropZonesVisible(String value)
	{
		dropZonesVisible = value;
	}
}

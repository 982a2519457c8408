/*
 * Reads and writes the aclsh classification shape extension, which has one optional attribute and
 * no recognised children. The reader constructor takes the attribute from the current start tag,
 * then keeps every child element as raw XML until the matching end tag. toString writes the
 * attribute back and re-emits that raw content, so read-then-write keeps children the class does
 * not model.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class Classification implements IExtensionContent
{
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2020/classificationShape";

	/**
	 * Null when the attribute was absent, and toString then omits it.
	 */
	private String classificationOutcomeType;

	/**
	 * Concatenated outer XML of all child elements, or null when there were none.
	 */
	private String rawContentXml;

	public Classification()
	{

	}

	/**
	 * The reader must already be on the classification start tag, because the attribute is read
	 * before the loop advances.
	 */
	public Classification(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String localName = "classification";
		// Read before any next() call; once the loop moves on, the reader's attributes belong to
		// other events.
		this.classificationOutcomeType = reader.get().getAttributeValue(null, "classificationOutcomeType");

		while (true)
		{
			// Every child start tag goes to raw content; only the classification tag itself is
			// excluded, which skips the opening event on the first pass.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && !(reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String rawXML = Util.declareCompatibilityPrefixes(RawXmlElement.read(reader.get()).getOuterXml());
				this.rawContentXml = (this.rawContentXml != null) ? this.rawContentXml + rawXML : rawXML;
			}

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
		Classification classification = new Classification();
		// Strings are immutable, so the shared values stay independent under later setter calls.
		classification.classificationOutcomeType = this.classificationOutcomeType;
		classification.rawContentXml = this.rawContentXml;
		return classification;
	}

	public String toString()
	{
		String attributes = "";

		if (classificationOutcomeType != null)
		{
			attributes += " classificationOutcomeType=\"" + Util.encodeEscapeCharacters(classificationOutcomeType) + "\"";
		}

		// Raw content forces an element with a body; otherwise it is self-closing, e.g. outcome
		// type X and no children gives <aclsh:classification xmlns:aclsh="..."
		// classificationOutcomeType="X"/>.
		if (rawContentXml != null)
		{
			return "<aclsh:classification xmlns:aclsh=\"" + NAMESPACE + "\"" + attributes + ">" + this.rawContentXml + "</aclsh:classification>";
		}
		else
		{
			return "<aclsh:classification xmlns:aclsh=\"" + NAMESPACE + "\"" + attributes + "/>";
		}
	}

	/**
	 * Gets the ClassificationOutcomeType attribute value.
	 * @return	The value for the ClassificationOutcomeType attribute.
	 */
	public String getClassificationOutcomeType()
	{
		return classificationOutcomeType;
	}

	/**
	 * Sets the ClassificationOutcomeType attribute value.
	 * @param value	The value for the ClassificationOutcomeType attribute.
	 */
	public void setClassificationOutcomeType(String value)
	{
		classificationOutcomeType = value;
	}
}

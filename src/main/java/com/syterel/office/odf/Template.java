/*
 * Holds the attributes of a meta:template element: five xlink attributes kept as raw strings, and
 * a meta:date parsed into a Date. Parsing reads them from the start element and then skips
 * everything up to the closing tag, so any child content is dropped. toString always emits an
 * empty self-closing element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class Template {

	private String location;
	private String actuate;
	private String type;
	private String role;
	private String title;
	/**
	 * Null when the date attribute is missing or empty, in which case toString writes no
	 * meta:date.
	 */
	private Date date;

	public Template()
	{

	}

	Template(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "template";
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:meta:1.0";

		String value;

		// These are looked up by the xlink namespace URI rather than the meta one, so whatever
		// prefix the file binds to it does not matter.
		location = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
		actuate = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "actuate");
		type = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "type");
		role = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "role");
		title = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "title");

		if ((value = reader.get().getAttributeValue(NAMESPACE_URI, "date")) != null && value.length() > 0)
		{
			date = Util.parseDate(value);
		}

		// Keeps nothing from inside the element; it only advances until the meta:template end tag
		// and leaves the reader on it.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Template clone()
	{
		Template copy = new Template();
		copy.location = location;
		copy.actuate = actuate;
		copy.type = type;
		copy.role = role;
		copy.title = title;
		// The copy holds the same Date instance rather than a duplicate.
		copy.date = date;

		return copy;
	}

	@Override
	public String toString()
	{
		String prefix = "";

		// Output order is href, type, actuate, role, title, date, which differs from the order
		// they are read in; each is written only when non-null.
		if (location != null)
		{
			prefix += " xlink:href=\"" + Util.encodeEscapeCharacters(location) + "\"";
		}

		if (type != null)
		{
			prefix += " xlink:type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}

		if (actuate != null)
		{
			prefix += " xlink:actuate=\"" + Util.encodeEscapeCharacters(actuate) + "\"";
		}

		if (role != null)
		{
			prefix += " xlink:role=\"" + Util.encodeEscapeCharacters(role) + "\"";
		}

		if (title != null)
		{
			prefix += " xlink:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (date != null)
		{
			prefix += " meta:date=\"" + Util.toLocalTime(date) + "\"";
		}

		return "<meta:template" + prefix + "/>";
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getActuate() {
		return actuate;
	}

	public void setActuate(String actuate) {
		this.actuate = actuate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}

/*
 * Holds the tracked-change metadata of a run-properties change (author, date and id fields
 * inherited from RunPropertiesChange) and writes it as an empty w:rPrChange element. The reader
 * constructor reads only the attributes, then skips everything up to the closing tag, so anything
 * nested inside the element is not kept and toString writes no children.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class RunPropertiesRevision extends RunPropertiesChange 
{
	public RunPropertiesRevision()
    {

    }

    RunPropertiesRevision(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String elementLocalName = "rPrChange";

        author = reader.get().getAttributeValue(Util.W, "author");
        String dateString = reader.get().getAttributeValue(Util.W, "date");
        String idString = reader.get().getAttributeValue(Util.W, "id");

        // An empty or missing date leaves the inherited date untouched.
        if (dateString != null && dateString.length() > 0)
        {
            date = Util.parseDate(dateString);
        }

        if (idString != null && idString.length() > 0)
        {
            id = Util.parseInt(idString);
        }

		// skip to the end of this element
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementLocalName) || !reader.get().getNamespaceURI().equals(Util.W))
		{
			// Moves the reader past the element's content until the matching w:rPrChange end tag
			// in the Util.W namespace.
			reader.get().next();
		}
    }

    @Override
    public RunPropertiesRevision clone()
    {
    	RunPropertiesRevision clone = new RunPropertiesRevision();
        clone.author = author;
        // The date reference is copied as is, so the clone and the original share the same date
        // object.
        clone.date = date;
        clone.id = id;

        return clone;
    }

    @Override
    public String toString()
    {
        String xml = "";

        String attributes = "";

        if (author != null)
        {
            attributes += " w:author=\"" + Util.encodeEscapeCharacters(author) + "\"";
        }

        // An id is written only when it is 0 or greater, so a negative id leaves w:id out.
        if (id > -1)
        {
            attributes += " w:id=\"" + id + "\"";
        }

        if (date != null)
        {
            attributes += " w:date=\"" + Util.toLocalTime(date) + "\"";
        }

        xml += "<w:rPrChange" + attributes + ">";
        xml += "</w:rPrChange>";

        return xml;
    }
}

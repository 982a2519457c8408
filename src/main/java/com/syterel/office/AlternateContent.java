/*
 * Models a markup-compatibility AlternateContent block as a list of Choice elements and an
 * optional Fallback, read from an XML stream and written back as markup. Parsing walks the events
 * until the closing mc:AlternateContent tag and hands each Choice or Fallback start tag to that
 * class's parser, which captures its contents as raw inner XML. clone copies each child, and
 * toString rebuilds the element with the choices first and the fallback last.
 */
package com.syterel.office;

import com.syterel.office.drawing.ITextParagraphContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class AlternateContent implements ITextParagraphContent
{
	public static final String MC_NAMESPACE = "http://schemas.openxmlformats.org/markup-compatibility/2006";
	
	private List<AlternateContentChoice> choices = new ArrayList<AlternateContentChoice>();
	private AlternateContentFallback fallback;
	
	public AlternateContent()
	{
		
	}
	
	public AlternateContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Scans forward from the current event and returns with the reader on the matching
	 * AlternateContent end element; a second Fallback replaces the first.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "AlternateContent";
		
		while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(MC_NAMESPACE))
            {
                choices.add(new AlternateContentChoice(reader));
                // There is no next() here because the child parser has already moved the reader,
                // so the current event is checked again.
                continue;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Fallback") && reader.get().getNamespaceURI().equals(MC_NAMESPACE))
            {
                fallback = new AlternateContentFallback(reader);
                continue;
            }
            else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(MC_NAMESPACE))
            {
                break;
            }
             
            reader.get().next();
        }
	}
	
	@Override
	public AlternateContent clone()
	{
		AlternateContent clone = new AlternateContent();
		
		for (AlternateContentChoice choice : choices)
		{
			clone.choices.add(choice.clone());	
		}
		
		if (fallback != null)
		{
			clone.fallback = fallback.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// The mc prefix is declared on this element so the serialized block carries its own
		// namespace binding.
		String stringValue = "<mc:AlternateContent xmlns:mc=\"" + MC_NAMESPACE + "\">";
		
		for (int i = 0; i < choices.size(); i++)
		{
			stringValue += choices.get(i).toString();
		}
		
		if (fallback != null)
		{
			stringValue += fallback.toString();
		}
		
		stringValue += "</mc:AlternateContent>";
		
		return Util.declareCompatibilityPrefixes(stringValue);
	}
	
	public List<AlternateContentChoice> getChoices()
	{
		return choices;
	}
	
	public AlternateContentFallback getFallback()
	{
		return fallback;
	}
	
	public void setFallback(AlternateContentFallback fallback)
	{
		this.fallback = fallback;
	}
}

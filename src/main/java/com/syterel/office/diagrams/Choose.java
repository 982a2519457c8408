/*
 * Models a diagram choose block: an optional name, an ordered list of if branches and at most one
 * else branch, parsed from a choose element and written back as dgm:choose markup. parse reads
 * name from the current start tag, then walks events until the choose end tag in the diagram
 * namespace, appending each if child and assigning the else child. toString emits every if branch
 * in list order, followed by the else branch. clone deep-copies both.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Choose implements IElement, ILayoutNodeElement
{
    private List<IfElement> ifElements = new ArrayList<IfElement>();
    private ElseElement elseElement;
    private String name;

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String START_ELEMENT = "choose";

		name = reader.get().getAttributeValue(null, "name");
        
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("if") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
                IfElement ifElement = new IfElement(reader);
                ifElements.add(ifElement);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("else") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Only the most recent else is kept; a second else child overwrites the first.
				elseElement = new ElseElement(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_ELEMENT) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Choose()
	{
	}

	Choose(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}    

	public Choose clone()
    {
		Choose copy = new Choose();

        for (IfElement ifElement : ifElements)
		{
			copy.ifElements.add(ifElement.clone());
		}

		// A missing else stays null in the copy instead of being cloned.
		copy.elseElement = this.elseElement != null ? this.elseElement.clone() : null;
        copy.name = this.name;

		return copy;
    }

	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();
        StringBuilder attributeValue = new StringBuilder();

        // name is passed through Util.encodeEscapeCharacters and left out when null, which gives a
        // bare <dgm:choose> tag.
        if (name != null)
		{
			attributeValue.append(" name=\"" + Util.encodeEscapeCharacters(name) + "\"");
		}        

		stringValue.append("<dgm:choose" + attributeValue.toString() + ">");		

        for (int i = 0; i < ifElements.size(); i++)
        {
			stringValue.append(ifElements.get(i).toString());
        }
            
        if (elseElement != null)
		{
			stringValue.append(elseElement.toString());
		}

		stringValue.append("</dgm:choose>");		

        return stringValue.toString();
	}
   
    /**
     * Returns the live list; the order of branches in it is the order toString writes them.
     */
    public List<IfElement> getIfElements()
    {
        return this.ifElements;
    }

    public ElseElement getElseElement()
    {
        return this.elseElement;
    }

    public void setElseElement(ElseElement elseElement)
    {
        this.elseElement = elseElement;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}

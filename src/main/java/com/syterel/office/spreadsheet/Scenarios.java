/*
 * Holds the list of scenarios of a worksheet together with the indexes of the current and last
 * shown scenario and a range reference. Parsing reads the attributes of the scenarios start
 * element, then hands each scenario child to Scenario, which reads up to its own end element.
 * toString and clone rebuild the same tree.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Scenarios 
{
	private List<Scenario> items = new ArrayList<Scenario>();
	/**
	 * current and lastShown use -1 for unset; toString writes them only when they are 0 or more,
	 * so index 0 is written.
	 */
	private int current = -1;
	private int lastShown = -1;
	private String referenceSequence;
	
	public Scenarios()
	{
		
	}
	
	Scenarios(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);	
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "scenarios";

		// Attributes come from the current event, so the reader must be on the scenarios start
		// element. Both indexes must be integers or Integer.parseInt throws, and nothing ties them
		// to the size of items.
		String currentAttribute = reader.get().getAttributeValue(null, "current");
		String showAttribute = reader.get().getAttributeValue(null, "show");
		String sqrefAttribute = reader.get().getAttributeValue(null, "sqref");

		if (currentAttribute != null && currentAttribute.length() > 0)
		{
			current = Integer.parseInt(currentAttribute);
		}
		if (showAttribute != null && showAttribute.length() > 0)
		{
			lastShown = Integer.parseInt(showAttribute);
		}
		if (sqrefAttribute != null)
		{
			referenceSequence = sqrefAttribute;
		}
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scenario") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Scenario leaves the reader on its closing scenario element, which the end check
				// below doesn't match, so the next call steps past it.
				Scenario scenario = new Scenario(reader);
				items.add(scenario);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				return;
			}

			reader.get().next();
		}
	}
	
	public Scenarios clone()
	{
		Scenarios clone = new Scenarios();

		// Scenarios are copied one by one through Scenario.clone, so the copy gets its own list of
		// scenarios and each scenario its own list of cells.
		for (Scenario scenario : items)
		{
			clone.items.add(scenario.clone());
		}
	
		clone.current = this.current;
		clone.lastShown = this.lastShown;
		clone.referenceSequence = this.referenceSequence;
		
		return clone;
	}
	
	public String toString() 
	{
		String attributes = "";
		
		if (current > -1)
		{
			attributes += " current=\"" + current + "\"";
		}
		if (lastShown > -1)
		{
			attributes += " show=\"" + lastShown + "\"";
		}
		if (referenceSequence != null)
		{
			attributes += " sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"";
		}

		String stringValue = "<scenarios" + attributes + ">";

		for (int i = 0; i < items.size(); i++)
		{
			stringValue += items.get(i).toString();
		}

		stringValue += "</scenarios>";

		return stringValue;
	}
	
	public List<Scenario> getItems() 
	{
		return items;
	}

	public int getCurrent() 
	{
		return current;
	}

	public void setCurrent(int current)
	{
		this.current = current;
	}

	public int getLastShown()
	{
		return lastShown;
	}

	public void setLastShown(int lastShown) 
	{
		this.lastShown = lastShown;
	}

	public String getReferenceSequence()
	{
		return referenceSequence;
	}

	public void setReferenceSequence(String referenceSequence)
	{
		this.referenceSequence = referenceSequence;
	}
}

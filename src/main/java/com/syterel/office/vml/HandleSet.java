/*
 * Collects the h children of a VML handles element into an ordered list, parsing each one with
 * Handle and writing them back between v:handles tags.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class HandleSet implements IShapeElement, IVmlElement
{
	private List<Handle> handles;

	public HandleSet()
	{
		handles = new ArrayList<Handle>();
	}

	public HandleSet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		handles = new ArrayList<Handle>();

		parse(reader);
	}
	
	/**
	 * Walks events from the current position. Each VML h start builds a Handle that consumes
	 * events through its own end tag, and other children are skipped. The walk stops on the
	 * handles end tag in the VML namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "handles";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Handle handle = new Handle(reader);
				handles.add(handle);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a new empty list on each call, so the handles are never exposed as content elements.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
		
	public HandleSet clone()
	{
		HandleSet clone = new HandleSet();
		
		for (int i = 0; i < this.handles.size(); i++)
		{
			clone.handles.add(this.handles.get(i).clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
        String stringValue = "";
        
        stringValue = "<v:handles>";

        for (int i = 0; i < handles.size(); i++)
		{
			stringValue += handles.get(i).toString();
		}

        stringValue += "</v:handles>";

        return stringValue;
	}
	
	/**
	 * Returns the internal list itself, so adding or removing entries changes what toString and
	 * clone produce.
	 */
	public List<Handle> getHandles()
	{
        return handles;
	}	
}

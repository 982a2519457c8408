/*
 * Models a DrawingML a:alphaMod effect that wraps an optional effect container read from a cont
 * child. Parsing walks from the start element to its matching end element and lets EffectContainer
 * consume the cont subtree. toString writes the container's XML between a:alphaMod tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaModulateEffect 
{
	/**
	 * Null when no cont child was found; serialization then yields an empty a:alphaMod pair.
	 */
	private EffectContainer effectContainer;
	
	public AlphaModulateEffect()
	{
		
	}
	
	AlphaModulateEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaMod";
		
		while (true)
		{	
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectContainer = new EffectContainer(reader);
			}
			
			// Runs after the cont branch, so the reader stops only on this element's own end tag.
			// The container leaves the reader on its cont end element, which does not match this
			// test.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaModulateEffect clone()
	{
		AlphaModulateEffect copy = new AlphaModulateEffect();
		
		if (effectContainer != null)
		{
			copy.effectContainer = effectContainer.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String xml = "<a:alphaMod>";
		
		if (effectContainer != null)
		{
			xml = xml + effectContainer.toString();
		}
			
		xml = xml + "</a:alphaMod>";
		
		return xml;
	}

	public EffectContainer getEffectContainer() 
	{
		return effectContainer;
	}

	public void setEffectContainer(EffectContainer effectContainer) 
	{
		this.effectContainer = effectContainer;
	}
}

/*
 * Gathers a diagram style's whole-shape visual settings (outline, effect list and effect DAG),
 * each optional, from a whole element. clone deep-copies the parts that are present, and toString
 * writes them back inside dgm:whole. Parsing begins at the reader's current event and stops on the
 * whole end tag in the diagram namespace.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.Outline;

import javax.xml.stream.XMLStreamException;

public class Whole
{
	private EffectDag effectDag;
	private EffectList effectList;
	private Outline outline;

	public Whole()
	{ 
	}

	Whole(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "whole";

		while (true)
		{
			// Children are matched in the DrawingML main namespace and given the same reader. A
			// repeated child replaces the earlier one, and any other event is stepped past.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectDag = new EffectDag(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Whole clone()
	{
		// Absent parts stay null in the copy, and present ones are cloned rather than shared.
		Whole copy = new Whole();

		if (effectDag != null)
		{
			copy.effectDag = effectDag.clone();
		}

		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}

		if (outline != null)
		{
			copy.outline = outline.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "<dgm:whole>";

		// Written as outline first, then effect list, then effect DAG, whatever order they were
		// parsed in.
		if (outline != null)
		{
			value += outline.toString();
		}
		
		if (effectList != null)
		{
			value += effectList.toString();
		}
		
		if (effectDag != null)
		{
			value += effectDag.toString();
		}
		
		value += "</dgm:whole>";

		return value;
	}

	/**
	 * Matches the exact text toString gives when all three parts are null, so a wrapper with no
	 * content can be recognised. It must stay in step with the tags toString writes.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<dgm:whole></dgm:whole>"))
		{
			return true;
		}

		return false;
	}

	public EffectDag getEffectDag()
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag value)
	{
		this.effectDag = value;
	}

	public EffectList getEffectList()
	{
		return effectList;
	}

	public void setEffectList(EffectList value)
	{
		this.effectList = value;
	}

	public Outline getOutline()
	{
		return outline;
	}

	public void setOutline(Outline value)
	{
		this.outline = value;
	}
}

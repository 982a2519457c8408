/*
 * Models a diagram layout algorithm element: a type, an optional revision number and an ordered
 * list of parameters, read from an alg element and written back as dgm:alg markup. parse reads
 * type and rev from the current start tag, then collects each param child in document order until
 * the alg end tag in the diagram namespace. The defaults AlgorithmType.NONE and -1 stand for
 * absent attributes and are left out by toString. clone copies each Parameter through its own
 * clone.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Algorithm implements IElement, ILayoutNodeElement
{
	private List<Parameter> parameters = new ArrayList<Parameter>();
	/**
	 * -1 means no rev attribute; toString writes rev only when the value is above -1, so a rev of
	 * 0 is kept on output.
	 */
	private long revisionNumber = -1;
	private AlgorithmType type = AlgorithmType.NONE;

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String START_ELEMENT = "alg";

		String revisionNumberString = reader.get().getAttributeValue(null, "rev");
		String typeString = reader.get().getAttributeValue(null, "type");

		if (revisionNumberString != null && revisionNumberString.length() > 0)
		{
			revisionNumber = Long.parseLong(revisionNumberString);
		}

		if (typeString != null && typeString.length() > 0)
		{
			type = DiagramsEnumUtil.parseAlgorithmType(typeString);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("param") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Parameter parameter = new Parameter(reader);
				parameters.add(parameter);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_ELEMENT) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Algorithm()
	{
	}

	Algorithm(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public Algorithm clone()
	{
		Algorithm copy = new Algorithm();

		for (Parameter parameter : parameters)
		{
			copy.parameters.add(parameter.clone());
		}

		copy.revisionNumber = this.revisionNumber;
		copy.type = this.type;

		return copy;
	}

	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();
		StringBuilder attributeValue = new StringBuilder();

		if (type != AlgorithmType.NONE)
		{
			// Attributes are always written type first, then rev, whatever order they had when
			// read.
			attributeValue.append(" type=\"" + DiagramsEnumUtil.parseAlgorithmType(type) + "\"");
		}

		if (revisionNumber > -1)
		{
			attributeValue.append(" rev=\"" + revisionNumber + "\"");
		}

		stringValue.append("<dgm:alg" + attributeValue.toString() + ">");

		for (int i = 0; i < parameters.size(); i++)
		{
			stringValue.append(parameters.get(i).toString());
		}

		stringValue.append("</dgm:alg>");

		return stringValue.toString();
	}

	/**
	 * Returns the live list, so callers add or remove parameters through it; clone gives an
	 * independent copy.
	 */
	public List<Parameter> getParameters()
	{
		return this.parameters;
	}

	public long getRevisionNumber()
	{
		return this.revisionNumber;
	}

	public void setRevisionNumber(long revisionNumber)
	{
		this.revisionNumber = revisionNumber;
	}

	public AlgorithmType getType()
	{
		return this.type;
	}

	public void setType(AlgorithmType type)
	{
		this.type = type;
	}
}

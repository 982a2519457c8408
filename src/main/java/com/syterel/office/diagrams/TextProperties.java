/*
 * Holds a diagram element's 3-D text settings: an optional shape and an optional flat-text depth.
 * They are read from a txPr element, copied by clone and written back by toString. Parsing starts
 * at the reader's current event and ends on the txPr end tag in the diagram namespace.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.drawing.Shape3D;

import javax.xml.stream.XMLStreamException;

public class TextProperties
{
	private Shape3D shape3D;
	private Unit noTextIn3DScene;

	public TextProperties()
	{
	}

	TextProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "txPr";

		while (true)
		{
			// Both children are matched in the DrawingML main namespace. If either repeats, the
			// later one replaces the earlier.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shape3D = new Shape3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("flatTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only the z attribute of flatTx is kept. A flatTx with no z, or an empty one,
				// leaves the field null, so toString then writes no flatTx at all.
				String z = reader.get().getAttributeValue(null, "z");

				if (z != null && z.length() > 0)
				{
					noTextIn3DScene = new Unit(z);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public TextProperties clone()
	{
		TextProperties copy = new TextProperties();

		// The Unit is assigned, not cloned, so the copy and the original share one instance.
		// shape3D is cloned.
		copy.noTextIn3DScene = noTextIn3DScene;

		if (shape3D != null)
		{
			copy.shape3D = shape3D.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "<dgm:txPr>";

		if (shape3D != null) 
		{
			value += shape3D.toString();
		}

		if (noTextIn3DScene != null)
		{
            // The depth is written as the value returned by toEnglishMetricUnit.
            value += "<a:flatTx z=\"" + noTextIn3DScene.toEnglishMetricUnit() + "\"/>";
		}
		
        value += "</dgm:txPr>";

        return value;
	}

	/**
	 * Compares against the exact text toString gives when both fields are null, so a caller
	 * holding the serialized text can tell nothing but the wrapper was written. Any change to that
	 * output must be matched here. A null argument throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<dgm:txPr></dgm:txPr>"))
		{
			return true;
		}

		return false;
	}

	public Shape3D getShape3D() 
	{
		return shape3D;
	}

	public void setShape3D(Shape3D value) 
	{
		this.shape3D = value;
	}

	public Unit getNoTextIn3DScene() 
	{
		return noTextIn3DScene;
	}

	public void setNoTextIn3DScene(Unit value) 
	{
		this.noTextIn3DScene = value;
	}
}

/*
 * Holds the fill and effect settings of a diagram background, parsed from a bg element and written
 * back as dgm:bg markup. parse walks events until the bg end tag in the diagram namespace and
 * assigns one field for each recognised DrawingML fill or effect child. Nothing stops several
 * fills from being set at once. Unset members stay null and are skipped by clone and toString, so
 * an empty instance serialises to an empty bg element, which isEmpty detects.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;

import javax.xml.stream.XMLStreamException;

public class BackgroundFormatting 
{
	/**
	 * Each member is null until its child element is parsed or a setter assigns it, and any
	 * combination may be non-null.
	 */
	private PictureFill pictureFill;
    private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String START_ELEMENT = "bg";

		while (true)
		{
			// The if-else chain tests one child per event and hands the shared reader to the
			// matched child's constructor.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectDag = new EffectDag(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// grpFill and noFill are built with the no-argument constructor, so only their
				// presence is recorded and the reader is not passed to them.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}

			// The loop stops only on a bg end tag in the diagram namespace; a bg end tag in any
			// other namespace does not end it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_ELEMENT) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			// Each pass advances one event, so a repeated child of the same kind overwrites the
			// field set by the earlier one.
			reader.get().next();
		}
	}

	public BackgroundFormatting()
	{
	}

	BackgroundFormatting(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}    

	/**
	 * Every non-null member is replaced by its own clone, so the copy shares no child objects with
	 * this instance; null members stay null.
	 */
	public BackgroundFormatting clone()
    {
		BackgroundFormatting copy = new BackgroundFormatting();

		if (pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}

		if (effectDag != null)
		{
			copy.effectDag = effectDag.clone();
		}

		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}

		if (gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}

		if (groupFill != null)
		{
			copy.groupFill = groupFill.clone();
		}

		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}

		if (patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}

		if (solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}

		return copy;
    }

	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();

		// Children are written in a fixed order: noFill, solidFill, gradFill, blipFill, pattFill,
		// grpFill, effectLst, effectDag. This order does not depend on the order they were read in
		// or on the field order.
		stringValue.append("<dgm:bg>");

		if (noFill != null)
		{
			stringValue.append(noFill.toString());
		}

		if (solidFill != null)
		{
			stringValue.append(solidFill.toString());
		}

		if (gradientFill != null)
		{
			stringValue.append(gradientFill.toString());
		}

		if (pictureFill != null)
		{
			stringValue.append(pictureFill.toString());
		}

		if (patternFill != null)
		{
			stringValue.append(patternFill.toString());
		}

		if (groupFill != null)
		{
			stringValue.append(groupFill.toString());
		}

		if (effectList != null)
		{
			stringValue.append(effectList.toString());
		}

		if (effectDag != null)
		{
			stringValue.append(effectDag.toString());
		}

		stringValue.append("</dgm:bg>");		

		return stringValue.toString();
	}

	/**
	 * Tests a serialised string, not an instance: new BackgroundFormatting().toString() yields
	 * <dgm:bg></dgm:bg> and gives true, while any string containing a child element gives false; a
	 * null value throws NullPointerException from the equals call.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<dgm:bg></dgm:bg>"))
		{
			return true;
		}

		return false;
	}

	public PictureFill getPictureFill()
    {
        return this.pictureFill;
    }

    public void setPictureFill(PictureFill pictureFill)
    {
        this.pictureFill = pictureFill;
    }

	public EffectDag getEffectDag()
    {
        return this.effectDag;
    }

    public void setEffectDag(EffectDag effectDag)
    {
        this.effectDag = effectDag;
    }

	public EffectList getEffectList()
	{
		return this.effectList;
	}

	public void setEffectList(EffectList effectList)
	{
		this.effectList = effectList;
	}

	public GradientFill getGradientFill()
	{
		return this.gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill()
	{
		return this.groupFill;
	}

	public void setGroupFill(GroupFill groupFill)
	{
		this.groupFill = groupFill;
	}

	public NoFill getNoFill()
	{
		return this.noFill;
	}

	public void setNoFill(NoFill noFill)
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill()
	{
		return this.patternFill;
	}

	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}

	public SolidFill getSolidFill()
	{
		return this.solidFill;
	}

	public void setSolidFill(SolidFill solidFill)
	{
		this.solidFill = solidFill;
	}
}

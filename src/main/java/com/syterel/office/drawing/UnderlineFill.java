/*
 * Collects the fill children of a uFill element in the DrawingML main namespace, up to six kinds,
 * and writes them back as markup. parse walks the stream until the closing uFill and creates a
 * fill object for each recognised child. clone deep-copies whichever fills are set, and toString
 * emits them in a fixed order. Nothing stops more than one fill from being set at once.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class UnderlineFill 
{
	/**
	 * Any number of these may be non-null together; a null field means that fill kind was neither
	 * parsed nor set.
	 */
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	
	public UnderlineFill()
	{
		
	}
	
	/**
	 * Package-private, so only code in this package can build one from a stream. No attributes are
	 * read, and the loop simply advances until the uFill end tag.
	 */
	UnderlineFill(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);		
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {		
		String startLocalName = "uFill";
		
		// A repeated child of the same kind overwrites the earlier one. After any child
		// constructor returns, the current event is still checked for the closing uFill before
		// next() advances.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// grpFill and noFill are built without the reader, so the stream is not moved
				// here, and the following next() steps past their start tags.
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
			
			// Only the end of uFill in the main namespace ends the loop; every other event is
			// skipped one at a time.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
    }
	
	/**
	 * Each non-null fill is copied through its own clone, so the copy shares no fill object with
	 * this one.
	 */
	public UnderlineFill clone()
	{
		UnderlineFill copy = new UnderlineFill();
		
		if (pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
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
	
	/**
	 * Fills are written as noFill, solidFill, gradFill, blipFill, pattFill, grpFill regardless of
	 * parse order, each through its own toString under the literal a prefix. With no fill set the
	 * result is <a:uFill></a:uFill>.
	 */
	public String toString()
	{
		String stringValue = "<a:uFill>";
		
		if (noFill != null)
		{
			stringValue = stringValue + noFill.toString();
		}
		
		if (solidFill != null)
		{
			stringValue = stringValue + solidFill.toString();
		}
		
		if (gradientFill != null)
		{
			stringValue = stringValue + gradientFill.toString();
		}
		
		if (pictureFill != null)
		{
			stringValue = stringValue + pictureFill.toString();
		}
		
		if (patternFill != null)
		{
			stringValue = stringValue + patternFill.toString();
		}
		
		if (groupFill != null)
		{
			stringValue = stringValue + groupFill.toString();
		}
		
		stringValue = stringValue + "</a:uFill>";
		
		return stringValue;
	}
	
	public PictureFill getPictureFill()
	{
		return pictureFill;
	}
	
	/**
	 * Setting one fill does not clear the others, so toString writes every non-null fill side by
	 * side.
	 */
	public void setPictureFill(PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
	}	
	
	public GradientFill getGradientFill()
	{
		return gradientFill;
	}
	
	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}	
	
	public GroupFill getGroupFill()
	{
		return groupFill;
	}
	
	public void setGroupFill(GroupFill groupFill)
	{
		this.groupFill = groupFill;
	}	
	
	public NoFill getNoFill()
	{
		return noFill;
	}
	
	public void setNoFill(NoFill noFill)
	{
		this.noFill = noFill;
	}
	
	public PatternFill getPatternFill()
	{
		return patternFill;
	}
	
	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}	
	
	public SolidFill getSolidFill()
	{
		return solidFill;
	}
	
	public void setSolidFill(SolidFill solidFill)
	{
		this.solidFill = solidFill;
	}
}

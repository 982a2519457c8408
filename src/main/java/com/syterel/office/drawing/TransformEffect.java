/*
 * Holds the attributes of a DrawingML xfrm transform effect: skews kx and ky, ratios sx and sy,
 * and shifts tx and ty. The package-private reader constructor copies these from the current start
 * element and skips past any content. clone copies the values, and toString writes a self-closing
 * a:xfrm with only the attributes that differ from their marker values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class TransformEffect 
{
	// Integer.MIN_VALUE and -1 mark values that are not written
	private int horizontalSkew = Integer.MIN_VALUE;
	private int verticalSkew = Integer.MIN_VALUE;
	private int horizontalRatio = -1;
	private int verticalRatio = -1;
	private Unit horizontalShift;
	private Unit verticalShift;

	public TransformEffect()
	{
		
	}
	
	/**
	 * Visible only inside the package. The reader must be on the xfrm start element, and the
	 * constructor leaves it on the matching end element.
	 */
	TransformEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "xfrm";
		
		String horizontalSkewAttribute = reader.get().getAttributeValue(null, "kx");
		String verticalSkewAttribute = reader.get().getAttributeValue(null, "ky");
		String horizontalRatioAttribute = reader.get().getAttributeValue(null, "sx");
		String verticalRatioAttribute = reader.get().getAttributeValue(null, "sy");
		String horizontalShiftAttribute = reader.get().getAttributeValue(null, "tx");
		String verticalShiftAttribute = reader.get().getAttributeValue(null, "ty");
		
		if(horizontalSkewAttribute != null && horizontalSkewAttribute.length() > 0)
		{
			// Values that are not whole numbers throw NumberFormatException. kx="-300000" is
			// stored as -300000 and written back, since only Integer.MIN_VALUE counts as unset.
			this.horizontalSkew = Integer.parseInt(horizontalSkewAttribute);
		}
		
		if(verticalSkewAttribute != null && verticalSkewAttribute.length() > 0)
		{
			this.verticalSkew = Integer.parseInt(verticalSkewAttribute);
		}
		
		if(horizontalRatioAttribute != null && horizontalRatioAttribute.length() > 0)
		{
			// An sx or sy of exactly -1 is indistinguishable from unset and will not be written
			// back.
			this.horizontalRatio = Integer.parseInt(horizontalRatioAttribute);
		}
		
		if(verticalRatioAttribute != null && verticalRatioAttribute.length() > 0)
		{
			this.verticalRatio = Integer.parseInt(verticalRatioAttribute);
		}
		
		if(horizontalShiftAttribute != null && horizontalShiftAttribute.length() > 0)
		{
			// tx and ty go through Unit and are written back via toEnglishMetricUnit; null means
			// the attribute is omitted.
			this.horizontalShift = new Unit(horizontalShiftAttribute);
		}
		
		if(verticalShiftAttribute != null && verticalShiftAttribute.length() > 0)
		{
			this.verticalShift = new Unit(verticalShiftAttribute);
		}
		
		// skip to the closing element
		while(!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		{
			// For a self-closing <a:xfrm/> the end event directly follows the start, so one next()
			// reaches it. Any child elements are stepped over without being read.
			reader.get().next();			
		}
	}
	
	/**
	 * The int fields are copied as values, and the shifts are cloned so the copy does not share
	 * Unit objects with this one.
	 */
	@Override
	public TransformEffect clone()
	{
		TransformEffect copy = new TransformEffect();
		
		copy.horizontalSkew = this.horizontalSkew;
		copy.verticalSkew = this.verticalSkew;
		copy.horizontalRatio = this.horizontalRatio;
		copy.verticalRatio = this.verticalRatio;
		
		if(this.horizontalShift != null)
		{
			copy.horizontalShift = this.horizontalShift.clone();
		}
		
		if(this.verticalShift != null)
		{
			copy.verticalShift = this.verticalShift.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Ratios are written unless they are -1, so a mirrored sx such as -100000 is kept.
		// Skews are written for every value above Integer.MIN_VALUE, negatives included.
		if(this.horizontalRatio != -1)
		{
			attributes = attributes + " sx=\"" + this.horizontalRatio + "\"";
		}
		
		if(this.verticalRatio != -1)
		{
			attributes = attributes + " sy=\"" + this.verticalRatio + "\"";
		}
		
		if(this.horizontalSkew > Integer.MIN_VALUE)
		{
			attributes = attributes + " kx=\"" + this.horizontalSkew + "\"";
		}
		
		if(this.verticalSkew > Integer.MIN_VALUE)
		{
			attributes = attributes + " ky=\"" + this.verticalSkew + "\"";
		}
		
		if(this.horizontalShift != null)
		{
			attributes = attributes + " tx=\"" + this.horizontalShift.toEnglishMetricUnit() + "\"";
		}
		
		if(this.verticalShift != null)
		{
			attributes = attributes + " ty=\"" + this.verticalShift.toEnglishMetricUnit() + "\"";
		}

		// Attributes come out as sx, sy, kx, ky, tx, ty. Example: a new object with only
		// setHorizontalRatio(50000) gives <a:xfrm sx="50000"/>, and with nothing set it gives
		// <a:xfrm/>.
		return "<a:xfrm" + attributes + "/>";
	}

	public int getHorizontalSkew()
	{
		return horizontalSkew;
	}

	/**
	 * Passing Integer.MIN_VALUE removes kx from the output.
	 */
	public void setHorizontalSkew(int horizontalSkew)
	{
		this.horizontalSkew = horizontalSkew;
	}

	public int getVerticalSkew() 
	{
		return verticalSkew;
	}

	public void setVerticalSkew(int verticalSkew)
	{
		this.verticalSkew = verticalSkew;
	}

	public int getHorizontalRatio() 
	{
		return horizontalRatio;
	}

	public void setHorizontalRatio(int horizontalRatio) 
	{
		this.horizontalRatio = horizontalRatio;
	}

	public int getVerticalRatio() 
	{
		return verticalRatio;
	}

	public void setVerticalRatio(int verticalRatio) 
	{
		this.verticalRatio = verticalRatio;
	}

	public Unit getHorizontalShift() 
	{
		return horizontalShift;
	}

	public void setHorizontalShift(Unit horizontalShift) 
	{
		this.horizontalShift = horizontalShift;
	}

	public Unit getVerticalShift() 
	{
		return verticalShift;
	}

	public void setVerticalShift(Unit verticalShift)
	{
		this.verticalShift = verticalShift;
	}	
}

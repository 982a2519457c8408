/*
 * Reads, copies and writes back a DrawingML lnTlToBr line element. The reader constructor takes
 * algn, cap, cmpd and w from the current start element. It then walks the child events, storing
 * fills, dash data, join kind, line ends and extensions until the matching end tag. clone gives
 * the copy its own clones of nested objects, and toString writes the fields back as an a:lnTlToBr
 * element, leaving out every field still at its null, NONE, false or -1 default. The parser and
 * the setters write the same fields, so a line read from a stream can be edited and written out
 * again.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TopLeftToBottomRightBorderLine 
{
	/**
	 * Set when a bevel child is read; toString then writes an empty a:bevel element.
	 */
	private boolean bevelLineJoin;
	private ExtensionList extensionList;
	/**
	 * Filled from the ds children of every custDash element in document order, so several custDash
	 * blocks add to this one list rather than replacing it.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	// -1 means no miter limit is written
	private int miterJoinLimit = -1;
	/**
	 * Records that a miter element was seen even without a lim attribute, so toString can still
	 * write a bare a:miter while miterJoinLimit stays -1.
	 */
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	/**
	 * NONE on this and the other enum fields below means the attribute or element is left out by
	 * toString.
	 */
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Null means no w attribute; otherwise the width is written back through toEnglishMetricUnit.
	 */
	private Unit lineWidth;
	
	/**
	 * Every field keeps its default, so toString of a new object gives just
	 * <a:lnTlToBr></a:lnTlToBr>.
	 */
	public TopLeftToBottomRightBorderLine()
	{
		
	}

	/**
	 * The reader must be positioned on the lnTlToBr start element, because parse reads the
	 * attributes from the current event. The constructor returns with the reader on the matching
	 * end element.
	 */
	public TopLeftToBottomRightBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Both values are used only by the end test that stops the loop; the child tests spell out
		// the namespace inline.
		String startLocalName = "lnTlToBr";
	    String startNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
		
		String strokeAlignmentAttribute = reader.get().getAttributeValue(null, "algn");
		String capAttribute = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeAttribute = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthAttribute = reader.get().getAttributeValue(null, "w");
		
		// Absent or empty attributes keep the NONE or null defaults, so toString does not write
		// them back.
		if(strokeAlignmentAttribute != null && strokeAlignmentAttribute.length() > 0)
		{
			this.strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentAttribute);
		}
		
		if(capAttribute != null && capAttribute.length() > 0)
		{
			this.cap = DrawingEnumUtil.parseLineCap(capAttribute);
		}
		
		if(compoundLineTypeAttribute != null && compoundLineTypeAttribute.length() > 0)
		{
			this.compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeAttribute);
		}
		
		if(lineWidthAttribute != null && lineWidthAttribute.length() > 0)
		{
			this.lineWidth = new Unit(lineWidthAttribute);
		}
		
		// Each pass tests the current event once and hands a known child to its handler. It then
		// checks for the closing lnTlToBr before advancing. A repeated child of the same kind
		// replaces the earlier object, and unknown elements are passed over.
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.bevelLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{			
				// Starts on the custDash start element itself and advances until the custDash end;
				// an empty custDash adds nothing. The outer loop then sees the custDash end, finds
				// it is not lnTlToBr, and moves on.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// DashStop is built from the reader while it is on the ds start element.
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals(startNamespace))
					{
						break;
					}
					
					reader.get().next();
				}			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Set before lim is read, so a miter without lim is still kept.
				miterPresent = true;
				
				String miterJoinLimitAttribute = reader.get().getAttributeValue(null, "lim");
				if(miterJoinLimitAttribute != null && miterJoinLimitAttribute.length() > 0)
				{
					// A lim that is not a whole number makes Integer.parseInt throw
					// NumberFormatException out of the constructor. Example: lim="800000" stores
					// 800000, and toString writes <a:miter lim="800000"/>.
					miterJoinLimit = Integer.parseInt(miterJoinLimitAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// NoFill is created without the reader, so nothing is read from this element.
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// A prstDash without val leaves NONE, and toString then drops the element.
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.roundLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// The end test runs after the dispatch so the closing tag is caught before next()
			// moves past it. Only lnTlToBr in the main DrawingML namespace stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespace))
			{
				break;
			}
			
			reader.get().next();			
	    }
	}
	
	/**
	 * Enums and primitives are copied as values. Each non-null nested object and each dash stop is
	 * cloned rather than shared with this object.
	 */
	@Override
	public TopLeftToBottomRightBorderLine clone()
	{
		TopLeftToBottomRightBorderLine copy = new TopLeftToBottomRightBorderLine();
		copy.strokeAlignment = this.strokeAlignment;
		copy.cap = this.cap;
		copy.compoundLineType = this.compoundLineType;
		
		if(this.lineWidth != null)
		{
			copy.lineWidth = lineWidth.clone();
		}
		
		copy.bevelLineJoin = this.bevelLineJoin;
		
		
		// copy.dashStops is the fresh list from the field initialiser, so the cloned stops are
		// appended to it one at a time.
		for(DashStop dashStop : this.dashStops)
		{
			copy.dashStops.add(dashStop.clone());
		}
		
		if(this.gradientFill != null)
		{
			copy.gradientFill = this.gradientFill.clone();
		}
		
		if(this.headEnd != null)
		{
			copy.headEnd = this.headEnd.clone();
		}
		
		copy.miterJoinLimit = this.miterJoinLimit;
		copy.miterPresent = this.miterPresent;

		if(this.noFill != null)
		{
			copy.noFill = this.noFill.clone();
		}
		
		if(this.patternFill != null)
		{
			copy.patternFill = this.patternFill.clone();
		}
		
		copy.presetLineDash = this.presetLineDash;
		copy.roundLineJoin = this.roundLineJoin;

		if(this.solidFill != null)
		{
			copy.solidFill = this.solidFill.clone();
		}
		
		if(this.tailEnd != null)
		{
			copy.tailEnd = this.tailEnd.clone();
		}
		
		if(this.extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	/**
	 * Builds the XML by concatenation in a fixed order: attributes w, cap, cmpd and algn, then the
	 * fill, dash, join, head end, tail end and extLst children. Keep that child order when adding
	 * output, since DrawingML line properties list their children in that sequence.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(this.lineWidth != null)
		{
			attributes = attributes + " w=\"" + this.lineWidth.toEnglishMetricUnit() + "\"";
		}
		
		if(this.cap != LineCap.NONE)
		{
			// DrawingEnumUtil.parseLineCap is overloaded: given the enum it returns the attribute
			// text, the reverse of the call in parse. The same holds for the other DrawingEnumUtil
			// calls below.
			attributes = attributes + " cap=\"" + DrawingEnumUtil.parseLineCap(this.cap) + "\"";
		}
		
		if(this.compoundLineType != CompoundLineType.NONE)
		{
			attributes = attributes + " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(this.compoundLineType) + "\"";
		}
		
		if(this.strokeAlignment != PenAlignmentType.NONE)
		{
			attributes = attributes + " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(this.strokeAlignment) + "\"";
		}
		
		String stringValue = "<a:lnTlToBr" + attributes + ">";
		
		// Each fill that is set is written. Setting one fill does not clear another, so a line can
		// come out with more than one fill element.
		if(this.noFill != null)
		{
			stringValue = stringValue + this.noFill.toString();
		}
		
		if(this.solidFill != null)
		{
			stringValue = stringValue + this.solidFill.toString();
		}
		
		if(this.gradientFill != null)
		{
			stringValue = stringValue + this.gradientFill.toString();
		}
		
		if(this.patternFill != null)
		{
			stringValue = stringValue + this.patternFill.toString();
		}
		
		if(this.presetLineDash != PresetLineDash.NONE)
		{
			stringValue = stringValue + "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(this.presetLineDash) + "\"/>";
		}
		
		// Dash stops are wrapped in a single custDash even when they came from several custDash
		// blocks on input.
		if(this.dashStops.size() > 0)
		{
			stringValue = stringValue + "<a:custDash>";
			
			for(int i = 0; i < dashStops.size(); i++)
			{
				stringValue = stringValue + this.dashStops.get(i).toString();
			}
			
			stringValue = stringValue + "</a:custDash>";
		}
		
		if(this.roundLineJoin)
		{
			stringValue = stringValue + "<a:round/>";
		}
		
		if(this.bevelLineJoin)
		{
			stringValue = stringValue + "<a:bevel/>";
		}
		
		// A limit above -1 takes precedence over the presence flag. With lim absent or negative
		// but miterPresent true, a bare a:miter is written. Example: setMiterJoinLimit(0) on a new
		// object writes <a:miter lim="0"/>.
		if(this.miterJoinLimit > -1)
		{
			 stringValue = stringValue + "<a:miter lim=\"" + this.miterJoinLimit + "\"/>";
		}
		else if(this.miterPresent)
		{
			stringValue = stringValue + "<a:miter/>";
		}
		
		if(this.headEnd != null)
		{
			stringValue = stringValue + this.headEnd.toString();
		}
		
		if(this.tailEnd != null)
		{
			stringValue = stringValue + this.tailEnd.toString();
		}
		
		if(this.extensionList != null)
		{
			// The extension list writes itself under the a:extLst name passed here.
			stringValue = stringValue + this.extensionList.toXml("a:extLst");
		}
		
		stringValue = stringValue + "</a:lnTlToBr>";
		
		return stringValue;
	}

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public PenAlignmentType getStrokeAlignment() 
	{
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType strokeAlignment)
	{
		this.strokeAlignment = strokeAlignment;
	}

	public LineCap getCap() 
	{
		return cap;
	}

	public void setCap(LineCap cap) 
	{
		this.cap = cap;
	}

	public CompoundLineType getCompoundLineType() 
	{
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) 
	{
		this.compoundLineType = compoundLineType;
	}

	public Unit getLineWidth() 
	{
		return lineWidth;
	}

	public void setLineWidth(Unit lineWidth) 
	{
		this.lineWidth = lineWidth;
	}

	public boolean isBevelLineJoin() 
	{
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) 
	{
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * Returns the live list, not a copy. There is no setter, so callers add or remove stops on
	 * this list directly.
	 */
	public List<DashStop> getDashStops() 
	{
		return dashStops;
	}

	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) 
	{
		this.gradientFill = gradientFill;
	}

	public HeadEnd getHeadEnd() 
	{
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) 
	{
		this.headEnd = headEnd;
	}

	public int getMiterJoinLimit() 
	{
		return miterJoinLimit;
	}

	/**
	 * Does not touch miterPresent. Setting -1 hides the limit, and a bare miter then appears only
	 * if one was parsed or cloned.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) 
	{
		this.miterJoinLimit = miterJoinLimit;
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

	public PresetLineDash getPresetLineDash() 
	{
		return presetLineDash;
	}

	public void setPresetLineDash(PresetLineDash presetLineDash) 
	{
		this.presetLineDash = presetLineDash;
	}

	public boolean isRoundLineJoin() 
	{
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin) 
	{
		this.roundLineJoin = roundLineJoin;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	public TailEnd getTailEnd() 
	{
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) 
	{
		this.tailEnd = tailEnd;
	}	
}

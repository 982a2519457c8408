/*
 * Reads a DrawingML right-border line element ("lnR") from a StAX-style reader and writes it back
 * out as an "a:lnR" XML fragment. The reading constructor takes the attributes from the current
 * start element, then walks the stream and stores each recognised child (fills, dashes, joins,
 * line ends, extension list) in a field until the lnR end tag. Unset fields keep sentinel values
 * (NONE enums, -1 miter limit, null objects, empty dash list), and toString treats these as absent
 * and omits them. clone copies every field, calling clone() on each nested object.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RightBorderLine 
{
	/**
	 * Each enum starts as NONE, meaning the attribute was not given; toString skips NONE values,
	 * so a default instance writes just "<a:lnR></a:lnR>".
	 */
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Stays null when "w" is missing or empty; toString then omits the w attribute.
	 */
	private Unit lineWidth;
	
	private boolean bevelLineJoin;
	/**
	 * Holds the ds children of custDash in document order. The list is never replaced, and
	 * getDashStops hands out this same list, so callers edit it in place.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no "lim" was read. miterPresent separately records that a miter element appeared,
	 * so toString can still write a bare miter when no limit was given.
	 */
	private int miterJoinLimit = -1;
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	private ExtensionList extensionList;
	
	public RightBorderLine()
	{	
	}

	/**
	 * The reader must already be positioned on the lnR start element, because parse reads the
	 * attributes from the current event before advancing.
	 */
	public RightBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Each pass tests the current event against every known child name in the DrawingML namespace,
	 * then tests for the lnR end tag, and only then advances. Child objects are built from the
	 * same reader at its current position. Unknown elements are passed over.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "lnR";
		String startNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
		
		// The attributes are fetched first, because getAttributeValue applies to the current start
		// element and the loop below moves the reader away from it.
		String strokeAlignmentAttribue = reader.get().getAttributeValue(null, "algn");
		String capAttribute = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeAttribute = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthAttrbiute = reader.get().getAttributeValue(null, "w");

		// A missing or empty attribute leaves the NONE default in place rather than being parsed.
		if(strokeAlignmentAttribue != null && strokeAlignmentAttribue.length() > 0)
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentAttribue);
		}

		if(capAttribute != null && capAttribute.length() > 0)
		{
			cap = DrawingEnumUtil.parseLineCap(capAttribute);
		}

		if(compoundLineTypeAttribute != null && compoundLineTypeAttribute.length() > 0)
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeAttribute);
		}

		if(lineWidthAttrbiute != null && lineWidthAttrbiute.length() > 0)
		{
			lineWidth = new Unit(lineWidthAttrbiute);
		}

		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}			
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Scans forward inside custDash and collects a DashStop for every ds start
				// element; any other content is skipped until the custDash end tag.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}
					
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals(startNamespace))
					{
						break;
					}
					
					// When this loop breaks, the reader sits on the custDash end event. The outer
					// loop then matches no branch there and advances past it.
					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Set even when "lim" is absent, so a bare miter element survives a round trip.
				miterPresent = true;
				
				String miterJoinLimitAttribute = reader.get().getAttributeValue(null, "lim");
				
				if(miterJoinLimitAttribute != null && miterJoinLimitAttribute.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for non-integer text, and
					// nothing here catches it, so the whole parse fails.
					miterJoinLimit = Integer.parseInt(miterJoinLimitAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// No attributes or content are read for noFill; an empty NoFill object only
				// records that the element was present.
				noFill = new NoFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// If val is missing or empty, presetLineDash stays NONE, and toString will not
				// write prstDash at all.
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				roundLineJoin = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// The end test comes after the child checks and before next(), so the method returns
			// with the reader still on the lnR end event and the caller continues from there.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespace))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Enums, booleans and the miter int are copied directly. Each non-null nested object is copied
	 * through its own clone(), and the dash stops are cloned one by one into the new instance's
	 * own list.
	 */
	@Override
	public RightBorderLine clone()
	{
		RightBorderLine clone = new RightBorderLine();       
		clone.strokeAlignment = this.strokeAlignment;
		clone.cap = this.cap;
		clone.compoundLineType = this.compoundLineType;
		
		if(this.lineWidth != null)
		{
			clone.lineWidth = this.lineWidth.clone();
		}
		
		clone.bevelLineJoin = this.bevelLineJoin;
		
		for(DashStop dashStop : this.dashStops)
		{
			clone.dashStops.add(dashStop.clone());
		}
		
		if(this.gradientFill != null)
		{
			clone.gradientFill = this.gradientFill.clone();
		}
		
		if(this.headEnd != null)
		{
			clone.headEnd = this.headEnd.clone();
		}
		
		clone.miterJoinLimit = this.miterJoinLimit;
		clone.miterPresent = this.miterPresent;
		
		if(this.noFill != null)
		{
			clone.noFill = this.noFill.clone();
		}
		
		if(this.patternFill != null)
		{
			clone.patternFill = this.patternFill.clone();
		}
		
		clone.presetLineDash = this.presetLineDash;
		clone.roundLineJoin = this.roundLineJoin;
		
		if(this.solidFill != null)
		{
			clone.solidFill = this.solidFill.clone();
		}
		
		if(this.tailEnd != null)
		{
			clone.tailEnd = this.tailEnd.clone();
		}
		
		if(this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}
		
		return clone;
	}
	
	/**
	 * Builds the XML by string concatenation in a fixed order: attributes w, cap, cmpd, algn, then
	 * children noFill, solidFill, gradFill, pattFill, prstDash, custDash, round, bevel, miter,
	 * headEnd, tailEnd, extLst. Only fields holding non-sentinel values are written.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(lineWidth != null)
		{
			// The width is always written through toEnglishMetricUnit, whatever form the parsed
			// "w" text had.
			attributes = attributes + " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}
		
		if(cap != LineCap.NONE)
		{
			// This parseLineCap overload takes the enum and returns the attribute text, the
			// reverse of the one used while parsing.
			attributes = attributes + " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}
		
		if(compoundLineType != CompoundLineType.NONE)
		{
			attributes = attributes + " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}
		
		if(strokeAlignment != PenAlignmentType.NONE)
		{
			attributes = attributes + " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}
		
		String stringValue = "<a:lnR" + attributes + ">";
		
		if(noFill != null)
		{
			stringValue += noFill.toString();
		}
		
		if(solidFill != null)
		{
			stringValue += solidFill.toString();
		}
		
		if(gradientFill != null)
		{
			stringValue += gradientFill.toString();
		}
		
		if(patternFill != null)
		{
			stringValue += patternFill.toString();
		}
		
		if(presetLineDash != PresetLineDash.NONE)
		{
			stringValue += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}
		
		// custDash is written only when at least one dash stop exists, so an empty custDash read
		// from input is dropped on output.
		if(dashStops.size() > 0)
		{
			stringValue += "<a:custDash>";
			
			for(int i = 0; i < dashStops.size(); i++)
			{
				stringValue += dashStops.get(i).toString();
			}
			
			stringValue += "</a:custDash>";
		}

		if(roundLineJoin)
		{
			stringValue += "<a:round/>";
		}
		
		if(bevelLineJoin)
		{
			stringValue += "<a:bevel/>";
		}
		
		// A limit takes precedence over the bare form. For example, miterJoinLimit 800000 writes
		// <a:miter lim="800000"/>. With -1 and miterPresent true, it writes <a:miter/>. Zero
		// counts as a limit and writes lim="0".
		if(miterJoinLimit > -1)
		{
			stringValue += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}
		else if(miterPresent)
		{
			stringValue += "<a:miter/>";
		}
		
		if(headEnd != null)
		{
			stringValue += headEnd.toString();
		}
		
		if(tailEnd != null)
		{
			stringValue += tailEnd.toString();
		}
		
		if(extensionList != null)
		{
			// The extension list serialises itself from the qualified element name it is given.
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:lnR>";
		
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
	 * Returns the internal list itself, not a copy; there is no setter, so edits go through this
	 * list.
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
	 * Any negative value is treated as absent by toString, which then writes a bare miter only if
	 * miterPresent is true.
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

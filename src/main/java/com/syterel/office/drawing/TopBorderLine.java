/*
 * Models a DrawingML lnT line definition. The reader constructor fills the fields from the current
 * start tag's attributes and from its child elements, and toString writes them back as an a:lnT
 * element. Enum fields use NONE, the miter limit uses -1 and object fields use null to mean not
 * set, so output skips anything absent. Most child elements are parsed by their own classes, which
 * share the same reader. clone builds an independent copy by cloning each child object. The reader
 * must be on the lnT start tag when parsing begins, and it is left on the matching end tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TopBorderLine
{
	/**
	 * Written through toXml with the element name a:extLst, as the last child before the closing
	 * tag.
	 */
	private ExtensionList extensionList;
	private PenAlignmentType strokeAlignment;
	private LineCap cap;
	private CompoundLineType compoundLineType;

	/**
	 * Null means no w attribute. The value is parsed by Unit from the attribute text and written
	 * back in the form given by toEnglishMetricUnit.
	 */
	private Unit lineWidth;

	/**
	 * Set only by an empty bevel child. It is independent of roundLineJoin, so both flags can be
	 * true and both elements are then written.
	 */
	private boolean bevelLineJoin;
	/**
	 * Kept in document order, and duplicates are kept as well. A non-empty list is wrapped in one
	 * a:custDash element on output.
	 */
	private List<DashStop> dashStops;

	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * A value of -1 means no lim was read. Example: <a:miter lim="800000"/> stores 800000 and
	 * writes it back with lim, while <a:miter/> keeps -1.
	 */
	private int miterJoinLimit;
	/**
	 * Records that a miter element appeared even without lim, so a bare <a:miter/> is written
	 * back. No setter exists, so only parse and clone change it.
	 */
	private boolean miterPresent;
	/**
	 * The fill fields are separate, and more than one can be non-null at once. toString writes
	 * every fill that is set.
	 */
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;

	/**
	 * Sets the same defaults as the reader constructor. clone relies on this for an empty dash
	 * stop list it can append to.
	 */
	public TopBorderLine()
	{
		this.dashStops = new ArrayList<DashStop>();
		this.presetLineDash = PresetLineDash.NONE;
		this.miterJoinLimit = -1;
		this.strokeAlignment = PenAlignmentType.NONE;
		this.cap = LineCap.NONE;
		this.compoundLineType = CompoundLineType.NONE;
	}
	
	/**
	 * Defaults must match the no-argument constructor, because parse only overwrites fields whose
	 * attributes or children actually appear.
	 */
	public TopBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.dashStops = new ArrayList<DashStop>();
		this.presetLineDash = PresetLineDash.NONE;
		this.miterJoinLimit = -1;
		this.strokeAlignment = PenAlignmentType.NONE;
		this.cap = LineCap.NONE;
		this.compoundLineType = CompoundLineType.NONE;
		

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endElementName = "lnT";
		String endElementNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";

		// The attributes are read before the loop calls next(), while the current event is still
		// the lnT start tag that owns them.
		String strokeAlignmentValue = reader.get().getAttributeValue(null, "algn");
		String capValue = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeValue = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthValue = reader.get().getAttributeValue(null, "w");
		
		if(strokeAlignmentValue != null && strokeAlignmentValue.length() > 0)
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentValue);
		}
		
		if(capValue != null && capValue.length() > 0)
		{
			cap = DrawingEnumUtil.parseLineCap(capValue);
		}
		
		if(compoundLineTypeValue != null && compoundLineTypeValue.length() > 0)
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeValue);
		}
		
		if(lineWidthValue != null && lineWidthValue.length() > 0)
		{
			lineWidth = new Unit(lineWidthValue);
		}		
		
		// Each branch matches a start tag in the DrawingML main namespace. A repeated child
		// replaces the earlier value, except dash stops, which accumulate. Unmatched events are
		// simply passed over by next().
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bevelLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Scans the custDash children until its own end tag, handing each ds start tag to
				// DashStop. The outer loop then resumes at that end tag and advances past it.
				while(true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds")
							&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
					{
						// DashStop reads from the shared reader, so the inner loop continues from
						// wherever it leaves the stream.
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}
					
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals(endElementNamespace))
					{
						break;
					}		
					
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				headEnd = new HeadEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The flag is set even when lim is missing or empty, so a miter element without a
				// limit still round-trips.
				miterPresent = true;
				String limValue = reader.get().getAttributeValue(null, "lim");
				
				if(limValue != null && limValue.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for non-numeric text, and the
					// exception is not caught here.
					miterJoinLimit = Integer.parseInt(limValue);
				}
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Built without the reader, so nothing inside noFill is consumed. The loop's
				// next() moves on from the start tag.
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				String valValue = reader.get().getAttributeValue(null, "val");
				
				if (valValue != null && valValue.length() > 0)
				{
					// An empty or missing val leaves presetLineDash at NONE, so no prstDash is
					// written back.
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				roundLineJoin = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tailEnd = new TailEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// The end check runs after the dispatch on the same event. Breaking here leaves the
			// reader on the lnT end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endElementName)
					&& reader.get().getNamespaceURI().equals(endElementNamespace))
			{
				break;
			}
			reader.get().next();
		}
	}

	@Override
	public TopBorderLine clone()
	{
		TopBorderLine border = new TopBorderLine();
		
		// Enums and primitives are copied directly. Every non-null child object is cloned, so the
		// copy can be changed without affecting this instance.
		border.strokeAlignment = strokeAlignment;
		border.cap = cap;
		border.compoundLineType = compoundLineType;
		
		if(lineWidth != null)
		{
			border.lineWidth = lineWidth.clone();
		}
		
		border.bevelLineJoin = bevelLineJoin;
		
		// Each dash stop is cloned into the empty list that the no-argument constructor created.
		for(DashStop item : dashStops)
		{
			border.dashStops.add(item.clone());
		}
		
		if(gradientFill != null)
		{
			border.gradientFill = gradientFill.clone();
		}
		
		if(headEnd != null)
		{
			border.headEnd = headEnd.clone();
		}
		
		border.miterJoinLimit = miterJoinLimit;
		// miterPresent has no setter, so clone is the only way besides parse to carry it over.
		border.miterPresent = miterPresent;
		
		if(noFill != null)
		{
			border.noFill = noFill.clone();
		}
		
		if(patternFill != null)
		{
			border.patternFill = patternFill.clone();
		}
		
		border.presetLineDash = presetLineDash;
		border.roundLineJoin = roundLineJoin;
		
		if(solidFill != null)
		{
			border.solidFill = solidFill.clone();
		}
		
		if(tailEnd != null)
		{
			border.tailEnd = tailEnd.clone();
		}
		
		if(extensionList != null)
		{
			border.extensionList = extensionList.clone();
		}
		
		return border;
	}

	@Override
	public String toString()
	{
		String prefix = "a";
		String elementName = "lnT";

		String xml = "";

		String attributes = "";
		
		// Attributes are written in the order w, cap, cmpd, algn. Any attribute that is null or
		// NONE is skipped.
		if (lineWidth != null)
		{
			attributes += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}
		
		if(cap != LineCap.NONE)
		{
			attributes += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}
		
		if(compoundLineType != CompoundLineType.NONE)
		{
			attributes += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}
		
		if(strokeAlignment != PenAlignmentType.NONE)
		{
			attributes += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}

		// The open and close tags are always written, so a line with nothing set still yields
		// <a:lnT></a:lnT>.
		xml += "<" + prefix + ":" + elementName + attributes + ">";

		// Children are written in a fixed order: fills, dash, join, ends, then extensions. Every
		// fill that is set is included.
		if(noFill != null)
		{
			xml += noFill.toString();
		}
		
		if(solidFill != null)
		{
			xml += solidFill.toString();
		}
		
		if(gradientFill != null)
		{
			xml += gradientFill.toString();
		}
		
		if(patternFill != null)
		{
			xml += patternFill.toString();
		}
		
		if(presetLineDash != PresetLineDash.NONE)
		{
			xml += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}
		
		// An empty list produces no custDash element at all, not an empty one.
		if(dashStops.size() > 0)
		{
			xml += "<a:custDash>";
			
			for(int i=0; i<dashStops.size(); i++)
			{
				xml += dashStops.get(i).toString();
			}
			
			xml += "</a:custDash>";
		}
		
		if(roundLineJoin)
		{
			xml += "<a:round/>";
		}
		
		if(bevelLineJoin)
		{
			xml += "<a:bevel/>";
		}
		
		// A limit of zero or more takes priority and is written with lim. Only when it is -1 or
		// lower does a recorded bare miter produce <a:miter/>. If neither applies, no miter is
		// written.
		if(miterJoinLimit > -1)
		{
			xml += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}
		else if(miterPresent)
		{
			xml += "<a:miter/>";
		}		

		if(headEnd != null)
		{
			xml += headEnd.toString();
		}
		
		if(tailEnd != null)
		{
			xml += tailEnd.toString();
		}
		
		if (extensionList != null)
		{
			// Unlike the other children, the extension list is given its element name by the
			// caller.
			xml += extensionList.toXml("a:extLst");
		}
		
		xml += "</" + prefix + ":" + elementName + ">";

		return xml;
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
	 * Returns the live internal list, not a copy. Since there is no setter, callers add or remove
	 * dash stops through it, and those changes show up in toString and clone.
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
	 * A value below zero suppresses lim. A miter is then written only if one was parsed without a
	 * limit.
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

/*
 * Models a DrawingML line whose element is a:lnB. It holds the width, cap, compound type and
 * alignment attributes, plus child fills, dash settings, line joins, end decorations and an
 * extension list. The reader constructor reads the attributes, then walks the children until the
 * lnB end tag. Along the way it hands fill, end and extension elements to their own parsing
 * constructors and records flags and values for the simpler ones. clone deep-copies each child
 * object and the dash-stop list, and toString writes the attributes and children back as XML in a
 * fixed order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BottomBorderLine {

	/**
	 * Set by an a:bevel child and written back as an empty a:bevel tag.
	 */
	private boolean bevelLineJoin;
	private ExtensionList extensionList;
	/**
	 * Dash stops from a:custDash, kept in document order with duplicates retained; an empty list
	 * means no custDash is written.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no miter limit was read; toString writes lim only when the value is above -1, so 0
	 * and any positive number are kept.
	 */
	private int miterJoinLimit = -1;
	/**
	 * Records a miter element even when it has no lim attribute, so a bare a:miter survives a
	 * round trip.
	 */
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	/**
	 * NONE stands for no prstDash child; the cap, compound type and alignment enums below use the
	 * same NONE default, and toString omits each of them while it holds NONE.
	 */
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	private Unit lineWidth;
	
	public BottomBorderLine() {
		
	}

	public BottomBorderLine(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "lnB".intern();

		// A missing or empty attribute keeps the field's default (NONE or null), so it is omitted
		// again on output.
		String alignmentStr = reader.get().getAttributeValue(null, "algn");
		String capStr = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeStr = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthStr = reader.get().getAttributeValue(null, "w");

		if (alignmentStr != null && alignmentStr.length() > 0) {
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(alignmentStr);
		}

		if (capStr != null && capStr.length() > 0) {
			cap = DrawingEnumUtil.parseLineCap(capStr);
		}

		if (compoundLineTypeStr != null && compoundLineTypeStr.length() > 0) {
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeStr);
		}

		if (lineWidthStr != null && lineWidthStr.length() > 0) {
			lineWidth = new Unit(lineWidthStr);
		}

		// Each pass checks the current event against the known child start tags and then against
		// the lnB end tag before advancing; events that match none of them are stepped over one at
		// a time.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				bevelLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The inner loop gathers every ds start tag until the custDash end tag, and the
				// outer loop then advances past that end tag.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// These child constructors take the shared reader and continue from its current
				// position, so the outer loop resumes wherever each of them leaves it.
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				headEnd = new HeadEnd(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Example: <a:miter lim="800000"/> sets the flag and a limit of 800000, which is
				// written back the same way; <a:miter/> sets only the flag and is written back as
				// <a:miter/>.
				miterPresent = true;

				String lim = reader.get().getAttributeValue(null, "lim");

				if (lim != null && lim.length() > 0) {
					miterJoinLimit = Integer.parseInt(lim);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// No attributes are read for noFill, so an empty NoFill is created without passing
				// the reader.
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Only the val attribute is read; a missing or empty one leaves presetLineDash at
				// NONE, and the prstDash tag is then dropped on output.
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0) {
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(val);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				roundLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tailEnd = new TailEnd(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst".intern()) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// The loop stops only at the lnB end tag in the DrawingML main namespace and leaves
			// the reader on it for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(currentNodeName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies the enums, flags and miter limit by value, and calls clone on each non-null child and
	 * on every dash stop rather than sharing the references.
	 */
	public BottomBorderLine clone(){
		BottomBorderLine bottomBorderLine = new BottomBorderLine();
		
		bottomBorderLine.strokeAlignment = strokeAlignment;
		bottomBorderLine.cap = cap;
		bottomBorderLine.compoundLineType = compoundLineType;
		
		if(lineWidth != null) {
			bottomBorderLine.lineWidth = lineWidth.clone();
		}
		
		bottomBorderLine.bevelLineJoin = bevelLineJoin;
		
		// The copy's dashStops is a fresh list from the field initializer, so the cloned stops are
		// appended in the same order as the originals.
		for(DashStop dashStop : dashStops) {
			bottomBorderLine.dashStops.add(dashStop.clone());
		}
		
		if(gradientFill != null) {
			bottomBorderLine.gradientFill = gradientFill.clone();
		}
		
		if(headEnd != null) {
			bottomBorderLine.headEnd = headEnd.clone();
		}
		
		bottomBorderLine.miterJoinLimit = miterJoinLimit;
		bottomBorderLine.miterPresent = miterPresent;
		
		if(noFill != null) {
			bottomBorderLine.noFill = noFill.clone();
		}
		
		if(patternFill != null) {
			bottomBorderLine.patternFill = patternFill.clone();
		}
		
		bottomBorderLine.presetLineDash = presetLineDash;
		bottomBorderLine.roundLineJoin = roundLineJoin;
		
		if(solidFill != null) {
			bottomBorderLine.solidFill = solidFill.clone();
		}
		
		if(tailEnd != null) {
			bottomBorderLine.tailEnd = tailEnd.clone();
		}
		
		if(extensionList != null) {
			bottomBorderLine.extensionList = extensionList.clone();
		}
		
		return bottomBorderLine;
	}
	
	public String toString() {
		String str = "";
		
		// Attributes come out in the order w, cap, cmpd, algn, each only when set; the tag is then
		// opened rather than self-closed because children follow.
		if (lineWidth != null) {
			str += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}

		if (cap != LineCap.NONE) {
			str += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}

		if (compoundLineType != CompoundLineType.NONE) {
			str += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}

		if (strokeAlignment != PenAlignmentType.NONE) {
			str += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}
		
		str = "<a:lnB" + str + ">";
		
		// Each non-null fill is written, in the order noFill, solidFill, gradFill, pattFill;
		// nothing here limits the output to one fill.
		if (noFill != null) {
			str += noFill.toString();
		}
		
		if (solidFill != null) {
			str += solidFill.toString();
		}
		
		if (gradientFill != null) {
			str += gradientFill.toString();
		}
		
		if (patternFill != null) {
			str += patternFill.toString();
		}
		
		// The dash settings follow the fills: prstDash when a preset is set, then custDash
		// wrapping every stop when the list is not empty.
		if (presetLineDash != PresetLineDash.NONE) {
			str += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}
		
		if (dashStops.size() > 0) {
			str += "<a:custDash>";
			
			for (int i = 0; i < dashStops.size(); i++) {
				str += dashStops.get(i).toString();
			}
			
			str += "</a:custDash>";
		}
		
		// The join flags follow as empty tags, round before bevel, and both are written if both
		// are set.
		if (roundLineJoin) {
			str += "<a:round/>";
		}
		
		if (bevelLineJoin) {
			str += "<a:bevel/>";
		}
		
		// A limit above -1 takes precedence over the plain flag, so a limit set through
		// setMiterJoinLimit is written even when miterPresent is false.
		if (miterJoinLimit > -1) {
			str += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		} else if (miterPresent) {
			str += "<a:miter/>";
		}
		
		// The head end, the tail end and then the extension list, written under the a:extLst name,
		// close the children before the lnB end tag.
		if (headEnd != null) {
			str += headEnd.toString();
		}
		
		if (tailEnd != null) {
			str += tailEnd.toString();
		}

		if(extensionList != null) {
			str += extensionList.toXml("a:extLst");
		}
		
		str += "</a:lnB>";
		
		return str;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public PenAlignmentType getStrokeAlignment() {
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType strokeAlignment) {
		this.strokeAlignment = strokeAlignment;
	}

	public LineCap getCap() {
		return cap;
	}

	public void setCap(LineCap cap) {
		this.cap = cap;
	}

	public CompoundLineType getCompoundLineType() {
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) {
		this.compoundLineType = compoundLineType;
	}

	public Unit getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Unit lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isBevelLineJoin() {
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) {
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * Returns the live list, which has no setter; callers add or remove stops through it, and
	 * toString and clone see those changes.
	 */
	public List<DashStop> getDashStops() {
		return dashStops;
	}

	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	public HeadEnd getHeadEnd() {
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) {
		this.headEnd = headEnd;
	}

	public int getMiterJoinLimit() {
		return miterJoinLimit;
	}

	/**
	 * A value of -1 or less drops the lim attribute, leaving a bare a:miter only if miterPresent
	 * is set.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) {
		this.miterJoinLimit = miterJoinLimit;
	}

	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	public PresetLineDash getPresetLineDash() {
		return presetLineDash;
	}

	/**
	 * Setting NONE removes the prstDash tag from the toString output.
	 */
	public void setPresetLineDash(PresetLineDash presetLineDash) {
		this.presetLineDash = presetLineDash;
	}

	public boolean isRoundLineJoin() {
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin) {
		this.roundLineJoin = roundLineJoin;
	}

	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}

	public TailEnd getTailEnd() {
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) {
		this.tailEnd = tailEnd;
	}

}

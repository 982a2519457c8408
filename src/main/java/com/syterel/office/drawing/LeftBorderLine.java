/*
 * Models an a:lnL line element: parse reads its four attributes and its child elements from a StAX
 * stream into fields, clone builds a copy, and toString writes the element back as XML text. The
 * enum attributes and the preset dash start at NONE, the miter limit at -1, the object parts at
 * null and the join flags at false, and toString omits any part left at that value.
 * DrawingEnumUtil converts between attribute strings and enums in both directions, so parse and
 * toString use matching text for those values. Each fill child has its own field, and the fill
 * fields do not exclude one another.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class LeftBorderLine {
	private ExtensionList extensionList;
	/**
	 * NONE means the attribute was absent or unset; toString skips algn, cap and cmpd while they
	 * hold NONE.
	 */
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	private Unit lineWidth;
	private boolean bevelLineJoin;
	/**
	 * Filled in document order from the a:ds children of a:custDash; there is no setter, and
	 * getDashStops hands out this same list.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no lim value; a parsed lim is kept as given.
	 */
	private int miterJoinLimit = -1;
	/**
	 * Set when an a:miter element is read, so an a:miter without lim can still be written back as
	 * a bare <a:miter/>.
	 */
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;

	public LeftBorderLine() {

	}

	/**
	 * Reads from the reader's current event, which must be the a:lnL start element because the
	 * attributes are taken from it.
	 */
	public LeftBorderLine(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String strokeAlignmentAttribute = reader.get().getAttributeValue(null, "algn");
		String capAttribute = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeAttribute = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthAttribute = reader.get().getAttributeValue(null, "w");

		// Each attribute is converted only when present and non-empty, so an absent or empty one
		// keeps the default; w is passed to the Unit constructor as it stands.
		if (strokeAlignmentAttribute != null && strokeAlignmentAttribute.length() > 0) {
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentAttribute);
		}

		if (capAttribute != null && capAttribute.length() > 0) {
			cap = DrawingEnumUtil.parseLineCap(capAttribute);
		}

		if (compoundLineTypeAttribute != null && compoundLineTypeAttribute.length() > 0) {
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeAttribute);
		}

		if (lineWidthAttribute != null && lineWidthAttribute.length() > 0) {
			lineWidth = new Unit(lineWidthAttribute);
		}

		// Walks events until the a:lnL end element; each recognised start element updates its own
		// field, and a repeated child overwrites the earlier one, except dash stops, which
		// accumulate.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Only the element's presence is recorded, as with round and noFill.
				bevelLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

				// The inner loop starts on the a:custDash start element and collects each a:ds in
				// order; it stops on the a:custDash end element, which the outer loop then passes
				// with next().
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds")
							&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash")
							&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();
				}

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headEnd")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				headEnd = new HeadEnd(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("miter")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The flag is set even when lim is missing or empty, which keeps a bare a:miter
				// distinct from no miter at all; a non-numeric lim makes Integer.parseInt throw
				// NumberFormatException.
				miterPresent = true;

				String miterJoinLimitAttribute = reader.get().getAttributeValue(null, "lim");

				if (miterJoinLimitAttribute != null && miterJoinLimitAttribute.length() > 0) {
					miterJoinLimit = Integer.parseInt(miterJoinLimitAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// An absent or empty val leaves presetLineDash at NONE, so a bare a:prstDash is
				// dropped on output.
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0) {
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				roundLineJoin = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tailEnd = new TailEnd(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// Breaks before next(), so the reader is left on the a:lnL end element for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnL")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Enums, ints and flags are copied by value; each non-null part and each dash stop is copied
	 * through its own clone, and null parts stay null.
	 */
	public LeftBorderLine clone() {
		LeftBorderLine clone = new LeftBorderLine();

		clone.strokeAlignment = strokeAlignment;
		clone.cap = cap;
		clone.compoundLineType = compoundLineType;

		if (lineWidth != null) {
			clone.lineWidth = lineWidth.clone();
		}

		clone.bevelLineJoin = bevelLineJoin;

		// The clone's list starts empty from its field initialiser, so the copied stops keep their
		// order.
		for (DashStop dashStop : dashStops) {
			clone.dashStops.add(dashStop.clone());
		}

		if (gradientFill != null) {
			clone.gradientFill = gradientFill.clone();
		}

		if (headEnd != null) {
			clone.headEnd = headEnd.clone();
		}

		clone.miterJoinLimit = miterJoinLimit;
		clone.miterPresent = miterPresent;

		if (noFill != null) {
			clone.noFill = noFill.clone();
		}

		if (patternFill != null) {
			clone.patternFill = patternFill.clone();
		}

		clone.presetLineDash = presetLineDash;
		clone.roundLineJoin = roundLineJoin;

		if (solidFill != null) {
			clone.solidFill = solidFill.clone();
		}

		if (tailEnd != null) {
			clone.tailEnd = tailEnd.clone();
		}

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	/**
	 * Output order is fixed: the attributes w, cap, cmpd, algn, then the children fills, prstDash,
	 * custDash, round, bevel, miter, headEnd, tailEnd, extLst, whatever order they were read in.
	 */
	public String toString() {
		String attributes = "";

		if (lineWidth != null) {
			attributes += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}

		// DrawingEnumUtil's overloads map the enum back to its attribute text, the reverse of the
		// calls used in parse.
		if (cap != LineCap.NONE) {
			attributes += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}

		if (compoundLineType != CompoundLineType.NONE) {
			attributes += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}

		if (strokeAlignment != PenAlignmentType.NONE) {
			attributes += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}

		String stringValue = "<a:lnL" + attributes + ">";

		// Every set fill is written one after another; setting a second fill does not clear the
		// first, so a caller that swaps fills has to null the old one.
		if (noFill != null) {
			stringValue += noFill.toString();
		}

		if (solidFill != null) {
			stringValue += solidFill.toString();
		}

		if (gradientFill != null) {
			stringValue += gradientFill.toString();
		}

		if (patternFill != null) {
			stringValue += patternFill.toString();
		}

		if (presetLineDash != PresetLineDash.NONE) {
			stringValue += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}

		// An empty list writes no a:custDash element at all.
		if (dashStops.size() > 0) {
			stringValue += "<a:custDash>";

			for (int i = 0; i < dashStops.size(); i++) {
				stringValue += dashStops.get(i).toString();
			}

			stringValue += "</a:custDash>";
		}

		// round and bevel are independent flags, so both are written when both are true.
		if (roundLineJoin) {
			stringValue += "<a:round/>";
		}

		if (bevelLineJoin) {
			stringValue += "<a:bevel/>";
		}

		// A limit takes precedence over the flag: lim 800000 gives <a:miter lim="800000"/>; a
		// parsed a:miter without lim leaves -1 and true, giving <a:miter/>; with -1 and false
		// nothing is written.
		if (miterJoinLimit > -1) {
			stringValue += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		} else if (miterPresent) {
			stringValue += "<a:miter/>";
		}

		if (headEnd != null) {
			stringValue += headEnd.toString();
		}

		if (tailEnd != null) {
			stringValue += tailEnd.toString();
		}

		if (extensionList != null) {
			// The extension list is written under the a:extLst tag name passed here.
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:lnL>";
		return stringValue;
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
	 * Returns the live list, so adding or removing stops changes what toString and clone produce.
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
	 * miterPresent is left untouched, so setting -1 removes lim from the output but still writes
	 * <a:miter/> if an a:miter element was parsed.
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

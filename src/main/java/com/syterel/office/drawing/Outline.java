/*
 * Models a DrawingML line ("ln") as fields that can be filled by a streaming parse, deep-copied
 * with clone, and written back as "a:"-prefixed XML by toString. The reader constructor reads four
 * attributes from the current start element, then walks events until the matching end element.
 * Along the way it hands recognised child elements to nested types built from the same reader.
 * NONE enum values and a miter limit of -1 mark absent data, so toString writes an attribute or
 * child only when it differs from these defaults. Boolean flags record empty marker elements such
 * as round, bevel, miter and prstDash.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** Class for representing the line for a shape. The line has a width, style, stroke,
and color(s).*/
public class Outline {
	/**
	 * Stays null unless an extLst child was read or set; null means no extension list is written.
	 */
	private ExtensionList extensionList;
	/**
	 * NONE means the algn attribute was absent or empty, and toString then omits it; cap and cmpd
	 * below follow the same rule.
	 */
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Null unless a non-empty w attribute was read or set; toString writes it through
	 * toEnglishMetricUnit.
	 */
	private Unit lineWidth;
	private boolean bevelLineJoin;
	/**
	 * Stops are kept in document order and written inside a single custDash element when the list
	 * is non-empty.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means no lim value; toString writes lim for any value above -1, so a limit of 0 is still
	 * written.
	 */
	private int miterJoinLimit = -1;
	/**
	 * Lets toString write a bare miter element when the element was present but carried no lim.
	 */
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	/**
	 * Records that prstDash appeared even without a val, so that an empty prstDash element is
	 * written back.
	 */
	private boolean hasPresetLineDash;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	
	/** Creates a new line.*/
	public Outline()
	{
	}
	
	/**
	 * The reader must be positioned on the ln start element, because the attributes are read from
	 * the current event before any advance; on return it rests on the ln end element.
	 */
	public Outline(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// The loop below stops only at an end element with this name, so this parser serves ln
		// elements only.
		String startLocalName = "ln";
		String startNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";

		// Attributes are looked up with a null namespace, so only unprefixed attributes are read.
		String strokeAlignmentAttribute = reader.get().getAttributeValue(null, "algn");
		String capAttribute = reader.get().getAttributeValue(null, "cap");
		String compoundLineTypeAttribute = reader.get().getAttributeValue(null, "cmpd");
		String lineWidthAttribute = reader.get().getAttributeValue(null, "w");

		// An empty attribute is treated like a missing one and leaves the NONE default; the cap,
		// cmpd and w checks below follow the same rule.
		if (strokeAlignmentAttribute != null && strokeAlignmentAttribute.length() > 0) 
		{
			strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentAttribute);
		}

		if (capAttribute != null && capAttribute.length() > 0) 
		{
			cap = DrawingEnumUtil.parseLineCap(capAttribute);
		}

		if (compoundLineTypeAttribute != null && compoundLineTypeAttribute.length() > 0) 
		{
			compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeAttribute);
		}

		if (lineWidthAttribute != null && lineWidthAttribute.length() > 0) 
		{
			lineWidth = new Unit(lineWidthAttribute);
		}

		// Each pass tests the current event against the known child names, and unrecognised events
		// fall through to the end check and next(). A nested constructor leaves the reader where
		// its own parse stopped (for PatternFill, its end element), and the end check then sees
		// that event rather than ln.
		while (true) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				bevelLineJoin = true;
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// The inner loop builds a DashStop for every ds start element until the custDash
				// end element. If custDash appears more than once, its stops are appended to the
				// same list.
				while (true) 
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
					{
						DashStop dashStop = new DashStop(reader);
						dashStops.add(dashStop);
					}

					// Breaking here without advancing leaves the custDash end element current; the
					// outer end check fails on it and the outer next() moves past it.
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
				miterPresent = true;

				// A non-integer lim such as "8.5" makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				String miterJoinLimitAttribute = reader.get().getAttributeValue(null, "lim");
				if (miterJoinLimitAttribute != null && miterJoinLimitAttribute.length() > 0) 
				{
					miterJoinLimit = Integer.parseInt(miterJoinLimitAttribute);
				}
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				// NoFill is built without the reader, so nothing inside a noFill element is read.
				noFill = new NoFill();
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				patternFill = new PatternFill(reader);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				hasPresetLineDash = true;

				// A missing or empty val keeps presetLineDash at NONE while hasPresetLineDash
				// stays true.
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0) 
				{
					presetLineDash = DrawingEnumUtil.parsePresetLineDash(valAttribute);
				}
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				roundLineJoin = true;
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				solidFill = new SolidFill(reader);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				tailEnd = new TailEnd(reader);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				extensionList = new ExtensionList(reader);
			}

			// Breaking without next() leaves the ln end element current for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespace)) 
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Makes a deep copy: nested objects are copied through their own clone, and enums, ints and
	 * booleans are assigned directly, so editing the copy leaves this outline untouched.
	 */
	public Outline clone()
	{
		Outline clone = new Outline();

		clone.strokeAlignment = strokeAlignment;
		clone.cap = cap;
		clone.compoundLineType = compoundLineType;

		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}

		if (lineWidth != null)
		{
			clone.lineWidth = lineWidth.clone();
		}

		clone.bevelLineJoin = bevelLineJoin;

		// The copy starts with its own empty list from the field initializer, and each stop is
		// cloned into it.
		for (DashStop dashStop : dashStops) {
			clone.dashStops.add(dashStop.clone());
		}
		
		if (gradientFill != null)
		{
			clone.gradientFill = gradientFill.clone();
		}

		if (headEnd != null)
		{
			clone.headEnd = headEnd.clone();
		}

		clone.miterJoinLimit = miterJoinLimit;
		clone.miterPresent = miterPresent;

		if (noFill != null)
		{
			clone.noFill = noFill.clone();
		}

		if (patternFill != null)
		{
			clone.patternFill = patternFill.clone();
		}

		clone.presetLineDash = presetLineDash;
		clone.hasPresetLineDash = hasPresetLineDash;
		clone.roundLineJoin = roundLineJoin;

		if (solidFill != null)
		{
			clone.solidFill = solidFill.clone();
		}

		if (tailEnd != null)
		{
			clone.tailEnd = tailEnd.clone();
		}

		return clone;
	}
	
	/**
	 * Writes the children in a fixed order (fills, prstDash, custDash, round, bevel, miter,
	 * headEnd, tailEnd, extLst), whatever order they were read in. For example, with only a cap
	 * and a solid fill set, the result is the opening "<a:ln cap=...>", the solid fill's text and
	 * then "</a:ln>".
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (lineWidth != null)
		{
			attributes += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}

		if (cap != LineCap.NONE)
		{
			attributes += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}

		if (compoundLineType != CompoundLineType.NONE)
		{
			attributes += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}

		if (strokeAlignment != PenAlignmentType.NONE)
		{
			attributes += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}

		String stringValue = "<a:ln" + attributes + ">";

		if (noFill != null)
		{
			stringValue += noFill.toString();
		}

		if (solidFill != null)
		{
			stringValue += solidFill.toString();
		}

		if (gradientFill != null)
		{
			stringValue += gradientFill.toString();
		}

		if (patternFill != null)
		{
			stringValue += patternFill.toString();
		}

		// A non-NONE dash wins; setting the dash to NONE does not clear hasPresetLineDash, so a
		// parsed outline still writes an empty prstDash.
		if (presetLineDash != PresetLineDash.NONE)
		{
			stringValue += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}
		else if (hasPresetLineDash)
		{
			stringValue += "<a:prstDash/>";
		}

		if (dashStops.size() > 0)
		{
			stringValue += "<a:custDash>";

			for (int i = 0; i < dashStops.size(); i++)
			{
				stringValue += dashStops.get(i).toString();
			}

			stringValue += "</a:custDash>";
		}

		if (roundLineJoin)
		{
			stringValue += "<a:round/>";
		}

		if (bevelLineJoin)
		{
			stringValue += "<a:bevel/>";
		}

		// A limit of 800000 gives <a:miter lim="800000"/>; a limit of -1 with miterPresent true
		// gives <a:miter/>; with neither, no miter is written.
		if (miterJoinLimit > -1)
		{
			stringValue += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}
		else if (miterPresent)
		{
			stringValue += "<a:miter/>";
		}

		if (headEnd != null)
		{
			stringValue += headEnd.toString();
		}

		if (tailEnd != null)
		{
			stringValue += tailEnd.toString();
		}

		if (extensionList != null)
		{
			// The extension list is given the element name to write, here with the "a:" prefix.
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:ln>";

		return stringValue;
	}

	/** Gets the collection of extensions.*/
	public ExtensionList getExtensionList() {
		return extensionList;
	}

	/**
	 * Null removes the extLst element from toString output.
	 */
	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	/** Gets stroke alignment.*/
	public PenAlignmentType getStrokeAlignment() {
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType strokeAlignment) {
		this.strokeAlignment = strokeAlignment;
	}

	/** Gets the style of the rounded corner for ends of lines.*/
	public LineCap getCap() {
		return cap;
	}

	public void setCap(LineCap cap) {
		this.cap = cap;
	}

	/** Gets the line compound style, which does not easily apply to dashed or dotted lines.*/
	public CompoundLineType getCompoundLineType() {
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) {
		this.compoundLineType = compoundLineType;
	}

	/** Gets the width of the line.*/
	public Unit getLineWidth() {
		return lineWidth;
	}

	/**
	 * Null removes the w attribute from toString output.
	 */
	public void setLineWidth(Unit lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** Gets the presence of a bevel line joint to the line.*/
	public boolean isBevelLineJoin() {
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) {
		this.bevelLineJoin = bevelLineJoin;
	}

	/** Gets the list of custom dash stops for a line.*/
	public List<DashStop> getDashStops() {
		// Returns the live list, and no setter exists, so callers add or remove stops through this
		// list; they are serialised in list order.
		return dashStops;
	}
	
	/** Gets the gradient fill.*/
	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	/** Gets the arrowhead and type properties for the start of a line.*/
	public HeadEnd getHeadEnd() {
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) {
		this.headEnd = headEnd;
	}

	/** Gets the miter join for line joins. Miter joins can extend beyond a line by the width of the line.
	When the joins of a line are sufficiently sharp, the length of the miter join can be much larger.
	The miter join limit sets a limit for the length of a line's miter join. Lines that are not mitered
	at their joins are said to have beveled joins.*/
	public int getMiterJoinLimit() {
		return miterJoinLimit;
	}

	/**
	 * Setting -1 drops the lim attribute but leaves miterPresent unchanged, so a parsed miter is
	 * still written bare.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) {
		this.miterJoinLimit = miterJoinLimit;
	}
	
	/** Gets the no-fill property.*/
	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	/** Gets the pattern fill.*/
	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	/** Gets the preset line dash.*/
	public PresetLineDash getPresetLineDash() {
		return presetLineDash;
	}

	/**
	 * NONE falls back to an empty prstDash only when one was parsed.
	 */
	public void setPresetLineDash(PresetLineDash presetLineDash) {
		this.presetLineDash = presetLineDash;
	}

	/** Gets the presence of a round line join to the line.*/
	public boolean isRoundLineJoin() {
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin) {
		this.roundLineJoin = roundLineJoin;
	}

	/** Gets the solid fill.*/
	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}

	/** Gets the arrowhead and type properties for the end of a line.*/
	public TailEnd getTailEnd() {
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) {
		this.tailEnd = tailEnd;
	}
}

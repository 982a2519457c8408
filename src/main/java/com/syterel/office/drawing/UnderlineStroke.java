/*
 * Holds the underline stroke settings of DrawingML text, read from and written back as an a:uLn
 * element. The package-private constructor takes a reader on the uLn start element. It reads the
 * width, cap, compound type and alignment attributes from that event, then walks the child events
 * up to the matching end element, filling one field for each child it recognises. toString
 * serialises the fields back to markup in a fixed order, and clone makes a deep copy. The getters
 * and setters expose each field directly; a NONE enum value, a null object or a miter limit of -1
 * means the item is absent and is left out of the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class UnderlineStroke {

    /**
     * The three enum fields start at NONE. parse keeps NONE when the attribute is missing or
     * empty, and toString leaves out the matching attribute while the value is NONE.
     */
    private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
    private LineCap cap = LineCap.NONE;
    private CompoundLineType compoundLineType = CompoundLineType.NONE;
    /**
     * Null unless a non-empty w attribute is parsed or a value is set; it is written back through
     * toEnglishMetricUnit.
     */
    private Unit lineWidth;
    private boolean bevelLineJoin;
    /**
     * Filled in document order from the ds children of custDash. Several custDash elements all
     * append to this same list, and toString writes them out as a single custDash, only when the
     * list is non-empty.
     */
    private List<DashStop> dashStops = new ArrayList<>();
    private GradientFill gradientFill;
    private HeadEnd headEnd;
    /**
     * -1 means no lim value, and toString writes lim for any value above -1, so a limit of 0 is
     * kept. miterPresent records a miter element that had no lim, so a bare <a:miter/> survives a
     * round trip.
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

    public UnderlineStroke() {

    }

    /**
     * The reader must sit on the uLn start element, because parse reads the attributes from the
     * current event before it advances.
     */
    UnderlineStroke(InternalXMLStreamReader r) throws XMLStreamException {

        parse(r);

    }

    private void parse(InternalXMLStreamReader r) throws XMLStreamException {

        // Only the two end-element checks use these locals; start elements are matched against the
        // namespace literal written out in each branch.
        String namespaceURI = "http://schemas.openxmlformats.org/drawingml/2006/main";
        String localName = "uLn";

        String strokeAlignmentValue = r.get().getAttributeValue(null, "algn");
        String lineCapValue = r.get().getAttributeValue(null, "cap");
        String compoundLineTypeValue = r.get().getAttributeValue(null, "cmpd");
        String widthValue = r.get().getAttributeValue(null, "w");

        // An empty attribute is treated like a missing one, so the default stays in place.
        if (strokeAlignmentValue != null && strokeAlignmentValue.length() > 0) {
            strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(strokeAlignmentValue);
        }

        if (lineCapValue != null && lineCapValue.length() > 0) {
            cap = DrawingEnumUtil.parseLineCap(lineCapValue);
        }

        if (compoundLineTypeValue != null && compoundLineTypeValue.length() > 0) {
            compoundLineType = DrawingEnumUtil.parseCompoundLineType(compoundLineTypeValue);
        }

        if (widthValue != null && widthValue.length() > 0) {
            lineWidth = new Unit(widthValue);
        }

        // Each pass inspects the current event and handles a recognised child, matched by local
        // name and namespace whatever its prefix. It then advances one event and stops on the uLn
        // end element. A repeated child overwrites the earlier value, except for dash stops, which
        // accumulate.
        while (true) {

            if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("bevel") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                bevelLineJoin = true;

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("custDash") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                // Walks from the custDash start element to its end element and creates a DashStop
                // for each ds start element it meets; other events inside are skipped. The walk
                // breaks while the reader is on the custDash end element, and the outer loop then
                // advances past it.
                while (true) {

                    if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("ds") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                        DashStop dashStop = new DashStop(r);
                        dashStops.add(dashStop);

                    }

                    if (r.get().isEndElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("custDash") && r.get().getNamespaceURI().equals(namespaceURI)) {
                        break;
                    }
                    r.get().next();

                }

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("gradFill") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                gradientFill = new GradientFill(r);

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("headEnd") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                headEnd = new HeadEnd(r);

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("miter") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                // Set even when lim is absent, so toString can still write an empty miter element.
                miterPresent = true;

                String miterJoinLimitValue = r.get().getAttributeValue(null, "lim");

                // A lim value that is not an integer makes Integer.parseInt throw
                // NumberFormatException, which aborts the parse. For example, lim="800000" stores
                // 800000, which is written back as <a:miter lim="800000"/>.
                if (miterJoinLimitValue != null && miterJoinLimitValue.length() > 0) {
                    this.miterJoinLimit = Integer.parseInt(miterJoinLimitValue);
                }

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("noFill") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                // noFill carries no data, so no reader is passed and nothing from the element is
                // read.
                noFill = new NoFill();

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("pattFill") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                patternFill = new PatternFill(r);

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("prstDash") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                String value = r.get().getAttributeValue(null, "val");

                if (value != null && value.length() > 0) {
                    presetLineDash = DrawingEnumUtil.parsePresetLineDash(value);
                }

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("round") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                roundLineJoin = true;

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("solidFill") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                solidFill = new SolidFill(r);

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("tailEnd") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                tailEnd = new TailEnd(r);

            } else if (r.get().isStartElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals("extLst") && r.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                extensionList = new ExtensionList(r);

            }

            // Checked after the child handling, so on the uLn end event the loop stops with the
            // reader left on that event instead of advancing past it.
            if (r.get().isEndElement() && r.get().getLocalName() != null && r.get().getNamespaceURI() != null && r.get().getLocalName().equals(localName) && r.get().getNamespaceURI().equals(namespaceURI)) {
                break;
            }
            r.get().next();

        }

    }

    /**
     * Makes a deep copy. Enums, flags and the miter values are copied directly, while each
     * non-null nested object and every dash stop is cloned, so changing the copy's parts does not
     * affect this instance.
     */
    public UnderlineStroke clone() {

        UnderlineStroke copy = new UnderlineStroke();

        copy.strokeAlignment = strokeAlignment;
        copy.cap = cap;
        copy.compoundLineType = compoundLineType;

        if (lineWidth != null) {
            copy.lineWidth = lineWidth.clone();
        }

        copy.bevelLineJoin = bevelLineJoin;

        for (DashStop dashStop : dashStops) {
            copy.dashStops.add(dashStop.clone());
        }

        if (gradientFill != null) {
            copy.gradientFill = gradientFill.clone();
        }

        if (headEnd != null) {
            copy.headEnd = headEnd.clone();
        }

        copy.miterJoinLimit = miterJoinLimit;
        copy.miterPresent = miterPresent;

        if (noFill != null) {
            copy.noFill = noFill.clone();
        }

        if (patternFill != null) {
            copy.patternFill = patternFill.clone();
        }

        copy.presetLineDash = presetLineDash;
        copy.roundLineJoin = roundLineJoin;

        if (solidFill != null) {
            copy.solidFill = solidFill.clone();
        }

        if (tailEnd != null) {
            copy.tailEnd = tailEnd.clone();
        }

        if (extensionList != null) {
            copy.extensionList = extensionList.clone();
        }

        return copy;

    }

    @Override
    public String toString() {

        // Attributes come out in the order w, cap, cmpd, algn, each only when set, whatever order
        // they had in the source.
        String attributesString = "";

        if (lineWidth != null) {
            attributesString += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
        }

        if (cap != LineCap.NONE) {
            attributesString += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
        }

        if (compoundLineType != CompoundLineType.NONE) {
            attributesString += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
        }

        if (strokeAlignment != PenAlignmentType.NONE) {
            attributesString += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
        }

        // Children are written in a fixed order regardless of the order they were parsed in. If
        // more than one fill is set, each one is written.
        String elementsString = "";

        if (noFill != null) {
            elementsString += noFill.toString();
        }

        if (solidFill != null) {
            elementsString += solidFill.toString();
        }

        if (gradientFill != null) {
            elementsString += gradientFill.toString();
        }

        if (patternFill != null) {
            elementsString += patternFill.toString();
        }

        if (presetLineDash != PresetLineDash.NONE) {
            elementsString += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
        }

        if (dashStops.size() > 0) {

            elementsString += "<a:custDash>";

            for (int i = 0; i < dashStops.size(); i++) {
                elementsString += dashStops.get(i).toString();
            }

            elementsString += "</a:custDash>";

        }

        if (roundLineJoin) {
            elementsString += "<a:round/>";
        }

        if (bevelLineJoin) {
            elementsString += "<a:bevel/>";
        }

        // A limit above -1 takes precedence over the bare flag. With the limit at -1 and
        // miterPresent false, no miter element is written at all.
        if (miterJoinLimit > -1) {
            elementsString += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
        } else if (miterPresent) {
            elementsString += "<a:miter/>";
        }

        if (headEnd != null) {
            elementsString += headEnd.toString();
        }

        if (tailEnd != null) {
            elementsString += tailEnd.toString();
        }

        if (extensionList != null) {
            elementsString += extensionList.toXml("a:extLst");
        }

        // The a prefix is hard-coded, so the output relies on the enclosing markup binding a to
        // the DrawingML namespace.
        String prefix = "a";

        return "<" + prefix + ":uLn" + attributesString + ">" + elementsString + "</" + prefix + ":uLn" + ">";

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
     * Returns the list itself, not a copy. There is no setter, so callers add or remove dash stops
     * through this list.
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
     * Passing -1 drops the lim attribute from the output; a bare miter element is still written if
     * one was parsed.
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

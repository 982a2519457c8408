/*
 * Converts a VML v:curve element between XML stream events, a Java object and markup text. The
 * stream constructor calls parse, which reads every attribute of the start element into fields and
 * converts flags, enums and numbers from their text. It then steps through the events that follow,
 * builds a child object for each recognised child element and appends it to content in document
 * order. toString rebuilds the markup from the same fields and from each child's own toString, and
 * clone makes a deep copy of fields, style and children. Fields start at defaults that toString
 * treats as absent, so any attribute still at its default is not written back.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds a VML curve element: its attributes as typed fields and its recognised child elements in
 * content. It can be read from a stream positioned on the start element, copied with clone and
 * written back as markup with toString. Apart from filled and stroked, a flag is written only when
 * true, so a flag given as "f" and a flag left out read back the same. A new field has to be added
 * to parse, clone and toString alike.
 */
public class Curve implements IVmlElement, IGroupElement {

    /**
     * Most fields from here to the end of the list each pair with one attribute of the start
     * element, and the attribute name usually differs from the field name. parse and toString hold
     * the pairing. For example, allowInCell pairs with o:allowincell and allowOverlap with
     * o:allowoverlap, both in the office namespace.
     */
    private boolean allowInCell;
    private boolean allowOverlap;
    /**
     * Filled from the unprefixed alt attribute and stored exactly as getAttributeValue returns it:
     * null when the attribute is missing, its text otherwise. Unlike the flags, an empty alt=""
     * stays an empty string, and toString writes it back as alt="".
     */
    private String alternateText;
    /**
     * The four border colours come from o:borderbottomcolor, o:borderleftcolor, o:borderrightcolor
     * and o:bordertopcolor. They are plain text and separate from the bordertop, borderbottom,
     * borderright and borderleft child elements, which become objects in content.
     */
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    /**
     * isGraphicalBullet pairs with o:bullet and enableButtonPressBehavior with o:button.
     */
    private boolean isGraphicalBullet;
    private boolean enableButtonPressBehavior;
    /**
     * NONE means the attribute was absent, and toString leaves out any enum still at NONE. The
     * same applies to connectorType, horizontalRuleAlignment and textInsetMode.
     */
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
    /**
     * normalBlackWhiteMode comes from o:bwnormal and pureBlackWhiteMode from o:bwpure. Each is
     * converted with VmlEnumUtil.parseBlackWhiteMode on input, and turned back into text on output
     * by the overload of the same name that takes the enum.
     */
    private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
    /**
     * The unprefixed chromakey text is stored and written back unchanged apart from escaping.
     * Nothing here checks it as a colour.
     */
    private String chromaKey;
    /**
     * Pairs with the unprefixed class attribute and is written back under that name.
     */
    private String cssReference;
    /**
     * enableClipping pairs with o:clip and clipToWrap with o:cliptowrap.
     */
    private boolean enableClipping;
    private boolean clipToWrap;
    private ConnectorType connectorType = ConnectorType.NONE;
    /**
     * coordorigin and coordsize are kept as raw strings. Nothing in this class splits them into
     * numbers, so callers see the text exactly as it was read.
     */
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * -1 marks "not set" for this and the other int and double IDs below. toString writes these
     * only when the value is greater than -1, so 0 is written but any negative value is dropped.
     * For example, dgmlayout="3" comes back as o:dgmlayout="3", while dgmlayout="-2" is read as -2
     * and then not written at all.
     */
    private int diagramNodeLayoutID = -1;
    /**
     * diagramNodeRecentLayoutID pairs with o:dgmlayoutmru and diagramNodeID with o:dgmnodekind.
     * Both must parse as int when present and non-empty.
     */
    private int diagramNodeRecentLayoutID = -1;
    private int diagramNodeID = -1;
    /**
     * Pairs with o:doubleclicknotify. When true it is written with the full word "true", where the
     * other flags are written as "t".
     */
    private boolean enableDoubleClickNotification;
    /**
     * Pairs with the unprefixed fillcolor attribute and is kept as text.
     */
    private String fillColor;
    /**
     * Filled and stroked default to true, unlike the other flags. toString writes them only as "f"
     * when they are false, so an explicit "t" in the input is not reproduced, though it means the
     * same thing.
     */
    private boolean isFilled = true;
    /**
     * forceDash pairs with o:forcedash and isHorizontalRule with o:hr.
     */
    private boolean forceDash;
    private boolean isHorizontalRule;
    /**
     * Pairs with o:hralign. It is converted with VmlEnumUtil.parseHorizontalAlignmentType in both
     * directions and left out of the output while it is NONE.
     */
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    /**
     * Pairs with the unprefixed href attribute.
     */
    private String hyperlinkTarget;
    /**
     * Holds exactly what VmlEnumUtil.parseTrueFalse returns for o:hrnoshade, with no inversion. It
     * is written back as o:hrnoshade="t" when true.
     */
    private boolean enableHorizontalRule3DShading;
    /**
     * Read from o:hrpct with Double.parseDouble. The output text is whatever Util.formatNumber
     * makes of the double, not the original attribute text.
     */
    private double horizontalRuleLengthPercentage = -1;
    /**
     * Pairs with o:hrstd.
     */
    private boolean enableHorizontalRuleStandardDisplay;
    /**
     * Pairs with the unprefixed id attribute. optionalStringID holds the separate o:spid value.
     */
    private String id;
    /**
     * Pairs with o:insetmode and goes through VmlEnumUtil.parseInsetMode in both directions.
     */
    private InsetMode textInsetMode = InsetMode.NONE;
    /**
     * insetpen is one of four flags read without a namespace, together with filled, print and
     * stroked. Every other flag here is read in the office namespace.
     */
    private boolean insetBorderFromPath;
    /**
     * isEmbeddedObject pairs with o:ole, displayEmbeddedObjectAsIcon with o:oleicon and
     * hideShapeHandle with o:oned.
     */
    private boolean isEmbeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    /**
     * Pairs with the unprefixed opacity attribute and is kept as text, not as a number.
     */
    private String opacity;
    /**
     * preferRelativeResize pairs with o:preferrelative. print pairs with the unprefixed print
     * attribute.
     */
    private boolean preferRelativeResize;
    private boolean print;
    /**
     * An int read from o:regroupid with Integer.parseInt. It uses the same -1 sentinel as the
     * diagram IDs.
     */
    private int regroupID = -1;
    /**
     * Holds the o:spid text. It has no tie to optionalNumberID, which comes from o:spt.
     */
    private String optionalStringID;
    /**
     * A double read from o:spt. It is written with Util.formatVmlNumber, a different formatter
     * from the Util.formatNumber used for o:hrpct.
     */
    private double optionalNumberID = -1;
    /**
     * strokeColor and strokeWeight pair with the unprefixed strokecolor and strokeweight
     * attributes and stay text. isStroked pairs with the unprefixed stroked attribute and, like
     * isFilled, defaults to true.
     */
    private String strokeColor;
    private boolean isStroked = true;
    private String strokeWeight;
    /**
     * Built from the style attribute text by ShapeStyle's String constructor. It stays null when
     * the attribute is absent or empty.
     */
    private ShapeStyle style;
    /**
     * target and title pair with the unprefixed attributes of the same names.
     */
    private String target;
    private String title;

    /**
     * existsInMasterSlide pairs with o:userdrawn and hideScriptAnchor with o:userhidden.
     */
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    /**
     * Pairs with the unprefixed wrapcoords attribute and is kept as raw text.
     */
    private String boundingPolygon;
    /**
     * firstControlPoint, secondControlPoint, from and to pair with the unprefixed control1,
     * control2, from and to attributes. They are stored as raw text, and toString writes them
     * after every other attribute.
     */
    private String firstControlPoint;
    private String secondControlPoint;
    private String from;
    private String to;

    /**
     * Holds the child elements in document order. getContent hands out this list itself, so
     * changes made through it alter what toString writes and what clone copies.
     */
    private List<IShapeElement> content = new ArrayList<IShapeElement>();

    /**
     * Leaves every field at its declared default and content empty. A fresh instance therefore
     * prints as <v:curve></v:curve>, because no string is set, no flag is true, filled and stroked
     * are true, every enum is NONE and every number is -1. clone also starts from this
     * constructor.
     */
    public Curve() {

    }

    /**
     * The reader must be positioned on the curve start element. On return it sits on the matching
     * end element, so the caller advances past it.
     */
    public Curve(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Works in two phases: first every attribute of the current start element, then the events up
     * to the curve's end tag. A number that fails to parse, or an XMLStreamException from a child
     * constructor or from next(), leaves the constructor.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Only the end-element test at the bottom of the loop uses this name. The child branches
        // compare against their own literal names.
        String startLocalName = "curve";

        // Every attribute read here uses the current event, so all of them must happen before the
        // loop below moves the reader. Unprefixed attributes are looked up with a null namespace
        // and the o: ones with the office URN.
        alternateText = reader.get().getAttributeValue(null, "alt");
        // The office namespace URN is written out as a literal at every o: attribute lookup and in
        // the child checks in the loop. A change to it has to be made at each of those places.
        bottomBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderbottomcolor");
        leftBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderleftcolor");
        rightBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderrightcolor");
        topBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bordertopcolor");
        chromaKey = reader.get().getAttributeValue(null, "chromakey");
        cssReference = reader.get().getAttributeValue(null, "class");
        coordinateSpaceOrigin = reader.get().getAttributeValue(null, "coordorigin");
        coordinateSpaceSize = reader.get().getAttributeValue(null, "coordsize");
        fillColor = reader.get().getAttributeValue(null, "fillcolor");
        hyperlinkTarget = reader.get().getAttributeValue(null, "href");
        id = reader.get().getAttributeValue(null, "id");
        opacity = reader.get().getAttributeValue(null, "opacity");
        optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = reader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
        target = reader.get().getAttributeValue(null, "target");
        title = reader.get().getAttributeValue(null, "title");
        boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");

        // The geometry attributes are read like the other strings and have no fallback. A curve
        // without from or to keeps null there, and toString writes neither attribute.
        firstControlPoint = reader.get().getAttributeValue(null, "control1");
        secondControlPoint = reader.get().getAttributeValue(null, "control2");
        from = reader.get().getAttributeValue(null, "from");
        to = reader.get().getAttributeValue(null, "to");

        // Flags, enums and numbers are first captured as raw text in locals. Each one needs a
        // null-and-empty check before it is converted, and the conversions follow below.
        String allowInCellAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
        String allowOverlapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
        String isGraphicalBulletAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
        String enableButtonPressBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
        String blackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
        String normalBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
        String pureBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
        String enableClippingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
        String clipToWrapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
        String connectorTypeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
        String diagramNodeLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
        String diagramNodeRecentLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
        String diagramNodeIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
        String enableDoubleClickNotificationAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
        String isFilledAttribute = reader.get().getAttributeValue(null, "filled");
        String forceDashAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
        String isHorizontalRuleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
        String horizontalRuleAlignmentAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
        String enableHorizontalRule3DShadingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
        String horizontalRuleLengthPercentageAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
        String enableHorizontalRuleStandardDisplayAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
        String textInsetModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
        String insetBorderFromPathAttribute = reader.get().getAttributeValue(null, "insetpen");
        String isEmbeddedObjectAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
        String displayEmbeddedObjectAsIconAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
        String hideShapeHandleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
        String preferRelativeResizeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
        String printAttribute = reader.get().getAttributeValue(null, "print");
        String regroupIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
        String optionalNumberIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
        String isStrokedAttribute = reader.get().getAttributeValue(null, "stroked");
        String existsInMasterSlideAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
        String hideScriptAnchorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
        String styleAttribute = reader.get().getAttributeValue(null, "style");

        // An empty attribute and a missing one both leave the field at its default. The same rule
        // applies to every flag, enum and number parsed below.
        if (allowInCellAttribute != null && allowInCellAttribute.length() > 0) {
            // Whatever VmlEnumUtil.parseTrueFalse returns replaces the false default. An attribute
            // that parses to false therefore gives the same field value, and the same output, as
            // no attribute at all.
            allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellAttribute);
        }

        if (allowOverlapAttribute != null && allowOverlapAttribute.length() > 0) {
            allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapAttribute);
        }

        if (isGraphicalBulletAttribute != null && isGraphicalBulletAttribute.length() > 0) {
            isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBulletAttribute);
        }

        if (enableButtonPressBehaviorAttribute != null && enableButtonPressBehaviorAttribute.length() > 0) {
            enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorAttribute);
        }

        if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0) {
            // The text goes to VmlEnumUtil unchanged. If the returned value is NONE, o:bwmode is
            // dropped from the output just as if it had been absent.
            blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
        }

        if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0) {
            normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
        }

        if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0) {
            pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
        }

        if (enableClippingAttribute != null && enableClippingAttribute.length() > 0) {
            enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingAttribute);
        }

        if (clipToWrapAttribute != null && clipToWrapAttribute.length() > 0) {
            clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapAttribute);
        }

        if (connectorTypeAttribute != null && connectorTypeAttribute.length() > 0) {
            connectorType = VmlEnumUtil.parseConnectorType(connectorTypeAttribute);
        }

        // Integer.parseInt throws NumberFormatException on text that is not an int. That exception
        // is unchecked and leaves the constructor, and the same holds for the other numeric
        // attributes.
        if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0) {
            // For dgmlayout="3", parseInt gives 3, which passes the greater-than -1 test in
            // toString. For " 3" with a leading space, parseInt throws, because it does not trim.
            diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDAttribute);
        }

        if (diagramNodeRecentLayoutIDAttribute != null && diagramNodeRecentLayoutIDAttribute.length() > 0) {
            diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDAttribute);
        }

        if (diagramNodeIDAttribute != null && diagramNodeIDAttribute.length() > 0) {
            diagramNodeID = Integer.parseInt(diagramNodeIDAttribute);
        }

        if (enableDoubleClickNotificationAttribute != null && enableDoubleClickNotificationAttribute.length() > 0) {
            enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationAttribute);
        }

        if (isFilledAttribute != null && isFilledAttribute.length() > 0) {
            // Here a present attribute overrides a true default. For example, filled="f" sets
            // isFilled to whatever parseTrueFalse gives for "f", and if that is false, toString
            // writes filled="f" back.
            isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
        }

        if (forceDashAttribute != null && forceDashAttribute.length() > 0) {
            forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
        }

        if (isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0) {
            isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
        }

        if (horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0) {
            horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
        }

        if (enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0) {
            enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
        }

        if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0) {
            // Double.parseDouble reads "50", "50.0" and "5e1" all as 50.0. The original spelling
            // is lost, and the output is produced from the double alone.
            horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageAttribute);
        }

        if (enableHorizontalRuleStandardDisplayAttribute != null && enableHorizontalRuleStandardDisplayAttribute.length() > 0) {
            enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayAttribute);
        }

        if (textInsetModeAttribute != null && textInsetModeAttribute.length() > 0) {
            textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeAttribute);
        }

        if (insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0) {
            insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
        }

        if (isEmbeddedObjectAttribute != null && isEmbeddedObjectAttribute.length() > 0) {
            isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectAttribute);
        }

        if (displayEmbeddedObjectAsIconAttribute != null && displayEmbeddedObjectAsIconAttribute.length() > 0) {
            displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconAttribute);
        }

        if (hideShapeHandleAttribute != null && hideShapeHandleAttribute.length() > 0) {
            hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleAttribute);
        }

        if (preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0) {
            preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeAttribute);
        }

        if (printAttribute != null && printAttribute.length() > 0) {
            print = VmlEnumUtil.parseTrueFalse(printAttribute);
        }

        if (regroupIDAttribute != null && regroupIDAttribute.length() > 0) {
            // regroupid="0" gives 0, which is written back because 0 is greater than -1.
            // regroupid="-1" is read but then treated as unset.
            regroupID = Integer.parseInt(regroupIDAttribute);
        }

        if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0) {
            // Double.parseDouble also accepts text such as "NaN". NaN never compares greater than
            // -1, so such a value is kept here but never written out.
            optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
        }

        if (isStrokedAttribute != null && isStrokedAttribute.length() > 0) {
            // As with filled, the default is true, so only a value that parses to false changes
            // what toString writes.
            isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
        }

        if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0) {
            existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
        }

        if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0) {
            hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
        }

        // An empty style attribute leaves style null, so toString writes no style at all.
        if (styleAttribute != null && styleAttribute.length() > 0) {
            // The ShapeStyle is built from the raw text. This class keeps only that object and
            // asks it for text again in toString.
            style = new ShapeStyle(styleAttribute);
        }

        // This loop walks events from the curve's own start element to its end element. Recognised
        // children are parsed by their own constructors and kept in content in document order. Any
        // other element, text or comment is stepped over one event at a time and is not kept, so
        // toString will not write it back.
        while (true) {

            // On the first pass the current event is the curve's own start element, which matches
            // no branch and fails the end test, so next() simply moves past it. Each matching
            // branch hands the reader, positioned on the child's start element, to that child's
            // constructor. The null checks keep equals from being called on a missing name or
            // namespace, and an element in no namespace never matches, so its events are stepped
            // over.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                Fill fill = new Fill(reader);
                this.content.add(fill);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                FormulaSet formulaSet = new FormulaSet(reader);
                this.content.add(formulaSet);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                HandleSet handleSet = new HandleSet(reader);
                this.content.add(handleSet);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                ShapePath shapePath = new ShapePath(reader);
                this.content.add(shapePath);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                Stroke stroke = new Stroke(reader);
                this.content.add(stroke);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                Shadow shadow = new Shadow(reader);
                this.content.add(shadow);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                TextBox textBox = new TextBox(reader);
                this.content.add(textBox);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                TextPath textPath = new TextPath(reader);
                this.content.add(textPath);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                Image image = new Image(reader);
                this.content.add(image);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
                Skew skew = new Skew(reader);
                this.content.add(skew);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
                Extrusion extrusion = new Extrusion(reader);
                this.content.add(extrusion);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
                Callout callout = new Callout(reader);
                this.content.add(callout);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) {
                ClientData clientData = new ClientData(reader);
                this.content.add(clientData);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
                Lock lck = new Lock(reader);
                this.content.add(lck);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                Wrap wrap = new Wrap(reader);
                this.content.add(wrap);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                TopBorder topBorder = new TopBorder(reader);
                this.content.add(topBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                BottomBorder bottomBorder = new BottomBorder(reader);
                this.content.add(bottomBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                RightBorder rightBorder = new RightBorder(reader);
                this.content.add(rightBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                LeftBorder leftBorder = new LeftBorder(reader);
                this.content.add(leftBorder);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
                // AnchorLock is built without the reader, so nothing inside the anchorlock element
                // is read; the loop steps over its events like any other.
                AnchorLock anchorLock = new AnchorLock();
                // Each anchorlock in the input still adds one entry to content, and that entry's
                // toString is what gets written back.
                this.content.add(anchorLock);
            }

            // This test runs on whatever event the last child constructor left current, so it must
            // stay after the child branches and before next(). Parsing stops at the first end
            // element named curve in the VML namespace, and the reader is left on that end element
            // rather than past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
                break;
            }

            // For a child branch, this moves past whatever event the child constructor stopped on,
            // so the branches above never see that event again. Every other event, including text
            // and unknown elements, takes exactly one step here.
            reader.get().next();
        }
    }

    /**
     * Flattens the tree: each direct child is followed by the elements it reports itself, in
     * content order. The returned list is new, so changing it leaves content untouched. Every
     * entry in content must be non-null here, because each one is asked for its own elements.
     */
    @Override
    public List<IContentElement> getContentElements() {
        // The curve itself is not in the list. For content holding a Fill and then a TextBox, the
        // result is the fill, then the elements the fill reports, then the text box, then the
        // elements the text box reports.
        List<IContentElement> list = new ArrayList<IContentElement>();

        // The loop variable is named content and hides the field of the same name inside the loop
        // body.
        for (IContentElement content : this.content) {
            list.add(content);
            list.addAll(content.getContentElements());
        }

        return list;
    }

    /**
     * Copies every field. Content items and style get their own clone() results rather than shared
     * references. Strings and enum values are shared, since neither can be changed in place.
     */
    @Override
    public Curve clone() {
        // Starting from the no-argument constructor puts the defaults and a new empty content list
        // in place before any field is overwritten.
        Curve clone = new Curve();
        clone.allowInCell = allowInCell;
        clone.allowOverlap = allowOverlap;
        clone.alternateText = alternateText;
        clone.blackWhiteMode = blackWhiteMode;
        clone.bottomBorderColor = bottomBorderColor;
        clone.boundingPolygon = boundingPolygon;
        clone.chromaKey = chromaKey;
        clone.clipToWrap = clipToWrap;
        clone.connectorType = connectorType;

        // The copy gets its own list, so adding to or removing from one curve's content never
        // shows in the other.
        for (IShapeElement item : this.content) {
            // clone is called on each entry, so content must hold no null entries here, as for
            // getContentElements. The copies are added in the same order as the originals.
            clone.content.add(item.clone());
        }

        clone.coordinateSpaceOrigin = coordinateSpaceOrigin;
        clone.coordinateSpaceSize = coordinateSpaceSize;
        clone.cssReference = cssReference;
        // The -1 sentinels are copied as plain values, so an ID left unset in this curve stays
        // unset in the copy.
        clone.diagramNodeID = diagramNodeID;
        clone.diagramNodeLayoutID = diagramNodeLayoutID;
        clone.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
        clone.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
        clone.enableButtonPressBehavior = enableButtonPressBehavior;
        clone.enableClipping = enableClipping;
        clone.enableDoubleClickNotification = enableDoubleClickNotification;
        clone.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
        clone.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
        clone.existsInMasterSlide = existsInMasterSlide;
        clone.fillColor = fillColor;
        clone.forceDash = forceDash;
        clone.hideScriptAnchor = hideScriptAnchor;
        clone.hideShapeHandle = hideShapeHandle;
        clone.horizontalRuleAlignment = horizontalRuleAlignment;
        clone.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
        clone.hyperlinkTarget = hyperlinkTarget;
        clone.id = id;
        clone.insetBorderFromPath = insetBorderFromPath;
        clone.isEmbeddedObject = isEmbeddedObject;
        // isFilled and isStroked must be copied explicitly. Relying on the constructor default
        // would turn a false back into true and bring back an attribute toString had left out.
        clone.isFilled = isFilled;
        clone.isGraphicalBullet = isGraphicalBullet;
        clone.isHorizontalRule = isHorizontalRule;
        clone.isStroked = isStroked;
        clone.leftBorderColor = leftBorderColor;
        clone.normalBlackWhiteMode = normalBlackWhiteMode;
        clone.opacity = opacity;
        clone.optionalNumberID = optionalNumberID;
        clone.optionalStringID = optionalStringID;
        clone.preferRelativeResize = preferRelativeResize;
        clone.print = print;
        clone.pureBlackWhiteMode = pureBlackWhiteMode;
        clone.regroupID = regroupID;
        clone.rightBorderColor = rightBorderColor;
        clone.strokeColor = strokeColor;
        clone.strokeWeight = strokeWeight;

        // A null style stays null in the copy.
        if (style != null) {
            clone.style = style.clone();
        }

        clone.target = target;
        clone.textInsetMode = textInsetMode;
        clone.title = title;
        clone.topBorderColor = topBorderColor;
        clone.firstControlPoint = firstControlPoint;
        clone.secondControlPoint = secondControlPoint;
        clone.from = from;
        clone.to = to;

        return clone;
    }

    /**
     * Writes the element with v: and o: prefixes but declares no namespaces, so an enclosing
     * element has to declare both prefixes for the result to be namespace-correct XML. String
     * attributes are written whenever they are non-null, even when empty, and are passed through
     * Util.encodeEscapeCharacters. Attribute order here is fixed and differs from the input order.
     */
    @Override
    public String toString() {
        // Each attribute piece carries its own leading space. When no attribute is written, the
        // result is <v:curve> with no stray space.
        String attributes = "";

        if (alternateText != null) {
            // Only the value goes through Util.encodeEscapeCharacters. The attribute name and the
            // surrounding double quotes are literal text.
            attributes += " alt=" + "\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
        }

        if (bottomBorderColor != null) {
            attributes += " o:borderbottomcolor=" + "\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
        }

        if (leftBorderColor != null) {
            attributes += " o:borderleftcolor=" + "\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
        }

        if (rightBorderColor != null) {
            attributes += " o:borderrightcolor=" + "\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
        }

        if (topBorderColor != null) {
            attributes += " o:bordertopcolor=" + "\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
        }

        if (chromaKey != null) {
            attributes += " chromakey=" + "\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
        }

        if (cssReference != null) {
            attributes += " class=" + "\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
        }

        if (coordinateSpaceOrigin != null) {
            attributes += " coordorigin=" + "\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
        }

        if (coordinateSpaceSize != null) {
            attributes += " coordsize=" + "\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
        }

        if (fillColor != null) {
            attributes += " fillcolor=" + "\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
        }

        if (hyperlinkTarget != null) {
            attributes += " href=" + "\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }

        if (id != null) {
            // id is written without a prefix, matching the namespace-less lookup in parse.
            attributes += " id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (opacity != null) {
            attributes += " opacity=" + "\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }

        if (optionalStringID != null) {
            // spid gets the o: prefix, matching the office-namespace lookup in parse.
            attributes += " o:spid=" + "\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
        }

        if (strokeColor != null) {
            attributes += " strokecolor=" + "\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
        }

        if (strokeWeight != null) {
            attributes += " strokeweight=" + "\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
        }

        // Style is written only when it renders to non-empty text, and that text goes in as
        // ShapeStyle.toString returns it, without the escaping applied to the plain strings.
        if (style != null && style.toString().length() > 0) {
            attributes += " style=" + "\"" + style.toString() + "\"";
        }

        if (target != null) {
            attributes += " target=" + "\"" + Util.encodeEscapeCharacters(target) + "\"";
        }

        if (title != null) {
            attributes += " title=" + "\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        if (boundingPolygon != null) {
            attributes += " wrapcoords=" + "\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
        }

        if (allowInCell) {
            // Flags write the literal "t". The spelling the input used, such as "true", is not
            // kept.
            attributes += " o:allowincell=" + "\"" + "t" + "\"";
        }

        if (allowOverlap) {
            attributes += " o:allowoverlap=" + "\"" + "t" + "\"";
        }

        if (isGraphicalBullet) {
            attributes += " o:bullet=" + "\"" + "t" + "\"";
        }

        if (enableButtonPressBehavior) {
            attributes += " o:button=" + "\"" + "t" + "\"";
        }

        if (blackWhiteMode != BlackWhiteMode.NONE) {
            // This is the overload of VmlEnumUtil.parseBlackWhiteMode that takes the enum and
            // yields the attribute text. A round trip gives back whatever string that method
            // produces, which need not match the input spelling.
            attributes += " o:bwmode=" + "\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
        }

        if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
            attributes += " o:bwnormal=" + "\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
        }

        if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
            attributes += " o:bwpure=" + "\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
        }

        if (enableClipping) {
            attributes += " o:clip=" + "\"" + "t" + "\"";
        }

        if (clipToWrap) {
            attributes += " o:cliptowrap=" + "\"" + "t" + "\"";
        }

        if (connectorType != ConnectorType.NONE) {
            // Same pattern as the black-and-white modes: VmlEnumUtil.parseConnectorType with the
            // enum supplies the text.
            attributes += " o:connectortype=" + "\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
        }

        // A layout ID of 0 passes this test and is written as o:dgmlayout="0"; only -1 and below
        // are left out.
        if (diagramNodeLayoutID > -1) {
            // An int is concatenated directly, so 3 becomes "3" with no separate formatter, unlike
            // the double values written further down.
            attributes += " o:dgmlayout=" + "\"" + diagramNodeLayoutID + "\"";
        }

        if (diagramNodeRecentLayoutID > -1) {
            attributes += " o:dgmlayoutmru=" + "\"" + diagramNodeRecentLayoutID + "\"";
        }

        if (diagramNodeID > -1) {
            attributes += " o:dgmnodekind=" + "\"" + diagramNodeID + "\"";
        }

        if (enableDoubleClickNotification) {
            // Unlike the neighbouring flags, the value is the full word true.
            attributes += " o:doubleclicknotify=\"true\"";
        }

        // Written only when false, which matches the true default given in the field.
        if (!isFilled) {
            attributes += " filled=" + "\"" + "f" + "\"";
        }

        if (forceDash) {
            attributes += " o:forcedash=" + "\"" + "t" + "\"";
        }

        if (isHorizontalRule) {
            attributes += " o:hr=" + "\"" + "t" + "\"";
        }

        if (horizontalRuleAlignment != HorizontalAlignmentType.NONE) {
            attributes += " o:hralign=" + "\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
        }

        if (enableHorizontalRule3DShading) {
            attributes += " o:hrnoshade=" + "\"" + "t" + "\"";
        }

        // This is the same -1 sentinel as the int IDs, here compared against a double. A length
        // percentage of 0 is still written.
        if (horizontalRuleLengthPercentage > -1) {
            // The double goes through Util.formatNumber. For example, 50.0 is written as whatever
            // that method returns for 50.0.
            attributes += " o:hrpct=" + "\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
        }

        if (enableHorizontalRuleStandardDisplay) {
            attributes += " o:hrstd=" + "\"" + "t" + "\"";
        }

        if (textInsetMode != InsetMode.NONE) {
            attributes += " o:insetmode=" + "\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
        }

        if (insetBorderFromPath) {
            // insetpen, like print, filled and stroked, is written without a prefix, matching the
            // namespace-less lookup in parse.
            attributes += " insetpen=" + "\"" + "t" + "\"";
        }

        if (isEmbeddedObject) {
            attributes += " o:ole=" + "\"" + "t" + "\"";
        }

        if (displayEmbeddedObjectAsIcon) {
            attributes += " o:oleicon=" + "\"" + "t" + "\"";
        }

        if (hideShapeHandle) {
            attributes += " o:oned=" + "\"" + "t" + "\"";
        }

        if (preferRelativeResize) {
            attributes += " o:preferrelative=" + "\"" + "t" + "\"";
        }

        if (print) {
            attributes += " print=" + "\"" + "t" + "\"";
        }

        if (regroupID > -1) {
            attributes += " o:regroupid=" + "\"" + regroupID + "\"";
        }

        if (optionalNumberID > -1) {
            attributes += " o:spt=" + "\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
        }

        if (!isStroked) {
            attributes += " stroked=" + "\"" + "f" + "\"";
        }

        if (existsInMasterSlide) {
            attributes += " o:userdrawn=" + "\"" + "t" + "\"";
        }

        if (hideScriptAnchor) {
            attributes += " o:userhidden=" + "\"" + "t" + "\"";
        }

        if (firstControlPoint != null) {
            // control1, control2, from and to are appended last. In the output they follow every
            // flag and number, even though parse reads them near the start.
            attributes += " control1=" + "\"" + Util.encodeEscapeCharacters(firstControlPoint) + "\"";
        }

        if (secondControlPoint != null) {
            attributes += " control2=" + "\"" + Util.encodeEscapeCharacters(secondControlPoint) + "\"";
        }

        if (from != null) {
            attributes += " from=" + "\"" + Util.encodeEscapeCharacters(from) + "\"";
        }

        if (to != null) {
            attributes += " to=" + "\"" + Util.encodeEscapeCharacters(to) + "\"";
        }

        // The start tag is closed with > even when content is empty, so the element always gets a
        // separate end tag rather than a self-closing one.
        String stringValue = "<v:curve" + attributes + ">";

        // Null entries are skipped rather than written. The remaining children appear in the order
        // they have in content.
        for (int i = 0; i < this.content.size(); i++) {
            if (this.content.get(i) != null) {
                // Each child's toString text is appended unchanged between the curve's start and
                // end tags. Nothing here escapes it or adds separators.
                stringValue += this.content.get(i).toString();
            }
        }

        // The end tag always uses the fixed v: prefix of the start tag, whatever prefix the input
        // used.
        stringValue += "</v:curve>";

        return stringValue;
    }

    /**
     * The accessors below read and write fields directly, with no validation or conversion. A new
     * value shows up in the next toString or clone.
     */
    public boolean isAllowInCell() {
        return allowInCell;
    }

    public void setAllowInCell(boolean allowInCell) {
        this.allowInCell = allowInCell;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public String getAlternateText() {
        return alternateText;
    }

    public void setAlternateText(String alternateText) {
        this.alternateText = alternateText;
    }

    public String getBottomBorderColor() {
        return bottomBorderColor;
    }

    public void setBottomBorderColor(String bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
    }

    public String getLeftBorderColor() {
        return leftBorderColor;
    }

    public void setLeftBorderColor(String leftBorderColor) {
        this.leftBorderColor = leftBorderColor;
    }

    public String getRightBorderColor() {
        return rightBorderColor;
    }

    public void setRightBorderColor(String rightBorderColor) {
        this.rightBorderColor = rightBorderColor;
    }

    public String getTopBorderColor() {
        return topBorderColor;
    }

    public void setTopBorderColor(String topBorderColor) {
        this.topBorderColor = topBorderColor;
    }

    public boolean isGraphicalBullet() {
        return isGraphicalBullet;
    }

    public void setGraphicalBullet(boolean graphicalBullet) {
        this.isGraphicalBullet = graphicalBullet;
    }

    public boolean hasEnableButtonPressBehavior() {
        return enableButtonPressBehavior;
    }

    public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
        this.enableButtonPressBehavior = enableButtonPressBehavior;
    }

    public BlackWhiteMode getBlackWhiteMode() {
        return blackWhiteMode;
    }

    /**
     * Passing BlackWhiteMode.NONE removes o:bwmode from the output. Any other value is written
     * through VmlEnumUtil.parseBlackWhiteMode.
     */
    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
        this.blackWhiteMode = blackWhiteMode;
    }

    public BlackWhiteMode getNormalBlackWhiteMode() {
        return normalBlackWhiteMode;
    }

    public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) {
        this.normalBlackWhiteMode = normalBlackWhiteMode;
    }

    public BlackWhiteMode getPureBlackWhiteMode() {
        return pureBlackWhiteMode;
    }

    public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
        this.pureBlackWhiteMode = pureBlackWhiteMode;
    }

    public String getChromaKey() {
        return chromaKey;
    }

    public void setChromaKey(String chromaKey) {
        this.chromaKey = chromaKey;
    }

    public String getCssReference() {
        return cssReference;
    }

    public void setCssReference(String cssReference) {
        // The value is written back as the unprefixed class attribute.
        this.cssReference = cssReference;
    }

    public boolean hasEnableClipping() {
        return enableClipping;
    }

    public void setEnableClipping(boolean enableClipping) {
        this.enableClipping = enableClipping;
    }

    public boolean isClipToWrap() {
        return clipToWrap;
    }

    public void setClipToWrap(boolean clipToWrap) {
        this.clipToWrap = clipToWrap;
    }

    public ConnectorType getConnectorType() {
        return connectorType;
    }

    /**
     * Passing ConnectorType.NONE removes o:connectortype from the output.
     */
    public void setConnectorType(ConnectorType connectorType) {
        this.connectorType = connectorType;
    }

    public String getCoordinateSpaceOrigin() {
        return coordinateSpaceOrigin;
    }

    /**
     * Stored as given. toString writes it escaped but never parses or checks it.
     */
    public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) {
        this.coordinateSpaceOrigin = coordinateSpaceOrigin;
    }

    public String getCoordinateSpaceSize() {
        return coordinateSpaceSize;
    }

    public void setCoordinateSpaceSize(String coordinateSpaceSize) {
        this.coordinateSpaceSize = coordinateSpaceSize;
    }

    /**
     * Returns -1 when o:dgmlayout was missing or empty in the input and no setter has changed it
     * since.
     */
    public int getDiagramNodeLayoutID() {
        return diagramNodeLayoutID;
    }

    /**
     * Any value of -1 or below keeps o:dgmlayout out of the output. The same applies to the other
     * ID setters below.
     */
    public void setDiagramNodeLayoutID(int diagramNodeLayoutID) {
        this.diagramNodeLayoutID = diagramNodeLayoutID;
    }

    public int getDiagramNodeRecentLayoutID() {
        return diagramNodeRecentLayoutID;
    }

    public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) {
        this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
    }

    public int getDiagramNodeID() {
        return diagramNodeID;
    }

    public void setDiagramNodeID(int diagramNodeID) {
        this.diagramNodeID = diagramNodeID;
    }

    public boolean hasEnableDoubleClickNotification() {
        return enableDoubleClickNotification;
    }

    public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification) {
        this.enableDoubleClickNotification = enableDoubleClickNotification;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * True unless the input had a filled value that parsed to false, or setFilled(false) was
     * called.
     */
    public boolean isFilled() {
        return isFilled;
    }

    /**
     * Only false changes the output, adding filled="f".
     */
    public void setFilled(boolean filled) {
        this.isFilled = filled;
    }

    public boolean isForceDash() {
        return forceDash;
    }

    public void setForceDash(boolean forceDash) {
        this.forceDash = forceDash;
    }

    public boolean isHorizontalRule() {
        return isHorizontalRule;
    }

    public void setHorizontalRule(boolean horizontalRule) {
        this.isHorizontalRule = horizontalRule;
    }

    public HorizontalAlignmentType getHorizontalRuleAlignment() {
        return horizontalRuleAlignment;
    }

    public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
        // Passing HorizontalAlignmentType.NONE removes o:hralign from the output.
        this.horizontalRuleAlignment = horizontalRuleAlignment;
    }

    public String getHyperlinkTarget() {
        return hyperlinkTarget;
    }

    /**
     * The value is written back as the unprefixed href attribute.
     */
    public void setHyperlinkTarget(String hyperlinkTarget) {
        this.hyperlinkTarget = hyperlinkTarget;
    }

    public boolean hasEnableHorizontalRule3DShading() {
        return enableHorizontalRule3DShading;
    }

    public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
        this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    }

    /**
     * Returns -1 when o:hrpct was absent or empty and no setter has changed it.
     */
    public double getHorizontalRuleLengthPercentage() {
        return horizontalRuleLengthPercentage;
    }

    /**
     * Any value of -1 or below keeps o:hrpct out of the output.
     */
    public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) {
        this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    }

    public boolean hasEnableHorizontalRuleStandardDisplay() {
        return enableHorizontalRuleStandardDisplay;
    }

    public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) {
        this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    }

    /**
     * getID and setID pair with the unprefixed id attribute, not with optionalStringID, which
     * holds o:spid.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public InsetMode getTextInsetMode() {
        return textInsetMode;
    }

    /**
     * Passing InsetMode.NONE removes o:insetmode from the output.
     */
    public void setTextInsetMode(InsetMode textInsetMode) {
        this.textInsetMode = textInsetMode;
    }

    public boolean isInsetBorderFromPath() {
        return insetBorderFromPath;
    }

    public void setInsetBorderFromPath(boolean insetBorderFromPath) {
        this.insetBorderFromPath = insetBorderFromPath;
    }

    public boolean isEmbeddedObject() {
        return isEmbeddedObject;
    }

    public void setEmbeddedObject(boolean embeddedObject) {
        this.isEmbeddedObject = embeddedObject;
    }

    public boolean isDisplayEmbeddedObjectAsIcon() {
        return displayEmbeddedObjectAsIcon;
    }

    public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) {
        this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    }

    public boolean isHideShapeHandle() {
        return hideShapeHandle;
    }

    public void setHideShapeHandle(boolean hideShapeHandle) {
        this.hideShapeHandle = hideShapeHandle;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public boolean isPreferRelativeResize() {
        return preferRelativeResize;
    }

    public void setPreferRelativeResize(boolean preferRelativeResize) {
        this.preferRelativeResize = preferRelativeResize;
    }

    public boolean isPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    /**
     * Returns -1 when o:regroupid was absent or empty.
     */
    public int getRegroupID() {
        return regroupID;
    }

    /**
     * Any value of -1 or below keeps o:regroupid out of the output.
     */
    public void setRegroupID(int regroupID) {
        this.regroupID = regroupID;
    }

    /**
     * Holds the o:spid text. getOptionalNumberID returns the separate numeric o:spt value.
     */
    public String getOptionalStringID() {
        return optionalStringID;
    }

    public void setOptionalStringID(String optionalStringID) {
        this.optionalStringID = optionalStringID;
    }

    /**
     * Returns -1 when o:spt was absent or empty.
     */
    public double getOptionalNumberID() {
        return optionalNumberID;
    }

    /**
     * Any value of -1 or below keeps o:spt out of the output.
     */
    public void setOptionalNumberID(double optionalNumberID) {
        this.optionalNumberID = optionalNumberID;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public boolean isStroked() {
        return isStroked;
    }

    /**
     * Only false changes the output, adding stroked="f".
     */
    public void setStroked(boolean stroked) {
        this.isStroked = stroked;
    }

    public String getStrokeWeight() {
        return strokeWeight;
    }

    public void setStrokeWeight(String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    /**
     * Returns the object this curve holds, not a copy, so changes made to it appear in the next
     * toString of this curve.
     */
    public ShapeStyle getStyle() {
        return style;
    }

    /**
     * Passing null removes the style attribute from the output.
     */
    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reports the o:userdrawn flag. It is false unless the input or setExistsInMasterSlide made it
     * true.
     */
    public boolean existsInMasterSlide() {
        return existsInMasterSlide;
    }

    public void setExistsInMasterSlide(boolean existsInMasterSlide) {
        this.existsInMasterSlide = existsInMasterSlide;
    }

    public boolean isHideScriptAnchor() {
        return hideScriptAnchor;
    }

    public void setHideScriptAnchor(boolean hideScriptAnchor) {
        this.hideScriptAnchor = hideScriptAnchor;
    }

    public String getBoundingPolygon() {
        return boundingPolygon;
    }

    /**
     * The value is written back as the unprefixed wrapcoords attribute.
     */
    public void setBoundingPolygon(String boundingPolygon) {
        this.boundingPolygon = boundingPolygon;
    }

    public String getFirstControlPoint() {
        return firstControlPoint;
    }

    /**
     * Control points and end points are plain strings with no coordinate parsing. Any text set
     * here is written back as is, apart from escaping.
     */
    public void setFirstControlPoint(String firstControlPoint) {
        this.firstControlPoint = firstControlPoint;
    }

    public String getSecondControlPoint() {
        return secondControlPoint;
    }

    public void setSecondControlPoint(String secondControlPoint) {
        this.secondControlPoint = secondControlPoint;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Returns the live list, not a copy; adding or removing here changes this curve.
     */
    public List<IShapeElement> getContent() {
        return content;
    }
}

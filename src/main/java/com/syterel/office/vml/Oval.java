/*
 * Models a VML oval shape as a mutable object that can be read from an XML stream, edited, copied
 * and written back as markup. Building it from a reader pulls each known attribute off the current
 * oval start element and turns flags, enums and numbers into typed fields. It then walks the
 * following events, building one child object per recognised child element into the content list,
 * until it reaches a v:oval end element. toString reverses this, emitting only attributes whose
 * values differ from the field defaults and then each child's own markup. clone copies all fields
 * and clones the style and children, while getContentElements flattens the child tree into one
 * list.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Each field holds either the raw attribute text or a typed value whose initial value also means
 * "not set"; toString relies on those defaults to decide which attributes to write, so a changed
 * default changes the serialized output.
 */
public class Oval implements IVmlElement, IGroupElement
{
    /**
     * The boolean flags start false; parse sets one only when its attribute is present and
     * non-empty, and toString writes it as "t" only when true, so a parsed false and an absent
     * attribute serialize the same way.
     */
    private boolean allowInCell;
    private boolean allowOverlap;
    /**
     * String attributes keep their raw text and stay null when absent; toString writes each
     * non-null one escaped through Util.encodeEscapeCharacters, so an empty string read from the
     * document is kept and written back as an empty attribute.
     */
    private String alternateText;
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private boolean isGraphicalBullet;
    private boolean enableButtonPressBehavior;
    /**
     * NONE marks an unset mode for all three black-and-white fields; toString omits the matching
     * o:bw attribute while the value is NONE and otherwise converts it back to text through
     * VmlEnumUtil.
     */
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
    private String chromaKey;
    private String cssReference;
    private boolean enableClipping;
    private boolean clipToWrap;
    private ConnectorType connectorType = ConnectorType.NONE;
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * -1 means absent for the three diagram ids; toString writes each only when greater than -1,
     * so an attribute value of -1, or any negative value set through a setter, is dropped on
     * output while 0 is kept.
     */
    private int diagramNodeLayoutID = -1;
    private int diagramNodeRecentLayoutID = -1;
    private int diagramNodeID = -1;
    private boolean enableDoubleClickNotification;
    private String fillColor;
    /**
     * Defaults to true, unlike the other flags, so toString emits filled="f" only when it is
     * false; isStroked follows the same rule.
     */
    private boolean isFilled = true;
    private boolean forceDash;
    private boolean isHorizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    private String hyperlinkTarget;
    private boolean enableHorizontalRule3DShading;
    /**
     * A double with -1 as the absent marker; it is written only when greater than -1, so 0 or -0.5
     * are kept but -1 and anything below are left out.
     */
    private double horizontalRuleLengthPercentage = -1;
    private boolean enableHorizontalRuleStandardDisplay;
    private String id;
    private InsetMode textInsetMode = InsetMode.NONE;
    private boolean insetBorderFromPath;
    private boolean isEmbeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    private String opacity;
    private boolean preferRelativeResize;
    private boolean print;
    /**
     * Same -1 convention as the diagram ids, parsed with Integer.parseInt, so text such as "2.5"
     * makes parse throw NumberFormatException.
     */
    private int regroupID = -1;
    private String optionalStringID;
    /**
     * Read from o:spt as a double, so "202" becomes 202.0; it stays -1 when absent and is written
     * only when above -1, through Util.formatVmlNumber rather than Util.formatNumber.
     */
    private double optionalNumberID = -1;
    private String strokeColor;
    private boolean isStroked = true;
    private String strokeWeight;
    /**
     * Stays null unless a non-empty style attribute was read or setStyle is called; clone copies
     * it through ShapeStyle.clone, and toString skips it when null or when its string form is
     * empty.
     */
    private ShapeStyle style;
    private String target;
    private String title;
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    private String boundingPolygon;
    /**
     * Child elements in document order as built by parse; toString writes them in this order, and
     * getContent exposes this same list, so edits through it change the serialized output.
     */
    private List<IShapeElement> content = new ArrayList<IShapeElement>();

    /**
     * Creates an oval with all defaults and no children; clone starts from this before overwriting
     * every field.
     */
    public Oval()
    {
    }

    /**
     * The reader must be positioned on the v:oval start element, because attributes are read from
     * the current event; on normal return the current event is a v:oval end element, not the event
     * after it.
     */
    public Oval(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Works in two phases. First it reads every attribute of the current start element, storing
     * plain strings directly and capturing typed ones as text, then converts those texts, skipping
     * any that are null or empty so the field keeps its default. Second it loops over stream
     * events, dispatching on local name plus namespace to build child objects, until a VML end
     * element named oval is current.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Used only by the end-element test at the bottom of the loop; the namespace for that test
        // is given separately as the VML URI.
        String startLocalName = "oval";

        // A null namespace argument makes the stream reader match the attribute by local name
        // only, in any namespace, while the office-namespace lookups require that exact URI.
        alternateText = reader.get().getAttributeValue(null, "alt");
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
        // o:spid is kept as text in optionalStringID, whereas o:spt below is parsed into the
        // numeric optionalNumberID.
        optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
        strokeColor = reader.get().getAttributeValue(null, "strokecolor");
        strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
        target = reader.get().getAttributeValue(null, "target");
        title = reader.get().getAttributeValue(null, "title");
        // wrapcoords is kept as unparsed text in boundingPolygon and written back unchanged apart
        // from escaping.
        boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");

        // Typed attributes are first captured as text so every conversion below can be guarded by
        // the same null-or-empty test.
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
        // filled, like insetpen, print, stroked and style, is looked up with a null namespace, so
        // it matches by local name only.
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

        // An absent or empty attribute leaves the field at its default, so allowincell="" behaves
        // like a missing attribute; this guard repeats for every typed attribute below.
        if (allowInCellAttribute != null && allowInCellAttribute.length() > 0)
        {
            // VmlEnumUtil.parseTrueFalse performs the text-to-boolean mapping; which spellings
            // count as true is decided there, not here.
            allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellAttribute);
        }

        if (allowOverlapAttribute != null && allowOverlapAttribute.length() > 0)
        {
            allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapAttribute);
        }

        if (isGraphicalBulletAttribute != null && isGraphicalBulletAttribute.length() > 0)
        {
            isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBulletAttribute);
        }

        if (enableButtonPressBehaviorAttribute != null && enableButtonPressBehaviorAttribute.length() > 0)
        {
            enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorAttribute);
        }

        // Text is mapped to the enum by VmlEnumUtil; the same helper name is overloaded the other
        // way in toString to turn the enum back into text.
        if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
        {
            blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
        }

        if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0)
        {
            normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
        }

        if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0)
        {
            pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
        }

        if (enableClippingAttribute != null && enableClippingAttribute.length() > 0)
        {
            enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingAttribute);
        }

        if (clipToWrapAttribute != null && clipToWrapAttribute.length() > 0)
        {
            clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapAttribute);
        }

        if (connectorTypeAttribute != null && connectorTypeAttribute.length() > 0)
        {
            connectorType = VmlEnumUtil.parseConnectorType(connectorTypeAttribute);
        }

        // Integer.parseInt throws NumberFormatException on text such as "3.0" or " 3"; being
        // unchecked, it escapes the constructor even though only XMLStreamException is declared.
        if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0)
        {
            diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDAttribute);
        }

        if (diagramNodeRecentLayoutIDAttribute != null && diagramNodeRecentLayoutIDAttribute.length() > 0)
        {
            diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDAttribute);
        }

        if (diagramNodeIDAttribute != null && diagramNodeIDAttribute.length() > 0)
        {
            diagramNodeID = Integer.parseInt(diagramNodeIDAttribute);
        }

        if (enableDoubleClickNotificationAttribute != null && enableDoubleClickNotificationAttribute.length() > 0)
        {
            enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationAttribute);
        }

        // isFilled starts true, so this branch only changes the field when the text parses to
        // false; filled="t" leaves it as it was.
        if (isFilledAttribute != null && isFilledAttribute.length() > 0)
        {
            isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
        }

        if (forceDashAttribute != null && forceDashAttribute.length() > 0)
        {
            forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
        }

        if (isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0)
        {
            isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
        }

        if (horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0)
        {
            horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
        }

        if (enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0)
        {
            enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
        }

        // Double.parseDouble turns "50" and "5e1" alike into 50.0; a parsed value of -1 cannot be
        // told apart from an absent attribute afterwards.
        if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0)
        {
            horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageAttribute);
        }

        if (enableHorizontalRuleStandardDisplayAttribute != null && enableHorizontalRuleStandardDisplayAttribute.length() > 0)
        {
            enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayAttribute);
        }

        if (textInsetModeAttribute != null && textInsetModeAttribute.length() > 0)
        {
            textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeAttribute);
        }

        if (insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0)
        {
            insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
        }

        if (isEmbeddedObjectAttribute != null && isEmbeddedObjectAttribute.length() > 0)
        {
            isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectAttribute);
        }

        if (displayEmbeddedObjectAsIconAttribute != null && displayEmbeddedObjectAsIconAttribute.length() > 0)
        {
            displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconAttribute);
        }

        if (hideShapeHandleAttribute != null && hideShapeHandleAttribute.length() > 0)
        {
            hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleAttribute);
        }

        if (preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0)
        {
            preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeAttribute);
        }

        if (printAttribute != null && printAttribute.length() > 0)
        {
            print = VmlEnumUtil.parseTrueFalse(printAttribute);
        }

        if (regroupIDAttribute != null && regroupIDAttribute.length() > 0)
        {
            regroupID = Integer.parseInt(regroupIDAttribute);
        }

        // Parsed as a double even though the attribute names a shape type, so "75" becomes 75.0
        // and is written back through Util.formatVmlNumber.
        if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0)
        {
            optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
        }

        // Mirrors filled: isStroked starts true, so only text that parses to false changes it.
        if (isStrokedAttribute != null && isStrokedAttribute.length() > 0)
        {
            isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
        }

        if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0)
        {
            existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
        }

        if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0)
        {
            hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
        }

        // ShapeStyle parses the whole style string itself; an empty style attribute leaves style
        // null rather than building an empty ShapeStyle.
        if (styleAttribute != null && styleAttribute.length() > 0)
        {
            style = new ShapeStyle(styleAttribute);
        }
        
        // The first pass sees the oval's own start element, which matches no child name and is not
        // an end element, so the loop just advances. The loop ends only through the break below or
        // an exception from the reader or a child constructor.
        while (true)
        {
            // Each test requires a start element with non-null local name and namespace, then
            // matches both; an unknown child, or a known name in another namespace, is passed over
            // event by event without being recorded.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Each child constructor receives the same reader while it sits on that child's
                // start element, so whatever events it consumes are no longer seen by this loop.
                Fill fill = new Fill(reader);
                content.add(fill);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // formulas, handles, path, stroke, shadow, textbox, textpath and imagedata are
                // matched in the VML namespace like fill.
                FormulaSet formulaSet = new FormulaSet(reader);
                content.add(formulaSet);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                HandleSet handleSet = new HandleSet(reader);
                content.add(handleSet);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                ShapePath shapePath = new ShapePath(reader);
                content.add(shapePath);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Stroke stroke = new Stroke(reader);
                content.add(stroke);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Shadow shadow = new Shadow(reader);
                content.add(shadow);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextBox textBox = new TextBox(reader);
                content.add(textBox);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                TextPath textPath = new TextPath(reader);
                content.add(textPath);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                Image image = new Image(reader);
                content.add(image);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                // skew, extrusion, callout and lock are matched in the office namespace rather
                // than the VML one.
                Skew skew = new Skew(reader);
                content.add(skew);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Extrusion extrusion = new Extrusion(reader);
                content.add(extrusion);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Callout callout = new Callout(reader);
                content.add(callout);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
            {
                // ClientData is the only child matched in the excel namespace, and its local name
                // is compared with its capital letters.
                ClientData clientData = new ClientData(reader);
                content.add(clientData);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Lock lck = new Lock(reader);
                content.add(lck);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                // wrap, the four border elements and anchorlock are matched in the word namespace.
                Wrap wrap = new Wrap(reader);
                content.add(wrap);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                TopBorder topBorder = new TopBorder(reader);
                content.add(topBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                BottomBorder bottomBorder = new BottomBorder(reader);
                content.add(bottomBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                RightBorder rightBorder = new RightBorder(reader);
                content.add(rightBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                LeftBorder leftBorder = new LeftBorder(reader);
                content.add(leftBorder);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                // AnchorLock is built without the reader, so any events inside its element stay in
                // the stream and are stepped over by later iterations.
                AnchorLock anchorLock = new AnchorLock();
                content.add(anchorLock);
            }

            // Tested on the same current event after the child branches, so if a child constructor
            // leaves the reader on a v:oval end element the loop stops there as well; matching
            // uses only the local name and the VML namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
            {
                // Breaking before next() leaves the reader on the end element for the caller.
                break;
            }

            // Advances to the following event, including text, comments and ignored elements; the
            // returned event type is not kept because the next iteration queries the reader again.
            reader.get().next();
        }
    }

    /**
     * Returns a new list in pre-order: each direct child followed by everything that child reports
     * from its own getContentElements. For content [fill, textbox] where the textbox reports [p,
     * r], the result is [fill, textbox, p, r]. The oval itself is not included, and the list is
     * rebuilt on each call, so changing it does not affect this oval.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
        List<IContentElement> elements = new ArrayList<IContentElement>();

        // Iterating the IShapeElement list as IContentElement compiles only because IShapeElement
        // is a subtype of IContentElement.
        for (IContentElement element : content)
        {
            elements.add(element);
            elements.addAll(element.getContentElements());
        }

        return elements;
    }
    
    /**
     * Produces an independent oval: strings and enums are shared as values, the style and each
     * child are copied through their own clone methods, and the content list belongs only to the
     * clone. Assignments run in alphabetical field order, unrelated to toString's attribute order;
     * a field added to the class but not here keeps its default in every clone.
     */
    @Override
    public Oval clone()
    {
    	// Starting from the no-argument constructor gives the clone its own empty content list and
    	// default values, which the assignments below replace.
    	Oval clone = new Oval();
    	clone.allowInCell = this.allowInCell;
    	clone.allowOverlap = this.allowOverlap;
    	clone.alternateText = this.alternateText;
    	clone.blackWhiteMode = this.blackWhiteMode;
    	clone.bottomBorderColor = this.bottomBorderColor;
    	clone.boundingPolygon = this.boundingPolygon;
    	clone.chromaKey = this.chromaKey;
    	clone.clipToWrap = this.clipToWrap;
    	clone.connectorType = this.connectorType;
    	
    	// Children are cloned in order, so the clone's content keeps the same sequence and
    	// serializes identically.
    	for(IShapeElement element : this.content)
		{
    		clone.content.add(element.clone());
		}
    	
    	clone.coordinateSpaceOrigin = this.coordinateSpaceOrigin;
    	clone.coordinateSpaceSize = this.coordinateSpaceSize;
    	clone.cssReference = this.cssReference;
    	clone.diagramNodeID = this.diagramNodeID;
    	clone.diagramNodeLayoutID = this.diagramNodeLayoutID;
    	clone.diagramNodeRecentLayoutID = this.diagramNodeRecentLayoutID;
    	clone.displayEmbeddedObjectAsIcon = this.displayEmbeddedObjectAsIcon;
    	clone.enableButtonPressBehavior = this.enableButtonPressBehavior;
    	clone.enableClipping = this.enableClipping;
    	clone.enableDoubleClickNotification = this.enableDoubleClickNotification;
    	clone.enableHorizontalRule3DShading = this.enableHorizontalRule3DShading;
    	clone.enableHorizontalRuleStandardDisplay = this.enableHorizontalRuleStandardDisplay;
    	clone.existsInMasterSlide = this.existsInMasterSlide;
    	clone.fillColor = this.fillColor;
    	clone.forceDash = this.forceDash;
    	clone.hideScriptAnchor = this.hideScriptAnchor;
    	clone.hideShapeHandle = this.hideShapeHandle;
    	clone.horizontalRuleAlignment = this.horizontalRuleAlignment;
    	clone.horizontalRuleLengthPercentage = this.horizontalRuleLengthPercentage;
    	clone.hyperlinkTarget = this.hyperlinkTarget;
    	clone.id = this.id;
    	clone.insetBorderFromPath = this.insetBorderFromPath;
    	clone.isEmbeddedObject = this.isEmbeddedObject;
    	clone.isFilled = this.isFilled;
    	clone.isGraphicalBullet = this.isGraphicalBullet;
    	clone.isHorizontalRule = this.isHorizontalRule;
    	clone.isStroked = this.isStroked;
    	clone.leftBorderColor = this.leftBorderColor;
    	clone.normalBlackWhiteMode = this.normalBlackWhiteMode;
    	clone.opacity = this.opacity;
    	clone.optionalNumberID = this.optionalNumberID;
    	clone.optionalStringID = this.optionalStringID;
    	clone.preferRelativeResize = this.preferRelativeResize;
    	clone.print = this.print;
    	clone.pureBlackWhiteMode = this.pureBlackWhiteMode;
    	clone.regroupID = this.regroupID;
    	clone.rightBorderColor = this.rightBorderColor;
    	clone.strokeColor = this.strokeColor;
    	clone.strokeWeight = this.strokeWeight;
    	
    	// A null style stays null in the clone, matching the field default, so no null clone call
    	// is made.
    	if(this.style != null)
    	{
    		clone.style = this.style.clone();
    	}
    	
    	clone.target = this.target;
    	clone.textInsetMode = this.textInsetMode;
    	clone.title = this.title;
    	clone.topBorderColor = this.topBorderColor;
    	
    	return clone;
    }

    /**
     * Builds the markup by string concatenation: the v:oval start tag with attributes in a fixed
     * order, each child's toString, then the end tag, with no indentation or line breaks. The o:
     * and v: prefixes are written without namespace declarations, so the output depends on an
     * enclosing element that binds them.
     */
    @Override
    public String toString()
    {
        // Each attribute fragment starts with a space, so any combination of fragments can be
        // appended after the element name.
        String attributes = "";

        // String fields are written whenever non-null, including an empty string, which gives
        // alt="" for example.
        if (alternateText != null)
        {
            attributes += " alt=\""+Util.encodeEscapeCharacters(alternateText)+"\"";
        }

        if (bottomBorderColor != null)
        {
            attributes += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
        }

        if (leftBorderColor != null)
        {
            attributes += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
        }

        if (rightBorderColor != null)
        {
            attributes += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
        }

        if (topBorderColor != null)
        {
            attributes += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
        }

        if (chromaKey != null)
        {
            attributes += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
        }

        if (cssReference != null)
        {
            attributes += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
        }

        if (coordinateSpaceOrigin != null)
        {
            attributes += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
        }
        if (coordinateSpaceSize != null)
        {
            attributes += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
        }

        if (fillColor != null)
        {
            attributes += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
        }

        if (hyperlinkTarget != null)
        {
            attributes += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }

        if (id != null)
        {
            attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (opacity != null)
        {
            attributes += " opacity=\"" + Util.encodeEscapeCharacters(opacity)+"\"";
        }

        if (optionalStringID != null)
        {
            attributes += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
        }

        if (strokeColor != null)
        {
            attributes += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
        }

        if (strokeWeight != null)
        {
            attributes += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
        }

        // The style's string form is inserted exactly as ShapeStyle produces it, without the
        // escaping applied to the other strings, and the attribute is dropped when that form is
        // empty.
        if (style != null && style.toString().length() > 0)
        {
            attributes += " style=\"" + style.toString() + "\"";
        }

        if (target != null)
        {
            attributes += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
        }

        if (title != null)
        {
            attributes += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        if (boundingPolygon != null)
        {
            attributes += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
        }

        // Flags default to false and are written as "t" only when set; a false flag is left out
        // rather than written as "f".
        if (allowInCell)
        {
            attributes += " o:allowincell=\"t\"";
        }

        if (allowOverlap)
        {
            attributes += " o:allowoverlap=\"t\"";
        }

        if (isGraphicalBullet)
        {
            attributes += " o:bullet=\"t\"";
        }

        if (enableButtonPressBehavior)
        {
            attributes += " o:button=\"t\"";
        }

        // VmlEnumUtil converts the enum back to attribute text; NONE is never written.
        if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            attributes += " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
        }

        if (normalBlackWhiteMode != BlackWhiteMode.NONE)
        {
            attributes += " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
        }

        if (pureBlackWhiteMode != BlackWhiteMode.NONE)
        {
            attributes += " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
        }

        if (enableClipping)
        {
            attributes += " o:clip=\"t\"";
        }

        if (clipToWrap)
        {
            attributes += " o:cliptowrap=\"t\"";
        }

        if (connectorType != ConnectorType.NONE)
        {
            attributes += " o:connectortype=\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
        }

        // Zero is written because the test is greater than -1: diagramNodeLayoutID 0 gives
        // o:dgmlayout="0", while -1 writes nothing.
        if (diagramNodeLayoutID > -1)
        {
            attributes += " o:dgmlayout=\""+ diagramNodeLayoutID + "\"";
        }

        if (diagramNodeRecentLayoutID > -1)
        {
            attributes += " o:dgmlayoutmru=\""+ diagramNodeRecentLayoutID + "\"";
        }

        if (diagramNodeID > -1)
        {
            attributes += " o:dgmnodekind=\"" + diagramNodeID + "\"";
        }

        if (enableDoubleClickNotification)
        {
            attributes += " o:doubleclicknotify=\"t\"";
        }

        // The test is inverted for filled and stroked because they default to true; filled="t" is
        // never written.
        if (!isFilled)
        {
            attributes += " filled=\"f\"";
        }

        if (forceDash)
        {
            attributes += " o:forcedash=\"t\"";
        }

        if (isHorizontalRule)
        {
            attributes += " o:hr=\"t\"";
        }

        if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
        {
            attributes += " o:hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
        }

        if (enableHorizontalRule3DShading)
        {
            attributes += " o:hrnoshade=\"t\"";
        }

        // The double goes through Util.formatNumber rather than Java's default double text, which
        // would give "50.0" for 50.
        if (horizontalRuleLengthPercentage > -1)
        {
            attributes += " o:hrpct=\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
        }

        if (enableHorizontalRuleStandardDisplay)
        {
            attributes += " o:hrstd=\"t\"";
        }

        if (textInsetMode != InsetMode.NONE)
        {
            attributes += " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
        }

        if (insetBorderFromPath)
        {
            attributes += " insetpen=\"t\"";
        }

        if (isEmbeddedObject)
        {
            attributes += " o:ole=\"t\"";
        }

        if (displayEmbeddedObjectAsIcon)
        {
            attributes += " o:oleicon=\"t\"";
        }

        if (hideShapeHandle)
        {
            attributes += " o:oned=\"t\"";
        }

        if (preferRelativeResize)
        {
            attributes += " o:preferrelative=\"t\"";
        }

        if (print)
        {
            attributes += " print=\"t\"";
        }

        if (regroupID > -1)
        {
            attributes += " o:regroupid=\"" + regroupID + "\"";
        }

        // Uses Util.formatVmlNumber, a different helper from the one used for o:hrpct.
        if (optionalNumberID > -1)
        {
            attributes += " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
        }

        if (!isStroked)
        {
            attributes += " stroked=\"f\"";
        }

        if (existsInMasterSlide)
        {
            attributes += " o:userdrawn=\"t\"";
        }

        if (hideScriptAnchor)
        {
            attributes += " o:userhidden=\"t\"";
        }

        // The start tag always gets a separate end tag, even when there are no children.
        String stringValue = "<v:oval" + attributes + ">";

        // Children are written in list order, and any null entry in the list is skipped instead of
        // being concatenated as text.
        for (int i = 0; i < content.size(); i++)
        {
            if (content.get(i) != null)
            {
                stringValue += content.get(i).toString();
            }
        }

        stringValue += "</v:oval>";

        return stringValue;
    }

    /**
     * The accessors read and write fields directly with no validation or conversion; values set
     * through them are written by toString under the same default rules as parsed ones.
     */
    public boolean isAllowInCell() 
    {
        return allowInCell;
    }

    public void setAllowInCell(boolean allowInCell) 
    {
        this.allowInCell = allowInCell;
    }

    public boolean isAllowOverlap() 
    {
        return allowOverlap;
    }

    public void setAllowOverlap(boolean allowOverlap) 
    {
        this.allowOverlap = allowOverlap;
    }

    public String getAlternateText() 
    {
        return alternateText;
    }

    public void setAlternateText(String alternateText) 
    {
        this.alternateText = alternateText;
    }

    public String getBottomBorderColor()
    {
        return bottomBorderColor;
    }

    public void setBottomBorderColor(String bottomBorderColor)
    {
        this.bottomBorderColor = bottomBorderColor;
    }

    public String getLeftBorderColor() 
    {
        return leftBorderColor;
    }

    public void setLeftBorderColor(String leftBorderColor) 
    {
        this.leftBorderColor = leftBorderColor;
    }

    public String getRightBorderColor() 
    {
        return rightBorderColor;
    }

    public void setRightBorderColor(String rightBorderColor) 
    {
        this.rightBorderColor = rightBorderColor;
    }

    public String getTopBorderColor() 
    {
        return topBorderColor;
    }

    public void setTopBorderColor(String topBorderColor) 
    {
        this.topBorderColor = topBorderColor;
    }

    public boolean isGraphicalBullet() 
    {
        return isGraphicalBullet;
    }

    public void setGraphicalBullet(boolean isGraphicalBullet) 
    {
        this.isGraphicalBullet = isGraphicalBullet;
    }

    public boolean hasEnableButtonPressBehavior() 
    {
        return enableButtonPressBehavior;
    }

    public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) 
    {
        this.enableButtonPressBehavior = enableButtonPressBehavior;
    }

    public BlackWhiteMode getBlackWhiteMode()
    {
        return blackWhiteMode;
    }

    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) 
    {
        this.blackWhiteMode = blackWhiteMode;
    }

    public BlackWhiteMode getNormalBlackWhiteMode() 
    {
        return normalBlackWhiteMode;
    }

    public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) 
    {
        this.normalBlackWhiteMode = normalBlackWhiteMode;
    }

    public BlackWhiteMode getPureBlackWhiteMode() 
    {
        return pureBlackWhiteMode;
    }

    public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
    {
        this.pureBlackWhiteMode = pureBlackWhiteMode;
    }

    public String getChromaKey() 
    {
        return chromaKey;
    }

    public void setChromaKey(String chromaKey) 
    {
        this.chromaKey = chromaKey;
    }

    public String getCssReference() 
    {
        return cssReference;
    }

    public void setCssReference(String cssReference)
    {
        this.cssReference = cssReference;
    }

    public boolean hasEnableClipping() 
    {
        return enableClipping;
    }

    public void setEnableClipping(boolean enableClipping) 
    {
        this.enableClipping = enableClipping;
    }

    public boolean isClipToWrap() 
    {
        return clipToWrap;
    }

    public void setClipToWrap(boolean clipToWrap) 
    {
        this.clipToWrap = clipToWrap;
    }

    public ConnectorType getConnectorType() 
    {
        return connectorType;
    }

    public void setConnectorType(ConnectorType connectorType) 
    {
        this.connectorType = connectorType;
    }

    public String getCoordinateSpaceOrigin() 
    {
        return coordinateSpaceOrigin;
    }

    public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) 
    {
        this.coordinateSpaceOrigin = coordinateSpaceOrigin;
    }

    public String getCoordinateSpaceSize() 
    {
        return coordinateSpaceSize;
    }

    public void setCoordinateSpaceSize(String coordinateSpaceSize) 
    {
        this.coordinateSpaceSize = coordinateSpaceSize;
    }

    public int getDiagramNodeLayoutID() 
    {
        return diagramNodeLayoutID;
    }

    /**
     * Setting -1 or any negative value makes toString omit o:dgmlayout; 0 is still written.
     */
    public void setDiagramNodeLayoutID(int diagramNodeLayoutID) 
    {
        this.diagramNodeLayoutID = diagramNodeLayoutID;
    }

    public int getDiagramNodeRecentLayoutID() 
    {
        return diagramNodeRecentLayoutID;
    }

    public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) 
    {
        this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
    }

    public int getDiagramNodeID() 
    {
        return diagramNodeID;
    }

    public void setDiagramNodeID(int diagramNodeID) 
    {
        this.diagramNodeID = diagramNodeID;
    }

    public boolean hasEnableDoubleClickNotification() 
    {
        return enableDoubleClickNotification;
    }

    public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
    {
        this.enableDoubleClickNotification = enableDoubleClickNotification;
    }

    public String getFillColor() 
    {
        return fillColor;
    }

    public void setFillColor(String fillColor) 
    {
        this.fillColor = fillColor;
    }

    public boolean isFilled()
    {
        return isFilled;
    }

    /**
     * Setting false makes toString write filled="f"; true writes nothing because it is the
     * default.
     */
    public void setFilled(boolean isFilled) 
    {
        this.isFilled = isFilled;
    }

    public boolean isForceDash() 
    {
        return forceDash;
    }

    public void setForceDash(boolean forceDash)
    {
        this.forceDash = forceDash;
    }

    public boolean isHorizontalRule() 
    {
        return isHorizontalRule;
    }

    public void setHorizontalRule(boolean isHorizontalRule) 
    {
        this.isHorizontalRule = isHorizontalRule;
    }

    public HorizontalAlignmentType getHorizontalRuleAlignment()
    {
        return horizontalRuleAlignment;
    }

    public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
    {
        this.horizontalRuleAlignment = horizontalRuleAlignment;
    }

    public String getHyperlinkTarget() 
    {
        return hyperlinkTarget;
    }

    public void setHyperlinkTarget(String hyperlinkTarget) 
    {
        this.hyperlinkTarget = hyperlinkTarget;
    }

    public boolean hasEnableHorizontalRule3DShading() 
    {
        return enableHorizontalRule3DShading;
    }

    public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) 
    {
        this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
    }

    public double getHorizontalRuleLengthPercentage()
    {
        return horizontalRuleLengthPercentage;
    }

    /**
     * Passing -1 clears the value for output; values between -1 and 0 are still written.
     */
    public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) 
    {
        this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
    }

    public boolean hasEnableHorizontalRuleStandardDisplay() 
    {
        return enableHorizontalRuleStandardDisplay;
    }

    public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) 
    {
        this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
    }

    public String getID() 
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public InsetMode getTextInsetMode() 
    {
        return textInsetMode;
    }

    public void setTextInsetMode(InsetMode textInsetMode) 
    {
        this.textInsetMode = textInsetMode;
    }

    public boolean isInsetBorderFromPath() 
    {
        return insetBorderFromPath;
    }

    public void setInsetBorderFromPath(boolean insetBorderFromPath)
    {
        this.insetBorderFromPath = insetBorderFromPath;
    }

    public boolean isEmbeddedObject() 
    {
        return isEmbeddedObject;
    }

    public void setEmbeddedObject(boolean isEmbeddedObject) 
    {
        this.isEmbeddedObject = isEmbeddedObject;
    }

    public boolean isDisplayEmbeddedObjectAsIcon()
    {
        return displayEmbeddedObjectAsIcon;
    }

    public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) 
    {
        this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
    }

    public boolean isHideShapeHandle() 
    {
        return hideShapeHandle;
    }

    public void setHideShapeHandle(boolean hideShapeHandle)
    {
        this.hideShapeHandle = hideShapeHandle;
    }

    public String getOpacity() 
    {
        return opacity;
    }

    public void setOpacity(String opacity) 
    {
        this.opacity = opacity;
    }

    public boolean isPreferRelativeResize() 
    {
        return preferRelativeResize;
    }

    public void setPreferRelativeResize(boolean preferRelativeResize)
    {
        this.preferRelativeResize = preferRelativeResize;
    }

    public boolean isPrint() 
    {
        return print;
    }

    public void setPrint(boolean print)
    {
        this.print = print;
    }

    public int getRegroupID() 
    {
        return regroupID;
    }

    /**
     * Setting -1 or lower makes toString omit o:regroupid.
     */
    public void setRegroupID(int regroupID) 
    {
        this.regroupID = regroupID;
    }

    public String getOptionalStringID() 
    {
        return optionalStringID;
    }

    public void setOptionalStringID(String optionalStringID)
    {
        this.optionalStringID = optionalStringID;
    }

    public double getOptionalNumberID()
    {
        return optionalNumberID;
    }

    /**
     * Passing -1 clears o:spt from the output; any value above -1 is formatted through
     * Util.formatVmlNumber.
     */
    public void setOptionalNumberID(double optionalNumberID) 
    {
        this.optionalNumberID = optionalNumberID;
    }

    public String getStrokeColor() 
    {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) 
    {
        this.strokeColor = strokeColor;
    }

    public boolean isStroked() 
    {
        return isStroked;
    }

    /**
     * Setting false makes toString write stroked="f"; true writes nothing.
     */
    public void setStroked(boolean isStroked) 
    {
        this.isStroked = isStroked;
    }

    public String getStrokeWeight()
    {
        return strokeWeight;
    }

    public void setStrokeWeight(String strokeWeight) 
    {
        this.strokeWeight = strokeWeight;
    }

    public ShapeStyle getStyle()
    {
        return style;
    }

    /**
     * Stores the reference itself, so later changes to the passed ShapeStyle show up in this
     * oval's output; null removes the style attribute.
     */
    public void setStyle(ShapeStyle style) 
    {
        this.style = style;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target) 
    {
        this.target = target;
    }

    public String getTitle() 
    {
        return title;
    }

    public void setTitle(String title) 
    {
        this.title = title;
    }

    /**
     * Backs the o:userdrawn attribute, written as "t" only when true.
     */
    public boolean existsInMasterSlide() 
    {
        return existsInMasterSlide;
    }

    public void setExistsInMasterSlide(boolean existsInMasterSlide) 
    {
        this.existsInMasterSlide = existsInMasterSlide;
    }

    public boolean isHideScriptAnchor() 
    {
        return hideScriptAnchor;
    }

    public void setHideScriptAnchor(boolean hideScriptAnchor) 
    {
        this.hideScriptAnchor = hideScriptAnchor;
    }

    public String getBoundingPolygon() 
    {
        return boundingPolygon;
    }

    public void setBoundingPolygon(String boundingPolygon)
    {
        this.boundingPolygon = boundingPolygon;
    }

    /**
     * Returns the live list, not a copy: adding, removing or replacing entries changes what
     * toString writes and what clone and getContentElements see.
     */
    public List<IShapeElement> getContent() 
    {
        return content;
    }
}

/*
 * Holds one VML arc shape: the constructor that takes a reader copies the element's attributes
 * into typed fields and gathers its recognised child elements into an ordered list, and toString
 * writes the same data back out as a v:arc element. Attribute parsing has to run while the reader
 * still sits on the arc's start tag, because the child loop after it advances the stream up to the
 * matching end tag. Missing or empty attributes leave defaults in place: null for strings, NONE
 * for enums, -1 for numbers, true for the filled and stroked flags and false for the other flags.
 * toString leaves out any field still at such a default. clone copies the child list and the style
 * through their own clone methods, and getContentElements flattens the children into one pre-order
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
 * Each attribute field is read and written under the same attribute name, with the o: prefix on
 * output standing for the office namespace used when reading; content holds the child elements in
 * document order.
 */
public class Arc implements IVmlElement, IGroupElement
{
    /**
     * Office-namespace flags default to false, change only when their attribute is present and
     * non-empty, and are written back only when true, always as the value t.
     */
    private boolean allowInCell;
    private boolean allowOverlap;
    /**
     * Text and colour attributes are kept exactly as read and are null when absent; toString skips
     * the null ones and passes the rest through Util.encodeEscapeCharacters.
     */
    private String alternateText;
    private String bottomBorderColor;
    private String leftBorderColor;
    private String rightBorderColor;
    private String topBorderColor;
    private boolean isGraphicalBullet;
    private boolean enableButtonPressBehavior;
    /**
     * The three black-and-white modes start at NONE, which toString treats as absent; any other
     * value is turned back into text by VmlEnumUtil.parseBlackWhiteMode when written.
     */
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
    private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
    private String chromaKey;
    private String cssReference;
    private boolean enableClipping;
    private boolean clipToWrap;
    /**
     * Same pattern as the modes above: NONE means absent, and only other values are written as
     * o:connectortype.
     */
    private ConnectorType connectorType = ConnectorType.NONE;
    private String coordinateSpaceOrigin;
    private String coordinateSpaceSize;
    /**
     * Numeric attributes use -1 to mean absent, and toString writes a number only when it is
     * greater than -1. A dgmlayout of 0 is written as o:dgmlayout="0", while the -1 default
     * produces nothing.
     */
    private int diagramNodeLayoutID = -1;
    private int diagramNodeRecentLayoutID = -1;
    private int diagramNodeID = -1;
    private boolean enableDoubleClickNotification;
    private String fillColor;
    /**
     * Unlike the other flags, filled defaults to true and is written only when false, as
     * filled="f", so an input without the attribute round-trips without it.
     */
    private boolean isFilled = true;
    private boolean forceDash;
    private boolean isHorizontalRule;
    private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
    private String hyperlinkTarget;
    private boolean enableHorizontalRule3DShading;
    /**
     * Parsed with Double.parseDouble, so hrpct="50" becomes 50.0; it is written back through
     * Util.formatNumber only when greater than -1.
     */
    private double horizontalRuleLengthPercentage = -1;
    private boolean enableHorizontalRuleStandardDisplay;
    private String id;
    private InsetMode textInsetMode = InsetMode.NONE;
    private boolean insetBorderFromPath;
    private boolean isEmbeddedObject;
    private boolean displayEmbeddedObjectAsIcon;
    private boolean hideShapeHandle;
    /**
     * Opacity stays a raw string, so whatever notation the input used passes through unchanged
     * apart from escaping.
     */
    private String opacity;
    private boolean preferRelativeResize;
    private boolean print;
    private int regroupID = -1;
    private String optionalStringID;
    /**
     * Read from o:spt as a double but, unlike the other numbers, written back through
     * Util.formatVmlNumber.
     */
    private double optionalNumberID = -1;
    private String strokeColor;
    /**
     * Like isFilled, stroked defaults to true and is written only as stroked="f".
     */
    private boolean isStroked = true;
    private String strokeWeight;
    /**
     * Null until a non-empty style attribute is read or setStyle is called. clone copies it with
     * style.clone(), and toString writes its own toString text unescaped.
     */
    private ShapeStyle style;
    private String target;
    private String title;
    private boolean existsInMasterSlide;
    private boolean hideScriptAnchor;
    private String boundingPolygon;
    /**
     * Angles come from the unqualified startAngle and endAngle attributes; -1 marks them absent,
     * so toString writes only values above -1.
     */
    private double startAngle = -1;
    private double endAngle = -1;
    /**
     * Children in document order. parse appends to this list, clone fills the copy's list with
     * cloned children, and getContent hands out this same list.
     */
    private List<IShapeElement> content = new ArrayList<IShapeElement>();
	
	/**
	 * Leaves every field at its declared default, which clone relies on before copying values
	 * across.
	 */
	public Arc()
    {		
    }
    
	/**
	 * Expects the reader to sit on the arc start element. On return it sits on the matching end
	 * element, because the parse loop breaks there without advancing.
	 */
	public Arc(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }
	
	/**
	 * Reads all attributes first, converts the typed ones, then walks the stream collecting
	 * children. A malformed number makes Integer.parseInt or Double.parseDouble throw
	 * NumberFormatException, which is not caught here and ends construction.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{				
        // Local name whose end tag, in the VML namespace, stops the child loop below.
        String startLocalName = "arc";
		
		// Every getAttributeValue call has to happen before the first next(), since attribute
		// access belongs to the current start element. In StAX a null namespace argument skips the
		// namespace check and matches by local name alone.
		alternateText = reader.get().getAttributeValue(null, "alt");
		// The border colours are looked up in the office namespace, so an unqualified
		// borderbottomcolor attribute is not picked up here.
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
		// spid is kept as a string, while spt further down is parsed as a number.
		optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
		strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		target = reader.get().getAttributeValue(null, "target");
		title = reader.get().getAttributeValue(null, "title");
		boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
		
		// The remaining attributes are fetched as raw strings here and converted in the block
		// below, each one only when present and non-empty.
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
        // filled, insetpen, print, stroked, style and the two angles are read without a namespace,
        // unlike the office-namespace attributes around them.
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
        String endAngleAttribute = reader.get().getAttributeValue(null, "endAngle");
        String startAngleAttribute = reader.get().getAttributeValue(null, "startAngle");

        // An empty value counts as missing, so allowincell="" leaves the field at false instead of
        // handing an empty string to parseTrueFalse.
        if(allowInCellAttribute != null && allowInCellAttribute.length() > 0)
        {
        	allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellAttribute);
        }
        
        if(allowOverlapAttribute != null && allowOverlapAttribute.length() > 0)
        {
        	allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapAttribute);
        }
        
        if(isGraphicalBulletAttribute != null && isGraphicalBulletAttribute.length() > 0)
        {
        	isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBulletAttribute);
        }
        
        if(enableButtonPressBehaviorAttribute != null && enableButtonPressBehaviorAttribute.length() > 0)
        {
        	enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorAttribute);
        }
        
        // Enum attributes are converted through VmlEnumUtil; the field keeps NONE when the
        // attribute is missing or empty.
        if(blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
        {
        	blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
        }
        
        if(normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0)
        {
        	normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
        }
        
        if(pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0)
        {
        	pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
        }
        
        if(enableClippingAttribute != null && enableClippingAttribute.length() > 0)
        {
        	enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingAttribute);
        }
        
        if(clipToWrapAttribute != null && clipToWrapAttribute.length() > 0)
        {
        	clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapAttribute);
        }
        
        if(connectorTypeAttribute != null && connectorTypeAttribute.length() > 0)
        {
        	connectorType = VmlEnumUtil.parseConnectorType(connectorTypeAttribute);
        }
        
        // Integer.parseInt accepts only whole decimal numbers, so dgmlayout="3" gives 3, while
        // "3.0" throws NumberFormatException and aborts the whole parse.
        if(diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0)
        {
        	diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDAttribute);
        }
        
        if(diagramNodeRecentLayoutIDAttribute != null && diagramNodeRecentLayoutIDAttribute.length() > 0)
        {
        	diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDAttribute);
        }
        
        if(diagramNodeIDAttribute != null && diagramNodeIDAttribute.length() > 0)
        {
        	diagramNodeID = Integer.parseInt(diagramNodeIDAttribute);
        }
        
        if(enableDoubleClickNotificationAttribute != null && enableDoubleClickNotificationAttribute.length() > 0)
        {
        	enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationAttribute);
        }
        
        // filled starts true, so only an explicit non-empty value can turn it off; filled="" keeps
        // the shape filled.
        if(isFilledAttribute != null && isFilledAttribute.length() > 0)
        {
        	isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
        }
        
        if(forceDashAttribute != null && forceDashAttribute.length() > 0)
        {
        	forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
        }
        
        if(isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0)
        {
        	isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
        }
        
        if(horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0)
        {
        	horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
        }
        
        if(enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0)
        {
        	enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
        }
        
        // hrpct="75" gives 75.0 here; a missing or empty attribute keeps -1, which toString then
        // omits.
        if(horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0)
        {
        	horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageAttribute);
        }
        
        if(enableHorizontalRuleStandardDisplayAttribute != null && enableHorizontalRuleStandardDisplayAttribute.length() > 0)
        {
        	enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayAttribute);
        }
        
        if(textInsetModeAttribute != null && textInsetModeAttribute.length() > 0)
        {
        	textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeAttribute);
        }
        
        if(insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0)
        {
        	insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
        }
        
        if(isEmbeddedObjectAttribute != null && isEmbeddedObjectAttribute.length() > 0)
        {
        	isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectAttribute);
        }
        
        if(displayEmbeddedObjectAsIconAttribute != null && displayEmbeddedObjectAsIconAttribute.length() > 0)
        {
        	displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconAttribute);
        }
        
        if(hideShapeHandleAttribute != null && hideShapeHandleAttribute.length() > 0)
        {
        	hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleAttribute);
        }
        
        if(preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0)
        {
        	preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeAttribute);
        }
        
        if(printAttribute != null && printAttribute.length() > 0)
        {
        	print = VmlEnumUtil.parseTrueFalse(printAttribute);
        }
        
        // regroupid is an int like the diagram ids, so it follows the same whole-number rule as
        // dgmlayout.
        if(regroupIDAttribute != null && regroupIDAttribute.length() > 0)
        {
        	regroupID = Integer.parseInt(regroupIDAttribute);
        }
        
        // spt is parsed as a double, so spt="19" becomes 19.0 before Util.formatVmlNumber writes
        // it back.
        if(optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0)
        {
        	optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
        }
        
        if(isStrokedAttribute != null && isStrokedAttribute.length() > 0)
        {
        	isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
        }
        
        if(existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0)
        {
        	existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
        }
        
        if(hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0)
        {
        	hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
        }
        
        // The whole style string is handed to ShapeStyle; an empty style attribute leaves style
        // null.
        if(styleAttribute != null && styleAttribute.length() > 0)
        {
        	style = new ShapeStyle(styleAttribute);
        }
        
        // endAngle="90" becomes 90.0 and is later written back through Util.formatNumber.
        if(endAngleAttribute != null && endAngleAttribute.length() > 0)
        {
        	endAngle = Double.parseDouble(endAngleAttribute);
        }
        
        if(startAngleAttribute != null && startAngleAttribute.length() > 0)
        {
        	startAngle = Double.parseDouble(startAngleAttribute);
        }
        
		// Walks events starting from the arc start tag. Each pass tests the current event against
		// the known children, then checks for the closing arc tag, then advances. The loop keeps
		// no depth count and has no end-of-stream check, so it ends only at the first end tag
		// named arc in the VML namespace.
		while (true)
		{
			// isStartElement is tested first so that the name and namespace are read only on
			// element events; both must match, so a fill element in another namespace is passed
			// over.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				// The child is built from the same reader, so any events its constructor consumes
				// are consumed for this loop too, and the loop carries on from wherever the child
				// left the reader.
				Fill fill = new Fill(reader);
				content.add(fill);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				FormulaSet formulas = new FormulaSet(reader);
				content.add(formulas);	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				HandleSet handles = new HandleSet(reader);
				content.add(handles);	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				ShapePath path = new ShapePath(reader);
				content.add(path);	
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
                ClientData clientData = new ClientData(reader);
                content.add(clientData);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Lock lock = new Lock(reader);
                content.add(lock);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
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
                // AnchorLock is built without the reader, so it gets nothing from the element, and
                // this loop itself steps past the anchorlock tags.
                AnchorLock anchorLock = new AnchorLock();
                content.add(anchorLock);
            }

			// Checked after the child tests on the same event, so a self-closing <v:arc/>,
			// reported as a start event followed by an end event, ends the loop on its second
			// pass. Breaking before next() leaves the reader on the end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}

			// Advances one event; unrecognised elements, text and comments are stepped over here
			// one event at a time without being stored.
			reader.get().next();
		}
	}
	
	/**
	 * Builds a new pre-order list: each child, followed by everything its own getContentElements
	 * returns. For children [fill, textbox], where fill reports nothing and textbox reports [p],
	 * the result is [fill, textbox, p]. Each entry is dereferenced, so content must not hold null
	 * here.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		// The content entries are used as IContentElement here, so IShapeElement has to be
		// assignable to that type for this loop to compile.
		for(IContentElement element : content)
		{
			elements.add(element);
			elements.addAll( element.getContentElements() );
		}
		
		return elements;
	}

	/**
	 * Starts from the no-arg constructor and copies values across. Strings and enum constants are
	 * shared, while children and style are replaced by the results of their own clone methods, so
	 * adding to or removing from the copy's child list leaves this arc's list unchanged.
	 */
	@Override
	public Arc clone()
	{
		Arc copy = new Arc();
		
		copy.allowInCell = allowInCell;
		copy.allowOverlap = allowOverlap;
		copy.alternateText = alternateText;
		copy.blackWhiteMode = blackWhiteMode;
		copy.bottomBorderColor = bottomBorderColor;
		copy.boundingPolygon = boundingPolygon;
		copy.chromaKey = chromaKey;
		copy.clipToWrap = clipToWrap;
		copy.connectorType = connectorType;
		
        // Children are cloned in list order, so the copy writes them out in the same sequence.
        for(IShapeElement child : content)
        {
        	copy.content.add(child.clone());
        }
        
		copy.coordinateSpaceOrigin = coordinateSpaceOrigin;
		copy.coordinateSpaceSize = coordinateSpaceSize;
		copy.cssReference = cssReference;
		copy.diagramNodeID = diagramNodeID;
		copy.diagramNodeLayoutID = diagramNodeLayoutID;
		copy.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
		copy.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
		copy.enableButtonPressBehavior = enableButtonPressBehavior;
		copy.enableClipping = enableClipping;
		copy.enableDoubleClickNotification = enableDoubleClickNotification;
		copy.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
		copy.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
		copy.existsInMasterSlide = existsInMasterSlide;
		copy.fillColor = fillColor;
		copy.forceDash = forceDash;
		copy.hideScriptAnchor = hideScriptAnchor;
		copy.hideShapeHandle = hideShapeHandle;
		copy.horizontalRuleAlignment = horizontalRuleAlignment;
		copy.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
		copy.hyperlinkTarget = hyperlinkTarget;
		copy.id = id;
		copy.insetBorderFromPath = insetBorderFromPath;
		copy.isEmbeddedObject = isEmbeddedObject;
		copy.isFilled = isFilled;
		copy.isGraphicalBullet = isGraphicalBullet;
		copy.isHorizontalRule = isHorizontalRule;
		copy.isStroked = isStroked;
		copy.leftBorderColor = leftBorderColor;
		copy.normalBlackWhiteMode = normalBlackWhiteMode;
		copy.opacity = opacity;
		copy.optionalNumberID = optionalNumberID;
		copy.optionalStringID = optionalStringID;
		copy.preferRelativeResize = preferRelativeResize;
		copy.print = print;
		copy.pureBlackWhiteMode = pureBlackWhiteMode;
		copy.regroupID = regroupID;
		copy.rightBorderColor = rightBorderColor;
		copy.strokeColor = strokeColor;
		copy.strokeWeight = strokeWeight;
		
		// A null style stays null in the copy, because the no-arg constructor leaves it null.
		if(style != null)
		{
			copy.style = style.clone();
		}
		
		copy.target = target;
		copy.textInsetMode = textInsetMode;
		copy.title = title;
		copy.topBorderColor = topBorderColor;
		copy.startAngle = startAngle;
		copy.endAngle = endAngle;

        return copy;
	}

	/**
	 * Appends attributes in a fixed order that differs from the field order, then the children's
	 * toString output, wrapped in v:arc tags with an explicit end tag even when there are no
	 * children. The v: and o: prefixes are written without namespace declarations, so the
	 * surrounding markup has to bind them. An arc with only dgmlayout 2 and filled false yields
	 * <v:arc o:dgmlayout="2" filled="f"></v:arc>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		// String attributes are emitted only when non-null; a non-null empty string still produces
		// the attribute name.
		if (alternateText != null)
        {
            attributes += " alt=\""+ Util.encodeEscapeCharacters(alternateText) + "\"";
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
            attributes += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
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

        // The style is written from its toString text without escaping and is skipped when that
        // text is empty; toString is called twice, once for the check and once for the value.
        if(style != null && style.toString().length() > 0)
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

        // A flag contributes only when true and always as t, so a false flag and a missing
        // attribute serialise the same way.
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

        // Enum fields are written only when not NONE, converted back to text by the matching
        // VmlEnumUtil method.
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

        // Only values above -1 are written, so an id of 0 is kept and the -1 default is dropped.
        if (diagramNodeLayoutID > -1)
        {
            attributes += " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
        }

        if (diagramNodeRecentLayoutID > -1)
        {
            attributes += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
        }

        if (diagramNodeID > -1)
        {
            attributes += " o:dgmnodekind=\"" + diagramNodeID + "\"";
        }

        if (enableDoubleClickNotification)
        {
            attributes += " o:doubleclicknotify=\"t\"";
        }

        // Inverted test: filled and stroked are written only when false, as f, since true is their
        // default.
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

        // A percentage of 0 is still written, because 0 is greater than -1.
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

        // spt is the one number written through Util.formatVmlNumber instead of Util.formatNumber.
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

        // startAngle is always written before endAngle, whatever order the input had.
        if(startAngle > -1)
        {
        	attributes += " startAngle=\"" + Util.formatNumber(startAngle) + "\"";
        }
        
        if(endAngle > -1)
        {
        	attributes += " endAngle=\"" + Util.formatNumber(endAngle) + "\"";
        }
        
        // The opening tag is closed only after every attribute has been appended.
        String stringValue = "<v:arc" + attributes + ">";

        // Children are appended in list order; null entries, such as ones added through
        // getContent(), are skipped here.
        for(int i = 0; i < content.size(); i++)
        {
            if(content.get(i) != null)
            {
                stringValue += content.get(i).toString();
            }
        }

        stringValue += "</v:arc>";	
	
		return stringValue;
	}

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

	public void setGraphicalBullet(boolean isGraphicalBullet) {
		this.isGraphicalBullet = isGraphicalBullet;
	}

	/**
	 * Reports the flag read from o:button; when true, toString writes o:button="t".
	 */
	public boolean hasEnableButtonPressBehavior() {
		return enableButtonPressBehavior;
	}

	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}

	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}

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

	public void setConnectorType(ConnectorType connectorType) {
		this.connectorType = connectorType;
	}

	public String getCoordinateSpaceOrigin() {
		return coordinateSpaceOrigin;
	}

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
	 * Returns -1 when the arc had no non-empty dgmlayout attribute.
	 */
	public int getDiagramNodeLayoutID() {
		return diagramNodeLayoutID;
	}

	/**
	 * Passing -1 or lower drops o:dgmlayout from toString output.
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

	/**
	 * Setting true makes toString write o:doubleclicknotify="t"; false writes nothing.
	 */
	public void setEnableDoubleClickNotification(
			boolean enableDoubleClickNotification) {
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * True unless a filled attribute parsed to false or setFilled(false) was called.
	 */
	public boolean isFilled() {
		return isFilled;
	}

	/**
	 * Passing false makes toString write filled="f"; true writes nothing.
	 */
	public void setFilled(boolean isFilled) {
		this.isFilled = isFilled;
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

	public void setHorizontalRule(boolean isHorizontalRule) {
		this.isHorizontalRule = isHorizontalRule;
	}

	public HorizontalAlignmentType getHorizontalRuleAlignment() {
		return horizontalRuleAlignment;
	}

	public void setHorizontalRuleAlignment(
			HorizontalAlignmentType horizontalRuleAlignment) {
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	public String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	public void setHyperlinkTarget(String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	 * Backs o:hrnoshade, the attribute this flag is read from and written to.
	 */
	public boolean hasEnableHorizontalRule3DShading() {
		return enableHorizontalRule3DShading;
	}

	public void setEnableHorizontalRule3DShading(
			boolean enableHorizontalRule3DShading) {
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	 * Returns -1 when no hrpct value was read or set.
	 */
	public double getHorizontalRuleLengthPercentage() {
		return horizontalRuleLengthPercentage;
	}

	public void setHorizontalRuleLengthPercentage(
			double horizontalRuleLengthPercentage) {
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}

	public boolean hasEnableHorizontalRuleStandardDisplay() {
		return enableHorizontalRuleStandardDisplay;
	}

	public void setEnableHorizontalRuleStandardDisplay(
			boolean enableHorizontalRuleStandardDisplay) {
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Returns the id attribute as read, or null when there was none.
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

	public void setEmbeddedObject(boolean isEmbeddedObject) {
		this.isEmbeddedObject = isEmbeddedObject;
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

	public int getRegroupID() {
		return regroupID;
	}

	/**
	 * A value of -1 or lower is left out of toString output.
	 */
	public void setRegroupID(int regroupID) {
		this.regroupID = regroupID;
	}

	public String getOptionalStringID() {
		return optionalStringID;
	}

	public void setOptionalStringID(String optionalStringID) {
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Returns -1 when no o:spt value was read or set.
	 */
	public double getOptionalNumberID() {
		return optionalNumberID;
	}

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
	 * Passing false makes toString write stroked="f".
	 */
	public void setStroked(boolean isStroked) {
		this.isStroked = isStroked;
	}

	public String getStrokeWeight() {
		return strokeWeight;
	}

	public void setStrokeWeight(String strokeWeight) {
		this.strokeWeight = strokeWeight;
	}

	/**
	 * May return null; the returned ShapeStyle is the same object toString writes, so changes made
	 * to it show up in the output.
	 */
	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * Stores the given object, not a copy; passing null removes the style attribute from output.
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
	 * Backs the o:userdrawn attribute, written only when true.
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
	 * Backs the wrapcoords attribute, kept as an unparsed string.
	 */
	public void setBoundingPolygon(String boundingPolygon) {
		this.boundingPolygon = boundingPolygon;
	}

	public double getStartAngle() {
		return startAngle;
	}

	/**
	 * A value of -1 or lower is not written by toString.
	 */
	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public double getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(double endAngle) {
		this.endAngle = endAngle;
	}
	
	/**
	 * Returns the live list, not a copy: entries added here are serialised by toString, flattened
	 * by getContentElements and cloned by clone.
	 */
	public List<IShapeElement> getContent()
    {
        return content;
    }
}

/*
 * Reads one v:line element from a StAX stream into fields and child objects, and writes it back as
 * markup. The reader constructor runs parse. Parse copies every attribute first, then walks the
 * events up to the line's end tag. It hands each recognised child start tag, with the same reader,
 * to that child's constructor and appends the result to content. Because the reader is shared, the
 * loop's end check and next() resume from whatever event a child constructor stops on. toString
 * rebuilds the start tag from the fields that differ from their defaults, then appends each
 * child's markup in content order.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A v:line element. It keeps the VML attributes and the o: attributes as fields and its child
 * elements in content. It can be read from a StAX stream and written back as markup by toString.
 */
public class Line implements IVmlElement, IGroupElement 
{		
	/**
	 * The boolean flags below default to false, and toString writes them only when true, as "t". A
	 * parsed "f" therefore writes back the same as an absent attribute.
	 */
	private boolean allowInCell;
	private boolean allowOverlap;
	/**
	 * String fields stay null when their attribute is absent. toString writes an attribute for any
	 * non-null string field, even an empty one, after passing the value through
	 * Util.encodeEscapeCharacters.
	 */
	private String alternateText;
	/**
	 * The four border colours are read from the o: namespace and written back with the o: prefix,
	 * unlike alternateText, which is unprefixed.
	 */
	private String bottomBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String topBorderColor;
	private boolean isGraphicalBullet;
	/**
	 * Backs o:button. Like the other flags, it can only be set to true by a non-empty attribute or
	 * by its setter.
	 */
	private boolean enableButtonPressBehavior;
	/**
	 * NONE stands for an absent attribute. toString writes these enum fields only when they differ
	 * from NONE.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Written back as the unprefixed chromakey attribute.
	 */
	private String chromaKey;
	/**
	 * Holds the text of the class attribute, under a different field name.
	 */
	private String cssReference;
	private boolean enableClipping;
	private boolean clipToWrap;
	/**
	 * Converted from text by VmlEnumUtil.parseConnectorType, and turned back into text in toString
	 * by the overload of the same name that takes the enum.
	 */
	private ConnectorType connectorType = ConnectorType.NONE;
	/**
	 * Kept as the raw attribute text, as coordinateSpaceSize is, so a value such as "0,0" stays
	 * the single string "0,0".
	 */
	private String coordinateSpaceOrigin;
	private String coordinateSpaceSize;
	/**
	 * -1 marks these IDs as unset. toString writes them only when greater than -1, so 0 is written
	 * but no negative value is.
	 */
	private int diagramNodeLayoutID = -1;
	/**
	 * Backs o:dgmlayoutmru under the same -1 unset rule.
	 */
	private int diagramNodeRecentLayoutID = -1;
	/**
	 * Backs o:dgmnodekind, even though the field name differs from the attribute name.
	 */
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * Filled and stroked default to true, so toString writes these attributes only when they are
	 * false.
	 */
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	/**
	 * NONE means o:hralign is left out of the output.
	 */
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 means unset for this double and for optionalNumberID. toString writes each only above -1.
	 */
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
	private String id;
	/**
	 * Backs o:insetmode. It uses this package's InsetMode, and NONE leaves the attribute out.
	 */
	private InsetMode textInsetMode = InsetMode.NONE;
	/**
	 * Backs insetpen, which is read with a null namespace and written without a prefix.
	 */
	private boolean insetBorderFromPath;
	private boolean isEmbeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean hideShapeHandle;
	private String opacity;
	private boolean preferRelativeResize;
	private boolean print;
	/**
	 * Integer ID under the -1 unset rule, so any value of 0 and up is written as o:regroupid.
	 */
	private int regroupID = -1;
	/**
	 * Backs o:spid. It is a string, separate from the numeric optionalNumberID.
	 */
	private String optionalStringID;
	/**
	 * Backs o:spt. toString formats it with Util.formatVmlNumber, while hrpct uses
	 * Util.formatNumber.
	 */
	private double optionalNumberID = -1;
	private String strokeColor;
	private boolean isStroked = true;
	/**
	 * Raw text with no unit parsing, written back as strokeweight.
	 */
	private String strokeWeight;
	/**
	 * Null until a non-empty style attribute is parsed or setStyle is called.
	 */
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	/**
	 * Holds the text of the wrapcoords attribute.
	 */
	private String boundingPolygon;

	/**
	 * Kept as raw strings; no coordinates are parsed from them.
	 */
	private String from;
	/**
	 * Paired with from. Both are written last among the attributes.
	 */
	private String to;
	
	/**
	 * Child elements in document order. toString writes them in this order and getContentElements
	 * flattens them. Null entries are skipped on output.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	
	/**
	 * Leaves every field at its declared default. A fresh Line therefore prints as
	 * <v:line></v:line>: the true flags, -1 numbers, NONE enums and null strings are all omitted.
	 */
	public Line()
	{
		
	}
	
	/**
	 * Reads the element the reader is positioned on. See parse for the position rules.
	 */
	public Line(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Any exception from parse propagates out of this constructor, so no Line is produced.
		// That includes XMLStreamException and the NumberFormatException from a numeric attribute.
		parse(reader);
	}

    /**
     * Precondition: the reader is on the v:line start tag. All attributes are read before the loop
     * because StAX only exposes attribute values while it is on a start element, and they are gone
     * once next() moves on. On return the reader is on the v:line end tag.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
    	// Only the local name is fixed here; the end check below also requires the VML namespace.
    	String startLocalName = "line";
		
		// A null namespace makes StAX match the local name in any namespace. The o: attributes are
		// looked up in their own namespace. An absent attribute gives null, and toString leaves
		// out null string fields, so absent attributes stay absent on output.
		this.alternateText = reader.get().getAttributeValue(null, "alt");
		// Looked up only in the o: namespace, so a border colour attribute written without that
		// namespace leaves the field null.
		this.bottomBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderbottomcolor");
		this.leftBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderleftcolor");
		this.rightBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "borderrightcolor");
		this.topBorderColor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bordertopcolor");
		this.chromaKey = reader.get().getAttributeValue(null, "chromakey");
		this.cssReference = reader.get().getAttributeValue(null, "class");
		// Copied as plain text with no splitting into numbers.
		this.coordinateSpaceOrigin = reader.get().getAttributeValue(null, "coordorigin");
		this.coordinateSpaceSize = reader.get().getAttributeValue(null, "coordsize");
		this.fillColor = reader.get().getAttributeValue(null, "fillcolor");
		this.hyperlinkTarget = reader.get().getAttributeValue(null, "href");
		this.id = reader.get().getAttributeValue(null, "id");
		this.opacity = reader.get().getAttributeValue(null, "opacity");
		// o:spid goes into optionalStringID and is written back with the o: prefix.
		this.optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
		this.strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		this.strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		this.target = reader.get().getAttributeValue(null, "target");
		this.title = reader.get().getAttributeValue(null, "title");
		// wrapcoords is stored in boundingPolygon and written back under its own attribute name.
		this.boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");

		this.from = reader.get().getAttributeValue(null, "from");
		this.to = reader.get().getAttributeValue(null, "to");
		
		// Read as strings first and converted only below, after the null and empty checks.
		String allowInCellAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		String allowOverlapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String isGraphicalBulletAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String enableButtonPressBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		// The three black-and-white modes come from o:bwmode, o:bwnormal and o:bwpure, in that
		// order, and fill the three fields of matching names.
		String blackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String normalBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");	
		String enableClippingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String clipToWrapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String connectorTypeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String diagramNodeLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String diagramNodeRecentLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		// o:dgmnodekind is stored in diagramNodeID and parsed as an int below.
		String diagramNodeIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String enableDoubleClickNotificationAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		// filled is read with a null namespace, like insetpen, print and stroked, so all four are
		// written back without a prefix.
		String isFilledAttribute = reader.get().getAttributeValue(null, "filled");
		String forceDashAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String isHorizontalRuleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String horizontalRuleAlignmentAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		// o:hrnoshade is stored in enableHorizontalRule3DShading exactly as parsed, with no
		// inversion, and written back as o:hrnoshade="t" when true.
		String enableHorizontalRule3DShadingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		// Parsed as a double below, not as an int.
		String horizontalRuleLengthPercentageAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String enableHorizontalRuleStandardDisplayAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");		
		String textInsetModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		String insetBorderFromPathAttribute = reader.get().getAttributeValue(null, "insetpen");
		String isEmbeddedObjectAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String displayEmbeddedObjectAsIconAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		// o:oned is kept in hideShapeHandle.
		String hideShapeHandleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		String preferRelativeResizeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		String printAttribute = reader.get().getAttributeValue(null, "print");
		String regroupIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");;
		// o:spt is parsed as a double and kept in optionalNumberID.
		String optionalNumberIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
	    String isStrokedAttribute = reader.get().getAttributeValue(null, "stroked");			
		// o:userdrawn is kept in existsInMasterSlide, and o:userhidden on the next line in
		// hideScriptAnchor.
		String existsInMasterSlideAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String hideScriptAnchorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		// Unlike the other string attributes, style is turned into a ShapeStyle object below
		// rather than kept as text.
		String styleAttribute = reader.get().getAttributeValue(null, "style");

		// An absent or empty attribute keeps the field's initial value. Every block below follows
		// this rule, so isFilled and isStroked stay true and the numeric IDs stay -1 unless a
		// non-empty value is given.
		if (allowInCellAttribute != null && allowInCellAttribute.length() > 0)
		{
			// VmlEnumUtil.parseTrueFalse turns the text into a boolean. Every boolean attribute
			// below goes through the same helper.
			this.allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellAttribute);
		}
		
		if (allowOverlapAttribute != null && allowOverlapAttribute.length() > 0)
		{
			this.allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapAttribute);
		}
		
		if (isGraphicalBulletAttribute != null && isGraphicalBulletAttribute.length() > 0)
		{
			this.isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBulletAttribute);
		}
		
		if (enableButtonPressBehaviorAttribute != null && enableButtonPressBehaviorAttribute.length() > 0)
		{
			this.enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorAttribute);
		}
		
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			// The text is converted by VmlEnumUtil.parseBlackWhiteMode. toString uses the overload
			// of that name that takes the enum to write it back.
			this.blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0)
		{
			this.normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
		}
		
		if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0)
		{
			this.pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
		}
		
		if (enableClippingAttribute != null && enableClippingAttribute.length() > 0)
		{
			this.enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingAttribute);
		}
		
		if (clipToWrapAttribute != null && clipToWrapAttribute.length() > 0)
		{
			this.clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapAttribute);
		}
		
		if (connectorTypeAttribute != null && connectorTypeAttribute.length() > 0)
		{
			// The parsed connector type replaces the NONE default only when the attribute has
			// text.
			this.connectorType = VmlEnumUtil.parseConnectorType(connectorTypeAttribute);
		}
		
		// Integer.parseInt throws NumberFormatException on a value such as "2.5" or " 3", and that
		// ends the parse. The same holds for the other Integer and Double parses below.
		if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0)
		{
			this.diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDAttribute);
		}
		
		if (diagramNodeRecentLayoutIDAttribute != null && diagramNodeRecentLayoutIDAttribute.length() > 0)
		{
			this.diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDAttribute);
		}
		
		if (diagramNodeIDAttribute != null && diagramNodeIDAttribute.length() > 0)
		{
			// For example, o:dgmnodekind="0" gives 0, and toString writes it back because 0 is
			// above -1.
			this.diagramNodeID = Integer.parseInt(diagramNodeIDAttribute);
		}
		
		if (enableDoubleClickNotificationAttribute != null && enableDoubleClickNotificationAttribute.length() > 0)
		{
			this.enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationAttribute);
		}
		
		if (isFilledAttribute != null && isFilledAttribute.length() > 0)
		{
			// Only a non-empty filled attribute can make isFilled false. filled="" leaves it true,
			// and nothing is written on output.
			this.isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
		}
		
		if (forceDashAttribute != null && forceDashAttribute.length() > 0)
		{
			this.forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
		}
		
		if (isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0)
		{
			this.isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
		}
		
		if (horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0)
		{
			// The alignment text becomes a HorizontalAlignmentType. With no attribute it stays
			// NONE and o:hralign is not written.
			this.horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
		}
		
		if (enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0)
		{
			this.enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
		}
		
		if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0)
		{
			// Stored as given, so "50" becomes 50.0. A parsed value of -1 or less cannot be told
			// apart from unset and is dropped by toString.
			this.horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageAttribute);
		}
		
		if (enableHorizontalRuleStandardDisplayAttribute != null && enableHorizontalRuleStandardDisplayAttribute.length() > 0)
		{
			this.enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayAttribute);
		}
		
		if (textInsetModeAttribute != null && textInsetModeAttribute.length() > 0)
		{
			// Replaces the NONE default with the parsed inset mode.
			this.textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeAttribute);
		}
		
		if (insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0)
		{
			this.insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
		}
		
		if (isEmbeddedObjectAttribute != null && isEmbeddedObjectAttribute.length() > 0)
		{
			this.isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectAttribute);
		}
		
		if (displayEmbeddedObjectAsIconAttribute != null && displayEmbeddedObjectAsIconAttribute.length() > 0)
		{
			this.displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconAttribute);
		}
		
		if (hideShapeHandleAttribute != null && hideShapeHandleAttribute.length() > 0)
		{
			this.hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleAttribute);
		}
		
		if (preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0)
		{
			this.preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeAttribute);
		}
		
		if (printAttribute != null && printAttribute.length() > 0)
		{
			this.print = VmlEnumUtil.parseTrueFalse(printAttribute);
		}
		
		if (regroupIDAttribute != null && regroupIDAttribute.length() > 0)
		{
			// A negative value such as o:regroupid="-5" is stored, but toString treats it as unset
			// and drops it on output.
			this.regroupID = Integer.parseInt(regroupIDAttribute);
		}
		
		if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0)
		{
			// Parsed as a double, so "75" becomes 75.0, and toString later formats it with
			// Util.formatVmlNumber.
			this.optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
		}
		
		if (isStrokedAttribute != null && isStrokedAttribute.length() > 0)
		{
			// Only a non-empty stroked attribute can make isStroked false. The true default
			// otherwise holds.
			this.isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
		}
		
		if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0)
		{
			this.existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
		}
		
		if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0)
		{
			this.hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
		}
		
		if (styleAttribute != null && styleAttribute.length() > 0)
		{
			// An empty style attribute leaves style null rather than holding an empty ShapeStyle.
			this.style = new ShapeStyle(styleAttribute);
		}

		// Walks the events after the opening tag until the matching v:line end tag. Each
		// recognised child start tag is handed to its own class with the same reader, and the
		// reader is advanced once per pass whether or not anything matched.
		while (true)
		{
			// Both the local name and the namespace must match, so a "fill" element in any
			// namespace other than the VML one is not collected. Unrecognised elements are not
			// skipped whole. The loop steps through their events one by one, so a recognised name
			// nested inside one is still collected here.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				// The Fill constructor gets the same reader and consumes events from it. The end
				// check below tests whatever event it leaves the reader on.
				Fill fill = new Fill(reader);
				this.content.add(fill);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				// Each branch below follows the same pattern: build the child from the shared
				// reader, then append it to content, so content keeps document order.
				FormulaSet formulaSet = new FormulaSet(reader);
				this.content.add(formulaSet);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				HandleSet handleSet = new HandleSet(reader);
				this.content.add(handleSet);
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				ShapePath shapePath = new ShapePath(reader);
				this.content.add(shapePath);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Stroke stroke = new Stroke(reader);
				this.content.add(stroke);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Shadow shadow = new Shadow(reader);
				this.content.add(shadow);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextBox textBox = new TextBox(reader);
				this.content.add(textBox);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextPath textPath = new TextPath(reader);
				this.content.add(textPath);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Image image = new Image(reader);
				this.content.add(image);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				// skew, extrusion, callout and lock are matched in the o: namespace, not the VML
				// one.
				Skew skew = new Skew(reader);
				this.content.add(skew);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Extrusion extrusion = new Extrusion(reader);
				this.content.add(extrusion);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Callout callout = new Callout(reader);
				this.content.add(callout);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// Matched in the Excel office namespace with a capitalised local name. equals is
				// case-sensitive, so a start tag named clientdata does not match.
				ClientData clientData = new ClientData(reader);
				this.content.add(clientData);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Lock lck = new Lock(reader);
				this.content.add(lck);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				// wrap and the four border elements are matched in the Word office namespace.
				Wrap wrap = new Wrap(reader);
				this.content.add(wrap);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				TopBorder topBorder = new TopBorder(reader);
				this.content.add(topBorder);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				BottomBorder bottomBorder = new BottomBorder(reader);
				this.content.add(bottomBorder);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				RightBorder rightBorder = new RightBorder(reader);
				this.content.add(rightBorder);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				// LeftBorder's reader constructor advances to its own closing borderleft tag, so
				// the end check below sees that end tag, not this line's.
				LeftBorder leftBorder = new LeftBorder(reader);
				this.content.add(leftBorder);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				// Built without the reader, so it reads nothing. The next() below moves past its
				// start tag just as it does for any unmatched event.
				AnchorLock anchorLock = new AnchorLock();
				this.content.add(anchorLock);
			}

			// This check runs after the child branches in the same pass, so whatever event a child
			// constructor stops on is tested here before next() moves on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				// Leaves the reader on the v:line end tag. parse returns without calling next(),
				// so the caller sees this end event.
				break;
			}
			
			// Without this call the loop would test the same event forever.
			reader.get().next();		
		}
	}
	
	/**
	 * Flattens the tree depth first, so each child is followed directly by its own descendants
	 * before the next child comes. With children A (holding A1) and B, the result is A, A1, B.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		// A new list is built on each call, so changes to the returned list do not touch content.
		List<IContentElement> elements = new ArrayList<IContentElement>();
				
		for (IContentElement element : this.content) 
		{
			elements.add(element);
			// Recurses through each child's own getContentElements. A LeftBorder returns an empty
			// list, so a border adds only itself.
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * Children and style are cloned. Strings and enum values are shared, which needs no copy
	 * because both are immutable.
	 */
	public Line clone()
	{
		// Starts from the no-argument constructor, so any field not copied below keeps its
		// default. A field added to the class must also be copied here.
		Line clone = new Line();
		
		clone.allowInCell = this.allowInCell;
		clone.allowOverlap = this.allowOverlap;
		clone.alternateText = this.alternateText;
		clone.blackWhiteMode = this.blackWhiteMode;
		clone.bottomBorderColor = this.bottomBorderColor;
		clone.boundingPolygon = this.boundingPolygon;
		clone.chromaKey = this.chromaKey;
		clone.clipToWrap = this.clipToWrap;
		clone.connectorType = this.connectorType;
		
		// Content order is kept, so the clone writes its children in the same sequence.
		for (IShapeElement element : this.content) 
		{
			// Each child gets its own copy. A LeftBorder clone, for one, is a new object carrying
			// the same shadow, type and width.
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
		// isFilled and isStroked are copied too, so a false value survives the clone instead of
		// going back to the true default.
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
		
		// A null style stays null in the clone, because the new Line starts with style null.
		if (this.style != null)
		{
			clone.style = this.style.clone();
		}
		
		clone.target = this.target;
		clone.textInsetMode = this.textInsetMode;
		clone.title = this.title;
		clone.topBorderColor = this.topBorderColor;
		clone.from = this.from;
		clone.to = this.to;
		
		return clone;
	}
	
	/**
	 * Builds the v:line markup by string concatenation. The v: and o: prefixes are written but
	 * never declared, so the output is only well-formed inside markup that binds them to the VML
	 * and o: namespaces. The closing tag is always written, even with no children, so the element
	 * is never self-closed.
	 */
	public String toString()
	{
		// The attribute order below is fixed. Output therefore follows this order, not the order
		// the attributes had in the source markup.
		String attributes = "";
		String stringValue = "";
		
		if (this.alternateText != null)
		{
			// Each string attribute value passes through Util.encodeEscapeCharacters before it is
			// put inside the quotes.
			attributes += " alt=\"" + Util.encodeEscapeCharacters(this.alternateText) + "\"";
		}
		
		if (this.bottomBorderColor != null)
		{
			// The o: prefix here matches the namespace parse read the value from.
			attributes += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(this.bottomBorderColor) + "\"";
		}
		
		if (this.leftBorderColor != null)
		{
			attributes += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(this.leftBorderColor) + "\"";
		}
		
		if (this.rightBorderColor != null)
		{
			attributes += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(this.rightBorderColor) + "\"";
		}
		
		if (this.topBorderColor != null)
		{
			attributes += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(this.topBorderColor) + "\"";
		}	
		
		if (this.chromaKey != null)
		{
			attributes += " chromakey=\"" + Util.encodeEscapeCharacters(this.chromaKey) + "\"";
		}	
		
		if (this.cssReference != null)
		{
			attributes += " class=\"" + Util.encodeEscapeCharacters(this.cssReference) + "\"";
		}
		
		if (this.coordinateSpaceOrigin != null)
		{
			attributes += " coordorigin=\"" + Util.encodeEscapeCharacters(this.coordinateSpaceOrigin) + "\"";
		}	
		
		if (this.coordinateSpaceSize != null)
		{
			attributes += " coordsize=\"" + Util.encodeEscapeCharacters(this.coordinateSpaceSize) + "\"";
		}
		
		if (this.fillColor != null)
		{
			attributes += " fillcolor=\"" + Util.encodeEscapeCharacters(this.fillColor) + "\"";
		}	
		
		if (this.hyperlinkTarget != null)
		{
			attributes += " href=\"" + Util.encodeEscapeCharacters(this.hyperlinkTarget) + "\"";
		}	
		
		if (this.id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(this.id) + "\"";
		}	
		
		if (this.opacity != null)
		{
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(this.opacity) + "\"";
		}		
		
		if (this.optionalStringID != null)
		{
			// optionalStringID goes out with the o: prefix, as o:spid.
			attributes += " o:spid=\"" + Util.encodeEscapeCharacters(this.optionalStringID) + "\"";
		}	
		
		if (this.strokeColor != null)
		{
			attributes += " strokecolor=\"" + Util.encodeEscapeCharacters(this.strokeColor) + "\"";
		}	
		
		if (this.strokeWeight != null)
		{
			attributes += " strokeweight=\"" + Util.encodeEscapeCharacters(this.strokeWeight) + "\"";
		}	
		
		// Unlike the other string attributes, the style text goes in without
		// Util.encodeEscapeCharacters. It is left out when its text is empty.
		if (this.style != null && (!this.style.toString().equals("")))
		{
			attributes += " style=\"" + this.style.toString() + "\"";
		}	
		
		if (this.target != null)
		{
			attributes += " target=\"" + Util.encodeEscapeCharacters(this.target) + "\"";
		}
		
		if (this.title != null)
		{
			attributes += " title=\"" + Util.encodeEscapeCharacters(this.title) + "\"";
		}
		
		if (this.boundingPolygon != null)
		{
			attributes += " wrapcoords=\"" + Util.encodeEscapeCharacters(this.boundingPolygon) + "\"";
		}
				
		if (this.allowInCell)
		{
			attributes += " o:allowincell=\"t\"";
		}	
		
		if (this.allowOverlap)
		{
			attributes += " o:allowoverlap=\"t\"";
		}	
		
		if (this.isGraphicalBullet)
		{
			attributes += " o:bullet=\"t\"";
		}	
		
		if (this.enableButtonPressBehavior)
		{
			attributes += " o:button=\"t\"";
		}
		
		if (this.blackWhiteMode != BlackWhiteMode.NONE)
		{
			// Turned back into text by the VmlEnumUtil.parseBlackWhiteMode overload that takes the
			// enum.
			attributes += " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(this.blackWhiteMode) + "\"";
		}	
		
		if (this.normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(this.normalBlackWhiteMode) + "\"";
		}
		
		if (this.pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(this.pureBlackWhiteMode) + "\"";
		}	
		
		if (this.enableClipping)
		{
			attributes += " o:clip=\"t\"";
		}	
		
		if (this.clipToWrap)
		{
			attributes += " o:cliptowrap=\"t\"";
		}	
		
		if (this.connectorType != ConnectorType.NONE)
		{
			// Written only when the connector type is not NONE, using the enum-to-text overload.
			attributes += " o:connectortype=\"" + VmlEnumUtil.parseConnectorType(this.connectorType) + "\"";
		}
		
		// Written for 0 and above. The default -1 and any other negative value are omitted.
		if (this.diagramNodeLayoutID > -1)
		{
			attributes += " o:dgmlayout=\"" + this.diagramNodeLayoutID + "\"";
		}	
		
		if (this.diagramNodeRecentLayoutID > -1)
		{
			attributes += " o:dgmlayoutmru=\"" + this.diagramNodeRecentLayoutID + "\"";
		}	
		
		if (this.diagramNodeID > -1)
		{
			attributes += " o:dgmnodekind=\"" + this.diagramNodeID + "\"";
		}
		
		if (this.enableDoubleClickNotification)
		{
			attributes += " o:doubleclicknotify=\"t\"";
		}	

		// Only the non-default state is written: filled="f" when false, nothing when true.
		if (!this.isFilled)
		{
			attributes += " filled=\"f\"";
		}
		
		if (this.forceDash)
		{
			attributes += " o:forcedash=\"t\"";
		}	
		
		if (this.isHorizontalRule)
		{
			attributes += " o:hr=\"t\"";
		}	
		
		if (this.horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			// The alignment is written only when it differs from NONE.
			attributes += " o:hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(this.horizontalRuleAlignment) + "\"";
		}
		
		if (this.enableHorizontalRule3DShading)
		{
			attributes += " o:hrnoshade=\"t\"";
		}	
		
		// 0 is written. Only -1 and below count as unset here.
		if (this.horizontalRuleLengthPercentage > -1)
		{
			// Goes through Util.formatNumber rather than Java's default double text, which would
			// give "50.0" for 50.
			attributes += " o:hrpct=\"" + Util.formatNumber(this.horizontalRuleLengthPercentage) + "\"";
		}	
		
		if (this.enableHorizontalRuleStandardDisplay)
		{
			attributes += " o:hrstd=\"t\"";
		}
		
		if (this.textInsetMode != InsetMode.NONE)
		{
			// The inset mode is written only when it differs from NONE.
			attributes += " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(this.textInsetMode) + "\"";
		}	
		
		if (this.insetBorderFromPath)
		{
			// insetpen carries no prefix, matching the null-namespace lookup in parse.
			attributes += " insetpen=\"t\"";
		}	
		
		if (this.isEmbeddedObject)
		{
			attributes += " o:ole=\"t\"";
		}	
		
		if (this.displayEmbeddedObjectAsIcon)
		{
			attributes += " o:oleicon=\"t\"";
		}
		
		if (this.hideShapeHandle)
		{
			attributes += " o:oned=\"t\"";
		}	
		
		if (this.preferRelativeResize)
		{
			attributes += " o:preferrelative=\"t\"";
		}	

		if (this.print)
		{
			// print is unprefixed, like filled, insetpen and stroked.
			attributes += " print=\"t\"";
		}	

		if (this.regroupID > -1)
		{
			// A regroupid of 0 is written. Only negative values are omitted.
			attributes += " o:regroupid=\"" + this.regroupID + "\"";
		}
		
		if (this.optionalNumberID > -1)
		{
			// Uses Util.formatVmlNumber, a different helper from the one used for o:hrpct.
			attributes += " o:spt=\"" + Util.formatVmlNumber(this.optionalNumberID) + "\"";
		}
		
		if (!this.isStroked)
		{
			// Mirrors filled: only stroked="f" is ever written, never stroked="t".
			attributes += " stroked=\"f\"";
		}
		
		if (this.existsInMasterSlide)
		{
			attributes += " o:userdrawn=\"t\"";
		}	
		
		if (this.hideScriptAnchor)
		{
			attributes += " o:userhidden=\"t\"";
		}
		
		if (this.from != null)
		{
			// from and to are the last attributes of the start tag.
			attributes += " from=\"" + Util.encodeEscapeCharacters(this.from) + "\"";
		}	
		
		if (this.to != null)
		{
			attributes += " to=\"" + Util.encodeEscapeCharacters(this.to) + "\"";
		}	
		
		// With isFilled false, print true and no children, the result is <v:line filled="f"
		// print="t"></v:line>.
		stringValue = "<v:line" + attributes + ">";
		
		for (int i = 0; i < this.content.size(); i++) 
		{
			// Null children are skipped instead of failing on toString().
			if (this.content.get(i) != null)
			{
				// Each child supplies its own markup. A LeftBorder, for example, writes a
				// self-closed w10:borderleft element.
				stringValue += this.content.get(i).toString();
			}			
		}

		stringValue += "</v:line>";
		
		return stringValue;
	}
	
	public boolean isAllowInCell() 
	{
		return allowInCell;
	}

	/**
	 * True makes toString write o:allowincell="t". False drops the attribute entirely.
	 */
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

	/**
	 * Null removes alt from the output. Any non-null value, even an empty one, is written.
	 */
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

	/**
	 * Backs o:bullet. The setter drops the "is" of the field name.
	 */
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

	/**
	 * Passing NONE removes o:bwmode from the output.
	 */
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

	/**
	 * Written as the class attribute.
	 */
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

	/**
	 * Passing NONE removes o:connectortype from the output.
	 */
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
		// Stored as given, with no check of its format.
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

	/**
	 * Returns -1 when unset.
	 */
	public int getDiagramNodeLayoutID() 
	{
		return diagramNodeLayoutID;
	}

	/**
	 * Any negative value, not only -1, hides o:dgmlayout in toString.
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
		// Written as o:dgmnodekind when 0 or above.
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

	public void setFilled(boolean isFilled) 
	{
		// False writes filled="f". True, the default, writes nothing.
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
		// Passing NONE removes o:hralign from the output.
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

	/**
	 * Returns the o:hrnoshade value exactly as parse stored it.
	 */
	public boolean hasEnableHorizontalRule3DShading() 
	{
		return enableHorizontalRule3DShading;
	}

	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) 
	{
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	 * Returns -1 when the attribute was not set.
	 */
	public double getHorizontalRuleLengthPercentage() 
	{
		return horizontalRuleLengthPercentage;
	}

	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) 
	{
		// Any value of -1 or less is omitted by toString, while 0 is written.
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

	/**
	 * Returns the id attribute text, which is null when the attribute was absent.
	 */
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
		// Passing NONE removes o:insetmode from the output.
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

	/**
	 * Backs o:oned.
	 */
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

	/**
	 * Kept as raw text. No range check is made.
	 */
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
	 * A negative value hides o:regroupid in toString.
	 */
	public void setRegroupID(int regroupID) 
	{
		this.regroupID = regroupID;
	}

	public String getOptionalStringID() 
	{
		return optionalStringID;
	}

	/**
	 * Written as o:spid whenever non-null.
	 */
	public void setOptionalStringID(String optionalStringID) 
	{
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Returns -1 when unset.
	 */
	public double getOptionalNumberID() 
	{
		return optionalNumberID;
	}

	/**
	 * Values above -1 are written. For example, 0.5 goes out through Util.formatVmlNumber, while
	 * -1 hides o:spt.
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
	 * False writes stroked="f". True, the default, writes nothing.
	 */
	public void setStroked(boolean isStroked) 
	{
		this.isStroked = isStroked;
	}

	public String getStrokeWeight()
	{
		return strokeWeight;
	}

	/**
	 * Kept as raw text, with no unit parsing.
	 */
	public void setStrokeWeight(String strokeWeight) 
	{
		this.strokeWeight = strokeWeight;
	}

	/**
	 * Returns the held ShapeStyle itself, so changes to it show up in this line's output. Use
	 * clone() for an independent copy.
	 */
	public ShapeStyle getStyle() 
	{
		return style;
	}

	/**
	 * Null is allowed, and toString then omits the style attribute.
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
		// Written as the target attribute whenever non-null.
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
	 * Backs o:userdrawn. The getter has no is or get prefix.
	 */
	public boolean existsInMasterSlide() 
	{
		return existsInMasterSlide;
	}

	public void setExistsInMasterSlide(boolean existsInMasterSlide) 
	{
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	 * Backs o:userhidden.
	 */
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
		// Written back as wrapcoords whenever non-null.
		this.boundingPolygon = boundingPolygon;
	}
	
	public String getFrom() 
	{
		return from;
	}

	public void setFrom(String from) 
	{
		// Written back as the from attribute whenever non-null.
		this.from = from;
	}
	
	public String getTo() 
	{
		return to;
	}

	public void setTo(String to) 
	{
		// Written back as the to attribute whenever non-null.
		this.to = to;
	}
	
	/**
	 * Returns the live list. Adding or removing entries here changes what toString writes and what
	 * clone copies.
	 */
	public List<IShapeElement> getContent()
	{
		return content;
	}
}

/*
 * Models one VML rounded-rectangle shape as a mutable object that is either built empty or read
 * from a StAX stream, and can then be turned back into markup. Reading has two phases: attributes
 * of the start element are copied into fields, then child events are scanned, and each recognized
 * child is handed the same reader to build its own object, which is appended to content. toString
 * reverses this by writing the fields that differ from their unset defaults, then the children in
 * list order. clone and getContentElements walk the same content list. Setters assign fields
 * directly, with no checks, and the next toString reflects the change.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * VML v:roundrect shape. Its attributes are held as fields and its recognized child elements are
 * held in content, in the order they were read. It is parsed from a StAX reader and written back
 * to markup by toString.
 */
public class RoundedRectangle implements IVmlElement, IGroupElement 
{
	/**
	 * Text of the arcsize attribute, kept as read and never parsed as a number. Null means absent.
	 * toString writes it first, ahead of every other attribute, whatever its place in the input.
	 */
	private String roundedCornerArcSize;
	/**
	 * The boolean flags from here on start false. They change only when their attribute is present
	 * and non-empty. After parsing, false therefore covers both an explicit false value and a
	 * missing attribute.
	 */
	private boolean allowInCell;
	private boolean allowOverlap;
	private String alternateText;
	/**
	 * The four border colors are read from the office namespace and written with the o: prefix.
	 * fillColor and strokeColor, by contrast, are read with no namespace and written unprefixed.
	 */
	private String bottomBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String topBorderColor;
	private boolean isGraphicalBullet;
	private boolean enableButtonPressBehavior;
	/**
	 * Enum fields default to NONE, which toString treats as unset and omits.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * o:bwnormal and o:bwpure are separate attributes with their own fields. Each is parsed and
	 * written on its own, so setting one never affects o:bwmode.
	 */
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	private String chromaKey;
	private String cssReference;
	private boolean enableClipping;
	private boolean clipToWrap;
	private ConnectorType connectorType = ConnectorType.NONE;
	/**
	 * Both coordinate values stay raw strings and are not split into numbers. Whatever text is
	 * read in is written back after escaping, without any check that it holds two values.
	 */
	private String coordinateSpaceOrigin;
	private String coordinateSpaceSize;
	/**
	 * -1 marks "not set" for the three diagram IDs, regroupID, horizontalRuleLengthPercentage and
	 * optionalNumberID. toString writes these only when they are above -1, so 0 is written but -1
	 * or anything lower is never written. Setting -1 through a setter clears the attribute.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * isFilled and isStroked start true, unlike the other flags. toString writes filled or stroked
	 * only as "f", and only when the flag is false, so a parsed "t" comes back out as an absent
	 * attribute.
	 */
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * Held as a double, so a fractional hrpct such as 50.5 survives parsing instead of throwing as
	 * it would for the int IDs.
	 */
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
	/**
	 * The unprefixed id attribute. It is stored and written independently of o:spid, which lives
	 * in optionalStringID.
	 */
	private String id;
	private InsetMode textInsetMode = InsetMode.NONE;
	private boolean insetBorderFromPath;
	private boolean isEmbeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean hideShapeHandle;
	/**
	 * Kept as text rather than a number, so a value such as 50% or .5 is written back in the same
	 * form it was read, after escaping.
	 */
	private String opacity;
	private boolean preferRelativeResize;
	private boolean print;
	private int regroupID = -1;
	/**
	 * Text of o:spid. The numeric o:spt is held separately in optionalNumberID, and the two are
	 * never compared or derived from each other.
	 */
	private String optionalStringID;
	private double optionalNumberID = -1;
	private String strokeColor;
	private boolean isStroked = true;
	/**
	 * Stored as text with any unit suffix left intact. No unit conversion or validation happens in
	 * this class.
	 */
	private String strokeWeight;
	/**
	 * Parsed form of the style attribute, null when that attribute was missing or empty. toString
	 * asks ShapeStyle for its text on every call, so edits made to this object after parsing
	 * appear in the next output.
	 */
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	/**
	 * Text of wrapcoords, kept unsplit and written back through the same escaping as the other
	 * string attributes.
	 */
	private String boundingPolygon;
	/**
	 * This class only appends to the list and never replaces it, so clone, toString and
	 * getContentElements all read the list that parse filled. Callers may also change it through
	 * getContent.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();

	/**
	 * Creates a shape with every default in place. toString on it yields
	 * "<v:roundrect></v:roundrect>", because no field differs from its unset value.
	 */
	public RoundedRectangle()
	{

	}
	
	/**
	 * The reader must be on the v:roundrect start element. Parsing consumes events up to its end
	 * element.
	 */
	public RoundedRectangle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// When parse throws, the exception propagates out of the constructor and no object reaches
		// the caller, so a half-read shape is never returned.
		parse(reader);
	}
	
	/**
	 * Reads every attribute of the current start element first, then walks forward through child
	 * events until the matching v:roundrect end element. The attributes have to be read before the
	 * loop, because each next() call moves the reader off the start element, and StAX answers
	 * getAttributeValue only on a START_ELEMENT event. On return the reader is left on the closing
	 * roundrect element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    // Compared with the local name of end elements to stop the loop. Only the VML namespace
	    // URI is checked, not the prefix.
	    String startLocalName = "roundrect";
	    // These string fields keep exactly what getAttributeValue returns: null when the attribute
	    // is absent, or "" when it is present but empty. toString writes any non-null value, so an
	    // empty attribute round-trips as an empty attribute. Names read with a null namespace are
	    // the unprefixed ones. The rest are read in the office namespace and written back with the
	    // o: prefix.
	    alternateText = reader.get().getAttributeValue(null, "alt");
	    // Office-namespace attributes are looked up by namespace URI, not by prefix. An input that
	    // binds that URI to a prefix other than o is still read, while output always uses o:.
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
	    // o:spid is read as plain text here. The numeric o:spt is converted further down, with
	    // Double.parseDouble.
	    optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
	    strokeColor = reader.get().getAttributeValue(null, "strokecolor");
	    strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
	    target = reader.get().getAttributeValue(null, "target");
	    title = reader.get().getAttributeValue(null, "title");
	    boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
	    // arcsize is the last plain string read, yet toString writes it first, so the attribute
	    // order of the input is not kept on output.
	    roundedCornerArcSize = reader.get().getAttributeValue(null, "arcsize");
	    
	    // The remaining attributes need conversion. Their raw text is held in locals first and
	    // converted below only when present and non-empty.
	    String allowInCellAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
	    String allowOverlapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
	    String isGraphicalBulletAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
	    String enableButtonPressBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
	    // The three black-and-white mode attributes are read separately, and each feeds its own
	    // enum field.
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
	    // filled, insetpen, print, stroked and style are read with a null namespace. This matches
	    // the unprefixed names toString writes for the first four.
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
	        
	    // Every optional attribute follows the same rule: when it is missing or empty, the field
	    // keeps its default. An empty value therefore counts as absent here, unlike the plain
	    // string attributes read above.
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

	    if(blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
	    {
	    	// Example: with no o:bwmode attribute this branch is skipped and blackWhiteMode stays
	    	// NONE, so toString then leaves o:bwmode out of the output.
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

	    // Integer.parseInt throws NumberFormatException on a value that is not a plain integer,
	    // such as "1.5". Nothing here catches it, so it leaves the constructor, and the remaining
	    // attributes and children are not read. The Double.parseDouble calls for hrpct and spt
	    // behave the same way on non-numeric text.
	    if(diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0 )
	    {
	    	// Example: o:dgmlayout="3" gives 3, which toString writes back as o:dgmlayout="3". An
	    	// input of "-1" parses without error, but it then counts as unset and is dropped from
	    	// output.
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

	    if(isFilledAttribute != null && isFilledAttribute.length() > 0)
	    {
	    	// Example: filled="f" sets isFilled to false and toString emits filled="f". With no
	    	// filled attribute the true default stays and nothing is written.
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

	    if(horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0)
	    {
	    	// hrpct is written back through Util.formatNumber, while spt uses
	    	// Util.formatVmlNumber. The two values do not share a formatter.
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

	    if(regroupIDAttribute != null && regroupIDAttribute.length() > 0 )
	    {
	    	// regroupid goes through Integer.parseInt like the diagram IDs. A value beyond the int
	    	// range, such as 3000000000, also throws NumberFormatException.
	    	regroupID = Integer.parseInt(regroupIDAttribute);
	    }

	    if(optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0 )
	    {
	    	// spt is held as a double even though the other IDs are ints. Fractional input is
	    	// therefore accepted here, where Integer.parseInt would throw.
	    	optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
	    }

	    if(isStrokedAttribute != null && isStrokedAttribute.length() > 0)
	    {
	    	// Mirrors filled. Only a false result differs from the default, and only that case
	    	// leads toString to write stroked="f".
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

	    // An empty style attribute leaves style null, and nothing is written for it.
	    if(styleAttribute != null && styleAttribute.length() > 0)
	    {
	    	// ShapeStyle receives the raw style text. The original string is not kept in this
	    	// class, so what is written back depends entirely on ShapeStyle.toString.
	    	style = new ShapeStyle(styleAttribute);
	    }

	    // Each pass tests for a known child start element, then for the closing tag, and only then
	    // advances. A start element that matches no branch is passed over by next(), so unknown
	    // children are dropped and are not kept for output. A match needs both the local name and
	    // the namespace URI, so for example a "fill" element in any namespace other than VML is
	    // not taken.
	    while (true)
	    {
	    	// The null checks on local name and namespace run before equals, so a child element
	    	// with no namespace simply fails the test instead of throwing. Example: a v:fill child
	    	// matches here, Fill reads it from the reader, and the resulting object is appended to
	    	// content.
	    	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		Fill fill = new Fill(reader);
	    		content.add(fill);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		FormulaSet formulaSet = new FormulaSet(reader);
	    		content.add(formulaSet);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		HandleSet handleSet = new HandleSet(reader);
	    		content.add(handleSet);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		ShapePath shapePath = new ShapePath(reader);
	    		content.add(shapePath);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		Stroke stroke = new Stroke(reader);
	    		content.add(stroke);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		Shadow shadow = new Shadow(reader);
	    		content.add(shadow);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		// equals compares whole local names, so textbox and textpath cannot take each
	    		// other's elements even though one name starts with the other.
	    		TextBox textBox = new TextBox(reader);
	    		content.add(textBox);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		TextPath textPath = new TextPath(reader);
	    		content.add(textPath);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	    		Image image = new Image(reader);
	    		content.add(image);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
	        {
	    		// skew, extrusion, callout and lock are matched only in the office namespace. An
	    		// element with one of these names in the VML namespace matches no branch and is
	    		// skipped.
	    		Skew skew = new Skew(reader);
	    		content.add(skew);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
	        {
	    		Extrusion extrusion = new Extrusion(reader);
	    		content.add(extrusion);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
	        {
	    		Callout callout = new Callout(reader);
	    		content.add(callout);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
	        {
	    		// ClientData is the only child matched in the excel namespace. The name comparison
	    		// is case-sensitive, so a lower-case clientdata element is skipped.
	    		ClientData clientData = new ClientData(reader);
	    		content.add(clientData);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
	        {
	    		Lock lck = new Lock(reader);
	    		content.add(lck);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		// wrap and the four border children are matched only in the word namespace.
	    		Wrap wrap = new Wrap(reader);
	    		content.add(wrap);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		TopBorder topBorder = new TopBorder(reader);
	    		content.add(topBorder);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		BottomBorder bottomBorder = new BottomBorder(reader);
	    		content.add(bottomBorder);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		RightBorder rightBorder = new RightBorder(reader);
	    		content.add(rightBorder);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		LeftBorder leftBorder = new LeftBorder(reader);
	    		content.add(leftBorder);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
	        {
	    		// AnchorLock is built without the reader, so any attributes or children of
	    		// w:anchorlock are not read.
	    		AnchorLock anchorLock = new AnchorLock();
	    		// Example: an empty w:anchorlock yields one AnchorLock in content. Because the
	    		// reader is still on that start element, the next() below moves to its end
	    		// element, which matches no test and is passed over on the following pass.
	    		content.add(anchorLock);
	        }

	        // Only an end element named roundrect in the VML namespace stops the loop. End
	        // elements with other names, including those of skipped children, do not. Breaking
	        // here without calling next() leaves the closing tag as the current event for the
	        // caller.
	        if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
	        {
	            // Example: for an empty v:roundrect element, the first pass sees the start element
	            // and matches nothing. next() then moves to the end element, and the second pass
	            // breaks here with content still empty.
	            break;
	        }

	        // Advances one event. Child constructors receive the same reader, so where a child
	        // reads past its own start tag, the next test sees the event after whatever that child
	        // consumed.
	        reader.get().next();
	    }
	}
	
	/**
	 * Returns every descendant in depth-first pre-order: each direct child, followed by everything
	 * that child reports under it. Example: with content [fill, textbox], where textbox reports
	 * [a, b], the result is [fill, textbox, a, b]. A null entry in content throws
	 * NullPointerException here, although toString skips it.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{		
		// A new list is built on each call, so callers may change the result without touching
		// content.
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		// IShapeElement entries are iterated as IContentElement here, so IShapeElement has to be
		// assignable to IContentElement for this loop to compile.
		for (IContentElement element : content) 
		{
			elements.add(element);
			// Each child supplies its own descendants, so the flattening reaches any depth without
			// this class knowing the shape of the tree below it.
			elements.addAll(element.getContentElements());
		}

		return elements;
	}
	
	/**
	 * Deep copy: each content element and the style are cloned, so changes to the copy's children
	 * or style do not reach this object. Strings and enum constants are shared references.
	 */
	@Override
	public RoundedRectangle clone()
	{
		// The no-argument constructor gives the copy its default fields and an empty content list.
		// The assignments below then overwrite them, and children are appended to that empty list.
		RoundedRectangle clone = new RoundedRectangle();
		// Primitive fields are copied by value. Strings and enum constants are copied as
		// references, and Java strings cannot change after creation.
		clone.allowInCell = allowInCell;
		clone.allowOverlap = allowOverlap;
		clone.alternateText = alternateText;
		clone.blackWhiteMode = blackWhiteMode;
		clone.bottomBorderColor = bottomBorderColor;
		clone.boundingPolygon = boundingPolygon;
		clone.chromaKey = chromaKey;
		clone.clipToWrap = clipToWrap;
		clone.connectorType = connectorType;
		
		// Children are cloned in order, so the copy writes them in the same sequence.
		for (IShapeElement element : content) 
		{
			clone.content.add(element.clone());
		}

		clone.coordinateSpaceOrigin = coordinateSpaceOrigin;
		clone.coordinateSpaceSize = coordinateSpaceSize;
		clone.cssReference = cssReference;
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
		if(style != null)
		{
			clone.style = style.clone();
		}

		clone.target = target;
		clone.textInsetMode = textInsetMode;
		clone.title = title;
		clone.topBorderColor = topBorderColor;
		clone.roundedCornerArcSize = roundedCornerArcSize;

		return clone;
	}
	
	/**
	 * Builds the markup by string concatenation. The output holds the attributes that differ from
	 * their unset state, in a fixed order unrelated to the input, then the text of each non-null
	 * child, then the closing tag. Example: with only allowInCell true and isStroked false it
	 * returns <v:roundrect o:allowincell="t" stroked="f"></v:roundrect>.
	 */
	@Override
	public String toString()
	{
	    // Each attribute fragment carries its own leading space, so fragments can be appended in
	    // any order without adding separators later.
	    String attributes = "";

	    if(roundedCornerArcSize != null)
	    {
	        // Each string value passes through Util.encodeEscapeCharacters before being wrapped in
	        // double quotes. Values set through setters go through the same step, since toString
	        // never reads the input again.
	        attributes += " arcsize=" + "\"" + Util.encodeEscapeCharacters(roundedCornerArcSize) + "\"";
	    }

	    if(alternateText != null)
	    {
	        attributes += " alt=" + "\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
	    }

	    if(bottomBorderColor != null)
	    {
	        attributes += " o:borderbottomcolor=" + "\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
	    }

	    if(leftBorderColor != null)
	    {
	        attributes += " o:borderleftcolor=" + "\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
	    }

	    if(rightBorderColor != null)
	    {
	        attributes += " o:borderrightcolor=" + "\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
	    }

	    if(topBorderColor != null)
	    {
	        attributes += " o:bordertopcolor=" + "\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
	    }

	    if(chromaKey != null)
	    {
	        attributes += " chromakey=" + "\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
	    }

	    if(cssReference != null)
	    {
	        attributes += " class=" + "\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
	    }

	    if(coordinateSpaceOrigin != null)
	    {
	        attributes += " coordorigin=" + "\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
	    }

	    if(coordinateSpaceSize != null)
	    {
	        attributes += " coordsize=" + "\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
	    }

	    if(fillColor != null)
	    {
	        attributes += " fillcolor=" + "\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
	    }

	    if(hyperlinkTarget != null)
	    {
	        attributes += " href=" + "\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
	    }

	    if(id != null)
	    {
	        attributes += " id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
	    }

	    if(opacity != null)
	    {
	        attributes += " opacity=" + "\"" + Util.encodeEscapeCharacters(opacity) + "\"";
	    }

	    // o:spid comes out here among the string attributes, while the numeric o:spt is written
	    // near the end, after the flags.
	    if(optionalStringID != null)
	    {
	        attributes += " o:spid=" + "\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
	    }

	    if(strokeColor != null)
	    {
	        attributes += " strokecolor=" + "\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
	    }

	    if(strokeWeight != null)
	    {
	        attributes += " strokeweight=" + "\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
	    }

	    // The style text is written exactly as ShapeStyle.toString returns it, without going
	    // through Util.encodeEscapeCharacters like the other string values. It is left out when
	    // that text is empty.
	    if(style != null && style.toString().length() > 0)
	    {
	        attributes += " style=" + "\"" + style.toString() + "\"";
	    }

	    if(target != null)
	    {
	        attributes += " target=" + "\"" + Util.encodeEscapeCharacters(target) + "\"";
	    }

	    if(title != null)
	    {
	        attributes += " title=" + "\"" + Util.encodeEscapeCharacters(title) + "\"";
	    }

	    if(boundingPolygon != null)
	    {
	        attributes += " wrapcoords=" + "\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
	    }

	    // Flags are written only when true, and always as "t". False is the default and is
	    // omitted, so an explicit "f" read from input is not written back.
	    if(allowInCell)
	    {
	        attributes += " o:allowincell=" + "\"t\"";
	    }

	    if(allowOverlap)
	    {
	        attributes += " o:allowoverlap=" + "\"t\"";
	    }

	    if(isGraphicalBullet)
	    {
	        attributes += " o:bullet=" + "\"t\"";
	    }

	    if(enableButtonPressBehavior)
	    {
	        attributes += " o:button=" + "\"t\"";
	    }

	    // VmlEnumUtil.parseBlackWhiteMode here maps the enum back to its attribute text, the
	    // reverse of the parse step.
	    if(blackWhiteMode != BlackWhiteMode.NONE)
	    {
	        attributes += " o:bwmode=" + "\"" +  VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
	    }

	    if(normalBlackWhiteMode != BlackWhiteMode.NONE)
	    {
	        attributes += " o:bwnormal=" + "\"" +  VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
	    }

	    if(pureBlackWhiteMode != BlackWhiteMode.NONE)
	    {
	        attributes += " o:bwpure=" + "\"" +  VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
	    }

	    if(enableClipping)
	    {
	        attributes += " o:clip=" + "\"t\"";
	    }

	    if(clipToWrap)
	    {
	        attributes += " o:cliptowrap=" + "\"t\"";
	    }

	    if(connectorType != ConnectorType.NONE)
	    {
	        attributes += " o:connectortype=" + "\"" +  VmlEnumUtil.parseConnectorType(connectorType) + "\"";
	    }

	    // Diagram and regroup IDs are written as plain decimal ints, with no formatter.
	    if(diagramNodeLayoutID > -1)
	    {
	        attributes += " o:dgmlayout=" + "\"" + diagramNodeLayoutID + "\"";
	    }

	    if(diagramNodeRecentLayoutID > -1)
	    {
	        attributes += " o:dgmlayoutmru=" + "\"" + diagramNodeRecentLayoutID + "\"";
	    }

	    if(diagramNodeID > -1)
	    {
	        attributes += " o:dgmnodekind=" + "\"" + diagramNodeID + "\"";
	    }

	    if(enableDoubleClickNotification)
	    {
	        attributes += " o:doubleclicknotify=" + "\"t\"";
	    }

	    if(isFilled == false)
	    {
	        attributes += " filled=" + "\"f\"";
	    }

	    if(forceDash)
	    {
	        attributes += " o:forcedash=" + "\"t\"";
	    }

	    if(isHorizontalRule)
	    {
	        attributes += " o:hr=" + "\"t\"";
	    }

	    if(horizontalRuleAlignment != HorizontalAlignmentType.NONE)
	    {
	        attributes += " o:hralign=" + "\"" +  VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
	    }

	    if(enableHorizontalRule3DShading)
	    {
	        attributes += " o:hrnoshade=" + "\"t\"";
	    }

	    // -0.5 is above -1 and is still written; only -1 or less is treated as unset.
	    if(horizontalRuleLengthPercentage > -1)
	    {
	        attributes += " o:hrpct=" + "\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
	    }

	    if(enableHorizontalRuleStandardDisplay)
	    {
	        attributes += " o:hrstd=" + "\"t\"";
	    }

	    if(textInsetMode != InsetMode.NONE)
	    {
	        attributes += " o:insetmode=" + "\"" +  VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
	    }

	    if(insetBorderFromPath)
	    {
	        attributes += " insetpen=" + "\"t\"";
	    }

	    if(isEmbeddedObject)
	    {
	        attributes += " o:ole=" + "\"t\"";
	    }

	    if(displayEmbeddedObjectAsIcon)
	    {
	        attributes += " o:oleicon=" + "\"t\"";
	    }

	    if(hideShapeHandle)
	    {
	        attributes += " o:oned=" + "\"t\"";
	    }

	    if(preferRelativeResize)
	    {
	        attributes += " o:preferrelative=" + "\"t\"";
	    }

	    if(print)
	    {
	        attributes += " print=" + "\"t\"";
	    }

	    if(regroupID > -1)
	    {
	        // Example: setRegroupID(0) leads to o:regroupid="0" being written, while
	        // setRegroupID(-1) removes the attribute.
	        attributes += " o:regroupid=" + "\"" + regroupID + "\"";
	    }

	    // Formatted with Util.formatVmlNumber, unlike hrpct above.
	    if(optionalNumberID > -1)
	    {
	        attributes += " o:spt=" + "\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
	    }

	    if(isStroked == false)
	    {
	        attributes += " stroked=" + "\"f\"";
	    }

	    if(existsInMasterSlide)
	    {
	        attributes += " o:userdrawn=" + "\"t\"";
	    }

	    if(hideScriptAnchor)
	    {
	        attributes += " o:userhidden=" + "\"t\"";
	    }

	    // The element and its o: attributes are written with the v and o prefixes and no namespace
	    // declarations. The output therefore only parses inside a document that binds those
	    // prefixes.
	    String stringValue = "<v:roundrect" + attributes + ">";

	    // Children are written in list order, which after parsing is document order. Null entries
	    // are skipped.
	    for(int i=0; i< content.size(); i++)
	    {
	    	if(content.get(i) != null)
	    	{
	    		stringValue += content.get(i).toString();      
	    	}
	    }

	    // The closing tag is written even when content is empty, so the element never comes out
	    // self-closed.
	    stringValue += "</v:roundrect>";

	    return stringValue;
	}
	
	/**
	 * The accessors below read and write fields directly. They do no parsing, escaping or range
	 * checks, and a new value takes effect the next time toString runs.
	 */
	public String getRoundedCornerArcSize()
	{
		return roundedCornerArcSize;
	}

	/**
	 * Null removes arcsize from the output, while an empty string writes arcsize="" because
	 * toString tests only for null.
	 */
	public void setRoundedCornerArcSize(String roundedCornerArcSize)
	{
		this.roundedCornerArcSize = roundedCornerArcSize;
	}
	
	/**
	 * Reports the flag as stored. After parsing, false can mean either an explicit false value or
	 * an absent attribute, since both leave the field false.
	 */
	public boolean isAllowInCell()
	{
		return allowInCell;
	}

	/**
	 * Passing true adds o:allowincell="t" to the output, and passing false removes it.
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

	public void setAlternateText(String alternateText)
	{
		this.alternateText = alternateText;
	}

	public String getBottomBorderColor()
	{
		return bottomBorderColor;
	}

	/**
	 * Null removes o:borderbottomcolor from the output. Any other string, including an empty one,
	 * is written with the o: prefix.
	 */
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

	/**
	 * BlackWhiteMode.NONE removes o:bwmode from the output. Any other constant is turned back into
	 * attribute text by VmlEnumUtil when toString runs.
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
	 * ConnectorType.NONE removes o:connectortype from the output.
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
	 * Returns -1 when o:dgmlayout was absent or empty, and also when the input itself was -1, so
	 * the two cases cannot be told apart here.
	 */
	public int getDiagramNodeLayoutID()
	{
		return diagramNodeLayoutID;
	}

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

	/**
	 * Returns true both when filled was absent and when it was parsed as true.
	 */
	public boolean isFilled()
	{
		return isFilled;
	}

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

	/**
	 * HorizontalAlignmentType.NONE removes o:hralign from the output.
	 */
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
	{
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	/**
	 * Returns the raw href text as read or set. No URL parsing or resolution happens in this
	 * class.
	 */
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

	/**
	 * Returns -1 when o:hrpct was absent or empty.
	 */
	public double getHorizontalRuleLengthPercentage()
	{
		return horizontalRuleLengthPercentage;
	}

	/**
	 * Example: 50 is written through Util.formatNumber as o:hrpct, while -1 removes the attribute.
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
		// Sets the unprefixed id attribute. It has no link to o:spid, which setOptionalStringID
		// controls.
		this.id = id;
	}

	public InsetMode getTextInsetMode()
	{
		return textInsetMode;
	}

	/**
	 * InsetMode.NONE removes o:insetmode from the output.
	 */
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

	/**
	 * Returns -1 when o:regroupid was absent or empty.
	 */
	public int getRegroupID()
	{
		return regroupID;
	}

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

	/**
	 * Returns -1 when o:spt was absent or empty. Otherwise it returns the parsed double, which may
	 * be fractional.
	 */
	public double getOptionalNumberID()
	{
		return optionalNumberID;
	}

	public void setOptionalNumberID(double optionalNumberID)
	{
		// Example: 75 is written through Util.formatVmlNumber as o:spt, while -1 removes the
		// attribute. Fractional values are stored as given.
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
	 * Passing false makes toString write stroked="f". Passing true writes nothing, since true is
	 * the default.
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
		// Returns the stored object itself, not a copy, so changes made to it alter this shape's
		// next output.
		return style;
	}

	public void setStyle(ShapeStyle style)
	{
		// The style is stored by reference, so later changes to it by the caller show up in this
		// shape's output. Null, or a style whose toString is empty, writes no style attribute.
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
		// Written as wrapcoords and escaped like the other string attributes. Null removes it from
		// the output.
		this.boundingPolygon = boundingPolygon;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing elements changes what toString writes
	 * and what clone copies.
	 */
	public List<IShapeElement> getContent()
	{
		return content;
	}
}

/*
 * Models a VML rect element. The reader constructor copies the element's attributes into typed
 * fields, then walks the stream up to the matching end tag and turns each recognized child element
 * into an IShapeElement kept in content. toString writes the fields and children back out as a
 * v:rect element and omits any field still at its unset value: null, NONE, -1, false, or true for
 * filled and stroked. clone builds a deep copy starting from the no-argument constructor, and
 * getContentElements flattens the child tree for callers that walk the whole document. Parsing
 * must begin with the reader on the rect start tag, because the attributes are read from that
 * current event.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * parse and toString share one unset rule per field type, so a field left at its initializer is
 * neither taken from nor written to the markup. Changing a default therefore changes what a round
 * trip produces.
 */
public class Rectangle implements IVmlElement, IGroupElement {
	private boolean allowInCell;
	private boolean allowOverlap;
	private String alternateText;
	private String bottomBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String topBorderColor;
	private boolean isGraphicalBullet;
	private boolean enableButtonPressBehavior;
	/**
	 * NONE marks the mode as absent. parse replaces it only when bwmode is present and non-empty,
	 * and toString writes o:bwmode only when the value differs from NONE. The normal and pure
	 * modes below follow the same rule.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	private String chromaKey;
	private String cssReference;
	private boolean enableClipping;
	private boolean clipToWrap;
	/**
	 * NONE means no o:connectortype attribute. parse replaces it only for a non-empty value, and
	 * toString skips it while it stays NONE.
	 */
	private ConnectorType connectorType = ConnectorType.NONE;
	private String coordinateSpaceOrigin;
	private String coordinateSpaceSize;
	/**
	 * -1 means unset. toString emits the three diagram values only when they are greater than -1,
	 * so 0 is written as "0" while any negative value is dropped.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * Starts true, so a rect without a filled attribute counts as filled. toString writes
	 * filled="f" only when this flag is false and never writes a "t" form.
	 */
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	/**
	 * NONE means no o:hralign attribute is written.
	 */
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 means unset. A parsed hrpct of "50" is stored as 50.0 and written back through
	 * Util.formatNumber, while any value of -1 or below is left out of the output.
	 */
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
	private String id;
	/**
	 * NONE means no o:insetmode attribute is written.
	 */
	private InsetMode textInsetMode = InsetMode.NONE;
	private boolean insetBorderFromPath;
	private boolean isEmbeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean hideShapeHandle;
	private String opacity;
	private boolean preferRelativeResize;
	private boolean print;
	/**
	 * -1 means unset; toString writes o:regroupid only for values above -1.
	 */
	private int regroupID = -1;
	private String optionalStringID;
	private String graphicsData;
	/**
	 * Holds the o:spt value as a double, so fractional text parses too. -1 means unset, and output
	 * goes through Util.formatVmlNumber rather than the formatter used for hrpct.
	 */
	private double optionalNumberID = -1;
	private String strokeColor;
	/**
	 * Starts true like isFilled. Only a false value produces stroked="f" in the output.
	 */
	private boolean isStroked = true;
	private String strokeWeight;
	/**
	 * Stays null until a non-empty style attribute is parsed or setStyle is called. clone copies
	 * it through ShapeStyle.clone instead of sharing it.
	 */
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private String boundingPolygon;
	/**
	 * Child elements in document order. parse appends to this list, toString writes the entries in
	 * this order, clone copies each entry through its own clone, and getContent hands out this
	 * same list object.
	 */
	private List<IShapeElement> content;
	
	/**
	 * Leaves every field at its initializer. clone relies on this to start from an empty content
	 * list before it adds the copies.
	 */
	public Rectangle() 	{
		content = new ArrayList<IShapeElement>();
	}
	
	/**
	 * The reader must sit on the v:rect start tag. parse reads the attributes from that event and
	 * returns with the reader still on the matching end tag, so the caller advances past it.
	 */
	public Rectangle(InternalXMLStreamReader reader) throws XMLStreamException {
		content = new ArrayList<IShapeElement>();
		parse(reader);
	}
	
	/**
	 * Works in three stages. String attributes go straight into their fields, the other attributes
	 * are read as raw text and converted only when present and non-empty, and a loop then scans
	 * events until the closing rect tag. Lookups pass either null or the office namespace URI, and
	 * the loop's name checks name a namespace for each child.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException	{
		// Compared against the end tag's local name so the loop knows where this element stops.
		String startLocalName = "rect";
		// These values are stored exactly as read. An absent attribute gives null, which toString
		// treats as not to be written. An attribute that is present but empty is kept as an empty
		// string and is written back as an empty value.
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
		optionalStringID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spid");
		graphicsData = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "gfxdata");
		strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		target = reader.get().getAttributeValue(null, "target");
		title = reader.get().getAttributeValue(null, "title");
		boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
		
		// The remaining attributes are collected as raw text first and converted below. Keeping
		// the raw text separate lets each field keep its initializer when the attribute is missing
		// or empty.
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
		
		// Each check skips both null (attribute absent) and the empty string, so the field's
		// initializer survives either case. VmlEnumUtil.parseTrueFalse decides how the text maps
		// to a boolean.
		if (allowInCellAttribute != null && allowInCellAttribute.length() > 0) {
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
		
		// Whatever parseBlackWhiteMode returns for the text is stored as-is. If it returns NONE,
		// toString later omits the attribute.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0) {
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
		
		// Integer.parseInt throws NumberFormatException on text such as "2.5" or "abc", which
		// aborts parse and with it the constructor. A value of "-1" parses but cannot then be told
		// apart from an unset field.
		if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0) {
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
		
		// filled starts true, so this branch changes the field only when parseTrueFalse returns
		// false for the text.
		if (isFilledAttribute != null && isFilledAttribute.length() > 0) {
			isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
		}
		
		if (forceDashAttribute != null && forceDashAttribute.length() > 0) {
			forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
		}
		
		if (isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0) {
			isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
		}
		
		// The alignment text is converted through VmlEnumUtil. A result of NONE means the value
		// will not be written back.
		if (horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0) {
			horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
		}
		
		if (enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0) {
			enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
		}
		
		// Double.parseDouble accepts forms such as "50" or "1e2" (100.0). Non-numeric text throws
		// NumberFormatException out of the constructor.
		if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0) {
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
		
		// Same integer rule as the diagram values: bad text throws, and "-1" reads as unset.
		if (regroupIDAttribute != null && regroupIDAttribute.length() > 0) {
			regroupID = Integer.parseInt(regroupIDAttribute);
		}
		
		// Parsed as a double, so "1.5" is accepted here, whereas the integer fields would reject
		// it.
		if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0) {
			optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
		}
		
		if (isStrokedAttribute != null && isStrokedAttribute.length() > 0) {
			isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
		}
		
		if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0) {
			existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
		}
		
		if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0) {
			hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
		}
		
		// ShapeStyle parses the style text itself. An empty style attribute leaves style null, so
		// toString writes no style attribute.
		if (styleAttribute != null && styleAttribute.length() > 0) {
			style = new ShapeStyle(styleAttribute);
		}
		
		// Each pass looks only at the current event. A start tag whose local name and namespace
		// match a known child is handed to that child's class, then the end check runs, and then
		// next() moves on by one event. On the first pass the event is the rect start tag itself,
		// which matches no branch. Events that match nothing, including text and unknown start
		// tags, are stepped over, so a known element nested inside an unknown child is still
		// picked up at that depth.
		while (true) {
			// Both the local name and the namespace URI are compared with String.equals, so
			// matching is exact and case-sensitive. The null checks on name and namespace keep
			// those equals calls from failing, and isStartElement is tested first so the name is
			// only read on a start tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Fill fill = new Fill(reader);	
				content.add(fill);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				FormulaSet formulaSet = new FormulaSet(reader);
				content.add(formulaSet);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				HandleSet handleSet = new HandleSet(reader);
				content.add(handleSet);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				ShapePath shapePath = new ShapePath(reader);
				content.add(shapePath);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Stroke stroke = new Stroke(reader);
				content.add(stroke);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Shadow shadow = new Shadow(reader);
				content.add(shadow);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				TextBox textBox = new TextBox(reader);
				content.add(textBox);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				TextPath textPath = new TextPath(reader);
				content.add(textPath);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Image image = new Image(reader);
				content.add(image);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Skew skew = new Skew(reader);
				content.add(skew);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Extrusion extrusion = new Extrusion(reader);
				content.add(extrusion);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Callout callout = new Callout(reader);
				content.add(callout);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) {
				ClientData clientData = new ClientData(reader);
				content.add(clientData);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Lock lck = new Lock(reader);
				content.add(lck);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				Wrap wrap = new Wrap(reader);
				content.add(wrap);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				TopBorder topBorder = new TopBorder(reader);
				content.add(topBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				BottomBorder bottomBorder = new BottomBorder(reader);
				content.add(bottomBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				RightBorder rightBorder = new RightBorder(reader);
				content.add(rightBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				LeftBorder leftBorder = new LeftBorder(reader);
				content.add(leftBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				// AnchorLock is built without the reader, so it takes nothing from the stream. The
				// loop's own next() steps past its start tag and, on a later pass, its end tag.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}
		 	
			// The first end tag named rect in the VML namespace stops the loop, at whatever depth
			// it appears. Because the check comes before next(), the reader stays on that end tag
			// when parse returns.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				break;
			}
			
			// Advances by exactly one event. Reaching the end of this loop without a match is how
			// unrecognized events are skipped.
			reader.get().next();
		}
	}
	
	/**
	 * Returns a fresh list in pre-order, where each direct child is followed by everything its own
	 * getContentElements returns. For content [Fill, TextBox] where the TextBox reports [p], the
	 * result is [Fill, TextBox, p]. The rect itself is not included, and empty content gives an
	 * empty list. The loop can hold IShapeElement entries as IContentElement only because the
	 * former is a subtype of the latter.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IContentElement element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}

	/**
	 * Copies every field. Strings, numbers, booleans and enums are copied by assignment, while
	 * each child and the style are copied through their own clone methods rather than shared.
	 * Unlike toString, the child loop does not skip null entries, so a null in content makes this
	 * throw.
	 */
	@Override
	public Rectangle clone() {
		// The no-argument constructor supplies a new empty content list, so the copies added below
		// do not land in this rect's list.
		Rectangle clone =  new Rectangle();
		
		clone.allowInCell = allowInCell;
		clone.allowOverlap = allowOverlap;
		clone.alternateText = alternateText;
		clone.blackWhiteMode = blackWhiteMode;
		clone.bottomBorderColor = bottomBorderColor;
		clone.boundingPolygon = boundingPolygon;
		clone.chromaKey = chromaKey;
		clone.clipToWrap = clipToWrap;
		clone.connectorType = connectorType;
		
		// Child copies keep the original order, so the clone's toString lists children the same
		// way.
		for(IShapeElement element : content) {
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
		clone.graphicsData = graphicsData;
		clone.preferRelativeResize = preferRelativeResize;
		clone.print = print;
		clone.pureBlackWhiteMode = pureBlackWhiteMode;
		clone.regroupID = regroupID;
		clone.rightBorderColor = rightBorderColor;
		clone.strokeColor = strokeColor;
		clone.strokeWeight = strokeWeight;
		
		// A null style stays null in the copy, which keeps the style attribute out of its output
		// too.
		if (style != null) {
			clone.style = style.clone();
		}
		
		clone.target = target;
		clone.textInsetMode = textInsetMode;
		clone.title = title;
		clone.topBorderColor = topBorderColor;
		
		return clone;
	}
	
	/**
	 * Builds the markup by plain string concatenation. String fields come first, each escaped by
	 * Util.encodeEscapeCharacters, then style, target, title and wrapcoords, then the flags, enums
	 * and numbers, and finally the children between the tags. Attribute order therefore follows
	 * this method, not the input. The v and o prefixes are written without xmlns declarations, so
	 * the surrounding output has to bind them.
	 */
	@Override
	public String toString() {
		String stringValue;
		String attributes = "";
		
		// A null field is skipped, but an empty string still produces an attribute, for example
		// alt="".
		if (alternateText != null) {
			attributes = attributes + " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}
		
		if (bottomBorderColor != null) {
			attributes = attributes + " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}
		
		if (leftBorderColor != null) {
			attributes = attributes + " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}
		
		if (rightBorderColor != null) {
			attributes = attributes + " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}
		
		if (topBorderColor != null) {
			attributes = attributes + " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}
		
		if (chromaKey != null) {
			attributes = attributes + " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}
		
		if (cssReference != null) {
			attributes = attributes + " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}
		
		if (coordinateSpaceOrigin != null) {
			attributes = attributes + " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}
		
		if (coordinateSpaceSize != null) {
			attributes = attributes + " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}
		
		if (fillColor != null) {
			attributes = attributes + " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}
		
		if (hyperlinkTarget != null) {
			attributes = attributes + " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}
		
		if (id != null) {
			attributes = attributes + " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (opacity != null) {
			attributes = attributes + " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}
		
		if (optionalStringID != null) {
			attributes = attributes + " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}
		
		if (graphicsData != null) {
			attributes = attributes + " o:gfxdata=\"" + Util.encodeEscapeCharacters(graphicsData) + "\"";
		}
		
		if (strokeColor != null) {
			attributes = attributes + " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}
		
		if (strokeWeight != null) {
			attributes = attributes + " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}
		
		// The style text is inserted as ShapeStyle.toString returns it, and the attribute is
		// dropped when that text is empty. toString is called twice here, once for the check and
		// once for the value.
		if (style != null && style.toString().length() > 0) {
			attributes = attributes + " style=\"" + style.toString() + "\"";
		}
		
		if (target != null) {
			attributes = attributes + " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}
		
		if (title != null) {
			attributes = attributes + " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		
		if (boundingPolygon != null) {
			attributes = attributes + " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}
		
		// Flags that default to false are written only as "t" and only when true. A false flag
		// produces no attribute, so parsing "f" and leaving the attribute out give the same
		// output.
		if (allowInCell) {
			attributes = attributes + " o:allowincell=\"t\"";
		}
		
		if (allowOverlap) {
			attributes = attributes + " o:allowoverlap=\"t\"";
		}
		
		if (isGraphicalBullet) {
			attributes = attributes + " o:bullet=\"t\"";
		}
		
		if (enableButtonPressBehavior) {
			attributes = attributes + " o:button=\"t\"";
		}
		
		// This parseBlackWhiteMode overload takes the enum and yields its text, the reverse of the
		// overload parse uses.
		if (blackWhiteMode != BlackWhiteMode.NONE) {
			attributes = attributes + " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
			attributes = attributes + " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}
		
		if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
			attributes = attributes + " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}
		
		if (enableClipping) {
			attributes = attributes + " o:clip=\"t\"";
		}
		
		if (clipToWrap) {
			attributes = attributes + " o:cliptowrap=\"t\"";
		}
		
		if (connectorType != ConnectorType.NONE) {
			attributes = attributes + " o:connectortype=\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
		}
		
		// 0 counts as set: a diagramNodeLayoutID of 0 gives o:dgmlayout="0", while -1 gives
		// nothing. The int is appended in Java's default decimal form.
		if (diagramNodeLayoutID > -1) {
			attributes = attributes + " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}
		
		if (diagramNodeRecentLayoutID > -1) {
			attributes = attributes + " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}
		
		if (diagramNodeID > -1) {
			attributes = attributes + " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}
		
		if (enableDoubleClickNotification) {
			attributes = attributes + " o:doubleclicknotify=\"t\"";
		}
		
		// filled and stroked reverse the flag rule. They default to true and are written only as
		// "f" when false.
		if (!isFilled) {
			attributes = attributes + " filled=\"f\"";
		}
		
		if (forceDash) {
			attributes = attributes + " o:forcedash=\"t\"";
		}
		
		if (isHorizontalRule) {
			attributes = attributes + " o:hr=\"t\"";
		}
		
		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE) {
			attributes = attributes + " o:hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}
		
		if (enableHorizontalRule3DShading) {
			attributes = attributes + " o:hrnoshade=\"t\"";
		}
		
		// hrpct goes through Util.formatNumber, whereas spt further down goes through
		// Util.formatVmlNumber.
		if (horizontalRuleLengthPercentage > -1) {
			attributes = attributes + " o:hrpct=\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
		}
		
		if (enableHorizontalRuleStandardDisplay) {
			attributes = attributes + " o:hrstd=\"t\"";
		}
		
		if (textInsetMode != InsetMode.NONE) {
			attributes = attributes + " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
		}
		
		if (insetBorderFromPath) {
			attributes = attributes + " insetpen=\"t\"";
		}
		
		if (isEmbeddedObject) {
			attributes = attributes + " o:ole=\"t\"";
		}
		
		if (displayEmbeddedObjectAsIcon) {
			attributes = attributes + " o:oleicon=\"t\"";
		}
		
		if (hideShapeHandle) {
			attributes = attributes + " o:oned=\"t\"";
		}
		
		if (preferRelativeResize) {
			attributes = attributes + " o:preferrelative=\"t\"";
		}
		
		if (print) {
			attributes = attributes + " print=\"t\"";
		}
		
		if (regroupID > -1) {
			attributes = attributes + " o:regroupid=\"" + regroupID + "\"";
		}
		
		// The same -1 cut-off applies to the double: 0.0 is written, and -1 or any lower value is
		// not.
		if (optionalNumberID > -1) {
			attributes = attributes + " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}
		
		if (!isStroked) {
			attributes = attributes + " stroked=\"f\"";
		}			
		
		if (existsInMasterSlide) {
			attributes = attributes + " o:userdrawn=\"t\"";
		}
		
		if (hideScriptAnchor) {
			attributes = attributes + " o:userhidden=\"t\"";
		}
		
		// The opening tag is always written with a separate closing tag, even when content is
		// empty, which gives <v:rect ...></v:rect>.
		stringValue = "<v:rect" + attributes + ">";
		
		// Children are written in list order and null entries are skipped. Each child supplies its
		// own markup through toString.
		for (int i = 0; i < content.size(); i++) {
			if(content.get(i) != null) {
				stringValue = stringValue + content.get(i).toString();
			}
		}
		
		stringValue = stringValue + "</v:rect>";
		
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
	 * Returns the o:button flag, which is false unless parsed or set true.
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
	
	/**
	 * Setting NONE removes o:bwmode from toString output. Any other value is written through
	 * VmlEnumUtil.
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
	
	/**
	 * Backs the plain class attribute, stored and written as raw text.
	 */
	public String getCssReference() {
		return cssReference;
	}
	
	public void setCssReference(String cssReference) {
		this.cssReference = cssReference;
	}
	
	/**
	 * Backs o:clip and is written as "t" only when true.
	 */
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
	
	/**
	 * Backs coordorigin as unparsed text, escaped on output.
	 */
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
	
	public int getDiagramNodeLayoutID() {
		return diagramNodeLayoutID;
	}
	
	/**
	 * Any value below 0 hides o:dgmlayout in toString. -1 is also what the getter returns when the
	 * attribute was absent.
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
	
	public boolean isFilled() {
		return isFilled;
	}
	
	/**
	 * Passing false makes toString write filled="f". Passing true writes nothing, which matches an
	 * absent attribute.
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
	
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	public String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	public void setHyperlinkTarget(String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}
	
	/**
	 * Backs o:hrnoshade; true writes o:hrnoshade="t".
	 */
	public boolean hasEnableHorizontalRule3DShading() {
		return enableHorizontalRule3DShading;
	}
	
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}
	
	public double getHorizontalRuleLengthPercentage() {
		return horizontalRuleLengthPercentage;
	}
	
	/**
	 * A value of -1 or below suppresses o:hrpct. Any larger value is written through
	 * Util.formatNumber.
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
	 * Returns the id attribute text as read, or null when it was absent.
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
	
	/**
	 * Backs o:oned and is written as "t" only when true.
	 */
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
	 * A value of -1 or below suppresses o:regroupid in the output.
	 */
	public void setRegroupID(int regroupID) {
		this.regroupID = regroupID;
	}
	
	/**
	 * Backs o:spid as raw text; null means the attribute is not written.
	 */
	public String getOptionalStringID() {
		return optionalStringID;
	}
	
	public void setOptionalStringID(String optionalStringID) {
		this.optionalStringID = optionalStringID;
	}
	
	public double getOptionalNumberID() {
		return optionalNumberID;
	}
	
	/**
	 * A value of -1 or below suppresses o:spt. Fractional values are kept and formatted by
	 * Util.formatVmlNumber.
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
	 * Passing false makes toString write stroked="f". Passing true writes nothing.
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

	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * Either null or a style whose text is empty means no style attribute. clone copies whatever
	 * style is set here through ShapeStyle.clone.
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
	 * Backs o:userdrawn: it is true after parsing a value that parseTrueFalse maps to true, and is
	 * written back as "t".
	 */
	public boolean existsInMasterSlide() {
		return existsInMasterSlide;
	}
	
	public void setExistsInMasterSlide(boolean existsInMasterSlide) {
		this.existsInMasterSlide = existsInMasterSlide;
	}
	
	/**
	 * Backs o:userhidden and is written as "t" only when true.
	 */
	public boolean isHideScriptAnchor() {
		return hideScriptAnchor;
	}
	
	public void setHideScriptAnchor(boolean hideScriptAnchor) {
		this.hideScriptAnchor = hideScriptAnchor;
	}
	
	/**
	 * Backs wrapcoords as unparsed text, escaped on output.
	 */
	public String getBoundingPolygon() {
		return boundingPolygon;
	}
	
	public void setBoundingPolygon(String boundingPolygon) {
		this.boundingPolygon = boundingPolygon;
	}
	
	/**
	 * Returns the live list, not a copy, so additions and removals change what toString writes and
	 * what clone copies. clone and getContentElements call methods on every entry, so a null added
	 * here makes them throw, even though toString skips it.
	 */
	public List<IShapeElement> getContent() {
		return content;
	}
}

/*
 * Models a VML polyline element and turns it back into markup. The reader constructor reads the
 * element's attributes from the current start tag. It then walks forward through the stream,
 * putting each recognized child element into content, until it reaches the matching polyline end
 * tag. Absent values are held as sentinels: null for strings, NONE for enums, -1 for numbers,
 * false for most flags and true for filled and stroked. toString writes only the values that
 * differ from these sentinels, followed by the children, and clone builds a copy whose child list
 * and style are cloned. getContentElements flattens the children for callers that walk the tree.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Every field can be changed through a public setter that does no checking, so a value set in code
 * reaches toString as given; only the sentinel tests there decide whether an attribute is written
 * at all.
 */
public class PolyLine implements IVmlElement, IGroupElement {

	/**
	 * Boolean fields in this class other than isFilled and isStroked start false and are written
	 * by toString only when true, with the value "t"; a parsed "f" therefore leaves the same
	 * output as a missing attribute.
	 */
	private boolean allowInCell;
	private boolean allowOverlap;
	/**
	 * String attributes keep the raw text taken from the element, or null when the attribute is
	 * missing; because they are assigned without the empty-text guard used for typed fields, an
	 * empty attribute such as alt="" is kept as "" and written back.
	 */
	private String alternateText;
	private String bottomBorderColor;
	private String leftBorderColor;
	private String rightBorderColor;
	private String topBorderColor;
	private boolean isGraphicalBullet;
	private boolean enableButtonPressBehavior;
	/**
	 * The three black-and-white modes default to NONE, which toString treats as absent; any other
	 * value is turned back into text through the VmlEnumUtil overload that takes the enum.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	private String chromaKey;
	private String cssReference;
	private boolean enableClipping;
	private boolean clipToWrap;
	/**
	 * ConnectorType.NONE likewise means that no o:connectortype attribute is written.
	 */
	private ConnectorType connectorType = ConnectorType.NONE;
	private String coordinateSpaceOrigin;
	private String coordinateSpaceSize;
	/**
	 * The diagram IDs use -1 for "not set", and toString writes them only when they are greater
	 * than -1; a parsed negative such as dgmlayout="-2" is stored and returned by the getter but
	 * dropped on output.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * Defaults to true, and toString writes filled="f" only when it is false, so an explicit
	 * filled="t" in the input and the default produce the same output, with no attribute.
	 */
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	/**
	 * NONE means that no o:hralign attribute is written.
	 */
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 means no o:hrpct; any value above -1, including 0, is written through Util.formatNumber
	 * rather than as the original text.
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
	 * -1 means no o:regroupid; an integer greater than -1 is written as is.
	 */
	private int regroupID = -1;
	private String optionalStringID;
	/**
	 * Holds the o:spt value parsed as a double, so fractional text such as "75.5" is accepted; -1
	 * means absent, and output goes through Util.formatVmlNumber.
	 */
	private double optionalNumberID = -1;
	private String strokeColor;
	/**
	 * Defaults to true like isFilled; only false produces output, as stroked="f".
	 */
	private boolean isStroked = true;
	private String strokeWeight;
	/**
	 * Stays null unless a non-empty style attribute was parsed or setStyle was called; toString
	 * also skips it when its own text is empty.
	 */
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	/**
	 * boundingPolygon holds the raw wrapcoords text and points the raw points text; neither is
	 * split into coordinates here, and both are written back as strings.
	 */
	private String boundingPolygon;
	private String points;

	/**
	 * Child elements in the order their start tags were met, one entry per recognized tag;
	 * toString writes them in this order and clone clones each one.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();

	/**
	 * Leaves every field at its declared default; clone starts from this constructor and then
	 * copies field by field.
	 */
	public PolyLine() {

	}

	/**
	 * The reader must be positioned on the polyline start tag. When the constructor returns
	 * normally, the reader is on the matching polyline end tag, and the caller advances past it.
	 */
	public PolyLine(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read first, all from the current event and before any advance. After that the
	 * child loop moves the reader. A NumberFormatException from the numeric attributes is
	 * unchecked and escapes the constructor before the reader has moved, leaving it on the start
	 * tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Used only by the end-tag test. Together with the vml namespace check there, it means
		// only a polyline end tag in that namespace stops the loop.
		String startLocalName = "polyline";

		// A null namespace selects unprefixed attributes. The ones looked up in the office
		// namespace are the ones toString writes back with the "o:" prefix.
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
		strokeColor = reader.get().getAttributeValue(null, "strokecolor");
		strokeWeight = reader.get().getAttributeValue(null, "strokeweight");
		target = reader.get().getAttributeValue(null, "target");
		title = reader.get().getAttributeValue(null, "title");
		boundingPolygon = reader.get().getAttributeValue(null, "wrapcoords");
		points = reader.get().getAttributeValue(null, "points");

		// Typed attributes are first read as text, so each one can be tested for null and empty
		// before it is converted; the fields are only overwritten when real text is present.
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

		// Each guard skips a missing attribute (null) and an empty one alike, keeping the field's
		// default; only non-empty text reaches VmlEnumUtil.parseTrueFalse.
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

		// Whatever VmlEnumUtil.parseBlackWhiteMode returns replaces the NONE default; the same
		// pattern is used for the connector type, alignment and inset mode below.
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

		// Integer.parseInt rejects text such as "1.5" or "abc" with a NumberFormatException that
		// is not caught here; "3" gives 3, which toString writes back because 3 > -1.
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

		// Only a present, non-empty attribute can turn off the default of true; for example,
		// filled="f" (if parseTrueFalse reads it as false) makes toString write filled="f" again.
		if (isFilledAttribute != null && isFilledAttribute.length() > 0) {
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

		// Double.parseDouble turns "50" into 50.0 and also accepts exponent forms; invalid text
		// throws out of parse in the same way as the integer fields.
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

		// Parsed as an integer, so a fractional regroupid fails here even though o:spt below
		// accepts fractions.
		if (regroupIDAttribute != null && regroupIDAttribute.length() > 0) {
			regroupID = Integer.parseInt(regroupIDAttribute);
		}

		// Parsed as a double; "0" gives 0.0, which is still written on output because 0 > -1.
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

		// ShapeStyle receives the raw style text; an empty attribute leaves style null instead of
		// creating an empty ShapeStyle.
		if (styleAttribute != null && styleAttribute.length() > 0) {
			style = new ShapeStyle(styleAttribute);
		}

		// Each pass looks at the current event once. If it is a recognized child start tag, that
		// child's constructor takes the reader and consumes from there. The end-tag test then runs
		// on whatever event the reader is on, and then the reader moves one event. The break is
		// the only exit that is not an exception.
		while (true) {
			// The first event seen is the polyline start tag itself, which matches no branch.
			// isStartElement is tested first, so name lookups run only on element events, and the
			// null checks cover an element that has no namespace.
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
				// AnchorLock is built without the reader, so nothing is consumed for it; the
				// advance at the end of the pass moves on from its start tag.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}

			// After a child's constructor returns, this test sees that child's final event; a
			// child end tag has a different name, so the loop goes on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				break;
			}

			// Because the reader moves one event at a time, the loop also descends into
			// unrecognized elements, so a recognized tag nested inside one of them is added to
			// content as if it were a direct child.
			reader.get().next();
		}
	}

	/**
	 * Returns a new list on each call, in pre-order: each direct child, followed by whatever that
	 * child's own getContentElements returns. For example, content [Fill, TextBox], where TextBox
	 * returns [A, B], gives [Fill, TextBox, A, B]; empty content gives an empty list, and the
	 * polyline itself is never included.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<>();

		// The content list is declared with IShapeElement but is iterated as IContentElement; this
		// compiles only because every IShapeElement is an IContentElement.
		for (IContentElement element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	/**
	 * Strings and enum constants are shared between the original and the copy, which is harmless
	 * because neither can be changed in place. Children and style are cloned, so changes to the
	 * copy's children do not reach the original. A null entry placed in content through getContent
	 * makes element.clone() throw NullPointerException, whereas toString skips such entries.
	 */
	@Override
	public PolyLine clone() {
		PolyLine clone = new PolyLine();
		clone.allowInCell = allowInCell;
		clone.allowOverlap = allowOverlap;
		clone.alternateText = alternateText;
		clone.blackWhiteMode = blackWhiteMode;
		clone.bottomBorderColor = bottomBorderColor;
		clone.boundingPolygon = boundingPolygon;
		clone.chromaKey = chromaKey;
		clone.clipToWrap = clipToWrap;
		clone.connectorType = connectorType;

		// Children are copied in their original order, so toString gives the same child sequence
		// for the original and the copy, provided each child's clone writes the same text.
		for (IShapeElement element : content) {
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
		// A null style needs no branch, because the new instance already holds null.
		if (style != null) {
			clone.style = style.clone();
		}
		clone.target = target;
		clone.textInsetMode = textInsetMode;
		clone.title = title;
		clone.topBorderColor = topBorderColor;
		clone.points = points;

		return clone;
	}

	/**
	 * Writes the start tag, then attributes in a fixed order that does not depend on input order,
	 * then each child's text, then an explicit end tag even when there are no children. A fresh
	 * instance gives "<v:polyline></v:polyline>". The "v:" and "o:" prefixes are written without
	 * namespace declarations, so enclosing markup must bind them.
	 */
	public String toString() {
		String attributes = "";

		// Each non-null string is wrapped in double quotes after Util.encodeEscapeCharacters; the
		// null check is the only test, so empty strings are still written.
		if (alternateText != null) {
			attributes += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}

		if (bottomBorderColor != null) {
			attributes += " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}

		if (leftBorderColor != null) {
			attributes += " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}

		if (rightBorderColor != null) {
			attributes += " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}

		if (topBorderColor != null) {
			attributes += " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}

		if (chromaKey != null) {
			attributes += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if (cssReference != null) {
			attributes += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}

		if (coordinateSpaceOrigin != null) {
			attributes += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}

		if (coordinateSpaceSize != null) {
			attributes += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}

		if (fillColor != null) {
			attributes += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (hyperlinkTarget != null) {
			attributes += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}

		if (id != null) {
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (opacity != null) {
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if (optionalStringID != null) {
			attributes += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}

		if (strokeColor != null) {
			attributes += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeWeight != null) {
			attributes += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}

		// Tested on the text that ShapeStyle produces rather than on the object, so a ShapeStyle
		// with nothing set writes no style attribute.
		if (style != null && style.toString().length() > 0) {
			attributes += " style=\"" + style.toString() + "\"";
		}

		if (target != null) {
			attributes += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}

		if (title != null) {
			attributes += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (boundingPolygon != null) {
			attributes += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}

		// Only a true flag is written, always as "t"; a false flag produces nothing rather than
		// "f".
		if (allowInCell) {
			attributes += " o:allowincell=\"t\"";
		}

		if (allowOverlap) {
			attributes += " o:allowoverlap=\"t\"";
		}

		if (isGraphicalBullet) {
			attributes += " o:bullet=\"t\"";
		}

		if (enableButtonPressBehavior) {
			attributes += " o:button=\"t\"";
		}

		// Uses the VmlEnumUtil overload that takes the enum and returns text, which is the reverse
		// of the string overload used in parse.
		if (blackWhiteMode != BlackWhiteMode.NONE) {
			attributes += " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}

		if (normalBlackWhiteMode != BlackWhiteMode.NONE) {
			attributes += " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if (pureBlackWhiteMode != BlackWhiteMode.NONE) {
			attributes += " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if (enableClipping) {
			attributes += " o:clip=\"t\"";
		}

		if (clipToWrap) {
			attributes += " o:cliptowrap=\"t\"";
		}

		if (connectorType != ConnectorType.NONE) {
			attributes += " o:connectortype=\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
		}

		// For example, setDiagramNodeLayoutID(0) gives o:dgmlayout="0", since 0 > -1, while -1 or
		// any lower value writes nothing.
		if (diagramNodeLayoutID > -1) {
			attributes += " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}

		if (diagramNodeRecentLayoutID > -1) {
			attributes += " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}

		if (diagramNodeID > -1) {
			attributes += " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}

		if (enableDoubleClickNotification) {
			attributes += " o:doubleclicknotify=\"t\"";
		}

		// This is the reverse of the flag pattern: the default true writes nothing, and false
		// writes "f".
		if (!isFilled) {
			attributes += " filled=\"f\"";
		}

		if (forceDash) {
			attributes += " o:forcedash=\"t\"";
		}

		if (isHorizontalRule) {
			attributes += " o:hr=\"t\"";
		}

		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE) {
			attributes += " o:hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}

		if (enableHorizontalRule3DShading) {
			attributes += " o:hrnoshade=\"t\"";
		}

		// The test is strictly greater than -1, so -0.5 is written while -1 and anything below it
		// are dropped.
		if (horizontalRuleLengthPercentage > -1) {
			attributes += " o:hrpct=\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
		}

		if (enableHorizontalRuleStandardDisplay) {
			attributes += " o:hrstd=\"t\"";
		}

		if (textInsetMode != InsetMode.NONE) {
			attributes += " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
		}

		if (insetBorderFromPath) {
			attributes += " insetpen=\"t\"";
		}

		if (isEmbeddedObject) {
			attributes += " o:ole=\"t\"";
		}

		if (displayEmbeddedObjectAsIcon) {
			attributes += " o:oleicon=\"t\"";
		}

		if (hideShapeHandle) {
			attributes += " o:oned=\"t\"";
		}

		if (preferRelativeResize) {
			attributes += " o:preferrelative=\"t\"";
		}

		if (print) {
			attributes += " print=\"t\"";
		}

		if (regroupID > -1) {
			attributes += " o:regroupid=\"" + regroupID + "\"";
		}

		// Formatted with Util.formatVmlNumber, a different formatter from the one used for
		// o:hrpct.
		if (optionalNumberID > -1) {
			attributes += " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}

		if (!isStroked) {
			attributes += " stroked=\"f\"";
		}

		if (existsInMasterSlide) {
			attributes += " o:userdrawn=\"t\"";
		}

		if (hideScriptAnchor) {
			attributes += " o:userhidden=\"t\"";
		}

		// Points comes last among the attributes, after all flags.
		if (points != null) {
			attributes += " points=\"" + Util.encodeEscapeCharacters(points) + "\"";
		}

		String stringValue = "<v:polyline" + attributes + ">";

		// Entries are read by index and null ones are skipped. Each child's toString text is
		// appended as is, so every child must produce its own complete markup.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				stringValue += content.get(i).toString();
			}
		}

		stringValue += "</v:polyline>";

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
	 * The getter name begins with "has" rather than "is"; it returns the flag that o:button
	 * controls.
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

	public int getDiagramNodeLayoutID() {
		return diagramNodeLayoutID;
	}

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
	 * Passing false makes toString write filled="f"; passing true removes the attribute from the
	 * output.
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
	 * Passing -1 or any lower value removes o:hrpct from the output; there is no range check, so
	 * values above 100 are written as given.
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

	public String getID() {
		return id;
	}

	/**
	 * Accepts null, which removes the id attribute from the output.
	 */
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

	public void setRegroupID(int regroupID) {
		this.regroupID = regroupID;
	}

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
	 * Passing -1 or any lower value removes o:spt from the output.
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

	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * setStyle(null) removes the style attribute from the output. The object passed in is stored
	 * as is, so later changes to it show up in toString.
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
	 * Returns the flag read from o:userdrawn and written back as o:userdrawn="t".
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

	public void setBoundingPolygon(String boundingPolygon) {
		this.boundingPolygon = boundingPolygon;
	}

	public String getPoints() {
		return points;
	}

	/**
	 * The text is stored as given and only escaped when written; the points are not checked here.
	 */
	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * Returns the live list, not a copy, so elements added or removed through it change what
	 * toString writes, what clone copies and what getContentElements returns.
	 */
	public List<IShapeElement> getContent() {
		return content;
	}

}

package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * In-memory form of a VML image element. It holds the element's attributes as typed fields and its
 * recognised child elements as an ordered list. Fields can be filled from an XML stream or through
 * setters, and toString writes the element back out. Unset values are marked by null for strings,
 * NONE for enums, -1 for numbers, and false for most flags.
 */
public class ImageFile implements IVmlElement, IGroupElement {
	private boolean allowInCell;
	private boolean allowOverlap;
	private java.lang.String alternateText;
	private java.lang.String bottomBorderColor;
	private java.lang.String leftBorderColor;
	private java.lang.String rightBorderColor;
	private java.lang.String topBorderColor;
	private boolean isGraphicalBullet;
	private boolean enableButtonPressBehavior;
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;
	private java.lang.String chromaKey;
	private java.lang.String cssReference;
	private boolean enableClipping;
	private boolean clipToWrap;
	private ConnectorType connectorType = ConnectorType.NONE;
	private java.lang.String coordinateSpaceOrigin;
	private java.lang.String coordinateSpaceSize;
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private java.lang.String fillColor;
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private java.lang.String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	private double horizontalRuleLengthPercentage = -1;
	private boolean enableHorizontalRuleStandardDisplay;
	private java.lang.String id;
	private InsetMode textInsetMode = InsetMode.NONE;
	private boolean insetBorderFromPath;
	private boolean isEmbeddedObject;
	private boolean displayEmbeddedObjectAsIcon;
	private boolean hideShapeHandle;
	private java.lang.String opacity;
	private boolean preferRelativeResize;
	private boolean print;
	private int regroupID = -1;
	private java.lang.String optionalStringID;
	private double optionalNumberID = -1;
	private java.lang.String strokeColor;
	private boolean isStroked = true;
	private java.lang.String strokeWeight;
	private ShapeStyle style;
	private java.lang.String target;
	private java.lang.String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private java.lang.String boundingPolygon;
	private boolean bilevel;
	private java.lang.String brightness;
	private java.lang.String bottomCrop;
	private java.lang.String leftCrop;
	private java.lang.String rightCrop;
	private java.lang.String topCrop;
	private java.lang.String intensity;
	private java.lang.String gammaCorrection;
	private boolean grayscale;
	private java.lang.String source;

	/**
	 * Holds only the child types listed in parse, in the order they were read or added. toString
	 * skips null entries.
	 */
	private java.util.List<IShapeElement> content = new ArrayList<IShapeElement>(); // 0-infinity

	/**
	 * Creates an element with every field at its default and no children. Its toString is
	 * "<v:image></v:image>".
	 */
	public ImageFile() {

	}

	/**
	 * The reader must be positioned on the image start element, because the attributes are read
	 * from the current event before anything advances. On return the reader sits on the matching
	 * end element, and the caller moves on from there. A NumberFormatException from an id or
	 * percentage attribute escapes this constructor, so no partly built object is returned.
	 */
	public ImageFile(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Only the local name is kept here; the namespace is compared separately in the end-tag
		// check.
		java.lang.String startLocalName = "image";

		// All attributes are read before the child loop, since next() moves the reader off the
		// start element and its attributes are no longer reachable after that. A null namespace
		// reads the unprefixed attribute; the office namespace URI reads the ones written back
		// with the o: prefix. String attributes are stored as read, without a length check, so an
		// empty value stays "" and is written back as, for example, alt="".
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
		brightness = reader.get().getAttributeValue(null, "blacklevel");
		bottomCrop = reader.get().getAttributeValue(null, "cropbottom");
		leftCrop = reader.get().getAttributeValue(null, "cropleft");
		rightCrop = reader.get().getAttributeValue(null, "cropright");
		topCrop = reader.get().getAttributeValue(null, "croptop");
		intensity = reader.get().getAttributeValue(null, "gain");
		gammaCorrection = reader.get().getAttributeValue(null, "gamma");
		source = reader.get().getAttributeValue(null, "src");

		// These are kept as raw strings and converted below only when present and non-empty. An
		// absent or empty attribute therefore leaves the field at its declared default (false,
		// NONE, -1, or true for filled and stroked) and never reaches a parser.
		java.lang.String allowInCellAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		java.lang.String allowOverlapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		java.lang.String isGraphicalBulletAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		java.lang.String enableButtonPressBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		java.lang.String blackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		java.lang.String normalBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		java.lang.String pureBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		java.lang.String enableClippingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		java.lang.String clipToWrapAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		java.lang.String connectorTypeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		java.lang.String diagramNodeLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		java.lang.String diagramNodeRecentLayoutIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		java.lang.String diagramNodeIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		java.lang.String enableDoubleClickNotificationAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		java.lang.String isFilledAttribute = reader.get().getAttributeValue(null, "filled");
		java.lang.String forceDashAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		java.lang.String isHorizontalRuleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		java.lang.String horizontalRuleAlignmentAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		java.lang.String enableHorizontalRule3DShadingAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		java.lang.String horizontalRuleLengthPercentageAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		java.lang.String enableHorizontalRuleStandardDisplayAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		java.lang.String textInsetModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		java.lang.String insetBorderFromPathAttribute = reader.get().getAttributeValue(null, "insetpen");
		java.lang.String isEmbeddedObjectAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		java.lang.String displayEmbeddedObjectAsIconAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		java.lang.String hideShapeHandleAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		java.lang.String preferRelativeResizeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		java.lang.String printAttribute = reader.get().getAttributeValue(null, "print");
		java.lang.String regroupIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		java.lang.String optionalNumberIDAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		java.lang.String isStrokedAttribute = reader.get().getAttributeValue(null, "stroked");
		java.lang.String existsInMasterSlideAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		java.lang.String hideScriptAnchorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		java.lang.String styleAttribute = reader.get().getAttributeValue(null, "style");
		java.lang.String bilevelAttribute = reader.get().getAttributeValue(null, "bilevel");
		java.lang.String grayscaleAttribute = reader.get().getAttributeValue(null, "grayscale");

		// Each boolean attribute is converted only when present and non-empty. Since toString
		// writes these flags only when true, an explicit false value in the input comes back out
		// as an absent attribute, which means the same as the default.
		if (allowInCellAttribute != null && allowInCellAttribute.length() > 0) {
			this.allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellAttribute);
		}

		if (allowOverlapAttribute != null && allowOverlapAttribute.length() > 0) {
			this.allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapAttribute);
		}

		if (isGraphicalBulletAttribute != null && isGraphicalBulletAttribute.length() > 0) {
			this.isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBulletAttribute);
		}

		if (enableButtonPressBehaviorAttribute != null && enableButtonPressBehaviorAttribute.length() > 0) {
			this.enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorAttribute);
		}

		// NONE doubles as "not set", both as the field default and in toString, so a parsed mode
		// of NONE is never written back.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0) {
			this.blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}

		if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0) {
			this.normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
		}

		if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0) {
			this.pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
		}

		if (enableClippingAttribute != null && enableClippingAttribute.length() > 0) {
			this.enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingAttribute);
		}

		if (clipToWrapAttribute != null && clipToWrapAttribute.length() > 0) {
			this.clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapAttribute);
		}

		if (connectorTypeAttribute != null && connectorTypeAttribute.length() > 0) {
			this.connectorType = VmlEnumUtil.parseConnectorType(connectorTypeAttribute);
		}

		// Integer.parseInt throws NumberFormatException for text such as "1.5" or "3000000000"
		// (above int range), and the exception leaves the constructor. A parsed value of -1 or
		// below is indistinguishable from absent and is dropped by toString.
		if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0) {
			this.diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDAttribute);
		}

		if (diagramNodeRecentLayoutIDAttribute != null && diagramNodeRecentLayoutIDAttribute.length() > 0) {
			this.diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDAttribute);
		}

		if (diagramNodeIDAttribute != null && diagramNodeIDAttribute.length() > 0) {
			this.diagramNodeID = Integer.parseInt(diagramNodeIDAttribute);
		}

		if (enableDoubleClickNotificationAttribute != null && enableDoubleClickNotificationAttribute.length() > 0) {
			this.enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationAttribute);
		}

		// filled defaults to true, so only an attribute that is present and non-empty can switch
		// it off. toString writes it back only in that off state.
		if (isFilledAttribute != null && isFilledAttribute.length() > 0) {
			this.isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
		}

		if (forceDashAttribute != null && forceDashAttribute.length() > 0) {
			this.forceDash = VmlEnumUtil.parseTrueFalse(forceDashAttribute);
		}

		if (isHorizontalRuleAttribute != null && isHorizontalRuleAttribute.length() > 0) {
			this.isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRuleAttribute);
		}

		if (horizontalRuleAlignmentAttribute != null && horizontalRuleAlignmentAttribute.length() > 0) {
			this.horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentAttribute);
		}

		if (enableHorizontalRule3DShadingAttribute != null && enableHorizontalRule3DShadingAttribute.length() > 0) {
			this.enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingAttribute);
		}

		// Double.parseDouble takes "50" or "50.5", but text with a unit or a "%" such as "50%"
		// throws NumberFormatException. The field keeps -1 as its unset marker when the attribute
		// is absent or empty.
		if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0) {
			this.horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageAttribute);
		}

		if (enableHorizontalRuleStandardDisplayAttribute != null && enableHorizontalRuleStandardDisplayAttribute.length() > 0) {
			this.enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayAttribute);
		}

		if (textInsetModeAttribute != null && textInsetModeAttribute.length() > 0) {
			this.textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeAttribute);
		}

		if (insetBorderFromPathAttribute != null && insetBorderFromPathAttribute.length() > 0) {
			this.insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathAttribute);
		}

		if (isEmbeddedObjectAttribute != null && isEmbeddedObjectAttribute.length() > 0) {
			this.isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectAttribute);
		}

		if (displayEmbeddedObjectAsIconAttribute != null && displayEmbeddedObjectAsIconAttribute.length() > 0) {
			this.displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconAttribute);
		}

		if (hideShapeHandleAttribute != null && hideShapeHandleAttribute.length() > 0) {
			this.hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleAttribute);
		}

		if (preferRelativeResizeAttribute != null && preferRelativeResizeAttribute.length() > 0) {
			this.preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeAttribute);
		}

		if (printAttribute != null && printAttribute.length() > 0) {
			this.print = VmlEnumUtil.parseTrueFalse(printAttribute);
		}

		if (regroupIDAttribute != null && regroupIDAttribute.length() > 0) {
			this.regroupID = Integer.parseInt(regroupIDAttribute);
		}

		// Parsed as a double, like the percentage above, so "75" is stored as 75.0. It is written
		// back through a different formatter than hrpct.
		if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0) {
			this.optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
		}

		// stroked follows the same rule as filled: default true, written back only when false.
		if (isStrokedAttribute != null && isStrokedAttribute.length() > 0) {
			this.isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
		}

		if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0) {
			this.existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
		}

		if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0) {
			this.hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
		}

		// style is created only for a non-empty attribute, so an absent or empty style leaves the
		// field null rather than holding an empty ShapeStyle.
		if (styleAttribute != null && styleAttribute.length() > 0) {
			style = new ShapeStyle(styleAttribute);
		}

		if (bilevelAttribute != null && bilevelAttribute.length() > 0) {
			this.bilevel = VmlEnumUtil.parseTrueFalse(bilevelAttribute);
		}

		if (grayscaleAttribute != null && grayscaleAttribute.length() > 0) {
			this.grayscale = VmlEnumUtil.parseTrueFalse(grayscaleAttribute);
		}

		// Child elements are read one event at a time until the matching end tag. A recognised
		// start element is handed to its class with the reader still on that element, and the
		// result is appended to content in document order. Every other event falls through to
		// next() below, including text, comments and elements not listed here. Because this loop
		// is flat, a listed element nested inside an unlisted one is still found and added here.
		while (true) {
			// The null checks on local name and namespace URI stop an element without a namespace
			// from throwing here. Matching needs both the exact local name and the exact namespace
			// URI, so the same local name in another namespace is skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Fill fill = new Fill(reader);
				content.add(fill);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				FormulaSet formulaSet = new FormulaSet(reader);
				content.add(formulaSet);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				HandleSet handleSet = new HandleSet(reader);
				content.add(handleSet);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				ShapePath shapePath = new ShapePath(reader);
				content.add(shapePath);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Stroke stroke = new Stroke(reader);
				content.add(stroke);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				Shadow shadow = new Shadow(reader);
				content.add(shadow);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				TextBox textBox = new TextBox(reader);
				content.add(textBox);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				TextPath textPath = new TextPath(reader);
				content.add(textPath);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				// The VML element named "imagedata" is held as an Image instance.
				Image image = new Image(reader);
				content.add(image);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Skew skew = new Skew(reader);
				content.add(skew);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Extrusion extrusion = new Extrusion(reader);
				content.add(extrusion);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Callout callout = new Callout(reader);
				content.add(callout);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("ClientData")
					&& reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel")) {
				ClientData clientData = new ClientData(reader);
				content.add(clientData);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				Lock lck = new Lock(reader);
				content.add(lck);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				Wrap wrap = new Wrap(reader);
				content.add(wrap);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				TopBorder topBorder = new TopBorder(reader);
				content.add(topBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("borderbottom")
					&& reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				BottomBorder bottomBorder = new BottomBorder(reader);
				content.add(bottomBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				RightBorder rightBorder = new RightBorder(reader);
				content.add(rightBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				LeftBorder leftBorder = new LeftBorder(reader);
				content.add(leftBorder);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("anchorlock")
					&& reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word")) {
				// AnchorLock is built without the reader, so the reader stays on this start
				// element and the loop itself steps over the element and whatever it contains.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			}

			// The end check runs in the same pass as the dispatch above and breaks before next(),
			// so parse returns with the reader on the image end tag, not past it. Only an end
			// element with local name "image" in the VML namespace ends the loop, and the first
			// such tag seen ends it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				break;
			}

			// This advances exactly one event. Anything not matched above, such as whitespace,
			// text or unlisted elements, is passed over here.
			reader.get().next();
		}
	}

	/**
	 * Returns a new list on every call, so changes to it do not touch content. The order is
	 * depth-first: each child comes first, followed by everything its own getContentElements
	 * returns. This element itself is not included.
	 */
	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		for (IContentElement element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}
		return elements;
	}

	/**
	 * Children and style are cloned element by element, so editing the copy's content list or
	 * style does not affect this object. Strings and enum values are shared, which is harmless
	 * because neither can be changed in place.
	 */
	@Override
	public ImageFile clone() {
		ImageFile clone = new ImageFile();
		clone.allowInCell = allowInCell;
		clone.allowOverlap = allowOverlap;
		clone.alternateText = alternateText;
		clone.blackWhiteMode = blackWhiteMode;
		clone.bottomBorderColor = bottomBorderColor;
		clone.boundingPolygon = boundingPolygon;
		clone.chromaKey = chromaKey;
		clone.clipToWrap = clipToWrap;
		clone.connectorType = connectorType;

		// Each child's own clone is added, so the two lists hold separate objects.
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

		// A null style stays null in the copy; otherwise the copy gets its own ShapeStyle.
		if (style != null) {
			clone.style = style.clone();
		}

		clone.target = target;
		clone.textInsetMode = textInsetMode;
		clone.title = title;
		clone.topBorderColor = topBorderColor;
		clone.bilevel = bilevel;
		clone.brightness = brightness;
		clone.bottomCrop = bottomCrop;
		clone.leftCrop = leftCrop;
		clone.rightCrop = rightCrop;
		clone.topCrop = topCrop;
		clone.intensity = intensity;
		clone.gammaCorrection = gammaCorrection;
		clone.grayscale = grayscale;
		clone.source = source;

		return clone;
	}

	/**
	 * Writes the element as one string. Attributes come in a fixed order, each with a leading
	 * space, followed by the children in list order. String values pass through
	 * Util.encodeEscapeCharacters; booleans are written as "t" or "f"; numbers are written only
	 * above their -1 marker.
	 */
	@Override
	public java.lang.String toString() {
		// Attributes are collected first so that the opening tag can be closed in one step.
		java.lang.String attributes = "";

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

		// The style is written only when its text is non-empty, so an empty ShapeStyle produces no
		// style attribute.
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

		// Flags that default to false are written only when true, and always as "t". A false flag
		// produces no attribute.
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

		// Each enum is written only when it is not NONE, converted to attribute text by the
		// VmlEnumUtil overload that takes the enum.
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

		// -1 is the unset marker for the integer ids. Any value above it, including 0, is written,
		// while -1 and every lower value are left out. For example, 0 gives o:dgmlayout="0" and -5
		// gives nothing.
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

		// filled is the inverse case: it is written only when false, as "f", because true is
		// already the default.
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

		// The same -1 marker applies to this double. 50.0 is written through Util.formatNumber,
		// while -1.0 is left out.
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

		// Written through Util.formatVmlNumber rather than the formatter used for hrpct, and only
		// when the value is above -1.
		if (optionalNumberID > -1) {
			attributes += " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}

		// stroked is written only when false, matching the handling of filled.
		if (!isStroked) {
			attributes += " stroked=\"f\"";
		}

		if (existsInMasterSlide) {
			attributes += " o:userdrawn=\"t\"";
		}

		if (hideScriptAnchor) {
			attributes += " o:userhidden=\"t\"";
		}

		if (bilevel) {
			attributes += " bilevel=\"t\"";
		}

		if (brightness != null) {
			attributes += " blacklevel=\"" + Util.encodeEscapeCharacters(brightness) + "\"";
		}

		if (bottomCrop != null) {
			attributes += " cropbottom=\"" + Util.encodeEscapeCharacters(bottomCrop) + "\"";
		}

		if (leftCrop != null) {
			attributes += " cropleft=\"" + Util.encodeEscapeCharacters(leftCrop) + "\"";
		}

		if (rightCrop != null) {
			attributes += " cropright=\"" + Util.encodeEscapeCharacters(rightCrop) + "\"";
		}

		if (topCrop != null) {
			attributes += " croptop=\"" + Util.encodeEscapeCharacters(topCrop) + "\"";
		}

		if (intensity != null) {
			attributes += " gain=\"" + Util.encodeEscapeCharacters(intensity) + "\"";
		}

		if (gammaCorrection != null) {
			attributes += " gamma=\"" + Util.encodeEscapeCharacters(gammaCorrection) + "\"";
		}

		if (grayscale) {
			attributes += " grayscale=\"t\"";
		}

		if (source != null) {
			attributes += " src=\"" + Util.encodeEscapeCharacters(source) + "\"";
		}

		// The v: and o: prefixes are written as literal text. The result only reads as VML where
		// an enclosing element binds those prefixes.
		java.lang.String stringValue = "<v:image" + attributes + ">";

		// Children are written in list order, each through its own toString. Null slots are
		// skipped, so they leave no trace in the output.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				stringValue += content.get(i).toString();
			}
		}

		stringValue += "</v:image>";

		return stringValue;
	}

	/**
	 * Gets a value whether the imported image is drawn as a linked object.
	 * 
	 * @return true if the imported image is drawn as a linked object; otherwise
	 *         false.
	 */
	public boolean isAllowInCell() {
		return allowInCell;
	}

	/**
	 * Sets a value whether the imported image is drawn as a linked object.
	 * 
	 * @param allowInCell true if the imported image is drawn as a linked object;
	 *                    otherwise false.
	 */
	public void setAllowInCell(boolean allowInCell) {
		this.allowInCell = allowInCell;
	}

	/**
	 * Gets a value whether the imported image can overlap other objects.
	 * 
	 * @return true if the imported image can overlap other objects; otherwise
	 *         false.
	 */
	public boolean isAllowOverlap() {
		return allowOverlap;
	}

	/**
	 * Sets a value whether the imported image can overlap other objects.
	 * 
	 * @param allowOverlap true if the imported image can overlap other objects;
	 *                     otherwise false.
	 */
	public void setAllowOverlap(boolean allowOverlap) {
		this.allowOverlap = allowOverlap;
	}

	/**
	 * Gets alternate text.
	 * 
	 * @return a value of alternate text.
	 */
	public java.lang.String getAlternateText() {
		return alternateText;
	}

	/**
	 * Sets alternate text.
	 * 
	 * @param alternateText a string object.
	 */
	public void setAlternateText(java.lang.String alternateText) {
		// A null value leaves the attribute out of toString. An empty string is still written, as
		// alt="", because only null is checked. The same rule holds for every String setter in
		// this class.
		this.alternateText = alternateText;
	}

	/**
	 * Gets bottom border color of the shape.
	 * 
	 * @return a bottom border color value.
	 */
	public java.lang.String getBottomBorderColor() {
		return bottomBorderColor;
	}

	/**
	 * Sets bottom border color of the shape.
	 * 
	 * @param bottomBorderColor a bottom border color value.
	 */
	public void setBottomBorderColor(java.lang.String bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	 * Gets left border color of the shape.
	 * 
	 * @return a left border color value.
	 */
	public java.lang.String getLeftBorderColor() {
		return leftBorderColor;
	}

	/**
	 * Sets left border color of the shape.
	 * 
	 * @param leftBorderColor a left border color value.
	 */
	public void setLeftBorderColor(java.lang.String leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * Gets right border color of the shape.
	 * 
	 * @return a right border color value.
	 */
	public java.lang.String getRightBorderColor() {
		return rightBorderColor;
	}

	/**
	 * Sets right border color of the shape.
	 * 
	 * @param rightBorderColor a right border color value.
	 */
	public void setRightBorderColor(java.lang.String rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	/**
	 * Gets top border color of the shape.
	 * 
	 * @return a top border color value.
	 */
	public java.lang.String getTopBorderColor() {
		return topBorderColor;
	}

	/**
	 * Sets top border color of the shape.
	 * 
	 * @param topBorderColor a top border color value.
	 */
	public void setTopBorderColor(java.lang.String topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	/**
	 * Gets a value indicating whether the imported image is drawn as a graphical
	 * bullet. The default value is false.
	 * 
	 * @return true if the imported image is drawn as a graphical bullet; otherwise
	 *         false.
	 */
	public boolean isGraphicalBullet() {
		return isGraphicalBullet;
	}

	/**
	 * Sets a value indicating whether the imported image is drawn as a graphical
	 * bullet.
	 * 
	 * @param isGraphicalBullet true if the imported image is drawn as a graphical
	 *                          bullet; otherwise false.
	 */
	public void setGraphicalBullet(boolean isGraphicalBullet) {
		this.isGraphicalBullet = isGraphicalBullet;
	}

	/**
	 * Gets a value indicating whether the shape is centered in its bounding
	 * rectangle when selected. If the selected image is a part of a size
	 * preserving shape, selecting it does nothing. In this case the line is much
	 * more likely to be part of an image that was scanned in (such as a hand drawn
	 * image), and the scaling anchors around the entire shape. Because of this, the
	 * selection bounding box is contained by the entire shape so that the user can
	 * perform bounds scaling of the entire image correctly. The anchor point for
	 * adjustments cannot be changed in this case. The default value is false.
	 * 
	 * @return true if the shape is centered in its bounding rectangle when
	 *         selected; otherwise false.
	 */
	public boolean hasEnableButtonPressBehavior() {
		return enableButtonPressBehavior;
	}

	/**
	 * Sets a value indicating whether the shape is centered in its bounding
	 * rectangle when selected. If the selected image is a part of a size
	 * preserving shape, selecting it does nothing. In this case the line is much
	 * more likely to be part of an image that was scanned in (such as a hand drawn
	 * image), and the scaling anchors around the entire shape. Because of this, the
	 * selection bounding box is contained by the entire shape so that the user can
	 * perform bounds scaling of the entire image correctly. The anchor point for
	 * adjustments cannot be changed in this case.
	 * 
	 * @param enableButtonPressBehavior true if the shape is centered in its
	 *                                  bounding rectangle when selected; otherwise
	 *                                  false.
	 */
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}

	/**
	 * Gets black-and-white mode for the shape. The default value is
	 * BlackWhiteMode.NONE.
	 * 
	 * @return a black-and-white mode for the shape value.
	 */
	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}

	/**
	 * Sets black-and-white mode for the shape.
	 * 
	 * @param blackWhiteMode a black-and-white mode for the shape value.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
		// NONE removes the attribute from toString output. Any other mode is written as o:bwmode.
		this.blackWhiteMode = blackWhiteMode;
	}

	/**
	 * Gets normal black-and-white mode for the shape. The default value is
	 * BlackWhiteMode.NONE.
	 * 
	 * @return a normal black-and-white mode for the shape value.
	 */
	public BlackWhiteMode getNormalBlackWhiteMode() {
		return normalBlackWhiteMode;
	}

	/**
	 * Sets normal black-and-white mode for the shape.
	 * 
	 * @param normalBlackWhiteMode a normal black-and-white mode for the shape
	 *                             value.
	 */
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) {
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	/**
	 * Gets pure black-and-white mode for the shape. The default value is
	 * BlackWhiteMode.NONE.
	 * 
	 * @return a pure black-and-white mode for the shape value.
	 */
	public BlackWhiteMode getPureBlackWhiteMode() {
		return pureBlackWhiteMode;
	}

	/**
	 * Sets pure black-and-white mode for the shape.
	 * 
	 * @param pureBlackWhiteMode a pure black-and-white mode for the shape value.
	 */
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}

	/**
	 * Gets color that behaves as a transparent color for the image.
	 * 
	 * @return a color that behaves as a transparent color value.
	 */
	public java.lang.String getChromaKey() {
		return chromaKey;
	}

	/**
	 * Sets a color that behaves as a transparent color for the image.
	 * 
	 * @param chromaKey a color that behaves as a transparent color value.
	 */
	public void setChromaKey(java.lang.String chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	 * Gets a reference of an cascading stylesheet selector which defines the shape
	 * style.
	 * 
	 * @return a class.
	 */
	public java.lang.String getCssReference() {
		return cssReference;
	}

	/**
	 * Sets a reference of an cascading stylesheet selector which defines the shape
	 * style.
	 * 
	 * @param cssReference a class.
	 */
	public void setCssReference(java.lang.String cssReference) {
		this.cssReference = cssReference;
	}

	/**
	 * Gets a value indicating whether the image will be clipped. Gets a value
	 * indicating whether the image is clipped. The default value is false.
	 * 
	 * @return true if the image is clipped; otherwise false.
	 */
	public boolean hasEnableClipping() {
		return enableClipping;
	}

	/**
	 * Sets a value indicating whether the image will be clipped. Sets a value
	 * indicating whether the image will be clipped.
	 * 
	 * @param enableClipping true if the image will be clipped; otherwise false.
	 */
	public void setEnableClipping(boolean enableClipping) {
		this.enableClipping = enableClipping;
	}

	/**
	 * Gets a value indicating whether the imported image is clipped. The default
	 * value is false.
	 * 
	 * @return true if the imported image is clipped; otherwise false.
	 */
	public boolean isClipToWrap() {
		return clipToWrap;
	}

	/**
	 * Sets a value indicating whether the imported image should be clipped.
	 * 
	 * @param clipToWrap true if the imported image should be clipped; otherwise
	 *                   false.
	 */
	public void setClipToWrap(boolean clipToWrap) {
		this.clipToWrap = clipToWrap;
	}

	/**
	 * Gets a value indicating the type of the connector. The default value is
	 * ConnectorType.NONE.
	 * 
	 * @return a type of the connector value.
	 */
	public ConnectorType getConnectorType() {
		return connectorType;
	}

	/**
	 * Sets a value indicating the type of the connector.
	 * 
	 * @param connectorType a type of the connector value.
	 */
	public void setConnectorType(ConnectorType connectorType) {
		this.connectorType = connectorType;
	}

	/**
	 * Gets a value indicating the coordinate size origin of the shape.
	 * 
	 * @return a coordinate size origin value.
	 */
	public java.lang.String getCoordinateSpaceOrigin() {
		return coordinateSpaceOrigin;
	}

	/**
	 * Sets a value indicating the coordinate size origin of the shape.
	 * 
	 * @param coordinateSpaceOrigin a coordinate size origin value.
	 */
	public void setCoordinateSpaceOrigin(java.lang.String coordinateSpaceOrigin) {
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}

	/**
	 * Gets a size of the coordinate system used for the VML elements that are
	 * children of this shape. The children’s coordinate systems are based on the
	 * shape coordinate size. The parent coordinate system is not used to scale the
	 * shape or children of the shape.
	 * 
	 * @return a size of the coordinate system used for the VML elements that are
	 *         children of this shape.
	 */
	public java.lang.String getCoordinateSpaceSize() {
		return coordinateSpaceSize;
	}

	/**
	 * Sets a size of the coordinate system used for the VML elements that are
	 * children of this shape. The children’s coordinate systems are based on the
	 * shape coordinate size. The parent coordinate system is not used to scale the
	 * shape or children of the shape.
	 * 
	 * @param coordinateSpaceSize a size of the coordinate system used for the VML
	 *                            elements that are children of this shape.
	 */
	public void setCoordinateSpaceSize(java.lang.String coordinateSpaceSize) {
		this.coordinateSpaceSize = coordinateSpaceSize;
	}

	/**
	 * Gets ID of the drawing shape the shape applies to. A drawing shape id that is
	 * defined in a diagram file (drawingn.xml) with a “dsp:drawing” element. The
	 * default value is -1.
	 * 
	 * @return a drawing shape id that is defined in a diagram file (drawingn.xml)
	 *         with a “dsp:drawing” element.
	 */
	public int getDiagramNodeLayoutID() {
		// -1 means unset and is never written. Any value of 0 or more is written as o:dgmlayout.
		return diagramNodeLayoutID;
	}

	/**
	 * Sets ID of the drawing shape the shape applies to.
	 * 
	 * @param diagramNodeLayoutID a drawing shape id.
	 */
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID) {
		// Values of -1 or below are treated as unset by toString, while 0 and above are written.
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}

	/**
	 * Gets the most recently associated DrawingML layout ID for this shape. The
	 * default value is -1.
	 * 
	 * @return the most recently associated layout ID.
	 */
	public int getDiagramNodeRecentLayoutID() {
		return diagramNodeRecentLayoutID;
	}

	/**
	 * Sets the most recently associated DrawingML layout ID for this shape.
	 * 
	 * @param diagramNodeRecentLayoutID the most recently associated layout ID.
	 */
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) {
		// Values of -1 or below are left out of toString, like the other integer ids.
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}

	/**
	 * Gets diagram node ID.
	 * 
	 * @return a type of the diagram node value.
	 */
	public int getDiagramNodeID() {
		return diagramNodeID;
	}

	/**
	 * Sets diagram node ID.
	 * 
	 * @param diagramNodeID a type of the diagram node value.
	 */
	public void setDiagramNodeID(int diagramNodeID) {
		// Values of -1 or below are left out of toString; 0 is written as o:dgmnodekind="0".
		this.diagramNodeID = diagramNodeID;
	}

	/**
	 * Gets a value indicating whether double click notification is enabled. The
	 * default value is false.
	 * 
	 * @return true if the double click notification is enabled; otherwise false.
	 */
	public boolean hasEnableDoubleClickNotification() {
		return enableDoubleClickNotification;
	}

	/**
	 * Sets a value indicating whether double click notification is enabled.
	 * 
	 * @param enableDoubleClickNotification true if the double click notification is
	 *                                      enabled; otherwise false.
	 */
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification) {
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

	/**
	 * Gets a color.
	 * 
	 * @return a color.
	 */
	public java.lang.String getFillColor() {
		return fillColor;
	}

	/**
	 * Sets a color.
	 * 
	 * @param fillColor a color.
	 */
	public void setFillColor(java.lang.String fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * Gets a value indicating whether the equivalent to setting a fill element's
	 * “on” attribute. The default value is true.
	 * 
	 * @return true if the equivalent to setting a fill element's “on” attribute.
	 *         otherwise false.
	 */
	public boolean isFilled() {
		return isFilled;
	}

	/**
	 * Sets a value indicating whether the equivalent to setting a fill element's
	 * “on” attribute.
	 * 
	 * @param isFilled true if the equivalent to setting a fill element's “on”
	 *                 attribute. otherwise false.
	 */
	public void setFilled(boolean isFilled) {
		// Only false has an effect on output, where it becomes filled="f". True is the default and
		// is not written.
		this.isFilled = isFilled;
	}

	/**
	 * Gets a value indicating whether the stroke's “dash mode” is “force the use of
	 * dash in one pattern” so the broken stroke effect can be achieved. The default
	 * value is false.
	 * 
	 * @return true if the stroke's “dash mode” is “force the use of dash in one
	 *         pattern” otherwise false.
	 */
	public boolean isForceDash() {
		return forceDash;
	}

	/**
	 * Sets a value indicating whether the stroke's “dash mode” is “force the use of
	 * dash in one pattern” so the broken stroke effect can be achieved.
	 * 
	 * @param forceDash true if the stroke's “dash mode” is “force the use of dash in
	 *                  one pattern” otherwise false.
	 */
	public void setForceDash(boolean forceDash) {
		this.forceDash = forceDash;
	}

	/**
	 * Gets a value indicating whether the image is drawn as a horizontal rule. The
	 * default value is false.
	 * 
	 * @return true if the image is drawn as a horizontal rule; otherwise false.
	 */
	public boolean isHorizontalRule() {
		return isHorizontalRule;
	}

	/**
	 * Sets a value indicating whether the image is drawn as a horizontal rule.
	 * 
	 * @param isHorizontalRule true if the image is drawn as a horizontal rule;
	 *                         otherwise false.
	 */
	public void setHorizontalRule(boolean isHorizontalRule) {
		this.isHorizontalRule = isHorizontalRule;
	}

	/**
	 * Gets a value indicating the alignment of the horizontal rule. The default
	 * value is HorizontalAlignmentType.NONE.
	 * 
	 * @return an alignment of the horizontal rule value.
	 */
	public HorizontalAlignmentType getHorizontalRuleAlignment() {
		return horizontalRuleAlignment;
	}

	/**
	 * Sets a value indicating the alignment of the horizontal rule.
	 * 
	 * @param horizontalRuleAlignment an alignment of the horizontal rule value.
	 */
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	/**
	 * Gets a value indicating the target of the hyperlink if it there is one.
	 * 
	 * @return a value indicating the target of the hyperlink.
	 */
	public java.lang.String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	/**
	 * Sets a value indicating the target of the hyperlink if it there is one
	 * 
	 * @param hyperlinkTarget a value indicating the target of the hyperlink.
	 */
	public void setHyperlinkTarget(java.lang.String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	 * Gets a value indicating whether a line is to appear without three-dimensional
	 * shading. The default value is false.
	 * 
	 * @return a value indicating whether a line is to appear without
	 *         three-dimensional shading.
	 */
	public boolean hasEnableHorizontalRule3DShading() {
		return enableHorizontalRule3DShading;
	}

	/**
	 * Sets a value indicating whether a line is to appear without three-dimensional
	 * shading.
	 * 
	 * @param enableHorizontalRule3DShading a value indicating whether a line is to
	 *                                      appear without three-dimensional
	 *                                      shading.
	 */
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	 * Gets a value indicating the length of the horizontal rule. This may be
	 * expressed as a percentage of the text column.
	 * 
	 * @return a value indicating the length of the horizontal rule.
	 */
	public double getHorizontalRuleLengthPercentage() {
		// Returns -1 when the attribute was absent or empty.
		return horizontalRuleLengthPercentage;
	}

	/**
	 * Sets a value indicating the length of the horizontal rule. This may be
	 * expressed as a percentage of the text column.
	 * 
	 * @param horizontalRuleLengthPercentage a value indicating the length of the
	 *                                       horizontal rule.
	 */
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) {
		// -1 or any lower value leaves o:hrpct out of toString. Values in between, such as -0.5,
		// are above the marker and are written.
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}

	/**
	 * Gets a value indicating whether the horizontal rule is drawn as a standard
	 * HTML horizontal rule. An HTML rule is displayed as three-dimensional and does
	 * not use the color attribute. The default value is false.
	 * 
	 * @return true if the horizontal rule is drawn as a standard HTML horizontal
	 *         rule; otherwise false.
	 */
	public boolean hasEnableHorizontalRuleStandardDisplay() {
		return enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Sets a value indicating whether the horizontal rule is drawn as a standard
	 * HTML horizontal rule. An HTML rule is displayed as three-dimensional and does
	 * not use the color attribute.
	 * 
	 * @param enableHorizontalRuleStandardDisplay true if the horizontal rule is
	 *                                            drawn as a standard HTML
	 *                                            horizontal rule; otherwise false.
	 */
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) {
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Gets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @return an ID.
	 */
	public java.lang.String getID() {
		return id;
	}

	/**
	 * Sets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @param id an ID.
	 */
	public void setID(java.lang.String id) {
		this.id = id;
	}

	/**
	 * Gets a value indicating the inset mode for the text inside this shape. The
	 * default value is InsetMode.NONE.
	 * 
	 * @return a inset mode for the text inside this shape value.
	 */
	public InsetMode getTextInsetMode() {
		return textInsetMode;
	}

	/**
	 * Sets a value indicating the inset mode for the text inside this shape.
	 * 
	 * @param textInsetMode a inset mode for the text inside this shape value.
	 */
	public void setTextInsetMode(InsetMode textInsetMode) {
		this.textInsetMode = textInsetMode;
	}

	/**
	 * Gets a value specifying whether the inset pen is positioned according to the
	 * border line, or according to the path of the shape. The default value is
	 * false.
	 * 
	 * @return true if the inset pen is positioned according to the border line
	 *         otherwise false.
	 */
	public boolean isInsetBorderFromPath() {
		return insetBorderFromPath;
	}

	/**
	 * Sets a value specifying whether the inset pen is positioned according to the
	 * border line, or according to the path of the shape.
	 * 
	 * @param insetBorderFromPath true if the inset pen is positioned according to
	 *                            the border line otherwise false.
	 */
	public void setInsetBorderFromPath(boolean insetBorderFromPath) {
		this.insetBorderFromPath = insetBorderFromPath;
	}

	/**
	 * Gets a value indicating whether this image should be considered as an OLE
	 * object.
	 * 
	 * @return true is an OLE object; otherwise false.
	 */
	public boolean isEmbeddedObject() {
		return isEmbeddedObject;
	}

	/**
	 * Sets a value indicating whether this image should be considered as an OLE
	 * object.
	 * 
	 * @param isEmbeddedObject true is an OLE object; otherwise false.
	 */
	public void setEmbeddedObject(boolean isEmbeddedObject) {
		this.isEmbeddedObject = isEmbeddedObject;
	}

	/**
	 * Gets a value indicating whether the imported OLE object is drawn as an icon.
	 * 
	 * @return true if drawn as an icon; otherwise false.
	 */
	public boolean isDisplayEmbeddedObjectAsIcon() {
		return displayEmbeddedObjectAsIcon;
	}

	/**
	 * Sets a value indicating whether the imported OLE object is drawn as an icon.
	 * 
	 * @param displayEmbeddedObjectAsIcon true if drawn as an icon; otherwise false.
	 */
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) {
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}

	/**
	 * Gets a value indicating whether the shape will be hiding the shape handle.
	 * 
	 * @return true if the shape will be hiding the shape handle; otherwise false.
	 */
	public boolean isHideShapeHandle() {
		return hideShapeHandle;
	}

	/**
	 * Sets a value indicating whether the shape will be hiding the shape handle.
	 * 
	 * @param hideShapeHandle true if the shape will be hiding the shape handle;
	 *                        otherwise false.
	 */
	public void setHideShapeHandle(boolean hideShapeHandle) {
		this.hideShapeHandle = hideShapeHandle;
	}

	/**
	 * Gets a value indicating whether rendered opacity of the fill color.
	 * 
	 * @return an opacity of the fill color.
	 */
	public java.lang.String getOpacity() {
		return opacity;
	}

	/**
	 * Sets a value indicating whether rendered opacity of the fill color.
	 * 
	 * @param opacity an opacity of the fill color.
	 */
	public void setOpacity(java.lang.String opacity) {
		this.opacity = opacity;
	}

	/**
	 * Gets a value indicating whether the shape in which the shape is contained can
	 * grow as necessary to accommodate the shape. The default value is false.
	 * 
	 * @return true if the shape in which the shape is contained can grow as
	 *         necessary; otherwise false.
	 */
	public boolean isPreferRelativeResize() {
		return preferRelativeResize;
	}

	/**
	 * Sets a value indicating whether the shape in which the shape is contained can
	 * grow as necessary to accommodate the shape.
	 * 
	 * @param preferRelativeResize true if the shape in which the shape is contained
	 *                             can grow as necessary; otherwise false.
	 */
	public void setPreferRelativeResize(boolean preferRelativeResize) {
		this.preferRelativeResize = preferRelativeResize;
	}

	/**
	 * Gets a value specifying if the shape should be printed . The default value is
	 * false.
	 * 
	 * @return true if the shape should be printed otherwise false.
	 */
	public boolean isPrint() {
		return print;
	}

	/**
	 * Sets a value specifying if the shape should be printed .
	 * 
	 * @param print true if the shape should be printed otherwise false.
	 */
	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * Gets a value that determines if none, one, or all of the shapes are removed
	 * from the drawing during a regroup operation. The default value is -1.
	 * 
	 * @return a value that determines if none, one, or all of the shapes are
	 *         removed from the drawing during a regroup operation.
	 */
	public int getRegroupID() {
		return regroupID;
	}

	/**
	 * Sets a value that determines if none, one, or all of the shapes are removed
	 * from the drawing during a regroup operation.
	 * 
	 * @param regroupID a value that determines if none, one, or all of the shapes
	 *                  are removed from the drawing during a regroup operation.
	 */
	public void setRegroupID(int regroupID) {
		// Values of -1 or below drop o:regroupid from toString output.
		this.regroupID = regroupID;
	}

	/**
	 * Gets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @return an optional string ID.
	 */
	public java.lang.String getOptionalStringID() {
		return optionalStringID;
	}

	/**
	 * Sets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @param optionalStringID an optional string ID.
	 */
	public void setOptionalStringID(java.lang.String optionalStringID) {
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Gets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @return an optional number ID. The default value is -1.
	 */
	public double getOptionalNumberID() {
		// Returns -1 when o:spt was absent or empty, and a parsed value such as 75.0 otherwise.
		return optionalNumberID;
	}

	/**
	 * Sets an id which is used as a reference for connecting the shape to other
	 * shapes as well as conditional formatting purposes.
	 * 
	 * @param optionalNumberID an optional number ID.
	 */
	public void setOptionalNumberID(double optionalNumberID) {
		// Values of -1 or below drop o:spt from toString output.
		this.optionalNumberID = optionalNumberID;
	}

	/**
	 * Gets a color of the stroke of the shape.
	 * 
	 * @return a color of the stroke.
	 */
	public java.lang.String getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Sets a color of the stroke of the shape.
	 * 
	 * @param strokeColor a color of the stroke.
	 */
	public void setStrokeColor(java.lang.String strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * Gets boolean property specifying whether or not a stroke is drawn around the
	 * shape. The default value is true.
	 * 
	 * @return a boolean property specifying whether or not a stroke is drawn around
	 *         the shape.
	 */
	public boolean isStroked() {
		return isStroked;
	}

	/**
	 * Sets boolean property specifying whether or not a stroke is drawn around the
	 * shape.
	 * 
	 * @param isStroked a boolean property specifying whether or not a stroke is
	 *                  drawn around the shape.
	 */
	public void setStroked(boolean isStroked) {
		// Only false has an effect on output, where it becomes stroked="f".
		this.isStroked = isStroked;
	}

	/**
	 * Gets a line width of the stroke of the shape.
	 * 
	 * @return a line width of the stroke.
	 */
	public java.lang.String getStrokeWeight() {
		return strokeWeight;
	}

	/**
	 * Sets a line width of the stroke of the shape.
	 * 
	 * @param strokeWeight a line width of the stroke.
	 */
	public void setStrokeWeight(java.lang.String strokeWeight) {
		this.strokeWeight = strokeWeight;
	}

	/**
	 * Gets a reference to a Shapestyle object that specifies the shape style. A CSS
	 * selector string for the style for the shape.
	 * 
	 * @return a shape style.
	 */
	public ShapeStyle getStyle() {
		// Returns null when no non-empty style was parsed or set.
		return style;
	}

	/**
	 * Sets a reference to a Shapestyle object that specifies the shape style.
	 * 
	 * @param style a shape style.
	 */
	public void setStyle(ShapeStyle style) {
		// The object is stored by reference, so later changes to it show up in this element's
		// toString. Null removes the style attribute from toString output.
		this.style = style;
	}

	/**
	 * Gets a target frame of the hyperlink data.
	 * 
	 * @return a target frame of the hyperlink data.
	 */
	public java.lang.String getTarget() {
		return target;
	}

	/**
	 * Sets a target frame of the hyperlink data.
	 * 
	 * @param target a target frame of the hyperlink data.
	 */
	public void setTarget(java.lang.String target) {
		this.target = target;
	}

	/**
	 * Gets a client accessible string that can be used to label the shape.
	 * 
	 * @return a client accessible string that can be used to label the shape.
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets a client accessible string that can be used to label the shape.
	 * 
	 * @param title a client accessible string that can be used to label the shape.
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets a value indicating whether the image should be rendered on a master
	 * slide.
	 * 
	 * @return true if the image should be rendered on a master slide otherwise
	 *         false.
	 */
	public boolean existsInMasterSlide() {
		return existsInMasterSlide;
	}

	/**
	 * Sets a value indicating whether the image should be rendered on a master
	 * slide.
	 * 
	 * @param existsInMasterSlide true if the image should be rendered on a master
	 *                            slide otherwise false.
	 */
	public void setExistsInMasterSlide(boolean existsInMasterSlide) {
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	 * Gets a value indicating whether the shape's entry and exit points are hidden
	 * on the client.
	 * 
	 * @return true if the shape's entry and exit points are hidden on the client
	 *         otherwise false.
	 */
	public boolean isHideScriptAnchor() {
		return hideScriptAnchor;
	}

	/**
	 * Sets a value indicating whether the shape's entry and exit points are hidden
	 * on the client.
	 * 
	 * @param hideScriptAnchor true if the shape's entry and exit points are hidden
	 *                         on the client otherwise false.
	 */
	public void setHideScriptAnchor(boolean hideScriptAnchor) {
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	 * Gets a value specifying non-rectangular wrapping bounds. A series of
	 * ordered-pair coordinates specifying the x, y pair of each corner of the
	 * wrapping polygon, the first pair is assumed to be closed to the last pair.
	 * 
	 * @return non-rectangular wrapping bounds.
	 */
	public java.lang.String getBoundingPolygon() {
		return boundingPolygon;
	}

	/**
	 * Sets a value specifying non-rectangular wrapping bounds. A series of
	 * ordered-pair coordinates specifying the x, y pair of each corner of the
	 * wrapping polygon, the first pair is assumed to be closed to the last pair.
	 * 
	 * @param boundingPolygon non-rectangular wrapping bounds.
	 */
	public void setBoundingPolygon(java.lang.String boundingPolygon) {
		this.boundingPolygon = boundingPolygon;
	}

	/**
	 * Gets a value indicating whether the image is drawn black and white.
	 * 
	 * @return true if the image is drawn black and white otherwise false.
	 */
	public boolean isBilevel() {
		return bilevel;
	}

	/**
	 * Sets a value indicating whether the image is drawn black and white.
	 * 
	 * @param bilevel true if the image is drawn black and white otherwise false.
	 */
	public void setBilevel(boolean bilevel) {
		this.bilevel = bilevel;
	}

	/**
	 * Gets black level for the image.
	 * 
	 * @return black level for the image.
	 */
	public java.lang.String getBrightness() {
		return brightness;
	}

	/**
	 * Sets black level for the image.
	 * 
	 * @param brightness black level for the image.
	 */
	public void setBrightness(java.lang.String brightness) {
		this.brightness = brightness;
	}

	/**
	 * Gets the cropping that should be applied to the bottom of the image.
	 * 
	 * @return a bottom crop size.
	 */
	public java.lang.String getBottomCrop() {
		return bottomCrop;
	}

	/**
	 * Sets the cropping that should be applied to the bottom of the image.
	 * 
	 * @param bottomCrop a bottom crop size.
	 */
	public void setBottomCrop(java.lang.String bottomCrop) {
		this.bottomCrop = bottomCrop;
	}

	/**
	 * Gets the cropping that should be applied to the left of the image.
	 * 
	 * @return a left crop size.
	 */
	public java.lang.String getLeftCrop() {
		return leftCrop;
	}

	/**
	 * Sets the cropping that should be applied to the left of the image.
	 * 
	 * @param leftCrop a left crop size.
	 */
	public void setLeftCrop(java.lang.String leftCrop) {
		this.leftCrop = leftCrop;
	}

	/**
	 * Gets the cropping that should be applied to the right of the image.
	 * 
	 * @return a crop size.
	 */
	public java.lang.String getRightCrop() {
		return rightCrop;
	}

	/**
	 * Sets the cropping that should be applied to the right of the image.
	 * 
	 * @param rightCrop a crop size.
	 */
	public void setRightCrop(java.lang.String rightCrop) {
		this.rightCrop = rightCrop;
	}

	/**
	 * Gets the cropping that should be applied to the top of the image.
	 * 
	 * @return a top crop size.
	 */
	public java.lang.String getTopCrop() {
		return topCrop;
	}

	/**
	 * Sets the cropping that should be applied to the top of the image.
	 * 
	 * @param topCrop a top crop size.
	 */
	public void setTopCrop(java.lang.String topCrop) {
		this.topCrop = topCrop;
	}

	/**
	 * Gets a intensity for the image.
	 * 
	 * @return a intensity for the image value.
	 */
	public java.lang.String getIntensity() {
		return intensity;
	}

	/**
	 * Sets a intensity for the image.
	 * 
	 * @param intensity a intensity for the image value.
	 */
	public void setIntensity(java.lang.String intensity) {
		this.intensity = intensity;
	}

	/**
	 * Gets a gamma correction value for the image. A gamma correction value makes
	 * any adjustments necessary to compensate for gamma correction differences
	 * between different computers and media. The default value of this attribute is
	 * “1.0”, which means that no gamma correction is applied to the image.
	 * 
	 * @return a gamma correction value for the image.
	 */
	public java.lang.String getGammaCorrection() {
		return gammaCorrection;
	}

	/**
	 * Sets a gamma correction value for the image. A gamma correction value makes
	 * any adjustments necessary to compensate for gamma correction differences
	 * between different computers and media. The default value of this attribute is
	 * “1.0”, which means that no gamma correction is applied to the image.
	 * 
	 * @param gammaCorrection a gamma correction value for the image.
	 */
	public void setGammaCorrection(java.lang.String gammaCorrection) {
		this.gammaCorrection = gammaCorrection;
	}

	/**
	 * Gets a boolean indicating that the fill should be rendered in gray scale. The
	 * default value of this attribute is false.
	 * 
	 * @return true if the fill should be rendered in gray scale; otherwise false.
	 */
	public boolean isGrayscale() {
		return grayscale;
	}

	/**
	 * Sets a boolean indicating that the fill should be rendered in gray scale. The
	 * default value of this attribute is false.
	 * 
	 * @param grayscale true if the fill should be rendered in gray scale; otherwise
	 *                  false.
	 */
	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	/**
	 * Gets a reference to the image in the form of a relationship identifier.
	 * 
	 * @return a reference to the image.
	 */
	public java.lang.String getSource() {
		return source;
	}

	/**
	 * Sets a reference to the image in the form of a relationship identifier.
	 * 
	 * @param source a reference to the image.
	 */
	public void setSource(java.lang.String source) {
		this.source = source;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing items changes what toString writes and
	 * what clone copies.
	 */
	public java.util.List<IShapeElement> getContent() {
		return content;
	}
}

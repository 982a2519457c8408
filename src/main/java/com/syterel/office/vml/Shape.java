package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A VML shape element. It is read from a stream with its attributes and known child elements, and
 * written back as v:shape markup by toString. Unset values are marked by null strings, NONE enums,
 * -1 numbers or default booleans, and those are omitted on output.
 */
public class Shape implements IVmlElement, IGroupElement {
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
	 * NONE marks an unset mode. toString omits the matching attribute while the value is NONE.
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
	 * -1 marks "not set" for these IDs. toString writes them only when they are greater than -1,
	 * so any negative value is left out of the output.
	 */
	private int diagramNodeLayoutID = -1;
	private int diagramNodeRecentLayoutID = -1;
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification;
	private String fillColor;
	/**
	 * isFilled and isStroked default to true. toString writes them only when they are false, as
	 * filled="f" and stroked="f".
	 */
	private boolean isFilled = true;
	private boolean forceDash;
	private boolean isHorizontalRule;
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE;
	private String hyperlinkTarget;
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 marks "not set". Only values greater than -1 are written, so 0 is written as a real
	 * value.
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
	private int regroupID = -1;
	private String optionalStringID;
	private String graphicsData;
	private double optionalNumberID = -1;
	private String strokeColor;
	private boolean isStroked = true;
	private String strokeWeight;
	private ShapeStyle style;
	private String target;
	private String title;
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private String boundingPolygon;
	private String edgePath;
	private String typeReference;
	private String adjustmentParameters;
	/**
	 * Modelled child elements in document order. getContent exposes this live list, and toString
	 * writes the entries in this order.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	/**
	 * Raw markup of signatureline children, written after all of content. It is null when no such
	 * child was read.
	 */
	private String extensionXml;

	/**
	 * All fields keep their defaults, so toString yields just "<v:shape></v:shape>".
	 */
	public Shape() {

	}

	/**
	 * The style is stored by reference, so later changes made to the same ShapeStyle object show
	 * up in this shape's output.
	 */
	public Shape(ShapeStyle style) {
		this.style = style;
	}

	/**
	 * Expects the reader positioned on the start tag of the shape. On return the reader sits on
	 * the matching end tag.
	 */
	public Shape(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Used only to recognise the end tag that closes this shape.
		String startLocalName = "shape";

		// All attributes are read here while the reader still sits on the shape's start tag. The
		// loop below advances with next(), and after that the attribute lookups would refer to
		// other events.
		adjustmentParameters = reader.get().getAttributeValue(null, "adj");
		typeReference = reader.get().getAttributeValue(null, "type");
		edgePath = reader.get().getAttributeValue(null, "path");
		alternateText = reader.get().getAttributeValue(null, "alt");
		// Office attributes are matched by namespace URI, not by prefix, so any prefix bound to
		// that URI is accepted. toString always writes them back with the o: prefix.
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

		// A missing or empty attribute leaves the field at its declared default, so an empty value
		// is treated exactly like an absent one. Every check below follows the same rule.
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

		if (diagramNodeLayoutIDAttribute != null && diagramNodeLayoutIDAttribute.length() > 0) {
			// Integer.parseInt throws NumberFormatException on text such as "1.5" or "abc". That
			// exception leaves parse as it is and is not an XMLStreamException. The same applies
			// to dgmlayoutmru, dgmnodekind and regroupid below.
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

		// filled defaults to true, so only an explicit false value changes the field.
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

		if (horizontalRuleLengthPercentageAttribute != null && horizontalRuleLengthPercentageAttribute.length() > 0) {
			// Parsed as a double, so "75" becomes 75.0. Malformed text throws
			// NumberFormatException out of the constructor. The same applies to o:spt below.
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

		if (optionalNumberIDAttribute != null && optionalNumberIDAttribute.length() > 0) {
			this.optionalNumberID = Double.parseDouble(optionalNumberIDAttribute);
		}

		if (isStrokedAttribute != null && isStrokedAttribute.length() > 0) {
			this.isStroked = VmlEnumUtil.parseTrueFalse(isStrokedAttribute);
		}

		if (existsInMasterSlideAttribute != null && existsInMasterSlideAttribute.length() > 0) {
			this.existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideAttribute);
		}

		if (hideScriptAnchorAttribute != null && hideScriptAnchorAttribute.length() > 0) {
			this.hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorAttribute);
		}

		if (styleAttribute != null && styleAttribute.length() > 0) {
			// The raw style text is handed to ShapeStyle for parsing. An empty style attribute
			// leaves style null, and toString then writes no style.
			this.style = new ShapeStyle(styleAttribute);
		}

		while (true) {
			// Each child constructor gets the reader on its start tag and consumes the element up
			// to its own end tag. The next() at the bottom then steps past that end tag. Children
			// not listed here are walked event by event and discarded, so toString never writes
			// them back.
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
				// AnchorLock is built without the reader, so nothing inside anchorlock is read.
				// The reader stays on its start tag, and next() moves on.
				AnchorLock anchorLock = new AnchorLock();
				content.add(anchorLock);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("signatureline") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) {
				// Signatureline children are not modelled. Their full markup is kept as text so
				// that toString can write it back unchanged.
				String signatureLineXml = RawXmlElement.read(reader.get()).getOuterXml();
				extensionXml = (extensionXml == null) ? signatureLineXml : extensionXml + signatureLineXml;
				// the raw read has already moved the reader past the element
				continue;
			}

			// Parsing stops at the first end tag named shape in the VML namespace. On entry the
			// reader sits on the shape's own start tag. That tag matches no branch and is stepped
			// over by next() on the first pass.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) {
				return;
			}

			reader.get().next();
		}
	}

	/**
	 * Flattens the tree in pre-order: each direct child comes first, followed by everything that
	 * child returns itself. For example, content [Fill, TextBox] where the TextBox returns [A, B]
	 * gives [Fill, TextBox, A, B]. The shape itself is not included. The list is new, so changing
	 * it does not touch content.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	/**
	 * A deep copy of the child elements and the style, made through their own clone methods.
	 * Strings and enums are shared, since they are immutable. The id and o:spid values are copied
	 * as they are, so the clone carries the same identifiers as the source.
	 */
	public Shape clone() {
		Shape clone = new Shape();
		clone.allowInCell = this.allowInCell;
		clone.allowOverlap = this.allowOverlap;
		clone.alternateText = this.alternateText;
		clone.blackWhiteMode = this.blackWhiteMode;
		clone.bottomBorderColor = this.bottomBorderColor;
		clone.boundingPolygon = this.boundingPolygon;
		clone.chromaKey = this.chromaKey;
		clone.clipToWrap = this.clipToWrap;
		clone.connectorType = this.connectorType;

		// Each element is cloned, so editing a child of the clone leaves this shape's children
		// untouched.
		for (IShapeElement element : content) {
			clone.content.add(element.clone());
		}

		clone.coordinateSpaceOrigin = this.coordinateSpaceOrigin;
		clone.extensionXml = this.extensionXml;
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
		clone.graphicsData = this.graphicsData;
		clone.preferRelativeResize = this.preferRelativeResize;
		clone.print = this.print;
		clone.pureBlackWhiteMode = this.pureBlackWhiteMode;
		clone.regroupID = this.regroupID;
		clone.rightBorderColor = this.rightBorderColor;
		clone.strokeColor = this.strokeColor;
		clone.strokeWeight = this.strokeWeight;

		// A null style stays null in the clone, because its field is never assigned.
		if (style != null) {
			clone.style = style.clone();
		}

		clone.target = this.target;
		clone.textInsetMode = this.textInsetMode;
		clone.title = this.title;
		clone.topBorderColor = this.topBorderColor;
		clone.edgePath = this.edgePath;
		clone.typeReference = this.typeReference;
		clone.adjustmentParameters = this.adjustmentParameters;
		return clone;
	}

	/**
	 * Builds the markup with the v: and o: prefixes but declares no namespaces, so the enclosing
	 * document must bind both. Attributes come out in the fixed order below, not the order they
	 * were read. For example, fillColor "red" with isFilled false gives <v:shape fillcolor="red"
	 * filled="f"></v:shape>.
	 */
	public String toString() {
		String attributes = "";

		// String attributes are written only when non-null, with their values passed through
		// Util.encodeEscapeCharacters. An empty string is still written, as an empty attribute.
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

		if (typeReference != null) {
			attributes += " type=\"" + Util.encodeEscapeCharacters(typeReference) + "\"";
		}

		if (opacity != null) {
			attributes += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if (optionalStringID != null) {
			attributes += " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}

		if (graphicsData != null) {
			attributes += " o:gfxdata=\"" + Util.encodeEscapeCharacters(graphicsData) + "\"";
		}

		if (strokeColor != null) {
			attributes += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeWeight != null) {
			attributes += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}

		// Written only when the style renders to non-empty text, so an empty ShapeStyle adds no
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

		// Flags that default to false are written only as "t". A false value is expressed by
		// leaving the attribute out.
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

		// The enum value is turned back into attribute text by VmlEnumUtil, which mirrors the
		// parse step.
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

		// Only values greater than -1 are written, so the sentinel -1 never reaches the output.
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

		// The inverse of the flags above: only the non-default false value is written.
		if (isFilled == false) {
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

		// For example, a percentage of 50 is written through Util.formatNumber, while the -1
		// sentinel is skipped.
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

		// o:spt is formatted with Util.formatVmlNumber, unlike o:hrpct, which uses
		// Util.formatNumber.
		if (optionalNumberID > -1) {
			attributes += " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}

		if (isStroked == false) {
			attributes += " stroked=\"f\"";
		}

		if (existsInMasterSlide) {
			attributes += " o:userdrawn=\"t\"";
		}

		if (hideScriptAnchor) {
			attributes += " o:userhidden=\"t\"";
		}

		if (edgePath != null) {
			attributes += " path=\"" + Util.encodeEscapeCharacters(edgePath) + "\"";
		}

		if (adjustmentParameters != null) {
			attributes += " adj=\"" + Util.encodeEscapeCharacters(adjustmentParameters) + "\"";
		}

		String stringValue = "<v:shape" + attributes + ">";

		for (int i = 0; i < content.size(); i++) {
			// Null entries in content are skipped, so nulls added through getContent do not break
			// the output.
			if (content.get(i) != null) {
				stringValue += content.get(i).toString();
			}
		}

		// Signatureline markup always follows the modelled children. Its position relative to them
		// can therefore differ from the source document.
		if (extensionXml != null) {
			stringValue += extensionXml;
		}

		stringValue += "</v:shape>";

		return stringValue;
	}

	/**
	 * Gets the shape type (if connected to a template) represented by the shape.
	 * If shapes are grouped this property is ignored and the value of the parent
	 * group is used instead
	 * 
	 * @return The shape type (if connected to a template) represented
	 *         by the shape.
	 */
	public String getTypeReference() {
		return typeReference;
	}

	/**
	 * Sets the shape type (if connected to a template) represented by the shape.
	 * If shapes are grouped this property is ignored and the value of the parent
	 * group is used instead
	 * 
	 * @param typeReference The shape type (if connected to a template)
	 *                      represented by the shape.
	 */
	public void setTypeReference(String typeReference) {
		// null removes the type attribute from the output. The value is written as given, escaped.
		this.typeReference = typeReference;
	}

	/**
	 * Gets the shape's edge path.
	 * 
	 * @return The shape's edge path.
	 */
	public String getEdgePath() {
		return edgePath;
	}

	/**
	 * Sets the shape's edge path.
	 * 
	 * @param edgePath The shape's edge path.
	 */
	public void setEdgePath(String edgePath) {
		// null removes the path attribute from the output.
		this.edgePath = edgePath;
	}

	/**
	 * Gets a value indicating whether or not the shape is allowed to exist within
	 * the table.
	 * 
	 * @return <code>true</code> if the shape is allowed to exist within the table;
	 *         otherwise false.
	 */
	public boolean isAllowInCell() {
		return allowInCell;
	}

	/**
	 * Sets a value indicating whether or not the shape is allowed to exist within
	 * the table.
	 * 
	 * @param allowInCell A value indicating whether or not the shape is allowed to
	 *                    exist within the table.
	 */
	public void setAllowInCell(boolean allowInCell) {
		this.allowInCell = allowInCell;
	}

	/**
	 * Gets a value indicating whether or not the shape or text box can overlap an
	 * element within the document.
	 * 
	 * @return true, if shape or text box can overlap.
	 */
	public boolean isAllowOverlap() {
		return allowOverlap;
	}

	/**
	 * Sets a value indicating whether or not the shape or text box can overlap an
	 * element within the document.
	 * 
	 * @param allowOverlap A value indicating whether or not the shape or text box
	 *                     can overlap.
	 */
	public void setAllowOverlap(boolean allowOverlap) {
		this.allowOverlap = allowOverlap;
	}

	/**
	 * Gets alternative text to show instead of the object.
	 * 
	 * @return Alternative text to show instead of the object.
	 */
	public String getAlternateText() {
		return alternateText;
	}

	/**
	 * Sets alternative text to show instead of the object.
	 * 
	 * @param alternateText Alternative text to show instead of the object.
	 */
	public void setAlternateText(String alternateText) {
		this.alternateText = alternateText;
	}

	/**
	 * Gets the color used to render the shape's bottom border when displayed.
	 * 
	 * @return The color used to render the shape's bottom border when displayed.
	 */
	public String getBottomBorderColor() {
		return bottomBorderColor;
	}

	/**
	 * Sets the color used to render the shape's bottom border when displayed.
	 * 
	 * @param bottomBorderColor The color used to render the shape's bottom border
	 *                          when displayed.
	 */
	public void setBottomBorderColor(String bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	 * Gets the color used to render the shape's left border when displayed.
	 * 
	 * @return The color used to render the shape's left border when displayed.
	 */
	public String getLeftBorderColor() {
		return leftBorderColor;
	}

	/**
	 * Sets the color used to render the shape's left border when displayed.
	 * 
	 * @param leftBorderColor The color used to render the shape's left border when
	 *                        displayed.
	 */
	public void setLeftBorderColor(String leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * Gets the color used to render the shape's right border when displayed.
	 * 
	 * @return The color used to render the shape's right border when displayed.
	 */
	public String getRightBorderColor() {
		return rightBorderColor;
	}

	/**
	 * Sets the color used to render the shape's right border when displayed.
	 * 
	 * @param rightBorderColor The color used to render the shape's right border
	 *                         when displayed.
	 */
	public void setRightBorderColor(String rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	/**
	 * Gets the color used to render the shape's top border when displayed.
	 * 
	 * @return The color used to render the shape's top border when displayed.
	 */
	public String getTopBorderColor() {
		return topBorderColor;
	}

	/**
	 * Sets the color used to render the shape's top border when displayed.
	 * 
	 * @param topBorderColor The color used to render the shape's top border when
	 *                       displayed.
	 */
	public void setTopBorderColor(String topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	/**
	 * Gets a value indicating whether or not the shape is used an a graphical
	 * bullet for text on a slide.
	 * 
	 * @return true, if shape is used an a graphical bullet.
	 */
	public boolean isGraphicalBullet() {
		return isGraphicalBullet;
	}

	/**
	 * Sets a value indicating whether or not the shape is used an a graphical
	 * bullet for text on a slide.
	 * 
	 * @param isGraphicalBullet A value indicating whether or not the shape is used
	 *                          an a graphical bullet.
	 */
	public void setGraphicalBullet(boolean isGraphicalBullet) {
		this.isGraphicalBullet = isGraphicalBullet;
	}

	/**
	 * Gets a value indicating whether or not the shape generates it's own
	 * distinctive sound/behavior when pressed by the user.
	 * 
	 * @return true, if shape generates own distinctive sound.
	 */
	public boolean hasEnableButtonPressBehavior() {
		return enableButtonPressBehavior;
	}

	/**
	 * Sets a value indicating whether or not the shape generates it's own
	 * distinctive sound/behavior when pressed by the user.
	 * 
	 * @param enableButtonPressBehavior A value indicating whether or not the shape
	 *                                  generates it's own distinctive sound.
	 */
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior) {
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}

	/**
	 * Gets the black and white color conversion mode applied.
	 * 
	 * @return The black and white color conversion mode applied.
	 */
	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}

	/**
	 * Sets the black and white color conversion mode applied.
	 * 
	 * @param blackWhiteMode The black and white color conversion mode applied.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
		// NONE removes o:bwmode from the output.
		this.blackWhiteMode = blackWhiteMode;
	}

	/**
	 * Gets the normal black and white color conversion mode applied.
	 * 
	 * @return The normal black and white color conversion mode applied.
	 */
	public BlackWhiteMode getNormalBlackWhiteMode() {
		return normalBlackWhiteMode;
	}

	/**
	 * Sets the normal black and white color conversion mode applied.
	 * 
	 * @param normalBlackWhiteMode The normal black and white color conversion mode
	 *                             applied.
	 */
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode) {
		// NONE removes o:bwnormal from the output.
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	/**
	 * Gets the pure black and white color conversion mode applied.
	 * 
	 * @return The pure black and white color conversion mode applied.
	 */
	public BlackWhiteMode getPureBlackWhiteMode() {
		return pureBlackWhiteMode;
	}

	/**
	 * Sets the pure black and white color conversion mode applied.
	 * 
	 * @param pureBlackWhiteMode The pure black and white color conversion mode
	 *                           applied.
	 */
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode) {
		// NONE removes o:bwpure from the output.
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}

	/**
	 * Gets the color in the source image data to make totally transparent when the
	 * shape is displayed.
	 * 
	 * @return The color in the source image data to make totally
	 *         transparent when the shape is displayed.
	 */
	public String getChromaKey() {
		return chromaKey;
	}

	/**
	 * Sets the color in the source image data to make totally transparent when the
	 * shape is displayed.
	 * 
	 * @param chromaKey The color in the source image data to make totally
	 *                  transparent when the shape is displayed.
	 */
	public void setChromaKey(String chromaKey) {
		this.chromaKey = chromaKey;
	}

	/**
	 * Gets the CSS class reference of the shape.
	 * 
	 * @return The CSS class reference of the shape.
	 */
	public String getCssReference() {
		return cssReference;
	}

	/**
	 * Sets the CSS class reference of the shape.
	 * 
	 * @param cssReference The CSS class reference of the shape.
	 */
	public void setCssReference(String cssReference) {
		this.cssReference = cssReference;
	}

	/**
	 * Gets a value indicating whether or not clipping is enabled for the shape.
	 * 
	 * @return true, if clipping is enabled.
	 */
	public boolean hasEnableClipping() {
		return enableClipping;
	}

	/**
	 * Sets a value indicating whether or not clipping is enabled for the shape.
	 * 
	 * @param enableClipping A value indicating whether or not clipping is enabled
	 *                       for the shape.
	 */
	public void setEnableClipping(boolean enableClipping) {
		this.enableClipping = enableClipping;
	}

	/**
	 * Gets a value indicating whether or not text wraps around the shape as if it
	 * was a cut-out versus around the object's bounding box.
	 * 
	 * @return true, if text wraps around the shape as if it was a cut-out.
	 */
	public boolean isClipToWrap() {
		return clipToWrap;
	}

	/**
	 * Sets a value indicating whether or not text wraps around the shape as if it
	 * was a cut-out versus around the object's bounding box.
	 * 
	 * @param clipToWrap A value indicating whether or not text wraps around the
	 *                   shape as if it was a cut-out.
	 */
	public void setClipToWrap(boolean clipToWrap) {
		this.clipToWrap = clipToWrap;
	}

	/**
	 * Gets the connector type the shape represents.
	 * 
	 * @return The connector type the shape represents.
	 */
	public ConnectorType getConnectorType() {
		return connectorType;
	}

	/**
	 * Sets the connector type the shape represents.
	 * 
	 * @param connectorType The connector type the shape represents.
	 */
	public void setConnectorType(ConnectorType connectorType) {
		// NONE removes o:connectortype from the output.
		this.connectorType = connectorType;
	}

	/**
	 * Gets the shape origin in shape coordinate space.
	 * 
	 * @return The shape origin in shape coordinate space.
	 */
	public String getCoordinateSpaceOrigin() {
		return coordinateSpaceOrigin;
	}

	/**
	 * Sets the shape origin in shape coordinate space.
	 * 
	 * @param coordinateSpaceOrigin The shape origin in shape coordinate space.
	 */
	public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin) {
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}

	/**
	 * Gets the shape size in shape coordinate space.
	 * 
	 * @return The shape size in shape coordinate space.
	 */
	public String getCoordinateSpaceSize() {
		return coordinateSpaceSize;
	}

	/**
	 * Sets the shape size in shape coordinate space.
	 * 
	 * @param coordinateSpaceSize The shape size in shape coordinate space.
	 */
	public void setCoordinateSpaceSize(String coordinateSpaceSize) {
		this.coordinateSpaceSize = coordinateSpaceSize;
	}

	/**
	 * Gets the node layout the shape represents if part of a diagram.
	 * 
	 * @return The node layout the shape represents if part of a diagram.
	 */
	public int getDiagramNodeLayoutID() {
		return diagramNodeLayoutID;
	}

	/**
	 * Sets the node layout the shape represents if part of a diagram.
	 * 
	 * @param diagramNodeLayoutID The node layout the shape represents if part of a
	 *                            diagram.
	 */
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID) {
		// Pass -1 to leave o:dgmlayout out of the output. Any negative value has the same effect.
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}

	/**
	 * Gets the last node layout the shape represents if part of a diagram.
	 * 
	 * @return The last node layout the shape represents if part of a diagram.
	 */
	public int getDiagramNodeRecentLayoutID() {
		return diagramNodeRecentLayoutID;
	}

	/**
	 * Sets the last node layout the shape represents if part of a diagram.
	 * 
	 * @param diagramNodeRecentLayoutID The last node layout the shape represents if
	 *                                  part of a diagram.
	 */
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID) {
		// Pass -1 to leave o:dgmlayoutmru out of the output.
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}

	/**
	 * Gets the node identification number representing the shapes position in the
	 * diagram.
	 * 
	 * @return The node identification number representing the shapes position in
	 *         the diagram.
	 */
	public int getDiagramNodeID() {
		return diagramNodeID;
	}

	/**
	 * Sets the node identification number representing the shapes position in the
	 * diagram.
	 * 
	 * @param diagramNodeID The node identification number representing the shapes
	 *                      position in the diagram.
	 */
	public void setDiagramNodeID(int diagramNodeID) {
		// Pass -1 to leave o:dgmnodekind out of the output.
		this.diagramNodeID = diagramNodeID;
	}

	/**
	 * Gets a value indicating whether or not double-clicks on the shape cause the
	 * host application to notify the shape when the object was clicked.
	 * 
	 * @return true, if double-clicks on the shape cause the host application to
	 *         notify the shape.
	 */
	public boolean hasEnableDoubleClickNotification() {
		return enableDoubleClickNotification;
	}

	/**
	 * Sets a value indicating whether or not double-clicks on the shape cause the
	 * host application to notify the shape when the object was clicked.
	 * 
	 * @param enableDoubleClickNotification A value indicating whether or not
	 *                                      double-clicks on the shape cause the
	 *                                      host application to notify the shape.
	 */
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification) {
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}

	/**
	 * Gets the color to use to fill the shape, if enabled.
	 * 
	 * @return The color to use to fill the shape.
	 */
	public String getFillColor() {
		return fillColor;
	}

	/**
	 * Sets the color to use to fill the shape, if enabled.
	 * 
	 * @param fillColor The color to use to fill the shape.
	 */
	public void setFillColor(String fillColor) {
		// null removes fillcolor from the output. The text is not checked to be a color.
		this.fillColor = fillColor;
	}

	/**
	 * Gets a value indicating whether or not the shape displays its fill.
	 * 
	 * @return true, if shape is displaying its fill; otherwise false.
	 */
	public boolean isFilled() {
		return isFilled;
	}

	/**
	 * Sets a value indicating whether or not the shape displays its fill.
	 * 
	 * @param isFilled A value indicating whether or not the shape displays its
	 *                 fill.
	 */
	public void setFilled(boolean isFilled) {
		// Only false is written, as filled="f". True is the default and produces no attribute.
		this.isFilled = isFilled;
	}

	/**
	 * Gets a value indicating whether or not dashes are drawn around inset pen
	 * lines equally. If false, then dashes are only around the inset pen
	 * perimeter.
	 * 
	 * @return the forceDash
	 */
	public boolean isForceDash() {
		return forceDash;
	}

	/**
	 * Sets a value indicating whether or not dashes are drawn around inset pen
	 * lines equally. If false, then dashes are only around the inset pen
	 * perimeter.
	 * 
	 * @param forceDash A value indicating whether or not dashes are drawn around
	 *                  inset pen lines equally. If false, then dashes are only
	 *                  around the inset pen perimeter.
	 */
	public void setForceDash(boolean forceDash) {
		this.forceDash = forceDash;
	}

	/**
	 * Gets a value indicating whether or not the shape is displayed as a
	 * horizontal rule.
	 * 
	 * @return the isHorizontalRule
	 */
	public boolean isHorizontalRule() {
		return isHorizontalRule;
	}

	/**
	 * Sets a value indicating whether or not the shape is displayed as a horizontal
	 * rule.
	 * 
	 * @param isHorizontalRule A value indicating whether or not the shape is
	 *                         displayed as a horizontal rule.
	 */
	public void setHorizontalRule(boolean isHorizontalRule) {
		this.isHorizontalRule = isHorizontalRule;
	}

	/**
	 * Gets the horizontal alignment of the shape when displayed as a horizontal
	 * rule.
	 * 
	 * @return The horizontal alignment of the shape when displayed as a horizontal
	 *         rule.
	 */
	public HorizontalAlignmentType getHorizontalRuleAlignment() {
		return horizontalRuleAlignment;
	}

	/**
	 * Sets the horizontal alignment of the shape when displayed as a horizontal
	 * rule.
	 * 
	 * @param horizontalRuleAlignment The horizontal alignment of the shape when
	 *                                displayed as a horizontal rule.
	 */
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment) {
		// NONE removes o:hralign from the output.
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}

	/**
	 * Gets the hyperlink target associated with the shape.
	 * 
	 * @return The hyperlink target associated with the shape.
	 */
	public String getHyperlinkTarget() {
		return hyperlinkTarget;
	}

	/**
	 * Sets the hyperlink target associated with the shape.
	 * 
	 * @param hyperlinkTarget The hyperlink target associated with the shape.
	 */
	public void setHyperlinkTarget(String hyperlinkTarget) {
		this.hyperlinkTarget = hyperlinkTarget;
	}

	/**
	 * Gets a value indicating whether or not the shape is rendered solid when the
	 * shape is shaded.
	 * 
	 * @return true, if the shape is rendered solid when the shape is shaded.
	 */
	public boolean hasEnableHorizontalRule3DShading() {
		return enableHorizontalRule3DShading;
	}

	/**
	 * Sets a value indicating whether or not the shape is rendered solid when the
	 * shape is shaded.
	 * 
	 * @param enableHorizontalRule3DShading A value indicating whether or not the
	 *                                      shape is rendered solid when the shape
	 *                                      is shaded.
	 */
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading) {
		// Written as o:hrnoshade="t" when true, and omitted when false.
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}

	/**
	 * Gets the percentage of screen width the shape should be rendered as of the
	 * total screen width when this shape is displayed as a horizontal rule.
	 * 
	 * @return The percentage of screen width the shape should be rendered as of the
	 *         total screen width when displayed as a horizontal rule.
	 */
	public double getHorizontalRuleLengthPercentage() {
		return horizontalRuleLengthPercentage;
	}

	/**
	 * Sets the percentage of screen width the shape should be rendered as of the
	 * total screen width when this shape is displayed as a horizontal rule.
	 * 
	 * @param horizontalRuleLengthPercentage The percentage of screen width the
	 *                                       shape should be rendered as of the
	 *                                       total screen width when displayed as a
	 *                                       horizontal rule.
	 */
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage) {
		// Pass -1 to leave o:hrpct out. For example, 75 is written as o:hrpct with 75 formatted by
		// Util.formatNumber.
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}

	/**
	 * Gets a value indicating whether or not a shape displays using standard
	 * horizontal rule logic.
	 * 
	 * @return true, if shape displays using standard horizontal rule logic.
	 */
	public boolean hasEnableHorizontalRuleStandardDisplay() {
		return enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Sets a value indicating whether or not a shape displays using standard
	 * horizontal rule logic.
	 * 
	 * @param enableHorizontalRuleStandardDisplay A value indicating whether or not
	 *                                            a shape displays using standard
	 *                                            horizontal rule logic.
	 */
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay) {
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Gets the shape identification string for the shape.
	 * 
	 * @return The shape identification string for the shape.
	 */
	public String getID() {
		return id;
	}

	/**
	 * Sets the shape identification string for the shape.
	 * 
	 * @param id The shape identification string for the shape.
	 */
	public void setID(String id) {
		// null removes the id attribute from output. No check for uniqueness is made here.
		this.id = id;
	}

	/**
	 * Gets the alignment of text within the shape.
	 * 
	 * @return The alignment of text within the shape.
	 */
	public InsetMode getTextInsetMode() {
		return textInsetMode;
	}

	/**
	 * Sets the alignment of text within the shape.
	 * 
	 * @param textInsetMode The alignment of text within the shape.
	 */
	public void setTextInsetMode(InsetMode textInsetMode) {
		// NONE removes o:insetmode from the output.
		this.textInsetMode = textInsetMode;
	}

	/**
	 * Gets a value indicating whether or not the border is located within or
	 * outside the shape's edge path.
	 * 
	 * @return true, if border is located within or outside the shape's edge path;
	 *         otherwise false.
	 */
	public boolean isInsetBorderFromPath() {
		return insetBorderFromPath;
	}

	/**
	 * Sets a value indicating whether or not the border is located within or
	 * outside the shape's edge path.
	 * 
	 * @param insetBorderFromPath A value indicating whether or not the border is
	 *                            located within or outside the shape's edge path.
	 */
	public void setInsetBorderFromPath(boolean insetBorderFromPath) {
		this.insetBorderFromPath = insetBorderFromPath;
	}

	/**
	 * Gets a value indicating whether or not the object was created from an
	 * embedded OLE object.
	 * 
	 * @return true, if object was created from an embedded OLE object.
	 */
	public boolean isEmbeddedObject() {
		return isEmbeddedObject;
	}

	/**
	 * Sets a value indicating whether or not the object was created from an
	 * embedded OLE object.
	 * 
	 * @param isEmbeddedObject A value indicating whether or not the object was
	 *                         created from an embedded OLE object.
	 */
	public void setEmbeddedObject(boolean isEmbeddedObject) {
		this.isEmbeddedObject = isEmbeddedObject;
	}

	/**
	 * Gets a value indicating whether or not the object embedded OLE object is
	 * displayed as an icon.
	 * 
	 * @return true, if embedded OLE object is displayed as an icon.
	 */
	public boolean isDisplayEmbeddedObjectAsIcon() {
		return displayEmbeddedObjectAsIcon;
	}

	/**
	 * Sets a value indicating whether or not the object embedded OLE object is
	 * displayed as an icon.
	 * 
	 * @param displayEmbeddedObjectAsIcon A value indicating whether or not the
	 *                                    object embedded OLE object is displayed
	 *                                    as an icon.
	 */
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon) {
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}

	/**
	 * Gets a value indicating whether or not the sizing handles are hidden of a
	 * selected shape.
	 * 
	 * @return true, if sizing handles are hidden of a selected shape.
	 */
	public boolean isHideShapeHandle() {
		return hideShapeHandle;
	}

	/**
	 * Sets a value indicating whether or not the sizing handles are hidden of a
	 * selected shape.
	 * 
	 * @param hideShapeHandle A value indicating whether or not the sizing handles
	 *                        are hidden of a selected shape.
	 */
	public void setHideShapeHandle(boolean hideShapeHandle) {
		this.hideShapeHandle = hideShapeHandle;
	}

	/**
	 * Gets the level of translucency for the fill color.
	 * 
	 * @return The level of translucency for the fill color.
	 */
	public String getOpacity() {
		return opacity;
	}

	/**
	 * Sets the level of translucency for the fill color.
	 * 
	 * @param opacity The level of translucency for the fill color.
	 */
	public void setOpacity(String opacity) {
		// The value is kept as text and written back unchanged apart from escaping. null omits it.
		this.opacity = opacity;
	}

	/**
	 * Gets a value indicating whether or not relative resizing is preferred for
	 * the shape.
	 * 
	 * @return true, if relative resizing is preferred.
	 */
	public boolean isPreferRelativeResize() {
		return preferRelativeResize;
	}

	/**
	 * Sets a value indicating whether or not relative resizing is preferred for
	 * the shape.
	 * 
	 * @param preferRelativeResize A value indicating whether or not relative
	 *                             resizing is preferred for the shape.
	 */
	public void setPreferRelativeResize(boolean preferRelativeResize) {
		this.preferRelativeResize = preferRelativeResize;
	}

	/**
	 * Gets a value indicating whether or not the shape is printed when the file is
	 * printed.
	 * 
	 * @return true, if the shape is printed when the file is printed.
	 */
	public boolean isPrint() {
		return print;
	}

	/**
	 * Sets a value indicating whether or not the shape is printed when the file is
	 * printed.
	 * 
	 * @param print A value indicating whether or not the shape is printed when the
	 *              file is printed.
	 */
	public void setPrint(boolean print) {
		// Only true is written, as print="t". False produces no attribute.
		this.print = print;
	}

	/**
	 * Gets the shape group identification number.
	 * 
	 * @return The shape group identification number.
	 */
	public int getRegroupID() {
		return regroupID;
	}

	/**
	 * Sets the shape group identification number.
	 * 
	 * @param regroupID The shape group identification number.
	 */
	public void setRegroupID(int regroupID) {
		// Pass -1 to leave o:regroupid out of the output.
		this.regroupID = regroupID;
	}

	/**
	 * Gets the alphanumeric identification string for the shape type represented by
	 * the shape.
	 * 
	 * @return The alphanumeric identification string for the shape type represented
	 *         by the shape.
	 */
	public String getOptionalStringID() {
		return optionalStringID;
	}

	/**
	 * Sets the alphanumeric identification string for the shape type represented by
	 * the shape.
	 * 
	 * @param optionalStringID The alphanumeric identification string for the shape
	 *                         type represented by the shape.
	 */
	public void setOptionalStringID(String optionalStringID) {
		// null removes o:spid from the output.
		this.optionalStringID = optionalStringID;
	}

	/**
	 * Gets the numerical identification number for the shape type represented by
	 * the shape.
	 * 
	 * @return The numerical identification number for the shape type represented by
	 *         the shape.
	 */
	public double getOptionalNumberID() {
		return optionalNumberID;
	}

	/**
	 * Sets the numerical identification number for the shape type represented by
	 * the shape.
	 * 
	 * @param optionalNumberID The numerical identification number for the shape
	 *                         type represented by the shape.
	 */
	public void setOptionalNumberID(double optionalNumberID) {
		// Pass -1 to leave o:spt out of the output.
		this.optionalNumberID = optionalNumberID;
	}

	/**
	 * Gets the color to use to stroke or outline the shape.
	 * 
	 * @return The color to use to stroke or outline the shape.
	 */
	public String getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Sets the color to use to stroke or outline the shape.
	 * 
	 * @param strokeColor The color to use to stroke or outline the shape.
	 */
	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * Gets a value indicating whether or not the shape should be stroked when
	 * displayed.
	 * 
	 * @return true, if shape should be stroked when displayed.
	 */
	public boolean isStroked() {
		return isStroked;
	}

	/**
	 * Sets a value indicating whether or not the shape should be stroked when
	 * displayed.
	 * 
	 * @param isStroked A value indicating whether or not the shape should be
	 *                  stroked when displayed.
	 */
	public void setStroked(boolean isStroked) {
		// Only false is written, as stroked="f". True is the default and produces no attribute.
		this.isStroked = isStroked;
	}

	/**
	 * Gets the shape's stroke or outline weight.
	 * 
	 * @return The shape's stroke or outline weight.
	 */
	public String getStrokeWeight() {
		return strokeWeight;
	}

	/**
	 * Sets the shape's stroke or outline weight.
	 * 
	 * @param strokeWeight The shape's stroke or outline weight.
	 */
	public void setStrokeWeight(String strokeWeight) {
		// The value is kept as text, so units stay as given. null omits the attribute.
		this.strokeWeight = strokeWeight;
	}

	/**
	 * Gets the style the object should display.
	 * 
	 * @return The style the object should display.
	 */
	public ShapeStyle getStyle() {
		return style;
	}

	/**
	 * Sets the style the object should display.
	 * 
	 * @param style The style the object should display.
	 */
	public void setStyle(ShapeStyle style) {
		// null, or a style that renders empty, removes the style attribute from toString output.
		this.style = style;
	}

	/**
	 * Gets the target (form-relative URL) of a page, document, etc., to launch
	 * when the object is clicked.
	 * 
	 * @return The target (form-relative URL) of a page, document, etc., to launch
	 *         when the object is clicked.
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Sets the target (form-relative URL) of a page, document, etc., to launch when
	 * the object is clicked.
	 * 
	 * @param target The target (form-relative URL) of a page, document, etc., to
	 *               launch when the object is clicked.
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Gets the title to assign to the shape.
	 * 
	 * @return The title to assign to the shape.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title to assign to the shape.
	 * 
	 * @param title The title to assign to the shape.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets a value indicating whether or not the shape exists within the associated
	 * document's master slide and is simply displayed on the current slide.
	 * 
	 * @return true, if shape exists within the associated document's master slide.
	 */
	public boolean existsInMasterSlide() {
		return existsInMasterSlide;
	}

	/**
	 * Sets a value indicating whether or not the shape exists within the associated
	 * document's master slide and is simply displayed on the current slide.
	 * 
	 * @param existsInMasterSlide A value indicating whether or not the shape exists
	 *                            within the associated document's master slide.
	 */
	public void setExistsInMasterSlide(boolean existsInMasterSlide) {
		this.existsInMasterSlide = existsInMasterSlide;
	}

	/**
	 * Gets a value indicating whether or not the scripting anchor for this shape is
	 * hidden.
	 * 
	 * @return true, if scripting anchor for this shape is hidden.
	 */
	public boolean isHideScriptAnchor() {
		return hideScriptAnchor;
	}

	/**
	 * Sets a value indicating whether or not the scripting anchor for this shape is
	 * hidden.
	 * 
	 * @param hideScriptAnchor A value indicating whether or not the scripting
	 *                         anchor for this shape is hidden.
	 */
	public void setHideScriptAnchor(boolean hideScriptAnchor) {
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	 * Gets a list of point pairs that determine the vertices of the smallest
	 * polygon that contains everything in the shape plus anything contained in
	 * grouped shapes.
	 *
	 * @return The list of point pairs that determine the vertices of the smallest
	 *         polygon that contains everything in the shape plus anything contained
	 *         in grouped shapes.
	 */
	public String getBoundingPolygon() {
		return boundingPolygon;
	}

	/**
	 * Sets a list of point pairs that determine the vertices of the smallest
	 * polygon that contains everything in the shape plus anything contained in
	 * grouped shapes.
	 * 
	 * @param boundingPolygon The list of point pairs that determine the vertices of
	 *                        the smallest polygon that contains everything in the
	 *                        shape plus anything contained in grouped shapes.
	 */
	public void setBoundingPolygon(String boundingPolygon) {
		// null removes the wrapcoords attribute from the output. The text is not checked here for
		// point pairs.
		this.boundingPolygon = boundingPolygon;
	}

	/**
	 * Gets the list of shape adjustment parameters.
	 * 
	 * @return The list of shape adjustment parameters.
	 */
	public String getAdjustmentParameters() {
		return adjustmentParameters;
	}

	/**
	 * Sets the list of shape adjustment parameters.
	 * 
	 * @param adjustmentParameters The list of shape adjustment parameters.
	 */
	public void setAdjustmentParameters(String adjustmentParameters) {
		// null removes the adj attribute from the output.
		this.adjustmentParameters = adjustmentParameters;
	}

	/**
	 * Gets the list of child elements of the shape.
	 * 
	 * @return The list of child elements of the shape.
	 */
	public List<IShapeElement> getContent() {
		// Returns the live list. Adding or removing entries changes what toString writes and what
		// clone copies.
		return content;
	}
}

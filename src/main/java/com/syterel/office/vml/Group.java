/*
 * Reads one VML group element from a StAX-style reader into fields and an ordered list of child
 * objects, and writes it back out as markup. The reader constructor hands off to parse. parse
 * first copies the start tag's attributes, converting flags, enums and numbers only when an
 * attribute is present and non-empty. It then walks the following events, building one child
 * object per recognised start element, until the group's own end tag. Fields nobody set keep
 * sentinels (null strings, NONE enums, -1 numbers, true for filled and stroked), and toString
 * checks those same sentinels to decide which attributes to write. clone rebuilds a copy field by
 * field, and getContentElements flattens the child tree.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Because Group is itself an IGroupElement, a parsed nested group goes into the same content list
 * as shapes, fills and other children, so groups can nest to any depth.
 */
public class Group implements IVmlElement, IGroupElement{

	/**
	 * Plain boolean flags start false and are written by toString only when true, as "t".
	 */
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
	 * NONE marks "attribute absent"; toString skips any of the three modes still equal to NONE.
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
	 * The three diagram ids use -1 for "not set"; toString writes an id only when it is greater
	 * than -1, so a parsed negative value is read but not written back.
	 */
	private int diagramNodeLayoutID = -1; 
	private int diagramNodeRecentLayoutID = -1; 
	private int diagramNodeID = -1;
	private boolean enableDoubleClickNotification; 
	private String fillColor; 
	/**
	 * Starts true, unlike the other flags, and toString writes filled="f" only when it is false,
	 * so a group that never saw the attribute produces no filled attribute.
	 */
	private boolean isFilled = true; 
	private boolean forceDash; 
	private boolean isHorizontalRule; 
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE; 
	private String hyperlinkTarget; 
	private boolean enableHorizontalRule3DShading;
	/**
	 * -1 means "not set"; any value above -1, including 0, is written as o:hrpct through
	 * Util.formatNumber.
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
	/**
	 * Parsed with Double.parseDouble from o:spt and written with Util.formatVmlNumber, a different
	 * formatter from the one used for hrpct; -1 means "not set".
	 */
	private double optionalNumberID = -1; 
	private String strokeColor; 
	/**
	 * Same default-true rule as isFilled: only false is written, as stroked="f".
	 */
	private boolean isStroked = true; 
	private String strokeWeight;
	/**
	 * Stays null when the style attribute is missing or empty; otherwise holds the ShapeStyle
	 * built from the raw attribute text.
	 */
	private ShapeStyle style;
	private String target;
	private String title; 
	private boolean existsInMasterSlide;
	private boolean hideScriptAnchor;
	private String boundingPolygon;
	
	/**
	 * Children in document order; toString writes them in this order, and getContentElements and
	 * clone walk it.
	 */
	private List<IGroupElement> content = new ArrayList<IGroupElement>();

	
	/**
	 * Leaves every field at its declared default; clone starts from this constructor and then
	 * copies values in.
	 */
	public Group()
	{
		
	}
	
	/**
	 * The reader must already be on the group's start element, because parse reads attributes from
	 * the current event before moving on. On return the reader rests on the matching group end
	 * tag.
	 */
	public Group(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader)  throws XMLStreamException
	{
		// Name matched by the end-of-group test in the loop below; only an end element with this
		// local name in the vml namespace stops the walk.
		String localName = "group";
		
		// All attribute reads must come before the first next() call, since they read from
		// whatever event is current. Unqualified attributes are requested with a null namespace,
		// office-specific ones with the office namespace URI.
		alternateText = reader.get().getAttributeValue(null, "alt");
		
		// String attributes are stored exactly as read, so an empty attribute is kept as "" rather
		// than null, and toString writes it back as an empty value.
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
		
		// Attributes that need conversion are first fetched as raw strings; each is converted
		// below only if it is non-null and non-empty.
		String allowInCellString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");
		String allowOverlapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String graphicalBulletString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String enableButtonPressBehaviorString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");		
		String blackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String normalBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String enableClippingString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String clipToWrapString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String connectorTypeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String diagramNodeLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String diagramNodeRecentLayoutIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		String diagramNodeIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String enableDoubleClickNotificationString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		String filledString = reader.get().getAttributeValue(null, "filled");
		String forceDashString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String horizontalRuleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String horizontalRuleAlignmentString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		String enableHorizontalRule3DShadingString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		String horizontalRuleLengthPercentageString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String enableHorizontalRuleStandardDisplayString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		String textInsetModeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		String insetBorderFromPathString = reader.get().getAttributeValue(null, "insetpen");
		String isEmbeddedObjectString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String displayEmbeddedObjectAsIconString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		String hideShapeHandleString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");
		String preferRelativeResizeString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");
		String printString = reader.get().getAttributeValue(null, "print");
		String regroupIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		String optionalNumberIDString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		String strokedString = reader.get().getAttributeValue(null, "stroked");
		String existsInMasterSlideString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String hideScriptAnchorString = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");
		String styleString = reader.get().getAttributeValue(null, "style");
		
		// A missing or empty value leaves the field at its default; for example o:allowincell=""
		// keeps allowInCell false rather than passing "" to the parser.
		if (allowInCellString != null && allowInCellString.length() > 0)
		{
			allowInCell = VmlEnumUtil.parseTrueFalse(allowInCellString);
		}
		
		if (allowOverlapString != null && allowOverlapString.length() > 0)
		{
			allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlapString);	
		}
		
		if (graphicalBulletString != null && graphicalBulletString.length() > 0)
		{
			isGraphicalBullet = VmlEnumUtil.parseTrueFalse(graphicalBulletString);
		}
		
		if (enableButtonPressBehaviorString != null && enableButtonPressBehaviorString.length() > 0)
		{
			enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehaviorString);
		}
		
		// The three black-and-white modes are read from three separate attributes (bwmode,
		// bwnormal, bwpure) and converted by the same VmlEnumUtil method.
		if (blackWhiteModeString != null && blackWhiteModeString.length() > 0)
		{
			blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeString);
		}
		
		if (normalBlackWhiteModeString != null && normalBlackWhiteModeString.length() > 0)
		{
			normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeString);
		}
		
		if (pureBlackWhiteModeString != null && pureBlackWhiteModeString.length() > 0)
		{
			pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeString);
		}
		
		if (enableClippingString != null && enableClippingString.length() > 0)
		{
			enableClipping = VmlEnumUtil.parseTrueFalse(enableClippingString);
		}
		
		if (clipToWrapString != null && clipToWrapString.length() > 0)
		{
			clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrapString);
		}
		
		if (connectorTypeString != null && connectorTypeString.length() > 0)
		{
			connectorType = VmlEnumUtil.parseConnectorType(connectorTypeString);
		}
		
		// Integer.parseInt throws NumberFormatException for text that is not a whole number, for
		// example "2.0". The exception leaves parse and the constructor, so the group is never
		// built.
		if (diagramNodeLayoutIDString != null && diagramNodeLayoutIDString.length() > 0)
		{
			diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutIDString);
		}
		
		if (diagramNodeRecentLayoutIDString != null && diagramNodeRecentLayoutIDString.length() > 0)
		{
			diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutIDString);
		}
		
		if (diagramNodeIDString != null && diagramNodeIDString.length() > 0)
		{
			diagramNodeID = Integer.parseInt(diagramNodeIDString);
		}
		
		if (enableDoubleClickNotificationString != null && enableDoubleClickNotificationString.length() > 0)
		{
			enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotificationString);
		}
		
		// Only a present, non-empty filled value can change isFilled away from its true default.
		if (filledString != null && filledString.length() > 0)
		{
			isFilled = VmlEnumUtil.parseTrueFalse(filledString);
		}
		
		if (forceDashString != null && forceDashString.length() > 0)
		{
			forceDash = VmlEnumUtil.parseTrueFalse(forceDashString);
		}
		
		if (horizontalRuleString != null && horizontalRuleString.length() > 0)
		{
			isHorizontalRule = VmlEnumUtil.parseTrueFalse(horizontalRuleString);
		}
		
		if (horizontalRuleAlignmentString != null && horizontalRuleAlignmentString.length() > 0)
		{
			horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignmentString);
		}
		
		if (enableHorizontalRule3DShadingString != null && enableHorizontalRule3DShadingString.length() > 0)
		{
			enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShadingString);
		}
		
		// Double.parseDouble accepts "50" as 50.0 but throws NumberFormatException on text such as
		// "50%", which aborts the whole parse.
		if (horizontalRuleLengthPercentageString != null && horizontalRuleLengthPercentageString.length() > 0)
		{
			horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentageString);
		}
		
		if (enableHorizontalRuleStandardDisplayString != null && enableHorizontalRuleStandardDisplayString.length() > 0)
		{
			enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplayString);
		}
		
		if (textInsetModeString != null && textInsetModeString.length() > 0)
		{
			// The inset mode comes from o:insetmode; insetpen, unqualified, is parsed separately
			// below as a plain flag.
			textInsetMode = VmlEnumUtil.parseInsetMode(textInsetModeString);
		}
		
		if (insetBorderFromPathString != null && insetBorderFromPathString.length() > 0)
		{
			insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPathString);		
		}
		
		if (isEmbeddedObjectString != null && isEmbeddedObjectString.length() > 0)
		{
			isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObjectString);
		}
		
		if (displayEmbeddedObjectAsIconString != null && displayEmbeddedObjectAsIconString.length() > 0)
		{
			displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIconString);
		}
		
		if (hideShapeHandleString != null && hideShapeHandleString.length() > 0)
		{
			hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandleString);
		}
		
		if (preferRelativeResizeString != null && preferRelativeResizeString.length() > 0)
		{
			preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResizeString);
		}
		
		if (printString != null && printString.length() > 0)
		{
			print = VmlEnumUtil.parseTrueFalse(printString);
		}
		
		// regroupid goes through Integer.parseInt with the same failure rule as the diagram ids,
		// while spt below is read as a double.
		if (regroupIDString != null && regroupIDString.length() > 0)
		{
			regroupID = Integer.parseInt(regroupIDString);
		}
		
		if (optionalNumberIDString != null && optionalNumberIDString.length() > 0)
		{
			optionalNumberID = Double.parseDouble(optionalNumberIDString);
		}
		
		if (strokedString != null && strokedString.length() > 0)
		{
			isStroked = VmlEnumUtil.parseTrueFalse(strokedString);
		}
		
		if (existsInMasterSlideString != null && existsInMasterSlideString.length() > 0)
		{
			existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlideString);
		}
		
		if (hideScriptAnchorString != null && hideScriptAnchorString.length() > 0)
		{
			hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchorString);
		}
		
		// The style object is created only for non-empty text, so style stays null otherwise;
		// toString and clone both check for null before using it.
		if (styleString != null && styleString.length() > 0)
		{
			style = new ShapeStyle(styleString);
		}
		
		// Reset to false at the top of every pass through the loop.
		boolean justReadNestedElement = false;
		
		// Moves the reader off the group's start tag, so the first pass looks at the first event
		// inside the group rather than at the group itself.
		reader.get().next();
		
		// Each pass looks at one event: it may build a child, then tests for the group's end tag,
		// then advances. Unknown elements are not skipped as whole subtrees, so the loop steps
		// through their inner events too.
		while(true)
		{
			justReadNestedElement = false;
						
			// Each branch needs a start element whose local name and namespace both match;
			// children come from the vml, office, excel and word namespaces. For example, a fill
			// element from any namespace but vml matches no branch.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                // The child constructor receives the shared reader and reads from its current
                // position; whatever event it leaves the reader on is what the end-tag test and
                // the shared next() below see.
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
                // Built without the reader, so no events are consumed here; the reader stays on
                // the anchorlock start tag until the shared next() at the bottom of the loop.
                AnchorLock anchorLock = new AnchorLock();
                content.add(anchorLock);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("group") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                // The nested group's own parse returns with the reader on the nested group's end
                // tag, whose local name is also "group".
                Group group = new Group(reader);
                content.add(group);
                justReadNestedElement = true;
                // Stepping past the nested end tag and jumping back to the top skips the end test
                // for this pass. Without it, the inner end tag would match the test and end the
                // outer group early, leaving later siblings unread.
                reader.get().next();
				continue;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Shape shape = new Shape(reader);
                content.add(shape);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapetype") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                ShapeTemplate shapeTemplate = new ShapeTemplate(reader);
                content.add(shapeTemplate);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("arc") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Arc arc = new Arc(reader);
                content.add(arc);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("curve") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Curve curve = new Curve(reader);
                content.add(curve);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("image") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                ImageFile image = new ImageFile(reader);
                content.add(image);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Line line = new Line(reader);
                content.add(line);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oval") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Oval oval = new Oval(reader);
                content.add(oval);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                PolyLine polyLine = new PolyLine(reader);
                content.add(polyLine);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                Rectangle rectangle = new Rectangle(reader);
                content.add(rectangle);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("roundrect") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
                RoundedRectangle roundedRectangle = new RoundedRectangle(reader);
                content.add(roundedRectangle);
			}
			
			// Breaking here leaves the reader on the group's own end tag, which is the position
			// the caller gets back after the constructor returns.
			if(!justReadNestedElement && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
			    break;
			}
			
			// Shared advance for every pass that neither broke out nor took the nested-group path.
			reader.get().next();
		}
	}
	
	/**
	 * Returns the live list, not a copy, so additions or removals by the caller change what
	 * toString writes and what clone copies.
	 */
	public List<IGroupElement> getContent()
	{
		return content;
	}

	/**
	 * Builds a new flat list in depth-first pre-order: each child, then everything that child
	 * reports. For example, a shape S holding a fill F, followed by a line L, gives [S, F, L],
	 * assuming S reports [F]. A nested group adds its own already flattened children right after
	 * itself.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		
		// The loop variable is typed IContentElement, so every IGroupElement in content is also an
		// IContentElement.
		for (IContentElement element : content)
		{
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}
		
		return contentElements;
	}

	/**
	 * Strings and enum values are shared with the original, which cannot leak changes because
	 * strings are immutable and enum constants are singletons. The content list and the style get
	 * fresh objects.
	 */
	@Override
	public Group clone()
	{
		// Starts from the no-argument constructor, so any field not assigned below would keep its
		// declared default in the copy.
		Group group = new Group();

		group.allowInCell = allowInCell;
		group.allowOverlap = allowOverlap;
		group.alternateText = alternateText;
		group.blackWhiteMode = blackWhiteMode;
		group.bottomBorderColor = bottomBorderColor;
		group.boundingPolygon = boundingPolygon;
		group.chromaKey = chromaKey;
		group.clipToWrap = clipToWrap;
		group.connectorType = connectorType;
		
		// Each child is copied through its own clone into the copy's separate list, so adding to
		// or removing from one group's list does not affect the other's.
		for (IGroupElement obj : content)
		{
			group.content.add(obj.clone());
		}		

		group.coordinateSpaceOrigin = coordinateSpaceOrigin;
		group.coordinateSpaceSize = coordinateSpaceSize;
		group.cssReference = cssReference;
		group.diagramNodeID = diagramNodeID;
		group.diagramNodeLayoutID = diagramNodeLayoutID;
		group.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
		group.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
		group.enableButtonPressBehavior = enableButtonPressBehavior;
		group.enableClipping = enableClipping;
		group.enableDoubleClickNotification = enableDoubleClickNotification;
		group.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
		group.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
		group.existsInMasterSlide = existsInMasterSlide;
		group.fillColor = fillColor;
		group.forceDash = forceDash;
		group.hideScriptAnchor = hideScriptAnchor;
		group.hideShapeHandle = hideShapeHandle;
		group.horizontalRuleAlignment = horizontalRuleAlignment;
		group.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
		group.hyperlinkTarget = hyperlinkTarget;
		group.id = id;
		group.insetBorderFromPath = insetBorderFromPath;
		group.isEmbeddedObject = isEmbeddedObject;
		group.isFilled = isFilled;
		group.isGraphicalBullet = isGraphicalBullet;
		group.isHorizontalRule = isHorizontalRule;
		group.isStroked = isStroked;
		group.leftBorderColor = leftBorderColor;
		group.normalBlackWhiteMode = normalBlackWhiteMode;
		group.opacity = opacity;
		group.optionalNumberID = optionalNumberID;
		group.optionalStringID = optionalStringID;
		group.graphicsData = graphicsData;
		group.preferRelativeResize = preferRelativeResize;
		group.print = print;
		group.pureBlackWhiteMode = pureBlackWhiteMode;
		group.regroupID = regroupID;
		group.rightBorderColor = rightBorderColor;
		group.strokeColor = strokeColor;
		group.strokeWeight = strokeWeight;
		
		// A null style stays null in the copy; otherwise the copy gets its own ShapeStyle through
		// style.clone.
		if (style != null)
		{
			group.style = style.clone();
		}
		
		group.target = target;
		group.textInsetMode = textInsetMode;
		group.title = title;
		group.topBorderColor = topBorderColor;
		
		return group;
	}
	
	/**
	 * Writes a v:group element with attributes in a fixed order, not the order they were read. For
	 * example, id="g1" and coordsize="100,100" come out as coordsize="100,100" id="g1". Prefixes
	 * v: and o: are written as-is and no namespace is declared, so the markup is well-formed only
	 * where an outer document binds both prefixes.
	 */
	@Override
	public String toString()
	{
		// Each attribute is appended with a leading space, so an empty result gives the bare tag
		// "<v:group>".
		String attributeString = "";
		
		// Stored string values go through Util.encodeEscapeCharacters before being placed in
		// quotes; a null field writes nothing.
		if (alternateText != null)
		{
			attributeString = attributeString + " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}

		if (bottomBorderColor != null)
		{
			attributeString = attributeString + " o:borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}

		if (leftBorderColor != null)
		{
			attributeString = attributeString + " o:borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}

		if (rightBorderColor != null)
		{
			attributeString = attributeString + " o:borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}

		if (topBorderColor != null)
		{
			attributeString = attributeString + " o:bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}

		if (chromaKey != null)
		{
			attributeString = attributeString + " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if (cssReference != null)
		{
			attributeString = attributeString + " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}

		if (coordinateSpaceOrigin != null)
		{
			attributeString = attributeString + " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}

		if (coordinateSpaceSize != null)
		{
			attributeString = attributeString + " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}

		if (fillColor != null)
		{
			attributeString = attributeString + " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (hyperlinkTarget != null)
		{
			attributeString = attributeString + " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}
		
		if (id != null)
		{
			attributeString = attributeString + " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (opacity != null)
		{
			attributeString = attributeString + " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if (optionalStringID != null)
		{
			attributeString = attributeString + " o:spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}

		if (graphicsData != null)
		{
			attributeString = attributeString + " o:gfxdata=\"" + Util.encodeEscapeCharacters(graphicsData) + "\"";
		}

		if (strokeColor != null)
		{
			attributeString = attributeString + " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}

		if (strokeWeight != null)
		{
			attributeString = attributeString + " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}

		// The style is written only when its string form is non-empty, and that string is inserted
		// as ShapeStyle.toString returns it, without the escaping step used for the other strings.
		if (style != null && style.toString().length() > 0)
		{
			attributeString = attributeString + " style=\"" + style.toString() + "\"";
		}

		if (target != null)
		{
			attributeString = attributeString + " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}

		if (title != null)
		{
			attributeString = attributeString + " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (boundingPolygon != null)
		{
			attributeString = attributeString + " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}

		// A false flag writes no attribute, so an input value such as o:allowincell="f" comes back
		// out with the attribute removed rather than as "f".
		if (allowInCell)
		{
			attributeString = attributeString + " o:allowincell=\"t\"";
		}

		if (allowOverlap)
		{
			attributeString = attributeString + " o:allowoverlap=\"t\"";
		}

		if (isGraphicalBullet)
		{
			attributeString = attributeString + " o:bullet=\"t\"";
		}

		if (enableButtonPressBehavior)
		{
			attributeString = attributeString + " o:button=\"t\"";
		}

		// The enum is turned back into attribute text by the VmlEnumUtil overload that takes the
		// enum, the reverse of the string overload used in parse.
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributeString = attributeString + " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}

		if (normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributeString = attributeString + " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if (pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributeString = attributeString + " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if (enableClipping)
		{
			attributeString = attributeString + " o:clip=\"t\"";
		}

		if (clipToWrap)
		{
			attributeString = attributeString + " o:cliptowrap=\"t\"";
		}

		if (connectorType != ConnectorType.NONE)
		{
			attributeString = attributeString + " o:connectortype=\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
		}

		// Uses the same -1 sentinel as the field default, so setting an id to -1 through its
		// setter removes the attribute from the output.
		if (diagramNodeLayoutID > -1)
		{
			attributeString = attributeString + " o:dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}

		if (diagramNodeRecentLayoutID > -1)
		{
			attributeString = attributeString + " o:dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}
		
		if (diagramNodeID > -1)
		{
			attributeString = attributeString + " o:dgmnodekind=\"" + diagramNodeID + "\"";
		}

		if (enableDoubleClickNotification)
		{
			attributeString = attributeString + " o:doubleclicknotify=\"t\"";
		}

		// Written only when false because true is the default, so filled="t" in the input comes
		// out as no attribute.
		if (!isFilled)
		{
			attributeString = attributeString + " filled=\"f\"";
		}

		if (forceDash)
		{
			attributeString = attributeString + " o:forcedash=\"t\"";
		}

		if (isHorizontalRule)
		{
			attributeString = attributeString + " o:hr=\"t\"";
		}

		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			attributeString = attributeString + " o:hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}

		if (enableHorizontalRule3DShading)
		{
			attributeString = attributeString + " o:hrnoshade=\"t\"";
		}

		// Tested as greater than -1, so 0 is written as o:hrpct while the default -1 is not.
		if (horizontalRuleLengthPercentage > -1)
		{
			attributeString = attributeString + " o:hrpct=\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
		}

		if (enableHorizontalRuleStandardDisplay)
		{
			attributeString = attributeString + " o:hrstd=\"t\"";
		}

		if (textInsetMode != InsetMode.NONE)
		{
			attributeString = attributeString + " o:insetmode=\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
		}

		if (insetBorderFromPath)
		{
			attributeString = attributeString + " insetpen=\"t\"";
		}

		if (isEmbeddedObject)
		{
			attributeString = attributeString + " o:ole=\"t\"";
		}

		if (displayEmbeddedObjectAsIcon)
		{
			attributeString = attributeString + " o:oleicon=\"t\"";
		}

		if (hideShapeHandle)
		{
			attributeString = attributeString + " o:oned=\"t\"";
		}

		if (preferRelativeResize)
		{
			attributeString = attributeString + " o:preferrelative=\"t\"";
		}

		if (print)
		{
			attributeString = attributeString + " print=\"t\"";
		}

		if (regroupID > -1)
		{
			attributeString = attributeString + " o:regroupid=\"" + regroupID + "\"";
		}

		// spt is a double but goes through Util.formatVmlNumber rather than the Util.formatNumber
		// used for hrpct.
		if (optionalNumberID > -1)
		{
			attributeString = attributeString + " o:spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}

		// Follows the same false-only rule as filled.
		if (!isStroked)
		{
			attributeString = attributeString + " stroked=\"f\"";
		}

		if (existsInMasterSlide)
		{
			attributeString = attributeString + " o:userdrawn=\"t\"";
		}

		if (hideScriptAnchor)
		{
			attributeString = attributeString + " o:userhidden=\"t\"";
		}
		
		// The start tag is closed before any children, so an empty content list gives "<v:group
		// ...></v:group>" rather than a self-closing tag.
		String stringValue = "<v:group" + attributeString + ">";

		// Children are written in list order, and null entries are skipped; parse never adds null,
		// so nulls can only come through the list returned by getContent.
		for (int i = 0; i < content.size(); i++)
		{
			if (content.get(i) != null)
			{
				stringValue = stringValue + content.get(i).toString();
			}
		}

		// The closing tag always uses the v: prefix to match the opening tag.
		stringValue = stringValue + "</v:group>";

		return stringValue;
	}

	/**
	 * Backed by o:allowincell; true makes toString write o:allowincell="t".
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

	/**
	 * Backed by o:button; this getter uses a has prefix where most flags here use is.
	 */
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

	/**
	 * Backed by o:clip; separate from clipToWrap, which maps to o:cliptowrap.
	 */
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

	/**
	 * A value of -1 or lower makes toString omit o:dgmlayout.
	 */
	public int getDiagramNodeLayoutID()
	{
		return diagramNodeLayoutID;
	}

	/**
	 * Any negative value hides the attribute on output; the value is not otherwise checked.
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

	/**
	 * Read from o:dgmnodekind; -1 means the attribute was missing or empty.
	 */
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
	 * Defaults to true; only false appears in the output.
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

	/**
	 * Backed by o:hrnoshade and written as "t" when true.
	 */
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
	 * Pass -1 to remove o:hrpct from the output; any value above -1 is written through
	 * Util.formatNumber.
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

	/**
	 * Backed by the unqualified id attribute; null means absent and writes nothing.
	 */
	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * NONE removes o:insetmode from the output.
	 */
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

	/**
	 * Backed by o:oned.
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

	/**
	 * Backed by the unqualified print attribute, written as print="t" only when true.
	 */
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
	 * Negative values suppress o:regroupid in toString.
	 */
	public void setRegroupID(int regroupID)
	{
		this.regroupID = regroupID;
	}

	/**
	 * Backed by o:spid, kept as text, unlike o:spt, which is parsed as a number.
	 */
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
	 * Pass -1 to drop o:spt; larger values are written through Util.formatVmlNumber.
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

	/**
	 * Defaults to true; setting false writes stroked="f".
	 */
	public boolean isStroked()
	{
		return isStroked;
	}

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

	/**
	 * Returns the stored object itself, so changes made to it show up in this group's toString
	 * output.
	 */
	public ShapeStyle getStyle()
	{
		return style;
	}

	/**
	 * A null style, or one whose toString is empty, makes toString leave out the style attribute.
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
	 * Backed by o:userdrawn.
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
	 * Backed by o:userhidden.
	 */
	public boolean isHideScriptAnchor()
	{
		return hideScriptAnchor;
	}

	public void setHideScriptAnchor(boolean hideScriptAnchor)
	{
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	 * Backed by the unqualified wrapcoords attribute, stored as raw text and not parsed into
	 * points.
	 */
	public String getBoundingPolygon()
	{
		return boundingPolygon;
	}

	/**
	 * Null removes wrapcoords from the output; any other value, including "", is escaped and
	 * written.
	 */
	public void setBoundingPolygon(String boundingPolygon)
	{
		this.boundingPolygon = boundingPolygon;
	}
}

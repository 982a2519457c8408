package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* Template for a shape that can be used in a group.
*
*/
public class ShapeTemplate implements IVmlElement, IGroupElement
{	
	/**
	 * Flags start false, and a parsed "false" value cannot be told apart from a missing attribute.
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
	 * NONE stands for "attribute not given". Parse leaves it when the attribute is missing or
	 * empty, and toString writes nothing for it.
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
	 * -1 marks an ID that was not given. toString writes these only when the value is above -1.
	 */
	private int diagramNodeLayoutID = -1; 	
	private int diagramNodeRecentLayoutID = -1; 	
	private int diagramNodeID = -1; 	
	private boolean enableDoubleClickNotification; 	
	private String fillColor; 	
	/**
	 * Unlike the other flags, filled and stroked default to true, and toString writes them only
	 * when false.
	 */
	private boolean isFilled = true; 	
	private boolean forceDash; 	
	private boolean isHorizontalRule; 	
	private HorizontalAlignmentType horizontalRuleAlignment = HorizontalAlignmentType.NONE; 	
	private String hyperlinkTarget; 	
	private boolean enableHorizontalRule3DShading; 	
	/**
	 * Stays -1 until hrpct is parsed or set. Parsing "50" gives 50.0.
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
	 * Kept as the raw attribute string, with no numeric parsing.
	 */
	private String opacity; 
	
	private boolean preferRelativeResize; 	
	private boolean print; 	
	private int regroupID = -1; 	
	private String optionalStringID; 	
	/**
	 * Read from o:spt as a double, with -1 meaning not given.
	 */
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
	private String adjustmentParameters; 	
	private String edgePath;
	
	/**
	 * Holds the recognized child elements in document order, and toString writes them back in that
	 * order.
	 */
	private List<IShapeElement> content = new ArrayList<IShapeElement>();
	/**
	 * Never set by parse; only setComplex assigns it. It stays null for a template read from XML
	 * unless set afterwards.
	 */
	private Complex complex;
		
	/**
	 * Creates an empty template with every field at its declared default and an empty content
	 * list.
	 */
	public ShapeTemplate()
	{		
	}	
	
	/**
	 * Reads one v:shapetype element. The reader must be on its start tag and is left on its
	 * closing tag.
	 */
	public ShapeTemplate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Fills the fields from the attributes of the current start element. It then collects
	 * recognized child elements into content in document order. It stops with the reader left on
	 * the closing v:shapetype event, because the break comes before next().
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Local name of the closing tag that ends the child loop. It counts only together with the
		// VML namespace URI.
		String stag = "shapetype";
		
		// All attributes are read before the loop because attribute access applies only while the
		// current event is the start tag. Once the loop calls next(), the shapetype start tag is
		// no longer current. This is why the constructor needs the reader positioned on that start
		// tag.
		edgePath = reader.get().getAttributeValue(null, "path");
		adjustmentParameters = reader.get().getAttributeValue(null, "adj");
		alternateText = reader.get().getAttributeValue(null, "alt");
		// Office-namespace attributes are looked up by full namespace URI. toString writes them
		// back with the o: prefix.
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
		
		String allowInCell = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowincell");		
		String allowOverlap = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "allowoverlap");
		String isGraphicalBullet = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bullet");
		String enableButtonPressBehavior = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "button");
		String blackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode");
		String normalBlackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String enableClipping = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "clip");
		String clipToWrap = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "cliptowrap");
		String connectorType = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "connectortype");
		String diagramNodeLayoutID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayout");
		String diagramNodeRecentLayoutID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmlayoutmru");
		String diagramNodeID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "dgmnodekind");
		String enableDoubleClickNotification = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "doubleclicknotify");
		String isFilled = reader.get().getAttributeValue(null, "filled");
		String forceDash = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "forcedash");
		String isHorizontalRule = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hr");
		String horizontalRuleAlignment = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hralign");
		String enableHorizontalRule3DShading = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrnoshade");
		String horizontalRuleLengthPercentage = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrpct");
		String enableHorizontalRuleStandardDisplay = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "hrstd");
		String textInsetMode = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "insetmode");
		// A null namespace in the StAX getAttributeValue means the namespace is not checked, so
		// the local name matches under any prefix. This holds for insetpen, filled, stroked, print
		// and the other null-namespace lookups.
		String insetBorderFromPath = reader.get().getAttributeValue(null, "insetpen");
		String isEmbeddedObject = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "ole");
		String displayEmbeddedObjectAsIcon = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleicon");
		String hideShapeHandle = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oned");	
		String preferRelativeResize = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "preferrelative");		
		String print = reader.get().getAttributeValue(null, "print");
		String regroupID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "regroupid");
		String optionalNumberID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "spt");
		String isStroked = reader.get().getAttributeValue(null, "stroked");
		String existsInMasterSlide = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userdrawn");
		String hideScriptAnchor = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "userhidden");		 		 	 	 
	 
		// Held as a string until the flags are handled, then turned into a ShapeStyle below.
		String style = reader.get().getAttributeValue(null, "style"); 
		
		// A null attribute and an empty attribute are both skipped, which leaves the field at its
		// declared default. Every typed attribute below follows this pattern.
		if (allowInCell != null && allowInCell.length() > 0)
		{
			this.allowInCell = VmlEnumUtil.parseTrueFalse(allowInCell);
		}
		
		if (allowOverlap != null && allowOverlap.length() > 0)
		{
			this.allowOverlap = VmlEnumUtil.parseTrueFalse(allowOverlap);
		}
		
		if (isGraphicalBullet != null && isGraphicalBullet.length() > 0)
		{
			this.isGraphicalBullet = VmlEnumUtil.parseTrueFalse(isGraphicalBullet);
		}
		
		if (enableButtonPressBehavior != null && enableButtonPressBehavior.length() > 0)
		{
			this.enableButtonPressBehavior = VmlEnumUtil.parseTrueFalse(enableButtonPressBehavior);
		}
		
		if (blackWhiteMode != null && blackWhiteMode.length() > 0)
		{
			this.blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode);
		}
		
		if (normalBlackWhiteMode != null && normalBlackWhiteMode.length() > 0)
		{
			this.normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode);
		}
		
		if (pureBlackWhiteMode != null && pureBlackWhiteMode.length() > 0)
		{
			this.pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode);
		}
		
		if (enableClipping != null && enableClipping.length() > 0)
		{
			this.enableClipping = VmlEnumUtil.parseTrueFalse(enableClipping);
		}
		
		if (clipToWrap != null && clipToWrap.length() > 0)
		{
			this.clipToWrap = VmlEnumUtil.parseTrueFalse(clipToWrap);
		}
		
		if (connectorType != null && connectorType.length() > 0)
		{
			this.connectorType = VmlEnumUtil.parseConnectorType(connectorType);
		}
		
		if (diagramNodeLayoutID != null && diagramNodeLayoutID.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException for values such as "2.5" or "abc". It
			// is unchecked and not caught, so it escapes the constructor alongside
			// XMLStreamException. The same applies to the other integer and double attributes
			// below.
			this.diagramNodeLayoutID = Integer.parseInt(diagramNodeLayoutID);
		}
		
		if (diagramNodeRecentLayoutID != null && diagramNodeRecentLayoutID.length() > 0)
		{
			this.diagramNodeRecentLayoutID = Integer.parseInt(diagramNodeRecentLayoutID);
		}
		
		if (diagramNodeID != null && diagramNodeID.length() > 0)
		{
			this.diagramNodeID = Integer.parseInt(diagramNodeID);
		}
		
		if (enableDoubleClickNotification != null && enableDoubleClickNotification.length() > 0)
		{
			this.enableDoubleClickNotification = VmlEnumUtil.parseTrueFalse(enableDoubleClickNotification);
		}
		
		if (isFilled != null && isFilled.length() > 0)
		{
			// A value parsed as false is the only way this flag leaves its true default.
			this.isFilled = VmlEnumUtil.parseTrueFalse(isFilled);
		}
		
		if (forceDash != null && forceDash.length() > 0)
		{
			this.forceDash = VmlEnumUtil.parseTrueFalse(forceDash);
		}
		
		if (isHorizontalRule != null && isHorizontalRule.length() > 0)
		{
			this.isHorizontalRule = VmlEnumUtil.parseTrueFalse(isHorizontalRule);
		}
		
		if (horizontalRuleAlignment != null && horizontalRuleAlignment.length() > 0)
		{
			this.horizontalRuleAlignment = VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment);
		}
		
		if (enableHorizontalRule3DShading != null && enableHorizontalRule3DShading.length() > 0)
		{
			this.enableHorizontalRule3DShading = VmlEnumUtil.parseTrueFalse(enableHorizontalRule3DShading);
		}
		
		if (horizontalRuleLengthPercentage != null && horizontalRuleLengthPercentage.length() > 0)
		{
			// Double.parseDouble accepts forms such as "50" or "50.5". A malformed value throws
			// NumberFormatException out of the constructor.
			this.horizontalRuleLengthPercentage = Double.parseDouble(horizontalRuleLengthPercentage);
		}
		
		if (enableHorizontalRuleStandardDisplay != null && enableHorizontalRuleStandardDisplay.length() > 0)
		{
			this.enableHorizontalRuleStandardDisplay = VmlEnumUtil.parseTrueFalse(enableHorizontalRuleStandardDisplay);
		}
		
		if (textInsetMode != null && textInsetMode.length() > 0)
		{
			this.textInsetMode = VmlEnumUtil.parseInsetMode(textInsetMode);
		}
		
		if (insetBorderFromPath != null && insetBorderFromPath.length() > 0)
		{
			this.insetBorderFromPath = VmlEnumUtil.parseTrueFalse(insetBorderFromPath);
		}
		
		if (isEmbeddedObject != null && isEmbeddedObject.length() > 0)
		{
			this.isEmbeddedObject = VmlEnumUtil.parseTrueFalse(isEmbeddedObject);
		}
		
		if (displayEmbeddedObjectAsIcon != null && displayEmbeddedObjectAsIcon.length() > 0)
		{
			this.displayEmbeddedObjectAsIcon = VmlEnumUtil.parseTrueFalse(displayEmbeddedObjectAsIcon);
		}
		
		if (hideShapeHandle != null && hideShapeHandle.length() > 0)
		{
			this.hideShapeHandle = VmlEnumUtil.parseTrueFalse(hideShapeHandle);
		}
		
		if (preferRelativeResize != null && preferRelativeResize.length() > 0)
		{
			this.preferRelativeResize = VmlEnumUtil.parseTrueFalse(preferRelativeResize);
		}
		
		if (print != null && print.length() > 0)
		{
			this.print = VmlEnumUtil.parseTrueFalse(print);
		}
		
		if (regroupID != null && regroupID.length() > 0)
		{
			this.regroupID = Integer.parseInt(regroupID);
		}
		
		if (optionalNumberID != null && optionalNumberID.length() > 0)
		{
			// Kept as a double even though it is an identifier. "75" parses to 75.0.
			this.optionalNumberID = Double.parseDouble(optionalNumberID);
		}
		
		if (isStroked != null && isStroked.length() > 0)
		{
			this.isStroked = VmlEnumUtil.parseTrueFalse(isStroked);
		}
		
		if (existsInMasterSlide != null && existsInMasterSlide.length() > 0)
		{
			this.existsInMasterSlide = VmlEnumUtil.parseTrueFalse(existsInMasterSlide);
		}
		
		if (hideScriptAnchor != null && hideScriptAnchor.length() > 0)
		{
			this.hideScriptAnchor = VmlEnumUtil.parseTrueFalse(hideScriptAnchor);
		}
		 
		if (style != null && style.length() > 0)
		{
			// The raw style string is handed to ShapeStyle. style stays null when the attribute is
			// absent or empty.
			this.style = new ShapeStyle(style);
		} 
		
		// Scans every event up to the closing tag, not only direct children. A recognized element
		// nested inside an unrecognized one is still collected, and unrecognized elements are
		// passed over one event at a time. The break on the closing v:shapetype tag is the only
		// exit.
		while (true)
		{			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				// Each child constructor receives the shared reader. Where it leaves the reader
				// decides which event the end test and next() below work on.
				Fill item = new Fill(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				FormulaSet item = new FormulaSet(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				HandleSet item = new HandleSet(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				ShapePath item = new ShapePath(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Stroke item = new Stroke(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Shadow item = new Shadow(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextBox item = new TextBox(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				TextPath item = new TextPath(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				Image item = new Image(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Skew item = new Skew(reader);
				content.add(item);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Extrusion item = new Extrusion(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Callout item = new Callout(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ClientData") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				ClientData item = new ClientData(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{			
				Lock item = new Lock(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("wrap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				Wrap item = new Wrap(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bordertop") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				TopBorder item = new TopBorder(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderbottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				BottomBorder item = new BottomBorder(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderright") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				RightBorder item = new RightBorder(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderleft") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				LeftBorder item = new LeftBorder(reader);
				content.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchorlock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{			
				// AnchorLock takes no reader and consumes nothing. The loop goes on to scan this
				// element's own events, including its end tag.
				AnchorLock item = new AnchorLock();
				content.add(item);
			}
		 	 
			// The end test runs on the same current event after dispatch and before next(). A
			// child parser that leaves the reader on its own end tag is stepped past by the next()
			// below. The first closing shapetype event in the VML namespace ends parsing, at
			// whatever depth it appears.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(stag) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}	
				
			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// Flattens depth-first, with each direct child followed at once by its own descendants.
		// For content [Fill, TextBox] where TextBox reports [p1, p2], the result is [Fill, Fill's
		// elements, TextBox, p1, p2]. complex is not included. A new list is built on every call.
		List<IContentElement> mainList = new ArrayList<IContentElement>();
		
		for (IContentElement item : content)
		{
			mainList.add(item);
			mainList.addAll(item.getContentElements());
		}

		return mainList;
	}
	
	@Override
    public ShapeTemplate clone()
    {
		// content, style and complex are deep-copied. Strings, enums and primitives are assigned
		// directly. A field added to the class must also be added here, or the copy keeps that
		// field's declared default.
		ShapeTemplate copy						= new ShapeTemplate();  
		copy.allowInCell 						= this.allowInCell; 	
		copy.allowOverlap 						= this.allowOverlap; 	
		copy.alternateText 						= this.alternateText; 	
		copy.blackWhiteMode 					= this.blackWhiteMode; 	
		copy.bottomBorderColor					= this.bottomBorderColor;
		copy.boundingPolygon					= this.boundingPolygon;
		copy.chromaKey							= this.chromaKey;
		copy.clipToWrap							= this.clipToWrap;
		copy.connectorType 						= this.connectorType; 	
		
		// Each item is cloned into the copy's own list, so adding or removing items on either
		// template does not affect the other.
		for (IShapeElement item : this.content)
		{
			copy.content.add(item.clone());
		}
		
		copy.coordinateSpaceOrigin				= this.coordinateSpaceOrigin;
		copy.coordinateSpaceSize				= this.coordinateSpaceSize;
		copy.cssReference						= this.cssReference;
		copy.diagramNodeID						= this.diagramNodeID;
		copy.diagramNodeLayoutID				= this.diagramNodeLayoutID;
		copy.diagramNodeRecentLayoutID			= this.diagramNodeRecentLayoutID;
		copy.displayEmbeddedObjectAsIcon		= this.displayEmbeddedObjectAsIcon;
		copy.enableButtonPressBehavior			= this.enableButtonPressBehavior;
		copy.enableClipping						= this.enableClipping; 	
		copy.enableDoubleClickNotification		= this.enableDoubleClickNotification;		
		copy.enableHorizontalRule3DShading		= this.enableHorizontalRule3DShading;
		copy.enableHorizontalRuleStandardDisplay= this.enableHorizontalRuleStandardDisplay;	
		copy.existsInMasterSlide				= this.existsInMasterSlide;	  			
		copy.fillColor							= this.fillColor;
		copy.forceDash							= this.forceDash;	
		copy.hideScriptAnchor					= this.hideScriptAnchor; 	
		copy.hideShapeHandle					= this.hideShapeHandle; 	
		copy.horizontalRuleAlignment			= this.horizontalRuleAlignment; 	
		copy.horizontalRuleLengthPercentage		= this.horizontalRuleLengthPercentage;
		copy.hyperlinkTarget					= this.hyperlinkTarget; 	
		copy.id									= this.id; 	
		copy.insetBorderFromPath				= this.insetBorderFromPath; 	
		copy.isEmbeddedObject					= this.isEmbeddedObject; 	
		copy.isFilled							= this.isFilled; 	
		copy.isGraphicalBullet					= this.isGraphicalBullet; 	
		copy.isHorizontalRule					= this.isHorizontalRule; 	
		copy.isStroked							= this.isStroked; 	
		copy.leftBorderColor					= this.leftBorderColor;
		copy.normalBlackWhiteMode				= this.normalBlackWhiteMode; 	
		copy.opacity							= this.opacity;
		copy.optionalNumberID					= this.optionalNumberID;
		copy.optionalStringID					= this.optionalStringID;
		copy.preferRelativeResize				= this.preferRelativeResize;
		copy.print								= this.print;
		copy.pureBlackWhiteMode 				= this.pureBlackWhiteMode; 	
		copy.regroupID							= this.regroupID;
		copy.rightBorderColor					= this.rightBorderColor;
		copy.strokeColor						= this.strokeColor;
		copy.strokeWeight						= this.strokeWeight;
		
		// A null style stays null in the copy rather than being cloned.
		if (this.style != null)
		{
			copy.style								= this.style.clone();
		}
		
		copy.target								= this.target;
		copy.textInsetMode 						= this.textInsetMode; 	
		copy.title								= this.title;
		copy.topBorderColor						= this.topBorderColor;
 
		copy.adjustmentParameters				= this.adjustmentParameters;
		copy.edgePath							= this.edgePath;
		
		// complex is cloned only when present, so the copy does not share it with this template.
		if (this.complex != null)
		{
			copy.complex = this.complex.clone();
		}
        
        return copy;
    }
            
	@Override
	public String toString()
	{
		// Attributes are emitted in a fixed order that differs from the parse order. Only values
		// that differ from the defaults are written. A parsed false flag, a NONE enum or a -1
		// number therefore round-trips to an absent attribute.
		String attributesText = "";
		
		if (alternateText != null)
		{
			// Free-text attribute values pass through Util.encodeEscapeCharacters before they are
			// placed inside the quotes.
			attributesText += " alt=\"" + Util.encodeEscapeCharacters(alternateText) + "\"";
		}
		
		if (bottomBorderColor != null)
		{
			attributesText += " o:" + "borderbottomcolor=\"" + Util.encodeEscapeCharacters(bottomBorderColor) + "\"";
		}
		
		if (leftBorderColor != null)
		{
			attributesText += " o:" + "borderleftcolor=\"" + Util.encodeEscapeCharacters(leftBorderColor) + "\"";
		}
		
		if (rightBorderColor != null)
		{
			attributesText += " o:" + "borderrightcolor=\"" + Util.encodeEscapeCharacters(rightBorderColor) + "\"";
		}
		
		if (topBorderColor != null)
		{
			attributesText += " o:" + "bordertopcolor=\"" + Util.encodeEscapeCharacters(topBorderColor) + "\"";
		}
		
		if (chromaKey != null)
		{
			attributesText += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}
		
		if (cssReference != null)
		{
			attributesText += " class=\"" + Util.encodeEscapeCharacters(cssReference) + "\"";
		}
		
		if (coordinateSpaceOrigin != null)
		{
			attributesText += " coordorigin=\"" + Util.encodeEscapeCharacters(coordinateSpaceOrigin) + "\"";
		}
		
		if (coordinateSpaceSize != null)
		{
			attributesText += " coordsize=\"" + Util.encodeEscapeCharacters(coordinateSpaceSize) + "\"";
		}		
		
		if (fillColor != null)
		{
			attributesText += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}
		
		if (hyperlinkTarget != null)
		{
			attributesText += " href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
		}	
		
		if (id != null)
		{
			attributesText += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (opacity != null)
		{
			attributesText += " opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}
		
		if (optionalStringID != null)
		{
			attributesText += " o:" + "spid=\"" + Util.encodeEscapeCharacters(optionalStringID) + "\"";
		}		

		if (strokeColor != null)
		{
			attributesText += " strokecolor=\"" + Util.encodeEscapeCharacters(strokeColor) + "\"";
		}
		
		if (strokeWeight != null)
		{
			attributesText += " strokeweight=\"" + Util.encodeEscapeCharacters(strokeWeight) + "\"";
		}
		
		// Uses the style's own toString output and omits the attribute when that output is empty.
		// A style object that renders nothing therefore leaves no style="" behind.
		if (style != null && style.toString().length() > 0)
		{
			attributesText += " style=\"" + style.toString() + "\"";
		}
		
		if (target != null)
		{
			attributesText += " target=\"" + Util.encodeEscapeCharacters(target) + "\"";
		}	 
		
		if (title != null)
		{
			attributesText += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		
		if (boundingPolygon != null)
		{
			attributesText += " wrapcoords=\"" + Util.encodeEscapeCharacters(boundingPolygon) + "\"";
		}			
		
		// Flags are written only when true, always as "t". A false flag produces no attribute at
		// all.
		if (allowInCell == true)
		{
			attributesText += " " + "o:" + "allowincell=\"t\"";
		}
		
		if (allowOverlap == true)
		{
			attributesText += " "+  "o:" + "allowoverlap=\"t\"";
		}
		
		if (isGraphicalBullet == true)
		{
			attributesText += " " + "o:" +"bullet=\"t\"";
		}
		
		if (enableButtonPressBehavior == true)
		{
			attributesText += " " + "o:" + "button=\"t\"";
		}
		
		// NONE stands for an absent attribute. Any other mode is turned back into its attribute
		// text by VmlEnumUtil.
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributesText += " "+  "o:" + "bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		if (normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributesText += " "+  "o:" + "bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}
		
		if (pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributesText += " "+  "o:" + "bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}
		
		if (enableClipping == true)
		{
			attributesText += " " + "o:" +"clip=\"t\"";
		}
		
		if (clipToWrap == true)
		{
			attributesText += " " + "o:" + "cliptowrap=\"t\"";
		}	 
		
		if (connectorType != ConnectorType.NONE)
		{
			attributesText += " " + "o:" + "connectortype=\"" + VmlEnumUtil.parseConnectorType(connectorType) + "\"";
		}
		
		// -1 marks an unset ID, and any value of 0 or more is written. For example, 0 produces
		// o:dgmlayout="0".
		if (diagramNodeLayoutID > -1)
		{
			attributesText += " " + "o:" + "dgmlayout=\"" + diagramNodeLayoutID + "\"";
		}
		
		if (diagramNodeRecentLayoutID > -1)
		{
			attributesText += " " + "o:" + "dgmlayoutmru=\"" + diagramNodeRecentLayoutID + "\"";
		}
		
		if (diagramNodeID > -1)
		{
			attributesText += " " + "o:" + "dgmnodekind=\"" + diagramNodeID + "\"";
		}
		
		if (enableDoubleClickNotification == true)
		{
			attributesText += " " + "o:" + "doubleclicknotify=\"t\"";
		}		 	 	
		
		if (forceDash == true)
		{
			attributesText += " " + "o:" + "forcedash=\"t\"";
		}			
		
		if (isHorizontalRule == true)
		{
			attributesText += " " + "o:" + "hr=\"t\"";
		}
		
		if (horizontalRuleAlignment != HorizontalAlignmentType.NONE)
		{
			attributesText += " " + "o:" + "hralign=\"" + VmlEnumUtil.parseHorizontalAlignmentType(horizontalRuleAlignment) + "\"";
		}
		
		if (enableHorizontalRule3DShading == true)
		{
			attributesText += " " + "o:" + "hrnoshade=\"t\"";
		}
		
		// Uses the same -1 sentinel as the integer IDs, compared as a double and formatted through
		// Util.formatNumber.
		if (horizontalRuleLengthPercentage > -1)
		{
			attributesText += " " + "o:" + "hrpct=\"" + Util.formatNumber(horizontalRuleLengthPercentage) + "\"";
		}
		
		if (enableHorizontalRuleStandardDisplay == true)
		{
			attributesText += " " + "o:" + "hrstd=\"t\"";
		}		 
		
		if (textInsetMode != InsetMode.NONE)
		{
			attributesText += " "+  "o:" + "insetmode=\"" + VmlEnumUtil.parseInsetMode(textInsetMode) + "\"";
		}
		
		if (insetBorderFromPath == true)
		{
			attributesText += " " + "insetpen=\"t\"";
		}
		
		if (isEmbeddedObject == true)
		{
			attributesText += " " + "o:" + "ole=\"t\"";
		}
		
		if (displayEmbeddedObjectAsIcon == true)
		{
			attributesText += " " + "o:" + "oleicon=\"t\"";
		}
		
		if (hideShapeHandle == true)
		{
			attributesText += " " + "o:" + "oned=\"t\"";
		}
		 
		if (preferRelativeResize == true)
		{
			attributesText += " " + "o:" + "preferrelative=\"t\"";
		}			
		
		if (print == true)
		{
			attributesText += " print=\"t\""; 
		}
		
		if (regroupID > -1)
		{
			attributesText += " " + "o:" + "regroupid=\"" + regroupID + "\"";
		}		
		
		// spt uses the -1 sentinel too, but it is written through Util.formatVmlNumber rather than
		// formatNumber.
		if (optionalNumberID > -1)
		{
			attributesText += " " + "o:" + "spt=\"" + Util.formatVmlNumber(optionalNumberID) + "\"";
		}			
		
		if (existsInMasterSlide == true)
		{
			attributesText += " " + "o:" + "userdrawn=\"t\""; 
		}			
		
		if (hideScriptAnchor == true)
		{
			attributesText += " " + "o:" + "userhidden=\"t\""; 
		}			
		
		if (adjustmentParameters != null)
		{
			attributesText += " adj=\"" + Util.encodeEscapeCharacters(adjustmentParameters) + "\""; 
		}
		
		if (edgePath != null)
		{
			attributesText += " path=\"" + Util.encodeEscapeCharacters(edgePath) + "\"";
		}		
		
		// filled and stroked default to true, so the rule is reversed here: only false is written,
		// as "f".
		if (isFilled != true)
		{
			attributesText += " filled=\"f\"";
		}
		
		if (isStroked != true)
		{
			attributesText += " stroked=\"f\"";
		}		
		
		// The v: and o: prefixes are written without namespace declarations, so the enclosing
		// document has to bind them.
		String value = "<v:shapetype" + attributesText + ">";
		
		for (int i = 0; i < content.size(); i++)
		{
			// Null entries in content, which callers can add through getContent, are skipped.
			if (content.get(i) != null)
			{
				value += content.get(i).toString();
			}
		}
		
		// complex is written after all content children, just before the closing tag.
		if (complex != null)
		{
			value += complex.toString();
		}		 		
		
		value += "</v:shapetype>";
		
		return value;
	}
	
	/**
	 * Gets the path formulas for a shape template.
	 *
	 * @return the path formulas for a shape template.
	 */
	public String getEdgePath()
	{
		return edgePath;
	}

	/**
	 * Sets the path formulas for a shape template.
	 *
	 * @param edgePath the path formulas for a shape template 
	 */
	public void setEdgePath(String edgePath)
	{
		// Written back as the path attribute, escaped like the other free-text values.
		this.edgePath = edgePath;
	}
	
	/**
	 * Gets the path adjustment values for a shape template
	 *
	 * @return the path adjustment values for a shape template
	 */
	public String getAdjustmentParameters()
	{
		return adjustmentParameters;
	}

	/**
	 * Sets the path adjustment values for a shape template
	 *
	 * @param adjustmentParameters the path adjustment values for a shape template
	 */
	public void setAdjustmentParameters(String adjustmentParameters)
	{
		// Written back as the adj attribute.
		this.adjustmentParameters = adjustmentParameters;
	}
	
	/**
	 * Gets the value that specifies the display of a shapetype element relative to the cell's text in a Worksheet.
	 *
	 * @return true if displayed relative to the cell's text.
	 */
	public boolean isAllowInCell()
	{
		return allowInCell;
	}

	/**
	 * Sets the value that specifies the display of a shapetype element relative to the cell's text in a Worksheet.
	 *
	 * @param allowInCell the value that specifies the display of a shapetype element relative to the cell's text in a Worksheet.
	 */
	public void setAllowInCell(boolean allowInCell)
	{
		this.allowInCell = allowInCell;
	}
	
	/**
	 * Gets the value that specifies whether an imported textbox object will overlap artwork when it is imported into Word.
	 *
	 * @return true if overlap the artwork in Word.
	 */
	public boolean isAllowOverlap()
	{
		return allowOverlap;
	}

	/**
	 * Sets the value that specifies whether an imported textbox object will overlap artwork when it is imported into Word.
	 *
	 * @param allowOverlap true if overlap the artwork in Word.
	 */
	public void setAllowOverlap(boolean allowOverlap)
	{
		this.allowOverlap = allowOverlap;
	}
	
	/**
	 * Gets the alternative text for an object.
	 *
	 * @return the alternative text for an object.
	 */
	public String getAlternateText()
	{
		return alternateText;
	}

	/**
	 * Sets the alternative text for an object.
	 *
	 * @param alternateText the alternative text for an object
	 */
	public void setAlternateText(String alternateText)
	{
		this.alternateText = alternateText;
	}
	 	 	
	/**
	 * Gets the bottom border color of the object.
	 *
	 * @return the bottom border color of the object.
	 */
	public String getBottomBorderColor()
	{
		return bottomBorderColor;
	}

	/**
	 * Sets the bottom border color of the object.
	 *
	 * @param bottomBorderColor the bottom border color of the object.
	 */
	public void setBottomBorderColor(String bottomBorderColor)
	{
		this.bottomBorderColor = bottomBorderColor;
	}
	
	/**
	 * Gets the left border color of the object.
	 *
	 * @return the left border color of the object.
	 */
	public String getLeftBorderColor()
	{
		return leftBorderColor;
	}

	/**
	 * Sets the left border color of the object.
	 *
	 * @param leftBorderColor the left border color of the object.
	 */
	public void setLeftBorderColor(String leftBorderColor)
	{
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * Gets the right border color of the object.
	 *
	 * @return the right border color of the object.
	 */
	public String getRightBorderColor()
	{
		return rightBorderColor;
	}

	/**
	 * Sets the right border color of the object.
	 *
	 * @param rightBorderColor the right border color of the object.
	 */
	public void setRightBorderColor(String rightBorderColor)
	{
		this.rightBorderColor = rightBorderColor;
	}


	/**
	 * Gets the top border color of the object.
	 *
	 * @return the top border color of the object.
	 */
	public String getTopBorderColor()
	{
		return topBorderColor;
	}
	/**
	 * Sets the top border color of the object.
	 *
	 * @param topBorderColor the top border color of the object.
	 */
	public void setTopBorderColor(String topBorderColor)
	{
		this.topBorderColor = topBorderColor;
	}

	/**
	 * Gets the value that specifies whether a shape should be treated as a graphical bullet.
	 *
	 * @return true if treated as a graphical bullet.
	 */
	public boolean isGraphicalBullet()
	{
		return isGraphicalBullet;
	}

	/**
	 * Sets the value that specifies whether a shape should be treated as a graphical bullet.
	 *
	 * @param isGraphicalBullet true if treated as a graphical bullet.
	 */
	public void setGraphicalBullet(boolean isGraphicalBullet)
	{
		this.isGraphicalBullet = isGraphicalBullet;
	}
	
	/**
	* Gets the value that specifies the button press behavior for a button object.
	*
	* @return true if contains the button press behavior for a button object.
	*/
	public boolean hasEnableButtonPressBehavior()
	{
		return enableButtonPressBehavior;
	}

	/**
	* Sets the value that specifies the button press behavior for a button object.
	*
	* @param enableButtonPressBehavior the value that specifies the button press behavior for a button object
	*/
	public void setEnableButtonPressBehavior(boolean enableButtonPressBehavior)
	{
		this.enableButtonPressBehavior = enableButtonPressBehavior;
	}
	
	/**
	 * Gets the default black-and-white mode for the shape.
	 *
	 * @return the default black-and-white mode for the shape.
	 */
	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	/**
	 * Sets the default black-and-white mode for the shape.
	 *
	 * @param blackWhiteMode the default black-and-white mode for the shape.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		// Passing NONE removes o:bwmode from the output.
		this.blackWhiteMode = blackWhiteMode;
	}
	
	/**
	 * Gets the custom black-and-white mode to be used when the shape is in normal view.
	 *
	 * @return the custom black-and-white mode to be used when the shape is in normal view.
	 */
	public BlackWhiteMode getNormalBlackWhiteMode()
	{
		return normalBlackWhiteMode;
	}

	/**
	 * Sets the custom black-and-white mode to be used when the shape is in normal view.
	 *
	 * @param normalBlackWhiteMode the custom black-and-white mode to be used when the shape is in normal view.
	 */
	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
	{
		// Passing NONE removes o:bwnormal from the output.
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	/**
	 * Gets the custom black-and-white mode to be used when the shape is in pure view.
	 *
	 * @return the custom black-and-white mode to be used when the shape is in pure view.
	 */
	public BlackWhiteMode getPureBlackWhiteMode()
	{
		return pureBlackWhiteMode;
	}

	/**
	 * Sets the custom black-and-white mode to be used when the shape is in pure view.
	 *
	 * @param pureBlackWhiteMode the custom black-and-white mode to be used when the shape is in pure view.
	 */
	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
	{
		// Passing NONE removes o:bwpure from the output.
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}
	
	/**
	 * Gets the key color.
	 *
	 * @return the key color
	 */
	public String getChromaKey()
	{
		return chromaKey;
	}

	/**
	 * Sets the key color.
	 *
	 * @param chromaKey the key color code.
	 */
	public void setChromaKey(String chromaKey)
	{
		this.chromaKey = chromaKey;
	}

	/**
	 * Gets the cascading style sheet.
	 *
	 * @return the cascading style sheet.
	 */
	public String getCssReference()
	{
		return cssReference;
	}

	/**
	 * Sets the cascading style sheet.
	 *
	 * @param cssReference the cascading style sheet.
	 */
	public void setCssReference(String cssReference)
	{
		this.cssReference = cssReference;
	}
	
	/**
	* Gets the value that specifies whether a shape allows clipping.
	*
	* @return true if clipping of shape is allowed.
	*/
	public boolean hasEnableClipping()
	{
	return enableClipping;
	}

	/**
	* Sets the value that specifies whether a shape allows clipping.
	*
	* @param enableClipping the value that specifies whether a shape allows clipping.
	*/
	public void setEnableClipping(boolean enableClipping)
	{
		this.enableClipping = enableClipping;
	}
	
	/**
	 * Gets the value that specifies the clipping behavior of the object.
	 *
	 * @return true if has the clipping behavior of the object.
	 */
	public boolean isClipToWrap()
	{
		return clipToWrap;
	}

	/**
	 * Sets the value that specifies the clipping behavior of the object.
	 *
	 * @param clipToWrap the value that specifies the clipping behavior of the object.
	 */
	public void setClipToWrap(boolean clipToWrap)
	{
		this.clipToWrap = clipToWrap;
	}	
	
	/**
	 * Gets the connector type.
	 *
	 * @return the connector type.
	 */
	public ConnectorType getConnectorType()
	{
		return connectorType;
	}

	/**
	 * Sets the connector type.
	 *
	 * @param connectorType the connector type.
	 */
	public void setConnectorType(ConnectorType connectorType)
	{
		// Passing NONE removes o:connectortype from the output.
		this.connectorType = connectorType;
	}
	
	/**
	 * Gets the coordinate system origin for a drawing canvas.
	 *
	 * @return the coordinate system origin for a drawing canvas.
	 */
	public String getCoordinateSpaceOrigin()
	{
		return coordinateSpaceOrigin;
	}

	/**
	 * Sets the coordinate system origin for a drawing canvas.
	 *
	 * @param coordinateSpaceOrigin the coordinate system origin for a drawing canvas.
	 */
	public void setCoordinateSpaceOrigin(String coordinateSpaceOrigin)
	{
		this.coordinateSpaceOrigin = coordinateSpaceOrigin;
	}	
	
	/**
	 * Gets the size of the target coordinate system for a drawing canvas.
	 *
	 * @return size of the target coordinate system.
	 */
	public String getCoordinateSpaceSize()
	{
		return coordinateSpaceSize;
	}

	/**
	 * Sets the size of the target coordinate system for a drawing canvas.
	 *
	 * @param coordinateSpaceSize size of the target coordinate system.
	 */
	public void setCoordinateSpaceSize(String coordinateSpaceSize)
	{
		this.coordinateSpaceSize = coordinateSpaceSize;
	}
	
	/**
	 * Gets the diagram node layout ID.
	 *
	 * @return the diagram node layout ID.
	 */
	public int getDiagramNodeLayoutID()
	{
		// Returns -1 when dgmlayout was absent or empty.
		return diagramNodeLayoutID;
	}

	/**
	 * Sets the diagram node layout ID.
	 *
	 * @param diagramNodeLayoutID the diagram node layout ID.
	 */
	public void setDiagramNodeLayoutID(int diagramNodeLayoutID)
	{
		// Passing -1 or less removes o:dgmlayout from the output.
		this.diagramNodeLayoutID = diagramNodeLayoutID;
	}
	
	/**
	 * Gets the Most recently used (MRU) diagram node layout ID.
	 *
	 * @return the MRU diagram node layout ID.
	 */
	public int getDiagramNodeRecentLayoutID()
	{
		// Returns -1 when dgmlayoutmru was absent or empty.
		return diagramNodeRecentLayoutID;
	}

	/**
	 * Sets the Most recently used (MRU) diagram node layout ID
	 *
	 * @param diagramNodeRecentLayoutID the MRU diagram node layout ID
	 */
	public void setDiagramNodeRecentLayoutID(int diagramNodeRecentLayoutID)
	{
		this.diagramNodeRecentLayoutID = diagramNodeRecentLayoutID;
	}
	
	/**
	 * Gets the Diagram node ID.
	 *
	 * @return Diagram node ID.
	 */
	public int getDiagramNodeID()
	{
		// Returns -1 when dgmnodekind was absent or empty.
		return diagramNodeID;
	}	

	/**
	 * Sets the Diagram node ID.
	 *
	 * @param diagramNodeID the Diagram node ID.
	 */
	public void setDiagramNodeID(int diagramNodeID)
	{
		this.diagramNodeID = diagramNodeID;
	}	
	
	/**
	 * Gets the value that specifies if an application should set off messages when an element is double clicked.
	 *
	 * @return true if should set off messages when an element is double clicked.
	 */
	public boolean hasEnableDoubleClickNotification()
	{
		return enableDoubleClickNotification;
	}

	/**
	 * Sets the value that specifies if an application should set off messages when an element is double clicked.
	 *
	 * @param enableDoubleClickNotification the value that specifies if an application should set off messages when an element is double clicked.
	 */
	public void setEnableDoubleClickNotification(boolean enableDoubleClickNotification)
	{
		this.enableDoubleClickNotification = enableDoubleClickNotification;
	}
	
	/**
	 * Gets the fill color.
	 *
	 * @return the fill color.
	 */
	public String getFillColor()
	{
		return fillColor;
	}

	/**
	 * Sets the fill color.
	 *
	 * @param fillColor the fill color.
	 */
	public void setFillColor(String fillColor)
	{
		this.fillColor = fillColor;
	}
	
	/**
	 * Gets a value that specifies whether the fill should be applied to the rendering of the shape or path.
	 *
	 * @return true if fill should be applied to the rendering of the shape or path.
	 */
	public boolean isFilled()
	{
		return isFilled;
	}

	/**
	 * Sets a value that specifies whether the fill should be applied to the rendering of the shape or path.
	 *
	 * @param isFilled true if fill should be applied to the rendering of the shape or path.
	 */
	public void setFilled(boolean isFilled)
	{
		// Only false changes the output, by adding filled="f".
		this.isFilled = isFilled;
	}
	
	/**
	 * Gets the value that specifies whether a shape displays as a dashed line.
	 *
	 * @return true if displays as a dashed line.
	 */
	public boolean isForceDash()
	{
		return forceDash;
	}

	/**
	 * Sets the value that specifies whether a shape displays as a dashed line.
	 *
	 * @param forceDash true if displays as a dashed line.
	 */
	public void setForceDash(boolean forceDash)
	{
		this.forceDash = forceDash;
	}
	
	/**
	 * Gets a value that specifies whether a shape is horizontal rule.
	 *
	 * @return true if shape is horizontal rule.
	 */
	public boolean isHorizontalRule()
	{
		return isHorizontalRule;
	}

	/**
	 * Sets a value that specifies whether a shape is horizontal rule.
	 *
	 * @param isHorizontalRule true if shape is horizontal rule.
	 */
	public void setHorizontalRule(boolean isHorizontalRule)
	{
		this.isHorizontalRule = isHorizontalRule;
	}
	
	/**
	 * Gets the horizontal alignment type.
	 *
	 * @return the horizontal alignment type.
	 */
	public HorizontalAlignmentType getHorizontalRuleAlignment()
	{
		return horizontalRuleAlignment;
	}

	/**
	 * Sets the horizontal alignment type.
	 *
	 * @param horizontalRuleAlignment the horizontal alignment type.
	 */
	public void setHorizontalRuleAlignment(HorizontalAlignmentType horizontalRuleAlignment)
	{
		// Passing NONE removes o:hralign from the output.
		this.horizontalRuleAlignment = horizontalRuleAlignment;
	}
	
	/**
	 * Gets the target location of a hyperlink on a shape.
	 *
	 * @return the target location of a hyperlink on a shape
	 */
	public String getHyperlinkTarget()
	{
		return hyperlinkTarget;
	}

	/**
	 * Sets the target location of a hyperlink on a shape
	 *
	 * @param hyperlinkTarget the target location of a hyperlink on a shape
	 */
	public void setHyperlinkTarget(String hyperlinkTarget)
	{
		this.hyperlinkTarget = hyperlinkTarget;
	}
	
	/**
	 * Gets the value that specifies whether a horizontal rule should be displayed with a 3D shading effect.
	 *
	 * @return true if horizontal rule should be displayed with a 3D shading effect.
	 */
	public boolean hasEnableHorizontalRule3DShading()
	{
		return enableHorizontalRule3DShading;
	}

	/**
	 * Sets the value that specifies whether a horizontal rule should be displayed with a 3D shading effect.
	 *
	 * @param enableHorizontalRule3DShading the value that specifies whether a horizontal rule should be displayed with a 3D shading effect.
	 */
	public void setEnableHorizontalRule3DShading(boolean enableHorizontalRule3DShading)
	{
		this.enableHorizontalRule3DShading = enableHorizontalRule3DShading;
	}
	
	/**
	 * Gets the width of a horizontal rule in a percent of the page width.
	 *
	 * @return the width of a horizontal rule in a percent of the page width.
	 */
	public double getHorizontalRuleLengthPercentage()
	{
		// Returns -1 when hrpct was not given.
		return horizontalRuleLengthPercentage;
	}	

	/**
	 * Sets the width of a horizontal rule in a percent of the page width.
	 *
	 * @param horizontalRuleLengthPercentage the width of a horizontal rule in a percent of the page width.
	 */
	public void setHorizontalRuleLengthPercentage(double horizontalRuleLengthPercentage)
	{
		// A value of -1 or below leaves o:hrpct out of the output.
		this.horizontalRuleLengthPercentage = horizontalRuleLengthPercentage;
	}
	
	/**
	 * Gets the value that specifies whether text flow around this rule.
	 *
	 * @return true if text flows around.
	 */
	public boolean hasEnableHorizontalRuleStandardDisplay()
	{
		return enableHorizontalRuleStandardDisplay;
	}

	/**
	 * Sets the value that specifies whether text flow around this rule.
	 *
	 * @param enableHorizontalRuleStandardDisplay true text flow round this rule. 
	 */
	public void setEnableHorizontalRuleStandardDisplay(boolean enableHorizontalRuleStandardDisplay)
	{
		this.enableHorizontalRuleStandardDisplay = enableHorizontalRuleStandardDisplay;
	}
	
	/**
	 * Gets the shape ID.
	 *
	 * @return the shape ID.
	 */
	public String getID()
	{
		// Holds the plain id attribute, separate from the o:spid value in optionalStringID.
		return id;
	}

	/**
	 * Sets the shape ID.
	 *
	 * @param id the shape ID.
	 */
	public void setID(String id)
	{
		this.id = id;
	}
	
	/**
	 * Gets the mode of text insets for the object.				
	 *
	 * @return the mode of text insets for the object.
	 */
	public InsetMode getTextInsetMode()
	{
		return textInsetMode;
	}

	/**
	 * Sets the mode of text insets for the object.			
	 *
	 * @param textInsetMode the mode of text insets for the object
	 */
	public void setTextInsetMode(InsetMode textInsetMode)
	{
		// Passing NONE removes o:insetmode from the output.
		this.textInsetMode = textInsetMode;
	}	
	
	/**
	 * Gets the value that specifies whether the border should be inset from the path of the roundrect 		
	 * so that the border is drawn within the graphical bounds of the shape. 					
	 *
	 * @return true if the border should be inset from the path of the roundrect.
	 */
	public boolean isInsetBorderFromPath()
	{
		return insetBorderFromPath;
	}

	/**
	 * Sets the value that specifies whether the border should be inset from the path of the roundrect 		
	 * so that the border is drawn within the graphical bounds of the shape. 					
	 *
	 * @param insetBorderFromPath the value that specifies whether the border should be inset from the path of the roundrect.
	 */
	public void setInsetBorderFromPath(boolean insetBorderFromPath)
	{
		this.insetBorderFromPath = insetBorderFromPath;
	}
	
	/**
	 * Gets the value that specifies whether object was imported.
	 *
	 * @return true if an object was imported.
	 */
	public boolean isEmbeddedObject()
	{
		return isEmbeddedObject;
	}
	/**
	 * Sets the value that specifies whether object was imported.
	 *
	 * @param isEmbeddedObject true if an object was imported.
	 */
	public void setEmbeddedObject(boolean isEmbeddedObject)
	{
		this.isEmbeddedObject = isEmbeddedObject;
	}
	
	/**
	 * Gets the value that specifies whether the object was imported as an icon.
	 *
	 * @return true if an object was imported as an icon.
	 */
	public boolean isDisplayEmbeddedObjectAsIcon()
	{
		return displayEmbeddedObjectAsIcon;
	}

	/**
	 * Sets the value that specifies whether the object was imported as an icon.
	 *
	 * @param displayEmbeddedObjectAsIcon the value that specifies whether the object was imported as an icon
	 */
	public void setDisplayEmbeddedObjectAsIcon(boolean displayEmbeddedObjectAsIcon)
	{
		this.displayEmbeddedObjectAsIcon = displayEmbeddedObjectAsIcon;
	}
	
	/**
	 * Gets the value that specifies whether the shape handles are hidden.
	 * @return true if the shape handles are hidden.
	 */
	public boolean isHideShapeHandle()
	{
		return hideShapeHandle;
	}

	/**
	 * Sets the value that specifies whether the shape handles are hidden.
	 *
	 * @param hideShapeHandle true if hides shape handles
	 */
	public void setHideShapeHandle(boolean hideShapeHandle)
	{
		this.hideShapeHandle = hideShapeHandle;
	}
	
	/**
	 * Gets an opacity value.
	 *
	 * @return an opacity value.
	 */
	public String getOpacity()
	{
		return opacity;
	}

	/**
	 * Sets an opacity value.
	 *
	 * @param opacity an opacity value.
	 */
	public void setOpacity(String opacity)
	{
		// Stored and written as given, with no range check.
		this.opacity = opacity;
	}
	
	/**
	 * Gets a value that specifies whether resize operations are relative to shapes internal coordinate system or to page coordinates.
	 *
	 * @return true if to the shape's internal coordinate system.
	 */
	public boolean isPreferRelativeResize()
	{
		return preferRelativeResize;
	}

	/**
	 * Sets a value that specifies whether resize operations are relative to shapes internal coordinate system or to page coordinates..
	 *
	 * @param preferRelativeResize true if to the shape's internal coordinate system.
	 */
	public void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}
	
	/**
	 * Gets the value that specifies whether the shape can be printed.
	 *
	 * @return true if the shape can be printed out.
	 */
	public boolean isPrint()
	{
		return print;
	}

	/**
	 * Sets the value that specifies whether the shape can be printed.
	 *
	 * @param print true if the shape can be printed out.
	 */
	public void setPrint(boolean print)
	{
		this.print = print;
	}
	
	/**
	 * Gets the regroup ID for the object.
	 *
	 * @return the regroup ID for the object.
	 */
	public int getRegroupID()
	{
		// Returns -1 when regroupid was absent or empty.
		return regroupID;
	}

	/**
	 * Sets the regroup ID for the object.
	 *
	 * @param regroupID the regroup ID for the object.
	 */
	public void setRegroupID(int regroupID)
	{
		// Passing -1 or less removes o:regroupid from the output.
		this.regroupID = regroupID;
	}
	
	/**
	 * Gets the shape ID.
	 *
	 * @return the shape ID.
	 */
	public String getOptionalStringID()
	{
		// Holds the o:spid string, separate from the plain id attribute returned by getID.
		return optionalStringID;
	}

	/**
	 * Sets the shape ID.
	 *
	 * @param optionalStringID the shape ID.
	 */
	public void setOptionalStringID(String optionalStringID)
	{
		this.optionalStringID = optionalStringID;
	}
	
	/**
	 * Gets an optional unique numerical identifier.
	 *
	 * @return an optional unique numerical identifier.
	 */
	public double getOptionalNumberID()
	{
		// Returns -1 when spt was not given.
		return optionalNumberID;
	}

	/**
	 * Sets an optional unique numerical identifier.
	 *
	 * @param optionalNumberID an optional unique numerical identifier.
	 */
	public void setOptionalNumberID(double optionalNumberID)
	{
		// A value of -1 or below leaves o:spt out of the output.
		this.optionalNumberID = optionalNumberID;
	}
	
	/**
	 * Gets a color for a stroke.
	 *
	 * @return a color for a stroke.
	 */
	public String getStrokeColor()
	{
		return strokeColor;
	}

	/**
	 * Sets a color for a stroke.
	 *
	 * @param strokeColor a color for a stroke.
	 */
	public void setStrokeColor(String strokeColor)
	{
		this.strokeColor = strokeColor;
	}
	
	/**
	 * Gets a value that specifies whether the stroke should be applied to the rendering of the shape or path.
	 *
	 * @return true if the stroke should be applied to the rendering of the shape or path.
	 */
	public boolean isStroked()
	{
		return isStroked;
	}

	/**
	 * Sets a value that specifies whether the stroke should be applied to the rendering of the shape or path.
	 *
	 * @param isStroked true if the stroke should be applied to the rendering of the shape or path.
	 */
	public void setStroked(boolean isStroked)
	{
		// Only false changes the output, by adding stroked="f".
		this.isStroked = isStroked;
	}
	
	/**
	 * Gets the stroke weight attribute for an object.
	 *
	 * @return the stroke weight attribute for an object.
	 */
	public String getStrokeWeight()
	{
		return strokeWeight;
	}
	
	/**
	 * Sets the stroke weight attribute for an object.
	 *
	 * @param strokeWeight stroke weight attribute for an object.
	 */
	public void setStrokeWeight(String strokeWeight)
	{
		this.strokeWeight = strokeWeight;
	}
	
	/**
	 * Gets the style.
	 *
	 * @return the style.
	 */
	public ShapeStyle getStyle()
	{
		// Null when the style attribute was absent or empty and no style has been set.
		return style;
	}

	/**
	 * Sets the style.
	 *
	 * @param style the style.
	 */
	public void setStyle(ShapeStyle style)
	{
		// A style whose toString output is empty is not written.
		this.style = style;
	}
	
	/**
	 * Gets the relative or absolute URL of the frame for **href** hyperlink expansion.
	 *
	 * @return relative or absolute URL of the frame for **href** hyperlink expansion.
	 */
	public String getTarget()
	{
		return target;
	}
	
	/**
	 * Sets the relative or absolute URL of the frame for **href** hyperlink expansion.
	 *
	 * @param target the relative or absolute URL of the frame for **href** hyperlink expansion
	 */
	public void setTarget(String target)
	{
		this.target = target;
	}
	
	/**
	 * Gets a title for an object.
	 *
	 * @return a title for an object.
	 */
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Sets a title for an object.
	 *
	 * @param title a title for an object.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
		
	/**
	 * Gets a value that specifies whether a vml object was drawn by a page designer rather than drawn by a person working in the UI or the document.
	 *
	 * @return true if a vml object was drawn by a page designer rather than drawn by a person working in the UI or the document.
	 */
	public boolean existsInMasterSlide()
	{
		return existsInMasterSlide;
	}

	/**
	 * Sets a value that specifies whether a vml object was drawn by a page designer rather than drawn by a person working in the UI or the document.
	 *
	 * @param existsInMasterSlide true a vml object was drawn by a page designer rather than drawn by a person working in the UI or the document.
	 */
	public void setExistsInMasterSlide(boolean existsInMasterSlide)
	{
		this.existsInMasterSlide = existsInMasterSlide;
	}
	
	/**
	 * Gets the value that specifies the behavior of an anchor string for the object.
	 *
	 * @return true if contains the behavior of an anchor string for the object.
	 */
	public boolean isHideScriptAnchor()
	{
		return hideScriptAnchor;
	}

	/**
	 * Sets the value that specifies the behavior of an anchor string for the object.
	 *
	 * @param hideScriptAnchor the value that specifies the behavior of an anchor string for the object.
	 */
	public void setHideScriptAnchor(boolean hideScriptAnchor)
	{
		this.hideScriptAnchor = hideScriptAnchor;
	}

	/**
	 * Gets the coordinates for the wrapping polygon (one for each of the left and right sides).
	 *
	 * @return the coordinates for the wrapping polygon
	 */
	public String getBoundingPolygon()
	{
		return boundingPolygon;
	}

	/**
	 * Sets the coordinates for the wrapping polygon (one for each of the left and right sides).
	 *
	 * @param coordinates the coordinates for the wrapping polygon (one for each of the left and right sides).
	 */
	public void setBoundingPolygon(String coordinates)
	{
		// The coordinates string is stored unchanged and written back as wrapcoords.
		this.boundingPolygon = coordinates;
	}
	
	/**
	* Gets a shape template used in a complex file.
	*
	* @return a shape template used in a complex file.
	*/
	public Complex getComplex()
	{
		// Null unless setComplex was called, since parse never reads it.
		return complex;
	}

	/**
	* Sets a shape template used in a complex file.
	*
	* @param complex a shape template used in a complex file.
	*/
	public void setComplex(Complex complex)
	{
		this.complex = complex;
	}
	
	/**
	 * Returns the live list, not a copy. Changes made through it are exactly what toString, clone
	 * and getContentElements see.
	 */
	public List<IShapeElement> getContent()
	{
		return content;
	}	
}

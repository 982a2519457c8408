/*
 * Holds the table-level properties of a word-processing table and converts them between a w:tblPr
 * XML element and plain fields. The parsing constructor walks the reader's event stream in one
 * loop until the closing tblPr in the W namespace. It maps each recognized start element to a
 * field and hands nested elements (widths, shading, borders, cell margins) to their own
 * constructors, which share the same reader cursor. toString writes the fields back as a w:tblPr
 * string in a fixed order, skipping any field still at its unset marker (null, NONE, FALSE or -1),
 * so a default instance produces the empty element that isEmpty recognizes. clone gives a copy
 * whose nested objects are cloned.
 */
package com.syterel.office.word.tables;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BottomBorder;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.HorizontalInsideBorder;
import com.syterel.office.word.LeftBorder;
import com.syterel.office.word.RightBorder;
import com.syterel.office.word.Shading;
import com.syterel.office.word.TopBorder;
import com.syterel.office.word.VerticalInsideBorder;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TableProperties 
{					
	/**
	 * Three-state flag. FALSE means no bidiVisual element was seen and none is written. TRUE means
	 * the element was on or had no val. OFF means an explicit val that parseOnOff read as false,
	 * which toString writes back as val="0".
	 */
	private ExtendedBoolean rightToLeft = ExtendedBoolean.FALSE;
	/**
	 * Same three states as rightToLeft, driven by the cantSplit element.
	 */
	private ExtendedBoolean cantSplit = ExtendedBoolean.FALSE;	
	/**
	 * Border objects stay null until a matching child of tblBorders is parsed or a setter supplies
	 * one. The tblBorders wrapper is written only if at least one of the six is non-null.
	 */
	private TopBorder topBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private LeftBorder leftBorder;
	private VerticalInsideBorder verticalInsideBorder;
	private HorizontalInsideBorder horizontalInsideBorder;
	
	/**
	 * -1 marks unset. toString writes divId only when the value is zero or more, so any negative
	 * value, parsed or set, is dropped on output.
	 */
	private int divId = -1;
	/**
	 * Cell margins come from the children of tblCellMar and are written back inside one tblCellMar
	 * wrapper, which is omitted when all four are null.
	 */
	private Width cellBottomMargin;
	private Width cellTopMargin;
	private Width cellRightMargin;
	private Width cellLeftMargin;
	/**
	 * NONE marks that no jc element was read, and toString then writes no jc.
	 */
	private HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
	private Shading shading;
	/**
	 * Width, cellSpacing and indent are read from tblW, tblCellSpacing and tblInd, and each is
	 * written back under the element name it was read from.
	 */
	private Width width;
	private Width cellSpacing;
	private Width indent;
	/**
	 * Like alignment, layout and overlap use NONE as their unset value and are written only when
	 * they differ from it.
	 */
	private TableLayout layout = TableLayout.NONE;
	/**
	 * Built from tblLook, either from its val attribute, from its separate on/off attributes, or
	 * from both.
	 */
	private TableStyleConditionalFormatting tableStyleConditionalFormatting;
	private TableOverlap overlap = TableOverlap.NONE;	
	/**
	 * Replaced by a fresh object each time a tblpPr element is parsed, so only the last one in the
	 * input survives.
	 */
	private FloatingTablePositioning floatingTablePositioning;
	/**
	 * Style name and caption are stored raw; toString escapes them with
	 * Util.encodeEscapeCharacters when writing.
	 */
	private String styleName;
	private String title;
	
	/**
	 * Band sizes come from tblStyleColBandSize and tblStyleRowBandSize. As with divId, -1 marks
	 * unset and only values of zero or more are written.
	 */
	private int columnBandColumnCount = -1;
	private int rowBandRowCount = -1;
	
	/**
	 * Creates an instance with every property at its unset value, so its toString is exactly
	 * <w:tblPr></w:tblPr>.
	 */
	public TableProperties()
	{
		
	}	
	
	/**
	 * Fills the fields from the reader, starting from whatever event is current. On return, the
	 * closing tblPr element is the reader's current event, not yet passed.
	 */
	public TableProperties(InternalXMLStreamReader parser) throws XMLStreamException
	{	
		parseProperties(parser, "tblPr");	
	}
	
	/**
	 * Handles the current event, then calls next(), and repeats until the current event is the end
	 * element named elementName in the W namespace; that end event is left current for the caller.
	 * Unmatched start elements and all text or other events are passed over. Each branch checks
	 * the local name and namespace for null before comparing, so nameless events never match. A
	 * repeated element overwrites the value from its earlier occurrence.
	 */
	private void parseProperties(InternalXMLStreamReader parser, String elementName) throws XMLStreamException
	{
		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals(elementName) && parser.get().getNamespaceURI().equals(Util.W)))
		{
			if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bidiVisual") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// A missing val means the property is on, as in <w:bidiVisual/>. A present val
				// goes through parseOnOff, and a false result becomes OFF rather than FALSE, so
				// toString can write it back explicitly.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null)
				{
					if (!EnumUtil.parseOnOff(value))
					{
						rightToLeft = ExtendedBoolean.OFF;
					}
					else
					{
						rightToLeft = ExtendedBoolean.TRUE;
					}
				}
				else
				{
					rightToLeft = ExtendedBoolean.TRUE;
				}
			}		
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("cantSplit") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// Same on/off handling as bidiVisual.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null)
				{
					if (!EnumUtil.parseOnOff(value))
					{
						cantSplit = ExtendedBoolean.OFF;
					}
					else
					{
						cantSplit = ExtendedBoolean.TRUE;
					}
				}
				else
				{
					cantSplit = ExtendedBoolean.TRUE;
				}
			}			
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("divId") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// A missing or empty val leaves divId at its previous value (-1 if none was read);
				// otherwise the text goes through Util.parseInt.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					divId = Util.parseInt(value);
				}
			}			
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblStyleColBandSize") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// As with divId, a missing or empty val is ignored.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					columnBandColumnCount = Util.parseInt(value);
				}
			}			
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblStyleRowBandSize") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					rowBandRowCount = Util.parseInt(value);
				}
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("jc") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// WordEnumUtil maps the val text to the enum; toString maps it back with the
				// overload that takes the enum.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					alignment = WordEnumUtil.parseHorizontalAlignmentType(value);
				}
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblW") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// The Width constructor reads from the shared reader and is handed the element
				// name. Whatever event is current when it returns is then stepped over by the
				// next() at the bottom of this loop.
				width = new Width(parser, "tblW");
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblCellSpacing") && parser.get().getNamespaceURI().equals(Util.W))
			{
				cellSpacing = new Width(parser, "tblCellSpacing");
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblInd") && parser.get().getNamespaceURI().equals(Util.W))
			{
				indent = new Width(parser, "tblInd");
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblLook") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// A non-empty val attribute creates the formatting object from that string first.
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					tableStyleConditionalFormatting = new TableStyleConditionalFormatting(value);
				}
				
				String firstRow = parser.get().getAttributeValue(Util.W, "firstRow");
				String lastRow = parser.get().getAttributeValue(Util.W, "lastRow");
				String firstColumn = parser.get().getAttributeValue(Util.W, "firstColumn");
				String lastColumn = parser.get().getAttributeValue(Util.W, "lastColumn");
				String noHBand = parser.get().getAttributeValue(Util.W, "noHBand");
				String noVBand = parser.get().getAttributeValue(Util.W, "noVBand");
				
				// The separate attributes are applied after val, so each one present overrides
				// what val gave for that setting. Example: with val and noVBand both present, the
				// object is built from val and then setDoNotApplyColumnBanding is set from
				// noVBand. If only separate attributes exist, a default object is created to
				// receive them.
				if (firstRow != null || lastRow != null || firstColumn != null || lastColumn != null || noHBand != null || noVBand != null)
				{
					if (tableStyleConditionalFormatting == null)
					{
						tableStyleConditionalFormatting = new TableStyleConditionalFormatting();
					}
					
					if (firstRow != null)
					{
						tableStyleConditionalFormatting.setApplyFirstRow(EnumUtil.parseOnOff(firstRow));
					}

					if (lastRow != null)
					{
						tableStyleConditionalFormatting.setApplyLastRow(EnumUtil.parseOnOff(lastRow));
					}

					if (firstColumn != null)
					{
						tableStyleConditionalFormatting.setApplyFirstColumn(EnumUtil.parseOnOff(firstColumn));
					}

					if (lastColumn != null)
					{
						tableStyleConditionalFormatting.setApplyLastColumn(EnumUtil.parseOnOff(lastColumn));
					}

					if (noHBand != null)
					{
						tableStyleConditionalFormatting.setDoNotApplyRowBanding(EnumUtil.parseOnOff(noHBand));
					}

					if (noVBand != null)
					{
						tableStyleConditionalFormatting.setDoNotApplyColumnBanding(EnumUtil.parseOnOff(noVBand));
					}
				}
			}			
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblLayout") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				// Layout is read from the type attribute, not val, and written back under type as
				// well.
				if ((value = parser.get().getAttributeValue(Util.W, "type"))!= null && value.length() > 0)
				{
					layout = WordEnumUtil.parseTableLayout(value);
				}
			}				
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblOverlap") && parser.get().getNamespaceURI().equals(Util.W))
			{
				String value;
				
				if ((value = parser.get().getAttributeValue(Util.W, "val"))!= null && value.length() > 0)
				{
					overlap = WordEnumUtil.parseTableOverlap(value);
				}
			}	
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblStyle") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// Taken as-is, including an empty string. A missing attribute gives null under
				// StAX, and toString then omits tblStyle.
				styleName = parser.get().getAttributeValue(Util.W, "val");
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblCaption") && parser.get().getNamespaceURI().equals(Util.W))
			{
				title = parser.get().getAttributeValue(Util.W, "val");
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblpPr") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// All ten positioning attributes are read up front.
				String bottomFromText = parser.get().getAttributeValue(Util.W, "bottomFromText");
				String horzAnchor = parser.get().getAttributeValue(Util.W, "horzAnchor");
				String leftFromText = parser.get().getAttributeValue(Util.W, "leftFromText");
				String rightFromText = parser.get().getAttributeValue(Util.W, "rightFromText");
				String tblpX = parser.get().getAttributeValue(Util.W, "tblpX");
				String tblpXSpec = parser.get().getAttributeValue(Util.W, "tblpXSpec");
				String tblpY = parser.get().getAttributeValue(Util.W, "tblpY");
				String tblpYSpec = parser.get().getAttributeValue(Util.W, "tblpYSpec");
				String topFromText = parser.get().getAttributeValue(Util.W, "topFromText");
				String vertAnchor = parser.get().getAttributeValue(Util.W, "vertAnchor");
				
				// The object is created even when none of the attributes is present, so an empty
				// tblpPr still yields positioning output.
				floatingTablePositioning = new FloatingTablePositioning();
				
				// Each attribute is applied only when present and non-empty. Numeric ones go
				// through Util.parseInt and anchors and relative positions through WordEnumUtil;
				// unset ones keep whatever the FloatingTablePositioning constructor gave.
				if (bottomFromText != null && bottomFromText.length() > 0)
				{
					floatingTablePositioning.setBottomFromText(Util.parseInt(bottomFromText));
				}
				
				if (horzAnchor != null && horzAnchor.length() > 0)
				{
					floatingTablePositioning.setHorizontalAnchor(WordEnumUtil.parseAnchorLocation(horzAnchor));
				}
				
				if (leftFromText != null && leftFromText.length() > 0)
				{
					floatingTablePositioning.setLeftFromText(Util.parseInt(leftFromText));
				}
				
				if (rightFromText != null && rightFromText.length() > 0)
				{
					floatingTablePositioning.setRightFromText(Util.parseInt(rightFromText));
				}
				
				if (tblpX != null && tblpX.length() > 0)
				{
					floatingTablePositioning.setAbsoluteHorizontalPosition(Util.parseInt(tblpX));
				}
				
				if (tblpXSpec != null && tblpXSpec.length() > 0)
				{
					floatingTablePositioning.setRelativeHorizontalPosition(WordEnumUtil.parseHorizontalAlignmentLocation(tblpXSpec));
				}
				
				if (tblpY != null && tblpY.length() > 0)
				{
					floatingTablePositioning.setAbsoluteVerticalPosition(Util.parseInt(tblpY));
				}
				
				if (tblpYSpec != null && tblpYSpec.length() > 0)
				{
					floatingTablePositioning.setRelativeVerticalPosition(WordEnumUtil.parseVerticalAlignmentLocation(tblpYSpec));
				}
				
				if (topFromText != null && topFromText.length() > 0)
				{
					floatingTablePositioning.setTopFromText(Util.parseInt(topFromText));
				}
				
				if (vertAnchor != null && vertAnchor.length() > 0)
				{
					floatingTablePositioning.setVerticalAnchor(WordEnumUtil.parseAnchorLocation(vertAnchor));
				}
			}
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("shd") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// Shading reads its own element from the shared reader.
				shading = new Shading(parser);
			}			
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblBorders") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// Inner loop over the children of tblBorders. It starts on the tblBorders start
				// element, steps with next(), and stops with the tblBorders end element current,
				// which the outer loop's next() then passes. The names top, bottom, left and right
				// map to borders only here; the same names inside tblCellMar are handled by the
				// other inner loop.
				while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblBorders") && parser.get().getNamespaceURI().equals(Util.W)))
				{
					if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("top") && parser.get().getNamespaceURI().equals(Util.W))
					{
						topBorder = new TopBorder(parser);
					}
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bottom") && parser.get().getNamespaceURI().equals(Util.W))
					{
						bottomBorder = new BottomBorder(parser);
					}						
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("right") && parser.get().getNamespaceURI().equals(Util.W))
					{
						rightBorder = new RightBorder(parser);
					}						
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("left") && parser.get().getNamespaceURI().equals(Util.W))
					{
						leftBorder = new LeftBorder(parser);
					}
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("insideH") && parser.get().getNamespaceURI().equals(Util.W))
					{
						horizontalInsideBorder = new HorizontalInsideBorder(parser);
					}
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("insideV") && parser.get().getNamespaceURI().equals(Util.W))
					{
						verticalInsideBorder = new VerticalInsideBorder(parser);
					}
					
					// Advances inside the inner loop; without it the loop would test the same
					// event forever.
					parser.get().next();
				}
			}				
			else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblCellMar") && parser.get().getNamespaceURI().equals(Util.W))
			{
				// Same pattern as tblBorders, but the four children become Width values, each
				// handed its own element name.
				while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("tblCellMar") && parser.get().getNamespaceURI().equals(Util.W)))
				{
					if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("top") && parser.get().getNamespaceURI().equals(Util.W))
					{
						cellTopMargin = new Width(parser, "top");
					}
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("bottom") && parser.get().getNamespaceURI().equals(Util.W))
					{
						cellBottomMargin = new Width(parser, "bottom");
					}						
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("right") && parser.get().getNamespaceURI().equals(Util.W))
					{
						cellRightMargin = new Width(parser, "right");
					}						
					else if(parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals("left") && parser.get().getNamespaceURI().equals(Util.W))
					{
						cellLeftMargin = new Width(parser, "left");
					}

					parser.get().next();
				}
			}
			
			// Steps past the event just handled, and the loop condition then tests the new current
			// event.
			parser.get().next();
		}		
	}
	
	/**
	 * Starts from a default instance and copies every field. Nested objects are cloned when
	 * non-null, so the copy can be changed without touching this one; enum, int, String and
	 * ExtendedBoolean values are assigned directly. Null nested fields stay null because the
	 * default constructor leaves them null.
	 */
	@Override
	public TableProperties clone()
	{
		TableProperties properties = new TableProperties();
		
		properties.alignment = alignment;
		
		if (this.bottomBorder != null)
		{
			properties.bottomBorder = this.bottomBorder.clone();
		}
		
		properties.cantSplit = this.cantSplit;
		
		if (this.cellBottomMargin != null)
		{
			properties.cellBottomMargin = this.cellBottomMargin.clone();
		}
		
		if (this.cellLeftMargin != null)
		{
			properties.cellLeftMargin = this.cellLeftMargin.clone();
		}
		
		if (this.cellRightMargin != null)
		{
			properties.cellRightMargin = this.cellRightMargin.clone();
		}
		
		if (this.cellSpacing != null)
		{
			properties.cellSpacing = this.cellSpacing.clone();
		}		
		
		if (this.cellTopMargin != null)
		{
			properties.cellTopMargin = this.cellTopMargin.clone();
		}		
		
		properties.columnBandColumnCount = this.columnBandColumnCount;
		properties.divId = this.divId;
		
		if (this.floatingTablePositioning != null)
		{
			properties.floatingTablePositioning = this.floatingTablePositioning.clone();
		}

		if (this.horizontalInsideBorder != null)
		{
			properties.horizontalInsideBorder = this.horizontalInsideBorder.clone();
		}
		
		if (this.indent != null)
		{
			properties.indent = this.indent.clone();
		}
		
		properties.layout = this.layout;
		
		if (this.leftBorder != null)
		{
			properties.leftBorder = this.leftBorder.clone();
		}		
		
		properties.overlap = this.overlap;
		
		if (this.rightBorder != null)
		{
			properties.rightBorder = this.rightBorder.clone();
		}
		
		properties.rightToLeft = this.rightToLeft;
		properties.rowBandRowCount = this.rowBandRowCount;
		
		if (this.shading != null)
		{
			properties.shading = this.shading.clone();
		}
		
		properties.styleName = this.styleName;
		properties.title = this.title;
		
		if (this.tableStyleConditionalFormatting != null)
		{
			properties.tableStyleConditionalFormatting = this.tableStyleConditionalFormatting.clone();
		}
		
		if (this.topBorder != null)
		{
			properties.topBorder = this.topBorder.clone();
		}			
		
		if (this.verticalInsideBorder != null)
		{
			properties.verticalInsideBorder = this.verticalInsideBorder.clone();
		}		
		
		if (this.width != null)
		{
			properties.width = this.width.clone();
		}
		
		return properties;
	}
	
	@Override
	public String toString()
	{
		// Builds the markup by string concatenation in a fixed element order that does not depend
		// on parse order, writing each property only when it differs from its unset marker.
		// Example: with only rowBandRowCount 1 and divId 5 set, the result is
		// <w:tblPr><w:tblStyleRowBandSize w:val="1"/><w:divId w:val="5"/></w:tblPr>.
		String properties = "<w:tblPr>";
		
		if (styleName != null)
		{
			properties += "<w:tblStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}
		
		if (floatingTablePositioning != null)
		{
			properties += floatingTablePositioning.toString();
		}
		
		if (overlap != TableOverlap.NONE)
		{
			// The enum is turned back into text through the WordEnumUtil overload that takes a
			// TableOverlap.
			properties += "<w:tblOverlap w:val=\"" + WordEnumUtil.parseTableOverlap(overlap) + "\"/>";
		}
		
		// FALSE writes nothing and TRUE writes the bare element. Any other value, such as OFF,
		// writes val="0".
		if (rightToLeft != ExtendedBoolean.FALSE)
		{
			if (rightToLeft == ExtendedBoolean.TRUE)
			{
				properties += "<w:bidiVisual/>";
			}
			else
			{
				properties += "<w:bidiVisual w:val=\"0\"/>";
			}
		}
		
		if (rowBandRowCount >= 0)
		{
			properties += "<w:tblStyleRowBandSize w:val=\"" + rowBandRowCount + "\"/>";
		}
		
		if (columnBandColumnCount >= 0)
		{
			properties += "<w:tblStyleColBandSize w:val=\"" + columnBandColumnCount + "\"/>";
		}
		
		if (width != null)
		{
			properties += width.toXml("tblW");
		}
		
		if (alignment != HorizontalAlignmentType.NONE)
		{
			properties += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(alignment) + "\"/>";
		}
		
		if (cellSpacing != null)
		{
			properties += cellSpacing.toXml("tblCellSpacing");
		}
		
		if (indent != null)
		{
			properties += indent.toXml("tblInd");
		}
		
		// The wrapper appears only if at least one border is set. Borders are written top, left,
		// bottom, right, insideH, insideV, whatever order they were parsed in.
		if (topBorder != null || bottomBorder != null || rightBorder != null || leftBorder != null || horizontalInsideBorder != null || verticalInsideBorder != null)
		{
			properties += "<w:tblBorders>";
			
			if (topBorder != null)
			{
				properties += topBorder.toString();
			}
			
			if (leftBorder != null)
			{
				properties += leftBorder.toString();
			}
			
			if (bottomBorder != null)
			{
				properties += bottomBorder.toString();
			}
			
			if (rightBorder != null)
			{
				properties += rightBorder.toString();
			}
			
			if (horizontalInsideBorder != null)
			{
				properties += horizontalInsideBorder.toString();
			}
			
			if (verticalInsideBorder != null)
			{
				properties += verticalInsideBorder.toString();
			}
			
			properties += "</w:tblBorders>";
		}
		
		if (shading != null)
		{
			properties += shading.toString();
		}
		
		if (layout != TableLayout.NONE)
		{
			properties += "<w:tblLayout w:type=\"" + WordEnumUtil.parseTableLayout(layout) + "\"/>";
		}
		
		// Same rule for margins, written in the order top, left, bottom, right.
		if (cellBottomMargin != null || cellTopMargin != null || cellRightMargin != null || cellLeftMargin != null)
		{
			properties += "<w:tblCellMar>";
			
			if (cellTopMargin != null)
			{
				properties += cellTopMargin.toXml("top");
			}
			
			if (cellLeftMargin != null)
			{
				properties += cellLeftMargin.toXml("left");
			}			
			
			if (cellBottomMargin != null)
			{
				properties += cellBottomMargin.toXml("bottom");
			}
			
			if (cellRightMargin != null)
			{
				properties += cellRightMargin.toXml("right");
			}			
			
			properties += "</w:tblCellMar>";
		}		
		
		// Same three-way output as bidiVisual.
		if (cantSplit != ExtendedBoolean.FALSE)
		{
			if (cantSplit == ExtendedBoolean.TRUE)
			{
				properties += "<w:cantSplit/>";
			}
			else
			{
				properties += "<w:cantSplit w:val=\"0\"/>";
			}
		}
		
		if (divId >= 0)
		{
			properties += "<w:divId w:val=\"" + divId + "\"/>";
		}
				
        // The formatting object supplies its own markup through its toString.
        if (tableStyleConditionalFormatting != null)
        {
        	properties += tableStyleConditionalFormatting.toString();
        }

		if (title != null)
		{
			properties += "<w:tblCaption w:val=\"" + Util.encodeEscapeCharacters(title) + "\"/>";
		}

		properties += "</w:tblPr>";
		
		return properties;
	}

	/**
	 * Tells whether a string produced by toString holds no properties, by exact comparison with
	 * the markup of a default instance. value must not be null, and markup with other whitespace
	 * or prefixes is not recognized. Example: isEmpty(new TableProperties().toString()) is true.
	 */
	public static boolean isEmpty(String value)
	{		
		if (value.equals("<w:tblPr></w:tblPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Border accessors hand out and store the border objects themselves, without copying. Changes
	 * made through a returned object show in this instance and in later toString output, and
	 * passing null to a setter removes that border from the output.
	 */
	public TopBorder getTopBorder() 
	{
		return topBorder;
	}

	public void setTopBorder(TopBorder topBorder) 
	{
		this.topBorder = topBorder;
	}
	
	public BottomBorder getBottomBorder() 
	{
		return bottomBorder;
	}

	public void setBottomBorder(BottomBorder bottomBorder) 
	{
		this.bottomBorder = bottomBorder;
	}

	public RightBorder getRightBorder() 
	{
		return rightBorder;
	}

	public void setRightBorder(RightBorder rightBorder) 
	{
		this.rightBorder = rightBorder;
	}

	public LeftBorder getLeftBorder() 
	{
		return leftBorder;
	}

	public void setLeftBorder(LeftBorder leftBorder) 
	{
		this.leftBorder = leftBorder;
	}

	public HorizontalInsideBorder getHorizontalInsideBorder() 
	{
		return horizontalInsideBorder;
	}

	public void setHorizontalInsideBorder(HorizontalInsideBorder horizontalInsideBorder) 
	{
		this.horizontalInsideBorder = horizontalInsideBorder;
	}

	public VerticalInsideBorder getVerticalInsideBorder() 
	{
		return verticalInsideBorder;
	}

	public void setVerticalInsideBorder(VerticalInsideBorder verticalInsideBorder) 
	{
		this.verticalInsideBorder = verticalInsideBorder;
	}

	public ExtendedBoolean getRightToLeft() 
	{
		return rightToLeft;
	}

	public void setRightToLeft(ExtendedBoolean rightToLeft) 
	{
		this.rightToLeft = rightToLeft;
	}

	public ExtendedBoolean getCantSplit() 
	{
		return cantSplit;
	}

	public void setCantSplit(ExtendedBoolean cantSplit) 
	{
		this.cantSplit = cantSplit;
	}

	/**
	 * Returns -1 when no divId was read or set.
	 */
	public int getDivID() 
	{
		return divId;
	}

	/**
	 * A negative value makes toString omit divId.
	 */
	public void setDivID(int divID) 
	{
		this.divId = divID;
	}

	public int getColumnBandColumnCount() 
	{
		return columnBandColumnCount;
	}

	/**
	 * A negative value makes toString omit tblStyleColBandSize; the row band setter below behaves
	 * the same way for tblStyleRowBandSize.
	 */
	public void setColumnBandColumnCount(int columnBandColumnCount) 
	{
		this.columnBandColumnCount = columnBandColumnCount;
	}

	public int getRowBandRowCount() 
	{
		return rowBandRowCount;
	}

	public void setRowBandRowCount(int rowBandRowCount) 
	{
		this.rowBandRowCount = rowBandRowCount;
	}

	public Width getCellTopMargin() 
	{
		return cellTopMargin;
	}

	/**
	 * Margins, like borders, are stored by reference. Null drops that margin, and if all four are
	 * null the whole tblCellMar wrapper is dropped.
	 */
	public void setCellTopMargin(Width cellTopMargin) 
	{
		this.cellTopMargin = cellTopMargin;
	}

	public Width getCellBottomMargin() 
	{
		return cellBottomMargin;
	}

	public void setCellBottomMargin(Width cellBottomMargin) 
	{
		this.cellBottomMargin = cellBottomMargin;
	}

	public Width getCellRightMargin() 
	{
		return cellRightMargin;
	}

	public void setCellRightMargin(Width cellRightMargin) 
	{
		this.cellRightMargin = cellRightMargin;
	}

	public Width getCellLeftMargin() 
	{
		return cellLeftMargin;
	}

	public void setCellLeftMargin(Width cellLeftMargin) 
	{
		this.cellLeftMargin = cellLeftMargin;
	}

	public HorizontalAlignmentType getAlignment() 
	{
		return alignment;
	}

	/**
	 * Setting NONE suppresses the jc element.
	 */
	public void setAlignment(HorizontalAlignmentType alignment) 
	{
		this.alignment = alignment;
	}

	public Shading getShading() 
	{
		return shading;
	}

	public void setShading(Shading shading) 
	{
		this.shading = shading;
	}

	public Width getWidth() 
	{
		return width;
	}

	public void setWidth(Width width) 
	{
		this.width = width;
	}

	public Width getCellSpacing() 
	{
		return cellSpacing;
	}

	public void setCellSpacing(Width cellSpacing) 
	{
		this.cellSpacing = cellSpacing;
	}

	public Width getIndent() 
	{
		return indent;
	}

	public void setIndent(Width indent) 
	{
		this.indent = indent;
	}

	public TableLayout getLayout() 
	{
		return layout;
	}

	/**
	 * Setting NONE suppresses the tblLayout element.
	 */
	public void setLayout(TableLayout layout) 
	{
		this.layout = layout;
	}

	public TableOverlap getOverlap() 
	{
		return overlap;
	}

	/**
	 * Setting NONE suppresses the tblOverlap element.
	 */
	public void setOverlap(TableOverlap overlap) 
	{
		this.overlap = overlap;
	}

	public TableStyleConditionalFormatting getTableStyleConditionalFormatting() 
	{
		return tableStyleConditionalFormatting;
	}

	/**
	 * Null removes the formatting markup from the output; a non-null object is stored by
	 * reference.
	 */
	public void setTableStyleConditionalFormatting(TableStyleConditionalFormatting tableStyleConditionalFormatting) 
	{
		this.tableStyleConditionalFormatting = tableStyleConditionalFormatting;
	}

	public FloatingTablePositioning getFloatingTablePositioning() 
	{
		return floatingTablePositioning;
	}

	/**
	 * Replaces any positioning read from tblpPr; null removes the floating position from the
	 * output.
	 */
	public void setFloatingTablePositioning(FloatingTablePositioning floatingTablePositioning) 
	{
		this.floatingTablePositioning = floatingTablePositioning;
	}

	public String getStyleName() 
	{
		return styleName;
	}

	/**
	 * Stored unescaped, since escaping happens only in toString; null omits tblStyle.
	 */
	public void setStyleName(String styleName) 
	{
		this.styleName = styleName;
	}

	public String getTitle() 
	{
		return title;
	}

	/**
	 * Null omits tblCaption from the output; the title is escaped only when written.
	 */
	public void setTitle(String title) 
	{
		this.title = title;
	}
}

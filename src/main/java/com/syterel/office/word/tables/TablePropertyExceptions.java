/*
 * Reads and writes the table-level property overrides held in a w:tblPrEx element. The
 * package-private constructor walks the reader's event stream up to the closing tblPrEx. Each
 * recognised child fills one field, and every other event is stepped over. Width-like children are
 * handed to Width, and borders and shading to their own classes, all reading from the same reader.
 * toString writes the fields back in a fixed element order and leaves out unset ones. clone copies
 * each non-null part through that part's own clone, and the setters store what they are given with
 * no checks.
 */
package com.syterel.office.word.tables;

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

public class TablePropertyExceptions 
{
	/**
	 * NONE means no w:jc with a usable val was read or set, and toString then leaves the jc
	 * element out.
	 */
	private HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
	private Shading shading;
	private TopBorder topBorder;
	private BottomBorder bottomBorder;
	private RightBorder rightBorder;
	private LeftBorder leftBorder;
	private VerticalInsideBorder verticalInsideBorder;
	private HorizontalInsideBorder horizontalInsideBorder;
	/**
	 * The four cell margins are read only from the children of tblCellMar, and toString writes
	 * them back inside a single tblCellMar element.
	 */
	private Width cellBottomMargin;
	private Width cellTopMargin;
	private Width cellRightMargin;
	private Width cellLeftMargin;
	private Width cellSpacing;
	private Width indent;
	/**
	 * NONE means no tblLayout with a usable type was read or set, and toString then skips the
	 * element.
	 */
	private TableLayout layout = TableLayout.NONE;
	/**
	 * Built only from the val attribute of tblLook. The separate flag attributes on that element
	 * are not read.
	 */
	private TableStyleConditionalFormatting tableStyleConditionalFormatting;
	/**
	 * Filled from tblW and exposed through getWidth and setWidth rather than through accessors
	 * named after the field.
	 */
	private Width tableWidth;
	
	public TablePropertyExceptions()
	{
		
	}
	
	/**
	 * Expects the reader to be on the tblPrEx start element, and leaves it on the matching tblPrEx
	 * end element.
	 */
	TablePropertyExceptions(InternalXMLStreamReader xmlReader) throws XMLStreamException 
	{		
		parseProperties(xmlReader);		
	}
	
	/**
	 * Each pass first tests the current event against the known children. It then checks for the
	 * closing tblPrEx, and only after that advances. So the event a child parser or inner loop
	 * leaves the reader on is tested for the end tag before the loop moves past it. Unlisted
	 * elements, text and whitespace match nothing and are passed over one event at a time.
	 */
	private void parseProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String endElement = "tblPrEx";
		
		while(true)
		{
			if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("jc") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{				
				// A missing or empty val keeps whatever alignment is already there, which is NONE
				// unless an earlier jc set it.
				String value = xmlReader.get().getAttributeValue(Util.W, "val");
				
				if(value != null && value.length() > 0)
				{
					alignment = WordEnumUtil.parseHorizontalAlignmentType(value);
				}
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblCellSpacing") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				cellSpacing = new Width(xmlReader, "tblCellSpacing");
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblInd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				indent = new Width(xmlReader, "tblInd");
			}	
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblLook") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// TableStyleConditionalFormatting parses the look value as hexadecimal. An absent
				// or empty val leaves this field null, so no tblLook is written back.
				String value = xmlReader.get().getAttributeValue(Util.W, "val");
				
				if(value != null && value.length() > 0)
				{
					tableStyleConditionalFormatting = new TableStyleConditionalFormatting(value);
				}
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblLayout") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{								
				// The layout is taken from the type attribute, not from val. An absent or empty
				// type keeps the current layout.
				String value = xmlReader.get().getAttributeValue(Util.W, "type");
				
				if(value != null && value.length() > 0)
				{					
					layout = WordEnumUtil.parseTableLayout(value);
				}
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblW") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				tableWidth = new Width(xmlReader, "tblW");
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblCellMar") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// Inner loop over the margin children. Here top, bottom, right and left mean cell
				// margins, and only here, because the outer loop never tests those names. It stops
				// on the closing tblCellMar, and the outer loop's end test and next call then move
				// past it.
				while(true)
				{
					if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("top") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						cellTopMargin = new Width(xmlReader, "top");
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bottom") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						cellBottomMargin = new Width(xmlReader, "bottom");
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("right") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						cellRightMargin = new Width(xmlReader, "right");
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("left") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						cellLeftMargin = new Width(xmlReader, "left");
					}
					
					if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblCellMar") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						break;
					}
					
					xmlReader.get().next();
				}
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("shd") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				shading = new Shading(xmlReader);
			}
			else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblBorders") && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				// Follows the same pattern as the margin loop, but here top, bottom, right and
				// left become border objects, and insideH and insideV become the inner borders. So
				// the enclosing element decides which meaning a child name gets.
				while(true)
				{
					if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("top") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						topBorder = new TopBorder(xmlReader);
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("bottom") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						bottomBorder = new BottomBorder(xmlReader);
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("right") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						rightBorder = new RightBorder(xmlReader);
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("left") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						leftBorder = new LeftBorder(xmlReader);
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("insideH") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						horizontalInsideBorder = new HorizontalInsideBorder(xmlReader);
					}
					else if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("insideV") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						verticalInsideBorder = new VerticalInsideBorder(xmlReader);
					}

					if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("tblBorders") && xmlReader.get().getNamespaceURI().equals(Util.W))
					{
						break;
					}

					xmlReader.get().next();
				}
			}
	
			// Only a tblPrEx end tag in the W namespace stops the loop. An end tag with the same
			// local name in another namespace is stepped over like any other event.
			if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(endElement) && xmlReader.get().getNamespaceURI().equals(Util.W))
            {
				break;
			}
			
			xmlReader.get().next();
		}
	}
	
	@Override
	public TablePropertyExceptions clone()
	{
		// The copy starts from the no-argument constructor, so a field that is null here is simply
		// not assigned and stays null in the copy.
		TablePropertyExceptions tpe = new TablePropertyExceptions();
		// Enum values are copied as they are. Each object field below is copied only when it is
		// set, and then through its own clone.
		tpe.alignment = alignment;
		
		if(bottomBorder != null)
		{
			tpe.bottomBorder = bottomBorder.clone();
		}
		
		if(cellBottomMargin != null)
		{
			tpe.cellBottomMargin = cellBottomMargin.clone();
		}
		
		if(cellLeftMargin != null)
		{
			tpe.cellLeftMargin = cellLeftMargin.clone();
		}
		
		if(cellRightMargin != null)
		{
			tpe.cellRightMargin = cellRightMargin.clone();
		}
		
		if(cellSpacing != null)
		{
			tpe.cellSpacing = cellSpacing.clone();
		}
		
		if(cellTopMargin != null)
		{
			tpe.cellTopMargin = cellTopMargin.clone();
		}
		
		if(horizontalInsideBorder != null)
		{
			tpe.horizontalInsideBorder = horizontalInsideBorder.clone();
		}
		
		if(indent != null)
		{
			tpe.indent = indent.clone();
		}
		
		tpe.layout = layout;
		
		if(leftBorder != null)
		{
			tpe.leftBorder = leftBorder.clone();
		}
		
		if(rightBorder != null)
		{
			tpe.rightBorder = rightBorder.clone();
		}
		
		if(shading != null)
		{
			tpe.shading = shading.clone();
		}
		
		if(tableStyleConditionalFormatting != null)
		{
			tpe.tableStyleConditionalFormatting = tableStyleConditionalFormatting.clone();
		}
		
		if(topBorder != null)
		{
			tpe.topBorder = topBorder.clone();
		}
		
		if(verticalInsideBorder != null)
		{
			tpe.verticalInsideBorder = verticalInsideBorder.clone();
		}
		
		if(tableWidth != null)
		{
			tpe.tableWidth = tableWidth.clone();
		}

		return tpe;
	}
	
	@Override
	public String toString() 
	{		
		// The wrapping element is always written, so an instance with nothing set yields an empty
		// tblPrEx start and end pair.
		String text = "<w:tblPrEx>";
		
		// Children are emitted in this fixed order whatever order they were read in: tblW, jc,
		// tblCellSpacing, tblInd, tblBorders, shd, tblLayout, tblCellMar, tblLook.
		if(tableWidth != null)
		{
			text += tableWidth.toXml("tblW");
		}
		
		if(alignment != HorizontalAlignmentType.NONE)
		{
			// An overload of the WordEnumUtil method used while parsing turns the enum back into
			// attribute text.
			text += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(alignment) + "\"/>";
		}
		
		if(cellSpacing != null)
		{
			text += cellSpacing.toXml("tblCellSpacing");
		}
		
		if(indent != null)
		{
			text += indent.toXml("tblInd");
		}
		
		// tblBorders is written only when at least one border is set. It then holds just the set
		// borders, in the order top, bottom, right, left, insideH, insideV.
		if(topBorder != null || bottomBorder != null || rightBorder != null || leftBorder != null || horizontalInsideBorder != null || verticalInsideBorder != null)
		{
			text += "<w:tblBorders>";
			
			if(topBorder != null)
			{
				text += topBorder.toString();
			}
			
			if(bottomBorder != null)
			{
				text += bottomBorder.toString();
			}
			
			if(rightBorder != null)
			{
				text += rightBorder.toString();
			}
			
			if(leftBorder != null)
			{
				text += leftBorder.toString();
			}
			
			if(horizontalInsideBorder != null)
			{
				text += horizontalInsideBorder.toString();
			}
			
			if(verticalInsideBorder != null)
			{
				text += verticalInsideBorder.toString();
			}
			
			text += "</w:tblBorders>";
		}
		
		if(shading != null)
		{
			text += shading.toString();
		}
		
		if(layout != TableLayout.NONE)
		{
			text += "<w:tblLayout w:type=\"" + WordEnumUtil.parseTableLayout(layout) + "\"/>";
		}
		
		// The margins follow the same rule, but they are written top, left, bottom, right, which
		// differs from the order the borders use.
		if(cellBottomMargin != null || cellTopMargin != null || cellRightMargin != null || cellLeftMargin != null)
		{
			text += "<w:tblCellMar>";
			
			if(cellTopMargin != null)
			{
				text += cellTopMargin.toXml("top");
			}
			
			if(cellLeftMargin != null)
			{
				text += cellLeftMargin.toXml("left");
			}
			
			if(cellBottomMargin != null)
			{
				text += cellBottomMargin.toXml("bottom");
			}
			
			if(cellRightMargin != null)
			{
				text += cellRightMargin.toXml("right");
			}

			text += "</w:tblCellMar>";
		}
		
		// tblLook goes last, and its own toString supplies the whole element, including the val
		// attribute.
		if(tableStyleConditionalFormatting != null)
		{
			text += tableStyleConditionalFormatting.toString();
		}
		
		text += "</w:tblPrEx>";		
		return text;
	}
	
	public HorizontalAlignmentType getAlignment() 
	{
		return alignment;
	}

	/**
	 * Setters store the given reference, so later changes to that object show up in this instance
	 * and in toString. Passing null to an object-valued setter removes that element from the
	 * output.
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

	public Width getCellTopMargin() 
	{
		return cellTopMargin;
	}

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

	public void setLayout(TableLayout layout) 
	{
		this.layout = layout;
	}

	public TableStyleConditionalFormatting getTableStyleConditionalFormatting()
	{
		return tableStyleConditionalFormatting;
	}

	public void setTableStyleConditionalFormatting(TableStyleConditionalFormatting tableStyleConditionalFormatting)
	{
		this.tableStyleConditionalFormatting = tableStyleConditionalFormatting;
	}

	/**
	 * Reads the tableWidth field, which is parsed from tblW and serialized as tblW.
	 */
	public Width getWidth() 
	{
		return tableWidth;
	}

	public void setWidth(Width tableWidth) 
	{
		this.tableWidth = tableWidth;
	}
}

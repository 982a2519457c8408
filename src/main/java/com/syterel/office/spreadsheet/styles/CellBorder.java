package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/** A representation of cell border.
 * 
 */

public class CellBorder
{
	/**
	 * Each side stays null until it is parsed or set, and toString writes only the non-null sides.
	 */
	private Border bottom;
	private Border diagonal;
	private Border horizontal;
	private Border left;
	private Border right;
	private Border top;
	private Border vertical;
	/**
	 * Null means the attribute was absent. toString writes these three only when they are
	 * non-null, as "1" or "0".
	 */
	private Boolean hasDiagonalDown;
	private Boolean hasDiagonalUp;
	private Boolean hasOutline;
	
	public CellBorder()
	{
		
	}
	
	public CellBorder (InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	/**
	 * The reader must be on the border start element, because its attributes are read from that
	 * event before any advance.
	 */
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String localName = "border";
		String bottomLocalName = "bottom";
		String diagonalLocalName = "diagonal";
		String horizontalLocalName = "horizontal";
		String leftLocalName = "left";
		String namespaceURI = Util.S;
		String rightLocalName = "right";
		String topLocalName = "top";
		String verticalLocalName = "vertical";
		
		String attrDiagonalDown = xmlReader.get().getAttributeValue(null, "diagonalDown");
		String attrDiagonalUp = xmlReader.get().getAttributeValue(null, "diagonalUp");
		String attrOutline = xmlReader.get().getAttributeValue(null, "outline");
		
		if (attrDiagonalDown != null && attrDiagonalDown.length() > 0)
		{
			hasDiagonalDown = SpreadsheetEnumUtil.parseBoolean(attrDiagonalDown);	
		}
		
		if (attrDiagonalUp != null && attrDiagonalUp.length() > 0)
		{
			hasDiagonalUp = SpreadsheetEnumUtil.parseBoolean(attrDiagonalUp);	
		}
		
		if (attrOutline != null && attrOutline.length() > 0)
		{
			hasOutline = SpreadsheetEnumUtil.parseBoolean(attrOutline);	
		}
		
		// Each pass checks the current event for a known child first, then for the closing border
		// tag, and only then advances. A repeated child tag replaces the earlier Border for that
		// side, and unknown children are stepped over.
		while (true)
		{
			if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(bottomLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(Util.S))
			{
				// Border receives the reader on the child start element together with that child's
				// local name.
				bottom = new Border(xmlReader,bottomLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(diagonalLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(namespaceURI))
			{
				diagonal = new Border(xmlReader,diagonalLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(horizontalLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(Util.S))
			{
				horizontal = new Border(xmlReader,horizontalLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(leftLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(Util.S))
			{
				left = new Border(xmlReader,leftLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(rightLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(namespaceURI))
			{
				right = new Border(xmlReader,rightLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(topLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(namespaceURI))
			{
				top = new Border(xmlReader,topLocalName);
			}
			else if(xmlReader.get().isStartElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(verticalLocalName) && 
					   xmlReader.get().getNamespaceURI().equals(namespaceURI))
			{
				vertical = new Border(xmlReader,verticalLocalName);
			}
			
			// This is a separate if, not part of the else chain, so the end tag is also tested on
			// the event left behind after a child Border is constructed.
			if(xmlReader.get().isEndElement() && 
					   xmlReader.get().getLocalName() != null &&  
					   xmlReader.get().getNamespaceURI() != null &&  
					   xmlReader.get().getLocalName().equals(localName) && 
					   xmlReader.get().getNamespaceURI().equals(namespaceURI))
			{
				break;
			}
			
			// The reader advances only while the closing border tag has not been seen, so the
			// method exits with the reader on that tag.
			xmlReader.get().next();
		}
	}
	
	@Override
	public CellBorder clone()
	{
		// Sides are copied through Border.clone rather than shared, and missing sides stay null in
		// the copy.
		CellBorder copy = new CellBorder();
		
		if (bottom != null)
		{
			copy.bottom = bottom.clone();
		}
		
		if (diagonal != null)
		{
			copy.diagonal = diagonal.clone();
		}
		
		if (horizontal != null)
		{
			copy.horizontal = horizontal.clone();
		}
		
		if (left != null)
		{
			copy.left = left.clone();
		}
		
		if (right != null)
		{
			copy.right = right.clone();
		}
		
		if (top != null)
		{
			copy.top = top.clone();
		}
		
		if (vertical != null)
		{
			copy.vertical = vertical.clone();
		}
		
		// Boolean wrappers are immutable, so sharing them preserves both null (unset) and set
		// values.
		copy.hasDiagonalDown = hasDiagonalDown;
		copy.hasDiagonalUp = hasDiagonalUp;
		copy.hasOutline = hasOutline;

		return copy;
	}
	
	public String toString() 
	{
		String stringValue = "";
		
		String attributes = "";
		
		if (hasDiagonalDown != null)
		{
			attributes += " diagonalDown=\"" + (hasDiagonalDown.booleanValue() ? "1" : "0") + "\"";
		}
		
		if (hasDiagonalUp != null)
		{
			attributes += " diagonalUp=\"" + (hasDiagonalUp.booleanValue() ? "1" : "0") + "\"";
		}
		
		if (hasOutline != null)
		{
			attributes += " outline=\"" + (hasOutline.booleanValue() ? "1" : "0") + "\"";
		}
		
		// The element always has an open and a close tag, so a border with nothing set yields
		// <border></border>.
		stringValue = "<border" + attributes + ">";
		
		// Sides are written in the fixed order left, right, top, bottom, diagonal, vertical,
		// horizontal, regardless of parse order or field order. Changing this order changes the
		// output text.
		if (left != null)
		{
			stringValue += left.toXml("left");	
		}
		
		if (right != null)
		{
			stringValue += right.toXml("right");	
		}
		
		if (top != null)
		{
			stringValue += top.toXml("top");	
		}
		
		if (bottom != null)
		{
			stringValue += bottom.toXml("bottom");	
		}
		
		if (diagonal != null)
		{
			stringValue += diagonal.toXml("diagonal");	
		}
		
		if (vertical != null)
		{
			stringValue += vertical.toXml("vertical");	
		}
		
		if (horizontal != null)
		{
			stringValue += horizontal.toXml("horizontal");	
		}
		
		stringValue += "</border>";
		
		return stringValue;
	}

	/** Gets the bottom.
	 * 
	 * @return the bottom
	 */
	public Border getBottom()
	{
		return bottom;
	}

	/** Sets the bottom.
	 * 
	 * @param bottom the new bottom
	 */
	public void setBottom(Border bottom)
	{
		this.bottom = bottom;
	}

	/** Gets the diagonal.
	 * 
	 * @return the diagonal
	 */
	public Border getDiagonal()
	{
		return diagonal;
	}

	/** Sets the diagonal.
	 * 
	 * @param diagonal the new diagonal
	 */
	public void setDiagonal(Border diagonal)
	{
		this.diagonal = diagonal;
	}

	/** Gets the horizontal.
	 * 
	 * @return the horizontal
	 */
	public Border getHorizontal()
	{
		return horizontal;
	}

	/** Sets the horizontal.
	 * 
	 * @param horizontal the new horizontal
	 */
	public void setHorizontal(Border horizontal)
	{
		this.horizontal = horizontal;
	}

	/** Gets the left.
	 * 
	 * @return the left
	 */
	public Border getLeft()
	{
		return left;
	}

	/** Sets the left.
	 * 
	 * @param left the new left
	 */
	public void setLeft(Border left)
	{
		this.left = left;
	}

	/** Gets the right.
	 * 
	 * @return the right
	 */
	public Border getRight()
	{
		return right;
	}

	/** Sets the right.
	 * 
	 * @param right the new right
	 */
	public void setRight(Border right)
	{
		this.right = right;
	}

	/** Gets the top.
	 * 
	 * @return the top
	 */
	public Border getTop()
	{
		return top;
	}

	/** Sets the top.
	 * 
	 * @param top the new top
	 */
	public void setTop(Border top)
	{
		this.top = top;
	}

	/** Gets the vertical.
	 * 
	 * @return the vertical
	 */
	public Border getVertical()
	{
		return vertical;
	}

	/** Sets the vertical.
	 * 
	 * @param vertical the new vertical
	 */
	public void setVertical(Border vertical)
	{
		this.vertical = vertical;
	}

	/** Checks for diagonal down.
	 * 
	 * @return true, if the border has a diagonal down line
	 */
	public boolean hasDiagonalDown()
	{
		// Unset reads as false here, while toString omits an unset value but writes an explicit
		// false as "0".
		return hasDiagonalDown == null ? false : hasDiagonalDown.booleanValue();
	}

	/** Sets the diagonal down.
	 * 
	 * @param diagonalDown the new diagonal down
	 */
	public void setDiagonalDown(boolean diagonalDown)
	{
		// After any call to this setter the attribute is written on output, even when it is false.
		this.hasDiagonalDown = diagonalDown;
	}

	/** Checks for diagonal up.
	 * 
	 * @return true, if the border has a diagonal up line
	 */
	public boolean hasDiagonalUp()
	{
		return hasDiagonalUp == null ? false : hasDiagonalUp.booleanValue();
	}

	/** Sets the diagonal up.
	 * 
	 * @param diagonalUp the new diagonal up
	 */
	public void setDiagonalUp(boolean diagonalUp)
	{
		this.hasDiagonalUp = diagonalUp;
	}

	/** Checks for outline.
	 * 
	 * @return true, if the border has an outline
	 */
	public boolean hasOutline()
	{
		return hasOutline == null ? false : hasOutline.booleanValue();
	}

	/** Sets the outline.
	 * 
	 * @param outline the new outline
	 */
	public void setOutline(boolean outline)
	{
		this.hasOutline = outline;
	}
}

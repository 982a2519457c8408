/*
 * Holds the settings of one drawingHF element: a relationship id plus nine integer attributes, lho
 * through rhf. It can be filled from the current start element of an XML stream or through
 * setters, and toString writes it back as a self-closing drawingHF element. Each integer uses -1
 * for "absent": parseAttribute returns -1 for a missing or empty attribute, and formatAttribute
 * leaves out any value below 0. The two byte buffers are not touched by parse or toString; only
 * clone carries them over.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/** The HeaderFooterDrawing specifies the existence of a background drawing for a page. This drawing shall be an image file that shall be displayed on each page of the sheet when displayed or printed. 
 * 
 */
public class HeaderFooterDrawing
{
	/**
	 * Starts at -1 so that an instance built with the no-argument constructor writes none of the
	 * nine attributes until a setter gives one a value of 0 or more.
	 */
	private int leftHeaderOdd = -1;
	private int leftHeaderEven = -1;
	private int leftHeaderFirst = -1;
	private int centerHeaderOdd = -1;
	private int centerHeaderEven = -1;
	private int centerHeaderFirst = -1;
	private int rightHeaderOdd = -1;
	private int rightHeaderEven = -1;
	private int rightHeaderFirst = -1;

	/**
	 * Package-level byte arrays with no reader or writer in this class; clone copies the
	 * references, not the bytes.
	 */
	byte[] partBuffer;
	byte[] partRelationshipBuffer;

	/**
	 * Null when the element has no r:id attribute, in which case toString leaves r:id out.
	 */
	String relationshipId;

 	public HeaderFooterDrawing()
	{

	}

	/**
	 * The reader must be positioned on the drawingHF start element, because parse reads only
	 * attributes of the current event and never advances the stream.
	 */
	HeaderFooterDrawing(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// The attribute is looked up in the relationships namespace, but toString writes it back
		// under the r prefix.
		relationshipId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		leftHeaderOdd = parseAttribute(reader, "lho");
		leftHeaderEven = parseAttribute(reader, "lhe");
		leftHeaderFirst = parseAttribute(reader, "lhf");
		centerHeaderOdd = parseAttribute(reader, "cho");
		centerHeaderEven = parseAttribute(reader, "che");
		centerHeaderFirst = parseAttribute(reader, "chf");
		rightHeaderOdd = parseAttribute(reader, "rho");
		rightHeaderEven = parseAttribute(reader, "rhe");
		rightHeaderFirst = parseAttribute(reader, "rhf");
	}

	/**
	 * A missing or empty attribute gives -1; "3" gives 3; a non-numeric value such as "x" makes
	 * Integer.parseInt throw NumberFormatException, which ends the whole parse.
	 */
	private static int parseAttribute(InternalXMLStreamReader reader, String name)
	{
		String attribute = reader.get().getAttributeValue(null, name);
		if (attribute != null && attribute.length() > 0)
		{
			return Integer.parseInt(attribute);
		}
		return -1;
	}

	/**
	 * Every field is assigned directly, so the clone and the original share the same partBuffer
	 * and partRelationshipBuffer arrays, and a change to their contents shows in both.
	 */
	public HeaderFooterDrawing clone()
	{
		HeaderFooterDrawing clone = new HeaderFooterDrawing();
		clone.leftHeaderOdd = leftHeaderOdd;
		clone.leftHeaderEven = leftHeaderEven;
		clone.leftHeaderFirst = leftHeaderFirst;
		clone.centerHeaderOdd = centerHeaderOdd;
		clone.centerHeaderEven = centerHeaderEven;
		clone.centerHeaderFirst = centerHeaderFirst;
		clone.rightHeaderOdd = rightHeaderOdd;
		clone.rightHeaderEven = rightHeaderEven;
		clone.rightHeaderFirst = rightHeaderFirst;
		clone.partBuffer = partBuffer;
		clone.partRelationshipBuffer = partRelationshipBuffer;
		clone.relationshipId = relationshipId;

		return clone;
	}

	/**
	 * Writes r:id first, escaped, then the nine attributes in the fixed left, center, right and
	 * odd, even, first order. For example, relationshipId "rId1" with lho 0 and the rest -1 gives
	 * <drawingHF r:id="rId1" lho="0"/>.
	 */
	public String toString()
	{
		String attributes = "";

		if (relationshipId != null)
		{
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}
		attributes += formatAttribute("lho", leftHeaderOdd);
		attributes += formatAttribute("lhe", leftHeaderEven);
		attributes += formatAttribute("lhf", leftHeaderFirst);
		attributes += formatAttribute("cho", centerHeaderOdd);
		attributes += formatAttribute("che", centerHeaderEven);
		attributes += formatAttribute("chf", centerHeaderFirst);
		attributes += formatAttribute("rho", rightHeaderOdd);
		attributes += formatAttribute("rhe", rightHeaderEven);
		attributes += formatAttribute("rhf", rightHeaderFirst);

		return "<drawingHF" + attributes + "/>";
	}

	/**
	 * The test is value > -1, so 0 is written while -1 and every other negative value are dropped;
	 * a parsed "-5" is therefore not written back.
	 */
	private static String formatAttribute(String name, int value)
	{
		if (value > -1)
		{
			return " " + name + "=\"" + value + "\"";
		}
		return "";
	}

	public int getLeftHeaderOdd() 
	{
		return leftHeaderOdd;
	}

	/**
	 * Passing -1, or any negative number, removes lho from the toString output.
	 */
	public void setLeftHeaderOdd(int leftHeaderOdd)
	{
		this.leftHeaderOdd = leftHeaderOdd;
	}

	public int getLeftHeaderEven() 
	{
		return leftHeaderEven;
	}

	public void setLeftHeaderEven(int leftHeaderEven)
	{
		this.leftHeaderEven = leftHeaderEven;
	}

	public int getLeftHeaderFirst() 
	{
		return leftHeaderFirst;
	}

	public void setLeftHeaderFirst(int leftHeaderFirst)
	{
		this.leftHeaderFirst = leftHeaderFirst;
	}

	public int getCenterHeaderOdd() 
	{
		return centerHeaderOdd;
	}

	public void setCenterHeaderOdd(int centerHeaderOdd)
	{
		this.centerHeaderOdd = centerHeaderOdd;
	}

	public int getCenterHeaderEven() 
	{
		return centerHeaderEven;
	}

	public void setCenterHeaderEven(int centerHeaderEven)
	{
		this.centerHeaderEven = centerHeaderEven;
	}

	public int getCenterHeaderFirst() 
	{
		return centerHeaderFirst;
	}

	public void setCenterHeaderFirst(int centerHeaderFirst)
	{
		this.centerHeaderFirst = centerHeaderFirst;
	}

	public int getRightHeaderOdd() 
	{
		return rightHeaderOdd;
	}

	public void setRightHeaderOdd(int rightHeaderOdd)
	{
		this.rightHeaderOdd = rightHeaderOdd;
	}

	public int getRightHeaderEven() 
	{
		return rightHeaderEven;
	}

	public void setRightHeaderEven(int rightHeaderEven)
	{
		this.rightHeaderEven = rightHeaderEven;
	}

	public int getRightHeaderFirst() 
	{
		return rightHeaderFirst;
	}

	public void setRightHeaderFirst(int rightHeaderFirst)
	{
		this.rightHeaderFirst = rightHeaderFirst;
	}
}

/*
 * Holds the attributes and text of a formula element, reading them from the reader's current start
 * element and writing them back as markup text. Parsing reads every attribute first, then takes
 * the element text as the body, then moves the reader to the closing f tag. Unset values stay in a
 * default state: null for the strings and aca, false for the other flags, -1 for si and NONE for
 * the type. toString writes only the attributes that differ from that state.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Formula
{
	/**
	 * aca alone is a nullable Boolean, so an explicit false survives a round trip as aca="0". The
	 * other flags are plain booleans and are written only when true.
	 */
	private Boolean aca;
	private boolean calculateCell;
	private boolean input1Deleted;
	private boolean input2Deleted;
	private boolean dataTable2D;
	private boolean dataTableRow;
	private String inputCell1;
	private String inputCell2;
	private String rangeOfCells;
	/**
	 * -1 means no shared group; toString writes si for 0 and up.
	 */
	private int sharedGroupIndex = -1;
	private FormulaType type = FormulaType.NONE;
	private String body; 
	
	public Formula()
	{
		
	}
	
	public Formula(String body)
	{
		this.body = body;
	}
	
	/**
	 * The reader must be on the f start element, because the attributes are read from the current
	 * event before any advance.
	 */
	public Formula(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "f";
    	
    	String acaAttribute = reader.get().getAttributeValue(null, "aca");	    	
    	String caAttribute = reader.get().getAttributeValue(null, "ca");
    	String del1Attribute = reader.get().getAttributeValue(null, "del1");
    	String del2Attribute = reader.get().getAttributeValue(null, "del2");
    	String dt2DAttribute = reader.get().getAttributeValue(null, "dt2D");
    	String dtrAttribute = reader.get().getAttributeValue(null, "dtr");
    	String r1Attribute = reader.get().getAttributeValue(null, "r1");
    	String r2Attribute = reader.get().getAttributeValue(null, "r2");
    	String refAttribute = reader.get().getAttributeValue(null, "ref");
    	String siAttribute = reader.get().getAttributeValue(null, "si");
    	String tAttribute = reader.get().getAttributeValue(null, "t");

    	// An empty or missing attribute value leaves the field at its default rather than being
    	// parsed.
    	if(acaAttribute != null && acaAttribute.length() > 0)
		{
    		aca = SpreadsheetEnumUtil.parseBoolean(acaAttribute);
		}
    	
    	if(caAttribute != null && caAttribute.length() > 0)
		{
    		calculateCell = SpreadsheetEnumUtil.parseBoolean(caAttribute);
		}
    	
    	if(del1Attribute != null && del1Attribute.length() > 0)
		{
    		input1Deleted = SpreadsheetEnumUtil.parseBoolean(del1Attribute);
		}
    	
    	if(del2Attribute != null && del2Attribute.length() > 0)
		{
    		input2Deleted = SpreadsheetEnumUtil.parseBoolean(del2Attribute);
		}
    	
    	if(dt2DAttribute != null && dt2DAttribute.length() > 0)
		{
    		dataTable2D = SpreadsheetEnumUtil.parseBoolean(dt2DAttribute);
		}
    	
    	if(dtrAttribute != null && dtrAttribute.length() > 0)
		{
    		dataTableRow = SpreadsheetEnumUtil.parseBoolean(dtrAttribute);
		}
    	
    	// r1, r2 and ref are copied as given, so an empty string is kept and later written as an
    	// empty attribute.
    	if(r1Attribute != null)
    	{
    		inputCell1 = r1Attribute;
    	}
    	
    	if(r2Attribute != null)
    	{
    		inputCell2 = r2Attribute;
    	}
    	
    	if(refAttribute != null)
    	{
    		rangeOfCells = refAttribute;
    	}
    	
    	if(siAttribute != null && siAttribute.length() > 0)
		{
    		// Non-numeric si text makes Integer.parseInt throw NumberFormatException, which
    		// propagates out of the constructor.
    		sharedGroupIndex = Integer.parseInt(siAttribute);
		}
    	
    	if(tAttribute != null && tAttribute.length() > 0)
		{
    		type = SpreadsheetEnumUtil.parseFormulaType(tAttribute);
		}
    	
    	// Per StAX, getElementText reads the text up to the element's end tag, so the reader is
    	// normally already on the closing f tag when the loop starts. It throws if the element
    	// contains child elements.
    	body = reader.get().getElementText();
    	
    	// Stops on the f end tag in the Util.S namespace and leaves the reader there.
    	while (true) //skip to the end of the element
        {
    		if(reader.get().isEndElement() && reader.get().getLocalName()!= null && reader.get().getNamespaceURI()!= null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
        	{
        		return;
        	}
    		
    		reader.get().next();        		
        }
    }
	
	/**
	 * Copies every field, including the body, into a new Formula; later setter calls on either
	 * object do not affect the other.
	 */
	public Formula clone()
	{
		Formula clone = new Formula();
		
		clone.aca = aca;
		clone.calculateCell = calculateCell;
		clone.input1Deleted = input1Deleted;
		clone.input2Deleted = input2Deleted;
		clone.dataTable2D = dataTable2D;
		clone.dataTableRow = dataTableRow;
		clone.inputCell1 = inputCell1;
		clone.inputCell2 = inputCell2;
		clone.rangeOfCells = rangeOfCells;
		clone.sharedGroupIndex = sharedGroupIndex;
		clone.type = type;
		clone.body = body;
		
		return clone;
	}
	
	public String toString()
	{
		// Attributes are appended in a fixed order. For example, calculateCell true, dataTableRow
		// true and sharedGroupIndex 0 give the opening tag <f ca="1" dtr="1" si="0">.
		String attributes = "";
		
		if(aca != null)
		{
			attributes += (aca ? " aca=\"1\"" : " aca=\"0\"");
		}
		
		if(calculateCell)
		{
			attributes += " ca=\"1\"";
		}
		
		if(input1Deleted)
		{
			attributes += " del1=\"1\"";
		}
		
		if(input2Deleted)
		{
			attributes += " del2=\"1\"";
		}
		
		if(dataTable2D)
		{
			attributes += " dt2D=\"1\"";
		}
		
		if(dataTableRow)
		{
			attributes += " dtr=\"1\"";
		}
		
		if(inputCell1 != null)
		{
			attributes += " r1=\"" + Util.encodeEscapeCharacters(inputCell1) + "\"";
		}
		
		if(inputCell2 != null)
		{
			attributes += " r2=\"" + Util.encodeEscapeCharacters(inputCell2) + "\"";
		}
		
		if(rangeOfCells != null)
		{
			attributes += " ref=\"" + Util.encodeEscapeCharacters(rangeOfCells) + "\"";
		}
		
		if(sharedGroupIndex > -1)
		{
			attributes += " si=\"" + sharedGroupIndex + "\"";
		}
		
		if(type != FormulaType.NONE)
		{
			attributes += " t=\"" + SpreadsheetEnumUtil.parseFormulaType(type) + "\"";
		}
		
		String stringValue = "<f" + attributes + ">";
		
		// A null body gives an empty element, <f ...></f>, never a self-closing tag.
		if(body != null)
		{
			stringValue += Util.encodeEscapeCharacters(body);
		}
		
		stringValue += "</f>";
		
		return stringValue;
	}

	/**
	 * Returns false when aca is unset, hiding the difference that toString keeps.
	 */
	public boolean isAca() 
	{
		return aca != null ? aca : false;
	}

	/**
	 * Setting aca, even to false, makes toString emit the attribute from then on.
	 */
	public void setAca(boolean aca) 
	{
		this.aca = aca;
	}

	public boolean isCalculateCell() 
	{
		return calculateCell;
	}

	public void setCalculateCell(boolean calculateCell) 
	{
		this.calculateCell = calculateCell;
	}

	public boolean isInput1Deleted() 
	{
		return input1Deleted;
	}

	public void setInput1Deleted(boolean input1Deleted) {
		this.input1Deleted = input1Deleted;
	}

	public boolean isInput2Deleted() 
	{
		return input2Deleted;
	}

	public void setInput2Deleted(boolean input2Deleted) 
	{
		this.input2Deleted = input2Deleted;
	}

	public boolean isDataTable2D() 
	{
		return dataTable2D;
	}

	public void setDataTable2D(boolean dataTable2D) 
	{
		this.dataTable2D = dataTable2D;
	}

	public boolean isDataTableRow() 
	{
		return dataTableRow;
	}

	public void setDataTableRow(boolean dataTableRow)
	{
		this.dataTableRow = dataTableRow;
	}

	public String getInputCell1() 
	{
		return inputCell1;
	}

	public void setInputCell1(String inputCell1) 
	{
		this.inputCell1 = inputCell1;
	}

	public String getInputCell2() 
	{
		return inputCell2;
	}

	public void setInputCell2(String inputCell2) 
	{
		this.inputCell2 = inputCell2;
	}

	public String getRangeOfCells() 
	{
		return rangeOfCells;
	}

	public void setRangeOfCells(String rangeOfCells) 
	{
		this.rangeOfCells = rangeOfCells;
	}

	public int getSharedGroupIndex() 
	{
		return sharedGroupIndex;
	}

	public void setSharedGroupIndex(int sharedGroupIndex) 
	{
		this.sharedGroupIndex = sharedGroupIndex;
	}

	public FormulaType getType() 
	{
		return type;
	}

	public void setType(FormulaType type) 
	{
		this.type = type;
	}

	public String getBody() 
	{
		return body;
	}

	public void setBody(String body) 
	{
		this.body = body;
	}	
}

/*
 * Models one undo element of the revision log as a set of optional attributes. The package-private
 * constructor reads them from a reader sitting on the element's start tag, then moves the reader
 * to the matching end tag so a parent parser can resume after it. The public constructor and the
 * setters build one by hand instead. toString writes the element back as a self-closing tag,
 * leaving out each attribute still at its unset value, and clone copies every field into a fresh
 * instance.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class Undo
{
	private boolean isArrayEntered;
	private boolean isCrossSheetMove;
	private String definedName;
	private String range;
	private FormulaExpressionType expression = FormulaExpressionType.NONE;
	/**
	 * -1 marks the index as absent. toString writes it only when above -1, so 0 is written but a
	 * parsed negative value is dropped.
	 */
	private int index = -1;
	private boolean isDefinedNameFormula;
	private String cellReference;
	private boolean isReference3D;
	/**
	 * Follows the same -1 convention as index: only a sheet id of 0 or more reaches the output.
	 */
	private int sheetID = -1;
    private boolean valueNeeded;
	
	public Undo()
	{

	}

	Undo(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Local name of the end tag that closes this element; the skip loop below stops on it.
        String startLocalName = "undo";

        // Every attribute is read before the reader moves, because attributes are reachable only
        // while it sits on the start tag. A null namespace argument makes StAX match on local name
        // alone.
        definedName = reader.get().getAttributeValue(null, "dn");
        range = reader.get().getAttributeValue(null, "dr");
        cellReference = reader.get().getAttributeValue(null, "r");
        String isArrayEnteredAttribute = reader.get().getAttributeValue(null, "array");
        String isCrossSheetMoveAttribute = reader.get().getAttributeValue(null, "cs");
        String expressionAttribute = reader.get().getAttributeValue(null, "exp");
        String indexAttribute = reader.get().getAttributeValue(null, "index");        
        String isDefinedNameFormulaAttribute = reader.get().getAttributeValue(null, "nf");
        String isReference3DAttribute = reader.get().getAttributeValue(null, "ref3D");
        String sheetIDAttribute = reader.get().getAttributeValue(null, "sId");
        String valueNeededAttribute = reader.get().getAttributeValue(null, "v");

        // Each check treats a missing attribute and an empty one alike, so the field keeps its
        // default. For example, array="" leaves isArrayEntered false.
        if (isArrayEnteredAttribute != null && !isArrayEnteredAttribute.isEmpty())
        {
        	isArrayEntered = SpreadsheetEnumUtil.parseBoolean(isArrayEnteredAttribute);
        }

        if (isCrossSheetMoveAttribute != null && !isCrossSheetMoveAttribute.isEmpty())
        {
        	isCrossSheetMove = SpreadsheetEnumUtil.parseBoolean(isCrossSheetMoveAttribute);
        }

        if (expressionAttribute != null && !expressionAttribute.isEmpty())
        {
        	expression = SpreadsheetEnumUtil.parseFormulaExpressionType(expressionAttribute);
        }

        // Integer.parseInt throws NumberFormatException for non-numeric text such as "x", and that
        // exception leaves this method uncaught.
        if (indexAttribute != null && !indexAttribute.isEmpty())
        {
        	index = Integer.parseInt(indexAttribute);
        }

        if (isDefinedNameFormulaAttribute != null && !isDefinedNameFormulaAttribute.isEmpty())
        {
        	isDefinedNameFormula = SpreadsheetEnumUtil.parseBoolean(isDefinedNameFormulaAttribute);
        }

        if (isReference3DAttribute != null && !isReference3DAttribute.isEmpty())
        {
        	isReference3D = SpreadsheetEnumUtil.parseBoolean(isReference3DAttribute);
        }

        if (sheetIDAttribute != null && !sheetIDAttribute.isEmpty())
        {
        	sheetID = Integer.parseInt(sheetIDAttribute);
        }

        if (valueNeededAttribute != null && !valueNeededAttribute.isEmpty())
        {
        	valueNeeded = SpreadsheetEnumUtil.parseBoolean(valueNeededAttribute);
        }

        // Advances one event at a time until the current event is the end of an undo element in
        // the namespace held in Util.S, and leaves the reader on that end tag. A self-closing
        // <undo/> needs a single call to next. The loop expects the end tag to exist.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && 
        		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && 
        		reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
    
    @Override
    public Undo clone()
    {
    	// The no-arg constructor parses nothing, so each field is assigned here. The strings and
    	// the enum value are shared with the original, not duplicated.
    	Undo clone = new Undo();
    	
    	clone.isArrayEntered = isArrayEntered;
    	clone.isCrossSheetMove = isCrossSheetMove;
    	clone.definedName = definedName;
    	clone.range = range;
    	clone.expression = expression;
    	clone.index = index;
    	clone.isDefinedNameFormula = isDefinedNameFormula;
    	clone.cellReference = cellReference;
    	clone.isReference3D = isReference3D;
    	clone.sheetID = sheetID;
    	clone.valueNeeded = valueNeeded;
    	
    	return clone;
    }
    
    @Override
	public String toString()
	{
		String attributes = "";
    	
    	// Attributes are appended in a fixed order: index, exp, ref3D, array, v, nf, cs, dr, dn,
    	// r, sId. With index 0, sheetID 2 and everything else unset, the result is <undo index="0"
    	// sId="2"/>.
    	if (index > -1)
    	{
    		attributes += (" index=" + "\"" + index + "\"");
    	}
    	
    	if (expression != FormulaExpressionType.NONE)
    	{
    		attributes += (" exp=" + "\"" + SpreadsheetEnumUtil.parseFormulaExpressionType(expression) + "\"");
    	}

    	// Flags are written only when true, and always as "1"; false is expressed by leaving the
    	// attribute out.
    	if (isReference3D)
    	{
    		attributes += " ref3D=\"1\"";
    	}
    	
    	if (isArrayEntered)
    	{
    		attributes += " array=\"1\"";
    	}
    	
    	if (valueNeeded)
    	{
    		attributes += " v=\"1\"";
    	}
    	
    	if (isDefinedNameFormula)
    	{
    		attributes += " nf=\"1\"";
    	}
    	
    	if (isCrossSheetMove)
    	{
    		attributes += " cs=\"1\"";
    	}
    	
    	// Text attributes pass through Util.encodeEscapeCharacters before being quoted, and a null
    	// field writes nothing.
    	if (range != null)
    	{
    		attributes += (" dr=" + "\"" + Util.encodeEscapeCharacters(range) + "\"");
    	}
    	
    	if (definedName != null)
    	{
    		attributes += (" dn=" + "\"" + Util.encodeEscapeCharacters(definedName) + "\"");
    	}
    	
    	if (cellReference != null)
    	{
    		attributes += (" r=" + "\"" + Util.encodeEscapeCharacters(cellReference) + "\"");
    	}
    	
    	if (sheetID > -1)
    	{
    		attributes += (" sId=" + "\"" + sheetID + "\"");
    	}
    	
		return "<undo" + attributes + "/>";
	}
    
	public boolean isArrayEntered() 
    {
		return isArrayEntered;
	}

	public void setArrayEntered(boolean isArrayEntered) 
	{
		this.isArrayEntered = isArrayEntered;
	}

	public boolean isCrossSheetMove() 
	{
		return isCrossSheetMove;
	}

	public void setCrossSheetMove(boolean isCrossSheetMove) 
	{
		this.isCrossSheetMove = isCrossSheetMove;
	}

	public String getDefinedName() 
	{
		return definedName;
	}

	public void setDefinedName(String definedName) 
	{
		this.definedName = definedName;
	}

	public String getRange() 
	{
		return range;
	}

	public void setRange(String range) 
	{
		this.range = range;
	}

	public FormulaExpressionType getExpression() 
	{
		return expression;
	}

	public void setExpression(FormulaExpressionType expression) 
	{
		this.expression = expression;
	}

	public int getIndex() 
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public boolean isDefinedNameFormula() 
	{
		return isDefinedNameFormula;
	}

	public void setDefinedNameFormula(boolean isDefinedNameFormula) 
	{
		this.isDefinedNameFormula = isDefinedNameFormula;
	}

	public String getCellReference() 
	{
		return cellReference;
	}

	public void setCellReference(String cellReference) 
	{
		this.cellReference = cellReference;
	}

	public boolean isReference3D() 
	{
		return isReference3D;
	}

	public void setReference3D(boolean isReference3D) 
	{
		this.isReference3D = isReference3D;
	}

	public int getSheetID() 
	{
		return sheetID;
	}

	public void setSheetID(int sheetID) 
	{
		this.sheetID = sheetID;
	}

    public boolean isValueNeeded() 
    {
    	return valueNeeded;
    }

	public void setValueNeeded(boolean valueNeeded) 
	{
		this.valueNeeded = valueNeeded;
	}
}

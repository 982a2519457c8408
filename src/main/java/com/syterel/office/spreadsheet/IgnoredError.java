/*
 * Models one ignoredError element as nine boolean error-check flags and an sqref string. The
 * package-private constructor reads the flags from the attributes of the current start element
 * through SpreadsheetEnumUtil.parseBoolean. It then leaves the shared reader on the matching end
 * tag, so the caller carries on from there. toString writes the state back as a self-closing
 * element, and clone copies it. The public no-argument constructor and the setters let callers
 * build one by hand. A read-then-write pass is not exact: false flags are dropped, and attributes
 * come out in the order toString uses.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * One ignoredError element: a set of error-check flags plus the sqref range they apply to.
 */
public class IgnoredError 
{
	/**
	 * Each flag defaults to false. This matches toString, where a false flag writes no attribute,
	 * so an unset flag and an explicit false look the same once written.
	 */
	private boolean calculatedColumn;
	private boolean emptyCellReference;
	/**
	 * Read from and written to the evalError attribute, not an attribute named after the field.
	 */
	private boolean evaluationError;
	private boolean formula;
	private boolean formulaRange;
	private boolean listDataValidation;
	private boolean numberStoredAsText;
	/**
	 * Holds the sqref text exactly as read, with no check on range syntax. It stays null until it
	 * is parsed or set.
	 */
	private String referenceSequence;
	private boolean twoDigitTextYear;
	private boolean unlockedFormula;
	
	/**
	 * Leaves every flag false and referenceSequence null, so toString on a new instance gives
	 * <ignoredError/>.
	 */
	public IgnoredError()
	{
		
	}
	
	/**
	 * Expects the reader on the ignoredError start element. It returns with the reader on its end
	 * element.
	 */
	IgnoredError(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Only attributes are read. Any child content before the end tag is skipped and lost.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "ignoredError";
		
		// Every attribute is read before the loop below moves the reader, because StAX
		// getAttributeValue only works while the reader is on the start element.
		String calculatedColumnAttribute = reader.get().getAttributeValue(null, "calculatedColumn");
		String emptyCellReferenceAttribute = reader.get().getAttributeValue(null, "emptyCellReference");
		String evalErrorAttribute = reader.get().getAttributeValue(null, "evalError");
		String formulaAttribute = reader.get().getAttributeValue(null, "formula");
		String formulaRangeAttribute = reader.get().getAttributeValue(null, "formulaRange");
		String listDataValidationAttribute = reader.get().getAttributeValue(null, "listDataValidation");
		String numberStoredAsTextAttribute = reader.get().getAttributeValue(null, "numberStoredAsText");
		String sqrefAttribute = reader.get().getAttributeValue(null, "sqref");
		String twoDigitTextYearAttribute = reader.get().getAttributeValue(null, "twoDigitTextYear");
		String unlockedFormulaAttribute = reader.get().getAttributeValue(null, "unlockedFormula");
		
		// An absent or empty attribute leaves the flag false. The same holds for every flag below.
		if(calculatedColumnAttribute != null && calculatedColumnAttribute.length() > 0)
        {
            // What text counts as true is decided by SpreadsheetEnumUtil.parseBoolean, which every
            // flag in this method shares.
            this.calculatedColumn = SpreadsheetEnumUtil.parseBoolean(calculatedColumnAttribute);
        }
		
		if(emptyCellReferenceAttribute != null && emptyCellReferenceAttribute.length() > 0)
        {
            this.emptyCellReference = SpreadsheetEnumUtil.parseBoolean(emptyCellReferenceAttribute);
        }
		
		if(evalErrorAttribute != null && evalErrorAttribute.length() > 0)
        {
            this.evaluationError = SpreadsheetEnumUtil.parseBoolean(evalErrorAttribute);
        }
		
		if(formulaAttribute != null && formulaAttribute.length() > 0)
        {
            this.formula = SpreadsheetEnumUtil.parseBoolean(formulaAttribute);
        }
		
		if(formulaRangeAttribute != null && formulaRangeAttribute.length() > 0)
        {
            this.formulaRange = SpreadsheetEnumUtil.parseBoolean(formulaRangeAttribute);
        }
		
		if(listDataValidationAttribute != null && listDataValidationAttribute.length() > 0)
        {
            this.listDataValidation = SpreadsheetEnumUtil.parseBoolean(listDataValidationAttribute);
        }
		
		if(numberStoredAsTextAttribute != null && numberStoredAsTextAttribute.length() > 0)
        {
            this.numberStoredAsText = SpreadsheetEnumUtil.parseBoolean(numberStoredAsTextAttribute);
        }
		
		// sqref is kept even when empty, so sqref="" is written back as it was read.
		if(sqrefAttribute != null)
        {
            this.referenceSequence = sqrefAttribute;
        }
		
		if(twoDigitTextYearAttribute != null && twoDigitTextYearAttribute.length() > 0)
        {
            this.twoDigitTextYear = SpreadsheetEnumUtil.parseBoolean(twoDigitTextYearAttribute);
        }
		
		if(unlockedFormulaAttribute != null && unlockedFormulaAttribute.length() > 0)
        {
            this.unlockedFormula = SpreadsheetEnumUtil.parseBoolean(unlockedFormulaAttribute);
        }
		
		// For a self-closing ignoredError, StAX still reports a separate end event, so the loop
		// stops after a single next().
		while(true)
		{
			// The reader advances until the matching end tag in the Util.S namespace.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
		            reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			// The first pass tests the start element itself, which fails isEndElement, so next()
			// always runs at least once.
			reader.get().next();
		}
	}
	
	@Override
    public IgnoredError clone() 
    {
    	// Every field is a primitive or a String, so copying the fields gives an independent copy.
    	IgnoredError clone = new IgnoredError();
    	
    	clone.calculatedColumn = this.calculatedColumn;
    	clone.emptyCellReference = this.emptyCellReference;
    	clone.evaluationError = this.evaluationError;
    	clone.formula = this.formula;
    	clone.formulaRange = this.formulaRange;
    	clone.listDataValidation = this.listDataValidation;
    	clone.numberStoredAsText = this.numberStoredAsText;
    	clone.referenceSequence = this.referenceSequence;
    	clone.twoDigitTextYear = this.twoDigitTextYear;
    	clone.unlockedFormula = this.unlockedFormula;
    	
    	return clone;
    }

    /**
     * Example: formula set true and referenceSequence "A1:B2" give <ignoredError formula="1"
     * sqref="A1:B2"/>, because sqref sits between numberStoredAsText and twoDigitTextYear in this
     * fixed order.
     */
    @Override
    public String toString()
    {
        String attributes = "";

        // Flags are written only when true. An explicit "0" read from input therefore disappears
        // on output.
        if(calculatedColumn)
        {
            attributes += " calculatedColumn=\"1\"";
        }

        if(emptyCellReference)
        {
            attributes += " emptyCellReference=\"1\"";
        }

        if(evaluationError)
        {
            attributes += " evalError=\"1\"";
        }

        if(formula)
        {
            attributes += " formula=\"1\"";
        }

        if(formulaRange)
        {
            attributes += " formulaRange=\"1\"";
        }

        if(listDataValidation)
        {
            attributes += " listDataValidation=\"1\"";
        }

        if(numberStoredAsText)
        {
            attributes += " numberStoredAsText=\"1\"";
        }

        if(referenceSequence != null)
        {
            // Escaped because the value goes inside a quoted attribute.
            attributes += " sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"";
        }

        if(twoDigitTextYear)
        {
            attributes += " twoDigitTextYear=\"1\"";
        }

        if(unlockedFormula)
        {
            attributes += " unlockedFormula=\"1\"";
        }

        // Self-closing, since no child content is held.
        return "<ignoredError" + attributes + "/>";
    }

	public boolean isCalculatedColumn() 
	{
		return calculatedColumn;
	}

	public void setCalculatedColumn(boolean calculatedColumn) 
	{
		this.calculatedColumn = calculatedColumn;
	}

	public boolean isEmptyCellReference() 
	{
		return emptyCellReference;
	}

	public void setEmptyCellReference(boolean emptyCellReference) 
	{
		this.emptyCellReference = emptyCellReference;
	}

	public boolean isEvaluationError() 
	{
		return evaluationError;
	}

	public void setEvaluationError(boolean evaluationError) 
	{
		this.evaluationError = evaluationError;
	}

	public boolean isFormula() 
	{
		return formula;
	}

	public void setFormula(boolean formula) 
	{
		this.formula = formula;
	}

	public boolean isFormulaRange() 
	{
		return formulaRange;
	}

	public void setFormulaRange(boolean formulaRange) 
	{
		this.formulaRange = formulaRange;
	}

	public boolean isListDataValidation() 
	{
		return listDataValidation;
	}

	public void setListDataValidation(boolean listDataValidation) 
	{
		this.listDataValidation = listDataValidation;
	}

	public boolean isNumberStoredAsText() 
	{
		return numberStoredAsText;
	}

	public void setNumberStoredAsText(boolean numberStoredAsText) 
	{
		this.numberStoredAsText = numberStoredAsText;
	}

	/**
	 * Null means no sqref attribute is written.
	 */
	public String getReferenceSequence() 
	{
		return referenceSequence;
	}

	/**
	 * Passing null removes sqref from the output. An empty string still writes sqref="".
	 */
	public void setReferenceSequence(String referenceSequence) 
	{
		this.referenceSequence = referenceSequence;
	}

	public boolean isTwoDigitTextYear() 
	{
		return twoDigitTextYear;
	}

	public void setTwoDigitTextYear(boolean twoDigitTextYear) 
	{
		this.twoDigitTextYear = twoDigitTextYear;
	}

	public boolean isUnlockedFormula() 
	{
		return unlockedFormula;
	}

	/**
	 * As with every setter here, the value is not checked and only shows on the next toString
	 * call.
	 */
	public void setUnlockedFormula(boolean unlockedFormula) 
	{
		this.unlockedFormula = unlockedFormula;
	}
	
	
}

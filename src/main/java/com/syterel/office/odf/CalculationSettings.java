/*
 * Holds spreadsheet calculation settings read from and written as the ODF
 * table:calculation-settings element, together with its optional null-date and iteration children.
 * The reader constructor marks the settings as present, reads the element's own attributes, then
 * walks the stream, picking up null-date and iteration child elements until the matching end tag.
 * Nullable Boolean fields stay null when their attribute is absent so toString can leave them out,
 * and -1 marks unset numbers. isEmpty lets a caller test a toString result for an element that
 * carries nothing.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CalculationSettings
{
	/**
	 * Nullable Booleans: null means the attribute was absent, and toString then omits it;
	 * usePrecisionAsShown, by contrast, is a primitive and is written only when true.
	 */
	Boolean isCaseSensitive;
	boolean usePrecisionAsShown;
	Boolean applySearchCriteriaToWholeCell;
	Boolean automaticallyFindLabels;
	Boolean useRegularExpressions;
	Boolean useWildcards;
	
	/**
	 * -1 means no null-year; toString writes the attribute only for values greater than -1.
	 */
	int startYear = -1;
	/**
	 * Used when the null-date element has no value-type attribute, and always written with the
	 * null-date element.
	 */
	CellValueType startDateType = CellValueType.DATE;
	/**
	 * Kept as the raw attribute string; null means toString writes no null-date child.
	 */
	String startDate;
	
	boolean iterationStatus;
	/**
	 * -1 means unset; the steps attribute is written only above -1.
	 */
	int iterationStep = -1;
	
	/**
	 * -1 means unset; toString writes maximum-difference only when the value is greater than -1.
	 */
	double iterationMaximumDifference = -1;
	
	/**
	 * Set by parse and copied by clone; toString does not read it.
	 */
	boolean isPresent;
	/**
	 * Records that an iteration child was read, so toString writes it back even when its status is
	 * disable.
	 */
	boolean iterationPresent;
	
	/**
	* Default constructor of the CalculationSettings class
	*/
	public CalculationSettings()
	{
		
	}
	
	CalculationSettings(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		// Set first, so even an element without attributes or children counts as present.
		isPresent = true;
		
		String startLocalName = "calculation-settings";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
		
		String isCaseSensitiveAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "case-sensitive");
		String usePrecisionAsShownAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "precision-as-shown");
		String applySearchCriteriaToWholeCellAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "search-criteria-must-apply-to-whole-cell");
		String automaticallyFindLabelsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "automatic-find-labels");
		String useRegularExpressionsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-regular-expressions");
		String useWildcardsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-wildcards");
		String startYearAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "null-year");
		
		// A missing or empty attribute leaves the field null; the same rule holds for each
		// attribute below, with startYear staying -1.
		if (isCaseSensitiveAttribute != null && isCaseSensitiveAttribute.length() > 0)
        {
			isCaseSensitive = Util.parseBoolean(isCaseSensitiveAttribute);
        }
        
		if (usePrecisionAsShownAttribute != null && usePrecisionAsShownAttribute.length() > 0)
        {
			usePrecisionAsShown = Util.parseBoolean(usePrecisionAsShownAttribute);
        }
        
		if (applySearchCriteriaToWholeCellAttribute != null && applySearchCriteriaToWholeCellAttribute.length() > 0)
        {
			applySearchCriteriaToWholeCell = Util.parseBoolean(applySearchCriteriaToWholeCellAttribute);
        }
        
		if (automaticallyFindLabelsAttribute != null && automaticallyFindLabelsAttribute.length() > 0)
        {
			automaticallyFindLabels = Util.parseBoolean(automaticallyFindLabelsAttribute);
        }
        
		if (useRegularExpressionsAttribute != null && useRegularExpressionsAttribute.length() > 0)
        {
			useRegularExpressions = Util.parseBoolean(useRegularExpressionsAttribute);
        }
        
		if (useWildcardsAttribute != null && useWildcardsAttribute.length() > 0)
        {
			useWildcards = Util.parseBoolean(useWildcardsAttribute);
        }
		
		if (startYearAttribute != null && startYearAttribute.length() > 0)
        {
			startYear = Util.parseInteger(startYearAttribute);
        }
		
		// The loop starts on the calculation-settings start event, which matches no test, so the
		// first pass only advances. Each later event is checked for a null-date or iteration start
		// and then for the closing tag. The loop stops on that end event without moving past it.
		while(true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("null-date")  && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
				startDate = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-value");
				
				if (startDate == null || startDate.length() == 0)
				{
					// Falls back to the date-value-type attribute when date-value is absent or
					// empty, so startDate can still be null after both reads.
					startDate = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-value-type");
				}
				
				String startDateTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "value-type");
				
				// Without a value-type attribute, startDateType keeps its DATE default.
				if (startDateTypeAttribute != null && startDateTypeAttribute.length() > 0)
	            {	            	
					startDateType = EnumUtil.parseCellValueType(startDateTypeAttribute);
	            }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("iteration")  && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
				// Set before any attribute check, so an iteration element with no attributes still
				// round-trips through toString.
				iterationPresent = true;
				
				String iterationStatusAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "status");
				String iterationStepAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "steps");
				String iterationMaximumDifferenceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "maximum-difference");
				
				if (iterationStatusAttribute != null && iterationStatusAttribute.length() > 0)
	            {	            	
					// EnumUtil.parseEnableDisable turns the status text into the boolean that
					// toString writes back as enable or disable.
					iterationStatus = EnumUtil.parseEnableDisable(iterationStatusAttribute);
	            }
				
				if (iterationStepAttribute != null && iterationStepAttribute.length() > 0)
				{
					iterationStep = Util.parseInteger(iterationStepAttribute);
				}
				
				if (iterationMaximumDifferenceAttribute != null && iterationMaximumDifferenceAttribute.length() > 0)
	            {	            	
					// Double.parseDouble throws NumberFormatException on malformed text, and
					// nothing here catches it.
					iterationMaximumDifference = Double.parseDouble(iterationMaximumDifferenceAttribute);
	            }
            }
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)  && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }
            
			reader.get().next();
        }
	}
	
	public CalculationSettings clone()
	{
		// Copies each of the fourteen fields; all are primitives, enums, Strings or Boolean
		// wrappers, so the copy shares no mutable state.
		CalculationSettings clone = new CalculationSettings();
		
	    clone.applySearchCriteriaToWholeCell = applySearchCriteriaToWholeCell;
	    clone.automaticallyFindLabels 		 = automaticallyFindLabels;
	    clone.isCaseSensitive 				 = isCaseSensitive;
	    clone.iterationMaximumDifference 	 = iterationMaximumDifference;
	    clone.isPresent 					 = isPresent;
	    clone.iterationPresent 				 = iterationPresent;
	    clone.iterationStatus 				 = iterationStatus;
	    clone.iterationStep 				 = iterationStep;
	    clone.startDate 					 = startDate;
	    clone.startDateType 				 = startDateType;
	    clone.startYear 					 = startYear;
	    clone.usePrecisionAsShown 			 = usePrecisionAsShown;
	    clone.useRegularExpressions 		 = useRegularExpressions;
	    clone.useWildcards 					 = useWildcards;
	    
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		// Attributes are emitted in a fixed order, with use-wildcards before
		// use-regular-expressions, the reverse of the order parse reads them.
		if (isCaseSensitive != null)
		{
			attributes += " table:case-sensitive=\"" + (isCaseSensitive.booleanValue() ? "true" : "false") + "\"";
		}
		
		if (usePrecisionAsShown)
		{
			attributes += " table:precision-as-shown=\"true\"";
		}
		
		if (applySearchCriteriaToWholeCell != null)
		{
			attributes += " table:search-criteria-must-apply-to-whole-cell=\"" + (applySearchCriteriaToWholeCell.booleanValue() ? "true" : "false") + "\"";
		}
		
		if (automaticallyFindLabels != null)
		{
			attributes += " table:automatic-find-labels=\"" + (automaticallyFindLabels.booleanValue() ? "true" : "false") + "\"";
		}
		
		if (useWildcards != null)
		{
			attributes += " table:use-wildcards=\"" + (useWildcards.booleanValue() ? "true" : "false") + "\"";
		}
		
		if (useRegularExpressions != null)
		{
			attributes += " table:use-regular-expressions=\"" + (useRegularExpressions.booleanValue() ? "true" : "false") + "\"";
		}
		
		if (startYear > -1)
		{
			attributes += " table:null-year=\"" + startYear + "\""; 
		}
		
		// With no null date and iteration neither read nor enabled, the element is self-closing,
		// e.g. only startYear 1930 gives <table:calculation-settings table:null-year="1930"/>.
		if (startDate == null && !iterationStatus && !iterationPresent)
		{
			return "<table:calculation-settings" + attributes + "/>";
		}
		
		String stringValue = "<table:calculation-settings" + attributes + ">";
	
		if (startDate != null)
		{
			String dateAttributes = " table:date-value=\"" + Util.encodeEscapeCharacters(startDate) + "\"";
			// value-type is always written here, DATE unless parse or a caller changed it.
			dateAttributes += " table:value-type=\"" + EnumUtil.parseCellValueType(startDateType) + "\"";
			
			stringValue += "<table:null-date" + dateAttributes + "/>";
		}
		
		if (iterationPresent || iterationStatus)
		{
			// Inside an iteration child the status attribute is always present, as enable or
			// disable.
			String iterationAttributes = " table:status=\"" + (iterationStatus? "enable" : "disable") + "\"";
			
			if (iterationStep > -1)
			{
				iterationAttributes += " table:steps=\"" + iterationStep + "\"";
			}
			
			if (iterationMaximumDifference > -1)
			{
				iterationAttributes += " table:maximum-difference=\"" + Util.formatNumber(iterationMaximumDifference) + "\"";
			}
			
			stringValue += "<table:iteration" + iterationAttributes + "/>";
		}
		
		stringValue += "</table:calculation-settings>";
		
		return stringValue;
	}
	
	static boolean isEmpty(String value)
	{
		// Matches only these two exact attribute-free, child-free forms; a null value throws
		// NullPointerException from equals.
		if (value.equals("<table:calculation-settings></table:calculation-settings>") || value.equals("<table:calculation-settings/>"))
		{
			return true;
		}
		
		return false;
	}
}

package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Represents sheet properties.
 */
public class SheetProperties 
{
	/**
	 * Both are created here and replaced only by new instances during parsing, so they are never
	 * null; clone() and toString() rely on that.
	 */
	private OutlineProperties outlineProperties = new OutlineProperties();
	private PageSetupProperties pageSetupProperties = new PageSetupProperties();
	
	private SheetTabColor sheetTabColor;
	
	private String codeName;
	
	/**
	 * Nullable on purpose so an absent attribute differs from an explicit false; the getter treats
	 * null as true, and toString() writes the attribute only when it has been set.
	 */
	private Boolean enableConditionalFormattingCalculations;
	
	private boolean filterMode;
	private boolean published = true;
	private boolean syncHorizontal;
	
	private String syncReference;
	
	private boolean syncVertical;
	private boolean transitionFormulaEntry;
	private boolean transitionFormulaEvaluation;
	
	public SheetProperties()
	{

	}

	/**
	 * The reader must be positioned on the sheetPr start element, because the attributes are read
	 * from the current event before any advance.
	 */
	SheetProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetPr";
		
		// All sheetPr attributes are read up front, while the reader is still on the start
		// element; after the loop moves on, they are no longer available.
		String codeNameAttribute = reader.get().getAttributeValue(null, "codeName");
		String enableFormatConditionsCalculationAttribute = reader.get().getAttributeValue(null, "enableFormatConditionsCalculation");
		String filterModeAttribute = reader.get().getAttributeValue(null, "filterMode");
		String publishedAttribute = reader.get().getAttributeValue(null, "published");
		String syncHorizontalAttribute = reader.get().getAttributeValue(null, "syncHorizontal");
		String syncRefAttribute = reader.get().getAttributeValue(null, "syncRef");
		String syncVerticalAttribute = reader.get().getAttributeValue(null, "syncVertical");
		String transitionEntryAttribute = reader.get().getAttributeValue(null, "transitionEntry");
		String transitionEvaluationAttribute = reader.get().getAttributeValue(null, "transitionEvaluation");
		
		// Only null is rejected here, so an empty codeName is kept and written back as
		// codeName="".
		if (codeNameAttribute != null)
		{
			codeName = codeNameAttribute;
		}
		
		// Empty boolean attributes are skipped like missing ones, which leaves the field at its
		// default (null here, the declared initial value for the primitive flags below).
		if (enableFormatConditionsCalculationAttribute != null && enableFormatConditionsCalculationAttribute.length() > 0)
		{
			enableConditionalFormattingCalculations = SpreadsheetEnumUtil.parseBoolean(enableFormatConditionsCalculationAttribute);
		}
		
		if (filterModeAttribute != null && filterModeAttribute.length() > 0)
		{
			filterMode = SpreadsheetEnumUtil.parseBoolean(filterModeAttribute);
		}
		
		if (publishedAttribute != null && publishedAttribute.length() > 0)
		{
			published = SpreadsheetEnumUtil.parseBoolean(publishedAttribute);
		}
		
		if (syncHorizontalAttribute != null && syncHorizontalAttribute.length() > 0)
		{
			syncHorizontal = SpreadsheetEnumUtil.parseBoolean(syncHorizontalAttribute);
		}
		
		if (syncRefAttribute != null)
		{
			syncReference = syncRefAttribute;
		}
		
		if (syncVerticalAttribute != null && syncVerticalAttribute.length() > 0)
		{
			syncVertical = SpreadsheetEnumUtil.parseBoolean(syncVerticalAttribute);
		}
		
		if (transitionEntryAttribute != null && transitionEntryAttribute.length() > 0)
		{
			transitionFormulaEntry = SpreadsheetEnumUtil.parseBoolean(transitionEntryAttribute);
		}
		
		if (transitionEvaluationAttribute != null && transitionEvaluationAttribute.length() > 0)
		{
			transitionFormulaEvaluation = SpreadsheetEnumUtil.parseBoolean(transitionEvaluationAttribute);
		}
		
		// The first pass sees the sheetPr start element itself, which matches none of the child
		// branches. Each pass inspects the current event, then advances once.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outlinePr") && reader.get().getNamespaceURI().equals(Util.S))
        	{	
				String applyStylesAttribute = reader.get().getAttributeValue(null, "applyStyles");
				String showOutlineSymbolsAttribute = reader.get().getAttributeValue(null, "showOutlineSymbols");
				String summaryBelowAttribute = reader.get().getAttributeValue(null, "summaryBelow");
				String summaryRightAttribute = reader.get().getAttributeValue(null, "summaryRight");

				// A fresh instance marked present replaces the default, so an outlinePr element
				// with no attributes is still written back by toString().
				outlineProperties = new OutlineProperties();
				outlineProperties.present = true;
				
				if (applyStylesAttribute != null && applyStylesAttribute.length() > 0)
	            {
					outlineProperties.setApplyStyles(SpreadsheetEnumUtil.parseBoolean(applyStylesAttribute));
	            }
				
				if (showOutlineSymbolsAttribute != null && showOutlineSymbolsAttribute.length() > 0)
	            {
					outlineProperties.setShowOutlineSymbols(SpreadsheetEnumUtil.parseBoolean(showOutlineSymbolsAttribute));
	            }
				
				if (summaryBelowAttribute != null && summaryBelowAttribute.length() > 0)
	            {
					outlineProperties.setSummaryBelow(SpreadsheetEnumUtil.parseBoolean(summaryBelowAttribute));
	            }
				
				if (summaryRightAttribute != null && summaryRightAttribute.length() > 0)
	            {
					outlineProperties.setSummaryRight(SpreadsheetEnumUtil.parseBoolean(summaryRightAttribute));
	            }
        	}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageSetUpPr") && reader.get().getNamespaceURI().equals(Util.S))
        	{
				String autoPageBreaksAttribute = reader.get().getAttributeValue(null, "autoPageBreaks");
				String fitToPageAttribute = reader.get().getAttributeValue(null, "fitToPage");
				
				// Same as outlinePr: present keeps an attribute-less pageSetUpPr element on
				// output.
				pageSetupProperties = new PageSetupProperties();
				pageSetupProperties.present = true;
				
				if (autoPageBreaksAttribute != null && autoPageBreaksAttribute.length() > 0)
	            {
					pageSetupProperties.setShowAutoPageBreaks(SpreadsheetEnumUtil.parseBoolean(autoPageBreaksAttribute));
	            }
				
				if (fitToPageAttribute != null && fitToPageAttribute.length() > 0)
	            {
					pageSetupProperties.setFitToPage(SpreadsheetEnumUtil.parseBoolean(fitToPageAttribute));
	            }
        	}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tabColor") && reader.get().getNamespaceURI().equals(Util.S))
        	{
				sheetTabColor = new SheetTabColor(reader);
        	}
			
			// The end check runs before next(), so the loop stops with the reader on the sheetPr
			// end element and the caller continues from there.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
	        {
	            break;
	        }
	        
	        reader.get().next();
		}
	}
	
	/**
	 * Child property objects are deep-copied. Strings and the Boolean are immutable, so sharing
	 * them is enough. The tab color is copied only when one is set.
	 */
	public SheetProperties clone()
	{
		SheetProperties clone = new SheetProperties();
		
		clone.outlineProperties = outlineProperties.clone();
		clone.pageSetupProperties = pageSetupProperties.clone();
		
		if (sheetTabColor != null)
		{
			clone.sheetTabColor = sheetTabColor.clone();
		}
		
		clone.codeName = codeName;
		clone.enableConditionalFormattingCalculations = enableConditionalFormattingCalculations;
		clone.filterMode = filterMode;
		clone.published = published;
		clone.syncHorizontal = syncHorizontal;
		clone.syncReference = syncReference;
		clone.syncVertical = syncVertical;
		clone.transitionFormulaEntry = transitionFormulaEntry;
		clone.transitionFormulaEvaluation = transitionFormulaEvaluation;
		
		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (codeName != null)
		{
			// codeName and syncRef are free text, so they are escaped; the flags below need no
			// escaping.
			attributes += " codeName=\"" + Util.encodeEscapeCharacters(codeName) + "\"";
		}
		
		if (enableConditionalFormattingCalculations != null)
		{
			// Because the field is nullable, both true ("1") and false ("0") are written once set,
			// unlike the primitive flags.
			attributes += " enableFormatConditionsCalculation=\"" + (enableConditionalFormattingCalculations ? "1" : "0") + "\"";
		}
		
		// Primitive flags are written only when they differ from their default (false, except
		// published, which defaults to true), so omitting them round-trips the same value.
		if (filterMode)
		{
			attributes += " filterMode=\"1\"";
		}
		
		if (!published)
		{
			attributes += " published=\"0\"";
		}
		
		if (syncHorizontal)
		{
			attributes += " syncHorizontal=\"1\"";
		}
		
		if (syncReference != null)
		{
			attributes += " syncRef=\"" + Util.encodeEscapeCharacters(syncReference) + "\"";
		}
		
		if (syncVertical)
		{
			attributes += " syncVertical=\"1\"";
		}
		
		if (transitionFormulaEntry)
		{
			attributes += " transitionEntry=\"1\"";
		}
		
		if (transitionFormulaEvaluation)
		{
			attributes += " transitionEvaluation=\"1\"";
		}
		
		String stringValue = "<sheetPr" + attributes + ">";
		
		// Children go out in the order tabColor, outlinePr, pageSetUpPr, which is the sequence the
		// spreadsheet schema requires for sheetPr. Reordering these blocks yields invalid markup.
		if (sheetTabColor != null)
		{
			stringValue += sheetTabColor.toString();
		}
		
		String outlinePropertiesString = outlineProperties.toString();
		
		// An outline element is written if it was read from input or if it carries any non-default
		// setting. Otherwise it is dropped to avoid an empty element.
		if (outlineProperties.present || !OutlineProperties.isEmpty(outlinePropertiesString))
		{
			stringValue += outlinePropertiesString;
		}
		
		String pageSetupPropertiesString = pageSetupProperties.toString();
		
		if (pageSetupProperties.present || !PageSetupProperties.isEmpty(pageSetupPropertiesString))
		{
			stringValue += pageSetupPropertiesString;
		}
		
		stringValue += "</sheetPr>";
		
		return stringValue;
	}
	
	/**
	 * Compares against exactly what toString() produces with no attributes and no children, so
	 * callers can leave out the whole element. Any change to toString()'s formatting must be
	 * mirrored here.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<sheetPr></sheetPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Gets outline properties of this sheet properties
	 * 
	 * @return outline properties of this sheet properties
	 */
	public OutlineProperties getOutlineProperties() 
	{
		return outlineProperties;
	}
	
	/**
	 * Gets page setup properties of this sheet properties
	 * 
	 * @return page setup properties of this sheet properties
	 */
	public PageSetupProperties getPageSetupProperties() 
	{
		return pageSetupProperties;
	}

	/**
	 * Gets sheet tab color of this sheet properties
	 * 
	 * @return sheet tab color of this sheet properties
	 */
	public SheetTabColor getSheetTabColor() 
	{
		return sheetTabColor;
	}

	/**
	 * Sets sheet tab color of this sheet properties
	 * 
	 * @param sheetTabColor sheet tab color of this sheet properties
	 */
	public void setSheetTabColor(SheetTabColor sheetTabColor) 
	{
		this.sheetTabColor = sheetTabColor;
	}

	/**
	 * Gets code name of this sheet properties
	 * 
	 * @return code name of this sheet properties
	 */
	public String getCodeName() 
	{
		return codeName;
	}

	/**
	 * Sets code name of this sheet properties
	 * 
	 * @param codeName code name of this sheet properties
	 */
	public void setCodeName(String codeName) 
	{
		this.codeName = codeName;
	}

	/**
	 * Gets if conditional formatting calculations are enabled of this sheet properties
	 * 
	 * @return if conditional formatting calculations are enabled of this sheet properties
	 */
	public boolean isEnableConditionalFormattingCalculations() 
	{
		// A missing attribute reads as enabled. A parsed or set false is the only way to get
		// false.
		return enableConditionalFormattingCalculations != null ? enableConditionalFormattingCalculations.booleanValue() : true;
	}

	/**
	 * Sets if conditional formatting calculations are enabled of this sheet properties
	 * 
	 * @param enableConditionalFormattingCalculations if conditional formatting calculations are enabled of this sheet properties
	 */
	public void setEnableConditionalFormattingCalculations(boolean enableConditionalFormattingCalculations) 
	{
		this.enableConditionalFormattingCalculations = enableConditionalFormattingCalculations;
	}

	/**
	 * Gets if it is in the filter mode of this sheet properties
	 * 
	 * @return if it is in the filter mode of this sheet properties
	 */
	public boolean isFilterMode() 
	{
		return filterMode;
	}

	/**
	 * Sets if it is in the filter mode of this sheet properties
	 * 
	 * @param filterMode if it is in the filter mode of this sheet properties
	 */
	public void setFilterMode(boolean filterMode) 
	{
		this.filterMode = filterMode;
	}

	/**
	 * Gets if it is published of this sheet properties
	 * 
	 * @return if it is published of this sheet properties
	 */
	public boolean isPublished() 
	{
		return published;
	}

	/**
	 * Sets if it is published of this sheet properties
	 * 
	 * @param published if it is published of this sheet properties
	 */
	public void setPublished(boolean published) 
	{
		this.published = published;
	}

	/**
	 * Gets if it is synchronized to top-left in horizontal orientation of this sheet properties
	 * 
	 * @return if it is synchronized to top-left in horizontal orientation of this sheet properties
	 */
	public boolean isSyncHorizontal() 
	{
		return syncHorizontal;
	}

	/**
	 * Sets if it is synchronized to top-left in horizontal orientation of this sheet properties
	 * 
	 * @param syncHorizontal if it is synchronized to top-left in horizontal orientation of this sheet properties
	 */
	public void setSyncHorizontal(boolean syncHorizontal) 
	{
		this.syncHorizontal = syncHorizontal;
	}

	/**
	 * Gets the reference to cell that is synchronized to top-left if synchronized with another pane of this sheet properties
	 * 
	 * @return the reference to cell that is synchronized to top-left if synchronized with another pane of this sheet properties
	 */
	public String getSyncReference() 
	{
		return syncReference;
	}

	/**
	 * Sets the reference to cell that is synchronized to top-left if synchronized with another pane of this sheet properties
	 * 
	 * @param syncReference the reference to cell that is synchronized to top-left if synchronized with another pane of this sheet properties
	 */
	public void setSyncReference(String syncReference) 
	{
		this.syncReference = syncReference;
	}

	/**
	 * Gets if it is synchronized to top-left in vertical orientation of this sheet properties
	 * 
	 * @return if it is synchronized to top-left in vertical orientation of this sheet properties
	 */
	public boolean isSyncVertical() 
	{
		return syncVertical;
	}

	/**
	 * Sets if it is synchronized to top-left in vertical orientation of this sheet properties
	 * 
	 * @param syncVertical if it is synchronized to top-left in vertical orientation of this sheet properties
	 */
	public void setSyncVertical(boolean syncVertical) 
	{
		this.syncVertical = syncVertical;
	}

	/**
	 * Gets if Lotus 1-2-3 formula entry is enabled of this sheet properties
	 * 
	 * @return if Lotus 1-2-3 formula entry is enabled of this sheet properties
	 */
	public boolean isTransitionFormulaEntry() 
	{
		return transitionFormulaEntry;
	}

	/**
	 * Sets if Lotus 1-2-3 formula entry is enabled of this sheet properties
	 * 
	 * @param transitionFormulaEntry if Lotus 1-2-3 formula entry is enabled of this sheet properties
	 */
	public void setTransitionFormulaEntry(boolean transitionFormulaEntry) 
	{
		this.transitionFormulaEntry = transitionFormulaEntry;
	}

	/**
	 * Gets if Lotus 1-2-3 formula evaluation is enabled of this sheet properties
	 * 
	 * @return if Lotus 1-2-3 formula evaluation is enabled of this sheet properties
	 */
	public boolean isTransitionFormulaEvaluation() 
	{
		return transitionFormulaEvaluation;
	}

	/**
	 * Sets if Lotus 1-2-3 formula evaluation is enabled of this sheet properties
	 * 
	 * @param transitionFormulaEvaluation if Lotus 1-2-3 formula evaluation is enabled of this sheet properties
	 */
	public void setTransitionFormulaEvaluation(boolean transitionFormulaEvaluation) 
	{
		this.transitionFormulaEvaluation = transitionFormulaEvaluation;
	}
}

package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 *	Represents groups of conditional formatting rules in the conditional formatting collection for a worksheet.
 */
public class ConditionalFormatting
{
	private List<ConditionalFormattingRule> rules = new ArrayList<ConditionalFormattingRule>();
	private boolean isPivotTable;
	private String reference;
	/**
	 * Holds the extra namespaced attributes captured during parsing. It is empty for objects built
	 * in code.
	 */
	private String extraAttributes = "";
	
	/**
	 *	Constructs an ConditionalFormatting object.
	 */
	public ConditionalFormatting()
	{
		
	}
	
	ConditionalFormatting(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String element = "conditionalFormatting";
		
		String isPivotTableString = xmlStreamReader.get().getAttributeValue(null, "pivot");
		String referenceString = xmlStreamReader.get().getAttributeValue(null, "sqref");
		
		// Captured while the reader is still on the start element, before the loop moves past it.
		extraAttributes = Util.getExtraNamespacedAttributes(xmlStreamReader.get());
		
		if (isPivotTableString != null && isPivotTableString.length() > 0)
		{
			isPivotTable = SpreadsheetEnumUtil.parseBoolean(isPivotTableString);
		}
		
		// Unlike pivot, an empty sqref is kept, so it is written back as sqref="".
		if (referenceString != null)
		{
			reference = referenceString;
		}
		
		// Each cfRule start element in the Util.S namespace becomes a rule. After a rule is built,
		// the current event is checked against the closing tag before the reader advances.
		while (true)
		{
			if ((xmlStreamReader.get().isStartElement()) && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("cfRule") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
			{
				ConditionalFormattingRule item = new ConditionalFormattingRule(xmlStreamReader);
				rules.add(item);
			}
			
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(element) && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * Rules are cloned one by one, so editing the copy's list or its rules leaves this object
	 * unchanged.
	 */
	@Override
	public ConditionalFormatting clone()
	{
		ConditionalFormatting result = new ConditionalFormatting();
		
		for (ConditionalFormattingRule item : rules)
		{
			result.rules.add(item.clone());
		}
		
		result.isPivotTable = isPivotTable;
		result.reference = reference;
		result.extraAttributes = extraAttributes;
		
		return result;
	}
	
	@Override
 	public String toString()
 	{
		String isPivotTableString = "";
		String referenceString = "";
		
		if (isPivotTable)
		{
			isPivotTableString = " pivot=\"1\"";
		}
		
		if (reference != null)
		{
			referenceString = " sqref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}
		
		// extraAttributes is appended without escaping, right after sqref, in the form it was
		// captured.
		referenceString = referenceString + extraAttributes;		

		String result = "<conditionalFormatting" + isPivotTableString + referenceString + ">";
		
		// Rules are written in list order.
		for (int i = 0; i < rules.size(); i++)
		{
			result += rules.get(i).toString();
		}
		
		result += "</conditionalFormatting>";
		
		return result;
	}
	
	/**
	 * Gets the collection of conditional formatting rules that this object contains. 
	 * 
	 * @return the collection of conditional formatting rules that this object contains
	 */
	public List<ConditionalFormattingRule> getRules()
	{
		// Returns the live list, so any change made through it shows up in toString and clone.
		return rules;
	}
	
	/**
	 * Gets the value which identifies whether a cell belongs to a pivot table. If the value is 'true'
	 * then this conditional formatting was pivot specific (one not specified by the user but from pivot table).
	 * These conditional formattings are never displayed directly but instead display settings
	 * from their parent pivot tables. 
	 * 
	 * Default value is 'false'.
	 * 
	 * @return the value which identifies whether a cell belongs to a pivot table
	 */
	public boolean isPivotTable()
	{
		return isPivotTable;
	}
	
	/**
	 *	Sets the value which identifies whether a cell belongs to a pivot table.
	 *
	 *  @param isPivotTable the value which identifies whether a cell belongs to a pivot table
	 */
	public void setPivotTable(boolean isPivotTable)
	{
		this.isPivotTable = isPivotTable;
	}
	
	/**
	 * Gets the range reference.
	 * 
	 * @return the range reference
	 */
	public String getReference()
	{
		return reference;
	}
	
	/**
	 *	Sets the range reference.
	 *
	 *  @param reference the range reference
	 */
	public void setReference(String reference)
	{
		this.reference = reference;
	}
}

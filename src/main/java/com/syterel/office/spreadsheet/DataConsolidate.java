package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* Information which controls subtotal formulas for consolidated data across multiple ranges. 
*/
public class DataConsolidate 
{
	/**
	 * Filled from dataRef children during parsing and handed out as the live list by
	 * getDataConsolidationReferences, so callers add or remove references through it.
	 */
	private List<DataConsolidationReference> dataConsolidationReferences = new ArrayList<DataConsolidationReference>();
	private DataConsolidateFunction function = DataConsolidateFunction.NONE;
	private boolean useLeftColumnLabels;
	private boolean createLinks;
	private boolean topLabels;
	
	public DataConsolidate()
	{		
	}

	/**
	 * Expects the reader on a dataConsolidate start element and returns with it on the matching
	 * end element.
	 */
	DataConsolidate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataConsolidate";

		String function = reader.get().getAttributeValue(null, "function");
		String leftLabels = reader.get().getAttributeValue(null, "leftLabels");
		String link = reader.get().getAttributeValue(null, "link");
		String topLabels = reader.get().getAttributeValue(null, "topLabels");
		
		if (function != null && function.length() > 0)
		{
			this.function = SpreadsheetEnumUtil.parseDataConsolidateFunction(function);
		}
		
		if (leftLabels != null && leftLabels.length() > 0)
		{
			this.useLeftColumnLabels = SpreadsheetEnumUtil.parseBoolean(leftLabels);
		}
		
		if (link != null && link.length() > 0)
		{
			this.createLinks = SpreadsheetEnumUtil.parseBoolean(link);
		}
		
		if (topLabels != null && topLabels.length() > 0)
		{
			this.topLabels = SpreadsheetEnumUtil.parseBoolean(topLabels);
		}
					
		while (true)
		{
			// Only dataRef elements inside a dataRefs block are collected; a dataRef found
			// elsewhere under dataConsolidate is skipped by the outer loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRefs") && reader.get().getNamespaceURI().equals(Util.S))
			{
				while (true)
				{
					// Each dataRef start element adds one reference, so duplicates in the input
					// give duplicate entries.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRef") && reader.get().getNamespaceURI().equals(Util.S) )
					{
						String name = reader.get().getAttributeValue(null, "name");
						// The relationship id is the only attribute read from the relationships
						// namespace; the others are unqualified.
						String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
						String reference = reader.get().getAttributeValue(null, "ref");
						String sheet = reader.get().getAttributeValue(null, "sheet");
						
						DataConsolidationReference dataConsolidationReference = new DataConsolidationReference();
						
						// An absent attribute leaves the field null so toString omits it; an empty
						// value is kept and written back as an empty attribute.
						if (name != null)
						{
							dataConsolidationReference.setName(name);
						}
						
						if (rid != null)
						{
							dataConsolidationReference.setRelationshipID(rid);
						}
						
						if (reference != null)
						{
							dataConsolidationReference.setReference(reference);
						}
						
						if (sheet != null)
						{
							dataConsolidationReference.setSheetName(sheet);
						}
						
						dataConsolidationReferences.add(dataConsolidationReference);
					}
					
					// Breaking here leaves the reader on the dataRefs end tag; the outer end check
					// fails on it and the outer next() moves past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataRefs") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			
			// Stops only on a dataConsolidate end tag whose namespace URI equals Util.S.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
				
			reader.get().next();
		}
	}
	
	/**
	* Creates exact copy of this object.
	* 
	* @return Exact copy of this object.
	*/
	@Override
	public DataConsolidate clone()
	{
		DataConsolidate clone = new DataConsolidate();
		
		// References are cloned one by one so edits to the copy's entries do not reach this
		// object.
		for (DataConsolidationReference dataConsolidationReference : dataConsolidationReferences)
		{
			clone.dataConsolidationReferences.add(dataConsolidationReference.clone());
		}
		
		clone.function = function;
		clone.useLeftColumnLabels = useLeftColumnLabels;
		clone.createLinks = createLinks;
		clone.topLabels = topLabels;
		return clone;
	}
		
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (function != DataConsolidateFunction.NONE)
		{
			attributes = attributes + " function=\"" + SpreadsheetEnumUtil.parseDataConsolidateFunction(function) + "\"";
		}
		
		if (useLeftColumnLabels)
		{
			attributes = attributes + " leftLabels=\"1\"";
		}
		
		if (createLinks)
		{
			attributes = attributes + " link=\"1\"";
		}
		
		if (topLabels)
		{
			attributes = attributes + " topLabels=\"1\"";
		}

		String stringValue = "<dataConsolidate" + attributes + ">";

		// An empty list writes no dataRefs element at all; otherwise count is the list size, so
		// three references give count="3".
		if (dataConsolidationReferences.size() > 0)
		{
			stringValue = stringValue + "<dataRefs count=\"" + dataConsolidationReferences.size() + "\">";
		
			for (int i = 0; i < dataConsolidationReferences.size(); i++)
			{
				stringValue = stringValue + dataConsolidationReferences.get(i).toString();
			}
			
			stringValue = stringValue + "</dataRefs>";
		}

		stringValue = stringValue + "</dataConsolidate>";

		return stringValue;
	}

	/**
	* Returns the data consolidation references.
	*/
	public List<DataConsolidationReference> getDataConsolidationReferences()
	{
		return dataConsolidationReferences;
	}
	
	/**
	* Function used to calculate subtotals across consolidated ranges.
	*/
	public DataConsolidateFunction getFunction()
	{
		return function;
	}
	
	/**
	* Function used to calculate subtotals across consolidated ranges.
	* 
	* @param function Function used to calculate subtotals across consolidated ranges.
	*/
	public void setFunction(DataConsolidateFunction function)
	{
		this.function = function;
	}
	
	/**
	* Indicates that the left column of each consolidation range should be used to determine if subtotals should be based on position or category. 
	*/
	public boolean useLeftColumnLabels()
	{
		return useLeftColumnLabels;
	}
	
	/**
	* Indicates that the left column of each consolidation range should be used to determine if subtotals should be based on position or category. 
	* 
	* @param useLeftColumnLabels Indicates that the left column of each consolidation range should be used to determine if subtotals should be based on position or category.
	*/
	public void setUseLeftColumnLabels(boolean useLeftColumnLabels)
	{
		this.useLeftColumnLabels = useLeftColumnLabels;
	}
	
	/**
	* Indicates that links should be created to each data source.
	*/
	public boolean isCreateLinks()
	{
		return createLinks;
	}
	
	/**
	* Indicates that links should be created to each data source.
	* 
	* @param createLinks Indicates that links should be created to each data source.
	*/
	public void setCreateLinks(boolean createLinks)
	{
		this.createLinks = createLinks;
	}
	
	/**
	* Indicates that the top row of each consolidation range should be used to determine if subtotals are based on position or category. 
	*/
	public boolean isTopLabels()
	{
		return topLabels;
	}
	
	/**
	* Indicates that the top row of each consolidation range should be used to determine if subtotals are based on position or category. 
	* 
	* @param topLabels Indicates that the top row of each consolidation range should be used to determine if subtotals are based on position or category. 
	*/
	public void setTopLabels(boolean topLabels)
	{
		this.topLabels = topLabels;
	}
}

/*
 * Models one pivot-area reference: a field index, an optional count, a group of subtotal and
 * position flags, and an ordered list of SharedItemIndex children. The package-private constructor
 * reads this state from a streaming XML reader that sits on the element's start tag, and it
 * consumes events up to the matching end tag. clone makes an independent copy that also duplicates
 * each child, and toString writes the state back as reference markup, leaving out attributes that
 * still hold their default value. Getters and setters expose each field, and getItems hands out
 * the list itself.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PivotAreaReference
{
	/**
	 * Filled in document order by parse. getItems returns this same list, so changes made through
	 * it show up in clone and toString.
	 */
	private List<SharedItemIndex> items = new ArrayList<SharedItemIndex>();
	private boolean averageSubtotal;
	private boolean positionalReference;
	/**
	 * -1 marks the count as absent. toString writes the count only when it is zero or more.
	 */
	private int count = -1;
	private boolean countASubtotal;
	private boolean countSubtotal;
	private boolean defaultSubtotal;
	/**
	 * -1 marks the field index as absent, the same way as count.
	 */
	private long fieldIndex = -1;
	private boolean maxSubtotal;
	private boolean minSubtotal;
	private boolean productSubtotal;
	private boolean relativeReference;
	/**
	 * Starts as true, unlike the other flags, so toString writes selected only when this is false.
	 */
	private boolean isSelected = true;
	private boolean standardDeviationPopulationSubtotal;
	private boolean standardDeviationSubtotal;
	private boolean sumSubtotal;
	private boolean variancePopulationSubtotal;
	private boolean varianceSubtotal;
	
	public PivotAreaReference()
	{
	}
	
	/**
	 * The reader's current event must be the reference start element, because parse reads the
	 * attributes from whatever event is current.
	 */
	PivotAreaReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * All attributes are read before the reader advances, because getAttributeValue only applies
	 * to the current start element and the values are lost once next() moves past it.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name of the end tag that stops the child loop below.
		String startLocalName = "reference";

		String averageSubtotalString = reader.get().getAttributeValue(null, "avgSubtotal");
		String positionalReferenceString = reader.get().getAttributeValue(null, "byPosition");
		String countString = reader.get().getAttributeValue(null, "count");
		String countASubtotalString = reader.get().getAttributeValue(null, "countASubtotal");
		String countSubtotalString = reader.get().getAttributeValue(null, "countSubtotal");
		String defaultSubtotalString = reader.get().getAttributeValue(null, "defaultSubtotal");
		String fieldIndexString = reader.get().getAttributeValue(null, "field");
		String maxSubtotalString = reader.get().getAttributeValue(null, "maxSubtotal");
		String minSubtotalString = reader.get().getAttributeValue(null, "minSubtotal");
		String productSubtotalString = reader.get().getAttributeValue(null, "productSubtotal");
		String relativeReferenceString = reader.get().getAttributeValue(null, "relative");
		String isSelectedString = reader.get().getAttributeValue(null, "selected");
		String standardDeviationPopulationSubtotalString = reader.get().getAttributeValue(null, "stdDevPSubtotal");
		String standardDeviationSubtotalString = reader.get().getAttributeValue(null, "stdDevSubtotal");
		String sumSubtotalString = reader.get().getAttributeValue(null, "sumSubtotal");
		String variancePopulationSubtotalString = reader.get().getAttributeValue(null, "varPSubtotal");
		String varianceSubtotalString = reader.get().getAttributeValue(null, "varSubtotal");
	
		// Each attribute is applied only when it is present and non-empty. Otherwise the field
		// keeps its initializer value, so a missing selected attribute leaves isSelected true and
		// a missing count leaves -1.
		if (averageSubtotalString != null && averageSubtotalString.length() > 0)
		{
			averageSubtotal = SpreadsheetEnumUtil.parseBoolean(averageSubtotalString);
		}
		
		if (positionalReferenceString != null && positionalReferenceString.length() > 0)
		{
			positionalReference = SpreadsheetEnumUtil.parseBoolean(positionalReferenceString);
		}
		
		if (countString != null && countString.length() > 0)
		{
			// A non-numeric value makes parseInt throw NumberFormatException, which is not caught
			// here and propagates out of the constructor.
			count = Integer.parseInt(countString);
		}
		
		if (countASubtotalString != null && countASubtotalString.length() > 0)
		{
			countASubtotal = SpreadsheetEnumUtil.parseBoolean(countASubtotalString);
		}
		
		if (countSubtotalString != null && countSubtotalString.length() > 0)
		{
			countSubtotal = SpreadsheetEnumUtil.parseBoolean(countSubtotalString);
		}
		
		if (defaultSubtotalString != null && defaultSubtotalString.length() > 0)
		{
			defaultSubtotal = SpreadsheetEnumUtil.parseBoolean(defaultSubtotalString);
		}
		
		if (fieldIndexString != null && fieldIndexString.length() > 0)
		{
			// Parsed as a long. A malformed value throws NumberFormatException here, just as for
			// count.
			fieldIndex = Long.parseLong(fieldIndexString);
		}
		
		if (maxSubtotalString != null && maxSubtotalString.length() > 0)
		{
			maxSubtotal = SpreadsheetEnumUtil.parseBoolean(maxSubtotalString);
		}
		
		if (minSubtotalString != null && minSubtotalString.length() > 0)
		{
			minSubtotal = SpreadsheetEnumUtil.parseBoolean(minSubtotalString);
		}
		
		if (productSubtotalString != null && productSubtotalString.length() > 0)
		{
			productSubtotal = SpreadsheetEnumUtil.parseBoolean(productSubtotalString);
		}
		
		if (relativeReferenceString != null && relativeReferenceString.length() > 0)
		{
			relativeReference = SpreadsheetEnumUtil.parseBoolean(relativeReferenceString);
		}
		
		if (isSelectedString != null && isSelectedString.length() > 0)
		{
			isSelected = SpreadsheetEnumUtil.parseBoolean(isSelectedString);
		}
		
		if (standardDeviationPopulationSubtotalString != null && standardDeviationPopulationSubtotalString.length() > 0)
		{
			standardDeviationPopulationSubtotal = SpreadsheetEnumUtil.parseBoolean(standardDeviationPopulationSubtotalString);
		}
		
		if (standardDeviationSubtotalString != null && standardDeviationSubtotalString.length() > 0)
		{
			standardDeviationSubtotal = SpreadsheetEnumUtil.parseBoolean(standardDeviationSubtotalString);
		}
		
		if (sumSubtotalString != null && sumSubtotalString.length() > 0)
		{
			sumSubtotal = SpreadsheetEnumUtil.parseBoolean(sumSubtotalString);
		}

		if (variancePopulationSubtotalString != null && variancePopulationSubtotalString.length() > 0)
		{
			variancePopulationSubtotal = SpreadsheetEnumUtil.parseBoolean(variancePopulationSubtotalString);
		}
		
		if (varianceSubtotalString != null && varianceSubtotalString.length() > 0)
		{
			varianceSubtotal = SpreadsheetEnumUtil.parseBoolean(varianceSubtotalString);
		}
		
		// Walks events from the start tag onward. On the first pass the current event is the
		// reference start itself, which matches neither test and is simply stepped over.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The child's constructor is given the shared reader, so whatever events it
				// consumes are skipped by this loop, which then continues from wherever the reader
				// was left.
				SharedItemIndex item = new SharedItemIndex(reader);
				items.add(item);
			}
			
			// Only an end tag with the local name reference in the Util.S namespace ends the loop.
			// It is tested after the child test, on the same event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			// Advances one event per pass. This runs after both tests, so the event that was
			// current when a child constructor returned is also checked before moving on.
			reader.get().next();
		}
	}

	/**
	 * Starts from the no-argument constructor and overwrites every field. Each item is copied
	 * through its own clone, so editing the copy's list or items leaves this object unchanged.
	 */
	@Override
	public PivotAreaReference clone()
	{
		PivotAreaReference clone = new PivotAreaReference();
		
		for (int i = 0; i < items.size(); i++)
		{
			clone.items.add(items.get(i).clone());
		}
		
		clone.averageSubtotal = averageSubtotal;
		clone.positionalReference = positionalReference;
		clone.count = count;
		clone.countASubtotal = countASubtotal;
		clone.countSubtotal = countSubtotal;
		clone.defaultSubtotal = defaultSubtotal;
		clone.fieldIndex = fieldIndex;
		clone.maxSubtotal = maxSubtotal;
		clone.minSubtotal = minSubtotal;
		clone.productSubtotal = productSubtotal;
		clone.relativeReference = relativeReference;
		clone.isSelected = isSelected;
		clone.standardDeviationPopulationSubtotal = standardDeviationPopulationSubtotal;
		clone.standardDeviationSubtotal = standardDeviationSubtotal;
		clone.sumSubtotal = sumSubtotal;
		clone.variancePopulationSubtotal = variancePopulationSubtotal;
		clone.varianceSubtotal = varianceSubtotal;
		
		return clone;
	}

	/**
	 * Rebuilds the element as markup in a fixed attribute order. Numbers appear only when
	 * non-negative, and flags appear only when they differ from their defaults. For example,
	 * fieldIndex 2, count -1, isSelected false and sumSubtotal true give <reference field="2"
	 * selected="0" sumSubtotal="1">, then each item's text, then </reference>.
	 */
	@Override
	public String toString()
	{
		String attributesString = "";

		// Zero counts as present and is written as field="0". Only negative values, including the
		// initial -1, are left out.
		if (fieldIndex > -1)
		{
			attributesString += " field=\"" + fieldIndex + "\"";	
		}

		if (count > -1)
		{
			attributesString += " count=\"" + count + "\"";	
		}

		// Written as "0" because true is the default and needs no attribute.
		if (isSelected == false)
		{
			attributesString += " selected=\"0\"";	
		}

		// From here on, every flag defaults to false and is written as "1" only when it is set.
		if (positionalReference == true)
		{
			attributesString += " byPosition=\"1\"";	
		}
		
		if (relativeReference == true)
		{
			attributesString += " relative=\"1\"";	
		}
		
		if (defaultSubtotal == true)
		{
			attributesString += " defaultSubtotal=\"1\"";	
		}

		if (sumSubtotal == true)
		{
			attributesString += " sumSubtotal=\"1\"";	
		}

		if (countASubtotal == true)
		{
			attributesString += " countASubtotal=\"1\"";	
		}

		if (averageSubtotal == true)
		{
			attributesString += " avgSubtotal=\"1\"";	
		}

		if (maxSubtotal == true)
		{
			attributesString += " maxSubtotal=\"1\"";	
		}

		if (minSubtotal == true)
		{
			attributesString += " minSubtotal=\"1\"";	
		}

		if (productSubtotal == true)
		{
			attributesString += " productSubtotal=\"1\"";	
		}

		if (countSubtotal == true)
		{
			attributesString += " countSubtotal=\"1\"";	
		}

		if (standardDeviationSubtotal == true)
		{
			attributesString += " stdDevSubtotal=\"1\"";	
		}

		if (standardDeviationPopulationSubtotal == true)
		{
			attributesString += " stdDevPSubtotal=\"1\"";	
		}

		if (varianceSubtotal == true)
		{
			attributesString += " varSubtotal=\"1\"";	
		}

		if (variancePopulationSubtotal == true)
		{
			attributesString += " varPSubtotal=\"1\"";	
		}
		
		// The open and close tags are always written separately, even when items is empty.
		String stringValue = "<reference" + attributesString  + ">";

		for (int i = 0; i < items.size(); i++)
		{
			stringValue += items.get(i).toString();
		}

		stringValue += "</reference>";
		
		return stringValue;
	}

	/**
	 * Returns the live list rather than a copy. Adding or removing entries changes what toString
	 * and clone produce.
	 */
	public List<SharedItemIndex> getItems()
	{
		return items;
	}

	public boolean isAverageSubtotal()
	{
		return averageSubtotal;
	}

	public void setAverageSubtotal(boolean averageSubtotal)
	{
		this.averageSubtotal = averageSubtotal;
	}

	public boolean isPositionalReference() 
	{
		return positionalReference;
	}

	public void setPositionalReference(boolean positionalReference) 
	{
		this.positionalReference = positionalReference;
	}

	/**
	 * Returns -1 when no count was parsed or set.
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * Any negative value makes toString omit the count attribute.
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	public boolean isCountASubtotal()
	{
		return countASubtotal;
	}

	public void setCountASubtotal(boolean countASubtotal)
	{
		this.countASubtotal = countASubtotal;
	}

	public boolean isCountSubtotal()
	{
		return countSubtotal;
	}

	public void setCountSubtotal(boolean countSubtotal)
	{
		this.countSubtotal = countSubtotal;
	}

	public boolean isDefaultSubtotal()
	{
		return defaultSubtotal;
	}

	public void setDefaultSubtotal(boolean defaultSubtotal)
	{
		this.defaultSubtotal = defaultSubtotal;
	}

	/**
	 * Returns -1 when no field attribute was parsed or set.
	 */
	public long getFieldIndex()
	{
		return fieldIndex;
	}

	/**
	 * Any negative value makes toString omit the field attribute.
	 */
	public void setFieldIndex(long fieldIndex)
	{
		this.fieldIndex = fieldIndex;
	}

	public boolean isMaxSubtotal()
	{
		return maxSubtotal;
	}

	public void setMaxSubtotal(boolean maxSubtotal)
	{
		this.maxSubtotal = maxSubtotal;
	}

	public boolean isMinSubtotal()
	{
		return minSubtotal;
	}

	public void setMinSubtotal(boolean minSubtotal)
	{
		this.minSubtotal = minSubtotal;
	}

	public boolean isProductSubtotal()
	{
		return productSubtotal;
	}

	public void setProductSubtotal(boolean productSubtotal)
	{
		this.productSubtotal = productSubtotal;
	}

	public boolean isRelativeReference()
	{
		return relativeReference;
	}

	public void setRelativeReference(boolean relativeReference)
	{
		this.relativeReference = relativeReference;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * Setting true restores the default, which toString leaves unwritten. Setting false emits
	 * selected="0".
	 */
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public boolean isStandardDeviationPopulationSubtotal()
	{
		return standardDeviationPopulationSubtotal;
	}

	public void setStandardDeviationPopulationSubtotal(boolean standardDeviationPopulationSubtotal)
	{
		this.standardDeviationPopulationSubtotal = standardDeviationPopulationSubtotal;
	}

	public boolean isStandardDeviationSubtotal()
	{
		return standardDeviationSubtotal;
	}

	public void setStandardDeviationSubtotal(boolean standardDeviationSubtotal)
	{
		this.standardDeviationSubtotal = standardDeviationSubtotal;
	}

	public boolean isSumSubtotal()
	{
		return sumSubtotal;
	}

	public void setSumSubtotal(boolean sumSubtotal)
	{
		this.sumSubtotal = sumSubtotal;
	}

	public boolean isVariancePopulationSubtotal()
	{
		return variancePopulationSubtotal;
	}

	public void setVariancePopulationSubtotal(boolean variancePopulationSubtotal)
	{
		this.variancePopulationSubtotal = variancePopulationSubtotal;
	}

	public boolean isVarianceSubtotal()
	{
		return varianceSubtotal;
	}

	public void setVarianceSubtotal(boolean varianceSubtotal)
	{
		this.varianceSubtotal = varianceSubtotal;
	}
}

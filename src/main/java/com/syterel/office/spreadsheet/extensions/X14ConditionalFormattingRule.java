/*
 * Represents one cfRule inside an extension conditionalFormatting element: the rule's attributes,
 * its formula texts, and an optional data bar, icon set, differential format and raw extension
 * list. parse reads every attribute from the start tag first. It then walks the children until the
 * cfRule end tag, building X14DataBar, X14IconSet and Format objects with their own parsers and
 * keeping the extLst as an unparsed XML string. toString writes the attributes that are set, then
 * formulas, data bar, icon set, format and extension list in that fixed order, whatever their
 * order in the source. clone copies the nested objects through their own clone methods.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;
import com.syterel.office.spreadsheet.styles.Format;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14ConditionalFormattingRule 
{
	private String type;
	private String id;
	/**
	 * The boxed number and flag fields stay null when their attribute is absent or empty, and
	 * toString then omits them.
	 */
	private Integer priority;
	private Boolean stopIfTrue;
	private Boolean aboveAverage;
	private Boolean percent;
	private Boolean bottom;
	/**
	 * Read from and written to the operator attribute, and exposed through getOperator and
	 * setOperator.
	 */
	private String ruleOperator;
	private String text;
	private String timePeriod;
	private Integer rank;
	/**
	 * Maps to the stdDev attribute and is parsed as an integer.
	 */
	private Integer standardDeviation;
	private Boolean equalAverage;
	private Boolean activePresent;
	/**
	 * Each f child in the excel 2006 main namespace adds one entry, in document order.
	 */
	private List<String> formulas = new ArrayList<String>();
	private X14DataBar dataBar;
	private X14IconSet iconSet;
	private Format format;
	/**
	 * Outer XML of the extLst child as it was read. toString writes it back verbatim without
	 * escaping; null or empty means none.
	 */
	private String extensionListXml;

	public X14ConditionalFormattingRule()
	{		
	}
	
	X14ConditionalFormattingRule(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	/**
	 * Must be called with the reader on the cfRule start tag. It returns with the reader on the
	 * matching end tag so the enclosing conditionalFormatting loop can advance. A priority, rank
	 * or stdDev value that is not an integer throws NumberFormatException. type, id, operator,
	 * text and timePeriod are stored as given, so an empty attribute becomes an empty string, and
	 * toString writes it back as an empty attribute, unlike the number and flag fields.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
    	String elementName = "cfRule";

    	type = reader.get().getAttributeValue(null, "type");
    	id = reader.get().getAttributeValue(null, "id");
    	ruleOperator = reader.get().getAttributeValue(null, "operator");
    	text = reader.get().getAttributeValue(null, "text");
    	timePeriod = reader.get().getAttributeValue(null, "timePeriod");
    	String priorityString = reader.get().getAttributeValue(null, "priority");
    	String stopIfTrueString = reader.get().getAttributeValue(null, "stopIfTrue");
    	String aboveAverageString = reader.get().getAttributeValue(null, "aboveAverage");
    	String percentString = reader.get().getAttributeValue(null, "percent");
    	String bottomString = reader.get().getAttributeValue(null, "bottom");
    	String rankString = reader.get().getAttributeValue(null, "rank");
    	String standardDeviationString = reader.get().getAttributeValue(null, "stdDev");
    	String equalAverageString = reader.get().getAttributeValue(null, "equalAverage");
    	String activePresentString = reader.get().getAttributeValue(null, "activePresent");

    	if(priorityString != null && priorityString.length() > 0)
    	{
    		priority = Integer.parseInt(priorityString);
    	}
		
    	if(stopIfTrueString != null && stopIfTrueString.length() > 0)
    	{
    		stopIfTrue = SpreadsheetEnumUtil.parseBoolean(stopIfTrueString);
    	}
		
    	if(aboveAverageString != null && aboveAverageString.length() > 0)
    	{
    		aboveAverage = SpreadsheetEnumUtil.parseBoolean(aboveAverageString);
    	}
		
    	if(percentString != null && percentString.length() > 0)
    	{
    		percent = SpreadsheetEnumUtil.parseBoolean(percentString);
    	}
		
    	if(bottomString != null && bottomString.length() > 0)
    	{
    		bottom = SpreadsheetEnumUtil.parseBoolean(bottomString);
    	}
		
    	if(rankString != null && rankString.length() > 0)
    	{
    		rank = Integer.parseInt(rankString);
    	}
		
    	if(standardDeviationString != null && standardDeviationString.length() > 0)
    	{
    		standardDeviation = Integer.parseInt(standardDeviationString);
    	}
		
    	if(equalAverageString != null && equalAverageString.length() > 0)
    	{
    		equalAverage = SpreadsheetEnumUtil.parseBoolean(equalAverageString);
    	}
		
    	if(activePresentString != null && activePresentString.length() > 0)
    	{
    		activePresent = SpreadsheetEnumUtil.parseBoolean(activePresentString);
    	}
		
    	while(true)
    	{
    		// At most one branch matches per event. After getElementText the reader sits on the f
    		// end tag, which is neither a start tag nor the cfRule end, so next() simply moves on.
    		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
    		{
    			formulas.add(reader.get().getElementText());
    		}
    		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataBar") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
    		{
    			// A repeated dataBar, iconSet or dxf child replaces the earlier one, since each
    			// assignment overwrites the field.
    			dataBar = new X14DataBar(reader);
    		}
    		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("iconSet") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
    		{
    			iconSet = new X14IconSet(reader);
    		}
    		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dxf") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
    		{
    			// Format receives the element name and extension namespace it was found under.
    			// toString later writes it under the x14:dxf name.
    			format = new Format(reader, "dxf", "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main");
    		}
    		else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
    		{
    			extensionListXml = RawXmlElement.read(reader.get()).getOuterXml();
    		}
    		
			// A nested parser returns on its own end tag, such as dataBar or iconSet. That tag has
			// a different name, so it does not end this loop.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}
	
			reader.get().next();
    	}
	}

	/**
	 * formulas gets a fresh list holding the same strings, so adding to the copy's formulas leaves
	 * this rule's list unchanged. The string fields and the raw extension XML are shared, since
	 * strings cannot change.
	 */
	public X14ConditionalFormattingRule clone()
	{
		X14ConditionalFormattingRule copy = new X14ConditionalFormattingRule();
		copy.type = type;
		copy.id = id;
		copy.priority = priority;
		copy.stopIfTrue = stopIfTrue;
		copy.aboveAverage = aboveAverage;
		copy.percent = percent;
		copy.bottom = bottom;
		copy.ruleOperator = ruleOperator;
		copy.text = text;
		copy.timePeriod = timePeriod;
		copy.rank = rank;
		copy.standardDeviation = standardDeviation;
		copy.equalAverage = equalAverage;
		copy.activePresent = activePresent;
		copy.extensionListXml = extensionListXml;

		for(String item: formulas)
		{
			copy.formulas.add(item);
		}

		if(dataBar != null)
		{
			copy.dataBar = dataBar.clone();
		}

		if(iconSet != null)
		{
			copy.iconSet = iconSet.clone();
		}

		if(format != null)
		{
			copy.format = format.clone();
		}

		return copy;
	}
	
	@Override
	public String toString()
	{
		// Attribute order is fixed, with id last. String values pass through
		// Util.encodeEscapeCharacters, and flags become "1" or "0". For example, type
		// "expression", priority 2 and stopIfTrue true give <x14:cfRule type="expression"
		// priority="2" stopIfTrue="1">.
		String attributes = "";
		
		if(type != null)
		{
			attributes += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}
		
		if(priority != null)
		{
			attributes += " priority=\"" + priority.intValue() + "\"";
		}
		
		if(stopIfTrue != null)
		{
			attributes += " stopIfTrue=\"" + (stopIfTrue.booleanValue() ? "1" : "0") + "\"";
		}
		
		if(aboveAverage != null)
		{
			attributes += " aboveAverage=\"" + (aboveAverage.booleanValue() ? "1" : "0") + "\"";
		}

		if(percent != null)
		{
			attributes += " percent=\"" + (percent.booleanValue() ? "1" : "0") + "\"";
		}
		
		if(bottom != null)
		{
			attributes += " bottom=\"" + (bottom.booleanValue() ? "1" : "0") + "\"";
		}
		
		if(ruleOperator != null)
		{
			attributes += " operator=\"" + Util.encodeEscapeCharacters(ruleOperator) + "\"";
		}
		
		if(text != null)
		{
			attributes += " text=\"" + Util.encodeEscapeCharacters(text) + "\"";
		}
		
		if(timePeriod != null)
		{
			attributes += " timePeriod=\"" + Util.encodeEscapeCharacters(timePeriod) + "\"";
		}
		
		if(rank != null)
		{
			attributes += " rank=\"" + rank.intValue() + "\"";
		}
		
		if(standardDeviation != null)
		{
			attributes += " stdDev=\"" + standardDeviation.intValue() + "\"";
		}
		
		if(equalAverage != null)
		{
			attributes += " equalAverage=\"" + (equalAverage.booleanValue() ? "1" : "0") + "\"";
		}
		
		if(activePresent != null)
		{
			attributes += " activePresent=\"" + (activePresent.booleanValue() ? "1" : "0") + "\"";
		}
		
		if(id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		// Always written with an opening and a closing tag, even when the rule has no children.
		String value = "<x14:cfRule" + attributes + ">";
		
		for(String item: formulas)
		{
			// The xm prefix is bound by the xmlns:xm declaration that X14ConditionalFormatting
			// writes on its element, so this output forms valid XML only inside it.
			value += "<xm:f>" + Util.encodeEscapeCharacters(item) + "</xm:f>";
		}
		
		if(dataBar != null)
		{
			value += dataBar.toString();
		}
		
		if(iconSet != null)
		{
			value += iconSet.toString();
		}
		
		if(format != null)
		{
			// Written under the x14:dxf name, matching the extension-namespace element it was
			// parsed from.
			value += format.toString("x14:dxf");
		}
		
		if(extensionListXml != null && extensionListXml.length() > 0)
		{
			value += extensionListXml;
		}
		
		value += "</x14:cfRule>";
		
		return value;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public Integer getPriority()
	{
		return priority;
	}

	public void setPriority(Integer priority)
	{
		this.priority = priority;
	}

	public Boolean getStopIfTrue()
	{
		return stopIfTrue;
	}

	public void setStopIfTrue(Boolean stopIfTrue)
	{
		this.stopIfTrue = stopIfTrue;
	}

	public Boolean getAboveAverage()
	{
		return aboveAverage;
	}

	public void setAboveAverage(Boolean aboveAverage)
	{
		this.aboveAverage = aboveAverage;
	}

	public Boolean getPercent()
	{
		return percent;
	}

	public void setPercent(Boolean percent)
	{
		this.percent = percent;
	}

	public Boolean getBottom()
	{
		return bottom;
	}

	public void setBottom(Boolean bottom)
	{
		this.bottom = bottom;
	}

	public String getOperator()
	{
		return ruleOperator;
	}

	public void setOperator(String ruleOperator)
	{
		this.ruleOperator = ruleOperator;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getTimePeriod()
	{
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod)
	{
		this.timePeriod = timePeriod;
	}

	public Integer getRank()
	{
		return rank;
	}

	public void setRank(Integer rank)
	{
		this.rank = rank;
	}

	public Integer getStandardDeviation()
	{
		return standardDeviation;
	}

	public void setStandardDeviation(Integer standardDeviation)
	{
		this.standardDeviation = standardDeviation;
	}

	public Boolean getEqualAverage()
	{
		return equalAverage;
	}

	public void setEqualAverage(Boolean equalAverage)
	{
		this.equalAverage = equalAverage;
	}

	public Boolean getActivePresent()
	{
		return activePresent;
	}

	public void setActivePresent(Boolean activePresent)
	{
		this.activePresent = activePresent;
	}

	/**
	 * Returns the held list, so formulas are added or removed through it directly.
	 */
	public List<String> getFormulas()
	{
		return formulas;
	}

	public X14DataBar getDataBar()
	{
		return dataBar;
	}

	public void setDataBar(X14DataBar dataBar)
	{
		this.dataBar = dataBar;
	}

	public X14IconSet getIconSet()
	{
		return iconSet;
	}

	public void setIconSet(X14IconSet iconSet)
	{
		this.iconSet = iconSet;
	}

	public Format getFormat()
	{
		return format;
	}

	public void setFormat(Format format)
	{
		this.format = format;
	}
}

/*
 * Models one column of a spreadsheet auto-filter: it reads a filterColumn element from the shared
 * XML stream reader and writes the same markup back out with toString. Parsing starts on the
 * filterColumn start element and reads its attributes. It then walks the events until the matching
 * end element. Along the way it builds the colorFilter, dynamicFilter, iconFilter and top10
 * children from their attributes, and hands customFilters and filters to their own reader-based
 * constructors. clone and toString both cover all six optional children, which stay null when
 * absent.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class FilterColumn 
{
	/**
	 * Holds -1 until a colId attribute or setColumnID gives a value; toString treats any value
	 * below zero as "no colId" and omits the attribute.
	 */
	private int columnID = -1;
	private boolean hideButton;
	/**
	 * Kept as a Boolean rather than a boolean so that "not specified" (null) can be told apart
	 * from an explicit false, which matters both for isShowButton's default and for serialization.
	 */
	private Boolean showButton;

	private ColorFilter colorFilter;
	private CustomFilters customFilters;
	private DynamicFilter dynamicFilter;
	private FilterCriteria filterCriteria;
	private IconFilter iconFilter;
	private Top top;

    public FilterColumn()
    {

    }
    
    /**
     * The reader must be positioned on the filterColumn start element, since its attributes are
     * read before any advance. The constructor returns with the reader still on the matching
     * filterColumn end element, not past it.
     */
    FilterColumn(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "filterColumn";
    	
    	String colId = reader.get().getAttributeValue(null, "colId");
    	String hiddenButton = reader.get().getAttributeValue(null, "hiddenButton");
    	String showButtonAttribute = reader.get().getAttributeValue(null, "showButton");
    	
		// Absent or empty attributes leave the field defaults in place. A non-numeric colId makes
		// Integer.parseInt throw NumberFormatException, which propagates out of the constructor.
		if (colId != null && colId.length() > 0)
		{
			columnID = Integer.parseInt(colId);
		}
		
		if (hiddenButton != null && hiddenButton.length() > 0)
		{
			hideButton = SpreadsheetEnumUtil.parseBoolean(hiddenButton);
		}
		
		if (showButtonAttribute != null && showButtonAttribute.length() > 0)
		{
			showButton = SpreadsheetEnumUtil.parseBoolean(showButtonAttribute);
		}
		
		// On the first pass the current event is the filterColumn start element itself, which
		// matches none of the child branches. If a child element appears more than once, each
		// later occurrence replaces the earlier object, so only the last one survives.
		while (true)
		{
			// Inline children such as this one are built from the attributes of the current start
			// element alone. The reader is not moved here; the shared next call at the bottom of
			// the loop steps past them, and their end elements fall through every branch.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colorFilter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String cellColor = reader.get().getAttributeValue(null, "cellColor");
				String dxfId = reader.get().getAttributeValue(null, "dxfId");
				
				colorFilter = new ColorFilter();

				if (cellColor != null && cellColor.length() > 0)
				{
					colorFilter.setCellColor(SpreadsheetEnumUtil.parseBoolean(cellColor));
				}
				
				if (dxfId != null && dxfId.length() > 0)
				{
					colorFilter.setFormatID(Integer.parseInt(dxfId));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customFilters") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The nested constructor consumes events up to its own end element. It must stop
				// on that end element without advancing, as FilterCriteria.parse does, so that
				// this loop's single next call moves past it rather than skipping a sibling.
				customFilters = new CustomFilters(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dynamicFilter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String type = reader.get().getAttributeValue(null, "type");
				String valueAttribute = reader.get().getAttributeValue(null, "val");
				String maxValue = reader.get().getAttributeValue(null, "maxVal");
				
				dynamicFilter = new DynamicFilter();
				
				if (type != null && type.length() > 0)
				{
					dynamicFilter.setType(SpreadsheetEnumUtil.parseDynamicFilterType(type));
				}
				
				if (valueAttribute != null && valueAttribute.length() > 0)
				{
					dynamicFilter.setValue(Double.parseDouble(valueAttribute));
				}
				
				if (maxValue != null && maxValue.length() > 0)
				{
					dynamicFilter.setMaxValue(Double.parseDouble(maxValue));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("filters") && reader.get().getNamespaceURI().equals(Util.S))
			{
				filterCriteria = new FilterCriteria(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("iconFilter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String iconSet = reader.get().getAttributeValue(null, "iconSet");
				String iconId = reader.get().getAttributeValue(null, "iconId");
				
				iconFilter = new IconFilter();
				
				if (iconSet != null && iconSet.length() > 0)
				{
					iconFilter.setIconSetType(SpreadsheetEnumUtil.parseIconSetType(iconSet));
				}
				
				if (iconId != null && iconId.length() > 0)
				{
					iconFilter.setIconID(Integer.parseInt(iconId));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top10") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String filterVal = reader.get().getAttributeValue(null, "filterVal");
				String valueAttribute = reader.get().getAttributeValue(null, "val");
				String percent = reader.get().getAttributeValue(null, "percent");
				String topAttribute = reader.get().getAttributeValue(null, "top");
				
				top = new Top();
				
				if (filterVal != null && filterVal.length() > 0)
				{
					top.setFilterValue(Double.parseDouble(filterVal));
				}
				
				if (valueAttribute != null && valueAttribute.length() > 0)
				{
					top.setValue(Double.parseDouble(valueAttribute));
				}
				
				if (percent != null && percent.length() > 0)
				{
					top.setFilterByPercent(SpreadsheetEnumUtil.parseBoolean(percent));
				}
				
				if (topAttribute != null && topAttribute.length() > 0)
				{
					top.setTopOrder(SpreadsheetEnumUtil.parseBoolean(topAttribute));
				}
			}
			
			// The end check runs after the child dispatch so that a delegated parser that stops on
			// its own end element is never mistaken for the end of filterColumn. Only an end
			// element named filterColumn in the Util.S namespace stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			// Each iteration advances exactly one event, so unrecognised elements and their
			// descendants are visited one by one and ignored.
			reader.get().next();
		}
    }
    
    /**
     * Makes a deep copy. Each non-null child is copied through its own clone, so editing a child
     * of the copy leaves this object untouched; showButton keeps its null-or-set state.
     */
    public FilterColumn clone()
    {
    	FilterColumn filterColumn = new FilterColumn();
    	
    	filterColumn.columnID = this.columnID;
    	filterColumn.hideButton = this.hideButton;
    	filterColumn.showButton = this.showButton;
    	
    	if (colorFilter != null)
    	{
    		filterColumn.colorFilter = colorFilter.clone();
    	}
    	
    	if (customFilters != null)
    	{
    		filterColumn.customFilters = customFilters.clone();
    	}
    	
    	if (dynamicFilter != null)
    	{
    		filterColumn.dynamicFilter = dynamicFilter.clone();
    	}
    	
    	if (filterCriteria != null)
    	{
    		filterColumn.filterCriteria = filterCriteria.clone();
    	}
    	
    	if (iconFilter != null)
    	{
    		filterColumn.iconFilter = iconFilter.clone();
    	}
    	
    	if (top != null)
    	{
    		filterColumn.top = top.clone();
    	}
    
    	return filterColumn;
    }

    /**
     * Attributes are emitted first, then the children in a fixed order regardless of the order
     * they were read in. For example, columnID 2, hideButton true, showButton null and a single
     * top child give <filterColumn colId="2" hiddenButton="1"> followed by the top markup and
     * </filterColumn>.
     */
    public String toString()
    {
        String stringValue = "";
        String attributes = "";
        
        if (columnID > -1)
		{
        	attributes = attributes + " colId=\"" + columnID + "\"";
		}
        
        // A false value is left out, so the parsed default of false round-trips without adding an
        // attribute.
        if (hideButton)
		{
        	attributes = attributes + " hiddenButton=\"1\"";
		}
    
        // Written only once a value has been parsed or set, as "1" or "0"; a null showButton
        // produces no attribute at all.
        if (showButton != null)
		{
        	attributes = attributes + " showButton=\"" + (showButton ? "1" : "0") + "\"";
		}
        
        stringValue += "<filterColumn" + attributes + ">";
        
        if (colorFilter != null)
        {
        	stringValue += colorFilter.toString();
        }
        
        if (customFilters != null)
        {
        	stringValue += customFilters.toString();
        }
        
        if (dynamicFilter != null)
        {
        	stringValue += dynamicFilter.toString();
        }
        
        if (filterCriteria != null)
        {
        	stringValue += filterCriteria.toString();
        }
        
        if (iconFilter != null)
        {
        	stringValue += iconFilter.toString();
        }
        
        if (top != null)
        {
        	stringValue += top.toString();
        }
        
        stringValue += "</filterColumn>";

        return stringValue;
    }
    
    public int getColumnID()
    {
    	return columnID;
    }
    
    public void setColumnID(int columnID)
    {
    	this.columnID = columnID;
    }
    
    public boolean isHideButton()
    {
    	return hideButton;
    }
    
    public void setHideButton(boolean hideButton)
    {
    	this.hideButton = hideButton;
    }
    
    /**
     * An unset showButton reads as true here, even though toString writes nothing for it.
     */
    public boolean isShowButton()
    {
    	if (showButton != null)
    	{
    		return showButton;
    	}
    	
    	return true;
    }
    
    /**
     * After any call to this setter, showButton is non-null, so toString will always emit the
     * attribute from then on, even when the value is true.
     */
    public void setShowButton(boolean showButton)
    {
    	this.showButton = showButton;
    }
    
    public ColorFilter getColorFilter()
    {
    	return colorFilter;
    }
    
    /**
     * The given object is stored by reference, not copied, so later changes to it show up in this
     * column and in toString.
     */
    public void setColorFilter(ColorFilter colorFilter)
    {
    	this.colorFilter = colorFilter;
    }
    
    public CustomFilters getCustomFilters()
    {
    	return customFilters;
    }
    
    public void setCustomFilters(CustomFilters customFilters)
    {
    	this.customFilters = customFilters;
    }
    
    public DynamicFilter getDynamicFilter()
    {
    	return dynamicFilter;
    }
    
    public void setDynamicFilter(DynamicFilter dynamicFilter)
    {
    	this.dynamicFilter = dynamicFilter;
    }
    
    public FilterCriteria getFilterCriteria()
    {
    	return filterCriteria;
    }
    
    public void setFilterCriteria(FilterCriteria filterCriteria)
    {
    	this.filterCriteria = filterCriteria;
    }
    
    public IconFilter getIconFilter()
    {
    	return iconFilter;
    }
    
    public void setIconFilter(IconFilter iconFilter)
    {
    	this.iconFilter = iconFilter;
    }
    
    public Top getTop()
    {
    	return top;
    }
    
    public void setTop(Top top)
    {
    	this.top = top;
    }
}

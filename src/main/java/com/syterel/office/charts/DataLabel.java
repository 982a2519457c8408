package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one chart data label, the dLbl element in the chart namespace. It is read from XML by the
 * package-private constructor and written back by toString. Each nullable field stands for a child
 * element that is written only when set.
 */
public class DataLabel
{	
    /**
     * A null Boolean means the element was absent, so toString leaves it out. The public isX
     * getters cannot tell null from false, because both return false.
     */
    private Boolean delete;
    /**
     * NONE marks "no dLblPos". toString omits the element while position stays NONE.
     */
    private DataLabelPosition position = DataLabelPosition.NONE;
    /**
     * -1 marks "no idx". toString writes idx only for values above -1, so 0 is written and any
     * negative value is dropped.
     */
    private int index = -1;
    private Layout layout;
    private NumberFormat numberFormat;
    private String separator;
    private Boolean showBubbleSize;
    private Boolean showCategoryName;
    private Boolean showLegendKey;
    private Boolean showPercent;
    private Boolean showSeriesName;
    private Boolean showValue;
    /**
     * This field and textProperties start non-null. They are only ever replaced by parse and have
     * no setter, so clone and toString use them without null checks.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    private ChartText chartText;
    private TextProperties textProperties = new TextProperties();
    private ExtensionList extensionList;
	
    public DataLabel()
    {

    }
	
    /**
     * Fills the fields from the reader. It reads until it meets the end element named dLbl in the
     * chart namespace.
     */
    DataLabel(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
    {
		// The loop stops only on an end element with this local name in the chart namespace. An
		// end tag of any other name just advances the reader.
		String startLocalName = "dLbl";
		
		// Each pass looks at the current event. At most one start-element branch can match, then
		// the end check runs, then the reader advances one event.
		while (true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete")  && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				// A boolean child with no val, or an empty val, counts as true. This rule is
				// repeated for every show flag below.
				if (valAttribute != null && valAttribute.length() > 0)
                {
		    		  delete = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					delete = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLblPos") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				// A missing or empty val leaves position at its current value, NONE for a new
				// instance.
				if (valAttribute != null && valAttribute.length() > 0)
                {
					position = ChartsEnumUtil.parseDataLabelPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
					// Integer.parseInt throws NumberFormatException for non-numeric text, and
					// nothing here catches it. A negative number is stored as given.
					index = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				layout = new Layout(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				numberFormat = new NumberFormat(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("separator") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				// getElementText reads the text content and leaves the reader on the separator end
				// tag. The next() call at the bottom of the loop then moves past it.
				separator = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showBubbleSize") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
			    	 showBubbleSize = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showBubbleSize = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showCatName") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
					showCategoryName = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showCategoryName = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLegendKey") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
					showLegendKey = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showLegendKey = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showPercent") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
					showPercent = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showPercent = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showSerName") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0) 
                {
					showSeriesName = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showSeriesName = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVal") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				String valAttribute = reader.get().getAttributeValue(null,  "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
                {
					showValue = ChartsEnumUtil.parseBoolean(valAttribute);
				}
                else
                {
					showValue = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				chartText = new ChartText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {					
              this.extensionList = new ExtensionList(reader);
            }
			
			// This check runs on the same event the branches above just examined, after they have
			// handled it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				break;
			}
			
			reader.get().next();
		}    
	}
    
    @Override
	public DataLabel clone()
    {
        // Boolean, String, int and enum values are copied by reference, which is enough because
        // they are immutable. Nested objects are cloned so the copy shares none of them.
        DataLabel clone = new DataLabel();
	    clone.delete = delete;
	    clone.position = position;
	    clone.index = index;
        
        if (layout != null)
        {
            clone.layout = layout.clone();
        }
        
        if (numberFormat != null)
        {
            clone.numberFormat = numberFormat.clone();
        }
	    
	    clone.separator = separator;
	    clone.showBubbleSize = showBubbleSize;
	    clone.showCategoryName = showCategoryName;
	    clone.showLegendKey = showLegendKey;
	    clone.showPercent = showPercent;
	    clone.showSeriesName = showSeriesName;
	    clone.showValue = showValue;
        // Cloned without a null check because shapeProperties is never null; the same holds for
        // textProperties below.
        clone.shapeProperties = shapeProperties.clone();
        
        if (chartText != null)
        {
            clone.chartText = chartText.clone();
        }
        
        clone.textProperties = textProperties.clone();
        
        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }
	    
	    return clone;
	}
	
	@Override
	public String toString()
    {
		// Children are appended in this fixed order: idx, delete, layout, tx, numFmt, spPr, txPr,
		// dLblPos, the show flags, separator, extLst. This follows the chart schema's sequence for
		// dLbl, so moving an append changes where that element appears in the output.
		String stringValue = "<c:dLbl>";
	
		if (index > -1)
        {
			stringValue += "<c:idx val=\"" + index + "\" />";
		}
		
		if (delete != null)
        {
			// delete is written as "1" or "0", not as "true" or "false". The show flags below use
			// the same form.
			stringValue += delete ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />";
		}
		
		if (layout != null)
        {
			stringValue += layout.toString();
		}
		
		if (chartText != null)
        {
			stringValue += chartText.toString();
		}
		
		if (numberFormat != null)
        {
			stringValue += numberFormat.toString();
		}
		
		// The properties object always exists, so its string is tested for emptiness. This way no
		// empty spPr is written; txPr below gets the same test.
		String shapePropertiesString = shapeProperties.toString();
        
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
        {
			stringValue += shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
        
		if (!TextProperties.isEmpty(textPropertiesString))
        {
			stringValue += textPropertiesString;
		}
		
		if (position != DataLabelPosition.NONE)
        {
			// The same overloaded helper turns the enum back into its attribute text that parse
			// used to read it.
			stringValue += "<c:dLblPos val=\"" + ChartsEnumUtil.parseDataLabelPosition(position) + "\" />";
		}
		
		if (showLegendKey != null)
        {
			stringValue += showLegendKey ? "<c:showLegendKey val=\"1\" />" : "<c:showLegendKey val=\"0\" />";
		}
		
		if (showValue != null)
        {
			stringValue += showValue ? "<c:showVal val=\"1\" />" : "<c:showVal val=\"0\" />";
		}
		
		if(showCategoryName != null)
        {
			stringValue += showCategoryName ? "<c:showCatName val=\"1\" />" : "<c:showCatName val=\"0\" />";
		}
		
		if(showSeriesName != null)
        {
			stringValue += showSeriesName ? "<c:showSerName val=\"1\" />" : "<c:showSerName val=\"0\" />";
		}
		
		if (showPercent != null)
        {
			stringValue += showPercent ? "<c:showPercent val=\"1\" />" : "<c:showPercent val=\"0\" />";
		}
		
		if (showBubbleSize != null)
        {
			stringValue += showBubbleSize ? "<c:showBubbleSize val=\"1\" />" : "<c:showBubbleSize val=\"0\" />";
		}
		
		if (separator != null)
        {
			// The separator is escaped, because it is free text placed inside element content.
			stringValue += "<c:separator>" + Util.encodeEscapeCharacters(separator) + "</c:separator>";
		}
        
        if (extensionList != null)
        {
            // The extension list supplies its own element name, so it can be written under
            // c:extLst.
            stringValue += extensionList.toXml("c:extLst");
        }
        
		stringValue += "</c:dLbl>";
		
		return stringValue;
	}
    
    /**
     * Gets extension list
     * 
     * @return extension list
     */
    public ExtensionList getExtensionList()
    {
		return extensionList;
	}

    /**
     * Sets extension list
     *              
     * @param extensionList extension list
     */
    public void setExtensionList(ExtensionList extensionList)
    {
		this.extensionList = extensionList;
	}
    
    /**
     * Gets if data label is deleted or not
     * 
     * @return delete boolean value
     */
    public boolean isDelete()
    {
    	// Returns false both when delete is unset and when it is explicitly false. The other isX
    	// getters follow the same rule.
    	return delete != null ? delete.booleanValue() : false;
    }
    
    /**
     * Sets if data label is deleted or not
     * 
     * @param delete boolean value
     */
    public void setDelete(boolean delete)
    {
    	// Any setter call makes the value explicit, so toString will write the element, even for
    	// false.
    	this.delete = delete;
    }
    
    /**
     * Gets position of data label
     * 
     * @return position of data label
     */
    public DataLabelPosition getPosition()
    {
    	return position;
    }
    
    /**
     * Sets position of data label
     * 
     * @param position position of data label
     */
    public void setPosition(DataLabelPosition position)
    {
    	this.position = position;
    }
    
    /**
     * Gets data label index
     * 
     * @return data label index
     */
    public int getIndex()
    {
    	return index;
    }
    
    /**
     * Sets data label index
     * 
     * @param index data label index
     */
    public void setIndex(int index)
    {
    	this.index = index;
    }
    
    /**
     * Gets layout that specifies custom position 
     * 
     * @return layout that specifies custom position
     */
    public Layout getLayout()
    {
    	// Returns the stored instance and not a copy, so changes to it show up in toString. This
    	// applies to every object getter here.
    	return layout;
    }
    
    /**
     * Sets layout that specifies custom position
     * 
     * @param layout layout that specifies custom position
     */
    public void setLayout(Layout layout)
    {
    	this.layout = layout;
    }
    
    /**
     * Gets number format used
     * 
     * @return number format used
     */
    public NumberFormat getNumberFormat()
    {
    	return numberFormat;
    }
    
    /**
     * Sets number format used 
     * 
     * @param numberFormat number format used
     */
    public void setNumberFormat(NumberFormat numberFormat)
    {
    	this.numberFormat = numberFormat;
    }
    
    /**
     * Gets separator used in data labels
     * 
     * @return separator used
     */
    public String getSeparator()
    {
    	return separator;
    }
    
    /**
     * Sets separator used in data labels
     * 
     * @param separator separator used
     */
    public void setSeparator(String separator)
    {
    	this.separator = separator;
    }
    
    /**
     * Gets if bubble sizes are displayed or not
     * 
     * @return show bubble sizes boolean value
     */
    public boolean isShowBubbleSize()
    {
    	return showBubbleSize != null ? showBubbleSize.booleanValue() : false;
    }
    
    /**
     * Sets if bubble sizes are displayed or not 
     * 
     * @param showBubbleSize show bubble sizes boolean value
     */
    public void setShowBubbleSize(boolean showBubbleSize)
    {
    	this.showBubbleSize = showBubbleSize;
    }
    
    /**
     * Gets if the category name is shown in the data label for this data set or not.
     * 
     * @return show category name boolean value
     */
    public boolean isShowCategoryName()
    {
    	return showCategoryName != null ? showCategoryName.booleanValue() : false;
    }
    
    /**
     * Sets if the category name is shown in the data label for this data set or not.
     * 
     * @param showCategoryName show category name boolean value
     */
    public void setShowCategoryName(boolean showCategoryName)
    {
    	this.showCategoryName = showCategoryName;
    }
    
    /**
     * Gets if the legend key is shown in the data label for this data set or not.
     * 
     * @return show legend key boolean value
     */
    public boolean isShowLegendKey()
    {
    	return showLegendKey != null ? showLegendKey.booleanValue() : false;
    }
    
    /**
     * Sets if the legend key is shown in the data label for this data set or not.
     * 
     * @param showLegendKey show legend key boolean value
     */
    public void setShowLegendKey(boolean showLegendKey)
    {
    	this.showLegendKey = showLegendKey;
    }
    
    /**
     * Gets if the data label percentage is shown for this data set or not.
     * 
     * @return show percentage boolean value
     */
    public boolean isShowPercent()
    {
    	return showPercent != null ? showPercent.booleanValue() : false;
    }
    
    /**
     * Sets if the data label percentage is shown for this data set or not.
     * 
     * @param showPercent show percentage boolean value
     */
    public void setShowPercent(boolean showPercent)
    {
    	this.showPercent = showPercent;
    }
    
    /**
     * Gets if the series name is shown for this data set or not.
     * 
     * @return show series name boolean value
     */
    public boolean isShowSeriesName()
    {
    	return showSeriesName != null ? showSeriesName.booleanValue() : false;
    }
    
    /**
     * Sets if the series name is shown for this data set or not.
     * 
     * @param showSeriesName show series name boolean value
     */
    public void setShowSeriesName(boolean showSeriesName)
    {
    	this.showSeriesName = showSeriesName;
    }
    
    /**
     * Gets if the data label value is shown for this data set or not.
     * 
     * @return show value boolean value
     */
    public boolean isShowValue()
    {
    	return showValue != null ? showValue.booleanValue() : false;
    }
    
    /**
     * Sets if the data label value is shown for this data set or not.
     * 
     * @param showValue show value boolean value
     */
    public void setShowValue(boolean showValue)
    {
    	this.showValue = showValue;
    }
    
    /**
     * Gets shape properties that are applied to the data label.
     * 
     * @return shape properties that are applied to the data label
     */
    public ChartShapeProperties getChartShapeProperties()
    {
    	// This is the only way to change shape properties, because there is no setter. Callers
    	// edit the returned instance in place.
    	return shapeProperties;
    }
    
    /**
     * Gets the rich text to be displayed as the data label.
     * 
     * @return the rich text to be displayed as the data label
     */
    public ChartText getChartText()
    {
    	return chartText;
    }
    
    /**
     * Sets the rich text to be displayed as the data label.
     * 
     * @param chartText rich text to be displayed as the data label
     */
    public void setChartText(ChartText chartText)
    {
    	this.chartText = chartText;
    }
    
    /**
     * Gets the text properties that are applied to this data label.
     * 
     * @return text properties that are applied to this data label
     */
    public TextProperties getTextProperties()
    {
    	// As with shape properties, text properties are edited through the returned instance.
    	return textProperties;
    }
}

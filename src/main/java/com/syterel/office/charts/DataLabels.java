/*
 * Holds the data-label settings of a chart element, read from a c:dLbls element and written back
 * as one. The package-private reader constructor walks the stream up to the closing dLbls tag,
 * filling nullable flags, a list of per-label DataLabel entries and nested property objects.
 * toString rebuilds the XML from the same fields in a fixed child order. Each Boolean flag has
 * three states: null means the element was absent and is left out on output, and any setter call
 * makes it present. clone copies the label list and each nested object through its own clone, so a
 * copy can be edited without touching the original.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DataLabels 
{
	/**
	 * Three-state like the show flags below: null when no c:delete element was read. In that case
	 * isDelete reports false and toString writes the full label settings.
	 */
	private Boolean delete;
	
    /**
     * Per-label DataLabel entries, written first inside c:dLbls. getLabels hands out this same
     * list, so edits made through it show up in toString and clone.
     */
    private List<DataLabel> labels = new ArrayList<DataLabel>();
    private LeaderLines leaderLines;
    /**
     * NONE marks the position as unset, and toString writes c:dLblPos only for other values.
     */
    private DataLabelPosition position = DataLabelPosition.NONE;
    private NumberFormat numberFormat;
    /**
     * Raw separator text as read, not yet escaped; null means no c:separator is written.
     */
    private String separator;   
    /**
     * Like delete, each of these flags leaves its element out of the output while null, and writes
     * TRUE or FALSE as val="1" or val="0".
     */
    private Boolean showBubbleSize;
    private Boolean showCategoryName;
    private Boolean showLeaderLines;
    private Boolean showLegendKey;
    private Boolean showPercent;
    private Boolean showSeriesName;
    private Boolean showValue;
    
    /**
     * Never null: created here and only ever replaced by a freshly parsed object. clone and
     * toString rely on this when they call it without a check; textProperties follows the same
     * rule.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    private TextProperties textProperties = new TextProperties();
    private ExtensionList extensionList;


	/**
	 * Every field except the two property objects starts null, empty or NONE, so toString writes
	 * little more than the c:dLbls wrapper until something is set.
	 */
	public DataLabels()
	{
	}
	
	/**
	 * Reading starts from the reader's current event. On return the reader rests on the closing
	 * dLbls element, not past it, so the caller's own loop advances from there.
	 */
	DataLabels(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	
	
    /**
     * Each branch tests the current event against one child name in the chart namespace, and
     * nested objects are built by their own reader constructors. Unknown elements are not skipped
     * as a whole, so their descendants are still tested against these names.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{        
    	String startLocalName = "dLbls";    	

        while (true)
        {
            // A c:delete with a missing or empty val counts as true, and every boolean flag below
            // follows the same rule.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		delete = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		delete = true;
    			}
            }           
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	DataLabel label = new DataLabel(reader);
                labels.add(label);
            }             
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("leaderLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                leaderLines = new LeaderLines(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// A missing or empty val leaves position unchanged, so it stays NONE and nothing
            	// is written for it.
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		position = ChartsEnumUtil.parseDataLabelPosition(valAttribute);
            	}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                numberFormat = new NumberFormat(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("separator") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // getElementText reads the text content and leaves the reader on the separator's
                // end element. The next() at the bottom of the loop then steps past it.
                separator = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showBubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showBubbleSize = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showBubbleSize =  true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showCatName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showCategoryName = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showCategoryName =  true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLeaderLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showLeaderLines = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showLeaderLines =  true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showLegendKey") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showLegendKey = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showLegendKey = true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showPercent = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showPercent =  true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showSerName") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showSeriesName = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showSeriesName = true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

            	if (valAttribute != null && valAttribute.length() > 0)
            	{
            		showValue = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
    			{
            		showValue = true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// Replaces the default instance created at field initialisation, keeping the
            	// non-null rule.
            	shapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	textProperties = new TextProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }

            // Only the closing tag named dLbls in the chart namespace ends the loop. Closing tags
            // of children such as dLbl differ by name and are passed over.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }
            
            // Advances one event per pass. Text, comments and unmatched elements are simply
            // stepped over here.
            reader.get().next();
        }
	}

    /**
     * The copy gets a new list whose entries are DataLabel.clone results. Boolean and String
     * values are shared because they cannot be changed in place.
     */
    @Override
    public DataLabels clone()
	{
		DataLabels clone = new DataLabels();
		
		clone.delete = delete;
		
        for(DataLabel label : labels)
		{
			clone.labels.add(label.clone());
		}
        
        // Optional parts stay null in the copy when absent. Shape and text properties need no
        // check because they are never null.
        if (leaderLines != null) clone.leaderLines = leaderLines.clone();
        
		clone.position = position;
		
		if(numberFormat != null) clone.numberFormat = numberFormat.clone();
		
		clone.separator = separator;
		clone.showBubbleSize = showBubbleSize;
		clone.showCategoryName = showCategoryName;
		clone.showLeaderLines = showLeaderLines;
		clone.showLegendKey = showLegendKey;
		clone.showPercent = showPercent;
		clone.showSeriesName = showSeriesName;
		clone.showValue = showValue;
		
		clone.shapeProperties = shapeProperties.clone();
		clone.textProperties = textProperties.clone();
        
		if (extensionList != null) clone.extensionList = extensionList.clone();

		return clone;
	}
    
    @Override
    public String toString()
	{
		// The c prefix is written but never declared, so the result is well-formed only inside an
		// element that binds c to the chart namespace.
		String stringValue = "<c:dLbls>";
		
		for(int i = 0; i < labels.size(); i++)
		{
			stringValue += labels.get(i).toString();
		}
		
		// When delete is TRUE, only the labels, c:delete and the extension list are written; every
		// other setting is dropped from the output, though it stays in the object. Example:
		// delete=true with showValue=true and no labels yields <c:dLbls><c:delete val="1"
		// /></c:dLbls>.
		if(delete != null && delete)
		{
			stringValue += "<c:delete val=\"1\" />";
			
			if(extensionList != null)
	        {
	        	stringValue += extensionList.toXml("c:extLst");
	        }
	        
			stringValue += "</c:dLbls>";
			
			return stringValue;
		}
		
		if(numberFormat != null)
		{
			stringValue += numberFormat.toString();
		}
		
		// Both property objects are always rendered, then tested as strings with isEmpty, which
		// decides whether the markup is added.
		String shapePropertiesString = shapeProperties.toString();
		
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
		
		if(!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		if(position != DataLabelPosition.NONE)
		{
			// The enum is turned back into its attribute text by the parseDataLabelPosition
			// overload that takes a DataLabelPosition.
			stringValue += "<c:dLblPos val=\"" + ChartsEnumUtil.parseDataLabelPosition(position) + "\" />";
		}
		
		// From here the order of elements is fixed, whatever order they were read in. Null flags
		// are omitted, so setShowValue(false) writes <c:showVal val="0" /> while an untouched flag
		// writes nothing.
		if(showLegendKey != null)
		{
			stringValue += showLegendKey ? "<c:showLegendKey val=\"1\" />" : "<c:showLegendKey val=\"0\" />";
		}
		
		if(showValue != null)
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
		
		if(showPercent != null)
		{
			stringValue += showPercent ? "<c:showPercent val=\"1\" />" : "<c:showPercent val=\"0\" />";
		}
		
		if(showBubbleSize != null)
		{
			stringValue += showBubbleSize ? "<c:showBubbleSize val=\"1\" />" : "<c:showBubbleSize val=\"0\" />";
		}
		
		if(separator != null)
		{
			// Unlike the flags, the separator is free text, so it goes through
			// Util.encodeEscapeCharacters before being placed between tags.
			stringValue += "<c:separator>" + Util.encodeEscapeCharacters(separator) + "</c:separator>";
		}
		
		if(showLeaderLines != null)
		{
			stringValue += showLeaderLines ? "<c:showLeaderLines val=\"1\" />" : "<c:showLeaderLines val=\"0\" />";
		}
		
		if(leaderLines != null)
		{
			stringValue += leaderLines.toString();
		}
		
		if(extensionList != null)
        {
        	stringValue += extensionList.toXml("c:extLst");
        }
		
		stringValue += "</c:dLbls>";
		
		return stringValue;
	}


	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}

	/**
	 * Folds the unset state into false, so false here does not tell an absent c:delete apart from
	 * val="0". Each isShow getter below does the same.
	 */
	public boolean isDelete() 
	{
		return delete != null ? delete : false;
	}

	/**
	 * Any call, even with false, makes the element present in toString output, and there is no way
	 * back to null. The boolean setters below behave the same way.
	 */
	public void setDelete(boolean delete) 
	{
		this.delete = delete;
	}

	public LeaderLines getLeaderLines() 
	{
		return leaderLines;
	}

	public void setLeaderLines(LeaderLines leaderLines) 
	{
		this.leaderLines = leaderLines;
	}

	/**
	 * Returns the live list rather than a copy. There is no setter, so adding to this list is how
	 * labels are attached.
	 */
	public List<DataLabel> getLabels() 
	{
		return labels;
	}

	public DataLabelPosition getPosition() 
	{
		return position;
	}

	public void setPosition(DataLabelPosition position) 
	{
		this.position = position;
	}

	public NumberFormat getNumberFormat() 
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat) 
	{
		this.numberFormat = numberFormat;
	}

	public String getSeparator() 
	{
		return separator;
	}

	public void setSeparator(String separator) 
	{
		this.separator = separator;
	}

	public boolean isShowBubbleSize() 
	{
		return showBubbleSize != null ? showBubbleSize : false;
	}

	public void setShowBubbleSize(boolean showBubbleSize) 
	{
		this.showBubbleSize = showBubbleSize;
	}

	public boolean isShowCategoryName() 
	{
		return showCategoryName != null ? showCategoryName : false;
	}

	public void setShowCategoryName(boolean showCategoryName) 
	{
		this.showCategoryName = showCategoryName;
	}

	public boolean isShowLeaderLines() 
	{
		return showLeaderLines != null ? showLeaderLines : false;
	}

	public void setShowLeaderLines(boolean showLeaderLines) 
	{
		this.showLeaderLines = showLeaderLines;
	}

	public boolean isShowLegendKey() 
	{
		return showLegendKey != null ? showLegendKey : false;
	}

	public void setShowLegendKey(boolean showLegendKey) 
	{
		this.showLegendKey = showLegendKey;
	}

	public boolean isShowPercent() 
	{
		return showPercent != null ? showPercent : false;
	}

	public void setShowPercent(boolean showPercent) 
	{
		this.showPercent = showPercent;
	}

	public boolean isShowSeriesName() 
	{
		return showSeriesName != null ? showSeriesName : false;
	}

	public void setShowSeriesName(boolean showSeriesName) 
	{
		this.showSeriesName = showSeriesName;
	}

	public boolean isShowValue() 
	{
		return showValue != null ? showValue : false;
	}

	public void setShowValue(boolean showValue) 
	{
		this.showValue = showValue;
	}
	
	/**
	 * Returns the live, never-null object. Changes made to it are written by toString, since there
	 * is no setter to replace it.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}
	
	public TextProperties getTextProperties()
	{
		return textProperties;
	}
}

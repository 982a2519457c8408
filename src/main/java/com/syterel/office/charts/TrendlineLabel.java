/*
 * Holds the label attached to a chart trendline, read from and written as a c:trendlineLbl element
 * in the chart namespace. The reader constructor loops over stream events. It passes the shared
 * reader to the layout, number format, shape, text, text properties and extension readers as their
 * start tags appear, and it stops at the closing trendlineLbl tag. clone copies each child through
 * its own clone, and toString rebuilds the markup, leaving out null children and empty property
 * objects. Shape and text properties are created empty up front, so they are never null.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class TrendlineLabel
{
	private Layout layout;
	private NumberFormat numberFormat;
	/**
	 * Created empty rather than left null, so clone and toString use it without a check; a spPr
	 * element replaces it.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private ChartText chartText;
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	public TrendlineLabel()
    {
		
    }
	
	/**
	 * Expects the reader at or inside the trendlineLbl element; parse returns with the reader on
	 * its closing tag.
	 */
	TrendlineLabel(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		String startLocalName = "trendlineLbl";
		
        while (true)
        {
            // A child element that appears twice replaces the earlier one, because each match
            // builds a new object and overwrites the field.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	layout = new Layout(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	numberFormat = new NumberFormat(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                shapeProperties = new ChartShapeProperties(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	chartText = new ChartText(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	textProperties = new TextProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }
            
            // No depth is tracked, so the loop ends at the first closing trendlineLbl tag in the
            // chart namespace after the start position.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            // Elements that match no branch, such as those from other namespaces, are stepped over
            // one event at a time.
            reader.get().next();
        }
    }
	
	public TrendlineLabel clone()
    {
		TrendlineLabel clone = new TrendlineLabel();
		
		if(layout != null)
		{
			clone.layout = layout.clone();
		}
		
		if(numberFormat != null)
		{
			clone.numberFormat = numberFormat.clone();
		}
		
		// This is unconditional because the field is never null. The nullable children are cloned
		// only when set, so an absent child stays absent in the copy.
		clone.shapeProperties = shapeProperties.clone();
		
		if(chartText != null)
		{
			clone.chartText = chartText.clone();
		}
		
		clone.textProperties = textProperties.clone();
		
		if(extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
    }
	
	public String toString()
    {
		// The write order is fixed: layout, text, number format, shape properties, text
		// properties, extensions. It does not depend on the order the children were read in.
		String stringValue = "<c:trendlineLbl>";
		
		if(layout != null)
		{
			stringValue += layout.toString();
		}
		
		if(chartText != null)
		{
			stringValue += chartText.toString();
		}
		
		if(numberFormat != null)
		{
			stringValue += numberFormat.toString();
		}
		
		String shapePropertiesString = shapeProperties.toString();
		
		// This is decided on the rendered string because the object is never null; empty output
		// adds nothing.
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
		
		// The same test applies to text properties, through TextProperties.isEmpty.
		if(!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		if(extensionList != null)
		{
			// ExtensionList renders the extensions under the c:extLst tag name given here.
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:trendlineLbl>";
		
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

	public Layout getLayout() 
	{
		return layout;
	}

	public void setLayout(Layout layout) 
	{
		this.layout = layout;
	}

	public NumberFormat getNumberFormat() 
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat) 
	{
		this.numberFormat = numberFormat;
	}

	public ChartShapeProperties getChartShapeProperties() 
	{
		// Returns the live object; there is no setter, so edits are made on this instance.
		return shapeProperties;
	}

	public ChartText getChartText() 
	{
		return chartText;
	}

	public void setChartText(ChartText chartText) 
	{
		this.chartText = chartText;
	}

	public TextProperties getTextProperties() 
	{
		// This is also live and never null, so callers may change it directly.
		return textProperties;
	}
}

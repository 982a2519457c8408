/*
 * Holds the label shown for chart display units. parse fills the layout, text, shape properties
 * and text properties from a dispUnitsLbl element, and toString writes them back in the order
 * layout, tx, spPr, txPr. Shape and text properties start as empty instances, so they are never
 * null and are written only when their markup is not empty. Layout and text stay null until they
 * are read or set.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class DisplayUnitsLabel 
{
	private Layout layout;
	/**
	 * Starts as an empty instance so that clone and toString can use it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private ChartText chartText;
	private TextProperties textProperties = new TextProperties();

	public DisplayUnitsLabel()
	{
		
	}

	/**
	 * Returns with the reader on the closing dispUnitsLbl tag, which lets the enclosing parser
	 * continue from there.
	 */
	DisplayUnitsLabel(InternalXMLStreamReader reader) throws XMLStreamException
	{
        parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String startLocalName = "dispUnitsLbl";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                layout = new Layout(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// Replaces the default empty instance; the child parser advances the reader to the
            	// end of spPr.
            	shapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	chartText = new ChartText(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	textProperties = new TextProperties(reader);
            }
			
            // Closing tags of nested children such as spPr do not match here, so the loop leaves
            // only on this element's own end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

			reader.get().next();
        }
	}
	
	public DisplayUnitsLabel clone()
	{
		DisplayUnitsLabel displayUnitsLabel = new DisplayUnitsLabel();
		
		if (layout != null)
		{
			displayUnitsLabel.layout = layout.clone();
		}
		
		// Shape and text properties are cloned without checks because both fields are initialized
		// and parse only ever assigns newly constructed instances to them.
		displayUnitsLabel.shapeProperties = shapeProperties.clone();
		
		if (chartText != null)
		{
			displayUnitsLabel.chartText = chartText.clone();
		}
		
		displayUnitsLabel.textProperties = textProperties.clone();
		
		return displayUnitsLabel;
	}
	
	public String toString()
    {
        String stringValue = "<c:dispUnitsLbl>";

        if (layout != null)
        {
        	stringValue += layout.toString();
        }
        
        if (chartText != null)
        {
        	stringValue += chartText.toString();
        }
        
        // The test runs on the serialized form rather than the object, so properties that produce
        // only empty markup are left out.
        String shapeProps = shapeProperties.toString();
        
        if (!ChartShapeProperties.isEmpty(shapeProps))
        {
        	stringValue += shapeProps;
        }
        
        String txProps = textProperties.toString();
        
        if (!TextProperties.isEmpty(txProps))
        {
        	stringValue += txProps;
        }
        
        stringValue += "</c:dispUnitsLbl>";

        return stringValue; 
    }

    public Layout getLayout()
    {
        return layout;
    }
    
    public void setLayout(Layout layout)
    {
        this.layout = layout;
    }

    /**
     * Returns the held instance itself, not a copy, so changes made to it show up in this label's
     * output.
     */
    public ChartShapeProperties getChartShapeProperties()
    {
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
        return textProperties;
    }
}

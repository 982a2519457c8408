/*
 * Holds a chart title that is read from and written as a c:title element in the DrawingML chart
 * namespace. The reader constructor walks the stream once. It passes the shared reader to the
 * matching child type's reader constructor as each known start tag appears, and it stops on the
 * closing title tag. toString rebuilds the markup in a fixed order and skips absent parts, and
 * clone copies each child through its own clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Title
{
	private Layout layout;
	private Boolean overlay;
	/**
	 * Starts as an empty object rather than null, so clone and toString can use it without a
	 * check; parse replaces it when spPr is present.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private ChartText chartText;
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	public Title()
    {
		
    }
	
	/**
	 * Expects the reader at or inside the title element; parsing runs until a closing c:title in
	 * the chart namespace is reached.
	 */
	Title(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		String startLocalName = "title";
		
        while (true)
        {
            // Each branch checks the event type, non-null names and the chart namespace, so an
            // element with the same local name in another namespace matches no branch and is only
            // stepped over by next().
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	layout = new Layout(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("overlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String val = reader.get().getAttributeValue(null, "val");
            	
            	// A missing or empty val leaves overlay null, so toString omits the element and
            	// isOverlay reports false.
            	if(val != null && val.length() > 0)
            	{
            		overlay = ChartsEnumUtil.parseBoolean(val);
            	}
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
            
            // No depth is tracked, so the loop ends at the first closing title tag in the chart
            // namespace after the reader's starting position.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            // The reader advances only after the end check, so parse returns with the reader on
            // the closing title event.
            reader.get().next();
        }
    }
	
	public Title clone()
    {
		Title clone = new Title();
		
		if(layout != null)
		{
			clone.layout = layout.clone();
		}
		
		clone.overlay = overlay;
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
		// Children are written as text, layout, overlay, shape properties, text properties and
		// extensions, whatever order they were read in.
		String stringValue = "<c:title>";
		
		if(chartText != null)
		{
			stringValue += chartText.toString();
		}
		
		if(layout != null)
		{
			stringValue += layout.toString();
		}
		
		if(overlay != null)
		{
			// For example, setOverlay(false) yields <c:overlay val="0"/>, while an overlay that
			// was never set writes nothing.
			stringValue += overlay.booleanValue() ? "<c:overlay val=\"1\"/>" : "<c:overlay val=\"0\"/>";
		}
		
		String shapePropertiesString = shapeProperties.toString();
		
		// The properties object always exists, so emptiness is judged from its rendered string,
		// and an empty one is left out.
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
		
		if(!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		if(extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:title>";
		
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

	public boolean isOverlay() 
	{
		return overlay != null ? overlay.booleanValue() : false;
	}

	public void setOverlay(boolean overlay) 
	{
		this.overlay = overlay;
	}

	/**
	 * Returns the live object, not a copy; there is no setter, so any change is made on this
	 * instance.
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

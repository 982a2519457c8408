/*
 * Parses a chart legend element from a shared XML stream reader into position, per-entry
 * overrides, layout, overlay flag, shape and text properties and an extension list, then writes
 * them back as a c:legend string. Parsing dispatches each recognized child start tag either to a
 * nested type's reader constructor or to a val attribute read. Clone and toString mirror that set
 * of fields. Unset state is marked three ways: position NONE, null for layout, overlay and the
 * extension list, and shape or text properties whose serialized form isEmpty reports as empty.
 * Each of these is left out of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** This element specifies the legend for a chart.
 * 
 */
public class Legend
{
	/**
	 * Expects the reader to be inside a legend element; when parsing ends, the reader sits on the
	 * legend end tag.
	 */
	Legend(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	public Legend()
	{
		
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startElementLocalName = "legend";
		
		   // Children are accepted in any order. A repeated single-valued child such as layout or
		   // spPr simply replaces the earlier one, while each legendEntry is appended.
		   while (true)
	        {
	            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legendPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	            {
	            	// A missing or empty val keeps the NONE default, so such a legendPos is not
	            	// written back out.
	            	String valueAttribute = reader.get().getAttributeValue(null, "val");
		         	
		            if (valueAttribute != null && valueAttribute.length() > 0)
		            {
		            	this.position = ChartsEnumUtil.parseLegendPosition(valueAttribute);
		            }
	         	}
		        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legendEntry") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
		        	// Entries keep document order. For example, two legendEntry tags with idx 3
		        	// then 1 are stored and later written as 3, 1.
		        	LegendEntry legendEntry = new LegendEntry(reader);
		        	entries.add(legendEntry);
		        }
		        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
		        	layout = new Layout(reader);
		        }
		        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("overlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
		        	// An empty or missing val leaves overlay null rather than false, so no overlay
		        	// element will be emitted for it.
		        	String valueAttribute = reader.get().getAttributeValue(null, "val");
		         	
		            if (valueAttribute != null && valueAttribute.length() > 0)
		            {
		            	this.overlay = ChartsEnumUtil.parseBoolean(valueAttribute);
		            }
	         	}
		        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
		        	// Replaces the default empty instance that the field starts with, so this
		        	// field is never null after parsing.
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

	        	// Checked in the same pass as the child branches, so a nested reader that stops on
	        	// its own end tag does not end the loop unless that tag is legend in the chart
	        	// namespace.
	        	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElementLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		        {
	        		break;
		        }

	            reader.get().next();
	        } 
	}
	
	/** Gets deep copy of Legend instance.
	 *  
	 * @return Deep copy of Legend instance
	 */
	public Legend clone()
	{
		Legend clone = new Legend();
	
		// Position and overlay are copied as values. Everything else is cloned through the nested
		// types, with null layout and extension list kept null.
		clone.position = position;
		
		for (int i = 0; i < entries.size(); i++)
	    {
	    	clone.entries.add(entries.get(i).clone());
	    }
	    
	    if (layout != null)
	    {
	    	clone.layout = layout.clone();
	    }
	    
	    clone.overlay = overlay;
	    
	    // Called without a null check because both property fields start non-null. A null passed
	    // in elsewhere would need a guard here and in toString.
	    clone.shapeProperties = shapeProperties.clone();
	    clone.textProperties = textProperties.clone();
	    
	    if (extensionList != null)
	    {
	    	clone.extensionList = extensionList.clone();
	    }

	   	    
	    return clone;
	}

	public String toString()
	{
		// Children are written in a fixed order: position, entries, layout, overlay, shape, text,
		// extensions. This order does not depend on the order in which they were read.
		String stringValue = "<c:legend>";
		
		if (position != LegendPosition.NONE)
		{
			// The same ChartsEnumUtil method name is used in the other direction here, turning the
			// enum back into the val string.
			stringValue += "<c:legendPos val=\"" + ChartsEnumUtil.parseLegendPosition(position) + "\" />";
		}
		
		for (int i = 0; i < entries.size(); i++)
		{
			stringValue += entries.get(i).toString();
		}
		
		if (layout != null)
		{
			stringValue += layout.toString();
		}
		
		if (overlay != null)
		{
			// Overlay is written as 1 or 0. When overlay is null, meaning it was never read or
			// set, the element is omitted.
			stringValue += overlay == true ? "<c:overlay val=\"1\"/>" : "<c:overlay val=\"0\"/>";
		}
		
		// The shape properties are serialized once and the string is reused for the emptiness
		// test, so an instance with nothing set adds no spPr element.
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
		
		if (extensionList != null)
	    {
	    	stringValue += extensionList.toXml("c:extLst");
	    }
		
		stringValue += "</c:legend>";
		
		return stringValue;
	}
	
	/** Gets the extension list for this element.
	 */
	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}
	
	/** Sets the extension list for this element.
	 */
	public void setExtensionList(ExtensionList value)
	{
		this.extensionList = value;
	}
	
	/** Gets legend position of chart.
	 */
	public LegendPosition getPosition()
	{
		return this.position;
	}
	
	/** Sets legend position of chart.
	 */
	public void setPosition(LegendPosition value)
	{
		this.position = value;
	}
	
	/**
	 * Returns the internal list itself, so adding or removing entries through it changes what
	 * clone and toString produce.
	 */
	public List<LegendEntry> getEntries()
	{
		return entries;
	}
	
	/** Gets layout information of legend.
	 */
	public Layout getLayout()
	{
		return this.layout;
	}
	
	/** Sets layout information of legend.
	 */
	public void setLayout(Layout value)
	{
		this.layout = value;
	}
	
	/** Gets whether this legend should overlay the chart.
	 */
	public boolean isOverlay()
	{
		// Reports false both when overlay is explicitly false and when it was never set; the two
		// cases differ only in whether toString writes the element.
		return this.overlay != null ? this.overlay : false;
	}
	
	/** Sets whether this legend should overlay the chart.
	 */
	public void setOverlay(boolean value)
	{
		// After any call, overlay is non-null, so toString will always write an overlay element
		// from then on.
		this.overlay = value;
	}
	
	/** Gets chart shape properties for the legend.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.shapeProperties;
	}
	
	/** Gets text properties.
	 */
	public TextProperties getTextProperties()
	{
		return this.textProperties;
	}
	
	private Layout layout;
	private List<LegendEntry> entries = new ArrayList<LegendEntry>();
	/**
	 * NONE acts as the unset marker: toString writes no legendPos for it.
	 */
	private LegendPosition position = LegendPosition.NONE;
	/**
	 * Boxed so that null can mean absent, as distinct from an explicit false.
	 */
	private Boolean overlay;
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;	
}

/*
 * Models a chart pivotFmt element: parse reads it from the shared streaming reader, clone
 * deep-copies it, and toString writes it back. parse loops over the reader's events and lets child
 * model constructors consume the dLbl, marker, spPr, txPr and extLst subtrees. It reads idx from
 * its val attribute and stops on the closing pivotFmt tag without advancing past it. Shape and
 * text properties are created up front and are never null, while the other children stay null
 * until they are seen.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class PivotFormat 
{
	private DataLabel dataLabel;
	/**
	 * -1 means unset: parse keeps it for a missing or empty val, and toString then omits idx,
	 * while 0 is written as val="0".
	 */
	private int index = -1;
	private Marker marker;
	/**
	 * Both property objects exist from construction, so clone and toString use them without null
	 * checks; parse swaps in new instances when spPr or txPr appears.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	public PivotFormat()
	{
		
	}
	
	PivotFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pivotFmt";

		while (true)
		{
			// The branches, extLst included, form one else-if chain, so each event is matched
			// against at most one child; whichever child constructor runs advances the shared
			// reader.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabel = new DataLabel(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				if (val != null && val.length() > 0) 
				{
					// A non-numeric val makes Integer.parseInt throw NumberFormatException out of
					// parse.
					index = Integer.parseInt(val);
				}
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				marker = new Marker(reader);
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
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
			
			// Breaking here before next leaves the reader on the closing pivotFmt tag for the
			// caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Deep copy built from the no-arg constructor: nullable children are cloned only when present,
	 * the two property objects are always cloned, and idx is copied directly.
	 */
	public PivotFormat clone()
	{
		PivotFormat clone = new PivotFormat();
		
		if (this.dataLabel != null)
		{
			clone.dataLabel = this.dataLabel.clone();
		}
		
		clone.index = this.index;
		
		if (this.marker != null)
		{
			clone.marker = this.marker.clone();
		}
		
		clone.shapeProperties = this.shapeProperties.clone();
		clone.textProperties =this.textProperties.clone();
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}

	/**
	 * Output order is idx, spPr, txPr, marker, dLbl, extLst, regardless of the order the children
	 * were parsed in.
	 */
	public String toString()
	{
		String stringValue = "<c:pivotFmt>";
		
		if (index > -1)
		{
			stringValue += ("<c:idx val=\"" + index + "\" />");
		}		
		
		String shapePropertiesString = shapeProperties.toString();
		if (!ChartShapeProperties.isEmpty(shapePropertiesString)) 
		{
			stringValue += shapePropertiesString;
		}		
		
		// Like spPr, txPr is kept only when TextProperties.isEmpty judges its rendered string
		// non-empty.
		String textPropertiesString = textProperties.toString();
		if (!TextProperties.isEmpty(textPropertiesString)) 
		{
			stringValue += textPropertiesString;
		}
		
		if (marker != null)
		{
			stringValue += marker.toString();
		}
		
		if (dataLabel != null)
		{
			stringValue += dataLabel.toString();
		}		
		
		if (extensionList != null) 
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:pivotFmt>";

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
	
	public DataLabel getDataLabel() 
	{
		return dataLabel;
	}
	
	public void setDataLabel(DataLabel dataLabel) 
	{
		this.dataLabel = dataLabel;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public Marker getMarker()
	{
		return marker;
	}
	
	public void setMarker(Marker marker)
	{
		this.marker = marker;
	}
	
	/**
	 * This getter and the next return the held instances themselves and have no setters, so
	 * callers edit these objects in place.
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

/*
 * Holds the shape properties of a chart's major gridlines, read from a c:majorGridlines element
 * and written back as one. parse scans events until that element's end tag and keeps only a c:spPr
 * child; clone copies those properties through their own clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class MajorGridlines
{
    /**
     * Never null: it is set here and only replaced by a parsed instance, since there is no setter.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    
    public MajorGridlines()
    {
        
    }

    MajorGridlines(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "majorGridlines";
        
        while(true)
        {
            // Any other child, a c:extLst included, is stepped over event by event and not kept.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                shapeProperties = new ChartShapeProperties(reader);
            }
            
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }
            
            reader.get().next();
        }
    }
    
    public MajorGridlines clone()
    {
        MajorGridlines copy = new MajorGridlines();
        copy.shapeProperties = this.shapeProperties.clone();
        
        return copy;
    }
    
    public String toString()
    {
        String xml = "<c:majorGridlines>";
        
        String shapePropertiesXml = this.shapeProperties.toString();
        
        // Properties that ChartShapeProperties.isEmpty reports as empty are dropped, so unstyled
        // gridlines write just the opening and closing tags.
        if(!ChartShapeProperties.isEmpty(shapePropertiesXml))
        {
            xml += shapePropertiesXml;
        }
        
        xml += "</c:majorGridlines>";
        
        return xml;
    }
    
    public ChartShapeProperties getChartShapeProperties()
    {
        return shapeProperties;
    }
}

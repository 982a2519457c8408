package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Model of a c:protection element. Each flag is a Boolean with three states: null means the
 * element is absent and is not written, while true and false are written as val 1 and 0.
 */
public class Protection
{
    private Boolean chartObject;
    private Boolean data;
    private Boolean formatting;
    private Boolean selection;
    private Boolean userInterface;

    public Protection()
    {
    }

    Protection(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * A flag element with a missing or empty val attribute counts as true, so <c:data/> locks
     * data. Any other value goes through ChartsEnumUtil.parseBoolean. A repeated element replaces
     * the earlier value.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "protection";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("chartObject") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
                
            	if (valAttribute != null && valAttribute.length() > 0)
                {
                    chartObject = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                    chartObject = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("data") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                    data = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                    data = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("formatting") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                    formatting = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                    formatting = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("selection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                    selection = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                    selection = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("userInterface") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
                
            	if (valAttribute != null && valAttribute.length() > 0)
                {
                    userInterface = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                    userInterface = true;
                }
            } 

            if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copying the Boolean references is enough, because Boolean values cannot change.
     */
    public Protection clone()
    {
        Protection clone = new Protection();

        clone.chartObject = this.chartObject;
        clone.data = this.data;
        clone.formatting = this.formatting;
        clone.selection = this.selection;
        clone.userInterface = this.userInterface;

        return clone;
    }

    @Override
    public String toString()
    {
        // Only flags that are set are written, in a fixed order: chartObject, data, formatting,
        // selection, userInterface.
        String stringValue = "<c:protection>";

        if (chartObject != null)
        {
            stringValue += (chartObject) ? "<c:chartObject val=\"1\" />" : "<c:chartObject val=\"0\" />";
        }

        if (data != null)
        {
            stringValue += (data) ? "<c:data val=\"1\" />" : "<c:data val=\"0\" />";
        }

        if (formatting != null)
        {
            stringValue += (formatting) ? "<c:formatting val=\"1\" />" : "<c:formatting val=\"0\" />";
        }

        if (selection != null)
        {
            stringValue += (selection) ? "<c:selection val=\"1\" />" : "<c:selection val=\"0\" />";
        }

        if (userInterface != null)
        {
            stringValue += (userInterface) ? "<c:userInterface val=\"1\" />" : "<c:userInterface val=\"0\" />";
        }

        stringValue += "</c:protection>";

        return stringValue;
    }

    /**
    Gets a value indicating whether the chart is protected from moving or resizing.
    * @return
    */
    public boolean isChartObject()
    {
        // An unset flag reads as false, so this cannot tell an absent element from val 0. Once set
        // through the setter, a flag is always written, and nothing in this class resets it to
        // null.
        return (chartObject != null) ? chartObject : false;
    }

    /**
    Sets a value indicating whether the chart is protected from moving or resizing.
    * @param chartObject
    */
    public void setChartObject(boolean chartObject)
    {
        this.chartObject = chartObject;
    }

    /**
    Gets a value indicating whether the data series are protected from modifications.
    * @return
    */
    public boolean isData()
    {
        return (data != null) ? data : false;
    }

    /**
    Sets a value indicating whether the data series are protected from modifications.
    * @param data
    */
    public void setData(boolean data)
    {
        this.data = data;
    }

    /**
    Gets a value indicating whether the plot area, series, point, axes, gridlines, up/down bars, legend, trendlines, and titles are protected from formatting.
    * @return
    */
    public boolean isFormatting()
    {
        return (formatting != null) ? formatting : false;
    }

    /**
    Sets a value indicating whether the plot area, series, point, axes, gridlines, up/down bars, legend, trendlines, and titles are protected from formatting.
    * @param formatting
    */
    public void setFormatting(boolean formatting)
    {
        this.formatting = formatting;
    }

    /**
    Gets a value indicating whether the chart selection is locked.
    * @return
    */
    public boolean isSelection()
    {
        return (selection != null) ? selection : false;
    }

    /**
    Sets a value indicating whether the chart selection is locked.
    * @param selection
    */
    public void setSelection(boolean selection)
    {
        this.selection = selection;
    }

    /**
    Gets a value indicating whether the chart is protected from modifications of the user interface.
    * @return
    */
    public boolean isUserInterface()
    {
        return (userInterface != null) ? userInterface : false;
    }

    /**
    Sets a value indicating whether the chart is protected from modifications of the user interface.
    * @param userInterface
    */
    public void setUserInterface(boolean userInterface)
    {
        this.userInterface = userInterface;
    }
}

/*
 * Builds an in-memory model of a chart's plot area from a streaming XML reader and writes it back
 * as markup. The reader-taking constructor hands off to parse, which walks events until the
 * closing plotArea tag in the chart namespace. For each recognized start element it creates one
 * child object and passes it the same shared reader. Chart groups and axes accumulate in lists in
 * the order read, while the data table, layout, shape properties and extension list keep only the
 * last one seen. clone copies every part through its own clone, and toString emits the parts in a
 * fixed order, whatever order they were read in.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PlotArea
{
    /**
     * Chart groups in document order; each recognized chart element adds one entry, so a plot area
     * holding a barChart and a lineChart has two entries here.
     */
    private List<Chart> charts = new ArrayList<Chart>();
    /**
     * Axes of all four kinds (catAx, dateAx, serAx, valAx) share this one list in document order,
     * so code that needs a particular kind has to check each entry's type.
     */
    private List<IAxis> axes = new ArrayList<IAxis>();
    private DataTable dataTable;
    private Layout layout;
    /**
     * Starts as an empty instance rather than null and is only ever replaced by a parsed instance,
     * so clone and toString use it without a null check.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    private ExtensionList extensionList;

    /**
     * Leaves every optional part null, both lists empty and the shape properties at their empty
     * default, for building a plot area in code.
     */
    public PlotArea()
    {
    }

    /**
     * Package-private, so only code in this package builds from a stream; the reader should be at
     * or inside the plotArea element, and on return it rests on that element's end tag because the
     * loop breaks without advancing.
     */
    PlotArea(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Walks the stream one event at a time. Any start element whose name and chart namespace match
     * a known child goes to that child's constructor, with the reader still on that start tag;
     * every other event is passed over.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Compared together with the chart namespace, so an end tag named plotArea in another
        // namespace does not stop parsing.
        String startLocalName = "plotArea";

        // Exits only through the break below, and each pass examines the current event and then
        // advances by one. Matching uses only the event's name and namespace, not its depth, so a
        // recognized element nested inside an unrecognized one is still read.
        while (true)
        {
            // Each branch repeats the same null checks on local name and namespace before
            // comparing, and the else-if chain creates at most one child per event. For example,
            // area3DChart, then catAx, then valAx yields one chart and two axes.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("area3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                Area3DChart chart = new Area3DChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("areaChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                AreaChart chart = new AreaChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("bar3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                Bar3DChart chart = new Bar3DChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("barChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                BarChart chart = new BarChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("bubbleChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                BubbleChart chart = new BubbleChart(reader);
                charts.add(chart);
            }                    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("doughnutChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                DoughnutChart chart = new DoughnutChart(reader);
                charts.add(chart);
            }                 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("line3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                Line3DChart chart = new Line3DChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("lineChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                LineChart chart = new LineChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("ofPieChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                OfPieChart chart = new OfPieChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("pie3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                Pie3DChart chart = new Pie3DChart(reader);
                charts.add(chart);
            }                    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("pieChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                PieChart chart = new PieChart(reader);
                charts.add(chart);
            }                 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("radarChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                RadarChart chart = new RadarChart(reader);
                charts.add(chart);
            }                    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("scatterChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                ScatterChart chart = new ScatterChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("stockChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                StockChart chart = new StockChart(reader);
                charts.add(chart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("surface3DChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                Surface3DChart chart = new Surface3DChart(reader);
                charts.add(chart);
            }                    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("surfaceChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                SurfaceChart chart = new SurfaceChart(reader);
                charts.add(chart);
            }                 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("catAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                ChartCategoryAxis axis = new ChartCategoryAxis(reader);
                axes.add(axis);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            		reader.get().getLocalName().equals("dateAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                DateAxis axis = new DateAxis(reader);
                axes.add(axis);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("dTable") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Assigned rather than added, so if the input held two dTable elements the second
                // replaces the first; layout, spPr and extLst behave the same way.
                dataTable = new DataTable(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("layout") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                layout = new Layout(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("serAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                SeriesAxis axis = new SeriesAxis(reader);
                axes.add(axis);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Replaces the empty default from the field initializer.
                shapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("valAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                ValueAxis axis = new ValueAxis(reader);
                axes.add(axis);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                extensionList = new ExtensionList(reader);
            }

            // Tested after the dispatch rather than as another else branch, so it also runs on
            // whatever event the reader is on once a child constructor returns.
            if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")))
            {
                break;
            }

            // Advances past the current event, including the position a child constructor left the
            // reader at, so the next pass sees a fresh event.
            reader.get().next();
        }
    }

    /**
     * Each chart and axis is cloned into the new lists in the same order, and optional parts that
     * are null here stay null in the copy.
     */
    public PlotArea clone()
    {
        PlotArea clone = new PlotArea();

        for(Chart chart : this.charts)
        {
            clone.charts.add(chart.clone());
        }

        for(IAxis axis : this.axes)
        {
            clone.axes.add(axis.clone());
        }

        if (dataTable != null)
        {
            clone.dataTable = this.dataTable.clone();
        }

        if (layout != null)
        {
            clone.layout = this.layout.clone();
        }

        // Needs no null test because the field is never null; see its declaration.
        clone.shapeProperties = this.shapeProperties.clone();
            
        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // No namespace declaration is written here, so the c prefix must be declared by the
        // enclosing markup.
        String stringValue = "<c:plotArea>";

        // Parts are written in a fixed order: layout, charts, axes, data table, shape properties,
        // then extension list. Moving a block changes the element order of the output.
        if (layout != null)
        {
            stringValue += layout.toString();
        }

        // All chart groups come before any axis, and each is written by its own toString.
        for (int i = 0; i < charts.size(); i++)
        {
            stringValue += charts.get(i).toString();
        }
            
        for (int i = 0; i < axes.size(); i++)
        {
            stringValue += axes.get(i).toString();
        }

        if (dataTable != null)
        {
            stringValue += dataTable.toString();
        }

        // The shape properties are rendered first and appended only when
        // ChartShapeProperties.isEmpty rejects the text, so text that isEmpty accepts is left out.
        String shapePropertiesString = shapeProperties.toString();
        if (!ChartShapeProperties.isEmpty(shapePropertiesString))
        {
            stringValue += shapePropertiesString;
        }
            
        if (extensionList != null)
        {
            // The extension list takes its element name as an argument; passing c:extLst writes it
            // with the chart prefix.
            stringValue += extensionList.toXml("c:extLst");
        }

        stringValue += "</c:plotArea>";

        return stringValue;
    }

    /**
    Gets the extension list for the plot area.
    <!-- OOXML -->
    * @return
    */
    public ExtensionList getExtensionList()
    {
        return extensionList;
    }

    /**
    Sets the extension list for the plot area.
    <!-- OOXML -->
    * @param extensionList
    */
    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    /**
    Gets the charts.
    * @return
    */
    public List<Chart> getCharts()
    {
        // Returns the live list, not a copy, so adding or removing entries through it changes this
        // plot area directly; there is no setter.
        return charts;
    }

    /**
    Gets the axes.
    * @return
    */
    public List<IAxis> getAxes()
    {
        // Like getCharts, returns the live axis list, which can be edited in place.
        return axes;
    }

    /**
    Gets the data table.
    * @return
    */
    public DataTable getDataTable()
    {
        return dataTable;
    }

    /**
    Sets the data table.
    * @param dataTable
    */
    public void setDataTable(DataTable dataTable)
    {
        this.dataTable = dataTable;
    }

    /**
    Gets the layout.
    * @return
    */
    public Layout getLayout()
    {
        return layout;
    }

    /**
    Sets the layout.
    * @param layout
    */
    public void setLayout(Layout layout)
    {
        this.layout = layout;
    }

    /**
    Gets the shape properties.
    <!-- OOXML -->
    * @return
    */
    public ChartShapeProperties getChartShapeProperties()
    {
        // Never null, and there is no setter; this is the same object that clone and toString
        // read, so edits go through it.
        return shapeProperties;
    }
}

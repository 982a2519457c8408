/*
 * Holds one series of a surface chart: its idx and order numbers, series text, shape properties, a
 * CategoryAxis read from the cat child, values and an optional extension list. The reader
 * constructor walks the ser element's events and passes each recognized child to that type's
 * reader constructor. It parses idx and order itself and stops at the closing ser tag. toString
 * writes a c:ser element with its children in a fixed order, and clone deep-copies each non-null
 * child.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class SurfaceChartSerie {

    private ExtensionList extensionList;

    private CategoryAxis categoryAxis;
    /**
     * index and order use -1 for unset. toString writes them only when they are greater than -1,
     * so any negative value is left out.
     */
    private int index = -1;
    private int order = -1;
    /**
     * Starts as an empty object rather than null and has no setter, so it is never null; clone and
     * toString rely on that.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    private SeriesText seriesText;
    /**
     * Holds the val child; when null, no values are written.
     */
    private Values values;

    public SurfaceChartSerie() {

    }

    /**
     * Parsing runs from the reader's current event up to the closing ser tag in the chart
     * namespace.
     */
    SurfaceChartSerie(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Unlike the chart's axis IDs, a repeated idx or order simply overwrites the earlier value,
     * and a repeated child element replaces the earlier object.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "ser";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                categoryAxis = new CategoryAxis(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");
                if (val != null && val.length() > 0) {
                    // Integer.parseInt throws NumberFormatException for a val that is not an int,
                    // including one outside the int range.
                    index = Integer.parseInt(val);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");
                if (val != null && val.length() > 0) {
                    order = Integer.parseInt(val);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                shapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                seriesText = new SeriesText(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                values = new Values(reader);
            }

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Makes a deep copy: children that are null stay null in the copy, while shapeProperties is
     * cloned unconditionally because it is never null.
     */
    public SurfaceChartSerie clone() {
        SurfaceChartSerie clone = new SurfaceChartSerie();

        if (categoryAxis != null) {
            clone.categoryAxis = categoryAxis.clone();
        }

        clone.index = index;
        clone.order = order;
        clone.shapeProperties = shapeProperties.clone();

        if (seriesText != null) {
            clone.seriesText = seriesText.clone();
        }

        if (values != null) {
            clone.values = values.clone();
        }

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Children are written as idx, order, tx, spPr, cat, val, extLst. For index 0, order 0 and
     * nothing else set, the result is <c:ser><c:idx val="0" /><c:order val="0" /></c:ser>,
     * provided ChartShapeProperties.isEmpty accepts the default shape properties' text.
     */
    public String toString() {
        String value = "<c:ser>";

        if (index > -1) {
            value = value + "<c:idx val=\"" + index + "\" />";
        }

        if (order > -1) {
            value = value + "<c:order val=\"" + order + "\" />";
        }

        if (seriesText != null) {
            value = value + seriesText.toString();
        }

        // The shape properties are serialized first, and that text is kept only if
        // ChartShapeProperties.isEmpty rejects it.
        String temp2 = shapeProperties.toString();
        if (!ChartShapeProperties.isEmpty(temp2)) {
            value = value + temp2;
        }

        if (categoryAxis != null) {
            value = value + categoryAxis.toString();
        }

        if (values != null) {
            value = value + values.toString();
        }

        if (extensionList != null) {
            value += extensionList.toXml("c:extLst");
        }

        value = value + "</c:ser>";

        return value;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public void setCategoryAxis(CategoryAxis categoryAxis) {
        this.categoryAxis = categoryAxis;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Setting a negative index leaves the idx child out of the output.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the live object, so edits made through it show up in later toString and clone calls.
     */
    public ChartShapeProperties getChartShapeProperties() {
        return shapeProperties;
    }

    public SeriesText getSeriesText() {
        return seriesText;
    }

    public void setSeriesText(SeriesText seriesText) {
        this.seriesText = seriesText;
    }

    public Values getValues() {
        return values;
    }

    public void setValues(Values values) {
        this.values = values;
    }

}

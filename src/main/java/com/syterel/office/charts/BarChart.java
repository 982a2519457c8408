/*
 * Models a 2-D bar chart element of the drawingml chart namespace. It reads the element from a
 * stream and writes it back as c:-prefixed XML text. The package-private constructor walks
 * InternalXMLStreamReader events until the closing barChart element, storing attribute values and
 * passing nested data labels, series, series lines and extension lists to those types'
 * constructors. toString writes back only fields that hold something other than their unset
 * marker, in a fixed element order. clone copies each nested object rather than sharing it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Compared with Bar3DChart, this class keeps two axis IDs instead of three, has no gap depth or
 * shape, and adds overlap and series lines.
 */
public class BarChart extends Chart {

    /**
     * Filled in axId order. -1 marks an empty slot, and a third or later axId is ignored.
     */
    private long firstAxisID = -1;
    private long secondAxisID = -1;
    private BarDirection direction = BarDirection.NONE;
    private DataLabels dataLabels;
    private int gapWidth = -1;
    private BarGrouping grouping = BarGrouping.NONE;
    /**
     * The unset marker must lie outside the -100 to 100 range that toString writes. Values such as
     * -1 and 0 fall inside that range and would be emitted.
     */
    private int overlap = Integer.MAX_VALUE;
    private List<BarChartSerie> series = new ArrayList<BarChartSerie>();
    private SeriesLines seriesLines;
    /**
     * Boxed so that null can mean absent, which toString treats differently from an explicit
     * false.
     */
    private Boolean varyColors;
    private ExtensionList extensionList;

    public BarChart() {
    }

    /**
     * Returns with the reader still on the closing barChart end element. The caller is left to
     * advance past it.
     */
    BarChart(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
        parse(xmlStreamReader);
    }

    private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
        String endElementLocalName = "barChart";

        // Each pass examines the current event first, so the event the reader starts on is checked
        // too. Only known start elements in the chart namespace are acted on; all other events are
        // simply passed by the next() call at the bottom.
        while (true) {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("axId") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    // With axId values 5, 6 and 7, the slots become 5 and 6, and 7 is dropped.
                    // Non-numeric text makes Long.parseLong throw NumberFormatException out of
                    // parse.
                    if (firstAxisID == -1) {
                        firstAxisID = Long.parseLong(attributeValue);
                    } else if (secondAxisID == -1) {
                        secondAxisID = Long.parseLong(attributeValue);
                    }
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("barDir") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    direction = ChartsEnumUtil.parseBarDirection(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("dLbls") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The nested constructor reads from this same reader. The end-element check below
                // then sees whatever event it leaves the cursor on.
                dataLabels = new DataLabels(xmlStreamReader);
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("gapWidth") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    gapWidth = Integer.parseInt(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("grouping") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    grouping = ChartsEnumUtil.parseBarGrouping(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("overlap") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    // Stored with no range check. A value of 150 is kept here and returned by
                    // getOverlap, but toString leaves it out.
                    overlap = Integer.parseInt(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("ser") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Appended in document order, so each repeated ser element adds another entry.
                BarChartSerie barSerie = new BarChartSerie(xmlStreamReader);
                series.add(barSerie);
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("serLines") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Only one series-lines object is held. A later serLines element replaces an
                // earlier one.
                seriesLines = new SeriesLines(xmlStreamReader);
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("varyColors") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                // A missing or empty val is taken as true, unlike the other single-value elements,
                // which stay unset.
                if (attributeValue != null && attributeValue.length() > 0) {
                    varyColors = ChartsEnumUtil.parseBoolean(attributeValue);
                } else {
                    varyColors = true;
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(xmlStreamReader);
            }

            // Only a closing barChart in the chart namespace ends the loop. Any other end element
            // is stepped over.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals(endElementLocalName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            xmlStreamReader.get().next();
        }
    }

    /**
     * Data labels, each series, the series lines and the extension list are cloned into the copy.
     * Enum values and the Boolean are immutable and are shared as they are.
     */
    public BarChart clone() {
        BarChart copy = new BarChart();

        copy.firstAxisID = this.firstAxisID;
        copy.secondAxisID = this.secondAxisID;
        copy.direction = this.direction;

        if (this.dataLabels != null) {
            copy.dataLabels = this.dataLabels.clone();
        }

        copy.gapWidth = this.gapWidth;
        copy.grouping = this.grouping;
        copy.overlap = this.overlap;

        for (BarChartSerie barSerie : this.series) {
            copy.series.add(barSerie.clone());
        }

        if (this.seriesLines != null) {
            copy.seriesLines = this.seriesLines.clone();
        }

        copy.varyColors = this.varyColors;

        if (this.extensionList != null) {
            copy.extensionList = this.extensionList.clone();
        }

        return copy;
    }

    /**
     * Children are emitted in a fixed order, whatever order they were read in: barDir, grouping,
     * varyColors, the series, dLbls, gapWidth, overlap, serLines, the axis IDs, then extLst.
     */
    public String toString() {
        String stringValue = "<c:barChart>";

        if (direction != BarDirection.NONE) {
            stringValue += "<c:barDir val=\"" + ChartsEnumUtil.parseBarDirection(direction) + "\" />";
        }

        if (grouping != BarGrouping.NONE) {
            stringValue += "<c:grouping val=\"" + ChartsEnumUtil.parseBarGrouping(grouping) + "\" />";
        }

        if (varyColors != null) {
            stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
        }

        for (int i = 0; i < series.size(); i++) {
            stringValue += series.get(i).toString();
        }

        if (dataLabels != null) {
            stringValue += dataLabels.toString();
        }

        // 0 is written; only negative values, such as the default -1, are left out.
        if (gapWidth > -1) {
            stringValue += "<c:gapWidth val=\"" + gapWidth + "\" />";
        }

        // Both bounds are exclusive, so -100 and 100 are written, while -101, 101 and the
        // Integer.MAX_VALUE default are not.
        if (overlap > -101 && overlap < 101) {
            stringValue += "<c:overlap val=\"" + overlap + "\" />";
        }

        if (seriesLines != null) {
            stringValue += seriesLines.toString();
        }

        // A slot holding -1 cannot be told apart from an unset one and produces no axId.
        if (firstAxisID != -1) {
            stringValue += "<c:axId val=\"" + firstAxisID + "\" />";
        }

        if (secondAxisID != -1) {
            stringValue += "<c:axId val=\"" + secondAxisID + "\" />";
        }

        if (extensionList != null) {
            stringValue += extensionList.toXml("c:extLst");
        }

        stringValue += "</c:barChart>";

        return stringValue;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public long getFirstAxisID() {
        return firstAxisID;
    }

    public void setFirstAxisID(long firstAxisID) {
        this.firstAxisID = firstAxisID;
    }

    public long getSecondAxisID() {
        return secondAxisID;
    }

    public void setSecondAxisID(long secondAxisID) {
        this.secondAxisID = secondAxisID;
    }

    public BarDirection getDirection() {
        return direction;
    }

    public void setDirection(BarDirection direction) {
        this.direction = direction;
    }

    public DataLabels getDataLabels() {
        return dataLabels;
    }

    public void setDataLabels(DataLabels dataLabels) {
        this.dataLabels = dataLabels;
    }

    public int getGapWidth() {
        return gapWidth;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    public BarGrouping getGrouping() {
        return grouping;
    }

    public void setGrouping(BarGrouping grouping) {
        this.grouping = grouping;
    }

    public int getOverlap() {
        return overlap;
    }

    public void setOverlap(int overlap) {
        this.overlap = overlap;
    }

    /**
     * Returns the live list, not a copy, and there is no setter. Changes to this list show up in
     * later toString and clone calls.
     */
    public List<BarChartSerie> getSeries() {
        return series;
    }

    public SeriesLines getSeriesLines() {
        return seriesLines;
    }

    public void setSeriesLines(SeriesLines seriesLines) {
        this.seriesLines = seriesLines;
    }

    /**
     * Returns false both for an explicit false and for a value that was never set. toString is the
     * only place where the two are told apart.
     */
    public boolean hasVaryColors() {
        return varyColors != null ? varyColors.booleanValue() : false;
    }

    /**
     * Always stores a non-null value, so after this call toString writes varyColors every time.
     * This class gives no way to clear it back to absent.
     */
    public void setVaryColors(boolean value) {
        varyColors = value;
    }

}

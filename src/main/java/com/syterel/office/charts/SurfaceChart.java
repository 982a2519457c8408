/*
 * Models a surface chart element with two axis IDs, reading it from a streamed XML reader and
 * writing it back as a c:surfaceChart string. The reader constructor loops over events from the
 * current position. It builds band formats, series and the extension list through their own reader
 * constructors, reads the axId and wireframe values itself, and stops at the closing surfaceChart
 * tag. toString emits children in a fixed order, and clone deep-copies the lists and the extension
 * list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/// <summary>
/// Represents the settings used to describe a surface chart.
/// </summary>
public class SurfaceChart extends Chart {

    private ExtensionList extensionList;

    /**
     * -1 marks an unset axis ID in both parsing and output, so an actual ID of -1 cannot be told
     * apart from no ID.
     */
    private long firstAxisID = -1;
    private long secondAxisID = -1;
    /**
     * Null means there was no wireframe child; only a non-null value is written.
     */
    private Boolean wireframe;

    /**
     * These lists are never reassigned, so the getters hand out the live, non-null lists.
     */
    private List<BandFormat> bandFormats = new ArrayList<BandFormat>();
    private List<SurfaceChartSerie> series = new ArrayList<SurfaceChartSerie>();

    public SurfaceChart() {

    }

    /**
     * Consumes reader events from the current one through the closing surfaceChart tag in the
     * chart namespace.
     */
    SurfaceChart(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Each branch tests a different element name, so only one can match an event. After any branch
     * the end-tag test runs on whatever event the reader now sits on; if it does not match, the
     * loop advances a single event.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "surfaceChart";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");
                if (val != null && val.length() > 0) {
                    // The first two axId elements fill the slots in document order, and any
                    // further ones are ignored. The value is parsed as a long, so a non-long val
                    // throws NumberFormatException.
                    if (firstAxisID == -1) {
                        // An axId val of -1 keeps the first slot open, so vals -1, 3 and 4 end
                        // with first 3 and second 4.
                        firstAxisID = Long.parseLong(val);
                    } else if (secondAxisID == -1) {
                        secondAxisID = Long.parseLong(val);
                    }
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("bandFmts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Stays inside bandFmts until its end tag and adds one BandFormat, built from the
                // reader, for each bandFmt start tag it sees.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                            reader.get().getLocalName().equals("bandFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                        BandFormat item = new BandFormat(reader);
                        bandFormats.add(item);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                            reader.get().getLocalName().equals("bandFmts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                SurfaceChartSerie item = new SurfaceChartSerie(reader);
                series.add(item);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("wireframe") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");
                if (val != null && val.length() > 0) {
                    wireframe = ChartsEnumUtil.parseBoolean(val);
                } else {
                    // A wireframe element that is present without a usable val is taken as true.
                    wireframe = true;
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(reader);
            }

            // The closing tag must be surfaceChart in the chart namespace; an end tag with the
            // same name in another namespace does not stop the loop.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Produces an independent copy: list items and the extension list are cloned one by one, while
     * the two IDs and the wireframe value are copied directly.
     */
    public SurfaceChart clone() {
        SurfaceChart clone = new SurfaceChart();
        clone.firstAxisID = firstAxisID;
        clone.secondAxisID = secondAxisID;

        for (BandFormat item : bandFormats) {
            clone.bandFormats.add(item.clone());
        }

        for (SurfaceChartSerie item : series) {
            clone.series.add(item.clone());
        }

        clone.wireframe = wireframe;

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Output order is wireframe, series, bandFmts, axIds, extLst. With one series, axis IDs 5 and
     * 6 and no wireframe, the result is <c:surfaceChart>, then the series XML, <c:axId val="5" />,
     * <c:axId val="6" />, and finally </c:surfaceChart>.
     */
    public String toString() {
        String value = "<c:surfaceChart>";

        if (wireframe != null) {
            value += wireframe ? "<c:wireframe val=\"1\" />" : "<c:wireframe val=\"0\" />";
        }

        for (int i = 0; i < series.size(); i++) {
            value = value + series.get(i).toString();
        }

        if (bandFormats.size() > 0) {
            value = value + "<c:bandFmts>";

            for (int i = 0; i < bandFormats.size(); i++) {
                value = value + bandFormats.get(i).toString();
            }

            value = value + "</c:bandFmts>";
        }

        // Each ID still at -1 is skipped on its own.
        if (firstAxisID != -1) {
            value = value + "<c:axId val=\"" + firstAxisID + "\" />";
        }

        if (secondAxisID != -1) {
            value = value + "<c:axId val=\"" + secondAxisID + "\" />";
        }

        if (extensionList != null) {
            value += extensionList.toXml("c:extLst");
        }

        value += "</c:surfaceChart>";

        return value;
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

    /**
     * Returns the live list, so adding or removing items here changes what toString writes.
     */
    public List<BandFormat> getBandFormats() {
        return bandFormats;
    }

    public List<SurfaceChartSerie> getSeries() {
        return series;
    }

    /**
     * An absent setting reads as false.
     */
    public boolean isWireframe() {
        return wireframe != null ? wireframe : false;
    }

    /**
     * Makes the setting non-null, so a wireframe child is always written from then on.
     */
    public void setWireframe(boolean wireframe) {
        this.wireframe = wireframe;
    }

}

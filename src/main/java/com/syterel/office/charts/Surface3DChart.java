/*
 * Holds the settings of a 3-D surface chart element and converts them between a streamed XML
 * reader and an XML string. The reader constructor walks the element's events once. It hands
 * band-format, series and extension-list children to their own reader constructors and reads the
 * axis IDs and the wireframe flag itself, until it meets the closing surface3DChart tag. toString
 * writes the state back in a fixed child order with the c: prefix, and clone builds a deep copy
 * through each child's own clone. An axis ID of -1 and a null wireframe both mean not set, and
 * such values are left out of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/// <summary>
/// Represents the settings used to describe a 3-d surface chart.
/// </summary>
public class Surface3DChart extends Chart {

    private ExtensionList extensionList;

    /**
     * The three axis IDs use -1 as the not-set marker, and both the parser's slot filling and
     * toString rely on it. A real axis ID of -1 therefore cannot be stored or written.
     */
    private long firstAxisID = -1;
    private long secondAxisID = -1;
    private long thirdAxisID = -1;
    /**
     * Boxed so that null can mean the wireframe child was absent, which toString treats
     * differently from an explicit false.
     */
    private Boolean wireframe;

    /**
     * Both lists start empty and are only ever added to, so the getters always return a non-null
     * live list that callers can edit directly.
     */
    private List<BandFormat> bandFormats = new ArrayList<BandFormat>();
    private List<SurfaceChartSerie> series = new ArrayList<SurfaceChartSerie>();

    public Surface3DChart() {

    }

    /**
     * Parsing starts from the reader's current event and consumes events up to the closing
     * surface3DChart tag, so the reader must be positioned at or inside that element.
     */
    Surface3DChart(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Each pass inspects the current event once and acts on a recognized child start tag. It then
     * either stops at the closing tag or advances one event, so unrecognized elements are stepped
     * over event by event.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "surface3DChart";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");
                // A missing or empty val skips the element, so it fills no axis slot.
                if (val != null && val.length() > 0) {
                    // axId elements fill the three slots in document order, and a fourth or later
                    // axId is ignored. The value is parsed as a long, so a val that is not a long
                    // throws NumberFormatException.
                    if (firstAxisID == -1) {
                        // Because -1 is the unset marker, an axId of -1 leaves the slot open: vals
                        // -1 then 7 give firstAxisID 7, not secondAxisID 7.
                        firstAxisID = Long.parseLong(val);
                    } else if (secondAxisID == -1) {
                        secondAxisID = Long.parseLong(val);
                    } else if (thirdAxisID == -1) {
                        thirdAxisID = Long.parseLong(val);
                    }
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("bandFmts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Collects every bandFmt inside bandFmts and stops on the closing bandFmts tag,
                // leaving the reader there. The outer end check then fails and next() moves past
                // it.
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
                    // A wireframe element with no val or an empty val counts as true.
                    wireframe = true;
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(reader);
            }

            // Checked after every branch, including right after a child parser returns, so the
            // loop ends only on the closing surface3DChart tag in the chart namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Makes a deep copy: every item in both lists and the extension list is cloned, so editing the
     * copy leaves this chart untouched. The Boolean and long fields are copied by value.
     */
    public Surface3DChart clone() {
        Surface3DChart clone = new Surface3DChart();
        clone.firstAxisID = firstAxisID;
        clone.secondAxisID = secondAxisID;
        clone.thirdAxisID = thirdAxisID;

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
     * Writes children in a fixed order (wireframe, series, bandFmts, axIds, extLst), whatever
     * their order when parsed. For example, wireframe false with axis IDs 10 and 20 gives
     * <c:surface3DChart><c:wireframe val="0" /><c:axId val="10" /><c:axId val="20"
     * /></c:surface3DChart>.
     */
    public String toString() {
        String value = "<c:surface3DChart>";

        if (wireframe != null) {
            value += wireframe ? "<c:wireframe val=\"1\" />" : "<c:wireframe val=\"0\" />";
        }

        for (int i = 0; i < series.size(); i++) {
            value = value + series.get(i).toString();
        }

        // An empty list writes no bandFmts wrapper at all.
        if (bandFormats.size() > 0) {
            value = value + "<c:bandFmts>";

            for (int i = 0; i < bandFormats.size(); i++) {
                value = value + bandFormats.get(i).toString();
            }

            value = value + "</c:bandFmts>";
        }

        // Each slot is written only when it is not -1, so a chart with the third ID set and the
        // second unset emits just two axId elements.
        if (firstAxisID != -1) {
            value = value + "<c:axId val=\"" + firstAxisID + "\" />";
        }

        if (secondAxisID != -1) {
            value = value + "<c:axId val=\"" + secondAxisID + "\" />";
        }

        if (thirdAxisID != -1) {
            value = value + "<c:axId val=\"" + thirdAxisID + "\" />";
        }

        if (extensionList != null) {
            value += extensionList.toXml("c:extLst");
        }

        value += "</c:surface3DChart>";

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

    public long getThirdAxisID() {
        return thirdAxisID;
    }

    public void setThirdAxisID(long thirdAxisID) {
        this.thirdAxisID = thirdAxisID;
    }

    public List<BandFormat> getBandFormats() {
        return bandFormats;
    }

    public List<SurfaceChartSerie> getSeries() {
        return series;
    }

    /**
     * Returns false when the wireframe setting is absent, so this getter cannot tell absent apart
     * from an explicit false.
     */
    public boolean isWireframe() {
        return wireframe != null ? wireframe : false;
    }

    /**
     * Once set, the value is non-null and toString will always write it; no setter returns it to
     * the absent state.
     */
    public void setWireframe(boolean wireframe) {
        this.wireframe = wireframe;
    }

}

/*
 * Models a 3-D bar chart element of the drawingml chart namespace. It reads the element from a
 * stream and writes it back as c:-prefixed XML text. The package-private constructor walks
 * InternalXMLStreamReader events until the closing bar3DChart element, storing attribute values
 * and passing nested data labels, series and extension lists to those types' own constructors.
 * toString writes only the fields that differ from their unset markers, in a fixed element order.
 * clone copies each nested object instead of sharing it, so a copy can be edited on its own.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Unset markers are -1 for axis IDs and gaps, NONE for the enums, and null for nested objects and
 * varyColors. toString uses these markers to decide which elements to omit, so a setter given a
 * marker value makes that element disappear from the output.
 */
public class Bar3DChart extends Chart {

    /**
     * Up to three axis IDs are kept, filled in the order the axId elements appear. -1 marks a slot
     * that has not been read or set.
     */
    private long firstAxisID = -1;
    private long secondAxisID = -1;
    private long thirdAxisID = -1;
    private BarDirection direction = BarDirection.NONE;
    private DataLabels dataLabels;
    /**
     * -1 means absent. toString writes gapDepth and gapWidth only when they are 0 or more.
     */
    private int gapDepth = -1;
    private int gapWidth = -1;
    private BarGrouping grouping = BarGrouping.NONE;
    /**
     * Created once and never replaced, so the list returned by getSeries is always this same
     * instance.
     */
    private List<BarChartSerie> series = new ArrayList<BarChartSerie>();
    private ShapeType shapeType = ShapeType.NONE;
    /**
     * Boxed so that null can mean the element was absent. toString treats that differently from an
     * explicit false.
     */
    private Boolean varyColors;
    private ExtensionList extensionList;

    public Bar3DChart() {
    }

    /**
     * Returns with the reader still on the closing bar3DChart end element, because parse breaks
     * before calling next(). The caller decides how to move past it.
     */
    Bar3DChart(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
        parse(xmlStreamReader);
    }

    private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
        String endElementLocalName = "bar3DChart";

        // Each pass looks at the current event before advancing, so the event the reader is on
        // when parse starts is examined too. Only start elements in the chart namespace with a
        // known local name are acted on. Every other event, including unknown children, is passed
        // over by the next() at the bottom.
        while (true) {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("axId") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    // Fills the first empty slot. With axId values 10, 20, 30 and 40, the slots
                    // become 10, 20 and 30, and 40 is ignored. Long.parseLong throws
                    // NumberFormatException for non-numeric text, and that exception propagates
                    // out of parse.
                    if (firstAxisID == -1) {
                        firstAxisID = Long.parseLong(attributeValue);
                    } else if (secondAxisID == -1) {
                        secondAxisID = Long.parseLong(attributeValue);
                    } else if (thirdAxisID == -1) {
                        thirdAxisID = Long.parseLong(attributeValue);
                    }
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("barDir") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    // A missing or empty val leaves direction at NONE, so toString omits barDir.
                    direction = ChartsEnumUtil.parseBarDirection(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("dLbls") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The nested constructor reads from this same reader. The end-element check below
                // sees whatever event that constructor leaves the cursor on.
                dataLabels = new DataLabels(xmlStreamReader);
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("gapDepth") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    gapDepth = Integer.parseInt(attributeValue);
                }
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
                    xmlStreamReader.get().getLocalName().equals("ser") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Series are appended in document order. Each repeated ser element adds another
                // entry; nothing is merged.
                BarChartSerie barSerie = new BarChartSerie(xmlStreamReader);
                series.add(barSerie);
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("shape") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0) {
                    shapeType = ChartsEnumUtil.parseShapeType(attributeValue);
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("varyColors") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String attributeValue = xmlStreamReader.get().getAttributeValue(null, "val");

                // A missing or empty val is taken as true. This differs from the other elements,
                // where a missing val leaves the field unset.
                if (attributeValue != null && attributeValue.length() > 0) {
                    varyColors = ChartsEnumUtil.parseBoolean(attributeValue);
                } else {
                    varyColors = true;
                }
            } else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(xmlStreamReader);
            }

            // Only a closing bar3DChart in the chart namespace ends the loop. A same-named end
            // element in another namespace is stepped over like any other event.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
                    xmlStreamReader.get().getLocalName().equals(endElementLocalName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            // Advances exactly one event per pass, and events already passed are never revisited.
            xmlStreamReader.get().next();
        }
    }

    /**
     * Data labels, each series and the extension list are cloned into a fresh list and fields, so
     * changing them on the copy leaves this chart unchanged. Enum values and the Boolean are
     * immutable and are shared as they are.
     */
    public Bar3DChart clone() {
        Bar3DChart copy = new Bar3DChart();

        copy.firstAxisID = this.firstAxisID;
        copy.secondAxisID = this.secondAxisID;
        copy.thirdAxisID = this.thirdAxisID;
        copy.direction = this.direction;

        if (this.dataLabels != null) {
            copy.dataLabels = this.dataLabels.clone();
        }

        copy.gapDepth = this.gapDepth;
        copy.gapWidth = this.gapWidth;
        copy.grouping = this.grouping;

        for (BarChartSerie barSerie : this.series) {
            copy.series.add(barSerie.clone());
        }

        copy.shapeType = this.shapeType;
        copy.varyColors = this.varyColors;

        if (this.extensionList != null) {
            copy.extensionList = this.extensionList.clone();
        }

        return copy;
    }

    /**
     * Children are emitted in a fixed order, whatever order they were read in: barDir, grouping,
     * varyColors, the series, dLbls, gapWidth, gapDepth, shape, the axis IDs, then extLst. For
     * example, a chart with only a direction and first axis ID 7 set yields the opening tag, one
     * barDir element, one axId with val 7, and the closing tag.
     */
    public String toString() {
        String stringValue = "<c:bar3DChart>";

        if (direction != BarDirection.NONE) {
            stringValue += "<c:barDir val=\"" + ChartsEnumUtil.parseBarDirection(direction) + "\" />";
        }

        if (grouping != BarGrouping.NONE) {
            stringValue += "<c:grouping val=\"" + ChartsEnumUtil.parseBarGrouping(grouping) + "\" />";
        }

        // null writes nothing, true writes val 1 and false writes val 0.
        if (varyColors != null) {
            stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
        }

        for (int i = 0; i < series.size(); i++) {
            stringValue += series.get(i).toString();
        }

        if (dataLabels != null) {
            stringValue += dataLabels.toString();
        }

        // A value of 0 is written; only negative values, such as the default -1, are left out.
        if (gapWidth > -1) {
            stringValue += "<c:gapWidth val=\"" + gapWidth + "\" />";
        }

        if (gapDepth > -1) {
            stringValue += "<c:gapDepth val=\"" + gapDepth + "\" />";
        }

        if (shapeType != ShapeType.NONE) {
            stringValue += "<c:shape val=\"" + ChartsEnumUtil.parseShapeType(shapeType) + "\" />";
        }

        // Each axis slot is written separately. A slot holding -1 cannot be told apart from an
        // unset one and produces no axId.
        if (firstAxisID != -1) {
            stringValue += "<c:axId val=\"" + firstAxisID + "\" />";
        }

        if (secondAxisID != -1) {
            stringValue += "<c:axId val=\"" + secondAxisID + "\" />";
        }

        if (thirdAxisID != -1) {
            stringValue += "<c:axId val=\"" + thirdAxisID + "\" />";
        }

        // The extension list serialises itself under the element name passed in here.
        if (extensionList != null) {
            stringValue += extensionList.toXml("c:extLst");
        }

        stringValue += "</c:bar3DChart>";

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

    public long getThirdAxisID() {
        return thirdAxisID;
    }

    public void setThirdAxisID(long thirdAxisID) {
        this.thirdAxisID = thirdAxisID;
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

    public int getGapDepth() {
        return gapDepth;
    }

    public void setGapDepth(int gapDepth) {
        this.gapDepth = gapDepth;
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

    /**
     * Returns the live list, not a copy. Adding or removing entries changes what toString and
     * clone later see. There is no setter, so this list is the only way to change the series after
     * construction.
     */
    public List<BarChartSerie> getSeries() {
        return series;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Returns false both when varyColors is false and when it was never set. Callers cannot tell
     * these two cases apart here, although toString does.
     */
    public boolean hasVaryColors() {
        return varyColors != null ? varyColors.booleanValue() : false;
    }

    /**
     * Always stores a non-null value, so after any call toString writes a varyColors element. This
     * class offers no way to return to the absent state.
     */
    public void setVaryColors(boolean value) {
        varyColors = value;
    }

}

/*
 * Holds one bubble chart series read from a c:ser element in the drawingml chart namespace and
 * writes it back as markup. The package-private constructor hands the stream reader to parse,
 * which walks the events and passes the reader to each recognised child's own constructor at that
 * child's start element. The public constructor builds an empty series for code to fill through
 * setters. clone copies every child through its own clone, and toString rebuilds the element with
 * children in a fixed order, whatever order they were read in. Unset optional values are null
 * references, or -1 for idx and order, and these are left out of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BubbleChartSerie {

    /**
     * Null means no bubble3D element was read or set, so toString omits it and isBubble3D reports
     * false.
     */
    private Boolean           bubble3D;
    private BubbleSize        size;
    private DataLabels        dataLabels;
    /**
     * Filled in document order by parse and returned live by getDataPoints, so edits through the
     * getter change what toString writes.
     */
    private List<DataPoint>   dataPoints             = new ArrayList<DataPoint>();
    private ErrorBars         errorBars;
    /**
     * Receives every errBars element after the first during parsing; only parse, clone and
     * toString touch this field.
     */
    private ErrorBars         secondErrorBars;
    /**
     * -1 marks an unset idx; toString writes c:idx only for values above -1, so any negative value
     * is dropped from the output.
     */
    private int               index                  = -1;
    private Boolean           invertIfNegative;
    /**
     * -1 marks an unset order and, as with index, any negative value is left out of toString.
     */
    private int               order                  = -1;
    /**
     * Starts as an empty instance, has no setter and parse only replaces it with a new one, so it
     * is never null; clone and toString use it without a null check.
     */
    private ChartShapeProperties shapeProperties     = new ChartShapeProperties();
    private List<Trendline> trendlines = new ArrayList<Trendline>();
    private SeriesText            seriesText;
    private XValues             xValues;
    private YValues             yValues;
    private ExtensionList extensionList;

    /**
     * Builds a series with no children, idx and order at -1 and empty shape properties.
     */
    public BubbleChartSerie() {

    }

    /**
     * Expects the reader at or inside the c:ser start element; on return the current event is the
     * closing c:ser.
     */
    BubbleChartSerie(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Consumes events from the current position up to the closing c:ser. Children may come in any
     * order. Unknown elements are stepped over. A repeated single-valued child keeps only its last
     * occurrence, while dPt and trendline entries accumulate in document order and up to two
     * errBars are kept.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        while (true) {

            // A missing or empty val counts as true, so a bare c:bubble3D sets TRUE; a present
            // value goes through ChartsEnumUtil.parseBoolean.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0) {
                    bubble3D = ChartsEnumUtil.parseBoolean(val);
                } else {
                    bubble3D = Boolean.TRUE;
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                size = new BubbleSize(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                dataLabels = new DataLabels(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                DataPoint dataPoint = new DataPoint(reader);
                dataPoints.add(dataPoint);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The first errBars fills errorBars and each later one overwrites secondErrorBars;
                // with three errBars elements the second is replaced by the third.
                if (errorBars == null) {
                    errorBars = new ErrorBars(reader);
                } else {
                    secondErrorBars = new ErrorBars(reader);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");

                // A missing or empty val leaves index at -1; a non-numeric val makes
                // Integer.parseInt throw NumberFormatException, which ends parsing.
                if (val != null && val.length() > 0) {
                    index = Integer.parseInt(val);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");

                // Same default as bubble3D: an invertIfNegative without a usable val means true.
                if (val != null && val.length() > 0) {
                    invertIfNegative = ChartsEnumUtil.parseBoolean(val);
                } else {
                    invertIfNegative = Boolean.TRUE;
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0) {
                    order = Integer.parseInt(val);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                shapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                Trendline dataTable = new Trendline(reader);
                trendlines.add(dataTable);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                seriesText = new SeriesText(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                xValues = new XValues(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("yVal") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                yValues = new YValues(reader);
            }
            
            // Tested apart from the chain above; when a branch above has just run, this sees
            // whatever event that child's constructor left the reader on.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(reader);
            }

            // The loop stops on the closing c:ser without advancing past it, so the caller sees
            // that end element as the current event; end tags of nested children with other names
            // fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            // Advancing only here lets each recognised child's constructor start on its own start
            // element.
            reader.get().next();
        }
    }

    /**
     * Each child object is copied through its own clone and each list is rebuilt item by item,
     * while the Boolean and int fields are copied directly because they are immutable or
     * primitive; null children stay null.
     */
    public BubbleChartSerie clone() {
        BubbleChartSerie copy = new BubbleChartSerie();

        copy.bubble3D = bubble3D;

        if (size != null) {
            copy.size = size.clone();
        }

        if (dataLabels != null) {
            copy.dataLabels = dataLabels.clone();
        }

        for (DataPoint item : dataPoints) {
            copy.dataPoints.add(item.clone());
        }

        if (errorBars != null) {
            copy.errorBars = errorBars.clone();
        }

        if (secondErrorBars != null) {
            copy.secondErrorBars = secondErrorBars.clone();
        }

        copy.index = index;
        copy.invertIfNegative = invertIfNegative;
        copy.order = order;
        copy.shapeProperties = shapeProperties.clone();

        for (Trendline item : trendlines) {
            copy.trendlines.add(item.clone());
        }

        if (seriesText != null) {
            copy.seriesText = seriesText.clone();
        }

        if (xValues != null) {
            copy.xValues = xValues.clone();
        }

        if (yValues != null) {
            copy.yValues = yValues.clone();
        }
        
        if(extensionList != null) {
            copy.extensionList = extensionList.clone();
        }
                
        return copy;
    }

    /**
     * Builds the markup by string concatenation with children in one fixed order: idx, order, tx,
     * spPr, invertIfNegative, dPt, dLbls, trendline, errBars, xVal, yVal, bubbleSize, bubble3D,
     * extLst. For example, a series read as order val 2 followed by idx val 0 is written with
     * c:idx val="0" before c:order val="2".
     */
    public String toString() {
        String stringValue = "<c:ser>";

        if (index > -1) {
            stringValue += "<c:idx val=\"" + index + "\" />";
        }

        if (order > -1) {
            stringValue += "<c:order val=\"" + order + "\" />";
        }

        if (seriesText != null) {
            stringValue += seriesText.toString();
        }

        String shapePropertiesString = shapeProperties.toString();

        // The serialised string itself is passed to ChartShapeProperties.isEmpty, and spPr is
        // appended only when that check fails.
        if (!ChartShapeProperties.isEmpty(shapePropertiesString)) {
            stringValue += shapePropertiesString;
        }
        
        if (invertIfNegative != null) {
            // Written as 1 or 0; a null flag writes nothing.
            stringValue += ((invertIfNegative.booleanValue()) ? "<c:invertIfNegative val=\"1\" />" : "<c:invertIfNegative val=\"0\" />");
        }

        for (int i = 0; i < dataPoints.size(); i++) {
            stringValue += dataPoints.get(i).toString();
        }

        if (dataLabels != null) {
            stringValue += dataLabels.toString();
        }

        for (int i = 0; i < trendlines.size(); i++) {
            stringValue += trendlines.get(i).toString();
        }

        if (errorBars != null) {
            stringValue += errorBars.toString();
        }

        if (secondErrorBars != null) {
            stringValue += secondErrorBars.toString();
        }

        if (xValues != null) {
            stringValue += xValues.toString();
        }

        if (yValues != null) {
            stringValue += yValues.toString();
        }

        if (size != null) {
            stringValue += size.toString();
        }

        if (bubble3D != null) {
            stringValue += ((bubble3D.booleanValue()) ? "<c:bubble3D val=\"1\" />" : "<c:bubble3D val=\"0\" />");
        }
        
        if (extensionList != null) {
            // The extension list serialises itself under the element name given here.
            stringValue += extensionList.toXml("c:extLst");
        }
        
        stringValue += "</c:ser>";

        return stringValue;
    }
    
    public ExtensionList getExtensionList(){
    	return extensionList;
    }
    
    public void setExtensionList(ExtensionList extensionList){
    	this.extensionList = extensionList;
    }

    /**
     * An unset flag and an explicit false both read as false; only toString tells them apart,
     * writing val="0" for false and nothing when unset.
     */
    public boolean isBubble3D() {
        return (bubble3D != null) ? bubble3D.booleanValue() : false;
    }

    /**
     * Takes a primitive, so after any call the flag is non-null and toString always writes
     * c:bubble3D; no setter restores the unset state.
     */
    public void setBubble3D(boolean bubble3D) {
        this.bubble3D = bubble3D;
    }

    public BubbleSize getSize() {
        return size;
    }

    public void setSize(BubbleSize size) {
        this.size = size;
    }

    public DataLabels getDataLabels() {
        return dataLabels;
    }

    public void setDataLabels(DataLabels dataLabels) {
        this.dataLabels = dataLabels;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public ErrorBars getErrorBars() {
        return errorBars;
    }

    public void setErrorBars(ErrorBars errorBars) {
        this.errorBars = errorBars;
    }

    public int getIndex() {
        return index;
    }

    /**
     * A negative value, such as -1, leaves c:idx out of toString.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isInvertIfNegative() {
        return (invertIfNegative != null) ? invertIfNegative.booleanValue() : false;
    }

    public void setInvertIfNegative(boolean invertIfNegative) {
        this.invertIfNegative = invertIfNegative;
    }

    public int getOrder() {
        return order;
    }

    /**
     * A negative value, such as -1, leaves c:order out of toString.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the live, never-null instance; changes made through it appear in toString.
     */
    public ChartShapeProperties getChartShapeProperties() {
        return shapeProperties;
    }

    /**
     * Live list in document order; edits through it change the serialised trendlines.
     */
    public List<Trendline> getTrendlines() {
        return trendlines;
    }

    public SeriesText getSeriesText() {
        return seriesText;
    }

    public void setSeriesText(SeriesText seriesText) {
        this.seriesText = seriesText;
    }

    public XValues getXValues() {
        return xValues;
    }

    public void setXValues(XValues xValues) {
        this.xValues = xValues;
    }

    public YValues getYValues() {
        return yValues;
    }

    public void setYValues(YValues yValues) {
        this.yValues = yValues;
    }
}

/*
 * Holds one bar-chart series that is read from, or written as, a c:ser element in the DrawingML
 * chart namespace. The package-private constructor walks the reader's events until the closing ser
 * element. It hands each recognized child element to that part's own constructor and stores simple
 * val attributes directly. toString writes the stored parts back as markup in a fixed order. Unset
 * scalars use sentinels (-1, null, ShapeType.NONE) so toString can leave those elements out, and
 * clone copies each non-null part through that part's own clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BarChartSerie 
{
	private CategoryAxis categoryAxis;
	private DataLabels dataLabels;
	/**
	 * Repeatable children, kept in document order; there is no setter, so callers change them
	 * through the list the getter returns.
	 */
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	private ErrorBars errorBars;
	/**
	 * -1 means no idx element was read or set; toString writes idx only when the value is 0 or
	 * more.
	 */
	private int index = -1;
	/**
	 * Null means the element is absent and is not written; a Boolean rather than a boolean keeps
	 * that third state.
	 */
	private Boolean invertIfNegative;
	/**
	 * -1 means no order element, with the same rule as index.
	 */
	private int order = -1;
	private PictureOptions pictureOptions;
	/**
	 * NONE means there is no shape element, and toString skips it.
	 */
	private ShapeType shapeType = ShapeType.NONE;
	/**
	 * Starts non-null and has no setter, so clone and toString call it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private List<Trendline> trendlines = new ArrayList<Trendline>();
	private SeriesText seriesText;
	private Values values;	
	private ExtensionList extensionList;

	
	public BarChartSerie()
	{
	
	}
	
	/**
	 * Parses from the reader's current position and returns only once the closing ser element in
	 * the chart namespace is the current event.
	 */
	BarChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Local name of the end element that stops the loop.
		String startLocalName = "ser";
		
		while (true)
        {
			// Each branch tests only the current event. Child constructors receive the shared
			// reader, so this loop resumes wherever they leave it, and the next() at the bottom
			// then advances one event.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				categoryAxis = new CategoryAxis(reader);
			}   
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				errorBars = new ErrorBars(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A missing or empty val leaves index at -1. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException out of the constructor.
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					index = Integer.parseInt(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{		
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					invertIfNegative = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// An invertIfNegative element with no val is read as true; when val is
					// present, ChartsEnumUtil decides the result.
					invertIfNegative = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					order = Integer.parseInt(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pictureOptions = new PictureOptions(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					shapeType = ChartsEnumUtil.parseShapeType(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				Trendline trendline = new Trendline(reader);
				trendlines.add(trendline);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{	
				seriesText = new SeriesText(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				values = new Values(reader);
			}
         
						
			// Tested outside the else-if chain, but no earlier branch matches extLst, so at most
			// one branch handles a given event.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);		
			}

			// Only an end element named ser in the chart namespace ends parsing; the end elements
			// of other children fall through to next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// The break above is the only way out of the loop other than an exception, so the
			// closing ser must be reached.
			reader.get().next(); 

        }	
	}

	
	/**
	 * Builds the copy with the public constructor and clones each non-null part and each list
	 * entry into the copy's own lists. The ints, the Boolean and the enum are copied directly.
	 */
	@Override
	public BarChartSerie clone()
	{
		BarChartSerie clone = new BarChartSerie();
		
		if(categoryAxis != null)
		{
			clone.categoryAxis = categoryAxis.clone();
		}
		
		if(dataLabels != null)
		{
			clone.dataLabels = dataLabels.clone();
		}
		
		for(DataPoint dataPoint: dataPoints)
		{
			clone.dataPoints.add(dataPoint.clone());
		}
		
		if(errorBars != null)
		{
			clone.errorBars = errorBars.clone();
		}
		
		clone.index = index;
		clone.invertIfNegative = invertIfNegative;
		clone.order = order;
		
		if(pictureOptions != null)
		{
			clone.pictureOptions = pictureOptions.clone();
		}
		
		clone.shapeType = shapeType;
		// No null check is needed, because shapeProperties is set at construction and has no
		// setter.
		clone.shapeProperties = shapeProperties.clone();
		
		for(Trendline trendline: trendlines)
		{
			clone.trendlines.add(trendline.clone());
		}
		
		if(seriesText != null)
		{
			clone.seriesText = seriesText.clone();
		}
		
		if(values != null)
		{
			clone.values = values.clone();
		}
		
		if(extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}
	
	
	/**
	 * Serializes by string concatenation in the order idx, order, tx, spPr, invertIfNegative,
	 * pictureOptions, dPt, dLbls, trendline, errBars, cat, val, shape, extLst, which is the
	 * sequence the chart schema sets for a bar series. Parsing accepts children in any order, so
	 * only this method fixes the output order.
	 */
	@Override
	public String toString()
	{
		String stringValue = "<c:ser>";
		
		// For example, index 0 writes <c:idx val="0" />, while the -1 sentinel writes nothing.
		if(index > -1)
		{
			stringValue = stringValue + "<c:idx val=\"" + index + "\" />";
		}
		
		if(order > -1)
		{
			stringValue = stringValue + "<c:order val=\"" + order + "\" />";
		}
		
		if(seriesText != null)
		{
			stringValue = stringValue + seriesText.toString();
		}
			
		// Rendered first and then tested, so an empty shape-properties object adds no spPr output.
		String shapePropertiesString = shapeProperties.toString();
		
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue = stringValue + shapePropertiesString;
		}
		
		if(invertIfNegative != null)
		{
			// Written as 1 or 0 whenever the Boolean is set, including when it is false.
			stringValue = stringValue + (invertIfNegative ? "<c:invertIfNegative val=\"1\" />" : "<c:invertIfNegative val=\"0\" />");
		}
		
		if(pictureOptions != null)
		{
			stringValue = stringValue + pictureOptions.toString();
		}
		
		for(int i=0; i<dataPoints.size(); i++)
		{
			stringValue = stringValue + dataPoints.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			stringValue = stringValue + dataLabels.toString();
		}
		
		for(int i=0; i<trendlines.size(); i++)
		{
			stringValue = stringValue + trendlines.get(i).toString();
		}
		
		if(errorBars != null)
		{
			stringValue = stringValue + errorBars.toString();
		}
		
		if(categoryAxis != null)
		{
			stringValue = stringValue + categoryAxis.toString();
		}
		
		if(values != null)
		{
			stringValue = stringValue + values.toString();
		}
		
		if(shapeType != ShapeType.NONE)
		{
			// ChartsEnumUtil.parseShapeType works in both directions: from attribute text in
			// parse, and back to text here.
			stringValue = stringValue + ("<c:shape val=\"" + ChartsEnumUtil.parseShapeType(shapeType) + "\" />");
		}
		
		if(extensionList != null)
		{
			// Unlike the other parts, the extension list takes its element name as an argument.
			stringValue = stringValue + extensionList.toXml("c:extLst");
		}
		
		stringValue = stringValue + "</c:ser>";
		return stringValue;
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


	public DataLabels getDataLabels() {
		return dataLabels;
	}


	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}


	/**
	 * Returns the live list; callers add or remove data points through it.
	 */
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


	public void setIndex(int index) {
		this.index = index;
	}


	/**
	 * Null reads as false, so this getter cannot tell an unset value from an explicit false,
	 * although toString can.
	 */
	public boolean isInvertIfNegative() {
		
		return invertIfNegative != null ? invertIfNegative : false;
	}


	/**
	 * No method here sets the field back to null, so once this is called toString writes the
	 * element.
	 */
	public void setInvertIfNegative(boolean invertIfNegative) {
		this.invertIfNegative = invertIfNegative;
	}


	public int getOrder() {
		return order;
	}


	public void setOrder(int order) {
		this.order = order;
	}


	public PictureOptions getPictureOptions() {
		return pictureOptions;
	}


	public void setPictureOptions(PictureOptions pictureOptions) {
		this.pictureOptions = pictureOptions;
	}


	public ShapeType getShapeType() {
		return shapeType;
	}


	public void setShapeType(ShapeType shapeType) {
		this.shapeType = shapeType;
	}


	/**
	 * The only accessor for shape properties; callers change them in place on the returned object.
	 */
	public ChartShapeProperties getChartShapeProperties() {
		return shapeProperties;
	}

	
	/**
	 * Returns the live list; trendlines are added or removed through it.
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


	public Values getValues() {
		return values;
	}


	public void setValues(Values values) {
		this.values = values;
	}
}

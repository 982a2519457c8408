package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Represents picture options of the chart.
 */
public class PictureOptions {
	
	/**
	 * Null means the element was absent. toString writes only non-null flags, so an explicit false
	 * (val="0") survives a round trip and an absent flag stays absent.
	 */
	private Boolean applyToEnd;
	private Boolean applyToFront;
	private Boolean applyToSides;
	private PictureFormat format = PictureFormat.NONE;
	/**
	 * -1 marks an unset stack unit. Only values above -1 are written, so 0 and 2.5 appear in the
	 * output while -0.5 does not.
	 */
	private double pictureStackUnit = -1;
	
	public PictureOptions() {
	}
	
	PictureOptions(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Expects the reader on the pictureOptions start element. It walks the children until the
	 * matching end element and leaves the reader on that end event. Children it does not recognise
	 * are skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pictureOptions";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("applyToEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// An element with no val or an empty val counts as true. The applyToFront and
				// applyToSides elements follow the same rule.
				if(valAttribute != null && valAttribute.length() > 0) {
					applyToEnd = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					applyToEnd = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("applyToFront") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if(valAttribute != null && valAttribute.length() > 0) {
					applyToFront = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					applyToFront = true;
				}			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("applyToSides") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if(valAttribute != null && valAttribute.length() > 0) {
					applyToSides = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					applyToSides = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureFormat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if(valAttribute != null && valAttribute.length() > 0) {
					format = ChartsEnumUtil.parsePictureFormat(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureStackUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if(valAttribute != null && valAttribute.length() > 0) {
					pictureStackUnit = Double.parseDouble(valAttribute);
				}
			}

			// This end check runs on the same event as the child checks above. Those checks only
			// match start events, so the two never conflict.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}		
	}
	
	@Override
	public PictureOptions clone() {
		PictureOptions clone = new PictureOptions();

		clone.applyToEnd = applyToEnd;
		clone.applyToFront = applyToFront;
		clone.applyToSides = applyToSides;

		clone.format = format;
		clone.pictureStackUnit = pictureStackUnit;

		return clone;
	}
	
	@Override
	public String toString() {
		// The wrapper element is always written, even when every option is unset.
		String stringValue = "<c:pictureOptions>";
		
		if (applyToEnd != null) {
			stringValue += applyToEnd.booleanValue() ? "<c:applyToEnd val=\"1\" />" : "<c:applyToEnd val=\"0\" />";
		}
		
		if (applyToFront != null) {
			stringValue += applyToFront.booleanValue() ? "<c:applyToFront val=\"1\" />" : "<c:applyToFront val=\"0\" />";
		}
		
		if (applyToSides != null) {
			stringValue += applyToSides.booleanValue() ? "<c:applyToSides val=\"1\" />" : "<c:applyToSides val=\"0\" />";
		}
		
		if (format != PictureFormat.NONE) {
			stringValue += "<c:pictureFormat val=\"" + ChartsEnumUtil.parsePictureFormat(format) + "\" />";
		}
		
		if (pictureStackUnit > -1) {
			stringValue += "<c:pictureStackUnit val=\"" + Util.formatNumber(pictureStackUnit) + "\" />";
		}
		
		stringValue += "</c:pictureOptions>";

		return stringValue;
	}

	/**
	 * Gets if the 3-D picture should be stretched to the end of a data series.
	 *
	 * @return the applyToEnd
	 */
	public boolean isApplyToEnd() {
		// An absent flag reads as false. The setter makes the flag present, so after
		// setApplyToEnd(false) toString writes val="0".
		return applyToEnd != null ? applyToEnd.booleanValue() : false;
	}

	/**
	 * Sets if the 3-D picture should be stretched to the end of a data series.
	 *
	 * @param applyToEnd the applyToEnd to set
	 */
	public void setApplyToEnd(boolean applyToEnd) {
		this.applyToEnd = applyToEnd;
	}

	/**
	 * Gets if this picture should be applied to the front of the 3-D data series.
	 *
	 * @return the applyToFront
	 */
	public boolean isApplyToFront() {
		return applyToFront != null ? applyToFront.booleanValue() : false;
	}

	/**
	 * Sets if this picture should be applied to the front of the 3-D data series.
	 *
	 * @param applyToFront the applyToFront to set
	 */
	public void setApplyToFront(boolean applyToFront) {
		this.applyToFront = applyToFront;
	}

	/**
	 * Gets if this picture should be applied to the sides of the 3-D data series.
	 *
	 * @return the applyToSides
	 */
	public boolean isApplyToSides() {
		return applyToSides != null ? applyToSides.booleanValue() : false;
	}

	/**
	 * Sets if this picture should be applied to the sides of the 3-D data series.
	 *
	 * @param applyToSides the applyToSides to set
	 */
	public void setApplyToSides(boolean applyToSides) {
		this.applyToSides = applyToSides;
	}

	/**
	 * Gets how pictures should be displayed in a chart.
	 *
	 * @return the format
	 */
	public PictureFormat getFormat() {
		return format;
	}

	/**
	 * Sets how pictures should be displayed in a chart.
	 *
	 * @param format the format to set
	 */
	public void setFormat(PictureFormat format) {
		this.format = format;
	}

	/**
	 * Gets how many units the picture will represent in a stacked, scaled, or stacked 100 chart.
	 *
	 * @return the pictureStackUnit
	 */
	public double getPictureStackUnit() {
		return pictureStackUnit;
	}

	/**
	 * Sets how many units the picture will represent in a stacked, scaled, or stacked 100 chart.
	 *
	 * @param pictureStackUnit the pictureStackUnit to set
	 */
	public void setPictureStackUnit(double pictureStackUnit) {
		this.pictureStackUnit = pictureStackUnit;
	}

}

package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Specifies luminance adjustment to be performed
 * 
 */
public class LuminanceEffect {
	/**
	 * Both fields use Integer.MIN_VALUE to mean not set. toString writes an attribute only for
	 * values above it.
	 */
	private int brightness = Integer.MIN_VALUE;
	private int contrast = Integer.MIN_VALUE;

	/**
	 * Default constructor
	 */
	public LuminanceEffect() {

	}

	LuminanceEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "lum";

		// Both attributes are read first, while the reader is still on the start tag. The loop
		// below moves it away.
		String brightnessString = reader.get().getAttributeValue(null, "bright");
		String contrastString = reader.get().getAttributeValue(null, "contrast");

		if (brightnessString != null && brightnessString.length() > 0) {
			brightness = Integer.parseInt(brightnessString);
		}

		if (contrastString != null && contrastString.length() > 0) {
			contrast = Integer.parseInt(contrastString);
		}

		// Consumes the element through its own end tag. The element name lum is the same one
		// Luminance uses; only the attributes differ.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			reader.get().next();
		}
	}

	@Override
	public LuminanceEffect clone() {
		LuminanceEffect luminanceEffect = new LuminanceEffect();
		
		luminanceEffect.brightness = brightness;
		luminanceEffect.contrast = contrast;

		return luminanceEffect;
	}

	@Override
	public String toString() {
		String attributeString = "";

		// Each attribute is written on its own. With neither set the output is "<a:lum/>", and
		// with brightness 50000 alone it is "<a:lum bright="50000"/>".
		if (brightness > Integer.MIN_VALUE) {
			attributeString += " bright=\"" + brightness + "\"";
		}

		if (contrast > Integer.MIN_VALUE) {
			attributeString += " contrast=\"" + contrast + "\"";
		}

		return "<a:lum" + attributeString + "/>";
	}

	/**
	 * Returns percentage of brightness adjustment in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @return Integer number between -100000 and 100000
	 */
	public int getBrightness() {
		return brightness;
	}

	/**
	 * Sets percentage of brightness adjustment in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @param brightness Integer number between -100000 and 100000
	 */
	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	/**
	 * Returns percentage of contrast adjustment in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @return Integer value between -100000 and 100000
	 */
	public int getContrast() {
		return contrast;
	}

	/**
	 * Sets percentage of contrast adjustment in 1000th of a percent
	 * (Example: 50% = 0.5 * 100 * 1000 = 50000)  
	 * 
	 * @param contrast Integer value between -100000 and 100000
	 */
	public void setContrast(int contrast) {
		this.contrast = contrast;
	}
}

/*
 * Holds the settings of a style:footer-style element in a single HeaderFooterProperties object,
 * reading them from the XML stream and writing them back. Parsing scans up to the closing
 * footer-style tag, replacing the default properties whenever a header-footer-properties child
 * appears and recording that it did. Every getter and setter forwards to that one properties
 * object. toString uses the recorded presence together with the properties' rendered text to
 * decide whether to write the child element.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class FooterStyle 
{
	/**
	 * Starts as a default instance so the forwarding accessors work on a style built in code;
	 * parse replaces it when the child element is read.
	 */
	private HeaderFooterProperties properties = new HeaderFooterProperties();
	/**
	 * Set to true only when parsing met a header-footer-properties child; it makes toString write
	 * that child back even if it renders as empty.
	 */
	private boolean propertiesPresent;
	
	public FooterStyle()
	{
		
	}
	
	/**
	 * Expects the reader on the opening footer-style element and leaves it on the matching end
	 * tag.
	 */
	FooterStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "footer-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header-footer-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// If the child occurs more than once, the last one read replaces the earlier ones.
				// Other children are stepped over and not kept.
				properties = new HeaderFooterProperties(reader);
				propertiesPresent = true;
			}

			// The loop ends only on the footer-style end tag in the style namespace; the reader
			// advances one event per pass until then.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public FooterStyle clone()
	{
		FooterStyle clone = new FooterStyle();

		// The presence flag is copied too, so a clone of a parsed style writes the properties
		// child under the same conditions as its source.
		clone.properties = properties.clone();
		clone.propertiesPresent = propertiesPresent;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<style:footer-style>";
		
		// Rendered once and tested with isEmpty, so a style built in code with nothing set writes
		// just the bare footer-style element.
		String propertiesString = properties.toString();
		
		if (propertiesPresent || !HeaderFooterProperties.isEmpty(propertiesString))
		{
			stringValue += properties;		
		}
		
		stringValue += "</style:footer-style>";
		
		return stringValue;
	}

	/**
	 * Each accessor below forwards one value to the shared properties object. A setter alone never
	 * sets propertiesPresent, so for a style built in code, whether the child is written depends
	 * only on whether its rendered text is empty.
	 */
	public Size getHeight() 
	{
		return properties.getHeight();
	}

	public void setHeight(Size height) 
	{
		properties.setHeight(height);
	}

	public Size getMinHeight() 
	{
		return properties.getMinHeight();
	}

	public void setMinHeight(Size minHeight) 
	{
		properties.setMinHeight(minHeight);
	}
	
	public boolean isDynamicSpacing() 
	{
		return properties.isDynamicSpacing();
	}

	public void setDynamicSpacing(boolean dynamicSpacing) 
	{
		properties.setDynamicSpacing(dynamicSpacing);
	}

	/**
	 * Margin, border, border line width and padding each have a combined form and per-side forms;
	 * any interaction between them is handled inside HeaderFooterProperties, not here.
	 */
	public Size getMargin() 
	{
		return properties.getMargin();
	}

	public void setMargin(Size margin) 
	{
		properties.setMargin(margin);
	}

	public Size getLeftMargin() 
	{
		return properties.getLeftMargin();
	}

	public void setLeftMargin(Size leftMargin) 
	{
		properties.setLeftMargin(leftMargin);
	}

	public Size getRightMargin() 
	{
		return properties.getRightMargin();
	}

	public void setRightMargin(Size rightMargin) 
	{
		properties.setRightMargin(rightMargin);
	}

	public Size getTopMargin() 
	{
		return properties.getTopMargin();
	}

	public void setTopMargin(Size topMargin) 
	{
		properties.setTopMargin(topMargin);
	}

	public Size getBottomMargin() 
	{
		return properties.getBottomMargin();
	}

	public void setBottomMargin(Size bottomMargin) 
	{
		properties.setBottomMargin(bottomMargin);
	}

	public Border getBorder() 
	{
		return properties.getBorder();
	}

	public void setBorder(Border border) 
	{
		properties.setBorder(border);
	}

	public Border getLeftBorder() 
	{
		return properties.getLeftBorder();
	}

	public void setLeftBorder(Border leftBorder) 
	{
		properties.setLeftBorder(leftBorder);
	}

	public Border getRightBorder() 
	{
		return properties.getRightBorder();
	}

	public void setRightBorder(Border rightBorder) 
	{
		properties.setRightBorder(rightBorder);
	}

	public Border getTopBorder() 
	{
		return properties.getTopBorder();
	}

	public void setTopBorder(Border topBorder) 
	{
		properties.setTopBorder(topBorder);
	}

	public Border getBottomBorder() 
	{
		return properties.getBottomBorder();
	}

	public void setBottomBorder(Border bottomBorder) 
	{
		properties.setBottomBorder(bottomBorder);
	}

	public BorderLineWidth getBorderLineWidth() 
	{
		return properties.getBorderLineWidth();
	}

	public void setBorderLineWidth(BorderLineWidth borderLineWidth) 
	{
		properties.setBorderLineWidth(borderLineWidth);
	}

	public BorderLineWidth getLeftBorderLineWidth() 
	{
		return properties.getLeftBorderLineWidth();
	}

	public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth) 
	{
		properties.setLeftBorderLineWidth(leftBorderLineWidth);
	}

	public BorderLineWidth getRightBorderLineWidth() 
	{
		return properties.getRightBorderLineWidth();
	}

	public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth) 
	{
		properties.setRightBorderLineWidth(rightBorderLineWidth);
	}

	public BorderLineWidth getTopBorderLineWidth() 
	{
		return properties.getTopBorderLineWidth();
	}

	public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth) 
	{
		properties.setTopBorderLineWidth(topBorderLineWidth);
	}

	public BorderLineWidth getBottomBorderLineWidth() 
	{
		return properties.getBottomBorderLineWidth();
	}

	public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth) 
	{
		properties.setBottomBorderLineWidth(bottomBorderLineWidth);
	}

	public Size getPadding() 
	{
		return properties.getPadding();
	}

	public void setPadding(Size padding) 
	{
		properties.setPadding(padding);
	}

	public Size getLeftPadding() 
	{
		return properties.getLeftPadding();
	}

	public void setLeftPadding(Size leftPadding) 
	{
		properties.setLeftPadding(leftPadding);
	}

	public Size getRightPadding() 
	{
		return properties.getRightPadding();
	}

	public void setRightPadding(Size rightPadding) 
	{
		properties.setRightPadding(rightPadding);
	}

	public Size getTopPadding() 
	{
		return properties.getTopPadding();
	}

	public void setTopPadding(Size topPadding) 
	{
		properties.setTopPadding(topPadding);
	}

	public Size getBottomPadding() 
	{
		return properties.getBottomPadding();
	}

	public void setBottomPadding(Size bottomPadding) 
	{
		properties.setBottomPadding(bottomPadding);
	}

	/**
	 * Background colour and shadow pass through as plain strings, with no checking at this level.
	 */
	public String getBackgroundColor() 
	{
		return properties.getBackgroundColor();
	}

	public void setBackgroundColor(String backgroundColor) 
	{
		properties.setBackgroundColor(backgroundColor);
	}

	public String getShadow() 
	{
		return properties.getShadow();
	}

	public void setShadow(String shadow) 
	{
		properties.setShadow(shadow);
	}

	/**
	 * The background image object is handed to and from the properties object as is.
	 */
	public BackgroundImage getBackgroundImage() 
	{
		return properties.getBackgroundImage();
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) 
	{
		properties.setBackgroundImage(backgroundImage);
	}

}

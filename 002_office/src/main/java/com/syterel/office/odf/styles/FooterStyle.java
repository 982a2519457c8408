package com.syterel.office.odf.styles;

import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

/**
 * Footer style backed by a single HeaderFooterProperties instance. Every accessor delegates to it,
 * and toString wraps its XML in a style:footer-style element.
 */
public class FooterStyle {

    /**
     * Never null. It starts as an empty instance so setters work on a new object, and read
     * replaces it when the input contains a header-footer-properties child.
     */
    private HeaderFooterProperties properties = new HeaderFooterProperties();
    /**
     * Set only by read, and only when a header-footer-properties child was found. It forces that
     * child to be written back even if it serializes as empty.
     */
    private boolean hasProperties;

    /**
     * Default constructor. Create a new empty object.
     */
    public FooterStyle() {
    }

    /**
     * The reader is expected to be on the footer-style start element. Parsing continues until the
     * matching end element.
     */
    FooterStyle(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        read(xmlReader);
    }

    /**
     * Scans events until the end of style:footer-style in the style namespace. Elements other than
     * header-footer-properties are stepped over and dropped. If several properties children occur,
     * the last one wins.
     */
    private void read(InternalXMLStreamReader xmlReader) throws XMLStreamException {
        String elementName = "footer-style";
        String rootNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
        
        while (true) {
        	// The start test runs before the end test. After the properties reader returns, the
        	// current event is checked for the closing footer-style before the reader advances
        	// again. The null checks guard the equals calls for events that carry no name or
        	// namespace.
        	if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get() 
        			.getNamespaceURI() != null && xmlReader.get().getLocalName().equals("header-footer-properties") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
        	{
        		// Replaces the default instance, so only what the input supplies is kept.
        		properties = new HeaderFooterProperties(xmlReader);
        		hasProperties = true;
        	}

            if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().
            		getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(rootNamespaceUri))
            {
                // Returns with the reader still on the footer-style end element. Advancing past it
                // is left to the caller.
                return;
            }

            // Each pass moves exactly one event forward, so every event is tested once against
            // both conditions.
            xmlReader.get().next();
        }
    }

    /**
     * Create a deep copy of the object.
     * 
     * @return Deep copy.
     */
    @Override
    public FooterStyle clone() {
        // The properties are cloned rather than shared, so setters on the copy do not change the
        // original.
        FooterStyle copy = new FooterStyle();
        copy.properties = properties.clone();
        copy.hasProperties = hasProperties;
        return copy;
    }

    /**
     * Gets the XML representation of object.
     * 
     * @return XML representation.
     */
    @Override
    public String toString() {
        String str = "<style:footer-style>";
        
        String propertiesText = properties.toString();
        // The child is written when it came from the input, or when setters have given it content.
        // A new object with no values set produces "<style:footer-style></style:footer-style>".
        if (hasProperties || !HeaderFooterProperties.isEmpty(propertiesText)) {
            // Appending the object calls its toString again, giving the same text as
            // propertiesText.
            str += properties;
        }
            
        str += "</style:footer-style>";

        return str;
    }

    /**
     * Gets height of the footer.
     * 
     * @return Height of the footer.
     */
    public Size getHeight() {
        // The remaining accessors only forward to properties. hasProperties stays unchanged, so
        // after a setter, whether the child is written depends on HeaderFooterProperties.isEmpty.
        return properties.getHeight();
    }

    /**
     * Sets height of the footer.
     * 
     * @param height Height of the footer.
     */
    public void setHeight(Size height) {
        properties.setHeight(height);
    }

    /**
     * Gets minimum height of the footer.
     * 
     * @return Minimum height of the footer.
     */
    public Size getMinHeight() {
        return properties.getMinHeight();
    }

    /**
     * Sets the minimum height of the footer.
     * 
     * @param minHeight Minimum height of the footer.
     */
    public void setMinHeight(Size minHeight) {
        properties.setMinHeight(minHeight);
    }

    /**
     * Gets a value that specifies whether the height of footer is computed from the content by default.
     * 
     * @return A value that specifies whether the height of footer is computed from the content by default.
     */
    public boolean isDynamicSpacing() {
        return properties.isDynamicSpacing();
    }

    /**
     * Sets a value that specifies whether the height of a footer is computed from the content by default.
     * 
     * @param dynamicSpacing A value that specifies whether the height of footer is computed from the content by default.
     */
    public void setDynamicSpacing(boolean dynamicSpacing) {
        properties.setDynamicSpacing(dynamicSpacing);
    }

    /**
     * Gets the margin of the footer.
     * 
     * @return Margin of the footer.
     */
    public Size getMargin() {
        return properties.getMargin();
    }

    /**
     * Sets the margin of the footer.
     * 
     * @param margin Margin of the footer.
     */
    public void setMargin(Size margin) {
        properties.setMargin(margin);
    }

    /**
     * Gets the left margin of the footer.
     * 
     * @return Left margin of the footer.
     */
    public Size getLeftMargin() {
        return properties.getLeftMargin();
    }

    /**
     * Sets the left margin of the footer.
     * 
     * @param leftMargin Left margin of the footer.
     */
    public void setLeftMargin(Size leftMargin) {
        properties.setLeftMargin(leftMargin);
    }

    /**
     * Gets the right margin of the footer.
     * 
     * @return Right margin of the footer.
     */
    public Size getRightMargin() {
        return properties.getRightMargin();
    }

    /**
     * Sets the right margin of the footer.
     * 
     * @param rightMargin Right margin of the footer.
     */
    public void setRightMargin(Size rightMargin) {
        properties.setRightMargin(rightMargin);
    }

    /**
     * Gets the top margin of the footer.
     * 
     * @return Top margin of the footer.
     */
    public Size getTopMargin() {
        return properties.getTopMargin();
    }

    /**
     * Sets the top margin of the footer.
     * 
     * @param topMargin Top margin of the footer.
     */
    public void setTopMargin(Size topMargin) {
        properties.setTopMargin(topMargin);
    }

    /**
     * Gets the bottom margin of the footer.
     * 
     * @return Bottom margin of the footer.
     */
    public Size getBottomMargin() {
        return properties.getBottomMargin();
    }

    /**
     * Sets the bottom margin of the footer.
     * 
     * @param bottomMargin Bottom margin of the footer.
     */
    public void setBottomMargin(Size bottomMargin) {
        properties.setBottomMargin(bottomMargin);
    }

    /**
     * Gets the border around the footer contents.
     * 
     * @return Border around the footer contents.
     */
    public Border getBorder() {
        return properties.getBorder();
    }

    /**
     * Sets the border around the footer contents.
     * 
     * @param border Border around the footer contents.
     */
    public void setBorder(Border border) {
        // Only stored in properties. How it combines with the per-side borders is decided there,
        // not here.
        properties.setBorder(border);
    }

    /**
     * Gets the left border around the footer contents.
     * 
     * @return Left border around the footer contents.
     */
    public Border getLeftBorder() {
        return properties.getLeftBorder();
    }

    /**
     * Sets the left border around the footer contents.
     * 
     * @param leftBorder Left border around the footer contents.
     */
    public void setLeftBorder(Border leftBorder) {
        properties.setLeftBorder(leftBorder);
    }

    /**
     * Gets the right border around the footer contents.
     * 
     * @return Right border around the footer contents.
     */
    public Border getRightBorder() {
        return properties.getRightBorder();
    }

    /**
     * Sets the right border around the footer contents.
     * 
     * @param rightBorder Right border around the footer contents.
     */
    public void setRightBorder(Border rightBorder) {
        properties.setRightBorder(rightBorder);
    }

    /**
     * Gets the top border around the footer contents.
     * 
     * @return Top border around the footer contents.
     */
    public Border getTopBorder() {
        return properties.getTopBorder();
    }

    /**
     * Sets the top border around the footer contents.
     * 
     * @param topBorder Top border around the footer contents.
     */
    public void setTopBorder(Border topBorder) {
        properties.setTopBorder(topBorder);
    }

    /**
     * Gets the bottom border around the footer contents.
     * 
     * @return Bottom border around the footer contents.
     */
    public Border getBottomBorder() {
        return properties.getBottomBorder();
    }

    /**
     * Sets the bottom border around the footer contents.
     * 
     * @param bottomBorder Bottom border around the footer contents.
     */
    public void setBottomBorder(Border bottomBorder) {
        properties.setBottomBorder(bottomBorder);
    }

    /**
     * Gets the border line width of borders around the footer contents.
     * 
     * @return Border line width of borders around the footer contents.
     */
    public BorderLineWidth getBorderLineWidth() {
        return properties.getBorderLineWidth();
    }

    /**
     * Sets the border line width of borders around the footer contents.
     * 
     * @param borderLineWidth Border line width of borders around the footer contents.
     */
    public void setBorderLineWidth(BorderLineWidth borderLineWidth) {
        properties.setBorderLineWidth(borderLineWidth);
    }

    /**
     * Gets the left border line width of borders around the footer contents.
     * 
     * @return Left border line width of borders around the footer contents.
     */
    public BorderLineWidth getLeftBorderLineWidth() {
        return properties.getLeftBorderLineWidth();
    }

    /**
     * Sets the left border line width of borders around the footer contents.
     * 
     * @param leftBorderLineWidth Left border line width of borders around the footer contents.
     */
    public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth) {
        properties.setLeftBorderLineWidth(leftBorderLineWidth);
    }

    /**
     * Gets the right border line width of borders around the footer contents.
     * 
     * @return Right border line width of borders around the footer contents.
     */
    public BorderLineWidth getRightBorderLineWidth() {
        return properties.getRightBorderLineWidth();
    }

    /**
     * Sets the right border line width of borders around the footer contents.
     * 
     * @param rightBorderLineWidth Right border line width of borders around the footer contents.
     */
    public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth) {
        properties.setRightBorderLineWidth(rightBorderLineWidth);
    }

    /**
     * Gets the top border line width of borders around the footer contents.
     * 
     * @return Top border line width of borders around the footer contents.
     */
    public BorderLineWidth getTopBorderLineWidth() {
        return properties.getTopBorderLineWidth();
    }

    /**
     * Sets the top border line width of borders around the footer contents.
     * 
     * @param topBorderLineWidth Top border line width of borders around the footer contents.
     */
    public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth) {
        properties.setTopBorderLineWidth(topBorderLineWidth);
    }

    /**
     * Gets the bottom border line width of borders around the footer contents.
     * 
     * @return Bottom border line width of borders around the footer contents.
     */
    public BorderLineWidth getBottomBorderLineWidth() {
        return properties.getBottomBorderLineWidth();
    }

    /**
     * Sets the bottom border line width of borders around the footer contents.
     * 
     * @param bottomBorderLineWidth Bottom border line width of borders around the footer contents.
     */
    public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth) {
        properties.setBottomBorderLineWidth(bottomBorderLineWidth);
    }

    /**
     * Gets the padding of the footer.
     * 
     * @return Padding of the footer.
     */
    public Size getPadding() {
        return properties.getPadding();
    }

    /**
     * Sets the padding of the footer.
     * 
     * @param padding Padding of the footer.
     */
    public void setPadding(Size padding) {
        properties.setPadding(padding);
    }

    /**
     * Gets the left padding of the footer.
     * 
     * @return Left padding of the footer.
     */
    public Size getLeftPadding() {
        return properties.getLeftPadding();
    }

    /**
     * Sets the left padding of the footer.
     * 
     * @param leftPadding Left padding of the footer.
     */
    public void setLeftPadding(Size leftPadding) {
        properties.setLeftPadding(leftPadding);
    }

    /**
     * Gets the right padding of the footer.
     * 
     * @return Right padding of the footer.
     */
    public Size getRightPadding() {
        return properties.getRightPadding();
    }

    /**
     * Sets the right padding of the footer.
     * 
     * @param rightPadding Right padding of the footer.
     */
    public void setRightPadding(Size rightPadding) {
        properties.setRightPadding(rightPadding);
    }

    /**
     * Gets the top padding of the footer.
     * 
     * @return Top padding of the footer.
     */
    public Size getTopPadding() {
        return properties.getTopPadding();
    }

    /**
     * Sets the top padding of the footer.
     * 
     * @param topPadding Top padding of the footer.
     */
    public void setTopPadding(Size topPadding) {
        properties.setTopPadding(topPadding);
    }

    /**
     * Gets the bottom padding of the footer.
     * 
     * @return Bottom padding of the footer.
     */
    public Size getBottomPadding() {
        return properties.getBottomPadding();
    }

    /**
     * Sets the bottom padding of the footer.
     * 
     * @param bottomPadding Bottom padding of the footer.
     */
    public void setBottomPadding(Size bottomPadding) {
        properties.setBottomPadding(bottomPadding);
    }

    /**
     * Gets background color of the footer.
     * 
     * @return Background color of the footer.
     */
    public String getBackgroundColor() {
        return properties.getBackgroundColor();
    }

    /**
     * Sets background color of the footer.
     * 
     * @param backgroundColor Background color of the footer.
     */
    public void setBackgroundColor(String backgroundColor) {
        properties.setBackgroundColor(backgroundColor);
    }

    /**
     * Gets shadow of the footer.
     * 
     * @return Shadow of the footer.
     */
    public String getShadow() {
        return properties.getShadow();
    }

    /**
     * Sets shadow of the footer.
     * 
     * @param shadow Shadow of the footer.
     */
    public void setShadow(String shadow) {
        properties.setShadow(shadow);
    }

    /**
     * Gets the style of the background image.
     * 
     * @return Style of the background image.
     */
    public BackgroundImage getBackgroundImage() {
        return properties.getBackgroundImage();
    }

    /**
     * Sets the style of the background image.
     * 
     * @param backgroundImage Style of the background image.
     */
    public void setBackgroundImage(BackgroundImage backgroundImage) {
        properties.setBackgroundImage(backgroundImage);
    }
}

/*
 * Holds the attributes and child elements of an x14 dataBar element. It parses them from a reader
 * positioned on the dataBar start tag, exposes them through getters and setters, deep-copies them
 * in clone and serializes them back in toString. Parsing reads all attributes first, while the
 * start element is current, then walks forward, dispatching cfvo and four colour children to their
 * own classes until the closing dataBar tag. Every attribute field is a nullable wrapper or
 * string, and null means the attribute is left out of the output.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14DataBar {
	/**
	 * Null when the attribute was missing or empty; otherwise the parsed int, with no range check
	 * applied here.
	 */
	private Integer minLength;
	private Integer maxLength;
	private Boolean border;	
	private Boolean gradient;
	/**
	 * Stored exactly as read; an empty value is kept rather than turned into null, so toString
	 * still writes the attribute.
	 */
	private String direction;
	private Boolean negativeBarColorSameAsPositive;
	private Boolean negativeBarBorderColorSameAsPositive;
	private String axisPosition;
	
	/**
	 * Kept in the order the cfvo elements appeared in the input.
	 */
	private List<X14ConditionalFormattingValueObject> valueObjects = new ArrayList<X14ConditionalFormattingValueObject>();
	/**
	 * Each colour child is null until parsed or set; if the same colour element appears twice, the
	 * last one parsed wins.
	 */
	private X14Color borderColor;
	private X14Color negativeFillColor;
	private X14Color negativeBorderColor;
	private X14Color axisColor;
	
	public X14DataBar() {
		
	}
	
    X14DataBar(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
    	String startLocalName = "dataBar";

    	// Attributes must be read here, before the loop calls next(), because StAX only exposes
    	// attributes while the start element is the current event.
    	String minLengthAttribute = reader.get().getAttributeValue(null, "minLength"); //$NON-NLS-1$
    	String maxLengthAttribute = reader.get().getAttributeValue(null, "maxLength"); //$NON-NLS-1$
    	String borderAttribute = reader.get().getAttributeValue(null, "border"); //$NON-NLS-1$
    	String gradientAttribute = reader.get().getAttributeValue(null, "gradient"); //$NON-NLS-1$
    	String negativeBarColorSameAsPositiveAttribute = reader.get().getAttributeValue(null, "negativeBarColorSameAsPositive"); //$NON-NLS-1$
    	String negativeBarBorderColorSameAsPositiveAttribute = reader.get().getAttributeValue(null, "negativeBarBorderColorSameAsPositive"); //$NON-NLS-1$
    	direction = reader.get().getAttributeValue(null, "direction"); //$NON-NLS-1$
    	axisPosition = reader.get().getAttributeValue(null, "axisPosition"); //$NON-NLS-1$
    	
    	// A missing or an empty attribute both leave the field null; a non-numeric value such as
    	// "ten" makes Integer.parseInt throw NumberFormatException, which is not caught, so
    	// parsing aborts.
    	if (minLengthAttribute != null && minLengthAttribute.length() > 0) {
    		minLength = Integer.parseInt(minLengthAttribute);
    	}
    	
    	if (maxLengthAttribute != null && maxLengthAttribute.length() > 0) {
    		maxLength = Integer.parseInt(maxLengthAttribute);
    	}
    	
    	// parseBoolean is only reached for non-empty values, so an empty attribute leaves the
    	// field null instead of being interpreted.
    	if (borderAttribute != null && borderAttribute.length() > 0) {
    		border = SpreadsheetEnumUtil.parseBoolean(borderAttribute);
    	}
    	
    	if (gradientAttribute != null && gradientAttribute.length() > 0) {
    		gradient = SpreadsheetEnumUtil.parseBoolean(gradientAttribute);
    	}
    	
    	if (negativeBarColorSameAsPositiveAttribute != null && negativeBarColorSameAsPositiveAttribute.length() > 0) {
    		negativeBarColorSameAsPositive = SpreadsheetEnumUtil.parseBoolean(negativeBarColorSameAsPositiveAttribute);
    	}
    	
    	if (negativeBarBorderColorSameAsPositiveAttribute != null && negativeBarBorderColorSameAsPositiveAttribute.length() > 0) {
    		negativeBarBorderColorSameAsPositive = SpreadsheetEnumUtil.parseBoolean(negativeBarBorderColorSameAsPositiveAttribute);
    	}
    	
        while (true) {
            // Only elements in the 2009/9 main namespace match. The first pass sees the dataBar
            // start tag itself, which matches no branch. Each branch hands the reader to the
            // child's constructor, and afterwards the end check and next() still run.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cfvo") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            
                valueObjects.add(new X14ConditionalFormattingValueObject(reader));
            
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borderColor") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            
                // One X14Color class serves all four colour children; the element name passed in
                // is the only thing telling them apart.
                borderColor = new X14Color(reader, "borderColor"); //$NON-NLS-1$
            
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("negativeFillColor") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            
                negativeFillColor = new X14Color(reader, "negativeFillColor"); //$NON-NLS-1$
             
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("negativeBorderColor") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            
                negativeBorderColor = new X14Color(reader, "negativeBorderColor"); //$NON-NLS-1$
                
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axisColor") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            
                axisColor = new X14Color(reader, "axisColor"); //$NON-NLS-1$
                           
            }

            // Returning before next() leaves the reader on the dataBar end tag, so the caller
            // resumes from there.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return;
            }

            reader.get().next();
        }
    }


    /**
     * Integer, Boolean and String are immutable, so copying these references is enough. Value
     * objects and colours are cloned so the copy can be edited independently, and null colours
     * stay null.
     */
    public X14DataBar clone() {
    	X14DataBar clone = new X14DataBar();

    	clone.minLength = minLength;
    	clone.maxLength = maxLength;
    	clone.border = border;
    	clone.gradient = gradient;
    	clone.direction = direction;
    	clone.negativeBarColorSameAsPositive = negativeBarColorSameAsPositive;
    	clone.negativeBarBorderColorSameAsPositive = negativeBarBorderColorSameAsPositive;
    	clone.axisPosition = axisPosition;
    	
    	for (X14ConditionalFormattingValueObject valueObject : valueObjects) {
    		clone.valueObjects.add(valueObject.clone());
    	}

    	if (borderColor != null) {
    		clone.borderColor = borderColor.clone();
    	}
    	
    	if (negativeFillColor != null) {
    		clone.negativeFillColor = negativeFillColor.clone();
    	}
    	
    	if (negativeBorderColor != null) {
    		clone.negativeBorderColor = negativeBorderColor.clone();
    	}
    	
    	if (axisColor != null) {
    		clone.axisColor = axisColor.clone();
    	}

    	return clone;
    }
    
    public String toString() {
    	// Attributes are emitted in a fixed order regardless of input order, each only when
    	// non-null; for example, minLength 10 and border true give ` minLength="10" border="1"`.
    	String attributes = ""; //$NON-NLS-1$
    	
    	if (minLength != null) {
    		attributes += " minLength=\"" + minLength.intValue() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (maxLength != null) {
    		attributes += " maxLength=\"" + maxLength.intValue() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (border != null) {
    		// Flags are written as "1" or "0", never as true or false.
    		attributes += " border=\"" + (border.booleanValue() ? "1" : "0") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (gradient != null) {
    		attributes += " gradient=\"" + (gradient.booleanValue() ? "1" : "0") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (direction != null) {
    		// Only the two string attributes pass through Util.encodeEscapeCharacters; the numbers
    		// and the "1"/"0" flags contain no characters that need escaping.
    		attributes += " direction=\"" + Util.encodeEscapeCharacters(direction) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (negativeBarColorSameAsPositive != null) {
    		attributes += " negativeBarColorSameAsPositive=\"" + (negativeBarColorSameAsPositive.booleanValue() ? "1" : "0") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (negativeBarBorderColorSameAsPositive != null) {
    		attributes += " negativeBarBorderColorSameAsPositive=\"" + (negativeBarBorderColorSameAsPositive.booleanValue() ? "1" : "0") + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	if (axisPosition != null) {
    		attributes += " axisPosition=\"" + Util.encodeEscapeCharacters(axisPosition) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	String stringValue = "<x14:dataBar" + attributes + ">"; //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// Children follow a fixed order: all cfvo entries in list order, then borderColor,
    	// negativeFillColor, negativeBorderColor and axisColor, each skipped when null. The
    	// closing tag is always written, even with no children.
    	for (X14ConditionalFormattingValueObject valueObject : valueObjects) {
    		stringValue += valueObject.toString();
    	}

    	if (borderColor != null) {
    		stringValue += borderColor.toString();
    	}
    	
    	if (negativeFillColor != null) {
    		stringValue += negativeFillColor.toString();
    	}
    	
    	if (negativeBorderColor != null) {
    		stringValue += negativeBorderColor.toString();
    	}
    	
    	if (axisColor != null) {
    		stringValue += axisColor.toString();
    	}
    	
    	stringValue += "</x14:dataBar>"; //$NON-NLS-1$
    
    	return stringValue;
    }

	public Integer getMinLength() {
		return minLength;
	}

	/**
	 * Passing null here, as with the other attribute setters, drops the attribute from toString
	 * output.
	 */
	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public Boolean getBorder() {
		return border;
	}

	public void setBorder(Boolean border) {
		this.border = border;
	}

	public Boolean getGradient() {
		return gradient;
	}

	public void setGradient(Boolean gradient) {
		this.gradient = gradient;
	}
	
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Boolean getNegativeBarColorSameAsPositive() {
		return negativeBarColorSameAsPositive;
	}

	public void setNegativeBarColorSameAsPositive(Boolean negativeBarColorSameAsPositive) {
		this.negativeBarColorSameAsPositive = negativeBarColorSameAsPositive;
	}

	public Boolean getNegativeBarBorderColorSameAsPositive() {
		return negativeBarBorderColorSameAsPositive;
	}

	public void setNegativeBarBorderColorSameAsPositive(
			Boolean negativeBarBorderColorSameAsPositive) {
		this.negativeBarBorderColorSameAsPositive = negativeBarBorderColorSameAsPositive;
	}

	public String getAxisPosition() {
		return axisPosition;
	}

	public void setAxisPosition(String axisPosition) {
		this.axisPosition = axisPosition;
	}

	/**
	 * Returns the live list; with no setter, cfvo entries are added or removed through this list.
	 */
	public List<X14ConditionalFormattingValueObject> getValueObjects() {
		return valueObjects;
	}

	public X14Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(X14Color borderColor) {
		this.borderColor = borderColor;
	}

	public X14Color getNegativeFillColor() {
		return negativeFillColor;
	}

	public void setNegativeFillColor(X14Color negativeFillColor) {
		this.negativeFillColor = negativeFillColor;
	}

	public X14Color getNegativeBorderColor() {
		return negativeBorderColor;
	}

	public void setNegativeBorderColor(X14Color negativeBorderColor) {
		this.negativeBorderColor = negativeBorderColor;
	}

	public X14Color getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(X14Color axisColor) {
		this.axisColor = axisColor;
	}
}

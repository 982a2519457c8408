/*
 * Holds the chart formatting attributes of one ODF style:chart-properties element, reads them from
 * an XML stream and writes them back as a single self-closing element. The package-private
 * constructor takes a reader positioned on the element's start tag. It copies each listed
 * attribute into a typed field (boolean, enum, double or int) or keeps it as a raw string, then
 * advances the reader to the matching end tag. Absent or empty typed attributes leave their field
 * at its default: false, NONE, or a numeric unset marker. toString emits only values that differ
 * from those defaults, so a default instance prints as the bare element that isEmpty recognizes.
 * clone copies every field, including the present flag.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * The fields are both the parsed model and the output state, and setters store values exactly as
 * given, so whatever a caller sets is what toString writes.
 */
public class ChartProperties { 	
	
	/**
	 * Set to true only by the reader constructor, or copied by clone; the public constructor
	 * leaves it false and toString never reads it. It is package-private, so code in this package
	 * can read or set it directly.
	 */
	boolean present;
	
	/**
	 * Boolean fields default to false, and toString writes a boolean only when it is true, so an
	 * attribute parsed as false and a missing attribute give the same output.
	 */
	private boolean displayLabel;
	private boolean textOverlap;
	private boolean lineBreak;
	/**
	 * NONE marks an unset enum value, here and for the other enum fields below; toString skips any
	 * enum field that still holds NONE.
	 */
	private LabelArrangement labelArrangement = LabelArrangement.NONE;
	private boolean scaleText;		
	private boolean threeDimensional;
	private boolean deep;	
	private boolean autoPosition;
	private boolean logarithmic;
	private boolean reverseDirection;	
	private boolean autoSize;
	private AxisLabelPosition axisLabelPosition = AxisLabelPosition.NONE;
	private boolean connectBars;
	private DataLabelNumber dataLabelNumber = DataLabelNumber.NONE;
	private boolean dataLabelSymbol;
	private boolean dataLabelText;
	private boolean vertical;	
	private boolean visible;	
	private boolean stacked;	
	private boolean percentage;	
	private LabelPosition labelPosition = LabelPosition.NONE;
	private LabelPosition labelPositionNegative = LabelPosition.NONE;
	/**
	 * Unset marker shared by maximum, minimum and origin: toString writes the value only when it
	 * is strictly greater than this number, so the marker itself or anything below it is never
	 * written.
	 */
	private double maximum = -2.147483648E09;
	private double minimum = -2.147483648E09;
	private boolean meanValue;
	private double origin = -2.147483648E09;
	/**
	 * Integer.MIN_VALUE is the unset marker for overlap and pieOffset; toString writes any other
	 * int.
	 */
	private int overlap = Integer.MIN_VALUE;
	private int pieOffset = Integer.MIN_VALUE;
	/**
	 * The loext values are kept as raw strings, never parsed or validated. Each is null when the
	 * attribute is absent, and an attribute present but empty is stored as "" and later written
	 * back as an empty attribute.
	 */
	private String tryStaggeringFirst;
	private String externalData;
	private String labelStrokeColor;
	private String regressionName;
	private String regressionMaxDegree;
	private String regressionPeriod;
	private String regressionExtrapolateForward;
	private String regressionExtrapolateBackward;
	private String regressionForceIntercept;
	private String regressionInterceptValue;
	private String regressionXName;
	private String regressionYName;
	
	/**
	 * Produces an instance with every default and present false; clone starts from this.
	 */
	public ChartProperties() {				
		
	}
	
	/**
	 * Precondition: the reader is on the start tag of style:chart-properties; when this returns,
	 * the reader is on that element's end tag. present is set before parsing, but if parse throws,
	 * the object never reaches the caller.
	 */
	ChartProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		this.present = true;
		parse(reader); 
	}
	
	/**
	 * Runs in two phases, and their order matters: first every attribute is read from the current
	 * start tag, then the reader is advanced. Attributes cannot be read once the reader has left
	 * the start tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {			
		// Name and namespace of the end tag the loop at the bottom waits for.
		String startLocalName = "chart-properties";			
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";	
		
		// Read while the reader still sits on the start tag, because StAX attribute access is only
		// valid on a start element. A null result means the attribute is absent.
		tryStaggeringFirst = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "try-staggering-first");
		externalData = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "external-data");
		labelStrokeColor = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "label-stroke-color");
		regressionName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-name");
		regressionMaxDegree = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-max-degree");
		regressionPeriod = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-period");
		regressionExtrapolateForward = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-extrapolate-forward");
		regressionExtrapolateBackward = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-extrapolate-backward");
		regressionForceIntercept = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-force-intercept");
		regressionInterceptValue = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-intercept-value");
		regressionXName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-x-name");
		regressionYName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "regression-y-name");
		
		// The typed attributes are first collected as strings and converted below. Most come from
		// the chart namespace, but line-break comes from the text namespace.
		String displayLabelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "display-label");
		String textOverlapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "text-overlap");
		String lineBreakAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "line-break");
		String labelArrangementAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-arrangement");
		String scaleTextAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "scale-text");
		String threeDimensionalAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "three-dimensional");
		String deepAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "deep");
		String autoPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "auto-position");
		String logarithmicAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "logarithmic");
		String reverseDirectionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "reverse-direction");
		String autoSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "auto-size");
		String axisLabelPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "axis-label-position");
		String connectBarsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "connect-bars");
		String dataLabelNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-label-number");
		String dataLabelSymbolAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-label-symbol");
		String dataLabelTextAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "data-label-text");
		String verticalAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "vertical");
		String visibleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "visible");
		String stackedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "stacked");
		String percentageAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "percentage");
		String labelPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-position");
		String labelPositionNegativeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-position-negative");
		String maximumAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "maximum");
		String minimumAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "minimum");
		String meanValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "mean-value");
		String originAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "origin");
		String overlapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "overlap");
		String pieOffsetAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "pie-offset");
		
		// Each conversion below follows the same guard: null means absent and length 0 means
		// empty, and both keep the field's default. For example, display-label="" leaves
		// displayLabel false.
		if(displayLabelAttribute != null && displayLabelAttribute.length() > 0) {
			displayLabel = Util.parseBoolean(displayLabelAttribute);
		}
		
		if(textOverlapAttribute != null && textOverlapAttribute.length() > 0) {
			textOverlap = Util.parseBoolean(textOverlapAttribute);
		}
		
		if(lineBreakAttribute != null && lineBreakAttribute.length() > 0) {
			lineBreak = Util.parseBoolean(lineBreakAttribute);
		}		
		
		// The enum is chosen from the attribute text by EnumUtil; the default NONE is replaced
		// only when the attribute has text.
		if(labelArrangementAttribute != null && labelArrangementAttribute.length() > 0) {
			labelArrangement = EnumUtil.parseLabelArrangement(labelArrangementAttribute);
		}
		
		if(scaleTextAttribute != null && scaleTextAttribute.length() > 0) {
			scaleText = Util.parseBoolean(scaleTextAttribute);
		}
		
		if(threeDimensionalAttribute != null && threeDimensionalAttribute.length() > 0) {
			threeDimensional = Util.parseBoolean(threeDimensionalAttribute);
		}
		
		if(deepAttribute != null && deepAttribute.length() > 0) {
			deep = Util.parseBoolean(deepAttribute);
		}
		
		if(autoPositionAttribute != null && autoPositionAttribute.length() > 0) {
			autoPosition = Util.parseBoolean(autoPositionAttribute);
		}
		
		if(logarithmicAttribute != null && logarithmicAttribute.length() > 0) {
			logarithmic = Util.parseBoolean(logarithmicAttribute);
		}
		
		if(reverseDirectionAttribute != null && reverseDirectionAttribute.length() > 0) {
			reverseDirection = Util.parseBoolean(reverseDirectionAttribute);
		}
		
		if(autoSizeAttribute != null && autoSizeAttribute.length() > 0) {
			autoSize = Util.parseBoolean(autoSizeAttribute);
		}
		
		if(axisLabelPositionAttribute != null && axisLabelPositionAttribute.length() > 0) {
			axisLabelPosition = EnumUtil.parseAxisLabelPosition(axisLabelPositionAttribute);
		}
		
		if(connectBarsAttribute != null && connectBarsAttribute.length() > 0) {
			connectBars = Util.parseBoolean(connectBarsAttribute);
		}
		
		if(dataLabelNumberAttribute != null && dataLabelNumberAttribute.length() > 0) {
			dataLabelNumber = EnumUtil.parseDataLabelNumber(dataLabelNumberAttribute);
		}
		
		if(dataLabelSymbolAttribute != null && dataLabelSymbolAttribute.length() > 0) {
			dataLabelSymbol = Util.parseBoolean(dataLabelSymbolAttribute);
		}
		
		if(dataLabelTextAttribute != null && dataLabelTextAttribute.length() > 0) {
			dataLabelText = Util.parseBoolean(dataLabelTextAttribute);
		}
		
		if(verticalAttribute != null && verticalAttribute.length() > 0) {
			vertical = Util.parseBoolean(verticalAttribute);
		}
		
		if(visibleAttribute != null && visibleAttribute.length() > 0) {
			visible = Util.parseBoolean(visibleAttribute);
		}
		
		if(stackedAttribute != null && stackedAttribute.length() > 0) {
			stacked = Util.parseBoolean(stackedAttribute);
		}
		
		if(percentageAttribute != null && percentageAttribute.length() > 0) {
			percentage = Util.parseBoolean(percentageAttribute);
		}
		
		if(labelPositionAttribute != null && labelPositionAttribute.length() > 0) {
			labelPosition = EnumUtil.parseLabelPosition(labelPositionAttribute);
		}
		
		if(labelPositionNegativeAttribute != null && labelPositionNegativeAttribute.length() > 0) {
			// The negative-value label position shares the label-position parser and value set.
			labelPositionNegative = EnumUtil.parseLabelPosition(labelPositionNegativeAttribute);
		}
		
		// Double.parseDouble throws NumberFormatException for non-numeric text, which ends the
		// parse. Surrounding whitespace is accepted, so " 12.5" yields 12.5, which toString will
		// write back.
		if(maximumAttribute != null && maximumAttribute.length() > 0) {
			maximum = Double.parseDouble(maximumAttribute);
		}
		
		if(minimumAttribute != null && minimumAttribute.length() > 0) {
			minimum = Double.parseDouble(minimumAttribute);
		}
		
		if(meanValueAttribute != null && meanValueAttribute.length() > 0) {
			meanValue = Util.parseBoolean(meanValueAttribute);
		}
		
		// Text that parses to exactly the unset marker is stored, but toString then omits it,
		// because the check there is strictly greater.
		if(originAttribute != null && originAttribute.length() > 0) {
			origin = Double.parseDouble(originAttribute);
		}
		
		// overlap and pie-offset are converted with Util.parseInteger rather than
		// Double.parseDouble.
		if(overlapAttribute != null && overlapAttribute.length() > 0) {
			overlap = Util.parseInteger(overlapAttribute);
		}
		
		if(pieOffsetAttribute != null && pieOffsetAttribute.length() > 0) {
			pieOffset = Util.parseInteger(pieOffsetAttribute);
		}
		
		// Skips everything after the start tag, including nested child elements and text, until
		// the reader reaches the matching end tag. For a self-closing tag, the next event is
		// already that end tag.
		while(true) {
			// The null checks come before equals so the name comparison below cannot dereference
			// null.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
					break;
				}
			}
			// Advances only when the current event is not the wanted end tag, so the loop exits
			// with the reader still on that end tag.
			reader.get().next();
		}	
	}
	
	/**
	 * Builds the copy by plain field assignment, not super.clone, so the class needs no Cloneable
	 * and no CloneNotSupportedException can arise.
	 */
	@Override
	public ChartProperties clone() {
		// Starting from the public constructor means present begins as false and has to be copied
		// explicitly below.
		ChartProperties clone = new ChartProperties();
		clone.displayLabel = this.displayLabel;
		clone.textOverlap = this.textOverlap;
		clone.lineBreak = this.lineBreak;
		// Enum constants and Strings are copied by reference; enum constants are singletons and
		// Java strings are immutable, so the copy and the original can share them.
		clone.labelArrangement = this.labelArrangement;
		clone.scaleText = this.scaleText;
		clone.threeDimensional = this.threeDimensional;
		clone.deep = this.deep;
		clone.autoPosition = this.autoPosition;
		clone.logarithmic = this.logarithmic;
		clone.reverseDirection = this.reverseDirection;
		clone.autoSize = this.autoSize;
		clone.axisLabelPosition = this.axisLabelPosition;
		clone.connectBars = this.connectBars;
		clone.dataLabelNumber = this.dataLabelNumber;
		clone.dataLabelSymbol = this.dataLabelSymbol;
		clone.dataLabelText = this.dataLabelText;
		clone.vertical = this.vertical;
		clone.visible = this.visible;
		clone.stacked = this.stacked;
		clone.percentage = this.percentage;
		clone.labelPosition = this.labelPosition;
		clone.labelPositionNegative = this.labelPositionNegative;
		clone.maximum = this.maximum;
		clone.minimum = this.minimum;
		clone.meanValue = this.meanValue;
		clone.origin = this.origin;
		clone.overlap = this.overlap;
		clone.pieOffset = this.pieOffset;		
		clone.tryStaggeringFirst = this.tryStaggeringFirst;
		clone.externalData = this.externalData;
		clone.labelStrokeColor = this.labelStrokeColor;
		clone.regressionName = this.regressionName;
		clone.regressionMaxDegree = this.regressionMaxDegree;
		clone.regressionPeriod = this.regressionPeriod;
		clone.regressionExtrapolateForward = this.regressionExtrapolateForward;
		clone.regressionExtrapolateBackward = this.regressionExtrapolateBackward;
		clone.regressionForceIntercept = this.regressionForceIntercept;
		clone.regressionInterceptValue = this.regressionInterceptValue;
		clone.regressionXName = this.regressionXName;
		clone.regressionYName = this.regressionYName;
			
		// Copied last, overriding the false that the public constructor set.
		clone.present = this.present;
		
		return clone;
	}
	
	/**
	 * Builds the element by appending one attribute at a time; the order of the if blocks is the
	 * order of attributes in the output.
	 */
	@Override
	public String toString() {
		// An empty string here gives "<style:chart-properties/>", the exact form isEmpty matches.
		String attributes = "";
		
		// display-label is written ahead of the loext attributes, with the rest of the chart
		// attributes after them.
		if(displayLabel) {
			attributes += " chart:display-label=\"true\"";
		}	
		
		// Each loext string is escaped with Util.encodeEscapeCharacters before quoting, and it is
		// written whenever it is non-null, so an empty value becomes try-staggering-first="". The
		// boolean and enum values need no escaping.
		if(tryStaggeringFirst != null) {
			attributes += " loext:try-staggering-first=\"" + Util.encodeEscapeCharacters(tryStaggeringFirst) + "\"";
		}
		
		if(externalData != null) {
			attributes += " loext:external-data=\"" + Util.encodeEscapeCharacters(externalData) + "\"";
		}
		
		if(labelStrokeColor != null) {
			attributes += " loext:label-stroke-color=\"" + Util.encodeEscapeCharacters(labelStrokeColor) + "\"";
		}
		
		if(regressionName != null) {
			attributes += " loext:regression-name=\"" + Util.encodeEscapeCharacters(regressionName) + "\"";
		}
		
		if(regressionMaxDegree != null) {
			attributes += " loext:regression-max-degree=\"" + Util.encodeEscapeCharacters(regressionMaxDegree) + "\"";
		}
		
		if(regressionPeriod != null) {
			attributes += " loext:regression-period=\"" + Util.encodeEscapeCharacters(regressionPeriod) + "\"";
		}
		
		if(regressionExtrapolateForward != null) {
			attributes += " loext:regression-extrapolate-forward=\"" + Util.encodeEscapeCharacters(regressionExtrapolateForward) + "\"";
		}
		
		if(regressionExtrapolateBackward != null) {
			attributes += " loext:regression-extrapolate-backward=\"" + Util.encodeEscapeCharacters(regressionExtrapolateBackward) + "\"";
		}
		
		if(regressionForceIntercept != null) {
			attributes += " loext:regression-force-intercept=\"" + Util.encodeEscapeCharacters(regressionForceIntercept) + "\"";
		}
		
		if(regressionInterceptValue != null) {
			attributes += " loext:regression-intercept-value=\"" + Util.encodeEscapeCharacters(regressionInterceptValue) + "\"";
		}
		
		if(regressionXName != null) {
			attributes += " loext:regression-x-name=\"" + Util.encodeEscapeCharacters(regressionXName) + "\"";
		}
		
		if(regressionYName != null) {
			attributes += " loext:regression-y-name=\"" + Util.encodeEscapeCharacters(regressionYName) + "\"";
		}
		
		if(textOverlap) {
			attributes += " chart:text-overlap=\"true\"";
		}
		
		if(lineBreak) {
			// The line-break value is written under the text prefix, the same namespace parse reads
			// it from.
			attributes += " text:line-break=\"true\"";
		}
		
		// Enum values are turned back into attribute text by the EnumUtil overload that takes the
		// enum, mirroring the string overload used in parse.
		if(labelArrangement != LabelArrangement.NONE) {
			attributes += " chart:label-arrangement=\"" + EnumUtil.parseLabelArrangement(labelArrangement) + "\"";
		}
		
		if(scaleText) {
			attributes += " chart:scale-text=\"true\"";
		}
		
		if(threeDimensional) {
			attributes += " chart:three-dimensional=\"true\"";
		}
		
		if(deep) {
			attributes += " chart:deep=\"true\"";
		}
		
		if(autoPosition) {
			attributes += " chart:auto-position=\"true\"";
		}
		
		if(logarithmic) {
			attributes += " chart:logarithmic=\"true\"";
		}
		
		if(reverseDirection) {
			attributes += " chart:reverse-direction=\"true\"";
		}
		
		if(autoSize) {
			attributes += " chart:auto-size=\"true\"";
		}
		
		if(axisLabelPosition != AxisLabelPosition.NONE) {
			attributes += " chart:axis-label-position=\"" + EnumUtil.parseAxisLabelPosition(axisLabelPosition) + "\"";
		}
		
		if(connectBars) {
			attributes += " chart:connect-bars=\"true\"";
		}
		
		if(dataLabelNumber != DataLabelNumber.NONE) {
			attributes += " chart:data-label-number=\"" + EnumUtil.parseDataLabelNumber(dataLabelNumber) + "\"";
		}
		
		if(dataLabelSymbol) {
			attributes += " chart:data-label-symbol=\"true\"";
		}
		
		if(dataLabelText) {
			attributes += " chart:data-label-text=\"true\"";
		}
		
		if(vertical) {
			attributes += " chart:vertical=\"true\"";
		}
		
		if(visible) {
			attributes += " chart:visible=\"true\"";
		}
		
		if(stacked) {
			attributes += " chart:stacked=\"true\"";
		}
		
		if(percentage) {
			attributes += " chart:percentage=\"true\"";
		}
		
		if(labelPosition != LabelPosition.NONE) {
			attributes += " chart:label-position=\"" + EnumUtil.parseLabelPosition(labelPosition) + "\"";
		}
		
		if(labelPositionNegative != LabelPosition.NONE) {
			attributes += " chart:label-position-negative=\"" + EnumUtil.parseLabelPosition(labelPositionNegative) + "\"";
		}
		
		// For example, a maximum of 100.0 is greater than the marker and is written through
		// Util.formatNumber, while a maximum of -3.0E9 falls below the marker and produces no
		// attribute.
		if(maximum > -2.147483648E09) {
			attributes += " chart:maximum=\"" + Util.formatNumber(maximum) + "\"";
		}
		
		if(minimum > -2.147483648E09) {
			attributes += " chart:minimum=\"" + Util.formatNumber(minimum) + "\"";
		}
		
		if(meanValue) {
			attributes += " chart:mean-value=\"true\"";
		}
		
		if(origin > -2.147483648E09) {
			attributes += " chart:origin=\"" + Util.formatNumber(origin) + "\"";
		}
		
		// Any overlap other than Integer.MIN_VALUE is written, including 0 and negative values.
		if(overlap > Integer.MIN_VALUE) {
			attributes += " chart:overlap=\"" + Util.formatNumber(overlap) + "\"";
		}
		
		if(pieOffset > Integer.MIN_VALUE) {
			attributes += " chart:pie-offset=\"" + Util.formatNumber(pieOffset) + "\"";
		}
		
		// With no attributes this returns the bare self-closing element.
		return "<style:chart-properties" + attributes + "/>";
	}
	
	/**
	 * Reports whether a serialized chart-properties string carries no attributes. It recognizes
	 * either the form toString produces for a default instance or an empty open and close pair.
	 */
	static boolean isEmpty(String value) {
		// The match is exact: value must not be null, and any extra whitespace or an attribute
		// makes the result false.
		if(value.equals("<style:chart-properties/>") || value.equals("<style:chart-properties></style:chart-properties>")) {
			return true;
		}
		
		return false;
	}

	public boolean isDisplayLabel() {
		return displayLabel;
	}

	/**
	 * Setting false removes chart:display-label from toString output; the other boolean setters
	 * behave the same way for their attributes.
	 */
	public void setDisplayLabel(boolean displayLabel) {
		this.displayLabel = displayLabel;
	}

	public boolean isTextOverlap() {
		return textOverlap;
	}

	public void setTextOverlap(boolean textOverlap) {
		this.textOverlap = textOverlap;
	}

	public boolean isLineBreak() {
		return lineBreak;
	}

	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}

	public LabelArrangement getLabelArrangement() {
		return labelArrangement;
	}

	public void setLabelArrangement(LabelArrangement labelArrangement) {
		this.labelArrangement = labelArrangement;
	}

	public boolean isScaleText() {
		return scaleText;
	}

	public void setScaleText(boolean scaleText) {
		this.scaleText = scaleText;
	}

	public boolean isThreeDimensional() {
		return threeDimensional;
	}

	public void setThreeDimensional(boolean threeDimensional) {
		this.threeDimensional = threeDimensional;
	}

	public boolean isDeep() {
		return deep;
	}

	public void setDeep(boolean deep) {
		this.deep = deep;
	}

	public boolean isAutoPosition() {
		return autoPosition;
	}

	public void setAutoPosition(boolean autoPosition) {
		this.autoPosition = autoPosition;
	}

	public boolean isLogarithmic() {
		return logarithmic;
	}

	public void setLogarithmic(boolean logarithmic) {
		this.logarithmic = logarithmic;
	}

	public boolean isReverseDirection() {
		return reverseDirection;
	}

	public void setReverseDirection(boolean reverseDirection) {
		this.reverseDirection = reverseDirection;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}

	public AxisLabelPosition getAxisLabelPosition() {
		return axisLabelPosition;
	}

	public void setAxisLabelPosition(AxisLabelPosition axisLabelPosition) {
		this.axisLabelPosition = axisLabelPosition;
	}

	public boolean isConnectBars() {
		return connectBars;
	}

	public void setConnectBars(boolean connectBars) {
		this.connectBars = connectBars;
	}

	public DataLabelNumber getDataLabelNumber() {
		return dataLabelNumber;
	}

	public void setDataLabelNumber(DataLabelNumber dataLabelNumber) {
		this.dataLabelNumber = dataLabelNumber;
	}

	public boolean isDataLabelSymbol() {
		return dataLabelSymbol;
	}

	public void setDataLabelSymbol(boolean dataLabelSymbol) {
		this.dataLabelSymbol = dataLabelSymbol;
	}

	public boolean isDataLabelText() {
		return dataLabelText;
	}

	public void setDataLabelText(boolean dataLabelText) {
		this.dataLabelText = dataLabelText;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isStacked() {
		return stacked;
	}

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}

	public boolean isPercentage() {
		return percentage;
	}

	public void setPercentage(boolean percentage) {
		this.percentage = percentage;
	}

	public LabelPosition getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(LabelPosition labelPosition) {
		this.labelPosition = labelPosition;
	}

	public LabelPosition getLabelPositionNegative() {
		return labelPositionNegative;
	}

	public void setLabelPositionNegative(LabelPosition labelPositionNegative) {
		this.labelPositionNegative = labelPositionNegative;
	}

	public double getMaximum() {
		return maximum;
	}

	/**
	 * Passing the unset marker or any smaller number makes toString omit chart:maximum; the same
	 * holds for setMinimum and setOrigin.
	 */
	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	public double getMinimum() {
		return minimum;
	}

	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}

	public boolean isMeanValue() {
		return meanValue;
	}

	public void setMeanValue(boolean meanValue) {
		this.meanValue = meanValue;
	}

	public double getOrigin() {
		return origin;
	}

	public void setOrigin(double origin) {
		this.origin = origin;
	}

	/**
	 * The int field is widened to double on return, so an unset overlap reads as -2147483648.0.
	 */
	public double getOverlap() {
		return overlap;
	}

	/**
	 * The cast truncates toward zero, so 12.9 becomes 12 and -12.9 becomes -12. NaN becomes 0, and
	 * values beyond the int range clamp to the int limits. For example, -3.0E9 becomes
	 * Integer.MIN_VALUE, which toString then treats as unset.
	 */
	public void setOverlap(double overlap) {
		this.overlap = (int) overlap;
	}

	public int getPieOffset() {
		return pieOffset;
	}

	/**
	 * Integer.MIN_VALUE here marks pieOffset as unset; toString writes any other value.
	 */
	public void setPieOffset(int pieOffset) {
		this.pieOffset = pieOffset;
	}
}

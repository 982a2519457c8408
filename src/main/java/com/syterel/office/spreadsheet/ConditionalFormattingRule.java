package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The ConditionalFormattingRule class represents a conditional format rule that can be applied to a range of cells.
 */
public class ConditionalFormattingRule {

	/**
	 * Colour scale, data bar and icon set are independent fields; toString writes every one that
	 * is set.
	 */
	private ColorScale colorScale;
	private DataBar dataBar;
	private String formula1;
	private String formula2;
	private String formula3;
	private IconSet iconSet;
	/**
	 * Boolean wrappers keep three states. null means the attribute was absent and is left out of
	 * the XML, while a set value is written as "1" or "0". The is-getters report null as false, so
	 * they cannot tell absent from false.
	 */
	private Boolean isAboveAverage;
	private Boolean isBottom;
	/**
	 * -1 marks dxfId as unset; toString writes it only when it is 0 or greater, so index 0 is
	 * kept.
	 */
	private int formatID = -1;
	private Boolean isEqualAverage;
	private Boolean formatRow;
	private ConditionalFormatOperator formatOperator = ConditionalFormatOperator.NONE;
	private Boolean isTopPercent;
	/**
	 * priority and rank use the same -1 sentinel. Any negative value is dropped on output, so a
	 * rule read without these attributes writes none back.
	 */
	private int priority = -1;
	private int rank = -1;
	/**
	 * Integer.MIN_VALUE marks stdDev as unset instead of -1, because negative counts are written
	 * like any other value; only MIN_VALUE itself is dropped.
	 */
	private int standardDeviationCount = Integer.MIN_VALUE;
	private Boolean stopIfTrue;
	private String text;
	private TimePeriod timePeriod = TimePeriod.NONE;
	private ConditionalFormatType type = ConditionalFormatType.NONE;
	/**
	 * Namespaced attributes that are not otherwise modelled, kept as an attribute string and
	 * appended verbatim to the start tag. Starts empty, so toString appends nothing for a rule
	 * built in code.
	 */
	private String extraAttributes = "";
	/**
	 * Raw outer XML of an extLst child, replayed unchanged after the other children. Null or empty
	 * means none is written.
	 */
	private String extensionListXml;

	/**
	 * Gets the <code>ColorScale</code> object.
	 * 
	 * @return the ColorScale object
	 */
	public ColorScale getColorScale() {
		return colorScale;
	}

	/**
	 * Specifies a <code>ColorScale</code> object.
	 * 
	 * @param colorScale
	 *            a ColorScale object
	 */
	public void setColorScale(ColorScale colorScale) {
		this.colorScale = colorScale;
	}

	/**
	 * Gets a <code>DataBar</code> object. This property can be null in case this is not a data bar conditional
	 * formatting rule.
	 * 
	 * @return the DataBar object
	 */
	public DataBar getDataBar() {
		return dataBar;
	}

	/**
	 * Specifies a <code>DataBar</code> object.
	 * 
	 * @param dataBar
	 *            a DataBar object
	 */
	public void setDataBar(DataBar dataBar) {
		this.dataBar = dataBar;
	}

	/**
	 * Gets the formula.
	 * 
	 * @return the formula
	 */
	public String getFormula1() {
		return formula1;
	}

	/**
	 * Specifies a formula.
	 * 
	 * @param formula1
	 *            a string representing a formula
	 */
	public void setFormula1(String formula1) {
		this.formula1 = formula1;
	}

	/**
	 * Gets the second formula.
	 * 
	 * @return the formula
	 */
	public String getFormula2() {
		return formula2;
	}

	/**
	 * Specifies a formula.
	 * 
	 * @param formula2
	 *            a string representing a formula
	 */
	public void setFormula2(String formula2) {
		this.formula2 = formula2;
	}

	/**
	 * Gets the third formula.
	 * 
	 * @return the formula
	 */
	public String getFormula3() {
		return formula3;
	}

	/**
	 * Specifies a formula.
	 * 
	 * @param formula3
	 *            a string representing a formula
	 */
	public void setFormula3(String formula3) {
		this.formula3 = formula3;
	}

	/**
	 * Gets a <code>IconSet</code> object. This property can be null in case this is not an icon-set conditional format
	 * rule.
	 * 
	 * @return the icon set object
	 */
	public IconSet getIconSet() {
		return iconSet;
	}

	/**
	 * Specifies a <code>IconSet</code> object.
	 * 
	 * @param iconSet
	 *            the IconSet object
	 */
	public void setIconSet(IconSet iconSet) {
		this.iconSet = iconSet;
	}

	/**
	 * Gets a Boolean value indicating whether this rule has above-average (or below-average) formatting.
	 * 
	 * @return true if the rule is above average, otherwise false
	 */
	public boolean isAboveAverage() {
		return isAboveAverage == null ? false : isAboveAverage.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating whether this rule has above-average (or below-average) formatting.
	 * 
	 * @param isAboveAverage
	 *            a Boolean value indicating whether this rule has above-average (or below-average) formatting
	 */
	public void setAboveAverage(boolean isAboveAverage) {
		this.isAboveAverage = isAboveAverage;
	}

	/**
	 * Gets a Boolean value indicating whether this top/bottom rule is the bottom N or bottom N percent.
	 * 
	 * @return true if the top/bottom rule is the bottom N or bottom N percent, otherwise false
	 */
	public boolean isBottom() {
		return isBottom == null ? false : isBottom.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating whether this top/bottom rule is the bottom N or bottom N percent.
	 * 
	 * @param isBottom
	 *            a Boolean value indicating whether this top/bottom rule is the bottom N or bottom N percent.
	 */
	public void setBottom(boolean isBottom) {
		this.isBottom = isBottom;
	}

	/**
	 * Gets the formatting ID. Specifies a 0-based index of the formatting in the associated differential formatting
	 * table that is applied when the conditional format is true.
	 * 
	 * @return the formatting ID
	 */
	public int getFormatID() {
		return formatID;
	}

	/**
	 * Specifies a 0-based index of the formatting in the associated differential formatting table that is applied when
	 * the conditional format is true.
	 * 
	 * @param formatID
	 *            a 0-based index
	 */
	public void setFormatID(int formatID) {
		this.formatID = formatID;
	}

	/**
	 * Gets a Boolean value indicating whether this rule has above or below average formatting.
	 * 
	 * @return true if the rule has above or below average formatting, otherwise false
	 */
	public boolean isEqualAverage() {
		return isEqualAverage == null ? false : isEqualAverage.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating whether this rule has above or below average formatting.
	 * 
	 * @param isEqualAverage
	 *            a Boolean value indicating whether this rule has above or below average formatting
	 */
	public void setEqualAverage(boolean isEqualAverage) {
		this.isEqualAverage = isEqualAverage;
	}

	/**
	 * Gets a Boolean value indicating whether the formatting for this conditional format rule should be applied to
	 * individual cells or to the entire row for each of the cells matching this conditional format rule.
	 * 
	 * @return true if the formatting rule is applied to entire rows, otherwise false
	 */
	public boolean isFormatRow() {
		return formatRow == null ? false : formatRow.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating whether the formatting for this conditional format rule should be applied to
	 * individual cells or to the entire row for each of the cells matching this conditional format rule.
	 * 
	 * @param formatRow
	 *            a Boolean value indicating whether the formatting for this conditional format rule should be applied to
	 *            individual cells or to the entire row for each of the cells matching this conditional format rule.
	 */
	public void setFormatRow(boolean formatRow) {
		this.formatRow = formatRow;
	}

	/**
	 * Gets a <code>ConditionalFormatOperator</code> value indicating the comparison operator for this conditional
	 * formatting rule.
	 * 
	 * @return the comparison operator for this conditional formatting rule
	 */
	public ConditionalFormatOperator getConditionalFormatOperator() {
		return formatOperator;
	}

	/**
	 * Specifies a <code>ConditionalFormatOperator</code> value indicating the comparison operator for this conditional
	 * formatting rule.
	 * 
	 * @param formatOperator
	 *            the comparison operator for this conditional formatting rule
	 */
	public void setConditionalFormatOperator(ConditionalFormatOperator formatOperator) {
		this.formatOperator = formatOperator;
	}

	/**
	 * Gets a Boolean value indicating whether the 'Rank' value represents a percentage.
	 * 
	 * @return true if the 'Rank' value represents a percentage, otherwise false
	 */
	public boolean isTopPercent() {
		return isTopPercent == null ? false : isTopPercent.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating whether the 'Rank' value represents a percentage.
	 * 
	 * @param isTopPercent
	 *            a Boolean value indicating whether the 'Rank' value represents a percentage
	 */
	public void setTopPercent(boolean isTopPercent) {
		this.isTopPercent = isTopPercent;
	}

	/**
	 * Gets a priority value associated with this rule. The priority order for each conditional format rule is defined
	 * according to the row/column order of the conditional format rules as can be seen in the Conditional Formatting
	 * Rules Manager dialog box.
	 * 
	 * @return the priority value
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Specifies a priority value associated with this rule. The priority order for each conditional format rule is
	 * defined according to the row/column order of the conditional format rules as can be seen in the Conditional
	 * Formatting Manager dialog box.
	 * 
	 * @param priority
	 *            a priority value
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Gets the rank used for this rule applies to a "TopN" or "BottomN" type rule.
	 * 
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * Specifies the rank used for this rule applies to a "TopN" or "BottomN" type rule.
	 * 
	 * @param rank
	 *            the rank
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Gets how many standard deviations from the average this rule is comparing each cell against if this rule is an
	 * above-average or below-average type.
	 * 
	 * @return how many standard deviations from the average this rule is comparing each cell against
	 */
	public int getStandardDeviationCount() {
		return standardDeviationCount;
	}

	/**
	 * Specifies how many standard deviations from the average this rule is comparing each cell against if this rule is
	 * an above-average or below-average type.
	 * 
	 * @param standardDeviationCount
	 *            how many standard deviations from the average this rule is comparing each cell against
	 */
	public void setStandardDeviationCount(int standardDeviationCount) {
		this.standardDeviationCount = standardDeviationCount;
	}

	/**
	 * Gets a Boolean value indicating that if the cell's value matches this conditional formatting rule, then this
	 * conditional formatting rule should be the last one applied.
	 * 
	 * @return true if this conditional formatting rule should be the last one applied, otherwise false
	 */
	public boolean isStopIfTrue() {
		return stopIfTrue == null ? false : stopIfTrue.booleanValue();
	}

	/**
	 * Specifies a Boolean value indicating that if the cell's value matches this conditional formatting rule, then this
	 * conditional formatting rule should be the last one applied.
	 * 
	 * @param stopIfTrue
	 *            a Boolean value indicating that if the cell's value matches this conditional formatting rule, then
	 *            this conditional formatting rule should be the last one applied
	 */
	public void setStopIfTrue(boolean stopIfTrue) {
		this.stopIfTrue = stopIfTrue;
	}

	/**
	 * Gets text specified for a conditional format. Specifies either the text string that must be contained or shouldn't
	 * ("Does not") be contained in the cell for this formatting to be applied.
	 * 
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Specifies text string that must be contained or shouldn't ("Does not") be contained in the cell for this
	 * formatting to be applied.
	 * 
	 * @param text
	 *            the text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Gets date interval for which the conditional formatting would be applied.
	 * 
	 * @return the date interval
	 */
	public TimePeriod getTimePeriod() {
		return timePeriod;
	}

	/**
	 * Specifies a date interval for which the conditional formatting would be applied.
	 * 
	 * @param timePeriod
	 *            the date interval
	 */
	public void setTimePeriod(TimePeriod timePeriod) {
		this.timePeriod = timePeriod;
	}

	/**
	 * Gets a <code>ConditionalFormatType</code> value indicating the type of conditional format specified by this rule.
	 * 
	 * @return the type of conditional format specified by this rule
	 */
	public ConditionalFormatType getType() {
		return type;
	}

	/**
	 * Specifies a <code>ConditionalFormatType</code> value indicating the type of conditional format specified by this
	 * rule.
	 * 
	 * @param type
	 *            the type of conditional format specified by this rule
	 */
	public void setType(ConditionalFormatType type) {
		this.type = type;
	}

	/**
	 * Initializes a new instance of the <code>ConditionalFormattingRule</code> class.
	 */
	public ConditionalFormattingRule() {

	}

	/**
	 * Expects the reader on the cfRule start element; on return it sits on the matching cfRule end
	 * element.
	 */
	ConditionalFormattingRule(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String tag = "cfRule";
		// All attributes are read before the child loop, because the first next() moves the reader
		// off the start element and they can no longer be read.
		String aboveAverage = reader.get().getAttributeValue(null, "aboveAverage");
		String bottom = reader.get().getAttributeValue(null, "bottom");
		String dxfId = reader.get().getAttributeValue(null, "dxfId");
		String equalAverage = reader.get().getAttributeValue(null, "equalAverage");
		String formatRow = reader.get().getAttributeValue(null, "formatRow");
		String operator = reader.get().getAttributeValue(null, "operator");
		String percent = reader.get().getAttributeValue(null, "percent");
		String priority = reader.get().getAttributeValue(null, "priority");
		String rank = reader.get().getAttributeValue(null, "rank");
		String stdDev = reader.get().getAttributeValue(null, "stdDev");
		String stopIfTrue = reader.get().getAttributeValue(null, "stopIfTrue");
		String text = reader.get().getAttributeValue(null, "text");
		String timePeriod = reader.get().getAttributeValue(null, "timePeriod");
		String type = reader.get().getAttributeValue(null, "type");
		extraAttributes = Util.getExtraNamespacedAttributes(reader.get());

		// An empty attribute is treated like a missing one and keeps the field's default.
		if (aboveAverage != null && aboveAverage.length() > 0) {
			isAboveAverage = SpreadsheetEnumUtil.parseBoolean(aboveAverage);
		}

		if (bottom != null && bottom.length() > 0) {
			isBottom = SpreadsheetEnumUtil.parseBoolean(bottom);
		}

		// Integer.parseInt throws NumberFormatException for a non-integer dxfId; the same holds
		// for priority, rank and stdDev below.
		if (dxfId != null && dxfId.length() > 0) {
			formatID = Integer.parseInt(dxfId);
		}

		if (equalAverage != null && equalAverage.length() > 0) {
			isEqualAverage = SpreadsheetEnumUtil.parseBoolean(equalAverage);
		}

		if (formatRow != null && formatRow.length() > 0) {
			this.formatRow = SpreadsheetEnumUtil.parseBoolean(formatRow);
		}

		if (operator != null && operator.length() > 0) {
			formatOperator = SpreadsheetEnumUtil.parseConditionalFormatOperator(operator);
		}

		if (percent != null && percent.length() > 0) {
			isTopPercent = SpreadsheetEnumUtil.parseBoolean(percent);
		}

		if (priority != null && priority.length() > 0) {
			this.priority = Integer.parseInt(priority);
		}

		if (rank != null && rank.length() > 0) {
			this.rank = Integer.parseInt(rank);
		}

		if (stdDev != null && stdDev.length() > 0) {
			standardDeviationCount = Integer.parseInt(stdDev);
		}

		if (stopIfTrue != null && stopIfTrue.length() > 0) {
			this.stopIfTrue = SpreadsheetEnumUtil.parseBoolean(stopIfTrue);
		}

		// Unlike the other attributes, text is kept even when empty, so text="" is written back
		// rather than dropped.
		if (text != null) {
			this.text = text;
		}

		if (timePeriod != null && timePeriod.length() > 0) {
			this.timePeriod = SpreadsheetEnumUtil.parseTimePeriod(timePeriod);
		}

		if (type != null && type.length() > 0) {
			this.type = SpreadsheetEnumUtil.parseConditionalFormatType(type);
		}

		// Walks events until the cfRule end element in the Util.S namespace; elements with other
		// names or namespaces are stepped over.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colorScale")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				colorScale = new ColorScale(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataBar")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				dataBar = new DataBar(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				// formula children fill formula1, formula2 and formula3 in document order; a
				// fourth or later formula is skipped. getElementText leaves the reader on the
				// formula end element, which next() then passes.
				if (formula1 == null) {
					formula1 = reader.get().getElementText();
				} else if (formula2 == null) {
					formula2 = reader.get().getElementText();
				} else if (formula3 == null) {
					formula3 = reader.get().getElementText();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("iconSet")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				iconSet = new IconSet(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst")
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				// The extLst subtree is kept as raw XML rather than modelled, so toString can
				// reproduce it.
				extensionListXml = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tag)
					&& reader.get().getNamespaceURI().equals(Util.S)) {
				// No next() after the match, so the reader stays on the cfRule end element for the
				// caller.
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Child objects with their own clone are copied deeply; strings, enums and Boolean wrappers
	 * are immutable and shared. Copying the wrappers directly rather than through the setters
	 * keeps null, so absent attributes stay absent in the copy.
	 */
	@Override
	public ConditionalFormattingRule clone() {
		ConditionalFormattingRule rule = new ConditionalFormattingRule();

		if (colorScale != null) {
			rule.colorScale = colorScale.clone();
		}

		if (dataBar != null) {
			rule.dataBar = dataBar.clone();
		}

		rule.formula1 = formula1;
		rule.formula2 = formula2;
		rule.formula3 = formula3;

		if (iconSet != null) {
			rule.iconSet = iconSet.clone();
		}

		rule.isAboveAverage = isAboveAverage;
		rule.isBottom = isBottom;
		rule.formatID = formatID;
		rule.isEqualAverage = isEqualAverage;
		rule.formatRow = formatRow;
		rule.formatOperator = formatOperator;
		rule.isTopPercent = isTopPercent;
		rule.priority = priority;
		rule.rank = rank;
		rule.standardDeviationCount = standardDeviationCount;
		rule.stopIfTrue = stopIfTrue;
		rule.text = text;
		rule.timePeriod = timePeriod;
		rule.type = type;
		rule.extraAttributes = extraAttributes;
		rule.extensionListXml = extensionListXml;

		return rule;
	}

	/**
	 * Serializes the rule as a cfRule element. Attribute order is fixed, Booleans are written as
	 * "1"/"0", and fields still at their sentinel (null, -1, Integer.MIN_VALUE or NONE) are
	 * omitted.
	 */
	@Override
	public String toString() {
		String attributes = "";

		if (isAboveAverage != null) {
			attributes += " aboveAverage=\"" + (isAboveAverage.booleanValue() ? "1" : "0") + "\"";
		}

		if (isBottom != null) {
			attributes += " bottom=\"" + (isBottom.booleanValue() ? "1" : "0") + "\"";
		}

		if (formatID > -1) {
			attributes += " dxfId=\"" + formatID + "\"";
		}

		if (isEqualAverage != null) {
			attributes += " equalAverage=\"" + (isEqualAverage.booleanValue() ? "1" : "0") + "\"";
		}

		if (formatRow != null) {
			attributes += " formatRow=\"" + (formatRow.booleanValue() ? "1" : "0") + "\"";
		}

		if (formatOperator != ConditionalFormatOperator.NONE) {
			// Enum values get their attribute strings from SpreadsheetEnumUtil; NONE means the
			// attribute is not written.
			attributes += " operator=\"" + SpreadsheetEnumUtil.parseConditionalFormatOperator(formatOperator) + "\"";
		}

		if (isTopPercent != null) {
			attributes += " percent=\"" + (isTopPercent.booleanValue() ? "1" : "0") + "\"";
		}

		if (priority > -1) {
			attributes += " priority=\"" + priority + "\"";
		}

		if (rank > -1) {
			attributes += " rank=\"" + rank + "\"";
		}

		if (standardDeviationCount != Integer.MIN_VALUE) {
			attributes += " stdDev=\"" + standardDeviationCount + "\"";
		}

		if (stopIfTrue != null) {
			attributes += " stopIfTrue=\"" + (stopIfTrue.booleanValue() ? "1" : "0") + "\"";
		}

		// text and formulas are escaped, while extraAttributes and extensionListXml are inserted
		// exactly as stored.
		if (text != null) {
			attributes += " text=\"" + Util.encodeEscapeCharacters(text) + "\"";
		}

		if (timePeriod != TimePeriod.NONE) {
			attributes += " timePeriod=\"" + SpreadsheetEnumUtil.parseTimePeriod(timePeriod) + "\"";
		}

		if (type != ConditionalFormatType.NONE) {
			attributes += " type=\"" + SpreadsheetEnumUtil.parseConditionalFormatType(type) + "\"";
		}

		// Appended after all modelled attributes, exactly as captured by parse.
		attributes += extraAttributes;

		String str = "<cfRule" + attributes + ">";

		// Children follow the cfRule schema sequence: up to three formula elements, then
		// colorScale, dataBar, iconSet and extLst.
		if (formula1 != null) {
			str += "<formula>" + Util.encodeEscapeCharacters(formula1) + "</formula>";
		}

		if (formula2 != null) {
			str += "<formula>" + Util.encodeEscapeCharacters(formula2) + "</formula>";
		}

		if (formula3 != null) {
			str += "<formula>" + Util.encodeEscapeCharacters(formula3) + "</formula>";
		}

		if (colorScale != null) {
			str += colorScale.toString();
		}

		if (dataBar != null) {
			str += dataBar.toString();
		}

		if (iconSet != null) {
			str += iconSet.toString();
		}

		// An empty string is treated like null, so no extLst is written.
		if (extensionListXml != null && extensionListXml.length() > 0) {
			str += extensionListXml;
		}

		str += "</cfRule>";

		return str;
	}
}

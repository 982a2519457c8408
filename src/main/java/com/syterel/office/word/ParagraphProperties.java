/*
 * Holds paragraph formatting in two forms: individual fields set through setters or copyTo, or a
 * raw w:pPr element kept by the reading constructor. The reading constructor stores only that
 * element, so every field of a read instance keeps its unset default. toString returns the raw
 * element when present and otherwise builds the XML from the fields. Paragraph extends this class
 * and its clone calls copyTo, so both share one copying path.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.sections.Section;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Paragraph formatting (w:pPr). FALSE, NONE, -1 and null mean not set. Formatting read from XML
 * is kept as the element read and written back unchanged.
 */
public class ParagraphProperties {

	protected String styleName;
	protected HorizontalAlignmentType horizontalTextAlignment = HorizontalAlignmentType.NONE;
	protected Indentation indentation;
	protected Spacing spacing;
	protected Shading shading;
	protected ExtendedBoolean keepNext = ExtendedBoolean.FALSE;
	protected ExtendedBoolean pageBreakBefore = ExtendedBoolean.FALSE;
	protected TopBorder topBorder;
	protected LeftBorder leftBorder;
	protected BottomBorder bottomBorder;
	protected RightBorder rightBorder;
	/**
	 * Never null; an empty list writes no w:tabs element.
	 */
	protected List<Tab> tabs = new ArrayList<Tab>();
	protected NumberingReference numberingReference;
	/**
	 * -1 means unset; toString writes w:outlineLvl for any value of 0 or more.
	 */
	protected int outlineLevel = -1;
	// Set on the last paragraph of a section; the body holds the last section.
	protected Section section;
	/**
	 * When non-null, toString returns this element's XML and ignores every field, including ones
	 * changed later by setters.
	 */
	private RawXmlElement element;

	public ParagraphProperties() {

	}

	/**
	 * Reads the w:pPr element the reader is on. The reader is left on its end element.
	 */
	public ParagraphProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		element = RawXmlElement.read(reader.get());
	}

	/**
	 * Compares the exact text, so only the field-based toString output with nothing set matches;
	 * <w:pPr/> or whitespace between the tags does not, and a null value throws
	 * NullPointerException.
	 */
	public static boolean isEmpty(String value) {
		return value.equals("<w:pPr></w:pPr>");
	}

	/**
	 * Mutable nested objects are cloned so the copy can be edited on its own, while strings and
	 * enums are shared as immutable values. Tabs are appended, so the copy should start with an
	 * empty tab list.
	 */
	protected void copyTo(ParagraphProperties copy) {
		copy.styleName = styleName;
		copy.horizontalTextAlignment = horizontalTextAlignment;
		copy.indentation = indentation != null ? indentation.clone() : null;
		copy.spacing = spacing != null ? spacing.clone() : null;
		copy.shading = shading != null ? shading.clone() : null;
		copy.keepNext = keepNext;
		copy.pageBreakBefore = pageBreakBefore;
		copy.topBorder = topBorder != null ? topBorder.clone() : null;
		copy.leftBorder = leftBorder != null ? leftBorder.clone() : null;
		copy.bottomBorder = bottomBorder != null ? bottomBorder.clone() : null;
		copy.rightBorder = rightBorder != null ? rightBorder.clone() : null;

		for (Tab tab : tabs) {
			copy.tabs.add(tab.clone());
		}

		copy.numberingReference = numberingReference != null ? numberingReference.clone() : null;
		copy.outlineLevel = outlineLevel;
		// Section is not cloned, so both instances point at the same Section object.
		copy.section = section;
		copy.element = element != null ? element.clone() : null;
	}

	/**
	 * Builds a plain ParagraphProperties; Paragraph overrides clone to keep its own type and
	 * content.
	 */
	public ParagraphProperties clone() {
		ParagraphProperties copy = new ParagraphProperties();
		copyTo(copy);

		return copy;
	}

	@Override
	public String toString() {
		if (element != null) {
			return element.getOuterXml();
		}

		// Children follow the fixed order below; with nothing set the result is <w:pPr></w:pPr>,
		// the exact string isEmpty checks for.
		String value = "<w:pPr>";

		if (styleName != null) {
			// The style name is escaped because it goes inside an attribute value.
			value += "<w:pStyle w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
		}

		// Only TRUE writes the element; FALSE or any other ExtendedBoolean value writes nothing.
		if (keepNext == ExtendedBoolean.TRUE) {
			value += "<w:keepNext/>";
		}

		if (pageBreakBefore == ExtendedBoolean.TRUE) {
			value += "<w:pageBreakBefore/>";
		}

		if (numberingReference != null) {
			value += numberingReference.toString();
		}

		// One w:pBdr wraps whichever sides are set, in top, left, bottom, right order; e.g. a left
		// border alone gives <w:pBdr><w:left .../></w:pBdr>.
		if (topBorder != null || leftBorder != null || bottomBorder != null || rightBorder != null) {
			value += "<w:pBdr>" + (topBorder != null ? topBorder.toString() : "") + (leftBorder != null ? leftBorder.toString() : "") + (bottomBorder != null ? bottomBorder.toString() : "") + (rightBorder != null ? rightBorder.toString() : "") + "</w:pBdr>";
		}

		if (shading != null) {
			value += shading.toString();
		}

		if (tabs.size() > 0) {
			value += "<w:tabs>";

			for (Tab tab : tabs) {
				value += tab.toString();
			}

			value += "</w:tabs>";
		}

		if (spacing != null) {
			value += spacing.toString();
		}

		if (indentation != null) {
			value += indentation.toString();
		}

		// NONE leaves w:jc out; any other value is turned into its attribute text by WordEnumUtil.
		if (horizontalTextAlignment != HorizontalAlignmentType.NONE) {
			value += "<w:jc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(horizontalTextAlignment) + "\"/>";
		}

		if (outlineLevel >= 0) {
			value += "<w:outlineLvl w:val=\"" + outlineLevel + "\"/>";
		}

		return value + "</w:pPr>";
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public HorizontalAlignmentType getHorizontalTextAlignment() {
		return horizontalTextAlignment;
	}

	public void setHorizontalTextAlignment(HorizontalAlignmentType horizontalTextAlignment) {
		this.horizontalTextAlignment = horizontalTextAlignment;
	}

	public Indentation getIndentation() {
		return indentation;
	}

	public void setIndentation(Indentation indentation) {
		this.indentation = indentation;
	}

	public Spacing getSpacing() {
		return spacing;
	}

	public void setSpacing(Spacing spacing) {
		this.spacing = spacing;
	}

	public Shading getShading() {
		return shading;
	}

	public ExtendedBoolean getKeepNext() {
		return keepNext;
	}

	public ExtendedBoolean getPageBreakBefore() {
		return pageBreakBefore;
	}

	public TopBorder getTopBorder() {
		return topBorder;
	}

	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	public RightBorder getRightBorder() {
		return rightBorder;
	}

	public List<Tab> getTabs() {
		return tabs;
	}

	public NumberingReference getNumberingReference() {
		return numberingReference;
	}

	public void setNumberingReference(NumberingReference numberingReference) {
		this.numberingReference = numberingReference;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public Section getSection() {
		return section;
	}
}

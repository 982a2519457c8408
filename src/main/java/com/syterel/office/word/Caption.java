/*
 * Holds the settings of a w:caption element, parsed from a reader placed on its start tag and
 * written back as a self-closing tag. Parsing fills the fields from attributes and then skips to
 * the matching end tag. Unset values stay at markers (null name, -1 heading, NONE enums, FALSE
 * switches) so toString writes only what was set. toString escapes the name and writes attributes
 * in its own fixed order, which differs from the order they are read in.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Caption {
	/**
	 * FALSE means absent; OFF keeps an explicit off value so it is written back as 0.
	 */
	private ExtendedBoolean includeChapterNumber = ExtendedBoolean.FALSE;
	/**
	 * -1 marks no heading attribute; toString writes any value of 0 or more.
	 */
	private int chapterHeadingStyleID = -1;
	private String name;
	private ExtendedBoolean doNotIncludeName = ExtendedBoolean.FALSE;

	private NumberingFormat numberingFormat = NumberingFormat.NONE;
	private CaptionPosition position = CaptionPosition.NONE;

	private ChapterSeparator chapterSeparator = ChapterSeparator.NONE;

	public Caption() {

	}

	Caption(InternalXMLStreamReader parser) throws XMLStreamException {
		readXml(parser);
	}

	private void readXml(InternalXMLStreamReader parser) throws XMLStreamException {
		String elementName = "caption";

		// Stored as read and may be null; an empty string is kept and still written back.
		name = parser.get().getAttributeValue(Util.W, "name");

		String includeChapterNumber = parser.get().getAttributeValue(Util.W, "chapNum");
		String chapterHeadingStyleID = parser.get().getAttributeValue(Util.W, "heading");
		// The XML noLabel attribute is stored in doNotIncludeName.
		String doNotIncludeLabel = parser.get().getAttributeValue(Util.W, "noLabel");

		String numberingFormat = parser.get().getAttributeValue(Util.W, "numFmt");
		String captionPosition = parser.get().getAttributeValue(Util.W, "pos");
		String chapterSeparator = parser.get().getAttributeValue(Util.W, "sep");

		if (includeChapterNumber != null) {
			if (EnumUtil.parseOnOff(includeChapterNumber)) {
				this.includeChapterNumber = ExtendedBoolean.TRUE;
			} else {
				this.includeChapterNumber = ExtendedBoolean.OFF;
			}
		}

		// An empty heading attribute is ignored and leaves -1.
		if (chapterHeadingStyleID != null && chapterHeadingStyleID.length() > 0) {
			this.chapterHeadingStyleID = Util.parseInt(chapterHeadingStyleID);
		}

		if (doNotIncludeLabel != null) {
			if (EnumUtil.parseOnOff(doNotIncludeLabel)) {
				this.doNotIncludeName = ExtendedBoolean.TRUE;
			} else {
				this.doNotIncludeName = ExtendedBoolean.OFF;
			}
		}

		// For the three enum attributes, an empty string keeps NONE and so produces no output
		// attribute.
		if (numberingFormat != null && numberingFormat.length() > 0) {
			this.numberingFormat = WordEnumUtil.parseNumberingFormat(numberingFormat);
		}

		if (captionPosition != null && captionPosition.length() > 0) {
			this.position = WordEnumUtil.parseCaptionPosition(captionPosition);
		}

		if (chapterSeparator != null && chapterSeparator.length() > 0) {
			this.chapterSeparator = WordEnumUtil.parseChapterSeparator(chapterSeparator);
		}

		// Skips any content up to the closing w:caption in namespace Util.W so the caller
		// continues after this element.
		while (!(parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals(elementName)
				&& parser.get().getNamespaceURI().equals(Util.W))) {
			parser.get().next();
		}
	}

	/**
	 * Copies each field directly, since none holds a Color or a list that would need its own copy.
	 */
	public Caption clone() {
		Caption copy = new Caption();
		copy.chapterHeadingStyleID = chapterHeadingStyleID;
		copy.chapterSeparator = chapterSeparator;
		copy.doNotIncludeName = doNotIncludeName;
		copy.includeChapterNumber = includeChapterNumber;
		copy.name = name;
		copy.numberingFormat = numberingFormat;
		copy.position = position;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		// An empty name is still written with an empty value; only null leaves out w:name.
		if (name != null) {
			attributes += " w:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (position != CaptionPosition.NONE) {
			attributes += " w:pos=\"" + WordEnumUtil.parseCaptionPosition(position) + "\"";
		}

		// TRUE writes 1, OFF writes 0, and FALSE writes nothing.
		if (includeChapterNumber != ExtendedBoolean.FALSE) {
			if (includeChapterNumber == ExtendedBoolean.TRUE) {
				attributes += " w:chapNum=\"1\"";
			} else {
				attributes += " w:chapNum=\"0\"";
			}
		}

		if (chapterHeadingStyleID >= 0) {
			attributes += " w:heading=\"" + chapterHeadingStyleID + "\"";
		}

		if (doNotIncludeName != ExtendedBoolean.FALSE) {
			if (doNotIncludeName == ExtendedBoolean.TRUE) {
				attributes += " w:noLabel=\"1\"";
			} else {
				attributes += " w:noLabel=\"0\"";
			}
		}

		if (numberingFormat != NumberingFormat.NONE) {
			attributes += " w:numFmt=\"" + WordEnumUtil.parseNumberingFormat(numberingFormat) + "\"";
		}

		if (chapterSeparator != ChapterSeparator.NONE) {
			attributes += " w:sep=\"" + WordEnumUtil.parseChapterSeparator(chapterSeparator) + "\"";
		}

		return "<w:caption" + attributes + "/>";
	}

	public ExtendedBoolean getIncludeChapterNumber() {
		return includeChapterNumber;
	}

	public void setIncludeChapterNumber(ExtendedBoolean includeChapterNumber) {
		this.includeChapterNumber = includeChapterNumber;
	}

	public int getChapterHeadingStyleID() {
		return chapterHeadingStyleID;
	}

	public void setChapterHeadingStyleID(int chapterHeadingStyleID) {
		this.chapterHeadingStyleID = chapterHeadingStyleID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExtendedBoolean getDoNotIncludeName() {
		return doNotIncludeName;
	}

	public void setDoNotIncludeName(ExtendedBoolean doNotIncludeName) {
		this.doNotIncludeName = doNotIncludeName;
	}

	public NumberingFormat getNumberingFormat() {
		return numberingFormat;
	}

	public void setNumberingFormat(NumberingFormat numberingFormat) {
		this.numberingFormat = numberingFormat;
	}

	public CaptionPosition getPosition() {
		return position;
	}

	public void setPosition(CaptionPosition position) {
		this.position = position;
	}

	public ChapterSeparator getChapterSeparator() {
		return chapterSeparator;
	}

	public void setChapterSeparator(ChapterSeparator chapterSeparator) {
		this.chapterSeparator = chapterSeparator;
	}

}

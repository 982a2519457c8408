/*
 * Reads, copies and writes one WordprocessingML w:lvl numbering level. The package-private
 * constructor passes a reader to parse. parse takes the ilvl, tplc and tentative attributes from
 * the current start element, then walks the following events and fills one field per recognised
 * w:-namespace child until the matching end tag. Integer fields use -1 for unset, and enum fields
 * use NONE or FALSE. toString writes back only what is set, so unset parts are left out of the
 * output. clone gives a separate copy for editing.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class NumberingLevel {

	/**
	 * Three-state flags. FALSE means absent from the markup and is never written. TRUE is written
	 * as on, and OFF as an explicit off value.
	 */
	private ExtendedBoolean useArabic = ExtendedBoolean.FALSE;
	private ExtendedBoolean tentative = ExtendedBoolean.FALSE;
	private LegacyNumberingLevel legacyLevel;
	private HorizontalAlignmentType justification = HorizontalAlignmentType.NONE;
	/**
	 * -1 marks unset for this field and for restart, start and level. toString writes each one
	 * only when it is 0 or more, and parse replaces it only when a non-empty value is found.
	 */
	private int pictureID = -1;
	private int restart = -1;
	private NumberingLevelText text;
	private NumberingFormat format = NumberingFormat.NONE;
	/**
	 * Set by any w:numFmt child, even one whose val is empty or missing, so toString still writes
	 * numFmt while format is NONE.
	 */
	private boolean formatSpecified;
	private String paragraphStyleName;
	/**
	 * These two fields start as empty objects and parse only replaces them; there is no setter.
	 * They are therefore never null, which toString and clone rely on when they call them without
	 * checks.
	 */
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private RunProperties runProperties = new RunProperties();
	private int start = -1;
	private int level = -1;
	private String templateCode;
	private String suffix;

	public NumberingLevel() {

	}

	/**
	 * Precondition: the reader's current event is the w:lvl start element, because parse reads its
	 * attributes before advancing. On any other event, the StAX getAttributeValue throws
	 * IllegalStateException.
	 */
	NumberingLevel(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * Returns with the reader still on the </w:lvl> end event rather than past it, so a caller's
	 * own loop sees that event before it advances.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		templateCode = xmlStreamReader.get().getAttributeValue(Util.W, "tplc");

		String levelText = xmlStreamReader.get().getAttributeValue(Util.W, "ilvl");
		String tentativeValue = xmlStreamReader.get().getAttributeValue(Util.W, "tentative");

		// An empty ilvl is skipped, which leaves level at -1 so that toString leaves out w:ilvl.
		if (levelText != null && levelText.length() > 0) {
			level = Util.parseInt(levelText);
		}

		// A missing tentative attribute keeps FALSE. A present one becomes TRUE or OFF, which
		// toString writes as 1 or 0.
		if (tentativeValue != null) {
			if (EnumUtil.parseOnOff(tentativeValue)) {
				tentative = ExtendedBoolean.TRUE;
			} else {
				tentative = ExtendedBoolean.OFF;
			}
		}

		boolean done = false;

		// Each pass tests the current event against every known child, then either stops on
		// </w:lvl> or advances one event. Unknown elements, text and other end tags just fall
		// through to next().
		while (!done) {
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("isLgl")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {

				String value = null;

				// The element on its own means on. A missing val, or one that parses as on, gives
				// TRUE. Only an off value gives OFF, which is written back as w:val="0".
				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && !EnumUtil.parseOnOff(value)) {
					useArabic = ExtendedBoolean.OFF;
				} else {
					useArabic = ExtendedBoolean.TRUE;
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("legacy")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {

				String values = xmlStreamReader.get().getAttributeValue(Util.W, "legacy");
				String indentValue = xmlStreamReader.get().getAttributeValue(Util.W, "legacyIndent");
				String spaceValue = xmlStreamReader.get().getAttributeValue(Util.W, "legacySpace");

				// A fresh LegacyNumberingLevel replaces any earlier one, so a second w:legacy
				// wins. An empty or missing legacy attribute counts as on, while empty indent or
				// space attributes are skipped.
				legacyLevel = new LegacyNumberingLevel();

				if (values != null && values.length() > 0 && !EnumUtil.parseOnOff(values)) {
					legacyLevel.setUseLegacy(ExtendedBoolean.OFF);
				} else {
					legacyLevel.setUseLegacy(ExtendedBoolean.TRUE);
				}

				if (indentValue != null && indentValue.length() > 0) {
					legacyLevel.setIndent(Util.parseInt(indentValue));
				}

				if (spaceValue != null && spaceValue.length() > 0) {
					legacyLevel.setSpace(Util.parseInt(spaceValue));
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lvlJc")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					justification = WordEnumUtil.parseHorizontalAlignmentType(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("lvlPicBulletId") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					pictureID = Util.parseInt(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("lvlRestart") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					restart = Util.parseInt(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("start") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					start = Util.parseInt(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("lvlText") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String nullText = xmlStreamReader.get().getAttributeValue(Util.W, "null");
				String value = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				// A new NumberingLevelText is made even when both attributes are missing, so
				// toString then writes a bare w:lvlText element.
				text = new NumberingLevelText();

				// An empty null attribute gives TRUE and a missing one leaves the default. Only a
				// value that parses as off gives OFF.
				if (nullText != null && nullText.length() > 0 && !EnumUtil.parseOnOff(nullText)) {
					text.setIsNull(ExtendedBoolean.OFF);
				} else if (nullText != null) {
					text.setIsNull(ExtendedBoolean.TRUE);
				}

				if (value != null) {
					text.setText(value);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("numFmt") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String formatValue = xmlStreamReader.get().getAttributeValue(Util.W, "val");

				formatSpecified = true;

				// An empty val leaves format at its previous value, which is NONE unless an
				// earlier numFmt set it.
				if (formatValue != null && formatValue.length() > 0) {
					format = WordEnumUtil.parseNumberingFormat(formatValue);
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("suff") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					suffix = value;
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("pPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				// The nested constructors read from the same reader. Whatever event they leave
				// current is then tested against </w:lvl> before next() is called.
				paragraphProperties = new ParagraphProperties(xmlStreamReader);
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("pStyle") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				String value = null;

				if ((value = xmlStreamReader.get().getAttributeValue(Util.W, "val")) != null && value.length() > 0) {
					paragraphStyleName = value;
				}
			} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null
					&& xmlStreamReader.get().getLocalName().equals("rPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				runProperties = new RunProperties(xmlStreamReader);
			}

			// Only the w:lvl end tag stops the loop, and reaching it leaves that event unconsumed
			// for the caller.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lvl")
					&& xmlStreamReader.get().getNamespaceURI().equals(Util.W)) {
				done = true;
			} else {
				xmlStreamReader.get().next();
			}
		}
	}

	/**
	 * Legacy settings, text, and paragraph and run properties are copied through their own clone
	 * methods rather than shared. Strings and the flag and enum values are copied by reference.
	 * Null legacy or text stays null.
	 */
	@Override
	public NumberingLevel clone() {
		NumberingLevel clone = new NumberingLevel();
		clone.format = format;
		clone.formatSpecified = formatSpecified;
		clone.justification = justification;

		if (legacyLevel != null) {
			clone.legacyLevel = legacyLevel.clone();
		}

		clone.level = level;
		clone.paragraphProperties = paragraphProperties.clone();
		clone.paragraphStyleName = paragraphStyleName;
		clone.pictureID = pictureID;
		clone.restart = restart;
		clone.runProperties = runProperties.clone();
		clone.start = start;
		clone.templateCode = templateCode;
		clone.suffix = suffix;
		clone.tentative = tentative;

		if (text != null) {
			clone.text = text.clone();
		}

		clone.useArabic = useArabic;

		return clone;
	}

	/**
	 * Builds the attribute list first and wraps it into the opening tag afterwards, so an empty
	 * list still yields <w:lvl>. Children are appended in a fixed order, whatever order parse met
	 * them in. For example, level 0 and start 1 with nothing else set give <w:lvl
	 * w:ilvl="0"><w:start w:val="1"/> plus any non-empty pPr or rPr, then </w:lvl>.
	 */
	@Override
	public String toString() {
		String value = "";

		if (level >= 0) {
			value += " w:ilvl=\"" + level + "\"";
		}

		if (templateCode != null) {
			// String attributes go through Util.encodeEscapeCharacters, while numeric ones are
			// written as plain ints.
			value += " w:tplc=\"" + Util.encodeEscapeCharacters(templateCode) + "\"";
		}

		if (tentative != ExtendedBoolean.FALSE) {
			if (tentative == ExtendedBoolean.TRUE) {
				value += " w:tentative=\"1\"";
			} else {
				value += " w:tentative=\"0\"";
			}
		}

		value = "<w:lvl" + value + ">";

		if (start >= 0) {
			value += "<w:start w:val=\"" + start + "\"/>";
		}

		// Written when numFmt was seen in the source, or when a format other than NONE was set
		// through setFormat.
		if (formatSpecified || format != NumberingFormat.NONE) {
			value += "<w:numFmt w:val=\"" + WordEnumUtil.parseNumberingFormat(format) + "\"/>";
		}

		if (restart >= 0) {
			value += "<w:lvlRestart w:val=\"" + restart + "\"/>";
		}

		if (paragraphStyleName != null) {
			value += "<w:pStyle w:val=\"" + Util.encodeEscapeCharacters(paragraphStyleName) + "\"/>";
		}

		if (useArabic != ExtendedBoolean.FALSE) {
			if (useArabic == ExtendedBoolean.TRUE) {
				value += "<w:isLgl/>";
			} else {
				value += "<w:isLgl w:val=\"0\"/>";
			}
		}

		if (suffix != null) {
			value += "<w:suff w:val=\"" + Util.encodeEscapeCharacters(suffix) + "\"/>";
		}

		if (text != null) {
			value += text.toString();
		}

		if (pictureID >= 0) {
			value += "<w:lvlPicBulletId w:val=\"" + pictureID + "\"/>";
		}

		if (legacyLevel != null) {
			value += legacyLevel.toString();
		}

		if (justification != HorizontalAlignmentType.NONE) {
			value += "<w:lvlJc w:val=\"" + WordEnumUtil.parseHorizontalAlignmentType(justification) + "\"/>";
		}

		// Paragraph and run properties are appended only when their own isEmpty check rejects the
		// serialized text.
		String pPrValue = paragraphProperties.toString();
		if (!ParagraphProperties.isEmpty(pPrValue)) {
			value += pPrValue;
		}

		String rPrValue = runProperties.toString();
		if (!RunProperties.isEmpty(rPrValue)) {
			value += rPrValue;
		}

		value += "</w:lvl>";
		return value;
	}

	/**
	 * Returns the live object, not a copy, so changes made through it show up in toString.
	 */
	public ParagraphProperties getParagraphProperties() {
		return paragraphProperties;
	}

	public RunProperties getRunProperties() {
		return runProperties;
	}

	public ExtendedBoolean getUseArabic() {
		return useArabic;
	}

	/**
	 * No check is made. Passing null makes toString write <w:isLgl w:val="0"/>, because null is
	 * neither FALSE nor TRUE.
	 */
	public void setUseArabic(ExtendedBoolean useArabic) {
		this.useArabic = useArabic;
	}

	public ExtendedBoolean getTentative() {
		return tentative;
	}

	public void setTentative(ExtendedBoolean tentative) {
		this.tentative = tentative;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public LegacyNumberingLevel getLegacyLevel() {
		return legacyLevel;
	}

	public void setLegacyLevel(LegacyNumberingLevel legacyLevel) {
		this.legacyLevel = legacyLevel;
	}

	public HorizontalAlignmentType getJustification() {
		return justification;
	}

	public void setJustification(HorizontalAlignmentType justification) {
		this.justification = justification;
	}

	public int getPictureID() {
		return pictureID;
	}

	/**
	 * A value below 0 is not rejected; it just makes toString leave out w:lvlPicBulletId. restart,
	 * start and level behave the same way.
	 */
	public void setPictureID(int pictureID) {
		this.pictureID = pictureID;
	}

	public int getRestart() {
		return restart;
	}

	public void setRestart(int restart) {
		this.restart = restart;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public NumberingLevelText getText() {
		return text;
	}

	/**
	 * Null removes w:lvlText from the output. The given object is stored, not copied.
	 */
	public void setText(NumberingLevelText text) {
		this.text = text;
	}

	public NumberingFormat getFormat() {
		return format;
	}

	/**
	 * Setting NONE after a numFmt was parsed still writes numFmt, because formatSpecified stays
	 * true.
	 */
	public void setFormat(NumberingFormat format) {
		this.format = format;
	}

	public String getParagraphStyleName() {
		return paragraphStyleName;
	}

	public void setParagraphStyleName(String paragraphStyleName) {
		this.paragraphStyleName = paragraphStyleName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}

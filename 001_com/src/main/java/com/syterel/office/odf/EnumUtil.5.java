package com.syterel.office.odf;
import com.syterel.office.odf.styles.BorderModel;
import com.syterel.office.odf.styles.FillImageReferencePosition;
import com.syterel.office.odf.styles.FillImageRenderingStyle;
import com.syterel.office.odf.styles.FillStyle;
import com.syterel.office.odf.styles.FontRelief;
import com.syterel.office.odf.styles.FontStretch;
import com.syterel.office.odf.styles.FormatSource;
import com.syterel.office.odf.styles.LineMode;
import com.syterel.office.odf.styles.PageUsage;
import com.syterel.office.odf.styles.PrintPageOrder;
import com.syterel.office.odf.styles.TableCentering;
import com.syterel.office.odf.styles.TextAlignmentLastLine;
import com.syterel.office.odf.styles.TextCombine;
import com.syterel.office.odf.styles.TextRotationScale;
import com.syterel.office.odf.styles.TransliterationStyle;
import com.syterel.office.odf.styles.UnderlineStyle;
import com.syterel.office.odf.styles.UnderlineType;
import com.syterel.office.odf.styles.WritingMode;

/**
 * Converts between ODF attribute strings and their enum constants in both directions.
 * Each pair of methods handles one enum type, mapping known strings to constants and
 * falling back to a default otherwise.
 */
public class EnumUtil {
	
	/**
	 * Any position other than the nine listed, including null, is written as "none".
	 */
	public static String parseFillImageReferencePosition(FillImageReferencePosition fillImageReferencePosition) {
		if (fillImageReferencePosition == FillImageReferencePosition.TOP_LEFT) {
			return "top-left";
		} else if (fillImageReferencePosition == FillImageReferencePosition.TOP) {
			return "top";
		} else if (fillImageReferencePosition == FillImageReferencePosition.TOP_RIGHT) {
			return "top-right";
		} else if (fillImageReferencePosition == FillImageReferencePosition.LEFT) {
			return "left";
		} else if (fillImageReferencePosition == FillImageReferencePosition.CENTER) {
			return "center";
		} else if (fillImageReferencePosition == FillImageReferencePosition.RIGHT) {
			return "right";
		} else if (fillImageReferencePosition == FillImageReferencePosition.BOTTOM_LEFT) {
			return "bottom-left";
		} else if (fillImageReferencePosition == FillImageReferencePosition.BOTTOM) {
			return "bottom";
		} else if (fillImageReferencePosition == FillImageReferencePosition.BOTTOM_RIGHT) {
			return "bottom-right";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE, so reading "none" back returns NONE. Matching is
	 * case-sensitive: "Repeat" also gives NONE.
	 */
	public static FillImageRenderingStyle parseFillImageRenderingStyle(String fillImageRenderingStyle) {
		if (fillImageRenderingStyle != null && fillImageRenderingStyle.equals("no-repeat")) {
			return FillImageRenderingStyle.NO_REPEAT;
		} else if (fillImageRenderingStyle != null && fillImageRenderingStyle.equals("repeat")) {
			return FillImageRenderingStyle.REPEAT;
		} else if (fillImageRenderingStyle != null && fillImageRenderingStyle.equals("stretch")) {
			return FillImageRenderingStyle.STRETCH;
		}

		return FillImageRenderingStyle.NONE;
	}

	public static String parseFillImageRenderingStyle(FillImageRenderingStyle fillImageRenderingStyle) {
		if (fillImageRenderingStyle == FillImageRenderingStyle.NO_REPEAT) {
			return "no-repeat";
		} else if (fillImageRenderingStyle == FillImageRenderingStyle.REPEAT) {
			return "repeat";
		} else if (fillImageRenderingStyle == FillImageRenderingStyle.STRETCH) {
			return "stretch";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE. "solid" here and "solid" in parseUnderlineStyle map to
	 * different enums, so each caller must pick the method for its own attribute.
	 */
	public static FillStyle parseFillStyle(String fillStyle) {
		if (fillStyle != null && fillStyle.equals("solid")) {
			return FillStyle.SOLID;
		} else if (fillStyle != null && fillStyle.equals("bitmap")) {
			return FillStyle.BITMAP;
		} else if (fillStyle != null && fillStyle.equals("gradient")) {
			return FillStyle.GRADIENT;
		} else if (fillStyle != null && fillStyle.equals("hatch")) {
			return FillStyle.HATCH;
		}

		return FillStyle.NONE;
	}

	public static String parseFillStyle(FillStyle fillStyle) {
		if (fillStyle == FillStyle.SOLID) {
			return "solid";
		} else if (fillStyle == FillStyle.BITMAP) {
			return "bitmap";
		} else if (fillStyle == FillStyle.GRADIENT) {
			return "gradient";
		} else if (fillStyle == FillStyle.HATCH) {
			return "hatch";
		}

		return "none";
	}

	/**
	 * The mapping is inverted: the literal "none" means FALSE, not NONE. Null and any value other
	 * than "none" or "condition" give TRUE, so hiding a section needs the exact value "none".
	 */
	public static SectionDisplayType parseSectionDisplayType(String sectionDisplayType) {
		if (sectionDisplayType != null && sectionDisplayType.equals("none")) {
			return SectionDisplayType.FALSE;
		} else if (sectionDisplayType != null && sectionDisplayType.equals("condition")) {
			return SectionDisplayType.CONDITION;
		}

		return SectionDisplayType.TRUE;
	}

	/**
	 * Everything that is not FALSE or CONDITION is written as "true", including null. Reading
	 * "true" back reaches TRUE through the fallback, so all three constants survive a round trip.
	 */
	public static String parseSectionDisplayType(SectionDisplayType sectionDisplayType) {
		if (sectionDisplayType == SectionDisplayType.FALSE) {
			return "none";
		} else if (sectionDisplayType == SectionDisplayType.CONDITION) {
			return "condition";
		}

		return "true";
	}

	/**
	 * Matching is exact and case-sensitive, so only "String" with a capital S gives STRING. A
	 * lowercase "string" falls through to NONE, unlike parseConfigurationType and
	 * parseCellValueType, which use lowercase "string".
	 */
	public static UserDefinedMetadataElementType parseUserDefinedMetadataElementType(String type) {
		if (type != null && type.equals("float")) {
			return UserDefinedMetadataElementType.FLOAT;
		} else if (type != null && type.equals("date")) {
			return UserDefinedMetadataElementType.DATE;
		} else if (type != null && type.equals("time")) {
			return UserDefinedMetadataElementType.TIME;
		} else if (type != null && type.equals("boolean")) {
			return UserDefinedMetadataElementType.BOOLEAN;
		} else if (type != null && type.equals("String")) {
			return UserDefinedMetadataElementType.STRING;
		}

		return UserDefinedMetadataElementType.NONE;
	}

	public static String parseUserDefinedMetadataElementType(UserDefinedMetadataElementType type) {
		if (type == UserDefinedMetadataElementType.FLOAT) {
			return "float";
		} else if (type == UserDefinedMetadataElementType.DATE) {
			return "date";
		} else if (type == UserDefinedMetadataElementType.TIME) {
			return "time";
		} else if (type == UserDefinedMetadataElementType.BOOLEAN) {
			return "boolean";
		} else if (type == UserDefinedMetadataElementType.STRING) {
			// Writes "String" with a capital S so that parseUserDefinedMetadataElementType reads
			// it back as STRING; a lowercase value would read back as NONE.
			return "String";
		}

		return "none";
	}

	/**
	 * Null and unrecognized strings give STRING, which is why no branch tests for "string". Unlike
	 * most methods here, this one has no NONE fallback.
	 */
	public static ConfigurationType parseConfigurationType(String configurationType) {
		if (configurationType != null && configurationType.equals("boolean")) {
			return ConfigurationType.BOOLEAN;
		} else if (configurationType != null && configurationType.equals("short")) {
			return ConfigurationType.SHORT;
		} else if (configurationType != null && configurationType.equals("int")) {
			return ConfigurationType.INT;
		} else if (configurationType != null && configurationType.equals("long")) {
			return ConfigurationType.LONG;
		} else if (configurationType != null && configurationType.equals("double")) {
			return ConfigurationType.DOUBLE;
		} else if (configurationType != null && configurationType.equals("datetime")) {
			return ConfigurationType.DATE_TIME;
		} else if (configurationType != null && configurationType.equals("base64Binary")) {
			return ConfigurationType.BASE64_BINARY;
		}

		return ConfigurationType.STRING;
	}

	/**
	 * STRING and null are both written as "string". Reading that back gives STRING through the
	 * fallback in parseConfigurationType. The case of "base64Binary" must stay exactly as written,
	 * because matching uses equals.
	 */
	public static String parseConfigurationType(ConfigurationType configurationType) {
		if (configurationType == ConfigurationType.BOOLEAN) {
			return "boolean";
		} else if (configurationType == ConfigurationType.SHORT) {
			return "short";
		} else if (configurationType == ConfigurationType.INT) {
			return "int";
		} else if (configurationType == ConfigurationType.LONG) {
			return "long";
		} else if (configurationType == ConfigurationType.DOUBLE) {
			return "double";
		} else if (configurationType == ConfigurationType.DATE_TIME) {
			return "datetime";
		} else if (configurationType == ConfigurationType.BASE64_BINARY) {
			return "base64Binary";
		}

		return "string";
	}

	/**
	 * Null, an empty string and unknown types give NONE. Reading "none" back from
	 * parseCellValueType(CellValueType) also gives NONE.
	 */
	public static CellValueType parseCellValueType(String cellValueType) {
		if (cellValueType != null && cellValueType.equals("string")) {
			return CellValueType.STRING;
		} else if (cellValueType != null && cellValueType.equals("float")) {
			return CellValueType.FLOAT;
		} else if (cellValueType != null && cellValueType.equals("percentage")) {
			return CellValueType.PERCENTAGE;
		} else if (cellValueType != null && cellValueType.equals("currency")) {
			return CellValueType.CURRENCY;
		} else if (cellValueType != null && cellValueType.equals("date")) {
			return CellValueType.DATE;
		} else if (cellValueType != null && cellValueType.equals("time")) {
			return CellValueType.TIME;
		} else if (cellValueType != null && cellValueType.equals("boolean")) {
			return CellValueType.BOOLEAN;
		}

		return CellValueType.NONE;
	}

	public static String parseCellValueType(CellValueType cellValueType) {
		if (cellValueType == CellValueType.STRING) {
			return "string";
		} else if (cellValueType == CellValueType.FLOAT) {
			return "float";
		} else if (cellValueType == CellValueType.PERCENTAGE) {
			return "percentage";
		} else if (cellValueType == CellValueType.CURRENCY) {
			return "currency";
		} else if (cellValueType == CellValueType.DATE) {
			return "date";
		} else if (cellValueType == CellValueType.TIME) {
			return "time";
		} else if (cellValueType == CellValueType.BOOLEAN) {
			return "boolean";
		}

		return "none";
	}

	public static String parseFormatSource(FormatSource formatSource) {
		if (formatSource == FormatSource.FIXED) {
			return "fixed";
		} else if (formatSource == FormatSource.LANGUAGE) {
			return "language";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE; only the exact lowercase values "fixed" and "language"
	 * are recognized.
	 */
	public static FormatSource parseFormatSource(String formatSource) {
		if (formatSource != null && formatSource.equals("fixed")) {
			return FormatSource.FIXED;
		} else if (formatSource != null && formatSource.equals("language")) {
			return FormatSource.LANGUAGE;
		}

		return FormatSource.NONE;
	}

	/**
	 * Returns true only for "enable" in any letter case, for example "ENABLE" or "Enable". Null,
	 * "disable", "true" and everything else give false.
	 */
	public static boolean parseEnableDisable(String value) {
		if (value == null) {
			return false;
		}

		// Lowercasing happens after the null check, because calling toLowerCase on null would
		// throw. This is the only method in the class that ignores case.
		value = value.toLowerCase();

		if (value != null && value.equals("enable") ){
			return true;
		}

		return false;
	}

	/**
	 * Null and unknown strings give NONE. This covers "none" itself, so writing then reading NONE
	 * keeps it.
	 */
	public static UnderlineStyle parseUnderlineStyle(String underlineStyle) {
		if (underlineStyle != null && underlineStyle.equals("solid")) {
			return UnderlineStyle.SOLID;
		} else if (underlineStyle != null && underlineStyle.equals("dotted")) {
			return UnderlineStyle.DOTTED;
		} else if (underlineStyle != null && underlineStyle.equals("dash")) {
			return UnderlineStyle.DASH;
		} else if (underlineStyle != null && underlineStyle.equals("long-dash")) {
			return UnderlineStyle.LONG_DASH;
		} else if (underlineStyle != null && underlineStyle.equals("dot-dash")) {
			return UnderlineStyle.DOT_DASH;
		} else if (underlineStyle != null && underlineStyle.equals("dot-dot-dash")) {
			return UnderlineStyle.DOT_DOT_DASH;
		} else if (underlineStyle != null && underlineStyle.equals("wave")) {
			return UnderlineStyle.WAVE;
		}

		return UnderlineStyle.NONE;
	}

	public static String parseUnderlineStyle(UnderlineStyle underlineStyle) {
		if (underlineStyle == UnderlineStyle.SOLID) {
			return "solid";
		} else if (underlineStyle == UnderlineStyle.DOTTED) {
			return "dotted";
		} else if (underlineStyle == UnderlineStyle.DASH) {
			return "dash";
		} else if (underlineStyle == UnderlineStyle.LONG_DASH) {
			return "long-dash";
		} else if (underlineStyle == UnderlineStyle.DOT_DASH) {
			return "dot-dash";
		} else if (underlineStyle == UnderlineStyle.DOT_DOT_DASH) {
			return "dot-dot-dash";
		} else if (underlineStyle == UnderlineStyle.WAVE) {
			return "wave";
		}

		return "none";
	}

	/**
	 * Only "single" and "double" are recognized; null or any other string gives NONE.
	 */
	public static UnderlineType parseUnderlineType(String underlineType) {
		if (underlineType != null && underlineType.equals("single")) {
			return UnderlineType.SINGLE;
		} else if (underlineType != null && underlineType.equals("double")) {
			return UnderlineType.DOUBLE;
		}

		return UnderlineType.NONE;
	}

	public static String parseUnderlineType(UnderlineType underlineType) {
		if (underlineType == UnderlineType.SINGLE) {
			return "single";
		} else if (underlineType == UnderlineType.DOUBLE) {
			return "double";
		}

		return "none";
	}

	/**
	 * Only "embossed" and "engraved" are recognized; null or anything else gives NONE.
	 */
	public static FontRelief parseFontRelief(String fontRelief) {
		if (fontRelief != null && fontRelief.equals("embossed")) {
			return FontRelief.EMBOSSED;
		} else if (fontRelief != null && fontRelief.equals("engraved")) {
			return FontRelief.ENGRAVED;
		}

		return FontRelief.NONE;
	}

	public static String parseFontRelief(FontRelief fontRelief) {
		if (fontRelief == FontRelief.EMBOSSED) {
			return "embossed";
		} else if (fontRelief == FontRelief.ENGRAVED) {
			return "engraved";
		}

		return "none";
	}

	/**
	 * Only "start", "center" and "justify" are recognized; null and other strings, including
	 * "end", give NONE.
	 */
	public static TextAlignmentLastLine parseTextAlignmentLastLine(String textAlignmentLastLine) {
		if (textAlignmentLastLine != null && textAlignmentLastLine.equals("start")) {
			return TextAlignmentLastLine.START;
		} else if (textAlignmentLastLine != null && textAlignmentLastLine.equals("center")) {
			return TextAlignmentLastLine.CENTER;
		} else if (textAlignmentLastLine != null && textAlignmentLastLine.equals("justify")) {
			return TextAlignmentLastLine.JUSTIFY;
		}

		return TextAlignmentLastLine.NONE;
	}

	public static String parseTextAlignmentLastLine(TextAlignmentLastLine textAlignmentLastLine) {
		if (textAlignmentLastLine == TextAlignmentLastLine.START) {
			return "start";
		} else if (textAlignmentLastLine == TextAlignmentLastLine.CENTER) {
			return "center";
		} else if (textAlignmentLastLine == TextAlignmentLastLine.JUSTIFY) {
			return "justify";
		}

		return "none";
	}

	/**
	 * The attribute uses the short codes "ttb" and "ltr", not the constant names. "top-to-bottom"
	 * would fall through to NONE.
	 */
	public static PrintPageOrder parsePrintPageOrder(String printPageOrder) {
		if (printPageOrder != null && printPageOrder.equals("ttb")) {
			return PrintPageOrder.TOP_TO_BOTTOM;
		} else if (printPageOrder != null && printPageOrder.equals("ltr")) {
			return PrintPageOrder.LEFT_TO_RIGHT;
		}

		return PrintPageOrder.NONE;
	}

	public static String parsePrintPageOrder(PrintPageOrder printPageOrder) {
		if (printPageOrder == PrintPageOrder.TOP_TO_BOTTOM) {
			return "ttb";
		} else if (printPageOrder == PrintPageOrder.LEFT_TO_RIGHT) {
			return "ltr";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE, so reading "none" back yields NONE.
	 */
	public static TableCentering parseTableCentering(String tableCentering) {
		if (tableCentering != null && tableCentering.equals("horizontal")) {
			return TableCentering.HORIZONTAL;
		} else if (tableCentering != null && tableCentering.equals("vertical")) {
			return TableCentering.VERTICAL;
		} else if (tableCentering != null && tableCentering.equals("both")) {
			return TableCentering.BOTH;
		}

		return TableCentering.NONE;
	}

	public static String parseTableCentering(TableCentering tableCentering) {
		if (tableCentering == TableCentering.HORIZONTAL) {
			return "horizontal";
		} else if (tableCentering == TableCentering.VERTICAL) {
			return "vertical";
		} else if (tableCentering == TableCentering.BOTH) {
			return "both";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE; matching is case-sensitive, so "Stop" gives NONE.
	 */
	public static MessageType parseMessageType(String messageType) {
		if (messageType != null && messageType.equals("stop")) {
			return MessageType.STOP;
		} else if (messageType != null && messageType.equals("warning")) {
			return MessageType.WARNING;
		} else if (messageType != null && messageType.equals("information")) {
			return MessageType.INFORMATION;
		}

		return MessageType.NONE;
	}

	public static String parseMessageType(MessageType messageType) {
		if (messageType == MessageType.STOP) {
			return "stop";
		} else if (messageType == MessageType.WARNING) {
			return "warning";
		} else if (messageType == MessageType.INFORMATION) {
			return "information";
		}

		return "none";
	}

	/**
	 * Only "unsorted" and "sort-ascending" are recognized; null and other strings give NONE.
	 */
	public static DisplayListType parseDisplayListType(String displayListType) {
		if (displayListType != null && displayListType.equals("unsorted")) {
			return DisplayListType.UNSORTED;
		} else if (displayListType != null && displayListType.equals("sort-ascending")) {
			return DisplayListType.SORT_ASCENDING;
		}

		return DisplayListType.NONE;
	}

	public static String parseDisplayListType(DisplayListType displayListType) {
		if (displayListType == DisplayListType.UNSORTED) {
			return "unsorted";
		} else if (displayListType == DisplayListType.SORT_ASCENDING) {
			return "sort-ascending";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE.
	 */
	public static TransliterationStyle parseTransliterationStyle(String transliterationStyle) {
		if (transliterationStyle != null && transliterationStyle.equals("short")) {
			return TransliterationStyle.SHORT;
		} else if (transliterationStyle != null && transliterationStyle.equals("medium")) {
			return TransliterationStyle.MEDIUM;
		} else if (transliterationStyle != null && transliterationStyle.equals("long")) {
			return TransliterationStyle.LONG;
		}

		return TransliterationStyle.NONE;
	}

	public static String parseTransliterationStyle(TransliterationStyle transliterationStyle) {
		if (transliterationStyle == TransliterationStyle.SHORT) {
			return "short";
		} else if (transliterationStyle == TransliterationStyle.MEDIUM) {
			return "medium";
		} else if (transliterationStyle == TransliterationStyle.LONG) {
			return "long";
		}

		return "none";
	}

	/**
	 * Null is written as "none", the same as NONE.
	 */
	public static String parseVisibility(Visibility visibility) {
		if (visibility == Visibility.COLLAPSE) {
			return "collapse";
		} else if (visibility == Visibility.FILTER) {
			return "filter";
		} else if (visibility == Visibility.VISIBLE) {
			return "visible";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE; matching is case-sensitive.
	 */
	public static Visibility parseVisibility(String visibility) {
		if (visibility != null && visibility.equals("collapse")) {
			return Visibility.COLLAPSE;
		} else if (visibility != null && visibility.equals("filter")) {
			return Visibility.FILTER;
		} else if (visibility != null && visibility.equals("visible")) {
			return Visibility.VISIBLE;
		}

		return Visibility.NONE;
	}

	/**
	 * "normal" is a real value here and maps to NORMAL, not NONE. Only null and unrecognized
	 * strings give NONE.
	 */
	public static FontStretch parseFontStretch(String fontStretch) {
		if (fontStretch != null && fontStretch.equals("normal")) {
			return FontStretch.NORMAL;
		} else if (fontStretch != null && fontStretch.equals("ultra-condensed")) {
			return FontStretch.ULTRA_CONDENSED;
		} else if (fontStretch != null && fontStretch.equals("extra-condensed")) {
			return FontStretch.EXTRA_CONDENSED;
		} else if (fontStretch != null && fontStretch.equals("condensed")) {
			return FontStretch.CONDENSED;
		} else if (fontStretch != null && fontStretch.equals("semi-condensed")) {
			return FontStretch.SEMI_CONDENSED;
		} else if (fontStretch != null && fontStretch.equals("semi-expanded")) {
			return FontStretch.SEMI_EXPANDED;
		} else if (fontStretch != null && fontStretch.equals("expanded")) {
			return FontStretch.EXPANDED;
		} else if (fontStretch != null && fontStretch.equals("extra-expanded")) {
			return FontStretch.EXTRA_EXPANDED;
		} else if (fontStretch != null && fontStretch.equals("ultra-expanded")) {
			return FontStretch.ULTRA_EXPANDED;
		}

		return FontStretch.NONE;
	}

	public static String parseFontStretch(FontStretch fontStretch) {
		if (fontStretch == FontStretch.NORMAL) {
			return "normal";
		} else if (fontStretch == FontStretch.ULTRA_CONDENSED) {
			return "ultra-condensed";
		} else if (fontStretch == FontStretch.EXTRA_CONDENSED) {
			return "extra-condensed";
		} else if (fontStretch == FontStretch.CONDENSED) {
			return "condensed";
		} else if (fontStretch == FontStretch.SEMI_CONDENSED) {
			return "semi-condensed";
		} else if (fontStretch == FontStretch.SEMI_EXPANDED) {
			return "semi-expanded";
		} else if (fontStretch == FontStretch.EXPANDED) {
			return "expanded";
		} else if (fontStretch == FontStretch.EXTRA_EXPANDED) {
			return "extra-expanded";
		} else if (fontStretch == FontStretch.ULTRA_EXPANDED) {
			return "ultra-expanded";
		}

		return "none";
	}

	/**
	 * Null and unknown strings give NONE.
	 */
	public static PageUsage parsePageUsage(String pageUsage) {
		if (pageUsage != null && pageUsage.equals("all")) {
			return PageUsage.ALL;
		} else if (pageUsage != null && pageUsage.equals("left")) {
			return PageUsage.LEFT;
		} else if (pageUsage != null && pageUsage.equals("mirrored")) {
			return PageUsage.MIRRORED;
		} else if (pageUsage != null && pageUsage.equals("right")) {
			return PageUsage.RIGHT;
		}

		return PageUsage.NONE;
	}

	public static String parsePageUsage(PageUsage pageUsage) {
		if (pageUsage == PageUsage.ALL) {
			return "all";
		} else if (pageUsage == PageUsage.LEFT) {
			return "left";
		} else if (pageUsage == PageUsage.MIRRORED) {
			return "mirrored";
		} else if (pageUsage == PageUsage.RIGHT) {
			return "right";
		}

		return "none";
	}

	/**
	 * Only "fixed" and "line-height" are recognized; null and other strings give NONE.
	 */
	public static TextRotationScale parseTextRotationScale(String textRotationScale) {
		if (textRotationScale != null && textRotationScale.equals("fixed")) {
			return TextRotationScale.FIXED;
		} else if (textRotationScale != null && textRotationScale.equals("line-height")) {
			return TextRotationScale.LINE_HEIGHT;
		}

		return TextRotationScale.NONE;
	}

	public static String parseTextRotationScale(TextRotationScale textRotationScale) {
		if (textRotationScale == TextRotationScale.FIXED) {
			return "fixed";
		} else if (textRotationScale == TextRotationScale.LINE_HEIGHT) {
			return "line-height";
		}

		return "none";
	}

	/**
	 * Only "letters" and "lines" are recognized; null and other strings give NONE.
	 */
	public static TextCombine parseTextCombine(String textCombine) {
		if (textCombine != null && textCombine.equals("letters")) {
			return TextCombine.LETTERS;
		} else if (textCombine != null && textCombine.equals("lines")) {
			return TextCombine.LINES;
		}

		return TextCombine.NONE;
	}

	public static String parseTextCombine(TextCombine textCombine) {
		if (textCombine == TextCombine.LETTERS) {
			return "letters";
		} else if (textCombine == TextCombine.LINES) {
			return "lines";
		}

		return "none";
	}

	/**
	 * The value is spelled "skip-white-space" with two hyphens, while the constant is
	 * SKIP_WHITESPACE. The string must keep that spelling to match.
	 */
	public static LineMode parseLineMode(String lineMode) {
		if (lineMode != null && lineMode.equals("continuous")) {
			return LineMode.CONTINUOUS;
		} else if (lineMode != null && lineMode.equals("skip-white-space")) {
			return LineMode.SKIP_WHITESPACE;
		}

		return LineMode.NONE;
	}

	/**
	 * Null and NONE are both written as "none". Reading "none" back gives NONE through the
	 * fallback, so NONE survives a round trip.
	 */
	public static String parseLineMode(LineMode lineMode) {
		if (lineMode == LineMode.CONTINUOUS) {
			return "continuous";
		} else if (lineMode == LineMode.SKIP_WHITESPACE) {
			return "skip-white-space";
		}

		return "none";
	}

	/**
	 * Only "collapsing" and "separating" are recognized; null and other strings give NONE.
	 */
	public static BorderModel parseBorderModel(String model) {
		if (model != null && model.equals("collapsing")) {
			return BorderModel.COLLAPSING;
		} else if (model != null && model.equals("separating")) {
			return BorderModel.SEPARATING;
		}

		return BorderModel.NONE;
	}

	/**
	 * Null and NONE are both written as "none", which parseBorderModel(String) reads back as NONE.
	 */
	public static String parseBorderModel(BorderModel model) {
		if (model == BorderModel.COLLAPSING) {
			return "collapsing";
		} else if (model == BorderModel.SEPARATING) {
			return "separating";
		}

		return "none";
	}

	/**
	 * Matching is exact, so "lr" matches only itself and never the prefix of "lr-tb"; the order of
	 * the branches does not affect the result. Null, an empty string and unknown codes all give
	 * NONE.
	 */
	public static WritingMode parseWritingMode(String writingMode) {
		if (writingMode != null && writingMode.equals("lr-tb")) {
			return WritingMode.LEFT_RIGHT_TOP_BOTTOM;
		} else if (writingMode != null && writingMode.equals("rl-tb")) {
			return WritingMode.RIGHT_LEFT_TOP_BOTTOM;
		} else if (writingMode != null && writingMode.equals("tb-rl")) {
			return WritingMode.TOP_BOTTOM_RIGHT_LEFT;
		} else if (writingMode != null && writingMode.equals("tb-lr")) {
			return WritingMode.TOP_BOTTOM_LEFT_RIGHT;
		} else if (writingMode != null && writingMode.equals("lr")) {
			return WritingMode.LEFT_RIGHT;
		} else if (writingMode != null && writingMode.equals("rl")) {
			return WritingMode.RIGHT_LEFT;
		} else if (writingMode != null && writingMode.equals("tb")) {
			return WritingMode.TOP_BOTTOM;
		} else if (writingMode != null && writingMode.equals("page")) {
			return WritingMode.PAGE;
		}

		return WritingMode.NONE;
	}
}

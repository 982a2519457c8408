package com.syterel.office.odf;

import com.syterel.office.odf.charts.ChartType;
import com.syterel.office.odf.charts.Dimension;
import com.syterel.office.odf.charts.GridType;
import com.syterel.office.odf.charts.LegendAlign;
import com.syterel.office.odf.charts.LegendExpansion;
import com.syterel.office.odf.charts.LegendPosition;
import com.syterel.office.odf.styles.AxisLabelPosition;
import com.syterel.office.odf.styles.DashStyle;
import com.syterel.office.odf.styles.DataLabelNumber;
import com.syterel.office.odf.styles.HatchStyle;
import com.syterel.office.odf.styles.LabelArrangement;
import com.syterel.office.odf.styles.LabelFollowedBy;
import com.syterel.office.odf.styles.LabelPosition;
import com.syterel.office.odf.styles.LayoutGridMode;
import com.syterel.office.odf.styles.ListLevelPositionAndSpaceMode;
import com.syterel.office.odf.styles.Repetition;
import com.syterel.office.odf.styles.SpreadMethod;

/**
 * Converts between the enum constants used by the object model and the attribute tokens written in
 * ODF XML. Each type has a String-to-enum overload and an enum-to-String overload with the same
 * name. Token matching uses String.equals, so it is exact and case-sensitive, with no trimming.
 * Neither overload throws on null. A null or unrecognised token falls through to a fixed fallback
 * constant, and a null enum falls through to that constant's token.
 */
public class EnumUtil {

	/**
	 * Because every branch uses equals rather than a prefix test, "top" cannot shadow "top-left",
	 * so the order of the checks does not affect the result. A null, an empty string or an unknown
	 * token all yield NONE.
	 */
	public static LabelPosition parseLabelPosition(String position) {
		if (position != null && position.equals("avoid-overlap")) {
			return LabelPosition.AVOID_OVERLAP;
		} else if (position != null && position.equals("bottom")) {
			return LabelPosition.BOTTOM;
		} else if (position != null && position.equals("bottom-left")) {
			return LabelPosition.BOTTOM_LEFT;
		} else if (position != null && position.equals("bottom-right")) {
			return LabelPosition.BOTTOM_RIGHT;
		} else if (position != null && position.equals("center")) {
			return LabelPosition.CENTER;
		} else if (position != null && position.equals("inside")) {
			return LabelPosition.INSIDE;
		} else if (position != null && position.equals("left")) {
			return LabelPosition.LEFT;
		} else if (position != null && position.equals("near-origin")) {
			return LabelPosition.NEAR_ORIGIN;
		} else if (position != null && position.equals("outside")) {
			return LabelPosition.OUTSIDE;
		} else if (position != null && position.equals("right")) {
			return LabelPosition.RIGHT;
		} else if (position != null && position.equals("top")) {
			return LabelPosition.TOP;
		} else if (position != null && position.equals("top-left")) {
			return LabelPosition.TOP_LEFT;
		} else if (position != null && position.equals("top-right")) {
			return LabelPosition.TOP_RIGHT;
		} else {
			return LabelPosition.NONE;
		}
	}

	/**
	 * Inverse of the String overload. NONE and null both produce "none". That token is matched by
	 * no branch of the String overload, so it reads back as NONE.
	 */
	public static String parseLabelPosition(LabelPosition position) {
		if (position == LabelPosition.AVOID_OVERLAP) {
			return "avoid-overlap";
		} else if (position == LabelPosition.BOTTOM) {
			return "bottom";
		} else if (position == LabelPosition.BOTTOM_LEFT) {
			return "bottom-left";
		} else if (position == LabelPosition.BOTTOM_RIGHT) {
			return "bottom-right";
		} else if (position == LabelPosition.CENTER) {
			return "center";
		} else if (position == LabelPosition.INSIDE) {
			return "inside";
		} else if (position == LabelPosition.LEFT) {
			return "left";
		} else if (position == LabelPosition.NEAR_ORIGIN) {
			return "near-origin";
		} else if (position == LabelPosition.OUTSIDE) {
			return "outside";
		} else if (position == LabelPosition.RIGHT) {
			return "right";
		} else if (position == LabelPosition.TOP) {
			return "top";
		} else if (position == LabelPosition.TOP_LEFT) {
			return "top-left";
		} else if (position == LabelPosition.TOP_RIGHT) {
			return "top-right";
		} else {
			return "none";
		}
	}

	public static DataLabelNumber parseDataLabelNumber(String number) {
		if (number != null && number.equals("percentage")) {
			return DataLabelNumber.PERCENTAGE;
		} else if (number != null && number.equals("value")) {
			return DataLabelNumber.VALUE;
		} else if (number != null && number.equals("value-and-percentage")) {
			return DataLabelNumber.VALUE_AND_PERCENTAGE;
		} else {
			return DataLabelNumber.NONE;
		}
	}

	public static String parseDataLabelNumber(DataLabelNumber number) {
		if (number == DataLabelNumber.PERCENTAGE) {
			return "percentage";
		} else if (number == DataLabelNumber.VALUE) {
			return "value";
		} else if (number == DataLabelNumber.VALUE_AND_PERCENTAGE) {
			return "value-and-percentage";
		} else {
			return "none";
		}
	}

	public static AxisLabelPosition parseAxisLabelPosition(String position) {
		if (position != null && position.equals("near-axis")) {
			return AxisLabelPosition.NEAR_AXIS;
		} else if (position != null && position.equals("near-axis-other-side")) {
			return AxisLabelPosition.NEAR_AXIS_OTHER_SIDE;
		} else if (position != null && position.equals("outside-start")) {
			return AxisLabelPosition.OUTSIDE_START;
		} else if (position != null && position.equals("outside-end")) {
			return AxisLabelPosition.OUTSIDE_END;
		} else {
			return AxisLabelPosition.NONE;
		}
	}

	public static String parseAxisLabelPosition(AxisLabelPosition position) {
		if (position == AxisLabelPosition.NEAR_AXIS) {
			return "near-axis";
		} else if (position == AxisLabelPosition.NEAR_AXIS_OTHER_SIDE) {
			return "near-axis-other-side";
		} else if (position == AxisLabelPosition.OUTSIDE_START) {
			return "outside-start";
		} else if (position == AxisLabelPosition.OUTSIDE_END) {
			return "outside-end";
		} else {
			return "none";
		}
	}

	public static LabelArrangement parseLabelArrangement(String arrangement) {
		if (arrangement != null && arrangement.equals("side-by-side")) {
			return LabelArrangement.SIDE_BY_SIDE;
		} else if (arrangement != null && arrangement.equals("stagger-even")) {
			return LabelArrangement.STAGGER_EVEN;
		} else if (arrangement != null && arrangement.equals("stagger-odd")) {
			return LabelArrangement.STAGGER_ODD;
		} else {
			return LabelArrangement.NONE;
		}
	}

	public static String parseLabelArrangement(LabelArrangement arrangement) {
		if (arrangement == LabelArrangement.SIDE_BY_SIDE) {
			return "side-by-side";
		} else if (arrangement == LabelArrangement.STAGGER_EVEN) {
			return "stagger-even";
		} else if (arrangement == LabelArrangement.STAGGER_ODD) {
			return "stagger-odd";
		} else {
			return "none";
		}
	}

	/**
	 * The fallback here is Z, not a NONE constant. A null, an empty string or a misspelled token
	 * like "X" is indistinguishable from an explicit "z", and writing it back yields "z".
	 */
	public static Dimension parseDimension(String dimension) {
		if (dimension != null && dimension.equals("x")) {
			return Dimension.X;
		} else if (dimension != null && dimension.equals("y")) {
			return Dimension.Y;
		} else {
			return Dimension.Z;
		}
	}

	/**
	 * Only X and Y are tested, so null is written as "z".
	 */
	public static String parseDimension(Dimension dimension) {
		if (dimension == Dimension.X) {
			return "x";
		} else if (dimension == Dimension.Y) {
			return "y";
		} else {
			return "z";
		}
	}

	/**
	 * Only "major" is recognised; anything else, including null, becomes MINOR. Writing the result
	 * back therefore turns an unknown value into "minor".
	 */
	public static GridType parseGridType(String type) {
		if (type != null && type.equals("major")) {
			return GridType.MAJOR;
		} else {
			return GridType.MINOR;
		}
	}

	public static String parseGridType(GridType type) {
		if (type == GridType.MAJOR) {
			return "major";
		} else {
			return "minor";
		}
	}

	/**
	 * Tokens include the "chart:" namespace prefix, so a bare "area" does not match and falls
	 * through to SURFACE. SURFACE doubles as the fallback, so an unknown or null class cannot be
	 * told apart from a real surface chart.
	 */
	public static ChartType parseChartType(String type) {
		if (type != null && type.equals("chart:area")) {
			return ChartType.AREA;
		} else if (type != null && type.equals("chart:bar")) {
			return ChartType.BAR;
		} else if (type != null && type.equals("chart:circle")) {
			return ChartType.CIRCLE;
		} else if (type != null && type.equals("chart:gant")) {
			// The token for GANTT is spelled "chart:gant" in both directions. A change to one
			// overload has to be mirrored in the other, or the value will stop surviving a read
			// and write.
			return ChartType.GANTT;
		} else if (type != null && type.equals("chart:line")) {
			return ChartType.LINE;
		} else if (type != null && type.equals("chart:radar")) {
			return ChartType.RADAR;
		} else if (type != null && type.equals("chart:ring")) {
			return ChartType.RING;
		} else if (type != null && type.equals("chart:scatter")) {
			return ChartType.SCATTER;
		} else if (type != null && type.equals("chart:stock")) {
			return ChartType.STOCK;
		} else {
			return ChartType.SURFACE;
		}
	}

	public static String parseChartType(ChartType type) {
		if (type == ChartType.AREA) {
			return "chart:area";
		} else if (type == ChartType.BAR) {
			return "chart:bar";
		} else if (type == ChartType.CIRCLE) {
			return "chart:circle";
		} else if (type == ChartType.GANTT) {
			// Must stay identical to the token accepted by the String overload above.
			return "chart:gant";
		} else if (type == ChartType.LINE) {
			return "chart:line";
		} else if (type == ChartType.RADAR) {
			return "chart:radar";
		} else if (type == ChartType.RING) {
			return "chart:ring";
		} else if (type == ChartType.SCATTER) {
			return "chart:scatter";
		} else if (type == ChartType.STOCK) {
			return "chart:stock";
		} else {
			return "chart:surface";
		}
	}

	/**
	 * Shares "page", "chapter", "direction" and "text" with parseReferenceFormat but maps them to
	 * a separate enum. This one also accepts "category-and-value", "caption" and "value".
	 */
	public static SequenceReferenceFormat parseSequenceReferenceFormat(String format) {
		if (format != null && format.equals("page")) {
			return SequenceReferenceFormat.PAGE;
		} else if (format != null && format.equals("chapter")) {
			return SequenceReferenceFormat.CHAPTER;
		} else if (format != null && format.equals("direction")) {
			return SequenceReferenceFormat.DIRECTION;
		} else if (format != null && format.equals("text")) {
			return SequenceReferenceFormat.TEXT;
		} else if (format != null && format.equals("category-and-value")) {
			// The constant name CATEGORY_VALUE does not follow the token "category-and-value".
			// Deriving tokens from constant names would break this mapping.
			return SequenceReferenceFormat.CATEGORY_VALUE;
		} else if (format != null && format.equals("caption")) {
			return SequenceReferenceFormat.CAPTION;
		} else if (format != null && format.equals("value")) {
			return SequenceReferenceFormat.VALUE;
		} else {
			return SequenceReferenceFormat.NONE;
		}
	}

	public static String parseSequenceReferenceFormat(SequenceReferenceFormat format) {
		if (format == SequenceReferenceFormat.PAGE) {
			return "page";
		} else if (format == SequenceReferenceFormat.CHAPTER) {
			return "chapter";
		} else if (format == SequenceReferenceFormat.DIRECTION) {
			return "direction";
		} else if (format == SequenceReferenceFormat.TEXT) {
			return "text";
		} else if (format == SequenceReferenceFormat.CATEGORY_VALUE) {
			return "category-and-value";
		} else if (format == SequenceReferenceFormat.CAPTION) {
			return "caption";
		} else if (format == SequenceReferenceFormat.VALUE) {
			return "value";
		} else {
			return "none";
		}
	}

	/**
	 * There is no NONE fallback. Null and unknown tokens become BOTTOM_END, and writing back then
	 * produces "bottom-end" rather than omitting the value.
	 */
	public static LegendPosition parseLegendPosition(String position) {
		if (position != null && position.equals("start")) {
			return LegendPosition.START;
		} else if (position != null && position.equals("end")) {
			return LegendPosition.END;
		} else if (position != null && position.equals("top")) {
			return LegendPosition.TOP;
		} else if (position != null && position.equals("bottom")) {
			return LegendPosition.BOTTOM;
		} else if (position != null && position.equals("top-start")) {
			return LegendPosition.TOP_START;
		} else if (position != null && position.equals("bottom-start")) {
			return LegendPosition.BOTTOM_START;
		} else if (position != null && position.equals("top-end")) {
			return LegendPosition.TOP_END;
		} else {
			// BOTTOM_END is reached both by an explicit "bottom-end" and by any unmatched input,
			// including null.
			return LegendPosition.BOTTOM_END;
		}
	}

	public static String parseLegendPosition(LegendPosition position) {
		if (position == LegendPosition.START) {
			return "start";
		} else if (position == LegendPosition.END) {
			return "end";
		} else if (position == LegendPosition.TOP) {
			return "top";
		} else if (position == LegendPosition.BOTTOM) {
			return "bottom";
		} else if (position == LegendPosition.TOP_START) {
			return "top-start";
		} else if (position == LegendPosition.BOTTOM_START) {
			return "bottom-start";
		} else if (position == LegendPosition.TOP_END) {
			return "top-end";
		} else {
			// A null position is written as "bottom-end".
			return "bottom-end";
		}
	}

	public static LegendExpansion parseLegendExpansion(String expansion) {
		if (expansion != null && expansion.equals("wide")) {
			return LegendExpansion.WIDE;
		} else if (expansion != null && expansion.equals("high")) {
			return LegendExpansion.HIGH;
		} else if (expansion != null && expansion.equals("balanced")) {
			return LegendExpansion.BALANCED;
		} else if (expansion != null && expansion.equals("custom")) {
			return LegendExpansion.CUSTOM;
		} else {
			return LegendExpansion.NONE;
		}
	}

	public static String parseLegendExpansion(LegendExpansion expansion) {
		if (expansion == LegendExpansion.WIDE) {
			return "wide";
		} else if (expansion == LegendExpansion.HIGH) {
			return "high";
		} else if (expansion == LegendExpansion.BALANCED) {
			return "balanced";
		} else if (expansion == LegendExpansion.CUSTOM) {
			return "custom";
		} else {
			return "none";
		}
	}

	public static LegendAlign parseLegendAlign(String align) {
		if (align != null && align.equals("start")) {
			return LegendAlign.START;
		} else if (align != null && align.equals("center")) {
			return LegendAlign.CENTER;
		} else if (align != null && align.equals("end")) {
			return LegendAlign.END;
		} else {
			return LegendAlign.NONE;
		}
	}

	public static String parseLegendAlign(LegendAlign align) {
		if (align == LegendAlign.START) {
			return "start";
		} else if (align == LegendAlign.CENTER) {
			return "center";
		} else if (align == LegendAlign.END) {
			return "end";
		} else {
			return "none";
		}
	}

	public static ListLevelPositionAndSpaceMode parseListLevelPositionAndSpaceMode(String mode) {
		if (mode != null && mode.equals("label-alignment")) {
			return ListLevelPositionAndSpaceMode.LABEL_ALIGNMENT;
		} else if (mode != null && mode.equals("label-width-and-position")) {
			return ListLevelPositionAndSpaceMode.LABEL_WIDTH_AND_POSITION;
		} else {
			return ListLevelPositionAndSpaceMode.NONE;
		}
	}

	public static String parseListLevelPositionAndSpaceMode(ListLevelPositionAndSpaceMode mode) {
		if (mode == ListLevelPositionAndSpaceMode.LABEL_ALIGNMENT) {
			return "label-alignment";
		} else if (mode == ListLevelPositionAndSpaceMode.LABEL_WIDTH_AND_POSITION) {
			return "label-width-and-position";
		} else {
			return "none";
		}
	}

	/**
	 * The fallback is NOTHING, and the reverse overload writes it as "nothing". A null or unknown
	 * token therefore round-trips to "nothing", not to the original text.
	 */
	public static LabelFollowedBy parseLabelFollowedBy(String labelFollowedBy) {
		if (labelFollowedBy != null && labelFollowedBy.equals("listtab")) {
			// The token is "listtab" without a separator, although the constant is LIST_TAB.
			return LabelFollowedBy.LIST_TAB;
		} else if (labelFollowedBy != null && labelFollowedBy.equals("space")) {
			return LabelFollowedBy.SPACE;
		} else {
			return LabelFollowedBy.NOTHING;
		}
	}

	public static String parseLabelFollowedBy(LabelFollowedBy labelFollowedBy) {
		if (labelFollowedBy == LabelFollowedBy.LIST_TAB) {
			return "listtab";
		} else if (labelFollowedBy == LabelFollowedBy.SPACE) {
			return "space";
		} else {
			return "nothing";
		}
	}

	/**
	 * Accepts only the four tokens also handled by parseSequenceReferenceFormat. "caption",
	 * "value" and "category-and-value" yield NONE here.
	 */
	public static ReferenceFormat parseReferenceFormat(String format) {
		if (format != null && format.equals("page")) {
			return ReferenceFormat.PAGE;
		} else if (format != null && format.equals("chapter")) {
			return ReferenceFormat.CHAPTER;
		} else if (format != null && format.equals("direction")) {
			return ReferenceFormat.DIRECTION;
		} else if (format != null && format.equals("text")) {
			return ReferenceFormat.TEXT;
		} else {
			return ReferenceFormat.NONE;
		}
	}

	public static String parseReferenceFormat(ReferenceFormat format) {
		if (format == ReferenceFormat.PAGE) {
			return "page";
		} else if (format == ReferenceFormat.CHAPTER) {
			return "chapter";
		} else if (format == ReferenceFormat.DIRECTION) {
			return "direction";
		} else if (format == ReferenceFormat.TEXT) {
			return "text";
		} else {
			return "none";
		}
	}

	public static Repetition parseRepetition(String repetition) {
		if (repetition != null && repetition.equals("no-repeat")) {
			return Repetition.NO_REPEAT;
		} else if (repetition != null && repetition.equals("repeat")) {
			return Repetition.REPEAT;
		} else if (repetition != null && repetition.equals("stretch")) {
			return Repetition.STRETCH;
		} else {
			return Repetition.NONE;
		}
	}

	public static String parseRepetition(Repetition repetition) {
		if (repetition == Repetition.NO_REPEAT) {
			return "no-repeat";
		} else if (repetition == Repetition.REPEAT) {
			return "repeat";
		} else if (repetition == Repetition.STRETCH) {
			return "stretch";
		} else {
			return "none";
		}
	}

	/**
	 * The token "rect" maps to RECTANGULAR. The constant name is longer than the token, so the two
	 * are not interchangeable.
	 */
	public static DashStyle parseDashStyle(String style) {
		if (style != null && style.equals("rect")) {
			return DashStyle.RECTANGULAR;
		} else if (style != null && style.equals("round")) {
			return DashStyle.ROUND;
		} else {
			return DashStyle.NONE;
		}
	}

	public static String parseDashStyle(DashStyle style) {
		if (style == DashStyle.RECTANGULAR) {
			return "rect";
		} else if (style == DashStyle.ROUND) {
			return "round";
		} else {
			return "none";
		}
	}

	public static HatchStyle parseHatchStyle(String style) {
		if (style != null && style.equals("single")) {
			return HatchStyle.SINGLE;
		} else if (style != null && style.equals("double")) {
			return HatchStyle.DOUBLE;
		} else if (style != null && style.equals("triple")) {
			return HatchStyle.TRIPLE;
		} else {
			return HatchStyle.NONE;
		}
	}

	public static String parseHatchStyle(HatchStyle style) {
		if (style == HatchStyle.SINGLE) {
			return "single";
		} else if (style == HatchStyle.DOUBLE) {
			return "double";
		} else if (style == HatchStyle.TRIPLE) {
			return "triple";
		} else {
			return "none";
		}
	}

	/**
	 * "repeat" is also accepted by parseRepetition. The two methods return unrelated enum types
	 * for the same text, so the caller must pick the method that matches the attribute being read.
	 */
	public static SpreadMethod parseSpreadMethod(String method) {
		if (method != null && method.equals("pad")) {
			return SpreadMethod.PAD;
		} else if (method != null && method.equals("reflect")) {
			return SpreadMethod.REFLECT;
		} else if (method != null && method.equals("repeat")) {
			return SpreadMethod.REPEAT;
		} else {
			return SpreadMethod.NONE;
		}
	}

	public static String parseSpreadMethod(SpreadMethod method) {
		if (method == SpreadMethod.PAD) {
			return "pad";
		} else if (method == SpreadMethod.REFLECT) {
			return "reflect";
		} else if (method == SpreadMethod.REPEAT) {
			return "repeat";
		} else {
			return "none";
		}
	}

	public static LayoutGridMode parseLayoutGridMode(String mode) {
		if (mode != null && mode.equals("line")) {
			return LayoutGridMode.LINE;
		} else if (mode != null && mode.equals("both")) {
			return LayoutGridMode.BOTH;
		} else {
			return LayoutGridMode.NONE;
		}
	}

	public static String parseLayoutGridMode(LayoutGridMode mode) {
		if (mode == LayoutGridMode.LINE) {
			return "line";
		} else if (mode == LayoutGridMode.BOTH) {
			return "both";
		} else {
			return "none";
		}
	}

	/**
	 * Tokens are lower-case and mostly unseparated ("booktitle", "howpublished", "custom1"), while
	 * the constants insert underscores (BOOK_TITLE, HOW_PUBLISHED, CUSTOM_1). Only
	 * "bibliography-type" and "report-type" use hyphens. A null or unrecognised key yields NONE.
	 */
	public static Key parseKey(String key) {
		if (key != null && key.equals("address")) {
			return Key.ADDRESS;
		} else if (key != null && key.equals("annote")) {
			return Key.ANNOTE;
		} else if (key != null && key.equals("author")) {
			return Key.AUTHOR;
		} else if (key != null && key.equals("bibliography-type")) {
			return Key.BIBLIOGRAPHY_TYPE;
		} else if (key != null && key.equals("booktitle")) {
			return Key.BOOK_TITLE;
		} else if (key != null && key.equals("chapter")) {
			return Key.CHAPTER;
		} else if (key != null && key.equals("custom1")) {
			return Key.CUSTOM_1;
		} else if (key != null && key.equals("custom2")) {
			return Key.CUSTOM_2;
		} else if (key != null && key.equals("custom3")) {
			return Key.CUSTOM_3;
		} else if (key != null && key.equals("custom4")) {
			return Key.CUSTOM_4;
		} else if (key != null && key.equals("custom5")) {
			return Key.CUSTOM_5;
		} else if (key != null && key.equals("edition")) {
			return Key.EDITION;
		} else if (key != null && key.equals("editor")) {
			return Key.EDITOR;
		} else if (key != null && key.equals("howpublished")) {
			return Key.HOW_PUBLISHED;
		} else if (key != null && key.equals("identifier")) {
			return Key.IDENTIFIER;
		} else if (key != null && key.equals("institution")) {
			return Key.INSTITUTION;
		} else if (key != null && key.equals("isbn")) {
			return Key.ISBN;
		} else if (key != null && key.equals("issn")) {
			return Key.ISSN;
		} else if (key != null && key.equals("journal")) {
			return Key.JOURNAL;
		} else if (key != null && key.equals("month")) {
			return Key.MONTH;
		} else if (key != null && key.equals("note")) {
			return Key.NOTE;
		} else if (key != null && key.equals("number")) {
			return Key.NUMBER;
		} else if (key != null && key.equals("organizations")) {
			return Key.ORGANIZATIONS;
		} else if (key != null && key.equals("pages")) {
			return Key.PAGES;
		} else if (key != null && key.equals("publisher")) {
			return Key.PUBLISHER;
		} else if (key != null && key.equals("report-type")) {
			return Key.REPORT_TYPE;
		} else if (key != null && key.equals("school")) {
			return Key.SCHOOL;
		} else if (key != null && key.equals("series")) {
			return Key.SERIES;
		} else if (key != null && key.equals("title")) {
			return Key.TITLE;
		} else if (key != null && key.equals("url")) {
			return Key.URL;
		} else if (key != null && key.equals("volume")) {
			return Key.VOLUME;
		} else if (key != null && key.equals("year")) {
			return Key.YEAR;
		} else {
			// Also reached for differently cased input such as "Author", because matching is
			// case-sensitive.
			return Key.NONE;
		}
	}

}

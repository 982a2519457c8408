/*
 * Translates between the keyword strings held in document attributes and the enum constants the
 * rest of the model works with, using one overloaded pair of static methods per enum type. Each
 * String-to-enum method tests its input against fixed literals with a null guard and
 * case-sensitive equals. It returns the first match or a fallback constant, most often NONE, so
 * null, empty or unknown text never throws. Each enum-to-String method compares by identity and
 * returns the matching literal, in most pairs falling back to "none" for null and unlisted
 * constants. The methods share no state and depend on no call order.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.charts.ChartType;
import com.syterel.office.odf.charts.Dimension;
import com.syterel.office.odf.charts.GridType;
import com.syterel.office.odf.charts.LegendAlign;
import com.syterel.office.odf.charts.LegendExpansion;
import com.syterel.office.odf.charts.LegendPosition;
import com.syterel.office.odf.drawing.Alignment;
import com.syterel.office.odf.drawing.ConnectorType;
import com.syterel.office.odf.drawing.EscapeDirection;
import com.syterel.office.odf.drawing.GluePointType;
import com.syterel.office.odf.drawing.Kind;
import com.syterel.office.odf.drawing.Projection;
import com.syterel.office.odf.drawing.ShadeMode;
import com.syterel.office.odf.drawing.TextPathMode;
import com.syterel.office.odf.drawing.TextPathScale;
import com.syterel.office.odf.fields.ChapterDisplayType;
import com.syterel.office.odf.fields.DisplayType;
import com.syterel.office.odf.fields.FileNameDisplayType;
import com.syterel.office.odf.fields.PlaceholderType;
import com.syterel.office.odf.fields.SelectPage;
import com.syterel.office.odf.fields.TableType;
import com.syterel.office.odf.fields.TemplateNameDisplayType;
import com.syterel.office.odf.fields.VariableValueType;
import com.syterel.office.odf.forms.ButtonType;
import com.syterel.office.odf.forms.CheckBoxState;
import com.syterel.office.odf.forms.CommandType;
import com.syterel.office.odf.forms.FormPropertyValueType;
import com.syterel.office.odf.forms.ImageAlignment;
import com.syterel.office.odf.forms.ImagePosition;
import com.syterel.office.odf.forms.ListSourceType;
import com.syterel.office.odf.forms.NavigationMode;
import com.syterel.office.odf.forms.Orientation;
import com.syterel.office.odf.forms.TabCycle;
import com.syterel.office.odf.forms.VisualEffect;
import com.syterel.office.odf.styles.Adjustment;
import com.syterel.office.odf.styles.AnchorType;
import com.syterel.office.odf.styles.AnimationDirection;
import com.syterel.office.odf.styles.AnimationType;
import com.syterel.office.odf.styles.AxisLabelPosition;
import com.syterel.office.odf.styles.BorderModel;
import com.syterel.office.odf.styles.BorderStyle;
import com.syterel.office.odf.styles.Break;
import com.syterel.office.odf.styles.CaptionAngleType;
import com.syterel.office.odf.styles.CaptionEscapeDirection;
import com.syterel.office.odf.styles.CaptionType;
import com.syterel.office.odf.styles.CellProtectType;
import com.syterel.office.odf.styles.CellVerticalAlignment;
import com.syterel.office.odf.styles.ColorMode;
import com.syterel.office.odf.styles.ColumnSeparatorLineStyle;
import com.syterel.office.odf.styles.DashStyle;
import com.syterel.office.odf.styles.DataLabelNumber;
import com.syterel.office.odf.styles.Direction;
import com.syterel.office.odf.styles.DisplayFormat;
import com.syterel.office.odf.styles.FillImageReferencePosition;
import com.syterel.office.odf.styles.FillImageRenderingStyle;
import com.syterel.office.odf.styles.FillRule;
import com.syterel.office.odf.styles.FillStyle;
import com.syterel.office.odf.styles.FontPitch;
import com.syterel.office.odf.styles.FontRelief;
import com.syterel.office.odf.styles.FontStretch;
import com.syterel.office.odf.styles.FontStyleType;
import com.syterel.office.odf.styles.FontVariant;
import com.syterel.office.odf.styles.FontWeight;
import com.syterel.office.odf.styles.FormatSource;
import com.syterel.office.odf.styles.GenericFontFamily;
import com.syterel.office.odf.styles.GradientStyle;
import com.syterel.office.odf.styles.HatchStyle;
import com.syterel.office.odf.styles.HorizontalPosition;
import com.syterel.office.odf.styles.HorizontalRelation;
import com.syterel.office.odf.styles.KeepTogether;
import com.syterel.office.odf.styles.LabelArrangement;
import com.syterel.office.odf.styles.LabelFollowedBy;
import com.syterel.office.odf.styles.LabelPosition;
import com.syterel.office.odf.styles.LayoutGridMode;
import com.syterel.office.odf.styles.LineBreakType;
import com.syterel.office.odf.styles.LineMode;
import com.syterel.office.odf.styles.LineStyle;
import com.syterel.office.odf.styles.LineType;
import com.syterel.office.odf.styles.ListLevelPositionAndSpaceMode;
import com.syterel.office.odf.styles.MeasureHorizontalAlignment;
import com.syterel.office.odf.styles.MeasureUnit;
import com.syterel.office.odf.styles.MeasureVerticalAlignment;
import com.syterel.office.odf.styles.PageUsage;
import com.syterel.office.odf.styles.Placing;
import com.syterel.office.odf.styles.PrintOrientation;
import com.syterel.office.odf.styles.PrintPageOrder;
import com.syterel.office.odf.styles.ProtectType;
import com.syterel.office.odf.styles.PunctuationWrap;
import com.syterel.office.odf.styles.Repetition;
import com.syterel.office.odf.styles.RotationAlignment;
import com.syterel.office.odf.styles.RubyAlignment;
import com.syterel.office.odf.styles.RubyPosition;
import com.syterel.office.odf.styles.RunThrough;
import com.syterel.office.odf.styles.ScriptType;
import com.syterel.office.odf.styles.ShadowVisibility;
import com.syterel.office.odf.styles.SpreadMethod;
import com.syterel.office.odf.styles.StrokeLineJoin;
import com.syterel.office.odf.styles.StrokeStyle;
import com.syterel.office.odf.styles.StyleFamily;
import com.syterel.office.odf.styles.TabStopType;
import com.syterel.office.odf.styles.TableAlignment;
import com.syterel.office.odf.styles.TableCentering;
import com.syterel.office.odf.styles.TextAlignment;
import com.syterel.office.odf.styles.TextAlignmentLastLine;
import com.syterel.office.odf.styles.TextAlignmentSource;
import com.syterel.office.odf.styles.TextAreaHorizontalAlignment;
import com.syterel.office.odf.styles.TextAreaVerticalAlignment;
import com.syterel.office.odf.styles.TextAutospace;
import com.syterel.office.odf.styles.TextCombine;
import com.syterel.office.odf.styles.TextRotationScale;
import com.syterel.office.odf.styles.TextTransformation;
import com.syterel.office.odf.styles.TransliterationStyle;
import com.syterel.office.odf.styles.UnderlineStyle;
import com.syterel.office.odf.styles.UnderlineType;
import com.syterel.office.odf.styles.VerticalAlignment;
import com.syterel.office.odf.styles.VerticalGlyphOrientation;
import com.syterel.office.odf.styles.VerticalLineAlignment;
import com.syterel.office.odf.styles.VerticalPosition;
import com.syterel.office.odf.styles.VerticalRelation;
import com.syterel.office.odf.styles.WordWrapType;
import com.syterel.office.odf.styles.WrapInfluence;
import com.syterel.office.odf.styles.WrapType;
import com.syterel.office.odf.styles.WritingMode;

/**
 * Holds no fields. Apart from parseEnableDisable, each method name is overloaded: the String
 * parameter reads a value and the enum parameter writes one. The argument's static type picks the
 * direction, so passing a bare null literal to any of the pairs does not compile without a cast.
 */
public class EnumUtil {

	/**
	 * Thirteen keywords map to their constants by exact, case-sensitive match. Null, "none", an
	 * empty string or any unknown text falls to NONE, so "Top" with a capital letter gives NONE
	 * rather than TOP.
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
	 * Inverse of parseLabelPosition(String): each of the thirteen constants writes the keyword
	 * that method accepts, so those values round-trip. NONE and null both write "none", which
	 * reads back as NONE.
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

	/**
	 * Recognises "percentage", "value" and "value-and-percentage". The null guard before equals
	 * keeps a missing attribute from throwing and turns it, like any other text, into NONE.
	 */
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

	/**
	 * Mirrors parseDataLabelNumber(String). For example, VALUE_AND_PERCENTAGE writes
	 * "value-and-percentage" and reading that back returns the same constant, while NONE or null
	 * write "none".
	 */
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

	/**
	 * "near-axis" and "near-axis-other-side" are distinct whole strings. Because equals is used
	 * rather than a prefix test, the shorter keyword never catches the longer one. Null or others
	 * give NONE.
	 */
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

	/**
	 * Writes the four positions as the strings parseAxisLabelPosition(String) expects. NONE, null
	 * or any constant without a branch write "none".
	 */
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

	/**
	 * Maps "side-by-side", "stagger-even" and "stagger-odd" to their constants. Any other input,
	 * null included, gives NONE.
	 */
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

	/**
	 * Reverse of the reader above: the three arrangements round-trip, and anything else writes
	 * "none".
	 */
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
	 * Only "x" and "y" are tested. Every other input, whether null, "z" or unknown text, returns
	 * Z, so this method returns only X, Y or Z and Z doubles as the fallback.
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
	 * X and Y write "x" and "y". Z, null and any other constant write "z", so the result is always
	 * one of three single letters.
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
	 * Only "major" is tested; "minor", null or any other text all return MINOR.
	 */
	public static GridType parseGridType(String type) {
		if (type != null && type.equals("major")) {
			return GridType.MAJOR;
		} else {
			return GridType.MINOR;
		}
	}

	/**
	 * MAJOR writes "major" and every other value, null included, writes "minor". This matches the
	 * reader's fallback, so the pair round-trips.
	 */
	public static String parseGridType(GridType type) {
		if (type == GridType.MAJOR) {
			return "major";
		} else {
			return "minor";
		}
	}

	/**
	 * Matches namespace-prefixed values such as "chart:bar", so a bare "bar" does not match.
	 * SURFACE has no explicit branch: "chart:surface", null and any unknown text all reach it
	 * through the fallback.
	 */
	public static ChartType parseChartType(String type) {
		if (type != null && type.equals("chart:area")) {
			return ChartType.AREA;
		} else if (type != null && type.equals("chart:bar")) {
			return ChartType.BAR;
		} else if (type != null && type.equals("chart:circle")) {
			return ChartType.CIRCLE;
		} else if (type != null && type.equals("chart:gant")) {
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

	/**
	 * Writes the same prefixed literals the reader accepts. SURFACE, null and any constant without
	 * a branch all write "chart:surface", which the reader returns as SURFACE through its
	 * fallback.
	 */
	public static String parseChartType(ChartType type) {
		if (type == ChartType.AREA) {
			return "chart:area";
		} else if (type == ChartType.BAR) {
			return "chart:bar";
		} else if (type == ChartType.CIRCLE) {
			return "chart:circle";
		} else if (type == ChartType.GANTT) {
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
	 * Seven keywords are recognised, among them "category-and-value" for CATEGORY_VALUE; null or
	 * anything else gives NONE. The first four keywords are the same ones
	 * parseReferenceFormat(String) accepts.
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
			return SequenceReferenceFormat.CATEGORY_VALUE;
		} else if (format != null && format.equals("caption")) {
			return SequenceReferenceFormat.CAPTION;
		} else if (format != null && format.equals("value")) {
			return SequenceReferenceFormat.VALUE;
		} else {
			return SequenceReferenceFormat.NONE;
		}
	}

	/**
	 * Inverse of the reader: CATEGORY_VALUE writes "category-and-value", and NONE or null write
	 * "none".
	 */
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
	 * Seven positions are tested explicitly. "bottom-end" has no branch but is reached by the
	 * fallback, so null or unknown text also yields BOTTOM_END rather than an empty value.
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
			return LegendPosition.BOTTOM_END;
		}
	}

	/**
	 * START through TOP_END write their keywords. BOTTOM_END, null and any other constant write
	 * "bottom-end", the same value the reader falls back to.
	 */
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
			return "bottom-end";
		}
	}

	/**
	 * Reads "wide", "high", "balanced" and "custom" by exact match; null or other text gives NONE.
	 */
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

	/**
	 * Writes the four expansions back to their keywords; NONE and null write "none".
	 */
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

	/**
	 * Recognises "start", "center" and "end". Null or any other value, "left" for example, gives
	 * NONE.
	 */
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

	/**
	 * Inverse of parseLegendAlign(String); NONE and null write "none".
	 */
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

	/**
	 * Two whole-string modes are recognised; null or anything else, including a partial keyword,
	 * gives NONE.
	 */
	public static ListLevelPositionAndSpaceMode parseListLevelPositionAndSpaceMode(String mode) {
		if (mode != null && mode.equals("label-alignment")) {
			return ListLevelPositionAndSpaceMode.LABEL_ALIGNMENT;
		} else if (mode != null && mode.equals("label-width-and-position")) {
			return ListLevelPositionAndSpaceMode.LABEL_WIDTH_AND_POSITION;
		} else {
			return ListLevelPositionAndSpaceMode.NONE;
		}
	}

	/**
	 * Writes the two modes back as their hyphenated keywords; anything else writes "none".
	 */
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
	 * The keyword for LIST_TAB is "listtab", written without a separator. "list-tab", null and
	 * unknown text fall to NOTHING, which is also what the literal "nothing" gives, since it has
	 * no branch of its own.
	 */
	public static LabelFollowedBy parseLabelFollowedBy(String labelFollowedBy) {
		if (labelFollowedBy != null && labelFollowedBy.equals("listtab")) {
			return LabelFollowedBy.LIST_TAB;
		} else if (labelFollowedBy != null && labelFollowedBy.equals("space")) {
			return LabelFollowedBy.SPACE;
		} else {
			return LabelFollowedBy.NOTHING;
		}
	}

	/**
	 * LIST_TAB writes "listtab" and SPACE writes "space". NOTHING, null and any other constant
	 * write "nothing", matching the reader's fallback.
	 */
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
	 * Accepts the four keywords "page", "chapter", "direction" and "text"; null or others give
	 * NONE.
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

	/**
	 * Inverse of the reader above; NONE and null write "none".
	 */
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

	/**
	 * Three keywords. "no-repeat" is compared as a whole, so it never lands in the "repeat"
	 * branch. Null or other text gives NONE.
	 */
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

	/**
	 * Writes the three repetition keywords; NONE or null write "none".
	 */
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
	 * RECTANGULAR is read from the short form "rect". The full word "rectangular", null or other
	 * text give NONE.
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

	/**
	 * RECTANGULAR writes "rect" and ROUND writes "round", so both round-trip through the reader;
	 * anything else writes "none".
	 */
	public static String parseDashStyle(DashStyle style) {
		if (style == DashStyle.RECTANGULAR) {
			return "rect";
		} else if (style == DashStyle.ROUND) {
			return "round";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "single", "double" and "triple"; anything else, null included, gives NONE.
	 */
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

	/**
	 * Writes the three hatch styles; NONE and null write "none".
	 */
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
	 * Reads "pad", "reflect" and "repeat"; null or unknown text gives NONE.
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

	/**
	 * Inverse of parseSpreadMethod(String); NONE and null write "none".
	 */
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

	/**
	 * Only "line" and "both" are recognised. The literal "none", null or any other value give
	 * NONE.
	 */
	public static LayoutGridMode parseLayoutGridMode(String mode) {
		if (mode != null && mode.equals("line")) {
			return LayoutGridMode.LINE;
		} else if (mode != null && mode.equals("both")) {
			return LayoutGridMode.BOTH;
		} else {
			return LayoutGridMode.NONE;
		}
	}

	/**
	 * Writes LINE and BOTH. NONE or null give "none", which the reader maps back to NONE.
	 */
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
	 * Thirty-two keys are matched by exact string. Several use joined forms, such as "booktitle",
	 * "howpublished" and "custom1" for BOOK_TITLE, HOW_PUBLISHED and CUSTOM_1, so "book-title"
	 * falls to NONE just as null does.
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
			return Key.NONE;
		}
	}

	/**
	 * The strings match those of parseBibliographyDataField, so "booktitle" and "custom1" carry no
	 * separator even though the constants are BOOK_TITLE and CUSTOM_1.
	 */
	public static String parseKey(Key key) {
		// NONE, null and any constant without a branch write "none", which parseKey(String) reads
		// back as NONE.
		if (key == Key.ADDRESS) {
			return "address";
		} else if (key == Key.ANNOTE) {
			return "annote";
		} else if (key == Key.AUTHOR) {
			return "author";
		} else if (key == Key.BIBLIOGRAPHY_TYPE) {
			return "bibliography-type";
		} else if (key == Key.BOOK_TITLE) {
			return "booktitle";
		} else if (key == Key.CHAPTER) {
			return "chapter";
		} else if (key == Key.CUSTOM_1) {
			return "custom1";
		} else if (key == Key.CUSTOM_2) {
			return "custom2";
		} else if (key == Key.CUSTOM_3) {
			return "custom3";
		} else if (key == Key.CUSTOM_4) {
			return "custom4";
		} else if (key == Key.CUSTOM_5) {
			return "custom5";
		} else if (key == Key.EDITION) {
			return "edition";
		} else if (key == Key.EDITOR) {
			return "editor";
		} else if (key == Key.HOW_PUBLISHED) {
			return "howpublished";
		} else if (key == Key.IDENTIFIER) {
			return "identifier";
		} else if (key == Key.INSTITUTION) {
			return "institution";
		} else if (key == Key.ISBN) {
			return "isbn";
		} else if (key == Key.ISSN) {
			return "issn";
		} else if (key == Key.JOURNAL) {
			return "journal";
		} else if (key == Key.MONTH) {
			return "month";
		} else if (key == Key.NOTE) {
			return "note";
		} else if (key == Key.NUMBER) {
			return "number";
		} else if (key == Key.ORGANIZATIONS) {
			return "organizations";
		} else if (key == Key.PAGES) {
			return "pages";
		} else if (key == Key.PUBLISHER) {
			return "publisher";
		} else if (key == Key.REPORT_TYPE) {
			return "report-type";
		} else if (key == Key.SCHOOL) {
			return "school";
		} else if (key == Key.SERIES) {
			return "series";
		} else if (key == Key.TITLE) {
			return "title";
		} else if (key == Key.URL) {
			return "url";
		} else if (key == Key.VOLUME) {
			return "volume";
		} else if (key == Key.YEAR) {
			return "year";
		} else {
			return "none";
		}
	}

	/**
	 * Six gradient keywords, from "linear" to "rectangular", are recognised; null or any other
	 * string gives NONE.
	 */
	public static GradientStyle parseGradientStyle(String style) {
		if (style != null && style.equals("linear")) {
			return GradientStyle.LINEAR;
		} else if (style != null && style.equals("axial")) {
			return GradientStyle.AXIAL;
		} else if (style != null && style.equals("radial")) {
			return GradientStyle.RADIAL;
		} else if (style != null && style.equals("ellipsoid")) {
			return GradientStyle.ELLIPSOID;
		} else if (style != null && style.equals("square")) {
			return GradientStyle.SQUARE;
		} else if (style != null && style.equals("rectangular")) {
			return GradientStyle.RECTANGULAR;
		} else {
			return GradientStyle.NONE;
		}
	}

	/**
	 * Inverse of parseGradientStyle(String); NONE and null write "none".
	 */
	public static String parseGradientStyle(GradientStyle style) {
		if (style == GradientStyle.LINEAR) {
			return "linear";
		} else if (style == GradientStyle.AXIAL) {
			return "axial";
		} else if (style == GradientStyle.RADIAL) {
			return "radial";
		} else if (style == GradientStyle.ELLIPSOID) {
			return "ellipsoid";
		} else if (style == GradientStyle.SQUARE) {
			return "square";
		} else if (style == GradientStyle.RECTANGULAR) {
			return "rectangular";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "left", "right", "inner" and "outer"; null or others give NONE.
	 */
	public static NumberPosition parseNumberPosition(String position) {
		if (position != null && position.equals("left")) {
			return NumberPosition.LEFT;
		} else if (position != null && position.equals("right")) {
			return NumberPosition.RIGHT;
		} else if (position != null && position.equals("inner")) {
			return NumberPosition.INNER;
		} else if (position != null && position.equals("outer")) {
			return NumberPosition.OUTER;
		} else {
			return NumberPosition.NONE;
		}
	}

	/**
	 * Writes the four positions; NONE or null write "none".
	 */
	public static String parseNumberPosition(NumberPosition position) {
		if (position == NumberPosition.LEFT) {
			return "left";
		} else if (position == NumberPosition.RIGHT) {
			return "right";
		} else if (position == NumberPosition.INNER) {
			return "inner";
		} else if (position == NumberPosition.OUTER) {
			return "outer";
		} else {
			return "none";
		}
	}

	/**
	 * Recognises "document", "chapter" and "page"; anything else, null included, gives NONE.
	 */
	public static NumberingScheme parseNumberingScheme(String scheme) {
		if (scheme != null && scheme.equals("document")) {
			return NumberingScheme.DOCUMENT;
		} else if (scheme != null && scheme.equals("chapter")) {
			return NumberingScheme.CHAPTER;
		} else if (scheme != null && scheme.equals("page")) {
			return NumberingScheme.PAGE;
		} else {
			return NumberingScheme.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null give "none".
	 */
	public static String parseNumberingScheme(NumberingScheme scheme) {
		if (scheme == NumberingScheme.DOCUMENT) {
			return "document";
		} else if (scheme == NumberingScheme.CHAPTER) {
			return "chapter";
		} else if (scheme == NumberingScheme.PAGE) {
			return "page";
		} else {
			return "none";
		}
	}

	/**
	 * Reads four placement keywords: "text", "page", "section" and "document". Null or unknown
	 * text gives NONE.
	 */
	public static FootnotesPosition parseFootnotesPosition(String position) {
		if (position != null && position.equals("text")) {
			return FootnotesPosition.TEXT;
		} else if (position != null && position.equals("page")) {
			return FootnotesPosition.PAGE;
		} else if (position != null && position.equals("section")) {
			return FootnotesPosition.SECTION;
		} else if (position != null && position.equals("document")) {
			return FootnotesPosition.DOCUMENT;
		} else {
			return FootnotesPosition.NONE;
		}
	}

	/**
	 * Writes the four positions back; NONE or null write "none".
	 */
	public static String parseFootnotesPosition(FootnotesPosition position) {
		if (position == FootnotesPosition.TEXT) {
			return "text";
		} else if (position == FootnotesPosition.PAGE) {
			return "page";
		} else if (position == FootnotesPosition.SECTION) {
			return "section";
		} else if (position == FootnotesPosition.DOCUMENT) {
			return "document";
		} else {
			return "none";
		}
	}

	/**
	 * Three keywords. "justify", null or any other value give NONE.
	 */
	public static Adjustment parseAdjustment(String adjustment) {
		if (adjustment != null && adjustment.equals("left")) {
			return Adjustment.LEFT;
		} else if (adjustment != null && adjustment.equals("center")) {
			return Adjustment.CENTER;
		} else if (adjustment != null && adjustment.equals("right")) {
			return Adjustment.RIGHT;
		} else {
			return Adjustment.NONE;
		}
	}

	/**
	 * Writes LEFT, CENTER and RIGHT; anything else writes "none".
	 */
	public static String parseAdjustment(Adjustment adjustment) {
		if (adjustment == Adjustment.LEFT) {
			return "left";
		} else if (adjustment == Adjustment.CENTER) {
			return "center";
		} else if (adjustment == Adjustment.RIGHT) {
			return "right";
		} else {
			return "none";
		}
	}

	/**
	 * Five anchor keywords. "char" and "as-char" are separate whole strings, and equals keeps them
	 * apart. Null or others give NONE.
	 */
	public static AnchorType parseAnchorType(String type) {
		if (type != null && type.equals("page")) {
			return AnchorType.PAGE;
		} else if (type != null && type.equals("frame")) {
			return AnchorType.FRAME;
		} else if (type != null && type.equals("paragraph")) {
			return AnchorType.PARAGRAPH;
		} else if (type != null && type.equals("char")) {
			return AnchorType.CHAR;
		} else if (type != null && type.equals("as-char")) {
			return AnchorType.AS_CHAR;
		} else {
			return AnchorType.NONE;
		}
	}

	/**
	 * Inverse of parseAnchorType(String); NONE or null write "none".
	 */
	public static String parseAnchorType(AnchorType type) {
		if (type == AnchorType.PAGE) {
			return "page";
		} else if (type == AnchorType.FRAME) {
			return "frame";
		} else if (type == AnchorType.PARAGRAPH) {
			return "paragraph";
		} else if (type == AnchorType.CHAR) {
			return "char";
		} else if (type == AnchorType.AS_CHAR) {
			return "as-char";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "iterative", "once-concurrent" and "once-successive"; null or other text gives NONE.
	 */
	public static WrapInfluence parseWrapInfluence(String influence) {
		if (influence != null && influence.equals("iterative")) {
			return WrapInfluence.ITERATIVE;
		} else if (influence != null && influence.equals("once-concurrent")) {
			return WrapInfluence.ONCE_CONCURRENT;
		} else if (influence != null && influence.equals("once-successive")) {
			return WrapInfluence.ONCE_SUCCESSIVE;
		} else {
			return WrapInfluence.NONE;
		}
	}

	/**
	 * Writes the three influence keywords; NONE or null write "none".
	 */
	public static String parseWrapInfluence(WrapInfluence influence) {
		if (influence == WrapInfluence.ITERATIVE) {
			return "iterative";
		} else if (influence == WrapInfluence.ONCE_CONCURRENT) {
			return "once-concurrent";
		} else if (influence == WrapInfluence.ONCE_SUCCESSIVE) {
			return "once-successive";
		} else {
			return "none";
		}
	}

	/**
	 * Unlike the exact-match readers, this one looks for each of three words anywhere in the
	 * value, so word order and separators do not matter. For example, "size content" and "content
	 * size" both give CONTENT_SIZE.
	 */
	public static ProtectType parseProtectType(String type) {
		// Checked first because the indexOf calls below would throw on null.
		if (type == null) {
			return ProtectType.NONE;
		}
		
		// Each index is -1 when the word is absent; only presence matters, not where the word
		// sits. For "content size", content is 0, position is -1 and size is 8.
		int content = type.indexOf("content");
		int position = type.indexOf("position");
		int size = type.indexOf("size");

		// The seven branches cover every combination with at least one word present. With content
		// 0, position -1 and size 8, the third branch returns CONTENT_SIZE. A value holding none
		// of the words, such as "none", ends in the final NONE.
		if (content > -1 && position > -1 && size > -1) {
			return ProtectType.CONTENT_POSITION_SIZE;
		} else if (content > -1 && position > -1 && size == -1) {
			return ProtectType.CONTENT_POSITION;
		} else if (content > -1 && position == -1 && size > -1) {
			return ProtectType.CONTENT_SIZE;
		} else if (content == -1 && position > -1 && size > -1) {
			return ProtectType.POSITION_SIZE;
		} else if (content > -1 && position == -1 && size == -1) {
			return ProtectType.CONTENT;
		} else if (content == -1 && position > -1 && size == -1) {
			return ProtectType.POSITION;
		} else if (content == -1 && position == -1 && size > -1) {
			return ProtectType.SIZE;
		} else {
			return ProtectType.NONE;
		}
	}

	/**
	 * Writes the present words in the fixed order content, position, size, separated by single
	 * spaces. CONTENT_SIZE therefore gives "content size", which the reader above maps back to
	 * CONTENT_SIZE. NONE, null and any other value take the final branch.
	 */
	public static String parseProtectType(ProtectType type) {
		if (type == ProtectType.CONTENT) {
			return "content";
		} else if (type == ProtectType.POSITION) {
			return "position";
		} else if (type == ProtectType.SIZE) {
			return "size";
		} else if (type == ProtectType.CONTENT_POSITION) {
			return "content position";
		} else if (type == ProtectType.CONTENT_SIZE) {
			return "content size";
		} else if (type == ProtectType.POSITION_SIZE) {
			return "position size";
		} else if (type == ProtectType.CONTENT_POSITION_SIZE) {
			return "content position size";
		} else {
			return "";
		}
	}

	/**
	 * Reads "foreground" and "background"; null or others give NONE.
	 */
	public static RunThrough parseRunThrough(String through) {
		if (through != null && through.equals("foreground")) {
			return RunThrough.FOREGROUND;
		} else if (through != null && through.equals("background")) {
			return RunThrough.BACKGROUND;
		} else {
			return RunThrough.NONE;
		}
	}

	/**
	 * Writes the two keywords; NONE or null write "none".
	 */
	public static String parseRunThrough(RunThrough through) {
		if (through == RunThrough.FOREGROUND) {
			return "foreground";
		} else if (through == RunThrough.BACKGROUND) {
			return "background";
		} else {
			return "none";
		}
	}

	/**
	 * "lines" and "line" are different whole strings that equals tells apart, so "line" never
	 * matches LINES. Null or other text gives NONE.
	 */
	public static ConnectorType parseConnectorType(String type) {
		if (type != null && type.equals("standard")) {
			return ConnectorType.STANDARD;
		} else if (type != null && type.equals("lines")) {
			return ConnectorType.LINES;
		} else if (type != null && type.equals("line")) {
			return ConnectorType.LINE;
		} else if (type != null && type.equals("curve")) {
			return ConnectorType.CURVE;
		} else {
			return ConnectorType.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null give "none".
	 */
	public static String parseConnectorType(ConnectorType type) {
		if (type == ConnectorType.STANDARD) {
			return "standard";
		} else if (type == ConnectorType.LINES) {
			return "lines";
		} else if (type == ConnectorType.LINE) {
			return "line";
		} else if (type == ConnectorType.CURVE) {
			return "curve";
		} else {
			return "none";
		}
	}

	/**
	 * Accepts the same thirty-two keywords as parseKey(String) but returns BibliographyDataField
	 * constants, whose names keep the joined forms such as BOOKTITLE and CUSTOM1. Null or unknown
	 * text gives NONE.
	 */
	public static BibliographyDataField parseBibliographyDataField(String field) {
		if (field != null && field.equals("address")) {
			return BibliographyDataField.ADDRESS;
		} else if (field != null && field.equals("annote")) {
			return BibliographyDataField.ANNOTE;
		} else if (field != null && field.equals("author")) {
			return BibliographyDataField.AUTHOR;
		} else if (field != null && field.equals("bibliography-type")) {
			return BibliographyDataField.BIBLIOGRAPHY_TYPE;
		} else if (field != null && field.equals("booktitle")) {
			return BibliographyDataField.BOOKTITLE;
		} else if (field != null && field.equals("chapter")) {
			return BibliographyDataField.CHAPTER;
		} else if (field != null && field.equals("custom1")) {
			return BibliographyDataField.CUSTOM1;
		} else if (field != null && field.equals("custom2")) {
			return BibliographyDataField.CUSTOM2;
		} else if (field != null && field.equals("custom3")) {
			return BibliographyDataField.CUSTOM3;
		} else if (field != null && field.equals("custom4")) {
			return BibliographyDataField.CUSTOM4;
		} else if (field != null && field.equals("custom5")) {
			return BibliographyDataField.CUSTOM5;
		} else if (field != null && field.equals("edition")) {
			return BibliographyDataField.EDITION;
		} else if (field != null && field.equals("editor")) {
			return BibliographyDataField.EDITOR;
		} else if (field != null && field.equals("howpublished")) {
			return BibliographyDataField.HOWPUBLISHED;
		} else if (field != null && field.equals("identifier")) {
			return BibliographyDataField.IDENTIFIER;
		} else if (field != null && field.equals("institution")) {
			return BibliographyDataField.INSTITUTION;
		} else if (field != null && field.equals("isbn")) {
			return BibliographyDataField.ISBN;
		} else if (field != null && field.equals("issn")) {
			return BibliographyDataField.ISSN;
		} else if (field != null && field.equals("journal")) {
			return BibliographyDataField.JOURNAL;
		} else if (field != null && field.equals("month")) {
			return BibliographyDataField.MONTH;
		} else if (field != null && field.equals("note")) {
			return BibliographyDataField.NOTE;
		} else if (field != null && field.equals("number")) {
			return BibliographyDataField.NUMBER;
		} else if (field != null && field.equals("organizations")) {
			return BibliographyDataField.ORGANIZATIONS;
		} else if (field != null && field.equals("pages")) {
			return BibliographyDataField.PAGES;
		} else if (field != null && field.equals("publisher")) {
			return BibliographyDataField.PUBLISHER;
		} else if (field != null && field.equals("report-type")) {
			return BibliographyDataField.REPORT_TYPE;
		} else if (field != null && field.equals("school")) {
			return BibliographyDataField.SCHOOL;
		} else if (field != null && field.equals("series")) {
			return BibliographyDataField.SERIES;
		} else if (field != null && field.equals("title")) {
			return BibliographyDataField.TITLE;
		} else if (field != null && field.equals("url")) {
			return BibliographyDataField.URL;
		} else if (field != null && field.equals("volume")) {
			return BibliographyDataField.VOLUME;
		} else if (field != null && field.equals("year")) {
			return BibliographyDataField.YEAR;
		} else {
			return BibliographyDataField.NONE;
		}
	}

	/**
	 * No branch tests YEAR. YEAR, NONE, null and any other constant all reach the final branch and
	 * write "year".
	 */
	public static String parseBibliographyDataField(BibliographyDataField field) {
		if (field == BibliographyDataField.ADDRESS) {
			return "address";
		} else if (field == BibliographyDataField.ANNOTE) {
			return "annote";
		} else if (field == BibliographyDataField.AUTHOR) {
			return "author";
		} else if (field == BibliographyDataField.BIBLIOGRAPHY_TYPE) {
			return "bibliography-type";
		} else if (field == BibliographyDataField.BOOKTITLE) {
			return "booktitle";
		} else if (field == BibliographyDataField.CHAPTER) {
			return "chapter";
		} else if (field == BibliographyDataField.CUSTOM1) {
			return "custom1";
		} else if (field == BibliographyDataField.CUSTOM2) {
			return "custom2";
		} else if (field == BibliographyDataField.CUSTOM3) {
			return "custom3";
		} else if (field == BibliographyDataField.CUSTOM4) {
			return "custom4";
		} else if (field == BibliographyDataField.CUSTOM5) {
			return "custom5";
		} else if (field == BibliographyDataField.EDITION) {
			return "edition";
		} else if (field == BibliographyDataField.EDITOR) {
			return "editor";
		} else if (field == BibliographyDataField.HOWPUBLISHED) {
			return "howpublished";
		} else if (field == BibliographyDataField.IDENTIFIER) {
			return "identifier";
		} else if (field == BibliographyDataField.INSTITUTION) {
			return "institution";
		} else if (field == BibliographyDataField.ISBN) {
			return "isbn";
		} else if (field == BibliographyDataField.ISSN) {
			return "issn";
		} else if (field == BibliographyDataField.JOURNAL) {
			return "journal";
		} else if (field == BibliographyDataField.MONTH) {
			return "month";
		} else if (field == BibliographyDataField.NOTE) {
			return "note";
		} else if (field == BibliographyDataField.NUMBER) {
			return "number";
		} else if (field == BibliographyDataField.ORGANIZATIONS) {
			return "organizations";
		} else if (field == BibliographyDataField.PAGES) {
			return "pages";
		} else if (field == BibliographyDataField.PUBLISHER) {
			return "publisher";
		} else if (field == BibliographyDataField.REPORT_TYPE) {
			return "report-type";
		} else if (field == BibliographyDataField.SCHOOL) {
			return "school";
		} else if (field == BibliographyDataField.SERIES) {
			return "series";
		} else if (field == BibliographyDataField.TITLE) {
			return "title";
		} else if (field == BibliographyDataField.URL) {
			return "url";
		} else if (field == BibliographyDataField.VOLUME) {
			return "volume";
		} else {
			return "year";
		}
	}

	/**
	 * Twenty-two entry types are matched by exact string, using joined forms such as "inbook",
	 * "mastersthesis" and "techreport". Null or anything else gives NONE.
	 */
	public static BibliographyType parseBibliographyType(String type) {
		if (type != null && type.equals("article")) {
			return BibliographyType.ARTICLE;
		} else if (type != null && type.equals("book")) {
			return BibliographyType.BOOK;
		} else if (type != null && type.equals("booklet")) {
			return BibliographyType.BOOKLET;
		} else if (type != null && type.equals("conference")) {
			return BibliographyType.CONFERENCE;
		} else if (type != null && type.equals("custom1")) {
			return BibliographyType.CUSTOM1;
		} else if (type != null && type.equals("custom2")) {
			return BibliographyType.CUSTOM2;
		} else if (type != null && type.equals("custom3")) {
			return BibliographyType.CUSTOM3;
		} else if (type != null && type.equals("custom4")) {
			return BibliographyType.CUSTOM4;
		} else if (type != null && type.equals("custom5")) {
			return BibliographyType.CUSTOM5;
		} else if (type != null && type.equals("email")) {
			return BibliographyType.EMAIL;
		} else if (type != null && type.equals("inbook")) {
			return BibliographyType.IN_BOOK;
		} else if (type != null && type.equals("incollection")) {
			return BibliographyType.IN_COLLECTION;
		} else if (type != null && type.equals("inproceedings")) {
			return BibliographyType.IN_PROCEEDINGS;
		} else if (type != null && type.equals("journal")) {
			return BibliographyType.JOURNAL;
		} else if (type != null && type.equals("manual")) {
			return BibliographyType.MANUAL;
		} else if (type != null && type.equals("mastersthesis")) {
			return BibliographyType.MASTERS_THESIS;
		} else if (type != null && type.equals("misc")) {
			return BibliographyType.MISC;
		} else if (type != null && type.equals("phdthesis")) {
			return BibliographyType.PHD_THESIS;
		} else if (type != null && type.equals("proceedings")) {
			return BibliographyType.PROCEEDINGS;
		} else if (type != null && type.equals("techreport")) {
			return BibliographyType.TECH_REPORT;
		} else if (type != null && type.equals("unpublished")) {
			return BibliographyType.UNPUBLISHED;
		} else if (type != null && type.equals("www")) {
			return BibliographyType.WWW;
		} else {
			return BibliographyType.NONE;
		}
	}

	/**
	 * WWW has no branch of its own. WWW, NONE, null and any constant without a branch all reach
	 * the last line and write "www".
	 */
	public static String parseBibliographyType(BibliographyType type) {
		if (type == BibliographyType.ARTICLE) {
			return "article";
		} else if (type == BibliographyType.BOOK) {
			return "book";
		} else if (type == BibliographyType.BOOKLET) {
			return "booklet";
		} else if (type == BibliographyType.CONFERENCE) {
			return "conference";
		} else if (type == BibliographyType.CUSTOM1) {
			return "custom1";
		} else if (type == BibliographyType.CUSTOM2) {
			return "custom2";
		} else if (type == BibliographyType.CUSTOM3) {
			return "custom3";
		} else if (type == BibliographyType.CUSTOM4) {
			return "custom4";
		} else if (type == BibliographyType.CUSTOM5) {
			return "custom5";
		} else if (type == BibliographyType.EMAIL) {
			return "email";
		} else if (type == BibliographyType.IN_BOOK) {
			return "inbook";
		} else if (type == BibliographyType.IN_COLLECTION) {
			return "incollection";
		} else if (type == BibliographyType.IN_PROCEEDINGS) {
			return "inproceedings";
		} else if (type == BibliographyType.JOURNAL) {
			return "journal";
		} else if (type == BibliographyType.MANUAL) {
			return "manual";
		} else if (type == BibliographyType.MASTERS_THESIS) {
			return "mastersthesis";
		} else if (type == BibliographyType.MISC) {
			return "misc";
		} else if (type == BibliographyType.PHD_THESIS) {
			return "phdthesis";
		} else if (type == BibliographyType.PROCEEDINGS) {
			return "proceedings";
		} else if (type == BibliographyType.TECH_REPORT) {
			return "techreport";
		} else if (type == BibliographyType.UNPUBLISHED) {
			return "unpublished";
		} else {
			return "www";
		}
	}

	/**
	 * Reads "flat", "phong", "gouraud" and "draft"; null or any other value gives NONE.
	 */
	public static ShadeMode parseShadeMode(String mode) {

		if (mode != null && mode.equals("flat")) {
			return ShadeMode.FLAT;
		} else if (mode != null && mode.equals("phong")) {
			return ShadeMode.PHONG;
		} else if (mode != null && mode.equals("gouraud")) {
			return ShadeMode.GOURAUD;
		} else if (mode != null && mode.equals("draft")) {
			return ShadeMode.DRAFT;
		} else {
			return ShadeMode.NONE;
		}
	}

	/**
	 * FLAT, PHONG and GOURAUD are tested. DRAFT, NONE, null and any other value write "draft".
	 */
	public static String parseShadeMode(ShadeMode mode) {

		if (mode == ShadeMode.FLAT) {
			return "flat";
		} else if (mode == ShadeMode.PHONG) {
			return "phong";
		} else if (mode == ShadeMode.GOURAUD) {
			return "gouraud";
		} else {
			return "draft";
		}
	}

	/**
	 * Reads "parallel" and "perspective"; null or others give NONE.
	 */
	public static Projection parseProjection(String projection) {

		if (projection != null && projection.equals("parallel")) {
			return Projection.PARALLEL;
		} else if (projection != null && projection.equals("perspective")) {
			return Projection.PERSPECTIVE;
		} else {
			return Projection.NONE;
		}
	}

	/**
	 * Only PARALLEL is tested; PERSPECTIVE, NONE and null all write "perspective".
	 */
	public static String parseProjection(Projection projection) {

		if (projection == Projection.PARALLEL) {
			return "parallel";
		} else {
			return "perspective";
		}
	}

	/**
	 * Reads "segments" and "rectangle"; null or other text gives NONE.
	 */
	public static GluePointType parseGluePointType(String type) {

		if (type != null && type.equals("segments")) {
			return GluePointType.SEGMENTS;
		} else if (type != null && type.equals("rectangle")) {
			return GluePointType.RECTANGLE;
		} else {
			return GluePointType.NONE;
		}
	}

	/**
	 * Writes the two types; NONE or null write "none".
	 */
	public static String parseGluePointType(GluePointType type) {

		if (type == GluePointType.SEGMENTS) {
			return "segments";
		} else if (type == GluePointType.RECTANGLE) {
			return "rectangle";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "normal", "path" and "shape"; null or others give NONE.
	 */
	public static TextPathMode parseTextPathMode(String mode) {

		if (mode != null && mode.equals("normal")) {
			return TextPathMode.NORMAL;
		} else if (mode != null && mode.equals("path")) {
			return TextPathMode.PATH;
		} else if (mode != null && mode.equals("shape")) {
			return TextPathMode.SHAPE;
		} else {
			return TextPathMode.NONE;
		}
	}

	/**
	 * NORMAL and PATH are tested; SHAPE, NONE and null all write "shape".
	 */
	public static String parseTextPathMode(TextPathMode mode) {

		if (mode == TextPathMode.NORMAL) {
			return "normal";
		} else if (mode == TextPathMode.PATH) {
			return "path";
		} else {
			return "shape";
		}
	}

	/**
	 * Reads "path" and "shape"; null or anything else gives NONE.
	 */
	public static TextPathScale parseTextPathScale(String scale) {

		if (scale != null && scale.equals("path")) {
			return TextPathScale.PATH;
		} else if (scale != null && scale.equals("shape")) {
			return TextPathScale.SHAPE;
		} else {
			return TextPathScale.NONE;
		}
	}

	/**
	 * Only PATH is tested; SHAPE, NONE and null write "shape".
	 */
	public static String parseTextPathScale(TextPathScale scale) {

		if (scale == TextPathScale.PATH) {
			return "path";
		} else {
			return "shape";
		}
	}

	/**
	 * Reads "full", "section", "cut" and "arc"; null or others give NONE.
	 */
	public static Kind parseKind(String kind) {

		if (kind != null && kind.equals("full")) {
			return Kind.FULL;
		} else if (kind != null && kind.equals("section")) {
			return Kind.SECTION;
		} else if (kind != null && kind.equals("cut")) {
			return Kind.CUT;
		} else if (kind != null && kind.equals("arc")) {
			return Kind.ARC;
		} else {
			return Kind.NONE;
		}
	}

	/**
	 * Inverse of parseKind(String); NONE or null write "none".
	 */
	public static String parseKind(Kind kind) {

		if (kind == Kind.FULL) {
			return "full";
		} else if (kind == Kind.SECTION) {
			return "section";
		} else if (kind == Kind.CUT) {
			return "cut";
		} else if (kind == Kind.ARC) {
			return "arc";
		} else {
			return "none";
		}
	}

	/**
	 * Nine compass-style alignments are matched whole, so "top" does not catch "top-left". Null or
	 * others give NONE.
	 */
	public static Alignment parseAlignment(String alignment) {

		if (alignment != null && alignment.equals("top-left")) {
			return Alignment.TOP_LEFT;
		} else if (alignment != null && alignment.equals("top")) {
			return Alignment.TOP;
		} else if (alignment != null && alignment.equals("top-right")) {
			return Alignment.TOP_RIGHT;
		} else if (alignment != null && alignment.equals("left")) {
			return Alignment.LEFT;
		} else if (alignment != null && alignment.equals("center")) {
			return Alignment.CENTER;
		} else if (alignment != null && alignment.equals("right")) {
			return Alignment.RIGHT;
		} else if (alignment != null && alignment.equals("bottom")) {
			return Alignment.BOTTOM;
		} else if (alignment != null && alignment.equals("bottom-left")) {
			return Alignment.BOTTOM_LEFT;
		} else if (alignment != null && alignment.equals("bottom-right")) {
			return Alignment.BOTTOM_RIGHT;
		} else {
			return Alignment.NONE;
		}
	}

	/**
	 * Writes the nine alignments as the reader expects; NONE or null write "none".
	 */
	public static String parseAlignment(Alignment alignment) {

		if (alignment == Alignment.TOP_LEFT) {
			return "top-left";
		} else if (alignment == Alignment.TOP) {
			return "top";
		} else if (alignment == Alignment.TOP_RIGHT) {
			return "top-right";
		} else if (alignment == Alignment.LEFT) {
			return "left";
		} else if (alignment == Alignment.CENTER) {
			return "center";
		} else if (alignment == Alignment.RIGHT) {
			return "right";
		} else if (alignment == Alignment.BOTTOM) {
			return "bottom";
		} else if (alignment == Alignment.BOTTOM_LEFT) {
			return "bottom-left";
		} else if (alignment == Alignment.BOTTOM_RIGHT) {
			return "bottom-right";
		} else {
			return "none";
		}
	}

	/**
	 * Seven direction keywords, "auto" among them; null or other text gives NONE.
	 */
	public static EscapeDirection parseEscapeDirection(String direction) {

		if (direction != null && direction.equals("auto")) {
			return EscapeDirection.AUTO;
		} else if (direction != null && direction.equals("left")) {
			return EscapeDirection.LEFT;
		} else if (direction != null && direction.equals("right")) {
			return EscapeDirection.RIGHT;
		} else if (direction != null && direction.equals("up")) {
			return EscapeDirection.UP;
		} else if (direction != null && direction.equals("down")) {
			return EscapeDirection.DOWN;
		} else if (direction != null && direction.equals("horizontal")) {
			return EscapeDirection.HORIZONTAL;
		} else if (direction != null && direction.equals("vertical")) {
			return EscapeDirection.VERTICAL;
		} else {
			return EscapeDirection.NONE;
		}
	}

	/**
	 * Inverse of parseEscapeDirection(String); NONE or null write "none".
	 */
	public static String parseEscapeDirection(EscapeDirection direction) {

		if (direction == EscapeDirection.AUTO) {
			return "auto";
		} else if (direction == EscapeDirection.LEFT) {
			return "left";
		} else if (direction == EscapeDirection.RIGHT) {
			return "right";
		} else if (direction == EscapeDirection.UP) {
			return "up";
		} else if (direction == EscapeDirection.DOWN) {
			return "down";
		} else if (direction == EscapeDirection.HORIZONTAL) {
			return "horizontal";
		} else if (direction == EscapeDirection.VERTICAL) {
			return "vertical";
		} else {
			return "none";
		}
	}

	/**
	 * Five join keywords, including "middle" and "inherit"; null or others give NONE.
	 */
	public static StrokeLineJoin parseStrokeLineJoin(String join) {

		if (join != null && join.equals("miter")) {
			return StrokeLineJoin.MITER;
		} else if (join != null && join.equals("round")) {
			return StrokeLineJoin.ROUND;
		} else if (join != null && join.equals("bevel")) {
			return StrokeLineJoin.BEVEL;
		} else if (join != null && join.equals("middle")) {
			return StrokeLineJoin.MIDDLE;
		} else if (join != null && join.equals("inherit")) {
			return StrokeLineJoin.INHERIT;
		} else {
			return StrokeLineJoin.NONE;
		}
	}

	/**
	 * Writes the five joins; NONE or null write "none".
	 */
	public static String parseStrokeLineJoin(StrokeLineJoin join) {

		if (join == StrokeLineJoin.MITER) {
			return "miter";
		} else if (join == StrokeLineJoin.ROUND) {
			return "round";
		} else if (join == StrokeLineJoin.BEVEL) {
			return "bevel";
		} else if (join == StrokeLineJoin.MIDDLE) {
			return "middle";
		} else if (join == StrokeLineJoin.INHERIT) {
			return "inherit";
		} else {
			return "none";
		}
	}

	/**
	 * THREE_D is read from the digit-led "3d" and FLAT from "flat". Anything else, null included,
	 * gives NONE.
	 */
	public static VisualEffect parseVisualEffect(String effect) {

		if (effect != null && effect.equals("flat")) {
			return VisualEffect.FLAT;
		} else if (effect != null && effect.equals("3d")) {
			return VisualEffect.THREE_D;
		} else {
			return VisualEffect.NONE;
		}
	}

	/**
	 * THREE_D writes "3d", so it round-trips through the reader; NONE or null write "none".
	 */
	public static String parseVisualEffect(VisualEffect effect) {

		if (effect == VisualEffect.FLAT) {
			return "flat";
		} else if (effect == VisualEffect.THREE_D) {
			return "3d";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "horizontal" and "vertical"; null or others give NONE.
	 */
	public static Orientation parseOrientation(String orientation) {

		if (orientation != null && orientation.equals("horizontal")) {
			return Orientation.HORIZONTAL;
		} else if (orientation != null && orientation.equals("vertical")) {
			return Orientation.VERTICAL;
		} else {
			return Orientation.NONE;
		}
	}

	/**
	 * Writes the two orientations; NONE or null write "none".
	 */
	public static String parseOrientation(Orientation orientation) {

		if (orientation == Orientation.HORIZONTAL) {
			return "horizontal";
		} else if (orientation == Orientation.VERTICAL) {
			return "vertical";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "value" and "formula"; null or others give NONE.
	 */
	public static DisplayType parseDisplayType(String type) {

		if (type != null && type.equals("value")) {
			return DisplayType.VALUE;
		} else if (type != null && type.equals("formula")) {
			return DisplayType.FORMULA;
		} else {
			return DisplayType.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null write "none".
	 */
	public static String parseDisplayType(DisplayType type) {

		if (type == DisplayType.VALUE) {
			return "value";
		} else if (type == DisplayType.FORMULA) {
			return "formula";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "start", "center" and "end"; null or others give NONE.
	 */
	public static ImageAlignment parseImageAlignment(String alignment) {

		if (alignment != null && alignment.equals("start")) {
			return ImageAlignment.START;
		} else if (alignment != null && alignment.equals("center")) {
			return ImageAlignment.CENTER;
		} else if (alignment != null && alignment.equals("end")) {
			return ImageAlignment.END;
		} else {
			return ImageAlignment.NONE;
		}
	}

	/**
	 * Writes the three alignments; NONE or null write "none".
	 */
	public static String parseImageAlignment(ImageAlignment alignment) {

		if (alignment == ImageAlignment.START) {
			return "start";
		} else if (alignment == ImageAlignment.CENTER) {
			return "center";
		} else if (alignment == ImageAlignment.END) {
			return "end";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "start", "end", "top" and "bottom"; null or other text gives NONE.
	 */
	public static ImagePosition parseImagePosition(String position) {

		if (position != null && position.equals("start")) {
			return ImagePosition.START;
		} else if (position != null && position.equals("end")) {
			return ImagePosition.END;
		} else if (position != null && position.equals("top")) {
			return ImagePosition.TOP;
		} else if (position != null && position.equals("bottom")) {
			return ImagePosition.BOTTOM;
		} else {
			return ImagePosition.NONE;
		}
	}

	/**
	 * Writes the four positions; NONE or null write "none".
	 */
	public static String parseImagePosition(ImagePosition position) {

		if (position == ImagePosition.START) {
			return "start";
		} else if (position == ImagePosition.END) {
			return "end";
		} else if (position == ImagePosition.TOP) {
			return "top";
		} else if (position == ImagePosition.BOTTOM) {
			return "bottom";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "table", "query" and "command"; null or others give NONE. parseCommandType(String)
	 * accepts the same three strings for its own enum.
	 */
	public static TableType parseTableType(String type) {

		if (type != null && type.equals("table")) {
			return TableType.TABLE;
		} else if (type != null && type.equals("query")) {
			return TableType.QUERY;
		} else if (type != null && type.equals("command")) {
			return TableType.COMMAND;
		} else {
			return TableType.NONE;
		}
	}

	/**
	 * Inverse of parseTableType(String); NONE or null write "none".
	 */
	public static String parseTableType(TableType type) {

		if (type == TableType.TABLE) {
			return "table";
		} else if (type == TableType.QUERY) {
			return "query";
		} else if (type == TableType.COMMAND) {
			return "command";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "below" and "above"; null or others give NONE.
	 */
	public static Placing parsePlacing(String placing) {

		if (placing != null && placing.equals("below")) {
			return Placing.BELOW;
		} else if (placing != null && placing.equals("above")) {
			return Placing.ABOVE;
		} else {
			return Placing.NONE;
		}
	}

	/**
	 * Writes BELOW and ABOVE; NONE or null write "none".
	 */
	public static String parsePlacing(Placing placing) {

		if (placing == Placing.BELOW) {
			return "below";
		} else if (placing == Placing.ABOVE) {
			return "above";
		} else {
			return "none";
		}
	}

	/**
	 * Five placeholder keywords. "text" and "text-box" are whole strings that equals keeps apart.
	 * Null or others give NONE.
	 */
	public static PlaceholderType parsePlaceholderType(String type) {

		if (type != null && type.equals("text")) {
			return PlaceholderType.TEXT;
		} else if (type != null && type.equals("table")) {
			return PlaceholderType.TABLE;
		} else if (type != null && type.equals("text-box")) {
			return PlaceholderType.TEXT_BOX;
		} else if (type != null && type.equals("image")) {
			return PlaceholderType.IMAGE;
		} else if (type != null && type.equals("object")) {
			return PlaceholderType.OBJECT;
		} else {
			return PlaceholderType.NONE;
		}
	}

	/**
	 * Inverse of parsePlaceholderType(String); NONE or null write "none".
	 */
	public static String parsePlaceholderType(PlaceholderType type) {

		if (type == PlaceholderType.TEXT) {
			return "text";
		} else if (type == PlaceholderType.TABLE) {
			return "table";
		} else if (type == PlaceholderType.TEXT_BOX) {
			return "text-box";
		} else if (type == PlaceholderType.IMAGE) {
			return "image";
		} else if (type == PlaceholderType.OBJECT) {
			return "object";
		} else {
			return "none";
		}
	}

	/**
	 * Eight value types, with the string type matched as "String" with a capital S. Because equals
	 * is case-sensitive, "string" falls to NONE, as does null.
	 */
	public static FormPropertyValueType parseFormPropertyValueType(String type) {

		if (type != null && type.equals("float")) {
			return FormPropertyValueType.FLOAT;
		} else if (type != null && type.equals("percentage")) {
			return FormPropertyValueType.PERCENTAGE;
		} else if (type != null && type.equals("currency")) {
			return FormPropertyValueType.CURRENCY;
		} else if (type != null && type.equals("date")) {
			return FormPropertyValueType.DATE;
		} else if (type != null && type.equals("time")) {
			return FormPropertyValueType.TIME;
		} else if (type != null && type.equals("boolean")) {
			return FormPropertyValueType.BOOLEAN;
		} else if (type != null && type.equals("String")) {
			return FormPropertyValueType.STRING;
		} else if (type != null && type.equals("void")) {
			return FormPropertyValueType.VOID;
		} else {
			return FormPropertyValueType.NONE;
		}
	}

	/**
	 * STRING writes "String", the spelling the reader accepts, so it round-trips; NONE or null
	 * write "none".
	 */
	public static String parseFormPropertyValueType(FormPropertyValueType type) {

		if (type == FormPropertyValueType.FLOAT) {
			return "float";
		} else if (type == FormPropertyValueType.PERCENTAGE) {
			return "percentage";
		} else if (type == FormPropertyValueType.CURRENCY) {
			return "currency";
		} else if (type == FormPropertyValueType.DATE) {
			return "date";
		} else if (type == FormPropertyValueType.TIME) {
			return "time";
		} else if (type == FormPropertyValueType.BOOLEAN) {
			return "boolean";
		} else if (type == FormPropertyValueType.STRING) {
			return "String";
		} else if (type == FormPropertyValueType.VOID) {
			return "void";
		} else {
			return "none";
		}
	}

	/**
	 * Six types are tested. Everything else, including "string", "String", null and unknown text,
	 * returns STRING, so STRING acts as the fallback.
	 */
	public static VariableValueType parseVariableValueType(String type) {

		if (type != null && type.equals("float")) {
			return VariableValueType.FLOAT;
		} else if (type != null && type.equals("percentage")) {
			return VariableValueType.PERCENTAGE;
		} else if (type != null && type.equals("currency")) {
			return VariableValueType.CURRENCY;
		} else if (type != null && type.equals("date")) {
			return VariableValueType.DATE;
		} else if (type != null && type.equals("time")) {
			return VariableValueType.TIME;
		} else if (type != null && type.equals("boolean")) {
			return VariableValueType.BOOLEAN;
		} else {
			return VariableValueType.STRING;
		}
	}

	/**
	 * Six constants are tested. STRING, null and any other value write "String", which the reader
	 * returns as STRING through its fallback.
	 */
	public static String parseVariableValueType(VariableValueType type) {

		if (type == VariableValueType.FLOAT) {
			return "float";
		} else if (type == VariableValueType.PERCENTAGE) {
			return "percentage";
		} else if (type == VariableValueType.CURRENCY) {
			return "currency";
		} else if (type == VariableValueType.DATE) {
			return "date";
		} else if (type == VariableValueType.TIME) {
			return "time";
		} else if (type == VariableValueType.BOOLEAN) {
			return "boolean";
		} else {
			return "String";
		}
	}

	/**
	 * Six display keywords, including "name-and-extension" and "area"; null or others give NONE.
	 * The first four are the same as those parseFileNameDisplayType(String) accepts.
	 */
	public static TemplateNameDisplayType parseTemplateNameDisplayType(String type) {

		if (type != null && type.equals("full")) {
			return TemplateNameDisplayType.FULL;
		} else if (type != null && type.equals("path")) {
			return TemplateNameDisplayType.PATH;
		} else if (type != null && type.equals("name")) {
			return TemplateNameDisplayType.NAME;
		} else if (type != null && type.equals("name-and-extension")) {
			return TemplateNameDisplayType.NAME_AND_EXTENSION;
		} else if (type != null && type.equals("area")) {
			return TemplateNameDisplayType.AREA;
		} else if (type != null && type.equals("title")) {
			return TemplateNameDisplayType.TITLE;
		} else {
			return TemplateNameDisplayType.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null write "none".
	 */
	public static String parseTemplateNameDisplayType(TemplateNameDisplayType type) {

		if (type == TemplateNameDisplayType.FULL) {
			return "full";
		} else if (type == TemplateNameDisplayType.PATH) {
			return "path";
		} else if (type == TemplateNameDisplayType.NAME) {
			return "name";
		} else if (type == TemplateNameDisplayType.NAME_AND_EXTENSION) {
			return "name-and-extension";
		} else if (type == TemplateNameDisplayType.AREA) {
			return "area";
		} else if (type == TemplateNameDisplayType.TITLE) {
			return "title";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "full", "path", "name" and "name-and-extension". Null or anything else, "area"
	 * included, gives NONE.
	 */
	public static FileNameDisplayType parseFileNameDisplayType(String type) {

		if (type != null && type.equals("full")) {
			return FileNameDisplayType.FULL;
		} else if (type != null && type.equals("path")) {
			return FileNameDisplayType.PATH;
		} else if (type != null && type.equals("name")) {
			return FileNameDisplayType.NAME;
		} else if (type != null && type.equals("name-and-extension")) {
			return FileNameDisplayType.NAME_AND_EXTENSION;
		} else {
			return FileNameDisplayType.NONE;
		}
	}

	/**
	 * Writes the four display types; NONE or null write "none".
	 */
	public static String parseFileNameDisplayType(FileNameDisplayType type) {

		if (type == FileNameDisplayType.FULL) {
			return "full";
		} else if (type == FileNameDisplayType.PATH) {
			return "path";
		} else if (type == FileNameDisplayType.NAME) {
			return "name";
		} else if (type == FileNameDisplayType.NAME_AND_EXTENSION) {
			return "name-and-extension";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "column" and "row"; null or others give NONE.
	 */
	public static LabelRangeOrientation parseLabelRangeOrientation(String orientation) {

		if (orientation != null && orientation.equals("column")) {
			return LabelRangeOrientation.COLUMN;
		} else if (orientation != null && orientation.equals("row")) {
			return LabelRangeOrientation.ROW;
		} else {
			return LabelRangeOrientation.NONE;
		}
	}

	/**
	 * Writes COLUMN and ROW; NONE or null write "none".
	 */
	public static String parseLabelRangeOrientation(LabelRangeOrientation orientation) {

		if (orientation == LabelRangeOrientation.COLUMN) {
			return "column";
		} else if (orientation == LabelRangeOrientation.ROW) {
			return "row";
		} else {
			return "none";
		}
	}

	/**
	 * Six list sources. "sql" and "sql-pass-through" are whole strings told apart by equals, as
	 * are "table" and "table-fields". Null or others give NONE.
	 */
	public static ListSourceType parseListSourceType(String type) {

		if (type != null && type.equals("table")) {
			return ListSourceType.TABLE;
		} else if (type != null && type.equals("query")) {
			return ListSourceType.QUERY;
		} else if (type != null && type.equals("sql")) {
			return ListSourceType.SQL;
		} else if (type != null && type.equals("sql-pass-through")) {
			return ListSourceType.SQL_PASS_THROUGH;
		} else if (type != null && type.equals("value-list")) {
			return ListSourceType.VALUE_LIST;
		} else if (type != null && type.equals("table-fields")) {
			return ListSourceType.TABLE_FIELDS;
		} else {
			return ListSourceType.NONE;
		}
	}

	/**
	 * Inverse of parseListSourceType(String); NONE or null write "none".
	 */
	public static String parseListSourceType(ListSourceType type) {

		if (type == ListSourceType.TABLE) {
			return "table";
		} else if (type == ListSourceType.QUERY) {
			return "query";
		} else if (type == ListSourceType.SQL) {
			return "sql";
		} else if (type == ListSourceType.SQL_PASS_THROUGH) {
			return "sql-pass-through";
		} else if (type == ListSourceType.VALUE_LIST) {
			return "value-list";
		} else if (type == ListSourceType.TABLE_FIELDS) {
			return "table-fields";
		} else {
			return "none";
		}
	}

	/**
	 * Takes the same three keywords as parseTableType(String) but returns CommandType constants;
	 * null or others give NONE.
	 */
	public static CommandType parseCommandType(String type) {

		if (type != null && type.equals("table")) {
			return CommandType.TABLE;
		} else if (type != null && type.equals("query")) {
			return CommandType.QUERY;
		} else if (type != null && type.equals("command")) {
			return CommandType.COMMAND;
		} else {
			return CommandType.NONE;
		}
	}

	/**
	 * Writes the three command types; NONE or null write "none".
	 */
	public static String parseCommandType(CommandType type) {

		if (type == CommandType.TABLE) {
			return "table";
		} else if (type == CommandType.QUERY) {
			return "query";
		} else if (type == CommandType.COMMAND) {
			return "command";
		} else {
			return "none";
		}
	}

	/**
	 * Reads "submit", "reset", "push" and "url"; null or others give NONE.
	 */
	public static ButtonType parseButtonType(String type) {

		if (type != null && type.equals("submit")) {
			return ButtonType.SUBMIT;
		} else if (type != null && type.equals("reset")) {
			return ButtonType.RESET;
		} else if (type != null && type.equals("push")) {
			return ButtonType.PUSH;
		} else if (type != null && type.equals("url")) {
			return ButtonType.URL;
		} else {
			return ButtonType.NONE;
		}
	}

	/**
	 * Null and any constant without a branch here are written as "none", so a newly added
	 * ButtonType constant is silently written as "none" until it gets its own branch.
	 */
	public static String parseButtonType(ButtonType type) {
		if (type == ButtonType.SUBMIT) {
			return "submit";
		}
		else if (type == ButtonType.RESET) {
			return "reset";
		}
		else if (type == ButtonType.PUSH) {
			return "push";
		}
		else if (type == ButtonType.URL) {
			return "url";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "unchecked", "checked" and "unknown" as whole strings, so "checked" is not caught by
	 * the "unchecked" test. Null or others give NONE.
	 */
	public static CheckBoxState parseCheckBoxState(String state) {
		if (state != null && state.equals("unchecked")) {
			return CheckBoxState.UNCHECKED;
		}
		else if (state != null && state.equals("checked")) {
			return CheckBoxState.CHECKED;
		}
		else if (state != null && state.equals("unknown")) {
			return CheckBoxState.UNKNOWN;
		}
		else {
			return CheckBoxState.NONE;
		}
	}

	/**
	 * Writes the three states; NONE or null write "none".
	 */
	public static String parseCheckBoxState(CheckBoxState state) {
		if (state == CheckBoxState.UNCHECKED) {
			return "unchecked";
		}
		else if (state == CheckBoxState.CHECKED) {
			return "checked";
		}
		else if (state == CheckBoxState.UNKNOWN) {
			return "unknown";
		}
		else {
			return "none";
		}
	}

	/**
	 * Only "left" and "right" are recognised; "center", null or others give NONE.
	 */
	public static TabStopIndexEntryType parseTabStopIndexEntryType(String type) {
		if (type != null && type.equals("left")) {
			return TabStopIndexEntryType.LEFT;
		}
		else if (type != null && type.equals("right")) {
			return TabStopIndexEntryType.RIGHT;
		}
		else {
			return TabStopIndexEntryType.NONE;
		}
	}

	/**
	 * Writes LEFT and RIGHT; anything else writes "none".
	 */
	public static String parseTabStopIndexEntryType(TabStopIndexEntryType type) {
		if (type == TabStopIndexEntryType.LEFT) {
			return "left";
		}
		else if (type == TabStopIndexEntryType.RIGHT) {
			return "right";
		}
		else {
			return "none";
		}
	}

	/**
	 * Five chapter display keywords, from "name" to "plain-number-and-name", matched whole; null
	 * or others give NONE.
	 */
	public static ChapterDisplayType parseChapterDisplayType(String type) {
		if (type != null && type.equals("name")) {
			return ChapterDisplayType.NAME;
		}
		else if (type != null && type.equals("number")) {
			return ChapterDisplayType.NUMBER;
		}
		else if (type != null && type.equals("number-and-name")) {
			return ChapterDisplayType.NUMBER_AND_NAME;
		}
		else if (type != null && type.equals("plain-number-and-name")) {
			return ChapterDisplayType.PLAIN_NUMBER_AND_NAME;
		}
		else if (type != null && type.equals("plain-number")) {
			return ChapterDisplayType.PLAIN_NUMBER;
		}
		else {
			return ChapterDisplayType.NONE;
		}
	}

	/**
	 * Inverse of parseChapterDisplayType(String); NONE or null write "none".
	 */
	public static String parseChapterDisplayType(ChapterDisplayType type) {
		if (type == ChapterDisplayType.NAME) {
			return "name";
		}
		else if (type == ChapterDisplayType.NUMBER) {
			return "number";
		}
		else if (type == ChapterDisplayType.NUMBER_AND_NAME) {
			return "number-and-name";
		}
		else if (type == ChapterDisplayType.PLAIN_NUMBER_AND_NAME) {
			return "plain-number-and-name";
		}
		else if (type == ChapterDisplayType.PLAIN_NUMBER) {
			return "plain-number";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "visible" and "hidden"; null or others give NONE.
	 */
	public static ShadowVisibility parseShadowVisibility(String visibility) {
		if (visibility != null && visibility.equals("visible")) {
			return ShadowVisibility.VISIBLE;
		}
		else if (visibility != null && visibility.equals("hidden")) {
			return ShadowVisibility.HIDDEN;
		}
		else {
			return ShadowVisibility.NONE;
		}
	}

	/**
	 * Writes the two visibilities; NONE or null write "none".
	 */
	public static String parseShadowVisibility(ShadowVisibility visibility) {
		if (visibility == ShadowVisibility.VISIBLE) {
			return "visible";
		}
		else if (visibility == ShadowVisibility.HIDDEN) {
			return "hidden";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "document" and "chapter"; null or others give NONE.
	 */
	public static IndexScope parseIndexScope(String scope) {
		if (scope != null && scope.equals("document")) {
			return IndexScope.DOCUMENT;
		}
		else if (scope != null && scope.equals("chapter")) {
			return IndexScope.CHAPTER;
		}
		else {
			return IndexScope.NONE;
		}
	}

	/**
	 * Writes DOCUMENT and CHAPTER; NONE or null write "none".
	 */
	public static String parseIndexScope(IndexScope scope) {
		if (scope == IndexScope.DOCUMENT) {
			return "document";
		}
		else if (scope == IndexScope.CHAPTER) {
			return "chapter";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "records", "current" and "page"; null or others give NONE.
	 */
	public static TabCycle parseTabCycle(String cycle) {
		if (cycle != null && cycle.equals("records")) {
			return TabCycle.RECORDS;
		}
		else if (cycle != null && cycle.equals("current")) {
			return TabCycle.CURRENT;
		}
		else if (cycle != null && cycle.equals("page")) {
			return TabCycle.PAGE;
		}
		else {
			return TabCycle.NONE;
		}
	}

	/**
	 * Writes the three cycles; NONE or null write "none".
	 */
	public static String parseTabCycle(TabCycle cycle) {
		if (cycle == TabCycle.RECORDS) {
			return "records";
		}
		else if (cycle == TabCycle.CURRENT) {
			return "current";
		}
		else if (cycle == TabCycle.PAGE) {
			return "page";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "current" and "parent"; null or others give NONE.
	 */
	public static NavigationMode parseNavigationMode(String mode) {
		if (mode != null && mode.equals("current")) {
			return NavigationMode.CURRENT;
		}
		else if (mode != null && mode.equals("parent")) {
			return NavigationMode.PARENT;
		}
		else {
			return NavigationMode.NONE;
		}
	}

	/**
	 * Writes CURRENT and PARENT; NONE or null write "none".
	 */
	public static String parseNavigationMode(NavigationMode mode) {
		if (mode == NavigationMode.CURRENT) {
			return "current";
		}
		else if (mode == NavigationMode.PARENT) {
			return "parent";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "fixed" and "free"; null or others give NONE.
	 */
	public static CaptionAngleType parseCaptionAngleType(String type) {
		if (type != null && type.equals("fixed")) {
			return CaptionAngleType.FIXED;
		}
		else if (type != null && type.equals("free")) {
			return CaptionAngleType.FREE;
		}
		else {
			return CaptionAngleType.NONE;
		}
	}

	/**
	 * Writes FIXED and FREE; NONE or null write "none".
	 */
	public static String parseCaptionAngleType(CaptionAngleType type) {
		if (type == CaptionAngleType.FIXED) {
			return "fixed";
		}
		else if (type == CaptionAngleType.FREE) {
			return "free";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "text", "category-and-value" and "caption"; null or others give NONE. The constant
	 * here is CATEGORY_AND_VALUE, unlike the CATEGORY_VALUE that
	 * parseSequenceReferenceFormat(String) returns for the same string.
	 */
	public static CaptionSequenceFormat parseCaptionSequenceFormat(String format) {
		if (format != null && format.equals("text")) {
			return CaptionSequenceFormat.TEXT;
		}
		else if (format != null && format.equals("category-and-value")) {
			return CaptionSequenceFormat.CATEGORY_AND_VALUE;
		}
		else if (format != null && format.equals("caption")) {
			return CaptionSequenceFormat.CAPTION;
		}
		else {
			return CaptionSequenceFormat.NONE;
		}
	}

	/**
	 * Writes the three formats; NONE or null write "none".
	 */
	public static String parseCaptionSequenceFormat(CaptionSequenceFormat format) {
		if (format == CaptionSequenceFormat.TEXT) {
			return "text";
		}
		else if (format == CaptionSequenceFormat.CATEGORY_AND_VALUE) {
			return "category-and-value";
		}
		else if (format == CaptionSequenceFormat.CAPTION) {
			return "caption";
		}
		else {
			return "none";
		}
	}

	/**
	 * Three keywords, a subset of those parseChapterDisplayType(String) accepts; "plain-number",
	 * null or others give NONE.
	 */
	public static ChapterDisplayFormat parseChapterDisplayFormat(String format) {
		if (format != null && format.equals("name")) {
			return ChapterDisplayFormat.NAME;
		}
		else if (format != null && format.equals("number")) {
			return ChapterDisplayFormat.NUMBER;
		}
		else if (format != null && format.equals("number-and-name")) {
			return ChapterDisplayFormat.NUMBER_AND_NAME;
		}
		else {
			return ChapterDisplayFormat.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null write "none".
	 */
	public static String parseChapterDisplayFormat(ChapterDisplayFormat format) {
		if (format == ChapterDisplayFormat.NAME) {
			return "name";
		}
		else if (format == ChapterDisplayFormat.NUMBER) {
			return "number";
		}
		else if (format == ChapterDisplayFormat.NUMBER_AND_NAME) {
			return "number-and-name";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "horizontal", "vertical" and "auto"; null or others give NONE.
	 */
	public static CaptionEscapeDirection parseCaptionEscapeDirection(String direction) {
		if (direction != null && direction.equals("horizontal")) {
			return CaptionEscapeDirection.HORIZONTAL;
		}
		else if (direction != null && direction.equals("vertical")) {
			return CaptionEscapeDirection.VERTICAL;
		}
		else if (direction != null && direction.equals("auto")) {
			return CaptionEscapeDirection.AUTO;
		}
		else {
			return CaptionEscapeDirection.NONE;
		}
	}

	/**
	 * Writes the three directions; NONE or null write "none".
	 */
	public static String parseCaptionEscapeDirection(CaptionEscapeDirection direction) {
		if (direction == CaptionEscapeDirection.HORIZONTAL) {
			return "horizontal";
		}
		else if (direction == CaptionEscapeDirection.VERTICAL) {
			return "vertical";
		}
		else if (direction == CaptionEscapeDirection.AUTO) {
			return "auto";
		}
		else {
			return "none";
		}
	}

	/**
	 * Three line keywords. "angled-line" and "angled-connector-line" are whole strings that equals
	 * keeps apart. Null or others give NONE.
	 */
	public static CaptionType parseCaptionType(String type) {
		if (type != null && type.equals("straight-line")) {
			return CaptionType.STRAIGHT_LINE;
		}
		else if (type != null && type.equals("angled-line")) {
			return CaptionType.ANGLED_LINE;
		}
		else if (type != null && type.equals("angled-connector-line")) {
			return CaptionType.ANGLED_CONNECTOR_LINE;
		}
		else {
			return CaptionType.NONE;
		}
	}

	/**
	 * Inverse of parseCaptionType(String); NONE or null write "none".
	 */
	public static String parseCaptionType(CaptionType type) {
		if (type == CaptionType.STRAIGHT_LINE) {
			return "straight-line";
		}
		else if (type == CaptionType.ANGLED_LINE) {
			return "angled-line";
		}
		else if (type == CaptionType.ANGLED_CONNECTOR_LINE) {
			return "angled-connector-line";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "no-wrap" and "wrap"; null or others give NONE.
	 */
	public static WordWrapType parseWordWrapType(String type) {
		if (type != null && type.equals("no-wrap")) {
			return WordWrapType.NO_WRAP;
		}
		else if (type != null && type.equals("wrap")) {
			return WordWrapType.WRAP;
		}
		else {
			return WordWrapType.NONE;
		}
	}

	/**
	 * Writes NO_WRAP and WRAP; NONE or null write "none".
	 */
	public static String parseWordWrapType(WordWrapType type) {
		if (type == WordWrapType.NO_WRAP) {
			return "no-wrap";
		}
		else if (type == WordWrapType.WRAP) {
			return "wrap";
		}
		else {
			return "none";
		}
	}

	/**
	 * Unit abbreviations map to named constants, for example "mm" to MILLIMETER and "pc" to
	 * PERCENTAGE. Inches are accepted only as "inch", so "in" gives NONE, as does null.
	 */
	public static MeasureUnit parseMeasureUnit(String unit) {
		if (unit != null && unit.equals("automatic")) {
			return MeasureUnit.AUTOMATIC;
		}
		else if (unit != null && unit.equals("mm")) {
			return MeasureUnit.MILLIMETER;
		}
		else if (unit != null && unit.equals("cm")) {
			return MeasureUnit.CENTIMETER;
		}
		else if (unit != null && unit.equals("m")) {
			return MeasureUnit.METER;
		}
		else if (unit != null && unit.equals("km")) {
			return MeasureUnit.KILOMETER;
		}
		else if (unit != null && unit.equals("pt")) {
			return MeasureUnit.POINT;
		}
		else if (unit != null && unit.equals("pc")) {
			return MeasureUnit.PERCENTAGE;
		}
		else if (unit != null && unit.equals("inch")) {
			return MeasureUnit.INCH;
		}
		else if (unit != null && unit.equals("ft")) {
			return MeasureUnit.FOOT;
		}
		else if (unit != null && unit.equals("mi")) {
			return MeasureUnit.MILE;
		}
		else {
			return MeasureUnit.NONE;
		}
	}

	/**
	 * Writes each unit as the abbreviation the reader takes, so PERCENTAGE writes "pc" and INCH
	 * writes "inch"; NONE or null write "none".
	 */
	public static String parseMeasureUnit(MeasureUnit unit) {
		if (unit == MeasureUnit.AUTOMATIC) {
			return "automatic";
		}
		else if (unit == MeasureUnit.MILLIMETER) {
			return "mm";
		}
		else if (unit == MeasureUnit.CENTIMETER) {
			return "cm";
		}
		else if (unit == MeasureUnit.METER) {
			return "m";
		}
		else if (unit == MeasureUnit.KILOMETER) {
			return "km";
		}
		else if (unit == MeasureUnit.POINT) {
			return "pt";
		}
		else if (unit == MeasureUnit.PERCENTAGE) {
			return "pc";
		}
		else if (unit == MeasureUnit.INCH) {
			return "inch";
		}
		else if (unit == MeasureUnit.FOOT) {
			return "ft";
		}
		else if (unit == MeasureUnit.MILE) {
			return "mi";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "automatic", "above", "below" and "center"; null or others give NONE.
	 */
	public static MeasureVerticalAlignment parseMeasureVerticalAlignment(String alignment) {
		if (alignment != null && alignment.equals("automatic")) {
			return MeasureVerticalAlignment.AUTOMATIC;
		}
		else if (alignment != null && alignment.equals("above")) {
			return MeasureVerticalAlignment.ABOVE;
		}
		else if (alignment != null && alignment.equals("below")) {
			return MeasureVerticalAlignment.BELOW;
		}
		else if (alignment != null && alignment.equals("center")) {
			return MeasureVerticalAlignment.CENTER;
		}
		else {
			return MeasureVerticalAlignment.NONE;
		}
	}

	/**
	 * Writes the four alignments; NONE or null write "none".
	 */
	public static String parseMeasureVerticalAlignment(MeasureVerticalAlignment alignment) {
		if (alignment == MeasureVerticalAlignment.AUTOMATIC) {
			return "automatic";
		}
		else if (alignment == MeasureVerticalAlignment.ABOVE) {
			return "above";
		}
		else if (alignment == MeasureVerticalAlignment.BELOW) {
			return "below";
		}
		else if (alignment == MeasureVerticalAlignment.CENTER) {
			return "center";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "automatic", "left-outside", "inside" and "right-outside"; null or others give NONE.
	 */
	public static MeasureHorizontalAlignment parseMeasureHorizontalAlignment(String alignment) {
		if (alignment != null && alignment.equals("automatic")) {
			return MeasureHorizontalAlignment.AUTOMATIC;
		}
		else if (alignment != null && alignment.equals("left-outside")) {
			return MeasureHorizontalAlignment.LEFT_OUTSIDE;
		}
		else if (alignment != null && alignment.equals("inside")) {
			return MeasureHorizontalAlignment.INSIDE;
		}
		else if (alignment != null && alignment.equals("right-outside")) {
			return MeasureHorizontalAlignment.RIGHT_OUTSIDE;
		}
		else {
			return MeasureHorizontalAlignment.NONE;
		}
	}

	/**
	 * Inverse of the reader; NONE or null write "none".
	 */
	public static String parseMeasureHorizontalAlignment(MeasureHorizontalAlignment alignment) {
		if (alignment == MeasureHorizontalAlignment.AUTOMATIC) {
			return "automatic";
		}
		else if (alignment == MeasureHorizontalAlignment.LEFT_OUTSIDE) {
			return "left-outside";
		}
		else if (alignment == MeasureHorizontalAlignment.INSIDE) {
			return "inside";
		}
		else if (alignment == MeasureHorizontalAlignment.RIGHT_OUTSIDE) {
			return "right-outside";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "greyscale", "mono", "watermark" and "standard". Only the spelling "greyscale" is
	 * accepted, so "grayscale" gives NONE, as does null.
	 */
	public static ColorMode parseColorMode(String mode) {
		if (mode != null && mode.equals("greyscale")) {
			return ColorMode.GREYSCALE;
		}
		else if (mode != null && mode.equals("mono")) {
			return ColorMode.MONO;
		}
		else if (mode != null && mode.equals("watermark")) {
			return ColorMode.WATERMARK;
		}
		else if (mode != null && mode.equals("standard")) {
			return ColorMode.STANDARD;
		}
		else {
			return ColorMode.NONE;
		}
	}

	/**
	 * Writes the four modes; NONE or null write "none".
	 */
	public static String parseColorMode(ColorMode mode) {
		if (mode == ColorMode.GREYSCALE) {
			return "greyscale";
		}
		else if (mode == ColorMode.MONO) {
			return "mono";
		}
		else if (mode == ColorMode.WATERMARK) {
			return "watermark";
		}
		else if (mode == ColorMode.STANDARD) {
			return "standard";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "top", "middle", "bottom" and "justify"; null or others give NONE.
	 */
	public static TextAreaVerticalAlignment parseTextAreaVerticalAlignment(String alignment) {
		if (alignment != null && alignment.equals("top")) {
			return TextAreaVerticalAlignment.TOP;
		}
		else if (alignment != null && alignment.equals("middle")) {
			return TextAreaVerticalAlignment.MIDDLE;
		}
		else if (alignment != null && alignment.equals("bottom")) {
			return TextAreaVerticalAlignment.BOTTOM;
		}
		else if (alignment != null && alignment.equals("justify")) {
			return TextAreaVerticalAlignment.JUSTIFY;
		}
		else {
			return TextAreaVerticalAlignment.NONE;
		}
	}

	/**
	 * Writes the four alignments; NONE or null write "none".
	 */
	public static String parseTextAreaVerticalAlignment(TextAreaVerticalAlignment alignment) {
		if (alignment == TextAreaVerticalAlignment.TOP) {
			return "top";
		}
		else if (alignment == TextAreaVerticalAlignment.MIDDLE) {
			return "middle";
		}
		else if (alignment == TextAreaVerticalAlignment.BOTTOM) {
			return "bottom";
		}
		else if (alignment == TextAreaVerticalAlignment.JUSTIFY) {
			return "justify";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "left", "center", "right" and "justify"; null or others give NONE.
	 */
	public static TextAreaHorizontalAlignment parseTextAreaHorizontalAlignment(String alignment) {
		if (alignment != null && alignment.equals("left")) {
			return TextAreaHorizontalAlignment.LEFT;
		}
		else if (alignment != null && alignment.equals("center")) {
			return TextAreaHorizontalAlignment.CENTER;
		}
		else if (alignment != null && alignment.equals("right")) {
			return TextAreaHorizontalAlignment.RIGHT;
		}
		else if (alignment != null && alignment.equals("justify")) {
			return TextAreaHorizontalAlignment.JUSTIFY;
		}
		else {
			return TextAreaHorizontalAlignment.NONE;
		}
	}

	/**
	 * Inverse of parseTextAreaHorizontalAlignment(String); NONE or null write "none".
	 */
	public static String parseTextAreaHorizontalAlignment(TextAreaHorizontalAlignment alignment) {
		if (alignment == TextAreaHorizontalAlignment.LEFT) {
			return "left";
		}
		else if (alignment == TextAreaHorizontalAlignment.CENTER) {
			return "center";
		}
		else if (alignment == TextAreaHorizontalAlignment.RIGHT) {
			return "right";
		}
		else if (alignment == TextAreaHorizontalAlignment.JUSTIFY) {
			return "justify";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "left", "right", "up" and "down"; null or others give NONE.
	 */
	public static AnimationDirection parseAnimationDirection(String direction) {
		if (direction != null && direction.equals("left")) {
			return AnimationDirection.LEFT;
		}
		else if (direction != null && direction.equals("right")) {
			return AnimationDirection.RIGHT;
		}
		else if (direction != null && direction.equals("up")) {
			return AnimationDirection.UP;
		}
		else if (direction != null && direction.equals("down")) {
			return AnimationDirection.DOWN;
		}
		else {
			return AnimationDirection.NONE;
		}
	}

	/**
	 * Writes the four directions; NONE or null write "none".
	 */
	public static String parseAnimationDirection(AnimationDirection direction) {
		if (direction == AnimationDirection.LEFT) {
			return "left";
		}
		else if (direction == AnimationDirection.RIGHT) {
			return "right";
		}
		else if (direction == AnimationDirection.UP) {
			return "up";
		}
		else if (direction == AnimationDirection.DOWN) {
			return "down";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "scroll", "alternate" and "slide"; null or others give NONE.
	 */
	public static AnimationType parseAnimationType(String type) {
		if (type != null && type.equals("scroll")) {
			return AnimationType.SCROLL;
		}
		else if (type != null && type.equals("alternate")) {
			return AnimationType.ALTERNATE;
		}
		else if (type != null && type.equals("slide")) {
			return AnimationType.SLIDE;
		}
		else {
			return AnimationType.NONE;
		}
	}

	/**
	 * Writes the three types; NONE or null write "none".
	 */
	public static String parseAnimationType(AnimationType type) {
		if (type == AnimationType.SCROLL) {
			return "scroll";
		}
		else if (type == AnimationType.ALTERNATE) {
			return "alternate";
		}
		else if (type == AnimationType.SLIDE) {
			return "slide";
		}
		else {
			return "none";
		}
	}

	/**
	 * The keywords are the joined forms "nonzero" and "evenodd"; "non-zero", null or others give
	 * NONE.
	 */
	public static FillRule parseFillRule(String rule) {
		if (rule != null && rule.equals("nonzero")) {
			return FillRule.NON_ZERO;
		}
		else if (rule != null && rule.equals("evenodd")) {
			return FillRule.EVEN_ODD;
		}
		else {
			return FillRule.NONE;
		}
	}

	/**
	 * NON_ZERO writes "nonzero" and EVEN_ODD writes "evenodd"; anything else writes "none".
	 */
	public static String parseFillRule(FillRule rule) {
		if (rule == FillRule.NON_ZERO) {
			return "nonzero";
		}
		else if (rule == FillRule.EVEN_ODD) {
			return "evenodd";
		}
		else {
			return "none";
		}
	}

	/**
	 * Reads "solid" and "dash"; null or others, "dashed" included, give NONE.
	 */
	public static StrokeStyle parseStrokeStyle(String style) {
		if (style != null && style.equals("solid")) {
			return StrokeStyle.SOLID;
		}
		else if (style != null && style.equals("dash")) {
			return StrokeStyle.DASH;
		}
		else {
			return StrokeStyle.NONE;
		}
	}

	/**
	 * Writes SOLID and DASH; NONE or null write "none".
	 */
	public static String parseStrokeStyle(StrokeStyle style) {
		if (style == StrokeStyle.SOLID) {
			return "solid";
		}
		else if (style == StrokeStyle.DASH) {
			return "dash";
		}
		else {
			return "none";
		}
	}

	/**
	 * Nine positions are recognised; null, an empty string or any other value gives NONE.
	 */
	public static FillImageReferencePosition parseFillImageReferencePosition(String position) {
		if (position != null && position.equals("top-left")) {
			return FillImageReferencePosition.TOP_LEFT;
		}
		else if (position != null && position.equals("top")) {
			return FillImageReferencePosition.TOP;
		}
		else if (position != null && position.equals("top-right")) {
			return FillImageReferencePosition.TOP_RIGHT;
		}
		else if (position != null && position.equals("left")) {
			return FillImageReferencePosition.LEFT;
		}
		else if (position != null && position.equals("center")) {
			return FillImageReferencePosition.CENTER;
		}
		else if (position != null && position.equals("right")) {
			return FillImageReferencePosition.RIGHT;
		}
		else if (position != null && position.equals("bottom-left")) {
			return FillImageReferencePosition.BOTTOM_LEFT;
		}
		else if (position != null && position.equals("bottom")) {
			return FillImageReferencePosition.BOTTOM;
		}
		else if (position != null && position.equals("bottom-right")) {
			return FillImageReferencePosition.BOTTOM_RIGHT;
		}
		else {
			return FillImageReferencePosition.NONE;
		}
	}

	/**
	 * Writes the nine positions as the reader expects. When nothing matches, the chain ends and
	 * the method returns "none", null included.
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
	 * Reads "no-repeat", "repeat" and "stretch". When nothing matches, the chain ends and NONE is
	 * returned, null included.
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

	/**
	 * Writes the three rendering styles; NONE or null fall past the chain to "none".
	 */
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
	 * Reads "solid", "bitmap", "gradient" and "hatch"; null, "none" or others give NONE.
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

	/**
	 * Writes the four fill styles; anything else writes "none".
	 */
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
	 * The string "none" maps to FALSE and "condition" maps to CONDITION. Every other value, null
	 * included, returns TRUE, so a missing attribute counts as TRUE.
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
	 * FALSE writes "none" and CONDITION writes "condition". TRUE, null and any other value write
	 * "true", which the reader returns as TRUE through its fallback.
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
	 * Five types, with the string type spelled "String"; "string" in lower case, null or others
	 * give NONE.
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

	/**
	 * Writes the five types, STRING as "String"; NONE or null write "none".
	 */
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
			return "String";
		}

		return "none";
	}

	/**
	 * Seven types are tested, "base64Binary" with its inner capital. Every other value, including
	 * "string", null and unknown text, returns STRING.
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
	 * STRING, null and any other value fall through to "string". The reader returns that as STRING
	 * through its fallback, so the pair round-trips.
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
	 * Seven value types, with "string" in lower case here, unlike the form and metadata readers
	 * that use "String"; null or others give NONE.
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

	/**
	 * Writes the seven types; NONE or null write "none".
	 */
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

	/**
	 * Writes FIXED and LANGUAGE as the strings parseFormatSource(String) reads; NONE or null write
	 * "none".
	 */
	public static String parseFormatSource(FormatSource formatSource) {
		if (formatSource == FormatSource.FIXED) {
			return "fixed";
		} else if (formatSource == FormatSource.LANGUAGE) {
			return "language";
		}

		return "none";
	}

	/**
	 * Reads "fixed" and "language"; null or others give NONE.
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
	 * Returns true only for "enable" in any letter case; null, "disable" and any other text give
	 * false.
	 */
	public static boolean parseEnableDisable(String value) {
		// Checked first because toLowerCase below would throw on null.
		if (value == null) {
			return false;
		}

		// Lowercasing first lets "Enable" and "ENABLE" match the literal below. This is the only
		// method in the class that ignores letter case.
		value = value.toLowerCase();

		if (value != null && value.equals("enable") ){
			return true;
		}

		return false;
	}

	/**
	 * Seven underline styles. "dotted", "dot-dash" and "dot-dot-dash" are whole strings that
	 * equals keeps apart. Null or others give NONE.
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

	/**
	 * Writes the seven styles; NONE or null write "none".
	 */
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
	 * Reads "single" and "double"; null or others give NONE.
	 */
	public static UnderlineType parseUnderlineType(String underlineType) {
		if (underlineType != null && underlineType.equals("single")) {
			return UnderlineType.SINGLE;
		} else if (underlineType != null && underlineType.equals("double")) {
			return UnderlineType.DOUBLE;
		}

		return UnderlineType.NONE;
	}

	/**
	 * Writes SINGLE and DOUBLE; NONE or null write "none".
	 */
	public static String parseUnderlineType(UnderlineType underlineType) {
		if (underlineType == UnderlineType.SINGLE) {
			return "single";
		} else if (underlineType == UnderlineType.DOUBLE) {
			return "double";
		}

		return "none";
	}

	/**
	 * Reads "embossed" and "engraved"; null or others give NONE.
	 */
	public static FontRelief parseFontRelief(String fontRelief) {
		if (fontRelief != null && fontRelief.equals("embossed")) {
			return FontRelief.EMBOSSED;
		} else if (fontRelief != null && fontRelief.equals("engraved")) {
			return FontRelief.ENGRAVED;
		}

		return FontRelief.NONE;
	}

	/**
	 * Writes the two reliefs; NONE or null write "none".
	 */
	public static String parseFontRelief(FontRelief fontRelief) {
		if (fontRelief == FontRelief.EMBOSSED) {
			return "embossed";
		} else if (fontRelief == FontRelief.ENGRAVED) {
			return "engraved";
		}

		return "none";
	}

	/**
	 * Reads "start", "center" and "justify"; "end", null or others give NONE.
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

	/**
	 * Writes the three alignments; NONE or null write "none".
	 */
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
	 * TOP_TO_BOTTOM is read from "ttb" and LEFT_TO_RIGHT from "ltr"; null or others give NONE.
	 */
	public static PrintPageOrder parsePrintPageOrder(String printPageOrder) {
		if (printPageOrder != null && printPageOrder.equals("ttb")) {
			return PrintPageOrder.TOP_TO_BOTTOM;
		} else if (printPageOrder != null && printPageOrder.equals("ltr")) {
			return PrintPageOrder.LEFT_TO_RIGHT;
		}

		return PrintPageOrder.NONE;
	}

	/**
	 * Writes the two orders as the abbreviations the reader takes; NONE or null write "none".
	 */
	public static String parsePrintPageOrder(PrintPageOrder printPageOrder) {
		if (printPageOrder == PrintPageOrder.TOP_TO_BOTTOM) {
			return "ttb";
		} else if (printPageOrder == PrintPageOrder.LEFT_TO_RIGHT) {
			return "ltr";
		}

		return "none";
	}

	/**
	 * Reads "horizontal", "vertical" and "both"; null or others give NONE.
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

	/**
	 * Writes the three centerings; NONE or null write "none".
	 */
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
	 * Reads "stop", "warning" and "information"; null or others give NONE.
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

	/**
	 * Writes the three message types; NONE or null write "none".
	 */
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
	 * Reads "unsorted" and "sort-ascending"; null or others give NONE.
	 */
	public static DisplayListType parseDisplayListType(String displayListType) {
		if (displayListType != null && displayListType.equals("unsorted")) {
			return DisplayListType.UNSORTED;
		} else if (displayListType != null && displayListType.equals("sort-ascending")) {
			return DisplayListType.SORT_ASCENDING;
		}

		return DisplayListType.NONE;
	}

	/**
	 * Writes the two list types; NONE or null write "none".
	 */
	public static String parseDisplayListType(DisplayListType displayListType) {
		if (displayListType == DisplayListType.UNSORTED) {
			return "unsorted";
		} else if (displayListType == DisplayListType.SORT_ASCENDING) {
			return "sort-ascending";
		}

		return "none";
	}

	/**
	 * Reads "short", "medium" and "long"; null or others give NONE.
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

	/**
	 * Writes the three styles; NONE or null write "none".
	 */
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
	 * Writes COLLAPSE, FILTER and VISIBLE as lower-case keywords; NONE or null write "none".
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
	 * Reads "collapse", "filter" and "visible"; null or others give NONE.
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
	 * Nine stretch keywords, from "ultra-condensed" to "ultra-expanded", including "normal"; null
	 * or others give NONE.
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

	/**
	 * Writes the nine stretches; NONE or null write "none".
	 */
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
	 * Reads "all", "left", "mirrored" and "right"; null or others give NONE.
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

	/**
	 * Writes the four usages; NONE or null write "none".
	 */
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
	 * Reads "fixed" and "line-height"; null or others give NONE.
	 */
	public static TextRotationScale parseTextRotationScale(String textRotationScale) {
		if (textRotationScale != null && textRotationScale.equals("fixed")) {
			return TextRotationScale.FIXED;
		} else if (textRotationScale != null && textRotationScale.equals("line-height")) {
			return TextRotationScale.LINE_HEIGHT;
		}

		return TextRotationScale.NONE;
	}

	/**
	 * Writes FIXED and LINE_HEIGHT; NONE or null write "none".
	 */
	public static String parseTextRotationScale(TextRotationScale textRotationScale) {
		if (textRotationScale == TextRotationScale.FIXED) {
			return "fixed";
		} else if (textRotationScale == TextRotationScale.LINE_HEIGHT) {
			return "line-height";
		}

		return "none";
	}

	/**
	 * Reads "letters" and "lines"; null or others give NONE.
	 */
	public static TextCombine parseTextCombine(String textCombine) {
		if (textCombine != null && textCombine.equals("letters")) {
			return TextCombine.LETTERS;
		} else if (textCombine != null && textCombine.equals("lines")) {
			return TextCombine.LINES;
		}

		return TextCombine.NONE;
	}

	/**
	 * Writes LETTERS and LINES; NONE or null write "none".
	 */
	public static String parseTextCombine(TextCombine textCombine) {
		if (textCombine == TextCombine.LETTERS) {
			return "letters";
		} else if (textCombine == TextCombine.LINES) {
			return "lines";
		}

		return "none";
	}

	/**
	 * SKIP_WHITESPACE is read from "skip-white-space" with two hyphens; "skip-whitespace", null or
	 * others give NONE.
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
	 * Writes CONTINUOUS and SKIP_WHITESPACE with the same hyphenation the reader expects; NONE or
	 * null write "none".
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
	 * Reads "collapsing" and "separating"; null or others give NONE.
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
	 * Writes the two models; NONE or null write "none".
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
	 * Eight writing-mode keywords. The four two-part forms such as "lr-tb" and the three short
	 * forms such as "lr" are whole strings that equals keeps apart, and "page" is read as PAGE.
	 * Null or others give NONE.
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

	/**
	 * Writes each mode as the abbreviation the reader takes, so LEFT_RIGHT_TOP_BOTTOM writes
	 * "lr-tb"; NONE or null write "none".
	 */
	public static String parseWritingMode(WritingMode mode) {
		if(mode == WritingMode.LEFT_RIGHT_TOP_BOTTOM) {
			return "lr-tb";
		} else if(mode == WritingMode.RIGHT_LEFT_TOP_BOTTOM) {
			return "rl-tb";
		} else if(mode == WritingMode.TOP_BOTTOM_RIGHT_LEFT) {
			return "tb-rl";
		} else if(mode == WritingMode.TOP_BOTTOM_LEFT_RIGHT) {
			return "tb-lr";
		} else if(mode == WritingMode.LEFT_RIGHT) {
			return "lr";
		} else if(mode == WritingMode.RIGHT_LEFT) {
			return "rl";
		} else if(mode == WritingMode.TOP_BOTTOM) {
			return "tb";
		} else if(mode == WritingMode.PAGE) {
			return "page";
		}

		return "none";
	}

	/**
	 * Five ruby alignments, "distribute-letter" and "distribute-space" among them; null or others
	 * give NONE.
	 */
	public static RubyAlignment parseRubyAlignment(String alignment) {
		if(alignment != null && alignment.equals("left")) {
			return RubyAlignment.LEFT;
		} else if(alignment != null && alignment.equals("center")) {
			return RubyAlignment.CENTER;
		} else if(alignment != null && alignment.equals("right")) {
			return RubyAlignment.RIGHT;
		} else if(alignment != null && alignment.equals("distribute-letter")) {
			return RubyAlignment.DISTRIBUTE_LETTER;
		} else if(alignment != null && alignment.equals("distribute-space")) {
			return RubyAlignment.DISTRIBUTE_SPACE;
		}

		return RubyAlignment.NONE;
	}

	/**
	 * Writes the five alignments; NONE or null write "none".
	 */
	public static String parseRubyAlignment(RubyAlignment alignment) {
		if(alignment == RubyAlignment.LEFT) {
			return "left";
		} else if(alignment == RubyAlignment.CENTER) {
			return "center";
		} else if(alignment == RubyAlignment.RIGHT) {
			return "right";
		} else if(alignment == RubyAlignment.DISTRIBUTE_LETTER) {
			return "distribute-letter";
		} else if(alignment == RubyAlignment.DISTRIBUTE_SPACE) {
			return "distribute-space";
		}

		return "none";
	}
	
	/**
	 * Reads "above" and "below"; null or others give NONE.
	 */
	public static RubyPosition parseRubyPosition(String position) {
		if(position != null && position.equals("above")) {
			return RubyPosition.ABOVE;
		} else if(position != null && position.equals("below")) {
			return RubyPosition.BELOW;
		}

		return RubyPosition.NONE;
	}
	
	/**
	 * Writes ABOVE and BELOW; NONE or null write "none".
	 */
	public static String parseRubyPosition(RubyPosition position) {
		if(position == RubyPosition.ABOVE) {
			return "above";
		} else if(position == RubyPosition.BELOW) {
			return "below";
		}

		return "none";
	}
	
	/**
	 * Reads "short" and "long"; null or others give NONE.
	 */
	public static DisplayFormat parseDisplayFormat(String format) {
		if(format != null && format.equals("short")) {
			return DisplayFormat.SHORT;
		} else if(format != null && format.equals("long")) {
			return DisplayFormat.LONG;
		}

		return DisplayFormat.NONE;
	}

	/**
	 * Writes SHORT and LONG; NONE or null write "none".
	 */
	public static String parseDisplayFormat(DisplayFormat format) {
		if(format == DisplayFormat.SHORT) {
			return "short";
		} else if(format == DisplayFormat.LONG) {
			return "long";
		}

		return "none";
	}

	/**
	 * Writes CURRENT, NEXT and PREVIOUS as lower-case keywords; NONE or null write "none".
	 */
	public static String parseSelectPage(SelectPage page) {
		if(page == SelectPage.CURRENT) {
			return "current";
		} else if(page == SelectPage.NEXT) {
			return "next";
		} else if(page == SelectPage.PREVIOUS) {
			return "previous";
		}

		return "none";
	}
	
	/**
	 * Reads "current", "next" and "previous"; null or others give NONE.
	 */
	public static SelectPage parseSelectPage(String page) {
		if(page != null && page.equals("current")) {
			return SelectPage.CURRENT;
		} else if(page != null && page.equals("next")) {
			return SelectPage.NEXT;
		} else if(page != null && page.equals("previous")) {
			return SelectPage.PREVIOUS;
		}

		return SelectPage.NONE;
	}

	/**
	 * Writes FIX as "fix" and VALUE_TYPE as "value-type"; NONE or null write "none".
	 */
	public static String parseTextAlignmentSource(TextAlignmentSource source) {
		if(source == TextAlignmentSource.FIX) {
			return "fix";
		} else if(source == TextAlignmentSource.VALUE_TYPE) {
			return "value-type";
		}

		return "none";
	}
	
	/**
	 * Reads "fix" and "value-type"; null or others give NONE.
	 */
	public static TextAlignmentSource parseTextAlignmentSource(String source) {
		if(source != null && source.equals("fix")) {
			return TextAlignmentSource.FIX;
		} else if(source != null && source.equals("value-type")) {
			return TextAlignmentSource.VALUE_TYPE;
		}

		return TextAlignmentSource.NONE;
	}
	
	/**
	 * Five vertical positions, "from-top" and "below" among them; null or others give NONE.
	 */
	public static VerticalPosition parseVerticalPosition(String type) {
		if(type != null && type.equals("top")) {
			return VerticalPosition.TOP;
		} else if(type != null && type.equals("middle")) {
			return VerticalPosition.MIDDLE;
		} else if(type != null && type.equals("bottom")) {
			return VerticalPosition.BOTTOM;
		} else if(type != null && type.equals("from-top")) {
			return VerticalPosition.FROM_TOP;
		} else if(type != null && type.equals("below")) {
			return VerticalPosition.BELOW;
		}

		return VerticalPosition.NONE;
	}

	/**
	 * Writes the five positions; NONE or null write "none".
	 */
	public static String parseVerticalPosition(VerticalPosition type) {
		if(type == VerticalPosition.TOP) {
			return "top";
		} else if(type == VerticalPosition.MIDDLE) {
			return "middle";
		} else if(type == VerticalPosition.BOTTOM) {
			return "bottom";
		} else if(type == VerticalPosition.FROM_TOP) {
			return "from-top";
		} else if(type == VerticalPosition.BELOW) {
			return "below";
		}

		return "none";
	}

	/**
	 * Ten reference keywords. Plain and "-content" forms such as "frame" and "frame-content" are
	 * whole strings that equals keeps apart, and BASE_LINE is read from the joined "baseline".
	 * Null or others give NONE.
	 */
	public static VerticalRelation parseVerticalRelation(String relation) {
		if(relation != null && relation.equals("page")) {
			return VerticalRelation.PAGE;
		} else if(relation != null && relation.equals("page-content")) {
			return VerticalRelation.PAGE_CONTENT;
		} else if(relation != null && relation.equals("frame")) {
			return VerticalRelation.FRAME;
		} else if(relation != null && relation.equals("frame-content")) {
			return VerticalRelation.FRAME_CONTENT;
		} else if(relation != null && relation.equals("paragraph")) {
			return VerticalRelation.PARAGRAPH;
		} else if(relation != null && relation.equals("paragraph-content")) {
			return VerticalRelation.PARAGRAPH_CONTENT;
		} else if(relation != null && relation.equals("char")) {
			return VerticalRelation.CHAR;
		} else if(relation != null && relation.equals("line")) {
			return VerticalRelation.LINE;
		} else if(relation != null && relation.equals("baseline")) {
			return VerticalRelation.BASE_LINE;
		} else if(relation != null && relation.equals("text")) {
			return VerticalRelation.TEXT;
		}

		return VerticalRelation.NONE;
	}

	/**
	 * Writes the ten relations, BASE_LINE as "baseline"; NONE or null write "none".
	 */
	public static String parseVerticalRelation(VerticalRelation relation) {
		if(relation == VerticalRelation.PAGE) {
			return "page";
		} else if(relation == VerticalRelation.PAGE_CONTENT) {
			return "page-content";
		} else if(relation == VerticalRelation.FRAME) {
			return "frame";
		} else if(relation == VerticalRelation.FRAME_CONTENT) {
			return "frame-content";
		} else if(relation == VerticalRelation.PARAGRAPH) {
			return "paragraph";
		} else if(relation == VerticalRelation.PARAGRAPH_CONTENT) {
			return "paragraph-content";
		} else if(relation == VerticalRelation.CHAR) {
			return "char";
		} else if(relation == VerticalRelation.LINE) {
			return "line";
		} else if(relation == VerticalRelation.BASE_LINE) {
			return "baseline";
		} else if(relation == VerticalRelation.TEXT) {
			return "text";
		}

		return "none";
	}
	
	/**
	 * Thirteen references: page, frame and paragraph, each in plain, "-content", "-start-margin"
	 * and "-end-margin" forms, plus "char". Exact matching keeps them apart; null or others give
	 * NONE.
	 */
	public static HorizontalRelation parseHorizontalRelation(String relation) {
		if(relation != null && relation.equals("page")) {
			return HorizontalRelation.PAGE;
		} else if(relation != null && relation.equals("page-content")) {
			return HorizontalRelation.PAGE_CONTENT;
		} else if(relation != null && relation.equals("page-start-margin")) {
			return HorizontalRelation.PAGE_START_MARGIN;
		} else if(relation != null && relation.equals("page-end-margin")) {
			return HorizontalRelation.PAGE_END_MARGIN;
		} else if(relation != null && relation.equals("frame")) {
			return HorizontalRelation.FRAME;
		} else if(relation != null && relation.equals("frame-content")) {
			return HorizontalRelation.FRAME_CONTENT;
		} else if(relation != null && relation.equals("frame-start-margin")) {
			return HorizontalRelation.FRAME_START_MARGIN;
		} else if(relation != null && relation.equals("frame-end-margin")) {
			return HorizontalRelation.FRAME_END_MARGIN;
		} else if(relation != null && relation.equals("paragraph")) {
			return HorizontalRelation.PARAGRAPH;
		} else if(relation != null && relation.equals("paragraph-content")) {
			return HorizontalRelation.PARAGRAPH_CONTENT;
		} else if(relation != null && relation.equals("paragraph-start-margin")) {
			return HorizontalRelation.PARAGRAPH_START_MARGIN;
		} else if(relation != null && relation.equals("paragraph-end-margin")) {
			return HorizontalRelation.PARAGRAPH_END_MARGIN;
		} else if(relation != null && relation.equals("char")) {
			return HorizontalRelation.CHAR;
		}

		return HorizontalRelation.NONE;
	}

	/**
	 * Writes the thirteen relations as the reader expects; NONE or null write "none".
	 */
	public static String parseHorizontalRelation(HorizontalRelation relation) {
		if(relation == HorizontalRelation.PAGE) {
			return "page";
		} else if(relation == HorizontalRelation.PAGE_CONTENT) {
			return "page-content";
		} else if(relation == HorizontalRelation.PAGE_START_MARGIN) {
			return "page-start-margin";
		} else if(relation == HorizontalRelation.PAGE_END_MARGIN) {
			return "page-end-margin";
		} else if(relation == HorizontalRelation.FRAME) {
			return "frame";
		} else if(relation == HorizontalRelation.FRAME_CONTENT) {
			return "frame-content";
		} else if(relation == HorizontalRelation.FRAME_START_MARGIN) {
			return "frame-start-margin";
		} else if(relation == HorizontalRelation.FRAME_END_MARGIN) {
			return "frame-end-margin";
		} else if(relation == HorizontalRelation.PARAGRAPH) {
			return "paragraph";
		} else if(relation == HorizontalRelation.PARAGRAPH_CONTENT) {
			return "paragraph-content";
		} else if(relation == HorizontalRelation.PARAGRAPH_START_MARGIN) {
			return "paragraph-start-margin";
		} else if(relation == HorizontalRelation.PARAGRAPH_END_MARGIN) {
			return "paragraph-end-margin";
		} else if(relation == HorizontalRelation.CHAR) {
			return "char";
		}

		return "none";
	}
	
	/**
	 * Seven horizontal positions, "from-left" and "from-inside" among them; null or others give
	 * NONE.
	 */
	public static HorizontalPosition parseHorizontalPosition(String type) {
		if(type != null && type.equals("left")) {
			return HorizontalPosition.LEFT;
		} else if(type != null && type.equals("center")) {
			return HorizontalPosition.CENTER;
		} else if(type != null && type.equals("right")) {
			return HorizontalPosition.RIGHT;
		} else if(type != null && type.equals("from-left")) {
			return HorizontalPosition.FROM_LEFT;
		} else if(type != null && type.equals("inside")) {
			return HorizontalPosition.INSIDE;
		} else if(type != null && type.equals("outside")) {
			return HorizontalPosition.OUTSIDE;
		} else if(type != null && type.equals("from-inside")) {
			return HorizontalPosition.FROM_INSIDE;
		}

		return HorizontalPosition.NONE;
	}

	/**
	 * Writes the seven positions; NONE or null write "none".
	 */
	public static String parseHorizontalPosition(HorizontalPosition type) {
		if(type == HorizontalPosition.LEFT) {
			return "left";
		} else if(type == HorizontalPosition.CENTER) {
			return "center";
		} else if(type == HorizontalPosition.RIGHT) {
			return "right";
		} else if(type == HorizontalPosition.FROM_LEFT) {
			return "from-left";
		} else if(type == HorizontalPosition.INSIDE) {
			return "inside";
		} else if(type == HorizontalPosition.OUTSIDE) {
			return "outside";
		} else if(type == HorizontalPosition.FROM_INSIDE) {
			return "from-inside";
		}

		return "none";
	}

	/**
	 * Reads "solid", "dotted", "dashed" and "dot-dashed". These differ from the "dash" forms that
	 * parseUnderlineStyle(String) and parseLineStyle(String) read, so "dash" gives NONE here, as
	 * does null.
	 */
	public static ColumnSeparatorLineStyle parseColumnSeparatorLineStyle(String style) {
		if(style != null && style.equals("solid")) {
			return ColumnSeparatorLineStyle.SOLID;
		} else if(style != null && style.equals("dotted")) {
			return ColumnSeparatorLineStyle.DOTTED;
		} else if(style != null && style.equals("dashed")) {
			return ColumnSeparatorLineStyle.DASHED;
		} else if(style != null && style.equals("dot-dashed")) {
			return ColumnSeparatorLineStyle.DOT_DASHED;
		}

		return ColumnSeparatorLineStyle.NONE;
	}

	/**
	 * Writes the four styles; NONE or null write "none".
	 */
	public static String parseColumnSeparatorLineStyle(ColumnSeparatorLineStyle style) {
		if(style == ColumnSeparatorLineStyle.SOLID) {
			return "solid";
		} else if(style == ColumnSeparatorLineStyle.DOTTED) {
			return "dotted";
		} else if(style == ColumnSeparatorLineStyle.DASHED) {
			return "dashed";
		} else if(style == ColumnSeparatorLineStyle.DOT_DASHED) {
			return "dot-dashed";
		}

		return "none";
	}
	
	/**
	 * Reads "top", "middle" and "bottom"; null or others give NONE.
	 */
	public static VerticalLineAlignment parseVerticalLineAlignment(String alignment) {
		if(alignment != null && alignment.equals("top")) {
			return VerticalLineAlignment.TOP;
		} else if(alignment != null && alignment.equals("middle")) {
			return VerticalLineAlignment.MIDDLE;
		} else if(alignment != null && alignment.equals("bottom")) {
			return VerticalLineAlignment.BOTTOM;
		}

		return VerticalLineAlignment.NONE;
	}

	/**
	 * Writes the three alignments; NONE or null write "none".
	 */
	public static String parseVerticalLineAlignment(VerticalLineAlignment alignment) {
		if(alignment == VerticalLineAlignment.TOP) {
			return "top";
		} else if(alignment == VerticalLineAlignment.MIDDLE) {
			return "middle";
		} else if(alignment == VerticalLineAlignment.BOTTOM) {
			return "bottom";
		}

		return "none";
	}
	
	/**
	 * Reads "portrait" and "landscape"; null or others give NONE.
	 */
	public static PrintOrientation parsePrintOrientation(String orientation) {
		if(orientation != null && orientation.equals("portrait")) {
			return PrintOrientation.PORTRAIT;
		} else if(orientation != null && orientation.equals("landscape")) {
			return PrintOrientation.LANDSCAPE;
		}

		return PrintOrientation.NONE;
	}
	
	/**
	 * Writes the two orientations; NONE or null write "none".
	 */
	public static String parsePrintOrientation(PrintOrientation orientation) {
		if(orientation == PrintOrientation.PORTRAIT) {
			return "portrait";
		} else if(orientation == PrintOrientation.LANDSCAPE) {
			return "landscape";
		}

		return "none";
	}
	
	/**
	 * Uses the same abbreviations as parsePrintPageOrder(String): "ltr" gives LEFT_TO_RIGHT and
	 * "ttb" gives TOP_TO_BOTTOM. Null or others give NONE.
	 */
	public static Direction parseDirection(String direction) {
		if(direction != null && direction.equals("ltr")) {
			return Direction.LEFT_TO_RIGHT;
		} else if(direction != null && direction.equals("ttb")) {
			return Direction.TOP_TO_BOTTOM;
		}

		return Direction.NONE;
	}

	/**
	 * Writes the two directions as abbreviations; NONE or null write "none".
	 */
	public static String parseDirection(Direction direction) {
		if(direction == Direction.LEFT_TO_RIGHT) {
			return "ltr";
		} else if(direction == Direction.TOP_TO_BOTTOM) {
			return "ttb";
		}

		return "none";
	}
	
	/**
	 * Reads "endnote" and "footnote"; null or others give NONE.
	 */
	public static NoteClass parseNoteClass(String type) {

		if(type != null && type.equals("endnote")) {
			return NoteClass.ENDNOTE;
		} else if(type != null && type.equals("footnote")) {
			return NoteClass.FOOTNOTE;
		}

		return NoteClass.NONE;
	}

	/**
	 * Writes ENDNOTE and FOOTNOTE; NONE or null write "none".
	 */
	public static String parseNoteClass(NoteClass type) {
		if(type == NoteClass.ENDNOTE) {
			return "endnote";
		} else if(type == NoteClass.FOOTNOTE) {
			return "footnote";
		}

		return "none";
	}
	
	/**
	 * Reads "latin", "asian", "complex" and "ignore"; null or others give NONE.
	 */
	public static ScriptType parseScriptType(String type) {

		if(type != null && type.equals("latin")) {
			return ScriptType.LATIN;
		} else if(type != null && type.equals("asian")) {
			return ScriptType.ASIAN;
		} else if(type != null && type.equals("complex")) {
			return ScriptType.COMPLEX;
		} else if(type != null && type.equals("ignore")) {
			return ScriptType.IGNORE;
		}

		return ScriptType.NONE;
	}

	/**
	 * Writes the four script types; NONE or null write "none".
	 */
	public static String parseScriptType(ScriptType type) {
		if(type == ScriptType.LATIN) {
			return "latin";
		} else if(type == ScriptType.ASIAN) {
			return "asian";
		} else if(type == ScriptType.COMPLEX) {
			return "complex";
		} else if(type == ScriptType.IGNORE) {
			return "ignore";
		}

		return "none";
	}
	
	/**
	 * NONE has its own branch writing "none", and null or any unlisted constant reach the same
	 * "none" at the end, so both paths give one result.
	 */
	public static String parseBorderStyle(BorderStyle style) {
		if(style == BorderStyle.NONE) {
			return "none";
		} else if(style == BorderStyle.HIDDEN) {
			return "hidden";
		} else if(style == BorderStyle.DOTTED) {
			return "dotted";
		} else if(style == BorderStyle.DASHED) {
			return "dashed";
		} else if(style == BorderStyle.SOLID) {
			return "solid";
		} else if(style == BorderStyle.DOUBLE) {
			return "double";
		} else if(style == BorderStyle.GROOVE) {
			return "groove";
		} else if(style == BorderStyle.RIDGE) {
			return "ridge";
		} else if(style == BorderStyle.INSET) {
			return "inset";
		} else if(style == BorderStyle.OUTSET) {
			return "outset";
		}

		return "none";
	}
	
	/**
	 * Ten border keywords, "none" among them with its own branch. Null and unknown text reach the
	 * same NONE through the fallback, so an explicit "none" and a missing value give the same
	 * result.
	 */
	public static BorderStyle parseBorderStyle(String style) {
		if(style != null && style.equals("none")) {
			return BorderStyle.NONE;
		} else if(style != null && style.equals("hidden")) {
			return BorderStyle.HIDDEN;
		} else if(style != null && style.equals("dotted")) {
			return BorderStyle.DOTTED;
		} else if(style != null && style.equals("dashed")) {
			return BorderStyle.DASHED;
		} else if(style != null && style.equals("solid")) {
			return BorderStyle.SOLID;
		} else if(style != null && style.equals("double")) {
			return BorderStyle.DOUBLE;
		} else if(style != null && style.equals("groove")) {
			return BorderStyle.GROOVE;
		} else if(style != null && style.equals("ridge")) {
			return BorderStyle.RIDGE;
		} else if(style != null && style.equals("inset")) {
			return BorderStyle.INSET;
		} else if(style != null && style.equals("outset")) {
			return BorderStyle.OUTSET;
		}

		return BorderStyle.NONE;
	}
	
	/**
	 * Reads "normal" and "strict"; null or others give NONE.
	 */
	public static LineBreakType parseLineBreakType(String type) {

		if(type != null && type.equals("normal")) {
			return LineBreakType.NORMAL;
		} else if(type != null && type.equals("strict")) {
			return LineBreakType.STRICT;
		}

		return LineBreakType.NONE;
	}

	/**
	 * Writes NORMAL and STRICT; NONE or null write "none".
	 */
	public static String parseLineBreakType(LineBreakType type) {
		if(type == LineBreakType.NORMAL) {
			return "normal";
		} else if(type == LineBreakType.STRICT) {
			return "strict";
		}

		return "none";
	}
	
	/**
	 * The string "none" maps to NO_WRAP, not NONE; NONE is returned only as the fallback for null
	 * and unrecognised text.
	 */
	public static WrapType parseWrapType(String wrap) {

		if(wrap != null && wrap.equals("left")) {
			return WrapType.LEFT;
		} else if(wrap != null && wrap.equals("right")) {
			return WrapType.RIGHT;
		} else if(wrap != null && wrap.equals("parallel")) {
			return WrapType.PARALLEL;
		} else if(wrap != null && wrap.equals("dynamic")) {
			return WrapType.DYNAMIC;
		} else if(wrap != null && wrap.equals("run-through")) {
			return WrapType.RUN_THROUGH;
		} else if(wrap != null && wrap.equals("biggest")) {
			return WrapType.BIGGEST;
		} else if(wrap != null && wrap.equals("none")) {
			return WrapType.NO_WRAP;
		}

		return WrapType.NONE;
	}

	/**
	 * NO_WRAP and the fallback both write "none", so NONE, NO_WRAP and null give the same string,
	 * which the reader maps to NO_WRAP.
	 */
	public static String parseWrapType(WrapType wrap) {
		if(wrap == WrapType.LEFT) {
			return "left";
		} else if(wrap == WrapType.RIGHT) {
			return "right";
		} else if(wrap == WrapType.PARALLEL) {
			return "parallel";
		} else if(wrap == WrapType.DYNAMIC) {
			return "dynamic";
		} else if(wrap == WrapType.RUN_THROUGH) {
			return "run-through";
		} else if(wrap == WrapType.BIGGEST) {
			return "biggest";
		} else if(wrap == WrapType.NO_WRAP) {
			return "none";
		}

		return "none";
	}
	
	/**
	 * Reads "simple" and "hanging"; null or others give NONE.
	 */
	public static PunctuationWrap parsePunctuationWrap(String wrap) {

		if(wrap != null && wrap.equals("simple")) {
			return PunctuationWrap.SIMPLE;
		} else if(wrap != null && wrap.equals("hanging")) {
			return PunctuationWrap.HANGING;
		}

		return PunctuationWrap.NONE;
	}
	
	/**
	 * Writes SIMPLE and HANGING; NONE or null write "none".
	 */
	public static String parsePunctuationWrap(PunctuationWrap wrap) {
		if(wrap == PunctuationWrap.SIMPLE) {
			return "simple";
		} else if(wrap == PunctuationWrap.HANGING) {
			return "hanging";
		}

		return "none";
	}
	
	/**
	 * Only "ideograph-alpha" is recognised; null or any other value gives NONE.
	 */
	public static TextAutospace parseTextAutospace(String autospace) {
		if(autospace != null && autospace.equals("ideograph-alpha")) {
			return TextAutospace.IDEOGRAPH_ALPHA;
		}

		return TextAutospace.NONE;
	}

	/**
	 * This and the methods after it preset the result to the fallback, overwrite it on a match and
	 * return once at the end, which gives the same outcome as the early-return chains above. Here
	 * only IDEOGRAPH_ALPHA overwrites it, so null or NONE keep "none".
	 */
	public static String parseTextAutospace(TextAutospace autospace) {
		String result = "none";
		
		if(autospace == TextAutospace.IDEOGRAPH_ALPHA){
			result = "ideograph-alpha";
		}

		return result;
	}	
	

	/**
	 * Reads "normal" and "small-caps"; null or others keep the preset NONE.
	 */
	public static FontVariant parseFontVariant(String fontVariant) {
		FontVariant result = FontVariant.NONE;
		
		if(fontVariant != null && fontVariant.equals("normal")){
			result = FontVariant.NORMAL;
		}else if(fontVariant != null && fontVariant.equals("small-caps")){
			result = FontVariant.SMALL_CAPS;
		}

		return result;  
	}

	/**
	 * Writes NORMAL and SMALL_CAPS; any other value keeps the preset "none".
	 */
	public static String parseFontVariant(FontVariant fontVariant) {
		String result = "none";
		
		if(fontVariant == FontVariant.NORMAL){
			result = "normal";
		}else if(fontVariant == FontVariant.SMALL_CAPS){
			result = "small-caps";
		}

		return result;
	}

	/**
	 * Writes NORMAL, ITALIC and OBLIQUE; null or NONE keep the preset "none".
	 */
	public static String parseFontStyleType(FontStyleType style)  {
		String result = "none";

		if(style == FontStyleType.NORMAL){
			result ="normal";
		}else if(style == FontStyleType.ITALIC){
			result ="italic";
		}else if(style == FontStyleType.OBLIQUE){
			result ="oblique";
		}

		return result;
	}

	/**
	 * Reads "normal", "italic" and "oblique"; null or others keep the preset NONE.
	 */
	public static FontStyleType parseFontStyleType(String style)  {
		FontStyleType result = FontStyleType.NONE;

		if(style != null && style.equals("normal")){
			result = FontStyleType.NORMAL;
		}else if(style != null && style.equals("italic")){
			result = FontStyleType.ITALIC;
		}else if(style != null && style.equals("oblique")){
			result = FontStyleType.OBLIQUE;
		}

		return result;
	}

	/**
	 * Reads "auto", "column" and "page"; null or others keep NONE.
	 */
	public static Break parseBreak(String breakString)  {
		Break result = Break.NONE;

		if(breakString != null && breakString.equals("auto")){
			result = Break.AUTO;
		}else if(breakString != null && breakString.equals("column")){
			result = Break.COLUMN;
		}else if(breakString != null && breakString.equals("page")){
			result = Break.PAGE;
		}

		return result;
	}


	/**
	 * Writes AUTO, COLUMN and PAGE; NONE or null keep "none".
	 */
	public static String parseBreak(Break breakString)  {
		String result = "none";

		if(breakString == Break.AUTO){
			result ="auto";
		}else if(breakString == Break.COLUMN){
			result ="column";
		}else if(breakString == Break.PAGE){
			result ="page";
		}

		return result;
	}

	/**
	 * Writes FIXED and VARIABLE; anything else keeps "none".
	 */
	public static String parseFontPitch(FontPitch fontPitch) {
		String result = "none";
		
		if(fontPitch == FontPitch.FIXED){
			result = "fixed";
		}else if(fontPitch == FontPitch.VARIABLE){
			result = "variable";
		}

		return result;
	}

	/**
	 * Reads "fixed" and "variable"; null or others keep NONE.
	 */
	public static FontPitch parseFontPitch(String fontPitch) {
		FontPitch result = FontPitch.NONE;
		
		if(fontPitch != null && fontPitch.equals("fixed")){
			result = FontPitch.FIXED;
		}else if(fontPitch != null && fontPitch.equals("variable")){
			result = FontPitch.VARIABLE;
		}

		return result;   
	}

	/**
	 * Accepts the names "normal" and "bold" and the nine numeric weights "100" to "900" as exact
	 * strings. "450", " 400" with a leading space, null or others keep NONE.
	 */
	public static FontWeight parseFontWeight(String weight){
		FontWeight result = FontWeight.NONE;
		
		if(weight != null && weight.equals("normal")){
			result = FontWeight.NORMAL;
		}else if(weight != null && weight.equals("bold")){
			result = FontWeight.BOLD;
		}else if(weight != null && weight.equals("100")){
			result = FontWeight.WEIGHT_100;
		}else if(weight != null && weight.equals("200")){
			result = FontWeight.WEIGHT_200;
		}else if(weight != null && weight.equals("300")){
			result = FontWeight.WEIGHT_300;
		}else if(weight != null && weight.equals("400")){
			result = FontWeight.WEIGHT_400;
		}else if(weight != null && weight.equals("500")){
			result = FontWeight.WEIGHT_500;
		}else if(weight != null && weight.equals("600")){
			result = FontWeight.WEIGHT_600;
		}else if(weight != null && weight.equals("700")){
			result = FontWeight.WEIGHT_700;
		}else if(weight != null && weight.equals("800")){
			result = FontWeight.WEIGHT_800;
		}else if(weight != null && weight.equals("900")){
			result = FontWeight.WEIGHT_900;
		}

		return result;
	}

	/**
	 * Writes NORMAL and BOLD as names and WEIGHT_100 to WEIGHT_900 as digits, so WEIGHT_700 gives
	 * "700" rather than "bold"; NONE or null keep "none".
	 */
	public static String parseFontWeight(FontWeight weight){
		String result = "none";

		if(weight == FontWeight.NORMAL){
			result = "normal";
		}else if(weight == FontWeight.BOLD){
			result = "bold";
		}else if(weight == FontWeight.WEIGHT_100){
			result = "100";
		}else if(weight == FontWeight.WEIGHT_200){
			result = "200";
		}else if(weight == FontWeight.WEIGHT_300){
			result = "300";
		}else if(weight == FontWeight.WEIGHT_400){
			result = "400";
		}else if(weight == FontWeight.WEIGHT_500){
			result = "500";
		}else if(weight == FontWeight.WEIGHT_600){
			result = "600";
		}else if(weight == FontWeight.WEIGHT_700){
			result = "700";
		}else if(weight == FontWeight.WEIGHT_800){
			result = "800";
		}else if(weight == FontWeight.WEIGHT_900){
			result = "900";
		}

		return result;
	}

	/**
	 * Writes SINGLE and DOUBLE; NONE or null keep "none".
	 */
	public static String parseLineType(LineType type) {
		String result = "none";
		
		if(type == LineType.SINGLE){
			result = "single";
		}else if(type == LineType.DOUBLE){
			result = "double";
		}

		return result;
	}

	/**
	 * Reads "single" and "double"; null or others keep NONE.
	 */
	public static LineType parseLineType(String type) {
		LineType result = LineType.NONE;
		
		if(type != null && type.equals("single")){
			result = LineType.SINGLE;
		}else if(type != null && type.equals("double")){
			result = LineType.DOUBLE;
		}

		return result;   
	}

	/**
	 * Reads "bottom", "top" and "center"; null or others keep NONE.
	 */
	public static RotationAlignment parseRotationAlignment(String alignment){
		RotationAlignment result = RotationAlignment.NONE;
		
		if(alignment != null && alignment.equals("bottom")){
			result = RotationAlignment.BOTTOM;
		}else if(alignment != null && alignment.equals("top")){
			result = RotationAlignment.TOP;
		}else if(alignment != null && alignment.equals("center")){
			result = RotationAlignment.CENTER;       		
		}

		return result;
	}

	/**
	 * Writes the three alignments; NONE or null keep "none".
	 */
	public static String parseRotationAlignment(RotationAlignment alignment){
		String result = "none";

		if(alignment == RotationAlignment.BOTTOM){
			result = "bottom";
		}else if(alignment == RotationAlignment.TOP){
			result = "top";
		}else if(alignment == RotationAlignment.CENTER){
			result = "center";
		}

		return result;
	}

	/**
	 * The preset is FORMULA_HIDDEN_AND_PROTECTED, not NONE. Only the literal "none" gives NONE,
	 * while null or any unlisted value, including the combined "protected formula-hidden", keeps
	 * the preset.
	 */
	public static CellProtectType parseCellProtectType(String type){
		CellProtectType result = CellProtectType.FORMULA_HIDDEN_AND_PROTECTED;

		if(type != null && type.equals("none")){
			result = CellProtectType.NONE;
		}else if(type != null && type.equals("hidden-and-protected")){
			result = CellProtectType.HIDDEN_AND_PROTECTED;
		}else if(type != null && type.equals("protected")){
			result = CellProtectType.PROTECTED;
		}else if(type != null && type.equals("formula-hidden")){
			result = CellProtectType.FORMULA_HIDDEN;       		
		}

		return result;
	}

	/**
	 * NONE writes "none" and the three single values write their own keywords.
	 * FORMULA_HIDDEN_AND_PROTECTED, null or any other value keep the preset "protected
	 * formula-hidden". That string matches none of the reader's four literals, so reading it back
	 * takes the reader's preset and returns FORMULA_HIDDEN_AND_PROTECTED again.
	 */
	public static String parseCellProtectType(CellProtectType type){
		String result = "protected formula-hidden";

		if(type == CellProtectType.NONE){
			result = "none";
		}else if(type == CellProtectType.HIDDEN_AND_PROTECTED){
			result = "hidden-and-protected";
		}else if(type == CellProtectType.PROTECTED){
			result = "protected";
		}else if(type == CellProtectType.FORMULA_HIDDEN){
			result = "formula-hidden";
		}

		return result;
	}

	/**
	 * DISABLE is read from the digit string "0" and AUTO from "auto"; null or others keep NONE.
	 */
	public static VerticalGlyphOrientation parseVerticalGlyphOrientation(String orientation){
		VerticalGlyphOrientation result = VerticalGlyphOrientation.NONE;

		if(orientation != null && orientation.equals("auto")){
			result = VerticalGlyphOrientation.AUTO;
		}else if(orientation != null && orientation.equals("0")){
			result = VerticalGlyphOrientation.DISABLE;       		
		}

		return result;
	}

	/**
	 * DISABLE writes "0" and AUTO writes "auto", matching the reader; NONE or null keep "none".
	 */
	public static String parseVerticalGlyphOrientation(VerticalGlyphOrientation orientation){
		String result = "none";

		if(orientation == VerticalGlyphOrientation.AUTO){
			result = "auto";
		}else if(orientation == VerticalGlyphOrientation.DISABLE){
			result = "0";
		}

		return result;
	}

	/**
	 * Reads "auto" and "always"; null or others keep NONE.
	 */
	public static KeepTogether parseKeepTogether(String keep){
		KeepTogether result = KeepTogether.NONE;

		if(keep != null && keep.equals("auto")){
			result = KeepTogether.AUTO;
		}else if(keep != null && keep.equals("always")){
			result = KeepTogether.ALWAYS;       		
		}

		return result;
	}

	/**
	 * Writes AUTO and ALWAYS; NONE or null keep "none".
	 */
	public static String parseKeepTogether(KeepTogether keep){
		String result = "none";

		if(keep == KeepTogether.AUTO){
			result = "auto";
		}else if(keep == KeepTogether.ALWAYS){
			result = "always";
		}

		return result;
	}

	/**
	 * Reads "left", "center", "right" and "char"; null or others keep NONE.
	 */
	public static TabStopType parseTabStopType(String type){
		TabStopType result = TabStopType.NONE;

		if(type != null && type.equals("left")){
			result = TabStopType.LEFT;
		}else if(type != null && type.equals("center")){
			result = TabStopType.CENTER;       		
		}else if(type != null && type.equals("right")){
			result = TabStopType.RIGHT;
		}else if(type != null && type.equals("char")){
			result = TabStopType.CHAR;       		
		}

		return result;
	}

	/**
	 * Writes the four tab stop types; NONE or null keep "none".
	 */
	public static String parseTabStopType(TabStopType type){
		String result = "none";

		if(type == TabStopType.LEFT){
			result = "left";
		}else if(type == TabStopType.CENTER){
			result = "center";
		}else if(type == TabStopType.RIGHT){
			result = "right";
		}else if(type == TabStopType.CHAR){
			result = "char";
		}

		return result;
	}

	/**
	 * Takes the same seven keywords as parseUnderlineStyle(String) but returns LineStyle
	 * constants; null or others keep NONE.
	 */
	public static LineStyle parseLineStyle(String style){
		LineStyle result = LineStyle.NONE;

		if(style != null && style.equals("solid")){
			result = LineStyle.SOLID;
		}else if(style != null && style.equals("dotted")){
			result = LineStyle.DOTTED;
		}else if(style != null && style.equals("dash")){
			result = LineStyle.DASH;
		}else if(style != null && style.equals("long-dash")){
			result = LineStyle.LONG_DASH;       		
		}else if(style != null && style.equals("dot-dash")){
			result = LineStyle.DOT_DASH;
		}else if(style != null && style.equals("dot-dot-dash")){
			result = LineStyle.DOT_DOT_DASH;
		}else if(style != null && style.equals("wave")){
			result = LineStyle.WAVE;
		}

		return result;
	}

	/**
	 * Writes the seven styles; NONE or null keep "none".
	 */
	public static String parseLineStyle(LineStyle style){
		String result = "none";

		if(style == LineStyle.SOLID){
			result = "solid";
		}else if(style == LineStyle.DOTTED){
			result = "dotted";
		}else if(style == LineStyle.DASH){
			result = "dash";
		}else if(style == LineStyle.LONG_DASH){
			result = "long-dash";
		}else if(style == LineStyle.DOT_DASH){
			result = "dot-dash";
		}else if(style == LineStyle.DOT_DOT_DASH){
			result = "dot-dot-dash";
		}else if(style == LineStyle.WAVE){
			result = "wave";
		}

		return result;
	}

	/**
	 * Writes LOWER_CASE as "lowercase", UPPER_CASE as "uppercase" and CAPITALIZE as "capitalize",
	 * all without hyphens; NONE or null keep "none".
	 */
	public static String parseTextTransformation(TextTransformation transformation){
		String result = "none";

		if(transformation == TextTransformation.LOWER_CASE){
			result = "lowercase";
		}else if(transformation == TextTransformation.UPPER_CASE){
			result = "uppercase";
		}else if(transformation == TextTransformation.CAPITALIZE){
			result = "capitalize";
		}

		return result;
	}

	/**
	 * Reads the three unhyphenated keywords; "lower-case", null or others keep NONE.
	 */
	public static TextTransformation parseTextTransformation(String transformation){
		TextTransformation result = TextTransformation.NONE;

		if(transformation != null && transformation.equals("lowercase")){
			result = TextTransformation.LOWER_CASE;
		}else if(transformation != null && transformation.equals("uppercase")){
			result = TextTransformation.UPPER_CASE;       		
		}else if(transformation != null && transformation.equals("capitalize")){
			result = TextTransformation.CAPITALIZE;
		}

		return result;
	}

	/**
	 * There are two empty results: the literal "none" gives NONE, while null or unrecognised text
	 * keeps the preset NOT_SET. Callers can therefore tell an explicit "none" from a missing
	 * value.
	 */
	public static VerticalAlignment parseVerticalAlignment(String alignment){
		VerticalAlignment result = VerticalAlignment.NOT_SET;

		if(alignment != null && alignment.equals("bottom")){
			result = VerticalAlignment.BOTTOM;
		}else if(alignment != null && alignment.equals("top")){
			result = VerticalAlignment.TOP;       		
		}else if(alignment != null && alignment.equals("middle")){
			result = VerticalAlignment.MIDDLE;
		}else if(alignment != null && alignment.equals("auto")){
			result = VerticalAlignment.AUTO;       		
		}else if(alignment != null && alignment.equals("baseline")){
			result = VerticalAlignment.BASELINE;
		}else if(alignment != null && alignment.equals("none")){
			result = VerticalAlignment.NONE;
		}

		return result;
	}

	
	
	/**
	 * Writes the five alignments. NONE, NOT_SET and null all keep "none", which the reader maps to
	 * NONE, not NOT_SET.
	 */
	public static String parseVerticalAlignment(VerticalAlignment alignment){
		String result = "none";

		if(alignment == VerticalAlignment.BOTTOM){
			result = "bottom";
		}else if(alignment == VerticalAlignment.TOP){
			result = "top";
		}else if(alignment == VerticalAlignment.MIDDLE){
			result = "middle";
		}else if(alignment == VerticalAlignment.AUTO){
			result = "auto";
		}else if(alignment == VerticalAlignment.BASELINE){
			result = "baseline";
		}

		return result;
	}
	
	/**
	 * Writes the four alignments, AUTOMATIC as "automatic"; NONE, NOT_SET and null keep "none".
	 */
	public static String parseCellVerticalAlignment(CellVerticalAlignment alignment){
		String result = "none";

		if(alignment == CellVerticalAlignment.BOTTOM){
			result = "bottom";
		}else if(alignment == CellVerticalAlignment.TOP){
			result = "top";
		}else if(alignment == CellVerticalAlignment.MIDDLE){
			result = "middle";
		}else if(alignment == CellVerticalAlignment.AUTOMATIC){
			result = "automatic";
		}

		return result;
	}
	
	/**
	 * As in parseVerticalAlignment(String), "none" gives NONE while null or unknown text keeps
	 * NOT_SET. "auto" is not a keyword here, only "automatic".
	 */
	public static CellVerticalAlignment parseCellVerticalAlignment(String alignment){
		CellVerticalAlignment result = CellVerticalAlignment.NOT_SET;

		if(alignment != null && alignment.equals("bottom")){
			result = CellVerticalAlignment.BOTTOM;
		}else if(alignment != null && alignment.equals("top")){
			result = CellVerticalAlignment.TOP;       		
		}else if(alignment != null && alignment.equals("middle")){
			result = CellVerticalAlignment.MIDDLE;
		}else if(alignment != null && alignment.equals("automatic")){
			result = CellVerticalAlignment.AUTOMATIC;       		
		}else if(alignment != null && alignment.equals("none")){
			result = CellVerticalAlignment.NONE;
		}

		return result;
	}
	
	

	/**
	 * The preset "px" covers PIXEL, null and any other constant. The five named units get short
	 * forms, with PERCENTAGE written as "%".
	 */
	public static String parseUnit(Unit unit){
		String result = "px";

		if(unit == Unit.INCH){
			result = "in";
		}else if(unit == Unit.POINT){
			result = "pt";
		}else if(unit == Unit.PERCENTAGE){
			result = "%";
		}else if(unit == Unit.CENTIMETER){
			result = "cm";
		}else if(unit == Unit.MILLIMETER){
			result = "mm";
		}

		return result;
	}

	/**
	 * Both "%" and "pc" map to PERCENTAGE, and null or unrecognised text, "px" included, keeps the
	 * preset PIXEL. Trace: "pc" gives PERCENTAGE, which parseUnit(Unit) writes as "%", and that
	 * reads back as PERCENTAGE.
	 */
	public static Unit parseUnit(String unit){
		Unit result = Unit.PIXEL;

		if(unit != null && unit.equals("in")){
			result = Unit.INCH;
		}else if(unit != null && unit.equals("pt")){
			result = Unit.POINT;
		}else if(unit != null && unit.equals("%")){
			result = Unit.PERCENTAGE;
		}else if(unit != null && unit.equals("pc")){
			result = Unit.PERCENTAGE;
		}else if(unit != null && unit.equals("cm")){
			result = Unit.CENTIMETER;
		}else if(unit != null && unit.equals("mm")){
			result = Unit.MILLIMETER;
		}

		return result;
	}


	/**
	 * As in parseVerticalAlignment(String), "none" gives NONE while null or unknown text keeps
	 * NOT_SET. Six alignments, "start" and "end" as well as "left" and "right", are matched
	 * exactly.
	 */
	public static TextAlignment parseTextAlignment(String align) {
		TextAlignment result = TextAlignment.NOT_SET;

		if(align != null && align.equals("start")){
			result = TextAlignment.START;
		}else if(align != null && align.equals("end")){
			result = TextAlignment.END;       		
		}else if(align != null && align.equals("left")){
			result = TextAlignment.LEFT;
		}else if(align != null && align.equals("right")){
			result = TextAlignment.RIGHT;       		
		}else if(align != null && align.equals("center")){
			result = TextAlignment.CENTER;
		}else if(align != null && align.equals("justify")){
			result = TextAlignment.JUSTIFY;
		}else if(align != null && align.equals("none")){
			result = TextAlignment.NONE;
		}

		return result;
	}

	/**
	 * Writes the six alignments; NONE, NOT_SET and null keep "none".
	 */
	public static String parseTextAlignment(TextAlignment align){
		String result = "none";

		if(align == TextAlignment.START){
			result = "start";
		}else if(align == TextAlignment.END){
			result = "end";
		}else if(align == TextAlignment.LEFT){
			result = "left";
		}else if(align == TextAlignment.RIGHT){
			result = "right";
		}else if(align == TextAlignment.CENTER){
			result = "center";
		}else if(align == TextAlignment.JUSTIFY){
			result = "justify";
		}

		return result;
	}
	
	/**
	 * Writes LEFT, CENTER, RIGHT and MARGINS; NONE or null keep "none".
	 */
	public static String parseTableAlignment(TableAlignment align){
		String result = "none";

		if(align == TableAlignment.LEFT){
			result = "left";
		}else if(align == TableAlignment.CENTER){
			result = "center";
		}else if(align == TableAlignment.RIGHT){
			result = "right";
		}else if(align == TableAlignment.MARGINS){
			result = "margins";
		}

		return result;
	}

	/**
	 * Reads "left", "center", "right" and "margins"; null or others keep NONE.
	 */
	public static TableAlignment parseTableAlignment(String align) {
		TableAlignment result = TableAlignment.NONE;

		if(align != null && align.equals("left")){
			result = TableAlignment.LEFT;
		}else if(align != null && align.equals("center")){
			result = TableAlignment.CENTER;       		
		}else if(align != null && align.equals("right")){
			result = TableAlignment.RIGHT;
		}else if(align != null && align.equals("margins")){
			result = TableAlignment.MARGINS;       		
		}

		return result;
	}
	
	
	
	/**
	 * Six generic family keywords, "roman" through "system"; null or others keep NONE.
	 */
	public static GenericFontFamily parseGenericFontFamily(String family) {
		GenericFontFamily result = GenericFontFamily.NONE;

		if(family != null && family.equals("roman")){
			result = GenericFontFamily.ROMAN;
		}else if(family != null && family.equals("swiss")){
			result = GenericFontFamily.SWISS;       		
		}else if(family != null && family.equals("modern")){
			result = GenericFontFamily.MODERN;
		}else if(family != null && family.equals("decorative")){
			result = GenericFontFamily.DECORATIVE;       		
		}else if(family != null && family.equals("script")){
			result = GenericFontFamily.SCRIPT;
		}else if(family != null && family.equals("system")){
			result = GenericFontFamily.SYSTEM;
		}

		return result;  
	}


	/**
	 * Writes the six families; NONE or null keep "none".
	 */
	public static String parseGenericFontFamily(GenericFontFamily family) {
		String result = "none"; 

		if(family == GenericFontFamily.ROMAN){
			result = "roman";
		}else if(family == GenericFontFamily.SWISS){
			result = "swiss";
		}else if(family == GenericFontFamily.MODERN){
			result = "modern";
		}else if(family == GenericFontFamily.DECORATIVE){
			result = "decorative";
		}else if(family == GenericFontFamily.SCRIPT){
			result = "script";
		}else if(family == GenericFontFamily.SYSTEM){
			result = "system";
		}

		return result;
	}	
	
	
	/**
	 * Fifteen family keywords. COLUMN, ROW and CELL are read from the prefixed "table-column",
	 * "table-row" and "table-cell", so a bare "column" keeps NONE, as does null.
	 */
	public static StyleFamily parseStyleFamily(String family) {
		StyleFamily result = StyleFamily.NONE;

		if(family != null && family.equals("paragraph")){
			result = StyleFamily.PARAGRAPH;
		}else if(family != null && family.equals("text")){
			result = StyleFamily.TEXT;       		
		}else if(family != null && family.equals("section")){
			result = StyleFamily.SECTION;
		}else if(family != null && family.equals("table")){
			result = StyleFamily.TABLE;       		
		}else if(family != null && family.equals("table-column")){
			result = StyleFamily.COLUMN;
		}else if(family != null && family.equals("table-row")){
			result = StyleFamily.ROW;
		}else if(family != null && family.equals("table-cell")){
			result = StyleFamily.CELL;       		
		}else if(family != null && family.equals("table-page")){
			result = StyleFamily.TABLE_PAGE;
		}else if(family != null && family.equals("chart")){
			result = StyleFamily.CHART;       		
		}else if(family != null && family.equals("default")){
			result = StyleFamily.DEFAULT;
		}else if(family != null && family.equals("drawing-page")){       		
			result = StyleFamily.DRAWING_PAGE;
		}else if(family != null && family.equals("graphic")){
			result = StyleFamily.GRAPHIC;
		}else if(family != null && family.equals("presentation")){
			result = StyleFamily.PRESENTATION;       		
		}else if(family != null && family.equals("control")){
			result = StyleFamily.CONTROL;       		
		}else if(family != null && family.equals("ruby")){
			result = StyleFamily.RUBY;
		}

		return result; 
	}

	/**
	 * Writes each family in the form the reader takes, COLUMN as "table-column"; NONE or null keep
	 * "none".
	 */
	public static String parseStyleFamily(StyleFamily family) {
		String result = "none"; 

		if(family == StyleFamily.PARAGRAPH){
			result = "paragraph";
		}else if(family == StyleFamily.TEXT){
			result = "text";
		}else if(family == StyleFamily.SECTION){
			result = "section";
		}else if(family == StyleFamily.TABLE){
			result = "table";
		}else if(family == StyleFamily.COLUMN){
			result = "table-column";
		}else if(family == StyleFamily.ROW){
			result = "table-row";
		}else if(family == StyleFamily.CELL){
			result = "table-cell";
		}else if(family == StyleFamily.TABLE_PAGE){
			result = "table-page";
		}else if(family == StyleFamily.CHART){
			result = "chart";
		}else if(family == StyleFamily.DEFAULT){
			result = "default";
		}else if(family == StyleFamily.DRAWING_PAGE){
			result = "drawing-page";
		}else if(family == StyleFamily.GRAPHIC){
			result = "graphic";
		}else if(family == StyleFamily.PRESENTATION){
			result = "presentation";
		}else if(family == StyleFamily.CONTROL){
			result = "control";
		}else if(family == StyleFamily.RUBY){
			result = "ruby";
		}

		return result; 
	}
}

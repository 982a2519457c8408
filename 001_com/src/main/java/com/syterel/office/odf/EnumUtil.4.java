package com.syterel.office.odf;

import com.syterel.office.odf.fields.ChapterDisplayType;
import com.syterel.office.odf.forms.ButtonType;
import com.syterel.office.odf.forms.CheckBoxState;
import com.syterel.office.odf.forms.NavigationMode;
import com.syterel.office.odf.forms.TabCycle;
import com.syterel.office.odf.styles.AnimationDirection;
import com.syterel.office.odf.styles.AnimationType;
import com.syterel.office.odf.styles.CaptionAngleType;
import com.syterel.office.odf.styles.CaptionEscapeDirection;
import com.syterel.office.odf.styles.CaptionType;
import com.syterel.office.odf.styles.ColorMode;
import com.syterel.office.odf.styles.FillImageReferencePosition;
import com.syterel.office.odf.styles.FillRule;
import com.syterel.office.odf.styles.MeasureHorizontalAlignment;
import com.syterel.office.odf.styles.MeasureUnit;
import com.syterel.office.odf.styles.MeasureVerticalAlignment;
import com.syterel.office.odf.styles.ShadowVisibility;
import com.syterel.office.odf.styles.StrokeStyle;
import com.syterel.office.odf.styles.TextAreaHorizontalAlignment;
import com.syterel.office.odf.styles.TextAreaVerticalAlignment;
import com.syterel.office.odf.styles.WordWrapType;

/**
 * Static conversion methods that map ODF enum constants to and from their
 * attribute string values.
 */
public class EnumUtil {
	
	/**
	 * Only the enum-to-string direction exists for ButtonType in this class. Null and any constant
	 * without a branch here are written as "none", so a newly added ButtonType constant is
	 * silently written as "none" until it gets its own branch.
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
	 * Null or any unrecognised value maps to NONE. The writer below emits "none" for NONE, and
	 * "none" is not matched here, so reading it back falls through to NONE again. The round trip
	 * holds even for NONE, and the same holds for every reader/writer pair in this class.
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
	 * Writes the strings that parseCheckBoxState(String) accepts; NONE or null gives "none".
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
	 * Only "left" and "right" are recognised; null or any other value gives NONE.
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
	 * NONE, null and any unlisted constant give "none".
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
	 * Each branch checks for null before calling equals, so a missing attribute gives NONE instead
	 * of throwing. Comparison is exact, so a difference in case or surrounding whitespace also
	 * gives NONE.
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
	 * Writes the same five strings that parseChapterDisplayType(String) reads. NONE, null and any
	 * unlisted constant give "none".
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
	 * Null or any value other than "visible" or "hidden" gives NONE.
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
	 * Null or any value other than "document" or "chapter" gives NONE.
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
	 * "current" is also accepted by parseNavigationMode(String). Each parser maps it into its own
	 * enum, so the choice of parser decides what it means.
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
	 * "current" is shared with parseTabCycle(String), and any other string, including "records",
	 * gives NONE here.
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
	 * Null or any value other than "fixed" or "free" gives NONE.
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
	 * Three formats are recognised; null or anything else gives NONE.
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
	 * Accepts only three of the five strings that parseChapterDisplayType(String) accepts.
	 * "plain-number" and "plain-number-and-name" give NONE here, so the two parsers are not
	 * interchangeable.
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
	 * Three directions are recognised; null or anything else gives NONE.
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
	 * The line kinds are matched as full hyphenated strings; a partial or differently cased string
	 * gives NONE.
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
	 * The attribute string is hyphenated ("no-wrap"), while the constant uses an underscore.
	 * "no_wrap" is not matched and gives NONE.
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
	 * Matching is exact and case-sensitive, so "MM" or " mm" falls through to NONE, as does null.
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
			// "pc" is read as PERCENTAGE, and parseMeasureUnit(MeasureUnit) writes PERCENTAGE back
			// as "pc". Change both branches together, or a value read and then written will no
			// longer come out the same.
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
	 * Each constant listed here gives the string that parseMeasureUnit(String) accepts for it, so
	 * these values survive a read-then-write cycle. NONE, null and any unlisted constant all come
	 * out as "none".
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
	 * Four alignments are recognised; null or anything else gives NONE.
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
	 * Recognises four values. The outside positions carry their side in the string
	 * ("left-outside", "right-outside"), and "inside" has none.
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
	 * The spelling "greyscale" must match exactly; "grayscale" or any other variant gives NONE.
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
	 * Four alignments are recognised; null or anything else gives NONE.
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
	 * "justify" is accepted here as well as in parseTextAreaVerticalAlignment(String), but each
	 * parser maps it into its own enum.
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
	 * Four directions are recognised; null or anything else gives NONE.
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
	 * Three animation kinds are recognised; null or anything else gives NONE.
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
	 * The attribute strings have no separator ("nonzero", "evenodd"), although the constants use
	 * an underscore. The writer below must use the same spellings for a value to survive a round
	 * trip.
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
	 * NONE, null and any unlisted constant give "none", which parseFillRule(String) reads back as
	 * NONE.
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
	 * Only "solid" and "dash" are recognised; any other stroke string gives NONE.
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
	 * Only the string-to-enum direction exists for FillImageReferencePosition in this class. Nine
	 * positions are recognised; null, an empty string or any other value gives NONE.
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

}

package com.syterel.office.odf;
import com.syterel.office.odf.fields.SelectPage;
import com.syterel.office.odf.styles.BorderStyle;
import com.syterel.office.odf.styles.ColumnSeparatorLineStyle;
import com.syterel.office.odf.styles.Direction;
import com.syterel.office.odf.styles.DisplayFormat;
import com.syterel.office.odf.styles.HorizontalPosition;
import com.syterel.office.odf.styles.HorizontalRelation;
import com.syterel.office.odf.styles.LineBreakType;
import com.syterel.office.odf.styles.PrintOrientation;
import com.syterel.office.odf.styles.PunctuationWrap;
import com.syterel.office.odf.styles.RubyAlignment;
import com.syterel.office.odf.styles.RubyPosition;
import com.syterel.office.odf.styles.ScriptType;
import com.syterel.office.odf.styles.TextAlignmentSource;
import com.syterel.office.odf.styles.TextAutospace;
import com.syterel.office.odf.styles.VerticalLineAlignment;
import com.syterel.office.odf.styles.VerticalPosition;
import com.syterel.office.odf.styles.VerticalRelation;
import com.syterel.office.odf.styles.WrapType;
import com.syterel.office.odf.styles.WritingMode;

// Static helpers that convert between ODF attribute strings and style enum constants, in both directions.
public class EnumUtil {
	
	/**
	 * Null or any constant not listed here is written as "none".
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
	 * Like every String parser here, this needs an exact, case-sensitive match with no trimming.
	 * Null, "", "Left" and " left" all fall through to NONE, which stands for both "absent" and
	 * "unrecognised".
	 */
	public static RubyAlignment parseRubyAlignment(String alignment) {
		// The null check comes first in each test, so a null argument never reaches equals() and
		// never throws.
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
	 * Like every enum writer here, this compares with ==, so null falls through to "none" instead
	 * of throwing. Round trip: LEFT writes "left" and parses back to LEFT; NONE writes "none" and
	 * parses back to NONE only because "none" is unmatched.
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
	
	public static RubyPosition parseRubyPosition(String position) {
		if(position != null && position.equals("above")) {
			return RubyPosition.ABOVE;
		} else if(position != null && position.equals("below")) {
			return RubyPosition.BELOW;
		}

		return RubyPosition.NONE;
	}
	
	public static String parseRubyPosition(RubyPosition position) {
		if(position == RubyPosition.ABOVE) {
			return "above";
		} else if(position == RubyPosition.BELOW) {
			return "below";
		}

		return "none";
	}
	
	/**
	 * An unmatched value returns NONE rather than a default such as SHORT, so callers see that
	 * nothing valid was read.
	 */
	public static DisplayFormat parseDisplayFormat(String format) {
		if(format != null && format.equals("short")) {
			return DisplayFormat.SHORT;
		} else if(format != null && format.equals("long")) {
			return DisplayFormat.LONG;
		}

		return DisplayFormat.NONE;
	}

	public static String parseDisplayFormat(DisplayFormat format) {
		if(format == DisplayFormat.SHORT) {
			return "short";
		} else if(format == DisplayFormat.LONG) {
			return "long";
		}

		return "none";
	}

	/**
	 * SelectPage comes from the fields package, unlike the style enums used elsewhere in this
	 * class.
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
	 * Writes "fix" or "value-type". Null and NONE give "none", which the matching parser maps back
	 * to NONE.
	 */
	public static String parseTextAlignmentSource(TextAlignmentSource source) {
		if(source == TextAlignmentSource.FIX) {
			return "fix";
		} else if(source == TextAlignmentSource.VALUE_TYPE) {
			return "value-type";
		}

		return "none";
	}
	
	public static TextAlignmentSource parseTextAlignmentSource(String source) {
		if(source != null && source.equals("fix")) {
			return TextAlignmentSource.FIX;
		} else if(source != null && source.equals("value-type")) {
			return TextAlignmentSource.VALUE_TYPE;
		}

		return TextAlignmentSource.NONE;
	}
	
	/**
	 * "from-top" and "below" are matched as whole strings, so a prefix such as "from" gives NONE.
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
	 * Keep this list and the writer below in step. A value added to one side only will parse or
	 * write but not round-trip.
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
	 * Thirteen values. Every constant the writer handles is also parsed, so each one except NONE
	 * round-trips.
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
	 * "from-left" and "from-inside" are separate values from "left" and "inside". Exact matching
	 * keeps them from being confused.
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
	 * The column separator style uses "dot-dashed". This parser has no "double" or "hidden",
	 * unlike parseBorderStyle.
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
	 * Shares the words "top", "middle" and "bottom" with parseVerticalPosition, but the two return
	 * different enum types.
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
	 * Anything other than "portrait" or "landscape" gives NONE rather than a default orientation.
	 */
	public static PrintOrientation parsePrintOrientation(String orientation) {
		if(orientation != null && orientation.equals("portrait")) {
			return PrintOrientation.PORTRAIT;
		} else if(orientation != null && orientation.equals("landscape")) {
			return PrintOrientation.LANDSCAPE;
		}

		return PrintOrientation.NONE;
	}
	
	public static String parsePrintOrientation(PrintOrientation orientation) {
		if(orientation == PrintOrientation.PORTRAIT) {
			return "portrait";
		} else if(orientation == PrintOrientation.LANDSCAPE) {
			return "landscape";
		}

		return "none";
	}
	
	/**
	 * Only the abbreviated forms "ltr" and "ttb" are recognised. Any other string, e.g. "rtl",
	 * gives NONE.
	 */
	public static Direction parseDirection(String direction) {
		if(direction != null && direction.equals("ltr")) {
			return Direction.LEFT_TO_RIGHT;
		} else if(direction != null && direction.equals("ttb")) {
			return Direction.TOP_TO_BOTTOM;
		}

		return Direction.NONE;
	}

	public static String parseDirection(Direction direction) {
		if(direction == Direction.LEFT_TO_RIGHT) {
			return "ltr";
		} else if(direction == Direction.TOP_TO_BOTTOM) {
			return "ttb";
		}

		return "none";
	}
	
	/**
	 * An unrecognised note class gives NONE, not FOOTNOTE.
	 */
	public static NoteClass parseNoteClass(String type) {

		if(type != null && type.equals("endnote")) {
			return NoteClass.ENDNOTE;
		} else if(type != null && type.equals("footnote")) {
			return NoteClass.FOOTNOTE;
		}

		return NoteClass.NONE;
	}

	public static String parseNoteClass(NoteClass type) {
		if(type == NoteClass.ENDNOTE) {
			return "endnote";
		} else if(type == NoteClass.FOOTNOTE) {
			return "footnote";
		}

		return "none";
	}
	
	/**
	 * "ignore" is a real value mapped to IGNORE and is distinct from the NONE fallback for null or
	 * unrecognised input.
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
	 * NONE has its own branch, and the fallback also returns "none", so null and NONE write the
	 * same text.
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
	 * An explicit "none" and an absent or unrecognised value both yield NONE, so the result cannot
	 * show whether the document named the style.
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
	 * Only "normal" and "strict" are accepted. Everything else, including null, gives NONE.
	 */
	public static LineBreakType parseLineBreakType(String type) {

		if(type != null && type.equals("normal")) {
			return LineBreakType.NORMAL;
		} else if(type != null && type.equals("strict")) {
			return LineBreakType.STRICT;
		}

		return LineBreakType.NONE;
	}

	public static String parseLineBreakType(LineBreakType type) {
		if(type == LineBreakType.NORMAL) {
			return "normal";
		} else if(type == LineBreakType.STRICT) {
			return "strict";
		}

		return "none";
	}
	
	/**
	 * The literal "none" maps to NO_WRAP, not NONE. Here NONE means only that the attribute was
	 * null or unrecognised, which is the reverse of how most parsers in this class use it.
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
			// This branch keeps an explicit "none" apart from the NONE fallback below, so a caller
			// can tell "no wrapping requested" from "no value given".
			return WrapType.NO_WRAP;
		}

		return WrapType.NONE;
	}

	/**
	 * Both NO_WRAP and NONE, and null, are written as "none". A NONE value therefore does not
	 * survive a round trip: writing NONE and reading it back yields NO_WRAP.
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

		// Reached for NONE and null. Its output is the same as the NO_WRAP branch above.
		return "none";
	}
	
	/**
	 * Only "simple" and "hanging" are accepted. Other input gives NONE.
	 */
	public static PunctuationWrap parsePunctuationWrap(String wrap) {

		if(wrap != null && wrap.equals("simple")) {
			return PunctuationWrap.SIMPLE;
		} else if(wrap != null && wrap.equals("hanging")) {
			return PunctuationWrap.HANGING;
		}

		return PunctuationWrap.NONE;
	}
	
	public static String parsePunctuationWrap(PunctuationWrap wrap) {
		if(wrap == PunctuationWrap.SIMPLE) {
			return "simple";
		} else if(wrap == PunctuationWrap.HANGING) {
			return "hanging";
		}

		return "none";
	}
	
	/**
	 * "ideograph-alpha" is the only recognised value. Any other text, including "none" and null,
	 * returns NONE.
	 */
	public static TextAutospace parseTextAutospace(String autospace) {
		if(autospace != null && autospace.equals("ideograph-alpha")) {
			return TextAutospace.IDEOGRAPH_ALPHA;
		}

		return TextAutospace.NONE;
	}
}

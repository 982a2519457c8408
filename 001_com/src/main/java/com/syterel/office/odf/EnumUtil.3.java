package com.syterel.office.odf;

import com.syterel.office.odf.drawing.Alignment;
import com.syterel.office.odf.drawing.EscapeDirection;
import com.syterel.office.odf.drawing.GluePointType;
import com.syterel.office.odf.drawing.Kind;
import com.syterel.office.odf.drawing.Projection;
import com.syterel.office.odf.drawing.ShadeMode;
import com.syterel.office.odf.drawing.TextPathMode;
import com.syterel.office.odf.drawing.TextPathScale;
import com.syterel.office.odf.fields.DisplayType;
import com.syterel.office.odf.fields.FileNameDisplayType;
import com.syterel.office.odf.fields.PlaceholderType;
import com.syterel.office.odf.fields.TableType;
import com.syterel.office.odf.fields.TemplateNameDisplayType;
import com.syterel.office.odf.fields.VariableValueType;
import com.syterel.office.odf.forms.ButtonType;
import com.syterel.office.odf.forms.CommandType;
import com.syterel.office.odf.forms.FormPropertyValueType;
import com.syterel.office.odf.forms.ImageAlignment;
import com.syterel.office.odf.forms.ImagePosition;
import com.syterel.office.odf.forms.ListSourceType;
import com.syterel.office.odf.forms.Orientation;
import com.syterel.office.odf.forms.VisualEffect;
import com.syterel.office.odf.styles.Placing;
import com.syterel.office.odf.styles.StrokeLineJoin;

// Conversion helpers that map ODF attribute strings to enum constants and back
// again for drawing, field, form and style enums.
public class EnumUtil {

	/**
	 * Every string reader in this class follows one rule. The match is exact and case-sensitive
	 * with no trimming, so "Flat" or " flat" are not recognised. Null, the empty string and
	 * unknown values take the last branch. The null test is repeated in each branch because equals
	 * is called on the argument itself.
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
	 * Only FLAT, PHONG and GOURAUD get their own string here. Every other value, NONE and null
	 * included, is written as "draft". Reading that back gives DRAFT, so NONE becomes DRAFT after
	 * a write and re-read.
	 */
	public static String parseShadeMode(ShadeMode mode) {

		// Enum constants are compared with ==, so a null argument raises no exception and simply
		// reaches the final branch. The same holds for every writer in this class.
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
	 * Any value other than PARALLEL, NONE and null included, is written as "perspective".
	 */
	public static String parseProjection(Projection projection) {

		if (projection == Projection.PARALLEL) {
			return "parallel";
		} else {
			return "perspective";
		}
	}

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
	 * NONE and null are written as "none". Reading "none" back reaches the fallback and yields
	 * NONE again, so this pair round-trips for every value.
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
	 * Any value other than NORMAL and PATH, NONE and null included, is written as "shape".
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
	 * Any value other than PATH, NONE and null included, is written as "shape".
	 */
	public static String parseTextPathScale(TextPathScale scale) {

		if (scale == TextPathScale.PATH) {
			return "path";
		} else {
			return "shape";
		}
	}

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
	 * NONE and null become "none", which parseKind turns back into NONE through its fallback.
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
	 * Each name is compared as a whole string, so "top" never matches "top-left". The order of the
	 * tests therefore does not change the result.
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
	 * Writes the same nine names that parseAlignment accepts. Anything else, null included,
	 * becomes "none", which reads back as NONE.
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
	 * "horizontal" and "vertical" are accepted here as well as the four single directions and
	 * "auto". Anything else gives NONE.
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
	 * Besides the three join shapes, "middle" and "inherit" are accepted. Anything else, null
	 * included, gives NONE.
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
	 * The string "3d" starts with a digit, so it maps to the constant THREE_D.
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

	public static String parseVisualEffect(VisualEffect effect) {

		if (effect == VisualEffect.FLAT) {
			return "flat";
		} else if (effect == VisualEffect.THREE_D) {
			return "3d";
		} else {
			return "none";
		}
	}

	public static Orientation parseOrientation(String orientation) {

		if (orientation != null && orientation.equals("horizontal")) {
			return Orientation.HORIZONTAL;
		} else if (orientation != null && orientation.equals("vertical")) {
			return Orientation.VERTICAL;
		} else {
			return Orientation.NONE;
		}
	}

	public static String parseOrientation(Orientation orientation) {

		if (orientation == Orientation.HORIZONTAL) {
			return "horizontal";
		} else if (orientation == Orientation.VERTICAL) {
			return "vertical";
		} else {
			return "none";
		}
	}

	public static DisplayType parseDisplayType(String type) {

		if (type != null && type.equals("value")) {
			return DisplayType.VALUE;
		} else if (type != null && type.equals("formula")) {
			return DisplayType.FORMULA;
		} else {
			return DisplayType.NONE;
		}
	}

	public static String parseDisplayType(DisplayType type) {

		if (type == DisplayType.VALUE) {
			return "value";
		} else if (type == DisplayType.FORMULA) {
			return "formula";
		} else {
			return "none";
		}
	}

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
	 * "table", "query" and "command" are also accepted by parseCommandType. Which enum a string
	 * becomes depends only on the method called.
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

	public static Placing parsePlacing(String placing) {

		if (placing != null && placing.equals("below")) {
			return Placing.BELOW;
		} else if (placing != null && placing.equals("above")) {
			return Placing.ABOVE;
		} else {
			return Placing.NONE;
		}
	}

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
	 * "text-box" is hyphenated in the attribute while the constant uses an underscore.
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
			// Written with a capital S so that parseFormPropertyValueType reads it back as STRING
			// rather than NONE.
			return "String";
		} else if (type == FormPropertyValueType.VOID) {
			return "void";
		} else {
			return "none";
		}
	}

	/**
	 * This reader has no NONE result. Null, the empty string and every unrecognised string fall
	 * back to STRING.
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
	 * The fallback writes "String" with a capital S, and null also lands there. The reader maps
	 * that string, like any other unknown, back to STRING, so every value round-trips.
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
	 * These names overlap with parseFileNameDisplayType. Only this reader also accepts "area" and
	 * "title".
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
	 * Accepts four of the six names that parseTemplateNameDisplayType takes. "area" and "title"
	 * give NONE here.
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
	 * "column" and "row" are matched exactly. Null and anything else give NONE, which the writer
	 * below turns into "none".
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
	 * "sql" is compared as a whole string, so "sql-pass-through" is never caught by the earlier
	 * test and reaches its own branch.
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
	 * Hyphenated attribute names map to underscored constants. NONE and null become "none".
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
	 * Same three strings as parseTableType, producing CommandType constants instead.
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
	 * Four strings are matched exactly. Anything else, null included, gives NONE.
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

}

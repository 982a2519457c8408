package com.syterel.office.odf;

import com.syterel.office.odf.styles.Break;
import com.syterel.office.odf.styles.CellProtectType;
import com.syterel.office.odf.styles.CellVerticalAlignment;
import com.syterel.office.odf.styles.FontPitch;
import com.syterel.office.odf.styles.FontStyleType;
import com.syterel.office.odf.styles.FontVariant;
import com.syterel.office.odf.styles.FontWeight;
import com.syterel.office.odf.styles.GenericFontFamily;
import com.syterel.office.odf.styles.KeepTogether;
import com.syterel.office.odf.styles.LineStyle;
import com.syterel.office.odf.styles.LineType;
import com.syterel.office.odf.styles.RotationAlignment;
import com.syterel.office.odf.styles.StyleFamily;
import com.syterel.office.odf.styles.TabStopType;
import com.syterel.office.odf.styles.TableAlignment;
import com.syterel.office.odf.styles.TextAlignment;
import com.syterel.office.odf.styles.TextAutospace;
import com.syterel.office.odf.styles.TextTransformation;
import com.syterel.office.odf.styles.VerticalAlignment;
import com.syterel.office.odf.styles.VerticalGlyphOrientation;

/**
 * Helper methods that convert between enum constants and their text forms.
 */
public class EnumUtil {

	/**
	 * Only IDEOGRAPH_ALPHA has a text form; every other constant and null write "none". There is
	 * no String-to-enum overload for this type.
	 */
	public static String parseTextAutospace(TextAutospace autospace) {
		String result = "none";
		
		if(autospace == TextAutospace.IDEOGRAPH_ALPHA){
			result = "ideograph-alpha";
		}

		return result;
	}	
	

	/**
	 * Both directions share the name parse*, and Java picks the overload by the argument's static
	 * type. A bare null literal argument does not compile because it is ambiguous between the two.
	 * Matching is exact and case-sensitive: "Normal" or " normal" gives NONE, as does null.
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
	 * Any constant without a branch, and null, write "none". A new constant needs a branch here
	 * and in the reader, or it reads back as NONE.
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
	 * Null or any text other than the three listed gives NONE. An explicit "none" also lands here
	 * through the default.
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
	 * Null and NONE both write "none".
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

	public static String parseFontPitch(FontPitch fontPitch) {
		String result = "none";
		
		if(fontPitch == FontPitch.FIXED){
			result = "fixed";
		}else if(fontPitch == FontPitch.VARIABLE){
			result = "variable";
		}

		return result;
	}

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
	 * Weights are compared as text. "400" matches, but "400.0" or " 400" falls through to NONE.
	 * "normal" and "400" stay distinct constants and are not merged.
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
	 * NORMAL writes "normal", not "400", so reading the result back returns the same constant
	 * rather than WEIGHT_400.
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
	 * Only SINGLE and DOUBLE have text forms; everything else, including null, writes "none".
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

	public static LineType parseLineType(String type) {
		LineType result = LineType.NONE;
		
		if(type != null && type.equals("single")){
			result = LineType.SINGLE;
		}else if(type != null && type.equals("double")){
			result = LineType.DOUBLE;
		}

		return result;   
	}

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
	 * Null and NONE both write "none", which the reader maps back to NONE.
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
	 * Unlike the other readers, null or an unrecognized value yields FORMULA_HIDDEN_AND_PROTECTED
	 * rather than NONE. Only the explicit text "none" gives NONE. The combined form "protected
	 * formula-hidden" has no branch of its own and comes back as FORMULA_HIDDEN_AND_PROTECTED only
	 * through this default.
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
	 * FORMULA_HIDDEN_AND_PROTECTED, and null, fall through to the two-token, space-separated
	 * default. Passing that string to the reader above returns FORMULA_HIDDEN_AND_PROTECTED, so
	 * the pair round-trips only while both defaults stay in step.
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
	 * The text "0" stands for DISABLE; the constant's name does not appear in the string form.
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
	 * DISABLE is written as "0" so that it reads back through the matching branch in the reader
	 * above.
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
	 * Null, "none" and unknown text all give NONE.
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
	 * The branches test distinct literals, so their order does not affect the result; null or
	 * unknown text gives NONE.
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
	 * Null or unknown text, including an explicit "none", gives NONE.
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
	 * The constant names carry an underscore, but the text forms do not: LOWER_CASE is "lowercase"
	 * and UPPER_CASE is "uppercase".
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
	 * Hyphenated or underscored spellings such as "lower-case" match nothing and give NONE.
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
	 * Null or unknown text gives NOT_SET, while the literal "none" gives NONE. This lets callers
	 * tell an absent attribute from an explicit "none".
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
	 * NONE and NOT_SET both write "none". A NOT_SET value written and read back therefore returns
	 * as NONE.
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
	 * NONE and NOT_SET both write "none", so NOT_SET does not survive a write and read.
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
	 * Null or unknown text gives NOT_SET, and the literal "none" gives NONE. The text here is
	 * "automatic", not the "auto" used by parseVerticalAlignment.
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
	 * PIXEL has no branch of its own. It gets "px" only as the fallback, which null also receives.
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
	 * "px", null and any unrecognized unit all become PIXEL, so a malformed unit is not reported.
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
	 * Null or unknown text gives NOT_SET; only the literal "none" gives NONE.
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
	 * NOT_SET and NONE both write "none", which reads back as NONE.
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
	 * Null and NONE both write "none"; "margins" is the only value without a direct left, center
	 * or right counterpart.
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
	 * Null or unknown names give NONE; matching is case-sensitive, so "Roman" is not recognized.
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
	 * COLUMN, ROW and CELL correspond to "table-column", "table-row" and "table-cell". Bare
	 * "column" or "row" match nothing and give NONE.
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
	 * Must stay the exact inverse of the reader above. A constant missing here writes "none" and
	 * reads back as NONE.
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

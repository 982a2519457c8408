/*
 * Translates between the short text codes of chart and print settings and this package's enum
 * types, with one pair of static methods per enum plus a boolean reader. Each string-to-enum
 * method tests its argument against fixed codes with exact, case-sensitive equals and returns that
 * enum's NONE constant for null or unmatched text. Each enum-to-string method compares by identity
 * and returns "none" for NONE, null or unlisted constants, except the paper size writer, which
 * returns "1". No state is kept, so the methods can be called in any order.
 */
package com.syterel.office.charts;

/**
 * This class help to convert strings to enums and reverse.
 *
 */
public class ChartsEnumUtil {

	/**
	 * Private so the class is never instantiated; every member is static and reached through the
	 * class name.
	 */
	private ChartsEnumUtil() {

	}

	/**
	 * Accepts exactly "1" or "true" as true. Every other input gives false, including null, "0",
	 * "false", "TRUE" or " true" with a leading space, because equals is case-sensitive and
	 * nothing is trimmed. This is the only public member, so code outside
	 * com.syterel.office.charts can call it, while the enum converters stay package-private.
	 */
	public static boolean parseBoolean(String booleanString) {
		// The null test comes first so the short-circuit && keeps equals from being called on a
		// null reference.
		if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true"))) {
			return true;
		}

		// Reached for null and for every string other than the two accepted codes.
		return false;
	}
	
	/**
	 * Maps the three orientation codes to their constants. Anything else falls to NONE, for
	 * example "Landscape" with a capital letter or an empty string, since equals matches only the
	 * exact lowercase text.
	 */
	static PrintedPageOrientation parsePrintedPageOrientation(String orientation) {
		// Each branch repeats the null check instead of testing once at the top, so a null
		// argument fails every condition and reaches the NONE return.
		if (orientation != null && orientation.equals("default")) {
            return PrintedPageOrientation.DEFAULT;
        } else if (orientation != null && orientation.equals("landscape")) {
        	return PrintedPageOrientation.LANDSCAPE;
        } else if (orientation != null && orientation.equals("portrait")) {
        	return PrintedPageOrientation.PORTRAIT;
        }

		return PrintedPageOrientation.NONE;
	}
	
	/**
	 * Inverse of the string parser above: DEFAULT, LANDSCAPE and PORTRAIT give their codes, and
	 * anything else, including NONE or a null argument, gives "none". Because == on an enum
	 * reference never dereferences it, null is handled without an exception.
	 */
	static String parsePrintedPageOrientation(PrintedPageOrientation orientation) {
		if (orientation == PrintedPageOrientation.DEFAULT) {
            return "default";
        } else if (orientation == PrintedPageOrientation.LANDSCAPE) {
        	return "landscape";
        } else if (orientation == PrintedPageOrientation.PORTRAIT) {
        	return "portrait";
        }

		// Round trip: NONE writes "none", and parsing "none" back matches no branch and returns
		// NONE again, so the pair stays consistent for every case handled here.
		return "none";
	}
	
	/**
	 * Reads how empty data cells are shown. Only "gap", "span" and "zero" are recognised, and any
	 * other text yields NONE rather than an error, so callers cannot tell a missing value from a
	 * misspelled one.
	 */
	static DisplayBlanksAs parseDisplayBlanksAs(String display) {
		if (display != null && display.equals("gap")) {
            return DisplayBlanksAs.GAP;
        } else if (display != null && display.equals("span")) {
        	return DisplayBlanksAs.SPAN;
        } else if (display != null && display.equals("zero")) {
        	return DisplayBlanksAs.ZERO;
        }

		return DisplayBlanksAs.NONE;
	}
	
	/**
	 * Writes the same three codes the reader accepts, so a value that is read and then written is
	 * unchanged; for example SPAN becomes "span" and parses back to SPAN.
	 */
	static String parseDisplayBlanksAs(DisplayBlanksAs display) {
		if (display == DisplayBlanksAs.GAP) {
            return "gap";
        } else if (display == DisplayBlanksAs.SPAN) {
        	return "span";
        } else if (display == DisplayBlanksAs.ZERO) {
        	return "zero";
        }

		return "none";
	}
	
	/**
	 * Recognises only "days", "months" and "years"; the plural form is required, so "day" yields
	 * NONE.
	 */
	static TimeUnit parseTimeUnit(String unit) {
		if (unit != null && unit.equals("days")) {
            return TimeUnit.DAYS;
        } else if (unit != null && unit.equals("months")) {
        	return TimeUnit.MONTHS;
        } else if (unit != null && unit.equals("years")) {
        	return TimeUnit.YEARS;
        }

		return TimeUnit.NONE;
	}
	
	/**
	 * Identity comparisons on constants, so a null argument falls through every branch to "none".
	 */
	static String parseTimeUnit(TimeUnit unit) {
		if (unit == TimeUnit.DAYS) {
            return "days";
        } else if (unit == TimeUnit.MONTHS) {
        	return "months";
        } else if (unit == TimeUnit.YEARS) {
        	return "years";
        }

		return "none";
	}
	
	/**
	 * The codes differ from the constant names: "in" maps to INSIDE and "out" to OUTSIDE, while
	 * "cross" matches CROSS. A string such as "inside" therefore yields NONE.
	 */
	static TickMark parseTickMark(String mark) {
		if (mark != null && mark.equals("cross")) {
            return TickMark.CROSS;
        } else if (mark != null && mark.equals("in")) {
        	return TickMark.INSIDE;
        } else if (mark != null && mark.equals("out")) {
        	return TickMark.OUTSIDE;
        }

		return TickMark.NONE;
	}
	
	/**
	 * Must stay the exact mirror of the reader; if INSIDE were written as "inside", it would parse
	 * back as NONE instead of INSIDE.
	 */
	static String parseTickMark(TickMark mark) {
		if (mark == TickMark.CROSS) {
            return "cross";
        } else if (mark == TickMark.INSIDE) {
        	return "in";
        } else if (mark == TickMark.OUTSIDE) {
        	return "out";
        }

		return "none";
	}
	
	/**
	 * Nine camel-case codes map to the unit constants. Case matters inside the word, so
	 * "hundredmillions" with a lowercase m yields NONE, while "hundredMillions" gives
	 * HUNDRED_MILLIONS. Branch order does not affect the result because all the codes are
	 * distinct.
	 */
	static BuiltInUnit parseBuiltInUnit(String unit) {
		if (unit != null && unit.equals("billions")) {
			return BuiltInUnit.BILLIONS;
	    } else if (unit != null && unit.equals("hundredMillions")) {
	    	return BuiltInUnit.HUNDRED_MILLIONS;
	    } else if (unit != null && unit.equals("hundreds")) {
	    	return BuiltInUnit.HUNDREDS;
	    } else if (unit != null && unit.equals("hundredThousands")) {
	    	return BuiltInUnit.HUNDRED_THOUSANDS;
	    } else if (unit != null && unit.equals("millions")) {
	    	return BuiltInUnit.MILLIONS;
	    } else if (unit != null && unit.equals("tenMillions")) {
	    	return BuiltInUnit.TEN_MILLIONS;
	    } else if (unit != null && unit.equals("tenThousands")) {
	    	return BuiltInUnit.TEN_THOUSANDS;
	    } else if (unit != null && unit.equals("thousands")) {
	    	return BuiltInUnit.THOUSANDS;
	    } else if (unit != null && unit.equals("trillions")) {
	    	return BuiltInUnit.TRILLIONS;
	    }
		
		// Reached for null, an empty string or any unit text not among the nine codes above, so a
		// caller cannot tell an absent value from an unknown code.
		return BuiltInUnit.NONE;
	}
	
	/**
	 * Writes the camel-case form back, matching the reader's table one for one; NONE or null
	 * produce "none".
	 */
	static String parseBuiltInUnit(BuiltInUnit unit) {
		if (unit == BuiltInUnit.BILLIONS) {
			return "billions";
	    } else if (unit == BuiltInUnit.HUNDRED_MILLIONS) {
	    	return "hundredMillions";
	    } else if (unit == BuiltInUnit.HUNDREDS) {
	    	return "hundreds";
	    } else if (unit == BuiltInUnit.HUNDRED_THOUSANDS) {
	    	return "hundredThousands";
	    } else if (unit == BuiltInUnit.MILLIONS) {
	    	return "millions";
	    } else if (unit == BuiltInUnit.TEN_MILLIONS) {
	    	return "tenMillions";
	    } else if (unit == BuiltInUnit.TEN_THOUSANDS) {
	    	return "tenThousands";
	    } else if (unit == BuiltInUnit.THOUSANDS) {
	    	return "thousands";
	    } else if (unit == BuiltInUnit.TRILLIONS) {
	    	return "trillions";
	    }
		
		return "none";
	}
	
	/**
	 * Five scatter codes. "line" and "lineMarker" are distinct, and because equals compares the
	 * whole string, "line" never matches the longer code by prefix.
	 */
	static ScatterStyle parseScatterStyle(String style) {
		if (style != null && style.equals("line")) {
			return ScatterStyle.LINE;
	    } else if (style != null && style.equals("lineMarker")) {
	    	return ScatterStyle.LINE_MARKER;
	    } else if (style != null && style.equals("marker")) {
	    	return ScatterStyle.MARKER;
	    } else if (style != null && style.equals("smooth")) {
	    	return ScatterStyle.SMOOTH;
	    } else if (style != null && style.equals("smoothMarker")) {
	    	return ScatterStyle.SMOOTH_MARKER;
	    }
		
		return ScatterStyle.NONE;
	}
	
	/**
	 * Returns the same camel-case codes the reader accepts; unlisted constants and null fall to
	 * "none".
	 */
	static String parseScatterStyle(ScatterStyle style) {
		if (style == ScatterStyle.LINE) {
			return "line";
	    } else if (style == ScatterStyle.LINE_MARKER) {
	    	return "lineMarker";
	    } else if (style == ScatterStyle.MARKER) {
	    	return "marker";
	    } else if (style == ScatterStyle.SMOOTH) {
	    	return "smooth";
	    } else if (style == ScatterStyle.SMOOTH_MARKER) {
	    	return "smoothMarker";
	    }
		
		return "none";
	}
	
	/**
	 * The code "marker" also appears in the scatter table, so the caller chooses the parser by
	 * context; here it yields RadarStyle.MARKER.
	 */
	static RadarStyle parseRadarStyle(String style) {
		if (style != null && style.equals("filled")) {
			return RadarStyle.FILLED;
	    } else if (style != null && style.equals("marker")) {
	    	return RadarStyle.MARKER;
	    } else if (style != null && style.equals("standard")) {
	    	return RadarStyle.STANDARD;
	    } 
		
		return RadarStyle.NONE;
	}
	
	/**
	 * Mirror of the radar reader, with "none" as the fallback.
	 */
	static String parseRadarStyle(RadarStyle style) {
		if (style == RadarStyle.FILLED) {
			return "filled";
	    } else if (style == RadarStyle.MARKER) {
	    	return "marker";
	    } else if (style == RadarStyle.STANDARD) {
	    	return "standard";
	    } 
		
		return "none";
	}
	
	/**
	 * Ten marker shapes. "plus" also appears in the error bar type table and "x" in the error bar
	 * direction table, and each is resolved only by which parser is called. An uppercase "X" is
	 * not matched and gives NONE.
	 */
	static MarkerStyle parseMarkerStyle(String style) {
		if (style != null && style.equals("circle")) {
			return MarkerStyle.CIRCLE;
	    } else if (style != null && style.equals("dash")) {
	    	return MarkerStyle.DASH;
	    } else if (style != null && style.equals("diamond")) {
	    	return MarkerStyle.DIAMOND;
	    } else if (style != null && style.equals("dot")) {
	    	return MarkerStyle.DOT;
	    } else if (style != null && style.equals("picture")) {
	    	return MarkerStyle.PICTURE;
	    } else if (style != null && style.equals("plus")) {
	    	return MarkerStyle.PLUS;
	    } else if (style != null && style.equals("square")) {
	    	return MarkerStyle.SQUARE;
	    } else if (style != null && style.equals("star")) {
	    	return MarkerStyle.STAR;
	    } else if (style != null && style.equals("triangle")) {
	    	return MarkerStyle.TRIANGLE;
	    } else if (style != null && style.equals("x")) {
	    	return MarkerStyle.X;
	    } 
		
		// Null or unmatched text, for example "Circle" with a capital letter, returns NONE.
		return MarkerStyle.NONE;
	}
	
	/**
	 * Writes the lowercase codes; MarkerStyle.X becomes "x", which the reader maps back to X.
	 */
	static String parseMarkerStyle(MarkerStyle style) {
		if (style == MarkerStyle.CIRCLE) {
			return "circle";
	    } else if (style == MarkerStyle.DASH) {
	    	return "dash";
	    } else if (style == MarkerStyle.DIAMOND) {
	    	return "diamond";
	    } else if (style == MarkerStyle.DOT) {
	    	return "dot";
	    } else if (style == MarkerStyle.PICTURE) {
	    	return "picture";
	    } else if (style == MarkerStyle.PLUS) {
	    	return "plus";
	    } else if (style == MarkerStyle.SQUARE) {
	    	return "square";
	    } else if (style == MarkerStyle.STAR) {
	    	return "star";
	    } else if (style == MarkerStyle.TRIANGLE) {
	    	return "triangle";
	    } else if (style == MarkerStyle.X) {
	    	return "x";
	    } 
		
		return "none";
	}

	/**
	 * Six shape codes, including the camel-case "coneToMax" and "pyramidToMax". "cone" does not
	 * match "coneToMax" because the full string is compared.
	 */
	static ShapeType parseShapeType(String type) {
		if (type != null && type.equals("box")) {
			return ShapeType.BOX;
	    } else if (type != null && type.equals("cone")) {
	    	return ShapeType.CONE;
	    } else if (type != null && type.equals("coneToMax")) {
	    	return ShapeType.CONE_TO_MAX;
	    } else if (type != null && type.equals("cylinder")) {
	    	return ShapeType.CYLINDER;
	    } else if (type != null && type.equals("pyramid")) {
	    	return ShapeType.PYRAMID;
	    } else if (type != null && type.equals("pyramidToMax")) {
	    	return ShapeType.PYRAMID_TO_MAX;
	    } 
		
		return ShapeType.NONE;
	}
	
	/**
	 * Inverse table for shape types; NONE, null or any other constant writes "none".
	 */
	static String parseShapeType(ShapeType type) {
		if (type == ShapeType.BOX) {
			return "box";
	    } else if (type == ShapeType.CONE) {
	    	return "cone";
	    } else if (type == ShapeType.CONE_TO_MAX) {
	    	return "coneToMax";
	    } else if (type == ShapeType.CYLINDER) {
	    	return "cylinder";
	    } else if (type == ShapeType.PYRAMID) {
	    	return "pyramid";
	    } else if (type == ShapeType.PYRAMID_TO_MAX) {
	    	return "pyramidToMax";
	    } 
		
		return "none";
	}
	
	/**
	 * The codes are abbreviations: "cust" gives CUSTOM, "pos" gives POSITION and "val" gives
	 * VALUE, so the full words "custom" or "value" yield NONE.
	 */
	static SplitType parseSplitType(String type) {
		if (type != null && type.equals("auto")) {
			return SplitType.AUTO;
	    } else if (type != null && type.equals("cust")) {
	    	return SplitType.CUSTOM;
	    } else if (type != null && type.equals("percent")) {
	    	return SplitType.PERCENT;
	    } else if (type != null && type.equals("pos")) {
	    	return SplitType.POSITION;
	    } else if (type != null && type.equals("val")) {
	    	return SplitType.VALUE;
	    } 
		
		return SplitType.NONE;
	}
	
	/**
	 * Emits the abbreviated forms so the output parses back through the reader above; CUSTOM
	 * writes "cust", not "custom".
	 */
	static String parseSplitType(SplitType type) {
		if (type == SplitType.AUTO) {
			return "auto";
	    } else if (type == SplitType.CUSTOM) {
	    	return "cust";
	    } else if (type == SplitType.PERCENT) {
	    	return "percent";
	    } else if (type == SplitType.POSITION) {
	    	return "pos";
	    } else if (type == SplitType.VALUE) {
	    	return "val";
	    } 
		
		return "none";
	}
	
	/**
	 * Three error bar types; any text other than "both", "minus" or "plus" gives NONE.
	 */
	static ErrorBarType parseErrorBarType(String type) {
		if (type != null && type.equals("both")) {
			return ErrorBarType.BOTH;
	    } else if (type != null && type.equals("minus")) {
	    	return ErrorBarType.MINUS;
	    } else if (type != null && type.equals("plus")) {
	    	return ErrorBarType.PLUS;
	    }
		
		return ErrorBarType.NONE;
	}
	
	/**
	 * Mirror of the error bar type reader, with "none" for NONE, null or any other constant.
	 */
	static String parseErrorBarType(ErrorBarType type) {
		if (type == ErrorBarType.BOTH) {
			return "both";
	    } else if (type == ErrorBarType.MINUS) {
	    	return "minus";
	    } else if (type == ErrorBarType.PLUS) {
	    	return "plus";
	    } 
		
		return "none";
	}
	
	/**
	 * Accepts only lowercase "x" and "y"; any other value, including uppercase letters, gives
	 * NONE.
	 */
	static ErrorBarDirection parseErrorBarDirection(String direction) {
		if (direction != null && direction.equals("x")) {
			return ErrorBarDirection.X;
	    } else if (direction != null && direction.equals("y")) {
	    	return ErrorBarDirection.Y;
	    } 
		
		return ErrorBarDirection.NONE;
	}
	
	/**
	 * Writes "x" or "y"; NONE and null give "none".
	 */
	static String parseErrorBarDirection(ErrorBarDirection direction) {
		if (direction == ErrorBarDirection.X) {
			return "x";
	    } else if (direction == ErrorBarDirection.Y) {
	    	return "y";
	    } 
		
		return "none";
	}
	
	/**
	 * Two secondary chart types, "bar" and "pie". The same "bar" text is also a bar direction
	 * code, and the two are kept apart only by which method is called.
	 */
	static OfPieType parseOfPieType(String type) {
		if (type != null && type.equals("bar")) {
			return OfPieType.BAR;
	    } else if (type != null && type.equals("pie")) {
	    	return OfPieType.PIE;
	    } 
		
		return OfPieType.NONE;
	}
	
	/**
	 * Inverse of the reader, defaulting to "none".
	 */
	static String parseOfPieType(OfPieType type) {
		if (type == OfPieType.BAR) {
			return "bar";
	    } else if (type == OfPieType.PIE) {
	    	return "pie";
	    } 
		
		return "none";
	}
	
	/**
	 * Five error value codes with their own spellings: "fixedVal" gives FIXED, "stdDev" gives
	 * STANDARD_DEVIATION and "stdErr" gives STANDARD_ERROR. "cust" is the same text the split type
	 * reader maps to its own CUSTOM.
	 */
	static ErrorValueType parseErrorValueType(String type) {
		if (type != null && type.equals("cust")) {
			return ErrorValueType.CUSTOM;
	    } else if (type != null && type.equals("fixedVal")) {
	    	return ErrorValueType.FIXED;
	    } else if (type != null && type.equals("percentage")) {
	    	return ErrorValueType.PERCENTAGE;
	    } else if (type != null && type.equals("stdDev")) {
	    	return ErrorValueType.STANDARD_DEVIATION;
	    } else if (type != null && type.equals("stdErr")) {
	    	return ErrorValueType.STANDARD_ERROR;
	    } 
		
		return ErrorValueType.NONE;
	}
	
	/**
	 * Writes the same abbreviations back; FIXED writes "fixedVal", which the reader turns into
	 * FIXED again.
	 */
	static String parseErrorValueType(ErrorValueType type) {
		if (type == ErrorValueType.CUSTOM) {
			return "cust";
	    } else if (type == ErrorValueType.FIXED) {
	    	return "fixedVal";
	    } else if (type == ErrorValueType.PERCENTAGE) {
	    	return "percentage";
	    } else if (type == ErrorValueType.STANDARD_DEVIATION) {
	    	return "stdDev";
	    } else if (type == ErrorValueType.STANDARD_ERROR) {
	    	return "stdErr";
	    } 
		
		return "none";
	}
	
	/**
	 * Short codes such as "exp", "log", "movingAvg" and "poly" stand for the longer constant
	 * names; "exponential" or "polynomial" written out in full give NONE.
	 */
	static TrendlineType parseTrendlineType(String type) {
		if (type != null && type.equals("exp")) {
			return TrendlineType.EXPONENTIAL;
	    } else if (type != null && type.equals("linear")) {
	    	return TrendlineType.LINEAR;
	    } else if (type != null && type.equals("log")) {
	    	return TrendlineType.LOGARITHMIC;
	    } else if (type != null && type.equals("movingAvg")) {
	    	return TrendlineType.MOVING_AVERAGE;
	    } else if (type != null && type.equals("poly")) {
	    	return TrendlineType.POLYNOMIAL;
	    } else if (type != null && type.equals("power")) {
	    	return TrendlineType.POWER;
	    } 
		
		return TrendlineType.NONE;
	}
	
	/**
	 * Mirror table. Keep it in step with the reader, because a changed code here would make
	 * written values parse back as NONE.
	 */
	static String parseTrendlineType(TrendlineType type) {
		if (type == TrendlineType.EXPONENTIAL) {
			return "exp";
	    } else if (type == TrendlineType.LINEAR) {
	    	return "linear";
	    } else if (type == TrendlineType.LOGARITHMIC) {
	    	return "log";
	    } else if (type == TrendlineType.MOVING_AVERAGE) {
	    	return "movingAvg";
	    } else if (type == TrendlineType.POLYNOMIAL) {
	    	return "poly";
	    } else if (type == TrendlineType.POWER) {
	    	return "power";
	    } 
		
		return "none";
	}
	
	/**
	 * Two codes: "area" gives AREA and the single letter "w" gives WIDTH; "width" spelled out
	 * yields NONE.
	 */
	static SizeRepresents parseSizeRepresents(String represents) {
		if (represents != null && represents.equals("area")) {
			return SizeRepresents.AREA;
	    } else if (represents != null && represents.equals("w")) {
	    	return SizeRepresents.WIDTH;
	    } 
		
		return SizeRepresents.NONE;
	}
	
	/**
	 * Writes WIDTH as "w" so the reader maps it back to WIDTH.
	 */
	static String parseSizeRepresents(SizeRepresents represents) {
		if (represents == SizeRepresents.AREA) {
			return "area";
	    } else if (represents == SizeRepresents.WIDTH) {
	    	return "w";
	    } 
		
		return "none";
	}
	
	/**
	 * Three picture formats; "stack" and "stackScale" are separate exact matches, not a prefix
	 * test.
	 */
	static PictureFormat parsePictureFormat(String format) {
		if (format != null && format.equals("stack")) {
			return PictureFormat.STACK;
	    } else if (format != null && format.equals("stackScale")) {
	    	return PictureFormat.STACK_SCALE;
	    } else if (format != null && format.equals("stretch")) {
	    	return PictureFormat.STRETCH;
	    } 
		
		return PictureFormat.NONE;
	}
	
	/**
	 * Inverse of the picture format reader, with a "none" fallback.
	 */
	static String parsePictureFormat(PictureFormat format) {
		if (format == PictureFormat.STACK) {
			return "stack";
	    } else if (format == PictureFormat.STACK_SCALE) {
	    	return "stackScale";
	    } else if (format == PictureFormat.STRETCH) {
	    	return "stretch";
	    } 
		
		return "none";
	}
	
	/**
	 * Reads "bar" as BAR and the abbreviation "col" as COLUMN; "column" gives NONE.
	 */
	static BarDirection parseBarDirection(String direction) {
		if (direction != null && direction.equals("bar")) {
			return BarDirection.BAR;
	    } else if (direction != null && direction.equals("col")) {
	    	return BarDirection.COLUMN;
	    } 
		
		return BarDirection.NONE;
	}
	
	/**
	 * Writes COLUMN as "col", matching the reader.
	 */
	static String parseBarDirection(BarDirection direction) {
		if (direction == BarDirection.BAR) {
			return "bar";
	    } else if (direction == BarDirection.COLUMN) {
	    	return "col";
	    } 
		
		return "none";
	}
	
	/**
	 * Three grouping codes. "clustered" is not among them, so it yields NONE here even though the
	 * bar grouping reader accepts it.
	 */
	static Grouping parseGrouping(String grouping) {
		if (grouping != null && grouping.equals("percentStacked")) {
			return Grouping.PERCENT_STACKED;
	    } else if (grouping != null && grouping.equals("stacked")) {
	    	return Grouping.STACKED;
	    } else if (grouping != null && grouping.equals("standard")) {
	    	return Grouping.STANDARD;
	    } 
		
		return Grouping.NONE;
	}
	
	/**
	 * Mirror of the grouping reader, with three codes and a "none" fallback.
	 */
	static String parseGrouping(Grouping grouping) {
		if (grouping == Grouping.PERCENT_STACKED) {
			return "percentStacked";
	    } else if (grouping == Grouping.STACKED) {
	    	return "stacked";
	    } else if (grouping == Grouping.STANDARD) {
	    	return "standard";
	    } 
		
		return "none";
	}
	
	/**
	 * Takes the same codes as the general grouping reader plus "clustered", four in all, each
	 * giving the matching BarGrouping constant.
	 */
	static BarGrouping parseBarGrouping(String grouping) {
		if (grouping != null && grouping.equals("clustered")) {
			return BarGrouping.CLUSTERED;
	    } else if (grouping != null && grouping.equals("percentStacked")) {
	    	return BarGrouping.PERCENT_STACKED;
	    } else if (grouping != null && grouping.equals("stacked")) {
	    	return BarGrouping.STACKED;
	    } else if (grouping != null && grouping.equals("standard")) {
	    	return BarGrouping.STANDARD;
	    }
		
		return BarGrouping.NONE;
	}
	
	/**
	 * Writes the four bar grouping codes; anything else becomes "none".
	 */
	static String parseBarGrouping(BarGrouping grouping) {
		if (grouping == BarGrouping.CLUSTERED) {
			return "clustered";
	    } else if (grouping == BarGrouping.PERCENT_STACKED) {
	    	return "percentStacked";
	    } else if (grouping == BarGrouping.STACKED) {
	    	return "stacked";
	    } else if (grouping == BarGrouping.STANDARD) {
	    	return "standard";
	    }
		
		return "none";
	}
	
	/**
	 * The single-letter codes "b", "l", "r" and "t" give BOTTOM, LEFT, RIGHT and TOP. The same
	 * letters feed the data label and legend readers, which map them onto their own enums.
	 */
	static AxisPosition parseAxisPosition(String position) {
		if (position != null && position.equals("b")) {
			return AxisPosition.BOTTOM;
	    } else if (position != null && position.equals("l")) {
	    	return AxisPosition.LEFT;
	    } else if (position != null && position.equals("r")) {
	    	return AxisPosition.RIGHT;
	    } else if (position != null && position.equals("t")) {
	    	return AxisPosition.TOP;
	    } 
		
		return AxisPosition.NONE;
	}
	
	/**
	 * Writes the single letters back; for example, LEFT becomes "l", which parses back to LEFT.
	 */
	static String parseAxisPosition(AxisPosition position) {
		if (position == AxisPosition.BOTTOM) {
			return "b";
	    } else if (position == AxisPosition.LEFT) {
	    	return "l";
	    } else if (position == AxisPosition.RIGHT) {
	    	return "r";
	    } else if (position == AxisPosition.TOP) {
	    	return "t";
	    } 
		
		return "none";
	}
	
	/**
	 * Three tick label positions; "nextTo" must keep its capital T to match.
	 */
	static TickLabelPosition parseTickLabelPosition(String position) {
		if (position != null && position.equals("high")) {
			return TickLabelPosition.HIGH;
	    } else if (position != null && position.equals("low")) {
	    	return TickLabelPosition.LOW;
	    } else if (position != null && position.equals("nextTo")) {
	    	return TickLabelPosition.NEXT_TO;
	    } 
		
		return TickLabelPosition.NONE;
	}
	
	/**
	 * Mirror of the tick label reader; NEXT_TO writes "nextTo".
	 */
	static String parseTickLabelPosition(TickLabelPosition position) {
		if (position == TickLabelPosition.HIGH) {
			return "high";
	    } else if (position == TickLabelPosition.LOW) {
	    	return "low";
	    } else if (position == TickLabelPosition.NEXT_TO) {
	    	return "nextTo";
	    } 
		
		return "none";
	}
	
	/**
	 * "autoZero" maps to ZERO, and "max" and "min" map to MAXIMUM and MINIMUM; plain "zero" or
	 * "maximum" yield NONE.
	 */
	static Crosses parseCrosses(String crosses) {
		if (crosses != null && crosses.equals("autoZero")) {
			return Crosses.ZERO;
	    } else if (crosses != null && crosses.equals("max")) {
	    	return Crosses.MAXIMUM;
	    } else if (crosses != null && crosses.equals("min")) {
	    	return Crosses.MINIMUM;
	    } 
		
		return Crosses.NONE;
	}
	
	/**
	 * Writes ZERO as "autoZero", so it round-trips through the reader above.
	 */
	static String parseCrosses(Crosses crosses) {
		if (crosses == Crosses.ZERO) {
			return "autoZero";
	    } else if (crosses == Crosses.MAXIMUM) {
	    	return "max";
	    } else if (crosses == Crosses.MINIMUM) {
	    	return "min";
	    } 
		
		return "none";
	}
	
	/**
	 * Alignment uses "ctr" for CENTER and single letters for LEFT and RIGHT; "center" spelled out
	 * gives NONE.
	 */
	static LabelAlignment parseLabelAlignment(String alignment) {
		if (alignment != null && alignment.equals("ctr")) {
			return LabelAlignment.CENTER;
	    } else if (alignment != null && alignment.equals("l")) {
	    	return LabelAlignment.LEFT;
	    } else if (alignment != null && alignment.equals("r")) {
	    	return LabelAlignment.RIGHT;
	    } 
		
		return LabelAlignment.NONE;
	}
	
	/**
	 * Mirror table writing "ctr", "l" or "r", or "none" for anything else.
	 */
	static String parseLabelAlignment(LabelAlignment alignment) {
		if (alignment == LabelAlignment.CENTER) {
			return "ctr";
	    } else if (alignment == LabelAlignment.LEFT) {
	    	return "l";
	    } else if (alignment == LabelAlignment.RIGHT) {
	    	return "r";
	    } 
		
		return "none";
	}
	
	/**
	 * Two orientation codes, "maxMin" and "minMax"; case inside each word matters, so "maxmin"
	 * gives NONE.
	 */
	static Orientation parseOrientation(String orientation) {
		if (orientation != null && orientation.equals("maxMin")) {
			return Orientation.MAXIMUM_TO_MINIMUM;
	    } else if (orientation != null && orientation.equals("minMax")) {
	    	return Orientation.MINIMUM_TO_MAXIMUM;
	    } 
		
		return Orientation.NONE;
	}
	
	/**
	 * Writes the two camel-case orientation codes, or "none".
	 */
	static String parseOrientation(Orientation orientation) {
		if (orientation == Orientation.MAXIMUM_TO_MINIMUM) {
			return "maxMin";
	    } else if (orientation == Orientation.MINIMUM_TO_MAXIMUM) {
	    	return "minMax";
	    } 
		
		return "none";
	}
	
	/**
	 * Accepts "edge" and "factor"; other text gives NONE.
	 */
	static LayoutMode parseLayoutMode(String mode) {
		if (mode != null && mode.equals("edge")) {
			return LayoutMode.EDGE;
	    } else if (mode != null && mode.equals("factor")) {
	    	return LayoutMode.FACTOR;
	    } 
		
		return LayoutMode.NONE;
	}
	
	/**
	 * Mirror of the layout mode reader.
	 */
	static String parseLayoutMode(LayoutMode mode) {
		if (mode == LayoutMode.EDGE) {
			return "edge";
	    } else if (mode == LayoutMode.FACTOR) {
	    	return "factor";
	    } 
		
		return "none";
	}
	
	/**
	 * Accepts "inner" and "outer" for the layout target; other text gives NONE.
	 */
	static LayoutTarget parseLayoutTarget(String target) {
		if (target != null && target.equals("inner")) {
			return LayoutTarget.INNER;
	    } else if (target != null && target.equals("outer")) {
	    	return LayoutTarget.OUTER;
	    } 
		
		return LayoutTarget.NONE;
	}
	
	/**
	 * Mirror of the layout target reader, with "none" for anything else.
	 */
	static String parseLayoutTarget(LayoutTarget target) {
		if (target == LayoutTarget.INNER) {
			return "inner";
	    } else if (target == LayoutTarget.OUTER) {
	    	return "outer";
	    } 
		
		return "none";
	}
	
	/**
	 * Nine data label codes mix single letters ("b", "l", "r", "t") with camel-case words such as
	 * "bestFit", "inBase" and "outEnd". A single letter and a longer code never collide because
	 * equals compares the whole text, so "t" gives TOP but "tr" gives NONE here.
	 */
	static DataLabelPosition parseDataLabelPosition(String position) {
		if (position != null && position.equals("b")) {
			return DataLabelPosition.BOTTOM;
	    } else if (position != null && position.equals("bestFit")) {
	    	return DataLabelPosition.BEST_FIT;
	    } else if (position != null && position.equals("ctr")) {
	    	return DataLabelPosition.CENTER;
	    } else if (position != null && position.equals("inBase")) {
	    	return DataLabelPosition.INSIDE_BASE;
	    } else if (position != null && position.equals("inEnd")) {
	    	return DataLabelPosition.INSIDE_END;
	    } else if (position != null && position.equals("l")) {
	    	return DataLabelPosition.LEFT;
	    } else if (position != null && position.equals("outEnd")) {
	    	return DataLabelPosition.OUTSIDE_END;
	    } else if (position != null && position.equals("r")) {
	    	return DataLabelPosition.RIGHT;
	    } else if (position != null && position.equals("t")) {
	    	return DataLabelPosition.TOP;
	    } 
		
		return DataLabelPosition.NONE;
	}
	
	/**
	 * Writes each data label position with the same code the reader accepts; for example,
	 * INSIDE_END becomes "inEnd".
	 */
	static String parseDataLabelPosition(DataLabelPosition position) {
		if (position == DataLabelPosition.BOTTOM) {
			return "b";
	    } else if (position == DataLabelPosition.BEST_FIT) {
	    	return "bestFit";
	    } else if (position == DataLabelPosition.CENTER) {
	    	return "ctr";
	    } else if (position == DataLabelPosition.INSIDE_BASE) {
	    	return "inBase";
	    } else if (position == DataLabelPosition.INSIDE_END) {
	    	return "inEnd";
	    } else if (position == DataLabelPosition.LEFT) {
	    	return "l";
	    } else if (position == DataLabelPosition.OUTSIDE_END) {
	    	return "outEnd";
	    } else if (position == DataLabelPosition.RIGHT) {
	    	return "r";
	    } else if (position == DataLabelPosition.TOP) {
	    	return "t";
	    } 
		
		return "none";
	}
	
	/**
	 * Five legend codes: the four side letters plus "tr" for TOP_RIGHT, a code that the axis and
	 * data label readers do not accept.
	 */
	static LegendPosition parseLegendPosition(String position) {
		if (position != null && position.equals("b")) {
			return LegendPosition.BOTTOM;
	    } else if (position != null && position.equals("l")) {
	    	return LegendPosition.LEFT;
	    } else if (position != null && position.equals("r")) {
	    	return LegendPosition.RIGHT;
	    } else if (position != null && position.equals("t")) {
	    	return LegendPosition.TOP;
	    } else if (position != null && position.equals("tr")) {
	    	return LegendPosition.TOP_RIGHT;
	    } 
		
		return LegendPosition.NONE;
	}
	
	/**
	 * Mirror of the legend reader; TOP_RIGHT writes "tr".
	 */
	static String parseLegendPosition(LegendPosition position) {
		if (position == LegendPosition.BOTTOM) {
			return "b";
	    } else if (position == LegendPosition.LEFT) {
	    	return "l";
	    } else if (position == LegendPosition.RIGHT) {
	    	return "r";
	    } else if (position == LegendPosition.TOP) {
	    	return "t";
	    } else if (position == LegendPosition.TOP_RIGHT) {
	    	return "tr";
	    } 
		
		return "none";
	}
	
	/**
	 * Reads "between" as BETWEEN and the abbreviation "midCat" as MIDPOINT_OF_CATEGOTY; "midcat"
	 * in lowercase gives NONE.
	 */
	static CrossBetween parseCrossBetween(String crossBetween) {
		if (crossBetween != null && crossBetween.equals("between")) {
			return CrossBetween.BETWEEN;
	    } else if (crossBetween != null && crossBetween.equals("midCat")) {
	    	return CrossBetween.MIDPOINT_OF_CATEGOTY;
	    } 
		
		return CrossBetween.NONE;
	}
	
	/**
	 * Writes "between" or "midCat", else "none".
	 */
	static String parseCrossBetween(CrossBetween crossBetween) {
		if (crossBetween == CrossBetween.BETWEEN) {
			return "between";
	    } else if (crossBetween == CrossBetween.MIDPOINT_OF_CATEGOTY) {
	    	return "midCat";
	    } 
		
		return "none";
	}
	
	/**
	 * Paper sizes are stored as numeric text and compared as strings, not parsed as integers, so
	 * "9" gives A4_PAPER but "09" or " 9" give NONE. The branches are not sorted by number, so
	 * finding a code means scanning the chain. Each of the sixty-six codes appears once, so branch
	 * order does not change the result.
	 */
	static PaperSize parsePaperSize(String size) {
		if (size != null && size.equals("1")) {
			return PaperSize.LETTER_PAPER;
	    } else if (size != null && size.equals("5")) {
	    	return PaperSize.LEGAL_PAPER;
	    } else if (size != null && size.equals("45")) {
	    	return PaperSize.STANDARD_PAPER_10x11;
	    } else if (size != null && size.equals("16")) {
	    	return PaperSize.STANDARD_PAPER_10x14;
	    } else if (size != null && size.equals("17")) {
	    	return PaperSize.STANDARD_PAPER_11x17;
	    } else if (size != null && size.equals("46")) {
	    	return PaperSize.STANDARD_PAPER_15x11;
	    } else if (size != null && size.equals("44")) {
	    	return PaperSize.STANDARD_PAPER_9x11;
	    } else if (size != null && size.equals("57")) {
	    	return PaperSize.SUPER_A_PAPER;
	    } else if (size != null && size.equals("66")) {
	    	return PaperSize.A2_PAPER;
	    } else if (size != null && size.equals("8")) {
	    	return PaperSize.A3_PAPER;
	    } else if (size != null && size.equals("63")) {
	    	return PaperSize.A3_EXTRA_PAPER;
	    } else if (size != null && size.equals("68")) {
	    	return PaperSize.A3_EXTRA_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("67")) {
	    	return PaperSize.A3_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("9")) {
	    	return PaperSize.A4_PAPER;
	    } else if (size != null && size.equals("53")) {
	    	return PaperSize.A4_EXTRA_PAPER;
	    } else if (size != null && size.equals("60")) {
	    	return PaperSize.A4_PLUS_PAPER;
	    } else if (size != null && size.equals("55")) {
	    	return PaperSize.A4_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("10")) {
	    	return PaperSize.A4_SMALL_PAPER;
	    } else if (size != null && size.equals("11")) {
	    	return PaperSize.A5_PAPER;
	    } else if (size != null && size.equals("64")) {
	    	return PaperSize.A5_EXTRA_PAPER;
	    } else if (size != null && size.equals("61")) {
	    	return PaperSize.A5_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("58")) {
	    	return PaperSize.SUPER_B_PAPER;
	    } else if (size != null && size.equals("12")) {
	    	return PaperSize.B4_PAPER;
	    } else if (size != null && size.equals("13")) {
	    	return PaperSize.B5_PAPER;
	    } else if (size != null && size.equals("65")) {
	    	return PaperSize.ISO_B5_EXTRA_PAPER;
	    } else if (size != null && size.equals("62")) {
	    	return PaperSize.JIS_B5_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("24")) {
	    	return PaperSize.C_PAPER;
	    } else if (size != null && size.equals("25")) {
	    	return PaperSize.D_PAPER;
	    } else if (size != null && size.equals("20")) {
	    	return PaperSize.POUND_10_ENVELOPE;
	    } else if (size != null && size.equals("21")) {
	    	return PaperSize.POUND_11_ENVELOPE;
	    } else if (size != null && size.equals("22")) {
	    	return PaperSize.POUND_12_ENVELOPE;
	    } else if (size != null && size.equals("23")) {
	    	return PaperSize.POUND_14_ENVELOPE;
	    } else if (size != null && size.equals("19")) {
	    	return PaperSize.POUND_9_ENVELOPE;
	    } else if (size != null && size.equals("33")) {
	    	return PaperSize.B4_ENVELOPE;
	    } else if (size != null && size.equals("34")) {
	    	return PaperSize.B5_ENVELOPE;
	    } else if (size != null && size.equals("35")) {
	    	return PaperSize.B6_ENVELOPE;
	    } else if (size != null && size.equals("29")) {
	    	return PaperSize.C3_ENVELOPE;
	    } else if (size != null && size.equals("30")) {
	    	return PaperSize.C4_ENVELOPE;
	    } else if (size != null && size.equals("28")) {
	    	return PaperSize.C5_ENVELOPE;
	    } else if (size != null && size.equals("31")) {
	    	return PaperSize.C6_ENVELOPE;
	    } else if (size != null && size.equals("32")) {
	    	return PaperSize.C65_ENVELOPE;
	    } else if (size != null && size.equals("27")) {
	    	return PaperSize.DL_ENVELOPE;
	    } else if (size != null && size.equals("47")) {
	    	return PaperSize.INVITE_ENVELOPE;
	    } else if (size != null && size.equals("36")) {
	    	return PaperSize.ITALY_ENVELOPE;
	    } else if (size != null && size.equals("37")) {
	    	return PaperSize.MONARCH_ENVELOPE;
	    } else if (size != null && size.equals("38")) {
	    	return PaperSize.ENVELOPE_634;
	    } else if (size != null && size.equals("26")) {
	    	return PaperSize.E_PAPER;
	    } else if (size != null && size.equals("7")) {
	    	return PaperSize.EXECUTIVE_PAPER;
	    } else if (size != null && size.equals("41")) {
	    	return PaperSize.GERAMN_LEGAL_FANFOLD;
	    } else if (size != null && size.equals("40")) {
	    	return PaperSize.GERMAN_STANDARD_FANFOLD;
	    } else if (size != null && size.equals("39")) {
	    	return PaperSize.US_STANDARD_FANFOLD;
	    } else if (size != null && size.equals("14")) {
	    	return PaperSize.FOLIO_PAPER;
	    } else if (size != null && size.equals("42")) {
	    	return PaperSize.ISO_B4;
	    } else if (size != null && size.equals("43")) {
	    	return PaperSize.JAPANESE_DOUBLE_POSTCARD;
	    } else if (size != null && size.equals("4")) {
	    	return PaperSize.LEDGER_PAPER;
	    } else if (size != null && size.equals("51")) {
	    	return PaperSize.LEGAL_EXTRA_PAPER;
	    } else if (size != null && size.equals("50")) {
	    	return PaperSize.LETTER_EXTRA_PAPER;
	    } else if (size != null && size.equals("56")) {
	    	return PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("59")) {
	    	return PaperSize.LETTER_PLUS_PAPER;
	    } else if (size != null && size.equals("54")) {
	    	return PaperSize.LETTER_TRANSVERSE_PAPER;
	    } else if (size != null && size.equals("2")) {
	    	return PaperSize.LETTER_SMALL_PAPER;
	    } else if (size != null && size.equals("18")) {
	    	return PaperSize.NOTE_PAPER;
	    } else if (size != null && size.equals("15")) {
	    	return PaperSize.QUATRO_PAPER;
	    } else if (size != null && size.equals("6")) {
	    	return PaperSize.STATEMENT_PAPER;
	    } else if (size != null && size.equals("3")) {
	    	return PaperSize.TABLOID_PAPER;
	    } else if (size != null && size.equals("52")) {
	    	return PaperSize.TABLOID_EXTRA_PAPER;
	    } 
		
		// Null, empty text and any number outside the codes above, such as "49" or "100", all end
		// here.
		return PaperSize.NONE;
	}
	
	/**
	 * Writes the numeric text for each size, matching the reader's table one for one; for example,
	 * A3_PAPER becomes "8", which the reader maps back to A3_PAPER.
	 */
	static String parsePaperSize(PaperSize size) {
		if (size == PaperSize.LETTER_PAPER) {
			return "1";
	    } else if (size == PaperSize.LEGAL_PAPER) {
	    	return "5";
	    } else if (size == PaperSize.STANDARD_PAPER_10x11) {
	    	return "45";
	    } else if (size == PaperSize.STANDARD_PAPER_10x14) {
	    	return "16";
	    } else if (size == PaperSize.STANDARD_PAPER_11x17) {
	    	return "17";
	    } else if (size == PaperSize.STANDARD_PAPER_15x11) {
	    	return "46";
	    } else if (size == PaperSize.STANDARD_PAPER_9x11) {
	    	return "44";
	    } else if (size == PaperSize.SUPER_A_PAPER) {
	    	return "57";
	    } else if (size == PaperSize.A2_PAPER) {
	    	return "66";
	    } else if (size == PaperSize.A3_PAPER) {
	    	return "8";
	    } else if (size == PaperSize.A3_EXTRA_PAPER) {
	    	return "63";
	    } else if (size == PaperSize.A3_EXTRA_TRANSVERSE_PAPER) {
	    	return "68";
	    } else if (size == PaperSize.A3_TRANSVERSE_PAPER) {
	    	return "67";
	    } else if (size == PaperSize.A4_PAPER) {
	    	return "9";
	    } else if (size == PaperSize.A4_EXTRA_PAPER) {
	    	return "53";
	    } else if (size == PaperSize.A4_PLUS_PAPER) {
	    	return "60";
	    } else if (size == PaperSize.A4_TRANSVERSE_PAPER) {
	    	return "55";
	    } else if (size == PaperSize.A4_SMALL_PAPER) {
	    	return "10";
	    } else if (size == PaperSize.A5_PAPER) {
	    	return "11";
	    } else if (size == PaperSize.A5_EXTRA_PAPER) {
	    	return "64";
	    } else if (size == PaperSize.A5_TRANSVERSE_PAPER) {
	    	return "61";
	    } else if (size == PaperSize.SUPER_B_PAPER) {
	    	return "58";
	    } else if (size == PaperSize.B4_PAPER) {
	    	return "12";
	    } else if (size == PaperSize.B5_PAPER) {
	    	return "13";
	    } else if (size == PaperSize.ISO_B5_EXTRA_PAPER) {
	    	return "65";
	    } else if (size == PaperSize.JIS_B5_TRANSVERSE_PAPER) {
	    	return "62";
	    } else if (size == PaperSize.C_PAPER) {
	    	return "24";
	    } else if (size == PaperSize.D_PAPER) {
	    	return "25";
	    } else if (size == PaperSize.POUND_10_ENVELOPE) {
	    	return "20";
	    } else if (size == PaperSize.POUND_11_ENVELOPE) {
	    	return "21";
	    } else if (size == PaperSize.POUND_12_ENVELOPE) {
	    	return "22";
	    } else if (size == PaperSize.POUND_14_ENVELOPE) {
	    	return "23";
	    } else if (size == PaperSize.POUND_9_ENVELOPE) {
	    	return "19";
	    } else if (size == PaperSize.B4_ENVELOPE) {
	    	return "33";
	    } else if (size == PaperSize.B5_ENVELOPE) {
	    	return "34";
	    } else if (size == PaperSize.B6_ENVELOPE) {
	    	return "35";
	    } else if (size == PaperSize.C3_ENVELOPE) {
	    	return "29";
	    } else if (size == PaperSize.C4_ENVELOPE) {
	    	return "30";
	    } else if (size == PaperSize.C5_ENVELOPE) {
	    	return "28";
	    } else if (size == PaperSize.C6_ENVELOPE) {
	    	return "31";
	    } else if (size == PaperSize.C65_ENVELOPE) {
	    	return "32";
	    } else if (size == PaperSize.DL_ENVELOPE) {
	    	return "27";
	    } else if (size == PaperSize.INVITE_ENVELOPE) {
	    	return "47";
	    } else if (size == PaperSize.ITALY_ENVELOPE) {
	    	return "36";
	    } else if (size == PaperSize.MONARCH_ENVELOPE) {
	    	return "37";
	    } else if (size == PaperSize.ENVELOPE_634) {
	    	return "38";
	    } else if (size == PaperSize.E_PAPER) {
	    	return "26";
	    } else if (size == PaperSize.EXECUTIVE_PAPER) {
	    	return "7";
	    } else if (size == PaperSize.GERAMN_LEGAL_FANFOLD) {
	    	return "41";
	    } else if (size == PaperSize.GERMAN_STANDARD_FANFOLD) {
	    	return "40";
	    } else if (size == PaperSize.US_STANDARD_FANFOLD) {
	    	return "39";
	    } else if (size == PaperSize.FOLIO_PAPER) {
	    	return "14";
	    } else if (size == PaperSize.ISO_B4) {
	    	return "42";
	    } else if (size == PaperSize.JAPANESE_DOUBLE_POSTCARD) {
	    	return "43";
	    } else if (size == PaperSize.LEDGER_PAPER) {
	    	return "4";
	    } else if (size == PaperSize.LEGAL_EXTRA_PAPER) {
	    	return "51";
	    } else if (size == PaperSize.LETTER_EXTRA_PAPER) {
	    	return "50";
	    } else if (size == PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER) {
	    	return "56";
	    } else if (size == PaperSize.LETTER_PLUS_PAPER) {
	    	return "59";
	    } else if (size == PaperSize.LETTER_TRANSVERSE_PAPER) {
	    	return "54";
	    } else if (size == PaperSize.LETTER_SMALL_PAPER) {
	    	return "2";
	    } else if (size == PaperSize.NOTE_PAPER) {
	    	return "18";
	    } else if (size == PaperSize.QUATRO_PAPER) {
	    	return "15";
	    } else if (size == PaperSize.STATEMENT_PAPER) {
	    	return "6";
	    } else if (size == PaperSize.TABLOID_PAPER) {
	    	return "3";
	    } else if (size == PaperSize.TABLOID_EXTRA_PAPER) {
	    	return "52";
	    } 
		
		// Unlike every other writer here, the fallback is "1" rather than "none", so NONE, null or
		// any unlisted size is written as "1" and parses back as LETTER_PAPER, not NONE.
		return "1";
	}
}

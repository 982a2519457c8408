package com.syterel.office.drawing;

/**
 * Stateless helper that turns shape name strings into ShapeType constants. It holds no fields, so
 * calls from any thread see the same mapping.
 */
public class DrawingEnumUtil {
	
	// Maps a shape type name to its ShapeType constant; null or unknown names give NONE.
	static ShapeType parseShapeType(String type)
	{
		// Matching uses String.equals, so it is exact and case-sensitive and the input is not
		// trimmed. "Rect" or " rect" falls through to NONE. Every branch repeats the null test, so
		// a null type fails each test in turn and reaches NONE without a NullPointerException.
		// Each test is a full equality, so no name can shadow another: "accentBorderCallout1"
		// never matches the "accentCallout1" branch, and branch order changes only speed, not
		// results. An unrecognised name is compared against all 187 names before returning.
		if (type != null && type.equals("accentBorderCallout1"))
		{
			// Constant names do not follow the word order of the input. "accentBorderCallout1"
			// gives CALLOUT_1_WITH_BORDER_AND_ACCENT, with the number placed before the
			// qualifiers. A reverse lookup therefore cannot be built by reformatting the constant
			// name.
			return ShapeType.CALLOUT_1_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentBorderCallout2"))
		{
			return ShapeType.CALLOUT_2_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentBorderCallout3"))
		{
			return ShapeType.CALLOUT_3_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentCallout1"))
		{
			return ShapeType.ACCENT_CALLOUT_1;
		}
		else if (type != null && type.equals("accentCallout2"))
		{
			return ShapeType.ACCENT_CALLOUT_2;
		}
		else if (type != null && type.equals("accentCallout3"))
		{
			return ShapeType.ACCENT_CALLOUT_3;
		}
		else if (type != null && type.equals("actionButtonBackPrevious"))
		{
			return ShapeType.BACK_PREVIOUS_BUTTON;
		}
		else if (type != null && type.equals("actionButtonBeginning"))
		{
			return ShapeType.BEGINNING_BUTTON;
		}
		else if (type != null && type.equals("actionButtonBlank"))
		{
			return ShapeType.BLANK_BUTTON;
		}
		else if (type != null && type.equals("actionButtonDocument"))
		{
			return ShapeType.DOCUMENT_BUTTON;
		}
		else if (type != null && type.equals("actionButtonEnd"))
		{
			return ShapeType.END_BUTTON;
		}
		else if (type != null && type.equals("actionButtonForwardNext"))
		{
			return ShapeType.FORWARD_NEXT_BUTTON;
		}
		else if (type != null && type.equals("actionButtonHelp"))
		{
			return ShapeType.HELP_BUTTON;
		}
		else if (type != null && type.equals("actionButtonHome"))
		{
			return ShapeType.HOME_BUTTON;
		}
		else if (type != null && type.equals("actionButtonInformation"))
		{
			return ShapeType.INFORMATION_BUTTON;
		}
		else if (type != null && type.equals("actionButtonMovie"))
		{
			return ShapeType.MOVIE_BUTTON;
		}
		else if (type != null && type.equals("actionButtonReturn"))
		{
			return ShapeType.RETURN_BUTTON;
		}
		else if (type != null && type.equals("actionButtonSound"))
		{
			return ShapeType.SOUND_BUTTON;
		}
		else if (type != null && type.equals("arc"))
		{
			// "arc" gives CURVED_ARC, not a constant named ARC. Several constants here differ from
			// a plain uppercase form of the input.
			return ShapeType.CURVED_ARC;
		}
		else if (type != null && type.equals("bentArrow"))
		{
			return ShapeType.BENT_ARROW;
		}
		else if (type != null && type.equals("bentConnector2"))
		{
			// Only the numbered forms 2 to 5 exist for bent connectors, so "bentConnector1" or
			// "bentConnector6" returns NONE.
			return ShapeType.BENT_CONNECTOR_2;
		}
		else if (type != null && type.equals("bentConnector3"))
		{
			return ShapeType.BENT_CONNECTOR_3;
		}
		else if (type != null && type.equals("bentConnector4"))
		{
			return ShapeType.BENT_CONNECTOR_4;
		}
		else if (type != null && type.equals("bentConnector5"))
		{
			return ShapeType.BENT_CONNECTOR_5;
		}
		else if (type != null && type.equals("bentUpArrow"))
		{
			return ShapeType.BENT_UP_ARROW;
		}
		else if (type != null && type.equals("bevel"))
		{
			return ShapeType.BEVEL;
		}
		else if (type != null && type.equals("blockArc"))
		{
			return ShapeType.BLOCK_ARC;
		}
		else if (type != null && type.equals("borderCallout1"))
		{
			return ShapeType.CALLOUT_1_WITH_BORDER;
		}
		else if (type != null && type.equals("borderCallout2"))
		{
			return ShapeType.CALLOUT_2_WITH_BORDER;
		}
		else if (type != null && type.equals("borderCallout3"))
		{
			return ShapeType.CALLOUT_3_WITH_BORDER;
		}
		else if (type != null && type.equals("bracePair"))
		{
			return ShapeType.BRACE_PAIR;
		}
		else if (type != null && type.equals("bracketPair"))
		{
			return ShapeType.BRACKET_PAIR;
		}
		else if (type != null && type.equals("callout1"))
		{
			return ShapeType.CALLOUT_1;
		}
		else if (type != null && type.equals("callout2"))
		{
			return ShapeType.CALLOUT_2;
		}
		else if (type != null && type.equals("callout3"))
		{
			return ShapeType.CALLOUT_3;
		}
		else if (type != null && type.equals("can"))
		{
			return ShapeType.CAN;
		}
		else if (type != null && type.equals("chartPlus"))
		{
			return ShapeType.CHART_PLUS;
		}
		else if (type != null && type.equals("chartStar"))
		{
			return ShapeType.CHART_STAR;
		}
		else if (type != null && type.equals("chartX"))
		{
			return ShapeType.CHART_X;
		}
		else if (type != null && type.equals("chevron"))
		{
			return ShapeType.CHEVRON;
		}
		else if (type != null && type.equals("chord"))
		{
			return ShapeType.CHORD;
		}
		else if (type != null && type.equals("circularArrow"))
		{
			return ShapeType.CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("cloud"))
		{
			return ShapeType.CLOUD;
		}
		else if (type != null && type.equals("cloudCallout"))
		{
			// A trailing "Callout" in the input becomes a leading CALLOUT_ in the constant.
			// "cloudCallout" gives CALLOUT_CLOUD, and the arrow and wedge callouts follow the same
			// pattern.
			return ShapeType.CALLOUT_CLOUD;
		}
		else if (type != null && type.equals("corner"))
		{
			return ShapeType.CORNER;
		}
		else if (type != null && type.equals("cornerTabs"))
		{
			return ShapeType.CORNER_TABS;
		}
		else if (type != null && type.equals("cube"))
		{
			return ShapeType.CUBE;
		}
		else if (type != null && type.equals("curvedConnector2"))
		{
			return ShapeType.CURVED_CONNECTOR_2;
		}
		else if (type != null && type.equals("curvedConnector3"))
		{
			return ShapeType.CURVED_CONNECTOR_3;
		}
		else if (type != null && type.equals("curvedConnector4"))
		{
			return ShapeType.CURVED_CONNECTOR_4;
		}
		else if (type != null && type.equals("curvedConnector5"))
		{
			return ShapeType.CURVED_CONNECTOR_5;
		}
		else if (type != null && type.equals("curvedDownArrow"))
		{
			return ShapeType.CURVED_DOWN_ARROW;
		}
		else if (type != null && type.equals("curvedLeftArrow"))
		{
			return ShapeType.CURVED_LEFT_ARROW;
		}
		else if (type != null && type.equals("curvedRightArrow"))
		{
			return ShapeType.CURVED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("curvedUpArrow"))
		{
			return ShapeType.CURVED_UP_ARROW;
		}
		else if (type != null && type.equals("decagon"))
		{
			return ShapeType.DECAGON;
		}
		else if (type != null && type.equals("diagStripe"))
		{
			// The abbreviated "diagStripe" is the only accepted spelling. "diagonalStripe" returns
			// NONE.
			return ShapeType.DIAGONAL_STRIPE;
		}
		else if (type != null && type.equals("diamond"))
		{
			return ShapeType.DIAMOND;
		}
		else if (type != null && type.equals("dodecagon"))
		{
			return ShapeType.DODECAGON;
		}
		else if (type != null && type.equals("donut"))
		{
			return ShapeType.DONUT;
		}
		else if (type != null && type.equals("doubleWave"))
		{
			return ShapeType.DOUBLE_WAVE;
		}
		else if (type != null && type.equals("downArrow"))
		{
			return ShapeType.DOWN_ARROW;
		}
		else if (type != null && type.equals("downArrowCallout"))
		{
			return ShapeType.CALLOUT_DOWN_ARROW;
		}
		else if (type != null && type.equals("ellipse"))
		{
			return ShapeType.ELLIPSE;
		}
		else if (type != null && type.equals("ellipseRibbon"))
		{
			// "ellipseRibbon" and "ellipseRibbon2" give different constants. The trailing 2
			// selects a separate shape, not a count.
			return ShapeType.ELLIPSE_RIBBON;
		}
		else if (type != null && type.equals("ellipseRibbon2"))
		{
			return ShapeType.ELLIPSE_RIBBON_2;
		}
		else if (type != null && type.equals("flowChartAlternateProcess"))
		{
			return ShapeType.ALTERNATE_PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartCollate"))
		{
			return ShapeType.COLLATE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartConnector"))
		{
			return ShapeType.CONNECTOR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDecision"))
		{
			return ShapeType.DECISION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDelay"))
		{
			return ShapeType.DELAY_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDisplay"))
		{
			return ShapeType.DISPLAY_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDocument"))
		{
			return ShapeType.DOCUMENT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartExtract"))
		{
			return ShapeType.EXTRACT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartInputOutput"))
		{
			return ShapeType.INPUT_OUTPUT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartInternalStorage"))
		{
			return ShapeType.INTERNAL_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticDisk"))
		{
			return ShapeType.MAGNETIC_DISK_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticDrum"))
		{
			return ShapeType.MAGNETIC_DRUM_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticTape"))
		{
			return ShapeType.MAGNETIC_TAPE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartManualInput"))
		{
			return ShapeType.MANUAL_INPUT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartManualOperation"))
		{
			return ShapeType.MANUAL_OPERATION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMerge"))
		{
			return ShapeType.MERGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMultidocument"))
		{
			return ShapeType.MULTI_DOCUMENT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOfflineStorage"))
		{
			return ShapeType.OFFLINE_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOffpageConnector"))
		{
			return ShapeType.OFF_PAGE_CONNECTOR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOnlineStorage"))
		{
			return ShapeType.ONLINE_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOr"))
		{
			return ShapeType.OR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPredefinedProcess"))
		{
			return ShapeType.PREDEFINED_PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPreparation"))
		{
			return ShapeType.PREPARATION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartProcess"))
		{
			return ShapeType.PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPunchedCard"))
		{
			return ShapeType.PUNCHED_CARD_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPunchedTape"))
		{
			return ShapeType.PUNCHED_TAPE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartSort"))
		{
			return ShapeType.SORT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartSummingJunction"))
		{
			return ShapeType.SUMMING_JUNCTION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartTerminator"))
		{
			return ShapeType.TERMINATOR_FLOW_CHART;
		}
		else if (type != null && type.equals("foldedCorner"))
		{
			return ShapeType.FOLDED_CORNER;
		}
		else if (type != null && type.equals("frame"))
		{
			return ShapeType.FRAME;
		}
		else if (type != null && type.equals("funnel"))
		{
			return ShapeType.FUNNEL;
		}
		else if (type != null && type.equals("gear6"))
		{
			// Only "gear6" and "gear9" are recognised. Any other gear number returns NONE.
			return ShapeType.GEAR_6;
		}
		else if (type != null && type.equals("gear9"))
		{
			return ShapeType.GEAR_9;
		}
		else if (type != null && type.equals("halfFrame"))
		{
			return ShapeType.HALF_FRAME;
		}
		else if (type != null && type.equals("heart"))
		{
			return ShapeType.HEART;
		}
		else if (type != null && type.equals("heptagon"))
		{
			return ShapeType.HEPTAGON;
		}
		else if (type != null && type.equals("hexagon"))
		{
			return ShapeType.HEXAGON;
		}
		else if (type != null && type.equals("homePlate"))
		{
			return ShapeType.HOME_PLATE;
		}
		else if (type != null && type.equals("horizontalScroll"))
		{
			return ShapeType.HORIZONTAL_SCROLL;
		}
		else if (type != null && type.equals("irregularSeal1"))
		{
			return ShapeType.IRREGULAR_SEAL_1;
		}
		else if (type != null && type.equals("irregularSeal2"))
		{
			return ShapeType.IRREGULAR_SEAL_2;
		}
		else if (type != null && type.equals("leftArrow"))
		{
			return ShapeType.LEFT_ARROW;
		}
		else if (type != null && type.equals("leftArrowCallout"))
		{
			return ShapeType.CALLOUT_LEFT_ARROW;
		}
		else if (type != null && type.equals("leftBrace"))
		{
			return ShapeType.LEFT_BRACE;
		}
		else if (type != null && type.equals("leftBracket"))
		{
			return ShapeType.LEFT_BRACKET;
		}
		else if (type != null && type.equals("leftCircularArrow"))
		{
			return ShapeType.LEFT_CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("leftRightArrow"))
		{
			return ShapeType.LEFT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("leftRightArrowCallout"))
		{
			return ShapeType.CALLOUT_LEFT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("leftRightCircularArrow"))
		{
			return ShapeType.LEFT_RIGHT_CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("leftRightRibbon"))
		{
			return ShapeType.LEFT_RIGHT_RIBBON;
		}
		else if (type != null && type.equals("leftRightUpArrow"))
		{
			return ShapeType.LEFT_RIGHT_UP_ARROW;
		}
		else if (type != null && type.equals("leftUpArrow"))
		{
			return ShapeType.LEFT_UP_ARROW;
		}
		else if (type != null && type.equals("lightningBolt"))
		{
			return ShapeType.LIGHTNING_BOLT;
		}
		else if (type != null && type.equals("line"))
		{
			return ShapeType.LINE;
		}
		else if (type != null && type.equals("lineInv"))
		{
			// "lineInv" gives LINE_INVERSE. It is separate from "line", and the exact match keeps
			// the two apart even though one name is a prefix of the other.
			return ShapeType.LINE_INVERSE;
		}
		else if (type != null && type.equals("mathDivide"))
		{
			return ShapeType.MATH_DIVIDE;
		}
		else if (type != null && type.equals("mathEqual"))
		{
			return ShapeType.MATH_EQUAL;
		}
		else if (type != null && type.equals("mathMinus"))
		{
			return ShapeType.MATH_MINUS;
		}
		else if (type != null && type.equals("mathMultiply"))
		{
			return ShapeType.MATH_MULTIPLY;
		}
		else if (type != null && type.equals("mathNotEqual"))
		{
			return ShapeType.MATH_NOT_EQUAL;
		}
		else if (type != null && type.equals("mathPlus"))
		{
			return ShapeType.MATH_PLUS;
		}
		else if (type != null && type.equals("moon"))
		{
			return ShapeType.MOON;
		}
		else if (type != null && type.equals("nonIsoscelesTrapezoid"))
		{
			return ShapeType.NON_ISOSCELES_TRAPEZOID;
		}
		else if (type != null && type.equals("noSmoking"))
		{
			return ShapeType.NO_SMOKING;
		}
		else if (type != null && type.equals("notchedRightArrow"))
		{
			return ShapeType.NOTCHED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("octagon"))
		{
			return ShapeType.OCTAGON;
		}
		else if (type != null && type.equals("parallelogram"))
		{
			return ShapeType.PARALLELOGRAM;
		}
		else if (type != null && type.equals("pentagon"))
		{
			return ShapeType.PENTAGON;
		}
		else if (type != null && type.equals("pie"))
		{
			return ShapeType.PIE;
		}
		else if (type != null && type.equals("pieWedge"))
		{
			return ShapeType.PIE_WEDGE;
		}
		else if (type != null && type.equals("plaque"))
		{
			return ShapeType.PLAQUE;
		}
		else if (type != null && type.equals("plaqueTabs"))
		{
			return ShapeType.PLAQUE_TABS;
		}
		else if (type != null && type.equals("plus"))
		{
			return ShapeType.PLUS;
		}
		else if (type != null && type.equals("quadArrow"))
		{
			return ShapeType.QUAD_ARROW;
		}
		else if (type != null && type.equals("quadArrowCallout"))
		{
			return ShapeType.CALLOUT_QUAD_ARROW;
		}
		else if (type != null && type.equals("rect"))
		{
			// Only the short form "rect" is accepted. "rectangle" returns NONE even though the
			// constant is RECTANGLE.
			return ShapeType.RECTANGLE;
		}
		else if (type != null && type.equals("ribbon"))
		{
			return ShapeType.RIBBON;
		}
		else if (type != null && type.equals("ribbon2"))
		{
			return ShapeType.RIBBON_2;
		}
		else if (type != null && type.equals("rightArrow"))
		{
			return ShapeType.RIGHT_ARROW;
		}
		else if (type != null && type.equals("rightArrowCallout"))
		{
			return ShapeType.CALLOUT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("rightBrace"))
		{
			return ShapeType.RIGHT_BRACE;
		}
		else if (type != null && type.equals("rightBracket"))
		{
			return ShapeType.RIGHT_BRACKET;
		}
		else if (type != null && type.equals("round1Rect"))
		{
			// Abbreviated rectangle names expand into constants that count corners. "round1Rect"
			// gives ONE_ROUND_CORNER_RECTANGLE and "round2DiagRect" gives
			// TWO_DIAGONAL_ROUND_CORNER_RECTANGLE. "roundRect" with no number gives
			// ROUND_CORNER_RECTANGLE.
			return ShapeType.ONE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("round2DiagRect"))
		{
			return ShapeType.TWO_DIAGONAL_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("round2SameRect"))
		{
			return ShapeType.TWO_SAME_SIDE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("roundRect"))
		{
			return ShapeType.ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("rtTriangle"))
		{
			return ShapeType.RIGHT_TRIANGLE;
		}
		else if (type != null && type.equals("smileyFace"))
		{
			return ShapeType.SMILEY_FACE;
		}
		else if (type != null && type.equals("snip1Rect"))
		{
			return ShapeType.ONE_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snip2DiagRect"))
		{
			return ShapeType.TWO_DIAGONAL_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snip2SameRect"))
		{
			return ShapeType.TWO_SAME_SIDE_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snipRoundRect"))
		{
			// "snipRoundRect" mixes both corner kinds and gives
			// ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE.
			return ShapeType.ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("squareTabs"))
		{
			return ShapeType.SQUARE_TABS;
		}
		else if (type != null && type.equals("star10"))
		{
			// The star entries are in string order, so "star10" through "star32" come before
			// "star4". That order has no effect on the result. Keeping new entries in the same
			// lexical order makes gaps and duplicates easy to spot.
			return ShapeType.STAR_10;
		}
		else if (type != null && type.equals("star12"))
		{
			return ShapeType.STAR_12;
		}
		else if (type != null && type.equals("star16"))
		{
			return ShapeType.STAR_16;
		}
		else if (type != null && type.equals("star24"))
		{
			return ShapeType.STAR_24;
		}
		else if (type != null && type.equals("star32"))
		{
			return ShapeType.STAR_32;
		}
		else if (type != null && type.equals("star4"))
		{
			return ShapeType.STAR_4;
		}
		else if (type != null && type.equals("star5"))
		{
			return ShapeType.STAR_5;
		}
		else if (type != null && type.equals("star6"))
		{
			return ShapeType.STAR_6;
		}
		else if (type != null && type.equals("star7"))
		{
			return ShapeType.STAR_7;
		}
		else if (type != null && type.equals("star8"))
		{
			return ShapeType.STAR_8;
		}
		else if (type != null && type.equals("straightConnector1"))
		{
			// Only "straightConnector1" is recognised. "straightConnector2" returns NONE.
			return ShapeType.STRAIGHT_CONNECTOR_1;
		}
		else if (type != null && type.equals("stripedRightArrow"))
		{
			return ShapeType.STRIPED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("sun"))
		{
			return ShapeType.SUN;
		}
		else if (type != null && type.equals("swooshArrow"))
		{
			return ShapeType.SWOOSH_ARROW;
		}
		else if (type != null && type.equals("teardrop"))
		{
			return ShapeType.TEARDROP;
		}
		else if (type != null && type.equals("trapezoid"))
		{
			return ShapeType.TRAPEZOID;
		}
		else if (type != null && type.equals("triangle"))
		{
			return ShapeType.TRIANGLE;
		}
		else if (type != null && type.equals("upArrow"))
		{
			return ShapeType.UP_ARROW;
		}
		else if (type != null && type.equals("upArrowCallout"))
		{
			return ShapeType.CALLOUT_UP_ARROW;
		}
		else if (type != null && type.equals("upDownArrow"))
		{
			return ShapeType.UP_DOWN_ARROW;
		}
		else if (type != null && type.equals("upDownArrowCallout"))
		{
			return ShapeType.CALLOUT_UP_DOWN_ARROW;
		}
		else if (type != null && type.equals("uturnArrow"))
		{
			// "uturnArrow" is written in lowercase after the first letter, and the exact match
			// means "uTurnArrow" returns NONE.
			return ShapeType.U_TURN_ARROW;
		}
		else if (type != null && type.equals("verticalScroll"))
		{
			return ShapeType.VERTICAL_SCROLL;
		}
		else if (type != null && type.equals("wave"))
		{
			return ShapeType.WAVE;
		}
		else if (type != null && type.equals("wedgeEllipseCallout"))
		{
			return ShapeType.CALLOUT_WEDGE_ELLIPSE;
		}
		else if (type != null && type.equals("wedgeRectCallout"))
		{
			return ShapeType.CALLOUT_WEDGE_RECTANGLE;
		}
		else if (type != null && type.equals("wedgeRoundRectCallout"))
		{
			return ShapeType.CALLOUT_WEDGE_ROUND_RECTANGLE;
		}
		else
		{
			// Null, the empty string and any unrecognised or misspelled name all arrive here and
			// share NONE. A caller cannot tell from the result alone which of these it received.
			return ShapeType.NONE;
		}
	}
}

package com.syterel.office.drawing;

/**
 * Holds conversions between this package's drawing types and the string values written for them.
 * The method shown is static and package-private, so only classes in
 * com.idependentsoft.office.drawing can call it, and it needs no instance of this class.
 */
public class DrawingEnumUtil  
{	
	// Maps a ShapeType value to its matching DrawingML preset shape name, returning "none" when no mapping exists.
	static String parseShapeType(ShapeType type)
    {
		if (type == ShapeType.CALLOUT_1_WITH_BORDER_AND_ACCENT)               return "accentBorderCallout1";
        else if (type == ShapeType.CALLOUT_2_WITH_BORDER_AND_ACCENT)          return "accentBorderCallout2";
        else if (type == ShapeType.CALLOUT_3_WITH_BORDER_AND_ACCENT)          return "accentBorderCallout3";
        else if (type == ShapeType.ACCENT_CALLOUT_1)                          return "accentCallout1";
        else if (type == ShapeType.ACCENT_CALLOUT_2)                          return "accentCallout2";
        else if (type == ShapeType.ACCENT_CALLOUT_3)                          return "accentCallout3";
        else if (type == ShapeType.BACK_PREVIOUS_BUTTON)                      return "actionButtonBackPrevious";
        else if (type == ShapeType.BEGINNING_BUTTON)                          return "actionButtonBeginning";
        else if (type == ShapeType.BLANK_BUTTON)                              return "actionButtonBlank";
        else if (type == ShapeType.DOCUMENT_BUTTON)                           return "actionButtonDocument";
        else if (type == ShapeType.END_BUTTON)                                return "actionButtonEnd";
        else if (type == ShapeType.FORWARD_NEXT_BUTTON)                       return "actionButtonForwardNext";
        else if (type == ShapeType.HELP_BUTTON)                               return "actionButtonHelp";
        else if (type == ShapeType.HOME_BUTTON)                               return "actionButtonHome";
        else if (type == ShapeType.INFORMATION_BUTTON)                        return "actionButtonInformation";
        else if (type == ShapeType.MOVIE_BUTTON)                              return "actionButtonMovie";
        else if (type == ShapeType.RETURN_BUTTON)                             return "actionButtonReturn";
        else if (type == ShapeType.SOUND_BUTTON)                              return "actionButtonSound";
        else if (type == ShapeType.CURVED_ARC)                                return "arc";
        else if (type == ShapeType.BENT_ARROW)                                return "bentArrow";
        else if (type == ShapeType.BENT_CONNECTOR_2)                          return "bentConnector2";
        else if (type == ShapeType.BENT_CONNECTOR_3)                          return "bentConnector3";
        else if (type == ShapeType.BENT_CONNECTOR_4)                          return "bentConnector4";
        else if (type == ShapeType.BENT_CONNECTOR_5)                          return "bentConnector5";
        else if (type == ShapeType.BENT_UP_ARROW)                             return "bentUpArrow";
        else if (type == ShapeType.BEVEL)                                     return "bevel";
        else if (type == ShapeType.BLOCK_ARC)                                 return "blockArc";
        else if (type == ShapeType.CALLOUT_1_WITH_BORDER)                     return "borderCallout1";
        else if (type == ShapeType.CALLOUT_2_WITH_BORDER)                     return "borderCallout2";
        else if (type == ShapeType.CALLOUT_3_WITH_BORDER)                     return "borderCallout3";
        else if (type == ShapeType.BRACE_PAIR)                                return "bracePair";
        else if (type == ShapeType.BRACKET_PAIR)                              return "bracketPair";
        else if (type == ShapeType.CALLOUT_1)                                 return "callout1";
        else if (type == ShapeType.CALLOUT_2)                                 return "callout2";
        else if (type == ShapeType.CALLOUT_3)                                 return "callout3";
        else if (type == ShapeType.CAN)                                       return "can";
        else if (type == ShapeType.CHART_PLUS)                                return "chartPlus";
        else if (type == ShapeType.CHART_STAR)                                return "chartStar";
        else if (type == ShapeType.CHART_X)                                   return "chartX";
        else if (type == ShapeType.CHEVRON)                                   return "chevron";
        else if (type == ShapeType.CHORD)                                     return "chord";
        else if (type == ShapeType.CIRCULAR_ARROW)                            return "circularArrow";
        else if (type == ShapeType.CLOUD)                                     return "cloud";
        else if (type == ShapeType.CALLOUT_CLOUD)                             return "cloudCallout";
        else if (type == ShapeType.CORNER)                                    return "corner";
        else if (type == ShapeType.CORNER_TABS)                               return "cornerTabs";
        else if (type == ShapeType.CUBE)                                      return "cube";
        else if (type == ShapeType.CURVED_CONNECTOR_2)                        return "curvedConnector2";
        else if (type == ShapeType.CURVED_CONNECTOR_3)                        return "curvedConnector3";
        else if (type == ShapeType.CURVED_CONNECTOR_4)                        return "curvedConnector4";
        else if (type == ShapeType.CURVED_CONNECTOR_5)                        return "curvedConnector5";
        else if (type == ShapeType.CURVED_DOWN_ARROW)                         return "curvedDownArrow";
        else if (type == ShapeType.CURVED_LEFT_ARROW)                         return "curvedLeftArrow";
        else if (type == ShapeType.CURVED_RIGHT_ARROW)                        return "curvedRightArrow";
        else if (type == ShapeType.CURVED_UP_ARROW)                           return "curvedUpArrow";
        else if (type == ShapeType.DECAGON)                                   return "decagon";
        else if (type == ShapeType.DIAGONAL_STRIPE)                           return "diagStripe";
        else if (type == ShapeType.DIAMOND)                                   return "diamond";
        else if (type == ShapeType.DODECAGON)                                 return "dodecagon";
        else if (type == ShapeType.DONUT)                                     return "donut";
        else if (type == ShapeType.DOUBLE_WAVE)                               return "doubleWave";
        else if (type == ShapeType.DOWN_ARROW)                                return "downArrow";
        else if (type == ShapeType.CALLOUT_DOWN_ARROW)                        return "downArrowCallout";
        else if (type == ShapeType.ELLIPSE)                                   return "ellipse";
        else if (type == ShapeType.ELLIPSE_RIBBON)                            return "ellipseRibbon";
        else if (type == ShapeType.ELLIPSE_RIBBON_2)                          return "ellipseRibbon2";
        else if (type == ShapeType.ALTERNATE_PROCESS_FLOW_CHART)              return "flowChartAlternateProcess";
        else if (type == ShapeType.COLLATE_FLOW_CHART)                        return "flowChartCollate";
        else if (type == ShapeType.CONNECTOR_FLOW_CHART)                      return "flowChartConnector";
        else if (type == ShapeType.DECISION_FLOW_CHART)                       return "flowChartDecision";
        else if (type == ShapeType.DELAY_FLOW_CHART)                          return "flowChartDelay";
        else if (type == ShapeType.DISPLAY_FLOW_CHART)                        return "flowChartDisplay";
        else if (type == ShapeType.DOCUMENT_FLOW_CHART)                       return "flowChartDocument";
        else if (type == ShapeType.EXTRACT_FLOW_CHART)                        return "flowChartExtract";
        else if (type == ShapeType.INPUT_OUTPUT_FLOW_CHART)                   return "flowChartInputOutput";
        else if (type == ShapeType.INTERNAL_STORAGE_FLOW_CHART)               return "flowChartInternalStorage";
        else if (type == ShapeType.MAGNETIC_DISK_FLOW_CHART)                  return "flowChartMagneticDisk";
        else if (type == ShapeType.MAGNETIC_DRUM_FLOW_CHART)                  return "flowChartMagneticDrum";
        else if (type == ShapeType.MAGNETIC_TAPE_FLOW_CHART)                  return "flowChartMagneticTape";
        else if (type == ShapeType.MANUAL_INPUT_FLOW_CHART)                   return "flowChartManualInput";
        else if (type == ShapeType.MANUAL_OPERATION_FLOW_CHART)               return "flowChartManualOperation";
        else if (type == ShapeType.MERGE_FLOW_CHART)                          return "flowChartMerge";
        else if (type == ShapeType.MULTI_DOCUMENT_FLOW_CHART)                 return "flowChartMultidocument";
        else if (type == ShapeType.OFFLINE_STORAGE_FLOW_CHART)                return "flowChartOfflineStorage";
        else if (type == ShapeType.OFF_PAGE_CONNECTOR_FLOW_CHART)             return "flowChartOffpageConnector";
        else if (type == ShapeType.ONLINE_STORAGE_FLOW_CHART)                 return "flowChartOnlineStorage";
        else if (type == ShapeType.OR_FLOW_CHART)                             return "flowChartOr";
        else if (type == ShapeType.PREDEFINED_PROCESS_FLOW_CHART)             return "flowChartPredefinedProcess";
        else if (type == ShapeType.PREPARATION_FLOW_CHART)                    return "flowChartPreparation";
        else if (type == ShapeType.PROCESS_FLOW_CHART)                        return "flowChartProcess";
        else if (type == ShapeType.PUNCHED_CARD_FLOW_CHART)                   return "flowChartPunchedCard";
        else if (type == ShapeType.PUNCHED_TAPE_FLOW_CHART)                   return "flowChartPunchedTape";
        else if (type == ShapeType.SORT_FLOW_CHART)                           return "flowChartSort";
        else if (type == ShapeType.SUMMING_JUNCTION_FLOW_CHART)               return "flowChartSummingJunction";
        else if (type == ShapeType.TERMINATOR_FLOW_CHART)                     return "flowChartTerminator";
        else if (type == ShapeType.FOLDED_CORNER)                             return "foldedCorner";
        else if (type == ShapeType.FRAME)                                     return "frame";
        else if (type == ShapeType.FUNNEL)                                    return "funnel";
        else if (type == ShapeType.GEAR_6)                                    return "gear6";
        else if (type == ShapeType.GEAR_9)                                    return "gear9";
        else if (type == ShapeType.HALF_FRAME)                                return "halfFrame";
        else if (type == ShapeType.HEART)                                     return "heart";
        else if (type == ShapeType.HEPTAGON)                                  return "heptagon";
        else if (type == ShapeType.HEXAGON)                                   return "hexagon";
        else if (type == ShapeType.HOME_PLATE)                                return "homePlate";
        else if (type == ShapeType.HORIZONTAL_SCROLL)                         return "horizontalScroll";
        else if (type == ShapeType.IRREGULAR_SEAL_1)                          return "irregularSeal1";
        else if (type == ShapeType.IRREGULAR_SEAL_2)                          return "irregularSeal2";
        else if (type == ShapeType.LEFT_ARROW)                                return "leftArrow";
        else if (type == ShapeType.CALLOUT_LEFT_ARROW)                        return "leftArrowCallout";
        else if (type == ShapeType.LEFT_BRACE)                                return "leftBrace";
        else if (type == ShapeType.LEFT_BRACKET)                              return "leftBracket";
        else if (type == ShapeType.LEFT_CIRCULAR_ARROW)                       return "leftCircularArrow";
        else if (type == ShapeType.LEFT_RIGHT_ARROW)                          return "leftRightArrow";
        else if (type == ShapeType.CALLOUT_LEFT_RIGHT_ARROW)                  return "leftRightArrowCallout";
        else if (type == ShapeType.LEFT_RIGHT_CIRCULAR_ARROW)                 return "leftRightCircularArrow";
        else if (type == ShapeType.LEFT_RIGHT_RIBBON)                         return "leftRightRibbon";
        else if (type == ShapeType.LEFT_RIGHT_UP_ARROW)                       return "leftRightUpArrow";
        else if (type == ShapeType.LEFT_UP_ARROW)                             return "leftUpArrow";
        else if (type == ShapeType.LIGHTNING_BOLT)                            return "lightningBolt";
        else if (type == ShapeType.LINE)                                      return "line";
        else if (type == ShapeType.LINE_INVERSE)                              return "lineInv";
        else if (type == ShapeType.MATH_DIVIDE)                               return "mathDivide";
        else if (type == ShapeType.MATH_EQUAL)                                return "mathEqual";
        else if (type == ShapeType.MATH_MINUS)                                return "mathMinus";
        else if (type == ShapeType.MATH_MULTIPLY)                             return "mathMultiply";
        else if (type == ShapeType.MATH_NOT_EQUAL)                            return "mathNotEqual";
        else if (type == ShapeType.MATH_PLUS)                                 return "mathPlus";
        else if (type == ShapeType.MOON)                                      return "moon";
        else if (type == ShapeType.NON_ISOSCELES_TRAPEZOID)                   return "nonIsoscelesTrapezoid";
        else if (type == ShapeType.NO_SMOKING)                                return "noSmoking";
        else if (type == ShapeType.NOTCHED_RIGHT_ARROW)                       return "notchedRightArrow";
        else if (type == ShapeType.OCTAGON)                                   return "octagon";
        else if (type == ShapeType.PARALLELOGRAM)                             return "parallelogram";
        else if (type == ShapeType.PENTAGON)                                  return "pentagon";
        else if (type == ShapeType.PIE)                                       return "pie";
        else if (type == ShapeType.PIE_WEDGE)                                 return "pieWedge";
        else if (type == ShapeType.PLAQUE)                                    return "plaque";
        else if (type == ShapeType.PLAQUE_TABS)                               return "plaqueTabs";
        else if (type == ShapeType.PLUS)                                      return "plus";
        else if (type == ShapeType.QUAD_ARROW)                                return "quadArrow";
        else if (type == ShapeType.CALLOUT_QUAD_ARROW)                        return "quadArrowCallout";
        else if (type == ShapeType.RECTANGLE)                                 return "rect";
        else if (type == ShapeType.RIBBON)                                    return "ribbon";
        else if (type == ShapeType.RIBBON_2)                                  return "ribbon2";        
        else if (type == ShapeType.RIGHT_ARROW)                               return "rightArrow";
        else if (type == ShapeType.CALLOUT_RIGHT_ARROW)                       return "rightArrowCallout";
        else if (type == ShapeType.RIGHT_BRACE)                               return "rightBrace";
        else if (type == ShapeType.RIGHT_BRACKET)                             return "rightBracket";
        else if (type == ShapeType.ONE_ROUND_CORNER_RECTANGLE)                return "round1Rect";
        else if (type == ShapeType.TWO_DIAGONAL_ROUND_CORNER_RECTANGLE)       return "round2DiagRect";
        else if (type == ShapeType.TWO_SAME_SIDE_ROUND_CORNER_RECTANGLE)      return "round2SameRect";
        else if (type == ShapeType.ROUND_CORNER_RECTANGLE)                    return "roundRect";
        else if (type == ShapeType.RIGHT_TRIANGLE)                            return "rtTriangle";        
        else if (type == ShapeType.SMILEY_FACE)                               return "smileyFace";
        else if (type == ShapeType.ONE_SNIP_CORNER_RECTANGLE)                 return "snip1Rect";
        else if (type == ShapeType.TWO_DIAGONAL_SNIP_CORNER_RECTANGLE)        return "snip2DiagRect";
        else if (type == ShapeType.TWO_SAME_SIDE_SNIP_CORNER_RECTANGLE)       return "snip2SameRect";
        else if (type == ShapeType.ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE)       return "snipRoundRect";
        else if (type == ShapeType.SQUARE_TABS)                               return "squareTabs";
        else if (type == ShapeType.STAR_10)                                   return "star10";
        else if (type == ShapeType.STAR_12)                                   return "star12";                
        else if (type == ShapeType.STAR_16)                                   return "star16";
        else if (type == ShapeType.STAR_24)                                   return "star24";
        else if (type == ShapeType.STAR_32)                                   return "star32";
        else if (type == ShapeType.STAR_4)                                    return "star4";
        else if (type == ShapeType.STAR_5)                                    return "star5";
        else if (type == ShapeType.STAR_6)                                    return "star6";
        else if (type == ShapeType.STAR_7)                                    return "star7";
        else if (type == ShapeType.STAR_8)                                    return "star8";
        else if (type == ShapeType.STRAIGHT_CONNECTOR_1)                      return "straightConnector1";
        else if (type == ShapeType.STRIPED_RIGHT_ARROW)                       return "stripedRightArrow";
        else if (type == ShapeType.SUN)                                       return "sun";
        else if (type == ShapeType.SWOOSH_ARROW)                              return "swooshArrow";
        else if (type == ShapeType.TEARDROP)                                  return "teardrop";
        else if (type == ShapeType.TRAPEZOID)                                 return "trapezoid";
        else if (type == ShapeType.TRIANGLE)                                  return "triangle";
        else if (type == ShapeType.UP_ARROW)                                  return "upArrow";
        else if (type == ShapeType.CALLOUT_UP_ARROW)                          return "upArrowCallout";
        else if (type == ShapeType.UP_DOWN_ARROW)                             return "upDownArrow";
        else if (type == ShapeType.CALLOUT_UP_DOWN_ARROW)                     return "upDownArrowCallout";
        else if (type == ShapeType.U_TURN_ARROW)                              return "uturnArrow";
        else if (type == ShapeType.VERTICAL_SCROLL)                           return "verticalScroll";        
        else if (type == ShapeType.WAVE)                                      return "wave";
        else if (type == ShapeType.CALLOUT_WEDGE_ELLIPSE)                     return "wedgeEllipseCallout";
        else if (type == ShapeType.CALLOUT_WEDGE_RECTANGLE)                   return "wedgeRectCallout";
        else if (type == ShapeType.CALLOUT_WEDGE_ROUND_RECTANGLE)             return "wedgeRoundRectCallout";

        // Any value without its own line above ends up here, including a null argument and any
        // ShapeType constant added later without a matching line. No exception is thrown, so a
        // missing mapping shows up only as the text "none" in the output, not as an error at the
        // call site. When adding a constant to ShapeType, add its line above as well, or it will
        // quietly produce "none".
        return "none";        
    }
	
}

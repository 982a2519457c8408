/*
 * Converts attribute text to values: an on/off flag to a boolean, and unit suffixes to UnitType
 * constants and back. The two parseUnitType overloads are inverse lookups over nine suffixes, and
 * anything else falls to a default.
 */
package com.syterel.office;

public class EnumUtil {
	 private EnumUtil() {
	   
}
	   
	/**
	 * Defaults to true: only the exact, case-sensitive strings "0", "false" and "off" give false,
	 * so null, "" or "Off" all count as on.
	 */
	public static boolean parseOnOff(String value) {
		if(value != null && (value.equals("0") || value.equals("false") || value.equals("off"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return false;
		}
		else {
			return true;
		}
	}

	static UnitType parseUnitType(String type) {
			if(type != null && type.equals("px")) { //$NON-NLS-1$
				return UnitType.PIXEL;
			}
			else if(type != null && type.equals("pt")) { //$NON-NLS-1$
				return UnitType.POINT;
			}
			else if(type != null && type.equals("in")) { //$NON-NLS-1$
				return UnitType.INCH;
			}
			else if(type != null && type.equals("%")) { //$NON-NLS-1$
				return UnitType.PERCENTAGE;
			}
			else if(type != null && type.equals("mm")) { //$NON-NLS-1$
				return UnitType.MILLIMETER;
			}
			else if(type != null && type.equals("cm")) { //$NON-NLS-1$
				return UnitType.CENTIMETER;
			}
			else if(type != null && type.equals("em")) { //$NON-NLS-1$
				return UnitType.EM;
			}		
			else if(type != null && type.equals("ex")) { //$NON-NLS-1$
				return UnitType.EX;
			}
			else if(type != null && type.equals("pc")) { //$NON-NLS-1$
				return UnitType.PICA;
			}
			else {
				return UnitType.ENGLISH_METRIC_UNIT;
			}		
	}
	
	static String parseUnitType(UnitType type) {
		if(type == UnitType.PIXEL) {
			return "px"; //$NON-NLS-1$
		}
		else if(type == UnitType.POINT) {
			return "pt"; //$NON-NLS-1$
		}
		else if(type == UnitType.INCH) {
			return "in"; //$NON-NLS-1$
		}
		else if(type == UnitType.PERCENTAGE) {
			return "%"; //$NON-NLS-1$
		}
		else if(type == UnitType.MILLIMETER) {
			return "mm"; //$NON-NLS-1$
		}
		else if(type == UnitType.CENTIMETER) {
			return "cm"; //$NON-NLS-1$
		}
		else if(type == UnitType.EM) {
			return "em"; //$NON-NLS-1$
		}		
		else if(type == UnitType.EX) {
			return "ex"; //$NON-NLS-1$
		}
		else if(type == UnitType.PICA) {
			return "pc"; //$NON-NLS-1$
		}
		else {
			return ""; //$NON-NLS-1$
		}		
	}

}

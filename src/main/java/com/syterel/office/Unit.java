package com.syterel.office;

/**
 * A measurement value together with its unit type. Strings such as "12pt", "1in",
 * "5px", "50%", "2cm", "10mm", "1pc", "2em" or "3ex" are parsed by their suffix,
 * "auto" marks an automatic value, and a plain number is read as English Metric Units,
 * which is also the default type.
 */
public class Unit {

	private double val;
	private UnitType type = UnitType.ENGLISH_METRIC_UNIT;
	private boolean auto;

	/**
	*
	*Initializes a Unit object.
	*
	*/
	public Unit() {

	}

	/**
	* Initializes a Unit object.
	*
	* @param val  the value of the unit
	* @param type the UnitType of the unit
	*/
	public Unit(double val, UnitType type) {
		this.val = val;
		this.type = type;
	}

	/**
	* Initializes a Unit object.
	*
	* @param value  value of the unit in a string format. 
	*/
	public Unit(String value) {
		// A null string leaves the defaults: zero English Metric Units, not auto.
		if (value != null) {
			if (value.equals("auto")) {
				auto = true;
			} else if (value.indexOf("pt") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.POINT;
				}
			} else if (value.indexOf("in") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.INCH;
				}
			} else if (value.indexOf("px") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.PIXEL;
				}
			} else if (value.indexOf("%") > 0) {
				value = value.substring(0, value.length() - 1);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.PERCENTAGE;
				}
			} else if (value.indexOf("cm") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.CENTIMETER;
				}
			} else if (value.indexOf("mm") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.MILLIMETER;
				}
			} else if (value.indexOf("pc") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.PICA;
				}
			} else if (value.indexOf("em") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.EM;
				}
			} else if (value.indexOf("ex") > 0) {
				value = value.substring(0, value.length() - 2);

				if (value.length() > 0) {
					val = Double.parseDouble(value);
					type = UnitType.EX;
				}
			} else {
				// Without a recognised suffix the whole text must parse as a number, or
				// NumberFormatException is thrown. This includes text that starts with a suffix,
				// such as "pt".
				val = Double.parseDouble(value);
				type = UnitType.ENGLISH_METRIC_UNIT;
			}
		}
	}

	/**
	 * Converts at 914400 units per inch: 12700 per point (1/72 in), 9525 per pixel (1/96 in) and
	 * 36000 per millimetre. The cast truncates toward zero, so 1.5pt gives 19050 and 0.5px gives
	 * 4762. Percent, em and ex have no absolute size and give 0. The auto flag is not consulted.
	 */
	public long toEnglishMetricUnit() {
		if (type == UnitType.ENGLISH_METRIC_UNIT) {
			return (long) val;
		} else if (type == UnitType.PIXEL) {
			return (long) (val * 9525);
		} else if (type == UnitType.POINT) {
			return (long) (val * 12700);
		} else if (type == UnitType.INCH) {
			return (long) (val * 914400);
		} else if (type == UnitType.MILLIMETER) {
			return (long) (val * 36000);
		} else if (type == UnitType.CENTIMETER) {
			return (long) (val * 360000);
		} else if (type == UnitType.PICA) {
			return (long) (val * 12700 * 12);
		} else {
			return 0;
		}
	}	

	/**
	* Creates a new Unit that is a copy of the current instance.
	*
	* @return A new Unit that is a copy of this Unit.
	*/
	@Override
	public Unit clone() {
		Unit otherUnit = new Unit();
		otherUnit.auto = auto;
		otherUnit.type = type;
		otherUnit.val = val;

		return otherUnit;
	}

	/**
	* Returns the Unit in a string format.
	*
	* @return The Unit in a string format.
	*/
	@Override
	public String toString() {
		if (auto) {
			return "auto";
		}
		return Util.formatNumber(val) + EnumUtil.parseUnitType(type);
	}

	/**
	 * Gets the value of the unit.
	 * 
	 * @return the value of the unit as a double.
	 */
    public double getValue() {
    	return val;
    }

    /**
	 * Sets the value of the unit.
	 * 
	 * @param value the value of the unit as a double.
	 */
    public void setValue(double value) {
    	this.val = value;
    }

    /**
	 * Gets the type of the unit.
     * 
     * @return the type of the unit as a UnitType enumeration type.
     */
    public UnitType getType() {
    	return type;
    }

    /**
	 * Sets the type of the unit.
     * 
     * @param type the type of the unit as a UnitType enumeration type.
     */
    public void setType(UnitType type) {
    	this.type = type;
    }
}

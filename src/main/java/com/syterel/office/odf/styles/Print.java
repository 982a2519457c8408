/*
 * Holds a set of print flags as booleans, read from and written to a space-separated token list.
 * Parsing sets one flag for each known token and ignores unknown tokens and repeats. toString
 * writes the set flags back in a fixed order. For example, "grid  headers foo" sets grid and
 * headers and prints back as "headers grid".
 */
package com.syterel.office.odf.styles;

public class Print {
	private boolean headers;
	private boolean grid;
	private boolean annotations;
	private boolean objects;
	private boolean charts;
	private boolean drawings;
	private boolean formulas;
	private boolean zeroValues;

	public Print() {
	}

	public Print(String value) {
		parse(value);
	}

	/**
	 * A null value leaves every flag false. Splitting uses single spaces only, so doubled spaces
	 * yield empty tokens that match nothing, and tabs do not separate tokens.
	 */
	private void parse(String value) {

		if (value != null) {
			String[] splitted = value.split(" ");

			for (int i = 0; i < splitted.length; i++) {
				if (splitted[i].equals("headers")) {
					headers = true;
				} else if (splitted[i].equals("grid")) {
					grid = true;
				} else if (splitted[i].equals("annotations")) {
					annotations = true;
				} else if (splitted[i].equals("objects")) {
					objects = true;
				} else if (splitted[i].equals("charts")) {
					charts = true;
				} else if (splitted[i].equals("drawings")) {
					drawings = true;
				} else if (splitted[i].equals("formulas")) {
					formulas = true;
				} else if (splitted[i].equals("zero-values")) {
					zeroValues = true;
				}
			}
		}
	}

	/**
	 * Copies each of the eight flags.
	 */
	public Print clone() {
		Print clone = new Print();

		clone.annotations = annotations;
		clone.charts = charts;
		clone.drawings = drawings;
		clone.formulas = formulas;
		clone.grid = grid;
		clone.headers = headers;
		clone.objects = objects;
		clone.zeroValues = zeroValues;

		return clone;
	}

	/**
	 * The token order is fixed by these checks, not by the parsed input. The final trim drops the
	 * trailing space, and with no flags set the result is "".
	 */
	public String toString() {

		String stringValue = "";

		if (headers) {
			stringValue += "headers ";
		}

		if (grid) {
			stringValue += "grid ";
		}

		if (annotations) {
			stringValue += "annotations ";
		}

		if (objects) {
			stringValue += "objects ";
		}

		if (charts) {
			stringValue += "charts ";
		}

		if (drawings) {
			stringValue += "drawings ";
		}

		if (formulas) {
			stringValue += "formulas ";
		}

		if (zeroValues) {
			stringValue += "zero-values ";
		}

		return stringValue.trim();
	}

	public boolean isHeaders() {
		return headers;
	}

	public void setHeaders(boolean headers) {
		this.headers = headers;
	}

	public boolean isGrid() {
		return grid;
	}

	public void setGrid(boolean grid) {
		this.grid = grid;
	}

	public boolean isAnnotations() {
		return annotations;
	}

	public void setAnnotations(boolean annotations) {
		this.annotations = annotations;
	}

	public boolean isObjects() {
		return objects;
	}

	public void setObjects(boolean objects) {
		this.objects = objects;
	}

	public boolean isCharts() {
		return charts;
	}

	public void setCharts(boolean charts) {
		this.charts = charts;
	}

	public boolean isDrawings() {
		return drawings;
	}

	public void setDrawings(boolean drawings) {
		this.drawings = drawings;
	}

	public boolean isFormulas() {
		return formulas;
	}

	public void setFormulas(boolean formulas) {
		this.formulas = formulas;
	}

	public boolean isZeroValues() {
		return zeroValues;
	}

	public void setZeroValues(boolean zeroValues) {
		this.zeroValues = zeroValues;
	}
}

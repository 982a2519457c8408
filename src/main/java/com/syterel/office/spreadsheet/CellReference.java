/*
 * Turns a reference string, either a single cell or a colon-separated range, into the array of
 * positions it covers, built once by the constructor and read through getPositions. A corner that
 * is unparsable or below 1 leaves the array empty instead of throwing.
 */
package com.syterel.office.spreadsheet;

import java.util.ArrayList;
import java.util.List;

public class CellReference {

	private CellPosition[] positions = new CellPosition[0];

	public CellReference() {

	}

	public CellReference(String reference) {
		parse(reference);
	}

	private void parse(String reference) {
		if (reference == null) {
			throw new NullPointerException("Reference cannot be null.");
		}

		// Dollar signs are dropped, so "$A$1" parses the same as "A1".
		reference = reference.replace("$", "");

		int colonIndex = reference.indexOf(":");

		if (colonIndex > -1) {
			String start = reference.substring(0, colonIndex);
			String end = reference.substring(colonIndex + 1);

			CellPosition startPosition = new CellPosition(start);
			CellPosition endPosition = new CellPosition(end);

			// A corner that failed to parse keeps -1, which this check also rejects.
			if (startPosition.getColumn() < 1 || startPosition.getRow() < 1 || endPosition.getColumn() < 1 || endPosition.getRow() < 1) {
				positions = new CellPosition[0];
				return;
			}

			// Min and max make corner order irrelevant: "B3:A1" covers the same cells as "A1:B3".
			int columnStart = Math.min(startPosition.getColumn(), endPosition.getColumn());
			int columnEnd = Math.max(startPosition.getColumn(), endPosition.getColumn());

			int rowStart = Math.min(startPosition.getRow(), endPosition.getRow());
			int rowEnd = Math.max(startPosition.getRow(), endPosition.getRow());

			List<CellPosition> positionList = new ArrayList<CellPosition>();

			// Columns form the outer loop, so rows 1 to 3 across two columns give six positions:
			// all three rows of the first column, then all three of the second.
			for (int i = columnStart; i <= columnEnd; i++) {
				for (int j = rowStart; j <= rowEnd; j++) {
					CellPosition current = new CellPosition(i, j);
					positionList.add(current);
				}
			}

			positions = positionList.toArray(positions);

		} else {
			CellPosition position = new CellPosition(reference);

			if (position.getColumn() < 1 || position.getRow() < 1) {
				positions = new CellPosition[0];
				return;
			}

			positions = new CellPosition[1];
			positions[0] = position;
		}
	}

	/**
	 * The array is copied, but its CellPosition objects are shared with the original.
	 */
	public CellReference clone() {
		CellReference clone = new CellReference();

		if (positions != null) {
			clone.positions = new CellPosition[positions.length];
			System.arraycopy(positions, 0, clone.positions, 0, positions.length);
		}

		return clone;
	}

	public CellPosition[] getPositions() {
		return positions;
	}

}

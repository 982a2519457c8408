/*
 * Holds the master formula of a shared formula group and rewrites it for each cell of the group's
 * range. The constructor parses the formula once and, for each cell operand, records the column
 * and row distance from the master cell to that operand. getFormula(reference) checks that the
 * cell lies in the range and then relocateReferences scans the text character by character, moving
 * each recorded unanchored reference by the same distance from the target cell. Anchored parts,
 * string constants and quoted names stay as written.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;
import com.syterel.office.spreadsheet.formulaParsing.FormulaParser;
import com.syterel.office.spreadsheet.formulaParsing.FormulaTokenSubtype;
import com.syterel.office.spreadsheet.formulaParsing.FormulaTokenType;

import java.util.HashMap;
import java.util.Locale;

public class MasterSharedFormula
{
	private String formula;
	private CellReference cellReference;

	/**
	 * Both maps share keys and hold master minus operand, so an offset is negative when the
	 * operand lies after the master.
	 */
	private HashMap<String, Integer> operandColumnOffset = new HashMap<String, Integer>();
	private HashMap<String, Integer> operandRowOffset = new HashMap<String, Integer>();

	MasterSharedFormula(String reference, String formula, String rangeOfCells)
	{
		this.formula = formula;

		try
		{
			// The master cell position; every offset below is measured from it.
			CellPosition sharedFormulaCellPosition = new CellPosition(reference);
			cellReference = new CellReference(rangeOfCells);

			FormulaParser formulaParser = new FormulaParser(formula);

			for (int t = 0; t < formulaParser.getTokens().size(); t++)
			{
				if (formulaParser.getTokens().get(t).getType() == FormulaTokenType.OPERAND && formulaParser.getTokens().get(t).getSubtype() == FormulaTokenSubtype.RANGE)
				{
					String operand = formulaParser.getTokens().get(t).getValue();
					// A sheet-qualified operand such as Sheet2!A1 is measured by its cell part.
					operand = operand.substring(operand.lastIndexOf('!') + 1);

					CellReference operandCellReference;
					try
					{
						operandCellReference = new CellReference(operand);
					}
					catch (RuntimeException ex)
					{
						// A name or a table reference such as Table1[Col] is no cell and is not moved.
						continue;
					}

					if (operandCellReference.getPositions().length > 0)
					{
						if (!(operandCellReference.getPositions()[0].getColumn() > 0 && operandCellReference.getPositions()[0].getRow() > 0))
						{
							continue;
						}
					}

					for (int p = 0; p < operandCellReference.getPositions().length; p++)
					{
						// Example: master B2 with operand A1 stores column 2-1=1 and row 2-1=1.
						// For target B3 the rewrite gives column 2-1=1 and row 3-1=2, so A1
						// becomes A2.
						int columnOffset = sharedFormulaCellPosition.getColumn() - operandCellReference.getPositions()[p].getColumn();
						int rowOffset = sharedFormulaCellPosition.getRow() - operandCellReference.getPositions()[p].getRow();

						String position = operandCellReference.getPositions()[p].toString();

						// Only the first occurrence of a position is stored. A repeat would give
						// the same offset anyway, since the master cell is fixed.
						if (!operandColumnOffset.containsKey(position))
						{
							operandColumnOffset.put(position, columnOffset);
							operandRowOffset.put(position, rowOffset);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// On any failure both maps are emptied and the error is passed to the caller.
			operandColumnOffset.clear();
			operandRowOffset.clear();
			throw new IllegalArgumentException("Invalid shared formula at " + reference + ": " + formula, ex);
		}
	}

	public String getFormula(String reference)
	{
		CellPosition cellPosition = new CellPosition(reference);
		boolean hasSharedFormula = false;

		// A linear scan over the range's positions. A cell outside the range makes the method
		// return null.
		for (int i = 0; i < cellReference.getPositions().length; i++)
		{
			if (cellPosition.getColumn() == cellReference.getPositions()[i].getColumn() && cellPosition.getRow() == cellReference.getPositions()[i].getRow())
			{
				hasSharedFormula = true;
				break;
			}
		}

		if (hasSharedFormula)
		{
			return relocateReferences(formula, cellPosition);
		}

		return null;
	}

	/**
	 * Scans a formula body and relocates every unqualified cell reference of the form [$]COL[$]ROW by
	 * applying the computed column and row offsets to its non-anchored elements (matching
	 * {@link #operandColumnOffset} and {@link #operandRowOffset}, keyed by the reference without anchors).
	 * References that are not present in the offset maps, that are adjacent to identifier characters, or
	 * that appear inside string constants, sheet identifiers, or single-quoted names are copied through.
	 */
	private String relocateReferences(String body, CellPosition target)
	{
		StringBuilder result = new StringBuilder(body.length() + 16);
		int i = 0;
		int n = body.length();

		while (i < n)
		{
			char c = body.charAt(i);

			if (c == '"')
			{
				// String constant; copied verbatim.
				result.append(c);
				i++;
				while (i < n)
				{
					result.append(body.charAt(i));
					if (body.charAt(i) == '"')
					{
						// A doubled quote is an escaped quote inside the constant, so both are
						// copied and the scan stays inside the string.
						if (i + 1 < n && body.charAt(i + 1) == '"')
						{
							result.append(body.charAt(i + 1));
							i += 2;
							continue;
						}
						i++;
						break;
					}
					i++;
				}
				continue;
			}

			if (c == '\'')
			{
				// Single-quoted name; copied verbatim.
				result.append(c);
				i++;
				while (i < n)
				{
					result.append(body.charAt(i));
					if (body.charAt(i) == '\'')
					{
						if (i + 1 < n && body.charAt(i + 1) == '\'')
						{
							result.append(body.charAt(i + 1));
							i += 2;
							continue;
						}
						i++;
						break;
					}
					i++;
				}
				continue;
			}

			// A letter following a letter, digit, _, $ or . is the tail of a longer name, so it is
			// not taken as the start of a reference.
			boolean precededByIdentifier = i > 0
					&& (Character.isLetterOrDigit(body.charAt(i - 1)) || body.charAt(i - 1) == '_'
							|| body.charAt(i - 1) == '$' || body.charAt(i - 1) == '.');

			if (!precededByIdentifier && (c == '$' || Character.isLetter(c)))
			{
				int p = i;
				boolean absoluteColumn = false;
				boolean absoluteRow = false;

				if (body.charAt(p) == '$')
				{
					absoluteColumn = true;
					p++;
				}

				int lettersStart = p;
				while (p < n && Character.isLetter(body.charAt(p)))
				{
					p++;
				}

				int letterCount = p - lettersStart;

				// A reference needs one to three column letters and at least one following
				// character. Longer runs such as TRUE fall through and are copied whole.
				if (letterCount >= 1 && letterCount <= 3 && p < n)
				{
					if (body.charAt(p) == '$')
					{
						absoluteRow = true;
						p++;
					}

					int digitsStart = p;
					while (p < n && Character.isDigit(body.charAt(p)))
					{
						p++;
					}

					int digitCount = p - digitsStart;
					// This rejects text such as Q1 in Q1!A1 or a function call like LOG10(. The !
					// that follows is then copied on its own, so A1 after it is still relocated.
					boolean followedByIdentifier = p < n && (Character.isLetterOrDigit(body.charAt(p))
							|| body.charAt(p) == '_' || body.charAt(p) == '$' || body.charAt(p) == '('
							|| body.charAt(p) == '!');

					if (digitCount >= 1 && !followedByIdentifier)
					{
						String letters = body.substring(lettersStart, lettersStart + letterCount);
						String digits = body.substring(digitsStart, digitsStart + digitCount);

						// Lookup key without anchors, letters uppercased.
						String key = letters.toUpperCase(Locale.US) + digits;

						if (operandColumnOffset.containsKey(key))
						{
							int column = Util.convertColumnIndex(letters.toUpperCase(Locale.US));
							int row = -1;
							boolean parsed = false;

							try
							{
								// A digit run too long for an int fails here, and the text is then
								// copied unchanged.
								row = Integer.parseInt(digits);
								parsed = true;
							}
							catch (NumberFormatException ex)
							{
								parsed = false;
							}

							if (parsed)
							{
								if (!absoluteColumn)
								{
									column = target.getColumn() - operandColumnOffset.get(key);
								}
								if (!absoluteRow)
								{
									row = target.getRow() - operandRowOffset.get(key);
								}

								// If a shift would land before column A or row 1, the reference is
								// left as written.
								if (column >= 1 && row >= 1)
								{
									if (absoluteColumn)
									{
										result.append('$');
									}
									result.append(Util.convertColumnIndex(column));
									if (absoluteRow)
									{
										result.append('$');
									}
									result.append(row);
									i = p;
									continue;
								}
							}
						}
					}
				}

				// Not a relocatable reference; copy the consumed characters through unchanged.
				if (p == i)
				{
					p = p + 1;
				}
				// Everything the scan consumed, such as a whole function name, is copied in one
				// piece so the next pass starts after it.
				result.append(body, i, p);
				i = p;
				continue;
			}

			result.append(c);
			i++;
		}

		return result.toString();
	}
	
	CellReference getCellReference()
	{
		return cellReference;
	}

	public String getFormula()
	{
		// Returns the master text unrelocated. Use getFormula(reference) to get a rewritten copy.
		return formula;
	}
}

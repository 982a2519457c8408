package com.syterel.calc.functions;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.engine.Area;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.CellSlot;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.Criteria;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.MatchAction;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutBool;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.engine.SheetModel;
import com.syterel.calc.engine.UnsupportedFormulaException;
import com.syterel.calc.engine.ValueVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Argument coercion helpers and shared range drivers. Helpers return an error value, or null on
 * success, and write their result into the Out holder.
 */
public final class Fx {

	/**
	 * Cap on cells visited one by one. Above it only the sparse skip-blanks path runs; every other
	 * path throws.
	 */
	private static final long MaxIteratedCells = 4_000_000L;

	private Fx() {
	}

	/** Scalar-parameter coercion: dereferences a singleton reference to its value. */
	public static CalcValue scalar(CalcValue arg, EvalContext ctx) {
		return Evaluator.derefScalar(arg, ctx);
	}

	/** Required number parameter. */
	public static CalcValue number(CalcValue arg, EvalContext ctx, OutDouble value) {
		// Reset first so the holder reads 0, not a stale value, when an error is returned.
		value.value = 0;
		CalcValue s = Evaluator.derefScalar(arg, ctx);
		CalcValue n = Coercion.toNumber(s, ctx.date1904());
		if (n.isError()) {
			return n;
		}
		value.value = n.number;
		return null;
	}

	public static CalcValue numberOpt(CalcValue arg, EvalContext ctx, double defaultValue, OutDouble value) {
		if (arg == null || arg.isMissing()) {
			value.value = defaultValue;
			return null;
		}
		return number(arg, ctx, value);
	}

	/** Required integer parameter: numeric coercion, then round toward zero. */
	public static CalcValue intVal(CalcValue arg, EvalContext ctx, OutInt value) {
		value.value = 0;
		OutDouble d = new OutDouble();
		CalcValue err = number(arg, ctx, d);
		if (err != null) {
			return err;
		}
		// Truncate toward zero: 2.7 becomes 2 and -2.7 becomes -2.
		d.value = d.value < 0 ? Math.ceil(d.value) : Math.floor(d.value);
		// The range check runs after truncation, so 2147483647.9 still fits while 2147483648 gives
		// #NUM!.
		if (d.value < Integer.MIN_VALUE || d.value > Integer.MAX_VALUE) {
			return CalcValue.ErrNum;
		}
		value.value = (int) d.value;
		return null;
	}

	public static CalcValue intOpt(CalcValue arg, EvalContext ctx, int defaultValue, OutInt value) {
		if (arg == null || arg.isMissing()) {
			value.value = defaultValue;
			return null;
		}
		return intVal(arg, ctx, value);
	}

	/** Required text parameter: rendering coercion (errors propagate). */
	public static CalcValue text(CalcValue arg, EvalContext ctx, Out<String> value) {
		value.value = null;
		CalcValue s = Evaluator.derefScalar(arg, ctx);
		if (s.isError()) {
			return s;
		}
		value.value = Coercion.toDisplayText(s);
		return null;
	}

	public static CalcValue logical(CalcValue arg, EvalContext ctx, OutBool value) {
		value.value = false;
		CalcValue s = Evaluator.derefScalar(arg, ctx);
		CalcValue b = Coercion.toLogical(s);
		if (b.isError()) {
			return b;
		}
		value.value = b.logical;
		return null;
	}

	public static CalcValue logicalOpt(CalcValue arg, EvalContext ctx, boolean defaultValue, OutBool value) {
		if (arg == null || arg.isMissing()) {
			value.value = defaultValue;
			return null;
		}
		return logical(arg, ctx, value);
	}

	/** Materialize a value parameter as a matrix. */
	public static CalcValue matrix(CalcValue arg, EvalContext ctx, Out<CalcValue[][]> matrix) {
		Out<CalcValue> err = new Out<>();
		matrix.value = Evaluator.toArrayOperand(arg, ctx, err);
		return err.value;
	}

	/**
	 * Iterate the materialized values of one argument: references contribute the cells of the clamped
	 * areas (visit fromRange = true), arrays their elements (fromRange = true, nulls as Blank), scalars
	 * the value itself (fromRange = false). Blanks are left out when skipBlanks is set.
	 */
	public static CalcValue forEachValue(CalcValue arg, EvalContext ctx, boolean skipBlanks, ValueVisitor visitor) {
		if (arg == null || arg.isMissing()) {
			return null;
		}
		if (arg.kind == CalcValueKind.Reference) {
			for (Area raw : arg.reference.areas) {
				CalcValue err = forEachCellInArea(raw, ctx, skipBlanks, visitor);
				if (err != null) {
					return err;
				}
			}
			return null;
		}
		if (arg.kind == CalcValueKind.Array) {
			CalcValue[][] arr = arg.array;
			int rows = arr.length;
			// Column count comes from the first row, so rows are taken to be equally long. An
			// empty array visits nothing.
			int cols = rows > 0 ? arr[0].length : 0;
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					CalcValue v = arr[i][j] != null ? arr[i][j] : CalcValue.Blank;
					if (skipBlanks && v.isBlank()) {
						continue;
					}
					CalcValue err = visitor.visit(v, true);
					if (err != null) {
						return err;
					}
				}
			}
			return null;
		}
		if (skipBlanks && arg.isBlank()) {
			return null;
		}
		return visitor.visit(arg, false);
	}

	/** Iterate the cells of one (raw) area in row-major order. */
	public static CalcValue forEachCellInArea(Area raw, EvalContext ctx, boolean skipBlanks, ValueVisitor visitor) {
		Area area = Evaluator.clampArea(raw);
		SheetModel sheet = area.sheet;
		// Multiply as long so a tall, wide area cannot overflow int before the cap check.
		long cellCount = (long) area.rowCount() * area.colCount();

		// Areas are prepared before any cell is read, on both the dense and the sparse path.
		if (ctx.recalc != null) {
			ctx.recalc.prepareArea(area);
		}

		// Above the cap, skipping blanks lets only stored cells be visited, because skipped blanks
		// add nothing. Without skipping, every blank would have to be visited, so this throws
		// instead.
		if (cellCount > MaxIteratedCells) {
			if (skipBlanks) {
				// Iterate only stored cells, ordered by row-major address.
				List<Long> keys = new ArrayList<>();
				for (long key : sheet.cells.keys()) {
					// The key holds the row above bit 15 and the column in the low 15 bits. Row 2,
					// column 3 is (2 << 15) | 3 = 65539, so sorting keys gives row-major order.
					int row = (int) (key >> 15);
					int col = (int) (key & 0x7FFF);
					if (row >= area.r1 && row <= area.r2 && col >= area.c1 && col <= area.c2) {
						keys.add(key);
					}
				}
				Collections.sort(keys);
				for (long key : keys) {
					int row = (int) (key >> 15);
					int col = (int) (key & 0x7FFF);
					CalcValue v = ctx.getCell(sheet, row, col);
					// A stored cell can still evaluate to Blank, so the check is repeated here.
					if (v.isBlank()) {
						continue;
					}
					CalcValue err = visitor.visit(v, true);
					if (err != null) {
						return err;
					}
				}
				return null;
			}
			throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError,
					"Range too large to calculate.");
		}

		for (int row = area.r1; row <= area.r2; row++) {
			for (int col = area.c1; col <= area.c2; col++) {
				CellSlot slot = sheet.getSlot(row, col);
				// A missing slot is Blank without a getCell call.
				if (slot == null) {
					if (!skipBlanks) {
						CalcValue err = visitor.visit(CalcValue.Blank, true);
						if (err != null) {
							return err;
						}
					}
					continue;
				}
				CalcValue v = ctx.getCell(sheet, row, col);
				if (skipBlanks && v.isBlank()) {
					continue;
				}
				CalcValue err = visitor.visit(v, true);
				if (err != null) {
					return err;
				}
			}
		}
		return null;
	}

	/**
	 * Numeric aggregate collection. In cell-sourced positions text is skipped and booleans ignored;
	 * direct positions coerce scalars numerically (text number coercion, booleans to 0/1).
	 * {@link AggMode#AValues} also counts text in ranges as 0 and booleans in ranges as 0/1.
	 */
	public static CalcValue collectNumbers(CalcValue[] args, EvalContext ctx, AggMode mode,
			List<Double> into) {
		for (CalcValue arg : args) {
			CalcValue err = forEachValue(arg, ctx, true, new ValueVisitor() {
				@Override
				public CalcValue visit(CalcValue v, boolean fromRange) {
					// Any error, including one inside a range, stops collection and is returned.
					if (v.isError()) {
						return v;
					}
					switch (v.kind) {
						case Number:
							into.add(v.number);
							break;
						case Logical:
							// Booleans count when passed directly, or in AValues mode when they
							// come from a range.
							if (!fromRange || mode == AggMode.AValues) {
								into.add(v.logical ? 1.0 : 0.0);
							}
							break;
						case Text:
							// Text in ranges: skipped (counted as 0 in AValues mode).
							if (!fromRange) {
								OutDouble d = new OutDouble();
								if (Coercion.tryTextToNumber(v.text, ctx.date1904(), d)) {
									into.add(d.value);
								} else {
									// Direct text must parse as a number: "12" adds 12.0, while
									// "abc" gives #VALUE!.
									return CalcValue.ErrValue; // direct text arg that fails to parse
								}
							} else if (mode == AggMode.AValues) {
								into.add(0.0);
							}
							break;
						default:
							break;
					}
					return null;
				}
			});
			if (err != null) {
				return err;
			}
		}
		return null;
	}

	/**
	 * Shared driver for single-criterion functions: iterates the clamped range in row-major order and
	 * calls onMatch for each matching cell (or the target cell at the same offset). Cells of the range
	 * beyond both the range's and the target's clamp are reported in bulk as Blank when the criterion
	 * matches Blank.
	 */
	public static CalcValue criteriaLoop(CalcValue rangeArg, CalcValue criterionArg, CalcValue targetArg,
			EvalContext ctx, MatchAction onMatch) {
		// The criterion is a scalar parameter.
		CalcValue crit = Evaluator.derefScalar(criterionArg, ctx);
		// The criterion is dereferenced before the range is checked, so this happens even when the
		// range argument is an error.
		Criteria criteria = Criteria.create(crit, ctx.date1904());

		if (rangeArg.isError()) {
			return rangeArg;
		}
		// Only a single-area reference is accepted; arrays and multi-area references give #VALUE!.
		if (rangeArg.kind != CalcValueKind.Reference || !rangeArg.reference.isSingleArea()) {
			return CalcValue.ErrValue;
		}
		Area range = rangeArg.reference.first();

		Area target = null;
		if (targetArg != null && !targetArg.isMissing()) {
			if (targetArg.isError()) {
				return targetArg;
			}
			if (targetArg.kind != CalcValueKind.Reference || !targetArg.reference.isSingleArea()) {
				return CalcValue.ErrValue;
			}
			// Only the target's origin matters. It is read with the range's shape, whatever its
			// own size.
			target = targetArg.reference.first();
		}

		Area clamped = Evaluator.clampArea(range);
		// Bound the loop by the larger of the range's and the target's in-sheet extents.
		int rowLimit = clamped.rowCount();
		int colLimit = clamped.colCount();
		if (target != null) {
			Area tc = Evaluator.clampArea(target);
			rowLimit = Math.min(Math.max(rowLimit, tc.r2 - target.r1 + 1), range.rowCount());
			colLimit = Math.min(Math.max(colLimit, tc.c2 - target.c1 + 1), range.colCount());
		}
		long cellCount = (long) rowLimit * colLimit;
		// There is no sparse path here, so an oversized clamped range always throws.
		if (cellCount > MaxIteratedCells) {
			throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError,
					"Range too large to calculate.");
		}
		if (ctx.recalc != null) {
			ctx.recalc.prepareArea(clamped);
			if (target != null) {
				ctx.recalc.prepareArea(Evaluator.clampArea(target));
			}
		}

		for (int i = 0; i < rowLimit; i++) {
			for (int j = 0; j < colLimit; j++) {
				CalcValue v = ctx.getCell(range.sheet, clamped.r1 + i, clamped.c1 + j);
				if (criteria.matches(v)) {
					CalcValue tv = v;
					if (target != null) {
						// The criterion is tested on the range cell, while the target cell at the
						// same offset is what gets reported.
						tv = ctx.getCell(target.sheet, target.r1 + i, target.c1 + j);
					}
					onMatch.apply(tv, 1L);
				}
			}
		}

		// Beyond-clamp is uniform Blank across the requested range.
		long total = (long) range.rowCount() * range.colCount();
		// Range of 1000 rows by 1 column clamped to 10 rows: one call reports Blank with count
		// 990, if Blank matches.
		if (total > cellCount && criteria.matches(CalcValue.Blank)) {
			onMatch.apply(CalcValue.Blank, total - cellCount);
		}
		return null;
	}

	/**
	 * Shared driver for the multi-criteria functions: all criteria ranges (and the optional target
	 * range) must have the same shape. The cell loop is bounded by the largest in-sheet extent of the
	 * ranges; cells beyond it count as Blank, so when every criterion matches Blank they are added in
	 * bulk. Criteria start at {@code pairStart} (pairs of range,criteria).
	 */
	public static CalcValue criteriaLoopMulti(CalcValue targetArg, CalcValue[] args, int pairStart,
			EvalContext ctx, MatchAction onMatch) {
		// With 5 args and pairStart 1 there are 2 pairs. An odd remainder, or no pair at all,
		// gives #VALUE!.
		int pairCount = (args.length - pairStart) / 2;
		if (pairCount < 1 || (args.length - pairStart) % 2 != 0) {
			return CalcValue.ErrValue;
		}
		Area[] ranges = new Area[pairCount];
		Criteria[] criteria = new Criteria[pairCount];
		for (int k = 0; k < pairCount; k++) {
			CalcValue rangeArg = args[pairStart + k * 2];
			if (rangeArg.isError()) {
				return rangeArg;
			}
			if (rangeArg.kind != CalcValueKind.Reference || !rangeArg.reference.isSingleArea()) {
				return CalcValue.ErrValue;
			}
			ranges[k] = rangeArg.reference.first();
			CalcValue crit = Evaluator.derefScalar(args[pairStart + k * 2 + 1], ctx);
			criteria[k] = Criteria.create(crit, ctx.date1904());
		}
		Area target = null;
		if (targetArg != null && !targetArg.isMissing()) {
			if (targetArg.isError()) {
				return targetArg;
			}
			if (targetArg.kind != CalcValueKind.Reference || !targetArg.reference.isSingleArea()) {
				return CalcValue.ErrValue;
			}
			target = targetArg.reference.first();
		}

		// All ranges (and the target) must have the same shape.
		int rowCount = ranges[0].rowCount();
		int colCount = ranges[0].colCount();
		for (int k = 1; k < pairCount; k++) {
			if (ranges[k].rowCount() != rowCount || ranges[k].colCount() != colCount) {
				return CalcValue.ErrValue;
			}
		}
		if (target != null && (target.rowCount() != rowCount || target.colCount() != colCount)) {
			return CalcValue.ErrValue;
		}

		// Bound the loop by the largest of the in-sheet extents; each range iterates from its own origin.
		int rowLimit = -1, colLimit = -1;
		for (int k = 0; k < pairCount; k++) {
			Area c = Evaluator.clampArea(ranges[k]);
			rowLimit = Math.max(rowLimit, c.r2 - ranges[k].r1);
			colLimit = Math.max(colLimit, c.c2 - ranges[k].c1);
		}
		if (target != null) {
			Area c = Evaluator.clampArea(target);
			rowLimit = Math.max(rowLimit, c.r2 - target.r1);
			colLimit = Math.max(colLimit, c.c2 - target.c1);
		}
		rowLimit = Math.min(rowLimit, rowCount - 1);
		colLimit = Math.min(colLimit, colCount - 1);
		long cellCount = (long) (rowLimit + 1) * (colLimit + 1);
		if (cellCount > MaxIteratedCells) {
			throw new UnsupportedFormulaException(CalcDiagnosticKind.EvaluationError,
					"Range too large to calculate.");
		}

		if (ctx.recalc != null) {
			for (int k = 0; k < pairCount; k++) {
				ctx.recalc.prepareArea(Evaluator.clampArea(ranges[k]));
			}
			if (target != null) {
				ctx.recalc.prepareArea(Evaluator.clampArea(target));
			}
		}

		for (int i = 0; i <= rowLimit; i++) {
			for (int j = 0; j <= colLimit; j++) {
				boolean all = true;
				for (int k = 0; k < pairCount; k++) {
					CalcValue v = ctx.getCell(ranges[k].sheet, ranges[k].r1 + i, ranges[k].c1 + j);
					if (!criteria[k].matches(v)) {
						all = false;
						break;
					}
				}
				if (all) {
					// Without a target, matches report Blank, so only the count carries
					// information.
					CalcValue tv = CalcValue.Blank;
					if (target != null) {
						tv = ctx.getCell(target.sheet, target.r1 + i, target.c1 + j);
					}
					onMatch.apply(tv, 1L);
				}
			}
		}

		// Cells beyond the loop bound are Blank; they match only if every criterion matches Blank.
		long totalCells = (long) rowCount * colCount;
		long visitedCells = (long) (rowLimit + 1) * (colLimit + 1);
		if (totalCells > visitedCells) {
			boolean allBlank = true;
			for (int k = 0; k < pairCount; k++) {
				if (!criteria[k].matches(CalcValue.Blank)) {
					allBlank = false;
					break;
				}
			}
			if (allBlank) {
				onMatch.apply(CalcValue.Blank, totalCells - visitedCells);
			}
		}
		return null;
	}

	/**
	 * Criterion lifting: when the criterion argument is an array (or a multi-cell reference in array
	 * mode), the scalar implementation runs once per element and the results form an array of the same
	 * shape; otherwise the scalar implementation runs once.
	 */
	public static CalcValue liftCriteria(CalcValue critArg, EvalContext ctx,
			Function<CalcValue, CalcValue> scalarImpl) {
		// Arrays are always lifted; multi-cell references only in array mode.
		boolean lift = critArg.kind == CalcValueKind.Array
				|| (ctx.arrayMode && Evaluator.isMultiRef(critArg));
		if (!lift) {
			return scalarImpl.apply(critArg);
		}
		Out<CalcValue> err = new Out<>();
		CalcValue[][] m = Evaluator.toArrayOperand(critArg, ctx, err);
		if (err.value != null) {
			return err.value;
		}
		int rows = m.length;
		int cols = rows > 0 ? m[0].length : 0;
		CalcValue[][] result = new CalcValue[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Null elements reach the scalar implementation as Blank.
				result[i][j] = scalarImpl.apply(m[i][j] != null ? m[i][j] : CalcValue.Blank);
			}
		}
		return CalcValue.arr(result);
	}

	/** Coerce a raw value to a number. */
	public static CalcValue numberFromValue(CalcValue v, EvalContext ctx, OutDouble d) {
		d.value = 0;
		CalcValue n = Coercion.toNumber(v, ctx.date1904());
		if (n.isError()) {
			return n;
		}
		d.value = n.number;
		return null;
	}
}

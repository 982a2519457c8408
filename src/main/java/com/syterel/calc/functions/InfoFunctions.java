/*
 * Registers information functions in FunctionRegistry, each as a lambda over its argument values
 * and the evaluation context, and nothing is added until register is called. Most predicates first
 * reduce their argument to one scalar with Evaluator.derefScalar and then test it. ISREF,
 * ISFORMULA, SHEETS and parts of TYPE, SHEET and CELL look at the raw argument kind first, so they
 * can inspect a reference before it is dereferenced. ISEVEN, ISODD and CELL reuse the Fx parameter
 * coercions for numbers and text.
 */
package com.syterel.calc.functions;

import com.syterel.calc.CalcDiagnosticKind;
import com.syterel.calc.engine.A1;
import com.syterel.calc.engine.Area;
import com.syterel.calc.engine.CalcErrorText;
import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.CellSlot;
import com.syterel.calc.engine.EvalContext;
import com.syterel.calc.engine.Evaluator;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;
import com.syterel.calc.engine.SheetModel;
import com.syterel.calc.engine.UnsupportedFormulaException;

import java.util.HashSet;
import java.util.Locale;
import java.util.function.Predicate;

/** IS* predicates, N, NA, TYPE, ERROR.TYPE, SHEET/SHEETS, CELL core. */
public final class InfoFunctions {

	private InfoFunctions() {
	}

	public static void register() {
		FunctionRegistry.add("ISBLANK", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.kind == CalcValueKind.Blank));
		FunctionRegistry.add("ISERROR", 1, 1, (args, ctx) -> inspect(args, ctx, CalcValue::isError));
		// Only the NA error type is excluded, so ISERR and ISNA split the error values between
		// them.
		FunctionRegistry.add("ISERR", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.isError() && v.errorType != CalcErrorType.NA));
		FunctionRegistry.add("ISNA", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.isError() && v.errorType == CalcErrorType.NA));
		FunctionRegistry.add("ISLOGICAL", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.kind == CalcValueKind.Logical));
		FunctionRegistry.add("ISNUMBER", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.kind == CalcValueKind.Number));
		FunctionRegistry.add("ISTEXT", 1, 1, (args, ctx) -> inspect(args, ctx, v -> v.kind == CalcValueKind.Text));
		// True for Blank, errors and every other kind except Text, so ISNONTEXT never propagates
		// an error.
		FunctionRegistry.add("ISNONTEXT", 1, 1, (args, ctx) -> inspect(args, ctx,
				v -> v.kind != CalcValueKind.Text));
		// The raw argument is checked without dereferencing, so any reference, single- or
		// multi-area, gives TRUE.
		FunctionRegistry.add("ISREF", 1, 1, (args, ctx) ->
				CalcValue.logical(args[0].kind == CalcValueKind.Reference));
		FunctionRegistry.add("ISEVEN", 1, 1, (args, ctx) -> evenOdd(args, ctx, true));
		FunctionRegistry.add("ISODD", 1, 1, (args, ctx) -> evenOdd(args, ctx, false));

		// Only the top-left cell of a single-area reference is inspected; a cell inside an array
		// formula counts as a formula through its arrayMaster link even when its own formula flag
		// is unset.
		FunctionRegistry.add("ISFORMULA", 1, 1, (args, ctx) -> {
			if (args[0].kind != CalcValueKind.Reference || !args[0].reference.isSingleArea()) {
				return CalcValue.ErrValue;
			}
			Area area = args[0].reference.first();
			CellSlot slot = area.sheet.getSlot(area.r1, area.c1);
			return CalcValue.logical(slot != null && (slot.hasFormula || slot.arrayMaster != null));
		});

		FunctionRegistry.add("N", 1, 1, (args, ctx) -> {
			CalcValue v = Evaluator.derefScalar(args[0], ctx);
			switch (v.kind) {
				case Number:
					return v;
				case Logical:
					// Booleans map to 1 or 0, errors pass through unchanged, and text or blanks
					// fall to the default and give 0.
					return v.logical ? CalcValue.num(1) : CalcValue.Zero;
				case Error:
					return v;
				default:
					return CalcValue.Zero;
			}
		});

		FunctionRegistry.add("NA", 0, 0, (args, ctx) -> CalcValue.ErrNA);

		FunctionRegistry.add("TYPE", 1, 1, (args, ctx) -> {
			// Arrays are recognised on the raw argument and give 64; after dereferencing, Blank
			// reports 1, the same as a number.
			if (args[0].kind == CalcValueKind.Array) {
				return CalcValue.num(64);
			}
			CalcValue v = Evaluator.derefScalar(args[0], ctx);
			switch (v.kind) {
				case Number:
				case Blank:
					return CalcValue.num(1);
				case Text:
					return CalcValue.num(2);
				case Logical:
					return CalcValue.num(4);
				case Error:
					return CalcValue.num(16);
				default:
					return CalcValue.num(64);
			}
		});

		FunctionRegistry.add("ERROR.TYPE", 1, 1, (args, ctx) -> {
			CalcValue v = Evaluator.derefScalar(args[0], ctx);
			// Non-error input gives #N/A rather than a type number.
			if (!v.isError()) {
				return CalcValue.ErrNA;
			}
			return CalcValue.num(CalcErrorText.typeNumber(v.errorType));
		});

		FunctionRegistry.add("SHEET", 0, 1, (args, ctx) -> {
			// Sheet positions are 1-based, so the sheet with index 0 reports 1; with no argument
			// the formula's own sheet is used.
			if (args.length == 0 || args[0].isMissing()) {
				return CalcValue.num(ctx.sheet.index + 1);
			}
			if (args[0].kind == CalcValueKind.Reference) {
				// For a multi-area reference only the first area's sheet counts.
				return CalcValue.num(args[0].reference.first().sheet.index + 1);
			}
			CalcValue v = Evaluator.derefScalar(args[0], ctx);
			if (v.kind == CalcValueKind.Text) {
				int idx = ctx.model.findSheetIndex(v.text);
				// A name that findSheetIndex does not resolve (a negative result) gives #N/A.
				return idx < 0 ? CalcValue.ErrNA : CalcValue.num(idx + 1);
			}
			return CalcValue.ErrValue;
		});

		FunctionRegistry.add("SHEETS", 0, 1, (args, ctx) -> {
			if (args.length == 0 || args[0].isMissing()) {
				// Without an argument all sheet names in the model are counted; with a reference,
				// distinct sheets across its areas are counted, so two areas on one sheet give 1.
				return CalcValue.num(ctx.model.allSheetNames.size());
			}
			if (args[0].kind != CalcValueKind.Reference) {
				return CalcValue.ErrValue;
			}
			HashSet<SheetModel> sheets = new HashSet<>();
			for (Area a : args[0].reference.areas) {
				sheets.add(a.sheet);
			}
			return CalcValue.num(sheets.size());
		});

		FunctionRegistry.add("CELL", 1, 2, (args, ctx) -> {
			Out<String> info = new Out<>();
			CalcValue err = Fx.text(args[0], ctx, info);
			if (err != null) {
				return err;
			}
			SheetModel sheet = ctx.sheet;
			int row = ctx.row;
			int col = ctx.col;
			// The referenced top-left cell of the first area replaces the formula's own position.
			if (args.length > 1 && !args[1].isMissing()) {
				if (args[1].kind != CalcValueKind.Reference) {
					return CalcValue.ErrValue;
				}
				Area ref = args[1].reference.first();
				sheet = ref.sheet;
				row = ref.r1;
				col = ref.c1;
			}
			// The info type is lowered with Locale.ROOT, so "ROW" and "row" match alike whatever
			// the default locale is.
			switch (info.value.toLowerCase(Locale.ROOT)) {
				case "row":
					return CalcValue.num(row);
				case "col":
					return CalcValue.num(col);
				case "address":
					return CalcValue.str("$" + A1.indexToColumn(col) + "$" + row);
				case "type": {
					CalcValue v = ctx.getCell(sheet, row, col);
					if (v.kind == CalcValueKind.Blank) {
						return CalcValue.str("b");
					}
					// Text reports "l"; every other non-blank kind, numbers and errors included,
					// reports "v".
					return CalcValue.str(v.kind == CalcValueKind.Text ? "l" : "v");
				}
				case "contents": {
					CalcValue v = ctx.getCell(sheet, row, col);
					// A blank cell's contents are reported as 0.
					return v.isBlank() ? CalcValue.Zero : v;
				}
				case "filename":
					return CalcValue.EmptyText;
				default:
					// Unknown info types throw instead of returning an error value, so the whole
					// formula is reported as unsupported.
					throw new UnsupportedFormulaException(
							CalcDiagnosticKind.UnsupportedFeature,
							"CELL(\"" + info.value + "\")");
			}
		});
	}

	private static CalcValue inspect(CalcValue[] args, EvalContext ctx,
			Predicate<CalcValue> test) {
		CalcValue v = Evaluator.derefScalar(args[0], ctx);
		return CalcValue.logical(test.test(v));
	}

	private static CalcValue evenOdd(CalcValue[] args, EvalContext ctx, boolean even) {
		OutDouble d = new OutDouble();
		CalcValue err = Fx.number(args[0], ctx, d);
		if (err != null) {
			return err;
		}
		// Truncates toward zero before the parity test: -3.7 becomes -3, and because Java's %
		// keeps the sign, -3 % 2 is -1, which is not 0, so the value is classified as odd.
		long t = (long) (d.value < 0 ? Math.ceil(d.value) : Math.floor(d.value));
		boolean isEven = t % 2 == 0;
		return CalcValue.logical(even ? isEven : !isEven);
	}
}

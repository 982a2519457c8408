/*
 * Computes per-cell CSS for a worksheet's conditional formatting, for use by the WorkbookHtml
 * owner. buildConditionalFormats clips each formatting's range references, gathers statistics once
 * per formatting, binds each supported rule to those ranges, sorts the bindings by priority and
 * evaluates them cell by cell. Color scales, data bars and icon sets build CSS from the
 * statistics; other rule types test a condition and then take CSS from a differential format in
 * the style sheet. The first rule to set a property on a cell keeps it, and a stop-if-true match
 * blocks later bindings for that cell.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.styles.Format;
import com.syterel.office.spreadsheet.styles.StyleSheet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

final class WorkbookHtmlConditionalFormat
{
	/**
	 * Supplies color resolution and the font, fill and border CSS writers shared with the rest of
	 * the HTML output.
	 */
	private final WorkbookHtml owner;
	/**
	 * Source of the style sheet used for differential formats and of the 1904 date-system flag
	 * used by time-period rules.
	 */
	private final Workbook workbook;

	WorkbookHtmlConditionalFormat( WorkbookHtml owner, Workbook workbook )
	{
		this.owner = owner;
		this.workbook = workbook;
	}

	/**
	 * Returns a map from cell key (built by WorkbookHtml.makeKey) to a string of CSS declarations,
	 * each ending in "; ". Cells that no rule matched have no entry. lastRow and lastColumn clip
	 * every range, so cells outside the rendered area are never evaluated.
	 */
	java.util.Map<Long, String> buildConditionalFormats( Worksheet worksheet, java.util.Map<Long, Cell> cellLookup, int lastRow, int lastColumn )
	{
		java.util.Map<Long, String> conditionalFormats = new HashMap<Long, String>();

		if ( worksheet.getConditionalFormattings().size() == 0 )
		{
			return conditionalFormats;
		}

		// Per-cell set of property names already written, so a later, lower-priority rule cannot
		// override a property that a higher-priority rule already set.
		java.util.Map<Long, Set<String>> appliedProperties = new HashMap<Long, Set<String>>();
		// Cells whose matching rule had stop-if-true set; later bindings skip them entirely.
		Set<Long> stoppedCells = new HashSet<Long>();

		List<RuleBinding> bindings = new ArrayList<RuleBinding>();

		for ( int i = 0; i < worksheet.getConditionalFormattings().size(); i++ )
		{
			ConditionalFormatting conditionalFormatting = worksheet.getConditionalFormattings().get( i );

			List<CellRange> ranges = parseRanges( conditionalFormatting.getReference(), lastRow, lastColumn );

			if ( ranges.size() == 0 )
			{
				continue;
			}

			// Statistics are shared by all rules of one formatting, because they cover the same
			// ranges. They are computed lazily, so a formatting whose rules are all unsupported
			// never scans its cells.
			RangeStatistics statistics = null;

			for ( int j = 0; j < conditionalFormatting.getRules().size(); j++ )
			{
				ConditionalFormattingRule rule = conditionalFormatting.getRules().get( j );

				if ( !isSupportedRule( rule ) )
				{
					continue;
				}

				if ( statistics == null )
				{
					statistics = collectStatistics( cellLookup, ranges );
				}

				RuleBinding binding = new RuleBinding();
				binding.rule = rule;
				binding.ranges = ranges;
				binding.statistics = statistics;
				// A running index across all formattings, used as the tie-breaker when two rules
				// have the same priority.
				binding.order = bindings.size();

				bindings.add( binding );
			}
		}

		if ( bindings.size() == 0 )
		{
			return conditionalFormats;
		}

		// After sorting, lower positive priority numbers come first, so their CSS properties are
		// the ones kept by appendConditionalCss.
		Collections.sort( bindings, new BindingComparator() );

		for ( int i = 0; i < bindings.size(); i++ )
		{
			RuleBinding binding = bindings.get( i );

			for ( int r = 0; r < binding.ranges.size(); r++ )
			{
				CellRange range = binding.ranges.get( r );

				for ( int row = range.firstRow; row <= range.lastRow; row++ )
				{
					for ( int column = range.firstColumn; column <= range.lastColumn; column++ )
					{
						Long key = WorkbookHtml.makeKey( row, column );

						if ( stoppedCells.contains( key ) )
						{
							continue;
						}

						Cell cell = WorkbookHtml.findCell( cellLookup, row, column );

						// A null result means either that the rule did not match or that it
						// matched but produced no CSS. In both cases nothing is appended and
						// stop-if-true is not triggered.
						String css = evaluateRule( binding, cell );

						if ( css != null )
						{
							appendConditionalCss( conditionalFormats, appliedProperties, key, css );

							if ( binding.rule.isStopIfTrue() )
							{
								stoppedCells.add( key );
							}
						}
					}
				}
			}
		}

		return conditionalFormats;
	}

	/**
	 * Expression rules and rules of type NONE are dropped before binding. Every other type reaches
	 * evaluateRule, where an unhandled type simply never matches.
	 */
	private static boolean isSupportedRule( ConditionalFormattingRule rule )
	{
		if ( rule.getType() == ConditionalFormatType.EXPRESSION )
		{
			return false;
		}

		if ( rule.getType() == ConditionalFormatType.NONE )
		{
			return false;
		}

		return true;
	}

	/**
	 * Splits css on semicolons and keeps only declarations whose property name is new for this
	 * cell. For example, if a cell already has "color", then "color: red; font-weight: bold"
	 * appends only "font-weight: bold; ". Fragments without a name before the colon are ignored.
	 * When nothing new survives, the map is left untouched.
	 */
	private static void appendConditionalCss( java.util.Map<Long, String> conditionalFormats, java.util.Map<Long, Set<String>> appliedProperties, Long key, String css )
	{
		Set<String> properties = appliedProperties.get( key );

		if ( properties == null )
		{
			properties = new HashSet<String>();
			appliedProperties.put( key, properties );
		}

		StringBuilder appended = new StringBuilder();

		String[] declarations = css.split( ";" );

		for ( int i = 0; i < declarations.length; i++ )
		{
			String declaration = declarations[i].trim();

			if ( declaration.length() == 0 )
			{
				continue;
			}

			int colon = declaration.indexOf( ':' );

			if ( colon <= 0 )
			{
				continue;
			}

			String propertyName = declaration.substring( 0, colon ).trim();

			if ( properties.contains( propertyName ) )
			{
				continue;
			}

			properties.add( propertyName );
			appended.append( declaration + "; " );
		}

		if ( appended.length() == 0 )
		{
			return;
		}

		String existing = conditionalFormats.get( key );

		if ( existing != null )
		{
			conditionalFormats.put( key, existing + appended.toString() );
		}
		else
		{
			conditionalFormats.put( key, appended.toString() );
		}
	}

	/**
	 * Graded rule types (color scale, data bar, icon set) return CSS computed from the cell value.
	 * All other types return the differential format's CSS only when matchesRule accepts the cell.
	 */
	private String evaluateRule( RuleBinding binding, Cell cell )
	{
		ConditionalFormattingRule rule = binding.rule;

		if ( rule.getType() == ConditionalFormatType.COLOR_SCALE )
		{
			return evaluateColorScale( rule, binding.statistics, cell );
		}

		if ( rule.getType() == ConditionalFormatType.DATA_BAR )
		{
			return evaluateDataBar( rule, binding.statistics, cell );
		}

		if ( rule.getType() == ConditionalFormatType.ICON_SET )
		{
			return evaluateIconSet( rule, binding.statistics, cell );
		}

		if ( !matchesRule( rule, binding.statistics, cell ) )
		{
			return null;
		}

		return getDifferentialCss( rule.getFormatID() );
	}

	private boolean matchesRule( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		// A missing cell is treated as empty text, so the blank tests below work for cells that
		// have no entry in the lookup.
		String text = ( cell == null || cell.getValue() == null ) ? "" : cell.getValue();

		boolean isBlank = text.trim().length() == 0;

		ConditionalFormatType type = rule.getType();

		if ( type == ConditionalFormatType.CONTAINS_BLANKS )
		{
			return isBlank;
		}

		if ( type == ConditionalFormatType.DOES_NOT_CONTAIN_BLANKS )
		{
			return !isBlank;
		}

		if ( type == ConditionalFormatType.CONTAINS_ERRORS )
		{
			// Cells absent from the lookup match neither the error test nor the no-error test
			// below.
			return cell != null && cell.getType() == CellType.ERROR;
		}

		if ( type == ConditionalFormatType.DOES_NOT_CONTAIN_ERRORS )
		{
			return cell != null && cell.getType() != CellType.ERROR;
		}

		if ( type == ConditionalFormatType.CONTAINS_TEXT )
		{
			return !isBlank && contains( text, getRuleText( rule ) );
		}

		if ( type == ConditionalFormatType.DOES_NOT_CONTAIN_TEXT )
		{
			// This test has no blank guard, so blank cells match. contains also returns false when
			// the rule text is empty, which makes every cell match in that case.
			return !contains( text, getRuleText( rule ) );
		}

		if ( type == ConditionalFormatType.BEGINS_WITH )
		{
			return !isBlank && startsWith( text, getRuleText( rule ) );
		}

		if ( type == ConditionalFormatType.ENDS_WITH )
		{
			return !isBlank && endsWith( text, getRuleText( rule ) );
		}

		if ( type == ConditionalFormatType.DUPLICATE_VALUES )
		{
			// Occurrence counts are case-insensitive and cover every non-empty value in the
			// formatting's ranges, so "A" and "a" count as duplicates of each other.
			return !isBlank && statistics.getOccurrences( text ) > 1;
		}

		if ( type == ConditionalFormatType.UNIQUE_VALUES )
		{
			return !isBlank && statistics.getOccurrences( text ) == 1;
		}

		if ( type == ConditionalFormatType.CELL_IS )
		{
			return matchesComparison( rule, cell );
		}

		if ( type == ConditionalFormatType.TOP )
		{
			return matchesTop( rule, statistics, cell );
		}

		if ( type == ConditionalFormatType.ABOVE_OR_BELOW_AVERAGE )
		{
			return matchesAverage( rule, statistics, cell );
		}

		if ( type == ConditionalFormatType.TIME_PERIOD )
		{
			return matchesTimePeriod( rule, cell );
		}

		return false;
	}

	/**
	 * Text operators are checked first and use formula1 with any surrounding quotes removed.
	 * Numeric operators apply only when both the cell and formula1 parse as numbers. Otherwise
	 * EQUAL and NOT_EQUAL fall back to case-insensitive text comparison; for example, a formula1
	 * of "Yes" in quotes matches a cell "yes".
	 */
	private boolean matchesComparison( ConditionalFormattingRule rule, Cell cell )
	{
		if ( cell == null || cell.getValue() == null || cell.getValue().length() == 0 )
		{
			return false;
		}

		Double cellNumber = tryGetNumber( cell );
		Double operand1 = tryParseOperand( rule.getFormula1() );
		String textOperand = getOperandText( rule.getFormula1() );

		ConditionalFormatOperator oper = rule.getConditionalFormatOperator();

		if ( oper == ConditionalFormatOperator.CONTAINS_TEXT )
		{
			return contains( cell.getValue(), textOperand );
		}

		if ( oper == ConditionalFormatOperator.DOES_NOT_CONTAIN )
		{
			return !contains( cell.getValue(), textOperand );
		}

		if ( oper == ConditionalFormatOperator.BEGINS_WITH )
		{
			return startsWith( cell.getValue(), textOperand );
		}

		if ( oper == ConditionalFormatOperator.ENDS_WITH )
		{
			return endsWith( cell.getValue(), textOperand );
		}

		if ( cellNumber != null && operand1 != null )
		{
			double cellValue = cellNumber.doubleValue();
			double threshold = operand1.doubleValue();

			Double operand2 = tryParseOperand( rule.getFormula2() );

			if ( oper == ConditionalFormatOperator.EQUAL )
			{
				return cellValue == threshold;
			}

			if ( oper == ConditionalFormatOperator.NOT_EQUAL )
			{
				return cellValue != threshold;
			}

			if ( oper == ConditionalFormatOperator.GREATER_THAN )
			{
				return cellValue > threshold;
			}

			if ( oper == ConditionalFormatOperator.GREATER_THAN_OR_EQUAL )
			{
				return cellValue >= threshold;
			}

			if ( oper == ConditionalFormatOperator.LESS_THAN )
			{
				return cellValue < threshold;
			}

			if ( oper == ConditionalFormatOperator.LESS_THAN_OR_EQUAL )
			{
				return cellValue <= threshold;
			}

			if ( oper == ConditionalFormatOperator.BETWEEN )
			{
				// The operands may come in either order: BETWEEN 10 and 5 accepts 7, because the
				// bounds are taken with min and max. A missing or unparseable formula2 makes both
				// BETWEEN and NOT_BETWEEN fail.
				return operand2 != null && cellValue >= Math.min( threshold, operand2.doubleValue() ) && cellValue <= Math.max( threshold, operand2.doubleValue() );
			}

			if ( oper == ConditionalFormatOperator.NOT_BETWEEN )
			{
				return operand2 != null && ( cellValue < Math.min( threshold, operand2.doubleValue() ) || cellValue > Math.max( threshold, operand2.doubleValue() ) );
			}

			return false;
		}

		if ( textOperand == null )
		{
			return false;
		}

		if ( oper == ConditionalFormatOperator.EQUAL )
		{
			return cell.getValue().equalsIgnoreCase( textOperand );
		}

		if ( oper == ConditionalFormatOperator.NOT_EQUAL )
		{
			return !cell.getValue().equalsIgnoreCase( textOperand );
		}

		return false;
	}

	/**
	 * Selects the boundary value in the ascending sorted list and compares the cell with it. For
	 * example, with 20 numbers and a rank of 10 percent, the threshold is ceil(20*10/100) = 2, so
	 * a top rule matches values >= sorted[18]. Values tied with the boundary also match, so more
	 * than threshold cells can be highlighted.
	 */
	private boolean matchesTop( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		Double cellNumber = tryGetNumber( cell );

		if ( cellNumber == null || statistics.sorted.size() == 0 )
		{
			return false;
		}

		// A rank of zero or less falls back to 10 items.
		int threshold = rule.getRank() > 0 ? rule.getRank() : 10;

		if ( rule.isTopPercent() )
		{
			threshold = (int) Math.ceil( statistics.sorted.size() * threshold / 100.0 );
		}

		if ( threshold <= 0 )
		{
			return false;
		}

		// A rank larger than the count of numeric values is capped, so every numeric cell matches.
		if ( threshold > statistics.sorted.size() )
		{
			threshold = statistics.sorted.size();
		}

		if ( rule.isBottom() )
		{
			return cellNumber.doubleValue() <= statistics.sorted.get( threshold - 1 ).doubleValue();
		}

		return cellNumber.doubleValue() >= statistics.sorted.get( statistics.sorted.size() - threshold ).doubleValue();
	}

	/**
	 * Compares the cell against the mean, shifted by the given count of population standard
	 * deviations. For example, with average 50, deviation 10 and count 2, an above rule compares
	 * against 70 and a below rule against 30. The equal flag makes the comparison inclusive.
	 */
	private boolean matchesAverage( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		Double cellNumber = tryGetNumber( cell );

		if ( cellNumber == null || statistics.count == 0 )
		{
			return false;
		}

		double compareValue = statistics.average;

		if ( rule.getStandardDeviationCount() > 0 )
		{
			double offset = ( rule.isAboveAverage() ? 1 : -1 ) * rule.getStandardDeviationCount() * statistics.standardDeviation;
			compareValue = compareValue + offset;
		}

		if ( rule.isAboveAverage() )
		{
			return rule.isEqualAverage() ? cellNumber.doubleValue() >= compareValue : cellNumber.doubleValue() > compareValue;
		}

		return rule.isEqualAverage() ? cellNumber.doubleValue() <= compareValue : cellNumber.doubleValue() < compareValue;
	}

	/**
	 * Converts the cell's serial number to a GMT date at midnight and compares it with today's
	 * date at midnight in GMT. Both use the same zone, so only the calendar day matters.
	 */
	private boolean matchesTimePeriod( ConditionalFormattingRule rule, Cell cell )
	{
		Double serialNumber = tryGetNumber( cell );

		if ( serialNumber == null )
		{
			return false;
		}

		Calendar date;

		try
		{
			date = serialToDate( serialNumber.doubleValue(), workbook.isDate1904() );
		}
		catch ( Exception ex )
		{
			return false;
		}

		Calendar today = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ), Locale.US );
		today.set( Calendar.HOUR_OF_DAY, 0 );
		today.set( Calendar.MINUTE, 0 );
		today.set( Calendar.SECOND, 0 );
		today.set( Calendar.MILLISECOND, 0 );

		TimePeriod period = rule.getTimePeriod();

		if ( period == TimePeriod.TODAY )
		{
			return sameDay( date, today );
		}

		if ( period == TimePeriod.YESTERDAY )
		{
			return sameDay( date, addDays( today, -1 ) );
		}

		if ( period == TimePeriod.TOMORROW )
		{
			return sameDay( date, addDays( today, 1 ) );
		}

		if ( period == TimePeriod.LAST_SEVEN_DAYS )
		{
			// Covers today and the six days before it: today minus 7 itself is excluded and any
			// future day is excluded.
			return !date.after( today ) && date.after( addDays( today, -7 ) );
		}

		if ( period == TimePeriod.THIS_WEEK )
		{
			// Weeks run from Sunday through Saturday, since getWeekStart steps back to DAY_OF_WEEK
			// 1. Each week is a half-open range of seven days.
			Calendar start = getWeekStart( today );
			return !date.before( start ) && date.before( addDays( start, 7 ) );
		}

		if ( period == TimePeriod.LAST_WEEK )
		{
			Calendar start = getWeekStart( today );
			return !date.before( addDays( start, -7 ) ) && date.before( start );
		}

		if ( period == TimePeriod.NEXT_WEEK )
		{
			Calendar start = getWeekStart( today );
			return !date.before( addDays( start, 7 ) ) && date.before( addDays( start, 14 ) );
		}

		if ( period == TimePeriod.THIS_MONTH )
		{
			return sameMonth( date, today );
		}

		if ( period == TimePeriod.LAST_MONTH )
		{
			return sameMonth( date, addMonths( today, -1 ) );
		}

		if ( period == TimePeriod.NEXT_MONTH )
		{
			return sameMonth( date, addMonths( today, 1 ) );
		}

		return false;
	}

	/**
	 * Compares calendar fields rather than instants, so any time of day on either side is ignored.
	 */
	private static boolean sameDay( Calendar first, Calendar second )
	{
		return first.get( Calendar.YEAR ) == second.get( Calendar.YEAR ) && first.get( Calendar.MONTH ) == second.get( Calendar.MONTH ) && first.get( Calendar.DAY_OF_MONTH ) == second.get( Calendar.DAY_OF_MONTH );
	}

	private static boolean sameMonth( Calendar first, Calendar second )
	{
		return first.get( Calendar.YEAR ) == second.get( Calendar.YEAR ) && first.get( Calendar.MONTH ) == second.get( Calendar.MONTH );
	}

	private static Calendar addDays( Calendar date, int days )
	{
		Calendar result = (Calendar) date.clone();
		result.add( Calendar.DAY_OF_MONTH, days );
		return result;
	}

	private static Calendar addMonths( Calendar date, int months )
	{
		Calendar result = (Calendar) date.clone();
		result.add( Calendar.MONTH, months );
		return result;
	}

	/**
	 * Calendar numbers Sunday as 1, so subtracting DAY_OF_WEEK - 1 days lands on the Sunday of the
	 * same week; a Wednesday (4) moves back three days.
	 */
	private static Calendar getWeekStart( Calendar date )
	{
		Calendar result = (Calendar) date.clone();
		result.add( Calendar.DAY_OF_MONTH, -( result.get( Calendar.DAY_OF_WEEK ) - 1 ) );
		return result;
	}

	/**
	 * Builds one threshold per usable color and returns a background color. Values at or below the
	 * first threshold take the first color, values at or above the last take the last color, and
	 * values in between are blended within their segment. For example, with thresholds 0, 50 and
	 * 100, a value of 25 gets a 0.5 blend of colors 0 and 1.
	 */
	private String evaluateColorScale( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		if ( rule.getColorScale() == null || rule.getColorScale().getColors().size() < 2 )
		{
			return null;
		}

		Double cellNumber = tryGetNumber( cell );

		if ( cellNumber == null )
		{
			return null;
		}

		List<ConditionalFormatValueObject> valueObjects = rule.getColorScale().getConditionalFormatValueObjects();
		// Only as many stops as there are both colors and value objects are used, so extra entries
		// in either list are ignored.
		int colorCount = Math.min( rule.getColorScale().getColors().size(), valueObjects.size() );

		if ( colorCount < 2 )
		{
			return null;
		}

		double[] thresholds = new double[colorCount];

		for ( int i = 0; i < colorCount; i++ )
		{
			thresholds[i] = resolveValueObject( valueObjects.get( i ), statistics, i == 0 );
		}

		String color = null;

		if ( cellNumber.doubleValue() <= thresholds[0] )
		{
			color = owner.resolveColor( rule.getColorScale().getColors().get( 0 ) );
		}
		else if ( cellNumber.doubleValue() >= thresholds[colorCount - 1] )
		{
			color = owner.resolveColor( rule.getColorScale().getColors().get( colorCount - 1 ) );
		}
		else
		{
			for ( int i = 0; i < colorCount - 1; i++ )
			{
				// Segment bounds are inclusive; a value equal to an inner threshold uses the first
				// segment that contains it.
				if ( cellNumber.doubleValue() < thresholds[i] || cellNumber.doubleValue() > thresholds[i + 1] )
				{
					continue;
				}

				double span = thresholds[i + 1] - thresholds[i];
				// A zero-width segment yields ratio 0, which avoids dividing by zero when adjacent
				// thresholds are equal.
				double ratio = span > 0 ? ( cellNumber.doubleValue() - thresholds[i] ) / span : 0.0;

				color = interpolateColor( owner.resolveColor( rule.getColorScale().getColors().get( i ) ), owner.resolveColor( rule.getColorScale().getColors().get( i + 1 ) ), ratio );
				break;
			}
		}

		if ( color == null )
		{
			return null;
		}

		return "background-color: " + color + "; ";
	}

	/**
	 * Draws a horizontal bar as a hard-stop gradient whose length is a percentage of the cell
	 * width. For example, bounds 0 and 200, default lengths 10 and 90 and a value of 50 give ratio
	 * 0.25 and a bar of 10 + 0.25*80 = 30, written as "30%".
	 */
	private String evaluateDataBar( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		if ( rule.getDataBar() == null )
		{
			return null;
		}

		Double cellNumber = tryGetNumber( cell );

		if ( cellNumber == null )
		{
			return null;
		}

		double lower = rule.getDataBar().getFirstConditionalFormatValueObject() != null ? resolveValueObject( rule.getDataBar().getFirstConditionalFormatValueObject(), statistics, true ) : statistics.minimum;
		double upper = rule.getDataBar().getSecondConditionalFormatValueObject() != null ? resolveValueObject( rule.getDataBar().getSecondConditionalFormatValueObject(), statistics, false ) : statistics.maximum;

		// Returns no CSS when the range collapses, for example when every value is equal; this
		// also avoids dividing by zero below.
		if ( upper <= lower )
		{
			return null;
		}

		double ratio = ( cellNumber.doubleValue() - lower ) / ( upper - lower );

		if ( ratio < 0 )
		{
			ratio = 0;
		}

		if ( ratio > 1 )
		{
			ratio = 1;
		}

		// A negative minimum length falls back to 10 and a non-positive maximum length falls back
		// to 90. Zero remains a valid minimum.
		double minLength = rule.getDataBar().getMinLength() >= 0 ? rule.getDataBar().getMinLength() : 10;
		double maxLength = rule.getDataBar().getMaxLength() > 0 ? rule.getDataBar().getMaxLength() : 90;

		double bar = minLength + ratio * ( maxLength - minLength );

		String color = owner.resolveColor( rule.getDataBar().getColor() );

		if ( color == null )
		{
			color = "#638EC6";
		}

		String percent = number( bar );

		String css = "background: linear-gradient(to right, " + color + " " + percent + "%, transparent " + percent + "%); ";

		// Hiding the value makes the text transparent, so only the bar remains visible.
		if ( !rule.getDataBar().isShowValue() )
		{
			css = css + "color: transparent; ";
		}

		return css;
	}

	/**
	 * Picks a bucket index into the glyph and color tables. With at least one value object per
	 * glyph, it scans from the highest threshold down and takes the first one the value reaches;
	 * if none is reached, bucket 0 is used. Otherwise the minimum-to-maximum range is split
	 * evenly.
	 */
	private String evaluateIconSet( ConditionalFormattingRule rule, RangeStatistics statistics, Cell cell )
	{
		if ( rule.getIconSet() == null )
		{
			return null;
		}

		Double cellNumber = tryGetNumber( cell );

		if ( cellNumber == null )
		{
			return null;
		}

		String[] glyphs = getIconGlyphs( rule.getIconSet().getType() );
		String[] colors = getIconColors( rule.getIconSet().getType(), glyphs.length );

		List<ConditionalFormatValueObject> valueObjects = rule.getIconSet().getConditionalFormatValueObjects();

		int bucket = 0;

		if ( valueObjects.size() >= glyphs.length )
		{
			for ( int i = glyphs.length - 1; i >= 0; i-- )
			{
				double threshold = resolveValueObject( valueObjects.get( i ), statistics, i == 0 );

				if ( cellNumber.doubleValue() >= threshold )
				{
					bucket = i;
					break;
				}
			}
		}
		else
		{
			double span = statistics.maximum - statistics.minimum;
			double ratio = span > 0 ? ( cellNumber.doubleValue() - statistics.minimum ) / span : 0.0;
			// With 3 glyphs, minimum 0 and maximum 90, a value of 60 gives ratio 0.667 and bucket
			// 2. The maximum itself gives 3, which the clamp below reduces to 2.
			bucket = (int) ( ratio * glyphs.length );
			if ( bucket >= glyphs.length )
			{
				bucket = glyphs.length - 1;
			}
			if ( bucket < 0 )
			{
				bucket = 0;
			}
		}

		if ( rule.getIconSet().isReverse() )
		{
			// Reversing mirrors the index, so with three glyphs bucket 0 becomes 2.
			bucket = glyphs.length - 1 - bucket;
		}

		// The glyph and its color are written as custom declarations next to ordinary CSS. They
		// pass through appendConditionalCss like any other property.
		String css = "-is-icon: '" + glyphs[bucket] + "'; -is-icon-color: " + colors[bucket] + "; ";

		if ( !rule.getIconSet().isShowValue() )
		{
			css = css + "color: transparent; ";
		}

		return css;
	}

	/**
	 * Each table lists glyphs from the lowest bucket to the highest. Types not listed fall back to
	 * a three-entry table.
	 */
	private static String[] getIconGlyphs( IconSetType type )
	{
		if ( type == IconSetType.THREE_ARROWS || type == IconSetType.THREE_ARROWS_GRAY )
		{
			return new String[] { "\u2193", "\u2192", "\u2191" };
		}

		if ( type == IconSetType.FOUR_ARROWS || type == IconSetType.FOUR_ARROWS_GRAY )
		{
			return new String[] { "\u2193", "\u2198", "\u2197", "\u2191" };
		}

		if ( type == IconSetType.FIVE_ARROWS || type == IconSetType.FIVE_ARROWS_GRAY )
		{
			return new String[] { "\u2193", "\u2198", "\u2192", "\u2197", "\u2191" };
		}

		if ( type == IconSetType.THREE_FLAGS )
		{
			return new String[] { "\u2691", "\u2691", "\u2691" };
		}

		if ( type == IconSetType.THREE_SIGNS )
		{
			return new String[] { "\u25C6", "\u25B2", "\u25CF" };
		}

		if ( type == IconSetType.THREE_SYMBOLS || type == IconSetType.THREE_SYMBOLS_2 )
		{
			return new String[] { "\u2716", "!", "\u2714" };
		}

		if ( type == IconSetType.THREE_TRAFFIC_LIGHTS || type == IconSetType.THREE_TRAFFIC_LIGHTS_BLACK )
		{
			return new String[] { "\u25CF", "\u25CF", "\u25CF" };
		}

		if ( type == IconSetType.FOUR_TRAFFIC_LIGHTS || type == IconSetType.FOUR_RED_TO_BLACK )
		{
			return new String[] { "\u25CF", "\u25CF", "\u25CF", "\u25CF" };
		}

		if ( type == IconSetType.FOUR_RATINGS )
		{
			return new String[] { "\u2582", "\u2584", "\u2586", "\u2588" };
		}

		if ( type == IconSetType.FIVE_RATINGS )
		{
			return new String[] { "\u2581", "\u2582", "\u2584", "\u2586", "\u2588" };
		}

		if ( type == IconSetType.FIVE_QUARTERS )
		{
			return new String[] { "\u25CB", "\u25D4", "\u25D1", "\u25D5", "\u25CF" };
		}

		return new String[] { "\u25CF", "\u25CF", "\u25CF" };
	}

	/**
	 * Returns count colors, indexed like the glyph table. Gray and rating types use a single
	 * repeated color; the other types choose a three-, four- or five-entry list by count. The
	 * five-entry list also serves any other count.
	 */
	private static String[] getIconColors( IconSetType type, int count )
	{
		if ( type == IconSetType.THREE_ARROWS_GRAY || type == IconSetType.FOUR_ARROWS_GRAY || type == IconSetType.FIVE_ARROWS_GRAY )
		{
			String[] gray = new String[count];
			for ( int i = 0; i < count; i++ )
			{
				gray[i] = "#808080";
			}
			return gray;
		}

		if ( type == IconSetType.FOUR_RATINGS || type == IconSetType.FIVE_RATINGS || type == IconSetType.FIVE_QUARTERS )
		{
			String[] neutral = new String[count];
			for ( int i = 0; i < count; i++ )
			{
				neutral[i] = "#404040";
			}
			return neutral;
		}

		if ( type == IconSetType.FOUR_RED_TO_BLACK )
		{
			return new String[] { "#000000", "#7F0000", "#C00000", "#FF0000" };
		}

		if ( count == 3 )
		{
			return new String[] { "#C00000", "#FFC000", "#00B050" };
		}

		if ( count == 4 )
		{
			return new String[] { "#C00000", "#FFC000", "#FFFF00", "#00B050" };
		}

		return new String[] { "#C00000", "#FF8000", "#FFC000", "#A9D08E", "#00B050" };
	}

	/**
	 * Turns a scale stop into a numeric threshold over the range statistics. A null stop, or a
	 * fixed value that does not parse, falls back to the minimum for the first stop and the
	 * maximum otherwise. PERCENT interpolates linearly: with minimum 10 and maximum 110, 25
	 * percent gives 35. An unparseable percent or percentile counts as 0.
	 */
	private double resolveValueObject( ConditionalFormatValueObject valueObject, RangeStatistics statistics, boolean isFirst )
	{
		if ( valueObject == null )
		{
			return isFirst ? statistics.minimum : statistics.maximum;
		}

		ConditionalFormatValueObjectType type = valueObject.getType();

		if ( type == ConditionalFormatValueObjectType.MINIMUM )
		{
			return statistics.minimum;
		}

		if ( type == ConditionalFormatValueObjectType.MAXIMUM )
		{
			return statistics.maximum;
		}

		if ( type == ConditionalFormatValueObjectType.PERCENT )
		{
			Double percent = WorkbookHtml.tryParseDouble( valueObject.getValue() );
			double fraction = percent != null ? percent.doubleValue() : 0.0;
			return statistics.minimum + ( statistics.maximum - statistics.minimum ) * fraction / 100.0;
		}

		if ( type == ConditionalFormatValueObjectType.PERCENTILE )
		{
			Double percentile = WorkbookHtml.tryParseDouble( valueObject.getValue() );
			return statistics.getPercentile( percentile != null ? percentile.doubleValue() : 0.0 );
		}

		Double fixed = WorkbookHtml.tryParseDouble( valueObject.getValue() );
		if ( fixed != null )
		{
			return fixed.doubleValue();
		}

		return isFirst ? statistics.minimum : statistics.maximum;
	}

	/**
	 * Blends each RGB channel linearly by ratio and clamps the result through
	 * WorkbookHtml.clampByte. If either color cannot be parsed, the first non-null input is
	 * returned unblended.
	 */
	private static String interpolateColor( String color1, String color2, double ratio )
	{
		int[] rgb1 = new int[3];
		int[] rgb2 = new int[3];

		if ( !WorkbookHtml.tryParseRgb( color1, rgb1 ) || !WorkbookHtml.tryParseRgb( color2, rgb2 ) )
		{
			return color1 != null ? color1 : color2;
		}

		int red = WorkbookHtml.clampByte( rgb1[0] + ( rgb2[0] - rgb1[0] ) * ratio );
		int green = WorkbookHtml.clampByte( rgb1[1] + ( rgb2[1] - rgb1[1] ) * ratio );
		int blue = WorkbookHtml.clampByte( rgb1[2] + ( rgb2[2] - rgb1[2] ) * ratio );

		return "#" + toHexByte( red ) + toHexByte( green ) + toHexByte( blue );
	}

	/**
	 * Pads to two uppercase hex digits; for example, 10 becomes "a", then "A", then "0A".
	 */
	private static String toHexByte( int value )
	{
		String hex = Integer.toHexString( value ).toUpperCase( Locale.US );

		if ( hex.length() < 2 )
		{
			return "0" + hex;
		}

		return hex;
	}

	/**
	 * formatId indexes the style sheet's format list. An out-of-range id, a missing format, or a
	 * format that produces no font, fill or border CSS all return null, which the caller treats as
	 * no match.
	 */
	private String getDifferentialCss( int formatId )
	{
		StyleSheet styleSheet = workbook.getStyles();

		if ( styleSheet == null || formatId < 0 || formatId >= styleSheet.getFormats().size() )
		{
			return null;
		}

		Format format = styleSheet.getFormats().get( formatId );

		if ( format == null )
		{
			return null;
		}

		StringBuilder css = new StringBuilder();

		owner.appendFontCss( css, format.getFont(), null );
		owner.appendFillCss( css, format.getFill() );
		owner.appendBorderCss( css, format.getBorder() );

		if ( css.length() == 0 )
		{
			return null;
		}

		return css.toString();
	}

	/**
	 * Walks every cell of the ranges once. Each non-empty value is counted case-insensitively for
	 * the duplicate and unique tests, and each numeric value is collected for sorting, sums and
	 * sums of squares.
	 */
	private RangeStatistics collectStatistics( java.util.Map<Long, Cell> cellLookup, List<CellRange> ranges )
	{
		RangeStatistics statistics = new RangeStatistics();

		double sum = 0;
		double sumSquares = 0;

		for ( int r = 0; r < ranges.size(); r++ )
		{
			CellRange range = ranges.get( r );

			for ( int row = range.firstRow; row <= range.lastRow; row++ )
			{
				for ( int column = range.firstColumn; column <= range.lastColumn; column++ )
				{
					Cell cell = WorkbookHtml.findCell( cellLookup, row, column );

					if ( cell == null || cell.getValue() == null || cell.getValue().length() == 0 )
					{
						continue;
					}

					String textKey = cell.getValue().toLowerCase( Locale.US );
					Integer occurrences = statistics.occurrences.get( textKey );
					statistics.occurrences.put( textKey, occurrences != null ? occurrences.intValue() + 1 : 1 );

					Double num = tryGetNumber( cell );

					if ( num != null )
					{
						statistics.sorted.add( num );
						sum += num.doubleValue();
						sumSquares += num.doubleValue() * num.doubleValue();
					}
				}
			}
		}

		// When no cell is numeric, minimum, maximum, average and deviation stay at 0, and the
		// numeric rules check count or the sorted size before relying on them.
		statistics.count = statistics.sorted.size();

		if ( statistics.count > 0 )
		{
			Collections.sort( statistics.sorted );

			statistics.minimum = statistics.sorted.get( 0 ).doubleValue();
			statistics.maximum = statistics.sorted.get( statistics.count - 1 ).doubleValue();
			statistics.average = sum / statistics.count;

			// Population variance is computed as E[x^2] - (E[x])^2. Rounding can make it slightly
			// negative, so it is clamped to 0 before the square root.
			double variance = ( sumSquares / statistics.count ) - ( statistics.average * statistics.average );
			statistics.standardDeviation = variance > 0 ? Math.sqrt( variance ) : 0;
		}

		return statistics;
	}

	/**
	 * Splits a space-separated reference into ranges via WorkbookHtml.tryParseRange, whose result
	 * is read as first column, first row, last column, last row. Each range is clipped to
	 * 1..lastColumn and 1..lastRow; parts that fail to parse or become empty after clipping are
	 * dropped.
	 */
	private static List<CellRange> parseRanges( String reference, int lastRow, int lastColumn )
	{
		List<CellRange> ranges = new ArrayList<CellRange>();

		if ( reference == null || reference.length() == 0 )
		{
			return ranges;
		}

		String[] parts = reference.split( " " );

		for ( int i = 0; i < parts.length; i++ )
		{
			String part = parts[i].trim();

			if ( part.length() == 0 )
			{
				continue;
			}

			int[] parsed = WorkbookHtml.tryParseRange( part );

			if ( parsed == null )
			{
				continue;
			}

			CellRange range = new CellRange();
			range.firstColumn = Math.max( 1, parsed[0] );
			range.firstRow = Math.max( 1, parsed[1] );
			range.lastColumn = Math.min( lastColumn, parsed[2] );
			range.lastRow = Math.min( lastRow, parsed[3] );

			if ( range.lastColumn >= range.firstColumn && range.lastRow >= range.firstRow )
			{
				ranges.add( range );
			}
		}

		return ranges;
	}

	/**
	 * Only cells whose type is not error, boolean or one of the string types are parsed. Text that
	 * looks numeric in a string cell therefore never counts as a number.
	 */
	private static Double tryGetNumber( Cell cell )
	{
		if ( cell == null || cell.getValue() == null || cell.getValue().length() == 0 )
		{
			return null;
		}

		if ( cell.getType() == CellType.ERROR )
		{
			return null;
		}

		if ( cell.getType() == CellType.BOOLEAN )
		{
			return null;
		}

		if ( cell.getType() == CellType.STRING || cell.getType() == CellType.INLINE_STRING || cell.getType() == CellType.SHARED_STRING )
		{
			return null;
		}

		return WorkbookHtml.tryParseDouble( cell.getValue() );
	}

	private static Double tryParseOperand( String formula )
	{
		return WorkbookHtml.tryParseDouble( formula );
	}

	/**
	 * Strips one pair of enclosing double quotes after trimming, so a quoted abc yields abc. A
	 * lone quote character is left as it is.
	 */
	private static String getOperandText( String formula )
	{
		if ( formula == null )
		{
			return null;
		}

		String trimmed = formula.trim();

		if ( trimmed.length() >= 2 && trimmed.charAt( 0 ) == '"' && trimmed.charAt( trimmed.length() - 1 ) == '"' )
		{
			return trimmed.substring( 1, trimmed.length() - 1 );
		}

		return trimmed;
	}

	/**
	 * Prefers the rule's own text and falls back to formula1 without quotes when that text is null
	 * or empty.
	 */
	private static String getRuleText( ConditionalFormattingRule rule )
	{
		if ( rule.getText() != null && rule.getText().length() > 0 )
		{
			return rule.getText();
		}

		return getOperandText( rule.getFormula1() );
	}

	/**
	 * Matching ignores case using US locale rules. A null text, or a null or empty search value,
	 * never matches.
	 */
	private static boolean contains( String text, String value )
	{
		if ( text == null || value == null || value.length() == 0 )
		{
			return false;
		}

		return text.toLowerCase( Locale.US ).indexOf( value.toLowerCase( Locale.US ) ) >= 0;
	}

	private static boolean startsWith( String text, String value )
	{
		if ( text == null || value == null || value.length() == 0 )
		{
			return false;
		}

		return text.toLowerCase( Locale.US ).startsWith( value.toLowerCase( Locale.US ) );
	}

	private static boolean endsWith( String text, String value )
	{
		if ( text == null || value == null || value.length() == 0 )
		{
			return false;
		}

		return text.toLowerCase( Locale.US ).endsWith( value.toLowerCase( Locale.US ) );
	}

	/**
	 * Counts whole days from the epoch of the chosen date system and drops any time fraction. In
	 * the 1900 system, serial 1 is 1 January 1900 and any value below 1 also returns that day.
	 * Serials from 61 on subtract one extra day, so serial 61 gives 1 January plus 59 days, which
	 * is 1 March; serial 60 lands on the same day.
	 */
	private static Calendar serialToDate( double value, boolean date1904 )
	{
		Calendar cal = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ), Locale.US );
		cal.clear();

		if ( date1904 )
		{
			cal.set( 1904, Calendar.JANUARY, 1 );
			cal.add( Calendar.DAY_OF_MONTH, (int) Math.floor( value ) );
			return cal;
		}

		cal.set( 1900, Calendar.JANUARY, 1 );
		double days = Math.floor( value );

		if ( days < 1 )
		{
			return cal;
		}

		if ( days < 61 )
		{
			days = days - 1;
		}
		else
		{
			days = days - 2;
		}

		cal.add( Calendar.DAY_OF_MONTH, (int) days );
		return cal;
	}

	/**
	 * Rounds to two decimals and drops trailing zeros, so 29.996 prints as "30" and 12.5 as
	 * "12.5". A negative scale is reset to 0 before formatting.
	 */
	private static String number( double value )
	{
		double rounded = Math.rint( value * 100 ) / 100;
		BigDecimal bd = BigDecimal.valueOf( rounded ).stripTrailingZeros();
		if ( bd.scale() < 0 )
		{
			bd = bd.setScale( 0 );
		}
		return bd.toPlainString();
	}

	/**
	 * Shared, read-only after collectStatistics, by every rule bound to the same formatting.
	 * sorted holds only numeric values, in ascending order; occurrences uses lower-cased text as
	 * keys.
	 */
	private static final class RangeStatistics
	{
		List<Double> sorted = new ArrayList<Double>();
		java.util.Map<String, Integer> occurrences = new HashMap<String, Integer>();
		double minimum;
		double maximum;
		double average;
		double standardDeviation;
		int count;

		int getOccurrences( String text )
		{
			if ( text == null )
			{
				return 0;
			}

			Integer occurrence = occurrences.get( text.toLowerCase( Locale.US ) );
			return occurrence != null ? occurrence.intValue() : 0;
		}

		/**
		 * Interpolates linearly between neighboring sorted values. For example, with [10, 20, 30,
		 * 40] and percentile 50, the index is 1.5, which gives 20 + (30 - 20) * 0.5 = 25. Values
		 * at or below 0 and at or above 100 return the ends of the list.
		 */
		double getPercentile( double percentile )
		{
			if ( sorted.size() == 0 )
			{
				return 0;
			}

			if ( percentile <= 0 )
			{
				return sorted.get( 0 ).doubleValue();
			}

			if ( percentile >= 100 )
			{
				return sorted.get( sorted.size() - 1 ).doubleValue();
			}

			double index = ( sorted.size() - 1 ) * percentile / 100.0;
			int lower = (int) Math.floor( index );
			int upper = (int) Math.ceil( index );

			if ( lower == upper )
			{
				return sorted.get( lower ).doubleValue();
			}

			return sorted.get( lower ).doubleValue() + ( sorted.get( upper ).doubleValue() - sorted.get( lower ).doubleValue() ) * ( index - lower );
		}
	}

	/**
	 * Inclusive bounds, already clipped to the rendered area by parseRanges.
	 */
	private static final class CellRange
	{
		int firstRow;
		int lastRow;
		int firstColumn;
		int lastColumn;
	}

	/**
	 * One rule together with its formatting's ranges and statistics; several bindings can share
	 * the same ranges and statistics objects.
	 */
	private static final class RuleBinding
	{
		ConditionalFormattingRule rule;
		List<CellRange> ranges;
		RangeStatistics statistics;
		int order;
	}

	private static final class BindingComparator implements Comparator<RuleBinding>
	{
		/**
		 * Sorts by ascending priority, placing non-positive priorities after every positive one,
		 * then by collection order. For example, priorities 3, 0 and 1 sort as 1, 3, 0.
		 */
		public int compare( RuleBinding first, RuleBinding second )
		{
			int priority1 = first.rule.getPriority() > 0 ? first.rule.getPriority() : Integer.MAX_VALUE;
			int priority2 = second.rule.getPriority() > 0 ? second.rule.getPriority() : Integer.MAX_VALUE;

			if ( priority1 != priority2 )
			{
				return priority1 < priority2 ? -1 : 1;
			}

			if ( first.order == second.order )
			{
				return 0;
			}

			return first.order < second.order ? -1 : 1;
		}
	}
}

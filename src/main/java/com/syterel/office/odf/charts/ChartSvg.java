/*
 * Converts a chart's embedded data table into one standalone SVG string for bar, line, area,
 * circle, ring and scatter charts. render wraps renderCore, which returns null for other chart
 * types, for missing or too-small data and for a plot area that is too small; any throwable also
 * becomes null. renderCore calls extractData to turn the table into ChartData, with the first
 * column as category labels and one SeriesData per later column. It then lays out the title,
 * subtitle and legend, and passes the remaining plot rectangle to renderPie, renderScatter or
 * renderCartesian. All markup is appended to a single StringBuilder, with text escaped by
 * htmlEncode and coordinates written by formatNumber.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.odf.Cell;
import com.syterel.office.odf.ICellContent;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Row;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.Text;
import com.syterel.office.odf.styles.ChartStyle;
import com.syterel.office.odf.styles.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods, and the private constructor keeps it from being instantiated.
 */
class ChartSvg
{
	/**
	 * Twelve colors used by index modulo 12, so series or slice 12 gets the first color again.
	 * They apply to series without a styled fill or stroke, and to every pie slice.
	 */
	private static final String[] DEFAULT_PALETTE = new String[]
	{
		"#004586", "#ff420e", "#ffd320", "#579d1c", "#7e0021", "#83caff", "#314004",
		"#aecf00", "#4b1f6f", "#ff950e", "#c5000b", "#0084d1"
	};

	/**
	 * Fixed colors for grid lines, the axes and frame, and all text.
	 */
	private static final String GRID_COLOR = "#e6e6e6";
	private static final String AXIS_COLOR = "#b3b3b3";
	private static final String TEXT_COLOR = "#333333";

	private ChartSvg()
	{
	}

	/**
	 * Returns SVG markup sized in the given points, or null. Because Throwable is caught, any
	 * failure inside the rendering methods ends in null rather than an exception, so callers must
	 * treat null as "no picture".
	 */
	static String render(Chart chart, double widthPt, double heightPt)
	{
		try
		{
			return renderCore(chart, widthPt, heightPt);
		}
		catch (Throwable ignored)
		{
			return null;
		}
	}

	private static String renderCore(Chart chart, double width, double height)
	{
		// Any missing level of content or body means there is nothing to draw.
		if (chart == null || chart.getContent() == null || chart.getContent().getBody() == null)
		{
			return null;
		}

		ChartBody body = chart.getContent().getBody();
		ChartType chartType = body.getType();

		// Only these six types have a renderer below, and every other type yields null.
		if (chartType != ChartType.BAR && chartType != ChartType.LINE
				&& chartType != ChartType.AREA && chartType != ChartType.CIRCLE
				&& chartType != ChartType.RING && chartType != ChartType.SCATTER)
		{
			return null;
		}

		// Null here means the table is absent or has fewer than two rows or columns.
		ChartData data = extractData(chart, body);

		if (data == null || data.series.isEmpty())
		{
			return null;
		}

		// Enforces a minimum canvas of 120 by 80 so the fixed margins leave some room. For
		// example, at width 120 with no legend, the cartesian plot spans 46 to 112, which is 66
		// wide and passes the 40 check below.
		if (width < 120)
		{
			width = 120;
		}

		if (height < 80)
		{
			height = 80;
		}

		// Both flags stay false unless the plot area's chart style turns them on.
		boolean stacked = false;
		boolean percentage = false;

		ChartStyle plotAreaStyle = body.getPlotArea() != null ? findChartStyle(chart, body.getPlotArea().getStyle()) : null;

		if (plotAreaStyle != null && plotAreaStyle.getChartProperties() != null)
		{
			stacked = plotAreaStyle.getChartProperties().isStacked();
			percentage = plotAreaStyle.getChartProperties().isPercentage();
		}

		StringBuilder svg = new StringBuilder(2048);

		svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(formatNumber(width));
		svg.append("\" height=\"").append(formatNumber(height)).append("\" viewBox=\"0 0 ");
		svg.append(formatNumber(width)).append(" ").append(formatNumber(height));
		svg.append("\" font-family=\"sans-serif\">");
		svg.append("<rect x=\"0\" y=\"0\" width=\"").append(formatNumber(width)).append("\" height=\"").append(formatNumber(height));
		svg.append("\" fill=\"#ffffff\" stroke=\"").append(AXIS_COLOR).append("\"/>");

		// top is a running vertical cursor for text baselines. With both title and subtitle it
		// goes 6, then 22 (the title baseline), then 26, then 39 (the subtitle baseline), then 42,
		// so plotTop becomes 48.
		double top = 6;

		String titleText = getTitleText(body.getTitle() != null ? body.getTitle().getParagraph() : null);
		String subtitleText = getTitleText(body.getSubtitle() != null ? body.getSubtitle().getParagraph() : null);

		if (titleText != null && titleText.length() > 0)
		{
			top += 16;
			svg.append("<text x=\"").append(formatNumber(width / 2)).append("\" y=\"").append(formatNumber(top));
			svg.append("\" text-anchor=\"middle\" font-size=\"13\" font-weight=\"bold\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(titleText)).append("</text>");
			top += 4;
		}

		if (subtitleText != null && subtitleText.length() > 0)
		{
			top += 13;
			svg.append("<text x=\"").append(formatNumber(width / 2)).append("\" y=\"").append(formatNumber(top));
			svg.append("\" text-anchor=\"middle\" font-size=\"11\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(subtitleText)).append("</text>");
			top += 3;
		}

		List<String> legendNames = new ArrayList<String>();
		List<String> legendColors = new ArrayList<String>();

		// A pie legend lists one entry per category, colored by row index just as renderPie colors
		// its slices. Other charts list one entry per series with its resolved color.
		boolean isPie = chartType == ChartType.CIRCLE || chartType == ChartType.RING;

		if (isPie)
		{
			for (int i = 0; i < data.categories.size(); i++)
			{
				legendNames.add(data.categories.get(i));
				legendColors.add(DEFAULT_PALETTE[i % DEFAULT_PALETTE.length]);
			}
		}
		else
		{
			for (SeriesData series : data.series)
			{
				legendNames.add(series.name != null ? series.name : "");
				legendColors.add(series.color);
			}
		}

		// The legend is drawn only when the chart body declares one.
		boolean hasLegend = body.getLegend() != null && !legendNames.isEmpty();
		double legendWidth = 0;

		if (hasLegend)
		{
			int maxLength = 0;

			for (String name : legendNames)
			{
				if (name != null && name.length() > maxLength)
				{
					maxLength = name.length();
				}
			}

			// Estimates 6.5 units per character plus 24 for the swatch and padding, capped at 160.
			// A 10-character longest name gives 24 + 65 = 89.
			legendWidth = Math.min(160, 24 + maxLength * 6.5);
		}

		// Cartesian and scatter plots reserve 46 units on the left for tick labels and 26 at the
		// bottom for category labels, while pies need only a 10-unit margin.
		double plotLeft = isPie ? 10 : 46;
		double plotRight = width - 8 - legendWidth;
		double plotTop = top + 6;
		double plotBottom = height - (isPie ? 10 : 26);

		// Returns null instead of drawing into a plot narrower than 40 or shorter than 30.
		if (plotRight - plotLeft < 40 || plotBottom - plotTop < 30)
		{
			return null;
		}

		if (hasLegend)
		{
			double legendX = width - legendWidth + 2;
			double legendY = plotTop + 4;

			// Entries are placed 15 units apart, and entries that would start below height - 8 are
			// dropped. The text baseline at legendY + 8 lines up with the bottom of the 8-unit
			// swatch.
			for (int i = 0; i < legendNames.size() && legendY < height - 8; i++, legendY += 15)
			{
				svg.append("<rect x=\"").append(formatNumber(legendX)).append("\" y=\"").append(formatNumber(legendY));
				svg.append("\" width=\"8\" height=\"8\" fill=\"").append(legendColors.get(i)).append("\"/>");
				svg.append("<text x=\"").append(formatNumber(legendX + 12)).append("\" y=\"").append(formatNumber(legendY + 8));
				svg.append("\" font-size=\"10\" fill=\"").append(TEXT_COLOR).append("\">");
				// Legend text is cut to 22 characters, ellipsis included.
				svg.append(htmlEncode(truncate(legendNames.get(i), 22))).append("</text>");
			}
		}

		if (chartType == ChartType.CIRCLE)
		{
			renderPie(svg, data, plotLeft, plotTop, plotRight, plotBottom, false);
		}
		else if (chartType == ChartType.RING)
		{
			renderPie(svg, data, plotLeft, plotTop, plotRight, plotBottom, true);
		}
		else if (chartType == ChartType.SCATTER)
		{
			renderScatter(svg, data, plotLeft, plotTop, plotRight, plotBottom);
		}
		else
		{
			renderCartesian(svg, data, chartType, stacked, percentage, plotLeft, plotTop, plotRight, plotBottom);
		}

		svg.append("</svg>");

		return svg.toString();
	}

	/**
	 * Expands the table into a matrix of cells with repeated cells unrolled. Row 0 supplies series
	 * names from column 1 onward, column 0 of every later row supplies a category label, and the
	 * remaining cells are parsed as numbers.
	 */
	private static ChartData extractData(Chart chart, ChartBody body)
	{
		Table table = body.getTable();

		if (table == null)
		{
			return null;
		}

		List<List<Cell>> matrix = new ArrayList<List<Cell>>();
		int maxColumns = 0;

		for (Row row : table.getAllRows())
		{
			List<Cell> cellList = new ArrayList<Cell>();

			for (Cell cell : row.getCells())
			{
				// A repeat count of 0 or less still counts as one column. Each row is capped at
				// 512 entries, and a repeated cell adds the same Cell object several times.
				int repeated = Math.max(1, cell.getNumberOfRepeatedCells());

				for (int i = 0; i < repeated && cellList.size() < 512; i++)
				{
					cellList.add(cell);
				}
			}

			matrix.add(cellList);

			if (cellList.size() > maxColumns)
			{
				maxColumns = cellList.size();
			}
		}

		// At least a header row plus one data row are needed, and a label column plus one value
		// column.
		if (matrix.size() < 2 || maxColumns < 2)
		{
			return null;
		}

		ChartData data = new ChartData();

		List<Cell> headerRow = matrix.get(0);

		for (int r = 1; r < matrix.size(); r++)
		{
			List<Cell> cellList = matrix.get(r);
			// Each data row gives exactly one category, and an empty row gives "".
			data.categories.add(cellList.size() > 0 ? getCellText(cellList.get(0)) : "");
		}

		List<Serie> styledSeries = body.getPlotArea() != null ? body.getPlotArea().getSeries() : null;
		// One series per column after the label column. When the plot area declares a non-empty
		// but smaller list of series, only that many columns are read: 5 columns with 2 declared
		// series give 2 series.
		int seriesCount = maxColumns - 1;

		if (styledSeries != null && !styledSeries.isEmpty() && styledSeries.size() < seriesCount)
		{
			seriesCount = styledSeries.size();
		}

		for (int c = 1; c <= seriesCount; c++)
		{
			SeriesData series = new SeriesData();
			series.name = headerRow.size() > c ? getCellText(headerRow.get(c)) : "";

			for (int r = 1; r < matrix.size(); r++)
			{
				List<Cell> cellList = matrix.get(r);
				// A short row contributes null, so every series ends up with exactly one value per
				// category.
				series.values.add(cellList.size() > c ? getCellNumber(cellList.get(c)) : null);
			}

			data.series.add(series);
		}

		for (int i = 0; i < data.series.size(); i++)
		{
			SeriesData series = data.series.get(i);
			// Starts from the palette color, then takes the style's fill or else its stroke. The
			// style color is encoded because it is written into an attribute.
			series.color = DEFAULT_PALETTE[i % DEFAULT_PALETTE.length];

			if (styledSeries != null && i < styledSeries.size() && styledSeries.get(i) != null)
			{
				// Only in bar charts can a declared series type different from BAR be recorded,
				// which lets renderCartesian draw that series as a line or area in the same plot.
				if (body.getType() == ChartType.BAR && styledSeries.get(i).getType() != ChartType.BAR)
				{
					series.typeOverride = styledSeries.get(i).getType();
				}

				ChartStyle seriesStyle = findChartStyle(chart, styledSeries.get(i).getStyle());

				if (seriesStyle != null && seriesStyle.getGraphicProperties() != null)
				{
					String fill = seriesStyle.getGraphicProperties().getFillColor();
					String stroke = seriesStyle.getGraphicProperties().getStrokeColor();

					if (fill != null && fill.length() > 0)
					{
						series.color = htmlEncode(fill);
					}
					else if (stroke != null && stroke.length() > 0)
					{
						series.color = htmlEncode(stroke);
					}
				}
			}
		}

		return data;
	}

	/**
	 * Concatenates the Text runs of every paragraph in the cell. When that gives nothing, it falls
	 * back to the cell's value, and it returns "" rather than null.
	 */
	private static String getCellText(Cell cell)
	{
		if (cell == null)
		{
			return "";
		}

		if (cell.getContent() != null)
		{
			StringBuilder builder = new StringBuilder();

			for (ICellContent content : cell.getContent())
			{
				if (content instanceof Paragraph)
				{
					for (IParagraphContent paragraphContent : ((Paragraph) content).getContent())
					{
						if (paragraphContent instanceof Text)
						{
							builder.append(((Text) paragraphContent).getValue());
						}
					}
				}
			}

			if (builder.length() > 0)
			{
				return builder.toString();
			}
		}

		return cell.getValue() != null ? cell.getValue() : "";
	}

	/**
	 * Parses the trimmed cell value and returns null for a missing value, text that does not
	 * parse, or NaN.
	 */
	private static Double getCellNumber(Cell cell)
	{
		if (cell == null || cell.getValue() == null)
		{
			return null;
		}

		try
		{
			double value = Double.parseDouble(cell.getValue().trim());

			if (Double.isNaN(value))
			{
				return null;
			}

			return value;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Searches the automatic styles in order, and the first ChartStyle whose name matches wins. A
	 * null or empty name, or missing styles, gives null.
	 */
	private static ChartStyle findChartStyle(Chart chart, String name)
	{
		if (name == null || name.length() == 0 || chart.getAutomaticStyles() == null
				|| chart.getAutomaticStyles().getStyles() == null)
		{
			return null;
		}

		for (Style style : chart.getAutomaticStyles().getStyles())
		{
			if (style instanceof ChartStyle && name.equals(style.getName()))
			{
				return (ChartStyle) style;
			}
		}

		return null;
	}

	/**
	 * Joins the paragraph's Text runs and returns null instead of "" when there are none, so the
	 * caller's length check skips the title.
	 */
	private static String getTitleText(Paragraph paragraph)
	{
		if (paragraph == null)
		{
			return null;
		}

		StringBuilder builder = new StringBuilder();

		for (IParagraphContent content : paragraph.getContent())
		{
			if (content instanceof Text)
			{
				builder.append(((Text) content).getValue());
			}
		}

		return builder.length() > 0 ? builder.toString() : null;
	}

	/**
	 * Draws the shared value axis, grid, tick and category labels, and axes, then sends each
	 * series to the area, bar or line renderer according to its effective type.
	 */
	private static void renderCartesian(StringBuilder svg, ChartData data, ChartType chartType, boolean stacked, boolean percentage,
			double left, double top, double right, double bottom)
	{
		int categories = data.categories.size();

		if (categories == 0)
		{
			return;
		}

		if (percentage)
		{
			// Percentage mode always implies stacking, both for the range computed here and for
			// the area and bar renderers.
			stacked = true;
		}

		// The maximum starts at a sentinel that only survives when every value is null. The
		// minimum starts at 0, so the axis range always reaches zero, which bars use as their
		// baseline.
		double maxDataValue = -Double.MAX_VALUE;
		double minDataValue = 0;

		if (stacked)
		{
			// For each category, positive and negative values are totalled apart, matching how
			// bars stack them on opposite sides of zero. Values 3, -1 and 5 give +8 and -1.
			for (int c = 0; c < categories; c++)
			{
				double positiveTotal = 0;
				double negativeTotal = 0;

				for (SeriesData series : data.series)
				{
					Double value = c < series.values.size() ? series.values.get(c) : null;

					if (value == null)
					{
						continue;
					}

					if (value >= 0)
					{
						positiveTotal += value;
					}
					else
					{
						negativeTotal += value;
					}
				}

				// In percentage mode the positive stack is scaled to 100. Negative totals are scaled
				// by the same positive total.
				if (percentage && positiveTotal != 0)
				{
					// With totals +8 and -1, the negative total becomes -12.5 and the positive
					// becomes 100.
					negativeTotal = negativeTotal / positiveTotal * 100;
					positiveTotal = 100;
				}

				if (positiveTotal > maxDataValue)
				{
					maxDataValue = positiveTotal;
				}

				if (negativeTotal < minDataValue)
				{
					minDataValue = negativeTotal;
				}
			}
		}
		else
		{
			for (SeriesData series : data.series)
			{
				for (Double value : series.values)
				{
					if (value == null)
					{
						continue;
					}

					if (value > maxDataValue)
					{
						maxDataValue = value;
					}

					if (value < minDataValue)
					{
						minDataValue = value;
					}
				}
			}
		}

		// When no value is numeric, only the frame, title and legend are emitted.
		if (maxDataValue == -Double.MAX_VALUE)
		{
			return;
		}

		// All-zero data gives max = min = 0, so max is raised to 1 to keep the axis span, a
		// divisor below, from being zero.
		if (maxDataValue <= minDataValue)
		{
			maxDataValue = minDataValue + 1;
		}

		// For min 0 and max 8.3, the raw step 1.66 rounds up to 2. axisMin is then 0 and axisMax
		// is ceil(4.15) * 2 = 10, giving ticks at 0, 2, 4, 6, 8 and 10.
		double step = niceStep(maxDataValue - minDataValue, 5);
		double axisMin = Math.floor(minDataValue / step) * step;
		double axisMax = Math.ceil(maxDataValue / step) * step;

		double plotWidth = right - left;
		double plotHeight = bottom - top;

		// The half-step allowance keeps floating-point drift in the repeated additions from
		// skipping the top tick.
		for (double value = axisMin; value <= axisMax + step / 2; value += step)
		{
			double y = bottom - (value - axisMin) / (axisMax - axisMin) * plotHeight;

			svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(y));
			svg.append("\" x2=\"").append(formatNumber(right)).append("\" y2=\"").append(formatNumber(y)).append("\" stroke=\"").append(GRID_COLOR).append("\"/>");
			svg.append("<text x=\"").append(formatNumber(left - 4)).append("\" y=\"").append(formatNumber(y + 3));
			svg.append("\" text-anchor=\"end\" font-size=\"9\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(formatTick(value))).append("</text>");
		}

		double categoryStep = plotWidth / categories;
		// Labels are thinned to about one per 50 units. A 300-wide plot with 20 categories has a
		// category step of 15, so every ceil(50 / 15) = 4th label is drawn.
		int labelEvery = Math.max(1, (int) Math.ceil(50 / Math.max(1, categoryStep)));

		for (int c = 0; c < categories; c += labelEvery)
		{
			double x = left + categoryStep * (c + 0.5);

			svg.append("<text x=\"").append(formatNumber(x)).append("\" y=\"").append(formatNumber(bottom + 12));
			svg.append("\" text-anchor=\"middle\" font-size=\"9\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(truncate(data.categories.get(c), 14))).append("</text>");
		}

		svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(top));
		svg.append("\" x2=\"").append(formatNumber(left)).append("\" y2=\"").append(formatNumber(bottom)).append("\" stroke=\"").append(AXIS_COLOR).append("\"/>");
		svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(bottom));
		svg.append("\" x2=\"").append(formatNumber(right)).append("\" y2=\"").append(formatNumber(bottom)).append("\" stroke=\"").append(AXIS_COLOR).append("\"/>");

		// This is the pixel row of value 0, used as the base of unstacked bars.
		double zeroY = bottom - (0 - axisMin) / (axisMax - axisMin) * plotHeight;

		List<SeriesData> barSeries = new ArrayList<SeriesData>();
		List<SeriesData> lineSeries = new ArrayList<SeriesData>();
		List<SeriesData> areaSeries = new ArrayList<SeriesData>();

		for (SeriesData series : data.series)
		{
			// A type override, which only bar charts set, takes precedence. Any type other than
			// bar or area is drawn as a line.
			ChartType effectiveType = series.typeOverride != null ? series.typeOverride : chartType;

			if (effectiveType == ChartType.BAR)
			{
				barSeries.add(series);
			}
			else if (effectiveType == ChartType.AREA)
			{
				areaSeries.add(series);
			}
			else
			{
				lineSeries.add(series);
			}
		}

		if (chartType == ChartType.LINE)
		{
			lineSeries.addAll(barSeries);
			barSeries.clear();
		}
		else if (chartType == ChartType.AREA)
		{
			areaSeries.addAll(barSeries);
			barSeries.clear();
		}

		// Areas are appended first, then bars, then lines, so later shapes paint over earlier
		// ones.
		if (!areaSeries.isEmpty())
		{
			renderAreaSeries(svg, areaSeries, stacked, percentage, axisMin, axisMax, left, top, right, bottom, categories);
		}

		if (!barSeries.isEmpty())
		{
			renderBarSeries(svg, barSeries, stacked, percentage, axisMin, axisMax, zeroY, left, top, right, bottom, categories);
		}

		if (!lineSeries.isEmpty())
		{
			// Lines are converted to percentages and stacked only when the chart itself is a LINE
			// chart, so line series inside a bar chart are drawn unstacked at their own values.
			List<SeriesData> linesToDraw = percentage && chartType == ChartType.LINE ? toPercentages(lineSeries) : lineSeries;
			renderLineSeries(svg, linesToDraw, stacked && chartType == ChartType.LINE, axisMin, axisMax, left, top, right, bottom, categories);
		}
	}

	/**
	 * Stacked mode draws one bar per category at 60% of the category width, made of segments.
	 * Grouped mode splits 70% of the category width into equal slots, one per series.
	 */
	private static void renderBarSeries(StringBuilder svg, List<SeriesData> seriesList, boolean stacked, boolean percentage,
			double axisMin, double axisMax, double zeroY, double left, double top, double right, double bottom, int categories)
	{
		double plotHeight = bottom - top;
		double categoryWidth = (right - left) / categories;

		if (stacked)
		{
			double barWidth = Math.max(2, categoryWidth * 0.6);

			for (int c = 0; c < categories; c++)
			{
				double barLeft = left + categoryWidth * c + (categoryWidth - barWidth) / 2;
				double total = 0;

				if (percentage)
				{
					// The percentage base adds only positive values, matching the range
					// computation. For 30, 50 and -20 the total is 80, giving segments of 37.5,
					// 62.5 and -25.
					for (SeriesData series : seriesList)
					{
						Double value = c < series.values.size() ? series.values.get(c) : null;

						if (value != null && value > 0)
						{
							total += value;
						}
					}
				}

				double positiveAccumulated = 0;
				double negativeAccumulated = 0;

				for (SeriesData series : seriesList)
				{
					Double rawValue = c < series.values.size() ? series.values.get(c) : null;

					// Null and zero values are skipped, since a zero would only produce an empty
					// rectangle.
					if (rawValue == null || rawValue == 0)
					{
						continue;
					}

					double value = rawValue;

					if (percentage && total != 0)
					{
						value = value / total * 100;
					}

					double baseValue;

					// Positive segments grow upward from the running positive total and negative
					// ones downward from the running negative total, so mixed signs never overlap.
					if (value >= 0)
					{
						baseValue = positiveAccumulated;
						positiveAccumulated += value;
					}
					else
					{
						baseValue = negativeAccumulated;
						negativeAccumulated += value;
					}

					double y1 = bottom - (baseValue + value - axisMin) / (axisMax - axisMin) * plotHeight;
					double y2 = bottom - (baseValue - axisMin) / (axisMax - axisMin) * plotHeight;

					// y1 is the segment's far end and y2 its base; taking min and abs gives a
					// non-negative height for either sign.
					svg.append("<rect x=\"").append(formatNumber(barLeft)).append("\" y=\"").append(formatNumber(Math.min(y1, y2)));
					svg.append("\" width=\"").append(formatNumber(barWidth)).append("\" height=\"").append(formatNumber(Math.abs(y2 - y1)));
					svg.append("\" fill=\"").append(series.color).append("\"/>");
				}
			}
		}
		else
		{
			double barWidth = Math.max(2, categoryWidth * 0.7);
			// With a 50-wide category and 3 series, the bar group is 35 wide, each slot about
			// 11.67, and each rectangle 1 less, leaving a gap between neighbours.
			double slotWidth = Math.max(1, barWidth / seriesList.size());

			for (int c = 0; c < categories; c++)
			{
				double groupLeft = left + categoryWidth * c + (categoryWidth - barWidth) / 2;

				for (int s = 0; s < seriesList.size(); s++)
				{
					SeriesData series = seriesList.get(s);
					Double value = c < series.values.size() ? series.values.get(c) : null;

					if (value == null)
					{
						continue;
					}

					double y = bottom - (value - axisMin) / (axisMax - axisMin) * plotHeight;
					double x = groupLeft + slotWidth * s;

					// Each rectangle spans from the value to zeroY, so negative values hang
					// downward from the zero line.
					svg.append("<rect x=\"").append(formatNumber(x)).append("\" y=\"").append(formatNumber(Math.min(y, zeroY)));
					svg.append("\" width=\"").append(formatNumber(slotWidth - 1)).append("\" height=\"").append(formatNumber(Math.abs(zeroY - y)));
					svg.append("\" fill=\"").append(series.color).append("\"/>");
				}
			}
		}
	}

	/**
	 * Returns copies of the series with each value divided by the category's positive total and
	 * multiplied by 100.
	 */
	private static List<SeriesData> toPercentages(List<SeriesData> seriesList)
	{
		List<SeriesData> result = new ArrayList<SeriesData>();

		for (SeriesData series : seriesList)
		{
			SeriesData scaled = new SeriesData();
			scaled.name = series.name;
			scaled.color = series.color;
			scaled.typeOverride = series.typeOverride;

			for (int c = 0; c < series.values.size(); c++)
			{
				Double value = series.values.get(c);
				// The category total is recomputed for every value from the positive values of all
				// series. Null values stay null, and a zero total leaves the value unscaled.
				double total = 0;

				for (SeriesData other : seriesList)
				{
					Double otherValue = c < other.values.size() ? other.values.get(c) : null;

					if (otherValue != null && otherValue > 0)
					{
						total += otherValue;
					}
				}

				scaled.values.add(value != null && total != 0 ? Double.valueOf(value / total * 100) : value);
			}

			result.add(scaled);
		}

		return result;
	}

	/**
	 * Draws one polyline per series through the category centres. A null value is skipped, so the
	 * line joins its neighbours across the gap.
	 */
	private static void renderLineSeries(StringBuilder svg, List<SeriesData> seriesList, boolean stacked, double axisMin, double axisMax,
			double left, double top, double right, double bottom, int categories)
	{
		double plotHeight = bottom - top;
		double categoryWidth = (right - left) / categories;

		// When stacking, accumulated holds the running sum per category, so each series is drawn
		// at its own value plus all earlier series.
		double[] accumulated = new double[categories];

		for (SeriesData series : seriesList)
		{
			StringBuilder poly = new StringBuilder();

			for (int c = 0; c < categories; c++)
			{
				Double value = c < series.values.size() ? series.values.get(c) : null;

				if (value == null)
				{
					continue;
				}

				double actualValue = stacked ? accumulated[c] + value : value;

				if (stacked)
				{
					accumulated[c] = actualValue;
				}

				double x = left + categoryWidth * (c + 0.5);
				double y = bottom - (actualValue - axisMin) / (axisMax - axisMin) * plotHeight;

				if (poly.length() > 0)
				{
					poly.append(" ");
				}

				poly.append(formatNumber(x)).append(",").append(formatNumber(y));
			}

			if (poly.length() > 0)
			{
				svg.append("<polyline points=\"").append(poly).append("\" fill=\"none\" stroke=\"").append(series.color).append("\" stroke-width=\"2\"/>");
			}
		}
	}

	/**
	 * Draws one closed polygon per series. Unlike lines, a null value counts as 0, so the shape
	 * stays continuous.
	 */
	private static void renderAreaSeries(StringBuilder svg, List<SeriesData> seriesList, boolean stacked, boolean percentage,
			double axisMin, double axisMax, double left, double top, double right, double bottom, int categories)
	{
		double plotHeight = bottom - top;
		double categoryWidth = (right - left) / categories;

		double zeroY = bottom - (0 - axisMin) / (axisMax - axisMin) * plotHeight;
		double[] accumulated = new double[categories];
		double[] total = null;

		if (percentage)
		{
			// Per-category percentage bases are built from positive values only, the same rule the
			// bar renderer uses.
			total = new double[categories];

			for (int c = 0; c < categories; c++)
			{
				for (SeriesData series : seriesList)
				{
					Double value = c < series.values.size() ? series.values.get(c) : null;

					if (value != null && value > 0)
					{
						total[c] += value;
					}
				}
			}
		}

		for (SeriesData series : seriesList)
		{
			StringBuilder topPoints = new StringBuilder();
			StringBuilder bottomPoints = new StringBuilder();

			for (int c = 0; c < categories; c++)
			{
				Double rawValue = c < series.values.size() ? series.values.get(c) : null;
				double value = rawValue != null ? rawValue : 0;

				if (percentage && total[c] != 0)
				{
					value = value / total[c] * 100;
				}

				// A stacked area sits on the previous series' top edge, and an unstacked one drops
				// to the zero line.
				double baseValue = stacked ? accumulated[c] : 0;
				double topValue = baseValue + value;

				if (stacked)
				{
					accumulated[c] = topValue;
				}

				double x = left + categoryWidth * (c + 0.5);
				double topY = bottom - (topValue - axisMin) / (axisMax - axisMin) * plotHeight;
				double bottomY = stacked ? bottom - (baseValue - axisMin) / (axisMax - axisMin) * plotHeight : zeroY;

				topPoints.append(formatNumber(x)).append(",").append(formatNumber(topY)).append(" ");
				// The lower edge is built in reverse so the polygon closes back along the baseline.
				bottomPoints.insert(0, formatNumber(x) + "," + formatNumber(bottomY) + " ");
			}

			String bottomString = bottomPoints.toString();

			// Only the lower edge loses its trailing space; the top edge keeps it as the separator
			// before the lower points.
			while (bottomString.endsWith(" "))
			{
				bottomString = bottomString.substring(0, bottomString.length() - 1);
			}

			svg.append("<polygon points=\"").append(topPoints).append(bottomString).append("\" fill=\"").append(series.color);
			svg.append("\" fill-opacity=\"0.8\" stroke=\"").append(series.color).append("\"/>");
		}
	}

	/**
	 * Uses only the first series. Slices start at twelve o'clock and run clockwise on screen,
	 * because SVG's y axis points down.
	 */
	private static void renderPie(StringBuilder svg, ChartData data, double left, double top, double right, double bottom, boolean donut)
	{
		SeriesData series = data.series.get(0);
		double total = 0;

		for (Double value : series.values)
		{
			// Null and non-positive values take no share of the circle.
			if (value != null && value > 0)
			{
				total += value;
			}
		}

		if (total <= 0)
		{
			return;
		}

		double centerX = (left + right) / 2;
		double centerY = (top + bottom) / 2;
		// The radius fits the smaller plot dimension minus 4 units of padding, and a radius under
		// 10 draws nothing.
		double radius = Math.min(right - left, bottom - top) / 2 - 4;

		if (radius < 10)
		{
			return;
		}

		double innerRadius = donut ? radius * 0.5 : 0;
		double startAngle = -Math.PI / 2;

		for (int i = 0; i < series.values.size(); i++)
		{
			Double value = series.values.get(i);

			if (value == null || value <= 0)
			{
				continue;
			}

			// Values 1 and 3 give a total of 4. The first slice sweeps a quarter turn from -π/2 to
			// 0, and the second sweeps 3π/2, which sets the large-arc flag.
			double sweep = value / total * Math.PI * 2;
			double endAngle = startAngle + sweep;

			// The color follows the row index even for skipped values, so slice colors stay
			// matched with the legend.
			String color = DEFAULT_PALETTE[i % DEFAULT_PALETTE.length];

			double x1 = centerX + radius * Math.cos(startAngle);
			double y1 = centerY + radius * Math.sin(startAngle);
			double x2 = centerX + radius * Math.cos(endAngle);
			double y2 = centerY + radius * Math.sin(endAngle);
			int largeArc = sweep > Math.PI ? 1 : 0;

			// An arc whose start and end points coincide renders nothing in SVG, so a full-circle
			// slice is drawn as a circle instead, and drawing stops there.
			if (series.values.size() == 1 || sweep >= Math.PI * 2 - 0.0001)
			{
				svg.append("<circle cx=\"").append(formatNumber(centerX)).append("\" cy=\"").append(formatNumber(centerY));
				svg.append("\" r=\"").append(formatNumber(radius)).append("\" fill=\"").append(color).append("\"/>");

				if (donut)
				{
					svg.append("<circle cx=\"").append(formatNumber(centerX)).append("\" cy=\"").append(formatNumber(centerY));
					svg.append("\" r=\"").append(formatNumber(innerRadius)).append("\" fill=\"#ffffff\"/>");
				}

				return;
			}

			// The donut path runs clockwise along the outer arc (sweep flag 1), steps in to the
			// inner radius, then returns counter-clockwise along the inner arc (sweep flag 0)
			// before closing.
			if (donut)
			{
				double innerX1 = centerX + innerRadius * Math.cos(endAngle);
				double innerY1 = centerY + innerRadius * Math.sin(endAngle);
				double innerX2 = centerX + innerRadius * Math.cos(startAngle);
				double innerY2 = centerY + innerRadius * Math.sin(startAngle);

				svg.append("<path d=\"M ").append(formatNumber(x1)).append(" ").append(formatNumber(y1));
				svg.append(" A ").append(formatNumber(radius)).append(" ").append(formatNumber(radius));
				svg.append(" 0 ").append(largeArc).append(" 1 ").append(formatNumber(x2)).append(" ").append(formatNumber(y2));
				svg.append(" L ").append(formatNumber(innerX1)).append(" ").append(formatNumber(innerY1));
				svg.append(" A ").append(formatNumber(innerRadius)).append(" ").append(formatNumber(innerRadius));
				svg.append(" 0 ").append(largeArc).append(" 0 ").append(formatNumber(innerX2)).append(" ").append(formatNumber(innerY2));
				svg.append(" Z\" fill=\"").append(color).append("\" stroke=\"#ffffff\"/>");
			}
			else
			{
				svg.append("<path d=\"M ").append(formatNumber(centerX)).append(" ").append(formatNumber(centerY));
				svg.append(" L ").append(formatNumber(x1)).append(" ").append(formatNumber(y1));
				svg.append(" A ").append(formatNumber(radius)).append(" ").append(formatNumber(radius));
				svg.append(" 0 ").append(largeArc).append(" 1 ").append(formatNumber(x2)).append(" ").append(formatNumber(y2));
				svg.append(" Z\" fill=\"").append(color).append("\" stroke=\"#ffffff\"/>");
			}

			startAngle = endAngle;
		}
	}

	/**
	 * Plots series values against category labels parsed as numbers. If no label parses, row
	 * indices 0 to n-1 are used instead, and labels that fail to parse in a partly numeric column
	 * keep null, so their points are skipped.
	 */
	private static void renderScatter(StringBuilder svg, ChartData data, double left, double top, double right, double bottom)
	{
		List<Double> xValues = new ArrayList<Double>();

		for (String category : data.categories)
		{
			Double numberValue = null;

			try
			{
				numberValue = Double.parseDouble(category.trim());
			}
			catch (Throwable ignored)
			{
			}

			xValues.add(numberValue);
		}

		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		boolean hasNumericX = false;

		for (Double x : xValues)
		{
			if (x == null)
			{
				continue;
			}

			hasNumericX = true;

			if (x < minX)
			{
				minX = x;
			}

			if (x > maxX)
			{
				maxX = x;
			}
		}

		for (SeriesData series : data.series)
		{
			for (Double value : series.values)
			{
				if (value == null)
				{
					continue;
				}

				if (value < minY)
				{
					minY = value;
				}

				if (value > maxY)
				{
					maxY = value;
				}
			}
		}

		if (!hasNumericX)
		{
			minX = 0;
			// With no numeric x values the range is 0 to n-1, at least 0 to 1, so a single row
			// still has a non-zero span.
			maxX = Math.max(1, xValues.size() - 1);

			for (int i = 0; i < xValues.size(); i++)
			{
				xValues.set(i, (double) i);
			}
		}

		// Without any numeric y value there is nothing to plot.
		if (minY == Double.MAX_VALUE)
		{
			return;
		}

		if (maxX <= minX)
		{
			maxX = minX + 1;
		}

		if (maxY <= minY)
		{
			maxY = minY + 1;
		}

		// The x axis aims for about six steps and the y axis for about five; both ranges are then
		// widened to whole steps.
		double xStep = niceStep(maxX - minX, 6);
		double yStep = niceStep(maxY - minY, 5);

		minX = Math.floor(minX / xStep) * xStep;
		maxX = Math.ceil(maxX / xStep) * xStep;
		minY = Math.floor(minY / yStep) * yStep;
		maxY = Math.ceil(maxY / yStep) * yStep;

		double plotWidth = right - left;
		double plotHeight = bottom - top;

		for (double value = minY; value <= maxY + yStep / 2; value += yStep)
		{
			double y = bottom - (value - minY) / (maxY - minY) * plotHeight;

			svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(y));
			svg.append("\" x2=\"").append(formatNumber(right)).append("\" y2=\"").append(formatNumber(y)).append("\" stroke=\"").append(GRID_COLOR).append("\"/>");
			svg.append("<text x=\"").append(formatNumber(left - 4)).append("\" y=\"").append(formatNumber(y + 3));
			svg.append("\" text-anchor=\"end\" font-size=\"9\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(formatTick(value))).append("</text>");
		}

		// The x axis gets tick labels only, with no vertical grid lines.
		for (double value = minX; value <= maxX + xStep / 2; value += xStep)
		{
			double x = left + (value - minX) / (maxX - minX) * plotWidth;

			svg.append("<text x=\"").append(formatNumber(x)).append("\" y=\"").append(formatNumber(bottom + 12));
			svg.append("\" text-anchor=\"middle\" font-size=\"9\" fill=\"").append(TEXT_COLOR).append("\">");
			svg.append(htmlEncode(formatTick(value))).append("</text>");
		}

		svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(top));
		svg.append("\" x2=\"").append(formatNumber(left)).append("\" y2=\"").append(formatNumber(bottom)).append("\" stroke=\"").append(AXIS_COLOR).append("\"/>");
		svg.append("<line x1=\"").append(formatNumber(left)).append("\" y1=\"").append(formatNumber(bottom));
		svg.append("\" x2=\"").append(formatNumber(right)).append("\" y2=\"").append(formatNumber(bottom)).append("\" stroke=\"").append(AXIS_COLOR).append("\"/>");

		for (SeriesData series : data.series)
		{
			StringBuilder poly = new StringBuilder();

			// Points are joined in row order, not sorted by x, by a thin half-transparent line
			// behind the markers.
			for (int i = 0; i < series.values.size() && i < xValues.size(); i++)
			{
				Double x = xValues.get(i);
				Double y = series.values.get(i);

				if (x == null || y == null)
				{
					continue;
				}

				double px = left + (x - minX) / (maxX - minX) * plotWidth;
				double py = bottom - (y - minY) / (maxY - minY) * plotHeight;

				svg.append("<circle cx=\"").append(formatNumber(px)).append("\" cy=\"").append(formatNumber(py)).append("\" r=\"2.5\" fill=\"").append(series.color).append("\"/>");

				if (poly.length() > 0)
				{
					poly.append(" ");
				}

				poly.append(formatNumber(px)).append(",").append(formatNumber(py));
			}

			if (poly.length() > 0)
			{
				svg.append("<polyline points=\"").append(poly).append("\" fill=\"none\" stroke=\"").append(series.color).append("\" stroke-width=\"1\" stroke-opacity=\"0.5\"/>");
			}
		}
	}

	/**
	 * Rounds range / targetSteps up to 1, 2, 5 or 10 times a power of ten. A range of 37 over 5
	 * steps gives 7.4, which becomes 10, and a range of 0.3 gives 0.06, which becomes 0.1. A
	 * non-positive, NaN or infinite range gives 1.
	 */
	private static double niceStep(double range, int targetSteps)
	{
		if (range <= 0 || Double.isNaN(range) || Double.isInfinite(range))
		{
			return 1;
		}

		double rawStep = range / Math.max(1, targetSteps);
		double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
		double normalized = rawStep / magnitude;
		double step;

		if (normalized <= 1)
		{
			step = 1;
		}
		else if (normalized <= 2)
		{
			step = 2;
		}
		else if (normalized <= 5)
		{
			step = 5;
		}
		else
		{
			step = 10;
		}

		return step * magnitude;
	}

	private static String formatTick(double value)
	{
		// Values of a million or more are shown in millions with up to two decimals, so 2500000
		// becomes "2.5M". From 10000 they are shown in thousands, so 15000 becomes "15K". Smaller
		// values keep up to three decimals.
		if (Math.abs(value) >= 1000000)
		{
			return trimZeros(String.format(Locale.US, "%.2f", value / 1000000)) + "M";
		}
		else if (Math.abs(value) >= 10000)
		{
			return trimZeros(String.format(Locale.US, "%.2f", value / 1000)) + "K";
		}

		return trimZeros(String.format(Locale.US, "%.3f", value));
	}

	private static String trimZeros(String value)
	{
		// Strings without a decimal point are returned unchanged, so zeros in "100" are kept.
		if (value.indexOf('.') < 0)
		{
			return value;
		}

		while (value.endsWith("0"))
		{
			value = value.substring(0, value.length() - 1);
		}

		if (value.endsWith("."))
		{
			value = value.substring(0, value.length() - 1);
		}

		// Small negative values can format as "-0.00", which trims to "-0" and is normalised to
		// "0".
		if (value.equals("-0"))
		{
			return "0";
		}

		return value;
	}

	private static String truncate(String text, int maxLength)
	{
		if (text == null)
		{
			return "";
		}

		if (text.length() <= maxLength)
		{
			return text;
		}

		// Keeps maxLength - 1 characters and adds an ellipsis, so the result is exactly maxLength
		// characters long.
		return text.substring(0, maxLength - 1) + "\u2026";
	}

	private static String formatNumber(double value)
	{
		// Writes two decimals with a period separator whatever the default locale, then trims
		// them, so 12.50 becomes "12.5" and 40.00 becomes "40".
		return trimZeros(String.format(Locale.US, "%.2f", value));
	}

	/**
	 * Escapes the five characters that are special in SVG text and in double- or single-quoted
	 * attributes. Null or empty input gives "".
	 */
	private static String htmlEncode(String value)
	{
		if (value == null || value.length() == 0)
		{
			return "";
		}

		StringBuilder result = new StringBuilder(value.length());

		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);

			if (c == '&')
			{
				result.append("&amp;");
			}
			else if (c == '<')
			{
				result.append("&lt;");
			}
			else if (c == '>')
			{
				result.append("&gt;");
			}
			else if (c == '"')
			{
				result.append("&quot;");
			}
			else if (c == '\'')
			{
				result.append("&#39;");
			}
			else
			{
				result.append(c);
			}
		}

		return result.toString();
	}

	/**
	 * Holds one category per data row, and the series in table column order.
	 */
	private static final class ChartData
	{
		List<String> categories = new ArrayList<String>();
		List<SeriesData> series = new ArrayList<SeriesData>();
	}

	/**
	 * values holds one entry per category, with null for missing or non-numeric cells. color is
	 * already escaped for attribute use, and typeOverride is set only for series in bar charts.
	 */
	private static final class SeriesData
	{
		String name;
		List<Double> values = new ArrayList<Double>();
		String color;
		ChartType typeOverride;
	}
}

/*
 * Turns a parsed chart into an SVG string. render guards the input, and renderCore flattens each
 * plot group of the plot area into a private Plot of Series arrays. It then lays out the title,
 * legend and plot rectangle, and picks a pie, radar or axis renderer from the first plot's kind.
 * Every drawing helper appends to the StringBuilder in one Context, which also carries the theme
 * for colour lookup; the outer svg element is wrapped around that body only at the end. Axis plots
 * share one value Scale built from the combined range of all plots. Series colours are indexed by
 * a running offset across plots, so legend swatches match the drawn series.
 */
package com.syterel.office.charts;

import com.syterel.office.NumberFormatText;
import com.syterel.office.drawing.Alpha;
import com.syterel.office.drawing.Color;
import com.syterel.office.drawing.ColorChoice;
import com.syterel.office.drawing.ColorTransform;
import com.syterel.office.drawing.LuminanceModulation;
import com.syterel.office.drawing.LuminanceOffset;
import com.syterel.office.drawing.PresetColor;
import com.syterel.office.drawing.PresetColorValue;
import com.syterel.office.drawing.RgbColor;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SchemeColor;
import com.syterel.office.drawing.SchemeColorValue;
import com.syterel.office.drawing.Shade;
import com.syterel.office.drawing.SystemColor;
import com.syterel.office.drawing.SystemColorValue;
import com.syterel.office.drawing.TextParagraph;
import com.syterel.office.drawing.TextRun;
import com.syterel.office.drawing.Tint;
import com.syterel.office.themes.ColorScheme;
import com.syterel.office.themes.Theme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Renders a basic SVG representation of a parsed chart (ChartSpace).
 *
 * It draws axes, gridlines, series data (bars, lines, surfaces, areas, pies, scatter, bubble, radar, stock), data
 * labels, a legend, and the chart title into an SVG document sized to the requested dimensions.
 */
public class ChartSvg {

	/**
	 * Sizes are in SVG user units, the same units as the requested width and height; measureText
	 * multiplies its per-character estimates by these.
	 */
	private static final double TITLE_FONT_SIZE = 15.0;
	private static final double LABEL_FONT_SIZE = 11.0;
	private static final double LEGEND_FONT_SIZE = 11.0;
	/**
	 * When the grid left after reserving label margins is narrower or shorter than these,
	 * renderAxisPlots drops the margins and lets the grid fill the whole plot rectangle.
	 */
	private static final double MINIMUM_PLOT_WIDTH = 40.0;
	private static final double MINIMUM_PLOT_HEIGHT = 30.0;
	/**
	 * Value a Scaling minimum or maximum holds when it is not set; buildScale treats it, and NaN,
	 * as "no override".
	 */
	private static final double SCALING_NOT_SET = Integer.MIN_VALUE;

	/**
	 * Codes kept in Plot.kind. extractPlot maps each supported chart class to one of them, with
	 * surface charts drawn as PLOT_LINE, and renderAxisPlots dispatches on them.
	 */
	private static final int PLOT_BAR = 0;
	private static final int PLOT_LINE = 1;
	private static final int PLOT_PIE = 2;
	private static final int PLOT_AREA = 3;
	private static final int PLOT_SCATTER = 4;
	private static final int PLOT_BUBBLE = 5;
	private static final int PLOT_RADAR = 6;
	private static final int PLOT_STOCK = 7;

	/**
	 * One series flattened from any chart series type. values and hasValue are parallel arrays
	 * indexed by the cached point index, so a gap in the cache leaves hasValue false and the value
	 * 0.
	 */
	private static final class Series
	{
		String name;
		/**
		 * False when name is the generated "Series n" text; getChartTitle only promotes a real
		 * name to the chart title.
		 */
		boolean hasName;
		double[] values;
		boolean[] hasValue;
		/**
		 * X values of scatter and bubble series, read with the same index layout as values. When
		 * absent or too short, the 1-based point number stands in.
		 */
		double[] xValues;
		double[] bubbleSizes;
		/**
		 * Category labels read from this series; finish copies the first non-empty array into
		 * Plot.categories, which is what the renderers use.
		 */
		String[] categories;
		/**
		 * Number format code of the value cache or literal, used for pie value labels and as a
		 * fallback axis label format.
		 */
		String valueFormat;
		ChartShapeProperties shapeProperties;
		Marker marker;
		boolean smooth;
		List<DataPoint> dataPoints;
	}

	/**
	 * One plot group with the drawing options copied from its chart. gapWidth is the gap between
	 * bar groups as a percentage of the group width, and 150 is used when the chart gives none.
	 */
	private static final class Plot
	{
		List<Series> series = new ArrayList<Series>();
		/**
		 * Never null after finish: the first series' categories, or "1".."n" when no series has
		 * any.
		 */
		String[] categories;
		int kind;
		Grouping grouping = Grouping.STANDARD;
		boolean horizontal;
		int gapWidth = 150;
		int overlap;
		/**
		 * Doughnut hole radius as a percentage of the outer radius; 0 draws a full pie.
		 */
		int holeSize;
		/**
		 * Degrees added to the start at the top of the circle. Slices then advance clockwise,
		 * because SVG y grows downward.
		 */
		int firstSliceAngle;
		boolean showMarkers;
		boolean filledRadar;
		DataLabels dataLabels;
		boolean varyColors;
	}

	/**
	 * Linear mapping from a value range onto a pixel span, with the tick step used for gridlines
	 * and labels; buildScale fills it in.
	 */
	private static final class Scale
	{
		double minimum;
		double maximum;
		double step;
		boolean reversed;

		/**
		 * Maps a value to start plus its fraction of the range times length. For example, minimum
		 * 0, maximum 100, value 25, start 10 and length 200 give 60, or 160 when reversed. A zero
		 * or negative range returns start. Nothing is clamped here, so the drawing code passes
		 * data values through clamp first.
		 */
		double position(double value, double start, double length)
		{
			double range = maximum - minimum;

			if (range <= 0)
			{
				return start;
			}

			double fraction = (value - minimum) / range;

			if (reversed)
			{
				fraction = 1 - fraction;
			}

			return start + fraction * length;
		}
	}

	/**
	 * State of one render call: the theme used to resolve scheme and accent colours, and the SVG
	 * body that every append helper writes into.
	 */
	private static final class Context
	{
		Theme theme;
		StringBuilder svg = new StringBuilder();
	}

	/**
	 * Renders the chart to SVG at the specified pixel size.
	 *
	 * @param chartSpace the parsed chart
	 * @param theme the theme used to resolve scheme colors (may be null)
	 * @param width the output width in pixels
	 * @param height the output height in pixels
	 * @return the SVG markup, or null when the chart cannot be rendered
	 */
	public static String render(ChartSpace chartSpace, Theme theme, double width, double height)
	{
		// Without a plot area there is nothing to draw, so null is returned rather than an empty
		// picture.
		if (chartSpace == null || chartSpace.getPlotArea() == null)
		{
			return null;
		}

		if (width <= 0 || height <= 0)
		{
			return null;
		}

		// Any runtime exception from incomplete chart data is caught, and the caller gets null.
		// Because the outer svg element is only assembled at the end of renderCore, no half-built
		// markup escapes.
		try
		{
			return renderCore(chartSpace, theme, width, height);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	private static String renderCore(ChartSpace chartSpace, Theme theme, double width, double height)
	{
		List<Plot> plots = extractPlots(chartSpace.getPlotArea());

		if (plots.size() == 0)
		{
			return null;
		}

		// Rendering goes on only if some series has at least one value slot. A chart whose value
		// caches are all empty gives null.
		boolean hasData = false;

		for (int plotIndex = 0; plotIndex < plots.size() && !hasData; plotIndex++)
		{
			for (int seriesIndex = 0; seriesIndex < plots.get(plotIndex).series.size() && !hasData; seriesIndex++)
			{
				hasData = plots.get(plotIndex).series.get(seriesIndex).values.length > 0;
			}
		}

		if (!hasData)
		{
			return null;
		}

		Context context = new Context();
		context.theme = theme;

		// An 8-unit margin on every side; the outer box is shared by the title, the legend and the
		// plot rectangle.
		double outer = 8;
		double outerLeft = outer;
		double outerTop = outer;
		double outerRight = width - outer;
		double outerBottom = height - outer;

		double usableTop = outerTop;
		String title = getChartTitle(chartSpace, plots);

		if (title != null)
		{
			// The title baseline sits one font size below the top margin, and the plot area starts
			// 10 units below that. With margin 8 and size 15, the plot begins at 33.
			appendText(context, width / 2, outerTop + TITLE_FONT_SIZE, title, TITLE_FONT_SIZE, "middle", "#404040", true);
			usableTop += TITLE_FONT_SIZE + 10;
		}

		// A chart whose first plot is a pie gets one legend entry per category (slice). Any other
		// chart gets one entry per series name across all plots.
		boolean usesPieCategoryLegend = plots.get(0).kind == PLOT_PIE;
		List<String> legendEntries = getLegendEntries(plots, usesPieCategoryLegend);
		LegendPosition legendPosition = null;

		// An overlay legend, or one with fewer than two entries, is neither drawn nor given space.
		// A legend without a position is placed on the right.
		if (chartSpace.getLegend() != null && !chartSpace.getLegend().isOverlay())
		{
			if (legendEntries.size() > 1)
			{
				legendPosition = chartSpace.getLegend().getPosition() != null ? chartSpace.getLegend().getPosition() : LegendPosition.RIGHT;
			}
		}

		double legendWidth = 0;
		double legendHeight = 0;

		if (legendPosition != null)
		{
			if (legendPosition == LegendPosition.BOTTOM || legendPosition == LegendPosition.TOP)
			{
				// Top and bottom legends take one 21-unit row. Side legends are as wide as the
				// longest entry plus 26 for the swatch and gaps, capped at 32 percent of the
				// width; for a 400-wide chart the cap is 128.
				legendHeight = 21;
			}
			else
			{
				legendWidth = Math.min(width * 0.32, measureLongest(legendEntries, LEGEND_FONT_SIZE) + 26);
			}
		}

		double plotLeft = outerLeft;
		double plotTop = usableTop;
		double plotRight = outerRight;
		double plotBottom = outerBottom;

		// TOP_RIGHT takes room on the right like RIGHT. Any other position leaves the plot
		// rectangle unchanged, and renderLegend places it by its own rules.
		if (legendPosition == LegendPosition.RIGHT || legendPosition == LegendPosition.TOP_RIGHT)
		{
			plotRight -= legendWidth;
		}
		else if (legendPosition == LegendPosition.LEFT)
		{
			plotLeft += legendWidth;
		}
		else if (legendPosition == LegendPosition.BOTTOM)
		{
			plotBottom -= legendHeight;
		}
		else if (legendPosition == LegendPosition.TOP)
		{
			plotTop += legendHeight;
		}

		// Pie and radar charts draw only their first plot. Every other chart sends all plots
		// through renderAxisPlots over one shared grid.
		if (usesPieCategoryLegend)
		{
			renderPiePlot(context, plots.get(0), plotLeft, plotTop, plotRight, plotBottom);
		}
		else if (plots.get(0).kind == PLOT_RADAR)
		{
			renderRadarPlot(context, plots.get(0), plotLeft, plotTop, plotRight, plotBottom);
		}
		else
		{
			renderAxisPlots(context, chartSpace, plots, plotLeft, plotTop, plotRight, plotBottom, width);
		}

		// The legend is appended after the plot, so it paints over anything the plot drew into its
		// area.
		if (legendPosition != null)
		{
			renderLegend(context, plots, legendEntries, usesPieCategoryLegend, legendPosition, outerLeft, outerTop, outerRight, outerBottom, plotTop, plotRight);
		}

		// The viewBox keeps the requested coordinate size while width and height of 100% let the
		// picture scale to its container without distortion. The white background rectangle comes
		// first so the body paints over it.
		StringBuilder svg = new StringBuilder();
		svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 " + number(width) + " " + number(height) + "\" width=\"100%\" height=\"100%\" preserveAspectRatio=\"xMidYMid meet\" font-family=\"Calibri, sans-serif\">");
		svg.append("<rect x=\"0\" y=\"0\" width=\"" + number(width) + "\" height=\"" + number(height) + "\" fill=\"#FFFFFF\"/>");
		svg.append(context.svg);
		svg.append("</svg>");

		return svg.toString();
	}

	/**
	 * Precedence: a deleted auto title gives no title. Next comes the chart's own non-empty title
	 * text. Last, with exactly one plot holding exactly one series, that series' real name is
	 * used; a generated "Series 1" is never promoted.
	 */
	private static String getChartTitle(ChartSpace chartSpace, List<Plot> plots)
	{
		if (chartSpace.isAutoTitleDeleted())
		{
			return null;
		}

		if (chartSpace.getTitle() != null)
		{
			String title = getTitleText(chartSpace.getTitle());

			if (title != null && title.length() > 0)
			{
				return title;
			}
		}

		if (plots.size() == 1 && plots.get(0).series.size() == 1 && plots.get(0).series.get(0).hasName)
		{
			return plots.get(0).series.get(0).name;
		}

		return null;
	}

	/**
	 * A cached string reference wins and yields its first point. Otherwise the text of every
	 * TextRun is joined, and other paragraph content is skipped. An empty cache or missing rich
	 * text gives null.
	 */
	private static String getTitleText(Title title)
	{
		if (title.getChartText() == null)
		{
			return null;
		}

		if (title.getChartText().getStringReference() != null && title.getChartText().getStringReference().getStringCache() != null)
		{
			List<StringPoint> points = title.getChartText().getStringReference().getStringCache().getStringPoints();

			if (points.size() > 0)
			{
				return points.get(0).getValue();
			}
		}

		if (title.getChartText().getRichText() == null)
		{
			return null;
		}

		StringBuilder builder = new StringBuilder();

		for (int paragraphIndex = 0 ; paragraphIndex < title.getChartText().getRichText().getParagraphs().size() ; paragraphIndex++)
		{
			TextParagraph paragraph = title.getChartText().getRichText().getParagraphs().get(paragraphIndex);

			for (int contentIndex = 0 ; contentIndex < paragraph.getContent().size() ; contentIndex++)
			{
				if (paragraph.getContent().get(contentIndex) instanceof TextRun)
				{
					TextRun run = (TextRun)paragraph.getContent().get(contentIndex);

					if (run.getText() != null)
					{
						builder.append(run.getText());
					}
				}
			}

			// Paragraphs are joined with one space, with none after the last, so a two-line title
			// becomes a single line of SVG text.
			if (paragraphIndex < title.getChartText().getRichText().getParagraphs().size() - 1)
			{
				builder.append(" ");
			}
		}

		return builder.toString();
	}

	/**
	 * A null category or name becomes an empty string rather than being dropped, so entry n stays
	 * aligned with the colour getLegendColor picks for index n.
	 */
	private static List<String> getLegendEntries(List<Plot> plots, boolean categoryLegend)
	{
		List<String> entries = new ArrayList<String>();

		if (categoryLegend)
		{
			Plot plot = plots.get(0);

			if (plot.categories != null)
			{
				for (int categoryIndex = 0 ; categoryIndex < plot.categories.length ; categoryIndex++)
				{
					entries.add(plot.categories[categoryIndex] != null ? plot.categories[categoryIndex] : "");
				}
			}

			return entries;
		}

		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			for (int seriesIndex = 0 ; seriesIndex < plots.get(plotIndex).series.size() ; seriesIndex++)
			{
				entries.add(plots.get(plotIndex).series.get(seriesIndex).name != null ? plots.get(plotIndex).series.get(seriesIndex).name : "");
			}
		}

		return entries;
	}

	/**
	 * Chart types extractPlot does not know, and plots without series, are left out. The list
	 * therefore holds only drawable groups, in plot-area order, and index 0 decides the layout.
	 */
	private static List<Plot> extractPlots(PlotArea plotArea)
	{
		List<Plot> plots = new ArrayList<Plot>();

		for (int chartIndex = 0 ; chartIndex < plotArea.getCharts().size() ; chartIndex++)
		{
			Plot plot = extractPlot(plotArea.getCharts().get(chartIndex));

			if (plot != null && plot.series.size() > 0)
			{
				plots.add(plot);
			}
		}

		return plots;
	}

	/**
	 * Each branch copies the options its renderer reads, fills Series through the matching add
	 * method, and ends in finish so categories are always set. Options a chart type lacks keep the
	 * Plot defaults.
	 */
	private static Plot extractPlot(Chart chart)
	{
		Plot plot = new Plot();

		if (chart instanceof BarChart)
		{
			BarChart bar = (BarChart)chart;
			plot.kind = PLOT_BAR;
			plot.horizontal = bar.getDirection() == BarDirection.BAR;
			plot.grouping = toGrouping(bar.getGrouping());
			// A gap width of 0 or less falls back to 150, so barArea later never equals the whole
			// slot.
			plot.gapWidth = bar.getGapWidth() > 0 ? bar.getGapWidth() : 150;
			plot.overlap = bar.getOverlap();
			plot.dataLabels = bar.getDataLabels();
			plot.varyColors = bar.hasVaryColors();
			addBarSeries(plot, bar.getSeries());
			return finish(plot);
		}
		else if (chart instanceof Bar3DChart)
		{
			Bar3DChart bar = (Bar3DChart)chart;
			plot.kind = PLOT_BAR;
			plot.horizontal = bar.getDirection() == BarDirection.BAR;
			plot.grouping = toGrouping(bar.getGrouping());
			plot.gapWidth = bar.getGapWidth() > 0 ? bar.getGapWidth() : 150;
			plot.dataLabels = bar.getDataLabels();
			plot.varyColors = bar.hasVaryColors();
			addBarSeries(plot, bar.getSeries());
			return finish(plot);
		}
		else if (chart instanceof LineChart)
		{
			LineChart line = (LineChart)chart;
			plot.kind = PLOT_LINE;
			// Line and area charts already carry a Grouping, while bar charts go through
			// toGrouping.
			plot.grouping = line.getGrouping();
			plot.showMarkers = line.isShowMarker();
			plot.dataLabels = line.getDataLabels();
			plot.varyColors = line.hasVaryColors();
			addLineSeries(plot, line.getSeries());
			return finish(plot);
		}
		else if (chart instanceof Line3DChart)
		{
			Line3DChart line = (Line3DChart)chart;
			plot.kind = PLOT_LINE;
			plot.grouping = line.getGrouping();
			plot.dataLabels = line.getDataLabels();
			addLineSeries(plot, line.getSeries());
			return finish(plot);
		}
		else if (chart instanceof StockChart)
		{
			StockChart stock = (StockChart)chart;
			plot.kind = PLOT_STOCK;
			plot.dataLabels = stock.getDataLabels();
			addLineSeries(plot, stock.getSeries());
			return finish(plot);
		}
		else if (chart instanceof PieChart)
		{
			PieChart pie = (PieChart)chart;
			plot.kind = PLOT_PIE;
			plot.firstSliceAngle = pie.getFirstSliceAngle();
			plot.dataLabels = pie.getDataLabels();
			// Pie, pie-of-pie and doughnut plots always colour by slice, whatever the chart's own
			// vary-colours flag says.
			plot.varyColors = true;
			addPieSeries(plot, pie.getSeries());
			return finish(plot);
		}
		else if (chart instanceof Pie3DChart)
		{
			Pie3DChart pie = (Pie3DChart)chart;
			plot.kind = PLOT_PIE;
			plot.dataLabels = pie.getDataLabels();
			plot.varyColors = true;
			addPieSeries(plot, pie.getSeries());
			return finish(plot);
		}
		else if (chart instanceof OfPieChart)
		{
			OfPieChart pie = (OfPieChart)chart;
			plot.kind = PLOT_PIE;
			plot.dataLabels = pie.getDataLabels();
			plot.varyColors = true;
			addPieSeries(plot, pie.getSeries());
			return finish(plot);
		}
		else if (chart instanceof DoughnutChart)
		{
			DoughnutChart doughnut = (DoughnutChart)chart;
			plot.kind = PLOT_PIE;
			// A doughnut without a positive hole size gets a hole of 50 percent of the radius.
			plot.holeSize = doughnut.getHoleSize() > 0 ? doughnut.getHoleSize() : 50;
			plot.firstSliceAngle = doughnut.getFirstSliceAngle();
			plot.dataLabels = doughnut.getDataLabels();
			plot.varyColors = true;
			addPieSeries(plot, doughnut.getBarChartSeries());
			return finish(plot);
		}
		else if (chart instanceof AreaChart)
		{
			AreaChart area = (AreaChart)chart;
			plot.kind = PLOT_AREA;
			plot.grouping = area.getGrouping();
			plot.dataLabels = area.getDataLabels();
			addAreaSeries(plot, area.getSeries());
			return finish(plot);
		}
		else if (chart instanceof Area3DChart)
		{
			Area3DChart area = (Area3DChart)chart;
			plot.kind = PLOT_AREA;
			plot.grouping = area.getGrouping();
			plot.dataLabels = area.getDataLabels();
			addAreaSeries(plot, area.getSeries());
			return finish(plot);
		}
		else if (chart instanceof ScatterChart)
		{
			ScatterChart scatter = (ScatterChart)chart;
			plot.kind = PLOT_SCATTER;
			// Scatter styles LINE and SMOOTH draw lines without markers; every other style draws
			// markers, and renderScatter adds a line only when the series smooths.
			plot.showMarkers = scatter.getStyle() != ScatterStyle.LINE && scatter.getStyle() != ScatterStyle.SMOOTH;
			plot.dataLabels = scatter.getDataLabels();
			addScatterSeries(plot, scatter.getSeries(), scatter.getStyle());
			return finish(plot);
		}
		else if (chart instanceof BubbleChart)
		{
			BubbleChart bubble = (BubbleChart)chart;
			plot.kind = PLOT_BUBBLE;
			plot.dataLabels = bubble.getDataLabels();
			addBubbleSeries(plot, bubble.getSeries());
			return finish(plot);
		}
		else if (chart instanceof RadarChart)
		{
			RadarChart radar = (RadarChart)chart;
			plot.kind = PLOT_RADAR;
			// FILLED radar fills each series polygon; MARKER switches on markers; the standard
			// style draws outlines only.
			plot.filledRadar = radar.getStyle() == RadarStyle.FILLED;
			plot.showMarkers = radar.getStyle() == RadarStyle.MARKER;
			plot.dataLabels = radar.getDataLabels();
			addRadarSeries(plot, radar.getSeries());
			return finish(plot);
		}
		else if (chart instanceof SurfaceChart)
		{
			SurfaceChart surface = (SurfaceChart)chart;
			// Surface charts are drawn as plain lines through each series' values, with no
			// per-point colours because addSurfaceSeries copies no data points.
			plot.kind = PLOT_LINE;
			addSurfaceSeries(plot, surface.getSeries());
			return finish(plot);
		}
		else if (chart instanceof Surface3DChart)
		{
			Surface3DChart surface = (Surface3DChart)chart;
			plot.kind = PLOT_LINE;
			addSurfaceSeries(plot, surface.getSeries());
			return finish(plot);
		}

		// Any other chart class gives null, and extractPlots skips it.
		return null;
	}

	/**
	 * CLUSTERED, STANDARD and NONE all become STANDARD, so only the two stacked groupings stack
	 * bars.
	 */
	private static Grouping toGrouping(BarGrouping grouping)
	{
		if (grouping == BarGrouping.STACKED)
		{
			return Grouping.STACKED;
		}

		if (grouping == BarGrouping.PERCENT_STACKED)
		{
			return Grouping.PERCENT_STACKED;
		}

		return Grouping.STANDARD;
	}

	/**
	 * Categories come from the first series with a non-empty category array. If none has one,
	 * labels "1".."n" are generated, n being the longest values array; series of 3 and 5 values
	 * give "1" to "5".
	 */
	private static Plot finish(Plot plot)
	{
		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			if (plot.series.get(seriesIndex).categories != null && plot.series.get(seriesIndex).categories.length > 0)
			{
				plot.categories = plot.series.get(seriesIndex).categories;
				break;
			}
		}

		if (plot.categories == null)
		{
			int count = 0;

			for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
			{
				count = Math.max(count, plot.series.get(seriesIndex).values.length);
			}

			plot.categories = new String[count];

			for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
			{
				plot.categories[categoryIndex] = Integer.toString(categoryIndex + 1);
			}
		}

		return plot;
	}

	/**
	 * The add methods share one shape. The one-element hasName array lets getSeriesName return
	 * both the name and whether it was real. Bar, line, pie, area and radar series also read
	 * categories; scatter and bubble series read X values instead.
	 */
	private static void addBarSeries(Plot plot, List<BarChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			BarChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			// The fallback number is this series' position within its own plot, so generated names
			// restart at "Series 1" in every plot.
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	private static void addLineSeries(Plot plot, List<LineChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			LineChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			series.marker = source.getMarker();
			// A line series' own smoothing flag is stored. The line renderer draws straight
			// segments regardless.
			series.smooth = source.isSmoothing();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	private static void addPieSeries(Plot plot, List<PieChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			PieChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	private static void addAreaSeries(Plot plot, List<AreaChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			AreaChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	private static void addRadarSeries(Plot plot, List<RadarChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			RadarChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			series.marker = source.getMarker();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	private static void addSurfaceSeries(Plot plot, List<SurfaceChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			SurfaceChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			readValues(source.getValues(), series);
			series.categories = readCategories(source.getCategoryAxis());
			plot.series.add(series);
		}
	}

	/**
	 * Y values become the series values and X values go to xValues. Categories stay null, so
	 * finish numbers the points.
	 */
	private static void addScatterSeries(Plot plot, List<ScatterChartSerie> seriesList, ScatterStyle style)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			ScatterChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			series.marker = source.getMarker();
			// Smooth when the series asks for it or when the chart style is SMOOTH or
			// SMOOTH_MARKER; renderScatter then draws a connecting line even with markers shown.
			series.smooth = source.isSmoothing() || style == ScatterStyle.SMOOTH || style == ScatterStyle.SMOOTH_MARKER;
			readNumbers(source.getYValues() != null ? source.getYValues().getNumberReference() : null, source.getYValues() != null ? source.getYValues().getNumberLiteral() : null, series);
			// X values use the same index layout as Y values, but readNumberArray keeps only the
			// numbers, so a missing X reads as 0.
			series.xValues = readNumberArray(source.getXValues() != null ? source.getXValues().getNumberReference() : null, source.getXValues() != null ? source.getXValues().getNumberLiteral() : null);
			plot.series.add(series);
		}
	}

	private static void addBubbleSeries(Plot plot, List<BubbleChartSerie> seriesList)
	{
		for (int seriesIndex = 0 ; seriesIndex < seriesList.size() ; seriesIndex++)
		{
			BubbleChartSerie source = seriesList.get(seriesIndex);
			Series series = new Series();
			boolean[] hasName = new boolean[1];
			series.name = getSeriesName(source.getSeriesText(), plot.series.size(), hasName);
			series.hasName = hasName[0];
			series.shapeProperties = source.getChartShapeProperties();
			series.dataPoints = source.getDataPoints();
			readNumbers(source.getYValues() != null ? source.getYValues().getNumberReference() : null, source.getYValues() != null ? source.getYValues().getNumberLiteral() : null, series);
			series.xValues = readNumberArray(source.getXValues() != null ? source.getXValues().getNumberReference() : null, source.getXValues() != null ? source.getXValues().getNumberLiteral() : null);
			// Bubble sizes are read like X values; renderScatter scales each radius against the
			// largest absolute size of the plot.
			series.bubbleSizes = readNumberArray(source.getSize() != null ? source.getSize().getNumberReference() : null, source.getSize() != null ? source.getSize().getNumberLiteral() : null);
			plot.series.add(series);
		}
	}

	/**
	 * The literal series text wins, then the first cached string of the reference. With neither,
	 * or a null first point, the name is "Series n" with n 1-based and hasName false.
	 */
	private static String getSeriesName(SeriesText seriesText, int index, boolean[] hasName)
	{
		hasName[0] = true;

		if (seriesText != null)
		{
			if (seriesText.getValue() != null && seriesText.getValue().length() > 0)
			{
				return seriesText.getValue();
			}

			if (seriesText.getStringReference() != null && seriesText.getStringReference().getStringCache() != null)
			{
				List<StringPoint> points = seriesText.getStringReference().getStringCache().getStringPoints();

				if (points.size() > 0 && points.get(0).getValue() != null)
				{
					return points.get(0).getValue();
				}
			}
		}

		hasName[0] = false;
		return "Series " + (index + 1);
	}

	private static void readValues(Values values, Series series)
	{
		readNumbers(values != null ? values.getNumberReference() : null, values != null ? values.getNumberLiteral() : null, series);
	}

	/**
	 * A number reference with a cache wins over a literal, and the source also sets valueFormat.
	 * The arrays are as long as the highest point index plus one, so points at indexes 0 and 3
	 * give length 4, with slots 1 and 2 absent. Null or unparsable values stay absent too. With no
	 * points both arrays are empty, never null.
	 */
	private static void readNumbers(NumberReference reference, NumberLiteral literal, Series series)
	{
		List<NumericPoint> points = null;

		if (reference != null && reference.getNumberCache() != null)
		{
			points = reference.getNumberCache().getNumericPoints();
			series.valueFormat = reference.getNumberCache().getFormat();
		}
		else if (literal != null)
		{
			points = literal.getNumericPoints();
			series.valueFormat = literal.getFormatCode();
		}

		if (points == null || points.size() == 0)
		{
			series.values = new double[0];
			series.hasValue = new boolean[0];
			return;
		}

		int count = 0;

		for (int index = 0 ; index < points.size() ; index++)
		{
			// A point with a negative index cannot raise the count, and the index check below
			// skips it.
			count = Math.max(count, points.get(index).getIndex() + 1);
		}

		series.values = new double[count];
		series.hasValue = new boolean[count];

		for (int index = 0 ; index < points.size() ; index++)
		{
			NumericPoint point = points.get(index);

			if (point.getIndex() >= 0 && point.getIndex() < count && point.getValue() != null)
			{
				Double parsed = tryParseDouble(point.getValue());

				if (parsed != null)
				{
					series.values[point.getIndex()] = parsed;
					series.hasValue[point.getIndex()] = true;
				}
			}
		}
	}

	/**
	 * Runs readNumbers on a throwaway Series and keeps only its values. Absent slots read as 0,
	 * and an empty source gives an empty array rather than null.
	 */
	private static double[] readNumberArray(NumberReference reference, NumberLiteral literal)
	{
		Series temp = new Series();
		readNumbers(reference, literal, temp);
		return temp.values;
	}

	/**
	 * Sources are tried in turn: cached string reference, string literal, the first level of a
	 * multi-level cache, then numbers formatted with their own format code. Absent numbers become
	 * empty labels. Null means no category source, and finish then numbers the points.
	 */
	private static String[] readCategories(CategoryAxis axis)
	{
		if (axis == null)
		{
			return null;
		}

		if (axis.getStringReference() != null && axis.getStringReference().getStringCache() != null)
		{
			return toStringArray(axis.getStringReference().getStringCache().getStringPoints());
		}

		if (axis.getStringLiteral() != null)
		{
			return toStringArray(axis.getStringLiteral().getStringPoints());
		}

		if (axis.getMultiLevelStringReference() != null && axis.getMultiLevelStringReference().getCache() != null)
		{
			List<Level> levels = axis.getMultiLevelStringReference().getCache().getLevels();

			if (levels.size() > 0)
			{
				// Only the first level of a multi-level category cache is shown; the other levels
				// are ignored.
				return toStringArray(levels.get(0).getStringPoints());
			}
		}

		NumberReference numberReference = axis.getNumberReference();
		NumberLiteral numberLiteral = axis.getNumberLiteral();

		if (numberReference != null || numberLiteral != null)
		{
			Series temp = new Series();
			readNumbers(numberReference, numberLiteral, temp);
			String[] categories = new String[temp.values.length];

			for (int index = 0 ; index < categories.length ; index++)
			{
				categories[index] = temp.hasValue[index] ? NumberFormatText.formatNumber(temp.values[index], temp.valueFormat, false, null) : "";
			}

			return categories;
		}

		return null;
	}

	/**
	 * Uses the same index layout as readNumbers, with gaps left null. An empty or null list gives
	 * null, so readCategories and finish fall back rather than keep an empty array.
	 */
	private static String[] toStringArray(List<StringPoint> points)
	{
		if (points == null || points.size() == 0)
		{
			return null;
		}

		int count = 0;

		for (int index = 0 ; index < points.size() ; index++)
		{
			count = Math.max(count, points.get(index).getIndex() + 1);
		}

		String[] values = new String[count];

		for (int index = 0 ; index < points.size() ; index++)
		{
			if (points.get(index).getIndex() >= 0 && points.get(index).getIndex() < count)
			{
				values[points.get(index).getIndex()] = points.get(index).getValue();
			}
		}

		return values;
	}

	/**
	 * All plots share the first value axis and the first category axis found, and one value scale
	 * built from their combined range. Orientation, the zero baseline and the percent scale follow
	 * the first plot only.
	 */
	private static void renderAxisPlots(Context context, ChartSpace chartSpace, List<Plot> plots, double plotLeft, double plotTop, double plotRight, double plotBottom, double width)
	{
		ValueAxis valueAxis = findValueAxis(chartSpace.getPlotArea());
		ChartCategoryAxis categoryAxis = findCategoryAxis(chartSpace.getPlotArea());
		boolean horizontal = plots.get(0).horizontal;
		boolean scatterPlot = plots.get(0).kind == PLOT_SCATTER || plots.get(0).kind == PLOT_BUBBLE;
		double[] valueRange = getValueRange(plots);
		// Bar and area scales always include 0, so bars and filled areas grow from a visible
		// baseline; line scales may start above zero.
		boolean includesZero = plots.get(0).kind == PLOT_BAR || plots.get(0).kind == PLOT_AREA;
		Scale valueScale = buildScale(valueRange[0], valueRange[1], valueAxis != null ? valueAxis.getScaling() : null, includesZero, plots.get(0).grouping == Grouping.PERCENT_STACKED);
		String valueFormat = getAxisFormat(valueAxis, plots);
		double labelWidth = measureScaleLabels(valueScale, valueFormat);
		// Vertical charts reserve the widest tick label plus 8 on the left. Horizontal charts
		// reserve the widest category label instead. The bottom always keeps one label row plus 6,
		// and the top half a font size so the highest tick label is not cut off.
		double gridLeft = plotLeft + (horizontal ? 0 : labelWidth + 8);
		double gridBottom = plotBottom - LABEL_FONT_SIZE - 6;
		double gridRight = plotRight - 4;
		double gridTop = plotTop + LABEL_FONT_SIZE * 0.6;

		if (horizontal)
		{
			gridLeft = plotLeft + measureLongest(toList(plots.get(0).categories), LABEL_FONT_SIZE) + 8;
		}

		// When label margins leave too small a grid, they are dropped entirely and labels may
		// overlap the plot, which keeps the grid usable on small sizes.
		if (gridRight - gridLeft < MINIMUM_PLOT_WIDTH || gridBottom - gridTop < MINIMUM_PLOT_HEIGHT)
		{
			gridLeft = plotLeft;
			gridTop = plotTop;
			gridRight = plotRight;
			gridBottom = plotBottom;
		}

		double gridWidth = gridRight - gridLeft;
		double gridHeight = gridBottom - gridTop;
		Scale categoryScale = null;

		// Scatter and bubble charts get a numeric horizontal scale from their X values, which does
		// not force zero into range. Other charts leave categoryScale null and place points in
		// equal category slots.
		if (scatterPlot)
		{
			double[] xRange = getXRange(plots);
			categoryScale = buildScale(xRange[0], xRange[1], categoryAxis != null ? categoryAxis.getScaling() : null, false, false);
		}

		renderGridAndAxes(context, plots, valueScale, categoryScale, valueAxis, categoryAxis, valueFormat, gridLeft, gridTop, gridWidth, gridHeight, horizontal, scatterPlot, width);

		// Running count of series drawn so far, so the second plot's first series uses the colour
		// after the first plot's last one, matching getLegendColor's numbering.
		int seriesOffset = 0;

		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			Plot plot = plots.get(plotIndex);

			if (plot.kind == PLOT_BAR)
			{
				renderBars(context, plot, valueScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset);
			}
			else if (plot.kind == PLOT_AREA)
			{
				renderAreas(context, plot, valueScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset);
			}
			else if (plot.kind == PLOT_SCATTER)
			{
				renderScatter(context, plot, valueScale, categoryScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset, false);
			}
			else if (plot.kind == PLOT_BUBBLE)
			{
				renderScatter(context, plot, valueScale, categoryScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset, true);
			}
			else if (plot.kind == PLOT_STOCK)
			{
				renderStock(context, plot, valueScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset);
			}
			else
			{
				// PLOT_LINE plots and any other kind are drawn as lines.
				renderLines(context, plot, valueScale, gridLeft, gridTop, gridWidth, gridHeight, seriesOffset);
			}

			seriesOffset += plot.series.size();
		}
	}

	private static void renderGridAndAxes(Context context, List<Plot> plots, Scale valueScale, Scale categoryScale, ValueAxis valueAxis, ChartCategoryAxis categoryAxis, String valueFormat, double left, double top, double width, double height, boolean horizontal, boolean scatterPlot, double svgWidth)
	{
		// A deleted axis hides its labels, and a present value axis without major gridlines hides
		// the grid. With no value axis at all, both are shown.
		boolean showValueLabels = valueAxis == null || !valueAxis.isDelete();
		boolean showCategoryLabels = categoryAxis == null || !categoryAxis.isDelete();
		boolean showGridlines = valueAxis == null || valueAxis.getMajorGridlines() != null;

		// The step times 0.001 of slack keeps the last tick when repeated addition of the step
		// lands just above maximum through rounding.
		for (double value = valueScale.minimum ; value <= valueScale.maximum + valueScale.step * 0.001 ; value += valueScale.step)
		{
			if (horizontal)
			{
				double x = valueScale.position(value, left, width);

				if (showGridlines)
				{
					appendLine(context, x, top, x, top + height, "#D9D9D9", 1);
				}

				if (showValueLabels)
				{
					appendText(context, x, top + height + LABEL_FONT_SIZE + 2, formatValue(value, valueFormat), LABEL_FONT_SIZE, "middle", "#595959", false);
				}
			}
			else
			{
				// position is measured from the bottom, so it is subtracted from the grid's bottom
				// edge because SVG y grows downward.
				double y = top + height - valueScale.position(value, 0, height);

				if (showGridlines)
				{
					appendLine(context, left, y, left + width, y, "#D9D9D9", 1);
				}

				if (showValueLabels)
				{
					// Labels are right-aligned 5 units left of the grid. Their baseline is moved
					// down 0.35 of the font size so the text sits centred on the gridline.
					appendText(context, left - 5, y + LABEL_FONT_SIZE * 0.35, formatValue(value, valueFormat), LABEL_FONT_SIZE, "end", "#595959", false);
				}
			}
		}

		// The frame is drawn after the gridlines so its border lies on top of them.
		appendRectangle(context, left, top, width, height, null, "#BFBFBF", 1);

		// A deleted category axis draws no labels; this branch intentionally does nothing.
		if (!showCategoryLabels)
		{
		}
		else if (scatterPlot && categoryScale != null)
		{
			// Scatter labels follow the numeric X scale's ticks, formatted in general format.
			for (double value = categoryScale.minimum ; value <= categoryScale.maximum + categoryScale.step * 0.001 ; value += categoryScale.step)
			{
				double x = categoryScale.position(value, left, width);
				appendText(context, x, top + height + LABEL_FONT_SIZE + 2, formatValue(value, null), LABEL_FONT_SIZE, "middle", "#595959", false);
			}
		}
		else if (plots.get(0).categories != null && plots.get(0).categories.length != 0)
		{
			String[] categories = plots.get(0).categories;
			double step = (horizontal ? height : width) / categories.length;

			int labelStep = 1;

			// Vertical charts show every labelStep-th label, with labelStep the longest label
			// width plus 6 divided by the slot width, rounded up. Slots 20 wide and a longest
			// label of 50 give 3, so labels 0, 3, 6 and so on are shown. Horizontal charts show
			// every label.
			if (!horizontal)
			{
				double longest = measureLongest(toList(categories), LABEL_FONT_SIZE) + 6;

				if (step > 0 && longest > step)
				{
					labelStep = (int)Math.ceil(longest / step);
				}
			}

			for (int categoryIndex = 0 ; categoryIndex < categories.length ; categoryIndex++)
			{
				if (categoryIndex % labelStep != 0)
				{
					continue;
				}

				String label = categories[categoryIndex] != null ? categories[categoryIndex] : "";

				if (horizontal)
				{
					// Horizontal charts list category 0 at the bottom, each label centred on its
					// slot.
					double y = top + height - (categoryIndex + 0.5) * step + LABEL_FONT_SIZE * 0.35;
					appendText(context, left - 5, y, label, LABEL_FONT_SIZE, "end", "#595959", false);
				}
				else
				{
					double x = left + (categoryIndex + 0.5) * step;
					double halfWidth = measureText(label, LABEL_FONT_SIZE) / 2;
					String anchor = "middle";

					// A label that would run past either edge of the SVG is pinned one unit inside
					// that edge and anchored from it, so it stays fully visible.
					if (x - halfWidth < 0)
					{
						x = 1;
						anchor = "start";
					}
					else if (x + halfWidth > svgWidth)
					{
						x = svgWidth - 1;
						anchor = "end";
					}

					appendText(context, x, top + height + LABEL_FONT_SIZE + 2, label, LABEL_FONT_SIZE, anchor, "#595959", false);
				}
			}
		}
	}

	private static void renderBars(Context context, Plot plot, Scale scale, double left, double top, double width, double height, int seriesOffset)
	{
		String[] categories = plot.categories;
		int count = categories.length;

		if (count == 0)
		{
			return;
		}

		boolean stacked = plot.grouping == Grouping.STACKED || plot.grouping == Grouping.PERCENT_STACKED;
		double step = (plot.horizontal ? height : width) / count;
		// Each category slot holds a bar group of step / (1 + gapWidth / 100), centred in the
		// slot. Step 100 and gap 150 give a 40-wide group with 30 on each side. Clustered bars
		// split the group among the series, while stacked bars each take all of it.
		double barArea = step / (1 + plot.gapWidth / 100.0);
		double barWidth = stacked ? barArea : barArea / Math.max(1, plot.series.size());
		// Pixel of value 0 along the value direction, used for the zero line drawn when the scale
		// crosses zero.
		double origin = plot.horizontal ? scale.position(clamp(0, scale), left, width) : top + height - scale.position(0, 0, height);

		for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
		{
			double positiveOffset = 0;
			double negativeOffset = 0;
			// Sum of absolute values in this category, the 100 percent mark for percent stacking.
			double total = getStackSum(plot, categoryIndex);

			for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
			{
				Series series = plot.series.get(seriesIndex);

				if (categoryIndex >= series.values.length || !series.hasValue[categoryIndex])
				{
					continue;
				}

				double value = series.values[categoryIndex];

				if (plot.grouping == Grouping.PERCENT_STACKED && total != 0)
				{
					// Percent stacking turns each value into its share of the absolute total, so
					// 30 and -10 become 75 and -25. A zero total leaves values unchanged.
					value = value / total * 100;
				}

				// With vary-colours on, each category gets its own colour from the data points or
				// the accent cycle; otherwise the whole series shares one.
				String color = getSeriesColor(context, series, seriesOffset + seriesIndex, plot.varyColors ? categoryIndex : -1);
				double fromValue;
				double toValue;

				if (stacked)
				{
					// Positive and negative values stack from separate offsets, so negatives grow
					// away from zero on the other side. Values 5, -3 and 2 give bars 0..5, 0..-3
					// and 5..7.
					fromValue = value >= 0 ? positiveOffset : negativeOffset;
					toValue = fromValue + value;

					if (value >= 0)
					{
						positiveOffset = toValue;
					}
					else
					{
						negativeOffset = toValue;
					}
				}
				else
				{
					fromValue = 0;
					toValue = value;
				}

				if (plot.horizontal)
				{
					double x1 = scale.position(clamp(fromValue, scale), left, width);
					double x2 = scale.position(clamp(toValue, scale), left, width);
					// Category 0 is at the bottom; this y is the top of the centred group in its
					// slot, and clustered bars then move down by one bar width per series.
					double y = top + height - (categoryIndex + 1) * step + (step - barArea) / 2 + (stacked ? 0 : seriesIndex * barWidth);
					// Width and height are at least 1, so a zero value still leaves a visible
					// sliver.
					appendRectangle(context, Math.min(x1, x2), y, Math.max(1, Math.abs(x2 - x1)), Math.max(1, barWidth), color, null, 0);
				}
				else
				{
					double y1 = top + height - scale.position(clamp(fromValue, scale), 0, height);
					double y2 = top + height - scale.position(clamp(toValue, scale), 0, height);
					double x = left + categoryIndex * step + (step - barArea) / 2 + (stacked ? 0 : seriesIndex * barWidth);
					appendRectangle(context, x, Math.min(y1, y2), Math.max(1, barWidth), Math.max(1, Math.abs(y2 - y1)), color, null, 0);
				}
			}
		}

		// The zero line is drawn only when the scale has both negative and positive values, after
		// the bars so it lies on top of them.
		if (scale.minimum < 0 && scale.maximum > 0)
		{
			if (plot.horizontal)
			{
				appendLine(context, origin, top, origin, top + height, "#808080", 1);
			}
			else
			{
				appendLine(context, left, origin, left + width, origin, "#808080", 1);
			}
		}
	}

	/**
	 * Each series becomes one polyline through slot centres. A missing point starts a new subpath
	 * with M instead of bridging the gap. Stacked groupings plot cumulative values but still skip
	 * slots absent in this series.
	 */
	private static void renderLines(Context context, Plot plot, Scale scale, double left, double top, double width, double height, int seriesOffset)
	{
		int count = plot.categories.length;

		if (count == 0)
		{
			return;
		}

		double step = width / count;

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);
			String color = getSeriesColor(context, series, seriesOffset + seriesIndex, -1);
			double lineWidth = getSeriesLineWidth(series, 2);
			double[] values = series.values;

			if (plot.grouping == Grouping.STACKED || plot.grouping == Grouping.PERCENT_STACKED)
			{
				values = new double[series.values.length];

				for (int valueIndex = 0 ; valueIndex < values.length ; valueIndex++)
				{
					values[valueIndex] = getStackedValue(plot, seriesIndex, valueIndex);
				}
			}

			StringBuilder path = new StringBuilder();
			boolean broken = true;

			for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
			{
				if (categoryIndex >= series.values.length || !series.hasValue[categoryIndex])
				{
					broken = true;
					continue;
				}

				double x = left + (categoryIndex + 0.5) * step;
				double y = top + height - scale.position(clamp(values[categoryIndex], scale), 0, height);
				path.append(broken ? " M " : " L ");
				path.append(number(x) + " " + number(y));
				broken = false;
			}

			if (path.length() > 0)
			{
				context.svg.append("<path d=\"" + path.toString().trim() + "\" fill=\"none\" stroke=\"" + color + "\" stroke-width=\"" + number(lineWidth) + "\" stroke-linejoin=\"round\"/>");
			}

			if (showsMarkers(plot, series))
			{
				renderMarkers(context, series, values, scale, left, top, height, step, color);
			}
		}
	}

	/**
	 * Adds the present values of series 0 through seriesIndex. With values 10, 20 and 30, series
	 * index 1 gives 30. Percent stacking divides that by the absolute sum, giving 50, and a zero
	 * total gives 0.
	 */
	private static double getStackedValue(Plot plot, int seriesIndex, int categoryIndex)
	{
		double value = 0;

		for (int index = 0 ; index <= seriesIndex ; index++)
		{
			Series series = plot.series.get(index);

			if (categoryIndex < series.values.length && series.hasValue[categoryIndex])
			{
				value += series.values[categoryIndex];
			}
		}

		if (plot.grouping == Grouping.PERCENT_STACKED)
		{
			double total = getStackSum(plot, categoryIndex);
			value = total != 0 ? value / total * 100 : 0;
		}

		return value;
	}

	/**
	 * A series marker with a symbol other than NONE always shows markers; otherwise the plot's own
	 * setting decides.
	 */
	private static boolean showsMarkers(Plot plot, Series series)
	{
		if (series.marker != null && series.marker.getSymbol() != null && series.marker.getSymbol() != MarkerStyle.NONE)
		{
			return true;
		}

		return plot.showMarkers;
	}

	/**
	 * Marker size defaults to 5. A series without a marker object gets circles. Markers sit on the
	 * same slot centres and values as the line, so stacked lines get stacked markers.
	 */
	private static void renderMarkers(Context context, Series series, double[] values, Scale scale, double left, double top, double height, double step, String color)
	{
		double size = series.marker != null && series.marker.getSize() > 0 ? series.marker.getSize() : 5;

		for (int valueIndex = 0 ; valueIndex < values.length ; valueIndex++)
		{
			if (!series.hasValue[valueIndex])
			{
				continue;
			}

			double x = left + (valueIndex + 0.5) * step;
			double y = top + height - scale.position(clamp(values[valueIndex], scale), 0, height);
			appendMarker(context, x, y, size, series.marker != null ? series.marker.getSymbol() : MarkerStyle.CIRCLE, color);
		}
	}

	/**
	 * size is the full width of the marker. PLUS and DASH are drawn as squares, and any other or
	 * null symbol as a circle.
	 */
	private static void appendMarker(Context context, double x, double y, double size, MarkerStyle symbol, String color)
	{
		double radius = size / 2;

		if (symbol == MarkerStyle.SQUARE || symbol == MarkerStyle.PLUS || symbol == MarkerStyle.DASH)
		{
			appendRectangle(context, x - radius, y - radius, size, size, color, null, 0);
		}
		else if (symbol == MarkerStyle.DIAMOND)
		{
			context.svg.append("<polygon points=\"" + number(x) + "," + number(y - radius) + " " + number(x + radius) + "," + number(y) + " " + number(x) + "," + number(y + radius) + " " + number(x - radius) + "," + number(y) + "\" fill=\"" + color + "\"/>");
		}
		else if (symbol == MarkerStyle.TRIANGLE)
		{
			context.svg.append("<polygon points=\"" + number(x) + "," + number(y - radius) + " " + number(x + radius) + "," + number(y + radius) + " " + number(x - radius) + "," + number(y + radius) + "\" fill=\"" + color + "\"/>");
		}
		else
		{
			context.svg.append("<circle cx=\"" + number(x) + "\" cy=\"" + number(y) + "\" r=\"" + number(radius) + "\" fill=\"" + color + "\"/>");
		}
	}

	/**
	 * Each series is one closed polygon. The top edge runs left to right through the stacked tops;
	 * the bottom edge is built by inserting at the front, so it comes back right to left through
	 * the bases. Missing values count as 0, leaving no gaps. baseline keeps the running stack top
	 * per category for the next series, and stays at 0 when not stacked.
	 */
	private static void renderAreas(Context context, Plot plot, Scale scale, double left, double top, double width, double height, int seriesOffset)
	{
		int count = plot.categories.length;

		if (count == 0)
		{
			return;
		}

		boolean stacked = plot.grouping == Grouping.STACKED || plot.grouping == Grouping.PERCENT_STACKED;
		double step = width / count;
		double[] baseline = new double[count];

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);
			String color = getSeriesColor(context, series, seriesOffset + seriesIndex, -1);
			StringBuilder topPath = new StringBuilder();
			StringBuilder bottomPath = new StringBuilder();
			boolean first = true;

			for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
			{
				double value = categoryIndex < series.values.length && series.hasValue[categoryIndex] ? series.values[categoryIndex] : 0;

				if (plot.grouping == Grouping.PERCENT_STACKED)
				{
					double total = getStackSum(plot, categoryIndex);
					value = total != 0 ? value / total * 100 : 0;
				}

				double fromValue = stacked ? baseline[categoryIndex] : 0;
				double toValue = fromValue + value;

				if (stacked)
				{
					baseline[categoryIndex] = toValue;
				}

				double x = left + (categoryIndex + 0.5) * step;
				double yTop = top + height - scale.position(clamp(toValue, scale), 0, height);
				double yBottom = top + height - scale.position(clamp(fromValue, scale), 0, height);
				topPath.append((first ? " M " : " L ") + number(x) + " " + number(yTop));
				bottomPath.insert(0, " L " + number(x) + " " + number(yBottom));
				first = false;
			}

			if (!first)
			{
				context.svg.append("<path d=\"" + (topPath.toString() + bottomPath.toString()).trim() + " Z\" fill=\"" + color + "\" fill-opacity=\"0.55\" stroke=\"" + color + "\" stroke-width=\"1.5\"/>");
			}
		}
	}

	private static void renderScatter(Context context, Plot plot, Scale valueScale, Scale categoryScale, double left, double top, double width, double height, int seriesOffset, boolean bubble)
	{
		// Largest absolute bubble size across every series of the plot. All bubbles are scaled
		// against it, so sizes are comparable between series.
		double maximumSize = 0;

		if (bubble)
		{
			for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
			{
				double[] sizes = plot.series.get(seriesIndex).bubbleSizes;

				if (sizes != null)
				{
					for (int valueIndex = 0 ; valueIndex < sizes.length ; valueIndex++)
					{
						maximumSize = Math.max(maximumSize, Math.abs(sizes[valueIndex]));
					}
				}
			}
		}

		// The biggest bubble's radius is 12 percent of the shorter grid side. Radius grows with
		// the square root of size over the maximum, so area follows size: a size of 25 against a
		// maximum of 100 gets half the largest radius. No size data gives radius 4, and radii
		// never go below 2.
		double maximumBubbleSize = Math.min(width, height) * 0.12;

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);
			String color = getSeriesColor(context, series, seriesOffset + seriesIndex, -1);
			StringBuilder linePath = new StringBuilder();
			boolean broken = true;

			for (int pointIndex = 0 ; pointIndex < series.values.length ; pointIndex++)
			{
				if (!series.hasValue[pointIndex])
				{
					broken = true;
					continue;
				}

				// An X slot past the end of xValues falls back to the 1-based point number, the
				// same rule getXRange uses for series without X values.
				double xValue = series.xValues != null && pointIndex < series.xValues.length ? series.xValues[pointIndex] : pointIndex + 1;
				// Without a category scale, points are spread evenly by index over the grid width.
				double x = categoryScale != null ? categoryScale.position(clamp(xValue, categoryScale), left, width) : left + (pointIndex + 0.5) * (width / Math.max(1, series.values.length));
				double y = top + height - valueScale.position(clamp(series.values[pointIndex], valueScale), 0, height);

				if (bubble)
				{
					double size = series.bubbleSizes != null && pointIndex < series.bubbleSizes.length ? Math.abs(series.bubbleSizes[pointIndex]) : 0;
					double radius = maximumSize > 0 ? Math.sqrt(size / maximumSize) * maximumBubbleSize : 4;
					context.svg.append("<circle cx=\"" + number(x) + "\" cy=\"" + number(y) + "\" r=\"" + number(Math.max(2, radius)) + "\" fill=\"" + color + "\" fill-opacity=\"0.65\" stroke=\"" + color + "\"/>");
				}
				else
				{
					// A line is drawn when markers are off or the series smooths, so marker-only
					// styles give unconnected points. A missing point breaks the line as in
					// renderLines.
					if (!plot.showMarkers || series.smooth)
					{
						linePath.append(broken ? " M " : " L ");
						linePath.append(number(x) + " " + number(y));
						broken = false;
					}

					if (plot.showMarkers)
					{
						double markerSize = series.marker != null && series.marker.getSize() > 0 ? series.marker.getSize() : 6;
						appendMarker(context, x, y, markerSize, series.marker != null ? series.marker.getSymbol() : MarkerStyle.CIRCLE, color);
					}
				}
			}

			if (linePath.length() > 0)
			{
				context.svg.append("<path d=\"" + linePath.toString().trim() + "\" fill=\"none\" stroke=\"" + color + "\" stroke-width=\"" + number(getSeriesLineWidth(series, 2)) + "\"/>");
			}
		}
	}

	/**
	 * First pass: for each category, a grey line from the lowest to the highest value across all
	 * series. Second pass: a short horizontal tick per series value, 40 percent of the slot wide,
	 * in the series colour. Categories where no series has a value are skipped, because minimum
	 * stays above maximum.
	 */
	private static void renderStock(Context context, Plot plot, Scale scale, double left, double top, double width, double height, int seriesOffset)
	{
		int count = plot.categories.length;

		if (count == 0)
		{
			return;
		}

		double step = width / count;

		for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
		{
			double minimum = Double.MAX_VALUE;
			double maximum = -Double.MAX_VALUE;

			for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
			{
				Series series = plot.series.get(seriesIndex);

				if (categoryIndex < series.values.length && series.hasValue[categoryIndex])
				{
					minimum = Math.min(minimum, series.values[categoryIndex]);
					maximum = Math.max(maximum, series.values[categoryIndex]);
				}
			}

			if (minimum > maximum)
			{
				continue;
			}

			double x = left + (categoryIndex + 0.5) * step;
			double y1 = top + height - scale.position(clamp(maximum, scale), 0, height);
			double y2 = top + height - scale.position(clamp(minimum, scale), 0, height);
			appendLine(context, x, y1, x, y2, "#595959", 1);
		}

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);
			String color = getSeriesColor(context, series, seriesOffset + seriesIndex, -1);

			for (int categoryIndex = 0 ; categoryIndex < series.values.length && categoryIndex < count ; categoryIndex++)
			{
				if (!series.hasValue[categoryIndex])
				{
					continue;
				}

				double x = left + (categoryIndex + 0.5) * step;
				double y = top + height - scale.position(clamp(series.values[categoryIndex], scale), 0, height);
				appendLine(context, x - step * 0.2, y, x + step * 0.2, y, color, 2);
			}
		}
	}

	/**
	 * Only the first series is drawn. Slices are proportional to absolute values, and missing or
	 * zero values get no slice. The total is checked before any drawing, so an all-zero series
	 * draws nothing.
	 */
	private static void renderPiePlot(Context context, Plot plot, double left, double top, double right, double bottom)
	{
		if (plot.series.size() == 0)
		{
			return;
		}

		Series series = plot.series.get(0);
		double total = 0;

		for (int index = 0 ; index < series.values.length ; index++)
		{
			if (series.hasValue[index])
			{
				total += Math.abs(series.values[index]);
			}
		}

		if (total <= 0)
		{
			return;
		}

		double centerX = (left + right) / 2;
		double centerY = (top + bottom) / 2;
		// Radius is half the shorter side of the plot rectangle less 6, which leaves room for
		// exploded slices and the white slice borders.
		double radius = Math.min(right - left, bottom - top) / 2 - 6;

		if (radius <= 0)
		{
			return;
		}

		double innerRadius = plot.holeSize > 0 ? radius * plot.holeSize / 100.0 : 0;
		double startAngle = -90 + plot.firstSliceAngle;
		boolean showPercentages = plot.dataLabels != null && plot.dataLabels.isShowPercent();
		boolean showValues = plot.dataLabels != null && plot.dataLabels.isShowValue();

		for (int index = 0 ; index < series.values.length ; index++)
		{
			if (!series.hasValue[index])
			{
				continue;
			}

			double value = Math.abs(series.values[index]);
			double sweep = value / total * 360;

			if (sweep <= 0)
			{
				continue;
			}

			String color = getSeriesColor(context, series, index, index);
			// An exploded slice moves outward along its bisector by the explosion percentage of
			// the radius; 20 with radius 100 moves it 20 units. Its label moves with it.
			double explosion = getExplosion(series, index);
			double explodeX = 0;
			double explodeY = 0;

			if (explosion > 0)
			{
				double middleAngle = (startAngle + sweep / 2) * Math.PI / 180;
				explodeX = Math.cos(middleAngle) * radius * explosion / 100.0;
				explodeY = Math.sin(middleAngle) * radius * explosion / 100.0;
			}

			appendSlice(context, centerX + explodeX, centerY + explodeY, radius, innerRadius, startAngle, sweep, color);

			if (showPercentages || showValues)
			{
				// Labels sit on the middle of a doughnut ring, or at 70 percent of the radius on a
				// full pie.
				double labelRadius = innerRadius > 0 ? (radius + innerRadius) / 2 : radius * 0.7;
				double middleAngle = (startAngle + sweep / 2) * Math.PI / 180;
				double labelX = centerX + explodeX + Math.cos(middleAngle) * labelRadius;
				double labelY = centerY + explodeY + Math.sin(middleAngle) * labelRadius + LABEL_FONT_SIZE * 0.35;
				// Percentages are rounded to whole numbers, so three equal slices read 33% each.
				// Values use the series format code.
				String label = showPercentages ? Long.toString((long)Math.rint(value / total * 100)) + "%" : formatValue(series.values[index], series.valueFormat);

				// Labels on slices of 12 degrees or less are left out, as white text would not
				// fit.
				if (sweep > 12)
				{
					appendText(context, labelX, labelY, label, LABEL_FONT_SIZE, "middle", "#FFFFFF", false);
				}
			}

			startAngle += sweep;
		}
	}

	private static double getExplosion(Series series, int index)
	{
		if (series.dataPoints == null)
		{
			return 0;
		}

		for (int pointIndex = 0 ; pointIndex < series.dataPoints.size() ; pointIndex++)
		{
			if (series.dataPoints.get(pointIndex).getIndex() == index)
			{
				return series.dataPoints.get(pointIndex).getExplosion();
			}
		}

		return 0;
	}

	private static void appendSlice(Context context, double centerX, double centerY, double outerRadius, double innerRadius, double startAngle, double sweepAngle, String color)
	{
		// An SVG arc whose start and end are the same point draws nothing, so a slice of almost
		// 360 degrees is drawn as a full circle. A doughnut uses two half arcs each for the outer
		// and inner circles, and evenodd filling cuts out the hole.
		if (sweepAngle >= 359.99)
		{
			if (innerRadius > 0)
			{
				context.svg.append("<path d=\"M " + number(centerX - outerRadius) + " " + number(centerY) + " A " + number(outerRadius) + " " + number(outerRadius) + " 0 1 1 " + number(centerX + outerRadius) + " " + number(centerY) + " A " + number(outerRadius) + " " + number(outerRadius) + " 0 1 1 " + number(centerX - outerRadius) + " " + number(centerY) + " Z" + " M " + number(centerX - innerRadius) + " " + number(centerY) + " A " + number(innerRadius) + " " + number(innerRadius) + " 0 1 0 " + number(centerX + innerRadius) + " " + number(centerY) + " A " + number(innerRadius) + " " + number(innerRadius) + " 0 1 0 " + number(centerX - innerRadius) + " " + number(centerY) + " Z\" fill=\"" + color + "\" fill-rule=\"evenodd\"/>");
			}
			else
			{
				context.svg.append("<circle cx=\"" + number(centerX) + "\" cy=\"" + number(centerY) + "\" r=\"" + number(outerRadius) + "\" fill=\"" + color + "\"/>");
			}

			return;
		}

		double startRadians = startAngle * Math.PI / 180;
		double endRadians = (startAngle + sweepAngle) * Math.PI / 180;
		double x1 = centerX + Math.cos(startRadians) * outerRadius;
		double y1 = centerY + Math.sin(startRadians) * outerRadius;
		double x2 = centerX + Math.cos(endRadians) * outerRadius;
		double y2 = centerY + Math.sin(endRadians) * outerRadius;
		// Arcs over 180 degrees need the large-arc flag, or SVG would take the shorter way between
		// the same two points.
		int largeArc = sweepAngle > 180 ? 1 : 0;
		StringBuilder path = new StringBuilder();

		// The doughnut segment goes clockwise along the outer arc (sweep flag 1), straight in to
		// the inner radius, back counter-clockwise along the inner arc (sweep 0), and closes.
		if (innerRadius > 0)
		{
			double x3 = centerX + Math.cos(endRadians) * innerRadius;
			double y3 = centerY + Math.sin(endRadians) * innerRadius;
			double x4 = centerX + Math.cos(startRadians) * innerRadius;
			double y4 = centerY + Math.sin(startRadians) * innerRadius;
			path.append("M " + number(x1) + " " + number(y1));
			path.append(" A " + number(outerRadius) + " " + number(outerRadius) + " 0 " + largeArc + " 1 " + number(x2) + " " + number(y2));
			path.append(" L " + number(x3) + " " + number(y3));
			path.append(" A " + number(innerRadius) + " " + number(innerRadius) + " 0 " + largeArc + " 0 " + number(x4) + " " + number(y4));
			path.append(" Z");
		}
		else
		{
			path.append("M " + number(centerX) + " " + number(centerY));
			path.append(" L " + number(x1) + " " + number(y1));
			path.append(" A " + number(outerRadius) + " " + number(outerRadius) + " 0 " + largeArc + " 1 " + number(x2) + " " + number(y2));
			path.append(" Z");
		}

		context.svg.append("<path d=\"" + path.toString() + "\" fill=\"" + color + "\" stroke=\"#FFFFFF\" stroke-width=\"1\"/>");
	}

	/**
	 * Fewer than three categories cannot form a polygon, so nothing is drawn. The value scale
	 * includes 0 and ignores any axis scaling. Spokes start at the top and go clockwise every 360
	 * / count degrees. Each tick value becomes a polygonal ring at that distance from the centre.
	 */
	private static void renderRadarPlot(Context context, Plot plot, double left, double top, double right, double bottom)
	{
		int count = plot.categories.length;

		if (count < 3)
		{
			return;
		}

		List<Plot> temp = new ArrayList<Plot>();
		temp.add(plot);
		double[] valueRange = getValueRange(temp);
		Scale valueScale = buildScale(valueRange[0], valueRange[1], null, true, false);
		double centerX = (left + right) / 2;
		double centerY = (top + bottom) / 2;
		double radius = Math.min(right - left, bottom - top) / 2 - LABEL_FONT_SIZE - 6;

		if (radius <= 0)
		{
			return;
		}

		for (double value = valueScale.minimum ; value <= valueScale.maximum + valueScale.step * 0.001 ; value += valueScale.step)
		{
			double ring = valueScale.position(value, 0, radius);
			StringBuilder ringPath = new StringBuilder();

			for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
			{
				double angle = (-90 + categoryIndex * 360.0 / count) * Math.PI / 180;
				double x = centerX + Math.cos(angle) * ring;
				double y = centerY + Math.sin(angle) * ring;
				ringPath.append((categoryIndex == 0 ? "M " : " L ") + number(x) + " " + number(y));
			}

			ringPath.append(" Z");
			context.svg.append("<path d=\"" + ringPath.toString() + "\" fill=\"none\" stroke=\"#D9D9D9\" stroke-width=\"1\"/>");
		}

		for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
		{
			double angle = (-90 + categoryIndex * 360.0 / count) * Math.PI / 180;
			double x = centerX + Math.cos(angle) * radius;
			double y = centerY + Math.sin(angle) * radius;
			appendLine(context, centerX, centerY, x, y, "#D9D9D9", 1);
			String label = plot.categories[categoryIndex] != null ? plot.categories[categoryIndex] : "";
			double labelX = centerX + Math.cos(angle) * (radius + 8);
			double labelY = centerY + Math.sin(angle) * (radius + 8) + LABEL_FONT_SIZE * 0.35;
			// Labels on near-vertical spokes, within about 11.5 degrees where |cos| < 0.2, are
			// centred; right-side labels start at the spoke end and left-side labels end there.
			String anchor = Math.abs(Math.cos(angle)) < 0.2 ? "middle" : Math.cos(angle) > 0 ? "start" : "end";
			appendText(context, labelX, labelY, label, LABEL_FONT_SIZE, anchor, "#595959", false);
		}

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);
			// Colours are indexed by series only, as only this plot is drawn, and that matches the
			// legend numbering.
			String color = getSeriesColor(context, series, seriesIndex, -1);
			StringBuilder path = new StringBuilder();
			boolean first = true;

			for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
			{
				// A missing point is skipped, so its neighbours are joined directly and the
				// polygon still closes.
				if (categoryIndex >= series.values.length || !series.hasValue[categoryIndex])
				{
					continue;
				}

				double angle = (-90 + categoryIndex * 360.0 / count) * Math.PI / 180;
				double distance = valueScale.position(clamp(series.values[categoryIndex], valueScale), 0, radius);
				double x = centerX + Math.cos(angle) * distance;
				double y = centerY + Math.sin(angle) * distance;
				path.append((first ? "M " : " L ") + number(x) + " " + number(y));
				first = false;
			}

			if (!first)
			{
				path.append(" Z");

				if (plot.filledRadar)
				{
					context.svg.append("<path d=\"" + path.toString() + "\" fill=\"" + color + "\" fill-opacity=\"0.45\" stroke=\"" + color + "\" stroke-width=\"2\"/>");
				}
				else
				{
					context.svg.append("<path d=\"" + path.toString() + "\" fill=\"none\" stroke=\"" + color + "\" stroke-width=\"2\"/>");
				}
			}
		}
	}

	/**
	 * Top and bottom legends form one row centred in the outer box, or starting at the left margin
	 * when wider than it. Each entry takes a 10-wide swatch, a 4 gap, the text and 12 more. Side
	 * legends stack entries 17 units apart, starting at the plot top.
	 */
	private static void renderLegend(Context context, List<Plot> plots, List<String> entries, boolean categoryLegend, LegendPosition position, double outerLeft, double outerTop, double outerRight, double outerBottom, double plotTop, double plotRight)
	{
		if (entries.size() == 0)
		{
			return;
		}

		boolean horizontal = position == LegendPosition.BOTTOM || position == LegendPosition.TOP;

		if (horizontal)
		{
			double y = position == LegendPosition.BOTTOM ? outerBottom - 4 : outerTop + LEGEND_FONT_SIZE;
			double totalWidth = 0;

			for (int entryIndex = 0 ; entryIndex < entries.size() ; entryIndex++)
			{
				totalWidth += measureText(entries.get(entryIndex), LEGEND_FONT_SIZE) + 26;
			}

			double x = Math.max(outerLeft, (outerLeft + outerRight - totalWidth) / 2);

			for (int entryIndex = 0 ; entryIndex < entries.size() ; entryIndex++)
			{
				String color = getLegendColor(context, plots, categoryLegend, entryIndex);
				appendRectangle(context, x, y - LEGEND_FONT_SIZE * 0.8, 10, 8, color, null, 0);
				appendText(context, x + 14, y, entries.get(entryIndex), LEGEND_FONT_SIZE, "start", "#595959", false);
				x += measureText(entries.get(entryIndex), LEGEND_FONT_SIZE) + 26;
			}

			return;
		}

		// Left legends start 2 inside the margin, and all other side positions start 8 right of
		// the plot. Entries whose baseline would fall below the bottom margin are dropped.
		double x = position == LegendPosition.LEFT ? outerLeft + 2 : plotRight + 8;
		double y = plotTop + LEGEND_FONT_SIZE;

		for (int entryIndex = 0 ; entryIndex < entries.size() && y <= outerBottom ; entryIndex++)
		{
			String color = getLegendColor(context, plots, categoryLegend, entryIndex);
			appendRectangle(context, x, y - LEGEND_FONT_SIZE * 0.8, 10, 8, color, null, 0);
			appendText(context, x + 14, y, entries.get(entryIndex), LEGEND_FONT_SIZE, "start", "#595959", false);
			y += LEGEND_FONT_SIZE + 6;
		}
	}

	/**
	 * Mirrors the colours the renderers used. A category legend takes the first series' per-slice
	 * colours, and a series legend finds the index-th series across all plots and colours it by
	 * that global index. An index past every series gets the default accent colour for that index.
	 */
	private static String getLegendColor(Context context, List<Plot> plots, boolean categoryLegend, int index)
	{
		if (categoryLegend)
		{
			return getSeriesColor(context, plots.get(0).series.get(0), index, index);
		}

		int seen = 0;
		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			for (int seriesIndex = 0 ; seriesIndex < plots.get(plotIndex).series.size() ; seriesIndex++)
			{
				if (seen == index)
				{
					return getSeriesColor(context, plots.get(plotIndex).series.get(seriesIndex), index, -1);
				}

				seen++;
			}
		}

		return getDefaultSeriesColor(context.theme, index);
	}

	/**
	 * Percent stacking contributes 0..100. Other stacked plots contribute, per category, the
	 * separate sums of negative and positive values, so 5, -3 and 2 give -3..7. Unstacked plots
	 * contribute the minimum and maximum present values. With no values at all the range is 0..1.
	 */
	private static double[] getValueRange(List<Plot> plots)
	{
		double minimum = Double.MAX_VALUE;
		double maximum = -Double.MAX_VALUE;

		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			Plot plot = plots.get(plotIndex);
			boolean stackedLike = plot.grouping == Grouping.STACKED || plot.grouping == Grouping.PERCENT_STACKED;

			if (plot.grouping == Grouping.PERCENT_STACKED)
			{
				minimum = Math.min(minimum, 0);
				maximum = Math.max(maximum, 100);
			}
			else if (stackedLike)
			{
				int count = plot.categories != null ? plot.categories.length : 0;

				for (int categoryIndex = 0 ; categoryIndex < count ; categoryIndex++)
				{
					double positive = 0;
					double negative = 0;

					for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
					{
						Series series = plot.series.get(seriesIndex);

						if (categoryIndex < series.values.length && series.hasValue[categoryIndex])
						{
							if (series.values[categoryIndex] >= 0)
							{
								positive += series.values[categoryIndex];
							}
							else
							{
								negative += series.values[categoryIndex];
							}
						}
					}

					minimum = Math.min(minimum, negative);
					maximum = Math.max(maximum, positive);
				}
			}
			else
			{
				for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
				{
					Series series = plot.series.get(seriesIndex);

					for (int valueIndex = 0 ; valueIndex < series.values.length ; valueIndex++)
					{
						if (series.hasValue[valueIndex])
						{
							minimum = Math.min(minimum, series.values[valueIndex]);
							maximum = Math.max(maximum, series.values[valueIndex]);
						}
					}
				}
			}
		}

		if (minimum > maximum)
		{
			minimum = 0;
			maximum = 1;
		}

		return new double[] { minimum, maximum };
	}

	/**
	 * A series with null X values contributes 1..n from its point count. Otherwise the X array is
	 * used as it stands, including absent slots that read as 0. With nothing at all the range is
	 * 0..1.
	 */
	private static double[] getXRange(List<Plot> plots)
	{
		double minimum = Double.MAX_VALUE;
		double maximum = -Double.MAX_VALUE;

		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			for (int seriesIndex = 0 ; seriesIndex < plots.get(plotIndex).series.size() ; seriesIndex++)
			{
				Series series = plots.get(plotIndex).series.get(seriesIndex);

				if (series.xValues == null)
				{
					for (int valueIndex = 0 ; valueIndex < series.values.length ; valueIndex++)
					{
						minimum = Math.min(minimum, valueIndex + 1);
						maximum = Math.max(maximum, valueIndex + 1);
					}
				}
				else
				{
					for (int valueIndex = 0 ; valueIndex < series.xValues.length ; valueIndex++)
					{
						minimum = Math.min(minimum, series.xValues[valueIndex]);
						maximum = Math.max(maximum, series.xValues[valueIndex]);
					}
				}
			}
		}

		if (minimum > maximum)
		{
			minimum = 0;
			maximum = 1;
		}

		return new double[] { minimum, maximum };
	}

	/**
	 * The step is about a fifth of the range, rounded up to 1, 2, 2.5, 5 or 10 times a power of
	 * ten, and the ends are widened to multiples of it. For 3..47 the raw step is 8.8, magnitude 1
	 * and normalized 8.8, so the step is 10 and the scale runs 0..50.
	 */
	private static Scale buildScale(double minimum, double maximum, Scaling scaling, boolean includeZero, boolean percentStacked)
	{
		Scale scale = new Scale();

		// Percent-stacked scales are fixed at 0..100, or -100..100 when the range reaches below
		// zero, with step 20. Axis scaling and orientation are not applied.
		if (percentStacked)
		{
			scale.minimum = minimum < 0 ? -100 : 0;
			scale.maximum = 100;
			scale.step = 20;
			return scale;
		}

		if (includeZero)
		{
			minimum = Math.min(minimum, 0);
			maximum = Math.max(maximum, 0);
		}

		// A single-value range is padded by 10 percent of its size, at least 1, so 5..5 becomes
		// 4..6 and log10 of the step stays defined.
		if (Math.abs(maximum - minimum) < 0.000000001)
		{
			double padding = Math.max(Math.abs(maximum) * 0.1, 1);
			minimum -= padding;
			maximum += padding;
		}

		double rawStep = (maximum - minimum) / 5;
		double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
		double normalized = rawStep / magnitude;
		double step;

		if (normalized <= 1)
		{
			step = magnitude;
		}
		else if (normalized <= 2)
		{
			step = 2 * magnitude;
		}
		else if (normalized <= 2.5)
		{
			step = 2.5 * magnitude;
		}
		else if (normalized <= 5)
		{
			step = 5 * magnitude;
		}
		else
		{
			step = 10 * magnitude;
		}

		scale.step = step;
		scale.minimum = Math.floor(minimum / step) * step;
		scale.maximum = Math.ceil(maximum / step) * step;

		if (scaling != null)
		{
			// Axis overrides apply only when set and not NaN. A minimum is taken only if it is
			// below a set maximum, and a maximum only if it is above the minimum in effect. Either
			// may be a value that is not a multiple of the step.
			boolean hasMinimum = scaling.getMinimum() != SCALING_NOT_SET && !Double.isNaN(scaling.getMinimum());
			boolean hasMaximum = scaling.getMaximum() != SCALING_NOT_SET && !Double.isNaN(scaling.getMaximum());

			if (hasMinimum && (!hasMaximum || scaling.getMinimum() < scaling.getMaximum()))
			{
				scale.minimum = scaling.getMinimum();
			}

			if (hasMaximum && scaling.getMaximum() > scale.minimum)
			{
				scale.maximum = scaling.getMaximum();
			}

			scale.reversed = scaling.getOrientation() == Orientation.MAXIMUM_TO_MINIMUM;
		}

		// Guarantees a positive range, so position never divides by zero.
		if (scale.maximum <= scale.minimum)
		{
			scale.maximum = scale.minimum + (scale.step > 0 ? scale.step : 1);
		}

		double count = (scale.maximum - scale.minimum) / scale.step;

		// When overrides leave fewer than 1 or more than 24 ticks, the step becomes a fifth of the
		// range. A 0..1000 override with step 10 would give 100 ticks, so the step becomes 200.
		if (count > 24 || count < 1)
		{
			scale.step = (scale.maximum - scale.minimum) / 5;
		}

		return scale;
	}

	/**
	 * Pins values to the scale ends, so data outside an axis override is drawn at the edge of the
	 * grid rather than outside it.
	 */
	private static double clamp(double value, Scale scale)
	{
		if (value < scale.minimum)
		{
			return scale.minimum;
		}

		if (value > scale.maximum)
		{
			return scale.maximum;
		}

		return value;
	}

	/**
	 * Uses absolute values, so mixed signs still give a positive percent-stacking total; 30 and
	 * -10 give 40.
	 */
	private static double getStackSum(Plot plot, int categoryIndex)
	{
		double sum = 0;

		for (int seriesIndex = 0 ; seriesIndex < plot.series.size() ; seriesIndex++)
		{
			Series series = plot.series.get(seriesIndex);

			if (categoryIndex < series.values.length && series.hasValue[categoryIndex])
			{
				sum += Math.abs(series.values[categoryIndex]);
			}
		}

		return sum;
	}

	/**
	 * The first ValueAxis in axis order drives the value scale and its labels, even when the plot
	 * area lists several.
	 */
	private static ValueAxis findValueAxis(PlotArea plotArea)
	{
		for (int axisIndex = 0 ; axisIndex < plotArea.getAxes().size() ; axisIndex++)
		{
			if (plotArea.getAxes().get(axisIndex) instanceof ValueAxis)
			{
				return (ValueAxis)plotArea.getAxes().get(axisIndex);
			}
		}

		return null;
	}

	private static ChartCategoryAxis findCategoryAxis(PlotArea plotArea)
	{
		for (int axisIndex = 0 ; axisIndex < plotArea.getAxes().size() ; axisIndex++)
		{
			if (plotArea.getAxes().get(axisIndex) instanceof ChartCategoryAxis)
			{
				return (ChartCategoryAxis)plotArea.getAxes().get(axisIndex);
			}
		}

		return null;
	}

	/**
	 * The axis number format wins when non-empty, then the first non-empty series format across
	 * all plots. Null means general formatting.
	 */
	private static String getAxisFormat(ValueAxis valueAxis, List<Plot> plots)
	{
		if (valueAxis != null && valueAxis.getNumberFormat() != null && valueAxis.getNumberFormat().getFormat() != null && valueAxis.getNumberFormat().getFormat().length() > 0)
		{
			return valueAxis.getNumberFormat().getFormat();
		}

		for (int plotIndex = 0 ; plotIndex < plots.size() ; plotIndex++)
		{
			for (int seriesIndex = 0 ; seriesIndex < plots.get(plotIndex).series.size() ; seriesIndex++)
			{
				String format = plots.get(plotIndex).series.get(seriesIndex).valueFormat;

				if (format != null && format.length() > 0)
				{
					return format;
				}
			}
		}

		return null;
	}

	/**
	 * General format rounds to 10 decimals first, so tick values from repeated addition, such as
	 * 0.30000000000000004, print as 0.3.
	 */
	private static String formatValue(double value, String format)
	{
		if (format == null || format.length() == 0 || format.equalsIgnoreCase("General"))
		{
			return NumberFormatText.formatGeneral(roundTo(value, 10));
		}

		return NumberFormatText.formatNumber(value, format, false, null);
	}

	/**
	 * BigDecimal.valueOf starts from the shortest decimal text of the double, and rounding is
	 * half-even. NaN and infinities are returned unchanged because BigDecimal cannot hold them.
	 */
	private static double roundTo(double value, int decimals)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return value;
		}

		BigDecimal decimal = BigDecimal.valueOf(value);
		return decimal.setScale(decimals, RoundingMode.HALF_EVEN).doubleValue();
	}

	/**
	 * Walks the same ticks as renderGridAndAxes, so the reserved left margin fits the widest label
	 * actually drawn.
	 */
	private static double measureScaleLabels(Scale scale, String format)
	{
		double maximumWidth = 0;

		for (double value = scale.minimum ; value <= scale.maximum + scale.step * 0.001 ; value += scale.step)
		{
			maximumWidth = Math.max(maximumWidth, measureText(formatValue(value, format), LABEL_FONT_SIZE));
		}

		return maximumWidth;
	}

	/**
	 * Precedence: the solid fill of a data point matching pointIndex, the series solid fill, the
	 * series outline fill (the usual colour of line series), then the default accent cycle. The
	 * cycle is indexed by pointIndex when one is given, else by seriesIndex. A pointIndex of -1
	 * skips per-point colours.
	 */
	private static String getSeriesColor(Context context, Series series, int seriesIndex, int pointIndex)
	{
		if (pointIndex >= 0 && series.dataPoints != null)
		{
			for (int dataPointIndex = 0 ; dataPointIndex < series.dataPoints.size() ; dataPointIndex++)
			{
				DataPoint dataPoint = series.dataPoints.get(dataPointIndex);

				if (dataPoint.getIndex() == pointIndex && dataPoint.getChartShapeProperties() != null && dataPoint.getChartShapeProperties().getSolidFill() != null)
				{
					String color = resolveColorChoice(dataPoint.getChartShapeProperties().getSolidFill().getColorChoice(), context.theme);

					if (color != null)
					{
						return color;
					}
				}
			}
		}

		if (series.shapeProperties != null && series.shapeProperties.getSolidFill() != null)
		{
			String color = resolveColorChoice(series.shapeProperties.getSolidFill().getColorChoice(), context.theme);

			if (color != null)
			{
				return color;
			}
		}

		if (series.shapeProperties != null && series.shapeProperties.getOutline() != null && series.shapeProperties.getOutline().getSolidFill() != null)
		{
			String color = resolveColorChoice(series.shapeProperties.getOutline().getSolidFill().getColorChoice(), context.theme);

			if (color != null)
			{
				return color;
			}
		}

		return getDefaultSeriesColor(context.theme, pointIndex >= 0 ? pointIndex : seriesIndex);
	}

	/**
	 * Outline widths are in English Metric Units, and 9525 of them make one pixel, so 12700 (one
	 * point) gives about 1.33. Widths are at least 1; a zero or missing width uses the default.
	 */
	private static double getSeriesLineWidth(Series series, double defaultWidth)
	{
		if (series.shapeProperties != null && series.shapeProperties.getOutline() != null && series.shapeProperties.getOutline().getLineWidth() != null)
		{
			double width = series.shapeProperties.getOutline().getLineWidth().toEnglishMetricUnit() / 9525.0;

			if (width > 0)
			{
				return Math.max(1, width);
			}
		}

		return defaultWidth;
	}

	/**
	 * Six accent colours repeat in blocks of six. Odd blocks are darkened to 65 percent and even
	 * blocks after the first lightened to 135 percent. Index 7 gives accent 2 darkened and index
	 * 13 accent 2 lightened. Negative indexes use accent 1.
	 */
	private static String getDefaultSeriesColor(Theme theme, int seriesIndex)
	{
		if (seriesIndex < 0)
		{
			seriesIndex = 0;
		}

		int accentIndex = seriesIndex % 6;
		int block = seriesIndex / 6;
		String baseColor = getAccentColor(theme, accentIndex);

		if (block == 0)
		{
			return baseColor;
		}

		double factor = block % 2 == 1 ? 0.65 : 1.35;
		return scaleLuminance(baseColor, factor);
	}

	/**
	 * The theme's accent is used when it resolves to a colour. Otherwise a fixed list of six
	 * colours stands in, the same ones resolveSchemeColor falls back to.
	 */
	private static String getAccentColor(Theme theme, int index)
	{
		ColorScheme scheme = theme != null && theme.getThemeElements() != null ? theme.getThemeElements().getColorScheme() : null;

		if (scheme != null)
		{
			Color color = null;

			if (index == 0)
			{
				color = scheme.getAccent1();
			}
			else if (index == 1)
			{
				color = scheme.getAccent2();
			}
			else if (index == 2)
			{
				color = scheme.getAccent3();
			}
			else if (index == 3)
			{
				color = scheme.getAccent4();
			}
			else if (index == 4)
			{
				color = scheme.getAccent5();
			}
			else if (index == 5)
			{
				color = scheme.getAccent6();
			}

			if (color != null)
			{
				String resolved = resolveColorChoice(color.getColorChoice(), theme);

				if (resolved != null)
				{
					return resolved;
				}
			}
		}

		String[] fallback = { "#4472C4", "#ED7D31", "#A5A5A5", "#FFC000", "#5B9BD5", "#70AD47" };
		return fallback[index % fallback.length];
	}

	/**
	 * Finds a base hex colour by colour kind, then applies the colour transforms in order. A
	 * resulting alpha below 1 turns the colour into an rgba() string with three decimals. Null
	 * means an unsupported colour kind or an unusable hex value, and callers then try their next
	 * source.
	 */
	public static String resolveColorChoice(ColorChoice colorChoice, Theme theme)
	{
		if (colorChoice == null)
		{
			return null;
		}

		String baseColor = null;
		double[] alpha = new double[] { 1 };

		if (colorChoice instanceof RgbHexColor)
		{
			RgbHexColor color = (RgbHexColor)colorChoice;

			if (color.getValue() != null)
			{
				baseColor = normalizeHex(color.getValue());
			}
		}
		else if (colorChoice instanceof SchemeColor)
		{
			baseColor = resolveSchemeColor(((SchemeColor)colorChoice).getValue(), theme);
		}
		else if (colorChoice instanceof SystemColor)
		{
			SystemColor color = (SystemColor)colorChoice;

			if (color.getLastColor() != null && color.getLastColor().length() > 0)
			{
				// A system colour uses its last stored value when present, otherwise white for
				// WINDOW and black for any other value.
				baseColor = normalizeHex(color.getLastColor());
			}
			else if (color.getValue() == SystemColorValue.WINDOW)
			{
				baseColor = "#FFFFFF";
			}
			else
			{
				baseColor = "#000000";
			}
		}
		else if (colorChoice instanceof PresetColor)
		{
			baseColor = getPresetColor(((PresetColor)colorChoice).getValue());
		}
		else if (colorChoice instanceof RgbColor)
		{
			RgbColor color = (RgbColor)colorChoice;
			// Channels are in thousandths of a percent, so 100000 maps to 255. 50000 gives 127.5,
			// which clampByte rounds half-even to 128.
			baseColor = "#" + toHex(color.getRedValue() * 255 / 100000.0) + toHex(color.getGreenValue() * 255 / 100000.0) + toHex(color.getBlueValue() * 255 / 100000.0);
		}

		if (baseColor == null)
		{
			return null;
		}

		baseColor = applyTransforms(baseColor, colorChoice.getColorTransforms(), alpha);

		if (alpha[0] < 1)
		{
			int[] rgb = new int[3];

			if (parseHex(baseColor, rgb))
			{
				return "rgba(" + rgb[0] + ", " + rgb[1] + ", " + rgb[2] + ", " + number(alpha[0], 3) + ")";
			}
		}

		return baseColor;
	}

	/**
	 * Text and background slots map onto the dark and light slots. A theme colour is used only
	 * when it is a hex colour or a system colour with a stored value. Otherwise a fixed colour for
	 * the slot is returned, and black for any value not listed.
	 */
	private static String resolveSchemeColor(SchemeColorValue schemeValue, Theme theme)
	{
		ColorScheme scheme = theme != null && theme.getThemeElements() != null ? theme.getThemeElements().getColorScheme() : null;
		Color color = null;

		if (scheme != null)
		{
			if (schemeValue == SchemeColorValue.ACCENT_1)
			{
				color = scheme.getAccent1();
			}
			else if (schemeValue == SchemeColorValue.ACCENT_2)
			{
				color = scheme.getAccent2();
			}
			else if (schemeValue == SchemeColorValue.ACCENT_3)
			{
				color = scheme.getAccent3();
			}
			else if (schemeValue == SchemeColorValue.ACCENT_4)
			{
				color = scheme.getAccent4();
			}
			else if (schemeValue == SchemeColorValue.ACCENT_5)
			{
				color = scheme.getAccent5();
			}
			else if (schemeValue == SchemeColorValue.ACCENT_6)
			{
				color = scheme.getAccent6();
			}
			else if (schemeValue == SchemeColorValue.DARK_1)
			{
				color = scheme.getDark1();
			}
			else if (schemeValue == SchemeColorValue.DARK_2)
			{
				color = scheme.getDark2();
			}
			else if (schemeValue == SchemeColorValue.LIGHT_1)
			{
				color = scheme.getLight1();
			}
			else if (schemeValue == SchemeColorValue.LIGHT_2)
			{
				color = scheme.getLight2();
			}
			else if (schemeValue == SchemeColorValue.HYPERLINK)
			{
				color = scheme.getHyperlinkColor();
			}
			else if (schemeValue == SchemeColorValue.FOLLOWED_HYPERLINK)
			{
				color = scheme.getFollowedHyperlink();
			}
			else if (schemeValue == SchemeColorValue.TEXT_1)
			{
				color = scheme.getDark1();
			}
			else if (schemeValue == SchemeColorValue.TEXT_2)
			{
				color = scheme.getDark2();
			}
			else if (schemeValue == SchemeColorValue.BACKGROUND_1)
			{
				color = scheme.getLight1();
			}
			else if (schemeValue == SchemeColorValue.BACKGROUND_2)
			{
				color = scheme.getLight2();
			}
		}

		if (color != null)
		{
			if (color.getColorChoice() instanceof RgbHexColor)
			{
				RgbHexColor hexColor = (RgbHexColor)color.getColorChoice();

				if (hexColor.getValue() != null)
				{
					return normalizeHex(hexColor.getValue());
				}
			}

			if (color.getColorChoice() instanceof SystemColor)
			{
				SystemColor systemColor = (SystemColor)color.getColorChoice();

				if (systemColor.getLastColor() != null && systemColor.getLastColor().length() > 0)
				{
					return normalizeHex(systemColor.getLastColor());
				}
			}
		}

		if (schemeValue == SchemeColorValue.ACCENT_1)
		{
			return "#4472C4";
		}

		if (schemeValue == SchemeColorValue.ACCENT_2)
		{
			return "#ED7D31";
		}

		if (schemeValue == SchemeColorValue.ACCENT_3)
		{
			return "#A5A5A5";
		}

		if (schemeValue == SchemeColorValue.ACCENT_4)
		{
			return "#FFC000";
		}

		if (schemeValue == SchemeColorValue.ACCENT_5)
		{
			return "#5B9BD5";
		}

		if (schemeValue == SchemeColorValue.ACCENT_6)
		{
			return "#70AD47";
		}

		if (schemeValue == SchemeColorValue.DARK_1 || schemeValue == SchemeColorValue.TEXT_1)
		{
			return "#000000";
		}

		if (schemeValue == SchemeColorValue.DARK_2 || schemeValue == SchemeColorValue.TEXT_2)
		{
			return "#44546A";
		}

		if (schemeValue == SchemeColorValue.LIGHT_1 || schemeValue == SchemeColorValue.BACKGROUND_1)
		{
			return "#FFFFFF";
		}

		if (schemeValue == SchemeColorValue.LIGHT_2 || schemeValue == SchemeColorValue.BACKGROUND_2)
		{
			return "#E7E6E6";
		}

		if (schemeValue == SchemeColorValue.HYPERLINK)
		{
			return "#0563C1";
		}

		if (schemeValue == SchemeColorValue.FOLLOWED_HYPERLINK)
		{
			return "#954F72";
		}

		return "#000000";
	}

	/**
	 * Transforms work on 0-255 channels in list order. Tint blends toward white: 40000 means 0.4,
	 * so channel 100 becomes 100 * 0.4 + 255 * 0.6 = 193. Shade and luminance modulation multiply
	 * each channel, and luminance offset adds a fraction of 255. Alpha is passed out through the
	 * array, with the last one winning. A base colour that does not parse is returned unchanged.
	 */
	private static String applyTransforms(String color, List<ColorTransform> transforms, double[] alpha)
	{
		if (transforms == null)
		{
			return color;
		}

		int[] rgb = new int[3];

		if (!parseHex(color, rgb))
		{
			return color;
		}

		for (int index = 0 ; index < transforms.size() ; index++)
		{
			ColorTransform transform = transforms.get(index);

			if (transform instanceof Alpha)
			{
				alpha[0] = normalizePercent(((Alpha)transform).getValue(), 1);
			}
			else if (transform instanceof Tint)
			{
				double amount = normalizePercent(((Tint)transform).getValue(), 1);
				rgb[0] = clampByte(rgb[0] * amount + 255 * (1 - amount));
				rgb[1] = clampByte(rgb[1] * amount + 255 * (1 - amount));
				rgb[2] = clampByte(rgb[2] * amount + 255 * (1 - amount));
			}
			else if (transform instanceof Shade)
			{
				double amount = normalizePercent(((Shade)transform).getValue(), 1);
				rgb[0] = clampByte(rgb[0] * amount);
				rgb[1] = clampByte(rgb[1] * amount);
				rgb[2] = clampByte(rgb[2] * amount);
			}
			else if (transform instanceof LuminanceModulation)
			{
				double amount = normalizePercent(((LuminanceModulation)transform).getValue(), 1);
				rgb[0] = clampByte(rgb[0] * amount);
				rgb[1] = clampByte(rgb[1] * amount);
				rgb[2] = clampByte(rgb[2] * amount);
			}
			else if (transform instanceof LuminanceOffset)
			{
				double amount = normalizePercent(((LuminanceOffset)transform).getValue(), 0) * 255;
				rgb[0] = clampByte(rgb[0] + amount);
				rgb[1] = clampByte(rgb[1] + amount);
				rgb[2] = clampByte(rgb[2] + amount);
			}
		}

		return "#" + toHexByte(rgb[0]) + toHexByte(rgb[1]) + toHexByte(rgb[2]);
	}

	/**
	 * Integer.MIN_VALUE marks an unset value and gives the default. Other values are thousandths
	 * of a percent, so 75000 gives 0.75.
	 */
	private static double normalizePercent(int value, double defaultValue)
	{
		if (value == Integer.MIN_VALUE)
		{
			return defaultValue;
		}

		return value / 100000.0;
	}

	/**
	 * Multiplies each channel by factor and clamps it, so 1.35 lightens and 0.65 darkens; text
	 * that does not parse is returned unchanged.
	 */
	private static String scaleLuminance(String color, double factor)
	{
		int[] rgb = new int[3];

		if (!parseHex(color, rgb))
		{
			return color;
		}

		return "#" + toHexByte(clampByte(rgb[0] * factor)) + toHexByte(clampByte(rgb[1] * factor)) + toHexByte(clampByte(rgb[2] * factor));
	}

	/**
	 * Only nine preset names have their own value; every other preset is drawn grey.
	 */
	private static String getPresetColor(PresetColorValue presetColor)
	{
		if (presetColor == PresetColorValue.BLACK)
		{
			return "#000000";
		}

		if (presetColor == PresetColorValue.WHITE)
		{
			return "#FFFFFF";
		}

		if (presetColor == PresetColorValue.RED)
		{
			return "#FF0000";
		}

		if (presetColor == PresetColorValue.GREEN)
		{
			return "#008000";
		}

		if (presetColor == PresetColorValue.BLUE)
		{
			return "#0000FF";
		}

		if (presetColor == PresetColorValue.YELLOW)
		{
			return "#FFFF00";
		}

		if (presetColor == PresetColorValue.CYAN)
		{
			return "#00FFFF";
		}

		if (presetColor == PresetColorValue.MAGENTA)
		{
			return "#FF00FF";
		}

		if (presetColor == PresetColorValue.GRAY)
		{
			return "#808080";
		}

		return "#808080";
	}

	/**
	 * Accepts six hex digits, with or without '#', and drops the leading alpha pair of an
	 * eight-digit ARGB value. Any other length gives null. Hex digits are upper-cased but not
	 * checked; parseHex rejects bad ones later.
	 */
	private static String normalizeHex(String color)
	{
		if (color == null)
		{
			return null;
		}

		color = color.trim();

		if (color.startsWith("#"))
		{
			color = color.substring(1);
		}

		if (color.length() == 8)
		{
			color = color.substring(2);
		}

		if (color.length() != 6)
		{
			return null;
		}

		return "#" + color.toUpperCase(Locale.US);
	}

	/**
	 * Reads the three channel pairs after '#'. Short input or non-hex digits leave the channels at
	 * 0 and return false.
	 */
	private static boolean parseHex(String color, int[] rgb)
	{
		rgb[0] = 0;
		rgb[1] = 0;
		rgb[2] = 0;

		if (color == null || color.length() < 7 || color.charAt(0) != '#')
		{
			return false;
		}

		try
		{
			rgb[0] = Integer.parseInt(color.substring(1, 3), 16);
			rgb[1] = Integer.parseInt(color.substring(3, 5), 16);
			rgb[2] = Integer.parseInt(color.substring(5, 7), 16);
			return true;
		}
		catch (NumberFormatException ex)
		{
			return false;
		}
	}

	private static String toHex(double value)
	{
		int intValue = clampByte(value);
		return toHexByte(intValue);
	}

	private static String toHexByte(int value)
	{
		String hex = Integer.toHexString(value).toUpperCase(Locale.US);
		return hex.length() < 2 ? "0" + hex : hex;
	}

	/**
	 * Rounds half-even and clamps to 0..255, so 127.5 gives 128 and 300 gives 255.
	 */
	private static int clampByte(double value)
	{
		int intValue = (int)Math.rint(value);

		if (intValue < 0)
		{
			return 0;
		}

		if (intValue > 255)
		{
			return 255;
		}

		return intValue;
	}

	/**
	 * A null fill writes fill="none", and the stroke attributes are written only when a stroke
	 * colour is given.
	 */
	private static void appendRectangle(Context context, double x, double y, double width, double height, String fill, String stroke, double strokeWidth)
	{
		context.svg.append("<rect x=\"" + number(x) + "\" y=\"" + number(y) + "\" width=\"" + number(width) + "\" height=\"" + number(height) + "\" fill=\"" + (fill != null ? fill : "none") + "\"");

		if (stroke != null)
		{
			context.svg.append(" stroke=\"" + stroke + "\" stroke-width=\"" + number(strokeWidth) + "\"");
		}

		context.svg.append("/>");
	}

	private static void appendLine(Context context, double x1, double y1, double x2, double y2, String stroke, double width)
	{
		context.svg.append("<line x1=\"" + number(x1) + "\" y1=\"" + number(y1) + "\" x2=\"" + number(x2) + "\" y2=\"" + number(y2) + "\" stroke=\"" + stroke + "\" stroke-width=\"" + number(width) + "\"/>");
	}

	/**
	 * Empty or null text writes no element. Text is escaped, so category names with markup
	 * characters cannot break the SVG.
	 */
	private static void appendText(Context context, double x, double y, String text, double fontSize, String anchor, String fill, boolean bold)
	{
		if (text == null || text.length() == 0)
		{
			return;
		}

		context.svg.append("<text x=\"" + number(x) + "\" y=\"" + number(y) + "\" font-size=\"" + number(fontSize) + "\" text-anchor=\"" + anchor + "\" fill=\"" + fill + "\"" + (bold ? " font-weight=\"bold\"" : "") + ">" + encode(text) + "</text>");
	}

	/**
	 * Width is estimated per character in ems: 0.52 for digits, dots and commas, 0.66 for capitals
	 * and 0.54 for everything else. "Q1 24" at size 11 gives 2.76 * 11 = 30.36.
	 */
	private static double measureText(String text, double fontSize)
	{
		if (text == null || text.length() == 0)
		{
			return 0;
		}

		double width = 0;

		for (int index = 0 ; index < text.length() ; index++)
		{
			char character = text.charAt(index);

			if (Character.isDigit(character) || character == '.' || character == ',')
			{
				width += 0.52;
			}
			else if (Character.isUpperCase(character))
			{
				width += 0.66;
			}
			else
			{
				width += 0.54;
			}
		}

		return width * fontSize;
	}

	private static double measureLongest(List<String> values, double fontSize)
	{
		double longest = 0;

		for (int index = 0 ; index < values.size() ; index++)
		{
			longest = Math.max(longest, measureText(values.get(index), fontSize));
		}

		return longest;
	}

	private static List<String> toList(String[] values)
	{
		List<String> list = new ArrayList<String>();

		if (values != null)
		{
			for (int index = 0 ; index < values.length ; index++)
			{
				list.add(values[index]);
			}
		}

		return list;
	}

	/**
	 * Coordinates are written with at most two decimals. NaN and infinities become "0" so the SVG
	 * stays parseable.
	 */
	private static String number(double value)
	{
		return number(value, 2);
	}

	private static String number(double value, int decimals)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return "0";
		}

		double scale = Math.pow(10, decimals);
		double rounded = Math.rint(value * scale) / scale;
		BigDecimal decimal = BigDecimal.valueOf(rounded).stripTrailingZeros();
		// A whole number such as 1200 strips to a negative scale; setting scale 0 writes it as
		// plain "1200".
		return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
	}

	/**
	 * The ampersand is escaped first, so the entities added by the later replacements are not
	 * escaped a second time.
	 */
	private static String encode(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Blank or unparsable cache text gives null, so readNumbers leaves that point absent instead
	 * of failing.
	 */
	private static Double tryParseDouble(String value)
	{
		if (value == null || value.trim().length() == 0)
		{
			return null;
		}

		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}
}

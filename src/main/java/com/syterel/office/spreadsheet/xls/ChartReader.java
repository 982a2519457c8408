/*
 * Builds a chart model from one chart's run of BIFF8 records in a shared record list. read makes a
 * single pass over the records between the start and end indexes. It tracks Begin/End nesting so
 * that Series Text, BRAI and Data Label Text records attach to the series that owns them. It also
 * takes the chart kind from the first chart-group record it finds. buildChartSpace then turns
 * those findings into a plot area with one chart, shared axes, an optional title and an optional
 * legend, using the make*Series helpers per series.
 */
package com.syterel.office.spreadsheet.xls;

import com.syterel.office.charts.AreaChart;
import com.syterel.office.charts.AreaChartSerie;
import com.syterel.office.charts.AxisPosition;
import com.syterel.office.charts.BarChart;
import com.syterel.office.charts.BarChartSerie;
import com.syterel.office.charts.BarDirection;
import com.syterel.office.charts.BarGrouping;
import com.syterel.office.charts.BubbleChart;
import com.syterel.office.charts.BubbleChartSerie;
import com.syterel.office.charts.BubbleSize;
import com.syterel.office.charts.CategoryAxis;
import com.syterel.office.charts.Chart;
import com.syterel.office.charts.ChartCategoryAxis;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.charts.ChartText;
import com.syterel.office.charts.DataLabels;
import com.syterel.office.charts.DoughnutChart;
import com.syterel.office.charts.Grouping;
import com.syterel.office.charts.Legend;
import com.syterel.office.charts.LegendPosition;
import com.syterel.office.charts.LineChart;
import com.syterel.office.charts.LineChartSerie;
import com.syterel.office.charts.NumberReference;
import com.syterel.office.charts.Orientation;
import com.syterel.office.charts.PieChart;
import com.syterel.office.charts.PieChartSerie;
import com.syterel.office.charts.PlotArea;
import com.syterel.office.charts.RadarChart;
import com.syterel.office.charts.RadarChartSerie;
import com.syterel.office.charts.RadarStyle;
import com.syterel.office.charts.RichText;
import com.syterel.office.charts.Scaling;
import com.syterel.office.charts.ScatterChart;
import com.syterel.office.charts.ScatterChartSerie;
import com.syterel.office.charts.ScatterStyle;
import com.syterel.office.charts.SeriesText;
import com.syterel.office.charts.StringReference;
import com.syterel.office.charts.SurfaceChart;
import com.syterel.office.charts.SurfaceChartSerie;
import com.syterel.office.charts.Title;
import com.syterel.office.charts.ValueAxis;
import com.syterel.office.charts.Values;
import com.syterel.office.charts.XValues;
import com.syterel.office.charts.YValues;
import com.syterel.office.drawing.TextParagraph;
import com.syterel.office.drawing.TextRun;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for BIFF8 chart substreams. Constructs an OOXML-format {@link ChartSpace}
 * from the chart records (Chart, Series, Series Text, Legend, ...) found between the
 * start and end record indexes given to the constructor.
 */
final class ChartReader {

    /**
     * Record identifiers compared against BiffRecord.sid in read; only those handled by its
     * if/else chain affect the result.
     */
    private static final int SID_CHART = 0x1002; // Chart
    private static final int SID_CHART_FORMAT = 0x1014; // Chart Format
    private static final int SID_BEGIN = 0x1033; // Begin
    private static final int SID_END = 0x1034; // End
    private static final int SID_SERIES = 0x1003; // Series
    private static final int SID_SERIES_TEXT = 0x100D; // Series Text
    private static final int SID_BRAI = 0x1051; // BRAI (series data reference)
    private static final int SID_LEGEND = 0x1015; // Legend
    private static final int SID_TEXT = 0x1025; // Text
    private static final int SID_OBJECT_LINK = 0x1027; // Object Link
    private static final int SID_DATA_LABEL_TEXT = 0x100C; // Data Label Text
    private static final int SID_BAR = 0x1017; // Bar
    private static final int SID_LINE = 0x1018; // Line
    private static final int SID_PIE = 0x1019; // Pie
    private static final int SID_AREA = 0x101A; // Area
    private static final int SID_SCATTER = 0x101B; // Scatter
    private static final int SID_CHART3D = 0x101F; // Chart3d
    private static final int SID_RADAR = 0x103E; // Radar
    private static final int SID_SURFACE = 0x103F; // Surface
    private static final int SID_RADAR_AREA = 0x1040; // Radar Area
    private static final int SID_BOP_POP = 0x1061; // BOPPop

    /**
     * Shared record list; start and end are indexes into it, both exclusive, so the record at
     * start is never examined.
     */
    private final List<BiffRecord> records;
    private final int start;
    private final int end;
    private final DecodeContext context;
    /**
     * Running series number handed out by nextIndex; nothing resets it, so it keeps growing across
     * every series built by this instance.
     */
    private int seriesIndexCounter;

    /**
     * Stores the arguments as given; all parsing is deferred to read.
     */
    ChartReader(List<BiffRecord> records, int start, int end, DecodeContext context) {
        this.records = records;
        this.start = start;
        this.end = end;
        this.context = context;
    }

    /**
     * Parsing state is kept in locals and passed as a whole to buildChartSpace, so each call
     * rescans the records from scratch apart from the series counter.
     */
    ChartSpace read() {
        List<SeriesInfo> seriesList = new ArrayList<>();
        // Series whose child records are currently being collected, or null when outside any
        // series block.
        SeriesInfo currentSeries = null;
        // Depth at which the current Series record appeared, or -1 when no series is open.
        int seriesDepth = -1;
        int depth = 0;

        ChartKind kind = ChartKind.UNKNOWN;
        boolean has3d = false;
        boolean barTranspose = false;
        int barGrbit = 0;
        int lineGrbit = 0;
        int areaGrbit = 0;
        int pieDonutPercent = 0;
        boolean scatterBubbles = false;

        boolean hasLegend = false;
        int legendPosition = -1;
        String chartTitle = null;
        // Series Text seen outside a series, held until the next Object Link decides whether it is
        // the chart title.
        String pendingLabelText = null;

        boolean hasDataLabels = false;
        // Data label flags from every series, OR-ed together, so a bit set on any series turns
        // that label part on for the whole chart.
        int dataLabelFlags = 0;

        // Bounded by both end and the list size, so an end past the list stops at the last record
        // instead of failing.
        for (int i = start + 1; i < end && i < records.size(); i++) {
            BiffRecord record = records.get(i);
            byte[] data = record.data;
            int sid = record.sid;

            // Begin/End records bracket child blocks; depth counts how many are open at the
            // current record.
            if (sid == SID_BEGIN) {
                depth++;
            } else if (sid == SID_END) {
                // A series closes when the End matching the Begin after its Series record brings
                // depth back down. For example, Series at depth 1, then Begin gives 2, and the
                // matching End gives 1, which is at most 1, so the series ends.
                depth--;
                if (currentSeries != null && depth <= seriesDepth) {
                    currentSeries = null;
                    seriesDepth = -1;
                }
            } else if (sid == SID_SERIES) {
                // Each Series record starts a new entry in file order; later series records attach
                // to it until its block closes.
                currentSeries = new SeriesInfo();
                seriesList.add(currentSeries);
                // Records the depth before the series' own Begin, which is the level the closing
                // End returns to.
                seriesDepth = depth;
            } else if (sid == SID_SERIES_TEXT) {
                // Only the first Series Text inside a series sets its name; later ones are
                // ignored.
                if (currentSeries != null && currentSeries.name == null) {
                    currentSeries.name = readSeriesText(data);
                } else if (currentSeries == null) {
                    // Text outside any series may belong to a title; it replaces any earlier
                    // pending text that no Object Link consumed.
                    pendingLabelText = readSeriesText(data);
                }
            } else if (sid == SID_BRAI && currentSeries != null) {
                // Series data reference followed by an optional rgce formula.
                if (data.length >= 8) {
                    // Layout used here: byte 0 selects which part of the series the reference
                    // feeds, byte 1 is the reference type, bytes 6-7 give the formula length cce,
                    // and the formula bytes start at offset 8.
                    int braiId = data[0] & 0xFF; // 0=Name 1=Values 2=Categories 3=BubbleSize
                    int braiRt = data[1] & 0xFF; // 2 = formula reference
                    int cce = BiffReader.getUInt16(data, 6);
                    String formula = null;
                    // Only formula-type references with a nonzero length that fits inside the
                    // record are decoded; any other reference leaves the matching SeriesInfo field
                    // null.
                    if (braiRt == 2 && cce > 0 && data.length >= 8 + cce) {
                        formula = FormulaDecoder.decode(data, 8, cce, context, 0, 0);
                    }
                    if (formula != null) {
                        // A later BRAI with the same id inside one series overwrites the earlier
                        // formula.
                        switch (braiId) {
                            case 0:
                                currentSeries.nameFormula = formula;
                                break;
                            case 1:
                                currentSeries.valueFormula = formula;
                                break;
                            case 2:
                                currentSeries.categoryFormula = formula;
                                break;
                            case 3:
                                currentSeries.bubbleFormula = formula;
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (sid == SID_LEGEND) {
                // The legend flag is set even for a short record, so a legend still appears, only
                // without a position.
                hasLegend = true;
                if (data.length >= 17) {
                    // Records shorter than 17 bytes keep -1. That maps to NONE, which gives a
                    // legend with no explicit position.
                    legendPosition = data[16] & 0xFF;
                }
            } else if (sid == SID_OBJECT_LINK) {
                // wLinkObj: 1 = chart title.
                if (data.length >= 2) {
                    int linkObj = BiffReader.getUInt16(data, 0);
                    // Only the first title link wins; a pending text not followed by a title link
                    // never becomes the title.
                    if (linkObj == 1 && chartTitle == null && pendingLabelText != null) {
                        chartTitle = pendingLabelText;
                    }
                }
                // Cleared on every Object Link, so linked text for other objects cannot leak into
                // a later title.
                pendingLabelText = null;
            } else if (sid == SID_DATA_LABEL_TEXT) {
                // Data label inside a series - detect data labels.
                if (currentSeries != null) {
                    // Data Label Text outside a series is ignored, so labels are turned on only by
                    // per-series records.
                    hasDataLabels = true;
                    if (data.length >= 2) {
                        dataLabelFlags |= BiffReader.getUInt16(data, 0);
                    }
                }
            } else if (sid == SID_BAR) {
                // The first chart-group record decides the kind; any later group record, for
                // example a second axis group, is skipped with its grbit unread.
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.BAR;
                    // Bar flags are the 16-bit value at offset 4; bit 0 swaps to horizontal bars.
                    // A record too short for it gives 0, which is a clustered column chart.
                    barGrbit = data.length >= 6 ? BiffReader.getUInt16(data, 4) : 0;
                    barTranspose = (barGrbit & 0x0001) != 0;
                }
            } else if (sid == SID_LINE) {
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.LINE;
                    lineGrbit = data.length >= 2 ? BiffReader.getUInt16(data, 0) : 0;
                }
            } else if (sid == SID_PIE) {
                if (kind == ChartKind.UNKNOWN) {
                    // A nonzero value at offset 2 makes the pie a doughnut; for example 50 gives
                    // DOUGHNUT and 0 gives PIE.
                    pieDonutPercent = data.length >= 4 ? BiffReader.getUInt16(data, 2) : 0;
                    kind = pieDonutPercent > 0 ? ChartKind.DOUGHNUT : ChartKind.PIE;
                }
            } else if (sid == SID_AREA) {
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.AREA;
                    areaGrbit = data.length >= 2 ? BiffReader.getUInt16(data, 0) : 0;
                }
            } else if (sid == SID_SCATTER) {
                if (kind == ChartKind.UNKNOWN) {
                    // Bit 0 of the 16-bit flags at offset 4 selects a bubble chart; records
                    // shorter than 6 bytes stay plain scatter.
                    scatterBubbles = data.length >= 6 && (BiffReader.getUInt16(data, 4) & 0x0001) != 0;
                    kind = scatterBubbles ? ChartKind.BUBBLE : ChartKind.SCATTER;
                }
            } else if (sid == SID_CHART3D) {
                // Set from any Chart3d record wherever it appears, independent of which group kind
                // was chosen.
                has3d = true;
            } else if (sid == SID_RADAR || sid == SID_RADAR_AREA) {
                // Both the Radar and Radar Area records map to the same radar kind.
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.RADAR;
                }
            } else if (sid == SID_SURFACE) {
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.SURFACE;
                }
            } else if (sid == SID_BOP_POP) {
                if (kind == ChartKind.UNKNOWN) {
                    kind = ChartKind.BAR_OF_PIE;
                }
            }
        }

        // Hands every collected value to the builder in one call, so it relies on no instance
        // state except the series counter.
        return buildChartSpace(kind, has3d, barTranspose, barGrbit, lineGrbit, areaGrbit,
                scatterBubbles, seriesList, hasLegend, legendPosition, chartTitle,
                hasDataLabels, dataLabelFlags);
    }

    /**
     * Chooses the chart type from kind, fills it with one series per SeriesInfo in file order,
     * then adds axes, data labels, title and legend in that order.
     */
    private ChartSpace buildChartSpace(ChartKind kind, boolean has3d, boolean barTranspose,
                                       int barGrbit, int lineGrbit, int areaGrbit,
                                       boolean scatterBubbles, List<SeriesInfo> seriesList,
                                       boolean hasLegend, int legendPosition, String chartTitle,
                                       boolean hasDataLabels, int dataLabelFlags) {
        ChartSpace chartSpace = new ChartSpace();
        PlotArea plotArea = new PlotArea();

        // Fixed IDs that tie each chart to its axes; the category axis and value axis below reuse
        // them as their own IDs and as each other's crossing ID.
        long catAxisId = 111111111L;
        long valAxisId = 222222222L;
        // Pie and doughnut clear this, so they end up with no axes.
        boolean needsAxes = true;

        switch (kind) {
            case BAR: {
                BarChart barChart = new BarChart();
                // Transposed bars become horizontal BAR direction, otherwise vertical COLUMN.
                barChart.setDirection(barTranspose ? BarDirection.BAR : BarDirection.COLUMN);
                barChart.setGrouping(groupingFromGrbit(barGrbit));
                barChart.setFirstAxisID(catAxisId);
                barChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    barChart.getSeries().add(makeBarSeries(s));
                }
                plotArea.getCharts().add(barChart);
                break;
            }
            case LINE: {
                LineChart lineChart = new LineChart();
                lineChart.setGrouping(lineGroupingFromGrbit(lineGrbit));
                lineChart.setFirstAxisID(catAxisId);
                lineChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    lineChart.getSeries().add(makeLineSeries(s));
                }
                plotArea.getCharts().add(lineChart);
                break;
            }
            case AREA: {
                AreaChart areaChart = new AreaChart();
                // Area groups share the line flag layout, so the same grouping decoder is used.
                areaChart.setGrouping(lineGroupingFromGrbit(areaGrbit));
                areaChart.setFirstAxisID(catAxisId);
                areaChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    areaChart.getSeries().add(makeAreaSeries(s));
                }
                plotArea.getCharts().add(areaChart);
                break;
            }
            case PIE: {
                PieChart pieChart = new PieChart();
                for (SeriesInfo s : seriesList) {
                    pieChart.getSeries().add(makePieSeries(s));
                }
                plotArea.getCharts().add(pieChart);
                needsAxes = false;
                break;
            }
            case DOUGHNUT: {
                DoughnutChart doughnutChart = new DoughnutChart();
                // The hole size is fixed at 50 here; the percent read from the Pie record only
                // selects DOUGHNUT.
                doughnutChart.setHoleSize(50);
                for (SeriesInfo s : seriesList) {
                    doughnutChart.getBarChartSeries().add(makePieSeries(s));
                }
                plotArea.getCharts().add(doughnutChart);
                needsAxes = false;
                break;
            }
            case RADAR: {
                RadarChart radarChart = new RadarChart();
                radarChart.setStyle(RadarStyle.STANDARD);
                radarChart.setFirstAxisID(catAxisId);
                radarChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    radarChart.getSeries().add(makeRadarSeries(s));
                }
                plotArea.getCharts().add(radarChart);
                break;
            }
            case SURFACE: {
                SurfaceChart surfaceChart = new SurfaceChart();
                surfaceChart.setFirstAxisID(catAxisId);
                surfaceChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    surfaceChart.getSeries().add(makeSurfaceSeries(s));
                }
                plotArea.getCharts().add(surfaceChart);
                break;
            }
            case SCATTER: {
                ScatterChart scatterChart = new ScatterChart();
                // Every scatter chart is given the line-and-marker style; no scatter flags are
                // read for it.
                scatterChart.setStyle(ScatterStyle.LINE_MARKER);
                scatterChart.setFirstAxisID(catAxisId);
                scatterChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    scatterChart.getSeries().add(makeScatterSeries(s));
                }
                plotArea.getCharts().add(scatterChart);
                break;
            }
            case BUBBLE: {
                BubbleChart bubbleChart = new BubbleChart();
                bubbleChart.setFirstAxisID(catAxisId);
                bubbleChart.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    bubbleChart.getSeries().add(makeBubbleSeries(s));
                }
                plotArea.getCharts().add(bubbleChart);
                break;
            }
            // Reached for UNKNOWN, when no group record was found, and for BAR_OF_PIE; series are
            // still built as bar series so their data references are kept.
            default: {
                // Unknown / unsupported group type -> render as a clustered column chart.
                BarChart fallback = new BarChart();
                fallback.setDirection(BarDirection.COLUMN);
                fallback.setGrouping(BarGrouping.CLUSTERED);
                fallback.setFirstAxisID(catAxisId);
                fallback.setSecondAxisID(valAxisId);
                for (SeriesInfo s : seriesList) {
                    fallback.getSeries().add(makeBarSeries(s));
                }
                plotArea.getCharts().add(fallback);
                break;
            }
        }

        // Builds one category axis at the bottom and one value axis at the left, each pointing at
        // the other by ID so the pair matches the IDs set on the chart.
        if (needsAxes) {
            ChartCategoryAxis catAxis = new ChartCategoryAxis();
            catAxis.setID(catAxisId);
            catAxis.setCrossingAxisID(valAxisId);
            catAxis.setPosition(AxisPosition.BOTTOM);
            Scaling catScaling = new Scaling();
            catScaling.setOrientation(Orientation.MINIMUM_TO_MAXIMUM);
            catAxis.setScaling(catScaling);

            ValueAxis valAxis = new ValueAxis();
            valAxis.setID(valAxisId);
            valAxis.setCrossingAxisID(catAxisId);
            valAxis.setPosition(AxisPosition.LEFT);
            Scaling valScaling = new Scaling();
            valScaling.setOrientation(Orientation.MINIMUM_TO_MAXIMUM);
            valAxis.setScaling(valScaling);

            plotArea.getAxes().add(catAxis);
            plotArea.getAxes().add(valAxis);
        }

        // Labels go on the first chart only, which here is also the only one, since each branch
        // above adds exactly one.
        if (hasDataLabels && plotArea.getCharts().size() > 0) {
            applyDataLabels(plotArea.getCharts().get(0), dataLabelFlags);
        }

        chartSpace.setPlotArea(plotArea);

        // An empty title string counts as no title.
        if (chartTitle != null && chartTitle.length() > 0) {
            chartSpace.setTitle(makeTitle(chartTitle));
            chartSpace.setAutoTitleDeleted(false);
        }

        if (hasLegend) {
            Legend legend = new Legend();
            LegendPosition position = legendPositionFrom(legendPosition);
            // For NONE the legend is still attached, but with its position left unset.
            if (position != LegendPosition.NONE) {
                legend.setPosition(position);
            }
            chartSpace.setLegend(legend);
        }

        return chartSpace;
    }

    /**
     * Bar flags: 0x0004 percent is tested before 0x0002 stacked, so 0x0006 gives PERCENT_STACKED;
     * neither bit set gives CLUSTERED.
     */
    private static BarGrouping groupingFromGrbit(int grbit) {
        if ((grbit & 0x0004) != 0) {
            return BarGrouping.PERCENT_STACKED;
        } else if ((grbit & 0x0002) != 0) {
            return BarGrouping.STACKED;
        }
        return BarGrouping.CLUSTERED;
    }

    /**
     * For line and area groups: bit 1 percent (tested first), bit 0 stacked. Neither bit set gives
     * STANDARD.
     */
    private static Grouping lineGroupingFromGrbit(int grbit) {
        if ((grbit & 0x0002) != 0) {
            return Grouping.PERCENT_STACKED;
        } else if ((grbit & 0x0001) != 0) {
            return Grouping.STACKED;
        }
        return Grouping.STANDARD;
    }

    /**
     * Maps the legend placement byte. Value 5, the -1 default from read and any unlisted number
     * all give NONE, which the caller treats as no explicit position.
     */
    private static LegendPosition legendPositionFrom(int wType) {
        switch (wType) {
            case 0:
                return LegendPosition.BOTTOM;
            case 1:
                return LegendPosition.TOP_RIGHT;
            case 2:
                return LegendPosition.TOP;
            case 3:
                return LegendPosition.RIGHT;
            case 4:
                return LegendPosition.LEFT;
            case 5:
            default:
                return LegendPosition.NONE;
        }
    }

    /**
     * Index and order both take the next counter value, so series are numbered 0, 1, 2 in the
     * order they were built. The same applies to every make*Series method.
     */
    private BarChartSerie makeBarSeries(SeriesInfo s) {
        BarChartSerie serie = new BarChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        // The category helpers return null when the series had no matching formula, which leaves
        // that part unset on the series.
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    private LineChartSerie makeLineSeries(SeriesInfo s) {
        LineChartSerie serie = new LineChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    private AreaChartSerie makeAreaSeries(SeriesInfo s) {
        AreaChartSerie serie = new AreaChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    private PieChartSerie makePieSeries(SeriesInfo s) {
        PieChartSerie serie = new PieChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    private RadarChartSerie makeRadarSeries(SeriesInfo s) {
        RadarChartSerie serie = new RadarChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    private SurfaceChartSerie makeSurfaceSeries(SeriesInfo s) {
        SurfaceChartSerie serie = new SurfaceChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        serie.setCategoryAxis(makeCategory(s));
        serie.setValues(makeValues(s));
        return serie;
    }

    /**
     * Scatter series take their X values from the category reference and their Y values from the
     * value reference, both as number references; the parts with no formula are left unset.
     */
    private ScatterChartSerie makeScatterSeries(SeriesInfo s) {
        ScatterChartSerie serie = new ScatterChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        if (s.categoryFormula != null) {
            XValues xValues = new XValues();
            xValues.setNumberReference(makeNumberReference(s.categoryFormula));
            serie.setXValues(xValues);
        }
        if (s.valueFormula != null) {
            YValues yValues = new YValues();
            yValues.setNumberReference(makeNumberReference(s.valueFormula));
            serie.setYValues(yValues);
        }
        return serie;
    }

    /**
     * Like scatter, plus the bubble-size reference from BRAI id 3 when one was decoded.
     */
    private BubbleChartSerie makeBubbleSeries(SeriesInfo s) {
        BubbleChartSerie serie = new BubbleChartSerie();
        serie.setIndex(nextIndex());
        serie.setOrder(serie.getIndex());
        serie.setSeriesText(makeSeriesText(s));
        if (s.categoryFormula != null) {
            XValues xValues = new XValues();
            xValues.setNumberReference(makeNumberReference(s.categoryFormula));
            serie.setXValues(xValues);
        }
        if (s.valueFormula != null) {
            YValues yValues = new YValues();
            yValues.setNumberReference(makeNumberReference(s.valueFormula));
            serie.setYValues(yValues);
        }
        if (s.bubbleFormula != null) {
            BubbleSize bubbleSize = new BubbleSize();
            bubbleSize.setNumberReference(makeNumberReference(s.bubbleFormula));
            serie.setSize(bubbleSize);
        }
        return serie;
    }

    /**
     * Wraps plain text as a single run in a single paragraph inside rich text, which is the shape
     * the Title model holds.
     */
    private static Title makeTitle(String text) {
        TextParagraph paragraph = new TextParagraph();
        paragraph.getContent().add(new TextRun(text));

        RichText richText = new RichText();
        richText.getParagraphs().add(paragraph);

        ChartText chartText = new ChartText();
        chartText.setRichText(richText);

        Title title = new Title();
        title.setChartText(chartText);
        return title;
    }

    /**
     * Bits: 0x0001 value, 0x0002 percent, 0x0010 category name, 0x0020 bubble size. If none of
     * these is set, the value is shown. For example, flags 0x0004 alone still show values.
     */
    private static void applyDataLabels(Chart chart, int flags) {
        // The no-flag default shows values, so that turning labels on always displays something.
        DataLabels dataLabels = new DataLabels();
        boolean showValue = (flags & 0x0001) != 0;
        boolean showPercent = (flags & 0x0002) != 0;
        boolean showCategory = (flags & 0x0010) != 0;
        boolean showBubble = (flags & 0x0020) != 0;
        if (!showValue && !showPercent && !showCategory && !showBubble) {
            showValue = true;
        }
        dataLabels.setShowValue(showValue);
        dataLabels.setShowPercent(showPercent);
        dataLabels.setShowCategoryName(showCategory);
        dataLabels.setShowBubbleSize(showBubble);

        // Only the first matching chart type receives the labels; a chart of any other type is
        // left unchanged.
        if (chart instanceof BarChart) {
            ((BarChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof LineChart) {
            ((LineChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof PieChart) {
            ((PieChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof AreaChart) {
            ((AreaChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof DoughnutChart) {
            ((DoughnutChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof RadarChart) {
            ((RadarChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof ScatterChart) {
            ((ScatterChart) chart).setDataLabels(dataLabels);
        } else if (chart instanceof BubbleChart) {
            ((BubbleChart) chart).setDataLabels(dataLabels);
        }
    }

    /**
     * A name formula takes priority over the literal name; if neither is present, or the name is
     * empty, the series gets no text.
     */
    private static SeriesText makeSeriesText(SeriesInfo s) {
        if (s.nameFormula != null) {
            SeriesText seriesText = new SeriesText();
            StringReference stringReference = new StringReference();
            stringReference.setFormula(s.nameFormula);
            seriesText.setStringReference(stringReference);
            return seriesText;
        }
        if (s.name != null && s.name.length() > 0) {
            SeriesText seriesText = new SeriesText();
            seriesText.setValue(s.name);
            return seriesText;
        }
        return null;
    }

    /**
     * The category reference is stored as a string reference, while values use a number reference.
     */
    private static CategoryAxis makeCategory(SeriesInfo s) {
        if (s.categoryFormula == null) {
            return null;
        }
        CategoryAxis categoryAxis = new CategoryAxis();
        StringReference stringReference = new StringReference();
        stringReference.setFormula(s.categoryFormula);
        categoryAxis.setStringReference(stringReference);
        return categoryAxis;
    }

    private static Values makeValues(SeriesInfo s) {
        if (s.valueFormula == null) {
            return null;
        }
        Values values = new Values();
        values.setNumberReference(makeNumberReference(s.valueFormula));
        return values;
    }

    private static NumberReference makeNumberReference(String formula) {
        NumberReference numberReference = new NumberReference();
        numberReference.setFormula(formula);
        return numberReference;
    }

    /**
     * Returns the current value and then increments it, so the first series gets 0.
     */
    private int nextIndex() {
        return seriesIndexCounter++;
    }

    /**
     * Layout used here: byte 2 is the character count, byte 3 holds flags whose bit 0 selects
     * two-byte characters, and the characters start at offset 4. Records under 4 bytes and a count
     * of 0 give null.
     */
    private static String readSeriesText(byte[] data) {
        if (data.length < 4) {
            return null;
        }
        int cch = data[2] & 0xFF;
        if (cch == 0) {
            return null;
        }
        int grbit = data[3] & 0xFF;
        boolean highByte = (grbit & 0x01) != 0;
        StringBuilder builder = new StringBuilder(cch);
        int pos = 4;
        // For example, cch 3 with bit 0 clear reads bytes 4-6 as one char each. With bit 0 set, it
        // reads pairs at 4-5, 6-7 and 8-9, low byte first. Truncated data stops early and returns
        // the characters read so far.
        for (int i = 0; i < cch; i++) {
            if (highByte) {
                if (pos + 1 >= data.length) {
                    break;
                }
                builder.append((char) ((data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8)));
                pos += 2;
            } else {
                if (pos >= data.length) {
                    break;
                }
                builder.append((char) (data[pos] & 0xFF));
                pos++;
            }
        }
        return XlsReader.sanitize(builder.toString());
    }

    /**
     * Chart kind chosen by read; UNKNOWN means no group record was seen yet, which is what lets
     * only the first group record set the kind.
     */
    private enum ChartKind {
        BAR, LINE, PIE, AREA, SCATTER, BUBBLE, DOUGHNUT, RADAR, SURFACE, BAR_OF_PIE, UNKNOWN
    }

    /**
     * Per-series data collected while inside a Series block; every field stays null unless its
     * record was found and parsed.
     */
    private static final class SeriesInfo {
        /**
         * Literal name from Series Text; used only when nameFormula is null.
         */
        String name;
        String nameFormula;
        /**
         * Decoded formula strings from BRAI records, keyed by the reference id 1, 2 and 3
         * respectively.
         */
        String valueFormula;
        String categoryFormula;
        String bubbleFormula;
    }
}

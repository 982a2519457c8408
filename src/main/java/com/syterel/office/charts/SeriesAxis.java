/*
 * Holds the settings of one chart series axis, the serAx element of a DrawingML chart. It reads
 * them from a stream reader, writes them back as XML text and copies them. The package-private
 * constructor hands the reader to parse, which fills the fields from child elements. toString
 * rebuilds the element from the fields, and clone makes an independent copy. Unset scalar values
 * are marked with sentinels: -1, Integer.MIN_VALUE, the NONE or NOT_SET enum values, or a null
 * Boolean. toString leaves out the element for each sentinel, so an element absent on input stays
 * absent on output, except scaling and the two tick marks, which are always written.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class SeriesAxis implements IAxis
{
	/**
	 * -1 means no axId was read or set. toString writes axId only when the value differs from -1,
	 * so a real id of -1 can't be emitted.
	 */
	private long id = -1;
    private AxisPosition position = AxisPosition.NONE;
	/**
	 * Id of the axis this one crosses. -1 is the unset marker, checked the same way as id.
	 */
	private long crossingAxisID = -1;
	private Crosses crosses = Crosses.NONE;
	/**
	 * Integer.MIN_VALUE widened to double marks an unset crossesAt. toString writes the value only
	 * when it is strictly greater, so any value at or below -2147483648 is dropped on output.
	 */
	private double crossesValue = Integer.MIN_VALUE;
	/**
	 * Has three states. Null means there was no delete element, so none is written, while TRUE or
	 * FALSE writes val 1 or 0. isDelete folds null into false.
	 */
	private Boolean delete;
	private MajorGridlines majorGridlines;
	private TickMark majorTickMark = TickMark.NONE;
	private MinorGridlines minorGridlines;
	private TickMark minorTickMark = TickMark.NONE;
	private NumberFormat numberFormat;
	private Scaling scaling;
    /**
     * Starts non-null and has no setter, and parse only replaces it with a new instance, so clone
     * and toString use it without a null check.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TickLabelPosition tickLabelPosition = TickLabelPosition.NOT_SET;
	/**
	 * The skip counts use -1 as unset. toString writes any value above -1, so 0 is emitted, but -1
	 * or less removes the element.
	 */
	private int tickLabelSkip = -1;
	/**
	 * Same -1 rule as tickLabelSkip.
	 */
	private int tickMarkSkip = -1;
	private Title title;
    /**
     * Same non-null rule as shapeProperties: created eagerly, replaced only by parse, never set to
     * null.
     */
    private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;

	public SeriesAxis()
	{
	}

	/**
	 * Parses at once, so the caller must pass a reader positioned at or inside a serAx element in
	 * the chart namespace.
	 */
	SeriesAxis(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.parse(reader);
	}

	/**
	 * Walks the reader's events until the serAx end tag in the chart namespace and stops on it
	 * without advancing, so the caller finds the reader on that end tag. Each start tag is matched
	 * by both local name and chart namespace URI. Tags with the same name from another namespace,
	 * and unrecognised tags, are passed over by the next() at the bottom. Simple values come from
	 * the val attribute, while complex children go to their own reader-based constructors. A later
	 * duplicate element overwrites the earlier value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "serAx";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				// A missing or empty val leaves id at -1. A non-numeric value makes Long.parseLong
				// throw NumberFormatException, which aborts the whole parse.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.id = Long.parseLong(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// ChartsEnumUtil maps the attribute text to the enum. An absent or empty val
					// keeps NONE.
					this.position = ChartsEnumUtil.parseAxisPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.crossingAxisID = Long.parseLong(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crosses") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.crosses = ChartsEnumUtil.parseCrosses(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossesAt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Parsed as a double, so val "2.5" gives 2.5. A NumberFormatException on bad
					// text propagates out of parse.
					this.crossesValue = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.delete = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// A delete element without a usable val counts as true, so a bare c:delete
					// comes back out as delete val="1".
					this.delete = Boolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The child constructor works on the same shared reader. Whatever position it
				// leaves the reader in is where this loop resumes, with the end-tag check and then
				// its own next().
				this.majorGridlines = new MajorGridlines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.majorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.minorGridlines = new MinorGridlines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.minorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.numberFormat = new NumberFormat(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scaling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.scaling = new Scaling(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.shapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblSkip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Integer.parseInt accepts only whole numbers: "2" gives 2, while "2.0"
					// throws.
					this.tickLabelSkip = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickMarkSkip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.tickMarkSkip = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.title = new Title(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.extensionList = new ExtensionList(reader);
			}

			// Tested on every pass, including one where a start-tag branch has just run. It breaks
			// before next(), so the reader stays on the serAx end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// Advances exactly one event per pass. Skipping unknown content depends entirely on
			// this step.
			reader.get().next();
		}
	}

	/**
	 * Builds a copy whose nested objects are cloned rather than shared, so editing the copy's
	 * gridlines, scaling, title or properties leaves this axis unchanged. Enums, numbers and the
	 * Boolean are assigned directly. Null nested objects stay null in the copy.
	 */
	@Override
	public SeriesAxis clone()
	{
		SeriesAxis clone = new SeriesAxis();

		clone.id = this.id;
        clone.position = this.position;
        clone.crossingAxisID = this.crossingAxisID;
        clone.crosses = this.crosses;
        clone.crossesValue = this.crossesValue;
        clone.delete = this.delete;

        if (this.majorGridlines != null)
		{
            clone.majorGridlines = this.majorGridlines.clone();
		}

        clone.majorTickMark = this.majorTickMark;
        if (this.minorGridlines != null)
		{
            clone.minorGridlines = this.minorGridlines.clone();
		}

        clone.minorTickMark = this.minorTickMark;
        if (this.numberFormat != null)
		{
            clone.numberFormat = this.numberFormat.clone();
		}

        if (this.scaling != null)
		{
            clone.scaling = this.scaling.clone();
		}

        // No null check is needed here or for textProperties, because both fields are never null.
        clone.shapeProperties = this.shapeProperties.clone();

        clone.tickLabelPosition = this.tickLabelPosition;
        clone.tickLabelSkip = this.tickLabelSkip;
        clone.tickMarkSkip = this.tickMarkSkip;
        if (this.title != null)
		{
            clone.title = this.title.clone();
		}

        clone.textProperties = this.textProperties.clone();

        if (this.extensionList != null)
		{
            clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}

	/**
	 * Writes children in the order the chart schema lists them for serAx: axId, scaling, delete,
	 * axPos, gridlines, title, numFmt, tick marks, tickLblPos, spPr, txPr, the crossing settings,
	 * the skips, then extLst. Moving an append changes that order in the output.
	 */
	@Override
	public String toString()
	{
		String stringValue = "<c:serAx>";

		if (this.id != -1)
		{
			stringValue = stringValue + "<c:axId val=\"" + this.id + "\" />";
		}

        // scaling is always written. A null scaling gives an empty c:scaling element instead of
        // nothing.
        stringValue = stringValue + (this.scaling != null ? this.scaling.toString() : "<c:scaling></c:scaling>");

        if (this.delete != null)
		{
            stringValue = stringValue + (this.delete.booleanValue() ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />");
		}

        if (this.position != AxisPosition.NONE)
		{
            // The enum-argument overload of parseAxisPosition produces the text placed in val.
            stringValue = stringValue + "<c:axPos val=\"" + ChartsEnumUtil.parseAxisPosition(this.position) + "\" />";
		}

        if (this.majorGridlines != null)
		{
            stringValue = stringValue + this.majorGridlines.toString();
		}

        if (this.minorGridlines != null)
		{
            stringValue = stringValue + this.minorGridlines.toString();
		}

        if (this.title != null)
		{
            stringValue = stringValue + this.title.toString();
		}

        if (this.numberFormat != null)
		{
            stringValue = stringValue + this.numberFormat.toString();
		}

        // Both tick marks are written unconditionally, so an axis whose tick marks were never read
        // still gets both elements, built from the NONE default.
        stringValue = stringValue + "<c:majorTickMark val=\"" + ChartsEnumUtil.parseTickMark(this.majorTickMark) + "\" />";
        stringValue = stringValue + "<c:minorTickMark val=\"" + ChartsEnumUtil.parseTickMark(this.minorTickMark) + "\" />";

        if (this.tickLabelPosition != TickLabelPosition.NOT_SET)
		{
            stringValue = stringValue + "<c:tickLblPos val=\"" + ChartsEnumUtil.parseTickLabelPosition(this.tickLabelPosition) + "\" />";

		}

        String shapePropertiesString = this.shapeProperties.toString();
		// spPr is appended only when ChartShapeProperties.isEmpty returns false for the rendered
		// string, so default properties add nothing. txPr below follows the same rule.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue = stringValue + shapePropertiesString;
		}

        String textPropertiesString = this.textProperties.toString();
		if (!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue = stringValue + textPropertiesString;
		}

        if (this.crossingAxisID != -1)
		{
			stringValue = stringValue + "<c:crossAx val=\"" + this.crossingAxisID + "\" />";
		}

        if (this.crosses != Crosses.NONE)
		{
            stringValue = stringValue + "<c:crosses val=\"" + ChartsEnumUtil.parseCrosses(this.crosses) + "\" />";
		}

        // For example, a crossesValue of 0 is above the sentinel and is written through
        // Util.formatNumber, while the default -2147483648 is not.
        if (this.crossesValue > Integer.MIN_VALUE)
		{
			stringValue = stringValue + "<c:crossesAt val=\"" + Util.formatNumber(this.crossesValue) + "\" />";
		}

        if (this.tickLabelSkip > -1)
		{
			stringValue = stringValue + "<c:tickLblSkip val=\"" + this.tickLabelSkip + "\" />";
		}

        if (this.tickMarkSkip > -1)
		{
			stringValue = stringValue + "<c:tickMarkSkip val=\"" + this.tickMarkSkip + "\" />";
		}

        if (this.extensionList != null)
		{
            // The extension list takes its element name as an argument, here c:extLst.
            stringValue = stringValue + this.extensionList.toXml("c:extLst");
		}

		stringValue = stringValue + "</c:serAx>";

		return stringValue;
	}

	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public long getID()
	{
		return this.id;
	}

	public void setID(long id)
	{
		this.id = id;
	}

    public AxisPosition getPosition()
	{
        return this.position;
	}

    public void setPosition(AxisPosition position)
	{
        this.position = position;
	}

	public long getCrossingAxisID()
	{
		return this.crossingAxisID;
	}

	public void setCrossingAxisID(long crossingAxisID)
	{
		this.crossingAxisID = crossingAxisID;
	}

	public Crosses getCrosses()
	{
		return this.crosses;
	}

	public void setCrosses(Crosses crosses)
	{
		this.crosses = crosses;
	}

	public double getCrossesValue()
	{
		return this.crossesValue;
	}

	public void setCrossesValue(double crossesValue)
	{
		this.crossesValue = crossesValue;
	}

	public boolean isDelete()
	{
		// Null, meaning no delete element, reads as false, so this getter can't tell an absent
		// element from val 0.
		return this.delete != null ? this.delete.booleanValue() : false;
	}

	public void setDelete(boolean delete)
	{
		// Autoboxes the argument, so after any call delete is non-null and toString always writes
		// the delete element.
		this.delete = delete;
	}

	public MajorGridlines getMajorGridlines()
	{
		return this.majorGridlines;
	}

	public void setMajorGridlines(MajorGridlines majorGridlines)
	{
		this.majorGridlines = majorGridlines;
	}

	public TickMark getMajorTickMark()
	{
		return this.majorTickMark;
	}

	public void setMajorTickMark(TickMark majorTickMark)
	{
		this.majorTickMark = majorTickMark;
	}

	public MinorGridlines getMinorGridlines()
	{
		return this.minorGridlines;
	}

	public void setMinorGridlines(MinorGridlines minorGridlines)
	{
		this.minorGridlines = minorGridlines;
	}

	public TickMark getMinorTickMark()
	{
		return this.minorTickMark;
	}

	public void setMinorTickMark(TickMark minorTickMark)
	{
		this.minorTickMark = minorTickMark;
	}

	public NumberFormat getNumberFormat()
	{
		return this.numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public Scaling getScaling()
	{
		return this.scaling;
	}

	public void setScaling(Scaling scaling)
	{
		// The object is stored, not copied, so later edits to it affect this axis. Setting null
		// makes toString fall back to the empty scaling element.
		this.scaling = scaling;
	}

    /**
     * Returns the live instance. With no setter, changes are made on this object directly and show
     * up in toString.
     */
    public ChartShapeProperties getChartShapeProperties()
	{
        return this.shapeProperties;
	}

	public TickLabelPosition getTickLabelPosition()
	{
		return this.tickLabelPosition;
	}

	public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
	{
		this.tickLabelPosition = tickLabelPosition;
	}

	public int getTickLabelSkip()
	{
		return this.tickLabelSkip;
	}

	public void setTickLabelSkip(int tickLabelSkip)
	{
		this.tickLabelSkip = tickLabelSkip;
	}

	public int getTickMarkSkip()
	{
		return this.tickMarkSkip;
	}

	public void setTickMarkSkip(int tickMarkSkip)
	{
		this.tickMarkSkip = tickMarkSkip;
	}

	public Title getTitle()
	{
		return this.title;
	}

	public void setTitle(Title title)
	{
		this.title = title;
	}

    /**
     * Returns the live instance, so edits to it appear in this axis's txPr output.
     */
    public TextProperties getTextProperties()
	{
        return this.textProperties;
	}
}

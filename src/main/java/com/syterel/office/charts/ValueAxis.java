/*
 * Holds the settings of a chart value axis read from a chart XML valAx element, and writes them
 * back as XML. The package-private reader constructor walks the stream events until the closing
 * valAx, storing each recognised child's val attribute in a field or handing the reader to a
 * nested part's constructor. The public constructor leaves every field at its unset default.
 * Sentinels such as -1, NONE, NOT_SET, Integer.MIN_VALUE and null mark values that were never
 * given, and toString leaves out most elements whose field still holds its sentinel. clone copies
 * plain fields and clones each nested part rather than sharing it.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ValueAxis implements IAxis
{
	/**
	 * Axis identifier from axId. -1 means unset and keeps toString from writing axId, so an id of
	 * -1 is never written out.
	 */
	private long id = -1;
	private AxisPosition position = AxisPosition.NONE;
	/**
	 * Identifier of the axis this one crosses, from crossAx; -1 follows the same unset rule as id.
	 */
	private long crossingAxisID = -1;
	private CrossBetween crossBetween = CrossBetween.NONE;
	private Crosses crosses = Crosses.NONE;
	/**
	 * Integer.MIN_VALUE stands for no crossesAt value. toString writes crossesAt only when the
	 * value is strictly greater, so -3.5 is written but Integer.MIN_VALUE itself is not.
	 */
	private double crossesValue = Integer.MIN_VALUE;
	/**
	 * Three states: null means the delete element was absent and is not written; true or false is
	 * written as val 1 or 0.
	 */
	private Boolean delete;
	private DisplayUnits displayUnits;
	private MajorGridlines majorGridlines;
	private TickMark majorTickMark = TickMark.NONE;
	/**
	 * -1 means unset. toString writes majorUnit only when the value is above -1, so 0.5 or even 0
	 * is written but -1 and anything lower is not.
	 */
	private double majorUnit = -1;
	private MinorGridlines minorGridlines;
	private TickMark minorTickMark = TickMark.NONE;
	/**
	 * Same above -1 rule as majorUnit, applied to minorUnit.
	 */
	private double minorUnit = -1;
	private NumberFormat numberFormat;
	private Scaling scaling;
	/**
	 * Created eagerly and never null: there is no setter, and parse only replaces it with a newly
	 * built instance. clone and toString call it without a null check and depend on this.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TickLabelPosition tickLabelPosition = TickLabelPosition.NOT_SET;
	private Title title;
	/**
	 * Never null for the same reasons as shapeProperties; toString writes it only when its XML is
	 * not empty.
	 */
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;

	public ValueAxis()
	{
	}
	
	/**
	 * Reads from the reader's current event onward. It returns with the reader still on the
	 * closing valAx event, not past it, so the caller's own loop takes the next step.
	 */
	ValueAxis(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Local name of the end element that stops the loop; only a closing tag in the chart
		// namespace counts.
		String startLocalName = "valAx";
		
		while (true)
		{
			// Each branch needs a start element whose local name and namespace both match. The
			// null checks keep equals from being called on a missing name. When an element appears
			// twice, the later one overwrites the earlier value.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				// A missing or empty val leaves the field at its default. Text that is not a whole
				// number makes Long.parseLong throw NumberFormatException, which ends parsing and
				// escapes the constructor.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					id = Long.parseLong(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Passes the attribute text to ChartsEnumUtil for conversion to the position
					// enum.
					position = ChartsEnumUtil.parseAxisPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					crossingAxisID = Long.parseLong(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossBetween") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					crossBetween = ChartsEnumUtil.parseCrossBetween(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crosses") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					crosses = ChartsEnumUtil.parseCrosses(valAttribute);
				}
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossesAt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// A non-numeric value makes Double.parseDouble throw NumberFormatException. A
					// parsed value equal to Integer.MIN_VALUE reads the same as unset when
					// written.
					crossesValue = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Passes the attribute text to ChartsEnumUtil for conversion to a boolean.
					delete = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// A delete element with no usable val is taken as true, not left null.
					delete = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Nested parts get the shared reader. Whatever event their constructor leaves
				// current is the one the end check and next() below act on.
				title = new Title(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispUnits") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				displayUnits = new DisplayUnits(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				majorGridlines = new MajorGridlines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					majorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Parsed the same way as crossesAt. A result of -1 or lower is stored but
					// later omitted by toString.
					majorUnit = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				minorGridlines = new MinorGridlines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					minorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					minorUnit = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberFormat = new NumberFormat(reader);
			}		
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scaling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				scaling = new Scaling(reader);
			}						
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Replaces the default instance built with the field, so this field stays
				// non-null.
				shapeProperties = new ChartShapeProperties(reader);
			}						
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
								
				if (valAttribute != null && valAttribute.length() > 0)
				{
					tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Replaces the default text properties with the parsed ones; the field stays
				// non-null.
				textProperties = new TextProperties(reader);
			}						
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}			
			
			// This check runs on every pass after the branch chain, including right after a nested
			// constructor. break comes before next(), which is what leaves the reader on the
			// closing valAx.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			// Steps to the next event. The loop ends only on the chart-namespace valAx end
			// element.
			reader.get().next();
		}
	}
	
	/**
	 * Enums, ids, numbers and the Boolean are copied as values. Each non-null nested part is
	 * replaced by the result of its own clone(), so the copy does not share those references.
	 */
	public ValueAxis clone()
	{
		ValueAxis clone = new ValueAxis();
		
		clone.id = id;
		clone.position = position;
		clone.crossingAxisID = crossingAxisID;
		clone.crossBetween = crossBetween;
		clone.crosses = crosses;
		clone.crossesValue = crossesValue;
		clone.delete = delete;
		
		if (displayUnits != null)
		{
			clone.displayUnits = displayUnits.clone();
		}
		
		if (majorGridlines != null)
		{
			clone.majorGridlines = majorGridlines.clone();
		}
		
		clone.majorTickMark = majorTickMark;
		clone.majorUnit = majorUnit;
		
		if (minorGridlines != null)
		{
			clone.minorGridlines = minorGridlines.clone();
		}
		
		clone.minorTickMark = minorTickMark;
		clone.minorUnit = minorUnit;
		
		if (numberFormat != null)
		{
			clone.numberFormat = numberFormat.clone();
		}
		
		if (scaling != null)
		{
			clone.scaling = scaling.clone();
		}
		
		// No null check is needed, because shapeProperties and textProperties are always set.
		clone.shapeProperties = shapeProperties.clone();
		
		clone.tickLabelPosition = tickLabelPosition;
		
		if (title != null)
		{
			clone.title = title.clone();
		}
		
		clone.textProperties = textProperties.clone();
		
		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}	
	
	/**
	 * Builds the valAx XML with the c prefix in a fixed order: axId, scaling, delete, axPos,
	 * gridlines, title, numFmt, tick marks, tickLblPos, spPr, txPr, crossAx, crosses, crossesAt,
	 * crossBetween, units, dispUnits, extLst. This matches the chart schema's element sequence, so
	 * moving an append can produce XML that readers reject.
	 */
	public String toString()
	{
		String stringValue = "<c:valAx>";
		
		if (id != -1)
		{
			stringValue += "<c:axId val=\"" + id + "\" />";
		}
		
		// scaling is always written; when no Scaling object is set, an empty scaling element takes
		// its place.
		stringValue += scaling != null ? scaling.toString() : "<c:scaling></c:scaling>";
		
		if (delete != null)
		{
			stringValue += delete ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />";
		}
		
		if (position != AxisPosition.NONE)
		{
			// The enum overload of parseAxisPosition gives the attribute text to write.
			stringValue += "<c:axPos val=\"" + ChartsEnumUtil.parseAxisPosition(position) + "\" />";
		}
		
		if (majorGridlines != null)
		{
			stringValue += majorGridlines.toString();
		}
		
		if (minorGridlines != null)
		{
			stringValue += minorGridlines.toString();
		}
		
		if (title != null)
		{
			stringValue += title.toString();
		}
		
		if (numberFormat != null)
		{
			stringValue += numberFormat.toString();
		}
		
		// Both tick mark elements are written unconditionally, whatever their enum value, unlike
		// the other enum fields, which are skipped at their sentinel.
		stringValue += "<c:majorTickMark val=\"" + ChartsEnumUtil.parseTickMark(majorTickMark) + "\" />";
		stringValue += "<c:minorTickMark val=\"" + ChartsEnumUtil.parseTickMark(minorTickMark) + "\" />";
		
		if (tickLabelPosition != TickLabelPosition.NOT_SET)
		{
			stringValue += "<c:tickLblPos val=\"" + ChartsEnumUtil.parseTickLabelPosition(tickLabelPosition) + "\" />";
		}

		// The string is built once and then tested with isEmpty, so spPr is left out when the
		// shape properties produce nothing worth writing.
		String shapePropertiesString = shapeProperties.toString();

		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
		
		if (!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		if (crossingAxisID != -1)
		{
			stringValue += "<c:crossAx val=\"" + crossingAxisID + "\" />";
		}
		
		if (crosses != Crosses.NONE)
		{
			stringValue += "<c:crosses val=\"" + ChartsEnumUtil.parseCrosses(crosses) + "\" />";
		}
		
		// Util.formatNumber produces the number text for crossesAt, majorUnit and minorUnit.
		if (crossesValue > Integer.MIN_VALUE)
		{
			stringValue += "<c:crossesAt val=\"" + Util.formatNumber(crossesValue) + "\" />";
		}
		
		if (crossBetween != CrossBetween.NONE)
		{
			stringValue += "<c:crossBetween val=\"" + ChartsEnumUtil.parseCrossBetween(crossBetween) + "\" />";
		}
		
		if (majorUnit > -1)
		{
			stringValue += "<c:majorUnit val=\"" + Util.formatNumber(majorUnit) + "\" />";
		}

		if (minorUnit > -1)
		{
			stringValue += "<c:minorUnit val=\"" + Util.formatNumber(minorUnit) + "\" />";
		}
		
		if (displayUnits != null)
		{
			stringValue += displayUnits.toString();
		}
		
		if (extensionList != null)
		{
			// The extension list is told which tag name to use, here c:extLst.
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:valAx>";
		
		return stringValue;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	public long getID()
	{
		return id;
	}

	public void setID(long id)
	{
		this.id = id;
	}
	
	public AxisPosition getPosition()
	{
		return position;
	}

	public void setPosition(AxisPosition position)
	{
		this.position = position;
	}	
	
	public long getCrossingAxisID()
	{
		return crossingAxisID;
	}

	public void setCrossingAxisID(long crossingAxisID)
	{
		this.crossingAxisID = crossingAxisID;
	}
	
	public CrossBetween getCrossBetween()
	{
		return crossBetween;
	}

	public void setCrossBetween(CrossBetween crossBetween)
	{
		this.crossBetween = crossBetween;
	}
	
	public Crosses getCrosses()
	{
		return crosses;
	}

	public void setCrosses(Crosses crosses)
	{
		this.crosses = crosses;
	}
	
	public double getCrossesValue()
	{
		return crossesValue;
	}

	public void setCrossesValue(double crossesValue)
	{
		this.crossesValue = crossesValue;
	}
	
	/**
	 * Reports an absent delete element (null) as false. A call to setDelete always makes the value
	 * explicit, so toString will then write a delete element.
	 */
	public boolean isDelete()
	{
		return delete != null ? delete : false;
	}

	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}
	
	public DisplayUnits getDisplayUnits()
	{
		return displayUnits;
	}

	public void setDisplayUnits(DisplayUnits displayUnits)
	{
		this.displayUnits = displayUnits;
	}	
	
	public MajorGridlines getMajorGridlines()
	{
		return majorGridlines;
	}

	public void setMajorGridlines(MajorGridlines majorGridlines)
	{
		this.majorGridlines = majorGridlines;
	}	
	
	public TickMark getMajorTickMark()
	{
		return majorTickMark;
	}

	public void setMajorTickMark(TickMark majorTickMark)
	{
		this.majorTickMark = majorTickMark;
	}
	
	public double getMajorUnit()
	{
		return majorUnit;
	}

	public void setMajorUnit(double majorUnit)
	{
		this.majorUnit = majorUnit;
	}
	
	public MinorGridlines getMinorGridlines()
	{
		return minorGridlines;
	}

	public void setMinorGridlines(MinorGridlines minorGridlines)
	{
		this.minorGridlines = minorGridlines;
	}	
	
	public TickMark getMinorTickMark()
	{
		return minorTickMark;
	}

	public void setMinorTickMark(TickMark minorTickMark)
	{
		this.minorTickMark = minorTickMark;
	}
	
	public double getMinorUnit()
	{
		return minorUnit;
	}

	public void setMinorUnit(double minorUnit)
	{
		this.minorUnit = minorUnit;
	}
	
	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}
	
	public Scaling getScaling()
	{
		return scaling;
	}

	public void setScaling(Scaling scaling)
	{
		this.scaling = scaling;
	}
	
	/**
	 * Returns the live object, so edits to it change this axis. There is no setter, so the
	 * reference itself cannot be swapped.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}
	
	public TickLabelPosition getTickLabelPosition()
	{
		return tickLabelPosition;
	}

	public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
	{
		this.tickLabelPosition = tickLabelPosition;
	}		
	
	public Title getTitle()
	{
		return title;
	}

	public void setTitle(Title title)
	{
		this.title = title;
	}
	
	public TextProperties getTextProperties()
	{
		// Like getChartShapeProperties, returns the live, never-null instance.
		return textProperties;
	}
}

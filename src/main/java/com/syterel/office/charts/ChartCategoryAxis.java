/*
 * Reads a chart category-axis element (catAx in the DrawingML chart namespace) from a streaming
 * XML reader into fields, copies itself deeply, and writes itself back out as an XML string. The
 * reader constructor runs parse, which walks events until the matching end tag. Along the way it
 * records the "val" attribute of each recognised child element, or passes the reader to the
 * constructor of a nested element class. Unset fields hold a marker value (-1, NONE, NOT_SET,
 * Integer.MIN_VALUE or null), and toString checks those same markers to decide which child
 * elements to emit, in a fixed order. Getters and setters expose the fields between parsing and
 * output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ChartCategoryAxis implements IAxis
{
	/**
	 * Null means no auto element was seen or set; isAuto then reports false and toString leaves
	 * the element out.
	 */
	private Boolean auto;
	
	/**
	 * -1 marks an unset axis ID, and toString writes axId only when the ID differs from it.
	 */
	private long id = -1;
	private AxisPosition position = AxisPosition.NONE;
	private long crossingAxisID = -1;
	private Crosses crosses = Crosses.NONE;
	/**
	 * Integer.MIN_VALUE widened to double is the unset marker; toString emits crossesAt only for
	 * values strictly greater than it.
	 */
	private double crossesValue = Integer.MIN_VALUE;
	/**
	 * Null means absent, as with auto; a present element with no val becomes true.
	 */
	private Boolean delete;
	private LabelAlignment labelAlignment = LabelAlignment.NONE;
	/**
	 * -1 is the unset marker; toString emits lblOffset only for values above -1, so any negative
	 * offset is left out.
	 */
	private int labelOffset = -1;
	private MajorGridlines majorGridlines;
	private TickMark majorTickMark = TickMark.NONE;
	private MinorGridlines minorGridlines;
	private TickMark minorTickMark = TickMark.NONE;
	/**
	 * Null means absent; isNoMultiLevelLabels maps null to false.
	 */
	private Boolean noMultiLevelLabels;
	private NumberFormat numberFormat;
	private Scaling scaling;
	/**
	 * Starts as an empty object so clone and toString can use it without a null check; toString
	 * drops its output when ChartShapeProperties.isEmpty accepts it.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	/**
	 * NOT_SET suppresses tickLblPos in the output.
	 */
	private TickLabelPosition tickLabelPosition = TickLabelPosition.NOT_SET;
	/**
	 * -1 is the unset marker for both skip counts; toString emits them only when above -1.
	 */
	private int tickLabelSkip = -1;
	private int tickMarkSkip = -1;
	private Title title;
	/**
	 * Starts as an empty object, for the same reason as shapeProperties, and is dropped from
	 * output when TextProperties.isEmpty accepts its string.
	 */
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	/**
	 * Leaves every field at its unset marker; clone builds on this and then overwrites fields.
	 */
	public ChartCategoryAxis()
	{

	}
	
	/**
	 * Package-private; parse reads from the reader's current event until the chart-namespace catAx
	 * end tag, so the reader should sit at or before this axis's start tag.
	 */
	ChartCategoryAxis(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Each pass of the loop examines the current event once: a recognised start element is
	 * handled, then the event is checked for the closing catAx, and only then does the reader
	 * advance. Elements with children are handed to their own class's reader constructor, and
	 * scanning here resumes from wherever that constructor leaves the reader. Unrecognised
	 * elements are simply stepped over. A later occurrence of the same element overwrites the
	 * earlier value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end tag with this local name in the chart namespace ends the loop.
		String startLocalName = "catAx";

		// The loop has no exit other than the break below or an exception from the reader or from
		// a number parse.
		while (true)
		{
			// isStartElement is tested first, so the name and namespace are only read on element
			// events, and the null checks keep equals from being called on null.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("auto") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// A missing or empty val counts as true, so a bare auto element sets auto to true.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.auto = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					this.auto = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Long.parseLong throws NumberFormatException on non-numeric text, which
					// leaves parse unchecked rather than as an XMLStreamException.
					this.id = Long.parseLong(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.position = ChartsEnumUtil.parseAxisPosition(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Same parsing rule as axId; the value is expected to match another axis's ID.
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
					// Double.parseDouble accepts forms such as "1.5" or "1e3"; malformed text
					// throws NumberFormatException.
					this.crossesValue = Double.parseDouble(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Any present val is interpreted by ChartsEnumUtil.parseBoolean; only a
					// missing or empty val falls back to true below.
					this.delete = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					this.delete = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lblAlgn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					this.labelAlignment = ChartsEnumUtil.parseLabelAlignment(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lblOffset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Integer.parseInt; for example val="100" stores 100, while non-integer text
					// such as "1.5" throws.
					this.labelOffset = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The nested constructor receives the same reader and reads the gridline subtree
				// from it.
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
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noMultiLvlLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// Same val rule as auto and delete: a present val is parsed, and a missing one
					// means true.
					this.noMultiLevelLabels = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					this.noMultiLevelLabels = true;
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
				// Replaces the empty default built at field initialisation with the parsed
				// properties.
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
					// Integer parse with the same failure behaviour as lblOffset; the same rule
					// applies to tickMarkSkip below.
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
				// Replaces the empty default text properties with the parsed ones.
				this.textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				this.extensionList = new ExtensionList(reader);
			}

			// This test runs after the start-element dispatch within the same pass, so it also
			// sees the event a nested constructor left current.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// Advancing after the end check means the reader is left on the catAx end tag when
			// parse returns.
			reader.get().next();				
		}
	}
	
	/**
	 * Scalars and enums are assigned directly. Each non-null nested object goes through its own
	 * clone() and is skipped when null. shapeProperties and textProperties are cloned without a
	 * null check, relying on their non-null initialisation and the parse path that only replaces
	 * them with new objects.
	 */
	public ChartCategoryAxis clone()
	{
		ChartCategoryAxis clone = new ChartCategoryAxis();

		// Boolean objects are immutable, so sharing the reference keeps the null, true or false
		// state intact.
		clone.auto = this.auto;
		clone.id = this.id;

		clone.crossingAxisID = this.crossingAxisID;
		clone.crosses = this.crosses;
		clone.crossesValue = this.crossesValue;
		clone.delete = this.delete;
		clone.labelAlignment = this.labelAlignment;
		clone.labelOffset = this.labelOffset;
		clone.position = this.position;

		if (majorGridlines != null)
		{
			clone.majorGridlines = this.majorGridlines.clone();
		}

		clone.majorTickMark = this.majorTickMark;

		if (minorGridlines != null)
		{
			clone.minorGridlines = this.minorGridlines.clone();
		}

		clone.minorTickMark = this.minorTickMark;
		clone.noMultiLevelLabels = this.noMultiLevelLabels;

		if (numberFormat != null)
		{
			clone.numberFormat = this.numberFormat.clone();
		}

		if (scaling != null)
		{
			clone.scaling = this.scaling.clone();
		}

		if (title != null)
		{
			clone.title = this.title.clone();
		}

		clone.shapeProperties = this.shapeProperties.clone();
		clone.tickLabelPosition = this.tickLabelPosition;
		clone.tickLabelSkip = this.tickLabelSkip;
		clone.tickMarkSkip = this.tickMarkSkip;
		clone.textProperties = this.textProperties.clone();

		if (extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}

	/**
	 * Builds the element by string concatenation in a fixed order: axId, scaling, delete, axPos,
	 * gridlines, title, numFmt, both tick marks, tickLblPos, spPr, txPr, crossAx, crosses,
	 * crossesAt, auto, lblAlgn, lblOffset, tickLblSkip, tickMarkSkip, noMultiLvlLbl, extLst.
	 * Reordering these steps changes the emitted XML.
	 */
	public String toString()
	{
		String stringValue = "<c:catAx>";

		if (id != -1)
		{
			stringValue += "<c:axId val=\"" + id + "\" />";
		}
		
		// Scaling is always written; when it is null an empty scaling element stands in for it.
		stringValue += scaling != null ? scaling.toString() : "<c:scaling></c:scaling>";
		
		if (delete != null)
		{
			// A non-null Boolean is unboxed and written as "1" or "0"; null writes nothing.
			stringValue += delete == true ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />";
		}

		if (position != AxisPosition.NONE)
		{
			// ChartsEnumUtil maps the enum back to its attribute text, the reverse of the parse
			// step.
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

		// Both tick marks are always written, even when left at NONE; the text used for NONE comes
		// from ChartsEnumUtil.parseTickMark.
		stringValue += "<c:majorTickMark val=\"" + ChartsEnumUtil.parseTickMark(majorTickMark) + "\" />";
		stringValue += "<c:minorTickMark val=\"" + ChartsEnumUtil.parseTickMark(minorTickMark) + "\" />";
		
		if (tickLabelPosition != TickLabelPosition.NOT_SET)
		{
			stringValue += "<c:tickLblPos val=\"" + ChartsEnumUtil.parseTickLabelPosition(tickLabelPosition) + "\" />";
		}

		// The properties are serialised first and the resulting string is tested, so emptiness is
		// judged on what would be written.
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

		// Worked example: an unset value is -2147483648.0 and is skipped, while -5.0 is greater
		// and is written through Util.formatNumber.
		if (crossesValue > Integer.MIN_VALUE)
		{
			stringValue += "<c:crossesAt val=\"" + Util.formatNumber(crossesValue) + "\" />";
		}
		
		if (auto != null)
		{
			stringValue += auto == true ? "<c:auto val=\"1\" />" : "<c:auto val=\"0\" />";
		}
		
		if (labelAlignment != LabelAlignment.NONE)
		{
			stringValue += "<c:lblAlgn val=\"" + ChartsEnumUtil.parseLabelAlignment(labelAlignment) + "\" />";
		}

		// An offset of 0 is written as lblOffset val="0", while the default of -1 writes nothing.
		if (labelOffset > -1)
		{
			stringValue += "<c:lblOffset val=\"" + labelOffset + "\" />";
		}

		if (tickLabelSkip > -1)
		{
			stringValue += "<c:tickLblSkip val=\"" + tickLabelSkip + "\" />";
		}

		if (tickMarkSkip > -1)
		{
			stringValue += "<c:tickMarkSkip val=\"" + tickMarkSkip + "\" />";
		}

		if (noMultiLevelLabels != null)
		{
			stringValue += noMultiLevelLabels == true ? "<c:noMultiLvlLbl val=\"1\" />" : "<c:noMultiLvlLbl val=\"0\" />";
		}
		
		if (extensionList != null)
		{
			// The extension list is serialised under the element name c:extLst.
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:catAx>";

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

	public boolean isAuto()
	{
		// Returns false both when auto is absent and when it is explicitly false, so callers
		// cannot tell the two apart here.
		return auto != null ? auto : false;
	}
	
	public void setAuto(boolean auto)
	{
		// Autoboxes to a non-null Boolean, so after any call toString writes an auto element.
		this.auto = auto;
	}
	
	public long getID() 
	{
		// Returns -1 when no axis ID was parsed or set.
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
		// Setting NONE suppresses axPos in the output.
		this.position = position;
	}

	public long getCrossingAxisID()
	{
		return crossingAxisID;
	}

	public void setCrossingAxisID(long crossingAxisID)
	{
		// -1 suppresses crossAx in the output.
		this.crossingAxisID = crossingAxisID;
	}

	public Crosses getCrosses()
	{
		return crosses;
	}

	public void setCrosses(Crosses crosses)
	{
		// Crosses.NONE suppresses the crosses element.
		this.crosses = crosses;
	}

	public double getCrossesValue()
	{
		// Returns Integer.MIN_VALUE as a double when crossesAt was never set.
		return crossesValue;
	}

	public void setCrossesValue(double crossesValue)
	{
		this.crossesValue = crossesValue;
	}

	public boolean isDelete()
	{
		// Null maps to false, as in isAuto.
		return delete != null ? delete : false;
	}
	
	public void setDelete(boolean delete)
	{
		// Like setAuto, this leaves the field non-null, so delete is always written afterwards.
		this.delete = delete;
	}
	
	public LabelAlignment getLabelAlignment()
	{
		return labelAlignment;
	}

	public void setLabelAlignment(LabelAlignment labelAlignment)
	{
		this.labelAlignment = labelAlignment;
	}

	public int getLabelOffset()
	{
		// Returns -1 when unset.
		return labelOffset;
	}

	public void setLabelOffset(int labelOffset)
	{
		this.labelOffset = labelOffset;
	}

	public MajorGridlines getMajorGridlines()
	{
		return majorGridlines;
	}

	public void setMajorGridlines(MajorGridlines majorGridlines)
	{
		// Null removes the majorGridlines element from the output.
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

	public MinorGridlines getMinorGridlines()
	{
		return minorGridlines;
	}

	public void setMinorGridlines(MinorGridlines minorGridlines)
	{
		// Null removes the minorGridlines element from the output.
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

	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat)
	{
		// Null removes numFmt from the output.
		this.numberFormat = numberFormat;
	}

	public boolean isNoMultiLevelLabels()
	{
		return noMultiLevelLabels == null ? false : noMultiLevelLabels;
	}

	public void setNoMultiLevelLabels(boolean noMultiLevelLabels)
	{
		// Leaves the field non-null, so noMultiLvlLbl is written afterwards.
		this.noMultiLevelLabels = noMultiLevelLabels;
	}

	public Scaling getScaling()
	{
		return scaling;
	}

	public void setScaling(Scaling scaling)
	{
		// Null makes toString fall back to an empty scaling element rather than omitting it.
		this.scaling = scaling;
	}

	public Title getTitle()
	{
		return title;
	}

	public void setTitle(Title title)
	{
		// Null removes the title from the output.
		this.title = title;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		// There is no setter; the returned object is the field itself, so changes made to it show
		// up in toString and clone.
		return shapeProperties;
	}

	public TickLabelPosition getTickLabelPosition()
	{
		// NOT_SET means tickLblPos is omitted.
		return tickLabelPosition;
	}

	public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
	{
		this.tickLabelPosition = tickLabelPosition;
	}

	public int getTickLabelSkip()
	{
		// Returns -1 when unset; the same holds for getTickMarkSkip.
		return tickLabelSkip;
	}

	public void setTickLabelSkip(int tickLabelSkip)
	{
		this.tickLabelSkip = tickLabelSkip;
	}

	public int getTickMarkSkip()
	{
		return tickMarkSkip;
	}

	public void setTickMarkSkip(int tickMarkSkip)
	{
		this.tickMarkSkip = tickMarkSkip;
	}

	public TextProperties getTextProperties()
	{
		// Returns the live field, as with getChartShapeProperties; there is no setter.
		return textProperties;
	}
}

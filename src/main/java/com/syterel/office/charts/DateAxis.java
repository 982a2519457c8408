/*
 * Reads, copies and writes the date axis element of a chart in the DrawingML chart namespace. The
 * reader constructor walks the shared stream event by event until the closing dateAx tag. It fills
 * fields from each child element's val attribute and passes nested elements to the reader
 * constructors of their own types. Every field starts at a sentinel (-1, Integer.MIN_VALUE, NONE,
 * NOT_SET or null) meaning "not present", and toString tests those same sentinels to decide which
 * child elements to write. A default, its parse branch and its toString test must therefore be
 * changed together. clone gives an independent copy, and the getters and setters edit state
 * between parsing and writing.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

/**
 * One axis object per dateAx element; all state lives in the fields below and is only turned into
 * XML when toString is called.
 */
public class DateAxis implements IAxis
{
	/**
	 * Null means the auto element was never seen or set, so toString leaves it out; isAuto reports
	 * null as false.
	 */
	private Boolean auto;
	/**
	 * A value of -1 means no axId, and toString writes the axId element only for other values, so
	 * an axis with ID 7 writes val="7".
	 */
	private long id = -1;
	private AxisPosition position = AxisPosition.NONE;
	private TimeUnit baseTimeUnit = TimeUnit.NONE;
	/**
	 * Uses the same -1 "absent" rule as id; a crossAx element is written only when this holds
	 * another value.
	 */
	private long crossingAxisID = -1;
	private CrossBetween crossBetween = CrossBetween.NONE;
	private Crosses crosses = Crosses.NONE;
	/**
	 * Integer.MIN_VALUE widens to -2147483648.0 and marks "not set"; toString writes crossesAt
	 * only for values strictly above it, so 0.0 is written but -2147483648.0 is not.
	 */
	private double crossesValue = Integer.MIN_VALUE;
	/**
	 * Tri-state like auto: null leaves the delete element out, while TRUE or FALSE writes val="1"
	 * or val="0".
	 */
	private Boolean delete;
	/**
	 * A value of -1 means unset; toString writes lblOffset for 0 and above, so 100 gives val="100"
	 * and -1 writes nothing.
	 */
	private int labelOffset = -1;
	private MajorGridlines majorGridlines;
	private TickMark majorTickMark = TickMark.NONE;
	/**
	 * A value of -1 means unset; toString writes majorUnit for any value above -1, so 2.0 and 0
	 * are written and -1 is not. minorUnit follows the same rule.
	 */
	private double majorUnit = -1D;
	private TimeUnit majorTimeUnit = TimeUnit.NONE;
	private MinorGridlines minorGridlines;
	private TickMark minorTickMark = TickMark.NONE;
	private double minorUnit = -1D;
	private TimeUnit minorTimeUnit = TimeUnit.NONE;
	private NumberFormat numberFormat;
	private Scaling scaling;
	/**
	 * Created eagerly and never set to null by this class, so clone and toString call it without a
	 * null check; toString still omits it when its text counts as empty.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	/**
	 * NOT_SET, not NONE, is the sentinel this enum uses to mean no tickLblPos element.
	 */
	private TickLabelPosition tickLabelPosition = TickLabelPosition.NOT_SET;
	private Title title;
	/**
	 * Non-null for the same reason as shapeProperties; parse replaces it when a txPr element is
	 * read.
	 */
	private TextProperties textProperties = new TextProperties();
	private ExtensionList extensionList;
	
	/**
	 * Builds an axis with every field at its "absent" sentinel, ready for the setters.
	 */
	public DateAxis()
	{
		
	}
	
	/**
	 * Package-private entry for parsing code; the stream must be positioned at or inside a dateAx
	 * element, because parse stops only at that element's closing tag.
	 */
	DateAxis(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Fields for elements that do not appear keep their defaults, and a repeated element
	 * overwrites the earlier value, so the last occurrence wins.
	 */
	private void parse(InternalXMLStreamReader reader)throws XMLStreamException
	{
		// Compared with the local name of end elements only, so the loop ends at the first closing
		// dateAx tag in the chart namespace.
		final String startLocalName = "dateAx";

		// One iteration inspects the current event, acts on it, checks for the closing tag, then
		// advances the stream once.
		while (true)
		{
			// Every branch checks that the event is a start element, that its local name and
			// namespace are non-null, and that both match. Elements with the right name in another
			// namespace fall through all branches and are only stepped over.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("auto") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A null namespace argument to getAttributeValue matches the val attribute
				// regardless of namespace, per the StAX API.
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				// A missing or empty val leaves the sentinel in place for most elements, but auto
				// and delete treat it as TRUE instead.
				if(valAttribute != null && valAttribute.length() > 0)
				{
					auto = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// A bare auto element with no val counts as true rather than unset, so
					// toString will later write val="1".
					auto = Boolean.TRUE;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Long.parseLong throws NumberFormatException on non-numeric text; that
					// exception is unchecked and leaves the constructor alongside
					// XMLStreamException.
					id = Long.parseLong(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					position = ChartsEnumUtil.parseAxisPosition(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("baseTimeUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					baseTimeUnit = ChartsEnumUtil.parseTimeUnit(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					crossingAxisID = Long.parseLong(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossBetween") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					crossBetween = ChartsEnumUtil.parseCrossBetween(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crosses") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					crosses = ChartsEnumUtil.parseCrosses(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("crossesAt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Double.parseDouble accepts forms such as "1.5" or "1E3"; a parsed value at
					// or below Integer.MIN_VALUE behaves in toString as if crossesAt were absent.
					crossesValue = Double.parseDouble(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("delete") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					delete = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// Same default as auto: a delete element with no val marks the axis as
					// deleted.
					delete = Boolean.TRUE;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lblOffset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Integer.parseInt rejects fractional text such as "100.0" with a
					// NumberFormatException.
					labelOffset = Integer.parseInt(valAttribute);
				}
			}			
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The nested element is read by Title's own reader constructor from the current
				// stream position. Afterwards this loop still runs its end-tag check and calls
				// next() once.
				title = new Title(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				majorGridlines = new MajorGridlines(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					majorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					majorUnit = Double.parseDouble(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("majorTimeUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					majorTimeUnit = ChartsEnumUtil.parseTimeUnit(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorGridlines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				minorGridlines = new MinorGridlines(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTickMark") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					minorTickMark = ChartsEnumUtil.parseTickMark(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					minorUnit = Double.parseDouble(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minorTimeUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					minorTimeUnit = ChartsEnumUtil.parseTimeUnit(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberFormat = new NumberFormat(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scaling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				scaling = new Scaling(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A parsed spPr replaces the eagerly created default instead of merging with it.
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tickLblPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					tickLabelPosition = ChartsEnumUtil.parseTickLabelPosition(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				textProperties = new TextProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// This check is a separate if, not part of the else chain, so it runs on every event,
			// including right after a child constructor returns.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			// Advancing only here keeps one step per iteration; moving it above the checks would
			// skip the event that is currently being inspected.
			reader.get().next();
		}
	}
	
	/**
	 * Creates a copy of the DateAxis
	 */
	@Override
	public DateAxis clone()
	{
		// Starts from sentinel defaults, so any field not copied below would silently reset to
		// "absent" in the copy.
		DateAxis clone = new DateAxis();
		// Boolean wrappers and enum values are immutable, so sharing the references between
		// original and copy is enough.
		clone.auto = this.auto;
		clone.id = this.id;
		clone.position = this.position;
		clone.baseTimeUnit = this.baseTimeUnit;
		clone.crossingAxisID = this.crossingAxisID;
		clone.crossBetween = this.crossBetween;
		clone.crosses = this.crosses;
		clone.crossesValue = this.crossesValue;
		clone.delete = this.delete;
		clone.labelOffset = this.labelOffset;
		
		// Nullable nested parts are cloned only when present, leaving null in the copy otherwise.
		if(this.majorGridlines != null)
		{
			clone.majorGridlines = this.majorGridlines.clone();
		}
		
		clone.majorTickMark = this.majorTickMark;
		clone.majorUnit = this.majorUnit;
		clone.majorTimeUnit = this.majorTimeUnit;
		
		if(this.minorGridlines != null)
		{
			clone.minorGridlines = this.minorGridlines.clone();
		}
		
		clone.minorTickMark = this.minorTickMark;
		clone.minorUnit = this.minorUnit;
		clone.minorTimeUnit = this.minorTimeUnit;
		
		if(this.numberFormat != null)
		{
			clone.numberFormat = this.numberFormat.clone();
		}
		
		if(this.scaling != null)
		{
			clone.scaling = this.scaling.clone();
		}
		
		// Cloned without a guard because this field never becomes null inside the class.
		clone.shapeProperties = this.shapeProperties.clone();
		clone.tickLabelPosition = this.tickLabelPosition;
		
		if(this.title != null)
		{
			clone.title = this.title.clone();
		}
		
		// Same as shapeProperties: always non-null, so it is cloned directly.
		clone.textProperties = this.textProperties.clone();
		
		if(this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		// Builds the XML by appending each child in the fixed order below, not in the order parse
		// met them; reordering these blocks changes the output element order.
		String stringValue = String.format("<c:dateAx>");
		
		if(id != -1)
		{
			stringValue = stringValue + String.format("<c:axId val=\"%1$s\" />", id);
		}
		
		
		// scaling is the only optional part written even when null: an empty scaling element
		// stands in for it.
		stringValue = stringValue + (scaling != null ? scaling.toString() : "<c:scaling></c:scaling>");
		
		if(delete != null)
		{
			// Writes the Boolean as 1 or 0 rather than true or false; a null delete writes
			// nothing.
			stringValue = stringValue + (delete.booleanValue() ? "<c:delete val=\"1\" />" : "<c:delete val=\"0\" />");
		}		
		
		if(position != AxisPosition.NONE)
		{
			stringValue = stringValue + String.format("<c:axPos val=\"%1$s\" />", ChartsEnumUtil.parseAxisPosition(position));
		}
		
		if(majorGridlines != null)
		{
			stringValue = stringValue + majorGridlines.toString();
		}
		
		if(minorGridlines != null)
		{
			stringValue = stringValue + minorGridlines.toString();
		}
		
		if(title != null)
		{
			stringValue = stringValue + title.toString();
		}
		
		if(numberFormat != null)
		{
			stringValue = stringValue + numberFormat.toString();
		}
		
		// Both tick mark elements are written unconditionally, even when the field is still
		// TickMark.NONE; the text comes from the enum-to-string overload of
		// ChartsEnumUtil.parseTickMark.
		stringValue = stringValue + String.format("<c:majorTickMark val=\"%1$s\" />", ChartsEnumUtil.parseTickMark(majorTickMark));	
		stringValue = stringValue + String.format("<c:minorTickMark val=\"%1$s\" />", ChartsEnumUtil.parseTickMark(minorTickMark));
		
		if(tickLabelPosition != TickLabelPosition.NOT_SET)
		{
			stringValue = stringValue + String.format("<c:tickLblPos val=\"%1$s\" />", ChartsEnumUtil.parseTickLabelPosition(tickLabelPosition));	
		}
		
		// The child is rendered first and then tested with ChartShapeProperties.isEmpty, so an
		// spPr with nothing to say is left out of the output.
		String shapePropertiesString = shapeProperties.toString();
		
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue = stringValue + shapePropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();
		
		if(!TextProperties.isEmpty(textPropertiesString))
		{
			stringValue = stringValue + textPropertiesString;
		}
		
		if(crossingAxisID != -1)
		{
			stringValue = stringValue + String.format("<c:crossAx val=\"%1$s\" />", crossingAxisID);
		}//crossingAxisID
		
		if(crosses != Crosses.NONE)
		{
			stringValue = stringValue + String.format("<c:crosses val=\"%1$s\" />", ChartsEnumUtil.parseCrosses(crosses));
		}
		
		// Strictly greater than the Integer.MIN_VALUE sentinel; the number text comes from
		// Util.formatNumber, not from String.format.
		if(crossesValue > Integer.MIN_VALUE)
		{
			stringValue = stringValue + String.format("<c:crossesAt val=\"%1$s\" />", Util.formatNumber(crossesValue));
		}
		
		if(auto != null)
		{
			stringValue = stringValue + (auto.booleanValue() ? "<c:auto val=\"1\" />" : "<c:auto val=\"0\" />");
		}//auto	
		
		// The test is > -1, so an offset of 0 is written.
		if(labelOffset > -1)
		{
			stringValue = stringValue + String.format("<c:lblOffset val=\"%1$s\" />", labelOffset);
		}
		
		if(baseTimeUnit != TimeUnit.NONE)
		{
			stringValue = stringValue + String.format("<c:baseTimeUnit val=\"%1$s\" />", ChartsEnumUtil.parseTimeUnit(baseTimeUnit));	
		}//baseTimeUnit

		
		// The test is > -1, so a major unit of 0 or -0.5 is written while -1 is not; minorUnit
		// below follows the same rule.
		if(majorUnit > -1)
		{
			stringValue = stringValue + String.format("<c:majorUnit val=\"%1$s\" />", Util.formatNumber(majorUnit));	
		}
		
		if(majorTimeUnit != TimeUnit.NONE)
		{
			stringValue = stringValue + String.format("<c:majorTimeUnit val=\"%1$s\" />", ChartsEnumUtil.parseTimeUnit(majorTimeUnit));	
		}//majorTimeUnit

		if(minorUnit > -1)
		{
			stringValue = stringValue + String.format("<c:minorUnit val=\"%1$s\" />", Util.formatNumber(minorUnit));	
		}
		
		if(minorTimeUnit != TimeUnit.NONE)
		{
			stringValue = stringValue + String.format("<c:minorTimeUnit val=\"%1$s\" />", ChartsEnumUtil.parseTimeUnit(minorTimeUnit));	
		}//minorTimeUnit
		
		if(extensionList != null)
		{
			// Unlike the other children, the extension list gets its qualified element name passed
			// in as c:extLst.
			stringValue = stringValue + extensionList.toXml("c:extLst");	
		}
		
		// String.format is given no arguments here, so the literal closing tag is appended
		// unchanged.
		stringValue = stringValue + String.format("</c:dateAx>");
		
		return stringValue;
	}
	
	/**
	 * Returns extension list.
	 */
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	/**
	 * Sets extension list.
	 * 
	 * @param extensionList Extension list.
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	/**
	 * Returns whether the position is set automatically. 
	 */
	public boolean isAuto()
	{
		// Collapses the tri-state field: both null (never set) and FALSE give false, so use
		// toString output to tell them apart.
		return auto != null ? auto.booleanValue() : false;
	}
	
	/**
	 * Sets whether the position is set automatically. 
	 * 
	 * @param auto Whether the position is set automatically.
	 */
	public void setAuto(boolean auto)
	{
		// Autoboxes the argument, so after any call, even setAuto(false), toString writes an auto
		// element.
		this.auto = auto;
	}
	
	/**
	 * Returns axis ID. 
	 */
	public long getID()
	{
		return id;
	}
	
	/**
	 * Sets axis ID.
	 *  
	 * @param id Axis ID.
	 */
	public void setID(long id)
	{
		this.id = id;
	}
	
	/**
	 * Returns axis position.
	 */
	public AxisPosition getPosition()
	{
		return position;
	}
	
	/**
	 * Sets axis position.
	 * 
	 * @param position Axis position.
	 */
	public void setPosition(AxisPosition position)
	{
		this.position = position;
	}
	
	/**
	 * Returns base time units. 
	 */
	public TimeUnit getBaseTimeUnit()
	{
		return baseTimeUnit;
	}
	
	/**
	 * Sets base time units.
	 *  
	 * @param baseTimeUnit Base time units.
	 */
	public void setBaseTimeUnit(TimeUnit baseTimeUnit)
	{
		this.baseTimeUnit = baseTimeUnit;
	}	
	
	/**
	 * Returns ID of the crossing axis. 
	 */
	public long getCrossingAxisID()
	{
		return crossingAxisID;
	}
	
	/**
	 * Sets ID of the crossing axis.
	 *  
	 * @param crossingAxisID ID of the crossing axis.
	 */
	public void setCrossingAxisID(long crossingAxisID)
	{
		this.crossingAxisID = crossingAxisID;
	}
	
	/**
	 * Returns location at which two axes cross. 
	 */
	public CrossBetween getCrossBetween()
	{
		return crossBetween;
	}
	
	/**
	 * Sets location at which two axes cross.
	 *  
	 * @param crossBetween Location at which two axes cross.
	 */
	public void setCrossBetween(CrossBetween crossBetween)
	{
		this.crossBetween = crossBetween;
	}
	
	
	/**
	 * Returns crossing. 
	 */
	public Crosses getCrosses()
	{
		return crosses;
	}
	
	/**
	 * Sets crossing.
	 *  
	 * @param crosses Crossing.
	 */
	public void setCrosses(Crosses crosses)
	{
		this.crosses = crosses;
	}
	
	
	/**
	 * Returns crossing value.
	 */
	public double getCrossesValue()
	{
		// Returns the raw field, so an unset value comes back as -2147483648.0 rather than as a
		// flag.
		return crossesValue;
	}
	
	/**
	 * Sets crossing value.
	 * 
	 * @param crossesValue Crossing value
	 */
	public void setCrossesValue(double crossesValue)
	{
		this.crossesValue = crossesValue;
	}
	
	/**
	 * Returns whether the axis is deleted. 
	 */
	public boolean isDelete()
	{
		// Like isAuto, null and FALSE both read as false.
		return delete != null ? delete.booleanValue() : false;
	}
	
	/**
	 * Sets whether the axis is deleted.
	 * 
	 * @param delete Whether the axis is deleted.
	 */
	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}
	
	/**
	 * Returns specifies offset of the labels from the axis.
	 */
	public int getLabelOffset()
	{
		// Returns -1 when no offset was parsed or set.
		return labelOffset;
	}
	
	/**
	 * Sets specifies offset of the labels from the axis.
	 * 
	 * @param labelOffset Specifies offset of the labels from the axis.
	 */
	public void setLabelOffset(int labelOffset)
	{
		this.labelOffset = labelOffset;
	}
	
	/**
	 * Returns major gridlines attached to the axis.
	 */
	public MajorGridlines getMajorGridlines()
	{
		return majorGridlines;
	}
	
	/**
	 * Sets major gridlines attached to the axis.
	 * 
	 * @param majorGridlines Major gridlines attached to the axis.
	 */
	public void setMajorGridlines(MajorGridlines majorGridlines)
	{
		this.majorGridlines = majorGridlines;
	}
	
	/**
	 * Returns major tick mark.
	 */
	public TickMark getMajorTickMark()
	{
		return majorTickMark;
	}
	
	/**
	 * Sets major tick mark.
	 * 
	 * @param majorTickMark Major tick mark.
	 */
	public void setMajorTickMark(TickMark majorTickMark)
	{
		this.majorTickMark = majorTickMark;
	}
	
	/**
	 * Returns major unit.
	 */
	public double getMajorUnit()
	{
		return majorUnit;
	}
	
	/**
	 * Sets major unit.
	 * 
	 * @param majorUnit Major unit.
	 */
	public void setMajorUnit(double majorUnit)
	{
		this.majorUnit = majorUnit;
	}
	
	/**
	 * Returns major time units.
	 */
	public TimeUnit getMajorTimeUnit()
	{
		return majorTimeUnit;
	}
	
	/**
	 * Sets major time units.
	 * 
	 * @param majorTimeUnit Major time units.
	 */
	public void setMajorTimeUnit(TimeUnit majorTimeUnit)
	{
		this.majorTimeUnit = majorTimeUnit;
	}

	/**
	 * Returns minor gridlines attached to the axis.
	 */
	public MinorGridlines getMinorGridlines()
	{
		return minorGridlines;
	}
	
	/**
	 * Sets minor gridlines attached to the axis.
	 * 
	 * @param minorGridlines Minor gridlines attached to the axis.
	 */
	public void setMinorGridlines(MinorGridlines minorGridlines)
	{
		this.minorGridlines = minorGridlines;
	}
	
	/**
	 * Returns minor tick mark.
	 */
	public TickMark getMinorTickMark()
	{
		return minorTickMark;
	}
	
	/**
	 * Sets minor tick mark.
	 * 
	 * @param minorTickMark Minor tick mark.
	 */
	public void setMinorTickMark(TickMark minorTickMark)
	{
		this.minorTickMark = minorTickMark;
	}
	
	/**
	 * Returns minor unit.
	 */
	public double getMinorUnit()
	{
		return minorUnit;
	}
	
	/**
	 * Sets minor unit.
	 * 
	 * @param minorUnit Minor unit.
	 */
	public void setMinorUnit(double minorUnit)
	{
		this.minorUnit = minorUnit;
	}
	
	/**
	 * Returns minor time units.
	 */
	public TimeUnit getMinorTimeUnit()
	{
		return minorTimeUnit;
	}
	
	/**
	 * Sets minor time units.
	 * 
	 * @param minorTimeUnit Minor time units.
	 */
	public void setMinorTimeUnit(TimeUnit minorTimeUnit)
	{
		this.minorTimeUnit = minorTimeUnit;
	}
	
	/**
	 * Returns number format.
	 */
	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}
	
	/**
	 * Sets number format.
	 * 
	 * @param numberFormat Number format.
	 */
	public void setNumberFormat(NumberFormat numberFormat)
	{
		this.numberFormat = numberFormat;
	}
	
	/**
	 * Return scaling.
	 */
	public Scaling getScaling()
	{
		return scaling;
	}
	
	/**
	 * Sets scaling.
	 * 
	 * @param scaling Scaling.
	 */
	public void setScaling(Scaling scaling)
	{
		this.scaling = scaling;
	}	
	
	/**
	 * Returns shape properties.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		// There is no setter; callers edit the returned object in place, and those edits show up
		// in the next toString and in clones made afterwards.
		return shapeProperties;
	}	
	
	/**
	 * Returns tick label position.
	 */
	public TickLabelPosition getTickLabelPosition()
	{
		return tickLabelPosition;
	}
	
	/**
	 * Sets tick label position.
	 * 
	 * @param tickLabelPosition Tick label position.
	 */
	public void setTickLabelPosition(TickLabelPosition tickLabelPosition)
	{
		this.tickLabelPosition = tickLabelPosition;
	}	
	
	/**
	 * Returns title.
	 */
	public Title getTitle()
	{
		return title;
	}
	
	/**
	 * Sets title.
	 * 
	 * @param title Title.
	 */
	public void setTitle(Title title)
	{
		this.title = title;
	}
	
	/**
	 * Returns text properties.
	 */
	public TextProperties getTextProperties()
	{
		// Returns the live instance, never null, so in-place changes to it affect this axis's
		// output.
		return textProperties;
	}	
}

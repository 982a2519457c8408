/*
 * Reads one x14 sparklineGroup element from a streaming XML reader into typed fields, up to eight
 * child colors, an optional formula and a list of sparklines, and writes the same structure back
 * as an XML string. Parsing happens in the reader constructor: attributes are read first, while
 * the reader sits on the start tag, then a loop walks events up to the matching end tag and hands
 * each known child to the X14Color or X14Sparkline constructor, which reads from the same reader.
 * Attributes that are not recognised are kept as four-string records so that toString can write
 * them back with namespace declarations. clone rebuilds the tree with new lists and arrays and
 * cloned children.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14SparklineGroup
{
	/**
	 * A null field means the attribute was absent. toString skips every null field, so null is the
	 * only way to leave an attribute out of the output.
	 */
	private Double manualMax;
	private Double manualMin;
	private Double lineWeight;
	private String type;
	private Boolean dateAxis;
	private String displayEmptyCellsAs;
	private Boolean markers;
	private Boolean high;
	private Boolean low;
	private Boolean first;
	private Boolean last;
	private Boolean negative;
	private Boolean displayXAxis;
	private Boolean displayHidden;
	private String minAxisType;
	private String maxAxisType;
	private Boolean rightToLeft;

	/**
	 * Each entry is {prefix, localName, namespace, value}. Entries for attributes without a
	 * namespace have an empty prefix and an empty namespace.
	 */
	private List<String[]> extraAttributes = new ArrayList<String[]>();	

	private X14Color colorSeries;
	private X14Color colorNegative;	
	private X14Color colorAxis;	
	private X14Color colorMarkers;
	private X14Color colorFirst;
	private X14Color colorLast;
	private X14Color colorHigh;
	private X14Color colorLow;

	private String formula;

	/**
	 * There is no setter for this list. Callers add or remove sparklines through the live list
	 * that getSparklines returns.
	 */
	private List<X14Sparkline> sparklines = new ArrayList<X14Sparkline>(); 

	/**
	 * Leaves every field null and both lists empty. clone relies on this constructor before it
	 * copies the fields over.
	 */
	public X14SparklineGroup()
	{

	}

	/**
	 * Precondition: the reader must sit on the x14 sparklineGroup start tag. On return it sits on
	 * that element's end tag, and the caller's loop advances past it.
	 */
	X14SparklineGroup(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sparklineGroup";

		// StAX permits attribute access only on a start element, so this block must run before the
		// loop below moves the reader.
		int attributeCount = reader.get().getAttributeCount();
		for(int i = 0; i < attributeCount; i++)
		{
			String attributePrefix = reader.get().getAttributePrefix(i);
			String attributeLocalName = reader.get().getAttributeLocalName(i);
			String attributeNamespace = reader.get().getAttributeNamespace(i);
			String attributeValue = reader.get().getAttributeValue(i);

			// Only attributes without a namespace are matched by local name. A prefixed attribute,
			// even one whose local name is manualMax, goes to extraAttributes and never to a typed
			// field.
			if(attributeNamespace == null || attributeNamespace.length() == 0)
			{
				// In the no-namespace branch, an attribute with a null local name is dropped and
				// not kept as an extra.
				if(attributeLocalName != null)
				{			
					if(attributeLocalName.equals("manualMax"))
					{
						// Double.parseDouble throws NumberFormatException on text that is not a
						// number, which aborts the whole parse. For example, "1.5" becomes 1.5.
						manualMax = Double.parseDouble(attributeValue);
					}
					else if(attributeLocalName.equals("manualMin"))
					{
						manualMin = Double.parseDouble(attributeValue);
					}
					else if(attributeLocalName.equals("lineWeight"))
					{
						lineWeight = Double.parseDouble(attributeValue);
					}
					else if(attributeLocalName.equals("type"))
					{
						type = attributeValue;
					}
					else if(attributeLocalName.equals("dateAxis"))
					{
						// Text becomes a Boolean through SpreadsheetEnumUtil.parseBoolean. The
						// same call handles every boolean attribute here.
						dateAxis = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("displayEmptyCellsAs"))
					{
						displayEmptyCellsAs = attributeValue;
					}
					else if(attributeLocalName.equals("markers"))
					{
						markers	= SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("high"))
					{
						high = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("low"))
					{
						low = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("first"))
					{
						first = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("last"))
					{
						last = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("negative"))
					{
						negative = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("displayXAxis"))
					{
						displayXAxis = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("displayHidden"))
					{
						displayHidden = SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else if(attributeLocalName.equals("minAxisType"))
					{
						minAxisType = attributeValue;
					}
					else if(attributeLocalName.equals("maxAxisType"))
					{
						maxAxisType = attributeValue;
					}
					else if(attributeLocalName.equals("rightToLeft"))
					{
						rightToLeft	= SpreadsheetEnumUtil.parseBoolean(attributeValue);
					}
					else
					{
						// The prefix and namespace are left empty, so toString writes the bare
						// name and adds no xmlns declaration for it.
						String[] extraAttribute = new String[4]; //prefix, localname, namespace, value
						extraAttribute[0] = "";
						extraAttribute[1] = attributeLocalName;
						extraAttribute[2] = "";
						extraAttribute[3] = attributeValue;

						extraAttributes.add(extraAttribute);
					}
				}
			}
			else
			{
				String[] extraAttribute = new String[4]; //prefix, localname, namespace, value
				// A null prefix is stored as "". toString treats that entry as unprefixed, writes
				// only its local name and drops its namespace.
				extraAttribute[0] = attributePrefix != null ? attributePrefix : "";
				extraAttribute[1] = attributeLocalName;
				extraAttribute[2] = attributeNamespace;
				extraAttribute[3] = attributeValue;

				extraAttributes.add(extraAttribute);
			}
		}

		// The first pass sees the sparklineGroup start tag itself. No child branch matches it, so
		// the loop simply advances.
		while(true)
		{
			// Child elements count only in the x14 namespace. Other elements are walked event by
			// event and not stored, apart from the xm:f formula handled below.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				if(reader.get().getLocalName().equals("colorSeries"))
				{
					// X14Color reads the element named by its second argument from the shared
					// reader. If a second colorSeries appears, it replaces the first.
					colorSeries = new X14Color(reader, "colorSeries");
				}			
				else if(reader.get().getLocalName().equals("colorNegative"))
				{
					colorNegative = new X14Color(reader, "colorNegative");
				}			
				else if(reader.get().getLocalName().equals("colorAxis"))
				{
					colorAxis = new X14Color(reader, "colorAxis");
				}			
				else if(reader.get().getLocalName().equals("colorMarkers"))
				{
					colorMarkers = new X14Color(reader, "colorMarkers");
				}			
				else if(reader.get().getLocalName().equals("colorFirst"))
				{
					colorFirst = new X14Color(reader, "colorFirst");
				}			
				else if(reader.get().getLocalName().equals("colorLast"))
				{
					colorLast = new X14Color(reader, "colorLast");
				}			
				else if(reader.get().getLocalName().equals("colorHigh"))
				{
					colorHigh = new X14Color(reader, "colorHigh");
				}			
				else if(reader.get().getLocalName().equals("colorLow"))
				{
					colorLow = new X14Color(reader, "colorLow");
				}			
				else if(reader.get().getLocalName().equals("sparklines"))
				{
					// The inner loop starts on the sparklines start tag and collects every x14
					// sparkline under it. It stops on the sparklines end tag without advancing.
					// The outer loop then sees that end tag, which is not sparklineGroup, and
					// moves on.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sparkline") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
						{
							// X14Sparkline parses from the current reader position. The next()
							// below then moves forward from wherever it left the reader.
							sparklines.add(new X14Sparkline(reader));
						}

						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sparklines") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
						{
							break;
						}

						reader.get().next();
					}		
				}			
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
			{
				// StAX getElementText returns the concatenated text and leaves the reader on the f
				// end tag, so the end check below does not match and next() continues.
				formula = reader.get().getElementText();
			}

			// The loop stops on the group's own end tag without calling next(). X14SparklineGroups
			// depends on this when it resumes the walk.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies the scalar fields as they are; Strings and boxed numbers cannot be changed. Each
	 * extra-attribute array is recreated, so editing an array in the copy leaves the source
	 * intact. Colors are cloned only when set, and every sparkline is cloned into the copy's own
	 * list.
	 */
	@Override
	public X14SparklineGroup clone()
	{
		X14SparklineGroup clone = new X14SparklineGroup();
		clone.manualMax = this.manualMax;
		clone.manualMin = this.manualMin;
		clone.lineWeight = this.lineWeight;
		clone.type = this.type;
		clone.dateAxis = this.dateAxis;
		clone.displayEmptyCellsAs = this.displayEmptyCellsAs;
		clone.markers = this.markers;
		clone.high = this.high;
		clone.low = this.low;
		clone.first = this.first;
		clone.last = this.last;
		clone.negative = this.negative;
		clone.displayXAxis = this.displayXAxis;
		clone.displayHidden = this.displayHidden;
		clone.minAxisType = this.minAxisType;
		clone.maxAxisType = this.maxAxisType;
		clone.rightToLeft = this.rightToLeft;
		clone.formula = this.formula;

		for(String[] extraAttribute : extraAttributes)
		{
			clone.extraAttributes.add(new String[]{extraAttribute[0], extraAttribute[1], extraAttribute[2], extraAttribute[3]});
		}
		
		if(colorSeries != null)
		{
			clone.colorSeries = colorSeries.clone();
		}
		
		if(colorNegative != null)
		{
			clone.colorNegative = colorNegative.clone();
		}
		
		if(colorAxis != null)
		{
			clone.colorAxis = colorAxis.clone();
		}
		
		if(colorMarkers != null)
		{
			clone.colorMarkers = colorMarkers.clone();
		}
		
		if(colorFirst != null)
		{
			clone.colorFirst = colorFirst.clone();
		}
		
		if(colorLast != null)
		{
			clone.colorLast = colorLast.clone();
		}
		
		if(colorHigh != null)
		{
			clone.colorHigh = colorHigh.clone();
		}
		
		if(colorLow != null)
		{
			clone.colorLow = colorLow.clone();
		}

		for(X14Sparkline sparkline : sparklines)
		{
			clone.sparklines.add(sparkline.clone());
		}

		return clone;
	}

	/**
	 * Builds the start tag with attributes in a fixed order, then the colors, the formula and the
	 * sparklines. It uses the x14 and xm prefixes without declaring them, because
	 * X14SparklineGroups.toString declares both on the enclosing element. For example,
	 * markers=true and rightToLeft=false with nothing else set give <x14:sparklineGroup
	 * markers="1" rightToLeft="0">…</x14:sparklineGroup>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if(manualMax != null)
		{
			// Numbers are formatted by Util.formatVmlNumber, and string attributes are passed
			// through Util.encodeEscapeCharacters so that they fit inside the quotes.
			attributes += " manualMax=\"" + Util.formatVmlNumber(manualMax) + "\"";
		}

		if(manualMin != null)
		{
			attributes += " manualMin=\"" + Util.formatVmlNumber(manualMin) + "\"";
		}

		if(lineWeight != null)
		{
			attributes += " lineWeight=\"" + Util.formatVmlNumber(lineWeight) + "\"";
		}

		if(type != null)
		{
			attributes += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}

		if(dateAxis != null)
		{
			// Booleans are written as 1 or 0, never as true or false.
			attributes += " dateAxis=\"" + (dateAxis ? "1" : "0") +"\"";
		}

		if(displayEmptyCellsAs != null)
		{
			attributes += " displayEmptyCellsAs=\"" + Util.encodeEscapeCharacters(displayEmptyCellsAs) + "\"";
		}

		if(markers != null)
		{
			attributes += " markers=\"" + (markers ? "1" : "0") + "\"";
		}
		
		if(high != null)
		{
			attributes += " high=\"" + (high ? "1" : "0") + "\"";
		}

		if(low != null)
		{
			attributes += " low=\"" + (low ? "1" : "0") + "\"";
		}

		if(first != null)
		{
			attributes += " first=\"" + (first ? "1" : "0") + "\"";
		}

		if(last != null)
		{
			attributes += " last=\"" + (last ? "1" : "0") + "\"";
		}

		if(negative != null)
		{
			attributes += " negative=\"" + (negative ? "1" : "0") + "\"";
		}

		if(displayXAxis != null)
		{
			attributes += " displayXAxis=\"" + (displayXAxis ? "1" : "0") + "\"";
		}

		if(displayHidden != null)
		{
			attributes += " displayHidden=\"" + (displayHidden ? "1" : "0") + "\"";
		}

		if(minAxisType != null)
		{
			attributes += " minAxisType=\"" + Util.encodeEscapeCharacters(minAxisType) + "\"";
		}

		if(maxAxisType != null)
		{
			attributes += " maxAxisType=\"" + Util.encodeEscapeCharacters(maxAxisType) + "\"";
		}

		if(rightToLeft != null)
		{
			attributes += " rightToLeft=\"" + (rightToLeft ? "1" : "0") + "\"";
		}

		// Tracks prefixes already declared, so each prefix gets a single xmlns declaration. For
		// example, extras a:x and a:y yield one xmlns:a, taken from the namespace of the first
		// entry with that prefix, in this case a:x.
		List<String> declaredPrefixes = new ArrayList<String>();
		String namespaceDeclarations = "";

		for(String[] extraAttribute : extraAttributes)
		{
			// An empty prefix produces no declaration and a bare attribute name.
			if(extraAttribute[0].length() > 0 && !declaredPrefixes.contains(extraAttribute[0]))
			{
				declaredPrefixes.add(extraAttribute[0]);
				namespaceDeclarations += " xmlns:" + extraAttribute[0] + "=\"" + extraAttribute[2] + "\"";
			}

			String name = extraAttribute[0].length() > 0 ? extraAttribute[0] + ":" + extraAttribute[1] : extraAttribute[1];
			attributes += " " + name + "=\"" + Util.encodeEscapeCharacters(extraAttribute[3]) + "\""; 
		}

		// The namespace declarations are written before all attributes, including the typed ones
		// built earlier.
		String stringValue = "<x14:sparklineGroup" + namespaceDeclarations + attributes + ">";

		if(colorSeries != null)
		{
			stringValue += colorSeries.toString();
		}

		if(colorNegative != null)
		{
			stringValue += colorNegative.toString();
		}

		if(colorAxis != null)
		{
			stringValue += colorAxis.toString();
		}

		if(colorMarkers != null)
		{
			stringValue += colorMarkers.toString();
		}

		if(colorFirst != null)
		{
			stringValue += colorFirst.toString();
		}

		if(colorLast != null)
		{
			stringValue += colorLast.toString();
		}

		if(colorHigh != null)
		{
			stringValue += colorHigh.toString();
		}

		if(colorLow != null)
		{
			stringValue += colorLow.toString();
		}

		if(formula != null)
		{
			// The formula is escaped and placed after all colors and before the sparklines
			// wrapper. This mirrors where the parser accepts it.
			stringValue += "<xm:f>" + Util.encodeEscapeCharacters(formula) + "</xm:f>";
		}

		// The wrapper is written even when the list is empty, giving
		// <x14:sparklines></x14:sparklines>.
		stringValue += "<x14:sparklines>";

		for(X14Sparkline sparkline : sparklines)
		{
			stringValue += sparkline.toString();
		}

		stringValue += "</x14:sparklines>";

		stringValue += "</x14:sparklineGroup>";

		return stringValue;
	}

	public Double getManualMax()
	{
		return manualMax; 
	}

	/**
	 * Passing null removes the attribute from toString output. The same applies to every setter of
	 * this class.
	 */
	public void setManualMax(Double manualMax)
	{
		this.manualMax = manualMax;
	}

	public Double getManualMin()
	{
		return manualMin; 
	}

	public void setManualMin(Double manualMin)
	{
		this.manualMin = manualMin;
	}

	public Double getLineWeight()
	{
		return lineWeight; 
	}

	public void setLineWeight(Double lineWeight)
	{
		this.lineWeight = lineWeight;
	}

	public String getType()
	{
		return type; 
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Boolean getDateAxis()
	{
		return dateAxis;
	}

	public void setDateAxis(Boolean dateAxis)
	{
		this.dateAxis = dateAxis;
	}

	public String getDisplayEmptyCellsAs()
	{
		return displayEmptyCellsAs; 
	}

	public void setDisplayEmptyCellsAs(String displayEmptyCellsAs)
	{
		this.displayEmptyCellsAs = displayEmptyCellsAs;
	}

	public Boolean getMarkers()
	{
		return markers; 
	}

	public void setMarkers(Boolean markers)
	{
		this.markers = markers ;
	}

	public Boolean getHigh()
	{
		return high; 
	}

	public void setHigh(Boolean high)
	{
		this.high = high ;
	}

	public Boolean getLow()
	{
		return low; 
	}

	public void setLow(Boolean low)
	{
		this.low = low ;
	}
	
	public Boolean getFirst()
	{
		return first; 
	}

	public void setFirst(Boolean first)
	{
		this.first = first ;
	}

	public Boolean getLast()
	{
		return last; 
	}

	public void setLast(Boolean last)
	{
		this.last= last;
	}

	public Boolean getNegative()
	{
		return negative; 
	}

	public void setNegative(Boolean negative)
	{
		this.negative = negative ;
	}

	public Boolean getDisplayXAxis()
	{
		return displayXAxis; 
	}

	public void setDisplayXAxis(Boolean displayXAxis)
	{
		this.displayXAxis = displayXAxis;
	}

	public Boolean getDisplayHidden()
	{
		return displayHidden; 
	}

	public void setDisplayHidden(Boolean displayHidden)
	{
		this.displayHidden = displayHidden ;
	}

	public String getMinAxisType()
	{
		return minAxisType; 
	}

	public void setMinAxisType(String minAxisType)
	{
		this.minAxisType = minAxisType;
	}

	public String getMaxAxisType()
	{
		return maxAxisType; 
	}

	public void setMaxAxisType(String maxAxisType)
	{
		this.maxAxisType = maxAxisType;
	}

	public Boolean getRightToLeft()
	{
		return rightToLeft; 
	}

	public void setRightToLeft(Boolean rightToLeft)
	{
		this.rightToLeft = rightToLeft;
	}

	public X14Color getColorSeries()
	{
		return colorSeries; 
	}

	/**
	 * The color is stored by reference, not copied, so later changes to the passed object show up
	 * in this group's output.
	 */
	public void setColorSeries(X14Color colorSeries)
	{
		this.colorSeries = colorSeries;
	}

	public X14Color getColorNegative()
	{
		return colorNegative; 
	}

	public void setColorNegative(X14Color colorNegative)
	{
		this.colorNegative = colorNegative;
	}

	public X14Color getColorAxis()
	{
		return colorAxis; 
	}

	public void setColorAxis(X14Color colorAxis)
	{
		this.colorAxis = colorAxis;
	}

	public X14Color getColorMarkers()
	{
		return colorMarkers; 
	}

	public void setColorMarkers(X14Color colorMarkers)
	{
		this.colorMarkers = colorMarkers;
	}

	public X14Color getColorFirst()
	{
		return colorFirst; 
	}

	public void setColorFirst(X14Color colorFirst)
	{
		this.colorFirst = colorFirst;
	}

	public X14Color getColorLast()
	{
		return colorLast; 
	}

	public void setColorLast(X14Color colorLast)
	{
		this.colorLast = colorLast;
	}

	public X14Color getColorHigh()
	{
		return colorHigh; 
	}

	public void setColorHigh(X14Color colorHigh)
	{
		this.colorHigh = colorHigh;
	}

	public X14Color getColorLow()
	{
		return colorLow; 
	}

	public void setColorLow(X14Color colorLow)
	{
		this.colorLow = colorLow;
	}
	
	public String getFormula()
	{
		return formula; 
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}

	/**
	 * Returns the live list and not a copy. Changes to it go straight into toString and clone.
	 */
	public List<X14Sparkline> getSparklines()
	{
		return sparklines; 
	}
}

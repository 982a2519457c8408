/*
 * Models the 3-D area chart element of a DrawingML chart, read from an XML stream and written back
 * as XML in the chart namespace. The package-private constructor calls parse, which walks the
 * reader event by event until the closing area3DChart tag. It fills simple fields from val
 * attributes and passes data labels, drop lines, series and the extension list to their own reader
 * constructors. Sentinels mark unset fields: -1 for axis IDs and gap depth, Grouping.NONE for
 * grouping and null for varyColors, and toString omits each of these. clone builds an independent
 * copy by cloning every nested object and series.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Area3DChart extends Chart
{
	/**
	 * Axis IDs are filled in document order by parse; -1 means no axis, and toString then writes
	 * no axId element for that slot.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private long thirdAxisID = -1;
	private DataLabels dataLabels;
	private DropLines dropLines;
	/**
	 * -1 means unset; toString writes gapDepth for any value above -1, so a gap depth of 0 is
	 * still written.
	 */
	private int gapDepth = -1;
	private Grouping grouping = Grouping.NONE;
	/**
	 * Series keep the order they were read in, and toString writes them back in that order.
	 */
	private List<AreaChartSerie> series = new ArrayList<AreaChartSerie>();
	/**
	 * Boxed so that null can mean the element was absent, which toString then skips; hasVaryColors
	 * reports null as false.
	 */
	private Boolean varyColors;
	
	private ExtensionList extensionList;
	
	public Area3DChart()
	{
	}
	
	/**
	 * Reads from the reader's current event onward and returns with the reader still on the
	 * closing area3DChart tag, because parse breaks there without advancing.
	 */
	Area3DChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "area3DChart";
		
		// Each pass inspects the current event, dispatches on its local name within the chart
		// namespace, then advances; only the closing area3DChart tag ends the loop, so elements
		// with other names are passed over event by event.
		while (true)
		{
			
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The attribute is looked up with no namespace. Each value fills the first axis
				// slot still at -1, so the first three axId elements become first, second and
				// third and any further ones are ignored; a val of -1 leaves its slot open for the
				// next axId.
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
				{
					if (firstAxisID == -1)
					{
						// Parsed as long, so a non-numeric value throws NumberFormatException.
						firstAxisID = Long.parseLong(valAttribute);
					}
					else if (secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(valAttribute);
					}
					else if (thirdAxisID == -1)
					{
						thirdAxisID = Long.parseLong(valAttribute);
					}					
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Nested elements are built directly from the reader while it sits on their start
				// tag, and a repeated element replaces the earlier object.
				dataLabels = new DataLabels(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dropLines = new DropLines(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gapDepth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
				{
					// A value that is not a valid int throws NumberFormatException out of parse.
					gapDepth = Integer.parseInt(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valAttribute != null && valAttribute.length() > 0)
				{
					grouping = ChartsEnumUtil.parseGrouping(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				AreaChartSerie serie = new AreaChartSerie(reader);
				series.add(serie);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				// An empty or missing val is read as true, so a bare varyColors element turns the
				// setting on.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					varyColors = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Checked after the dispatch so the loop breaks before next() and does not read past
			// the end of this chart element.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Area3DChart clone()
	{
		// Nested objects and each series are cloned so that editing the copy leaves this chart
		// unchanged; the primitives, the enum and the Boolean are copied as values.
		Area3DChart clone = new Area3DChart();
		
		clone.firstAxisID = this.firstAxisID;
		clone.secondAxisID = this.secondAxisID;
		clone.thirdAxisID = this.thirdAxisID;

		if(this.dataLabels != null)
		{
			clone.dataLabels = this.dataLabels.clone();
		}
		
		if(this.dropLines != null)
		{
			clone.dropLines = this.dropLines.clone();
		}
		
		clone.gapDepth = this.gapDepth;
		clone.grouping = this.grouping;

		for(AreaChartSerie serie : this.series)
		{
			clone.series.add(serie.clone());
		}
		
		clone.varyColors = this.varyColors;
		
		if(this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Elements are written in a fixed order regardless of input order: grouping, varyColors,
		// series, data labels, drop lines, gapDepth, axis IDs, then the extension list. For
		// example, axis IDs 10, 20 and -1 produce two axId elements with values 10 and 20.
		String stringValue = "<c:area3DChart>";
		
		if(grouping != Grouping.NONE)
		{
			stringValue += "<c:grouping val=\"" + ChartsEnumUtil.parseGrouping(grouping)  + "\" />";
		}
		
		if(varyColors != null)
		{
			stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}

		for(int i = 0; i< series.size(); i++)
		{
			stringValue += series.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			stringValue += dataLabels.toString();
		}

		if(dropLines != null)
		{
			stringValue += dropLines.toString();
		}
		
		if(gapDepth > -1)
		{
			stringValue += "<c:gapDepth val=\"" + gapDepth + "\" />";
		}
		
		if(firstAxisID != -1)
		{
			stringValue += "<c:axId val=\"" + firstAxisID + "\" />";	
		}
		
		if(secondAxisID != -1)
		{
			stringValue += "<c:axId val=\"" + secondAxisID + "\" />";	
		}
		
		if(thirdAxisID != -1)
		{
			stringValue += "<c:axId val=\"" + thirdAxisID + "\" />";	
		}		
		
		if(extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:area3DChart>";
		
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
	
	public long getFirstAxisID()
	{
		return firstAxisID;
	}

	public void setFirstAxisID(long firstAxisID)
	{
		this.firstAxisID = firstAxisID;
	}

	public long getSecondAxisID()
	{
		return secondAxisID;
	}

	public void setSecondAxisID(long secondAxisID)
	{
		this.secondAxisID = secondAxisID;
	}

	public long getThirdAxisID()
	{
		return thirdAxisID;
	}

	public void setThirdAxisID(long thirdAxisID)
	{
		this.thirdAxisID = thirdAxisID;
	}

	public DataLabels getDataLabels()
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels)
	{
		this.dataLabels = dataLabels;
	}

	public DropLines getDropLines()
	{
		return dropLines;
	}

	public void setDropLines(DropLines dropLines)
	{
		this.dropLines = dropLines;
	}

	public int getGapDepth()
	{
		return gapDepth;
	}

	public void setGapDepth(int gapDepth)
	{
		this.gapDepth = gapDepth;
	}

	public Grouping getGrouping()
	{
		return grouping;
	}

	public void setGrouping(Grouping grouping)
	{
		this.grouping = grouping;
	}

	/**
	 * Returns the live list, so adding or removing series through it changes what clone and
	 * toString see.
	 */
	public List<AreaChartSerie> getSeries()
	{
		return series;
	}

	public boolean hasVaryColors()
	{
		return varyColors != null ? varyColors : false;
	}

	/**
	 * Once this is called the field can no longer return to null, so toString will write a
	 * varyColors element from then on.
	 */
	public void setVaryColors(boolean varyColors)
	{
		this.varyColors = varyColors;
	}
}

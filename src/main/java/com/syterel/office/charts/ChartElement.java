/*
 * Reads the chart element of a DrawingML chart part from a streaming XML reader into one object,
 * deep-copies it, and writes it back as c:chart markup. The reader constructor runs parse. parse
 * walks the events until the closing chart tag. It hands each known child to that child's own
 * reader constructor, or reads the child's val attribute. The fields hold the parsed state that
 * clone copies and toString serializes. toString writes children in a fixed order that does not
 * depend on the order they were read in.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Fields are package-private, so classes in this package can read and set them directly; only
 * extensionList is private to this class.
 */
class ChartElement
{
	/**
	 * Null means the element was absent, and toString then writes nothing for it; plotVisibleOnly
	 * and showDataLabelsOverMaximum follow the same rule.
	 */
	Boolean autoTitleDeleted;
	BackWall backWall;
	/**
	 * NONE stands for an absent dispBlanksAs element. toString omits it, and parse keeps it when
	 * the val attribute is missing or empty.
	 */
	DisplayBlanksAs displayBlanksAs = DisplayBlanksAs.NONE;
	Floor floor;
	Legend legend;
	/**
	 * Never null; parse appends to it, and clone adds copies to the clone's own fresh list.
	 */
	List<PivotFormat> pivotFormats = new ArrayList<PivotFormat>();
	PlotArea plotArea;
	Boolean plotVisibleOnly;
	Boolean showDataLabelsOverMaximum;
	SideWall sideWall;
	Title title;
	View3D view3D;
	private ExtensionList extensionList;

	ChartElement()
	{		
	}

	ChartElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Each pass tests the current event against the known child names, all in the chart namespace.
	 * It then checks for the closing chart tag, and only after that advances. A child seen twice
	 * replaces the earlier value, except pivot formats, which accumulate across pivotFmts blocks.
	 * Unknown elements are stepped over.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startLocalName = "chart";

		while (true)
		{
			// A present element with a missing or empty val counts as true, so an empty
			// autoTitleDeleted tag yields true and is written back as val="1".
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoTitleDeleted") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String autoTitleDeletedString = reader.get().getAttributeValue(null, "val");

				if (autoTitleDeletedString != null && autoTitleDeletedString.length() > 0)
				{
					autoTitleDeleted = ChartsEnumUtil.parseBoolean(autoTitleDeletedString);
				}
				else
				{
					autoTitleDeleted = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backWall") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				backWall = new BackWall(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispBlanksAs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String displayBlanksAsString = reader.get().getAttributeValue(null, "val");

				if (displayBlanksAsString != null && displayBlanksAsString.length() > 0)
				{
					displayBlanksAs = ChartsEnumUtil.parseDisplayBlanksAs(displayBlanksAsString);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("floor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				floor = new Floor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legend") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				legend = new Legend(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFmts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The first pass sees the pivotFmts start tag itself, which matches neither test
				// and is stepped over; each later pivotFmt start becomes one PivotFormat, until
				// the pivotFmts end tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFmt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
					{
						PivotFormat pivotFormat = new PivotFormat(reader);
						pivotFormats.add(pivotFormat);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFmts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
					{
						// Leaving on the end tag returns to the outer loop, which advances past it
						// after its own end check.
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plotArea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				plotArea = new PlotArea(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plotVisOnly") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String plotVisibleString = reader.get().getAttributeValue(null, "val");

				if (plotVisibleString != null && plotVisibleString.length() > 0)
				{
					plotVisibleOnly = ChartsEnumUtil.parseBoolean(plotVisibleString);
				}
				else
				{
					plotVisibleOnly = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showDLblsOverMax") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String showDataLabelsOverMaximumString = reader.get().getAttributeValue(null, "val");

				if (showDataLabelsOverMaximumString != null && showDataLabelsOverMaximumString.length() > 0)
				{
					showDataLabelsOverMaximum = ChartsEnumUtil.parseBoolean(showDataLabelsOverMaximumString);
				}
				else
				{
					showDataLabelsOverMaximum = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sideWall") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				sideWall = new SideWall(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				title = new Title(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("view3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				view3D = new View3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Sits after the else-if chain rather than inside it, so the closing tag is checked on
			// every pass, including one where a child was just handled.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Nested parts are copied through their own clone methods, and null ones stay null; the
	 * Boolean and enum fields are copied as references.
	 */
	@Override
	public ChartElement clone()
	{
		ChartElement clone = new ChartElement();
		clone.autoTitleDeleted = autoTitleDeleted;

		if (backWall != null)
		{
			clone.backWall = backWall.clone();
		}

		clone.displayBlanksAs = displayBlanksAs;

		if (floor != null)
		{
			clone.floor = floor.clone();
		}

		if (legend != null)
		{
			clone.legend = legend.clone();
		}

		for (PivotFormat pivotFormat : pivotFormats)
		{
			clone.pivotFormats.add(pivotFormat.clone());
		}

		if (plotArea != null)
		{
			clone.plotArea = plotArea.clone();
		}

		clone.plotVisibleOnly = plotVisibleOnly;

		clone.showDataLabelsOverMaximum = showDataLabelsOverMaximum;

		if (sideWall != null)
		{
			clone.sideWall = sideWall.clone();
		}

		if (title != null)
		{
			clone.title = title.clone();
		}

		if (view3D != null)
		{
			clone.view3D = view3D.clone();
		}

		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}

	/**
	 * Concatenates markup in the order title, autoTitleDeleted, pivotFmts, view3D, floor,
	 * sideWall, backWall, plotArea, legend, plotVisOnly, dispBlanksAs, showDLblsOverMax, extLst.
	 * This follows the child sequence of the chart schema, so a new child must go in at its schema
	 * position.
	 */
	@Override
	public String toString()
	{
		String xml = "<c:chart>";

		if (title != null)
		{
			xml += title.toString();
		}

		if (autoTitleDeleted != null)
		{
			if (autoTitleDeleted)
			{
				xml += "<c:autoTitleDeleted val=\"1\" />";
			}
			else
			{
				xml += "<c:autoTitleDeleted val=\"0\" />";
			}
		}

		// An empty list writes no pivotFmts wrapper, so an empty pivotFmts block that was read in
		// is not written back.
		if (pivotFormats.size() > 0)
		{
			xml += "<c:pivotFmts>";

			for (int i = 0; i < pivotFormats.size(); i++)
			{
				xml += pivotFormats.get(i).toString();
			}

			xml += "</c:pivotFmts>";
		}
		
		if (view3D != null)
		{
			xml += view3D.toString();
		}
		
		if (floor != null)
		{
			xml += floor.toString();
		}

		if (sideWall != null)
		{
			xml += sideWall.toString();
		}

		if (backWall != null)
		{
			xml += backWall.toString();
		}

		if (plotArea != null)
		{
			xml += plotArea.toString();
		}

		if (legend != null)
		{
			xml += legend.toString();
		}
		
		if (plotVisibleOnly != null)
		{
			if (plotVisibleOnly)
			{
				xml += "<c:plotVisOnly val=\"1\" />";
			}
			else
			{
				xml += "<c:plotVisOnly val=\"0\" />";
			}
		}

		// The overload of parseDisplayBlanksAs that takes the enum turns it back into its
		// attribute text.
		if (displayBlanksAs != DisplayBlanksAs.NONE)
		{
			xml += "<c:dispBlanksAs val=\"" + ChartsEnumUtil.parseDisplayBlanksAs(displayBlanksAs) + "\" />";
		}

		if (showDataLabelsOverMaximum != null)
		{
			if (showDataLabelsOverMaximum)
			{
				xml += "<c:showDLblsOverMax val=\"1\" />";
			}
			else
			{
				xml += "<c:showDLblsOverMax val=\"0\" />";
			}
		}

		if (extensionList != null)
		{
			// The extension list is written under the chart prefix here, by passing the element
			// name it should use.
			xml += extensionList.toXml("c:extLst");
		}

		xml += "</c:chart>";

		return xml;
	}
}

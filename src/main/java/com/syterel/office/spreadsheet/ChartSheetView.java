/*
 * Reads a chart sheet's view settings from the attributes of its XML element and writes them back
 * as a self-closing element. clone copies all four fields, which are primitives, so a copy is
 * independent of the original.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Holds a chart sheet's sheetView element. workbookViewID and zoomScale use -1 for "not set".
 */
public class ChartSheetView
{
	private boolean tabSelected;
	private int workbookViewID = -1;
	private int zoomScale = -1;
	private boolean zoomToFit;

	public ChartSheetView()	
	{
		
	}
	
	ChartSheetView(InternalXMLStreamReader reader) throws XMLStreamException
	{			
		parse(reader);
	}
	
	/**
	 * Reads only attributes, then advances to the sheetView end tag. Child elements are skipped.
	 * Non-numeric id or zoom values throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetView";

		// The XML attribute is spelled workbookViewId, although the field is workbookViewID.
		String tabSelectedAttribute = reader.get().getAttributeValue(null, "tabSelected");
		String workbookViewIdAttribute = reader.get().getAttributeValue(null, "workbookViewId");
		String zoomScaleAttribute = reader.get().getAttributeValue(null, "zoomScale");
		String zoomToFitAttribute = reader.get().getAttributeValue(null, "zoomToFit");

		if (tabSelectedAttribute != null && tabSelectedAttribute.length() > 0)
		{
			tabSelected = SpreadsheetEnumUtil.parseBoolean(tabSelectedAttribute);
		}

		if (workbookViewIdAttribute != null && workbookViewIdAttribute.length() > 0)
		{
			workbookViewID = Integer.parseInt(workbookViewIdAttribute);
		}

		if (zoomScaleAttribute != null && zoomScaleAttribute.length() > 0)
		{
			zoomScale = Integer.parseInt(zoomScaleAttribute);
		}

		if (zoomToFitAttribute != null && zoomToFitAttribute.length() > 0)
		{
			zoomToFit = SpreadsheetEnumUtil.parseBoolean(zoomToFitAttribute);
		}

		// The loop starts on the sheetView start tag and stops on the matching end tag in Util.S.
		// Any child elements passed over are not kept.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	public ChartSheetView clone()
	{
		ChartSheetView clone = new ChartSheetView();

		clone.tabSelected = tabSelected;
		clone.workbookViewID = workbookViewID;
		clone.zoomScale = zoomScale;
		clone.zoomToFit = zoomToFit;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		// A false flag is omitted rather than written as 0. parse leaves absent flags false, so
		// the flags keep their values when read and written again.
		if (tabSelected)
		{
			attributes += " tabSelected=\"1\"";
		}

		// 0 is a valid id and is written. Only negative values are omitted.
		if (workbookViewID > -1)
		{
			attributes += " workbookViewId=\"" + workbookViewID + "\"";
		}

		// Any value 0 or above is written unchanged. No range is enforced, so zoomScale = 0 gives
		// zoomScale="0".
		if (zoomScale > -1)
		{
			attributes += " zoomScale=\"" + zoomScale + "\"";
		}

		if (zoomToFit)
		{
			attributes += " zoomToFit=\"1\"";
		}

		// Child elements skipped by parse are not written back.
		return "<sheetView" + attributes + "/>";
	}

	public boolean isTabSelected()
	{
		return tabSelected;
	}

	public void setTabSelected(boolean tabSelected)
	{
		this.tabSelected = tabSelected;
	}

	public int getWorkbookViewID()
	{
		return workbookViewID;
	}

	public void setWorkbookViewID(int workbookViewID)
	{
		this.workbookViewID = workbookViewID;
	}

	public int getZoomScale()
	{
		return zoomScale;
	}

	public void setZoomScale(int zoomScale)
	{
		// Any int is accepted. A negative value makes toString leave the attribute out.
		this.zoomScale = zoomScale;
	}

	public boolean isZoomToFit()
	{
		return zoomToFit;
	}

	public void setZoomToFit(boolean zoomToFit)
	{
		this.zoomToFit = zoomToFit;
	}
}

/*
 * Reads a sheetView element from a streaming XML reader into fields, and writes them back out as
 * sheetView markup through toString. Parsing starts on the sheetView start element and copies its
 * attributes. It then walks forward, handing each selection start element to Selection and the
 * pane start element to SheetViewPane, until the matching end element. Unset values are kept apart
 * from set ones so output repeats only what was given: null marks Boolean fields, -1 marks int
 * fields and NONE marks the view type, while plain boolean fields are written only when true.
 * clone copies the nested objects through their own clone methods.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SheetView 
{
	/**
	 * Up to four selection children, filled in the order they appear while parsing; parse passes
	 * over a fifth or later selection element and never stores it.
	 */
	private Selection selection1;
	private Selection selection2;
	private Selection selection3;
	private Selection selection4;
	
	/**
	 * toString writes this before any selection, whatever order the source had.
	 */
	private SheetViewPane pane;
	/**
	 * -1 means no colorId; toString writes the attribute only for values above -1, so 0 is
	 * written.
	 */
	private int colorID = -1;
	/**
	 * The Boolean fields stay null while their attribute is absent; the matching getters then
	 * report true, and toString leaves the attribute out. Once a setter runs the field is never
	 * null again, so even a value of true is written out.
	 */
	private Boolean defaultGridColor;
	private boolean rightToLeft;
	private boolean showFormulas;
	private Boolean showGridLines;
	private Boolean showOutlineSymbols;
	private Boolean showHeaders;
	private Boolean showRuler;
	private Boolean showWhiteSpace;
	private Boolean showZeroValues;
	/**
	 * Read from tabSelected; like the other plain boolean fields it holds no separate unset state,
	 * so a parsed 0 and an absent attribute both produce output with no tabSelected.
	 */
	private boolean isWorksheetTabSelected;
	/**
	 * Holds the topLeftCell text as read; it is escaped only when written.
	 */
	private String topLeftVisibleCellLocation;
	/**
	 * NONE stands for no view attribute and keeps it out of the output.
	 */
	private SheetViewType type = SheetViewType.NONE;
	/**
	 * Read from and written as windowProtection.
	 */
	private boolean isLocked;
	/**
	 * Read from and written as workbookViewId; -1 means unset.
	 */
	private int index = -1;
	private int zoomScale = -1;
	private int zoomScaleNormalView = -1;
	private int zoomScalePageLayoutView = -1;
	/**
	 * Read from and written as zoomScaleSheetLayoutView; like the other zoom fields, -1 means
	 * unset.
	 */
	private int zoomScalePageBreakPreview = -1;
	
	/**
	 * Creates a view with every attribute unset and no pane or selections; clone starts from this
	 * state.
	 */
	public SheetView()
	{
		
	}

	/**
	 * Builds a view from the reader's current sheetView start element and leaves the reader on the
	 * matching sheetView end element.
	 */
	SheetView(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Attributes come from the current event, so the reader must be on the sheetView start element
	 * when this runs. All of them are fetched before the loop calls next, because
	 * getAttributeValue on a stream reader only applies to a start element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Local name of the end element that stops the loop below.
		String startLocalName = "sheetView";
		
		String colorIdAttribute             = reader.get().getAttributeValue(null, "colorId");
		String defaultGridColorAttribute    = reader.get().getAttributeValue(null, "defaultGridColor");
		String rightToLeftAttribute         = reader.get().getAttributeValue(null, "rightToLeft");
		String showFormulasAttribute        = reader.get().getAttributeValue(null, "showFormulas");
		String showGridLinesAttribute       = reader.get().getAttributeValue(null, "showGridLines");
		String showOutlineSymbolsAttribute  = reader.get().getAttributeValue(null, "showOutlineSymbols");
		String showRowColHeadersAttribute   = reader.get().getAttributeValue(null, "showRowColHeaders");
		String showRulerAttribute           = reader.get().getAttributeValue(null, "showRuler");
		String showWhiteSpaceAttribute      = reader.get().getAttributeValue(null, "showWhiteSpace");
		String showZerosAttribute           = reader.get().getAttributeValue(null, "showZeros");
		String tabSelectedAttribute         = reader.get().getAttributeValue(null, "tabSelected");
		String topLeftCellAttribute         = reader.get().getAttributeValue(null, "topLeftCell");
		String viewAttribute                = reader.get().getAttributeValue(null, "view");
		String windowProtectionAttribute    = reader.get().getAttributeValue(null, "windowProtection");
		String workbookViewIdAttribute      = reader.get().getAttributeValue(null, "workbookViewId");		
		String zoomScaleAttribute			= reader.get().getAttributeValue(null, "zoomScale");
		String zoomScaleNormalAttribute		= reader.get().getAttributeValue(null, "zoomScaleNormal");
		String zoomScalePageLayoutViewAttribute  = reader.get().getAttributeValue(null, "zoomScalePageLayoutView");
		String zoomScaleSheetLayoutViewAttribute = reader.get().getAttributeValue(null, "zoomScaleSheetLayoutView");
		
		// Each attribute is applied only if present and non-empty, so an empty attribute leaves
		// the field at its default. Numeric ones go through Integer.parseInt, which throws
		// NumberFormatException on text such as "1.5".
		if (colorIdAttribute != null && colorIdAttribute.length() > 0)
		{
			colorID = Integer.parseInt(colorIdAttribute);
		}
		
		if (defaultGridColorAttribute != null && defaultGridColorAttribute.length() > 0)
		{
			defaultGridColor = SpreadsheetEnumUtil.parseBoolean(defaultGridColorAttribute);
		}
		
		if (rightToLeftAttribute != null && rightToLeftAttribute.length() > 0)
		{
			rightToLeft = SpreadsheetEnumUtil.parseBoolean(rightToLeftAttribute);
		}
		
		if (showFormulasAttribute != null && showFormulasAttribute.length() > 0)
		{
			showFormulas = SpreadsheetEnumUtil.parseBoolean(showFormulasAttribute);
		}
		
		if (showGridLinesAttribute != null && showGridLinesAttribute.length() > 0)
		{
			showGridLines = SpreadsheetEnumUtil.parseBoolean(showGridLinesAttribute);
		}
		
		if (showOutlineSymbolsAttribute != null && showOutlineSymbolsAttribute.length() > 0)
		{
			showOutlineSymbols = SpreadsheetEnumUtil.parseBoolean(showOutlineSymbolsAttribute);
		}
		
		if (showRowColHeadersAttribute != null && showRowColHeadersAttribute.length() > 0)
		{
			showHeaders = SpreadsheetEnumUtil.parseBoolean(showRowColHeadersAttribute);
		}
		
		if (showRulerAttribute != null && showRulerAttribute.length() > 0)
		{
			showRuler = SpreadsheetEnumUtil.parseBoolean(showRulerAttribute);
		}
		
		if (showWhiteSpaceAttribute != null && showWhiteSpaceAttribute.length() > 0)
		{
			showWhiteSpace = SpreadsheetEnumUtil.parseBoolean(showWhiteSpaceAttribute);
		}
		
		if (showZerosAttribute != null && showZerosAttribute.length() > 0)
		{
			showZeroValues = SpreadsheetEnumUtil.parseBoolean(showZerosAttribute);
		}
		
		if (tabSelectedAttribute != null && tabSelectedAttribute.length() > 0)
		{
			isWorksheetTabSelected = SpreadsheetEnumUtil.parseBoolean(tabSelectedAttribute);
		}
		
		if (topLeftCellAttribute != null && topLeftCellAttribute.length() > 0)
		{
			topLeftVisibleCellLocation = topLeftCellAttribute;
		}
		
		if (viewAttribute != null && viewAttribute.length() > 0)
		{
			// Turns the view text into a SheetViewType; toString uses the overload taking the enum
			// to go back.
			type = SpreadsheetEnumUtil.parseWorksheetViewType(viewAttribute);
		}
		
		if (windowProtectionAttribute != null && windowProtectionAttribute.length() > 0)
		{
			isLocked = SpreadsheetEnumUtil.parseBoolean(windowProtectionAttribute);
		}
		
		if (workbookViewIdAttribute != null && workbookViewIdAttribute.length() > 0)
		{
			index = Integer.parseInt(workbookViewIdAttribute);
		}
		
		if (zoomScaleAttribute != null && zoomScaleAttribute.length() > 0)
		{
			zoomScale = Integer.parseInt(zoomScaleAttribute);
		}
		
		if (zoomScaleNormalAttribute != null && zoomScaleNormalAttribute.length() > 0)
		{
			zoomScaleNormalView = Integer.parseInt(zoomScaleNormalAttribute);
		}
		
		if (zoomScalePageLayoutViewAttribute != null && zoomScalePageLayoutViewAttribute.length() > 0)
		{
			zoomScalePageLayoutView = Integer.parseInt(zoomScalePageLayoutViewAttribute);
		}
		
		if (zoomScaleSheetLayoutViewAttribute != null && zoomScaleSheetLayoutViewAttribute.length() > 0)
		{
			zoomScalePageBreakPreview = Integer.parseInt(zoomScaleSheetLayoutViewAttribute);
		}
		
		// Walks events until the sheetView end element, leaving the reader on that end element
		// rather than past it. Both checks run on the same event before next is called, so
		// whatever event a nested parser leaves current is tested once more and then stepped over.
		while (true)
		{
			// An element is taken only when both its local name and its namespace match; a
			// selection in any other namespace is skipped like any other event.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("selection") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Fills the first empty slot, so three selections land in selection1 to selection3
				// and selection4 stays null.
				if (selection1 == null)
				{
					selection1 = new Selection(reader);
				}
				else if (selection2 == null)
				{
					selection2 = new Selection(reader);
				}
				else if (selection3 == null)
				{
					selection3 = new Selection(reader);
				}
				else if (selection4 == null)
				{
					selection4 = new Selection(reader);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pane") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// A second pane element would replace the first.
				pane = new SheetViewPane(reader);
			}

			// The namespace is compared as well, so a same-named end element from another
			// namespace does not stop the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

            // Moves exactly one event per pass; the break above comes first, so the reader never
            // moves past the sheetView end element.
            reader.get().next();
		}
	}
	
	/**
	 * Builds a new view whose selections and pane come from their own clone methods; null slots
	 * stay null. Boolean and String fields are shared, which is harmless since both types are
	 * immutable.
	 */
	@Override
	public SheetView clone()
	{
		SheetView clone = new SheetView();
		
		if (this.selection1 != null)
		{
			clone.selection1 = this.selection1.clone();
		}
		
		if (this.selection2 != null)
		{
			clone.selection2 = this.selection2.clone();
		}
		
		if (this.selection3 != null)
		{
			clone.selection3 = this.selection3.clone();
		}
		
		if (this.selection4 != null)
		{
			clone.selection4 = this.selection4.clone();
		}
		
		if (this.pane != null)
		{
			clone.pane = this.pane.clone();
		}
		
		clone.colorID = this.colorID;
		clone.defaultGridColor = this.defaultGridColor;
		clone.rightToLeft = this.rightToLeft;
		clone.showFormulas = this.showFormulas;
		clone.showGridLines = this.showGridLines;
		clone.showOutlineSymbols = this.showOutlineSymbols;
		clone.showHeaders = this.showHeaders;
		clone.showRuler = this.showRuler;
		clone.showWhiteSpace = this.showWhiteSpace;
		clone.showZeroValues = this.showZeroValues;
		clone.isWorksheetTabSelected = this.isWorksheetTabSelected;		
		clone.topLeftVisibleCellLocation = this.topLeftVisibleCellLocation;
		clone.type = this.type;		
		clone.isLocked = this.isLocked;		
		clone.index = this.index;		
		clone.zoomScale = this.zoomScale;		
		clone.zoomScaleNormalView = this.zoomScaleNormalView;		
		clone.zoomScalePageLayoutView = this.zoomScalePageLayoutView;
		clone.zoomScalePageBreakPreview = this.zoomScalePageBreakPreview;		
		
		return clone;
	}
	
	/**
	 * Builds the element as a string: attributes in a fixed order from colorId to
	 * zoomScaleSheetLayoutView, then pane, then the selections in slot order, closed with an
	 * explicit end tag even with no children. For example, colorID 64 and index 0 with everything
	 * else unset give <sheetView colorId="64" workbookViewId="0"></sheetView>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (colorID > -1)
		{
			attributes += " colorId=\"" + colorID + "\"";
		}
		
		// Tri-state Booleans are written as 1 or 0 whenever set, so an explicit false survives a
		// round trip.
		if (defaultGridColor != null)
		{
			attributes += " defaultGridColor=\"" + (defaultGridColor ? "1" : "0") + "\"";
		}	
		
		// Plain booleans are written only as 1; false is expressed by leaving the attribute out.
		if (rightToLeft)
		{
			attributes += " rightToLeft=\"1\"";
		}
		
		if (showFormulas)
		{
			attributes += " showFormulas=\"1\"";
		}
		
		if (showGridLines != null)
		{
			attributes += " showGridLines=\"" + (showGridLines ? "1" : "0") + "\"";
		}
		
		if (showOutlineSymbols != null)
		{
			attributes += " showOutlineSymbols=\"" + (showOutlineSymbols ? "1" : "0") + "\"";
		}
		
		if (showHeaders != null)
		{
			attributes += " showRowColHeaders=\"" + (showHeaders ? "1" : "0") + "\"";		
		}
		
		if (showRuler != null)
		{
			attributes += " showRuler=\"" + (showRuler ? "1" : "0") + "\"";
		}	
		
		if (showWhiteSpace != null)
		{
			attributes += " showWhiteSpace=\"" + (showWhiteSpace ? "1" : "0") + "\"";
		}	
		
		if (showZeroValues != null)
		{
			attributes += " showZeros=\"" + (showZeroValues ? "1" : "0") + "\"";
		}
		
		if (isWorksheetTabSelected)
		{
			attributes += " tabSelected=\"1\"";
		}
		
		// This is the one attribute here whose text passes through Util.encodeEscapeCharacters
		// before going into the markup.
		if (topLeftVisibleCellLocation != null)
		{
			attributes += " topLeftCell=\"" + Util.encodeEscapeCharacters(topLeftVisibleCellLocation) + "\"";
		}
		
		if (type != SheetViewType.NONE)
		{
			attributes += " view=\"" + SpreadsheetEnumUtil.parseWorksheetViewType(type) + "\"";
		}
		
		if (isLocked)
		{
			attributes += " windowProtection=\"1\"";
		}
		
		// workbookViewId 0 is written, since only -1 and below count as unset.
		if (index > -1)
		{
			attributes += " workbookViewId=\"" + index + "\"";			
		}
		
		if (zoomScale > -1)
		{
			attributes += " zoomScale=\"" + zoomScale + "\"";
		}
		
		// Each zoom value is written for 0 and up; a negative value set through a setter, such as
		// -5, is left out just like -1.
		if (zoomScaleNormalView > -1)
		{
			attributes += " zoomScaleNormal=\"" + zoomScaleNormalView + "\"";
		}
		
		if (zoomScalePageLayoutView > -1)
		{
			attributes += " zoomScalePageLayoutView=\"" + zoomScalePageLayoutView + "\"";
		}
		
		if (zoomScalePageBreakPreview > -1)
		{
			attributes += " zoomScaleSheetLayoutView=\"" + zoomScalePageBreakPreview + "\"";
		}
		
		// The start tag is left open, not self-closing, so the pane and selections can follow as
		// children.
		String stringValue = "<sheetView" + attributes + ">";
		
		if (pane != null)
		{
			stringValue += pane.toString();
		}
		
		if (selection1 != null)
		{
			stringValue += selection1.toString();
		}
		
		if (selection2 != null)
		{
			stringValue += selection2.toString();
		}
		
		if (selection3 != null)
		{
			stringValue += selection3.toString();
		}
		
		if (selection4 != null)
		{
			stringValue += selection4.toString();
		}
		
		stringValue += "</sheetView>";    
		
		return stringValue;    
	}
	
	public SheetViewPane getPane()
	{
		return pane;
	}
	
	public void setPane(SheetViewPane pane)
	{
		this.pane = pane;
	}
	
	public Selection getSelection1()
	{
		return selection1;
	}
	
	public void setSelection1(Selection selection1)
	{
		this.selection1 = selection1;
	}
	
	public Selection getSelection2()
	{
		return selection2;
	}
	
	public void setSelection2(Selection selection2)
	{
		this.selection2 = selection2;
	}
	
	public Selection getSelection3()
	{
		return selection3;
	}
	
	public void setSelection3(Selection selection3)
	{
		this.selection3 = selection3;
	}
	
	public Selection getSelection4()
	{
		return selection4;
	}
	
	public void setSelection4(Selection selection4)
	{
		this.selection4 = selection4;
	}
	
	/**
	 * Returns -1 when no colorId was read or set.
	 */
	public int getColorID()
	{
		return colorID;
	}
	
	public void setColorID(int colorID)
	{
		this.colorID = colorID;
	}
	
	/**
	 * Reports true when defaultGridColor was never set, consistent with toString leaving the
	 * attribute out; the other Boolean-backed getters below use the same rule.
	 */
	public boolean isDefaultGridColor()
	{
		return (defaultGridColor != null) ? defaultGridColor : true;
	}
	
	/**
	 * Any value, including true, makes toString write the attribute from now on.
	 */
	public void setDefaultGridColor(boolean defaultGridColor)
	{
		this.defaultGridColor = defaultGridColor;
	}
	
	public boolean isRightToLeft()
	{
		return rightToLeft;
	}
	
	public void setRightToLeft(boolean rightToLeft)
	{
		this.rightToLeft = rightToLeft;
	}
	
	public boolean isShowFormulas()
	{
		return showFormulas;
	}
	
	public void setShowFormulas(boolean showFormulas)
	{
		this.showFormulas = showFormulas;
	}
	
	public boolean isShowGridLines()
	{
		return (showGridLines != null) ? showGridLines : true;
	}
	
	public void setShowGridLines(boolean showGridLines)
	{
		this.showGridLines = showGridLines;
	}
	
	public boolean isShowOutlineSymbols()
	{
		return (showOutlineSymbols != null) ? showOutlineSymbols : true;
	}
	
	public void setShowOutlineSymbols(boolean showOutlineSymbols)
	{
		this.showOutlineSymbols = showOutlineSymbols;
	}
	
	public boolean isShowHeaders()
	{
		return (showHeaders != null) ? showHeaders : true;
	}
	
	public void setShowHeaders(boolean showHeaders)
	{
		this.showHeaders = showHeaders;
	}
	
	public boolean isShowRuler()
	{
		return (showRuler != null) ? showRuler : true;
	}
	
	public void setShowRuler(boolean showRuler)
	{
		this.showRuler = showRuler;
	}
	
	public boolean isShowWhiteSpace()
	{
		return (showWhiteSpace != null) ? showWhiteSpace : true;
	}
	
	public void setShowWhiteSpace(boolean showWhiteSpace)
	{
		this.showWhiteSpace = showWhiteSpace;
	}
	
	public boolean isShowZeroValues()
	{
		return (showZeroValues != null) ? showZeroValues : true;
	}
	
	public void setShowZeroValues(boolean showZeroValues)
	{
		this.showZeroValues = showZeroValues;
	}
	
	public boolean isWorksheetTabSelected()
	{
		return isWorksheetTabSelected;
	}
	
	public void setWorksheetTabSelected(boolean isWorksheetTabSelected)
	{
		this.isWorksheetTabSelected = isWorksheetTabSelected;
	}
	
	public boolean isLocked()
	{
		return isLocked;
	}
	
	public void setLocked(boolean isLocked)
	{
		this.isLocked = isLocked;
	}
	
	/**
	 * Returns the workbookViewId value, or -1 when unset.
	 */
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getZoomScale() 
	{
		return zoomScale;
	}

	public void setZoomScale(int zoomScale) 
	{
		this.zoomScale = zoomScale;
	}

	public int getZoomScaleNormalView() 
	{
		return zoomScaleNormalView;
	}

	public void setZoomScaleNormalView(int zoomScaleNormalView) 
	{
		this.zoomScaleNormalView = zoomScaleNormalView;
	}

	public int getZoomScalePageLayoutView() 
	{
		return zoomScalePageLayoutView;
	}

	public void setZoomScalePageLayoutView(int zoomScalePageLayoutView) 
	{
		this.zoomScalePageLayoutView = zoomScalePageLayoutView;
	}

	/**
	 * Backs the zoomScaleSheetLayoutView attribute.
	 */
	public int getZoomScalePageBreakPreview()
	{
		return zoomScalePageBreakPreview;
	}

	public void setZoomScalePageBreakPreview(int zoomScalePageBreakPreview)
	{
		this.zoomScalePageBreakPreview = zoomScalePageBreakPreview;
	}
}

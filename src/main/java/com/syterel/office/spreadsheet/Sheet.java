package com.syterel.office.spreadsheet;

import com.syterel.office.Relationship;
import com.syterel.office.spreadsheet.drawing.DrawingObjects;
import com.syterel.office.vml.IVmlElement;
import com.syterel.office.vml.VmlDrawing;

import java.util.List;

/**
 * Represents Microsoft Excel sheet.
 * 
 *
 */
public abstract class Sheet
{
	/**
	 * Created at construction and never reassigned here, so it is never null.
	 */
	protected Relationship relationship = new Relationship();
	protected String name;
	protected int id;
	protected SheetVisibilityType visibilityState = SheetVisibilityType.NONE;
	/**
	 * There is no setter; callers change these settings in place on the returned object.
	 */
	protected HeaderFooterSettings headerFooterSettings = new HeaderFooterSettings();
	/**
	 * Null until setPageMargins is called.
	 */
	protected PageMargins pageMargins;

	/**
	 * Shapes in the sheet body and shapes in the header and footer are kept in two separate
	 * drawings.
	 */
	protected VmlDrawing vmlDrawing = new VmlDrawing();
	protected VmlDrawing vmlDrawingHeaderFooter = new VmlDrawing();
	/**
	 * Null until setDrawingObjects is called.
	 */
	protected DrawingObjects drawingObjects;

	protected String drawingReference;
	protected String vmlDrawingReference;
	protected String vmlDrawingHeaderFooterReference;

	/**
	 * Each concrete sheet type supplies its own copy.
	 */
	@Override
	public abstract Sheet clone();

	/**
	 * Gets the name of the sheet.
	 * 
	 * @return the name of the sheet
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name of the sheet.
	 * 
	 * @param name the name of the sheet
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the ID of the sheet.
	 * 
	 * @return the ID of the sheet
	 */
	public int getID()
	{
		return id;
	}

	/**
	 * Sets the ID of the sheet.
	 * 
	 * @param id the ID of the sheet
	 */
	public void setID(int id)
	{
		this.id = id;
	}

	/**
	 * Gets the visibility state of the sheet.
	 * 
	 * @return the visibility state of the sheet
	 */
	public SheetVisibilityType getVisibilityState()
	{
		return visibilityState;
	}

	/**
	 * Sets the visibility state of the sheet.
	 * 
	 * @param visibilityState the visibility state of the sheet
	 */
	public void setVisibilityState(SheetVisibilityType visibilityState)
	{
		this.visibilityState = visibilityState;
	}

	/**
	 * Gets the header/footer settings of the sheet.
	 * 
	 * @return the header/footer settings of the sheet
	 */
	public HeaderFooterSettings getHeaderFooterSettings()
	{
		return headerFooterSettings;
	}

	/**
	 * Gets the page margins of the sheet.
	 * 
	 * @return the page margins of the sheet
	 */
	public PageMargins getPageMargins()
	{
		return pageMargins;
	}

	/**
	 * Sets the page margins of the sheet.
	 * 
	 * @param pageMargins the page margins of the sheet
	 */
	public void setPageMargins(PageMargins pageMargins)
	{
		this.pageMargins = pageMargins;
	}

	/**
	 * Gets the list of the VML objects in the sheet.
	 * 
	 * @return the list of the VML objects in the sheet
	 */
	public List<IVmlElement> getVmlObjects()
	{
		// Returns only body shapes; header and footer shapes come from getVmlHeaderFooterObjects.
		return vmlDrawing.getContent();
	}

	/**
	 * Gets the list of the of VML objects for the header and the footer of the sheet.
	 * 
	 * @return the list of the of VML objects for the header and the footer of the sheet
	 */
	public List<IVmlElement> getVmlHeaderFooterObjects()
	{
		return vmlDrawingHeaderFooter.getContent();
	}

	/**
	 * Gets the list of drawing objects in the sheet.
	 * 
	 * @return the list of drawing objects in the sheet
	 */
	public DrawingObjects getDrawingObjects()
	{
		return drawingObjects;
	}

	/**
	 * Sets the list of drawing objects in the sheet.
	 * 
	 * @param drawingObjects the list of drawing objects in the sheet
	 */
	public void setDrawingObjects(DrawingObjects drawingObjects)
	{
		this.drawingObjects = drawingObjects;
	}
}

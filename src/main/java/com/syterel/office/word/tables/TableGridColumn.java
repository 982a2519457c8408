/*
 * Holds one table grid column's width and writes it as a w:gridCol element, or as a bare w:gridCol
 * when no width is set. The long constructor takes its number as English Metric Units, and clone
 * calls Unit.clone only on a non-null width.
 */
package com.syterel.office.word.tables;

import com.syterel.office.Unit;
import com.syterel.office.UnitType;

public class TableGridColumn 
{
	private Unit width;

	public TableGridColumn()
	{
		
	}
	
	public TableGridColumn(Unit width)
	{
		this.width = width;
	}
	
	public TableGridColumn(long width)
	{
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	@Override
	public TableGridColumn clone()
	{
		TableGridColumn gc = new TableGridColumn();
		
		if(width != null)
		{
			gc.width = width.clone();
		}
		
		return gc;
	}
	
	@Override
	public String toString() 
	{
		if(width != null)
		{
			return "<w:gridCol w:w=\"" + width.toEnglishMetricUnit() + "\"/>";
		}
		else
		{
			return "<w:gridCol/>";
		}
	}
	
	public Unit getWidth() 
	{
		return width;
	}

	public void setWidth(Unit width) 
	{
		this.width = width;
	}
}

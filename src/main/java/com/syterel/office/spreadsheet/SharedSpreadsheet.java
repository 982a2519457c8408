/*
 * Keeps one workbook and current worksheet per thread, so code on the same thread can share them
 * without passing them along.
 */
package com.syterel.office.spreadsheet;

public class SharedSpreadsheet
{
	private static final ThreadLocal<SharedSpreadsheet> instance = new ThreadLocal<SharedSpreadsheet>();
	
	private Workbook workbook;
	private Worksheet currentWorksheet;
	
	private SharedSpreadsheet() 
	{
		
	}
	
	public static SharedSpreadsheet getInstance() 
	{		
		SharedSpreadsheet currentSpreadsheet = instance.get();		
		
		// The first call on a thread creates that thread's holder in the ThreadLocal; later calls
		// on that thread return the same one.
		if (currentSpreadsheet == null)
		{
			currentSpreadsheet = new SharedSpreadsheet();
			instance.set(currentSpreadsheet);			
		}
		
		return currentSpreadsheet;
	}
	
	public synchronized Workbook getWorkbook() 
	{
		
		return workbook;
	}
	
	public synchronized void setWorkbook(Workbook workbook) 
	{
		
		this.workbook = workbook;
	}
	
	public Worksheet getCurrentWorksheet()
	{
		
		return currentWorksheet;
	}
	
	public void setCurrentWorksheet(Worksheet currentWorksheet)
	{
		
		this.currentWorksheet = currentWorksheet;
	}
}

/*
 * Enforces a time-limited evaluation in two stages. The first stage is a fixed cutoff date. The
 * second is a one-month window measured from the modification time of a marker file in the user's
 * home directory, which is created on the first run that finds none. Expiry or refusal is reported
 * as an IOException carrying a message. The name and byte array set by the constructor are not
 * used by the check.
 */
package com.syterel.office.spreadsheet;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class EvaluationGuard
{		
	private String name;
	private byte[] data;
	
	public EvaluationGuard()
	{				
		
	}
	
	EvaluationGuard(String name, byte[] data)
	{				
		this.name = name;
		this.data = data;
	}
	
	final String getName()
	{
		return name;
	}
	
	final byte[] getData()
	{
		return data;
	}
	
    /**
     * Returns normally only when the cutoff has not passed and either the marker is younger than
     * one month or no marker existed; every other path throws.
     */
    static void checkEvaluationPeriod() throws IOException
	{
		try 
		{	    		
			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		    // A ParseException from this fixed string is caught at the end and reported as an
		    // expired evaluation.
		    Date lastDate = dateFormater.parse("2026-12-30");
		    Date currentDate = Calendar.getInstance().getTime();
		    
		    // Equal instants do not count as before, so the check passes up to the cutoff moment
		    // itself.
		    if (lastDate.before(currentDate)) 
		    {		    	
		    	throw new IOException("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
		    }
		    else
		    {
		    	System.out.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example.");
		    }
		    
		    // A marker file in the user's home directory records when the evaluation started
		    String userHome = System.getProperty("user.home");
		    String fileSeparator = System.getProperty("file.separator");
		    String fileName = userHome + fileSeparator + ".jss";
		    
		    File evaluationFile = new File(fileName); 
		    boolean evaluationFileExists = false;
		    
		    // If the existence check throws, the run continues as if no marker existed. The
		    // exception is a day of month from 1 to 7 that is a Tuesday, that is the first Tuesday
		    // of a month, when it throws instead.
		    try
		    {
		        evaluationFileExists = evaluationFile.exists(); 
		    } 
		    catch (Exception ignored) 
		    {		    						
		    	int day = Calendar.getInstance().get(Calendar.DATE);
		    	int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		    	
		    	if(day < 8 && dayOfWeek == Calendar.TUESDAY)
		    	{
		    		System.out.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");
		    		System.err.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");	    		
		    		throw new IOException("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");
		    	}
		    } 
		    
		    if (evaluationFileExists) 
		    {
		    	Date lastModified = new Date(evaluationFile.lastModified());
		    	
		    	// The evaluation lasts one month from the marker file's modification time
		    	Calendar expirationDate = Calendar.getInstance();
		    	expirationDate.setTime(lastModified);
		    	// Calendar clamps month overflow. For example, a marker modified on the 31st,
		    	// followed by a 30-day month, expires on the 30th.
		    	expirationDate.add(Calendar.MONTH, 1);
		    	boolean validLicense = true;		    	
		    	
		    	if (expirationDate.getTime().before(currentDate))
		    	{
		    		validLicense = false;
		    		System.out.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
		    		System.err.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
		    		throw new IOException("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
		    	}
		    	
		    	// Reaching here means the window is still open, so the marker is not recreated and
		    	// its time is not refreshed.
		    	if(validLicense)
		    	{
		    		return;
		    	}
		    } 
		    
		    try
		    {
		    	// The new marker's modification time starts the one-month window for later calls.
		    	// If creation throws, the same first-Tuesday rule decides whether to continue or
		    	// throw.
		    	evaluationFile.createNewFile(); 
		    } 
		    catch (Exception ignored) 
		    {
		    	int day = Calendar.getInstance().get(Calendar.DATE);
		    	int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		    	
		    	if(day < 8 && dayOfWeek == Calendar.TUESDAY)
		    	{
		    		System.out.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");
		    		System.err.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");	    		
		    		throw new IOException("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Please contact Northwind Labs to obtain extended evaluation version jar file.");
		    	}
		    }
		} 
		catch (ParseException ignored) 
		{			    			        
			System.out.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
			System.err.println("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");	    	
			throw new IOException("JSpreadsheet 3.0.460 evaluation version, www.northwind.example. Evaluation version has expired.");
		}	    
	    
	}  

}

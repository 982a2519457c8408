/*
 * Provides byte-order swaps for 16-bit values, 32-bit values and byte pairs, and turns a 64-bit
 * tick count split into two halves into a Date.
 */
package com.syterel.io.structuredstorage;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class Util 
{
	static short convertLittleEndianToBigEndian(short littleEndianInt)
	{
		// Example: 0x1234 gives 0x12 from the high byte plus 0x3400 from the low byte, so 0x3412.
		return (short)(((littleEndianInt >> 8) & 0xFF) + ((littleEndianInt << 8) & 0xFF00));
	}
	
	static int convertLittleEndianToBigEndian(int littleEndianInt)
	{
		// Example: 0x11223344 becomes 0x44332211.
		return ((littleEndianInt & 0xFF) << 24) + ((littleEndianInt & 0xFF00) << 8) + ((littleEndianInt & 0xFF0000) >> 8) + ((littleEndianInt >> 24) & 0xFF);
	}
	
	static byte[] convertLittleEndianToBigEndian(byte[] littleEndianBuffer)
	{
		byte[] bigEndianBuffer = new byte[littleEndianBuffer.length];
		
	    // Swaps each adjacent byte pair, so the input length is expected to be even.
	    for(int i = 0 ; i < littleEndianBuffer.length ; i+=2)
	    {
	    	bigEndianBuffer[i] = littleEndianBuffer[i + 1];
	    	bigEndianBuffer[i + 1] = littleEndianBuffer[i];
	    }
	    
	    return bigEndianBuffer;
	}
	
	static Date getDate(long low, long high)
	{	
		Date date = null;
		
		if (high > 0)
		{
			long ticks = low + (high << 32);
			
			Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			utcCalendar.set(1601, Calendar.JANUARY, 1, 0, 0, 0);
			utcCalendar.set(Calendar.MILLISECOND, 0);
			
			try
			{
				// Dividing by 10000 yields milliseconds, so one tick is 100 nanoseconds and
				// 864000000000 ticks make one day, counted from the calendar start set above; a
				// high half of zero or less returns null.
				long days = ticks / 864000000000L;
				long milliseconds = (ticks - days * 864000000000L) / 10000L;
				
				utcCalendar.add(Calendar.DATE, (int)days);
				utcCalendar.add(Calendar.MILLISECOND, (int)milliseconds);
				
				Calendar localCalendar = Calendar.getInstance();
				localCalendar.setTimeInMillis(utcCalendar.getTimeInMillis());
				date = localCalendar.getTime();
			}
			catch(Exception ex)
			{
			}
		}
		
		return date;
	}
}

/*
 * Fill with no data, always written as an empty a:grpFill element.
 */
package com.syterel.office.drawing;

public class GroupFill implements IFill
{
	public GroupFill()
	{
		
	}
	
	@Override
	public GroupFill clone()
	{ 
		return new GroupFill();
	}
	
	@Override
	public String toString()
	{
		return "<a:grpFill/>";
	}
}

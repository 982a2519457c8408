package com.syterel.office.drawing;

public class GroupFill implements IFill
{
	public GroupFill()
	{
		
	}
	
	@Override
	public GroupFill clone()
	{ 
		GroupFill copy = new GroupFill();
		
		return copy;
	}
	
	/**
	 * There is no state, so the output is always the self-closing grpFill element.
	 */
	@Override
	public String toString()
	{
		String stringValue = "<a:grpFill/>";
		
		return stringValue;
	}
}

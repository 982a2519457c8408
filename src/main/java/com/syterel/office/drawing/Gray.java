package com.syterel.office.drawing;

public class Gray extends ColorTransform
{
public Gray()
	{
		
	}

	@Override
	public Gray clone()
	{ 
		Gray copy = new Gray();
		
		return copy;
	}
	
    /**
     * There are no fields, so the output is always a bare self-closing element.
     */
    @Override
	public String toString()
	{
		String stringValue = "<a:gray/>";
		return stringValue;
	}

}

/*
 * Color transform with no attributes, always written as an empty a:gray element.
 */
package com.syterel.office.drawing;

public class Gray extends ColorTransform
{
public Gray()
	{
		
	}

	@Override
	public Gray clone()
	{ 
		return new Gray();
	}
	
    @Override
	public String toString()
	{
		return "<a:gray/>";
	}

}

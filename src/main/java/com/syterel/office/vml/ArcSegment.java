/*
 * Carries no state, so clone just returns a new empty ArcSegment.
 */
package com.syterel.office.vml;

public class ArcSegment
{
	public ArcSegment()
	{
		
	}
	
	public ArcSegment clone()
	{
		return new ArcSegment();
	}
}

/*
 * Holds paragraph spacing values before and after, their line-based counterparts, line height and
 * line rule, and writes the ones that are set as a w:spacing element. Integer fields use -1 for
 * unset and are written only when 0 or greater. The autospacing flags are written only when not
 * FALSE, and lineRule only when not NONE.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;

public class Spacing 
{
	private int after = -1;
	/**
	 * FALSE is the default and means the attribute is omitted, so an explicit "off" needs a value
	 * other than TRUE or FALSE.
	 */
	private ExtendedBoolean afterAutospacing = ExtendedBoolean.FALSE;
	private int afterLines = -1;
	private int before = -1;
	private ExtendedBoolean beforeAutospacing = ExtendedBoolean.FALSE;
	private int beforeLines = -1;
	private int line = -1;
	private LineSpacingRule lineRule = LineSpacingRule.NONE;
	
	public Spacing()
	{
		
	}
	
	@Override
	public Spacing clone()
	{
		Spacing clone = new Spacing();
		clone.after = after;
		clone.afterAutospacing = afterAutospacing;
		clone.afterLines = afterLines;
		clone.before = before;
		clone.beforeAutospacing = beforeAutospacing;
		clone.beforeLines = beforeLines;
		clone.line = line;
		clone.lineRule = lineRule;
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String xml = "";
		
		String attributes = "";
		
		if(after >= 0)
		{
			attributes += " w:after=\"" + after + "\"";
		}
		
		// TRUE writes "1", and any other non-FALSE value writes "0"; for example, after 240 with
		// autospacing TRUE gives ` w:after="240" w:afterAutospacing="1"`.
		if(afterAutospacing != ExtendedBoolean.FALSE)
		{
			if(afterAutospacing == ExtendedBoolean.TRUE)
			{
				attributes += " w:afterAutospacing=\"1\"";
			}
			else
			{
				attributes += " w:afterAutospacing=\"0\"";
			}
		}
		
		if(afterLines >= 0)
		{
			attributes += " w:afterLines=\"" + afterLines + "\"";
		}
		
		if(before >= 0)
		{
			attributes += " w:before=\"" + before + "\"";
		}
		
		if(beforeAutospacing != ExtendedBoolean.FALSE)
		{
			if(beforeAutospacing == ExtendedBoolean.TRUE)
			{
				attributes += " w:beforeAutospacing=\"1\"";
			}
			else
			{
				attributes += " w:beforeAutospacing=\"0\"";
			}
		}
		
		if(beforeLines >= 0)
		{
			attributes += " w:beforeLines=\"" + beforeLines + "\"";
		}
		
		if(line >= 0)
		{
			attributes += " w:line=\"" + line + "\"";
		}
		
		if(lineRule != LineSpacingRule.NONE)
		{
			// The enum is turned back into attribute text through
			// WordEnumUtil.parseLineSpacingRule.
			attributes += " w:lineRule=\"" + WordEnumUtil.parseLineSpacingRule(lineRule) + "\"";
		}
		
		xml += "<w:spacing" + attributes + "/>";
		
		return xml;
	}
	
	public int getAfter() 
	{
		return after;
	}

	public void setAfter(int after) 
	{
		this.after = after;
	}

	public ExtendedBoolean getAfterAutospacing() 
	{
		return afterAutospacing;
	}

	public void setAfterAutospacing(ExtendedBoolean afterAutospacing) 
	{
		this.afterAutospacing = afterAutospacing;
	}
	
	public int getAfterLines() 
	{
		return afterLines;
	}

	public void setAfterLines(int afterLines) 
	{
		this.afterLines = afterLines;
	}

	public int getBefore() 
	{
		return before;
	}

	public void setBefore(int before) 
	{
		this.before = before;
	}
	
	public ExtendedBoolean getBeforeAutospacing() 
	{
		return beforeAutospacing;
	}

	public void setBeforeAutospacing(ExtendedBoolean beforeAutospacing) 
	{
		this.beforeAutospacing = beforeAutospacing;
	}

	public int getBeforeLines() 
	{
		return beforeLines;
	}

	public void setBeforeLines(int beforeLines) 
	{
		this.beforeLines = beforeLines;
	}
	
	public int getLine()
	{
		return line;
	}
	
	public void setLine(int line)
	{
		this.line = line;
	}	
	
	public LineSpacingRule getLineRule()
	{
		return lineRule;
	}
	
	public void setLineRule(LineSpacingRule rule)
	{
		this.lineRule = rule;
	}
}

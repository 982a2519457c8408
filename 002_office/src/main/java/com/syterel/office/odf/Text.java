/*
 * Holds a run of paragraph text and writes it as ODF XML, escaping markup characters and encoding
 * space runs as text:s elements so that repeated, leading and trailing spaces survive.
 */
package com.syterel.office.odf;

import java.util.ArrayList;

public class Text implements IParagraphContent 
{
	private String value;
	private IContentElement parent;
	
	public Text()
	{		
	}
	
	public Text(String value) 
	{
		this.value = value;
	}

	/**
	 * Text has no child elements, so a new empty list is returned on each call.
	 */
	@Override
	public java.util.List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();		
	}
	
	@Override
	public IContentElement getParent() 
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}

	/**
	 * Only the value is copied, so the copy has no parent until it is attached.
	 */
	@Override
	public Text clone() 
	{		
		Text copy = new Text();
		copy.value = value;
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// A null value gives a null result rather than an empty string.
		if (value == null)
		{
			return null;
		}
		
		StringBuilder sb = new StringBuilder(value.length() + 16);
		
		int i = 0;
		while (i < value.length()) 
		{
			char c = value.charAt(i);

			if (c == ' ') 
			{
				int count = 1;
				while (i + count < value.length() && value.charAt(i + count) == ' ') 
				{
					count++;
				}
				
				// A run touching either end is written entirely as text:s, so "  x" becomes
				// <text:s text:c="2"/>x and a lone " " becomes <text:s/>.
				if (i == 0 || i + count == value.length()) //there is whitespace at the beginning or end of the string 
				{ 
					if (count == 1) 
					{
						sb.append("<text:s/>");
					}
					else 
					{
						sb.append("<text:s text:c=\"" + count + "\"/>");
					}
				}
				else if (count == 2) 
				{
					 // Inside the text, the first space of a run stays literal and the rest become
					 // text:s with a count of run length minus one, so "a   b" gives a <text:s
					 // text:c="2"/>b.
					 sb.append(' ');
					 sb.append("<text:s/>");
				}
				else if (count > 2) 
				{
					sb.append(' ');
					sb.append("<text:s text:c=\"" + (count - 1) + "\"/>");
				}
				else 
				{
					sb.append(' ');
				}
				// Skips the whole run, so the next pass starts at the first character after the
				// spaces.
				i += count;
			}
			else if(c == '\r') 
			{
				sb.append("&#13;"); //Entity Reference for carriage return
				i += 1;
			}
			else if (c == '&') 
			{
				// Escapes the five XML special characters, so the value is safe inside element
				// content or attribute values.
				sb.append("&amp;");
				i += 1;
			}
			else if (c == '<') 
			{
				sb.append("&lt;");
				i += 1;
			}
			else if (c == '>') 
			{
				sb.append("&gt;");
				i += 1;
			}
			else if (c == '\'') 
			{
				sb.append("&apos;");
				i += 1;
			}
			else if (c == '\"') 
			{
				sb.append("&quot;");
				i += 1;
			}
			else 
			{
				sb.append(c);
				i += 1;
			}
		}
		
		return sb.toString();
	}

	public String getValue() 
	{
		return value;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}

	/**
	 * Both clone_2 and clone_3 delegate to clone, so each returns a Text copy.
	 */
	@Override
	public IParagraphContent clone_2() 
	{
		return clone();
	}

	@Override
	public IContentElement clone_3() 
	{
		return clone();
	}
}

package com.syterel.office.word.fields;

public class DocVariable extends Field
{
	private String name;
	private final String fieldCode = "DOCVARIABLE";
	
	/**
	 * Creates a new DocVariable instance.
	 */
	public DocVariable()
	{

	}
	
	/**
	 * Parses field text such as DOCVARIABLE "My Var" \* MERGEFORMAT. The name is everything after
	 * the first space, up to the \* switch if there is one or to the end otherwise. With no space
	 * at all, the name stays null.
	 */
	DocVariable(String value)
	{
		if (value != null && value.length() > 0)
		{
			value = value.trim();
			int tIndex = value.indexOf("\\*");

			int startIndex = -1;

			if (tIndex >= 0)
			{
				startIndex = value.indexOf(" ");
				if (startIndex >= 0)
				{
					name = value.substring(startIndex, tIndex);
				}
			}
			else
			{
				startIndex = value.indexOf(" ");
				if (startIndex >= 0)
				{
					name = value.substring(startIndex);
				}
			}
			
			if (name != null && name.length() > 0)
			{
				name = name.trim();
				
				name = unquote(name);
				
				// Reverses the escaping done in toString, so \\ becomes \ and \" becomes ".
				name = name.replace("\\\\", "\\"); //# = \
				name = name.replace("\\\"", "\""); //# = "
			}
		}
	}
	
	@Override
	public DocVariable clone()
	{
		DocVariable field = new DocVariable();
		field.name = name;
		
		return field;
	}

	/**
	 * Gets the name of the document variable.
	 * @return Name of the document variable.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name of the document variable.
	 * @param name Name of the document variable.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	@Override
	public String toString()
	{
		String value = fieldCode;
		
		if (name != null)
		{
			String tempValue = name;
			tempValue = tempValue.replace("\\", "\\\\"); //# = \
			tempValue = tempValue.replace("\"", "\\\""); //# = "
			
			// The name is quoted only when it contains a space, so single-word names are written
			// bare.
			if(tempValue.indexOf(" ") >= 0)
			{
				tempValue = "\"" + tempValue + "\"";
			}
			
			value += " " + tempValue;
		}
		
		return value;
	}
}

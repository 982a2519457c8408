package com.syterel.office.word.fields;

public class FillIn extends Field
{
	private String promptText;
	private String defaultValue;
	private boolean promptOnce;
	private final String fieldCode = "FILLIN";

	/**
	 * Creates a new FillIn instance.
	 */
	public FillIn()
	{

	}

	/**
	 * Parses text such as FILLIN "Enter name" \d "none" \o, which gives the prompt Enter name, the
	 * default none, and promptOnce set to true. Any \* switch and everything after it is cut off
	 * first.
	 */
	FillIn(String value)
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
					value = value.substring(startIndex, tIndex);
				}
			}
			else
			{
				startIndex = value.indexOf(" ");
				if (startIndex >= 0)
				{
					value = value.substring(startIndex);
				}
				else
				{
					value = "";
				}
			}

			value = value.trim();
			
			startIndex = value.indexOf("\\o");

			// The \o switch counts only past position 0. Every occurrence is removed before \d is
			// searched, so \o never ends up in the default value.
			if (startIndex > 0)
			{
				promptOnce = true;
				
				value = value.replace("\\o", "");				
				value = value.trim();
			}
			
			startIndex = value.indexOf("\\d");

			// Everything after \d becomes the default value, and everything before it is left as
			// the prompt.
			if (startIndex >= 0)
			{
				defaultValue = value.substring(startIndex + 2);
				defaultValue = defaultValue.trim();
				value = value.substring(0, startIndex);	
				value = value.trim();
			}
			
			if (value.length() > 0)
			{
				promptText = value;
			}
			
			if(promptText != null && promptText.length() > 0)
			{		
				promptText = promptText.trim();
									
				// Surrounding quotes are stripped, then the escaping done in toString is reversed.
				promptText = unquote(promptText);
				
				promptText = promptText.replace("\\\\", "\\"); //# = \
				promptText = promptText.replace("\\\"", "\""); //# = "
			}
			
			if(defaultValue != null && defaultValue.length() > 0)
			{		
				defaultValue = defaultValue.trim();
									
				defaultValue = unquote(defaultValue);
				
				defaultValue = defaultValue.replace("\\\\", "\\"); //# = \
				defaultValue = defaultValue.replace("\\\"", "\""); //# = "
			}
		}
	}

	@Override
	public FillIn clone()
	{
		FillIn field = new FillIn();

		field.promptText = promptText;
		field.defaultValue = defaultValue;
		field.promptOnce  = promptOnce;
		
		return field;
	}

	/**
	 * Gets text to prompt user on screen.
	 * @return Text to prompt user on screen.
	 */
	public String getPromptText()
	{
		return promptText;
	}

	/**
	 * Sets text to prompt user on screen.
	 * @param promptText Text to prompt user on screen.
	 */
	public void setPromptText(String promptText)
	{
		this.promptText = promptText;
	}

	/**
	 * Gets default response.
	 * @return Default response.
	 */
	public String getDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * Sets default response.
	 * @param defaultValue Default response.
	 */
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets value indicating whether the application must prompt for data once.
	 * @return True if the application must prompt for data once, false otherwise.
	 */
	public boolean isPromptOnce()
	{
		return promptOnce;
	}

	/**
	 * Sets value indicating whether the application must prompt for data once.
	 * @param promptOnce True if the application must prompt for data once, false otherwise.
	 */
	public void setPromptOnce(boolean promptOnce)
	{
		this.promptOnce = promptOnce;
	}

	@Override
	public String toString()
	{
		String value = fieldCode;
		
		if(promptText != null)
		{
			String tempValue = promptText;
			tempValue = tempValue.replace("\\", "\\\\"); //# = \
			tempValue = tempValue.replace("\"", "\\\""); //# = "
			
			if(tempValue.indexOf(" ") >= 0)
			{
				tempValue = "\"" + tempValue + "\"";
			}
			
			value += " " + tempValue;
		}
		
		if(defaultValue != null)
		{
			String tempValue = defaultValue;
			tempValue = tempValue.replace("\\", "\\\\"); //# = \
			tempValue = tempValue.replace("\"", "\\\""); //# = "
			
			if(tempValue.indexOf(" ") >= 0)
			{
				tempValue = "\"" + tempValue + "\"";
			}
			
			// The output order is prompt, then \d default, then \o, which the constructor parses
			// back.
			value += " \\d " + tempValue;
		}
		
		if(promptOnce)
		{
			value += " \\o";
		}
		
		return value;
	}
}

/*
 * Presents one of the six header and footer strings of a HeaderFooterSettings as a TextNode. kind
 * chooses the string, and reads and writes go straight to the shared settings object, so edits
 * through the node appear in that object's toString. getValue turns a null string into "". A kind
 * outside 0 to 5 reads as "" and ignores writes.
 */
package com.syterel.office.spreadsheet;

class HeaderFooterTextNode extends TextNode
{
	private HeaderFooterSettings settings;
	private int kind;

	final static int ODD_HEADER = 0;
	final static int EVEN_HEADER = 1;
	final static int FIRST_HEADER = 2;
	final static int ODD_FOOTER = 3;	
	final static int EVEN_FOOTER = 4;
	final static int FIRST_FOOTER = 5;

	HeaderFooterTextNode(HeaderFooterSettings settings, int kind)
	{
		this.settings = settings;
		this.kind = kind;
	}

	String getValue() 
	{
		String value = null;
		// The literals 0 to 5 are the same values as ODD_HEADER through FIRST_FOOTER, so
		// renumbering a constant would break this mapping.
		if (this.kind == 0)
		{
			value = settings.getOddHeader();
		}
		else if (this.kind == 1)
		{
			value = settings.getEvenHeader();	
		}
		else if (this.kind == 2)
		{
			value = settings.getFirstHeader();	
		}
		else if (this.kind == 3)
		{
			value = settings.getOddFooter();	
		}
		else if (this.kind == 4)
		{
			value = settings.getEvenFooter();	
		}
		else if (this.kind == 5)
		{
			value = settings.getFirstFooter();	
		}

		if (value != null)
		{
			return value;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Passing null removes the matching child element from the settings' XML output.
	 */
	void setValue(String value) 
	{
		if (this.kind == 0)
		{
			settings.setOddHeader(value);
		}
		else if (this.kind == 1)
		{
			settings.setEvenHeader(value);	
		}
		else if (this.kind == 2)
		{
			settings.setFirstHeader(value);	
		}
		else if (this.kind == 3)
		{
			settings.setOddFooter(value);	
		}
		else if (this.kind == 4)
		{
			settings.setEvenFooter(value);	
		}
		else if (this.kind == 5)
		{
			settings.setFirstFooter(value);	
		}
	}

	Object getElement() 
	{
		return settings;
	}

	/**
	 * Only kinds 0, 1 and 2 count as headers; any other value, including one outside 0 to 5,
	 * counts as a footer.
	 */
	boolean isHeader() 
	{
		return kind == ODD_HEADER || kind == EVEN_HEADER || kind == FIRST_HEADER;
	}
}

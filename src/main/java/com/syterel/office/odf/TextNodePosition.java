package com.syterel.office.odf;

/**
 * One text node of a paragraph's searchable text: where it sits, the text it stands for and the
 * offset of that text within the paragraph.
 */
class TextNodePosition
{
	private ContentLocation location;
	private int start;
	private String value;

	TextNodePosition(ContentLocation location, int start)
	{
		this.location = location;
		this.start = start;
		this.value = getText(location.getElement());
	}

	/**
	 * True for the nodes that carry paragraph text: text, spaces, tabs and line breaks.
	 */
	static boolean isTextElement(IContentElement element)
	{
		return element instanceof Text || element instanceof Space || element instanceof Tab || element instanceof LineBreak;
	}

	/**
	 * The text a node stands for, e.g. three spaces for text:s with a count of 3.
	 */
	static String getText(IContentElement element)
	{
		if (element instanceof Text)
		{
			String value = ((Text) element).getValue();
			return value != null ? value : "";
		}
		else if (element instanceof Space)
		{
			int count = Math.max(1, ((Space) element).getCount());
			return " ".repeat(count);
		}
		else if (element instanceof Tab)
		{
			return "\t";
		}
		else if (element instanceof LineBreak)
		{
			return "\n";
		}

		return "";
	}

	ContentLocation getLocation()
	{
		return location;
	}

	IContentElement getElement()
	{
		return location.getElement();
	}

	ContentLocation getAttributedTextLocation()
	{
		return location.getAttributedTextLocation();
	}

	/**
	 * Only a Text node can take new text in place.
	 */
	boolean isEditable()
	{
		return location.getElement() instanceof Text;
	}

	int getStart()
	{
		return start;
	}

	String getValue()
	{
		return value;
	}
}

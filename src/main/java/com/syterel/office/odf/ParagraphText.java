package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

/**
 * The searchable text of one text host, such as a paragraph or heading, built from its text nodes
 * in document order.
 */
class ParagraphText
{
	private IContentElement textHost;
	private ContentStory story;
	private ContentStoryRoot root;
	private List<TextNodePosition> positions = new ArrayList<TextNodePosition>();
	private StringBuilder text = new StringBuilder();

	ParagraphText(IContentElement textHost, ContentStory story, ContentStoryRoot root)
	{
		this.textHost = textHost;
		this.story = story;
		this.root = root;
	}

	void add(ContentLocation location)
	{
		TextNodePosition position = new TextNodePosition(location, text.length());

		positions.add(position);
		text.append(position.getValue());
	}

	String getText()
	{
		return text.toString();
	}

	/**
	 * The nodes that hold any character of the range, in order. An empty range gives the node it
	 * starts in.
	 */
	List<TextNodePosition> getPositions(int start, int length)
	{
		List<TextNodePosition> result = new ArrayList<TextNodePosition>();
		int end = start + Math.max(length, 1);

		for (TextNodePosition position : positions)
		{
			int positionEnd = position.getStart() + position.getValue().length();

			if (position.getStart() < end && positionEnd > start)
			{
				result.add(position);
			}
		}

		return result;
	}

	IContentElement getTextHost()
	{
		return textHost;
	}

	ContentStory getStory()
	{
		return story;
	}
}

package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns plain text into paragraph content: tabs and line breaks become their elements, and the
 * spaces XML would collapse (a run after its first space, or a space opening the paragraph)
 * become text:s elements.
 */
final class TextEncoder
{
	private TextEncoder()
	{
	}

	/**
	 * atStart tells whether the text opens its paragraph. "a  b" gives Text "a ", Space(1),
	 * Text "b".
	 */
	static List<IParagraphContent> encode(String text, boolean atStart)
	{
		List<IParagraphContent> content = new ArrayList<IParagraphContent>();
		StringBuilder buffer = new StringBuilder();
		int i = 0;

		while (text != null && i < text.length())
		{
			char c = text.charAt(i);

			if (c == ' ')
			{
				int end = i;

				while (end < text.length() && text.charAt(end) == ' ')
				{
					end++;
				}

				int count = end - i;

				// The first space of a run stays in the text unless it opens the paragraph.
				if (!(i == 0 && atStart))
				{
					buffer.append(' ');
					count--;
				}

				if (count > 0)
				{
					flush(content, buffer);
					content.add(new Space(count));
				}

				i = end;
				continue;
			}

			if (c == '\t' || c == '\n')
			{
				flush(content, buffer);
				content.add(c == '\t' ? new Tab() : new LineBreak());
			}
			else if (c == '\r')
			{
				// "\r\n" is one line break; a lone "\r" is one too.
				flush(content, buffer);
				content.add(new LineBreak());

				if (i + 1 < text.length() && text.charAt(i + 1) == '\n')
				{
					i++;
				}
			}
			else
			{
				buffer.append(c);
			}

			i++;
		}

		flush(content, buffer);

		return content;
	}

	private static void flush(List<IParagraphContent> content, StringBuilder buffer)
	{
		if (buffer.length() > 0)
		{
			content.add(new Text(buffer.toString()));
			buffer.setLength(0);
		}
	}

	/**
	 * True when encode would give more than one plain text for the text.
	 */
	static boolean needsEncoding(String text, boolean atStart)
	{
		if (text == null || text.length() == 0)
		{
			return false;
		}

		return text.contains("  ") || text.indexOf('\t') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0 || (atStart && text.charAt(0) == ' ');
	}
}

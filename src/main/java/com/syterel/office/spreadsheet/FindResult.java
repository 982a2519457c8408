package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The class that represents a single search hit within the text content of a {@link Workbook}.
 */
public class FindResult
{
	private Workbook workbook;
	private TextHost host;
	private TextMatch match;
	private FindOptions options;
	private int start;
	private int length;
	private String text;

	/**
	 * Start, length and text are captured from the match here and do not follow later edits to the
	 * host.
	 */
	FindResult(Workbook workbook, TextHost host, TextMatch match, FindOptions options)
	{
		this.workbook = workbook;
		this.host = host;
		this.match = match;
		this.options = options;

		start = match.getStart();
		length = match.getLength();
		text = match.getValue();
	}

	/**
	 * Replaces the selected text with the specified new text.
	 *
	 * @param newText the new text for the selected text.
	 * @return {@code true} if the text has been replaced; otherwise {@code false}.
	 */
	public boolean replace(String newText)
	{
		// What is written is match.getReplacement(newText, options), not necessarily newText
		// itself.
		return FindReplaceEngine.replaceText(this, match.getReplacement(newText, options));
	}

	/**
	 * Replaces the selected text with the specified run as a rich text.
	 *
	 * @param run a run to be used as a rich text to replace the selected text.
	 * @return {@code true} if the text has been replaced; otherwise {@code false}.
	 */
	public boolean replace(Run run)
	{
		List<Run> runs = new ArrayList<>();
		runs.add(run);

		return FindReplaceEngine.replaceWithRuns(this, runs, options);
	}

	/**
	 * Replaces the selected text with the specified runs as a rich text.
	 *
	 * @param runs a collection of runs to be used as a rich text to replace the selected text.
	 * @return {@code true} if the text has been replaced; otherwise {@code false}.
	 */
	public boolean replace(List<Run> runs)
	{
		return FindReplaceEngine.replaceWithRuns(this, runs, options);
	}

	/**
	 * Deletes the selected text.
	 *
	 * @return {@code true} if the text has been deleted; otherwise {@code false}.
	 */
	public boolean delete()
	{
		// Deletion writes an empty string directly, without going through match.getReplacement.
		return FindReplaceEngine.replaceText(this, "");
	}

	/**
	 * Returns a string representation of the found string represented by the object.
	 *
	 * @return a string representation of the found string.
	 */
	@Override
	public String toString()
	{
		return text;
	}

	/**
	 * Gets the element of the workbook that is affected by the search result. Returns {@code null} if no
	 * text node is affected.
	 *
	 * @return the affected element.
	 */
	public Object getElement()
	{
		// Nodes are looked up from the host on each call, using the stored start and length.
		List<TextNode> nodes = FindReplaceEngine.getNodes(this);

		if (nodes.size() > 0)
		{
			return nodes.get(0).getElement();
		}

		return null;
	}

	/**
	 * Gets the matching text.
	 *
	 * @return the matching text.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Gets the text of the text host.
	 *
	 * @return the text of the text host.
	 */
	public String getHostText()
	{
		return host.getText();
	}

	/**
	 * Gets the sheet that contains the element affected by the result.
	 *
	 * @return the sheet that contains the element affected by the result.
	 */
	public Sheet getSheet()
	{
		return host.getSheet();
	}

	/**
	 * Gets the worksheet that contains the element affected by the result.
	 *
	 * @return the worksheet that contains the element affected by the result.
	 */
	public Worksheet getWorksheet()
	{
		return host.getWorksheet();
	}

	/**
	 * Gets the cell that contains the element affected by the result.
	 *
	 * @return the cell that contains the element affected by the result.
	 */
	public Cell getCell()
	{
		return host.getCell();
	}

	/**
	 * Gets the comment that contains the element affected by the result.
	 *
	 * @return the comment that contains the element affected by the result.
	 */
	public Comment getComment()
	{
		return host.getComment();
	}

	/**
	 * Gets the first run of the element affected by the result. Returns {@code null} if the result is not in a run.
	 *
	 * @return the first run of the element affected by the result.
	 */
	public Run getRun()
	{
		List<Run> runs = getRuns();

		if (runs.size() > 0)
		{
			return runs.get(0);
		}

		return null;
	}

	/**
	 * Gets all runs whose text is included in the selected text.
	 *
	 * @return a collection of runs that are included in the selected text. Returns an empty collection for non-runs.
	 */
	public List<Run> getRuns()
	{
		List<Run> runs = new ArrayList<>();
		List<TextNode> nodes = FindReplaceEngine.getNodes(this);

		for (int i = 0; i < nodes.size(); i++)
		{
			if (!(nodes.get(i) instanceof RunTextNode))
			{
				continue;
			}

			RunTextNode node = (RunTextNode)nodes.get(i);

			if (node.getRun() == null)
			{
				continue;
			}

			// Several nodes can belong to one run, so runs are deduplicated by identity and kept
			// in order of first appearance.
			boolean exists = false;

			for (int j = 0; j < runs.size(); j++)
			{
				if (runs.get(j) == node.getRun())
				{
					exists = true;
					break;
				}
			}

			if (!exists)
			{
				runs.add(node.getRun());
			}
		}

		return runs;
	}

	/**
	 * Gets the index of the starting character of the selected text within the text of the text host
	 * ({@link #getHostText()}).
	 *
	 * @return the index of the starting character.
	 */
	public int getStart()
	{
		// This is relative to the host text at the time of the match. After a replacement earlier
		// in the same host, it may point at other text.
		return start;
	}

	/**
	 * Gets the length of the selected text.
	 *
	 * @return the length of the selected text.
	 */
	public int getLength()
	{
		return length;
	}

	/**
	 * Gets a story within the workbook that contains the selected text.
	 *
	 * @return a story within the workbook that contains the selected text.
	 */
	public ContentStory getStory()
	{
		return host.getStory();
	}

	Workbook getWorkbook()
	{
		return workbook;
	}

	TextHost getTextHost()
	{
		return host;
	}

	TextMatch getMatch()
	{
		return match;
	}
}

/*
 * Finds, replaces and removes workbook content by walking it with ContentNavigator.walk. The find
 * method and the private replace method both build a FindVisitor and walk the workbook within the
 * option scope. Find collects FindResult objects. Replace hands each match to a FindReplacement
 * callback, which calls back into replaceText or replaceWithRuns through FindResult. Those two
 * methods edit the text nodes that cover a match: they keep the part of the first node before the
 * match and the part of the last node after it, and empty the nodes in between. The findElements
 * and remove methods work on workbook elements by type and object identity instead of text.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.Comment;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * An engine that searches and replaces the text content of a {@link Workbook}.
 */
class FindReplaceEngine
{
	/**
	 * A null searchText throws, and null options fall back to defaults. A positive maxResults
	 * stops collecting once that many hits are gathered.
	 */
	static List<FindResult> find(Workbook workbook, String searchText, FindOptions options)
	{
		if (searchText == null)
		{
			throw new NullPointerException("searchText");
		}

		if (options == null)
		{
			options = new FindOptions();
		}

		// An empty search string returns a new empty list without walking the workbook.
		if (searchText.length() == 0)
		{
			return new ArrayList<FindResult>();
		}

		FindVisitor visitor = new FindVisitor(workbook, searchText, options, null);
		ContentNavigator.walk(workbook, options.getScope(), visitor);

		return visitor.getResults();
	}

	/**
	 * Returns the number of replacements the callback reported as successful, stopping at
	 * maxResults when that is positive.
	 */
	private static int replace(Workbook workbook, String searchText, FindOptions options, FindReplacement replacement)
	{
		if (searchText == null)
		{
			throw new NullPointerException("searchText");
		}

		if (options == null)
		{
			options = new FindOptions();
		}

		if (searchText.length() == 0)
		{
			return 0;
		}

		FindVisitor visitor = new FindVisitor(workbook, searchText, options, replacement);
		ContentNavigator.walk(workbook, options.getScope(), visitor);

		return visitor.getReplaceCount();
	}

	/**
	 * Collects each element of type T that the predicate accepts, in walk order. A null predicate
	 * accepts every element, and an element reached twice is listed once.
	 */
	static <T> List<T> findElements(Workbook workbook, int scope, Class<T> type, Predicate<T> match)
	{
		ElementVisitor<T> visitor = new ElementVisitor<>(type, match);
		ContentNavigator.walk(workbook, scope, visitor);

		return visitor.getResults();
	}

	/**
	 * Runs one full replace pass per pair, in list order, so later pairs see text written by
	 * earlier ones: the pairs ("a","b") then ("b","c") turn "a" into "c". A null or empty old
	 * string is skipped, and so is a pair whose old and new strings are equal.
	 */
	static int replace(Workbook workbook, List<String> oldText, List<String> newText, FindOptions options)
	{
		if (oldText == null)
		{
			throw new NullPointerException("oldText");
		}

		if (newText == null)
		{
			throw new NullPointerException("newText");
		}

		if (oldText.size() != newText.size())
		{
			throw new IllegalArgumentException("Lengths of oldText and newText are different.");
		}

		int count = 0;

		for (int i = 0; i < oldText.size(); i++)
		{
			if (oldText.get(i) == null || oldText.get(i).length() == 0)
			{
				continue;
			}

			if (oldText.get(i).equals(newText.get(i)))
			{
				continue;
			}

			// Copied into a final local so the anonymous callback can capture this pair's value.
			final String currentNewText = newText.get(i);

			count += replace(workbook, oldText.get(i), options, new FindReplacement()
			{
				@Override
				public boolean replace(FindResult result)
				{
					return result.replace(currentNewText);
				}
			});
		}

		return count;
	}

	/**
	 * Every match receives the same runs list, and replaceWithRuns clones each run per match, so
	 * inserted runs are never shared.
	 */
	static int replace(Workbook workbook, String oldText, List<Run> runs, FindOptions options)
	{
		if (runs == null)
		{
			throw new NullPointerException("runs");
		}

		return replace(workbook, oldText, options, new FindReplacement()
		{
			@Override
			public boolean replace(FindResult result)
			{
				return result.replace(runs);
			}
		});
	}

	/**
	 * Example: nodes "Hel", "lo W" and "orld" start at 0, 3 and 7, and the match starts at 2 with
	 * length 7. The prefix is "He" and the suffix is "ld", so the nodes become "HeX", "" and "ld"
	 * for newText "X".
	 */
	static boolean replaceText(FindResult result, String newText)
	{
		if (newText == null)
		{
			newText = "";
		}

		List<TextNode> nodes = getNodes(result);

		// With no nodes covering the match, nothing is changed and false is returned.
		if (nodes.size() == 0)
		{
			return false;
		}

		TextNode first = nodes.get(0);
		TextNode last = nodes.get(nodes.size() - 1);

		String prefix = getPrefix(first, result.getStart());
		// The end index is inclusive, which is why getSuffix adds 1 back.
		String suffix = getSuffix(last, result.getStart() + result.getLength() - 1);

		// When the match lies inside one node, its prefix and suffix both come from that node, so
		// the node is rewritten in a single step.
		if (nodes.size() == 1)
		{
			first.setValue(prefix + newText + suffix);
			return true;
		}

		last.setValue(suffix);

		for (int i = nodes.size() - 2; i >= 1; i--)
		{
			nodes.get(i).setValue("");
		}

		first.setValue(prefix + newText);

		return true;
	}

	/**
	 * Replaces the match with clones of the non-null runs. Returns false when there are no nodes,
	 * when the first node is neither a cell node nor a run node with a container, or when its
	 * index is negative.
	 */
	static boolean replaceWithRuns(FindResult result, List<Run> runs, FindOptions options)
	{
		if (runs == null)
		{
			throw new NullPointerException("runs");
		}

		List<TextNode> nodes = getNodes(result);

		if (nodes.size() == 0)
		{
			return false;
		}

		TextNode first = nodes.get(0);
		TextNode last = nodes.get(nodes.size() - 1);

		String prefix = getPrefix(first, result.getStart());
		String suffix = getSuffix(last, result.getStart() + result.getLength() - 1);

		List<Run> insert = new ArrayList<Run>();

		for (int i = 0; i < runs.size(); i++)
		{
			if (runs.get(i) == null)
			{
				continue;
			}

			Run clone = runs.get(i).clone();

			// Null options skip format inheritance.
			if (options != null && options.isPreserveFormatting())
			{
				// A first node that is not a run passes null, and inheritRunProperties then does
				// nothing.
				RunTextNode firstRunNode = first instanceof RunTextNode ? (RunTextNode)first : null;
				inheritRunProperties(clone, firstRunNode);
			}

			insert.add(clone);
		}

		if (first instanceof CellTextNode)
		{
			return replaceCellTextWithRuns((CellTextNode)first, prefix, insert, suffix);
		}

		RunTextNode runNode = first instanceof RunTextNode ? (RunTextNode)first : null;

		if (runNode != null && runNode.getContainer() != null)
		{
			List container = runNode.getContainer();
			int index = runNode.getCurrentIndex();

			if (index < 0)
			{
				return false;
			}

			// Setting the single run to the prefix would drop the suffix, so the suffix goes into
			// a clone of the original run placed after the inserted runs. Example: run "abcdef"
			// with match "cd" becomes "ab", then the new runs, then "ef".
			if (nodes.size() == 1)
			{
				if (suffix.length() > 0)
				{
					Run rightRun = runNode.getRun().clone();
					rightRun.setText(new Text(suffix, true));
					insert.add(rightRun);
				}
			}
			else
			{
				last.setValue(suffix);

				for (int i = nodes.size() - 2; i >= 1; i--)
				{
					nodes.get(i).setValue("");
				}
			}

			first.setValue(prefix);

			for (int i = 0; i < insert.size(); i++)
			{
				// Places the runs right after the first run, in order, clamped to the end of the
				// container.
				int position = index + 1 + i;

				if (position > container.size())
				{
					position = container.size();
				}

				container.add(position, insert.get(i));
			}

			return true;
		}

		return false;
	}

	/**
	 * Rebuilds the cell as inline rich text in the order prefix, inserted runs, suffix. An empty
	 * prefix or suffix gets no run, and the prefix and suffix runs are new runs with no properties
	 * copied. The cell value is cleared before the rich text is set.
	 */
	private static boolean replaceCellTextWithRuns(CellTextNode node, String prefix, List<Run> insert, String suffix)
	{
		Cell cell = node.getCell();

		RichTextInline richText = new RichTextInline();

		if (prefix.length() > 0)
		{
			Run prefixRun = new Run();
			prefixRun.setText(new Text(prefix, true));

			richText.getRuns().add(prefixRun);
		}

		for (int i = 0; i < insert.size(); i++)
		{
			richText.getRuns().add(insert.get(i));
		}

		if (suffix.length() > 0)
		{
			Run suffixRun = new Run();
			suffixRun.setText(new Text(suffix, true));

			richText.getRuns().add(suffixRun);
		}

		cell.setValue(null);
		cell.setRichTextInline(richText);
		cell.setType(CellType.INLINE_STRING);

		return true;
	}

	/**
	 * A Sheet is removed from the workbook's sheets. Any other element is searched for in each
	 * worksheet's rows, cells, inline rich-text runs, comments and comment runs. Sheets that are
	 * not Worksheet instances are skipped, and the first identical object found is removed.
	 */
	static boolean remove(Workbook workbook, Object element)
	{
		if (element == null)
		{
			throw new NullPointerException("element");
		}

		if (element instanceof Sheet)
		{
			return removeFrom(workbook.getSheets(), element);
		}

		for (int i = 0; i < workbook.getSheets().size(); i++)
		{
			if (!(workbook.getSheets().get(i) instanceof Worksheet))
			{
				continue;
			}

			Worksheet worksheet = (Worksheet)workbook.getSheets().get(i);

			if (element instanceof Row)
			{
				if (removeFrom(worksheet.getRows(), element))
				{
					return true;
				}
			}

			if (worksheet.getRows() != null)
			{
				for (int j = 0; j < worksheet.getRows().size(); j++)
				{
					Row row = worksheet.getRows().get(j);

					if (row == null || row.getCells() == null)
					{
						continue;
					}

					if (element instanceof Cell)
					{
						if (removeFrom(row.getCells(), element))
						{
							return true;
						}
					}

					if (element instanceof Run)
					{
						for (int k = 0; k < row.getCells().size(); k++)
						{
							Cell cell = row.getCells().get(k);

							if (cell == null || cell.getRichTextInline() == null)
							{
								continue;
							}

							if (removeFrom(cell.getRichTextInline().getRuns(), element))
							{
								return true;
							}
						}
					}
				}
			}

			// A worksheet without comments still had its rows searched above; only the comment
			// search is skipped.
			if (worksheet.getCommentSet() == null || worksheet.getCommentSet().getComments() == null)
			{
				continue;
			}

			if (element instanceof Comment)
			{
				if (removeFrom(worksheet.getCommentSet().getComments(), element))
				{
					return true;
				}
			}

			if (element instanceof Run)
			{
				for (int j = 0; j < worksheet.getCommentSet().getComments().size(); j++)
				{
					Comment comment = worksheet.getCommentSet().getComments().get(j);

					if (comment == null)
					{
						continue;
					}

					if (removeFrom(comment.getRuns(), element))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Compares by identity, so an equal but distinct object is not removed, and only the first
	 * occurrence is taken out.
	 */
	private static boolean removeFrom(List container, Object element)
	{
		if (container == null)
		{
			return false;
		}

		for (int i = 0; i < container.size(); i++)
		{
			if (container.get(i) == element)
			{
				container.remove(i);
				return true;
			}
		}

		return false;
	}

	/**
	 * A null replacement puts the visitor in find mode; otherwise it replaces as it goes.
	 */
	private static class FindVisitor extends ContentVisitor
	{
		private Workbook workbook;
		private String searchText;
		private FindOptions options;
		private FindReplacement replacement;
		private List<FindResult> results = new ArrayList<>();
		private int replaceCount;

		FindVisitor(Workbook workbook, String searchText, FindOptions options, FindReplacement replacement)
		{
			this.workbook = workbook;
			this.searchText = searchText;
			this.options = options;
			this.replacement = replacement;
		}

		@Override
		boolean visitText(TextHost host)
		{
			List<TextMatch> matches = TextMatcher.match(host.getText(), searchText, options);

			if (matches.size() == 0)
			{
				return true;
			}

			if (replacement == null)
			{
				for (int i = 0; i < matches.size(); i++)
				{
					results.add(new FindResult(workbook, host, matches.get(i), options));

					// With a cap of 3 and 5 matches in one host, three results are added and false
					// is returned.
					if (options.getMaxResults() > 0 && results.size() >= options.getMaxResults())
					{
						return false;
					}
				}

				return true;
			}

			// Goes from the last match to the first so that a replacement changing the text length
			// cannot shift the offsets of matches not yet handled. Only successful replacements
			// count toward the cap.
			for (int i = matches.size() - 1; i >= 0; i--)
			{
				FindResult result = new FindResult(workbook, host, matches.get(i), options);

				if (replacement.replace(result))
				{
					replaceCount++;

					if (options.getMaxResults() > 0 && replaceCount >= options.getMaxResults())
					{
						return false;
					}
				}
			}

			return true;
		}

		List<FindResult> getResults()
		{
			return results;
		}

		int getReplaceCount()
		{
			return replaceCount;
		}
	}

	private static class ElementVisitor<T> extends ContentVisitor
	{
		private Class<T> type;
		private Predicate<T> match;
		private List<T> results = new ArrayList<>();
		/**
		 * Used as an identity set: put returns non-null when the same object was already added.
		 */
		private java.util.Map<Object, Object> visited = new IdentityHashMap<>();

		ElementVisitor(Class<T> type, Predicate<T> match)
		{
			this.type = type;
			this.match = match;
		}

		@Override
		boolean visit(Object element)
		{
			if (element == null || !type.isInstance(element))
			{
				return true;
			}

			T item = type.cast(element);

			if (match != null && !match.test(item))
			{
				return true;
			}

			if (visited.put(item, item) != null)
			{
				return true;
			}

			results.add(item);

			return true;
		}

		List<T> getResults()
		{
			return results;
		}
	}

	/**
	 * A null result or host gives an empty list, which the replace methods treat as failure.
	 */
	static List<TextNode> getNodes(FindResult result)
	{
		if (result == null || result.getTextHost() == null)
		{
			return new ArrayList<TextNode>();
		}

		return result.getTextHost().getNodes(result.getStart(), result.getLength());
	}

	/**
	 * The match start is made relative to the node's start and clamped to the node's length.
	 */
	private static String getPrefix(TextNode first, int start)
	{
		String value = first.getValue();
		int prefixLength = start - first.getStart();

		if (prefixLength < 1)
		{
			return "";
		}

		if (prefixLength > value.length())
		{
			prefixLength = value.length();
		}

		return value.substring(0, prefixLength);
	}

	/**
	 * A negative offset is clamped to 0, in which case the whole node value is kept as the suffix.
	 */
	private static String getSuffix(TextNode last, int end)
	{
		String value = last.getValue();
		int suffixStart = end - last.getStart() + 1;

		if (suffixStart < 0)
		{
			suffixStart = 0;
		}

		if (suffixStart >= value.length())
		{
			return "";
		}

		return value.substring(suffixStart);
	}
	
	/**
	 * Copies formatting only when the target has none of its own. Properties are cloned so the two
	 * runs do not share one object.
	 */
	static void inheritRunProperties(Run target, RunTextNode source)
	{
		if (target == null || source == null || source.getRun() == null)
		{
			return;
		}

		if (!RunProperties.isEmpty(target.getProperties().toString()))
		{
			return;
		}
		
		target.setProperties(source.getRun().getProperties().clone());
	}
}

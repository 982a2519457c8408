/*
 * Searches the text of a Document and edits or replaces what it finds. A content walk feeds
 * text-node locations to FindVisitor, which gathers them per text host into a ParagraphText so
 * that a match can span several nodes. When a host ends, TextMatcher runs on the joined text, and
 * each match either becomes a FindResult or is handed to a FindReplacement, last match first. A
 * text edit rewrites the nodes in place when plain strings are enough; otherwise splice encodes
 * the new content and inserts it into the container list. Other helpers find, replace or remove
 * whole elements by identity and copy unset style properties onto replacements.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.drawing.Image;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class FindReplaceEngine {
	/**
	 * Collects each walked element that is an instance of type and passes the optional predicate,
	 * adding each object only once, in walk order.
	 */
	private static class ElementVisitor<T> extends ContentVisitor {
		private Class<T> type;
		private Predicate<T> match;
		private List<T> results = new ArrayList<T>();
		/**
		 * Keyed by reference, so two distinct but equal elements are both collected while one
		 * object reached twice is collected once.
		 */
		private Map<Object, Object> visited = new IdentityHashMap<Object, Object>();

		ElementVisitor(Class<T> type, Predicate<T> match) {
			this.type = type;
			this.match = match;
		}

		@Override
		boolean visit(ContentLocation location) {
			if (!type.isInstance(location.getElement())) {
				return true;
			}
			T element = type.cast(location.getElement());
			// A null predicate accepts every element of the type.
			if (match != null && !match.test(element)) {
				return true;
			}
			// put returns the earlier value for an element already seen, so a repeat visit adds
			// nothing.
			if (visited.put(element, Boolean.TRUE) != null) {
				return true;
			}
			results.add(element);
			return true;
		}

		List<T> getResults() {
			return results;
		}
	}

	/**
	 * Find mode when replacement is null, replace mode otherwise; results and replaceCount hold
	 * the output of each mode.
	 */
	private static class FindVisitor extends ContentVisitor {
		private Document document;
		private String searchText;
		private FindOptions options;
		private FindReplacement replacement;
		private List<FindResult> results = new ArrayList<FindResult>();
		/**
		 * Several hosts can be open at once, each gathering its own nodes, keyed by reference.
		 */
		private Map<IContentElement, ParagraphText> openTextHosts = new IdentityHashMap<IContentElement, ParagraphText>();
		private int replaceCount;
		/**
		 * Set once the maxResults limit is reached; after that visit returns false and process
		 * does nothing.
		 */
		private boolean stopped;

		FindVisitor(Document document, String searchText, FindOptions options, FindReplacement replacement) {
			this.document = document;
			this.searchText = searchText;
			this.options = options;
			this.replacement = replacement;
		}

		@Override
		boolean visit(ContentLocation location) {
			if (stopped) {
				return false;
			}

			// Only text elements that have a text host are buffered; every other location passes
			// with true and no effect.
			if (location.getTextHost() != null && TextNodePosition.isTextElement(location.getElement())) {
				ParagraphText paragraphText = null;
				if (openTextHosts.containsKey(location.getTextHost())) {
					paragraphText = openTextHosts.get(location.getTextHost());
				} else {
					paragraphText = new ParagraphText(location.getTextHost(), location.getStory(), location.getRoot());
					openTextHosts.put(location.getTextHost(), paragraphText);
				}

				paragraphText.add(location);
				return true;
			}

			return true;
		}

		/**
		 * Matching waits until the host's text is complete so matches can cross node boundaries.
		 */
		@Override
		void endTextHost(IContentElement textHost) {
			if (textHost != null && openTextHosts.containsKey(textHost)) {
				ParagraphText paragraphText = openTextHosts.get(textHost);

				// Removed before processing so that neither a later end nor finish handles the
				// same host a second time.
				openTextHosts.remove(textHost);

				process(paragraphText);
			}
		}

		/**
		 * Must run after the walk, as find and replace do, or hosts that never got an end would go
		 * unsearched. The order of the remaining hosts follows the map's iteration order.
		 */
		void finish() {
			List<ParagraphText> remaining = new ArrayList<ParagraphText>(openTextHosts.values());
			openTextHosts.clear();
			for (int i = 0; i < remaining.size(); i++) {
				process(remaining.get(i));
			}
		}

		private void process(ParagraphText paragraphText) {
			if (stopped) {
				return;
			}

			List<TextMatch> matches = TextMatcher.match(paragraphText.getText(), searchText, options);
			if (matches.size() == 0) {
				return;
			}

			if (replacement == null) {
				for (int i = 0; i < matches.size(); i++) {
					results.add(new FindResult(document, paragraphText, matches.get(i), options));
					// A limit of 0 or below means no limit; with a limit of 3 and 5 matches, three
					// results are kept and every later host is skipped.
					if (options.getMaxResults() > 0 && results.size() >= options.getMaxResults()) {
						stopped = true;
						return;
					}
				}
			} else {
				// Replace from the last match backwards.
				for (int i = matches.size() - 1; i >= 0; i--) {
					// Working backwards, each edit lies after every match still waiting, so their
					// stored start offsets are not shifted.
					FindResult result = new FindResult(document, paragraphText, matches.get(i), options);
					// Only replacements that report success count toward the limit.
					if (replacement.replace(result)) {
						replaceCount++;
						if (options.getMaxResults() > 0 && replaceCount >= options.getMaxResults()) {
							stopped = true;
							return;
						}
					}
				}
			}
		}

		List<FindResult> getResults() {
			return results;
		}

		int getReplaceCount() {
			return replaceCount;
		}
	}

	/**
	 * Finds the location of one element by reference comparison and returns false at the first
	 * hit, leaving the location null when the element is never reached.
	 */
	private static class LocationVisitor extends ContentVisitor {
		private IContentElement element;
		private ContentLocation location;

		LocationVisitor(IContentElement element) {
			this.element = element;
		}

		@Override
		boolean visit(ContentLocation currentLocation) {
			if (currentLocation.getElement() == element) {
				location = currentLocation;
				return false;
			}
			return true;
		}

		ContentLocation getLocation() {
			return location;
		}
	}

	/**
	 * A null searchText throws, null options fall back to defaults, and an empty search returns an
	 * empty list without walking.
	 */
	static List<FindResult> find(Document document, String searchText, FindOptions options) {
		if (searchText == null) {
			throw new NullPointerException("searchText");
		}

		if (options == null) {
			options = new FindOptions();
		}

		if (searchText.length() == 0) {
			return new ArrayList<FindResult>();
		}

		FindVisitor visitor = new FindVisitor(document, searchText, options, null);
		ContentNavigator.walk(document, options.getScope(), visitor);
		visitor.finish();

		return visitor.getResults();
	}

	/**
	 * Scope is passed straight to the walk; the returned list is the visitor's own list.
	 */
	static <T> List<T> findElements(Document document, int scope, Class<T> type, Predicate<T> match) {
		if (type == null) {
			throw new NullPointerException("type");
		}

		ElementVisitor<T> visitor = new ElementVisitor<T>(type, match);

		ContentNavigator.walk(document, scope, visitor);

		return visitor.getResults();
	}

	/**
	 * Same flow as find but in replace mode; returns how many replacements succeeded, or 0 for an
	 * empty search.
	 */
	private static int replace(Document document, String searchText, FindOptions options, FindReplacement replacement) {
		if (searchText == null) {
			throw new NullPointerException("searchText");
		}

		if (options == null) {
			options = new FindOptions();
		}

		if (searchText.length() == 0) {
			return 0;
		}

		FindVisitor visitor = new FindVisitor(document, searchText, options, replacement);
		ContentNavigator.walk(document, options.getScope(), visitor);
		visitor.finish();

		return visitor.getReplaceCount();
	}

	/**
	 * Pairs are applied in order, each with its own full walk, so later pairs also see text
	 * written by earlier ones: with "a"→"b" then "b"→"c", every "a" ends up as "c".
	 */
	static int replace(Document document, List<String> oldText, List<String> newText, FindOptions options) {
		if (oldText == null) {
			throw new NullPointerException("oldText");
		}

		if (newText == null) {
			throw new NullPointerException("newText");
		}

		if (oldText.size() != newText.size()) {
			throw new IllegalArgumentException("Lengths of oldText and newText are different.");
		}

		int count = 0;
		for (int i = 0; i < oldText.size(); i++) {
			// A null or empty old text is skipped rather than searched.
			if (oldText.get(i) == null || oldText.get(i).length() == 0) {
				continue;
			}

			// Pairs whose new text equals the old text are skipped.
			if (oldText.get(i).equals(newText.get(i))) {
				continue;
			}

			// Copied into a final local so the anonymous replacement can capture it.
			final String currentNewText = newText.get(i);

			count += replace(document, oldText.get(i), options, new FindReplacement() {
				public boolean replace(FindResult result) {
					return result.replace(currentNewText);
				}
			});
		}

		return count;
	}

	/**
	 * A null oldText still throws, from the shared replace.
	 */
	static int replaceWithAttributedTexts(Document document, String oldText, List<AttributedText> attributedTexts, FindOptions options) {
		if (attributedTexts == null) {
			throw new NullPointerException("attributedTexts");
		}

		return replace(document, oldText, options, new FindReplacement() {
			public boolean replace(FindResult result) {
				return result.replace(attributedTexts);
			}
		});
	}

	static int replaceWithContent(Document document, String oldText, List<IParagraphContent> content, FindOptions options) {
		if (content == null) {
			throw new NullPointerException("content");
		}

		return replace(document, oldText, options, new FindReplacement() {
			public boolean replace(FindResult result) {
				return result.replaceContent(content);
			}
		});
	}

	/**
	 * Three paths: a single editable node is rewritten as one string, several nodes keep the
	 * prefix in the first and the suffix in the last, and anything that needs encoding falls back
	 * to splice. For nodes "Hello " and "world" and the match "o w" (start 4, length 3), the
	 * prefix is "Hell", the suffix is "orld", the last node keeps "orld", and the first becomes
	 * "Hell" plus the new text.
	 */
	static boolean replaceText(FindResult result, String newText) {
		if (newText == null) {
			newText = "";
		}

		List<TextNodePosition> positions = getSpannedPositions(result.getParagraphText(), result.getStart(), result.getLength());

		if (positions.size() == 0) {
			return false;
		}

		TextNodePosition first = positions.get(0);
		TextNodePosition last = positions.get(positions.size() - 1);

		String prefix = getPrefix(first, result.getStart());
		String suffix = getSuffix(last, result.getStart() + result.getLength() - 1);

		// The plain path is used only when no doubled space, leading space or other encoded
		// character would appear at a join.
		if (positions.size() == 1 && first.isEditable() && !needsEncoding(prefix, newText, suffix, isFirstContent(first))) {
			setValue(first, prefix + newText + suffix);
			return true;
		}

		// The suffix stays in the last node, but it still adjoins the new text, so it is checked too.
		if (positions.size() > 1 && first.isEditable() && !needsEncoding(prefix, newText, suffix, isFirstContent(first))) {
			setRetainedValue(last, suffix);

			// Middle nodes are emptied from the back; emptied Space or other nodes are removed,
			// while Text nodes stay empty.
			for (int i = positions.size() - 2; i >= 1; i--) {
				setRetainedValue(positions.get(i), "");
			}

			setValue(first, prefix + newText);
			return true;
		}

		// The fallback converts the new text into content nodes, and whether the prefix ends in a
		// space, or is empty at the paragraph start, tells the encoder how to treat a leading
		// space.
		return splice(result, TextEncoder.encode(newText, endsWithSpace(prefix, isFirstContent(first))));
	}

	/**
	 * Each non-null item is cloned, so the caller's objects are never inserted; with
	 * preserveFormatting, each clone takes unset style and class names from the attributed text
	 * around the match.
	 */
	static boolean replaceWithAttributedTexts(FindResult result, List<AttributedText> attributedTexts, FindOptions options) {
		if (attributedTexts == null) {
			throw new NullPointerException("attributedTexts");
		}

		List<IParagraphContent> content = new ArrayList<IParagraphContent>();
		for (int i = 0; i < attributedTexts.size(); i++) {
			if (attributedTexts.get(i) == null) {
				continue;
			}

			AttributedText clone = attributedTexts.get(i).clone();

			if (options != null && options.isPreserveFormatting()) {
				inheritAttributedTextProperties(clone, result.getAttributedText());
			}

			content.add(clone);
		}

		return splice(result, content);
	}

	/**
	 * Clones every non-null item and drops nulls, with no formatting inherited.
	 */
	static boolean replaceWithContent(FindResult result, List<IParagraphContent> content, FindOptions options) {
		if (content == null) {
			throw new NullPointerException("content");
		}

		List<IParagraphContent> clones = new ArrayList<IParagraphContent>();
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null) {
				clones.add(content.get(i).clone());
			}
		}

		return splice(result, clones);
	}

	/**
	 * Cuts the matched text out of the spanned nodes and inserts content right after the node that
	 * keeps the prefix. Returns false without changes when the span is empty or the first node has
	 * no container index.
	 */
	private static boolean splice(FindResult result, List<IParagraphContent> content) {
		List<TextNodePosition> positions = getSpannedPositions(result.getParagraphText(), result.getStart(), result.getLength());

		if (positions.size() == 0) {
			return false;
		}

		TextNodePosition first = positions.get(0);
		TextNodePosition last = positions.get(positions.size() - 1);

		if (first.getLocation() == null || first.getLocation().getContainer() == null) {
			return false;
		}

		String prefix = getPrefix(first, result.getStart());
		String suffix = getSuffix(last, result.getStart() + result.getLength() - 1);

		List container = first.getLocation().getContainer();
		// Taken before any edit, it becomes the insert point if the first node is removed.
		int index = first.getLocation().getCurrentIndex();
		if (index < 0) {
			return false;
		}

		List<IParagraphContent> insert = new ArrayList<IParagraphContent>();
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) == null) {
				continue;
			}
			insert.add(content.get(i));
		}

		// A suffix space right after a space, or opening the paragraph, is kept as a text:s.
		IParagraphContent before = insert.size() > 0 ? insert.get(insert.size() - 1) : null;
		// When the inserted content ends in a Space or a Text ending in a space, afterSpace is
		// true, so a suffix starting with a space must become a Space node and not merge into a
		// doubled space.
		boolean afterSpace = before == null ? endsWithSpace(prefix, isFirstContent(first)) : before instanceof Space || (before instanceof Text && endsWithSpace(((Text) before).getValue(), false));

		// The one node will keep only the prefix, so its suffix is re-encoded and added after the
		// new content.
		if (positions.size() == 1) {
			List<IParagraphContent> suffixContent = TextEncoder.encode(suffix, afterSpace);
			for (int i = 0; i < suffixContent.size(); i++) {
				insert.add(suffixContent.get(i));
			}
		} else {
			// The last node keeps the suffix in place, so a clashing leading space is moved into a
			// new Space(1) placed just before that node.
			if (afterSpace && suffix.startsWith(" ") && last.getElement() instanceof Text && last.getLocation().getCurrentIndex() >= 0) {
				last.getLocation().getContainer().add(last.getLocation().getCurrentIndex(), new Space(1));
				suffix = suffix.substring(1);
			}

			setRetainedValue(last, suffix);

			for (int i = positions.size() - 2; i >= 1; i--) {
				setRetainedValue(positions.get(i), "");
			}
		}

		// Handled after the later nodes, so removing those never shifts the first node's index.
		boolean firstExists = setRetainedValue(first, prefix);

		// The index is read again because the first node may have been removed; in that case the
		// insert starts at its old index.
		int insertIndex = firstExists ? first.getLocation().getCurrentIndex() + 1 : index;
		if (insertIndex < 0) {
			insertIndex = index;
		}

		for (int i = 0; i < insert.size(); i++) {
			int position = insertIndex + i;
			// Clamped so the insert does not fail when removals have shortened the container.
			if (position > container.size()) {
				position = container.size();
			}
			container.add(position, insert.get(i));
		}

		return true;
	}

	// Sets the retained part of a node; a Space or other node left empty is removed.
	// Returns whether the node still exists.
	private static boolean setRetainedValue(TextNodePosition position, String retained) {
		// A Text node is always kept, even with empty text; other kinds keep their value and
		// survive only when some text is retained.
		if (retained == null) {
			retained = "";
		}

		if (position.getElement() instanceof Text) {
			((Text) position.getElement()).setValue(retained);
			return true;
		} else if (position.getElement() instanceof Space) {
			if (retained.length() > 0) {
				((Space) position.getElement()).setCount(retained.length());
				return true;
			}
		} else if (retained.length() > 0) {
			return true;
		}

		remove(position.getLocation());
		return false;
	}

	private static void remove(ContentLocation location) {
		if (location == null || location.getContainer() == null) {
			return;
		}

		// A negative index means the element is no longer in its container, so nothing is removed.
		int index = location.getCurrentIndex();
		if (index >= 0) {
			location.getContainer().remove(index);
		}
	}

	/**
	 * Only Text nodes are written; other node kinds are left unchanged.
	 */
	private static void setValue(TextNodePosition position, String value) {
		if (position.getElement() instanceof Text) {
			((Text) position.getElement()).setValue(value);
		}
	}

	/**
	 * True when the text ends with a space, or is empty at the start of the paragraph.
	 */
	private static boolean endsWithSpace(String text, boolean atStart) {
		return text.length() == 0 ? atStart : text.charAt(text.length() - 1) == ' ';
	}

	/**
	 * True only when the node sits at index 0 of its container.
	 */
	private static boolean isFirstContent(TextNodePosition position) {
		return position.getLocation() != null && position.getLocation().getCurrentIndex() == 0;
	}

	/**
	 * True when joining prefix, new text and suffix as plain strings would break spacing. With
	 * prefix "a ", new text "" and suffix " b", the join would give "a  b", so the result is true.
	 */
	private static boolean needsEncoding(String prefix, String newText, String suffix, boolean atStart) {
		boolean prefixEndsWithSpace = prefix.length() > 0 && prefix.charAt(prefix.length() - 1) == ' ';
		boolean suffixStartsWithSpace = suffix.length() > 0 && suffix.charAt(0) == ' ';

		if (newText.length() == 0) {
			return suffixStartsWithSpace && (prefixEndsWithSpace || (prefix.length() == 0 && atStart));
		}

		// The encoder treats newText as leading the paragraph only when there is no prefix before
		// it.
		if (TextEncoder.needsEncoding(newText, atStart && prefix.length() == 0)) {
			return true;
		}

		if (newText.charAt(0) == ' ' && (prefixEndsWithSpace || (prefix.length() == 0 && atStart))) {
			return true;
		}

		if (newText.charAt(newText.length() - 1) == ' ' && suffixStartsWithSpace) {
			return true;
		}

		return false;
	}

	/**
	 * Finds the old element by identity walk and puts the new one at the same index. Null options
	 * count as preserving formatting here, so unset properties are copied when both elements are
	 * the same kind.
	 */
	static boolean replaceElement(Document document, IContentElement oldElement, IContentElement newElement, FindOptions options) {
		if (oldElement == null) {
			throw new NullPointerException("oldElement");
		}

		if (newElement == null) {
			throw new NullPointerException("newElement");
		}

		ContentLocation location = getLocation(document, oldElement);
		if (location == null || location.getContainer() == null) {
			return false;
		}

		int index = location.getCurrentIndex();
		if (index < 0) {
			return false;
		}

		if (options == null || options.isPreserveFormatting()) {
			if (oldElement instanceof Paragraph && newElement instanceof Paragraph) {
				inheritParagraphProperties((Paragraph) newElement, (Paragraph) oldElement);
			} else if (oldElement instanceof Heading && newElement instanceof Heading) {
				inheritHeadingProperties((Heading) newElement, (Heading) oldElement);
			} else if (oldElement instanceof AttributedText && newElement instanceof AttributedText) {
				inheritAttributedTextProperties((AttributedText) newElement, (AttributedText) oldElement);
			}
		}

		try {
			// The container may reject the element type; either rejection is reported as
			// IllegalArgumentException.
			location.getContainer().set(index, newElement);
		} catch (ClassCastException exception) {
			throw new IllegalArgumentException("The new element is not allowed at the position of the old element.");
		} catch (ArrayStoreException exception) {
			throw new IllegalArgumentException("The new element is not allowed at the position of the old element.");
		}

		return true;
	}

	/**
	 * Returns false when the element is not found in any container, otherwise removes it by its
	 * current index.
	 */
	static boolean removeElement(Document document, IContentElement element) {
		if (element == null) {
			throw new NullPointerException("element");
		}

		ContentLocation location = getLocation(document, element);
		if (location == null || location.getContainer() == null) {
			return false;
		}

		int index = location.getCurrentIndex();
		if (index < 0) {
			return false;
		}

		location.getContainer().remove(index);

		return true;
	}

	/**
	 * Returns true once image and buffer are non-null; fileName is not checked here.
	 */
	static boolean replaceImage(Image image, String fileName, byte[] buffer) {
		if (image == null) {
			throw new NullPointerException("image");
		}

		if (buffer == null) {
			throw new NullPointerException("buffer");
		}

		image.load(fileName, buffer);

		return true;
	}

	/**
	 * Returns null when no walked location holds the element.
	 */
	static ContentLocation getLocation(Document document, IContentElement element) {
		LocationVisitor visitor = new LocationVisitor(element);
		ContentNavigator.walk(document, 127, visitor);
		return visitor.getLocation();
	}

	/**
	 * A null paragraphText yields an empty list, which every caller treats as no match.
	 */
	static List<TextNodePosition> getSpannedPositions(ParagraphText paragraphText, int start, int length) {
		if (paragraphText == null) {
			return new ArrayList<TextNodePosition>();
		}

		return paragraphText.getPositions(start, length);
	}

	/**
	 * The prefix is the text of the first node before the match: a node starting at 10 with
	 * "abcdef" and a match at 13 gives "abc", clamped to the node's length.
	 */
	private static String getPrefix(TextNodePosition first, int start) {
		String value = first.getValue();
		int prefixLength = start - first.getStart();

		if (prefixLength < 1) {
			return "";
		}

		if (prefixLength > value.length()) {
			prefixLength = value.length();
		}

		return value.substring(0, prefixLength);
	}

	/**
	 * end is inclusive: a node starting at 10 with "abcdef" and end 12 gives a suffix start of 3
	 * and the suffix "def".
	 */
	private static String getSuffix(TextNodePosition last, int end) {
		String value = last.getValue();
		int suffixStart = end - last.getStart() + 1;

		if (suffixStart < 0) {
			suffixStart = 0;
		}

		if (suffixStart >= value.length()) {
			return "";
		}

		return value.substring(suffixStart);
	}

	/**
	 * Only null properties of target are filled, so values already set on the replacement win.
	 */
	static void inheritAttributedTextProperties(AttributedText target, AttributedText source) {
		if (target == null || source == null) {
			return;
		}

		if (target.getStyle() == null) {
			target.setStyle(source.getStyle());
		}

		if (target.getClassNames() == null) {
			target.setClassNames(source.getClassNames());
		}
	}

	static void inheritParagraphProperties(Paragraph target, Paragraph source) {
		if (target == null || source == null) {
			return;
		}

		if (target.getStyle() == null) {
			target.setStyle(source.getStyle());
		}

		if (target.getConditionalStyle() == null) {
			target.setConditionalStyle(source.getConditionalStyle());
		}

		if (target.getClassNames() == null) {
			target.setClassNames(source.getClassNames());
		}

		if (target.getID() == null) {
			target.setID(source.getID());
		}
	}

	static void inheritHeadingProperties(Heading target, Heading source) {
		if (target == null || source == null) {
			return;
		}

		if (target.getStyle() == null) {
			target.setStyle(source.getStyle());
		}

		// A level below 1 counts as unset and is taken from the source.
		if (target.getLevel() < 1) {
			target.setLevel(source.getLevel());
		}
	}
}

/*
 * Holds a single match from a find: the document, the ParagraphText it was found in, the match and
 * the options, with start, length and text copied from the match when it is built. Every replace
 * method hands the work to FindReplaceEngine, either editing the matched span or swapping the
 * whole text host for a new Paragraph or Heading. The element getters work out the spanned
 * positions again on each call from the stored offsets, so after an edit they report whatever
 * nodes then lie at those offsets.
 */
package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

public class FindResult {
	private Document document;
	private ParagraphText paragraphText;
	private TextMatch match;
	private FindOptions options;

	/**
	 * Fixed at construction and never updated, even after this result is replaced.
	 */
	private int start;
	private int length;
	private String text;

	FindResult(Document document, ParagraphText paragraphText, TextMatch match, FindOptions options) {
		this.document = document;
		this.paragraphText = paragraphText;
		this.match = match;
		this.options = options;
		this.start = match.getStart();
		this.length = match.getLength();
		this.text = match.getValue();
	}

	public boolean replace(String newText) {
		// The new text goes through the match's getReplacement with the options before it is
		// written.
		return FindReplaceEngine.replaceText(this, match.getReplacement(newText, options));
	}

	public boolean replace(AttributedText attributedText) {
		List<AttributedText> attributedTexts = new ArrayList<AttributedText>();
		attributedTexts.add(attributedText);

		return FindReplaceEngine.replaceWithAttributedTexts(this, attributedTexts, options);
	}

	public boolean replace(List<AttributedText> attributedTexts) {
		return FindReplaceEngine.replaceWithAttributedTexts(this, attributedTexts, options);
	}

	public boolean replaceContent(List<IParagraphContent> content) {
		return FindReplaceEngine.replaceWithContent(this, content, options);
	}

	/**
	 * Replaces the whole text host, not only the matched span; returns false when there is no
	 * host.
	 */
	public boolean replace(Paragraph paragraph) {
		if (paragraphText.getTextHost() == null) {
			return false;
		}

		return FindReplaceEngine.replaceElement(document, paragraphText.getTextHost(), paragraph, options);
	}

	public boolean replace(Heading heading) {
		if (paragraphText.getTextHost() == null) {
			return false;
		}

		return FindReplaceEngine.replaceElement(document, paragraphText.getTextHost(), heading, options);
	}

	/**
	 * Writes an empty string directly, without passing through getReplacement.
	 */
	public boolean delete() {
		return FindReplaceEngine.replaceText(this, "");
	}

	public String toString() {
		return text;
	}

	public IContentElement getElement() {
		List<TextNodePosition> positions = FindReplaceEngine.getSpannedPositions(paragraphText, start, length);

		if (positions.size() > 0) {
			return positions.get(0).getElement();
		}

		return null;
	}

	public String getText() {
		return text;
	}

	public IContentElement getTextHost() {
		return paragraphText.getTextHost();
	}

	public Paragraph getParagraph() {
		IContentElement textHost = paragraphText.getTextHost();

		return textHost instanceof Paragraph ? (Paragraph) textHost : null;
	}

	public Heading getHeading() {
		IContentElement textHost = paragraphText.getTextHost();

		return textHost instanceof Heading ? (Heading) textHost : null;
	}

	/**
	 * Returns the attributed text of the first spanned node that has one, or null if that element
	 * is not an AttributedText; later nodes are not checked.
	 */
	public AttributedText getAttributedText() {
		List<TextNodePosition> positions = FindReplaceEngine.getSpannedPositions(paragraphText, start, length);

		for (int i = 0; i < positions.size(); i++) {
			if (positions.get(i).getAttributedTextLocation() != null) {
				IContentElement element = positions.get(i).getAttributedTextLocation().getElement();

				return element instanceof AttributedText ? (AttributedText) element : null;
			}
		}

		return null;
	}

	/**
	 * Collects distinct attributed texts by reference, in span order.
	 */
	public List<AttributedText> getAttributedTexts() {
		List<AttributedText> attributedTexts = new ArrayList<AttributedText>();
		List<TextNodePosition> positions = FindReplaceEngine.getSpannedPositions(paragraphText, start, length);

		for (int i = 0; i < positions.size(); i++) {
			if (positions.get(i).getAttributedTextLocation() != null) {
				IContentElement element = positions.get(i).getAttributedTextLocation().getElement();

				if (element instanceof AttributedText) {
					AttributedText attributedText = (AttributedText) element;
					boolean exists = false;

					for (int j = 0; j < attributedTexts.size(); j++) {
						if (attributedTexts.get(j) == attributedText) {
							exists = true;
							break;
						}
					}

					if (!exists) {
						attributedTexts.add(attributedText);
					}
				}
			}
		}

		return attributedTexts;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}

	public ContentStory getStory() {
		return paragraphText.getStory();
	}

	Document getDocument() {
		return document;
	}

	ParagraphText getParagraphText() {
		return paragraphText;
	}

	TextMatch getMatch() {
		return match;
	}
}

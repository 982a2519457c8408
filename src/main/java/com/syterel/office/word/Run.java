/*
 * Holds a run's children in the order they are added, on top of the formatting the run inherits.
 * Each add method appends one child. The font setters create the font holder on first use, and the
 * font getters answer null or ThemeFont.NONE while no holder exists. clone copies the formatting
 * through copyTo and then clones each child into the new list.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.word.fonts.RunFonts;
import com.syterel.office.word.fonts.ThemeFont;

import java.util.ArrayList;
import java.util.List;

/**
 * A run (w:r): content that shares one run formatting. The formatting is the run's own, as in
 * w:rPr.
 */
public class Run extends RunProperties implements IParagraphContent, IRunTrackChangeContent {

	/**
	 * The children in insertion order; getContent returns this list itself, so edits made through
	 * it change the run.
	 */
	private List<IRunContent> content = new ArrayList<IRunContent>();

	public Run() {

	}

	public void add(IRunContent item) {
		content.add(item);
	}

	public void addText(String text) {
		content.add(new Text(text));
	}

	/**
	 * Text of a deleted revision; it stays a run child like any other text.
	 */
	public void addDeletedText(String text) {
		content.add(new Text(text));
	}

	public void addTab() {
		content.add(new Tab());
	}

	public void addBreak() {
		content.add(new Break());
	}

	public void addBreak(BreakType type) {
		content.add(new Break(type));
	}

	public List<IRunContent> getContent() {
		return content;
	}

	/**
	 * Builds a new list on each call, so adding to or removing from the result leaves the run's
	 * children unchanged.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	/**
	 * Creates the holder only when a font is set, so a run with no font settings keeps fonts null,
	 * which the getters treat as unset.
	 */
	private RunFonts runFonts() {
		if (fonts == null) {
			fonts = new RunFonts();
		}

		return fonts;
	}

	public String getAsciiFont() {
		return fonts != null ? fonts.getAsciiFont() : null;
	}

	public void setAsciiFont(String name) {
		runFonts().setAsciiFont(name);
	}

	public void setHighAnsiFont(String name) {
		runFonts().setHighAnsiFont(name);
	}

	public ThemeFont getAsciiThemeFont() {
		return fonts != null ? fonts.getAsciiThemeFont() : ThemeFont.NONE;
	}

	public String getEastAsiaFont() {
		return fonts != null ? fonts.getEastAsiaFont() : null;
	}

	public ThemeFont getEastAsiaThemeFont() {
		return fonts != null ? fonts.getEastAsiaThemeFont() : ThemeFont.NONE;
	}

	public Run clone() {
		Run copy = new Run();
		copyTo(copy);

		for (IRunContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}
}

package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SystemColor;
import com.syterel.office.themes.ColorScheme;
import com.syterel.office.themes.FontScheme;
import com.syterel.office.themes.MajorFont;
import com.syterel.office.themes.MinorFont;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DocumentWriter {

	private final WordDocument document;
	private FontProvider context;

	/** Mutable formatting snapshot while walking the style hierarchy. */
	static final class ParagraphFormat {
		HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
		double leftIndent;
		boolean hasLeftIndent;
		double rightIndent;
		double firstLineIndent;
		double hangingIndent;
		/**
		 * hasSpecialIndent becomes true when either a first-line or a hanging indent was applied.
		 */
		boolean hasSpecialIndent;
		double spaceBefore;
		double spaceAfter;
		double lineSpacing;
		double lineHeight;
		double minLineHeight;
		String backgroundColor;
		boolean pageBreakBefore;
		boolean widowControl;
		Border topBorder;
		Border bottomBorder;
		Border leftBorder;
		Border rightBorder;
		List<TabStop> tabStops;
		int numberingId = -1;
		int numberingLevel;
		int outlineLevel = -1;

		private ParagraphFormat() {
		}
	}

	/** Character formatting resolved for a run. */
	static final class RunFormat {
		/**
		 * hasFontSize records whether a size was set explicitly; 11 applies otherwise.
		 */
		double fontSize = 11.0;
		boolean hasFontSize;
		/** 0 = sans-serif (default), 1 = serif, 2 = monospace. */
		int fontFamily;
		String fontName;
		String eastAsiaFontName;
		boolean bold;
		/**
		 * hasBold is set whenever bold is given, even as false, so an explicit "not bold" can be
		 * told apart from an unset one.
		 */
		boolean hasBold;
		boolean italic;
		String color;
		String highlight;
		boolean underline;
		boolean doubleUnderline;
		String underlineColor;
		boolean strike;
		boolean doubleStrike;
		boolean superscript;
		boolean subscript;
		boolean smallCaps;
		boolean caps;
		boolean hidden;

		private RunFormat() {
		}

		/**
		 * Every field must be listed here. A new field that is not added would silently reset to
		 * its default in copies.
		 */
		final RunFormat copy() {
			RunFormat rfmt = new RunFormat();
			rfmt.fontSize = fontSize;
			rfmt.hasFontSize = hasFontSize;
			rfmt.fontFamily = fontFamily;
			rfmt.fontName = fontName;
			rfmt.eastAsiaFontName = eastAsiaFontName;
			rfmt.bold = bold;
			rfmt.hasBold = hasBold;
			rfmt.italic = italic;
			rfmt.color = color;
			rfmt.highlight = highlight;
			rfmt.underline = underline;
			rfmt.doubleUnderline = doubleUnderline;
			rfmt.underlineColor = underlineColor;
			rfmt.strike = strike;
			rfmt.doubleStrike = doubleStrike;
			rfmt.superscript = superscript;
			rfmt.subscript = subscript;
			rfmt.smallCaps = smallCaps;
			rfmt.caps = caps;
			rfmt.hidden = hidden;
			return rfmt;
		}
	}

	/** A horizontal custom tab stop. */
	static final class TabStop {
		double position;
		TabType type;

		private TabStop() {
		}
	}

	private void applyParagraphFormat(ParagraphFormat fmt, HorizontalAlignmentType alignment, Indentation indentation, Spacing spacing, Shading shading, ExtendedBoolean pageBreakBefore, ExtendedBoolean widowControl, Border topBorder, Border bottomBorder, Border leftBorder, Border rightBorder, List<Tab> tabStops, NumberingReference numberingReference, int outlineLevel) {
		if (alignment != HorizontalAlignmentType.NONE) {
			fmt.alignment = alignment;
		}

		if (indentation != null) {
			// Integer.MIN_VALUE marks a value that is not set, which leaves the inherited indent
			// alone. Values are twentieths of a point, so 720 becomes 36.
			if (indentation.getLeft() != Integer.MIN_VALUE) {
				fmt.leftIndent = indentation.getLeft() / 20.0;
				fmt.hasLeftIndent = true;
			}
			if (indentation.getRight() != Integer.MIN_VALUE) {
				fmt.rightIndent = indentation.getRight() / 20.0;
			}
			// Zero or negative first-line values are ignored rather than clearing an inherited
			// special indent.
			if (indentation.getFirstLine() != Integer.MIN_VALUE && indentation.getFirstLine() > 0) {
				fmt.firstLineIndent = indentation.getFirstLine() / 20.0;
				fmt.hangingIndent = 0;
				fmt.hasSpecialIndent = true;
			}
			// First-line and hanging indents exclude each other.
			if (indentation.getHanging() != Integer.MIN_VALUE && indentation.getHanging() > 0) {
				fmt.hangingIndent = indentation.getHanging() / 20.0;
				fmt.firstLineIndent = 0;
				fmt.hasSpecialIndent = true;
			}
		}

		if (spacing != null) {
			// A negative spacing value is skipped, like an unset one.
			if (spacing.getBefore() != Integer.MIN_VALUE && spacing.getBefore() >= 0) {
				fmt.spaceBefore = spacing.getBefore() / 20.0;
			}
			if (spacing.getAfter() != Integer.MIN_VALUE && spacing.getAfter() >= 0) {
				fmt.spaceAfter = spacing.getAfter() / 20.0;
			}
			if (spacing.getLine() > 0) {
				// Exact and multiple rules each clear the other's field so that only one is in
				// force. A minimum height leaves both as they were.
				if (spacing.getLineRule() == LineSpacingRule.EXACT) {
					fmt.lineHeight = spacing.getLine() / 20.0;
					fmt.lineSpacing = 0;
				}
				else if (spacing.getLineRule() == LineSpacingRule.MINIMUM) {
					fmt.minLineHeight = spacing.getLine() / 20.0;
				}
				else {
					double multiple = spacing.getLine() / (240.0); // 240 twentieths = single
					// Only multiples strictly between 0.4 and 10 are used; anything outside keeps
					// the inherited spacing. A line of 360 gives a multiple of 1.5 and a
					// lineSpacing of 1.8.
					if (multiple > 0.4 && multiple < 10) {
						fmt.lineSpacing = multiple * 1.2;
						fmt.lineHeight = 0;
					}
				}
			}
		}

		String bg = shading != null ? hexColorOf(shading.getBackgroundColor()) : null;
		if (bg != null) {
			fmt.backgroundColor = hexToRgb(bg);
		}

		// OFF leaves the inherited value in place. Any other value sets the flag, which is true
		// only for TRUE.
		if (pageBreakBefore != ExtendedBoolean.OFF) {
			fmt.pageBreakBefore = (pageBreakBefore == ExtendedBoolean.TRUE);
		}
		if (widowControl != ExtendedBoolean.OFF) {
			fmt.widowControl = (widowControl == ExtendedBoolean.TRUE);
		}

		// A given border that is not visible clears the inherited one.
		if (topBorder != null) {
			fmt.topBorder = isVisibleBorder(topBorder) ? topBorder : null;
		}
		if (bottomBorder != null) {
			fmt.bottomBorder = isVisibleBorder(bottomBorder) ? bottomBorder : null;
		}
		if (leftBorder != null) {
			fmt.leftBorder = isVisibleBorder(leftBorder) ? leftBorder : null;
		}
		if (rightBorder != null) {
			fmt.rightBorder = isVisibleBorder(rightBorder) ? rightBorder : null;
		}

		// A non-empty tab list replaces the inherited stops instead of merging with them. Clear
		// and bar tabs and non-positive positions are dropped. If nothing survives, the inherited
		// stops stay.
		if (tabStops != null && tabStops.size() > 0) {
			List<TabStop> stops = new ArrayList<TabStop>();
			for (Tab tab : tabStops) {
				if (tab.getPosition() > 0 && tab.getType() != TabType.CLEAR && tab.getType() != TabType.BAR) {
					TabStop stop = new TabStop();
					stop.position = tab.getPosition() / 20.0;
					stop.type = tab.getType();
					stops.add(stop);
				}
			}
			if (stops.size() > 0) {
				// Stops are kept in ascending position order.
				Collections.sort(stops, new Comparator<TabStop>() {
					@Override
					public final int compare(TabStop o1, TabStop o2) {
						return Double.compare(o1.position, o2.position);
					}
				});
				fmt.tabStops = stops;
			}
		}

		// A negative numbering ID keeps the inherited value, where -1 means no numbering. A
		// negative level falls back to 0.
		if (numberingReference != null && numberingReference.getNumberingID() >= 0) {
			fmt.numberingId = numberingReference.getNumberingID();
			fmt.numberingLevel = numberingReference.getNumberingLevelID() >= 0 ? numberingReference.getNumberingLevelID() : 0;
		}

		// Only outline levels 0 to 8 are taken; others keep the inherited level, where -1 means
		// none.
		if (outlineLevel >= 0 && outlineLevel <= 8) {
			fmt.outlineLevel = outlineLevel;
		}
	}

	private static boolean isVisibleBorder(Border border) {
		if (border == null) {
			return false;
		}
		// Both NONE and NIL count as no border.
		return border.getStyle() != StandardBorderStyle.NONE && border.getStyle() != StandardBorderStyle.NIL;
	}

	// --------------------------------------------------------------------
	// Formatting state resolvers
	// --------------------------------------------------------------------

	/**
	 * Resolves the run-formatting baseline for a paragraph, starting from the
	 * document's default run properties and then applying each style of the
	 * paragraph's style chain.
	 */
	private RunFormat resolveRunFormat(Paragraph paragraph) {
		// Order matters here. Document defaults go in first, then each style in the chain, and
		// every apply overwrites what came before it.
		RunFormat fmt = new RunFormat();
		if (document.getStyleDefinitions() != null && document.getStyleDefinitions().getDefaultProperties() != null && document.getStyleDefinitions().getDefaultProperties().getRunProperties() != null) {
			applyRunProperties(document.getStyleDefinitions().getDefaultProperties().getRunProperties(), fmt);
		}
		String styleName = paragraph.getStyleName();
		// An unnamed paragraph takes the default paragraph style when one exists.
		if (styleName == null || styleName.length() == 0) {
			Style paragraphDefault = findDefaultStyle(StyleType.PARAGRAPH);
			if (paragraphDefault != null) {
				styleName = paragraphDefault.getID();
			}
		}
		for (Style style : getStyleChain(styleName)) {
			if (style.getRunProperties() != null) {
				applyRunProperties(style.getRunProperties(), fmt);
			}
		}
		return fmt;
	}

	private void applyRunProperties(RunProperties props, RunFormat fmt) {
		String fontName = null;
		ThemeFont asciiTheme = ThemeFont.NONE;
		String highAnsi = null;
		String eastAsia = null;
		ThemeFont eastAsiaTheme = ThemeFont.NONE;
		if (props.getFonts() != null) {
			fontName = props.getFonts().getAsciiFont();
			asciiTheme = props.getFonts().getAsciiThemeFont();
			highAnsi = props.getFonts().getHighAnsiFont();
			eastAsia = props.getFonts().getEastAsiaFont();
			eastAsiaTheme = props.getFonts().getEastAsiaThemeFont();
		}
		applyRunFormatting(fmt, props.getBold(), props.getItalic(), props.getFontSize(), props.getColor(), props.getVerticalAlignment(), props.getHighlightColor(), props.getShading(), props.getUnderline(), props.getSingleStrikethrough(), props.getDoubleStrikethrough(), props.getSmallCaps(), props.getCapitalLetters(), props.getHiddenText(), fontName, asciiTheme, highAnsi, eastAsia, eastAsiaTheme);
	}

	private void applyRunFormatting(RunFormat fmt, ExtendedBoolean bold, ExtendedBoolean italic, int fontSizeHalfPoints, RunContentColor color, VerticalAlignment verticalAlignment, HighlightColor highlightColor, Shading shading, Underline underline, ExtendedBoolean singleStrikethrough, ExtendedBoolean doubleStrikethrough, ExtendedBoolean smallCaps, ExtendedBoolean capitalLetters, ExtendedBoolean hiddenText, String asciiFont, ThemeFont asciiTheme, String highAnsiFont, String eastAsiaFont, ThemeFont eastAsiaTheme) {
		if (bold != ExtendedBoolean.OFF) {
			fmt.bold = (bold == ExtendedBoolean.TRUE);
			fmt.hasBold = true;
		}
		if (italic != ExtendedBoolean.OFF) {
			fmt.italic = (italic == ExtendedBoolean.TRUE);
		}
		if (fontSizeHalfPoints > 0) {
			fmt.fontSize = fontSizeHalfPoints / 2.0;
			fmt.hasFontSize = true;
		}
		// A direct color wins over a theme color. The theme is consulted only when the direct
		// color gives no hex.
		if (color != null) {
			String hex = hexColorOf(color.getColor());
			if (hex != null) {
				fmt.color = hexToRgb(hex);
			}
			else if (color.getThemeColor() != ThemeColor.NONE) {
				String themeHex = resolveThemeColor(color.getThemeColor());
				if (themeHex != null) {
					fmt.color = hexToRgb(themeHex);
				}
			}
		}
		if (verticalAlignment != VerticalAlignment.NONE) {
			fmt.superscript = (verticalAlignment == VerticalAlignment.SUPERSCRIPT);
			fmt.subscript = (verticalAlignment == VerticalAlignment.SUBSCRIPT);
		}

		// Highlight takes precedence over shading. Shading fills the highlight only when the
		// highlight is NONE.
		if (highlightColor != HighlightColor.NONE) {
			String hex = highlightToHex(highlightColor);
			if (hex != null) {
				fmt.highlight = hexToRgb(hex);
			}
		}
		else {
			String shadingHex = shading != null ? hexColorOf(shading.getBackgroundColor()) : null;
			if (shadingHex != null) {
				fmt.highlight = hexToRgb(shadingHex);
			}
		}
		// A given underline resets both underline flags. The color is replaced only when it
		// resolves to a hex value.
		if (underline != null) {
			fmt.underline = underline.getPattern() != UnderlinePattern.NONE;
			fmt.doubleUnderline = underline.getPattern() == UnderlinePattern.DOUBLE;
			String hex = hexColorOf(underline.getColor());
			if (hex != null) {
				fmt.underlineColor = hexToRgb(hex);
			}
		}
		if (singleStrikethrough != ExtendedBoolean.OFF) {
			fmt.strike = (singleStrikethrough == ExtendedBoolean.TRUE);
		}

		// This runs after the single strike, so a TRUE double strike forces strike on even when
		// the single strike is FALSE. A non-TRUE double strike never clears anything.
		if (doubleStrikethrough == ExtendedBoolean.TRUE) {
			fmt.strike = true;
			fmt.doubleStrike = true;
		}

		if (smallCaps != ExtendedBoolean.OFF) {
			fmt.smallCaps = (smallCaps == ExtendedBoolean.TRUE);
		}
		if (capitalLetters != ExtendedBoolean.OFF) {
			fmt.caps = (capitalLetters == ExtendedBoolean.TRUE);
		}
		if (hiddenText != ExtendedBoolean.OFF) {
			fmt.hidden = (hiddenText == ExtendedBoolean.TRUE);
		}

		// The font lookup goes ASCII name, then high-ANSI name, then the ASCII theme font.
		// fontFamily changes only together with fontName.
		String candidate = asciiFont;
		if (candidate == null || candidate.length() == 0) {
			candidate = highAnsiFont;
		}
		if ((candidate == null || candidate.length() == 0) && asciiTheme != ThemeFont.NONE) {
			candidate = resolveThemeFontName(asciiTheme);
		}
		if (candidate != null && candidate.length() > 0) {
			fmt.fontFamily = classifyFontFamily(candidate);
			fmt.fontName = candidate;
		}

		String eastCandidate = eastAsiaFont;
		if ((eastCandidate == null || eastCandidate.length() == 0) && eastAsiaTheme != ThemeFont.NONE) {
			eastCandidate = resolveThemeFontName(eastAsiaTheme);
		}
		if (eastCandidate != null && eastCandidate.length() > 0) {
			fmt.eastAsiaFontName = eastCandidate;
		}
	}

	/**
	 * Returns null when the theme has no font scheme. Major complex-script themes resolve to the
	 * major Latin typeface, and all other non-East-Asian minor themes resolve to the minor Latin
	 * typeface.
	 */
	private String resolveThemeFontName(ThemeFont theme) {
		if (document.getTheme() == null || document.getTheme().getThemeElements() == null || document.getTheme().getThemeElements().getFontScheme() == null) {
			return null;
		}
		FontScheme scheme = document.getTheme().getThemeElements().getFontScheme();
		boolean major = theme == ThemeFont.MAJOR_ASCII || theme == ThemeFont.MAJOR_HIGH_ANSI || theme == ThemeFont.MAJOR_EAST_ASIA || theme == ThemeFont.MAJOR_COMPLEX_SCRIPT;
		boolean eastAsia = theme == ThemeFont.MAJOR_EAST_ASIA || theme == ThemeFont.MINOR_EAST_ASIA;
		MajorFont maj = scheme.getMajorFont();
		MinorFont min = scheme.getMinorFont();
		if (eastAsia) {
			if (major && maj != null && maj.getEastAsianFont() != null) {
				return maj.getEastAsianFont().getTypeface();
			}
			if (!major && min != null && min.getEastAsianFont() != null) {
				return min.getEastAsianFont().getTypeface();
			}
			return null;
		}
		if (major) {
			if (maj != null && maj.getLatinFont() != null) {
				return maj.getLatinFont().getTypeface();
			}
		}
		else {
			if (min != null && min.getLatinFont() != null) {
				return min.getLatinFont().getTypeface();
			}
		}
		return null;
	}

	/**
	 * Classifies a font family name: 0 for sans-serif and unknown families,
	 * 1 for serif, 2 for monospace.
	 */
	private static int classifyFontFamily(String family) {
		if (family == null || family.length() == 0) {
			return 0;
		}
		// Locale.ROOT keeps lowercasing independent of the default locale.
		String lower = family.toLowerCase(Locale.ROOT);
		// Monospace is tested first, so a name matching both lists is classed as monospace.
		if (lower.contains("courier") || lower.contains("consolas") || lower.contains("mono") || lower.contains("lucida console")) {
			return 2;
		}
		// This is a substring match, so a name containing "sans serif" stays 0 while one ending in
		// "serif" alone gives 1.
		if (lower.contains("times") || lower.contains("georgia") || lower.contains("garamond") || lower.contains("cambria") || lower.contains("palatino") || lower.contains("book antiqua") || lower.contains("bookman") || lower.contains("century") || lower.contains("constantia") || (lower.contains("serif") && !lower.contains("sans"))) {
			return 1;
		}
		return 0;
	}

	private String resolveThemeColor(ThemeColor themeColor) {
		// The aliases are mapped before both the scheme lookup and the fallback table, which only
		// know the slot names.
		ThemeColor color = themeColor;
		// Map the background/text aliases to their scheme slots:
		// bg1 -> lt1, bg2 -> lt2, tx1 -> dk1, tx2 -> dk2.
		if (color == ThemeColor.BACKGROUND_1) {
			color = ThemeColor.LIGHT_1;
		}
		else if (color == ThemeColor.BACKGROUND_2) {
			color = ThemeColor.LIGHT_2;
		}
		else if (color == ThemeColor.TEXT_1) {
			color = ThemeColor.DARK_1;
		}
		else if (color == ThemeColor.TEXT_2) {
			color = ThemeColor.DARK_2;
		}

		if (document.getTheme() != null && document.getTheme().getThemeElements() != null && document.getTheme().getThemeElements().getColorScheme() != null) {
			ColorScheme scheme = document.getTheme().getThemeElements().getColorScheme();
			com.syterel.office.drawing.Color resolved = null;
			switch (color) {
				case DARK_1:
					resolved = scheme.getDark1();
					break;
				case DARK_2:
					resolved = scheme.getDark2();
					break;
				case LIGHT_1:
					resolved = scheme.getLight1();
					break;
				case LIGHT_2:
					resolved = scheme.getLight2();
					break;
				case ACCENT_1:
					resolved = scheme.getAccent1();
					break;
				case ACCENT_2:
					resolved = scheme.getAccent2();
					break;
				case ACCENT_3:
					resolved = scheme.getAccent3();
					break;
				case ACCENT_4:
					resolved = scheme.getAccent4();
					break;
				case ACCENT_5:
					resolved = scheme.getAccent5();
					break;
				case ACCENT_6:
					resolved = scheme.getAccent6();
					break;
				case HYPERLINK:
					resolved = scheme.getHyperlinkColor();
					break;
				case FOLLOWED_HYPERLINK:
					resolved = scheme.getFollowedHyperlink();
					break;
				default:
					break;
			}
			// Only six-character values are accepted. A system color contributes its last color.
			// Any other choice falls through to the fallback table.
			if (resolved != null && resolved.getColorChoice() != null) {
				if (resolved.getColorChoice() instanceof RgbHexColor) {
					String value = ((RgbHexColor)resolved.getColorChoice()).getValue();
					if (value != null && value.length() == 6) {
						return value;
					}
				}
				else if (resolved.getColorChoice() instanceof SystemColor) {
					String lastColor = ((SystemColor)resolved.getColorChoice()).getLastColor();
					if (lastColor != null && lastColor.length() == 6) {
						return lastColor;
					}
				}
			}
		}

		// Fall back to the default Office theme colors.
		switch (color) {
			case DARK_1:
				return "000000";
			case DARK_2:
				return "44546A";
			case LIGHT_1:
				return "FFFFFF";
			case LIGHT_2:
				return "E7E6E6";
			case ACCENT_1:
				return "4472C4";
			case ACCENT_2:
				return "ED7D31";
			case ACCENT_3:
				return "A5A5A5";
			case ACCENT_4:
				return "FFC000";
			case ACCENT_5:
				return "5B9BD5";
			case ACCENT_6:
				return "70AD47";
			case HYPERLINK:
				return "0563C1";
			case FOLLOWED_HYPERLINK:
				return "954F72";
			default:
				return null;
		}
	}

	private static String highlightToHex(HighlightColor color) {
		// Matches on the lowercased constant name with underscores removed, so DARK_BLUE becomes
		// "darkblue". Unlisted values return null, and the highlight is left as it was.
		String s = color.toString().toLowerCase(Locale.ROOT).replace("_", "");
		switch (s) {
			case "yellow":
				return "FFFF00";
			case "green":
				return "00FF00";
			case "cyan":
				return "00FFFF";
			case "magenta":
				return "FF00FF";
			case "blue":
				return "0000FF";
			case "red":
				return "FF0000";
			case "darkblue":
				return "00008B";
			case "darkcyan":
				return "008B8B";
			case "darkgreen":
				return "006400";
			case "darkmagenta":
				return "8B008B";
			case "darkred":
				return "8B0000";
			case "darkyellow":
				return "808000";
			case "darkgray":
				return "A9A9A9";
			case "lightgray":
				return "D3D3D3";
			case "black":
				return "000000";
			case "white":
				return "FFFFFF";
			default:
				return null;
		}
	}

	// --------------------------------------------------------------------
	// Flow
	// --------------------------------------------------------------------

	/**
	 * Flattens a paragraph's content into a list of styled text segments.
	 */
	private List<TextSegment> collectRuns(PageLayout layout, Paragraph paragraph, RunFormat defaultFmt) {
		// Content that is null yields an empty list, not null.
		List<TextSegment> segments = new ArrayList<TextSegment>();
		if (paragraph.getContent() == null) {
			return segments;
		}
		// A single stack is shared by every content item of the paragraph.
		RunStack stack = new RunStack();
		for (IParagraphContent content : paragraph.getContent()) {
			addParagraphContent(layout, content, defaultFmt, stack, segments);
		}
		return segments;
	}

	/** Stack of nested content buffers while walking a paragraph. */
	static final class RunStack {
		List<TextBuffer> items = new ArrayList<TextBuffer>();

		private RunStack() {
		}

		final TextBuffer peek() {
			// Returns null when the stack is empty.
			return items.size() > 0 ? items.get(items.size() - 1) : null;
		}
	}

	// --------------------------------------------------------------------
	// Layout
	// --------------------------------------------------------------------

	static final class TextLine {
		double x;
		double y;
		String text;
		double fontSize;
		String fontName;
		GlyphMap encoding;
		int index;

		private TextLine() {
		}
	}

	static final class CellLayout {
		Cell cell;
		int columnIndex;
		/**
		 * Spans start at 1, so an unspanned cell covers exactly itself.
		 */
		int colSpan = 1;
		int rowSpan = 1;
		boolean isMerged;
		double width;

		private CellLayout() {
		}
	}

	static final class PageLayout {
		WordDocument document;
		PageTree section;
		ContentStream canvas;
		int pageCount;

		double pageWidth;
		double pageHeight;

		double leftMargin;
		double rightMargin;
		double topMargin;
		double bottomMargin;

		double headerHeight;
		double footerHeight;
		double contentTop;
		double contentHeight;
		double cursorY;

		List<SectionInfo> sections = new ArrayList<SectionInfo>();
		int sectionIndex;

		List<Integer> numberingIds = new ArrayList<Integer>();

		List<NoteEntry> footnotes = new ArrayList<NoteEntry>();
		double footnoteHeight;
		List<NoteEntry> endnotes = new ArrayList<NoteEntry>();

		List<TextLine> drawables = new ArrayList<TextLine>();
		List<FontEntry> drawings = new ArrayList<FontEntry>();

		Map<Integer, Map<Integer, Integer>> glyphWidths = new HashMap<Integer, Map<Integer, Integer>>();

		int currentPage;
		int columnIndex;

		private PageLayout() {
		}

		final double getTotalHeight() {
			// The 10-unit gap is added only when footnotes exist. Content 500 plus footnotes 40
			// gives 550 with footnotes and 500 without.
			return contentHeight + footnoteHeight + (footnotes.size() > 0 ? 10 : 0);
		}
	}

}

package com.syterel.office.odf;
import com.syterel.office.odf.drawing.ConnectorType;
import com.syterel.office.odf.styles.Adjustment;
import com.syterel.office.odf.styles.AnchorType;
import com.syterel.office.odf.styles.GradientStyle;
import com.syterel.office.odf.styles.ProtectType;
import com.syterel.office.odf.styles.RunThrough;
import com.syterel.office.odf.styles.WrapInfluence;

/*
 * Static helpers that convert between enum constants and their ODF attribute
 * strings, in both directions, for gradient, numbering, footnote, anchor,
 * protection, connector, bibliography and related values.
 */
public class EnumUtil {

	/**
	 * Key has no string-to-enum counterpart in this class. Its strings match those of
	 * parseBibliographyDataField, so "booktitle" and "custom1" carry no separator even though the
	 * constants are BOOK_TITLE and CUSTOM_1.
	 */
	public static String parseKey(Key key) {
		if (key == Key.ADDRESS) {
			return "address";
		} else if (key == Key.ANNOTE) {
			return "annote";
		} else if (key == Key.AUTHOR) {
			return "author";
		} else if (key == Key.BIBLIOGRAPHY_TYPE) {
			return "bibliography-type";
		} else if (key == Key.BOOK_TITLE) {
			return "booktitle";
		} else if (key == Key.CHAPTER) {
			return "chapter";
		} else if (key == Key.CUSTOM_1) {
			return "custom1";
		} else if (key == Key.CUSTOM_2) {
			return "custom2";
		} else if (key == Key.CUSTOM_3) {
			return "custom3";
		} else if (key == Key.CUSTOM_4) {
			return "custom4";
		} else if (key == Key.CUSTOM_5) {
			return "custom5";
		} else if (key == Key.EDITION) {
			return "edition";
		} else if (key == Key.EDITOR) {
			return "editor";
		} else if (key == Key.HOW_PUBLISHED) {
			return "howpublished";
		} else if (key == Key.IDENTIFIER) {
			return "identifier";
		} else if (key == Key.INSTITUTION) {
			return "institution";
		} else if (key == Key.ISBN) {
			return "isbn";
		} else if (key == Key.ISSN) {
			return "issn";
		} else if (key == Key.JOURNAL) {
			return "journal";
		} else if (key == Key.MONTH) {
			return "month";
		} else if (key == Key.NOTE) {
			return "note";
		} else if (key == Key.NUMBER) {
			return "number";
		} else if (key == Key.ORGANIZATIONS) {
			return "organizations";
		} else if (key == Key.PAGES) {
			return "pages";
		} else if (key == Key.PUBLISHER) {
			return "publisher";
		} else if (key == Key.REPORT_TYPE) {
			return "report-type";
		} else if (key == Key.SCHOOL) {
			return "school";
		} else if (key == Key.SERIES) {
			return "series";
		} else if (key == Key.TITLE) {
			return "title";
		} else if (key == Key.URL) {
			return "url";
		} else if (key == Key.VOLUME) {
			return "volume";
		} else if (key == Key.YEAR) {
			return "year";
		} else {
			// A null key or any unlisted constant yields "none".
			return "none";
		}
	}

	/**
	 * Every String-to-enum method here follows the same rules. Matching is exact and
	 * case-sensitive, so "Linear" or " linear" is not recognised. Null and unrecognised text both
	 * return the NONE constant rather than throwing. Each branch repeats the null check so equals
	 * is never called on null. Because each method name is overloaded on a String and an enum
	 * parameter, a call with a bare null literal does not compile; the null must be cast to pick
	 * one.
	 */
	public static GradientStyle parseGradientStyle(String style) {
		if (style != null && style.equals("linear")) {
			return GradientStyle.LINEAR;
		} else if (style != null && style.equals("axial")) {
			return GradientStyle.AXIAL;
		} else if (style != null && style.equals("radial")) {
			return GradientStyle.RADIAL;
		} else if (style != null && style.equals("ellipsoid")) {
			return GradientStyle.ELLIPSOID;
		} else if (style != null && style.equals("square")) {
			return GradientStyle.SQUARE;
		} else if (style != null && style.equals("rectangular")) {
			return GradientStyle.RECTANGULAR;
		} else {
			return GradientStyle.NONE;
		}
	}

	/**
	 * Every enum-to-String method here compares with ==, so a null argument simply fails every
	 * test. Unless noted otherwise, null and NONE become "none". Reading "none" back matches no
	 * listed word and returns NONE, so the round trip holds.
	 */
	public static String parseGradientStyle(GradientStyle style) {
		if (style == GradientStyle.LINEAR) {
			return "linear";
		} else if (style == GradientStyle.AXIAL) {
			return "axial";
		} else if (style == GradientStyle.RADIAL) {
			return "radial";
		} else if (style == GradientStyle.ELLIPSOID) {
			return "ellipsoid";
		} else if (style == GradientStyle.SQUARE) {
			return "square";
		} else if (style == GradientStyle.RECTANGULAR) {
			return "rectangular";
		} else {
			return "none";
		}
	}

	/**
	 * The four positions are matched exactly. Text such as "Left" or "left " gives NONE.
	 */
	public static NumberPosition parseNumberPosition(String position) {
		if (position != null && position.equals("left")) {
			return NumberPosition.LEFT;
		} else if (position != null && position.equals("right")) {
			return NumberPosition.RIGHT;
		} else if (position != null && position.equals("inner")) {
			return NumberPosition.INNER;
		} else if (position != null && position.equals("outer")) {
			return NumberPosition.OUTER;
		} else {
			return NumberPosition.NONE;
		}
	}

	public static String parseNumberPosition(NumberPosition position) {
		if (position == NumberPosition.LEFT) {
			return "left";
		} else if (position == NumberPosition.RIGHT) {
			return "right";
		} else if (position == NumberPosition.INNER) {
			return "inner";
		} else if (position == NumberPosition.OUTER) {
			return "outer";
		} else {
			return "none";
		}
	}

	/**
	 * Uses the same words as parseFootnotesPosition for "document" and "page". The two are told
	 * apart only by which method the caller picks.
	 */
	public static NumberingScheme parseNumberingScheme(String scheme) {
		if (scheme != null && scheme.equals("document")) {
			return NumberingScheme.DOCUMENT;
		} else if (scheme != null && scheme.equals("chapter")) {
			return NumberingScheme.CHAPTER;
		} else if (scheme != null && scheme.equals("page")) {
			return NumberingScheme.PAGE;
		} else {
			return NumberingScheme.NONE;
		}
	}

	public static String parseNumberingScheme(NumberingScheme scheme) {
		if (scheme == NumberingScheme.DOCUMENT) {
			return "document";
		} else if (scheme == NumberingScheme.CHAPTER) {
			return "chapter";
		} else if (scheme == NumberingScheme.PAGE) {
			return "page";
		} else {
			return "none";
		}
	}

	/**
	 * "text" is checked first, but order is irrelevant since each test is an exact match.
	 */
	public static FootnotesPosition parseFootnotesPosition(String position) {
		if (position != null && position.equals("text")) {
			return FootnotesPosition.TEXT;
		} else if (position != null && position.equals("page")) {
			return FootnotesPosition.PAGE;
		} else if (position != null && position.equals("section")) {
			return FootnotesPosition.SECTION;
		} else if (position != null && position.equals("document")) {
			return FootnotesPosition.DOCUMENT;
		} else {
			return FootnotesPosition.NONE;
		}
	}

	public static String parseFootnotesPosition(FootnotesPosition position) {
		if (position == FootnotesPosition.TEXT) {
			return "text";
		} else if (position == FootnotesPosition.PAGE) {
			return "page";
		} else if (position == FootnotesPosition.SECTION) {
			return "section";
		} else if (position == FootnotesPosition.DOCUMENT) {
			return "document";
		} else {
			return "none";
		}
	}

	/**
	 * The string "none" is not tested explicitly. It lands in the final branch like any unknown
	 * text.
	 */
	public static Adjustment parseAdjustment(String adjustment) {
		if (adjustment != null && adjustment.equals("left")) {
			return Adjustment.LEFT;
		} else if (adjustment != null && adjustment.equals("center")) {
			return Adjustment.CENTER;
		} else if (adjustment != null && adjustment.equals("right")) {
			return Adjustment.RIGHT;
		} else {
			return Adjustment.NONE;
		}
	}

	public static String parseAdjustment(Adjustment adjustment) {
		if (adjustment == Adjustment.LEFT) {
			return "left";
		} else if (adjustment == Adjustment.CENTER) {
			return "center";
		} else if (adjustment == Adjustment.RIGHT) {
			return "right";
		} else {
			return "none";
		}
	}

	/**
	 * "char" and "as-char" are separate values. Because matching is exact, the hyphenated form
	 * never matches the "char" branch, and branch order does not matter.
	 */
	public static AnchorType parseAnchorType(String type) {
		if (type != null && type.equals("page")) {
			return AnchorType.PAGE;
		} else if (type != null && type.equals("frame")) {
			return AnchorType.FRAME;
		} else if (type != null && type.equals("paragraph")) {
			return AnchorType.PARAGRAPH;
		} else if (type != null && type.equals("char")) {
			return AnchorType.CHAR;
		} else if (type != null && type.equals("as-char")) {
			return AnchorType.AS_CHAR;
		} else {
			return AnchorType.NONE;
		}
	}

	public static String parseAnchorType(AnchorType type) {
		if (type == AnchorType.PAGE) {
			return "page";
		} else if (type == AnchorType.FRAME) {
			return "frame";
		} else if (type == AnchorType.PARAGRAPH) {
			return "paragraph";
		} else if (type == AnchorType.CHAR) {
			return "char";
		} else if (type == AnchorType.AS_CHAR) {
			return "as-char";
		} else {
			return "none";
		}
	}

	/**
	 * The hyphenated forms are the only accepted spellings. "once_concurrent" or "onceconcurrent"
	 * give NONE.
	 */
	public static WrapInfluence parseWrapInfluence(String influence) {
		if (influence != null && influence.equals("iterative")) {
			return WrapInfluence.ITERATIVE;
		} else if (influence != null && influence.equals("once-concurrent")) {
			return WrapInfluence.ONCE_CONCURRENT;
		} else if (influence != null && influence.equals("once-successive")) {
			return WrapInfluence.ONCE_SUCCESSIVE;
		} else {
			return WrapInfluence.NONE;
		}
	}

	public static String parseWrapInfluence(WrapInfluence influence) {
		if (influence == WrapInfluence.ITERATIVE) {
			return "iterative";
		} else if (influence == WrapInfluence.ONCE_CONCURRENT) {
			return "once-concurrent";
		} else if (influence == WrapInfluence.ONCE_SUCCESSIVE) {
			return "once-successive";
		} else {
			return "none";
		}
	}

	/**
	 * Reads the protect attribute by substring search rather than exact tokens, so word order,
	 * extra spaces and other text do not matter. For example, "size content" gives CONTENT_SIZE,
	 * and "none" gives NONE because it contains none of the three words. Null is handled first
	 * because indexOf would throw on it.
	 */
	public static ProtectType parseProtectType(String type) {
		if (type == null) {
			return ProtectType.NONE;
		}
		
		// Only presence matters here (index above -1), not where each word sits. A word embedded
		// in a longer one still counts as found.
		int content = type.indexOf("content");
		int position = type.indexOf("position");
		int size = type.indexOf("size");

		// The seven branches cover every combination with at least one word present. The final
		// else is reached only when all three indexes are -1.
		if (content > -1 && position > -1 && size > -1) {
			return ProtectType.CONTENT_POSITION_SIZE;
		} else if (content > -1 && position > -1 && size == -1) {
			return ProtectType.CONTENT_POSITION;
		} else if (content > -1 && position == -1 && size > -1) {
			return ProtectType.CONTENT_SIZE;
		} else if (content == -1 && position > -1 && size > -1) {
			return ProtectType.POSITION_SIZE;
		} else if (content > -1 && position == -1 && size == -1) {
			return ProtectType.CONTENT;
		} else if (content == -1 && position > -1 && size == -1) {
			return ProtectType.POSITION;
		} else if (content == -1 && position == -1 && size > -1) {
			return ProtectType.SIZE;
		} else {
			return ProtectType.NONE;
		}
	}

	/**
	 * Writes the words space-separated in the fixed order content, position, size. Each output
	 * contains exactly the words that parseProtectType(String) looks for, so writing and reading
	 * back gives the same constant.
	 */
	public static String parseProtectType(ProtectType type) {
		if (type == ProtectType.CONTENT) {
			return "content";
		} else if (type == ProtectType.POSITION) {
			return "position";
		} else if (type == ProtectType.SIZE) {
			return "size";
		} else if (type == ProtectType.CONTENT_POSITION) {
			return "content position";
		} else if (type == ProtectType.CONTENT_SIZE) {
			return "content size";
		} else if (type == ProtectType.POSITION_SIZE) {
			return "position size";
		} else if (type == ProtectType.CONTENT_POSITION_SIZE) {
			return "content position size";
		} else {
			// NONE and null produce an empty string here, not "none" as the other writers do.
			// Reading "" back still yields NONE because it contains no protect word.
			return "";
		}
	}

	/**
	 * Only "foreground" and "background" are recognised. Null or any other text gives NONE.
	 */
	public static RunThrough parseRunThrough(String through) {
		if (through != null && through.equals("foreground")) {
			return RunThrough.FOREGROUND;
		} else if (through != null && through.equals("background")) {
			return RunThrough.BACKGROUND;
		} else {
			return RunThrough.NONE;
		}
	}

	public static String parseRunThrough(RunThrough through) {
		if (through == RunThrough.FOREGROUND) {
			return "foreground";
		} else if (through == RunThrough.BACKGROUND) {
			return "background";
		} else {
			return "none";
		}
	}

	/**
	 * "line" and "lines" map to different constants. Exact matching keeps them apart regardless of
	 * branch order.
	 */
	public static ConnectorType parseConnectorType(String type) {
		if (type != null && type.equals("standard")) {
			return ConnectorType.STANDARD;
		} else if (type != null && type.equals("lines")) {
			return ConnectorType.LINES;
		} else if (type != null && type.equals("line")) {
			return ConnectorType.LINE;
		} else if (type != null && type.equals("curve")) {
			return ConnectorType.CURVE;
		} else {
			return ConnectorType.NONE;
		}
	}

	public static String parseConnectorType(ConnectorType type) {
		if (type == ConnectorType.STANDARD) {
			return "standard";
		} else if (type == ConnectorType.LINES) {
			return "lines";
		} else if (type == ConnectorType.LINE) {
			return "line";
		} else if (type == ConnectorType.CURVE) {
			return "curve";
		} else {
			return "none";
		}
	}

	/**
	 * Accepts exactly the strings written by the reverse method, except that no text maps to NONE.
	 * "year" gives YEAR, and anything unknown or null gives NONE.
	 */
	public static BibliographyDataField parseBibliographyDataField(String field) {
		if (field != null && field.equals("address")) {
			return BibliographyDataField.ADDRESS;
		} else if (field != null && field.equals("annote")) {
			return BibliographyDataField.ANNOTE;
		} else if (field != null && field.equals("author")) {
			return BibliographyDataField.AUTHOR;
		} else if (field != null && field.equals("bibliography-type")) {
			return BibliographyDataField.BIBLIOGRAPHY_TYPE;
		} else if (field != null && field.equals("booktitle")) {
			return BibliographyDataField.BOOKTITLE;
		} else if (field != null && field.equals("chapter")) {
			return BibliographyDataField.CHAPTER;
		} else if (field != null && field.equals("custom1")) {
			return BibliographyDataField.CUSTOM1;
		} else if (field != null && field.equals("custom2")) {
			return BibliographyDataField.CUSTOM2;
		} else if (field != null && field.equals("custom3")) {
			return BibliographyDataField.CUSTOM3;
		} else if (field != null && field.equals("custom4")) {
			return BibliographyDataField.CUSTOM4;
		} else if (field != null && field.equals("custom5")) {
			return BibliographyDataField.CUSTOM5;
		} else if (field != null && field.equals("edition")) {
			return BibliographyDataField.EDITION;
		} else if (field != null && field.equals("editor")) {
			return BibliographyDataField.EDITOR;
		} else if (field != null && field.equals("howpublished")) {
			return BibliographyDataField.HOWPUBLISHED;
		} else if (field != null && field.equals("identifier")) {
			return BibliographyDataField.IDENTIFIER;
		} else if (field != null && field.equals("institution")) {
			return BibliographyDataField.INSTITUTION;
		} else if (field != null && field.equals("isbn")) {
			return BibliographyDataField.ISBN;
		} else if (field != null && field.equals("issn")) {
			return BibliographyDataField.ISSN;
		} else if (field != null && field.equals("journal")) {
			return BibliographyDataField.JOURNAL;
		} else if (field != null && field.equals("month")) {
			return BibliographyDataField.MONTH;
		} else if (field != null && field.equals("note")) {
			return BibliographyDataField.NOTE;
		} else if (field != null && field.equals("number")) {
			return BibliographyDataField.NUMBER;
		} else if (field != null && field.equals("organizations")) {
			return BibliographyDataField.ORGANIZATIONS;
		} else if (field != null && field.equals("pages")) {
			return BibliographyDataField.PAGES;
		} else if (field != null && field.equals("publisher")) {
			return BibliographyDataField.PUBLISHER;
		} else if (field != null && field.equals("report-type")) {
			return BibliographyDataField.REPORT_TYPE;
		} else if (field != null && field.equals("school")) {
			return BibliographyDataField.SCHOOL;
		} else if (field != null && field.equals("series")) {
			return BibliographyDataField.SERIES;
		} else if (field != null && field.equals("title")) {
			return BibliographyDataField.TITLE;
		} else if (field != null && field.equals("url")) {
			return BibliographyDataField.URL;
		} else if (field != null && field.equals("volume")) {
			return BibliographyDataField.VOLUME;
		} else if (field != null && field.equals("year")) {
			return BibliographyDataField.YEAR;
		} else {
			return BibliographyDataField.NONE;
		}
	}

	/**
	 * There is no explicit YEAR test. YEAR falls to the final branch along with any value not
	 * listed above, null and NONE included. So those values are written as "year" and read back as
	 * YEAR, not NONE.
	 */
	public static String parseBibliographyDataField(BibliographyDataField field) {
		if (field == BibliographyDataField.ADDRESS) {
			return "address";
		} else if (field == BibliographyDataField.ANNOTE) {
			return "annote";
		} else if (field == BibliographyDataField.AUTHOR) {
			return "author";
		} else if (field == BibliographyDataField.BIBLIOGRAPHY_TYPE) {
			return "bibliography-type";
		} else if (field == BibliographyDataField.BOOKTITLE) {
			return "booktitle";
		} else if (field == BibliographyDataField.CHAPTER) {
			return "chapter";
		} else if (field == BibliographyDataField.CUSTOM1) {
			return "custom1";
		} else if (field == BibliographyDataField.CUSTOM2) {
			return "custom2";
		} else if (field == BibliographyDataField.CUSTOM3) {
			return "custom3";
		} else if (field == BibliographyDataField.CUSTOM4) {
			return "custom4";
		} else if (field == BibliographyDataField.CUSTOM5) {
			return "custom5";
		} else if (field == BibliographyDataField.EDITION) {
			return "edition";
		} else if (field == BibliographyDataField.EDITOR) {
			return "editor";
		} else if (field == BibliographyDataField.HOWPUBLISHED) {
			return "howpublished";
		} else if (field == BibliographyDataField.IDENTIFIER) {
			return "identifier";
		} else if (field == BibliographyDataField.INSTITUTION) {
			return "institution";
		} else if (field == BibliographyDataField.ISBN) {
			return "isbn";
		} else if (field == BibliographyDataField.ISSN) {
			return "issn";
		} else if (field == BibliographyDataField.JOURNAL) {
			return "journal";
		} else if (field == BibliographyDataField.MONTH) {
			return "month";
		} else if (field == BibliographyDataField.NOTE) {
			return "note";
		} else if (field == BibliographyDataField.NUMBER) {
			return "number";
		} else if (field == BibliographyDataField.ORGANIZATIONS) {
			return "organizations";
		} else if (field == BibliographyDataField.PAGES) {
			return "pages";
		} else if (field == BibliographyDataField.PUBLISHER) {
			return "publisher";
		} else if (field == BibliographyDataField.REPORT_TYPE) {
			return "report-type";
		} else if (field == BibliographyDataField.SCHOOL) {
			return "school";
		} else if (field == BibliographyDataField.SERIES) {
			return "series";
		} else if (field == BibliographyDataField.TITLE) {
			return "title";
		} else if (field == BibliographyDataField.URL) {
			return "url";
		} else if (field == BibliographyDataField.VOLUME) {
			return "volume";
		} else {
			// Any change to the enum must keep this branch in mind, since a new constant without
			// its own test is written as "year".
			return "year";
		}
	}

	/**
	 * The accepted words are lowercase with no separators, for example "inproceedings" for
	 * IN_PROCEEDINGS and "phdthesis" for PHD_THESIS. Unknown text and null return NONE.
	 */
	public static BibliographyType parseBibliographyType(String type) {
		if (type != null && type.equals("article")) {
			return BibliographyType.ARTICLE;
		} else if (type != null && type.equals("book")) {
			return BibliographyType.BOOK;
		} else if (type != null && type.equals("booklet")) {
			return BibliographyType.BOOKLET;
		} else if (type != null && type.equals("conference")) {
			return BibliographyType.CONFERENCE;
		} else if (type != null && type.equals("custom1")) {
			return BibliographyType.CUSTOM1;
		} else if (type != null && type.equals("custom2")) {
			return BibliographyType.CUSTOM2;
		} else if (type != null && type.equals("custom3")) {
			return BibliographyType.CUSTOM3;
		} else if (type != null && type.equals("custom4")) {
			return BibliographyType.CUSTOM4;
		} else if (type != null && type.equals("custom5")) {
			return BibliographyType.CUSTOM5;
		} else if (type != null && type.equals("email")) {
			return BibliographyType.EMAIL;
		} else if (type != null && type.equals("inbook")) {
			return BibliographyType.IN_BOOK;
		} else if (type != null && type.equals("incollection")) {
			return BibliographyType.IN_COLLECTION;
		} else if (type != null && type.equals("inproceedings")) {
			return BibliographyType.IN_PROCEEDINGS;
		} else if (type != null && type.equals("journal")) {
			return BibliographyType.JOURNAL;
		} else if (type != null && type.equals("manual")) {
			return BibliographyType.MANUAL;
		} else if (type != null && type.equals("mastersthesis")) {
			return BibliographyType.MASTERS_THESIS;
		} else if (type != null && type.equals("misc")) {
			return BibliographyType.MISC;
		} else if (type != null && type.equals("phdthesis")) {
			return BibliographyType.PHD_THESIS;
		} else if (type != null && type.equals("proceedings")) {
			return BibliographyType.PROCEEDINGS;
		} else if (type != null && type.equals("techreport")) {
			return BibliographyType.TECH_REPORT;
		} else if (type != null && type.equals("unpublished")) {
			return BibliographyType.UNPUBLISHED;
		} else if (type != null && type.equals("www")) {
			return BibliographyType.WWW;
		} else {
			return BibliographyType.NONE;
		}
	}

	public static String parseBibliographyType(BibliographyType type) {
		if (type == BibliographyType.ARTICLE) {
			return "article";
		} else if (type == BibliographyType.BOOK) {
			return "book";
		} else if (type == BibliographyType.BOOKLET) {
			return "booklet";
		} else if (type == BibliographyType.CONFERENCE) {
			return "conference";
		} else if (type == BibliographyType.CUSTOM1) {
			return "custom1";
		} else if (type == BibliographyType.CUSTOM2) {
			return "custom2";
		} else if (type == BibliographyType.CUSTOM3) {
			return "custom3";
		} else if (type == BibliographyType.CUSTOM4) {
			return "custom4";
		} else if (type == BibliographyType.CUSTOM5) {
			return "custom5";
		} else if (type == BibliographyType.EMAIL) {
			return "email";
		} else if (type == BibliographyType.IN_BOOK) {
			return "inbook";
		} else if (type == BibliographyType.IN_COLLECTION) {
			return "incollection";
		} else if (type == BibliographyType.IN_PROCEEDINGS) {
			return "inproceedings";
		} else if (type == BibliographyType.JOURNAL) {
			return "journal";
		} else if (type == BibliographyType.MANUAL) {
			return "manual";
		} else if (type == BibliographyType.MASTERS_THESIS) {
			return "mastersthesis";
		} else if (type == BibliographyType.MISC) {
			return "misc";
		} else if (type == BibliographyType.PHD_THESIS) {
			return "phdthesis";
		} else if (type == BibliographyType.PROCEEDINGS) {
			return "proceedings";
		} else if (type == BibliographyType.TECH_REPORT) {
			return "techreport";
		} else if (type == BibliographyType.UNPUBLISHED) {
			return "unpublished";
		} else {
			// A new BibliographyType constant without its own test above is written as "www".
			return "www";
		}
	}

}

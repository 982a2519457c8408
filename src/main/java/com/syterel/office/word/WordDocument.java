package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.themes.Theme;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.numbering.NumberingDefinitions;
import com.syterel.office.word.styles.StyleDefinitions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Word document in memory: the body, the notes and comments, numbering, styles and the document
 * properties. DocImport and RtfImport fill it; it can also be built in code.
 */
public class WordDocument {

	private Body body = new Body();
	private List<Footnote> footnotes = new ArrayList<Footnote>();
	private List<Endnote> endnotes = new ArrayList<Endnote>();
	private List<Comment> comments = new ArrayList<Comment>();
	private Map<String, Header> headerTable = new HashMap<String, Header>();
	private Map<String, Footer> footerTable = new HashMap<String, Footer>();
	private NumberingDefinitions numberingDefinitions;
	private StyleDefinitions styleDefinitions = new StyleDefinitions();
	private Theme theme;
	private String title;
	private String subject;
	private String creator;
	private String keywords;

	public WordDocument() {

	}

	/**
	 * Returns the paragraphs and tables of the blocks in order. A block of another kind stands for
	 * the blocks it holds, which are expanded in its place.
	 */
	public static List<IBlockElement> expandBlocks(List<IBlockElement> blocks) {
		List<IBlockElement> result = new ArrayList<IBlockElement>();

		for (IBlockElement block : blocks) {
			if (block instanceof Paragraph || block instanceof com.syterel.office.word.tables.Table) {
				result.add(block);
			} else {
				List<IBlockElement> inner = new ArrayList<IBlockElement>();

				for (IContentElement element : block.getContentElements()) {
					if (element instanceof IBlockElement) {
						inner.add((IBlockElement) element);
					}
				}

				result.addAll(expandBlocks(inner));
			}
		}

		return result;
	}

	public Body getBody() {
		return body;
	}

	public List<Footnote> getFootnotes() {
		return footnotes;
	}

	public List<Endnote> getEndnotes() {
		return endnotes;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Map<String, Header> getHeaderTable() {
		return headerTable;
	}

	public Map<String, Footer> getFooterTable() {
		return footerTable;
	}

	public NumberingDefinitions getNumberingDefinitions() {
		return numberingDefinitions;
	}

	public void setNumberingDefinitions(NumberingDefinitions numberingDefinitions) {
		this.numberingDefinitions = numberingDefinitions;
	}

	public StyleDefinitions getStyleDefinitions() {
		return styleDefinitions;
	}

	public Theme getTheme() {
		return theme;
	}

	public String getTitle() {
		return title;
	}

	public String getSubject() {
		return subject;
	}

	public String getCreator() {
		return creator;
	}

	public String getKeywords() {
		return keywords;
	}

	/**
	 * Renders the document to the stream as PDF.
	 */
	public void saveAsPdf(OutputStream stream) throws IOException {
		new DocumentWriter(this).write(stream);
	}
}

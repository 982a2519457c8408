/*
 * Walks a workbook sheet by sheet and reports each object it reaches to a ContentVisitor through
 * visit, while gathering text pieces into TextHost objects handed to visitText. The scope argument
 * is a bitmask of the ContentVisitor SCOPE_ flags and selects cell values, formulas, comments,
 * headers, footers and shapes. Within a sheet the order is rows and cells, then comments, then
 * header/footer zones, then drawing elements. Every helper returns false as soon as the visitor
 * does, and each caller returns at once, so a single false ends the whole walk. Null lists and
 * null entries are skipped silently.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.drawing.ITextParagraphContent;
import com.syterel.office.drawing.TextParagraph;
import com.syterel.office.drawing.TextRun;
import com.syterel.office.spreadsheet.comments.Comment;
import com.syterel.office.spreadsheet.drawing.Anchor;
import com.syterel.office.spreadsheet.drawing.GroupShape;
import com.syterel.office.spreadsheet.drawing.Shape;

/**
 * Walks the spreadsheet object model in a deterministic order and reports each element and text host to a
 * ContentVisitor.
 */
class ContentNavigator {

	/**
	 * A null workbook or sheet list ends the walk with no visitor calls; sheets are taken in list
	 * order.
	 */
	static void walk(Workbook workbook, int scope, ContentVisitor visitor) {
		if (workbook == null || workbook.getSheets() == null) {
			return;
		}

		for (int i = 0; i < workbook.getSheets().size(); i++) {
			Sheet sheet = workbook.getSheets().get(i);

			if (sheet == null) {
				continue;
			}

			// The sheet itself is visited before any of its content, even when scope is zero.
			if (!visitor.visit(sheet)) {
				return;
			}

			if (!walkSheet(sheet, scope, visitor)) {
				return;
			}
		}
	}

	private static boolean walkSheet(Sheet sheet, int scope, ContentVisitor visitor) {
		// Only worksheets carry rows and comments; other sheet kinds go straight to headers,
		// footers and drawing.
		Worksheet worksheet = (sheet instanceof Worksheet) ? (Worksheet) sheet : null;

		if (worksheet != null) {
			if (!walkCells(worksheet, scope, visitor)) {
				return false;
			}

			if ((scope & ContentVisitor.SCOPE_COMMENTS) == ContentVisitor.SCOPE_COMMENTS) {
				if (!walkComments(worksheet, visitor)) {
					return false;
				}
			}
		}

		if (!walkHeaderFooter(sheet, scope, visitor)) {
			return false;
		}

		if ((scope & ContentVisitor.SCOPE_SHAPES) == ContentVisitor.SCOPE_SHAPES) {
			if (!walkDrawing(sheet, visitor)) {
				return false;
			}
		}

		return true;
	}

	private static boolean walkCells(Worksheet worksheet, int scope, ContentVisitor visitor) {
		// For example, scope 0x0021 sets both flags, while 0x0004 sets neither, so the method
		// returns before any row is visited.
		boolean wantCells = (scope & ContentVisitor.SCOPE_CELL_VALUES) == ContentVisitor.SCOPE_CELL_VALUES;
		boolean wantFormulas = (scope & ContentVisitor.SCOPE_FORMULAS) == ContentVisitor.SCOPE_FORMULAS;

		if (!wantCells && !wantFormulas) {
			return true;
		}

		if (worksheet.getRows() == null) {
			return true;
		}

		for (int i = 0; i < worksheet.getRows().size(); i++) {
			Row row = worksheet.getRows().get(i);

			if (row == null) {
				continue;
			}

			if (!visitor.visit(row)) {
				return false;
			}

			if (row.getCells() == null) {
				continue;
			}

			for (int j = 0; j < row.getCells().size(); j++) {
				Cell cell = row.getCells().get(j);

				if (cell == null) {
					continue;
				}

				if (!visitor.visit(cell)) {
					return false;
				}

				// The formula host is offered before the value host, so for a cell with both,
				// visitText sees FORMULA first and then CELL.
				if (wantFormulas) {
					if (cell.getFormula() != null && cell.getFormula().getBody() != null && cell.getFormula().getBody().length() > 0) {
						TextHost host = new TextHost(cell.getFormula(), ContentStory.FORMULA, worksheet);
						host.setCell(cell);
						host.add(new FormulaTextNode(cell.getFormula()));

						if (!visitor.visitText(host)) {
							return false;
						}
					}
				}

				if (wantCells) {
					// Inline rich text takes precedence: each non-null run is visited and wrapped
					// in a RunTextNode, and the plain value path below is used only when there are
					// no runs.
					if (cell.getRichTextInline() != null && cell.getRichTextInline().getRuns() != null && cell.getRichTextInline().getRuns().size() > 0) {
						TextHost host = new TextHost(cell, ContentStory.CELL, worksheet);
						host.setCell(cell);

						for (int k = 0; k < cell.getRichTextInline().getRuns().size(); k++) {
							Run run = cell.getRichTextInline().getRuns().get(k);

							if (run == null) {
								continue;
							}

							if (!visitor.visit(run)) {
								return false;
							}

							host.add(new RunTextNode(run, cell.getRichTextInline().getRuns()));
						}

						if (!visitor.visitText(host)) {
							return false;
						}
					} else if (isTextCell(cell)) {
						TextHost host = new TextHost(cell, ContentStory.CELL, worksheet);
						host.setCell(cell);
						host.add(new CellTextNode(cell));

						if (!visitor.visitText(host)) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * True only for a non-empty value whose type is one of the three string kinds; numeric or
	 * boolean cells get no text host.
	 */
	static boolean isTextCell(Cell cell) {
		if (cell.getValue() == null || cell.getValue().length() == 0) {
			return false;
		}

		return cell.getType() == CellType.STRING || cell.getType() == CellType.SHARED_STRING || cell.getType() == CellType.INLINE_STRING;
	}

	private static boolean walkComments(Worksheet worksheet, ContentVisitor visitor) {
		if (worksheet.getCommentSet() == null || worksheet.getCommentSet().getComments() == null) {
			return true;
		}

		for (int i = 0; i < worksheet.getCommentSet().getComments().size(); i++) {
			Comment comment = worksheet.getCommentSet().getComments().get(i);

			if (comment == null) {
				continue;
			}

			if (!visitor.visit(comment)) {
				return false;
			}

			// Comments follow the same rule as cells: runs when present, otherwise the plain
			// comment text, and nothing when both are empty.
			if (comment.getRuns() != null && comment.getRuns().size() > 0) {
				TextHost host = new TextHost(comment, ContentStory.COMMENT, worksheet);
				host.setComment(comment);

				for (int j = 0; j < comment.getRuns().size(); j++) {
					Run run = comment.getRuns().get(j);

					if (run == null) {
						continue;
					}

					if (!visitor.visit(run)) {
						return false;
					}

					host.add(new RunTextNode(run, comment.getRuns()));
				}

				if (!visitor.visitText(host)) {
					return false;
				}
			} else if (comment.getText() != null && comment.getText().length() > 0) {
				TextHost host = new TextHost(comment, ContentStory.COMMENT, worksheet);
				host.setComment(comment);
				host.add(new CommentTextNode(comment));

				if (!visitor.visitText(host)) {
					return false;
				}
			}
		}

		return true;
	}

	private static boolean walkHeaderFooter(Sheet sheet, int scope, ContentVisitor visitor) {
		boolean wantHeaders = (scope & ContentVisitor.SCOPE_HEADERS) == ContentVisitor.SCOPE_HEADERS;
		boolean wantFooters = (scope & ContentVisitor.SCOPE_FOOTERS) == ContentVisitor.SCOPE_FOOTERS;

		if (!wantHeaders && !wantFooters) {
			return true;
		}

		if (sheet.getHeaderFooterSettings() == null) {
			return true;
		}

		// header/footer zone kinds understood by HeaderFooterTextNode
		int[] zones = new int[] { 0, 1, 2, 3, 4, 5 };

		// A node is built for each zone first because only the node knows, through isHeader,
		// whether that zone is a header or a footer; each non-empty zone that passes the flags
		// gets its own host, so visitText can run up to six times per sheet.
		for (int i = 0; i < zones.length; i++) {
			HeaderFooterTextNode node = new HeaderFooterTextNode(sheet.getHeaderFooterSettings(), zones[i]);

			if (node.isHeader() && !wantHeaders) {
				continue;
			}

			if (!node.isHeader() && !wantFooters) {
				continue;
			}

			if (node.getValue().length() == 0) {
				continue;
			}

			ContentStory story = node.isHeader() ? ContentStory.HEADER : ContentStory.FOOTER;
			// The host is owned by the header/footer settings and has no cell or comment attached.
			TextHost host = new TextHost(sheet.getHeaderFooterSettings(), story, sheet);
			host.add(node);

			if (!visitor.visitText(host)) {
				return false;
			}
		}

		return true;
	}

	private static boolean walkDrawing(Sheet sheet, ContentVisitor visitor) {
		if (sheet.getDrawingObjects() == null || sheet.getDrawingObjects().getAnchors() == null) {
			return true;
		}

		for (int i = 0; i < sheet.getDrawingObjects().getAnchors().size(); i++) {
			Anchor anchor = sheet.getDrawingObjects().getAnchors().get(i);

			if (anchor == null || anchor.getElement() == null) {
				continue;
			}

			if (!walkAnchorElement(anchor.getElement(), sheet, visitor)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The element is visited before its text or children; group shapes recurse depth first into
	 * their members, and element kinds other than Shape or GroupShape add no text.
	 */
	private static boolean walkAnchorElement(Object element, Sheet sheet, ContentVisitor visitor) {
		if (element == null) {
			return true;
		}

		if (!visitor.visit(element)) {
			return false;
		}

		if (element instanceof Shape) {
			Shape shape = (Shape) element;

			if (shape.getTextBody() == null || shape.getTextBody().getParagraphs() == null) {
				return true;
			}

			for (int i = 0; i < shape.getTextBody().getParagraphs().size(); i++) {
				TextParagraph paragraph = shape.getTextBody().getParagraphs().get(i);

				if (!walkTextParagraph(paragraph, sheet, visitor)) {
					return false;
				}
			}
		} else if (element instanceof GroupShape) {
			GroupShape group = (GroupShape) element;

			if (group.getElements() != null) {
				for (int i = 0; i < group.getElements().size(); i++) {
					if (!walkAnchorElement(group.getElements().get(i), sheet, visitor)) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Every non-null paragraph content is visited, but only TextRun entries become text nodes.
	 */
	private static boolean walkTextParagraph(TextParagraph paragraph, Sheet sheet, ContentVisitor visitor) {
		if (paragraph == null || paragraph.getContent() == null) {
			return true;
		}

		if (!visitor.visit(paragraph)) {
			return false;
		}

		TextHost host = new TextHost(paragraph, ContentStory.SHAPE, sheet);

		for (int i = 0; i < paragraph.getContent().size(); i++) {
			ITextParagraphContent content = paragraph.getContent().get(i);

			if (content == null) {
				continue;
			}

			if (!visitor.visit(content)) {
				return false;
			}

			if (content instanceof TextRun) {
				TextRun run = (TextRun) content;
				// The node is given the paragraph's whole content list together with the run.
				host.add(new ShapeTextNode(run, paragraph.getContent()));
			}
		}

		// A paragraph without any TextRun still produces visit calls but no visitText call.
		if (host.getNodes().size() > 0) {
			if (!visitor.visitText(host)) {
				return false;
			}
		}

		return true;
	}
}

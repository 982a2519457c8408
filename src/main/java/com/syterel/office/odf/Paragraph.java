/*
 * Models an OpenDocument paragraph as an ordered list of inline items plus five optional
 * attributes: style, conditional style, marker style, class names and id. Items come either from
 * the add methods, which append to the end of the list, or from the reader constructor. That
 * constructor reads the attributes off the current start element and then passes the reader to the
 * static parse. The static parse walks StAX events up to a named end tag and builds one item per
 * start element it handles and one Text per character event. The nesting depth of that walk is
 * counted per thread: at one depth the walk moves to a worker thread with a larger stack, and past
 * a cap it returns an empty list. toString writes the paragraph back out as text:p markup, clone
 * copies the attributes and clones each item, and getContentElements flattens the item tree.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Caption;
import com.syterel.office.odf.drawing.Circle;
import com.syterel.office.odf.drawing.Connector;
import com.syterel.office.odf.drawing.Control;
import com.syterel.office.odf.drawing.CustomShape;
import com.syterel.office.odf.drawing.Ellipse;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.drawing.Group;
import com.syterel.office.odf.drawing.HyperlinkFrame;
import com.syterel.office.odf.drawing.IDrawText;
import com.syterel.office.odf.drawing.Line;
import com.syterel.office.odf.drawing.Measure;
import com.syterel.office.odf.drawing.PageThumbnail;
import com.syterel.office.odf.drawing.Path;
import com.syterel.office.odf.drawing.Polygon;
import com.syterel.office.odf.drawing.Polyline;
import com.syterel.office.odf.drawing.Rectangle;
import com.syterel.office.odf.drawing.RegularPolygon;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.AuthorInitials;
import com.syterel.office.odf.fields.AuthorName;
import com.syterel.office.odf.fields.Chapter;
import com.syterel.office.odf.fields.CharacterCount;
import com.syterel.office.odf.fields.ConditionalText;
import com.syterel.office.odf.fields.CreationDate;
import com.syterel.office.odf.fields.CreationTime;
import com.syterel.office.odf.fields.DatabaseDisplay;
import com.syterel.office.odf.fields.DatabaseName;
import com.syterel.office.odf.fields.Date;
import com.syterel.office.odf.fields.Description;
import com.syterel.office.odf.fields.DisplayRow;
import com.syterel.office.odf.fields.EditDuration;
import com.syterel.office.odf.fields.Expression;
import com.syterel.office.odf.fields.Field;
import com.syterel.office.odf.fields.FileName;
import com.syterel.office.odf.fields.HiddenParagraph;
import com.syterel.office.odf.fields.HiddenText;
import com.syterel.office.odf.fields.ImageCount;
import com.syterel.office.odf.fields.InitialCreator;
import com.syterel.office.odf.fields.Keywords;
import com.syterel.office.odf.fields.ModificationDate;
import com.syterel.office.odf.fields.ModificationTime;
import com.syterel.office.odf.fields.ModifiedBy;
import com.syterel.office.odf.fields.NextRow;
import com.syterel.office.odf.fields.ObjectCount;
import com.syterel.office.odf.fields.PageCount;
import com.syterel.office.odf.fields.PageNumber;
import com.syterel.office.odf.fields.PageVariableGetField;
import com.syterel.office.odf.fields.PageVariableSetField;
import com.syterel.office.odf.fields.ParagraphCount;
import com.syterel.office.odf.fields.Placeholder;
import com.syterel.office.odf.fields.PrintDate;
import com.syterel.office.odf.fields.PrintTime;
import com.syterel.office.odf.fields.PrintedBy;
import com.syterel.office.odf.fields.RevisionNumber;
import com.syterel.office.odf.fields.SelectRow;
import com.syterel.office.odf.fields.SenderCity;
import com.syterel.office.odf.fields.SenderCompany;
import com.syterel.office.odf.fields.SenderCountry;
import com.syterel.office.odf.fields.SenderEmail;
import com.syterel.office.odf.fields.SenderFax;
import com.syterel.office.odf.fields.SenderFirstName;
import com.syterel.office.odf.fields.SenderInitials;
import com.syterel.office.odf.fields.SenderLastName;
import com.syterel.office.odf.fields.SenderPosition;
import com.syterel.office.odf.fields.SenderPostalCode;
import com.syterel.office.odf.fields.SenderPrivatePhone;
import com.syterel.office.odf.fields.SenderState;
import com.syterel.office.odf.fields.SenderStreet;
import com.syterel.office.odf.fields.SenderTitle;
import com.syterel.office.odf.fields.SenderWorkPhone;
import com.syterel.office.odf.fields.SequenceVariableField;
import com.syterel.office.odf.fields.SheetName;
import com.syterel.office.odf.fields.SimpleVariableGetField;
import com.syterel.office.odf.fields.SimpleVariableInputField;
import com.syterel.office.odf.fields.SimpleVariableSetField;
import com.syterel.office.odf.fields.Subject;
import com.syterel.office.odf.fields.TableCount;
import com.syterel.office.odf.fields.TemplateName;
import com.syterel.office.odf.fields.TextInputField;
import com.syterel.office.odf.fields.Time;
import com.syterel.office.odf.fields.Title;
import com.syterel.office.odf.fields.UserVariableGetField;
import com.syterel.office.odf.fields.UserVariableInputField;
import com.syterel.office.odf.fields.WordCount;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A mutable paragraph whose items keep the order they were added or read in. It implements the
 * three content interfaces, so the same object can be held wherever any of those types is
 * accepted.
 */
public class Paragraph implements ITextContent, IDrawText, IHeaderFooterContent {

	/**
	 * Items in document order, and the same list that getContent hands out. The reader constructor
	 * replaces this initial empty list with the list built by the static parse.
	 */
	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	/**
	 * Each attribute field stays null when its attribute is absent; toString writes only the
	 * non-null ones, and clone copies all five.
	 */
	private String conditionalStyle;
	private String classNames;
	private String style;
	private String loextMarkerStyleName;
	private String id;
	/**
	 * Set only through setParent; neither parsing nor clone assigns it, so a fresh or cloned
	 * paragraph has a null parent.
	 */
	private IContentElement parent;

	// Per-thread nesting depth of parse(); the deep-stack worker thread starts
	// from the caller's depth.
	private static final ThreadLocal<Integer> nesting = new ThreadLocal<Integer>() {

		// Starts at 0 on each thread that has not set a value, so the first parse call on a thread
		// sees depth 0.
		@Override
		protected Integer initialValue() {
			return 0;
		}

	};

	/**
	 * A parse call that sees a depth above this returns an empty list at once. Since each level
	 * adds 1 before descending, the call that sees 512 still parses and the one that sees 513 does
	 * not.
	 */
	private static final int MAX_NESTING = 512;

	/**
	 * Exactly this depth triggers the hop, so the 65th nested call, which sees 64, runs on the
	 * worker. The worker starts at 65, so its own nested calls never see 64 again and do not hop a
	 * second time.
	 */
	private static final int HOP_AT = 64;
	/**
	 * Stack size requested for the worker thread: 8 * 1024 * 1024 = 8,388,608 bytes.
	 */
	private static final long DEEP_STACK_BYTES = 8L * 1024 * 1024;

	/**
	 * Leaves the content empty and all attributes null; clone builds on this before filling in the
	 * fields.
	 */
	public Paragraph() {

	}

	/**
	 * Same as addSpace(1): one Space item with a count of 1.
	 */
	public void addSpace() {
		addSpace(1);
	}

	/**
	 * Zero or negative counts add nothing. A count of 3 adds a single Space item with count 3, not
	 * three items.
	 */
	public void addSpace(int spaceCount) {
		if (spaceCount > 0) {
			Space space = new Space(spaceCount);
			content.add(space);
		}
	}

	/**
	 * Each call appends a new Tab item; adjacent tabs are not merged.
	 */
	public void addTab() {
		Tab tab = new Tab();
		content.add(tab);
	}

	public void addLineBreak() {
		LineBreak lineBreak = new LineBreak();
		content.add(lineBreak);
	}

	/**
	 * A null string is ignored.
	 */
	public void add(String text) {
		if (text == null) {
			return;
		}
		// TextEncoder turns the string into a list of items, which are appended in the order
		// returned. The flag tells it whether this paragraph had no items before the call, so the
		// same text can encode differently at the start of a paragraph than after existing
		// content.
		java.util.List<IParagraphContent> encoded = TextEncoder.encode(text, content.size() == 0);
		for (int i = 0; i < encoded.size(); i++) {
			content.add(encoded.get(i));
		}
	}

	/**
	 * This typed overload and the ones below it append the given item at the end of the list
	 * exactly as passed. None of them sets the item's parent or checks the item.
	 */
	public void add(Text text) {
		content.add(text);
	}

	public void add(Annotation annotation) {
		content.add(annotation);
	}

	public void add(AttributedText attributedText) {
		content.add(attributedText);
	}

	public void add(Hyperlink hyperlink) {
		content.add(hyperlink);
	}

	public void add(Field field) {
		content.add(field);
	}

	public void add(Bookmark bookmark) {
		content.add(bookmark);
	}

	public void add(BookmarkStart bookmarkStart) {
		content.add(bookmarkStart);
	}

	public void add(BookmarkEnd bookmarkEnd) {
		content.add(bookmarkEnd);
	}

	public void add(Change change) {
		content.add(change);
	}

	public void add(ChangeEnd changeEnd) {
		content.add(changeEnd);
	}

	public void add(ChangeStart changeStart) {
		content.add(changeStart);
	}

	public void add(Shape shape) {
		content.add(shape);
	}

	public void add(Note note) {
		content.add(note);
	}

	public void add(Ruby ruby) {
		content.add(ruby);
	}

	public void add(PointReference pointReference) {
		content.add(pointReference);
	}

	public void add(RangeReference rangeReference) {
		content.add(rangeReference);
	}

	/**
	 * Catch-all for any item type; when the argument's static type matches a more specific
	 * overload above, that overload is chosen at compile time instead, with the same effect.
	 */
	public void add(IParagraphContent paragraphContent) {
		content.add(paragraphContent);
	}

	/**
	 * The reader must be positioned on the paragraph's own start element, because parse reads
	 * attributes from the current event before descending.
	 */
	public Paragraph(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// StAX gives attribute values only while the cursor is on a start element, so all five
		// attributes are read here, before the content walk moves the reader away.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

		conditionalStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "cond-style-name");
		loextMarkerStyleName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "marker-style-name");
		classNames = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "class-names");
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");

		// Parses up to the matching end of the p element in the text namespace and replaces the
		// list built by the field initializer.
		content = parse(reader, "p", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}

	/**
	 * Parses paragraph content up to the end of the given start element.
	 *
	 * <ul>
	 *   <li>MAX_NESTING — beyond this depth nothing is parsed and an empty
	 *       list is returned.</li>
	 *   <li>HOP_AT — at this depth, the parse continues on a new thread
	 *       with a larger stack.</li>
	 * </ul>
	 */
	static java.util.List<IParagraphContent> parse(InternalXMLStreamReader reader, String startLocalName, String startNamespaceURI) throws XMLStreamException {
		// A fresh list per call, so callers at each nesting level receive their own items. The
		// same empty list is returned when the depth cap is hit, and in that case nothing is read
		// from the reader.
		java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
		// Depth is read before it is raised. With a depth of 513 on this thread, the call returns
		// here; with 512, it proceeds and raises the depth to 513 for its children.
		if (nesting.get() > MAX_NESTING) {
			return content;
		}
		// The depth is not raised on the calling thread for the hop; the worker raises its own
		// copy instead, and the caller's depth stays at 64 until the enclosing calls unwind.
		if (nesting.get() == HOP_AT) {
			return parseOnDeepStack(reader, startLocalName, startNamespaceURI);
		}
		// Raised before descending and lowered in finally, so an XMLStreamException or runtime
		// failure part way through still restores the depth that enclosing calls expect.
		nesting.set(nesting.get() + 1);
		try {
			return parseContent(reader, startLocalName, startNamespaceURI, content);
		} finally {
			nesting.set(nesting.get() - 1);
		}
	}

	/**
	 * Continues parsing on a new thread with a stack of DEEP_STACK_BYTES and
	 * rethrows the XML stream, runtime and error failures of that thread.
	 */
	private static java.util.List<IParagraphContent> parseOnDeepStack(final InternalXMLStreamReader reader, final String startLocalName, final String startNamespaceURI) throws XMLStreamException {
		// Filled by the worker and read by this thread only after join, which makes the worker's
		// writes visible here.
		final java.util.List<IParagraphContent> result = new ArrayList<IParagraphContent>();
		// The caller's depth, captured on this thread because the worker's ThreadLocal starts
		// again at 0 and must continue from this value.
		final int carried = nesting.get();
		// A one-slot array lets the worker record its failure, since a local variable captured by
		// the anonymous class must be final.
		final Throwable[] failure = new Throwable[1];
		Runnable work = new Runnable() {
			@Override
			public void run() {
				// Starts the worker one level deeper than the caller, matching what parse would
				// have done on the caller's thread.
				nesting.set(carried + 1);
				try {
					// The worker reads from the same reader object the caller handed in, while the
					// caller waits in join, so the two threads never read from it at the same
					// time.
					result.addAll(parseContent(reader, startLocalName, startNamespaceURI, new ArrayList<IParagraphContent>()));
				} catch (Throwable t) {
					// Catches every Throwable, so nothing escapes on the worker thread; the
					// failure is replayed on the caller below.
					failure[0] = t;
				}
			}
		};
		// A null thread group places the worker in the default group for a new thread. The fourth
		// argument requests the larger stack.
		Thread worker = new Thread(null, work, "odf-deep-parse", DEEP_STACK_BYTES);
		worker.start();
		try {
			// Blocks until the worker finishes.
			worker.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that InterruptedException cleared, then reports the
			// interruption as an XML stream failure so callers handle one exception type.
			Thread.currentThread().interrupt();
			throw new XMLStreamException("Interrupted while parsing deeply nested paragraph content.", e);
		}
		// Each failure is rethrown with its own type, so a caller sees the same exception it would
		// have seen had the parse run on its own thread. An XMLStreamException is tested first,
		// then runtime exceptions, then errors.
		if (failure[0] instanceof XMLStreamException) {
			throw (XMLStreamException) failure[0];
		}
		if (failure[0] instanceof RuntimeException) {
			throw (RuntimeException) failure[0];
		}
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		// Holds whatever the worker collected; it is empty when the stream offered nothing before
		// the end tag.
		return result;
	}

	/** Parses paragraph/text content by recursive descent, reflecting the document nesting. */
	private static java.util.List<IParagraphContent> parseContent(InternalXMLStreamReader reader,
			String startLocalName, String startNamespaceURI, java.util.List<IParagraphContent> content) throws XMLStreamException {
		// Advances exactly one event per pass; the loop also stops if the stream runs out before
		// the end tag, returning what has been collected so far.
		while (reader.get().hasNext() && reader.get().next() > 0) {
			// Character events and whitespace-only character data go to the Text branch at the
			// bottom. Every other event, including end elements and comments, is tested against
			// the start-element cases, and it adds nothing when none matches.
			if (!reader.get().isCharacters() && !reader.get().isWhiteSpace()) {
				// Text-namespace start elements are dispatched by local name. Both the name and
				// the namespace must be non-null before the equals calls.
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					if (reader.get().getLocalName().equals("tab")) {
						// Built without the reader, so the cursor stays on the tab's start
						// element; the next pass reads its end event, which adds nothing. The same
						// holds for line-break and soft-page-break.
						Tab tab = new Tab();
						content.add(tab);
					} else if (reader.get().getLocalName().equals("span")) {
						AttributedText attributedText = new AttributedText(reader);
						content.add(attributedText);
					} else if (reader.get().getLocalName().equals("meta")) {
						MetaDataText metaDataText = new MetaDataText(reader);
						content.add(metaDataText);
					} else if (reader.get().getLocalName().equals("s")) {
						// A count attribute that is absent or empty leaves the Space at whatever
						// count its no-argument constructor sets.
						Space space = new Space();

						String countString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "c");

						if (countString != null && countString.length() > 0) {
							// The c attribute is parsed through Util.parseInteger; for example
							// c="4" sets the count to 4.
							space.setCount(Util.parseInteger(countString));
						}

						content.add(space);
					} else if (reader.get().getLocalName().equals("line-break")) {
						LineBreak lineBreak = new LineBreak();
						content.add(lineBreak);
					} else if (reader.get().getLocalName().equals("a")) {
						Hyperlink hyperlink = new Hyperlink(reader);
						content.add(hyperlink);
					} else if (reader.get().getLocalName().equals("note")) {
						Note note = new Note(reader);
						content.add(note);
					} else if (reader.get().getLocalName().equals("ruby")) {
						Ruby ruby = new Ruby(reader);
						content.add(ruby);
					} else if (reader.get().getLocalName().equals("bookmark")) {
						Bookmark bookmark = new Bookmark(reader);
						content.add(bookmark);
					} else if (reader.get().getLocalName().equals("bookmark-start")) {
						BookmarkStart bookmarkStart = new BookmarkStart(reader);
						content.add(bookmarkStart);
					} else if (reader.get().getLocalName().equals("bookmark-end")) {
						BookmarkEnd bookmarkEnd = new BookmarkEnd(reader);
						content.add(bookmarkEnd);
					} else if (reader.get().getLocalName().equals("date")) {
						// Fully qualified so the field types are used for the date and time
						// elements.
						com.syterel.office.odf.fields.Date dateField = new com.syterel.office.odf.fields.Date(reader);
						content.add(dateField);
					} else if (reader.get().getLocalName().equals("time")) {
						com.syterel.office.odf.fields.Time timeField = new com.syterel.office.odf.fields.Time(reader);
						content.add(timeField);
					} else if (reader.get().getLocalName().equals("page-number")) {
						PageNumber pageNumber = new PageNumber(reader);
						content.add(pageNumber);
					} else if (reader.get().getLocalName().equals("chapter")) {
						com.syterel.office.odf.fields.Chapter chapter = new com.syterel.office.odf.fields.Chapter(reader);
						content.add(chapter);
					} else if (reader.get().getLocalName().equals("file-name")) {
						FileName fileName = new FileName(reader);
						content.add(fileName);
					} else if (reader.get().getLocalName().equals("template-name")) {
						TemplateName templateName = new TemplateName(reader);
						content.add(templateName);
					} else if (reader.get().getLocalName().equals("sheet-name")) {
						SheetName sheetName = new SheetName(reader);
						content.add(sheetName);
					} else if (reader.get().getLocalName().equals("user-defined")) {
						UserDefinedField userDefinedField = new UserDefinedField(reader);
						content.add(userDefinedField);
					} else if (reader.get().getLocalName().equals("user-field-get")) {
						UserVariableGetField userVariableGetField = new UserVariableGetField(reader);
						content.add(userVariableGetField);
					} else if (reader.get().getLocalName().equals("user-field-input")) {
						UserVariableInputField userVariableInputField = new UserVariableInputField(reader);
						content.add(userVariableInputField);
					} else if (reader.get().getLocalName().equals("variable-get")) {
						SimpleVariableGetField simpleVariableGetField = new SimpleVariableGetField(reader);
						content.add(simpleVariableGetField);
					} else if (reader.get().getLocalName().equals("variable-set")) {
						SimpleVariableSetField simpleVariableSetField = new SimpleVariableSetField(reader);
						content.add(simpleVariableSetField);
					} else if (reader.get().getLocalName().equals("variable-input")) {
						SimpleVariableInputField simpleVariableInputField = new SimpleVariableInputField(reader);
						content.add(simpleVariableInputField);
					} else if (reader.get().getLocalName().equals("sequence")) {
						SequenceVariableField sequenceVariableField = new SequenceVariableField(reader);
						content.add(sequenceVariableField);
					} else if (reader.get().getLocalName().equals("expression")) {
						Expression expression = new Expression(reader);
						content.add(expression);
					} else if (reader.get().getLocalName().equals("text-input")) {
						TextInputField textInputField = new TextInputField(reader);
						content.add(textInputField);
					} else if (reader.get().getLocalName().equals("character-count")) {
						CharacterCount characterCount = new CharacterCount(reader);
						content.add(characterCount);
					} else if (reader.get().getLocalName().equals("creation-date")) {
						CreationDate creationDate = new CreationDate(reader);
						content.add(creationDate);
					} else if (reader.get().getLocalName().equals("creation-time")) {
						CreationTime creationTime = new CreationTime(reader);
						content.add(creationTime);
					} else if (reader.get().getLocalName().equals("description")) {
						Description description = new Description(reader);
						content.add(description);
					} else if (reader.get().getLocalName().equals("editing-duration")) {
						EditDuration editDuration = new EditDuration(reader);
						content.add(editDuration);
					} else if (reader.get().getLocalName().equals("image-count")) {
						ImageCount imageCount = new ImageCount(reader);
						content.add(imageCount);
					} else if (reader.get().getLocalName().equals("initial-creator")) {
						InitialCreator initialCreator = new InitialCreator(reader);
						content.add(initialCreator);
					} else if (reader.get().getLocalName().equals("keywords")) {
						Keywords keywords = new Keywords(reader);
						content.add(keywords);
					} else if (reader.get().getLocalName().equals("modification-date")) {
						ModificationDate modificationDate = new ModificationDate(reader);
						content.add(modificationDate);
					} else if (reader.get().getLocalName().equals("modification-time")) {
						ModificationTime modificationTime = new ModificationTime(reader);
						content.add(modificationTime);
					} else if (reader.get().getLocalName().equals("creator")) {
						// The creator element is stored as a ModifiedBy item.
						ModifiedBy modifiedBy = new ModifiedBy(reader);
						content.add(modifiedBy);
					} else if (reader.get().getLocalName().equals("object-count")) {
						ObjectCount objectCount = new ObjectCount(reader);
						content.add(objectCount);
					} else if (reader.get().getLocalName().equals("page-count")) {
						PageCount pageCount = new PageCount(reader);
						content.add(pageCount);
					} else if (reader.get().getLocalName().equals("paragraph-count")) {
						ParagraphCount paragraphCount = new ParagraphCount(reader);
						content.add(paragraphCount);
					} else if (reader.get().getLocalName().equals("print-date")) {
						PrintDate printDate = new PrintDate(reader);
						content.add(printDate);
					} else if (reader.get().getLocalName().equals("printed-by")) {
						PrintedBy printedBy = new PrintedBy(reader);
						content.add(printedBy);
					} else if (reader.get().getLocalName().equals("print-time")) {
						PrintTime printTime = new PrintTime(reader);
						content.add(printTime);
					} else if (reader.get().getLocalName().equals("editing-cycles")) {
						// The editing-cycles element is stored as a RevisionNumber item.
						RevisionNumber revisionNumber = new RevisionNumber(reader);
						content.add(revisionNumber);
					} else if (reader.get().getLocalName().equals("subject")) {
						Subject subject = new Subject(reader);
						content.add(subject);
					} else if (reader.get().getLocalName().equals("table-count")) {
						TableCount tableCount = new TableCount(reader);
						content.add(tableCount);
					} else if (reader.get().getLocalName().equals("title")) {
						Title title = new Title(reader);
						content.add(title);
					} else if (reader.get().getLocalName().equals("word-count")) {
						WordCount wordCount = new WordCount(reader);
						content.add(wordCount);
					} else if (reader.get().getLocalName().equals("database-display")) {
						DatabaseDisplay databaseDisplay = new DatabaseDisplay(reader);
						content.add(databaseDisplay);
					} else if (reader.get().getLocalName().equals("database-name")) {
						DatabaseName databaseName = new DatabaseName(reader);
						content.add(databaseName);
					} else if (reader.get().getLocalName().equals("database-row-number")) {
						// The database-row-number element is stored as a DisplayRow item.
						DisplayRow displayRow = new DisplayRow(reader);
						content.add(displayRow);
					} else if (reader.get().getLocalName().equals("database-next")) {
						NextRow nextRow = new NextRow(reader);
						content.add(nextRow);
					} else if (reader.get().getLocalName().equals("database-row-select")) {
						SelectRow selectRow = new SelectRow(reader);
						content.add(selectRow);
					} else if (reader.get().getLocalName().equals("page-variable-set")) {
						PageVariableSetField pageVariableSetField = new PageVariableSetField(reader);
						content.add(pageVariableSetField);
					} else if (reader.get().getLocalName().equals("page-variable-get")) {
						PageVariableGetField pageVariableGetField = new PageVariableGetField(reader);
						content.add(pageVariableGetField);
					} else if (reader.get().getLocalName().equals("placeholder")) {
						Placeholder placeholder = new Placeholder(reader);
						content.add(placeholder);
					} else if (reader.get().getLocalName().equals("conditional-text")) {
						ConditionalText conditionalText = new ConditionalText(reader);
						content.add(conditionalText);
					} else if (reader.get().getLocalName().equals("hidden-text")) {
						HiddenText hiddenText = new HiddenText(reader);
						content.add(hiddenText);
					} else if (reader.get().getLocalName().equals("reference-ref")) {
						Reference reference = new Reference(reader);
						content.add(reference);
					} else if (reader.get().getLocalName().equals("bookmark-ref")) {
						BookmarkReference bookmarkReference = new BookmarkReference(reader);
						content.add(bookmarkReference);
					} else if (reader.get().getLocalName().equals("sequence-ref")) {
						SequenceReference sequenceReference = new SequenceReference(reader);
						content.add(sequenceReference);
					} else if (reader.get().getLocalName().equals("note-ref")) {
						NoteReference noteReference = new NoteReference(reader);
						content.add(noteReference);
					} else if (reader.get().getLocalName().equals("sender-firstname")) {
						// Each sender and author field follows this pattern: create the item
						// empty, apply the optional fixed flag, then take the element's text as
						// its value.
						SenderFirstName senderFirstName = new SenderFirstName();

						// Read before getElementText, because that call moves the cursor to the
						// element's end, where attributes can no longer be read.
						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							// Only a non-empty fixed attribute is applied, through
							// Util.parseBoolean; otherwise the item keeps its default fixed
							// setting.
							senderFirstName.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						// StAX getElementText collects text up to this element's end tag and
						// throws an XMLStreamException if the element contains a child element. It
						// leaves the cursor on that end tag.
						senderFirstName.setValue(reader.get().getElementText());
						content.add(senderFirstName);
					} else if (reader.get().getLocalName().equals("sender-lastname")) {
						SenderLastName senderLastName = new SenderLastName();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderLastName.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderLastName.setValue(reader.get().getElementText());
						content.add(senderLastName);
					} else if (reader.get().getLocalName().equals("sender-initials")) {
						SenderInitials senderInitials = new SenderInitials();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderInitials.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderInitials.setValue(reader.get().getElementText());
						content.add(senderInitials);
					} else if (reader.get().getLocalName().equals("sender-title")) {
						SenderTitle senderTitle = new SenderTitle();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderTitle.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderTitle.setValue(reader.get().getElementText());
						content.add(senderTitle);
					} else if (reader.get().getLocalName().equals("sender-position")) {
						SenderPosition senderPosition = new SenderPosition();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderPosition.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderPosition.setValue(reader.get().getElementText());
						content.add(senderPosition);
					} else if (reader.get().getLocalName().equals("sender-email")) {
						SenderEmail senderEmail = new SenderEmail();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderEmail.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderEmail.setValue(reader.get().getElementText());
						content.add(senderEmail);
					} else if (reader.get().getLocalName().equals("sender-phone-private")) {
						SenderPrivatePhone senderPrivatePhone = new SenderPrivatePhone();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderPrivatePhone.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderPrivatePhone.setValue(reader.get().getElementText());
						content.add(senderPrivatePhone);
					} else if (reader.get().getLocalName().equals("sender-fax")) {
						SenderFax senderFax = new SenderFax();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderFax.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderFax.setValue(reader.get().getElementText());
						content.add(senderFax);
					} else if (reader.get().getLocalName().equals("sender-company")) {
						SenderCompany senderCompany = new SenderCompany();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderCompany.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderCompany.setValue(reader.get().getElementText());
						content.add(senderCompany);
					} else if (reader.get().getLocalName().equals("sender-phone-work")) {
						SenderWorkPhone senderWorkPhone = new SenderWorkPhone();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderWorkPhone.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderWorkPhone.setValue(reader.get().getElementText());
						content.add(senderWorkPhone);
					} else if (reader.get().getLocalName().equals("sender-street")) {
						SenderStreet senderStreet = new SenderStreet();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderStreet.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderStreet.setValue(reader.get().getElementText());
						content.add(senderStreet);
					} else if (reader.get().getLocalName().equals("sender-city")) {
						SenderCity senderCity = new SenderCity();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderCity.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderCity.setValue(reader.get().getElementText());
						content.add(senderCity);
					} else if (reader.get().getLocalName().equals("sender-postal-code")) {
						SenderPostalCode senderPostalCode = new SenderPostalCode();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderPostalCode.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderPostalCode.setValue(reader.get().getElementText());
						content.add(senderPostalCode);
					} else if (reader.get().getLocalName().equals("sender-state-or-province")) {
						SenderState senderState = new SenderState();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderState.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderState.setValue(reader.get().getElementText());
						content.add(senderState);
					} else if (reader.get().getLocalName().equals("author-name")) {
						// Same fixed-flag and text pattern as the sender fields above.
						AuthorName authorName = new AuthorName();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							authorName.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						authorName.setValue(reader.get().getElementText());
						content.add(authorName);
					} else if (reader.get().getLocalName().equals("author-initials")) {
						AuthorInitials authorInitials = new AuthorInitials();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							authorInitials.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						authorInitials.setValue(reader.get().getElementText());
						content.add(authorInitials);
					} else if (reader.get().getLocalName().equals("sender-country")) {
						SenderCountry senderCountry = new SenderCountry();

						String isFixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

						if (isFixedAttribute != null && isFixedAttribute.length() > 0) {
							senderCountry.setFixed(Util.parseBoolean(isFixedAttribute));
						}

						senderCountry.setValue(reader.get().getElementText());
						content.add(senderCountry);
					} else if (reader.get().getLocalName().equals("change")) {
						Change change = new Change(reader);
						content.add(change);
					} else if (reader.get().getLocalName().equals("change-start")) {
						ChangeStart changeStart = new ChangeStart(reader);
						content.add(changeStart);
					} else if (reader.get().getLocalName().equals("change-end")) {
						ChangeEnd changeEnd = new ChangeEnd(reader);
						content.add(changeEnd);
					} else if (reader.get().getLocalName().equals("reference-mark")) {
						ReferenceMark referenceMark = new ReferenceMark(reader);
						content.add(referenceMark);
					} else if (reader.get().getLocalName().equals("reference-mark-start")) {
						ReferenceMarkStart referenceMarkStart = new ReferenceMarkStart(reader);
						content.add(referenceMarkStart);
					} else if (reader.get().getLocalName().equals("reference-mark-end")) {
						ReferenceMarkEnd referenceMarkEnd = new ReferenceMarkEnd(reader);
						content.add(referenceMarkEnd);
					} else if (reader.get().getLocalName().equals("alphabetical-index-mark")) {
						AlphabeticalIndexMark alphabeticalIndexMark = new AlphabeticalIndexMark(reader);
						content.add(alphabeticalIndexMark);
					} else if (reader.get().getLocalName().equals("alphabetical-index-mark-start")) {
						AlphabeticalIndexMarkStart alphabeticalIndexMarkStart = new AlphabeticalIndexMarkStart(reader);
						content.add(alphabeticalIndexMarkStart);
					} else if (reader.get().getLocalName().equals("alphabetical-index-mark-end")) {
						AlphabeticalIndexMarkEnd alphabeticalIndexMarkEnd = new AlphabeticalIndexMarkEnd(reader);
						content.add(alphabeticalIndexMarkEnd);
					} else if (reader.get().getLocalName().equals("toc-mark")) {
						TableOfContentsMark tableOfContentsMark = new TableOfContentsMark(reader);
						content.add(tableOfContentsMark);
					} else if (reader.get().getLocalName().equals("toc-mark-start")) {
						TableOfContentsMarkStart tableOfContentsMarkStart = new TableOfContentsMarkStart(reader);
						content.add(tableOfContentsMarkStart);
					} else if (reader.get().getLocalName().equals("toc-mark-end")) {
						TableOfContentsMarkEnd tableOfContentsMarkEnd = new TableOfContentsMarkEnd(reader);
						content.add(tableOfContentsMarkEnd);
					} else if (reader.get().getLocalName().equals("user-index-mark")) {
						UserIndexMark userIndexMark = new UserIndexMark(reader);
						content.add(userIndexMark);
					} else if (reader.get().getLocalName().equals("user-index-mark-start")) {
						UserIndexMarkStart userIndexMarkStart = new UserIndexMarkStart(reader);
						content.add(userIndexMarkStart);
					} else if (reader.get().getLocalName().equals("user-index-mark-end")) {
						UserIndexMarkEnd userIndexMarkEnd = new UserIndexMarkEnd(reader);
						content.add(userIndexMarkEnd);
					} else if (reader.get().getLocalName().equals("bibliography-mark")) {
						BibliographyMark bibliographyMark = new BibliographyMark(reader);
						content.add(bibliographyMark);
					} else if (reader.get().getLocalName().equals("meta-field")) {
						MetaField metaField = new MetaField(reader);
						content.add(metaField);
					} else if (reader.get().getLocalName().equals("hidden-paragraph")) {
						HiddenParagraph hiddenParagraph = new HiddenParagraph(reader);
						content.add(hiddenParagraph);
					} else if (reader.get().getLocalName().equals("soft-page-break")) {
						// Built without the reader; its end event is read on the next pass.
						SoftPageBreak softPageBreak = new SoftPageBreak();
						content.add(softPageBreak);
					} else {
						// Any text-namespace element not named above is kept as a
						// VerbatimParagraphContent item rather than dropped.
						content.add(new VerbatimParagraphContent(reader));
						// Skip the end check: the reader now sits on the captured element's end.
						continue;
					}
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					// Drawing-namespace start elements are matched one name at a time. Each
					// shape's constructor receives the reader and builds the shape from it.
					Frame frame = new Frame(reader);
					content.add(frame);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("a") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					HyperlinkFrame frame = new HyperlinkFrame(reader);
					content.add(frame);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Rectangle rectangle = new Rectangle(reader);
					content.add(rectangle);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Line line = new Line(reader);
					content.add(line);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Polyline polyline = new Polyline(reader);
					content.add(polyline);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Polygon polygon = new Polygon(reader);
					content.add(polygon);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					RegularPolygon polygon = new RegularPolygon(reader);
					content.add(polygon);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Path path = new Path(reader);
					content.add(path);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Circle circle = new Circle(reader);
					content.add(circle);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Ellipse ellipse = new Ellipse(reader);
					content.add(ellipse);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Connector connector = new Connector(reader);
					content.add(connector);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Caption caption = new Caption(reader);
					content.add(caption);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Measure measure = new Measure(reader);
					content.add(measure);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Control control = new Control(reader);
					content.add(control);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					PageThumbnail pageThumbnail = new PageThumbnail(reader);
					content.add(pageThumbnail);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					Group group = new Group(reader);
					content.add(group);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					CustomShape customShape = new CustomShape(reader);
					content.add(customShape);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("annotation") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
					// Annotations and annotation ends come from the office namespace, not the text
					// or drawing namespace.
					Annotation annotation = new Annotation(reader);
					content.add(annotation);
				} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("annotation-end") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
					AnnotationEnd annotationEnd = new AnnotationEnd(reader);
					content.add(annotationEnd);
				} else if (reader.get().isStartElement() && Verbatim.isInlineNamespace(reader.get().getNamespaceURI())) {
					// Unlike the text-namespace case above, this path still runs the end check
					// below.
					content.add(new VerbatimParagraphContent(reader));
				}
			} else {
				// Each character event becomes its own Text item. If the parser splits a run of
				// text into several events, the result is several adjacent Text items, not one.
				String textValue = reader.get().getText();

				Text text = new Text(textValue);
				content.add(text);
			}

			// Runs after each event's handling. The loop ends only on an end element whose local
			// name and namespace both equal the start element passed in; end events of other
			// elements fall through.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}
		}
		// The list passed in is also the list returned, so parseOnDeepStack can supply a fresh
		// list and take the same object back.
		return content;
	}

	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IParagraphContent element : content) {
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public Paragraph clone() {
		Paragraph clone = new Paragraph();

		clone.classNames = this.classNames;
		clone.conditionalStyle = this.conditionalStyle;
		clone.style = this.style;
		clone.loextMarkerStyleName = this.loextMarkerStyleName;
		clone.id = this.id;

		for (IParagraphContent element : this.content) {
			clone.content.add(element.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		// Attributes are written in a fixed order, each escaped through
		// Util.encodeEscapeCharacters. A null attribute is left out, while an empty string is
		// written as an attribute with an empty value. With style "P1" and no items, the result is
		// <text:p text:style-name="P1"></text:p>.
		String attributes = "";

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (conditionalStyle != null) {
			attributes += " text:cond-style-name=\"" + Util.encodeEscapeCharacters(conditionalStyle) + "\"";
		}

		if (loextMarkerStyleName != null) {
			attributes += " loext:marker-style-name=\"" + Util.encodeEscapeCharacters(loextMarkerStyleName) + "\"";
		}

		if (classNames != null) {
			attributes += " text:class-names=\"" + Util.encodeEscapeCharacters(classNames) + "\"";
		}

		if (id != null) {
			attributes += " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		// The text and loext prefixes are written literally, so the markup relies on an enclosing
		// document that binds both prefixes.
		String stringValue = "<text:p" + attributes + ">";

		// Each item's own toString supplies its markup, joined in list order with no separators.
		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:p>";

		return stringValue;
	}

	/**
	 * Returns the live list rather than a copy, so callers can add, remove or reorder items
	 * directly.
	 */
	public java.util.List<IParagraphContent> getContent() {
		return content;
	}

	public String getConditionalStyle() {
		return conditionalStyle;
	}

	public void setConditionalStyle(String conditionalStyle) {
		this.conditionalStyle = conditionalStyle;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Written out as the text:id attribute by toString.
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

}

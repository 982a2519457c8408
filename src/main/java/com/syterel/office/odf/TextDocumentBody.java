/*
 * Holds a text body in memory and moves it in both directions between an XML event stream and
 * markup text. The reader constructor hands the stream to parse. parse matches each start element
 * against a fixed set of ODF names, lets the matching child class consume it, and files the result
 * either in the shared ordered content list or in the separate page, declaration, forms and
 * tracked-changes holders. The add overloads and getContent feed that same content list from code,
 * so parsed and added items mix freely. toString writes the holders first in a fixed order and the
 * content list last. clone copies every holder, and getContentElements flattens only the content
 * list, setting each item's parent as it goes.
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
import com.syterel.office.odf.drawing.Line;
import com.syterel.office.odf.drawing.Measure;
import com.syterel.office.odf.drawing.PageThumbnail;
import com.syterel.office.odf.drawing.Path;
import com.syterel.office.odf.drawing.Polygon;
import com.syterel.office.odf.drawing.Polyline;
import com.syterel.office.odf.drawing.Rectangle;
import com.syterel.office.odf.drawing.RegularPolygon;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.SequenceVariableDeclaration;
import com.syterel.office.odf.fields.SimpleVariableDeclaration;
import com.syterel.office.odf.fields.UserVariableDeclaration;
import com.syterel.office.odf.forms.OfficeForms;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Body of a text document: the office:body/office:text subtree. Ordinary content is kept in one
 * ordered list, while page sequences, declarations, forms and tracked changes are held apart and
 * written ahead of it.
 */
public class TextDocumentBody implements IContentElement {
	/**
	 * Holds every parsed or added main item in one list. It is the only holder that
	 * getContentElements walks, and toString writes it after all the other holders.
	 */
	java.util.List<ITextContent>             content                    = new ArrayList<ITextContent>();
	/**
	 * Holds pages from every text:page-sequence element, flattened into one list. An empty list
	 * makes toString write no page-sequence wrapper at all.
	 */
	java.util.List<Page>                     pageSequences              = new ArrayList<Page>();
	/**
	 * Apart from clone, only parse adds to this list and the two below. No add method or getter of
	 * this class reaches them, so a body built from scratch keeps them empty.
	 */
	java.util.List<SimpleVariableDeclaration>    simpleVariableDeclarations    = new ArrayList<SimpleVariableDeclaration>();
	java.util.List<UserVariableDeclaration>      userVariableDeclarations      = new ArrayList<UserVariableDeclaration>();
	java.util.List<SequenceVariableDeclaration>  sequenceVariableDeclarations  = new ArrayList<SequenceVariableDeclaration>();
	/**
	 * Null means no office:forms element was read. toString then writes nothing for it, and clone
	 * leaves the copy's field null.
	 */
	OfficeForms                              forms                      = null;
	/**
	 * Null means no text:tracked-changes block was read. It follows the same null handling as
	 * forms in toString and clone.
	 */
	TrackedChanges                           trackedChanges             = null;
	/**
	 * Written as text:global="true" only when set. parse fills it from the attribute through
	 * Util.parseBoolean.
	 */
	boolean                                  global                     = false;
	boolean                                  useSoftPageBreaks          = false;

	/**
	 * Neither parse nor clone sets or copies this field. It changes only through setParent.
	 */
	private IContentElement                  parent                        = null;
	private String                           customShape                   = null;

	/**
	 * Starts with empty lists, null forms and tracked changes, and both flags false, ready for add
	 * calls.
	 */
	public TextDocumentBody()
	{
		
	}

	/**
	 * All add overloads append to the same content list. Calls in any mix of types keep their
	 * relative order in the output.
	 */
	public void add(Change change)
	{
		content.add(change);
	}

	public void add(ChangeEnd changeEnd)
	{
		content.add(changeEnd);
	}

	public void add(ChangeStart changeStart)
	{
		content.add(changeStart);
	}

	public void add(Shape shape)
	{
		// Shape can go into the list because it is assignable to ITextContent. The drawing
		// elements that parse builds land in this same list, among the text items.
		content.add(shape);
	}

	public void add(IndexOfIllustrations index)
	{
		content.add(index);
	}

	public void add(Heading heading)
	{
		content.add(heading);
	}

	public void add(List list)
	{
		content.add(list);
	}

	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}

	public void add(Section section)
	{
		content.add(section);
	}

	public void add(SoftPageBreak softPageBreak)
	{
		content.add(softPageBreak);
	}

	public void add(Table table)
	{
		content.add(table);
	}

	public void add(TableOfContents toc)
	{
		content.add(toc);
	}

	/**
	 * Takes any ITextContent, including types that have no typed overload here.
	 */
	public void add(ITextContent textContent)
	{
		// Overload resolution picks the narrowest typed add when one fits. Every overload does the
		// same append, so which one runs makes no difference to the result.
		content.add(textContent);
	}

	/**
	 * Builds the body from the stream. The reader is advanced, and is left on the closing
	 * office:body tag.
	 */
	TextDocumentBody(InternalXMLStreamReader reader)  throws XMLStreamException
	{
		// The field initializers have already run when parse is called, so every list exists
		// before the first item is appended. Only code in this package can use this constructor.
		// The public no-arg one is the way to start from scratch.
		parse(reader);
	}

	/**
	 * Walks the stream until the closing office:body tag. The reader must already be at or inside
	 * office:body, because no other condition ends the loop. Recognised children are appended to
	 * content in document order, and that order is kept on output.
	 */
	private void parse(InternalXMLStreamReader reader)  throws XMLStreamException
	{
		// The end test below uses these two values, so the loop stops at the closing body tag in
		// the office namespace, not at the end of office:text.
		String startLocalName = "body";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		// On each pass at most one branch handles the current event, then the end test runs, then
		// the reader moves one event on. Every named test checks isStartElement first, so names
		// are read only from start elements. A null name or namespace fails the test instead of
		// being compared.
		while (true)
		{
			// The office:text start tag is not consumed. Only its two attributes are read, and its
			// children are picked up on later passes of the loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Both attributes are looked up in the text namespace, although the element itself
				// is in the office namespace.
				String globalAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "global");
				String useSoftPageBreaksAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-soft-page-breaks");

				// A missing or empty attribute leaves the flag at its default of false.
				if (globalAttribute != null && globalAttribute.length() > 0)
				{
					global = Util.parseBoolean(globalAttribute);
				}

				if (useSoftPageBreaksAttribute != null && useSoftPageBreaksAttribute.length() > 0)
				{
					useSoftPageBreaks = Util.parseBoolean(useSoftPageBreaksAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Each child constructor takes the shared reader and advances it over its element.
				// parse does not check where it stops. The end test and next() below then act on
				// that event.
				Paragraph paragraph = new Paragraph(reader);

				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Heading heading = new Heading(reader);

				content.add(heading);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
			{
				Table table = new Table(reader);

				content.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				List list = new List(reader);

				content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TableOfContents tableOfContents = new TableOfContents(reader);

				content.add(tableOfContents);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// There is no typed add overload for AlphabeticalIndex, or for the other index,
				// bibliography and drawing types below. From code they can only be added through
				// add(ITextContent).
				AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);

				content.add(alphabeticalIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Bibliography bibliography = new Bibliography(reader);

				content.add(bibliography);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TableIndex tableIndex = new TableIndex(reader);

				content.add(tableIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				UserIndex userIndex = new UserIndex(reader);

				content.add(userIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ObjectIndex objectIndex = new ObjectIndex(reader);

				content.add(objectIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// The illustration-index element is read as IndexOfIllustrations, the one index
				// type here that also has a typed add.
				IndexOfIllustrations index = new IndexOfIllustrations(reader);

				content.add(index);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Frame frame = new Frame(reader);

				content.add(frame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("a") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				// A drawing:a element is read as HyperlinkFrame, a type separate from Frame,
				// though both go into the same list.
				HyperlinkFrame frame = new HyperlinkFrame(reader);

				content.add(frame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Rectangle rectangle = new Rectangle(reader);

				content.add(rectangle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Line line = new Line(reader);

				content.add(line);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Polyline polyline = new Polyline(reader);

				content.add(polyline);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Polygon polygon = new Polygon(reader);

				content.add(polygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				RegularPolygon polygon = new RegularPolygon(reader);

				content.add(polygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Path path = new Path(reader);

				content.add(path);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Circle circle = new Circle(reader);
				
				content.add(circle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Ellipse ellipse = new Ellipse(reader);

				content.add(ellipse);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Connector connector = new Connector(reader);

				content.add(connector);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Caption caption = new Caption(reader);

				content.add(caption);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Measure measure = new Measure(reader);

				content.add(measure);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Control control = new Control(reader);

				content.add(control);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				PageThumbnail pageThumbnail = new PageThumbnail(reader);

				content.add(pageThumbnail);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				Group group = new Group(reader);

				content.add(group);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				CustomShape customShape = new CustomShape(reader);

				content.add(customShape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-sequence") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Each text:page child becomes one Page, built from its master-page-name attribute
				// alone, with no reader, until the matching closing page-sequence tag.
				while (true)
				{
					// The first pass sees the page-sequence start tag itself. It fails this test,
					// so the loop goes straight on to next().
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						String masterPageNameAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "master-page-name");

						// Page is created without the reader, so only master-page-name is kept
						// from each text:page element. Its other attributes and any children are
						// passed over by next().
						Page page = new Page();

						if (masterPageNameAttribute != null && masterPageNameAttribute.length() > 0)
						{
							// An absent or empty name means setMasterPageName is never called for
							// this page.
							page.setMasterPageName(masterPageNameAttribute);
						}

						// The pages of every page-sequence element go into one list. toString writes
						// them all inside a single text:page-sequence wrapper, so two such elements in
						// the input come out as one.
						pageSequences.add(page);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-sequence") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						break;
					}

					// Stepping one event at a time also passes over the text:page end tags and any
					// text between pages.
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Section section = new Section(reader);

				content.add(section);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("soft-page-break") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// SoftPageBreak is built without the reader, so attributes on the element are not
				// kept. The outer next() then moves past it.
				SoftPageBreak softPageBreak = new SoftPageBreak();

				content.add(softPageBreak);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("variable-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Collects each text:variable-decl until the matching closing variable-decls tag.
				// Events of any other kind inside are skipped.
				while (true)
				{
					// As in the page loop, the first pass sees the wrapper's own start tag, which
					// matches neither test.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("variable-decl") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						// The declaration constructor consumes its entry from the shared reader.
						// The end test then runs on wherever it stopped.
						SimpleVariableDeclaration variable = new SimpleVariableDeclaration(reader);

						simpleVariableDeclarations.add(variable);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("variable-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sequence-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Same scan for text:sequence-decl entries, ending at the closing sequence-decls
				// tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sequence-decl") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						SequenceVariableDeclaration variable = new SequenceVariableDeclaration(reader);

						sequenceVariableDeclarations.add(variable);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sequence-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-field-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Same scan for text:user-field-decl entries, ending at the closing
				// user-field-decls tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-field-decl") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						UserVariableDeclaration variable = new UserVariableDeclaration(reader);

						userVariableDeclarations.add(variable);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-field-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forms") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// If office:forms occurs more than once, the last one replaces the earlier ones.
				forms = new OfficeForms(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tracked-changes") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Only one tracked-changes block is kept. A later one replaces an earlier one.
				trackedChanges = new TrackedChanges(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Change marks found in the body go into content at their position in the text.
				// This differs from the tracked-changes block, which is held apart.
				Change change = new Change(reader);

				content.add(change);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-start") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ChangeStart changeStart = new ChangeStart(reader);

				content.add(changeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-end") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ChangeEnd changeEnd = new ChangeEnd(reader);

				content.add(changeEnd);
			}
			else if(reader.get().isStartElement() && Verbatim.isBodyElement(reader.get().getLocalName(), reader.get().getNamespaceURI()))
			{
				// This is tested after every named branch, so an element with its own branch never
				// reaches it. Other start elements that Verbatim.isBodyElement accepts are kept as
				// VerbatimContent, in document order.
				content.add(new VerbatimContent(reader));
			}

			// This is a separate check, not another else-if, so it also runs after a branch has
			// matched. It then sees the reader wherever that child's constructor left it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// Breaking here skips the final next(), which is why the reader is left on the
				// closing office:body tag.
				break;
			}

			// A start element that matches no branch is passed one event at a time. Its
			// descendants are still tested against the branches above, so a paragraph nested in an
			// unrecognised element is collected here as top-level content.
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements() 
	{
		// A new list is built on each call, so callers can change it without touching content.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (ITextContent element : content) 
		{
			// Setting the parent is a side effect of this getter. Elements added through add() or
			// getContent() have their parent set to this body only once this method has run.
			element.setParent(this);
			elements.add(element);
			// Descendants follow their owner directly. For content [p, t], where t returns [c],
			// the result is p, then p's own descendants, then t, then c. Pages, declarations,
			// forms and tracked changes are not included.
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}

	@Override
	public IContentElement getParent() 
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}

	@Override
	public TextDocumentBody clone() 
	{
		// The clone's parent is not set from this body, so it starts with a null parent until
		// setParent is called.
		TextDocumentBody clone = new TextDocumentBody();
		
		clone.global = global;
		clone.useSoftPageBreaks = useSoftPageBreaks;
		
		for (ITextContent element : content) 
		{
			// Each item is copied through its own clone, so the new list holds new objects in the
			// same order. How deep each copy goes depends on those classes.
			clone.content.add(element.clone());
		}
		
		if (forms != null) 
		{
			clone.forms = forms.clone();
		}

		for (Page element : pageSequences) 
		{
			clone.pageSequences.add(element.clone());
		}

		for (SimpleVariableDeclaration element : simpleVariableDeclarations) 
		{
			clone.simpleVariableDeclarations.add(element.clone());
		}
		
		for (UserVariableDeclaration element : userVariableDeclarations) 
		{
			clone.userVariableDeclarations.add(element.clone());
		}
		
		if (trackedChanges != null) 
		{
			clone.trackedChanges = trackedChanges.clone();
		}

		for (SequenceVariableDeclaration element : sequenceVariableDeclarations) 
		{
			clone.sequenceVariableDeclarations.add(element.clone());
		}
		
		return clone;
	}

	@Override
	public String toString()
	{
		// With both flags true this becomes " text:global=\"true\"
		// text:use-soft-page-breaks=\"true\"", always in that order.
		String attributes = "";

		// Each flag is written only when true. A false value is left out, not written as "false".
		if (global)
		{
			attributes = attributes + " text:global=\"true\"";
		}

		if (useSoftPageBreaks)
		{
			attributes = attributes + " text:use-soft-page-breaks=\"true\"";
		}

		StringBuilder stringBuilder = new StringBuilder();
		// Since attributes starts empty, with both flags false the start tag is plain
		// <office:text>.
		stringBuilder.append("<office:body><office:text" + attributes + ">");

		// The output order is fixed: forms, tracked changes, the three declaration groups, pages,
		// then content. It does not depend on parse order, so pages read after a paragraph are
		// still written before it.
		if (forms != null)
		{
			stringBuilder.append(forms.toString());
		}

		if (trackedChanges != null)
		{
			stringBuilder.append(trackedChanges.toString());
		}

		// An empty declaration list writes no wrapper element at all.
		if (simpleVariableDeclarations.size() > 0)
		{
			stringBuilder.append("<text:variable-decls>");

			for (int i = 0; i < simpleVariableDeclarations.size(); i++)
			{
				// Each entry writes its own element, and this method adds only the wrapper around
				// them.
				stringBuilder.append((simpleVariableDeclarations.get(i)).toString());
			}

			stringBuilder.append("</text:variable-decls>");
		}

		if (sequenceVariableDeclarations.size() > 0)
		{
			stringBuilder.append("<text:sequence-decls>");

			for (int i = 0; i < sequenceVariableDeclarations.size(); i++)
			{
				stringBuilder.append((sequenceVariableDeclarations.get(i)).toString());
			}

			stringBuilder.append("</text:sequence-decls>");
		}

		if (userVariableDeclarations.size() > 0)
		{
			stringBuilder.append("<text:user-field-decls>");

			for (int i = 0; i < userVariableDeclarations.size(); i++)
			{
				stringBuilder.append((userVariableDeclarations.get(i)).toString());
			}

			stringBuilder.append("</text:user-field-decls>");
		}

		if (pageSequences.size() > 0)
		{
			stringBuilder.append("<text:page-sequence>");

			for (int i = 0; i < pageSequences.size(); i++)
			{
				stringBuilder.append((pageSequences.get(i)).toString());
			}

			stringBuilder.append("</text:page-sequence>");
		}

		// Content is written in list order, which is parse order for loaded documents and call
		// order for add().
		for (int i = 0; i < content.size(); i++)
		{
			// Items are joined with nothing between them, so no whitespace or separator appears in
			// the output.
			stringBuilder.append((content.get(i)).toString());
		}

		// A fresh body with nothing added yields
		// <office:body><office:text></office:text></office:body>.
		stringBuilder.append("</office:text></office:body>");

		return stringBuilder.toString();
	}

	/**
	 * This is the live list, not a copy. Changes to it show up in toString, clone and
	 * getContentElements.
	 */
	public java.util.List<ITextContent> getContent()
	{
		return content;
	}

	public boolean isGlobal()
	{
		return global;
	}

	public void setGlobal(boolean global)
	{
		// Takes effect at the next toString. It does not touch content or any other holder.
		this.global = global;
	}

	public boolean useSoftPageBreaks()
	{
		return useSoftPageBreaks;
	}

	public void setUseSoftPageBreaks(boolean useSoftPageBreaks)
	{
		// This flag only sets the output attribute. SoftPageBreak items already in content are
		// written either way.
		this.useSoftPageBreaks = useSoftPageBreaks;
	}
}

/*
 * Represents a tracked-change deletion region: an optional ChangeInfo plus an ordered list of
 * removed text content such as paragraphs, headings, tables, lists, sections, indexes and drawing
 * shapes. The reader-based constructor walks the stream event by event. It dispatches each
 * recognized child start element, by namespace and local name, to the matching type's reader
 * constructor and appends the results in document order. toString writes the change info first and
 * then the content in list order inside text:deletion. getContentElements flattens the tree while
 * setting parent links, and clone copies the change info and each content item through their own
 * clone methods.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.drawing.Shape;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Deletion implements IChangedRegionContent 
{
	/**
	 * Only one change info is kept; if the stream holds several office:change-info children, the
	 * last one read replaces the earlier ones.
	 */
	private ChangeInfo changeInfo;
	/**
	 * Deleted content in the order it was added or read; toString and getContentElements both keep
	 * that order.
	 */
	private java.util.List<ITextContent> content = new ArrayList<ITextContent>();
	/**
	 * The owner of this region, stored only through setParent; clone leaves it unset on the copy.
	 */
	private IContentElement parent;
	private String customShape;

	/**
	 * Starts with no change info and an empty content list; toString then yields just an opening
	 * and closing text:deletion pair.
	 */
	public Deletion()
	{
	}
	
	/**
	 * Every add overload appends to the same content list, so items appear in the order added; the
	 * typed overloads only narrow what a caller may pass.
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
	
	/**
	 * List here is the package's ODF list type, not java.util.List, which is why the content field
	 * spells out java.util.List.
	 */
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
	
	public void add(Table table)
	{
		content.add(table);
	}
	
	public void add(TableOfContents toc)
	{
		content.add(toc);
	}
	
	/**
	 * Catch-all overload; Java picks it only when the argument's static type matches none of the
	 * more specific overloads.
	 */
	public void add(ITextContent textContent)
	{
		content.add(textContent);
	}
	
	/**
	 * Reads the deletion from the reader's current event onward. No next() happens before the
	 * first check, so the current event is examined too; when it is the text:deletion start
	 * element, it matches no branch and is simply stepped over.
	 */
	Deletion(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        final String ELEMENT_NAME = "deletion";
        final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// The loop has no end-of-stream check and ends only on the closing text:deletion tag, so
		// the stream must contain one.
		while (true)
        {
			// Each branch requires a start element with a non-null name and namespace and matches
			// both. change-info lives in the office namespace, table in the table namespace,
			// frames and shapes in the drawing namespace, and the rest in the text namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
        			&& reader.get().getLocalName().equals("change-info") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// The child's constructor reads it from the current event; after it returns, the
				// same iteration still tests for the deletion's end tag before advancing.
				changeInfo = new ChangeInfo(reader);
			}  
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
        			&& reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	Paragraph paragraph = new Paragraph(reader);
            	// Recognized children are appended in the order they are met, and that becomes
            	// their output order.
            	content.add(paragraph);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	            	Heading heading = new Heading(reader);
	            	content.add(heading);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
	            	Table table = new Table(reader);
	            	content.add(table);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	            	List list = new List(reader);
	            	content.add(list);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	            	TableOfContents tableOfContents = new TableOfContents(reader);
	            	content.add(tableOfContents);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	            	AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
	            	content.add(alphabeticalIndex);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	            	Bibliography bibliography = new Bibliography(reader);
	            	content.add(bibliography);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	TableIndex tableIndex = new TableIndex(reader);
            	content.add(tableIndex);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	UserIndex userIndex = new UserIndex(reader);
            	content.add(userIndex);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	        	ObjectIndex objectIndex = new ObjectIndex(reader);
	        	content.add(objectIndex);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	        	IndexOfIllustrations index = new IndexOfIllustrations(reader);
	        	content.add(index);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
            	// Drawing objects use the fully qualified drawing package classes and are stored
            	// as ITextContent in the same list as the text blocks.
            	com.syterel.office.odf.drawing.Frame frame = new com.syterel.office.odf.drawing.Frame(reader);
            	content.add(frame);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("a") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
            	com.syterel.office.odf.drawing.HyperlinkFrame frame = new com.syterel.office.odf.drawing.HyperlinkFrame(reader);
            	content.add(frame);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Rectangle rectangle = new com.syterel.office.odf.drawing.Rectangle(reader);
				content.add(rectangle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Line line = new com.syterel.office.odf.drawing.Line(reader);
				content.add(line);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Polyline polyline = new com.syterel.office.odf.drawing.Polyline(reader);
				content.add(polyline);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Polygon polygon = new com.syterel.office.odf.drawing.Polygon(reader);
				content.add(polygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.RegularPolygon polygon = new com.syterel.office.odf.drawing.RegularPolygon(reader);
				content.add(polygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Path path = new com.syterel.office.odf.drawing.Path(reader);
				content.add(path);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Circle circle = new com.syterel.office.odf.drawing.Circle(reader);
				content.add(circle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Ellipse ellipse = new com.syterel.office.odf.drawing.Ellipse(reader);
				content.add(ellipse);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Connector connector = new com.syterel.office.odf.drawing.Connector(reader);
				content.add(connector);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Caption caption = new com.syterel.office.odf.drawing.Caption(reader);
				content.add(caption);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Measure measure = new com.syterel.office.odf.drawing.Measure(reader);
				content.add(measure);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Control control = new com.syterel.office.odf.drawing.Control(reader);
				content.add(control);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.PageThumbnail pageThumbnail = new com.syterel.office.odf.drawing.PageThumbnail(reader);
				content.add(pageThumbnail);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.Group group = new com.syterel.office.odf.drawing.Group(reader);
				content.add(group);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				com.syterel.office.odf.drawing.CustomShape customShape = new com.syterel.office.odf.drawing.CustomShape(reader);
				content.add(customShape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
	        			&& reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
	        	// Section is the last branch. A start element matching no branch is not stored,
	        	// but the loop still steps into its descendants event by event, so a recognized
	        	// element nested inside an unknown one is added at this level.
	        	Section section = new Section(reader);
	        	content.add(section);
            }
            
            // This end check runs after the dispatch in every iteration, whether or not a branch
            // fired.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
        			&& reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
            {
            	break;
            }

            // Advances one event per iteration, including right after a child constructor returns.
            reader.get().next();
        }
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// Builds a flat pre-order list: each content item, then everything beneath it, and the
		// change info with its descendants last, the reverse of toString's order. For content [A],
		// where A.getContentElements() returns [a1], and a change info C returning [], the result
		// is [A, a1, C].
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		for (ITextContent element : content)
		{
			// Parent links of the direct children are reset to this deletion on every call, so
			// items added through add or produced by clone get this parent once this runs.
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());			
		}
		
		if (changeInfo != null)
		{
			// The change info gets its parent link too, before its own descendants are collected.
			changeInfo.setParent(this);
			elements.add(changeInfo);
			elements.addAll(changeInfo.getContentElements());
		}

		return elements;
	}
	
	@Override
	public IContentElement getParent()
	{
		// Returns whatever setParent last stored; it is null for a new or cloned instance.
		return this.parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Deletion clone()
	{
		// Content and change info are copied through their own clone methods rather than shared,
		// and the copy's parent stays null.
		Deletion copy = new Deletion();

		if (changeInfo != null)
		{
			copy.changeInfo = changeInfo.clone();
		}

		// Clones are appended in the original order.
		for(int i = 0; i<content.size(); i++)
		{
			copy.content.add(content.get(i).clone());
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// No attributes are written on text:deletion; an empty region gives an opening and closing
		// pair with nothing between.
		String stringValue = "<text:deletion>";

		// Change info comes before the content in the output, wherever it appeared in the input.
		if (changeInfo != null)
		{
			stringValue += changeInfo.toString();
		}

		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		stringValue += ("</text:deletion>");

		return stringValue;
	}

	/**
	 * Returns the live list, so changes made through it alter this deletion and its output
	 * directly.
	 */
	public java.util.List<ITextContent> getContent() {
		return this.content;
	}

	public ChangeInfo getChangeInfo() {
		return changeInfo;
	}

	/**
	 * Replaces the change info; null removes it from toString, getContentElements and clone.
	 */
	public void setChangeInfo(ChangeInfo changeInfo) {
		this.changeInfo = changeInfo;
	}
}

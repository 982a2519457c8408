/*
 * Models a named bookmark in a paragraph that wraps a run of inline content such as text, links,
 * fields, notes and nested bookmarks. The content list is filled either by the add methods, which
 * append in call order, or by the reader constructor, which reads the name and then lets the
 * paragraph content parser collect everything up to the bookmark's end tag. getContentElements
 * walks that list, setting each child's parent to this bookmark as it goes. toString writes the
 * name and the content in order, and clone copies every child.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Bookmark implements IParagraphContent
{
	private String name;
	/**
	 * Holds inline items in the order they appear. parse replaces this list with the one returned
	 * by Paragraph.parse.
	 */
	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	private IContentElement parent;

	public Bookmark()
	{
		
	}

	public void addSpace()
	{
		addSpace(1);
	}

	/**
	 * Counts of zero or below add nothing, so addSpace(0) leaves the content unchanged. A count
	 * such as 3 becomes a single Space item that holds 3.
	 */
	public void addSpace(int spaceCount)
	{
		if(spaceCount > 0)
		{
			Space space = new Space(spaceCount);
			content.add(space);
		}
	}

	public void addTab()
	{
		Tab tab = new Tab();
		content.add(tab);
	}

	public void addLineBreak()
	{
		LineBreak lineBreak = new LineBreak();
		content.add(lineBreak);
	}

	public void add(String text)
	{
		Text text1 = new Text(text);
		content.add(text1);
	}

	public void add(Text text)
	{
		content.add(text);
	}

	public void add(Annotation annotation)
	{
		content.add(annotation);
	}
	
	public void add(AttributedText attributedText)
	{
		content.add(attributedText);
	}
	
	public void add(Hyperlink hyperlink)
	{
		content.add(hyperlink);
	}
	
	public void add(Field field)
	{
		content.add(field);
	}

	public void add(Bookmark bookmark)
	{
		content.add(bookmark);
	}

	public void add(BookmarkStart bookmarkStart)
	{
		content.add(bookmarkStart);
	}

	public void add(BookmarkEnd bookmarkEnd)
	{
		content.add(bookmarkEnd);
	}
	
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

	public void add(Note note)
	{
		content.add(note);
	}

	public void add(Ruby ruby)
	{
		content.add(ruby);
	}
	
	public void add(PointReference pointReference)
	{
		content.add(pointReference);
	}
	
	public void add(RangeReference rangeReference)
	{
		content.add(rangeReference);
	}
	
	/**
	 * Catch-all for any inline content type that has no typed overload, appended just like the
	 * others.
	 */
	public void add(IParagraphContent paragraphContent)
	{
		content.add(paragraphContent);
	}

	/**
	 * Package-private; it expects the reader to be on the bookmark start tag, because the name is
	 * read from the current event.
	 */
	Bookmark(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		
		// Paragraph.parse is given this element's name and namespace so it knows which end tag
		// stops it.
		content = Paragraph.parse(reader, "bookmark", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(IParagraphContent element : content)
		{
			element.setParent(this);
			
			elements.add(element);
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
	public Bookmark clone()
	{
		// The parent is not copied, so a clone stays detached until it is placed somewhere.
		Bookmark clone = new Bookmark();
		
		for(IParagraphContent element : content)
		{
			clone.content.add(element.clone());
		}
		
		clone.name = name;
		
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		// text:name is always written. A null name comes out as text:name="Bookmark".
		attributes = attributes + " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "Bookmark") + "\"";
		
		String stringValue = "<text:bookmark" + attributes + ">";
		
    	for(int i=0; i<content.size(); i++)
		{
    		stringValue = stringValue + content.get(i).toString();
    	}
    	
    	stringValue = stringValue + "</text:bookmark>";

		return stringValue;
	}

	public List<IParagraphContent> getContent()
	{
		return content;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}

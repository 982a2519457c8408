/*
 * Models an ODF text:bookmark-end marker that also holds a list of paragraph content. Content
 * arrives either through the add methods, which append to the list in call order, or through the
 * package-private reader constructor. That constructor reads the name attribute and then hands the
 * reader to Paragraph.parse, with the bookmark-end name and the text namespace, to collect the
 * children. getContentElements flattens the tree and sets each direct child's parent to this
 * object. toString writes the self-closing marker followed by each child's markup, and clone
 * copies the name and clones each child.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class BookmarkEnd implements IParagraphContent
{
	private String name;
	/**
	 * Children in insertion order; parse replaces this initial empty list with the list that
	 * Paragraph.parse returns.
	 */
	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	/**
	 * Not set by parse or clone, so a fresh or cloned instance has a null parent until setParent
	 * or an enclosing element's traversal assigns one.
	 */
	private IContentElement parent;
	
	/**
	* Default constructor of the BookmarkEnd
	*/
	public BookmarkEnd()
	{
		
	}
	
	public void addSpace()
	{
		addSpace(1);
	}
	
	public void addSpace(int spaceCount)
	{
		// A count of zero or less adds nothing, so addSpace(0) leaves content unchanged;
		// addSpace() is addSpace(1), one Space holding a count of 1.
		if (spaceCount > 0)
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
	
	/**
  	* Adds string content.
 	*
 	*/	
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
  	* Adds paragraph content.
 	*/	
	public void add(IParagraphContent paragraphContent)
	{
		// Accepts any paragraph content; the typed overloads above perform the same single append.
		content.add(paragraphContent);
	}
	
	BookmarkEnd(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Must run while the reader sits on the start element, because the attribute is read from
		// the current event before Paragraph.parse advances the stream.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		content = Paragraph.parse(reader, "bookmark-end", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}

	/**
	 * Builds a pre-order list in which each child is followed by all of its own descendants, e.g.
	 * content [Text, Hyperlink holding a Text] yields [Text, Hyperlink, Text]. Only direct
	 * children get their parent set here, as a side effect of the call.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(int i = 0;i < content.size(); i++)
		{
			IParagraphContent element = content.get(i);
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}
	
	public IContentElement getParent()
	{
		return parent;
	}
	
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	public BookmarkEnd clone()
	{
		// Deep copy: each child is copied through its own clone, so edits to the copy's content do
		// not reach this one; parent is not copied.
		BookmarkEnd clone = new BookmarkEnd();
		
		for (IParagraphContent element : content)
		{
			clone.content.add(element.clone());
		}
		
		clone.name = name;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		// A null name is written as "Bookmark", so a default-constructed instance still emits a
		// name attribute; the value passes through Util.encodeEscapeCharacters.
		attributes += " text:name=\"" + Util.encodeEscapeCharacters(name != null ? name : "Bookmark") + "\"";
		
		String stringValue = "<text:bookmark-end" + attributes + "/>";
		
		// Children are appended after the self-closing tag, so in the output they follow the
		// marker as siblings rather than being nested inside it.
		for(int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		return stringValue;
	}
	
	public java.util.List<IParagraphContent> getContent()
	{
		// Returns the live list, so additions or removals through it change this element's content
		// and its toString output.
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

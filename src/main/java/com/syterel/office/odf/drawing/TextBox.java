/*
 * Models an OpenDocument draw:text-box element: it reads the box from an XML event stream, keeps
 * its children in document order with optional size attributes, and writes it back as XML text.
 * The package-private constructor reads the box's attributes from the current start element, then
 * walks the events that follow, passing the reader to the matching element class for each child it
 * recognizes and appending the result, until it meets the text-box end tag. The public add
 * overloads append to the same list, so a box can also be built in code. toString writes the
 * attributes and then each child in list order, getContentElements flattens the child tree and
 * sets parent links, and clone makes a deep copy.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.Change;
import com.syterel.office.odf.ChangeEnd;
import com.syterel.office.odf.ChangeStart;
import com.syterel.office.odf.Heading;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.ITextContent;
import com.syterel.office.odf.IndexOfIllustrations;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Section;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.SoftPageBreak;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.TableOfContents;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Extends FrameContentElement, which also supplies the parent field read and written by getParent
 * and setParent below.
 */
public class TextBox extends FrameContentElement
{
	/**
	 * Children in the order they were read or added; toString, clone and getContentElements all
	 * keep this order.
	 */
	private List<ITextContent> content = new ArrayList<ITextContent>();
	/**
	 * Value of draw:chain-next-name; null when the attribute is absent, and then it is left out of
	 * toString.
	 */
	private String chain;
	/**
	 * The size fields are null unless a non-empty attribute was read or a setter was called, and
	 * toString writes only the ones that are not null.
	 */
	private Size cornerRadius;
	private Size minHeight;
	private Size minWidth;
	private Size maxHeight;
	private Size maxWidth;
	
	/**
	 * Starts with no content and every attribute null, as clone needs before it fills in the copy.
	 */
	public TextBox()
	{
		
	}

	/**
	 * Each add overload appends to the end of content; the overload is chosen from the argument's
	 * declared type, and add(ITextContent) takes any other text content.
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

	public void add(com.syterel.office.odf.List list)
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
	 * Accepts any ITextContent, so every specific overload above stores into the same list and
	 * none of them treats its argument differently.
	 */
	public void add(ITextContent textContent)
	{
		content.add(textContent);
	}

	
	/**
	 * The reader must be positioned on the draw:text-box start element, because read takes its
	 * attributes from the current event.
	 */
	TextBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		read(reader);
	}
	
	/**
	 * The loop below has no exit other than the matching text-box end tag, so the reader must
	 * deliver the whole element.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String elementName = "text-box";
		final String elementNamespace = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		// Attributes are taken from the current event before the reader advances; the chain name
		// is kept as the raw string.
		chain = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "chain-next-name");
		
		String cornerRadiusString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "corner-radius");
		String minHeightString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-height");
		String minWidthString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-width");
		String maxHeightString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-height");
		String maxWidthString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "max-width");
		
		// An empty attribute value is treated the same as a missing one, so the field stays null
		// and the attribute is not written back out.
		if (cornerRadiusString != null && cornerRadiusString.length() > 0)
		{
			cornerRadius = new Size(cornerRadiusString);
		}
		
		if (minHeightString != null && minHeightString.length() > 0)
		{
			minHeight = new Size(minHeightString);
		}
		
		if (minWidthString != null && minWidthString.length() > 0)
		{
			minWidth = new Size(minWidthString);
	    }
		
		if (maxHeightString != null && maxHeightString.length() > 0)
		{
			maxHeight = new Size(maxHeightString);
	    }
		
		if (maxWidthString != null && maxWidthString.length() > 0)
		{
			maxWidth = new Size(maxWidthString);
	    }
		
		// Each pass checks the current event against the known children in order. A recognized
		// start tag is handed to that element's constructor along with the reader, then the same
		// pass checks for the text-box end and advances one event from wherever the child left the
		// stream. Start tags that match none of the names are not skipped as a whole, so a listed
		// element nested inside an unlisted one is still read into content as a direct child.
		while (true)
        {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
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
            	com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
            	content.add(list); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	TableOfContents tableOfContents = new TableOfContents(reader);
            	content.add(tableOfContents); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	IndexOfIllustrations indexOfIllustrations = new IndexOfIllustrations(reader);
            	content.add(indexOfIllustrations); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	Section section = new Section(reader);
            	content.add(section); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	Section section = new Section(reader);
            	content.add(section); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("soft-page-break") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
            	// SoftPageBreak is built without the reader, so it reads nothing from the element,
            	// and the next call steps past its start tag.
            	SoftPageBreak softPageBreak = new SoftPageBreak();
            	content.add(softPageBreak); 
            }
	      else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
	      {
	          // Nested frames and links are parsed by the drawing classes; a text-box inside such
	          // a frame is handled by that frame's own reading.
	          Frame frame = new Frame(reader);
	          content.add(frame); 
	      }
	      else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("a") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
	      {
	          HyperlinkFrame hyperlinkFrame = new HyperlinkFrame(reader);
	          content.add(hyperlinkFrame); 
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
				// Custom shapes are not read into the content, only stepped over
				int depth = 0;
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
					{
						depth++;
					}
					else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") && --depth == 0)
					{
						// The loop stops on the outer custom-shape end tag; the outer loop then
						// advances past it.
						break;
					}
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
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
			
			// This check runs after the branches above, so it also sees the event left by a child
			// reader before the next call moves on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(elementNamespace))
			{
				break;
			}
			
			reader.get().next();
	    }
	}
	
	/**
	 * Walks content depth-first: each direct child gets this box as its parent, is added, and is
	 * followed by its own flattened descendants. For example, content [paragraph P whose elements
	 * are [S], table T with none] gives [P, S, T]. Children added through add or getContent have
	 * no parent link to this box until this method runs.
	 */
	public List<IContentElement> getContentElements()
    {
    	List<IContentElement> elements = new ArrayList<IContentElement>();
    	
    	for (IContentElement element : content)
    	{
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
	
	/**
	 * Makes a deep copy: each child is copied with its own clone, and each non-null Size is
	 * cloned, so changes to the copy's content or sizes do not affect this box. The chain String
	 * is shared, since Java strings are immutable. The copy's parent is not set.
	 */
	public TextBox clone()
	{
		TextBox copy = new TextBox();
		copy.chain = chain;
	
		for (ITextContent iContent : content)
		{
			copy.content.add(iContent.clone());
	    }
		
		if (cornerRadius != null)
		{
			copy.cornerRadius = cornerRadius.clone();
		}
		
		if (maxHeight != null)
		{
			copy.maxHeight = maxHeight.clone();
		}
		
		if (maxWidth != null)
		{
			copy.maxWidth = maxWidth.clone();
		}
		
		if (minHeight != null)
		{
			copy.minHeight = minHeight.clone();
		}
		
		if (minWidth != null)
		{
			copy.minWidth = minWidth.clone();
		}
		
		return copy;
	}
	
	/**
	 * Builds the XML by string concatenation, with attributes in a fixed order: chain-next-name,
	 * min-height, min-width, max-height, max-width, corner-radius. Only the chain name goes
	 * through Util.encodeEscapeCharacters; sizes are written as Size.toString returns them. For
	 * example, with chain "box2", a minHeight whose toString is "1cm" and one paragraph, the
	 * result is <draw:text-box draw:chain-next-name="box2" fo:min-height="1cm">, then the
	 * paragraph's XML, then </draw:text-box>.
	 */
	public String toString()
	{
		String attributesString = "";
		
		if (chain != null)
		{
			attributesString += " draw:chain-next-name=\"" + Util.encodeEscapeCharacters(chain) + "\"";
		}
		
		if (minHeight != null)
		{
			attributesString += " fo:min-height=\"" + minHeight.toString() + "\"";
		}
		
    	if (minWidth != null)
    	{
    		attributesString += " fo:min-width=\"" + minWidth.toString() + "\"";
		}
    	
    	if (maxHeight != null)
    	{
    		attributesString += " fo:max-height=\"" + maxHeight.toString() + "\"";
    	}
		
		if (maxWidth != null)
		{
			attributesString += " fo:max-width=\"" + maxWidth.toString() + "\"";
	    }
    	
    	if (cornerRadius != null)
    	{
    		attributesString += " draw:corner-radius=\"" + cornerRadius.toString() + "\"";
    	}
		
		// When content is empty there is no self-closing form; the output is the start tag
		// directly followed by the end tag.
		String objectString = "<draw:text-box" + attributesString + ">";
		
		for (int i = 0; i < content.size(); i++)
		{
			objectString += content.get(i).toString();
		}
		
		objectString += "</draw:text-box>";
		
		return objectString;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it show up in toString,
	 * clone and getContentElements.
	 */
	public List<ITextContent> getContent() {
		return content;
	}

	public String getChain() {
		return chain;
	}

	public void setChain(String value) {
		this.chain = value;
	}

	public Size getCornerRadius() {
		return cornerRadius;
	}


	/**
	 * The setters store the given Size object itself, and null removes the attribute from
	 * toString's output.
	 */
	public void setCornerRadius(Size value) {
		this.cornerRadius = value;
	}

	public Size getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(Size value) {
		this.minHeight = value;
	}

	public Size getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(Size value) {
		this.minWidth = value;
	}

	public Size getMaxHeight() {
		return maxHeight;
	}


	public void setMaxHeight(Size value) {
		this.maxHeight = value;
	}
	

	public Size getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(Size value) {
		this.maxWidth = value;
	}


	/**
	 * Satisfies the IContentElement copy method by returning the same deep copy that clone makes.
	 */
	@Override
	public IContentElement clone_3()
	{
		return clone();
	}
}

/*
 * Models an ODF text:section, a named block that may be protected or conditionally hidden and that
 * holds an ordered list of body content: paragraphs, headings, tables, lists, indexes, nested
 * sections, drawing shapes and tracked-change marks. The reader constructor reads the section's
 * attributes and then walks the child events. It hands each recognised start element to that child
 * type's reader constructor and appends the result in document order. The same list drives
 * flattening in getContentElements, copying in clone and writing back to XML in toString. The
 * order in which children are added is therefore the order in which they are written out.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Caption;
import com.syterel.office.odf.drawing.Circle;
import com.syterel.office.odf.drawing.Connector;
import com.syterel.office.odf.drawing.Control;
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
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Implements both ITextContent and IHeaderFooterContent, so one section type can be placed in body
 * text and in header or footer content.
 */
public class Section implements ITextContent, IHeaderFooterContent {

    /**
     * Holds only the direct children, in document order; nested sections keep their own lists, so
     * this list holds one level of the tree.
     */
    private java.util.List<ITextContent> elements = new ArrayList<ITextContent>();
    private String name;
    private boolean protectedSection;
    /**
     * Kept as the raw attribute string and written back only after escaping; nothing in this class
     * relates it to protectedSection.
     */
    private String protectionKey;
    private String style;
    /**
     * Stays TRUE when the display attribute is absent or empty; toString writes this value on
     * every section, the default included.
     */
    private SectionDisplayType display = SectionDisplayType.TRUE;
    /**
     * Written by toString only when display is CONDITION.
     */
    private String condition;
    /**
     * Set through setParent, which getContentElements calls on each child; parse and clone leave
     * it null.
     */
    private IContentElement parent;

    /**
     * The reader must sit on the text:section start element, because parse reads the attributes
     * from the current event before moving on; it returns with the reader on this section's end
     * element.
     */
    public Section(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    public Section() { }

    /**
     * Reads the attributes first, then advances one event at a time until the text:section end
     * element in the text namespace. Each recognised child start element is passed to its type's
     * constructor, which reads its own subtree. The next() at the foot of the loop then moves past
     * wherever that constructor stopped.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Used only by the closing test, so the loop stops on this section's own end tag.
        String elementName = "section";
        String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");
        condition = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "condition");

        String protectedValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");
        String displayValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");

        // A missing or empty protected attribute leaves protectedSection false; any other text
        // goes through Util.parseBoolean.
        if (protectedValue != null && protectedValue.length() > 0)
        {
            protectedSection = Util.parseBoolean(protectedValue);
        }

        // display keeps its TRUE default unless a non-empty value is present, which EnumUtil then
        // maps.
        if (displayValue != null && displayValue.length() > 0)
        {
            display = EnumUtil.parseSectionDisplayType(displayValue);
        }

        // Steps off the section's own start element; otherwise the loop's section branch would
        // match it and recurse on the same element.
        reader.get().next();

        // Events that match no branch, such as text, whitespace or unlisted elements, are passed
        // over by the final next(). Their child elements are still visited, so a listed element
        // inside an unlisted wrapper is added here as a direct child.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                // Paragraph, like each child type below, is built from the reader while it is
                // positioned on the child's start element.
                Paragraph paragraph = new Paragraph(reader);
                elements.add(paragraph);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                Heading heading = new Heading(reader);
                elements.add(heading);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
                Table table = new Table(reader);
                elements.add(table);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                List list = new List(reader);
                elements.add(list);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                TableOfContents toc = new TableOfContents(reader);
                elements.add(toc);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                IndexOfIllustrations index = new IndexOfIllustrations(reader);
                elements.add(index);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                // The nested section parses recursively and consumes its own closing text:section
                // tag, so the break below fires only on this outer section's end.
                Section section = new Section(reader);
                elements.add(section);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("soft-page-break") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                // Built without the reader, so the cursor is still on the soft-page-break start
                // element; the following next() lands on its end element, which matches no branch
                // and is skipped on the next turn.
                SoftPageBreak spb = new SoftPageBreak();
                elements.add(spb);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Frame frame = new Frame(reader);
                elements.add(frame);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("a") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                // Only draw:a is matched here; an element named a in the text namespace falls
                // through to the default next().
                HyperlinkFrame frame = new HyperlinkFrame(reader);
                elements.add(frame);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Rectangle rectangle = new Rectangle(reader);
                elements.add(rectangle);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Line line = new Line(reader);
                elements.add(line);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Polyline polyline = new Polyline(reader);
                elements.add(polyline);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Polygon polygon = new Polygon(reader);
                elements.add(polygon);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                RegularPolygon polygon = new RegularPolygon(reader);
                elements.add(polygon);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Path path = new Path(reader);
                elements.add(path);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Circle circle = new Circle(reader);
                elements.add(circle);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Ellipse ellipse = new Ellipse(reader);
                elements.add(ellipse);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Connector connector = new Connector(reader);
                elements.add(connector);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Caption caption = new Caption(reader);
                elements.add(caption);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Measure measure = new Measure(reader);
                elements.add(measure);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Control control = new Control(reader);
                elements.add(control);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                PageThumbnail pageThumbnail = new PageThumbnail(reader);
                elements.add(pageThumbnail);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                Group group = new Group(reader);
                elements.add(group);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                // custom shapes are skipped up to their end element
                while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals("custom-shape") || !reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
                {
                    // No object is created, and paragraphs or shapes inside the custom shape are
                    // not collected; the outer next() then steps past the end element this loop
                    // stops on.
                    reader.get().next();
                }
            }
            else  if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                // Tracked-change marks are kept among the content, so their position relative to
                // paragraphs survives a round trip through toString.
                Change change = new Change(reader);
                elements.add(change);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-start") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                ChangeStart changeStart = new ChangeStart(reader);
                elements.add(changeStart);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-end") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                ChangeEnd changeEnd = new ChangeEnd(reader);
                elements.add(changeEnd);
            }
            
            else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespaceUri))
            {
                // The only exit from the loop; the reader is left on the end element for the
                // caller.
                break;
            }

            // Runs after every branch except the break, including right after a child constructor
            // returns.
            reader.get().next();
        }
        
    }
    
    /**
     * Each add overload appends to the end of elements with no duplicate check, so the same object
     * added twice is written twice by toString.
     */
    public void add(ChangeStart changeStart)
    {
    	elements.add(changeStart);
    }

    public void add(Change change)
    {
    	elements.add(change);
    }	

	public void add(ChangeEnd changeEnd)
    {
    	elements.add(changeEnd);
    }	
	
    /**
     * This compiles only because Shape is a subtype of ITextContent, so any shape can sit in the
     * list beside text content.
     */
    public void add(Shape shape)
    {
        elements.add(shape);
    }
    
    /**
     * Returns a new flat list in pre-order: each direct child, then everything that child reports
     * from its own getContentElements. For a section holding a paragraph and then a nested section
     * with one table, the result is the paragraph, the paragraph's elements, the nested section,
     * the table and the table's elements. As a side effect, each direct child's parent is set to
     * this section.
     */
    @Override
    public java.util.List<IContentElement> getContentElements()
    {
        java.util.List<IContentElement> list = new ArrayList<IContentElement>();

        for (ITextContent element : elements)
        {
            // Within this class, children get their parent only here, not in add or parse.
            element.setParent(this);
            list.add(element);
            list.addAll(element.getContentElements());
        }

        return list;
    }

    @Override
    public IContentElement getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IContentElement element)
    {
        this.parent = element;
    }

    /**
     * Returns the live list, so changes made through it alter what toString writes and what clone
     * copies.
     */
    public java.util.List<ITextContent> getContent()
    {
        return elements;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getProtectionKey()
    {
        return protectionKey;
    }

    public void setProtectionKey(String value)
    {
        protectionKey = value;
    }

    public boolean isProtected()
    {
        return protectedSection;
    }

    /**
     * true makes toString emit text:protected="true"; false omits the attribute entirely.
     */
    public void setProtected(boolean value)
    {
        protectedSection = value;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String value)
    {
        style = value;
    }

    public SectionDisplayType getDisplay()
    {
        return display;
    }

    public void setDisplay(SectionDisplayType value)
    {
        display = value;
    }

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String value)
    {
    	condition = value;
    }

    public void add(ITextContent element)
    {
        elements.add(element);
    }

    public void add(Paragraph paragraph)
    {
        elements.add(paragraph);
    }

    public void add(Section section)
    {
        elements.add(section);
    }

    public void add(List list)
    {
        elements.add(list);
    }

    public void add(Heading heading)
    {
        elements.add(heading);
    }

    public void add(Table table)
    {
        elements.add(table);
    }

    public void add(TableOfContents toc)
    {
        elements.add(toc);
    }

    public void add(IndexOfIllustrations index)
    {
        elements.add(index);
    }

    /**
     * Deep copy: each child is copied through its own clone and the scalar fields are assigned.
     * parent is not copied, so the copy starts with no parent.
     */
    @Override
    public Section clone()
    {
        Section clone = new Section();

        clone.condition = condition;

        for (ITextContent element : elements)
        {
            clone.elements.add(element.clone());
        }

        clone.display = display;
        clone.protectedSection = protectedSection;

        clone.name = name;
        clone.protectionKey = protectionKey;
        clone.style = style;

        return clone;
    }

    /**
     * Collects the attributes first, in a fixed order (display, condition, name, style-name,
     * protection-key, protected), then wraps them in the start tag and appends each child's XML
     * and the end tag. For example, a section with a name and a style but no key, not protected
     * and display TRUE writes two attributes after display: name and style-name.
     */
    @Override
    public String toString()
    {
        String documentXml = "";

        // display is written even when it is TRUE, the value parse assumes when the attribute is
        // missing.
        documentXml += " text:display=\"" + EnumUtil.parseSectionDisplayType(display) + "\"";

        // A condition set while display is TRUE or FALSE is left out of the output, and so is a
        // CONDITION display with a null condition.
        if (display == SectionDisplayType.CONDITION && condition != null)
        {
            // String attribute values pass through Util.encodeEscapeCharacters before being
            // quoted.
            documentXml += " text:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";
        }

        if (name != null)
        {
            documentXml += " text:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (style != null)
        {
            documentXml += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        if (protectionKey != null)
        {
            documentXml += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
        }

        if (protectedSection)
        {
            documentXml += " text:protected=\"true\"";
        }

        documentXml = "<text:section" + documentXml + ">";

        // Children are concatenated in list order, so the order from parsing and from add calls is
        // kept in the output.
        for (int i = 0; i < elements.size(); i++)
        {
            documentXml += elements.get(i).toString();
        }

        documentXml += "</text:section>";

        return documentXml;
    }
}

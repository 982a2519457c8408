/*
 * Models a style-namespace element, by default "header", that can be parsed from a streaming XML
 * reader, changed in code and written back out as XML text by toString. The parsing constructor
 * reads the display attribute and then walks reader events until the matching end tag. Known text
 * and table children go to their own parsing constructors, paragraphs inside the three region
 * elements go to separate lists, and any other child element is kept as raw XML. Content items get
 * this header as their parent only when getContentElements is called. toString writes the unknown
 * children, then the content, then the left, center and right regions, whatever order they had in
 * the source.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.AlphabeticalIndex;
import com.syterel.office.odf.Bibliography;
import com.syterel.office.odf.Change;
import com.syterel.office.odf.ChangeEnd;
import com.syterel.office.odf.ChangeStart;
import com.syterel.office.odf.Heading;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IndexOfIllustrations;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ObjectIndex;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Section;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.TableIndex;
import com.syterel.office.odf.TableOfContents;
import com.syterel.office.odf.UserIndex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Header implements IContentElement
{
    /**
     * Child elements with no dedicated model, kept as raw XML so they can be written back. They
     * are stored apart from content, so their position relative to other children is lost, and
     * toString writes them first.
     */
    private List<RawXmlElement>                  unknownChildren = new ArrayList<RawXmlElement>();
    /**
     * Body children in the order they were parsed or added. Every add overload appends here, and
     * getContentElements reports only this list.
     */
    private List<IHeaderFooterContent> content         = new ArrayList<IHeaderFooterContent>();
    /**
     * Defaults to true. toString writes the attribute only when this is false.
     */
    private boolean              display = true;
    /**
     * Paragraphs read from a style:region-left child. Like the other two region lists, it is kept
     * out of content and is not reported by getContentElements.
     */
    private List<Paragraph>      leftRegion        = new ArrayList<Paragraph>();
    private List<Paragraph>      rightRegion       = new ArrayList<Paragraph>();
    private List<Paragraph>      centerRegion      = new ArrayList<Paragraph>();
    /**
     * Stays null until setParent is called; neither constructor nor clone sets it.
     */
    private IContentElement parent;
    /**
     * Local name in the style namespace used for the opening tag toString writes, for the end tag
     * that stops parsing, and for telling the element's own start event apart from unknown
     * children. The parsing constructor replaces the default "header" with its argument.
     */
    String startTag = "header";

    /**
     * Builds an empty element with display true and startTag "header". clone starts from this and
     * then copies fields in.
     */
    public Header()
    {

    }

    /**
     * Appends to the end of content, so toString writes items in the order added, after any
     * unknown children. Nothing checks for duplicates: adding the same object twice writes it
     * twice.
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

    public void add(Heading heading)
    {
        content.add(heading);
    }
    
    public void add(IndexOfIllustrations index)
    {
        content.add(index);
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
    
    public void add(Table table)
    {
        content.add(table);
    }
    
    public void add(TableOfContents toc)
    {
        content.add(toc);
    }

    /**
     * The typed overloads above all compile against this list, so each of those types is an
     * IHeaderFooterContent. The compiler picks the most specific overload, but every one lands in
     * the same list.
     */
    public void add(IHeaderFooterContent headerContent)
    {
        content.add(headerContent);
    }

    /**
     * The reader must be on this element's start event, because parse reads the display attribute
     * from the current event. On return the reader sits on the matching end event, not past it.
     */
    Header(InternalXMLStreamReader reader, String startTag) throws XMLStreamException
    {
        this.startTag = startTag;
        // parse relies on startTag to find its end tag, so startTag has to be assigned first.
        parse(reader);
    }

    /**
     * Reads one event per pass. A matching branch hands the reader to the child's constructor,
     * which moves it forward. After any branch, the end-tag check and next() run on wherever the
     * reader was left.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = startTag;
        // Ending needs both this URI and startTag to match, so an end tag with the same local name
        // in another namespace does not stop parsing.
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        // An absent or empty style:display leaves display true. Only a non-empty value is parsed.
        String displayAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");

        if (displayAttribute != null && displayAttribute.length() > 0)
        {
            display = Util.parseBoolean(displayAttribute);
        }

        // Only the matching end tag ends this loop. On the first pass the current event is the
        // element's own start, which falls through every branch, including the unknown-child
        // branch that excludes it explicitly.
        while (true)
        {
            // Matching uses local name and namespace URI, not prefixes, so a text:p bound to any
            // prefix is recognized.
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
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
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
                IndexOfIllustrations index = new IndexOfIllustrations(reader);
                content.add(index);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                Section section = new Section(reader);
                content.add(section);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
                Table table = new Table(reader);
                content.add(table);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
                    {
                        Paragraph paragraph = new Paragraph(reader);
                        leftRegion.add(paragraph);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-right") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
                    {
                        Paragraph paragraph = new Paragraph(reader);
                        rightRegion.add(paragraph);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-right") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-center") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
                    {
                        Paragraph paragraph = new Paragraph(reader);
                        centerRegion.add(paragraph);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-center") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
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
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) //when we do not know about a child we read its XML as string
            {
                unknownChildren.add(RawXmlElement.read(reader.get()));
            }

            // Checked on the same event as the branches, so after a region loop ends on its own
            // end tag, this test sees that region end and does not stop.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            // Moves to the next event. At this point the current event is neither a handled start
            // element nor this element's end.
            reader.get().next();
        }
    }

    /**
     * Flattens content depth first: each direct item comes first, followed by everything its own
     * getContentElements returns. For example, content [P, T] where T reports [R, C] and P reports
     * nothing gives [P, T, R, C]. Each call also sets every direct item's parent to this header.
     * Region paragraphs and unknown children are not included.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
        List<IContentElement> elements = new ArrayList<IContentElement>();

        for(IHeaderFooterContent element : content)
        {
            element.setParent(this);

            elements.add(element);
            elements.addAll(element.getContentElements()); //add all elements recursively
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

    /**
     * Content and region paragraphs are copied through each item's own clone. The clone's parent
     * stays null until its owner calls setParent.
     */
    @Override
    public Header clone()
    {
        Header clone = new Header();

        for(IHeaderFooterContent element : content)
        {            
            // Parents of the cloned items are not set here. They point to the new header only
            // after getContentElements runs on the clone.
            clone.content.add(element.clone());
        }

        clone.display = display;

        for(Paragraph element : leftRegion)
        {
            clone.leftRegion.add(element.clone());
        }

        for(Paragraph element : rightRegion)
        {
            clone.rightRegion.add(element.clone());
        }

        for(Paragraph element : centerRegion)
        {
            clone.centerRegion.add(element.clone());
        }

        clone.startTag = this.startTag;
        // The clone gets its own list, but it holds the same RawXmlElement objects as the
        // original, so the two share those entries.
        clone.unknownChildren.addAll(this.unknownChildren);
        return clone;
    }

    /**
     * Writes the fixed prefix "style:" whatever prefix the source used, and display is the only
     * attribute written. For example, with display false, one content paragraph P and one
     * left-region paragraph L, the result is <style:header style:display="false">, then P's text,
     * then <style:region-left>L</style:region-left>, then </style:header>.
     */
    @Override
    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        // Only false is written. A displayed header serializes with no display attribute, which
        // the format reads as true.
        if (!display)
        {
            attributes += " style:display=\"false\"";
        }

        stringValue = "<style:" + startTag + attributes + ">";

        // Unknown children come first regardless of where they stood in the parsed source.
        for (int i = 0; i < unknownChildren.size(); i++)
        {
            stringValue += unknownChildren.get(i).getOuterXml();
        }

        for (int i = 0; i < content.size(); i++)
        {
            stringValue += content.get(i).toString();
        }

        // A region wrapper is written only when its list is non-empty, so an empty region in the
        // source is not written back. Output order is left, center, right, whatever order parse
        // met them in.
        if (leftRegion.size() > 0)
        {
            stringValue += "<style:region-left>";

            for (int i = 0; i < leftRegion.size(); i++)
            {
                stringValue += leftRegion.get(i).toString();
            }

            stringValue += "</style:region-left>";
        }

        if (centerRegion.size() > 0)
        {
            stringValue += "<style:region-center>";

            for (int i = 0; i < centerRegion.size(); i++)
            {
                stringValue += centerRegion.get(i).toString();
            }

            stringValue += "</style:region-center>";
        }

        if (rightRegion.size() > 0)
        {
            stringValue += "<style:region-right>";

            for (int i = 0; i < rightRegion.size(); i++)
            {
                stringValue += rightRegion.get(i).toString();
            }

            stringValue += "</style:region-right>";
        }

        // The closing tag reuses startTag, so a renamed element stays balanced.
        stringValue += "</style:" + startTag + ">";

        return stringValue;
    }

    /**
     * Returns the parsed or set value. An absent or empty attribute reads as true.
     */
    public boolean isDisplay()
    {
        return display;
    }

    public void setDisplay(boolean display)
    {
        this.display = display;
    }

    /**
     * Returns the live list, not a copy, so edits through it change what toString writes and what
     * getContentElements reports. The three region getters below behave the same way.
     */
    public List<IHeaderFooterContent> getContent()
    {
        return content;
    }

    public List<Paragraph> getLeftRegion()
    {
        return leftRegion;
    }

    public List<Paragraph> getRightRegion()
    {
        return rightRegion;
    }

    public List<Paragraph> getCenterRegion()
    {
        return centerRegion;
    }
}

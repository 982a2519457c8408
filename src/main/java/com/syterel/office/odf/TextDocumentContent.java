/*
 * Reads and writes the office:document-content part of an ODF text document. The constructor
 * streams the bytes through a StAX reader and, on matching office-namespace start elements, hands
 * the shared reader to the body, automatic-styles and scripts parsers. Font-face declarations are
 * collected here, and the root element's mimetype is copied onto the owning Document. toString
 * rebuilds the part as one XML string in a fixed order, and clone deep-copies each member. The
 * package-private getters expose the live members, so edits through them change what toString
 * writes.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.styles.AutomaticStyles;
import com.syterel.office.odf.styles.Font;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextDocumentContent
{
    /**
     * Each member starts as an empty default, so content that lacks a body, styles, scripts or
     * fonts still has non-null members. A parsed element replaces the default, and a repeated
     * element replaces the earlier one.
     */
    private TextDocumentBody body = new TextDocumentBody();
    private AutomaticStyles automaticStyles = new AutomaticStyles();
    private List<Font> fontFaceDecls = new ArrayList<>();
    private OfficeScripts scripts = new OfficeScripts();

    TextDocumentContent()
    {

    }

    /**
     * Parses data immediately. mainPart receives the mimetype and is also passed to the reader
     * used by the nested parsers.
     */
    public TextDocumentContent(byte[] data, Document mainPart) throws XMLStreamException
    {
        this.parse(data, mainPart);
    }

    private void parse(byte[] data, Document mainPart) throws XMLStreamException
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, mainPart);

        // hasNext is tested before next because next throws when no events remain. Any event that
        // matches no branch below is skipped.
        while (reader.get().hasNext() && reader.get().next() > 0)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("document-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                // The attribute is read in the office namespace. When it is absent, mainPart keeps
                // whatever mimeType it already had.
                String mimetype = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "mimetype");
                if (mimetype != null)
                {
                    mainPart.mimeType = mimetype;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("body") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                // The sub-parser receives the same reader, so this loop resumes wherever that
                // parser leaves the stream.
                body = new TextDocumentBody(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("automatic-styles") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                automaticStyles = new AutomaticStyles(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scripts") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                scripts = new OfficeScripts(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font-face-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                // The loop starts on the font-face-decls start element and examines the current
                // event before advancing, so the container itself is tested first. Fonts from
                // several such blocks accumulate in one list.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font-face") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
                    {
                        Font font = new Font(reader);
                        fontFaceDecls.add(font);
                    }

                    // Stopping on the matching end element leaves that element current, and the
                    // outer loop's next call moves past it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font-face-decls") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
        }
    }

    @Override
    public TextDocumentContent clone()
    {
        // Uses the no-argument constructor, then replaces every member with a clone. The mimetype
        // lives on mainPart, not on this object, so it is not copied.
        TextDocumentContent copy = new TextDocumentContent();
        copy.automaticStyles = automaticStyles.clone();
        copy.body = body.clone();

        for (Font font : fontFaceDecls)
        {
            copy.fontFaceDecls.add(font.clone());
        }

        copy.scripts = scripts.clone();

        return copy;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Output order is scripts, font-face declarations, automatic styles, then body. All of it
        // sits inside a root element that declares the namespaces and office:version 1.2.
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        builder.append("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\" xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\" xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\" xmlns:form=\"urn:oasis:names:tc:opendocument:xmlns:form:1.0\" xmlns:xforms=\"http://www.w3.org/2002/xforms\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:script=\"urn:oasis:names:tc:opendocument:xmlns:script:1.0\" xmlns:ooo=\"http://openoffice.org/2004/office\" xmlns:ooow=\"http://openoffice.org/2004/writer\" xmlns:oooc=\"http://openoffice.org/2004/calc\" xmlns:dom=\"http://www.w3.org/2001/xml-events\" xmlns:of=\"urn:oasis:names:tc:opendocument:xmlns:of:1.2\" xmlns:dr3d=\"urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0\" xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" xmlns:rpt=\"http://openoffice.org/2005/report\" xmlns:officeooo=\"http://openoffice.org/2009/office\" xmlns:tableooo=\"http://openoffice.org/2009/table\" xmlns:drawooo=\"http://openoffice.org/2010/draw\" xmlns:calcext=\"urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0\" xmlns:loext=\"urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0\" xmlns:field=\"urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0\" xmlns:formx=\"urn:openoffice:names:experimental:ooxml-odf-interop:xmlns:form:1.0\" xmlns:css3t=\"http://www.w3.org/TR/css3-text/\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" office:version=\"1.2\">");
        
        // Scripts are written when flagged present or when they hold any event listener or script.
        // An empty, unflagged scripts element is left out.
        if (scripts.isPresent() || scripts.getEventListeners().size() > 0 || scripts.getScripts().size() > 0)
        {
            builder.append(scripts.toString());
        }

        // The wrapper element is emitted only when at least one font exists. An empty list
        // produces nothing.
        if (fontFaceDecls.size() > 0)
        {
            builder.append("<office:font-face-decls>");

            for (int i = 0; i < fontFaceDecls.size(); i++)
            {
                builder.append(fontFaceDecls.get(i).toString());
            }

            builder.append("</office:font-face-decls>");
        }
       
        if (automaticStyles != null)
        {
            builder.append(automaticStyles.toString());
        }
       
        if (body != null)
        {
            builder.append(body.toString());
        }

        builder.append("</office:document-content>");

        return builder.toString();
    }

    final TextDocumentBody getBody()
    {
        return body;
    }

    final AutomaticStyles getAutomaticStyles()
    {
        return automaticStyles;
    }

    /**
     * Returns the live list, not a copy. Fonts that callers add or remove are serialized by
     * toString.
     */
    final List<Font> getFontFaceDecls()
    {
        return fontFaceDecls;
    }

    final OfficeScripts getScripts()
    {
        return scripts;
    }
}

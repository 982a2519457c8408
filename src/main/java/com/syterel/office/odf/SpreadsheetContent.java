/*
 * Turns the bytes of a spreadsheet's content part into a body, automatic styles, font declarations
 * and scripts, and writes them back as a complete office:document-content XML string. The
 * byte-array constructor parses everything in one pass over a shared reader that is also given the
 * owning Document. The root's mimetype is copied onto that Document. Each recognised element is
 * handed to its own class, which reads from the same reader. clone copies every part, and the
 * package getters hand out the live objects that toString later renders.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.AutomaticStyles;
import com.syterel.office.odf.styles.Font;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class SpreadsheetContent {

    /**
     * The defaults stand in when the matching element is missing from the input, so toString still
     * has something to render.
     */
    private SpreadsheetBody body = new SpreadsheetBody();
    private AutomaticStyles automaticStyles = new AutomaticStyles();
    private java.util.List<Font> fonts = new ArrayList<Font>();
    private OfficeScripts officeScripts = new OfficeScripts();
    /**
     * Raw value of the grddl:transformation attribute on the root; when it is null, the attribute
     * is not written.
     */
    private String grddlTransformation;

    /**
     * Package-private; clone uses it to start from an empty instance.
     */
    SpreadsheetContent() {

    }

    /**
     * mainDocument is passed into the reader and receives the root's mimetype when that attribute
     * is present.
     */
    public SpreadsheetContent(byte[] buffer, Document mainDocument) throws XMLStreamException {
        parse(buffer, mainDocument);
    }

    private void parse(byte[] buffer, Document mainDocument) throws XMLStreamException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);

        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, mainDocument);
        // next() is called in the condition, so the cursor moves off the start of the document
        // before the first check. Wherever a child parser leaves the reader, this same call moves
        // on from it.
        while (reader.get().hasNext() && reader.get().next() > 0) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("document-content")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

                String mimeTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "mimetype");
                grddlTransformation = reader.get().getAttributeValue("http://www.w3.org/2003/g/data-view#", "transformation");

                // A missing mimetype leaves the Document's existing value untouched.
                if (mimeTypeAttribute != null) {
                    mainDocument.mimeType = mimeTypeAttribute;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("body")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                // Child parsers take the reader at their own start element and advance it; the
                // loop resumes from where they stop.
                body = new SpreadsheetBody(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("automatic-styles")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                automaticStyles = new AutomaticStyles(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("scripts")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                officeScripts = new OfficeScripts(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("font-face-decls")
                    && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

                // The first pass is on the font-face-decls start element itself and only advances.
                // Each style:font-face is read by Font, and the loop ends on the container's end
                // element.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("font-face")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
                        Font font = new Font(reader);
                        fonts.add(font);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                            && reader.get().getLocalName().equals("font-face-decls")
                            && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }
        }
    }

    @Override
    public SpreadsheetContent clone() {
        // Deep copy through each part's clone; the transformation string is shared because strings
        // cannot change.
        SpreadsheetContent clone = new SpreadsheetContent();

        clone.automaticStyles = automaticStyles.clone();
        clone.body = body.clone();

        for (Font font : fonts) {
            clone.fonts.add(font.clone());
        }

        clone.officeScripts = officeScripts.clone();
        clone.grddlTransformation = grddlTransformation;

        return clone;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // The namespace declarations are fixed and written whatever the input declared. Only the
        // grddl attribute depends on parsed data, and the version is always written as 1.2.
        stringBuilder.append(
                "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\" xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\" xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\" xmlns:form=\"urn:oasis:names:tc:opendocument:xmlns:form:1.0\" xmlns:xforms=\"http://www.w3.org/2002/xforms\" xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:script=\"urn:oasis:names:tc:opendocument:xmlns:script:1.0\" xmlns:ooo=\"http://openoffice.org/2004/office\" xmlns:ooow=\"http://openoffice.org/2004/writer\" xmlns:oooc=\"http://openoffice.org/2004/calc\" xmlns:dom=\"http://www.w3.org/2001/xml-events\" xmlns:of=\"urn:oasis:names:tc:opendocument:xmlns:of:1.2\" xmlns:dr3d=\"urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0\" xmlns:rpt=\"http://openoffice.org/2005/report\" xmlns:officeooo=\"http://openoffice.org/2009/office\" xmlns:tableooo=\"http://openoffice.org/2009/table\" xmlns:drawooo=\"http://openoffice.org/2010/draw\" xmlns:calcext=\"urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0\" xmlns:chart=\"urn:oasis:names:tc:opendocument:xmlns:chart:1.0\" xmlns:loext=\"urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0\" xmlns:field=\"urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0\" xmlns:formx=\"urn:openoffice:names:experimental:ooxml-odf-interop:xmlns:form:1.0\" xmlns:css3t=\"http://www.w3.org/TR/css3-text/\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" "
                        + (grddlTransformation != null ? "grddl:transformation=\"" + Util.encodeEscapeCharacters(grddlTransformation) + "\" "
                                : "")
                        + "office:version=\"1.2\">");

        // Scripts are written when the element was present or anything was added to it, so an
        // empty office:scripts from the input survives.
        if (officeScripts.isPresent() || officeScripts.getEventListeners().size() > 0 || officeScripts.getScripts().size() > 0) {
            stringBuilder.append(officeScripts.toString());
        }

        // Unlike the body's containers, fonts have no presence flag, so font-face-decls is written
        // only when at least one font exists.
        if (fonts.size() > 0) {
            stringBuilder.append("<office:font-face-decls>");

            for (int i = 0; i < fonts.size(); i++) {
                stringBuilder.append(fonts.get(i).toString());
            }

            stringBuilder.append("</office:font-face-decls>");
        }

        // Output order is scripts, fonts, automatic styles, then body, whatever order the input
        // used.
        if (automaticStyles != null) {
            stringBuilder.append(automaticStyles.toString());
        }

        if (body != null) {
            stringBuilder.append(body.toString());
        }

        stringBuilder.append("</office:document-content>");
        return stringBuilder.toString();
    }

    /**
     * The getters return the held objects themselves, so changes made through them show up in the
     * next toString.
     */
    SpreadsheetBody getBody() {
        return body;
    }

    AutomaticStyles getAutomaticStyles() {
        return automaticStyles;
    }

    java.util.List<Font> getFonts() {
        return fonts;
    }

    OfficeScripts getOfficeScripts() {
        return officeScripts;
    }

}

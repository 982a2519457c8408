/*
 * Walks a document's content tree depth-first and hands each element to a ContentVisitor together
 * with its container list, index, story and enclosing paragraph or heading. getStoryRoots first
 * gathers the starting points selected by the scope bit mask: the body, then each master page's
 * headers and footers. walk then descends into each root through walkList and walkElement. For
 * every element, the note, annotation, text box and shape bits decide whether it and its subtree
 * are visited, getStory picks its story, and getChildLists and getChildElements name its children,
 * with walkUnknownElement as the fallback for other types. A visit that returns false unwinds
 * every level and ends the whole walk.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.charts.Chart;
import com.syterel.office.odf.charts.ChartBody;
import com.syterel.office.odf.drawing.Caption;
import com.syterel.office.odf.drawing.Circle;
import com.syterel.office.odf.drawing.Connector;
import com.syterel.office.odf.drawing.Ellipse;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.drawing.Group;
import com.syterel.office.odf.drawing.Image;
import com.syterel.office.odf.drawing.Line;
import com.syterel.office.odf.drawing.Measure;
import com.syterel.office.odf.drawing.Path;
import com.syterel.office.odf.drawing.Polygon;
import com.syterel.office.odf.drawing.Polyline;
import com.syterel.office.odf.drawing.Rectangle;
import com.syterel.office.odf.drawing.RegularPolygon;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.drawing.TextBox;
import com.syterel.office.odf.styles.Footer;
import com.syterel.office.odf.styles.Header;
import com.syterel.office.odf.styles.MasterPage;

import java.util.ArrayList;

/**
 * Only static methods and no fields, so nothing is kept between walks; all context travels down as
 * arguments.
 */
class ContentNavigator {
    /**
     * Roots are walked in the order getStoryRoots returns them. A root holding a list starts at
     * walkList, and a root holding a single element (the chart case) starts at walkElement with no
     * container and index -1. The first false from either stops the walk, so later roots are never
     * visited.
     */
    static void walk(Document document, int scope, ContentVisitor visitor) {
        java.util.List<ContentStoryRoot> roots = getStoryRoots(document, scope);

        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i).getContent() != null) {
                if (!walkList(roots.get(i).getContent(), null, null, roots.get(i), roots.get(i).getStory(), scope, visitor)) {
                    return;
                }
            } else if (roots.get(i).getElement() != null) {
                if (!walkElement(roots.get(i).getElement(), null, -1, null, null, roots.get(i), roots.get(i).getStory(), scope, visitor)) {
                    return;
                }
            }
        }
    }

    /**
     * Example: scope 7 (1|2|4) gives the body root first, then for each master page its header,
     * left-page header and first-page header followed by its three footers. A header object shared
     * by two master pages is added only once.
     */
    static java.util.List<ContentStoryRoot> getStoryRoots(Document document, int scope) {
        java.util.List<ContentStoryRoot> roots = new ArrayList<ContentStoryRoot>();

        // scope bits: 1 body, 2 headers, 4 footers
        if ((scope & 1) == 1) {
            // Gives a text document's body list or a spreadsheet's table list; any other document
            // type, or a text document without a body, gives null.
            java.util.List body = getBodyContent(document);

            // The chart body is used only when no body list was found, and it is stored as a
            // single element rather than a list.
            if (body != null) {
                roots.add(new ContentStoryRoot(body, ContentStory.BODY, document));
            } else if (document instanceof Chart && ((Chart)document).getContent() != null &&
                       ((Chart)document).getContent().getBody() != null) {
                roots.add(new ContentStoryRoot(((Chart)document).getContent().getBody(), ContentStory.BODY, document));
            }
        }

        boolean headers = (scope & 2) == 2;
        boolean footers = (scope & 4) == 4;

        // Without common styles or master styles, no header or footer roots are added; the body
        // root is unaffected.
        if ((headers || footers) && document.getCommonStyles() != null && document.getCommonStyles().getMasterStyles() != null) {
            java.util.List<MasterPage> masterPages = document.getCommonStyles().getMasterStyles().getMasterPages();

            if (masterPages != null) {
                for (MasterPage masterPage : masterPages) {
                    if (masterPage == null) {
                        continue;
                    }

                    if (headers) {
                        addHeader(roots, masterPage.getHeader());
                        addHeader(roots, masterPage.getLeftPageHeader());
                        addHeader(roots, masterPage.getFirstPageHeader());
                    }

                    if (footers) {
                        addFooter(roots, masterPage.getFooter());
                        addFooter(roots, masterPage.getLeftPageFooter());
                        addFooter(roots, masterPage.getFirstPageFooter());
                    }
                }
            }
        }

        return roots;
    }

    private static java.util.List getBodyContent(Document document) {
        if (document instanceof TextDocument) {
            TextDocument textDocument = (TextDocument)document;

            if (textDocument.getBody() != null) {
                return textDocument.getBody().getContent();
            }
        } else if (document instanceof Spreadsheet) {
            Spreadsheet spreadsheet = (Spreadsheet)document;
            return spreadsheet.getTables();
        }

        return null;
    }

    /**
     * Headers that are missing or have no content are skipped. A header whose object is already
     * the owner of a root (identity, not equals) is dropped, so a header shared by several master
     * pages or page variants is walked once.
     */
    private static void addHeader(java.util.List<ContentStoryRoot> roots, Header header) {
        if (header == null || header.getContent() == null) {
            return;
        }

        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i).getOwner() == header) {
                return;
            }
        }

        roots.add(new ContentStoryRoot(header.getContent(), ContentStory.HEADER, header));
    }

    /**
     * Same rules as addHeader, applied to footers and tagged with the FOOTER story.
     */
    private static void addFooter(java.util.List<ContentStoryRoot> roots, Footer footer) {
        if (footer == null || footer.getContent() == null) {
            return;
        }

        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i).getOwner() == footer) {
                return;
            }
        }

        roots.add(new ContentStoryRoot(footer.getContent(), ContentStory.FOOTER, footer));
    }

    /**
     * A null list counts as nothing to walk and returns true. Items that are not IContentElement
     * are skipped, but i still counts them, so a location's index is the item's true position in
     * its container.
     */
    private static boolean walkList(java.util.List list,
                                    IContentElement textHost,
                                    ContentLocation attributedTextLocation,
                                    ContentStoryRoot root,
                                    ContentStory story,
                                    int scope,
                                    ContentVisitor visitor) {
        if (list == null) {
            return true;
        }

        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);

            if (item instanceof IContentElement) {
                IContentElement element = (IContentElement)item;

                if (!walkElement(element, list, i, textHost, attributedTextLocation, root, story, scope, visitor)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns false only when the visitor asked to stop, either at this element or somewhere below
     * it; callers pass that straight up.
     */
    private static boolean walkElement(IContentElement element,
                                       java.util.List container,
                                       int index,
                                       IContentElement textHost,
                                       ContentLocation attributedTextLocation,
                                       ContentStoryRoot root,
                                       ContentStory story,
                                       int scope,
                                       ContentVisitor visitor) {
        // The story is resolved before the scope check. An element nested in a note keeps NOTE
        // unless it is itself a note, annotation, text box or non-frame shape.
        ContentStory currentStory = getStory(element, story);

        // An out-of-scope element is skipped together with all its descendants, and true lets its
        // siblings continue. For example, with scope 1 a note and every paragraph inside it are
        // not visited.
        if (!isInScope(element, scope)) {
            return true;
        }

        // The element's own location carries the enclosing text host, not the element itself, even
        // when the element is a paragraph or heading.
        ContentLocation location = new ContentLocation(container, index, element, textHost, currentStory, root);
        location.setAttributedTextLocation(attributedTextLocation);

        // Stopping here skips the children and the endTextHost call for this element.
        if (!visitor.visit(location)) {
            return false;
        }

        IContentElement currentTextHost = textHost;
        ContentLocation currentAttributedTextLocation = attributedTextLocation;

        // A paragraph or heading becomes the text host for everything below it and starts with no
        // attributed-text location. An AttributedText keeps the current host but passes its own
        // location down to its descendants.
        if (isTextHost(element)) {
            currentTextHost = element;
            currentAttributedTextLocation = null;
        } else if (element instanceof AttributedText) {
            currentAttributedTextLocation = location;
        }

        // Both can be non-null at once. A List supplies its items as a child list and its header
        // as a child element.
        java.util.List<java.util.List> childLists = getChildLists(element);
        java.util.List<IContentElement> childElements = getChildElements(element);
        boolean result = true;

        // The fallback runs only when neither method knows the type.
        if (childLists == null && childElements == null) {
            result = walkUnknownElement(element, currentTextHost, currentAttributedTextLocation, root, currentStory, visitor);
        } else {
            // Child lists are walked before child elements, so a List's items are visited before
            // its header. Each loop stops as soon as result turns false.
            if (childLists != null) {
                for (int i = 0; i < childLists.size() && result; i++) {
                    result = walkList(childLists.get(i), currentTextHost, currentAttributedTextLocation, root, currentStory, scope, visitor);
                }
            }

            if (childElements != null) {
                for (int i = 0; i < childElements.size() && result; i++) {
                    // Child elements are not part of any list, so they get no container and index
                    // -1.
                    result = walkElement(childElements.get(i), null, -1, currentTextHost, currentAttributedTextLocation, root, currentStory, scope, visitor);
                }
            }
        }

        // This runs even when a child stopped the walk, so every host whose own visit succeeded is
        // always ended.
        if (isTextHost(element)) {
            visitor.endTextHost(element);
        }

        return result;
    }

    /**
     * Walks one level of getContentElements with no recursion, no scope check and no story change.
     * Paragraph and heading children become the host for the siblings that follow them. Example:
     * [P1, S1, P2, S2] visits P1, S1 with host P1, P2 and then ends P1, S2 with host P2, and
     * finally ends P2.
     */
    private static boolean walkUnknownElement(IContentElement element,
                                              IContentElement textHost,
                                              ContentLocation attributedTextLocation,
                                              ContentStoryRoot root,
                                              ContentStory story,
                                              ContentVisitor visitor) {
        java.util.List<IContentElement> children = element.getContentElements();

        if (children == null) {
            return true;
        }

        IContentElement currentTextHost = textHost;

        for (IContentElement child : children) {
            if (child == null) {
                continue;
            }

            IContentElement previousTextHost = currentTextHost;
            ContentLocation location;

            if (isTextHost(child)) {
                // A host child's own location keeps the outer host and gets no attributed-text
                // location, mirroring walkElement.
                location = new ContentLocation(null, -1, child, textHost, story, root);
                currentTextHost = child;
            } else {
                location = new ContentLocation(null, -1, child, currentTextHost, story, root);
                location.setAttributedTextLocation(attributedTextLocation);
            }

            if (!visitor.visit(location)) {
                return false;
            }

            // The previous host is ended only after the next host has been visited. A host equal
            // to the one passed in is never ended here, because its owner ends it.
            if (isTextHost(child) && previousTextHost != null && previousTextHost != textHost) {
                visitor.endTextHost(previousTextHost);
            }
        }

        // Ends the last host found in the loop. An early false return above leaves it unended.
        if (currentTextHost != null && currentTextHost != textHost) {
            visitor.endTextHost(currentTextHost);
        }

        return true;
    }

    /**
     * Only paragraphs and headings count as text hosts. Both walk methods and endTextHost depend
     * on this test.
     */
    static boolean isTextHost(IContentElement element) {
        return element instanceof Paragraph || element instanceof Heading;
    }

    /**
     * The checks run in order and the first match decides. A TextBox is governed by bit 32
     * whatever else it is, and a Frame is never governed by the shape bit, so frames are always
     * entered. Example: scope 9 (1|8) visits body content and notes but skips annotations, text
     * boxes and shapes.
     */
    private static boolean isInScope(IContentElement element, int scope) {
        // scope bits: 8 notes, 16 annotations, 32 text boxes, 64 shapes
        if (element instanceof Note) {
            return (scope & 8) == 8;
        }

        if (element instanceof Annotation) {
            return (scope & 0x10) == 16;
        }

        if (element instanceof TextBox) {
            return (scope & 0x20) == 32;
        }

        if (element instanceof Shape && !(element instanceof Frame)) {
            return (scope & 0x40) == 64;
        }

        return true;
    }

    /**
     * Uses the same order as isInScope. A Frame keeps the enclosing story, so a frame in a header
     * stays HEADER while a text box inside it becomes TEXT_BOX.
     */
    private static ContentStory getStory(IContentElement element, ContentStory story) {
        if (element instanceof Note) {
            return ContentStory.NOTE;
        }

        if (element instanceof Annotation) {
            return ContentStory.ANNOTATION;
        }

        if (element instanceof TextBox) {
            return ContentStory.TEXT_BOX;
        }

        if (element instanceof Shape && !(element instanceof Frame)) {
            return ContentStory.SHAPE;
        }

        return story;
    }

    /**
     * An unqualified List here is the document's own list element type, which is why container
     * lists are written as java.util.List. The first matching instanceof wins, so order matters
     * where types are subtypes of one another. Entries may be null, and walkList treats those as
     * empty.
     */
    private static java.util.List<java.util.List> getChildLists(IContentElement element) {
        java.util.List<java.util.List> lists = new ArrayList<java.util.List>();

        if (element instanceof Paragraph) {
            lists.add(((Paragraph)element).getContent());
        } else if (element instanceof Heading) {
            lists.add(((Heading)element).getContent());
        } else if (element instanceof AttributedText) {
            lists.add(((AttributedText)element).getContent());
        } else if (element instanceof Hyperlink) {
            lists.add(((Hyperlink)element).getContent());
        } else if (element instanceof Ruby) {
            lists.add(((Ruby)element).getContent());
        } else if (element instanceof Bookmark) {
            lists.add(((Bookmark)element).getContent());
        } else if (element instanceof BookmarkStart) {
            lists.add(((BookmarkStart)element).getContent());
        } else if (element instanceof BookmarkEnd) {
            lists.add(((BookmarkEnd)element).getContent());
        } else if (element instanceof MetaDataText) {
            lists.add(((MetaDataText)element).getContent());
        } else if (element instanceof Note) {
            lists.add(((Note)element).getContent());
        } else if (element instanceof Annotation) {
            lists.add(((Annotation)element).getContent());
        } else if (element instanceof Section) {
            lists.add(((Section)element).getContent());
        } else if (element instanceof List) {
            lists.add(((List)element).getItems());
        } else if (element instanceof ListItem) {
            lists.add(((ListItem)element).getContent());
        } else if (element instanceof ListHeader) {
            lists.add(((ListHeader)element).getContent());
        } else if (element instanceof IndexBody) {
            lists.add(((IndexBody)element).getContent());
        } else if (element instanceof IndexTitle) {
            lists.add(((IndexTitle)element).getContent());
        } else if (element instanceof Table) {
            // A table contributes four lists, walked in this order: header rows, table rows, rows,
            // then shapes.
            Table table = (Table)element;
            lists.add(table.getHeaderRows());
            lists.add(table.getTableRows());
            lists.add(table.getRows());
            lists.add(table.getShapes());
        } else if (element instanceof Row) {
            lists.add(((Row)element).getCells());
        } else if (element instanceof Cell) {
            lists.add(((Cell)element).getContent());
        } else if (element instanceof ChangedRegion) {
            lists.add(((ChangedRegion)element).getContent());
        } else if (element instanceof Deletion) {
            lists.add(((Deletion)element).getContent());
        } else if (element instanceof Frame) {
            lists.add(((Frame)element).getContent());
        } else if (element instanceof TextBox) {
            lists.add(((TextBox)element).getContent());
        } else if (element instanceof Group) {
            lists.add(((Group)element).getContent());
        } else if (element instanceof Caption) {
            lists.add(((Caption)element).getContent());
        } else if (element instanceof Circle) {
            lists.add(((Circle)element).getContent());
        } else if (element instanceof Connector) {
            lists.add(((Connector)element).getContent());
        } else if (element instanceof Ellipse) {
            lists.add(((Ellipse)element).getContent());
        } else if (element instanceof Image) {
            lists.add(((Image)element).getContent());
        } else if (element instanceof Line) {
            lists.add(((Line)element).getContent());
        } else if (element instanceof Measure) {
            lists.add(((Measure)element).getContent());
        } else if (element instanceof Path) {
            lists.add(((Path)element).getContent());
        } else if (element instanceof Polygon) {
            lists.add(((Polygon)element).getContent());
        } else if (element instanceof Polyline) {
            lists.add(((Polyline)element).getContent());
        } else if (element instanceof RegularPolygon) {
            lists.add(((RegularPolygon)element).getContent());
        } else if (element instanceof Rectangle) {
            lists.add(((Rectangle)element).getContent());
        } else {
            // Null tells walkElement that this type has no known child lists.
            return null;
        }

        return lists;
    }

    /**
     * Returns an empty list rather than null for a known type that has nothing to add, such as a
     * List without a header. That keeps such elements away from walkUnknownElement.
     */
    private static java.util.List<IContentElement> getChildElements(IContentElement element) {
        java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

        if (element instanceof List) {
            List list = (List)element;

            if (list.getHeader() != null) {
                elements.add(list.getHeader());
            }
        } else if (element instanceof TableOfContents) {
            TableOfContents tableOfContents = (TableOfContents)element;

            if (tableOfContents.getIndexBody() != null) {
                elements.add(tableOfContents.getIndexBody());
            }
        } else if (element instanceof IndexOfIllustrations) {
            IndexOfIllustrations indexOfIllustrations = (IndexOfIllustrations)element;

            if (indexOfIllustrations.getIndexBody() != null) {
                elements.add(indexOfIllustrations.getIndexBody());
            }
        } else if (element instanceof ChartBody) {
            // Chart parts are visited in this order: title, subtitle, legend, plot area, table;
            // absent parts are skipped.
            ChartBody chartBody = (ChartBody)element;

            if (chartBody.getTitle() != null) {
                elements.add(chartBody.getTitle());
            }

            if (chartBody.getSubtitle() != null) {
                elements.add(chartBody.getSubtitle());
            }

            if (chartBody.getLegend() != null) {
                elements.add(chartBody.getLegend());
            }

            if (chartBody.getPlotArea() != null) {
                elements.add(chartBody.getPlotArea());
            }

            if (chartBody.getTable() != null) {
                elements.add(chartBody.getTable());
            }
        } else {
            return null;
        }

        return elements;
    }
}

/*
 * Reads a whole comments part from bytes and keeps three things: an ordered list of authors, an
 * ordered list of Comment objects, and the raw outer XML of an extLst element. It writes them back
 * as one comments document. parse scans the stream once and hands each comment start tag to the
 * Comment constructor, which consumes up to its end tag before the scan continues; other elements
 * are not kept. clone deep-copies authors and comments. toString emits an XML declaration, the
 * root element, authors, commentList and the stored extension XML in that order.
 */
package com.syterel.office.spreadsheet.comments;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class CommentSet {

    /**
     * toString writes authors in list order, so reordering or removing entries changes each
     * author's position in the output.
     */
    private List<Author> authors = new ArrayList<Author>();
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Kept as raw markup text and written back verbatim; its content is never parsed here.
	 */
	private String extensionList;
	
    public CommentSet()
	{

	}

    /**
     * All parsing happens in the constructor; malformed input surfaces as XMLStreamException
     * before the object is returned.
     */
    public CommentSet(byte[] commentsPart) throws XMLStreamException
    {
        parse(commentsPart);
    }

    private void parse(byte[] commentsPart) throws XMLStreamException
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(commentsPart);
        InternalXMLStreamReader xmlStreamReader = new InternalXMLStreamReader(inputStream);

        while (xmlStreamReader.get().hasNext())
        {
            // next returns the new event type; the else branch below treats any value that is not
            // positive as the end and stops the scan.
            int eventType = xmlStreamReader.get().next();

            if (eventType > 0)
            {
                // Each branch starts on its matching start tag and loops until its own end tag.
                // After that, the outer loop's next moves past the block.
                if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("authors") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                {
                    while (true)
                    {
                        if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("author") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                        {
                            // getElementText reads the author's text and stops on its end tag.
                            // Names keep document order and duplicates are kept.
                            String authorName = xmlStreamReader.get().getElementText();
                            Author newAuthor = new Author();
                            newAuthor.setName(authorName);
                            authors.add(newAuthor);
                        }

                        if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("authors") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                        {
                            break;
                        }

                        xmlStreamReader.get().next();
                    }
                }

                else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("commentList") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                {
                    while (true)
                    {
                        if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("comment") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                        {
                            // Comment reads its attributes and children and stops on the comment
                            // end tag. The check below does not match that tag, so the following
                            // next moves on to the next comment.
                            Comment comment = new Comment(xmlStreamReader);
                            comments.add(comment);
                        }

                        if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("commentList") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                        {
                            break;
                        }

                        xmlStreamReader.get().next();
                    }
                }
                else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                {
                    // RawXmlElement.read captures the whole extLst subtree from the current start
                    // tag; if several appear, only the last one is kept.
                    RawXmlElement element = RawXmlElement.read(xmlStreamReader.get());
                    extensionList = element.getOuterXml();
                }
            }
            else
            {
                break;
            }
        }
    }
	
	@Override
	public CommentSet clone()
	{
		// Authors and comments are cloned one by one. The extension XML is a String, so sharing it
		// lets neither copy affect the other.
		CommentSet clone = new CommentSet();
       		
		for (Author author : authors)
		{
            clone.authors.add(author.clone());
		}
		
		for (Comment comment : comments)
		{
			clone.comments.add(comment.clone());
		}

        clone.extensionList = extensionList;
		
		return clone;
	}

	@Override
	public String toString()
	{
        // The document is built by string concatenation, and each section is emitted only when it
        // has content. Example: one author named Ann and no comments give the declaration, the
        // comments root with its default namespace, <authors><author>Ann</author></authors>, then
        // </comments>.
        String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
        stringValue = stringValue + "<comments xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">";

        if (authors.size() > 0)
        {
            stringValue = stringValue + "<authors>";

            for (int i = 0; i < authors.size(); i++)
            {
                stringValue = stringValue + authors.get(i).toString();
            }

            stringValue = stringValue + "</authors>";
        }

        if (comments.size() > 0)
        {
            stringValue = stringValue + "<commentList>";

            for (int i = 0; i < comments.size(); i++)
            {
                stringValue = stringValue + comments.get(i).toString();
            }

            stringValue = stringValue + "</commentList>";
        }

        // Null or empty extension text is skipped, so nothing is written between commentList and
        // the closing tag.
        if (extensionList != null && extensionList.length() > 0)
        {
            stringValue = stringValue + extensionList;
        }

        stringValue = stringValue + "</comments>";

		return stringValue;
	}
			
	/**
	 * Returns the live list: additions made through it are written by toString and copied by
	 * clone.
	 */
	public List<Author> getAuthors()
	{
        return authors;
	}
	
	public List<Comment> getComments()
	{
		return comments;
	}		
}

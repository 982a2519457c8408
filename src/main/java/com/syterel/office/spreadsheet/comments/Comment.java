/*
 * Models one comment element. parse reads the guid, ref and authorId attributes from the current
 * start tag, then walks the children until the closing comment tag. It collects r elements as Run
 * objects, keeps the last t element as plain text, and reads a phoneticPr element. toString writes
 * these back inside a text element in the order t, runs, phonetic properties. clone copies the
 * runs and the phonetic properties through their own clone methods.
 */
package com.syterel.office.spreadsheet.comments;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.PhoneticProperties;
import com.syterel.office.spreadsheet.Run;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Comment {

	/**
	 * -1 marks a missing authorId and is omitted by toString. A non-numeric attribute makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private long authorID = -1;
	private String id;
	private String cellReference;
	private List<Run> runs = new ArrayList<Run>();
	private String text;
	/**
	 * Starts as an instance rather than null, so toString and clone can call it without checks; a
	 * parsed phoneticPr replaces it.
	 */
	private PhoneticProperties phoneticProperties = new PhoneticProperties();
	
	public Comment()
	{
		
	}
	
    /**
     * The reader must be on the comment start tag. On return it sits on the matching comment end
     * tag, where the caller's loop continues.
     */
    Comment(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }
    
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String startLocalName = "comment";

        id = reader.get().getAttributeValue(null, "guid");
        cellReference = reader.get().getAttributeValue(null, "ref");
        
        String authorIdAttribute = reader.get().getAttributeValue(null, "authorId");
        
        if (authorIdAttribute != null && authorIdAttribute.length() > 0)
        {
            authorID = Long.parseLong(authorIdAttribute);
        }

        // The outer loop looks only for the text child; anything else before the comment end tag
        // is stepped over by next.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while(true) 
                {
                    // Run and PhoneticProperties read from the shared reader, so whatever event is
                    // current after they return is the one the end-of-text test below sees.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        Run run = new Run(reader);
                        runs.add(run);
                    }
                    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        // getElementText leaves the reader on the t end tag. If several t elements
                        // occur, each overwrites text, so the last one wins.
                        text = reader.get().getElementText();
                    }
                    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phoneticPr") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        phoneticProperties = new PhoneticProperties(reader);
                    }

                    // Leaving at the text end tag hands control back to the outer loop, which then
                    // looks for the comment end tag.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }

                    reader.get().next();
                }              
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
	}
	
	@Override
	public Comment clone()
	{
		// Strings are shared because they are immutable. The run list is rebuilt with a clone of
		// each run, so edits to the copy's runs do not reach this comment.
		Comment clone = new Comment();
				
		clone.authorID = authorID;
		clone.id = id;
		clone.cellReference = cellReference;
		
		for (Run run : runs)
		{
			clone.runs.add(run.clone());
		}
		
		clone.text = text;
		clone.phoneticProperties = phoneticProperties.clone();
		
		return clone;
	}

    @Override
	public String toString()
	{
        String attributes = "";

        // Attribute order is fixed as ref, authorId, guid. Example: ref "B2", authorId 0 and no
        // guid give <comment ref="B2" authorId="0"><text>...</text></comment>.
        if (cellReference != null)
        {
            attributes = attributes + " ref=\"" + Util.encodeEscapeCharacters(cellReference) + "\"";
        }

        if (authorID > -1)
        {
            attributes = attributes + " authorId=\"" + authorID + "\"";
        }

        if (id != null)
        {
            attributes = attributes + " guid=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        String stringValue = "<comment" + attributes + ">";

        // The text wrapper is always written, even when text, runs and phonetic properties are all
        // absent, giving <text></text>.
        stringValue = stringValue + "<text>";

        if (this.text != null)
        {
            stringValue = stringValue + "<t>" + Util.encodeEscapeCharacters(text) + "</t>";
        }

        for (int i = 0; i < runs.size(); i++)
        {
            stringValue = stringValue + runs.get(i).toString();
        }

        // The phonetic string is built first and appended only when PhoneticProperties.isEmpty
        // does not report it as empty.
        String phoneticPropertiesString = phoneticProperties.toString();

        if (!PhoneticProperties.isEmpty(phoneticPropertiesString))
        {
            stringValue = stringValue + phoneticPropertiesString;
        }

        stringValue = stringValue + "</text>";

        stringValue = stringValue + "</comment>";

		return stringValue;
	}

    /**
     * Returns the live list, so runs added or removed through it appear in toString and clone.
     */
    public List<Run> getRuns() { return runs; }

    public PhoneticProperties getPhoneticProperties() { return phoneticProperties; }
	
	public long getAuthorID()
	{
		return authorID;
	}
	
	public void setAuthorID(long authorID)
	{
		this.authorID = authorID;
	}
	
	public String getID()
	{
		return id;
	}
	
	public void setID(String id)
	{
		this.id = id;
	}
	
	public String getCellReference()
	{
		return cellReference;
	}
	
	public void setCellReference(String cellReference)
	{
		this.cellReference = cellReference;
	}

	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
}

/*
 * Reads an office:change-info element from a shared stream reader into a creator string, a date
 * and a list of paragraphs, and writes the same element back as XML text from toString. The reader
 * constructor consumes events up to the matching end tag. It hands each text:p start tag to
 * Paragraph, which advances the same reader through that child. getContentElements links each
 * paragraph to this object as its parent while flattening the tree, and clone builds a separate
 * paragraph list for the copy.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class ChangeInfo implements IContentElement {
	private java.util.List<Paragraph> paragraphs = new ArrayList<Paragraph>();
	private String creator;
	private Date date;

	private IContentElement parent;
	
	public ChangeInfo() {
		
	}
	
	/**
	 * On return the reader rests on the change-info end tag, not past it, so the caller's own loop
	 * advances from there.
	 */
	ChangeInfo(InternalXMLStreamReader reader) throws XMLStreamException {
		readElements(reader);
	}
	
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementLocalName = "change-info";
		String elementNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
		
		while(true) {
	        if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Paragraph paragraph = new Paragraph(reader);
	    		paragraphs.add(paragraph);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("creator") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/")) {
	        	// getElementText leaves the reader on the creator end tag. The end check below
	        	// ignores that tag because its name differs, so next() moves on normally.
	        	creator = reader.get().getElementText();
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/")) {
	        	String stringDate = reader.get().getElementText();

	        	// An empty or missing date text leaves date unchanged, which is null for a freshly
	        	// read element.
	        	if(stringDate != null && stringDate.length() > 0) {
	        		date = Util.parseDate(stringDate);
	        	}
	        }
	        
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementLocalName) && reader.get().getNamespaceURI().equals(elementNamespaceUri)) {
	        	break;            
	        }
	        
	        reader.get().next();
	    }
	}

	@Override	
	public java.util.List<IContentElement> getContentElements() {
		// Pre-order flattening: each paragraph comes first, then everything its own
		// getContentElements returns. Setting the parent here is the only place this class gives
		// paragraphs their owner.
		java.util.List<IContentElement> list = new java.util.ArrayList<IContentElement>();
		
		for(int i=0; i < paragraphs.size(); i++) {
			Paragraph item = paragraphs.get(i);
			item.setParent(this);
			list.add(item);
			list.addAll(item.getContentElements());
		}

		return list;
	}

	@Override	
	public IContentElement getParent() {
		return parent;
	}

	@Override	
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Paragraphs are cloned one by one, but the copy shares the same Date instance and its parent
	 * stays null.
	 */
	public ChangeInfo clone() {
		ChangeInfo copy = new ChangeInfo();
		copy.creator = creator;
		copy.date = date;
		
		for(Paragraph item : paragraphs) {
			copy.paragraphs.add(item.clone());
		}
		
		return copy;
	}

	public String toString() {
		// The creator is escaped and the date goes through Util.toLocalTime. The output order is
		// creator, date, then paragraphs.
		String result = "<office:change-info>";
		
		if (creator != null) {
			result += "<dc:creator>" + Util.encodeEscapeCharacters(creator) + "</dc:creator>";
		}
		
		if (date != null) {
			result += "<dc:date>" + Util.toLocalTime(date) + "</dc:date>";
		}
		
		for(int i=0; i < paragraphs.size(); i++) {
			result += paragraphs.get(i).toString();
		}
				
		result += "</office:change-info>";

		return result;
	}
	
	public java.util.List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public IContentElement duplicate() {
		return clone();
	}
	
}

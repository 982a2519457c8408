/*
 * Models a text:changed-region, identified by a text:id attribute and holding insertion, deletion
 * and format-change records in document order. The reader constructor takes the id from the start
 * tag, then walks events until the matching end tag, letting each child's constructor consume its
 * own subtree. toString rebuilds the XML in stored order, and getContentElements flattens the tree
 * while assigning parents. clone duplicates each record into a new list.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class ChangedRegion implements IContentElement {
	private java.util.List<IChangedRegionContent> content = new ArrayList<IChangedRegionContent>();
	private String id;
	
	private IContentElement parent;
	
	public ChangedRegion() {
		
	}
	
	/**
	 * Every add overload appends to the same list. The typed ones only narrow what callers pass,
	 * and the order of calls is the order toString writes.
	 */
	public void add(Deletion content) {
		this.content.add(content);
	}
	
	public void add(Insertion content) {
		this.content.add(content);
	}
	
	public void add(FormatChange content) {
		this.content.add(content);
	}
	
	public void add(IChangedRegionContent content) {
		this.content.add(content);
	}
	
	ChangedRegion(InternalXMLStreamReader reader) throws XMLStreamException {
		readElements(reader);
	}
	
	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementLocalName = "changed-region";
		String elementNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		// The attribute must be read while the reader is still on the start tag, before the loop
		// advances it. An absent attribute leaves id null, and toString then omits it.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");
		
		while(true) {
	        if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("insertion") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Insertion element = new Insertion(reader);
	    		content.add(element);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("deletion") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Deletion element = new Deletion(reader);
	    		content.add(element);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("format-change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	FormatChange element = new FormatChange(reader);
	    		content.add(element);
	        }
	        
	        // This check also runs after a child branch. A child constructor returns with the
	        // reader on the child's end tag, whose name differs, so only this region's own closing
	        // tag ends the loop and leaves the reader there.
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementLocalName) && reader.get().getNamespaceURI().equals(elementNamespaceUri)) {
	        	break;            
	        }
	        
	        reader.get().next();
	    }
	}

	@Override	
	public java.util.List<IContentElement> getContentElements() {
		// Same pre-order shape as the other elements: each record, followed by its descendants,
		// with its parent set to this region along the way.
		java.util.List<IContentElement> list = new java.util.ArrayList<IContentElement>();
		
		for(int i=0; i < content.size(); i++) {
			IChangedRegionContent item = content.get(i);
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

	public ChangedRegion clone() {
		ChangedRegion copy = new ChangedRegion();
		
		for(IChangedRegionContent item : content) {
			// duplicate gives the copy its own records rather than shared ones. The copy's parent
			// stays null.
			copy.content.add(item.duplicate());
		}
		
		copy.id = id;
		
		return copy;
	}

	public String toString() {
		// The id is escaped because it is placed inside a double-quoted attribute.
		String attributes = "";
		
		if (id != null) {
			attributes += " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		String result = "<text:changed-region" + attributes + ">";
				
		for(int i=0; i < content.size(); i++) {
			result += content.get(i).toString();
		}
				
		result += "</text:changed-region>";

		return result;
	}
	
	public java.util.List<IChangedRegionContent> getContent() {
		return content;
	}
	
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
	
	@Override
	public IContentElement duplicate() {
		return clone();
	}
	
}

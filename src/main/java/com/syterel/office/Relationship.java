package com.syterel.office;

import java.io.ByteArrayInputStream;

import javax.xml.stream.XMLStreamException;

/**
 * A Relationship is a connection from a source part to a target resource.
 *
 */
public class Relationship {
	private RelationshipItemList items;
	
	/**
	 * Initializes a new instance of the Relationship class
	 */
	public Relationship() {
		items = new RelationshipItemList();
	}
	
	/**
	 * Initializes a new instance of the Relationship class
	 *
	 * @param buffer A byte array of the Relationship data
	 */
	public Relationship(byte[] buffer) throws XMLStreamException {
		items = new RelationshipItemList();
		parse(buffer);
	}
	
	private void parse(byte[] buffer) throws XMLStreamException {		
		if (buffer == null) {
			return;
		}		

		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		// Collects every Relationship element in the package relationships namespace at any depth.
		// All other elements are skipped.
		while (reader.get().hasNext()) {
			int eventType = reader.get().next();
			// A non-positive event type ends the scan.
			if (eventType <= 0) {
				break;
			}

			if (reader.get().isStartElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals("Relationship") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/relationships")) { //$NON-NLS-1$ //$NON-NLS-2$
						 // The item constructor advances the reader to the matching end tag, so
						 // this loop resumes after it.
						 RelationshipItem item = new RelationshipItem(reader);
						 // An item whose Id is already in the list is dropped.
						 items.addRelationshipItem(item);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the part URI for the specified Relationship type
	 *
	 * @param type Specifies the Relationship type
	 */
	public String getPartName(String type) {
		String partName = null;		
		RelationshipItem item = items.getByType(type);
	    
		if (item != null) {
			partName = item.getTarget();
		}
	    
	    // A leading slash is removed, so "/word/document.xml" becomes "word/document.xml".
	    // Relative targets are returned as they are. Null when no item has the type.
	    if (partName != null && partName.length() > 0 && partName.startsWith("/")) { //$NON-NLS-1$
	        partName = partName.substring(1);
	    }
	    
	    return partName;
	}
	
	/**
	 * Returns the all part URIs for the specified Relationships type
	 *
	 * @param contentType Specifies the Relationships type
	 */
	public String[] getPartNames(String contentType) {
		// Applies the same slash stripping as getPartName to every match, in list order.
		RelationshipItemList allItems = items.getAllByType(contentType);		
		String[] partNames = new String[allItems.size()];
	    
	    for (int i = 0; i < partNames.length; i++) {
	    	partNames[i] = allItems.get(i).getTarget();
	    	
	    	if (partNames[i] != null && partNames[i].length() > 0 && partNames[i].startsWith("/")) { //$NON-NLS-1$
	    		partNames[i] = partNames[i].substring(1);
	    	}
	    }
	    
	    return partNames;
	}
	
	/**
	 * Items go in through add, so the clone's list builds its own set of used IDs.
	 */
	public Relationship clone() {
		Relationship relationship = new Relationship();
		for(RelationshipItem item : this.items) {
			relationship.getItems().add(item.clone());
		}
		return relationship;
	}
	
	public String toString() {
		// 16384 only sizes the initial buffer.
		StringBuilder stringBuilder = new StringBuilder(16384);
		stringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"); //$NON-NLS-1$
		stringBuilder.append("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"); //$NON-NLS-1$
				
		for(RelationshipItem item : items) {
			if(item != null) {
				stringBuilder.append(item.toString());
			}
		}
		
		stringBuilder.append("</Relationships>"); //$NON-NLS-1$
		
		return stringBuilder.toString();
	}
	
	public RelationshipItemList getItems() {
		return items;
	}
}

package com.syterel.office;

import javax.xml.stream.XMLStreamException;

/**
 * Contains all information specific to a Relationship.
 *
 */	
public class RelationshipItem  {
	private String id;
	private String type;
	private String target;
	private String targetMode;
	
	/**
	 * Initializes a new instance of the RelationshipItem class
	 */	
	public RelationshipItem() {
		
	}

	/**
	 * Initializes a new instance of the RelationshipItem class
	 *
	 * @param type Specifies the Relationship type
	 */
	public RelationshipItem(String type) {
		this.type = type;
	}
	
	/**
	 * Initializes a new instance of the RelationshipItem class
	 *
	 * @param type Specifies the Relationship type
	 * @param target Specifies the Relationship target part URI
	 */
	public RelationshipItem(String type, String target) {
		this.type = type;
		this.target = target;
	}
	
	/**
	 * Initializes a new instance of the RelationshipItem class
	 *
	 * @param type Specifies the Relationship type
	 * @param target Specifies the Relationship target part URI
	 * @param targetMode Specifies the Relationship target mode
	 */
	public RelationshipItem(String type, String target, String targetMode) {
		this.type = type;
		this.target = target;
		this.targetMode = targetMode;
	}
	
	/**
	 * Expects the reader on a Relationship start element and leaves it on that element's end tag.
	 */
	public RelationshipItem(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {	
		String startLocalName = "Relationship"; //$NON-NLS-1$
		
		// Attributes must be read while the reader is still on the start element. Missing
		// attributes stay null.
		id = reader.get().getAttributeValue(null, "Id"); //$NON-NLS-1$
		type = reader.get().getAttributeValue(null, "Type"); //$NON-NLS-1$
		target = reader.get().getAttributeValue(null, "Target"); //$NON-NLS-1$
		targetMode = reader.get().getAttributeValue(null, "TargetMode"); //$NON-NLS-1$

		// Tests the current event before advancing, and skips any child content. It stops on the
		// first Relationship end tag in the package relationships namespace, leaving the reader
		// there for the caller.
		while (true) {			
			if (reader.get().isEndElement()) {
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
					if (reader.get().getLocalName().equals(startLocalName)) {
						if (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/relationships")) { //$NON-NLS-1$
							break;
						}
					}
				}
			}

			reader.get().next();
		}
	}
	
	/**
	 * Copies all four fields. Strings are immutable, so sharing them is enough.
	 */
	public RelationshipItem clone() {
		RelationshipItem relationshipItem = new RelationshipItem();
		relationshipItem.id = this.id;
		relationshipItem.target = this.target;
		relationshipItem.targetMode = this.targetMode;
		relationshipItem.type = this.type;
		
		return relationshipItem;
	}
	
	/**
	 * Writes only non-null attributes, escaped, in the order Id, Type, Target, TargetMode. The
	 * element is always self-closing.
	 */
	public String toString() {
		String attributes = ""; //$NON-NLS-1$
		
		if (id != null) {
			attributes = attributes + " Id=" + "\"" + Util.encodeEscapeCharacters(id) + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		if (type != null) {
			attributes = attributes + " Type=" + "\"" + Util.encodeEscapeCharacters(type) + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		if (target != null) {
			attributes = attributes + " Target=" + "\"" + Util.encodeEscapeCharacters(target) + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		if (targetMode != null) {
			attributes = attributes + " TargetMode=" + "\"" + Util.encodeEscapeCharacters(targetMode) + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		return "<Relationship" + attributes + "/>"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Gets a unique ID of the RelationshipItem
	 */
	public String getID() {
		return id;
	}
	
	/**
	 * Sets a unique ID of the RelationshipItem
	 *
	 * @param id The unique ID of the RelationshipItem
	 */
	public void setID(String id) {
		this.id = id;
	}
	
	/**
	 * Gets a type of the RelationshipItem
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets a type of the RelationshipItem
	 *
	 * @param type The type of the RelationshipItem
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Gets the target URI of the RelationshipItem part
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Sets the target URI of the RelationshipItem part
	 *
	 * @param target The target URI of the RelationshipItem part
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	
	public String getTargetMode() {
		return targetMode;
	}

	
	public void setTargetMode(String targetMode) {
		this.targetMode = targetMode;
	}
}

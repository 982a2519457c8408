package com.syterel.office;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents an dynamic array of RelationshipItem instances.
 *
 */
public class RelationshipItemList extends ArrayList<RelationshipItem> {
	/**
	 * Holds the IDs of items added through add or addRelationshipItem. Items removed or replaced
	 * through other ArrayList methods stay recorded here.
	 */
	private final Set<String> usedIds = new HashSet<>();
	private int nextFreeId = 1;
	
	/**
	 * Always returns true, even when a duplicate ID leaves the list unchanged.
	 */
	public boolean add(RelationshipItem item) {
		addRelationshipItem(item);		
		return true;
	}

    /**
     * Adds the item, assigning a free ID when it has none, and returns its ID.
     * An item whose ID is already used is not added.
     */	
	public String addRelationshipItem(RelationshipItem item) {
	    String id = item.getID();
	    if (id == null) {
	        while (usedIds.contains("rId" + nextFreeId)) nextFreeId++; //$NON-NLS-1$
	        id = "rId" + nextFreeId; //$NON-NLS-1$
	        item.setID(id);
	    } else if (usedIds.contains(id)) {
	        return id;
	    }
	    usedIds.add(id);
	    super.add(item);
	    return id;
	}
	
	/**
	 * Linear search by ID, the same lookup as getByID.
	 */
	public RelationshipItem get(String relationshipID) {
		for(int i = 0; i < this.size(); i++) {
			RelationshipItem relationship = this.get(i);
			if(relationship.getID().equals(relationshipID)) {
				return relationship;
			}
		}
		return null;
	}

	/**
	 * Returns the first item of RelationshipItem class by the type
	 *
	 * @param type The type of the RelationshipItem
	 */
	public RelationshipItem getByType(String type) {
		for(int i = 0; i < this.size(); i++) {
			RelationshipItem relationship = this.get(i);
			if(relationship.getType().equals(type)) {
				return relationship;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns all items of RelationshipItem class by the type
	 *
	 * @param type The type of the RelationshipItem
	 */
	public RelationshipItemList getAllByType(String type) {
		RelationshipItemList list = new RelationshipItemList();
		
		for(int i = 0; i < this.size(); i++) {
			RelationshipItem relationship = this.get(i);
			if(relationship.getType().equals(type)) {
				list.add(relationship);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns the element of RelationshipItem class specified by the ID
	 *
	 * @param id The ID of the RelationshipItem
	 */
	public RelationshipItem getByID(String id) {
		for(int i = 0; i < this.size(); i++) {
			RelationshipItem relationship = this.get(i);
			if(relationship.getID().equals(id)) {
				return relationship;
			}
		}
		
		return null;
	}
}

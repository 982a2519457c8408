/*
 * Keeps per-thread registries of the parts collected while a document is processed: images, fonts,
 * charts, diagrams, OLE objects, alt chunks, tags, headers and footers, ODF images and embedded
 * objects, plus counters that hand out unique drawing-object and control ids. getInstance builds
 * an instance on a thread's first use, create replaces it with an empty one, and dispose drops it.
 * The add methods return the relationship id a part is stored under and reuse an existing id for a
 * repeated part. The getters return the live collections, so callers read and change the same
 * state directly.
 */
package com.syterel.office;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SharedObjects {
	/**
	 * Each thread sees only its own instance, so conversions running on separate threads never
	 * share registries or id counters.
	 */
	private static final ThreadLocal<SharedObjects> instance = new ThreadLocal<SharedObjects>();

	/**
	 * While true, addImage also records each new image in headerFooterImages; callers set it
	 * around header or footer processing.
	 */
	private boolean isHeaderFooterImage;
	/**
	 * Plays the same role for addEmbeddedOleObject and headerFooterEmbeddedOleObjects.
	 */
	private boolean isHeaderFooterEmbeddedOleObject;

	private List<String> hyperlinks = new ArrayList<String>();

	/**
	 * Every map here is a LinkedHashMap, so iterating it visits parts in the order they were
	 * added.
	 */
	private HashMap<RelationshipItem, byte[]> embeddedChartObjects = new LinkedHashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, Object> embeddedOleObjects = new LinkedHashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, Object> charts = new LinkedHashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, Object> diagrams = new LinkedHashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, byte[]> fonts = new LinkedHashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, byte[]> images = new LinkedHashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, byte[]> altChunks = new LinkedHashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, String> altChunkContentTypes = new LinkedHashMap<RelationshipItem, String>();
	private HashMap<String, Object> headers = new LinkedHashMap<String, Object>();
	private HashMap<String, Object> footers = new LinkedHashMap<String, Object>();

	private HashMap<RelationshipItem, byte[]> headerFooterImages = new LinkedHashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, Object> headerFooterEmbeddedOleObjects = new LinkedHashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, byte[]> tags = new LinkedHashMap<RelationshipItem, byte[]>();
	/**
	 * Drawing-object ids already taken, kept as strings, so "5" and "05" count as different ids;
	 * contains is a linear scan.
	 */
	private List<String> drawingObjectIds = new ArrayList<String>();
	/**
	 * Lowest candidate for a generated drawing id; it only grows, skipping values that are already
	 * reserved.
	 */
	private long nextDrawingObjectId = 1;
	private List<String> controlXmlIds = new ArrayList<String>();
	private long nextControlXmlId = 1;

	private Object recipientsRelationshipItem;
	private Object recipients;
	private Object sourceRelationshipItem;
	private Object dataSourceFilePathRelationshipItem;
	private Object attachedTemplateRelationshipItem;
	private Object manifest;

	private HashMap<String, byte[]> odfImages = new LinkedHashMap<String, byte[]>();
	private HashMap<String, byte[]> oleObjects = new LinkedHashMap<String, byte[]>();
	private HashMap<String, String> embeddedDocuments = new LinkedHashMap<String, String>();
	/**
	 * Starts at 1 and is incremented by getNextEmbeddedObjectName.
	 */
	private int nextEmbeddedObjectId = 1;
	private HashMap<String, String> preservedEmbeddedObjects = new LinkedHashMap<String, String>();

	/**
	 * Private, so instances come only from getInstance or create.
	 */
	private SharedObjects() {

	}

	public static SharedObjects getInstance() {
		SharedObjects instanceForThread = instance.get();

		if (instanceForThread == null) {
			instanceForThread = new SharedObjects();
			instance.set(instanceForThread);
		}

		return instanceForThread;
	}

	/**
	 * Replaces whatever instance the thread held, so every registry and counter starts empty
	 * again.
	 */
	public static SharedObjects create() {
		SharedObjects newInstance = new SharedObjects();
		instance.set(newInstance);
		return newInstance;
	}

	/**
	 * After this call, the next getInstance on the thread builds a fresh empty instance.
	 */
	public static void dispose() {
		instance.remove();
	}

	/**
	 * Pre-reserves the ids of existing drawing objects so that reserveDrawingObjectId never
	 * generates one of them. For example, `<wp:docPr id="5" name="a">` reserves "5", and a later
	 * request for an invalid id gets the next free number instead.
	 */
	public synchronized void reserveDrawingObjectIdsIn(String xml) {
		if (xml == null || xml.length() == 0) {
			return;
		}

		int start = xml.indexOf("<wp:docPr");
		while (start >= 0) {
			int end = xml.indexOf('>', start);

			// A tag with no closing '>' ends the scan, and any later tags go unread.
			if (end < 0) {
				return;
			}

			// An id match counts only if it lies before this tag's '>', so an id belonging to a
			// later element is not taken for this one; the leading space keeps names that merely
			// end in "id" from matching.
			int attributeStart = xml.indexOf(" id=\"", start);
			if (attributeStart >= 0 && attributeStart < end) {
				// Skips the five characters of ` id="` to reach the value.
				attributeStart += 5;
				int attributeEnd = xml.indexOf('"', attributeStart);

				if (attributeEnd > attributeStart) {
					String id = xml.substring(attributeStart, attributeEnd);

					try {
						// Only positive integers that are not yet reserved are kept; non-numeric
						// values fall into the empty catch and are ignored.
						if (Long.parseLong(id) >= 1 && !drawingObjectIds.contains(id)) {
							drawingObjectIds.add(id);
						}
					} catch (NumberFormatException e) {
					}
				}
			}

			// Continues the search after the current tag's '>'.
			start = xml.indexOf("<wp:docPr", end);
		}
	}

	/**
	 * Returns the requested id if it is a positive integer not yet reserved, otherwise the lowest
	 * free counter value. The returned id is reserved either way. Example: with "1" and "2"
	 * reserved, a request for "abc" or "2" gets "3".
	 */
	public synchronized String reserveDrawingObjectId(String id) {
		boolean valid = id != null && id.length() > 0 && !drawingObjectIds.contains(id);

		if (valid) {
			try {
				valid = Long.parseLong(id) >= 1;
			} catch (NumberFormatException e) {
				valid = false;
			}
		}

		if (!valid) {

			// Walks past counter values already reserved, including ones recorded by
			// reserveDrawingObjectIdsIn.
			while (drawingObjectIds.contains(String.valueOf(nextDrawingObjectId))) {
				nextDrawingObjectId++;
			}

			id = String.valueOf(nextDrawingObjectId);
		}

		drawingObjectIds.add(id);
		return id;
	}

	/**
	 * Accepts an id only if it is an ASCII XML-style name: a letter or underscore first, then
	 * letters, digits, '_', '-' or '.'. Otherwise it generates "controlN" with the lowest free N.
	 * Example: "1box" is rejected and becomes "control1" if that is free; "my.box" is kept.
	 */
	public synchronized String reserveControlXmlId(String id) {
		boolean valid = id != null && id.length() > 0 && !controlXmlIds.contains(id);

		if (valid) {
			char first = id.charAt(0);

			valid = (first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z') || first == '_';

			for (int i = 1; valid && i < id.length(); i++) {
				char value = id.charAt(i);
				valid = (value >= 'A' && value <= 'Z') || (value >= 'a' && value <= 'z') || (value >= '0' && value <= '9') || value == '_' || value == '-' || value == '.';
			}
		}

		if (!valid) {

			while (controlXmlIds.contains("control" + nextControlXmlId)) {
				nextControlXmlId++;
			}

			id = "control" + nextControlXmlId;
		}

		controlXmlIds.add(id);
		return id;
	}

	/**
	 * Returns the id already stored for this exact array if there is one. Otherwise it returns the
	 * id of an existing item with the same target without storing the bytes again. Failing both,
	 * it stores the image under the new item and returns its id.
	 */
	public synchronized String addImage(RelationshipItem relationshipItem, byte[] image) {
		String relationshipItemId = null;

		// Arrays do not override equals, so only the very same array instance matches here; an
		// array with equal content goes on to the target comparison.
		if (images.containsValue(image)) {
			Iterator<RelationshipItem> it = images.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (image == images.get(item)) {
					relationshipItemId = item.getID();
					break;
				}
			}
		} else {
			boolean isAdd = true;
			Iterator<RelationshipItem> it = images.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (relationshipItem.getTarget().equals(item.getTarget())) {
					relationshipItemId = item.getID();
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				images.put(relationshipItem, image);
				relationshipItemId = relationshipItem.getID();
			}
		}

		// In header-footer mode the image is also recorded under the new item unless that array is
		// already there, and the new item's id replaces any id found above.
		if (isHeaderFooterImage) {
			if (headerFooterImages.containsValue(image) == false) {
				headerFooterImages.put(relationshipItem, image);
				relationshipItemId = relationshipItem.getID();
			}
		}

		return relationshipItemId;
	}

	/**
	 * Deduplicates by target only. The content and its content type are stored under the same key,
	 * so the two maps stay in step.
	 */
	public synchronized String addAltChunk(RelationshipItem relationshipItem, byte[] content, String contentType) {
		String relationshipItemId = null;

		Iterator<RelationshipItem> it = altChunks.keySet().iterator();
		while (it.hasNext()) {
			RelationshipItem item = it.next();

			if (relationshipItem.getTarget().equals(item.getTarget())) {
				relationshipItemId = item.getID();
				break;
			}
		}

		if (relationshipItemId == null) {
			altChunks.put(relationshipItem, content);
			altChunkContentTypes.put(relationshipItem, contentType);
			relationshipItemId = relationshipItem.getID();
		}

		return relationshipItemId;
	}

	/**
	 * Follows addImage's reuse-by-instance, then reuse-by-target order, but has no header-footer
	 * mode.
	 */
	public synchronized String addFont(RelationshipItem relationshipItem, byte[] font) {
		String relationshipItemId = null;

		if (fonts.containsValue(font)) {
			Iterator<RelationshipItem> it = fonts.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (font == fonts.get(item)) {
					relationshipItemId = item.getID();
					break;
				}
			}
		} else {
			boolean isAdd = true;
			Iterator<RelationshipItem> it = fonts.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (relationshipItem.getTarget().equals(item.getTarget())) {
					relationshipItemId = item.getID();
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				fonts.put(relationshipItem, font);
				relationshipItemId = relationshipItem.getID();
			}
		}

		return relationshipItemId;
	}

	/**
	 * Stores the tag with no duplicate check and always returns the given item's id.
	 */
	public synchronized String addTag(RelationshipItem relationshipItem, byte[] tag) {
		tags.put(relationshipItem, tag);
		return relationshipItem.getID();
	}

	/**
	 * Returns the live map, so any change the caller makes is seen by every later reader on this
	 * thread.
	 */
	public HashMap<RelationshipItem, byte[]> getTags() {
		return tags;
	}

	/**
	 * Same lookup order as addImage: it first looks for a stored value matching this chart, then
	 * for an item with the same target, and only then stores.
	 */
	public synchronized String addChart(RelationshipItem relationshipItem, Object chart) {
		String relationshipItemId = null;

		if (charts.containsValue(chart)) {
			Iterator<RelationshipItem> it = charts.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (chart == charts.get(item)) {
					relationshipItemId = item.getID();
					break;
				}
			}
		} else {
			boolean isAdd = true;
			Iterator<RelationshipItem> it = charts.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (relationshipItem.getTarget().equals(item.getTarget())) {
					relationshipItemId = item.getID();
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				charts.put(relationshipItem, chart);
				relationshipItemId = relationshipItem.getID();
			}
		}

		return relationshipItemId;
	}

	/**
	 * Same reuse-then-store steps as addChart, applied to diagrams.
	 */
	public synchronized String addDiagram(RelationshipItem relationshipItem, Object diagram) {
		String relationshipItemId = null;

		if (diagrams.containsValue(diagram)) {
			Iterator<RelationshipItem> it = diagrams.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (diagram == diagrams.get(item)) {
					relationshipItemId = item.getID();
					break;
				}
			}
		} else {
			boolean isAdd = true;
			Iterator<RelationshipItem> it = diagrams.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (relationshipItem.getTarget().equals(item.getTarget())) {
					relationshipItemId = item.getID();
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				diagrams.put(relationshipItem, diagram);
				relationshipItemId = relationshipItem.getID();
			}
		}

		return relationshipItemId;
	}

	/**
	 * Same steps as addChart, plus a header-footer mode like addImage's, driven by
	 * isHeaderFooterEmbeddedOleObject.
	 */
	public synchronized String addEmbeddedOleObject(RelationshipItem relationshipItem, Object embeddedOleObject) {
		String relationshipItemId = null;

		if (embeddedOleObjects.containsValue(embeddedOleObject)) {
			Iterator<RelationshipItem> it = embeddedOleObjects.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (embeddedOleObject == embeddedOleObjects.get(item)) {
					relationshipItemId = item.getID();
					break;
				}
			}
		} else {
			boolean isAdd = true;
			Iterator<RelationshipItem> it = embeddedOleObjects.keySet().iterator();
			while (it.hasNext()) {
				RelationshipItem item = it.next();

				if (relationshipItem.getTarget().equals(item.getTarget())) {
					relationshipItemId = item.getID();
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				embeddedOleObjects.put(relationshipItem, embeddedOleObject);
				relationshipItemId = relationshipItem.getID();
			}
		}

		if (isHeaderFooterEmbeddedOleObject) {
			if (headerFooterEmbeddedOleObjects.containsValue(embeddedOleObject) == false) {
				headerFooterEmbeddedOleObjects.put(relationshipItem, embeddedOleObject);
				relationshipItemId = relationshipItem.getID();
			}
		}

		return relationshipItemId;
	}

	public List getHyperlinks() {
		return hyperlinks;
	}

	public HashMap<RelationshipItem, byte[]> getEmbeddedChartObjects() {
		return embeddedChartObjects;
	}

	public HashMap<RelationshipItem, Object> getEmbeddedOleObjects() {
		return embeddedOleObjects;
	}

	public HashMap<RelationshipItem, Object> getCharts() {
		return charts;
	}

	public HashMap<RelationshipItem, Object> getDiagrams() {
		return diagrams;
	}

	public HashMap<RelationshipItem, byte[]> getFonts() {
		return fonts;
	}

	public HashMap<RelationshipItem, byte[]> getImages() {
		return images;
	}

	public HashMap<RelationshipItem, byte[]> getAltChunks() {
		return altChunks;
	}

	public HashMap<RelationshipItem, String> getAltChunkContentTypes() {
		return altChunkContentTypes;
	}

	public HashMap<RelationshipItem, Object> getHeaderFooterEmbeddedOleObjects() {
		return headerFooterEmbeddedOleObjects;
	}

	public HashMap<RelationshipItem, byte[]> getHeaderFooterImages() {
		return headerFooterImages;
	}

	public HashMap<String, Object> getHeaders() {
		return headers;
	}

	public HashMap<String, Object> getFooters() {
		return footers;
	}

	public Object getRecipients() {
		return recipients;
	}

	public void setRecipients(Object recipients) {
		this.recipients = recipients;
	}

	public Object getRecipientsRelationshipItem() {
		return recipientsRelationshipItem;
	}

	public void setRecipientsRelationshipItem(Object recipientsRelationshipItem) {
		this.recipientsRelationshipItem = recipientsRelationshipItem;
	}

	public boolean isHeaderFooterEmbeddedOleObject() {
		return isHeaderFooterEmbeddedOleObject;
	}

	public void setHeaderFooterEmbeddedOleObject(boolean isHeaderFooterEmbeddedOleObject) {
		this.isHeaderFooterEmbeddedOleObject = isHeaderFooterEmbeddedOleObject;
	}

	public boolean isHeaderFooterImage() {
		return isHeaderFooterImage;
	}

	public void setHeaderFooterImage(boolean isHeaderFooterImage) {
		this.isHeaderFooterImage = isHeaderFooterImage;
	}

	public Object getSourceRelationshipItem() {
		return sourceRelationshipItem;
	}

	public void setSourceRelationshipItem(Object sourceRelationshipItem) {
		this.sourceRelationshipItem = sourceRelationshipItem;
	}

	public Object getDataSourceFilePathRelationshipItem() {
		return dataSourceFilePathRelationshipItem;
	}

	public void setDataSourceFilePathRelationshipItem(Object dataSourceFilePathRelationshipItem) {
		this.dataSourceFilePathRelationshipItem = dataSourceFilePathRelationshipItem;
	}

	public Object getAttachedTemplateRelationshipItem() {
		return attachedTemplateRelationshipItem;
	}

	public void setAttachedTemplateRelationshipItem(Object attachedTemplateRelationshipItem) {
		this.attachedTemplateRelationshipItem = attachedTemplateRelationshipItem;
	}

	public Object getManifest() {
		return manifest;
	}

	public void setManifest(Object manifest) {
		this.manifest = manifest;
	}

	public HashMap<String, byte[]> getOdfImages() {
		return odfImages;
	}

	public HashMap<String, byte[]> getOleObjects() {
		return oleObjects;
	}

	public HashMap<String, String> getEmbeddedDocuments() {
		return embeddedDocuments;
	}

	/**
	 * Each call returns the next name and advances the counter: "Object1", then "Object2", and so
	 * on.
	 */
	public String getNextEmbeddedObjectName() {
		return "Object" + (nextEmbeddedObjectId++);
	}

	public HashMap<String, String> getPreservedEmbeddedObjects() {
		return preservedEmbeddedObjects;
	}
}

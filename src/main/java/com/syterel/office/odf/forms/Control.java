/*
 * Base for form controls that holds the parent link and the lists of form properties and event
 * listeners, which subclasses fill and serialize.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Control implements IFormContent {
	
	protected IContentElement parent;
	/**
	 * The getters return these live lists. ComboBox fills them while parsing and clones each entry
	 * when it copies itself.
	 */
	protected List<FormProperty> properties = new ArrayList<FormProperty>();
	protected List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	
	public abstract List<IContentElement> getContentElements();
	
	public abstract Control clone();
	
	public IContentElement getParent() {
		return this.parent;
	}
	
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}
	
	public List<FormProperty> getProperties() {
		return this.properties;
	}
	
	public List<IEventListener> getEventListeners() {
		return this.eventListeners;
	}
}

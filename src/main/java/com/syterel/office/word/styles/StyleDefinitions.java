package com.syterel.office.word.styles;

import java.util.ArrayList;
import java.util.List;

/**
 * The styles of a document (w:styles) and the document defaults.
 */
public class StyleDefinitions {

	private DefaultProperties defaultProperties = new DefaultProperties();
	private List<Style> styles = new ArrayList<Style>();

	public StyleDefinitions() {

	}

	public DefaultProperties getDefaultProperties() {
		return defaultProperties;
	}

	public List<Style> getStyles() {
		return styles;
	}
}

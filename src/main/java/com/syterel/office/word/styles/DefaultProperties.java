package com.syterel.office.word.styles;

import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.RunProperties;

/**
 * The document defaults (w:docDefaults): the paragraph and run formatting every style starts
 * from.
 */
public class DefaultProperties {

	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private RunProperties runProperties = new RunProperties();

	public DefaultProperties() {

	}

	public ParagraphProperties getParagraphProperties() {
		return paragraphProperties;
	}

	public RunProperties getRunProperties() {
		return runProperties;
	}
}

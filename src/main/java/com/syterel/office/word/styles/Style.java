package com.syterel.office.word.styles;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.RunProperties;
import com.syterel.office.word.tables.TableProperties;

/**
 * A style (w:style): its id, name, type, the style it is based on, and its formatting. A default
 * style of TRUE applies to content of its type that names no style.
 */
public class Style {

	private String id;
	private String name;
	private StyleType type = StyleType.NONE;
	private String parentStyleID;
	private ExtendedBoolean isDefault = ExtendedBoolean.FALSE;
	private ParagraphProperties paragraphProperties;
	private RunProperties runProperties;
	private TableProperties tableProperties;

	public Style(String id, StyleType type) {
		this.id = id;
		this.type = type;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public StyleType getType() {
		return type;
	}

	public String getParentStyleID() {
		return parentStyleID;
	}

	public ExtendedBoolean getDefault() {
		return isDefault;
	}

	public ParagraphProperties getParagraphProperties() {
		return paragraphProperties;
	}

	public RunProperties getRunProperties() {
		return runProperties;
	}

	public TableProperties getTableProperties() {
		return tableProperties;
	}
}

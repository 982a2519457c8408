package com.syterel.office.word.fields;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IParagraphContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A field given by its code in one element (w:fldSimple), with its last calculated result as
 * content.
 */
public class SimpleField implements IParagraphContent {

	private String codes;
	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();

	public SimpleField(String codes) {
		this.codes = codes;
	}

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	public SimpleField clone() {
		SimpleField copy = new SimpleField(codes);

		for (IParagraphContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}

	public String getCodes() {
		return codes;
	}

	public List<IParagraphContent> getContent() {
		return content;
	}

	/**
	 * The field the codes name, or null for an unknown field.
	 */
	public Field getField() {
		return Field.parse(codes);
	}
}

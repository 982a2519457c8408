package com.syterel.office.word.fields;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A field character (w:fldChar): the start, separator or end of a field spread over several runs.
 */
public class ComplexField implements IRunContent {

	private ComplexFieldCharacterType characterType;

	public ComplexField(ComplexFieldCharacterType characterType) {
		this.characterType = characterType;
	}

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public ComplexField clone() {
		return new ComplexField(characterType);
	}

	public ComplexFieldCharacterType getCharacterType() {
		return characterType;
	}
}

/*
 * Reads and writes the w:proofState settings element, which records a spelling state and a grammar
 * state, each a ProofStateType. The package-private reader constructor parses both attributes
 * through WordEnumUtil and skips to the element's end tag. toString writes only the states that
 * differ from NONE, and the setters let callers change either state before output.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ProofState {
	/**
	 * NONE marks an unset state; toString omits the attribute for it, and a missing or empty
	 * attribute on input keeps it.
	 */
	private ProofStateType grammaticalCheckingState = ProofStateType.NONE;
	private ProofStateType spellCheckingState = ProofStateType.NONE;
	
	public ProofState()
	{
		
	}
	
	ProofState(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		readAttributes(xmlStreamReader);
	}
	
	private void readAttributes(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "proofState";
		
		String attrGrammar = xmlStreamReader.get().getAttributeValue(Util.W, "grammar");
		String attrSpelling = xmlStreamReader.get().getAttributeValue(Util.W, "spelling");
		
		if(attrGrammar != null && attrGrammar.length() > 0)
		{
			grammaticalCheckingState = WordEnumUtil.parseProofStateType(attrGrammar);
		}
		if(attrSpelling != null && attrSpelling.length() > 0)
		{
			spellCheckingState = WordEnumUtil.parseProofStateType(attrSpelling);
		}
		
		// Moves through any content until the closing w:proofState, leaving the reader on that end
		// tag.
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	public ProofState clone()
	{
		ProofState clone = new ProofState();
		
		clone.grammaticalCheckingState = grammaticalCheckingState;
		clone.spellCheckingState = spellCheckingState;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		// Spelling is written before grammar, the reverse of the field order; when both are NONE
		// the result is a bare self-closing w:proofState tag.
		if(spellCheckingState != ProofStateType.NONE)
		{
			xml += " w:spelling=\"" + WordEnumUtil.parseProofStateType(spellCheckingState) + "\"";
		}
		if(grammaticalCheckingState != ProofStateType.NONE)
		{
			xml += " w:grammar=\"" + WordEnumUtil.parseProofStateType(grammaticalCheckingState) + "\"";
		}

		xml = "<w:proofState" + xml + "/>";
		
		return xml;
	}

	public ProofStateType getGrammaticalCheckingState() {
		return grammaticalCheckingState;
	}

	public void setGrammaticalCheckingState(ProofStateType grammaticalCheckingState) {
		this.grammaticalCheckingState = grammaticalCheckingState;
	}

	public ProofStateType getSpellCheckingState() {
		return spellCheckingState;
	}

	public void setSpellCheckingState(ProofStateType spellCheckingState) {
		this.spellCheckingState = spellCheckingState;
	}
}

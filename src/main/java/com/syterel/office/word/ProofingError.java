/*
 * Represents a w:proofErr marker inside a run, which carries only a ProofingErrorType. The reader
 * constructor parses the type attribute and advances to the element's end tag, and toString writes
 * the attribute only when the type is not NONE. The element has no child content, so
 * getContentElements returns a new empty list each call.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ProofingError implements IRunLevelElement{
	private ProofingErrorType type = ProofingErrorType.NONE;
	
	public ProofingError()
	{
		
	}
	
	public ProofingError(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		readAttributes(xmlStreamReader);
	}
	
	private void readAttributes(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "proofErr";
		
		String attrType = xmlStreamReader.get().getAttributeValue(Util.W, "type");
		
		if(attrType != null && attrType.length() > 0)
		{
			type = WordEnumUtil.parseProofingErrorType(attrType);
		}
		
		// A missing or empty type leaves type at NONE; in either case the loop then moves the
		// reader up to the closing w:proofErr.
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public ProofingError clone()
	{
		ProofingError clone = new ProofingError();
		clone.type = type;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		if(type != ProofingErrorType.NONE)
		{
			xml += " w:type=\"" + WordEnumUtil.parseProofingErrorType(type) + "\"";
		}
		
		xml = "<w:proofErr" + xml + "/>";
		
		return xml;
	}

	public ProofingErrorType getType() {
		return type;
	}

	public void setType(ProofingErrorType type) {
		this.type = type;
	}
}

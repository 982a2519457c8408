/*
 * Holds the character of an a:buChar bullet, read from its char attribute and written back as a
 * self-closing element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CharacterBullet extends TextBullet {

	private String character;

	public CharacterBullet() {
		
	}

    CharacterBullet(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "buChar";

		// The attribute is read first, while the reader is still on the buChar start tag; a
		// missing attribute leaves character null.
		character = reader.get().getAttributeValue(null, "char");

		// Any child content is skipped, and the loop stops on the buChar end event without
		// advancing past it.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
	
			reader.get().next();
		}
	}
	
	public CharacterBullet clone() {
		CharacterBullet copy = new CharacterBullet();
		copy.character = character;
		
		return copy;
	}
	
	public String toString() {
		String attributes = "";
		
		// A null character drops the char attribute, giving <a:buChar/>.
		if(character != null){
			attributes += " char=\"" + Util.encodeEscapeCharacters(character) + "\""; 
		}
		
		return "<a:buChar" + attributes  + "/>";
	}
	
	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}

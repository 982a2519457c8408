package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Text content written as dgm:t. It holds DrawingML body properties, an optional list style and
 * paragraphs.
 */
public class TextBody {

	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();

	/**
	* Creates a new TextBody  instance.
	*/
	public TextBody() {
	}
	
	TextBody(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String name = "t";

		while (true) {

			// Children are matched in the DrawingML main namespace, but the closing t tag must be
			// in the diagram namespace. A t end tag in any other namespace does not end the loop.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBodyProperties = new TextBodyProperties(reader); 
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textListStyle = new TextListStyle(reader); 
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Each p adds one paragraph, and document order is kept.
				TextParagraph paragraph = new TextParagraph(reader); 
				paragraphs.add(paragraph);
			}

			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	public TextBody clone() {

		TextBody clone = new TextBody();
        
		// Body properties are never null here, so they are cloned without a check.
		clone.textBodyProperties = textBodyProperties.clone();
                                                      
		if(textListStyle != null) {
			clone.textListStyle = textListStyle.clone();
		}

        for(TextParagraph paragraph : paragraphs)
		{
			clone.paragraphs.add(paragraph.clone());
		}

        return clone;
    }

	public String toString() {
		String elementName = "dgm:t";
		String value = "<" + elementName + ">";

		// Body properties are always written, so even an empty body produces a bodyPr child.
		value = value + textBodyProperties.toString();

		if(textListStyle != null) {
			value = value + textListStyle.toString();
		}

		for(int i = 0; i < paragraphs.size(); i++) {
			value = value + paragraphs.get(i).toString();
		}

		value = value + "</dgm:t>";

		return value;
	}

	/**
	* Returns true if the text body is empty.Otherwise false.
	@param value The text body string to check.
	@return true if the text body is empty.Otherwise false.
	*/
	static boolean isEmpty(String value) {
		
		if (value.equals("<dgm:t><a:bodyPr></a:bodyPr></dgm:t>")) {
			return true;
		}
		else {
			return false;
		}		
	}
	
	/**
	* Gets the text body properties.
	@return the text body properties.
	*/
	public TextBodyProperties getTextBodyProperties()
	{
		return textBodyProperties;
	}
	
	/**
	* Gets the text list style.
	@return the text list style.
	*/
	public TextListStyle getTextListStyle()
	{
		return textListStyle;
	}
	
	/**
	* Sets the text list style.
	@param textListStyle the text list style.
	*/
	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.textListStyle = textListStyle;
	}
	
	/**
	* Gets the text paragraph array list.
	@return the text paragraph array list.
	*/
	public List<TextParagraph> getParagraphs()
	{
		return paragraphs;
	}
}

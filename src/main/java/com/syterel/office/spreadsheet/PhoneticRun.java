/*
 * Represents an rPh element: a start index (sb), an end index (eb) and the phonetic Text. The
 * package-private constructor reads it from an XML stream and toString writes it back. The parse
 * loop walks the events up to the rPh end element in the Util.S namespace and picks up the t child
 * on the way.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class PhoneticRun 
{
	/**
	 * Both indexes default to 0 when sb or eb is absent. toString always writes both, so an absent
	 * index comes back as "0".
	 */
	private int startIndex;
	private int endIndex;
	private Text text;

	public PhoneticRun()
	{
		
	}

	public PhoneticRun( int startIndex, int endIndex, String text )
	{
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.text = new Text( text );
	}
	
	PhoneticRun( InternalXMLStreamReader parser ) throws XMLStreamException 
	{		
		parse( parser );
	}	
	
	private void parse( InternalXMLStreamReader parser ) throws XMLStreamException
	{
		final String START_ELEMENT = "rPh";

		String startIndexText = parser.get().getAttributeValue( null, "sb" );
		String endIndexText = parser.get().getAttributeValue( null, "eb" );

		if ( startIndexText != null && startIndexText.length() > 0 )
		{
			startIndex = Integer.parseInt( startIndexText );
		}

		if ( endIndexText != null && endIndexText.length() > 0 )
		{
			endIndex = Integer.parseInt( endIndexText );
		}

		while ( true )
		{
			// getElementText consumes the t content and leaves the parser on the t end element, so
			// the rPh end check below cannot match in the same pass. If several t elements occur,
			// the last one wins.
			if ( parser.get().isStartElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals( "t" ) && parser.get().getNamespaceURI().equals( Util.S ) )
			{
				String spaceText  = parser.get().getAttributeValue( null, "space" );
		
				boolean preserveSpace = false;
				
				// Only the exact value "preserve" turns on space preservation; any other value, or
				// no attribute, leaves it off.
				if ( spaceText != null && spaceText.equals( "preserve" ) )
				{
					preserveSpace = true;
				}
				
				String textValue = parser.get().getElementText();

				if ( textValue != null )
				{
					text = new Text( textValue, preserveSpace );
				}
			}

			if ( parser.get().isEndElement() && parser.get().getLocalName() != null && parser.get().getNamespaceURI() != null && parser.get().getLocalName().equals( START_ELEMENT ) && parser.get().getNamespaceURI().equals( Util.S ) )
			{
				break;
			}

			parser.get().next(); 
		}
	}
	
	@Override
	public PhoneticRun clone()
    {
		// The Text is cloned rather than shared, and a null text stays null in the copy.
		PhoneticRun copy = new PhoneticRun();   
		copy.startIndex = startIndex;
		copy.endIndex = endIndex;
		
		if ( text != null )
		{
			copy.text = text.clone();
		}
        
        return copy;
    }

	@Override
	public String toString()
	{
		// With sb 1, eb 3 and no text, this gives <rPh sb="1" eb="3"></rPh>.
		String value = "<rPh sb=\"" + startIndex + "\" eb=\"" + endIndex + "\">";

		if ( text != null )
		{
			value += text.toString();
		}

		value += "</rPh>";

		return value;
	}
	
	public int getStartIndex()
	{
		return startIndex;
	}
	
	public void setStartIndex( int startIndex )
	{
		this.startIndex = startIndex;
	}

	public int getEndIndex()
	{
		return endIndex;
	}
	
	public void setEndIndex( int endIndex )
	{
		this.endIndex = endIndex;
	}

	public Text getText()
	{
		return text;
	}
	
	public void setText( Text text )
	{
		this.text = text;
	}
}

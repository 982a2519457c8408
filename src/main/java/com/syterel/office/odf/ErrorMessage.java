package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ErrorMessage 
{
	private List<Paragraph> paragraphs;
	private String title;
	private boolean displayMessage;
	private MessageType type;

	/**
	 * The reader must be on the error-message start element, because the attributes are read from
	 * the current event. type starts as NONE so that a missing message-type is not written back.
	 */
	ErrorMessage( InternalXMLStreamReader reader ) throws XMLStreamException
	{
		paragraphs = new ArrayList<Paragraph>();
		type = MessageType.NONE;

		parse( reader );
	}

	public ErrorMessage()
	{
		paragraphs = new ArrayList<Paragraph>();
		type = MessageType.NONE;
	}

	private void parse( InternalXMLStreamReader reader ) throws XMLStreamException
	{
		String startLocalName = "error-message";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		title = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:table:1.0", "title" );
		String displayMessageAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display" );
		String typeAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:table:1.0", "message-type" );

		// An absent or empty display attribute leaves displayMessage false.
		if ( displayMessageAttribute != null && displayMessageAttribute.length() > 0 )
		{
			displayMessage = Util.parseBoolean( displayMessageAttribute );
		}

		if ( typeAttribute != null && typeAttribute.length() > 0 )
		{
			type = EnumUtil.parseMessageType( typeAttribute );
		}

		// Each text:p start element is handed to Paragraph. The end-element test then runs on
		// whatever event the reader is on after Paragraph returns, before next() is called. Child
		// elements other than text:p are skipped and not kept. The loop stops on the end tag of
		// table:error-message.
		while ( true )
		{
			if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				 reader.get().getLocalName().equals( "p" ) && reader.get().getNamespaceURI().equals( "urn:oasis:names:tc:opendocument:xmlns:text:1.0" ) ) 
			{
				Paragraph paragraph = new Paragraph( reader );
				paragraphs.add( paragraph );
			}

			if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				 reader.get().getLocalName().equals( startLocalName ) && reader.get().getNamespaceURI().equals( startNamespaceURI ) )
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public ErrorMessage clone()
	{
		ErrorMessage copy = new ErrorMessage();

		// Each paragraph is cloned, so the copy's list can be changed without affecting this
		// message.
		for ( Paragraph p : this.paragraphs )
		{
			copy.paragraphs.add( p.clone() );
		}

		copy.title = title;
		copy.displayMessage = displayMessage;
		copy.type = type;
		return copy;
	}

	public String toString()
	{
		String attributes = "";

		if ( title != null )
		{
			attributes += " table:title=\"" + Util.encodeEscapeCharacters( title ) + "\"";
		}

		// Only true is written, so a table:display="false" read from input is written back as an
		// absent attribute.
		if ( displayMessage )
		{
			attributes += " table:display=\"true\"";
		}

		if ( this.type != MessageType.NONE )
		{
			attributes += " table:message-type=\"" + EnumUtil.parseMessageType( this.type ) + "\"";
		}

		String stringValue = "<table:error-message" + attributes + ">";

		for ( int i = 0; i < paragraphs.size(); i++ )
		{
			stringValue += paragraphs.get( i ).toString();
		}

		stringValue += "</table:error-message>";
		return stringValue;
	}

	/**
	 * Returns the collection of paragraphs.
	 * 
	 */
	public List<Paragraph> getParagraphs()
	{
		// This is the list held by this message, so adding or removing entries changes what
		// toString writes.
		return paragraphs;
	}

	/**
	 * Returns the value of the table:title attribute.
	 * 
	 * @return the title.
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets the table:title attribute.
	 * 
	 * @param title the title.
	 */
	public void setTitle( String title )
	{
		this.title = title;
	}

	/**
	 * Returns the value of the table:display attribute. It specifies the behavior when an invalid value is entered in a cell with validation.
	 *  true - displays the message when an invalid value is entered
	 *  false - does not display the message when an invalid value is entered
	 *
	 * @return the display message.
	 */
	public boolean isDisplayMessage()
	{
		return displayMessage;
	}

	/**
	 * Sets the value of the table:display attribute. It specifies the behavior when an invalid value is entered in a cell with validation.
	 * <ul>
	 *  <li> true - displays the message when an invalid value is entered
	 *  <li> false - does not display the message when an invalid value is entered
	 * </ul>
	 *
	 * @param displayMessage the display message.
	 */
	public void setDisplayMessage( boolean displayMessage )
	{
		this.displayMessage = displayMessage;
	}

	/**
	 * Returns the value of the table:message-type attribute. It specifies the type of the message box for an invalid value is entered in the
	 * cell. The message types are:
	 * <ul>
	 *  <li>warning
	 *  <li>information
	 *  <li>stop
	 * </ul>
	 *
	 * @return the type.
	 */
	public MessageType getType()
	{
		return type;
	}

	/**
	 * Sets the value of the table:message-type attribute. It specifies the type of the message box for an invalid value is entered in the
	 * cell. The message types are:
	 * <ul>
	 *  <li>warning
	 *  <li>information
	 *  <li>stop
	 * </ul>
	 * 
	 * @param type the type.
	 */
	public void setType( MessageType type )
	{
		this.type = type;
	}
}

/*
 * Reads and writes an inline rich-text is element made of an optional plain text value, a list of
 * formatted runs and phonetic properties. Parsing walks the stream until the closing is tag. It
 * hands each r and phoneticPr start tag to the Run and PhoneticProperties parsers, which consume
 * their own subtrees, and reads t elements directly. Output always places the text before the
 * runs, and adds the phonetic properties only when PhoneticProperties.isEmpty does not reject
 * their written string.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RichTextInline
{
    private List<Run> runs = new ArrayList<Run>();
    private Text text;
    /**
     * Starts as a default instance and is only ever replaced by a parsed one, so it is never null
     * and clone and toString use it without a check.
     */
    private PhoneticProperties phoneticProperties = new PhoneticProperties();

    public RichTextInline()
    {
    }

    public RichTextInline( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        parse( reader );
    }

    /**
     * Run and PhoneticProperties read through their own end tags, and getElementText leaves the
     * reader on the t end tag. The end check then fails for those tags, and next() steps past
     * them. A t nested inside r is read by Run, never by this loop.
     */
    private void parse( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        String startLocalName = "is";
        while ( true )
        {
            if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "r" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                Run run = new Run( reader );
                runs.add( run );
            }
            else if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "t" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                String space = reader.get().getAttributeValue( null, "space" );

                boolean preserveSpace = false;

                if ( space != null && space.equals( "preserve" ) )
                {
                    preserveSpace = true;
                }

                // Each t found directly under is replaces the previous one, so only the last is
                // kept. The space attribute turns preserveSpace on only when it equals preserve
                // exactly.
                String textString = reader.get().getElementText();
                if ( textString != null )
                {
                    text = new Text( textString, preserveSpace );
                }
            }
            else if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "phoneticPr" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                phoneticProperties = new PhoneticProperties( reader );
            }

            if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( startLocalName ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public RichTextInline clone()
    {
        RichTextInline clone = new RichTextInline();

        for ( Run item : runs )
        {
            clone.runs.add( item.clone() );
        }

        if ( text != null )
        {
            clone.text = text.clone();
        }

        clone.phoneticProperties = phoneticProperties.clone();

        return clone;
    }

    @Override
    public String toString()
    {
        StringBuilder stringValue = new StringBuilder();
        stringValue.append( "<is>" );

        // The text is written before all runs whatever their order in the source, and an empty
        // instance still writes <is></is>.
        if ( text != null )
        {
            stringValue.append( text.toString() );
        }

        for ( int i = 0; i < runs.size(); i++ )
        {
            stringValue.append( runs.get( i ).toString() );
        }

        String phoneticPropertiesString = phoneticProperties.toString();
        if ( !PhoneticProperties.isEmpty( phoneticPropertiesString ) )
        {
            stringValue.append( phoneticPropertiesString );
        }

        stringValue.append( "</is>" );

        return stringValue.toString();
    }

    public PhoneticProperties getPhoneticProperties()
    {
        return phoneticProperties;
    }

    public Text getText()
    {
        return text;
    }

    public void setText( Text text )
    {
        this.text = text;
    }

    /**
     * Returns the live list, so additions and removals show up in later output and clones.
     */
    public List<Run> getRuns()
    {
        return runs;
    }
}

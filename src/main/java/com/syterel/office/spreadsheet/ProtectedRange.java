/*
 * Holds the attributes of one protectedRange element as plain strings and writes them back as a
 * single self-closing element. The values come either from an XML stream reader or from the
 * setters. The reading constructor expects the reader to sit on the element's start tag and takes
 * every attribute from that event. It then advances the reader to the matching end tag, so the
 * caller resumes after the element. Child content is skipped and not stored, and attributes left
 * null are left out of the output.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ProtectedRange
{
    private String name;
    private String password;
    /**
     * These four values are filled only by parse or copied by clone; the class has no accessors
     * for them, so they can only be changed by reading a new element.
     */
    private String algorithmName;
    private String hashValue;
    private String saltValue;
    private String spinCount;
    private String securityDescriptor;
    private String referenceSequence;

    public ProtectedRange()
    {
    }

    ProtectedRange( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        parse( reader );
    }

    /**
     * Attributes must be read before the loop, because getAttributeValue reads from the current
     * start-element event and the loop moves the reader off it. An absent attribute leaves its
     * field null.
     */
    private void parse( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        String startLocalName = "protectedRange";

        name = reader.get().getAttributeValue( null, "name" );
        password = reader.get().getAttributeValue( null, "password" );
        securityDescriptor = reader.get().getAttributeValue( null, "securityDescriptor" );

        algorithmName = reader.get().getAttributeValue( null, "algorithmName" );
        hashValue = reader.get().getAttributeValue( null, "hashValue" );
        saltValue = reader.get().getAttributeValue( null, "saltValue" );
        spinCount = reader.get().getAttributeValue( null, "spinCount" );

        referenceSequence = reader.get().getAttributeValue( null, "sqref" );

        // Steps forward one event at a time, passing over anything nested, until the end tag named
        // protectedRange in the Util.S namespace. The reader is left on that end tag, not past it.
        while ( true )
        {
            if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( startLocalName ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public ProtectedRange clone()
    {
        // Copying the references is enough here because every field is an immutable String.
        ProtectedRange clone = new ProtectedRange();

        clone.name = name;
        clone.password = password;

        clone.algorithmName = algorithmName;
        clone.hashValue = hashValue;
        clone.saltValue = saltValue;
        clone.spinCount = spinCount;

        clone.securityDescriptor = securityDescriptor;

        clone.referenceSequence = referenceSequence;

        return clone;
    }

    @Override
    public String toString()
    {
        // The password goes through Util.protectionPassword rather than the escaping helper used
        // for name and the hash fields. The attribute order differs from the read order. With
        // every field null, the result is just <protectedRange/>.
        String attributes = "";
        if ( name != null )
        {
            attributes = attributes + " name=\"" + Util.encodeEscapeCharacters( name ) + "\"";
        }

        if ( password != null )
        {
            attributes = attributes + " password=\"" + Util.protectionPassword( password ) + "\"";
        }

        if ( securityDescriptor != null )
        {
            attributes = attributes + " securityDescriptor=\"" + securityDescriptor + "\"";
        }

        if ( referenceSequence != null )
        {
            attributes = attributes + " sqref=\"" + referenceSequence + "\"";
        }

        if ( algorithmName != null )
        {
            attributes = attributes + " algorithmName=\"" + Util.encodeEscapeCharacters( algorithmName ) + "\"";
        }

        if ( hashValue != null )
        {
            attributes = attributes + " hashValue=\"" + Util.encodeEscapeCharacters( hashValue ) + "\"";
        }

        if ( saltValue != null )
        {
            attributes = attributes + " saltValue=\"" + Util.encodeEscapeCharacters( saltValue ) + "\"";
        }

        if ( spinCount != null )
        {
            attributes = attributes + " spinCount=\"" + Util.encodeEscapeCharacters( spinCount ) + "\"";
        }

        return "<protectedRange" + attributes + "/>";
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword( String password )
    {
        this.password = password;
    }

    public String getSecurityDescriptor()
    {
        return securityDescriptor;
    }

    public void setSecurityDescriptor( String securityDescriptor )
    {
        this.securityDescriptor = securityDescriptor;
    }

    public String getReferenceSequence()
    {
        return referenceSequence;
    }

    public void setReferenceSequence( String referenceSequence )
    {
        this.referenceSequence = referenceSequence;
    }
}

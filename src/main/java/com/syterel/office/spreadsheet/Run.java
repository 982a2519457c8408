/*
 * Represents one formatted run of rich text: a RunProperties holder plus an optional Text. Parsing
 * reads until the closing r tag, handing an rPr start tag to RunProperties and reading a t
 * element's text directly. Output writes the properties first, only when RunProperties.isEmpty
 * does not reject their string, and then the text. The formatting accessors all forward to the
 * current RunProperties object, so they read and change the same state that getProperties exposes
 * and that toString writes.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Run
{
    /**
     * Starts as a default instance, so a run built without parsing can be formatted through the
     * forwarding setters straight away.
     */
    private RunProperties runProperties = new RunProperties();
    private Text text;

    public Run()
    {
    }

    public Run( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        parse( reader );
    }

    /**
     * Expects the reader on the r start tag. RunProperties reads through its own end tag, and
     * getElementText leaves the reader on the t end tag. The end check fails for both, and next()
     * moves on.
     */
    private void parse( InternalXMLStreamReader reader ) throws XMLStreamException
    {
        String startLocalName = "r";

        while ( true )
        {
            if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "rPr" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                runProperties = new RunProperties( reader );
            }
            else if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "t" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                String space = reader.get().getAttributeValue( null, "space" );

                boolean preserveSpace = false;

                if ( space != null && space.equals( "preserve" ) )
                {
                    preserveSpace = true;
                }

                // If the run holds several t elements, only the last is kept. preserveSpace is
                // true only when the space attribute equals preserve exactly.
                String textString = reader.get().getElementText();
                if ( textString != null )
                {
                    text = new Text( textString, preserveSpace );
                }
            }

            if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( startLocalName ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public Run clone()
    {
        // Properties and text are cloned, not shared, so formatting changes on the copy do not
        // reach this run.
        Run clone = new Run();

        clone.runProperties = runProperties.clone();

        if ( text != null )
        {
            clone.text = text.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // Properties always come before the text whatever their source order, and a run with no
        // text still writes an r element.
        String stringValue = "<r>";

        String runPropertiesString = runProperties.toString();
        if ( !RunProperties.isEmpty( runPropertiesString ) )
        {
            stringValue = stringValue + runPropertiesString;
        }

        if ( text != null )
        {
            stringValue = stringValue + text.toString();
        }

        stringValue = stringValue + "</r>";
        return stringValue;
    }

    /**
     * Returns the held object itself, so changes made through it and through the forwarding
     * methods act on the same state.
     */
    RunProperties getProperties()
    {
        return runProperties;
    }

    /**
     * Replaces the object that every forwarding accessor, clone and toString use from then on.
     */
    void setProperties( RunProperties runProperties )
    {
        this.runProperties = runProperties;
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
     * Each accessor from here on forwards to the current runProperties, so its values and defaults
     * come from RunProperties.
     */
    public boolean isBold()
    {
        return runProperties.isBold();
    }

    public void setBold( boolean bold )
    {
        runProperties.setBold( bold );
    }

    public int getCharacterSet()
    {
        return runProperties.getCharacterSet();
    }

    public void setCharacterSet( int characterSet )
    {
        runProperties.setCharacterSet( characterSet );
    }

    public DataBarColor getColor()
    {
        return runProperties.getColor();
    }

    public void setColor( DataBarColor color )
    {
        runProperties.setColor( color );
    }

    public boolean isCondense()
    {
        return runProperties.isCondense();
    }

    public void setCondense( boolean condense )
    {
        runProperties.setCondense( condense );
    }

    public boolean isExtend()
    {
        return runProperties.isExtend();
    }

    public void setExtend( boolean extend )
    {
        runProperties.setExtend( extend );
    }

    public int getFontFamily()
    {
        return runProperties.getFontFamily();
    }

    public void setFontFamily( int fontFamily )
    {
        runProperties.setFontFamily( fontFamily );
    }

    public boolean isItalic()
    {
        return runProperties.isItalic();
    }

    public void setItalic( boolean italic )
    {
        runProperties.setItalic( italic );
    }

    public String getFont()
    {
        return runProperties.getFont();
    }

    public void setFont( String font )
    {
        runProperties.setFont( font );
    }

    public boolean isOutline()
    {
        return runProperties.isOutline();
    }

    public void setOutline( boolean outline )
    {
        runProperties.setOutline( outline );
    }

    public FontScheme getScheme()
    {
        return runProperties.getScheme();
    }

    public void setScheme( FontScheme scheme )
    {
        runProperties.setScheme( scheme );
    }

    public boolean isShadow()
    {
        return runProperties.isShadow();
    }

    public void setShadow( boolean shadow )
    {
        runProperties.setShadow( shadow );
    }

    public boolean isStrikeThrough()
    {
        return runProperties.isStrikeThrough();
    }

    public void setStrikeThrough( boolean strikeThrough )
    {
        runProperties.setStrikeThrough( strikeThrough );
    }

    public double getSize()
    {
        return runProperties.getSize();
    }

    public void setSize( double size )
    {
        runProperties.setSize( size );
    }

    public Underline getUnderline()
    {
        return runProperties.getUnderline();
    }

    public void setUnderline( Underline underline )
    {
        runProperties.setUnderline( underline );
    }

    public RunVerticalAlignment getRunVerticalAlignment()
    {
        return runProperties.getRunVerticalAlignment();
    }

    public void setRunVerticalAlignment( RunVerticalAlignment runVerticalAlignment )
    {
        runProperties.setRunVerticalAlignment( runVerticalAlignment );
    }
}

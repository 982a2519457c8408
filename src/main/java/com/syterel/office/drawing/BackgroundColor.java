/*
 * Reads a DrawingML bgClr element from a shared streaming XML reader, keeping one color child as
 * the inherited colorChoice, and writes it back out as bgClr markup. The parse loop walks reader
 * events until the matching bgClr end tag. Each recognised color start tag hands the same reader
 * to that color type's constructor, so the child consumes events in place and the loop resumes
 * wherever the child leaves it. clone copies the chosen color, and toString wraps it in bgClr
 * tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BackgroundColor extends Color
{    
    public BackgroundColor()
    {

    }

    /**
     * The reader should sit on the bgClr start tag or inside the element, because the loop only
     * watches for the matching end tag and never checks the start tag.
     */
    BackgroundColor(InternalXMLStreamReader reader) throws XMLStreamException
    {
       parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	final String startLocalName = "bgClr";

        while(true)
        {
            // The null checks short-circuit before each equals call. If several color children
            // appear, each branch overwrites colorChoice, so the last one parsed wins; elements
            // matching none of the six names are stepped over.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new HslColor(reader);
            }    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new PresetColor(reader);
            }    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SchemeColor(reader);
            }    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbColor(reader);
            }    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbHexColor(reader);
            }    
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SystemColor(reader);
            }

            // This test runs on the same event after the branches above, and break comes before
            // next(), so the caller gets the reader back positioned on the bgClr end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public BackgroundColor clone()
    {
        // The color is copied through its own clone, so the copy shares no color object with this
        // one; a null choice stays null.
        BackgroundColor clone = new BackgroundColor();        
        
        if (colorChoice != null)
        {
            clone.colorChoice = colorChoice.clone();
        }        

        return clone;
    }

    public String toString()
    {
        // With no color set this yields "<a:bgClr></a:bgClr>". The a prefix is written literally
        // and no namespace declaration is emitted.
        String stringValue = "<a:bgClr>";

        if(colorChoice != null)
        {
            stringValue += colorChoice.toString();
        }

        stringValue += "</a:bgClr>";

        return stringValue;
    }
}

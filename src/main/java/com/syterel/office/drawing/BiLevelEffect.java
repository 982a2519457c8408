/*
 * Holds a bi-level effect's threshold, read from a biLevel element's thresh attribute and written
 * back as an a:biLevel element. Parsing reads the attribute first, then advances the reader to the
 * matching DrawingML end element so the caller resumes after it; clone copies the threshold, and
 * toString serializes it.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BiLevelEffect  
{
    /**
     * -1 marks the threshold as unset. toString omits thresh for any negative value, not just -1.
     */
    private int threshold = -1;

    public BiLevelEffect()
    {

    }

    /**
     * The reader must be on the biLevel start element, because thresh is read before the skip loop
     * moves the reader.
     */
    BiLevelEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
       parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String startLocalName = "biLevel";    	
    	String thresholdAttribute = reader.get().getAttributeValue(null, "thresh");
    	
    	if (thresholdAttribute != null && thresholdAttribute.length() > 0)
        {
            // Non-numeric text makes parseInt throw NumberFormatException.
            threshold = Integer.parseInt(thresholdAttribute);
        }

        // Any content is skipped up to the closing biLevel element.
        while(!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
        {
            reader.get().next();
        }
    }

    public BiLevelEffect clone()
    {
        BiLevelEffect clone = new BiLevelEffect();

        clone.threshold = threshold;        
        
        return clone;
    }

    public String toString()
    {
        String attributes = "";

        // A threshold of 0 writes thresh="0", while -5 writes no attribute and yields just
        // <a:biLevel/>.
        if (threshold > -1)
        {
            attributes += " thresh=\"" + threshold + "\"";
        }

        return "<a:biLevel" + attributes + "/>";
    }

    public int getThreshold()
    {
        return threshold;
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

}

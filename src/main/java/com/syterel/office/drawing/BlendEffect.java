/*
 * Represents a DrawingML blend effect: a blend-mode attribute plus an optional cont child, parsed
 * into an EffectContainer. parse reads the attribute first, then scans reader events, handing any
 * cont start tag to EffectContainer, until the blend end tag is reached. clone copies the
 * container, and toString rebuilds the element with the attribute only when a mode is set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class BlendEffect 
{
    private EffectContainer effectContainer;    
    private BlendMode blend = BlendMode.NONE;

    public BlendEffect()
    {

    }

    BlendEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
       parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String startLocalName = "blend";

        // This is read before the loop moves the reader, while it still sits on the blend start
        // tag. An absent or empty value keeps NONE, which toString later omits.
        String blendAttribute = reader.get().getAttributeValue(null, "blend");

        if (blendAttribute != null && blendAttribute.length() > 0)
        {
            blend = DrawingEnumUtil.parseBlendMode(blendAttribute);
        }

        while(true)
        {
            // Only cont children are parsed and all other events are skipped. A second cont would
            // replace the first.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectContainer = new EffectContainer(reader);
            }

            // Breaking before next() leaves the reader on the blend end tag for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public BlendEffect clone()
    {
        BlendEffect clone = new BlendEffect();        

        if (effectContainer != null)
        {
            clone.effectContainer = effectContainer.clone();
        }

        clone.blend = blend;  

        return clone;
    }

    public String toString()
    {
        String attributes = "";

        // With the default NONE mode and no container, the output is "<a:blend></a:blend>".
        if (blend != BlendMode.NONE)
        {
            attributes += " blend=\"" + DrawingEnumUtil.parseBlendMode(blend) + "\"";
        }

        String stringValue = "<a:blend" + attributes + ">";

        if (effectContainer != null)
        {
            stringValue += effectContainer.toString();
        }
        
        stringValue += "</a:blend>";

        return stringValue;
    }

    public EffectContainer getEffectContainer()
    {
        return effectContainer;
    }

    public void setEffectContainer(EffectContainer effectContainer)
    {
       this.effectContainer = effectContainer;
    }    

    public BlendMode getBlend()
    {
        return blend;
    }

    public void setBlend(BlendMode blend)
    {
        this.blend = blend;
    }

}

/*
 * Represents a text:object-index element in ODF text or header/footer content. It holds the
 * index's name, style and protection attributes, plus two optional children: the source settings
 * and the index body. Parsing copies the attributes from the current start element. It then hands
 * the shared reader to the ObjectIndexSource and IndexBody constructors when their start elements
 * appear, and stops at the object-index end element. toString writes the attributes followed by
 * the source and then the body, and getContentElements exposes the body and its nested elements
 * for traversal.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ObjectIndex implements ITextContent, IHeaderFooterContent
{
    private String name;
    private String style;
    /**
     * Defaults to false. Only a non-empty protected attribute changes it, and toString writes the
     * attribute only when it is true.
     */
    private boolean isProtected;
    private String protectionKey;
    private ObjectIndexSource source;
    private IndexBody indexBody;
    private IContentElement parent;

    public ObjectIndex()
    {        
    }

    public ObjectIndex(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "object-index";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // Attributes are looked up in the text namespace held in startNamespaceURI. The reader
        // must be on the object-index start element at this point.
        name = reader.get().getAttributeValue(startNamespaceURI, "name");     
        style = reader.get().getAttributeValue(startNamespaceURI, "style-name");
        protectionKey = reader.get().getAttributeValue(startNamespaceURI, "protection-key");

        String isProtectedAttribute = reader.get().getAttributeValue(startNamespaceURI, "protected");

        if (isProtectedAttribute != null && isProtectedAttribute.length() > 0)
        {
            isProtected = Util.parseBoolean(isProtectedAttribute);
        }
       
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index-source") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {                
                // The child constructor reads events from the same reader. The loop then checks
                // whatever position the child left the reader in, and advances with next().
                source = new ObjectIndexSource(reader);              
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-body") && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {                
                // If a second index-body appears, it replaces the first.
                indexBody = new IndexBody(reader);
            }

            // Stops on the object-index end element without advancing, leaving that position for
            // the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }

    public List<IContentElement> getContentElements()
    {
        // Returns a flat list: the body itself first, then whatever the body returns as its
        // content elements. The source is not included, and without a body the list is empty.
        List<IContentElement> elements = new ArrayList<IContentElement>();
        
        if (indexBody != null)
        {
            elements.add(indexBody);
            elements.addAll(indexBody.getContentElements());
        }
        
        return elements;
    }
    
    public IContentElement getParent()
    {
        return parent;
    }
    
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }
    
    public ObjectIndex clone()
    {
        // The source and body are copied through their own clone methods. parent is left unset in
        // the copy.
        ObjectIndex clone = new ObjectIndex();
        clone.name = name;
        clone.style = style;
        clone.isProtected = isProtected;
        clone.protectionKey = protectionKey;

        if (source != null)
        {
            clone.source = source.clone();
        }

        if (indexBody != null)
        {
            clone.indexBody = indexBody.clone();
        }

        return clone;
    }

    public String toString()
    {
        String attributes = "";

        // text:name is always written. A null name is written as the literal text object-index.
        attributes = attributes + " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "object-index") + "\"";

        if (style != null)
        {
            attributes = attributes + " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }
        
        if (isProtected)
        {
            attributes = attributes + " text:protected=\"true\"";
        }
        
        if (protectionKey != null)
        {
            attributes = attributes + " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
        }
        
        String stringValue = "<text:object-index" + attributes + ">";

        // The source is written before the body, and each child is left out when null.
        if (source != null)
        {
            stringValue += source.toString();
        }
        
        if (indexBody != null)
        {
            stringValue += indexBody.toString();
        }

        stringValue = stringValue + "</text:object-index>";
        
        return stringValue;
    }

    public ObjectIndexSource getSource()
    {
        return source;
    }

    public void setSource(ObjectIndexSource source)
    {
        this.source = source;
    }

    public IndexBody getIndexBody()
    {
        return indexBody;
    }

    public void setIndexBody(IndexBody indexBody)
    {
        this.indexBody = indexBody;
    }
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }
    
    public boolean isProtected()
    {
        return isProtected;
    }

    public void setProtected(boolean isProtected)
    {
        this.isProtected = isProtected;
    }

    public String getProtectionKey()
    {
        return protectionKey;
    }

    public void setProtectionKey(String protectionKey)
    {
        this.protectionKey = protectionKey;
    }
}

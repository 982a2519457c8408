/*
 * Holds one embedded control part as raw bytes, along with its relationship bytes and a map of the
 * parts it references. When built from a file name and buffer, it also reads two attributes from
 * the root element. The package-private constructor stores the buffer and parses it at once, while
 * the public empty constructor leaves every field null.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;

import javax.xml.stream.XMLStreamException;

class ActiveX
{
    private static final String ACTIVE_X_NAMESPACE = "http://schemas.microsoft.com/office/2006/activeX";

    private String fileName;
    private byte[] buffer;
    private byte[] relationshipBuffer;
    private java.util.Map<String, byte[]> referencedParts = new LinkedHashMap<String, byte[]>();
    private String classId;
    private String persistence;

    public ActiveX()
    {
    }

    ActiveX(String fileName, byte[] buffer)
    {
        this.fileName = fileName;
        this.buffer = buffer;

        parseOcx();
    }

    /**
     * Steps over the prolog to the first start element, then reads classid and persistence in the
     * activeX namespace only when that element's local name is ocx; the element's own namespace is
     * not checked. A null or empty buffer, a document with no element, another root element or a
     * caught stream exception all leave both fields null.
     */
    private void parseOcx()
    {
        if (buffer == null || buffer.length == 0)
        {
            return;
        }

        try
        {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
            InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

            while (reader.get().hasNext())
            {
                if (reader.get().isStartElement())
                {
                    break;
                }

                reader.get().next();
            }

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getLocalName().equals("ocx"))
            {
                classId = reader.get().getAttributeValue(ACTIVE_X_NAMESPACE, "classid");
                persistence = reader.get().getAttributeValue(ACTIVE_X_NAMESPACE, "persistence");
            }
        }
        catch (XMLStreamException e)
        {
        }
    }

    @Override
	public ActiveX clone()
    {
        // Copies references only, so the clone shares the same byte arrays; the referenced-parts
        // map is new and keeps the source's insertion order.
        ActiveX clone = new ActiveX();
        clone.fileName = this.fileName;
        clone.buffer = this.buffer;
        clone.relationshipBuffer = this.relationshipBuffer;
        clone.classId = this.classId;
        clone.persistence = this.persistence;

        for (java.util.Map.Entry<String, byte[]> part : this.referencedParts.entrySet())
        {
            clone.referencedParts.put(part.getKey(), part.getValue());
        }

        return clone;
    }

    String getFileName()
    {
        return fileName;
    }

    byte[] getBuffer()
    {
        return buffer;
    }

    byte[] getRelationshipBuffer()
    {
        return relationshipBuffer;
    }

    void setRelationshipBuffer(byte[] relationshipBuffer)
    {
        this.relationshipBuffer = relationshipBuffer;
    }

    java.util.Map<String, byte[]> getReferencedParts()
    {
        return referencedParts;
    }

    String getClassId()
    {
        return classId;
    }

    String getPersistence()
    {
        return persistence;
    }
}

/*
 * Models the text:alphabetical-index-mark element, a point mark in a paragraph. It carries its
 * index text, up to two keys with their phonetic readings, and a main-entry flag. Parse copies the
 * attributes from the current start element and then only advances to the element's end tag;
 * toString rebuilds an empty element from the fields. The main-entry value is paired with a flag
 * recording whether it was ever given, so the output can leave the attribute out instead of
 * writing false. The mark keeps no children, and its parent link is managed from outside.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

public class AlphabeticalIndexMark implements IParagraphContent
{
	private String value;
	private String key1;
	private String key2;
	private String valuePhonetic;
	private String key1Phonetic;
	private String key2Phonetic;
	private boolean isMainEntry;
	/**
	 * True once main-entry was read from XML or set through setIsMainEntry; it decides whether
	 * toString emits the attribute at all.
	 */
	private boolean isMainEntrySpecified;
	private IContentElement parent;
	
	public AlphabeticalIndexMark()
	{
		
	}
	
	public AlphabeticalIndexMark(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "alphabetical-index-mark"; //NON NLS
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0"; //NON NLS
		
		// Any missing attribute leaves its field null.
		value = reader.get().getAttributeValue(startNamespaceURI, "string-value"); //NON NLS
		key1 = reader.get().getAttributeValue(startNamespaceURI, "key1"); //NON NLS
		key2 = reader.get().getAttributeValue(startNamespaceURI, "key2"); //NON NLS
		valuePhonetic = reader.get().getAttributeValue(startNamespaceURI, "string-value-phonetic"); //NON NLS
		key1Phonetic = reader.get().getAttributeValue(startNamespaceURI, "key1-phonetic"); //NON NLS
		key2Phonetic = reader.get().getAttributeValue(startNamespaceURI, "key2-phonetic"); //NON NLS
		
		String isMainEntryAttribute = reader.get().getAttributeValue(startNamespaceURI, "main-entry"); //NON NLS

        // An empty main-entry attribute counts as absent: both flags stay false and no attribute
        // is written later.
        if (isMainEntryAttribute != null && isMainEntryAttribute.length() > 0)
        {
            isMainEntry = Util.parseBoolean(isMainEntryAttribute);
            isMainEntrySpecified = true;
        }
		
		
        // No child events are kept; the loop just walks forward to this element's end tag and
        // leaves the reader on it.
        while (true)
        {

            if (reader.get().isEndElement() && 
            		reader.get().getLocalName() != null && 
            		reader.get().getNamespaceURI() != null && 
            		reader.get().getLocalName().equals(startLocalName) && 
            		reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }
            
                
            reader.get().next();
        }
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() 
	{
		// Always returns a fresh empty list, because the mark holds no child content.
		return new java.util.ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}
	
	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}
	
	@Override
	public AlphabeticalIndexMark clone() 
	{
		// The parent is not carried over to the copy; all other fields are copied as they are.
		AlphabeticalIndexMark clone = new AlphabeticalIndexMark();
		
		clone.value = value;
		clone.key1 = key1;
		clone.key2 = key2;
		clone.valuePhonetic = valuePhonetic;
		clone.key1Phonetic = key1Phonetic;
		clone.key2Phonetic = key2Phonetic;
		clone.isMainEntry = isMainEntry;
		clone.isMainEntrySpecified = isMainEntrySpecified;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
        
		// string-value is always written, as an empty value when null; the other text attributes
		// are omitted when null.
		attributes += " text:string-value=\"" + (value != null ? Util.encodeEscapeCharacters(value) : "") + "\""; //NON NLS
		
        if (key1 != null)
        {
        	attributes += " text:key1=\"" + Util.encodeEscapeCharacters(key1) + "\""; //NON NLS
        }
               
        if (key2 != null)
        {
            attributes += " text:key2=\"" + Util.encodeEscapeCharacters(key2) + "\""; //NON NLS
        }
        
        if (valuePhonetic != null)
        {
        	 attributes += " text:string-value-phonetic=\"" + Util.encodeEscapeCharacters(valuePhonetic) + "\""; //NON NLS
        }
        
        if (key1Phonetic != null)
        {
        	attributes += " text:key1-phonetic=\"" + Util.encodeEscapeCharacters(key1Phonetic) + "\""; //NON NLS
        }
        
        if (key2Phonetic != null)
        {
        	 attributes += " text:key2-phonetic=\"" + Util.encodeEscapeCharacters(key2Phonetic) + "\""; //NON NLS
        }

        // For example, a mark read with main-entry="false" has isMainEntry false but specified
        // true, so it writes text:main-entry="false" again. A mark that never had the attribute
        // writes none.
        if (isMainEntrySpecified)
        {
            attributes += " text:main-entry=\"" + (isMainEntry ? "true" : "false") + "\""; //NON NLS
        }

        return "<text:alphabetical-index-mark" + attributes + "/>"; //NON NLS
	}
	
	public String getValue() 
	{
		return value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getKey1() 
	{
		return key1;
	}
	
	public void setKey1(String key1)
	{
		this.key1 = key1;
	}
	
	public String getKey2() 
	{
		return key2;
	}
	
	public void setKey2(String key2)
	{
		this.key2 = key2;
	}
	
	public String getValuePhonetic() 
	{
		return valuePhonetic;
	}
	
	public void setValuePhonetic(String valuePhonetic) 
	{
		this.valuePhonetic = valuePhonetic;
	}
	
	public String getKey1Phonetic() 
	{
		return key1Phonetic;
	}
	
	public void setKey1Phonetic(String key1Phonetic) 
	{
		this.key1Phonetic = key1Phonetic;
	}
	
	public String getKey2Phonetic() 
	{
		return key2Phonetic;
	}
	
	public void setKey2Phonetic(String key2Phonetic) 
	{
		this.key2Phonetic = key2Phonetic;
	}
	
	public boolean isIsMainEntry() 
	{
		return isMainEntry;
	}
	
	/**
	 * Setting a value also marks it as specified, so toString will write it.
	 */
	public void setIsMainEntry(boolean isMainEntry)
	{
		this.isMainEntry = isMainEntry;
		this.isMainEntrySpecified = true;
	}
	
	public boolean isIsMainEntrySpecified() 
	{
		return isMainEntrySpecified;
	}
	
	/**
	 * Clearing this flag hides main-entry from toString but keeps the stored isMainEntry value.
	 */
	public void setIsMainEntrySpecified(boolean isMainEntrySpecified)
	{
		this.isMainEntrySpecified = isMainEntrySpecified;
	}
}

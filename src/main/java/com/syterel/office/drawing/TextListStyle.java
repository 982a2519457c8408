/*
 * Holds a DrawingML list style: one set of default paragraph properties, nine per-level paragraph
 * property sets and an optional extension list. These are read from an a:lstStyle element and
 * written back as one. The reader constructor walks the element's events, hands each recognised
 * child to its own parser and replaces the matching field; the no-argument constructor leaves
 * every paragraph property set empty. clone copies each part through that part's own clone method.
 * toString emits the parts in a fixed order and drops the ones whose XML is judged empty. The
 * getters hand out the held objects themselves, so callers edit the style in place.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TextListStyle 
{
    /**
     * Stays null until an extLst child is parsed or setExtensionList is called; clone and toString
     * both skip it while it is null.
     */
    private ExtensionList extensionList;
    /**
     * Each paragraph property set starts as an empty instance rather than null, so toString can
     * call toXml on it without a null check even when the source had no such element.
     */
    private TextParagraphProperties defaultParagraphStyle = new TextParagraphProperties();
    /**
     * Levels 1 to 9 map one-to-one to the lvl1pPr through lvl9pPr children, and each is written
     * back under the same tag name it was read from.
     */
    private TextParagraphProperties listLevel1TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel2TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel3TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel4TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel5TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel6TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel7TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel8TextStyle = new TextParagraphProperties();
    private TextParagraphProperties listLevel9TextStyle = new TextParagraphProperties();

    /**
     * Used by clone, which then overwrites the fields; a style built this way writes little more
     * than the enclosing lstStyle tags unless its parts are given content.
     */
    public TextListStyle()
    {

    }

    /**
     * The reader is expected to sit on or inside the a:lstStyle start element; parsing returns
     * with the reader left on the matching end element.
     */
    public TextListStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Only the local name is compared against this, together with the DrawingML namespace, so
        // the loop stops at the first lstStyle end tag it meets in that namespace.
        String startLocalName = "lstStyle";

        while (true)
        {      
            // The current event is tested before any call to next, so the event the reader is on
            // when parse begins is itself inspected; the lstStyle start element matches none of
            // the child names and is simply passed over.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("defPPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // A repeated child of the same name replaces the earlier one, so the last
                // occurrence in the source wins.
                defaultParagraphStyle = new TextParagraphProperties(reader, "defPPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl1pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel1TextStyle = new TextParagraphProperties(reader, "lvl1pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl2pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel2TextStyle = new TextParagraphProperties(reader, "lvl2pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl3pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel3TextStyle = new TextParagraphProperties(reader, "lvl3pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl4pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel4TextStyle = new TextParagraphProperties(reader, "lvl4pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl5pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel5TextStyle = new TextParagraphProperties(reader, "lvl5pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl6pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel6TextStyle = new TextParagraphProperties(reader, "lvl6pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl7pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel7TextStyle = new TextParagraphProperties(reader, "lvl7pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl8pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel8TextStyle = new TextParagraphProperties(reader, "lvl8pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl9pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                listLevel9TextStyle = new TextParagraphProperties(reader, "lvl9pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Other children in the DrawingML namespace, and elements from any other
                // namespace, match no branch and are skipped one event at a time by the next call
                // below.
                extensionList = new ExtensionList(reader);
            }

            // This check runs after any child parser has returned, on whatever event that parser
            // left the reader at, and it ends the loop before next so the reader stays on the
            // closing lstStyle tag for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();            
        }
    }
    
    /**
     * Creates a deep copy of the text list style
     * 
     * @return the text list style copy just created
     */
	public TextListStyle clone()
	{
        // Starting from the no-argument constructor means each paragraph field already holds a
        // fresh empty instance, so a null source field would leave the copy with an empty set
        // rather than null.
        TextListStyle clone = new TextListStyle();
       
        if (defaultParagraphStyle != null)
        {
        	clone.defaultParagraphStyle = defaultParagraphStyle.clone();
        }
        if (listLevel1TextStyle != null)
        {
        	clone.listLevel1TextStyle = listLevel1TextStyle.clone();
        }
        if (listLevel2TextStyle != null)
        {
        	clone.listLevel2TextStyle = listLevel2TextStyle.clone();
        }
        if (listLevel3TextStyle != null)
        {
        	clone.listLevel3TextStyle = listLevel3TextStyle.clone();
        }
        if (listLevel4TextStyle != null)
        {
        	clone.listLevel4TextStyle = listLevel4TextStyle.clone();
        }
        if (listLevel5TextStyle != null)
        {
        	clone.listLevel5TextStyle = listLevel5TextStyle.clone();
        }
        if (listLevel6TextStyle != null)
        {
        	clone.listLevel6TextStyle = listLevel6TextStyle.clone();
        }
        if (listLevel7TextStyle != null)
        {
        	clone.listLevel7TextStyle = listLevel7TextStyle.clone();
        }
        if (listLevel8TextStyle != null)
        {
        	clone.listLevel8TextStyle = listLevel8TextStyle.clone();
        }
        if (listLevel9TextStyle != null)
        {
        	clone.listLevel9TextStyle = listLevel9TextStyle.clone();
        }
        // Unlike the paragraph sets, the extension list has no default instance, so when it is
        // null here the copy's list stays null as well.
        if (extensionList != null)
        {
        	clone.extensionList = extensionList.clone();
        }

        return clone;
	}

	public String toString()
	{
		// Output order is fixed: defPPr, then lvl1pPr to lvl9pPr, then the extension list, all
		// inside a:lstStyle. If every part is judged empty and no extension list is set, the
		// result is just the opening and closing tags.
		String stringValue = "<a:lstStyle>";
		
		// Each part is serialised first and then tested with isEmpty under the same tag name, so a
		// set with nothing configured adds no text. For example, with only level 2 populated, the
		// output is a:lstStyle wrapping just the lvl2pPr element.
		String defaultParagraphStyleString = defaultParagraphStyle.toXml("defPPr");

		if (!TextParagraphProperties.isEmpty(defaultParagraphStyleString, "defPPr"))
		{
			stringValue += defaultParagraphStyleString;
		}

		String listLevel1TextStyleString = listLevel1TextStyle.toXml("lvl1pPr");

		if (!TextParagraphProperties.isEmpty(listLevel1TextStyleString, "lvl1pPr"))
		{
			stringValue += listLevel1TextStyleString;
		}
        
        String listLevel2TextStyleString = listLevel2TextStyle.toXml("lvl2pPr");

		if (!TextParagraphProperties.isEmpty(listLevel2TextStyleString, "lvl2pPr"))
		{
			stringValue += listLevel2TextStyleString;
		}
        
        String listLevel3TextStyleString = listLevel3TextStyle.toXml("lvl3pPr");

		if (!TextParagraphProperties.isEmpty(listLevel3TextStyleString, "lvl3pPr"))
		{
			stringValue += listLevel3TextStyleString;
		}
        
        String listLevel4TextStyleString = listLevel4TextStyle.toXml("lvl4pPr");

		if (!TextParagraphProperties.isEmpty(listLevel4TextStyleString, "lvl4pPr"))
		{
			stringValue += listLevel4TextStyleString;
		}
        
        String listLevel5TextStyleString = listLevel5TextStyle.toXml("lvl5pPr");

		if (!TextParagraphProperties.isEmpty(listLevel5TextStyleString, "lvl5pPr"))
		{
			stringValue += listLevel5TextStyleString;
		}
        
        String listLevel6TextStyleString = listLevel6TextStyle.toXml("lvl6pPr");

		if (!TextParagraphProperties.isEmpty(listLevel6TextStyleString, "lvl6pPr"))
		{
			stringValue += listLevel6TextStyleString;
		}
        
        String listLevel7TextStyleString = listLevel7TextStyle.toXml("lvl7pPr");

		if (!TextParagraphProperties.isEmpty(listLevel7TextStyleString, "lvl7pPr"))
		{
			stringValue += listLevel7TextStyleString;
		}
        
        String listLevel8TextStyleString = listLevel8TextStyle.toXml("lvl8pPr");

		if (!TextParagraphProperties.isEmpty(listLevel8TextStyleString, "lvl8pPr"))
		{
			stringValue += listLevel8TextStyleString;
		}
        
        String listLevel9TextStyleString = listLevel9TextStyle.toXml("lvl9pPr");

		if (!TextParagraphProperties.isEmpty(listLevel9TextStyleString, "lvl9pPr"))
		{
			stringValue += listLevel9TextStyleString;
		}
		
		// Written whenever present, with no emptiness test like the one applied to the paragraph
		// sets.
		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}

        stringValue += "</a:lstStyle>";

        return stringValue;
	}

	/**
	 * Gets the extension list of the text list style
	 * 
	 * @return an extension list
	 */
	public ExtensionList getExtensionList() 
	{
		// Returns null when no extension list was parsed or set.
		return extensionList;
	}

	/**
	 * Sets the extension list of the text list style
	 * 
	 * @param extensionList an extension list
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	/**
	 * Gets the default paragraph style
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getDefaultParagraphStyle() 
	{
		// The returned instance is the one this style holds, and it is never null after
		// construction or parsing, so edits to it appear in later toString and clone results.
		return defaultParagraphStyle;
	}

	/**
	 * Gets the list style of the first level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel1TextStyle() 
	{
		// Like the other level getters, this returns the held object; there is no setter, so level
		// styles are changed by editing the returned instance.
		return listLevel1TextStyle;
	}

	/**
	 * Gets the list style of the second level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel2TextStyle() 
	{
		return listLevel2TextStyle;
	}

	/**
	 * Gets the list style of the third level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel3TextStyle() 
	{
		return listLevel3TextStyle;
	}

	/**
	 * Gets the list style of the fourth level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel4TextStyle()
	{
		return listLevel4TextStyle;
	}

	/**
	 * Gets the list style of the fifth level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel5TextStyle() 
	{
		return listLevel5TextStyle;
	}

	/**
	 * Gets the list style of the sixth level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel6TextStyle() 
	{
		return listLevel6TextStyle;
	}

	/**
	 * Gets the list style of the seventh level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel7TextStyle()
	{
		return listLevel7TextStyle;
	}

	/**
	 * Gets the list style of the eighth level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel8TextStyle() 
	{
		return listLevel8TextStyle;
	}	

	/**
	 * Gets the list style of the ninth level
	 * 
	 * @return a text paragraph properties
	 */
	public TextParagraphProperties getListLevel9TextStyle()
	{
		// The ninth and deepest level the style stores; lvl9pPr is also the last level written by
		// toString before the extension list.
		return listLevel9TextStyle;
	}
}

/*
 * Holds the attributes of a control-properties element, named controlPr by default, and its
 * optional anchor child. It parses them from an XML stream and writes them back. Boolean
 * attributes are kept as nullable Boolean, so an attribute that was absent stays absent on output,
 * while the getters report false for it. parse reads every attribute from the current start
 * element first, then advances to the end tag named by elementName in the Util.S namespace and
 * builds an ObjectAnchor from any anchor child it meets. toString writes booleans as "1" or "0",
 * escapes string values and always emits a start and end tag pair. clone copies every field and
 * clones the anchor.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class EmbeddedControlProperties 
{
	/**
	 * Null means the attribute was absent or empty; this applies to each Boolean field here.
	 */
	private Boolean locked;
	private Boolean defaultSize;
	private Boolean print;
	private Boolean disabled;
	private Boolean recalcAlways;
	private Boolean uiObject;
	private Boolean autoFill;
	private Boolean autoLine;
	private Boolean autoPict;
	private String macro;
	private String altText;
	private String linkedCell;
	private String listFillRange;
	/**
	 * Exposed through getClipboardFormat and setClipboardFormat.
	 */
	private String cf;
	/**
	 * EmbeddedControl resolves this id to the control's image and replaces it with a rebuilt id in
	 * its own toString.
	 */
	private String relationshipID;
	private ObjectAnchor anchor;
	/**
	 * Used both as the tag that ends parse and as the tag name written by toString, so the two
	 * always match.
	 */
	private String elementName = "controlPr";
	
	/**
	 * Default constructor
	 */
	public EmbeddedControlProperties()
	{
		
	}
	
	EmbeddedControlProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Lets the same model read an element with another name; the loop then ends only on that
	 * name's end tag.
	 */
	EmbeddedControlProperties(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
	{
		this.elementName = elementName;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// All attributes are read before the loop, because next() moves the reader off the start
		// element and its attributes.
		String lockedAttribute = reader.get().getAttributeValue(null, "locked");
		String defaultSizeAttribute = reader.get().getAttributeValue(null, "defaultSize");
		String printAttribute = reader.get().getAttributeValue(null, "print");
		String disabledAttribute = reader.get().getAttributeValue(null, "disabled");
        String recalcAlwaysAttribute = reader.get().getAttributeValue(null, "recalcAlways");
        String uiObjectAttribute = reader.get().getAttributeValue(null, "uiObject");
        String autoFillAttribute = reader.get().getAttributeValue(null, "autoFill");
        String autoLineAttribute = reader.get().getAttributeValue(null, "autoLine");
        String autoPictAttribute = reader.get().getAttributeValue(null, "autoPict");
        
        macro = reader.get().getAttributeValue(null, "macro");
        altText = reader.get().getAttributeValue(null, "altText");
        linkedCell = reader.get().getAttributeValue(null, "linkedCell");
        listFillRange = reader.get().getAttributeValue(null, "listFillRange");
        cf = reader.get().getAttributeValue(null, "cf");      
		relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"); 
        
		// An empty string is treated like a missing attribute, and only non-empty text is passed
		// to SpreadsheetEnumUtil.parseBoolean.
		if (lockedAttribute != null && lockedAttribute.length() > 0)
		{
			locked = SpreadsheetEnumUtil.parseBoolean(lockedAttribute);
		}
		
		if (defaultSizeAttribute != null && defaultSizeAttribute.length() > 0)
		{
			defaultSize = SpreadsheetEnumUtil.parseBoolean(defaultSizeAttribute);
		}
		
		if (printAttribute != null && printAttribute.length() > 0)
		{
			print = SpreadsheetEnumUtil.parseBoolean(printAttribute);
		}
		
		if (disabledAttribute != null && disabledAttribute.length() > 0)
		{
			disabled = SpreadsheetEnumUtil.parseBoolean(disabledAttribute);
		}
		
		 if (recalcAlwaysAttribute != null && recalcAlwaysAttribute.length() > 0)
        {
           recalcAlways = SpreadsheetEnumUtil.parseBoolean(recalcAlwaysAttribute);
        }
        
        if (uiObjectAttribute != null && uiObjectAttribute.length() > 0)
        {
        	uiObject = SpreadsheetEnumUtil.parseBoolean(uiObjectAttribute);
        }

        if (autoFillAttribute != null && autoFillAttribute.length() > 0)
        {
        	autoFill = SpreadsheetEnumUtil.parseBoolean(autoFillAttribute);
        }
        
        if (autoLineAttribute != null && autoLineAttribute.length() > 0)
        {
        	autoLine = SpreadsheetEnumUtil.parseBoolean(autoLineAttribute);
        }
        
        if (autoPictAttribute != null && autoPictAttribute.length() > 0)
        {
        	autoPict = SpreadsheetEnumUtil.parseBoolean(autoPictAttribute);
        }
        
		// The first pass sees this element's own start tag; its name is not checked, only the end
		// tag name is.
		while (true) 
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("anchor") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Each anchor child replaces the previous one, so the last anchor found wins.
					anchor = new ObjectAnchor(reader);
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                // On break the reader stays on this end tag, and the caller advances past it.
                if (reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                    break;
                }
            }
			
			reader.get().next();
		}
	}
	
	/**
	 * Boolean and String values are immutable, so sharing them with the copy is enough; only the
	 * anchor needs its own copy.
	 */
	@Override
	public EmbeddedControlProperties clone()
	{
		EmbeddedControlProperties copy = new EmbeddedControlProperties();
		copy.locked = locked;
		copy.defaultSize = defaultSize;
		copy.print = print;
		copy.disabled = disabled;
		copy.recalcAlways = recalcAlways;
		copy.uiObject = uiObject;
		copy.autoFill = autoFill;
		copy.autoLine = autoLine;
		copy.autoPict = autoPict;
		copy.macro = macro;
		copy.altText = altText;
		copy.linkedCell = linkedCell;
		copy.listFillRange = listFillRange;
		copy.cf = cf;
		copy.relationshipID = relationshipID;
		copy.elementName = elementName;
		
		if(anchor != null)
		{
			copy.anchor = anchor.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{ 
		String attributes = "";
		
		if(locked != null)
		{
			// A set flag is written as 1 or 0, e.g. locked false gives locked="0", and a null flag
			// writes nothing.
			attributes += " locked=\"" + (locked ? "1" : "0") + "\"";
		}
		
		if(defaultSize != null)
		{
			attributes += " defaultSize=\"" + (defaultSize ? "1" : "0") + "\"";
		}
		
		if(print != null)
		{
			attributes += " print=\"" + (print ? "1" : "0") + "\"";
		}
		
		if(disabled != null)
		{
			attributes += " disabled=\"" + (disabled ? "1" : "0") + "\"";
		}
		
		if(recalcAlways != null)
		{
			attributes += " recalcAlways=\"" + (recalcAlways ? "1" : "0") + "\"";
		}
		
		if(uiObject != null)
		{
			attributes += " uiObject=\"" + (uiObject ? "1" : "0") + "\"";
		}
		
		if(autoFill != null)
		{
			attributes += " autoFill=\"" + (autoFill ? "1" : "0") + "\"";
		}
		
		if(autoLine != null)
		{
			attributes += " autoLine=\"" + (autoLine ? "1" : "0") + "\"";
		}
		
		if(autoPict != null)
		{
			attributes += " autoPict=\"" + (autoPict ? "1" : "0") + "\"";
		}
		
		// String attributes pass through Util.encodeEscapeCharacters before they are quoted.
		if(macro != null)
		{
			attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}
		
		if(altText != null)
		{
			attributes += " altText=\"" + Util.encodeEscapeCharacters(altText) + "\"";
		}
		
		if(linkedCell != null)
		{
			attributes += " linkedCell=\"" + Util.encodeEscapeCharacters(linkedCell) + "\"";
		}
		
		if(listFillRange != null)
		{
			attributes += " listFillRange=\"" + Util.encodeEscapeCharacters(listFillRange) + "\"";
		}
		
		if(cf != null)
		{
			attributes += " cf=\"" + Util.encodeEscapeCharacters(cf) + "\"";
		}
		
		if(relationshipID != null)
		{
			// The r prefix is written without a namespace declaration in this element.
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}
		
		// A start and end tag pair is written even when there is no anchor, e.g. "<controlPr
		// locked=\"1\"></controlPr>".
		String stringValue = "<" + elementName + attributes + ">";
		
		if(anchor != null)
		{
			stringValue += anchor.toString();
		}
		
		stringValue += "</" + elementName + ">";
		
		return stringValue;
	}
	
	/**
	 * An absent attribute reads as false, so false does not show whether the attribute was
	 * present; each setter stores a non-null value that toString will then write.
	 */
	public boolean isLocked()
	{
		return locked == null ? false : locked;
	}
	
	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
	
	public boolean isDefaultSize()
	{
		return defaultSize == null ? false : defaultSize;
	}
	
	public void setDefaultSize(boolean defaultSize)
	{
		this.defaultSize = defaultSize;
	}
	
	public boolean isPrint()
	{
		return print == null ? false : print;
	}
	
	public void setPrint(boolean print)
	{
		this.print = print;
	}
	
	public boolean isDisabled()
	{
		return disabled == null ? false : disabled;
	}
	
	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}
	
	public boolean isRecalcAlways()
	{
		return recalcAlways == null ? false : recalcAlways;
	}
	
	public void setRecalcAlways(boolean recalcAlways)
	{
		this.recalcAlways = recalcAlways;
	}
	
	public boolean isUiObject()
	{
		return uiObject == null ? false : uiObject;
	}
	
	public void setUiObject(boolean uiObject)
	{
		this.uiObject = uiObject;
	}
	
	public boolean isAutoFill()
	{
		return autoFill == null ? false : autoFill;
	}
	
	public void setAutoFill(boolean autoFill)
	{
		this.autoFill = autoFill;
	}
	
	public boolean isAutoLine()
	{
		return autoLine == null ? false : autoLine;
	}
	
	public void setAutoLine(boolean autoLine)
	{
		this.autoLine = autoLine;
	}
	
	public boolean isAutoPict()
	{
		return autoPict == null ? false : autoPict;
	}
	
	public void setAutoPict(boolean autoPict)
	{
		this.autoPict = autoPict;
	}
	
	public String getMacro()
	{
		return macro;
	}
	
	public void setMacro(String macro)
	{
		this.macro = macro;
	}
	
	public String getAltText()
	{
		return altText;
	}
	
	public void setAltText(String altText)
	{
		this.altText = altText;
	}
	
	public String getLinkedCell()
	{
		return linkedCell;
	}
	
	public void setLinkedCell(String linkedCell)
	{
		this.linkedCell = linkedCell;
	}
	
	public String getListFillRange()
	{
		return listFillRange;
	}
	
	public void setListFillRange(String listFillRange)
	{
		this.listFillRange = listFillRange;
	}
	
	public String getClipboardFormat()
	{
		return cf;
	}
	
	public void setClipboardFormat(String cf)
	{
		this.cf = cf;
	}
	
	public String getRelationshipID()
	{
		return relationshipID;
	}
	
	public void setRelationshipID(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}
	
	public ObjectAnchor getAnchor()
	{
		return anchor;
	}
	
	/**
	 * Passing null drops the anchor from toString output and from clones.
	 */
	public void setAnchor(ObjectAnchor anchor)
	{
		this.anchor = anchor;
	}
}

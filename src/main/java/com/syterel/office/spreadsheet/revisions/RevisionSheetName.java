/*
 * Holds one sheet-rename revision record: the old and new sheet names, a revision id, a sheet id
 * and two flags read from the ua and ra attributes. Instances come either from the package-private
 * reader constructor or from the public no-argument constructor plus setters. The reader
 * constructor reads the attributes of an rsnm element and consumes the reader up to its end tag.
 * toString writes the current state back as a self-closing rsnm element, and clone copies every
 * field into a new instance.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class RevisionSheetName
{
    private String newName;
    private String oldName;
    private boolean revisionUndoRejected;
    /**
     * -1 marks an absent rId; toString writes the attribute only when the value is above -1, so
     * any negative value set here is dropped on output.
     */
    private int revisionID = -1;
    /**
     * Uses the same -1 sentinel as revisionID, applied to the sheetId attribute.
     */
    private int sheetID = -1;
    private boolean revisionFromRejection;

    public RevisionSheetName()
    {
    }
    
    /**
     * The reader must be positioned on the rsnm start element, since parse reads attributes from
     * the current event before the cursor moves.
     */
    RevisionSheetName(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "rsnm";

        newName = reader.get().getAttributeValue(null, "newName");

        oldName = reader.get().getAttributeValue(null, "oldName");

        // Every attribute is captured before the skip loop below, because that loop moves the
        // cursor off the start element.
        String revisionUndoRejectedAttribute = reader.get().getAttributeValue(null, "ra");
        String revisionIDAttribute = reader.get().getAttributeValue(null, "rId");
        String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");
        String revisionFromRejectionAttribute = reader.get().getAttributeValue(null, "ua");

        // A missing or empty attribute leaves the field default (false or -1) in place; a
        // non-numeric rId or sheetId makes Integer.parseInt throw NumberFormatException.
        if (revisionUndoRejectedAttribute != null && revisionUndoRejectedAttribute.length() > 0)
        {
            revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(revisionUndoRejectedAttribute);
        }

        if (revisionIDAttribute != null && revisionIDAttribute.length() > 0)
        {
            revisionID = Integer.parseInt(revisionIDAttribute);
        }

        if (sheetIDAttribute != null && sheetIDAttribute.length() > 0)
        {
            sheetID = Integer.parseInt(sheetIDAttribute);
        }

        if (revisionFromRejectionAttribute != null && revisionFromRejectionAttribute.length() > 0)
        {
            revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(revisionFromRejectionAttribute);
        }

        // Advances past any child content until the rsnm end tag in the Util.S namespace, leaving
        // the reader on that end tag so the caller resumes after this element.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
        {
            reader.get().next();
        }
    }
    
    public RevisionSheetName clone()
    {
    	RevisionSheetName clone = new RevisionSheetName();
    	
    	clone.newName = newName;
    	clone.oldName = oldName;
    	clone.revisionUndoRejected = revisionUndoRejected;
    	clone.revisionID = revisionID;
    	clone.sheetID = sheetID;
    	clone.revisionFromRejection = revisionFromRejection;

    	return clone;
    }

    public String toString()
    {
        String attributes = "";

        // Attributes are emitted in a fixed order, and false flags and -1 ids are omitted; for
        // example revisionID 3, revisionFromRejection true and sheetID 2 with null names give
        // <rsnm rId="3" ua="1" sheetId="2"/>.
        if (revisionID > -1)
        {
            attributes += " rId=\"" + revisionID + "\"";
        }

        if (revisionFromRejection)
        {
            attributes += " ua=\"1\"";
        }

        if (revisionUndoRejected)
        {
            attributes += " ra=\"1\"";
        }

        if (sheetID > -1)
        {
            attributes += " sheetId=\"" + sheetID + "\"";
        }

        // Names pass through Util.encodeEscapeCharacters before going into quoted attribute
        // values; a null name is left out entirely.
        if (oldName != null)
        {
            attributes += " oldName=\"" + Util.encodeEscapeCharacters(oldName) + "\"";
        }

        if (newName != null)
        {
            attributes += " newName=\"" + Util.encodeEscapeCharacters(newName) + "\"";
        }

        return "<rsnm" + attributes + "/>";
    }
    
    public String getNewName()
    { 
    	return newName; 
    }
	
	public void setNewName(String value)
    { 
    	newName = value; 
    }
	
	public String getOldName()
    { 
    	return oldName; 
    }
	
	public void setOldName(String value)
    { 
    	oldName = value; 
    }
	
	public boolean isRevisionUndoRejected()
    { 
    	return revisionUndoRejected; 
    }
	
	public void setRevisionUndoRejected(boolean value)
    { 
    	revisionUndoRejected = value; 
    }
	
	public int getRevisionID()
    { 
    	return revisionID; 
    }
	
	public void setRevisionID(int value)
    { 
    	revisionID = value; 
    }
	
	public int getSheetID()
    { 
    	return sheetID; 
    }
	
	public void setSheetID(int value)
    { 
    	sheetID = value; 
    }
	
	public boolean isRevisionFromRejection()
    { 
    	return revisionFromRejection; 
    }

	
	public void setRevisionFromRejection(boolean value)
    { 
    	revisionFromRejection = value; 
    }
}

/*
 * Parses a spreadsheet revisions XML document from a byte array into twelve per-kind lists of
 * records and writes them back out as XML. parse walks the StAX events once and hands the one
 * shared reader to a record's constructor whenever a start tag in Util.S has a known local name;
 * the record reads its attributes there and may advance the reader before the loop resumes. The
 * twelve lists are the only parsed state: clone copies each of them item by item, and toString
 * joins each record's own toString in a fixed kind order. referenceId is never read from the
 * buffer or written by toString; only its accessors and clone use it.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the records of one revisions part, with one list per record kind. Each list keeps document
 * order for its own kind. The order between different kinds is not kept.
 */
public class RevisionSet
{
    /**
     * Filled from raf elements. No list field is reassigned after construction, so a reference
     * returned by a getter stays live for the life of the set.
     */
    private List<RevisionAutoFormat> revisionAutoFormats = new ArrayList<RevisionAutoFormat>();
	
	/**
	 * Set only through setReferenceId. Because toString leaves it out, a set written to XML and
	 * parsed again comes back with referenceId null.
	 */
	private String referenceId;
	 
	public String getReferenceId()
	{ 
		return referenceId; 
	}
	
	public void setReferenceId(String value)
	{ 
		referenceId = value; 
	}

    /**
     * Filled from rcc elements and written after the rsnm and ris groups.
     */
    private List<RevisionCellChange> revisionCellChanges = new ArrayList<RevisionCellChange>();

    /**
     * Filled from rcft elements and written last, after the query tables.
     */
    private List<RevisionMergeConflict> revisionMergeConflicts = new ArrayList<RevisionMergeConflict>();
    
    /**
     * Filled from rcmt elements.
     */
    private List<RevisionCellComment> revisionCellComments = new ArrayList<RevisionCellComment>();

    /**
     * Filled from rcv elements.
     */
    private List<RevisionCustomView> revisionCustomViews = new ArrayList<RevisionCustomView>();

    /**
     * Filled from rdn elements.
     */
    private List<RevisionDefinedName> revisionDefinedNames = new ArrayList<RevisionDefinedName>();

    /**
     * Filled from rfmt elements.
     */
    private List<RevisionFormat> revisionFormats = new ArrayList<RevisionFormat>();

    /**
     * Filled from ris elements.
     */
    private List<RevisionInsertSheet> revisionInsertSheets = new ArrayList<RevisionInsertSheet>();

    /**
     * Filled from rm elements.
     */
    private List<RevisionCellMove> revisionCellMoves = new ArrayList<RevisionCellMove>();

    /**
     * Filled from rqt elements. Each one keeps ref, fieldId and sheetId, with -1 for an id that
     * was absent.
     */
    private List<RevisionQueryTable> revisionQueryTables = new ArrayList<RevisionQueryTable>();

    /**
     * Filled from rrc elements and written first by toString.
     */
    private List<RevisionRowColumn> revisionRowColumns = new ArrayList<RevisionRowColumn>();

    /**
     * Filled from rsnm elements. Each record keeps old and new names, rId, sheetId and the ra and
     * ua flags.
     */
    private List<RevisionSheetName> revisionSheetNames = new ArrayList<RevisionSheetName>();

    /**
     * Leaves all twelve lists empty and referenceId null, so toString on a fresh set gives the
     * declaration and an empty revisions root. clone also starts from this constructor.
     */
    public RevisionSet()
    {
    }
    
    /**
     * The buffer must hold a complete XML document. Children that match no known kind are skipped,
     * so such input leaves every list empty. A malformed stream raises XMLStreamException.
     */
    public RevisionSet(byte[] buffer) throws XMLStreamException
    {
        // Everything happens while the object is being built. If parse throws, the caller gets no
        // RevisionSet at all, not a partly filled one.
        parse(buffer);
    }

    private void parse(byte[] buffer) throws XMLStreamException
    {
        // The buffer is wrapped as is. Encoding detection is left to the XML reader.
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer); 
        // One reader serves the whole document. Each record constructor below works on this same
        // instance, so any events a record consumes are skipped by this loop.
        InternalXMLStreamReader reader = new InternalXMLStreamReader(bais);

        // Walks every event of the document. Only start elements in the Util.S namespace with one
        // of the local names below become records. The root element and anything else fall through
        // and are skipped.
        while (reader.get().hasNext())
        {
            // The StAX event type constants are all positive, so a non-positive value is treated
            // as the end of input.
            if (reader.get().next() <= 0)
            {
                // Stops the loop without error and keeps the records gathered so far.
                break;
            }

            // The null checks come before equals, so the condition short-circuits instead of
            // throwing on an unnamed event.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("raf") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Each record constructor receives the reader positioned on its start tag.
                // RevisionSheetName, for one, advances it to the matching end tag before
                // returning, so the loop resumes after that record and never matches its children
                // here.
                RevisionAutoFormat revisionAutoFormat = new RevisionAutoFormat(reader);
                // Records are appended as they are met, so each list keeps the order of its kind
                // in the document.
                revisionAutoFormats.add(revisionAutoFormat);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcc") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionCellChange revisionCellChange = new RevisionCellChange(reader);
                revisionCellChanges.add(revisionCellChange);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcft") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionMergeConflict revisionMergeConflict = new RevisionMergeConflict(reader);
                revisionMergeConflicts.add(revisionMergeConflict);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcmt") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionCellComment revisionCellComment = new RevisionCellComment(reader);
                revisionCellComments.add(revisionCellComment);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rcv") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionCustomView revisionCustomView = new RevisionCustomView(reader);
                revisionCustomViews.add(revisionCustomView);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rdn") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionDefinedName revisionDefinedName = new RevisionDefinedName(reader);
                revisionDefinedNames.add(revisionDefinedName);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rfmt") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionFormat revisionFormat = new RevisionFormat(reader);
                revisionFormats.add(revisionFormat);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ris") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionInsertSheet revisionInsertSheet = new RevisionInsertSheet(reader);
                revisionInsertSheets.add(revisionInsertSheet);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rm") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionCellMove revisionCellMove = new RevisionCellMove(reader);
                revisionCellMoves.add(revisionCellMove);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rqt") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // RevisionQueryTable reads ref, fieldId and sheetId here and then calls next until
                // it stands on the rqt end tag in Util.S.
                RevisionQueryTable revisionQueryTable = new RevisionQueryTable(reader);
                revisionQueryTables.add(revisionQueryTable);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rrc") && reader.get().getNamespaceURI().equals(Util.S))
            {
                RevisionRowColumn revisionRowColumn = new RevisionRowColumn(reader);
                revisionRowColumns.add(revisionRowColumn);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rsnm") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // RevisionSheetName reads its attributes on this start tag. A non-numeric rId or
                // sheetId throws NumberFormatException from here and ends the parse.
                RevisionSheetName revisionSheetName = new RevisionSheetName(reader);
                revisionSheetNames.add(revisionSheetName);
            }
        }
    }
    
    /**
     * Deep copy: every record is copied through its own clone, and each list keeps its order.
     */
    public RevisionSet clone()
    {
    	// The no-arg constructor gives fresh empty lists, so the copies are appended to new lists
    	// and none are shared with this set.
    	RevisionSet clone = new RevisionSet();
    	// A String is immutable, so sharing the reference is enough here.
    	clone.referenceId = referenceId;
    	
    	for(RevisionAutoFormat item : revisionAutoFormats)
    	{
    		// Each record's clone builds a new record. For RevisionQueryTable and
    		// RevisionSheetName that means copying their fields one by one.
    		clone.revisionAutoFormats.add( item.clone() );
    	}
    	
    	for(RevisionCellChange item : revisionCellChanges)
    	{
    		clone.revisionCellChanges.add( item.clone() );
    	}
    	
    	for(RevisionMergeConflict item : revisionMergeConflicts)
    	{
    		clone.revisionMergeConflicts.add( item.clone() );
    	}
    	
    	for(RevisionCellComment item : revisionCellComments)
    	{
    		clone.revisionCellComments.add( item.clone() );
    	}
    	
    	for(RevisionCustomView item : revisionCustomViews)
    	{
    		clone.revisionCustomViews.add( item.clone() );
    	}
    	
    	for(RevisionDefinedName item : revisionDefinedNames)
    	{
    		clone.revisionDefinedNames.add( item.clone() );
    	}
    	
    	for(RevisionFormat item : revisionFormats)
    	{
    		clone.revisionFormats.add( item.clone() );
    	}
    	
    	for(RevisionInsertSheet item : revisionInsertSheets)
    	{
    		clone.revisionInsertSheets.add( item.clone() );
    	}
    	
    	for(RevisionCellMove item : revisionCellMoves)
    	{
    		clone.revisionCellMoves.add( item.clone() );
    	}
    	
    	for(RevisionQueryTable item : revisionQueryTables)
    	{
    		clone.revisionQueryTables.add( item.clone() );
    	}
    	
    	for(RevisionRowColumn item : revisionRowColumns)
    	{
    		clone.revisionRowColumns.add( item.clone() );
    	}
    	
    	for(RevisionSheetName item : revisionSheetNames)
    	{
    		clone.revisionSheetNames.add( item.clone() );
    	}

    	return clone;
    }

    /**
     * Writes a complete standalone document. Records are grouped by kind in this fixed order, not
     * in the order they were read, so a part with interleaved kinds comes out regrouped. An empty
     * set gives a root element with no children.
     */
    public String toString()
    {
        // Written by hand as a string. Nothing here encodes the result, so whoever writes it out
        // must use UTF-8 to match the declaration.
        String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";

        // Declares the default namespace on the root. Every record's toString writes unprefixed
        // names such as rqt or rsnm, so they all fall into it. The r prefix is declared even
        // though no code shown here uses it.
        stringValue += "<revisions xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";

        // Fixed output order, traced: a part read as rcc, rrc, rcc is written as rrc, rcc, rcc,
        // because every row/column record comes out before any cell change.
        for (int i = 0; i < revisionRowColumns.size(); i++)
        {
            // Each record writes its own element. The set adds no separator or indentation.
            stringValue += revisionRowColumns.get(i).toString();
        }

        for (int i = 0; i < revisionCellMoves.size(); i++)
        {
            stringValue += revisionCellMoves.get(i).toString();
        }

        for (int i = 0; i < revisionCustomViews.size(); i++)
        {
            stringValue += revisionCustomViews.get(i).toString();
        }

        for (int i = 0; i < revisionSheetNames.size(); i++)
        {
            stringValue += revisionSheetNames.get(i).toString();
        }

        for (int i = 0; i < revisionInsertSheets.size(); i++)
        {
            stringValue += revisionInsertSheets.get(i).toString();
        }

        // Cell changes come after every sheet-level group: rrc, rm, rcv, rsnm and ris.
        for (int i = 0; i < revisionCellChanges.size(); i++)
        {
            stringValue += revisionCellChanges.get(i).toString();
        }
        
        for (int i = 0; i < revisionFormats.size(); i++)
        {
            stringValue += revisionFormats.get(i).toString();
        }

        for (int i = 0; i < revisionAutoFormats.size(); i++)
        {
            stringValue += revisionAutoFormats.get(i).toString();
        }

        for (int i = 0; i < revisionDefinedNames.size(); i++)
        {
            stringValue += revisionDefinedNames.get(i).toString();
        }

        for (int i = 0; i < revisionCellComments.size(); i++)
        {
            stringValue += revisionCellComments.get(i).toString();
        }

        for (int i = 0; i < revisionQueryTables.size(); i++)
        {
            // A RevisionQueryTable with sheetID 2, ref "A1:B2" and fieldID -1 gives <rqt
            // sheetId="2" ref="A1:B2"/>. A negative id is left out.
            stringValue += revisionQueryTables.get(i).toString();
        }

        for (int i = 0; i < revisionMergeConflicts.size(); i++)
        {
            // RevisionSheetName writes at most rId, ua, ra, sheetId, oldName and newName, in that
            // order, as one self-closing element. Flags appear only when true, as "1".
            stringValue += revisionMergeConflicts.get(i).toString();
        }

        // Closes the root opened above. The document is well formed only if each record's toString
        // emitted a complete element.
        stringValue += "</revisions>";

        // A new string is built on each call, so later changes to the lists show up on the next
        // call.
        return stringValue;
    }

    /**
     * The getters return the live lists. Adding or removing items changes what clone and toString
     * produce.
     */
    public List<RevisionAutoFormat> getRevisionAutoFormats()
    { 
        return revisionAutoFormats; 
    }

    public List<RevisionCellChange> getRevisionCellChanges()
    { 
        return revisionCellChanges; 
    }

    public List<RevisionMergeConflict> getRevisionMergeConflicts()
    { 
        return revisionMergeConflicts; 
    }
    
    public List<RevisionCellComment> getRevisionCellComments()
    { 
        return revisionCellComments; 
    }

    public List<RevisionCustomView> getRevisionCustomViews()
    { 
        return revisionCustomViews; 
    }

    public List<RevisionDefinedName> getRevisionDefinedNames()
    { 
        return revisionDefinedNames; 
    }

    public List<RevisionFormat> getRevisionFormats()
    { 
        return revisionFormats; 
    }

    public List<RevisionInsertSheet> getRevisionInsertSheets()
    { 
        return revisionInsertSheets; 
    }

    public List<RevisionCellMove> getRevisionCellMoves()
    { 
        return revisionCellMoves; 
    }

    public List<RevisionQueryTable> getRevisionQueryTables()
    { 
        // Records added here by callers are written with the rest. A RevisionQueryTable made with
        // the no-arg constructor starts with both ids at -1, so it is written as a bare <rqt/>
        // until its fields are set.
        return revisionQueryTables; 
    }

    public List<RevisionRowColumn> getRevisionRowColumns()
    { 
        return revisionRowColumns; 
    }

    public List<RevisionSheetName> getRevisionSheetNames()
    { 
        // RevisionSheetName objects added here keep revisionID and sheetID at -1 until set, so
        // toString leaves out those attributes.
        return revisionSheetNames; 
    }

}

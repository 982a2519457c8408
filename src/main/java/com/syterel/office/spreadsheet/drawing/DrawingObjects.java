/*
 * Turns a spreadsheet drawing part, given as bytes, into an ordered list of anchors and writes
 * that list back as a complete wsDr XML document. parse streams the XML once. Each absoluteAnchor,
 * oneCellAnchor or twoCellAnchor start tag in the spreadsheetDrawing namespace is handed, with the
 * reader, to the matching anchor class. AlternateContent blocks are kept as raw markup. The
 * relationship given to the constructor is kept and also passed to the reader.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DrawingObjects 
{
	/**
	 * Anchors are kept in document order, which toString reproduces.
	 */
	private List<Anchor> anchors = new ArrayList<Anchor>();
	
	private Relationship originalRelationship;
	
	public DrawingObjects()
	{
		
	}
	
	public DrawingObjects(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		parse(buffer, relationship);
	}
	
	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		originalRelationship = relationship;
		
		ByteArrayInputStream inputStream    = new ByteArrayInputStream(buffer);		
		InternalXMLStreamReader reader		= new InternalXMLStreamReader(inputStream, relationship);

		while (reader.get().hasNext())
        {
            int eventType = reader.get().next();
            
            // Besides hasNext, the loop also stops on a non-positive event code.
            if (eventType <= 0)
            {
                break;
            }
            
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("absoluteAnchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				// The anchor constructor receives the reader while it is positioned on the
				// anchor's start tag; the loop then resumes from wherever the constructor left the
				// reader.
				AbsoluteAnchor anchor = new AbsoluteAnchor(reader);
				anchors.add(anchor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oneCellAnchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				OneCellAnchor anchor = new OneCellAnchor(reader);
				anchors.add(anchor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("twoCellAnchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				TwoCellAnchor anchor = new TwoCellAnchor(reader);
				anchors.add(anchor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))
			{
				// AlternateContent is read from its start tag as raw outer XML and wrapped, so its
				// content is written back unchanged instead of being modelled.
				anchors.add(new VerbatimDrawingElement(RawXmlElement.read(reader.get()).getOuterXml()));
			}
        }
	}
	
	public DrawingObjects clone()
	{
		DrawingObjects clone = new DrawingObjects();
		
		for(Anchor anchor : this.anchors)
		{
			clone.anchors.add(anchor.clone());
		}
		
		// Anchors are copied one by one, but the relationship object is shared with the original.
		clone.originalRelationship = originalRelationship;
		
		return clone;
	}
	
	public String toString()
	{
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		
		// The root declares the xdr, a and r prefixes so that the anchor fragments appended below
		// can use them without declaring them.
		stringValue += "<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		
		for(int i = 0; i < anchors.size(); i++)
		{
			stringValue += anchors.get(i).toString();
		}
		
		stringValue += "</xdr:wsDr>";

		return stringValue;
	}

	public List<Anchor> getAnchors() 
	{
		return anchors;
	}

	public Relationship getOriginalRelationship() 
	{
		return originalRelationship;
	}
}

/*
 * Reads the anchored user shapes of a chart drawing from a byte buffer into an ordered list of
 * anchors and writes them back as one userShapes element. Parsing opens its own streaming reader
 * over the buffer and hands each absSizeAnchor or relSizeAnchor start element to the matching
 * anchor class. That class consumes the subtree from the shared reader. toString concatenates the
 * anchors in list order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.charts.drawing.AbsoluteSizeAnchor;
import com.syterel.office.charts.drawing.Anchor;
import com.syterel.office.charts.drawing.RelativeSizeAnchor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class UserShapes 
{
/**
 * Anchors are kept in the order they appear in the source.
 */
private List<Anchor> anchors;

	public UserShapes()
	{
		anchors      = new ArrayList<Anchor>();
	}
	
	/**
	 * The buffer has to contain a whole XML document, because parse reads it from the first event
	 * to the last.
	 */
	UserShapes(byte[] buffer) throws XMLStreamException
	{
		anchors      = new ArrayList<Anchor>();
		
	    parse(buffer);
	}
	
	private void parse(byte[] buffer) throws XMLStreamException
	{
	    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);		
		InternalXMLStreamReader reader = new InternalXMLStreamReader(byteArrayInputStream);
		
		// Runs until the reader has no more events, and every StAX event code is positive, so the
		// second test only advances the reader.
		while (reader.get().hasNext() && reader.get().next() > 0)
		{		
			String absoluteSizeAnchorElement = "absSizeAnchor";
			String relativeSizeAnchorElement = "relSizeAnchor";
		    String namespace                 = "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing";
		    
		    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
		    	reader.get().getLocalName().equals(absoluteSizeAnchorElement) &&
		    	reader.get().getNamespaceURI().equals(namespace))
		    {
		    	// The anchor constructor reads its own subtree from the shared reader. Any element
		    	// that matches neither anchor name is passed over.
		    	AbsoluteSizeAnchor absoluteSizeAnchor = new AbsoluteSizeAnchor(reader);
		    	anchors.add(absoluteSizeAnchor);
		    }
		    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
			    	 reader.get().getLocalName().equals(relativeSizeAnchorElement) &&
			    	 reader.get().getNamespaceURI().equals(namespace))
			{
				RelativeSizeAnchor relativeSizeAnchor = new RelativeSizeAnchor(reader);
				anchors.add(relativeSizeAnchor);
			}
	    }
	}
	
	@Override
	public String toString()
	{
		String element    = "userShapes";
		String attributes = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"";
		
		// The a and c namespace declarations are written on the root so the anchor markup inside
		// can use those prefixes.
		String stringValue = "<c:" + element + attributes + ">";

		// An empty list yields only the opening and closing userShapes tags.
		for (int i = 0; i < anchors.size(); i++)
		{
			stringValue += anchors.get(i).toString();
		}
		
		stringValue += "</c:" + element + ">";
				
		return stringValue;
	}
	
	/**
	 * Returns the internal list, so adding or removing anchors through it changes what toString
	 * writes.
	 */
	public List<Anchor> getAnchors()
	{
		return anchors;
	}
	
	/**
	 * Each anchor is cloned into a new list in the same order, so the copy shares no anchors with
	 * this instance.
	 */
	@Override
	public UserShapes clone()
	{
		UserShapes userShapes = new UserShapes();
	
		for (Anchor anchor : anchors)
		{
			userShapes.anchors.add(anchor.clone());
		}
		
		return userShapes;
	}
}

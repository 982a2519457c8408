/*
 * Reads an x14 conditionalFormattings element from a StAX-style reader into a list of
 * X14ConditionalFormatting children, deep-copies that list, and writes it back out as XML text.
 * Parsing hands each matching child start element to that child's own constructor and stops at the
 * closing conditionalFormattings tag in the same namespace. toString wraps the children's own
 * output in a prefixed element that declares the namespace.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14ConditionalFormattings implements IExtensionContent {
	/**
	 * Owned by this instance and handed out live by getConditionalFormattings, so edits made
	 * through the getter change what clone and toString see.
	 */
	private List<X14ConditionalFormatting> conditionalFormattings = new ArrayList<X14ConditionalFormatting>();

    public X14ConditionalFormattings() {

    }

    X14ConditionalFormattings(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
    	String startLocalName = "conditionalFormattings";

        // Starts on whatever event the reader is at; only conditionalFormatting start elements and
        // the matching end tag are acted on, and every other event is stepped past.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("conditionalFormatting") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
               conditionalFormattings.add(new X14ConditionalFormatting(reader));
            }
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            	return;
            }

            reader.get().next();
        }
    }

    public X14ConditionalFormattings clone() {
    	X14ConditionalFormattings clone = new X14ConditionalFormattings();

    	for (X14ConditionalFormatting conditionalFormatting : conditionalFormattings) {
    		// Each child is cloned, so the copy shares no formatting objects with the source.
    		clone.conditionalFormattings.add(conditionalFormatting.clone());
    	}
    	
    	return clone;
    }
    
    public String toString() {
    	String stringValue = "<x14:conditionalFormattings xmlns:x14=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\">"; //$NON-NLS-1$

    	for (X14ConditionalFormatting conditionalFormatting : conditionalFormattings) {
        	stringValue += conditionalFormatting.toString();
        }
    	
    	stringValue += "</x14:conditionalFormattings>"; //$NON-NLS-1$

        return stringValue;		
    }
    
    public List<X14ConditionalFormatting> getConditionalFormattings() {
		return conditionalFormattings;
	}
}

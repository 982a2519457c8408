/*
 * Parses a chart's content document from a byte buffer and rebuilds it as one XML string.
 * parseDocument streams the bytes once. It copies the root's mimetype onto the given Document and
 * passes the reader to ChartBody, AutomaticStyles, OfficeScripts and Font at their start tags,
 * each of which reads on from the same reader. Every part begins as an empty default, so toString
 * and clone work even when the buffer lacked that part. toString writes the scripts, font
 * declarations, automatic styles and body, in that order, inside a fixed office:document-content
 * root.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.odf.Document;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.OfficeScripts;
import com.syterel.office.odf.styles.AutomaticStyles;
import com.syterel.office.odf.styles.Font;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Each field starts non-null. Parsing only replaces a field with a parsed instance, except fonts,
 * which is appended to.
 */
public class ChartContent
{
	private ChartBody        body                 = new ChartBody();
	private AutomaticStyles  automaticStyles      = new AutomaticStyles();
	private List<Font>       fonts                = new ArrayList<Font>();
	private OfficeScripts    officeScripts        = new OfficeScripts();
	
	/**
	 * Package-private and does no parsing; clone uses it to get the empty defaults before filling
	 * in copies.
	 */
	ChartContent()
	{	
		
	}
	
	/**
	 * The Document passed in receives this chart's mimetype and is handed to the reader; it is not
	 * stored in this object.
	 */
	public ChartContent(byte[] buffer, Document mainDocument) throws XMLStreamException
	{
		parseDocument(buffer, mainDocument);
	}
	
	private void parseDocument(byte[] chartContent, Document document) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(chartContent);
		
		// One reader serves the whole parse. The part constructors below advance it themselves,
		// and the outer loop resumes with next after each returns.
		InternalXMLStreamReader xmlReader = new InternalXMLStreamReader(inputStream, document);
		
		while (xmlReader.get().hasNext())
		{
            int eventType = xmlReader.get().next();

            // Standard StAX event codes are all positive, so this stops the loop only on a
            // non-positive code from the reader.
            if (eventType <= 0)
            {
            	break;
            }
            
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("document-content") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
            	String readMimeType = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "mimetype");
            	
            	if (readMimeType != null)
            	{
            		// Overwrites the mime type held by the passed document whenever the root
            		// carries the attribute, even with an empty value.
            		document.setMimeType(readMimeType);
            	}
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("body") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
            	// A second office:body would replace the first body rather than merge with it.
            	body = new ChartBody(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("automatic-styles") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
            	automaticStyles = new AutomaticStyles(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("scripts") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
            	officeScripts = new OfficeScripts(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("font-face-decls") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
            	// The inner loop begins on the font-face-decls start tag itself, which matches
            	// neither test. It walks forward to the matching end tag, collecting every
            	// style:font-face start it passes.
            	while (true)
    			{
		            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("font-face") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
		            {
		            	Font font = new Font(xmlReader);
		            	// Fonts are added to the existing list, so two font-face-decls blocks
		            	// yield the fonts of both; blocks of 2 and 3 fonts give 5 entries.
		            	fonts.add(font);
		            }
	    			
	    			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("font-face-decls") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
	    			{
	    				break;
	    			}
	    			
	    			xmlReader.get().next();   
    			}            	
            }
		}
	}
	 
	@Override
	public ChartContent clone()
	{
		ChartContent chartContent = new ChartContent();
		// Every part is copied through its own clone, and each Font is cloned into the new list,
		// so later changes to either object leave the other as it was.
		chartContent.automaticStyles = automaticStyles.clone();
		chartContent.body = body.clone();
		
		for (Font font : fonts)
		{
			chartContent.fonts.add(font.clone());
		}
		
		chartContent.officeScripts = officeScripts.clone();
		
		return chartContent;
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		
		// The root element always declares the same namespace set and office:version 1.2,
		// regardless of what the parsed document declared.
		builder.append("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:chart=\"urn:oasis:names:tc:opendocument:xmlns:chart:1.0\" xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\" xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\" xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\" xmlns:form=\"urn:oasis:names:tc:opendocument:xmlns:form:1.0\" xmlns:xforms=\"http://www.w3.org/2002/xforms\" xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:script=\"urn:oasis:names:tc:opendocument:xmlns:script:1.0\" xmlns:ooo=\"http://openoffice.org/2004/office\" xmlns:ooow=\"http://openoffice.org/2004/writer\" xmlns:oooc=\"http://openoffice.org/2004/calc\" xmlns:dom=\"http://www.w3.org/2001/xml-events\" xmlns:of=\"urn:oasis:names:tc:opendocument:xmlns:of:1.2\" xmlns:rpt=\"http://openoffice.org/2005/report\" xmlns:officeooo=\"http://openoffice.org/2009/office\" xmlns:tableooo=\"http://openoffice.org/2009/table\" xmlns:drawooo=\"http://openoffice.org/2010/draw\" xmlns:calcext=\"urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0\" xmlns:loext=\"urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0\" xmlns:field=\"urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0\" xmlns:formx=\"urn:openoffice:names:experimental:ooxml-odf-interop:xmlns:form:1.0\" xmlns:css3t=\"http://www.w3.org/TR/css3-text/\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" office:version=\"1.2\">");

		// Scripts are written when the element was present or carries any listener or script;
		// otherwise nothing is emitted for them.
		if (officeScripts.isPresent() || officeScripts.getEventListeners().size() > 0 || officeScripts.getScripts().size() > 0)
		{
			builder.append(officeScripts.toString());
		}
		
		// An empty font list emits no office:font-face-decls element at all.
		if (fonts.size() > 0)
		{
			builder.append("<office:font-face-decls>");
	    	for (int i = 0; i < fonts.size(); i++)
	        {
	    		builder.append(fonts.get(i).toString());
			}
	    	builder.append("</office:font-face-decls>");
		}
    	
		if (automaticStyles != null)
		{
			builder.append(automaticStyles.toString());
		}
		
		if (body != null)
		{
			builder.append(body.toString());
		}
		
		builder.append("</office:document-content>");
		
		return builder.toString();
	}

	public ChartBody getBody()
	{
		return body;
	}

	public AutomaticStyles getAutomaticStyles()
	{
		return automaticStyles;
	}

	public List<Font> getFonts()
	{
		// Returns the live list, so fonts the caller adds or removes appear in the next toString
		// and clone.
		return fonts;
	}

	public OfficeScripts getOfficeScripts()
	{
		return officeScripts;
	}
}

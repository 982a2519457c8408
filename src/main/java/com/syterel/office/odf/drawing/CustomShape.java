/*
 * Models one draw:custom-shape drawing element, holding its attributes, text, geometry, event
 * listeners and glue points, and writes it back out as XML. The stream-reading constructor fills
 * the object from a reader placed on the element's start tag, and Parse hands each known child to
 * that child's own reading constructor. Any other child is kept as a RawXmlElement. toString
 * writes the attributes and children out again, getContentElements flattens the text tree and sets
 * parents on the way, and clone copies the object-valued parts so the copy has no lists, sizes or
 * geometry in common with the source.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a draw:custom-shape element: its text content, enhanced geometry, event listeners
 * and glue points. Child elements it does not model are kept as raw XML so they survive
 * a read and write.
 */
public class CustomShape extends Shape
{
	/**
	 * Child elements that no branch of Parse recognises, stored whole. toString writes them
	 * straight after the start tag, before the title and all modelled children, so their position
	 * relative to known children can change between reading and writing.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
	
	/**
	 * Paragraphs, lists and other draw text, in document order; toString writes them in this order
	 * after the glue points.
	 */
	private List<IDrawText> content;
	private EnhancedGeometry enhancedGeometry;
		
	/**
	 * The attribute strings below are stored exactly as read, with null meaning absent. toString
	 * writes each one only when it is non-null, so an empty value read from the file is written
	 * back as an empty attribute.
	 */
	private String engine;    
    private String data;      
    private String display;         
    private String relativeWidth;       
    private String relativeHeight;        
    private String title;       
    private String alternativeText;
    private String endCellAddress;        
    private String endX;       
    private String endY;
    /**
     * NONE is the value meaning "not set": toString leaves out text:anchor-type while the field
     * holds it.
     */
    private AnchorType anchorType = AnchorType.NONE;
    /**
     * Zero by default, and toString writes it only when it is greater than zero, so a value of 0
     * read from the file is not written back.
     */
    private int anchorPageNumber;
    
    private List<IEventListener> eventListeners;
    private List<GluePoint> gluePoints;
    
	/**
	 * Starts with empty lists and no geometry, so all getters return usable lists and toString
	 * writes only the bare element until content is added.
	 */
	public CustomShape()
	{
		content = new ArrayList<IDrawText>();
		eventListeners = new ArrayList<IEventListener>();
		gluePoints = new ArrayList<GluePoint>();
	}
	
	/**
	 * The lists must exist before Parse runs, because Parse appends to them. The reader must be on
	 * the draw:custom-shape start tag, since the attributes are read from its current event.
	 */
	public CustomShape(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		content = new ArrayList<IDrawText>();
		eventListeners = new ArrayList<IEventListener>();
		gluePoints = new ArrayList<GluePoint>();
		
		Parse(xmlStreamReader);
	}
	
	/**
	 * The three overloads all append to the same content list, so the order of calls decides the
	 * order in which the items are written.
	 */
	public void add(com.syterel.office.odf.List list)
	{
		content.add(list);
	}
	
	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}
	
	public void add(IDrawText drawText)
	{
		content.add(drawText);
	}
	
	/**
	 * Reads every attribute from the current start-tag event before advancing the reader. It then
	 * steps through events until the matching draw:custom-shape end tag, and each recognised child
	 * constructor consumes that child from the shared reader.
	 */
	private void Parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String ns_draw = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		id = xmlStreamReader.get().getAttributeValue(ns_draw, "id");
		layer = xmlStreamReader.get().getAttributeValue(ns_draw, "layer");   
		style = xmlStreamReader.get().getAttributeValue(ns_draw, "style-name");   
	    textStyle = xmlStreamReader.get().getAttributeValue(ns_draw, "text-style-name");
	    transform = xmlStreamReader.get().getAttributeValue(ns_draw, "transform");
	    name = xmlStreamReader.get().getAttributeValue(ns_draw, "name");
	    engine = xmlStreamReader.get().getAttributeValue(ns_draw, "engine");
	    data = xmlStreamReader.get().getAttributeValue(ns_draw, "data");
	    display = xmlStreamReader.get().getAttributeValue("http://openoffice.org/2010/draw", "display");
	    relativeWidth = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
	    relativeHeight = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
	    endCellAddress = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end-cell-address");
	    endX = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end-x");
	    endY = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end-y");
	    
	    // These values are parsed rather than stored. A missing or empty value leaves the field
	    // unchanged, so width, height, x and y stay null and the numeric fields keep their
	    // defaults.
	    String zIndexAtt = xmlStreamReader.get().getAttributeValue(ns_draw, "z-index");
		String widthAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String xAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String anchorTypeAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAtt = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		
		if(zIndexAtt != null && zIndexAtt.length() > 0)
		{
			zIndex = Util.parseInteger(zIndexAtt);
		}
		
		if(widthAtt != null && widthAtt.length() > 0)
		{
			width = new Size(widthAtt);
		}
		
		if(heightAtt != null && heightAtt.length() > 0)
		{
			height = new Size(heightAtt);
		}
		
		if(xAtt != null && xAtt.length() > 0)
		{
			x = new Size(xAtt);
		}
		
		if(yAtt != null && yAtt.length() > 0)
		{
			y = new Size(yAtt);
		}
		
		if(anchorTypeAtt != null && anchorTypeAtt.length() > 0)
		{
			anchorType = EnumUtil.parseAnchorType(anchorTypeAtt);
		}
		
		if(anchorPageNumberAtt != null && anchorPageNumberAtt.length() > 0)
		{
			// For example, "3" gives 3 and is written back as text:anchor-page-number="3", while
			// "0" gives 0 and is left out of the output.
			anchorPageNumber = Util.parseInteger(anchorPageNumberAtt);
		}
		
		// On the first pass the current event is the shape's own start tag. Each pass first
		// dispatches on the current event, then checks for the closing tag, then advances. The end
		// check has to follow the dispatch so that a child reader that stops on some other end tag
		// does not end the loop.
		while(true)
		{
			if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
			   xmlStreamReader.get().getLocalName().equals("p") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph item = new Paragraph(xmlStreamReader);
				content.add(item);
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("list") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				com.syterel.office.odf.List item = new com.syterel.office.odf.List(xmlStreamReader);
				content.add(item);
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("enhanced-geometry") && xmlStreamReader.get().getNamespaceURI().equals(ns_draw))
			{
				enhancedGeometry = new EnhancedGeometry(xmlStreamReader);
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("title") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				// getElementText reads the text-only content and leaves the reader on the
				// svg:title end tag, which the next() at the bottom of the loop steps past. The
				// same holds for svg:desc below.
				title = xmlStreamReader.get().getElementText();
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("desc") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				alternativeText = xmlStreamReader.get().getElementText();
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("event-listeners") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Only event-listener children are collected; any other child of
				// office:event-listeners is skipped without being stored. The inner loop stops on
				// the office:event-listeners end tag, and the outer next() then steps past it.
				while(true)
				{
					if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					   xmlStreamReader.get().getLocalName().equals("event-listener") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener item = new ScriptEventListener(xmlStreamReader);
						eventListeners.add(item);
					}
					else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("event-listener") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
					{
						eventListeners.add(new PresentationEventListener(xmlStreamReader));
					}
					
					if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("event-listeners") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}
					
					xmlStreamReader.get().next(); 
				}
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("glue-point") && xmlStreamReader.get().getNamespaceURI().equals(ns_draw))
			{
				GluePoint gluePoint = new GluePoint(xmlStreamReader);
				gluePoints.add(gluePoint);
			}
			else if(xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null)
			{
				if(!xmlStreamReader.get().getLocalName().equals("custom-shape") || !xmlStreamReader.get().getNamespaceURI().equals(ns_draw))
				{
					// RawXmlElement.read takes the underlying reader and captures the element so
					// it can be written out again as it was found.
					unknownChildElements.add( RawXmlElement.read(xmlStreamReader.get()) );
				}
			}
			
			if(xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
			   xmlStreamReader.get().getLocalName().equals("custom-shape") && xmlStreamReader.get().getNamespaceURI().equals(ns_draw))
			{
				break;
			}
		
			xmlStreamReader.get().next();    
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		
		for(IContentElement item : content)
		{
			item.setParent(this);
			
			contentElements.add(item);
			
			contentElements.addAll(item.getContentElements());
		}
		
		return contentElements;
	}
	
	@Override
	public CustomShape clone()
	{
		CustomShape cloned = new CustomShape();
		
		for(IDrawText item : content)
		{
			cloned.content.add(item.clone());
		}
		
		for(IEventListener item : eventListeners)
		{
			cloned.eventListeners.add(item.clone());
		}
		
		for(GluePoint item : gluePoints)
		{
			cloned.gluePoints.add(item.clone());
		}
		
		if(enhancedGeometry != null)
		{
			cloned.enhancedGeometry = enhancedGeometry.clone();
		}
		
		if(height != null)
		{
			cloned.height = height.clone();
		}
		
		if(width != null)
		{
			cloned.width = width.clone();
		}
		
		if(x != null)
		{
			cloned.x = x.clone();
		}
		
		if(y != null)
		{
			cloned.y = y.clone();
		}
		
		cloned.anchorType = anchorType;
		cloned.anchorPageNumber = anchorPageNumber;
		cloned.alternativeText = alternativeText;
		cloned.endCellAddress = endCellAddress;
		cloned.endX = endX;
		cloned.endY = endY;
	    cloned.data = data;
	    cloned.display = display;
	    cloned.engine = engine;
	    // id, layer, name, style, textStyle, transform and zIndex are the shared Shape fields, and
	    // they are copied here along with this class's own fields.
	    cloned.id = id;
	    cloned.layer = layer;
	    cloned.name = name;
	    cloned.relativeHeight = relativeHeight;
	    cloned.relativeWidth = relativeWidth;
	    cloned.style = style;
	    cloned.textStyle = textStyle;
	    cloned.title = title;
	    cloned.transform = transform;
	    cloned.zIndex = zIndex;
	    
	    
	    for(RawXmlElement item : unknownChildElements)
		{
			cloned.unknownChildElements.add(item.clone());
		}
		
		return cloned;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";	
		
		
		String shapeProperties = "";
		
		if(id != null)
		{
			shapeProperties += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if(name != null)
		{
			shapeProperties += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(layer != null)
		{
			shapeProperties += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}
		
		if(style != null)
		{
			shapeProperties += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if(textStyle != null)
		{
			shapeProperties += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}
		
		if(anchorType != AnchorType.NONE)
		{
			shapeProperties += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}
		
		if(anchorPageNumber > 0)
		{
			shapeProperties += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}
		
		// The test is greater than -1, so a z-index of 0 is still written, for example as
		// draw:z-index="0".
		if(zIndex > -1)
		{
			shapeProperties += " draw:z-index=\"" + zIndex + "\"";
		}
		
		if(transform != null)
		{
			shapeProperties += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}
		
		
		if(x != null)
		{
			shapeProperties += " svg:x=\"" + x.toString() + "\"";
		}
		
		if(y != null)
		{
			shapeProperties += " svg:y=\"" + y.toString() + "\"";
		}
		
		if(relativeHeight != null)
		{
			shapeProperties += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}
		
		if(relativeWidth != null)
		{
			shapeProperties += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}
		
		if(width != null)
		{
			shapeProperties += " svg:width=\"" + width.toString() + "\"";
		}
		
		if(height != null)
		{
			shapeProperties += " svg:height=\"" + height.toString() + "\"";
		}
		
		
		if(endCellAddress != null)
		{
			shapeProperties += " table:end-cell-address=\"" + Util.encodeEscapeCharacters(endCellAddress) + "\"";
		}
		
		if(endX != null)
		{
			shapeProperties += " table:end-x=\"" + Util.encodeEscapeCharacters(endX) + "\"";
		}
		
		if(endY != null)
		{
			shapeProperties += " table:end-y=\"" + Util.encodeEscapeCharacters(endY) + "\"";
		}
		
		if(engine != null)
		{
			shapeProperties += " draw:engine=\"" + Util.encodeEscapeCharacters(engine) + "\"";
		}
		
		if(data != null)
		{
			shapeProperties += " draw:data=\"" + Util.encodeEscapeCharacters(data) + "\"";
		}
		
		if(display != null)
		{
			shapeProperties += " drawooo:display=\"" + Util.encodeEscapeCharacters(display) + "\"";
		}
		
		
		
		// Attributes are complete here. The children follow in a fixed order: raw unknown
		// children, title, desc, event listeners, glue points, text content and then enhanced
		// geometry.
		stringValue = "<draw:custom-shape" + shapeProperties + ">";
		
		for(int i=0; i<unknownChildElements.size(); i++)
		{
			stringValue += unknownChildElements.get(i).getOuterXml();
		}
		
		
		if(title != null)
		{
			stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}
		
		if(alternativeText != null)
		{
			stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}
		
		// The office:event-listeners wrapper is written only when there is at least one listener,
		// so an empty wrapper read from the file is not written back.
		if(eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";
			
			for(int i=0; i<eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}
			
			stringValue += "</office:event-listeners>";
		}
		
		for(int i=0; i<gluePoints.size(); i++)
		{
			stringValue += gluePoints.get(i).toString();
		}
		
		
		for(int i=0; i<content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		if(enhancedGeometry != null)
		{
			stringValue += enhancedGeometry.toString();
		}
				
		stringValue += "</draw:custom-shape>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list rather than a copy. Changes made through it show up in
	 * getContentElements, clone and toString. The listener and glue-point getters below work the
	 * same way.
	 */
	public List<IDrawText> getContent()
	{
		return content;
	}

	public EnhancedGeometry getEnhancedGeometry()
	{
		return enhancedGeometry;
	}

	/**
	 * Passing null removes the draw:enhanced-geometry child from the output, and clone then leaves
	 * the copy's geometry null.
	 */
	public void setEnhancedGeometry(EnhancedGeometry enhancedGeometry)
	{
		this.enhancedGeometry = enhancedGeometry;
	}
	
	public List<IEventListener> getEventListeners()
	{
		return eventListeners;
	}
	
	public List<GluePoint> getGluePoints()
	{
		return gluePoints;
	}

	public String getEngine()
	{
		return engine;
	}

	public void setEngine(String engine)
	{
		this.engine = engine;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	public String getDisplay()
	{
		return display;
	}

	public void setDisplay(String display)
	{
		this.display = display;
	}

	public String getRelativeWidth()
	{
		return relativeWidth;
	}

	public void setRelativeWidth(String relativeWidth)
	{
		this.relativeWidth = relativeWidth;
	}

	public String getRelativeHeight()
	{
		return relativeHeight;
	}

	public void setRelativeHeight(String relativeHeight)
	{
		this.relativeHeight = relativeHeight;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAlternativeText()
	{
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText)
	{
		this.alternativeText = alternativeText;
	}
	
	public String getEndCellAddress()
	{
		return endCellAddress;
	}

	public void setEndCellAddress(String endCellAddress)
	{
		this.endCellAddress = endCellAddress;
	}

	public String getEndX()
	{
		return endX;
	}

	public void setEndX(String endX)
	{
		this.endX = endX;
	}

	public String getEndY()
	{
		return endY;
	}

	public void setEndY(String endY)
	{
		this.endY = endY;
	}
	
	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	/**
	 * Setting NONE removes text:anchor-type from the output, and any other value is turned back
	 * into its attribute text by EnumUtil.parseAnchorType.
	 */
	public void setAnchorType(AnchorType anchorType)
	{
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber()
	{
		return anchorPageNumber;
	}

	/**
	 * Only values greater than zero reach the output, so 0 or a negative number removes the
	 * attribute.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
	{
		this.anchorPageNumber = anchorPageNumber;
	}
}

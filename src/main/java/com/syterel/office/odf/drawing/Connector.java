/*
 * Models a draw:connector drawing element: it reads the element's attributes and children from a
 * streaming XML reader, holds them in fields, and writes them back as XML text in toString. The
 * reader constructor does the parsing and stops with the reader on the connector's own end tag.
 * Child elements it does not recognise are kept as raw XML, so they are written out again on
 * output. Text content, event listeners, glue points and raw children go into separate lists, so
 * toString writes them grouped by kind in a fixed order, not in their source order. clone copies
 * those lists item by item, and getContentElements walks the text content, setting this connector
 * as each item's parent.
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

public class Connector extends Shape
{	
	/**
	 * Child elements that parse matches to no known kind, kept whole so toString can write them
	 * back; they are written straight after the start tag, before svg:title and svg:desc.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
	
	/**
	 * NONE means the attribute is unset; toString writes draw:type only when the value is
	 * something else.
	 */
	private ConnectorType type = ConnectorType.NONE;
	/**
	 * As with type, NONE makes toString leave text:anchor-type out.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	private String title; //svg:title
	private String alternativeText; //svg:desc
	/**
	 * Zero means unset, because toString writes text:anchor-page-number only for values above 0.
	 */
	private int anchorPageNumber;
	/**
	 * Coordinates are stored as the attribute text, never parsed; toString writes them back
	 * escaped but otherwise as they were read.
	 */
	private String x1;
	private String y1;
	private String x2;
	private String y2;
	/**
	 * References to the connected shapes, stored as plain text and written back as
	 * draw:start-shape and draw:end-shape.
	 */
	private String startShape;
	private String endShape;
	/**
	 * -1 means no glue point; toString writes only values above -1, so index 0 is still written.
	 */
	private int startGluePoint = -1;
	private int endGluePoint = -1;
	/**
	 * Null means the draw:line-skew attribute is absent and is left out of the output.
	 */
	private Size lineSkew;
	
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs and lists in the order they were read or added; toString writes them last, after
	 * glue points.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();	
	
	/**
	 * Leaves every field at its default; clone starts from this and then copies fields across.
	 */
	public Connector()
	{
		
	}
	
	/**
	 * All three add overloads append to the same content list, so the order of calls sets the
	 * output order. The full class name is used because java.util.List is also imported.
	 */
	public void add(com.syterel.office.odf.List paragraph)
	{
		content.add(paragraph);
	}

	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}
	
	public void add(IDrawText content)
	{
		this.content.add(content);
	}
	
	/**
	 * The reader must sit on the draw:connector start element, because every attribute is read
	 * from the current event before the loop moves on.
	 */
	public Connector(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// These two values identify the closing tag that ends the loop, and they keep the
		// connector's own start tag out of the raw-element capture.
		String thisLocalName = "connector";
		String thisNamespace = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		// StAX returns null for a missing attribute, so absent attributes leave these fields null,
		// and toString then leaves them out.
		this.id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		this.layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		this.style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		this.textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");			
		this.transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");			
		this.name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		this.x1 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x1");			
		this.y1 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y1");			
		this.x2 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x2");			
		this.y2 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y2");
		this.startShape = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-shape");
		this.endShape = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-shape");
		
		// Numeric and enum attributes are read as text first and converted only when they are
		// non-empty, so the field defaults survive. For example, a missing start-glue-point keeps
		// startGluePoint at -1.
		String textAnchorTypeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String textAnchorPageNumberString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String zIndexString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String typeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "type");
		String startGluePointString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-glue-point");
		String endGluePointString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-glue-point");
		String lineSkewString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "line-skew");
		
		// zIndex is inherited; toString writes it only when it is above -1.
		if (zIndexString != null && zIndexString.length() > 0)
		{
			zIndex = Util.parseInteger(zIndexString);
		}

		if (textAnchorTypeString != null && textAnchorTypeString.length() > 0)
		{
			this.anchorType = EnumUtil.parseAnchorType(textAnchorTypeString);	
		}
		
		if (textAnchorPageNumberString != null && textAnchorPageNumberString.length() > 0)
		{
			this.anchorPageNumber = Util.parseInteger(textAnchorPageNumberString);
		}
		
		if (typeString != null && typeString.length() > 0)
		{
			this.type = EnumUtil.parseConnectorType(typeString);
		}

		if (startGluePointString != null && startGluePointString.length() > 0)
		{
			this.startGluePoint = Util.parseInteger(startGluePointString);	
		}
		
		if (endGluePointString != null && endGluePointString.length() > 0)
		{
			this.endGluePoint = Util.parseInteger(endGluePointString);	
		}
		
		if (lineSkewString != null && lineSkewString.length() > 0)
		{
			this.lineSkew = new Size(lineSkewString);	
		}

		// Each pass looks at the current event, hands known children to their own constructors,
		// then checks for the closing tag, and only then advances one event. The first pass sees
		// the connector start tag itself, which matches no branch.
		while(true)
		{			    			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
	    		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && 
	    		reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
	    	{
				Paragraph paragraph = new Paragraph(reader);
				this.content.add(paragraph);
	    	}
		    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					 reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && 
					 reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) 
			{
		    	com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
				this.content.add(list);
			}
	    	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
	    		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && 
				reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
	    	{
	    		// This inner loop walks the office:event-listeners container until its end tag.
	    		// The outer loop's next() then moves past that end tag.
	    		while(true)
	    		{
	    			if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
	    		    	reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && 
	    				reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
	    		    {
	    		    	ScriptEventListener eventListener = new ScriptEventListener(reader);
	    		    	this.eventListeners.add(eventListener);

	    		    }
	    		    else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
	    		    {
	    		    	this.eventListeners.add(new PresentationEventListener(reader));
	    		    }
	    			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
		    	    	reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && 
						reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
	    		   	{
	    		   		// getElementText reads the text and leaves the reader on the title's end
	    		   		// tag, so the following next() does not skip a sibling.
	    		   		title = reader.get().getElementText();
	    		   	}
	    			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
	    		    		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && 
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
   			   		{
   			   			alternativeText = reader.get().getElementText();
   			   		}
	    			
	    			// The container's end check runs after dispatch, so a listener that ends just
	    			// before the closing tag is still collected before the break.
	    			if (reader.get().isEndElement() && reader.get().getLocalName() != null && 
		    				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && 
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			    	{
			    		break;
			    	}
	    			
	    			reader.get().next();
	    		}
	    	}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
		    		 reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && 
					 reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
		    	GluePoint gluePoint = new GluePoint(reader);
				this.gluePoints.add(gluePoint);
			}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
		    		 reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && 
					 reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				title = reader.get().getElementText();
			}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
		    		 reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && 
					 reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				alternativeText = reader.get().getElementText();
			}
	    	else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
	    			 reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(thisLocalName) || !reader.get().getNamespaceURI().equals(thisNamespace)))
	    	{		
	    		// The whole unrecognised subtree is captured here and added to the raw children
	    		// written back by toString.
	    		unknownChildElements.add(RawXmlElement.read(reader.get()));
	    	}
	    	
	    	// The loop breaks without calling next(), so the caller gets the reader still on the
	    	// connector's end tag.
	    	if (reader.get().isEndElement() && reader.get().getLocalName() != null && 
	    		reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(thisLocalName) && 
				reader.get().getNamespaceURI().equals(thisNamespace))
	    	{
	    		break;
	    	}

	    	reader.get().next();
		}		 		
	}
	
	/**
	 * The result is a depth-first flattening in which each item is followed by its descendants.
	 * For example, a paragraph P whose own getContentElements returns [a, b] gives [P, a, b]. As a
	 * side effect, each top-level item's parent is set to this connector.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		
		for (IContentElement e : this.content)
		{
			e.setParent(this);
			contentElements.add(e);
			contentElements.addAll(e.getContentElements());						
		}
		
		return contentElements;
	}
	
	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Lists and lineSkew are copied by cloning each element. Strings and enums are shared because
	 * they cannot change. The parent is not copied, so the clone starts unattached.
	 */
	public Connector clone()
	{
		Connector clone = new Connector();
		
		for (IDrawText item : this.content) 
		{
			clone.content.add(item.clone());
		}
		
		clone.endGluePoint = this.endGluePoint;
		clone.endShape = this.endShape;
		
		for (IEventListener item : this.eventListeners) 
		{
			clone.eventListeners.add(item.clone());
		}

		for (GluePoint item : this.gluePoints) 
		{
			clone.gluePoints.add(item.clone());
		}
		
		clone.id = this.id;
		clone.layer = this.layer;
		
		// lineSkew is optional, so it is cloned only when present; otherwise the clone keeps null.
		if (lineSkew != null)
		{
			clone.lineSkew = this.lineSkew.clone();
		}
		
		clone.name = this.name;	
		clone.startGluePoint = this.startGluePoint;
		clone.startShape = this.startShape;
		clone.style = this.style;
		clone.textStyle = this.textStyle;		
		clone.transform = this.transform;
		clone.type = this.type;
		clone.x1 = this.x1;
		clone.x2 = this.x2;
		clone.y1 = this.y1;
		clone.y2 = this.y2;
		clone.zIndex = this.zIndex;
		clone.anchorType = this.anchorType;
		clone.anchorPageNumber = this.anchorPageNumber;
		clone.title = this.title;
		clone.alternativeText = this.alternativeText;
		
		for (RawXmlElement item : this.unknownChildElements) 
		{
			clone.unknownChildElements.add(item.clone());
		}
		
		return clone;
	}
	
	/**
	 * Builds the XML by string concatenation. Attributes come in a fixed order, and text
	 * attributes are escaped with Util.encodeEscapeCharacters. Integers are written as they are.
	 * Children follow in this order: raw unknowns, svg:title, svg:desc, event listeners, glue
	 * points, then content.
	 */
	public String toString()
	{		
		String encodedId = "";
		
		if (id != null)
		{
			encodedId = Util.encodeEscapeCharacters(id);
			encodedId = " draw:id=\"" + encodedId + "\"";
		}
		
		String encodedName = "";
		
		if (name != null)
		{
			encodedName = Util.encodeEscapeCharacters(name);
			encodedName = " draw:name=\"" + encodedName + "\"";
		}
		
		String encodedLayer = "";
		
		if (layer != null)
		{
			encodedLayer = Util.encodeEscapeCharacters(layer);
			encodedLayer = " draw:layer=\"" + encodedLayer + "\"";
		}
		
		String encodedStyle = "";
		
		if (style != null)
		{
			encodedStyle = Util.encodeEscapeCharacters(style);
			encodedStyle = " draw:style-name=\"" + encodedStyle + "\"";
		}
		
		String encodedTextStyle = "";
		
		if (textStyle != null)
		{
			encodedTextStyle = Util.encodeEscapeCharacters(textStyle);
			encodedTextStyle = " draw:text-style-name=\"" + encodedTextStyle + "\"";
		}
		
		String encodedZIndex = "";
		
		// For example, a zIndex of 0 writes draw:z-index="0", while the default -1 writes nothing.
		if (zIndex > -1)
		{
			encodedZIndex = " draw:z-index=\"" + zIndex + "\"";	
		}
		
		String encodedTransform = "";
		
		if (transform != null)
		{
			encodedTransform = Util.encodeEscapeCharacters(transform);
			encodedTransform = " draw:transform=\"" + encodedTransform + "\"";
		}
		
		String encodedConnectorType = "";
		
		// This overload of parseConnectorType turns the enum back into the attribute text that
		// parse accepts.
		if (type != ConnectorType.NONE)
		{
			String connectorTypeString = EnumUtil.parseConnectorType(type);
			encodedConnectorType = " draw:type=\"" + connectorTypeString + "\"";	
		}
		
		String encodedX1 = "";
		
		if (x1 != null)
		{
			encodedX1 = Util.encodeEscapeCharacters(x1);
			encodedX1 = " svg:x1=\"" + encodedX1 + "\"";
		}

		String encodedY1 = "";
		
		if (y1 != null)
		{
			encodedY1 = Util.encodeEscapeCharacters(y1);
			encodedY1 = " svg:y1=\"" + encodedY1 + "\"";
		}
		
		String encodedX2 = "";
		
		if (x2 != null)
		{
			encodedX2 = Util.encodeEscapeCharacters(x2);
			encodedX2 = " svg:x2=\"" + encodedX2 + "\"";
		}
		
		String encodedY2 = "";
		
		if (y2 != null)
		{
			encodedY2 = Util.encodeEscapeCharacters(y2);
			encodedY2 = " svg:y2=\"" + encodedY2 + "\"";
		}
		
		String encodedStartShape = "";
		
		if (startShape != null)
		{
			encodedStartShape = Util.encodeEscapeCharacters(startShape);
			encodedStartShape = " draw:start-shape=\"" + encodedStartShape + "\"";
		}
		
		String encodedEndShape = "";
		
		if (endShape != null)
		{
			encodedEndShape = Util.encodeEscapeCharacters(endShape);
			encodedEndShape = " draw:end-shape=\"" + encodedEndShape + "\"";			
		}

		String encodedStartGluePoint = "";
		
		if (startGluePoint > -1)
		{
			encodedStartGluePoint = " draw:start-glue-point=\"" + startGluePoint + "\"";
		}
		
		String encodedEndGluePoint = "";
		
		if (endGluePoint > -1)
		{
			encodedEndGluePoint = " draw:end-glue-point=\"" + endGluePoint + "\"";	
		}
		
		String encodedLineSkew = "";
		
		if (lineSkew != null)
		{
			encodedLineSkew = " draw:line-skew=\"" + lineSkew.toString() + "\"";	
		}
		
		String encodedAnchorType = "";
		
		if (anchorType != AnchorType.NONE)
		{
			encodedAnchorType = " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		String encodedAnchorPageNumber = "";
		
		// Only positive page numbers are written, so the default of 0 produces no attribute.
		if (anchorPageNumber > 0)
		{
			encodedAnchorPageNumber = " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}
		
		// A start tag and a separate end tag are always written, even when the connector has no
		// children.
		String stringValue = "<draw:connector" + encodedId + encodedName + encodedLayer + encodedStyle + encodedTextStyle + encodedZIndex + encodedTransform + encodedConnectorType + encodedX1 + encodedY1 + encodedX2 + encodedY2 + encodedStartShape +
							 encodedEndShape + encodedStartGluePoint + encodedEndGluePoint + encodedLineSkew + encodedAnchorType + encodedAnchorPageNumber + ">";
		
		for (int i = 0; i < unknownChildElements.size(); i++)
		{
			stringValue = stringValue + unknownChildElements.get(i).getOuterXml();
		}
		
		if (title != null)
		{
			stringValue = stringValue + "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}
		if (alternativeText != null)
		{
			stringValue = stringValue + "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}
		
		// The office:event-listeners wrapper is written only when there is at least one listener,
		// so an empty wrapper from the input is not reproduced.
		if (this.eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";
			
			for (int i = 0; i < this.eventListeners.size(); i++)
			{
				stringValue += this.eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}
		
		for (int i = 0; i < this.gluePoints.size(); i++)
		{
			stringValue = stringValue + this.gluePoints.get(i).toString();
		}
		
		for (int i = 0; i < this.content.size(); i++)
		{
			stringValue = stringValue + this.content.get(i).toString();
		}
		
		stringValue = stringValue + "</draw:connector>";
		
		return stringValue;
	}

	/**
	 * These getters return the live lists, so anything added through them shows up in toString,
	 * clone and getContentElements.
	 */
	public List<IDrawText> getContent()
	{
		return content;
	}

	public List<IEventListener> getEventListeners()
	{
		return eventListeners;
	}

	public List<GluePoint> getGluePoints()
	{
		return gluePoints;
	}

	public ConnectorType getType()
	{
		return type;
	}

	public void setType(ConnectorType type)
	{
		this.type = type;
	}

	public String getX1()
	{
		return x1;
	}

	public void setX1(String x1)
	{
		this.x1 = x1;
	}

	public String getY1()
	{
		return y1;
	}

	public void setY1(String y1)
	{
		this.y1 = y1;
	}

	public String getX2()
	{
		return x2;
	}

	public void setX2(String x2)
	{
		this.x2 = x2;
	}

	public String getY2()
	{
		return y2;
	}

	public void setY2(String y2)
	{
		this.y2 = y2;
	}

	public String getStartShape()
	{
		return startShape;
	}

	public void setStartShape(String startShape)
	{
		this.startShape = startShape;
	}

	public String getEndShape()
	{
		return endShape;
	}

	public void setEndShape(String endShape)
	{
		this.endShape = endShape;
	}

	public int getStartGluePoint()
	{
		return startGluePoint;
	}

	/**
	 * Passing -1 clears the start glue point, so toString leaves it out.
	 */
	public void setStartGluePoint(int startGluePoint)
	{
		this.startGluePoint = startGluePoint;
	}

	public int getEndGluePoint()
	{
		return endGluePoint;
	}

	/**
	 * Passing -1 clears the end glue point; any value from 0 up is written.
	 */
	public void setEndGluePoint(int endGluePoint)
	{
		this.endGluePoint = endGluePoint;
	}

	public Size getLineSkew()
	{
		return lineSkew;
	}

	/**
	 * Passing null removes draw:line-skew from the output.
	 */
	public void setLineSkew(Size lineSkew)
	{
		this.lineSkew = lineSkew;
	}

	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	/**
	 * Setting NONE removes text:anchor-type from the output.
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
	 * Values of 0 or below are treated as unset and not written.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
	{
		this.anchorPageNumber = anchorPageNumber;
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

	/**
	 * Setting null removes the svg:desc child from the output; setTitle treats null the same way
	 * for svg:title.
	 */
	public void setAlternativeText(String alternativeText)
	{
		this.alternativeText = alternativeText;
	}
}

/*
 * Turns the bytes of a VML drawing part into an ordered list of VML element objects and writes
 * that list back out as VML markup. The byte constructor decodes and patches the text, then walks
 * the StAX event stream. Each start element whose local name and namespace match a known VML or
 * Office tag is handed to the matching element class, and the result is appended to the shared
 * content list. getContentElements flattens that list, clone copies it element by element, and
 * toString wraps it in an xml root that declares the namespace prefixes.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class VmlDrawing 
{
	/**
	 * Top-level elements in the order their start tags were met while parsing. getContentElements,
	 * clone and toString all read this list, and getContent hands out the list itself rather than
	 * a copy.
	 */
	private List<IVmlElement> content = new ArrayList<IVmlElement>();
	
	/**
	 * Starts with an empty content list; clone builds its copy from this constructor and then
	 * fills the list itself.
	 */
	public VmlDrawing()
	{
		
	}
	
	/**
	 * Parses the whole buffer at once, so the object is fully populated when construction returns;
	 * any XML or I/O failure propagates out of the constructor.
	 */
	public VmlDrawing(byte[] buffer, Relationship relationship) throws XMLStreamException, IOException 
	{
		parse(buffer, relationship);
	}
	
	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException, IOException 
	{
		// The bytes are decoded as UTF-8 and re-encoded so a text replacement can run first; with
		// the standard decoder, malformed byte sequences become replacement characters instead of
		// raising an error.
		Charset utf8 = Charset.forName("UTF-8");
        String vmlFile = utf8.decode(ByteBuffer.wrap(buffer)).toString();
        // HTML-style line breaks are not well-formed XML, and the StAX parser would reject an
        // unclosed element. For example "a<br>b" becomes "a<br/>b" before parsing.
        vmlFile = vmlFile.replace("<br>", "<br/>");
        buffer = vmlFile.getBytes("UTF-8");
        
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		// The relationship goes into the reader wrapper, which every element constructor below
		// receives, so it travels along with the stream.
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);

		// reader.get() exposes the wrapped StAX reader; the loop pulls one event at a time until
		// the stream has none left.
		while (reader.get().hasNext()) 
		{
			int eventType = reader.get().next();

			if (eventType > 0) 
			{
				// Each branch checks the event kind, that local name and namespace are non-null
				// before equals is called, and then an exact name-plus-namespace pair; the first
				// matching branch wins. Each constructor receives the reader while it is
				// positioned on that start element. Tags that match no branch, such as anything
				// outside the two listed namespaces, are not added at this level.
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Background vmlBackground = new Background(reader);
					content.add(vmlBackground);					
				} 
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("arc") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Arc arc = new Arc(reader);
					content.add(arc);				
				}  
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("curve") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Curve curve = new Curve(reader);
					content.add(curve);				
				}  				
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Fill fill = new Fill(reader);
					content.add(fill);				
				}   	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formulas") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					FormulaSet formulaSet = new FormulaSet(reader);
					content.add(formulaSet);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handles") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					HandleSet handleSet = new HandleSet(reader);
					content.add(handleSet);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					ShapePath shapePath = new ShapePath(reader);
					content.add(shapePath);				
				} 
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("image") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					ImageFile image = new ImageFile(reader);
					content.add(image);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Line line = new Line(reader);
					content.add(line);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					PolyLine polyLine = new PolyLine(reader);
					content.add(polyLine);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oval") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Oval oval = new Oval(reader);
					content.add(oval);				
				}  
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Rectangle rectangle = new Rectangle(reader);
					content.add(rectangle);				
				}    
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("roundrect") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					RoundedRectangle roundedRectangle = new RoundedRectangle(reader);
					content.add(roundedRectangle);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shadow") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Shadow shadow = new Shadow(reader);
					content.add(shadow);				
				}     
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Shape shape = new Shape(reader);
					content.add(shape);				
				}     
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapetype") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
			    	ShapeTemplate shapeTemplate = new ShapeTemplate(reader);
					content.add(shapeTemplate);				
				} 
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapelayout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					ShapeLayout shapeLayout = new ShapeLayout(reader);
					content.add(shapeLayout);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stroke") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Stroke stroke = new Stroke(reader);
					content.add(stroke);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textbox") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					TextBox textBox = new TextBox(reader);
					content.add(textBox);				
				} 
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textpath") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					// A textpath start element is built as a Shape, so it shows up in the content
					// list as a Shape instance.
					Shape shape = new Shape(reader);
					content.add(shape);				
				}  
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("imagedata") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
					Image image = new Image(reader);
					content.add(image);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bottom") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					TextBoxBottomStroke textBoxBottomStroke = new TextBoxBottomStroke(reader);
					content.add(textBoxBottomStroke);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("callout") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					Callout callout = new Callout(reader);
					content.add(callout);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lock") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
			    	Lock lck = new Lock(reader);
					content.add(lck);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					TextBoxInteriorStroke textBoxInteriorStroke = new TextBoxInteriorStroke(reader);
					content.add(textBoxInteriorStroke);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusion") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					Extrusion extrusion = new Extrusion(reader);
					content.add(extrusion);				
				} 
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					FillExtendedProperties fillExtendedProperties = new FillExtendedProperties(reader);
					content.add(fillExtendedProperties);				
				}						
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("left") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					TextBoxLeftStroke textBoxLeftStroke = new TextBoxLeftStroke(reader);
					content.add(textBoxLeftStroke);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("right") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					TextBoxRightStroke textBoxRightStroke = new TextBoxRightStroke(reader);
					content.add(textBoxRightStroke);				
				}  	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("skew") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					Skew skew = new Skew(reader);
					content.add(skew);				
				}   
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("top") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					TextBoxTopStroke textBoxTopStroke = new TextBoxTopStroke(reader);
					content.add(textBoxTopStroke);				
				}     
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("OLEObject") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
				{
					EmbeddedOleObject embeddedOleObject = new EmbeddedOleObject(reader);
					content.add(embeddedOleObject);				
				} 	
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("group") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")) 
				{
	            	Group group = new Group(reader);
	            	content.add(group);				
				}  	
			}
		}
	}
	
	/**
	 * Returns a fresh list where each top-level element is immediately followed by whatever its
	 * own getContentElements returns. For a list [A, B], where A reports [A1, A2] and B reports
	 * none, the result is [A, A1, A2, B].
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		Iterator<IVmlElement> iterator = content.iterator();
		
		while(iterator.hasNext())
		{
			IVmlElement childElement = iterator.next();
			
			elements.add(childElement);
			elements.addAll(childElement.getContentElements());
		}
		
		return elements;
	}
	
	/**
	 * The copy gets its own list, filled with each element's clone in the same order, so adding or
	 * removing entries in one drawing does not touch the other.
	 */
	public VmlDrawing clone()
	{
		VmlDrawing clone = new VmlDrawing();
		
		Iterator<IVmlElement> iterator = content.iterator();
		
		while(iterator.hasNext())
		{
			IVmlElement childElement = iterator.next();
			clone.content.add(childElement.clone());
		}
		
		return clone;
	}
	
	/**
	 * Every entry is serialized inside a single xml root that declares the v, o, x, w10 and r
	 * prefixes, so child markup can use those prefixes. With an empty content list, the result is
	 * just the root start and end tags.
	 */
	public String toString()
	{
		String stringValue = "<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" " +
							  "xmlns:o=\"urn:schemas-microsoft-com:office:office\" " +
							  "xmlns:x=\"urn:schemas-microsoft-com:office:excel\" " +
							  "xmlns:w10=\"urn:schemas-microsoft-com:office:word\" " +
							  "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		
		for(int i = 0; i < content.size(); i++)
		{
			// Null entries, which can only come from callers adding them through getContent, are
			// skipped rather than written.
			if(content.get(i) != null)
			{
				stringValue += content.get(i).toString();
			}
		}
		
		stringValue += "</xml>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list, so callers can add, remove or reorder elements and change what
	 * toString and clone produce.
	 */
	public List<IVmlElement> getContent() 
	{
		return this.content;
	}
}

/*
 * Holds the horizontal placement of a drawing as a wp:positionH element: the frame it is measured
 * from, plus a named alignment and/or an offset. The package-private constructor fills the fields
 * from a StAX reader. toString writes them back as XML, leaving out the NONE defaults and a null
 * offset, so unset parts stay absent on a round trip. clone gives a copy with its own offset Unit.
 */
package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.word.WordEnumUtil;

import javax.xml.stream.XMLStreamException;

public class HorizontalPositioning 
{
	/**
	 * NONE means no relativeFrom attribute was read, and none will be written.
	 */
	private HorizontalRelativePositioning relativePositioning = HorizontalRelativePositioning.NONE;
	private RelativeHorizontalAlignment alignment = RelativeHorizontalAlignment.NONE;
	/**
	 * Null when unset, in which case toString writes no posOffset element.
	 */
	private Unit absolutePositionOffset;
	
	/**
	 * Default constructor
	 */
	public HorizontalPositioning()
	{
		
	}
	
	/**
     * Constructor
     * 
     * @param alignment Relative Horizontal Alignment
     */
	public HorizontalPositioning(RelativeHorizontalAlignment alignment)
	{
		this.alignment = alignment;
	}
	
	/**
     * Constructor
     * 
     * @param relativePositioning Horizontal Relative Positioning
     */
	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning)
	{
		this.relativePositioning = relativePositioning;
	}
	
	/**
     * Constructor
     * 
     * @param relativePositioning Horizontal Relative Positioning
     * @param absolutePositionOffset Absolute Position Offset
     */
	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning, Unit absolutePositionOffset)
	{
		this.relativePositioning = relativePositioning;
		this.absolutePositionOffset = absolutePositionOffset;
	}
	
	/**
     * Constructor
     * 
     * @param relativePositioning Horizontal Relative Positioning
     * @param absolutePositionOffset Absolute Position Offset
     */
	public HorizontalPositioning(HorizontalRelativePositioning relativePositioning, long absolutePositionOffset)
	{
		this.relativePositioning = relativePositioning;
		// A raw number is taken as English Metric Units, so 914400 becomes a Unit of 914400 EMU.
		this.absolutePositionOffset = new Unit(absolutePositionOffset, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	HorizontalPositioning(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		readFromReader(reader);
    }
	
	/**
	 * The reader must be on the positionH start element, because the attribute is read from the
	 * current event before any advance.
	 */
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String relativeFromValue = reader.get().getAttributeValue(null, "relativeFrom");
		
		if (relativeFromValue != null && relativeFromValue.length() > 0) 
		{						
			relativePositioning = WordEnumUtil.parseHorizontalRelativePositioning(relativeFromValue);						
		}
		
		// Walks events until the wp:positionH end element, passing over elements with other names
		// or namespaces.
		while(true) 
	    {
	        if (reader.get().isStartElement()) 
	        {
	            if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) 
	            {
	                if (reader.get().getLocalName().equals("align") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
	                {
	                	// getElementText consumes the text and leaves the reader on the align end
	                	// tag. The end-element test below does not match that tag, so the loop
	                	// moves on.
	                	String text = reader.get().getElementText();
	                	
	                	if (text != null && text.length() > 0)
						{
	                		alignment = WordEnumUtil.parseRelativeHorizontalAlignment(text);
						}
	                }
	                else if (reader.get().getLocalName().equals("posOffset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
	                {
	                	String text = reader.get().getElementText();
	                	
	                	if (text != null && text.length() > 0)
						{
	                		// The text goes to Unit as given, and Unit decides how to read it.
	                		absolutePositionOffset = new Unit(text);
						}
	                }
	            }
	        }
	        
	        // This test runs after the start-element branch on the same event, so an align or
	        // posOffset end tag never stops the loop.
	        if (reader.get().isEndElement()) 
	        {
	            if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) 
	            {
	                if (reader.get().getLocalName().equals("positionH") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
	                {
	                	break;
	                }
	            }
	        }

	        reader.get().next(); 
	    }
	}
	
	public HorizontalPositioning clone()
	{
		// Enum fields are shared by reference, and only the offset gets its own Unit.
		HorizontalPositioning copy = new HorizontalPositioning();
		
		if (absolutePositionOffset != null)
		{
			copy.absolutePositionOffset = absolutePositionOffset.clone();
		}
		
		copy.alignment = alignment;
		copy.relativePositioning = relativePositioning;
		
		return copy;
	}
	
	public String toString()
	{
		String content = "";
		
		//relativeFrom
		if (relativePositioning != HorizontalRelativePositioning.NONE) 
		{
			content += " relativeFrom=\"" + WordEnumUtil.parseHorizontalRelativePositioning(relativePositioning) + "\"";
		}
		
		// The opening tag is closed before any children are added, so relativeFrom stays on
		// positionH. When both align and posOffset are set, both are written, align first.
		content = "<wp:positionH" + content + ">";
		
		//align
		if (alignment != RelativeHorizontalAlignment.NONE) 
		{
			content += "<wp:align>" + WordEnumUtil.parseRelativeHorizontalAlignment(alignment) + "</wp:align>"; 						
		}
		
		//posOffset
		if (absolutePositionOffset != null) 
		{
			// Written in EMU; for example an offset of 914400 EMU gives
			// <wp:posOffset>914400</wp:posOffset>.
			content += "<wp:posOffset>" + absolutePositionOffset.toEnglishMetricUnit() + "</wp:posOffset>"; 						
		}

		return content + "</wp:positionH>";
	}
	
	/**
     * Gets horizontal relative positioning. 
     * 
     * @return A value representing horizontal relative positioning
     */
	public HorizontalRelativePositioning getRelativePositioning()
	{
		return relativePositioning;
	}
	
	/**
     * Sets horizontal relative positioning. 
     * 
     * @param value A value representing horizontal relative positioning
     */
	public void setRelativePositioning(HorizontalRelativePositioning value)
	{
		relativePositioning = value;
	}
	
	/**
     * Gets relative horizontal alignment. 
     * 
     * @return A value representing relative horizontal alignment
     */
	public RelativeHorizontalAlignment getAlignment()
	{
		return alignment;
	}
	
	/**
     * Sets relative horizontal alignment. 
     * 
     * @param value A value representing relative horizontal alignment
     */
	public void setAlignment(RelativeHorizontalAlignment value)
	{
		alignment = value;
	}
	
	/**
     * Gets absolute position offset. 
     * 
     * @return A value representing absolute position offset
     */
	public Unit getAbsolutePositionOffset()
	{
		return absolutePositionOffset;
	}
	
	/**
     * Sets absolute position offset. 
     * 
     * @param value A value representing absolute position offset
     */
	public void setAbsolutePositionOffset(Unit value)
	{
		absolutePositionOffset = value;
	}
}

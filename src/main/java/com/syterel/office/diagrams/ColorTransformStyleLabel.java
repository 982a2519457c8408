/*
 * Models one styleLbl element: its name and up to six optional colour lists covering fill, line
 * and effect and their text counterparts. parse starts on the styleLbl start element and passes
 * the shared reader to the matching list constructor for each recognised child. It stops on the
 * styleLbl end element and leaves the reader there for the caller. clone copies only the lists
 * that are set, and toString writes them in a fixed order that differs from the order of the parse
 * branches.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ColorTransformStyleLabel 
{
	/**
	 * Each list field stays null when its element is absent, and clone and toString both skip null
	 * fields.
	 */
	private EffectColorList effectColorList;
	private FillColorList fillColorList;
	private LineColorList lineColorList;
	private TextEffectColorList textEffectColorList;
	private TextFillColorList textFillColorList;
	private TextLineColorList textLineColorList;
	private String name;
	
	public ColorTransformStyleLabel()
	{		
	}
	
	ColorTransformStyleLabel(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Read before the loop because only then is the reader still on the styleLbl start
		// element; a missing name gives null.
		name = reader.get().getAttributeValue(null, "name");
		
		while(true)
		{
			// At most one branch matches per event; a child element that appears twice replaces
			// the earlier list with the later one.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				effectColorList = new EffectColorList(reader);				
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				fillColorList = new FillColorList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("linClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				lineColorList = new LineColorList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txEffectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				textEffectColorList = new TextEffectColorList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txFillClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				textFillColorList = new TextFillColorList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txLinClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				textLineColorList = new TextLineColorList(reader);
			}
						
			// This test runs on whatever event a list constructor left current, and then next
			// moves on. The loop ends on the styleLbl end element, which the outer loop in
			// ColorTransform then steps past.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ColorTransformStyleLabel clone()
	{
		// The new instance starts with every list null, so a null source field needs no copy and
		// stays null in the result.
		ColorTransformStyleLabel colorTransformStyleLabel = new ColorTransformStyleLabel();
		
		if(this.effectColorList != null)
		{
			colorTransformStyleLabel.effectColorList = this.effectColorList.clone();
		}
		
		if(this.fillColorList != null)
		{
			colorTransformStyleLabel.fillColorList = this.fillColorList.clone();
		}
		
		if(this.lineColorList != null)
		{
			colorTransformStyleLabel.lineColorList = this.lineColorList.clone();
		}
		
		if(this.textEffectColorList != null)
		{
			colorTransformStyleLabel.textEffectColorList = this.textEffectColorList.clone();
		}
		
		if(this.textFillColorList != null)
		{
			colorTransformStyleLabel.textFillColorList = this.textFillColorList.clone();
		}
		
		if(this.textLineColorList != null)
		{
			colorTransformStyleLabel.textLineColorList = this.textLineColorList.clone();
		}
		
		colorTransformStyleLabel.name = this.name;
		
		return colorTransformStyleLabel;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// Output order is fill, line, effect, text line, text fill, text effect, whatever order
		// the children had in the input. For example, a label named "n" with only a fill list
		// gives <dgm:styleLbl name="n">, then the fill list's own XML, then the closing tag.
		String stringValue = "<dgm:styleLbl" + attributes + ">";
		
		if(fillColorList != null)
		{
			stringValue += fillColorList.toString();
		}
		
		if(lineColorList != null)
		{
			stringValue += lineColorList.toString();
		}
		
		if(effectColorList != null)
		{
			stringValue += effectColorList.toString();
		}
		
		if(textLineColorList != null)
		{
			stringValue += textLineColorList.toString();
		}
		
		if(textFillColorList != null)
		{
			stringValue += textFillColorList.toString();
		}
		
		if(textEffectColorList != null)
		{
			stringValue += textEffectColorList.toString();
		}
		
		stringValue += "</dgm:styleLbl>";
		
		return stringValue;
	}
	
	/**
	 * Setters accept null, which drops that list from later clone and toString output.
	 */
	public EffectColorList getEffectColorList() 
	{
		return effectColorList;
	}

	public void setEffectColorList(EffectColorList effectColorList) 
	{
		this.effectColorList = effectColorList;
	}

	public FillColorList getFillColorList() 
	{
		return fillColorList;
	}

	public void setFillColorList(FillColorList fillColorList) 
	{
		this.fillColorList = fillColorList;
	}

	public LineColorList getLineColorList() 
	{
		return lineColorList;
	}

	public void setLineColorList(LineColorList lineColorList) 
	{
		this.lineColorList = lineColorList;
	}

	public TextEffectColorList getTextEffectColorList() 
	{
		return textEffectColorList;
	}

	public void setTextEffectColorList(TextEffectColorList textEffectColorList) 
	{
		this.textEffectColorList = textEffectColorList;
	}

	public TextFillColorList getTextFillColorList() 
	{
		return textFillColorList;
	}

	public void setTextFillColorList(TextFillColorList textFillColorList) 
	{
		this.textFillColorList = textFillColorList;
	}

	public TextLineColorList getTextLineColorList() 
	{
		return textLineColorList;
	}

	public void setTextLineColorList(TextLineColorList textLineColorList) 
	{
		this.textLineColorList = textLineColorList;
	}

	/**
	 * The name is kept as given, and toString escapes it only when writing, so callers pass plain
	 * text.
	 */
	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}
}

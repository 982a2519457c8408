/*
 * Models a theme's format scheme: four ordered lists of fill, line, effect and background fill
 * styles, plus an optional name. The reader-based constructor takes the name from the fmtScheme
 * start tag. For each list wrapper it meets, it runs an inner loop that turns each recognised
 * child into a fill, outline or EffectStyle object and appends it, until that wrapper's end tag.
 * clone copies the lists shallowly, and toString writes the non-empty lists back in a fixed order.
 * The list getters return the live lists, which are the only way to change their contents.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.IFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.Outline;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FormatScheme
{
	/**
	 * The lists start empty and are appended to in document order; no shown code assigns null to
	 * them, so callers can iterate without null checks.
	 */
	private List<IFill> backgroundFillStyles = new ArrayList<IFill>();
	/**
	 * Each entry is a whole EffectStyle parsed from one effectStyle element.
	 */
	private List<EffectStyle> effectStyles = new ArrayList<EffectStyle>();
	/**
	 * Holds any mix of the six fill kinds recognised in parse, in input order.
	 */
	private List<IFill> fillStyles = new ArrayList<IFill>();
	private List<Outline> lineStyles = new ArrayList<Outline>();
	/**
	 * Null when the fmtScheme tag has no name attribute; toString then omits the attribute.
	 */
	private String name;

	public FormatScheme()
	{

	}

	FormatScheme(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		String elementName = "fmtScheme";
		
        // This is read before the first next(), while the reader still sits on the start tag and
        // its attributes are available.
        this.name = xmlStreamReader.get().getAttributeValue(null, "name");

        // When an inner loop breaks on its wrapper's end tag, this outer loop finds no start-tag
        // match and fails its own end check, then advances past that tag.
        while (true)
        {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bgFillStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Stays inside until bgFillStyleLst closes. An empty <a:bgFillStyleLst/> gives a
                // start and an end event: the first pass matches nothing and calls next(), and the
                // second pass breaks having added nothing.
                while (true)
                {
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("blipFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // Fill constructors that take the reader consume their element from the
                        // shared stream, and each result is appended, so list positions mirror the
                        // input order.
                        PictureFill pictureFill = new PictureFill(xmlStreamReader);
                        backgroundFillStyles.add(pictureFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("gradFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        GradientFill gradientFill = new GradientFill(xmlStreamReader);
                        backgroundFillStyles.add(gradientFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("grpFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // Built without the reader, so nothing inside the grpFill element is read
                        // into it; the loop simply keeps testing the events that follow.
                        GroupFill groupFill = new GroupFill();
                        backgroundFillStyles.add(groupFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("noFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // Like GroupFill, NoFill carries no data from the stream.
                        NoFill noFill = new NoFill();
                        backgroundFillStyles.add(noFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pattFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        PatternFill patternFill = new PatternFill(xmlStreamReader);
                        backgroundFillStyles.add(patternFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("solidFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        SolidFill solidFill = new SolidFill(xmlStreamReader);
                        backgroundFillStyles.add(solidFill);
                    }
                    
                    // Only this end tag leaves the inner loop; the outer loop's end check is not
                    // reached until it does.
                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bgFillStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    // Advances one event; without it the same event would be tested forever.
                    xmlStreamReader.get().next();
                }
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                while (true)
                {
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectStyle") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // EffectStyle returns once it reaches its own effectStyle end tag without
                        // advancing, so the next() below moves past that tag.
                        EffectStyle effectStyle = new EffectStyle(xmlStreamReader);
                        effectStyles.add(effectStyle);
                    }
                    
                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    xmlStreamReader.get().next();
                }
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fillStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Same pattern as the background fills, but appending to fillStyles; both lists
                // recognise the same six fill element names.
                while (true)
                {
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("blipFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        PictureFill pictureFill = new PictureFill(xmlStreamReader);
                        fillStyles.add(pictureFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("gradFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        GradientFill gradientFill = new GradientFill(xmlStreamReader);
                        fillStyles.add(gradientFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("grpFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        GroupFill groupFill = new GroupFill();
                        fillStyles.add(groupFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("noFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        NoFill noFill = new NoFill();
                        fillStyles.add(noFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pattFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        PatternFill patternFill = new PatternFill(xmlStreamReader);
                        fillStyles.add(patternFill);
                    }
                    else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("solidFill") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        SolidFill solidFill = new SolidFill(xmlStreamReader);
                        fillStyles.add(solidFill);
                    }
                    
                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("fillStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    xmlStreamReader.get().next();
                }
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lnStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                while (true)
                {
                    // Only ln elements become entries; anything else directly inside lnStyleLst is
                    // skipped.
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("ln") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // Outline consumes the ln element from the shared reader.
                        Outline outline = new Outline(xmlStreamReader);
                        lineStyles.add(outline);
                    }
                    
                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("lnStyleLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    xmlStreamReader.get().next();
                }
            }

            // This is the only exit from parsing; no element count or depth limit is checked.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            xmlStreamReader.get().next();
		}
	}
	
	/**
	 * The copy gets new ArrayList objects, so adding or removing entries on one side does not
	 * affect the other. The entries themselves are the same objects, so a change made to a fill,
	 * outline or EffectStyle through either scheme shows in both. EffectStyle.clone, by contrast,
	 * clones its parts.
	 */
	public FormatScheme clone()
	{
		FormatScheme copy = new FormatScheme();
		
		copy.backgroundFillStyles = new ArrayList<IFill>(this.backgroundFillStyles);
		copy.effectStyles = new ArrayList<EffectStyle>(this.effectStyles);
		copy.fillStyles = new ArrayList<IFill>(this.fillStyles);
		copy.lineStyles = new ArrayList<Outline>(this.lineStyles);
		copy.name = this.name;
		
		return copy;
	}
	
	/**
	 * Lists are written in the order fill, line, effect, background, and an empty list is left out
	 * entirely. A scheme parsed with three fills and an empty effectStyleLst writes a fillStyleLst
	 * of three entries and no effectStyleLst.
	 */
	public String toString()
	{
		String nameString = "";

        if (name != null)
        {
            // The name is passed through Util.encodeEscapeCharacters before being placed inside
            // the double quotes.
            nameString += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // The a prefix is not declared here, so the output relies on an enclosing element binding
        // it.
        String outerXml = "<a:fmtScheme" + nameString + ">";

        if (fillStyles.size() > 0)
		{
			outerXml = outerXml + "<a:fillStyleLst>";

            // Each entry writes its own element through toString, so the fill implementation
            // decides the tag, such as a:solidFill or a:gradFill.
            for (int i = 0; i < fillStyles.size(); i++)
            {
                outerXml = outerXml + fillStyles.get(i).toString();
            }

            outerXml += "</a:fillStyleLst>";
		}

		if (lineStyles.size() > 0)
		{
			outerXml = outerXml + "<a:lnStyleLst>";

            for (int i = 0; i < lineStyles.size(); i++)
            {
                // Each Outline writes its own element text; an empty list never reaches here, so
                // no empty lnStyleLst is written.
                outerXml = outerXml + lineStyles.get(i).toString();
            }

            outerXml += "</a:lnStyleLst>";
		}

		if (effectStyles.size() > 0)
		{
			outerXml = outerXml + "<a:effectStyleLst>";

            for (int i = 0; i < effectStyles.size(); i++)
            {
                // Each EffectStyle writes a full a:effectStyle element, or an empty tag pair if it
                // has no parts.
                outerXml = outerXml + effectStyles.get(i).toString();
            }

            outerXml += "</a:effectStyleLst>";
		}

		if (backgroundFillStyles.size() > 0)
		{
			outerXml = outerXml + "<a:bgFillStyleLst>";

            for (int i = 0; i < backgroundFillStyles.size(); i++)
            {
                outerXml = outerXml + backgroundFillStyles.get(i).toString();
            }
            
            outerXml += "</a:bgFillStyleLst>";
		}
		
		outerXml = outerXml + "</a:fmtScheme>";
		
		return outerXml;
	}

	/**
	 * Returns the live list, not a copy. There is no setter for the lists, so adding, removing or
	 * reordering styles goes through these getters and shows up in the next toString.
	 */
	public List<IFill> getBackgroundFillStyles() 
	{
		return backgroundFillStyles;
	}

	/**
	 * Live list: entries added here are written inside effectStyleLst by toString.
	 */
	public List<EffectStyle> getEffectStyles() 
	{
		return effectStyles;
	}

	/**
	 * Live list: changes here show up in the fillStyleLst written by toString.
	 */
	public List<IFill> getFillStyles() 
	{
		return fillStyles;
	}

	/**
	 * Live list: outlines added here are written inside lnStyleLst by toString.
	 */
	public List<Outline> getLineStyles() 
	{
		return lineStyles;
	}

	public String getName() 
	{
		return name;
	}

	/**
	 * Setting null removes the name attribute from toString output.
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
}

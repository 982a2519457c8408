/*
 * Holds one theme effect style made of up to four optional parts: an effect graph, an effect list,
 * a 3D scene and a 3D shape. The package-private constructor fills them by walking a StAX stream
 * that is expected to sit on an effectStyle start tag. clone replaces each part with its own
 * clone, and toString writes the non-null parts back inside an a:effectStyle element.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.Shape3D;

import javax.xml.stream.XMLStreamException;

public class EffectStyle
{
	/**
	 * Each of the four parts is independent and may be null, so any combination can be present;
	 * the setters may also set null.
	 */
	private EffectDag effectDag;
	private EffectList effectList;
	private Scene3D scene3D;
	private Shape3D shape3D;		

	/**
	 * Leaves all four parts null, so toString on a fresh instance yields only the empty
	 * a:effectStyle tag pair.
	 */
	public EffectStyle()
	{

	}

	/**
	 * Package-private, so only code in this package, such as FormatScheme, builds instances from a
	 * reader.
	 */
	EffectStyle(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		String elementName = "effectStyle";

        // The only exit is the effectStyle end tag in the DrawingML main namespace; unknown
        // elements, text and other events fall through to next().
        while (true)
        {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectDag") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The child constructor reads from the same shared reader and leaves it wherever
                // it stops. If an element appears twice, the later one replaces the earlier, so
                // the last one wins.
                effectDag = new EffectDag(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("effectLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectList = new EffectList(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("scene3d") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                scene3D = new Scene3D(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("sp3d") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                shape3D = new Shape3D(xmlStreamReader);
            }
            
            // The end tag is tested after the child branches, so an event a child constructor
            // stopped on is still checked here. That is harmless, because the child's own end tag
            // has a different local name.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            xmlStreamReader.get().next();
        }
	}
	
	/**
	 * Builds a new instance instead of calling super.clone, and calls each non-null part's
	 * clone(); null parts stay null.
	 */
	public EffectStyle clone()
	{
		EffectStyle copy = new EffectStyle();
				
		if (effectDag != null)
		{
			copy.effectDag = effectDag.clone();
		}
		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}
		if (scene3D != null)
		{
			copy.scene3D = scene3D.clone();
		}
		if (shape3D != null)
		{
			copy.shape3D = shape3D.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// The a prefix is not declared here, so the text is only valid inside markup that binds
		// it. With only effectList and scene3D set, the result is <a:effectStyle>, then the list
		// text, the scene text, and </a:effectStyle>.
		String outerXml = "<a:effectStyle>";

        // Output order is list, graph, scene, shape, whatever order the parts had in the input.
        if (effectList != null)
		{
			outerXml = outerXml + effectList.toString();
		}
		if (effectDag != null)
		{
			outerXml = outerXml + effectDag.toString();
		}
		if (scene3D != null)
		{
			outerXml = outerXml + scene3D.toString();
		}
		if (shape3D != null)
		{
			outerXml = outerXml + shape3D.toString();
		}

        outerXml = outerXml + "</a:effectStyle>";

        return outerXml;
	}

	public EffectDag getEffectDag() 
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag effectDag) 
	{
		this.effectDag = effectDag;
	}

	public EffectList getEffectList() 
	{
		return effectList;
	}

	public void setEffectList(EffectList effectList) 
	{
		this.effectList = effectList;
	}

	public Scene3D getScene3D() 
	{
		return scene3D;
	}

	public void setScene3D(Scene3D scene3d) 
	{
		this.scene3D = scene3d;
	}

	public Shape3D getShape3D() 
	{
		return shape3D;
	}

	public void setShape3D(Shape3D shape3d) 
	{
		this.shape3D = shape3d;
	}
}

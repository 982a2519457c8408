/*
 * Collects up to eight DrawingML visual effects found inside an effectLst element, one field per
 * effect kind, and writes them back as an a:effectLst element. The parsing constructor scans from
 * the reader's current event to the effectLst end tag and builds each effect with its class's
 * reader constructor. clone copies each present effect, and toString emits them. Null fields are
 * skipped by both, so an empty list yields an empty effectLst element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class EffectList 
{
	/**
	 * Each field holds at most one effect of its kind; null means the list has none of that kind.
	 */
	private BlurEffect blurEffect;
	private FillOverlayEffect fillOverlayEffect;
	private GlowEffect glowEffect;
	private InnerShadowEffect innerShadowEffect;
	private OuterShadowEffect outerShadowEffect;
	private PresetShadow presetShadow;
	private ReflectionEffect reflectionEffect;
	private SoftEdgeEffect softEdgeEffect;
	
	/**
	 * Starts with every effect null; clone builds its copy from this.
	 */
	public EffectList()
	{
		
	}
	
	/**
	 * Returns with the reader positioned on the matching effectLst end tag, so the caller
	 * continues from there.
	 */
	public EffectList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Events are matched by local name and drawingml namespace only, with no depth check. A
		// matching start element anywhere below effectLst is therefore taken, and a second element
		// of the same kind replaces the first. Unknown elements match nothing, and the loop steps
		// through them.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blurEffect = new BlurEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillOverlayEffect = new FillOverlayEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				glowEffect = new GlowEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				innerShadowEffect = new InnerShadowEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outerShadowEffect = new OuterShadowEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetShadow = new PresetShadow(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				reflectionEffect = new ReflectionEffect(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				softEdgeEffect = new SoftEdgeEffect(reader);
			}
			
			// This check is kept out of the chain above so that it also runs on the event a child
			// constructor returns on. Stopping needs the effectLst end tag in the drawingml
			// namespace.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				return;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Each present effect is copied by its own clone method; absent effects stay null in the copy.
	 */
	public EffectList clone()
	{
		EffectList copy = new EffectList();
		
		if(blurEffect != null)
		{
			copy.blurEffect = blurEffect.clone();
		}
		
		if(fillOverlayEffect != null)
		{
			copy.fillOverlayEffect = fillOverlayEffect.clone();
		}
		
		if(glowEffect != null)
		{
			copy.glowEffect = glowEffect.clone();
		}
		
		if(innerShadowEffect != null)
		{
			copy.innerShadowEffect = innerShadowEffect.clone();
		}
		
		if(outerShadowEffect != null)
		{
			copy.outerShadowEffect = outerShadowEffect.clone();
		}
		
		if(presetShadow != null)
		{	
			copy.presetShadow = presetShadow.clone();
		}
		
		if(reflectionEffect != null)
		{
			copy.reflectionEffect = reflectionEffect.clone();
		}
		
		if(softEdgeEffect != null)
		{
			copy.softEdgeEffect = softEdgeEffect.clone();
		}
		
		return copy;
	}
	
	public String toString() 
	{
		// Children are written in a fixed order (blur, fillOverlay, glow, innerShdw, outerShdw,
		// prstShdw, reflection, softEdge), whatever order they were parsed in; an input with glow
		// before blur comes out with blur first.
		String outputString = "<a:effectLst>";

		if (blurEffect != null) 
		{
			outputString += blurEffect.toString();
		}
		
		if (fillOverlayEffect != null) 
		{
			outputString += fillOverlayEffect.toString();
		}
		
		if (glowEffect != null) 
		{
			outputString += glowEffect.toString();
		}
		
		if (innerShadowEffect != null) 
		{
			outputString += innerShadowEffect.toString();
		}
		
		if (outerShadowEffect != null) 
		{
			outputString += outerShadowEffect.toString();
		}
		
		if (presetShadow != null) 
		{
			outputString += presetShadow.toString();
		}
		
		if (reflectionEffect != null) 
		{
			outputString += reflectionEffect.toString();
		}
		
		if (softEdgeEffect != null) 
		{
			outputString += softEdgeEffect.toString();
		}

		outputString += "</a:effectLst>";

		return outputString;
	}

	public BlurEffect getBlurEffect() 
	{
		return blurEffect;
	}

	/**
	 * Setting null removes that effect from later clone and toString output.
	 */
	public void setBlurEffect(BlurEffect value) 
	{
		blurEffect = value;
	}

	public FillOverlayEffect getFillOverlayEffect() 
	{
		return fillOverlayEffect;
	}

	public void setFillOverlayEffect(FillOverlayEffect value) 
	{
		fillOverlayEffect = value;
	}

	public GlowEffect getGlowEffect() 
	{
		return glowEffect;
	}

	public void setGlowEffect(GlowEffect value) 
	{
		glowEffect = value;
	}

	public InnerShadowEffect getInnerShadowEffect() 
	{
		return innerShadowEffect;
	}

	public void setInnerShadowEffect(InnerShadowEffect value) 
	{
		innerShadowEffect = value;
	}

	public OuterShadowEffect getOuterShadowEffect() 
	{
		return outerShadowEffect;
	}

	public void setOuterShadowEffect(OuterShadowEffect value) 
	{
		outerShadowEffect = value;
	}

	public PresetShadow getPresetShadow() 
	{
		return presetShadow;
	}

	public void setPresetShadow(PresetShadow value) 
	{
		presetShadow = value;
	}

	public ReflectionEffect getReflectionEffect() 
	{
		return reflectionEffect;
	}

	public void setReflectionEffect(ReflectionEffect value) 
	{
		reflectionEffect = value;
	}

	public SoftEdgeEffect getSoftEdgeEffect() 
	{
		return softEdgeEffect;
	}

	/**
	 * Like the other setters, this stores the given object itself, so later changes to that object
	 * show up in this list and its output.
	 */
	public void setSoftEdgeEffect(SoftEdgeEffect value) 
	{
		softEdgeEffect = value;
	}
}

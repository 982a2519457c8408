/*
 * Models a DrawingML effect container element (cont in the drawingml main namespace). It holds a
 * name, a container type, and at most one of each supported child effect, including one nested
 * container. The package-level constructor pulls events from an InternalXMLStreamReader and hands
 * each recognized child start element to the matching effect's reader constructor or flag, until
 * it meets the closing cont tag. clone builds a deep copy by cloning each non-null effect and the
 * nested container recursively. toString writes the state back out as a-prefixed XML in a fixed
 * child order, and the public getters and setters read and replace single fields without
 * validation.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class EffectContainer
{
	/**
	 * Each object-typed effect field is null when the matching child element was absent or never
	 * set, and both parse and toString treat null as "no such effect".
	 */
	private AlphaBiLevelEffect alphaBiLevelEffect;
	/**
	 * The three boolean effects (this one, alphaFloorEffect and grayScaleEffect) carry no data:
	 * parsing sets them true on seeing the element, and toString writes a self-closing tag when
	 * true.
	 */
	private boolean alphaCeilingEffect;
	private boolean alphaFloorEffect;
	private AlphaInverseEffect alphaInverseEffect;
	private AlphaModulateEffect alphaModulateEffect;
	private AlphaModulateFixedEffect alphaModulateFixedEffect;
	private AlphaInsetOutsetEffect alphaInsetOutsetEffect;
	private AlphaReplaceEffect alphaReplaceEffect;
	private BiLevelEffect biLevelEffect;
	private BlendEffect blendEffect;
	private BlurEffect blurEffect;
	private ColorChangeEffect colorChangeEffect;
	private SolidColorReplacement solidColorReplacement;
	/**
	 * Holds a single nested cont element; a second nested cont in the same parent replaces the
	 * first, because each match assigns this field anew.
	 */
	private EffectContainer container;
	private DuotoneEffect duotoneEffect;
	/**
	 * Raw value of the ref attribute of an effect child, kept unescaped; escaping happens only in
	 * toString.
	 */
	private String effectReference;
	private FillEffect fillEffect;
	private FillOverlayEffect fillOverlayEffect;
	private GlowEffect glowEffect;
	private boolean grayScaleEffect;
	private HslEffect hslEffect;
	private InnerShadowEffect innerShadowEffect;
	private LuminanceEffect luminanceEffect;
	private OuterShadowEffect outerShadowEffect;
	private PresetShadow presetShadow;
	private ReflectionEffect reflectionEffect;
	private RelativeOffsetEffect relativeOffsetEffect;
	private SoftEdgeEffect softEdgeEffect;
	private TintEffect tintEffect;
	private TransformEffect transformEffect;
	
	/**
	 * Null means the name attribute was absent, and toString then omits it.
	 */
	private String name;
	/**
	 * Defaults to NONE, which toString treats as "write no type attribute", so a parsed container
	 * without a type is written back without one.
	 */
	private EffectContainerType type = EffectContainerType.NONE;

	/**
	 * Creates an empty container with every effect null, every flag false, name null and type
	 * NONE; its toString output is just <a:cont></a:cont>.
	 */
	public EffectContainer()
	{

	}
	
	/**
	 * Precondition: the reader must be positioned on the cont start element, because parse reads
	 * the name and type attributes from the current event before advancing. On return the reader
	 * sits on the matching cont end element, which is what an enclosing container's parse expects
	 * after a nested read.
	 */
	EffectContainer(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Local name of the end tag that stops the loop; nested cont elements end with the same
		// name, which is why the flag below is needed.
		String startLocalName = "cont";
		
		// Attributes are read before next() is called, since a StAX reader only exposes attributes
		// while positioned on the start element.
		name = reader.get().getAttributeValue(null, "name");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		
		// A missing or empty type attribute leaves type at NONE instead of passing an empty string
		// to the enum parser.
		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = DrawingEnumUtil.parseEffectContainerType(typeAttribute);
		}
		
        // set when a nested container was just parsed, so its closing tag does not end this one
        boolean nestedJustRead = false;

		// Step past this container's own start tag so the first iteration sees the first child
		// event; otherwise that start tag would match the nested-cont branch and be read again as
		// a child container.
		reader.get().next();
		
		// Walks events one at a time and acts only on start elements in the drawingml main
		// namespace with a recognized local name. Every other event (text, comments, unknown or
		// foreign-namespace elements, and end tags of children) falls through to next(). When a
		// child name repeats, the later occurrence overwrites the field, so only the last is kept.
		while (true)
		{
			// Cleared on each pass so the flag only guards the end tag left by a nested parse in
			// this very iteration.
			nestedJustRead = false;
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Object-valued effects are built by handing the shared reader to the effect's own
				// constructor, which reads from the current start element onward.
				alphaBiLevelEffect = new AlphaBiLevelEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaCeiling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Flag-only effects just record presence; the reader is not advanced here, and the
				// element's end tag is later passed over as an unmatched event.
				alphaCeilingEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaFloor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaFloorEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaInverseEffect = new AlphaInverseEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaModulateEffect = new AlphaModulateEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaModulateFixedEffect = new AlphaModulateFixedEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOutset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaInsetOutsetEffect = new AlphaInsetOutsetEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaReplaceEffect = new AlphaReplaceEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("biLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				biLevelEffect = new BiLevelEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blend") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blendEffect = new BlendEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				blurEffect = new BlurEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrChange") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChangeEffect = new ColorChangeEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidColorReplacement = new SolidColorReplacement(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Recursion handles nesting of any depth. For
				// <a:cont><a:cont><a:blur/></a:cont></a:cont>, the inner parse builds the
				// BlurEffect and breaks on the inner end cont, leaving the reader there. Without
				// the flag, this outer loop would see that same end cont in the check below and
				// stop early, missing its remaining children.
				container = new EffectContainer(reader);
				nestedJustRead = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				duotoneEffect = new DuotoneEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The effect element is read only for its ref attribute; any content inside it is
				// walked past by the main loop.
				effectReference = reader.get().getAttributeValue(null, "ref");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillEffect = new FillEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillOverlayEffect = new FillOverlayEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				glowEffect = new GlowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grayscl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Like alphaCeiling and alphaFloor, grayscl is stored as a bare presence flag.
				grayScaleEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				hslEffect = new HslEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				innerShadowEffect = new InnerShadowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				luminanceEffect = new LuminanceEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outerShadowEffect = new OuterShadowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetShadow = new PresetShadow(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				reflectionEffect = new ReflectionEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				relativeOffsetEffect = new RelativeOffsetEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				softEdgeEffect = new SoftEdgeEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tintEffect = new TintEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transformEffect = new TransformEffect(reader);
			}
			
			// The end test runs in the same iteration as dispatch, so it sees wherever a child
			// parser left the reader; only the nested-cont case is excluded. The namespace check
			// keeps a same-named end tag from another namespace from closing this container. In
			// the nested example, the outer loop skips this test, calls next(), and breaks on the
			// outer end cont during the following pass.
			if (!nestedJustRead && (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				// Leaves the reader on this container's end tag rather than past it, so a caller
				// must advance from there.
				break;
			}

			// Advancing at the bottom means every branch above works on the event as found,
			// whether a fresh start element or an end tag a child parser stopped on.
			reader.get().next();
		}
	}

	/**
	 * Builds a copy field by field, starting from a new empty instance rather than calling
	 * super.clone. Each non-null effect is replaced by its own clone instead of sharing the
	 * original's reference, and fields that are null in the source keep the empty instance's
	 * defaults.
	 */
	@Override
	public EffectContainer clone() 
	{
		EffectContainer clone = new EffectContainer();
		
		if (this.alphaBiLevelEffect != null)
		{
			clone.alphaBiLevelEffect = this.alphaBiLevelEffect.clone();
		}
		
		// Booleans are copied by value.
		clone.alphaCeilingEffect = this.alphaCeilingEffect;
		clone.alphaFloorEffect = this.alphaFloorEffect;
		
		if (this.alphaInverseEffect != null)
		{
			clone.alphaInverseEffect = this.alphaInverseEffect.clone();
		}
		
		if (this.alphaModulateEffect != null)
		{
			clone.alphaModulateEffect = this.alphaModulateEffect.clone();
		}
		
		if (this.alphaModulateFixedEffect != null)
		{
			clone.alphaModulateFixedEffect = this.alphaModulateFixedEffect.clone();
		}

		if (this.alphaInsetOutsetEffect != null)
		{
			clone.alphaInsetOutsetEffect = this.alphaInsetOutsetEffect.clone();
		}
		
		if (this.alphaReplaceEffect != null)
		{
			clone.alphaReplaceEffect = this.alphaReplaceEffect.clone();
		}
		
		if (this.biLevelEffect != null)
		{
			clone.biLevelEffect = this.biLevelEffect.clone();
		}
		
		if (this.blendEffect != null)
		{
			clone.blendEffect = this.blendEffect.clone();
		}
		
		if (this.blurEffect != null)
		{
			clone.blurEffect = this.blurEffect.clone();
		}
		
		if (this.colorChangeEffect != null)
		{
			clone.colorChangeEffect = this.colorChangeEffect.clone();
		}
		
		if (this.solidColorReplacement != null)
		{
			clone.solidColorReplacement = this.solidColorReplacement.clone();
		}
		
		if (this.container != null)
		{
			// The recursive call copies the whole nested chain, however deep.
			clone.container = this.container.clone();
		}

		if (this.duotoneEffect != null)
		{
			clone.duotoneEffect = this.duotoneEffect.clone();
		}
		
		// Strings are immutable, so the reference is shared directly; the same holds for name and
		// the enum type below.
		clone.effectReference = this.effectReference;
		
		if (this.fillEffect != null)
		{
			clone.fillEffect = this.fillEffect.clone();
		}
		
		if (this.fillOverlayEffect != null)
		{
			clone.fillOverlayEffect = this.fillOverlayEffect.clone();
		}
		
		if (this.glowEffect != null)
		{
			clone.glowEffect = this.glowEffect.clone();
		}
		
		clone.grayScaleEffect = this.grayScaleEffect;
		
		if (this.hslEffect != null)
		{
			clone.hslEffect = this.hslEffect.clone();
		}
		
		if (this.innerShadowEffect != null)
		{
			clone.innerShadowEffect = this.innerShadowEffect.clone();
		}
		
		if (this.luminanceEffect != null)
		{
			clone.luminanceEffect = this.luminanceEffect.clone();
		}
		
		if (this.outerShadowEffect != null)
		{
			clone.outerShadowEffect = this.outerShadowEffect.clone();
		}
		
		if (this.presetShadow != null)
		{
			clone.presetShadow = this.presetShadow.clone();
		}
		
		if (this.reflectionEffect != null)
		{
			clone.reflectionEffect = this.reflectionEffect.clone();
		}
		
		if (this.relativeOffsetEffect != null)
		{
			clone.relativeOffsetEffect = this.relativeOffsetEffect.clone();
		}
		
		if (this.softEdgeEffect != null)
		{
			clone.softEdgeEffect = this.softEdgeEffect.clone();
		}
		
		if (this.tintEffect != null)
		{
			clone.tintEffect = this.tintEffect.clone();
		}
		
		if (this.transformEffect != null)
		{
			clone.transformEffect = this.transformEffect.clone();
		}
		
		clone.name = this.name;
		clone.type = this.type;
			
		return clone;
	}

	/**
	 * Serializes to DrawingML markup using the a prefix, which the surrounding output is expected
	 * to bind. Children are written in a fixed order: the nested container, then the effect
	 * reference, then the effects in field order. Since parse accepts children in any order,
	 * reading and re-serializing can reorder them.
	 */
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Type is written before name. The enum is mapped back to its attribute text through the
		// DrawingEnumUtil overload that takes an EffectContainerType.
		if (type != EffectContainerType.NONE)
		{
			attributes = attributes + " type=\"" + DrawingEnumUtil.parseEffectContainerType(type) + "\"";
		}
		
		// The name is escaped for use inside the double-quoted attribute; a null name omits the
		// attribute entirely.
		if (name != null)
		{
			attributes = attributes + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// Example: with type NONE, name null and no effects, attributes stays empty and the final
		// result is <a:cont></a:cont>.
		String stringValue = "<a:cont" + attributes + ">";		

		// The nested container is serialized recursively and produces its own complete a:cont
		// element inside this one.
		if (container != null)
		{
			stringValue = stringValue + container.toString();
		}
		
		// Written as a self-closing effect element carrying only the escaped reference.
		if (effectReference != null)
		{
			stringValue = stringValue + "<a:effect ref=\"" + Util.encodeEscapeCharacters(effectReference) + "\" />";
		}
		
		if (alphaBiLevelEffect != null)
		{
			stringValue = stringValue + alphaBiLevelEffect.toString();
		}
		
		// Flag effects become self-closing empty elements with no attributes.
		if (alphaCeilingEffect)
		{
			stringValue = stringValue + "<a:alphaCeiling/>";
		}
		
		if (alphaFloorEffect)
		{
			stringValue = stringValue + "<a:alphaFloor/>";
		}
		
		if (alphaInverseEffect != null)
		{
			stringValue = stringValue + alphaInverseEffect.toString();
		}
		
		if (alphaModulateEffect != null)
		{
			stringValue = stringValue + alphaModulateEffect.toString();
		}
		
		if (alphaModulateFixedEffect != null)
		{
			stringValue = stringValue + alphaModulateFixedEffect.toString();
		}

		if (alphaInsetOutsetEffect != null)
		{
			stringValue = stringValue + alphaInsetOutsetEffect.toString();
		}
		
		if (alphaReplaceEffect != null)
		{
			stringValue = stringValue + alphaReplaceEffect.toString();
		}
		
		if (biLevelEffect != null)
		{
			stringValue = stringValue + biLevelEffect.toString();
		}
		
		if (blendEffect != null)
		{
			stringValue = stringValue + blendEffect.toString();
		}
		
		if (blurEffect != null)
		{
			stringValue = stringValue + blurEffect.toString();
		}
		
		if (colorChangeEffect != null)
		{
			stringValue = stringValue + colorChangeEffect.toString();
		}
		
		if (solidColorReplacement != null)
		{
			stringValue = stringValue + solidColorReplacement.toString();
		}

		if (duotoneEffect != null)
		{
			stringValue = stringValue + duotoneEffect.toString();
		}

		if (fillEffect != null)
		{
			stringValue = stringValue + fillEffect.toString();
		}
		
		if (fillOverlayEffect != null)
		{
			stringValue = stringValue + fillOverlayEffect.toString();
		}
		
		if (glowEffect != null)
		{
			stringValue = stringValue + glowEffect.toString();
		}
		
		if (grayScaleEffect)
		{
			stringValue = stringValue + "<a:grayscl/>";
		}
		
		if (hslEffect != null)
		{
			stringValue = stringValue + hslEffect.toString();
		}
		
		if (innerShadowEffect != null)
		{
			stringValue = stringValue + innerShadowEffect.toString();
		}
		
		if (luminanceEffect != null)
		{
			stringValue = stringValue + luminanceEffect.toString();
		}
		
		if (outerShadowEffect != null)
		{
			stringValue = stringValue + outerShadowEffect.toString();
		}
		
		if (presetShadow != null)
		{
			stringValue = stringValue + presetShadow.toString();
		}
		
		if (reflectionEffect != null)
		{
			stringValue = stringValue + reflectionEffect.toString();
		}
		
		if (relativeOffsetEffect != null)
		{
			stringValue = stringValue + relativeOffsetEffect.toString();
		}
		
		if (softEdgeEffect != null)
		{
			stringValue = stringValue + softEdgeEffect.toString();
		}
		
		if (tintEffect != null)
		{
			stringValue = stringValue + tintEffect.toString();
		}
		
		if (transformEffect != null)
		{
			stringValue = stringValue + transformEffect.toString();
		}

		// Always closed with an explicit end tag, even when no child was written.
		stringValue = stringValue + "</a:cont>";
		
		return stringValue;
	}

	/**
	 * Returns the live reference, not a copy, so changes made to the returned object appear in
	 * later toString and clone calls.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() 
	{
		return alphaBiLevelEffect;
	}

	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) 
	{
		this.alphaBiLevelEffect = alphaBiLevelEffect;
	}

	/**
	 * True means an alphaCeiling child is present and will be written by toString.
	 */
	public boolean isAlphaCeilingEffect() 
	{
		return alphaCeilingEffect;
	}

	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) 
	{
		this.alphaCeilingEffect = alphaCeilingEffect;
	}

	public boolean isAlphaFloorEffect() 
	{
		return alphaFloorEffect;
	}

	public void setAlphaFloorEffect(boolean alphaFloorEffect) 
	{
		this.alphaFloorEffect = alphaFloorEffect;
	}

	public AlphaInverseEffect getAlphaInverseEffect() 
	{
		return alphaInverseEffect;
	}

	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect)
	{
		this.alphaInverseEffect = alphaInverseEffect;
	}

	public AlphaModulateEffect getAlphaModulateEffect()
	{
		return alphaModulateEffect;
	}

	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect)
	{
		this.alphaModulateEffect = alphaModulateEffect;
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect()
	{
		return alphaModulateFixedEffect;
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) 
	{
		this.alphaModulateFixedEffect = alphaModulateFixedEffect;
	}

	public AlphaInsetOutsetEffect getAlphaInsetOutsetEffect() 
	{
		return alphaInsetOutsetEffect;
	}

	public void setAlphaInsetOutsetEffect(AlphaInsetOutsetEffect alphaInsetOutsetEffect) 
	{
		this.alphaInsetOutsetEffect = alphaInsetOutsetEffect;
	}

	public AlphaReplaceEffect getAlphaReplaceEffect() 
	{
		return alphaReplaceEffect;
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) 
	{
		this.alphaReplaceEffect = alphaReplaceEffect;
	}

	public BiLevelEffect getBiLevelEffect() 
	{
		return biLevelEffect;
	}

	public void setBiLevelEffect(BiLevelEffect biLevelEffect) 
	{
		this.biLevelEffect = biLevelEffect;
	}

	public BlendEffect getBlendEffect() 
	{
		return blendEffect;
	}

	public void setBlendEffect(BlendEffect blendEffect) 
	{
		this.blendEffect = blendEffect;
	}

	public BlurEffect getBlurEffect() 
	{
		return blurEffect;
	}

	public void setBlurEffect(BlurEffect blurEffect) 
	{
		this.blurEffect = blurEffect;
	}

	public ColorChangeEffect getColorChangeEffect()
	{
		return colorChangeEffect;
	}

	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) 
	{
		this.colorChangeEffect = colorChangeEffect;
	}

	public SolidColorReplacement getSolidColorReplacement() 
	{
		return solidColorReplacement;
	}

	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) 
	{
		this.solidColorReplacement = solidColorReplacement;
	}

	/**
	 * The nested container is a full EffectContainer, so deeper levels are reached by calling this
	 * getter again on the result.
	 */
	public EffectContainer getContainer() 
	{
		return container;
	}

	/**
	 * Stores the given container as the single nested cont; null removes it, so toString writes no
	 * inner element.
	 */
	public void setContainer(EffectContainer container) 
	{
		this.container = container;
	}

	public DuotoneEffect getDuotoneEffect() 
	{
		return duotoneEffect;
	}

	public void setDuotoneEffect(DuotoneEffect duotoneEffect) 
	{
		this.duotoneEffect = duotoneEffect;
	}

	public String getEffectReference() 
	{
		return effectReference;
	}

	/**
	 * Pass unescaped text, because toString escapes it; null suppresses the effect element.
	 */
	public void setEffectReference(String effectReference)
	{
		this.effectReference = effectReference;
	}

	public FillEffect getFillEffect() 
	{
		return fillEffect;
	}

	public void setFillEffect(FillEffect fillEffect) 
	{
		this.fillEffect = fillEffect;
	}

	public FillOverlayEffect getFillOverlayEffect() 
	{
		return fillOverlayEffect;
	}

	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) 
	{
		this.fillOverlayEffect = fillOverlayEffect;
	}

	public GlowEffect getGlowEffect() 
	{
		return glowEffect;
	}

	public void setGlowEffect(GlowEffect glowEffect)
	{
		this.glowEffect = glowEffect;
	}

	public boolean isGrayScaleEffect() 
	{
		return grayScaleEffect;
	}

	/**
	 * Grayscale has no settings, so this flag is the entire state of that effect.
	 */
	public void setGrayScaleEffect(boolean grayScaleEffect) 
	{
		this.grayScaleEffect = grayScaleEffect;
	}

	public InnerShadowEffect getInnerShadowEffect() 
	{
		return innerShadowEffect;
	}

	public void setInnerShadowEffect(InnerShadowEffect innerShadowEffect)
	{
		this.innerShadowEffect = innerShadowEffect;
	}

	public LuminanceEffect getLuminanceEffect() 
	{
		return luminanceEffect;
	}

	public void setLuminanceEffect(LuminanceEffect luminanceEffect) 
	{
		this.luminanceEffect = luminanceEffect;
	}

	public OuterShadowEffect getOuterShadowEffect() 
	{
		return outerShadowEffect;
	}

	public void setOuterShadowEffect(OuterShadowEffect outerShadowEffect) 
	{
		this.outerShadowEffect = outerShadowEffect;
	}

	public PresetShadow getPresetShadow() 
	{
		return presetShadow;
	}

	public void setPresetShadow(PresetShadow presetShadow) 
	{
		this.presetShadow = presetShadow;
	}

	public ReflectionEffect getReflectionEffect() 
	{
		return reflectionEffect;
	}

	public void setReflectionEffect(ReflectionEffect reflectionEffect)
	{
		this.reflectionEffect = reflectionEffect;
	}

	public RelativeOffsetEffect getRelativeOffsetEffect() 
	{
		return relativeOffsetEffect;
	}

	public void setRelativeOffsetEffect(RelativeOffsetEffect relativeOffsetEffect)
	{
		this.relativeOffsetEffect = relativeOffsetEffect;
	}

	public SoftEdgeEffect getSoftEdgeEffect() 
	{
		return softEdgeEffect;
	}

	public void setSoftEdgeEffect(SoftEdgeEffect softEdgeEffect) 
	{
		this.softEdgeEffect = softEdgeEffect;
	}

	public TintEffect getTintEffect()
	{
		return tintEffect;
	}

	public void setTintEffect(TintEffect tintEffect) 
	{
		this.tintEffect = tintEffect;
	}

	public TransformEffect getTransformEffect() 
	{
		return transformEffect;
	}

	/**
	 * Like every setter here, this stores the value without checks and treats null as "absent".
	 */
	public void setTransformEffect(TransformEffect transformEffect) 
	{
		this.transformEffect = transformEffect;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Null removes the name attribute from the output.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public EffectContainerType getType() 
	{
		return type;
	}

	/**
	 * Any value other than NONE is written as a type attribute by toString, and NONE suppresses
	 * it.
	 */
	public void setType(EffectContainerType type) 
	{
		this.type = type;
	}
}

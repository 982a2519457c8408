/*
 * Reads one DrawingML effectDag element from an XML stream, keeps a deep copy on demand, and
 * writes it back as an XML fragment. Parsing takes the name and type attributes from the current
 * start element. It then walks the events until the matching end element and fills one field per
 * recognised child, either a boolean flag for empty marker elements, a string for the effect
 * reference, or a child object built from the same reader. clone copies every child through its
 * own clone, and toString emits the attributes and children in a fixed order. The order is
 * independent of the order the children had in the input.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Each child kind is held in at most one field, so a DAG can hold one of each kind but never two
 * of the same, and a repeated child in the input keeps only the last occurrence.
 */
public class EffectDag
{
	private AlphaBiLevelEffect alphaBiLevelEffect;
	/**
	 * The ceiling, floor and grayscale children carry no data here, so they are kept as presence
	 * flags rather than objects; false means the element is not written.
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
	 * Nested container child; toString writes it before every other child, so it always comes
	 * right after the opening tag.
	 */
	private EffectContainer container;
	private DuotoneEffect duotoneEffect;
	/**
	 * Only the ref attribute of the effect child is kept; null means no effect element is written.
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
	
	private String name;
	/**
	 * NONE doubles as "attribute absent": toString omits the type attribute while the value stays
	 * NONE, and parse leaves it NONE when the attribute is missing or empty.
	 */
	private EffectContainerType type = EffectContainerType.NONE;


	/**
	 * Leaves every child null, every flag false and type NONE; clone starts from this and fills in
	 * fields, and toString on such an instance yields just an empty effectDag element pair.
	 */
	public EffectDag()
	{
	
	}

	/**
	 * The reader must be positioned on the effectDag start element, since parse reads the
	 * attributes from the current event before advancing.
	 */
	public EffectDag(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name of the closing tag that ends the loop below; only the local name and namespace are
		// compared, never the prefix.
		String localName = "effectDag";

		// getAttributeValue gives null when the attribute is missing, which keeps name null and
		// makes toString omit it.
		name = reader.get().getAttributeValue(null, "name");

		String typeText = reader.get().getAttributeValue(null, "type");
		// An empty type string is treated like a missing one, so type="" parses to NONE rather
		// than being handed to the enum parser.
		if (typeText != null && typeText.length() > 0)
		{
			type = DrawingEnumUtil.parseEffectContainerType(typeText);
		}
		
		// Steps off the effectDag start element so the first iteration sees the first child or
		// text event instead of the element itself.
		reader.get().next();

		// Each pass dispatches on the current event, checks for the closing tag, then advances one
		// event. The child constructors get the same reader, so the loop resumes from wherever
		// they leave it. Unmatched elements, text and events from other namespaces fall through
		// all branches and are just skipped.
		while (true)
		{
			// A match needs both the local name and the DrawingML namespace. An alphaBiLevel
			// element with the right name but another namespace URI is ignored. A second
			// alphaBiLevel replaces the first object built.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaBiLevelEffect = new AlphaBiLevelEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaCeiling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only the start element is inspected; any attributes or content of alphaCeiling
				// are not read, and the matching end element is later skipped like any other
				// unmatched event.
				alphaCeilingEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaFloor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaFloorEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaInverseEffect = new AlphaInverseEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaModulateEffect = new AlphaModulateEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaModulateFixedEffect = new AlphaModulateFixedEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaOutset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				alphaInsetOutsetEffect = new AlphaInsetOutsetEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
				// A cont child is parsed by its own class from the current position; its result is
				// kept whole and written back first by toString.
				container = new EffectContainer(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				duotoneEffect = new DuotoneEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Unlike the other object children, effect is not handed to a constructor: the ref
				// attribute is copied as a string. An effect element without ref sets the field to
				// null, which drops it from the output.
				effectReference = reader.get().getAttributeValue(null, "ref");
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillEffect = new FillEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillOverlayEffect = new FillOverlayEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				glowEffect = new GlowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("grayscl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// grayscl is a pure marker like alphaCeiling and alphaFloor; its presence anywhere
				// among the children turns the flag on.
				grayScaleEffect = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				hslEffect = new HslEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				innerShadowEffect = new InnerShadowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				luminanceEffect = new LuminanceEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outerShadowEffect = new OuterShadowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetShadow = new PresetShadow(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				reflectionEffect = new ReflectionEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("relOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				relativeOffsetEffect = new RelativeOffsetEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				softEdgeEffect = new SoftEdgeEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tintEffect = new TintEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transformEffect = new TransformEffect(reader);
			}

			// Tested after the child dispatch in the same pass, so an element handled above and
			// this check see the same current event. The loop ends on the effectDag end element in
			// the DrawingML namespace, and the reader is left on that end element for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Advances unconditionally. Without this step an unmatched event such as whitespace
			// text would be examined forever.
			reader.get().next();
		}
	}

	/**
	 * Builds a new instance through the empty constructor and copies every field. Object children
	 * are duplicated through their own clone only when non-null, so the copy shares no child
	 * objects with this one, and a null child stays null. Flags, the two strings and the enum are
	 * copied as values. Strings and enum constants cannot change, so sharing them is enough.
	 */
	public EffectDag clone()
	{
		EffectDag copy = new EffectDag();

		if (alphaBiLevelEffect != null)
		{
			copy.alphaBiLevelEffect = alphaBiLevelEffect.clone();
		}
		
		// Primitive flags need no null check; copying false is the same as leaving the default.
		copy.alphaCeilingEffect = alphaCeilingEffect;
		copy.alphaFloorEffect = alphaFloorEffect;
		
		if (alphaInverseEffect != null)
		{
			copy.alphaInverseEffect = alphaInverseEffect.clone();
		}
		
		if (alphaModulateEffect != null)
		{
			copy.alphaModulateEffect = alphaModulateEffect.clone();
		}
		
		if (alphaModulateFixedEffect != null)
		{
			copy.alphaModulateFixedEffect = alphaModulateFixedEffect.clone();
		}
		
		if (alphaInsetOutsetEffect != null)
		{
			copy.alphaInsetOutsetEffect = alphaInsetOutsetEffect.clone();
		}
		
		if (alphaReplaceEffect != null)
		{
			copy.alphaReplaceEffect =  alphaReplaceEffect.clone();
		}

		if (biLevelEffect != null)
		{
			copy.biLevelEffect = biLevelEffect.clone();
		}

		if (blendEffect != null)
		{
			copy.blendEffect = blendEffect.clone();
		}

		if (blurEffect != null)
		{
			copy.blurEffect = blurEffect.clone();
		}

		if (colorChangeEffect != null)
		{
			copy.colorChangeEffect = colorChangeEffect.clone();
		}

		if (solidColorReplacement != null)
		{
			copy.solidColorReplacement = solidColorReplacement.clone();
		}

		if (container != null)
		{
			copy.container = container.clone();
		}

		if (duotoneEffect != null)
		{
			copy.duotoneEffect = duotoneEffect.clone();
		}
		
		// Copied even when null, so the copy omits the effect element exactly when this instance
		// does.
		copy.effectReference = effectReference;

		if (fillEffect != null)
		{
			copy.fillEffect = fillEffect.clone();
		}

		if (fillOverlayEffect != null)
		{
			copy.fillOverlayEffect = fillOverlayEffect.clone();
		}

		if (glowEffect != null)
		{
			copy.glowEffect = glowEffect.clone();
		}

		copy.grayScaleEffect = grayScaleEffect;

		if (hslEffect != null)
		{
			copy.hslEffect = hslEffect.clone();
		}

		if (innerShadowEffect != null)
		{
			copy.innerShadowEffect = innerShadowEffect.clone();
		}

		if (luminanceEffect != null)
		{
			copy.luminanceEffect = luminanceEffect.clone();
		}

		if (outerShadowEffect != null)
		{
			copy.outerShadowEffect = outerShadowEffect.clone();
		}

		if (presetShadow != null)
		{
			copy.presetShadow = presetShadow.clone();
		}

		if (reflectionEffect != null)
		{
			copy.reflectionEffect = reflectionEffect.clone();
		}

		if (relativeOffsetEffect != null)
		{
			copy.relativeOffsetEffect = relativeOffsetEffect.clone();
		}

		if (softEdgeEffect != null)
		{
			copy.softEdgeEffect = softEdgeEffect.clone();
		}

		if (tintEffect != null)
		{
			copy.tintEffect = tintEffect.clone();
		}
		
		if (transformEffect != null)
		{
			copy.transformEffect = transformEffect.clone();
		}
		
		// name and type are copied last but independently of the children; a type of NONE keeps
		// the copy's output free of a type attribute as well.
		copy.name = name;
		copy.type = type;

		return copy;
	}

	/**
	 * Builds the XML text by appending, in this order: container, effect reference, then the
	 * effects from alphaBiLevel through transform. For example, name "Dag1", type NONE, a blur
	 * object and grayScaleEffect true give the opening tag with name="Dag1", then the blur's own
	 * text, then <a:grayscl/>, then the closing tag. Blur comes before grayscl because of this
	 * fixed order, whatever order they had in the input.
	 */
	public String toString()
	{
		String attributes = "";
		if (type != EffectContainerType.NONE)
		{
			// The overload taking the enum maps it back to its attribute text. It is reached only
			// for non-NONE values, so NONE never appears in the output.
			attributes += " type=\"" + DrawingEnumUtil.parseEffectContainerType(type) + "\"";
		}
		if (name != null)
		{
			// The name goes through the escaping helper because it is placed inside a
			// double-quoted attribute; the type text is inserted without escaping.
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// The element uses the a: prefix without declaring it, so the result is a fragment that
		// relies on the surrounding document to bind that prefix.
		String tempString = "<a:effectDag" + attributes + ">";

		// Container and effect reference are emitted ahead of all effects, even though parse
		// accepted them anywhere among the children.
		if (container != null)
		{
			tempString += container.toString();
		}

		if (effectReference != null)
		{
			// Written as a self-closing element whose only attribute is ref, escaped the same way
			// as the name.
			tempString += "<a:effect ref=\"" + Util.encodeEscapeCharacters(effectReference) + "\" />";
		}
		
		if (alphaBiLevelEffect != null)
		{
			tempString += alphaBiLevelEffect.toString();
		}
		
		// Boolean children become empty elements: a true flag writes the tag once, a false flag
		// writes nothing.
		if (alphaCeilingEffect)
		{
			tempString += "<a:alphaCeiling/>";
		}

		if (alphaFloorEffect)
		{
			tempString += "<a:alphaFloor/>";
		}
		
		if (alphaInverseEffect != null)
		{
			tempString += alphaInverseEffect.toString();
		}
		
		if (alphaModulateEffect != null)
		{
			tempString += alphaModulateEffect.toString();
		}
		
		if (alphaModulateFixedEffect != null)
		{
			tempString += alphaModulateFixedEffect.toString();
		}
		
		if (alphaInsetOutsetEffect != null)
		{
			tempString += alphaInsetOutsetEffect.toString();
		}
		
		if (alphaReplaceEffect != null)
		{
			tempString += alphaReplaceEffect.toString();
		}

		if (biLevelEffect != null)
		{
			tempString += biLevelEffect.toString();
		}

		if (blendEffect != null)
		{
			tempString += blendEffect.toString();
		}

		if (blurEffect != null)
		{
			tempString += blurEffect.toString();
		}

		if (colorChangeEffect != null)
		{
			tempString += colorChangeEffect.toString();
		}

		if (solidColorReplacement != null)
		{
			tempString += solidColorReplacement.toString();
		}

		// duotone follows the color replacement child here, matching the field order with the
		// container moved to the front.
		if (duotoneEffect != null)
		{
			tempString += duotoneEffect.toString();
		}
		
		if (fillEffect != null)
		{
			tempString += fillEffect.toString();
		}

		if (fillOverlayEffect != null)
		{
			tempString += fillOverlayEffect.toString();
		}

		if (glowEffect != null)
		{
			tempString += glowEffect.toString();
		}

		// grayscl is written between glow and hsl, in the same relative place it occupies in the
		// field list.
		if (grayScaleEffect)
		{
			tempString += "<a:grayscl/>";
		}

		if (hslEffect != null)
		{
			tempString += hslEffect.toString();
		}

		if (innerShadowEffect != null)
		{
			tempString += innerShadowEffect.toString();
		}

		if (luminanceEffect != null)
		{
			tempString += luminanceEffect.toString();
		}

		if (outerShadowEffect != null)
		{
			tempString += outerShadowEffect.toString();
		}

		if (presetShadow != null)
		{
			tempString += presetShadow.toString();
		}
		
		if (reflectionEffect != null)
		{
			tempString += reflectionEffect.toString();
		}

		if (relativeOffsetEffect != null)
		{
			tempString += relativeOffsetEffect.toString();
		}

		if (softEdgeEffect != null)
		{
			tempString += softEdgeEffect.toString();
		}

		if (tintEffect != null)
		{
			tempString += tintEffect.toString();
		}

		// transform is always the last child written, directly before the closing tag.
		if (transformEffect != null)
		{
			tempString += transformEffect.toString();
		}

		// The closing tag is appended unconditionally, so an instance with no children and no
		// attributes still yields a start and end tag pair rather than a self-closing element.
		tempString += "</a:effectDag>";

		return tempString;
	}
	
	/**
	 * The accessors below read and write the fields directly, with no copying. A returned child is
	 * the live object, so changing it changes this DAG's later toString and clone output.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect()
	{
		return alphaBiLevelEffect;
	}

	/**
	 * Passing null removes the child, so toString and clone skip it.
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect)
	{
		this.alphaBiLevelEffect = alphaBiLevelEffect;
	}

	public boolean isAlphaCeilingEffect()
	{
		return alphaCeilingEffect;
	}

	/**
	 * Setting true makes toString emit an empty alphaCeiling element; parse sets it only when that
	 * element is present.
	 */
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

	public EffectContainer getContainer()
	{
		return container;
	}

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
	 * The string is stored as given. toString escapes it on output, so callers pass the raw text;
	 * null drops the effect element.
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
	 * Controls the empty grayscl element the same way the ceiling and floor flags control theirs.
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

	public void setTransformEffect(TransformEffect transformEffect)
	{
		this.transformEffect = transformEffect;
	}
	
	public String getName()
	{
		return name;
	}

	/**
	 * Stored raw and escaped only when serialized; null leaves out the name attribute.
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
	 * Passing NONE makes toString leave out the type attribute. Any other value is written through
	 * the enum-to-text mapping.
	 */
	public void setType(EffectContainerType type)
	{
		this.type = type;
	}
}

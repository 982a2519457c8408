/*
 * Parses and rebuilds a DrawingML `spPr` element: an optional `bwMode` attribute plus up to
 * thirteen optional children (transform, geometry, fills, outline, effects, 3D and extensions).
 * The reader constructor reads the attribute first, then loops over events until the closing
 * `spPr` tag. Each recognised start tag goes to the matching type's reader constructor or, for
 * `grpFill` and `noFill`, to a plain constructor. `toString` writes the children in a fixed order
 * of its own, so read order is not kept. `clone` deep-copies every non-null child.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ShapeProperties
{
	/**
	 * `NONE` means no `bwMode` attribute; `toString` leaves the attribute out for this value.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Every child field below stays null when its element is absent, and each null is skipped by
	 * `clone` and `toString`.
	 */
	private PictureFill pictureFill;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private Outline outline; 
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetGeometry presetGeometry;
	private Scene3D scene3D;
	private SolidFill solidFill;
	private Shape3D shape3D;
	private Transform2D transform2D;
	private ExtensionList extensionList;
	
	public ShapeProperties()
	{
	}
	
	public ShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "spPr";

		// Read from the current event, so the reader must sit on the `spPr` start tag when the
		// constructor is called.
		String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");
		
		// A missing or empty attribute keeps the default `NONE` instead of being passed to the
		// enum parser.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		while (true)
		{
			// Branches are exclusive, and a repeated child replaces the earlier one. Several
			// different fill fields can all be set at once and are all written back.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Built without the reader, so the element's own content is skipped event by event
				// by the loop below.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetGeometry = new PresetGeometry(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				scene3D = new Scene3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shape3D = new Shape3D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transform2D = new Transform2D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Checked after dispatch on whatever event is now current; only the `spPr` end tag in
			// the DrawingML main namespace ends the loop, and every other event moves the reader
			// on by one.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	@Override
	public ShapeProperties clone()
	{
		ShapeProperties clone = new ShapeProperties();

		// The enum value is copied as is; the nested objects are copied through their own `clone`.
		clone.blackWhiteMode = blackWhiteMode;
		
		if (pictureFill != null)
		{
			clone.pictureFill = pictureFill.clone();
		}
		if (effectList != null)
		{
			clone.effectList = effectList.clone();
		}
		if (gradientFill != null)
		{
			clone.gradientFill = gradientFill.clone();
		}
		if (groupFill != null)
		{
			clone.groupFill = groupFill.clone();
		}
		if (outline != null)
		{
			clone.outline = outline.clone();
		}
		if (noFill != null)
		{
			clone.noFill = noFill.clone();
		}
		if (patternFill != null)
		{
			clone.patternFill = patternFill.clone();
		}
		if (presetGeometry != null)
		{
			clone.presetGeometry = presetGeometry.clone();
		}
		if (scene3D != null)
		{
			clone.scene3D = scene3D.clone();
		}
		if (solidFill != null)
		{
			clone.solidFill = solidFill.clone();
		}
		if (shape3D != null)
		{
			clone.shape3D = shape3D.clone();
		}
		if (transform2D != null)
		{
			clone.transform2D = transform2D.clone();
		}
		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			// Uses the enum-to-string form of `parseBlackWhiteMode`, the reverse of the call used
			// while parsing.
			attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		String stringValue = "<a:spPr" + attributes + ">";
		
		// Fixed output order: xfrm, prstGeom, noFill, solidFill, gradFill, blipFill, pattFill,
		// grpFill, ln, effectLst, scene3d, sp3d, extLst. For example, input with `solidFill`
		// before `xfrm` is written with `xfrm` first.
		if (transform2D != null)
		{
			stringValue += transform2D.toString();
		}
		if (presetGeometry != null)
		{
			stringValue += presetGeometry.toString();
		}
		if (noFill != null)
		{
			stringValue += noFill.toString();
		}
		if (solidFill != null)
		{
			stringValue += solidFill.toString();
		}
		if (gradientFill != null)
		{
			stringValue += gradientFill.toString();
		}
		if (pictureFill != null)
		{
			stringValue += pictureFill.toString();
		}
		if (patternFill != null)
		{
			stringValue += patternFill.toString();
		}
		if (groupFill != null)
		{
			stringValue += groupFill.toString();
		}
		if (outline != null)
		{
			stringValue += outline.toString();
		}
		if (effectList != null)
		{
			stringValue += effectList.toString();
		}
		if (scene3D != null)
		{
			stringValue += scene3D.toString();
		}
		if (shape3D != null)
		{
			stringValue += shape3D.toString();
		}
		if (extensionList != null)
		{
			// Unlike the other children, the extension list is given its qualified tag name here.
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:spPr>";

		return stringValue;
	}
	
	/**
	 * True only for the exact text `<a:spPr></a:spPr>`, which `toString` produces when `bwMode` is
	 * `NONE` and no child is set. A null argument throws `NullPointerException`.
	 */
	public static boolean isEmpty(String value)
	{
		if (value.equals("<a:spPr></a:spPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Accessors store and return the given references as they are; setting null drops that child
	 * from output and clones.
	 */
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList value)
	{
		this.extensionList = value;
	}

	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	public void setBlackWhiteMode(BlackWhiteMode value)
	{
		this.blackWhiteMode = value;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	public void setPictureFill(PictureFill value)
	{
		this.pictureFill = value;
	}

	public EffectList getEffectList()
	{
		return effectList;
	}

	public void setEffectList(EffectList value)
	{
		this.effectList = value;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill value)
	{
		this.gradientFill = value;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill value)
	{
		this.groupFill = value;
	}

	public Outline getOutline()
	{
		return outline;
	}

	public void setOutline(Outline value)
	{
		this.outline = value;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill value)
	{
		this.noFill = value;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill value)
	{
		this.patternFill = value;
	}

	public PresetGeometry getPresetGeometry()
	{
		return presetGeometry;
	}

	public void setPresetGeometry(PresetGeometry value)
	{
		this.presetGeometry = value;
	}

	public Scene3D getScene3D()
	{
		return scene3D;
	}

	public void setScene3D(Scene3D value)
	{
		this.scene3D = value;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill value)
	{
		this.solidFill = value;
	}

	public Shape3D getShape3D()
	{
		return shape3D;
	}

	public void setShape3D(Shape3D value)
	{
		this.shape3D = value;
	}

	public Transform2D getTransform2D()
	{
		return transform2D;
	}

	public void setTransform2D(Transform2D value)
	{
		this.transform2D = value;
	}
}

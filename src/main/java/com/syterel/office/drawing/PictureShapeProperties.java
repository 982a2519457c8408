/*
 * Holds the shape properties of a picture, the pic:spPr element: an optional black-and-white mode
 * plus optional transform, geometry, fill, outline, effect, 3D and extension parts. The parsing
 * constructor reads the bwMode attribute first, then scans the children and builds one object per
 * recognised DrawingML element until the closing spPr tag. toString serializes in a fixed element
 * order, whatever order the input used, and clone deep-copies every part that is present. The
 * getters and setters expose the held objects directly, so changes made through a returned object
 * show up in this instance and in its later toString output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PictureShapeProperties 
{
	private ExtensionList extensionList;
	/**
	 * NONE means no bwMode attribute. toString writes the attribute for any other value.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Every part below stays null unless parsed or set, and null parts are left out of both clone
	 * and toString.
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

	public PictureShapeProperties()
	{
	}
	
	PictureShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		parse(reader);
	}
	
	/**
	 * Expects the reader on the spPr start element, because the attribute is read before the loop
	 * advances.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "spPr";
		
		String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");
		// A missing or empty bwMode keeps the NONE default instead of being passed to the parser.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		// Children are matched in the DrawingML main namespace. A later duplicate element replaces
		// the earlier object.
		while (true)
		{
			if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// grpFill and noFill are built without the reader, so any content they have is
				// skipped by the loop's own next() calls.
				groupFill = new GroupFill();
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetGeometry = new PresetGeometry(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				scene3D = new Scene3D(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shape3D = new Shape3D(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transform2D = new Transform2D(reader);
			}
			else if(reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// The closing tag is matched in the picture namespace, not the main namespace used for
			// the children.
			if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Copies the enum value directly and clones each non-null part, so the copy shares no mutable
	 * part with this object.
	 */
	@Override
	public PictureShapeProperties clone()
	{
		PictureShapeProperties clone = new PictureShapeProperties();
		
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
		// The attribute text gets a leading space, so an empty string leaves the opening tag as
		// exactly "<pic:spPr>".
		String attributes = "";
		
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		String stringValue = "<pic:spPr" + attributes + ">";
		
		// Parts are written in the order transform, geometry, fills, outline, effects, scene,
		// shape 3D, extensions. Several fills may be set at once, and each one is written.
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
			// Only the extension list is written with an explicit prefix and its own namespace
			// declaration, which makes the fragment name its namespace without relying on the
			// enclosing document.
			stringValue += extensionList.toXml("a:extLst", " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"");
		}
		
		stringValue += "</pic:spPr>";
		
		return stringValue;
	}
	
	/**
	 * Matches only the output of an instance with NONE mode whose present parts all serialize to
	 * empty strings. With just a transform set, for example, the output is "<pic:spPr>" plus the
	 * transform text plus "</pic:spPr>", so this returns false.
	 */
	static boolean isEmpty(String value) 
	{	
		if (value.equals("<pic:spPr></pic:spPr>"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the held object, not a copy, so edits to it change this instance's output.
	 */
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}

	public PictureFill getPictureFill()
	{
		return pictureFill;
	}

	public void setPictureFill(PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
	}

	public EffectList getEffectList()
	{
		return effectList;
	}

	public void setEffectList(EffectList effectList)
	{
		this.effectList = effectList;
	}

	public GradientFill getGradientFill()
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill()
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill)
	{
		this.groupFill = groupFill;
	}

	public Outline getOutline()
	{
		return outline;
	}

	public void setOutline(Outline outline)
	{
		this.outline = outline;
	}

	public NoFill getNoFill()
	{
		return noFill;
	}

	public void setNoFill(NoFill noFill)
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill()
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill)
	{
		this.patternFill = patternFill;
	}

	public PresetGeometry getPresetGeometry()
	{
		return presetGeometry;
	}

	public void setPresetGeometry(PresetGeometry presetGeometry)
	{
		this.presetGeometry = presetGeometry;
	}

	public Scene3D getScene3D()
	{
		return scene3D;
	}

	public void setScene3D(Scene3D scene3D)
	{
		this.scene3D = scene3D;
	}

	public SolidFill getSolidFill()
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill)
	{
		this.solidFill = solidFill;
	}

	public Shape3D getShape3D()
	{
		return shape3D;
	}

	public void setShape3D(Shape3D shape3D)
	{
		this.shape3D = shape3D;
	}

	public Transform2D getTransform2D()
	{
		return transform2D;
	}

	public void setTransform2D(Transform2D transform2D)
	{
		this.transform2D = transform2D;
	}
}

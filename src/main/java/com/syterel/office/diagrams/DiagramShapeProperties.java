/*
 * Parses, copies and writes a diagram shape property element and holds at most one of each drawing
 * sub-part: picture, gradient, group, pattern, solid or no fill, outline, effect list, preset
 * geometry, 3D scene and shape, 2D transform and extension list. The reader constructor walks the
 * element and hands each recognised child to that part's own reader constructor. toString rebuilds
 * the element in a fixed order from whichever parts are set, and clone deep-copies each set part.
 * isEmpty checks a toString result against the output of an element that has no attribute and no
 * parts.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BlackWhiteMode;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.Outline;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.Transform2D;

import javax.xml.stream.XMLStreamException;

public class DiagramShapeProperties
{
	/**
	 * NONE stands for an absent bwMode attribute: toString writes the attribute only for other
	 * values, so a default instance writes none.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private PictureFill pictureFill;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private Outline outline;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetGeometry presetGeometry;
	private com.syterel.office.drawing.Scene3D scene3D;
	private SolidFill solidFill;
	private com.syterel.office.drawing.Shape3D shape3D;
	private Transform2D transform2D;
	private ExtensionList extensionList;
	/**
	 * Set only by the reader constructor, so it tells an element read from XML apart from one
	 * built with the no-argument constructor. clone carries it over, and nothing else in this
	 * class reads it.
	 */
	boolean present;

	public DiagramShapeProperties()
	{
		
	}
	
	DiagramShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		
		parse(reader);
	}

	/**
	 * Expects the reader on the spPr start tag so that bwMode can be read first, and returns with
	 * the reader on the spPr end tag in the diagram namespace. Children are matched by local name
	 * in the drawingml main namespace, and unmatched events are stepped over one at a time. When a
	 * name repeats, the last occurrence replaces the earlier part.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");
		// An empty bwMode is treated like a missing one and leaves the mode at NONE.
		if(blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Each child constructor is handed the shared reader, so any events it consumes
				// are not seen again by this loop.
				pictureFill = new PictureFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The group fill and no fill parts are built without the reader, so only their
				// presence is recorded. Any content inside those elements is passed over by the
				// loop.
				groupFill = new GroupFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetGeometry = new PresetGeometry(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				scene3D = new com.syterel.office.drawing.Scene3D(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				shape3D = new com.syterel.office.drawing.Shape3D(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				transform2D = new Transform2D(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// This check follows the child branches rather than being one of them, so it also sees
			// the position a child constructor left the reader in. It stops only on spPr in the
			// diagram namespace, so an spPr end tag in another namespace does not end the loop.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			// Moves one event ahead. The loop has no other exit, so the reader must reach the spPr
			// end tag.
			reader.get().next();
		}
	}
	
	/**
	 * Returns a deep copy: each non-null part is copied through its own clone, and null parts stay
	 * null in the copy.
	 */
	public DiagramShapeProperties clone()
	{
		DiagramShapeProperties clone = new DiagramShapeProperties();

		clone.present = this.present;
		clone.blackWhiteMode = this.blackWhiteMode;
		
		if(pictureFill != null)
		{
			clone.pictureFill = this.pictureFill.clone();
		}
		
		if(effectList != null)
		{
			clone.effectList = this.effectList.clone();
		}
		
		if(gradientFill != null)
		{
			clone.gradientFill = this.gradientFill.clone();
		}
		
		if(groupFill != null)
		{
			clone.groupFill = this.groupFill.clone();
		}

		if(outline != null)
		{
			clone.outline = this.outline.clone();
		}
	
		if(noFill != null)
		{
			clone.noFill = this.noFill.clone();
		}
		
		if(patternFill != null)
		{
			clone.patternFill = this.patternFill.clone();
		}
		
		if(presetGeometry != null)
		{
			clone.presetGeometry = this.presetGeometry.clone();
		}
		
		if(scene3D != null)
		{
			clone.scene3D = this.scene3D.clone();
		}
		
		if(solidFill != null)
		{
			clone.solidFill = this.solidFill.clone();
		}

		if(shape3D != null)
		{
			clone.shape3D = this.shape3D.clone();
		}
		
		if(transform2D != null)
		{
			clone.transform2D = this.transform2D.clone();
		}
		
		if(extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}
		
		return clone;
	}
	
	/**
	 * Writes the parts in a fixed order whatever order they were read in: transform, geometry, the
	 * fills, outline, effects, 3D scene, 3D shape and extension list. A read followed by a write
	 * can therefore reorder children. If more than one fill is set, each one is written.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		String stringValue = "<dgm:spPr" + attributes + ">";
		
		if(transform2D != null)
		{
			stringValue += transform2D.toString();
		}
		
		if(presetGeometry != null)
		{
			stringValue += presetGeometry.toString();
		}
		
		if(noFill != null)
		{
			stringValue += noFill.toString();
		}
		
		if(solidFill != null)
		{
			stringValue += solidFill.toString();
		}
		
		if(gradientFill != null)
		{
			stringValue += gradientFill.toString();
		}
		
		if(pictureFill != null)
		{
			stringValue += pictureFill.toString();
		}
		
		if(patternFill != null)
		{
			stringValue += patternFill.toString();
		}
		
		if(groupFill != null)
		{
			stringValue += groupFill.toString();
		}
		
		if(outline != null)
		{
			stringValue += outline.toString();
		}
		
		if(effectList != null)
		{
			stringValue += effectList.toString();
		}
		
		if(scene3D != null)
		{
			stringValue += scene3D.toString();
		}
		
		if(shape3D != null)
		{
			stringValue += shape3D.toString();
		}
		
		if(extensionList != null)
		{
			// The extension list is written through toXml with the a:extLst tag name passed in,
			// unlike the other parts, which use toString.
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</dgm:spPr>";

		return stringValue;
	}
	
	/**
	 * Tests a string rather than an instance, comparing it exactly with the output of an element
	 * that has no parts and no attribute. For example, new DiagramShapeProperties().toString()
	 * gives <dgm:spPr></dgm:spPr> and so counts as empty, while a set bwMode or any added
	 * whitespace makes the string non-empty. A null value throws a NullPointerException.
	 */
	public static boolean isEmpty(String value)
	{
		if(value.equals("<dgm:spPr></dgm:spPr>"))
		{
			return true;
		}
		
		return false;
	}

	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	/**
	 * Setting NONE removes the bwMode attribute from the next toString output.
	 */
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

	public com.syterel.office.drawing.Scene3D getScene3D()
	{
		return scene3D;
	}

	public void setScene3D(com.syterel.office.drawing.Scene3D scene3D)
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

	public com.syterel.office.drawing.Shape3D getShape3D()
	{
		return shape3D;
	}

	public void setShape3D(com.syterel.office.drawing.Shape3D shape3D)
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

/*
 * Holds the shape properties of a chart item, read from an spPr element and written back as c:spPr
 * markup. These cover fills, outline, effects, geometry, 3D settings, transform and extensions.
 * parse reads the bwMode attribute, then the DrawingML main-namespace children until the closing
 * spPr tag in the chart namespace. clone deep-copies every field, toString serializes them in a
 * fixed order, and isEmpty tests that output for an element with nothing in it. Public getters and
 * setters let callers build or change the properties before writing.
 */
package com.syterel.office.charts;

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
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.Shape3D;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.Transform2D;

import javax.xml.stream.XMLStreamException;

public class ChartShapeProperties
{
	/**
	 * NONE means no bwMode attribute was read or set, and toString then writes none.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Each fill has its own field, and nothing keeps them exclusive. Setting one leaves the others
	 * as they are, and toString writes every non-null one.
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

	public ChartShapeProperties()
	{		
	}

	ChartShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The bwMode attribute is read before the loop, while the reader is still on the spPr start
	 * tag. Children are matched in the DrawingML main namespace, but the end tag is matched in the
	 * chart namespace, since the element itself is c:spPr. A repeated child replaces the earlier
	 * value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startLocalName = "spPr";

		String blackWhiteModeString = reader.get().getAttributeValue(null, "bwMode");

		if (blackWhiteModeString != null && blackWhiteModeString.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeString);
		}

		while (true)
		{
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
				// grpFill and noFill are built without the reader, so they take nothing from the
				// markup and only record that the element was present.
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

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies all fourteen fields: the enum by reference, and each non-null part through its own
	 * clone.
	 */
	@Override
	public ChartShapeProperties clone()
	{
		ChartShapeProperties clone = new ChartShapeProperties();
		clone.blackWhiteMode = blackWhiteMode;

		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}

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

		return clone;
	}

	/**
	 * Writes transform, preset geometry, the fills, outline, effect list, 3D scene, 3D shape and
	 * extensions in that fixed order, which is the DrawingML shape-properties sequence. A new part
	 * must be placed at its schema position.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes = attributes + " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}

		// With bwMode NONE and no parts, the finished string is exactly <c:spPr></c:spPr>, which
		// is what isEmpty tests for.
		String xml = "<c:spPr" + attributes + ">";

		if (transform2D != null)
		{
			xml += transform2D.toString();
		}

		if (presetGeometry != null)
		{
			xml += presetGeometry.toString();
		}

		if (noFill != null)
		{
			xml += noFill.toString();
		}

		if (solidFill != null)
		{
			xml += solidFill.toString();
		}

		if (gradientFill != null)
		{
			xml += gradientFill.toString();
		}

		if (pictureFill != null)
		{
			xml += pictureFill.toString();
		}

		if (patternFill != null)
		{
			xml += patternFill.toString();
		}

		if (groupFill != null)
		{
			xml += groupFill.toString();
		}

		if (outline != null)
		{
			xml += outline.toString();
		}

		if (effectList != null)
		{
			xml += effectList.toString();
		}

		if (scene3D != null)
		{
			xml += scene3D.toString();
		}

		if (shape3D != null)
		{
			xml += shape3D.toString();
		}

		if (extensionList != null)
		{
			// Unlike ChartElement, the extension list here is written with the a: prefix, matching
			// the main-namespace extLst that parse reads.
			xml += extensionList.toXml("a:extLst");
		}

		xml += "</c:spPr>";

		return xml;
	}

	/**
	 * Takes serialized output, not an object. For a default instance, toString gives
	 * <c:spPr></c:spPr> and this returns true. A bwMode other than NONE adds an attribute and
	 * makes it false. The value must not be null, since equals is called on it.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<c:spPr></c:spPr>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show up in this object's
	 * output.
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

	/**
	 * Passing NONE removes the bwMode attribute from the output.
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

	/**
	 * Passing null removes the element from the output; the other part setters behave the same way
	 * for their parts.
	 */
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

	/**
	 * The transform is always written first inside spPr, whatever order the parts were set in.
	 */
	public void setTransform2D(Transform2D transform2D)
	{
		this.transform2D = transform2D;
	}
}

/*
 * Holds the shape properties of a chart drawing shape: an optional black-and-white mode plus one
 * optional object for each fill, outline, geometry, effect, 3D, transform and extension child. The
 * reader constructor walks the XML events of an spPr element and hands each recognised DrawingML
 * child to that child type's own parsing constructor. It stops at the closing spPr tag in the
 * chartDrawing namespace. toString writes the parts back as a cdr:spPr element in a fixed order,
 * and isEmpty tests that output for the case where nothing was set. clone makes a deep copy by
 * cloning every non-null part.
 */
package com.syterel.office.charts.drawing;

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
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.Shape3D;
import com.syterel.office.drawing.SolidFill;

import javax.xml.stream.XMLStreamException;

public class ShapeProperties
{
	/**
	 * Defaults to NONE, which toString treats as absent, so the bwMode attribute is left out.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * PictureFill and Transform2D are fully qualified because they are not among the imports. Each
	 * part field stays null until it is parsed or set, and null parts are skipped by clone and
	 * toString.
	 */
	private com.syterel.office.drawing.PictureFill pictureFill;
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
	private com.syterel.office.drawing.Transform2D transform2D;
	private ExtensionList extensionList;
	
	/**
	 * Creates empty properties; toString on such an object gives exactly the string isEmpty
	 * recognises.
	 */
	public ShapeProperties()
	{

	}

	/**
	 * The reader must be positioned on the spPr start element, because the bwMode attribute is
	 * read from the current event before the loop advances.
	 */
	public ShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name of the closing tag that ends the loop. It is matched only together with the
		// chartDrawing namespace, so an spPr end tag in another namespace does not stop parsing.
		String startLocalName = "spPr";

		String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");

		// A null or empty bwMode keeps the NONE default instead of being passed to the enum
		// parser.
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}

		// Each pass tests the current event once against the known children, then checks for the
		// closing spPr tag, then advances. The closing tag is the loop's only exit.
		while (true)
		{
			// Only start elements in the DrawingML main namespace are matched. Text, other
			// namespaces and unknown children fall through every branch and are stepped over by
			// next().
			if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("blipFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				// The child constructor reads on from the current position, and the end-tag check
				// below looks at whatever event it leaves the reader on. A second blipFill
				// replaces the first, as with every single-valued child here.
				pictureFill = new com.syterel.office.drawing.PictureFill(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("effectLst") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				effectList = new com.syterel.office.drawing.EffectList(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("gradFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				gradientFill = new GradientFill(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("grpFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				// grpFill and noFill keep no content, so they are built without the reader and the
				// loop simply steps past their events.
				groupFill = new GroupFill();
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("ln") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				outline = new Outline(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("noFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				noFill = new NoFill();
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("pattFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				patternFill = new PatternFill(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("prstGeom") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				presetGeometry = new PresetGeometry(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("scene3d") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				scene3D = new Scene3D(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("solidFill") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				solidFill = new SolidFill(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("sp3d") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				shape3D = new Shape3D(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("xfrm") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				transform2D = new com.syterel.office.drawing.Transform2D(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("extLst") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				// Kept so that toString can write it back under the a:extLst tag.
				extensionList = new ExtensionList(reader);
	    	}
			
			// Checked after the dispatch rather than in an else branch, so the event a child
			// parser leaves the reader on is still tested for the closing tag before next() is
			// called.
			if (reader.get().isEndElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startLocalName) &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

	    	reader.get().next();
		}
	}

	/**
	 * Deep copy: each non-null part is replaced by its own clone, so editing the copy's parts
	 * leaves this object unchanged. The mode is an enum value and is shared.
	 */
	public ShapeProperties clone()
	{
		ShapeProperties copy = new ShapeProperties();
		copy.blackWhiteMode = blackWhiteMode;

		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}
		
		if (pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}
		
		if (effectList != null)
		{
			copy.effectList = effectList.clone();
		}
		
		if (gradientFill != null)
		{
			copy.gradientFill = gradientFill.clone();
		}
		
		if (groupFill != null)
		{
			copy.groupFill = groupFill.clone();
		}
		
		if (outline != null)
		{
			copy.outline = outline.clone();
		}
		
		if (noFill != null)
		{
			copy.noFill = noFill.clone();
		}
		
		if (patternFill != null)
		{
			copy.patternFill = patternFill.clone();
		}
		
		if (presetGeometry != null)
		{
			copy.presetGeometry = presetGeometry.clone();
		}

		if (scene3D != null)
		{
			copy.scene3D = scene3D.clone();
		}
		
		if (solidFill != null)
		{
			copy.solidFill = solidFill.clone();
		}

		if (shape3D != null)
		{
			copy.shape3D = shape3D.clone();
		}

		if (transform2D != null)
		{
			copy.transform2D = transform2D.clone();
		}

		return copy;
	}

	/**
	 * Serialises as cdr:spPr with the children in this order: xfrm, prstGeom, the fills (noFill,
	 * solidFill, gradFill, blipFill, pattFill, grpFill), ln, effectLst, scene3d, sp3d, extLst.
	 * This order does not depend on the order in which the parts were read, and if more than one
	 * fill is set, all of them are written.
	 */
	public String toString()
	{
		String attributes = "";

		// Example: with mode NONE and no parts, the result is just the empty cdr:spPr pair. Any
		// other mode adds bwMode with the text that DrawingEnumUtil gives for it.
		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}

		String stringValue = "<cdr:spPr" + attributes + ">";

		//<a:xfrm>
		if (transform2D != null)
		{
			stringValue = stringValue + transform2D.toString();
		}

		//<a:prstGeom>
		if (presetGeometry != null)
		{
			stringValue = stringValue + presetGeometry.toString();
		}

		//<a:noFill>
		if (noFill != null)
		{
			stringValue = stringValue + noFill.toString();
		}

		//<a:solidFill>
		if (solidFill != null)
		{
			stringValue = stringValue + solidFill.toString();
		}

		//<a:gradFill>
		if (gradientFill != null)
		{
			stringValue = stringValue + gradientFill.toString();
		}

		//<a:blipFill>
		if (pictureFill != null)
		{
			stringValue = stringValue + pictureFill.toString();
		}

		//<a:pattFill>
		if (patternFill != null)
		{
			stringValue = stringValue + patternFill.toString();
		}

		//<a:grpFill>
		if (groupFill != null)
		{
			stringValue = stringValue + groupFill.toString();
		}

		//<a:ln>
		if (outline != null)
		{
			stringValue = stringValue + outline.toString();
		}

		//<a:effectLst>
		if (effectList != null)
		{
			stringValue = stringValue + effectList.toString();
		}

		//<a:scene3d>
		if (scene3D != null)
		{
			stringValue = stringValue + scene3D.toString();
		}

		//<a:sp3d>
		if (shape3D != null)
		{
			stringValue = stringValue + shape3D.toString();
		}

		if (extensionList != null)
		{
			// Unlike the other parts, the extension list is written through toXml, with the tag
			// name passed in.
			stringValue = stringValue + extensionList.toXml("a:extLst");
		}

		stringValue = stringValue + "</cdr:spPr>";

		return stringValue;
	}
	
	/**
	 * Compares a string with what toString gives when no mode and no part is set. Any bwMode
	 * attribute or child makes the result false. A null value throws NullPointerException from the
	 * equals call.
	 */
	public static boolean isEmpty(String value)
	{
		if (value.equals("<cdr:spPr></cdr:spPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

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

	/**
	 * Getters return the stored objects themselves, so changes made through them show up in later
	 * toString and clone calls.
	 */
	public com.syterel.office.drawing.PictureFill getPictureFill() 
	{
		return pictureFill;
	}

	public void setPictureFill(com.syterel.office.drawing.PictureFill pictureFill)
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

	public com.syterel.office.drawing.Transform2D getTransform2D() 
	{
		return transform2D;
	}

	public void setTransform2D(com.syterel.office.drawing.Transform2D transform2D) 
	{
		this.transform2D = transform2D;
	}
}

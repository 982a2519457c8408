/*
 * Holds the grpSpPr part of a group shape: the black-and-white mode attribute plus an optional
 * transform, fills, effects and 3D scene. Each optional part has its own field and stays null when
 * absent. The reader constructor reads the attribute first and then hands each recognised
 * DrawingML child to its own parser. clone copies every non-null part, and toString writes them
 * back in a fixed order. Setters store what they are given and never clear other fields, so
 * several fills can be set at once.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BlackWhiteMode;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TransformGroup2D;

import javax.xml.stream.XMLStreamException;

public class GroupShapeProperties {

	/**
	 * NONE stands for no bwMode attribute; toString omits the attribute for this value.
	 */
	private BlackWhiteMode blackWhiteMode;
	private com.syterel.office.drawing.PictureFill pictureFill;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private Scene3D scene3D;
	private SolidFill solidFill;
	private TransformGroup2D transformGroup2D;
	
	public GroupShapeProperties() {
		blackWhiteMode = BlackWhiteMode.NONE;
	}
	
	/**
	 * Expects the reader on the grpSpPr start element and leaves it on the grpSpPr end element for
	 * the caller to step past.
	 */
	GroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		blackWhiteMode = BlackWhiteMode.NONE;
		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "grpSpPr";
		
		// Read before the loop calls next(), because StAX only allows attribute access while the
		// reader is on the start element. An absent or empty value keeps NONE.
		String blackWhiteModeAttribute  = reader.get().getAttributeValue(null, "bwMode");
		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0) {
			blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		while (true) {
			// Every child branch needs the DrawingML main namespace, unlike the end check below,
			// which uses the spreadsheetDrawing one. A repeated child replaces the earlier value.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new com.syterel.office.drawing.PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effectDag = new EffectDag(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				effectList = new EffectList(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// grpFill and noFill carry no content, so they are built without the reader, and
				// the loop then steps over their end tags itself.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				scene3D = new Scene3D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				transformGroup2D = new TransformGroup2D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// skip the extension list up to its end element
				while (reader.get().isEndElement() == false || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || reader.get().getLocalName().equals("extLst") == false || reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main") == false) {
					reader.get().next();
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	public GroupShapeProperties clone() {
		// The default constructor leaves every optional part null, so parts this object lacks stay
		// null in the copy. The enum mode is shared, and each other part is cloned.
		GroupShapeProperties clone = new GroupShapeProperties();
		clone.blackWhiteMode = blackWhiteMode;
		
		if (pictureFill != null) {
			clone.pictureFill = pictureFill.clone();
		}
		
		if (effectDag != null) {
			clone.effectDag = effectDag.clone();
		}
		
		if (effectList != null) {
			clone.effectList = effectList.clone();
		}
		
		if (gradientFill != null) {
			clone.gradientFill = gradientFill.clone();
		}
		
		if (groupFill != null) {
			clone.groupFill = groupFill.clone();
		}
		
		if (noFill != null) {
			clone.noFill = noFill.clone();
		}
		
		if (patternFill != null) {
			clone.patternFill = patternFill.clone();
		}
		
		if (scene3D != null) {
			clone.scene3D = scene3D.clone();
		}
		
		if (solidFill != null) {
			clone.solidFill = solidFill.clone();
		}
		
		if (transformGroup2D != null) {
			clone.transformGroup2D = transformGroup2D.clone();
		}
		
		return clone;
	}
	
	/**
	 * Writes xfrm, then the fills (noFill, solidFill, gradFill, blipFill, pattFill, grpFill), then
	 * effectDag, effectLst and scene3d, whatever order they were read in. Every non-null fill is
	 * written, so two set fills both appear.
	 */
	public String toString() {
		String attributes = "";

		if (blackWhiteMode != BlackWhiteMode.NONE) {
			// The same helper that parses the attribute also maps the enum back to its attribute
			// text.
			attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}

		String stringValue = "<xdr:grpSpPr" + attributes + ">";

		if (transformGroup2D != null) {
			stringValue += transformGroup2D.toString();
		}
		
		if (noFill != null) {
			stringValue += noFill.toString();
		}

		if (solidFill != null) {
			stringValue += solidFill.toString();
		}
		
		if (gradientFill != null) {
			stringValue += gradientFill.toString();
		}
		
		if (pictureFill != null) {
			stringValue += pictureFill.toString();
		}
		
		if (patternFill != null) {
			stringValue += patternFill.toString();
		}
		
		if (groupFill != null) {
			stringValue += groupFill.toString();
		}
		
		if (effectDag != null) {
			stringValue += effectDag.toString();
		}
		
		if (effectList != null) {
			stringValue += effectList.toString();
		}
		
		if (scene3D != null) {
			stringValue += scene3D.toString();
		}
		
		stringValue += "</xdr:grpSpPr>";
		return stringValue;
	}
	
	/**
	 * True only for the exact text of an instance with no parts and NONE mode, e.g. new
	 * GroupShapeProperties().toString() gives "<xdr:grpSpPr></xdr:grpSpPr>". Any bwMode other than
	 * NONE adds an attribute and makes it false.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<xdr:grpSpPr></xdr:grpSpPr>")) {
			return true;
		} else {
			return false;
		}
	}
	
	public BlackWhiteMode getBlackWhiteMode() {
		return blackWhiteMode;
	}
	
	/**
	 * Setting NONE removes the bwMode attribute from toString output.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode) {
		this.blackWhiteMode = blackWhiteMode;
	}
	
	public com.syterel.office.drawing.PictureFill getPictureFill() {
		return pictureFill;
	}
	
	public void setPictureFill(com.syterel.office.drawing.PictureFill pictureFill) {
		this.pictureFill = pictureFill;
	}
	
	public EffectDag getEffectDag() {
		return effectDag;
	}
	
	public void setEffectDag(EffectDag effectDag) {
		this.effectDag = effectDag;
	}
	
	public EffectList getEffectList() {
		return effectList;
	}
	
	public void setEffectList(EffectList effectList) {
		this.effectList = effectList;
	}
	
	public GradientFill getGradientFill() {
		return gradientFill;
	}
	
	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}
	
	public GroupFill getGroupFill() {
		return groupFill;
	}
	
	public void setGroupFill(GroupFill groupFill) {
		this.groupFill = groupFill;
	}
	
	public NoFill getNoFill() {
		return noFill;
	}
	
	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}
	
	public PatternFill getPatternFill() {
		return patternFill;
	}
	
	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}
	
	public Scene3D getScene3D() {
		return scene3D;
	}
	
	public void setScene3D(Scene3D scene3D) {
		this.scene3D = scene3D;
	}
	
	public SolidFill getSolidFill() {
		return solidFill;
	}
	
	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}
	
	/**
	 * Null when no xfrm was read or set; toString then writes no transform.
	 */
	public TransformGroup2D getTransformGroup2D() {
		return transformGroup2D;
	}
	
	public void setTransformGroup2D(TransformGroup2D transformGroup2D) {
		this.transformGroup2D = transformGroup2D;
	}
	
}

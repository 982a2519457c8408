/*
 * Models the cdr:grpSpPr element of a chart drawing: an optional bwMode attribute plus optional
 * transform, fill, effect, 3D scene and extension children from the drawingml main namespace.
 * parse reads the attribute from the start tag first. It then walks the stream to the closing
 * grpSpPr tag and builds each recognised child through that child's own reading constructor.
 * grpFill and noFill are created without reading anything. clone deep-copies every non-null child.
 * toString writes the children in a fixed order (xfrm, fills, effects, scene3d, extLst), whatever
 * order they were read in. Nothing limits the element to one fill kind: each fill that is set is
 * written.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BlackWhiteMode;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.EffectDag;
import com.syterel.office.drawing.EffectList;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.Scene3D;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TransformGroup2D;

import javax.xml.stream.XMLStreamException;

public class GroupShapeProperties
{
	/**
	 * NONE stands for a missing attribute. parse keeps it when bwMode is absent or empty, and
	 * toString writes bwMode only when the value is something else.
	 */
	private BlackWhiteMode                     blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Fully qualified, so this type stays distinct from any PictureFill in this package.
	 */
	private com.syterel.office.drawing.PictureFill   pictureFill;
	private EffectDag                          effectDag;
	private EffectList                         effectList;
	private GradientFill                       gradientFill;
	private GroupFill                          groupFill;
	private NoFill                             noFill;
	private PatternFill                        patternFill;
	private Scene3D                            scene3D;
	private SolidFill                          solidFill;
	private TransformGroup2D                   transformGroup2D;
	/**
	 * Every child field is null until parsed or set; a null child is skipped in both clone and
	 * toString.
	 */
	private ExtensionList                      extensionList;


	public GroupShapeProperties()
	{

	}
		
	/**
	 * The reader must sit on the grpSpPr start tag, because parse reads bwMode from the current
	 * event before it moves on. Parsing ends with the reader on the matching end tag.
	 */
	GroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "grpSpPr"; 

		// This must run before the loop calls next(), because the start tag's attributes belong to
		// the current event only.
		String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");

	    // An empty bwMode is treated like a missing one, so an empty string is never passed to
	    // parseBlackWhiteMode.
	    if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
	    {
	        blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
	    }
		
		// The loop exits only on the grpSpPr end tag in the chartDrawing namespace. Unrecognised
		// elements are stepped over.
		while (true)
        {
            // Each branch gives the shared reader to the child's constructor, which advances it.
            // If a child name appears twice, the later element overwrites the field.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	pictureFill = new com.syterel.office.drawing.PictureFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	effectDag = new EffectDag(reader);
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
            	// grpFill and noFill are created without the reader, so none of their content is
            	// read. The reader stays on their start tag, and the next() at the bottom of the
            	// loop moves on.
            	groupFill = new GroupFill();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	noFill = new NoFill();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	patternFill = new PatternFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	scene3D = new Scene3D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	solidFill = new SolidFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	// The xfrm element is read as a TransformGroup2D.
            	transformGroup2D = new TransformGroup2D(reader);  
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // The end tag is matched by local name and chartDrawing namespace; the children above
            // are matched in the drawingml main namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
            {
                break;
            }

            reader.get().next();
        }
	}	
	
	@Override
	public GroupShapeProperties clone()
    {
		// Uses the public no-argument constructor, so every child starts null and only the
		// non-null originals are copied across below.
		GroupShapeProperties clone = new GroupShapeProperties();
        
		// Enum constants are shared instances, so a direct assignment is enough here.
		clone.blackWhiteMode = blackWhiteMode;
		
		// Each non-null child is copied through its own clone, so the copy and the original share
		// no child objects.
		if (extensionList != null)
        {
			clone.extensionList = extensionList.clone();
        }

		if (pictureFill != null)
        {
			clone.pictureFill = pictureFill.clone();
        }
		
		if (effectDag != null)
        {
			clone.effectDag = effectDag.clone();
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

		if (noFill != null)
        {
			clone.noFill = noFill.clone();
        }

		if (patternFill != null)
        {
			clone.patternFill = patternFill.clone();
        }

		if (scene3D != null)
        {
			clone.scene3D = scene3D.clone();
        }

		if (solidFill != null)
        {
			clone.solidFill = solidFill.clone();
        }

		if (transformGroup2D != null)
        {
			clone.transformGroup2D = transformGroup2D.clone();
        }

        return clone;
    }
	
	@Override
	public String toString()
	{
		// Stays empty when bwMode is NONE, so the start tag then has no attributes.
		String attributes = "";
		
		if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            // This call passes the enum and gets back its attribute text, the reverse of the
            // string-to-enum call in parse.
            attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
        }
		
		String stringValue = "<cdr:grpSpPr" + attributes + ">";
		
		// The output order is fixed here: transform, the fills, effectDag, effectLst, scene3d,
		// then extLst. To change the element order, reorder these blocks.
		if (transformGroup2D != null)
		{
			stringValue += transformGroup2D.toString();
		}
		
		if (noFill != null)
		{
			stringValue += noFill.toString();
		}
		
		// Several fills can all be non-null at once, and each one is appended; this method does
		// not choose between them.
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
		
		if (effectDag != null)
		{
			stringValue += effectDag.toString();
		}
		
		if (effectList != null)
		{
			stringValue += effectList.toString();
		}
		
		if (scene3D != null)
		{
			stringValue += scene3D.toString();
		}
		
		if (extensionList != null)
        {
            // The extension list takes an explicit a: tag name, unlike the other children, which
            // write themselves through toString.
            stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</cdr:grpSpPr>";
		
		return stringValue;
	}
	
	/**
	 * True only when toString produced the bare pair. That happens when bwMode is NONE and every
	 * child is null; a single child or a bwMode attribute makes it false.
	 */
	static boolean isEmpty(String value)
    {
        if (value.equals("<cdr:grpSpPr></cdr:grpSpPr>"))
        {
            return true;
        }
        
        return false;
    }
	
	/**
	 * The getters return the stored child object itself, so changes made through it show in this
	 * instance's clone and toString output.
	 */
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}


	/**
	 * The setters store the reference they are given. Passing null removes that child from later
	 * toString and clone output.
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}


	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}


	/**
	 * Setting NONE removes the bwMode attribute from toString output.
	 */
	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}


	public com.syterel.office.drawing.PictureFill getPictureFill()
	{
		return pictureFill;
	}


	/**
	 * Setting a picture fill does not clear any other fill field; toString writes it after the
	 * gradient fill and before the pattern fill.
	 */
	public void setPictureFill(com.syterel.office.drawing.PictureFill pictureFill)
	{
		this.pictureFill = pictureFill;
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


	public TransformGroup2D getTransformGroup2D()
	{
		return transformGroup2D;
	}


	/**
	 * The value set here is written first inside grpSpPr, ahead of every fill.
	 */
	public void setTransformGroup2D(TransformGroup2D transformGroup2D)
	{
		this.transformGroup2D = transformGroup2D;
	}
}

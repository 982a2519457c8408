/*
 * Holds the group-shape properties of a DrawingML grpSpPr element: a black-and-white mode plus
 * optional transform, fill, effect, 3D scene and extension children. The package-private reader
 * constructor fills the fields by walking the stream until the closing grpSpPr, handing each
 * recognised child to that child type's reader constructor. toString writes the same data back as
 * an a:grpSpPr element, and isEmpty recognises the output of an instance with nothing set. clone
 * calls clone on each present child, and the accessors expose the fields directly, so a null field
 * means the child is absent.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GroupShapeProperties
{
	/**
	 * Defaults to NONE, which toString also treats as absent, so an instance that never saw a
	 * bwMode attribute writes none back.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	/**
	 * Every child field starts null and stays null unless parse finds the matching element or a
	 * setter assigns it; toString and clone skip nulls.
	 */
	private ExtensionList extensionList;
	private PictureFill pictureFill;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private Scene3D scene3D;
	private SolidFill solidFill;
	private TransformGroup2D transformGroup2D;
	
	/**
	 * Builds an instance with every child absent; clone starts from it, and its toString output is
	 * exactly the string isEmpty accepts.
	 */
	public GroupShapeProperties()
	{
		
	}

	/**
	 * The reader must already sit on the grpSpPr start element, because parse reads bwMode from
	 * the current event before it advances.
	 */
	GroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Walks events until the matching end element in the DrawingML main namespace, so on return
     * the reader sits on that end element. Example: for <a:grpSpPr
     * bwMode="gray"><a:noFill/></a:grpSpPr> the mode is read first and the start event matches no
     * child. next reaches the noFill start and sets noFill, the following next passes the noFill
     * end, and the event after that is the grpSpPr end, which breaks the loop.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "grpSpPr";

        String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");

        // An absent or empty attribute leaves the NONE default instead of passing an empty string
        // to the enum parser.
        if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
        {
            blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
        }

        while (true)
        {
            // Each test checks the local name and namespace for null before calling equals, so
            // elements without a namespace are skipped instead of throwing. A child whose name
            // matches but whose namespace differs is also ignored.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Child constructors receive the reader and read their own element before control
                // returns here; a repeated child element replaces the earlier object, so only the
                // last one is kept.
                pictureFill = new PictureFill(reader);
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
                // groupFill and noFill are built without the reader, so this loop's own next calls
                // step over their elements.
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
                transformGroup2D = new TransformGroup2D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // This test sits outside the else-chain, so it also runs on the event a child parser
            // left the reader on; only the grpSpPr end stops the loop.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Advances exactly one event per pass; without it the loop would test the same event
            // forever.
            reader.get().next();
        }
    }
    
    /**
     * Starts from the empty constructor so absent children stay null in the copy, and calls clone
     * on each present child instead of sharing the reference.
     */
    @Override
    public GroupShapeProperties clone() 
    {
        GroupShapeProperties clone = new GroupShapeProperties();
        clone.blackWhiteMode = blackWhiteMode;
        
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

        // NONE is left out, so parsing this output yields NONE again through the absent-attribute
        // path.
        if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
        }

        // Children are written in a fixed order: transform first, then fills, effects, 3D scene
        // and extensions, whatever order parse met them in. If several fill fields are set, each
        // one is written.
        String stringValue = "<a:grpSpPr" + attributes + ">";
        
        if (transformGroup2D != null)
        {
        	stringValue += transformGroup2D.toString();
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
            // The extension list receives its element name from here rather than choosing one
            // itself.
            stringValue += extensionList.toXml("a:extLst");
        }
        
        stringValue += "</a:grpSpPr>";

        return stringValue;
    }
    
    /**
     * Matches only the exact string toString returns when the mode is NONE and every child is
     * null. Any attribute, child or whitespace makes it false, and a null argument throws
     * NullPointerException.
     */
    static boolean isEmpty(String value) 
    {
        if (value.equals("<a:grpSpPr></a:grpSpPr>"))
        {
            return true;
        }

        return false;
    }

    /**
     * The getters return the stored objects and the setters store the argument as given. Setting
     * null removes a child from toString and clone output, and edits to a returned object show up
     * in this instance.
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

    public void setTransformGroup2D(TransformGroup2D transformGroup2D) 
    {
        this.transformGroup2D = transformGroup2D;
    }	
}

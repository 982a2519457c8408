/*
 * Models the shape properties element of a spreadsheet drawing shape: an optional black-and-white
 * mode attribute plus optional transform, geometry, fill, outline, effect, 3D and extension
 * children. The reader constructor reads bwMode from the current start tag. It then scans events
 * until the spPr close tag and builds each recognised DrawingML child from the same reader.
 * toString writes the non-null parts back in a fixed order inside xdr:spPr, and isEmpty lets a
 * caller spot output with nothing in it. clone deep-copies each child that is present.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.BlackWhiteMode;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.EffectList;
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
     * NONE stands for no bwMode attribute. parse leaves it in place when the attribute is absent
     * or empty, and toString omits the attribute for it.
     */
    private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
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
    /**
     * Holds the raw outer XML of an extLst element, kept verbatim and appended unchanged by
     * toString.
     */
    private String extensionList;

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

        // getAttributeValue is only valid on a start element, so the reader must sit on the spPr
        // start tag when the constructor is called. Otherwise XMLStreamReader throws
        // IllegalStateException.
        String blackWhiteModeAttribute = reader.get().getAttributeValue(null, "bwMode");
        if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
        {
            // DrawingEnumUtil's String overload maps the attribute text to the enum, and the enum
            // overload used in toString maps it back.
            blackWhiteMode = DrawingEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
        }

        while (true)
        {
            // Only start tags in the DrawingML main namespace are dispatched. A later occurrence
            // of the same child replaces the earlier one.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    pictureFill = new com.syterel.office.drawing.PictureFill(reader);
                }
                else if(reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    effectList = new EffectList(reader);
                }
                else if(reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    gradientFill = new GradientFill(reader);
                }
                else if(reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    // grpFill and noFill are built without the reader, so nothing on or inside
                    // those elements is read; only their presence is recorded.
                    groupFill = new GroupFill();
                }
                else if(reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    outline = new Outline(reader);
                }
                else if(reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    noFill = new NoFill();
                }
                else if(reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    patternFill = new PatternFill(reader);
                }
                else if(reader.get().getLocalName().equals("prstGeom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    presetGeometry = new PresetGeometry(reader);
                }
                else if(reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    scene3D = new Scene3D(reader);
                }
                else if(reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    solidFill = new SolidFill(reader);
                }
                else if(reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    shape3D = new Shape3D(reader);
                }
                else if(reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    transform2D = new com.syterel.office.drawing.Transform2D(reader);
                }
                else if(reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    // RawXmlElement.read works on the underlying stream reader, and only the
                    // element's outer XML text is kept.
                    extensionList = RawXmlElement.read(reader.get()).getOuterXml();
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                // Children are matched in the main namespace, but the closing tag must be spPr in
                // the spreadsheetDrawing namespace. An spPr end tag in any other namespace does
                // not stop the loop.
                if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    break;
                }
            }

            // Each pass moves a single event. After a child parser returns, the loop first checks
            // the event that parser left the reader on, then moves past it.
            reader.get().next();
        }
    }

    public ShapeProperties clone()
    {
        ShapeProperties clone = new ShapeProperties();
        // The enum constant and the String are immutable, so sharing them is enough. Each object
        // child gets its own clone.
        clone.blackWhiteMode = blackWhiteMode;
        clone.extensionList = extensionList;
        
        if (pictureFill != null) { clone.pictureFill = pictureFill.clone(); }
        if (effectList != null) { clone.effectList = effectList.clone(); }
        if (gradientFill != null) { clone.gradientFill = gradientFill.clone(); }
        if (groupFill != null) { clone.groupFill = groupFill.clone(); }
        if (outline != null) { clone.outline = outline.clone(); }
        if (noFill != null) { clone.noFill = noFill.clone(); }
        if (patternFill != null) { clone.patternFill = patternFill.clone(); }
        if (presetGeometry != null) { clone.presetGeometry = presetGeometry.clone(); }
        if (scene3D != null) { clone.scene3D = scene3D.clone(); }
        if (solidFill != null) { clone.solidFill = solidFill.clone(); }
        if (shape3D != null) { clone.shape3D = shape3D.clone(); }
        if (transform2D != null) { clone.transform2D = transform2D.clone(); }
        
        return clone;
    }

    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        // Example: with any mode other than NONE, the opening tag becomes <xdr:spPr bwMode="...">,
        // and isEmpty no longer matches even when no children are set.
        if (blackWhiteMode != BlackWhiteMode.NONE)
        {
            attributes += " bwMode=\"" + DrawingEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
        }

        stringValue += "<xdr:spPr" + attributes + ">";

        // Output order is fixed as xfrm, prstGeom, the fills, ln, effectLst, scene3d, sp3d,
        // extLst, independent of the order the elements were read in.
        if (transform2D != null)
        {
            stringValue += transform2D.toString();
        }

        if (presetGeometry != null)
        {
            stringValue += presetGeometry.toString();
        }

        // Every non-null fill is written, in the order noFill, solidFill, gradFill, blipFill,
        // pattFill, grpFill. Setting one fill leaves the others as they are.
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

        // An empty extension string is treated like null and writes nothing.
        if(extensionList != null && extensionList.length() > 0)
        {
            stringValue += extensionList;
        }
        
        stringValue += "</xdr:spPr>";

        return stringValue;
    }

    public static boolean isEmpty(String value)
    {
        // Example: new ShapeProperties().toString() gives exactly "<xdr:spPr></xdr:spPr>", so this
        // returns true. A bwMode attribute makes it false. A null argument throws
        // NullPointerException.
        if(value.equals("<xdr:spPr></xdr:spPr>"))
        {
            return true;
        }
        
        return false;
    }

    /**
     * Getters return the held object itself, not a copy, so edits to it show up in later toString
     * and clone results.
     */
    public BlackWhiteMode getBlackWhiteMode()
    {
        return blackWhiteMode;
    }

    public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
    {
        // Setting NONE removes the bwMode attribute from the output.
        this.blackWhiteMode = blackWhiteMode;
    }

    public com.syterel.office.drawing.PictureFill getPictureFill()
    {
        return pictureFill;
    }

    public void setPictureFill(com.syterel.office.drawing.PictureFill pictureFill)
    {
        // Setters store the given reference as is. Passing null drops that element from toString
        // output.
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
        // A noFill set here is written alongside any other non-null fill.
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

    /**
     * Returns null when no xfrm was read or set. In that case toString writes no transform.
     */
    public com.syterel.office.drawing.Transform2D getTransform2D()
    {
        return transform2D;
    }

    public void setTransform2D(com.syterel.office.drawing.Transform2D transform2D)
    {
        this.transform2D = transform2D;
    }
}

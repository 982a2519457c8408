/*
 * Models the text body properties of a DrawingML shape as the `bodyPr` element: it reads them from
 * a StAX stream, copies them, and writes them back as XML. The reading constructor calls parse,
 * which takes every attribute from the current start element and then walks events up to the
 * matching end tag, filling the child-element fields. Absent values are held as sentinels: null
 * objects, null Booleans, NONE enum constants, -1 or Integer.MIN_VALUE. toString uses the same
 * sentinels to leave attributes and children out, and isEmpty spots the bare element that results
 * when all are absent.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class TextBodyProperties
{
	/**
	 * Holds the `z` attribute of a `flatTx` child; stays null when that child is missing or has no
	 * `z`, so toString then writes no `flatTx`.
	 */
	private Unit noTextIn3DScene;
	/**
	 * Set to true when a `noAutofit` child is seen; the element has no content, so a flag is
	 * enough to write it back.
	 */
	private boolean noAutoFit;
	private NormalAutoFit normalAutoFit;
	private PresetTextWarp presetTextWarp;
	private Scene3D scene3D;
    private Shape3D shape3D;
    /**
     * Set to true when an `spAutoFit` child is seen; like noAutoFit it is only a presence flag.
     */
    private boolean autoFit;
    
    /**
     * NONE marks the attribute as absent, and toString skips any enum field still holding its NONE
     * value.
     */
    private TextAnchoringType anchor = TextAnchoringType.NONE;
    /**
     * The Boolean attribute fields use null for absent, so toString can tell an omitted attribute
     * from an explicit false, while the is-getters report null as false.
     */
    private Boolean centerAnchor;
    private Unit bottomInset;
    private Boolean compatibleLineSpacing;
    private Boolean forceAntiAlias;
    private Boolean fromWordArt;
    private TextHorizontalOverflowType horizontalOverflow = TextHorizontalOverflowType.NONE;
    private Unit leftInset;
    /**
     * -1 marks a missing `numCol`; toString writes the field whenever it is greater than -1, so a
     * parsed or set 0 is written.
     */
    private int columnCount = -1;
    private Unit rightInset;
    /**
     * Integer.MIN_VALUE marks a missing `rot`; toString writes any other value, including 0 and
     * negatives.
     */
    private int rotation = Integer.MIN_VALUE;
    private Boolean columnsRightToLeft;
    private Unit spaceBetweenColumns;
    private Boolean enableParagraphSpacing;
    private Unit topInset;
    private Boolean textUpright;
    private VerticalTextType verticalText = VerticalTextType.NONE;
    private TextVerticalOverflowType verticalOverflow = TextVerticalOverflowType.NONE;
    private TextWrappingType wrapping = TextWrappingType.NONE;
    private ExtensionList extensionList;

    /**
     * Leaves every field at its absent sentinel; clone starts from this and then fills the fields
     * in.
     */
    public TextBodyProperties()
    {

    }

    /**
     * The reader must sit on the `bodyPr` start element, because parse reads the attributes from
     * the current event before it moves; the loop only stops after it sees the matching end
     * element.
     */
    public TextBodyProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
        parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        // Used only by the end-of-loop test, which also requires the DrawingML main namespace.
        String localName = "bodyPr";

        // All attributes are read up front because they can only be read while the reader is on
        // the start element; the loop below moves it on. A null namespace argument makes StAX
        // match on local name alone.
        String anchorString = reader.get().getAttributeValue(null, "anchor");
        String anchorCenterString = reader.get().getAttributeValue(null, "anchorCtr");
        String bottomInsetString = reader.get().getAttributeValue(null, "bIns");
        String compatibleLineSpacingString = reader.get().getAttributeValue(null, "compatLnSpc");
        String forceAntiAliasString = reader.get().getAttributeValue(null, "forceAA");
        String fromWordArtString = reader.get().getAttributeValue(null, "fromWordArt");
        String horizontalOverflowString = reader.get().getAttributeValue(null, "horzOverflow");
        String leftInsetString = reader.get().getAttributeValue(null, "lIns");
        String columnCountString = reader.get().getAttributeValue(null, "numCol");
        String rightInsetString = reader.get().getAttributeValue(null, "rIns");
        String rotationString = reader.get().getAttributeValue(null, "rot");
        String columnsRightToLeftString = reader.get().getAttributeValue(null, "rtlCol");
        String spaceBetweenColumnsString = reader.get().getAttributeValue(null, "spcCol");
        String enableParagraphSpacingString = reader.get().getAttributeValue(null, "spcFirstLastPara");
        String topInsetString = reader.get().getAttributeValue(null, "tIns");
        String textUprightString = reader.get().getAttributeValue(null, "upright");
        String verticalTextString = reader.get().getAttributeValue(null, "vert");
        String verticalOverflowString = reader.get().getAttributeValue(null, "vertOverflow");
        String wrappingString = reader.get().getAttributeValue(null, "wrap");

        // Each attribute is stored only if present and non-empty, so a missing attribute and
        // `anchor=""` both leave the default.
        if (anchorString != null && anchorString.length() > 0)
        {
            anchor = DrawingEnumUtil.parseTextAnchoringType(anchorString);
        }

        if (anchorCenterString != null && anchorCenterString.length() > 0)
        {
            centerAnchor = DrawingEnumUtil.parseBoolean(anchorCenterString);
        }
        
        if (bottomInsetString != null && bottomInsetString.length() > 0)
        {
            // Inset strings go to the Unit constructor, which does any unit conversion; toString
            // writes them back in EMU.
            bottomInset = new Unit(bottomInsetString);
        }

        if (compatibleLineSpacingString != null && compatibleLineSpacingString.length() > 0)
        {
            compatibleLineSpacing = DrawingEnumUtil.parseBoolean(compatibleLineSpacingString);
        }

        if (forceAntiAliasString != null && forceAntiAliasString.length() > 0)
        {
            forceAntiAlias = DrawingEnumUtil.parseBoolean(forceAntiAliasString);
        }

        if (fromWordArtString != null && fromWordArtString.length() > 0)
        {
            fromWordArt = DrawingEnumUtil.parseBoolean(fromWordArtString);
        }

        if (horizontalOverflowString != null && horizontalOverflowString.length() > 0)
        {
            horizontalOverflow = DrawingEnumUtil.parseTextHorizontalOverflowType(horizontalOverflowString);
        }

        if (leftInsetString != null && leftInsetString.length() > 0)
        {
            leftInset = new Unit(leftInsetString);
        }

        if (columnCountString != null && columnCountString.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException on a non-integer such as "2.5", which
            // ends parsing; "2" gives columnCount 2.
            columnCount = Integer.parseInt(columnCountString);
        }

        if (rightInsetString != null && rightInsetString.length() > 0)
        {
            rightInset = new Unit(rightInsetString);
        }

        if (rotationString != null && rotationString.length() > 0)
        {
            // Stored as the raw integer from the document, e.g. "5400000" gives 5400000, with no
            // conversion to degrees.
            rotation = Integer.parseInt(rotationString);
        }

        if (columnsRightToLeftString != null && columnsRightToLeftString.length() > 0)
        {
            columnsRightToLeft = DrawingEnumUtil.parseBoolean(columnsRightToLeftString);
        }

        if (spaceBetweenColumnsString != null && spaceBetweenColumnsString.length() > 0)
        {
            spaceBetweenColumns = new Unit(spaceBetweenColumnsString);
        }

        if (enableParagraphSpacingString != null && enableParagraphSpacingString.length() > 0)
        {
            enableParagraphSpacing = DrawingEnumUtil.parseBoolean(enableParagraphSpacingString);
        }

        if (topInsetString != null && topInsetString.length() > 0)
        {
            topInset = new Unit(topInsetString);
        }

        if (textUprightString != null && textUprightString.length() > 0)
        {
            textUpright = DrawingEnumUtil.parseBoolean(textUprightString);
        }

        if (verticalTextString != null && verticalTextString.length() > 0)
        {
            verticalText = DrawingEnumUtil.parseVerticalTextType(verticalTextString);
        }

        if (verticalOverflowString != null && verticalOverflowString.length() > 0)
        {
            verticalOverflow = DrawingEnumUtil.parseTextVerticalOverflowType(verticalOverflowString);
        }

        if (wrappingString != null && wrappingString.length() > 0)
        {
            wrapping = DrawingEnumUtil.parseTextWrappingType(wrappingString);
        }

        // The first pass sees the `bodyPr` start element itself, which matches no child branch, so
        // the reader simply moves on. Any other element falls through all branches and is skipped
        // one event at a time. Each pass handles at most one child, then tests for the end tag,
        // then advances.
        while (true)
        {
            // A child is recognised only by local name plus the DrawingML main namespace; the null
            // checks cover events such as text and comments, which have no name.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noAutofit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                noAutoFit = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("normAutofit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The nested constructor gets the shared reader, so wherever it leaves the stream,
                // this loop goes on with the end-tag test and next() from that event.
                normalAutoFit = new NormalAutoFit(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstTxWarp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                presetTextWarp = new PresetTextWarp(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                scene3D = new Scene3D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                shape3D = new Shape3D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("flatTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Only `z` is kept from `flatTx`; the element's own presence is not recorded
                // otherwise.
                String zString = reader.get().getAttributeValue(null, "z");

                if (zString != null && zString.length() > 0)
                {
                    noTextIn3DScene = new Unit(zString);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spAutoFit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                autoFit = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // The end test comes after the child branches and before next(), so the loop stops
            // with the reader still on `</bodyPr>` for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // StAX next() throws if the stream has no more events, so input with no closing
            // `bodyPr` tag ends in an exception rather than an endless loop.
            reader.get().next();
        }
	}

    /**
     * Builds a new instance field by field. Enums, Booleans and primitives are immutable or
     * values, so they are assigned directly. The nested objects and most Unit fields are copied
     * through their own clone when non-null, so the copy does not share them with this instance.
     */
    public TextBodyProperties clone()
    {
        TextBodyProperties copy = new TextBodyProperties();

        copy.noTextIn3DScene = noTextIn3DScene;
        copy.noAutoFit = noAutoFit;
        
        if (normalAutoFit != null)
        {
            copy.normalAutoFit = normalAutoFit.clone();
        }
        
        if (presetTextWarp != null)
        {
            copy.presetTextWarp = presetTextWarp.clone();
        }
        
        if (scene3D != null)
        {
            copy.scene3D = scene3D.clone();
        }
        
        if (shape3D != null)
        {
            copy.shape3D = shape3D.clone();
        }
        
        copy.autoFit = autoFit;
        copy.anchor = anchor;
        copy.centerAnchor = centerAnchor;
        
        if (bottomInset != null)
        {
            copy.bottomInset = bottomInset.clone();
        }
        
        copy.compatibleLineSpacing = compatibleLineSpacing;
        copy.forceAntiAlias = forceAntiAlias;
        copy.fromWordArt = fromWordArt;
        copy.horizontalOverflow = horizontalOverflow;
        
        if (leftInset != null)
        {
            copy.leftInset = leftInset.clone();
        }
        
        copy.columnCount = columnCount;
        
        if (rightInset != null)
        {
            copy.rightInset = rightInset.clone();
        }

        copy.rotation = rotation;
        copy.columnsRightToLeft = columnsRightToLeft;

        if (spaceBetweenColumns != null)
        {
            copy.spaceBetweenColumns = spaceBetweenColumns.clone();
        }

        copy.enableParagraphSpacing = enableParagraphSpacing;

        if (topInset != null)
        {
            copy.topInset = topInset.clone();
        }

        copy.textUpright = textUpright;
        copy.verticalText = verticalText;
        copy.verticalOverflow = verticalOverflow;
        copy.wrapping = wrapping;
        
        if (extensionList != null)
        {
            copy.extensionList = extensionList.clone();
        }

        return copy;
    }

    /**
     * Builds the element by string concatenation. Attributes come in a fixed order that differs
     * from the read order, and each is skipped while it holds its sentinel. Booleans are written
     * as "1" or "0" and Units in EMU. For example, with rotation 0, columnCount 2 and everything
     * else absent, the result is `<a:bodyPr rot="0" numCol="2"></a:bodyPr>`.
     */
    public String toString()
    {
        String attributes = "";

        // Greater than MIN_VALUE is the same as not equal to the sentinel, so every real rotation
        // passes.
        if (rotation > Integer.MIN_VALUE)
        {
            attributes += " rot=\"" + rotation + "\"";
        }

        if (enableParagraphSpacing != null)
        {
            attributes += " spcFirstLastPara=\"" + (enableParagraphSpacing.booleanValue() ? "1" : "0") + "\"";
        }

        if (verticalOverflow != TextVerticalOverflowType.NONE)
        {
            // This overload of the DrawingEnumUtil parse method takes the enum and returns the
            // attribute text, the reverse of the one used while reading.
            attributes += " vertOverflow=\"" + DrawingEnumUtil.parseTextVerticalOverflowType(verticalOverflow) + "\"";
        }

        if (horizontalOverflow != TextHorizontalOverflowType.NONE)
        {
            attributes += " horzOverflow=\"" + DrawingEnumUtil.parseTextHorizontalOverflowType(horizontalOverflow) + "\"";
        }

        if (verticalText != VerticalTextType.NONE)
        {
            attributes += " vert=\"" + DrawingEnumUtil.parseVerticalTextType(verticalText) + "\"";
        }

        if (wrapping != TextWrappingType.NONE)
        {
            attributes += " wrap=\"" + DrawingEnumUtil.parseTextWrappingType(wrapping) + "\"";
        }

        if (leftInset != null)
        {
            // toEnglishMetricUnit makes every inset come out in EMU, whatever unit the input used.
            attributes += " lIns=\"" + leftInset.toEnglishMetricUnit() + "\"";
        }

        if (topInset != null)
        {
            attributes += " tIns=\"" + topInset.toEnglishMetricUnit() + "\"";
        }

        if (rightInset != null)
        {
            attributes += " rIns=\"" + rightInset.toEnglishMetricUnit() + "\"";
        }

        if (bottomInset != null)
        {
            attributes += " bIns=\"" + bottomInset.toEnglishMetricUnit() + "\"";
        }

        // The test is greater than -1, so columnCount 0 is written as `numCol="0"`.
        if (columnCount > -1)
        {
            attributes += " numCol=\"" + columnCount + "\"";
        }

        if (spaceBetweenColumns != null)
        {
            attributes += " spcCol=\"" + spaceBetweenColumns.toEnglishMetricUnit() + "\"";
        }

        if (columnsRightToLeft != null)
        {
            attributes += " rtlCol=\"" + (columnsRightToLeft.booleanValue() ? "1" : "0") + "\"";
        }

        if (fromWordArt != null)
        {
            attributes += " fromWordArt=\"" + (fromWordArt.booleanValue() ? "1" : "0") + "\"";
        }

        if (anchor != TextAnchoringType.NONE)
        {
            attributes += " anchor=\"" + DrawingEnumUtil.parseTextAnchoringType(anchor) + "\"";
        }

        if (centerAnchor != null)
        {
            attributes += " anchorCtr=\"" + (centerAnchor.booleanValue() ? "1" : "0") + "\"";
        }

        if (forceAntiAlias != null)
        {
            attributes += " forceAA=\"" + (forceAntiAlias.booleanValue() ? "1" : "0") + "\"";
        }

        if (textUpright != null)
        {
            attributes += " upright=\"" + (textUpright.booleanValue() ? "1" : "0") + "\"";
        }

        if (compatibleLineSpacing != null)
        {
            attributes += " compatLnSpc=\"" + (compatibleLineSpacing.booleanValue() ? "1" : "0") + "\"";
        }

        // Always written with separate start and end tags, never self-closing, which is the exact
        // form isEmpty compares against.
        String xml = "<a:bodyPr" + attributes + ">";

        // Children come in a fixed order: prstTxWarp, normAutofit, noAutofit, spAutoFit, scene3d,
        // sp3d, flatTx, extLst. Each autofit form is checked on its own, so several are written if
        // several are set.
        if (presetTextWarp != null)
        {
            xml += presetTextWarp.toString();
        }

        if (normalAutoFit != null)
        {
            xml += normalAutoFit.toString();
        }

        if (noAutoFit)
        {
            xml += "<a:noAutofit/>";
        }

        if (autoFit)
        {
            xml += "<a:spAutoFit/>";
        }

        if (scene3D != null)
        {
            xml += scene3D.toString();
        }

        if (shape3D != null)
        {
            xml += shape3D.toString();
        }

        if (noTextIn3DScene != null)
        {
            xml += "<a:flatTx z=\"" + noTextIn3DScene.toEnglishMetricUnit() + "\"/>";
        }

        if (extensionList != null)
        {
            // ExtensionList takes the qualified element name from the caller, so the `a:` prefix
            // is set here.
            xml += extensionList.toXml("a:extLst");
        }

        xml += "</a:bodyPr>";

        return xml;
    }
    
    /**
     * Checks the output of toString, not an object: the result is true only for the exact string
     * written when every attribute and child is absent. Differences in whitespace or prefix give
     * false.
     */
    static boolean isEmpty(String xml)
    {
        if (xml.equals("<a:bodyPr></a:bodyPr>"))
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

    public boolean isNoAutoFit()
    {
        return noAutoFit;
    }

    public void setNoAutoFit(boolean noAutoFit)
    {
        this.noAutoFit = noAutoFit;
    }

    public boolean isAutoFit()
    {
        return autoFit;
    }

    public void setAutoFit(boolean autoFit)
    {
        this.autoFit = autoFit;
    }

    public PresetTextWarp getPresetTextWarp()
    {
        return presetTextWarp;
    }

    public void setPresetTextWarp(PresetTextWarp presetTextWarp)
    {
        this.presetTextWarp = presetTextWarp;
    }

    public Shape3D getShape3D()
    {
        return shape3D;
    }

    public void setShape3D(Shape3D shape3D)
    {
        this.shape3D = shape3D;
    }

    public Scene3D getScene3D()
    {
        return scene3D;
    }

    public void setScene3D(Scene3D scene3D)
    {
        this.scene3D = scene3D;
    }

    public Unit getNoTextIn3DScene()
    {
        return noTextIn3DScene;
    }

    public void setNoTextIn3DScene(Unit noTextIn3DScene)
    {
        this.noTextIn3DScene = noTextIn3DScene;
    }

    public NormalAutoFit getNormalAutoFit()
    {
        return normalAutoFit;
    }

    public void setNormalAutoFit(NormalAutoFit normalAutoFit)
    {
        this.normalAutoFit = normalAutoFit;
    }

    public TextAnchoringType getAnchor()
    {
        return anchor;
    }

    public void setAnchor(TextAnchoringType anchor)
    {
        this.anchor = anchor;
    }

    /**
     * Gives false both when `anchorCtr` is absent and when it is "0"; the setter always stores a
     * non-null value, so after any call the attribute is written.
     */
    public boolean isCenterAnchor()
    {
        return centerAnchor != null ? centerAnchor.booleanValue() : false;
    }

    /**
     * Autoboxes into the Boolean field, so the absent state cannot be restored through this
     * setter.
     */
    public void setCenterAnchor(boolean centerAnchor)
    {
        this.centerAnchor = centerAnchor;
    }

    public Unit getBottomInset()
    {
        return bottomInset;
    }

    public void setBottomInset(Unit bottomInset)
    {
        this.bottomInset = bottomInset;
    }

    public boolean isCompatibleLineSpacing()
    {
        return compatibleLineSpacing != null ? compatibleLineSpacing.booleanValue() : false;
    }

    public void setCompatibleLineSpacing(boolean compatibleLineSpacing)
    {
        this.compatibleLineSpacing = compatibleLineSpacing;
    }

    public boolean isForceAntiAlias()
    {
        return forceAntiAlias != null ? forceAntiAlias.booleanValue() : false;
    }

    public void setForceAntiAlias(boolean forceAntiAlias)
    {
        this.forceAntiAlias = forceAntiAlias;
    }

    public boolean isFromWordArt()
    {
        return fromWordArt != null ? fromWordArt.booleanValue() : false;
    }

    public void setFromWordArt(boolean fromWordArt)
    {
        this.fromWordArt = fromWordArt;
    }

    public TextHorizontalOverflowType getHorizontalOverflow()
    {
        return horizontalOverflow;
    }

    public void setHorizontalOverflow(TextHorizontalOverflowType horizontalOverflow)
    {
        this.horizontalOverflow = horizontalOverflow;
    }

    public Unit getLeftInset()
    {
        return leftInset;
    }

    public void setLeftInset(Unit leftInset)
    {
        this.leftInset = leftInset;
    }

    /**
     * Returns -1 when `numCol` was absent; setting -1 or less removes it from toString output.
     */
    public int getColumnCount()
    {
        return columnCount;
    }

    public void setColumnCount(int columnCount)
    {
        this.columnCount = columnCount;
    }

    public Unit getRightInset()
    {
        return rightInset;
    }

    public void setRightInset(Unit rightInset)
    {
        this.rightInset = rightInset;
    }

    /**
     * Returns Integer.MIN_VALUE when `rot` was absent; setting that value removes it from the
     * output.
     */
    public int getRotation()
    {
        return rotation;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public boolean isColumnsRightToLeft()
    {
        return columnsRightToLeft != null ? columnsRightToLeft.booleanValue() : false;
    }

    public void setColumnsRightToLeft(boolean columnsRightToLeft)
    {
        this.columnsRightToLeft = columnsRightToLeft;
    }

    public Unit getSpaceBetweenColumns()
    {
        return spaceBetweenColumns;
    }

    public void setSpaceBetweenColumns(Unit spaceBetweenColumns)
    {
        this.spaceBetweenColumns = spaceBetweenColumns;
    }

    /**
     * Like the other Boolean getters, reports null as false, so a caller can't tell an absent
     * attribute from "0".
     */
    public boolean hasEnableParagraphSpacing()
    {
        return enableParagraphSpacing != null ? enableParagraphSpacing.booleanValue() : false;
    }

    public void setEnableParagraphSpacing(boolean enableParagraphSpacing)
    {
        this.enableParagraphSpacing = enableParagraphSpacing;
    }

    public Unit getTopInset()
    {
        return topInset;
    }

    public void setTopInset(Unit topInset)
    {
        this.topInset = topInset;
    }

    public boolean isTextUpright()
    {
        return textUpright != null ? textUpright.booleanValue() : false;
    }

    public void setTextUpright(boolean textUpright)
    {
        this.textUpright = textUpright;
    }

    public VerticalTextType getVerticalText()
    {
        return verticalText;
    }

    public void setVerticalText(VerticalTextType verticalText)
    {
        this.verticalText = verticalText;
    }

    public TextVerticalOverflowType getVerticalOverflow()
    {
        return verticalOverflow;
    }

    public void setVerticalOverflow(TextVerticalOverflowType verticalOverflow)
    {
        this.verticalOverflow = verticalOverflow;
    }

    public TextWrappingType getWrapping()
    {
        return wrapping;
    }

    public void setWrapping(TextWrappingType wrapping)
    {
        this.wrapping = wrapping;
    }
}

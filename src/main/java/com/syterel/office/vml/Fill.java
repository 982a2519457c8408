package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** 
 * Specifies the formatting for the interior of a VML shape
 * 
 *
 */
public class Fill implements IShapeElement, IVmlElement  {

    /**
     * Fields are null, false, -1 or NONE when unset. toString writes only the fields that differ
     * from these values.
     */
    private boolean alignImageWithShape;
    private String alternateImageReferenceLocation;
    /**
     * -1 marks an unset angle. toString writes the angle only when it is greater than -1, so 0 is
     * written but -1 or any lower value is left out.
     */
    private double gradientAngle = -1;
    /**
     * NONE means the aspect attribute was absent, and toString omits it in that case. The same
     * holds for method and type below.
     */
    private ImageAspect imageAspectRatio = ImageAspect.NONE;
    private String primaryColor;
    private String secondaryColor;
    private String intermediateColors;
    private boolean detectMouseClick;
    private String focus;
    private String focusPosition;
    private String focusSize;
    private String hyperlinkTarget;
    private String id;
    private String relationshipID;
    private FillMethod method = FillMethod.NONE;
    /**
     * Booleans default to false and are written only as "t" when true. A parsed "f" and a missing
     * attribute both produce no output.
     */
    private boolean display;
    private String primaryColorOpacity;
    private String secondaryColorOpacity;
    private String origin;
    private String position;
    private boolean recolor;
    private String imagePartRelationshipID;
    private boolean rotate;
    private String size;
    private String source;
    private String title;
    private FillType type = FillType.NONE;
    /**
     * Raw bytes of the picture found through relationshipID while parsing, or copied by clone.
     * When non-empty, toString registers them as an image and replaces relationshipID.
     */
    private byte[] imageBuffer;
    /**
     * Last path segment of the relationship target. It is used to build the media/ target when the
     * image is written out.
     */
    private String imageFileName;

    public Fill() {
        
    }

    /**
     * Expects the reader on the v:fill start element and leaves it on the matching end element.
     */
    public Fill(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * All attributes are read before the closing loop advances the reader, since they belong to
     * the start element.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "fill";

        // Attributes written with the o: prefix are looked up in the office namespace. The rest
        // are read with a null namespace.
        alternateImageReferenceLocation = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "althref");
        primaryColor = reader.get().getAttributeValue(null, "color");
        secondaryColor = reader.get().getAttributeValue(null, "color2");
        intermediateColors = reader.get().getAttributeValue(null, "colors");
        focus = reader.get().getAttributeValue(null, "focus");
        focusPosition = reader.get().getAttributeValue(null, "focusposition");
        focusSize = reader.get().getAttributeValue(null, "focussize");
        hyperlinkTarget = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href");
        id = reader.get().getAttributeValue(null, "id");
        relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        primaryColorOpacity = reader.get().getAttributeValue(null, "opacity");
        secondaryColorOpacity = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "opacity2");
        origin = reader.get().getAttributeValue(null, "origin");
        position = reader.get().getAttributeValue(null, "position");
        imagePartRelationshipID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "relid");
        size = reader.get().getAttributeValue(null, "size");
        source = reader.get().getAttributeValue(null, "src");
        title = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "title");

        // Non-string attributes are held as raw text first. They are converted below only when
        // present and non-empty; otherwise the field keeps its default.
        String alignImageWithShapeAttribute = reader.get().getAttributeValue(null, "alignshape");
        String gradientAngleAttribute = reader.get().getAttributeValue(null, "angle");
        String imageAspectRatioAttribute = reader.get().getAttributeValue(null, "aspect");
        String detectMouseClickAttribute = reader.get().getAttributeValue(null, "detectmouseclick");
        String methodAttribute = reader.get().getAttributeValue(null, "method");
        String displayAttribute = reader.get().getAttributeValue(null, "on");
        String recolorAttribute = reader.get().getAttributeValue(null, "recolor");
        String rotateAttribute = reader.get().getAttributeValue(null, "rotate");
        String typeAttribute = reader.get().getAttributeValue(null, "type");

        if (alignImageWithShapeAttribute != null && alignImageWithShapeAttribute.length() > 0) {
            alignImageWithShape = VmlEnumUtil.parseTrueFalse(alignImageWithShapeAttribute);
        }

        if (gradientAngleAttribute != null && gradientAngleAttribute.length() > 0) {
            // Double.parseDouble throws NumberFormatException for text that is not a number, which
            // ends the parse.
            gradientAngle = Double.parseDouble(gradientAngleAttribute);
        }

        if (imageAspectRatioAttribute != null && imageAspectRatioAttribute.length() > 0) {
            imageAspectRatio = VmlEnumUtil.parseImageAspect(imageAspectRatioAttribute);
        }

        if (detectMouseClickAttribute != null && detectMouseClickAttribute.length() > 0) {
            detectMouseClick = VmlEnumUtil.parseTrueFalse(detectMouseClickAttribute);
        }

        if (methodAttribute != null && methodAttribute.length() > 0) {
            method = VmlEnumUtil.parseFillMethod(methodAttribute);
        }

        if (displayAttribute != null && displayAttribute.length() > 0) {
            display = VmlEnumUtil.parseTrueFalse(displayAttribute);
        }

        if (recolorAttribute != null && recolorAttribute.length() > 0) {
            recolor = VmlEnumUtil.parseTrueFalse(recolorAttribute);
        }

        if (rotateAttribute != null && rotateAttribute.length() > 0) {
            rotate = VmlEnumUtil.parseTrueFalse(rotateAttribute);
        }

        if (typeAttribute != null && typeAttribute.length() > 0) {
            type = VmlEnumUtil.parseFillType(typeAttribute);
        }

        // The image bytes are loaded only when r:id is present and the reader has a relationship
        // table. An ID missing from that table leaves imageBuffer null.
        if (relationshipID != null && reader.getRelationship() != null) {
            RelationshipItem pictureRelationship = reader.getRelationship().getItems().get(relationshipID);

            if (pictureRelationship != null) {
                SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
                // The target is resolved against the main document folder before the lookup in the
                // table of input files.
                imageBuffer = shared.getOfficeDocument().getInputFileTable().get(Util.resolvePartPath(shared.getOfficeDocument().getMainDocumentFolderName(), pictureRelationship.getTarget()));
                
                // If the target has no slash, lastIndexOf gives -1 and the whole target is kept.
                // For example, "../media/image1.png" gives "image1.png".
                int slashIndex = pictureRelationship.getTarget().lastIndexOf("/");
                imageFileName = pictureRelationship.getTarget().substring(slashIndex + 1);           
            }

        }

        // Skips any content up to the end tag of this v:fill, matched by local name and VML
        // namespace. The caller then continues after this element.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))) {
            reader.get().next();
        }

    }

    @Override
    public List<IContentElement> getContentElements() {
        // A fill has no child content elements. A new empty list is returned on each call.
        return new ArrayList<IContentElement>();
    }

    /**
     * The image bytes are copied into a new array, so the clone and the original never share a
     * buffer. The other fields are strings, enums or primitives and are assigned directly.
     */
    public Fill clone() {
        Fill clone = new Fill();

        clone.alignImageWithShape = alignImageWithShape;
        clone.alternateImageReferenceLocation = alternateImageReferenceLocation;
        clone.detectMouseClick = detectMouseClick;
        clone.display = display;
        clone.focus = focus;
        clone.focusPosition = focusPosition;
        clone.focusSize = focusSize;
        clone.gradientAngle = gradientAngle;
        clone.hyperlinkTarget = hyperlinkTarget;
        clone.id = id;
        clone.imageAspectRatio = imageAspectRatio;
        
        if (imageBuffer != null) {
            clone.imageBuffer = new byte[imageBuffer.length];    
            System.arraycopy(imageBuffer, 0, clone.imageBuffer, 0, imageBuffer.length);
        }
        
        clone.imageFileName = imageFileName;
        clone.imagePartRelationshipID = imagePartRelationshipID;
        clone.intermediateColors = intermediateColors;
        clone.method = method;
        clone.origin = origin;
        clone.position = position;
        clone.primaryColor = primaryColor;
        clone.primaryColorOpacity = primaryColorOpacity;
        clone.recolor = recolor;
        clone.relationshipID = relationshipID;
        clone.rotate = rotate;
        clone.secondaryColor = secondaryColor;
        clone.secondaryColorOpacity = secondaryColorOpacity;
        clone.size = size;
        clone.source = source;
        clone.title = title;
        clone.type = type;

        return clone;
    }

    /**
     * This method has side effects. When image bytes are present, each call registers the image
     * with SharedObjects and overwrites relationshipID with the returned ID.
     */
    public String toString() {       
        if (imageBuffer != null && imageBuffer.length > 0) {        
            String target = "media/" + imageFileName;
            target = Util.replaceFileNameEscapeCharacters(target);
                
            SharedObjects sharedObjects = SharedObjects.getInstance();
            RelationshipItem imageRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", target);
            // The ID is built from an MD5 of the target, so the same file name always yields the
            // same ID.
            imageRelationshipItem.setID("rId" + Util.md5(target));
            // This must run before the attributes are built, so that the r:id written below is the
            // registered one.
            relationshipID = sharedObjects.addImage(imageRelationshipItem, imageBuffer);
        }

        // Attributes are appended in a fixed order, and each is written only when set.
        String attributes = "";

        if (type != FillType.NONE) {
            attributes += " type=\"" + VmlEnumUtil.parseFillType(type) + "\"";
        }

        if (display)
        {
            attributes += " on=\"t\"";
        }

        if (primaryColor != null) {
            // Free-text values are escaped because they are placed inside double-quoted
            // attributes.
            attributes += " color=\"" + Util.encodeEscapeCharacters(primaryColor) + "\"";
        }

        if (primaryColorOpacity != null) {
            attributes += " opacity=\"" + Util.encodeEscapeCharacters(primaryColorOpacity) + "\"";
        }

        if (secondaryColor != null) {
            attributes += " color2=\"" + Util.encodeEscapeCharacters(secondaryColor) + "\"";
        }

        if (source != null) {
            attributes += " src=\"" + Util.encodeEscapeCharacters(source) + "\"";
        }

        if (hyperlinkTarget != null) {
            // The o: and r: prefixes are not declared here, so the enclosing markup has to bind
            // them.
            attributes += " o:href=\"" + Util.encodeEscapeCharacters(hyperlinkTarget) + "\"";
        }

        if (alternateImageReferenceLocation != null) {
            attributes += " o:althref=\"" + Util.encodeEscapeCharacters(alternateImageReferenceLocation) + "\"";
        }

        if (size != null) {
            attributes += " size=\"" + Util.encodeEscapeCharacters(size) + "\"";
        }

        if (origin != null) {
            attributes += " origin=\"" + Util.encodeEscapeCharacters(origin) + "\"";
        }

        if (position != null) {
            attributes += " position=\"" + Util.encodeEscapeCharacters(position) + "\"";
        }

        if (imageAspectRatio != ImageAspect.NONE) {
            attributes += " aspect=\"" + VmlEnumUtil.parseImageAspect(imageAspectRatio) + "\"";
        }

        if (intermediateColors != null) {
            attributes += " colors=\"" + Util.encodeEscapeCharacters(intermediateColors) + "\"";
        }

        if (gradientAngle > -1) {            
            attributes += " angle=\"" + Util.formatNumber(gradientAngle) + "\"";
        }

        if (alignImageWithShape) {
            attributes += " alignshape=\"t\"";
        }

        if (focus != null) {
            attributes += " focus=\"" + Util.encodeEscapeCharacters(focus) + "\"";
        }

        if (focusSize != null) {
            attributes += " focussize=\"" + Util.encodeEscapeCharacters(focusSize) + "\"";
        }

        if (focusPosition != null) {
            attributes += " focusposition=\"" + Util.encodeEscapeCharacters(focusPosition) + "\"";
        }

        if (method != FillMethod.NONE) {
            attributes += " method=\"" + VmlEnumUtil.parseFillMethod(method) + "\"";
        }

        if (detectMouseClick) {
            attributes += " o:detectmouseclick=\"t\"";
        }
        if (title != null) {
            attributes += " o:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }
        if (secondaryColorOpacity != null) {
            attributes += " o:opacity2=\"" + Util.encodeEscapeCharacters(secondaryColorOpacity) + "\"";
        }

        if (recolor) {
            attributes += " recolor=\"t\"";
        }

        if (rotate) {
            attributes += " rotate=\"t\"";
        }

        if (id != null) {
            attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        // Holds the ID from parsing, unless this call has just registered image bytes, in which
        // case it holds the new one.
        if (relationshipID != null) {
            attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
        }

        if (imagePartRelationshipID != null) {
            attributes += " o:relid=\"" + Util.encodeEscapeCharacters(imagePartRelationshipID) + "\"";
        }

        // Always a self-closing element; no child elements are written.
        return "<v:fill" + attributes + "/>";
    }
    
    /**
    * Gets a  Boolean that specifies whether the fill image should be aligned with the position of the VML shape.
    * 
    */
    public boolean isAlignImageWithShape() {
        return alignImageWithShape;
    }

    /**
    * Sets a  Boolean that specifies whether the fill image should be aligned with the position of the VML shape.
    * 
    */
    public void setAlignImageWithShape(boolean alignImageWithShape) {
        this.alignImageWithShape = alignImageWithShape;
    }

    /**
    * Gets a value that specifies an alternate location for the image if the UI that is reading the document cannot resolve the link specified for imagePartRelationshipID.
    * 
    */
    public String getAlternateImageReferenceLocation() {
        return alternateImageReferenceLocation;
    }

    /**
    * Sets a value that specifies an alternate location for the image if the UI that is reading the document cannot resolve the link specified for imagePartRelationshipID.
    * 
    */
    public void setAlternateImageReferenceLocation(String alternateImageReferenceLocation) {
        this.alternateImageReferenceLocation = alternateImageReferenceLocation;
    }

    /**
    * Gets the angle of the gradient fill.
    * 
    */
    public double getGradientAngle() {
        return gradientAngle;
    }
    
    /**
    * Sets the angle of the gradient fill.
    * 
    */
    public void setGradientAngle(double gradientAngle) {
        // Values of -1 or less are not written out by toString.
        this.gradientAngle = gradientAngle;
    }

    /**
    * Gets a value that specifies how the image is scaled
    * 
    */
    public ImageAspect getImageAspectRatio() {
        return imageAspectRatio;
    }

    /**
    * Sets a value that specifies how the image is scaled
    * 
    */
    public void setImageAspectRatio(ImageAspect imageAspectRatio) {
        this.imageAspectRatio = imageAspectRatio;
    }
    

    /**
    * Gets a value that specifies the first color to be blended in the fill.
    * 
    */
    public String getPrimaryColor() {
        return primaryColor;
    }

    /**
    * Sets a value that specifies the first color to be blended in the fill.
    * 
    */
    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }
    

    /**
    * Gets a value that specifies the second color to be blended in the fill.
    * 
    */
    public String getSecondaryColor() {
        return secondaryColor;
    }

    /**
    * Sets a value that specifies the second color to be blended in the fill.
    * 
    */
    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    /**
    * Gets  a  value that specifies a set of comma-separated color values used to create a color transition in the fill. The first value is equivalent to the first color and the last the second color. 
    * 
    */
    public String getIntermediateColors() {
        return intermediateColors;
    }

    /**
    * Sets  a  value that specifies a set of comma-separated color values used to create a color transition in the fill. The first value is equivalent to the first color and the last the second color. 
    * 
    */
    public void setIntermediateColors(String intermediateColors) {
        this.intermediateColors = intermediateColors;
    }

    /**
    * Gets a  Boolean value  that specifies a value that specifies if the VML shape is redrawn when mouse is clicked
    * 
    */
    public boolean isDetectMouseClick() {
        return detectMouseClick;
    }

    /**
    * Sets a  Boolean value  that specifies a value that specifies if the VML shape is redrawn when mouse is clicked
    * 
    */
    public void setDetectMouseClick(boolean detectMouseClick) {
        this.detectMouseClick = detectMouseClick;
    }
  
    /**
    * Gets a value that specifies the focus of the gradient fill.
    * 
    */
    public String getFocus() {
        return focus;
    }
    
    /**
    * Sets a value that specifies the focus of the gradient fill.
    * 
    */
    public void setFocus(String focus) {
        this.focus = focus;
    }

    /**
    * Gets a value that specifies the focus position of the gradient fill.
    * 
    */
    public String getFocusPosition() {
        return focusPosition;
    }

    /**
    * Sets a value that specifies the focus position of the gradient fill.
    * 
    */
    public void setFocusPosition(String focusPosition) {
        this.focusPosition = focusPosition;
    }
    

    /**
    * Gets  a value that specifies how large the focus of the gradient is in relation to the entire shape, in the x and y dimensions.
    * 
    */
    public String getFocusSize() {
        return focusSize;
    }

    /**
    * Sets  a value that specifies how large the focus of the gradient is in relation to the entire shape, in the x and y dimensions.
    * 
    */
    public void setFocusSize(String focusSize) {
        this.focusSize = focusSize;
    }
    
    /**
    * Gets a value that specifies the location of the linked URL.
    * 
    */
    public String getHyperlinkTarget() {
        return hyperlinkTarget;
    }

    /**
    * Sets a value that specifies the location of the linked URL.
    * 
    */
    public void setHyperlinkTarget(String hyperlinkTarget) {
        this.hyperlinkTarget = hyperlinkTarget;
    }

    /**
    * Gets a value that specifies the identifier of the fill.
    * 
    */
    public String getID() {
        return id;
    }
    
    /**
    * Sets a value that specifies the identifier of the fill.
    * 
    */
    public void setID(String id) {
        this.id = id;
    }
    

    /**
    * Gets a value that specifies the fill method of the VML shape. 
    * 
    * Default value is  NONE.
    * 
    */
    public FillMethod getMethod() {
        return method;
    }

    /**
    * Sets a value that specifies the fill method of the VML shape. 
    * 
    * Default value is  NONE.
    * 
    */
    public void setMethod(FillMethod method) {
        this.method = method;
    }

    /**
    * Gets a value that specifies if the fill is displayed.
    * 
    */
    public boolean isDisplay() {
        return display;
    }
    
    /**
    * Sets a value that specifies if the fill is displayed.
    * 
    */
    public void setDisplay(boolean display) {
        this.display = display;
    }
    

    /**
    * Gets a value that specifies the opacity of the first fill color.
    * 
    */
    public String getPrimaryColorOpacity() {
        return primaryColorOpacity;
    }

    /**
    * Sets a value that specifies the opacity of the first fill color.
    * 
    */
    public void setPrimaryColorOpacity(String primaryColorOpacity) {
        this.primaryColorOpacity = primaryColorOpacity;
    }

    /**
    * Gets a value that specifies the opacity of the second fill color.
    * 
    */
    public String getSecondaryColorOpacity() {
        return secondaryColorOpacity;
    }

    /**
    * Sets a value that specifies the opacity of the second fill color.
    * 
    */
    public void setSecondaryColorOpacity(String secondaryColorOpacity) {
        this.secondaryColorOpacity = secondaryColorOpacity;
    }
    

    /**
    * Gets a value that specifies the upper left corner of the texture image offset from the upper left corner of the shape, measured as a fraction of the image width and height.
    * 
    * 
    */
    public String getOrigin() {
        return origin;
    }
    
    /**
    * Sets a value that specifies the upper left corner of the texture image offset from the upper left corner of the shape, measured as a fraction of the image width and height.
    * 
    */
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    

    /**
    * Gets a value that specifies the position of the texture image relative to the upper left corner of the shape, in from and to points, measured as a fraction of the image and shape width and height, respectively. 
    * 
    * If the position is not specified, then the from point is one unit to the left and above the upper-left corner of the shape. The to point is zero units to the right and below the corner of the shape (0,0). The position of the texture image is one unit to the left and above the upper left corner of the shape. If the position is specified, then the from point is the specified value relative to the upper left corner of the texture image minus one unit in each dimension. The to point is the specified value relative to the upper left corner of the texture image.
    * 
    */
    public String getPosition() {
        return position;
    }

    /**
    * Sets a value that specifies the position of the texture image relative to the upper left corner of the shape, in from and to points, measured as a fraction of the image and shape width and height, respectively. 
    * 
    */
    public void setPosition(String position) {
        this.position = position;
    }
    

    /**
    * Gets a  Boolean value that specifies whether the colors of a texture image are modified to be closer to the shade of the shape, so that the image fits better to the rest of the shape.
    * 
    */
    public boolean isRecolor() {
        return recolor;
    }

    /**
    * Sets a  Boolean value that specifies whether the colors of a texture image are modified to be closer to the shade of the shape, so that the image fits better to the rest of the shape.
    * 
    */
    public void setRecolor(boolean recolor) {
        this.recolor = recolor;
    }
    
    
    /**
    * Gets a  Boolean value that specifies if the fill rotates with the shape.
    * 
    */
    public boolean isRotate() {
        return rotate;
    }
    
    /**
    * Sets a  Boolean value that specifies if the fill rotates with the shape.
    * 
    */
    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }


    /**
    * Gets the size of the filled area.
    * 
    */
    public String getSize() {
        return size;
    }
    
    /**
    * Sets the size of the filled area.
    * 
    */
    public void setSize(String size) {
        this.size = size;
    }
    

    /**
    * Gets a value that specifies the part of the manifest that specifies the image data. This identifier targets a manifest part, as specified in OPC.
    * 
    */
    public String getSource() {
        return source;
    }

    /**
    * Sets a value that specifies the part of the manifest that specifies the image data. This identifier targets a manifest part, as specified in OPC.
    * 
    */
    public void setSource(String source) {
        this.source = source;
    }

    /**
    * Gets a value that specifies the title of the fill used in out-of-line XML for linked objects. Specifies the resource URL for the image or other content used in the fill.
    * 
    */
    public String getTitle() {
        return title;
    }

    /**
    * Sets a value that specifies the title of the fill used in out-of-line XML for linked objects. Specifies the resource URL for the image or other content used in the fill.
    * 
    */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
    * Gets  a  value that specifies the type of fill to be applied on the VML shape.
    * 
    */
    public FillType getType() {
        return type;
    }

    /**
    * Sets  a  value that specifies the type of fill to be applied on the VML shape.
    * 
    */
    public void setType(FillType type) {
        this.type = type;
    }
}

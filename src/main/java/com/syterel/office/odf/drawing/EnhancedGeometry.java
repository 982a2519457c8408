/*
 * Reads, holds and writes back one draw:enhanced-geometry element of an OpenDocument drawing. The
 * reader constructor takes every attribute it knows from the current start element, converts
 * booleans, numbers and enumerations into typed fields with companion Specified flags, then walks
 * forward. On the way it collects draw:equation and draw:handle children until it reaches the
 * element's own end tag. toString rebuilds the element as XML text from the same fields, writing
 * only what was read or set. clone copies all fields and builds new child lists from per-element
 * clones; string-valued attributes are kept as raw text and never interpreted here.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Mutable model of the element in which most typed values are paired with a Specified flag. Output
 * is decided by the flag, not the value, so an explicit false, 0 or 0.0 is written back while an
 * absent attribute stays absent.
 */
public class EnhancedGeometry {	
	
    /**
     * Raw attribute text for each string attribute, null when the attribute was missing. An
     * attribute that is present but empty is kept as an empty string, and toString writes it back
     * as an empty attribute.
     */
    private String type;
    private String viewBox;
    private String textRotateAngle;
    private String extrusionBrightness;
    private String extrusionDepth;
    private String extrusionDiffusion;
    private String extrusionFirstLightLevel;
    private String extrusionSecondLightLevel;
    private String extrusionFirstLightDirection;
    private String extrusionSecondLightDirection;
    private String extrusionRotationAngle;
    private String extrusionRotationCenter;
    private String extrusionShininess;
    private String extrusionSkew;
    private String extrusionSpecularity;
    private String extrusionViewPoint;
    private String extrusionOrigin;
    private String enhancedPath;
    private String textAreas;
    private String gluePoints;
    private String gluePointLeavingDirections;
    private String modifiers;
    /**
     * Comes from enhanced-path in the extension namespace, is independent of enhancedPath, and is
     * written back under the drawooo prefix.
     */
    private String extendedPath;
    private String subViewSize;	
	
    /**
     * Each boolean value has a Specified partner because the value alone cannot tell a missing
     * attribute from an explicit false. toString looks only at the partner, and both start false.
     */
    private boolean mirrorVertical;
    private boolean mirrorVerticalSpecified;
    private boolean mirrorHorizontal;
    private boolean mirrorHorizontalSpecified;
    private boolean isExtrusionAllowed;
    private boolean isExtrusionAllowedSpecified;
    private boolean isTextPathAllowed;
    private boolean isTextPathAllowedSpecified;
    private boolean isConcentricGradientFillAllowed;
    private boolean isConcentricGradientFillAllowedSpecified;
    private boolean hasExtrusion;
    private boolean hasExtrusionSpecified;
    private boolean isExtrusionLightFace;
    private boolean isExtrusionLightFaceSpecified;
    private boolean isExtrusionFirstLightHarsh;
    private boolean isExtrusionFirstLightHarshSpecified;
    private boolean isExtrusionSecondLightHarsh;
    private boolean isExtrusionSecondLightHarshSpecified;
    private boolean isExtrusionMetal;
    private boolean isExtrusionMetalSpecified;
    private boolean isExtrusionColor;
    private boolean isExtrusionColorSpecified;
    private boolean hasTextPath;
    private boolean hasTextPathSpecified;	
    private boolean isTextPathSameLetterHeights;
    private boolean isTextPathSameLetterHeightsSpecified;
	
    /**
     * Same value-plus-flag scheme as the booleans; the count stays 0 while unspecified.
     */
    private int extrusionNumberOfLineSegments;
    private boolean extrusionNumberOfLineSegmentsSpecified;	
	
    /**
     * Stretch-point coordinates use the same scheme. A value that failed to parse leaves its flag
     * false, so it is never written.
     */
    private double pathStretchPointX;
    private boolean pathStretchPointXSpecified;
    private double pathStretchPointY;
    private boolean pathStretchPointYSpecified;

    /**
     * These enumerations mark absence with NONE instead of a flag. toString skips shadeMode,
     * projection, textPathMode and textPathScale whenever they equal NONE, so assigning NONE
     * removes the attribute from output.
     */
    private ShadeMode shadeMode;	
    private Projection projection;
    private GluePointType gluePointType;
    /**
     * gluePointType is the one enumeration with a flag: it is written whenever the flag is true,
     * even if its value is still NONE.
     */
    private boolean gluePointTypeSpecified;
    private TextPathMode textPathMode;
    private TextPathScale textPathScale;


    /**
     * Children in the order they were met. toString writes all equations before all handles, so an
     * interleaved order in the input is not reproduced.
     */
    private List<Equation> equations;
    private List<Handle> handles;
	

    /**
     * Empty geometry with every enumeration at NONE and fresh empty lists. clone starts from this
     * so the copy never shares list objects with the original.
     */
    public EnhancedGeometry(){
        this.shadeMode = ShadeMode.NONE;
        this.projection = Projection.NONE;
        this.gluePointType = GluePointType.NONE;
        this.textPathMode = TextPathMode.NONE;
        this.textPathScale = TextPathScale.NONE;
        this.equations = new ArrayList<Equation>();
        this.handles = new ArrayList<Handle>();
    }
	
    /**
     * Precondition: the reader's current event must be the draw:enhanced-geometry start element,
     * because parse reads attributes from it before moving on; StAX allows attribute access only
     * on a start element. On return the reader rests on the matching end element, not after it.
     */
    public EnhancedGeometry(InternalXMLStreamReader reader) throws XMLStreamException{
        this.shadeMode = ShadeMode.NONE;
        this.projection = Projection.NONE;
        this.gluePointType = GluePointType.NONE;
        this.textPathMode = TextPathMode.NONE;
        this.textPathScale = TextPathScale.NONE;
        this.equations = new ArrayList<Equation>();
        this.handles = new ArrayList<Handle>();		
		
        // Must run after the defaults above; reversing the order would overwrite parsed
        // enumerations with NONE and discard collected children.
        parse(reader);		
    }

    /**
     * Three phases: copy string attributes as-is, convert the non-empty typed attributes, then
     * advance event by event, building Equation and Handle objects until the closing tag.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException{
        // Used only to recognise the closing tag, which must also be in the draw namespace to
        // count.
        String startLocalName = "enhanced-geometry";
        // Namespaces are compared by exact URI equality, so an attribute or element with the right
        // local name in any other namespace is ignored.
        String drawNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
        String svgNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";
        String dr3dNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0";
        // Supplies only extendedPath and subViewSize.
        String drawExtensionNamespaceURI = "http://openoffice.org/2010/draw";
		
        // StAX getAttributeValue returns null for a missing attribute, so every string field is
        // null when absent and the empty string when present but empty.
        type = reader.get().getAttributeValue(drawNamespaceURI, "type");
        viewBox = reader.get().getAttributeValue(svgNamespaceURI, "viewBox");
        textRotateAngle = reader.get().getAttributeValue(drawNamespaceURI, "text-rotate-angle");
        extrusionBrightness = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-brightness");
        extrusionDepth = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-depth");
        extrusionDiffusion = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-diffusion");
        extrusionFirstLightLevel = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-first-light-level");
        extrusionSecondLightLevel = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-second-light-level");
        extrusionFirstLightDirection = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-first-light-direction");
        extrusionSecondLightDirection = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-second-light-direction");
        extrusionRotationAngle = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-rotation-angle");
        extrusionRotationCenter = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-rotation-center");
        extrusionShininess = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-shininess");
        extrusionSkew = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-skew");
        extrusionSpecularity = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-specularity");
        extrusionViewPoint = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-viewpoint");
        extrusionOrigin = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-origin");
        enhancedPath = reader.get().getAttributeValue(drawNamespaceURI, "enhanced-path");
        textAreas = reader.get().getAttributeValue(drawNamespaceURI, "text-areas");
        gluePoints = reader.get().getAttributeValue(drawNamespaceURI, "glue-points");
        gluePointLeavingDirections = reader.get().getAttributeValue(drawNamespaceURI, "glue-point-leaving-directions");
        modifiers = reader.get().getAttributeValue(drawNamespaceURI, "modifiers");		
        // Same local name as the draw enhanced-path read above but a different namespace, so the
        // two values are stored separately and can coexist.
        extendedPath = reader.get().getAttributeValue(drawExtensionNamespaceURI, "enhanced-path");	
        subViewSize = reader.get().getAttributeValue(drawExtensionNamespaceURI, "sub-view-size");
		
        // Typed attributes are fetched as text first and converted below only when non-null and
        // non-empty.
        String mirrorVerticalAttribute = reader.get().getAttributeValue(drawNamespaceURI, "mirror-vertical");
        String mirrorHorizontalAttribute = reader.get().getAttributeValue(drawNamespaceURI, "mirror-horizontal");
        String extrusionAllowedAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-allowed");
        String textPathAllowedAttribute = reader.get().getAttributeValue(drawNamespaceURI, "text-path-allowed");
        String concentricGradientFillAllowedAttribute = reader.get().getAttributeValue(drawNamespaceURI, "concentric-gradient-fill-allowed");
        String extrusionAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion");
        String extrusionLightFaceAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-light-face");
        String extrusionFirstLightHarshAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-first-light-harsh");
        String extrusionSecondLightHarshAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-second-light-harsh");
        String extrusionMetalAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-metal");
        String extrusionColorAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-color");
        String textPathAttribute = reader.get().getAttributeValue(drawNamespaceURI, "text-path");
        String textPathSameLetterHeightsAttribute = reader.get().getAttributeValue(drawNamespaceURI, "text-path-same-letter-heights");
        String extrusionNumberOfLineSegmentsAttribute = reader.get().getAttributeValue(drawNamespaceURI, "extrusion-number-of-line-segments");
        String pathStretchPointXAttribute = reader.get().getAttributeValue(drawNamespaceURI, "path-stretchpoint-x");
        String pathStretchPointYAttribute = reader.get().getAttributeValue(drawNamespaceURI, "path-stretchpoint-y");
        String gluePointTypeAttribute = reader.get().getAttributeValue(drawNamespaceURI, "glue-point-type");
        String textPathModeAttribute = reader.get().getAttributeValue(drawNamespaceURI, "text-path-mode");
        String textPathScaleAttribute = reader.get().getAttributeValue(drawNamespaceURI, "text-path-scale");
        String shadeModeAttribute = reader.get().getAttributeValue(dr3dNamespaceURI, "shade-mode");
        String projectionAttribute = reader.get().getAttributeValue(dr3dNamespaceURI, "projection");
		
        // Pattern used for every boolean: null or empty text leaves both value and flag false;
        // otherwise Util.parseBoolean decides the value and the flag is set whatever it returns.
        // Example: mirror-vertical="false" gives false with flag true, so toString writes
        // draw:mirror-vertical="false"; a missing attribute writes nothing.
        if(mirrorVerticalAttribute != null && mirrorVerticalAttribute.length() > 0){
            this.mirrorVertical = Util.parseBoolean(mirrorVerticalAttribute);
            this.mirrorVerticalSpecified = true;
        }
        if(mirrorHorizontalAttribute != null && mirrorHorizontalAttribute.length() > 0){
            this.mirrorHorizontal = Util.parseBoolean(mirrorHorizontalAttribute);
            this.mirrorHorizontalSpecified = true;
        }
        if(extrusionAllowedAttribute != null && extrusionAllowedAttribute.length() > 0){
            this.isExtrusionAllowed = Util.parseBoolean(extrusionAllowedAttribute);
            this.isExtrusionAllowedSpecified = true;
        }
        if (textPathAllowedAttribute != null && textPathAllowedAttribute.length() > 0) {
            this.isTextPathAllowed = Util.parseBoolean(textPathAllowedAttribute);
            this.isTextPathAllowedSpecified = true;
        }
        if(concentricGradientFillAllowedAttribute != null && concentricGradientFillAllowedAttribute.length() > 0){
            this.isConcentricGradientFillAllowed = Util.parseBoolean(concentricGradientFillAllowedAttribute);
            this.isConcentricGradientFillAllowedSpecified = true;
        }
        if(extrusionAttribute != null && extrusionAttribute.length() > 0){
            this.hasExtrusion = Util.parseBoolean(extrusionAttribute);
            this.hasExtrusionSpecified = true;
        }
        if(extrusionLightFaceAttribute != null && extrusionLightFaceAttribute.length() > 0){
            this.isExtrusionLightFace = Util.parseBoolean(extrusionLightFaceAttribute);
            this.isExtrusionLightFaceSpecified = true;
        }
	if(extrusionFirstLightHarshAttribute != null && extrusionFirstLightHarshAttribute.length() > 0){
            this.isExtrusionFirstLightHarsh = Util.parseBoolean(extrusionFirstLightHarshAttribute);
            this.isExtrusionFirstLightHarshSpecified = true;
        }
        if(extrusionSecondLightHarshAttribute != null && extrusionSecondLightHarshAttribute.length() > 0){
            this.isExtrusionSecondLightHarsh = Util.parseBoolean(extrusionSecondLightHarshAttribute);
            this.isExtrusionSecondLightHarshSpecified = true;
        }
        if(extrusionMetalAttribute != null && extrusionMetalAttribute.length() > 0){
            this.isExtrusionMetal = Util.parseBoolean(extrusionMetalAttribute);
            this.isExtrusionMetalSpecified = true;
        }
        if(extrusionColorAttribute != null && extrusionColorAttribute.length() > 0){
            this.isExtrusionColor = Util.parseBoolean(extrusionColorAttribute);
            this.isExtrusionColorSpecified = true;
        }	
        // text-path and its companions below follow the same boolean pattern.
        if (textPathAttribute != null && textPathAttribute.length() > 0) {
            this.hasTextPath = Util.parseBoolean(textPathAttribute);
            this.hasTextPathSpecified = true;
        }
        if (textPathSameLetterHeightsAttribute != null && textPathSameLetterHeightsAttribute.length() > 0) {
            this.isTextPathSameLetterHeights = Util.parseBoolean(textPathSameLetterHeightsAttribute);
            this.isTextPathSameLetterHeightsSpecified = true;
        }
        // The flag is assigned after Util.parseInteger, so if that call throws, the exception
        // leaves the constructor and the flag is never set.
        if(extrusionNumberOfLineSegmentsAttribute != null && extrusionNumberOfLineSegmentsAttribute.length() > 0){
            this.extrusionNumberOfLineSegments = Util.parseInteger(extrusionNumberOfLineSegmentsAttribute);
            this.extrusionNumberOfLineSegmentsSpecified = true;
        }
        // Unlike the integer, a malformed double is swallowed. Double.parseDouble throws before
        // the flag line, so "abc" leaves pathStretchPointX at 0.0 with its flag false, while
        // "10800" gives 10800.0 with the flag true.
        if(pathStretchPointXAttribute != null && pathStretchPointXAttribute.length() > 0){
            try{
                this.pathStretchPointX = Double.parseDouble(pathStretchPointXAttribute);
                this.pathStretchPointXSpecified = true;
            }
            catch(NumberFormatException ex){
            }
        }
        if(pathStretchPointYAttribute != null && pathStretchPointYAttribute.length() > 0){
            try{
                this.pathStretchPointY = Double.parseDouble(pathStretchPointYAttribute);
                this.pathStretchPointYSpecified = true;
            }
            catch(NumberFormatException ex){
            }
        }
        // Only this enumeration records a flag; the four below rely on staying NONE when their
        // attribute is missing or empty.
        if(gluePointTypeAttribute != null && gluePointTypeAttribute.length() > 0){
            this.gluePointType = EnumUtil.parseGluePointType(gluePointTypeAttribute);
            this.gluePointTypeSpecified = true;
        }
        if (textPathModeAttribute != null && textPathModeAttribute.length() > 0) {
            this.textPathMode = EnumUtil.parseTextPathMode(textPathModeAttribute);
        }
        if (textPathScaleAttribute != null && textPathScaleAttribute.length() > 0) {
            this.textPathScale = EnumUtil.parseTextPathScale(textPathScaleAttribute);
        }
        // shade-mode and projection are read from the dr3d namespace, not the draw namespace.
        if (shadeModeAttribute != null && shadeModeAttribute.length() > 0) {
            this.shadeMode = EnumUtil.parseShadeMode(shadeModeAttribute);
        }
        if (projectionAttribute != null && projectionAttribute.length() > 0) {
            this.projection = EnumUtil.parseProjection(projectionAttribute);
        }
		
        // Each pass inspects the current event, possibly builds a child, checks for the closing
        // tag, then advances one event. The only normal exit is the break; other elements and text
        // are passed over by next().
        while(true){

            // The child constructors receive the same reader and may advance it, and the loop
            // carries on from wherever they leave it. The null checks keep events without a name
            // or namespace away from equals; StAX reports no namespace as null, so unqualified
            // elements never match.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("equation") && reader.get().getNamespaceURI().equals(drawNamespaceURI)){
                Equation equation = new Equation(reader);
                this.equations.add(equation);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("handle") && reader.get().getNamespaceURI().equals(drawNamespaceURI)){
                Handle handle = new Handle(reader);
                this.handles.add(handle);
            }	
		
            // Tested separately rather than as else, so it is also checked after a child was
            // built. For a self-closing element the first pass sees the start event, matches
            // nothing and advances to the end event, and the second pass breaks before calling
            // next().
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(drawNamespaceURI)){						
                break;
            }

            reader.get().next();
        }
    }
	
    /**
     * Builds the copy by hand without calling super.clone, so the class needs no Cloneable.
     * Strings and enum constants are immutable and shared, and the child lists get new entries
     * from each element's clone().
     */
    @Override
    public EnhancedGeometry clone(){
        // The no-arg constructor supplies new empty lists for the copy to fill.
        EnhancedGeometry clone = new EnhancedGeometry();
		
        clone.type = type;
        clone.viewBox = viewBox;
        clone.textRotateAngle = textRotateAngle;
        clone.extrusionBrightness = extrusionBrightness;
        clone.extrusionDepth = extrusionDepth;
        clone.extrusionDiffusion = extrusionDiffusion;
        clone.extrusionFirstLightLevel = extrusionFirstLightLevel;
        clone.extrusionSecondLightLevel = extrusionSecondLightLevel;
        clone.extrusionFirstLightDirection = extrusionFirstLightDirection;
        clone.extrusionSecondLightDirection = extrusionSecondLightDirection;
        clone.extrusionRotationAngle = extrusionRotationAngle;
        clone.extrusionRotationCenter = extrusionRotationCenter;
        clone.extrusionShininess = extrusionShininess;
        clone.extrusionSkew = extrusionSkew;
        clone.extrusionSpecularity = extrusionSpecularity;
        clone.extrusionViewPoint = extrusionViewPoint;
        clone.extrusionOrigin = extrusionOrigin;
        clone.enhancedPath = enhancedPath;
        clone.textAreas = textAreas;
        clone.gluePoints = gluePoints;
        clone.gluePointLeavingDirections = gluePointLeavingDirections;
        clone.modifiers = modifiers;	
        clone.extendedPath = extendedPath;	
        clone.subViewSize = subViewSize;
		
        // Flags are copied with their values so the copy writes exactly the same attributes as the
        // original.
        clone.mirrorVertical = mirrorVertical;
        clone.mirrorVerticalSpecified = mirrorVerticalSpecified;
        clone.mirrorHorizontal = mirrorHorizontal;
        clone.mirrorHorizontalSpecified  = mirrorHorizontalSpecified;
        clone.isExtrusionAllowed = isExtrusionAllowed;
        clone.isExtrusionAllowedSpecified = isExtrusionAllowedSpecified;
        clone.isTextPathAllowed = isTextPathAllowed;
        clone.isTextPathAllowedSpecified = isTextPathAllowedSpecified;
        clone.isConcentricGradientFillAllowed = isConcentricGradientFillAllowed;
        clone.isConcentricGradientFillAllowedSpecified = isConcentricGradientFillAllowedSpecified;
        clone.hasExtrusion = hasExtrusion;
        clone.hasExtrusionSpecified = hasExtrusionSpecified;
        clone.isExtrusionLightFace = isExtrusionLightFace;
        clone.isExtrusionLightFaceSpecified = isExtrusionLightFaceSpecified;
        clone.isExtrusionFirstLightHarsh = isExtrusionFirstLightHarsh;
        clone.isExtrusionFirstLightHarshSpecified = isExtrusionFirstLightHarshSpecified;
        clone.isExtrusionSecondLightHarsh = isExtrusionSecondLightHarsh;
        clone.isExtrusionSecondLightHarshSpecified = isExtrusionSecondLightHarshSpecified;
        clone.isExtrusionMetal = isExtrusionMetal;
        clone.isExtrusionMetalSpecified = isExtrusionMetalSpecified;
        clone.isExtrusionColor = isExtrusionColor;
        clone.isExtrusionColorSpecified = isExtrusionColorSpecified;
        clone.hasTextPath = hasTextPath;
        clone.hasTextPathSpecified = hasTextPathSpecified;
        clone.isTextPathSameLetterHeights = isTextPathSameLetterHeights;
        clone.isTextPathSameLetterHeightsSpecified = isTextPathSameLetterHeightsSpecified;
        clone.extrusionNumberOfLineSegments = extrusionNumberOfLineSegments;
        clone.extrusionNumberOfLineSegmentsSpecified = extrusionNumberOfLineSegmentsSpecified;
        clone.pathStretchPointX = pathStretchPointX;
        clone.pathStretchPointXSpecified = pathStretchPointXSpecified;
        clone.pathStretchPointY = pathStretchPointY;
        clone.pathStretchPointYSpecified = pathStretchPointYSpecified;
        clone.shadeMode = shadeMode;
        clone.projection = projection;
        clone.gluePointType = gluePointType;
        clone.gluePointTypeSpecified = gluePointTypeSpecified;
        clone.textPathMode = textPathMode;
        clone.textPathScale = textPathScale;
		

        // Each entry is replaced by its own clone() result instead of the shared reference, in the
        // original order.
        for(Equation element : equations){
            clone.equations.add(element.clone());
        }
		
        for(Handle element : handles){
            clone.handles.add(element.clone());
        }	
		
        return clone;
    }
	

    /**
     * Attributes are written in a fixed order, whatever their order in the input. Strings go
     * through Util.encodeEscapeCharacters, booleans become literal true or false, doubles go
     * through Util.formatNumber, and enumerations are turned back into text by the EnumUtil
     * overloads. Prefixes are hard-coded and no namespace declarations are written, so the
     * surrounding output must bind draw, svg, dr3d and drawooo.
     */
    @Override
    public String toString(){
        String attributes = "";
		
        // String attributes are written whenever non-null, including the empty string.
        if(type != null){
            attributes += " draw:type=\"" + Util.encodeEscapeCharacters(type) + "\"";
        }
        if(viewBox != null){
            attributes += " svg:viewBox=\"" + Util.encodeEscapeCharacters(viewBox) + "\"";
        }	
        // Flag-controlled booleans: with mirrorVertical false and its flag true, this adds
        // draw:mirror-vertical="false".
        if(mirrorVerticalSpecified){
            attributes += " draw:mirror-vertical=\"" + (mirrorVertical ? "true" : "false") + "\"";
        }
        if(mirrorHorizontalSpecified){
            attributes += " draw:mirror-horizontal=\"" + (mirrorHorizontal ? "true" : "false") + "\"";
        }
        if(textRotateAngle != null){
            attributes += " draw:text-rotate-angle=\"" + Util.encodeEscapeCharacters(textRotateAngle) + "\"";
        }	
        if(isExtrusionAllowedSpecified){
            attributes += " draw:extrusion-allowed=\"" + (isExtrusionAllowed ? "true" : "false") + "\"";
        }
        if(isTextPathAllowedSpecified){
            attributes += " draw:text-path-allowed=\"" + (isTextPathAllowed ? "true" : "false") + "\"";
        }
        if(isConcentricGradientFillAllowedSpecified){
            attributes += " draw:concentric-gradient-fill-allowed=\"" + (isConcentricGradientFillAllowed ? "true" : "false") + "\"";
        }
        if(hasExtrusionSpecified){
            attributes += " draw:extrusion=\"" + (hasExtrusion ? "true" : "false") + "\"";
        }
        if(extrusionBrightness != null){
            attributes += " draw:extrusion-brightness=\"" + Util.encodeEscapeCharacters(extrusionBrightness) + "\"";
        }	
        if(extrusionDepth != null){
            attributes += " draw:extrusion-depth=\"" + Util.encodeEscapeCharacters(extrusionDepth) + "\"";
        }		
        if(extrusionDiffusion != null){
            attributes += " draw:extrusion-diffusion=\"" + Util.encodeEscapeCharacters(extrusionDiffusion) + "\"";
        }	
        // The int is appended with Java's decimal conversion and not escaped; 30 becomes "30".
        if(extrusionNumberOfLineSegmentsSpecified){
            attributes += " draw:extrusion-number-of-line-segments=\"" + extrusionNumberOfLineSegments + "\"";
        }
        if(isExtrusionLightFaceSpecified){
            attributes += " draw:extrusion-light-face=\"" + (isExtrusionLightFace ? "true" : "false") + "\"";	
        }
        if(isExtrusionFirstLightHarshSpecified){
            attributes += " draw:extrusion-first-light-harsh=\"" + (isExtrusionFirstLightHarsh ? "true" : "false") + "\"";	
        }	
        if(isExtrusionSecondLightHarshSpecified){
            attributes += " draw:extrusion-second-light-harsh=\"" + (isExtrusionSecondLightHarsh  ? "true" : "false") + "\"";	
        }
        if(extrusionFirstLightLevel != null){
            attributes += " draw:extrusion-first-light-level=\"" + Util.encodeEscapeCharacters(extrusionFirstLightLevel) + "\"";			
        }	
        if(extrusionSecondLightLevel != null){
            attributes += " draw:extrusion-second-light-level=\"" + Util.encodeEscapeCharacters(extrusionSecondLightLevel) + "\"";			
        }	
        if(extrusionFirstLightDirection != null){
            attributes += " draw:extrusion-first-light-direction=\"" + Util.encodeEscapeCharacters(extrusionFirstLightDirection) + "\"";			
        }	
        if(extrusionSecondLightDirection != null){
            attributes += " draw:extrusion-second-light-direction=\"" + Util.encodeEscapeCharacters(extrusionSecondLightDirection) + "\"";			
        }
        if(isExtrusionMetalSpecified){
            attributes += " draw:extrusion-metal=\"" + (isExtrusionMetal ? "true" : "false") + "\"";
        }	
        // NONE stands for absent, so this attribute appears only when a real mode was read or set.
        if(shadeMode != ShadeMode.NONE){
            attributes += " dr3d:shade-mode=\"" + EnumUtil.parseShadeMode(shadeMode) + "\"";
        }
        if(extrusionRotationAngle != null){
            attributes += " draw:extrusion-rotation-angle=\"" + Util.encodeEscapeCharacters(extrusionRotationAngle) + "\"";			
        }	
        if(extrusionRotationCenter != null){
            attributes += " draw:extrusion-rotation-center=\"" + Util.encodeEscapeCharacters(extrusionRotationCenter) + "\"";			
        }		
        if(extrusionShininess != null){
            attributes += " draw:extrusion-shininess=\"" + Util.encodeEscapeCharacters(extrusionShininess) + "\"";			
        }	
        if(extrusionSkew != null){
            attributes += " draw:extrusion-skew=\"" + Util.encodeEscapeCharacters(extrusionSkew) + "\"";			
        }	
        if(extrusionSpecularity != null){
            attributes += " draw:extrusion-specularity=\"" + Util.encodeEscapeCharacters(extrusionSpecularity) + "\"";			
        }	
        // Same NONE-means-absent rule as shadeMode.
        if(projection != Projection.NONE){
            attributes += " dr3d:projection=\"" + EnumUtil.parseProjection(projection) + "\"";
        }
        if(extrusionViewPoint != null){
            attributes += " draw:extrusion-viewpoint=\"" + Util.encodeEscapeCharacters(extrusionViewPoint) + "\"";			
        }	
        if(extrusionOrigin != null){
            attributes += " draw:extrusion-origin=\"" + Util.encodeEscapeCharacters(extrusionOrigin) + "\"";			
        }	
        if(isExtrusionColorSpecified){
            attributes += " draw:extrusion-color=\"" + (isExtrusionColor ? "true" : "false") + "\"";
        }	
        if(enhancedPath != null){
            attributes += " draw:enhanced-path=\"" + Util.encodeEscapeCharacters(enhancedPath) + "\"";			
        }	
        // Written only when parsing succeeded or a setter was called.
        if(pathStretchPointXSpecified){
            attributes += " draw:path-stretchpoint-x=\"" + Util.formatNumber(pathStretchPointX) + "\"";
        }
        if(pathStretchPointYSpecified){
            attributes += " draw:path-stretchpoint-y=\"" + Util.formatNumber(pathStretchPointY) + "\"";
        }	
        if(textAreas != null){
            attributes += " draw:text-areas=\"" + Util.encodeEscapeCharacters(textAreas) + "\"";			
        }
        if(gluePoints != null){
            attributes += " draw:glue-points=\"" + Util.encodeEscapeCharacters(gluePoints) + "\"";			
        }		
        // Controlled by the flag, not by the value.
        if(gluePointTypeSpecified){
            attributes += " draw:glue-point-type=\"" + EnumUtil.parseGluePointType(gluePointType) + "\"";			
        }
        if(gluePointLeavingDirections != null){
            attributes += " draw:glue-point-leaving-directions=\"" + Util.encodeEscapeCharacters(gluePointLeavingDirections) + "\"";			
        }
        if (hasTextPathSpecified) {
            attributes += " draw:text-path=\"" + (hasTextPath ? "true" : "false") + "\"";
        }
        // Same NONE-means-absent rule for the two text-path enumerations.
        if (textPathMode != TextPathMode.NONE) {
            attributes += " draw:text-path-mode=\"" + EnumUtil.parseTextPathMode(textPathMode) + "\"";
        }
        if (textPathScale != TextPathScale.NONE) {
            attributes += " draw:text-path-scale=\"" + EnumUtil.parseTextPathScale(textPathScale) + "\"";
        }
        if (isTextPathSameLetterHeightsSpecified) {
            attributes += " draw:text-path-same-letter-heights=\"" + (isTextPathSameLetterHeights ? "true" : "false") + "\"";
        }	
        if(modifiers != null){
            attributes += " draw:modifiers=\"" + Util.encodeEscapeCharacters(modifiers) + "\"";			
        }	
        // Extension-namespace values are written under drawooo, the counterpart of the namespace
        // parse reads them from.
        if(extendedPath != null){
            attributes += " drawooo:enhanced-path=\"" + Util.encodeEscapeCharacters(extendedPath) + "\"";			
        }
        if(subViewSize != null){
            attributes += " drawooo:sub-view-size=\"" + Util.encodeEscapeCharacters(subViewSize) + "\"";			
        }
		
        // With no children the element is self-closing; with only type set the result is the start
        // tag with draw:type and a closing slash.
        if(equations.size() == 0 && handles.size() == 0){
            return "<draw:enhanced-geometry" + attributes + "/>";
        }
        else{
            // With children, equations are written first and handles after, each by its own
            // toString.
            String stringValue = "<draw:enhanced-geometry" + attributes + ">";		
		
            for(int i = 0; i < equations.size(); i++){
                stringValue += equations.get(i).toString();
            }
			
            for(int i = 0; i < handles.size(); i++){
                stringValue += handles.get(i).toString();
            }			
			
            stringValue += "</draw:enhanced-geometry>";
	
            return stringValue;
        }
    }
	

    public String getType(){
        return type;
    }
	
    /**
     * Stores the text unescaped; escaping happens in toString, so pre-escaped input would be
     * escaped twice. null removes the attribute from output.
     */
    public void setType(String type){
        this.type = type;
    }
	
    public String getViewBox(){
        return viewBox;
    }
	
    public void setViewBox(String viewBox){
        this.viewBox = viewBox;
    }
	
    public String getEnhancedPath(){
        return enhancedPath;
    }
	
    public void setEnhancedPath(String enhancedPath){
        this.enhancedPath = enhancedPath;
    }	
	
    /**
     * Value of enhanced-path from the extension namespace, separate from getEnhancedPath.
     */
    public String getExtendedPath(){
        return extendedPath;
    }

    public void setExtendedPath(String extendedPath){
        this.extendedPath = extendedPath;
    }
	
    public String getSubViewSize(){
        return subViewSize;
    }	
	
    public void setSubViewSize(String subViewSize){
        this.subViewSize = subViewSize;
    }
	
    public String getModifiers(){
        return modifiers;
    }
	
    public void setModifiers(String modifiers){
        this.modifiers = modifiers;
    }
	
    public String getTextAreas(){
        return textAreas;
    }
	
    public void setTextAreas(String textAreas){
        this.textAreas = textAreas;
    }
	
    public String getGluePoints(){
        return gluePoints;
    }
	
    public void setGluePoints(String gluePoints){
        this.gluePoints = gluePoints;
    }	
	
    public String getGluePointLeavingDirections(){
        return gluePointLeavingDirections;
    }
	
    public void setGluePointLeavingDirections(String gluePointLeavingDirections){
        this.gluePointLeavingDirections = gluePointLeavingDirections;
    }	
	
    public String getTextRotateAngle(){
        return textRotateAngle;
    }
	
    public void setTextRotateAngle(String textRotateAngle){
        this.textRotateAngle = textRotateAngle;
    }	
	
    public String getExtrusionBrightness(){
        return extrusionBrightness;
    }
	
    public void setExtrusionBrightness(String extrusionBrightness){
        this.extrusionBrightness = extrusionBrightness;
    }
	
    public String getExtrusionDepth(){
        return extrusionDepth;
    }
	
    public void setExtrusionDepth(String extrusionDepth){
        this.extrusionDepth = extrusionDepth;
    }	
	
    public String getExtrusionDiffusion(){
        return extrusionDiffusion;
    }
	
    public void setExtrusionDiffusion(String extrusionDiffusion){
        this.extrusionDiffusion = extrusionDiffusion;
    }
	
    public String getExtrusionFirstLightLevel(){
        return extrusionFirstLightLevel;
    }
	
    public void setExtrusionFirstLightLevel(String extrusionFirstLightLevel){
        this.extrusionFirstLightLevel = extrusionFirstLightLevel;
    }	
	
    public String getExtrusionSecondLightLevel(){
        return extrusionSecondLightLevel;
    }
	
    public void setExtrusionSecondLightLevel(String extrusionSecondLightLevel){
        this.extrusionSecondLightLevel = extrusionSecondLightLevel;
    }	
	
    public String getExtrusionFirstLightDirection(){
        return extrusionFirstLightDirection;
    }
	
    public void setExtrusionFirstLightDirection(String extrusionFirstLightDirection){
        this.extrusionFirstLightDirection = extrusionFirstLightDirection;
    }	
	
    public String getExtrusionSecondLightDirection(){
        return extrusionSecondLightDirection;
    }
	
    public void setExtrusionSecondLightDirection(String extrusionSecondLightDirection){
        this.extrusionSecondLightDirection = extrusionSecondLightDirection;
    }
	
    public String getExtrusionRotationAngle(){
        return extrusionRotationAngle;
    }
	
    public void setExtrusionRotationAngle(String extrusionRotationAngle){
        this.extrusionRotationAngle = extrusionRotationAngle;
    }
	
    public String getExtrusionRotationCenter(){
        return extrusionRotationCenter;
    }

    public void setExtrusionRotationCenter(String extrusionRotationCenter){
        this.extrusionRotationCenter = extrusionRotationCenter;
    }
	
    public String getExtrusionShininess(){
        return extrusionShininess;
    }
	
    public void setExtrusionShininess(String extrusionShininess){
        this.extrusionShininess = extrusionShininess;
    }
	
    public String getExtrusionSkew(){
        return extrusionSkew;
    }
	
    public void setExtrusionSkew(String extrusionSkew){
        this.extrusionSkew = extrusionSkew;
    }
	
    public String getExtrusionSpecularity(){
        return extrusionSpecularity;
    }
	
    public void setExtrusionSpecularity(String extrusionSpecularity){
        this.extrusionSpecularity = extrusionSpecularity;
    }
	
    public String getExtrusionViewPoint(){
        return extrusionViewPoint;
    }
	
    public void setExtrusionViewPoint(String extrusionViewPoint){
        this.extrusionViewPoint = extrusionViewPoint;
    }
	
    public String getExtrusionOrigin(){
        return extrusionOrigin;
    }
	
    public void setExtrusionOrigin(String extrusionOrigin){
        this.extrusionOrigin = extrusionOrigin;
    }
	
    /**
     * Returns the value regardless of the flag, which is false when nothing was specified; use
     * isMirrorVerticalSpecified to tell an explicit false from absence.
     */
    public boolean isMirrorVertical() {
        return mirrorVertical;
    }


    /**
     * Also marks the value as specified, so it is written even when false.
     */
    public void setMirrorVertical(boolean mirrorVertical) {
        this.mirrorVertical = mirrorVertical;
        this.mirrorVerticalSpecified = true;
    }

    public boolean isMirrorVerticalSpecified() {
        return mirrorVerticalSpecified;
    }

    /**
     * Clearing the flag hides the attribute from toString but keeps the stored value. Setting it
     * true without a value writes the current value, false by default.
     */
    public void setMirrorVerticalSpecified(boolean mirrorVerticalSpecified) {
        this.mirrorVerticalSpecified = mirrorVerticalSpecified;
    }

    public boolean isMirrorHorizontal() {
        return mirrorHorizontal;
    }


    public void setMirrorHorizontal(boolean mirrorHorizontal) {
        this.mirrorHorizontal = mirrorHorizontal;
        this.mirrorHorizontalSpecified = true;
    }

    public boolean isMirrorHorizontalSpecified() {
        return mirrorHorizontalSpecified;
    }

    public void setMirrorHorizontalSpecified(boolean mirrorHorizontalSpecified) {
        this.mirrorHorizontalSpecified = mirrorHorizontalSpecified;
    }

    public boolean isExtrusionAllowed() {
        return isExtrusionAllowed;
    }

    public void setExtrusionAllowed(boolean isExtrusionAllowed) {
        this.isExtrusionAllowed = isExtrusionAllowed;
        this.isExtrusionAllowedSpecified = true;
    }

    public boolean isExtrusionAllowedSpecified() {
        return isExtrusionAllowedSpecified;
    }

    public void setExtrusionAllowedSpecified(boolean isExtrusionAllowedSpecified) {
        this.isExtrusionAllowedSpecified = isExtrusionAllowedSpecified;
    }
	
    public boolean isTextPathAllowed() {
        return isTextPathAllowed;
    }

    public void setTextPathAllowed(boolean isTextPathAllowed) {
        this.isTextPathAllowed = isTextPathAllowed;
        this.isTextPathAllowedSpecified = true;
    }

    public boolean isTextPathAllowedSpecified() {
        return isTextPathAllowedSpecified;
    }

    public void setTextPathAllowedSpecified(boolean isTextPathAllowedSpecified) {
        this.isTextPathAllowedSpecified = isTextPathAllowedSpecified;
    }

    public boolean isConcentricGradientFillAllowed() {
        return isConcentricGradientFillAllowed;
    }

    public void setConcentricGradientFillAllowed(boolean isConcentricGradientFillAllowed) {
        this.isConcentricGradientFillAllowed = isConcentricGradientFillAllowed;
        this.isConcentricGradientFillAllowedSpecified = true;
    }

    public boolean isConcentricGradientFillAllowedSpecified() {
        return isConcentricGradientFillAllowedSpecified;
    }

    public void setConcentricGradientFillAllowedSpecified(boolean isConcentricGradientFillAllowedSpecified) {
        this.isConcentricGradientFillAllowedSpecified = isConcentricGradientFillAllowedSpecified;
    }
	
    /**
     * Backs the draw:extrusion attribute.
     */
    public boolean hasExtrusion() {
        return hasExtrusion;
    }

    /**
     * Sets hasExtrusion and marks it specified.
     */
    public void setExtrusion(boolean hasExtrusion) {
        this.hasExtrusion = hasExtrusion;
        this.hasExtrusionSpecified = true;
    }

    public boolean hasExtrusionSpecified() {
        return hasExtrusionSpecified;
    }

    public void setExtrusionSpecified(boolean hasExtrusionSpecified) {
        this.hasExtrusionSpecified = hasExtrusionSpecified;
    }
	
    public boolean isExtrusionLightFace() {
        return isExtrusionLightFace;
    }

    public void setExtrusionLightFace(boolean isExtrusionLightFace) {
        this.isExtrusionLightFace = isExtrusionLightFace;
        this.isExtrusionLightFaceSpecified = true;
    }

    public boolean isExtrusionLightFaceSpecified() {
        return isExtrusionLightFaceSpecified;
    }

    public void setExtrusionLightFaceSpecified(boolean isExtrusionLightFaceSpecified) {
        this.isExtrusionLightFaceSpecified = isExtrusionLightFaceSpecified;
    }

    public boolean isExtrusionFirstLightHarsh() {
        return isExtrusionFirstLightHarsh;
    }

    public void setExtrusionFirstLightHarsh(boolean isExtrusionFirstLightHarsh) {
        this.isExtrusionFirstLightHarsh = isExtrusionFirstLightHarsh;
        this.isExtrusionFirstLightHarshSpecified = true;
    }

    public boolean isExtrusionFirstLightHarshSpecified() {
        return isExtrusionFirstLightHarshSpecified;
    }

    public void setExtrusionFirstLightHarshSpecified(boolean isExtrusionFirstLightHarshSpecified) {
        this.isExtrusionFirstLightHarshSpecified = isExtrusionFirstLightHarshSpecified;
    }
	
    public boolean isExtrusionSecondLightHarsh() {
        return isExtrusionSecondLightHarsh;
    }

    public void setExtrusionSecondLightHarsh(boolean isExtrusionSecondLightHarsh) {
        this.isExtrusionSecondLightHarsh = isExtrusionSecondLightHarsh;
        this.isExtrusionSecondLightHarshSpecified = true;
    }

    public boolean isExtrusionSecondLightHarshSpecified() {
        return isExtrusionSecondLightHarshSpecified;
    }

    public void setExtrusionSecondLightHarshSpecified(boolean isExtrusionSecondLightHarshSpecified) {
        this.isExtrusionSecondLightHarshSpecified = isExtrusionSecondLightHarshSpecified;
    }
	
    public boolean isExtrusionMetal() {
        return isExtrusionMetal;
    }

    public void setExtrusionMetal(boolean isExtrusionMetal) {
        this.isExtrusionMetal = isExtrusionMetal;
        this.isExtrusionMetalSpecified = true;
    }

    public boolean isExtrusionMetalSpecified() {
        return isExtrusionMetalSpecified;
    }

    public void setExtrusionMetalSpecified(boolean isExtrusionMetalSpecified) {
        this.isExtrusionMetalSpecified = isExtrusionMetalSpecified;
    }
	
    public boolean isExtrusionColor() {
        return isExtrusionColor;
    }

    public void setExtrusionColor(boolean isExtrusionColor) {
        this.isExtrusionColor = isExtrusionColor;
        this.isExtrusionColorSpecified = true;
    }

    public boolean isExtrusionColorSpecified() {
        return isExtrusionColorSpecified;
    }

    public void setExtrusionColorSpecified(boolean isExtrusionColorSpecified) {
        this.isExtrusionColorSpecified = isExtrusionColorSpecified;
    }	
	
    /**
     * Backs the draw:text-path attribute.
     */
    public boolean hasTextPath() {
        return hasTextPath;
    }

    /**
     * Sets hasTextPath and marks it specified.
     */
    public void setTextPath(boolean hasTextPath) {
        this.hasTextPath = hasTextPath;
        this.hasTextPathSpecified = true;
    }

    public boolean hasTextPathSpecified() {
        return hasTextPathSpecified;
    }

    public void setTextPathSpecified(boolean hasTextPathSpecified) {
        this.hasTextPathSpecified = hasTextPathSpecified;
    }

    public boolean isTextPathSameLetterHeights() {
        return isTextPathSameLetterHeights;
    }

    public void setTextPathSameLetterHeights(boolean isTextPathSameLetterHeights) {
        this.isTextPathSameLetterHeights = isTextPathSameLetterHeights;
        this.isTextPathSameLetterHeightsSpecified = true;
    }

    public boolean isTextPathSameLetterHeightsSpecified() {
        return isTextPathSameLetterHeightsSpecified;
    }

    public void setTextPathSameLetterHeightsSpecified(boolean isTextPathSameLetterHeightsSpecified) {
        this.isTextPathSameLetterHeightsSpecified = isTextPathSameLetterHeightsSpecified;
    }	
	
    /**
     * Returns 0 when never specified; check the flag to tell that apart from an explicit 0.
     */
    public int getExtrusionNumberOfLineSegments() {
        return extrusionNumberOfLineSegments;
    }


    public void setExtrusionNumberOfLineSegments(int extrusionNumberOfLineSegments) {
        this.extrusionNumberOfLineSegments = extrusionNumberOfLineSegments;
        this.extrusionNumberOfLineSegmentsSpecified = true;
    }

    public boolean isExtrusionNumberOfLineSegmentsSpecified() {
        return extrusionNumberOfLineSegmentsSpecified;
    }

    public void setExtrusionNumberOfLineSegmentsSpecified(boolean extrusionNumberOfLineSegmentsSpecified) {
        this.extrusionNumberOfLineSegmentsSpecified = extrusionNumberOfLineSegmentsSpecified;
    }
	
    /**
     * Returns 0.0 when unspecified or when the attribute text failed to parse.
     */
    public double getPathStretchPointX() {
        return pathStretchPointX;
    }

    public void setPathStretchPointX(double pathStretchPointX) {
        this.pathStretchPointX = pathStretchPointX;
        this.pathStretchPointXSpecified = true;
    }

    public boolean isPathStretchPointXSpecified() {
        return pathStretchPointXSpecified;
    }

    public void setPathStretchPointXSpecified(boolean pathStretchPointXSpecified) {
        this.pathStretchPointXSpecified = pathStretchPointXSpecified;
    }
	
    public double getPathStretchPointY() {
        return pathStretchPointY;
    }

    public void setPathStretchPointY(double pathStretchPointY) {
        this.pathStretchPointY = pathStretchPointY;
        this.pathStretchPointYSpecified = true;
    }

    public boolean isPathStretchPointYSpecified() {
        return pathStretchPointYSpecified;
    }

    public void setPathStretchPointYSpecified(boolean pathStretchPointYSpecified) {
        this.pathStretchPointYSpecified = pathStretchPointYSpecified;
    }
	
    public ShadeMode getShadeMode() {
        return shadeMode;
    }

    /**
     * Passing NONE removes the dr3d:shade-mode attribute from output.
     */
    public void setShadeMode(ShadeMode shadeMode) {
        this.shadeMode = shadeMode;
    }
	
    public Projection getProjection() {
        return projection;
    }
	
    /**
     * Passing NONE removes the dr3d:projection attribute from output.
     */
    public void setProjection(Projection projection){
        this.projection = projection;
    }
	
    public GluePointType getGluePointType(){
        return gluePointType;
    }
	
    /**
     * Marks the type as specified, so it is written even if NONE is passed.
     */
    public void setGluePointType(GluePointType gluePointType){
        this.gluePointType = gluePointType;
        this.gluePointTypeSpecified = true;
    }
	
    public boolean isGluePointTypeSpecified(){
        return gluePointTypeSpecified;
    }
	
    /**
     * Turning the flag off drops draw:glue-point-type from output while keeping the value.
     */
    public void setGluePointTypeSpecified(boolean gluePointTypeSpecified){
        this.gluePointTypeSpecified = gluePointTypeSpecified;
    }	

    public TextPathMode getTextPathMode() {
        return textPathMode;
    }

    /**
     * No flag here; NONE removes the attribute from output.
     */
    public void setTextPathMode(TextPathMode textPathMode) {
        this.textPathMode = textPathMode;
    }

    public TextPathScale getTextPathScale() {
        return textPathScale;
    }

    /**
     * No flag here; NONE removes the attribute from output.
     */
    public void setTextPathScale(TextPathScale textPathScale) {
        this.textPathScale = textPathScale;
    }	
	
    /**
     * Returns the live list, not a copy, so adding or removing equations through it changes what
     * toString writes and what clone copies.
     */
    public List<Equation> getEquations(){
        return equations;
    }
	
    /**
     * Live list as well; changes made through it appear in toString and in later clones.
     */
    public List<Handle> getHandles(){
        return handles;
    }
}

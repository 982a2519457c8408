/*
 * Models one VML extrusion settings element. It reads the element's attributes from a StAX reader
 * into typed fields, lets callers read and change them, copies them, and writes them back out as a
 * self-closing o:extrusion tag. Parsing happens once, in the reader constructor. That constructor
 * pulls every attribute from the current start element, then advances the shared reader until the
 * matching end tag, so the caller's reader is left on that end tag. Each kind of field has its own
 * unset state: null strings, false booleans, NONE enum values and -1 for the three numeric fields.
 * toString emits an attribute only when its field differs from that unset state.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Apart from getContentElements and clone, the class only parses, holds and writes fields. A new
 * field must be wired into parse, clone and toString by hand, or it will be lost on copy or on
 * output.
 */
public class Extrusion implements IShapeElement, IVmlElement
{
    /**
     * Booleans default to false, and parse sets them only from a non-empty attribute. toString
     * writes them only when true, so a false value and an absent attribute give the same output.
     */
    private boolean autoRotationCenter;
    /**
     * String fields hold raw attribute text with no validation. Null means the attribute was
     * absent, while an empty attribute is kept as "" and written back as an empty quoted value.
     */
    private String backwardDepth;
    private String brightness;
    private String color;
    /**
     * Enum fields start at NONE, which toString treats as absent; an empty or missing attribute
     * leaves this default in place.
     */
    private ColorMode colorMode = ColorMode.NONE;
    private String diffuseReflection;
    private String edge;
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
    private String facetingQuality;
    private String forwardDepth;
    private boolean lightFace;
    private boolean primaryLightHarshness;
    private boolean secondaryLightHarshness;
    private String primaryLightLevel;
    private String secondaryLightLevel;
    private String primaryLightPosition;
    private String secondaryLightPosition;
    private boolean lockRotationCenter;
    private boolean metallicSurface;
    private boolean display;
    private String orientation;
    /**
     * -1 marks the angle as unset. toString writes it only when greater than -1, so a parsed value
     * such as -30 is stored but not written back, while 0 is written.
     */
    private double orientationAngle = -1;
    private ExtrusionPlane plane = ExtrusionPlane.NONE;
    private ExtrusionRenderingType renderMode = ExtrusionRenderingType.NONE;
    private String rotationAngle;
    private String rotationCenter;
    /**
     * Uses the same -1 unset marker and the same greater-than-minus-one output rule as
     * orientationAngle.
     */
    private double shininess = -1;
    private String skew;
    private double skewAngle = -1;
    private String specularity;
    private ExtrusionType type = ExtrusionType.NONE;
    private String viewpoint;
    private String viewpointOrigin;

    /**
     * Builds an extrusion with every field unset; its toString is just <o:extrusion/>.
     */
    public Extrusion()
    {

    }

    /**
     * The reader must be positioned on the extrusion start element, because the attributes are
     * read from the current event. On return the reader is on the matching end element, not past
     * it.
     */
    public Extrusion(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Reads all attributes first, while the reader still sits on the start element, and only then
     * skips ahead. Moving the loop earlier would read attributes from a later event.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Only the local name is kept here; the Office namespace is checked inline in the loop
        // below.
        String startLocalName = "extrusion";

        // Attributes are looked up with a null namespace, meaning unprefixed attributes. A missing
        // one yields null, which leaves the field null.
        backwardDepth = reader.get().getAttributeValue(null, "backdepth");
        brightness = reader.get().getAttributeValue(null, "brightness");
        color = reader.get().getAttributeValue(null, "color");
        diffuseReflection = reader.get().getAttributeValue(null, "diffusity");
        edge = reader.get().getAttributeValue(null, "edge");
        facetingQuality = reader.get().getAttributeValue(null, "facet");
        forwardDepth = reader.get().getAttributeValue(null, "foredepth");
        primaryLightLevel = reader.get().getAttributeValue(null, "lightlevel");
        secondaryLightLevel = reader.get().getAttributeValue(null, "lightlevel2");
        primaryLightPosition = reader.get().getAttributeValue(null, "lightposition");
        secondaryLightPosition = reader.get().getAttributeValue(null, "lightposition2");
        orientation = reader.get().getAttributeValue(null, "orientation");
        rotationAngle = reader.get().getAttributeValue(null, "rotationangle");
        rotationCenter = reader.get().getAttributeValue(null, "rotationcenter");
        skew = reader.get().getAttributeValue(null, "skewamt");
        specularity = reader.get().getAttributeValue(null, "specularity");
        viewpoint = reader.get().getAttributeValue(null, "viewpoint");
        viewpointOrigin = reader.get().getAttributeValue(null, "viewpointorigin");

        // Typed attributes go into temporaries first, so an absent or empty value keeps the field
        // default instead of being passed to a converter.
        String autoRotationCenterAttribute = reader.get().getAttributeValue(null, "autorotationcenter");
        String colorModeAttribute = reader.get().getAttributeValue(null, "colormode");
        // Unlike the others, ext is looked up in the VML namespace, which matches the v:ext prefix
        // that toString writes.
        String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String lightFaceAttribute = reader.get().getAttributeValue(null, "lightface");
        String primaryLightHarshnessAttribute = reader.get().getAttributeValue(null, "lightharsh");
        String secondaryLightHarshnessAttribute = reader.get().getAttributeValue(null, "lightharsh2");
        String lockRotationCenterAttribute = reader.get().getAttributeValue(null, "lockrotationcenter");
        String metallicSurfaceAttribute = reader.get().getAttributeValue(null, "metal");
        String displayAttribute = reader.get().getAttributeValue(null, "on");
        String orientationAngleAttribute = reader.get().getAttributeValue(null, "orientationangle");
        String planeAttribute = reader.get().getAttributeValue(null, "plane");
        String renderModeAttribute = reader.get().getAttributeValue(null, "render");
        String shininessAttribute = reader.get().getAttributeValue(null, "shininess");
        String skewAngleAttribute = reader.get().getAttributeValue(null, "skewangle");
        String typeAttribute = reader.get().getAttributeValue(null, "type");


        // Each guard skips both null and "", so the VmlEnumUtil converters only ever receive
        // non-empty text.
        if (autoRotationCenterAttribute != null && autoRotationCenterAttribute.length() > 0)
        {
            autoRotationCenter = VmlEnumUtil.parseTrueFalse(autoRotationCenterAttribute);
        }

        if (colorModeAttribute != null && colorModeAttribute.length() > 0)
        {
            colorMode = VmlEnumUtil.parseColorMode(colorModeAttribute);
        }

        if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
        {
            extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
        }

        if (lightFaceAttribute != null && lightFaceAttribute.length() > 0)
        {
            lightFace = VmlEnumUtil.parseTrueFalse(lightFaceAttribute);
        }

        if (primaryLightHarshnessAttribute != null && primaryLightHarshnessAttribute.length() > 0)
        {
            primaryLightHarshness = VmlEnumUtil.parseTrueFalse(primaryLightHarshnessAttribute);
        }

        if (secondaryLightHarshnessAttribute != null && secondaryLightHarshnessAttribute.length() > 0)
        {
            secondaryLightHarshness = VmlEnumUtil.parseTrueFalse(secondaryLightHarshnessAttribute);
        }

        if (lockRotationCenterAttribute != null && lockRotationCenterAttribute.length() > 0)
        {
            lockRotationCenter = VmlEnumUtil.parseTrueFalse(lockRotationCenterAttribute);
        }

        if (metallicSurfaceAttribute != null && metallicSurfaceAttribute.length() > 0)
        {
            metallicSurface = VmlEnumUtil.parseTrueFalse(metallicSurfaceAttribute);
        }

        if (displayAttribute != null && displayAttribute.length() > 0)
        {
            display = VmlEnumUtil.parseTrueFalse(displayAttribute);
        }

        // Double.parseDouble throws NumberFormatException on non-numeric text, and that exception
        // propagates out of the constructor.
        if (orientationAngleAttribute != null && orientationAngleAttribute.length() > 0)
        {
            orientationAngle = Double.parseDouble(orientationAngleAttribute);
        }

        if (planeAttribute != null && planeAttribute.length() > 0)
        {
            plane = VmlEnumUtil.parseExtrusionPlane(planeAttribute);
        }

        if (renderModeAttribute != null && renderModeAttribute.length() > 0)
        {
            renderMode = VmlEnumUtil.parseExtrusionRenderingType(renderModeAttribute);
        }

        if (shininessAttribute != null && shininessAttribute.length() > 0)
        {
            shininess = Double.parseDouble(shininessAttribute);
        }

        if (skewAngleAttribute != null && skewAngleAttribute.length() > 0)
        {
            skewAngle = Double.parseDouble(skewAngleAttribute);
        }

        if (typeAttribute != null && typeAttribute.length() > 0)
        {
            type = VmlEnumUtil.parseExtrusionType(typeAttribute);
        }

        // Consumes events until the closing tag of an extrusion in the Office namespace. An end
        // tag named extrusion in any other namespace does not stop it.
        while (true)
        {
            // getNamespaceURI returns null for an element with no namespace, so both names are
            // null-checked before equals is called on them.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }

            // The check runs before each advance. For a self-closing <o:extrusion .../>, StAX
            // reports a start event then an end event, so one next() call reaches the end tag and
            // the loop stops there.
            reader.get().next();
        }
    }

    /**
     * The extrusion holds no child content elements, so a new empty list is returned on each call.
     * Adding to that list has no effect on this object.
     */
    @Override
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }

    /**
     * Copies every field into a fresh instance built with the no-arg constructor. Strings and enum
     * constants are immutable, so the copy and the original can be changed independently
     * afterwards.
     */
    public Extrusion clone()
    {
        Extrusion clone = new Extrusion();

        clone.autoRotationCenter = autoRotationCenter;
        clone.backwardDepth = backwardDepth;
        clone.brightness = brightness;
        clone.color = color;
        clone.colorMode = colorMode;
        clone.diffuseReflection = diffuseReflection;
        clone.display = display;
        clone.edge = edge;
        clone.extensionHandlingBehavior = extensionHandlingBehavior;
        clone.facetingQuality = facetingQuality;
        clone.forwardDepth = forwardDepth;
        clone.lightFace = lightFace;
        clone.lockRotationCenter = lockRotationCenter;
        clone.metallicSurface = metallicSurface;
        clone.orientation = orientation;
        clone.orientationAngle = orientationAngle;
        clone.plane = plane;
        clone.primaryLightHarshness = primaryLightHarshness;
        clone.primaryLightLevel = primaryLightLevel;
        clone.primaryLightPosition = primaryLightPosition;
        clone.renderMode = renderMode;
        clone.rotationAngle = rotationAngle;
        clone.rotationCenter = rotationCenter;
        clone.secondaryLightHarshness = secondaryLightHarshness;
        clone.secondaryLightLevel = secondaryLightLevel;
        clone.secondaryLightPosition = secondaryLightPosition;
        clone.shininess = shininess;
        clone.skew = skew;
        clone.skewAngle = skewAngle;
        clone.specularity = specularity;
        clone.type = type;
        clone.viewpoint = viewpoint;
        clone.viewpointOrigin = viewpointOrigin;

        return clone;
    }

    /**
     * Builds the tag by appending attributes in a fixed order, each only when its field holds a
     * set value, with booleans written as "t". For example, with only display and
     * lockRotationCenter true, the result is <o:extrusion on="t" lockrotationcenter="t"/>.
     */
    @Override
    public String toString()
    {
        String attributes = "";

        // Enum values are turned back into attribute text by the VmlEnumUtil overloads that take
        // the enum, the reverse of the string overloads used in parse.
        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
        {
            attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
        }

        if (display)
        {
            attributes += " on=\"t\"";
        }

        if (type != ExtrusionType.NONE)
        {
            attributes += " type=\"" + VmlEnumUtil.parseExtrusionType(type) + "\"";
        }

        if (renderMode != ExtrusionRenderingType.NONE)
        {
            attributes += " render=\"" + VmlEnumUtil.parseExtrusionRenderingType(renderMode) + "\"";
        }

        if (viewpointOrigin != null)
        {
            // Free-text values pass through Util.encodeEscapeCharacters before being placed inside
            // double quotes, while the three numeric fields use Util.formatNumber instead.
            attributes += " viewpointorigin=\"" + Util.encodeEscapeCharacters(viewpointOrigin) + "\"";
        }

        if (viewpoint != null)
        {
            attributes += " viewpoint=\"" + Util.encodeEscapeCharacters(viewpoint) + "\"";
        }

        if (plane != ExtrusionPlane.NONE)
        {
            attributes += " plane=\"" + VmlEnumUtil.parseExtrusionPlane(plane) + "\"";
        }

        // The test is strictly greater than -1, so -1 itself and anything below it are left out.
        if (skewAngle > -1)
        {
            attributes += " skewangle=\"" + Util.formatNumber(skewAngle) + "\"";
        }

        if (skew != null)
        {
            attributes += " skewamt=\"" + Util.encodeEscapeCharacters(skew) + "\"";
        }

        if (forwardDepth != null)
        {
            attributes += " foredepth=\"" + Util.encodeEscapeCharacters(forwardDepth) + "\"";
        }

        if (backwardDepth != null)
        {
            attributes += " backdepth=\"" + Util.encodeEscapeCharacters(backwardDepth) + "\"";
        }

        if (orientation != null)
        {
            attributes += " orientation=\"" + Util.encodeEscapeCharacters(orientation) + "\"";
        }

        if (orientationAngle > -1)
        {
            attributes += " orientationangle=\"" + Util.formatNumber(orientationAngle) + "\"";
        }


        if (lockRotationCenter)
        {
            attributes += " lockrotationcenter=\"t\"";
        }

        if (autoRotationCenter)
        {
            attributes += " autorotationcenter=\"t\"";
        }

        if (rotationCenter != null)
        {
            attributes += " rotationcenter=\"" + Util.encodeEscapeCharacters(rotationCenter) + "\"";
        }

        if (rotationAngle != null)
        {
            attributes += " rotationangle=\"" + Util.encodeEscapeCharacters(rotationAngle) + "\"";
        }


        if (colorMode != ColorMode.NONE)
        {
            attributes += " colormode=\"" + VmlEnumUtil.parseColorMode(colorMode) + "\"";
        }

        if (color != null)
        {
            attributes += " color=\"" + Util.encodeEscapeCharacters(color) + "\"";
        }

        if (shininess > -1)
        {
            attributes += " shininess=\"" + Util.formatNumber(shininess) + "\"";
        }

        if (specularity != null)
        {
            attributes += " specularity=\"" + Util.encodeEscapeCharacters(specularity) + "\"";
        }

        if (diffuseReflection != null)
        {
            attributes += " diffusity=\"" + Util.encodeEscapeCharacters(diffuseReflection) + "\"";
        }

        if (metallicSurface)
        {
            attributes += " metal=\"t\"";
        }

        if (edge != null)
        {
            attributes += " edge=\"" + Util.encodeEscapeCharacters(edge) + "\"";
        }

        if (facetingQuality != null)
        {
            attributes += " facet=\"" + Util.encodeEscapeCharacters(facetingQuality) + "\"";
        }

        if (lightFace)
        {
            attributes += " lightface=\"t\"";
        }

        if (brightness != null)
        {
            attributes += " brightness=\"" + Util.encodeEscapeCharacters(brightness) + "\"";
        }

        if (primaryLightPosition != null)
        {
            attributes += " lightposition=\"" + Util.encodeEscapeCharacters(primaryLightPosition) + "\"";
        }

        if (primaryLightLevel != null)
        {
            attributes += " lightlevel=\"" + Util.encodeEscapeCharacters(primaryLightLevel) + "\"";
        }

        if (primaryLightHarshness)
        {
            attributes += " lightharsh=\"t\"";
        }

        if (secondaryLightPosition != null)
        {
            attributes += " lightposition2=\"" + Util.encodeEscapeCharacters(secondaryLightPosition) + "\"";
        }

        if (secondaryLightLevel != null)
        {
            attributes += " lightlevel2=\"" + Util.encodeEscapeCharacters(secondaryLightLevel) + "\"";
        }

        if (secondaryLightHarshness)
        {
            attributes += " lightharsh2=\"t\"";
        }

        // The o and v prefixes are written without namespace declarations, so the surrounding
        // output must bind them.
        return "<o:extrusion" + attributes + "/>";
    }

    public boolean isAutoRotationCenter()
    {
        return autoRotationCenter;
    }

    public void setAutoRotationCenter(boolean autoRotationCenter)
    {
        this.autoRotationCenter = autoRotationCenter;
    }

    public String getBackwardDepth()
    {
        return backwardDepth;
    }

    /**
     * Passing null drops backdepth from toString output. The text is stored as given and only
     * escaped when written.
     */
    public void setBackwardDepth(String backwardDepth)
    {
        this.backwardDepth = backwardDepth;
    }

    public String getBrightness()
    {
        return brightness;
    }

    public void setBrightness(String brightness)
    {
        this.brightness = brightness;
    }

    public String getColor()
    {
        return color;
    }

    /**
     * The color text is not checked here; null removes the attribute from output.
     */
    public void setColor(String color)
    {
        this.color = color;
    }

    public ColorMode getColorMode()
    {
        return colorMode;
    }

    /**
     * NONE removes colormode from output.
     */
    public void setColorMode(ColorMode colorMode)
    {
        this.colorMode = colorMode;
    }

    public String getDiffuseReflection()
    {
        return diffuseReflection;
    }

    public void setDiffuseReflection(String diffuseReflection)
    {
        this.diffuseReflection = diffuseReflection;
    }

    public String getEdge()
    {
        return edge;
    }

    public void setEdge(String edge)
    {
        this.edge = edge;
    }

    public ExtensionHandlingBehavior getExtensionHandlingBehavior()
    {
        return extensionHandlingBehavior;
    }

    public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
    {
        this.extensionHandlingBehavior = extensionHandlingBehavior;
    }

    public String getFacetingQuality()
    {
        return facetingQuality;
    }

    public void setFacetingQuality(String facetingQuality)
    {
        this.facetingQuality = facetingQuality;
    }

    public String getForwardDepth()
    {
        return forwardDepth;
    }

    public void setForwardDepth(String forwardDepth)
    {
        this.forwardDepth = forwardDepth;
    }

    public boolean isLightFace()
    {
        return lightFace;
    }

    public void setLightFace(boolean lightFace)
    {
        this.lightFace = lightFace;
    }

    public boolean isPrimaryLightHarshness()
    {
        return primaryLightHarshness;
    }

    public void setPrimaryLightHarshness(boolean primaryLightHarshness)
    {
        this.primaryLightHarshness = primaryLightHarshness;
    }

    public boolean isSecondaryLightHarshness()
    {
        return secondaryLightHarshness;
    }

    public void setSecondaryLightHarshness(boolean secondaryLightHarshness)
    {
        this.secondaryLightHarshness = secondaryLightHarshness;
    }

    public String getPrimaryLightLevel()
    {
        return primaryLightLevel;
    }

    public void setPrimaryLightLevel(String primaryLightLevel)
    {
        this.primaryLightLevel = primaryLightLevel;
    }

    public String getSecondaryLightLevel()
    {
        return secondaryLightLevel;
    }

    public void setSecondaryLightLevel(String secondaryLightLevel)
    {
        this.secondaryLightLevel = secondaryLightLevel;
    }

    public String getPrimaryLightPosition()
    {
        return primaryLightPosition;
    }

    public void setPrimaryLightPosition(String primaryLightPosition)
    {
        this.primaryLightPosition = primaryLightPosition;
    }

    public String getSecondaryLightPosition()
    {
        return secondaryLightPosition;
    }

    public void setSecondaryLightPosition(String secondaryLightPosition)
    {
        this.secondaryLightPosition = secondaryLightPosition;
    }

    public boolean isLockRotationCenter()
    {
        return lockRotationCenter;
    }

    public void setLockRotationCenter(boolean lockRotationCenter)
    {
        this.lockRotationCenter = lockRotationCenter;
    }

    public boolean isMetallicSurface()
    {
        return metallicSurface;
    }

    public void setMetallicSurface(boolean metallicSurface)
    {
        this.metallicSurface = metallicSurface;
    }

    public boolean isDisplay()
    {
        return display;
    }

    /**
     * Drives the on attribute, which toString writes only when this is true.
     */
    public void setDisplay(boolean display)
    {
        this.display = display;
    }

    public String getOrientation()
    {
        return orientation;
    }

    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    /**
     * Returns -1 when no angle was parsed or set.
     */
    public double getOrientationAngle()
    {
        return orientationAngle;
    }

    /**
     * Any value of -1 or below is kept, but toString does not write it.
     */
    public void setOrientationAngle(double orientationAngle)
    {
        this.orientationAngle = orientationAngle;
    }

    public ExtrusionPlane getPlane()
    {
        return plane;
    }

    public void setPlane(ExtrusionPlane plane)
    {
        this.plane = plane;
    }

    public ExtrusionRenderingType getRenderMode()
    {
        return renderMode;
    }

    public void setRenderMode(ExtrusionRenderingType renderMode)
    {
        this.renderMode = renderMode;
    }

    public String getRotationAngle()
    {
        return rotationAngle;
    }

    public void setRotationAngle(String rotationAngle)
    {
        this.rotationAngle = rotationAngle;
    }

    public String getRotationCenter()
    {
        return rotationCenter;
    }

    public void setRotationCenter(String rotationCenter)
    {
        this.rotationCenter = rotationCenter;
    }

    /**
     * Returns -1 when shininess is unset.
     */
    public double getShininess()
    {
        return shininess;
    }

    /**
     * As with the other numeric setters, values at or below -1 are not written by toString.
     */
    public void setShininess(double shininess)
    {
        this.shininess = shininess;
    }

    public String getSkew()
    {
        return skew;
    }

    public void setSkew(String skew)
    {
        this.skew = skew;
    }

    public double getSkewAngle()
    {
        return skewAngle;
    }

    /**
     * Values at or below -1 leave skewangle out of the output.
     */
    public void setSkewAngle(double skewAngle)
    {
        this.skewAngle = skewAngle;
    }

    public String getSpecularity()
    {
        return specularity;
    }

    public void setSpecularity(String specularity)
    {
        this.specularity = specularity;
    }

    public ExtrusionType getType()
    {
        return type;
    }

    /**
     * NONE removes the type attribute from output.
     */
    public void setType(ExtrusionType type)
    {
        this.type = type;
    }

    public String getViewpoint()
    {
        return viewpoint;
    }

    public void setViewpoint(String viewpoint)
    {
        this.viewpoint = viewpoint;
    }

    public String getViewpointOrigin()
    {
        return viewpointOrigin;
    }

    /**
     * Null removes viewpointorigin from output; the text is escaped only when toString writes it.
     */
    public void setViewpointOrigin(String viewpointOrigin)
    {
        this.viewpointOrigin = viewpointOrigin;
    }
}

/*
 * Represents an ODF drawing control element: reads its attributes and children from a streaming
 * XML reader, keeps them in fields, and can deep-copy itself and write itself back out as XML
 * text. The reader constructor hands off to parse, which takes every attribute of the current
 * start tag first and then walks events up to the matching end tag. On that walk it collects glue
 * points, the title and the description, and keeps any other child element whole as a
 * RawXmlElement. clone and toString both rely on the same fields, so a new field must be added to
 * parse, clone and toString together.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Control extends Shape
{
    /**
     * Child elements that parse does not recognise, kept so toString can write them back; they are
     * written before title, desc and glue points, whatever their order was in the input.
     */
    private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

    private String title;
    private String alternativeText;
    private String relativeWidth;
    private String relativeHeight;
    private String controlID;
    /**
     * NONE is the unset state: toString writes text:anchor-type only when this differs from NONE.
     */
    private AnchorType anchorType = AnchorType.NONE;
    /**
     * Zero means unset; toString writes text:anchor-page-number only for values above zero.
     */
    private int anchorPageNumber;

    private List<GluePoint> gluePoints = new ArrayList<GluePoint>();

    public Control()
    {

    }

    /**
     * The reader must be positioned on the draw:control start element; when this returns it is
     * left on the matching end element, and the caller advances past it.
     */
    public Control(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Attributes must be read before the loop, because once the reader moves on, getAttributeValue
     * refers to a different event.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String ELEMENT_NAME = "control";
        final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        // id, layer, style, textStyle, transform and name are assigned without being declared
        // here, so they are fields inherited from Shape.
        id = reader.get().getAttributeValue(NAMESPACE_URI, "id");
        layer = reader.get().getAttributeValue(NAMESPACE_URI, "layer");
        style = reader.get().getAttributeValue(NAMESPACE_URI, "style-name");
        textStyle = reader.get().getAttributeValue(NAMESPACE_URI, "text-style-name");
        transform = reader.get().getAttributeValue(NAMESPACE_URI, "transform");
        name = reader.get().getAttributeValue(NAMESPACE_URI, "name");
        // The relative sizes are kept as raw strings, unparsed, and are written back escaped but
        // otherwise unchanged.
        relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
        relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
        controlID = reader.get().getAttributeValue(NAMESPACE_URI, "control");

        // These attributes are converted to typed values below, each only when present and
        // non-empty; an absent or empty attribute leaves the field at its default.
        String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
        String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
        String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
        String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
        String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
        String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
        String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

        if (zIndexAttribute != null && zIndexAttribute.length() > 0)
        {
            zIndex = Util.parseInteger(zIndexAttribute);
        }

        if (widthAttribute != null && widthAttribute.length() > 0)
        {
            width = new Size(widthAttribute);
        }

        if (heightAttribute != null && heightAttribute.length() > 0)
        {
            height = new Size(heightAttribute);
        }

        if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0)
        {
            anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
        }

        if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0)
        {
            anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
        }

        if (xAttribute != null && xAttribute.length() > 0)
        {
            x = new Size(xAttribute);
        }

        if (yAttribute != null && yAttribute.length() > 0)
        {
            y = new Size(yAttribute);
        }

        // The first pass sees the control's own start tag; the final else-if excludes draw:control
        // by name and namespace, so that tag is not stored as an unknown child.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                // GluePoint builds itself from the reader while it is positioned at the glue-point
                // start element.
                GluePoint point = new GluePoint(reader);
                gluePoints.add(point);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
            {
                // getElementText leaves the reader on the title's end tag, so the next() at the
                // bottom of the loop moves past it cleanly.
                title = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
            {
                alternativeText = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(ELEMENT_NAME) || !reader.get().getNamespaceURI().equals(NAMESPACE_URI)))
            {
                // Any other start element, in any namespace, lands here and is stored whole for
                // round-tripping.
                unknownChildElements.add(RawXmlElement.read(reader.get()));
            }

            // The end check runs after the branches so that the break leaves the reader sitting on
            // the control's own end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A control has no content children, so this returns a fresh empty list on each call;
        // adding to it does not affect the control.
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }

    /**
     * Strings are shared because they are immutable, while Size, GluePoint and RawXmlElement
     * values are cloned so that edits to the copy leave the original untouched. The parent is not
     * copied.
     */
    @Override
    public Control clone()
    {
        Control clone = new Control();
        clone.anchorType = anchorType;
        clone.anchorPageNumber = anchorPageNumber;
        clone.controlID = controlID;

        for (GluePoint point : gluePoints)
        {
            clone.gluePoints.add(point.clone());
        }

        if (height != null)
        {
            clone.height = height.clone();
        }

        clone.id = id;
        clone.layer = layer;
        clone.name = name;
        clone.relativeHeight = relativeHeight;
        clone.relativeWidth = relativeWidth;
        clone.style = style;
        clone.textStyle = textStyle;
        clone.transform = transform;

        if (width != null)
        {
            clone.width = width.clone();
        }

        if (x != null)
        {
            clone.x = x.clone();
        }

        if (y != null)
        {
            clone.y = y.clone();
        }

        clone.zIndex = zIndex;
        clone.title = title;
        clone.alternativeText = alternativeText;

        for (RawXmlElement element : unknownChildElements)
        {
            clone.unknownChildElements.add(element.clone());
        }

        return clone;
    }

    /**
     * Without a control id the whole element is dropped and an empty string is returned. Otherwise
     * attributes follow a fixed order. For example, with controlID "c1", every other reference
     * field null, zIndex -1, anchorType NONE and page 0, the output is <draw:control
     * draw:control="c1"></draw:control>.
     */
    public String toString()
    {
        if (controlID == null || controlID.length() == 0)
        {
            return "";
        }

        String attributes = "";

        if (id != null)
        {
            attributes += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (name != null)
        {
            attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (layer != null)
        {
            attributes += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
        }

        if (style != null)
        {
            attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        if (textStyle != null)
        {
            attributes += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
        }

        // A negative zIndex counts as unset; zero and above are written.
        if (zIndex > -1)
        {
            attributes += " draw:z-index=\"" + zIndex + "\"";
        }

        if (transform != null)
        {
            attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
        }

        // Size values are inserted through their own toString without escaping, unlike the string
        // attributes.
        if (x != null)
        {
            attributes += " svg:x=\"" + x.toString() + "\"";
        }

        if (y != null)
        {
            attributes += " svg:y=\"" + y.toString() + "\"";
        }

        if (relativeHeight != null)
        {
            attributes += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
        }

        if (relativeWidth != null)
        {
            attributes += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
        }

        if (width != null)
        {
            attributes += " svg:width=\"" + width.toString() + "\"";
        }

        if (height != null)
        {
            attributes += " svg:height=\"" + height.toString() + "\"";
        }

        if (controlID != null)
        {
            attributes += " draw:control=\"" + Util.encodeEscapeCharacters(controlID) + "\"";
        }

        if (anchorType != AnchorType.NONE)
        {
            // This overload of parseAnchorType maps the enum back to its attribute text.
            attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
        }

        if (anchorPageNumber > 0)
        {
            attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
        }

        // Children are emitted as unknown elements, then title, then desc, then glue points; title
        // and desc text is escaped, while raw elements are written from getOuterXml as they are.
        String stringValue = "<draw:control" + attributes + ">";

        for (int i = 0; i < unknownChildElements.size(); i++)
        {
            stringValue += unknownChildElements.get(i).getOuterXml();
        }

        if (title != null)
        {
            stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
        }

        if (alternativeText != null)
        {
            stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
        }

        for (int i = 0; i < gluePoints.size(); i++)
        {
            stringValue += gluePoints.get(i).toString();
        }

        stringValue += "</draw:control>";

        return stringValue;
    }

    /**
     * Returns the live list, so additions or removals made by a caller show up in toString and
     * clone.
     */
    public List<GluePoint> getGluePoints()
    {
        return gluePoints;
    }

    public String getRelativeWidth()
    {
        return relativeWidth;
    }

    public void setRelativeWidth(String value)
    {
        this.relativeWidth = value;
    }

    public String getRelativeHeight()
    {
        return relativeHeight;
    }

    public void setRelativeHeight(String value)
    {
        this.relativeHeight = value;
    }

    public String getControlID()
    {
        return controlID;
    }

    public void setControlID(String controlID)
    {
        this.controlID = controlID;
    }

    public int getAnchorPageNumber()
    {
        return anchorPageNumber;
    }

    public void setAnchorPageNumber(int anchorPageNumber)
    {
        this.anchorPageNumber = anchorPageNumber;
    }

    public AnchorType getAnchorType()
    {
        return anchorType;
    }

    public void setAnchorType(AnchorType anchorType)
    {
        this.anchorType = anchorType;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        this.title = value;
    }

    public String getAlternativeText()
    {
        return alternativeText;
    }

    public void setAlternativeText(String value)
    {
        this.alternativeText = value;
    }
}

/*
 * Models the DrawingML hlinkHover element. Parsing takes the plain attributes straight from the
 * start tag, resolves r:id against the reader's relationship part, reads three boolean flags, and
 * then collects optional snd and extLst children until the end tag. toXml writes the state back,
 * and toString is the form that adds no declarations. clone duplicates the nested sound and
 * extension list through their own clone methods.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class HoverHyperlink 
{
    private String action;
    private boolean endSounds;
    private boolean highlightClick;
    /**
     * Boolean rather than boolean so that an absent history attribute stays null; getHistory
     * reports null as true, and toXml omits it.
     */
    private Boolean history;
    private String invalidUrl;
    private String targetFrame;
    private String tooltip;
    private Sound sound;
    private ExtensionList extensionList;
    /**
     * Set only by parse or clone, since there is no setter, and it holds an id only when that id
     * resolves to an external relationship.
     */
    private String relationshipId;

    public HoverHyperlink()
    {
    }

    public HoverHyperlink(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * The reader must be on the hlinkHover start tag, since every attribute is read before the
     * loop moves the cursor. action, invalidUrl, tgtFrame and tooltip are unqualified attributes,
     * stored as given, and null when absent.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "hlinkHover";

        action = reader.get().getAttributeValue(null, "action");
        invalidUrl = reader.get().getAttributeValue(null, "invalidUrl");
        targetFrame = reader.get().getAttributeValue(null, "tgtFrame");
        tooltip = reader.get().getAttributeValue(null, "tooltip");

        String relationshipIdAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

        // The r:id is kept only if the reader carries relationships, the id is among their items,
        // and that item's target mode is exactly External. For example, r:id="rId3" mapped to an
        // external target keeps "rId3"; mapped to an internal target, or not listed,
        // relationshipId stays null and toXml later writes an empty r:id.
        if (relationshipIdAttribute != null && relationshipIdAttribute.length() > 0)
        {
            if (reader.getRelationship() != null)
            {
                RelationshipItem hyperlinkRelationshipItem = reader.getRelationship().getItems().get(relationshipIdAttribute);

                if (hyperlinkRelationshipItem != null)
                {
                    // Calling equals on the literal means a null target mode fails the test
                    // instead of throwing.
                    if ("External".equals(hyperlinkRelationshipItem.getTargetMode()))
                    {
                        relationshipId = relationshipIdAttribute;
                    }
                }
            }
        }

        String endSoundsAttribute = reader.get().getAttributeValue(null, "endSnd");
        String highlightClickAttribute = reader.get().getAttributeValue(null, "highlightClick");
        String historyAttribute = reader.get().getAttributeValue(null, "history");

        // An empty or missing flag leaves endSounds and highlightClick false and history null.
        if (endSoundsAttribute != null && endSoundsAttribute.length() > 0)
        {
            endSounds = DrawingEnumUtil.parseBoolean(endSoundsAttribute);
        }

        if (highlightClickAttribute != null && highlightClickAttribute.length() > 0)
        {
            highlightClick = DrawingEnumUtil.parseBoolean(highlightClickAttribute);
        }

        if (historyAttribute != null && historyAttribute.length() > 0)
        {
            history = DrawingEnumUtil.parseBoolean(historyAttribute);
        }

        // Child snd and extLst elements are parsed from the same reader, and a repeated child
        // replaces the earlier one; the loop ends at the hlinkHover end tag in the DrawingML main
        // namespace.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("snd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                sound = new Sound(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Attribute values are copied by reference, and child objects through their own clone methods;
     * unset children remain null.
     */
    @Override
    public HoverHyperlink clone()
    {
        HoverHyperlink clone = new HoverHyperlink();

        clone.action = this.action;
        clone.invalidUrl = this.invalidUrl;
        clone.targetFrame = this.targetFrame;
        clone.tooltip = this.tooltip;
        clone.endSounds = this.endSounds;
        clone.highlightClick = this.highlightClick;
        clone.history = this.history;
        clone.relationshipId = this.relationshipId;

        if (sound != null)
        {
            clone.sound = sound.clone();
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
        return toXml("");
    }

    /**
     * declarations is inserted as given right after the element name, before any attribute, so it
     * can carry namespace declarations; this method does not declare the a and r prefixes it uses,
     * so they must come from declarations or an enclosing element. String values pass through
     * Util.encodeEscapeCharacters before being quoted.
     */
    public String toXml(String declarations)
    {
        String attributes = "";

        // r:id is always written: the resolved id when present, otherwise an empty value.
        if (this.relationshipId != null)
        {
            attributes = attributes + " r:id=\"" + Util.encodeEscapeCharacters(this.relationshipId) + "\"";
        }
        else
        {
            attributes = attributes + " r:id=\"\"";
        }

        if (invalidUrl != null)
        {
            attributes = attributes + " invalidUrl=\"" + Util.encodeEscapeCharacters(invalidUrl) + "\"";
        }

        if (action != null)
        {
            attributes = attributes + " action=\"" + Util.encodeEscapeCharacters(action) + "\"";
        }

        if (targetFrame != null)
        {
            attributes = attributes + " tgtFrame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
        }

        if (tooltip != null)
        {
            attributes = attributes + " tooltip=\"" + Util.encodeEscapeCharacters(tooltip) + "\"";
        }

        // history is written whenever it has been set, as 1 or 0, so setHistory(true) makes the
        // attribute appear even though the unset default already reads as true.
        if (history != null)
        {
            attributes = attributes + " history=\"" + (history == true ? "1" : "0") + "\"";
        }

        // The other two flags are written only when true, as "1"; false means leaving them out.
        if (highlightClick == true)
        {
            attributes = attributes + " highlightClick=\"1\"";
        }

        if (endSounds == true)
        {
            attributes = attributes + " endSnd=\"1\"";
        }
        
        String stringValue;

        // Self-closing unless a sound or extension list exists; when children are written, the
        // sound comes before the extension list.
        if (sound == null && extensionList == null)
        {
            stringValue = "<a:hlinkHover" + declarations + attributes + "/>";
        }
        else
        {
            stringValue = "<a:hlinkHover" + declarations + attributes + ">";

            if (sound != null)
            {
                stringValue = stringValue + sound.toString();
            }

            if (extensionList != null)
            {
                stringValue = stringValue + extensionList.toXml("a:extLst");
            }

            stringValue = stringValue + "</a:hlinkHover>";
        }

        return stringValue;
    }

    public String getRelationshipId()
    {
        return  relationshipId;
    }

    public Sound getSound()
    {
        return  sound;
    }

    public void setSound(Sound value)
    {
        sound = value;
    }

    public ExtensionList getExtensionList()
    {
        return  extensionList;
    }

    public void setExtensionList(ExtensionList value)
    {
        extensionList = value;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public boolean getEndSounds()
    {
        return endSounds;
    }

    public void setEndSounds(boolean endSounds)
    {
        this.endSounds = endSounds;
    }

    public boolean getHighlightClick()
    {
        return highlightClick;
    }

    public void setHighlightClick(boolean highlightClick)
    {
        this.highlightClick = highlightClick;
    }

    public boolean getHistory()
    {
        return history == null ? true : history;
    }

    public void setHistory(boolean history)
    {
        this.history = history;
    }

    public String getInvalidUrl()
    {
        return invalidUrl;
    }

    public void setInvalidUrl(String invalidUrl)
    {
        this.invalidUrl = invalidUrl;
    }

    public String getTargetFrame()
    {
        return targetFrame;
    }

    public void setTargetFrame(String targetFrame)
    {
        this.targetFrame = targetFrame;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public void setTooltip(String tooltip)
    {
        this.tooltip = tooltip;
    }
}

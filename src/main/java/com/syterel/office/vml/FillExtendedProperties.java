/*
 * Reads the extended o:fill element in the office namespace, keeping only its extension-handling
 * and fill-type attributes, and writes it back as a self-closing o:fill tag. The reading
 * constructor parses the start element and moves the reader to the matching end tag. The cloner
 * copies both enum fields. The writer builds output that isEmpty can recognise when neither
 * attribute is set.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FillExtendedProperties implements IVmlElement {
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
    private FillType type = FillType.NONE;

    public FillExtendedProperties() {

    }

    public FillExtendedProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "fill";

        // The ext attribute is looked up in the VML namespace even though the element itself is in
        // the office namespace; type has no namespace.
        String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String typeAttribute = reader.get().getAttributeValue(null, "type");


        // An absent or empty attribute leaves the NONE default, which toString then leaves out.
        if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0) {
            extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
        }

        if (typeAttribute != null && typeAttribute.length() > 0) {
            type = VmlEnumUtil.parseFillType(typeAttribute);
        }
        // Skips any child content and stops on the closing fill tag in the office namespace, so a
        // VML fill end tag with the same local name does not end the loop. The reader is left on
        // that end element for the caller.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))) {
            reader.get().next();
        }
    }

    public List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    /**
     * Both fields hold enum values, so copying them field by field gives a fully independent
     * object.
     */
    public FillExtendedProperties clone() {
        FillExtendedProperties clone = new FillExtendedProperties();
        clone.extensionHandlingBehavior = extensionHandlingBehavior;
        clone.type = type;
        return clone;
    }

    /**
     * When both fields are NONE the result is exactly "<o:fill/>", which is the text isEmpty tests
     * for.
     */
    public String toString() {
        String attributes = "";

        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE) {
            attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
        }

        if (type != FillType.NONE) {
            attributes += " type=\"" + VmlEnumUtil.parseFillType(type) + "\"";
        }

        return "<o:fill" + attributes + "/>";
    }

    /**
     * True only for that exact attribute-free text; any attribute gives false, and a null argument
     * throws because equals is called on it.
     */
    static boolean isEmpty(String value) {
        if (value.equals("<o:fill/>")) {
            return true;
        }

        return false;
    }

    /**
    * Get extension handling for the element.
    * 
    *  See Open XML File Formats.
    * 
    */
    public ExtensionHandlingBehavior getExtensionHandlingBehavior() {
        return extensionHandlingBehavior;
    }

    /**
    * Set extension handling for the element.
    * 
    *  See Open XML File Formats.
    * 
    */
    public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) {
        this.extensionHandlingBehavior = extensionHandlingBehavior;
    }

    /**
    * Gets a value that specifies the type of fill being used.
    * 
    */
    public FillType getType() {
        return type;
    }

    /**
    * Sets a value that specifies the type of fill being used.
    * 
    */
    public void setType(FillType type) {
        this.type = type;
    }
}

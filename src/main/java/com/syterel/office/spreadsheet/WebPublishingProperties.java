/*
 * Holds web publishing options and maps them to and from a webPublishing XML element. Each field
 * starts at the value that toString treats as unset. Parsing overwrites a field only for a
 * non-empty attribute, and serializing writes only non-default fields, so both directions work
 * from the same set of defaults. isEmpty pairs with toString: a result equal to the bare
 * <webPublishing/> means no field differs from those defaults.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WebPublishingProperties 
{
    private boolean allowPng;
    /**
     * codePage and dpi use -1 for unset and are written only when above -1.
     */
    private int codePage = -1;
    /**
     * useCss, enableLongFileNames and thicket default to true, so an instance built with the
     * no-argument constructor reports them as enabled.
     */
    private boolean useCss = true;
    private int dpi = -1;
    private boolean enableLongFileNames = true;
    private ScreenSize screenSize = ScreenSize.NONE;
    private boolean thicket = true;
    private boolean vml;

    public WebPublishingProperties() 
    {
    }

    WebPublishingProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Unlike the item and object classes, every attribute here, text or number, is ignored
        // when empty, which leaves the field at its default.
        String startLocalName = "webPublishing";

        String allowPng = reader.get().getAttributeValue(null, "allowPng");
        String codePage = reader.get().getAttributeValue(null, "codePage");
        String css = reader.get().getAttributeValue(null, "css");
        String dpi = reader.get().getAttributeValue(null, "dpi");
        String longFileNames = reader.get().getAttributeValue(null, "longFileNames");
        String targetScreenSize = reader.get().getAttributeValue(null, "targetScreenSize");
        String thicket = reader.get().getAttributeValue(null, "thicket");
        String vml = reader.get().getAttributeValue(null, "vml");

        if (allowPng != null && allowPng.length() > 0)
        {
            this.allowPng = SpreadsheetEnumUtil.parseBoolean(allowPng);
        }

        if (codePage != null && codePage.length() > 0)
        {
            // codePage and dpi go through Integer.parseInt, which throws NumberFormatException for
            // non-numeric text.
            this.codePage = Integer.parseInt(codePage);
        }

        if (css != null && css.length() > 0)
        {
            this.useCss = SpreadsheetEnumUtil.parseBoolean(css);
        }

        if (dpi != null && dpi.length() > 0)
        {
            this.dpi = Integer.parseInt(dpi);
        }

        if (longFileNames != null && longFileNames.length() > 0)
        {
            this.enableLongFileNames = SpreadsheetEnumUtil.parseBoolean(longFileNames);
        }

        if (targetScreenSize != null && targetScreenSize.length() > 0)
        {
            // Non-empty targetScreenSize text is turned into a ScreenSize by
            // SpreadsheetEnumUtil.parseScreenSize; when the attribute is absent or empty, the
            // field stays NONE.
            this.screenSize = SpreadsheetEnumUtil.parseScreenSize(targetScreenSize);
        }

        if (thicket != null && thicket.length() > 0)
        {
            this.thicket = SpreadsheetEnumUtil.parseBoolean(thicket);
        }

        if (vml != null && vml.length() > 0)
        {
            this.vml = SpreadsheetEnumUtil.parseBoolean(vml);
        }

        // Moves past any content until the webPublishing end tag in namespace Util.S and stops on
        // it.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    public WebPublishingProperties clone() 
    {
        WebPublishingProperties webPublishingProperties = new WebPublishingProperties();

        webPublishingProperties.allowPng = this.allowPng;
        webPublishingProperties.codePage = this.codePage;
        webPublishingProperties.useCss = this.useCss;
        webPublishingProperties.dpi = this.dpi;
        webPublishingProperties.enableLongFileNames = this.enableLongFileNames;
        webPublishingProperties.screenSize = this.screenSize;
        webPublishingProperties.thicket = this.thicket;
        webPublishingProperties.vml = this.vml;

        return webPublishingProperties;
    }

    public String toString()
    {
        String attributes = "";

        // Booleans are written only when they differ from their defaults: allowPng and vml when
        // true, css, longFileNames and thicket when false.
        if (allowPng)
        {
            attributes += " allowPng=\"1\"";
        }

        if (codePage > -1) 
        {
            attributes += " codePage=\"" + codePage + "\"";
        }

        // An explicit attribute that equals a default is not kept. For example, css="1" parses to
        // true and is then omitted, so the output can carry fewer attributes than the input did.
        if (!useCss)
        {
            attributes += " css=\"0\"";
        }

        if (dpi > -1) 
        {
            attributes += " dpi=\"" + dpi + "\"";
        }

        if (!enableLongFileNames)
        {
            attributes += " longFileNames=\"0\"";
        }

        if (screenSize != ScreenSize.NONE) 
        {
            // The ScreenSize is turned back into text by the enum overload of
            // SpreadsheetEnumUtil.parseScreenSize, the reverse of the call in parse.
            attributes += " targetScreenSize=\"" + SpreadsheetEnumUtil.parseScreenSize(screenSize) + "\"";
        }

        if (!thicket)
        {
            attributes += " thicket=\"0\"";
        }

        if (vml)
        {
            attributes += " vml=\"1\"";
        }

        return "<webPublishing" + attributes + "/>";
    }

    /**
     * Only the exact string "<webPublishing/>" counts as empty. A default instance's toString
     * gives true, while after setDpi(96) the text contains dpi="96" and gives false. A null xml
     * throws NullPointerException.
     */
    static boolean isEmpty(String xml)
    {
        if (xml.equals("<webPublishing/>"))
        {
            return true;
        }

        return false;
    }

    public boolean isAllowPng()
    {
        return allowPng;
    }

    public void setAllowPng(boolean value)
    {
        allowPng = value;
    }

    public int getCodePage()
    {
        return codePage;
    }

    public void setCodePage(int value)
    {
        codePage = value;
    }

    public boolean useCss()
    {
        return useCss;
    }

    public void setUseCss(boolean value)
    {
        useCss = value;
    }

    public int getDpi()
    {
        return dpi;
    }

    public void setDpi(int value)
    {
        dpi = value;
    }

    public boolean isEnableLongFileNames()
    {
        return enableLongFileNames;
    }

    public void setEnableLongFileNames(boolean value)
    {
        enableLongFileNames = value;
    }

    public ScreenSize getScreenSize()
    {
        return screenSize;
    }

    public void setScreenSize(ScreenSize value)
    {
        screenSize = value;
    }

    public boolean isThicket()
    {
        return thicket;
    }

    public void setThicket(boolean value)
    {
        thicket = value;
    }

    public boolean isVml()
    {
        return vml;
    }

    public void setVml(boolean value)
    {
        vml = value;
    }
}

/*
 * Holds a DrawingML color map: twelve slots (accent1–6, bg1, bg2, tx1, tx2, hlink, folHlink), each
 * holding a ThemeColorReference, plus an optional extension list. The package-private constructor
 * fills it from a StAX reader that sits on a clrMap start element. It reads all attributes first,
 * then walks events until the matching end element, handing any extLst child to ExtensionList.
 * toString writes the map back as an a:clrMap element and skips slots left at NONE. clone builds a
 * copy whose extension list comes from the list's own clone.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ThemeColorReference;

import javax.xml.stream.XMLStreamException;

public class ColorMap 
{
    /**
     * Every slot starts at NONE, which here means "not specified": parse keeps NONE for a missing
     * or empty attribute, and toString omits any slot still at NONE.
     */
    private ThemeColorReference accent1              = ThemeColorReference.NONE;
    private ThemeColorReference accent2              = ThemeColorReference.NONE;
    private ThemeColorReference accent3              = ThemeColorReference.NONE;
    private ThemeColorReference accent4              = ThemeColorReference.NONE;
    private ThemeColorReference accent5              = ThemeColorReference.NONE;
    private ThemeColorReference accent6              = ThemeColorReference.NONE;
    private ThemeColorReference background1          = ThemeColorReference.NONE;
    private ThemeColorReference background2          = ThemeColorReference.NONE;
    private ThemeColorReference followedHyperlink    = ThemeColorReference.NONE;
    private ThemeColorReference hyperlink            = ThemeColorReference.NONE;
    private ThemeColorReference text1                = ThemeColorReference.NONE;
    private ThemeColorReference text2                = ThemeColorReference.NONE;
    /**
     * Null unless an extLst child was parsed or set. While it is null, toString uses the
     * self-closing element form.
     */
    private ExtensionList       extensionList;

    /**
     * Creates a map with all slots at NONE and no extension list, for building a map in code
     * rather than from XML.
     */
    public ColorMap()
    {

    }

    /**
     * Package-private and parses at once, so the reader must already be on the clrMap start
     * element. On return the reader is left on that element's end tag.
     */
    ColorMap(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	// Only the local name of the end tag is kept here. The loop also checks the DrawingML
    	// namespace, so a same-named end tag from another namespace does not stop parsing.
    	final String startLocalName = "clrMap";

        // All twelve attributes are read while the cursor is still on the start element, before
        // the loop moves it. StAX only exposes attributes on a start element, and
        // getAttributeValue returns null for an absent one.
        String accent1Attribute = reader.get().getAttributeValue(null, "accent1");
        String accent2Attribute = reader.get().getAttributeValue(null, "accent2");
        String accent3Attribute = reader.get().getAttributeValue(null, "accent3");
        String accent4Attribute = reader.get().getAttributeValue(null, "accent4");
        String accent5Attribute = reader.get().getAttributeValue(null, "accent5");
        String accent6Attribute = reader.get().getAttributeValue(null, "accent6");

        String background1Attribute = reader.get().getAttributeValue(null, "bg1");
        String background2Attribute = reader.get().getAttributeValue(null, "bg2");

        String followedHyperlinkAttribute = reader.get().getAttributeValue(null, "folHlink");
        String hyperlinkAttribute = reader.get().getAttributeValue(null, "hlink");

        String text1Attribute = reader.get().getAttributeValue(null, "tx1");
        String text2Attribute = reader.get().getAttributeValue(null, "tx2");

        // Null means the attribute is absent and a zero length means it is present but blank; in
        // both cases the slot stays NONE. For example, accent1="" leaves accent1 == NONE, so
        // toString later omits it.
        if(accent1Attribute != null && accent1Attribute.length() > 0)
        {
            accent1 = DrawingEnumUtil.parseThemeColorReference(accent1Attribute);
        }

        if(accent2Attribute != null && accent2Attribute.length() > 0)
        {
            accent2 = DrawingEnumUtil.parseThemeColorReference(accent2Attribute);
        }

        if(accent3Attribute != null && accent3Attribute.length() > 0)
        {
            accent3 = DrawingEnumUtil.parseThemeColorReference(accent3Attribute);
        }

        if(accent4Attribute != null && accent4Attribute.length() > 0)
        {
            accent4 = DrawingEnumUtil.parseThemeColorReference(accent4Attribute);
        }

        if(accent5Attribute != null && accent5Attribute.length() > 0)
        {
            accent5 = DrawingEnumUtil.parseThemeColorReference(accent5Attribute);
        }

        if(accent6Attribute != null && accent6Attribute.length() > 0)
        {
            accent6 = DrawingEnumUtil.parseThemeColorReference(accent6Attribute);
        }

        if(background1Attribute != null && background1Attribute.length() > 0)
        {
            background1 = DrawingEnumUtil.parseThemeColorReference(background1Attribute);
        }

        if(background2Attribute != null && background2Attribute.length() > 0)
        {
            background2 = DrawingEnumUtil.parseThemeColorReference(background2Attribute);
        }

        if(followedHyperlinkAttribute != null && followedHyperlinkAttribute.length() > 0)
        {
            followedHyperlink = DrawingEnumUtil.parseThemeColorReference(followedHyperlinkAttribute);
        }

        if(hyperlinkAttribute != null && hyperlinkAttribute.length() > 0)
        {
            hyperlink = DrawingEnumUtil.parseThemeColorReference(hyperlinkAttribute);
        }

        if(text1Attribute != null && text1Attribute.length() > 0)
        {
            text1 = DrawingEnumUtil.parseThemeColorReference(text1Attribute);
        }

        if(text2Attribute != null && text2Attribute.length() > 0)
        {
            text2 = DrawingEnumUtil.parseThemeColorReference(text2Attribute);
        }
        
        // The first pass sees the clrMap start element itself, which matches neither test, so
        // next() moves onto the children. Any other event is stepped over one at a time, and the
        // loop only exits at the matching end tag.
        while (true)
        {
            // ExtensionList reads the extLst subtree from the shared reader. If a second extLst
            // appears, it replaces the first.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // This is a separate if rather than an else, so the end test also runs in the same
            // iteration in which an extLst was handed off.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Advances one event. Leaving through break skips this call, so the caller finds the
            // reader on the clrMap end tag.
            reader.get().next();
        }
    }

    /**
     * Slot values are copied as plain references. Only the extension list goes through its own
     * clone(), and a null list stays null in the copy.
     */
    public ColorMap clone()
    {
        ColorMap clone = new ColorMap();

        clone.accent1 = accent1;
        clone.accent2 = accent2;
        clone.accent3 = accent3;
        clone.accent4 = accent4;
        clone.accent5 = accent5;
        clone.accent6 = accent6;
        clone.background1 = background1;
        clone.background2 = background2;
        clone.followedHyperlink = followedHyperlink;
        clone.hyperlink = hyperlink;
        clone.text1 = text1;
        clone.text2 = text2;

        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Attributes come out in a fixed order (bg1, tx1, bg2, tx2, accent1–6, hlink, folHlink),
     * whatever order they had in the input. The text comes from the DrawingEnumUtil overload that
     * takes a ThemeColorReference, the reverse of the one used in parse. For example, with only
     * bg1 and tx1 set, the result is <a:clrMap bg1="…" tx1="…"/>.
     */
    public String toString()
    {
        String attributes = "";

        if(background1 != ThemeColorReference.NONE)
        {
            attributes += " bg1=\"" + DrawingEnumUtil.parseThemeColorReference(background1) + "\"";
        }
        
        if(text1 != ThemeColorReference.NONE)
        {
            attributes += " tx1=\"" + DrawingEnumUtil.parseThemeColorReference(text1) + "\"";
        }

        if(background2 != ThemeColorReference.NONE)
        {
            attributes += " bg2=\"" + DrawingEnumUtil.parseThemeColorReference(background2) + "\"";
        }
        
        if(text2 != ThemeColorReference.NONE)
        {
            attributes += " tx2=\"" + DrawingEnumUtil.parseThemeColorReference(text2) + "\"";
        }      

        if (accent1 != ThemeColorReference.NONE)
        {
            attributes += " accent1=\"" + DrawingEnumUtil.parseThemeColorReference(accent1) + "\"";
        }

        if (accent2 != ThemeColorReference.NONE)
        {
            attributes += " accent2=\"" + DrawingEnumUtil.parseThemeColorReference(accent2) + "\"";
        }

        if (accent3 != ThemeColorReference.NONE)
        {
            attributes += " accent3=\"" + DrawingEnumUtil.parseThemeColorReference(accent3) + "\"";
        }

        if (accent4 != ThemeColorReference.NONE)
        {
            attributes += " accent4=\"" + DrawingEnumUtil.parseThemeColorReference(accent4) + "\"";
        }

        if (accent5 != ThemeColorReference.NONE)
        {
            attributes += " accent5=\"" + DrawingEnumUtil.parseThemeColorReference(accent5) + "\"";
        }

        if (accent6 != ThemeColorReference.NONE)
        {
            attributes += " accent6=\"" + DrawingEnumUtil.parseThemeColorReference(accent6) + "\"";
        }

        if (hyperlink != ThemeColorReference.NONE)
        {
            attributes += " hlink=\"" + DrawingEnumUtil.parseThemeColorReference(hyperlink) + "\"";
        }

        if (followedHyperlink != ThemeColorReference.NONE)
        {
            attributes += " folHlink=\"" + DrawingEnumUtil.parseThemeColorReference(followedHyperlink) + "\"";
        }

        String stringValue;

        // An extension list needs an element body and an explicit closing tag, with the list
        // rendered under the name a:extLst. Without one, the attributes close the element
        // directly.
        if (extensionList != null)
        {
            stringValue = "<a:clrMap" + attributes + ">" + extensionList.toXml("a:extLst") + "</a:clrMap>";
        }
        else
        {
            stringValue = "<a:clrMap" + attributes + "/>";
        }

        return stringValue;
    }

    /**
     * Returns null when no extLst was parsed or set.
     */
    public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

    /**
     * Returns NONE, not null, when accent1 was never specified.
     */
    public ThemeColorReference getAccent1()
	{
		return this.accent1;
	}

	/**
	 * Setting NONE drops the accent1 attribute from toString output. The same holds for every
	 * other slot setter below.
	 */
	public void setAccent1(ThemeColorReference accent1)
	{
		this.accent1 = accent1;
	}

	public ThemeColorReference getAccent2()
	{
		return this.accent2;
	}

	public void setAccent2(ThemeColorReference accent2)
	{
		this.accent2 = accent2;
	}

	public ThemeColorReference getAccent3()
	{
		return this.accent3;
	}

	public void setAccent3(ThemeColorReference accent3)
	{
		this.accent3 = accent3;
	}

	public ThemeColorReference getAccent4()
	{
		return this.accent4;
	}

	public void setAccent4(ThemeColorReference accent4)
	{
		this.accent4 = accent4;
	}

	public ThemeColorReference getAccent5()
	{
		return this.accent5;
	}

	public void setAccent5(ThemeColorReference accent5)
	{
		this.accent5 = accent5;
	}

	public ThemeColorReference getAccent6()
	{
		return this.accent6;
	}

	public void setAccent6(ThemeColorReference accent6)
	{
		this.accent6 = accent6;
	}

	/**
	 * The background slots are read from and written to the bg1 and bg2 attributes.
	 */
	public ThemeColorReference getBackground1()
	{
		return this.background1;
	}

	public void setBackground1(ThemeColorReference background1)
	{
		this.background1 = background1;
	}

	public ThemeColorReference getBackground2()
	{
		return this.background2;
	}

	public void setBackground2(ThemeColorReference background2)
	{
		this.background2 = background2;
	}

	/**
	 * Read from and written to the folHlink attribute. It is placed last in toString output, after
	 * hlink.
	 */
	public ThemeColorReference getFollowedHyperlink()
	{
		return this.followedHyperlink;
	}

	public void setFollowedHyperlink(ThemeColorReference followedHyperlink)
	{
		this.followedHyperlink = followedHyperlink;
	}

	public ThemeColorReference getHyperlink()
	{
		return this.hyperlink;
	}

	public void setHyperlink(ThemeColorReference hyperlink)
	{
		this.hyperlink = hyperlink;
	}

	/**
	 * The text slots correspond to the tx1 and tx2 attributes. toString writes them interleaved
	 * with bg1 and bg2.
	 */
	public ThemeColorReference getText1()
	{
		return this.text1;
	}

	public void setText1(ThemeColorReference text1)
	{
		this.text1 = text1;
	}

	public ThemeColorReference getText2()
	{
		return this.text2;
	}

	public void setText2(ThemeColorReference text2)
	{
		this.text2 = text2;
	}
}

/*
 * Holds a DrawingML color scheme: an optional name attribute and up to twelve color children (dk1,
 * lt1, dk2, lt2, accent1–6, hlink, folHlink), each kept as its own object, plus an optional
 * extension list. The package-private constructor reads from a StAX reader on the clrScheme start
 * element. It takes the name attribute first, then hands each recognized child element to that
 * type's reader-based constructor until the matching end tag. toString rebuilds an a:clrScheme
 * element with the children in a fixed order, and clone copies each present child through that
 * child's own clone().
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.Accent1;
import com.syterel.office.drawing.Accent2;
import com.syterel.office.drawing.Accent3;
import com.syterel.office.drawing.Accent4;
import com.syterel.office.drawing.Accent5;
import com.syterel.office.drawing.Accent6;
import com.syterel.office.drawing.Dark1;
import com.syterel.office.drawing.Dark2;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.FollowedHyperlink;
import com.syterel.office.drawing.HyperlinkColor;
import com.syterel.office.drawing.Light1;
import com.syterel.office.drawing.Light2;

import javax.xml.stream.XMLStreamException;

public class ColorScheme 
{
    /**
     * Each color field stays null until its element is parsed or set. clone and toString skip any
     * null child.
     */
    private Accent1           accent1;
    private Accent2           accent2;
    private Accent3           accent3;
    private Accent4           accent4;
    private Accent5           accent5;
    private Accent6           accent6;
    private Dark1             dark1;
    private Dark2             dark2;
    private FollowedHyperlink followedHyperlink;
    private HyperlinkColor    hyperlinkColor;
    private Light1            light1;
    private Light2            light2;
    private ExtensionList     extensionList;
    /**
     * Null when the name attribute is absent, in which case toString writes no name attribute.
     */
    private String            name;

    /**
     * Creates a scheme with no name, no color children and no extension list.
     */
    public ColorScheme()
    {

    }

    /**
     * Parses at once, so the reader must be on the clrScheme start element. On return the reader
     * is left on that element's end tag.
     */
    ColorScheme(InternalXMLStreamReader reader) throws XMLStreamException
    {    	
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	// Local name of the end tag that ends the loop. The DrawingML namespace is checked
    	// alongside it.
    	final String startLocalName = "clrScheme";

        // Read before the loop moves the cursor, because attributes are only available on the
        // start element.
        name = reader.get().getAttributeValue(null, "name");

        // The first pass sees the clrScheme start element itself, which matches no child name, so
        // next() moves into the children. Elements with other names or namespaces are stepped over
        // one event at a time.
        while (true)
        {
            // The else-if chain lets at most one branch run per event, and each child constructor
            // reads its subtree from the same reader. If an element appears twice, the later one
            // replaces the earlier.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent1 = new Accent1(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent2 = new Accent2(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent3") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent3 = new Accent3(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent4") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent4 = new Accent4(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent5") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent5 = new Accent5(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("accent6") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                accent6 = new Accent6(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dk1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                dark1 = new Dark1(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dk2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                dark2 = new Dark2(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("folHlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                followedHyperlink = new FollowedHyperlink(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlink") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                hyperlinkColor = new HyperlinkColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt1") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                light1 = new Light1(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lt2") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                light2 = new Light2(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // This is a separate if after the dispatch chain, so the end test also runs on
            // whatever event a child constructor left current.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Skipped on break, so the caller finds the reader on the clrScheme end tag.
            reader.get().next();
        }
    }

    /**
     * Builds a field-by-field copy. Each non-null child is copied through its own clone(), and
     * null children stay null. The name is the same String object, which is immutable.
     */
    public ColorScheme clone()
    {
        ColorScheme clone = new ColorScheme();

        if (accent1 != null)
        {
            clone.accent1 = accent1.clone();
        }

        if (accent2 != null)
        {
            clone.accent2 = accent2.clone();
        }

        if (accent3 != null)
        {
            clone.accent3 = accent3.clone();
        }

        if (accent4 != null)
        {
            clone.accent4 = accent4.clone();
        }

        if (accent5 != null)
        {
            clone.accent5 = accent5.clone();
        }

        if (accent6 != null)
        {
            clone.accent6 = accent6.clone();
        }

        if (dark1 != null)
        {
            clone.dark1 = dark1.clone();
        }

        if (dark2 != null)
        {
            clone.dark2 = dark2.clone();
        }

        if (followedHyperlink != null)
        {
            clone.followedHyperlink = followedHyperlink.clone();
        }

        if (hyperlinkColor != null)
        {
            clone.hyperlinkColor = hyperlinkColor.clone();
        }

        if (light1 != null)
        {
            clone.light1 = light1.clone();
        }

        if (light2 != null)
        {
            clone.light2 = light2.clone();
        }

        clone.name = name;

        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Children are written in the fixed order dk1, lt1, dk2, lt2, accent1–6, hlink, folHlink,
     * extLst, whatever order they were parsed in. For example, a scheme named "Office" holding
     * only dk1 and lt1 yields <a:clrScheme name="Office">, then the dk1 and lt1 markup, then
     * </a:clrScheme>.
     */
    public String toString()
    {
        String attributes = "";

        if (name != null)
        {
            // The name goes through Util.encodeEscapeCharacters before it is placed inside the
            // quotes. The color children supply their own markup through their toString.
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // The element always gets a separate closing tag, even with no children. An empty scheme
        // with no name becomes <a:clrScheme></a:clrScheme>.
        String stringValue = "<a:clrScheme" + attributes + ">";

        if (dark1 != null)
        {
            stringValue += dark1.toString();
        }

        if (light1 != null)
        {
            stringValue += light1.toString();
        }

        if (dark2 != null)
        {
            stringValue += dark2.toString();
        }

        if (light2 != null)
        {
            stringValue += light2.toString();
        }

        if (accent1 != null)
        {
            stringValue += accent1.toString();
        }

        if (accent2 != null)
        {
            stringValue += accent2.toString();
        }

        if (accent3 != null)
        {
            stringValue += accent3.toString();
        }

        if (accent4 != null)
        {
            stringValue += accent4.toString();
        }

        if (accent5 != null)
        {
            stringValue += accent5.toString();
        }

        if (accent6 != null)
        {
            stringValue += accent6.toString();
        }

        if (hyperlinkColor != null)
        {
            stringValue += hyperlinkColor.toString();
        }

        if (followedHyperlink != null)
        {
            stringValue += followedHyperlink.toString();
        }

        if (extensionList != null)
        {
            // The extension list is rendered last, under the element name a:extLst.
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</a:clrScheme>";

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
     * Returns null if no accent1 element was parsed or set. Setting null removes accent1 from both
     * clone and toString output.
     */
    public Accent1 getAccent1()
    {
        return this.accent1;
    }

    public void setAccent1(Accent1 accent1)
    {
        this.accent1 = accent1;
    }

    public Accent2 getAccent2()
    {
        return this.accent2;
    }

    public void setAccent2(Accent2 accent2)
    {
        this.accent2 = accent2;
    }

    public Accent3 getAccent3()
    {
        return this.accent3;
    }

    public void setAccent3(Accent3 accent3)
    {
        this.accent3 = accent3;
    }

    public Accent4 getAccent4()
    {
        return this.accent4;
    }

    public void setAccent4(Accent4 accent4)
    {
        this.accent4 = accent4;
    }

    public Accent5 getAccent5()
    {
        return this.accent5;
    }

    public void setAccent5(Accent5 accent5)
    {
        this.accent5 = accent5;
    }

    public Accent6 getAccent6()
    {
        return this.accent6;
    }

    public void setAccent6(Accent6 accent6)
    {
        this.accent6 = accent6;
    }

    /**
     * The dark slots correspond to the dk1 and dk2 elements and are written first and third in
     * toString.
     */
    public Dark1 getDark1()
    {
        return this.dark1;
    }

    public void setDark1(Dark1 dark1)
    {
        this.dark1 = dark1;
    }

    public Dark2 getDark2()
    {
        return this.dark2;
    }

    public void setDark2(Dark2 dark2)
    {
        this.dark2 = dark2;
    }

    public FollowedHyperlink getFollowedHyperlink()
    {
        return this.followedHyperlink;
    }

    public void setFollowedHyperlink(FollowedHyperlink followedHyperlink)
    {
        this.followedHyperlink = followedHyperlink;
    }

    /**
     * The hlink child is exposed under this name, unlike folHlink, which keeps
     * getFollowedHyperlink.
     */
    public HyperlinkColor getHyperlinkColor()
    {
        return this.hyperlinkColor;
    }

    public void setHyperlinkColor(HyperlinkColor hyperlinkColor)
    {
        this.hyperlinkColor = hyperlinkColor;
    }

    /**
     * The light slots correspond to the lt1 and lt2 elements. toString writes them right after dk1
     * and dk2 respectively.
     */
    public Light1 getLight1()
    {
        return this.light1;
    }

    public void setLight1(Light1 light1)
    {
        this.light1 = light1;
    }

    public Light2 getLight2()
    {
        return this.light2;
    }

    public void setLight2(Light2 light2)
    {
        this.light2 = light2;
    }

    /**
     * May be null. Setting null drops the name attribute from toString output.
     */
    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}

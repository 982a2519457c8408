/*
 * Holds a chart's overrides of the theme colour mapping, one value for each of twelve slots, plus
 * an optional extension list. The package-private constructor reads the slot attributes from the
 * current start element, then scans forward to the closing clrMapOvr tag and picks up an extLst
 * child on the way. toString writes the element back with the c: prefix and writes only the slots
 * that are not NONE. clone copies the twelve slot values and clones the extension list. The
 * setters change a single field each.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ThemeColorReference;

import javax.xml.stream.XMLStreamException;

public class ColorMapOverride 
{
	/**
	 * Every slot starts as NONE, which marks it as absent: parse replaces it only for a non-empty
	 * attribute, and toString writes no attribute for it.
	 */
	private ThemeColorReference accent1 = ThemeColorReference.NONE;
	private ThemeColorReference accent2 = ThemeColorReference.NONE;
	private ThemeColorReference accent3 = ThemeColorReference.NONE;
	private ThemeColorReference accent4 = ThemeColorReference.NONE;
	private ThemeColorReference accent5 = ThemeColorReference.NONE;
	private ThemeColorReference accent6 = ThemeColorReference.NONE;
	private ThemeColorReference background1 = ThemeColorReference.NONE;
	private ThemeColorReference background2 = ThemeColorReference.NONE;
	private ThemeColorReference followedHyperlink = ThemeColorReference.NONE;
	private ThemeColorReference hyperlink = ThemeColorReference.NONE;
	private ThemeColorReference text1 = ThemeColorReference.NONE;
	private ThemeColorReference text2 = ThemeColorReference.NONE;
	
	private ExtensionList extensionList;
	
	public ColorMapOverride()
	{
		
	}
	
	ColorMapOverride(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "clrMapOvr";
		
		// StAX allows attribute reads only on a start element, so the reader must sit on the
		// clrMapOvr start element when the constructor runs; the loop below then moves it forward.
		String objAccent1 = reader.get().getAttributeValue(null, "accent1");
		String objAccent2 = reader.get().getAttributeValue(null, "accent2");
		String objAccent3 = reader.get().getAttributeValue(null, "accent3");
		String objAccent4 = reader.get().getAttributeValue(null, "accent4");
		String objAccent5 = reader.get().getAttributeValue(null, "accent5");
		String objAccent6 = reader.get().getAttributeValue(null, "accent6");

		String objBg1 = reader.get().getAttributeValue(null, "bg1");
		String objBg2 = reader.get().getAttributeValue(null, "bg2");
		
		String objFolHlink = reader.get().getAttributeValue(null, "folHlink");
		String objHlink = reader.get().getAttributeValue(null, "hlink");

		String objTx1 = reader.get().getAttributeValue(null, "tx1");
		String objTx2 = reader.get().getAttributeValue(null, "tx2");
		
		// A missing attribute (null) and an empty one ("") are handled the same way: the field
		// keeps NONE. Only non-empty text is passed to the string overload of
		// parseThemeColorReference.
		if (objAccent1 != null && objAccent1.length() > 0)
		{
			accent1 = DrawingEnumUtil.parseThemeColorReference(objAccent1);
		}
		
		if (objAccent2 != null && objAccent2.length() > 0)
		{
			accent2 = DrawingEnumUtil.parseThemeColorReference(objAccent2);
		}
		
		if (objAccent3 != null && objAccent3.length() > 0)
		{
			accent3 = DrawingEnumUtil.parseThemeColorReference(objAccent3);
		}
		
		if (objAccent4 != null && objAccent4.length() > 0)
		{
			accent4 = DrawingEnumUtil.parseThemeColorReference(objAccent4);
		}
		
		if (objAccent5 != null && objAccent5.length() > 0)
		{
			accent5 = DrawingEnumUtil.parseThemeColorReference(objAccent5);
		}
		
		if (objAccent6 != null && objAccent6.length() > 0)
		{
			accent6 = DrawingEnumUtil.parseThemeColorReference(objAccent6);
		}

		if (objBg1 != null && objBg1.length() > 0)
		{
			background1 = DrawingEnumUtil.parseThemeColorReference(objBg1);
		}
		
		if (objBg2 != null && objBg2.length() > 0)
		{
			background2 = DrawingEnumUtil.parseThemeColorReference(objBg2);
		}
		
		if (objFolHlink != null && objFolHlink.length() > 0)
		{
			followedHyperlink = DrawingEnumUtil.parseThemeColorReference(objFolHlink);
		}
		
		if (objHlink != null && objHlink.length() > 0)
		{
			hyperlink = DrawingEnumUtil.parseThemeColorReference(objHlink);
		}
		
		if (objTx1 != null && objTx1.length() > 0)
		{
			text1 = DrawingEnumUtil.parseThemeColorReference(objTx1);
		}
		
		if (objTx2 != null && objTx2.length() > 0)
		{
			text2 = DrawingEnumUtil.parseThemeColorReference(objTx2);
		}

		// Walks events until the closing clrMapOvr tag. Only an extLst child in the DrawingML main
		// namespace is kept, and any other child is stepped over one event at a time. If more than
		// one extLst appears, the last one replaces the earlier ones.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// The closing tag must match both the local name and the chart namespace; a clrMapOvr
			// end tag in any other namespace does not stop the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public ColorMapOverride clone()
	{
		// The slot values are enum constants and are assigned directly. Only the extension list is
		// cloned, and it stays null when the source has none.
		ColorMapOverride newMapOverride = new ColorMapOverride();
		
		newMapOverride.accent1 = this.accent1;
		newMapOverride.accent2 = this.accent2;
		newMapOverride.accent3 = this.accent3;
		newMapOverride.accent4 = this.accent4;
		newMapOverride.accent5 = this.accent5;
		newMapOverride.accent6 = this.accent6;

		newMapOverride.background1 = this.background1;
		newMapOverride.background2 = this.background2;
		
		newMapOverride.followedHyperlink = this.followedHyperlink;
		newMapOverride.hyperlink = this.hyperlink;

		newMapOverride.text1 = this.text1;
		newMapOverride.text2 = this.text2;
		
		if (extensionList != null)
		{
			newMapOverride.extensionList = this.extensionList.clone();
		}
		
		return newMapOverride;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Attributes are written in a fixed order (bg1, tx1, bg2, tx2, accent1 to accent6, hlink,
		// folHlink), whatever their order in the source. For example, an object with only text2
		// and hyperlink set gives the tx2 attribute first and then the hlink attribute.
		if (background1 != ThemeColorReference.NONE)
		{
			// The overload of parseThemeColorReference that takes the enum supplies the attribute
			// text; it is the counterpart of the string overload used in parse.
			attributes += " bg1=\"" + DrawingEnumUtil.parseThemeColorReference(background1) + "\"";
		}
		
		if (text1 != ThemeColorReference.NONE)
		{
			attributes += " tx1=\"" + DrawingEnumUtil.parseThemeColorReference(text1) + "\"";
		}
		
		if (background2 != ThemeColorReference.NONE)
		{
			attributes += " bg2=\"" + DrawingEnumUtil.parseThemeColorReference(background2) + "\"";
		}
		
		if (text2 != ThemeColorReference.NONE)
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
		
		String value;
		
		// With an extension list, the element gets content, and the list is written under the
		// a:extLst tag name. Without one, the tag is self-closing: an object with nothing set
		// gives "<c:clrMapOvr/>".
		if (extensionList != null)
		{
			value = "<c:clrMapOvr" + attributes + ">" + extensionList.toXml("a:extLst") + "</c:clrMapOvr>";
		}
		else
		{
			value = "<c:clrMapOvr" + attributes + "/>";
		}
		
		return value;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}
	
	/**
	 * Setting null drops the extension list, so toString falls back to the self-closing form.
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	public ThemeColorReference getAccent1()
	{
		return accent1;
	}
	
	/**
	 * Each slot setter stores the value as given. Set NONE to leave that slot's attribute out of
	 * toString.
	 */
	public void setAccent1(ThemeColorReference accent1)
	{
		this.accent1 = accent1;
	}
	
	public ThemeColorReference getAccent2()
	{
		return accent2;
	}
	
	public void setAccent2(ThemeColorReference accent2)
	{
		this.accent2 = accent2;
	}
	
	public ThemeColorReference getAccent3()
	{
		return accent3;
	}
	
	public void setAccent3(ThemeColorReference accent3)
	{
		this.accent3 = accent3;
	}
	
	public ThemeColorReference getAccent4()
	{
		return accent4;
	}
	
	public void setAccent4(ThemeColorReference accent4)
	{
		this.accent4 = accent4;
	}
	
	public ThemeColorReference getAccent5()
	{
		return accent5;
	}
	
	public void setAccent5(ThemeColorReference accent5)
	{
		this.accent5 = accent5;
	}
	
	public ThemeColorReference getAccent6()
	{
		return accent6;
	}
	
	public void setAccent6(ThemeColorReference accent6)
	{
		this.accent6 = accent6;
	}
	
	public ThemeColorReference getBackground1()
	{
		return background1;
	}
	
	public void setBackground1(ThemeColorReference background1)
	{
		this.background1 = background1;
	}
	
	public ThemeColorReference getBackground2()
	{
		return background2;
	}
	
	public void setBackground2(ThemeColorReference background2)
	{
		this.background2 = background2;
	}
	
	public ThemeColorReference getFollowedHyperlink()
	{
		return followedHyperlink;
	}
	
	public void setFollowedHyperlink(ThemeColorReference followedHyperlink)
	{
		this.followedHyperlink = followedHyperlink;
	}
	
	public ThemeColorReference getHyperlink()
	{
		return hyperlink;
	}
	
	public void setHyperlink(ThemeColorReference hyperlink)
	{
		this.hyperlink = hyperlink;
	}
	
	public ThemeColorReference getText1()
	{
		return text1;
	}
	
	public void setText1(ThemeColorReference text1)
	{
		this.text1 = text1;
	}
	
	public ThemeColorReference getText2()
	{
		return text2;
	}
	
	public void setText2(ThemeColorReference text2)
	{
		this.text2 = text2;
	}

}

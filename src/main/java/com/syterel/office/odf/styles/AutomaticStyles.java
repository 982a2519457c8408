/*
 * Parses the office:automatic-styles element into style objects, page layouts and raw XML for
 * other children, and writes them back out. The constructor walks the children with the shared
 * reader, sending style:page-layout to PageLayout, anything readStyle recognises to its style
 * class, and the rest to RawXmlElement. renameStyle works on the styles list, and clone copies
 * styles and page layouts but reuses the raw children. toString writes the styles first, then the
 * page layouts, then the raw children, so the input order between those three groups is not kept.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The office:automatic-styles element of a content or styles part: the styles of every family,
 * the data styles, list styles and page layouts. Other children are kept as raw XML.
 */
public class AutomaticStyles
{
	/**
	 * Styles of every kind readStyle returns, in document order; getStyles hands out this list
	 * itself, not a copy.
	 */
	private List<Style> styles = new ArrayList<Style>();
	private List<PageLayout> pageLayouts = new ArrayList<PageLayout>();
	/**
	 * Children that neither PageLayout nor readStyle handles, written back unchanged after
	 * everything else.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public AutomaticStyles()
	{
	}

	public AutomaticStyles(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "automatic-styles";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		// The reader stands on the start tag, so the first pass looks at the first child.
		reader.get().next();

		while (true)
		{
			// The end check runs before the start check, so the loop stops on this element's own
			// end tag and never treats it as a child.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			// Text, comments and the end tags of children fall through to next() untouched.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("page-layout") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
				{
					pageLayouts.add(new PageLayout(reader));
				}
				else
				{
					// A null result means the element is unknown; because the reader has not
					// moved, RawXmlElement below can still capture the element whole.
					Style style = readStyle(reader);

					if (style != null)
					{
						styles.add(style);
					}
					else
					{
						unknownChildren.add(RawXmlElement.read(reader.get()));
					}
				}
			}

			// Steps past the tag just handled; for a child read by a style constructor such as
			// BooleanStyle, that tag is the child's own end tag.
			reader.get().next();
		}
	}

	/**
	 * Reads the style the reader stands on: a style:style of a known family, a data style or a
	 * list style. Returns null, with the reader not moved, for any other element.
	 */
	static Style readStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = reader.get().getLocalName();
		String namespace = reader.get().getNamespaceURI();

		if (namespace.equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0") && localName.equals("style"))
		{
			// The style:family attribute picks the class, and each constructor then reads the
			// remaining attributes and children itself.
			StyleFamily family = EnumUtil.parseStyleFamily(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family"));

			switch (family)
			{
				case TEXT: return new TextStyle(reader);
				case PARAGRAPH: return new ParagraphStyle(reader);
				case SECTION: return new SectionStyle(reader);
				case TABLE: return new TableStyle(reader);
				case COLUMN: return new ColumnStyle(reader);
				case ROW: return new RowStyle(reader);
				case CELL: return new CellStyle(reader);
				case CHART: return new ChartStyle(reader);
				case DRAWING_PAGE: return new DrawingPageStyle(reader);
				case GRAPHIC: return new GraphicStyle(reader);
				case RUBY: return new RubyStyle(reader);
				// Families with no class here give null, so the caller keeps the element as raw
				// XML.
				default: return null;
			}
		}
		else if (namespace.equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
		{
			switch (localName)
			{
				case "number-style": return new NumberStyle(reader);
				case "currency-style": return new CurrencyStyle(reader);
				case "percentage-style": return new PercentageStyle(reader);
				case "date-style": return new DateStyle(reader);
				case "time-style": return new TimeStyle(reader);
				case "boolean-style": return new BooleanStyle(reader);
				// In the data style namespace, text-style is a number text style, not the text
				// family of style:style.
				case "text-style": return new NumberTextStyle(reader);
				default: return null;
			}
		}
		else if (namespace.equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0") && localName.equals("list-style"))
		{
			return new ListStyle(reader);
		}

		return null;
	}

	/**
	 * Renames the styles of the same class named like style. Throws IllegalArgumentException when
	 * a style of that class already has newName.
	 */
	static void renameStyle(List<Style> styles, Style style, String newName)
	{
		// The clash check runs first, so a failure leaves every name as it was. Styles of other
		// classes may already use newName, and a null newName skips the check.
		for (Style current : styles)
		{
			if (current != style && current.getClass().equals(style.getClass()) && newName != null && newName.equals(current.getName()))
			{
				throw new IllegalArgumentException("Style with the same name already exists!");
			}
		}

		String oldName = style.getName();

		// Renames each style of the same class whose name equals the old one, which includes style
		// itself when it is in the list; two ParagraphStyle entries named P1 both become P2.
		for (Style current : styles)
		{
			if (current.getClass().equals(style.getClass()) && current.getName() != null && current.getName().equals(oldName))
			{
				current.setName(newName);
			}
		}
	}

	public void renameStyle(Style style, String newName)
	{
		renameStyle(styles, style, newName);
	}

	public AutomaticStyles clone()
	{
		// Styles and page layouts are cloned one by one; the raw children are added by reference,
		// so both copies share those objects.
		AutomaticStyles clone = new AutomaticStyles();

		for (Style style : styles)
		{
			clone.styles.add(style.clone());
		}

		for (PageLayout pageLayout : pageLayouts)
		{
			clone.pageLayouts.add(pageLayout.clone());
		}

		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder("<office:automatic-styles>");

		for (Style style : styles)
		{
			builder.append(style.toString());
		}

		for (PageLayout pageLayout : pageLayouts)
		{
			builder.append(pageLayout.toString());
		}

		for (RawXmlElement child : unknownChildren)
		{
			builder.append(child.getOuterXml());
		}

		return builder.append("</office:automatic-styles>").toString();
	}

	public List<Style> getStyles()
	{
		return styles;
	}
}

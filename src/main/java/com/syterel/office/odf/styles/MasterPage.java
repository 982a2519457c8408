/*
 * Models a style:master-page element: its name and layout attributes, up to six header and footer
 * variants, styles of many families, and drawing frames. The reader constructor reads the
 * attributes, then walks child events until the closing master-page tag. It builds a Header or
 * Footer for each variant, a family-specific style object for each style:style child, and a Frame
 * for each draw:frame. renameStyle checks names within the collected styles before renaming, clone
 * deep-copies every child object, and toString writes headers, footers, styles and shapes in a
 * fixed order inside the element.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.drawing.Shape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class MasterPage
{
	private String name;
	private String displayName;
	private String pageLayout;
	private String pageStyle;
	private String nextStyle;
	/**
	 * The header and footer slots stay null when the element lacks that child; clone and toString
	 * test each one for null before using it.
	 */
	private Header header;
	private Header leftPageHeader;
	private Header firstPageHeader;
	private Footer footer;
	private Footer leftPageFooter;
	private Footer firstPageFooter;
	/**
	 * Holds the style children in document order, with mixed concrete types. getBaseStyles returns
	 * this same list, so changes made through it affect the page directly.
	 */
	private List<BaseStyle> baseStyles = new ArrayList<BaseStyle>();
	private List<Shape> shapes = new ArrayList<Shape>();

	public MasterPage()
	{
	}

	/**
	 * The reader must be positioned on the master-page start element, because its attributes are
	 * read from the current event.
	 */
	MasterPage(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElements(reader);
	}

	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "master-page";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		pageLayout = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-layout-name");
		// Unlike the other attributes, this one is read from the drawing namespace, and toString
		// writes it back as draw:style-name.
		pageStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// The second argument gives the variant name, so the same Header class serves
				// header, header-left and header-first.
				header = new Header(reader, "header");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				leftPageHeader = new Header(reader, "header-left");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header-first") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				firstPageHeader = new Header(reader, "header-first");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footer") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				footer = new Footer(reader, "footer");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footer-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				leftPageFooter = new Footer(reader, "footer-left");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footer-first") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				firstPageFooter = new Footer(reader, "footer-first");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// The family attribute picks the concrete class. A missing or empty family, or one
				// not listed below, creates no object, and the loop keeps scanning through that
				// element's events.
				String styleFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family");

				if (styleFamily != null && styleFamily.length() > 0)
				{
					StyleFamily family = EnumUtil.parseStyleFamily(styleFamily);

					if (family == StyleFamily.TEXT)
					{
						TextStyle style = new TextStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.PARAGRAPH)
					{
						ParagraphStyle style = new ParagraphStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.TABLE)
					{
						TableStyle style = new TableStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.CELL)
					{
						CellStyle style = new CellStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.COLUMN)
					{
						ColumnStyle style = new ColumnStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.ROW)
					{
						RowStyle style = new RowStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.SECTION)
					{
						SectionStyle style = new SectionStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.RUBY)
					{
						RubyStyle style = new RubyStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.GRAPHIC)
					{
						GraphicStyle style = new GraphicStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.CHART)
					{
						ChartStyle style = new ChartStyle(reader);
						baseStyles.add(style);
					}
					else if (family == StyleFamily.DRAWING_PAGE)
					{
						DrawingPageStyle style = new DrawingPageStyle(reader);
						baseStyles.add(style);
					}
				}
			}
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
            {
                // Only draw:frame children become shapes; no other drawing element is matched
                // here.
                Frame frame = new Frame(reader);                
                shapes.add(frame);
            }
            
			// Checked after the child branches in the same pass, so the event a child constructor
			// leaves current can end the loop before the next advance.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespace))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Works in two passes. The first looks for a style of exactly the same runtime class already
	 * named newName and throws IllegalArgumentException if one exists. The second finds the given
	 * object by identity and sets its name. If the object is not in the list, nothing changes and
	 * no error is raised. Renaming a style to the name it already has throws, because the first
	 * pass finds the style itself.
	 */
	public void renameStyle(Style style, String newName)
	{
		boolean isStyleAvailable = true;

		for (int i = 0; i < baseStyles.size(); i++)
		{
			// Class equality is exact, so a ParagraphStyle and a TextStyle can share a name
			// without conflict, for example both called Standard.
			if (baseStyles.get(i).getClass().equals(style.getClass()) && baseStyles.get(i).getName() != null && baseStyles.get(i).getName().equals(newName))
			{
				isStyleAvailable = false;
				break;
			}
		}

		if (isStyleAvailable == false)
		{
			throw new IllegalArgumentException("Style with the same name already exists!");
		}
		else
		{
			for (int i = 0; i < baseStyles.size(); i++)
			{
				if (baseStyles.get(i) == style)
				{
					baseStyles.get(i).setName(newName);
					break;
				}
			}
		}
	}

	/**
	 * Styles, shapes and each non-null header or footer are cloned, so the copy shares no child
	 * objects with this page; null slots stay null.
	 */
	@Override
	public MasterPage clone()
	{
		MasterPage masterPage = new MasterPage();

		for (BaseStyle baseStyle : baseStyles)
		{
			masterPage.baseStyles.add(baseStyle.clone());
		}

		masterPage.displayName = displayName;

		if (footer != null)
		{
			masterPage.footer = footer.clone();
		}

		if (header != null)
		{
			masterPage.header = header.clone();
		}

		if (leftPageFooter != null)
		{
			masterPage.leftPageFooter = leftPageFooter.clone();
		}

		if (leftPageHeader != null)
		{
			masterPage.leftPageHeader = leftPageHeader.clone();
		}

		if (firstPageFooter != null)
		{
			masterPage.firstPageFooter = firstPageFooter.clone();
		}

		if (firstPageHeader != null)
		{
			masterPage.firstPageHeader = firstPageHeader.clone();
		}

		masterPage.name = name;
		masterPage.nextStyle = nextStyle;
		masterPage.pageLayout = pageLayout;
		masterPage.pageStyle = pageStyle;

		for (Shape shape : shapes)
		{
			masterPage.shapes.add(shape.clone());
		}

		return masterPage;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if (pageLayout != null)
		{
			attributes += " style:page-layout-name=\"" + Util.encodeEscapeCharacters(pageLayout) + "\"";
		}

		if (nextStyle != null)
		{
			attributes += " style:next-style-name=\"" + Util.encodeEscapeCharacters(nextStyle) + "\"";
		}

		if (pageStyle != null)
		{
			attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(pageStyle) + "\"";
		}

		String tag = "style:master-page";

		String s = "<" + tag + attributes + ">";

		// Children are written in this order: header, header-left, header-first, footer,
		// footer-left, footer-first, then the styles and shapes in list order.
		if (header != null)
		{
			s += header.toString();
		}

		if (leftPageHeader != null)
		{
			// The startTag of each left and first variant is set to its slot's name right before
			// that object is serialized, so toString changes these held objects. The plain header
			// and footer keep their own startTag.
			leftPageHeader.startTag = "header-left";
			s += leftPageHeader.toString();
		}

		if (firstPageHeader != null)
		{
			firstPageHeader.startTag = "header-first";
			s += firstPageHeader.toString();
		}

		if (footer != null)
		{
			s += footer.toString();
		}

		if (leftPageFooter != null)
		{
			leftPageFooter.startTag = "footer-left";
			s += leftPageFooter.toString();
		}

		if (firstPageFooter != null)
		{
			firstPageFooter.startTag = "footer-first";
			s += firstPageFooter.toString();
		}

		for (int i = 0; i < baseStyles.size(); i++)
		{
			s += baseStyles.get(i).toString();
		}
        
        for (int i = 0; i < shapes.size(); i++)
        {
            s += shapes.get(i).toString();
        }

		s += "</" + tag + ">";

		return s;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String value)
	{
		displayName = value;
	}

	public String getPageLayout()
	{
		return pageLayout;
	}

	public void setPageLayout(String value)
	{
		pageLayout = value;
	}

	public String getPageStyle()
	{
		return pageStyle;
	}

	public void setPageStyle(String value)
	{
		pageStyle = value;
	}

	public String getNextStyle()
	{
		return nextStyle;
	}

	public void setNextStyle(String value)
	{
		nextStyle = value;
	}

	public Header getHeader()
	{
		return header;
	}

	public void setHeader(Header value)
	{
		header = value;
	}

	public Header getLeftPageHeader()
	{
		return leftPageHeader;
	}

	public void setLeftPageHeader(Header value)
	{
		leftPageHeader = value;
	}

	public Header getFirstPageHeader()
	{
		return firstPageHeader;
	}

	public void setFirstPageHeader(Header value)
	{
		firstPageHeader = value;
	}

	public Footer getFooter()
	{
		return footer;
	}

	public void setFooter(Footer value)
	{
		footer = value;
	}

	public Footer getLeftPageFooter()
	{
		return leftPageFooter;
	}

	public void setLeftPageFooter(Footer value)
	{
		leftPageFooter = value;
	}

	public Footer getFirstPageFooter()
	{
		return firstPageFooter;
	}

	public void setFirstPageFooter(Footer value)
	{
		firstPageFooter = value;
	}

	public List<BaseStyle> getBaseStyles()
	{
		return baseStyles;
	}
    
    /**
     * Returns the live list, so shapes added through it are written by toString and copied by
     * clone.
     */
    public List<Shape> getShapes()
    {
        return shapes;
    }    
}

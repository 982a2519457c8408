/*
 * Loads styles.xml from bytes with a pull reader and scans for office-namespace sections.
 * Font-face declarations become Font objects, office:styles goes through parseStyles, and
 * automatic-styles and master-styles each get their own parser, which replaces the empty default.
 * parseStyles first offers each child to AutomaticStyles.readStyle. Only then does it sort default
 * styles by family and drawing styles by tag, keeping everything else raw. clone deep-copies every
 * list except the raw children, and toString writes the sections in a fixed order.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.Document;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The styles part (styles.xml) of a package: font-face declarations, the common styles with the
 * default styles and drawing styles, the automatic styles and the master styles. toString writes
 * the whole part back.
 */
public class CommonStyles
{
	private List<Font> fontFaceDecls = new ArrayList<Font>();
	private List<Style> styles = new ArrayList<Style>();
	private List<DefaultStyle> defaultStyles = new ArrayList<DefaultStyle>();
	/**
	 * Gradients, hatches and the other drawing styles of office:styles, in reading order.
	 */
	private List<java.lang.Object> drawingStyles = new ArrayList<java.lang.Object>();
	/**
	 * Children of office:styles that parseStyles has no branch for, including default styles of
	 * other families; they are written last inside office:styles.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Both start empty, so clone and toString work on a part that had no such section.
	 */
	private AutomaticStyles automaticStyles = new AutomaticStyles();
	private MasterStyles masterStyles = new MasterStyles();

	public CommonStyles()
	{
	}

	/**
	 * data must hold a whole XML document; mainDocument is only handed on to the reader.
	 */
	public CommonStyles(byte[] data, Document mainDocument) throws XMLStreamException
	{
		InternalXMLStreamReader reader = new InternalXMLStreamReader(new ByteArrayInputStream(data), mainDocument);

		// hasNext is checked before next so the loop stops at the end of the stream; non-start
		// events and start tags outside the office namespace are skipped.
		while (reader.get().hasNext() && reader.get().next() > 0)
		{
			if (!reader.get().isStartElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				continue;
			}

			// The root office:document-styles is in the office namespace but matches no branch, so
			// reading goes on into its children.
			if (reader.get().getLocalName().equals("font-face-decls"))
			{
				// Walks events until the font-face-decls end tag; only style:font-face start tags
				// become Font objects, and everything else in between is passed over.
				while (!(reader.get().isEndElement() && reader.get().getLocalName().equals("font-face-decls")))
				{
					if (reader.get().isStartElement() && reader.get().getLocalName().equals("font-face") && "urn:oasis:names:tc:opendocument:xmlns:style:1.0".equals(reader.get().getNamespaceURI()))
					{
						fontFaceDecls.add(new Font(reader));
					}

					reader.get().next();
				}
			}
			else if (reader.get().getLocalName().equals("styles"))
			{
				parseStyles(reader);
			}
			else if (reader.get().getLocalName().equals("automatic-styles"))
			{
				// Each of these assignments replaces the empty default created with the field.
				automaticStyles = new AutomaticStyles(reader);
			}
			else if (reader.get().getLocalName().equals("master-styles"))
			{
				masterStyles = new MasterStyles(reader);
			}
		}
	}

	/**
	 * Reads the children of office:styles up to its end tag.
	 */
	private void parseStyles(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Steps off the office:styles start tag first, so that tag is not taken for a child.
		reader.get().next();

		// Only the office:styles end tag in the office namespace ends the loop.
		while (!(reader.get().isEndElement() && reader.get().getLocalName().equals("styles") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")))
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				// Name and namespace are taken before readStyle gets the reader, so the tests
				// below check this child's tag.
				String localName = reader.get().getLocalName();
				String namespace = reader.get().getNamespaceURI();
				// readStyle is tried first for every child; a null result sends the child on to
				// the tests below.
				Style style = AutomaticStyles.readStyle(reader);

				if (style != null)
				{
					styles.add(style);
				}
				else if (localName.equals("default-style") && namespace.equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
				{
					// Default styles are split by style:family; a missing family, or one other
					// than table-cell, table or text, is kept raw.
					String family = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "family");

					if ("table-cell".equals(family))
					{
						defaultStyles.add(new DefaultCellStyle(reader));
					}
					else if ("table".equals(family))
					{
						defaultStyles.add(new DefaultTableStyle(reader));
					}
					else if ("text".equals(family))
					{
						defaultStyles.add(new DefaultTextStyle(reader));
					}
					else
					{
						unknownChildren.add(RawXmlElement.read(reader.get()));
					}
				}
				else if (localName.equals("gradient") && namespace.equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
				{
					// All four drawing kinds share one list, so their relative reading order is
					// kept.
					drawingStyles.add(new Gradient(reader));
				}
				else if (localName.equals("hatch") && namespace.equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
				{
					drawingStyles.add(new Hatch(reader));
				}
				else if (localName.equals("opacity") && namespace.equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
				{
					drawingStyles.add(new OpacityGradient(reader));
				}
				else if (localName.equals("radialGradient") && namespace.equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
				{
					// radialGradient is matched in the SVG-compatible namespace, not the drawing
					// one.
					drawingStyles.add(new RadialGradient(reader));
				}
				else
				{
					unknownChildren.add(RawXmlElement.read(reader.get()));
				}
			}

			// Advances after every event, including after a child parser returns.
			reader.get().next();
		}
	}

	public CommonStyles clone()
	{
		CommonStyles clone = new CommonStyles();

		for (Font font : fontFaceDecls)
		{
			clone.fontFaceDecls.add(font.clone());
		}

		for (Style style : styles)
		{
			clone.styles.add(style.clone());
		}

		for (DefaultStyle defaultStyle : defaultStyles)
		{
			clone.defaultStyles.add(defaultStyle.clone());
		}

		// Each entry is cloned through its own type because the list holds plain Objects; the last
		// branch takes the RadialGradient entries.
		for (java.lang.Object drawingStyle : drawingStyles)
		{
			if (drawingStyle instanceof Gradient)
			{
				clone.drawingStyles.add(((Gradient) drawingStyle).clone());
			}
			else if (drawingStyle instanceof Hatch)
			{
				clone.drawingStyles.add(((Hatch) drawingStyle).clone());
			}
			else if (drawingStyle instanceof OpacityGradient)
			{
				clone.drawingStyles.add(((OpacityGradient) drawingStyle).clone());
			}
			else
			{
				clone.drawingStyles.add(((RadialGradient) drawingStyle).clone());
			}
		}

		// Raw children are shared between the original and the clone, not copied.
		clone.unknownChildren.addAll(unknownChildren);
		clone.automaticStyles = automaticStyles.clone();
		clone.masterStyles = masterStyles.clone();

		return clone;
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		// The prolog and a fixed namespace set are always written, and office:version is always
		// 1.2, since no version is read.
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		builder.append("<office:document-styles xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" xmlns:number=\"urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0\" xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\" xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\" xmlns:fo=\"urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0\" xmlns:form=\"urn:oasis:names:tc:opendocument:xmlns:form:1.0\" xmlns:xforms=\"http://www.w3.org/2002/xforms\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:script=\"urn:oasis:names:tc:opendocument:xmlns:script:1.0\" xmlns:ooo=\"http://openoffice.org/2004/office\" xmlns:ooow=\"http://openoffice.org/2004/writer\" xmlns:oooc=\"http://openoffice.org/2004/calc\" xmlns:dom=\"http://www.w3.org/2001/xml-events\" xmlns:of=\"urn:oasis:names:tc:opendocument:xmlns:of:1.2\" xmlns:dr3d=\"urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0\" xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" xmlns:rpt=\"http://openoffice.org/2005/report\" xmlns:officeooo=\"http://openoffice.org/2009/office\" xmlns:tableooo=\"http://openoffice.org/2009/table\" xmlns:drawooo=\"http://openoffice.org/2010/draw\" xmlns:calcext=\"urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0\" xmlns:loext=\"urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0\" xmlns:field=\"urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0\" xmlns:formx=\"urn:openoffice:names:experimental:ooxml-odf-interop:xmlns:form:1.0\" xmlns:css3t=\"http://www.w3.org/TR/css3-text/\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" office:version=\"1.2\">");

		// font-face-decls is left out when empty, while office:styles is always written, even with
		// no children.
		if (fontFaceDecls.size() > 0)
		{
			builder.append("<office:font-face-decls>");

			for (Font font : fontFaceDecls)
			{
				builder.append(font.toString());
			}

			builder.append("</office:font-face-decls>");
		}

		builder.append("<office:styles>");

		// Inside office:styles the output order is default styles, drawing styles, styles, then
		// raw children, so children read in a mixed order come back grouped.
		for (DefaultStyle defaultStyle : defaultStyles)
		{
			builder.append(defaultStyle.toString());
		}

		for (java.lang.Object drawingStyle : drawingStyles)
		{
			builder.append(drawingStyle.toString());
		}

		for (Style style : styles)
		{
			builder.append(style.toString());
		}

		for (RawXmlElement child : unknownChildren)
		{
			builder.append(child.getOuterXml());
		}

		builder.append("</office:styles>");
		// automatic-styles and master-styles follow office:styles and come from their own
		// toString.
		builder.append(automaticStyles.toString());
		builder.append(masterStyles.toString());
		builder.append("</office:document-styles>");

		return builder.toString();
	}

	/**
	 * Renames the style in the common styles, the automatic styles of this part and the styles of
	 * the master pages.
	 */
	public void renameStyle(Style style, String newName)
	{
		AutomaticStyles.renameStyle(styles, style, newName);
		automaticStyles.renameStyle(style, newName);
		masterStyles.renameStyle(style, newName);
	}

	/**
	 * Returns the live list; styles added or removed through it are written by toString and
	 * reached by renameStyle.
	 */
	public List<Style> getStyles()
	{
		return styles;
	}

	public AutomaticStyles getAutomaticStyles()
	{
		return automaticStyles;
	}

	public MasterStyles getMasterStyles()
	{
		return masterStyles;
	}

	/**
	 * Returns the default style of the table-cell family, or null when the part has none.
	 */
	public DefaultCellStyle getDefaultCellStyle()
	{
		// With several table-cell defaults, the first in reading order is returned.
		for (DefaultStyle defaultStyle : defaultStyles)
		{
			if (defaultStyle instanceof DefaultCellStyle)
			{
				return (DefaultCellStyle) defaultStyle;
			}
		}

		return null;
	}
}

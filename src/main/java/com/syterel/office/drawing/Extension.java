/*
 * Holds one DrawingML extension element: a uri attribute plus an ordered list of child payloads,
 * each either a typed extension object or a raw XML copy of a child it does not recognise. The
 * stream constructor reads from an ext start tag up to its matching end tag. It hands each known
 * child, matched by local name and namespace, to its own class, and captures every other child
 * element as outer XML through RawXmlElement. clone deep-copies the payloads, and toXml writes
 * them back in the order read under a qualified name the caller chooses, so unrecognised content
 * is kept rather than dropped.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.extensions.C14PivotOptions;
import com.syterel.office.drawing.extensions.Classification;
import com.syterel.office.drawing.extensions.ColId;
import com.syterel.office.drawing.extensions.CompatibilityExtension;
import com.syterel.office.drawing.extensions.CreationId;
import com.syterel.office.drawing.extensions.DataDisplayOptions16;
import com.syterel.office.drawing.extensions.DataModelExtension;
import com.syterel.office.drawing.extensions.Decorative;
import com.syterel.office.drawing.extensions.DesignElement;
import com.syterel.office.drawing.extensions.FormulaReference;
import com.syterel.office.drawing.extensions.FullReference;
import com.syterel.office.drawing.extensions.PictureAttributionSourceUrl;
import com.syterel.office.drawing.extensions.PivotOptions16;
import com.syterel.office.drawing.extensions.PlaceholderFlag;
import com.syterel.office.drawing.extensions.PredecessorDrawingElementReference;
import com.syterel.office.drawing.extensions.RecolorImage;
import com.syterel.office.drawing.extensions.RowId;
import com.syterel.office.drawing.extensions.ShadowObscured;
import com.syterel.office.drawing.extensions.ShowDataLabelsRange;
import com.syterel.office.drawing.extensions.ShowLeaderLines;
import com.syterel.office.drawing.extensions.SvgBlip;
import com.syterel.office.drawing.extensions.ThemeFamily;
import com.syterel.office.drawing.extensions.UniqueId;
import com.syterel.office.drawing.extensions.UseLocalDpi;
import com.syterel.office.drawing.extensions.WebVideoProperties;
import com.syterel.office.drawing.extensions.WrappingTextBoxFlag;
import com.syterel.office.drawing.extensions.XForSave;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Extension
{
	/**
	 * Value of the uri attribute; when it is null, toXml writes no uri attribute at all.
	 */
	private String uri;
	/**
	 * Children in document order; toXml writes them through each item's own toString, so every
	 * item supplies its own tag name and prefix.
	 */
	private List<IExtensionContent> content = new ArrayList<IExtensionContent>();

	public Extension()
	{

	}

	public Extension(String uri)
	{
		this.uri = uri;
	}

	/**
	 * Expects the reader positioned on the ext start element; parsing consumes events up to that
	 * element's matching end tag.
	 */
	public Extension(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The closing tag is matched on local name ext together with the namespace of the opening
		// tag, so an ext read under any namespace closes on its own counterpart.
		String startTagLocalName = "ext";
		String startTagNamespace = reader.get().getNamespaceURI();

		// Must be read now, while the reader still sits on the ext start tag; once the loop
		// advances, later events no longer carry these attributes.
		uri = reader.get().getAttributeValue(null, "uri");

		// Each pass inspects the current event, hands a recognised child to a constructor that
		// reads from the same reader, checks for the closing ext tag and only then advances one
		// event.
		while (true)
		{
			// A child is recognised only when both local name and namespace agree. For example,
			// pivotOptions becomes C14PivotOptions only in the 2007/8/2 chart namespace; in any
			// other namespace it falls through to the raw branch below.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dataModelExt") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2008/diagram"))
			{
				content.add(new DataModelExtension(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("useLocalDpi") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2010/main"))
			{
				content.add(new UseLocalDpi(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("shadowObscured") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2010/main"))
			{
				content.add(new ShadowObscured(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("compatExt") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2010/main"))
			{
				content.add(new CompatibilityExtension(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("creationId") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/main"))
			{
				content.add(new CreationId(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("predDERef") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/main"))
			{
				content.add(new PredecessorDrawingElementReference(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("rowId") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/main"))
			{
				content.add(new RowId(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("colId") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/main"))
			{
				content.add(new ColId(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("decorative") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2017/decorative"))
			{
				content.add(new Decorative(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("classification") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2020/classificationShape"))
			{
				content.add(new Classification(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("svgBlip") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2016/SVG/main"))
			{
				content.add(new SvgBlip(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("picAttrSrcUrl") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2016/11/main"))
			{
				content.add(new PictureAttributionSourceUrl(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("themeFamily") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/thememl/2012/main"))
			{
				content.add(new ThemeFamily(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("wrappingTextBoxFlag") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/mac/drawingml/2011/main"))
			{
				content.add(new WrappingTextBoxFlag(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("placeholderFlag") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/mac/drawingml/2011/main"))
			{
				content.add(new PlaceholderFlag(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hlinkClr") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor"))
			{
				content.add(new com.syterel.office.drawing.extensions.HyperlinkColor(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("recolorImg") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2010/diagram"))
			{
				content.add(new RecolorImage(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("designElem") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/powerpoint/2015/main"))
			{
				content.add(new DesignElement(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("showLeaderLines") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2012/chart"))
			{
				content.add(new ShowLeaderLines(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("showDataLabelsRange") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2012/chart"))
			{
				content.add(new ShowDataLabelsRange(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("xForSave") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2012/chart"))
			{
				content.add(new XForSave(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("uniqueId") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/chart"))
			{
				content.add(new UniqueId(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("webVideoPr") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing"))
			{
				content.add(new WebVideoProperties(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("formulaRef") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2012/chart"))
			{
				content.add(new FormulaReference(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("fullRef") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2012/chart"))
			{
				content.add(new FullReference(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("pivotOptions") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2007/8/2/chart"))
			{
				content.add(new C14PivotOptions(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("pivotOptions16") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2014/chart"))
			{
				content.add(new PivotOptions16(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("dataDisplayOptions16") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/drawing/2017/03/chart"))
			{
				content.add(new DataDisplayOptions16(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null)
			{
				// On the first pass the current event is the ext start tag itself; this test keeps
				// it from being captured as raw content, which would turn the whole extension into
				// one raw item.
				if (!reader.get().getLocalName().equals(startTagLocalName) || reader.get().getNamespaceURI() == null || !reader.get().getNamespaceURI().equals(startTagNamespace))
				{
					// Any other start element, in any namespace, is read through RawXmlElement and
					// kept as its outer XML string, so it can be written back as text.
					RawXmlElement element = RawXmlElement.read(reader.get());
					RawExtensionContent extensionContent = new RawExtensionContent(element.getOuterXml());
					content.add(extensionContent);
				}
			}

			// Checked on every pass after the dispatch, whichever branch ran, so the loop ends
			// with the reader left on the ext end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startTagLocalName) && reader.get().getNamespaceURI().equals(startTagNamespace))
			{
				break;
			}

			// Advances exactly one event, so a child constructor must leave the reader on the last
			// event of its own element; otherwise the next sibling's start tag could be stepped
			// past unseen.
			reader.get().next();
		}
	}

	/**
	 * Deep copy: each payload is copied through its own clone, so changing the copy's list or
	 * items leaves this instance untouched. The uri string is shared, which is harmless because
	 * Java strings are immutable.
	 */
	public Extension clone()
	{
		Extension clone = new Extension();

		clone.uri = this.uri;

		for (IExtensionContent element : content)
		{
			clone.content.add(element.clone());
		}

		return clone;
	}

	/**
	 * qualifiedName names only the wrapper tag. For example, uri u with no content and a:ext
	 * yields <a:ext uri="u"/>; with content, the items follow the opening tag in list order.
	 */
	public String toXml(String qualifiedName)
	{
		String attributes = "";

		if (uri != null)
		{
			// The uri passes through Util.encodeEscapeCharacters before it is placed inside the
			// double quotes.
			attributes = attributes + " uri=\"" + Util.encodeEscapeCharacters(uri) + "\"";
		}

		// Empty content gives a self-closing tag rather than an empty open and close pair.
		if (content.size() == 0)
		{
			return "<" + qualifiedName + attributes + "/>";
		}

		String stringValue = "<" + qualifiedName + attributes + ">";

		for (int i = 0; i < content.size(); i++)
		{
        	// Items are concatenated with no separator or whitespace between them.
        	stringValue = stringValue + content.get(i).toString();
		}

		stringValue = stringValue + "</" + qualifiedName + ">";

		return stringValue;
	}

	@Override
	public String toString()
	{
		// Always uses the a prefix; ExtensionList calls toXml directly when it needs c:ext
		// instead.
		return toXml("a:ext");
	}

	public String getUri()
	{
		return uri;
	}

	public void setUri(String value)
	{
		uri = value;
	}

	/**
	 * Returns the live list, not a copy, so additions and removals change what toXml writes.
	 */
	public List<IExtensionContent> getContent()
	{
		return content;
	}
}

/*
 * Models an office skew element. The reader constructor copies the element's attributes into
 * fields and then advances the reader past the element's end tag. toString writes the fields back
 * as a self-closing o:skew tag. clone copies all six fields into a new instance, and the setters
 * change the same fields without checking their values.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Skew implements IShapeElement, IVmlElement
{
	/**
	 * Defaults to NONE, which toString treats as "omit v:ext". Parsing overwrites it only when the
	 * ext attribute is present and not empty.
	 */
	private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	private String id;
	private String matrix;
	private String offset;
	/**
	 * Stays false unless the on attribute is present and parses to true. Only true is ever written
	 * out, as on="t".
	 */
	private boolean display;
	private String origin;

	public Skew()
	{
		
	}

	public Skew(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "skew";

		// An absent attribute leaves its field null, and toString skips null fields.
		id = reader.get().getAttributeValue(null, "id");
		matrix = reader.get().getAttributeValue(null, "matrix");
		offset = reader.get().getAttributeValue(null, "offset");
		origin = reader.get().getAttributeValue(null, "origin");

		// Unlike the other attributes, ext is looked up in the VML namespace.
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
		String displayAttribute = reader.get().getAttributeValue(null, "on");

		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = VmlEnumUtil.parseTrueFalse(displayAttribute);
		}

		// Skips any child content and stops on the matching skew end tag in the office namespace, so
		// the caller resumes after this element.
		while (true)
		{
			// Only an end tag whose local name is skew and whose namespace is the office namespace
			// ends the loop. The reader is therefore left on that end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Returns content elements
	* <p>
	* @return A list of implemented IContent elements
	*/
	public List<IContentElement> getContentElements()
	{
		// Always returns a new empty list, because this element keeps no child content.
		return new ArrayList<IContentElement>();
	}

	public Skew clone()
	{
		Skew clone = new Skew();
		clone.display = display;
		clone.extensionHandlingBehavior = extensionHandlingBehavior;
		clone.id = id;
		clone.matrix = matrix;
		clone.offset = offset;
		clone.origin = origin;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// The enum is turned back into its attribute text by the same VmlEnumUtil helper that
		// parsing uses.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}

		if (id != null)
		{
			// Attributes are written in the order ext, id, matrix, offset, on, origin. For
			// example, id "a" with display true and the other fields unset gives <o:skew id="a"
			// on="t"/>.
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (matrix != null)
		{
			attributes += " matrix=\"" + Util.encodeEscapeCharacters(matrix) + "\"";
		}

		if (offset != null)
		{
			attributes += " offset=\"" + Util.encodeEscapeCharacters(offset) + "\"";
		}

		if (display)
		{
			attributes += " on=\"t\"";
		}

		if (origin != null)
		{
			attributes += " origin=\"" + Util.encodeEscapeCharacters(origin) + "\"";
		}

		return "<o:skew" + attributes + "/>";
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior()
	{
		return this.extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior value)
	{
		this.extensionHandlingBehavior = value;
	}

	public String getID()
	{
		return this.id;
	}

	public void setID(String value)
	{
		this.id = value;
	}

	public String getMatrix()
	{
		return this.matrix;
	}

	public void setMatrix(String value)
	{
		this.matrix = value;
	}

	public String getOffset()
	{
		return this.offset;
	}

	public void setOffset(String value)
	{
		this.offset = value;
	}

	public boolean isDisplay()
	{
		return this.display;
	}

	public void setDisplay(boolean value)
	{
		this.display = value;
	}

	public String getOrigin()
	{
		return this.origin;
	}

	public void setOrigin(String value)
	{
		this.origin = value;
	}
}

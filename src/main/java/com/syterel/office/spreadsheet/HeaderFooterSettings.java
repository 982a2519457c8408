/*
 * Models a headerFooter element: four boolean attributes and up to six header and footer strings.
 * parse reads the attributes of the current start element, then walks the stream. It stores the
 * text of each recognised child and stops on the matching end element. toString writes the
 * attributes and then the children in a fixed order, leaving out null strings. isEmpty recognises
 * the output toString gives when nothing is set. The two Specified flags are set by parse or by
 * the matching setter and decide whether alignWithMargins and scaleWithDoc appear at all.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/** The header/footer settings describes the headers and footers for a sheet. These headers and footers take the form of strings as 
 * specified below. The settings also specify whether these headers and footers change with odd/even pages and with the use of 
 * the "title page" for the sheet 
 *
 */
public class HeaderFooterSettings 
{
	/**
	 * Text is kept unescaped as read by getElementText; toString escapes it on output. A null
	 * string means the child element is left out.
	 */
	private String evenFooter;
	private String evenHeader;
	private String firstFooter;
	private String firstHeader;
	private String oddFooter;
	private String oddHeader;
	private boolean alignMargins;
	/**
	 * This separates an explicit false from an absent attribute. alignWithMargins="0" can be
	 * written back, as can scaleWithDoc="0", while the other two flags are written only when true.
	 */
	private boolean alignMarginsSpecified;
	/**
	 * Written only when true, so false and an absent attribute produce the same output.
	 */
	private boolean differentFirstPage;
	private boolean differentOddEven;
	private boolean scaleWithDocument;
	private boolean scaleWithDocumentSpecified;

	public HeaderFooterSettings()
	{

	}

	/**
	 * The reader must be on the headerFooter start element; when the constructor returns, the
	 * reader sits on that element's end tag.
	 */
	HeaderFooterSettings(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end element with this local name in the Util.S namespace ends the loop below, so
		// nested elements with other names cannot stop it early.
		String startLocalName = "headerFooter";

		String alignWithMarginsAttribute = reader.get().getAttributeValue(null, "alignWithMargins");
		String differentFirstAttribute = reader.get().getAttributeValue(null, "differentFirst");
		String differentOddEvenAttribute = reader.get().getAttributeValue(null, "differentOddEven");
		String scaleWithDocAttribute = reader.get().getAttributeValue(null, "scaleWithDoc");

		// An empty attribute value is treated like a missing one: the field and its Specified flag
		// both stay false.
		if (alignWithMarginsAttribute != null && alignWithMarginsAttribute.length() > 0)
		{
			alignMargins = SpreadsheetEnumUtil.parseBoolean(alignWithMarginsAttribute);   
			alignMarginsSpecified = true;
		}

		if (differentFirstAttribute != null && differentFirstAttribute.length() > 0)
		{
			differentFirstPage = SpreadsheetEnumUtil.parseBoolean(differentFirstAttribute);   
		}

		if (differentOddEvenAttribute != null && differentOddEvenAttribute.length() > 0)
		{
			differentOddEven = SpreadsheetEnumUtil.parseBoolean(differentOddEvenAttribute);   
		}

		if (scaleWithDocAttribute != null && scaleWithDocAttribute.length() > 0)
		{
			scaleWithDocument = SpreadsheetEnumUtil.parseBoolean(scaleWithDocAttribute);   
			scaleWithDocumentSpecified = true;
		}

		// The first pass tests the headerFooter start event itself, which matches no branch. The
		// loop exits only through the break or an exception thrown by the reader.
		while (true)
		{
			// A child in another namespace is skipped. If the same child appears twice, the later
			// text overwrites the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("evenFooter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// getElementText leaves the reader on the child's end tag. The end check below
				// then fails on the child's name, and next() moves on.
				evenFooter = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("evenHeader") && reader.get().getNamespaceURI().equals(Util.S))
			{
				evenHeader = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstFooter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				firstFooter = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstHeader") && reader.get().getNamespaceURI().equals(Util.S))
			{
				firstHeader = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oddFooter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				oddFooter = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oddHeader") && reader.get().getNamespaceURI().equals(Util.S))
			{
				oddHeader = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * All fields are strings or primitives, so the copy shares no state that can change under it.
	 */
	public HeaderFooterSettings clone()
	{
		HeaderFooterSettings clone = new HeaderFooterSettings();
		clone.evenFooter = evenFooter;
		clone.evenHeader = evenHeader;
		clone.firstFooter = firstFooter;
		clone.firstHeader = firstHeader;
		clone.oddFooter = oddFooter;
		clone.oddHeader = oddHeader;
		clone.alignMargins = alignMargins;
		clone.alignMarginsSpecified = alignMarginsSpecified;
		clone.differentFirstPage = differentFirstPage;
		clone.differentOddEven = differentOddEven;
		clone.scaleWithDocument = scaleWithDocument;
		clone.scaleWithDocumentSpecified = scaleWithDocumentSpecified;
		return clone;
	}

	/**
	 * Attribute order is fixed, and children are written as odd, even, then first, header before
	 * footer. For example, a false alignMargins set through the setter plus oddHeader "Page" gives
	 * <headerFooter alignWithMargins="0"><oddHeader>Page</oddHeader></headerFooter>. An empty but
	 * non-null string still writes an empty child element.
	 */
	public String toString()
	{
		String attributes = "";

		if (alignMarginsSpecified)
		{
			attributes += " alignWithMargins=\"" + (alignMargins ? "1" : "0") + "\"";
		}

		if (differentFirstPage)
		{	
			attributes += " differentFirst=\"1\"";
		}

		if (differentOddEven)
		{	
			attributes += " differentOddEven=\"1\"";
		}

		if (scaleWithDocumentSpecified)
		{
			attributes += " scaleWithDoc=\"" + (scaleWithDocument ? "1" : "0") + "\"";
		}

		String stringValue = "<headerFooter" + attributes + ">";

		if (oddHeader != null)
		{
			stringValue += "<oddHeader>" + Util.encodeEscapeCharacters(oddHeader) + "</oddHeader>";
		}

		if (oddFooter != null)
		{
			stringValue += "<oddFooter>" + Util.encodeEscapeCharacters(oddFooter) + "</oddFooter>";
		}

		if (evenHeader != null)
		{
			stringValue += "<evenHeader>" + Util.encodeEscapeCharacters(evenHeader) + "</evenHeader>";
		}

		if (evenFooter != null)
		{
			stringValue += "<evenFooter>" + Util.encodeEscapeCharacters(evenFooter) + "</evenFooter>";
		}

		if (firstHeader != null)
		{
			stringValue += "<firstHeader>" + Util.encodeEscapeCharacters(firstHeader) + "</firstHeader>";
		}

		if (firstFooter != null)
		{
			stringValue += "<firstFooter>" + Util.encodeEscapeCharacters(firstFooter) + "</firstFooter>";
		}

		stringValue += "</headerFooter>";

		return stringValue;
	}

	/**
	 * Compares the string exactly, so any attribute, child or whitespace makes the value
	 * non-empty. For example, a value carrying scaleWithDoc="0" is not empty. A null argument
	 * throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<headerFooter></headerFooter>"))
		{
			return true;
		}

		return false;
	}

	public String getEvenFooter() 
	{
		return evenFooter;
	}

	/**
	 * Setting null removes the evenFooter child from the toString output.
	 */
	public void setEvenFooter(String evenFooter) 
	{
		this.evenFooter = evenFooter;
	}

	public String getEvenHeader() 
	{
		return evenHeader;
	}

	public void setEvenHeader(String evenHeader)
	{
		this.evenHeader = evenHeader;
	}

	public String getFirstFooter() 
	{
		return firstFooter;
	}

	public void setFirstFooter(String firstFooter)
	{
		this.firstFooter = firstFooter;
	}

	public String getFirstHeader() 
	{
		return firstHeader;
	}

	public void setFirstHeader(String firstHeader)
	{
		this.firstHeader = firstHeader;
	}

	public String getOddFooter() 
	{
		return oddFooter;
	}

	public void setOddFooter(String oddFooter) 
	{
		this.oddFooter = oddFooter;
	}

	public String getOddHeader() 
	{
		return oddHeader;
	}

	public void setOddHeader(String oddHeader) 
	{
		this.oddHeader = oddHeader;
	}

	public boolean isAlignMargins()
	{
		return alignMargins;
	}

	/**
	 * Always marks the attribute as specified, so even false is written from then on; no method
	 * here clears the flag.
	 */
	public void setAlignMargins(boolean isAlignMargins)
	{
		this.alignMargins = isAlignMargins;
		this.alignMarginsSpecified = true;
	}

	public boolean isDifferentFirstPage()
	{
		return differentFirstPage;
	}

	/**
	 * Setting false drops differentFirst from the output rather than writing "0".
	 */
	public void setDifferentFirstPage(boolean differentFirstPage)
	{
		this.differentFirstPage = differentFirstPage;
	}

	public boolean isDifferentOddEven()
	{
		return differentOddEven;
	}

	public void setDifferentOddEven(boolean differentOddEven)
	{
		this.differentOddEven = differentOddEven;
	}

	public boolean isScaleWithDocument()
	{
		return scaleWithDocument;
	}

	/**
	 * Like setAlignMargins, this sets the Specified flag, so scaleWithDoc="0" is written after a
	 * call with false.
	 */
	public void setScaleWithDocument(boolean scaleWithDocument)
	{
		this.scaleWithDocument = scaleWithDocument;
		this.scaleWithDocumentSpecified = true;
	}
}

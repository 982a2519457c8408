package com.syterel.office.odf;

/**
 * Decides which elements that no parser models are kept whole as raw XML, so they survive a read
 * and write round trip.
 */
final class Verbatim
{
	private Verbatim()
	{
	}

	/**
	 * True for a block-level element of the text, table or drawing namespaces, other than the
	 * table cells that contain such content.
	 */
	static boolean isBodyElement(String localName, String namespaceURI)
	{
		if (localName == null || namespaceURI == null)
		{
			return false;
		}

		if (namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
		{
			return !localName.equals("table-cell") && !localName.equals("covered-table-cell");
		}

		return namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
	}

	/**
	 * True for the namespaces whose elements inside a paragraph are kept whole rather than read
	 * for their text.
	 */
	static boolean isInlineNamespace(String namespaceURI)
	{
		return namespaceURI != null && (namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")
				|| namespaceURI.equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")
				|| namespaceURI.equals("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0"));
	}
}

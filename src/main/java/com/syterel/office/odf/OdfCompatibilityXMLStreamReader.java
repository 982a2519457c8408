package com.syterel.office.odf;

import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

/**
 * Wraps the parser's reader for the ODF parts. It hands every call on unchanged, so getElementText
 * still fails on a child element, as the parsers expect.
 */
public class OdfCompatibilityXMLStreamReader extends StreamReaderDelegate
{
	public OdfCompatibilityXMLStreamReader(XMLStreamReader reader)
	{
		super(reader);
	}
}

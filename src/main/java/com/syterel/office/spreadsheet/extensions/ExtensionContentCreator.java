/*
 * Builds one typed extension content object from the element the reader is currently on.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

interface ExtensionContentCreator {

	IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException;

}

/*
 * Maps a pair of namespace URI and local name to a creator, so that the element under the reader
 * becomes a typed content object, or raw XML when no creator matches. The static block builds four
 * shared factories, one per context. Only the worksheet and style sheet factories get
 * registrations there, so with these registrations alone, workbook and cell contents are kept as
 * raw XML.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

public class ExtensionContentFactory {
	
	public static final ExtensionContentFactory WORKBOOK;
	public static final ExtensionContentFactory WORKSHEET;
	public static final ExtensionContentFactory STYLE_SHEET;
	public static final ExtensionContentFactory CELL;
	
	/**
	 * Keys join the namespace and local name with a bar, such as the x14 namespace followed by
	 * "|dxfs". Registering the same pair again replaces the earlier creator.
	 */
	private Map<String, ExtensionContentCreator> creators = new LinkedHashMap<String, ExtensionContentCreator>();
	
	static {
		WORKBOOK = new ExtensionContentFactory();
		WORKSHEET = new ExtensionContentFactory();
		STYLE_SHEET = new ExtensionContentFactory();
		CELL = new ExtensionContentFactory();
		
		WORKSHEET.register(X14.NAMESPACE, "conditionalFormattings", new ExtensionContentCreator() {
			public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
				return new X14ConditionalFormattings(reader);
			}
		});
		
		WORKSHEET.register(X14.NAMESPACE, "sparklineGroups", new ExtensionContentCreator() {
			public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
				return new X14SparklineGroups(reader);
			}
		});
		
		WORKSHEET.register(X14.NAMESPACE, "dataValidations", new ExtensionContentCreator() {
			public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
				return new X14DataValidations(reader);
			}
		});
		
		WORKSHEET.register(X14.NAMESPACE, "slicerList", new ExtensionContentCreator() {
			public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
				// Unlike the other x14 creators, the slicer list is given its prefix and namespace
				// explicitly.
				return new X14SlicerList(reader, "x14", X14.NAMESPACE);
			}
		});
		
		STYLE_SHEET.register(X14.NAMESPACE, "dxfs", new ExtensionContentCreator() {
			public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
				return new X14DifferentialFormats(reader);
			}
		});
	}

	/**
	 * Package-private, so new factories can only be created inside this package.
	 */
	ExtensionContentFactory() {
	}

	void register(String namespaceUri, String localName, ExtensionContentCreator creator) {
		creators.put(namespaceUri + "|" + localName, creator);
	}

	public IExtensionContent create(InternalXMLStreamReader reader) throws XMLStreamException {
		String namespaceUri = reader.get().getNamespaceURI();
		String localName = reader.get().getLocalName();
		// An element with no namespace or no local name never matches a creator, and falls through
		// to raw content.
		ExtensionContentCreator creator = (namespaceUri != null && localName != null ? creators.get(namespaceUri + "|" + localName) : null);

		if (creator != null) {
			return creator.create(reader);
		}

		return new RawExtensionContent(reader);
	}
}

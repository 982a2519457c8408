/*
 * Reads a custom-properties XML buffer into a list of typed CustomProperty objects, choosing the
 * subclass from each property's value element, and writes the list back as XML. toString numbers
 * each entry's pid from its list position just before that entry writes itself.
 * getCustomProperties hands out the live list, so adding, removing or reordering entries there
 * changes the next output.
 */
package com.syterel.office;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class CustomProperties {
	/**
	 * Live list returned by getCustomProperties; its order decides the pid numbering in toString.
	 */
	private List<CustomProperty> customProperties = new ArrayList<CustomProperty>();

	CustomProperties() {
		
	}

	/**
	 * An XMLStreamException from parsing leaves the constructor, and so does a
	 * NumberFormatException from an i4 or r8 value that is not a number.
	 */
	CustomProperties(byte[] buffer) throws XMLStreamException {
		parse(buffer);

	}

	/**
	 * Outer loop finds each property start element in the custom-properties namespace, then hands
	 * off to the inner scan for that property's value.
	 */
	private void parse(byte[] buffer) throws XMLStreamException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		while (reader.get().hasNext()) {

			int ev = reader.get().next();

			if (ev <= 0) {
				break;
			}

			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
					&& (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("property"))
					&& (reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties"))) {
				// With a null namespace, getAttributeValue matches the name attribute in any
				// namespace. A property with no name, or an empty one, is read past but adds
				// nothing.
				String name = reader.get().getAttributeValue(null, "name");

				// Scans forward from the property start element, one event per pass, until the
				// matching property end element. Each typed value element found on the way adds
				// its own entry, so a property with two value elements yields two entries, and
				// unknown value types add none.
				while (true) {
					if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null)
							&& (reader.get().getLocalName().equals("lpwstr"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))) {
						// Only null text is rejected here, so an empty string value is kept,
						// unlike the i4, r8, filetime and bool branches, which skip empty text.
						String value = reader.get().getElementText();

						if (name != null && name.length() > 0) {
							if (value != null) {
								CustomStringProperty property = new CustomStringProperty(name, value);
								customProperties.add(property);
							}
						}
					} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("i4"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))) {
						String value = reader.get().getElementText();

						if (name != null && name.length() > 0) {
							if (value != null && value.length() > 0) {
								int intValue = Integer.parseInt(value);

								CustomIntegerProperty property = new CustomIntegerProperty(name, intValue);
								customProperties.add(property);
							}
						}
					} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("r8"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))) {
						String value = reader.get().getElementText();

						if (name != null && name.length() > 0) {
							if (value != null && value.length() > 0) {
								double doubleValue = Double.parseDouble(value);

								CustomDoubleProperty property = new CustomDoubleProperty(name, doubleValue);
								customProperties.add(property);
							}
						}
					} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null)
							&& (reader.get().getLocalName().equals("filetime"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))) {
						String value = reader.get().getElementText();

						if (name != null && name.length() > 0) {
							if (value != null && value.length() > 0) {
								Date dateValue = Util.parseDate(value);

								CustomDateProperty property = new CustomDateProperty(name, dateValue);
								customProperties.add(property);
							}
						}
					} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("bool"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))) {
						String value = reader.get().getElementText();

						if (name != null && name.length() > 0) {
							if (value != null && value.length() > 0) {
								boolean boolValue = false;
								// Case-insensitive: "TRUE" or "1" gives true, while any other text
								// gives false.
								if (value.toLowerCase().equals("true") || value.equals("1")) {
									boolValue = true;
								}

								CustomBooleanProperty property = new CustomBooleanProperty(name, boolValue);
								customProperties.add(property);
							}
						}
					}

					if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null)
							&& (reader.get().getNamespaceURI() != null)
							&& (reader.get().getLocalName().equals("property"))
							&& (reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties"))) {
						break;
					}
					
					// getElementText left the cursor on the value's end element, so this advances
					// one event before the end-of-property check runs again.
					reader.get().next();
				}
			}
		}
	}

	/**
	 * The list is copied but its elements are not. Both holders share the same CustomProperty
	 * objects, and toString on either one renumbers their pid.
	 */
	public CustomProperties clone() {
		CustomProperties clone = new CustomProperties();
		clone.customProperties = new ArrayList<CustomProperty>(customProperties);
		return clone;
	}

	public String toString() {
		String str = "";

		str = str + "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		str = str
				+ "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/custom-properties\" xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\">";

		// pid starts at 2 and rises by one per entry in list order, so three properties get 2, 3
		// and 4. The number is stored in each property before it writes itself, so every call
		// renumbers by the current order. An empty list yields only the declaration and an empty
		// Properties element.
		int pid = 2;

		for (int i = 0; i < customProperties.size(); i++) {
			customProperties.get(i).pid = pid++;
			str = str + customProperties.get(i).toString();
		}

		str = str + "</Properties>";

		return str;
	}

	public List<CustomProperty> getCustomProperties() {
		return customProperties;
	}
	
}

/*
 * Models an ODF number:percentage-style element as plain fields that are filled from XML, from
 * setters or by cloning, and written back as XML. The package-private reader constructor reads the
 * attributes of the current start element, then walks the child events up to the matching end tag
 * and collects text properties, prefix and suffix text, one number form and any style maps.
 * toString turns the same fields back into markup, skipping whatever is unset. clone deep-copies
 * the number, text properties and mappings, and shares the strings and the enum value.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PercentageStyle extends Style {
	private String language;
	private String country;
	private String title;
	private boolean isVolatile;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	/**
	 * Starts as NONE, which toString reads as "write no transliteration-style attribute"; parse
	 * replaces it only when the attribute is present and non-empty.
	 */
	private TransliterationStyle transliterationStyle = TransliterationStyle.NONE;

	/**
	 * Starts as an empty instance, so toString and clone can use it without a null check even when
	 * the XML has no text-properties child.
	 */
	private TextProperties textProperties = new TextProperties();
	/**
	 * Stays null until parse meets a number, scientific-number or fraction child; while it is
	 * null, toString writes neither a number nor the suffix text.
	 */
	private Number number;

	private String prefixText;
	private String suffixText;

	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	public PercentageStyle() {
	}

	/**
	 * Sets only the name; toString needs a non-empty name to produce any markup at all.
	 */
	public PercentageStyle(String name) {
		super();

		this.name = name;
	}

	/**
	 * The reader must sit on the percentage-style start element, because parse reads the
	 * attributes from the current event before it moves on.
	 */
	PercentageStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "percentage-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		// The name, display-name and volatile attributes come from the style namespace, and the
		// rest come from the data style namespace.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "language");
		country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "country");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "title");
		transliterationFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-format");
		transliterationLanguage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-language");
		transliterationCountry = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-country");

		// These two are typed values. A null or empty attribute leaves the defaults, false and
		// NONE, in place.
		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String transliterationStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-style");

		if (isVolatileAttribute != null && isVolatileAttribute.length() > 0) {
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}

		if (transliterationStyleAttribute != null && transliterationStyleAttribute.length() > 0) {
			transliterationStyle = EnumUtil.parseTransliterationStyle(transliterationStyleAttribute);
		}

		// Flips to false once any number form has been read, so number:text before the number
		// fills prefixText and number:text after it fills suffixText. For example, text "(", then
		// number, then text "%" gives prefix "(" and suffix "%". Several texts on the same side
		// overwrite each other, so only the last one is kept.
		boolean isPrefixText = true;

		// Each pass tests the current event against the known children, then tests for the closing
		// percentage-style tag, then advances one event. The first pass sees the style's own start
		// tag, which matches no child.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				textProperties = new TextProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) {
				if (isPrefixText) {
					prefixText = reader.get().getElementText();
				} else {
					suffixText = reader.get().getElementText();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) {
				// Each number form replaces any earlier one, so only the last number,
				// scientific-number or fraction in the element is kept.
				number = new DecimalNumber(reader);
				isPrefixText = false;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scientific-number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) {
				number = new ScientificNumber(reader);
				isPrefixText = false;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fraction") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) {
				number = new Fraction(reader);
				isPrefixText = false;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				StyleMapping styleMapping = new StyleMapping(reader);
				styleMappings.add(styleMapping);
			}

			// The loop stops only on an end tag whose local name and namespace both match the
			// start element, which leaves the reader on that end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The number, text properties and each mapping are cloned, so editing the copy's nested
	 * objects leaves this style unchanged.
	 */
	public PercentageStyle clone() {
		PercentageStyle clone = new PercentageStyle();

		clone.country = country;
		clone.displayName = displayName;
		clone.isVolatile = isVolatile;
		clone.language = language;
		clone.name = name;
		if (number != null) {
			clone.number = number.clone();
		}
		clone.prefixText = prefixText;

		for (StyleMapping mapping : styleMappings) {
			clone.styleMappings.add(mapping.clone());
		}

		clone.suffixText = suffixText;
		clone.textProperties = textProperties.clone();
		clone.title = title;
		clone.transliterationCountry = transliterationCountry;
		clone.transliterationFormat = transliterationFormat;
		clone.transliterationLanguage = transliterationLanguage;
		clone.transliterationStyle = transliterationStyle;

		return clone;
	}

	public String toString() {
		// An unnamed style produces an empty string instead of an element.
		if ((name == null || name.length() == 0)) {
			return "";
		}

		String attributes = "";

		attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";

		if (displayName != null) {
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}
		if (language != null) {
			attributes += " number:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}
		if (country != null) {
			attributes += " number:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}
		if (title != null) {
			attributes += " number:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		// Written only when true; on reading, an absent attribute leaves false, so a false value
		// survives a round trip.
		if (isVolatile == true) {
			attributes += " style:volatile=\"true\"";
		}
		if (transliterationFormat != null) {
			attributes += " number:transliteration-format=\"" + Util.encodeEscapeCharacters(transliterationFormat) + "\"";
		}
		if (transliterationLanguage != null) {
			attributes += " number:transliteration-language=\"" + Util.encodeEscapeCharacters(transliterationLanguage) + "\"";
		}
		if (transliterationCountry != null) {
			attributes += " number:transliteration-country=\"" + Util.encodeEscapeCharacters(transliterationCountry) + "\"";
		}

		if (transliterationStyle != TransliterationStyle.NONE) {
			// The enum overload of parseTransliterationStyle turns the value back into attribute
			// text.
			attributes += " number:transliteration-style=\"" + EnumUtil.parseTransliterationStyle(transliterationStyle) + "\"";
		}

		String stringValue = "<number:percentage-style" + attributes + ">";

		String textPropertiesString = textProperties.toString();
		// Written when the object is flagged as present or when its serialized form is not empty
		// according to TextProperties.isEmpty.
		if (textProperties.present || TextProperties.isEmpty(textPropertiesString) == false) {
			stringValue += textPropertiesString;
		}

		if (prefixText != null) {
			stringValue += "<number:text>" + Util.encodeEscapeCharacters(prefixText) + "</number:text>";
		}

		// The suffix text is nested under the number check, so a suffix with no number is not
		// written.
		if (number != null) {
			stringValue += number.toString();

			if (suffixText != null) {
				stringValue += "<number:text>" + Util.encodeEscapeCharacters(suffixText) + "</number:text>";
			}
		}

		// Style maps follow the number and suffix, in list order.
		for (int i = 0; i < styleMappings.size(); i++) {
			stringValue += styleMappings.get(i).toString();
		}

		stringValue += "</number:percentage-style>";

		return stringValue;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVolatile() {
		return isVolatile;
	}

	public void setVolatile(boolean isVolatile) {
		this.isVolatile = isVolatile;
	}

	public String getTransliterationFormat() {
		return transliterationFormat;
	}

	public void setTransliterationFormat(String transliterationFormat) {
		this.transliterationFormat = transliterationFormat;
	}

	public String getTransliterationLanguage() {
		return transliterationLanguage;
	}

	public void setTransliterationLanguage(String transliterationLanguage) {
		this.transliterationLanguage = transliterationLanguage;
	}

	public String getTransliterationCountry() {
		return transliterationCountry;
	}

	public void setTransliterationCountry(String transliterationCountry) {
		this.transliterationCountry = transliterationCountry;
	}

	public TransliterationStyle getTransliterationStyle() {
		return transliterationStyle;
	}

	public void setTransliterationStyle(TransliterationStyle transliterationStyle) {
		this.transliterationStyle = transliterationStyle;
	}

	/**
	 * There is no setter, so callers change this returned instance in place.
	 */
	public TextProperties getTextProperties() {
		return textProperties;
	}

	public Number getNumber() {
		return number;
	}

	public void setNumber(Number number) {
		this.number = number;
	}

	public String getPrefixText() {
		return prefixText;
	}

	public void setPrefixText(String prefixText) {
		this.prefixText = prefixText;
	}

	public String getSuffixText() {
		return suffixText;
	}

	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
	}

	/**
	 * Returns the live list: adding to it or removing from it changes what toString and clone
	 * produce.
	 */
	public List<StyleMapping> getStyleMappings() {
		return styleMappings;
	}
}

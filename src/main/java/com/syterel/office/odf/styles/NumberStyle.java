/*
 * Models a number:number-style data style, reading it from XML and writing it back with its parts
 * in their original order. parse copies the element's attributes and then walks its children. Each
 * text, number, fill-character and loext part is appended to layout, each non-number part's text
 * goes to layoutTexts in the same order, and map children become StyleMapping entries. prefixText
 * and suffixText point into layoutTexts through prefixTextIndex and suffixTextIndex, and their
 * setters keep both in step. toString replays layout when it has entries and otherwise falls back
 * to prefix, number and suffix.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class NumberStyle extends Style
{	
	private String language;
	private String country;
	private String title;	
	private boolean isVolatile;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	private TransliterationStyle transliterationStyle = TransliterationStyle.NONE;

	private TextProperties textProperties = new TextProperties();
	/**
	 * Holds the last number, scientific-number or fraction child read, and every NUMBER entry in
	 * layout writes this one object.
	 */
	private Number number;
	private String prefixText;
	private String suffixText;	
	private String fillCharacter;
	/**
	 * layout lists each child part in document order, and layoutTexts holds the text of every
	 * non-NUMBER part in the same order, so the nth non-number entry of layout pairs with entry n
	 * of layoutTexts.
	 */
	private List<DataStylePart> layout = new ArrayList<DataStylePart>();
	private List<String> layoutTexts = new ArrayList<String>();
	/**
	 * These are indices into layoutTexts, not into layout; -1 means no such text was parsed.
	 */
	private int prefixTextIndex = -1;
	private int suffixTextIndex = -1;
	
	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();
	
	public NumberStyle()
	{
		
	}
	
	public NumberStyle(String name)
	{
		this.name = name;
	}
	
	/**
	 * The reader must sit on the number-style start element, because parse reads the attributes
	 * from the current event first.
	 */
	NumberStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		final String startLocalName = "number-style";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "language");
		country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "country");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "title");
		transliterationFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-format");
		transliterationLanguage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-language");
		transliterationCountry = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-country");
		
		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String transliterationStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-style");
		
		if (isVolatileAttribute != null && isVolatileAttribute.length() > 0)
		{
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}
		
		if (transliterationStyleAttribute != null && transliterationStyleAttribute.length() > 0)
		{
			transliterationStyle = EnumUtil.parseTransliterationStyle(transliterationStyleAttribute);
		}
		
		// Text children seen before the first number part count as prefix and later ones as
		// suffix; a later text of either kind replaces the earlier field value and index.
		boolean isPrefixText = true;

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) 
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) 
			{
				String value = reader.get().getElementText();
				
				if (isPrefixText)
				{
					prefixText = value;
					// Example: the children text "$", number, text " USD", text "!" give
					// layoutTexts ["$", " USD", "!"], prefixTextIndex 0, suffixText "!" and
					// suffixTextIndex 2, because the number adds nothing to layoutTexts.
					prefixTextIndex = layoutTexts.size();
				}
				else
				{
					suffixText = value;
					suffixTextIndex = layoutTexts.size();
				}
				
				layout.add(DataStylePart.TEXT);
				layoutTexts.add(value);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) 
			{
				number = new DecimalNumber(reader);
				isPrefixText = false;
				layout.add(DataStylePart.NUMBER);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scientific-number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) 
			{
				number = new ScientificNumber(reader);
				isPrefixText = false;
				layout.add(DataStylePart.NUMBER);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fraction") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) 
			{
				number = new Fraction(reader);
				isPrefixText = false;
				layout.add(DataStylePart.NUMBER);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill-character") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0")) 
			{
				String value = reader.get().getElementText();
				
				// Only the first fill character from either namespace is kept in the field, but
				// each one is still added to layout and layoutTexts.
				if (fillCharacter == null)
				{
					fillCharacter = value;
				}
				
				layout.add(DataStylePart.FILL_CHARACTER);
				layoutTexts.add(value);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill-character") && reader.get().getNamespaceURI().equals("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0")) 
			{
				String value = reader.get().getElementText();
				
				if (fillCharacter == null)
				{
					fillCharacter = value;
				}
				
				layout.add(DataStylePart.LOEXT_FILL_CHARACTER);
				layoutTexts.add(value);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0")) 
			{
				// loext:text parts go only into layout and layoutTexts and never set prefixText or
				// suffixText.
				layout.add(DataStylePart.LOEXT_TEXT);
				layoutTexts.add(reader.get().getElementText());
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) 
			{
				StyleMapping styleMapping = new StyleMapping(reader);
				styleMappings.add(styleMapping);
			}

			// The loop stops on the number-style end tag and leaves the reader on that event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NumberStyle clone()
	{
		NumberStyle clone = new NumberStyle();
		clone.country = this.country;
		clone.displayName = this.displayName;
		clone.isVolatile = this.isVolatile;
		clone.language = this.language;
		clone.name = this.name;

		if (number != null)
		{
			// number is null when no number part was parsed or set, so it is cloned only when
			// present.
			clone.number = this.number.clone();
		}

		clone.prefixText = this.prefixText;

		for (StyleMapping styleMapping : styleMappings)
		{
			clone.styleMappings.add(styleMapping.clone());
		}

		clone.suffixText = this.suffixText;
		clone.fillCharacter = this.fillCharacter;
		// The clone gets its own lists, so its setters, which write through the copied indices
		// into its own layoutTexts, do not change this instance.
		clone.layout.addAll(this.layout);
		clone.layoutTexts.addAll(this.layoutTexts);
		clone.prefixTextIndex = this.prefixTextIndex;
		clone.suffixTextIndex = this.suffixTextIndex;
		clone.textProperties = this.textProperties.clone();
		clone.title = this.title;
		clone.transliterationCountry = this.transliterationCountry;
		clone.transliterationFormat = this.transliterationFormat;
		clone.transliterationLanguage = this.transliterationLanguage;
		clone.transliterationStyle = this.transliterationStyle;

		return clone;
	}

	@Override
	public String toString()
	{
		// A style without a name produces no XML at all, not even an empty element.
		if(name == null || name.length() == 0)
		{
			return "";
		}
		
		String attributes = "";

		attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";

		if (displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if (language != null)
		{
			attributes += " number:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (country != null)
		{
			attributes += " number:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}

		if (title != null)
		{
			attributes += " number:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		// volatile is written only when true, so false and an absent attribute give the same
		// output.
		if (isVolatile)
		{
			attributes += " style:volatile=\"true\"";
		}

		if (transliterationFormat != null)
		{
			attributes += " number:transliteration-format=\"" + Util.encodeEscapeCharacters(transliterationFormat) + "\"";
		}

		if (transliterationLanguage != null)
		{
			attributes += " number:transliteration-language=\"" + Util.encodeEscapeCharacters(transliterationLanguage) + "\"";
		}

		if (transliterationCountry != null)
		{
			attributes += " number:transliteration-country=\"" + Util.encodeEscapeCharacters(transliterationCountry) + "\"";
		}

		// NONE is the default and stands for an absent attribute; other values are turned back
		// into attribute text by EnumUtil.
		if (transliterationStyle != TransliterationStyle.NONE)
		{
			attributes += " number:transliteration-style=\"" + EnumUtil.parseTransliterationStyle(transliterationStyle) + "\"";
		}
		
		String stringValue = "<number:number-style" + attributes + ">";

		String textPropertiesString = textProperties.toString();

		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString)) 
		{
			stringValue += textPropertiesString;
		}
		
		// A parsed style with content replays layout. A style built through the setters has an
		// empty layout and uses the prefix, number and suffix fallback below.
		if (layout.size() > 0)
		{
			// every non-number part takes the next entry of layoutTexts in order
			int next = 0;
			
			for (int i = 0; i < layout.size(); i++) 
			{
				if (layout.get(i) == DataStylePart.NUMBER) 
				{
					// A NUMBER entry writes nothing when number is null.
					if (number != null)
					{
						stringValue += number.toString();
					}
				}
				else
				{
					// The bounds check yields null if layoutTexts is shorter than the non-number
					// entries of layout. Null entries, for example after setPrefixText(null),
					// write nothing but still use up their slot, so later parts stay paired
					// correctly.
					String value = next < layoutTexts.size() ? layoutTexts.get(next) : null;
					next++;
					
					if (value != null) 
					{
						String encoded = Util.encodeEscapeCharacters(value);

						if (layout.get(i) == DataStylePart.TEXT) 
						{
							stringValue += "<number:text>" + encoded + "</number:text>";
						}
						else if (layout.get(i) == DataStylePart.LOEXT_TEXT) 
						{
							stringValue += "<loext:text>" + encoded + "</loext:text>";
						}
						else if (layout.get(i) == DataStylePart.FILL_CHARACTER) 
						{
							stringValue += "<number:fill-character>" + encoded + "</number:fill-character>";
						}
						else if (layout.get(i) == DataStylePart.LOEXT_FILL_CHARACTER) 
						{
							stringValue += "<loext:fill-character>" + encoded + "</loext:fill-character>";
						}
					}
				}
			}
		}
		else
		{
			// The fallback writes at most one text before and one after the number, and never a
			// fill character.
			if (prefixText != null)
			{
				stringValue += "<number:text>" + Util.encodeEscapeCharacters(prefixText) + "</number:text>";
			}

			if (number != null)
			{
				stringValue += number.toString();
			}

			if (suffixText != null)
			{
				stringValue += "<number:text>" + Util.encodeEscapeCharacters(suffixText) + "</number:text>";
			}
		}

		// Style maps always follow the content parts, in the order they were read or added.
		for (int i = 0; i < styleMappings.size(); i++) 
		{
			stringValue += styleMappings.get(i).toString();
		}

		stringValue += "</number:number-style>";

		return stringValue;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean isVolatile()
	{
		return isVolatile;
	}

	public void setVolatile(boolean isVolatile)
	{
		this.isVolatile = isVolatile;
	}

	public String getTransliterationFormat()
	{
		return transliterationFormat;
	}

	public void setTransliterationFormat(String transliterationFormat)
	{
		this.transliterationFormat = transliterationFormat;
	}

	public String getTransliterationLanguage()
	{
		return transliterationLanguage;
	}

	public void setTransliterationLanguage(String transliterationLanguage)
	{
		this.transliterationLanguage = transliterationLanguage;
	}

	public String getTransliterationCountry()
	{
		return transliterationCountry;
	}

	public void setTransliterationCountry(String transliterationCountry)
	{
		this.transliterationCountry = transliterationCountry;
	}

	public TransliterationStyle getTransliterationStyle()
	{
		return transliterationStyle;
	}

	public void setTransliterationStyle(TransliterationStyle transliterationStyle)
	{
		this.transliterationStyle = transliterationStyle;
	}

	/**
	 * Returns the live object, so changes made through it show up in the next toString.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public Number getNumber()
	{
		return number;
	}

	public void setNumber(Number number)
	{
		this.number = number;
	}

	public String getPrefixText()
	{
		return prefixText;
	}

	/**
	 * When a prefix text was parsed, this also updates its layoutTexts entry, so toString outputs
	 * the new value. With index -1 only the field changes, and toString reads that field only when
	 * layout is empty.
	 */
	public void setPrefixText(String prefixText)
	{
		this.prefixText = prefixText;

		if (prefixTextIndex >= 0)
		{
			layoutTexts.set(prefixTextIndex, prefixText);
		}
	}

	public String getSuffixText()
	{
		return suffixText;
	}

	/**
	 * Works like setPrefixText through suffixTextIndex. For example, after parsing "$", number, "
	 * USD", "!", setSuffixText("%") replaces "!" at index 2 and leaves " USD" as it is.
	 */
	public void setSuffixText(String suffixText)
	{
		this.suffixText = suffixText;

		if (suffixTextIndex >= 0)
		{
			layoutTexts.set(suffixTextIndex, suffixText);
		}
	}

	/**
	 * Returns the live list, so mappings added to it are written by toString.
	 */
	public List<StyleMapping> getStyleMappings()
	{
		return styleMappings;
	}

}

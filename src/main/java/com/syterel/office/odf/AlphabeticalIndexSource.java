package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Holds text:alphabetical-index-source: the index title template, the entry templates, and the
 * attributes that control sorting and merging of alphabetical index entries. Each boolean
 * attribute has a companion Specified flag. toString writes a boolean only when its flag is true,
 * so an attribute absent from the source is not written out as "false".
 */
public class AlphabeticalIndexSource {
	/**
	 * Entry templates are kept in the order they were read or added, and toString writes them in
	 * this order after the title template.
	 */
	private java.util.List<AlphabeticalIndexEntryTemplate> entryTemplates = new ArrayList<AlphabeticalIndexEntryTemplate>();
	private IndexTitleTemplate indexTitleTemplate;
	private boolean ignoreCase;
	private boolean ignoreCaseSpecified;
	private String mainEntryStyle;
	private boolean hasAlphabeticalSeparators;
	private boolean hasAlphabeticalSeparatorsSpecified;
	private boolean combineEntries;
	private boolean combineEntriesSpecified;
	private boolean combineEntriesWithDash;
	private boolean combineEntriesWithDashSpecified;
	private boolean combineEntriesWithPp;
	private boolean combineEntriesWithPpSpecified;
	private boolean useKeysAsEntries;
	private boolean useKeysAsEntriesSpecified;
	private boolean capitalizeEntries;
	private boolean capitalizeEntriesSpecified;
	private boolean isCommaSeparated;
	private boolean isCommaSeparatedSpecified;
	private String language;
	private String country;
	private String script;
	private String languageTag;
	private String sortAlgorithm;
	/**
	 * NONE also means "not specified". There is no separate flag, and toString leaves out
	 * index-scope while the value is NONE.
	 */
	private IndexScope indexScope = IndexScope.NONE;
	private boolean isRelativeTabStopPosition;
	private boolean isRelativeTabStopPositionSpecified;

	private final static String startLocalName = "alphabetical-index-source";
	/**
	 * This namespace is also used to match the child elements and the closing tag, so children in
	 * any other namespace are not recognised.
	 */
	private final static String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";	
	
	/**
	 * A default instance writes a bare element with no attributes and no children.
	 */
	public AlphabeticalIndexSource() {
	}
	
	/**
	 * The reader must be positioned on the alphabetical-index-source start element, because parse
	 * reads attributes from the current event before it moves on.
	 */
	public AlphabeticalIndexSource(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Reads the attributes of the current start element, then walks events up to the matching end
	 * tag and builds the child templates. Child elements with any other name are stepped over.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // A missing or empty attribute leaves both the value and its Specified flag false, so
        // ignore-case="" is dropped when the element is written back.
        String ignoreCaseAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case");

		if (ignoreCaseAttribute != null && ignoreCaseAttribute.length() > 0) {
			ignoreCase = Util.parseBoolean(ignoreCaseAttribute);
			ignoreCaseSpecified = true;
		}
		
		// String attributes are stored as read, with no emptiness check. A null result is not
		// written, while an empty value stays "" and is written back as an empty attribute.
		mainEntryStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name");
		
		String hasAlphabeticalSeparatorsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators");

		if (hasAlphabeticalSeparatorsAttribute != null && hasAlphabeticalSeparatorsAttribute.length() > 0) {
			hasAlphabeticalSeparators = Util.parseBoolean(hasAlphabeticalSeparatorsAttribute);
			hasAlphabeticalSeparatorsSpecified = true;
		}
		
		String combineEntriesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries");

		if (combineEntriesAttribute != null && combineEntriesAttribute.length() > 0) {
			combineEntries = Util.parseBoolean(combineEntriesAttribute);
			combineEntriesSpecified = true;
		}
		
		String combineEntriesWithDashAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash");

		if (combineEntriesWithDashAttribute != null && combineEntriesWithDashAttribute.length() > 0) {
			combineEntriesWithDash = Util.parseBoolean(combineEntriesWithDashAttribute);
			combineEntriesWithDashSpecified = true;
		}
		
		String combineEntriesWithPpAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp");

		if (combineEntriesWithPpAttribute != null && combineEntriesWithPpAttribute.length() > 0) {
			combineEntriesWithPp = Util.parseBoolean(combineEntriesWithPpAttribute);
			combineEntriesWithPpSpecified = true;
		}
		
		String useKeysAsEntriesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries");

		if (useKeysAsEntriesAttribute != null && useKeysAsEntriesAttribute.length() > 0) {
			useKeysAsEntries = Util.parseBoolean(useKeysAsEntriesAttribute);
			useKeysAsEntriesSpecified = true;
		}
		
		String capitalizeEntriesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries");

		if (capitalizeEntriesAttribute != null && capitalizeEntriesAttribute.length() > 0) {
			capitalizeEntries = Util.parseBoolean(capitalizeEntriesAttribute);
			capitalizeEntriesSpecified = true;
		}
		
		String isCommaSeparatedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated");

		if (isCommaSeparatedAttribute != null && isCommaSeparatedAttribute.length() > 0) {
			isCommaSeparated = Util.parseBoolean(isCommaSeparatedAttribute);
			isCommaSeparatedSpecified = true;
		}
		
		// Language, country and script come from the xsl-fo-compatible namespace and the language
		// tag from the style namespace, matching the fo: and style: prefixes used in toString.
		language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
		country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
		script = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "script");
		languageTag = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rfc-language-tag");
		
		sortAlgorithm = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
		
		String indexScopeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");

		// An absent or empty index-scope keeps the default NONE.
		if (indexScopeAttribute != null && indexScopeAttribute.length() > 0) {
			indexScope = EnumUtil.parseIndexScope(indexScopeAttribute);
		}
		
		String isRelativeTabStopPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");

		if (isRelativeTabStopPositionAttribute != null && isRelativeTabStopPositionAttribute.length() > 0) {
			isRelativeTabStopPosition = Util.parseBoolean(isRelativeTabStopPositionAttribute);
			isRelativeTabStopPositionSpecified = true;
		}
		
		// Each pass tests the current event for a known child start, then for the closing tag, and
		// only then advances. Because the end-tag test follows child dispatch, the event a child
		// constructor leaves the reader on is checked before next() moves past it.
		while (true) {
			// isStartElement is tested first, and the && chain stops there, so local name and
			// namespace are only asked of element events.
			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("index-title-template"))
					&& (reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				// A second index-title-template replaces the first, so only the last one is kept.
				indexTitleTemplate = new IndexTitleTemplate(reader);
			} else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null)
					&& (reader.get().getLocalName().equals("alphabetical-index-entry-template")) && (reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				AlphabeticalIndexEntryTemplate template = new AlphabeticalIndexEntryTemplate(reader);
				entryTemplates.add(template);
			}

			// Only an end tag with this local name in the text namespace ends the loop. End tags
			// of children and of unknown elements are stepped over.
			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName))
					&& (reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public AlphabeticalIndexSource clone() {
		AlphabeticalIndexSource clone = new AlphabeticalIndexSource();
				
		for (AlphabeticalIndexEntryTemplate element : entryTemplates) {
			clone.entryTemplates.add(element.clone());
		}	
		
		if (indexTitleTemplate != null) {
			clone.indexTitleTemplate = indexTitleTemplate.clone();
		}
		
		clone.ignoreCase = ignoreCase;
		clone.ignoreCaseSpecified = ignoreCaseSpecified;
		clone.mainEntryStyle = mainEntryStyle;
		clone.hasAlphabeticalSeparators = hasAlphabeticalSeparators;
		clone.hasAlphabeticalSeparatorsSpecified = hasAlphabeticalSeparatorsSpecified;
		clone.combineEntries = combineEntries;
		clone.combineEntriesSpecified = combineEntriesSpecified;
		clone.combineEntriesWithDash = combineEntriesWithDash;
		clone.combineEntriesWithDashSpecified = combineEntriesWithDashSpecified;
		clone.combineEntriesWithPp = combineEntriesWithPp;
		clone.combineEntriesWithPpSpecified = combineEntriesWithPpSpecified;
		clone.useKeysAsEntries = useKeysAsEntries;
		clone.useKeysAsEntriesSpecified = useKeysAsEntriesSpecified;
		clone.capitalizeEntries = capitalizeEntries;
		clone.capitalizeEntriesSpecified = capitalizeEntriesSpecified;
		clone.isCommaSeparated = isCommaSeparated;
		clone.isCommaSeparatedSpecified = isCommaSeparatedSpecified;
		clone.language = language;
		clone.country = country;
		clone.script = script;
		clone.languageTag = languageTag;
		clone.sortAlgorithm = sortAlgorithm;
		clone.indexScope = indexScope;
		clone.isRelativeTabStopPosition = isRelativeTabStopPosition;
		clone.isRelativeTabStopPositionSpecified = isRelativeTabStopPositionSpecified;
		
		return clone;
	}
	
	@Override
	public String toString() {
		String attributes = "";
		
		if (ignoreCaseSpecified) {
			// Booleans are written as literal true or false. String values pass through
			// Util.encodeEscapeCharacters before being quoted.
			attributes += " text:ignore-case=" + "\"" + (ignoreCase ? "true" : "false") + "\"";
		}
		
		if (mainEntryStyle != null) {
			attributes += " text:main-entry-style-name=" + "\"" + Util.encodeEscapeCharacters(mainEntryStyle) + "\"";
		}
		
		if (hasAlphabeticalSeparatorsSpecified) {
			attributes += " text:alphabetical-separators=" + "\"" + (hasAlphabeticalSeparators ? "true" : "false") + "\"";
		}
		
		if (combineEntriesSpecified) {
			attributes += " text:combine-entries=" + "\"" + (combineEntries ? "true" : "false") + "\"";
		}
		
		if (combineEntriesWithDashSpecified) {
			attributes += " text:combine-entries-with-dash=" + "\"" + (combineEntriesWithDash ? "true" : "false") + "\"";
		}
		
		if (combineEntriesWithPpSpecified) {
			attributes += " text:combine-entries-with-pp=" + "\"" + (combineEntriesWithPp ? "true" : "false") + "\"";
		}
		
		if (useKeysAsEntriesSpecified) {
			attributes += " text:use-keys-as-entries=" + "\"" + (useKeysAsEntries ? "true" : "false") + "\"";
		}
		
		if (capitalizeEntriesSpecified) {
			attributes += " text:capitalize-entries=" + "\"" + (capitalizeEntries ? "true" : "false") + "\"";
		}
		
		if (isCommaSeparatedSpecified) {
			attributes += " text:comma-separated=" + "\"" + (isCommaSeparated ? "true" : "false") + "\"";
		}
		
		if (language != null) {
			attributes += " fo:language=" + "\"" + Util.encodeEscapeCharacters(language) + "\"";
		}
		
		if (country != null) {
			attributes += " fo:country=" + "\"" + Util.encodeEscapeCharacters(country) + "\"";
		}
		
		if (script != null) {
			attributes += " fo:script=" + "\"" + Util.encodeEscapeCharacters(script) + "\"";
		}
		
		if (languageTag != null) {
			attributes += " style:rfc-language-tag=" + "\"" + Util.encodeEscapeCharacters(languageTag) + "\"";
		}
		
		if (sortAlgorithm != null) {
			attributes += " text:sort-algorithm=" + "\"" + Util.encodeEscapeCharacters(sortAlgorithm) + "\"";
		}
			
		if (indexScope != IndexScope.NONE) {
			attributes += " text:index-scope=" + "\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
		}
		
		if (isRelativeTabStopPositionSpecified) {
			attributes += " text:relative-tab-stop-position=" + "\"" + (isRelativeTabStopPosition ? "true" : "false") + "\"";
		}
		
		// The element is always written with separate open and close tags, even when it has no
		// children.
		String stringValue = "<text:alphabetical-index-source" + attributes + ">";
	  
		if (indexTitleTemplate != null) {
			stringValue += indexTitleTemplate.toString();
		}
		
		for (int i = 0; i < entryTemplates.size(); i++) {
			stringValue += entryTemplates.get(i).toString();
		}
				
		stringValue += "</text:alphabetical-index-source>";
		return stringValue;
	}

	/**
	 * Returns the live list, not a copy. Items added or removed here show up in toString and
	 * clone.
	 */
	public java.util.List<AlphabeticalIndexEntryTemplate> getEntryTemplates() {
		return entryTemplates;
	}

	/**
	 * Returns the index title template that defines the formatting of the title
	 * of an alphabetical index.
	 * 
	 * @return the index title template that defines the formatting of the title
	 *         of an alphabetical index
	 */
	public IndexTitleTemplate getIndexTitleTemplate() {
		return indexTitleTemplate;
	}

	/**
	 * Sets the structure and formatting of the title of an alphabetical index.
	 * 
	 * @param indexTitleTemplate
	 *            structure and formatting of the title of an alphabetical index
	 */
	public void setIndexTitleTemplate(IndexTitleTemplate indexTitleTemplate) {
		// Passing null removes the title template from the output.
		this.indexTitleTemplate = indexTitleTemplate;
	}

	/**
	 * Indicates whether case is ignored in comparing alphabetical index
	 * entries.
	 * 
	 * @return true if case is ignored in comparing alphabetical index entries,
	 *         otherwise false
	 */
	public boolean isIgnoreCase() {
		// Returns false when the attribute was never read or set. Use isIgnoreCaseSpecified to
		// tell that case apart from an explicit false.
		return ignoreCase;
	}

	/**
	 * Specifies whether case is ignored in comparing alphabetical index
	 * entries.
	 *
	 * @param ignoreCase
	 *            true if a case is ignored in comparing alphabetical index
	 *            entries, otherwise false
	 */
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
		// Setting a value also marks it specified, so toString writes it even when it is false.
		ignoreCaseSpecified = true;
	}

	/**
	 * Indicates whether a ignoreCase attribute is specified.
	 * 
	 * @return true if a ignoreCase attribute is specified, otherwise false
	 */
	public boolean isIgnoreCaseSpecified() {
		return ignoreCaseSpecified;
	}

	/**
	 * Specifies whether a ignoreCase attribute is specified.
	 *
	 * @param ignoreCaseSpecified
	 *            true if a ignoreCase attribute is specified, otherwise false
	 */
	public void setIgnoreCaseSpecified(boolean ignoreCaseSpecified) {
		// Clearing the flag keeps the stored value but stops toString from writing it.
		// isIgnoreCase still returns the stored value.
		this.ignoreCaseSpecified = ignoreCaseSpecified;
	}

	/**
	 * Returns the name of the paragraph style to use to format the main
	 * alphabetical index entries.
	 * 
	 * @return the name of the paragraph style to use to format the main
	 *         alphabetical index entries
	 */
	public String getMainEntryStyle() {
		return mainEntryStyle;
	}

	/**
	 * Specifies the name of the paragraph style to use to format the main
	 * alphabetical index entries.
	 *
	 * @param mainEntryStyle
	 *            name of the paragraph style to use to format the main
	 *            alphabetical index entries
	 */
	public void setMainEntryStyle(String mainEntryStyle) {
		this.mainEntryStyle = mainEntryStyle;
	}

	/**
	 * Indicates whether delimiters are included between alphabetical entries in
	 * an alphabetical index.
	 * 
	 * @return true if delimiters are included between alphabetical entries,
	 *         otherwise false
	 */
	public boolean isHasAlphabeticalSeparators() {
		return hasAlphabeticalSeparators;
	}

	/**
	 * Specifies whether delimiters are included between alphabetical entries in
	 * an alphabetical index.
	 *
	 * @param hasAlphabeticalSeparators
	 *            true if delimiters are included between alphabetical entries,
	 *            otherwise false
	 */
	public void setHasAlphabeticalSeparators(boolean hasAlphabeticalSeparators) {
		this.hasAlphabeticalSeparators = hasAlphabeticalSeparators;
		// Marks the attribute specified, as with every boolean setter here, so an explicit false
		// is written out.
		hasAlphabeticalSeparatorsSpecified = true;
	}

	/**
	 * Indicates whether a hasAlphabeticalSeparators attribute is specified.
	 * 
	 * @return true if a hasAlphabeticalSeparators attribute is specified,
	 *         otherwise false
	 */
	public boolean isHasAlphabeticalSeparatorsSpecified() {
		return hasAlphabeticalSeparatorsSpecified;
	}

	/**
	 * Specifies whether a hasAlphabeticalSeparators attribute is specified.
	 *
	 * @param hasAlphabeticalSeparatorsSpecified
	 *            true if a hasAlphabeticalSeparators attribute is specified,
	 *            otherwise false
	 */
	public void setHasAlphabeticalSeparatorsSpecified(boolean hasAlphabeticalSeparatorsSpecified) {
		// Setting this to false suppresses alphabetical-separators in the output without changing
		// the stored value.
		this.hasAlphabeticalSeparatorsSpecified = hasAlphabeticalSeparatorsSpecified;
	}

	/**
	 * Indicates whether if index entries use the same key and they are
	 * adjacent, they are combined.
	 * 
	 * @return true if index entries are combined, otherwise false
	 */
	public boolean isCombineEntries() {
		return combineEntries;
	}

	/**
	 * Specifies whether if index entries use the same key and they are
	 * adjacent, they are combined.
	 *
	 * @param combineEntries
	 *            true if index entries are combined, otherwise false
	 */
	public void setCombineEntries(boolean combineEntries) {
		this.combineEntries = combineEntries;
		// Marks combine-entries specified so that toString writes it whatever its value.
		combineEntriesSpecified = true;
	}

	/**
	 * Indicates whether a combineEntries attribute is specified.
	 * 
	 * @return true if a combineEntries attribute is specified, otherwise false
	 */
	public boolean isCombineEntriesSpecified() {
		return combineEntriesSpecified;
	}

	/**
	 * Specifies whether a combineEntries attribute is specified.
	 *
	 * @param combineEntriesSpecified
	 *            true if a combineEntries attribute is specified, otherwise
	 *            false
	 */
	public void setCombineEntriesSpecified(boolean combineEntriesSpecified) {
		this.combineEntriesSpecified = combineEntriesSpecified;
	}

	/**
	 * Returns the value of the combine-entries-with-dash attribute.
	 * 
	 * @return the value of the combine-entries-with-dash attribute
	 */
	public boolean isCombineEntriesWithDash() {
		return combineEntriesWithDash;
	}

	/**
	 * Sets the value of the combine-entries-with-dash attribute.
	 *
	 * @param combineEntriesWithDash
	 *            value of the combine-entries-with-dash attribute
	 */
	public void setCombineEntriesWithDash(boolean combineEntriesWithDash) {
		this.combineEntriesWithDash = combineEntriesWithDash;
		combineEntriesWithDashSpecified = true;
	}

	/**
	 * Indicates whether a combineEntriesWithDash attribute is specified.
	 * 
	 * @return true if a combineEntriesWithDash attribute is specified, otherwise false
	 */
	public boolean isCombineEntriesWithDashSpecified() {
		return combineEntriesWithDashSpecified;
	}

	/**
	 * Specifies whether a combineEntriesWithDash attribute is specified.
	 *
	 * @param combineEntriesWithDashSpecified
	 *            true if a combineEntriesWithDash attribute is specified, otherwise false
	 */
	public void setCombineEntriesWithDashSpecified(boolean combineEntriesWithDashSpecified) {
		this.combineEntriesWithDashSpecified = combineEntriesWithDashSpecified;
	}

	/**
	 * Returns the value of the combine-entries-with-pp attribute.
	 * 
	 * @return the value of the combine-entries-with-pp attribute
	 */
	public boolean isCombineEntriesWithPp() {
		return combineEntriesWithPp;
	}

	/**
	 * Sets the value of the combine-entries-with-pp attribute.
	 *
	 * @param combineEntriesWithPp
	 *            value of the combine-entries-with-pp attribute
	 */
	public void setCombineEntriesWithPp(boolean combineEntriesWithPp) {
		this.combineEntriesWithPp = combineEntriesWithPp;
		// Marks combine-entries-with-pp specified so that toString writes it whatever its value.
		combineEntriesWithPpSpecified = true;
	}

	/**
	 * Indicates whether a combineEntriesWithPp attribute is specified.
	 * 
	 * @return true if a combineEntriesWithPp attribute is specified, otherwise false
	 */
	public boolean isCombineEntriesWithPpSpecified() {
		return combineEntriesWithPpSpecified;
	}

	/**
	 * Specifies whether a combineEntriesWithPp attribute is specified.
	 *
	 * @param combineEntriesWithPpSpecified
	 *            true if a combineEntriesWithPp attribute is specified, otherwise false
	 */
	public void setCombineEntriesWithPpSpecified(boolean combineEntriesWithPpSpecified) {
		this.combineEntriesWithPpSpecified = combineEntriesWithPpSpecified;
	}

	/**
	 * Indicates whether the keys of index marks are used as index entries.
	 * 
	 * @return true if the keys of index marks are used as index entries,
	 *         otherwise false
	 */
	public boolean isUseKeysAsEntries() {
		return useKeysAsEntries;
	}

	/**
	 * Specifies whether the keys of index marks are used as index entries.
	 *
	 * @param useKeysAsEntries
	 *            true if the keys of index marks are used as index entries,
	 *            otherwise false
	 */
	public void setUseKeysAsEntries(boolean useKeysAsEntries) {
		this.useKeysAsEntries = useKeysAsEntries;
		useKeysAsEntriesSpecified = true;
	}

	/**
	 * Indicates whether a useKeysAsEntries attribute is specified.
	 * 
	 * @return true if a useKeysAsEntries attribute is specified, otherwise false
	 */
	public boolean isUseKeysAsEntriesSpecified() {
		return useKeysAsEntriesSpecified;
	}

	/**
	 * Specifies whether a useKeysAsEntries attribute is specified.
	 *
	 * @param useKeysAsEntriesSpecified
	 *            true if a useKeysAsEntries attribute is specified, otherwise false
	 */
	public void setUseKeysAsEntriesSpecified(boolean useKeysAsEntriesSpecified) {
		this.useKeysAsEntriesSpecified = useKeysAsEntriesSpecified;
	}

	/**
	 * Returns the value of the capitalize-entries attribute.
	 * 
	 * @return the value of the capitalize-entries attribute
	 */
	public boolean isCapitalizeEntries() {
		return capitalizeEntries;
	}

	/**
	 * Sets the value of the capitalize-entries attribute.
	 *
	 * @param capitalizeEntries
	 *            value of the capitalize-entries attribute
	 */
	public void setCapitalizeEntries(boolean capitalizeEntries) {
		this.capitalizeEntries = capitalizeEntries;
		capitalizeEntriesSpecified = true;
	}

	/**
	 * Indicates whether a capitalizeEntries attribute is specified.
	 * 
	 * @return true if a capitalizeEntries attribute is specified, otherwise false
	 */
	public boolean isCapitalizeEntriesSpecified() {
		return capitalizeEntriesSpecified;
	}

	/**
	 * Specifies whether a capitalizeEntries attribute is specified.
	 *
	 * @param capitalizeEntriesSpecified
	 *            true if a capitalizeEntries attribute is specified, otherwise false
	 */
	public void setCapitalizeEntriesSpecified(boolean capitalizeEntriesSpecified) {
		this.capitalizeEntriesSpecified = capitalizeEntriesSpecified;
	}

	/**
	 * Indicates whether a list of page numbers in an entry are separated by a comma and space.
	 * 
	 * @return true if a list of page numbers in an entry are separated by a comma and space, otherwise false
	 */
	public boolean isIsCommaSeparated() {
		return isCommaSeparated;
	}

	/**
	 * Specifies whether a list of page numbers in an entry are separated by a comma and space.
	 *
	 * @param isCommaSeparated
	 *            true if a list of page numbers in an entry are separated by a comma and space, otherwise false
	 */
	public void setIsCommaSeparated(boolean isCommaSeparated) {
		this.isCommaSeparated = isCommaSeparated;
		// Marks comma-separated specified so that toString writes it whatever its value.
		isCommaSeparatedSpecified = true;
	}

	/**
	 * Indicates whether a isCommaSeparated attribute is specified.
	 * 
	 * @return true if a isCommaSeparated attribute is specified, otherwise false
	 */
	public boolean isIsCommaSeparatedSpecified() {
		return isCommaSeparatedSpecified;
	}

	/**
	 * Specifies whether a isCommaSeparated attribute is specified.
	 *
	 * @param isCommaSeparatedSpecified
	 *            true if a isCommaSeparated attribute is specified, otherwise false
	 */
	public void setIsCommaSeparatedSpecified(boolean isCommaSeparatedSpecified) {
		this.isCommaSeparatedSpecified = isCommaSeparatedSpecified;
	}

	/**
	 * Returns the language used to format the index entry source.
	 * 
	 * @return the language used to format the index entry source
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Specifies the language used to format the index entry source.
	 *
	 * @param language
	 *            language used to format the index entry source
	 */
	public void setLanguage(String language) {
		// Passing null removes fo:language from the output. Any other value, including "", is
		// escaped and written.
		this.language = language;
	}

	/**
	 * Returns the country used to format the index entry source.
	 * 
	 * @return the country used to format the index entry source
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Specifies the country used to format the index entry source.
	 *
	 * @param country
	 *            country used to format the index entry source
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Returns the script used to format the index entry source.
	 * 
	 * @return the script used to format the index entry source
	 */
	public String getScript() {
		return script;
	}

	/**
	 * Specifies the script used to format the index entry source.
	 *
	 * @param script
	 *            script used to format the index entry source
	 */
	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * Returns the language tag that is used to format the index entry source.
	 * 
	 * @return the language tag that is used to format the index entry source
	 */
	public String getLanguageTag() {
		return languageTag;
	}

	/**
	 * Specifies the language tag that is used to format the index entry source.
	 *
	 * @param languageTag
	 *            language tag that is used to format the index entry source
	 */
	public void setLanguageTag(String languageTag) {
		this.languageTag = languageTag;
	}

	/**
	 * Returns the algorithm used for sorting index entries.
	 * 
	 * @return the algorithm used for sorting index entries
	 */
	public String getSortAlgorithm() {
		return sortAlgorithm;
	}

	/**
	 * Specifies the algorithm used for sorting index entries.
	 *
	 * @param sortAlgorithm
	 *            algorithm used for sorting index entries
	 */
	public void setSortAlgorithm(String sortAlgorithm) {
		// Passing null removes text:sort-algorithm from the output. Any other value, including "",
		// is escaped and written.
		this.sortAlgorithm = sortAlgorithm;
	}

	/**
	 * Returns the scope of the index entry source.
	 * 
	 * @return the scope of the index entry source
	 */
	public IndexScope getIndexScope() {
		return indexScope;
	}

	/**
	 * Specifies the scope of the index entry source.
	 *
	 * @param indexScope
	 *            scope of the index entry source
	 */
	public void setIndexScope(IndexScope indexScope) {
		// Passing NONE removes index-scope from the output, because toString treats NONE as unset.
		this.indexScope = indexScope;
	}

	/**
	 * Indicates whether the tab stop positions of the index are relative
	 * positions.
	 * 
	 * @return true if the tab stop positions are relative, otherwise false
	 */
	public boolean isIsRelativeTabStopPosition() {
		return isRelativeTabStopPosition;
	}

	/**
	 * Specifies whether the tab stop positions of the index are relative
	 * positions.
	 *
	 * @param isRelativeTabStopPosition
	 *            true if the tab stop positions are relative, otherwise false
	 */
	public void setIsRelativeTabStopPosition(boolean isRelativeTabStopPosition) {
		this.isRelativeTabStopPosition = isRelativeTabStopPosition;
		// Marks relative-tab-stop-position specified so that toString writes it whatever its
		// value.
		isRelativeTabStopPositionSpecified = true;
	}

	/**
	 * Indicates whether a isRelativeTabStopPosition attribute is specified.
	 * 
	 * @return true if a isRelativeTabStopPosition attribute is specified, otherwise false
	 */
	public boolean isIsRelativeTabStopPositionSpecified() {
		return isRelativeTabStopPositionSpecified;
	}

	/**
	 * Specifies whether a isRelativeTabStopPosition attribute is specified.
	 *
	 * @param isRelativeTabStopPositionSpecified
	 *            true if a isRelativeTabStopPosition attribute is specified, otherwise false
	 */
	public void setIsRelativeTabStopPositionSpecified(boolean isRelativeTabStopPositionSpecified) {
		this.isRelativeTabStopPositionSpecified = isRelativeTabStopPositionSpecified;
	}
}

package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * One DrawingML text run, written as a:r holding an optional rPr and an optional a:t. Almost every
 * accessor below forwards to the single properties object, so they all read and write shared
 * state.
 */
public class TextRun implements ITextParagraphContent {

	/**
	 * Starts with an empty properties object so the forwarding accessors work on a new run;
	 * parsing replaces it only when an rPr element is met.
	 */
	private TextRunProperties properties = new TextRunProperties();
	/**
	 * Null means the run has no a:t child, and toString then leaves a:t out entirely; an empty
	 * string still writes an empty a:t element.
	 */
	private String text;

	/**
	 * Initializes a new instance.
	 */
	public TextRun() {
		
	}

	/**
	 * Initializes a new instance. 
	 * @param text plain text
	 */
	public TextRun(String text) {
		this.text = text;
	}

	/**
	 * Expects the reader on the run's start element and leaves it on the matching end element of
	 * r.
	 */
	TextRun(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Each pass checks the current event before advancing, so the event the reader starts on is
	 * examined too. Children other than rPr and t are stepped over event by event. Only an end
	 * element named r in the DrawingML namespace stops the loop, so a same-named end element from
	 * another namespace does not end the run early.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "r";

		while (true) {

			// A second rPr replaces the properties built from the first.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				properties = new TextRunProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// StAX getElementText leaves the reader on the end element of t, which the end
				// check below does not match. If several t elements appear, the last one wins.
				text = reader.get().getElementText();
			}

			// This test runs after the start checks on the same event, so it can only match end
			// events.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public TextRun clone() {
		// Properties are deep copied through their own clone; the text reference is shared, which
		// is harmless because String is immutable. Needs properties to be non-null.
		TextRun clone = new TextRun();
		clone.properties = properties.clone();
		clone.text = text;
		return clone;
	}
	
	/**
	 * Returns the XML representation of this object.
	 * @return the XML representation of this object
	 */
	@Override
	public String toString() {
		// Order is fixed: rPr before a:t.
		String stringValue = "<a:r>";

		String propertiesString = properties.toString();
		// TextRunProperties.isEmpty decides from the rendered string whether rPr is left out, so a
		// run with no formatting writes no rPr element.
		if (!TextRunProperties.isEmpty(propertiesString)) {
			stringValue += propertiesString;
		}

		if (text != null) {
			// Only the text is passed through Util.encodeEscapeCharacters; the surrounding tags
			// are literal.
			stringValue += "<a:t>" + Util.encodeEscapeCharacters(text) + "</a:t>";
		}

		stringValue += "</a:r>";
		return stringValue;
	}

	/**
	 * Returns text run properties.
	 * @return text run properties
	 */
	public TextRunProperties getProperties() {
		return properties;
	}

	/**
	 * Sets text run properties.
	 * @param properties text run properties
	 */
	public void setProperties(TextRunProperties properties) {
		// Replaces the object all forwarding accessors use. After passing null, toString, clone
		// and every forwarding accessor throw NullPointerException.
		this.properties = properties;
	}

	/**
	 * Returns text content to render for this run.
	 * @return text content to render for this run
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets text content to render for this run.
	 * @param text text content to render for this run
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Returns a picture to use as fill for text.
	 * @return a picture to use as fill for text
	 */
	public PictureFill getPictureFill() {
		// From here on, each accessor only forwards to properties. Values set here appear in the
		// rPr written by toString and are visible through getProperties().
		return properties.getPictureFill();
	}
	
	/**
	 * Sets a picture to use as fill for text.
	 * @param pictureFill a picture to use as fill for text
	 */
	public void setPictureFill(PictureFill pictureFill) {
		// This method only forwards. Whether other fill types are cleared is left to
		// TextRunProperties.
		properties.setPictureFill(pictureFill);
	}

	/**
	 * Returns complex script text font for this run.
	 * @return complex script text font for this run
	 */
	public ComplexScriptFont getComplexScriptFont() {
		return properties.getComplexScriptFont();
	}
	
	/**
	 * Sets complex script text font for this run.
	 * @param complexScriptFont complex script text font for this run
	 */
	public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
		properties.setComplexScriptFont(complexScriptFont);
	}
	
	/**
	 * Returns East Asian text font to use on a run of text.
	 * @return East Asian text font to use on a run of text.
	 */
	public EastAsianFont getEastAsianFont() {
		return properties.getEastAsianFont();
	}
	
	/**
	 * Sets East Asian text font to use on a run of text.
	 * @param eastAsianFont East Asian text font to use on a run of text.
	 */
	public void setEastAsianFont(EastAsianFont eastAsianFont) {
		properties.setEastAsianFont(eastAsianFont);
	}
	
	/**
	 * Returns effect dag for this text run.
	 * @return effect dag for this text run
	 */
	public EffectDag getEffectDag() {
		return properties.getEffectDag();
	}
	
	/**
	 * Sets effect dag for this text run.
	 * @param effectDag effect dag for this text run
	 */
	public void setEffectDag(EffectDag effectDag) {
		properties.setEffectDag(effectDag);
	}
	
	/**
	 * Returns all effects to be applied to this object.
	 * @return all effects to be applied to this object
	 */
	public EffectList getEffectList() {
		return properties.getEffectList();
	}
	
	/**
	 * Sets all effects to be applied to this object.
	 * @param effectList all effects to be applied to this object
	 */
	public void setEffectList(EffectList effectList) {
		properties.setEffectList(effectList);
	}
	
	/**
	 * Returns gradient fill of this text run.
	 * @return gradient fill of this text run
	 */
	public GradientFill getGradientFill() {
		return properties.getGradientFill();
	}
	
	/**
	 * Sets gradient fill of this text run.
	 * @param gradientFill gradient fill of this text run
	 */
	public void setGradientFill(GradientFill gradientFill) {
		properties.setGradientFill(gradientFill);
	}
	
	/**
	 * Returns group fill of this text run.
	 * @return group fill of this text run
	 */
	public GroupFill getGroupFill() {
		return properties.getGroupFill();
	}
	
	/**
	 * Sets group fill of this text run.
	 * @param groupFill group fill of this text run
	 */
	public void setGroupFill(GroupFill groupFill) {
		properties.setGroupFill(groupFill);
	}
	
	/**
	 * Returns the highlight color of text characters.
	 * @return the highlight color of text characters.
	 */
	public HighlightColor getHighlightColor() {
		return properties.getHighlightColor();
	}
	
	/**
	 * Sets the highlight color of text characters.
	 * @param highlightColor the highlight color of text characters.
	 */
	public void setHighlightColor(HighlightColor highlightColor) {
		properties.setHighlightColor(highlightColor);
	}

	/**
	 * Returns Latin text font of this text run.
	 * @return Latin text font of this text run
	 */
	public LatinFont getLatinFont() {
		return properties.getLatinFont();
	}
	
	/**
	 * Sets Latin text font of this text run.
	 * @param latinFont Latin text font of this text run
	 */
	public void setLatinFont(LatinFont latinFont) {
		properties.setLatinFont(latinFont);
	}
		
	/**
	 * Returns outline font of this run.
	 * @return outline font of this run
	 */
	public Outline getOutline() {
		return properties.getOutline();
	}
	
	/**
	 * Sets outline font of this run.
	 * @param outline outline font of this run
	 */
	public void setOutline(Outline outline) {
		properties.setOutline(outline);
	}
		
	/**
	 * Returns a value that indicates the absence of a fill type.
	 * @return a value that indicates the absence of a fill type.
	 */
	public NoFill getNoFill() {
		return properties.getNoFill();
	}
	
	/**
	 * Sets a value that indicates the absence of a fill type.
	 * @param noFill a value that indicates the absence of a fill type.
	 */
	public void setNoFill(NoFill noFill) {
		properties.setNoFill(noFill);
	}
	
	/**
	 * Returns a pattern fill definition.
	 * @return a pattern fill definition
	 */
	public PatternFill getPatternFill() {
		return properties.getPatternFill();
	}
	
	/**
	 * Sets a pattern fill definition.
	 * @param patternFill a pattern fill definition
	 */
	public void setPatternFill(PatternFill patternFill) {
		properties.setPatternFill(patternFill);
	}
	
	/**
	 * Returns a value that specifies a solid color fill.
	 * @return a value that specifies a solid color fill
	 */
	public SolidFill getSolidFill() {
		return properties.getSolidFill();
	}
	
	/**
	 * Sets a value that specifies a solid color fill.
	 * @param solidFill a value that specifies a solid color fill
	 */
	public void setSolidFill(SolidFill solidFill) {
		properties.setSolidFill(solidFill);
	}
	
	/**
	 * Returns symbol text font of this text run.
	 * @return symbol text font of this text run
	 */
	public SymbolFont getSymbolFont() {
		return properties.getSymbolFont();
	}
	
	/**
	 * Sets symbol text font of this text run.
	 * @param symbolFont symbol text font of this text run
	 */
	public void setSymbolFont(SymbolFont symbolFont) {
		properties.setSymbolFont(symbolFont);
	}
		
	/**
	 * Returns a value that specifies to apply an underline to the glyphs in a run of text.
	 * @return a value that specifies to apply an underline to the glyphs in a run of text.
	 */
	public UnderlineFill getUnderlineFill() {
		return properties.getUnderlineFill();
	}
	
	/**
	 * Sets a value that specifies to apply an underline to the glyphs in a run of text.
	 * @param underlineFill a value that specifies to apply an underline to the glyphs in a run of text.
	 */
	public void setUnderlineFill(UnderlineFill underlineFill) {
		properties.setUnderlineFill(underlineFill);
	}
	
	/**
	 * Returns a value that specifies that underline fill properties be specified from the data-related underline fill properties.
	 * @return a value that specifies that underline fill properties be specified from the data-related underline fill properties.
	 */
	public boolean isUnderlineFillPropertiesFollowText() {
		// This flag belongs to the underline fill; isUnderlineFollowsText is a separate flag for
		// the underline stroke.
		return properties.isUnderlineFillPropertiesFollowText();
	}
	
	/**
	 * Sets a value that specifies that underline fill properties be specified from the data-related underline fill properties.
	 * @param underlineFillPropertiesFollowText a value that specifies that underline fill properties be specified from the data-related underline fill properties.
	 */
	public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText) {
		properties.setUnderlineFillPropertiesFollowText(underlineFillPropertiesFollowText);
	}
	
	/**
	 * Returns a value that specifies the underline stroke used on this run of text.
	 * @return a value that specifies the underline stroke used on this run of text.
	 */
	public UnderlineStroke getUnderlineStroke() {
		return properties.getUnderlineStroke();
	}
	
	/**
	 * Sets a value that specifies the underline stroke used on this run of text.
	 * @param underlineStroke a value that specifies the underline stroke used on this run of text.
	 */
	public void setUnderlineStroke(UnderlineStroke underlineStroke) {
		properties.setUnderlineStroke(underlineStroke);
	}
	
	/**
	 * Returns a value that specifies that underline stroke properties be specified from the data-related underline stroke properties.
	 * @return a value that specifies that underline stroke properties be specified from the data-related underline stroke properties.
	 */
	public boolean isUnderlineFollowsText() {
		// This flag belongs to the underline stroke; it is separate from the underline fill flag
		// above.
		return properties.isUnderlineFollowsText();
	}
	
	/**
	 * Sets a value that specifies that underline stroke properties be specified from the data-related underline stroke properties.
	 * @param underlineFollowsText a value that specifies that underline stroke properties be specified from the data-related underline stroke properties.
	 */
	public void setUnderlineFollowsText(boolean underlineFollowsText) {
		properties.setUnderlineFollowsText(underlineFollowsText);
	}

	/**
	 * Returns alternative language values for this presentation.
	 * @return alternative language values for this presentation.
	 */
	public String getAlternativeLanguage() {
		return properties.getAlternativeLanguage();
	}
	
	/**
	 * Sets alternative language values for this presentation.
	 * @param alternativeLanguage alternative language values for this presentation.
	 */
	public void setAlternativeLanguage(String alternativeLanguage) {
		properties.setAlternativeLanguage(alternativeLanguage);
	}

	/**
	 * Returns a value that specifies that this run of characters is displayed bold.
	 * @return a value that specifies that this run of characters is displayed bold.
	 */
	public boolean isBold() {
		return properties.isBold();
	}
	
	/**
	 * Sets a value that specifies that this run of characters is displayed bold.
	 * @param bold a value that specifies that this run of characters is displayed bold.
	 */
	public void setBold(boolean bold) {
		properties.setBold(bold);
	}

	/**
	 * Returns value that specifies where the baseline of the text is shifted for both superscript and subscript characters.
	 * @return value that specifies where the baseline of the text is shifted for both superscript and subscript characters.
	 */
	public int getBaseline() {
		return properties.getBaseline();
	}
	
	/**
	 * Sets value that specifies where the baseline of the text is shifted for both superscript and subscript characters.
	 * @param baseline value that specifies where the baseline of the text is shifted for both superscript and subscript characters.
	 */
	public void setBaseline(int baseline) {
		properties.setBaseline(baseline);
	}
	
	/**
	 * Returns a string that specifies the location on which to place the bookmark target.
	 * @return a string that specifies the location on which to place the bookmark target.
	 */
	public String getBookmarkLinkTarget() {
		return properties.getBookmarkLinkTarget();
	}
	
	/**
	 * Sets a string that specifies the location on which to place the bookmark target.
	 * @param bookmarkLinkTarget a string that specifies the location on which to place the bookmark target.
	 */
	public void setBookmarkLinkTarget(String bookmarkLinkTarget) {
		properties.setBookmarkLinkTarget(bookmarkLinkTarget);
	}
	
	/**
	 * Returns a value that specifies whether the text characters are rendered 
	 * as if they were uppercase characters but in a smaller font size. 
	 * In addition, any characters that are not lowercase characters are kept the same font size.
	 * @return a value that specifies whether the text characters are rendered as if they were uppercase characters but in a smaller font size. 
	 * In addition, any characters that are not lowercase characters are kept the same font size.
	 */
	public TextCapsType getCap() {
		return properties.getCap();
	}
	
	/**
	 * Sets a value that specifies whether the text characters are rendered 
	 * as if they were uppercase characters but in a smaller font size. 
	 * In addition, any characters that are not lowercase characters are kept the same font size.
	 * @param cap a value that specifies whether the text characters are rendered as if they were uppercase characters but in a smaller font size. 
	 * In addition, any characters that are not lowercase characters are kept the same font size.
	 */
	public void setCap(TextCapsType cap) {
		properties.setCap(cap);
	}
	
	/**
	 * Returns a value that specifies if the text in this run has been changed but not proofread.
	 * @return a value that specifies if the text in this run has been changed but not proofread.
	 */
	public boolean isDirty() {
		return properties.isDirty();
	}
	
	/**
	 * Sets a value that specifies if the text in this run has been changed but not proofread.
	 * @param dirty a value that specifies if the text in this run has been changed but not proofread.
	 */
	public void setDirty(boolean dirty) {
		properties.setDirty(dirty);
	}

	/**
	 * Returns a value that specifies if the spelling error for this run of text has been ignored.
	 * @return a value that specifies if the spelling error for this run of text has been ignored.
	 */
	public boolean isSpellingError() {
		return properties.isSpellingError();
	}
	
	/**
	 * Sets a value that specifies if the spelling error for this run of text has been ignored.
	 * @param spellingError a value that specifies if the spelling error for this run of text has been ignored.
	 */
	public void setSpellingError(boolean spellingError) {
		properties.setSpellingError(spellingError);
	}

	/**
	 * Returns a value that specifies that the text is italicized.
	 * @return a value that specifies that the text is italicized.
	 */
	public boolean isItalic() {
		return properties.isItalic();
	}
	
	/**
	 * Sets a value that specifies that the text is italicized.
	 * @param italic a value that specifies that the text is italicized.
	 */
	public void setItalic(boolean italic) {
		properties.setItalic(italic);
	}

	/**
	 * Returns the minimum font size at which character kerning occurs for this text run.
	 * @return the minimum font size at which character kerning occurs for this text run.
	 */
	public int getKerning() {
		return properties.getKerning();
	}
	
	/**
	 * Sets the minimum font size at which character kerning occurs for this text run.
	 * @param kerning the minimum font size at which character kerning occurs for this text run.
	 */
	public void setKerning(int kerning) {
		properties.setKerning(kerning);
	}

	/**
	 * Returns a value that specifies whether the run of text is to be wrapped east-asian typography.
	 * @return a value that specifies whether the run of text is to be wrapped east-asian typography.
	 */
	public boolean isKumimoji() {
		return properties.isKumimoji();
	}
	
	/**
	 * Sets a value that specifies whether the run of text is to be wrapped east-asian typography.
	 * @param kumimoji a value that specifies whether the run of text is to be wrapped east-asian typography.
	 */
	public void setKumimoji(boolean kumimoji) {
		properties.setKumimoji(kumimoji);
	}
	
	/**
	 * Returns primary language values for this presentation.
	 * @return primary language values for this presentation.
	 */
	public String getLanguage() {
		return properties.getLanguage();
	}
	
	/**
	 * Sets primary language values for this presentation.
	 * @param language primary language values for this presentation.
	 */
	public void setLanguage(String language) {
		properties.setLanguage(language);
	}

	/**
	 * Returns a value that specifies not to check spelling or grammar for this run of text.
	 * @return a value that specifies not to check spelling or grammar for this run of text.
	 */
	public boolean isNoProofing() {
		return properties.isNoProofing();
	}
	
	/**
	 * Sets a value that specifies not to check spelling or grammar for this run of text.
	 * @param noProofing a value that specifies not to check spelling or grammar for this run of text.
	 */
	public void setNoProofing(boolean noProofing) {
		properties.setNoProofing(noProofing);
	}
	
	/**
	 * Returns a value that specifies how text should be shown to the user if the specific font is not available.
	 * @return a value that specifies how text should be shown to the user if the specific font is not available.
	 */
	public boolean isNormalizeHeights() {
		return properties.isNormalizeHeights();
	}
	
	/**
	 * Sets a value that specifies how text should be shown to the user if the specific font is not available.
	 * @param normalizeHeights a value that specifies how text should be shown to the user if the specific font is not available.
	 */
	public void setNormalizeHeights(boolean normalizeHeights) {
		properties.setNormalizeHeights(normalizeHeights);
	}

	/**
	 * Returns a value that specifies whether a run has been marked as having no smart tags associated with it
	 * @return a value that specifies whether a run has been marked as having no smart tags associated with it
	 */
	public boolean isSmartTagClean() {
		return properties.isSmartTagClean();
	}
	
	/**
	 * Sets a value that specifies whether a run has been marked as having no smart tags associated with it
	 * @param smartTagClean a value that specifies whether a run has been marked as having no smart tags associated with it
	 */
	public void setSmartTagClean(boolean smartTagClean) {
		properties.setSmartTagClean(smartTagClean);
	}
	
	/**
	 * Returns a value that specifies an identifier for this smart tag.
	 * @return a value that specifies an identifier for this smart tag.
	 */
	public int getSmartTagID() {
		return properties.getSmartTagID();
	}
	
	/**
	 * Sets a value that specifies an identifier for this smart tag.
	 * @param smartTagID a value that specifies an identifier for this smart tag.
	 */
	public void setSmartTagID(int smartTagID) {
		properties.setSmartTagID(smartTagID);
	}

	/**
	 * Returns a value that specifies the spacing between characters.
	 * @return a value that specifies the spacing between characters.
	 */
	public int getSpacing() {
		return properties.getSpacing();
	}
	
	/**
	 * Sets a value that specifies the spacing between characters.
	 * @param spacing a value that specifies the spacing between characters.
	 */
	public void setSpacing(int spacing) {
		properties.setSpacing(spacing);
	}
	
	/**
	 * Returns a value that specifies if the text should be formatted with a strike style.
	 * @return a value that specifies if the text should be formatted with a strike style.
	 */
	public TextStrikeType getStrike() {
		return properties.getStrike();
	}
	
	/**
	 * Sets a value that specifies if the text should be formatted with a strike style.
	 * @param strike a value that specifies if the text should be formatted with a strike style.
	 */
	public void setStrike(TextStrikeType strike) {
		properties.setStrike(strike);
	}

	/**
	 * Returns an attribute that specifies the font size to be used on a run of text.
	 * @return an attribute that specifies the font size to be used on a run of text.
	 */
	public double getFontSize() {
		return properties.getFontSize();
	}
		
	/**
	 * Sets an attribute that specifies the font size to be used on a run of text.
	 * @param fontSize an attribute that specifies the font size to be used on a run of text.
	 */
	public void setFontSize(double fontSize) {
		properties.setFontSize(fontSize);
	}
	
	/**
	 * Returns a value that specifies the underline to be applied to the glyphs in this run of text.
	 * @return a value that specifies the underline to be applied to the glyphs in this run of text.
	 */
	public TextUnderlineType getUnderline() {
		return properties.getUnderline();
	}
	
	/**
	 * Sets a value that specifies the underline to be applied to the glyphs in this run of text.
	 * @param underline a value that specifies the underline to be applied to the glyphs in this run of text.
	 */
	public void setUnderline(TextUnderlineType underline) {
		properties.setUnderline(underline);
	}
}

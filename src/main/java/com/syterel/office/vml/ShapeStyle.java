/*
 * Holds the style properties of a shape, read from and written back to a semicolon-separated
 * name:value string. The String constructor hands the text to parse, which splits it into entries,
 * trims each name and value, and assigns the matching field. Enum-valued properties are converted
 * through VmlEnumUtil, flags through VmlEnumUtil.parseTrueFalse, and everything else is kept as
 * text. toString walks the fields in a fixed order and skips any that are unset. It converts enums
 * back through VmlEnumUtil and passes text through Util.encodeEscapeCharacters. Setters can change
 * any property between parsing and output, and clone copies every field into a new instance.
 */
package com.syterel.office.vml;

import com.syterel.office.Util;

/**
* This class decribes general shape style.
*/
public class ShapeStyle {
	
	/**
	 * Enum fields start at NONE and string fields at null. Both mean "not set" and keep the
	 * property out of toString. Boolean fields default to false, which is also never written.
	 */
	private Flip flip = Flip.NONE;
	/**
	 * Offsets, sizes and margins stay text, so a value such as "12.5pt" is kept without
	 * conversion. The four margin fields are read from and written as the "margin-bottom",
	 * "margin-left", "margin-right" and "margin-top" names.
	 */
	private String height;
	private String left;
	private String bottomMargin;
	private String leftMargin;
	private String rightMargin;
	private String topMargin;
	/**
	 * These four fields correspond to "mso-position-horizontal",
	 * "mso-position-horizontal-relative", "mso-position-vertical" and
	 * "mso-position-vertical-relative". Each has its own VmlEnumUtil method, used in both
	 * directions.
	 */
	private HorizontalPosition horizontalPosition = HorizontalPosition.NONE;
	private RelativeHorizontalPosition relativeHorizontalPosition = RelativeHorizontalPosition.NONE;
	private VerticalPosition verticalPosition = VerticalPosition.NONE;
	private RelativeVerticalPosition relativeVerticalPosition = RelativeVerticalPosition.NONE;
	/**
	 * The four wrap distances are read from and written as "mso-wrap-distance-bottom", "-left",
	 * "-right" and "-top", and are stored as raw text.
	 */
	private String bottomWrapDistance;
	private String leftWrapDistance;
	private String rightWrapDistance;
	private String topWrapDistance;
	/**
	 * Read from "mso-wrap-edited". It sits between the wrap distances and wrapStyle in the output.
	 */
	private boolean isWrapEdited;
	private WrapStyle wrapStyle = WrapStyle.NONE;
	private Position position = Position.NONE;
	private String rotation;
	private String top;
	private Visibility visibility = Visibility.NONE;
	private String width;
	/**
	 * Kept as text rather than a number, so negative or very large z-index values pass through
	 * with no integer parsing and no overflow.
	 */
	private String zIndex;
	/**
	 * The text-flow enums map to "direction", "layout-flow", "mso-direction-alt" and
	 * "mso-layout-flow-alt" respectively.
	 */
	private TextDirection textDirection = TextDirection.NONE;
	private TextLayoutFlow textLayoutFlow = TextLayoutFlow.NONE;
	private AlternateTextDirection alternateTextDirection = AlternateTextDirection.NONE;
	/**
	 * The two fit flags are read from "mso-fit-shape-to-text" and "mso-fit-text-to-shape".
	 */
	private boolean fitShapeToText;
	private boolean fitTextToShape;
	private AlternateTextLayoutFlow alternateTextLayoutFlow = AlternateTextLayoutFlow.NONE;
	private String nextTextBox;
	/**
	 * Filled from "mso-rotate". It is distinct from the rotation text field, which comes from
	 * "rotation".
	 */
	private TextRotation textRotation = TextRotation.NONE;
	private String textScale;
	private VerticalTextAnchor verticalTextAnchor = VerticalTextAnchor.NONE;
	/**
	 * The font properties use the plain "font-family", "font-size", "font-style", "font-variant"
	 * and "font-weight" names. Family and size are kept as text, and the rest are enums.
	 */
	private String fontFamily;
	private String fontSize;
	private FontStyle fontStyle = FontStyle.NONE;
	private FontVariant fontVariant = FontVariant.NONE;
	private FontWeight fontWeight = FontWeight.NONE;
	/**
	 * Read from and written as "mso-text-shadow".
	 */
	private boolean hasShadow;
	private TextDecoration textDecoration = TextDecoration.NONE;
	private boolean rotateLetters;
	private boolean sameLetterHeights;
	private TextAlignment textAlignment = TextAlignment.NONE;
	/**
	 * enableKerning corresponds to "text-kern" and isReverse to "text-reverse".
	 */
	private boolean enableKerning;
	private boolean isReverse;
	/**
	 * textSpacingMode comes from "text-spacing-mode" and textSpacing from "text-spacing". Each is
	 * stored independently of the other.
	 */
	private TextSpacingMode textSpacingMode = TextSpacingMode.NONE;
	private String textSpacing;
	
	/**
	 * Leaves every property unset, so toString on a fresh instance returns the empty string. clone
	 * starts from this state and then overwrites every field.
	 */
	public ShapeStyle()
	{	
	}
	
	/**
	 * Reads a semicolon-separated list of name:value pairs. Properties not named in the string
	 * keep their defaults.
	 */
	public ShapeStyle(String style)
	{
		// parse is private and is called only here, so style text is read once, at construction.
		// Later changes go through the setters.
		parse(style);
	}
	
	/**
	 * Entries are applied left to right, so each field ends up with the last occurrence of its
	 * name. For example, "height: 20pt ; width:3pt:x;;bogus" splits into four entries. height
	 * becomes "20pt" and width becomes "3pt:x", while the empty entry and "bogus" are skipped.
	 */
	private void parse(String style)
	{
		// A null style leaves every field at its default, the same as the no-argument constructor.
		if(style == null)
		{
			return;
		}
		
		// String.split drops trailing empty entries, so a style ending in ";" produces no extra
		// element. An empty style yields a single empty entry, which fails the colon check below
		// and is skipped.
		String[] splitted = style.split(";");
		
		for(int i = 0; i < splitted.length; i++)
		{
			String current = splitted[i];
			
			// An entry without a colon, including the blank entry left by ";;", is skipped rather
			// than rejected.
			int separatorIndex = current.indexOf(":");
			
			// A colon at index 0 gives an empty name, which matches no branch and is ignored.
			if(separatorIndex > -1)
			{
				String currentParameter = current.substring(0, separatorIndex);
				// Only the first colon splits the name from the value, so a value may itself
				// contain colons. Everything after the first colon is kept.
				String currentValue = current.substring(separatorIndex + 1);
						
				// Trimming happens after the split, so spaces around the colon or the semicolons
				// do not affect matching. For example, " left : 3pt " becomes name "left" and
				// value "3pt".
				currentParameter = currentParameter.trim();
				// An empty value such as "height:" is stored as an empty, non-null string, so
				// toString writes the property back out.
				currentValue = currentValue.trim();
				
				// Names are matched exactly and case-sensitively after trimming. Unknown names are
				// ignored, and when a name repeats, the last value wins.
				if(currentParameter.equals("flip"))
				{
					// Enum-valued names pass the trimmed text to the matching VmlEnumUtil method.
					// The result for text it does not recognise is decided there, not in this
					// class.
					flip = VmlEnumUtil.parseFlip(currentValue);
				}
				else if(currentParameter.equals("height"))
				{
					// String-valued properties are stored exactly as read after trimming. Units
					// such as "pt" stay part of the text, and nothing is checked or converted.
					height = currentValue;	
				}
				else if(currentParameter.equals("left"))
				{
					left = currentValue;
				}
				else if(currentParameter.equals("margin-bottom"))
				{
					bottomMargin = currentValue;
				}
				else if(currentParameter.equals("margin-left"))
				{
					leftMargin = currentValue;
				}
				else if(currentParameter.equals("margin-right"))
				{
					rightMargin = currentValue;
				}
				else if(currentParameter.equals("margin-top"))
				{
					topMargin = currentValue;
				}
				else if(currentParameter.equals("mso-position-horizontal"))
				{
					horizontalPosition = VmlEnumUtil.parseHorizontalPosition(currentValue);
				}
				else if(currentParameter.equals("mso-position-horizontal-relative"))
				{
					relativeHorizontalPosition = VmlEnumUtil.parseRelativeHorizontalPosition(currentValue);
				}
				else if(currentParameter.equals("mso-position-vertical"))
				{
					verticalPosition = VmlEnumUtil.parseVerticalPosition(currentValue);
				}
				else if(currentParameter.equals("mso-position-vertical-relative"))
				{
					relativeVerticalPosition = VmlEnumUtil.parseRelativeVerticalPosition(currentValue);
				}
				else if(currentParameter.equals("mso-wrap-distance-bottom"))
				{
					bottomWrapDistance = currentValue;
				}
				else if(currentParameter.equals("mso-wrap-distance-left"))
				{
					leftWrapDistance = currentValue;
				}
				else if(currentParameter.equals("mso-wrap-distance-right"))
				{
					rightWrapDistance = currentValue;
				}
				else if(currentParameter.equals("mso-wrap-distance-top"))
				{
					topWrapDistance = currentValue;
				}	
				else if(currentParameter.equals("mso-wrap-edited"))
				{
					// Whatever spelling was accepted on input, toString writes a true flag back as
					// "t".
					isWrapEdited = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("mso-wrap-style"))
				{
					wrapStyle = VmlEnumUtil.parseWrapStyle(currentValue);
				}
				else if(currentParameter.equals("position"))
				{
					position = VmlEnumUtil.parsePosition(currentValue);
				}
				else if(currentParameter.equals("rotation"))
				{
					// The "rotation" text is kept as-is and never touches textRotation, which only
					// "mso-rotate" sets.
					rotation = currentValue;
				}
				else if(currentParameter.equals("top"))
				{
					top = currentValue;
				}
				else if(currentParameter.equals("visibility"))
				{
					visibility = VmlEnumUtil.parseVisibility(currentValue);
				}
				else if(currentParameter.equals("width"))
				{
					width = currentValue;
				}
				else if(currentParameter.equals("z-index"))
				{
					zIndex = currentValue;
				}
				else if(currentParameter.equals("direction"))
				{
					textDirection = VmlEnumUtil.parseTextDirection(currentValue);
				}
				else if(currentParameter.equals("layout-flow"))
				{
					textLayoutFlow = VmlEnumUtil.parseTextLayoutFlow(currentValue);
				}
				else if(currentParameter.equals("mso-direction-alt"))
				{
					alternateTextDirection = VmlEnumUtil.parseAlternateTextDirection(currentValue);
				}
				else if(currentParameter.equals("mso-fit-shape-to-text"))
				{
					// Every flag name goes through the same parseTrueFalse call. A repeated name
					// overwrites the earlier result like any other property.
					fitShapeToText = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("mso-fit-text-to-shape"))
				{
					fitTextToShape = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("mso-layout-flow-alt"))
				{
					alternateTextLayoutFlow = VmlEnumUtil.parseAlternateTextLayoutFlow(currentValue);
				}
				else if(currentParameter.equals("mso-next-textbox"))
				{
					// Stored as raw text. Nothing in this class checks what it refers to.
					nextTextBox = currentValue;
				}
				else if(currentParameter.equals("mso-rotate"))
				{
					textRotation = VmlEnumUtil.parseTextRotation(currentValue);
				}
				else if(currentParameter.equals("mso-text-scale"))
				{
					textScale = currentValue;
				}
				else if(currentParameter.equals("v-text-anchor"))
				{
					verticalTextAnchor = VmlEnumUtil.parseVerticalTextAnchor(currentValue);
				}
				else if(currentParameter.equals("font-family"))
				{
					fontFamily = currentValue;
				}
				else if(currentParameter.equals("font-size"))
				{
					fontSize = currentValue;
				}
				else if(currentParameter.equals("font-style"))
				{
					fontStyle = VmlEnumUtil.parseFontStyle(currentValue);
				}
				else if(currentParameter.equals("font-variant"))
				{
					fontVariant = VmlEnumUtil.parseFontVariant(currentValue);
				}
				else if(currentParameter.equals("font-weight"))
				{
					fontWeight = VmlEnumUtil.parseFontWeight(currentValue);
				}
				else if(currentParameter.equals("mso-text-shadow"))
				{
					hasShadow = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("text-decoration"))
				{
					textDecoration = VmlEnumUtil.parseTextDecoration(currentValue);
				}
				else if(currentParameter.equals("rotate-letters"))
				{
					rotateLetters = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("same-letter-heights"))
				{
					sameLetterHeights = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("text-align"))
				{
					textAlignment = VmlEnumUtil.parseTextAlignment(currentValue);
				}
				else if(currentParameter.equals("text-kern"))
				{
					enableKerning = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("text-reverse"))
				{
					isReverse = VmlEnumUtil.parseTrueFalse(currentValue);
				}
				else if(currentParameter.equals("text-spacing-mode"))
				{
					// Both this test and the "text-spacing" test use exact equals, so neither name
					// is caught by the other's branch despite the shared prefix.
					textSpacingMode = VmlEnumUtil.parseTextSpacingMode(currentValue);
				}
				else if(currentParameter.equals("text-spacing"))
				{
					textSpacing = currentValue;
				}
			}
		}
	}
	
	/**
	 * Returns ShapeStyle rather than Object, so callers need no cast. It builds a fresh instance
	 * instead of calling super.clone().
	 */
	@Override
	public ShapeStyle clone()
	{
		// Every field is copied by assignment. Strings and enum constants are immutable, so the
		// copy shares no mutable state with the original. A new field must be added here as well
		// as in parse and toString, or clones fall back to its default.
		ShapeStyle clone = new ShapeStyle();
		// Assignments run in alphabetical field order, unlike the declarations and toString. When
		// adding a field, compare this list against the declarations by name.
		clone.alternateTextDirection = this.alternateTextDirection;
		clone.alternateTextLayoutFlow = this.alternateTextLayoutFlow;
		clone.bottomMargin = this.bottomMargin;
		clone.bottomWrapDistance = this.bottomWrapDistance;
		clone.enableKerning = this.enableKerning;
		clone.fitShapeToText = this.fitShapeToText;
		clone.fitTextToShape = this.fitTextToShape;
		clone.flip = this.flip;
		clone.fontFamily = this.fontFamily;
		clone.fontSize = this.fontSize;
		clone.fontStyle = this.fontStyle;
		clone.fontVariant = this.fontVariant;
		clone.fontWeight = this.fontWeight;
		clone.hasShadow = this.hasShadow;
		clone.height = this.height;
		clone.horizontalPosition = this.horizontalPosition;
		clone.isReverse = this.isReverse;
		clone.isWrapEdited = this.isWrapEdited;
		clone.left = this.left;
		clone.leftMargin = this.leftMargin;
		clone.leftWrapDistance = this.leftWrapDistance;
		clone.nextTextBox = this.nextTextBox;
		clone.position = this.position;
		clone.relativeHorizontalPosition = this.relativeHorizontalPosition;
		clone.relativeVerticalPosition = this.relativeVerticalPosition;
		clone.rightMargin = this.rightMargin;
		clone.rightWrapDistance = this.rightWrapDistance;
		clone.rotateLetters = this.rotateLetters;
		clone.rotation = this.rotation;
		clone.sameLetterHeights = this.sameLetterHeights;
		clone.textAlignment = this.textAlignment;
		clone.textDecoration = this.textDecoration;
		clone.textDirection = this.textDirection;
		clone.textLayoutFlow = this.textLayoutFlow;
		clone.textRotation = this.textRotation;
		clone.textScale = this.textScale;
		clone.textSpacing = this.textSpacing;
		clone.textSpacingMode = this.textSpacingMode;
		clone.top = this.top;
		clone.topMargin = this.topMargin;
		clone.topWrapDistance = this.topWrapDistance;
		clone.verticalPosition = this.verticalPosition;
		clone.verticalTextAnchor = this.verticalTextAnchor;
		clone.visibility = this.visibility;
		clone.width = this.width;
		clone.wrapStyle = this.wrapStyle;
		clone.zIndex = this.zIndex;
		
		return clone;
	}
	
	public String toString() 
	{
		// Output order is fixed by this method, not by the order in which properties were parsed.
		// For example, "top:5pt;left:10pt" comes out with left before top. Each field is written
		// at most once, so duplicates read by parse collapse to one entry.
		String stringValue = "";
		
		// position is written first, ahead of the left and top offsets. The remaining properties
		// follow in groups: layout, position and wrapping, text flow, then font and text effects.
		if(position != Position.NONE)
		{
			// Enum values are turned back into text by the VmlEnumUtil overload that takes the
			// enum. It is the counterpart of the String overload that parse uses.
			stringValue = stringValue + "position:" + VmlEnumUtil.parsePosition(position) + ";";
		}
		
		if(left != null)
		{
			// String values pass through Util.encodeEscapeCharacters on output. Enum values are
			// mapped by VmlEnumUtil, and boolean flags are written literally.
			stringValue = stringValue + "left:" + Util.encodeEscapeCharacters(left) + ";";
		}
		
		if(top != null)
		{
			stringValue = stringValue + "top:" + Util.encodeEscapeCharacters(top) + ";";
		}
		
		// text-align is written right after top, apart from the other text properties near the end
		// of the output.
		if(textAlignment != TextAlignment.NONE)
		{
			stringValue = stringValue + "text-align:" + VmlEnumUtil.parseTextAlignment(textAlignment) + ";";
		}
		
		if(flip != Flip.NONE)
		{
			stringValue = stringValue + "flip:" + VmlEnumUtil.parseFlip(flip) + ";";
		}
		
		if(bottomMargin != null)
		{
			stringValue = stringValue + "margin-bottom:" + Util.encodeEscapeCharacters(bottomMargin) + ";";
		}
		
		if(leftMargin != null)
		{
			stringValue = stringValue + "margin-left:" + Util.encodeEscapeCharacters(leftMargin) + ";";
		}
		
		if(rightMargin != null)
		{
			stringValue = stringValue + "margin-right:" + Util.encodeEscapeCharacters(rightMargin) + ";";
		}
		
		if(topMargin != null)
		{
			stringValue = stringValue + "margin-top:" + Util.encodeEscapeCharacters(topMargin) + ";";
		}
		
		// width is written before height, whatever order the source string used.
		if(width != null)
		{
			stringValue = stringValue + "width:" + Util.encodeEscapeCharacters(width) + ";";
		}
		
		if(height != null)
		{
			stringValue = stringValue + "height:" + Util.encodeEscapeCharacters(height) + ";";
		}
		
		if(zIndex != null)
		{
			stringValue = stringValue + "z-index:" + Util.encodeEscapeCharacters(zIndex) + ";";
		}
		
		if(rotation != null)
		{
			stringValue = stringValue + "rotation:" + Util.encodeEscapeCharacters(rotation) + ";";
		}
		
		if(visibility != Visibility.NONE)
		{
			stringValue = stringValue + "visibility:" + VmlEnumUtil.parseVisibility(visibility) + ";";
		}
		
		if(horizontalPosition != HorizontalPosition.NONE)
		{
			stringValue = stringValue + "mso-position-horizontal:" + VmlEnumUtil.parseHorizontalPosition(horizontalPosition) + ";";
		}

		if(relativeHorizontalPosition != RelativeHorizontalPosition.NONE)
		{
			stringValue = stringValue + "mso-position-horizontal-relative:" + VmlEnumUtil.parseRelativeHorizontalPosition(relativeHorizontalPosition) + ";";
		}
		
		if(verticalPosition != VerticalPosition.NONE)
		{
			stringValue = stringValue + "mso-position-vertical:" + VmlEnumUtil.parseVerticalPosition(verticalPosition) + ";";
		}
		
		if(relativeVerticalPosition != RelativeVerticalPosition.NONE)
		{
			stringValue = stringValue + "mso-position-vertical-relative:" + VmlEnumUtil.parseRelativeVerticalPosition(relativeVerticalPosition) + ";";
		}
		
		if(bottomWrapDistance != null)
		{
			stringValue = stringValue + "mso-wrap-distance-bottom:" + Util.encodeEscapeCharacters(bottomWrapDistance) + ";";
		}
		
		if(leftWrapDistance != null)
		{
			stringValue = stringValue + "mso-wrap-distance-left:" + Util.encodeEscapeCharacters(leftWrapDistance) + ";";
		}
		
		if(rightWrapDistance != null)
		{
			stringValue = stringValue + "mso-wrap-distance-right:" + Util.encodeEscapeCharacters(rightWrapDistance) + ";";
		}
		
		if(topWrapDistance != null)
		{
			stringValue = stringValue + "mso-wrap-distance-top:" + Util.encodeEscapeCharacters(topWrapDistance) + ";";
		}
		
		// Boolean properties are written only when true, and always as "t". False is never
		// written, so false and absent read back the same.
		if(isWrapEdited)
		{
			stringValue = stringValue + "mso-wrap-edited:t;";
		}
		
		if(wrapStyle != WrapStyle.NONE)
		{
			// wrapStyle follows the wrap flag and distances, so all wrap-related properties are
			// adjacent in the output.
			stringValue = stringValue + "mso-wrap-style:" + VmlEnumUtil.parseWrapStyle(wrapStyle) + ";";
		}
		
		if(textDirection != TextDirection.NONE)
		{
			stringValue = stringValue + "direction:" + VmlEnumUtil.parseTextDirection(textDirection) + ";";
		}
		
		if(textLayoutFlow != TextLayoutFlow.NONE)
		{
			stringValue = stringValue + "layout-flow:" + VmlEnumUtil.parseTextLayoutFlow(textLayoutFlow) + ";";
		}
		
		if(alternateTextDirection != AlternateTextDirection.NONE)
		{
			stringValue = stringValue + "mso-direction-alt:" + VmlEnumUtil.parseAlternateTextDirection(alternateTextDirection) + ";";
		}
		
		if(fitShapeToText)
		{
			stringValue = stringValue + "mso-fit-shape-to-text:t;";
		}
		
		if(fitTextToShape)
		{
			stringValue = stringValue + "mso-fit-text-to-shape:t;";
		}
		
		if(alternateTextLayoutFlow != AlternateTextLayoutFlow.NONE)
		{
			stringValue = stringValue + "mso-layout-flow-alt:" + VmlEnumUtil.parseAlternateTextLayoutFlow(alternateTextLayoutFlow) + ";";
		}
		
		if(nextTextBox != null)
		{
			stringValue = stringValue + "mso-next-textbox:" + Util.encodeEscapeCharacters(nextTextBox) + ";";
		}
		
		// mso-rotate is written from the textRotation enum. The rotation text field was written
		// earlier under "rotation".
		if(textRotation != TextRotation.NONE)
		{
			stringValue = stringValue + "mso-rotate:" + VmlEnumUtil.parseTextRotation(textRotation) + ";";
		}
		
		if(textScale != null)
		{
			stringValue = stringValue + "mso-text-scale:" + Util.encodeEscapeCharacters(textScale) + ";";
		}
		
		if(verticalTextAnchor != VerticalTextAnchor.NONE)
		{
			stringValue = stringValue + "v-text-anchor:" + VmlEnumUtil.parseVerticalTextAnchor(verticalTextAnchor) + ";";
		}
		
		if(fontFamily != null)
		{
			// Font family text goes through Util.encodeEscapeCharacters like every other text
			// property, so characters that function changes do not reach the output unchanged.
			stringValue = stringValue + "font-family:" + Util.encodeEscapeCharacters(fontFamily) + ";";
		}
		
		if(fontSize != null)
		{
			stringValue = stringValue + "font-size:" + Util.encodeEscapeCharacters(fontSize) + ";";
		}
		
		if(fontStyle != FontStyle.NONE)
		{
			stringValue = stringValue + "font-style:" + VmlEnumUtil.parseFontStyle(fontStyle) + ";";
		}
		
		if(fontVariant != FontVariant.NONE)
		{
			stringValue = stringValue + "font-variant:" + VmlEnumUtil.parseFontVariant(fontVariant) + ";";
		}
		
		if(fontWeight != FontWeight.NONE)
		{
			stringValue = stringValue + "font-weight:" + VmlEnumUtil.parseFontWeight(fontWeight) + ";";
		}
		
		if(hasShadow)
		{
			stringValue = stringValue + "mso-text-shadow:t;";
		}
		
		if(textDecoration != TextDecoration.NONE)
		{
			stringValue = stringValue + "text-decoration:" + VmlEnumUtil.parseTextDecoration(textDecoration) + ";";
		}
		
		if(rotateLetters)
		{
			stringValue = stringValue + "rotate-letters:t;";
		}
		
		if(sameLetterHeights)
		{
			stringValue = stringValue + "same-letter-heights:t;";
		}
		
		if(enableKerning)
		{
			stringValue = stringValue + "text-kern:t;";
		}
		
		if(isReverse)
		{
			stringValue = stringValue + "text-reverse:t;";
		}
		
		// text-spacing-mode is written just before text-spacing, the last property in the output.
		if(textSpacingMode != TextSpacingMode.NONE)
		{
			stringValue = stringValue + "text-spacing-mode:" + VmlEnumUtil.parseTextSpacingMode(textSpacingMode) + ";";
		}
		
		if(textSpacing != null)
		{
			stringValue = stringValue + "text-spacing:" + Util.encodeEscapeCharacters(textSpacing) + ";";
		}
		
		// Every appended pair ends in ";", so only the final separator is dropped here. With
		// nothing set, the result is the empty string.
		if(stringValue.endsWith(";"))
		{
			// For example, with only fitShapeToText and hasShadow set, the text before this step
			// is "mso-fit-shape-to-text:t;mso-text-shadow:t;" and the result is
			// "mso-fit-shape-to-text:t;mso-text-shadow:t".
			stringValue = stringValue.substring(0, stringValue.length() - 1);
		}
		
		// No spaces are added around ':' or ';'. parse does not need them, because it trims names
		// and values.
		return stringValue;
	}
	
	/**
	 * Returns Flip.NONE when nothing was set, not null. The same holds for every enum getter
	 * unless a setter stored null.
	 */
	public Flip getFlip()
	{
		return flip;
	}
	
	/**
	 * Setting NONE leaves flip out of toString. The same holds for every enum setter, and passing
	 * null does so for every string setter.
	 */
	public void setFlip(Flip flip)
	{
		this.flip = flip;
	}
	
	public String getHeight()
	{
		return height;
	}
	
	/**
	 * Setters store the argument unchanged and, unlike parse, do not trim. A value of " 5pt" keeps
	 * its leading space when passed to Util.encodeEscapeCharacters in toString.
	 */
	public void setHeight(String height)
	{
		this.height = height;
	}
	
	public String getLeft()
	{
		return left;
	}
	
	public void setLeft(String left)
	{
		// left is written second in toString, right after position.
		this.left = left;
	}
	
	public String getBottomMargin()
	{
		return bottomMargin;
	}
	
	public void setBottomMargin(String bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}
	
	public String getLeftMargin()
	{
		return leftMargin;
	}
	
	public void setLeftMargin(String leftMargin)
	{
		this.leftMargin = leftMargin;
	}
	
	public String getRightMargin()
	{
		return rightMargin;
	}
	
	public void setRightMargin(String rightMargin)
	{
		this.rightMargin = rightMargin;
	}
	
	public String getTopMargin()
	{
		return topMargin;
	}
	
	public void setTopMargin(String topMargin)
	{
		this.topMargin = topMargin;
	}
	
	public HorizontalPosition getHorizontalPosition()
	{
		return horizontalPosition;
	}
	
	public void setHorizontalPosition(HorizontalPosition horizontalPosition)
	{
		this.horizontalPosition = horizontalPosition;
	}
	
	public RelativeHorizontalPosition getRelativeHorizontalPosition()
	{
		return relativeHorizontalPosition;
	}
	
	public void setRelativeHorizontalPosition(RelativeHorizontalPosition relativeHorizontalPosition)
	{
		this.relativeHorizontalPosition = relativeHorizontalPosition;
	}
	
	public VerticalPosition getVerticalPosition()
	{
		return verticalPosition;
	}
	
	public void setVerticalPosition(VerticalPosition verticalPosition)
	{
		this.verticalPosition = verticalPosition;
	}
	
	public RelativeVerticalPosition getRelativeVerticalPosition()
	{
		return relativeVerticalPosition;
	}
	
	public void setRelativeVerticalPosition(RelativeVerticalPosition relativeVerticalPosition)
	{
		this.relativeVerticalPosition = relativeVerticalPosition;
	}
	
	public String getBottomWrapDistance()
	{
		return bottomWrapDistance;
	}
	
	public void setBottomWrapDistance(String bottomWrapDistance)
	{
		this.bottomWrapDistance = bottomWrapDistance;
	}
	
	public String getLeftWrapDistance()
	{
		return leftWrapDistance;
	}
	
	public void setLeftWrapDistance(String leftWrapDistance)
	{
		this.leftWrapDistance = leftWrapDistance;
	}
	
	public String getRightWrapDistance()
	{
		return rightWrapDistance;
	}
	
	public void setRightWrapDistance(String rightWrapDistance)
	{
		this.rightWrapDistance = rightWrapDistance;
	}
	
	public String getTopWrapDistance()
	{
		return topWrapDistance;
	}
	
	public void setTopWrapDistance(String topWrapDistance)
	{
		this.topWrapDistance = topWrapDistance;
	}
	
	public boolean isWrapEdited()
	{
		return isWrapEdited;
	}
	
	/**
	 * Passing false removes "mso-wrap-edited" from the output. There is no way to write an
	 * explicit false value.
	 */
	public void setWrapEdited(boolean isWrapEdited)
	{
		this.isWrapEdited = isWrapEdited;
	}
	
	public WrapStyle getWrapStyle()
	{
		return wrapStyle;
	}
	
	public void setWrapStyle(WrapStyle wrapStyle)
	{
		this.wrapStyle = wrapStyle;
	}
	
	public Position getPosition()
	{
		return position;
	}
	
	/**
	 * position is the first property toString writes. Setting NONE drops it from the output.
	 */
	public void setPosition(Position position)
	{
		this.position = position;
	}
	
	public String getRotation()
	{
		return rotation;
	}
	
	public void setRotation(String rotation)
	{
		// Sets only the "rotation" text. The "mso-rotate" value is changed through
		// setTextRotation.
		this.rotation = rotation;
	}
	
	public String getTop()
	{
		return top;
	}
	
	public void setTop(String top)
	{
		this.top = top;
	}
	
	public Visibility getVisibility()
	{
		return visibility;
	}
	
	public void setVisibility(Visibility visibility)
	{
		this.visibility = visibility;
	}
	
	public String getWidth()
	{
		return width;
	}
	
	public void setWidth(String width)
	{
		this.width = width;
	}
	
	public String getZIndex()
	{
		return zIndex;
	}
	
	/**
	 * Accepts any text, including non-numeric values. It is written under "z-index" after the
	 * encoding step, like the other text fields.
	 */
	public void setZIndex(String zIndex)
	{
		this.zIndex = zIndex;
	}
	
	public TextDirection getTextDirection()
	{
		return textDirection;
	}
	
	public void setTextDirection(TextDirection textDirection)
	{
		this.textDirection = textDirection;
	}
	
	public TextLayoutFlow getTextLayoutFlow()
	{
		return textLayoutFlow;
	}
	
	public void setTextLayoutFlow(TextLayoutFlow textLayoutFlow)
	{
		this.textLayoutFlow = textLayoutFlow;
	}
	
	public AlternateTextDirection getAlternateTextDirection()
	{
		return alternateTextDirection;
	}
	
	public void setAlternateTextDirection(AlternateTextDirection alternateTextDirection)
	{
		this.alternateTextDirection = alternateTextDirection;
	}
	
	public boolean isFitShapeToText()
	{
		return fitShapeToText;
	}
	
	public void setFitShapeToText(boolean fitShapeToText)
	{
		// Setting true adds "mso-fit-shape-to-text:t". It is independent of fitTextToShape, so
		// both flags can be on at once.
		this.fitShapeToText = fitShapeToText;
	}
	
	public boolean isFitTextToShape()
	{
		return fitTextToShape;
	}
	
	public void setFitTextToShape(boolean fitTextToShape)
	{
		this.fitTextToShape = fitTextToShape;
	}
	
	public AlternateTextLayoutFlow getAlternateTextLayoutFlow()
	{
		return alternateTextLayoutFlow;
	}
	
	public void setAlternateTextLayoutFlow(AlternateTextLayoutFlow alternateTextLayoutFlow)
	{
		this.alternateTextLayoutFlow = alternateTextLayoutFlow;
	}
	
	public String getNextTextBox()
	{
		return nextTextBox;
	}
	
	/**
	 * Stored as text under "mso-next-textbox". Nothing here checks that the value names anything.
	 */
	public void setNextTextBox(String nextTextBox)
	{
		this.nextTextBox = nextTextBox;
	}
	
	public TextRotation getTextRotation()
	{
		return textRotation;
	}
	
	public void setTextRotation(TextRotation textRotation)
	{
		this.textRotation = textRotation;
	}
	
	public String getTextScale()
	{
		return textScale;
	}
	
	/**
	 * Stored as text and written under "mso-text-scale". No numeric range is enforced.
	 */
	public void setTextScale(String textScale)
	{
		this.textScale = textScale;
	}
	
	public VerticalTextAnchor getVerticalTextAnchor()
	{
		return verticalTextAnchor;
	}
	
	public void setVerticalTextAnchor(VerticalTextAnchor verticalTextAnchor)
	{
		this.verticalTextAnchor = verticalTextAnchor;
	}
	
	public String getFontFamily()
	{
		return fontFamily;
	}
	
	public void setFontFamily(String fontFamily)
	{
		this.fontFamily = fontFamily;
	}
	
	public String getFontSize()
	{
		return fontSize;
	}
	
	public void setFontSize(String fontSize)
	{
		// Units remain part of the text. For example, "11pt" is written back as given, apart from
		// the encoding step.
		this.fontSize = fontSize;
	}
	
	public FontStyle getFontStyle()
	{
		return fontStyle;
	}
	
	public void setFontStyle(FontStyle fontStyle)
	{
		this.fontStyle = fontStyle;
	}
	
	public FontVariant getFontVariant()
	{
		return fontVariant;
	}
	
	public void setFontVariant(FontVariant fontVariant)
	{
		this.fontVariant = fontVariant;
	}
	
	public FontWeight getFontWeight()
	{
		return fontWeight;
	}
	
	public void setFontWeight(FontWeight fontWeight)
	{
		this.fontWeight = fontWeight;
	}
	
	/**
	 * Uses the "has" prefix instead of "is". It pairs with setShadow, and both map to
	 * "mso-text-shadow".
	 */
	public boolean hasShadow()
	{
		return hasShadow;
	}
	
	public void setShadow(boolean hasShadow)
	{
		this.hasShadow = hasShadow;
	}
	
	public TextDecoration getTextDecoration()
	{
		return textDecoration;
	}
	
	public void setTextDecoration(TextDecoration textDecoration)
	{
		this.textDecoration = textDecoration;
	}
	
	public boolean isRotateLetters()
	{
		return rotateLetters;
	}
	
	public void setRotateLetters(boolean rotateLetters)
	{
		// Setting true adds "rotate-letters:t" to the output. False leaves the name out entirely.
		this.rotateLetters = rotateLetters;
	}
	
	public boolean isSameLetterHeights()
	{
		return sameLetterHeights;
	}
	
	public void setSameLetterHeights(boolean sameLetterHeights)
	{
		this.sameLetterHeights = sameLetterHeights;
	}
	
	public TextAlignment getTextAlignment()
	{
		return textAlignment;
	}
	
	public void setTextAlignment(TextAlignment textAlignment)
	{
		this.textAlignment = textAlignment;
	}
	
	/*
	 * Whether kerning is enabled.
	 */
	public boolean hasEnableKerning()
	{
		return enableKerning;
	}
	
	/**
	 * Maps to "text-kern" and pairs with hasEnableKerning. The flag is written only when true.
	 */
	public void setEnableKerning(boolean enableKerning)
	{
		this.enableKerning = enableKerning;
	}
	
	public boolean isReverse()
	{
		return isReverse;
	}
	
	/**
	 * Pairs with isReverse and maps to "text-reverse". It is written as "t" only when true.
	 */
	public void setReverse(boolean isReverse)
	{
		this.isReverse = isReverse;
	}
	
	public TextSpacingMode getTextSpacingMode()
	{
		return textSpacingMode;
	}
	
	public void setTextSpacingMode(TextSpacingMode textSpacingMode)
	{
		this.textSpacingMode = textSpacingMode;
	}
	
	public String getTextSpacing()
	{
		return textSpacing;
	}
	
	/**
	 * Maps to "text-spacing", the last property toString writes. It does not depend on
	 * textSpacingMode, so either can be set without the other.
	 */
	public void setTextSpacing(String textSpacing)
	{
		this.textSpacing = textSpacing;
	}
}

/*
 * Translates VML attribute text to enum constants and back, with one overloaded pair per property.
 * The overload that takes a String reads an attribute value. The overload that takes an enum
 * produces the text to write. Readers compare the input against fixed literals with an exact,
 * case-sensitive equals chain and fall back to the enum's NONE constant on null or unknown text.
 * Writers compare by identity and usually fall back to the literal "none". The methods are static
 * and share no state, so calls need no particular order.
 */
package com.syterel.office.vml;

class VmlEnumUtil
{
	/**
	 * Matching is exact and case-sensitive, so "Button" yields BUTTON but "button", "BUTTON" or "
	 * Button" yield NONE because nothing is trimmed or lowercased. Each branch repeats the null
	 * test, so a null argument falls through every comparison to NONE instead of throwing.
	 */
	static ObjectType parseObjectType(String type)
	{
		if (type != null && type.equals("Button"))
		{
			return ObjectType.BUTTON;
		}
		else if (type != null && type.equals("Checkbox"))
		{
			return ObjectType.CHECKBOX;
		}
		else if (type != null && type.equals("Dialog"))
		{
			return ObjectType.DIALOG;
		}
		else if (type != null && type.equals("Drop"))
		{
			return ObjectType.DROPDOWN_BOX;
		}
		else if (type != null && type.equals("Edit"))
		{
			return ObjectType.EDIT;
		}
		else if (type != null && type.equals("GBox"))
		{
			return ObjectType.GROUP_BOX;
		}
		else if (type != null && type.equals("Group"))
		{
			return ObjectType.GROUP;
		}
		else if (type != null && type.equals("Label"))
		{
			return ObjectType.LABEL;
		}
		else if (type != null && type.equals("LineA"))
		{
			// "LineA" is a separate literal from "Label" and "List". Because equals compares whole
			// strings, prefixes never match, and the order of these branches does not change the
			// result.
			return ObjectType.AUDITING_LINE;
		}
		else if (type != null && type.equals("List"))
		{
			return ObjectType.LIST;
		}
		else if (type != null && type.equals("Movie"))
		{
			return ObjectType.MOVIE;
		}
		else if (type != null && type.equals("Note"))
		{
			return ObjectType.NOTE;
		}
		else if (type != null && type.equals("Pict"))
		{
			// Here "Pict" becomes IMAGE, while parseClipboardFormatType reads the same literal as
			// ENHANCED_METAFILE. What a given string means depends on which reader the caller
			// picks.
			return ObjectType.IMAGE;
		}
		else if (type != null && type.equals("Radio"))
		{
			return ObjectType.RADIO_BUTTON;
		}
		else if (type != null && type.equals("Rect"))
		{
			// "Rect" and "RectA" are told apart only by the whole-string comparison: "RectA" fails
			// the equals test for "Rect" and reaches its own branch below, giving
			// AUDITING_RECTANGLE.
			return ObjectType.RECTANGLE;
		}
		else if (type != null && type.equals("RectA"))
		{
			return ObjectType.AUDITING_RECTANGLE;
		}
		else if (type != null && type.equals("Scroll"))
		{
			return ObjectType.SCROLL_BAR;
		}
		else if (type != null && type.equals("Shape"))
		{
			return ObjectType.SHAPE;
		}
		else if (type != null && type.equals("Spin"))
		{
			return ObjectType.SPIN_BUTTON;
		}

		// Reached for null, the empty string, and any spelling not listed above, such as
		// "Comment".
		return ObjectType.NONE;
	}

	/**
	 * Inverse of the reader above. Each listed constant returns exactly the literal its reader
	 * accepts, so for example EDIT becomes "Edit", which reads back as EDIT. A new object type
	 * must be added to both overloads with identical text or it will not survive a write-then-read
	 * round trip.
	 */
	static String parseObjectType(ObjectType type)
	{
		if (type == ObjectType.BUTTON)
		{
			return "Button";
		}
		else if (type == ObjectType.CHECKBOX)
		{
			return "Checkbox";
		}
		else if (type == ObjectType.DIALOG)
		{
			return "Dialog";
		}
		else if (type == ObjectType.DROPDOWN_BOX)
		{
			return "Drop";
		}
		else if (type == ObjectType.EDIT)
		{
			return "Edit";
		}
		else if (type == ObjectType.GROUP_BOX)
		{
			return "GBox";
		}
		else if (type == ObjectType.GROUP)
		{
			return "Group";
		}
		else if (type == ObjectType.LABEL)
		{
			return "Label";
		}
		else if (type == ObjectType.AUDITING_LINE)
		{
			return "LineA";
		}
		else if (type == ObjectType.LIST)
		{
			return "List";
		}
		else if (type == ObjectType.MOVIE)
		{
			return "Movie";
		}
		else if (type == ObjectType.NOTE)
		{
			return "Note";
		}
		else if (type == ObjectType.IMAGE)
		{
			return "Pict";
		}
		else if (type == ObjectType.RADIO_BUTTON)
		{
			return "Radio";
		}
		else if (type == ObjectType.RECTANGLE)
		{
			return "Rect";
		}
		else if (type == ObjectType.AUDITING_RECTANGLE)
		{
			return "RectA";
		}
		else if (type == ObjectType.SCROLL_BAR)
		{
			return "Scroll";
		}
		else if (type == ObjectType.SHAPE)
		{
			return "Shape";
		}
		else if (type == ObjectType.SPIN_BUTTON)
		{
			return "Spin";
		}

		// NONE, null and any unlisted constant end here. Reading "none" back through the String
		// overload matches no branch and gives NONE again, so NONE round-trips.
		return "none";
	}

	/**
	 * The literals differ from the constant names. For example, "thickBetweenThin" gives
	 * THIN_THICK_THIN, "thickThinLarge" gives THICK_THIN_LARGE_GAP, and "dashDotStroked" gives
	 * STROKED_DASH_DOT. Matching keeps case, so "HTMLInset" matches but "htmlInset" gives NONE.
	 */
	static BorderType parseBorderType(String type)
	{
		if (type != null && type.equals("dash"))
		{
			return BorderType.DASH;
		}
		else if (type != null && type.equals("dashDotDot"))
		{
			return BorderType.DASH_DOT_DOT;
		}
		else if (type != null && type.equals("dashDotStroked"))
		{
			return BorderType.STROKED_DASH_DOT;
		}
		else if (type != null && type.equals("dashedSmall"))
		{
			return BorderType.SMALL_DASH;
		}
		else if (type != null && type.equals("dot"))
		{
			return BorderType.DOT;
		}
		else if (type != null && type.equals("dotDash"))
		{
			return BorderType.DOT_DASH;
		}
		else if (type != null && type.equals("double"))
		{
			return BorderType.DOUBLE_LINE;
		}
		else if (type != null && type.equals("doubleWave"))
		{
			return BorderType.DOUBLE_WAVE;
		}
		else if (type != null && type.equals("hairline"))
		{
			return BorderType.HAIRLINE;
		}
		else if (type != null && type.equals("HTMLInset"))
		{
			return BorderType.INSET;
		}
		else if (type != null && type.equals("HTMLOutset"))
		{
			return BorderType.OUTSET;
		}
		else if (type != null && type.equals("single"))
		{
			return BorderType.SINGLE_LINE;
		}
		else if (type != null && type.equals("thick"))
		{
			return BorderType.THICK_LINE;
		}
		else if (type != null && type.equals("thickBetweenThin"))
		{
			return BorderType.THIN_THICK_THIN;
		}
		else if (type != null && type.equals("thickBetweenThinLarge"))
		{
			return BorderType.LARGE_THIN_THICK_THIN;
		}
		else if (type != null && type.equals("thickBetweenThinSmall"))
		{
			return BorderType.SMALL_THIN_THICK_THIN;
		}
		else if (type != null && type.equals("thickThin"))
		{
			// "thickThin", "thickThinLarge" and "thickThinSmall" are three distinct literals.
			// equals needs the whole string, so the shorter one never captures the longer ones
			// regardless of branch order.
			return BorderType.THICK_THIN;
		}
		else if (type != null && type.equals("thickThinLarge"))
		{
			return BorderType.THICK_THIN_LARGE_GAP;
		}
		else if (type != null && type.equals("thickThinSmall"))
		{
			return BorderType.SMALL_THICK_THIN;
		}
		else if (type != null && type.equals("thinThick"))
		{
			return BorderType.THIN_THICK;
		}
		else if (type != null && type.equals("thinThickLarge"))
		{
			return BorderType.THIN_THICK_LARGE_GAP;
		}
		else if (type != null && type.equals("thinThickSmall"))
		{
			return BorderType.THIN_THICK_SMALL_GAP;
		}
		else if (type != null && type.equals("threeDEmboss"))
		{
			return BorderType.THREE_D_EMBOSSED;
		}
		else if (type != null && type.equals("threeDEngrave"))
		{
			return BorderType.THREE_D_ENGRAVED;
		}
		else if (type != null && type.equals("triple"))
		{
			return BorderType.TRIPLE_LINE;
		}
		else if (type != null && type.equals("wave"))
		{
			return BorderType.WAVE;
		}

		return BorderType.NONE;
	}

	/**
	 * Writer counterpart. For example, SMALL_DASH produces "dashedSmall", which is the literal
	 * parseBorderType expects. Editing one side's text without the other breaks the round trip for
	 * that style.
	 */
	static String parseBorderType(BorderType type)
	{
		if (type == BorderType.DASH)
		{
			return "dash";
		}
		else if (type == BorderType.DASH_DOT_DOT)
		{
			return "dashDotDot";
		}
		else if (type == BorderType.STROKED_DASH_DOT)
		{
			return "dashDotStroked";
		}
		else if (type == BorderType.SMALL_DASH)
		{
			return "dashedSmall";
		}
		else if (type == BorderType.DOT)
		{
			return "dot";
		}
		else if (type == BorderType.DOT_DASH)
		{
			return "dotDash";
		}
		else if (type == BorderType.DOUBLE_LINE)
		{
			return "double";
		}
		else if (type == BorderType.DOUBLE_WAVE)
		{
			return "doubleWave";
		}
		else if (type == BorderType.HAIRLINE)
		{
			return "hairline";
		}
		else if (type == BorderType.INSET)
		{
			return "HTMLInset";
		}
		else if (type == BorderType.OUTSET)
		{
			return "HTMLOutset";
		}
		else if (type == BorderType.SINGLE_LINE)
		{
			return "single";
		}
		else if (type == BorderType.THICK_LINE)
		{
			return "thick";
		}
		else if (type == BorderType.THIN_THICK_THIN)
		{
			return "thickBetweenThin";
		}
		else if (type == BorderType.LARGE_THIN_THICK_THIN)
		{
			return "thickBetweenThinLarge";
		}
		else if (type == BorderType.SMALL_THIN_THICK_THIN)
		{
			return "thickBetweenThinSmall";
		}
		else if (type == BorderType.THICK_THIN)
		{
			return "thickThin";
		}
		else if (type == BorderType.THICK_THIN_LARGE_GAP)
		{
			return "thickThinLarge";
		}
		else if (type == BorderType.SMALL_THICK_THIN)
		{
			return "thickThinSmall";
		}
		else if (type == BorderType.THIN_THICK)
		{
			return "thinThick";
		}
		else if (type == BorderType.THIN_THICK_LARGE_GAP)
		{
			return "thinThickLarge";
		}
		else if (type == BorderType.THIN_THICK_SMALL_GAP)
		{
			return "thinThickSmall";
		}
		else if (type == BorderType.THREE_D_EMBOSSED)
		{
			return "threeDEmboss";
		}
		else if (type == BorderType.THREE_D_ENGRAVED)
		{
			return "threeDEngrave";
		}
		else if (type == BorderType.TRIPLE_LINE)
		{
			return "triple";
		}
		else if (type == BorderType.WAVE)
		{
			return "wave";
		}

		return "none";
	}

	/**
	 * Writes a screen size as width and height joined by a comma with no space. For example,
	 * SIZE_800x600 becomes "800,600" and SIZE_1152x862 becomes "1152,862".
	 */
	static String parseScreenSize(ScreenSize size)
	{
		if (size == ScreenSize.SIZE_1024x768)
		{
			return "1024,768";
		}
		else if (size == ScreenSize.SIZE_1152x862)
		{
			return "1152,862";
		}
		else if (size == ScreenSize.SIZE_1152x900)
		{
			return "1152,900";
		}
		else if (size == ScreenSize.SIZE_544x376)
		{
			return "544,376";
		}
		else if (size == ScreenSize.SIZE_640x480)
		{
			return "640,480";
		}
		else if (size == ScreenSize.SIZE_720x512)
		{
			return "720,512";
		}
		else if (size == ScreenSize.SIZE_800x600)
		{
			return "800,600";
		}

		return "none";
	}

	/**
	 * Compares the whole text, so the exact "width,height" form produced by the writer above is
	 * required. "800, 600", "800x600" or "800,600 " all give NONE because nothing is split,
	 * trimmed or parsed as numbers.
	 */
	static ScreenSize parseScreenSize(String size)
	{
		if (size != null && size.equals("1024,768"))
		{
			return ScreenSize.SIZE_1024x768;
		}
		else if (size != null && size.equals("1152,862"))
		{
			return ScreenSize.SIZE_1152x862;
		}
		else if (size != null && size.equals("1152,900"))
		{
			return ScreenSize.SIZE_1152x900;
		}
		else if (size != null && size.equals("544,376"))
		{
			return ScreenSize.SIZE_544x376;
		}
		else if (size != null && size.equals("640,480"))
		{
			return ScreenSize.SIZE_640x480;
		}
		else if (size != null && size.equals("720,512"))
		{
			return ScreenSize.SIZE_720x512;
		}
		else if (size != null && size.equals("800,600"))
		{
			return ScreenSize.SIZE_800x600;
		}

		return ScreenSize.NONE;
	}

	/**
	 * Reads a horizontal anchor. "char" gives CHARACTER. The literals "margin", "page" and "text"
	 * are also read by parseVerticalAnchorType, parseRelativeHorizontalPosition and
	 * parseRelativeVerticalPosition into their own enums, so the chosen reader alone decides the
	 * resulting type.
	 */
	static HorizontalAnchorType parseHorizontalAnchorType(String type)
	{
		if (type != null && type.equals("char"))
		{
			return HorizontalAnchorType.CHARACTER;
		}
		else if (type != null && type.equals("margin"))
		{
			return HorizontalAnchorType.MARGIN;
		}
		else if (type != null && type.equals("page"))
		{
			return HorizontalAnchorType.PAGE;
		}
		else if (type != null && type.equals("text"))
		{
			return HorizontalAnchorType.TEXT;
		}

		return HorizontalAnchorType.NONE;
	}

	/**
	 * CHARACTER is written as "char", the short form the reader above expects. The other three
	 * constants are written in lowercase as their own names.
	 */
	static String parseHorizontalAnchorType(HorizontalAnchorType type)
	{
		if (type == HorizontalAnchorType.CHARACTER)
		{
			return "char";
		}
		else if (type == HorizontalAnchorType.MARGIN)
		{
			return "margin";
		}
		else if (type == HorizontalAnchorType.PAGE)
		{
			return "page";
		}
		else if (type == HorizontalAnchorType.TEXT)
		{
			return "text";
		}

		return "none";
	}

	/**
	 * Same shape as the horizontal anchor reader, except that the fourth literal is "line" instead
	 * of "char". Passing "char" here therefore gives NONE.
	 */
	static VerticalAnchorType parseVerticalAnchorType(String type)
	{
		if (type != null && type.equals("line"))
		{
			return VerticalAnchorType.LINE;
		}
		else if (type != null && type.equals("margin"))
		{
			return VerticalAnchorType.MARGIN;
		}
		else if (type != null && type.equals("page"))
		{
			return VerticalAnchorType.PAGE;
		}
		else if (type != null && type.equals("text"))
		{
			return VerticalAnchorType.TEXT;
		}

		return VerticalAnchorType.NONE;
	}

	static String parseVerticalAnchorType(VerticalAnchorType type)
	{
		if (type == VerticalAnchorType.LINE)
		{
			return "line";
		}
		else if (type == VerticalAnchorType.MARGIN)
		{
			return "margin";
		}
		else if (type == VerticalAnchorType.PAGE)
		{
			return "page";
		}
		else if (type == VerticalAnchorType.TEXT)
		{
			return "text";
		}

		return "none";
	}

	/**
	 * Reads which side text wraps on. Only the four lowercase words match; "Both" or "left " give
	 * NONE.
	 */
	static WrapSide parseWrapSide(String side)
	{
		if (side != null && side.equals("both"))
		{
			return WrapSide.BOTH;
		}
		else if (side != null && side.equals("largest"))
		{
			return WrapSide.LARGEST;
		}
		else if (side != null && side.equals("left"))
		{
			return WrapSide.LEFT;
		}
		else if (side != null && side.equals("right"))
		{
			return WrapSide.RIGHT;
		}

		return WrapSide.NONE;
	}

	/**
	 * Writer for the wrap side; LARGEST is written as "largest", which reads back to the same
	 * constant.
	 */
	static String parseWrapSide(WrapSide side)
	{
		if (side == WrapSide.BOTH)
		{
			return "both";
		}
		else if (side == WrapSide.LARGEST)
		{
			return "largest";
		}
		else if (side == WrapSide.LEFT)
		{
			return "left";
		}
		else if (side == WrapSide.RIGHT)
		{
			return "right";
		}

		return "none";
	}

	/**
	 * "topAndBottom" is camel case and must match exactly; "topandbottom" or "top-and-bottom" give
	 * NONE.
	 */
	static WrapType parseWrapType(String type)
	{
		if (type != null && type.equals("square"))
		{
			return WrapType.SQUARE;
		}
		else if (type != null && type.equals("through"))
		{
			return WrapType.THROUGH;
		}
		else if (type != null && type.equals("tight"))
		{
			return WrapType.TIGHT;
		}
		else if (type != null && type.equals("topAndBottom"))
		{
			return WrapType.TOP_AND_BOTTOM;
		}

		return WrapType.NONE;
	}

	/**
	 * The writer emits "topAndBottom" for TOP_AND_BOTTOM, matching the reader's camel-case
	 * literal.
	 */
	static String parseWrapType(WrapType type)
	{
		if (type == WrapType.SQUARE)
		{
			return "square";
		}
		else if (type == WrapType.THROUGH)
		{
			return "through";
		}
		else if (type == WrapType.TIGHT)
		{
			return "tight";
		}
		else if (type == WrapType.TOP_AND_BOTTOM)
		{
			return "topAndBottom";
		}

		return "none";
	}

	/**
	 * Unlike every other reader, this one ignores case. Only "t" and "true" give true, so "T",
	 * "True" and "TRUE" do too. null, "", "f", "false", "1" and "yes" all give false, so a missing
	 * attribute and an explicit false produce the same result.
	 */
	static boolean parseTrueFalse(String trueFalse)
	{
		if (trueFalse == null)
		{
			return false;
		}
		
		// Reassigning the parameter only changes the local reference. Java strings are immutable,
		// so the caller's value is untouched.
		trueFalse = trueFalse.toLowerCase();

		if (trueFalse.equals("t") || trueFalse.equals("true"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Angles are compared as text, not numbers. "45" gives FOURTYFIVE_DEGREES, but "45.0", "045"
	 * or "-45" give NONE. "any" and "auto" are non-numeric choices that share the same attribute.
	 */
	static CalloutAngle parseCalloutAngle(String angle)
	{
		if (angle != null && angle.equals("30"))
		{
			return CalloutAngle.THIRTY_DEGREES;
		}
		else if (angle != null && angle.equals("45"))
		{
			return CalloutAngle.FOURTYFIVE_DEGREES;
		}
		else if (angle != null && angle.equals("60"))
		{
			return CalloutAngle.SIXTY_DEGREES;
		}
		else if (angle != null && angle.equals("90"))
		{
			return CalloutAngle.NINETY_DEGREES;
		}
		else if (angle != null && angle.equals("any"))
		{
			return CalloutAngle.ANY;
		}
		else if (angle != null && angle.equals("auto"))
		{
			return CalloutAngle.AUTO;
		}

		return CalloutAngle.NONE;
	}

	/**
	 * The writer emits bare degree numbers without units. For example, NINETY_DEGREES becomes
	 * "90", the exact text the reader needs.
	 */
	static String parseCalloutAngle(CalloutAngle angle)
	{
		if (angle == CalloutAngle.THIRTY_DEGREES)
		{
			return "30";
		}
		else if (angle == CalloutAngle.FOURTYFIVE_DEGREES)
		{
			return "45";
		}
		else if (angle == CalloutAngle.SIXTY_DEGREES)
		{
			return "60";
		}
		else if (angle == CalloutAngle.NINETY_DEGREES)
		{
			return "90";
		}
		else if (angle == CalloutAngle.ANY)
		{
			return "any";
		}
		else if (angle == CalloutAngle.AUTO)
		{
			return "auto";
		}

		return "none";
	}

	/**
	 * The literal and constant names differ: "backwardCompatible" gives RENDERABLE, "edit" gives
	 * EDITABLE, and "view" gives NOT_RENDERABLE. Code that checks the resulting constant must use
	 * these pairings, not a guess from the names.
	 */
	static ExtensionHandlingBehavior parseExtensionHandlingBehavior(String behavior)
	{
		if (behavior != null && behavior.equals("backwardCompatible"))
		{
			return ExtensionHandlingBehavior.RENDERABLE;
		}
		else if (behavior != null && behavior.equals("edit"))
		{
			return ExtensionHandlingBehavior.EDITABLE;
		}
		else if (behavior != null && behavior.equals("view"))
		{
			return ExtensionHandlingBehavior.NOT_RENDERABLE;
		}

		return ExtensionHandlingBehavior.NONE;
	}

	/**
	 * Reverses the pairings above. For example, NOT_RENDERABLE is written as "view", so reading it
	 * back returns NOT_RENDERABLE.
	 */
	static String parseExtensionHandlingBehavior(ExtensionHandlingBehavior behavior)
	{
		if (behavior == ExtensionHandlingBehavior.RENDERABLE)
		{
			return "backwardCompatible";
		}
		else if (behavior == ExtensionHandlingBehavior.EDITABLE)
		{
			return "edit";
		}
		else if (behavior == ExtensionHandlingBehavior.NOT_RENDERABLE)
		{
			return "view";
		}

		return "none";
	}

	/**
	 * Only "auto" and "custom" are recognised. parseInsetMode accepts the same two words but
	 * returns InsetMode constants instead.
	 */
	static ColorMode parseColorMode(String mode)
	{
		if (mode != null && mode.equals("auto"))
		{
			return ColorMode.AUTO;
		}
		else if (mode != null && mode.equals("custom"))
		{
			return ColorMode.CUSTOM;
		}

		return ColorMode.NONE;
	}

	static String parseColorMode(ColorMode mode)
	{
		if (mode == ColorMode.AUTO)
		{
			return "auto";
		}
		else if (mode == ColorMode.CUSTOM)
		{
			return "custom";
		}

		return "none";
	}

	/**
	 * Hyphenated literals such as "letter-justify" and "stretch-justify" must match in full.
	 * "letter justify" or "letterJustify" give NONE.
	 */
	static TextAlignment parseTextAlignment(String alignment)
	{
		if (alignment != null && alignment.equals("left"))
		{
			return TextAlignment.LEFT;
		}
		else if (alignment != null && alignment.equals("right"))
		{
			return TextAlignment.RIGHT;
		}
		else if (alignment != null && alignment.equals("center"))
		{
			return TextAlignment.CENTER;
		}
		else if (alignment != null && alignment.equals("justify"))
		{
			return TextAlignment.JUSTIFY;
		}
		else if (alignment != null && alignment.equals("letter-justify"))
		{
			return TextAlignment.LETTER_JUSTIFY;
		}
		else if (alignment != null && alignment.equals("stretch-justify"))
		{
			return TextAlignment.STRETCH_JUSTIFY;
		}

		return TextAlignment.NONE;
	}

	/**
	 * The writer emits the hyphenated forms unchanged. For example, STRETCH_JUSTIFY becomes
	 * "stretch-justify".
	 */
	static String parseTextAlignment(TextAlignment alignment)
	{
		if (alignment == TextAlignment.LEFT)
		{
			return "left";
		}
		else if (alignment == TextAlignment.RIGHT)
		{
			return "right";
		}
		else if (alignment == TextAlignment.CENTER)
		{
			return "center";
		}
		else if (alignment == TextAlignment.JUSTIFY)
		{
			return "justify";
		}
		else if (alignment == TextAlignment.LETTER_JUSTIFY)
		{
			return "letter-justify";
		}
		else if (alignment == TextAlignment.STRETCH_JUSTIFY)
		{
			return "stretch-justify";
		}

		return "none";
	}

	/**
	 * Keyword and numeric weights stay distinct constants. "bold" gives BOLD and "700" gives
	 * WEIGHT700, and "normal" and "400" stay separate too. Writing back therefore reproduces
	 * whichever form the input used rather than normalising it.
	 */
	static FontWeight parseFontWeight(String weight)
	{
		if (weight != null && weight.equals("normal"))
		{
			return FontWeight.NORMAL;
		}
		else if (weight != null && weight.equals("lighter"))
		{
			return FontWeight.LIGHTER;
		}
		else if (weight != null && weight.equals("100"))
		{
			return FontWeight.WEIGHT100;
		}
		else if (weight != null && weight.equals("200"))
		{
			return FontWeight.WEIGHT200;
		}
		else if (weight != null && weight.equals("300"))
		{
			return FontWeight.WEIGHT300;
		}
		else if (weight != null && weight.equals("400"))
		{
			return FontWeight.WEIGHT400;
		}
		else if (weight != null && weight.equals("bold"))
		{
			return FontWeight.BOLD;
		}
		else if (weight != null && weight.equals("bolder"))
		{
			return FontWeight.BOLDER;
		}
		else if (weight != null && weight.equals("500"))
		{
			return FontWeight.WEIGHT500;
		}
		else if (weight != null && weight.equals("600"))
		{
			return FontWeight.WEIGHT600;
		}
		else if (weight != null && weight.equals("700"))
		{
			return FontWeight.WEIGHT700;
		}
		else if (weight != null && weight.equals("800"))
		{
			return FontWeight.WEIGHT800;
		}
		else if (weight != null && weight.equals("900"))
		{
			return FontWeight.WEIGHT900;
		}

		return FontWeight.NONE;
	}

	/**
	 * Writer for font weight. WEIGHT100 through WEIGHT900 produce bare digits ("100" through
	 * "900"), while NORMAL, LIGHTER, BOLD and BOLDER produce their keywords.
	 */
	static String parseFontWeight(FontWeight weight)
	{
		if (weight == FontWeight.NORMAL)
		{
			return "normal";
		}
		else if (weight == FontWeight.LIGHTER)
		{
			return "lighter";
		}
		else if (weight == FontWeight.WEIGHT100)
		{
			return "100";
		}
		else if (weight == FontWeight.WEIGHT200)
		{
			return "200";
		}
		else if (weight == FontWeight.WEIGHT300)
		{
			return "300";
		}
		else if (weight == FontWeight.WEIGHT400)
		{
			return "400";
		}
		else if (weight == FontWeight.BOLD)
		{
			return "bold";
		}
		else if (weight == FontWeight.BOLDER)
		{
			return "bolder";
		}
		else if (weight == FontWeight.WEIGHT500)
		{
			return "500";
		}
		else if (weight == FontWeight.WEIGHT600)
		{
			return "600";
		}
		else if (weight == FontWeight.WEIGHT700)
		{
			return "700";
		}
		else if (weight == FontWeight.WEIGHT800)
		{
			return "800";
		}
		else if (weight == FontWeight.WEIGHT900)
		{
			return "900";
		}

		return "none";
	}

	/**
	 * A value that lists several decorations, such as "underline overline", matches no literal and
	 * gives NONE, because the whole string is compared.
	 */
	static TextDecoration parseTextDecoration(String decoration)
	{
		if (decoration != null && decoration.equals("underline"))
		{
			return TextDecoration.UNDERLINE;
		}
		else if (decoration != null && decoration.equals("overline"))
		{
			return TextDecoration.OVERLINE;
		}
		else if (decoration != null && decoration.equals("line-through"))
		{
			return TextDecoration.LINE_THROUGH;
		}
		else if (decoration != null && decoration.equals("blink"))
		{
			return TextDecoration.B_lINK;
		}

		return TextDecoration.NONE;
	}

	/**
	 * Writes one decoration keyword per constant. B_lINK becomes "blink", which the reader above
	 * maps back to B_lINK.
	 */
	static String parseTextDecoration(TextDecoration decoration)
	{
		if (decoration == TextDecoration.UNDERLINE)
		{
			return "underline";
		}
		else if (decoration == TextDecoration.OVERLINE)
		{
			return "overline";
		}
		else if (decoration == TextDecoration.LINE_THROUGH)
		{
			return "line-through";
		}
		else if (decoration == TextDecoration.B_lINK)
		{
			return "blink";
		}

		return "none";
	}

	/**
	 * Recognises ten compound anchors. Each hyphenated form, such as "bottom-center-baseline", is
	 * a whole literal; the text is never split on hyphens, so any new combination must be listed
	 * explicitly.
	 */
	static VerticalTextAnchor parseVerticalTextAnchor(String anchor)
	{
		if (anchor != null && anchor.equals("top"))
		{
			return VerticalTextAnchor.TOP;
		}
		else if (anchor != null && anchor.equals("middle"))
		{
			return VerticalTextAnchor.MIDDLE;
		}
		else if (anchor != null && anchor.equals("bottom"))
		{
			return VerticalTextAnchor.BOTTOM;
		}
		else if (anchor != null && anchor.equals("top-center"))
		{
			return VerticalTextAnchor.TOP_CENTER;
		}
		else if (anchor != null && anchor.equals("middle-center"))
		{
			return VerticalTextAnchor.MIDDLE_CENTER;
		}
		else if (anchor != null && anchor.equals("bottom-center"))
		{
			return VerticalTextAnchor.BOTTOM_CENTER;
		}
		else if (anchor != null && anchor.equals("top-baseline"))
		{
			return VerticalTextAnchor.TOP_BASELINE;
		}
		else if (anchor != null && anchor.equals("bottom-baseline"))
		{
			return VerticalTextAnchor.BOTTOM_BASELINE;
		}
		else if (anchor != null && anchor.equals("top-center-baseline"))
		{
			return VerticalTextAnchor.TOP_CENTER_BASELINE;
		}
		else if (anchor != null && anchor.equals("bottom-center-baseline"))
		{
			return VerticalTextAnchor.BOTTOM_CENTER_BASELINE;
		}

		return VerticalTextAnchor.NONE;
	}

	/**
	 * Writer for the ten anchors. For example, TOP_BASELINE becomes "top-baseline", which reads
	 * back to the same constant.
	 */
	static String parseVerticalTextAnchor(VerticalTextAnchor anchor)
	{
		if (anchor == VerticalTextAnchor.TOP)
		{
			return "top";
		}
		else if (anchor == VerticalTextAnchor.MIDDLE)
		{
			return "middle";
		}
		else if (anchor == VerticalTextAnchor.BOTTOM)
		{
			return "bottom";
		}
		else if (anchor == VerticalTextAnchor.TOP_CENTER)
		{
			return "top-center";
		}
		else if (anchor == VerticalTextAnchor.MIDDLE_CENTER)
		{
			return "middle-center";
		}
		else if (anchor == VerticalTextAnchor.BOTTOM_CENTER)
		{
			return "bottom-center";
		}
		else if (anchor == VerticalTextAnchor.TOP_BASELINE)
		{
			return "top-baseline";
		}
		else if (anchor == VerticalTextAnchor.BOTTOM_BASELINE)
		{
			return "bottom-baseline";
		}
		else if (anchor == VerticalTextAnchor.TOP_CENTER_BASELINE)
		{
			return "top-center-baseline";
		}
		else if (anchor == VerticalTextAnchor.BOTTOM_CENTER_BASELINE)
		{
			return "bottom-center-baseline";
		}

		return "none";
	}

	/**
	 * "xy" and "yx" are distinct results. Reading "yx" gives YX rather than being merged into XY,
	 * and the writer below emits it back as "yx". Uppercase "XY" gives NONE here, although
	 * parseExtrusionPlane accepts it for a different enum.
	 */
	static Flip parseFlip(String flip)
	{
		if (flip != null && flip.equals("x"))
		{
			return Flip.X;
		}
		else if (flip != null && flip.equals("y"))
		{
			return Flip.Y;
		}
		else if (flip != null && flip.equals("xy"))
		{
			return Flip.XY;
		}
		else if (flip != null && flip.equals("yx"))
		{
			return Flip.YX;
		}

		return Flip.NONE;
	}

	/**
	 * Writer counterpart of the flip reader; the letter order is preserved, so XY becomes "xy" and
	 * YX becomes "yx".
	 */
	static String parseFlip(Flip flip)
	{
		if (flip == Flip.X)
		{
			return "x";
		}
		else if (flip == Flip.Y)
		{
			return "y";
		}
		else if (flip == Flip.XY)
		{
			return "xy";
		}
		else if (flip == Flip.YX)
		{
			return "yx";
		}

		return "none";
	}

	/**
	 * "square" is the only recognised wrap style; any other text, including values that
	 * parseWrapType accepts such as "tight", gives NONE.
	 */
	static WrapStyle parseWrapStyle(String style)
	{
		if (style != null && style.equals("square"))
		{
			return WrapStyle.SQUARE;
		}

		return WrapStyle.NONE;
	}

	/**
	 * Writer counterpart: SQUARE becomes "square", and every other input becomes "none".
	 */
	static String parseWrapStyle(WrapStyle style)
	{
		if (style == WrapStyle.SQUARE)
		{
			return "square";
		}

		return "none";
	}

	/**
	 * Six keywords are recognised, including "absolute", "inside" and "outside".
	 * parseVerticalPosition shares four of them but uses "top" and "bottom" where this reader uses
	 * "left" and "right".
	 */
	static HorizontalPosition parseHorizontalPosition(String position)
	{
		if (position != null && position.equals("absolute"))
		{
			return HorizontalPosition.ABSOLUTE;
		}
		else if (position != null && position.equals("left"))
		{
			return HorizontalPosition.LEFT;
		}
		else if (position != null && position.equals("center"))
		{
			return HorizontalPosition.CENTER;
		}
		else if (position != null && position.equals("right"))
		{
			return HorizontalPosition.RIGHT;
		}
		else if (position != null && position.equals("inside"))
		{
			return HorizontalPosition.INSIDE;
		}
		else if (position != null && position.equals("outside"))
		{
			return HorizontalPosition.OUTSIDE;
		}

		return HorizontalPosition.NONE;
	}

	/**
	 * The writer mirrors the reader's keywords exactly, so for example INSIDE becomes "inside".
	 */
	static String parseHorizontalPosition(HorizontalPosition position)
	{
		if (position == HorizontalPosition.ABSOLUTE)
		{
			return "absolute";
		}
		else if (position == HorizontalPosition.LEFT)
		{
			return "left";
		}
		else if (position == HorizontalPosition.CENTER)
		{
			return "center";
		}
		else if (position == HorizontalPosition.RIGHT)
		{
			return "right";
		}
		else if (position == HorizontalPosition.INSIDE)
		{
			return "inside";
		}
		else if (position == HorizontalPosition.OUTSIDE)
		{
			return "outside";
		}

		return "none";
	}

	/**
	 * Vertical counterpart of parseHorizontalPosition. "left" or "right" passed here give NONE.
	 */
	static VerticalPosition parseVerticalPosition(String position)
	{
		if (position != null && position.equals("absolute"))
		{
			return VerticalPosition.ABSOLUTE;
		}
		else if (position != null && position.equals("top"))
		{
			return VerticalPosition.TOP;
		}
		else if (position != null && position.equals("center"))
		{
			return VerticalPosition.CENTER;
		}
		else if (position != null && position.equals("bottom"))
		{
			return VerticalPosition.BOTTOM;
		}
		else if (position != null && position.equals("inside"))
		{
			return VerticalPosition.INSIDE;
		}
		else if (position != null && position.equals("outside"))
		{
			return VerticalPosition.OUTSIDE;
		}

		return VerticalPosition.NONE;
	}

	/**
	 * Writer for vertical position; CENTER becomes "center", the word the reader checks for.
	 */
	static String parseVerticalPosition(VerticalPosition position)
	{
		if (position == VerticalPosition.ABSOLUTE)
		{
			return "absolute";
		}
		else if (position == VerticalPosition.TOP)
		{
			return "top";
		}
		else if (position == VerticalPosition.CENTER)
		{
			return "center";
		}
		else if (position == VerticalPosition.BOTTOM)
		{
			return "bottom";
		}
		else if (position == VerticalPosition.INSIDE)
		{
			return "inside";
		}
		else if (position == VerticalPosition.OUTSIDE)
		{
			return "outside";
		}

		return "none";
	}

	/**
	 * The language is stored as a numeric code read as text. "1" gives JAVA, "2" gives
	 * VISUAL_BASIC, "3" gives ASP and "4" gives OTHER. "0", "5", "01" or " 1" give NONE.
	 */
	static ScriptLanguage parseScriptLanguage(String language)
	{
		if (language != null && language.equals("1"))
		{
			return ScriptLanguage.JAVA;
		}
		else if (language != null && language.equals("2"))
		{
			return ScriptLanguage.VISUAL_BASIC;
		}
		else if (language != null && language.equals("3"))
		{
			return ScriptLanguage.ASP;
		}
		else if (language != null && language.equals("4"))
		{
			return ScriptLanguage.OTHER;
		}

		return ScriptLanguage.NONE;
	}

	/**
	 * Writes the digit codes back. NONE becomes the word "none", not a number, which the reader
	 * also maps to NONE.
	 */
	static String parseScriptLanguage(ScriptLanguage language)
	{
		if (language == ScriptLanguage.JAVA)
		{
			return "1";
		}
		else if (language == ScriptLanguage.VISUAL_BASIC)
		{
			return "2";
		}
		else if (language == ScriptLanguage.ASP)
		{
			return "3";
		}
		else if (language == ScriptLanguage.OTHER)
		{
			return "4";
		}

		return "none";
	}

	/**
	 * The literals start with a capital letter, so "Combo" gives COMBO while "combo" gives NONE.
	 * "ComboEdit" is a separate whole literal, not a prefix match of "Combo".
	 */
	static DropdownStyle parseDropdownStyle(String style)
	{
		if (style != null && style.equals("Combo"))
		{
			return DropdownStyle.COMBO;
		}
		else if (style != null && style.equals("ComboEdit"))
		{
			return DropdownStyle.COMBO_EDIT;
		}
		else if (style != null && style.equals("Simple"))
		{
			return DropdownStyle.SIMPLE;
		}

		return DropdownStyle.NONE;
	}

	/**
	 * Writer counterpart; COMBO_EDIT becomes "ComboEdit".
	 */
	static String parseDropdownStyle(DropdownStyle style)
	{
		if (style == DropdownStyle.COMBO)
		{
			return "Combo";
		}
		else if (style == DropdownStyle.COMBO_EDIT)
		{
			return "ComboEdit";
		}
		else if (style == DropdownStyle.SIMPLE)
		{
			return "Simple";
		}

		return "none";
	}

	/**
	 * The state is a digit: "0" gives UNCHECKED, "1" gives CHECKED and "2" gives MIXED_SELECTION.
	 * "0" is therefore a real state, not an absent one; only unmatched text or null gives NONE.
	 */
	static CheckBoxState parseCheckBoxState(String state)
	{
		if (state != null && state.equals("0"))
		{
			return CheckBoxState.UNCHECKED;
		}
		else if (state != null && state.equals("1"))
		{
			return CheckBoxState.CHECKED;
		}
		else if (state != null && state.equals("2"))
		{
			return CheckBoxState.MIXED_SELECTION;
		}

		return CheckBoxState.NONE;
	}

	/**
	 * Writes states as digits; for example, MIXED_SELECTION becomes "2".
	 */
	static String parseCheckBoxState(CheckBoxState state)
	{
		if (state == CheckBoxState.UNCHECKED)
		{
			return "0";
		}
		else if (state == CheckBoxState.CHECKED)
		{
			return "1";
		}
		else if (state == CheckBoxState.MIXED_SELECTION)
		{
			return "2";
		}

		return "none";
	}

	/**
	 * Reads what a horizontal position is measured from. "char" is accepted here, while the
	 * vertical counterpart accepts "line" in its place.
	 */
	static RelativeHorizontalPosition parseRelativeHorizontalPosition(String position)
	{
		if (position != null && position.equals("margin"))
		{
			return RelativeHorizontalPosition.MARGIN;
		}
		else if (position != null && position.equals("page"))
		{
			return RelativeHorizontalPosition.PAGE;
		}
		else if (position != null && position.equals("text"))
		{
			return RelativeHorizontalPosition.TEXT;
		}
		else if (position != null && position.equals("char"))
		{
			return RelativeHorizontalPosition.CHAR;
		}

		return RelativeHorizontalPosition.NONE;
	}

	/**
	 * Writer for the relative horizontal position; CHAR becomes "char".
	 */
	static String parseRelativeHorizontalPosition(RelativeHorizontalPosition position)
	{
		if (position == RelativeHorizontalPosition.MARGIN)
		{
			return "margin";
		}
		else if (position == RelativeHorizontalPosition.PAGE)
		{
			return "page";
		}
		else if (position == RelativeHorizontalPosition.TEXT)
		{
			return "text";
		}
		else if (position == RelativeHorizontalPosition.CHAR)
		{
			return "char";
		}

		return "none";
	}

	/**
	 * Accepts "margin", "page", "text" and "line". "char" gives NONE here.
	 */
	static RelativeVerticalPosition parseRelativeVerticalPosition(String position)
	{
		if (position != null && position.equals("margin"))
		{
			return RelativeVerticalPosition.MARGIN;
		}
		else if (position != null && position.equals("page"))
		{
			return RelativeVerticalPosition.PAGE;
		}
		else if (position != null && position.equals("text"))
		{
			return RelativeVerticalPosition.TEXT;
		}
		else if (position != null && position.equals("line"))
		{
			return RelativeVerticalPosition.LINE;
		}

		return RelativeVerticalPosition.NONE;
	}

	/**
	 * Writer for the relative vertical position; LINE becomes "line".
	 */
	static String parseRelativeVerticalPosition(RelativeVerticalPosition position)
	{
		if (position == RelativeVerticalPosition.MARGIN)
		{
			return "margin";
		}
		else if (position == RelativeVerticalPosition.PAGE)
		{
			return "page";
		}
		else if (position == RelativeVerticalPosition.TEXT)
		{
			return "text";
		}
		else if (position == RelativeVerticalPosition.LINE)
		{
			return "line";
		}

		return "none";
	}

	/**
	 * Only two digit codes exist: "1" gives HEAD and "2" gives BODY. Unlike parseScriptLanguage,
	 * "3" and "4" give NONE.
	 */
	static ScriptLocation parseScriptLocation(String location)
	{
		if (location != null && location.equals("1"))
		{
			return ScriptLocation.HEAD;
		}
		else if (location != null && location.equals("2"))
		{
			return ScriptLocation.BODY;
		}

		return ScriptLocation.NONE;
	}

	/**
	 * Writes HEAD as "1" and BODY as "2"; anything else becomes "none".
	 */
	static String parseScriptLocation(ScriptLocation location)
	{
		if (location == ScriptLocation.HEAD)
		{
			return "1";
		}
		else if (location == ScriptLocation.BODY)
		{
			return "2";
		}

		return "none";
	}

	/**
	 * Accepts "static", "absolute" and "relative". "fixed" or uppercase forms give NONE.
	 */
	static Position parsePosition(String position)
	{
		if (position != null && position.equals("static"))
		{
			return Position.STATIC;
		}
		else if (position != null && position.equals("absolute"))
		{
			return Position.ABSOLUTE;
		}
		else if (position != null && position.equals("relative"))
		{
			return Position.RELATIVE;
		}

		return Position.NONE;
	}

	/**
	 * Writer for the position keyword, using the same lowercase words as the reader.
	 */
	static String parsePosition(Position position)
	{
		if (position == Position.STATIC)
		{
			return "static";
		}
		else if (position == Position.ABSOLUTE)
		{
			return "absolute";
		}
		else if (position == Position.RELATIVE)
		{
			return "relative";
		}

		return "none";
	}

	/**
	 * Reads visibility. "collapse" or an uppercase word gives NONE rather than an error.
	 */
	static Visibility parseVisibility(String visibility)
	{
		if (visibility != null && visibility.equals("hidden"))
		{
			return Visibility.HIDDEN;
		}
		else if (visibility != null && visibility.equals("inherit"))
		{
			return Visibility.INHERIT;
		}
		else if (visibility != null && visibility.equals("visible"))
		{
			return Visibility.VISIBLE;
		}

		return Visibility.NONE;
	}

	/**
	 * Writer counterpart; INHERIT becomes "inherit".
	 */
	static String parseVisibility(Visibility visibility)
	{
		if (visibility == Visibility.HIDDEN)
		{
			return "hidden";
		}
		else if (visibility == Visibility.INHERIT)
		{
			return "inherit";
		}
		else if (visibility == Visibility.VISIBLE)
		{
			return "visible";
		}

		return "none";
	}

	/**
	 * Only the abbreviations "ltr" and "rtl" match. Spelled-out forms such as "left-to-right" give
	 * NONE.
	 */
	static TextDirection parseTextDirection(String direction)
	{
		if (direction != null && direction.equals("ltr"))
		{
			return TextDirection.LEFT_TO_RIGHT;
		}
		else if (direction != null && direction.equals("rtl"))
		{
			return TextDirection.RIGHT_TO_LEFT;
		}

		return TextDirection.NONE;
	}

	/**
	 * LEFT_TO_RIGHT is written back as the short code "ltr", the form the reader requires.
	 */
	static String parseTextDirection(TextDirection direction)
	{
		if (direction == TextDirection.LEFT_TO_RIGHT)
		{
			return "ltr";
		}
		else if (direction == TextDirection.RIGHT_TO_LEFT)
		{
			return "rtl";
		}

		return "none";
	}

	/**
	 * Four flows are recognised. "vertical-ideographic" and "horizontal-ideographic" are whole
	 * literals, so the shorter "vertical" and "horizontal" never capture them.
	 */
	static TextLayoutFlow parseTextLayoutFlow(String flow)
	{
		if (flow != null && flow.equals("horizontal"))
		{
			return TextLayoutFlow.HORIZONTAL;
		}
		else if (flow != null && flow.equals("vertical"))
		{
			return TextLayoutFlow.VERTICAL;
		}
		else if (flow != null && flow.equals("vertical-ideographic"))
		{
			return TextLayoutFlow.VERTICAL_IDEOGRAPHIC;
		}
		else if (flow != null && flow.equals("horizontal-ideographic"))
		{
			return TextLayoutFlow.HORIZONTAL_IDEOGRAPHIC;
		}

		return TextLayoutFlow.NONE;
	}

	/**
	 * Writer for text layout flow; VERTICAL_IDEOGRAPHIC becomes "vertical-ideographic".
	 */
	static String parseTextLayoutFlow(TextLayoutFlow flow)
	{
		if (flow == TextLayoutFlow.HORIZONTAL)
		{
			return "horizontal";
		}
		else if (flow == TextLayoutFlow.VERTICAL)
		{
			return "vertical";
		}
		else if (flow == TextLayoutFlow.VERTICAL_IDEOGRAPHIC)
		{
			return "vertical-ideographic";
		}
		else if (flow == TextLayoutFlow.HORIZONTAL_IDEOGRAPHIC)
		{
			return "horizontal-ideographic";
		}

		return "none";
	}

	/**
	 * Rotations are compared as text, including the sign in "-90". "270", "+90" or "90.0" give
	 * NONE even though they may describe the same angle.
	 */
	static TextRotation parseTextRotation(String rotation)
	{
		if (rotation != null && rotation.equals("0"))
		{
			return TextRotation.ZERO;
		}
		else if (rotation != null && rotation.equals("90"))
		{
			return TextRotation.NINETY;
		}
		else if (rotation != null && rotation.equals("180"))
		{
			return TextRotation.ONE_HUNDRED_EIGHTY;
		}
		else if (rotation != null && rotation.equals("-90"))
		{
			return TextRotation.MINUS_NINETY;
		}

		return TextRotation.NONE;
	}

	/**
	 * Unlike the other writers, the fallback here is "0", not "none". NONE or null is written as
	 * "0", and reading that back gives ZERO, so NONE becomes ZERO after a write-then-read.
	 */
	static String parseTextRotation(TextRotation rotation)
	{
		if (rotation == TextRotation.ZERO)
		{
			return "0";
		}
		else if (rotation == TextRotation.NINETY)
		{
			return "90";
		}
		else if (rotation == TextRotation.ONE_HUNDRED_EIGHTY)
		{
			return "180";
		}
		else if (rotation == TextRotation.MINUS_NINETY)
		{
			return "-90";
		}

		return "0";
	}

	/**
	 * Accepts "normal", "italic" and "oblique".
	 */
	static FontStyle parseFontStyle(String style)
	{
		if (style != null && style.equals("normal"))
		{
			return FontStyle.NORMAL;
		}
		else if (style != null && style.equals("italic"))
		{
			return FontStyle.ITALIC;
		}
		else if (style != null && style.equals("oblique"))
		{
			return FontStyle.OBLIQUE;
		}

		return FontStyle.NONE;
	}

	/**
	 * Writer counterpart of the font style reader; OBLIQUE becomes "oblique".
	 */
	static String parseFontStyle(FontStyle style)
	{
		if (style == FontStyle.NORMAL)
		{
			return "normal";
		}
		else if (style == FontStyle.ITALIC)
		{
			return "italic";
		}
		else if (style == FontStyle.OBLIQUE)
		{
			return "oblique";
		}

		return "none";
	}

	/**
	 * "bottom-to-top" is the only recognised alternate flow; any other text gives NONE.
	 */
	static AlternateTextLayoutFlow parseAlternateTextLayoutFlow(String flow)
	{
		if (flow != null && flow.equals("bottom-to-top"))
		{
			return AlternateTextLayoutFlow.BOTTOM_TO_TOP;
		}

		return AlternateTextLayoutFlow.NONE;
	}

	/**
	 * Writer counterpart: BOTTOM_TO_TOP becomes "bottom-to-top".
	 */
	static String parseAlternateTextLayoutFlow(AlternateTextLayoutFlow flow)
	{
		if (flow == AlternateTextLayoutFlow.BOTTOM_TO_TOP)
		{
			return "bottom-to-top";
		}

		return "none";
	}

	/**
	 * "context" is the only recognised alternate direction.
	 */
	static AlternateTextDirection parseAlternateTextDirection(String direction)
	{
		if (direction != null && direction.equals("context"))
		{
			return AlternateTextDirection.CONTEXT;
		}

		return AlternateTextDirection.NONE;
	}

	/**
	 * Writer counterpart: CONTEXT becomes "context".
	 */
	static String parseAlternateTextDirection(AlternateTextDirection direction)
	{
		if (direction == AlternateTextDirection.CONTEXT)
		{
			return "context";
		}

		return "none";
	}

	/**
	 * Accepts "normal" and the hyphenated "small-caps"; "smallcaps" gives NONE.
	 */
	static FontVariant parseFontVariant(String variant)
	{
		if (variant != null && variant.equals("normal"))
		{
			return FontVariant.NORMAL;
		}
		else if (variant != null && variant.equals("small-caps"))
		{
			return FontVariant.SMALL_CAPS;
		}

		return FontVariant.NONE;
	}

	/**
	 * SMALL_CAPS is written back with its hyphen as "small-caps".
	 */
	static String parseFontVariant(FontVariant variant)
	{
		if (variant == FontVariant.NORMAL)
		{
			return "normal";
		}
		else if (variant == FontVariant.SMALL_CAPS)
		{
			return "small-caps";
		}

		return "none";
	}

	/**
	 * Accepts "tightening" and "tracking".
	 */
	static TextSpacingMode parseTextSpacingMode(String mode)
	{
		if (mode != null && mode.equals("tightening"))
		{
			return TextSpacingMode.TIGHTENING;
		}
		else if (mode != null && mode.equals("tracking"))
		{
			return TextSpacingMode.TRACKING;
		}

		return TextSpacingMode.NONE;
	}

	/**
	 * Writer counterpart of the spacing-mode reader.
	 */
	static String parseTextSpacingMode(TextSpacingMode mode)
	{
		if (mode == TextSpacingMode.TIGHTENING)
		{
			return "tightening";
		}
		else if (mode == TextSpacingMode.TRACKING)
		{
			return "tracking";
		}

		return "none";
	}

	/**
	 * Plane names are uppercase pairs. "XY" gives XY, but "xy" gives NONE. Reversed pairs such as
	 * "YX" or "XZ" are not accepted either, since only "XY", "YZ" and "ZX" are listed.
	 */
	static ExtrusionPlane parseExtrusionPlane(String plane)
	{
		if (plane != null && plane.equals("XY"))
		{
			return ExtrusionPlane.XY;
		}
		else if (plane != null && plane.equals("YZ"))
		{
			return ExtrusionPlane.YZ;
		}
		else if (plane != null && plane.equals("ZX"))
		{
			return ExtrusionPlane.ZX;
		}

		return ExtrusionPlane.NONE;
	}

	/**
	 * Writer for the extrusion plane, emitting the same uppercase pairs.
	 */
	static String parseExtrusionPlane(ExtrusionPlane plane)
	{
		if (plane == ExtrusionPlane.XY)
		{
			return "XY";
		}
		else if (plane == ExtrusionPlane.YZ)
		{
			return "YZ";
		}
		else if (plane == ExtrusionPlane.ZX)
		{
			return "ZX";
		}

		return "none";
	}

	/**
	 * Accepts the camel-case "boundingCube" and "wireFrame" plus "solid". "wireframe" in lowercase
	 * gives NONE.
	 */
	static ExtrusionRenderingType parseExtrusionRenderingType(String type)
	{
		if (type != null && type.equals("boundingCube"))
		{
			return ExtrusionRenderingType.BOUNDING_CUBE;
		}
		else if (type != null && type.equals("solid"))
		{
			return ExtrusionRenderingType.SOLID;
		}
		else if (type != null && type.equals("wireFrame"))
		{
			return ExtrusionRenderingType.WIRE_FRAME;
		}

		return ExtrusionRenderingType.NONE;
	}

	/**
	 * Writer counterpart; WIRE_FRAME becomes "wireFrame".
	 */
	static String parseExtrusionRenderingType(ExtrusionRenderingType type)
	{
		if (type == ExtrusionRenderingType.BOUNDING_CUBE)
		{
			return "boundingCube";
		}
		else if (type == ExtrusionRenderingType.SOLID)
		{
			return "solid";
		}
		else if (type == ExtrusionRenderingType.WIRE_FRAME)
		{
			return "wireFrame";
		}

		return "none";
	}

	/**
	 * Twelve literals whose capitalisation is irregular and must match exactly. Compare
	 * "grayScale" with "lightGrayscale". Some constant names also differ from the text: "undrawn"
	 * gives DO_NOT_SHOW and "inverseGray" gives INVERSE_GRAYSCALE.
	 */
	static BlackWhiteMode parseBlackWhiteMode(String mode)
	{
		if (mode != null && mode.equals("auto"))
		{
			return BlackWhiteMode.AUTO;
		}
		else if (mode != null && mode.equals("black"))
		{
			return BlackWhiteMode.BLACK;
		}
		else if (mode != null && mode.equals("blackTextAndLines"))
		{
			return BlackWhiteMode.BLACK_TEXT_AND_LINES;
		}
		else if (mode != null && mode.equals("color"))
		{
			return BlackWhiteMode.COLOR;
		}
		else if (mode != null && mode.equals("grayOutline"))
		{
			return BlackWhiteMode.GRAY_OUTLINE;
		}
		else if (mode != null && mode.equals("grayScale"))
		{
			return BlackWhiteMode.GRAY_SCALE;
		}
		else if (mode != null && mode.equals("hide"))
		{
			return BlackWhiteMode.HIDE;
		}
		else if (mode != null && mode.equals("highContrast"))
		{
			return BlackWhiteMode.HIGH_CONTRAST;
		}
		else if (mode != null && mode.equals("inverseGray"))
		{
			return BlackWhiteMode.INVERSE_GRAYSCALE;
		}
		else if (mode != null && mode.equals("lightGrayscale"))
		{
			return BlackWhiteMode.LIGHT_GRAYSCALE;
		}
		else if (mode != null && mode.equals("undrawn"))
		{
			return BlackWhiteMode.DO_NOT_SHOW;
		}
		else if (mode != null && mode.equals("white"))
		{
			return BlackWhiteMode.WHITE;
		}

		return BlackWhiteMode.NONE;
	}

	/**
	 * Writer for black-and-white mode. For example, INVERSE_GRAYSCALE becomes "inverseGray", the
	 * literal the reader expects.
	 */
	static String parseBlackWhiteMode(BlackWhiteMode mode)
	{
		if (mode == BlackWhiteMode.AUTO)
		{
			return "auto";
		}
		else if (mode == BlackWhiteMode.BLACK)
		{
			return "black";
		}
		else if (mode == BlackWhiteMode.BLACK_TEXT_AND_LINES)
		{
			return "blackTextAndLines";
		}
		else if (mode == BlackWhiteMode.COLOR)
		{
			return "color";
		}
		else if (mode == BlackWhiteMode.GRAY_OUTLINE)
		{
			return "grayOutline";
		}
		else if (mode == BlackWhiteMode.GRAY_SCALE)
		{
			return "grayScale";
		}
		else if (mode == BlackWhiteMode.HIDE)
		{
			return "hide";
		}
		else if (mode == BlackWhiteMode.HIGH_CONTRAST)
		{
			return "highContrast";
		}
		else if (mode == BlackWhiteMode.INVERSE_GRAYSCALE)
		{
			return "inverseGray";
		}
		else if (mode == BlackWhiteMode.LIGHT_GRAYSCALE)
		{
			return "lightGrayscale";
		}
		else if (mode == BlackWhiteMode.DO_NOT_SHOW)
		{
			return "undrawn";
		}
		else if (mode == BlackWhiteMode.WHITE)
		{
			return "white";
		}

		return "none";
	}

	/**
	 * Reads the same two words as parseColorMode into the separate InsetMode enum.
	 */
	static InsetMode parseInsetMode(String mode)
	{
		if (mode != null && mode.equals("auto"))
		{
			return InsetMode.AUTO;
		}
		else if (mode != null && mode.equals("custom"))
		{
			return InsetMode.CUSTOM;
		}

		return InsetMode.NONE;
	}

	/**
	 * Writer counterpart; CUSTOM becomes "custom".
	 */
	static String parseInsetMode(InsetMode mode)
	{
		if (mode == InsetMode.AUTO)
		{
			return "auto";
		}
		else if (mode == InsetMode.CUSTOM)
		{
			return "custom";
		}

		return "none";
	}

	/**
	 * Accepts lowercase "center", "left" and "right". parseHorizontalTextAlignment needs
	 * capitalised words instead.
	 */
	static HorizontalAlignmentType parseHorizontalAlignmentType(String type)
	{
		if (type != null && type.equals("center"))
		{
			return HorizontalAlignmentType.CENTER;
		}
		else if (type != null && type.equals("left"))
		{
			return HorizontalAlignmentType.LEFT;
		}
		else if (type != null && type.equals("right"))
		{
			return HorizontalAlignmentType.RIGHT;
		}

		return HorizontalAlignmentType.NONE;
	}

	/**
	 * Writer for the horizontal alignment type, using lowercase words.
	 */
	static String parseHorizontalAlignmentType(HorizontalAlignmentType type)
	{
		if (type == HorizontalAlignmentType.CENTER)
		{
			return "center";
		}
		else if (type == HorizontalAlignmentType.LEFT)
		{
			return "left";
		}
		else if (type == HorizontalAlignmentType.RIGHT)
		{
			return "right";
		}

		return "none";
	}

	/**
	 * Accepts "curved", "elbow" and "straight".
	 */
	static ConnectorType parseConnectorType(String type)
	{
		if (type != null && type.equals("curved"))
		{
			return ConnectorType.CURVED;
		}
		else if (type != null && type.equals("elbow"))
		{
			return ConnectorType.ELBOW;
		}
		else if (type != null && type.equals("straight"))
		{
			return ConnectorType.STRAIGHT;
		}

		return ConnectorType.NONE;
	}

	/**
	 * Writer counterpart of the connector-type reader.
	 */
	static String parseConnectorType(ConnectorType type)
	{
		if (type == ConnectorType.CURVED)
		{
			return "curved";
		}
		else if (type == ConnectorType.ELBOW)
		{
			return "elbow";
		}
		else if (type == ConnectorType.STRAIGHT)
		{
			return "straight";
		}

		return "none";
	}

	/**
	 * The literals are capitalised: "Top" gives TOP, but "top" gives NONE. parseAlignmentType uses
	 * lowercase words for similar ideas, so callers must pick the reader that matches the
	 * attribute's casing.
	 */
	static VerticalTextAlignment parseVerticalTextAlignment(String alignment)
	{
		if (alignment != null && alignment.equals("Top"))
		{
			return VerticalTextAlignment.TOP;
		}
		else if (alignment != null && alignment.equals("Justify"))
		{
			return VerticalTextAlignment.JUSTIFY;
		}
		else if (alignment != null && alignment.equals("Center"))
		{
			return VerticalTextAlignment.CENTER;
		}
		else if (alignment != null && alignment.equals("Bottom"))
		{
			return VerticalTextAlignment.BOTTOM;
		}
		else if (alignment != null && alignment.equals("Distributed"))
		{
			return VerticalTextAlignment.DISTRIBUTED;
		}

		return VerticalTextAlignment.NONE;
	}

	/**
	 * Writes capitalised words; DISTRIBUTED becomes "Distributed".
	 */
	static String parseVerticalTextAlignment(VerticalTextAlignment alignment)
	{
		if (alignment == VerticalTextAlignment.TOP)
		{
			return "Top";
		}
		else if (alignment == VerticalTextAlignment.JUSTIFY)
		{
			return "Justify";
		}
		else if (alignment == VerticalTextAlignment.CENTER)
		{
			return "Center";
		}
		else if (alignment == VerticalTextAlignment.BOTTOM)
		{
			return "Bottom";
		}
		else if (alignment == VerticalTextAlignment.DISTRIBUTED)
		{
			return "Distributed";
		}

		return "none";
	}

	/**
	 * Capitalised like the vertical text alignment reader. It shares "Justify", "Center" and
	 * "Distributed" with it, but uses "Left" and "Right" in place of "Top" and "Bottom".
	 */
	static HorizontalTextAlignment parseHorizontalTextAlignment(String alignment)
	{
		if (alignment != null && alignment.equals("Left"))
		{
			return HorizontalTextAlignment.LEFT;
		}
		else if (alignment != null && alignment.equals("Justify"))
		{
			return HorizontalTextAlignment.JUSTIFY;
		}
		else if (alignment != null && alignment.equals("Center"))
		{
			return HorizontalTextAlignment.CENTER;
		}
		else if (alignment != null && alignment.equals("Right"))
		{
			return HorizontalTextAlignment.RIGHT;
		}
		else if (alignment != null && alignment.equals("Distributed"))
		{
			return HorizontalTextAlignment.DISTRIBUTED;
		}

		return HorizontalTextAlignment.NONE;
	}

	/**
	 * Writer for horizontal text alignment; RIGHT becomes "Right".
	 */
	static String parseHorizontalTextAlignment(HorizontalTextAlignment alignment)
	{
		if (alignment == HorizontalTextAlignment.LEFT)
		{
			return "Left";
		}
		else if (alignment == HorizontalTextAlignment.JUSTIFY)
		{
			return "Justify";
		}
		else if (alignment == HorizontalTextAlignment.CENTER)
		{
			return "Center";
		}
		else if (alignment == HorizontalTextAlignment.RIGHT)
		{
			return "Right";
		}
		else if (alignment == HorizontalTextAlignment.DISTRIBUTED)
		{
			return "Distributed";
		}

		return "none";
	}

	/**
	 * Digit codes in which "0" is a real type (TEXT), followed by "1" INTEGER, "2" NUMBER, "3"
	 * REFERENCE and "4" FORMULA. Only unmatched text such as "5" or null gives NONE.
	 */
	static ValidationType parseValidationType(String type)
	{
		if (type != null && type.equals("0"))
		{
			return ValidationType.TEXT;
		}
		else if (type != null && type.equals("1"))
		{
			return ValidationType.INTEGER;
		}
		else if (type != null && type.equals("2"))
		{
			return ValidationType.NUMBER;
		}
		else if (type != null && type.equals("3"))
		{
			return ValidationType.REFERENCE;
		}
		else if (type != null && type.equals("4"))
		{
			return ValidationType.FORMULA;
		}

		return ValidationType.NONE;
	}

	/**
	 * Writes the digit codes; for example, FORMULA becomes "4".
	 */
	static String parseValidationType(ValidationType type)
	{
		if (type == ValidationType.TEXT)
		{
			return "0";
		}
		else if (type == ValidationType.INTEGER)
		{
			return "1";
		}
		else if (type == ValidationType.NUMBER)
		{
			return "2";
		}
		else if (type == ValidationType.REFERENCE)
		{
			return "3";
		}
		else if (type == ValidationType.FORMULA)
		{
			return "4";
		}

		return "none";
	}

	/**
	 * Capitalised literals "Single", "Multi" and "Extend"; "multi" gives NONE.
	 */
	static SelectionType parseSelectionType(String type)
	{
		if (type != null && type.equals("Single"))
		{
			return SelectionType.SINGLE;
		}
		else if (type != null && type.equals("Multi"))
		{
			return SelectionType.MULTI;
		}
		else if (type != null && type.equals("Extend"))
		{
			return SelectionType.EXTEND;
		}

		return SelectionType.NONE;
	}

	/**
	 * Writer counterpart, emitting the same capitalised words.
	 */
	static String parseSelectionType(SelectionType type)
	{
		if (type == SelectionType.SINGLE)
		{
			return "Single";
		}
		else if (type == SelectionType.MULTI)
		{
			return "Multi";
		}
		else if (type == SelectionType.EXTEND)
		{
			return "Extend";
		}

		return "none";
	}

	/**
	 * Accepts "parallel" and "perspective". parseShadowType also accepts "perspective", but
	 * returns a ShadowType.
	 */
	static ExtrusionType parseExtrusionType(String type)
	{
		if (type != null && type.equals("parallel"))
		{
			return ExtrusionType.PARALLEL;
		}
		else if (type != null && type.equals("perspective"))
		{
			return ExtrusionType.PERSPECTIVE;
		}

		return ExtrusionType.NONE;
	}

	/**
	 * Writer counterpart of the extrusion-type reader.
	 */
	static String parseExtrusionType(ExtrusionType type)
	{
		if (type == ExtrusionType.PARALLEL)
		{
			return "parallel";
		}
		else if (type == ExtrusionType.PERSPECTIVE)
		{
			return "perspective";
		}

		return "none";
	}

	/**
	 * "linear sigma" contains exactly one space. Forms with two spaces, a tab, or the reversed
	 * order "sigma linear" give NONE.
	 */
	static FillMethod parseFillMethod(String method)
	{
		if (method != null && method.equals("any"))
		{
			return FillMethod.ANY;
		}
		else if (method != null && method.equals("linear"))
		{
			return FillMethod.LINEAR;
		}
		else if (method != null && method.equals("linear sigma"))
		{
			return FillMethod.LINEAR_SIGMA;
		}
		else if (method != null && method.equals("sigma"))
		{
			return FillMethod.SIGMA;
		}

		return FillMethod.NONE;
	}

	/**
	 * LINEAR_SIGMA is written back with its single space as "linear sigma".
	 */
	static String parseFillMethod(FillMethod method)
	{
		if (method == FillMethod.ANY)
		{
			return "any";
		}
		else if (method == FillMethod.LINEAR)
		{
			return "linear";
		}
		else if (method == FillMethod.LINEAR_SIGMA)
		{
			return "linear sigma";
		}
		else if (method == FillMethod.SIGMA)
		{
			return "sigma";
		}

		return "none";
	}

	/**
	 * Accepts "atLeast", "atMost" and "ignore". "ignore" gives IGNORE_ASPECT_RATIO.
	 */
	static ImageAspect parseImageAspect(String aspect)
	{
		if (aspect != null && aspect.equals("atLeast"))
		{
			return ImageAspect.AT_LEAST;
		}
		else if (aspect != null && aspect.equals("atMost"))
		{
			return ImageAspect.AT_MOST;
		}
		else if (aspect != null && aspect.equals("ignore"))
		{
			return ImageAspect.IGNORE_ASPECT_RATIO;
		}

		return ImageAspect.NONE;
	}

	/**
	 * Writer counterpart; IGNORE_ASPECT_RATIO becomes "ignore".
	 */
	static String parseImageAspect(ImageAspect aspect)
	{
		if (aspect == ImageAspect.AT_LEAST)
		{
			return "atLeast";
		}
		else if (aspect == ImageAspect.AT_MOST)
		{
			return "atMost";
		}
		else if (aspect == ImageAspect.IGNORE_ASPECT_RATIO)
		{
			return "ignore";
		}

		return "none";
	}

	/**
	 * Accepts "long", "medium" and "short". parseStrokeArrowWidth also takes "medium" but returns
	 * a StrokeArrowWidth.
	 */
	static StrokeArrowLength parseStrokeArrowLength(String length)
	{
		if (length != null && length.equals("long"))
		{
			return StrokeArrowLength.LONG;
		}
		else if (length != null && length.equals("medium"))
		{
			return StrokeArrowLength.MEDIUM;
		}
		else if (length != null && length.equals("short"))
		{
			return StrokeArrowLength.SHORT;
		}

		return StrokeArrowLength.NONE;
	}

	/**
	 * Writer counterpart of the arrow-length reader.
	 */
	static String parseStrokeArrowLength(StrokeArrowLength length)
	{
		if (length == StrokeArrowLength.LONG)
		{
			return "long";
		}
		else if (length == StrokeArrowLength.MEDIUM)
		{
			return "medium";
		}
		else if (length == StrokeArrowLength.SHORT)
		{
			return "short";
		}

		return "none";
	}

	/**
	 * For this property the writer comes before the reader. Both use the same five lowercase
	 * literals, so for example DIAMOND is written as "diamond" and read back as DIAMOND.
	 */
	static String parseStrokeArrowType(StrokeArrowType type)
	{
		if (type == StrokeArrowType.BLOCK)
		{
			return "block";
		}
		else if (type == StrokeArrowType.CLASSIC)
		{
			return "classic";
		}
		else if (type == StrokeArrowType.DIAMOND)
		{
			return "diamond";
		}
		else if (type == StrokeArrowType.OPEN)
		{
			return "open";
		}
		else if (type == StrokeArrowType.OVAL)
		{
			return "oval";
		}

		return "none";
	}

	/**
	 * Reads one of the five arrowhead words; anything else, including a capitalised "Block", gives
	 * NONE.
	 */
	static StrokeArrowType parseStrokeArrowType(String type)
	{
		if (type != null && type.equals("block"))
		{
			return StrokeArrowType.BLOCK;
		}
		else if (type != null && type.equals("classic"))
		{
			return StrokeArrowType.CLASSIC;
		}
		else if (type != null && type.equals("diamond"))
		{
			return StrokeArrowType.DIAMOND;
		}
		else if (type != null && type.equals("open"))
		{
			return StrokeArrowType.OPEN;
		}
		else if (type != null && type.equals("oval"))
		{
			return StrokeArrowType.OVAL;
		}

		return StrokeArrowType.NONE;
	}

	/**
	 * Shares "single", "thickBetweenThin", "thickThin" and "thinThick" with parseBorderType, but
	 * returns StrokeLineStyle constants. "thinThin" is accepted only by this reader.
	 */
	static StrokeLineStyle parseStrokeLineStyle(String style)
	{
		if (style != null && style.equals("single"))
		{
			return StrokeLineStyle.SINGLE;
		}
		else if (style != null && style.equals("thickBetweenThin"))
		{
			return StrokeLineStyle.THICK_BETWEEN_THIN;
		}
		else if (style != null && style.equals("thickThin"))
		{
			return StrokeLineStyle.THICK_THIN;
		}
		else if (style != null && style.equals("thinThick"))
		{
			return StrokeLineStyle.THIN_THICK;
		}
		else if (style != null && style.equals("thinThin"))
		{
			return StrokeLineStyle.THIN_THIN;
		}

		return StrokeLineStyle.NONE;
	}

	/**
	 * Writer counterpart; THICK_BETWEEN_THIN becomes "thickBetweenThin".
	 */
	static String parseStrokeLineStyle(StrokeLineStyle style)
	{
		if (style == StrokeLineStyle.SINGLE)
		{
			return "single";
		}
		else if (style == StrokeLineStyle.THICK_BETWEEN_THIN)
		{
			return "thickBetweenThin";
		}
		else if (style == StrokeLineStyle.THICK_THIN)
		{
			return "thickThin";
		}
		else if (style == StrokeLineStyle.THIN_THICK)
		{
			return "thinThick";
		}
		else if (style == StrokeLineStyle.THIN_THIN)
		{
			return "thinThin";
		}

		return "none";
	}

	/**
	 * Accepts "bevel", "miter" and "round".
	 */
	static StrokeJoinStyle parseStrokeJoinStyle(String style)
	{
		if (style != null && style.equals("bevel"))
		{
			return StrokeJoinStyle.BEVEL;
		}
		else if (style != null && style.equals("miter"))
		{
			return StrokeJoinStyle.MITER;
		}
		else if (style != null && style.equals("round"))
		{
			return StrokeJoinStyle.ROUND;
		}

		return StrokeJoinStyle.NONE;
	}

	/**
	 * Writer for the join style. ROUND produces the same "round" that parseStrokeEndCapType reads,
	 * but into a different enum.
	 */
	static String parseStrokeJoinStyle(StrokeJoinStyle style)
	{
		if (style == StrokeJoinStyle.BEVEL)
		{
			return "bevel";
		}
		else if (style == StrokeJoinStyle.MITER)
		{
			return "miter";
		}
		else if (style == StrokeJoinStyle.ROUND)
		{
			return "round";
		}

		return "none";
	}

	/**
	 * Accepts "flat", "round" and "square".
	 */
	static StrokeEndCapType parseStrokeEndCapType(String type)
	{
		if (type != null && type.equals("flat"))
		{
			return StrokeEndCapType.FLAT;
		}
		else if (type != null && type.equals("round"))
		{
			return StrokeEndCapType.ROUND;
		}
		else if (type != null && type.equals("square"))
		{
			return StrokeEndCapType.SQUARE;
		}

		return StrokeEndCapType.NONE;
	}

	/**
	 * Writer counterpart of the end-cap reader.
	 */
	static String parseStrokeEndCapType(StrokeEndCapType type)
	{
		if (type == StrokeEndCapType.FLAT)
		{
			return "flat";
		}
		else if (type == StrokeEndCapType.ROUND)
		{
			return "round";
		}
		else if (type == StrokeEndCapType.SQUARE)
		{
			return "square";
		}

		return "none";
	}

	/**
	 * Accepts "medium", "narrow" and "wide".
	 */
	static StrokeArrowWidth parseStrokeArrowWidth(String width)
	{
		if (width != null && width.equals("medium"))
		{
			return StrokeArrowWidth.MEDIUM;
		}
		else if (width != null && width.equals("narrow"))
		{
			return StrokeArrowWidth.NARROW;
		}
		else if (width != null && width.equals("wide"))
		{
			return StrokeArrowWidth.WIDE;
		}

		return StrokeArrowWidth.NONE;
	}

	/**
	 * Writer counterpart of the arrow-width reader.
	 */
	static String parseStrokeArrowWidth(StrokeArrowWidth width)
	{
		if (width == StrokeArrowWidth.MEDIUM)
		{
			return "medium";
		}
		else if (width == StrokeArrowWidth.NARROW)
		{
			return "narrow";
		}
		else if (width == StrokeArrowWidth.WIDE)
		{
			return "wide";
		}

		return "none";
	}

	/**
	 * "Pict" gives ENHANCED_METAFILE and "PictOld" gives WINDOWS_METAFILE. Whole-string matching
	 * keeps "PictOld", "PictPrint" and "PictScreen" from being caught by the "Pict" branch that
	 * comes before them.
	 */
	static ClipboardFormatType parseClipboardFormatType(String type)
	{
		if (type != null && type.equals("Bitmap"))
		{
			return ClipboardFormatType.BITMAP;
		}
		else if (type != null && type.equals("Pict"))
		{
			return ClipboardFormatType.ENHANCED_METAFILE;
		}
		else if (type != null && type.equals("PictOld"))
		{
			return ClipboardFormatType.WINDOWS_METAFILE;
		}
		else if (type != null && type.equals("PictPrint"))
		{
			return ClipboardFormatType.PRINTER_PICTURE;
		}
		else if (type != null && type.equals("PictScreen"))
		{
			return ClipboardFormatType.SCREEN_PICTURE;
		}

		return ClipboardFormatType.NONE;
	}

	/**
	 * Writer counterpart; ENHANCED_METAFILE becomes "Pict".
	 */
	static String parseClipboardFormatType(ClipboardFormatType type)
	{
		if (type == ClipboardFormatType.BITMAP)
		{
			return "Bitmap";
		}
		else if (type == ClipboardFormatType.ENHANCED_METAFILE)
		{
			return "Pict";
		}
		else if (type == ClipboardFormatType.WINDOWS_METAFILE)
		{
			return "PictOld";
		}
		else if (type == ClipboardFormatType.PRINTER_PICTURE)
		{
			return "PictPrint";
		}
		else if (type == ClipboardFormatType.SCREEN_PICTURE)
		{
			return "PictScreen";
		}

		return "none";
	}

	/**
	 * The compound words are all lowercase with no separator. "shaperelative" gives SHARE_RELATIVE
	 * and "drawingrelative" gives DRAWING_RELATIVE, while "shapeRelative" gives NONE.
	 */
	static ShadowType parseShadowType(String type)
	{
		if (type != null && type.equals("single"))
		{
			return ShadowType.SINGLE;
		}
		else if (type != null && type.equals("double"))
		{
			return ShadowType.DOUBLE;
		}
		else if (type != null && type.equals("perspective"))
		{
			return ShadowType.PERSPECTIVE;
		}
		else if (type != null && type.equals("shaperelative"))
		{
			return ShadowType.SHARE_RELATIVE;
		}
		else if (type != null && type.equals("drawingrelative"))
		{
			return ShadowType.DRAWING_RELATIVE;
		}
		else if (type != null && type.equals("emboss"))
		{
			return ShadowType.EMBOSS;
		}

		return ShadowType.NONE;
	}

	/**
	 * Writer counterpart; SHARE_RELATIVE becomes "shaperelative".
	 */
	static String parseShadowType(ShadowType type)
	{
		if (type == ShadowType.SINGLE)
		{
			return "single";
		}
		else if (type == ShadowType.DOUBLE)
		{
			return "double";
		}
		else if (type == ShadowType.PERSPECTIVE)
		{
			return "perspective";
		}
		else if (type == ShadowType.SHARE_RELATIVE)
		{
			return "shaperelative";
		}
		else if (type == ShadowType.DRAWING_RELATIVE)
		{
			return "drawingrelative";
		}
		else if (type == ShadowType.EMBOSS)
		{
			return "emboss";
		}

		return "none";
	}

	/**
	 * The literals differ from the constant names: "rect" gives FOUR and "segments" gives
	 * EDIT_POINT, while "custom" gives CUSTOM.
	 */
	static ConnectType parseConnectType(String type)
	{
		if (type != null && type.equals("custom"))
		{
			return ConnectType.CUSTOM;
		}
		else if (type != null && type.equals("rect"))
		{
			return ConnectType.FOUR;
		}
		else if (type != null && type.equals("segments"))
		{
			return ConnectType.EDIT_POINT;
		}

		return ConnectType.NONE;
	}

	/**
	 * Reverses the mapping above, so FOUR becomes "rect".
	 */
	static String parseConnectType(ConnectType type)
	{
		if (type == ConnectType.CUSTOM)
		{
			return "custom";
		}
		else if (type == ConnectType.FOUR)
		{
			return "rect";
		}
		else if (type == ConnectType.EDIT_POINT)
		{
			return "segments";
		}

		return "none";
	}

	/**
	 * Capitalised "Content" and "Icon"; lowercase forms give NONE.
	 */
	static OleDrawAspect parseOleDrawAspect(String aspect)
	{
		if (aspect != null && aspect.equals("Content"))
		{
			return OleDrawAspect.CONTENT;
		}
		else if (aspect != null && aspect.equals("Icon"))
		{
			return OleDrawAspect.ICON;
		}

		return OleDrawAspect.NONE;
	}

	/**
	 * Writer counterpart, emitting "Content" or "Icon".
	 */
	static String parseOleDrawAspect(OleDrawAspect aspect)
	{
		if (aspect == OleDrawAspect.CONTENT)
		{
			return "Content";
		}
		else if (aspect == OleDrawAspect.ICON)
		{
			return "Icon";
		}

		return "none";
	}

	/**
	 * Capitalised "Always" and the camel-case "OnCall"; "onCall" gives NONE.
	 */
	static OleUpdateMode parseOleUpdateMode(String mode)
	{
		if (mode != null && mode.equals("Always"))
		{
			return OleUpdateMode.ALWAYS;
		}
		else if (mode != null && mode.equals("OnCall"))
		{
			return OleUpdateMode.ON_CALL;
		}

		return OleUpdateMode.NONE;
	}

	/**
	 * Writer counterpart; ON_CALL becomes "OnCall".
	 */
	static String parseOleUpdateMode(OleUpdateMode mode)
	{
		if (mode == OleUpdateMode.ALWAYS)
		{
			return "Always";
		}
		else if (mode == OleUpdateMode.ON_CALL)
		{
			return "OnCall";
		}

		return "none";
	}

	/**
	 * One enum holds both horizontal and vertical words. "left", "center" and "right" sit
	 * alongside "top", "middle" and "bottom", so the result alone does not say which axis the
	 * attribute described.
	 */
	static AlignmentType parseAlignmentType(String type)
	{
		if (type != null && type.equals("bottom"))
		{
			return AlignmentType.BOTTOM;
		}
		else if (type != null && type.equals("center"))
		{
			return AlignmentType.CENTER;
		}
		else if (type != null && type.equals("left"))
		{
			return AlignmentType.LEFT;
		}
		else if (type != null && type.equals("middle"))
		{
			return AlignmentType.MIDDLE;
		}
		else if (type != null && type.equals("right"))
		{
			return AlignmentType.RIGHT;
		}
		else if (type != null && type.equals("top"))
		{
			return AlignmentType.TOP;
		}

		return AlignmentType.NONE;
	}

	/**
	 * Writer for the alignment type, emitting the six lowercase words.
	 */
	static String parseAlignmentType(AlignmentType type)
	{
		if (type == AlignmentType.BOTTOM)
		{
			return "bottom";
		}
		else if (type == AlignmentType.CENTER)
		{
			return "center";
		}
		else if (type == AlignmentType.LEFT)
		{
			return "left";
		}
		else if (type == AlignmentType.MIDDLE)
		{
			return "middle";
		}
		else if (type == AlignmentType.RIGHT)
		{
			return "right";
		}
		else if (type == AlignmentType.TOP)
		{
			return "top";
		}

		return "none";
	}

	/**
	 * Recognises "align", "arc", "callout" and "connector". "align" gives ALIGNMENT, and the
	 * spelled-out "alignment" gives NONE.
	 */
	static RuleType parseRuleType(String type)
	{
		if (type != null && type.equals("align"))
		{
			return RuleType.ALIGNMENT;
		}
		else if (type != null && type.equals("arc"))
		{
			return RuleType.ARC;
		}
		else if (type != null && type.equals("callout"))
		{
			return RuleType.CALLOUT;
		}
		else if (type != null && type.equals("connector"))
		{
			return RuleType.CONNECTOR;
		}

		return RuleType.NONE;
	}

	/**
	 * ALIGNMENT is written as the short "align", matching the reader.
	 */
	static String parseRuleType(RuleType type)
	{
		if (type == RuleType.ALIGNMENT)
		{
			return "align";
		}
		else if (type == RuleType.ARC)
		{
			return "arc";
		}
		else if (type == RuleType.CALLOUT)
		{
			return "callout";
		}
		else if (type == RuleType.CONNECTOR)
		{
			return "connector";
		}

		return "none";
	}

	/**
	 * Accepts "Embed" and "Link". "Embed" gives EMBEDDED_OBJECT and "Link" gives LINKED_OBJECT.
	 */
	static OleType parseOleType(String type)
	{
		if (type != null && type.equals("Embed"))
		{
			return OleType.EMBEDDED_OBJECT;
		}
		else if (type != null && type.equals("Link"))
		{
			return OleType.LINKED_OBJECT;
		}

		return OleType.NONE;
	}

	/**
	 * Writer counterpart of the OLE type reader.
	 */
	static String parseOleType(OleType type)
	{
		if (type == OleType.EMBEDDED_OBJECT)
		{
			return "Embed";
		}
		else if (type == OleType.LINKED_OBJECT)
		{
			return "Link";
		}

		return "none";
	}

	/**
	 * Shares "Bitmap" with parseClipboardFormatType but returns BITMAP_IMAGE. "Picture" gives
	 * OTHER_IMAGE.
	 */
	static OleLinkType parseOleLinkType(String type)
	{
		if (type != null && type.equals("Bitmap"))
		{
			return OleLinkType.BITMAP_IMAGE;
		}
		else if (type != null && type.equals("EnhancedMetaFile"))
		{
			return OleLinkType.ENHANCED_METAFILE_IMAGE;
		}
		else if (type != null && type.equals("Picture"))
		{
			return OleLinkType.OTHER_IMAGE;
		}

		return OleLinkType.NONE;
	}

	/**
	 * Writer counterpart; ENHANCED_METAFILE_IMAGE becomes "EnhancedMetaFile".
	 */
	static String parseOleLinkType(OleLinkType type)
	{
		if (type == OleLinkType.BITMAP_IMAGE)
		{
			return "Bitmap";
		}
		else if (type == OleLinkType.ENHANCED_METAFILE_IMAGE)
		{
			return "EnhancedMetaFile";
		}
		else if (type == OleLinkType.OTHER_IMAGE)
		{
			return "Picture";
		}

		return "none";
	}

	/**
	 * "roundedrectangle" is one lowercase word; "roundedRectangle" or "rounded-rectangle" give
	 * NONE.
	 */
	static CalloutType parseCalloutType(String type)
	{
		if (type != null && type.equals("rectangle"))
		{
			return CalloutType.RECTANGLE;
		}
		else if (type != null && type.equals("roundedrectangle"))
		{
			return CalloutType.ROUNDED_RECTANGLE;
		}
		else if (type != null && type.equals("oval"))
		{
			return CalloutType.OVAL;
		}
		else if (type != null && type.equals("cloud"))
		{
			return CalloutType.CLOUD;
		}

		return CalloutType.NONE;
	}

	/**
	 * Writer counterpart; ROUNDED_RECTANGLE becomes "roundedrectangle".
	 */
	static String parseCalloutType(CalloutType type)
	{
		if (type == CalloutType.RECTANGLE)
		{
			return "rectangle";
		}
		else if (type == CalloutType.ROUNDED_RECTANGLE)
		{
			return "roundedrectangle";
		}
		else if (type == CalloutType.OVAL)
		{
			return "oval";
		}
		else if (type == CalloutType.CLOUD)
		{
			return "cloud";
		}

		return "none";
	}

	/**
	 * Nine literals whose constant names differ from the text. "frame" gives STRETCH_IMAGE, "tile"
	 * gives TILED_IMAGE, "pattern" gives IMAGE_PATTERN, and "gradient" gives LINEAR_GRADIENT, kept
	 * apart from "gradientRadial" and "gradientCenter".
	 */
	static FillType parseFillType(String type)
	{
		if (type != null && type.equals("background"))
		{
			return FillType.BACKGROUND;
		}
		else if (type != null && type.equals("frame"))
		{
			return FillType.STRETCH_IMAGE;
		}
		else if (type != null && type.equals("gradient"))
		{
			return FillType.LINEAR_GRADIENT;
		}
		else if (type != null && type.equals("gradientCenter"))
		{
			return FillType.CENTERED_RADIAL_GRADIENT;
		}
		else if (type != null && type.equals("gradientRadial"))
		{
			return FillType.RADIAL_GRADIENT;
		}
		else if (type != null && type.equals("gradientUnscaled"))
		{
			return FillType.UNSCALED_GRADIENT;
		}
		else if (type != null && type.equals("pattern"))
		{
			return FillType.IMAGE_PATTERN;
		}
		else if (type != null && type.equals("solid"))
		{
			return FillType.SOLID;
		}
		else if (type != null && type.equals("tile"))
		{
			return FillType.TILED_IMAGE;
		}

		return FillType.NONE;
	}

	/**
	 * Writer for the fill type, reversing the mapping above. For example, CENTERED_RADIAL_GRADIENT
	 * becomes "gradientCenter" and SOLID becomes "solid".
	 */
	static String parseFillType(FillType type)
	{
		if (type == FillType.BACKGROUND)
		{
			return "background";
		}
		else if (type == FillType.STRETCH_IMAGE)
		{
			return "frame";
		}
		else if (type == FillType.LINEAR_GRADIENT)
		{
			return "gradient";
		}
		else if (type == FillType.CENTERED_RADIAL_GRADIENT)
		{
			return "gradientCenter";
		}
		else if (type == FillType.RADIAL_GRADIENT)
		{
			return "gradientRadial";
		}
		else if (type == FillType.UNSCALED_GRADIENT)
		{
			return "gradientUnscaled";
		}
		else if (type == FillType.IMAGE_PATTERN)
		{
			return "pattern";
		}
		else if (type == FillType.SOLID)
		{
			return "solid";
		}
		else if (type == FillType.TILED_IMAGE)
		{
			return "tile";
		}

		return "none";
	}
}

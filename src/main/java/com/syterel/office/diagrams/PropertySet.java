/*
 * Models a diagram property-set element ("prSet" in the DrawingML diagram namespace): its
 * attributes, plus up to two child elements for layout variables and shape style. The
 * package-private constructor fills it from a streaming XML reader. The public no-argument
 * constructor and the setters build one by hand. Absence is marked by Integer.MIN_VALUE for int
 * fields, false for booleans and null for strings and children. toString writes an attribute or
 * child only when its field differs from that marker, and clone copies every field into a fresh
 * instance.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Plain mutable holder; the only behaviour beyond accessors is parsing in the reader constructor,
 * copying in clone and serialising in toString.
 */
public class PropertySet {

	/**
	 * Parsed from a "presLayoutVars" child; null when the element had none. toString writes it
	 * before the style child.
	 */
	private PresentationLayoutVariables presentationLayoutVariables;
	private ShapeStyle style;
	/**
	 * Read from and written to the "coherent3DOff" attribute; true is written as "1" and false is
	 * left out of the output entirely.
	 */
	private boolean coherent3DBehavior;
	/**
	 * Mapped to "csCatId"; null means the attribute was absent and is not written.
	 */
	private String colorTransformCategory;
	/**
	 * Mapped to "csTypeId"; null when absent.
	 */
	private String colorTransformType;
	/**
	 * Mapped to "custAng". Integer.MIN_VALUE marks it as unset, so that exact value can't be
	 * stored: setting it makes toString omit the attribute.
	 */
	private int customRotation = Integer.MIN_VALUE;
	private boolean customHorizontalFlip;
	private boolean customVerticalFlip;
	/**
	 * This field and the next map to "custLinFactNeighborX" and "custLinFactNeighborY"; both use
	 * Integer.MIN_VALUE for unset.
	 */
	private int neighborOffsetWidth = Integer.MIN_VALUE;
	private int neighborOffsetHeight = Integer.MIN_VALUE;
	/**
	 * This field and the next map to "custLinFactX" and "custLinFactY".
	 */
	private int customFactorWidth = Integer.MIN_VALUE;
	private int customFactorHeight = Integer.MIN_VALUE;
	/**
	 * Mapped to the "includeAngleScale" attribute as a plain integer.
	 */
	private int includeAngleScale = Integer.MIN_VALUE;
	/**
	 * This field maps to "custRadScaleRad" and the next to "custRadScaleInc".
	 */
	private int radiusScale = Integer.MIN_VALUE;
	private int radiusScaleIncrement = Integer.MIN_VALUE;
	/**
	 * This field and the next map to "custScaleX" and "custScaleY".
	 */
	private int widthScale = Integer.MIN_VALUE;
	private int heightScale = Integer.MIN_VALUE;
	/**
	 * This field and the next map to "custSzX" and "custSzY".
	 */
	private int fixedWidthOverride = Integer.MIN_VALUE;
	private int fixedHeightOverride = Integer.MIN_VALUE;
	/**
	 * Mapped to "custT"; only a true value is written, as "1".
	 */
	private boolean textChanged;
	/**
	 * This field and the next map to "loCatId" and "loTypeId".
	 */
	private String currentDiagramCategory;
	private String currentDiagramType;
	/**
	 * Mapped to "phldr", while placeholderText below maps to the separate "phldrT" attribute; each
	 * is written independently.
	 */
	private boolean isPlaceholder;
	private String placeholderText;
	/**
	 * Mapped to "presAssocID"; kept as the raw string, with no check that it refers to anything.
	 */
	private String presentationElementID;
	private String presentationName;
	/**
	 * This field and the next map to "presStyleCnt" and "presStyleIdx"; a zero is a real value and
	 * is written, only Integer.MIN_VALUE is treated as absent.
	 */
	private int presentationStyleCount = Integer.MIN_VALUE;
	private int presentationStyleIndex = Integer.MIN_VALUE;
	/**
	 * Mapped to "presStyleLbl".
	 */
	private String presentationStyleLabel;
	/**
	 * This field and the next map to "qsCatId" and "qsTypeId".
	 */
	private String currentStyleCategory;
	private String currentStyleType;
	
	/**
	 * Leaves every field at its absent marker, so toString on a fresh instance yields just
	 * "<dgm:prSet></dgm:prSet>".
	 */
	public PropertySet() {
		
	}
	
	/**
	 * The reader must be positioned on the prSet start element, because attributes are read from
	 * the current event before anything advances. On return the reader sits on the matching end
	 * element.
	 */
	PropertySet(InternalXMLStreamReader reader) throws XMLStreamException {	
		parse(reader);
	}
	
	/**
	 * Runs in two phases: first all attributes of the current start element, then a loop over
	 * following events that picks up the two known children and stops at the prSet end element.
	 * The attribute phase must come first, since attributes are only available while the start
	 * element is the current event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Compared against the local name only; the namespace is checked separately in the loop,
		// so the prefix used in the document doesn't matter.
		String endElementName = "prSet";
		
		// A null namespace argument to getAttributeValue means the namespace is not compared, so
		// any attribute with this local name matches. A missing attribute yields null, which is
		// stored unchanged.
		colorTransformCategory = reader.get().getAttributeValue(null, "csCatId");
        colorTransformType = reader.get().getAttributeValue(null, "csTypeId");
        currentDiagramCategory = reader.get().getAttributeValue(null, "loCatId");
        currentDiagramType = reader.get().getAttributeValue(null, "loTypeId");
        placeholderText = reader.get().getAttributeValue(null, "phldrT");
        presentationElementID = reader.get().getAttributeValue(null, "presAssocID");
        presentationName = reader.get().getAttributeValue(null, "presName");
        presentationStyleLabel = reader.get().getAttributeValue(null, "presStyleLbl");
        currentStyleCategory = reader.get().getAttributeValue(null, "qsCatId");
        currentStyleType = reader.get().getAttributeValue(null, "qsTypeId");
		
		// Non-string attributes are first read as raw strings, so that a missing or empty value
		// can leave the field at its absent marker instead of being converted.
		String coherent3DBehaviorAttribute = reader.get().getAttributeValue(null, "coherent3DOff");
		String customRotationAttribute = reader.get().getAttributeValue(null, "custAng");
		String customHorizontalFlipAttribute = reader.get().getAttributeValue(null, "custFlipHor");
		String customVerticalFlipAttribute = reader.get().getAttributeValue(null, "custFlipVert");
		String neighborOffsetWidthAttribute = reader.get().getAttributeValue(null, "custLinFactNeighborX");
		String neighborOffsetHeightAttribute = reader.get().getAttributeValue(null, "custLinFactNeighborY");
		String customFactorWidthAttribute = reader.get().getAttributeValue(null, "custLinFactX");
		String customFactorHeightAttribute = reader.get().getAttributeValue(null, "custLinFactY");
		String includeAngleScaleAttribute = reader.get().getAttributeValue(null, "includeAngleScale");
		String radiusScaleAttribute = reader.get().getAttributeValue(null, "custRadScaleRad");
		String radiusScaleIncrementAttribute = reader.get().getAttributeValue(null, "custRadScaleInc");
		String widthScaleAttribute = reader.get().getAttributeValue(null, "custScaleX");
		String heightScaleAttribute = reader.get().getAttributeValue(null, "custScaleY");
		String fixedWidthOverrideAttribute = reader.get().getAttributeValue(null, "custSzX");
		String fixedHeightOverrideAttribute = reader.get().getAttributeValue(null, "custSzY");
		String textChangedAttribute = reader.get().getAttributeValue(null, "custT");
		String isPlaceholderAttribute = reader.get().getAttributeValue(null, "phldr");
		String presentationStyleCountAttribute = reader.get().getAttributeValue(null, "presStyleCnt");
		String presentationStyleIndexAttribute = reader.get().getAttributeValue(null, "presStyleIdx");

		// Missing or empty leaves the field false. Conversion of any other text is left to
		// DiagramsEnumUtil.parseBoolean.
		if (coherent3DBehaviorAttribute != null && coherent3DBehaviorAttribute.length() > 0)
		{
			coherent3DBehavior = DiagramsEnumUtil.parseBoolean(coherent3DBehaviorAttribute);
		}

		// Integer.parseInt accepts only decimal integers in int range. For example,
		// custAng="5400000" stores 5400000, while "1.5" or an out-of-range value throws
		// NumberFormatException, which is unchecked and escapes the constructor.
		if (customRotationAttribute != null && customRotationAttribute.length() > 0)
		{
			customRotation = Integer.parseInt(customRotationAttribute);
		}

		if (customHorizontalFlipAttribute != null && customHorizontalFlipAttribute.length() > 0)
		{
			customHorizontalFlip = DiagramsEnumUtil.parseBoolean(customHorizontalFlipAttribute);
		}

		if (customVerticalFlipAttribute != null && customVerticalFlipAttribute.length() > 0)
		{
			customVerticalFlip = DiagramsEnumUtil.parseBoolean(customVerticalFlipAttribute);
		}

		// The same guard-then-convert pattern repeats for each remaining attribute; each is
		// independent, so one missing attribute never affects another.
		if (neighborOffsetWidthAttribute != null && neighborOffsetWidthAttribute.length() > 0)
		{
			neighborOffsetWidth = Integer.parseInt(neighborOffsetWidthAttribute);
		}

		if (neighborOffsetHeightAttribute != null && neighborOffsetHeightAttribute.length() > 0)
		{
			neighborOffsetHeight = Integer.parseInt(neighborOffsetHeightAttribute);
		}

		if (customFactorWidthAttribute != null && customFactorWidthAttribute.length() > 0)
		{
			customFactorWidth = Integer.parseInt(customFactorWidthAttribute);
		}

		if (customFactorHeightAttribute != null && customFactorHeightAttribute.length() > 0)
		{
			customFactorHeight = Integer.parseInt(customFactorHeightAttribute);
		}

		if (includeAngleScaleAttribute != null && includeAngleScaleAttribute.length() > 0)
		{
			includeAngleScale = Integer.parseInt(includeAngleScaleAttribute);
		}

		if (radiusScaleAttribute != null && radiusScaleAttribute.length() > 0)
		{
			radiusScale = Integer.parseInt(radiusScaleAttribute);
		}

		if (radiusScaleIncrementAttribute != null && radiusScaleIncrementAttribute.length() > 0)
		{
			radiusScaleIncrement = Integer.parseInt(radiusScaleIncrementAttribute);
		}

		if (widthScaleAttribute != null && widthScaleAttribute.length() > 0)
		{
			widthScale = Integer.parseInt(widthScaleAttribute);
		}

		if (heightScaleAttribute != null && heightScaleAttribute.length() > 0)
		{
			heightScale = Integer.parseInt(heightScaleAttribute);
		}

		if (fixedWidthOverrideAttribute != null && fixedWidthOverrideAttribute.length() > 0)
		{
			fixedWidthOverride = Integer.parseInt(fixedWidthOverrideAttribute);
		}

		if (fixedHeightOverrideAttribute != null && fixedHeightOverrideAttribute.length() > 0)
		{
			fixedHeightOverride = Integer.parseInt(fixedHeightOverrideAttribute);
		}

		// "custT" is converted like the other flags, so an empty value leaves textChanged false.
		if (textChangedAttribute != null && textChangedAttribute.length() > 0)
		{
			textChanged = DiagramsEnumUtil.parseBoolean(textChangedAttribute);
		}

		if (isPlaceholderAttribute != null && isPlaceholderAttribute.length() > 0)
		{
			isPlaceholder = DiagramsEnumUtil.parseBoolean(isPlaceholderAttribute);
		}

		// The count and the index are parsed separately, with no check that the index is below the
		// count.
		if (presentationStyleCountAttribute != null && presentationStyleCountAttribute.length() > 0)
		{
			presentationStyleCount = Integer.parseInt(presentationStyleCountAttribute);
		}

		if (presentationStyleIndexAttribute != null && presentationStyleIndexAttribute.length() > 0)
		{
			presentationStyleIndex = Integer.parseInt(presentationStyleIndexAttribute);
		}
		
		// Each pass checks the current event for a known child start, then for the prSet end, then
		// advances one event. On the first pass the current event is prSet's own start element,
		// which matches neither check and just moves on.
		while (true)
		{
			// The child's constructor reads from the same reader, so the loop resumes from
			// wherever it left the reader. A second presLayoutVars element would replace the
			// first.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presLayoutVars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                presentationLayoutVariables = new PresentationLayoutVariables(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                style = new ShapeStyle(reader);
            }            

            // Only an end element named prSet in the diagram namespace stops the loop; unknown
            // elements and text are stepped over one event at a time.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endElementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }

            // Runs on every pass that doesn't break, including right after a child was parsed, so
            // the reader always moves one event past where the child constructor stopped.
            reader.get().next();
		}
	}
	
	/**
	 * Builds the copy through the no-argument constructor and assigns every field. Strings and
	 * primitives are copied by value or shared reference. The two children are copied through
	 * their own clone methods, and null children stay null.
	 */
	public PropertySet clone() { 
		PropertySet propertySet = new PropertySet();
		
		if (presentationLayoutVariables != null) {
			propertySet.presentationLayoutVariables = presentationLayoutVariables.clone();
		}
		
		if (style != null) {
			propertySet.style = style.clone();
		}
		
		propertySet.coherent3DBehavior = coherent3DBehavior;
		propertySet.colorTransformCategory = colorTransformCategory;
		propertySet.colorTransformType = colorTransformType;
		propertySet.customRotation = customRotation;
		propertySet.customHorizontalFlip = customHorizontalFlip;
		propertySet.customVerticalFlip = customVerticalFlip;
		propertySet.neighborOffsetWidth = neighborOffsetWidth;
		propertySet.neighborOffsetHeight = neighborOffsetHeight;
		propertySet.customFactorWidth = customFactorWidth;
		propertySet.customFactorHeight = customFactorHeight;
		propertySet.includeAngleScale = includeAngleScale;
		propertySet.radiusScale = radiusScale;
		propertySet.radiusScaleIncrement = radiusScaleIncrement;
		propertySet.widthScale = widthScale;
		propertySet.heightScale = heightScale;
		propertySet.fixedWidthOverride = fixedWidthOverride;
		propertySet.fixedHeightOverride = fixedHeightOverride;
		propertySet.textChanged = textChanged;
		propertySet.currentDiagramCategory = currentDiagramCategory;
		propertySet.currentDiagramType = currentDiagramType;
		propertySet.isPlaceholder = isPlaceholder;
		propertySet.placeholderText = placeholderText;
		propertySet.presentationElementID = presentationElementID;
		propertySet.presentationName = presentationName;
		propertySet.presentationStyleCount = presentationStyleCount;
		propertySet.presentationStyleIndex = presentationStyleIndex;
		propertySet.presentationStyleLabel = presentationStyleLabel;
		propertySet.currentStyleCategory = currentStyleCategory;
		propertySet.currentStyleType = currentStyleType;

		return propertySet;
	}
	
	/**
	 * Builds the element by string concatenation in a fixed attribute order that differs from the
	 * order parse reads them. String values pass through Util.encodeEscapeCharacters, while
	 * numbers are written as-is. The element is always written with separate open and close tags,
	 * even when it has no children.
	 */
	public String toString() {	
		// The "dgm" prefix is fixed and no namespace declaration is written, so the output is only
		// well-formed XML inside a document that already binds that prefix.
		String elementName = "dgm:prSet";
		
        String attributes = "";
                
        if (presentationElementID != null)
        {
            attributes += " presAssocID=\"" + Util.encodeEscapeCharacters(presentationElementID) + "\"";
        }

        if (presentationName != null)
        {
            attributes += " presName=\"" + Util.encodeEscapeCharacters(presentationName) + "\"";
        }

        if (presentationStyleLabel != null)
        {
            attributes += " presStyleLbl=\"" + Util.encodeEscapeCharacters(presentationStyleLabel) + "\"";
        }

        // "> Integer.MIN_VALUE" is the same as "not the unset marker". For example, presStyleIdx 0
        // with presStyleCnt 3 appends ` presStyleIdx="0" presStyleCnt="3"`.
        if (presentationStyleIndex > Integer.MIN_VALUE)
        {
            attributes += " presStyleIdx=\"" + presentationStyleIndex + "\"";
        }

        if (presentationStyleCount > Integer.MIN_VALUE)
        {
            attributes += " presStyleCnt=\"" + presentationStyleCount + "\"";
        }

        if (currentDiagramType != null)
        {
            attributes += " loTypeId=\"" + Util.encodeEscapeCharacters(currentDiagramType) + "\"";
        }

        if (currentDiagramCategory != null)
        {
            attributes += " loCatId=\"" + Util.encodeEscapeCharacters(currentDiagramCategory) + "\"";
        }

        if (currentStyleType != null)
        {
            attributes += " qsTypeId=\"" + Util.encodeEscapeCharacters(currentStyleType) + "\"";
        }

        if (currentStyleCategory != null)
        {
            attributes += " qsCatId=\"" + Util.encodeEscapeCharacters(currentStyleCategory) + "\"";
        }

        if (colorTransformType != null)
        {
            attributes += " csTypeId=\"" + Util.encodeEscapeCharacters(colorTransformType) + "\"";
        }

        if (colorTransformCategory != null)
        {
            attributes += " csCatId=\"" + Util.encodeEscapeCharacters(colorTransformCategory) + "\"";
        }

        // The field is written to "coherent3DOff", the same attribute parse reads it from, so a
        // parse-then-toString round trip keeps it.
        if (coherent3DBehavior)
        {
            attributes += " coherent3DOff=\"1\"";
        }

        if (placeholderText != null)
        {
            attributes += " phldrT=\"" + Util.encodeEscapeCharacters(placeholderText) + "\"";
        }

        if (isPlaceholder)
        {
            attributes += " phldr=\"1\"";
        }

        // Negative rotations are written too; only the marker value is skipped.
        if (customRotation > Integer.MIN_VALUE)
        {
            attributes += " custAng=\"" + customRotation + "\"";
        }

        if (customVerticalFlip)
        {
            attributes += " custFlipVert=\"1\"";
        }

        if (customHorizontalFlip)
        {
            attributes += " custFlipHor=\"1\"";
        }

        // The size, scale and linear-factor attributes follow the same rule: each is written only
        // when set, and each pair is written X then Y.
        if (fixedWidthOverride > Integer.MIN_VALUE)
        {
            attributes += " custSzX=\"" + fixedWidthOverride + "\"";
        }

        if (fixedHeightOverride > Integer.MIN_VALUE)
        {
            attributes += " custSzY=\"" + fixedHeightOverride + "\"";
        }

        if (widthScale > Integer.MIN_VALUE)
        {
            attributes += " custScaleX=\"" + widthScale + "\"";
        }

        if (heightScale > Integer.MIN_VALUE)
        {
            attributes += " custScaleY=\"" + heightScale + "\"";
        }

        // As with the other flags, a false value leaves the attribute out rather than writing "0".
        if (textChanged)
        {
            attributes += " custT=\"1\"";
        }

        if (customFactorWidth > Integer.MIN_VALUE)
        {
            attributes += " custLinFactX=\"" + customFactorWidth + "\"";
        }

        if (customFactorHeight > Integer.MIN_VALUE)
        {
            attributes += " custLinFactY=\"" + customFactorHeight + "\"";
        }

        if (neighborOffsetWidth > Integer.MIN_VALUE)
        {
            attributes += " custLinFactNeighborX=\"" + neighborOffsetWidth + "\"";
        }

        if (neighborOffsetHeight > Integer.MIN_VALUE)
        {
            attributes += " custLinFactNeighborY=\"" + neighborOffsetHeight + "\"";
        }

        if (radiusScaleIncrement > Integer.MIN_VALUE)
        {
            attributes += " custRadScaleInc=\"" + radiusScaleIncrement + "\"";
        }

        if (radiusScale > Integer.MIN_VALUE)
        {
            attributes += " custRadScaleRad=\"" + radiusScale + "\"";
        }

        if (includeAngleScale > Integer.MIN_VALUE)
        {
            attributes += " includeAngleScale=\"" + includeAngleScale + "\"";
        }
        
		// The start tag is closed only after every attribute has been appended, so any new
		// attribute must be added above this line.
		String stringValue = "<" + elementName + attributes;
		stringValue += ">";

		// Children are appended in a fixed order, layout variables before style, whatever order
		// they had in the parsed input.
		if (presentationLayoutVariables != null)
        {
            stringValue += presentationLayoutVariables.toString();
        }

        if (style != null)
        {
            stringValue += style.toString();
        }
        
		stringValue += "</" + elementName + ">";

		return stringValue;
	}

	/**
	 * Returns the stored child itself, not a copy, so changes made through it show up in this
	 * set's toString output.
	 */
	public PresentationLayoutVariables getPresentationLayoutVariables() {
		return presentationLayoutVariables;
	}

	/**
	 * Passing null removes the child from the serialised output.
	 */
	public void setPresentationLayoutVariables(PresentationLayoutVariables presentationLayoutVariables) {
		this.presentationLayoutVariables = presentationLayoutVariables;
	}

	/**
	 * May return null when no style child was parsed or set.
	 */
	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	public boolean isCoherent3DBehavior() {
		return coherent3DBehavior;
	}

	public void setCoherent3DBehavior(boolean coherent3DBehavior) {
		this.coherent3DBehavior = coherent3DBehavior;
	}

	public String getColorTransformCategory() {
		return colorTransformCategory;
	}

	public void setColorTransformCategory(String colorTransformCategory) {
		this.colorTransformCategory = colorTransformCategory;
	}

	public String getColorTransformType() {
		return colorTransformType;
	}

	public void setColorTransformType(String colorTransformType) {
		this.colorTransformType = colorTransformType;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset, so callers must test for that before using the value
	 * as an angle.
	 */
	public int getCustomRotation() {
		return customRotation;
	}

	/**
	 * Setting Integer.MIN_VALUE here clears the attribute from the output.
	 */
	public void setCustomRotation(int customRotation) {
		this.customRotation = customRotation;
	}

	public boolean isCustomHorizontalFlip() {
		return customHorizontalFlip;
	}

	public void setCustomHorizontalFlip(boolean customHorizontalFlip) {
		this.customHorizontalFlip = customHorizontalFlip;
	}

	public boolean isCustomVerticalFlip() {
		return customVerticalFlip;
	}

	public void setCustomVerticalFlip(boolean customVerticalFlip) {
		this.customVerticalFlip = customVerticalFlip;
	}

	/**
	 * Like every int getter in this class, this returns Integer.MIN_VALUE when the attribute is
	 * unset.
	 */
	public int getNeighborOffsetWidth() {
		return neighborOffsetWidth;
	}

	public void setNeighborOffsetWidth(int neighborOffsetWidth) {
		this.neighborOffsetWidth = neighborOffsetWidth;
	}

	public int getNeighborOffsetHeight() {
		return neighborOffsetHeight;
	}

	public void setNeighborOffsetHeight(int neighborOffsetHeight) {
		this.neighborOffsetHeight = neighborOffsetHeight;
	}

	public int getCustomFactorWidth() {
		return customFactorWidth;
	}

	public void setCustomFactorWidth(int customFactorWidth) {
		this.customFactorWidth = customFactorWidth;
	}

	public int getCustomFactorHeight() {
		return customFactorHeight;
	}

	public void setCustomFactorHeight(int customFactorHeight) {
		this.customFactorHeight = customFactorHeight;
	}

	/**
	 * Unset is Integer.MIN_VALUE, so a stored 0 is a real value that will be written.
	 */
	public int getIncludeAngleScale() {
		return includeAngleScale;
	}

	public void setIncludeAngleScale(int includeAngleScale) {
		this.includeAngleScale = includeAngleScale;
	}

	public int getRadiusScale() {
		return radiusScale;
	}

	public void setRadiusScale(int radiusScale) {
		this.radiusScale = radiusScale;
	}

	public int getRadiusScaleIncrement() {
		return radiusScaleIncrement;
	}

	public void setRadiusScaleIncrement(int radiusScaleIncrement) {
		this.radiusScaleIncrement = radiusScaleIncrement;
	}

	public int getWidthScale() {
		return widthScale;
	}

	public void setWidthScale(int widthScale) {
		this.widthScale = widthScale;
	}

	public int getHeightScale() {
		return heightScale;
	}

	public void setHeightScale(int heightScale) {
		this.heightScale = heightScale;
	}

	public int getFixedWidthOverride() {
		return fixedWidthOverride;
	}

	public void setFixedWidthOverride(int fixedWidthOverride) {
		this.fixedWidthOverride = fixedWidthOverride;
	}

	public int getFixedHeightOverride() {
		return fixedHeightOverride;
	}

	public void setFixedHeightOverride(int fixedHeightOverride) {
		this.fixedHeightOverride = fixedHeightOverride;
	}

	/**
	 * False covers both an explicit false and a missing attribute; the two cases can't be told
	 * apart.
	 */
	public boolean isTextChanged() {
		return textChanged;
	}

	public void setTextChanged(boolean textChanged) {
		this.textChanged = textChanged;
	}

	public String getCurrentDiagramCategory() {
		return currentDiagramCategory;
	}

	public void setCurrentDiagramCategory(String currentDiagramCategory) {
		this.currentDiagramCategory = currentDiagramCategory;
	}

	public String getCurrentDiagramType() {
		return currentDiagramType;
	}

	public void setCurrentDiagramType(String currentDiagramType) {
		this.currentDiagramType = currentDiagramType;
	}

	/**
	 * Reports the "phldr" flag only; placeholder text can be present while this returns false.
	 */
	public boolean isPlaceholder() {
		return isPlaceholder;
	}

	public void setPlaceholder(boolean isPlaceholder) {
		this.isPlaceholder = isPlaceholder;
	}

	public String getPlaceholderText() {
		return placeholderText;
	}

	/**
	 * Passing null removes "phldrT" from the output; an empty string is kept and written as an
	 * empty attribute.
	 */
	public void setPlaceholderText(String placeholderText) {
		this.placeholderText = placeholderText;
	}

	public String getPresentationElementID() {
		return presentationElementID;
	}

	public void setPresentationElementID(String presentationElementID) {
		this.presentationElementID = presentationElementID;
	}

	public String getPresentationName() {
		return presentationName;
	}

	public void setPresentationName(String presentationName) {
		this.presentationName = presentationName;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset, independently of the index.
	 */
	public int getPresentationStyleCount() {
		return presentationStyleCount;
	}

	public void setPresentationStyleCount(int presentationStyleCount) {
		this.presentationStyleCount = presentationStyleCount;
	}

	public int getPresentationStyleIndex() {
		return presentationStyleIndex;
	}

	/**
	 * Nothing ties this to the count; the two are set and written separately.
	 */
	public void setPresentationStyleIndex(int presentationStyleIndex) {
		this.presentationStyleIndex = presentationStyleIndex;
	}

	public String getPresentationStyleLabel() {
		return presentationStyleLabel;
	}

	public void setPresentationStyleLabel(String presentationStyleLabel) {
		this.presentationStyleLabel = presentationStyleLabel;
	}

	public String getCurrentStyleCategory() {
		return currentStyleCategory;
	}

	public void setCurrentStyleCategory(String currentStyleCategory) {
		this.currentStyleCategory = currentStyleCategory;
	}

	/**
	 * Returns the raw "qsTypeId" string, or null when absent.
	 */
	public String getCurrentStyleType() {
		return currentStyleType;
	}

	/**
	 * Null removes "qsTypeId" from the serialised element.
	 */
	public void setCurrentStyleType(String currentStyleType) {
		this.currentStyleType = currentStyleType;
	}

}

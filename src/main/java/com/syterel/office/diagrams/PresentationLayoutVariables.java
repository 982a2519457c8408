/*
 * Holds a diagram's presentation layout variables: child count limits, animation settings,
 * direction, branch style, resize handles and two on/off flags. The reader constructor walks the
 * presLayoutVars element and takes the val attribute of each recognized child in the diagram
 * namespace; toString writes them back as dgm child elements. Unset values are marked by sentinels
 * rather than nulls: Integer.MIN_VALUE for the two counts, NONE for each enum and false for the
 * flags, and toString omits anything still at its sentinel. A separate directionPresent flag lets
 * a dir element with no usable value be written back as an empty element.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PresentationLayoutVariables {
	/**
	 * Integer.MIN_VALUE means not set. toString writes chMax only when the value is above it, so
	 * MIN_VALUE itself can never be written out.
	 */
	private int maximumChildrenCount;
	private int preferredChildrenCount;
	private AnimationLevel animationLevel;
	private OneByOneAnimation oneByOneAnimation;
	private Direction direction;
	private HierarchyBranchStyle hierarchyBranchStyle;
	private ShapeResizeStyle shapeResizeStyle;
	/**
	 * Both flags default to false and are written only when true, as val="1", so a flag read as
	 * false is not written back.
	 */
	private boolean showInsertBullet;
	private boolean showOrganizationChartUserInterface;
	/**
	 * Set whenever a dir element is seen, even if its val is missing or empty and direction stays
	 * NONE.
	 */
	private boolean directionPresent;

	public PresentationLayoutVariables() {
		this.maximumChildrenCount = Integer.MIN_VALUE;
		this.preferredChildrenCount = Integer.MIN_VALUE;
		this.animationLevel = AnimationLevel.NONE;
		this.oneByOneAnimation = OneByOneAnimation.NONE;
		this.direction = Direction.NONE;
		this.hierarchyBranchStyle = HierarchyBranchStyle.NONE;
		this.shapeResizeStyle = ShapeResizeStyle.NONE;
	}

	/**
	 * Must start on the presLayoutVars start element. The defaults are assigned before parsing so
	 * that children absent from the input keep their sentinels.
	 */
	PresentationLayoutVariables(InternalXMLStreamReader reader) throws XMLStreamException {
		this.maximumChildrenCount = Integer.MIN_VALUE;
		this.preferredChildrenCount = Integer.MIN_VALUE;
		this.animationLevel = AnimationLevel.NONE;
		this.oneByOneAnimation = OneByOneAnimation.NONE;
		this.direction = Direction.NONE;
		this.hierarchyBranchStyle = HierarchyBranchStyle.NONE;
		this.shapeResizeStyle = ShapeResizeStyle.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "presLayoutVars";

		// Each child is handled on its start event, and only its val attribute is read. Unknown
		// elements and text are skipped by the next() at the bottom, a repeated child overwrites
		// the earlier value, and an empty or missing val leaves the field at its default.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animLvl") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					animationLevel = DiagramsEnumUtil.parseAnimationLevel(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animOne") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					oneByOneAnimation = DiagramsEnumUtil.parseOneByOneAnimation(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bulletEnabled") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					showInsertBullet = DiagramsEnumUtil.parseBoolean(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chMax") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					// Integer.parseInt throws NumberFormatException on non-numeric text; it is not
					// caught here, so it ends parsing. For example, chMax val="4" stores 4 and is
					// written back as <dgm:chMax val="4"/>.
					maximumChildrenCount = Integer.parseInt(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chPref") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					preferredChildrenCount = Integer.parseInt(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dir") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				directionPresent = true;

				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					direction = DiagramsEnumUtil.parseDirection(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hierBranch") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					hierarchyBranchStyle = DiagramsEnumUtil.parseHierarchyBranchStyle(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("orgChart") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					showOrganizationChartUserInterface = DiagramsEnumUtil.parseBoolean(attributeString);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("resizeHandles") && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				String attributeString = reader.get().getAttributeValue(null, "val");

				if (attributeString != null && attributeString.length() > 0) {
					shapeResizeStyle = DiagramsEnumUtil.parseShapeResizeStyle(attributeString);
				}
			}

			// Ends on the presLayoutVars end element in the diagram namespace and leaves the
			// reader on it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each field is copied by assignment, including directionPresent, so that an empty dir still
	 * appears in the copy's output.
	 */
	public PresentationLayoutVariables clone() {
		PresentationLayoutVariables copy = new PresentationLayoutVariables();
		copy.maximumChildrenCount = maximumChildrenCount;
		copy.preferredChildrenCount = preferredChildrenCount;
		copy.animationLevel = animationLevel;
		copy.oneByOneAnimation = oneByOneAnimation;
		copy.direction = direction;
		copy.hierarchyBranchStyle = hierarchyBranchStyle;
		copy.shapeResizeStyle = shapeResizeStyle;
		copy.showInsertBullet = showInsertBullet;
		copy.showOrganizationChartUserInterface = showOrganizationChartUserInterface;
		copy.directionPresent = directionPresent;
		return copy;
	}

	/**
	 * parse accepts children in any order, but they are always written as orgChart, chMax, chPref,
	 * bulletEnabled, dir, hierBranch, animOne, animLvl, resizeHandles. For example, with only
	 * preferredChildrenCount 2 set, the result is <dgm:presLayoutVars><dgm:chPref
	 * val="2"/></dgm:presLayoutVars>.
	 */
	public String toString() {
		String str = "<dgm:presLayoutVars>";

		if (showOrganizationChartUserInterface) {
			str += "<dgm:orgChart val=\"1\"/>";
		}

		if (maximumChildrenCount > Integer.MIN_VALUE) {
			str += "<dgm:chMax val=\"" + maximumChildrenCount + "\"/>";
		}

		if (preferredChildrenCount > Integer.MIN_VALUE) {
			str += "<dgm:chPref val=\"" + preferredChildrenCount + "\"/>";
		}

		if (showInsertBullet) {
			str += "<dgm:bulletEnabled val=\"1\"/>";
		}

		// A real direction takes priority; otherwise an empty dir is written only if one was read.
		// setDirection does not touch directionPresent, so setting NONE on a parsed object that
		// had dir still writes <dgm:dir/>.
		if (direction != Direction.NONE) {
			str += "<dgm:dir val=\"" + DiagramsEnumUtil.parseDirection(direction) + "\"/>";
		} else if (directionPresent) {
			str += "<dgm:dir/>";
		}

		if (hierarchyBranchStyle != HierarchyBranchStyle.NONE) {
			str += "<dgm:hierBranch val=\"" + DiagramsEnumUtil.parseHierarchyBranchStyle(hierarchyBranchStyle) + "\"/>";
		}

		if (oneByOneAnimation != OneByOneAnimation.NONE) {
			str += "<dgm:animOne val=\"" + DiagramsEnumUtil.parseOneByOneAnimation(oneByOneAnimation) + "\"/>";
		}

		if (animationLevel != AnimationLevel.NONE) {
			str += "<dgm:animLvl val=\"" + DiagramsEnumUtil.parseAnimationLevel(animationLevel) + "\"/>";
		}

		if (shapeResizeStyle != ShapeResizeStyle.NONE) {
			str += "<dgm:resizeHandles val=\"" + DiagramsEnumUtil.parseShapeResizeStyle(shapeResizeStyle) + "\"/>";
		}

		str += "</dgm:presLayoutVars>";
		return str;
	}

	/**
	 * Namespace that each child and the closing element must have to be matched during parsing.
	 */
	private String getNamespaceURI() {
		return "http://schemas.openxmlformats.org/drawingml/2006/diagram";
	}

	public AnimationLevel getAnimationLevel() {
		return animationLevel;
	}

	public void setAnimationLevel(AnimationLevel value) {
		animationLevel = value;
	}

	public OneByOneAnimation getOneByOneAnimation() {
		return oneByOneAnimation;
	}

	public void setOneByOneAnimation(OneByOneAnimation value) {
		oneByOneAnimation = value;
	}

	public boolean isShowInsertBullet() {
		return showInsertBullet;
	}

	public void setShowInsertBullet(boolean value) {
		showInsertBullet = value;
	}

	public int getMaximumChildrenCount() {
		return maximumChildrenCount;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the value, so toString omits chMax.
	 */
	public void setMaximumChildrenCount(int value) {
		maximumChildrenCount = value;
	}

	public int getPreferredChildrenCount() {
		return preferredChildrenCount;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the value, so toString omits chPref.
	 */
	public void setPreferredChildrenCount(int value) {
		preferredChildrenCount = value;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction value) {
		direction = value;
	}

	public HierarchyBranchStyle getHierarchyBranchStyle() {
		return hierarchyBranchStyle;
	}

	public void setHierarchyBranchStyle(HierarchyBranchStyle value) {
		hierarchyBranchStyle = value;
	}

	public boolean isShowOrganizationChartUserInterface() {
		return showOrganizationChartUserInterface;
	}

	public void setShowOrganizationChartUserInterface(boolean value) {
		showOrganizationChartUserInterface = value;
	}

	public ShapeResizeStyle getShapeResizeStyle() {
		return shapeResizeStyle;
	}

	public void setShapeResizeStyle(ShapeResizeStyle value) {
		shapeResizeStyle = value;
	}
}

/*
 * Collects the position settings of a floating table and writes them as one self-closing w:tblpPr
 * element. Every field starts unset, and each setter overwrites one field without checks. clone
 * copies all ten fields. toString adds an attribute only for fields that are set, turning enum
 * values into attribute text through WordEnumUtil.
 */
package com.syterel.office.word.tables;

import com.syterel.office.word.WordEnumUtil;

/**
 * Where a floating table stands (w:tblpPr): distances from the surrounding text, the anchors its
 * position is measured from, and an absolute or relative position. Integer.MIN_VALUE and NONE
 * mean not set; distances and positions are in twips.
 */
public class FloatingTablePositioning {

	/**
	 * Integer.MIN_VALUE rather than 0 marks an unset distance or position, so 0 and negative
	 * values stay valid and are written out. Passing Integer.MIN_VALUE to a setter unsets the
	 * field again.
	 */
	private int leftFromText = Integer.MIN_VALUE;
	private int rightFromText = Integer.MIN_VALUE;
	private int topFromText = Integer.MIN_VALUE;
	private int bottomFromText = Integer.MIN_VALUE;
	private int absoluteHorizontalPosition = Integer.MIN_VALUE;
	private int absoluteVerticalPosition = Integer.MIN_VALUE;
	private AnchorLocation horizontalAnchor = AnchorLocation.NONE;
	private AnchorLocation verticalAnchor = AnchorLocation.NONE;
	private HorizontalAlignmentLocation relativeHorizontalPosition = HorizontalAlignmentLocation.NONE;
	private VerticalAlignmentLocation relativeVerticalPosition = VerticalAlignmentLocation.NONE;

	public FloatingTablePositioning() {

	}

	/**
	 * A plain field copy is complete here, because every field is an int or an enum constant.
	 */
	public FloatingTablePositioning clone() {
		FloatingTablePositioning copy = new FloatingTablePositioning();
		copy.leftFromText = leftFromText;
		copy.rightFromText = rightFromText;
		copy.topFromText = topFromText;
		copy.bottomFromText = bottomFromText;
		copy.absoluteHorizontalPosition = absoluteHorizontalPosition;
		copy.absoluteVerticalPosition = absoluteVerticalPosition;
		copy.horizontalAnchor = horizontalAnchor;
		copy.verticalAnchor = verticalAnchor;
		copy.relativeHorizontalPosition = relativeHorizontalPosition;
		copy.relativeVerticalPosition = relativeVerticalPosition;

		return copy;
	}

	@Override
	public String toString() {
		// Attributes always go in this order: the four text distances, tblpX, tblpY, the two
		// anchors, then tblpXSpec and tblpYSpec. With only setLeftFromText(180) and
		// setAbsoluteVerticalPosition(-360) called, the result is <w:tblpPr w:leftFromText="180"
		// w:tblpY="-360"/>. With nothing set, it is <w:tblpPr/>.
		String attributes = "";

		if (leftFromText != Integer.MIN_VALUE) {
			attributes += " w:leftFromText=\"" + leftFromText + "\"";
		}

		if (rightFromText != Integer.MIN_VALUE) {
			attributes += " w:rightFromText=\"" + rightFromText + "\"";
		}

		if (topFromText != Integer.MIN_VALUE) {
			attributes += " w:topFromText=\"" + topFromText + "\"";
		}

		if (bottomFromText != Integer.MIN_VALUE) {
			attributes += " w:bottomFromText=\"" + bottomFromText + "\"";
		}

		if (absoluteHorizontalPosition != Integer.MIN_VALUE) {
			attributes += " w:tblpX=\"" + absoluteHorizontalPosition + "\"";
		}

		if (absoluteVerticalPosition != Integer.MIN_VALUE) {
			attributes += " w:tblpY=\"" + absoluteVerticalPosition + "\"";
		}

		// NONE values are skipped before WordEnumUtil is called, so from this class the converters
		// only receive actual anchor and alignment choices.
		if (horizontalAnchor != AnchorLocation.NONE) {
			attributes += " w:horzAnchor=\"" + WordEnumUtil.parseAnchorLocation(horizontalAnchor) + "\"";
		}

		if (verticalAnchor != AnchorLocation.NONE) {
			attributes += " w:vertAnchor=\"" + WordEnumUtil.parseAnchorLocation(verticalAnchor) + "\"";
		}

		if (relativeHorizontalPosition != HorizontalAlignmentLocation.NONE) {
			attributes += " w:tblpXSpec=\"" + WordEnumUtil.parseHorizontalAlignmentLocation(relativeHorizontalPosition) + "\"";
		}

		if (relativeVerticalPosition != VerticalAlignmentLocation.NONE) {
			attributes += " w:tblpYSpec=\"" + WordEnumUtil.parseVerticalAlignmentLocation(relativeVerticalPosition) + "\"";
		}

		return "<w:tblpPr" + attributes + "/>";
	}

	/**
	 * Each setter overwrites one field. Nothing checks ranges or ties an anchor to a position.
	 */
	public void setLeftFromText(int leftFromText) {
		this.leftFromText = leftFromText;
	}

	public void setRightFromText(int rightFromText) {
		this.rightFromText = rightFromText;
	}

	public void setTopFromText(int topFromText) {
		this.topFromText = topFromText;
	}

	public void setBottomFromText(int bottomFromText) {
		this.bottomFromText = bottomFromText;
	}

	public void setAbsoluteHorizontalPosition(int absoluteHorizontalPosition) {
		this.absoluteHorizontalPosition = absoluteHorizontalPosition;
	}

	public void setAbsoluteVerticalPosition(int absoluteVerticalPosition) {
		this.absoluteVerticalPosition = absoluteVerticalPosition;
	}

	public void setHorizontalAnchor(AnchorLocation horizontalAnchor) {
		this.horizontalAnchor = horizontalAnchor;
	}

	public void setVerticalAnchor(AnchorLocation verticalAnchor) {
		this.verticalAnchor = verticalAnchor;
	}

	public void setRelativeHorizontalPosition(HorizontalAlignmentLocation relativeHorizontalPosition) {
		this.relativeHorizontalPosition = relativeHorizontalPosition;
	}

	public void setRelativeVerticalPosition(VerticalAlignmentLocation relativeVerticalPosition) {
		this.relativeVerticalPosition = relativeVerticalPosition;
	}
}

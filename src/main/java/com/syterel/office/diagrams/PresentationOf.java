/*
 * Holds the attributes of a diagram presOf element, each a list of values: axis types, point
 * types, hide-last-transition flags, and start, count and step integers. The reader constructor
 * converts each non-empty attribute on the current start element into an array through
 * DiagramsEnumUtil, then skips ahead to the matching presOf end element. toString writes the
 * arrays back as attributes of a self-closing dgm:presOf, and clone copies each array into a new
 * one.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PresentationOf implements IElement, ILayoutNodeElement {
	/**
	 * Each array stays null until its attribute is read or set; on output, null and zero length
	 * are treated alike.
	 */
	private AxisType[] axis;
	private int[] count;
	private boolean[] hideLastTransition;
	private ElementType[] pointType;
	private int[] start;
	private int[] step;

	public PresentationOf() {

	}

	PresentationOf(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * All six attributes are read before the loop advances, because a StAX reader gives attribute
	 * values only while it is on the start element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "presOf";

		String axisAttr = reader.get().getAttributeValue(null, "axis");
		String countAttr = reader.get().getAttributeValue(null, "cnt");
		String hideLastTransAttr = reader.get().getAttributeValue(null, "hideLastTrans");
		String ptTypeAttr = reader.get().getAttributeValue(null, "ptType");
		String stAttr = reader.get().getAttributeValue(null, "st");
		String stepAttr = reader.get().getAttributeValue(null, "step");

		if (axisAttr != null && axisAttr.length() > 0) {
			axis = DiagramsEnumUtil.parseAxisTypes(axisAttr);
		}

		if (countAttr != null && countAttr.length() > 0) {
			count = DiagramsEnumUtil.parseInts(countAttr);
		}

		if (hideLastTransAttr != null && hideLastTransAttr.length() > 0) {
			hideLastTransition = DiagramsEnumUtil.parseBooleans(hideLastTransAttr);
		}

		if (ptTypeAttr != null && ptTypeAttr.length() > 0) {
			pointType = DiagramsEnumUtil.parseElementTypes(ptTypeAttr);
		}

		if (stAttr != null && stAttr.length() > 0) {
			start = DiagramsEnumUtil.parseInts(stAttr);
		}

		if (stepAttr != null && stepAttr.length() > 0) {
			step = DiagramsEnumUtil.parseInts(stepAttr);
		}

		// Child elements and text inside presOf are passed over and not kept, which matches
		// toString writing a self-closing element.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(getNamespaceURI())) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each array is copied into a new array of the same length, so changing an element of the copy
	 * leaves this object unchanged; a null array stays null.
	 */
	public PresentationOf clone() {
		PresentationOf copy = new PresentationOf();

		if (axis != null) {
			copy.axis = new AxisType[axis.length];
			System.arraycopy(axis, 0, copy.axis, 0, axis.length);
		}

		if (count != null) {
			copy.count = new int[count.length];
			System.arraycopy(count, 0, copy.count, 0, count.length);
		}

		if (hideLastTransition != null) {
			copy.hideLastTransition = new boolean[hideLastTransition.length];
			System.arraycopy(hideLastTransition, 0, copy.hideLastTransition, 0, hideLastTransition.length);
		}

		if (pointType != null) {
			copy.pointType = new ElementType[pointType.length];
			System.arraycopy(pointType, 0, copy.pointType, 0, pointType.length);
		}

		if (start != null) {
			copy.start = new int[start.length];
			System.arraycopy(start, 0, copy.start, 0, start.length);
		}

		if (step != null) {
			copy.step = new int[step.length];
			System.arraycopy(step, 0, copy.step, 0, step.length);
		}

		return copy;
	}

	/**
	 * Attributes are written as axis, ptType, hideLastTrans, st, cnt, step, whatever the input
	 * order was, each through the matching DiagramsEnumUtil overload.
	 */
	public String toString() {
		String str = "";

		if (axis != null && axis.length > 0) {
			str += " axis=\"" + DiagramsEnumUtil.parseAxisTypes(axis) + "\"";
		}

		if (pointType != null && pointType.length > 0) {
			str += " ptType=\"" + DiagramsEnumUtil.parseElementTypes(pointType) + "\"";
		}

		if (hideLastTransition != null && hideLastTransition.length > 0) {
			str += " hideLastTrans=\"" + DiagramsEnumUtil.parseBooleans(hideLastTransition) + "\"";
		}

		if (start != null && start.length > 0) {
			str += " st=\"" + DiagramsEnumUtil.parseInts(start) + "\"";
		}

		if (count != null && count.length > 0) {
			str += " cnt=\"" + DiagramsEnumUtil.parseInts(count) + "\"";
		}

		if (step != null && step.length > 0) {
			str += " step=\"" + DiagramsEnumUtil.parseInts(step) + "\"";
		}

		str = "<dgm:presOf" + str + "/>";

		return str;
	}

	private String getNamespaceURI() {
		return "http://schemas.openxmlformats.org/drawingml/2006/diagram";
	}

	public AxisType[] getAxis() {
		return axis;
	}

	/**
	 * The setters store the caller's array as is, and the getters return the held array, so later
	 * changes to either show through in this object.
	 */
	public void setAxis(AxisType[] value) {
		axis = value;
	}

	public int[] getCount() {
		return count;
	}

	public void setCount(int[] value) {
		count = value;
	}

	public boolean[] getHideLastTransition() {
		return hideLastTransition;
	}

	public void setHideLastTransition(boolean[] value) {
		hideLastTransition = value;
	}

	public ElementType[] getPointType() {
		return pointType;
	}

	public void setPointType(ElementType[] value) {
		pointType = value;
	}

	public int[] getStart() {
		return start;
	}

	public void setStart(int[] value) {
		start = value;
	}

	public int[] getStep() {
		return step;
	}

	public void setStep(int[] value) {
		step = value;
	}
}

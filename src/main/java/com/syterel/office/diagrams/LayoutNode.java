/*
 * Reads a diagram layoutNode element, which may nest further layoutNodes, into four attributes and
 * one ordered list of mixed child elements, and writes it back as dgm-prefixed XML. The reading
 * constructor takes attributes from the current event; parse then advances event by event,
 * building a child object for each recognised start tag and walking over any other element.
 * constrLst and ruleLst are collected inline into list objects, while the other children, nested
 * layoutNodes included, read themselves from the shared reader. clone copies each child, and
 * toString writes the children back in list order.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class LayoutNode implements IElement, ILayoutNodeElement {

	/**
	 * Holds every recognised child in the order met, so toString reproduces the input order of
	 * algorithms, shapes, lists and nested nodes.
	 */
	private List<ILayoutNodeElement> elements = new ArrayList<ILayoutNodeElement>();
	/**
	 * NONE stands for an absent chOrder attribute and keeps it out of toString.
	 */
	private ChildOrder childOrder = ChildOrder.NONE;
	private String moveWith;
	private String name;
	private String styleLabel;

	public LayoutNode() {

	}

	LayoutNode(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "layoutNode";

		boolean goToNextElement = false;

		moveWith = reader.get().getAttributeValue(null, "moveWith");
		name = reader.get().getAttributeValue(null, "name");
		styleLabel = reader.get().getAttributeValue(null, "styleLbl");

		String childOrderValue = reader.get().getAttributeValue(null, "chOrder");

		// A missing or empty chOrder leaves childOrder at NONE rather than passing an empty string
		// to the enum parser.
		if (childOrderValue != null && childOrderValue.length() > 0) {
			childOrder = DiagramsEnumUtil.parseChildOrder(childOrderValue);
		}

		// Moves off this node's own start tag first; otherwise the first pass would match it as a
		// nested layoutNode, wrap a second copy of this node inside itself and read on past the
		// real end tag.
		reader.get().next();

		while (true) {
			goToNextElement = false;

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Algorithm element = new Algorithm(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Choose element = new Choose(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// The ConstraintList starts empty and is filled from each constr child; the inner
				// loop begins on the constrLst start tag and stops on its end tag, which the outer
				// loop then steps past.
				ConstraintList element = new ConstraintList();

				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Constraint constraint = new Constraint(reader);
						element.add(constraint);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}

					reader.get().next();
				}

				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				ForEachElement element = new ForEachElement(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// A nested node returns with the reader on its own end tag, which has the same
				// name as this node's end tag.
				LayoutNode element = new LayoutNode(reader);
				elements.add(element);
				goToNextElement = true;
				// step past the nested node's end tag so it is not taken for this node's end
				reader.get().next();
				// continue skips the advance at the loop's foot; the reader already sits on the
				// event after the nested end tag, and advancing again would skip that event,
				// losing a sibling that starts right there.
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				PresentationOf element = new PresentationOf(reader);
				elements.add(element);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Built like constrLst above: an empty RuleList filled with each rule child until
				// the ruleLst end tag.
				RuleList ruleList = new RuleList();

				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Rule rule = new Rule(reader);
						ruleList.add(rule);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}

					reader.get().next();
				}

				elements.add(ruleList);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Shape shape = new Shape(reader);
				elements.add(shape);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// Unlike constrLst and ruleLst, varLst is handed whole to VariableList's own
				// reading constructor.
				VariableList variableList = new VariableList(reader);
				elements.add(variableList);
			}

			// A layoutNode end tag reached here is this node's own, since nested end tags are
			// stepped over above; the reader is left on it for the caller.
			if (goToNextElement == false && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LayoutNode clone() {
		LayoutNode copy = new LayoutNode();

		for (ILayoutNodeElement element : elements) {
			// Each child is copied through its clone, so the copy's list can change without
			// affecting this node.
			copy.elements.add(element.clone());
		}

		copy.childOrder = childOrder;
		copy.moveWith = moveWith;
		copy.name = name;
		copy.styleLabel = styleLabel;

		return copy;
	}

	@Override
	public String toString() {
		// Attributes go out in the order name, styleLbl, chOrder, moveWith; strings pass through
		// Util.encodeEscapeCharacters, while chOrder is turned back into text by DiagramsEnumUtil.
		String attributes = "";

		if (name != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (styleLabel != null) {
			attributes += " styleLbl=\"" + Util.encodeEscapeCharacters(styleLabel) + "\"";
		}

		if (childOrder != ChildOrder.NONE) {
			attributes += " chOrder=\"" + DiagramsEnumUtil.parseChildOrder(childOrder) + "\"";
		}

		if (moveWith != null) {
			attributes += " moveWith=\"" + Util.encodeEscapeCharacters(moveWith) + "\"";
		}

		String toStringValue = "<dgm:layoutNode" + attributes + ">";

		// Each child writes its own markup; with no attributes set and no children, the result is
		// just the start and end tags with nothing between.
		for (int i = 0; i < elements.size(); i++) {
			toStringValue += elements.get(i).toString();
		}

		toStringValue += "</dgm:layoutNode>";

		return toStringValue;
	}

	/**
	 * Returns the live list, so children added or removed through it appear in toString and clone.
	 */
	public List<ILayoutNodeElement> getElements() {
		return elements;
	}

	public ChildOrder getChildOrder() {
		return childOrder;
	}

	public void setChildOrder(ChildOrder childOrder) {
		this.childOrder = childOrder;
	}
	
	public String getMoveWith() {
		return moveWith;
	}
	
	public void setMoveWith(String moveWith) {
		this.moveWith = moveWith;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getStyleLabel() {
		return styleLabel;
	}

	public void setStyleLabel(String styleLabel) {
		this.styleLabel = styleLabel;
	} 
}

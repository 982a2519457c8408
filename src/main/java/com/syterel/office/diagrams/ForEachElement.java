/*
 * Reads a forEach element into typed attribute arrays plus an ordered list of child elements, and
 * writes it back as dgm:forEach markup. parse decodes eight attributes from the opening tag, six
 * of them into arrays, and steps past that tag. It then dispatches each recognized child start tag
 * to the child's reader constructor until the matching closing forEach tag. Nested forEach
 * elements recurse through this same constructor, so the walk must step past a nested element's
 * closing tag before it can recognize its own. clone deep-copies the arrays and children, and
 * toString writes only attributes that are set and non-empty.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ForEachElement implements IElement, ILayoutNodeElement {
    /**
     * name and reference hold the raw attribute text and are null when absent; toString escapes
     * them on output.
     */
    private String name;
    private String reference;
    /**
     * The six array fields stay null when their attribute is absent or zero-length; toString skips
     * any array that is null or empty.
     */
    private AxisType[] axis;
    private ElementType[] pointType;
    private boolean[] hideLastTransition;
    private int[] start;
    private int[] count;
    private int[] step;

    /**
     * Children in document order; package-private so clone can fill the copy's list directly.
     */
    List<IElement> elements = new ArrayList<IElement>();

    /**
     * Element with every attribute null and no children; clone starts from this.
     */
    public ForEachElement() {
    	 
    }

    /**
     * The reader must be on the opening forEach tag; on return it sits on the matching closing
     * forEach tag, which a caller such as ElseElement then steps past.
     */
    ForEachElement(InternalXMLStreamReader reader) throws XMLStreamException {
    	parse( reader);
    }

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
	
   	 String startLocalName = "forEach";

     name = reader.get().getAttributeValue(null, "name");
     reference = reader.get().getAttributeValue(null, "ref");

     String axisAttribute = reader.get().getAttributeValue(null, "axis");
     String countAttribute = reader.get().getAttributeValue(null, "cnt");
     String hideLastTransAttribute = reader.get().getAttributeValue(null, "hideLastTrans");
     String pointTypeAttribute = reader.get().getAttributeValue(null, "ptType");
     String startAttribute = reader.get().getAttributeValue(null, "st");
     String stepAttribute = reader.get().getAttributeValue(null, "step");
     
     // Each list attribute is parsed only when its text is non-empty, so a zero-length value
     // leaves the field null instead of producing an empty array.
     if (axisAttribute != null && axisAttribute.length() > 0) {
         axis = DiagramsEnumUtil.parseAxisTypes(axisAttribute);
     }

     if (countAttribute != null && countAttribute.length() > 0) {
         count = DiagramsEnumUtil.parseInts(countAttribute);
     }

     if (hideLastTransAttribute != null && hideLastTransAttribute.length() > 0) {
         hideLastTransition = DiagramsEnumUtil.parseBooleans(hideLastTransAttribute);
     }

     if (pointTypeAttribute != null && pointTypeAttribute.length() > 0) {
         pointType = DiagramsEnumUtil.parseElementTypes(pointTypeAttribute);
     }

     if (startAttribute != null && startAttribute.length() > 0) {
         start = DiagramsEnumUtil.parseInts(startAttribute);
     }

     if (stepAttribute != null && stepAttribute.length() > 0) {
         step = DiagramsEnumUtil.parseInts(stepAttribute);
     }
     
     // Set in a pass that consumes a nested forEach; the closing-tag check below ends the walk
     // only while it is false.
     boolean nestedJustRead = false;
     // move past the opening forEach so it is not taken for a nested one
     reader.get().next();

     // Without the skip above, the first pass would match the opening tag as a nested forEach and
     // start a new ForEachElement on the same event, recursing without end. After the skip, each
     // pass dispatches at most one child and then either stops on the closing forEach or advances
     // one event.
     while (true) {
    	 nestedJustRead = false;
    	 
         if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
             Algorithm algorithm = new Algorithm( reader);
             elements.add(algorithm);
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
             Choose choose = new Choose( reader);
             elements.add(choose);
         }  
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 // Constraint and rule lists are gathered inline: each constr child is added, and the
        	 // list is appended only on reaching the closing constrLst.
        	 ConstraintList constraintList = new ConstraintList();         
             
             while (true) {
                 if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") &&
                		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                	 Constraint constraint = new Constraint( reader);
                     constraintList.add(constraint);
                 }

                 if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") &&
                		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                	 elements.add(constraintList);
                     break;
                 }

                 reader.get().next();
             }
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 ForEachElement forEachElement = new ForEachElement( reader);
             elements.add(forEachElement);
             nestedJustRead = true;
             // skip the nested element's closing tag so it does not end this one
             reader.get().next();
             // continue bypasses the next() at the bottom, so the event after the nested closing
             // tag is examined in the following pass. For <forEach><forEach/><shape/></forEach>,
             // the nested one stops on its closing tag, and the next() above lands on the shape
             // start tag, which is then dispatched. Advancing once more would skip the shape.
             continue;
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 LayoutNode node = new LayoutNode( reader);
             elements.add(node);
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 PresentationOf presentationOf = new PresentationOf( reader);
             elements.add(presentationOf);
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 RuleList ruleList = new RuleList();         
             
             while (true) {
                 if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") &&
                		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                	 Rule rule = new Rule( reader);
                     ruleList.add(rule);
                 }

                 if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") &&
                		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                	 elements.add(ruleList);
                     break;
                 }

                 reader.get().next();
             }
         }
         else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
        	 Shape shape = new Shape( reader);
             elements.add(shape);
         }

         // Closing tags of other children, such as a consumed constrLst or ruleLst, do not match
         // and fall through to next().
         if (!nestedJustRead && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
         break;
     }

         reader.get().next();
     }
}

    /**
     * Each array is copied into a new array of the same length, so edits to the clone's arrays do
     * not reach this object. Element-by-element copying is enough because the elements are enum
     * values or primitives. Children are copied through their own clone, and the name and
     * reference strings are shared.
     */
    @Override
    public ForEachElement clone() {
        ForEachElement clone = new ForEachElement();

        if (axis != null) {
            clone.axis = new AxisType[axis.length];
            System.arraycopy(axis, 0, clone.axis, 0, axis.length);
        }

        if (count != null) {
            clone.count = new int[count.length];
            System.arraycopy(count, 0, clone.count, 0, count.length);
        }

        if (hideLastTransition != null) {
            clone.hideLastTransition = new boolean[hideLastTransition.length];
            System.arraycopy(hideLastTransition, 0, clone.hideLastTransition, 0, hideLastTransition.length);
        }

        if (pointType != null) {
            clone.pointType = new ElementType[pointType.length];
            System.arraycopy(pointType, 0, clone.pointType, 0, pointType.length);
        }

        if (start != null) {
            clone.start = new int[start.length];
            System.arraycopy(start, 0, clone.start, 0, start.length);
        }

        if (step != null) {
            clone.step = new int[step.length];
            System.arraycopy(step, 0, clone.step, 0, step.length);
        }

        for (IElement element : elements) {
            clone.elements.add(element.clone());
        }

        clone.name = this.name;
        clone.reference = this.reference;

        return clone;
    }

    /**
     * Attributes are written in the fixed order name, ref, axis, ptType, hideLastTrans, st, cnt,
     * step, which differs from the order they are read in. Array fields go through the
     * array-to-text overloads of the DiagramsEnumUtil parsers. For example, name a and ref b with
     * nothing else set and no children gives <dgm:forEach name="a" ref="b"></dgm:forEach>.
     */
    @Override
    public String toString() {
        String attributes = "";

        if (name != null) {
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (reference != null) {
            attributes += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }

        if (axis != null && axis.length > 0) {
            attributes += " axis=\"" + DiagramsEnumUtil.parseAxisTypes(axis) + "\"";
        }

        if (pointType != null && pointType.length > 0) {
            attributes += " ptType=\"" + DiagramsEnumUtil.parseElementTypes(pointType) + "\"";
        }

        if (hideLastTransition != null && hideLastTransition.length > 0) {
            attributes += " hideLastTrans=\"" + DiagramsEnumUtil.parseBooleans(hideLastTransition) + "\"";
        }

        if (start != null && start.length > 0) {
            attributes += " st=\"" + DiagramsEnumUtil.parseInts(start) + "\"";
        }

        if (count != null && count.length > 0) {
            attributes += " cnt=\"" + DiagramsEnumUtil.parseInts(count) + "\"";
        }

        if (step != null && step.length > 0) {
            attributes += " step=\"" + DiagramsEnumUtil.parseInts(step) + "\"";
        }

        String stringValue = "<dgm:forEach" + attributes + ">";

        for (int i = 0; i < elements.size(); i++) {
            stringValue += elements.get(i).toString();
        }

        stringValue += "</dgm:forEach>";

        return stringValue;
    }

	/**
	 * Returns the live list; changes made through it show up in clone and toString.
	 */
	public List<IElement> getElements() {
		return elements;
	}

	/**
	 * Getters return the stored array and setters keep the array they are given rather than a
	 * copy, so a caller changing that array later alters this element's output.
	 */
	public AxisType[] getAxis() {
		return axis;
	}

	public void setAxis(AxisType[] axis) {
		this.axis = axis;
	}

	public int[] getCount() {
		return count;
	}

	public void setCount(int[] count) {
		this.count = count;
	}

	public boolean[] getHideLastTransition() {
		return hideLastTransition;
	}

	public void setHideLastTransition(boolean[] hideLastTransition) {
		this.hideLastTransition = hideLastTransition;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ElementType[] getPointType() {
		return pointType;
	}

	public void setPointType(ElementType[] pointType) {
		this.pointType = pointType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public int[] getStart() {
		return start;
	}

	public void setStart(int[] start) {
		this.start = start;
	}

	public int[] getStep() {
		return step;
	}

	public void setStep(int[] step) {
		this.step = step;
	}
}

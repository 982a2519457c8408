/*
 * Reads an else element in the DrawingML diagram namespace into an ordered list of child elements,
 * and writes that list back out as dgm:else markup. The reader constructor takes the name
 * attribute, then walks events until the matching closing else tag. Each recognized child start
 * tag goes to that child type's own reader constructor, while constraint and rule lists are
 * collected inline. clone and toString both work from the same elements list, so anything added
 * through getElements shows up in both.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ElseElement {
    /**
     * Raw name attribute text; null when the attribute is absent, in which case toString writes no
     * name attribute.
     */
    private String name;

    /**
     * Children in document order, which toString keeps; package-private so clone can fill the
     * copy's list directly.
     */
    List<IElement> elements = new ArrayList<IElement>();

    /**
     * Builds a branch with no name and no children; clone starts from this.
     */
    public ElseElement() {
    	 
    }

    /**
     * The reader must be on the opening else tag, since getAttributeValue is only valid on a start
     * element; on return it sits on the matching closing tag.
     */
    ElseElement(InternalXMLStreamReader reader) throws XMLStreamException {
    	parse( reader);
    }

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
	
   	 String startLocalName = "else";

     // Passing null as the namespace matches the attribute by local name alone.
     name = reader.get().getAttributeValue(null, "name");

     // Each pass looks at the current event, dispatches it if it opens a known child, then either
     // stops on the closing else tag or advances one event. The opening else tag matches none of
     // the child names, so the first pass just steps past it without a separate skip. Unrecognized
     // elements and text are passed over.
     while (true) {
         if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") &&
        		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
             // Child constructors take over the shared reader. For example, ForEachElement returns
             // sitting on its own closing forEach tag, which the else check below ignores before
             // next() moves on.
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
        	 // Constraint lists are built here rather than by a reader constructor: the inner loop
        	 // adds each constr child and stops on the closing constrLst. Only then is the list
        	 // appended, so a list whose closing tag is never reached is never added.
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
        	 // Same inline pattern as the constraint list, collecting rule children until the
        	 // closing ruleLst.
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

         // Only a closing else in the diagram namespace ends the walk; closing tags left by
         // children such as constrLst or forEach fall through to next().
         if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
       		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
         break;
     }

         reader.get().next();
     }
}

    /**
     * Deep copy: each child is copied through its own clone, so editing the copy's list or
     * children leaves this branch unchanged. The name string is shared because strings are
     * immutable.
     */
    @Override
    public ElseElement clone() {
        ElseElement clone = new ElseElement();

        for (IElement element : elements) {
            clone.elements.add(element.clone());
        }

        clone.name = this.name;

        return clone;
    }

    /**
     * Serializes with the fixed dgm prefix and declares no namespace, so the surrounding markup
     * has to bind dgm. For example, name x with no children gives <dgm:else name="x"></dgm:else>,
     * and a null name leaves out the attribute.
     */
    @Override
    public String toString() {
        String attributes = "";

        if (name != null) {
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        String stringValue = "<dgm:else" + attributes + ">";

        for (int i = 0; i < elements.size(); i++) {
            stringValue += elements.get(i).toString();
        }

        stringValue += "</dgm:else>";

        return stringValue;
    }

	/**
	 * Returns the live list, not a copy; changes made through it are seen by clone and toString.
	 */
	public List<IElement> getElements() {
		return elements;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Holds one layout constraint, read from or written to a constr element. It keeps a type and a
 * reference type, the relationships and point types they apply to, optional names, an operator,
 * and a numeric value and factor. The package-private constructor parses the attributes from a
 * reader on the constr start tag and then skips to its end tag. clone makes a field-by-field copy.
 * toString writes a self-closing dgm:constr element holding only the attributes that differ from
 * their unset defaults.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Constraint {

    /**
     * Integer.MIN_VALUE, widened to double, marks the factor as unset. toString writes fact only
     * when the value is strictly greater, so a factor of -2.5 is written and the marker itself is
     * not.
     */
    private double factor = Integer.MIN_VALUE;
    /**
     * Every enum field starts at NONE, which toString reads as "leave the attribute out".
     */
    private ConstraintRelationship forConstraint = ConstraintRelationship.NONE;
    private String forName;
    private BooleanOperator booleanOperator = BooleanOperator.NONE;
    private ElementType pointType = ElementType.NONE;
    private ConstraintRelationship referenceFor = ConstraintRelationship.NONE;
    private String referenceForName;
    private ElementType referencePointType = ElementType.NONE;
    private ConstraintType referenceType = ConstraintType.NONE;
    private ConstraintType type = ConstraintType.NONE;
    /**
     * Uses the same Integer.MIN_VALUE unset marker as factor.
     */
    private double val = Integer.MIN_VALUE;

    /**
     * Creates an empty Constraint instance
     */
    public Constraint() {

    }

    /**
     * The reader must sit on the constr start element, since parse takes its attributes from the
     * current event before advancing.
     */
    Constraint(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String localName = "constr";

        forName = reader.get().getAttributeValue(null, "forName");
        referenceForName = reader.get().getAttributeValue(null, "refForName");

        // Attributes are fetched as text so each can be checked for null or empty before
        // conversion. A missing or empty attribute leaves its field at the default.
        String fact = reader.get().getAttributeValue(null, "fact");
        String _for = reader.get().getAttributeValue(null, "for");
        String op = reader.get().getAttributeValue(null, "op");
        String ptType = reader.get().getAttributeValue(null, "ptType");
        String refFor = reader.get().getAttributeValue(null, "refFor");
        String refPtType = reader.get().getAttributeValue(null, "refPtType");
        String refType = reader.get().getAttributeValue(null, "refType");
        String type = reader.get().getAttributeValue(null, "type");
        String val = reader.get().getAttributeValue(null, "val");

        if (fact != null && fact.length() > 0) {
            if (!fact.equals("NaN") && !fact.equals("INF")) {
                // Other text goes to Double.parseDouble, so "0.5" becomes 0.5, while a malformed
                // value throws NumberFormatException and ends the parse.
                factor = Double.parseDouble(fact);
            } else {
                factor = Double.NaN;
            }
        }

        if (_for != null && _for.length() > 0) {
            // for and refFor both map through parseConstraintRelationship. ptType and refPtType
            // share parseElementType, and type and refType share parseConstraintType.
            forConstraint = DiagramsEnumUtil.parseConstraintRelationship(_for);
        }

        if (op != null && op.length() > 0) {
            booleanOperator = DiagramsEnumUtil.parseBooleanOperator(op);
        }

        if (ptType != null && ptType.length() > 0) {
            pointType = DiagramsEnumUtil.parseElementType(ptType);
        }

        if (refFor != null && refFor.length() > 0) {
            referenceFor = DiagramsEnumUtil.parseConstraintRelationship(refFor);
        }

        if (refPtType != null && refPtType.length() > 0) {
            referencePointType = DiagramsEnumUtil.parseElementType(refPtType);
        }

        if (refType != null && refType.length() > 0) {
            referenceType = DiagramsEnumUtil.parseConstraintType(refType);
        }

        if (type != null && type.length() > 0) {
            // The local strings type and val shadow the fields of the same name, so the field
            // writes need the this qualifier.
            this.type = DiagramsEnumUtil.parseConstraintType(type);
        }

        if (val != null && val.length() > 0) {
            if (!val.equals("NaN") && !val.equals("INF")) {
                this.val = Double.parseDouble(val);
            } else {
                this.val = Double.NaN;
            }
        }

        // This class keeps no child content of constr. The loop only advances the reader to the
        // matching constr end tag in the diagram namespace, passing over anything nested.
        while (true) {

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Every field is a primitive, a string or an enum constant, so a field-by-field copy is fully
     * independent of the original.
     */
    public Constraint clone() {
        Constraint constraint = new Constraint();
        constraint.factor = factor;
        constraint.forConstraint = forConstraint;
        constraint.forName = forName;
        constraint.pointType = pointType;
        constraint.booleanOperator = booleanOperator;
        constraint.referenceFor = referenceFor;
        constraint.referenceForName = referenceForName;
        constraint.referencePointType = referencePointType;
        constraint.referenceType = referenceType;
        constraint.type = type;
        constraint.val = val;

        return constraint;
    }

    /**
     * Attributes are written in a fixed order, whatever the order they were read in: type, for,
     * forName, ptType, refType, refFor, refForName, refPtType, op, val, fact. For example, a set
     * type plus val 10, with everything else unset, gives the type attribute followed by val
     * formatted through Util.formatNumber.
     */
    public String toString() {
        String xml = "";

        if (type != ConstraintType.NONE) {
            xml += " type=\"" + DiagramsEnumUtil.parseConstraintType(type) + "\"";
        }

        if (forConstraint != ConstraintRelationship.NONE) {
            xml += " for=\"" + DiagramsEnumUtil.parseConstraintRelationship(forConstraint) + "\"";
        }

        if (forName != null) {
            // Free-text names are escaped with Util.encodeEscapeCharacters, while enum values are
            // written as the text DiagramsEnumUtil maps them to.
            xml += " forName=\"" + Util.encodeEscapeCharacters(forName) + "\"";
        }

        if (pointType != ElementType.NONE) {
            xml += " ptType=\"" + DiagramsEnumUtil.parseElementType(pointType) + "\"";
        }

        if (referenceType != ConstraintType.NONE) {
            xml += " refType=\"" + DiagramsEnumUtil.parseConstraintType(referenceType) + "\"";
        }

        if (referenceFor != ConstraintRelationship.NONE) {
            xml += " refFor=\"" + DiagramsEnumUtil.parseConstraintRelationship(referenceFor) + "\"";
        }

        if (referenceForName != null) {
            xml += " refForName=\"" + Util.encodeEscapeCharacters(referenceForName) + "\"";
        }

        if (referencePointType != ElementType.NONE) {
            xml += " refPtType=\"" + DiagramsEnumUtil.parseElementType(referencePointType) + "\"";
        }

        if (booleanOperator != BooleanOperator.NONE) {
            xml += " op=\"" + DiagramsEnumUtil.parseBooleanOperator(booleanOperator) + "\"";
        }

        // Only a value strictly above the marker counts as set. A value equal to the marker is
        // left out, whether it is the default or was assigned through setValue.
        if (val > Integer.MIN_VALUE) {
            xml += " val=\"" + Util.formatNumber(val) + "\"";
        }

        if (factor > Integer.MIN_VALUE) {
            xml += " fact=\"" + Util.formatNumber(factor) + "\"";
        }

        xml = "<dgm:constr" + xml + "/>";

        return xml;
    }

    public double getFactor() {
        return this.factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public ConstraintRelationship getForConstraint() {
        return this.forConstraint;
    }

    public void setForConstraint(ConstraintRelationship forConstraint) {
        this.forConstraint = forConstraint;
    }

    public String getForName() {
        return this.forName;
    }

    public void setForName(String forName) {
        this.forName = forName;
    }

    public BooleanOperator getBooleanOperator() {
        return this.booleanOperator;
    }

    public void setBooleanOperator(BooleanOperator booleanOperator) {
        this.booleanOperator = booleanOperator;
    }

    public ElementType getPointType() {
        return this.pointType;
    }

    public void setPointType(ElementType pointType) {
        this.pointType = pointType;
    }

    public ConstraintRelationship getReferenceFor() {
        return this.referenceFor;
    }

    public void setReferenceFor(ConstraintRelationship referenceFor) {
        this.referenceFor = referenceFor;
    }

    public String getReferenceForName() {
        return this.referenceForName;
    }

    public void setReferenceForName(String referenceForName) {
        this.referenceForName = referenceForName;
    }

    public ElementType getReferencePointType() {
        return this.referencePointType;
    }

    public void setReferencePointType(ElementType referencePointType) {
        this.referencePointType = referencePointType;
    }

    public ConstraintType getReferenceType() {
        return this.referenceType;
    }

    public void setReferenceType(ConstraintType referenceType) {
        this.referenceType = referenceType;
    }

    public ConstraintType getType() {
        return this.type;
    }

    public void setType(ConstraintType type) {
        this.type = type;
    }

    /**
     * getValue and setValue expose the field named val. A return of Integer.MIN_VALUE as a double
     * means no value was read or set.
     */
    public double getValue() {
        return this.val;
    }

    public void setValue(double value) {
        this.val = value;
    }
}

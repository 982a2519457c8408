/*
 * Holds one diagram layout rule: a constraint type, the relationship and name it applies to, a
 * point type, and three numbers (value, factor, maximum). The package-private constructor fills it
 * from a stream reader positioned on a rule element. clone copies every field into a new instance,
 * and toString writes the fields back as a self-closing dgm:rule element. Numeric fields use
 * Integer.MIN_VALUE as an unset marker, the enums use NONE and forName uses null, so toString
 * omits whatever was never read or set.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Rule {

	/**
	 * Integer.MIN_VALUE (-2147483648), widened to double, marks the factor as absent. toString
	 * writes it only when it is NaN or greater than that marker, and the same test applies to
	 * maxValue and val.
	 */
	private double factor = Integer.MIN_VALUE;
	private ConstraintRelationship forConstraint = ConstraintRelationship.NONE;
	private String forName;
	private double maxValue = Integer.MIN_VALUE;
	private ElementType pointType = ElementType.NONE;
	private ConstraintType type = ConstraintType.NONE;
	private double val = Integer.MIN_VALUE;
	
	public Rule() {
		
	}
	
	Rule(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Must be called while the reader sits on the rule start element, because every attribute is
	 * read from the current event before the reader moves. A missing or empty attribute leaves the
	 * field's default in place.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String startLocalName = "rule";
		
		forName = reader.get().getAttributeValue(null, "forName");
		String factorString = reader.get().getAttributeValue(null, "fact");
		String forConstraintString = reader.get().getAttributeValue(null, "for");
		String maxValueString = reader.get().getAttributeValue(null, "max");
		String pointTypeString = reader.get().getAttributeValue(null, "ptType");
		String typeString = reader.get().getAttributeValue(null, "type");
		String valString = reader.get().getAttributeValue(null, "val");
		
        // Both the text NaN and the text INF are stored as Double.NaN, which toString later writes
        // as NaN. Any other text goes to Double.parseDouble, which throws NumberFormatException on
        // malformed input and ends the parse.
        if (factorString != null && factorString.length() > 0)
        {
        	if(factorString.equals("NaN") || factorString.equals("INF"))
        	{
        		factor = Double.NaN;
        	}
        	else
        	{
        		factor = Double.parseDouble(factorString);
        	}
        }
        
        if (forConstraintString != null && forConstraintString.length() > 0)
        {
        	forConstraint = DiagramsEnumUtil.parseConstraintRelationship(forConstraintString);
        }
        
        if (maxValueString != null && maxValueString.length() > 0)
        {
        	if(maxValueString.equals("NaN") || maxValueString.equals("INF"))
        	{
        		maxValue = Double.NaN;
        	}
        	else
        	{
        		maxValue = Double.parseDouble(maxValueString);
        	}
        }
        
        if (pointTypeString != null && pointTypeString.length() > 0)
        {
        	pointType = DiagramsEnumUtil.parseElementType(pointTypeString);
        }
        
        if (typeString != null && typeString.length() > 0)
        {
        	type = DiagramsEnumUtil.parseConstraintType(typeString);
        }
        
        if (valString != null && valString.length() > 0)
        {
        	if(valString.equals("NaN") || valString.equals("INF"))
        	{
        		val = Double.NaN;
        	}
        	else
        	{
        		val = Double.parseDouble(valString);
        	}
        }
		
		// No child content of a rule is kept, so the reader is advanced event by event until the
		// matching rule end element in the diagram namespace. The reader is left on that end event
		// for the caller.
		while(true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	public Rule clone()
	{
		Rule copy = new Rule();
		copy.factor = this.factor;
		copy.forConstraint = this.forConstraint;
		copy.forName = this.forName;
		copy.maxValue = this.maxValue;
		copy.pointType = this.pointType;
		copy.type = this.type;
		copy.val = this.val;
        
        return copy;
	}
	
	public String toString()
	{
		String tagName = "dgm:rule";
        String namespaces = "";
	    String attributes = "";
	    
	    // Attributes are always written in the order type, for, forName, ptType, val, fact, max,
	    // whatever order they had in the input. The enum overloads of the DiagramsEnumUtil helpers
	    // turn each enum back into its attribute text.
	    if(type != ConstraintType.NONE)
	    {
	    	attributes += " type=\"" + DiagramsEnumUtil.parseConstraintType(type)  + "\"";
	    }
	    
	    if(forConstraint != ConstraintRelationship.NONE)
	    {
	    	attributes += " for=\"" + DiagramsEnumUtil.parseConstraintRelationship(forConstraint) + "\"";
	    }
	    
	    if(forName != null)
	    {
	    	attributes += " forName=\"" + Util.encodeEscapeCharacters(forName) + "\"";
	    }
	    
	    if(pointType != ElementType.NONE)
	    {
	    	attributes += " ptType=\"" + DiagramsEnumUtil.parseElementType(pointType) + "\"";
	    }

	    // NaN is tested first because every comparison with NaN is false, so the greater-than test
	    // alone would drop it. Example: a val of 0.5 is written through Util.formatNumber, while a
	    // val set to -3e9 lies below the marker and is left out.
	    if(Double.isNaN(val))
        {
            attributes += " val=\"" + ("NaN") + "\"";
        }
        else if(val > Integer.MIN_VALUE)
        {
            attributes += " val=\"" + Util.formatNumber(val) + "\"";
        }
	    
	    if(Double.isNaN(factor))
        {
            attributes += " fact=\"" + "NaN" + "\"";
        }
        else if(factor > Integer.MIN_VALUE)
        {
            attributes += " fact=\"" + Util.formatNumber(factor) + "\"";
        }
	    
	    if(Double.isNaN(maxValue))
        {
            attributes += " max=\"" + "NaN" + "\"";
        }
        else if(maxValue > Integer.MIN_VALUE)
        {
            attributes += " max=\"" + Util.formatNumber(maxValue) +  "\"";
        }
	    
	    
	    return "<" + tagName + namespaces + attributes + "/>";
	}
	

	public double getFactor() {
		return factor;
	}



	public void setFactor(double factor) {
		this.factor = factor;
	}



	public ConstraintRelationship getForConstraint() {
		return forConstraint;
	}



	public void setForConstraint(ConstraintRelationship forConstraint) {
		this.forConstraint = forConstraint;
	}



	public String getForName() {
		return forName;
	}



	public void setForName(String forName) {
		this.forName = forName;
	}



	public double getMaxValue() {
		return maxValue;
	}



	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}



	public ElementType getPointType() {
		return pointType;
	}



	public void setPointType(ElementType pointType) {
		this.pointType = pointType;
	}



	public ConstraintType getType() {
		return type;
	}



	public void setType(ConstraintType type) {
		this.type = type;
	}



	public double getValue() {
		return val;
	}



	public void setValue(double val) {
		this.val = val;
	}
}

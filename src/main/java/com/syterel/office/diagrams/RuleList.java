/*
 * A list of Rule objects that clones each rule deeply and serialises as a dgm:ruleLst element
 * wrapping each rule's markup in list order. An empty list still writes the opening and closing
 * tags.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;

public class RuleList extends ArrayList<Rule> implements IElement, ILayoutNodeElement{

	public RuleList() {
		
	}
	
	public RuleList clone() {
		RuleList copy = new RuleList();
		
		for(int i = 0; i < size(); i++)
		{
			copy.add(get(i).clone());
		}
        
        return copy;
	}
	
	public String toString()
	{
		String tagName = "dgm:ruleLst";
        
        String stringValue ="<" + tagName + ">";
        
        for(int i = 0; i < size(); i++)
        {
        	stringValue += get(i).toString();
        }
        
        stringValue += "</" + tagName + ">";
                
        return stringValue;
	}
}

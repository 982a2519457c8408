package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* This class represents a vml set of rules (o:rules).
* 
*/
public class RuleSet 
{
	private List<Rule> rules;
	private ExtensionHandlingBehavior extensionHandlingBehavior;
	
	/**
	 * The public constructor starts with no rules and NONE, so a fresh set prints
	 * "<o:rules></o:rules>".
	 */
	public RuleSet()
	{
		rules = new ArrayList<Rule>();
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}

	RuleSet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		rules = new ArrayList<Rule>();
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "rules";
		
		// Expects the reader on the o:rules start tag; ext must be read here, before the loop
		// calls next() and moves off that tag.
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}
        
		while (true)
        {
			// Each o:r start tag is handed to Rule with the reader still on it; rules are kept in
			// document order and repeats are all added.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				Rule rule = new Rule(reader);
                rules.add(rule);
			}
			
			// Only the o:rules end tag in the office namespace ends the loop; every other event is
			// stepped over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
        }
	}

	@Override
	public RuleSet clone()
	{
		RuleSet copy = new RuleSet();

		for (Rule rule : rules) 
		{
			copy.rules.add(rule.clone());
		}

		copy.extensionHandlingBehavior = extensionHandlingBehavior;
		
		return copy;
	}

	@Override
	public String toString() 
	{
		String attributes = "";
		
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}
		
		String stringValue = "<o:rules" + attributes + ">";
		
		for (int i = 0; i < rules.size(); i++) 
		{
			stringValue += rules.get(i).toString();	
		}

		stringValue += "</o:rules>";
		
		return stringValue;
	}

	/**
	* The rules property specifies a list of vml rules.
	* 
	* @return a list of Rule objects
	*/
	public List<Rule> getRules() 
	{
		// Returns the live list, so additions and removals show up in toString and clone.
		return rules;
	}

	/**
	* The extensionHandlingBehavior property specifies how Vml elements of any type that is unknown or is not supported by the existing Vml profile should be handled.
	* 
	* @return the Vml extensionHandlingBehavior
	*/
	public ExtensionHandlingBehavior getExtensionHandlingBehavior() 
	{
		return extensionHandlingBehavior;
	}

	/**
	* The extensionHandlingBehavior property specifies how Vml elements of any type that is unknown or is not supported by the existing Vml profile should be handled.
	* 
	* @param extensionHandlingBehavior
	*            most common extension handling behavior
	*/
	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior) 
	{
		this.extensionHandlingBehavior = extensionHandlingBehavior;
	}

}

package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* This class represents a shape layout options (o:shapelayout).
* 
*/
public class ShapeLayout  implements IVmlElement
{
	/**
	 * Each child is optional and stays null until parsed or set; clone and toString skip null
	 * children.
	 */
	private IDMap idMap;
	private RegroupTable regroupTable;
	private RuleSet ruleSet;
	private ExtensionHandlingBehavior extensionHandlingBehavior;
	
	public ShapeLayout()
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}

	ShapeLayout(InternalXMLStreamReader reader) throws XMLStreamException
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
		
		parse(reader);
	}
	
	/**
	 * Expects the reader on the o:shapelayout start tag; ext is read there, before any call to
	 * next().
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "shapelayout";
		
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}
		
		while (true)
        {
			// A repeated idmap, regrouptable or rules child replaces the one parsed before it, so
			// only the last of each is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idmap") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				idMap = new IDMap(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regrouptable") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				regroupTable = new RegroupTable(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rules") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				ruleSet = new RuleSet(reader);
			}
			
			// This check runs on the event left after a child constructor returns; only the
			// o:shapelayout end tag in the office namespace ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
        }
	}

	/**
	* This method returns all IContentElement objects inside this object.
	* 
	* @return a list of IContentElement objects
	*/
	@Override
	public List<IContentElement> getContentElements()
	{
		// A layout holds no content elements; each call returns a new empty list.
		return new ArrayList<IContentElement>();
	}

	@Override
	public ShapeLayout clone()
	{
		ShapeLayout copy = new ShapeLayout();

		// Each present child is copied with its own clone(); an absent one stays null in the copy.
		if (idMap != null)
		{
			copy.idMap = idMap.clone();
		}
		
		if (regroupTable != null)
		{
			copy.regroupTable = regroupTable.clone();
		}
		
		if (ruleSet != null)
		{
			copy.ruleSet = ruleSet.clone();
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
		
		String stringValue = "<o:shapelayout" + attributes + ">";

		// Children are written in the fixed order idmap, regrouptable, rules, whatever order they
		// were read in. With none set the result is "<o:shapelayout></o:shapelayout>".
		if (idMap != null)
		{
			stringValue += idMap.toString();
		}
		
		if (regroupTable != null)
		{
			stringValue += regroupTable.toString();
		}
		
		if (ruleSet != null)
		{
			stringValue += ruleSet.toString();
		}

		stringValue += "</o:shapelayout>";
		
		return stringValue;
	}

	/**
	* The idMap property specifies rules for handling rules for Vml element identifiers when an Vml document is saved or reloaded to/from a known Vml consumer.
	* 
	* @return Vml rules for handling rules for Vml element identifiers
	*/
	public IDMap getIDMap() 
	{
		return idMap;
	}

	/**
	* The idMap property specifies rules for handling rules for Vml element identifiers when an Vml document is saved or reloaded to/from a known Vml consumer.
	* 
	* @param idMap
	*            Vml rules for handling rules for Vml element identifiers
	*/
	public void setIDMap(IDMap idMap) 
	{
		this.idMap = idMap;
	}

	/**
	* The regroupTable property specifies a set of rules for remapping combined shapes.
	* 
	* @return a set of rules for remapping combined shapes
	*/
	public RegroupTable getRegroupTable() 
	{
		return regroupTable;
	}

	/**
	* The regroupTable property specifies a set of rules for remapping combined shapes.
	* 
	* @param regroupTable
	*            a set of rules for remapping combined shapes
	*/
	public void setRegroupTable(RegroupTable regroupTable) 
	{
		this.regroupTable = regroupTable;
	}

	/**
	* The ruleSet property specifies a set of rules for arranging diagrams and for connecting shapes within the diagrams.
	* 
	* @return a set of rules for arranging diagrams
	*/
	public RuleSet getRuleSet() 
	{
		return ruleSet;
	}

	/**
	* The ruleSet property specifies a set of rules for arranging diagrams and for connecting shapes within the diagrams.
	* 
	* @param ruleSet
	*            a set of rules for arranging diagrams
	*/
	public void setRuleSet(RuleSet ruleSet) 
	{
		this.ruleSet = ruleSet;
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

/*
 * Holds the header of a diagram style definition, read from and written back as a dgm:styleDefHdr
 * element. The package-private constructor passes a stream reader to parse. parse takes the three
 * attributes from the current start element, then walks the events, handing each title, desc and
 * cat child to its own class and adding the result to a list until the closing styleDefHdr. clone
 * copies the lists entry by entry, and toString rebuilds the XML from the fields, so edits made
 * through the setters or the returned lists show up in the output.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StyleHeader {

	/**
	 * The three lists start empty and are never replaced, so they are never null; the getters hand
	 * out these same lists, and callers edit the header by changing them.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private List<Description> descriptions = new ArrayList<Description>();
	private List<Title> titles = new ArrayList<Title>();
	/**
	 * Each string stays null when its attribute is absent, because getAttributeValue returns null
	 * in that case, and toString then leaves that attribute out.
	 */
	private String minimumVersion;
	private String resourceID;
	private String uniqueID;
	
	/**
	Creates a new StyleHeader instance.
	*/
	public StyleHeader() {

	}
	
	/**
	 * The reader must be on the styleDefHdr start element, because parse reads the attributes from
	 * whatever event is current before it moves on.
	 */
	StyleHeader(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String name = "styleDefHdr";
		
		minimumVersion = reader.get().getAttributeValue(null, "minVer");
		resourceID = reader.get().getAttributeValue(null, "resId");
		uniqueID = reader.get().getAttributeValue(null, "uniqueId");
		
		// Only elements in the diagram namespace are matched; anything else, including text and
		// whitespace events, is passed over by the next call at the bottom of the loop, and the
		// only exit is the styleDefHdr end tag.
		while(true) {
			
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				// The inner loop gathers every cat element inside catLst and stops on the catLst
				// end tag; the outer loop then advances past that tag, so it is never mistaken for
				// the header's own end tag.
				while(true) {
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						
						Category category = new Category(reader);
						categories.add(category);
					}
					
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}
					
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Description description = new Description(reader);
				descriptions.add(description);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Title title = new Title(reader);
				titles.add(title);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}
			
			reader.get().next();

		}
	}
	
	@Override
	public StyleHeader clone() {

		StyleHeader clone = new StyleHeader();
        
		for(Category category : categories)
		{
			clone.categories.add(category.clone());
		}
        
		for(Description description : descriptions)
		{
			clone.descriptions.add(description.clone());
		}
        
		for(Title title : titles)
		{
			clone.titles.add(title.clone());
		}

		// Strings are immutable, so sharing them is enough; only the list entries need their own
		// clone calls.
		clone.minimumVersion = minimumVersion;
		clone.resourceID = resourceID;
		clone.uniqueID = uniqueID;

        return clone;
    }

	/**
	 * Attributes come out in the order uniqueId, minVer, resId, each escaped. For example, with
	 * only uniqueId set to a and no children, the output is <dgm:styleDefHdr
	 * uniqueId="a"></dgm:styleDefHdr>.
	 */
	public String toString() {
		String xml = "";

		if(uniqueID != null) {
			xml = xml + " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";	
		}

		if(minimumVersion != null) {
			xml = xml + " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";	
		}

		if(resourceID != null) {
			xml = xml + " resId=\"" + Util.encodeEscapeCharacters(resourceID) + "\"";	
		}

		String elementName = "dgm:styleDefHdr";
		String value = "<" + elementName + xml + ">";

		for(int i = 0; i < titles.size(); i++) {
			value = value + titles.get(i).toString();
		}

		for(int i = 0; i < descriptions.size(); i++) {
			value = value + descriptions.get(i).toString();
		}

		// An empty category list writes no catLst wrapper at all, rather than an empty one.
		if(categories.size() > 0) {
			value = value + "<dgm:catLst>";
			for(int i = 0; i < categories.size(); i++) {
				value = value + categories.get(i).toString();
			}
			value = value + "</dgm:catLst>";
		}

		value = value + "</dgm:styleDefHdr>";

		return value;
	}

	/**
	* Gets the category array list.
	@return the category array list.
	*/
	public List<Category> getCategories()
	{
		return categories;
	}
	
	/**
	* Gets the description array list.
	@return the description array list.
	*/
	public List<Description> getDescriptions()
	{
		return descriptions;
	}
	
	/**
	* Gets the title array list.
	@return the title array list.
	*/
	public List<Title> getTitles()
	{
		return titles;
	}
	
	/**
	* Gets the minimum version.
	@return the minimum version.
	*/
	public String getMinimumVersion()
	{
		return minimumVersion;
	}
	
	/**
	* Sets the minimum version.
	@param minimumVersion the minimum version.
	*/
	public void setMinimumVersion(String minimumVersion)
	{
		this.minimumVersion = minimumVersion;
	}
	
	/**
	* Gets the resource identifier.
	@return the resource identifier.
	*/
	public String getResourceID()
	{
		return resourceID;
	}
	
	/**
	* Sets the resource identifier.
	@param resourceID the resource identifier.
	*/
	public void setResourceID(String resourceID)
	{
		this.resourceID = resourceID;
	}
	
	/**
	* Gets the unique identifier.
	@return the unique identifier.
	*/
	public String getUniqueID()
	{
		return uniqueID;
	}
	
	/**
	* Sets the unique identifier.
	@param uniqueID the unique identifier.
	*/
	public void setUniqueID(String uniqueID)
	{
		this.uniqueID = uniqueID;
	}
}

/*
 * Parses and rewrites an autoFilter element. The reader-based constructor expects to sit on its
 * start element and reads ref and the remaining namespaced attributes. It then walks the stream,
 * handing sortState and filterColumn children to their own classes and keeping extLst as raw XML
 * until the matching end tag. toString rebuilds the element from the fields, and clone copies the
 * sort state and each column, so changing them on the copy leaves the original alone.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* Represents a filter.
*
*/
public class AutoFilter
{
    private String reference;
    private SortState sortState;
    private List<FilterColumn> filterColumns = new ArrayList<FilterColumn>();
    
    /**
     * Attribute text rendered by Util and appended right after ref with no separator; the empty
     * default adds nothing.
     */
    private String extraAttributes = "";
    /**
     * Outer XML of the extLst child, written back verbatim; null or empty omits it.
     */
    private String extensionList;

    public AutoFilter()
    {
    	
    }
    
    /**
     * Creates filter with reference attribute.
     * @param reference reference attribute 
     *
     */
    public AutoFilter(String reference)
    {
        this.reference = reference;
    }

    public AutoFilter(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "autoFilter";
    	
        String refAttribute = reader.get().getAttributeValue(null, "ref");
        
        extraAttributes = Util.getExtraNamespacedAttributes(reader.get());
        
        // An empty ref is treated like a missing one, so reference stays null and no ref is
        // written back.
        if (refAttribute != null && refAttribute.length() > 0)
        {
            reference = refAttribute;
        }

        // Child constructors read from the same reader, so after each one returns, the end-tag
        // check below runs on wherever it stopped before next() moves on. A second sortState or
        // extLst replaces the first, while each filterColumn is appended in document order.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("filterColumn") && reader.get().getNamespaceURI().equals(Util.S))
            {
                FilterColumn filterColumn = new FilterColumn(reader);
                filterColumns.add(filterColumn);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sortState") && reader.get().getNamespaceURI().equals(Util.S))
            {
                sortState = new SortState(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
            {            	
            	RawXmlElement rawElement = RawXmlElement.read(reader.get());
            	
            	this.extensionList = rawElement.getOuterXml();
            }

            // Only an end tag named autoFilter in the main namespace stops the loop; end tags of
            // other elements just advance it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
	public AutoFilter clone()
    {
        AutoFilter clone = new AutoFilter();
        clone.reference = this.reference;
        clone.extraAttributes = this.extraAttributes;
        clone.extensionList = this.extensionList;

        if (sortState != null)
        {
            clone.sortState = this.sortState.clone();
        }

        for (FilterColumn column : filterColumns)
        {
            clone.filterColumns.add(column.clone());
        }

        return clone;
    }

    @Override
	public String toString()
    {
        String attributes = "";

        if (reference != null)
        {
            attributes = attributes + " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }
        
        attributes = attributes + extraAttributes;

        // The element always gets an explicit closing tag, even when empty: with only reference
        // A1:C10 set and no extra attributes, the result is <autoFilter
        // ref="A1:C10"></autoFilter>.
        String stringValue = "<autoFilter" + attributes + ">";

        // sortState is always written before the filter columns, and extLst last, whatever order
        // they had in the source.
        if (sortState != null)
        {
            stringValue = stringValue + sortState.toString();
        }

        for (int i = 0; i < filterColumns.size(); i++)
        {
            stringValue = stringValue + filterColumns.get(i).toString();
        }
        
        if (extensionList != null && extensionList.length() > 0)
        {
        	stringValue = stringValue + extensionList;
        }

        stringValue = stringValue + "</autoFilter>";

        return stringValue;
    }

    /**
     * Gets the reference.
     * @return reference 
     *
     */
    public String getReference()
    {
        return reference;
    }

    /**
     * Sets the reference.
     * @param reference
     *
     */
    public void setReference(String reference)
    {
        this.reference = reference;
    }

    /**
     * Gets the sort state.
     * @return sort state
     *
     */
    public SortState getSortState()
    {
        return sortState;
    }

    /**
     * Sets the sort state.
     * @param sortState
     *
     */
    public void setSortState(SortState sortState)
    {
        this.sortState = sortState;
    }

    /**
     * Gets the filter columns.
     * @return filter columns
     *
     */
    public List<FilterColumn> getFilterColumns()
    {
        return filterColumns;
    }
}

/*
 * Reads a chart categories element from a stream reader positioned on its start tag and keeps only
 * its table cell-range-address attribute. It then skips ahead to the matching end tag. toString
 * writes the range back as a self-closing element, and clone copies it into a new instance.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Category implements IContentElement
{
    private String cellRange;

    private IContentElement parentElement;

	public Category()
    {

    }

    Category(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	final String OFFICE_END_ELEMENT_NAME = "categories";
        final String OFFICE_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

        // The attribute is read while the reader still sits on the start tag; if it is absent the
        // field stays null and toString omits it.
        cellRange = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-address");

        // Any child content is skipped, and the method returns with the reader left on the end tag
        // for the caller to advance past.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(OFFICE_END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals(OFFICE_NAMESPACE))
            {
                return;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
    	return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent()
    {
        return parentElement;
    }

    @Override
    public void setParent(IContentElement parentElement)
    {
        this.parentElement = parentElement;
    }

    @Override
    public Category clone()
    {
    	Category copy = new  Category();
    	// The parent link is not copied, so the copy starts detached until setParent is called.
    	copy.cellRange = cellRange;
    	
        return copy;
    }

    public String toString()
    {
        String node = "";

        if (cellRange != null)
        {
            // The value is escaped so that its characters cannot break the quoted attribute.
            node += " table:cell-range-address=\"" + Util.encodeEscapeCharacters(cellRange) + "\"";
        }

        return "<chart:categories" + node + "/>";
    }

	/**
	* Gets the cell range address of the table cell for the category.
	* @return the cellRange
	*/
    public String getCellRange() 
	{
		return cellRange;
	}

    /**
	* Sets the cell range address of the table cell for the category. 
	* @param cellRange the cellRange to set
	*/
	public void setCellRange(String cellRange) 
	{
		this.cellRange = cellRange;
	}
}

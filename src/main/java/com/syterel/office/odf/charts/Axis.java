package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Chart axis element, read from and written back as chart:axis in the chart namespace.
 */
public class Axis implements IContentElement
{
    /**
     * Stays X when the dimension attribute is missing or empty.
     */
    private Dimension dimension = Dimension.X;
    private String style;
    private String name;
    private List<Grid> grids = new ArrayList<Grid>();
    private Title title;
    
    private IContentElement parentElement;

    public Axis()
    {

    }

    /**
     * Expects the reader on the chart:axis start element and returns with it on the matching end
     * element.
     */
    Axis(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Attributes are read before the loop because they belong only to the current start element;
     * after the first next() they are gone.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String OFFICE_END_ELEMENT_NAME = "axis";
        final String OFFICE_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

        style = reader.get().getAttributeValue(OFFICE_NAMESPACE, "style-name");
        name = reader.get().getAttributeValue(OFFICE_NAMESPACE, "name");
        
    	String value;
    			
    	// An empty attribute counts as missing, so the default dimension is kept.
    	if ((value = reader.get().getAttributeValue(OFFICE_NAMESPACE, "dimension")) != null && value.length() > 0){
    	  dimension = EnumUtil.parseDimension(value);
    	}
        
        // Runs until the closing chart:axis; children other than grid and title are passed over.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals("grid") && reader.get().getNamespaceURI().equals(OFFICE_NAMESPACE))
            {
                // The child is built from the current reader position, and the loop carries on
                // from wherever the child left the reader.
                Grid grid = new Grid(reader);
                grids.add(grid);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
               reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals(OFFICE_NAMESPACE))
            {
                // A later title element replaces an earlier one, so only the last is kept.
                title = new Title(reader);
            }

            // Only an end tag with this local name and the chart namespace ends the axis;
            // same-named tags in other namespaces are passed over.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                reader.get().getLocalName().equals(OFFICE_END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals(OFFICE_NAMESPACE))
            {
                return;
            }

            // Advances one event per pass, including right after a child has been parsed.
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // No children are exposed here; grids and title are reached only through their getters.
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
    public Axis clone()
    {
    	// Deep copy of grids and title, so changing the copy leaves the original alone. The parent
    	// is not copied; the copy starts with none.
    	Axis copy = new Axis();
    	copy.dimension = dimension;
        copy.style = style;
        copy.name = name;
        
        for (Grid grid : grids)
        {
        	copy.grids.add(grid.clone());
        }

        if (title != null)
        {
        	copy.title = title.clone();
        }

        return copy;
    }

    public String toString()
    {
        String node = "";

        // The dimension is always written, even when it is the default X.
        node += " chart:dimension=\"" + EnumUtil.parseDimension(dimension) + "\"";

        if (name != null)
        {
            node += " chart:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (style != null)
        {
            node += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        // The title is always written before the grids, whatever order they were read in.
        String axisNode = "<chart:axis" + node + ">";
        
        if (title != null)
        {
        	axisNode += title.toString();
        }
        
        for (int i = 0; i < grids.size(); i++)
        {
        	axisNode += grids.get(i).toString();
        }

        axisNode += "</chart:axis>";

        return axisNode;

    }
    
    /**
	* Gets the dimension of the axis.
	* @return the dimension
	*/
    public Dimension getDimension() 
	{
		return dimension;
	}

    /**
	* Sets the dimension of the axis. 
	* @param dimension the dimension to set
	*/
	public void setDimension(Dimension dimension) 
	{
		this.dimension = dimension;
	}
	
	/**
	* Gets the style of the axis.
	* @return the style
	*/
    public String getStyle() 
	{
		return style;
	}
    
    /**
	* Sets the style of the axis.
	* @param style the style to set
	*/
    public void setStyle(String style) 
	{
		this.style = style;
	}
    
    /**
	* Gets the name of the axis.
	* @return the name
	*/
    public String getName() 
	{
		return name;
	}

    /**
	* Sets the name of the axis.
	* @param name the name to set
	*/
	public void setName(String name) 
	{
		this.name = name;
	}
	
	/**
	* Gets a list of objects that represent the grid lines of this axis.
	* @return the grids
	*/
    public List<Grid> getGrids() 
	{
		// Returns the live list; changes to it show up in toString and clone.
		return grids;
	}
    
    /**
	* Gets an object that represent the title of this axis.
	* @return the title
	*/
	public Title getTitle() 
	{
		return title;
	}

	/**
	* Sets an object that represent the title of this axis. 
	* @param title the title to set
	*/
	public void setTitle(Title title) 
	{
		this.title = title;
	}
}

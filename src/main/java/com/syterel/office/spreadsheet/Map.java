/*
 * Holds an XML map definition: the Name, RootElement and SchemaID strings, an ID, several flags
 * and an optional DataBinding child. The package-private constructor reads it from a stream reader
 * standing on a Map start element, and toString writes it back as a Map element. The flags are
 * plain booleans, so absent attributes read as false, and toString writes them as the words true
 * and false. Append and ShowImportExportValidationErrors are always written; AutoFit,
 * PreserveSortAFLayout and PreserveFormat appear only when true, so AutoFit="false" comes back
 * without the attribute.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Map 
{
	private boolean append;
	private boolean autoFit;
	/**
	 * -1 marks an unset ID; toString omits the ID attribute while id is negative.
	 */
	private int id = -1;
	private String name;
	private boolean preserveFormat;
	private boolean preserveAutoFilterState;
	private String rootElementName;
	private String schemaID;
	private boolean showValidationErrors;
	private DataBinding dataBinding;

	public Map()
	{
		
	}
	
	/**
	 * Expects the reader on the Map start element and leaves it on the matching end element.
	 */
	Map(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "Map";
		
		// These three strings are stored as read, empty values included, while the flags and ID
		// below skip empty values.
		name = reader.get().getAttributeValue(null, "Name");
		rootElementName = reader.get().getAttributeValue(null, "RootElement");
		schemaID = reader.get().getAttributeValue(null, "SchemaID");
		
		String appendAttribute = reader.get().getAttributeValue(null, "Append");
		String autoFitAttribute = reader.get().getAttributeValue(null, "AutoFit");
		// Integer.parseInt throws NumberFormatException for non-numeric text: ID="3" gives 3,
		// while ID="x" aborts the parse.
		String idAttribute = reader.get().getAttributeValue(null, "ID");
		String preserveFormatAttribute = reader.get().getAttributeValue(null, "PreserveFormat");
		// The PreserveSortAFLayout attribute is what sets preserveAutoFilterState.
		String preserveAutoFilterStateAttribute = reader.get().getAttributeValue(null, "PreserveSortAFLayout");
		String showValidationErrorsAttribute = reader.get().getAttributeValue(null, "ShowImportExportValidationErrors");
		
		if(appendAttribute != null && appendAttribute.length() > 0)
        {
            this.append = SpreadsheetEnumUtil.parseBoolean(appendAttribute);
        }
		
		if(autoFitAttribute != null && autoFitAttribute.length() > 0)
        {
            this.autoFit = SpreadsheetEnumUtil.parseBoolean(autoFitAttribute);
        }
		
		if(idAttribute != null && idAttribute.length() > 0)
        {
            this.id = Integer.parseInt(idAttribute);
        }
		
		if(preserveFormatAttribute != null && preserveFormatAttribute.length() > 0)
        {
            this.preserveFormat = SpreadsheetEnumUtil.parseBoolean(preserveFormatAttribute);
        }
		
		if(preserveAutoFilterStateAttribute != null && preserveAutoFilterStateAttribute.length() > 0)
        {
            this.preserveAutoFilterState = SpreadsheetEnumUtil.parseBoolean(preserveAutoFilterStateAttribute);
        }
		
		if(showValidationErrorsAttribute != null && showValidationErrorsAttribute.length() > 0)
        {
            this.showValidationErrors = SpreadsheetEnumUtil.parseBoolean(showValidationErrorsAttribute);
        }
		
		// Each pass tests the current event and then advances; the Map start element itself
		// matches neither test.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DataBinding") &&
		            reader.get().getNamespaceURI().equals(Util.S))
			{
				// The same reader is handed to DataBinding to read its own content; a later
				// DataBinding replaces an earlier one.
				this.dataBinding = new DataBinding(reader);
			}
			
			// Only an end tag named Map in the Util.S namespace ends the loop; other end tags are
			// passed over.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
		            reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
    public Map clone() 
    {
    	Map clone = new Map();
    	
    	clone.append = this.append;
    	clone.autoFit = this.autoFit;
    	clone.id = this.id;
    	clone.name = this.name;
    	clone.preserveFormat = this.preserveFormat;
    	clone.preserveAutoFilterState = this.preserveAutoFilterState;
    	clone.rootElementName = this.rootElementName;
    	clone.schemaID = this.schemaID;
    	clone.showValidationErrors = this.showValidationErrors;
    	
    	// The binding is cloned rather than shared; a null binding stays null in the clone.
    	if(this.dataBinding != null)
    	{
    		clone.dataBinding = this.dataBinding.clone();
    	}
    	
    	return clone;
    }
	
	@Override
    public String toString()
    {
        String attributes = "";

        // Attributes are written in a fixed order: ID, Name, RootElement, SchemaID, then the
        // flags.
        if(id > -1)
        {
            attributes += " ID=\"" + id + "\"";
        }

        if(name != null)
        {
            attributes += " Name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if(rootElementName != null)
        {
            attributes += " RootElement=\"" + Util.encodeEscapeCharacters(rootElementName) + "\"";
        }

        if(schemaID != null)
        {
            attributes += " SchemaID=\"" + Util.encodeEscapeCharacters(schemaID) + "\"";
        }

        // Written in both states, unlike AutoFit below.
        if(showValidationErrors)
        {
            attributes += " ShowImportExportValidationErrors=\"true\"";
        }
        else
        {
            attributes += " ShowImportExportValidationErrors=\"false\"";
        }

        if(autoFit)
        {
            attributes += " AutoFit=\"true\"";
        }

        // Append is written in both states as well.
        if(append)
        {
            attributes += " Append=\"true\"";
        }
        else
        {
            attributes += " Append=\"false\"";
        }

        if(preserveAutoFilterState)
        {
            attributes += " PreserveSortAFLayout=\"true\"";
        }

        if(preserveFormat)
        {
            attributes += " PreserveFormat=\"true\"";
        }

        // The binding's own markup goes between the Map tags; with no binding the element is left
        // empty.
        String stringValue = "<Map" + attributes + ">";

        if(dataBinding != null)
        {
        	stringValue += dataBinding.toString();
        }

        stringValue += "</Map>";
        return stringValue;
    }

	public DataBinding getDataBinding() 
	{
		// Returns the held object itself, so changes to it show in toString.
		return dataBinding;
	}

	public void setDataBinding(DataBinding dataBinding) 
	{
		this.dataBinding = dataBinding;
	}

	public boolean isAppend() 
	{
		return append;
	}

	public void setAppend(boolean append) 
	{
		this.append = append;
	}

	public boolean isAutoFit() 
	{
		return autoFit;
	}

	public void setAutoFit(boolean autoFit) 
	{
		this.autoFit = autoFit;
	}

	public int getID() 
	{
		return id;
	}

	/**
	 * A negative value leaves the ID out of the output.
	 */
	public void setID(int id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public boolean isPreserveFormat() 
	{
		return preserveFormat;
	}

	public void setPreserveFormat(boolean preserveFormat) 
	{
		this.preserveFormat = preserveFormat;
	}

	public boolean isPreserveAutoFilterState() 
	{
		return preserveAutoFilterState;
	}

	public void setPreserveAutoFilterState(boolean preserveAutoFilterState) 
	{
		this.preserveAutoFilterState = preserveAutoFilterState;
	}

	public String getRootElementName() 
	{
		return rootElementName;
	}

	public void setRootElementName(String rootElementName) 
	{
		this.rootElementName = rootElementName;
	}

	public String getSchemaID() 
	{
		return schemaID;
	}

	public void setSchemaID(String schemaID) 
	{
		this.schemaID = schemaID;
	}

	public boolean isShowValidationErrors() 
	{
		return showValidationErrors;
	}

	public void setShowValidationErrors(boolean showValidationErrors) 
	{
		this.showValidationErrors = showValidationErrors;
	}
}

package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
* Binds data stored in a data connection to cell locations in the sheet.
*/
public class DataBinding 
{
	/**
	 * The value -1 marks an unset connection ID and NONE an unset load mode; toString omits the
	 * attribute in either case, so a connection ID must be 0 or more to be written.
	 */
	private int connectionID = -1;
	private DataBindingLoadMode loadMode = DataBindingLoadMode.NONE;
	private String name;
	private boolean isFileBinding;
	private String fileBindingName;
	private String innerXml;

	public DataBinding()
	{
	}
	
	/**
	 * Expects the reader on a DataBinding start element and leaves it on the matching end element.
	 */
	DataBinding(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
		
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "DataBinding";

		// Name strings are kept as read, even when empty, unlike the numeric and flag attributes
		// below, which keep their defaults when empty.
		this.name = reader.get().getAttributeValue(null, "DataBindingName");
		this.fileBindingName = reader.get().getAttributeValue(null, "FileBindingName");
		
		String connectionID = reader.get().getAttributeValue(null, "ConnectionID");
		String dataBindingLoadMode = reader.get().getAttributeValue(null, "DataBindingLoadMode");
		String fileBinding = reader.get().getAttributeValue(null, "FileBinding");
		
		if (connectionID != null && connectionID.length() > 0)
		{
			// A non-numeric ConnectionID makes parseInt throw NumberFormatException and aborts the
			// parse.
			this.connectionID = Integer.parseInt(connectionID);
		}
		
		if (dataBindingLoadMode != null && dataBindingLoadMode.length() > 0)
		{
			this.loadMode = SpreadsheetEnumUtil.parseDataBindingLoadMode(dataBindingLoadMode);	
		}
		
		if (fileBinding != null && fileBinding.length() > 0)
		{
			this.isFileBinding = SpreadsheetEnumUtil.parseBoolean(fileBinding);
		}
		
		// Child content is kept as raw XML in innerXml; the loop stops only on a DataBinding
		// end tag whose namespace URI equals Util.S.
		String inner = "";
		reader.get().next();
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
		{
			if (reader.get().isStartElement())
			{
				inner += RawXmlElement.read(reader.get()).getOuterXml();
			}
			else if (reader.get().isCharacters())
			{
				inner += Util.encodeEscapeCharacters(reader.get().getText());
			}

			reader.get().next();
		}

		if (inner.length() > 0)
		{
			this.innerXml = inner;
		}
	}
	
	/**
	* Creates exact copy of this object.
	* 
	* @return Exact copy of this object.
	*/
	@Override
	public DataBinding clone()
	{
		DataBinding clone = new DataBinding();
		clone.connectionID = connectionID;
		clone.loadMode = loadMode;
		clone.name = name;
		clone.isFileBinding = isFileBinding;
		clone.fileBindingName = fileBindingName;
		clone.innerXml = innerXml;
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (name != null)
		{
			attributes = attributes + " DataBindingName=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// Written as the literal "true", not "1" as the boolean attributes of the other elements
		// in this package are.
		if (isFileBinding)
		{
			attributes = attributes + " FileBinding=\"true\"";
		}
		
		if (connectionID > -1)
		{
			attributes = attributes + " ConnectionID=\"" + connectionID + "\"";
		}
		
		if(fileBindingName != null)
		{
			attributes = attributes + " FileBindingName=\"" + Util.encodeEscapeCharacters(fileBindingName) + "\"";
		}
		
		if (loadMode != DataBindingLoadMode.NONE)
		{
			attributes = attributes + " DataBindingLoadMode=\"" + SpreadsheetEnumUtil.parseDataBindingLoadMode(loadMode) + "\"";
		}
		
		String stringValue = "<DataBinding" + attributes + ">";
			
		// innerXml is appended without escaping, so it must already be well-formed XML or the
		// output will not parse.
		if (innerXml != null)
		{
			stringValue = stringValue + innerXml;
		}

		stringValue = stringValue + "</DataBinding>";
		
		return stringValue;
	}
	
	/**
	* Defines object ID of this fileBinding in external document (for example for RDF data bindings).
	*/
	public int getConnectionID()
	{
		return connectionID;
	}
	
	/**
	* Defines object ID of this fileBinding in external document (for example for RDF data bindings).
	* 
	* @param connectionID Connection ID of this data binding.
	*/
	public void setConnectionID(int connectionID)
	{
		this.connectionID = connectionID;
	}
	
	/**
	* Determines the behavior when refreshing the cached range on a Restore operation.
	*/
	public DataBindingLoadMode getLoadMode()
	{
		return loadMode;
	}
	
	/**
	* Determines the behavior when refreshing the cached range on a Restore operation.
	* 
	* @param loadMode Determines the behavior when refreshing the cached range on a Restore operation.
	*/
	public void setLoadMode(DataBindingLoadMode loadMode)
	{
		this.loadMode = loadMode;
	}
	
	/**
	* Unique name of the data binding required for referencing this binding when used.
	*/
	public String getName()
	{
		return name;
	}
	
	/**
	* Unique name of the data binding required for referencing this binding when used.
	* 
	* @param name Unique name of the data binding required for referencing this binding when used.
	*/
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	* Indicates if the data binding is an XML file binding.
	*/
	public boolean isFileBinding()
	{
		return isFileBinding;
	}
	
	/**
	* Indicates if the data binding is an XML file binding.
	* 
	* @param isFileBinding Indicates if the data binding is an XML file binding.
	*/
	public void setFileBinding(boolean isFileBinding)
	{
		this.isFileBinding = isFileBinding;
	}
	
	/**
	* Defines the name for the XML file binding (for example, the cell reference).
	*/
	public String getFileBindingName()
	{
		return fileBindingName;
	}
	
	/**
	* Defines the name for the XML file binding (for example, the cell reference).
	* 
	* @param fileBindingName Defines the name for the XML file binding (for example, the cell reference).
	*/
	public void setFileBindingName(String fileBindingName)
	{
		this.fileBindingName = fileBindingName;
	}
	
	/**
	* Raw XML string from Data Binding element. 
	*/
	public String getInnerXml()
	{
		return innerXml;
	}
	
	/**
	* Raw XML string from Data Binding element. 
	* 
	* @param innerXml Raw XML string from Data Binding element. 
	*/
	public void setInnerXml(String innerXml)
	{
		this.innerXml = innerXml;
	}
}

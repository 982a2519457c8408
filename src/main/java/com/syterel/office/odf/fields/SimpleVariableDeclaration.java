/*
 * Holds a variable declaration, a name plus a value type, read from a text:variable-decl element
 * and written back as a self-closing element. Unlike the field classes it has no parent and no
 * content. The type starts as STRING, and EnumUtil converts it between attribute text and enum
 * both when reading and when writing.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SimpleVariableDeclaration {

	private String name;
	private VariableValueType type = VariableValueType.STRING;

	public SimpleVariableDeclaration()
	{
		
	}
	
	public SimpleVariableDeclaration(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName       = "variable-decl";
		String startNamespaceURI    = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
	    name                          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		 String valueType             = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		 
		 // An absent or empty office:value-type keeps the STRING default.
		 if(valueType != null && valueType.length() > 0)
		 {
			 type = EnumUtil.parseVariableValueType(valueType);
		 }
		
		// No text is read, so the loop steps through the element's events until its own end tag;
		// an empty element needs a single step.
		while (true) 
		{
			if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public SimpleVariableDeclaration clone() 
	{
		SimpleVariableDeclaration clone             = new SimpleVariableDeclaration();
		
		clone.name                                  = this.name;
		clone.type                                  = this.type;
				
		return clone;
	}
	
	@Override
	public String toString()
	{
		// A declaration without a name produces no output at all, rather than an element with an
		// empty name.
		if(this.name == null ||  this.name.length() == 0)
		{
			return "";
		}
		
		String attributes = "";
		
		if(this.name != null)
		{
			attributes = attributes + " text:name=\""+ Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		// office:value-type is always written, as STRING when the type was never set.
		attributes = attributes + " office:value-type=\""+ EnumUtil.parseVariableValueType(this.type) + "\"";
		
		return "<text:variable-decl" + attributes + "/>";
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public VariableValueType getType() 
	{
		return this.type;
	}
	
	public void setType(VariableValueType type) 
	{
		this.type = type;
	}
}

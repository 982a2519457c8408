/*
 * Holds a numbered sequence field read from a text:sequence element and writes it back as XML. The
 * reader constructor reads the element's attributes and text while the reader sits on its start
 * tag, then leaves the reader on the matching end tag; the no-argument constructor and the setters
 * build one by hand instead. toString escapes every stored string with Util.encodeEscapeCharacters
 * and fills in a default for a missing name. clone copies the six stored values into a fresh
 * instance.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SequenceVariableField extends Field{

	private String name;
	private String formula;
	private String numberFormat;
	private boolean enableLetterSynchronization;
	private String referenceName;
	/**
	 * Text between the tags as returned by getElementText, written back escaped by toString.
	 */
	private String val;
	
	public SequenceVariableField()
	{
		
	}
	
	public SequenceVariableField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Must be called with the reader on the text:sequence start tag, because the attributes are
	 * read from the current event and getElementText requires a start element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName       = "sequence";
		String startNamespaceURI    = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
	    name                          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		formula                       = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
	    numberFormat                  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		referenceName                 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ref-name");
		String enableLetterSynchronizationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0","num-letter-sync");
		
		// A missing or empty num-letter-sync leaves the flag false, so toString then leaves the
		// attribute out.
		if(enableLetterSynchronizationAttribute != null && enableLetterSynchronizationAttribute.length() > 0)
		{
			enableLetterSynchronization = Util.parseBoolean(enableLetterSynchronizationAttribute);
		}
		
		// getElementText consumes the text content and stops on this element's end tag, so the
		// loop below normally exits on its first check; child elements inside the field make this
		// call throw.
		val = reader.get().getElementText();
				
		// Steps forward until the reader rests on the text:sequence end tag, so the caller resumes
		// right after this element.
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
	
	/**
	 * Returns a new empty list on each call, since a sequence field holds no child elements.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * The parent reference is not copied, only the six field values.
	 */
	@Override
	public SequenceVariableField clone() 
	{
		SequenceVariableField clone             = new SequenceVariableField();
		
		clone.enableLetterSynchronization       = this.enableLetterSynchronization;
		clone.formula                           = this.formula;
		clone.name                              = this.name;
		clone.numberFormat                      = this.numberFormat;
		clone.referenceName                     = this.referenceName;
		clone.val                               = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		// A null name is written as Sequence, so an unnamed field gives text:name="Sequence".
		attributes = attributes + " text:name=\""+ (this.name != null ? Util.encodeEscapeCharacters(this.name) : "Sequence")  + "\"";
		
		if(this.formula != null)
		{
			attributes = attributes + " text:formula=\""+ Util.encodeEscapeCharacters(this.formula) + "\"";
		}
		
		if(this.numberFormat != null)
		{
			attributes = attributes + " style:num-format=\"" + Util.encodeEscapeCharacters(this.numberFormat) + "\"";
		}
		
		// Only true is written; false is expressed by leaving the attribute out.
		if(this.enableLetterSynchronization)
		{
			attributes = attributes + " style:num-letter-sync=\"true\"";
		}
		
		if(this.referenceName != null)
		{
			attributes = attributes + " text:ref-name=\""+ Util.encodeEscapeCharacters(this.referenceName) + "\"";
		}
		
				
		// For example, name "Figure" and val "3" with no other values give <text:sequence
		// text:name="Figure">3</text:sequence>.
		String stringValue = "<text:sequence" + attributes + ">";
		
		if(this.val != null)
		{
			stringValue += Util.encodeEscapeCharacters(this.val);
		}
		
		stringValue += "</text:sequence>";
		
		return stringValue;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public String getFormula() 
	{
		return this.formula;
	}
	
	public void setFormula(String formula ) 
	{
		this.formula = formula;
	}
	
	public String getNumberFormat() 
	{
		return this.numberFormat;
	}
	
	public void setNumberFormat(String numFormat) 
	{
		this.numberFormat = numFormat;
	}
	
	public boolean isEnableLetterSynchronization() 
	{
		return this.enableLetterSynchronization;
	}
	
	public void setEnableLetterSynchronization(boolean enable) 
	{
		this.enableLetterSynchronization = enable;
	}
	
	public String getReferenceName() 
	{
		return this.referenceName;
	}
	
	public void setReferenceName(String refName) 
	{
		this.referenceName = refName;
	}
	
	public String getValue()
	{
		return this.val;
	}
	
	public void setValue(String value)
	{
		this.val = value;
	}
}

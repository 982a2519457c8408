/*
 * Reads one cacheField element from a shared XML stream reader, holds its attributes and optional
 * sharedItems child, and writes them back out as markup. parse takes the attributes while the
 * reader still sits on the start tag. It then walks the stream, handing any sharedItems element to
 * SharedItems, until the matching end tag. clone builds an independent copy whose sharedItems is
 * cloned too. toString rebuilds the element from the fields, so getter and setter changes show up
 * in the output.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;
import com.syterel.office.spreadsheet.SqlDataType;

import javax.xml.stream.XMLStreamException;

/**
 * One cacheField element of a pivot cache definition. Integer members use -1 for "absent" and
 * booleans use false, except databaseField and uniqueList, which use true as the format does, and
 * toString omits an attribute in any of these states.
 */
public class PivotCacheField 
{
	/**
	 * Null when the element had no sharedItems child; clone and toString then skip it.
	 */
	private SharedItems sharedItems;
	private String caption;
	private boolean isDatabaseField = true;
	private String calculatedFieldFormula;
	private int hierarchy = -1;
	private int hierarchyLevel = -1;
	private int mappingCount = -1;
	private boolean isMemberPropertyField;
	private String name; 
	private int numberFormatID = -1;
	private String propertyName;
	private boolean isServerBasedField;
	private SqlDataType sqlDataType = SqlDataType.NONE;
	private boolean hasUniqueList = true;

	public PivotCacheField()
	{

	}

    public PivotCacheField(String name)
    {
        this.name = name;
    }
	
	/**
	 * The reader must be positioned on the cacheField start element, because the attributes are
	 * read from the current event. On return the reader sits on the matching end tag.
	 */
	PivotCacheField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The end tag name that stops the walk below.
		String startLocalName = "cacheField";
		
		// All attributes are read before any call to next(), because the StAX getAttributeValue
		// only works while the current event is a start element. A missing attribute yields null
		// and leaves the text field null.
		caption = reader.get().getAttributeValue(null, "caption");
		calculatedFieldFormula = reader.get().getAttributeValue(null, "formula");
		name = reader.get().getAttributeValue(null, "name");
		propertyName = reader.get().getAttributeValue(null, "propertyName");
		
		// The non-text attributes are kept as raw strings first; a null or empty string leaves the
		// field at its declared default.
		String isDatabaseFieldAttribute = reader.get().getAttributeValue(null, "databaseField");
		String hierarchyAttribute = reader.get().getAttributeValue(null, "hierarchy");
		String hierarchyLevelAttribute = reader.get().getAttributeValue(null, "level");
		String mappingCountAttribute = reader.get().getAttributeValue(null, "mappingCount");
		String isMemberPropertyFieldAttribute = reader.get().getAttributeValue(null, "memberPropertyField");
		String numberFormatIDAttribute = reader.get().getAttributeValue(null, "numFmtId");
		String isServerBasedFieldAttribute = reader.get().getAttributeValue(null, "serverField");
		String sqlDataTypeAttribute = reader.get().getAttributeValue(null, "sqlType");
		String hasUniqueListAttribute = reader.get().getAttributeValue(null, "uniqueList");
		
		if(isDatabaseFieldAttribute != null && isDatabaseFieldAttribute.length() > 0)
		{
			isDatabaseField = SpreadsheetEnumUtil.parseBoolean(isDatabaseFieldAttribute);
		}
		
		// Integer.parseInt throws an unchecked NumberFormatException on non-numeric text, for
		// example hierarchy="a", and that escapes the constructor.
		if(hierarchyAttribute != null && hierarchyAttribute.length() > 0)
		{
			hierarchy = Integer.parseInt(hierarchyAttribute);
		}
		
		if(hierarchyLevelAttribute != null && hierarchyLevelAttribute.length() > 0)
		{
			hierarchyLevel = Integer.parseInt(hierarchyLevelAttribute);
		}
		
		if(mappingCountAttribute != null && mappingCountAttribute.length() > 0)
		{
			mappingCount = Integer.parseInt(mappingCountAttribute);
		}
		
		if(isMemberPropertyFieldAttribute != null && isMemberPropertyFieldAttribute.length() > 0)
		{
			isMemberPropertyField = SpreadsheetEnumUtil.parseBoolean(isMemberPropertyFieldAttribute);
		}
		
		if(numberFormatIDAttribute != null && numberFormatIDAttribute.length() > 0)
		{
			numberFormatID = Integer.parseInt(numberFormatIDAttribute);
		}
		
		if(isServerBasedFieldAttribute != null && isServerBasedFieldAttribute.length() > 0)
		{
			isServerBasedField = SpreadsheetEnumUtil.parseBoolean(isServerBasedFieldAttribute);
		}
		
		if(sqlDataTypeAttribute != null && sqlDataTypeAttribute.length() > 0)
		{
			// Maps the attribute text to a SqlDataType; toString uses the SqlDataType overload of
			// the same method to turn it back into text.
			sqlDataType = SpreadsheetEnumUtil.parseSqlDataType(sqlDataTypeAttribute);
		}
		
		if(hasUniqueListAttribute != null && hasUniqueListAttribute.length() > 0)
		{
			hasUniqueList= SpreadsheetEnumUtil.parseBoolean(hasUniqueListAttribute);
		}
		
		// Each pass tests the current event and then advances. The first pass sees the cacheField
		// start tag itself, which matches neither test.
		while(true)
		{	
			// Elements with a null local name or namespace are passed over, so an unqualified
			// sharedItems is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if(reader.get().getLocalName().equals("sharedItems") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// SharedItems gets the same reader, so this loop resumes wherever that
					// constructor leaves it. If a second sharedItems element appears, it replaces
					// the first.
					sharedItems =new SharedItems(reader);	   
				}
			}
			
            // Only the name and namespace are compared, not nesting depth, so the first cacheField
            // end tag in the Util.S namespace ends the walk.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                	break;
                }
            }

            reader.get().next();
		}
	}
	
	/**
	 * Builds the copy through the no-arg constructor rather than super.clone. Strings and the enum
	 * are shared, and sharedItems is copied through its own clone, so edits to the copy's shared
	 * items don't reach this object.
	 */
	@Override
	public PivotCacheField clone()
	{
		PivotCacheField clone  = new PivotCacheField();
		
		if(this.sharedItems != null)
		{
			clone.sharedItems = this.sharedItems.clone();
		}
		
		clone.caption = this.caption;
		clone.isDatabaseField = this.isDatabaseField;
		clone.calculatedFieldFormula = this.calculatedFieldFormula;
		clone.hierarchy = this.hierarchy;
		clone.hierarchyLevel = this.hierarchyLevel;
		clone.mappingCount = this.mappingCount;
		clone.isMemberPropertyField = this.isMemberPropertyField;
		clone.name = this.name;
		clone.numberFormatID = this.numberFormatID;
		clone.propertyName = this.propertyName;
		clone.isServerBasedField = this.isServerBasedField;
		clone.sqlDataType = this.sqlDataType;
		clone.hasUniqueList = this.hasUniqueList;
	
		return clone;
	}
	
	/**
	 * Attributes are written in a fixed order, and text values pass through
	 * Util.encodeEscapeCharacters. Example: name null, hierarchy 2, isDatabaseField false gives
	 * <cacheField hierarchy="2" databaseField="0"></cacheField>.
	 */
	public String toString()
	{
		// Each optional attribute below is appended only when its field differs from its absent
		// state.
		String attributes = "";
		
		if(name != null)
		{
			attributes += (" name=\"" + Util.encodeEscapeCharacters(name) + "\"");
		}
		
		if(caption != null)
		{
			attributes += (" caption=\"" + Util.encodeEscapeCharacters(caption) + "\"");
		}
		
		if(propertyName != null)
		{
			attributes += (" propertyName=\"" + Util.encodeEscapeCharacters(propertyName) + "\"");
		}
		
		// Booleans are written only when they differ from their defaults, so serverField only ever
		// appears as "1" and uniqueList only as "0".
		if(isServerBasedField)
		{
			attributes += (" serverField=\"1\"");
		}
		
		if(!hasUniqueList)
		{
			attributes += (" uniqueList=\"0\"");
		}
		
		// The test is > -1, so 0 is written and any negative value is dropped. For example,
		// numberFormatID 0 gives numFmtId="0", and -5 gives nothing.
		if(numberFormatID > -1)
		{
			attributes += (" numFmtId=\"" + numberFormatID + "\"");
		}
		
		if(calculatedFieldFormula != null)
		{
			attributes += (" formula=\"" + Util.encodeEscapeCharacters(calculatedFieldFormula) + "\"");
		}
		
		if(sqlDataType != SqlDataType.NONE)
		{
			attributes += (" sqlType=\"" + SpreadsheetEnumUtil.parseSqlDataType(sqlDataType) + "\"");
		}
		
		if(hierarchy > -1)
		{
			attributes += (" hierarchy=\"" + hierarchy + "\"");
		}
		
		if(hierarchyLevel > -1)
		{
			attributes += (" level=\"" + hierarchyLevel + "\"");
		}
		
		if(!isDatabaseField)
		{
			attributes += (" databaseField=\"0\"");
		}
		
		if(mappingCount > -1)
		{
			attributes += (" mappingCount=\"" + mappingCount + "\"");
		}
		
		if(isMemberPropertyField)
		{
			attributes += (" memberPropertyField=\"1\"");
		}
		
		// The element always gets a separate closing tag and is never self-closing, even without
		// sharedItems.
		String stringValue =  "<cacheField" + attributes + ">";
		
		if(sharedItems != null)
		{
			stringValue += sharedItems.toString();
		}
		
		stringValue += "</cacheField>";

		return stringValue;
	}
	
	public SharedItems getSharedItems() 
	{
		return sharedItems;
	}
	
	/**
	 * Stores the given object itself, not a copy; passing null removes the child from toString
	 * output.
	 */
	public void setSharedItems(SharedItems sharedItems) 
	{
		this.sharedItems = sharedItems;
	}
	
	public String getCaption() 
	{
		return caption;
	}
	
	public void setCaption(String caption) 
	{
		this.caption = caption;
	}
	
	public boolean isDatabaseField() 
	{
		return isDatabaseField;
	}
	
	public void setDatabaseField(boolean isDatabaseField) 
	{
		this.isDatabaseField = isDatabaseField;
	}
	
	public String getCalculatedFieldFormula() 
	{
		return calculatedFieldFormula;
	}
	
	public void setCalculatedFieldFormula(String calculatedFieldFormula) 
	{
		this.calculatedFieldFormula = calculatedFieldFormula;
	}
	
	public int getHierarchy() 
	{
		return hierarchy;
	}
	
	/**
	 * Any negative value, not only -1, drops the hierarchy attribute from toString.
	 */
	public void setHierarchy(int hierarchy) 
	{
		this.hierarchy = hierarchy;
	}
	
	public int getHierarchyLevel() {
		return hierarchyLevel;
	}

	public void setHierarchyLevel(int hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}

	public int getMappingCount() 
	{
		return mappingCount;
	}
	
	public void setMappingCount(int mappingCount)
	{
		this.mappingCount = mappingCount;
	}

	public boolean isMemberPropertyField() 
	{
		return isMemberPropertyField;
	}
	
	public void setMemberPropertyField(boolean isMemberPropertyField)
	{
		this.isMemberPropertyField = isMemberPropertyField;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public int getNumberFormatID() 
	{
		return numberFormatID;
	}
	
	public void setNumberFormatID(int numberFormatID) 
	{
		this.numberFormatID = numberFormatID;
	}
	
	public String getPropertyName() 
	{
		return propertyName;
	}
	
	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}
	
	public boolean isServerBasedField() 
	{
		return isServerBasedField;
	}
	
	public void setServerBasedField(boolean isServerBasedField) 
	{
		this.isServerBasedField = isServerBasedField;
	}
	
	public SqlDataType getSqlDataType() 
	{
		return sqlDataType;
	}
	
	public void setSqlDataType(SqlDataType sqlDataType) 
	{
		this.sqlDataType = sqlDataType;
	}
	
	public boolean hasUniqueList() 
	{
		return hasUniqueList;
	}
	
	/**
	 * Passing false makes toString write uniqueList="0"; true omits the attribute.
	 */
	public void setUniqueList(boolean hasUniqueList) 
	{
		this.hasUniqueList = hasUniqueList;
	}
}

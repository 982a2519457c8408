/*
 * Models one table column element. It can be filled from a stream reader positioned on a
 * tableColumn start tag, built empty or from an id and a name, edited through setters, copied with
 * clone, and written back as XML text by toString. Parsing reads the attributes first, then walks
 * child events until the matching end tag. It hands calculatedColumnFormula and xmlColumnPr to
 * their own parsers and reads totalsRowFormula inline. Numeric fields use -1 for an absent
 * attribute and string fields use null, and toString writes only attributes that differ from those
 * defaults.
 */
package com.syterel.office.spreadsheet.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TableColumn
{
	private String dataCellStyle;
	/**
	 * Read from and written as the dataDxfId attribute. -1 means the attribute was absent, and
	 * toString writes it only when the value is above -1.
	 */
	private long insertRowFormatID = -1;
	private String headerRowCellStyle;
	/**
	 * Read from and written as headerRowDxfId, using the same -1 convention as the other numeric
	 * IDs.
	 */
	private long headerRowCellFormatID = -1;	
	/**
	 * Stays -1 unless the two-argument constructor or the id attribute sets it, and toString then
	 * leaves the id attribute out.
	 */
	private long id = -1;
	private String name;
	private long queryTableFieldID = -1;
	private String totalsRowCellStyle;
	private long totalsRowFormatID = -1;
	/**
	 * NONE is the default, and toString never writes it, so a column with no totals function
	 * produces no totalsRowFunction attribute.
	 */
	private TotalsRowFunction totalsRowFunction = TotalsRowFunction.NONE;
	private String totalsRowLabel;
	private String uniqueName;	
	
	/**
	 * Null unless a calculatedColumnFormula child was parsed or set; toString and clone both skip
	 * it when null.
	 */
	private CalculatedColumnFormula calculatedColumnFormula;
	private TotalsRowFormula totalsRowFormula;
	/**
	 * Never null here: it starts as an all-default instance, parse only replaces it with a freshly
	 * parsed one, and there is no setter. That is why clone and toString use it without a null
	 * check.
	 */
	private XmlColumnProperties xmlColumnProperties = new XmlColumnProperties();
	
	public TableColumn()
	{
		
	}
	
	/**
	 * Every other field keeps its default. For a name with no characters to escape, new
	 * TableColumn(3, "Sales") serialises as <tableColumn id="3" name="Sales"></tableColumn>,
	 * because the default XML column properties are dropped.
	 */
	public TableColumn(long id, String name)
	{		
		this.id = id;		
		this.name = name;
	}	
	
	/**
	 * The reader must be on the tableColumn start element, since attributes are read from the
	 * current event. On return it is left on the matching end element.
	 */
	TableColumn(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Local name of the end tag that stops the child loop.
		String startLocalName = "tableColumn";
		
		//READ ATTRIBUTES
		dataCellStyle = reader.get().getAttributeValue(null, "dataCellStyle");	
		headerRowCellStyle = reader.get().getAttributeValue(null, "headerRowCellStyle");		
		name = reader.get().getAttributeValue(null, "name");
		totalsRowCellStyle = reader.get().getAttributeValue(null, "totalsRowCellStyle");		
		totalsRowLabel = reader.get().getAttributeValue(null, "totalsRowLabel");
		uniqueName = reader.get().getAttributeValue(null, "uniqueName");
		
		// Numeric attributes are fetched as strings so that a missing or empty value keeps the
		// field's -1 default instead of reaching Long.parseLong, which would throw
		// NumberFormatException on it. A non-numeric value still throws, and it is not caught
		// here.
		String insertRowFormatIDAttribute = reader.get().getAttributeValue(null, "dataDxfId");				
		String headerRowCellFormatIDAttribute = reader.get().getAttributeValue(null, "headerRowDxfId");				
		String idAttribute = reader.get().getAttributeValue(null, "id");		
		String queryTableFieldIDAttribute = reader.get().getAttributeValue(null, "queryTableFieldId");		
		String totalsRowFormatIDAttribute = reader.get().getAttributeValue(null, "totalsRowDxfId");		
		String totalsRowFunctionAttribute = reader.get().getAttributeValue(null, "totalsRowFunction");
		
		if(insertRowFormatIDAttribute != null && insertRowFormatIDAttribute.length() > 0)
		{
			insertRowFormatID = Long.parseLong(insertRowFormatIDAttribute);
		}
		
		if(headerRowCellFormatIDAttribute != null && headerRowCellFormatIDAttribute.length() > 0)
		{
			headerRowCellFormatID = Long.parseLong(headerRowCellFormatIDAttribute);
		}
		
		if(idAttribute != null && idAttribute.length() > 0)
		{
			id = Long.parseLong(idAttribute);
		}
		
		if(queryTableFieldIDAttribute != null && queryTableFieldIDAttribute.length() > 0)
		{
			queryTableFieldID = Long.parseLong(queryTableFieldIDAttribute);
		}
		
		if(totalsRowFormatIDAttribute != null && totalsRowFormatIDAttribute.length() > 0)
		{
			totalsRowFormatID = Long.parseLong(totalsRowFormatIDAttribute);
		}
		
		// An absent or empty attribute leaves the function at NONE.
		if(totalsRowFunctionAttribute != null && totalsRowFunctionAttribute.length() > 0)
		{
			totalsRowFunction = SpreadsheetEnumUtil.parseTotalsRowFunction(totalsRowFunctionAttribute);
		}
		
		//READ CHILD NODES
		while (true) 
		{
			// The first pass sees the tableColumn start element itself, which matches none of the
			// branches. Each later pass tests the current event against the three known children
			// in the shared namespace, and any other event is simply stepped over.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("calculatedColumnFormula") && reader.get().getNamespaceURI().equals(Util.S))
			{
				calculatedColumnFormula = new CalculatedColumnFormula(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("totalsRowFormula") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The array attribute is read first. getElementText then takes the formula and
				// leaves the reader on the end tag, and the loop's next() moves past it.
				totalsRowFormula = new TotalsRowFormula();
				
				String arrayAttribute = reader.get().getAttributeValue(null, "array");
				
				if(arrayAttribute != null && arrayAttribute.length() > 0)
				{
					totalsRowFormula.setArray(SpreadsheetEnumUtil.parseBoolean(arrayAttribute));
				}				
				
				totalsRowFormula.setFormula(reader.get().getElementText());
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xmlColumnPr") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The nested parser runs its own loop up to the xmlColumnPr end tag, so control
				// returns here on that end event and the next() below moves beyond it.
				xmlColumnProperties = new XmlColumnProperties(reader);
			}
			
			// This check runs after the child branches, on the same event. It needs both the
			// column's local name and the shared namespace, so end tags left behind by child
			// parsers never stop the loop. Breaking before next() keeps the caller's reader on
			// this end event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) 
			{
				break;
			}
			
			//move to the next element
			reader.get().next();
		}
	}	
	
	/**
	 * Strings and the enum are shared because they are immutable. The two formula children are
	 * copied through their own clone only when present, and the XML column properties are always
	 * cloned.
	 */
	public TableColumn clone()
	{
		TableColumn column = new TableColumn();
		
		column.dataCellStyle = this.dataCellStyle;
		column.insertRowFormatID = this.insertRowFormatID;
		column.headerRowCellStyle = this.headerRowCellStyle;
		column.headerRowCellFormatID = this.headerRowCellFormatID;
		column.id = this.id;
		column.name = this.name;
		column.queryTableFieldID = this.queryTableFieldID;
		column.totalsRowCellStyle = this.totalsRowCellStyle;
		column.totalsRowFormatID = this.totalsRowFormatID;
		column.totalsRowFunction = this.totalsRowFunction;
		column.totalsRowLabel = this.totalsRowLabel;
		column.uniqueName = this.uniqueName;		
		
		if(calculatedColumnFormula != null)
		{
			column.calculatedColumnFormula = calculatedColumnFormula.clone();
		}
		
		if(totalsRowFormula != null)
		{
			column.totalsRowFormula = totalsRowFormula.clone();
		}
		
		column.xmlColumnProperties = xmlColumnProperties.clone();
		
		return column;
	}
	
	/**
	 * Attributes are written in a fixed order that does not follow the parsed order, and each
	 * string field passes through Util.encodeEscapeCharacters. Numeric IDs appear only when above
	 * -1, so an ID of 0 is written while -1 is not.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(id > -1)
		{
			attributes += " id=\"" + id + "\"";
		}
		
		if(uniqueName != null)
		{
			attributes += " uniqueName=\"" + Util.encodeEscapeCharacters(uniqueName) + "\"";
		}
		
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(totalsRowFunction != TotalsRowFunction.NONE)
		{
			// The overload taking the enum turns it back into its attribute text.
			attributes += " totalsRowFunction=\"" + SpreadsheetEnumUtil.parseTotalsRowFunction(totalsRowFunction) + "\"";
		}
		
		if(totalsRowLabel != null)
		{
			attributes += " totalsRowLabel=\"" + Util.encodeEscapeCharacters(totalsRowLabel) + "\"";
		}
		
		if(queryTableFieldID > -1)
		{
			attributes += " queryTableFieldId=\"" + queryTableFieldID + "\"";
		}
		
		if(headerRowCellFormatID > -1)
		{
			attributes += " headerRowDxfId=\"" + headerRowCellFormatID + "\"";
		}
		
		if(insertRowFormatID > -1)
		{
			attributes += " dataDxfId=\"" + insertRowFormatID + "\"";
		}
		
		if(totalsRowFormatID > -1)
		{
			attributes += " totalsRowDxfId=\"" + totalsRowFormatID + "\"";
		}
		
		if(headerRowCellStyle != null)
		{
			attributes += " headerRowCellStyle=\"" + Util.encodeEscapeCharacters(headerRowCellStyle) + "\"";
		}
		
		if(dataCellStyle != null)
		{
			attributes += " dataCellStyle=\"" + Util.encodeEscapeCharacters(dataCellStyle) + "\"";
		}
		
		if(totalsRowCellStyle != null)
		{
			attributes += " totalsRowCellStyle=\"" + Util.encodeEscapeCharacters(totalsRowCellStyle) + "\"";
		}
		
		// Always written with an explicit end tag, even when no child follows.
		String stringValue = "<tableColumn" + attributes + ">";
		
		if(calculatedColumnFormula != null)
		{
			stringValue += calculatedColumnFormula.toString();
		}
		
		if(totalsRowFormula != null)
		{
			stringValue += totalsRowFormula.toString();
		}
		
		// Default properties serialise to the bare self-closing tag, which isEmpty detects, so a
		// column without mapping data gets no xmlColumnPr child.
		String xmlColumnPropertiesString = xmlColumnProperties.toString();
		
		if (!XmlColumnProperties.isEmpty(xmlColumnPropertiesString))
		{
			stringValue += xmlColumnPropertiesString;
		}
		
		stringValue += "</tableColumn>";
		
		return stringValue;
	}
	
	public String getDataCellStyle()
	{
		return dataCellStyle;
	}
	
	public void setDataCellStyle(String dataCellStyle)
	{
		this.dataCellStyle = dataCellStyle;
	}	
	
	public long getInsertRowFormatID()
	{
		return insertRowFormatID;
	}
	
	/**
	 * Passing -1 removes dataDxfId from the output of toString.
	 */
	public void setInsertRowFormatID(long insertRowFormatID)
	{
		this.insertRowFormatID = insertRowFormatID;
	}
	
	public String getHeaderRowCellStyle()
	{
		return headerRowCellStyle;
	}
	
	public void setHeaderRowCellStyle(String headerRowCellStyle)
	{
		this.headerRowCellStyle = headerRowCellStyle;
	}
	
	public long getHeaderRowCellFormatID()
	{
		return headerRowCellFormatID;
	}
	
	public void setHeaderRowCellFormatID(long headerRowCellFormatID)
	{
		this.headerRowCellFormatID = headerRowCellFormatID;
	}	
	
	public long getID()
	{
		return id;
	}
	
	public void setID(long id)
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
	
	public long getQueryTableFieldID()
	{
		return queryTableFieldID;
	}
	
	public void setQueryTableFieldID(long queryTableFieldID)
	{
		this.queryTableFieldID = queryTableFieldID;
	}
	
	public String getTotalsRowCellStyle()
	{
		return totalsRowCellStyle;
	}
	
	public void setTotalsRowCellStyle(String totalsRowCellStyle)
	{
		this.totalsRowCellStyle = totalsRowCellStyle;
	}
	
	public long getTotalsRowFormatID()
	{
		return totalsRowFormatID;
	}
	
	public void setTotalsRowFormatID(long totalsRowFormatID)
	{
		this.totalsRowFormatID = totalsRowFormatID;
	}
	
	public TotalsRowFunction getTotalsRowFunction()
	{
		return totalsRowFunction;
	}
	
	/**
	 * Setting NONE removes totalsRowFunction from the output of toString.
	 */
	public void setTotalsRowFunction(TotalsRowFunction totalsRowFunction)
	{
		this.totalsRowFunction = totalsRowFunction;
	}
	
	public String getTotalsRowLabel()
	{
		return totalsRowLabel;
	}
	
	public void setTotalsRowLabel(String totalsRowLabel)
	{
		this.totalsRowLabel = totalsRowLabel;
	}
	
	public String getUniqueName()
	{
		return uniqueName;
	}
	
	public void setUniqueName(String uniqueName)
	{
		this.uniqueName = uniqueName;
	}
	
	public CalculatedColumnFormula getCalculatedColumnFormula()
	{
		return calculatedColumnFormula;
	}
	
	/**
	 * Passing null removes this child from both toString and clone.
	 */
	public void setCalculatedColumnFormula(CalculatedColumnFormula calculatedColumnFormula)
	{
		this.calculatedColumnFormula = calculatedColumnFormula;
	}
	
	public TotalsRowFormula getTotalsRowFormula()
	{
		return totalsRowFormula;
	}
	
	public void setTotalsRowFormula(TotalsRowFormula totalsRowFormula)
	{
		this.totalsRowFormula = totalsRowFormula;
	}
	
	/**
	 * Returns the instance this column holds, so changes made through its setters show up in this
	 * column's toString.
	 */
	public XmlColumnProperties getXmlColumnProperties()
	{
		return xmlColumnProperties;
	}	
}

/*
 * Models one what-if scenario of a worksheet: its name, comment, user, hidden and locked flags,
 * and the input cells it changes. The package-private constructor reads the attributes of a
 * scenario start element and then collects each inputCells child as an InputCell until the closing
 * scenario element. toString writes the same structure back and adds a count of the cells, and
 * clone builds a copy whose cells are cloned one by one.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Scenario 
{
	/**
	 * Kept in document order; getInputCells hands out this live list, so callers can add or remove
	 * cells and toString reflects the change.
	 */
	private List<InputCell> inputCells = new ArrayList<InputCell>();
	private String comment;
	private boolean isHidden;
	private boolean isLocked;
	private String name;
	private String user;
	
	public Scenario()
	{
		
	}
	
	/**
	 * The reader must be on the scenario start element, since the attributes are taken from the
	 * current event before the loop starts.
	 */
	Scenario(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);	
	}
	

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "scenario";
		
		String commentAttribute = reader.get().getAttributeValue(null, "comment");
		String hiddenAttribute = reader.get().getAttributeValue(null, "hidden");
		String lockedAttribute = reader.get().getAttributeValue(null, "locked");
		String nameAttribute = reader.get().getAttributeValue(null, "name");
		String userAttribute = reader.get().getAttributeValue(null, "user");

		if (commentAttribute != null)
		{
			this.comment = commentAttribute;
		}
		// Missing or empty hidden and locked values leave the flags false, while comment, name and
		// user keep even an empty string.
		if (hiddenAttribute != null && hiddenAttribute.length() > 0)
		{
			this.isHidden = SpreadsheetEnumUtil.parseBoolean(hiddenAttribute);
		}
		if (lockedAttribute != null && lockedAttribute.length() > 0)
		{
			this.isLocked = SpreadsheetEnumUtil.parseBoolean(lockedAttribute);
		}
		if (nameAttribute != null)
		{
			this.name = nameAttribute;
		}
		if (userAttribute != null)
		{
			this.user = userAttribute;
		}
		
		while (true)
		{
			// Each inputCells element yields one InputCell built from its attributes alone. A
			// numFmtId that is not an integer makes Integer.parseInt throw.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inputCells") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String deletedAttribute = reader.get().getAttributeValue(null, "deleted");
				String numFmtIdAttribute = reader.get().getAttributeValue(null, "numFmtId");
				String rAttribute = reader.get().getAttributeValue(null, "r");
				String undoneAttribute = reader.get().getAttributeValue(null, "undone");
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				InputCell inputCell = new InputCell();
				
				if (deletedAttribute != null && deletedAttribute.length() > 0)
				{
					inputCell.setDeleted(SpreadsheetEnumUtil.parseBoolean(deletedAttribute));
				}
				if (numFmtIdAttribute != null && numFmtIdAttribute.length() > 0)
				{
					inputCell.setNumberFormatID(Integer.parseInt(numFmtIdAttribute));
				}
				if (rAttribute != null)
				{
					inputCell.setReference(rAttribute);
				}
				if (undoneAttribute != null && undoneAttribute.length() > 0)
				{
					inputCell.setUndone(SpreadsheetEnumUtil.parseBoolean(undoneAttribute));
				}
				if (valAttribute != null)
				{
					inputCell.setValue(valAttribute);
				}
				
				inputCells.add(inputCell);				
			}				

			// Returns with the reader on the closing scenario element; Scenarios.parse relies on
			// this and advances past it itself.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				return;
			}

			reader.get().next();
		}
	}
	
	public Scenario clone()
	{
		// Each InputCell goes through its own clone rather than being shared by reference; the
		// strings are immutable and are assigned directly.
		Scenario clone = new Scenario();

		for (InputCell cell : inputCells)
		{
			clone.inputCells.add(cell.clone());
		}
	
		clone.comment = this.comment;
		clone.isHidden = this.isHidden;
		clone.isLocked = this.isLocked;
		clone.name = this.name;
		clone.user = this.user;
		
		return clone;
	}

	public String toString() 
	{
		String attributes = "";

		// count is written only when there is at least one cell, so an empty scenario gets no
		// count attribute; two cells give count="2".
		if (inputCells.size() > 0)
		{
			attributes += " count=\"" + inputCells.size() + "\"";
		}
		if (comment != null)
		{
			attributes += " comment=\"" + Util.encodeEscapeCharacters(comment) + "\"";
		}
		// Flags are written only when true, as "1"; false is the default and is left out.
		if (isHidden)
		{
			attributes += " hidden=\"1\"";
		}
		if (isLocked)
		{
			attributes += " locked=\"1\"";
		}
		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		if (user != null)
		{
			attributes += " user=\"" + Util.encodeEscapeCharacters(user) + "\"";
		}
		
		// Attribute order is count, comment, hidden, locked, name, user, followed by the cells in
		// list order.
		String stringValue = "<scenario" + attributes + ">";

		for (int i = 0; i < inputCells.size(); i++)
		{
			stringValue += inputCells.get(i).toString();
		}

		stringValue += "</scenario>";

		return stringValue;
	}

	public List<InputCell> getInputCells() 
	{
		return inputCells;
	}

	public String getComment()
	{
		return comment;
	}
	
	public void setComment(String comment) 
	{
		this.comment = comment;
	}

	public boolean isHidden() 
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden) 
	{
		this.isHidden = isHidden;
	}

	public boolean isLocked() 
	{
		return isLocked;
	}

	public void setLocked(boolean isLocked) 
	{
		this.isLocked = isLocked;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getUser()
	{
		return user;
	}
	
	public void setUser(String user) 
	{
		this.user = user;
	}
}

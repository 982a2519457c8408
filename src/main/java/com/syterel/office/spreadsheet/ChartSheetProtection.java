/*
 * Holds a chart sheet's sheetProtection element: whether content and objects are locked, and a
 * password string. The reader constructor reads the three attributes from the current start
 * element and skips to its end tag. toString writes a self-closing element that carries only the
 * flags that are true and the password if one is set.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ChartSheetProtection
{
	private boolean contentLocked;
	private boolean objectsLocked;
	private String password;

	public ChartSheetProtection()	
	{
		
	}
	
	ChartSheetProtection(InternalXMLStreamReader reader) throws XMLStreamException
	{			
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sheetProtection";

		// A flag stays false when its attribute is absent or empty, matching toString, which never
		// writes a false flag.
		String contentAttribute = reader.get().getAttributeValue(null, "content");
		String objectsAttribute = reader.get().getAttributeValue(null, "objects");
		String passwordAttribute = reader.get().getAttributeValue(null, "password");

		if (contentAttribute != null && contentAttribute.length() > 0)
		{
			contentLocked = SpreadsheetEnumUtil.parseBoolean(contentAttribute);
		}
		
		if (objectsAttribute != null && objectsAttribute.length() > 0)
		{
			objectsLocked = SpreadsheetEnumUtil.parseBoolean(objectsAttribute);
		}

		// The password is stored exactly as read, even when empty; only absence leaves it null.
		if (passwordAttribute != null)
		{
			password = passwordAttribute;
		}

		// Advances past any content until the sheetProtection end tag in the Util.S namespace,
		// leaving the reader on that event.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	public ChartSheetProtection clone()
	{
		ChartSheetProtection clone = new ChartSheetProtection();

		clone.contentLocked = contentLocked;
		clone.objectsLocked = objectsLocked;
		clone.password = password;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		if (contentLocked)
		{
			attributes += " content=\"1\"";
		}

		if (objectsLocked)
		{
			attributes += " objects=\"1\"";
		}

		// The stored value is not written as-is; it is first passed through
		// Util.protectionPassword.
		if (password != null)
		{
			attributes += " password=\"" + Util.protectionPassword(password) + "\"";
		}

		return "<sheetProtection" + attributes + "/>";
	}

	public boolean isContentLocked()
	{
		return contentLocked;
	}

	public void setContentLocked(boolean contentLocked)
	{
		this.contentLocked = contentLocked;
	}

	public boolean isObjectsLocked()
	{
		return objectsLocked;
	}

	public void setObjectsLocked(boolean objectsLocked)
	{
		this.objectsLocked = objectsLocked;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}

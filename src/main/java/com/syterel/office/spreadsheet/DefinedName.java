/*
 * Models one definedName element of a workbook: the reader constructor parses its attributes and
 * text body from a StAX reader, setters edit them, and toString serializes them back to XML. Unset
 * values are null strings, false booleans, FunctionGroupCategory.NONE, or -1 for the sheet index,
 * and toString skips each attribute in that state. The element's content is treated as plain text
 * held in body.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DefinedName
{
	private String comment;
	private String customMenuText;
	private String description;
	private boolean isFunction;
	private FunctionGroupCategory functionGroup = FunctionGroupCategory.NONE;
	private String help;
	private boolean isHidden;
	/**
	 * -1 means no localSheetId. toString writes it only when greater than -1, so any negative
	 * value is dropped on output, while 0 is written as localSheetId="0".
	 */
	private int localSheetID = -1;
	private String name;
	private boolean publishToServer;
	private String shortcutKey;
	private String statusBar;
	private boolean isProcedure;
	private boolean isWorkbookParameter;
	private boolean isExternalFunction;
	/**
	 * Text content of the element. It is null only for instances not built from a reader, since
	 * parse always sets it.
	 */
	private String body;
	
	public DefinedName()
	{
		
	}
	
	/**
	 * Sets only the name; every other field keeps its unset default and body stays null.
	 */
	public DefinedName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Expects the reader on the definedName start element; attributes are read from that event
	 * before getElementText moves the reader.
	 */
	DefinedName(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "definedName";

		String commentAttribute = reader.get().getAttributeValue(null, "comment");
		String customMenuAttribute = reader.get().getAttributeValue(null, "customMenu");
		String descriptionAttribute = reader.get().getAttributeValue(null, "description");
		String functionAttribute = reader.get().getAttributeValue(null, "function");
		String functionGroupIdAttribute = reader.get().getAttributeValue(null, "functionGroupId");
		String helpAttribute = reader.get().getAttributeValue(null, "help");
		String hiddenAttribute = reader.get().getAttributeValue(null, "hidden");
		String localSheetIDAttribute = reader.get().getAttributeValue(null, "localSheetId");
		String nameAttribute = reader.get().getAttributeValue(null, "name");
		String publishToServerAttribute = reader.get().getAttributeValue(null, "publishToServer");
		String shortcutKeyAttribute = reader.get().getAttributeValue(null, "shortcutKey");
		String statusBarAttribute = reader.get().getAttributeValue(null, "statusBar");
		String vbProcedureAttribute = reader.get().getAttributeValue(null, "vbProcedure");
		String workbookParameterAttribute = reader.get().getAttributeValue(null, "workbookParameter");
		String xlmAttribute = reader.get().getAttributeValue(null, "xlm");
		
		if (commentAttribute != null)
		{
			comment = commentAttribute;
		}

		if (customMenuAttribute != null)
		{
			customMenuText = customMenuAttribute;
		}

		if (descriptionAttribute != null)
		{
			description = descriptionAttribute;
		}
		
		// Empty flag attributes are ignored and leave the default, while empty string attributes
		// such as comment are stored as "" and written back.
		if (functionAttribute != null && functionAttribute.length() > 0)
		{
			isFunction = SpreadsheetEnumUtil.parseBoolean(functionAttribute);
		}

		if (functionGroupIdAttribute != null && functionGroupIdAttribute.length() > 0)
		{
			functionGroup = SpreadsheetEnumUtil.parseFunctionGroupCategory(functionGroupIdAttribute);
		}
		
		if (helpAttribute != null)
		{
			help = helpAttribute;
		}

		if (hiddenAttribute != null && hiddenAttribute.length() > 0)
		{
			isHidden = SpreadsheetEnumUtil.parseBoolean(hiddenAttribute);
		}
		
		if (localSheetIDAttribute != null && localSheetIDAttribute.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text.
			localSheetID = Integer.parseInt(localSheetIDAttribute);
		}

		if (nameAttribute != null)
		{
			name = nameAttribute;
		}

		if (publishToServerAttribute != null && publishToServerAttribute.length() > 0)
		{
			publishToServer = SpreadsheetEnumUtil.parseBoolean(publishToServerAttribute);
		}
		
		if (shortcutKeyAttribute != null)
		{
			shortcutKey = shortcutKeyAttribute;
		}

		if (statusBarAttribute != null)
		{
			statusBar = statusBarAttribute;
		}

		if (vbProcedureAttribute != null && vbProcedureAttribute.length() > 0)
		{
			isProcedure = SpreadsheetEnumUtil.parseBoolean(vbProcedureAttribute);
		}

		if (workbookParameterAttribute != null && workbookParameterAttribute.length() > 0)
		{
			isWorkbookParameter = SpreadsheetEnumUtil.parseBoolean(workbookParameterAttribute);
		}

		if (xlmAttribute != null && xlmAttribute.length() > 0)
		{
			isExternalFunction = SpreadsheetEnumUtil.parseBoolean(xlmAttribute);
		}
		// Per StAX, getElementText requires text-only content and throws XMLStreamException if a
		// child element appears. It leaves the reader on this element's end tag, and an empty
		// element yields "".
		body = reader.get().getElementText();

		// Normally the end tag is already current after getElementText, so the first check breaks
		// without advancing, leaving the reader on the end tag for the caller.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Field-by-field copy of immutable strings, the enum and primitives, so later setter calls on
	 * either object do not affect the other.
	 */
	public DefinedName clone()
	{
		DefinedName clone = new DefinedName();
		
		clone.comment = comment;
		clone.customMenuText= customMenuText;
		clone.description = description;
		clone.isFunction = isFunction;
		clone.functionGroup = functionGroup;
		clone.help = help;
		clone.isHidden = isHidden;
		clone.localSheetID = localSheetID;
		clone.name = name;
		clone.publishToServer = publishToServer;
		clone.shortcutKey = shortcutKey;
		clone.statusBar = statusBar;
		clone.isProcedure = isProcedure;
		clone.isWorkbookParameter = isWorkbookParameter;
		clone.isExternalFunction = isExternalFunction;
		clone.body = body;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// Attributes are emitted in a fixed order starting with name, which differs from the order
		// parse reads them. All free-text values pass through Util.encodeEscapeCharacters.
		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (comment != null)
		{
			attributes += " comment=\"" + Util.encodeEscapeCharacters(comment) + "\"";
		}
	
		if (customMenuText != null)
		{
			attributes += " customMenu=\"" + Util.encodeEscapeCharacters(customMenuText) + "\"";
		}
		
		if (description != null)
		{
			attributes += " description=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}
	
		if (help != null)
		{
			attributes += " help=\"" + Util.encodeEscapeCharacters(help) + "\"";
		}
		
		if (statusBar != null)
		{
			attributes += " statusBar=\"" + Util.encodeEscapeCharacters(statusBar) + "\"";
		}
	
		if (localSheetID > -1)
		{
			attributes += " localSheetId=\"" + localSheetID + "\"";
		}
	
		// Flags are written as "1" only when true; false is omitted.
		if (isHidden)
		{
			attributes += " hidden=\"1\"";
		}
		
		if (isFunction)
		{
			attributes += " function=\"1\"";
		}
		
		if (isProcedure)
		{
			attributes += " vbProcedure=\"1\"";
		}
		
		if (isExternalFunction)
		{
			attributes += " xlm=\"1\"";
		}
	
		if (functionGroup != FunctionGroupCategory.NONE)
		{
			// The enum-taking overload converts the category back to its attribute text; NONE is
			// never written.
			attributes += " functionGroupId=\"" + SpreadsheetEnumUtil.parseFunctionGroupCategory(functionGroup) + "\"";
		}
		
		if (shortcutKey != null)
		{
			attributes += " shortcutKey=\"" + Util.encodeEscapeCharacters(shortcutKey) + "\"";
		}
		
		if (publishToServer)
		{
			attributes += " publishToServer=\"1\"";
		}
	
		if (isWorkbookParameter)
		{
			attributes += " workbookParameter=\"1\"";
		}
		
		String stringValue = "<definedName" + attributes + ">";
	
		// Both a null and an empty body produce an element with no content; the body text is
		// escaped before insertion.
		if (body != null)
		{
			stringValue += Util.encodeEscapeCharacters(body);
		}
	
		stringValue += "</definedName>";
	
		return stringValue;
	}
	
	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getCustomMenuText()
	{
		return customMenuText;
	}

	public void setCustomMenuText(String customMenu)
	{
		this.customMenuText = customMenu;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isFunction()
	{
		return isFunction;
	}

	public void setFunction(boolean isFunction)
	{
		this.isFunction = isFunction;
	}

	public FunctionGroupCategory getFunctionGroup()
	{
		return functionGroup;
	}

	public void setFunctionGroup(FunctionGroupCategory functionGroupId)
	{
		this.functionGroup = functionGroupId;
	}

	public String getHelp()
	{
		return help;
	}

	public void setHelp(String help)
	{
		this.help = help;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}

	public int getLocalSheetID()
	{
		return localSheetID;
	}

	public void setLocalSheetID(int localSheetID)
	{
		this.localSheetID = localSheetID;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isPublishToServer()
	{
		return publishToServer;
	}

	public void setPublishToServer(boolean publishToServer)
	{
		this.publishToServer = publishToServer;
	}

	public String getShortcutKey()
	{
		return shortcutKey;
	}

	public void setShortcutKey(String shortcutKey)
	{
		this.shortcutKey = shortcutKey;
	}

	public String getStatusBar()
	{
		return statusBar;
	}

	public void setStatusBar(String statusBar)
	{
		this.statusBar = statusBar;
	}

	public boolean isProcedure()
	{
		return isProcedure;
	}

	public void setProcedure(boolean isProcedure)
	{
		this.isProcedure = isProcedure;
	}

	public boolean isWorkbookParameter()
	{
		return isWorkbookParameter;
	}

	public void setWorkbookParameter(boolean isWorkbookParameter)
	{
		this.isWorkbookParameter = isWorkbookParameter;
	}

	public boolean isExternalFunction()
	{
		return isExternalFunction;
	}

	public void setExternalFunction(boolean isExternalFunction)
	{
		this.isExternalFunction = isExternalFunction;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}

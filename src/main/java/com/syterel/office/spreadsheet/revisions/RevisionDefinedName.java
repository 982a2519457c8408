package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.FunctionGroupCategory;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one rdn element of a revision log, pairing each current defined-name value with its old
 * counterpart. It is read from the reader by the package constructor and written back by toString.
 */
public class RevisionDefinedName
{
	private String comment;
	private String customMenuText;
	private String description;
	private boolean isCustomView;
	private boolean isFunction;
	/**
	 * NONE means the group was not given, and toString then leaves functionGroupId out. The same
	 * applies to oldFunctionGroup.
	 */
	private FunctionGroupCategory functionGroup = FunctionGroupCategory.NONE;
	private String help;
	private boolean isHidden;
	/**
	 * -1 means the attribute is absent. toString writes the int fields only when they are above
	 * -1, so 0 is still written.
	 */
	private int localSheetID = -1;
	private String name;
	private String oldComment;
	private String oldCustomMenuText;
	private String oldDescription;
	private boolean isOldFunction;
	private FunctionGroupCategory oldFunctionGroup = FunctionGroupCategory.NONE;
	private String oldHelp;
	private boolean isOldHidden;
	private int oldShortcutKey = -1;
	private String oldStatusBar;
	private boolean revisionUndoRejected;
	private int revisionID = -1;
	private int shortcutKey = -1;
	private String statusBar;
	private boolean revisionFromRejection;
	private String formula;
	private String oldFormula;

	public RevisionDefinedName()
	{

	}

	/**
	 * The reader must stand on the rdn start element, because the attributes are taken from the
	 * current event. On return the reader stands on the matching rdn end element.
	 */
	RevisionDefinedName(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endLocalName = "rdn";

		// All attributes are read before the loop below moves the reader, since attribute values
		// are only available while the reader is on the start element.
		comment = reader.get().getAttributeValue(null, "comment");
		customMenuText = reader.get().getAttributeValue(null, "customMenu");
		description = reader.get().getAttributeValue(null, "description");
		name = reader.get().getAttributeValue(null, "name");
		oldComment = reader.get().getAttributeValue(null, "oldComment");
		oldCustomMenuText = reader.get().getAttributeValue(null, "oldCustomMenu");
		oldDescription = reader.get().getAttributeValue(null, "oldDescription");
		oldHelp = reader.get().getAttributeValue(null, "oldHelp");
		oldStatusBar = reader.get().getAttributeValue(null, "oldStatusBar");
		statusBar = reader.get().getAttributeValue(null, "statusBar");
		
		String customViewAttribute = reader.get().getAttributeValue(null, "customView");
		String functionAttribute = reader.get().getAttributeValue(null, "function");
		String functionGroupIDAttribute = reader.get().getAttributeValue(null, "functionGroupId");
		String helpAttribute = reader.get().getAttributeValue(null, "help");
		String hiddenAttribute = reader.get().getAttributeValue(null, "hidden");
		String localSheetIDAttribute = reader.get().getAttributeValue(null, "localSheetId");
		String oldFunctionAttribute = reader.get().getAttributeValue(null, "oldFunction");
		String oldFunctionGroupIDAttribute = reader.get().getAttributeValue(null, "oldFunctionGroupId");
		String oldHiddenAttribute = reader.get().getAttributeValue(null, "oldHidden");
		String oldShortcutKeyAttribute = reader.get().getAttributeValue(null, "oldShortcutKey");
		String raAttribute = reader.get().getAttributeValue(null, "ra");
		String rIDAttribute = reader.get().getAttributeValue(null, "rId");
		String shortcutKeyAttribute = reader.get().getAttributeValue(null, "shortcutKey");
		String uaAttribute = reader.get().getAttributeValue(null, "ua");

		// An empty attribute is treated like a missing one, so each boolean keeps its default of
		// false.
		if (customViewAttribute != null && customViewAttribute.length() > 0)
		{
			isCustomView = SpreadsheetEnumUtil.parseBoolean(customViewAttribute);
		}

		if (functionAttribute != null && functionAttribute.length() > 0)
		{
			isFunction = SpreadsheetEnumUtil.parseBoolean(functionAttribute);
		}

		if (functionGroupIDAttribute != null && functionGroupIDAttribute.length() > 0)
		{
			functionGroup = SpreadsheetEnumUtil.parseFunctionGroupCategory(functionGroupIDAttribute);
		}

		// Unlike the parsed attributes, an empty help string is kept as it is. toString then
		// writes it back as help="".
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
			// A value that is not a decimal integer makes Integer.parseInt throw
			// NumberFormatException out of the constructor. A negative value is stored, but
			// toString leaves it out.
			localSheetID = Integer.parseInt(localSheetIDAttribute);
		}
		
		if (oldFunctionAttribute != null && oldFunctionAttribute.length() > 0)
		{
			isOldFunction = SpreadsheetEnumUtil.parseBoolean(oldFunctionAttribute);
		}
		
		if (oldFunctionGroupIDAttribute != null && oldFunctionGroupIDAttribute.length() > 0)
		{
			oldFunctionGroup = SpreadsheetEnumUtil.parseFunctionGroupCategory(oldFunctionGroupIDAttribute);
		}
	
		if (oldHiddenAttribute != null && oldHiddenAttribute.length() > 0)
		{
			isOldHidden = SpreadsheetEnumUtil.parseBoolean(oldHiddenAttribute);
		}

		if (oldShortcutKeyAttribute != null && oldShortcutKeyAttribute.length() > 0)
		{
			oldShortcutKey = Integer.parseInt(oldShortcutKeyAttribute);
		}
	
		if (raAttribute != null && raAttribute.length() > 0)
		{
			revisionUndoRejected = SpreadsheetEnumUtil.parseBoolean(raAttribute);
		}
		
		if (rIDAttribute != null && rIDAttribute.length() > 0)
		{
			revisionID = Integer.parseInt(rIDAttribute);
		}
		
		if (shortcutKeyAttribute != null && shortcutKeyAttribute.length() > 0)
		{
			shortcutKey = Integer.parseInt(shortcutKeyAttribute);
		}

		if (uaAttribute != null && uaAttribute.length() > 0)
		{
			revisionFromRejection = SpreadsheetEnumUtil.parseBoolean(uaAttribute);
		}

		// Stops only at an rdn end tag in the Util.S namespace, so an rdn element from another
		// namespace nested inside does not end the loop early. The first pass sees the rdn start
		// element itself, which matches neither branch.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// getElementText leaves the reader on the formula end element, and the next()
				// below then moves past it. A formula element that has child elements makes
				// getElementText throw XMLStreamException.
				formula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oldFormula") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// If oldFormula appears more than once, only the last text is kept. The same holds
				// for formula.
				oldFormula = reader.get().getElementText();
			}

			reader.get().next();
		}
	}
	
	/**
	 * Every field is a String, a primitive or a FunctionGroupCategory value. The copy therefore
	 * shares the strings and category values and duplicates the rest.
	 */
	public RevisionDefinedName clone()
	{
		RevisionDefinedName revisionDefinedName = new RevisionDefinedName();
		
		revisionDefinedName.comment = comment;
		revisionDefinedName.customMenuText = customMenuText;
		revisionDefinedName.description = description;
		revisionDefinedName.isCustomView = isCustomView;
		revisionDefinedName.isFunction = isFunction;
		revisionDefinedName.functionGroup = functionGroup;
		revisionDefinedName.help = help;
		revisionDefinedName.isHidden = isHidden;
		revisionDefinedName.localSheetID = localSheetID;
		revisionDefinedName.name = name;
		revisionDefinedName.oldComment = oldComment;
		revisionDefinedName.oldCustomMenuText = oldCustomMenuText;
		revisionDefinedName.oldDescription = oldDescription;
		revisionDefinedName.isOldFunction = isOldFunction;
		revisionDefinedName.oldFunctionGroup = oldFunctionGroup;
		revisionDefinedName.oldHelp = oldHelp;
		revisionDefinedName.isOldHidden = isOldHidden;
		revisionDefinedName.oldShortcutKey = oldShortcutKey;
		revisionDefinedName.oldStatusBar = oldStatusBar;
		revisionDefinedName.revisionUndoRejected = revisionUndoRejected;
		revisionDefinedName.revisionID = revisionID;
		revisionDefinedName.shortcutKey = shortcutKey;
		revisionDefinedName.statusBar = statusBar;
		revisionDefinedName.revisionFromRejection = revisionFromRejection;
		revisionDefinedName.formula = formula;
		revisionDefinedName.oldFormula = oldFormula;
		
		return revisionDefinedName;
	}

	/**
	 * Builds the rdn element in a fixed attribute order. Booleans are written as "1" only when
	 * true, ints only when above -1, and strings only when non-null, each string passed through
	 * Util.encodeEscapeCharacters. For example, revisionID 5 with isFunction true and every other
	 * field at its default gives <rdn rId="5" function="1"></rdn>.
	 */
	public String toString()
	{
		String string = "";
		
		if (revisionID > -1)
		{
			string += (" rId=\"" + revisionID + "\"");
		}

		if (revisionFromRejection)
		{
			string += (" ua=\"1\"");
		}
		
		if (revisionUndoRejected)
		{
			string += (" ra=\"1\"");
		}
		
		if (localSheetID > -1)
		{
			string += (" localSheetId=\"" + localSheetID + "\"");
		}

		if (isCustomView)
		{
			string += (" customView=\"1\"");
		}
		
		if (name != null)
		{
			string += (" name=\"" + Util.encodeEscapeCharacters(name) + "\"");
		}
		
		if (isFunction)
		{
			string += (" function=\"1\"");
		}

		if (isOldFunction)
		{
			string += (" oldFunction=\"" + "1" + "\"");
		}
			
		if (functionGroup != FunctionGroupCategory.NONE)
		{
			string += (" functionGroupId=\"" + SpreadsheetEnumUtil.parseFunctionGroupCategory(functionGroup) + "\"");
		}
		
		if (oldFunctionGroup != FunctionGroupCategory.NONE)
		{
			string += (" oldFunctionGroupId=\"" + SpreadsheetEnumUtil.parseFunctionGroupCategory(oldFunctionGroup) + "\"");
		}
	
		if (shortcutKey > -1)
		{
			string += (" shortcutKey=\"" + shortcutKey + "\"");
		}

		if (oldShortcutKey > -1)
		{
			string += (" oldShortcutKey=\"" + oldShortcutKey + "\"");
		}
		
		if (isHidden)
		{
			string += (" hidden=\"1\"");
		}

		if (isOldHidden)
		{
			string += (" oldHidden=\"1\"");
		}
		
		if (customMenuText != null)
		{
			string += (" customMenu=\"" + Util.encodeEscapeCharacters(customMenuText) + "\"");
		}
		
		if (oldCustomMenuText != null)
		{
			string += (" oldCustomMenu=\"" + Util.encodeEscapeCharacters(oldCustomMenuText) + "\"");
		}
		
		if (description != null)
		{
			string += (" description=\"" + Util.encodeEscapeCharacters(description) + "\"");
		}
		
		if (oldDescription != null)
		{
			string += (" oldDescription=\"" + Util.encodeEscapeCharacters(oldDescription) + "\"");
		}
		
		if (help != null)
		{
			string += (" help=\"" + Util.encodeEscapeCharacters(help) + "\"");
		}
		
		if (oldHelp != null)
		{
			string += (" oldHelp=\"" + Util.encodeEscapeCharacters(oldHelp) + "\"");
		}
		
		if (statusBar != null)
		{
			string += (" statusBar=\"" + Util.encodeEscapeCharacters(statusBar) + "\"");
		}
		
		if (oldStatusBar != null)
		{
			string += (" oldStatusBar=\"" + Util.encodeEscapeCharacters(oldStatusBar) + "\"");
		}
		
		if (comment != null)
		{
			string += (" comment=\"" + Util.encodeEscapeCharacters(comment) + "\"");
		}
		
		if (oldComment != null)
		{
			string += (" oldComment=\"" +Util.encodeEscapeCharacters(oldComment) + "\"");
		}
		
		// The opening tag is wrapped around the attribute text only after all attributes are
		// collected. An explicit closing tag is always written, even when there is no formula
		// child.
		string = "<rdn" + string + ">";

		// formula comes before oldFormula, and each is written only when non-null. An empty string
		// still produces an empty formula element.
		if (formula != null)
		{
			string += ("<formula>" + Util.encodeEscapeCharacters(formula) + "</formula>");
		}
		
		if (oldFormula != null)
		{
			string += ("<oldFormula>" + Util.encodeEscapeCharacters(oldFormula) + "</oldFormula>");
		}
		
		string += "</rdn>";
		
		return string;
	}

	/**
	 * Gets formula.
	 *
	 * @return the formula
	 */
	public String getFormula()
	{
		return formula;
	}

	/**
	 * Sets formula.
	 *
	 * @param formula the formula
	 */
	public void setFormula(String formula)
	{
		this.formula = formula;
	}

	/**
	 * Gets old formula.
	 *
	 * @return the old formula
	 */
	public String getOldFormula()
	{
		return oldFormula;
	}

	/**
	 * Sets old formula.
	 *
	 * @param oldFormula the old formula
	 */
	public void setOldFormula(String oldFormula)
	{
		this.oldFormula = oldFormula;
	}

	/**
	 * Gets comment.
	 *
	 * @return the comment
	 */
	public String getComment()
	{
		return comment;
	}

	/**
	 * Sets comment.
	 *
	 * @param comment the comment
	 */
	public void setComment(String comment)
	{
		this.comment = comment;
	}

	/**
	 * Gets custom menu text.
	 *
	 * @return the custom menu text
	 */
	public String getCustomMenuText()
	{
		return customMenuText;
	}

	/**
	 * Sets custom menu text.
	 *
	 * @param customMenuText the custom menu text
	 */
	public void setCustomMenuText(String customMenuText)
	{
		this.customMenuText = customMenuText;
	}

	/**
	 * Gets description.
	 *
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets description.
	 *
	 * @param description the description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Determines whether is custom view.
	 *
	 * @return the custom view
	 */
	public boolean isCustomView()
	{
		return isCustomView;
	}

	/**
	 * Sets custom view.
	 *
	 * @param isCustomView the custom view
	 */
	public void setCustomView(boolean isCustomView)
	{
		this.isCustomView = isCustomView;
	}

	/**
	 * Determines whether is function.
	 *
	 * @return the function
	 */
	public boolean isFunction()
	{
		return isFunction;
	}

	/**
	 * Sets function.
	 *
	 * @param isFunction the function
	 */
	public void setFunction(boolean isFunction)
	{
		this.isFunction = isFunction;
	}

	/**
	 * Gets function group id.
	 *
	 * @return the function group id
	 */
	public FunctionGroupCategory getFunctionGroup()
	{
		return functionGroup;
	}

	/**
	 * Sets function group id.
	 *
	 * @param functionGroup the function group
	 */
	public void setFunctionGroup(FunctionGroupCategory functionGroup)
	{
		this.functionGroup = functionGroup;
	}

	/**
	 * Gets help.
	 *
	 * @return the help
	 */
	public String getHelp()
	{
		return help;
	}

	/**
	 * Sets help.
	 *
	 * @param help the help
	 */
	public void setHelp(String help)
	{
		this.help = help;
	}

	/**
	 * Determines whether is hidden.
	 *
	 * @return the hidden
	 */
	public boolean isHidden()
	{
		return isHidden;
	}

	/**
	 * Sets hidden.
	 *
	 * @param isHidden the hidden
	 */
	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}

	/**
	 * Gets local sheet id.
	 *
	 * @return the local sheet id
	 */
	public int getLocalSheetID()
	{
		return localSheetID;
	}

	/**
	 * Sets local sheet id.
	 *
	 * @param localSheetID the local sheet id
	 */
	public void setLocalSheetID(int localSheetID)
	{
		this.localSheetID = localSheetID;
	}

	/**
	 * Gets name.
	 *
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets name.
	 *
	 * @param name the name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets old comment.
	 *
	 * @return the old comment
	 */
	public String getOldComment()
	{
		return oldComment;
	}

	/**
	 * Sets old comment.
	 *
	 * @param oldComment the old comment
	 */
	public void setOldComment(String oldComment)
	{
		this.oldComment = oldComment;
	}

	/**
	 * Gets old custom menu text.
	 *
	 * @return the old custom menu text
	 */
	public String getOldCustomMenuText()
	{
		return oldCustomMenuText;
	}

	/**
	 * Sets old custom menu text.
	 *
	 * @param oldCustomMenuText the old custom menu text
	 */
	public void setOldCustomMenuText(String oldCustomMenuText)
	{
		this.oldCustomMenuText = oldCustomMenuText;
	}

	/**
	 * Gets old description.
	 *
	 * @return the old description
	 */
	public String getOldDescription()
	{
		return oldDescription;
	}

	/**
	 * Sets old description.
	 *
	 * @param oldDescription the old description
	 */
	public void setOldDescription(String oldDescription)
	{
		this.oldDescription = oldDescription;
	}

	/**
	 * Determines whether is old function.
	 *
	 * @return the old function
	 */
	public boolean isOldFunction()
	{
		return isOldFunction;
	}

	/**
	 * Sets old function.
	 *
	 * @param isOldFunction the old function
	 */
	public void setOldFunction(boolean isOldFunction)
	{
		this.isOldFunction = isOldFunction;
	}

	/**
	 * Gets old function group.
	 *
	 * @return the old function group
	 */
	public FunctionGroupCategory getOldFunctionGroup()
	{
		return oldFunctionGroup;
	}

	/**
	 * Sets old function group.
	 *
	 * @param oldFunctionGroup the old function group
	 */
	public void setOldFunctionGroup(FunctionGroupCategory oldFunctionGroup)
	{
		this.oldFunctionGroup = oldFunctionGroup;
	}

	/**
	 * Gets old help.
	 *
	 * @return the old help
	 */
	public String getOldHelp()
	{
		return oldHelp;
	}

	/**
	 * Sets old help.
	 *
	 * @param oldHelp the old help
	 */
	public void setOldHelp(String oldHelp)
	{
		this.oldHelp = oldHelp;
	}

	/**
	 * Determines whether is old hidden.
	 *
	 * @return the old hidden
	 */
	public boolean isOldHidden()
	{
		return isOldHidden;
	}

	/**
	 * Sets old hidden.
	 *
	 * @param isOldHidden the old hidden
	 */
	public void setOldHidden(boolean isOldHidden)
	{
		this.isOldHidden = isOldHidden;
	}

	/**
	 * Gets old shortcut key.
	 *
	 * @return the old shortcut key
	 */
	public int getOldShortcutKey()
	{
		return oldShortcutKey;
	}

	/**
	 * Sets old shortcut key.
	 *
	 * @param oldShortcutKey the old shortcut key
	 */
	public void setOldShortcutKey(int oldShortcutKey)
	{
		this.oldShortcutKey = oldShortcutKey;
	}

	/**
	 * Gets old status bar.
	 *
	 * @return the old status bar
	 */
	public String getOldStatusBar()
	{
		return oldStatusBar;
	}

	/**
	 * Sets old status bar.
	 *
	 * @param oldStatusBar the old status bar
	 */
	public void setOldStatusBar(String oldStatusBar)
	{
		this.oldStatusBar = oldStatusBar;
	}

	/**
	 * Determines whether is revision undo rejected.
	 *
	 * @return the revision undo rejected
	 */
	public boolean isRevisionUndoRejected()
	{
		return revisionUndoRejected;
	}

	/**
	 * Sets revision undo rejected.
	 *
	 * @param revisionUndoRejected the revision undo rejected
	 */
	public void setRevisionUndoRejected(boolean revisionUndoRejected)
	{
		this.revisionUndoRejected = revisionUndoRejected;
	}

	/**
	 * Gets revision id.
	 *
	 * @return the revision id
	 */
	public int getRevisionID()
	{
		return revisionID;
	}

	/**
	 * Sets revision id.
	 *
	 * @param revisionID the revision id
	 */
	public void setRevisionID(int revisionID)
	{
		this.revisionID = revisionID;
	}

	/**
	 * Gets shortcut key.
	 *
	 * @return the shortcut key
	 */
	public int getShortcutKey()
	{
		return shortcutKey;
	}

	/**
	 * Sets shortcut key.
	 *
	 * @param shortcutKey the shortcut key
	 */
	public void setShortcutKey(int shortcutKey)
	{
		this.shortcutKey = shortcutKey;
	}

	/**
	 * Gets status bar.
	 *
	 * @return the status bar
	 */
	public String getStatusBar()
	{
		return statusBar;
	}

	/**
	 * Sets status bar.
	 *
	 * @param statusBar the status bar
	 */
	public void setStatusBar(String statusBar)
	{
		this.statusBar = statusBar;
	}

	/**
	 * Determines whether is revision from rejection.
	 *
	 * @return the revision from rejection
	 */
	public boolean isRevisionFromRejection()
	{
		return revisionFromRejection;
	}

	/**
	 * Sets revision from rejection.
	 *
	 * @param revisionFromRejection the revision from rejection
	 */
	public void setRevisionFromRejection(boolean revisionFromRejection)
	{
		this.revisionFromRejection = revisionFromRejection;
	}
}

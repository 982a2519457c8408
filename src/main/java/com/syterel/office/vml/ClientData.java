package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the children of an x:ClientData element in the excel namespace. It reads them from a
 * stream reader and writes them back as markup from toString. Each field has an unset value (-1,
 * false, NONE or null), and toString leaves out any field at that value.
 */
public class ClientData implements IShapeElement, IVmlElement {
	/**
	 * For every int field, -1 means unset. toString writes an int only when it is greater than -1,
	 * so 0 is written and any negative value is left out, whether it was set or parsed. Example:
	 * commentRow 0 gives <x:Row>0</x:Row>, while -1 or -5 gives no Row element.
	 */
	private int							primaryKeyboardAccelerator					= -1;
	private	int							secondaryKeyboardAccelerator				= -1;
	private	Anchor 						anchor;
	/**
	 * Boolean fields start false, and toString writes only the true ones, as empty elements. False
	 * is expressed by leaving the element out. A parsed <x:Locked>False</x:Locked> is therefore
	 * written back as no Locked element at all.
	 */
	private	boolean						autoFill;
	private	boolean						autoLine;
	private	boolean						autoSize;
	private	boolean						autoScale;
	private	boolean						camera;
	private	boolean						cancelButton;
	/**
	 * NONE is the unset value for every enum field, and toString leaves out any enum equal to
	 * NONE.
	 */
	private	ClipboardFormatType			clipboardFormat											= ClipboardFormatType.NONE;
	private	CheckBoxState 				checkBoxState											= CheckBoxState.NONE;
	private	boolean						columnHidden;
	private	boolean						dropdownColored;
	private	int							commentColumn											= -1;
	private	boolean						dynamicDataExchangeLink;
	private	boolean						defaultButton;
	private	boolean						defaultSize;
	private	boolean						macroDisabled;
	private	boolean						dismissButton;
	private	int							dropdownMaximumLines									= -1;
	private	DropdownStyle				dropdownStyle 											= DropdownStyle.NONE; 
	private	int							scrollBarWidth											= -1; 
	private	boolean						firstRadioButton;
	/**
	 * String fields stay null until set or parsed. toString writes them only when non-null,
	 * escaped by Util.encodeEscapeCharacters.
	 */
	private	String						linkedFormulaGroupBox;
	private	String						linkedFormula;
	private	String						customFunction;
	private	String						cameraSourceRange;
	private	String						listItemsSourceRange;
	private	String						textFormula;
	private	boolean						helpButton;
	private	boolean						horizontalScrollBar;
	private	int							scrollBarIncrement										= -1;
	private	boolean						farEastAlignment;
	private	String						listBoxCallbackType;
	private	String						listItem;
	private	boolean						locked;
	private	boolean						lockText;
	private	boolean						embeddedControl;
	private	int							scrollBarMaximum										= -1;
	private	int							scrollBarMinimum										= -1;
	private	boolean						moveWithCells;
	private	boolean						multiLine;
	private	String						multipleSelections;
	private	boolean 					disable3D;
	private	boolean						disable3D2;
	private	int							scrollBarPageIncrement									= -1;
	private	boolean						printObject;
	private	boolean						recalculation;
	private	int							commentRow												= -1;
	private	boolean						rowHidden;
	private	String 						htmlScriptAttributes;
	private	ScriptLanguage				htmlScriptLanguage 										= ScriptLanguage.NONE;
	private	ScriptLocation				htmlScriptLocation										= ScriptLocation.NONE;
	private	String						htmlScriptText; 
	private	boolean						passwordEdit;
	private	int							selectedEntry 											= -1;
	private	SelectionType				selectionType											= SelectionType.NONE; 
	private	boolean						sizeWithCells;
	private	HorizontalTextAlignment		horizontalTextAlignment									= HorizontalTextAlignment.NONE; 
	private	VerticalTextAlignment		verticalTextAlignment									= VerticalTextAlignment.NONE;
	private	boolean						userInterfaceObject;
	private	int							scrollBarPosition										= -1;
	private	boolean						validID;
	private	boolean						commentVisibility;
	private	boolean						verticalScrollBar;
	private	ValidationType				validationType											= ValidationType.NONE;
	private	int							minimumWidth											= -1;
	private	ObjectType					objectType					 							= ObjectType.NONE;
	
	/**
	 * Every field stays at its unset value, so toString on a fresh instance gives
	 * <x:ClientData></x:ClientData>.
	 */
	public ClientData()
	{
		
	}
	
	/**
	 * Reads from the ClientData start tag, where the cursor must be, up to its end tag. The cursor
	 * is left on that end tag, because the loop breaks before advancing.
	 */
	public ClientData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Fills the fields from the children of the current ClientData element. XMLStreamException
	 * from the reader and NumberFormatException from integer text both propagate to the caller.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Any end tag with this local name in the excel namespace ends parsing.
		String startLocalName = "ClientData";
		
		// The cursor must be on the ClientData start tag, because the ObjectType attribute is read
		// from the current event. With a null namespace argument, StAX matches the attribute by
		// local name whatever its namespace. An absent or empty attribute leaves objectType at
		// NONE.
		String val = reader.get().getAttributeValue(null, "ObjectType");
		if(val!=null && val.length()>0)
		{
			objectType = VmlEnumUtil.parseObjectType(val);
		}
		
		// Each pass looks at the current event only. The first pass sees the ClientData start tag
		// itself, which matches no branch. If a child appears more than once, the last occurrence
		// wins.
		while(true)
		{
			// Several element names differ from the field they fill: AutoPict goes to autoSize, Dx
			// to scrollBarWidth, JustLastX to farEastAlignment, MapOCX to embeddedControl,
			// SecretEdit to passwordEdit, Val to scrollBarPosition, Visible to commentVisibility
			// and VTEdit to validationType. toString writes the same names back, so a rename has
			// to be made in both places. isStartElement is tested first, so the name lookups only
			// run on start tags. A child with a known local name in another namespace is skipped.
			if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Accel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// getElementText needs the cursor on a start tag and reads through the matching
				// end tag. It throws XMLStreamException if the child contains element children.
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					// Integer.parseInt throws NumberFormatException for text that is not a plain
					// decimal integer, for example " 3" or "3.0". That unchecked exception leaves
					// the constructor unhandled. Empty text is skipped, so the field keeps -1.
					primaryKeyboardAccelerator = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Accel2") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					secondaryKeyboardAccelerator = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Anchor") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// Anchor reads its own element from the same reader. Parsing here resumes from
				// wherever that constructor leaves the cursor.
				anchor = new Anchor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("AutoFill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// Every boolean child follows this pattern. Presence alone means true, so an empty
				// element such as <x:AutoFill/> leaves the field true. Non-empty text goes through
				// Boolean.parseBoolean: only "true" in any letter case keeps it true, and any
				// other text, for example "False" or "1", sets it false.
				autoFill = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					autoFill =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("AutoLine") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoLine = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					autoLine =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("AutoPict") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoSize = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					autoSize =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("AutoScale") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				autoScale = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					autoScale =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Camera") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				camera = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					camera =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Cancel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				cancelButton = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					cancelButton =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("CF") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					// Enum children are converted by VmlEnumUtil only when the text is non-empty;
					// otherwise the field keeps NONE.
					clipboardFormat = VmlEnumUtil.parseClipboardFormatType(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Checked") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					checkBoxState = VmlEnumUtil.parseCheckBoxState(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ColHidden") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				columnHidden = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					columnHidden =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Colored") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dropdownColored = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					dropdownColored =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Column") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					commentColumn = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("DDE") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dynamicDataExchangeLink = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					dynamicDataExchangeLink =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Default") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				defaultButton = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					defaultButton =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("DefaultSize") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				defaultSize = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					defaultSize =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Disabled") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				macroDisabled = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					macroDisabled =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Dismiss") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				dismissButton = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					dismissButton =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("DropLines") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					dropdownMaximumLines = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("DropStyle") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					dropdownStyle = VmlEnumUtil.parseDropdownStyle(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Dx") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarWidth = Integer.parseInt(val); 
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FirstButton") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				firstRadioButton = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					firstRadioButton =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaGroup") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				// String children are stored exactly as getElementText returns them, with no
				// emptiness check. This differs from the int, enum and boolean branches, which
				// ignore empty text.
				linkedFormulaGroupBox = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaLink") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				linkedFormula = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaMacro") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				customFunction = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaPict") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				cameraSourceRange = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaRange") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listItemsSourceRange = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("FmlaTxbx") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				textFormula = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Help") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				helpButton = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					helpButton =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Horiz") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				horizontalScrollBar = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					horizontalScrollBar =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Inc") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarIncrement = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("JustLastX") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				farEastAlignment = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					farEastAlignment =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("LCT") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listBoxCallbackType = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ListItem") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				listItem = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Locked") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				locked = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					locked =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("LockText") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				lockText = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					lockText =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("MapOCX") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				embeddedControl = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					embeddedControl =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Max") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarMaximum = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Min") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarMinimum = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("MoveWithCells") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				moveWithCells = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					moveWithCells =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("MultiLine") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				multiLine = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					multiLine =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("MultiSel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				multipleSelections = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("NoThreeD") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				disable3D = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					disable3D =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("NoThreeD2") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				disable3D2 = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					disable3D2 =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Page") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarPageIncrement = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("PrintObject") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				printObject = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					printObject =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("RecalcAlways") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				recalculation = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					recalculation =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Row") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					commentRow = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("RowHidden") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				rowHidden = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					rowHidden =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ScriptExtended") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				htmlScriptAttributes = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ScriptLanguage") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					htmlScriptLanguage = VmlEnumUtil.parseScriptLanguage(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ScriptLocation") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					htmlScriptLocation = VmlEnumUtil.parseScriptLocation(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ScriptText") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				htmlScriptText = reader.get().getElementText();
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("SecretEdit") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				passwordEdit = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					passwordEdit =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Sel") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					selectedEntry = Integer.parseInt(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("SelType") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					selectionType = VmlEnumUtil.parseSelectionType(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("SizeWithCells") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				sizeWithCells = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					sizeWithCells =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("TextHAlign") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					horizontalTextAlignment = VmlEnumUtil.parseHorizontalTextAlignment(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("TextVAlign") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					verticalTextAlignment = VmlEnumUtil.parseVerticalTextAlignment(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("UIObj") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				userInterfaceObject = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					userInterfaceObject =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Val") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					scrollBarPosition = Integer.parseInt(val); 
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("ValidIds") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				validID = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					validID =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("Visible") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				commentVisibility = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					commentVisibility =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("VScroll") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				verticalScrollBar = true;
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					verticalScrollBar =  Boolean.parseBoolean(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("VTEdit") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					validationType = VmlEnumUtil.parseValidationType(val);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals("WidthMin") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				val = reader.get().getElementText();
				if(val!=null && val.length()>0)
				{
					minimumWidth = Integer.parseInt(val);
				}
			}
			
			// Parsing stops only on the end tag of ClientData in the excel namespace. A child's
			// end tag does not match, including the one getElementText leaves the cursor on, so
			// the loop carries on past it.
			if(reader.get().isEndElement() && reader.get().getLocalName()!=null && reader.get().getNamespaceURI()!=null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:excel"))
			{
				break;
			}
			
			// The cursor advances once per pass, after the end check. A branch that read a child
			// with getElementText therefore continues from that child's end tag. Any event that
			// matches no branch is stepped over, such as whitespace, comments or children with
			// unknown names.
			reader.get().next();
		}
	} 
	
	@Override
	public List<IContentElement> getContentElements() 
	{
		// Returns a new empty list on every call. No field, the anchor included, is exposed as a
		// content element, and changes to the returned list do not affect this object.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public ClientData clone()
	{ 
		// Only the anchor is copied deeply. The other fields are primitives, enum constants or
		// Strings, which are immutable, so copying the value is enough. A field added to the class
		// must also be copied here, or clones will hold its unset value.
		ClientData clone = new ClientData();
		
		clone.primaryKeyboardAccelerator = primaryKeyboardAccelerator;
		clone.secondaryKeyboardAccelerator = secondaryKeyboardAccelerator;
		
		// A null anchor stays null in the clone.
		if(anchor != null)
		{
			clone.anchor = anchor.clone();
		}
		
		clone.autoFill = autoFill;
		clone.autoLine = autoLine;
		clone.autoSize = autoSize;
		clone.autoScale = autoScale;
		clone.camera = camera;
		clone.cancelButton = cancelButton;
		clone.clipboardFormat = clipboardFormat;
		clone.checkBoxState = checkBoxState;
		clone.columnHidden = columnHidden;
		clone.dropdownColored = dropdownColored;
		clone.commentColumn = commentColumn;
		clone.dynamicDataExchangeLink = dynamicDataExchangeLink;
		clone.defaultButton = defaultButton;
		clone.defaultSize = defaultSize;
		clone.macroDisabled = macroDisabled;
		clone.dismissButton = dismissButton;
		clone.dropdownMaximumLines = dropdownMaximumLines;
		clone.dropdownStyle = dropdownStyle; 
		clone.scrollBarWidth = scrollBarWidth; 
		clone.firstRadioButton = firstRadioButton;
		clone.linkedFormulaGroupBox = linkedFormulaGroupBox;
		clone.linkedFormula = linkedFormula;
		clone.customFunction = customFunction;
		clone.cameraSourceRange = cameraSourceRange;
		clone.listItemsSourceRange = listItemsSourceRange;
		clone.textFormula = textFormula;
		clone.helpButton = helpButton;
		clone.horizontalScrollBar = horizontalScrollBar;
		clone.scrollBarIncrement = scrollBarIncrement;
		clone.farEastAlignment = farEastAlignment;
		clone.listBoxCallbackType = listBoxCallbackType;
		clone.listItem = listItem;
		clone.locked = locked;
		clone.lockText = lockText;
		clone.embeddedControl = embeddedControl;
		clone.scrollBarMaximum = scrollBarMaximum;
		clone.scrollBarMinimum = scrollBarMinimum;
		clone.moveWithCells = moveWithCells;
		clone.multiLine = multiLine;
		clone.multipleSelections = multipleSelections;
		clone.disable3D = disable3D;
		clone.disable3D2 = disable3D2;
		clone.scrollBarPageIncrement = scrollBarPageIncrement;
		clone.printObject = printObject;
		clone.recalculation = recalculation;
		clone.commentRow = commentRow;
		clone.rowHidden = rowHidden;
		clone.htmlScriptAttributes = htmlScriptAttributes;
		clone.htmlScriptLanguage = htmlScriptLanguage;
		clone.htmlScriptLocation = htmlScriptLocation;
		clone.htmlScriptText = htmlScriptText; 
		clone.passwordEdit = passwordEdit;
		clone.selectedEntry = selectedEntry;
		clone.selectionType = selectionType; 
		clone.sizeWithCells = sizeWithCells;
		clone.horizontalTextAlignment = horizontalTextAlignment; 
		clone.verticalTextAlignment = verticalTextAlignment;
		clone.userInterfaceObject = userInterfaceObject;
		clone.scrollBarPosition = scrollBarPosition;
		clone.validID = validID;
		clone.commentVisibility = commentVisibility;
		clone.verticalScrollBar = verticalScrollBar;
		clone.validationType = validationType;
		clone.minimumWidth = minimumWidth;
		clone.objectType = objectType;
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String attributes = "";
		
		if(objectType != ObjectType.NONE)
		{
			// VmlEnumUtil.parseObjectType is overloaded. Given a string it returns the enum, as in
			// parse; given the enum it returns the text written here. The attribute value goes in
			// without escaping.
			attributes += " ObjectType=\"" + VmlEnumUtil.parseObjectType(objectType) + "\"";
		}
		
		// Markup is built by string concatenation with a fixed x prefix and no xmlns declaration.
		// The result is only namespace-correct inside an enclosing element that binds x to the
		// excel namespace.
		String stringValue = "<x:ClientData" + attributes + ">";
		
		// Children are written in this fixed order, not in the order they were read, so moving a
		// block changes the output.
		if(moveWithCells) 
		{
			stringValue +=  "<x:MoveWithCells/>";
		}
				
		if(sizeWithCells) 
		{
			stringValue += "<x:SizeWithCells/>";
		}
		
		// The anchor writes its own markup; a null anchor is left out.
		if(anchor != null)
		{
			stringValue += anchor.toString();
		}
		
		if(locked) 
		{
			stringValue += "<x:Locked/>";
		}
				
		if(defaultSize) 
		{
			stringValue += "<x:DefaultSize/>";
		}
				
		if(printObject) 
		{
			stringValue += "<x:PrintObject/>";
		}
				
		if(macroDisabled) 
		{
			stringValue += "<x:Disabled/>";
		}
				 
		if(autoFill) 
		{
			stringValue += "<x:AutoFill/>";
		}
				
		if(autoLine) 
		{
			stringValue += "<x:AutoLine/>";
		}
				
		if(autoSize) 
		{
			stringValue += "<x:AutoPict/>";
		}
				
		// Only String values pass through Util.encodeEscapeCharacters; the int and enum values
		// below are written as they are.
		if(customFunction != null) 
		{
			stringValue += "<x:FmlaMacro>" + Util.encodeEscapeCharacters(customFunction) + "</x:FmlaMacro>";
		}
				
		if(horizontalTextAlignment != HorizontalTextAlignment.NONE) 
		{
			stringValue += "<x:TextHAlign>" + VmlEnumUtil.parseHorizontalTextAlignment(horizontalTextAlignment) + "</x:TextHAlign>";
		}
				
		if(verticalTextAlignment != VerticalTextAlignment.NONE) 
		{
			stringValue += "<x:TextVAlign>" + VmlEnumUtil.parseVerticalTextAlignment(verticalTextAlignment) + "</x:TextVAlign>";
		}
				
		if(lockText) 
		{
			stringValue += "<x:LockText/>";
		}
				
		if(farEastAlignment) 
		{
			stringValue += "<x:JustLastX/>";
		}
				
		if(passwordEdit) 
		{
			stringValue += "<x:SecretEdit/>";
		}
				
		if(defaultButton) 
		{
			stringValue += "<x:Default/>";
		}
				
		if(helpButton) 
		{
			stringValue += "<x:Help/>";
		}
				
		if(cancelButton) 
		{
			stringValue += "<x:Cancel/>";
		}
				
		if(dismissButton) 
		{
			stringValue += "<x:Dismiss/>";
		}
				
		// Accel and Accel2 are written only when zero or greater, following the -1 convention on
		// the fields.
		if(primaryKeyboardAccelerator > -1) 
		{
			stringValue += "<x:Accel>" + primaryKeyboardAccelerator + "</x:Accel>";
		}
				
		if(secondaryKeyboardAccelerator > -1) 
		{
			stringValue += "<x:Accel2>" + secondaryKeyboardAccelerator + "</x:Accel2>";
		}
				
		if(commentRow > -1) 
		{
			stringValue += "<x:Row>" + commentRow + "</x:Row>";
		}
				
		if(commentColumn > -1) 
		{
			stringValue += "<x:Column>" + commentColumn + "</x:Column>";
		}
						
		if(commentVisibility) 
		{
			stringValue += "<x:Visible/>";
		}
				
		if(rowHidden) 
		{
			stringValue += "<x:RowHidden/>";
		}
				
		if(columnHidden) 
		{
			stringValue += "<x:ColHidden/>";
		}
				
		if(validationType != ValidationType.NONE) 
		{
			stringValue += "<x:VTEdit>" + VmlEnumUtil.parseValidationType(validationType) + "</x:VTEdit>";
		}
				
		if(multiLine) 
		{
			stringValue += "<x:MultiLine/>";
		}
				
		if(verticalScrollBar) 
		{
			stringValue += "<x:VScroll/>";
		}
				
		if(validID) 
		{
			stringValue += "<x:ValidIds/>";
		}
				
		if(listItemsSourceRange != null) 
		{
			stringValue += "<x:FmlaRange>" + Util.encodeEscapeCharacters(listItemsSourceRange) + "</x:FmlaRange>";
		}
				
		if(minimumWidth > -1) 
		{
			stringValue += "<x:WidthMin>" + minimumWidth + "</x:WidthMin>";
		}
				
		if(selectedEntry > -1) 
		{
			stringValue += "<x:Sel>" + selectedEntry + "</x:Sel>";
		}
				
		if(disable3D2) 
		{
			stringValue += "<x:NoThreeD2/>";
		}
				
		if(selectionType != SelectionType.NONE) 
		{
			stringValue += "<x:SelType>" + VmlEnumUtil.parseSelectionType(selectionType) + "</x:SelType>";
		}
				
		if(multipleSelections != null) 
		{
			stringValue += "<x:MultiSel>" + Util.encodeEscapeCharacters(multipleSelections) + "</x:MultiSel>";
		}
				
		if(listBoxCallbackType != null) 
		{
			stringValue += "<x:LCT>" + Util.encodeEscapeCharacters(listBoxCallbackType) + "</x:LCT>";
		}
				
		if(listItem != null) 
		{
			stringValue += "<x:ListItem>" + Util.encodeEscapeCharacters(listItem) + "</x:ListItem>";
		}
				
		if(dropdownStyle != DropdownStyle.NONE) 
		{
			stringValue += "<x:DropStyle>" + VmlEnumUtil.parseDropdownStyle(dropdownStyle) + "</x:DropStyle>";
		}
			
		if(dropdownColored) 
		{
			stringValue += "<x:Colored/>";
		}
				
		if(dropdownMaximumLines > -1) 
		{
			stringValue += "<x:DropLines>" + dropdownMaximumLines + "</x:DropLines>";
		}
				
		if(checkBoxState != CheckBoxState.NONE) 
		{
			stringValue += "<x:Checked>" + VmlEnumUtil.parseCheckBoxState(checkBoxState) + "</x:Checked>";
		}
				
		if(linkedFormula != null) 
		{
			stringValue += "<x:FmlaLink>" + Util.encodeEscapeCharacters(linkedFormula) + "</x:FmlaLink>";
		}
				
		if(cameraSourceRange != null) 
		{
			stringValue += "<x:FmlaPict>" + Util.encodeEscapeCharacters(cameraSourceRange) + "</x:FmlaPict>";
		}
				
		if(disable3D) 
		{
			stringValue += "<x:NoThreeD/>";
		}
				
		if(firstRadioButton) 
		{
			stringValue += "<x:FirstButton/>";
		}
				
		if(linkedFormulaGroupBox != null) 
		{
			stringValue += "<x:FmlaGroup>" + Util.encodeEscapeCharacters(linkedFormulaGroupBox) + "</x:FmlaGroup>";
		}
				
		if(scrollBarPosition > -1) 
		{
			stringValue += "<x:Val>" + scrollBarPosition + "</x:Val>";
		}
				
		if(scrollBarMinimum > -1) 
		{
			stringValue += "<x:Min>" + scrollBarMinimum + "</x:Min>";
		}
				
		if(scrollBarMaximum > -1) 
		{
			stringValue += "<x:Max>" + scrollBarMaximum + "</x:Max>";
		}
				
		if(scrollBarIncrement > -1) 
		{
			stringValue += "<x:Inc>" + scrollBarIncrement + "</x:Inc>";
		}
				
		if(scrollBarPageIncrement > -1) 
		{
			stringValue += "<x:Page>" + scrollBarPageIncrement + "</x:Page>";
		}
				
		if(horizontalScrollBar) 
		{
			stringValue += "<x:Horiz/>";
		}
				
		if(scrollBarWidth > -1) 
		{
			stringValue += "<x:Dx>" + scrollBarWidth + "</x:Dx>";
		}
				
		if(embeddedControl) 
		{
			stringValue += "<x:MapOCX/>";
		}
				
		if(clipboardFormat != ClipboardFormatType.NONE) 
		{
			stringValue += "<x:CF>" + VmlEnumUtil.parseClipboardFormatType(clipboardFormat) + "</x:CF>";
		}
				
		if(camera) 
		{
			stringValue += "<x:Camera/>";
		}
				
		if(recalculation) 
		{
			stringValue += "<x:RecalcAlways/>";
		}
				
		if(autoScale) 
		{
			stringValue += "<x:AutoScale/>";
		}
				
		if(dynamicDataExchangeLink) 
		{
			stringValue += "<x:DDE/>";
		}
				
		if(userInterfaceObject) 
		{
			stringValue += "<x:UIObj/>";
		}
				
		if(htmlScriptText != null) 
		{
			stringValue += "<x:ScriptText>" + Util.encodeEscapeCharacters(htmlScriptText) + "</x:ScriptText>";
		}
				
		if(htmlScriptAttributes != null) 
		{
			stringValue += "<x:ScriptExtended>" + Util.encodeEscapeCharacters(htmlScriptAttributes) + "</x:ScriptExtended>";
		}
			
		if(htmlScriptLanguage != ScriptLanguage.NONE) 
		{
			stringValue += "<x:ScriptLanguage>" + VmlEnumUtil.parseScriptLanguage(htmlScriptLanguage) + "</x:ScriptLanguage>";
		}
				
		if(htmlScriptLocation != ScriptLocation.NONE) 
		{
			stringValue += "<x:ScriptLocation>" + VmlEnumUtil.parseScriptLocation(htmlScriptLocation) + "</x:ScriptLocation>";
		}
				
		if(textFormula != null) 
		{
			stringValue += "<x:FmlaTxbx>" + Util.encodeEscapeCharacters(textFormula) + "</x:FmlaTxbx>";
		}
		
		// The end tag is always written, even when no child was added.
		stringValue += "</x:ClientData>";
		
		return stringValue;
	}
	
	/**
	 * Gets the primary keyboard accelerator for the client object.
	 *  
	 * @return the primary keyboard accelerator
	 */
	public int getPrimaryKeyboardAccelerator() 
	{
		return primaryKeyboardAccelerator;
	}

	/**
	 * Sets the primary keyboard accelerator for the client object.
	 *  
	 * @param primaryKeyboardAccelerator the primary keyboard accelerator to set
	 */
	public void setPrimaryKeyboardAccelerator(int primaryKeyboardAccelerator) 
	{
		// A negative value is stored, but toString treats it as unset and writes no Accel element.
		this.primaryKeyboardAccelerator = primaryKeyboardAccelerator;
	}

	/**
	 * Gets the secondary keyboard accelerator for the client object.
	 *  
	 * @return the secondary keyboard accelerator
	 */
	public int getSecondaryKeyboardAccelerator() 
	{
		return secondaryKeyboardAccelerator;
	}

	/**
	 * Sets the secondary keyboard accelerator for the client object.
	 *  
	 * @param secondaryKeyboardAccelerator the secondary keyboard accelerator to set
	 */
	public void setSecondaryKeyboardAccelerator(int secondaryKeyboardAccelerator) 
	{
		this.secondaryKeyboardAccelerator = secondaryKeyboardAccelerator;
	}

	/**
	 * Gets the anchor object.
	 *  
	 * @return the anchor object
	 */
	public Anchor getAnchor() 
	{
		return anchor;
	}

	/**
	 * Sets the anchor object.
	 *  
	 * @param anchor the anchor object to set
	 */
	public void setAnchor(Anchor anchor) 
	{
		// Stores the given reference, so later changes to that Anchor show up in this object's
		// output; only clone() copies it. Null removes the Anchor element from the output.
		this.anchor = anchor;
	}

	/**
	 * True if the auto fill state is enabled, otherwise False to disabled.
	 *  
	 * @return if the auto fill state is enabled
	 */
	public boolean isAutoFill() 
	{
		return autoFill;
	}
	
	/**
	 * Sets if the auto fill state is enabled.
	 *  
	 * @param autoFill the state to set
	 */
	public void setAutoFill(boolean autoFill) 
	{
		this.autoFill = autoFill;
	}
	
	/**
	 * True if the auto line state is enabled, otherwise False to disabled.
	 *  
	 * @return if the auto line state is enabled
	 */
	public boolean isAutoLine() 
	{
		return autoLine;
	}

	/**
	 * Sets if the auto line state is enabled.
	 *  
	 * @param autoLine the state to set
	 */
	public void setAutoLine(boolean autoLine) 
	{
		this.autoLine = autoLine;
	}

	/**
	 * True if the auto size state is enabled, otherwise False to disabled.
	 *  
	 * @return if the auto size state is enabled
	 */
	public boolean isAutoSize() 
	{
		return autoSize;
	}

	/**
	 * Sets if the auto size state is enabled.
	 *  
	 * @param autoSize the state to set
	 */
	public void setAutoSize(boolean autoSize) 
	{
		this.autoSize = autoSize;
	}

	/**
	 * True if the auto scale state is enabled, otherwise False to disabled.
	 *  
	 * @return if the auto scale state is enabled
	 */
	public boolean isAutoScale() 
	{
		return autoScale;
	}

	/**
	 * Sets if the auto scale state is enabled.
	 *  
	 * @param autoScale the state to set
	 */
	public void setAutoScale(boolean autoScale) 
	{
		this.autoScale = autoScale;
	}

	/**
	 * True if the camera state is enabled, otherwise False.
	 *  
	 * @return if the state is enabled
	 */
	public boolean isCamera() 
	{
		return camera;
	}

	/**
	 * Sets if the camera state is enabled.
	 *  
	 * @param camera the state to set
	 */
	public void setCamera(boolean camera) 
	{
		this.camera = camera;
	}

	/**
	 * True if the command button can uniquely identify an accidental invocation of the cancelation of a dialog box, otherwise False.
	 *  
	 * @return if the state is enabled
	 */
	public boolean isCancelButton() 
	{
		return cancelButton;
	}

	/**
	 * Sets if the command button can uniquely identify an accidental invocation of the cancelation of a dialog box.
	 *  
	 * @param cancelButton the state to set
	 */
	public void setCancelButton(boolean cancelButton) 
	{
		this.cancelButton = cancelButton;
	}

	/**
	 * Gets format of the data that is in the Clipboard when the Camera formula is invoked.
	 *  
	 * @return the clipboard format
	 */
	public ClipboardFormatType getClipboardFormat() 
	{
		return clipboardFormat;
	}

	/**
	 * Sets format of the data that is in the Clipboard when the Camera formula is invoked.
	 *  
	 * @param clipboardFormat the clipboard format to set
	 */
	public void setClipboardFormat(ClipboardFormatType clipboardFormat) 
	{
		this.clipboardFormat = clipboardFormat;
	}

	/**
	 * Gets the setting of the check box.
	 *  
	 * @return the check box state
	 */
	public CheckBoxState getCheckBoxState() 
	{
		return checkBoxState;
	}

	/**
	 * Sets the setting of the check box.
	 *  
	 * @param checkBoxState the check box state to set
	 */
	public void setCheckBoxState(CheckBoxState checkBoxState) 
	{
		// toString treats only NONE as unset. A null state is not NONE, so toString hands it to
		// VmlEnumUtil when writing.
		this.checkBoxState = checkBoxState;
	}

	/**
	 * True if the column of the comment is hidden, otherwise False.
	 *  
	 * @return if the column of the comment is hidden
	 */
	public boolean isColumnHidden() 
	{
		return columnHidden;
	}

	/**
	 * Sets if the column of the comment is hidden.
	 *  
	 * @param columnHidden the state to set
	 */
	public void setColumnHidden(boolean columnHidden) 
	{
		this.columnHidden = columnHidden;
	}

	/**
	 * True if the drop-down box displays a drop-down color picker, otherwise False.
	 *  
	 * @return if the drop-down box displays a drop-down color picker
	 */
	public boolean isDropdownColored() 
	{
		return dropdownColored;
	}

	/**
	 * Sets if the drop-down box displays a drop-down color picker.
	 *  
	 * @param dropdownColored the state to set
	 */
	public void setDropdownColored(boolean dropdownColored) 
	{
		this.dropdownColored = dropdownColored;
	}

	/**
	 * Gets the column of the cell that is associated with a comment that is attached to a shape.
	 *  
	 * @return the column of the cell
	 */
	public int getCommentColumn() 
	{
		return commentColumn;
	}

	/**
	 * Sets the column of the cell that is associated with a comment that is attached to a shape.
	 *  
	 * @param commentColumn the column of the cell to set
	 */
	public void setCommentColumn(int commentColumn) 
	{
		this.commentColumn = commentColumn;
	}

	/**
	 * True if the host application stores a dynamic data exchange (DDE) formula for the control, otherwise False.
	 *  
	 * @return if the host application stores a DDE
	 */
	public boolean isDynamicDataExchangeLink() 
	{
		return dynamicDataExchangeLink;
	}

	/**
	 * Sets if the host application stores a dynamic data exchange (DDE) formula for the control.
	 *  
	 * @param dynamicDataExchangeLink the state to set
	 */
	public void setDynamicDataExchangeLink(boolean dynamicDataExchangeLink) 
	{
		this.dynamicDataExchangeLink = dynamicDataExchangeLink;
	}

	/**
	 * True if the pressing of the ENTER key is the default action for the dialog box, otherwise False.
	 *  
	 * @return if the pressing Enter key is the default action
	 */
	public boolean isDefaultButton() 
	{
		return defaultButton;
	}

	/**
	 * Sets if the pressing of the ENTER key is the default action for the dialog box.
	 *  
	 * @param defaultButton the state to set
	 */
	public void setDefaultButton(boolean defaultButton) 
	{
		this.defaultButton = defaultButton;
	}

	/**
	 * True if the control uses its default size, otherwise False.
	 *  
	 * @return if the control uses its default size
	 */
	public boolean isDefaultSize() 
	{
		return defaultSize;
	}

	/**
	 * Sets if the control uses its default size.
	 *  
	 * @param defaultSize the state to set
	 */
	public void setDefaultSize(boolean defaultSize) 
	{
		this.defaultSize = defaultSize;
	}

	/**
	 * True if the developer code attached to the control is disabled at bind time, otherwise False.
	 *  
	 * @return if the developer code attached is disabled
	 */
	public boolean isMacroDisabled() 
	{
		return macroDisabled;
	}

	/**
	 * Sets if the developer code attached to the control is disabled at bind time.
	 *  
	 * @param macroDisabled the state to set
	 */
	public void setMacroDisabled(boolean macroDisabled) 
	{
		this.macroDisabled = macroDisabled;
	}

	/**
	 * True if the command button can uniquely identify the dismissal of a dialog box, otherwise False.
	 *  
	 * @return if the command button can uniquely identify the dismissal of a dialog box
	 */
	public boolean isDismissButton() 
	{
		return dismissButton;
	}

	/**
	 * Sets if the command button can uniquely identify the dismissal of a dialog box.
	 *  
	 * @param dismissButton the state to set
	 */
	public void setDismissButton(boolean dismissButton) 
	{
		this.dismissButton = dismissButton;
	}

	/**
	 * Gets the maximum number of lines to display in the drop-down box at a time.
	 *  
	 * @return the maximum number of lines
	 */
	public int getDropdownMaximumLines() 
	{
		return dropdownMaximumLines;
	}

	/**
	 * Sets the maximum number of lines to display in the drop-down box at a time.
	 *  
	 * @param dropdownMaximumLines the maximum number of lines to set
	 */
	public void setDropdownMaximumLines(int dropdownMaximumLines) 
	{
		this.dropdownMaximumLines = dropdownMaximumLines;
	}

	/**
	 * Gets the drop-down style of the drop-down box.
	 *  
	 * @return the drop-down style
	 */
	public DropdownStyle getDropdownStyle() 
	{
		return dropdownStyle;
	}

	/**
	 * Sets the drop-down style of the drop-down box.
	 *  
	 * @param dropdownStyle the drop-down style to set
	 */
	public void setDropdownStyle(DropdownStyle dropdownStyle) 
	{
		this.dropdownStyle = dropdownStyle;
	}

	/**
	 * Gets the horizontal width of the scroll bar. The width is in units of points on the local coordinate scale.
	 *  
	 * @return the width
	 */
	public int getScrollBarWidth() 
	{
		return scrollBarWidth;
	}

	/**
	 * Sets the horizontal width of the scroll bar. The width is in units of points on the local coordinate scale.
	 *  
	 * @param scrollBarWidth the width to set
	 */
	public void setScrollBarWidth(int scrollBarWidth) 
	{
		this.scrollBarWidth = scrollBarWidth;
	}

	/**
	 * True if the automatically grouped option button is added to the group box, otherwise False.
	 *  
	 * @return if the automatically grouped option button is added to the group box
	 */
	public boolean isFirstRadioButton() 
	{
		return firstRadioButton;
	}

	/**
	 * Sets if the automatically grouped option button is added to the group box.
	 *  
	 * @param firstRadioButton the state to set
	 */
	public void setFirstRadioButton(boolean firstRadioButton) 
	{
		this.firstRadioButton = firstRadioButton;
	}

	/**
	 * Gets a link to the cell in the spreadsheet to which the group box returns a value when the user clicks the group box.
	 *  
	 * @return a link to the cell in the spreadsheet
	 */
	public String getLinkedFormulaGroupBox() 
	{
		return linkedFormulaGroupBox;
	}

	/**
	 * Sets a link to the cell in the spreadsheet to which the group box returns a value when the user clicks the group box.
	 *  
	 * @param linkedFormulaGroupBox a link to the cell in the spreadsheet
	 */
	public void setLinkedFormulaGroupBox(String linkedFormulaGroupBox) 
	{
		this.linkedFormulaGroupBox = linkedFormulaGroupBox;
	}

	/**
	 * Gets a link to the cell in the spreadsheet to which the control returns a value.
	 *  
	 * @return a link to the cell in the spreadsheet
	 */
	public String getLinkedFormula() 
	{
		return linkedFormula;
	}

	/**
	 * Sets a link to the cell in the spreadsheet to which the control returns a value.
	 *  
	 * @param linkedFormula a link to the cell in the spreadsheet
	 */
	public void setLinkedFormula(String linkedFormula) 
	{
		this.linkedFormula = linkedFormula;
	}

	/**
	 * Gets the custom function to assign to the control.
	 *  
	 * @return the custom function to assign
	 */
	public String getCustomFunction() 
	{
		return customFunction;
	}

	/**
	 * Sets the custom function to assign to the control.
	 *  
	 * @param customFunction the custom function to assign
	 */
	public void setCustomFunction(String customFunction) 
	{
		this.customFunction = customFunction;
	}

	/**
	 * Gets a reference to the source range of cells to be copied.
	 *  
	 * @return a reference to the source range of cell
	 */
	public String getCameraSourceRange() 
	{
		return cameraSourceRange;
	}

	/**
	 * Sets a reference to the source range of cells to be copied.
	 *  
	 * @param cameraSourceRange a reference to the source range of cell
	 */
	public void setCameraSourceRange(String cameraSourceRange) 
	{
		this.cameraSourceRange = cameraSourceRange;
	}

	/**
	 * Gets a reference to the input range that is used to fill the list.
	 *  
	 * @return a reference to the input range
	 */
	public String getListItemsSourceRange() 
	{
		return listItemsSourceRange;
	}

	/**
	 * Sets a reference to the input range that is used to fill the list.
	 *  
	 * @param listItemsSourceRange a reference to the input range
	 */
	public void setListItemsSourceRange(String listItemsSourceRange) 
	{
		this.listItemsSourceRange = listItemsSourceRange;
	}

	/**
	 * Gets the text of the FmlaTxbx child; null when it was neither set nor read.
	 */
	public String getTextFormula() 
	{
		return textFormula;
	}

	/**
	 * Sets the text of the FmlaTxbx child, which toString writes last. Null leaves the element
	 * out.
	 */
	public void setTextFormula(String textFormula) 
	{
		this.textFormula = textFormula;
	}

	/**
	 * True if the command button is a help button, otherwise False.
	 *  
	 * @return if the state is enabled
	 */
	public boolean isHelpButton() 
	{
		return helpButton;
	}

	/**
	 * Sets if the command button is a help button.
	 *  
	 * @param helpButton the state to set
	 */
	public void setHelpButton(boolean helpButton) 
	{
		this.helpButton = helpButton;
	}

	/**
	 * True if the horizontal scroll bar is used, otherwise False.
	 *  
	 * @return if the horizontal scroll bar is used
	 */
	public boolean isHorizontalScrollBar() 
	{
		return horizontalScrollBar;
	}

	/**
	 * Sets if the horizontal scroll bar is used.
	 *  
	 * @param horizontalScrollBar the state to set
	 */
	public void setHorizontalScrollBar(boolean horizontalScrollBar) 
	{
		this.horizontalScrollBar = horizontalScrollBar;
	}

	/**
	 * Gets the amount the arrow increases or decreases when the scroll bar value is changed.
	 *  
	 * @return the increment amount
	 */
	public int getScrollBarIncrement() 
	{
		return scrollBarIncrement;
	}

	/**
	 * Sets the amount the arrow increases or decreases when the scroll bar value is changed.
	 *  
	 * @param scrollBarIncrement the amount to set
	 */
	public void setScrollBarIncrement(int scrollBarIncrement) 
	{
		this.scrollBarIncrement = scrollBarIncrement;
	}

	/**
	 * True if characters on the last line are justified, otherwise False.
	 *  
	 * @return if the state is enabled
	 */
	public boolean isFarEastAlignment() 
	{
		return farEastAlignment;
	}

	/**
	 * Sets if characters on the last line are justified.
	 *  
	 * @param farEastAlignment the state to set
	 */
	public void setFarEastAlignment(boolean farEastAlignment) 
	{
		this.farEastAlignment = farEastAlignment;
	}

	/**
	 * Gets the callback type of the list box.
	 *  
	 * @return the callback type of the list box
	 */
	public String getListBoxCallbackType() 
	{
		return listBoxCallbackType;
	}

	/**
	 * Sets the callback type of the list box.
	 *  
	 * @param listBoxCallbackType the callback type to set
	 */
	public void setListBoxCallbackType(String listBoxCallbackType) 
	{
		this.listBoxCallbackType = listBoxCallbackType;
	}

	/**
	 * Gets the list of items for the list.
	 *  
	 * @return the list of items for the list
	 */
	public String getListItem() 
	{
		return listItem;
	}

	/**
	 * Sets the list of items for the list object.
	 *  
	 * @param listItem the list of items to set
	 */
	public void setListItem(String listItem) 
	{
		this.listItem = listItem;
	}

	/**
	 * True if the control is locked for editing, otherwise False.
	 *  
	 * @return if the state is enabled
	 */
	public boolean isLocked() 
	{
		return locked;
	}

	/**
	 * Sets if the control is locked for editing.
	 *  
	 * @param locked the state to set
	 */
	public void setLocked(boolean locked) 
	{
		this.locked = locked;
	}

	/**
	 * True if the size of the control cannot be changed when the control's text changes, otherwise False.
	 *  
	 * @return if the control cannot be changed
	 */
	public boolean isLockText() 
	{
		return lockText;
	}

	/**
	 * Sets if the size of the control cannot be changed when the control's text changes.
	 *  
	 * @param lockText the state to set
	 */
	public void setLockText(boolean lockText) 
	{
		this.lockText = lockText;
	}

	/**
	 * True if the host application stores a reference on the control's placement in the ActiveX Window document, otherwise False.
	 *  
	 * @return the host application stores a reference
	 */
	public boolean isEmbeddedControl() 
	{
		return embeddedControl;
	}

	/**
	 * Sets if the host application stores a reference on the control's placement in the ActiveX Window document.
	 *  
	 * @param embeddedControl the state to set
	 */
	public void setEmbeddedControl(boolean embeddedControl) 
	{
		this.embeddedControl = embeddedControl;
	}

	/**
	 * Gets a scroll bar's maximum value.
	 *  
	 * @return the scroll bar's maximum value
	 */
	public int getScrollBarMaximum() 
	{
		return scrollBarMaximum;
	}

	/**
	 * Sets a scroll bar's maximum value.
	 *  
	 * @param scrollBarMaximum the scroll bar's maximum value to set
	 */
	public void setScrollBarMaximum(int scrollBarMaximum) 
	{
		this.scrollBarMaximum = scrollBarMaximum;
	}

	/**
	 * Gets a scroll bar's minimum value.
	 *  
	 * @return the scroll bar's minimum value
	 */
	public int getScrollBarMinimum() 
	{
		return scrollBarMinimum;
	}

	/**
	 * Sets a scroll bar's minimum value.
	 *  
	 * @param scrollBarMinimum the scroll bar's minimum value to set
	 */
	public void setScrollBarMinimum(int scrollBarMinimum) 
	{
		this.scrollBarMinimum = scrollBarMinimum;
	}

	/**
	 * True if the shape moves when the host moves the underlying cells, otherwise False.
	 *  
	 * @return if the shape moves when the cells move
	 */
	public boolean isMoveWithCells() 
	{
		return moveWithCells;
	}

	/**
	 * Sets if the shape moves when the host moves the underlying cells.
	 *  
	 * @param moveWithCells the state to set
	 */
	public void setMoveWithCells(boolean moveWithCells) 
	{
		this.moveWithCells = moveWithCells;
	}

	/**
	 * True if the text box accepts and displays multiple lines of text, otherwise False.
	 *  
	 * @return if the text box is multi line
	 */
	public boolean isMultiLine() 
	{
		return multiLine;
	}

	/**
	 * Sets if the text box accepts and displays multiple lines of text.
	 *  
	 * @param multiLine the state to set
	 */
	public void setMultiLine(boolean multiLine) 
	{
		this.multiLine = multiLine;
	}

	/**
	 * Gets a reference to the new selection cells of the list box.
	 *  
	 * @return the new selection cells of the list box
	 */
	public String getMultipleSelections() 
	{
		return multipleSelections;
	}

	/**
	 * Sets a reference to the new selection cells of the list box.
	 *  
	 * @param multipleSelections the new selection cells
	 */
	public void setMultipleSelections(String multipleSelections) 
	{
		this.multipleSelections = multipleSelections;
	}

	/**
	 * True if the top-left corner of the control is not a three-dimensional effect, otherwise False.
	 *  
	 * @return if the top-left corner of the control is not a three-dimensional effect
	 */
	public boolean isDisable3D() 
	{
		return disable3D;
	}

	/**
	 * Sets if the top-left corner of the control is not a three-dimensional effect.
	 *  
	 * @param disable3D the state to set
	 */
	public void setDisable3D(boolean disable3D) 
	{
		this.disable3D = disable3D;
	}

	/**
	 * True if the bottom-right corner of the control is not a three-dimensional effect, otherwise False.
	 *  
	 * @return if the bottom-right corner of the control is not a three-dimensional effect
	 */
	public boolean isDisable3D2() 
	{
		return disable3D2;
	}

	/**
	 * Sets if the bottom-right corner of the control is not a three-dimensional effect.
	 *  
	 * @param disable3D2 the state to set
	 */
	public void setDisable3D2(boolean disable3D2) 
	{
		this.disable3D2 = disable3D2;
	}

	/**
	 * Gets the amount that the value of the scroll bar changes when a user clicks the scroll bar to either side of the scroll box.
	 *  
	 * @return the amount
	 */
	public int getScrollBarPageIncrement() 
	{
		return scrollBarPageIncrement;
	}

	/**
	 * Sets the amount that the value of the scroll bar changes when a user clicks the scroll bar to either side of the scroll box.
	 *  
	 * @param scrollBarPageIncrement the amount to set
	 */
	public void setScrollBarPageIncrement(int scrollBarPageIncrement) 
	{
		this.scrollBarPageIncrement = scrollBarPageIncrement;
	}

	/**
	 * True if the shape is drawn when printing the host document, otherwise False.
	 *  
	 * @return if the shape is drawn when printing the host document
	 */
	public boolean isPrintObject() 
	{
		return printObject;
	}

	/**
	 * Sets if the shape is drawn when printing the host document.
	 *  
	 * @param printObject the state to set
	 */
	public void setPrintObject(boolean printObject) 
	{
		this.printObject = printObject;
	}

	/**
	 * True if the host recalculates the checked cell every time that the cells' calculated value changes, otherwise False.
	 *  
	 * @return if the host recalculates the checked cell
	 */
	public boolean isRecalculation() 
	{
		return recalculation;
	}

	/**
	 * Sets if the host recalculates the checked cell every time that the cells' calculated value changes.
	 *  
	 * @param recalculation the state to set
	 */
	public void setRecalculation(boolean recalculation) 
	{
		this.recalculation = recalculation;
	}

	/**
	 * Gets the row of the cell that is associated with a comment that is attached to the shape.
	 *  
	 * @return the row of the cell
	 */
	public int getCommentRow() 
	{
		return commentRow;
	}

	/**
	 * Sets the row of the cell that is associated with a comment that is attached to the shape.
	 *  
	 * @param commentRow the row of the cell
	 */
	public void setCommentRow(int commentRow) 
	{
		this.commentRow = commentRow;
	}

	/**
	 * True if the row of the cell that is associated with a comment that is attached to the shape is hidden, otherwise False.
	 *  
	 * @return if the row of the cell is hidden
	 */
	public boolean isRowHidden() 
	{
		return rowHidden;
	}

	/**
	 * Sets if the row of the cell that is associated with a comment that is attached to the shape is hidden.
	 *  
	 * @param rowHidden the state to set
	 */
	public void setRowHidden(boolean rowHidden) 
	{
		this.rowHidden = rowHidden;
	}

	/**
	 * Gets a block of HTML attributes for the object.
	 *  
	 * @return a block of HTML attributes for the object
	 */
	public String getHtmlScriptAttributes() 
	{
		return htmlScriptAttributes;
	}

	/**
	 * Sets a block of HTML attributes for the object.
	 *  
	 * @param htmlScriptAttributes a block of HTML attributes to set
	 */
	public void setHtmlScriptAttributes(String htmlScriptAttributes) 
	{
		this.htmlScriptAttributes = htmlScriptAttributes;
	}

	/**
	 * Gets the type of script that the client application uses to evaluate and process the script.
	 *  
	 * @return the type of script
	 */
	public ScriptLanguage getHtmlScriptLanguage() 
	{
		return htmlScriptLanguage;
	}

	/**
	 * Sets the type of script that the client application uses to evaluate and process the script.
	 *  
	 * @param htmlScriptLanguage the type of script to set
	 */
	public void setHtmlScriptLanguage(ScriptLanguage htmlScriptLanguage) 
	{
		this.htmlScriptLanguage = htmlScriptLanguage;
	}

	/**
	 * Gets the location on the HTML page where the script is located.
	 *  
	 * @return the location on the HTML page where the script is located
	 */
	public ScriptLocation getHtmlScriptLocation() 
	{
		return htmlScriptLocation;
	}

	/**
	 * Sets the location on the HTML page where the script is located.
	 *  
	 * @param htmlScriptLocation the location on the HTML page to set
	 */
	public void setHtmlScriptLocation(ScriptLocation htmlScriptLocation) 
	{
		this.htmlScriptLocation = htmlScriptLocation;
	}

	/**
	 * Gets a block of scripting code to be parsed by the client application.
	 *  
	 * @return a block of scripting code
	 */
	public String getHtmlScriptText() 
	{
		return htmlScriptText;
	}

	/**
	 * Sets a block of scripting code to be parsed by the client application.
	 *  
	 * @param htmlScriptText a block of scripting code
	 */
	public void setHtmlScriptText(String htmlScriptText) 
	{
		this.htmlScriptText = htmlScriptText;
	}

	/**
	 * True if the text box is a password edit text box, otherwise False.
	 *  
	 * @return if the text box is a password edit text box
	 */
	public boolean isPasswordEdit() 
	{
		return passwordEdit;
	}

	/**
	 * Sets if the text box is a password edit text box.
	 *  
	 * @param passwordEdit the state to set
	 */
	public void setPasswordEdit(boolean passwordEdit) 
	{
		this.passwordEdit = passwordEdit;
	}

	/**
	 * Gets the selected entry from the list of items in the list box.
	 *  
	 * @return the selected entry from the list of items
	 */
	public int getSelectedEntry() 
	{
		return selectedEntry;
	}

	/**
	 * Sets the selected entry from the list of items in the list box.
	 *  
	 * @param selectedEntry the selected entry from the list of items to set
	 */
	public void setSelectedEntry(int selectedEntry) 
	{
		this.selectedEntry = selectedEntry;
	}

	/**
	 * Gets how many items the user can select from the item list.
	 *  
	 * @return how many items the user can select from the item list
	 */
	public SelectionType getSelectionType() 
	{
		return selectionType;
	}

	/**
	 * Sets how many items the user can select from the item list.
	 *  
	 * @param selectionType how many items the user can select from the item list to set
	 */
	public void setSelectionType(SelectionType selectionType) 
	{
		this.selectionType = selectionType;
	}

	/**
	 * True if the shape is resized when the host moves and changes the size of the underlying cells, otherwise False.
	 *  
	 * @return if the shape is resized when the cells move
	 */
	public boolean isSizeWithCells() 
	{
		return sizeWithCells;
	}

	/**
	 * Sets if the shape is resized when the host moves and changes the size of the underlying cells.
	 *  
	 * @param sizeWithCells the state to set
	 */
	public void setSizeWithCells(boolean sizeWithCells) 
	{
		this.sizeWithCells = sizeWithCells;
	}

	/**
	 * Gets the horizontal justification of the label display.
	 *  
	 * @return the horizontal justification of the label display
	 */
	public HorizontalTextAlignment getHorizontalTextAlignment() 
	{
		return horizontalTextAlignment;
	}

	/**
	 * Sets the horizontal justification of the label display.
	 *  
	 * @param horizontalTextAlignment the horizontal justification of the label display to set
	 */
	public void setHorizontalTextAlignment(HorizontalTextAlignment horizontalTextAlignment) 
	{
		this.horizontalTextAlignment = horizontalTextAlignment;
	}

	/**
	 * Gets the vertical justification of the label display.
	 *  
	 * @return the vertical justification of the label display
	 */
	public VerticalTextAlignment getVerticalTextAlignment() 
	{
		return verticalTextAlignment;
	}

	/**
	 * Sets the vertical justification of the label display.
	 *  
	 * @param verticalTextAlignment the vertical justification of the label display to set
	 */
	public void setVerticalTextAlignment(VerticalTextAlignment verticalTextAlignment) 
	{
		this.verticalTextAlignment = verticalTextAlignment;
	}

	/**
	 * True if the control is a user interface (UI) object, otherwise False.
	 *  
	 * @return if the control is a user interface (UI) object
	 */
	public boolean isUserInterfaceObject() 
	{
		return userInterfaceObject;
	}

	/**
	 * Sets if the control is a user interface (UI) object.
	 *  
	 * @param userInterfaceObject the state to set
	 */
	public void setUserInterfaceObject(boolean userInterfaceObject) 
	{
		this.userInterfaceObject = userInterfaceObject;
	}

	/**
	 * Gets the position of the scroll bar.
	 *  
	 * @return the position of the scroll bar
	 */
	public int getScrollBarPosition() 
	{
		return scrollBarPosition;
	}

	/**
	 * Sets the position of the scroll bar.
	 *  
	 * @param scrollBarPosition the position of the scroll bar to set
	 */
	public void setScrollBarPosition(int scrollBarPosition) 
	{
		this.scrollBarPosition = scrollBarPosition;
	}

	/**
	 * True if the client object specifies the identifier of the object in which the client object is contained, otherwise False.
	 *  
	 * @return if the client object specifies the identifier of the object in which the client object is contained
	 */
	public boolean isValidID() 
	{
		return validID;
	}

	/**
	 * Sets if the client object specifies the identifier of the object in which the client object is contained.
	 *  
	 * @param validID the state to set
	 */
	public void setValidID(boolean validID) 
	{
		this.validID = validID;
	}

	/**
	 * True if the shape is visible, otherwise False.
	 *  
	 * @return if the shape is visible
	 */
	public boolean isCommentVisibility() 
	{
		return commentVisibility;
	}

	/**
	 * Sets if the shape is visible.
	 *  
	 * @param commentVisibility the state to set
	 */
	public void setCommentVisibility(boolean commentVisibility) 
	{
		this.commentVisibility = commentVisibility;
	}

	/**
	 * True if the control has a vertical scroll bar, otherwise False.
	 *  
	 * @return if the control has a vertical scroll bar
	 */
	public boolean isVerticalScrollBar() 
	{
		return verticalScrollBar;
	}

	/**
	 * Sets if the control has a vertical scroll bar.
	 *  
	 * @param verticalScrollBar the state to set
	 */
	public void setVerticalScrollBar(boolean verticalScrollBar) 
	{
		this.verticalScrollBar = verticalScrollBar;
	}

	/**
	 * Gets if and how the contents of the edit text box are validated.
	 *  
	 * @return if and how the contents of the edit text box are validated
	 */
	public ValidationType getValidationType() 
	{
		return validationType;
	}

	/**
	 * Sets if and how the contents of the edit text box are validated.
	 *  
	 * @param validationType if and how the contents of the edit text box are validated
	 */
	public void setValidationType(ValidationType validationType) 
	{
		this.validationType = validationType;
	}

	/**
	 * Gets the minimum width of the control.
	 *  
	 * @return the minimum width of the control
	 */
	public int getMinimumWidth() 
	{
		return minimumWidth;
	}

	/**
	 * Sets the minimum width of the control.
	 *  
	 * @param  minimumWidth the minimum width of the control to set
	 */
	public void setMinimumWidth(int minimumWidth) 
	{
		this.minimumWidth = minimumWidth;
	}

	/**
	 * Gets the type of ActiveX Window control that the shape represents.
	 *  
	 * @return the type of ActiveX Window control
	 */
	public ObjectType getObjectType() 
	{
		return objectType;
	}

	/**
	 * Sets the type of ActiveX Window control that the shape represents.
	 *  
	 * @param objectType the type of ActiveX Window control to set
	 */
	public void setObjectType(ObjectType objectType) 
	{
		// NONE, not null, is the value that leaves the ObjectType attribute out of toString.
		this.objectType = objectType;
	}
}

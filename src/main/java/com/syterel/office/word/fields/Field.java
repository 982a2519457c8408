/*
 * Base type for the field codes held in a run: each subclass reads its settings from code text and
 * writes them back with toString. parse takes the first word of the text, picks the matching
 * subclass and passes it the whole trimmed text. Subclass constructors share unquote to strip the
 * quotes their toString adds around values that contain spaces.
 */
package com.syterel.office.word.fields;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

public abstract class Field implements IRunContent
{
	public abstract Field clone();
	
	/**
	 * Fields hold no nested content, so each call returns a new empty list.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * Strips the one pair of quotes that toString puts around a value. Text that only ends in an
	 * escaped quote, such as 5\", keeps it.
	 */
	protected static String unquote(String text)
	{
		if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
		{
			return text.substring(1, text.length() - 1);
		}

		return text;
	}

	/**
	 * Parses a text string containing field codes into field object.
	 * @param value Text string containing field codes.
	 * @return Field object.
	 */
	public static Field parse(String value)
	{
		return getFieldCodes(value);	
	}	
	
	protected static Field getFieldCodes(String value)
	{
		// Null or empty input, and any code word not listed below, gives null.
		if (value != null && value.length() > 0)
		{
			value = value.trim();
			// Trimming first makes the first piece the code word itself, and uppercasing makes the
			// match ignore case; for example " page \* MERGEFORMAT" selects PAGE.
			String[] array = value.split(" ");
			String code = array[0].toUpperCase();

			if (code.equals("AUTHOR"))
			{
				return new Author(value);
			}
			else if (code.equals("USERNAME"))
			{
				return new Username(value);
			}
			else if (code.equals("USERINITIALS"))
			{
				return new UserInitials(value);
			}
			else if (code.equals("USERADDRESS"))
			{
				return new UserAddress(value);
			}
			else if (code.equals("TITLE"))
			{
				return new Title(value);
			}
			else if (code.equals("TIME"))
			{
				return new Time(value);
			}
			else if (code.equals("TEMPLATE"))
			{
				return new Template(value);
			}
			else if (code.equals("SUBJECT"))
			{
				return new Subject(value);
			}
			else if (code.equals("SAVEDATE"))
			{
				return new SaveDate(value);
			}
			else if (code.equals("REVNUM"))
			{
				// Codes built with the no-argument constructor drop any switches after the word,
				// so REVNUM, PAGE, PRIVATE, NEXT, NUMPAGES and the three FORM codes come back
				// bare.
				return new RevisionNumber();
			}
			else if (code.equals("PAGE"))
			{
				return new Page();
			}
			else if (code.equals("PAGEREF"))
			{
				// An equality test rather than a prefix test keeps PAGEREF apart from PAGE.
				return new PageReference(value);
			}
			else if (code.equals("PRIVATE"))
			{
				return new Private();
			}
			else if (code.equals("PRINTDATE"))
			{
				return new PrintDate(value);
			}
			else if (code.equals("NEXT"))
			{
				return new Next();
			}
			else if (code.equals("NUMPAGES"))
			{
				return new NumberOfPages();
			}
			else if (code.equals("LASTSAVEDBY"))
			{
				return new LastSavedBy(value);
			}
			else if (code.equals("CREATEDATE"))
			{
				return new CreateDate(value);
			}
			else if (code.equals("DATE"))
			{
				return new Date(value);
			}
			else if (code.equals("COMMENTS"))
			{
				return new Comments(value);
			}
			else if (code.equals("KEYWORDS"))
			{
				return new Keywords(value);
			}			
			else if (code.equals("DOCVARIABLE"))
			{
				return new DocVariable(value);
			}
			else if (code.equals("MERGEFIELD"))
			{
				return new MergeField(value);
			}
			else if (code.equals("FILLIN"))
			{
				return new FillIn(value);
			}
			else if (code.equals("TOC"))
			{
				return new TableOfContents(value);
			}
			else if (code.equals("TC"))
			{
				return new TableOfContentsEntry(value);
			}
			else if (code.equals("FORMTEXT"))
			{
				return new FormText();
			}
			else if (code.equals("FORMCHECKBOX"))
			{
				return new FormCheckBox();
			}
			else if (code.equals("FORMDROPDOWN"))
			{
				return new FormDropDownList();
			}
		}
		
		return null;
	}
}

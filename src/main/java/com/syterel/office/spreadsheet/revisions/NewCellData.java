/*
 * Holds one cell's new contents as an nc element: its attributes, an optional formula, an optional
 * inline rich text and an optional raw value string. The package-private constructor runs parse on
 * a stream reader sitting on the nc start element and consumes events up to the matching end tag.
 * The public constructor plus setters build an instance by hand. The integer fields use -1, and
 * cellType uses CellType.NONE, to mean the attribute is absent, and toString checks those same
 * markers to decide which attributes to write.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.CellType;
import com.syterel.office.spreadsheet.Formula;
import com.syterel.office.spreadsheet.RichTextInline;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class NewCellData
{
	/**
	 * -1 means no cm attribute was read or set; toString writes cm only for values of 0 or more.
	 */
	private int metadataIndex = -1;
	private boolean showPhonetic;
	private String reference;
	/**
	 * Follows the same -1 convention as metadataIndex, for the s attribute.
	 */
	private int styleIndex = -1;
	/**
	 * NONE marks a missing t attribute and keeps it out of toString output.
	 */
	private CellType cellType = CellType.NONE;
	private int valueMetadataIndex = -1;
	private Formula formula;
	private RichTextInline richTextInline;	
	/**
	 * Raw text of the v child, kept as an unparsed string; null when no v element was seen.
	 */
	private String val;
	
	public NewCellData()
	{

	}
	
	/**
	 * The reader must sit on the nc start element, because parse reads the attributes from the
	 * current event before advancing.
	 */
	NewCellData(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{				
		// Each attribute string is checked for null and empty below, and either case keeps the
		// field default; a non-numeric cm, s or vm makes Integer.parseInt throw
		// NumberFormatException.
		reference = reader.get().getAttributeValue(null, "r");
		String metadataIndexAttribute = reader.get().getAttributeValue(null, "cm");
		String showPhoneticAttribute = reader.get().getAttributeValue(null, "ph");
		String styleIndexAttribute = reader.get().getAttributeValue(null, "s");
		String cellTypeAttribute = reader.get().getAttributeValue(null, "t");
		String valueMetadataIndexAttribute = reader.get().getAttributeValue(null, "vm");

		if (metadataIndexAttribute != null && metadataIndexAttribute.length() > 0)
		{
			metadataIndex = Integer.parseInt(metadataIndexAttribute);
		}

		if (showPhoneticAttribute != null && showPhoneticAttribute.length() > 0)
		{
			showPhonetic = SpreadsheetEnumUtil.parseBoolean(showPhoneticAttribute);
		}

		if (styleIndexAttribute != null && styleIndexAttribute.length() > 0)
		{
			styleIndex = Integer.parseInt(styleIndexAttribute);
		}

		if (cellTypeAttribute != null && cellTypeAttribute.length() > 0)
		{
			cellType = SpreadsheetEnumUtil.parseCellType(cellTypeAttribute);
		}

		if (valueMetadataIndexAttribute != null && valueMetadataIndexAttribute.length() > 0)
		{
			valueMetadataIndex = Integer.parseInt(valueMetadataIndexAttribute);
		}


		// Walks events one at a time; the first pass sees the nc start tag itself, which matches
		// no child name, so it just advances. Children are matched by local name and the namespace
		// Util.S, others are stepped over, and a repeated f, is or v replaces the earlier value.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Formula is given the shared reader and reads the f subtree itself; the loop goes
				// on from wherever it leaves the reader.
				formula = new Formula(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("is") && reader.get().getNamespaceURI().equals(Util.S))
			{
				richTextInline = new RichTextInline(reader);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Reads the text of v; the loop below then makes sure the reader sits on v's end
				// tag before the outer loop goes on.
				val = reader.get().getElementText();

				// Advances to the end tag of v so that the end-of-nc check and next() start after
				// the value; if the reader is already there, the loop exits at once.
				while (true)
				{
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("v") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}				
			}

			// Parsing stops on the nc end element in Util.S, leaving the reader on that tag for
			// the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nc") && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}		
	}
	
	/**
	 * Scalar fields are assigned directly, and formula and richTextInline go through their own
	 * clone methods, with null ones staying null. val can be shared because Java strings are
	 * immutable.
	 */
	public NewCellData clone()
	{
		NewCellData newCellData = new NewCellData();
		newCellData.metadataIndex = metadataIndex;
		newCellData.showPhonetic = showPhonetic;
		newCellData.reference = reference;
		newCellData.styleIndex = styleIndex;
		newCellData.cellType = cellType;
		newCellData.valueMetadataIndex = valueMetadataIndex;
		
		if (formula != null)
		{
			newCellData.formula = formula.clone();
		}

		if (richTextInline != null)
		{
			newCellData.richTextInline = richTextInline.clone();
		}
		
		newCellData.val = val;
		
		return newCellData;
	}
	
	/**
	 * Builds the nc element by string concatenation, writing attributes in the fixed order r, s,
	 * t, cm, vm, ph, each only when it differs from its default. For example, reference A1,
	 * styleIndex 3 and val 5 with all else default give <nc r="A1" s="3"><v>5</v></nc>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (reference != null)
		{
			attributes = attributes + " r=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (styleIndex > -1)
		{
			attributes = attributes + " s=\"" + styleIndex + "\"";
		}

		if (cellType != CellType.NONE)
		{
			// This overload of parseCellType maps the enum back to attribute text, the reverse of
			// the call in parse.
			attributes = attributes + " t=\"" + SpreadsheetEnumUtil.parseCellType(cellType) + "\"";
		}

		if (metadataIndex > -1)
		{
			attributes = attributes + " cm=\"" + metadataIndex + "\"";
		}

		if (valueMetadataIndex > -1)
		{
			attributes = attributes + " vm=\"" + valueMetadataIndex + "\"";
		}

		// ph is written only as 1, and only when true.
		if (showPhonetic)
		{
			attributes = attributes + " ph=\"1\"";
		}

		// Children are written in the order f, v, is, whatever order they had when parsed.
		String stringValue = "<nc" + attributes + ">";

		if (formula != null)
		{
			stringValue = stringValue + formula.toString();
		}

		if (val != null)
		{
			// Only the value text is escaped here; the formula and rich text are appended as their
			// own toString output.
			stringValue = stringValue + "<v>" + Util.encodeEscapeCharacters(val) + "</v>";
		}

		if (richTextInline != null)
		{			
			stringValue = stringValue + richTextInline.toString();
		}

		stringValue = stringValue + "</nc>";

		return stringValue;
	}
	
	public Formula getFormula()
	{
		return formula;
	}

	public void setFormula(Formula formula)
	{
		this.formula = formula;
	}

	public RichTextInline getRichTextInline()
	{
		return richTextInline;
	}

	public void setRichTextInline(RichTextInline richTextInline)
	{
		this.richTextInline = richTextInline;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		// Null removes the v element from toString output.
		this.val = value;
	}

	public int getMetadataIndex()
	{
		return metadataIndex;
	}

	public void setMetadataIndex(int metadataIndex)
	{
		this.metadataIndex = metadataIndex;
	}

	public boolean isShowPhonetic()
	{
		return showPhonetic;
	}

	public void setShowPhonetic(boolean showPhonetic)
	{
		this.showPhonetic = showPhonetic;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public int getStyleIndex()
	{
		return styleIndex;
	}

	/**
	 * No check is made: any negative index, not only -1, is left out by toString, while 0 is
	 * written.
	 */
	public void setStyleIndex(int styleIndex)
	{
		this.styleIndex = styleIndex;
	}

	public CellType getCellType()
	{
		return cellType;
	}

	public void setCellType(CellType cellType)
	{
		this.cellType = cellType;
	}

	public int getValueMetadataIndex()
	{
		return valueMetadataIndex;
	}

	public void setValueMetadataIndex(int valueMetadataIndex)
	{
		this.valueMetadataIndex = valueMetadataIndex;
	}
}

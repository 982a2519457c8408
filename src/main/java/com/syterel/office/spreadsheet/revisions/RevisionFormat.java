package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;
import com.syterel.office.spreadsheet.styles.Format;

import javax.xml.stream.XMLStreamException;

/**
 * The Class RevisionFormat.
 */
public class RevisionFormat
{
	/**
	 * -1 means the attribute is absent. toString writes length, startIndex and sheetID only when
	 * they are above -1.
	 */
	private int length = -1;
	private String referenceSequence;
	private boolean styleRevision;
	private int startIndex = -1;
	private int sheetID = -1;
	private boolean rowColumnFormattingChange;
	private Format format;

	/**
	 * Instantiates a new revision format.
	 */
	public RevisionFormat()
	{

	}

	/**
	 * Instantiates a new revision format.
	 *
	 * @param reader the reader
	 * @throws XMLStreamException the XML stream exception
	 */
	RevisionFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader must stand on the rfmt start element. On return it stands on the matching
		// rfmt end element.
		parse(reader);
	}

	/**
	 * Parses the rfmt element.
	 *
	 * @param reader the reader
	 * @throws XMLStreamException the XML stream exception
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endLocalName = "rfmt";

		// Attributes are taken before the loop advances the reader, while the reader is still on
		// the start element.
		referenceSequence = reader.get().getAttributeValue(null, "sqref");
		
		String lengthAttribute = reader.get().getAttributeValue(null, "length");
		String startAttribute = reader.get().getAttributeValue(null, "start");
		String sAttribute = reader.get().getAttributeValue(null, "s");
		String sheetIDAttribute = reader.get().getAttributeValue(null, "sheetId");
		String xfDxfAttribute = reader.get().getAttributeValue(null, "xfDxf");

		// Empty strings are treated as absent. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException out of the constructor.
		if (lengthAttribute != null && lengthAttribute.length() > 0)
		{
			length = Integer.parseInt(lengthAttribute);
		}
		
		if (startAttribute != null && startAttribute.length() > 0)
		{
			startIndex = Integer.parseInt(startAttribute);
		}

		if (sAttribute != null && sAttribute.length() > 0)
		{
			styleRevision = SpreadsheetEnumUtil.parseBoolean(sAttribute);
		}
		
		if (sheetIDAttribute != null && sheetIDAttribute.length() > 0)
		{
			sheetID = Integer.parseInt(sheetIDAttribute);
		}
		
		if (xfDxfAttribute != null && xfDxfAttribute.length() > 0)
		{
			rowColumnFormattingChange = SpreadsheetEnumUtil.parseBoolean(xfDxfAttribute);
		}
			
		// Stops only at an rfmt end tag in the Util.S namespace. Children other than dxf are
		// stepped over without being read.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dxf") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Format reads the dxf element from the same reader. If more than one dxf appears,
				// only the last one is kept.
				format = new Format(reader);
			}	

			reader.get().next();
		}
	}

	public RevisionFormat clone()
	{
		RevisionFormat revisionFormat = new RevisionFormat();
		
		revisionFormat.length = length;
		revisionFormat.referenceSequence = referenceSequence;
		revisionFormat.styleRevision = styleRevision;
		revisionFormat.startIndex = startIndex;
		revisionFormat.sheetID = sheetID;
		revisionFormat.rowColumnFormattingChange = rowColumnFormattingChange;
		
		// The Format is cloned rather than shared, so changing the copy's format does not affect
		// this object. A null format stays null.
		if (format != null)
		{
			revisionFormat.format = format.clone();
		}
		
		return revisionFormat;
	}

	/**
	 * Writes attributes in the order sheetId, xfDxf, s, sqref, start, length. For example, sheetID
	 * 1, startIndex 0, length 3 and no flags or range give <rfmt sheetId="1" start="0"
	 * length="3"></rfmt>.
	 */
	public String toString()
	{
		String string = "";
		
		if (sheetID > -1)
		{
			string += (" sheetId=\"" + sheetID + "\"");
		}
		
		if (rowColumnFormattingChange)
		{
			string += (" xfDxf=\"1\"");
		}
		
		if (styleRevision)
		{
			string += (" s=\"1\"");
		}
		
		if (referenceSequence != null)
		{
			string += (" sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"");
		}

		if (startIndex > -1)
		{
			string += (" start=\"" + startIndex + "\"");
		}
		
		if (length > -1)
		{
			string += (" length=\"" + length + "\"");
		}

		string = "<rfmt" + string + ">";

		if (format != null)
		{
			// The dxf markup comes from Format's own toString and is placed between the rfmt tags.
			string += format.toString();
		}
		
		string += "</rfmt>";
		
		return string;
	}

	/**
	 * Gets length.
	 *
	 * @return the length
	 */
	public int getLength()
	{
		return length;
	}

	/**
	 * Sets length.
	 *
	 * @param length the length
	 */
	public void setLength(int length)
	{
		this.length = length;
	}

	/**
	 * Gets start index.
	 *
	 * @return the start index
	 */
	public int getStartIndex()
	{
		return startIndex;
	}

	/**
	 * Sets start index.
	 *
	 * @param startIndex the start index
	 */
	public void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

	/**
	 * Gets reference sequence.
	 *
	 * @return the reference sequence
	 */
	public String getReferenceSequence()
	{
		return referenceSequence;
	}

	/**
	 * Sets reference sequence.
	 *
	 * @param referenceSequence the reference sequence
	 */
	public void setReferenceSequence(String referenceSequence)
	{
		this.referenceSequence = referenceSequence;
	}

	/**
	 * Determines whether is style revision.
	 *
	 * @return the style revision
	 */
	public boolean isStyleRevision()
	{
		return styleRevision;
	}

	/**
	 * Sets style revision.
	 *
	 * @param styleRevision the style revision
	 */
	public void setStyleRevision(boolean styleRevision)
	{
		this.styleRevision = styleRevision;
	}

	/**
	 * Gets sheet id.
	 *
	 * @return the sheet id
	 */
	public int getSheetID()
	{
		return sheetID;
	}

	/**
	 * Sets sheet id.
	 *
	 * @param sheetID the sheet id
	 */
	public void setSheetID(int sheetID)
	{
		this.sheetID = sheetID;
	}

	/**
	 * Determines whether is row column formatting change.
	 *
	 * @return the row column formatting change
	 */
	public boolean isRowColumnFormattingChange()
	{
		return rowColumnFormattingChange;
	}

	/**
	 * Sets row column formatting change.
	 *
	 * @param rowColumnFormattingChange the row column formatting change
	 */
	public void setRowColumnFormattingChange(boolean rowColumnFormattingChange)
	{
		this.rowColumnFormattingChange = rowColumnFormattingChange;
	}
}

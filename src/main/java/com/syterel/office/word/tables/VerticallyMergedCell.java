/*
 * Holds the merge state of a table cell's w:vMerge element. It reads that state from an XML stream
 * positioned on the element and writes it back as a self-closing tag. The type starts as NONE and
 * stays NONE when the val attribute is missing or empty.
 */
package com.syterel.office.word.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;
import javax.xml.stream.XMLStreamException;

public class VerticallyMergedCell 
{
	private MergeCellType mergeType = MergeCellType.NONE;
	
	public VerticallyMergedCell()
	{
		
	}
	
	public VerticallyMergedCell(MergeCellType type)
	{
		mergeType = type;
	}

	VerticallyMergedCell(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }

	/**
	 * Expects the reader to be on the vMerge start element. It reads w:val there, then advances to
	 * the matching end element in the W namespace, so the caller resumes after this element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
    {
		String elementName = "vMerge";
		
		String value = reader.get().getAttributeValue(Util.W, "val");
		
		if (value != null && value.length() > 0)
		{
			mergeType = WordEnumUtil.parseMergeCellType(value);
		}

		// skip ahead to the closing tag of this element
	    while (true)  
	    {
		    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null 
		    		&& reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.W))
		    {
		    	break;
		    }
		    
		    reader.get().next();
	    }
    }
	
	@Override
	public VerticallyMergedCell clone() 
    {
		VerticallyMergedCell copy = new VerticallyMergedCell();
		copy.mergeType = mergeType;
		
		return copy;
    }
	
	@Override
	public String toString()
	{
		String str = "";
		
		// NONE writes no val attribute, giving a bare <w:vMerge/>.
		if (mergeType != MergeCellType.NONE)
		{
			str += "  w:val=\"" + WordEnumUtil.parseMergeCellType(mergeType) + "\"";
		}
		
		return "<w:vMerge" + str + "/>";
	}

	public MergeCellType getType() 
	{
		return mergeType;
	}

	public void setType(MergeCellType type)
	{
		mergeType = type;
	}

}

/*
 * Holds a colors block: a list of RgbColor entries read from indexedColors and a list of
 * DataBarColor entries read from mruColors. Parsing walks the stream up to the closing colors tag
 * and collects each child in document order. toString writes both lists back in the same order and
 * leaves out a wrapper element when its list is empty.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.DataBarColor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Colors 
{
	private List<RgbColor> indexedColors = new ArrayList<RgbColor>();
	private List<DataBarColor> mruColors = new ArrayList<DataBarColor>();
	
	public Colors() 
	{
		
	}

	/**
	 * The reader must be on or before the colors start event; parse stops on the matching end tag.
	 */
	Colors(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "colors";

		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("indexedColors") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Stays inside indexedColors until its end tag; any element other than rgbColor is
				// passed over.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rgbColor") && reader.get().getNamespaceURI().equals(Util.S))
					{
						RgbColor rgbColor = new RgbColor(reader);
							 
						indexedColors.add(rgbColor);
					}
					 
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("indexedColors") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mruColors") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Same pattern for mruColors, where only color children are kept, each parsed as a
				// DataBarColor.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
					{
						DataBarColor dataBarColor = new DataBarColor(reader);
							 
						mruColors.add(dataBarColor);
					}
					 
					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mruColors") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}

					reader.get().next();
				}
			}

			// After an inner loop breaks, the reader is on a wrapper's end tag, which fails this
			// test, so the next() below moves past it.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each entry is copied with its own clone, so the new lists hold no color objects of this
	 * instance.
	 */
	public Colors clone()
	{
		Colors clone = new Colors();
		
		for(RgbColor color : indexedColors)
		{
			clone.indexedColors.add(color.clone());
		}
		
		for(DataBarColor color : mruColors)
		{
			clone.mruColors.add(color.clone());
		}
		
		return clone;
	}

	public String toString()
	{
		// An empty instance still writes an empty colors element.
		String stringValue = "<colors>";

		if(indexedColors.size() > 0)
		{
			stringValue += "<indexedColors>";

			for(int i=0; i<indexedColors.size(); i++)
			{
				stringValue += indexedColors.get(i).toString();
			}

			stringValue += "</indexedColors>";
		}
		 
		if(mruColors.size() > 0)
		{
			stringValue += "<mruColors>";

			for(int i=0; i<mruColors.size(); i++)
			{
				stringValue += mruColors.get(i).toString();
			}
			 
			stringValue += "</mruColors>";
		}
		 
		stringValue += "</colors>";
		 
		return stringValue;
	}

	/**
	 * Returns the list itself, not a copy; changes made through it show up in toString and clone.
	 */
	public List<RgbColor> getIndexedColors()
	{
		return indexedColors;
	}

	public List<DataBarColor> getMruColors()
	{
		return mruColors;
	}

}

/*
 * Reads a MapInfo XML part from a byte buffer and writes it back as XML. Parsing walks the stream
 * once: the root's SelectionNamespaces attribute is stored, and each Map or Schema start element
 * in the main namespace hands the shared reader to that type's constructor, with results kept in
 * document order. clone copies each child through its own clone. toString does not write the
 * stored namespaces string but rebuilds SelectionNamespaces from the schemas' namespaces, then
 * writes the schemas followed by the maps.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class MapInfo
{
	private List<Map> maps = new ArrayList<Map>();
	private List<Schema> schemas = new ArrayList<Schema>();
	private String namespaces;

	public MapInfo()
	{

	}

	public MapInfo(byte buffer[]) throws XMLStreamException
	{
		this.parse(buffer);
	}

	private void parse(byte buffer[]) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		while (reader.get().hasNext())
		{
			int type = reader.get().next();

			// A non-positive event type stops the loop before any element checks run.
			if (type <= 0)
			{
				break;
			}

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MapInfo") && reader.get().getNamespaceURI().equals(Util.S))
			{
				namespaces = reader.get().getAttributeValue(null, "SelectionNamespaces");			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Map") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The same reader is passed on, so the next loop pass reads on from wherever Map's
				// constructor left the stream.
				Map map = new Map(reader);
				maps.add(map);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Schema") && reader.get().getNamespaceURI().equals(Util.S))
			{
				Schema schema = new Schema(reader);
				schemas.add(schema);
			}
		}
	}
	
	@Override
	public MapInfo clone()
	{
		MapInfo clone = new MapInfo();
		clone.namespaces = this.namespaces;

		for (Map map : this.maps)
		{
			clone.maps.add(map.clone());
		}

		for (Schema schema : this.schemas)
		{
			clone.schemas.add(schema.clone());
		}

		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";
		String attributes = "";

		int namespaceOrder = 1;

		String selectionNamespaces = "";

		// Prefixes are numbered only for schemas that have a namespace, so the numbering has no
		// gaps. For example, namespaces "urn:a", null and "urn:b" give xmlns:ns1='urn:a'
		// xmlns:ns2='urn:b'.
		for (int i = 0; i < schemas.size(); i++)
		{
			if (schemas.get(i).getNamespace() != null)
			{
				selectionNamespaces += " xmlns:ns" + namespaceOrder++ + "='" + schemas.get(i).getNamespace() + "'";
			}
		}

		// The attribute is always written: trim drops the leading space, and with no namespaced
		// schemas it comes out empty.
		attributes += " SelectionNamespaces=\"" + selectionNamespaces.trim() + "\"";
		
		stringValue = "<MapInfo xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" + attributes + ">";

		// All schemas are written before all maps, whatever order they were parsed in.
		for (int i = 0; i < schemas.size(); i++)
		{
			stringValue += schemas.get(i).toString();
		}

		for (int i = 0; i < maps.size(); i++)
		{
			stringValue += maps.get(i).toString();
		}
		
		stringValue += "</MapInfo>";

		return stringValue;
	}

	/**
	 * Get all Map objects.  Each one represents a Map element within the MapInfo element.
	 * 
	 * @return A list of Map objects
	 */
	public List<Map> getMaps()
	{
		// The list itself is returned, so adding to it changes what toString writes.
		return maps;
	}

	/**
	 * Get all Schema objects.  Each one represents a Schema element within the MapInfo element.
	 * 
	 * @return A list of Schema objects
	 */
	public List<Schema> getSchemas()
	{
		return schemas;
	}

	public String getNamespaces()
	{
		return namespaces;
	}

	public void setNamespaces(String namespaces)
	{
		this.namespaces = namespaces;
	}
}

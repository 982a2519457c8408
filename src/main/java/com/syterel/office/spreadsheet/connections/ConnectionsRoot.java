/*
 * Reads a whole connections part from a byte buffer, collecting one Connection per connection
 * element whose namespace URI equals Util.S, and writes the part back as a complete XML document.
 * parse drives a single reader and hands it to each Connection constructor, which returns with the
 * reader on that element's end event, so the next loop iteration resumes after it.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ConnectionsRoot {
	private List<Connection> connections = new ArrayList<Connection>();

	public ConnectionsRoot()	{

	}

	public ConnectionsRoot(byte[] buffer) throws XMLStreamException	{
		parse(buffer);
	}

	private void parse(byte[] buffer) throws XMLStreamException	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader   = new InternalXMLStreamReader(inputStream);

		// hasNext is checked before next, so the loop ends at end of input instead of reading past
		// it; connection elements are matched at any depth.
		while (reader.get().hasNext() && reader.get().next() > 0) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connection") && reader.get().getNamespaceURI().equals(Util.S))	{
				Connection connection = new Connection(reader);
				connections.add(connection);
			}
		}
	}

	/**
	 * Null entries in the list are skipped, so the copy can be shorter than the original.
	 */
	public ConnectionsRoot clone()	{
		ConnectionsRoot clone = new ConnectionsRoot();

		for (Connection connection : connections) {
			if (connection != null) {
				clone.connections.add(connection.clone());
			}
		}

		return clone;
	}

	@Override
	public String toString() {
		// The declaration and default namespace are fixed text; each connection is appended in
		// list order.
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><connections xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">";

		for (int i = 0; i < connections.size(); i++) {
			stringValue += connections.get(i).toString();
		}

		stringValue += "</connections>";

		return stringValue;
	}

	public List<Connection> getConnections() {
		return connections;
	}
}

/*
 * Holds the dbPr child of a connection: four optional values read from its attributes and written
 * back as a self-closing dbPr element. The reader constructor expects the reader on the dbPr start
 * event and advances until the dbPr end event, skipping any content, so the enclosing Connection
 * loop resumes from there. Connection asks isEmpty whether the serialised form carries anything
 * before writing it.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class DatabaseProperties {
	private String command;
	/**
	 * NONE means unset; toString omits commandType for it.
	 */
	private CommandType commandType = CommandType.NONE;
	private String connection;
	private String serverCommand;

	public DatabaseProperties()	{

	}

	DatabaseProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "dbPr";

		// Missing attributes leave the strings null, which toString treats as unset.
		command = reader.get().getAttributeValue(null, "command");
		connection = reader.get().getAttributeValue(null, "connection");
		serverCommand = reader.get().getAttributeValue(null, "serverCommand");

		String commandTypeAttribute = reader.get().getAttributeValue(null, "commandType");
		// An empty commandType attribute is ignored and keeps NONE.
		if (commandTypeAttribute != null && commandTypeAttribute.length() > 0) {
			commandType = SpreadsheetEnumUtil.parseCommandType(commandTypeAttribute);
		}

		// Content inside dbPr is not read; the loop only advances to the end element, which it
		// leaves as the current event.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Strings and the enum constant are shared, so the copy is independent for every field this
	 * class has.
	 */
	public DatabaseProperties clone()	{
		DatabaseProperties clone = new DatabaseProperties();

		clone.command = command;
		clone.commandType = commandType;
		clone.connection = connection;
		clone.serverCommand = serverCommand;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (connection != null) {
			attributes += " connection=\"" + Util.encodeEscapeCharacters(connection) + "\"";
		}
		if (command != null) {
			attributes += " command=\"" + Util.encodeEscapeCharacters(command) + "\"";
		}
		if (serverCommand != null) {
			attributes += " serverCommand=\"" + Util.encodeEscapeCharacters(serverCommand) + "\"";
		}
		if (commandType != CommandType.NONE) {
			attributes += " commandType=\"" + SpreadsheetEnumUtil.parseCommandType(commandType) + "\"";
		}

		return "<dbPr" + attributes + "/>";
	}

	/**
	 * Compares against the exact text toString gives when nothing is set, so this stays correct
	 * only while toString keeps that form. The argument must not be null, since equals is called
	 * on it.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<dbPr/>"))	{
			return true;
		} else {
			return false;
		}
	}

	public String getCommand() {
		return command;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	
	public CommandType getCommandType() {
		return commandType;
	}
	
	public void setCommandType(CommandType commandType) {
		this.commandType = commandType;
	}
	
	public String getConnection() {
		return connection;
	}
	
	public void setConnection(String connection) {
		this.connection = connection;
	}
	
	public String getServerCommand() {
		return serverCommand;
	}
	
	public void setServerCommand(String serverCommand) {
		this.serverCommand = serverCommand;
	}	
}

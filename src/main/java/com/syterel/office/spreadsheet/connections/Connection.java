/*
 * Holds one connection element of a spreadsheet connections part: it reads it from a streaming XML
 * reader, deep-copies it, and writes it back as an XML string. The package-private reader
 * constructor must be called with the reader on the connection start element. parse takes the
 * attributes from that event, then walks forward, handing each known child element (dbPr, olapPr,
 * parameters, textPr, webPr, extLst) to its own class and stopping on the matching end element.
 * Absent integer attributes stay at -1 and absent flags stay false, and toString writes an
 * attribute only when its value differs from these defaults, so a default value and a missing
 * attribute produce the same output.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Connection {
	/**
	 * The five child holders start as instances rather than null, so clone and toString can call
	 * them unconditionally; parse replaces one only when its element appears.
	 */
	private DatabaseProperties databaseProperties = new DatabaseProperties();
	private OlapProperties olapProperties = new OlapProperties();
	/**
	 * Filled in document order while parsing; toString wraps it in a parameters element whose
	 * count equals its size.
	 */
	private List<Parameter> queryParameters = new ArrayList<Parameter>();
	private TextImportSettings textImportSettings = new TextImportSettings();
	private WebQueryProperties webQueryProperties = new WebQueryProperties();
	private boolean backgroundRefresh;
	/**
	 * NONE marks an unset method and toString omits the credentials attribute for it;
	 * reconnectionMethod and databaseSourceType below follow the same rule.
	 */
	private CredentialsMethod credentials = CredentialsMethod.NONE;
	private boolean isDeleted;
	private String description;
	/**
	 * Minus one means absent: toString writes id only when it is zero or more, and the same rule
	 * holds for automaticRefreshInterval, minimumRefreshableVersion and refreshedVersion.
	 */
	private int id = -1;
	private int automaticRefreshInterval = -1;
	private boolean keepAlive;
	private int minimumRefreshableVersion = -1;
	private String name;
	private boolean isNew;
	private String connectionFile;
	private boolean onlyUseConnectionFile;
	private ReconnectionMethod reconnectionMethod = ReconnectionMethod.NONE;
	private int refreshedVersion = -1;
	private boolean refreshOnLoad;
	private boolean saveData;
	private boolean savePassword;
	private String singleSignOnID;
	private String sourceFile;
	private DatabaseSourceType databaseSourceType = DatabaseSourceType.NONE;
	/**
	 * Holds the extLst element as raw outer XML, written back verbatim as the last child of the
	 * connection element.
	 */
	private String extensionList;

	/**
	 * Leaves every field at its declared default, so toString of a fresh instance gives a
	 * connection element with no attributes.
	 */
	public Connection()	{

	}

	/**
	 * Package-private: ConnectionsRoot calls it with the reader already on a connection start
	 * event, and the reader is left on the connection end event when it returns.
	 */
	Connection(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The end-element check at the bottom of the loop compares against this name.
		String startLocalName = "connection";

		// String attributes are stored as read, so a missing attribute leaves the field null and
		// toString then skips it.
		description = reader.get().getAttributeValue(null, "description");
		name = reader.get().getAttributeValue(null, "name");
		connectionFile = reader.get().getAttributeValue(null, "odcFile");
		singleSignOnID = reader.get().getAttributeValue(null, "singleSignOnId");
		sourceFile = reader.get().getAttributeValue(null, "sourceFile");

		// The remaining attributes are read as text first and converted only when present and
		// non-empty, so an empty value keeps the field default.
		String backgroundRefreshAttribute = reader.get().getAttributeValue(null, "background");
		String credentialsAttribute = reader.get().getAttributeValue(null, "credentials");
		String isDeletedAttribute = reader.get().getAttributeValue(null, "deleted");
		String idAttribute = reader.get().getAttributeValue(null, "id");
		String automaticRefreshIntervalAttribute = reader.get().getAttributeValue(null, "interval");
		String keepAliveAttribute = reader.get().getAttributeValue(null, "keepAlive");
		String minimumRefreshableVersionAttribute = reader.get().getAttributeValue(null, "minRefreshableVersion");
		String isNewAttribute = reader.get().getAttributeValue(null, "new");
		String onlyUseConnectionFileAttribute = reader.get().getAttributeValue(null, "onlyUseConnectionFile");
		String reconnectionMethodAttribute = reader.get().getAttributeValue(null, "reconnectionMethod");
		String refreshedVersionAttribute = reader.get().getAttributeValue(null, "refreshedVersion");
		String refreshOnLoadAttribute = reader.get().getAttributeValue(null, "refreshOnLoad");
		String saveDataAttribute = reader.get().getAttributeValue(null, "saveData");
		String savePasswordAttribute = reader.get().getAttributeValue(null, "savePassword");
		String databaseSourceTypeAttribute = reader.get().getAttributeValue(null, "type");

		if (backgroundRefreshAttribute != null && backgroundRefreshAttribute.length() > 0) {
			backgroundRefresh = SpreadsheetEnumUtil.parseBoolean(backgroundRefreshAttribute);
		}
		if (credentialsAttribute != null && credentialsAttribute.length() > 0) {
			credentials = SpreadsheetEnumUtil.parseCredentialsMethod(credentialsAttribute);
		}
		if (isDeletedAttribute != null && isDeletedAttribute.length() > 0) {
			isDeleted = SpreadsheetEnumUtil.parseBoolean(isDeletedAttribute);
		}
		// Integer.parseInt throws NumberFormatException on non-numeric text, which propagates out
		// of the constructor; the same applies to interval, minRefreshableVersion and
		// refreshedVersion.
		if (idAttribute != null && idAttribute.length() > 0) {
			id = Integer.parseInt(idAttribute);
		}
		if (automaticRefreshIntervalAttribute != null && automaticRefreshIntervalAttribute.length() > 0) {
			automaticRefreshInterval = Integer.parseInt(automaticRefreshIntervalAttribute);
		}
		if (keepAliveAttribute != null && keepAliveAttribute.length() > 0) {
			keepAlive = SpreadsheetEnumUtil.parseBoolean(keepAliveAttribute);
		}
		if (minimumRefreshableVersionAttribute != null && minimumRefreshableVersionAttribute.length() > 0) {
			minimumRefreshableVersion = Integer.parseInt(minimumRefreshableVersionAttribute);
		}
		if (isNewAttribute != null && isNewAttribute.length() > 0) {
			isNew = SpreadsheetEnumUtil.parseBoolean(isNewAttribute);
		}
		if (onlyUseConnectionFileAttribute != null && onlyUseConnectionFileAttribute.length() > 0) {
			onlyUseConnectionFile = SpreadsheetEnumUtil.parseBoolean(onlyUseConnectionFileAttribute);
		}
		if (reconnectionMethodAttribute != null && reconnectionMethodAttribute.length() > 0) {
			reconnectionMethod = SpreadsheetEnumUtil.parseReconnectionMethod(reconnectionMethodAttribute);
		}
		if (refreshedVersionAttribute != null && refreshedVersionAttribute.length() > 0) {
			refreshedVersion = Integer.parseInt(refreshedVersionAttribute);
		}
		if (refreshOnLoadAttribute != null && refreshOnLoadAttribute.length() > 0) {
			refreshOnLoad = SpreadsheetEnumUtil.parseBoolean(refreshOnLoadAttribute);
		}
		if (saveDataAttribute != null && saveDataAttribute.length() > 0) {
			saveData = SpreadsheetEnumUtil.parseBoolean(saveDataAttribute);
		}
		if (savePasswordAttribute != null && savePasswordAttribute.length() > 0) {
			savePassword = SpreadsheetEnumUtil.parseBoolean(savePasswordAttribute);
		}
		if (databaseSourceTypeAttribute != null && databaseSourceTypeAttribute.length() > 0) {
			databaseSourceType = SpreadsheetEnumUtil.parseDatabaseSourceType(databaseSourceTypeAttribute);
		}

		// Starting on the connection start event, which matches no branch, each pass checks the
		// current event for a known child start, then for the connection end, then advances. Child
		// constructors receive the shared reader, so the position they leave it in is where this
		// loop resumes.
		while (true) {
			// A repeated child such as a second dbPr replaces the earlier instance, so only the
			// last one is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dbPr") && reader.get().getNamespaceURI().equals(Util.S)) {
				databaseProperties = new DatabaseProperties(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("olapPr") && reader.get().getNamespaceURI().equals(Util.S)) {
				olapProperties = new OlapProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("parameters") && reader.get().getNamespaceURI().equals(Util.S)) {
				// Inner loop for the parameters wrapper: it collects each parameter start element
				// until the parameters end element, and only then hands control back to the outer
				// loop.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("parameter") && reader.get().getNamespaceURI().equals(Util.S)) {
						Parameter parameter = new Parameter(reader);
						queryParameters.add(parameter);
					}

					// The end check runs before next, so the reader stays on the parameters end
					// event; the outer loop's own next call then steps past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("parameters") && reader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}
					reader.get().next();
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textPr") && reader.get().getNamespaceURI().equals(Util.S)) {
				textImportSettings = new TextImportSettings(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("webPr") && reader.get().getNamespaceURI().equals(Util.S)) {
				webQueryProperties = new WebQueryProperties(reader);
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S)) {
				// The extension list is not modelled, only captured as its outer XML string.
				RawXmlElement rawElement = RawXmlElement.read(reader.get());				
				extensionList = rawElement.getOuterXml();	
			}

			// Stops on the connection end without advancing, leaving that event for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Copies the child holders and each parameter through their own clone methods, so the copy
	 * gets its own list and child objects; strings and enum constants are shared by reference, and
	 * Java strings cannot change.
	 */
	public Connection clone()		{
		Connection clone = new Connection();

		clone.databaseProperties = databaseProperties.clone();
		clone.olapProperties = olapProperties.clone();
		for (Parameter oParameter : queryParameters)			{
			clone.queryParameters.add(oParameter.clone());
		}
		clone.textImportSettings = textImportSettings.clone();
		clone.webQueryProperties = webQueryProperties.clone();

		clone.backgroundRefresh = backgroundRefresh;
		clone.credentials = credentials;
		clone.isDeleted = isDeleted;
		clone.description = description;
		clone.id = id;
		clone.automaticRefreshInterval = automaticRefreshInterval;
		clone.keepAlive = keepAlive;
		clone.minimumRefreshableVersion = minimumRefreshableVersion;
		clone.name = name;
		clone.isNew = isNew;
		clone.connectionFile = connectionFile;
		clone.onlyUseConnectionFile = onlyUseConnectionFile;
		clone.reconnectionMethod = reconnectionMethod;
		clone.refreshedVersion = refreshedVersion;
		clone.refreshOnLoad = refreshOnLoad;
		clone.saveData = saveData;
		clone.savePassword = savePassword;
		clone.singleSignOnID = singleSignOnID;
		clone.sourceFile = sourceFile;
		clone.databaseSourceType = databaseSourceType;
		clone.extensionList = extensionList;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (id > -1) {
			attributes += " id=\"" + id + "\"";
		}
		if (sourceFile != null)	{
			attributes += " sourceFile=\"" + Util.encodeEscapeCharacters(sourceFile) + "\"";
		}
		if (connectionFile != null)	{
			attributes += " odcFile=\"" + Util.encodeEscapeCharacters(connectionFile) + "\"";
		}
		// Flags are written only when true, as 1; a false flag produces no attribute and reads
		// back as false because that is the field default.
		if (keepAlive) {
			attributes += " keepAlive=\"1\"";
		}
		if (automaticRefreshInterval > -1) {
			attributes += " interval=\"" + automaticRefreshInterval + "\"";
		}
		if (name != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		if (description != null) {
			attributes += " description=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}
		if (databaseSourceType != DatabaseSourceType.NONE) {
			attributes += " type=\"" + SpreadsheetEnumUtil.parseDatabaseSourceType(databaseSourceType) + "\"";
		}
		if (reconnectionMethod != ReconnectionMethod.NONE) {
			attributes += " reconnectionMethod=\"" + SpreadsheetEnumUtil.parseReconnectionMethod(reconnectionMethod) + "\"";
		}
		if (refreshedVersion > -1) {
			attributes += " refreshedVersion=\"" + refreshedVersion + "\"";
		}
		if (minimumRefreshableVersion > -1)	{
			attributes += " minRefreshableVersion=\"" + minimumRefreshableVersion + "\"";
		}
		if (savePassword) {
			attributes += " savePassword=\"1\"";
		}
		if (isNew) {
			attributes += " new=\"1\"";
		}
		if (isDeleted) {
			attributes += " deleted=\"1\"";
		}
		if (onlyUseConnectionFile) {
			attributes += " onlyUseConnectionFile=\"1\"";
		}
		if (backgroundRefresh) {
			attributes += " background=\"1\"";
		}
		if (refreshOnLoad) {
			attributes += " refreshOnLoad=\"1\"";
		}
		if (saveData) {
			attributes += " saveData=\"1\"";
		}
		if (credentials != CredentialsMethod.NONE) {
			attributes += " credentials=\"" + SpreadsheetEnumUtil.parseCredentialsMethod(credentials) + "\"";
		}
		if (singleSignOnID != null) {
			attributes += " singleSignOnId=\"" + Util.encodeEscapeCharacters(singleSignOnID) + "\"";
		}

		String stringValue = "<connection" + attributes + ">";

		// Each child is serialised first and then dropped if its class's isEmpty recognises the
		// output as an empty element, keeping empty children out of the result.
		String databasePropertiesString = databaseProperties.toString();
		if (!DatabaseProperties.isEmpty(databasePropertiesString)) {
			stringValue += databasePropertiesString;
		}
		String olapPropertiesString = olapProperties.toString();
		if (!OlapProperties.isEmpty(olapPropertiesString)) {
			stringValue += olapPropertiesString;
		}
		// Children are always written in the order dbPr, olapPr, webPr, textPr, parameters,
		// extLst, whatever order they were read in.
		String webQueryPropertiesString = webQueryProperties.toString();
		if (!WebQueryProperties.isEmpty(webQueryPropertiesString)) {
			stringValue += webQueryPropertiesString;
		}

		String textImportSettingsString = textImportSettings.toString();
		if (!TextImportSettings.isEmpty(textImportSettingsString)) {
			stringValue += textImportSettingsString;
		}
		// With three parameters this writes a parameters start tag with count="3" followed by each
		// parameter's own XML; an empty list writes no wrapper at all.
		if (queryParameters.size() > 0) {
			stringValue += "<parameters count=\"" + queryParameters.size() + "\">";

			for (int i = 0; i < queryParameters.size(); i++) {
				stringValue += queryParameters.get(i).toString();
			}

			stringValue += "</parameters>";
		}
		// Null and empty extension strings are both skipped.
		if (extensionList != null && extensionList.length() > 0) {
			stringValue += extensionList;
		}
		stringValue += "</connection>";

		return stringValue;
	}

	/**
	 * Returns the live instance, not a copy, so changes made through it appear in later toString
	 * and clone calls; the other child getters behave the same way.
	 */
	public DatabaseProperties getDatabaseProperties() {
		return databaseProperties;
	}

	public OlapProperties getOlapProperties() {
		return olapProperties;
	}

	/**
	 * The returned list is the field itself; adding or removing entries changes the count that
	 * toString writes.
	 */
	public List<Parameter> getQueryParameters() {
		return queryParameters;
	}

	public TextImportSettings getTextImportSettings() {
		return textImportSettings;
	}
	
	public WebQueryProperties getWebQueryProperties() {
		return webQueryProperties;
	}

	public boolean isBackgroundRefresh() {
		return backgroundRefresh;
	}
	
	public void setBackgroundRefresh(boolean backgroundRefresh) {
		this.backgroundRefresh = backgroundRefresh;
	}
	
	public CredentialsMethod getCredentials() {
		return credentials;
	}
	
	public void setCredentials(CredentialsMethod credentials) {
		this.credentials = credentials;
	}

	public boolean isDeleted() {
		return isDeleted;
	}
	
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * A value below zero is treated as absent and not written by toString.
	 */
	public int getID() {
		return id;
	}
	
	public void setID(int id) {
		this.id = id;
	}

	public int getAutomaticRefreshInterval() {
		return automaticRefreshInterval;
	}
	
	public void setAutomaticRefreshInterval(int automaticRefreshInterval) {
		this.automaticRefreshInterval = automaticRefreshInterval;
	}
	
	public boolean isKeepAlive() {
		return keepAlive;
	}
	
	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public int getMinimumRefreshableVersion() {
		return minimumRefreshableVersion;
	}
	
	public void setMinimumRefreshableVersion(int minimumRefreshableVersion) {
		this.minimumRefreshableVersion = minimumRefreshableVersion;
	}

	public String getName() {
		return name;
	}

	/**
	 * Setting null removes the name attribute from the output.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isNew() {
		return isNew;
	}
	
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getConnectionFile() {
		return connectionFile;
	}
	
	public void setConnectionFile(String connectionFile) {
		this.connectionFile = connectionFile;
	}

	public boolean isOnlyUseConnectionFile() {
		return onlyUseConnectionFile;
	}
	
	public void setOnlyUseConnectionFile(boolean onlyUseConnectionFile) {
		this.onlyUseConnectionFile = onlyUseConnectionFile;
	}
	
	public ReconnectionMethod getReconnectionMethod() {
		return reconnectionMethod;
	}
	
	public void setReconnectionMethod(ReconnectionMethod reconnectionMethod) {
		this.reconnectionMethod = reconnectionMethod;
	}

	public int getRefreshedVersion() {
		return refreshedVersion;
	}
	
	public void setRefreshedVersion(int refreshedVersion) {
		this.refreshedVersion = refreshedVersion;
	}

	public boolean isRefreshOnLoad() {
		return refreshOnLoad;
	}
	
	public void setRefreshOnLoad(boolean refreshOnLoad) {
		this.refreshOnLoad = refreshOnLoad;
	}

	public boolean isSaveData() {
		return saveData;
	}
	
	public void setSaveData(boolean saveData) {
		this.saveData = saveData;
	}
	
	public boolean isSavePassword() {
		return savePassword;
	}
	
	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}
	
	public String getSingleSignOnID() {
		return singleSignOnID;
	}
	
	public void setSingleSignOnID(String singleSignOnID) {
		this.singleSignOnID = singleSignOnID;
	}
	
	public String getSourceFile() {
		return sourceFile;
	}
	
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
	
	public DatabaseSourceType getDatabaseSourceType() {
		return databaseSourceType;
	}
	
	public void setDatabaseSourceType(DatabaseSourceType databaseSourceType) {
		this.databaseSourceType = databaseSourceType;
	}
}

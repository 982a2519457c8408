/*
 * Holds one embedded OLE object: the attributes of an oleObject element, plus the raw bytes of the
 * embedded file and that file's name. Bytes arrive either from parse, which looks up the element's
 * relationship target in the shared workbook's input file table, or from one of the load methods.
 * They leave through save, getInputStream or getBuffer. toString writes the attributes back as a
 * self-closing oleObject element and adds an r:id derived from fileName only while bytes are
 * present, so fileName feeds that id whenever a buffer is held.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

public class EmbeddedObject {
	private boolean autoLoad;
	/**
	 * NONE here and on updateType means the matching attribute is left out of toString's output.
	 */
	private DataViewAspectType dataViewAspectType = DataViewAspectType.NONE;
	private String link;
	private OleUpdateType updateType = OleUpdateType.NONE;
	private String progID;
	/**
	 * -1 marks an absent shapeId; toString writes the attribute only when the value is zero or
	 * greater.
	 */
	private int shapeID = -1;
	private byte[] buffer;
	private String fileName;
	
	public EmbeddedObject() {
		
	}
	
	public EmbeddedObject(InternalXMLStreamReader reader) throws XMLStreamException  {
		parse(reader);
	}
	
	/**
	 * Only the file's name, without its directory, becomes fileName, and the stream is closed in
	 * finally even when reading fails.
	 */
	public void load(String filePath) throws IOException {
		File file = new File(filePath);
		FileInputStream fileStream = new FileInputStream(file);

		try {
			load(file.getName(), fileStream);
		} finally {
			fileStream.close(); 
		}
	}
	
	/**
	 * Copies the whole stream into buffer in 2048-byte chunks until read returns -1, so an empty
	 * stream gives a zero-length array. The caller's stream is not closed here; closing it is the
	 * caller's job.
	 */
	public void load(String fileName, InputStream inputStream) throws IOException {
		this.fileName = fileName;
		
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		byte[] tempBuffer = new byte[2048];

		int count = bufferedInputStream.read(tempBuffer);

		try {
			while (count != -1) {
				byteArrayOutputStream.write(tempBuffer, 0, count);
				count = bufferedInputStream.read(tempBuffer);
			}

			buffer = byteArrayOutputStream.toByteArray();
		} finally {
			byteArrayOutputStream.close();
		}
	}
	
	/**
	 * Keeps the given array itself rather than a copy, so later changes the caller makes to it
	 * show through.
	 */
	public void load(String fileName, byte[] buffer) {
		this.fileName = fileName;
		this.buffer = buffer;
	}
	
	public void save(String filePath) throws IOException {
		save(filePath, false);
	}

	/**
	 * An existing regular file is deleted when overwrite is true and otherwise causes an
	 * IOException. A directory path passes both checks and fails only when FileOutputStream tries
	 * to open it.
	 */
	public void save(String filePath, boolean overwrite) throws IOException {
		File file = new File(filePath);

		if (overwrite && file.exists() && !file.isDirectory()) {
			file.delete();
		} else if (!overwrite && file.exists() && !file.isDirectory()) {
			throw new IOException("File already exists.");
		}

		FileOutputStream fileStream = new FileOutputStream(file);

		try {
			save(fileStream);
		} finally {	
			fileStream.close(); 
		}
	}

	/**
	 * Writes nothing when buffer is null or empty, so save(filePath) then leaves a zero-byte file.
	 */
	public void save(OutputStream outputStream) throws IOException {
		if (buffer != null && buffer.length > 0) {
			outputStream.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Returns a fresh stream over buffer on each call, or null before any bytes have been set.
	 */
	public InputStream getInputStream() {
		if (buffer != null) {
			return new ByteArrayInputStream(buffer);
		}
		
		return null;
	}
	
	/**
	 * Expects the reader on the oleObject start element, since attributes are read from the
	 * current event. Missing or empty attributes keep the field defaults, and a non-numeric
	 * shapeId throws NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "oleObject";
		
		link = reader.get().getAttributeValue(null, "link");
		progID = reader.get().getAttributeValue(null, "progId");
		String autoLoadAttribute = reader.get().getAttributeValue(null, "autoLoad"); 
		String dataViewAspectTypeAttribute = reader.get().getAttributeValue(null, "dvAspect"); 
		String updateTypeAttribute = reader.get().getAttributeValue(null, "oleUpdate"); 
		String shapeIDAttribute = reader.get().getAttributeValue(null, "shapeId"); 
		String relationshipIDAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		
		if (autoLoadAttribute != null && autoLoadAttribute.length() > 0) {
			autoLoad = SpreadsheetEnumUtil.parseBoolean(autoLoadAttribute);
		}
		
		if (dataViewAspectTypeAttribute != null && dataViewAspectTypeAttribute.length() > 0) {
			dataViewAspectType = SpreadsheetEnumUtil.parseDataViewAspectType(dataViewAspectTypeAttribute);
		}
		
		if (updateTypeAttribute != null && updateTypeAttribute.length() > 0) {
			updateType = SpreadsheetEnumUtil.parseOleUpdateType(updateTypeAttribute);
		}
		
		if (shapeIDAttribute != null && shapeIDAttribute.length() > 0) {
			shapeID = Integer.parseInt(shapeIDAttribute);
		}
		
		// Bytes are taken only when the element has an r:id and that id is found among the
		// reader's relationships; otherwise buffer and fileName keep their previous values.
		if (relationshipIDAttribute != null && reader.getRelationship() != null) {
			RelationshipItem objectRelationship = reader.getRelationship().getItems().get(relationshipIDAttribute);
			
			if(objectRelationship != null) {		
				String target = objectRelationship.getTarget();

				target = Util.trim(target, ".");
				target = Util.trim(target, "/");

				SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
				
				// The lookup key is the main document folder name, a slash and the trimmed target,
				// with the whole key passed through Util.trim with "/" once more.
				buffer = shared.getWorkbook().getInputFileTable().get(Util.trim(shared.getWorkbook().getMainDocumentFolderName() + "/" + target, "/"));
				
				// fileName comes from the untrimmed target after its last slash:
				// "../embeddings/oleObject1.bin" gives "oleObject1.bin". A target with no slash
				// gives the whole string, because lastIndexOf returns -1.
				int index = objectRelationship.getTarget().lastIndexOf("/");
				fileName = objectRelationship.getTarget().substring(index + 1);
			}
		}
		
		// Skip ahead to the closing tag of this element.
		while (true) {	
			// Leaves the reader on this element's end tag; a self-closing element still produces
			// an end event, so the loop also stops there.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		} 
	}
	
	@Override
	public EmbeddedObject clone() {
		// Copies the byte array so the clone and the original never share bytes; the remaining
		// fields are enums, strings or primitives and are assigned directly.
		EmbeddedObject copy = new EmbeddedObject();
		
		copy.autoLoad = this.autoLoad;
		copy.dataViewAspectType = this.dataViewAspectType;
		copy.link = this.link;
		copy.updateType = this.updateType;
		copy.progID = this.progID;
		copy.shapeID = this.shapeID;
		
		if (buffer != null) {
			copy.buffer = new byte[buffer.length];
			System.arraycopy(buffer, 0, copy.buffer, 0, buffer.length);
		}
		
		copy.fileName = this.fileName;
		
		return copy;
	}
	
	@Override
	public String toString() {
		String stringValue = null;
 
		String relationshipID = null;
		
		if (buffer != null && buffer.length > 0) {
			// The id depends only on the file name, so two objects with the same fileName get the
			// same r:id.
			relationshipID = "rId" + Util.md5("../embeddings/" + Util.replaceFileNameEscapeCharacters(fileName));
		}
		
		// Attributes follow a fixed order and defaults are left out. For example, with no bytes,
		// progID "Package", shapeID 1025 and everything else unset, the result is <oleObject
		// progId="Package" shapeId="1025"/>.
		String attributes = "";
		
		if (progID != null) {
			attributes = attributes + " progId=\"" + Util.encodeEscapeCharacters(progID) + "\"";
		}
		
		if (dataViewAspectType != DataViewAspectType.NONE) {
			attributes = attributes + " dvAspect=\"" + SpreadsheetEnumUtil.parseDataViewAspectType(dataViewAspectType) + "\"";
		}
		
		if (link != null) {
			attributes = attributes + " link=\"" + Util.encodeEscapeCharacters(link) + "\"";
		}
		
		if (updateType != OleUpdateType.NONE) {
			attributes = attributes + " oleUpdate=\"" + SpreadsheetEnumUtil.parseOleUpdateType(updateType) + "\"";
		}
		
		if (autoLoad) {
			attributes = attributes + " autoLoad=\"1\"";
		}
		
		if (shapeID > -1) {
			attributes = attributes + " shapeId=\"" + shapeID + "\"";
		}
		
		if (relationshipID != null) {			
			attributes = attributes + " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}
		
		stringValue = "<oleObject" + attributes + "/>";
		
		return stringValue;
	}
	
	public boolean isAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	public DataViewAspectType getDataViewAspectType() {
		return dataViewAspectType;
	}

	public void setDataViewAspectType(DataViewAspectType dataViewAspectType) {
		this.dataViewAspectType = dataViewAspectType;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public OleUpdateType getUpdateType() {
		return updateType;
	}

	public void setUpdateType(OleUpdateType updateType) {
		this.updateType = updateType;
	}

	public String getProgID() {
		return progID;
	}

	public void setProgID(String progID) {
		this.progID = progID;
	}
	
	public int getShapeID() {
		return shapeID;
	}

	public void setShapeID(int shapeID) {
		this.shapeID = shapeID;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
}

/*
 * Holds the bytes of an embedded OLE object together with the attributes and child values of its
 * o:OLEObject element, and converts between the two forms. The bytes come from a file, stream or
 * array through load, or, when built from an XML reader, from the package part named by the r:id
 * relationship. save and getInputStream hand those bytes back unchanged. toString registers the
 * bytes with SharedObjects under an embeddings/ target and writes the element using the
 * relationship ID that comes back, so each call can change relationshipID.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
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
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class EmbeddedOleObject implements IVmlElement
{
	private String fieldSwitches;
	/**
	 * The NONE values mean the attribute or child is absent: toString skips them, and parse
	 * replaces them only when the XML value is non-empty.
	 */
	private OleLinkType linkType = OleLinkType.NONE;
	private boolean isLocked;
	private OleDrawAspect drawAspect = OleDrawAspect.NONE;
	/**
	 * Read from r:id while parsing, then overwritten by toString whenever buffer holds bytes.
	 */
	private String relationshipID;
	private String objectID;
	private String application;
	private String shapeID;
	private OleType type = OleType.NONE;
	private OleUpdateMode updateMode = OleUpdateMode.NONE;
	/**
	 * Whole object content; when null or empty, save writes nothing and toString registers no
	 * relationship.
	 */
	private byte[] buffer;
	/**
	 * Last path segment of the relationship target, or the name passed to load; an .xlsx suffix
	 * selects the package relationship type in toString.
	 */
	private String fileName;

	public EmbeddedOleObject()
	{

	}

	public EmbeddedOleObject(String filePath) throws IOException
	{
		load(filePath);
	}

	public EmbeddedOleObject(String fileName, InputStream stream) throws IOException
	{
		load(fileName, stream);
	}

	public EmbeddedOleObject(String fileName, byte[] buffer)
	{
		load(fileName, buffer);
	}

	/**
	 * Only the name part of the path is kept as fileName, e.g. "/tmp/doc/sheet.xlsx" stores
	 * "sheet.xlsx"; the file stream is closed even when reading fails.
	 */
	public void load(String filePath) throws IOException
	{
		File file = new File(filePath);
		FileInputStream fileStream = new FileInputStream(file);

		try
		{
			load(file.getName(), fileStream);
		}
		finally
		{
			if (fileStream != null)
			{
				fileStream.close();
			}
		}
	}

	/**
	 * Copies the stream into buffer in 2048-byte chunks until read returns -1; the caller's stream
	 * is left open.
	 */
	public void load(String fileName, InputStream inputStream) throws IOException
	{
		// fileName is set before reading, so if reading throws, the new name is paired with the
		// old bytes.
		this.fileName = fileName;
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		byte[] buffer = new byte[2048];
		int count = 0;

		try
		{
			count = bufferedInputStream.read(buffer);

			while (count != -1)
			{
				byteArrayOutputStream.write(buffer, 0, count);
				count = bufferedInputStream.read(buffer);
			}

			// buffer is replaced only after the whole stream has been read, so a failed read keeps
			// the previous bytes.
			this.buffer = byteArrayOutputStream.toByteArray();
		}
		finally
		{
			if (byteArrayOutputStream != null)
			{
				byteArrayOutputStream.close();
			}
		}
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show up in save and
	 * toString.
	 */
	public void load(String fileName, byte[] buffer)
	{
		this.fileName = fileName;
		this.buffer = buffer;
	}

	public void save(String filePath) throws IOException
	{
		save(filePath, false);
	}

	/**
	 * Without overwrite, an existing regular file raises IOException; with overwrite it is deleted
	 * first. An empty buffer still produces an empty file.
	 */
	public void save(String filePath, boolean overwrite) throws IOException
	{
		File file = new File(filePath);

		if (overwrite && file.exists() && !file.isDirectory())
		{
			file.delete();
		}
		else if (!overwrite && file.exists() && !file.isDirectory())
		{
			throw new IOException("File already exists.");
		}

		FileOutputStream fileStream = new FileOutputStream(file);

		try
		{
			save(fileStream);
		}
		finally
		{
			if (fileStream != null)
			{
				fileStream.close();
			}
		}
	}

	/**
	 * Writes nothing for a null or empty buffer and neither flushes nor closes the stream.
	 */
	public void save(OutputStream outputStream) throws IOException
	{
		if (buffer != null && buffer.length > 0)
		{
			outputStream.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Each call returns a new stream over the same array; null only when no bytes are set, while
	 * an empty array gives an empty stream.
	 */
	public InputStream getInputStream()
	{
		if (buffer != null)
		{
			return new ByteArrayInputStream(buffer);
		}

		return null;
	}

	/**
	 * The reader must be on the OLEObject start element, because parse reads the attributes from
	 * the current event.
	 */
	public EmbeddedOleObject(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "OLEObject";

		relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		objectID = reader.get().getAttributeValue(null, "ObjectID");
		application = reader.get().getAttributeValue(null, "ProgID");
		shapeID = reader.get().getAttributeValue(null, "ShapeID");

		String drawAspectAttribute = reader.get().getAttributeValue(null, "DrawAspect");
		String typeAttribute = reader.get().getAttributeValue(null, "Type");
		String updateModeAttribute = reader.get().getAttributeValue(null, "UpdateMode");

		if (drawAspectAttribute != null && drawAspectAttribute.length() > 0)
		{
			drawAspect = VmlEnumUtil.parseOleDrawAspect(drawAspectAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = VmlEnumUtil.parseOleType(typeAttribute);
		}

		if (updateModeAttribute != null && updateModeAttribute.length() > 0)
		{
			updateMode = VmlEnumUtil.parseOleUpdateMode(updateModeAttribute);
		}

		// The bytes are looked up in the input file table of the SharedOfficeDocument singleton,
		// using the target resolved against the main document folder.
		if (relationshipID != null && reader.getRelationship() != null)
		{
			RelationshipItem pictureRelationship = reader.getRelationship().getItems().get(relationshipID);
			if (pictureRelationship != null)
			{
				SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
				buffer = shared.getOfficeDocument().getInputFileTable().get(Util.resolvePartPath(shared.getOfficeDocument().getMainDocumentFolderName(), pictureRelationship.getTarget()));
				// With no slash, lastIndexOf gives -1 and the whole target becomes fileName;
				// "../embeddings/oleObject1.bin" gives "oleObject1.bin".
				int slashIndex = pictureRelationship.getTarget().lastIndexOf("/");
				fileName = pictureRelationship.getTarget().substring(slashIndex + 1);
			}
		}

		// Walks events until the closing OLEObject element in the office namespace; getElementText
		// consumes each child up to its own end element before next() moves on.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FieldCodes") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				fieldSwitches = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LinkType") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				String linkTypeAttribute = reader.get().getElementText();

				if (linkTypeAttribute != null && linkTypeAttribute.length() > 0)
				{
					linkType = VmlEnumUtil.parseOleLinkType(linkTypeAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LockedField") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				String isLockedAttribute = reader.get().getElementText();

				if (isLockedAttribute != null && isLockedAttribute.length() > 0)
				{
					isLocked = VmlEnumUtil.parseTrueFalse(isLockedAttribute);
				}
			}

			// Checked after the child tests so that the event just handled by a child branch is
			// also compared against the closing tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * An OLE object has no nested content elements; a new empty list is returned on each call.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * The buffer is deep-copied so edits to one object's bytes do not reach the other; the
	 * remaining fields are strings and enum values.
	 */
	@Override
	public EmbeddedOleObject clone()
	{
		EmbeddedOleObject clone = new EmbeddedOleObject();

		clone.application = this.application;

		if (this.buffer != null)
		{
			clone.buffer = new byte[this.buffer.length];
			System.arraycopy(this.buffer, 0, clone.buffer, 0, this.buffer.length);
		}

		clone.drawAspect = this.drawAspect;
		clone.fieldSwitches = this.fieldSwitches;
		clone.fileName = this.fileName;
		clone.isLocked = this.isLocked;
		clone.linkType = this.linkType;
		clone.objectID = this.objectID;
		clone.relationshipID = this.relationshipID;
		clone.shapeID = this.shapeID;
		clone.type = this.type;
		clone.updateMode = this.updateMode;

		return clone;
	}

	/**
	 * Registers the bytes with SharedObjects on every call that has a non-empty buffer. The ID is
	 * "rId" plus the MD5 of the escaped target, so equal file names give equal IDs. For example,
	 * fileName "a.xlsx" gives target "embeddings/a.xlsx" with the package relationship type.
	 * relationshipID then takes whatever addEmbeddedOleObject returns.
	 */
	public String toString()
	{
		if (buffer != null && buffer.length > 0)
		{
			String target = "embeddings/" + fileName;
			target = Util.replaceFileNameEscapeCharacters(target);

			SharedObjects sharedObjects = SharedObjects.getInstance();

			String embeddedObjectNamespace = fileName.endsWith(".xlsx") ? "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package" : "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";
			
			RelationshipItem objectRelationshipItem = new RelationshipItem(embeddedObjectNamespace, target);
			objectRelationshipItem.setID("rId" + Util.md5(target));
			
			relationshipID = sharedObjects.addEmbeddedOleObject(objectRelationshipItem, buffer);
		}

		// Attributes are always emitted in this fixed order, and each one is skipped when unset.
		String attributes = "";

		if (type != OleType.NONE)
		{
			attributes += " Type=\"" + VmlEnumUtil.parseOleType(type) + "\"";
		}

		if (application != null)
		{
			attributes += " ProgID=\"" + Util.encodeEscapeCharacters(application) + "\"";
		}

		if (shapeID != null)
		{
			attributes += " ShapeID=\"" + Util.encodeEscapeCharacters(shapeID) + "\"";
		}

		if (drawAspect != OleDrawAspect.NONE)
		{
			attributes += " DrawAspect=\"" + VmlEnumUtil.parseOleDrawAspect(drawAspect) + "\"";
		}

		if (objectID != null)
		{
			attributes += " ObjectID=\"" + Util.encodeEscapeCharacters(objectID) + "\"";
		}

		if (relationshipID != null)
		{
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		if (updateMode != OleUpdateMode.NONE)
		{
			attributes += " UpdateMode=\"" + VmlEnumUtil.parseOleUpdateMode(updateMode) + "\"";
		}

		// Children follow the order LinkType, LockedField, FieldCodes; LockedField is written only
		// when true, as "t".
		String stringValue = "<o:OLEObject" + attributes + ">";

		if (linkType != OleLinkType.NONE)
		{
			stringValue += "<o:LinkType>" + VmlEnumUtil.parseOleLinkType(linkType) + "</o:LinkType>";
		}

		if (isLocked)
		{
			stringValue += "<o:LockedField>t</o:LockedField>";
		}

		if (fieldSwitches != null)
		{
			stringValue += "<o:FieldCodes>" + Util.encodeEscapeCharacters(fieldSwitches) + "</o:FieldCodes>";
		}
		stringValue += "</o:OLEObject>";

		return stringValue;
	}

	public String getFieldSwitches()
	{
		return fieldSwitches;
	}

	public void setFieldSwitches(String fieldSwitches)
	{
		this.fieldSwitches = fieldSwitches;
	}

	public OleLinkType getLinkType()
	{
		return linkType;
	}

	public void setLinkType(OleLinkType linkType)
	{
		this.linkType = linkType;
	}

	public boolean isLocked()
	{
		return isLocked;
	}

	public void setLocked(boolean isLocked)
	{
		this.isLocked = isLocked;
	}

	public OleDrawAspect getDrawAspect()
	{
		return drawAspect;
	}

	public void setDrawAspect(OleDrawAspect drawAspect)
	{
		this.drawAspect = drawAspect;
	}

	public String getObjectID()
	{
		return objectID;
	}

	public void setObjectID(String objectID)
	{
		this.objectID = objectID;
	}

	public String getApplication()
	{
		return application;
	}

	public void setApplication(String application)
	{
		this.application = application;
	}

	public String getShapeID()
	{
		return shapeID;
	}

	public void setShapeID(String shapeID)
	{
		this.shapeID = shapeID;
	}

	public OleType getType()
	{
		return type;
	}

	public void setType(OleType type)
	{
		this.type = type;
	}

	public OleUpdateMode getUpdateMode()
	{
		return updateMode;
	}

	public void setUpdateMode(OleUpdateMode updateMode)
	{
		this.updateMode = updateMode;
	}

	/**
	 * fileName has no setter and changes only through load or parse.
	 */
	public String getFileName()
	{
		return fileName;
	}

	public byte[] getBuffer()
	{
		return buffer;
	}

	/**
	 * Stores the reference without copying and leaves fileName untouched, so toString still uses
	 * the previous name for the target.
	 */
	public void setBuffer(byte[] buffer)
	{
		this.buffer = buffer;
	}
}

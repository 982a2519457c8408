/*
 * Holds the raw bytes and file name of an embedded OLE object and writes the draw:object-ole
 * element that points at them. The bytes come from the input package through parse, or from a
 * file, a stream or an array through the load overloads, and the save overloads can write them
 * out. toString places the bytes in the shared OLE object map under an Objects/ path and rewrites
 * href to that path. It reuses the key when the same array is already registered.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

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

public class OleObject extends FrameContentElement {

    /**
     * Null when nothing is loaded or when the href's path is absent from the input table. save and
     * toString treat an empty array like null.
     */
    private byte[] buffer;
    private String fileName;
    private String filter;
    /**
     * Path as parsed; toString overwrites it with the registered Objects/ path whenever there are
     * bytes.
     */
    private String href;
    private String classId;

    public OleObject() {

    }

    public OleObject(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    public OleObject(String filePath) throws IOException {
        load(filePath);
    }

    public OleObject(String fileName, InputStream inputStream) throws IOException {
        load(fileName, inputStream);
    }

    public OleObject(String fileName, byte[] buffer) {
        load(fileName, buffer);
    }

    /**
     * Uses the last path element as fileName and closes the file stream even when reading fails.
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
     * Reads the whole stream into memory in 2048-byte chunks and leaves the caller's stream open.
     * If reading fails, buffer keeps its earlier value, though fileName has already been replaced.
     */
    public void load(String fileName, InputStream inputStream) throws IOException {
        this.fileName = fileName;

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] tempBuffer = new byte[2048];

        try {
            int count = bufferedInputStream.read(tempBuffer);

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
     * Keeps the given array itself, so later changes to it show in this object, and toString
     * matches it by identity.
     */
    public void load(String fileName, byte[] buffer) {
        this.fileName = fileName;
        this.buffer = buffer;
    }

    public void save(String filePath) throws IOException {
        save(filePath, false);
    }

    public void save(String filePath, boolean overwrite) throws IOException {
        File file = new File(filePath);

        // An existing regular file is deleted when overwrite is true and rejected otherwise. A
        // directory path falls through to FileOutputStream, which cannot open it and throws.
        if (overwrite == true && file.exists() && file.isDirectory() != true) {
            file.delete();
        } else if (overwrite == false && file.exists() && file.isDirectory() != true) {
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
     * Writes nothing for a null or empty buffer and leaves the stream open for the caller.
     */
    public void save(OutputStream outputStream) throws IOException {
        if (buffer != null && buffer.length > 0) {
            outputStream.write(buffer, 0, buffer.length);
        }
    }

    /**
     * Each call returns a new stream over the same array, so separate readers do not affect one
     * another.
     */
    public InputStream getInputStream() {
        if (buffer != null) {
            return new ByteArrayInputStream(buffer);
        }

        return null;
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "object-ole";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        filter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "filter-name");
        href = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");

        classId = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "class-id");

        // For "./Objects/data.bin" the table key becomes "Objects/data.bin" and fileName
        // "data.bin". A path without a slash gives lastIndexOf -1, so the whole path becomes the
        // name.
        String url = href;

        if (url != null) {
            if (url.startsWith("./")) {
                url = url.substring(2);
            }

            buffer = reader.getMainDocument().getInputFileTable().get(url);

            int slashIndex = url.lastIndexOf("/");
            fileName = url.substring(slashIndex + 1);
        }

        // Skips every event up to the end of this draw:object-ole element, so the caller continues
        // after it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent() {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    @Override
    public OleObject clone() {
        OleObject clone = new OleObject();

        if (buffer != null) {
            clone.buffer = new byte[buffer.length];
            System.arraycopy(buffer, 0, clone.buffer, 0, buffer.length);
        }

        clone.fileName = fileName;
        clone.filter = filter;
        clone.href = href;
        clone.classId = classId;

        return clone;
    }

    @Override
    public String toString() {
        if (buffer != null && buffer.length > 0) {
            // With fileName "data.bin" the first candidate is "Objects/data.bin", passed through
            // Util.replaceFileNameEscapeCharacters.
            href = "Objects/" + fileName;
            href = Util.replaceFileNameEscapeCharacters(href);

            SharedObjects sharedObjects = SharedObjects.getInstance();

            // containsValue and == compare array identity, not content. If the generated name is
            // already taken by another array, a numbered name is chosen and this buffer is stored
            // under it.
            if (sharedObjects.getOleObjects().containsValue(buffer)) {
                // Reuses the key the same array was stored under, so one array shared by several
                // elements is written once.
                for (String key : sharedObjects.getOleObjects().keySet()) {
                    if (buffer == sharedObjects.getOleObjects().get(key)) {
                        href = key;
                        break;
                    }
                }
            } else {
                // Example: if "Objects/data.bin" is taken, the loop tries "Objects/1_data.bin",
                // then "Objects/2_data.bin", until a free key is found.
                int index = 1;

                while (sharedObjects.getOleObjects().containsKey(href)) {
                    href = Util.replaceFileNameEscapeCharacters("Objects/" + index + "_" + fileName);
                    index++;
                }

                sharedObjects.getOleObjects().put(href, buffer);
            }
        }

        // Without bytes, href stays as parsed, so the element can still point at the input path.
        String attributes = "";

        if (filter != null) {
            attributes += " draw:filter-name=\"" + Util.encodeEscapeCharacters(filter) + "\"";
        }

        if (href != null) {
            attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
            attributes += " xlink:type=\"simple\"";
            attributes += " xlink:show=\"embed\"";
            attributes += " xlink:actuate=\"onLoad\"";
        }

        if (classId != null) {
            attributes += " draw:class-id=\"" + Util.encodeEscapeCharacters(classId) + "\"";
        }

        return "<draw:object-ole" + attributes + "/>";
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}

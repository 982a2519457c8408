/*
 * Holds the bytes of an audio clip together with its file name, display name and builtIn flag, and
 * maps them to DrawingML a:wavAudioFile markup. The bytes come from a file, a stream or an array,
 * or, during parse, from the shared office document's input file table, found through the r:embed
 * relationship. toString produces the markup and, when bytes are held, hands them to the shared
 * objects as an audio relationship, so serialising also changes that shared state. The save
 * methods write the raw bytes out.
 */
package com.syterel.office.drawing;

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

import javax.xml.stream.XMLStreamException;

public class WavAudioFile {

    /**
     * name is the element's name attribute, while fileName is the media file name that toString
     * uses to build the package path.
     */
    private String name;
    private boolean builtIn;
    private byte[] buffer;
    private String fileName;

    public WavAudioFile() {

    }

    public WavAudioFile(String path) throws IOException {

        load(path);

    }

    public WavAudioFile(InternalXMLStreamReader r) throws XMLStreamException {

        parse(r);

    }

    public void load(String path) throws IOException {

        File file = new File(path);
        // This method opens the stream, so it also closes it; load receives only the last path
        // segment as the file name.
        FileInputStream stream = new FileInputStream(file);

        try {
            load(file.getName(), stream);
        } finally {

            if (stream != null) {
                stream.close();
            }

        }

    }

    /**
     * Reads the whole stream in 2048-byte chunks until read returns -1 and keeps the result as the
     * buffer. The caller's stream is not closed here. If an IOException occurs part way through,
     * fileName has already been replaced but the previous buffer stays in place.
     */
    public void load(String fileName, InputStream inputStream) throws IOException {

        this.fileName = fileName;

        BufferedInputStream inStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] byteArray = new byte[2048];
        int count = 0;

        try {
            count = inStream.read(byteArray);

            while (count != -1) {
                outStream.write(byteArray, 0, count);
                count = inStream.read(byteArray);
            }

            buffer = outStream.toByteArray();

        } finally {

            if (outStream != null) {
                outStream.close();
            }

        }

    }

    /**
     * Keeps the array reference as given, so later changes to that array show up in this object.
     */
    public void load(String fileName, byte[] buffer) {

        this.fileName = fileName;
        this.buffer = buffer;

    }

    public void save(String path) throws IOException {

        save(path, false);

    }

    public void save(String path, boolean overwrite) throws IOException {

        File file = new File(path);

        // An existing regular file is deleted when overwrite is true and rejected with IOException
        // otherwise. A path that does not exist yet is simply created.
        if (overwrite && file.exists() && file.isDirectory() == false) {
            file.delete();
        } else if (overwrite == false && file.exists() && file.isDirectory() == false) {
            throw new IOException("File already exists.");
        }

        FileOutputStream stream = new FileOutputStream(file);

        try {
            save(stream);
        } finally {

            if (stream != null) {
                stream.close();
            }

        }

    }

    /**
     * Writes nothing when the buffer is null or empty, and leaves the stream open for the caller.
     */
    public void save(OutputStream outputStream) throws IOException {

        if (buffer != null && buffer.length > 0) {
            outputStream.write(buffer, 0, buffer.length);
        }

    }

    /**
     * Returns null when no bytes are held; an empty buffer still yields an empty stream.
     */
    public InputStream getInputStream() {

        if (buffer != null) {

            return new ByteArrayInputStream(buffer);

        } else {
            return null;
        }

    }

    private void parse(InternalXMLStreamReader r) {

        name = r.get().getAttributeValue(null, "name");
        String builtInValue = r.get().getAttributeValue(null, "builtIn");
        String embedValue = r.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");

        if (builtInValue != null && builtInValue.length() > 0) {
            builtIn = DrawingEnumUtil.parseBoolean(builtInValue);
        }

        // If the embed id is missing, the reader has no relationships or the id is not found,
        // buffer and fileName stay unset, and toString then writes no r:embed.
        if (embedValue != null && r.getRelationship() != null) {

            RelationshipItem relationshipItem = r.getRelationship().getItems().get(embedValue);

            if (relationshipItem != null) {

                String target = relationshipItem.getTarget();

                target = Util.trim(target, ".");
                target = Util.trim(target, "/");

                SharedOfficeDocument sharedOfficeDocument = SharedOfficeDocument.getInstance();
                // The lookup key is the main document folder name, a slash and the trimmed target.
                buffer = sharedOfficeDocument.getOfficeDocument().getInputFileTable().get(sharedOfficeDocument.getOfficeDocument().getMainDocumentFolderName() + "/" + target);

                // fileName is taken from the untrimmed target: everything after its last slash, or
                // the whole target when it has none. For example, media/sound1.wav gives
                // sound1.wav.
                int index = relationshipItem.getTarget().lastIndexOf("/");
                fileName = relationshipItem.getTarget().substring(index + 1);
                
            }

        }

    }

    public WavAudioFile clone() {

        WavAudioFile copy = new WavAudioFile();

        copy.name = name;
        copy.builtIn = builtIn;

        if (buffer != null) {
            // The bytes are copied into a new array, so the clone owns its own buffer.
            copy.buffer = new byte[buffer.length];
            System.arraycopy(buffer, 0, copy.buffer, 0, buffer.length);
        }

        copy.fileName = fileName;

        return copy;

    }

    @Override
    public String toString() {

        String embeddedPictureRelationshipID = null;

        // Runs only for a non-empty buffer, and each call passes the bytes to addImage again under
        // media/ plus fileName. The relationship ID is built from rId plus the MD5 of the escaped
        // path, and the ID that addImage returns is the one written.
        if (buffer != null && buffer.length > 0) {

            String fileName = "media/" + this.fileName;

            fileName = Util.replaceFileNameEscapeCharacters(fileName);

            SharedObjects sharedObjects = SharedObjects.getInstance();

            RelationshipItem embeddedPictureRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio", fileName);
            embeddedPictureRelationshipItem.setID("rId" + Util.md5(fileName));
            embeddedPictureRelationshipID = sharedObjects.addImage(embeddedPictureRelationshipItem, buffer);

        }

        String attributesString = "";

        if (embeddedPictureRelationshipID != null) {
            attributesString += " r:embed=\"" + Util.encodeEscapeCharacters(embeddedPictureRelationshipID) + "\"";
        }

        if (name != null) {
            attributesString += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // builtIn is written only when true, as "1"; false is left out.
        if (builtIn) {
            attributesString += " builtIn=\"1\"";
        }

        return "<a:wavAudioFile" + attributesString + "/>";

    }

    public String getName() {

        return name;

    }

    public void setName(String name) {

        this.name = name;

    }

    public boolean isBuiltIn() {

        return builtIn;

    }

    public void setBuiltIn(boolean builtIn) {

        this.builtIn = builtIn;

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

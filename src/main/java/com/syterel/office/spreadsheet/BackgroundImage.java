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

/**
* Represents an image that is displayed as the background of a worksheet.
*
*/
public class BackgroundImage
{
    private byte[] buffer;
    private String fileName;

    public BackgroundImage()
    {
    }

    public BackgroundImage(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Creates background image from its file.
     * @param filePath image file
     *
     */
    public BackgroundImage(String filePath) throws IOException
    {
        load(filePath);
    }

    /**
     * Creates background image from its file name and data.
     * @param fileName image file name
     * @param inputStream image data
     *
     */
    public BackgroundImage(String fileName, InputStream inputStream) throws IOException
    {
        load(fileName, inputStream);
    }

    /**
     * Creates background image from its file name and data.
     * @param fileName image file name
     * @param buffer image data
     *
     */
    public BackgroundImage(String fileName, byte[] buffer)
    {
        load(fileName, buffer);
    }

    /**
     * Loads background image from its file.
     * @param filePath image file
     *
     */
    public void load(String filePath) throws IOException
    {
        File file = new File(filePath);

        // This overload opens the stream and so closes it. The InputStream overload leaves closing
        // to the caller.
        FileInputStream fileStream = new FileInputStream(file);

        try
        {
            load(file.getName(), fileStream);
        }
        finally
        {
            fileStream.close();
        }
    }

    /**
     * Loads background image from its file name and data.
     * @param fileName image file name
     * @param inputStream image data
     *
     */
    public void load(String fileName, InputStream inputStream) throws IOException
    {
        // The name is set before reading. If reading throws, fileName changes while buffer keeps
        // its earlier value.
        this.fileName = fileName;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[2048];
        int count;

        try
        {
            // Copies in 2048-byte chunks until read returns -1, so the stream is consumed to its
            // end.
            count = bufferedInputStream.read(tempBuffer);

            while (count != -1)
            {
                byteArrayOutputStream.write(tempBuffer, 0, count);
                count = bufferedInputStream.read(tempBuffer);
            }

            buffer = byteArrayOutputStream.toByteArray();
        }
        finally
        {
            byteArrayOutputStream.close();
        }
    }

    /**
     * Loads background image from its file name and data.
     * @param fileName image file name
     * @param buffer image data
     *
     */
    public void load(String fileName, byte[] buffer)
    {
        this.fileName = fileName;
        this.buffer = buffer;
    }

    /**
     * Saves background image to image file to the specified location.
     * @param filePath image file name
     *
     */
    public void save(String filePath) throws IOException
    {
        save(filePath, false);
    }

    /**
     * Saves background image to image file to the specified location.
     * @param filePath image file name
     * @param overwrite specifies if image file should be overwritten
     *
     */
    public void save(String filePath, boolean overwrite) throws IOException
    {
        File file = new File(filePath);

        // With overwrite, an existing file is deleted first; without it, an existing file raises
        // IOException. A directory path passes both checks and fails when the output stream is
        // opened.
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
            fileStream.close();
        }
    }

    /**
     * Saves background image to output stream.
     * @param outputStream output stream
     *
     */
    public void save(OutputStream outputStream) throws IOException
    {
        // With no data nothing is written, so save(path) then leaves an empty file.
        if (buffer != null && buffer.length > 0)
        {
            outputStream.write(buffer, 0, buffer.length);
        }
    }

    /**
     * Gets input stream for background image.
     * @return input stream of image data
     *
     */
    public InputStream getInputStream()
    {
        // Returns null, not an empty stream, when no data is set.
        if (buffer != null)
        {
            return new ByteArrayInputStream(buffer);
        }

        return null;
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "picture";
    	
        String r_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        String relationshipIDAttribute = reader.get().getAttributeValue(r_NS, "id");

        // With no r:id, or no relationship table on the reader, buffer and fileName stay unset.
        if (relationshipIDAttribute != null && reader.getRelationship() != null)
        {
            RelationshipItem objectRelationship = reader.getRelationship().getItems().get(relationshipIDAttribute);

            if (objectRelationship != null)
            {
                String target = objectRelationship.getTarget();

                target = Util.trim(target, ".");

                SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

                // The lookup key is the main document folder name followed by the target after
                // Util.trim with ".".
                buffer = shared.getWorkbook().getInputFileTable().get(Util.trim(shared.getWorkbook().getMainDocumentFolderName() + target, "/"));

                // Uses the untrimmed target. Example: "../media/image1.png" gives "image1.png". A
                // target without "/" gives lastIndexOf -1, so the whole target is kept.
                int slashIndex = objectRelationship.getTarget().lastIndexOf("/");
                fileName = objectRelationship.getTarget().substring(slashIndex + 1);
            }
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
	public BackgroundImage clone()
    {
        BackgroundImage clone = new BackgroundImage();

        // Unlike setBuffer, clone copies the bytes, so the two objects never share an array.
        if (buffer != null)
        {
            clone.buffer = new byte[buffer.length];
            System.arraycopy(buffer, 0, clone.buffer, 0, buffer.length);
        }

        clone.fileName = this.fileName;

        return clone;
    }

    @Override
	public String toString()
    {
        String relationshipID = null;

        // An r:id is written only when there is data; otherwise the element has no attributes. The
        // id depends only on the file name.
        if (buffer != null && buffer.length > 0)
        {
        	relationshipID = "rId" + Util.md5("../media/" + Util.replaceFileNameEscapeCharacters(fileName));
        }

        String attributes = "";

        if (relationshipID != null)
        {
            attributes = attributes + " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
        }

        return "<picture" + attributes + "/>";
    }

    /**
     * Gets the file name.
     * @return file name
     *
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Gets background image data.
     * @return array of bytes
     *
     */
    public byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * Sets background image data.
     * @param buffer background data
     *
     */
    public void setBuffer(byte[] buffer)
    {
        this.buffer = buffer;
    }
}

/*
 * Models an ODF draw:image element that holds picture bytes in memory along with nested text
 * paragraphs and lists. The bytes come from a file path, a stream or a byte array. When the
 * element is parsed, the bytes are looked up instead in the main document's input file table under
 * the xlink:href location. toString writes the element back as XML, but first resolves href and
 * registers the bytes in the process-wide shared image table, so calling it changes both href and
 * that table. save and getInputStream hand the bytes back out.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;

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

public class Image extends FrameContentElement {

	/**
	 * Nested draw text in document order; toString writes it inside the element and
	 * getContentElements flattens it.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();

	private String fileName;
	/**
	 * Package location the bytes were found at during parsing; it is set only when the href
	 * resolved to bytes, and toString reuses it as href so the picture keeps its place.
	 */
	private String originalLocation;
	/**
	 * Raw picture bytes; null when nothing was loaded or the parsed href was not found in the
	 * input file table.
	 */
	private byte[] buffer;
	private String filter;
	private String href;
	private String mimeType;
	private String loextMimeType;

	public Image() {		
	}

	public Image(String filePath) throws IOException {
		load(filePath);
	}

	public Image(String fileName, InputStream stream) throws IOException {
		load(fileName, stream);
	}

	public Image(String fileName, byte[] buffer) {
		load(fileName, buffer);
	}

	public void load(String filePath) throws IOException {
		File file = new File(filePath);
		// The two-argument load leaves the stream it is given open, so this method closes the
		// stream it opened, in finally, even when reading fails.
		FileInputStream inputStream = new FileInputStream(file);
		try
		{
			load(file.getName(), inputStream);
		}
		finally
		{
			inputStream.close();
		}
	}

	/**
	 * Reads the stream to its end in 2048-byte chunks and keeps the whole content. fileName is set
	 * before reading, so it stays changed even if reading throws.
	 */
	public void load(String fileName, InputStream inputStream) throws IOException {
		this.fileName = fileName;

		InputStream bufferedInput = new BufferedInputStream(inputStream);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buff = new byte[2048];

		try
		{
			int bytesRead = bufferedInput.read(buff);

			while (bytesRead != -1) {
				output.write(buff, 0, bytesRead);
				bytesRead = bufferedInput.read(buff);
			}

			buffer = output.toByteArray();
		}
		finally
		{
			output.close();
		}
	}

	/**
	 * Stores the array itself rather than a copy, so later changes by the caller show up here and
	 * in the shared image table.
	 */
	public void load(String fileName, byte[] buffer) {
		this.fileName = fileName;
		this.buffer = buffer;
	}

	public void save(String filePath) throws IOException {
		save(filePath, false);
	}

	/**
	 * With replace true, an existing non-directory file is deleted first; with replace false it
	 * causes an IOException. A directory path falls through to FileOutputStream, which cannot open
	 * it.
	 */
	public void save(String filePath, boolean replace) throws IOException {
		File file = new File(filePath);

		if (replace == true && file.exists() == true && file.isDirectory() == false) {
			file.delete();
		}
		else if (replace == false && file.exists() == true && file.isDirectory() == false) {
			throw new IOException("File already exists.");
		}

		FileOutputStream outputStream = new FileOutputStream(file);
		try
		{
			save(outputStream);
		}
		finally
		{
			outputStream.close();
		}
	}

	public void save(OutputStream output) throws IOException {
		// A null or empty buffer writes nothing, so saving produces an empty file rather than
		// failing.
		if (buffer != null && buffer.length > 0) {
			output.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Each call returns a fresh stream over the same array, or null when no bytes are held.
	 */
	public InputStream getInputStream() {
		if (buffer != null) {
			return new ByteArrayInputStream(buffer);
		}

		return null;
	}

	public void add(com.syterel.office.odf.List list) {
		content.add(list);
	}

	public void add(Paragraph paragraph) {
		content.add(paragraph);
	}

	public void add(IDrawText drawText) {
		content.add(drawText);
	}

	/**
	 * The attributes are read from the current event, so the reader must be positioned on the
	 * draw:image start element.
	 */
	public Image(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		String endElementLocalName         = "image";
		String endElementNamespaceURI     = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        filter = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "filter-name");
        href = xmlStreamReader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
        mimeType = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "mime-type");
        loextMimeType = xmlStreamReader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "mime-type");

        // Example: href "./Pictures/a.png" is looked up as "Pictures/a.png" and gives fileName
        // "a.png". A location with no slash gives index -1, so the whole location becomes
        // fileName.
        if (href != null) {
            String location = href;

            if (location.startsWith("./")) {
                location = location.substring(2);
            }

            buffer = xmlStreamReader.getMainDocument().getInputFileTable().get(location);
            int index = location.lastIndexOf("/");
            fileName = location.substring(index + 1);

            // fileName is set even when the lookup fails, but originalLocation only when bytes
            // were found, so toString then falls back to "Pictures/" plus fileName.
            if (buffer != null) {
                originalLocation = location;
            }
        }
               
        // Each text:p or text:list start element is handed to that type's constructor; every other
        // event is skipped. The loop ends only at a draw:image end element.
        while (true) {
        	if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("p") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
        		Paragraph paragraph = new Paragraph(xmlStreamReader);
        		content.add(paragraph);
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("list") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
        		com.syterel.office.odf.List list = new com.syterel.office.odf.List(xmlStreamReader);
        		content.add(list);
        	}

        	if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(endElementLocalName) && xmlStreamReader.get().getNamespaceURI().equals(endElementNamespaceURI)) {
        		break;
        	}

        	xmlStreamReader.get().next();
        }
	}

	/**
	 * Makes this image the parent of each direct child and returns each child followed by its own
	 * descendants, depth first.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		for (IContentElement element : content) {
			element.setParent(this);
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}

		return contentElements;
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * The bytes go into a new array and each child is cloned, so the copy shares neither; the
	 * parent is not copied. Once the original is registered as "Pictures/a.png", toString on the
	 * copy meets a different array under that key and writes "Pictures/a_1.png".
	 */
	@Override
	public Image clone() {
		Image copy = new Image();

		if (this.buffer != null) {
			copy.buffer = new byte[this.buffer.length];
			System.arraycopy(this.buffer, 0, copy.buffer, 0, this.buffer.length);
		}

		for (IDrawText element : content) {
			copy.content.add(element.clone());
		}

		copy.fileName 			= this.fileName;
		copy.originalLocation 	= this.originalLocation;
		copy.filter            	= this.filter;
		copy.href              	= this.href;
		copy.mimeType         	= this.mimeType;
		copy.loextMimeType     	= this.loextMimeType;

		return copy;
	}

	@Override
	public String toString() {   
		// This call has to come first because it sets href, so the xlink:href written below names
		// the location used in the shared table.
		toStringInternal();

		StringBuilder builder = new StringBuilder();
		String attributes = "";

		if (filter != null) {
			attributes = attributes + " draw:filter-name=" + "\"" + Util.encodeEscapeCharacters(filter) + "\"";
		}

		if (mimeType != null) {
			attributes = attributes + " draw:mime-type=" + "\"" + Util.encodeEscapeCharacters(mimeType) + "\"";
		}

		if (loextMimeType != null) {
			attributes = attributes + " loext:mime-type=" + "\"" + Util.encodeEscapeCharacters(loextMimeType) + "\"";
		}

	    // When an href exists, the three fixed xlink attributes mark the picture as embedded and
	    // loaded with the document.
	    if (href != null) {
	    	attributes = attributes + " xlink:href=" + "\"" + Util.encodeEscapeCharacters(href) + "\"";
	    	attributes = attributes + " xlink:type=\"simple\"";
	    	attributes = attributes + " xlink:show=\"embed\"";
	    	attributes = attributes + " xlink:actuate=\"onLoad\"";
	    }
	    
		builder.append("<draw:image" + attributes + ">");

		for (int i=0; i<content.size(); i++) {
			builder.append(content.get(i).toString());
		}

		builder.append("</draw:image>");
		return builder.toString();
	}

	// Resolves href for the embedded picture and registers its bytes in the shared image table
	private void toStringInternal() {
		// Without bytes, href is left as parsed or as last set, so the link is written back
		// unchanged.
		if (buffer != null && buffer.length > 0) {
			if (originalLocation != null && originalLocation.length() > 0) {
				href = originalLocation;
			}
			else {
				href = "Pictures/" + fileName;
			}
			
			href = Util.replaceFileNameEscapeCharacters(href);

			SharedObjects sharedObjects = SharedObjects.getInstance();

			// Byte arrays compare by reference, so containsValue and the loop below match only
			// this same array object, not an array with equal content. A match reuses the location
			// already registered for that array. If only the key exists, it holds other bytes, so
			// a numbered name is chosen before these bytes are stored.
			if (sharedObjects.getOdfImages().containsValue(buffer)) {
				for (String imageLocation : sharedObjects.getOdfImages().keySet()) {
					if (buffer == sharedObjects.getOdfImages().get(imageLocation)) {
						href = imageLocation;
						break;
					}
				}
			}
			else {
				// Example: if "Pictures/a.png" is held by other bytes, the candidates run
				// "Pictures/a_1.png", "Pictures/a_2.png" and so on. For "Pictures/v1.0/x" the dot
				// precedes the last slash, so the number goes at the end: "Pictures/v1.0/x_1".
				String baseHref = href;
				int dot = baseHref.lastIndexOf('.');
				if (dot <= baseHref.lastIndexOf('/')) {
					dot = baseHref.length();
				}
				for (int i = 1; sharedObjects.getOdfImages().containsKey(href); i++) {
					href = baseHref.substring(0, dot) + "_" + i + baseHref.substring(dot);
				}
				// The array is stored by reference, so a later toString on this same image finds
				// it through containsValue and keeps the same href.
				sharedObjects.getOdfImages().put(href, buffer);
			}
		}
	}

	/**
	 * Returns the live list, so changes made through it alter what toString writes.
	 */
	public List<IDrawText> getContent() {
		return content;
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

	/**
	 * Returns the held array itself; toString treats an array set by setBuffer as new picture
	 * data, since matching is by reference.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}	

}

/*
 * Models a draw:object frame child that points at an embedded sub-document folder, and both reads
 * it from an input package and writes it back. parse turns the href into a folder key, and the
 * manifest media type for that folder decides whether a Chart, TextDocument or Spreadsheet is
 * built from the input file table. Any other media type, a missing manifest or a load failure
 * leaves only a preserved folder reference. For built documents, the folder's other files are kept
 * as raw bytes. toString serializes the document's parts and those bytes into the SharedObjects
 * maps and manifest under a chosen folder name, and returns the element with an href to that
 * folder.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.FileTable;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.Document;
import com.syterel.office.odf.FileEntry;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Manifest;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.odf.TextDocument;
import com.syterel.office.odf.charts.Chart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

/**
 * After parse an instance is in one of three states: document set, only preservedFolder set, or
 * neither when the element had no href. toString emits xlink attributes only in the first two.
 */
public class Object extends FrameContentElement {

    /**
     * Read from and written back to the element as is; the class does not interpret it.
     */
    private String notifyOnUpdateOfRanges;
    private String filter;
    /**
     * Holds the href as read, for example "./Object 1". toString replaces it with "./" plus the
     * chosen folder name whenever a document is set.
     */
    private String href;
    /**
     * Folder key (with trailing slash) of an embedded object that parse did not turn into a
     * document. toString registers it together with preservedMediaType.
     */
    private String preservedFolder;
    /**
     * Empty string when the manifest has no entry or no media type for the folder, or when there
     * is no manifest at all.
     */
    private String preservedMediaType;
    /**
     * Input folder name without its trailing slash, set only when the folder holds nested object
     * folders. toString then reuses it instead of asking for a new embedded object name.
     */
    private String sourceFolderName;
    /**
     * Maps a path relative to the object folder to its raw bytes. It is filled by
     * captureCarriedParts and keeps the order in which the parts were met.
     */
    private LinkedHashMap<String, byte[]> carriedObjectParts = new LinkedHashMap<String, byte[]>();
    /**
     * Media types that the input manifest lists for the carried parts, keyed as carriedObjectParts.
     */
    private LinkedHashMap<String, String> carriedObjectPartMediaTypes = new LinkedHashMap<String, String>();
    /**
     * The parsed sub-document. Its runtime type picks the serialization branch in toString and the
     * clone strategy in clone.
     */
    private Document document;

    /**
     * Top-level files that toString regenerates from the document, so they are not also carried as
     * raw bytes.
     */
    private static final String[] REBUILT_OBJECT_PARTS = new String[] {"content.xml", "styles.xml", "meta.xml"};

    /**
     * Creates an element with no document and no href, so toString emits only the attributes set
     * through the setters.
     */
    public Object() {

    }

    /**
     * Expects the reader on a draw:object start element and leaves it on the matching end element.
     */
    Object(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * A nested object folder is detected by a relative path that starts with "Object", is not
     * under ObjectReplacements and contains another slash. For folder "Object 1/", the path
     * "Object 1/Object 2/content.xml" gives true, while "Object 1/ObjectReplacements/Object 2"
     * gives false. Because folder ends with a slash, "Object 10/x" is not taken as inside "Object
     * 1/".
     */
    private static boolean hasNestedObject(String folder, FileTable inputFileTable) {
        if (folder == null || inputFileTable == null) {
            return false;
        }

        for (String path : inputFileTable.getPaths()) {
            if (path != null && path.startsWith(folder)) {
                String relative = path.substring(folder.length());
                if (relative.startsWith("Object") && !relative.startsWith("ObjectReplacements") && relative.indexOf('/') > -1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stores the bytes of every file under folder, except content, styles and meta at its top
     * level, with its media type from manifest. Nested object files are included. A null folder
     * or table leaves the map unchanged.
     */
    private void captureCarriedParts(String folder, FileTable inputFileTable, Manifest manifest) {
        if (folder == null || inputFileTable == null) {
            return;
        }

        for (String path : inputFileTable.getPaths()) {
            if (path == null || !path.startsWith(folder)) {
                continue;
            }

            String relative = path.substring(folder.length());
            // The folder's own entry, such as "Object 1/", has no file to carry.
            if (relative.length() == 0) {
                continue;
            }

            boolean rebuilt = false;
            for (int i = 0; i < REBUILT_OBJECT_PARTS.length; i++) {
                // Case is ignored, so "Content.XML" at the top level is skipped as well.
                if (REBUILT_OBJECT_PARTS[i].equalsIgnoreCase(relative)) {
                    rebuilt = true;
                    break;
                }
            }

            if (rebuilt) {
                continue;
            }

            byte[] buffer = inputFileTable.get(path);
            if (buffer != null) {
                carriedObjectParts.put(relative, buffer);
                // Media types are looked up by the full input path, while both maps use the path
                // relative to the folder as key.
                FileEntry fileEntry = manifest.getFileEntryTable().get(path);
                if (fileEntry != null && fileEntry.getMediaType() != null) {
                    carriedObjectPartMediaTypes.put(relative, fileEntry.getMediaType());
                }
            }
        }
    }

    /**
     * Writes carried parts under objectName, so they follow the folder name chosen in toString.
     * They are listed with their input media type; parts without one that end in ".rdf" are
     * listed as application/rdf+xml, all others as text/xml. Without a manifest the parts are
     * still stored but not listed.
     */
    private void writeCarriedParts(String objectName, SharedObjects sharedObjects) {
        if (carriedObjectParts.size() == 0 || sharedObjects == null) {
            return;
        }

        Manifest manifest = (Manifest) sharedObjects.getManifest();
        for (Map.Entry<String, byte[]> entry : carriedObjectParts.entrySet()) {
            String path = objectName + "/" + entry.getKey();
            String mediaType = carriedObjectPartMediaTypes.get(entry.getKey());
            if (mediaType == null) {
                mediaType = entry.getKey().toLowerCase().endsWith(".rdf") ? "application/rdf+xml" : "text/xml";
            }

            if (manifest != null) {
                manifest.getFileEntryTable().put(path, new FileEntry(path, mediaType));
            }
            // Raw bytes go into the same byte map used for images, while the regenerated XML parts
            // go to the string map of embedded documents.
            sharedObjects.getOdfImages().put(path, entry.getValue());
        }
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "object";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        // Attributes are read before the reader advances, while it still sits on the start
        // element.
        notifyOnUpdateOfRanges = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "notify-on-update-of-ranges");
        filter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "filter-name");
        href = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");

        // An element without href gets neither a document nor a preserved folder, so toString
        // writes no xlink attributes for it.
        if (href != null) {
            // Normalizes to the manifest's folder key: "./Object 1" and "Object 1/" both become
            // "Object 1/".
            String folder = href;
            if (folder.startsWith("./")) {
                folder = folder.substring(2);
            }
            if (!folder.endsWith("/")) {
                folder = folder + "/";
            }

            Manifest manifest = reader.getMainDocument().getManifest();
            if (manifest != null) {
                FileEntry fileEntry = manifest.getFileEntryTable().get(folder);

                try {
                    // The folder's manifest media type selects the sub-document class. The
                    // constructor receives the href as written, not the normalized folder.
                    if (fileEntry != null && fileEntry.getMediaType().equals("application/vnd.oasis.opendocument.chart")) {
                        document = new Chart(href, reader.getMainDocument().getInputFileTable());
                    } else if (fileEntry != null && fileEntry.getMediaType().equals("application/vnd.oasis.opendocument.text")) {
                        document = new TextDocument(href, reader.getMainDocument().getInputFileTable());
                    } else if (fileEntry != null && fileEntry.getMediaType().equals("application/vnd.oasis.opendocument.spreadsheet")) {
                        document = new Spreadsheet(href, reader.getMainDocument().getInputFileTable());
                    } else {
                        // Any other media type, or no manifest entry for the folder, keeps the
                        // object only as a folder reference.
                        preservedFolder = folder;
                        preservedMediaType = (fileEntry != null && fileEntry.getMediaType() != null) ? fileEntry.getMediaType() : "";
                    }

                    // The reused folder name and the carried parts are only needed when toString
                    // rebuilds the folder from a document.
                    if (document != null) {
                        if (hasNestedObject(folder, reader.getMainDocument().getInputFileTable())) {
                            // Strips the trailing slash, so "Object 1/" is stored as "Object 1"
                            // and later joined with "/" again.
                            sourceFolderName = folder.endsWith("/") ? folder.substring(0, folder.length() - 1) : folder;
                        }
                        captureCarriedParts(folder, reader.getMainDocument().getInputFileTable(), manifest);
                    }
                } catch (IOException ex) {
                    System.err.println(ex.getMessage());
                    preservedFolder = folder;
                    preservedMediaType = (fileEntry != null && fileEntry.getMediaType() != null) ? fileEntry.getMediaType() : "";
                }
            } else {
                preservedFolder = folder;
                preservedMediaType = "";
            }
        }

        // Skips every event, including nested children, up to the end of this draw:object element,
        // so the caller continues after it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    @Override
    public Object clone() {
        Object clone = new Object();

        clone.notifyOnUpdateOfRanges = notifyOnUpdateOfRanges;
        clone.filter = filter;
        clone.href = href;
        clone.sourceFolderName = sourceFolderName;
        clone.preservedFolder = preservedFolder;
        clone.preservedMediaType = preservedMediaType;
        for (Map.Entry<String, byte[]> entry : carriedObjectParts.entrySet()) {
            clone.carriedObjectParts.put(entry.getKey(), entry.getValue());
        }
        clone.carriedObjectPartMediaTypes.putAll(carriedObjectPartMediaTypes);

        if (document instanceof Chart) {
            clone.document = ((Chart) document).clone();
        } else if (document instanceof TextDocument) {
            clone.document = ((TextDocument) document).clone();
        } else if (document instanceof Spreadsheet) {
            clone.document = ((Spreadsheet) document).clone();
        } else {
            clone.document = document;
        }

        return clone;
    }

    @Override
    public String toString() {
        String attributes = "";

        if (notifyOnUpdateOfRanges != null) {
            attributes += " draw:notify-on-update-of-ranges=\"" + Util.encodeEscapeCharacters(notifyOnUpdateOfRanges) + "\"";
        }

        if (filter != null) {
            attributes += " draw:filter-name=\"" + Util.encodeEscapeCharacters(filter) + "\"";
        }

        if (document != null && document instanceof Chart) {
            Chart chart = (Chart) document;

            // Example: with sourceFolderName "Object 1", href becomes "./Object 1" and the parts
            // go to "Object 1/content.xml", "Object 1/styles.xml" and "Object 1/meta.xml".
            String objectName = sourceFolderName != null ? sourceFolderName : SharedObjects.getInstance().getNextEmbeddedObjectName();
            href = "./" + objectName;

            SharedObjects sharedObjects = SharedObjects.getInstance();

            if (chart.getContent() != null) {
                // Each part is stored as its serialized string under this path, with a matching
                // text/xml manifest entry. A null part produces neither.
                String chartContentFile = objectName + "/content.xml";
                String chartContent = chart.getContent().toString();
                FileEntry fileEntry = new FileEntry(chartContentFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(chartContentFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(chartContentFile, chartContent);
            }

            if (chart.getCommonStyles() != null) {
                String chartStyleFile = objectName + "/styles.xml";
                String chartStyle = chart.getCommonStyles().toString();
                FileEntry fileEntry = new FileEntry(chartStyleFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(chartStyleFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(chartStyleFile, chartStyle);
            }

            if (chart.getMetaData() != null) {
                String chartMetaDataFile = objectName + "/meta.xml";
                String chartMetaData = chart.getMetaData().toString();
                FileEntry fileEntry = new FileEntry(chartMetaDataFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(chartMetaDataFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(chartMetaDataFile, chartMetaData);
            }

            // The folder entry is keyed with a trailing slash, the same form of key parse looked
            // up in the input manifest.
            FileEntry chartDocumentFileEntry = new FileEntry(objectName + "/", "application/vnd.oasis.opendocument.chart");
            Manifest manifest = (Manifest) sharedObjects.getManifest();
            manifest.getFileEntryTable().put(objectName + "/", chartDocumentFileEntry);

            // Runs after the regenerated parts. Carried parts never include top-level content,
            // styles or meta, so the two sets of paths do not collide.
            writeCarriedParts(objectName, sharedObjects);

            // href was just rewritten, so the output points at the folder chosen above rather than
            // at the input path.
            attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
            attributes += " xlink:type=\"simple\"";
            attributes += " xlink:show=\"embed\"";
            attributes += " xlink:actuate=\"onLoad\"";
        } else if (document != null && document instanceof TextDocument) {
            // Same steps as the chart branch, with the text media type on the folder entry.
            TextDocument textDocument = (TextDocument) document;

            String objectName = sourceFolderName != null ? sourceFolderName : SharedObjects.getInstance().getNextEmbeddedObjectName();
            href = "./" + objectName;

            SharedObjects sharedObjects = SharedObjects.getInstance();

            if (textDocument.getContent() != null) {
                String textDocumentContentFile = objectName + "/content.xml";
                String textDocumentContent = textDocument.getContent().toString();
                FileEntry fileEntry = new FileEntry(textDocumentContentFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(textDocumentContentFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(textDocumentContentFile, textDocumentContent);
            }

            if (textDocument.getCommonStyles() != null) {
                String textDocumentStyleFile = objectName + "/styles.xml";
                String textDocumentStyle = textDocument.getCommonStyles().toString();
                FileEntry fileEntry = new FileEntry(textDocumentStyleFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(textDocumentStyleFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(textDocumentStyleFile, textDocumentStyle);
            }

            if (textDocument.getMetaData() != null) {
                String textDocumentMetaDataFile = objectName + "/meta.xml";
                String textDocumentMetaData = textDocument.getMetaData().toString();
                FileEntry fileEntry = new FileEntry(textDocumentMetaDataFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(textDocumentMetaDataFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(textDocumentMetaDataFile, textDocumentMetaData);
            }

            FileEntry textDocumentDocumentFileEntry = new FileEntry(objectName + "/", "application/vnd.oasis.opendocument.text");
            Manifest manifest = (Manifest) sharedObjects.getManifest();
            manifest.getFileEntryTable().put(objectName + "/", textDocumentDocumentFileEntry);

            writeCarriedParts(objectName, sharedObjects);

            attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
            attributes += " xlink:type=\"simple\"";
            attributes += " xlink:show=\"embed\"";
            attributes += " xlink:actuate=\"onLoad\"";
        } else if (document != null && document instanceof Spreadsheet) {
            // Same steps as the chart branch, with the spreadsheet media type on the folder entry.
            Spreadsheet spreadsheet = (Spreadsheet) document;

            String objectName = sourceFolderName != null ? sourceFolderName : SharedObjects.getInstance().getNextEmbeddedObjectName();
            href = "./" + objectName;

            SharedObjects sharedObjects = SharedObjects.getInstance();

            if (spreadsheet.getContent() != null) {
                String spreadsheetContentFile = objectName + "/content.xml";
                String spreadsheetContent = spreadsheet.getContent().toString();
                FileEntry fileEntry = new FileEntry(spreadsheetContentFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(spreadsheetContentFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(spreadsheetContentFile, spreadsheetContent);
            }

            if (spreadsheet.getCommonStyles() != null) {
                String spreadsheetStyleFile = objectName + "/styles.xml";
                String spreadsheetStyle = spreadsheet.getCommonStyles().toString();
                FileEntry fileEntry = new FileEntry(spreadsheetStyleFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(spreadsheetStyleFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(spreadsheetStyleFile, spreadsheetStyle);
            }

            if (spreadsheet.getMetaData() != null) {
                String spreadsheetMetaDataFile = objectName + "/meta.xml";
                String spreadsheetMetaData = spreadsheet.getMetaData().toString();
                FileEntry fileEntry = new FileEntry(spreadsheetMetaDataFile, "text/xml");
                Manifest manifest = (Manifest) sharedObjects.getManifest();
                manifest.getFileEntryTable().put(spreadsheetMetaDataFile, fileEntry);
                sharedObjects.getEmbeddedDocuments().put(spreadsheetMetaDataFile, spreadsheetMetaData);
            }

            FileEntry spreadsheetDocumentFileEntry = new FileEntry(objectName + "/", "application/vnd.oasis.opendocument.spreadsheet");
            Manifest manifest = (Manifest) sharedObjects.getManifest();
            manifest.getFileEntryTable().put(objectName + "/", spreadsheetDocumentFileEntry);

            writeCarriedParts(objectName, sharedObjects);

            attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
            attributes += " xlink:type=\"simple\"";
            attributes += " xlink:show=\"embed\"";
            attributes += " xlink:actuate=\"onLoad\"";
        } else if (href != null && preservedFolder != null) {
            // Unbuilt objects are listed as folder to media type and keep their original href;
            // none of their files are written here.
            SharedObjects.getInstance().getPreservedEmbeddedObjects().put(preservedFolder, preservedMediaType);

            attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(href) + "\"";
            attributes += " xlink:type=\"simple\"";
            attributes += " xlink:show=\"embed\"";
            attributes += " xlink:actuate=\"onLoad\"";
        }

        // The element is always written empty, with the attributes in the order built above.
        return "<draw:object" + attributes + "/>";
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Leaves sourceFolderName and the carried parts untouched, so parts captured by parse are
     * still written under the new document's folder.
     */
    public void setDocument(Document document) {
        this.document = document;
    }

    public String getNotifyOnUpdateOfRanges() {
        return notifyOnUpdateOfRanges;
    }

    public void setNotifyOnUpdateOfRanges(String notifyOnUpdateOfRanges) {
        this.notifyOnUpdateOfRanges = notifyOnUpdateOfRanges;
    }

    /**
     * Returns the parsed href until toString rewrites it for a built document.
     */
    public String getHref() {
        return href;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}

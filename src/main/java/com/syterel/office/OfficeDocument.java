/*
 * Loads an Office package (a zip) into memory and provides the shared machinery that subclasses
 * use to write a new package on save. openImplementation unzips every entry of the source stream
 * into inputFileTable under size limits, then parses [Content_Types].xml, the package
 * relationships and the core, application and custom property parts. Subclasses write output parts
 * through addFile, which records each path per ZipOutputStream in writtenFilePaths so a path is
 * written once. copyPartRelationshipsAndMedia, preserveUnwrittenParts and
 * mergeSourceDefaultContentTypes read that set and update contentTypeTable. They therefore need
 * openImplementation to have run first, and they should follow the subclass's own writes, or the
 * source version of a part would win. The many accessors delegate to the three property objects.
 */
package com.syterel.office;

import com.syterel.office.themes.Theme;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the package state shared between opening and saving; subclasses supply the open and save
 * entry points.
 */
public abstract class OfficeDocument
{
    /**
     * Used to decode relationship XML when scanning it for Target attributes.
     */
    protected Charset utf8 = Charset.forName("UTF-8");

    /**
     * Subclasses set this before calling addFile; every addFile writes here, and switching to
     * another stream instance resets the record of written paths.
     */
    protected ZipOutputStream outputStream;

    // Paths already written by addFile() to the current output stream.
    // The set is cleared whenever the output stream changes.
    private TreeSet<String> writtenFilePaths = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    /**
     * The stream that writtenFilePaths belongs to, compared by identity in addFile so a fresh save
     * starts with an empty set.
     */
    private ZipOutputStream writtenFilePathsStream;

    /**
     * Built from the source [Content_Types].xml at open; the copy and preserve methods add
     * defaults and overrides to it for the parts they write.
     */
    protected ContentTypeTable contentTypeTable;
    /**
     * Parsed from the package-level relationship part; used to locate property parts that the
     * content types table does not name.
     */
    protected Relationship packageRelationship;
    protected Relationship documentRelationship;

    // The default extensions and per-part overrides declared by the source
    // package's [Content_Types].xml.
    protected Map<String, String> sourceDefaultContentTypes = new LinkedHashMap<String, String>();
    /**
     * Both maps are filled with putAll at open, so they keep the source declarations even after
     * entries in contentTypeTable's maps are added or replaced.
     */
    protected Map<String, String> sourceOverrideContentTypes = new LinkedHashMap<String, String>();
    protected CoreProperty coreProperty = new CoreProperty();
    protected ApplicationProperty applicationProperty = new ApplicationProperty();
    protected CustomProperties customProperties = new CustomProperties();
    protected Theme theme;

    // Zip-bomb safeguards: a package must not expand to an absurd size,
    // nor expand far beyond its compressed size.
    private static final long MAX_EXPANDED_PACKAGE_BYTES = 16L * 1024L * 1024L * 1024L;
    /**
     * The ratio test starts only after 16 MiB have been expanded, so small packages that compress
     * very well are never rejected by it.
     */
    private static final long EXPANSION_RATIO_FLOOR_BYTES = 16L * 1024L * 1024L;
    /**
     * Example: with 1,000,000 compressed bytes reported, the package is rejected once more than
     * 200,000,000 bytes have been expanded.
     */
    private static final long MAX_EXPANSION_RATIO = 200L;

    /**
     * Every entry of the opened package keyed by its zip entry name, with full contents held in
     * memory; all copy methods read source parts from here.
     */
    protected FileTable inputFileTable = new FileTable();
    protected FileTable customFileTable = new FileTable();

    protected byte[] macro;
    protected String mainDocumentFolderName = "";
    /**
     * When set, preserveUnwrittenParts never carries this path over, compared ignoring case.
     */
    protected String sourceMainPartName;
    protected String mainDocumentFileName = "";

    // Copies a part's relationship file and every part it references.
    // The visited set keeps the traversal acyclic so nested targets
    // cannot cause unbounded recursion.
    protected void copyPartRelationshipsAndMedia(String sourcePartPath, String destinationPartPath)
        throws IOException
    {
        // Each top-level call gets its own visited set; a part reached again from a later call is
        // still written only once, because addFile skips paths already written to the stream.
        copyPartRelationshipsAndMedia(sourcePartPath, destinationPartPath, new HashSet<String>());
    }

    private void copyPartRelationshipsAndMedia(String sourcePartPath, String destinationPartPath, Set<String> visited)
        throws IOException
    {
        if (sourcePartPath == null || destinationPartPath == null)
            return;
        // Set.add returns false for a path already seen, which ends cycles such as two parts whose
        // relationships point at each other.
        if (!visited.add(sourcePartPath))
            return;

        // A part without a relationship file has nothing further to copy, so the method ends after
        // this lookup.
        String partRelationshipPath = Util.getRelationshipFilePath(sourcePartPath);
        byte[] partRelationshipBuffer = inputFileTable.get(partRelationshipPath);

        if (partRelationshipBuffer != null)
        {
            // The relationship XML is written unchanged under the destination part's relationship
            // path, while the parts it references keep their source paths.
            addFile(Util.getRelationshipFilePath(destinationPartPath), partRelationshipBuffer);

            String sourceFolder = "";

            // The folder is the text before the last slash and is empty for a part at the package
            // root; targets are resolved against it.
            int sourceFolderIndex = sourcePartPath.lastIndexOf("/");
            if (sourceFolderIndex > -1)
                sourceFolder = sourcePartPath.substring(0, sourceFolderIndex);

            // Targets are found by a plain text search for Target=" rather than by XML parsing, so
            // attribute order and the other attributes do not matter.
            String partRelationshipXml = new String(partRelationshipBuffer, utf8);
            int targetIndex = partRelationshipXml.indexOf("Target=\"");
            while (targetIndex > -1)
            {
                // The offset 8 skips the eight characters of Target="; for an attribute starting
                // at index 100 the value runs from index 108 up to the next quote.
                int targetEndIndex = partRelationshipXml.indexOf("\"", targetIndex + 8);
                // An attribute value without a closing quote ends the scan for this relationship
                // file.
                if (targetEndIndex < 0)
                    break;

                String referencedTarget = partRelationshipXml.substring(targetIndex + 8, targetEndIndex);
                String referencedPartPath = Util.resolvePartPath(sourceFolder, referencedTarget);
                byte[] referencedBuffer = inputFileTable.get(referencedPartPath);

                // Targets that resolve to no entry in inputFileTable are skipped without error.
                if (referencedBuffer != null)
                {
                    // The referenced part keeps its source path, and its own relationships are
                    // then copied recursively with the same visited set.
                    addFile(referencedPartPath, referencedBuffer);
                    copyPartRelationshipsAndMedia(referencedPartPath, referencedPartPath, visited);

                    // Make sure the extension has a default content type
                    // in the output document's [Content_Types].xml.
                    int referencedExtensionIndex = referencedPartPath.lastIndexOf(".");
                    // A path with no dot gets no default content type here.
                    if (referencedExtensionIndex > -1)
                    {
                        // The extension is lowercased, so a part named IMAGE1.PNG registers the
                        // default for png.
                        String referencedExtension = referencedPartPath.substring(referencedExtensionIndex + 1).toLowerCase();
                        if (!contentTypeTable.getDefaultContentTypes().containsKey(referencedExtension))
                        {
                            // Extensions unknown to guessPartContentType fall back to
                            // application/octet-stream so every copied part has some declared
                            // type.
                            String referencedContentType = guessPartContentType(referencedExtension);
                            if (referencedContentType == null)
                                referencedContentType = "application/octet-stream";
                            contentTypeTable.getDefaultContentTypes().put(referencedExtension, referencedContentType);
                        }
                    }
                }

                // The search resumes at the closing quote, so the next match always lies after the
                // attribute just handled.
                targetIndex = partRelationshipXml.indexOf("Target=\"", targetEndIndex);
            }
        }
    }

    // Resolves the package-level relationship of the given type to the
    // name of an existing part, or null.
    private String getPackagePartByRelationshipType(String relationshipType)
    {
        // Without package relationships there is no fallback, and callers keep their default
        // property objects.
        if (packageRelationship == null)
            return null;

        RelationshipItem item = packageRelationship.getItems().getByType(relationshipType);
        if (item == null || item.getTarget() == null)
            return null;

        // Package relationship targets are resolved against an empty folder; the name is returned
        // only when that entry exists in inputFileTable, so a relationship to a missing part gives
        // null.
        String partName = Util.resolvePartPath("", item.getTarget());
        if (partName != null && inputFileTable.get(partName) != null)
            return partName;

        return null;
    }

    // Copies source parts that were not written yet verbatim, so parts the
    // document does not write itself survive save. Relationship parts are
    // copied only when their owner part was copied, and internal relationships
    // from the source part to copied parts are added to the rebuilt relationship.
    protected void preserveUnwrittenParts(ContentTypeTable originalContentTypes, Relationship originalSourceRelationship, Relationship rebuiltSourceRelationship, String sourcePartPath)
        throws IOException
    {
        // With nothing opened there is nothing to carry over.
        if (inputFileTable == null || inputFileTable.size() == 0)
            return;

        String sourceFolder = "";
        // A null source part path leaves the folder empty, so relationship targets later resolve
        // from the package root.
        int sourceFolderIndex = sourcePartPath == null ? -1 : sourcePartPath.lastIndexOf('/');
        if (sourceFolderIndex > -1)
            sourceFolder = sourcePartPath.substring(0, sourceFolderIndex);

        List<String> leftovers = new ArrayList<String>();
        for (String path : inputFileTable.keySet())
        {
            // writtenFilePaths ignores case, so a source entry differing only in case from a
            // written path counts as already written.
            if (writtenFilePaths.contains(path))
                continue;
            // The package content types and root relationships are left to the caller; only
            // ordinary parts and part relationship files are carried.
            if (path.equalsIgnoreCase("[Content_Types].xml") ||
                path.equalsIgnoreCase("_rels/.rels"))
            {
                continue;
            }
            // The source main part is never carried over.
            if (sourceMainPartName != null && path.equalsIgnoreCase(sourceMainPartName))
                continue;

            leftovers.add(path);
        }

        // Copy non-relationship parts first, then the relationship parts
        // whose owner part was copied.
        List<String> carried = new ArrayList<String>();
        // Relationship files are skipped in this pass so that carried lists every copied owner
        // before the second pass checks it.
        for (String path : leftovers)
        {
            if (isRelationshipPart(path))
                continue;

            byte[] buffer = inputFileTable.get(path);
            if (buffer == null)
                continue;

            addFile(path, buffer);
            carried.add(path);
            // Each carried part gets a content type: an override from the source if there is one,
            // otherwise an extension default.
            preserveContentType(originalContentTypes, path);
        }

        for (String path : leftovers)
        {
            if (!isRelationshipPart(path))
                continue;

            String owner = ownerOfRelationshipPart(path);
            // A relationship file is carried only when its owner was carried here; the
            // relationships of parts the subclass wrote itself, or of skipped parts, are not
            // copied.
            if (owner == null || !carried.contains(owner))
                continue;

            byte[] buffer = inputFileTable.get(path);
            if (buffer != null)
                addFile(path, buffer);
        }

        // Without both relationship objects the parts are copied but no relationship items are
        // added.
        if (originalSourceRelationship == null || rebuiltSourceRelationship == null)
            return;
        for (int i = 0; i < originalSourceRelationship.getItems().size(); i++)
        {
            RelationshipItem item = originalSourceRelationship.getItems().get(i);
            if (item == null || item.getTarget() == null)
                continue;
            // External targets never point at a package part, so they are ignored.
            if ("External".equalsIgnoreCase(item.getTargetMode()))
                continue;

            // Only internal targets that resolve to a carried part are considered, and one is
            // added only when no item of the rebuilt relationship resolves to the same path, so
            // repeating the call adds no duplicates.
            String target = Util.resolvePartPath(sourceFolder, item.getTarget());
            if (!carried.contains(target))
                continue;
            if (hasRelationshipTo(rebuiltSourceRelationship, sourceFolder, target))
                continue;

            // The new item takes the original type and the raw target text as written in the
            // source, not the resolved path.
            rebuiltSourceRelationship.getItems().add(
                new RelationshipItem(item.getType(), item.getTarget()));
        }
    }

    /**
     * True for a .rels file inside a _rels folder at any depth or at the root, ignoring case:
     * ppt/slides/_rels/slide1.xml.rels and _rels/.rels qualify, ppt/data.rels does not.
     */
    private static boolean isRelationshipPart(String path)
    {
        if (path == null || !path.toLowerCase().endsWith(".rels"))
            return false;

        String lower = path.toLowerCase();
        return lower.indexOf("/_rels/") > -1 || lower.startsWith("_rels/");
    }

    private static String ownerOfRelationshipPart(String path)
    {
        // The last _rels/ segment is removed along with the .rels suffix: for
        // ppt/slides/_rels/slide1.xml.rels the index is 11, the folder is ppt/slides/, the file
        // name slide1.xml.rels, and the owner ppt/slides/slide1.xml.
        int relsIndex = path.toLowerCase().lastIndexOf("_rels/");
        if (relsIndex < 0)
            return null;
        String folder = path.substring(0, relsIndex);
        String fileName = path.substring(relsIndex + 6);
        if (!fileName.toLowerCase().endsWith(".rels"))
            return null;

        // For _rels/.rels the owner is the empty string, which is never a carried path.
        return folder + fileName.substring(0, fileName.length() - 5);
    }

    private void preserveContentType(ContentTypeTable originalContentTypes, String path)
    {
        // Override keys carry a leading slash, so ppt/media/image1.png is looked up as
        // /ppt/media/image1.png.
        String key = "/" + path;
        // An override already declared for the output wins, and no default is added for it.
        if (contentTypeTable.getOverrideContentTypes().containsKey(key))
            return;

        // Next the source package's own override for this part is reused unchanged.
        if (originalContentTypes != null &&
            originalContentTypes.getOverrideContentTypes().containsKey(key))
        {
            contentTypeTable.getOverrideContentTypes().put(
                key, originalContentTypes.getOverrideContentTypes().get(key));
            return;
        }

        int extensionIndex = path.lastIndexOf('.');
        // A part without an extension and without an override gets no content type here.
        if (extensionIndex < 0)
            return;

        String extension = path.substring(extensionIndex + 1).toLowerCase();

        // Prefer an existing default, then the source declaration, then a guess.
        if (contentTypeTable.getDefaultContentTypes().containsKey(extension))
            return;
        if (originalContentTypes != null &&
            originalContentTypes.getDefaultContentTypes().containsKey(extension))
        {
            contentTypeTable.getDefaultContentTypes().put(
                extension, originalContentTypes.getDefaultContentTypes().get(extension));
            return;
        }

        String guessed = guessPartContentType(extension);
        contentTypeTable.getDefaultContentTypes().put(extension, guessed != null ? guessed : "application/octet-stream");
    }

    private static boolean hasRelationshipTo(Relationship relationship, String sourceFolder, String target)
    {
        // Each item's target is resolved against the same folder as the target being searched for,
        // and the comparison ignores case, so different spellings of a path that resolve to the
        // same part match.
        for (int i = 0; i < relationship.getItems().size(); i++)
        {
            RelationshipItem item = relationship.getItems().get(i);
            if (item != null && item.getTarget() != null &&
                Util.resolvePartPath(sourceFolder, item.getTarget()).equalsIgnoreCase(target))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Callers pass lowercased extensions and the comparisons are case-sensitive; null or an
     * unknown extension returns null, and both callers then fall back to application/octet-stream.
     */
    static String guessPartContentType(String extension)
    {
        if (extension == null)
            return null;

        if (extension.equals("png"))
            return "image/png";
        if (extension.equals("jpg") || extension.equals("jpeg"))
            return "image/jpeg";
        if (extension.equals("gif"))
            return "image/gif";
        if (extension.equals("bmp"))
            return "image/bmp";
        if (extension.equals("tif") || extension.equals("tiff"))
            return "image/tiff";
        if (extension.equals("wmf"))
            return "image/x-wmf";
        if (extension.equals("emf"))
            return "image/x-emf";
        if (extension.equals("svg"))
            return "image/svg+xml";
        if (extension.equals("wdp"))
            return "image/vnd.ms-photo";
        if (extension.equals("ico"))
            return "image/x-icon";
        if (extension.equals("pdf"))
            return "application/pdf";
        if (extension.equals("wav"))
            return "audio/wav";
        if (extension.equals("wma"))
            return "audio/x-ms-wma";
        if (extension.equals("mp3"))
            return "audio/mpeg";
        if (extension.equals("m4a"))
            return "audio/mp4";
        if (extension.equals("mp4"))
            return "video/mp4";
        if (extension.equals("avi"))
            return "video/avi";
        if (extension.equals("mov"))
            return "video/quicktime";
        if (extension.equals("wmv"))
            return "video/x-ms-wmv";
        if (extension.equals("fntdata"))
            return "application/x-fontdata";
        if (extension.equals("bin"))
            return "application/vnd.openxmlformats-officedocument.oleObject";

        if (extension.equals("xlsx"))
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (extension.equals("docx"))
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (extension.equals("sldx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.slide";
        if (extension.equals("xml"))
            return "application/xml";

        return null;
    }

    // Adds source default content types not declared yet, and source overrides
    // for parts that were written to the output.
    protected void mergeSourceDefaultContentTypes()
    {
        // Nothing is merged before a content types table exists.
        if (contentTypeTable == null)
            return;

        // The set ignores case, so a source default for PNG is not added when png is already
        // declared; a newly added entry keeps the source key's spelling.
        TreeSet<String> declared = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        declared.addAll(contentTypeTable.getDefaultContentTypes().keySet());

        for (Map.Entry<String, String> sourceDefault : sourceDefaultContentTypes.entrySet())
        {
            if (sourceDefault.getKey() == null || sourceDefault.getValue() == null)
                continue;

            // Existing output defaults are never replaced; only extensions not yet declared are
            // added.
            if (declared.add(sourceDefault.getKey()))
                contentTypeTable.getDefaultContentTypes().put(sourceDefault.getKey(), sourceDefault.getValue());
        }

        for (Map.Entry<String, String> sourceOverride : sourceOverrideContentTypes.entrySet())
        {
            // Override keys are stored with a leading slash, which is removed for the comparison
            // with paths written by addFile: /word/document.xml matches word/document.xml.
            String partPath = sourceOverride.getKey().startsWith("/") ?
                sourceOverride.getKey().substring(1) : sourceOverride.getKey();

            // Source overrides are added only for parts written to the current output stream and
            // never replace an override already declared.
            if (writtenFilePaths.contains(partPath) &&
                !contentTypeTable.getOverrideContentTypes().containsKey(sourceOverride.getKey()))
            {
                contentTypeTable.getOverrideContentTypes().put(sourceOverride.getKey(), sourceOverride.getValue());
            }
        }
    }

    /**
     * Uses InputStream.available() as the compressed size; a report of zero or less, or an
     * IOException, gives 0, which turns off the ratio check and leaves only the absolute limit.
     */
    private static long compressedLength(InputStream stream)
    {
        try
        {
            int length = stream.available();
            return length > 0 ? length : 0L;
        }
        catch (IOException e)
        {
            return 0L;
        }
    }

    public abstract void open(String filePath) throws IOException, XMLStreamException;

    public abstract void open(InputStream stream) throws IOException, XMLStreamException;

    public abstract void save(String filePath) throws IOException;

    public abstract void save(String filePath, boolean overwrite) throws IOException;

    public abstract void save(OutputStream stream) throws IOException;

    public abstract byte[] getBytes() throws IOException;

    public abstract InputStream getInputStream() throws IOException;

    /**
     * Entries are added to inputFileTable and the source maps without clearing them first; any
     * failure leaves the tables partly filled.
     */
    protected void openImplementation(InputStream stream) throws IOException, XMLStreamException
    {
        ZipInputStream zipStream = new ZipInputStream(stream);
        ZipEntry entry;
        long expandedLength = 0;

        // Bytes available from the source stream; used for the expansion ratio check.
        long compressedLength = compressedLength(stream);

        while ((entry = zipStream.getNextEntry()) != null)
        {
            // Each entry gets a fresh 16 KiB read buffer, and size then holds the byte count
            // returned by each read.
            int size = 16384;
            byte[] buffer = new byte[size];

            ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();

            while (true)
            {
                size = zipStream.read(buffer, 0, buffer.length);
                // read returns -1 at the end of an entry; a zero return is treated as the end as
                // well.
                if (size <= 0)
                    break;

                // The counter is cumulative over all entries, so the limits apply to the whole
                // package rather than to each entry.
                expandedLength += size;

                // Reject the package when it expands beyond the absolute limit
                // or far beyond its compressed size.
                if (expandedLength > MAX_EXPANDED_PACKAGE_BYTES ||
                    (compressedLength > 0 &&
                     expandedLength > EXPANSION_RATIO_FLOOR_BYTES &&
                     expandedLength > compressedLength * MAX_EXPANSION_RATIO))
                {
                    throw new IOException("The package expands to more data than any valid document contains.");
                }

                memoryStream.write(buffer, 0, size);
            }

            // The complete entry is held in memory before it is stored.
            byte[] newBuffer = memoryStream.toByteArray();

            // For duplicate entry names the first entry is kept.
            if (!inputFileTable.containsKey(entry.getName()))
                inputFileTable.put(entry.getName(), newBuffer);
        }

        // A package without [Content_Types].xml is rejected before any other part is parsed.
        byte[] contentTypeTableBuffer = inputFileTable.get("[Content_Types].xml");

        if (contentTypeTableBuffer == null)
            throw new FileFormatException("The file format is invalid");

        contentTypeTable = new ContentTypeTable(contentTypeTableBuffer);
        sourceDefaultContentTypes.putAll(contentTypeTable.getDefaultContentTypes());
        sourceOverrideContentTypes.putAll(contentTypeTable.getOverrideContentTypes());

        // The package relationship path is built from the extension registered for the
        // relationships content type; with extension rels this reads _rels/.rels.
        String relationshipExtension = contentTypeTable.getExtension("application/vnd.openxmlformats-package.relationships+xml");

        if (relationshipExtension != null)
        {
            byte[] packageRelationshipBuffer = inputFileTable.get("_" + relationshipExtension + "/." + relationshipExtension);
            packageRelationship = new Relationship(packageRelationshipBuffer);
        }

        // Each property part is found first by its content type override, then through the package
        // relationship of matching type; if neither finds it, the default object created at field
        // initialisation stays in place.
        String corePropertiesFileName = contentTypeTable.getPartName("application/vnd.openxmlformats-package.core-properties+xml");
        if (corePropertiesFileName == null)
            corePropertiesFileName = getPackagePartByRelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");

        if (corePropertiesFileName != null)
        {
            byte[] corePropertiesBuffer = inputFileTable.get(corePropertiesFileName);
            coreProperty = new CoreProperty(corePropertiesBuffer);
        }

        String appPropertiesFileName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.extended-properties+xml");
        if (appPropertiesFileName == null)
            appPropertiesFileName = getPackagePartByRelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

        if (appPropertiesFileName != null)
        {
            byte[] appPropertiesBuffer = inputFileTable.get(appPropertiesFileName);
            applicationProperty = new ApplicationProperty(appPropertiesBuffer);
        }

        String customPropertyFileName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.custom-properties+xml");
        if (customPropertyFileName == null)
            customPropertyFileName = getPackagePartByRelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");

        if (customPropertyFileName != null)
        {
            byte[] customPropertyBuffer = inputFileTable.get(customPropertyFileName);
            customProperties = new CustomProperties(customPropertyBuffer);
        }
    }

    protected void addFile(String filePath, String content) throws IOException
    {
        // Text is encoded as UTF-8, then written through the byte-array overload with the same
        // duplicate rule.
        byte[] buffer = content.getBytes("UTF-8");
        addFile(filePath, buffer);
    }

    /**
     * Follows the same duplicate rule as the byte-array overload and writes the stream's current
     * contents.
     */
    protected void addFile(String filePath, ByteArrayOutputStream buffer) throws IOException
    {
        // Identity comparison: the first write to a new ZipOutputStream forgets paths from an
        // earlier save, so a document can be saved more than once.
        if (outputStream != writtenFilePathsStream)
        {
            writtenFilePaths.clear();
            writtenFilePathsStream = outputStream;
        }
        // A path already written, compared ignoring case, is skipped silently, so the first writer
        // wins; writing word/document.xml and then Word/Document.xml keeps only the first.
        if (!writtenFilePaths.add(filePath))
            return;

        // The entry header is written before the data, and closeEntry completes it so the next
        // putNextEntry starts cleanly.
        ZipEntry entry = new ZipEntry(filePath);
        outputStream.putNextEntry(entry);
        buffer.writeTo(outputStream);
        outputStream.closeEntry();
    }

    protected void addFile(String filePath, byte[] buffer) throws IOException
    {
        // A switch of output stream resets the written-path record, exactly as in the other
        // overload.
        if (outputStream != writtenFilePathsStream)
        {
            writtenFilePaths.clear();
            writtenFilePathsStream = outputStream;
        }
        // The first write of a path wins here as well, which the copy and preserve methods rely on
        // to avoid replacing parts the subclass wrote.
        if (!writtenFilePaths.add(filePath))
            return;

        ZipEntry entry = new ZipEntry(filePath);
        outputStream.putNextEntry(entry);
        outputStream.write(buffer, 0, buffer.length);
        outputStream.closeEntry();
    }

    public Theme getTheme()
    {
        return theme;
    }

    public void setTheme(Theme theme)
    {
        this.theme = theme;
    }

    public ContentTypeTable getContentTypeTable()
    {
        return contentTypeTable;
    }

    /**
     * The table is returned without copying, so entries the caller adds or removes change what the
     * copy methods can find.
     */
    public FileTable getInputFileTable()
    {
        return inputFileTable;
    }

    public FileTable getCustomFileTable()
    {
        return customFileTable;
    }

    /**
     * From here the core property accessors pass straight through to coreProperty, which holds the
     * values parsed at open or the defaults of a new object.
     */
    public String getCategory()
    {
        return coreProperty.getCategory();
    }

    public void setCategory(String category)
    {
        coreProperty.setCategory(category);
    }

    public String getContentStatus()
    {
        return coreProperty.getContentStatus();
    }

    public void setContentStatus(String contentStatus)
    {
        coreProperty.setContentStatus(contentStatus);
    }

    public String getContentType()
    {
        return coreProperty.getContentType();
    }

    public void setContentType(String contentType)
    {
        coreProperty.setContentType(contentType);
    }

    public Date getCreated()
    {
        return coreProperty.getCreated();
    }

    public void setCreated(Date created)
    {
        coreProperty.setCreated(created);
    }

    public String getCreator()
    {
        return coreProperty.getCreator();
    }

    public void setCreator(String creator)
    {
        coreProperty.setCreator(creator);
    }

    public String getDescription()
    {
        return coreProperty.getDescription();
    }

    public void setDescription(String description)
    {
        coreProperty.setDescription(description);
    }

    public String getIdentifier()
    {
        return coreProperty.getIdentifier();
    }

    public void setIdentifier(String identifier)
    {
        coreProperty.setIdentifier(identifier);
    }

    public String getKeywords()
    {
        return coreProperty.getKeywords();
    }

    public void setKeywords(String keywords)
    {
        coreProperty.setKeywords(keywords);
    }

    public String getLanguage()
    {
        return coreProperty.getLanguage();
    }

    public void setLanguage(String language)
    {
        coreProperty.setLanguage(language);
    }

    public String getLastModifiedBy()
    {
        return coreProperty.getLastModifiedBy();
    }

    public void setLastModifiedBy(String lastModifiedBy)
    {
        coreProperty.setLastModifiedBy(lastModifiedBy);
    }

    public Date getLastPrinted()
    {
        return coreProperty.getLastPrinted();
    }

    public void setLastPrinted(Date lastPrinted)
    {
        coreProperty.setLastPrinted(lastPrinted);
    }

    public Date getModified()
    {
        return coreProperty.getModified();
    }

    public void setModified(Date modified)
    {
        coreProperty.setModified(modified);
    }

    public String getRevision()
    {
        return coreProperty.getRevision();
    }

    public void setRevision(String revision)
    {
        coreProperty.setRevision(revision);
    }

    public String getSubject()
    {
        return coreProperty.getSubject();
    }

    public void setSubject(String subject)
    {
        coreProperty.setSubject(subject);
    }

    public String getTitle()
    {
        return coreProperty.getTitle();
    }

    public void setTitle(String title)
    {
        coreProperty.setTitle(title);
    }

    public String getVersion()
    {
        return coreProperty.getVersion();
    }

    public void setVersion(String version)
    {
        coreProperty.setVersion(version);
    }

    /**
     * From here the application property accessors pass straight through to applicationProperty in
     * the same way.
     */
    public String getApplicationName()
    {
        return applicationProperty.getApplicationName();
    }

    public void setApplicationName(String applicationName)
    {
        applicationProperty.setApplicationName(applicationName);
    }

    public String getApplicationVersion()
    {
        return applicationProperty.getApplicationVersion();
    }

    public void setApplicationVersion(String applicationVersion)
    {
        applicationProperty.setApplicationVersion(applicationVersion);
    }

    public int getCharacterCount()
    {
        return applicationProperty.getCharacterCount();
    }

    public void setCharacterCount(int characterCount)
    {
        applicationProperty.setCharacterCount(characterCount);
    }

    public int getLastCharacterCount()
    {
        return applicationProperty.getLastCharacterCount();
    }

    public void setLastCharacterCount(int lastCharacterCount)
    {
        applicationProperty.setLastCharacterCount(lastCharacterCount);
    }

    public String getCompany()
    {
        return applicationProperty.getCompany();
    }

    public void setCompany(String company)
    {
        applicationProperty.setCompany(company);
    }

    public String getDigitalSignature()
    {
        return applicationProperty.getDigitalSignature();
    }

    public void setDigitalSignature(String digitalSignature)
    {
        applicationProperty.setDigitalSignature(digitalSignature);
    }

    public int getDocumentSecurity()
    {
        return applicationProperty.getDocumentSecurity();
    }

    public void setDocumentSecurity(int documentSecurity)
    {
        applicationProperty.setDocumentSecurity(documentSecurity);
    }

    public String getHeadingPairs()
    {
        return applicationProperty.getHeadingPairs();
    }

    public void setHeadingPairs(String headingPairs)
    {
        applicationProperty.setHeadingPairs(headingPairs);
    }

    public String getHiddenSlideCount()
    {
        return applicationProperty.getHiddenSlideCount();
    }

    public void setHiddenSlideCount(String hiddenSlideCount)
    {
        applicationProperty.setHiddenSlideCount(hiddenSlideCount);
    }

    public String getHyperlinkList()
    {
        return applicationProperty.getHyperlinkList();
    }

    public void setHyperlinkList(String hyperlinkList)
    {
        applicationProperty.setHyperlinkList(hyperlinkList);
    }

    public String getRelativeHyperlinkBase()
    {
        return applicationProperty.getRelativeHyperlinkBase();
    }

    public void setRelativeHyperlinkBase(String relativeHyperlinkBase)
    {
        applicationProperty.setRelativeHyperlinkBase(relativeHyperlinkBase);
    }

    public boolean hasHyperlinksChanged()
    {
        return applicationProperty.hasHyperlinksChanged();
    }

    public void setHyperlinksChanged(boolean hyperlinksChanged)
    {
        applicationProperty.setHyperlinksChanged(hyperlinksChanged);
    }

    public int getLineCount()
    {
        return applicationProperty.getLineCount();
    }

    public void setLineCount(int lineCount)
    {
        applicationProperty.setLineCount(lineCount);
    }

    public boolean hasLinksUpToDate()
    {
        return applicationProperty.hasLinksUpToDate();
    }

    public void setLinksUpToDate(boolean linksUpToDate)
    {
        applicationProperty.setLinksUpToDate(linksUpToDate);
    }

    public String getManager()
    {
        return applicationProperty.getManager();
    }

    public void setManager(String manager)
    {
        applicationProperty.setManager(manager);
    }

    public int getMultimediaClipCount()
    {
        return applicationProperty.getMultimediaClipCount();
    }

    public void setMultimediaClipCount(int multimediaClipCount)
    {
        applicationProperty.setMultimediaClipCount(multimediaClipCount);
    }

    public int getNoteCount()
    {
        return applicationProperty.getNoteCount();
    }

    public void setNoteCount(int noteCount)
    {
        applicationProperty.setNoteCount(noteCount);
    }

    public int getPageCount()
    {
        return applicationProperty.getPageCount();
    }

    public void setPageCount(int pageCount)
    {
        applicationProperty.setPageCount(pageCount);
    }

    public int getParagraphCount()
    {
        return applicationProperty.getParagraphCount();
    }

    public void setParagraphCount(int paragraphCount)
    {
        applicationProperty.setParagraphCount(paragraphCount);
    }

    public String getPresentationFormat()
    {
        return applicationProperty.getPresentationFormat();
    }

    public void setPresentationFormat(String presentationFormat)
    {
        applicationProperty.setPresentationFormat(presentationFormat);
    }

    public boolean hasEnableScaling()
    {
        return applicationProperty.hasEnableScaling();
    }

    public void setEnableScaling(boolean enableScaling)
    {
        applicationProperty.setEnableScaling(enableScaling);
    }

    public boolean isSharedDocument()
    {
        return applicationProperty.isSharedDocument();
    }

    public void setSharedDocument(boolean sharedDocument)
    {
        applicationProperty.setSharedDocument(sharedDocument);
    }

    public String getTemplateName()
    {
        return applicationProperty.getTemplateName();
    }

    public void setTemplateName(String templateName)
    {
        applicationProperty.setTemplateName(templateName);
    }

    public String getPartTitles()
    {
        return applicationProperty.getPartTitles();
    }

    public void setPartTitles(String partTitles)
    {
        applicationProperty.setPartTitles(partTitles);
    }

    public long getTotalTime()
    {
        return applicationProperty.getTotalTime();
    }

    public void setTotalTime(long totalTime)
    {
        applicationProperty.setTotalTime(totalTime);
    }

    public int getWordCount()
    {
        return applicationProperty.getWordCount();
    }

    public void setWordCount(int wordCount)
    {
        applicationProperty.setWordCount(wordCount);
    }

    public List<CustomProperty> getCustomProperties()
    {
        // Returns the list held by customProperties, parsed at open when a custom properties part
        // was found.
        return customProperties.getCustomProperties();
    }

    public byte[] getMacro()
    {
        // The array field is returned and stored by reference, without a copy.
        return macro;
    }

    public void setMacro(byte[] macro)
    {
        this.macro = macro;
    }

    public String getMainDocumentFolderName()
    {
        // Returns the empty string unless a subclass assigns the field.
        return mainDocumentFolderName;
    }
}

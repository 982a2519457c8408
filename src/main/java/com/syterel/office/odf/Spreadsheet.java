package com.syterel.office.odf;

import com.syterel.office.FileFormatException;
import com.syterel.office.FileTable;
import com.syterel.office.ValidationError;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.styles.AutomaticStyles;
import com.syterel.office.odf.styles.CellStyle;
import com.syterel.office.odf.styles.ColumnStyle;
import com.syterel.office.odf.styles.CommonStyles;
import com.syterel.office.odf.styles.Font;
import com.syterel.office.odf.styles.GraphicStyle;
import com.syterel.office.odf.styles.ListStyle;
import com.syterel.office.odf.styles.ParagraphStyle;
import com.syterel.office.odf.styles.RowStyle;
import com.syterel.office.odf.styles.SectionStyle;
import com.syterel.office.odf.styles.Style;
import com.syterel.office.odf.styles.TableStyle;
import com.syterel.office.odf.styles.TextStyle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

/**
 * ODF spreadsheet document. The class is designed to parse, create, modify and save ODF
 * spreadsheet (.ods, .ots) files.
 * 
 */
public class Spreadsheet extends Document
{
    SpreadsheetContent content = new SpreadsheetContent();
    
    /**
     * True only from seeding until the first open, or when copied by clone. It does not track
     * whether the seeded table was edited or whether more tables were added.
     */
    private boolean isBlankDocumentSeed; 

    
    /**
     * Creates a new empty blank spreadsheet with a single default table.
     * 
     */
    public Spreadsheet()
    {
        seedBlankDocument();
    }

    /**
     * Gives a new document a single "Sheet1" table and marks it as a seed. A later open can then
     * remove it instead of keeping it next to the loaded tables.
     */
    private void seedBlankDocument()
    {
        com.syterel.office.odf.Table table = new com.syterel.office.odf.Table();
        table.setName("Sheet1"); 
        content.getBody().tables.add(table);
        isBlankDocumentSeed = true;
    }

    /**
     * Drops the seeded default table, if it is still there.
     */
    private void discardBlankDocumentSeed()
    {
        if (!isBlankDocumentSeed)
        {
            return;
        }
        
        // Clears every table, not just the seeded one, so tables added to a fresh document before
        // open are dropped too.
        content.getBody().tables.clear();
        isBlankDocumentSeed = false;
    }

    /**
     * Runs checks on the spreadsheet's tables and returns every problem found. Returns an empty list when nothing is wrong.
     * 
     * @return the validation errors, empty when the spreadsheet is valid
     */
    public java.util.List<ValidationError> validate()
    {
        // Checks run in a fixed order: an empty table list first, then each table by index. Only
        // the second and later uses of a name are reported, and names are compared
        // case-sensitively. For example, "A", "a", "A" reports only index 2. Null and empty names
        // are never recorded, so several unnamed tables each get a missing-name error but no
        // duplicate error.
        java.util.List<ValidationError> errors = new java.util.ArrayList<ValidationError>();
        java.util.List<com.syterel.office.odf.Table> tables = content.getBody().tables;

        if (tables.size() == 0)
        {
            errors.add(new ValidationError("A spreadsheet with no tables holds nothing and shows nothing when opened.", "Tables"));
        }

        java.util.List<String> seenNames = new java.util.ArrayList<String>();

        for (int i = 0; i < tables.size(); i++)
        {
            String where = "Tables[" + i + "]";

            if (tables.get(i) == null)
            {
                errors.add(new ValidationError("The table is null.", where));
                continue;
            }

            String name = tables.get(i).getName();

            if (name == null || name.length() == 0)
            {
                errors.add(new ValidationError("The table has no name, so nothing can reference it. Saving assigns one.", where + ".Name"));
            }
            else if (seenNames.contains(name))
            {
                errors.add(new ValidationError("Table name '" + name + "' is used more than once; names have to be unique.", where + ".Name"));
            }
            else
            {
                seenNames.add(name);
            }
        }

        return errors;
    }


    /**
     * Opens a spreadsheet from the given file path. 
     * 
     * @param file the file path to read from
     * @throws FileNotFoundException if the file does not exist
     * @throws SecurityException if access to the file is denied
     * @throws IOException if an I/O error occurs
     * @throws NullPointerException if the file path is null
	 * @throws XMLStreamException if the XML is malformed.
	 */
    public Spreadsheet(String file) throws IOException, XMLStreamException
    {
        open(file);
    }
    
    /**
     * Opens a spreadsheet from the given input stream.
     *
     * @param inputStream the input stream to read from
     * @throws IOException if an I/O error occurs
	 * @throws XMLStreamException if the XML is malformed.
	 */
    public Spreadsheet(InputStream inputStream) throws IOException, XMLStreamException
    {
        open(inputStream);
    }
    
    /**
     * This constructor does not seed a table. If content.xml is missing under folder, the document
     * keeps its initial content with no tables.
     */
    public Spreadsheet(String folder, FileTable inputFileTable) throws IOException, XMLStreamException
    {
        open(folder, inputFileTable);
    }
    
    /**
     * Opens a spreadsheet from the given file path.
     *
     * @param file the file path to read from
     * @throws IOException if an I/O error occurs
     * @throws XMLStreamException if the XML is malformed.
     */
    @Override
    public void open(String file) throws IOException, XMLStreamException
    { 
        // The seed is dropped before the file is opened, so it is gone even if reading then fails.
        discardBlankDocumentSeed();
        File f = new File(file);
        FileInputStream fileInputStream = new FileInputStream(f);

        try
        {
            openImplementation(fileInputStream);
        }
        finally
        {
            fileInputStream.close();
        }	    
    }
    
    /**
     * Opens a spreadsheet from the given input stream.
     *
     * @param inputStream the input stream to read from
     * @throws IOException if an I/O error occurs
	 * @throws XMLStreamException if the XML is malformed.
     */
    @Override
    public void open(InputStream inputStream) throws IOException, XMLStreamException
    { 
        discardBlankDocumentSeed();
        openImplementation(inputStream);
    }
    
    @Override
    protected void openImplementation(InputStream inputStream) throws IOException, XMLStreamException
    {
    	License.checkLicense();
    	
    	try
		{
			super.openImplementation(inputStream);
		}
		catch (FileFormatException ex)
		{
			throw new FileFormatException("The file format is invalid");
		}
    	
    	// Only the template media type sets isTemplate, and nothing here clears it. Opening a
    	// plain spreadsheet into an object that previously held a template keeps the flag.
    	if (mimeType != null && mimeType.equals("application/vnd.oasis.opendocument.spreadsheet-template"))
    	{
    		isTemplate = true;
    	}
    	
    	byte[] fileContent = inputFileTable.get("META-INF/manifest.xml");
        if (fileContent != null)
        {
            manifest = new Manifest(fileContent);
        }
        
        fileContent = inputFileTable.get("content.xml");
        if (fileContent != null)
        {
            content = new SpreadsheetContent(fileContent, this);            
            
            fileContent = inputFileTable.get("meta.xml");
            if (fileContent != null)
            {
                metaData = new MetaData(fileContent);
            }
            
            fileContent = inputFileTable.get("styles.xml");
            if (fileContent != null)
            {
                commonStyles = new CommonStyles(fileContent, this);
            }
            
            fileContent = inputFileTable.get("settings.xml");
            if (fileContent != null)
            {
                settings = new Settings(fileContent);
            }
        }
        else
        {
            throw new FileFormatException("The file format is invalid.");
        }
	}
    
    /**
     * Reads one document stored below folder inside a package that has already been read. The
     * folder is normalised first: "./Obj/" and "Obj" both become "Obj/". Unlike the stream path,
     * there is no license check. A missing content.xml throws nothing and leaves content as it
     * was.
     */
    void open(String folder, FileTable inputFileTable) throws IOException, XMLStreamException
    {
        discardBlankDocumentSeed();
    	if (folder.startsWith("./"))
    	{
    		folder = folder.substring(2);
    	}
    	
    	if (!folder.endsWith("/"))
    	{
    		folder = folder + "/";
    	}
    	
    	byte[] fileContent = inputFileTable.get(folder + "content.xml");
        if (fileContent != null)
        {
            content = new SpreadsheetContent(fileContent, this); 
        }
        
        fileContent = inputFileTable.get(folder + "META-INF/manifest.xml");
        if (fileContent != null)
        {
            manifest = new Manifest(fileContent);
        }
        
        fileContent = inputFileTable.get(folder + "meta.xml");
        if (fileContent != null)
        {
            metaData = new MetaData(fileContent);
        }
        
        fileContent = inputFileTable.get(folder + "styles.xml");
        if (fileContent != null)
        {
            commonStyles = new CommonStyles(fileContent, this);
        }
        
        fileContent = inputFileTable.get(folder + "settings.xml");
        if (fileContent != null)
        {
            settings = new Settings(fileContent);
        }
	}
    
    /**
     * Renames the style.
     *
     * @param style the Style object
     * @param newName the string representation of the new name of style
     */
    public void renameStyle(Style style, String newName)
    {
        // Only references of the kind matching the style are updated. Text styles apply to
        // attributed text and hyperlinks, and paragraph styles to paragraphs and headings. Table,
        // row, column and cell styles are looked up inside tables. Section, list and graphic
        // styles apply to their own elements. Only elements returned by getContentElements are
        // visited, and rows come from getRows, not getAllRows. Any other Style subtype renames
        // only the definitions.
        java.util.List<com.syterel.office.odf.IContentElement> contentElements = getContentElements();
        
        if (style instanceof TextStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.AttributedText)
                {
                    com.syterel.office.odf.AttributedText attributedText = (com.syterel.office.odf.AttributedText)contentElement;
                    
                    if (attributedText.getStyle().equals(style.getName()))
                    {
                        attributedText.setStyle(newName);
                    }
                }
                else if (contentElement instanceof com.syterel.office.odf.Hyperlink)
                {
                    com.syterel.office.odf.Hyperlink hyperlink = (com.syterel.office.odf.Hyperlink)contentElement;
                    
                    if (hyperlink.getStyle().equals(style.getName()))
                    {
                        hyperlink.setStyle(newName);
                    }
                }
            }
        }
        else if (style instanceof ParagraphStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Paragraph)
                {
                    com.syterel.office.odf.Paragraph paragraph = (com.syterel.office.odf.Paragraph)contentElement;

                    if (paragraph.getStyle().equals(style.getName()))
                    {
                        paragraph.setStyle(newName);
                    }
                }
                else if (contentElement instanceof com.syterel.office.odf.Heading)
                {
                    com.syterel.office.odf.Heading heading = (com.syterel.office.odf.Heading)contentElement;

                    if (heading.getStyle().equals(style.getName()))
                    {
                        heading.setStyle(newName);
                    }
                }
            }
        }
        else if (style instanceof TableStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Table)
                {
                    com.syterel.office.odf.Table table = (com.syterel.office.odf.Table)contentElement;
                    
                    if (table.getStyle().equals(style.getName()))
                    {
                        table.setStyle(newName);
                    }
                }
            }
        }
        else if (style instanceof RowStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Table)
                {
                    com.syterel.office.odf.Table table = (com.syterel.office.odf.Table)contentElement;
                    
                    for (Row row : table.getRows())
                    {
                        if (row.getStyle().equals(style.getName()))
                        {
                            row.setStyle(newName);
                        }
                    }
                }
            }
        }
        else if (style instanceof ColumnStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Table)
                {
                    com.syterel.office.odf.Table table = (com.syterel.office.odf.Table)contentElement;
                    
                    for (Column column : table.getColumns())
                    {
                        if (column.getStyle().equals(style.getName()))
                        {
                            column.setStyle(newName);
                        }
                    }
                }
            }
        }
        else if (style instanceof CellStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Table)
                {
                    com.syterel.office.odf.Table table = (com.syterel.office.odf.Table)contentElement;
                    
                    for (Row row : table.getRows())
                    {
                        for (Cell cell : row.getCells())
                        {
                            if (cell.getStyle().equals(style.getName()))
                            {
                                cell.setStyle(newName);
                            }
                        }
                    }
                }
            }
        }
        else if (style instanceof SectionStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.Section)
                {
                    com.syterel.office.odf.Section section = (com.syterel.office.odf.Section)contentElement;

                    if (section.getStyle().equals(style.getName()))
                    {
                        section.setStyle(newName);
                    }
                }
            }
        }
        else if (style instanceof ListStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof com.syterel.office.odf.List)
                {
                    com.syterel.office.odf.List list = (com.syterel.office.odf.List)contentElement;

                    if (list.getStyle().equals(style.getName()))
                    {
                        list.setStyle(newName);
                    }
                }
            }
        }
        else if (style instanceof GraphicStyle)
        {
            for (com.syterel.office.odf.IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof Shape)
                {
                	Shape shape = (Shape)contentElement;

                    if (shape.getStyle().equals(style.getName()))
                    {
                        shape.setStyle(newName);
                    }
                }
            }
        }
        
        // Every reference is matched against style.getName(), so the definitions are renamed only
        // after all references have been updated.
        getAutomaticStyles().renameStyle(style, newName);
        getCommonStyles().renameStyle(style, newName);
    }
 
    
    /**
     * Gets a list of Content objects in the Body object.
     *
     * @return a list of Content objects in the Body object
     */
    @Override
    public java.util.List <IContentElement> getContentElements()
    {
        return content.getBody().getContentElements();
    }
    
    /**
     * Clones this object.
     *
     * @return the result of cloning this object
     */
    @Override
    public Spreadsheet clone()
    {
        // The constructor seeds "Sheet1". It is discarded and the flag copied, so a clone of an
        // untouched new document can still drop its seed on open. The content is replaced by a
        // copy right after.
        Spreadsheet clone = new Spreadsheet();
        clone.discardBlankDocumentSeed();
        clone.isBlankDocumentSeed = isBlankDocumentSeed;
        clone.content = content.clone();
        clone.inputFileTable = inputFileTable.clone();
        clone.customFileTable = customFileTable.clone();
        clone.isTemplate = this.isTemplate;
        
        if (manifest != null)
        {
            clone.manifest = manifest.clone();
        }
        
        clone.metaData = metaData.clone();
        clone.mimeType = mimeType;
        // The zip stream reference is shared with the original rather than copied; every save
        // replaces it.
        clone.outputStream = outputStream;
        clone.settings = settings.clone();
        clone.commonStyles = commonStyles.clone();
        
        return clone;
    }
    
    /**
     * Saves this document to the specified file path. If the file already exists, an exception will be thrown.
     *
     * @param file the file path to which this document will be saved
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void save(String file) throws IOException
    {
        save(file, false);
    }
    
    /**
     * Saves this document to the specified file path.
     *
     * @param file the file path to which this document will be saved
     * @param overwrite if true, the method will overwrite to the destination file if it already exists
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void save(String file, boolean overwrite) throws IOException 
    {
        // When overwrite is set, an existing regular file is deleted; otherwise the save is
        // refused before anything is written. A path naming a directory goes on to
        // FileOutputStream, which fails to open it.
        File f = new File(file);
        
        if (overwrite && f.exists() && !f.isDirectory())
        {
            f.delete();
        }
        else if (!overwrite && f.exists() && !f.isDirectory())
        {
            throw new IOException("File already exists.");
        }
        
        FileOutputStream fileOutputStream = new FileOutputStream(f);

        try
        {
            createOutputStream(fileOutputStream);
        }
        finally
        {
            // The zip close already closed this stream, so closing it again after success has no
            // effect. If writing fails, this close releases the file.
            fileOutputStream.close();
        }
    }
    
    /**
     * Saves this document to specified output stream.
     *
     * @param outputStream the output stream to which this document will be saved
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void save(OutputStream outputStream) throws IOException
    {
        this.createOutputStream(outputStream);
    }
    
    /**
     * Gets an input stream over the saved document data.
     *
     * @return the InputStream object that contains document data
     * @throws IOException if an I/O error occurs
     */
    @Override
    public InputStream getInputStream() throws IOException
    {
        // The whole package is built in memory before the stream is returned.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        createOutputStream(outputStream);

        return new ByteArrayInputStream(outputStream.toByteArray());
    }
    
    /**
     * Gets a byte array from the current state of document.
     *
     * @return the byte array of document
     * @throws IOException if an I/O error occurs
     */
    @Override
    public byte[] getBytes() throws IOException
    {
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        createOutputStream(outputStream);

        return outputStream.toByteArray();
    }

    /**
     * Saves this document to HTML. Images go into a companion folder named after the .html file and written beside it.
     * This method throws an exception when the file already exists.
     *
     * @param path the file path to which this document will be saved
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void saveAsHtml(String path) throws IOException
    {
        saveAsHtml(path, false);
    }

    /**
     * Saves this document to HTML. Images go into a companion folder named after the .html file and written beside it.
     *
     * @param path the file path to which this document will be saved
     * @param overwrite if true, the method will overwrite to the destination file if it already exists
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void saveAsHtml(String path, boolean overwrite) throws IOException
    {
        // With overwrite set, the existing file is deleted before the HTML is built. A conversion
        // failure then leaves neither the old file nor a new one.
        File htmlFile = new File(path);

        if (htmlFile.exists() && !htmlFile.isDirectory())
        {
            if (overwrite)
            {
                htmlFile.delete();
            }
            else
            {
                throw new IOException("File already exists.");
            }
        }

        String fileName = htmlFile.getName();
        int dot = fileName.lastIndexOf('.');
        String baseName = dot > 0 ? fileName.substring(0, dot) : fileName;
        File parent = htmlFile.getParentFile();
        // "out/report.html" gives "out/report_files" and "report" gives "report_files". A name
        // whose only dot comes first keeps its whole name, so ".html" gives ".html_files".
        String imageFolderName = parent != null ? new File(parent, baseName + "_files").getPath() : baseName + "_files";

        // The whole document is converted to one string before the file is opened.
        String html = SpreadsheetHtml.toHtml(this, imageFolderName);

        FileOutputStream fileOutputStream = new FileOutputStream(htmlFile);

        try
        {
            fileOutputStream.write(html.getBytes("UTF-8"));
        }
        finally
        {
            fileOutputStream.close();
        }
    }

    /**
     * Writes this document to HTML in the given output stream, without an image folder.
     *
     * @param stream the output stream to which the HTML will be written
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void saveAsHtml(OutputStream stream) throws IOException
    {
        // A null image folder means no image folder is written.
        String html = SpreadsheetHtml.toHtml(this, null);

        stream.write(html.getBytes("UTF-8"));
    }

    /**
     * Gets this document as an HTML string, without an image folder.
     *
     * @return the HTML representation of this document
     * @throws IOException if an I/O error occurs
     */
    @Override
    public String getHtml() throws IOException
    {
        return SpreadsheetHtml.toHtml(this, null);
    }
    
    /**
     * Builds the whole package into outStream. The mimetype entry is written before any other
     * part, as the ODF packaging format expects. The manifest is written only after every part has
     * been registered in it. Closing the zip at the end also closes outStream, so a stream passed
     * to save(OutputStream) is closed on return.
     */
    private OutputStream createOutputStream(OutputStream outStream) throws IOException
    {
        License.checkLicense();
    	
        outputStream = new ZipOutputStream(outStream);
        // The previous manifest only serves as the source for folder entries and carried-over
        // parts. The manifest written now is rebuilt from scratch for this save.
        Manifest oldManifest = manifest;
        manifest = new Manifest();
     
        // The media type follows isTemplate alone and replaces any type read from the opened file.
        // A loaded template therefore saves as a template until isTemplate is cleared.
        if (isTemplate)
        {
        	mimeType = "application/vnd.oasis.opendocument.spreadsheet-template";
        }
        else
        {
        	mimeType = "application/vnd.oasis.opendocument.spreadsheet";
        }

        FileEntry mimeTypeFileEntry = new FileEntry("/", mimeType);        
        manifest.getFileEntryTable().put("/", mimeTypeFileEntry);
        addMimeTypeFile(mimeType);
        
        // Created before any part is serialized. The image, OLE and embedded-document maps are
        // read only after content, meta and styles have been turned into XML, so they hold
        // whatever that serialization registered. create here and dispose at the end bracket a
        // single save.
        com.syterel.office.SharedObjects sharedObjects = com.syterel.office.SharedObjects.create();
        boolean closed = false;
        try
        {
        sharedObjects.setManifest(manifest);

        if (content != null)
        {
            FileEntry contentFileEntry = new FileEntry("content.xml", "text/xml");
            manifest.getFileEntryTable().put("content.xml", contentFileEntry);
            addFile("content.xml", content.toString());            
        }
        
        if (metaData != null)
        {
            FileEntry metaFileEntry = new FileEntry("meta.xml", "text/xml");
            manifest.getFileEntryTable().put("meta.xml", metaFileEntry);
            addFile("meta.xml", metaData.toString());
        }
        
        if (commonStyles != null)
        {
            FileEntry commonStylesFileEntry = new FileEntry("styles.xml", "text/xml");
            manifest.getFileEntryTable().put("styles.xml", commonStylesFileEntry);
            addFile("styles.xml", commonStyles.toString());
        }

        // settings.xml is written only when Settings.isEmpty reports the serialized settings as
        // non-empty.
        String settingsXml = settings.toString();
        if (!Settings.isEmpty(settingsXml))
        {
            FileEntry settingsFileEntry = new FileEntry("settings.xml", "text/xml");
            manifest.getFileEntryTable().put("settings.xml", settingsFileEntry);
            addFile("settings.xml", settingsXml);
        }
        
        for (String uri : sharedObjects.getOdfImages().keySet())
        {
            addManifestEntry(manifest, oldManifest, uri);
        }

        for (String uri : sharedObjects.getOleObjects().keySet())
        {
            addManifestEntry(manifest, oldManifest, uri);
        }

        for (String uri : sharedObjects.getEmbeddedDocuments().keySet())
        {
            addManifestEntry(manifest, oldManifest, uri);
        }
        
        java.util.List<String> preservedParts = getPreservedPackageParts(sharedObjects);
        for (String f : preservedParts)
        {
            addManifestEntry(manifest, oldManifest, f);
        }
        
        addPreservedEmbeddedObjectManifestEntries(manifest, sharedObjects);

        // Carry over folder entries of the old manifest that were empty or still hold a preserved part
        if (oldManifest != null && manifest != null)
        {
            for (String path : oldManifest.getFileEntryTable().keySet())
            {
                // A folder entry from the old manifest is kept in one of two cases: the old
                // manifest listed nothing beneath it, or at least one preserved part lies beneath
                // it. Example: old entries "Dir/" and "Dir/a.png" keep "Dir/" only if some
                // preserved part starts with "Dir/". A lone "Empty/" with nothing beneath it is
                // always kept. The root "/" and folders already in the new manifest are skipped.
                if (path.endsWith("/") && !path.equals("/") && !manifest.getFileEntryTable().containsKey(path))
                {
                    boolean needsFolder = false;

                    boolean hasNestedPreservedPart = false;
                    
                    for (String oldPath : oldManifest.getFileEntryTable().keySet())
                    {
                        if (!oldPath.equals(path) && oldPath.startsWith(path))
                        {
                            hasNestedPreservedPart = true;
                            break;
                        }
                    }

                    if (hasNestedPreservedPart)
                    {
                        for (String preservedPartUri : preservedParts)
                        {
                            if (preservedPartUri.startsWith(path))
                            {
                                needsFolder = true;
                                break;
                            }
                        }
                    }
                    else
                    {
                        needsFolder = true;
                    }

                    if (needsFolder)
                    {
                        String mediaType = oldManifest.getFileEntryTable().get(path).getMediaType();
                        // A null media type becomes an empty string, so the carried-over entry
                        // still has one.
                        manifest.getFileEntryTable().put(path, new FileEntry(path, mediaType != null ? mediaType : ""));
                    }
                }
            }
        }

        if (manifest != null) 
        {
            // Written before the preserved, image, OLE and embedded parts, all of which are
            // already listed in it at this point.
            addFile("META-INF/manifest.xml", manifest.toString()); 
        }
        
        // Preserved parts are copied byte for byte from the table read at open time.
        for (String uri : preservedParts)
        {
            addFile(uri, inputFileTable.get(uri));
        }
        
        for (String uri : sharedObjects.getOdfImages().keySet())
        {
            addFile(uri, sharedObjects.getOdfImages().get(uri));
        }

        for (String uri : sharedObjects.getOleObjects().keySet())
        {
            addFile(uri, sharedObjects.getOleObjects().get(uri));
        }

        for (String uri : sharedObjects.getEmbeddedDocuments().keySet())
        {
            addFile(uri, sharedObjects.getEmbeddedDocuments().get(uri));
        }

        // Custom files are written last and get no manifest entry from this method.
        for (String path : customFileTable.getPaths())
        {
            addFile(path, customFileTable.get(path));
        }

        outputStream.close();
        closed = true;
        }
        finally
        {
            if (!closed)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException ex)
                {
                    // The earlier failure is the one reported.
                }
            }
            com.syterel.office.SharedObjects.dispose();
        }
        
        return outputStream;
    }
    
    /**
     * Gets a list of table elements in the body section of document.
     *
     * @return a list of table elements in the body section of document
     */
    @Override
    public java.util.List<com.syterel.office.odf.Table> getTables()
    {
        // Returns the body's own list, so changes go straight into the document. Opening a file
        // replaces content, so a list obtained before the open still refers to the old content.
        return content.getBody().tables;
    }

    /**
     * Gets the spreadsheet values as comma-separated plain text, with one block per table. Each block starts with the table
     * name, followed by the table rows from top to bottom, so a blank row in the table stays a blank line. Empty cells inside
     * a row stay as empty fields. Texts that hold a comma, a quote or a line break are wrapped in quotes so the string still
     * splits back into the exact cells, and they keep that line break inside the quotes. Only the values are written, never
     * styling, formulas or charts; the table name is included because an ods workbook may hold several tables. The text
     * always uses carriage return plus line feed. Returns an empty string when there are no tables.
     *
     * @return the comma-separated plain text
     */
    public String getCsv()
    {
        // Tables are separated by one blank line. A null table is skipped and adds no separator.
        // Example: table "A" with row 1,2 followed by table "B" with row 3 gives
        // "A\r\n1,2\r\n\r\nB\r\n3\r\n".
        StringBuilder sb = new StringBuilder();
        java.util.List<com.syterel.office.odf.Table> tables = getTables();
        boolean isFirst = true;

        for (int i = 0; i < tables.size(); i++)
        {
            com.syterel.office.odf.Table table = tables.get(i);
            if (table == null)
            {
                continue;
            }

            if (!isFirst)
            {
                sb.append("\r\n");
            }

            isFirst = false;

            // A null table name gives an empty first line for that block.
            sb.append(encodeCsvField(table.getName()));
            sb.append("\r\n");

            appendCsvTable(sb, table);
        }

        return sb.toString();
    }

    private static void appendCsvTable(StringBuilder sb, com.syterel.office.odf.Table table)
    {
        // Rows marked as repeated are expanded. Blank rows are counted rather than written, and
        // they are flushed as empty lines only when a later row has content. Blank rows at the end
        // of a table therefore produce nothing. Example: "x", one blank row repeated 3 times, "y",
        // then 1000 blank rows gives "x", three empty lines, "y".
        java.util.List<Row> rows = table.getAllRows();
        int emptyRowStreak = 0;

        for (int i = 0; i < rows.size(); i++)
        {
            Row row = rows.get(i);
            if (row == null)
            {
                continue;
            }

            // A repeat count of zero or less means the row appears once.
            int repeat = row.getNumberOfRepeatedRows() > 0 ? row.getNumberOfRepeatedRows() : 1;
            String rowText = getCsvRow(row);

            if (rowText == null)
            {
                emptyRowStreak += repeat;
                continue;
            }

            for (int j = 0; j < emptyRowStreak; j++)
            {
                sb.append("\r\n");
            }

            emptyRowStreak = 0;

            // A non-empty row repeated n times writes n identical lines.
            for (int j = 0; j < repeat; j++)
            {
                sb.append(rowText);
                sb.append("\r\n");
            }
        }
    }

    /**
     * Returns null when no cell has text, and the caller counts that as a blank row. Otherwise
     * each empty cell becomes an extra comma, but only when a non-empty cell follows, so trailing
     * empty cells add nothing. Example: cells "", "", "a", "", "b", "" give ",,a,,b".
     */
    private static String getCsvRow(Row row)
    {
        java.util.List<Cell> cells = row.getCells();
        StringBuilder sb = new StringBuilder();
        int emptyCellStreak = 0;
        boolean hasContent = false;

        for (int i = 0; i < cells.size(); i++)
        {
            Cell cell = cells.get(i);
            if (cell == null)
            {
                continue;
            }

            int repeat = cell.getNumberOfRepeatedCells() > 0 ? cell.getNumberOfRepeatedCells() : 1;
            String fieldText = getCsvCellText(cell);

            for (int j = 0; j < repeat; j++)
            {
                // Every copy of a repeated cell has the same text, so an empty repeated cell only
                // lengthens the streak.
                if (fieldText.length() == 0)
                {
                    emptyCellStreak++;
                    continue;
                }

                for (int k = 0; k < emptyCellStreak; k++)
                {
                    sb.append(",");
                }

                emptyCellStreak = 0;

                // This is the separator before the current field. The pending commas above stand
                // for the empty fields skipped since the last written one. Before the first field
                // there is no separator, so ",,a" is still three fields.
                if (hasContent)
                {
                    sb.append(",");
                }

                sb.append(encodeCsvField(fieldText));
                hasContent = true;
            }
        }

        if (!hasContent)
        {
            return null;
        }

        return sb.toString();
    }

    /**
     * Walks the cell's content list flat. Paragraph, Heading and LineBreak entries only mark a
     * line break, and the text itself comes from the Text, Tab and Space entries. A break is
     * written only after some text has been seen, so leading empty paragraphs add nothing. An
     * empty paragraph between two texts keeps a blank line: paragraph "a", empty paragraph,
     * paragraph "b" gives "a\n\nb".
     */
    private static String getCsvCellText(Cell cell)
    {
        StringBuilder sb = new StringBuilder();
        java.util.List<IContentElement> contentElements = cell.getContentElements();

        if (contentElements != null)
        {
            boolean hasContent = false;

            for (IContentElement contentElement : contentElements)
            {
                if (contentElement instanceof Paragraph || contentElement instanceof Heading || contentElement instanceof LineBreak)
                {
                    if (hasContent)
                    {
                        sb.append("\n");
                    }
                }
                else if (contentElement instanceof Tab)
                {
                    sb.append("\t");
                    hasContent = true;
                }
                else if (contentElement instanceof Space)
                {
                    Space space = (Space)contentElement;
                    // A count of zero or less stands for one space.
                    int spaceCount = space.getCount() > 0 ? space.getCount() : 1;
                    for (int j = 0; j < spaceCount; j++)
                    {
                        sb.append(" ");
                    }
                    hasContent = true;
                }
                else if (contentElement instanceof Text)
                {
                    sb.append(((Text)contentElement).getValue());
                    hasContent = true;
                }
            }
        }

        // When no text was gathered, including when the content list is null or holds only empty
        // paragraphs, the cell's stored value is used instead.
        if (sb.length() == 0 && cell.getValue() != null)
        {
            return cell.getValue();
        }

        return sb.toString();
    }

    /**
     * A null field becomes an empty field. A field holding a comma, quote, CR or LF is wrapped in
     * quotes, and each inner quote is doubled: say "hi", becomes "say ""hi"",". Any other text,
     * including leading or trailing spaces, is left as is.
     */
    private static String encodeCsvField(String field)
    {
        if (field == null)
        {
            return "";
        }

        if (field.indexOf(',') >= 0 || field.indexOf('"') >= 0
                || field.indexOf('\r') >= 0 || field.indexOf('\n') >= 0)
        {
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }

        return field;
    }

    /**
     * Gets a list of named cell range definitions.
     *
     * @return a list of named cell range definitions
     */
    public java.util.List<NamedElement> getNamedElements()
    {
        return content.getBody().namedElements;
    }
    
    /**
     * Gets a list of database range elements.
     *
     * @return a list of database range elements
     */
    public java.util.List<DatabaseRange> getDatabaseRanges()
    {
        return content.getBody().databaseRanges;
    }
    
    /**
     * Gets the value indicating whether spreadsheet document is protected.
     *
     * @return true, if spreadsheet document is protected; false otherwise
     */
    public boolean isProtected()
    {
        return content.getBody().isProtected;
    }
    
    /**
     * Sets the value indicating whether spreadsheet document is protected.
     *
     * @param value the new value indicating whether spreadsheet document is protected
     */
    public void setProtected(boolean value)
    {
        content.getBody().isProtected = value;
    }
    
    /**
     * Gets the hash key value for password-protected spreadsheet document.
     *
     * @return the hash key value
     */
    public String getProtectionKey()
    {
        return content.getBody().protectionKey;
    }
    
    /**
     * Sets the hash key value for password-protected spreadsheet document.
     *
     * @param value the new hash key value
     */
    public void setProtectionKey(String value)
    {
        content.getBody().protectionKey = value;
    }
    
    /**
     * Gets the value indicating whether searches in the spreadsheet document are case sensitive.
     *
     * @return true, if searches in the spreadsheet document are case sensitive; false otherwise
     */
    public boolean isCaseSensitive()
    {
        return !Boolean.FALSE.equals(content.getBody().calculationSettings.isCaseSensitive);
    }
    
    /**
     * Sets the value indicating whether searches in the spreadsheet document are case sensitive.
     *
     * @param value the new value indicating whether searches in the spreadsheet document are case sensitive
     */
    public void setCaseSensitive(boolean value)
    {
        content.getBody().calculationSettings.isCaseSensitive = value;
    }
    
    /**
     * Gets the value indicating whether values in the spreadsheet document will use automatic precision.
     *
     * @return true, if values in the spreadsheet document will use automatic precision; false otherwise
     */
    public boolean usePrecisionAsShown()
    {
        return content.getBody().calculationSettings.usePrecisionAsShown;
    }
    
    /**
     * Sets the value indicating whether values in the spreadsheet document will use automatic precision.
     *
     * @param value the new value indicating whether values in the spreadsheet document will use automatic precision
     */
    public void setUsePrecisionAsShown(boolean value)
    {
        content.getBody().calculationSettings.usePrecisionAsShown = value;
    }
    
    /**
     * Gets the value indicating whether search criteria should be applied to cells as a whole.
     *
     * @return true, if search criteria is applied to cells as a whole; false otherwise
     */
    public boolean isApplySearchCriteriaToWholeCell()
    {
        return content.getBody().calculationSettings.applySearchCriteriaToWholeCell;
    }
    
    /**
     * Sets the value indicating whether search criteria should be applied to cells as a whole.
     *
     * @param value the new value indicating whether search criteria should be applied to cells as a whole
     */
    public void setApplySearchCriteriaToWholeCell(boolean value)
    {
        content.getBody().calculationSettings.applySearchCriteriaToWholeCell = value;
    }
    
    /**
     * Gets the value indicating whether the label-group-function detects automatically when at least one row or column in a group contains string values.
     *
     * @return true, if the label-group-function detects automatically when at least one row or column in a group contains string values; false otherwise
     */
    public boolean isAutomaticallyFindLabels()
    {
        return content.getBody().calculationSettings.automaticallyFindLabels;
    }
    
    /**
     * Sets the value indicating whether the label-group-function detects automatically when at least one row or column in a group contains string values.
     *
     * @param value the new value indicating whether the label-group-function detects automatically when at least one row or column in a group contains string values
     */
    public void setAutomaticallyFindLabels(boolean value)
    {
        content.getBody().calculationSettings.automaticallyFindLabels = value;
    }
    
    /**
     * Gets the value indicating whether regular expressions are enabled in formulas, search criteria and definition of database ranges.
     *
     * @return true, if regular expressions are enabled in formulas, search criteria and definition of database ranges; false otherwise
     */
    public boolean useRegularExpressions()
    {
        return !Boolean.FALSE.equals(content.getBody().calculationSettings.useRegularExpressions);
    }
    
    /**
     * Sets the value indicating whether regular expressions are enabled in formulas, search criteria and definition of database ranges.
     *
     * @param value the new value indicating whether regular expressions are enabled in formulas, search criteria and definition of database ranges
     */
    public void setUseRegularExpressions(boolean value)
    {
        content.getBody().calculationSettings.useRegularExpressions = value;
    }
    
    /**
     * Gets the default start year for two-digit year number strings.
     *
     * @return the default start year for two-digit year number strings
     */
    public int getStartYear()
    {
        return content.getBody().calculationSettings.startYear;
    }
    
    /**
     * Sets the default start year for two-digit year number strings.
     *
     * @param value the new default start year for two-digit year number strings
     */
    public void setStartYear(int value)
    {
        content.getBody().calculationSettings.startYear = value;
    }
    
    /**
     * Gets the "when to start" value type for the null date.
     *
     * @return the "when to start" value type for the null date
     */
    public CellValueType getStartDateType()
    {
        return content.getBody().calculationSettings.startDateType;
    }
    
    /**
     * Sets the "when to start" value type for the null date.
     *
     * @param value the new "when to start" value type for the null date
     */
    public void setStartDateType(CellValueType value)
    {
        content.getBody().calculationSettings.startDateType = value;
    }
    
    /**
     * Get the null date that this document uses in date-value formulas.
     *
     * @return the null date that this document uses in date-value formulas
     */
    public String getStartDate()
    {
        return content.getBody().calculationSettings.startDate;
    }
    
    /**
     * Set the null date that this document uses in date-value formulas.
     *
     * @param value the new null date that this document uses in date-value formulas
     */
    public void setStartDate(String value)
    {
        content.getBody().calculationSettings.startDate = value;
    }
    
    /**
     * Gets the value indicating whether iteration for formula calculation is enabled.
     *
     * @return true, if iteration for formula calculation is enabled; false otherwise
     */
    public boolean isIterationStatus()
    {
        return content.getBody().calculationSettings.iterationStatus;
    }
    
    /**
     * Sets the value indicating whether iteration for formula calculation is enabled.
     *
     * @param value the new value indicating whether iteration for formula calculation is enabled
     */
    public void setIterationStatus(boolean value)
    {
        content.getBody().calculationSettings.iterationStatus = value;
    }
    
    /**
     * Gets the maximum number of iterations that are used for formula calculation.
     *
     * @return the maximum number of iterations that are used for formula calculation
     */
    public int getIterationStep()
    {
        return content.getBody().calculationSettings.iterationStep;
    }
    
    /**
     * Sets the maximum number of iterations that are used for formula calculation.
     *
     * @param value the new maximum number of iterations that are used for formula calculation
     */
    public void setIterationStep(int value)
    {
        content.getBody().calculationSettings.iterationStep = value;
    }
    
    /**
     * Gets the largest change between values in two successive iterations that is still acceptable in formula calculation.
     *
     * @return the largest change between values in two successive iterations that is still acceptable in formula calculation
     */
    public double getIterationMaximumDifference()
    {
        return content.getBody().calculationSettings.iterationMaximumDifference;
    }
    
    /**
     * Sets the largest change between values in two successive iterations that is still acceptable in formula calculation.
     *
     * @param value the new largest change between values in two successive iterations that is still acceptable in formula calculation
     */
    public void setIterationMaximumDifference(double value)
    {
        content.getBody().calculationSettings.iterationMaximumDifference = value;
    }

    /**
     * Gets a list of local font declarations.
     *
     * @return a list of local font declarations
     */
    public java.util.List <Font> getFonts()
    {
        return content.getFonts();
    }

    /**
     * Gets OfficeScripts declaration.
     *
     * @return the OfficeScripts declaration
     */
    public OfficeScripts getOfficeScripts()
    {
        return content.getOfficeScripts();
    }

    /**
     * Gets the AutomaticStyles object for this spreadsheet.
     *
     * @return the AutomaticStyles object for this spreadsheet
     */
    public AutomaticStyles getAutomaticStyles()
    {
        return content.getAutomaticStyles();
    }
    
    /**
     * Gets the CalculationSettings object for this spreadsheet.
     *
     * @return the CalculationSettings object for this spreadsheet
     */
    public CalculationSettings getCalculationSettings()
    {
        return content.getBody().calculationSettings;
    }
    
    /**
     * Gets a list of spreadsheet label ranges.
     *
     * @return a list of spreadsheet label ranges
     */
    public java.util.List <LabelRange> getLabelRanges()
    {
        return content.getBody().labelRanges;
    }
    
    /**
     * Gets a list of spreadsheet content validations.
     *
     * @return a list of spreadsheet content validations
     */
    public java.util.List <ContentValidation> getContentValidations()
    {
        return content.getBody().contentValidations;
    }

	/**
	 * Each open replaces this object, so keep no reference to it across an open.
	 */
	public SpreadsheetContent getContent() 
	{
		return content;
	}
}

package com.syterel.office.odf;

import com.syterel.office.FileFormatException;
import com.syterel.office.FileTable;
import com.syterel.office.SharedObjects;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.SequenceVariableDeclaration;
import com.syterel.office.odf.fields.SimpleVariableDeclaration;
import com.syterel.office.odf.fields.UserVariableDeclaration;
import com.syterel.office.odf.forms.OfficeForms;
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

public class TextDocument extends Document
{
	private TextDocumentContent content = new TextDocumentContent();

	/** 
	 * Creates a new empty text document.
	 */
	public TextDocument()
	{
	}

	/** 
	 * Opens existing text document from the file.
	 * 
	 * @param file name of the input file. User may only specify the file name (without path). In that case the current folder is used as the directory.
	 * @throws IOException  if the document cannot be seek, or the document is corrupted.
	 * @throws XMLStreamException if the document cannot be parsed properly.
	 */
	public TextDocument(String file) throws IOException, XMLStreamException
	{
		open(file);
	}

	/** 
	 * Opens existing text document from the stream.
	 * 
	 * @param inputStream input stream.
	 * @throws IOException if the document cannot be seek, or that the file is corrupted.
	 * @throws XMLStreamException if the document cannot be parsed properly.
	 */
	public TextDocument(InputStream inputStream) throws IOException, XMLStreamException
	{
		open(inputStream);
	}

	/** 
	 * Creates text document from FileTable.
	 * 
	 * @param folder path to the root document file. We can see the files in the file table as in zip file. Root element
     * specify in which directory should start searching.
	 * @param inputFileTable file table with document files.
	 * @throws IOException if the document cannot be seek, or that the file is corrupted.
	 * @throws XMLStreamException if the document cannot be parsed properly.
	 */
	public TextDocument(String folder, FileTable inputFileTable) throws IOException, XMLStreamException
	{
		String directory = folder;
		TextDocument document = this;

		// Normalizes the folder so the part names can be appended directly, e.g. "./doc" becomes
		// "doc/" and content is looked up at "doc/content.xml".
		if (directory.startsWith("./"))
		{
			directory = directory.substring(2);
		}

		// An empty folder is the root of the file table.
		if (directory.length() > 0 && !directory.endsWith("/"))
		{
			directory += "/";
		}

		// As in openImplementation, the manifest and the file table are in place before the
		// content is parsed, so embedded objects are built from the manifest and their parts.
		document.inputFileTable = inputFileTable;

		byte[] manifestBytes;

		if ((manifestBytes = inputFileTable.get(directory + "META-INF/manifest.xml")) != null)
		{
			document.manifest = new Manifest(manifestBytes);
		}

		byte[] contentBytes;

		// Every part is optional here: a missing content.xml keeps the empty content from the
		// field initializer instead of failing as openImplementation does.
		if ((contentBytes = inputFileTable.get(directory + "content.xml")) != null)
		{
			document.content = new TextDocumentContent(contentBytes, document);
		}

		byte[] metaBytes;

		if ((metaBytes = inputFileTable.get(directory + "meta.xml")) != null)
		{
			document.metaData = new MetaData(metaBytes);
		}

		byte[] stylesBytes;

		if ((stylesBytes = inputFileTable.get(directory + "styles.xml")) != null)
		{
			document.commonStyles = new CommonStyles(stylesBytes, document);
		}

		byte[] settingsBytes;

		if ((settingsBytes = inputFileTable.get(directory + "settings.xml")) != null)
		{
			document.settings = new Settings(settingsBytes);
		}
	}

	/** 
	 * Opens existing text document from the file.
	 * 
	 * @param filePath name of the input file. User may only specify the file name (without path). In that case the current folder is used as the directory.
	 * @throws IOException  if the document cannot be seek, or the document is corrupted.
	 * @throws XMLStreamException if the document cannot be parsed properly.
	 */
	@Override
	public void open(String filePath) throws IOException, XMLStreamException
	{
		// The stream is closed in the finally block even when parsing fails; open(InputStream)
		// leaves closing to the caller.
		File inputFile = new File(filePath);
		FileInputStream fileStream = new FileInputStream(inputFile);

		try
		{
			openImplementation(fileStream);
		}
		finally
		{
			fileStream.close();
		}
	}

	/** 
	 * Opens existing text document from the stream.
	 * 
	 * @param inputStream input stream.
	 * @throws IOException if the document cannot be seek, or that the file is corrupted.
	 * @throws XMLStreamException if the document cannot be parsed properly.
	 */
	@Override
	public void open(InputStream inputStream) throws IOException, XMLStreamException
	{
		openImplementation(inputStream);
	}

	@Override
	protected void openImplementation(InputStream inputStream) throws IOException, XMLStreamException
	{
		// Runs before anything is read; writeDocument makes the same call before writing.
		License.checkLicense();

		try
		{
			// Any FileFormatException from the base open is replaced with this class's own
			// message, without the original as its cause.
			super.openImplementation(inputStream);
		}
		catch (FileFormatException e)
		{
			throw new FileFormatException("The file format is invalid");
		}

		// mimeType is only examined after the base open has run. A template mimetype sets
		// isTemplate, but nothing here resets it to false.
		if (mimeType != null && mimeType.equals("application/vnd.oasis.opendocument.text-template"))
		{
			isTemplate = true;
		}

		byte[] manifestBytes;

		// The manifest is read from the package but is not kept for saving, because writeDocument
		// always builds a new one.
		if ((manifestBytes = inputFileTable.get("META-INF/manifest.xml")) != null)
		{
			manifest = new Manifest(manifestBytes);
		}

		byte[] contentBytes;

		// content.xml is the one required part; meta, styles and settings stay as they were when
		// absent.
		if ((contentBytes = inputFileTable.get("content.xml")) != null)
		{
			content = new TextDocumentContent(contentBytes, this);
		}
		else
		{
			throw new FileFormatException("The file format is invalid.");
		}

		byte[] metaBytes;

		if ((metaBytes = inputFileTable.get("meta.xml")) != null)
		{
			metaData = new MetaData(metaBytes);
		}

		byte[] stylesBytes;

		if ((stylesBytes = inputFileTable.get("styles.xml")) != null)
		{
			commonStyles = new CommonStyles(stylesBytes, this);
		}

		byte[] settingsBytes;

		if ((settingsBytes = inputFileTable.get("settings.xml")) != null)
		{
			settings = new Settings(settingsBytes);
		}
	}

	/**
	 * Renames a style and every reference to it. Only elements returned by getContentElements are
	 * visited, and each matching element must have a non-null style, because equals is called on
	 * it. Rows, columns and cells are reached only through tables. Names are compared exactly. For
	 * style types not listed, only the style collections are updated.
	 */
	public void renameStyle(Style style, String newName)
	{
		java.util.List<IContentElement> contentElements = getContentElements();

		if (style instanceof TextStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof AttributedText)
				{
					AttributedText text = (AttributedText) contentElement;

					if (text.getStyle().equals(style.getName()))
					{
						text.setStyle(newName);
					}
				}
				else if (contentElement instanceof Hyperlink)
				{
					Hyperlink hyperlink = (Hyperlink) contentElement;

					if (hyperlink.getStyle().equals(style.getName()))
					{
						hyperlink.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof ParagraphStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Paragraph)
				{
					Paragraph paragraph = (Paragraph) contentElement;

					if (paragraph.getStyle().equals(style.getName()))
					{
						paragraph.setStyle(newName);
					}
				}
				else if (contentElement instanceof Heading)
				{
					Heading heading = (Heading) contentElement;

					if (heading.getStyle().equals(style.getName()))
					{
						heading.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof TableStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Table)
				{
					Table table = (Table) contentElement;

					if (table.getStyle().equals(style.getName()))
					{
						table.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof RowStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Table)
				{
					Table table = (Table) contentElement;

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
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Table)
				{
					Table table = (Table) contentElement;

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
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Table)
				{
					Table table = (Table) contentElement;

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
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Section)
				{
					Section section = (Section) contentElement;

					if (section.getStyle().equals(style.getName()))
					{
						section.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof ListStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof List)
				{
					List list = (List) contentElement;

					if (list.getStyle().equals(style.getName()))
					{
						list.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof GraphicStyle)
		{
			for (IContentElement contentElement : contentElements)
			{
				if (contentElement instanceof Shape)
				{
					Shape shape = (Shape) contentElement;

					if (shape.getStyle().equals(style.getName()))
					{
						shape.setStyle(newName);
					}
				}
			}
		}

		// The style collections are renamed after the references, because the old name is still
		// needed for matching while the elements are updated.
		getAutomaticStyles().renameStyle(style, newName);
		getCommonStyles().renameStyle(style, newName);
	}

	/** 
	 * Returns a list of all content elements from body of the document.
	 * 
	 * @return a list of all content elements from body of the document (text:p, text:h, text:list, table:table,...)
	 */
	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return content.getBody().getContentElements();
	}

	/** 
	 * Creates a new copy of the document.
	 * 
	 * @return a new copy of the document
	 */
	@Override
	public TextDocument clone()
	{
		// metaData, settings, commonStyles and both file tables must be non-null here; only the
		// manifest is checked. The output stream is shared with the copy, not duplicated.
		TextDocument textDocument = new TextDocument();
		textDocument.content = this.content.clone();
		textDocument.inputFileTable = this.inputFileTable.clone();
		textDocument.customFileTable = this.customFileTable.clone();
		textDocument.isTemplate = this.isTemplate;

		if (manifest != null)
		{
			textDocument.manifest = this.manifest.clone();
		}

		textDocument.metaData = this.metaData.clone();
		textDocument.mimeType = this.mimeType;
		textDocument.outputStream = this.outputStream;
		textDocument.settings = this.settings.clone();
		textDocument.commonStyles = this.commonStyles.clone();

		return textDocument;
	}

	/** 
	 * Writes all document content to a file. If the file already exists, an IOException is thrown.
	 * 
	 * @param filePath file name or only file name without path. In that case the current folder is used as the directory.
	 * @throws IOException if the file already exists or cannot be created, or it cannot be opened for any other reason.
	 */
	@Override
	public void save(String filePath) throws IOException
	{
		save(filePath, false);
	}

	/** 
	 * Writes all document content to a file.
	 * 
	 * @param filePath file name or only file name without path. In that case the current folder is used as the directory.
	 * @param overwrite if the path already exists. If true, overwrite.
	 * @throws IOException if the file cannot be created, or it cannot be opened for any other reason.
	 */
	@Override
	public void save(String filePath, boolean overwrite) throws IOException
	{
		File outputFile = new File(filePath);

		// With overwrite, an existing file is deleted first. An existing directory skips both
		// branches and is left to FileOutputStream to reject.
		if (overwrite && outputFile.exists() && (outputFile.isDirectory() == false))
		{
			outputFile.delete();
		}
		else if (overwrite == false && outputFile.exists() && (outputFile.isDirectory() == false))
		{
			throw new IOException("File already exists.");
		}

		FileOutputStream fileStream = new FileOutputStream(outputFile);

		try
		{
			writeDocument(fileStream);
		}
		finally
		{
			fileStream.close();
		}
	}

	/** 
	 * Writes all document content to a stream.
	 * 
	 * @param outputStream output stream. 
	 * @throws IOException if something goes wrong when writing the content to a stream.
	 */
	@Override
	public void save(OutputStream outputStream) throws IOException
	{
		writeDocument(outputStream);
	}

	/** 
	 * Returns an input stream with the document content.
	 * 
	 * @return an input stream with the document content
	 * @throws IOException if something goes wrong when obtaining an input stream.
	 */
	@Override
	public InputStream getInputStream() throws IOException
	{
		// The whole package is built in memory before the stream is returned, so its size is
		// bounded by available heap.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		writeDocument(outputStream);

		return new ByteArrayInputStream(outputStream.toByteArray());
	}

	/** 
	 * Returns a byte array with the document content.
	 * 
	 * @return a byte array with the document content
	 * @throws IOException if something goes wrong when obtaining bytes.
	 */
	@Override
	public byte[] getBytes() throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		writeDocument(outputStream);

		return outputStream.toByteArray();
	}

	// Writes the document parts, the manifest and all shared and custom files as a zip package.
	private OutputStream writeDocument(OutputStream os) throws IOException
	{
		License.checkLicense();

		this.outputStream = new ZipOutputStream(os);

		manifest = new Manifest();

		if (isTemplate)
		{
			mimeType = "application/vnd.oasis.opendocument.text-template";
		}
		else
		{
			mimeType = "application/vnd.oasis.opendocument.text";
		}

		FileEntry fileEntry = new FileEntry("/", mimeType);
		manifest.getFileEntryTable().put("/", fileEntry);
		// The mimetype entry is written before any other part, because the OpenDocument package
		// format expects it as the first zip entry.
		addFile("mimetype", mimeType.toString());

		// The shared objects are created and given the manifest before content, meta and styles
		// are serialized, and their image, OLE and embedded-document maps are read only
		// afterwards.
		SharedObjects sharedObjects = SharedObjects.create();
		boolean closed = false;
		try
		{
		sharedObjects.setManifest(manifest);

		if (content != null)
		{
			fileEntry = new FileEntry("content.xml", "text/xml");
			manifest.getFileEntryTable().put("content.xml", fileEntry);
			addFile("content.xml", content.toString());
		}

		if (metaData != null)
		{
			fileEntry = new FileEntry("meta.xml", "text/xml");
			manifest.getFileEntryTable().put("meta.xml", fileEntry);
			addFile("meta.xml", metaData.toString());
		}

		if (commonStyles != null)
		{
			fileEntry = new FileEntry("styles.xml", "text/xml");
			manifest.getFileEntryTable().put("styles.xml", fileEntry);
			addFile("styles.xml", commonStyles.toString());
		}

		// settings must be non-null; the part and its manifest entry are written only when
		// Settings.isEmpty reports content.
		String settingsString = settings.toString();

		if (Settings.isEmpty(settingsString) == false)
		{
			fileEntry = new FileEntry("settings.xml", "text/xml");
			manifest.getFileEntryTable().put("settings.xml", fileEntry);
			addFile("settings.xml", settingsString);
		}

		if (manifest != null)
		{
			// The manifest is written after the entries for content, meta, styles and settings
			// have been put into it.
			addFile("META-INF/manifest.xml", manifest.toString());
		}

		for (String key : sharedObjects.getOdfImages().keySet())
		{
			addFile(key, sharedObjects.getOdfImages().get(key));
		}

		for (String key : sharedObjects.getOleObjects().keySet())
		{
			addFile(key, sharedObjects.getOleObjects().get(key));
		}

		for (String key : sharedObjects.getEmbeddedDocuments().keySet())
		{
			addFile(key, sharedObjects.getEmbeddedDocuments().get(key));
		}

		// Custom files are written last, after every generated part.
		for (String path : customFileTable.getPaths())
		{
			addFile(path, customFileTable.get(path));
		}

		// Closing the zip stream writes the central directory and also closes the caller's stream.
		// The returned stream is already closed.
		this.outputStream.close();
		closed = true;
		}
		finally
		{
			if (!closed)
			{
				try
				{
					this.outputStream.close();
				}
				catch (IOException ex)
				{
					// The earlier failure is the one reported.
				}
			}
			SharedObjects.dispose();
		}

		return this.outputStream;
	}

	/** 
	 * Extracts all content from the text document into the string.
	 * 
	 * @return string with all content from the text document
	 */
	public String toText()
	{
		String result = "";

		// Paragraphs, headings and line breaks each add CRLF and tabs add a tab character; element
		// types not listed add nothing.
		for (IContentElement element : getContentElements())
		{
			if (element instanceof Paragraph)
			{
				result += "\r\n";
			}
			else if (element instanceof Heading)
			{
				result += "\r\n";
			}
			else if (element instanceof Tab)
			{
				result += "\t";
			}
			else if (element instanceof LineBreak)
			{
				result += "\r\n";
			}
			else if (element instanceof Space)
			{
				Space space = (Space) element;

				// A count of 3 gives three spaces; a count of zero or less still gives one space.
				if (space.getCount() > 0)
				{
					for (int i = 0; i < space.getCount(); i++)
					{
						result += " ";
					}
				}
				else
				{
					result += " ";
				}
			}
			else if (element instanceof Text)
			{
				Text text = (Text) element;
				result += text.getValue();
			}
		}

		return result;
	}

	/** 
	 * Returns body of the document.
	 * 
	 * @return body of the document
	 */
	public TextDocumentBody getBody()
	{
		return content.getBody();
	}

	/** 
	 * Returns list of the font elements.
	 * 
	 * @return list of the font elements
	 */
	public java.util.List<Font> getFonts()
	{
		return content.getFontFaceDecls();
	}

	/** 
	 * Returns collection of scripts and library embedding.
	 * 
	 * @return collection of scripts and library embedding
	 */
	public OfficeScripts getOfficeScripts()
	{
		return content.getScripts();
	}

	/** 
	 * Returns automatic styles.
	 * 
	 * @return automatic styles
	 */
	public AutomaticStyles getAutomaticStyles()
	{
		return content.getAutomaticStyles();
	}

	/** 
	 * Returns a collection of simple variable declaration.
	 * 
	 * @return a collection of simple variable declaration
	 */
	public java.util.List<SimpleVariableDeclaration> getSimpleVariableDeclarations()
	{
		// The declaration lists are returned as live references, so changes to them change the
		// document.
		return content.getBody().simpleVariableDeclarations;
	}

	/** 
	 * Returns a collection of sequence variable declaration.
	 * 
	 * @return a collection of sequence variable declaration
	 */
	public java.util.List<SequenceVariableDeclaration> getSequenceVariableDeclarations()
	{
		return content.getBody().sequenceVariableDeclarations;
	}

	/** 
	 * Returns a collection of user variable declaration.
	 * 
	 * @return a collection of user variable declaration
	 */
	public java.util.List<UserVariableDeclaration> getUserVariableDeclarations()
	{
		return content.getBody().userVariableDeclarations;
	}

	/** 
	 * Returns a collection of tracked changes.
	 * 
	 * @return a collection of tracked changes
	 */
	public TrackedChanges getTrackedChanges()
	{
		return content.getBody().trackedChanges;
	}

	/** 
	 * Sets a collection of tracked changes.
	 * 
	 * @param trackedChanges tracked changes
	 */
	public void setTrackedChanges(TrackedChanges trackedChanges)
	{
		// Replaces the tracked changes held by the same object that getBody returns.
		content.getBody().trackedChanges = trackedChanges;
	}

	/** 
	 * Returns a collection of forms.
	 * 
	 * @return a collection of forms
	 */
	public OfficeForms getForms()
	{
		return content.getBody().forms;
	}

	/** 
	 * Sets a collection of forms.
	 * 
	 * @param forms forms
	 */
	public void setForms(OfficeForms forms)
	{
		content.getBody().forms = forms;
	}

	/** 
	 * Determines if the document contains regions.
	 * 
	 * @return true if the document contains regions, otherwise false.
	 */
	public boolean isGlobal()
	{
		return content.getBody().global;
	}

	/** 
	 * Determines if the document contains regions.
	 * 
	 * @param global true if the document contains regions.
	 */
	public void setGlobal(boolean global)
	{
		content.getBody().global = global;
	}

	/** 
	 * Determines if use soft page breaks.
	 * 
	 * @return true if use soft page breaks.
	 */
	public boolean useSoftPageBreaks()
	{
		return content.getBody().useSoftPageBreaks;
	}

	/** 
	 * Determines if use soft page breaks.
	 * 
	 * @param useSoftPageBreaks true if use soft page breaks.
	 */
	public void setUseSoftPageBreaks(boolean useSoftPageBreaks)
	{
		content.getBody().useSoftPageBreaks = useSoftPageBreaks;
	}

	/**
	 * Returns the live content object, not a copy; clone is the way to get an independent
	 * document.
	 */
	public TextDocumentContent getContent()
	{
		return content;
	}

	/**
	 * Saves this document as HTML: headings, paragraphs with their text, lists and tables.
	 *
	 * @param filePath the file path to which this document will be saved
	 * @throws IOException if the file already exists or cannot be written
	 */
	@Override
	public void saveAsHtml(String filePath) throws IOException
	{
		saveAsHtml(filePath, false);
	}

	/**
	 * Saves this document as HTML.
	 *
	 * @param filePath the file path to which this document will be saved
	 * @param overwrite if true, an existing file is replaced
	 * @throws IOException if the file exists and overwrite is false, or it cannot be written
	 */
	@Override
	public void saveAsHtml(String filePath, boolean overwrite) throws IOException
	{
		File htmlFile = new File(filePath);

		if (htmlFile.exists() && !overwrite)
		{
			throw new IOException("File already exists.");
		}

		FileOutputStream stream = new FileOutputStream(htmlFile);

		try
		{
			saveAsHtml(stream);
		}
		finally
		{
			stream.close();
		}
	}

	@Override
	public void saveAsHtml(OutputStream stream) throws IOException
	{
		stream.write(getHtml().getBytes("UTF-8"));
	}

	/**
	 * Gets this document as an HTML string: headings, paragraphs, lists and tables of the body, in
	 * document order. Paragraphs, headings and text spans carry the CSS of their styles; a note
	 * stands as its superscript citation, and its body follows the body content, each note a
	 * paragraph that begins with its citation.
	 */
	@Override
	public String getHtml() throws IOException
	{
		StringBuilder html = new StringBuilder();
		java.util.List<Note> notes = new java.util.ArrayList<Note>();

		html.append("<!DOCTYPE html>\r\n<html>\r\n<head>\r\n<meta charset=\"UTF-8\">\r\n");
		html.append("<title>" + OdfHtmlUtil.htmlEncode(getTitle() != null ? getTitle() : "") + "</title>\r\n");
		html.append("</head>\r\n<body>\r\n");

		for (ITextContent element : content.getBody().content)
		{
			appendHtml(html, element, notes);
		}

		// A note inside a note body, which ODF does not allow, is added while this loop runs and
		// is written in its turn.
		for (int i = 0; i < notes.size(); i++)
		{
			appendNoteHtml(html, notes.get(i), i + 1, notes);
		}

		html.append("</body>\r\n</html>\r\n");

		return html.toString();
	}

	private void appendHtml(StringBuilder html, IContentElement element, java.util.List<Note> notes)
	{
		if (element instanceof Heading)
		{
			Heading heading = (Heading) element;
			int level = Math.min(6, Math.max(1, heading.getLevel()));

			appendParagraphHtml(html, "h" + level, heading.getStyle(), "", heading.getContent(), notes);
		}
		else if (element instanceof Paragraph)
		{
			Paragraph paragraph = (Paragraph) element;

			appendParagraphHtml(html, "p", paragraph.getStyle(), "", paragraph.getContent(), notes);
		}
		else if (element instanceof List)
		{
			html.append("<ul>\r\n");

			for (ListItem item : ((List) element).getItems())
			{
				html.append("<li>");

				for (ITextContent itemContent : item.getContent())
				{
					appendHtml(html, itemContent, notes);
				}

				html.append("</li>\r\n");
			}

			html.append("</ul>\r\n");
		}
		else if (element instanceof Table)
		{
			html.append("<table border=\"1\">\r\n");

			for (Row row : ((Table) element).getAllRows())
			{
				html.append("<tr>");

				for (Cell cell : row.getCells())
				{
					if (cell instanceof CoveredCell)
					{
						continue;
					}

					String span = (cell.getSpannedColumnsCount() > 1 ? " colspan=\"" + cell.getSpannedColumnsCount() + "\"" : "")
							+ (cell.getSpannedRowsCount() > 1 ? " rowspan=\"" + cell.getSpannedRowsCount() + "\"" : "");

					html.append("<td" + span + ">");

					for (ICellContent cellContent : cell.getContent())
					{
						appendHtml(html, cellContent, notes);
					}

					html.append("</td>");
				}

				html.append("</tr>\r\n");
			}

			html.append("</table>\r\n");
		}
		else if (element instanceof Section)
		{
			for (ITextContent sectionContent : ((Section) element).getContent())
			{
				appendHtml(html, sectionContent, notes);
			}
		}
	}

	/**
	 * Writes a paragraph or heading as the given tag, styled with the paragraph and text
	 * properties of its style and the style's parents; prefix is HTML put before its content.
	 */
	private void appendParagraphHtml(StringBuilder html, String tag, String styleName, String prefix, java.util.List<IParagraphContent> content,
			java.util.List<Note> notes)
	{
		StringBuilder css = new StringBuilder();

		for (ParagraphStyle style : OdfHtmlUtil.getStyleChain(styleName, ParagraphStyle.class, getAutomaticStyles(), getCommonStyles()))
		{
			OdfHtmlUtil.appendParagraphPropertiesToCss(css, style.getParagraphProperties());
			OdfHtmlUtil.appendTextPropertiesToCss(css, style.getTextProperties(), getFonts());
		}

		html.append("<" + tag + OdfHtmlUtil.styleAttribute(css.toString()) + ">" + prefix);
		appendContentHtml(html, content, notes);
		html.append("</" + tag + ">\r\n");
	}

	/**
	 * Writes the encoded text of paragraph content, with line breaks as br elements, each styled
	 * span in a span element carrying its CSS and each note as its superscript citation; the note
	 * is added to notes so that its body can follow the body content.
	 */
	private void appendContentHtml(StringBuilder html, java.util.List<IParagraphContent> content, java.util.List<Note> notes)
	{
		for (IParagraphContent element : content)
		{
			if (element instanceof AttributedText)
			{
				AttributedText span = (AttributedText) element;
				StringBuilder css = new StringBuilder();

				OdfHtmlUtil.appendTextStyleToCss(css, span.getStyle(), getAutomaticStyles(), getCommonStyles(), getFonts());
				String style = OdfHtmlUtil.styleAttribute(css.toString());

				if (style.length() > 0)
				{
					html.append("<span" + style + ">");
					appendContentHtml(html, span.getContent(), notes);
					html.append("</span>");
				}
				else
				{
					appendContentHtml(html, span.getContent(), notes);
				}
			}
			else if (element instanceof Hyperlink)
			{
				appendContentHtml(html, ((Hyperlink) element).getContent(), notes);
			}
			else if (element instanceof Note)
			{
				notes.add((Note) element);
				html.append(getCitationHtml((Note) element, notes.size()));
			}
			else
			{
				StringBuilder text = new StringBuilder(TextNodePosition.getText(element));

				for (IContentElement child : element.getContentElements())
				{
					text.append(TextNodePosition.getText(child));
				}

				html.append(OdfHtmlUtil.htmlEncode(text.toString()).replace("\n", "<br/>"));
			}
		}
	}

	/**
	 * A note's body as paragraphs, the first beginning with the note's citation.
	 */
	private void appendNoteHtml(StringBuilder html, Note note, int number, java.util.List<Note> notes)
	{
		String citation = getCitationHtml(note, number) + " ";
		java.util.List<ITextContent> body = note.getContent();
		int start = 0;

		if (!body.isEmpty() && body.get(0) instanceof Paragraph)
		{
			Paragraph paragraph = (Paragraph) body.get(0);

			appendParagraphHtml(html, "p", paragraph.getStyle(), citation, paragraph.getContent(), notes);
			start = 1;
		}
		else
		{
			html.append("<p>" + citation.trim() + "</p>\r\n");
		}

		for (int i = start; i < body.size(); i++)
		{
			appendHtml(html, body.get(i), notes);
		}
	}

	/**
	 * The citation as written in the document, else its label, else the note's number in order.
	 */
	private static String getCitationHtml(Note note, int number)
	{
		String citation = note.getCitation() != null ? note.getCitation() : note.getLabel() != null ? note.getLabel() : String.valueOf(number);

		return "<sup>" + OdfHtmlUtil.htmlEncode(citation) + "</sup>";
	}
}

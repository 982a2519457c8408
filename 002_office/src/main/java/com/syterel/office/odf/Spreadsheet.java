/*
 * Loads an ODF spreadsheet package from a file, a stream, or a folder inside another package's
 * file table, and keeps its content, manifest, metadata, styles and settings as parsed objects.
 * Loading lets the base class fill inputFileTable and mimeType, then parses each known part from
 * that table. Saving goes through writePackage, which builds a fresh manifest and writes every
 * part into one zip stream, using a SharedObjects instance created at the start of each save and
 * disposed at the end. Most accessors read or write the live body of the content object and its
 * calculation settings, so their changes show up in the next save.
 */
package com.syterel.office.odf;

import com.syterel.office.FileFormatException;
import com.syterel.office.FileTable;
import com.syterel.office.SharedObjects;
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
 * Class representing ODF spreadsheet
 *
 */
public class Spreadsheet extends Document{
	/**
	 * Starts as empty content so a spreadsheet made with the no-argument constructor can be
	 * queried and saved; replaced when a content.xml part is parsed.
	 */
	private SpreadsheetContent content = new SpreadsheetContent();
	
	/**
	 * Leaves manifest, metaData, settings and commonStyles as Document sets them; only content has
	 * a value of its own.
	 */
	public Spreadsheet()
	{
		
	}
	
	public Spreadsheet(String file) throws IOException, XMLStreamException
	{
		open(file);
	}

	public Spreadsheet(InputStream inputStream) throws IOException, XMLStreamException
	{
		open(inputStream);
	}
	
	/**
	 * Reads the parts stored under a folder of another package's file table. Each missing part
	 * leaves its field unchanged, and unlike openImplementation a missing content.xml is not an
	 * error, and neither the template flag nor the mime type is set.
	 */
	public Spreadsheet(String path, FileTable fileTable) throws IOException, XMLStreamException
	{
		// Normalizes the folder prefix, so "./Object 1" becomes "Object 1/" and lookups run
		// against keys such as "Object 1/content.xml".
		if (path.startsWith("./"))
		{
			path = path.substring(2);
		}
		
		if (!path.endsWith("/"))
		{
			path += "/";
		}

		byte[] contentValue = fileTable.get(path + "content.xml");

		if (contentValue != null)
		{
			this.content = new SpreadsheetContent(contentValue, this);
		}
		
		byte[] manifestValue = fileTable.get(path + "META-INF/manifest.xml");
		
		if (manifestValue != null)
		{
			this.manifest = new Manifest(manifestValue);
		}
		
		byte[] metaDataValue = fileTable.get(path + "meta.xml");
		
		if (metaDataValue != null)
		{
			this.metaData = new MetaData(metaDataValue);
		}
		
		byte[] stylesValue = fileTable.get(path + "styles.xml");
		
		if (stylesValue != null)
		{
			this.commonStyles = new CommonStyles(stylesValue, this);
		}
		
		byte[] settingsValue = fileTable.get(path + "settings.xml");
		
		if (settingsValue != null)
		{
			this.settings = new Settings(settingsValue);
		}
	}
	
	public void open(String file) throws IOException, XMLStreamException
	{
		File oFile = new File(file);
		// The stream is closed in the finally block even when parsing throws.
		FileInputStream fileStream = new FileInputStream(oFile);
				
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
	 * The caller owns this stream; it is not closed here.
	 */
	public void open(InputStream inputStream) throws IOException, XMLStreamException
	{
		openImplementation(inputStream);
	}

	@Override
	protected void openImplementation(InputStream inputStream) throws IOException, XMLStreamException
	{
		// Runs the environment check before any bytes are read.
		TextDocument.Environment.instance.check();

		// A FileFormatException from the base class is replaced by a new one, so its original
		// message and cause are not passed on.
		try
		{
			super.openImplementation(inputStream);
		}
		catch (FileFormatException ex)
		{
			throw new FileFormatException("The file format instanceof  invalid");
		}
		
		// Only ever sets isTemplate to true; a non-template mime type leaves the current value as
		// it is.
		if (this.mimeType != null && this.mimeType.equals("application/vnd.oasis.opendocument.spreadsheet-template"))
		{
			this.isTemplate = true;
		}
		
		// Keys here are relative to the package root, unlike the folder-prefixed keys in the
		// FileTable constructor.
		byte[] manifestValue = this.inputFileTable.get("META-INF/manifest.xml");
		
		if (manifestValue != null)
		{
			this.manifest = new Manifest(manifestValue);
		}
		
		// content.xml is the one part whose absence makes loading fail; every other part is
		// optional.
		byte[] contentValue = this.inputFileTable.get("content.xml");

		if (contentValue != null)
		{
			this.content = new SpreadsheetContent(contentValue, this);
		}
		else
		{
			throw new FileFormatException("The file format instanceof  invalid.");
		}
		
		byte[] metaDataValue = this.inputFileTable.get("meta.xml");
		
		if (metaDataValue != null)
		{
			this.metaData = new MetaData(metaDataValue);
		}
		
		byte[] stylesValue = this.inputFileTable.get("styles.xml");
		
		if (stylesValue != null)
		{
			this.commonStyles = new CommonStyles(stylesValue, this);
		}
		
		byte[] settingsValue = this.inputFileTable.get("settings.xml");
		
		if (settingsValue != null)
		{
			this.settings = new Settings(settingsValue);
		}
	}
	
	/**
	 * Renames a style and every reference to it. The runtime class of style picks which element
	 * kinds are checked, and only elements whose style name equals the old name are changed. For
	 * example, renaming cell style "ce1" to "Money" visits every cell of every row of each
	 * top-level Table and sets "Money" where "ce1" was. Only the list from getContentElements,
	 * plus the rows, columns and cells of its tables, is scanned. A style of any other class skips
	 * straight to the two collection renames at the end.
	 */
	public void renameStyle(Style style, String newName)
	{
		java.util.List<IContentElement> contentElements = getContentElements();
		
		if (style instanceof TextStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof AttributedText)
				{
					AttributedText attributedText = (AttributedText)element;
					if (attributedText.getStyle().equals(style.getName()))
					{
						attributedText.setStyle(newName);
					}
				}
				else if (element instanceof Hyperlink)
				{
					Hyperlink hyperlink = (Hyperlink)element;
					if (hyperlink.getStyle().equals(style.getName()))
					{
						hyperlink.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof ParagraphStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof Paragraph)
				{
					Paragraph paragraph = (Paragraph)element;
					if (paragraph.getStyle().equals(style.getName()))
					{
						paragraph.setStyle(newName);
					}
				}
				else if (element instanceof Heading)
				{
					Heading heading = (Heading)element;
					if (heading.getStyle().equals(style.getName()))
					{
						heading.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof TableStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof Table)
				{
					Table table = (Table)element;
					if (table.getStyle().equals(style.getName()))
					{
						table.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof RowStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof Table)
				{
					Table table = (Table)element;
					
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
			for (IContentElement element : contentElements)
			{
				if (element instanceof Table)
				{
					Table table = (Table)element;
					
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
			for (IContentElement element : contentElements)
			{
				if (element instanceof Table)
				{
					Table table = (Table)element;
					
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
			for (IContentElement element : contentElements)
			{
				if (element instanceof Section)
				{
					Section section = (Section)element;
					
					if (section.getStyle().equals(style.getName()))
					{
						section.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof ListStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof List)
				{
					List list = (List)element;
					
					if (list.getStyle().equals(style.getName()))
					{
						list.setStyle(newName);
					}
				}
			}
		}
		else if (style instanceof GraphicStyle)
		{
			for (IContentElement element : contentElements)
			{
				if (element instanceof Shape)
				{
					Shape shape = (Shape)element;
					
					if (shape.getStyle().equals(style.getName()))
					{
						shape.setStyle(newName);
					}
				}
			}
		}
		
		// Must run after the loops, because the loops compare against style.getName(), which must
		// still return the old name.
		getAutomaticStyles().renameStyle(style, newName);
		getCommonStyles().renameStyle(style, newName);
	}
	
	/**
	 * Returns the body's own list, so adding or removing elements changes the document.
	 */
	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return this.content.getBody().getContentElements();
	}
	
	/**
	 * Content, both file tables, metadata, settings and common styles are cloned; the manifest is
	 * cloned only when present. The mimeType string and the outputStream reference are shared with
	 * the source.
	 */
	public Spreadsheet clone()
	{
		Spreadsheet spreadsheet = new Spreadsheet();
		spreadsheet.content = this.content.clone();
		spreadsheet.inputFileTable = this.inputFileTable.clone();
		spreadsheet.customFileTable = this.customFileTable.clone();
		spreadsheet.isTemplate = this.isTemplate;
		
		if (this.manifest != null)
		{
			spreadsheet.manifest = this.manifest.clone();
		}
		
		spreadsheet.metaData = this.metaData.clone();
		spreadsheet.mimeType = this.mimeType;
		spreadsheet.outputStream = this.outputStream;
		spreadsheet.settings = this.settings.clone();
		spreadsheet.commonStyles = this.commonStyles.clone();
	
		return spreadsheet;
	}
	
	public void save(String file) throws IOException
	{
		save(file, false);
	}
	
	/**
	 * An existing regular file is deleted when overwrite is true and rejected with an IOException
	 * otherwise; a directory path is not touched here and fails when the output stream is opened.
	 */
	public void save(String file, boolean overwrite) throws IOException
	{
		File oFile = new File(file);

		if (overwrite && oFile.exists() && !oFile.isDirectory())
		{
			oFile.delete();
		}
		else if (!overwrite && oFile.exists() && !oFile.isDirectory())
		{
			throw new IOException("File already exists.");
		}
		
		FileOutputStream fileStream = new FileOutputStream(oFile);
		
		try
		{
			writePackage(fileStream);
		}
		finally
		{
			fileStream.close();
		}
	}
	
	/**
	 * writePackage closes the zip stream wrapped around this stream, and closing a ZipOutputStream
	 * also closes the stream beneath it.
	 */
	public void save(OutputStream outputStream) throws IOException
	{
		writePackage(outputStream);
	}
	
	/**
	 * The whole package is built in memory and then exposed as a new byte array stream.
	 */
	public InputStream getInputStream() throws IOException
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		writePackage(stream);

		ByteArrayInputStream fileStream = new ByteArrayInputStream(stream.toByteArray());
		return fileStream;
	}
	
	public byte[] getBytes() throws IOException
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		writePackage(stream);
		return stream.toByteArray();
	}
	
	/**
	 * Writes the package in a fixed order: mimetype, the XML parts, the manifest, preserved parts,
	 * images, OLE objects, embedded documents, then custom files. The returned stream is already
	 * closed.
	 */
	private OutputStream writePackage(OutputStream outputStream) throws IOException
	{
		TextDocument.Environment.instance.check();
		
		this.outputStream = new ZipOutputStream(outputStream);
		
		// The loaded manifest is kept only so that entries for carried-over parts can be copied
		// from it; the new manifest lists only what this save writes.
		Manifest inputManifest  = this.manifest;
		this.manifest = new Manifest();
		
		// The mime type always comes from isTemplate at save time and replaces any value read on
		// load.
		if (isTemplate)
		{
			this.mimeType = "application/vnd.oasis.opendocument.spreadsheet-template"; 
		}
		else
		{
			this.mimeType = "application/vnd.oasis.opendocument.spreadsheet"; 
		}
		
		// The "/" entry states the package's own media type in the manifest.
		FileEntry docEntry = new FileEntry("/", this.mimeType);
		this.manifest.getFileEntryTable().put("/", docEntry);
		
		// Written before any other entry, since ODF packages expect the mimetype entry first.
		addMimeTypeFile(this.mimeType);
		
		// Created before the XML parts are serialized and handed the new manifest; the collections
		// it holds are read only after content, meta and styles have been turned into strings.
		SharedObjects sharedObjects = SharedObjects.create();
		sharedObjects.setManifest(this.manifest);

		if (this.content != null)
		{
			FileEntry contentEntry = new FileEntry("content.xml", "text/xml");
			this.manifest.getFileEntryTable().put("content.xml", contentEntry);
			
			addFile("content.xml", this.content.toString());
		}
		
		if (this.metaData != null)
		{
			FileEntry metaEntry = new FileEntry("meta.xml", "text/xml");
			this.manifest.getFileEntryTable().put("meta.xml", metaEntry);
			
			addFile("meta.xml", this.metaData.toString());
		}
		
		if (this.commonStyles != null)
		{
			FileEntry stylesEntry = new FileEntry("styles.xml", "text/xml");
			this.manifest.getFileEntryTable().put("styles.xml", stylesEntry);
			
			addFile("styles.xml", this.commonStyles.toString());
		}
		
		// settings.xml is written, and listed in the manifest, only when Settings.isEmpty reports
		// the serialized text as not empty.
		String settingsString = this.settings.toString(); 
		
		if (!Settings.isEmpty(settingsString))
		{
			FileEntry settingsEntry = new FileEntry("settings.xml", "text/xml");
			this.manifest.getFileEntryTable().put("settings.xml", settingsEntry);
			
			addFile("settings.xml", settingsString);
		}
		
		//first put all needed images in manifest
		for (String key : sharedObjects.getOdfImages().keySet())
		{
			// Every manifest entry must be added before the manifest is serialized below, because
			// the manifest is written only once.
			addManifestEntry(this.manifest, inputManifest, key);
		}
		
		for (String key : sharedObjects.getOleObjects().keySet())
		{
			addManifestEntry(this.manifest, inputManifest, key);
		}
		
		for (String key : sharedObjects.getEmbeddedDocuments().keySet())
		{
			addManifestEntry(this.manifest, inputManifest, key);
		}
		
		// The same list drives both its manifest entries and, after the manifest, the writing of
		// its bytes from inputFileTable.
		java.util.List<String> preservedManifestPackageParts = getPreservedPackageParts(sharedObjects);
		
		for (String item : preservedManifestPackageParts)
		{
			addManifestEntry(this.manifest, inputManifest, item);
		}

		//write the manifest, then the remaining package parts
		if (this.manifest != null)
		{
			addFile("META-INF/manifest.xml", this.manifest.toString());
		}
		
		for (String item : preservedManifestPackageParts)
		{
			addFile(item, this.inputFileTable.get(item));
		}
		
		for (String key : sharedObjects.getOdfImages().keySet())
		{
			addFile(key, (byte[]) sharedObjects.getOdfImages().get(key));
		}
		
		for (String key : sharedObjects.getOleObjects().keySet())
		{
			addFile(key, (byte[]) sharedObjects.getOleObjects().get(key));
		}
		
		for (String key : sharedObjects.getEmbeddedDocuments().keySet())
		{
			addFile(key, (String) sharedObjects.getEmbeddedDocuments().get(key));
		}
		
		// Custom files are written last, and this loop adds no manifest entries for them.
		for (String item : this.customFileTable.getPaths())
		{
			addFile(item, this.customFileTable.get(item));
		}
		
		// Closing finishes the zip archive and closes the caller's underlying stream.
		this.outputStream.close();
		
		// Releases the shared objects created for this save; a later save creates a fresh
		// instance.
		SharedObjects.dispose();
		
		return this.outputStream;
	}

	@Override
	public java.util.List<Table> getTables()
	{
		// Gives the body's table list itself, not a copy.
		return this.content.getBody().tables;
	}

	public java.util.List<NamedElement> getNamedElements()
	{
		return this.content.getBody().namedElements;
	}
	
	/**
	 * The protection flag and key live on the content body and are saved with content.xml.
	 */
	public boolean isProtected()
	{
		return this.content.getBody().protectedFlag;
	}

	public void setProtected(boolean isProtected)
	{
		this.content.getBody().protectedFlag = isProtected;
	}
	
	public String getProtectionKey()
	{
		return this.content.getBody().protectionKey;
	}

	public void setProtectionKey(String key)
	{
		this.content.getBody().protectionKey = key;
	}
	
	/**
	 * This and the accessors below read and write the same CalculationSettings object that
	 * getCalculationSettings returns, so a change made through either path is visible to both.
	 */
	public boolean isCaseSensitive()
	{
		return this.content.getBody().calculationSettings.caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive)
	{
		this.content.getBody().calculationSettings.caseSensitive = caseSensitive;
	}
	
	public boolean usePrecisionAsShown()
	{
		return this.content.getBody().calculationSettings.precisionAsShown;
	}

	public void setUsePrecisionAsShown(boolean precisionAsShown)
	{
		this.content.getBody().calculationSettings.precisionAsShown = precisionAsShown;
	}
	
	public boolean isApplySearchCriteriaToWholeCell()
	{
		return this.content.getBody().calculationSettings.searchCriteriaToWholeCell;
	}

	public void setApplySearchCriteriaToWholeCell(boolean isapplySearchCriteriaToWholeCell)
	{
		this.content.getBody().calculationSettings.searchCriteriaToWholeCell = isapplySearchCriteriaToWholeCell;
	}
	
	public boolean isAutomaticallyFindLabels()
	{
		return this.content.getBody().calculationSettings.findLabels;
	}

	public void setAutomaticallyFindLabels(boolean automaticallyFindLabels)
	{
		this.content.getBody().calculationSettings.findLabels = automaticallyFindLabels;
	}
	
	public boolean useRegularExpressions()
	{
		return this.content.getBody().calculationSettings.regularExpressions;
	}

	public void setUseRegularExpressions(boolean regularExpressions)
	{
		this.content.getBody().calculationSettings.regularExpressions = regularExpressions;
	}
	
	/**
	 * Stored and returned as given; no range check is made here.
	 */
	public int getStartYear()
	{
		return this.content.getBody().calculationSettings.startYear;
	}

	public void setStartYear(int startYear)
	{
		this.content.getBody().calculationSettings.startYear = startYear;
	}
	
	/**
	 * Together with getStartDate, holds the start date as the body keeps it; the date string is
	 * not parsed or checked here.
	 */
	public CellValueType getStartDateType()
	{
		return this.content.getBody().calculationSettings.startDateType;
	}

	public void setStartDateType(CellValueType type)
	{
		this.content.getBody().calculationSettings.startDateType = type;
	}
	
	public String getStartDate()
	{
		return this.content.getBody().calculationSettings.startDate;
	}

	public void setStartDate(String date)
	{
		this.content.getBody().calculationSettings.startDate = date;
	}
	
	public boolean isIterationStatus()
	{
		return this.content.getBody().calculationSettings.iterationStatus;
	}

	public void setIterationStatus(boolean iterationStatus)
	{
		this.content.getBody().calculationSettings.iterationStatus = iterationStatus;
	}
	
	/**
	 * Like the other iteration values, this is passed through to the calculation settings
	 * unchecked.
	 */
	public int getIterationStep()
	{
		return this.content.getBody().calculationSettings.iterationStep;
	}

	public void setIterationStep(int iterationStep)
	{
		this.content.getBody().calculationSettings.iterationStep = iterationStep;
	}
	
	public double getIterationMaximumDifference()
	{
		return this.content.getBody().calculationSettings.iterationMaximumDifference;
	}

	public void setIterationMaximumDifference(double iterationMaximumDifference)
	{
		this.content.getBody().calculationSettings.iterationMaximumDifference = iterationMaximumDifference;
	}
	
	public java.util.List<Font> getFonts()
	{
		return this.content.getFonts();
	}
	
	public OfficeScripts getOfficeScripts()
	{
		return this.content.getOfficeScripts();
	}

	/**
	 * Automatic styles belong to the content part, while common styles come from styles.xml;
	 * renameStyle updates both.
	 */
	public AutomaticStyles getAutomaticStyles()
	{
		return this.content.getAutomaticStyles();
	}
	
	public CalculationSettings getCalculationSettings()
	{
		return this.content.getBody().calculationSettings;
	}
	
	public java.util.List<LabelRange> getLabelRanges()
	{
		return this.content.getBody().labelRanges;
	}
	
	public java.util.List<ContentValidation> getContentValidations()
	{
		return this.content.getBody().contentValidations;
	}
	
	/**
	 * Exposes the live content object, so changes made through it are written on the next save.
	 */
	public SpreadsheetContent getContent()
	{
		return this.content;
	}
}

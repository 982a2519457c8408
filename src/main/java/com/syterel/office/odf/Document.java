package com.syterel.office.odf;

import com.syterel.office.FileTable;
import com.syterel.office.SharedObjects;
import com.syterel.office.odf.drawing.Image;
import com.syterel.office.odf.fields.Field;
import com.syterel.office.odf.styles.CommonStyles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

/**
*This abstract class represents an ODF document.
*/
public abstract class Document 
{
	static final String SOURCE_VERSION = "3.0.720";

	protected Charset utf8 = Charset.forName("UTF-8");
	
	protected ZipOutputStream outputStream;
	protected FileTable inputFileTable = new FileTable();
	protected FileTable customFileTable = new FileTable();
	protected String mimeType;

	protected boolean isTemplate;
	protected Manifest manifest;

	protected MetaData metaData = new MetaData();
	protected CommonStyles commonStyles = new CommonStyles();
	protected Settings settings = new Settings();

	public abstract void open(String filePath) throws IOException, XMLStreamException;

	public abstract void open(InputStream stream) throws IOException, XMLStreamException;

	public abstract void save(String filePath) throws IOException;

	public abstract void save(String filePath, boolean keepSourceTemplateType) throws IOException;

	public abstract void save(OutputStream stream) throws IOException;

	public abstract byte[] getBytes() throws IOException;

	public abstract InputStream getInputStream() throws IOException;

	public abstract void saveAsHtml(String filePath) throws IOException;

	public abstract void saveAsHtml(String filePath, boolean template) throws IOException;

	public abstract void saveAsHtml(OutputStream stream) throws IOException;

	public abstract String getHtml() throws IOException;

	protected void openImplementation(InputStream stream) throws IOException, XMLStreamException
	{
		ZipInputStream zipStream = new ZipInputStream(stream);
		ZipEntry entry = null;

		while ((entry = zipStream.getNextEntry()) != null)
		{
			int size = 16384;
			byte[] buffer = new byte[size];
			ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();

			while ( (size = zipStream.read(buffer, 0, buffer.length)) > 0 )
			{
				memoryStream.write(buffer, 0, size); 
			}

			byte[] newBuffer = memoryStream.toByteArray();

			if (!inputFileTable.containsKey(entry.getName()))
			{
				inputFileTable.put(entry.getName(), newBuffer);
			}
		}

		byte[] mimeTypeBuffer = inputFileTable.get("mimetype");

		if (mimeTypeBuffer != null)
		{
			mimeType = utf8.decode(ByteBuffer.wrap(mimeTypeBuffer)).toString();
		}
	}

	protected void addFile(String filePath, String content) throws IOException
	{
		byte[] buffer = content.getBytes("UTF-8");
		addFile(filePath, buffer);
	}

	protected void addManifestEntry(Manifest currentManifest, Manifest originalManifest, String path)
	{
		if (currentManifest == null || path == null || path.length() == 0)
		{
			return;
		}

		if (currentManifest.getFileEntryTable().containsKey(path))
		{
			return;
		}

		String mediaType;

		if (originalManifest != null && originalManifest.getFileEntryTable().containsKey(path) && originalManifest.getFileEntryTable().get(path).getMediaType() != null)
		{
			mediaType = originalManifest.getFileEntryTable().get(path).getMediaType();
		}
		else
		{
			mediaType = getMediaTypeFromExtension(path);
		}

		currentManifest.getFileEntryTable().put(path, new FileEntry(path, mediaType));
	}

	private String getMediaTypeFromExtension(String path)
	{
		int dotIndex = path.lastIndexOf('.');

		if (dotIndex < 0)
		{
			return "";
		}

		String extension = path.substring(dotIndex + 1).toLowerCase();

		if (extension.equals("png"))
		{
			return "image/png";
		}
		else if (extension.equals("jpg") || extension.equals("jpeg"))
		{
			return "image/jpeg";
		}
		else if (extension.equals("gif"))
		{
			return "image/gif";
		}
		else if (extension.equals("bmp"))
		{
			return "image/bmp";
		}
		else if (extension.equals("tif") || extension.equals("tiff"))
		{
			return "image/tiff";
		}
		else if (extension.equals("wmf"))
		{
			return "image/x-wmf";
		}
		else if (extension.equals("emf"))
		{
			return "image/x-emf";
		}
		else if (extension.equals("svg"))
		{
			return "image/svg+xml";
		}
		else if (extension.equals("svm"))
		{
			return "image/x-svm";
		}
		else if (extension.equals("pdf"))
		{
			return "application/pdf";
		}

		return "";
	}

	protected java.util.List<String> getPreservedPackageParts(SharedObjects sharedObjects)
	{
		java.util.List<String> preserved = new ArrayList<String>();

		if (inputFileTable == null)
		{
			return preserved;
		}

		for (String key : inputFileTable.getPaths())
		{
			if (key.equals("mimetype") ||
				key.equals("content.xml") ||
				key.equals("styles.xml") ||
				key.equals("meta.xml") ||
				key.equals("settings.xml") ||
				key.startsWith("META-INF/") ||
				key.endsWith("/"))
			{
				continue;
			}

			if (key.startsWith("Object") && !isPreservedEmbeddedObjectPart(sharedObjects, key))
			{
				continue;
			}

			if (sharedObjects.getOdfImages().containsKey(key) ||
				sharedObjects.getOleObjects().containsKey(key) ||
				sharedObjects.getEmbeddedDocuments().containsKey(key) ||
				(customFileTable != null && customFileTable.containsKey(key)))
			{
				continue;
			}

			preserved.add(key);
		}

		return preserved;
	}

	private static boolean isPreservedEmbeddedObjectPart(SharedObjects sharedObjects, String key)
	{
		for (String folder : sharedObjects.getPreservedEmbeddedObjects().keySet())
		{
			if (key.equals(folder) || key.startsWith(folder) || (key + "/").equals(folder))
			{
				return true;
			}
		}

		return false;
	}

	protected void addPreservedEmbeddedObjectManifestEntries(Manifest manifest, SharedObjects sharedObjects)
	{
		if (manifest == null)
		{
			return;
		}

		for (String folder : sharedObjects.getPreservedEmbeddedObjects().keySet())
		{
			if (!manifest.getFileEntryTable().containsKey(folder))
			{
				manifest.getFileEntryTable().put(folder, new FileEntry(folder, sharedObjects.getPreservedEmbeddedObjects().get(folder)));
			}
		}
	}

	protected void addMimeTypeFile(String mimeTypeValue) throws IOException
	{
		byte[] buffer = mimeTypeValue.getBytes("UTF-8");
		ZipEntry entry = new ZipEntry("mimetype");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(buffer.length);
		entry.setCompressedSize(buffer.length);

		CRC32 crc = new CRC32();
		crc.update(buffer, 0, buffer.length);
		entry.setCrc(crc.getValue());

		outputStream.putNextEntry(entry);
		outputStream.write(buffer, 0, buffer.length);
		outputStream.closeEntry();
	}

	protected void addFile(String filePath, byte[] buffer) throws IOException
	{
		ZipEntry entry = new ZipEntry(filePath);
		outputStream.putNextEntry(entry);
		outputStream.write(buffer, 0, buffer.length);
		outputStream.closeEntry();
	}

	/**
	 * Returns the attributed texts from the document content.
	 *
	 * @return	The attributed texts
	 *
	 * @see AttributedText
	 */
	public java.util.List<AttributedText> getAttributedTexts()
	{
		java.util.List<AttributedText> list = new ArrayList<AttributedText>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof AttributedText)
			{
				list.add((AttributedText)element);
			}
		}

		return list;
	}

	/**
	 * Returns the texts from the document content.
	 *
	 * @return	The texts
	 *
	 * @see Text
	 */
	public java.util.List<Text> getTexts()
	{
		java.util.List<Text> list = new ArrayList<Text>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Text)
			{
				list.add((Text)element);
			}
		}

		return list;
	}

	/**
	 * Returns the text from the document content.
	 *
	 * @return	The text
	 */
	public String getText()
	{
		StringBuilder builder = new StringBuilder();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Paragraph)
			{
				builder.append("\r\n");
				continue;
			}
			else if (element instanceof Heading)
			{
				builder.append("\r\n");
				continue;
			}
			else if (element instanceof Tab)
			{
				builder.append("\t");
				continue;
			}
			else if (element instanceof LineBreak)
			{
				builder.append("\r\n");
				continue;
			}
			else if (element instanceof Space)
			{
				Space space = (Space)element;
				int count = space.getCount() > 0 ? space.getCount() : 1;

				for (int i = 0; i < count; i++)
				{
					builder.append(" ");
				}

				continue;
			}
			else if (element instanceof Text)
			{
				builder.append(((Text)element).getValue());
			}
		}

		return builder.toString();
	}

	/**
	 * Returns the paragraphs from the document content.
	 *
	 * @return	The paragraphs
	 *
	 * @see Paragraph
	 */
	public java.util.List<Paragraph> getParagraphs()
	{
		java.util.List<Paragraph> list = new ArrayList<Paragraph>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Paragraph)
			{
				list.add((Paragraph)element);
			}
		}

		return list;
	}

	/**
	 * Returns the headings from the document content.
	 *
	 * @return	The headings
	 *
	 * @see Heading
	 */
	public java.util.List<Heading> getHeadings()
	{
		java.util.List<Heading> list = new ArrayList<Heading>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Heading)
			{
				list.add((Heading)element);
			}
		}

		return list;
	}

	/**
	 * Returns the fields from the document content.
	 *
	 * @return	The fields
	 *
	 * @see Field
	 */
	public java.util.List<Field> getFields()
	{
		java.util.List<Field> list = new ArrayList<Field>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Field)
			{
				list.add((Field)element);
			}
		}

		return list;
	}

	/**
	 * Returns the lists from the document content.
	 *
	 * @return	The lists
	 *
	 * @see List
	 */
	public java.util.List<List> getLists()
	{
		java.util.List<List> list = new ArrayList<List>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof List)
			{
				list.add((List)element);
			}
		}

		return list;
	}

	/**
	 * Returns the sections from the document content.
	 *
	 * @return	The sections
	 *
	 * @see Section
	 */
	public java.util.List<Section> getSections()
	{
		java.util.List<Section> list = new ArrayList<Section>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Section)
			{
				list.add((Section)element);
			}
		}

		return list;
	}

	/**
	 * Returns the tables from the document content.
	 *
	 * @return	The tables
	 *
	 * @see Table
	 */
	public java.util.List<Table> getTables()
	{
		java.util.List<Table> list = new ArrayList<Table>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Table)
			{
				list.add((Table)element);
			}
		}

		return list;
	}

	/**
	 * Returns the images from the document content.
	 *
	 * @return	The images
	 *
	 * @see Image
	 */
	public java.util.List<Image> getImages()
	{
		java.util.List<Image> list = new ArrayList<Image>();

		java.util.List<IContentElement> elements = getContentElements();

		for (IContentElement element : elements)
		{
			if (element instanceof Image)
			{
				list.add((Image)element);
			}
		}

		return list;
	}

	/**
	 * Searches for a text value in the document content.
	 *
	 * @param text The text value to search for.
	 *
	 * @return	A list of FindResult objects.
	 *
	 * @see FindResult
	 */
	public java.util.List<FindResult> find(String text)
	{
		return FindReplaceEngine.find(this, text, null);
	}

	/**
	 * Searches for a text value in the document content.
	 *
	 * @param text The text value to search for.
	 * @param options Search options.
	 *
	 * @return	A list of FindResult objects.
	 *
	 * @see FindResult
	 */
	public java.util.List<FindResult> find(String text, FindOptions options)
	{
		return FindReplaceEngine.find(this, text, options);
	}

	/**
	 * Searches for the first occurrence of a text value in the document content.
	 *
	 * @param text The text value to search for.
	 *
	 * @return The first matching FindResult object, or null if no match is found.
	 *
	 * @see FindResult
	 */
	public FindResult findFirst(String text)
	{
		return findFirst(text, null);
	}

	/**
	 * Searches for the first occurrence of a text value in the document content.
	 *
	 * @param text The text value to search for.
	 * @param options Search options.
	 *
	 * @return The first matching FindResult object, or null if no match is found.
	 *
	 * @see FindResult
	 */
	public FindResult findFirst(String text, FindOptions options)
	{
		FindOptions currentOptions = options != null ? options.clone() : new FindOptions();
		currentOptions.setMaxResults(1);
		java.util.List<FindResult> results = FindReplaceEngine.find(this, text, currentOptions);
		return results.size() > 0 ? results.get(0) : null;
	}

	/**
	 * Searches for a set of IContentElement object in the document content by element type.
	 *
	 * @param elementType The content element type.
	 *
	 * @return A list of IContentElement objects.
	 *
	 * @see IContentElement
	 */
	public <T> java.util.List<T> findElements(Class<T> elementType)
	{
		return FindReplaceEngine.findElements(this, 127, elementType, null);
	}

	/**
	 * Searches for a set of IContentElement object in the document content by element type.
	 *
	 * @param elementType The content element type.
	 * @param predicate The condition the elements must meet.
	 *
	 * @return A list of IContentElement objects.
	 *
	 * @see IContentElement
	 */
	public <T> java.util.List<T> findElements(Class<T> elementType, Predicate<T> predicate)
	{
		return FindReplaceEngine.findElements(this, 127, elementType, predicate);
	}

	/**
	 * Searches for a set of IContentElement object in the document content by element type.
	 *
	 * @param elementType The content element type.
	 * @param predicate The condition the elements must meet.
	 * @param searchScope The document parts to be searched.
	 *
	 * @return A list of IContentElement objects.
	 *
	 * @see IContentElement
	 */
	public <T> java.util.List<T> findElements(Class<T> elementType, Predicate<T> predicate, int searchScope)
	{
		return FindReplaceEngine.findElements(this, searchScope, elementType, predicate);
	}

	/**
	 * Replaces a text value with another text value in the document content.
	 *
	 * @param oldText The text to be replaced.
	 * @param newText The text that will replace the old text.
	 *
	 * @return The number of replaced values.
	 */
	public int replace(String oldText, String newText)
	{
		return replace(oldText, newText, null);
	}

	/**
	 * Replaces a text value with another text value in the document content.
	 *
	 * @param oldText The text to be replaced.
	 * @param newText The text that will replace the old text.
	 * @param options Search and replace options.
	 *
	 * @return The number of replaced values.
	 */
	public int replace(String oldText, String newText, FindOptions options)
	{
		java.util.List<String> oldTextList = new ArrayList<String>();
		oldTextList.add(oldText);

		java.util.List<String> newTextList = new ArrayList<String>();
		newTextList.add(newText);

		return FindReplaceEngine.replace(this, oldTextList, newTextList, options);
	}

	/**
	 * Replaces some text values with another text values in the document content.
	 *
	 * @param oldText The list of text to be replaced.
	 * @param newText The list of text that will replace the old text.
	 *
	 * @return The number of replaced values.
	 */
	public int replace(java.util.List<String> oldText, java.util.List<String> newText)
	{
		return FindReplaceEngine.replace(this, oldText, newText, null);
	}

	/**
	 * Replaces some text values with another text values in the document content.
	 *
	 * @param oldText The list of text to be replaced.
	 * @param newText The list of text that will replace the old text.
	 * @param options Search and replace options.
	 *
	 * @return The number of replaced values.
	 */
	public int replace(java.util.List<String> oldText, java.util.List<String> newText, FindOptions options)
	{
		return FindReplaceEngine.replace(this, oldText, newText, options);
	}

	/**
	 * Replaces a text value with an AttributedText in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param attributedText The AttributedText that will replace the old text.
	 *
	 * @return The number of replaced values.
	 *
	 * @see AttributedText
	 */
	public int replace(String text, AttributedText attributedText)
	{
		return replace(text, attributedText, null);
	}

	/**
	 * Replaces a text value with an AttributedText in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param attributedText The AttributedText that will replace the old text.
	 * @param options Search options.
	 *
	 * @return The number of replaced values.
	 *
	 * @see AttributedText
	 */
	public int replace(String text, AttributedText attributedText, FindOptions options)
	{
		java.util.List<AttributedText> attributedTexts = new ArrayList<AttributedText>();
		attributedTexts.add(attributedText);

		return FindReplaceEngine.replaceWithAttributedTexts(this, text, attributedTexts, options);
	}

	/**
	 * Replaces a text value with a list of AttributedText objects in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param attributedTexts The AttributedText objects that will replace the old text.
	 * @param options Search options.
	 *
	 * @return The number of replaced values.
	 *
	 * @see AttributedText
	 */
	public int replace(String text, java.util.List<AttributedText> attributedTexts, FindOptions options)
	{
		return FindReplaceEngine.replaceWithAttributedTexts(this, text, attributedTexts, options);
	}

	/**
	 * Replaces a text value with an IParagraphContent object in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param paragraphContent The IParagraphContent object that will replace the old text.
	 *
	 * @return The number of replaced values.
	 *
	 * @see IParagraphContent
	 */
	public int replace(String text, IParagraphContent paragraphContent)
	{
		return replace(text, paragraphContent, null);
	}

	/**
	 * Replaces a text value with an IParagraphContent object in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param paragraphContent The IParagraphContent object that will replace the old text.
	 * @param options Search options.
	 *
	 * @return The number of replaced values.
	 *
	 * @see IParagraphContent
	 */
	public int replace(String text, IParagraphContent paragraphContent, FindOptions options)
	{
		java.util.List<IParagraphContent> list = new ArrayList<IParagraphContent>();
		list.add(paragraphContent);

		return FindReplaceEngine.replaceWithContent(this, text, list, options);
	}

	/**
	 * Replaces a text value with a list of IParagraphContent objects in the document content.
	 *
	 * @param text The text to be replaced.
	 * @param paragraphContents The list of IParagraphContent objects that will replace the old text.
	 * @param options Search options.
	 *
	 * @return The number of replaced values.
	 *
	 * @see IParagraphContent
	 */
	public int replaceContent(String text, java.util.List<IParagraphContent> paragraphContents, FindOptions options)
	{
		return FindReplaceEngine.replaceWithContent(this, text, paragraphContents, options);
	}

	/**
	 * Replaces a IContentElement object with another IContentElement object in the document content.
	 *
	 * @param oldElement The IContentElement object to be replaced.
	 * @param element The IContentElement object that will replace the old IContentElement object.
	 *
	 * @return True, if the element was replaced.
	 *
	 * @see IContentElement
	 */
	public boolean replace(IContentElement oldElement, IContentElement element)
	{
		return FindReplaceEngine.replaceElement(this, oldElement, element, null);
	}

	/**
	 * Replaces a IContentElement object with another IContentElement object in the document content.
	 *
	 * @param oldElement The IContentElement object to be replaced.
	 * @param element The IContentElement object that will replace the old IContentElement object.
	 * @param options Search options.
	 *
	 * @return True, if the element was replaced.
	 *
	 * @see IContentElement
	 */
	public boolean replace(IContentElement oldElement, IContentElement element, FindOptions options)
	{
		return FindReplaceEngine.replaceElement(this, oldElement, element, options);
	}

	/**
	 * Replaces an existing embedded image with a new image file.
	 *
	 * @param image The image object to be replaced.
	 * @param filePath A file path.
	 *
	 * @return True, if the image was replaced.
	 */
	public boolean replace(Image image, String filePath) throws IOException
	{
		if (filePath == null)
		{
			throw new java.lang.NullPointerException("filePath");
		}

		byte[] buffer = Files.readAllBytes(Paths.get(filePath));

		String fileName = new File(filePath).getName();

		return FindReplaceEngine.replaceImage(image, fileName, buffer);
	}

	/**
	 * Replaces an existing embedded image with a new image file.
	 *
	 * @param image The image object to be replaced.
	 * @param fileName The name of the image file.
	 * @param buffer The byte array that contains the image binary data.
	 *
	 * @return True, if the image was replaced.
	 */
	public boolean replace(Image image, String fileName, byte[] buffer)
	{
		return FindReplaceEngine.replaceImage(image, fileName, buffer);
	}

	/**
	 * Removes a IContentElement object from the document content.
	 *
	 * @param element The IContentElement object to be removed.
	 *
	 * @return True, if this document content contains the specified IContentElement object.
	 *
	 * @see IContentElement
	 */
	public boolean remove(IContentElement element)
	{
		return FindReplaceEngine.removeElement(this, element);
	}

	public abstract java.util.List<IContentElement> getContentElements();

	/**
	 * Returns the included and embedded files of the document.
	 *
	 * @return The included and embedded files.
	 *
	 * @see FileTable
	 */
	public FileTable getInputFileTable()
	{
		return inputFileTable;
	}

	/**
	 * Returns the custom entries added to the document when it will be saved.
	 *
	 * @return The custom entries.
	 *
	 * @see FileTable
	 */
	public FileTable getCustomFileTable()
	{
		return customFileTable;
	}

	/**
	 * Returns the common styles of the document.
	 *
	 * @return The common styles.
	 */
	public CommonStyles getCommonStyles()
	{
		return commonStyles;
	}

	/**
	 * Returns the generator meta data.
	 *
	 * @return The generator meta data.
	 */
	public String getGenerator()
	{
		return metaData.generator;
	}

	/**
	 * Returns the title meta data.
	 *
	 * @return The title meta data.
	 */
	public String getTitle()
	{
		return metaData.title;
	}

	/**
	 * Sets the title meta data.
	 *
	 * @param title The title meta data.
	 */
	public void setTitle(String title)
	{
		metaData.title = title;
	}

	/**
	 * Returns the description meta data.
	 *
	 * @return The description meta data.
	 */
	public String getDescription()
	{
		return metaData.description;
	}

	/**
	 * Sets the description meta data.
	 *
	 * @param description The description meta data.
	 */
	public void setDescription(String description)
	{
		metaData.description = description;
	}

	/**
	 * Returns the subject meta data.
	 *
	 * @return The subject meta data.
	 */
	public String getSubject()
	{
		return metaData.subject;
	}

	/**
	 * Sets the subject meta data.
	 *
	 * @param subject The subject meta data.
	 */
	public void setSubject(String subject)
	{
		metaData.subject = subject;
	}

	/**
	 * Returns the language meta data.
	 *
	 * @return The language meta data.
	 */
	public String getLanguage()
	{
		return metaData.language;
	}

	/**
	 * Sets the language meta data.
	 *
	 * @param language The language meta data.
	 */
	public void setLanguage(String language)
	{
		metaData.language = language;
	}

	/**
	 * Returns the keywords meta data.
	 *
	 * @return The keywords meta data.
	 */
	public String getKeywords()
	{
		return metaData.keywords;
	}

	/**
	 * Sets the keywords meta data.
	 *
	 * @param keywords The keywords meta data.
	 */
	public void setKeywords(String keywords)
	{
		metaData.keywords = keywords;
		metaData.keywordList.clear();

		if (keywords != null)
		{
			metaData.keywordList.add(keywords);
		}
	}

	/**
	 * Returns the creator meta data.
	 *
	 * @return The creator meta data.
	 */
	public String getCreator()
	{
		return metaData.creator;
	}

	/**
	 * Sets the creator meta data.
	 *
	 * @param creator The creator meta data.
	 */
	public void setCreator(String creator)
	{
		metaData.creator = creator;
	}

	/**
	 * Returns the creation date meta data.
	 *
	 * @return The creation date meta data.
	 */
	public Date getCreationDate()
	{
		return metaData.creationDate;
	}

	/**
	 * Sets the creation date meta data.
	 *
	 * @param creationDate The creation date meta data.
	 */
	public void setCreationDate(Date creationDate)
	{
		metaData.creationDate = creationDate;
		metaData.creationDateVerbatim = null;
	}

	/**
	 * Returns the last modified date meta data.
	 *
	 * @return The last modified date meta data.
	 */
	public Date getLastModified()
	{
		return metaData.lastModified;
	}

	/**
	 * Sets the last modified date meta data.
	 *
	 * @param lastModified The last modified date meta data.
	 */
	public void setLastModified(Date lastModified)
	{
		metaData.lastModified = lastModified;
		metaData.lastModifiedVerbatim = null;
	}

	/**
	 * Returns the editing cycles meta data.
	 *
	 * @return The editing cycles meta data.
	 */
	public int getEditingCycles()
	{
		return metaData.editingCycles;
	}

	/**
	 * Sets the editing cycles meta data.
	 *
	 * @param editingCycles The editing cycles meta data.
	 */
	public void setEditingCycles(int editingCycles)
	{
		metaData.editingCycles = editingCycles;
	}

	/**
	 * Returns the editing duration meta data.
	 *
	 * @return The editing duration meta data.
	 */
	public String getEditingDuration()
	{
		return metaData.editingDuration;
	}

	/**
	 * Sets the editing duration meta data.
	 *
	 * @param editingDuration The editing duration meta data.
	 */
	public void setEditingDuration(String editingDuration)
	{
		metaData.editingDuration = editingDuration;
	}

	/**
	 * Returns the initial creator meta data.
	 *
	 * @return The initial creator meta data.
	 */
	public String getInitialCreator()
	{
		return metaData.initialCreator;
	}

	/**
	 * Sets the initial creator meta data.
	 *
	 * @param initialCreator The initial creator meta data.
	 */
	public void setInitialCreator(String initialCreator)
	{
		metaData.initialCreator = initialCreator;
	}

	/**
	 * Returns the print date meta data.
	 *
	 * @return The print date meta data.
	 */
	public Date getPrintDate()
	{
		return metaData.printDate;
	}

	/**
	 * Sets the print date meta data.
	 *
	 * @param printDate The print date meta data.
	 */
	public void setPrintDate(Date printDate)
	{
		metaData.printDate = printDate;
		metaData.printDateVerbatim = null;
	}

	/**
	 * Returns the printed by meta data.
	 *
	 * @return The printed by meta data.
	 */
	public String getPrintedBy()
	{
		return metaData.printedBy;
	}

	/**
	 * Sets the printed by meta data.
	 *
	 * @param printedBy The printed by meta data.
	 */
	public void setPrintedBy(String printedBy)
	{
		metaData.printedBy = printedBy;
	}

	/**
	 * Returns the user defined meta data.
	 *
	 * @return The user defined meta data.
	 */
	public java.util.List<UserDefinedMetadataElement> getUserDefinedMetadataElements()
	{
		return metaData.userDefinedMetadataElements;
	}

	/**
	 * Returns the template meta data.
	 *
	 * @return The template meta data.
	 */
	public Template getTemplate()
	{
		return metaData.template;
	}

	/**
	 * Sets the template meta data.
	 *
	 * @param template The template meta data.
	 */
	public void setTemplate(Template template)
	{
		metaData.template = template;
	}

	/**
	 * Returns the document statistic meta data.
	 *
	 * @return The document statistic meta data.
	 */
	public DocumentStatistic getStatistic()
	{
		return metaData.statistic;
	}

	/**
	 * Sets the document statistic meta data.
	 *
	 * @param statistic The document statistic meta data.
	 */
	public void setStatistic(DocumentStatistic statistic)
	{
		metaData.statistic = statistic;
	}

	/**
	 * Returns the configuration settings.
	 *
	 * @return The configuration settings.
	 */
	public java.util.List<Configuration> getConfigurations()
	{
		return settings.getConfigurations();
	}

	/**
	 * Returns true if is template document, otherwise false (default is false).
	 *
	 * @return True or false.
	 */
	public boolean isTemplate()
	{
		return isTemplate;
	}

	/**
	 * Sets the document type (default is false).
	 *
	 * @param value True or false.
	 */
	public void setTemplate(boolean value)
	{
		isTemplate = value;
	}

	/**
	 * Returns the included and embedded files of the document.
	 *
	 * @return The included and embedded files.
	 *
	 * @see FileTable
	 */
	public FileTable getFileInputTable()
	{
		return inputFileTable;
	}

	public Manifest getManifest()
	{
		return manifest;
	}

	public MetaData getMetaData()
	{
		return metaData;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	/**
	 * Sets the MIME type.
	 *
	 * @param value The MIME type.
	 */
	public void setMimeType(String value)
	{
		mimeType = value;
	}
}

/*
 * Loads, copies and writes an OpenDocument chart package, and can also render it as an HTML page
 * that wraps an SVG image. Opening hands the stream to the base class, which fills inputFileTable.
 * The manifest, content, meta, styles and settings parts are then parsed out of that table by
 * path. The folder variant reads the same parts from paths under a folder prefix of a given table.
 * Saving always goes through createOutputStream, which rebuilds the manifest, zips each present
 * part and the shared objects, then disposes the SharedObjects state. renameStyle changes
 * references in body elements first and the style definitions last.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.FileFormatException;
import com.syterel.office.FileTable;
import com.syterel.office.SharedObjects;
import com.syterel.office.odf.AttributedText;
import com.syterel.office.odf.Cell;
import com.syterel.office.odf.Column;
import com.syterel.office.odf.Document;
import com.syterel.office.odf.FileEntry;
import com.syterel.office.odf.Heading;
import com.syterel.office.odf.Hyperlink;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.Manifest;
import com.syterel.office.odf.MetaData;
import com.syterel.office.odf.OfficeScripts;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Row;
import com.syterel.office.odf.Section;
import com.syterel.office.odf.Settings;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.Unit;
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
import java.util.List;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

public class Chart extends Document {
	/**
	 * Starts as an empty ChartContent so a chart built with the no-argument constructor has a
	 * content part to write. Opening a package replaces it.
	 */
	ChartContent content = new ChartContent();

	public Chart() {
	}

	public Chart(String file) throws IOException, XMLStreamException {
		open(file);
	}

	public Chart(InputStream inputStream) throws IOException, XMLStreamException {
		open(inputStream);
	}

	public Chart(String folder, FileTable inputFileTable) throws IOException, XMLStreamException {
		open(folder, inputFileTable);
	}

	@Override
	public void open(String filePath) throws IOException, XMLStreamException {
		File file = new File(filePath);
		FileInputStream fileStream = new FileInputStream(file);

		// The finally block closes the file even when parsing throws.
		try {
			openImplementation(fileStream);
		} finally {
			fileStream.close();
		}
	}
	
	@Override
	public void open(InputStream inputStream) throws IOException, XMLStreamException {
		openImplementation(inputStream);
	}

	@Override
	protected void openImplementation(InputStream inputStream) throws IOException, XMLStreamException {
		// Any FileFormatException from the base class is replaced by a new one with a generic
		// message, and the original is not attached as a cause.
		try {
			super.openImplementation(inputStream);
		} catch (FileFormatException ex) {
			throw new FileFormatException("The file format is invalid");
		}

		// The base call is expected to have filled inputFileTable with package entries keyed by
		// path. The manifest is optional.
		byte[] buffer = inputFileTable.get("META-INF/manifest.xml");

		if (buffer != null) {
			manifest = new Manifest(buffer);
		}

		buffer = inputFileTable.get("content.xml");

		// content.xml is the one required part. Without it the method throws, but a manifest read
		// just above stays assigned. The meta, styles and settings parts are only read when
		// content exists.
		if (buffer != null) {
			content = new ChartContent(buffer, this);

			buffer = inputFileTable.get("meta.xml");

			if (buffer != null) {
				metaData = new MetaData(buffer);
			}

			buffer = inputFileTable.get("styles.xml");

			if (buffer != null) {
				commonStyles = new CommonStyles(buffer, this);
			}

			buffer = inputFileTable.get("settings.xml");

			if (buffer != null) {
				settings = new Settings(buffer);
			}
			
		} else {
			
			 throw new FileFormatException("The file format is invalid.");
		}
	}

	/**
	 * Unlike openImplementation, a missing content.xml is not an error here, and content keeps its
	 * earlier value. The table is only read: the parameter shadows the inputFileTable field, which
	 * is not set by this method.
	 */
	void open(String folder, FileTable inputFileTable) throws IOException, XMLStreamException {
		// Normalises the prefix. "./Object 1" becomes "Object 1/", and "a/" stays as it is. Only
		// one leading "./" is stripped, and an empty folder becomes "/", which gives paths such as
		// "/content.xml".
		if (folder.startsWith("./")) {
			folder = folder.substring(2);
		}

		if (!folder.endsWith("/")) {
			folder = folder + "/";
		}

		byte[] buffer = inputFileTable.get(folder + "content.xml");

		if (buffer != null) {
			content = new ChartContent(buffer, this);
		}

		buffer = inputFileTable.get(folder + "META-INF/manifest.xml");

		if (buffer != null) {
			manifest = new Manifest(buffer);
		}

		buffer = inputFileTable.get(folder + "meta.xml");

		if (buffer != null) {
			metaData = new MetaData(buffer);
		}

		buffer = inputFileTable.get(folder + "styles.xml");

		if (buffer != null) {
			commonStyles = new CommonStyles(buffer, this);
		}

		buffer = inputFileTable.get(folder + "settings.xml");

		if (buffer != null) {
			settings = new Settings(buffer);
		}
	}
	
	/**
	 * The style's class picks which element kinds are searched. Matching is exact string equality
	 * with style.getName(). Only the elements returned by getContentElements are visited, plus the
	 * rows, columns and cells of those that are tables.
	 */
	public void renameStyle(Style style, String newName) {
		List<IContentElement> elements = getContentElements();

		if (style instanceof TextStyle) {
			for (IContentElement element : elements) {
				if (element instanceof AttributedText) {
					AttributedText attributedText = (AttributedText)element;
					
					// Text styles apply to both attributed text runs and hyperlinks, so both are
					// checked.
					if (attributedText.getStyle().equals(style.getName())) {
						attributedText.setStyle(newName);
					}
				} else if(element instanceof Hyperlink) {
					Hyperlink hyperlink = (Hyperlink)element;
					
					if (hyperlink.getStyle().equals(style.getName())) {
						hyperlink.setStyle(newName);
					}
				}
			}
		} else if (style instanceof ParagraphStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Paragraph) {
					Paragraph paragraph = (Paragraph)element;
					
					if (paragraph.getStyle().equals(style.getName())) {
						paragraph.setStyle(newName);
					}
				} else if(element instanceof Heading) {
					Heading heading = (Heading)element;
					
					if (heading.getStyle().equals(style.getName())) {
						heading.setStyle(newName);
					}
				}
			}
		} else if (style instanceof TableStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Table) {
					Table table = (Table)element;
					
					if (table.getStyle().equals(style.getName())) {
						table.setStyle(newName);
					}
				}
			}
		} else if (style instanceof RowStyle) {
			// Row, column and cell styles are found by walking into each top-level table. Tables
			// nested deeper are not reached by these loops.
			for (IContentElement element : elements) {
				if (element instanceof Table) {
					Table table = (Table)element;
					
					for (Row row : table.getRows()) {
						if (row.getStyle().equals(style.getName())) {
							row.setStyle(newName);
						} 
					}
				}
			}
		} else if (style instanceof ColumnStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Table) {
					Table table = (Table)element;
					
					for (Column column : table.getColumns()) {
						if (column.getStyle().equals(style.getName())) {
							column.setStyle(newName);
						} 
					}
				}
			}
		} else if (style instanceof CellStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Table) {
					Table table = (Table)element;
					
					for (Row row : table.getRows()) {
						for (Cell cell : row.getCells()) {
							if (cell.getStyle().equals(style.getName())) {
								cell.setStyle(newName);
							} 
						}
					}
				}
			}
		} else if (style instanceof SectionStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Section) {
					Section section = (Section)element;
					
					if (section.getStyle().equals(style.getName())) {
						section.setStyle(newName);
					}
				}
			}
		} else if (style instanceof ListStyle) {
			for (IContentElement element : elements) {
				// Fully qualified because java.util.List is imported under the same simple name.
				if (element instanceof com.syterel.office.odf.List) {
					com.syterel.office.odf.List list = (com.syterel.office.odf.List)element;
					
					if (list.getStyle().equals(style.getName())) {
						list.setStyle(newName);
					}
				}
			}
		} else if (style instanceof GraphicStyle) {
			for (IContentElement element : elements) {
				if (element instanceof Shape) {
					Shape shape = (Shape)element;
					
					if (shape.getStyle().equals(style.getName())) {
						shape.setStyle(newName);
					}
				}
			}
		}

		// Runs last. The loops above compare against style.getName(), so if these calls change
		// that name, running them first would leave no references to match.
		getAutomaticStyles().renameStyle(style, newName);
		getCommonStyles().renameStyle(style, newName);
	}

	@Override
	public List<IContentElement> getContentElements() {
		return content.getBody().getContentElements();
	}
	
	@Override
	public Chart clone() {
		// Each part is copied through its own clone. The manifest is the only part guarded against
		// null. isTemplate and mimeType are copied as values, and outputStream is shared by
		// reference.
		Chart newChart = new Chart();

		newChart.content = content.clone();
		newChart.inputFileTable = inputFileTable.clone();
		newChart.customFileTable = customFileTable.clone();
		newChart.isTemplate = isTemplate;

		if (manifest != null) {
			newChart.manifest = manifest.clone();
		}

		newChart.metaData = metaData.clone();
		newChart.mimeType = mimeType;
		newChart.outputStream = outputStream;
		newChart.settings = settings.clone();
		newChart.commonStyles = commonStyles.clone();

		return newChart;
	}

	@Override
	public void save(String filePath) throws IOException {
		save(filePath, false);
	}

	@Override
	public void save(String filePath, boolean overwrite) throws IOException {
		File file = new File(filePath);

		// With overwrite, an existing regular file is deleted first; without it, an IOException is
		// thrown. A directory path passes both checks, and the FileOutputStream constructor then
		// fails on it.
		if (overwrite && file.exists() && !file.isDirectory()) {
			file.delete();
		} else if (!overwrite && file.exists() && !file.isDirectory()) {
			throw new IOException("File already exists.");
		}

		FileOutputStream fileStream = new FileOutputStream(file);
		
		try {
			createOutputStream(fileStream);
		} finally {
			fileStream.close();
		}
	}

	@Override
	public void save(OutputStream outputStream) throws IOException {
		createOutputStream(outputStream);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Builds the whole package in memory on every call and wraps the resulting bytes, so
		// changes made since the last call are included.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		createOutputStream(outputStream);
		return new ByteArrayInputStream(outputStream.toByteArray());
	}

	@Override
	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		createOutputStream(outputStream);

		return outputStream.toByteArray();
	}

	/**
	 * Renders this chart to an SVG image.
	 *
	 * @param width desired width in CSS pixels
	 * @param height desired height in CSS pixels
	 * @return the SVG document as a string
	 */
	public String toSvg(double width, double height) {
		return ChartSvg.render(this, width, height);
	}

	@Override
	public void saveAsHtml(String file) throws IOException {
		saveAsHtml(file, false);
	}

	@Override
	public void saveAsHtml(String file, boolean overwrite) throws IOException {
		File outputFile = new File(file);

		// Applies the same overwrite rule as save, with the checks written as nested branches.
		if (outputFile.exists() && !outputFile.isDirectory()) {
			if (overwrite) {
				outputFile.delete();
			} else {
				throw new IOException("File already exists.");
			}
		}

		FileOutputStream fileStream = new FileOutputStream(outputFile);

		try {
			fileStream.write(getHtml().getBytes("UTF-8"));
		} finally {
			fileStream.close();
		}
	}

	@Override
	public void saveAsHtml(OutputStream stream) throws IOException {
		stream.write(getHtml().getBytes("UTF-8"));
	}

	@Override
	public String getHtml() throws IOException {
		// Falls back to 480 by 320 CSS pixels when there is no body, no size, or a size that
		// cannot be converted. For example, svg:width 16cm gives 16 × 28.35 = 453.6 pt, and 453.6
		// × 96 / 72 = 604.8 px.
		double width = sizeToPixels(getContent() != null && getContent().getBody() != null
				? getContent().getBody().getWidth() : null, 480);
		double height = sizeToPixels(getContent() != null && getContent().getBody() != null
				? getContent().getBody().getHeight() : null, 320);

		String svg = toSvg(width, height);
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\r\n");
		html.append("<html>\r\n");
		html.append("<head>\r\n");
		html.append("<meta charset=\"UTF-8\">\r\n");
		html.append("<title>Chart</title>\r\n");
		html.append("</head>\r\n");
		html.append("<body>\r\n");

		// If toSvg returns null, the page is still written, with an empty body.
		if (svg != null) {
			html.append(svg).append("\r\n");
		}

		html.append("</body>\r\n");
		html.append("</html>\r\n");

		return html.toString();
	}

	/**
	 * Converts to points first, then to CSS pixels at 96 px per 72 pt. For example, 2in gives 144
	 * pt and then 192 px, and 100px gives 75 pt and returns to 100 px. Units not listed here, and
	 * results that are zero or negative, return the default.
	 */
	private static double sizeToPixels(Size size, double defaultPixels) {
		if (size == null) {
			return defaultPixels;
		}

		double value = size.getValue();
		Unit unit = size.getUnit();
		double points;

		if (unit == Unit.INCH) {
			points = value * 72;
		} else if (unit == Unit.CENTIMETER) {
			points = value * 28.35;
		} else if (unit == Unit.MILLIMETER) {
			points = value * 2.835;
		} else if (unit == Unit.POINT) {
			points = value;
		} else if (unit == Unit.PIXEL) {
			points = value * 0.75;
		} else {
			return defaultPixels;
		}

		if (points <= 0) {
			return defaultPixels;
		}

		return points * 96.0 / 72.0;
	}

	/**
	 * A new manifest replaces any loaded one on every save, so after saving, the manifest field
	 * lists exactly the parts written by that save.
	 */
	private OutputStream createOutputStream(OutputStream writeToStream) throws IOException {
		outputStream = new ZipOutputStream(writeToStream);

		manifest = new Manifest();

		if (isTemplate) {
			mimeType = "application/vnd.oasis.opendocument.chart-template";
		} else {
			mimeType = "application/vnd.oasis.opendocument.chart";
		}

		FileEntry mimeTypeFileEntry = new FileEntry("/", mimeType);
		manifest.getFileEntryTable().put("/", mimeTypeFileEntry);

		// The mime type entry is written before any other zip entry.
		addMimeTypeFile(mimeType);

		// Creates the SharedObjects state that the finally block disposes, even on failure. Its
		// image, OLE object and embedded document maps are only read after every part has been
		// serialised.
		SharedObjects sharedObjects = SharedObjects.create();
		boolean closed = false;
		try {
		sharedObjects.setManifest(manifest);

		if (content != null) {
			FileEntry contentFileEntry = new FileEntry("content.xml", "text/xml");
			manifest.getFileEntryTable().put("content.xml", contentFileEntry);

			addFile("content.xml", content.toString());
		}

		if (metaData != null) {
			FileEntry metaFileEntry = new FileEntry("meta.xml", "text/xml");
			manifest.getFileEntryTable().put("meta.xml", metaFileEntry);

			addFile("meta.xml", metaData.toString());
		}

		if (commonStyles != null) {
			FileEntry stylesFileEntry = new FileEntry("styles.xml", "text/xml");
			manifest.getFileEntryTable().put("styles.xml", stylesFileEntry);

			addFile("styles.xml", commonStyles.toString());
		}

		// settings.toString() is called with no null check. settings.xml and its manifest entry
		// are added only when Settings.isEmpty reports content in the string.
		String settingsString = settings.toString();

		if (!Settings.isEmpty(settingsString)) {
			FileEntry settingsFileEntry = new FileEntry("settings.xml", "text/xml");
			manifest.getFileEntryTable().put("settings.xml", settingsFileEntry);

			addFile("settings.xml", settingsString);
		}

		// manifest was assigned above, so this branch always runs. It comes after the part entries
		// were put, so the written manifest lists them.
		if (manifest != null) {
			addFile("META-INF/manifest.xml", manifest.toString());
		}

		for (String key : sharedObjects.getOdfImages().keySet()) {
			addFile(key, sharedObjects.getOdfImages().get(key));
		}

		for (String key : sharedObjects.getOleObjects().keySet()) {
			addFile(key, sharedObjects.getOleObjects().get(key));
		}

		for (String key : sharedObjects.getEmbeddedDocuments().keySet()) {
			addFile(key, sharedObjects.getEmbeddedDocuments().get(key));
		}

		// custom items
		for (String key : customFileTable.getPaths()) {
			// Custom files are written last, one entry per path in customFileTable.
			addFile(key, customFileTable.get(key));
		}

		// Closing finishes the zip. The closed flag lets the finally block close the stream only
		// on a failure path.
		outputStream.close();
		closed = true;
		} finally {
			if (!closed) {
				try {
					outputStream.close();
				} catch (IOException ex) {
					// The earlier failure is the one reported.
				}
			}
			SharedObjects.dispose();
		}

		// Returns the zip stream after it has been closed. The callers shown ignore the returned
		// value.
		return outputStream;
	}
	
	public ChartContent getContent() {
		return content;
	}
	
	/**
	 * Fonts, scripts and automatic styles are held by the content part, so these getters delegate
	 * to it.
	 */
	public List<Font> getFonts() {
		return content.getFonts();
	}
	
	public OfficeScripts getOfficeScripts() {
		return content.getOfficeScripts();
	}
	
	public AutomaticStyles getAutomaticStyles() {
		return content.getAutomaticStyles();
	}
}

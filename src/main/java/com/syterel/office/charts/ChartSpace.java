/*
 * Holds the top-level settings of one chart part and turns them back into chartSpace XML. The
 * byte-buffer constructor calls parse, which streams the XML once and hands each recognised child
 * element to that element's own reader-based constructor. Parse also pulls related parts out of
 * the shared office document's input file table: the theme override, chart style, color style, an
 * embedded data workbook and user shapes. toString writes the elements in a fixed order. As a side
 * effect, toString registers a relationship for any embedded or linked data in the SharedObjects
 * embedded-chart map. Most chart-level accessors read and write fields of the single ChartElement
 * directly.
 */
package com.syterel.office.charts;

import com.syterel.office.AlternateContent;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GraphicObject;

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

public class ChartSpace extends GraphicObject {

    /**
     * Starts as an empty ChartElement so the delegating accessors further down work before any
     * parse; parse replaces it when it meets a c:chart element.
     */
    private ChartElement chartElement = new ChartElement();
    private ColorMapOverride colorMapping;
    /**
     * Null means the date1904 element was absent; toString writes the element only when this is
     * non-null, while is1904DateSystem reports null as false.
     */
    private Boolean use1904DateSystem;
    private Boolean autoUpdate;
    private String language;
    /**
     * Bytes of the embedded data workbook. When this array is non-empty, toString emits an
     * internal package relationship for it, and that takes precedence over any external link
     * target.
     */
    private byte[] externalDataBuffer;
    private byte[] themeOverrideBuffer;
    /**
     * Input-file-table key under which themeOverrideBuffer was found; it is set together with the
     * buffer and only when that key exists.
     */
    private String themeOverrideOriginalPath;
    private byte[] chartStyleBuffer;
    private byte[] chartColorStyleBuffer;
    private String externalDataFileName;
    /**
     * Set only when the externalData relationship has target mode External; in that case no bytes
     * are loaded into externalDataBuffer.
     */
    private String externalDataLinkTarget;
    private String externalDataLinkType;
    private PivotSource pivotSource;
    /**
     * Never null after construction or parse; toString leaves it out when PrintSettings.isEmpty
     * judges its XML empty.
     */
    private PrintSettings printSettings = new PrintSettings();
    private Protection protection;
    private Boolean roundedCorners;

    private ChartShapeProperties shapeProperties = new ChartShapeProperties();

    /**
     * -1 marks no style; toString writes c:style for any value above -1, so 0 is written.
     */
    private int style = -1;
    private TextProperties textProperties = new TextProperties();
    private UserShapes userShapes;
    /**
     * Relationship id written on c:userShapes. Parse never sets it, so after parsing toString
     * falls back to an id derived from the UserShapes hash code unless a caller sets it.
     */
    private String userShapesReference;
    private ExtensionList extensionList;
    /**
     * Every mc:AlternateContent block met at chartSpace level, kept in document order and written
     * back in that order.
     */
    private List<AlternateContent> alternateContent = new ArrayList<AlternateContent>();

    public void setUserShapesReference(String userShapesReference) {
        this.userShapesReference = userShapesReference;
    }

    public String getUserShapesReference() {
        return userShapesReference;
    }
    
    /**
     * Leaves every field at its declared default: an empty chart element, print, shape and text
     * properties, style -1, and null for the rest.
     */
    public ChartSpace() {

    }
    
    /**
     * Loads the file at filePath as the embedded data workbook; the workbook's name becomes the
     * file name part of the path.
     */
    public ChartSpace(String filePath) throws IOException {
        loadExternalData(filePath);
    }

    public ChartSpace(String fileName, InputStream inputStream) throws IOException {
        loadExternalData(fileName, inputStream);
    }
    
    public ChartSpace(String fileName, byte[] buffer) {
        loadExternalData(fileName, buffer);
    }
    
    /**
     * Only the file's name, not its directory, is kept as externalDataFileName, because toString
     * later rebuilds the path under ../embeddings/. The stream is closed in the finally block even
     * when reading fails.
     */
    public void loadExternalData(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream fileStream = new FileInputStream(file);
        
        try {
            loadExternalData(file.getName(), fileStream);
        } finally {
            if (fileStream != null) {
                fileStream.close();
            }
        }
    }

    /**
     * Reads the stream to its end in 2048-byte chunks. The caller keeps ownership of inputStream,
     * which is not closed here. The final buffer comes from the byte-array stream, so its length
     * is the number of bytes actually read rather than available(); for example, 5000 bytes arrive
     * as chunks of 2048, 2048 and 904 and give a 5000-byte array.
     */
    public void loadExternalData(String fileName, InputStream inputStream) throws IOException {
        externalDataFileName = fileName;
        externalDataBuffer = new byte[inputStream.available()];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[2048];

        try {
            for (int count = bufferedInputStream.read(tempBuffer); count != -1; count = bufferedInputStream.read(tempBuffer)) {
                byteArrayOutputStream.write(tempBuffer, 0, count);
            }

            externalDataBuffer = byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up in this chart's
     * embedded data.
     */
    public void loadExternalData(String fileName, byte[] buffer) {
        externalDataFileName = fileName;
        externalDataBuffer = buffer;
    }
    
    /**
     * Creates no file at all when there is no data or the data is empty.
     */
    public void saveExternalData(String filePath) throws IOException {
        if (externalDataBuffer != null && externalDataBuffer.length > 0) {
            FileOutputStream fileStream = new FileOutputStream(filePath);

            try {
                saveExternalData(fileStream);
            } finally {
                if (fileStream != null) {
                    fileStream.close();
                }
            }
        }
    }
    
    /**
     * Writes the whole buffer but neither flushes nor closes outputStream; that is left to the
     * caller.
     */
    public void saveExternalData(OutputStream outputStream) throws IOException {
        if (externalDataBuffer != null && externalDataBuffer.length > 0) {
            outputStream.write(externalDataBuffer, 0, externalDataBuffer.length);
        }
    }

    /**
     * Each call returns a fresh stream over the same array, so several readers can read
     * independently; it returns null when no data was loaded.
     */
    public InputStream getExternalDataStream() {
        if (externalDataBuffer != null) {
            return new ByteArrayInputStream(externalDataBuffer);
        }

        return null;
    }

    /**
     * Builds the chart from the XML bytes of a chart part; relationship may be null, in which case
     * no related parts are loaded.
     */
    public ChartSpace(byte[] buffer, Relationship relationship) throws XMLStreamException {
        parse(buffer, relationship);
    }

    /**
     * Related parts are looked up first, then the XML is scanned once from start to end. Start
     * elements in the chart namespace are matched by local name, except AlternateContent, which is
     * matched in the markup-compatibility namespace. Anything unmatched is skipped.
     */
    private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException {
        if (relationship != null) {
            // The theme override target, after Util.trim with ".", is appended to the main
            // document folder name. That path is stored only when the shared document exists and
            // its input file table contains it.
            RelationshipItem themeOverrideItem = relationship.getItems().getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
            if (themeOverrideItem != null) {
                String themeOverrideTarget = Util.trim(themeOverrideItem.getTarget(), ".");
                SharedOfficeDocument sharedDocument = SharedOfficeDocument.getInstance();
                if (sharedDocument.getOfficeDocument() != null) {
                    String path = sharedDocument.getOfficeDocument().getMainDocumentFolderName() + themeOverrideTarget;
                    if (sharedDocument.getOfficeDocument().getInputFileTable().containsKey(path)) {
                        themeOverrideBuffer = sharedDocument.getOfficeDocument().getInputFileTable().get(path);
                        themeOverrideOriginalPath = path;
                    }
                }
            }
        }

        // Unlike the theme override, these two parts are resolved relative to the charts folder
        // through loadChartRelatedPart; each stays null when its relationship or part is missing.
        chartStyleBuffer = loadChartRelatedPart(relationship, "http://schemas.microsoft.com/office/2011/relationships/chartStyle");
        chartColorStyleBuffer = loadChartRelatedPart(relationship, "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");

        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);

        // Child constructors receive the same reader and consume their own subtree, so the loop
        // continues after each recognised element.
        while (reader.get().hasNext() && reader.get().next() > 0) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                chartElement = new ChartElement(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
                alternateContent.add(new AlternateContent(reader));
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrMapOvr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                colorMapping = new ColorMapOverride(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date1904") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // An absent or empty val counts as true here, the default applied for date1904.
                String valAttribute = reader.get().getAttributeValue(null, "val");
                if (valAttribute != null && valAttribute.length() > 0) {
                    use1904DateSystem = DrawingEnumUtil.parseBoolean(valAttribute);
                } else {
                    use1904DateSystem = true; //default value
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("externalData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The r:id is resolved against the relationship held by the reader, which is the
                // one passed to parse.
                String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                if (ridAttribute != null && reader.getRelationship() != null) {
                    RelationshipItem externalDataRelationship = reader.getRelationship().getItems().get(ridAttribute);

                    if (externalDataRelationship != null) {
                        // A linked workbook keeps only its target and relationship type so
                        // toString can write an External relationship again.
                        if ("External".equals(externalDataRelationship.getTargetMode())) {
                            externalDataLinkTarget = externalDataRelationship.getTarget();
                            externalDataLinkType = externalDataRelationship.getType();
                        } else {
                            // An internal target is read from the input file table under the main
                            // folder name plus the trimmed target. The file name is the text after
                            // the last slash: for "/embeddings/Book1.xlsx", lastIndexOf gives 11
                            // and the name becomes "Book1.xlsx". With no slash, -1 + 1 = 0 keeps
                            // the whole string.
                            String target = externalDataRelationship.getTarget();
                            target = Util.trim(target, ".");
                            SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
                            externalDataBuffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + target);

                            int slashIndex = target.lastIndexOf("/");
                            externalDataFileName = target.substring(slashIndex + 1);
                        }
                    }
                }

                // Walks the rest of the externalData subtree up to its own end element. On the
                // first pass the reader still sits on the externalData start tag, which matches
                // neither test. Consuming the subtree here picks up autoUpdate and keeps the outer
                // loop from treating it as a chart-level element.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoUpdate") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                        String valAttribute = reader.get().getAttributeValue(null, "val");
                        if (valAttribute != null && valAttribute.length() > 0) {
                            // An empty or missing val leaves autoUpdate null, so unlike date1904
                            // no default is applied.
                            autoUpdate = DrawingEnumUtil.parseBoolean(valAttribute);
                        }
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("externalData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lang") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Stored as read; it is escaped only when toString writes it back.
                language = reader.get().getAttributeValue(null, "val");
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotSource") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                pivotSource = new PivotSource(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("printSettings") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                printSettings = new PrintSettings(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                extensionList = new ExtensionList(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                protection = new Protection(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("roundedCorners") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String valAttribute = reader.get().getAttributeValue(null, "val");
                if (valAttribute != null && valAttribute.length() > 0) {
                    roundedCorners = DrawingEnumUtil.parseBoolean(valAttribute);
                } else {
                    roundedCorners = true; //default value
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                shapeProperties = new ChartShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                String valAttribute = reader.get().getAttributeValue(null, "val");
                if (valAttribute != null && valAttribute.length() > 0) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric val, which
                    // ends the parse; an empty val keeps -1.
                    style = Integer.parseInt(valAttribute);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                textProperties = new TextProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("userShapes") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The user shapes part is located like internal external data, and it is parsed
                // only when its bytes are non-empty; its relationship id is not kept.
                String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                if (ridAttribute != null && reader.getRelationship() != null) {
                    RelationshipItem userShapesRelationship = reader.getRelationship().getItems().get(ridAttribute);

                    if (userShapesRelationship != null) {
                        String target = userShapesRelationship.getTarget();
                        target = Util.trim(target, ".");
                        SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
                        byte[] userShapesBuffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + target);
                        if (userShapesBuffer != null && userShapesBuffer.length > 0) {
                            userShapes = new UserShapes(userShapesBuffer);
                        }
                    }
                }
            }
        }
    }

    /**
     * A chart exposes no content elements, and a new empty list is returned on each call, so
     * adding to it changes nothing here.
     */
    @Override
    public List<IContentElement> getContentElements() {
        return new ArrayList<IContentElement>();
    }

    /**
     * Nested objects are cloned and the embedded data array is copied, so the clone can change
     * them independently. The theme override, chart style and color style arrays are shared by
     * reference, and strings and Booleans are copied as values.
     */
    @Override
    public ChartSpace clone() {
        ChartSpace clone = new ChartSpace();
        clone.chartElement = chartElement.clone();

        if (colorMapping != null) {
            clone.colorMapping = colorMapping.clone();
        }

        clone.use1904DateSystem = use1904DateSystem;
        clone.autoUpdate = autoUpdate;
        clone.language = language;

        if (externalDataBuffer != null) {
            clone.externalDataBuffer = new byte[externalDataBuffer.length];
            System.arraycopy(externalDataBuffer, 0, clone.externalDataBuffer, 0, externalDataBuffer.length);
        }

        clone.externalDataFileName = externalDataFileName;
        clone.themeOverrideBuffer = themeOverrideBuffer;
        clone.chartStyleBuffer = chartStyleBuffer;
        clone.chartColorStyleBuffer = chartColorStyleBuffer;
        clone.themeOverrideOriginalPath = themeOverrideOriginalPath;
        clone.externalDataLinkTarget = externalDataLinkTarget;
        clone.externalDataLinkType = externalDataLinkType;

        if (pivotSource != null) {
            clone.pivotSource = pivotSource.clone();
        }

        clone.printSettings = printSettings.clone();

        if (protection != null) {
            clone.protection = protection.clone();
        }

        clone.roundedCorners = roundedCorners;

        // Each alternate content block is cloned one by one into the clone's own list, which
        // starts empty.
        for (AlternateContent block : alternateContent) {
            clone.alternateContent.add(block.clone());
        }
        clone.shapeProperties = shapeProperties.clone();

        clone.style = style;
        clone.textProperties = textProperties.clone();

        if (userShapes != null) {
            clone.userShapes = userShapes.clone();
        }

        clone.userShapesReference = userShapesReference;

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    /**
     * Building the XML also registers relationships. The id is "rId" plus the MD5 of the target,
     * so repeated calls with the same target give the same id and reuse the same map key, assuming
     * RelationshipItem equality follows its content.
     */
    @Override
    public String toString() {
        String externalDataReference = null;

        // Embedded bytes win over a link: a chart holding both is written only with the internal
        // package relationship.
        if (externalDataBuffer != null && externalDataBuffer.length > 0) {
            // The part path is rebuilt from the stored file name. For "Book1.xlsx" it gives
            // "../embeddings/Book1.xlsx" before escape characters in the name are replaced.
            String target = "../embeddings/" + externalDataFileName;
            target = Util.replaceFileNameEscapeCharacters(target);

            SharedObjects sharedObjects = SharedObjects.getInstance();

            RelationshipItem externalDataRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", target);
            externalDataRelationshipItem.setID("rId" + Util.md5(target));
            externalDataReference = externalDataRelationshipItem.getID();
            // The bytes go into the shared map with the relationship as key, so whoever writes the
            // package later can add the embedded part.
            sharedObjects.getEmbeddedChartObjects().put(externalDataRelationshipItem, externalDataBuffer);
        } else if (externalDataLinkTarget != null && externalDataLinkTarget.length() > 0) {
            SharedObjects sharedObjects = SharedObjects.getInstance();
            // A link with no recorded type falls back to the oleObject relationship type.
            String linkType = (externalDataLinkType != null && externalDataLinkType.length() > 0)
                    ? externalDataLinkType
                    : "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";

            RelationshipItem linkRelationshipItem = new RelationshipItem(linkType, externalDataLinkTarget, "External");
            linkRelationshipItem.setID("rId" + Util.md5(externalDataLinkTarget));
            externalDataReference = linkRelationshipItem.getID();
            // A null value marks a link, for which there are no bytes to embed.
            sharedObjects.getEmbeddedChartObjects().put(linkRelationshipItem, null);
        }

        String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        stringValue += "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";

        // Each optional setting is written only when it was parsed or set; absent Booleans leave
        // out their element altogether.
        if (use1904DateSystem != null) {
            stringValue += (use1904DateSystem ? "<c:date1904 val=\"1\" />" : "<c:date1904 val=\"0\" />");
        }

        if (language != null) {
            stringValue += "<c:lang val=\"" + Util.encodeEscapeCharacters(language) + "\" />";
        }

        if (roundedCorners != null) {
            stringValue += (roundedCorners ? "<c:roundedCorners val=\"1\" />" : "<c:roundedCorners val=\"0\" />");
        }

        // Alternate content is written where it falls in this fixed order, not where it stood in
        // the source part.
        for (int i = 0; i < alternateContent.size(); i++) {
            stringValue += alternateContent.get(i).toString();
        }
        if (style > -1) {
            stringValue += "<c:style val=\"" + style + "\" />";
        }

        if (colorMapping != null) {
            stringValue += colorMapping.toString();
        }

        if (pivotSource != null) {
            stringValue += pivotSource.toString();
        }

        if (protection != null) {
            stringValue += protection.toString();
        }

        // The chart element is written after color mapping, pivot source and protection, and
        // before the shape and text properties.
        if (chartElement != null) {
            stringValue += chartElement.toString();
        }

        // The shape properties are converted to XML first and written only when
        // ChartShapeProperties.isEmpty reports the result is not empty; text and print settings
        // are handled the same way.
        String shapePropertiesString = shapeProperties.toString();
        if (!ChartShapeProperties.isEmpty(shapePropertiesString)) {
            stringValue += shapePropertiesString;
        }

        String textPropertiesString = textProperties.toString();
        if (!TextProperties.isEmpty(textPropertiesString)) {
            stringValue += textPropertiesString;
        }

        // Written only when a relationship was registered above. A set autoUpdate becomes a child
        // element, otherwise the element is self-closing.
        if (externalDataReference != null) {
            if (autoUpdate != null) {
                stringValue += "<c:externalData r:id=\"" + externalDataReference + "\">";
                stringValue += "<c:autoUpdate val=\"" + (autoUpdate ? "1" : "0") + "\" />";
                stringValue += "</c:externalData>";
            } else {
                stringValue += "<c:externalData r:id=\"" + externalDataReference + "\" />";
            }
        }

        String printSettingsString = printSettings.toString();
        if (!PrintSettings.isEmpty(printSettingsString)) {
            stringValue += printSettingsString;
        }

        if (userShapes != null) {
            // When no reference was set, the hash code gives an id such as "rId12345"; the
            // document's code never registers a relationship for it.
            String userShapesRID = (userShapesReference != null) ? userShapesReference : "rId" + userShapes.hashCode();
            stringValue += "<c:userShapes r:id=\"" + userShapesRID + "\" />";
        }

        if (extensionList != null) {
            // The extension list serialises itself under the c:extLst tag name passed in.
            stringValue += extensionList.toXml("c:extLst");
        }

        stringValue += "</c:chartSpace>";
        return stringValue;
    }

    /**
     * Returns the live list, so callers can add or remove blocks and toString writes them.
     */
    public List<AlternateContent> getAlternateContentBlocks() {
        return alternateContent;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public ColorMapOverride getColorMapping() {
        return colorMapping;
    }

    public void setColorMapping(ColorMapOverride colorMapping) {
        this.colorMapping = colorMapping;
    }

    public boolean is1904DateSystem() {
        // A null value, meaning date1904 was absent, reads as false.
        return (use1904DateSystem == null) ? false : use1904DateSystem;
    }

    public void set1904DateSystem(boolean use1904DateSystem) {
        this.use1904DateSystem = use1904DateSystem;
    }

    public boolean isAutoUpdate() {
        return (autoUpdate != null) ? autoUpdate : false;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
    
    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getExternalData() {
        return externalDataBuffer;
    }

    /**
     * Stores the reference as given; setting null or an empty array makes toString fall back to
     * the external link, if there is one.
     */
    public void setExternalData(byte[] externalDataBuffer) {
        this.externalDataBuffer = externalDataBuffer;
    }
    
    public String getExternalDataFileName() {
        return externalDataFileName;
    }

    public void setExternalDataFileName(String externalDataFileName) {
        this.externalDataFileName = externalDataFileName;
    }

    public PivotSource getPivotSource() {
        return pivotSource;
    }

    public void setPivotSource(PivotSource pivotSource) {
        this.pivotSource = pivotSource;
    }

    public PrintSettings getPrintSettings() {
        return printSettings;
    }

    public void setPrintSettings(PrintSettings printSettings) {
        this.printSettings = printSettings;
    }

    public Protection getProtection() {
        return protection;
    }

    public void setProtection(Protection protection) {
        this.protection = protection;
    }

    /**
     * A null value, meaning roundedCorners was absent, reads as false even though parsing an empty
     * val gives true.
     */
    public boolean hasRoundedCorners() {
        return (roundedCorners == null) ? false : roundedCorners;
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public ChartShapeProperties getChartShapeProperties() {
        return shapeProperties;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }

    public UserShapes getUserShapes() {
        return userShapes;
    }

    public void setUserShapes(UserShapes userShapes) {
        this.userShapes = userShapes;
    }

    /**
     * This and the following accessors read or write fields of chartElement directly, so they rely
     * on chartElement being non-null, as it is by default.
     */
    public boolean isAutoTitleDeleted() {
        return (chartElement.autoTitleDeleted == null) ? false : chartElement.autoTitleDeleted;
    }

    public void setAutoTitleDeleted(boolean autoTitleDeleted) {
        chartElement.autoTitleDeleted = autoTitleDeleted;
    }

    public BackWall getBackWall() {
        return chartElement.backWall;
    }

    public void setBackWall(BackWall backWall) {
        chartElement.backWall = backWall;
    }

    public DisplayBlanksAs getDisplayBlanksAs() {
        return chartElement.displayBlanksAs;
    }

    public void setDisplayBlanksAs(DisplayBlanksAs displayBlanksAs) {
        chartElement.displayBlanksAs = displayBlanksAs;
    }

    public Floor getFloor() {
        return chartElement.floor;
    }

    public void setFloor(Floor floor) {
        chartElement.floor = floor;
    }

    public Legend getLegend() {
        return chartElement.legend;
    }

    public void setLegend(Legend legend) {
        chartElement.legend = legend;
    }

    /**
     * Returns the chart element's live list.
     */
    public List<PivotFormat> getPivotFormats() {
        return chartElement.pivotFormats;
    }

    public PlotArea getPlotArea() {
        return chartElement.plotArea;
    }

    public void setPlotArea(PlotArea plotArea) {
        chartElement.plotArea = plotArea;
    }

    public boolean isPlotVisibleOnly() {
        return (chartElement.plotVisibleOnly == null) ? false : chartElement.plotVisibleOnly;
    }

    public void setPlotVisibleOnly(boolean plotVisibleOnly) {
        chartElement.plotVisibleOnly = plotVisibleOnly;
    }

    public boolean isShowDataLabelsOverMaximum() {
        return (chartElement.showDataLabelsOverMaximum == null) ? false : chartElement.showDataLabelsOverMaximum;
    }

    public void setShowDataLabelsOverMaximum(boolean showDataLabelsOverMaximum) {
        chartElement.showDataLabelsOverMaximum = showDataLabelsOverMaximum;
    }

    public SideWall getSideWall() {
        return chartElement.sideWall;
    }

    public void setSideWall(SideWall sideWall) {
        chartElement.sideWall = sideWall;
    }

    public Title getTitle() {
        return chartElement.title;
    }

    public void setTitle(Title title) {
        chartElement.title = title;
    }

    public View3D getView3D() {
        return chartElement.view3D;
    }

    public void setView3D(View3D view3D) {
        chartElement.view3D = view3D;
    }

    /**
     * Null unless parse found a theme override relationship whose part exists in the input file
     * table.
     */
    public byte[] getThemeOverrideBuffer() {
        return themeOverrideBuffer;
    }

    public String getThemeOverrideOriginalPath() {
        return themeOverrideOriginalPath;
    }

    /**
     * Returns null at the first missing piece: relationship, item, target, shared document or
     * table entry. The folder is the main document folder plus "/charts"; for main folder "word"
     * it becomes "word/charts", and Util.resolvePartPath resolves the relative target against it.
     */
    private static byte[] loadChartRelatedPart(Relationship relationship, String relationshipType) {
        if (relationship == null) {
            return null;
        }

        RelationshipItem item = relationship.getItems().getByType(relationshipType);
        if (item == null || item.getTarget() == null) {
            return null;
        }

        SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
        if (shared.getOfficeDocument() == null) {
            return null;
        }

        String chartFolder = shared.getOfficeDocument().getMainDocumentFolderName() + "/charts";
        String path = Util.resolvePartPath(chartFolder, item.getTarget());
        if (path != null && shared.getOfficeDocument().getInputFileTable().containsKey(path)) {
            return shared.getOfficeDocument().getInputFileTable().get(path);
        }

        return null;
    }

    /**
     * Gets the raw bytes of the chart style part, if the chart has one
     * associated via the relationship
     * {@code http://schemas.microsoft.com/office/2011/relationships/chartStyle}.
     *
     * @return the chart style part bytes, or null if the chart has no chart style part
     */
    public byte[] getChartStyleBuffer() {
        return chartStyleBuffer;
    }

    /**
     * Gets the raw bytes of the chart color style part, if the chart has one
     * associated via the relationship
     * {@code http://schemas.microsoft.com/office/2011/relationships/chartColorStyle}.
     *
     * @return the chart color style part bytes, or null if the chart has no color style part
     */
    public byte[] getChartColorStyleBuffer() {
        return chartColorStyleBuffer;
    }
}

/*
 * Loads a chart sheet part from its XML bytes and writes it back out, keeping properties, views,
 * protection, page setup, margins, header and footer, drawings and extensions as objects. Parsing
 * first uses the sheet's relationship to collect printer settings parts from the workbook's input
 * file table. It then walks the XML once, handing each recognised element to its own class;
 * drawing, legacyDrawing and legacyDrawingHF use their r:id to find the target part and its
 * relationship part in the same table. toString rebuilds the chartsheet element in a fixed child
 * order, and clone copies each piece, cloning the nested objects.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.drawing.DrawingObjects;
import com.syterel.office.vml.VmlDrawing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ChartSheet extends Sheet {

	private List<CustomChartSheetView> customSheetViews = new ArrayList<CustomChartSheetView>();
	private ChartSheetProperties sheetProperties = new ChartSheetProperties();
	private ChartSheetProtection sheetProtection;
	private List<ChartSheetView> views = new ArrayList<ChartSheetView>();
	private ChartSheetPageSetupSettings pageSetupSettings = new ChartSheetPageSetupSettings();
	/**
	 * Raw outer XML of the extLst element, kept as text and written back unchanged as the last
	 * child.
	 */
	private String extensionList;

	/**
	 * Parallel lists: the relationship ID at each index belongs to the printer settings bytes at
	 * the same index, and parse and clone add to them in pairs.
	 */
	List<String> preservedPrinterSettingsIds = new ArrayList<String>();
	List<byte[]> preservedPrinterSettingsBuffers = new ArrayList<byte[]>();

	public ChartSheet() {

	}

	public ChartSheet(String name) {
		this.name = name;
	}

	/**
	 * Sets relationship before parsing, since parse reads it to locate printer settings and
	 * drawing parts.
	 */
	ChartSheet(byte[] buffer, Relationship relationship) throws XMLStreamException, IOException {
		this.relationship = relationship;
		parse(buffer);
	}

	private void parse(byte[] buffer) throws XMLStreamException, IOException {
		// The shared workbook instance supplies the main document folder and the input file table,
		// where every referenced part is looked up by path.
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

		// Printer settings parts are kept as raw bytes; a relationship item without a target, or
		// one whose resolved path is not in the table, is skipped.
		if (relationship != null) {
			for (RelationshipItem item : relationship.getItems().getAllByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings")) {
				if (item.getTarget() == null) {
					continue;
				}

				// Targets are resolved relative to the chartsheets folder under the main document
				// folder.
				String printerSettingsFilePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/" + "chartsheets", item.getTarget());
				byte[] printerSettingsBuffer = shared.getWorkbook().getInputFileTable().get(printerSettingsFilePath);

				if (printerSettingsBuffer != null) {
					preservedPrinterSettingsIds.add(item.getID());
					preservedPrinterSettingsBuffers.add(printerSettingsBuffer);
				}
			}
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader xmlReader = new InternalXMLStreamReader(inputStream);

		// next() runs before the checks, so the first event examined is the one after the document
		// start; the else-if chain lets each event match at most one element name.
		while (xmlReader.get().hasNext() && xmlReader.get().next() > 0) {
			if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("headerFooter") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				headerFooterSettings = new HeaderFooterSettings(xmlReader);
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("sheetPr") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				sheetProperties = new ChartSheetProperties(xmlReader);
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("customSheetViews") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// The reader is on the customSheetViews start tag here; the loop parses each
				// customSheetView child and stops on the closing customSheetViews tag, which the
				// outer loop then moves past.
				while (true) {
					if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("customSheetView") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
						CustomChartSheetView customSheetView = new CustomChartSheetView(xmlReader);
						customSheetViews.add(customSheetView);
					}

					if (xmlReader.get().isEndElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("customSheetViews") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlReader.get().next();
				}
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("pageSetup") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				pageSetupSettings = new ChartSheetPageSetupSettings(xmlReader);
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("pageMargins") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				pageMargins = new PageMargins(xmlReader);
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("sheetProtection") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				sheetProtection = new ChartSheetProtection(xmlReader);
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("sheetViews") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// Same nested walk as for customSheetViews, collecting sheetView children until
				// the closing sheetViews tag.
				while (true) {
					if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("sheetView") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
						ChartSheetView view = new ChartSheetView(xmlReader);
						views.add(view);
					}

					if (xmlReader.get().isEndElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("sheetViews") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlReader.get().next();
				}
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("drawing") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// The r:id attribute names a relationship item whose target is the drawing part;
				// without r:id the element is ignored.
				String rid = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

				if (rid != null) {
					String filePath = relationship.getItems().get(rid).getTarget();
					// An absolute target is kept as it is; otherwise it is passed through
					// Util.trim with "." and then "/" before being resolved against the main
					// document folder.
					filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));

					byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);
					// The drawing's own relationship part is optional; when it is not in the table
					// the drawing is built with a null relationship.
					String relationshipFilePath = Util.getRelationshipFilePath(filePath);
					byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

					Relationship drawingRelationship = null;

					if (relationshipBuffer != null) {
						drawingRelationship = new Relationship(relationshipBuffer);
					}

					drawingObjects = new DrawingObjects(drawingBuffer, drawingRelationship);
				}
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("legacyDrawing") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// Same lookup as for drawing, but the part is read as a VML drawing.
				String rid = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

				if (rid != null) {
					String filePath = relationship.getItems().get(rid).getTarget();
					filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));

					byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);
					String relationshipFilePath = Util.getRelationshipFilePath(filePath);
					byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

					Relationship drawingRelationship = null;

					if (relationshipBuffer != null) {
						drawingRelationship = new Relationship(relationshipBuffer);
					}

					vmlDrawing = new VmlDrawing(drawingBuffer, drawingRelationship);
				}
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("legacyDrawingHF") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// Same lookup again; the VML drawing found here is kept separately for header and
				// footer content.
				String rid = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

				if (rid != null) {
					String filePath = relationship.getItems().get(rid).getTarget();
					filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));

					byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);
					String relationshipFilePath = Util.getRelationshipFilePath(filePath);
					byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

					Relationship drawingRelationship = null;

					if (relationshipBuffer != null) {
						drawingRelationship = new Relationship(relationshipBuffer);
					}

					vmlDrawingHeaderFooter = new VmlDrawing(drawingBuffer, drawingRelationship);
				}
			} else if (xmlReader.get().isStartElement() && (xmlReader.get().getLocalName() != null) && (xmlReader.get().getNamespaceURI() != null) && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals(Util.S)) {
				// The whole extLst subtree is captured as raw XML so its extensions survive a
				// round trip unchanged.
				extensionList = RawXmlElement.read(xmlReader.get()).getOuterXml();
			}
		}
	}

	/**
	 * Builds a new sheet and copies every parsed piece, cloning nested objects; the relationship,
	 * the printer settings byte arrays and the extLst text are shared with the original, not
	 * copied.
	 */
	public ChartSheet clone() {
		ChartSheet clone = new ChartSheet();

		for (CustomChartSheetView customSheetView : customSheetViews) {
			clone.customSheetViews.add(customSheetView.clone());
		}

		clone.sheetProperties = sheetProperties.clone();

		if (sheetProtection != null) {
			clone.sheetProtection = sheetProtection.clone();
		}
		
		for (ChartSheetView view : views) {
			clone.views.add(view.clone());
		}

		clone.pageSetupSettings = pageSetupSettings.clone();

		for (String preservedId : preservedPrinterSettingsIds) {
			clone.preservedPrinterSettingsIds.add(preservedId);
		}

		for (byte[] preservedBuffer : preservedPrinterSettingsBuffers) {
			clone.preservedPrinterSettingsBuffers.add(preservedBuffer);
		}

		clone.relationship = relationship;
		clone.name = name;
		clone.id = id;
		clone.visibilityState = visibilityState;
		clone.headerFooterSettings = headerFooterSettings.clone();

		if (pageMargins != null) {
			clone.pageMargins = pageMargins.clone();
		}

		clone.vmlDrawing = vmlDrawing.clone();
		clone.vmlDrawingHeaderFooter = vmlDrawingHeaderFooter.clone();

		if (drawingObjects != null) {
			clone.drawingObjects = drawingObjects.clone();
		}

		clone.extensionList = extensionList;

		return clone;
	}

	@Override
	public String toString() {
		// Each call replaces relationship with a new, empty Relationship, so after toString the
		// relationship read during parsing is no longer held by this sheet.
		relationship = new Relationship();

		// Children are appended in a fixed sequence, sheetPr through extLst, matching the order
		// the chartsheet schema requires; a new element must be inserted at its schema position.
		StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		stringValue.append("<chartsheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");

		String sheetPropertiesString = sheetProperties.toString();
		// The properties are rendered first and the resulting text is then tested, so an element
		// with nothing to say is left out.
		if (ChartSheetProperties.isEmpty(sheetPropertiesString) == false) {
			stringValue.append(sheetPropertiesString);
		}

		// The sheetViews and customSheetViews wrappers are written only when their lists hold at
		// least one view.
		if (views != null && views.size() > 0) {
			stringValue.append("<sheetViews>");

			for (int i = 0; i < views.size(); i++) {
				stringValue.append(views.get(i).toString());
			}

			stringValue.append("</sheetViews>");
		}

		if (sheetProtection != null) {
			stringValue.append(sheetProtection.toString());
		}

		if (customSheetViews.size() > 0) {
			stringValue.append("<customSheetViews>");

			for (int i = 0; i < customSheetViews.size(); i++) {
				stringValue.append(customSheetViews.get(i).toString());
			}

			stringValue.append("</customSheetViews>");
		}

		if (pageMargins != null) {
			stringValue.append(pageMargins.toString());
		}

		String pageSetupSettingsString = pageSetupSettings.toString();
		if (ChartSheetPageSetupSettings.isEmpty(pageSetupSettingsString) == false) {
			stringValue.append(pageSetupSettingsString);
		}
		
		String headerFooterSettingsString = headerFooterSettings.toString();
		if (HeaderFooterSettings.isEmpty(headerFooterSettingsString) == false) {
			stringValue.append(headerFooterSettingsString);
		}
		
		if (drawingObjects != null) {
			// Uses drawingReference when set; otherwise the ID is built from the object's hash
			// code, e.g. a hash code of 12345 gives r:id="rId12345".
			stringValue.append("<drawing r:id=\"" + (drawingReference != null ? drawingReference : "rId" + drawingObjects.hashCode()) + "\"/>");
		}

		// legacyDrawing is written only when the VML drawing has content, using the same
		// reference-or-hash-code rule for its ID.
		if (vmlDrawing.getContent().size() > 0) {
			stringValue.append("<legacyDrawing r:id=\"" + (vmlDrawingReference != null ? vmlDrawingReference : "rId" + vmlDrawing.hashCode()) + "\"/>");
		}

		// The header and footer VML drawing follows the same content test and ID rule.
		if (vmlDrawingHeaderFooter.getContent().size() > 0) {
			stringValue.append("<legacyDrawingHF r:id=\"" + (vmlDrawingHeaderFooterReference != null ? vmlDrawingHeaderFooterReference : "rId" + vmlDrawingHeaderFooter.hashCode()) + "\"/>");
		}
		
		if (extensionList != null && extensionList.length() > 0) {
			stringValue.append(extensionList);
		}

		stringValue.append("</chartsheet>");

		return stringValue.toString();
	}

	public List<CustomChartSheetView> getCustomSheetViews() {
		return customSheetViews;
	}

	public List<ChartSheetView> getViews() {
		return views;
	}

	public ChartSheetPageSetupSettings getPageSetupSettings() {
		return pageSetupSettings;
	}

	/**
	 * Tab color, code name and the published flag are stored in sheetProperties, the object that
	 * toString renders as sheetPr.
	 */
	public SheetTabColor getSheetTabColor() {
		return sheetProperties.getSheetTabColor();
	}

	public void setSheetTabColor(SheetTabColor sheetTabColor) {
		sheetProperties.setSheetTabColor(sheetTabColor);

	}

	public String getCodeName() {
		return sheetProperties.getCodeName();
	}

	public void setCodeName(String codeName) {
		sheetProperties.setCodeName(codeName);
	}

	public boolean isPublished() {
		return sheetProperties.isPublished();
	}

	public void setPublished(boolean published) {
		sheetProperties.setPublished(published);
	}
}

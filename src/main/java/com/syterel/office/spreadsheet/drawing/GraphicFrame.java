/*
 * Reads and writes a spreadsheet drawing's graphic frame, the xdr:graphicFrame element that hosts
 * a chart, a diagram or a locked canvas. Parsing walks the element's stream events and keeps the
 * macro, the published flag, the transform, the non-visual properties and the raw extension list.
 * For a chart or diagram it loads the referenced package parts from the workbook's input file
 * table to build the graphic object. Serializing writes the same structure back. For a chart or
 * diagram it instead registers the object in the SharedObjects singleton under a freshly numbered
 * relationship id, which the written reference points to, so toString changes shared state on each
 * such call.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.diagrams.Diagram;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.drawing.LockedCanvas;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class GraphicFrame implements IGroupElement, IAnchorElement {

	/**
	 * The hosted content, null until set or parsed. Parsing sets it only for a chart, diagram or
	 * locked canvas, so any other graphicData content leaves it as it was.
	 */
	private GraphicObject graphicObject;
	private Transform2D transform2D;
	/**
	 * Starts as an empty instance so the ID, name, description, hidden and locking accessors can
	 * delegate without a null check; parsing replaces it only when nvGraphicFramePr is present.
	 */
	private GraphicFrameNonVisualProperties nonVisualProperties = new GraphicFrameNonVisualProperties();
	/**
	 * Written as fPublished="1" only when true; false is omitted on output.
	 */
	private boolean publish;
	private String macro;
	/**
	 * Raw outer XML of the frame's a:extLst, kept verbatim and written back just before the
	 * closing tag.
	 */
	private String extensionList;

	public GraphicFrame() {

	}

	public GraphicFrame(GraphicObject graphicObject) {
		this.graphicObject = graphicObject;
	}

	/**
	 * Expects the reader on the graphicFrame start element, because the macro and fPublished
	 * attributes are read from the current event.
	 */
	GraphicFrame(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Advances event by event until the closing xdr:graphicFrame and stops on that end tag without
	 * moving past it. Nested loops track a:graphic and a:graphicData, so chart, relIds and
	 * lockedCanvas children are matched only inside graphicData.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "graphicFrame";

		macro = reader.get().getAttributeValue(null, "macro");

		String publishAttribute = reader.get().getAttributeValue(null, "fPublished");

		// A missing or empty fPublished leaves publish at false.
		if (publishAttribute != null && publishAttribute.length() > 0) {
			publish = SpreadsheetEnumUtil.parseBoolean(publishAttribute);
		}

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						while (true) {
							if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
								// The r:id names an entry in the relationships the reader carries
								// for the drawing being parsed.
								String chartReference = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

								if (chartReference != null && reader.getRelationship() != null) {
									RelationshipItem chartRelationship = reader.getRelationship().getItems().get(chartReference);

									if (chartRelationship != null) {
										SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
										// The relationship target is resolved against the
										// workbook's drawings folder before it is looked up.
										String filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/drawings", chartRelationship.getTarget());

										// If the chart part is not in the input file table, no
										// ChartSpace is built and graphicObject keeps its previous
										// value.
										byte[] buffer = getPart(shared, filePath);

										if (buffer != null) {
											// The chart's own relationships part is optional;
											// without it the ChartSpace gets a null Relationship.
											String relationshipFilePath = Util.getRelationshipFilePath(filePath);
											byte[] relationshipBuffer = getPart(shared, relationshipFilePath);

											Relationship relationship = null;

											if (relationshipBuffer != null) {
												relationship = new Relationship(relationshipBuffer);
											} 

											graphicObject = new ChartSpace(buffer, relationship);
										}
									}
								}
							} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relIds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
								// A diagram is spread over four parts referenced by r:dm (data
								// model), r:lo (layout), r:qs (quick style) and r:cs (colors).
								String dataModelReference = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "dm");
								String layoutReference = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "lo");
								String styleReference = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "qs");
								String colorReference = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "cs");

								if (reader.getRelationship() != null) {
									SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

									RelationshipItem dataModelRelationshipItem = reader.getRelationship().getItems().get(dataModelReference);
									RelationshipItem layoutRelationshipItem = reader.getRelationship().getItems().get(layoutReference);
									RelationshipItem styleRelationshipItem = reader.getRelationship().getItems().get(styleReference);
									RelationshipItem colorRelationshipItem = reader.getRelationship().getItems().get(colorReference);

									String drawingsFolder = shared.getWorkbook().getMainDocumentFolderName() + "/drawings";

									// Each reference is resolved independently. An unknown id
									// yields a null path, getPart returns null for it, and the
									// Diagram is still built with that buffer null.
									String dataModelFilePath = dataModelRelationshipItem != null ? Util.resolvePartPath(drawingsFolder, dataModelRelationshipItem.getTarget()) : null;
									String layoutFilePath = layoutRelationshipItem != null ? Util.resolvePartPath(drawingsFolder, layoutRelationshipItem.getTarget()) : null;
									String styleFilePath = styleRelationshipItem != null ? Util.resolvePartPath(drawingsFolder, styleRelationshipItem.getTarget()) : null;
									String colorFilePath = colorRelationshipItem != null ? Util.resolvePartPath(drawingsFolder, colorRelationshipItem.getTarget()) : null;

									byte[] dataModelBuffer = getPart(shared, dataModelFilePath);
									byte[] layoutBuffer = getPart(shared, layoutFilePath);
									byte[] styleBuffer = getPart(shared, styleFilePath);
									byte[] colorBuffer = getPart(shared, colorFilePath);

									// A part's relationships file is looked up only when the part
									// itself was found, so each Relationship below is null
									// whenever its buffer is.
									byte[] dataModelRelationshipBuffer = dataModelBuffer != null ? getPart(shared, Util.getRelationshipFilePath(dataModelFilePath)) : null;
									byte[] layoutRelationshipBuffer = layoutBuffer != null ? getPart(shared, Util.getRelationshipFilePath(layoutFilePath)) : null;
									byte[] styleRelationshipBuffer = styleBuffer != null ? getPart(shared, Util.getRelationshipFilePath(styleFilePath)) : null;
									byte[] colorRelationshipBuffer = colorBuffer != null ? getPart(shared, Util.getRelationshipFilePath(colorFilePath)) : null;

									Relationship dataModelRelationship = null;
									Relationship layoutRelationship = null;
									Relationship styleRelationship = null;
									Relationship colorRelationship = null;

									if (dataModelRelationshipBuffer != null) {
										dataModelRelationship = new Relationship(dataModelRelationshipBuffer);
									}

									if (layoutRelationshipBuffer != null) {
										layoutRelationship = new Relationship(layoutRelationshipBuffer);
									}

									if (styleRelationshipBuffer != null) {
										styleRelationship = new Relationship(styleRelationshipBuffer);
									}

									if (colorRelationshipBuffer != null) {
										colorRelationship = new Relationship(colorRelationshipBuffer);
									}

									graphicObject = new Diagram(dataModelBuffer, layoutBuffer, styleBuffer, colorBuffer, dataModelRelationship, layoutRelationship, styleRelationship, colorRelationship);
								}
							} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lockedCanvas") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas")) {
								// The LockedCanvas parses its own content from the shared reader.
								graphicObject = new LockedCanvas(reader);
							}

							// The levels unwind one at a time: the innermost loop breaks at
							// </a:graphicData>, then the middle loop advances until </a:graphic>.
							if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
								break;
							}

							reader.get().next();

						}
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();

				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				transform2D = new Transform2D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				nonVisualProperties = new GraphicFrameNonVisualProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The extension list is captured as raw XML rather than modelled.
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			// This check runs on whatever event a child parser above left current. The loop exits
			// on the frame's own end tag without calling next.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}

			reader.get().next();

		}
	}

	/**
	 * Returns the bytes stored under filePath in the workbook's input file table, or null when the
	 * path is null or absent. Callers treat null as a missing part.
	 */
	private static byte[] getPart(SharedSpreadsheet shared, String filePath) {
		byte[] buffer = null;

		if (filePath != null) {
			if (shared.getWorkbook().getInputFileTable().containsKey(filePath)) {
				buffer = shared.getWorkbook().getInputFileTable().get(filePath);
			}
		}

		return buffer;
	}

	@Override
	public GraphicFrame clone() {
		GraphicFrame clone = new GraphicFrame();

		if (graphicObject != null) {
			clone.graphicObject = graphicObject.clone();
		}

		if (transform2D != null) {
			clone.transform2D = transform2D.clone();
		}

		clone.nonVisualProperties = nonVisualProperties.clone();
		clone.publish = publish;
		clone.macro = macro;
		clone.extensionList = extensionList;

		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (macro != null) {
			attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\""; 
		}

		if (publish) {
			attributes += " fPublished=\"1\""; 
		}

		String stringValue = "<xdr:graphicFrame" + attributes + ">";

		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;

		if (transform2D != null) {
			stringValue += transform2D.toString();
		}

		if (graphicObject != null) {
			// Any graphic object that is not a chart, diagram or locked canvas gets the picture
			// URI.
			String graphicObjectUri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"";

			if (graphicObject instanceof ChartSpace) {
				graphicObjectUri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"";
			} else if (graphicObject instanceof Diagram) {
				graphicObjectUri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"";
			} else if (graphicObject instanceof LockedCanvas) {
				graphicObjectUri = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas\"";
			}

			stringValue += "<a:graphic>";
			stringValue += "<a:graphicData " + graphicObjectUri + ">";

			if (graphicObject instanceof ChartSpace) {
				SharedObjects sharedObjects = SharedObjects.getInstance();  

				// Charts are numbered by how many are already registered. With two entries present
				// this chart becomes charts/chart3.xml, with id "rId" plus the MD5 of that path.
				int chartIndex = sharedObjects.getCharts().size() + 1;

				RelationshipItem chartRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", "charts/chart" + chartIndex + ".xml");
				chartRelationshipItem.setID("rId" + Util.md5("charts/chart" + chartIndex + ".xml"));

				sharedObjects.getCharts().put(chartRelationshipItem, graphicObject);

				// Only a relationship reference is written here; the ChartSpace itself is stored
				// in SharedObjects under the same RelationshipItem.
				stringValue += "<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"" + chartRelationshipItem.getID() + "\"/>";

			} else if (graphicObject instanceof Diagram) {
				SharedObjects sharedObjects = SharedObjects.getInstance();

				Diagram diagram = (Diagram)graphicObject;

				// Diagrams use their own counter. With none registered the index is 1, giving
				// diagrams/layout1.xml.
				int diagramIndex = sharedObjects.getDiagrams().size() + 1;

				RelationshipItem layoutRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", "diagrams/layout" + diagramIndex + ".xml");
				// Unlike the chart id, this id hashes only the file name, for example layout1.xml,
				// without the folder.
				layoutRelationshipItem.setID("rId" + Util.md5("layout" + diagramIndex + ".xml"));

				sharedObjects.addDiagram(layoutRelationshipItem, diagram);

				// These ids come from fixed name patterns and the same index. The layout id equals
				// the one on the registered item, while the other three are not registered here.
				String dataModelRID = "rId" + Util.md5("data" + diagramIndex + ".xml");
				String layoutRID = "rId" + Util.md5("layout" + diagramIndex + ".xml");
				String styleRID = "rId" + Util.md5("quickStyle" + diagramIndex + ".xml");
				String colorRID = "rId" + Util.md5("colors" + diagramIndex + ".xml");

				stringValue += "<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\"" + dataModelRID + "\" r:lo=\"" + layoutRID + "\" r:qs=\"" + styleRID + "\" r:cs=\"" + colorRID + "\"/>";
			} else {
				// A locked canvas, or any other object, serializes itself inline.
				stringValue += graphicObject.toString();
			}

			stringValue += "</a:graphicData>";
			stringValue += "</a:graphic>";
		}

		if (extensionList != null && extensionList.length() > 0) {
			stringValue += extensionList;
		}

		stringValue += "</xdr:graphicFrame>";

		return stringValue;
	}

	public GraphicObject getGraphicObject() {
		return graphicObject;
	}

	public void setGraphicObject(GraphicObject graphicObject) {
		this.graphicObject = graphicObject;
	}

	public Transform2D getTransform2D() {
		return transform2D;
	}

	public void setTransform2D(Transform2D transform2D) {
		this.transform2D = transform2D;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}

	/**
	 * These accessors delegate into the non-visual properties. The chains cannot hit null, because
	 * each level starts as an empty instance, but getLocking returns null when no locks were
	 * parsed or set.
	 */
	public GraphicFrameLocking getLocking() {
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	public void setLocking(GraphicFrameLocking locking) {
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	/**
	 * ID, name, description and hidden belong to the NonVisualProperties parsed from cNvPr.
	 */
	public String getID() {
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	public void setID(String id) {
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

	public String getName() {
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	public void setName(String name) {
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	public String getDescription() {
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	public void setDescription(String description) {
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	public boolean isHidden() {
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	public void setHidden(boolean isHidden) {
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
}

/*
 * Reads and writes a chart-drawing graphic frame (cdr:graphicFrame). The frame holds non-visual
 * properties, an optional transform, an optional extension list and an embedded graphic object.
 * Parsing walks a stream reader through the frame's children and hands each recognised child to
 * its own class, which consumes that child and leaves the reader on its end tag. Serialization
 * builds the XML as a string. For charts and diagrams it also registers the embedded object in the
 * process-wide SharedObjects instance and writes only a relationship reference in place of the
 * object's content. Name, ID, description, hidden and locking are forwarded to the nested
 * non-visual property objects.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.diagrams.Diagram;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GraphicFrameLocking;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.drawing.LockedCanvas;

import javax.xml.stream.XMLStreamException;

public class GraphicFrame implements IGroupElement, IAnchorElement {

	/**
	 * Set only through the constructor or setGraphicObject. parse steps over the graphicData
	 * content without assigning this field, so a frame read from XML keeps it null.
	 */
	private GraphicObject graphicObject;
	private Transform2D transform2D;
	/**
	 * Created eagerly and only ever replaced by parse, never set to null. This lets clone and the
	 * delegating getters and setters dereference it without a check.
	 */
	private GraphicFrameNonVisualProperties nonVisualProperties = new GraphicFrameNonVisualProperties();
	/**
	 * Defaults to false; toString writes fPublished="1" only when it is true.
	 */
	private boolean publish;
	private String macro;
	private ExtensionList extensionList;

	public GraphicFrame() {

	}

	public GraphicFrame(GraphicObject graphicObject) {
		this.graphicObject = graphicObject;
	}

	/**
	 * The reader must be on the graphicFrame start element, because parse reads the attributes
	 * from the current event before advancing. It returns with the reader on the matching end
	 * element.
	 */
	GraphicFrame(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "graphicFrame";

		macro = reader.get().getAttributeValue(null, "macro");

		String publishAttribute = reader.get().getAttributeValue(null, "fPublished");

		// An absent or empty fPublished leaves publish at false; any other value is interpreted by
		// ChartsEnumUtil.parseBoolean.
		if (publishAttribute != null && publishAttribute.length() > 0) {
			publish = ChartsEnumUtil.parseBoolean(publishAttribute);
		}

		// Advances one event at a time and dispatches on the start tags of known children. Each
		// child constructor consumes its own subtree, so this loop sees only the frame's direct
		// children and their end tags.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("graphic")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Scans inside a:graphic until its end tag; after the break, the next() at the
				// bottom of the outer loop moves past that tag.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("graphicData")
							&& reader.get().getNamespaceURI()
									.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						// Skips every event up to the a:graphicData end tag, so nothing nested
						// inside it is examined or stored.
						while ((!reader.get().isEndElement() || reader.get().getLocalName() == null
								|| reader.get().getNamespaceURI() == null || !(reader.get().getLocalName().equals("graphicData")
								&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))) {
							reader.get().next();
						}
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("graphic")
							&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("xfrm")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				transform2D = new Transform2D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("nvGraphicFramePr")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				nonVisualProperties = new GraphicFrameNonVisualProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("extLst")
					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// The break leaves the reader on the graphicFrame end tag, which GroupShape's loop
			// relies on before advancing to the next sibling.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Nested objects are cloned, and the macro string is shared because strings are immutable.
	 * nonVisualProperties is copied without a null check because it is never null.
	 */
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

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	/**
	 * Children are written in a fixed order: non-visual properties, transform, graphic, then the
	 * extension list. The macro attribute is escaped before it is inserted.
	 */
	public String toString() {
	    String attributes = "";

        if (macro != null) {
            attributes = attributes + " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
        }

        if (publish) {
            attributes = attributes + " fPublished=\"1\"";
        }

        String stringValue = "<cdr:graphicFrame" + attributes + ">";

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

			// Each call registers the chart again in the shared map, so the index depends on how
			// many charts were registered before. For example, with two present the index is 3,
			// the target is charts/chart3.xml, and the id is "rId" plus Util.md5 of
			// "charts/chart3.xml".
			if (graphicObject instanceof ChartSpace) {
				SharedObjects sharedObjects = SharedObjects.getInstance();

				int chartIndex = sharedObjects.getCharts().size() + 1;
				RelationshipItem chartRelationshipItem = new RelationshipItem(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart",
						"charts/chart" + chartIndex + ".xml");
				chartRelationshipItem.setID("rId" + Util.md5("charts/chart" + chartIndex + ".xml"));

				sharedObjects.getCharts().put(chartRelationshipItem, (ChartSpace) graphicObject);

				stringValue += "<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\""
						+ chartRelationshipItem.getID() + "\"/>";
			} else if (graphicObject instanceof Diagram) {
				SharedObjects sharedObjects = SharedObjects.getInstance();

				Diagram diagram = (Diagram) graphicObject;

				// Uses the same size-plus-one counting as charts, but only the layout relationship
				// is registered here. The four ids below are all derived from this one index.
				int diagramIndex = sharedObjects.getDiagrams().size() + 1;

				RelationshipItem layoutRelationshipItem = new RelationshipItem(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout",
						"diagrams/layout" + diagramIndex + ".xml");
				// Hashes "layout" + index + ".xml" without the diagrams/ folder, the same string
				// used for layoutRID. This keeps the registered id equal to the r:lo attribute.
				layoutRelationshipItem.setID("rId" + Util.md5("layout" + diagramIndex + ".xml"));

				sharedObjects.addDiagram(layoutRelationshipItem, diagram);

				String dataModelRID = "rId" + Util.md5("data" + diagramIndex + ".xml");
				String layoutRID = "rId" + Util.md5("layout" + diagramIndex + ".xml");
				String styleRID = "rId" + Util.md5("quickStyle" + diagramIndex + ".xml");
				String colorTransformRID = "rId" + Util.md5("colors" + diagramIndex + ".xml");

				stringValue += "<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\""
						+ dataModelRID + "\" r:lo=\"" + layoutRID + "\" r:qs=\"" + styleRID + "\" r:cs=\"" + colorTransformRID + "\" /> ";
			} else {
				// Locked canvases and pictures are written inline through their own toString
				// rather than as a relationship reference.
				stringValue += graphicObject.toString();
			}

			stringValue += "</a:graphicData>";
			stringValue += "</a:graphic>";
		}

		if (extensionList != null) {
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</cdr:graphicFrame>";

		return stringValue;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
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
	 * Forwards through the eagerly created nonVisualProperties to the locking held in its drawing
	 * properties.
	 */
	public GraphicFrameLocking getLocking() {
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	public void setLocking(GraphicFrameLocking locking) {
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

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

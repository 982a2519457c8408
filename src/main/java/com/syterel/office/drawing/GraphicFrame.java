/*
 * Models a drawing graphic frame made of non-visual properties, an optional 2D transform, an
 * optional graphic object and an optional extension list, which can be parsed from a streaming XML
 * reader, deep-copied and serialized to an a:graphicFrame element. Parsing fills the transform,
 * non-visual properties and extension list from child elements but steps over the contents of the
 * graphic element, so the graphic object is set only through the constructor or the setter.
 * Serializing a chart or diagram registers it with the SharedObjects instance and writes only a
 * relationship reference, so the order and number of toString calls decide the part numbers. The
 * name, ID, description, hidden and locking accessors delegate into the nested non-visual property
 * objects.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.diagrams.Diagram;

import javax.xml.stream.XMLStreamException;

/**
 * A graphic frame is an Open XML drawing object contains elements referencing
 * properties for each of the graphic objects represented in this graphic frame.
 * This explicitly tells the application what written to the page, a chart, a
 * diagram, an imported picture, etc.
 */
public class GraphicFrame implements IGroupElement
{
    /**
     * Its concrete type picks the graphicData uri and decides whether toString writes a
     * relationship reference or the object's own XML.
     */
    private GraphicObject graphicObject;
    private Transform2D transform2D;
    /**
     * Created eagerly and only ever replaced by another new instance, so it is never null; clone,
     * toString and the delegating accessors rely on that.
     */
    private GraphicFrameNonVisualProperties nonVisualProperties = new GraphicFrameNonVisualProperties();
    private ExtensionList extensionList;

    public GraphicFrame()
    {

    }

    public GraphicFrame(GraphicObject graphicObject)
    {
        this.graphicObject = graphicObject;
    }

    /**
     * The reader must be on the graphicFrame start element; parsing ends with the reader on the
     * matching end tag.
     */
    GraphicFrame(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String ELEMENT_LOCAL_NAME = "graphicFrame";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // This nested loop runs until the closing graphic tag, so the outer loop never
                // sees the graphicData subtree; after the break the outer end-tag test fails and
                // the outer loop advances past the closing graphic tag.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        // graphic data content is skipped
                    		while (true)
                            {
                    			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    			{
                    				break;
                    			}
                    			
                    			reader.get().next();
                            }
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                transform2D = new Transform2D(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvGraphicFramePr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                nonVisualProperties = new GraphicFrameNonVisualProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Deep copy of every part; nonVisualProperties is cloned without a null check because it can
     * never be null.
     */
    public GraphicFrame clone()
    {
        GraphicFrame cloned = new GraphicFrame();

        if (graphicObject != null)
        {
            cloned.graphicObject = this.graphicObject.clone();
        }

        if (transform2D != null)
        {
            cloned.transform2D = this.transform2D.clone();
        }

        cloned.nonVisualProperties = this.nonVisualProperties.clone();

        if (extensionList != null)
        {
            cloned.extensionList = this.extensionList.clone();
        }

        return cloned;
    }

    public String toString()
    {
        String str = "<a:graphicFrame>"; //$NON-NLS-1$

        String nonVisualPropertiesStr = this.nonVisualProperties.toString();

        str = str + nonVisualPropertiesStr;

        if (this.transform2D != null)
        {
            str = str + this.transform2D.toString();
        }

        // With no graphic object the whole a:graphic element is omitted.
        if (this.graphicObject != null)
        {
            // Any graphic object that is neither a ChartSpace nor a Diagram is labelled with the
            // picture uri.
            String uriString = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\""; //$NON-NLS-1$

            if (this.graphicObject instanceof ChartSpace)
            {
                uriString = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""; //$NON-NLS-1$
            }
            else if (this.graphicObject instanceof Diagram)
            {
            	 uriString = "uri=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\""; //$NON-NLS-1$
            }

            str = str + "<a:graphic>"; //$NON-NLS-1$
            str = str + "<a:graphicData " + uriString + ">"; //$NON-NLS-1$

            if (this.graphicObject instanceof ChartSpace)
            {
                // Each call registers a new chart entry, so calling toString twice on the same
                // frame adds two entries and the second output references the second one.
                SharedObjects current = SharedObjects.getInstance();

                // The chart number is one past the charts already registered: with two registered,
                // this frame's target becomes charts/chart3.xml.
                int chartCount = current.getCharts().size() + 1;

                RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", "charts/chart" + chartCount + ".xml"); //$NON-NLS-1$
                // The ID is "rId" followed by Util.md5 of the target path; the r:id written below
                // must be the one stored with the chart, so both come from this item.
                relationshipItem.setID("rId" + Util.md5("charts/chart" + chartCount + ".xml")); //$NON-NLS-1$

                current.getCharts().put(relationshipItem, this.graphicObject);

                str = str + "<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"" + relationshipItem.getID() + "\"/>"; //$NON-NLS-1$
            }
            else if (this.graphicObject instanceof Diagram)
            {
            	SharedObjects current = SharedObjects.getInstance();
            	
            	Diagram diagram = (Diagram)graphicObject;

                // Diagram numbering likewise starts one past the number of diagrams already
                // registered.
                int diagramCount = current.getDiagrams().size() + 1;

                RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", "diagrams/layout" + diagramCount + ".xml"); //$NON-NLS-1$
                // The ID is built from "layout" plus the number plus ".xml", without the folder,
                // which is the same string used for layoutID below, so r:lo refers to this
                // relationship.
                relationshipItem.setID("rId" + Util.md5("layout" + diagramCount + ".xml")); //$NON-NLS-1$

                current.addDiagram(relationshipItem, diagram);
                
                // Data, layout, quick style and colors each get an ID built the same way from
                // their own file name and the shared diagram number; only the layout relationship
                // is created and registered in this method.
                String dataID = "rId" + Util.md5("data" + diagramCount + ".xml");
                String layoutID = "rId" + Util.md5("layout" + diagramCount + ".xml");
                String quickstyleID = "rId" + Util.md5("quickStyle" + diagramCount + ".xml");
                String colorID = "rId" + Util.md5("colors" + diagramCount + ".xml");
                
                str = str + "<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\"" + dataID + "\" r:lo=\"" + layoutID + "\" r:qs=\"" + quickstyleID + "\" r:cs=\"" + colorID + "\" /> "; //$NON-NLS-1$
            }
            else
            {
                // Other graphic objects are written inline through their own toString.
                str = str + this.graphicObject.toString();
            }

            str = str + "</a:graphicData>"; //$NON-NLS-1$
            str = str + "</a:graphic>"; //$NON-NLS-1$
        }

        if (this.extensionList != null)
        {
            // The extension list goes last, just before the closing tag.
            str = str + this.extensionList.toXml("a:extLst"); //$NON-NLS-1$
        }

        str = str + "</a:graphicFrame>"; //$NON-NLS-1$
        return str;
    }

    public ExtensionList getExtensionList()
    {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    public GraphicObject getGraphicObject()
    {
        return graphicObject;
    }

    public void setGraphicObject(GraphicObject graphicObject)
    {
        this.graphicObject = graphicObject;
    }

    public Transform2D getTransform2D()
    {
        return this.transform2D;
    }

    public void setTransform2D(Transform2D transform2D)
    {
        this.transform2D = transform2D;
    }

    /**
     * Reads through two nested property objects; setLocking writes to the same nested place, so
     * the frame itself holds no locking state.
     */
    public GraphicFrameLocking getLocking()
    {
        return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
    }

    public void setLocking(GraphicFrameLocking locking)
    {
        this.nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
    }

    /**
     * The ID, name, description and hidden accessors below all read and write the nested
     * non-visual properties and keep no copy of their own.
     */
    public String getID()
    {
        return nonVisualProperties.getNonVisualProperties().getID();
    }

    public void setID(String id)
    {
        nonVisualProperties.getNonVisualProperties().setID(id);
    }

    public String getName()
    {
        return nonVisualProperties.getNonVisualProperties().getName();
    }

    public void setName(String name)
    {
        nonVisualProperties.getNonVisualProperties().setName(name);
    }

    public String getDescription()
    {
        return nonVisualProperties.getNonVisualProperties().getDescription();
    }

    public void setDescription(String description)
    {
        nonVisualProperties.getNonVisualProperties().setDescription(description);
    }

    public boolean isHidden()
    {
        return nonVisualProperties.getNonVisualProperties().isHidden();
    }

    public void setHidden(boolean isHidden)
    {
        this.nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
    }

}

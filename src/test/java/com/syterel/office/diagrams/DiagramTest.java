/*
 * Parses the four SmartArt parts (data model, layout definition, style definition and colour
 * definition) into a Diagram and checks selected content. It then writes each part out, parses
 * those writings again and requires identical text, and it requires a clone to write the same
 * layout and data. Each part is a string constant carrying the shared namespace declarations and
 * is turned into UTF-8 by bytes. A second test checks that run-level font sizes survive the data
 * model's writer.
 */
package com.syterel.office.diagrams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DiagramTest {

    /**
     * Namespace declarations appended to each root element: diagram, DrawingML main and
     * relationships.
     */
    static final String NS = " xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\""
            + " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";

    /**
     * Three points: a doc point, one node with the text Plan, and a parTrans point. The single
     * connection links doc {0} to node {1} under id {3}, which the parTrans point references
     * through cxnId.
     */
    static final String DATA = "<dgm:dataModel" + NS + "><dgm:ptLst>"
            + "<dgm:pt modelId=\"{0}\" type=\"doc\"><dgm:prSet loTypeId=\"urn:microsoft.com/office/officeart/2005/8/layout/default\"/><dgm:spPr/><dgm:t><a:bodyPr/><a:lstStyle/><a:p><a:endParaRPr lang=\"en-US\"/></a:p></dgm:t></dgm:pt>"
            + "<dgm:pt modelId=\"{1}\"><dgm:prSet phldrT=\"[Text]\"/><dgm:spPr/><dgm:t><a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Plan</a:t></a:r></a:p></dgm:t></dgm:pt>"
            + "<dgm:pt modelId=\"{2}\" type=\"parTrans\" cxnId=\"{3}\"/>"
            + "</dgm:ptLst><dgm:cxnLst><dgm:cxn modelId=\"{3}\" srcId=\"{0}\" destId=\"{1}\" srcOrd=\"0\" destOrd=\"0\"/></dgm:cxnLst>"
            + "<dgm:bg/><dgm:whole/></dgm:dataModel>";

    /**
     * The layout root chooses between two snake algorithms by the dir variable. It then repeats a
     * child layout node for each node point on the child axis, with constraints and a rule naming
     * that node.
     */
    static final String LAYOUT = "<dgm:layoutDef" + NS + " uniqueId=\"urn:test/layout\">"
            + "<dgm:title val=\"\"/><dgm:desc val=\"\"/><dgm:catLst><dgm:cat type=\"list\" pri=\"400\"/></dgm:catLst>"
            + "<dgm:layoutNode name=\"diagram\"><dgm:varLst><dgm:dir/><dgm:resizeHandles val=\"exact\"/></dgm:varLst>"
            + "<dgm:choose name=\"Name0\"><dgm:if name=\"Name1\" func=\"var\" arg=\"dir\" op=\"equ\" val=\"norm\">"
            + "<dgm:alg type=\"snake\"><dgm:param type=\"grDir\" val=\"tL\"/><dgm:param type=\"flowDir\" val=\"row\"/></dgm:alg></dgm:if>"
            + "<dgm:else name=\"Name2\"><dgm:alg type=\"snake\"><dgm:param type=\"grDir\" val=\"tR\"/></dgm:alg></dgm:else></dgm:choose>"
            + "<dgm:shape xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:blip=\"\"><dgm:adjLst/></dgm:shape>"
            + "<dgm:presOf/><dgm:constrLst><dgm:constr type=\"w\" for=\"ch\" forName=\"node\" refType=\"w\"/>"
            + "<dgm:constr type=\"primFontSz\" for=\"ch\" forName=\"node\" op=\"equ\" val=\"65\"/></dgm:constrLst><dgm:ruleLst/>"
            + "<dgm:forEach name=\"Name3\" axis=\"ch\" ptType=\"node\"><dgm:layoutNode name=\"node\"><dgm:alg type=\"tx\"/>"
            + "<dgm:shape type=\"rect\" r:blip=\"\"><dgm:adjLst/></dgm:shape><dgm:presOf axis=\"desOrSelf\" ptType=\"node\"/>"
            + "<dgm:ruleLst><dgm:rule type=\"primFontSz\" val=\"5\" fact=\"NaN\" max=\"NaN\"/></dgm:ruleLst></dgm:layoutNode></dgm:forEach>"
            + "</dgm:layoutNode></dgm:layoutDef>";

    /**
     * Style definition with a scene, plus one style label node0 holding a 3D scene and line, fill,
     * effect and font references.
     */
    static final String STYLE = "<dgm:styleDef" + NS + " uniqueId=\"urn:test/style\"><dgm:title val=\"\"/><dgm:desc val=\"\"/>"
            + "<dgm:scene3d><a:camera prst=\"orthographicFront\"/><a:lightRig rig=\"threePt\" dir=\"t\"/></dgm:scene3d>"
            + "<dgm:styleLbl name=\"node0\"><dgm:scene3d><a:camera prst=\"orthographicFront\"/><a:lightRig rig=\"threePt\" dir=\"t\"/></dgm:scene3d>"
            + "<dgm:sp3d/><dgm:txPr/><dgm:style><a:lnRef idx=\"2\"><a:scrgbClr r=\"0\" g=\"0\" b=\"0\"/></a:lnRef>"
            + "<a:fillRef idx=\"1\"><a:scrgbClr r=\"0\" g=\"0\" b=\"0\"/></a:fillRef><a:effectRef idx=\"0\"><a:scrgbClr r=\"0\" g=\"0\" b=\"0\"/></a:effectRef>"
            + "<a:fontRef idx=\"minor\"><a:schemeClr val=\"lt1\"/></a:fontRef></dgm:style></dgm:styleLbl></dgm:styleDef>";

    /**
     * Colour definition with one style label whose lists use the repeat and cycle methods and a
     * hue direction; the test looks for these attributes after writing.
     */
    static final String COLORS = "<dgm:colorsDef" + NS + " uniqueId=\"urn:test/colors\"><dgm:title val=\"\"/><dgm:desc val=\"\"/>"
            + "<dgm:styleLbl name=\"node0\"><dgm:fillClrLst meth=\"repeat\"><a:schemeClr val=\"accent1\"/></dgm:fillClrLst>"
            + "<dgm:linClrLst meth=\"cycle\" hueDir=\"ccw\"><a:schemeClr val=\"lt1\"/></dgm:linClrLst><dgm:effectClrLst/>"
            + "<dgm:txLinClrLst/><dgm:txFillClrLst meth=\"repeat\"><a:schemeClr val=\"lt1\"/></dgm:txFillClrLst><dgm:txEffectClrLst/>"
            + "</dgm:styleLbl></dgm:colorsDef>";

    static byte[] bytes(String xml) {
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void readsSmartArtPartsAndWritesThemBack() throws Exception {
        // The point count includes all three entries, the doc and parTrans points as well as the
        // node.
        Diagram diagram = new Diagram(bytes(DATA), bytes(LAYOUT), bytes(STYLE), bytes(COLORS), null, null, null, null);
        assertEquals(3, diagram.getDataModel().getPoints().size());
        assertEquals(1, diagram.getDataModel().getConnections().size());

        // The data model is written with toXml and the other three parts with toString. These
        // texts build the second Diagram.
        String data = diagram.getDataModel().toXml();
        String layout = diagram.getLayout().toString();
        String style = diagram.getStyle().toString();
        String colors = diagram.getColorTransform().toString();
        assertTrue(data, data.contains("<a:t>Plan</a:t>"));
        assertTrue(data, data.contains("srcId=\"{0}\""));
        assertTrue(layout, layout.contains("<dgm:alg type=\"snake\">"));
        assertTrue(layout, layout.contains("forName=\"node\""));
        assertTrue(layout, layout.contains("ptType=\"node\""));
        assertTrue(style, style.contains("name=\"node0\""));
        assertTrue(colors, colors.contains("meth=\"cycle\"") && colors.contains("hueDir=\"ccw\""));

        // Building from the written texts and writing again must reproduce them exactly, so the
        // writer's output must be stable under the reader.
        Diagram again = new Diagram(bytes(data), bytes(layout), bytes(style), bytes(colors), null, null, null, null);
        assertEquals(data, again.getDataModel().toXml());
        assertEquals(layout, again.getLayout().toString());
        assertEquals(style, again.getStyle().toString());
        assertEquals(colors, again.getColorTransform().toString());

        // The clone is checked on layout and data only.
        Diagram copy = diagram.clone();
        assertEquals(layout, copy.getLayout().toString());
        assertEquals(data, copy.getDataModel().toXml());
    }

    @Test
    public void keepsFontSizesOnRoundTrip() throws Exception {
        // Adds sz 820 in two different places: the run properties of Plan and the end-of-paragraph
        // properties of the doc point.
        String sized = DATA.replace("<a:rPr lang=\"en-US\"/>", "<a:rPr lang=\"en-US\" sz=\"820\"/>")
                .replace("<a:endParaRPr lang=\"en-US\"/>", "<a:endParaRPr lang=\"en-US\" sz=\"820\"/>");
        Diagram diagram = new Diagram(bytes(sized), bytes(LAYOUT), bytes(STYLE), bytes(COLORS), null, null, null, null);
        String data = diagram.getDataModel().toXml();
        assertTrue(data, data.contains("<a:rPr lang=\"en-US\" sz=\"820\""));
        assertTrue(data, data.contains("<a:endParaRPr lang=\"en-US\" sz=\"820\""));
    }
}

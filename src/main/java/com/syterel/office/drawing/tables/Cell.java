/*
 * Represents one DrawingML table cell (the tc element): the span and merge attributes and the
 * txBody, tcPr and extLst children are read from a streaming XML reader, kept in fields, and
 * written back out as a:tc markup by toString. Parsing runs only through the package-private
 * constructor. The fill, border, anchor, overflow, margin and vertical-text accessors all forward
 * to one CellProperties object, which is the state they share with toString and clone. The span
 * and merge values and the text body and extension list are held directly on the cell.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.BottomBorderLine;
import com.syterel.office.drawing.BottomLeftToTopRightBorderLine;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.LeftBorderLine;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.RightBorderLine;
import com.syterel.office.drawing.ShapeTextBody;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TextAnchoringType;
import com.syterel.office.drawing.TextHorizontalOverflowType;
import com.syterel.office.drawing.TopBorderLine;
import com.syterel.office.drawing.TopLeftToBottomRightBorderLine;
import com.syterel.office.drawing.VerticalTextType;

import javax.xml.stream.XMLStreamException;

public class Cell
{
    /**
     * Null until parsed from an extLst child or set; toString and clone skip it while null.
     */
    private ExtensionList                extensionList;
    /**
     * Null when the cell had no txBody child; when present it is written first inside the cell,
     * before the properties.
     */
    private ShapeTextBody                shapeTextBody;

    /**
     * Starts as an empty CellProperties and is only ever replaced by a parsed one, so it is never
     * null; toString, clone and every delegating accessor dereference it without a check.
     */
    private CellProperties cellProperties = new CellProperties();
    // Integer.MIN_VALUE marks a span that is not set
    private int      gridSpan             = Integer.MIN_VALUE;
    /**
     * False by default; only a true value is written, as hMerge="1".
     */
    private boolean  horizontalMerge;
    /**
     * Uses the same Integer.MIN_VALUE sentinel as gridSpan, so any other value, including 0 or a
     * negative number, counts as set and is written.
     */
    private int      rowSpan              = Integer.MIN_VALUE;
    private boolean  verticalMerge;

    public Cell()
    {
    }

    /**
     * The reader must sit on the tc start element, because parse reads the span and merge
     * attributes from the current event before advancing.
     */
    Cell(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String endLocalName = "tc";

        // Attributes are read with a null namespace, so only unprefixed attributes match, and they
        // must be read now, while the current event is still the start element.
        String gridSpanString = reader.get().getAttributeValue(null, "gridSpan");
        String horizontalMergeString = reader.get().getAttributeValue(null, "hMerge");
        String rowSpanString = reader.get().getAttributeValue(null, "rowSpan");
        String verticalMergeString = reader.get().getAttributeValue(null, "vMerge");

        // An absent or empty value leaves the sentinel in place; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException, so gridSpan="3" gives 3 but gridSpan="x"
        // aborts the parse.
        if (gridSpanString != null && gridSpanString.length() > 0)
        {
            gridSpan = Integer.parseInt(gridSpanString);
        }

        if (horizontalMergeString != null && horizontalMergeString.length() > 0)
        {
            // An absent or empty hMerge leaves the field false.
            horizontalMerge = DrawingEnumUtil.parseBoolean(horizontalMergeString);
        }

        if (rowSpanString != null && rowSpanString.length() > 0)
        {
            // Same handling as gridSpan: rowSpan="2" gives 2, absent leaves Integer.MIN_VALUE.
            rowSpan = Integer.parseInt(rowSpanString);
        }

        if (verticalMergeString != null && verticalMergeString.length() > 0)
        {
            verticalMerge = DrawingEnumUtil.parseBoolean(verticalMergeString);
        }

        // Each pass tests the current event for a known child start, then for the closing tc, then
        // moves one event on; unrecognised elements are stepped over event by event.
        while (true)
        {
            // The null checks on local name and namespace guard the equals calls; elements outside
            // the DrawingML main namespace never match.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txBody") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                shapeTextBody = new ShapeTextBody(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tcPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // A parsed tcPr replaces the default empty properties; a later tcPr in the same
                // cell would replace this one again.
                cellProperties = new CellProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // This is a separate if, not another else-if, so the event a child constructor leaves
            // current is also tested for the closing tc before the reader advances.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Primitive spans and flags are copied by value and each child object through its own clone,
     * so the copy shares no text body, properties or extension list with this cell; null children
     * stay null because new Cell leaves them unset.
     */
    @Override
    public Cell clone()
    {
        Cell copy = new Cell();

        if (shapeTextBody != null)
        {
            copy.shapeTextBody = shapeTextBody.clone();
        }

        copy.cellProperties = cellProperties.clone();
        copy.gridSpan = gridSpan;
        copy.horizontalMerge = horizontalMerge;
        copy.rowSpan = rowSpan;
        copy.verticalMerge = verticalMerge;

        if (extensionList != null)
        {
            copy.extensionList = extensionList.clone();
        }

        return copy;
    }

    /**
     * Builds the markup with the a: prefix in a fixed order: rowSpan, gridSpan, hMerge, vMerge,
     * then txBody, tcPr, extLst. For example rowSpan 2, gridSpan unset and verticalMerge true give
     * <a:tc rowSpan="2" vMerge="1">.
     */
    @Override
    public String toString()
    {
        String spanAttributes = "";

        // A span is written only when it is above the unset sentinel.
        if (rowSpan > Integer.MIN_VALUE)
        {
            spanAttributes = spanAttributes + " rowSpan=\"" + rowSpan + "\"";
        }

        if (gridSpan > Integer.MIN_VALUE)
        {
            spanAttributes = spanAttributes + " gridSpan=\"" + gridSpan + "\"";
        }

        if (horizontalMerge)
        {
            spanAttributes = spanAttributes + " hMerge=\"1\"";
        }

        if (verticalMerge)
        {
            spanAttributes = spanAttributes + " vMerge=\"1\"";
        }

        String stringBuilder = ("<a:tc" + spanAttributes + ">");

        if (shapeTextBody != null)
        {
            stringBuilder = stringBuilder + (shapeTextBody.toString());
        }

        // The properties are written even when no tcPr was parsed, using whatever the default
        // CellProperties prints.
        stringBuilder = (stringBuilder + cellProperties.toString());

        if (extensionList != null)
        {
            // The extension list is asked to write itself under the element name a:extLst.
            stringBuilder = stringBuilder + (extensionList.toXml("a:extLst"));
        }

        stringBuilder = stringBuilder + ("</a:tc>");

        return stringBuilder;
    }

    public ExtensionList getExtensionList()
    {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    public ShapeTextBody getShapeTextBody()
    {
        return shapeTextBody;
    }

    public void setShapeTextBody(ShapeTextBody shapeTextBody)
    {
        this.shapeTextBody = shapeTextBody;
    }

    /**
     * From here to the margin and vertical-text accessors, each getter and setter forwards to
     * cellProperties, so a change here shows up in toString and is carried by clone.
     */
    public PictureFill getPictureFill()
    {
        return cellProperties.getPictureFill();
    }

    public void setPictureFill(PictureFill pictureFill)
    {
        cellProperties.setPictureFill(pictureFill);
    }

    public GradientFill getGradientFill()
    {
        return cellProperties.getGradientFill();
    }

    public void setGradientFill(GradientFill gradientFill)
    {
        cellProperties.setGradientFill(gradientFill);
    }

    public GroupFill getGroupFill()
    {
        return cellProperties.getGroupFill();
    }

    public void setGroupFill(GroupFill groupFill)
    {
        cellProperties.setGroupFill(groupFill);
    }

    public NoFill getNoFill()
    {
        return cellProperties.getNoFill();
    }

    public void setNoFill(NoFill noFill)
    {
        cellProperties.setNoFill(noFill);
    }

    public PatternFill getPatternFill()
    {
        return cellProperties.getPatternFill();
    }

    public void setPatternFill(PatternFill patternFill)
    {
        cellProperties.setPatternFill(patternFill);
    }

    public SolidFill getSolidFill()
    {
        return cellProperties.getSolidFill();
    }

    public void setSolidFill(SolidFill solidFill)
    {
        cellProperties.setSolidFill(solidFill);
    }

    public BottomBorderLine getBottomBorderLine()
    {
        return cellProperties.getBottomBorderLine();
    }

    public void setBottomBorderLine(BottomBorderLine bottomBorderLine)
    {
        cellProperties.setBottomBorderLine(bottomBorderLine);
    }

    public BottomLeftToTopRightBorderLine getBottomLeftToTopRightBorderLine()
    {
        return cellProperties.getBottomLeftToTopRightBorderLine();
    }

    public void setBottomLeftToTopRightBorderLine(BottomLeftToTopRightBorderLine bottomLeftToTopRightBorderLine)
    {
        cellProperties.setBottomLeftToTopRightBorderLine(bottomLeftToTopRightBorderLine);
    }

    public LeftBorderLine getLeftBorderLine()
    {
        return cellProperties.getLeftBorderLine();
    }

    public void setLeftBorderLine(LeftBorderLine leftBorderLine)
    {
        cellProperties.setLeftBorderLine(leftBorderLine);
    }

    public RightBorderLine getRightBorderLine()
    {
        return cellProperties.getRightBorderLine();
    }

    public void setRightBorderLine(RightBorderLine rightBorderLine)
    {
        cellProperties.setRightBorderLine(rightBorderLine);
    }

    public TopBorderLine getTopBorderLine()
    {
        return cellProperties.getTopBorderLine();
    }

    public void setTopBorderLine(TopBorderLine topBorderLine)
    {
        cellProperties.setTopBorderLine(topBorderLine);
    }

    public TopLeftToBottomRightBorderLine getTopLeftToBottomRightBorderLine()
    {
        return cellProperties.getTopLeftToBottomRightBorderLine();
    }

    public void setTopLeftToBottomRightBorderLine(TopLeftToBottomRightBorderLine topLeftToBottomRightBorderLine)
    {
        cellProperties.setTopLeftToBottomRightBorderLine(topLeftToBottomRightBorderLine);
    }

    public TextAnchoringType getAnchor()
    {
        return cellProperties.getAnchor();
    }

    public void setAnchor(TextAnchoringType anchor)
    {
        cellProperties.setAnchor(anchor);
    }

    /**
     * Like the other forwarded values, this reads cellProperties, which is never null in this
     * class.
     */
    public boolean isCenterAnchor()
    {
        return cellProperties.isCenterAnchor();
    }

    public void setCenterAnchor(boolean centerAnchor)
    {
        cellProperties.setCenterAnchor(centerAnchor);
    }

    public TextHorizontalOverflowType getHorizontalOverflow()
    {
        return cellProperties.getHorizontalOverflow();
    }

    public void setHorizontalOverflow(TextHorizontalOverflowType horizontalOverflow)
    {
        cellProperties.setHorizontalOverflow(horizontalOverflow);
    }

    /**
     * Margins are plain ints held by cellProperties; this class does no conversion or range check
     * on them.
     */
    public int getBottomMargin()
    {
        return cellProperties.getBottomMargin();
    }

    public void setBottomMargin(int bottomMargin)
    {
        cellProperties.setBottomMargin(bottomMargin);
    }

    public int getLeftMargin()
    {
        return cellProperties.getLeftMargin();
    }

    public void setLeftMargin(int leftMargin)
    {
        cellProperties.setLeftMargin(leftMargin);
    }

    public int getRightMargin()
    {
        return cellProperties.getRightMargin();
    }

    public void setRightMargin(int rightMargin)
    {
        cellProperties.setRightMargin(rightMargin);
    }

    public int getTopMargin()
    {
        return cellProperties.getTopMargin();
    }

    public void setTopMargin(int topMargin)
    {
        cellProperties.setTopMargin(topMargin);
    }

    public VerticalTextType getVerticalText()
    {
        return cellProperties.getVerticalText();
    }

    public void setVerticalText(VerticalTextType verticalText)
    {
        cellProperties.setVerticalText(verticalText);
    }

    /**
     * Returns Integer.MIN_VALUE when no gridSpan was parsed or set, so callers need to test for
     * that sentinel before using it as a count.
     */
    public int getGridSpan()
    {
        return gridSpan;
    }

    /**
     * Passing Integer.MIN_VALUE clears the span, so toString stops writing the gridSpan attribute.
     */
    public void setGridSpan(int gridSpan)
    {
        this.gridSpan = gridSpan;
    }

    public boolean isHorizontalMerge()
    {
        return horizontalMerge;
    }

    public void setHorizontalMerge(boolean horizontalMerge)
    {
        this.horizontalMerge = horizontalMerge;
    }

    /**
     * Returns Integer.MIN_VALUE when the row span is unset.
     */
    public int getRowSpan()
    {
        return rowSpan;
    }

    /**
     * As with setGridSpan, Integer.MIN_VALUE removes the rowSpan attribute from the output.
     */
    public void setRowSpan(int rowSpan)
    {
        this.rowSpan = rowSpan;
    }

    public boolean isVerticalMerge()
    {
        return verticalMerge;
    }

    /**
     * Setting false stops vMerge from being written; there is no way to write an explicit false
     * value.
     */
    public void setVerticalMerge(boolean verticalMerge)
    {
        this.verticalMerge = verticalMerge;
    }
}

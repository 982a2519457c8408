/*
 * Holds a spreadsheet style sheet's borders, fonts, fills, number formats, master and cell
 * formats, cell styles, differential formats, table styles, colors and extension list, and
 * converts them from and to XML. The byte-array constructor streams through the document and
 * appends each recognised child element to its list. Cell formats, master formats, cell styles and
 * table styles are parsed with this sheet passed in while its lists are still filling, so what
 * those parsers can see depends on which sections have already been read. toString first appends
 * any referenced border, fill, font, master format, number format or differential format that is
 * missing from the lists, then writes every section in a fixed order with count attributes taken
 * from the list sizes. The no-argument constructor seeds one default entry per core list, and
 * clone deep-copies every part.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.Font;
import com.syterel.office.spreadsheet.FontScheme;
import com.syterel.office.spreadsheet.extensions.ExtensionContentFactory;
import com.syterel.office.spreadsheet.extensions.ExtensionList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StyleSheet
{
    private List<CellBorder> cellBorders = new ArrayList<CellBorder>();
    private List<CellStyle> cellStyles = new ArrayList<CellStyle>();
    private List<MasterCellFormat> masterCellFormats = new ArrayList<MasterCellFormat>();
    private List<CellFormat> cellFormats = new ArrayList<CellFormat>();
    private Colors colors;
    private List<Font> fonts = new ArrayList<Font>();
    private List<Fill> fills = new ArrayList<Fill>();
    private List<NumberFormat> numberFormats = new ArrayList<NumberFormat>();
    /**
     * Set when a numFmts element is parsed, so that section is written back even when it has no
     * numFmt children.
     */
    private boolean numberFormatsPresent;
    private List<Format> formats = new ArrayList<Format>();
    private TableStyles tableStyles;
    private ExtensionList extensionList;
    /**
     * Set when a dxfs element is parsed, so an empty dxfs section is still written back, as a
     * self-closing element with count 0.
     */
    private boolean dxfsPresent;
    /**
     * Appended verbatim inside the root start tag after the default namespace; it stays empty for
     * sheets built in code, so nothing extra is written for them.
     */
    private String rootExtraAttributes = "";
    /**
     * Value of the knownFonts attribute in the x14ac namespace on the fonts element; null when
     * that attribute is absent.
     */
    private String knownFonts;

    /**
     * Seeds a minimal sheet: one font, two fills, one empty border, one master format and one cell
     * format. Both formats point at the same font, fill and border instances that sit at index 0
     * of their lists, so the contains checks in toString find them and add nothing more.
     */
    public StyleSheet()
    {
        Font rf = new Font();
        rf.setSize(11);
        rf.setName("Calibri");
        rf.setFamily(2);
        rf.setScheme(FontScheme.MINOR);
        // Inserting at index 0 into the empty list is the same as appending; the font ends up as
        // entry 0.
        fonts.add(0, rf);
        
        Fill rfl = new Fill();
        rfl.setPattern(new PatternFill());
        
        // The second seeded fill has a gray125 pattern, so the fill list starts with two entries:
        // index 0 with an untyped pattern and index 1 with gray125.
        Fill gfl = new Fill();
        gfl.setPattern(new PatternFill());
        gfl.getPattern().setType(PatternType.GRAY_125);
                
        fills.add(0, rfl);
        fills.add(1, gfl);
        
        CellBorder rb = new CellBorder();
        rb.setLeft(new Border());
        rb.setRight(new Border());
        rb.setTop(new Border());
        rb.setBottom(new Border());
        rb.setDiagonal(new Border());
                
        cellBorders.add(0, rb);
        
        // Number format ID 0 is set directly; no NumberFormat object is added, so numberFormats
        // stays empty.
        MasterCellFormat mcf = new MasterCellFormat();
        mcf.setNumberFormatID(0);
        mcf.setFont(rf);
        mcf.setFill(rfl);
        mcf.setBorder(rb);
        
        masterCellFormats.add(0, mcf);
        
        CellFormat cf = new CellFormat();
        cf.setNumberFormatID(0);
        cf.setFont(rf);
        cf.setFill(rfl);
        cf.setBorder(rb);
        cf.setMasterFormat(mcf);
        
        cellFormats.add(0, cf);
    }

    /**
     * Seeds no defaults: the field initialisers leave every list empty, so the lists hold only
     * what parse finds in the data.
     */
    public StyleSheet(byte[] data) throws XMLStreamException
    {
        parse(data);
    }

    private void parse(byte[] data) throws XMLStreamException
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

        // next() returns positive event-type constants, so the loop runs until the stream is
        // exhausted. Each section handler below leaves the reader on that section's end tag, and
        // this call then moves past it.
        while (reader.get().hasNext() && reader.get().next() > 0)
        {
            // On the root element, saves its extra namespace declarations and related attributes
            // so toString can write them back onto the root tag.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleSheet") && reader.get().getNamespaceURI().equals(Util.S))
            {
                rootExtraAttributes = Util.getRootExtraNamespacesAndIgnorable(reader.get(), null);
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmts") && reader.get().getNamespaceURI().equals(Util.S))
            {
                numberFormatsPresent = true;

                // Starts on the numFmts start tag itself, collects each numFmt child and stops at
                // the matching end tag. Other descendants are stepped over one event at a time.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmt") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        NumberFormat numberFormat = new NumberFormat(reader);
                        numberFormats.add(numberFormat);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numFmts") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borders") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("border") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        CellBorder cellBorder = new CellBorder(reader);
                        cellBorders.add(cellBorder);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("borders") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fonts") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Read before the loop because the reader is still on the fonts start tag, the
                // only place this attribute can be read.
                knownFonts = reader.get().getAttributeValue("http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac", "knownFonts");

                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        Font font = new Font(reader);
                        fonts.add(font);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fonts") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fills") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        Fill fill = new Fill(reader);
                        fills.add(fill);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fills") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dxfs") && reader.get().getNamespaceURI().equals(Util.S))
            {
                dxfsPresent = true;

                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dxf") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        Format differentialFormat = new Format(reader);
                        formats.add(differentialFormat);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dxfs") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellStyleXfs") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xf") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        // Master formats receive this sheet while it is still being filled, so any
                        // earlier-parsed lists, such as fonts, fills and borders when they come
                        // first in the input, are already available to them.
                        MasterCellFormat xf = new MasterCellFormat(reader, this);
                        masterCellFormats.add(xf);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellStyleXfs") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellXfs") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xf") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        // Cell formats also receive this sheet; their position in the cellFormats
                        // list matches their order in the source.
                        CellFormat xf = new CellFormat(reader, this);
                        cellFormats.add(xf);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellXfs") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
            // The handlers above are independent ifs, so after a section loop stops on its end tag
            // the remaining checks run on that end tag and none of them match. This else-if chain
            // only ever matches a single start element.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colors") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Colors, TableStyles and ExtensionList read their own element from the current
                // start tag; this method keeps only the resulting object.
                colors = new Colors(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyles") && reader.get().getNamespaceURI().equals(Util.S))
            {
                tableStyles = new TableStyles(reader, this);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
            {
                extensionList = new ExtensionList(reader, ExtensionContentFactory.STYLE_SHEET);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellStyles") && reader.get().getNamespaceURI().equals(Util.S))
            {
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellStyle") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        CellStyle cellStyle = new CellStyle(reader, this);
                        cellStyles.add(cellStyle);
                    }
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellStyles") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    reader.get().next();
                }
            }
        }
    }

    /**
     * Builds the copy from the seeded default sheet and clears the seeded lists, so that the copy
     * holds only this sheet's entries and not the defaults as well. cellStyles, numberFormats and
     * formats are never seeded, so they need no clearing.
     */
    public StyleSheet clone()
    {
        StyleSheet clone = new StyleSheet();
        clone.cellBorders.clear();
        clone.masterCellFormats.clear();
        clone.cellFormats.clear();
        clone.fonts.clear();
        clone.fills.clear();
        
        for (int i = 0; i < cellBorders.size(); i++)
        {
            // Every element is copied through its own clone, so edits to the copy's entries do not
            // reach this sheet's objects.
            clone.cellBorders.add(cellBorders.get(i).clone());
        }

        for (int i = 0; i < cellStyles.size(); i++)
        {
            clone.cellStyles.add(cellStyles.get(i).clone());
        }

        for (int i = 0; i < masterCellFormats.size(); i++)
        {
            clone.masterCellFormats.add(masterCellFormats.get(i).clone());
        }

        for (int i = 0; i < cellFormats.size(); i++)
        {
            clone.cellFormats.add(cellFormats.get(i).clone());
        }

        if (colors != null)
        {
            clone.colors = colors.clone();
        }

        for (int i = 0; i < fonts.size(); i++)
        {
            clone.fonts.add(fonts.get(i).clone());
        }

        for (int i = 0; i < fills.size(); i++)
        {
            clone.fills.add(fills.get(i).clone());
        }

        for (int i = 0; i < numberFormats.size(); i++)
        {
            clone.numberFormats.add(numberFormats.get(i).clone());
        }

        for (int i = 0; i < formats.size(); i++)
        {
            clone.formats.add(formats.get(i).clone());
        }

        if (tableStyles != null)
        {
            clone.tableStyles = tableStyles.clone();
        }

        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }
        
        // The flags and strings are copied as they are; strings are immutable, so sharing them is
        // harmless.
        clone.dxfsPresent = dxfsPresent;
        clone.numberFormatsPresent = numberFormatsPresent;
        clone.rootExtraAttributes = rootExtraAttributes;
        clone.knownFonts = knownFonts;

        return clone;
    }

    /**
     * Changes the lists while serialising: every object referenced by a cell format, cell style,
     * master format or table style element that is not already in its list is appended. A second
     * call therefore writes the same set, but the lists and their indexes may have grown after the
     * first call. For example, with fonts holding one entry and one cell format pointing at a new
     * Font, the output has fonts count="2" and fonts keeps both entries afterwards.
     */
    public String toString()
    {
        for (int i = 0; i < cellFormats.size(); i++)
        {
            if (cellFormats.get(i).getBorder() != null && !cellBorders.contains(cellFormats.get(i).getBorder()) )
            {
                cellBorders.add(cellFormats.get(i).getBorder());
            }

            if (cellFormats.get(i).getFill() != null && !fills.contains(cellFormats.get(i).getFill()))
            {
                fills.add(cellFormats.get(i).getFill());
            }

            if (cellFormats.get(i).getFont() != null && !fonts.contains(cellFormats.get(i).getFont()))
            {
                fonts.add(cellFormats.get(i).getFont());
            }

            if (cellFormats.get(i).getMasterFormat() != null && !masterCellFormats.contains(cellFormats.get(i).getMasterFormat()))
            {
                masterCellFormats.add(cellFormats.get(i).getMasterFormat());
            }

            if (cellFormats.get(i).getNumberFormat() != null && !numberFormats.contains(cellFormats.get(i).getNumberFormat()))
            {
                numberFormats.add(cellFormats.get(i).getNumberFormat());
            }
        }

        // Master formats referenced only by cell styles are added here, before the next loop reads
        // the master list.
        for (int i = 0; i < cellStyles.size(); i++)
        {
            if (cellStyles.get(i).getMasterCellFormat() != null && !masterCellFormats.contains(cellStyles.get(i).getMasterCellFormat()))
            {
                masterCellFormats.add(cellStyles.get(i).getMasterCellFormat());
            }
        }

        // Runs over masterCellFormats after both earlier loops may have extended it, so master
        // formats added there also contribute their borders, fills, fonts and number formats.
        for (int i = 0; i < masterCellFormats.size(); i++)
        {
            if (masterCellFormats.get(i).getBorder() != null && !cellBorders.contains(masterCellFormats.get(i).getBorder()))
            {
                cellBorders.add(masterCellFormats.get(i).getBorder());
            }

            if (masterCellFormats.get(i).getFill() != null && !fills.contains(masterCellFormats.get(i).getFill()))
            {
                fills.add(masterCellFormats.get(i).getFill());
            }

            if (masterCellFormats.get(i).getFont() != null && !fonts.contains(masterCellFormats.get(i).getFont()))
            {
                fonts.add(masterCellFormats.get(i).getFont());
            }

            if (masterCellFormats.get(i).getNumberFormat() != null && !numberFormats.contains(masterCellFormats.get(i).getNumberFormat()))
            {
                numberFormats.add(masterCellFormats.get(i).getNumberFormat());
            }
        }

        // Differential formats referenced by table style elements are added to formats, which
        // makes a dxfs section appear in the output even when none was parsed.
        if (tableStyles != null)
        {
            for (int i = 0; i < tableStyles.getStyles().size(); i++)
            {
                for (int j = 0; j < tableStyles.getStyles().get(i).getElements().size(); j++)
                {
                    if (tableStyles.getStyles().get(i).getElements().get(j).getFormat() != null && !formats.contains(tableStyles.getStyles().get(i).getElements().get(j).getFormat()))
                    {
                        formats.add(tableStyles.getStyles().get(i).getElements().get(j).getFormat());
                    }
                }
            }
        }

        StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
        // The default namespace is always written; anything parsed from the source root follows it
        // unchanged.
        stringValue.append("<styleSheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" + rootExtraAttributes + ">");

        // Written when the source had the section or when any entries exist, so an empty source
        // section comes back as count 0 with no children.
        if (numberFormatsPresent || numberFormats.size() > 0)
        {
            stringValue.append("<numFmts count=\"" + numberFormats.size() + "\">");

            for (int i = 0; i < numberFormats.size(); i++)
            {
                stringValue.append(numberFormats.get(i).toString());
            }

            stringValue.append("</numFmts>");
        }

        if (fonts.size() > 0)
        {
            // The x14ac prefix is written as is; no declaration for it is added here, so it only
            // resolves when rootExtraAttributes declares it.
            String knownFontsAttribute = knownFonts != null && knownFonts.length() > 0 ? " x14ac:knownFonts=\"" + knownFonts + "\"" : "";
            stringValue.append("<fonts count=\"" + fonts.size() + "\"" + knownFontsAttribute + ">");

            for (int i = 0; i < fonts.size(); i++)
            {
                stringValue.append(fonts.get(i).toString());
            }

            stringValue.append("</fonts>");
        }

        if (fills.size() > 0)
        {
            stringValue.append("<fills count=\"" + fills.size() + "\">");

            for (int i = 0; i < fills.size(); i++)
            {
                stringValue.append(fills.get(i).toString());
            }

            stringValue.append("</fills>");
        }

        // Sections are written in this fixed order whatever order the input used: numFmts, fonts,
        // fills, borders, cellStyleXfs, cellXfs, cellStyles, dxfs, tableStyles, colors, then
        // extLst.
        if (cellBorders.size() > 0)
        {

            stringValue.append("<borders count=\"" + cellBorders.size() + "\">");

            for (int i = 0; i < cellBorders.size(); i++)
            {
                stringValue.append(cellBorders.get(i).toString());
            }

            stringValue.append("</borders>");
        }

        if (masterCellFormats.size() > 0)
        {
            stringValue.append("<cellStyleXfs count=\"" + masterCellFormats.size() + "\">");

            for (int i = 0; i < masterCellFormats.size(); i++)
            {
                stringValue.append(masterCellFormats.get(i).toString());
            }

            stringValue.append("</cellStyleXfs>");
        }

        if (cellFormats.size() > 0)
        {
            stringValue.append("<cellXfs count=\"" + cellFormats.size() + "\">");

            for (int i = 0; i < cellFormats.size(); i++)
            {
                stringValue.append(cellFormats.get(i).toString());
            }

            stringValue.append("</cellXfs>");
        }

        if (cellStyles.size() > 0)
        {
            stringValue.append("<cellStyles count=\"" + cellStyles.size() + "\">");

            for (int i = 0; i < cellStyles.size(); i++)
            {
                stringValue.append(cellStyles.get(i).toString());
            }

            stringValue.append("</cellStyles>");
        }

        // Non-empty formats are written in full; with no entries, a self-closing element is
        // written only when the source had a dxfs section, and otherwise the section is left out.
        if (formats.size() > 0)
        {
            stringValue.append("<dxfs count=\"" + formats.size() + "\">");

            for (int i = 0; i < formats.size(); i++)
            {
                stringValue.append(formats.get(i).toString());
            }

            stringValue.append("</dxfs>");
        }
        else if (dxfsPresent)
        {
            stringValue.append("<dxfs count=\"0\"/>");
        }

        // tableStyles, colors and extLst write their own elements; a null field omits that section
        // entirely.
        if (tableStyles != null)
        {
            stringValue.append(tableStyles.toString());
        }

        if (colors != null)
        {
            stringValue.append(colors.toString());
        }

        if (extensionList != null)
        {
            stringValue.append(extensionList.toString());
        }

        stringValue.append("</styleSheet>");

        return stringValue.toString();
    }

    /**
     * The getters return the live lists, so callers' additions, removals and reordering change
     * what toString writes and the index each entry ends up at.
     */
    public List<CellBorder> getCellBorders()
    {
        return cellBorders;
    }

    public List<CellStyle> getCellStyles()
    {
        return cellStyles;
    }

    public List<MasterCellFormat> getMasterCellFormats()
    {
        return masterCellFormats;
    }

    public List<CellFormat> getCellFormats()
    {
        return cellFormats;
    }

    public List<Font> getFonts()
    {
        return fonts;
    }

    public List<Fill> getFills()
    {
        return fills;
    }

    public List<NumberFormat> getNumberFormats()
    {
        return numberFormats;
    }

    public List<Format> getFormats()
    {
        return formats;
    }

    public Colors getColors()
    {
        return colors;
    }

    /**
     * Setting null drops the colors section from the output; the same holds for the table style
     * and extension list setters.
     */
    public void setColors(Colors value)
    {
        colors = value;
    }

    public TableStyles getTableStyles()
    {
        return tableStyles;
    }

    public void setTableStyles(TableStyles value)
    {
        tableStyles = value;
    }

    public ExtensionList getExtensionList()
    {
        return extensionList;
    }

    public void setExtensionList(ExtensionList value)
    {
        extensionList = value;
    }
}

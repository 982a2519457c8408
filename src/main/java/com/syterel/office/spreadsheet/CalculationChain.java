/*
 * Reads a calculation chain part from bytes into an ordered list of cells and writes it back as a
 * complete XML document. Parsing scans every event and turns each c element in the main namespace
 * into a CalculationChainCell built from its a, i, l, r, s and t attributes, without checking the
 * root element. toString emits the cells in list order, and clone copies each cell.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
* Represents a calculation chain.
*
*/
public class CalculationChain
{
    /**
     * Kept in document order; getCells returns this live list, so callers' edits show up in
     * toString.
     */
    private List<CalculationChainCell> cells = new ArrayList<CalculationChainCell>();

    public CalculationChain()
    {
    }

    CalculationChain(byte[] buffer) throws XMLStreamException
    {
        parse(buffer);
    }

    private void parse(byte[] buffer) throws XMLStreamException
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);

        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

        // next() is called before the test, so the start-document event itself is never examined.
        while (reader.get().hasNext())
        {
            int eventType = reader.get().next();
            
            // StAX event codes start at 1, so this only stops on a non-positive code from the
            // reader.
            if (eventType <= 0)
            {
            	break;
            }
            
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("c") && reader.get().getNamespaceURI().equals(Util.S))
            {
                String aAttribute = reader.get().getAttributeValue(null, "a");
                String iAttribute = reader.get().getAttributeValue(null, "i");
                String lAttribute = reader.get().getAttributeValue(null, "l");
                String rAttribute = reader.get().getAttributeValue(null, "r");
                String sAttribute = reader.get().getAttributeValue(null, "s");
                String tAttribute = reader.get().getAttributeValue(null, "t");

                CalculationChainCell cell = new CalculationChainCell();

                // A missing or empty attribute leaves the cell's default: false for flags, null
                // for reference and -1 for sheet ID, all of which toString then omits.
                if (aAttribute != null && aAttribute.length() > 0)
                {
                    cell.setArrayFormula(SpreadsheetEnumUtil.parseBoolean(aAttribute));
                }

                if (iAttribute != null && iAttribute.length() > 0)
                {
                    // A non-numeric i value throws NumberFormatException out of the constructor,
                    // which is not caught here.
                    cell.setSheetID(Integer.parseInt(iAttribute));
                }

                if (lAttribute != null && lAttribute.length() > 0)
                {
                    cell.setNewDependencyLevel(SpreadsheetEnumUtil.parseBoolean(lAttribute));
                }

                if (rAttribute != null && rAttribute.length() > 0)
                {
                    cell.setReference(rAttribute);
                }

                if (sAttribute != null && sAttribute.length() > 0)
                {
                    cell.setOnChildChain(SpreadsheetEnumUtil.parseBoolean(sAttribute));
                }

                if (tAttribute != null && tAttribute.length() > 0)
                {
                    cell.setStartNewThread(SpreadsheetEnumUtil.parseBoolean(tAttribute));
                }

                cells.add(cell);
            }
        }
    }

    @Override
	public CalculationChain clone()
    {
        CalculationChain clone = new CalculationChain();

        for (CalculationChainCell cell : cells)
        {
            clone.cells.add(cell.clone());
        }

        return clone;
    }

    @Override
	public String toString()
    {
        StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");

        stringValue.append("<calcChain xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");

        // Each cell writes its attributes in the fixed order r, a, i, l, s, t, with flags only
        // when true, so a cell with reference B2 and sheet ID 1 becomes <c r="B2" i="1"/>; an
        // empty list yields an empty calcChain element.
        for (int i = 0; i < cells.size(); i++)
        {
            stringValue.append(cells.get(i).toString());
        }

        stringValue.append("</calcChain>");

        return stringValue.toString();
    }

    /**
     * Gets calculation chain cells.
     * @return list of cells
     *
     */
    public List<CalculationChainCell> getCells()
    {
        return cells;
    }
}

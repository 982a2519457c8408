/*
 * Models one worksheet row: its display attributes plus a list of cells indexed by zero-based
 * column slot, where a null slot stands for an absent cell. The package-private reading
 * constructor takes the attributes from the current start tag. It then reads each c child through
 * Cell, places it at the slot its reference names and stops at the closing row tag. toString
 * writes the row back, leaving out attributes still at their unset value, and renumbers each
 * cell's reference from its slot and the row index. clone copies the row and each cell, so edits
 * to the copy leave the source alone.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.FileFormatException;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Row
{
    /**
     * These three are nullable so an absent attribute differs from an explicit false: null writes
     * nothing, true writes 1 and false writes 0.
     */
    private Boolean isCollapsed;
    private Boolean hasCustomFormat;
    private Boolean hasCustomHeight;
    /**
     * Plain booleans are written only when true, so on output false looks the same as absent.
     */
    private boolean isHidden;
    /**
     * A height of 0 or less, including the default, is not written.
     */
    private double height;
    /**
     * The value -1 marks unset for descent, outlineLevel, index and styleIndex; toString writes
     * each one only when it is above -1.
     */
    private double descent = -1;
    private int outlineLevel = -1;
    private boolean showPhonetic;
    private long index = -1;
    private long styleIndex = -1;
    private String spans;
    private boolean hasThickBottomBorder;
    private boolean hasThickTopBorder;
    /**
     * Slot i holds the cell of column i + 1, and null entries are gaps.
     */
    private List<Cell> cells = new ArrayList<Cell>();

    public Row()
    {
    }

    Row( InternalXMLStreamReader reader ) throws XMLStreamException, IOException
    {
        parse( reader );
    }

    /**
     * Must run with the reader on the row start tag. An attribute that is absent or empty keeps
     * the field's default. A malformed number makes parseDouble, parseInt or parseLong throw
     * NumberFormatException. Booleans go through SpreadsheetEnumUtil.parseBoolean.
     */
    private void parse( InternalXMLStreamReader reader ) throws XMLStreamException, IOException
    {
        String startLocalName = "row";

        String collapsedAttribute = reader.get().getAttributeValue( null, "collapsed" );
        String customFormatAttribute = reader.get().getAttributeValue( null, "customFormat" );
        String customHeightAttribute = reader.get().getAttributeValue( null, "customHeight" );
        String hiddenAttribute = reader.get().getAttributeValue( null, "hidden" );
        String htAttribute = reader.get().getAttributeValue( null, "ht" );
        // dyDescent is looked up by this namespace URI, while every other attribute uses a null
        // namespace.
        String descentAttribute = reader.get().getAttributeValue( "http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac", "dyDescent" );
        String outlineLevelAttribute = reader.get().getAttributeValue( null, "outlineLevel" );
        String phAttribute = reader.get().getAttributeValue( null, "ph" );
        String rAttribute = reader.get().getAttributeValue( null, "r" );
        String sAttribute = reader.get().getAttributeValue( null, "s" );
        String spansAttribute = reader.get().getAttributeValue( null, "spans" );
        String thickBotAttribute = reader.get().getAttributeValue( null, "thickBot" );
        String thickTopAttribute = reader.get().getAttributeValue( null, "thickTop" );

        if ( collapsedAttribute != null && collapsedAttribute.length() > 0 )
        {
            isCollapsed = SpreadsheetEnumUtil.parseBoolean( collapsedAttribute );
        }

        if ( customFormatAttribute != null && customFormatAttribute.length() > 0 )
        {
            hasCustomFormat = SpreadsheetEnumUtil.parseBoolean( customFormatAttribute );
        }

        if ( customHeightAttribute != null && customHeightAttribute.length() > 0 )
        {
            hasCustomHeight = SpreadsheetEnumUtil.parseBoolean( customHeightAttribute );
        }

        if ( hiddenAttribute != null && hiddenAttribute.length() > 0 )
        {
            isHidden = SpreadsheetEnumUtil.parseBoolean( hiddenAttribute );
        }

        if ( htAttribute != null && htAttribute.length() > 0 )
        {
            height = Double.parseDouble( htAttribute );
        }

        if ( descentAttribute != null && descentAttribute.length() > 0 )
        {
            descent = Double.parseDouble( descentAttribute );
        }

        if ( outlineLevelAttribute != null && outlineLevelAttribute.length() > 0 )
        {
            outlineLevel = Integer.parseInt( outlineLevelAttribute );
        }

        if ( phAttribute != null && phAttribute.length() > 0 )
        {
            showPhonetic = SpreadsheetEnumUtil.parseBoolean( phAttribute );
        }

        if ( spansAttribute != null && spansAttribute.length() > 0 )
        {
            spans = spansAttribute;
        }

        if ( rAttribute != null && rAttribute.length() > 0 )
        {
            index = Long.parseLong( rAttribute );

            // A negative index or one above SpreadsheetLimits.MAX_ROW stops the whole parse with
            // FileFormatException.
            if ( index < 0 || index > SpreadsheetLimits.MAX_ROW )
            {
                throw new FileFormatException( "Row index " + index + " is outside the SpreadsheetML grid (1.." + SpreadsheetLimits.MAX_ROW + ")." );
            }
        }

        if ( sAttribute != null && sAttribute.length() > 0 )
        {
            styleIndex = Long.parseLong( sAttribute );
        }

        if ( thickBotAttribute != null && thickBotAttribute.length() > 0 )
        {
            hasThickBottomBorder = SpreadsheetEnumUtil.parseBoolean( thickBotAttribute );
        }

        if ( thickTopAttribute != null && thickTopAttribute.length() > 0 )
        {
            hasThickTopBorder = SpreadsheetEnumUtil.parseBoolean( thickTopAttribute );
        }

        while ( true )
        {
            if ( reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( "c" ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                // Cell's constructor reads the whole c element, so this loop never sees the cell's
                // nested content.
                Cell cell = new Cell( reader );

                // A cell without a reference skips the column checks and goes into the next free
                // slot.
                if ( cell.getReference() != null )
                {
                    CellPosition position = new CellPosition( cell.getReference() );

                    if ( position.getColumn() > SpreadsheetLimits.MAX_COLUMN )
                    {
                        throw new FileFormatException( "Cell reference '" + cell.getReference() + "' is outside the SpreadsheetML grid (column limit " + SpreadsheetLimits.MAX_COLUMN + ")." );
                    }

                    // pad with empty slots so the cell lands at its column position
                    if ( cells.size() < position.getColumn() - 1 )
                    {
                        // Example: with an empty list and a reference whose column is 3 (1-based,
                        // as this padding assumes), nulls go into slots 0 and 1 and the cell lands
                        // in slot 2. If the list already holds column - 1 or more slots, as with a
                        // repeated or out-of-order reference, nothing is padded and the cell is
                        // appended. Its slot, and so its written reference, then follows list
                        // order.
                        for ( int i = cells.size(); i < position.getColumn() - 1; i++ )
                        {
                            cells.add( null );
                        }
                    }
                }

                cells.add( cell );
            }

            if ( reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals( startLocalName ) && reader.get().getNamespaceURI().equals( Util.S ) )
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public Row clone()
    {
        // Scalar fields copy by value or as immutable Boolean and String references. Each cell is
        // cloned and null slots stay null, so slot positions match the source.
        Row clone = new Row();

        clone.isCollapsed = isCollapsed;
        clone.hasCustomFormat = hasCustomFormat;
        clone.hasCustomHeight = hasCustomHeight;
        clone.isHidden = isHidden;
        clone.height = height;
        clone.descent = descent;
        clone.outlineLevel = outlineLevel;
        clone.showPhonetic = showPhonetic;
        clone.index = index;
        clone.styleIndex = styleIndex;
        clone.spans = spans;
        clone.hasThickBottomBorder = hasThickBottomBorder;
        clone.hasThickTopBorder = hasThickTopBorder;

        for ( Cell cell : cells )
        {
            clone.cells.add( cell != null ? cell.clone() : null );
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // Attributes are written in a fixed order. A Boolean field set to false still writes 0,
        // while a freshly constructed Row writes nothing for those three.
        String attributes = "";

        if ( isCollapsed != null )
        {
            attributes = attributes + ( isCollapsed ? " collapsed=\"1\"" : " collapsed=\"0\"" );
        }

        if ( hasCustomFormat != null )
        {
            attributes = attributes + ( hasCustomFormat ? " customFormat=\"1\"" : " customFormat=\"0\"" );
        }

        if ( hasCustomHeight != null )
        {
            attributes = attributes + ( hasCustomHeight ? " customHeight=\"1\"" : " customHeight=\"0\"" );
        }

        if ( isHidden )
        {
            attributes = attributes + " hidden=\"1\"";
        }

        if ( height > 0 )
        {
            attributes = attributes + " ht=\"" + Util.formatVmlNumber( height ) + "\"";
        }

        if ( descent > -1 )
        {
            // Written with the x14ac prefix, while parse reads the same attribute by namespace
            // URI.
            attributes = attributes + " x14ac:dyDescent=\"" + Util.formatVmlNumber( descent ) + "\"";
        }

        if ( outlineLevel > -1 )
        {
            attributes = attributes + " outlineLevel=\"" + outlineLevel + "\"";
        }

        if ( showPhonetic )
        {
            attributes = attributes + " ph=\"1\"";
        }

        if ( index > -1 )
        {
            attributes = attributes + " r=\"" + index + "\"";
        }

        if ( styleIndex > -1 )
        {
            attributes = attributes + " s=\"" + styleIndex + "\"";
        }

        if ( spans != null )
        {
            attributes = attributes + " spans=\"" + Util.encodeEscapeCharacters( spans ) + "\"";
        }

        if ( hasThickBottomBorder )
        {
            attributes = attributes + " thickBot=\"1\"";
        }

        if ( hasThickTopBorder )
        {
            attributes = attributes + " thickTop=\"1\"";
        }

        StringBuilder stringValue = new StringBuilder();
        stringValue.append( "<row" + attributes + ">" );

        // Null slots produce no element. When the row index is set, each written cell has its
        // reference rewritten from its slot and the row index. For example, slot 2 in row 7 gives the value
        // Util.convertColumnIndex returns for 3, followed by 7. This changes the Cell objects
        // themselves.
        for ( int i = 0; i < cells.size(); i++ )
        {
            if ( cells.get( i ) != null )
            {
                if ( index > -1 )
                {
                    // With index at -1 or below, each cell keeps whatever reference it already
                    // holds.
                    cells.get( i ).setReference( Util.convertColumnIndex( i + 1 ) + index );
                }
                stringValue.append( cells.get( i ).toString() );
            }
        }

        stringValue.append( "</row>" );

        return stringValue.toString();
    }

    /**
     * Returns null both beyond the end of the list and for an empty slot. A negative index passes
     * the size test and makes ArrayList throw IndexOutOfBoundsException.
     */
    public Cell get( int index )
    {
        if ( cells.size() <= index )
        {
            return null;
        }

        return cells.get( index );
    }

    /**
     * First grows the list with nulls through the requested slot. For example, with 2 slots,
     * set(4, c) adds nulls at 2, 3 and 4 and then puts c at 4, which toString writes as column 5.
     * Passing null clears a slot without shrinking the list.
     */
    public void set( int index, Cell cell )
    {
        if ( cells.size() <= index )
        {
            for ( int i = cells.size(); i <= index; i++ )
            {
                cells.add( null );
            }
        }

        cells.set( index, cell );
    }

    /**
     * Returns the live list with its null gaps, so changes show up in later output and clones.
     */
    public List<Cell> getCells()
    {
        return cells;
    }

    /**
     * Reports false when the attribute was never read or set. Any setter call makes the value
     * explicit, so toString then writes it even when false.
     */
    public boolean isCollapsed()
    {
        return isCollapsed != null ? isCollapsed : false;
    }

    public void setCollapsed( boolean isCollapsed )
    {
        this.isCollapsed = isCollapsed;
    }

    public boolean hasCustomFormat()
    {
        return hasCustomFormat != null ? hasCustomFormat : false;
    }

    public void setCustomFormat( boolean hasCustomFormat )
    {
        this.hasCustomFormat = hasCustomFormat;
    }

    public boolean hasCustomHeight()
    {
        return hasCustomHeight != null ? hasCustomHeight : false;
    }

    public void setCustomHeight( boolean hasCustomHeight )
    {
        this.hasCustomHeight = hasCustomHeight;
    }

    public boolean isHidden()
    {
        return isHidden;
    }

    public void setHidden( boolean isHidden )
    {
        this.isHidden = isHidden;
    }

    public double getHeight()
    {
        return height;
    }

    /**
     * Values of 0 or below leave ht out of the output.
     */
    public void setHeight( double height )
    {
        this.height = height;
    }

    public double getDescent()
    {
        return descent;
    }

    public void setDescent( double descent )
    {
        this.descent = descent;
    }

    public int getOutlineLevel()
    {
        return outlineLevel;
    }

    /**
     * Values of -1 or below leave outlineLevel out of the output.
     */
    public void setOutlineLevel( int outlineLevel )
    {
        this.outlineLevel = outlineLevel;
    }

    public boolean isShowPhonetic()
    {
        return showPhonetic;
    }

    public void setShowPhonetic( boolean showPhonetic )
    {
        this.showPhonetic = showPhonetic;
    }

    public long getIndex()
    {
        return index;
    }

    /**
     * Unlike parse, this does no range check. A value of -1 or below drops the r attribute and
     * stops toString from rewriting cell references.
     */
    public void setIndex( long index )
    {
        this.index = index;
    }

    public long getStyleIndex()
    {
        return styleIndex;
    }

    public void setStyleIndex( long styleIndex )
    {
        this.styleIndex = styleIndex;
    }

    public String getSpans()
    {
        return spans;
    }

    public void setSpans( String spans )
    {
        this.spans = spans;
    }

    public boolean hasThickBottomBorder()
    {
        return hasThickBottomBorder;
    }

    public void setThickBottomBorder( boolean hasThickBottomBorder )
    {
        this.hasThickBottomBorder = hasThickBottomBorder;
    }

    public boolean hasThickTopBorder()
    {
        return hasThickTopBorder;
    }

    public void setThickTopBorder( boolean hasThickTopBorder )
    {
        this.hasThickTopBorder = hasThickTopBorder;
    }
}

package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the counts of a meta:document-statistic element. Each count uses -1 for "not present":
 * toString writes only counts above -1, so 0 is written but -1 or any other negative value is left
 * out.
 */
public class DocumentStatistic 
{
	private int pageCount;
	private int tableCount;
	private int drawCount;
	private int imageCount;
	private int objectCount;
	private int oleObjectCount;
	private int paragraphCount;
	private int wordCount;
	private int characterCount;
	private int rowCount;
	private int frameCount;
	private int sentanceCount;
	private int syllableCount;
	private int nonWhitespaceCharacterCount;
	private int cellCount;
	
	/**
	 * Every count is set to -1 before parsing, so an attribute missing from the element stays
	 * missing when the object is written back by toString.
	 */
	DocumentStatistic( InternalXMLStreamReader reader ) throws XMLStreamException
	{
		pageCount = -1;
		tableCount = -1;
		drawCount = -1;
		imageCount = -1;
		objectCount = -1;
		oleObjectCount = -1;
		paragraphCount = -1;
		wordCount = -1;
		characterCount = -1;
		rowCount = -1;
		frameCount = -1;
		sentanceCount = -1;
		syllableCount = -1;
		nonWhitespaceCharacterCount = -1;
		cellCount = -1;
		
		parse( reader );
	}

	/**
	 * All counts start at -1, so a new instance writes an element with no attributes until setters
	 * are used.
	 */
	public DocumentStatistic()
	{
		pageCount = -1;
		tableCount = -1;
		drawCount = -1;
		imageCount = -1;
		objectCount = -1;
		oleObjectCount = -1;
		paragraphCount = -1;
		wordCount = -1;
		characterCount = -1;
		rowCount = -1;
		frameCount = -1;
		sentanceCount = -1;
		syllableCount = -1;
		nonWhitespaceCharacterCount = -1;
		cellCount = -1;
	}

    /**
     * Attributes are read from the current event before any call to next(), so the reader must be
     * on the document-statistic start element when this runs.
     */
    private void parse( InternalXMLStreamReader reader ) throws XMLStreamException
    {
    	String startLocalName = "document-statistic";
    	String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:meta:1.0";
    
    	
        // Only attributes in the meta namespace are read. An attribute with the same local name in
        // another namespace leaves its count at -1.
        String pageCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "page-count" );
        String tableCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "table-count" );
        String drawCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "draw-count" );
        String imageCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "image-count" );
        String objectCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "object-count" );
        String oleObjectCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "ole-object-count" );
        String paragraphCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "paragraph-count" );
        String wordCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "word-count" );
        String characterCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "character-count" );
        String rowCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "row-count" );
        String frameCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "frame-count" );
        // This count is read under "sentence-count", or under "sentance-count" when that is absent,
        // and is written in toString as "sentence-count".
        String sentanceCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "sentence-count" );
        if ( sentanceCountAttribute == null )
        {
        	sentanceCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "sentance-count" );
        }
        String syllableCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "syllable-count" );
        String nonWhitespaceCharacterCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "non-whitespace-character-count" );
        String cellCountAttribute = reader.get().getAttributeValue( "urn:oasis:names:tc:opendocument:xmlns:meta:1.0", "cell-count" );
        
        // A null value means the attribute is absent. An empty value is also treated as absent, so
        // the field keeps -1 and Util.parseInteger is never given an empty string. The same rule
        // applies to every count below.
        if ( pageCountAttribute != null && pageCountAttribute.length() > 0 )
        {
        	pageCount = Util.parseInteger( pageCountAttribute );
        }
        
        if ( tableCountAttribute != null && tableCountAttribute.length() > 0 )
        {
        	tableCount = Util.parseInteger( tableCountAttribute );
        }
        
        if ( drawCountAttribute != null && drawCountAttribute.length() > 0 )
        {
        	drawCount = Util.parseInteger( drawCountAttribute );
        }
        
        if ( imageCountAttribute != null && imageCountAttribute.length() > 0 )
        {
        	imageCount = Util.parseInteger( imageCountAttribute );
        }
        
        if ( objectCountAttribute != null && objectCountAttribute.length() > 0 )
        {
        	objectCount = Util.parseInteger( objectCountAttribute );
        }
        
        if ( oleObjectCountAttribute != null && oleObjectCountAttribute.length() > 0 )
        {
        	oleObjectCount = Util.parseInteger( oleObjectCountAttribute );
        }
        
        if ( paragraphCountAttribute != null && paragraphCountAttribute.length() > 0 )
        {
        	paragraphCount = Util.parseInteger( paragraphCountAttribute );
        }
        
        if ( wordCountAttribute != null && wordCountAttribute.length() > 0 )
        {
        	wordCount = Util.parseInteger( wordCountAttribute );
        }
        
        if ( characterCountAttribute != null && characterCountAttribute.length() > 0 )
        {
        	characterCount = Util.parseInteger( characterCountAttribute );
        }
        
        if ( rowCountAttribute != null && rowCountAttribute.length() > 0 )
        {
        	rowCount = Util.parseInteger( rowCountAttribute );
        }
        
        if ( frameCountAttribute != null && frameCountAttribute.length() > 0 )
        {
        	frameCount = Util.parseInteger( frameCountAttribute );
        }
        
        if ( sentanceCountAttribute != null && sentanceCountAttribute.length() > 0 )
        {
        	sentanceCount = Util.parseInteger( sentanceCountAttribute );
        }
        
        if ( syllableCountAttribute != null && syllableCountAttribute.length() > 0 )
        {
        	syllableCount = Util.parseInteger( syllableCountAttribute );
        }
        
        if ( nonWhitespaceCharacterCountAttribute != null && nonWhitespaceCharacterCountAttribute.length() > 0 )
        {
        	nonWhitespaceCharacterCount = Util.parseInteger( nonWhitespaceCharacterCountAttribute );
        }
        
        if ( cellCountAttribute != null && cellCountAttribute.length() > 0 )
        {
        	cellCount = Util.parseInteger( cellCountAttribute );
        }
        
        // Skips every event, child elements included, until the current event is the end tag of
        // meta:document-statistic, so on return the reader sits on that end element. isEndElement
        // is tested first, so local name and namespace are only checked on end elements. The null
        // checks come before equals so that a nameless event cannot throw.
        while ( ( !reader.get().isEndElement() ||  reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null ||
        		  !reader.get().getLocalName().equals( startLocalName ) || 
        		  !reader.get().getNamespaceURI().equals( startNamespaceURI ) ) )
		{	
            reader.get().next();
		}
    }
    
	/**
	 * Starts from the public constructor, so any count not copied below stays -1 in the copy and
	 * disappears from its toString output.
	 */
	@Override
	public DocumentStatistic clone()
	{
		DocumentStatistic copy = new DocumentStatistic();

		copy.pageCount = pageCount;
		copy.tableCount = tableCount;
		copy.drawCount = drawCount;
		copy.imageCount = imageCount;
		copy.objectCount = objectCount;
		copy.oleObjectCount = oleObjectCount;
		copy.paragraphCount = paragraphCount;
		copy.wordCount = wordCount;
		copy.characterCount = characterCount;
		copy.rowCount = rowCount;
		copy.frameCount = frameCount;
		copy.sentanceCount = sentanceCount;
		copy.syllableCount = syllableCount;
		copy.nonWhitespaceCharacterCount = nonWhitespaceCharacterCount;
		copy.cellCount = cellCount;
		
		return copy;
	}
    
	/**
	 * Writes a self-closing meta:document-statistic element with the meta prefix fixed in the
	 * text. The attribute order differs from the parse order: ole-object-count comes before
	 * object-count, and row-count and cell-count come last. For example, pageCount 3, wordCount
	 * 250 and all others -1 give <meta:document-statistic meta:page-count="3"
	 * meta:word-count="250"/>.
	 */
	public String toString()
	{
		String attributes = "";

		// The test is > -1, so a count of 0 is written while any negative value given through a
		// setter is dropped.
		if ( pageCount > -1 )
		{
			attributes += " meta:page-count=\"" + pageCount + "\"";
		}

		if ( tableCount > -1 )
		{
			attributes += " meta:table-count=\"" + tableCount + "\"";
		}

		if ( drawCount > -1 )
		{
			attributes += " meta:draw-count=\"" + drawCount + "\"";
		}

		if ( imageCount > -1 )
		{
			attributes += " meta:image-count=\"" + imageCount + "\"";
		}
		
		if ( oleObjectCount > -1 )
		{
			attributes += " meta:ole-object-count=\"" + oleObjectCount + "\"";
		}

		if ( objectCount > -1 )
		{
			attributes += " meta:object-count=\"" + objectCount + "\"";
		}

		if ( paragraphCount > -1 )
		{
			attributes += " meta:paragraph-count=\"" + paragraphCount + "\"";
		}

		if ( wordCount > -1 )
		{
			attributes += " meta:word-count=\"" + wordCount + "\"";
		}
		
		if ( characterCount > -1 )
		{
			attributes += " meta:character-count=\"" + characterCount + "\"";
		}	
		
		if ( frameCount > -1 )
		{
			attributes += " meta:frame-count=\"" + frameCount + "\"";
		}

		if ( sentanceCount > -1 )
		{
			attributes += " meta:sentence-count=\"" + sentanceCount + "\"";
		}

		if ( syllableCount > -1 )
		{
			attributes += " meta:syllable-count=\"" + syllableCount + "\"";
		}

		if ( nonWhitespaceCharacterCount > -1 )
		{
			attributes += " meta:non-whitespace-character-count=\"" + nonWhitespaceCharacterCount + "\"";
		}
		
		if ( rowCount > -1 )
		{
			attributes += " meta:row-count=\"" + rowCount + "\"";
		}

		if ( cellCount > -1 )
		{
			attributes += " meta:cell-count=\"" + cellCount + "\"";
		}
		return "<meta:document-statistic" + attributes + "/>";
	}
	
	/**
	 * Returns the page-count attribute. The text value of the attribute specifies the total number of document pages.
	 */
	public int getPageCount()
	{
		return pageCount;
	}

	/**
	 * Sets the page-count attribute. The text value of the attribute specifies the total number of document pages.
	 */
	public void setPageCount( int pageCount )
	{
		// Passing -1, or any negative value, here or to the other setters removes that attribute
		// from toString output.
		this.pageCount = pageCount;
	}

	/**
	 * Returns the table-count attribute. The value of this attribute stands for the total number of tables of the document's content.body content.
	 */
	public int getTableCount()
	{
		return tableCount;
	}

	/**
	 * Sets the table-count attribute. The value of this attribute stands for the total number of tables of the document's content.body content.
	 */
	public void setTableCount( int tableCount )
	{
		this.tableCount = tableCount;
	}

	/**
	 * Returns the draw-count attribute. The value of this attribute stands for the total number of shapes of the document's content.body content.
	 */
	public int getDrawCount()
	{
		return drawCount;
	}

	/**
	 * Sets the draw-count attribute. The value of this attribute stands for the total number of shapes of the document's content.body content.
	 */
	public void setDrawCount( int drawCount )
	{
		this.drawCount = drawCount;
	}

	/**
	 * Returns the image-count attribute. The text value of the attribute specifies the total number of images of the document's content.body content.     
	 */
	public int getImageCount()
	{
		return imageCount;
	}

	/**
	 * Sets the image-count attribute. The text value of the attribute specifies the total number of images of the document's content.body content.     
	 */
	public void setImageCount( int imageCount )
	{
		this.imageCount = imageCount;
	}

	/**
	 * Returns the object-count attribute.The value of this attribute stands for the total number of embedded objects of the document's content.body content.
	 */
	public int getObjectCount()
	{
		return objectCount;
	}

	/**
	 * Sets the object-count attribute.The value of this attribute stands for the total number of embedded objects of the document's content.body content.
	 */
	public void setObjectCount( int objectCount )
	{
		this.objectCount = objectCount;
	}

	/**
	 * Returns the ole-object-count attribute. The value of this attribute stands for the total number of embedded StarObject.src objects of the document's content.body content.    
	 */
	public int getOleObjectCount()
	{
		return oleObjectCount;
	}

	/**
	 * Sets the ole-object-count attribute. The value of this attribute stands for the total number of embedded StarObject.src objects of the document's content.body content.    
	 */
	public void setOleObjectCount( int oleObjectCount )
	{
		this.oleObjectCount = oleObjectCount;
	}

	/**
	 * Returns the paragraph-count attribute. The text value of the attribute specifies the total number of paragraphs of the document's content.body content.    
	 */
	public int getParagraphCount()
	{
		return paragraphCount;
	}

	/**
	 * Sets the paragraph-count attribute. The text value of the attribute specifies the total number of paragraphs of the document's content.body content.
	 *
	 * @param paragraphCount the text content.
	 */
	public void setParagraphCount( int paragraphCount )
	{
		this.paragraphCount = paragraphCount;
	}


	/**
	 * Returns the word-count attribute. The text value of the attribute specifies the total number of words of the document's content.body content.
	 */
	public int getWordCount()
	{
		return wordCount;
	}

	/**
	 * Sets the word-count attribute. The text value of the attribute specifies the total number of words of the document's content.body content.
	 */
	public void setWordCount( int wordCount )
	{
		this.wordCount = wordCount;
	}


	/**
	 * Returns the character-count attribute. The text value of the attribute specifies the total number of characters of the document's content.body content.
	 */
	public int getCharacterCount()
	{
		return characterCount;
	}

	/**
	 * Sets the character-count attribute. The text value of the attribute specifies the total number of characters of the document's content.body content.
	 */
	public void setCharacterCount( int characterCount )
	{
		this.characterCount = characterCount;
	}

	/**
	 * Returns the row-count attribute. The text value of the attribute specifies the total number of rows of the document's content.body content.
	 */
	public int getRowCount()
	{
		return rowCount;
	}

	/**
	 * Sets the row-count attribute. The text value of the attribute specifies the total number of rows of the document's content.body content.
	 *
	 * @param rowCount the text content.
	 */
	public void setRowCount( int rowCount )
	{
		this.rowCount = rowCount;
	}

	/**
	 * Returns the frame-count attribute. The value of this attribute stands for the total number of frames of the document's content.body content.
	 */
	public int getFrameCount()
	{
		return frameCount;
	}

	/**
	 * Sets the frame-count attribute. The value of this attribute stands for the total number of frames of the document's content.body content.
	 */
	public void setFrameCount( int frameCount )
	{
		this.frameCount = frameCount;
	}

	/**
	 * Returns the sentance-count attribute.The value of this attribute stands for the total number of sentences of the document's content.body content    
	 */
	public int getSentanceCount()
	{
		return sentanceCount;
	}

	/**
	 * Sets the sentance-count attribute.The value of this attribute stands for the total number of sentences of the document's content.body content    
	 */
	public void setSentanceCount( int sentanceCount )
	{
		this.sentanceCount = sentanceCount;
	}

	/**
	 * Returns the syllable-count attribute. The value of this attribute stands for the total number of syllables of the document's content.body content.    
	 */
	public int getSyllableCount()
	{
		return syllableCount;
	}

	/**
	 * Sets the syllable-count attribute. The value of this attribute stands for the total number of syllables of the document's content.body content.    
	 *
	 * @param syllableCount the text content.
	 */
	public void setSyllableCount( int syllableCount )
	{
		this.syllableCount = syllableCount;
	}

	/**
	 * Returns the non-whitespace-character-count attribute. The value of this attribute stands for the total number of non-whitespace characters, excluding space characters (#0020), the tab (#0009), CR (#000D), LF (#000A) and the no-break space (#00A0) of the document's content.body content.    
	 */
	public int getNonWhitespaceCharacterCount()
	{
		return nonWhitespaceCharacterCount;
	}

	/**
	 * Sets the non-whitespace-character-count attribute. The value of this attribute stands for the total number of non-whitespace characters, excluding space characters (#0020), the tab (#0009), CR (#000D), LF (#000A) and the no-break space (#00A0) of the document's content.body content.    
	 */
	public void setNonWhitespaceCharacterCount( int nonWhitespaceCharacterCount )
	{
		this.nonWhitespaceCharacterCount = nonWhitespaceCharacterCount;
	}

	/**
	 * Returns the cell-count attribute. The value of this attribute stands for the total number of spreadsheet cells.    
	 */
	public int getCellCount()
	{
		return cellCount;
	}

	/**
	 * Sets the cell-count attribute. The value of this attribute stands for the total number of spreadsheet cells.    
	 */
	public void setCellCount( int cellCount )
	{
		this.cellCount = cellCount;
	}
}

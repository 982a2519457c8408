package com.syterel.office.drawing;

import com.syterel.office.AlternateContent;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds an a:p element: paragraph properties, an ordered list of content items and the run
 * properties of the end-of-paragraph mark.
 */
public class TextParagraph
{
	/**
	 * Both properties objects are kept non-null: they start empty, properties has no setter, and
	 * setEndParagraphTextRunProperties replaces null with an empty instance. clone and toString
	 * depend on this.
	 */
	private EndParagraphTextRunProperties endParagraphTextRunProperties = new EndParagraphTextRunProperties();
	private TextParagraphProperties properties = new TextParagraphProperties();
	private List<ITextParagraphContent> content = new ArrayList<ITextParagraphContent>();

	/**
	 * Creates a new empty instance
	 */
	public TextParagraph()
	{

	}

	/**
	 * The reader must be at or inside the a:p element. Parsing consumes events up to and including
	 * its end tag.
	 */
	public TextParagraph(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.parse(reader);
	}
    
    /**
     * Line breaks, fields, runs and AlternateContent blocks go into content in the order they
     * appear, and that order is kept on output. pPr and endParaRPr are single values, so a later
     * one replaces an earlier one. Elements not listed are skipped.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "p";

        while (true)
        {      
            // Local name and namespace are null-checked before equals because an element with no
            // namespace reports a null URI.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("br") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                TextLineBreak textLineBreak = new TextLineBreak(reader);
                content.add(textLineBreak);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endParaRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                endParagraphTextRunProperties = new EndParagraphTextRunProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fld") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                TextField textField = new TextField(reader);
                content.add(textField);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	properties = new TextParagraphProperties(reader, "pPr");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	TextRun run = new TextRun(reader);
            	content.add(run);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))
            {
            	// Unlike the other children, this one is matched in the markup-compatibility
            	// namespace, not drawingml.
            	content.add(new AlternateContent(reader));
            }

            // The namespace test matters here because "p" is a common local name. A "p" end tag
            // from another namespace does not end the paragraph.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Moves to the next event only after both the child checks and the end check have seen
            // the current one.
            reader.get().next();            
        }
    }
    
    /**
     * Creates a deep copy of the text paragraph
     * 
     * @return the text paragraph copy just created
     */
	public TextParagraph clone()
	{
        TextParagraph clone = new TextParagraph();
        
        // These are cloned without null checks. That is valid only while both fields stay
        // non-null, as noted at their declarations.
        clone.endParagraphTextRunProperties = endParagraphTextRunProperties.clone();
        clone.properties = properties.clone();
        
        // Content is copied item by item with each item's own clone, in the same order. The copy's
        // list is separate from this one.
        for (ITextParagraphContent element : content)
        {
        	clone.content.add(element.clone());
        }

        return clone;
	}

	/**
	 * Writes pPr first, then content in list order, then endParaRPr. A paragraph with nothing set
	 * gives "<a:p></a:p>".
	 */
	public String toString()
	{
		String stringValue = "<a:p>";
		
		String propertiesString = properties.toXml("pPr");
		
		// Paragraph properties are written only when they render to something other than an empty
		// pPr tag. After setAlignment, for example, the pPr element appears.
		if (!TextParagraphProperties.isEmpty(propertiesString, "pPr"))
		{
			stringValue += propertiesString;
		}
		
		// Each item writes its own markup through toString. The list holds only
		// ITextParagraphContent items, such as runs, breaks, fields and AlternateContent.
		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		String endParagraphTextRunPropertiesString = endParagraphTextRunProperties.toString();
		
		// The end-of-paragraph run properties are dropped when empty, so a plain paragraph gets no
		// bare endParaRPr tag.
		if (!EndParagraphTextRunProperties.isEmpty(endParagraphTextRunPropertiesString))
		{
			stringValue += endParagraphTextRunPropertiesString;
		}
		
		stringValue += "</a:p>";
		
		return stringValue;
	}
	
	/**
	 * Gets a collection of the text paragraph objects.
	 * 
	 * @return a collection of text paragraph objects.
	 */
	public List<ITextParagraphContent> getContent() 
	{
		// This is the live list, so adding, removing or reordering items changes what toString
		// writes.
		return content;
	}

	/**
	 * Gets the text run properties to be applied to the paragraph mark when a new paragraph is inserted after this one
	 * 
	 * @return text run properties
	 */
	public EndParagraphTextRunProperties getEndParagraphTextRunProperties()
	{
		return endParagraphTextRunProperties;
	}

	/**
	 * Sets the text run properties to be applied to the paragraph mark when a new paragraph is inserted after this one
	 * 
	 * @param endParagraphTextRunProperties text run properties
	 */
	public void setEndParagraphTextRunProperties(EndParagraphTextRunProperties endParagraphTextRunProperties) 
	{
		// Null is turned into an empty instance to keep the non-null rule that toString and clone
		// depend on.
		this.endParagraphTextRunProperties = endParagraphTextRunProperties != null ? endParagraphTextRunProperties : new EndParagraphTextRunProperties();
	}

	/**
	 * Gets the line spacing for the paragraph is represented as a percentage of normal line height
	 * 
	 * @return line spacing value
	 */
	public TextSpacing getLineSpacing()
	{
		// This accessor and the ones below pass straight through to the paragraph's properties
		// object. Setting a value here is the same as setting it on pPr, and it affects whether
		// pPr is written.
		return properties.getLineSpacing();
	}

	/**
	 * Sets the line spacing for the paragraph is represented as a percentage of normal line height 
	 * 
	 * @param lineSpacing line spacing value
	 */
	public void setLineSpacing(TextSpacing lineSpacing)
	{
		properties.setLineSpacing(lineSpacing);
	}

	/**
	 * Gets the space before the paragraph specifies the spacing before the paragraph as a percentage of line height
	 * 
	 * @return space before the paragraph value
	 */
	public TextSpacing getSpaceBefore()
	{
		return properties.getSpaceBefore();
	}

	/**
	 * Sets the space before the paragraph specifies the spacing before the paragraph as a percentage of line height
	 * 
	 * @param spaceBefore space before the paragraph value
	 */
	public void setSpaceBefore(TextSpacing spaceBefore)
	{
		properties.setSpaceBefore(spaceBefore);
	}

	/**
	 * Gets the space after the paragraph is specifies the spacing after the paragraph as a percentage of line height
	 * 
	 * @return space after the paragraph value
	 */
	public TextSpacing getSpaceAfter()
	{
		return properties.getSpaceAfter();
	}

	/**
	 * Sets the space after the paragraph is specifies the spacing after the paragraph as a percentage of line height
	 * 
	 * @param spaceAfter space after the paragraph value
	 */
	public void setSpaceAfter(TextSpacing spaceAfter)
	{
		properties.setSpaceAfter(spaceAfter);
	}

	/**
	 * Gets the color of the text bullet
	 * 
	 * @return text bullet color value
	 */
	public TextBulletColor getTextBulletColor()
	{
		return properties.getTextBulletColor();
	}

	/**
	 * Sets the color of the text bullet
	 * 
	 * @param textBulletColor text bullet color value
	 */
	public void setTextBulletColor(TextBulletColor textBulletColor)
	{
		properties.setTextBulletColor(textBulletColor);
	}

	/**
	 * Gets the size of the text bullet
	 * 
	 * @return text bullet size value
	 */
	public TextBulletSize getTextBulletSize()
	{
		return properties.getTextBulletSize();
	}

	/**
	 * Sets the size of the text bullet
	 * 
	 * @param textBulletSize text bullet size value
	 */
	public void setTextBulletSize(TextBulletSize textBulletSize)
	{
		properties.setTextBulletSize(textBulletSize);
	}

	/**
	 * Gets the text bullet typeface
	 * 
	 * @return text bullet typeface value
	 */
	public TextBulletTypeface getTextBulletTypeface() 
	{
		return properties.getTextBulletTypeface();
	}

	/**
	 * Sets the text bullet typeface
	 * 
	 * @param textBulletTypeface text bullet typeface value
	 */
	public void setTextBulletTypeface(TextBulletTypeface textBulletTypeface)
	{
		properties.setTextBulletTypeface(textBulletTypeface);
	}

	/**
	 * Gets the text bullet
	 * 
	 * @return text bullet value
	 */
	public TextBullet getTextBullet()
	{
		return properties.getTextBullet();
	}

	/**
	 * Sets the text bullet
	 * 
	 * @param textBullet text bullet value
	 */
	public void setTextBullet(TextBullet textBullet)
	{
		properties.setTextBullet(textBullet);
	}

	/**
	 * Gets a reference to the text tab stops
	 * 
	 * @return a text tab stop list
	 */
	public List<TabStop> getTabStops() 
	{
		// This is the list held by the properties object, so tab stops are added or removed by
		// editing it directly.
		return properties.getTabStops();
	}

	/**
	 * Gets the default text run properties
	 * 
	 * @return default text run properties
	 */
	public DefaultTextRunProperties getDefaultTextRunProperties()
	{
		return properties.getDefaultTextRunProperties();
	}

	/**
	 * Sets the default text run properties
	 * 
	 * @param defaultTextRunProperties default text run properties
	 */
	public void setDefaultTextRunProperties(DefaultTextRunProperties defaultTextRunProperties) 
	{
		properties.setDefaultTextRunProperties(defaultTextRunProperties);
	}

	/**
	 * Gets the text alignment of the text
	 * 
	 * @return text alignment value
	 */
	public TextAlignmentType getAlignment()
	{
		return properties.getAlignment();
	}

	/**
	 * Sets the text alignment of the text
	 * 
	 * @param alignment text alignment value
	 */
	public void setAlignment(TextAlignmentType alignment)
	{
		properties.setAlignment(alignment);
	}

	/**
	 * Gets the default tab size for the paragraph
	 * 
	 * @return default tab size value
	 */
	public int getDefaultTabSize() 
	{
		return properties.getDefaultTabSize();
	}

	/**
	 * Sets the default tab size for the paragraph
	 * 
	 * @param defaultTabSize default tab size value
	 */
	public void setDefaultTabSize(int defaultTabSize)
	{
		properties.setDefaultTabSize(defaultTabSize);
	}

	/**
	 * Gets the east asian line break
	 * 
	 * @return east asian line break value
	 */
	public boolean isEastAsianLineBreak() 
	{
		return properties.isEastAsianLineBreak();
	}

	/**
	 * Sets the east asian line break
	 * 
	 * @param eastAsianLineBreak east asian line break value
	 */
	public void setEastAsianLineBreak(boolean eastAsianLineBreak) 
	{
		properties.setEastAsianLineBreak(eastAsianLineBreak);
	}

	/**
	 * Gets the text font alignment type
	 * 
	 * @return text font alignment type value
	 */
	public TextFontAlignmentType getFontAlignment()
	{
		return properties.getFontAlignment();
	}

	/**
	 * Sets the text font alignment type
	 * 
	 * @param fontAlignment text font alignment type value
	 */
	public void setFontAlignment(TextFontAlignmentType fontAlignment)
	{
		properties.setFontAlignment(fontAlignment);
	}

	/**
	 * Gets the hanging punctuation
	 * 
	 * @return punctuation value
	 */
	public boolean isHangingPunctuation()
	{
		return properties.isHangingPunctuation();
	}

	/**
	 * Sets the hanging punctuation
	 * 
	 * @param hangingPunctuation hanging punctuation value
	 */
	public void setHangingPunctuation(boolean hangingPunctuation) 
	{
		properties.setHangingPunctuation(hangingPunctuation);
	}

	/**
	 * Gets the indent of the text
	 * 
	 * @return the text indent
	 */
	public int getIndent()
	{
		return properties.getIndent();
	}

	/**
	 * Sets the indent of the text
	 * 
	 * @param indent text indent
	 */
	public void setIndent(int indent)
	{
		properties.setIndent(indent);
	}

	/**
	 * Gets the Latin line break
	 * 
	 * @return the Latin line break
	 */
	public boolean isLatinLineBreak() 
	{
		return properties.isLatinLineBreak();
	}

	/**
	 * Sets the latin line break
	 * 
	 * @param latinLineBreak latin line break value
	 */
	public void setLatinLineBreak(boolean latinLineBreak) 
	{
		properties.setLatinLineBreak(latinLineBreak);
	}

	/**
	 * Gets the outline text level
	 * 
	 * @return outline text level value
	 */
	public TextIndentLevelType getLevel()
	{
		return properties.getLevel();
	}

	/**
	 * Sets the outline text level
	 * 
	 * @param level outline text level value
	 */
	public void setLevel(TextIndentLevelType level) 
	{
		properties.setLevel(level);
	}

	/**
	 * Gets the left margin of the text
	 * 
	 * @return the left margin of the text
	 */
	public int getLeftMargin()
	{
		return properties.getLeftMargin();
	}

	/**
	 * Sets the left margin of the text
	 * 
	 * @param leftMargin left margin of the text
	 */
	public void setLeftMargin(int leftMargin)
	{
		properties.setLeftMargin(leftMargin);
	}

	/**
	 * Gets the right margin of the text
	 * 
	 * @return the right margin of the text
	 */
	public int getRightMargin()
	{
		return properties.getRightMargin();
	}

	/**
	 * Sets the right margin of the text
	 * 
	 * @param rightMargin right margin of the text
	 */
	public void setRightMargin(int rightMargin)
	{
		properties.setRightMargin(rightMargin);
	}

	/**
	 * Gets if the text has right-to-left characteristics
	 * 
	 * @return value if the text has right-to-left characteristics
	 */
	public boolean isRightToLeft() 
	{
		return properties.isRightToLeft();
	}

	/**
	 * Sets if the text has right-to-left characteristics
	 * 
	 * @param rightToLeft value if the text has right-to-left characteristics
	 */
	public void setRightToLeft(boolean rightToLeft) 
	{
		properties.setRightToLeft(rightToLeft);
	}
}

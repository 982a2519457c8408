package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A style of family TABLE whose table-level settings live in a TableProperties instance. Children
 * it does not model are kept as raw XML and written back after the properties.
 */
public class TableStyle extends BaseStyle{

	private List<RawXmlElement> unknownChildren;
	private TableProperties tableProperties;
	
	/**
	 * Every constructor creates a TableProperties, so toString, clone and the delegating accessors
	 * never see a null one.
	 */
	public TableStyle()
	{
		unknownChildren = new ArrayList<RawXmlElement>();
		tableProperties = new TableProperties();
		family = StyleFamily.TABLE;
	}

	public TableStyle(String name)
	{
		unknownChildren = new ArrayList<RawXmlElement>();
		tableProperties = new TableProperties();
		family = StyleFamily.TABLE;
		this.name = name;
	}
	
	/**
	 * The reader must sit on the start tag of style:style. On return it sits on the matching end
	 * tag.
	 */
	TableStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		unknownChildren = new ArrayList<RawXmlElement>();
		tableProperties = new TableProperties();
		family = StyleFamily.TABLE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// Attributes are read before the loop moves the reader off the start tag, because after
		// next() they are no longer reachable.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
		
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
		
		// An empty attribute is treated as absent and the default from the base style is kept.
		if(enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}
		
		if(outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}
		
		// Walks the children until the closing style:style tag. Properties and maps are parsed,
		// and any other named element is kept raw.
		while(true)
		{		
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// A second table-properties child replaces the first. The new instance is marked
				// present.
				tableProperties = new TableProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMapping = new StyleMapping(reader);
				styleMappings.add(styleMapping);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// The test excludes style:style itself because the loop starts on this element's
				// own start tag. Without it, the whole style would be captured as an unknown
				// child.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}
			
			// Stops on the first end tag named style in the style namespace. The reader is
			// advanced only after this test.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
		}	
	}

	@Override
	public TableStyle clone()
	{
		TableStyle clone = new TableStyle();
		
		clone.className = this.className;
		clone.dataStyle = this.dataStyle;
		clone.displayName = this.displayName;
		clone.enableAutoUpdate = this.enableAutoUpdate;
		clone.family = this.family;
		clone.listStyle = this.listStyle;
		clone.masterPageName = this.masterPageName;
		clone.name = this.name;
		clone.nextStyle = this.nextStyle;
		clone.outlineNumberingLevel = this.outlineNumberingLevel;
		clone.parentStyle = this.parentStyle;
		
		for(StyleMapping mapping : this.styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}
		
		// tableProperties is never null here, because every constructor sets it.
		clone.tableProperties = this.tableProperties.clone();
		// The list is new, but its RawXmlElement entries are the same objects as in the original.
		clone.unknownChildren.addAll(unknownChildren);
		
		return clone;
	}

	/**
	 * Builds the child markup and hands it to the base class to wrap in the style element.
	 */
	@Override
	public String toString()
	{
		String stringValue = "";
		
		String tablePropertiesString = tableProperties.toString();
		
		// The properties element is written if it came from the input or if it holds any setting.
		// A new TableStyle with nothing set therefore writes no table-properties element.
		if(tableProperties.present || !TableProperties.isEmpty(tablePropertiesString))
		{
			stringValue += tablePropertiesString;
		}
		
		for(int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		return super.toString(stringValue);
	}
	
	/**
	 * Gets the alignment. The default value is TableAlignment.NONE.
	 * 
	 * @return the alignment 
	 */ 
	public TableAlignment getAlignment()
	{
		// This and the accessors below pass straight through to tableProperties. Changes made
		// through them show up in the emitted table-properties element.
		return tableProperties.getAlignment();
	}
	
	/**
	 * Sets the alignment. The default value is TableAlignment.NONE.
	 *
	 * @param alignment the alignment to set
	 */	 
	public void setAlignment(TableAlignment alignment)
	{
		tableProperties.setAlignment(alignment);
	}

	/**
	 * Gets the width.
	 * 
	 * @return the width 
	 */ 
	public Size getWidth()
	{
		return tableProperties.getWidth();
	}
	
	/**
	 * Sets the width.
	 *
	 * @param width the width to set
	 */	 
	public void setWidth(Size width)
	{
		tableProperties.setWidth(width);
	}
	
	/**
	 * Gets the relative width.
	 * 
	 * @return the relative width 
	 */ 
	public Size getRelativeWidth()
	{
		return tableProperties.getRelativeWidth();
	}
	
	/**
	 * Sets the relative width.
	 *
	 * @param relativeWidth the relative width to set
	 */	 
	public void setRelativeWidth(Size relativeWidth)
	{
		tableProperties.setRelativeWidth(relativeWidth);
	}
	
	/**
	 * Gets the background color.
	 * 
	 * @return the background color 
	 */ 
	public String getBackgroundColor()
	{
		return tableProperties.getBackgroundColor();
	}
	
	/**
	 * Sets the background color.
	 *
	 * @param backgroundColor the background color to set
	 */	 
	public void setBackgroundColor(String backgroundColor)
	{
		tableProperties.setBackgroundColor(backgroundColor);
	}
	
	/**
	 * Gets the margin.
	 * 
	 * @return the margin 
	 */ 
	public Size getMargin()
	{
		return tableProperties.getMargin();
	}
	
	/**
	 * Sets the margin.
	 *
	 * @param margin the margin to set
	 */	 
	public void setMargin(Size margin)
	{
		tableProperties.setMargin(margin);
	}
	
	/**
	 * Gets the left margin.
	 * 
	 * @return the left margin 
	 */ 
	public Size getLeftMargin()
	{
		return tableProperties.getLeftMargin();
	}
	
	/**
	 * Sets the left margin.
	 *
	 * @param leftMargin the left margin to set
	 */	 
	public void setLeftMargin(Size leftMargin)
	{
		tableProperties.setLeftMargin(leftMargin);
	}
	
	/**
	 * Gets the right margin.
	 * 
	 * @return the right margin 
	 */ 
	public Size getRightMargin()
	{
		return tableProperties.getRightMargin();
	}
	
	/**
	 * Sets the right margin.
	 *
	 * @param rightMargin the right margin to set
	 */	 
	public void setRightMargin(Size rightMargin)
	{
		tableProperties.setRightMargin(rightMargin);
	}
	
	/**
	 * Gets the top margin.
	 * 
	 * @return the top margin 
	 */ 
	public Size getTopMargin()
	{
		return tableProperties.getTopMargin();
	}
	
	/**
	 * Sets the top margin.
	 *
	 * @param topMargin the top margin to set
	 */	 
	public void setTopMargin(Size topMargin)
	{
		tableProperties.setTopMargin(topMargin);
	}
	
	/**
	 * Gets the bottom margin.
	 * 
	 * @return the bottom margin 
	 */ 
	public Size getBottomMargin()
	{
		return tableProperties.getBottomMargin();
	}
	
	/**
	 * Sets the bottom margin.
	 *
	 * @param bottomMargin the bottom margin to set
	 */	 
	public void setBottomMargin(Size bottomMargin)
	{
		tableProperties.setBottomMargin(bottomMargin);
	}
	
	/**
	 * Gets the display. The default value is false.
	 * 
	 * @return the display 
	 */ 
	public boolean isDisplay()
	{
		return tableProperties.isDisplay();
	}
	
	/**
	 * Sets the display. The default value is false.
	 *
	 * @param display the display to set
	 */	 
	public void setDisplay(boolean display)
	{
		tableProperties.setDisplay(display);
	}
	
	/**
	 * Gets the writing mode. The default value is WritingMode.NONE.
	 * 
	 * @return the writing mode 
	 */ 
	public WritingMode getWritingMode()
	{
		return tableProperties.getWritingMode();
	}
	
	/**
	 * Sets the writing mode. The default value is WritingMode.NONE.
	 *
	 * @param writingMode the writing mode to set
	 */	 
	public void setWritingMode(WritingMode writingMode)
	{
		tableProperties.setWritingMode(writingMode);
	}
	
	/**
	 * Gets the border model. The default value is BorderModel.NONE.
	 * 
	 * @return the border model 
	 */ 
	public BorderModel getBorderModel()
	{
		return tableProperties.getBorderModel();
	}
	
	/**
	 * Sets the border model. The default value is BorderModel.NONE.
	 *
	 * @param borderModel the border model to set
	 */	 
	public void setBorderModel(BorderModel borderModel)
	{
		tableProperties.setBorderModel(borderModel);
	}
	
	/**
	 * Gets the enable break between rows.
	 * 
	 * @return the enable break between rows 
	 */ 
	public boolean isEnableBreakBetweenRows()
	{
		return tableProperties.isEnableBreakBetweenRows();
	}
	
	/**
	 * Sets the enable break between rows.
	 *
	 * @param enableBreakBetweenRows the enable break between rows to set
	 */	 
	public void setEnableBreakBetweenRows(boolean enableBreakBetweenRows)
	{
		tableProperties.setEnableBreakBetweenRows(enableBreakBetweenRows);
	}
	
	/**
	 * Gets the keep together. The default value is KeepTogether.NONE.
	 * 
	 * @return the keep together 
	 */ 
	public KeepTogether getKeepTogether()
	{
		return tableProperties.getKeepTogether();
	}
	
	/**
	 * Sets the keep together. The default value is KeepTogether.NONE.
	 *
	 * @param keepTogether the keep together to set
	 */	 
	public void setKeepTogether(KeepTogether keepTogether)
	{
		tableProperties.setKeepTogether(keepTogether);
	}
	
	/**
	 * Gets the shadow.
	 * 
	 * @return the shadow 
	 */ 
	public String getShadow()
	{
		return tableProperties.getShadow();
	}
	
	/**
	 * Sets the shadow.
	 *
	 * @param shadow the shadow to set
	 */	 
	public void setShadow(String shadow)
	{
		tableProperties.setShadow(shadow);
	}
	
	/**
	 * Gets the break before. The default value is Break.NONE.
	 * 
	 * @return the break before 
	 */ 
	public Break getBreakBefore()
	{
		return tableProperties.getBreakBefore();
	}
	
	/**
	 * Sets the break before. The default value is Break.NONE.
	 *
	 * @param breakBefore the break before to set
	 */	 
	public void setBreakBefore(Break breakBefore)
	{
		tableProperties.setBreakBefore(breakBefore);
	}
	
	/**
	 * Gets the break after. The default value is Break.NONE.
	 * 
	 * @return the break after 
	 */ 
	public Break getBreakAfter()
	{
		return tableProperties.getBreakAfter();
	}
	
	/**
	 * Sets the break after. The default value is Break.NONE.
	 *
	 * @param breakAfter the break after to set
	 */	 
	public void setBreakAfter(Break breakAfter)
	{
		tableProperties.setBreakAfter(breakAfter);
	}

	/**
	 * Gets the page number.
	 * 
	 * @return the page number 
	 */ 
	public String getPageNumber()
	{
		return tableProperties.getPageNumber();
	}
	
	/**
	 * Sets the page number.
	 *
	 * @param pageNumber the page number to set
	 */	 
	public void setPageNumber(String pageNumber)
	{
		tableProperties.setPageNumber(pageNumber);
	}
	
	/**
	 * Gets the background image.
	 * 
	 * @return the background image 
	 */ 
	public BackgroundImage getBackgroundImage()
	{
		return tableProperties.getBackgroundImage();
	}

	/**
	 * Sets the background image.
	 *
	 * @param backgroundImage the background image to set
	 */	 
	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		tableProperties.setBackgroundImage(backgroundImage);
	}
}

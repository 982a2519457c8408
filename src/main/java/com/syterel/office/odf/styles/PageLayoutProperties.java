/*
 * Reads and writes the page-layout-properties element of an ODF style as a mutable set of page
 * settings. The package-private reader constructor marks the object as present and parses it.
 * Attributes come from the current start event. The stream is then advanced to the matching end
 * tag, building footnote separator, background image and column children on the way. toString
 * rebuilds the element as XML from whatever is set, and clone deep-copies the sizes, borders,
 * columns and several other child objects. isEmpty recognises output that carries no settings, and
 * the public setters edit the same fields that toString reads.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Each setting is a field whose "absent" state is a sentinel: null for objects and strings, NONE
 * for enums, -1 or 0 for integers, or a false Specified flag for booleans. toString writes only
 * settings that are not at their sentinel.
 */
public class PageLayoutProperties
{
	 private Size pageWidth;
	 private Size pageHeight;
	 private String numberFormat;
	 private String numberPrefix;
	 private String numberSuffix;
	 private String paperTray;
	 /**
	  * NONE marks the orientation as unset. parse replaces it only when the attribute is
	  * non-empty, and toString omits the attribute while it is NONE.
	  */
	 private PrintOrientation printOrientation = PrintOrientation.NONE;
	 /**
	  * The shorthand margin and the four side margins are stored and written independently;
	  * neither one overrides or fills in the other here.
	  */
	 private Size margin;
	 private Size leftMargin;
	 private Size rightMargin;
	 private Size topMargin;
	 private Size bottomMargin;
	 /**
	  * When set, the shorthand border is written alone and hides the four side borders in
	  * toString. See the border branch there for how the sides are written otherwise.
	  */
	 private Border border;
	 private Border leftBorder;
	 private Border rightBorder;
	 private Border topBorder;
	 private Border bottomBorder;
	 /**
	  * Border line widths are read and written like the borders but without the all-or-nothing
	  * side rule, and clone shares these objects rather than copying them.
	  */
	 private BorderLineWidth borderLineWidth;
	 private BorderLineWidth leftBorderLineWidth;
	 private BorderLineWidth rightBorderLineWidth;
	 private BorderLineWidth topBorderLineWidth;
	 private BorderLineWidth bottomBorderLineWidth;
	 private Size padding;
	 private Size leftPadding;
	 private Size rightPadding;
	 private Size topPadding;
	 private Size bottomPadding;
	 private String backgroundColor;
	 private String shadow;
	 private ColumnSeparator separator;
	 private Size columnGap;
	 /**
	  * Parsed style:column children in document order. toString writes them in the same order
	  * inside style:columns.
	  */
	 private List<SectionColumn> columns = new ArrayList<SectionColumn>();
	 /**
	  * True once a style:columns element was read, so toString writes a columns element even when
	  * the list has no entries.
	  */
	 private boolean columnsPresent;
	 /**
	  * -1 means no column-count attribute was read. toString then derives the count from the list
	  * size instead.
	  */
	 private int columnCount = -1;
	 private String registerTruth;
	 private Print print;
	 private PrintPageOrder printPageOrder = PrintPageOrder.NONE;
	 private String firstPageNumber;
	 /**
	  * -1 means unset. 0 is a real value and is written out as 0%.
	  */
	 private int scaleTo = -1;
	 /**
	  * 0 means unset; only positive values reach the output.
	  */
	 private int scaleToPages;
	 private TableCentering tableCentering = TableCentering.NONE;
	 private Size footnoteMaxHeight; 
	 private WritingMode writingMode = WritingMode.NONE;
	 private FootnoteSeparator footnoteSeparator;
	 private LayoutGridMode layoutGridMode = LayoutGridMode.NONE;
	 /**
	  * Lets toString write the grid mode even when it equals NONE, telling an explicit value apart
	  * from the default.
	  */
	 private boolean layoutGridModeSpecified;
	 private Size layoutGridBaseHeight;
	 private Size layoutGridRubyHeight;
	 /**
	  * 0 means unset; toString writes only positive line counts.
	  */
	 private int layoutGridLineCount;
	 private String layoutGridColor;
	 private String layoutGridStandardMode;
	 private String layoutGridSnapTo;
	 private String layoutGridSnapToCharacters;
	 private String marginGutter;
	 private String scaleToX;
	 private String scaleToY;
	 private String layoutGridBaseWidth;
	 /**
	  * These three booleans pair with the Specified flags below, because false alone cannot tell
	  * an explicit false from a missing attribute.
	  */
	 private boolean layoutGridRubyBelow;
	 private boolean layoutGridPrint;
	 private boolean layoutGridDisplay;
	 private boolean layoutGridRubyBelowSpecified;
	 private boolean layoutGridPrintSpecified;
	 
	 private boolean layoutGridDisplaySpecified;
	 
	 private BackgroundImage backgroundImage;
	    
	 /**
	  * Set to true only by the reading constructor and copied by clone; a default-constructed
	  * object starts with false.
	  */
	 boolean present;
	
	 /**
	  * Creates an object with every setting absent. Its toString gives the open and close tag pair
	  * that isEmpty accepts.
	  */
	 public PageLayoutProperties()
	 {
		
	 }
	
	 /**
	  * Expects the reader to sit on the style:page-layout-properties start element, because parse
	  * reads attributes from the current event. On return the reader sits on the matching end
	  * element, not past it.
	  */
	 PageLayoutProperties(InternalXMLStreamReader reader) throws XMLStreamException
	 {
		 this.present = true;
		 parse(reader);
	 }
	
	 private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	 {
		 // Name and namespace of the element being parsed. The loop below uses them to recognise
		 // its end tag and stop.
		 String startLocalName = "page-layout-properties";
		 String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		 
		 // These plain strings are stored exactly as read. A missing attribute leaves the field
		 // null, and an empty one stores the empty string, which toString later writes back.
		 numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		 numberPrefix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
		 numberSuffix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
		 paperTray = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "paper-tray-name");
		 shadow = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "shadow");
		 registerTruth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "register-truth-ref-style-name");
		 firstPageNumber = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "first-page-number");
		  
		 // The remaining attributes are fetched into locals first. Each is applied below only when
		 // non-empty, so an empty value leaves its field at the default.
		 String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		 String layoutGridColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-color");
		 String layoutGridStandardModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-standard-mode");
		 String pageWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-width");
		 String pageHeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "page-height");
		 String printOrientationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-orientation");
		 String marginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin");
		 String leftMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-left");
		 String rightMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-right");
		 String topMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-top");
		 String bottomMarginAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "margin-bottom");
		 String borderAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border");
		 String borderLeftAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-left");
		 String borderRightAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-right");
		 String borderTopAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-top");
		 String borderBottomAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "border-bottom");
		 String borderLineWidthAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width");
		 String leftBorderLineWidthAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-left");
		 String rightBorderLineWidthAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-right");
		 String topBorderLineWidthAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-top");
		 String bottomBorderLineWidthAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "border-line-width-bottom");
		 String paddingAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding");
		 String leftPaddingAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-left");
		 String rightPaddingAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-right");
		 String topPaddingAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-top");
		 String bottomPaddingAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "padding-bottom");
		 String printAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print");
		 String printPageOrderAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "print-page-order");
		 String scaleToAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to");
		 String scaleToPagesAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "scale-to-pages");
		 String tableCenteringAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "table-centering");
		 String footnoteMaxHeightAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "footnote-max-height");
		 String writingModeAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");
		 String layoutGridModeAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-mode");
		 String layoutGridBaseHeightAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-height");
		 String layoutGridRubyHeightAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-height");
		 String layoutGridLineCountAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-lines");
		 String layoutGridRubyBelowAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-ruby-below");
		 String layoutGridPrintAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-print");
		 String layoutGridDisplayAttribute =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-display");
		 
		 
		 // Unlike the strings read at the top, background colour and grid colour skip empty values
		 // and stay null.
		 if(backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		 {
			 this.backgroundColor = backgroundColorAttribute; 
		 }
		 
		 if(layoutGridColorAttribute != null && layoutGridColorAttribute.length() > 0)
		 {
			 this.layoutGridColor = layoutGridColorAttribute; 
		 }
		 
		 if(layoutGridStandardModeAttribute != null && layoutGridStandardModeAttribute.length() > 0)
		 {
			 this.layoutGridStandardMode = layoutGridStandardModeAttribute; 
		 }
		 
		 // These six are stored without the emptiness check. An empty attribute is kept as an
		 // empty string and written back as an empty value.
		 this.layoutGridSnapTo = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-snap-to");
		 this.layoutGridSnapToCharacters = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-snap-to-characters");
		 // margin-gutter and the two scale factors come from the loext extension namespace, and
		 // toString writes them back with the loext prefix.
		 this.marginGutter = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "margin-gutter");
		 this.scaleToX = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "scale-to-X");
		 this.scaleToY = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "scale-to-Y");
		 this.layoutGridBaseWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "layout-grid-base-width");
			 
		 // Length values are wrapped in Size; how the text is parsed and validated is left to that
		 // class.
		 if (pageWidthAttribute != null && pageWidthAttribute.length() > 0)
		 {
			 this.pageWidth = new Size(pageWidthAttribute); 
		 }
		 
		 if (pageHeightAttribute != null && pageHeightAttribute.length() > 0)
		 {
			 this.pageHeight = new Size(pageHeightAttribute); 
		 }
		 
		 if (printOrientationAttribute != null && printOrientationAttribute.length() > 0)
		 {
			 // Enum attributes are mapped by EnumUtil. An absent or empty attribute keeps the NONE
			 // default set at the field.
			 this.printOrientation = EnumUtil.parsePrintOrientation(printOrientationAttribute); 
		 }
		 
		 if (marginAttribute != null && marginAttribute.length() > 0)
		 {
			 this.margin = new Size(marginAttribute); 
		 }
		 
		 if (leftMarginAttribute != null && leftMarginAttribute.length() > 0)
		 {
			 this.leftMargin = new Size(leftMarginAttribute); 
		 }
		 
		 if (rightMarginAttribute != null && rightMarginAttribute.length() > 0)
		 {
			 this.rightMargin = new Size(rightMarginAttribute); 
		 }
		 
		 if (topMarginAttribute != null && topMarginAttribute.length() > 0)
		 {
			 this.topMargin = new Size(topMarginAttribute); 
		 }
		 
		 if (bottomMarginAttribute != null && bottomMarginAttribute.length() > 0)
		 {
			 this.bottomMargin = new Size(bottomMarginAttribute); 
		 }
		 
		 if(borderAttribute != null && borderAttribute.length() > 0)
		 {
			 // Each side border gets its own Border object. Reading both border and a side border
			 // keeps both, though toString writes only the shorthand.
			 border = new Border(borderAttribute);
		 }
		 
		 if(borderLeftAttribute != null && borderLeftAttribute.length() > 0)
		 {
			 leftBorder = new Border(borderLeftAttribute);
		 }
		 
		 if(borderRightAttribute != null && borderRightAttribute.length() > 0)
		 {
			 rightBorder = new Border(borderRightAttribute);
		 }
		 
		 if(borderTopAttribute != null && borderTopAttribute.length() > 0)
		 {
			 topBorder = new Border(borderTopAttribute);
		 }
		 
		 if(borderBottomAttribute != null && borderBottomAttribute.length() > 0)
		 {
			 bottomBorder = new Border(borderBottomAttribute);
		 }
		 
		 if(borderLineWidthAttribute != null && borderLineWidthAttribute.length() > 0)
		 {
			 borderLineWidth = new BorderLineWidth(borderLineWidthAttribute);
		 }
		 
		 if(leftBorderLineWidthAttribute != null && leftBorderLineWidthAttribute.length() > 0)
		 {
			 leftBorderLineWidth = new BorderLineWidth(leftBorderLineWidthAttribute);
		 }
		 
		 if(rightBorderLineWidthAttribute != null && rightBorderLineWidthAttribute.length() > 0)
		 {
			 rightBorderLineWidth = new BorderLineWidth(rightBorderLineWidthAttribute);
		 }
		 
		 if(topBorderLineWidthAttribute != null && topBorderLineWidthAttribute.length() > 0)
		 {
			 topBorderLineWidth = new BorderLineWidth(topBorderLineWidthAttribute);
		 }
		 
		 if(bottomBorderLineWidthAttribute != null && bottomBorderLineWidthAttribute.length() > 0)
		 {
			 bottomBorderLineWidth = new BorderLineWidth(bottomBorderLineWidthAttribute);
		 }
		 
		 if (paddingAttribute != null && paddingAttribute.length() > 0)
		 {
			 this.padding = new Size(paddingAttribute); 
		 }
		 
		 if (leftPaddingAttribute != null && leftPaddingAttribute.length() > 0)
		 {
			 this.leftPadding = new Size(leftPaddingAttribute); 
		 }
		 
		 if (rightPaddingAttribute != null && rightPaddingAttribute.length() > 0)
		 {
			 this.rightPadding = new Size(rightPaddingAttribute); 
		 }
		 
		 if (topPaddingAttribute != null && topPaddingAttribute.length() > 0)
		 {
			 this.topPadding = new Size(topPaddingAttribute); 
		 }
		 
		 if (bottomPaddingAttribute != null && bottomPaddingAttribute.length() > 0)
		 {
			 this.bottomPadding = new Size(bottomPaddingAttribute); 
		 }
		 
		 if(printAttribute != null && printAttribute.length() > 0)
		 {
			// The print attribute is handed whole to Print; toString writes back that object's own
			// text.
			print = new Print(printAttribute); 
		 }
		 
		 
		 if(printPageOrderAttribute != null && printPageOrderAttribute.length() > 0)
		 {
			 printPageOrder = EnumUtil.parsePrintPageOrder(printPageOrderAttribute); 
		 }
		 
		 if(scaleToAttribute != null && scaleToAttribute.length() > 0)
		 {
			 // scale-to is a percentage that Util.parseIntegerPercent turns into an int. toString
			 // appends the % sign again when writing it.
			 scaleTo = Util.parseIntegerPercent(scaleToAttribute); 
		 }
		 
		 if(scaleToPagesAttribute != null && scaleToPagesAttribute.length() > 0)
		 {
			 // A missing or empty scale-to-pages leaves 0, which toString treats as unset.
			 scaleToPages = Util.parseInteger(scaleToPagesAttribute); 
		 }

		 if(tableCenteringAttribute != null && tableCenteringAttribute.length() > 0)
		 {
			 tableCentering = EnumUtil.parseTableCentering(tableCenteringAttribute); 
		 }
		 
		 if(footnoteMaxHeightAttribute != null && footnoteMaxHeightAttribute.length() > 0)
		 {
			 footnoteMaxHeight = new Size(footnoteMaxHeightAttribute); 
		 }
		 
		 if(writingModeAttribute != null && writingModeAttribute.length() > 0)
		 {
			 writingMode = EnumUtil.parseWritingMode(writingModeAttribute); 
		 }
		 
		 if(layoutGridModeAttribute != null && layoutGridModeAttribute.length() > 0)
		 {
			 layoutGridMode = EnumUtil.parseLayoutGridMode(layoutGridModeAttribute); 
			 // The flag is raised whenever the attribute is non-empty, so an explicit value is
			 // echoed by toString even if EnumUtil maps it to NONE.
			 layoutGridModeSpecified = true;
		 }
		 
		 if(layoutGridBaseHeightAttribute != null && layoutGridBaseHeightAttribute.length() > 0)
		 {
			 layoutGridBaseHeight = new Size(layoutGridBaseHeightAttribute); 
		 }
		 
		 if(layoutGridRubyHeightAttribute != null && layoutGridRubyHeightAttribute.length() > 0)
		 {
			 layoutGridRubyHeight = new Size(layoutGridRubyHeightAttribute); 
		 }
		 
		 if(layoutGridLineCountAttribute != null && layoutGridLineCountAttribute.length() > 0)
		 {
			 // A parsed value of 0 or below is stored but not written back, because toString emits
			 // only positive line counts.
			 layoutGridLineCount = Util.parseInteger(layoutGridLineCountAttribute); 
		 }
		 
		 if(layoutGridRubyBelowAttribute != null && layoutGridRubyBelowAttribute.length() > 0)
		 {
			 layoutGridRubyBelow = Util.parseBoolean(layoutGridRubyBelowAttribute); 
			 // Each grid boolean is stored together with its Specified flag, so a parsed false is
			 // written back instead of being dropped.
			 layoutGridRubyBelowSpecified = true;
		 }
		 
		 if(layoutGridPrintAttribute != null && layoutGridPrintAttribute.length() > 0)
		 {
			 layoutGridPrint = Util.parseBoolean(layoutGridPrintAttribute); 
			 layoutGridPrintSpecified = true;
		 }
		 
		 if(layoutGridDisplayAttribute != null && layoutGridDisplayAttribute.length() > 0)
		 {
			 layoutGridDisplay = Util.parseBoolean(layoutGridDisplayAttribute); 
			 layoutGridDisplaySpecified = true;
		 }
		 
		 // Walks the stream one event at a time, starting on this element's own start tag. Each
		 // pass tests for the child elements of interest, then for this element's end tag, then
		 // advances with next().
		 while (true)
		 {
			// The child constructors receive the shared reader, and the loop resumes from wherever
			// they leave it. The end-tag check below still runs before the next advance.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("footnote-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				footnoteSeparator = new FootnoteSeparator(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// A later background-image element replaces an earlier one; only the last is kept.
				backgroundImage = new BackgroundImage(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Records that the element appeared, so toString reproduces it even if it holds no
				// column children.
				this.columnsPresent = true; 
				
				String columnGapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-gap");
				 
				 if(columnGapAttribute != null && columnGapAttribute.length() > 0)
				 {
					 // Column gap and count are read from the columns element's own attributes,
					 // not from page-layout-properties.
					 this.columnGap = new Size(columnGapAttribute);
				 }
				 
				 String columnCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "column-count");
				 
				 if(columnCountAttribute != null && columnCountAttribute.length() > 0)
				 {
					 this.columnCount = Util.parseInteger(columnCountAttribute);
				 }
				 
				 // Inner loop over the columns element. It starts on the columns start tag and
				 // collects column and column-sep children. It stops on the columns end tag
				 // without advancing, so the outer loop's end check sees that tag first and then
				 // steps past it.
				 while (true)
				 {
					 if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					 {
						 SectionColumn column = new SectionColumn(reader);
						 // Columns are appended, so repeated column elements build up in input
						 // order.
						 columns.add(column);
					 }
					 else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					 {
						 // Only one separator is kept; a later column-sep replaces an earlier one.
						 separator = new ColumnSeparator(reader);
					 }

					 if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					 {
						 break;
					 }
					
					 reader.get().next();
				 }
				
			}
			
			// Both name and namespace must match, so an end tag with the same local name in
			// another namespace does not stop parsing.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	 }

	 @Override
	 public PageLayoutProperties clone()
	 {
		 // Starts from a default instance and then copies each field in turn. A field added to the
		 // class also needs a line here, or the clone keeps that field's default.
		 PageLayoutProperties clone = new PageLayoutProperties();
		 
		 clone.backgroundColor = backgroundColor;
		 
		 if(border != null)
		 {
			 // Objects that have their own clone are deep-copied behind a null check, since absent
			 // values stay null.
			 clone.border = border.clone();
		 }
		 
		 // Border line widths are assigned by reference, so the clone and this object share the
		 // same BorderLineWidth instances.
		 clone.borderLineWidth = borderLineWidth;
		 
		 if(bottomBorder != null)
		 {
			 clone.bottomBorder = bottomBorder.clone();
		 }
		 
		 clone.bottomBorderLineWidth = bottomBorderLineWidth;
		 
		 if(bottomMargin != null)
		 {
			 clone.bottomMargin = bottomMargin.clone();
		 }
		 
		 if(bottomPadding != null)
		 {
			 clone.bottomPadding = bottomPadding.clone();
		 }
		 
		 if(columnGap != null)
		 {
			 clone.columnGap = columnGap.clone();
		 }
		 
		 clone.columnsPresent = this.columnsPresent;
		 clone.columnCount = this.columnCount;
		 
		 // Each column is cloned into the clone's own list, so adding or editing columns on one
		 // side does not affect the other.
		 for(SectionColumn element : columns)
		 {
			 clone.columns.add(element.clone());
		 }

		 clone.firstPageNumber = firstPageNumber;
		 
		 if(footnoteMaxHeight != null)
		 {
			 clone.footnoteMaxHeight = footnoteMaxHeight.clone();
		 }
		 
		 // The footnote separator is shared by reference, not cloned.
		 clone.footnoteSeparator = footnoteSeparator;
		 
		 if(this.layoutGridBaseHeight != null)
		 {
			 clone.layoutGridBaseHeight = this.layoutGridBaseHeight.clone();
		 }
		 
		 clone.layoutGridColor = layoutGridColor;
		 clone.layoutGridStandardMode = layoutGridStandardMode;
		 clone.layoutGridSnapTo = layoutGridSnapTo;
		 clone.layoutGridSnapToCharacters = layoutGridSnapToCharacters;
		 clone.marginGutter = marginGutter;
		 clone.scaleToX = scaleToX;
		 clone.scaleToY = scaleToY;
		 clone.layoutGridBaseWidth = layoutGridBaseWidth;
		 clone.layoutGridRubyBelowSpecified = layoutGridRubyBelowSpecified;
		 clone.layoutGridPrintSpecified = layoutGridPrintSpecified;
		 clone.layoutGridDisplaySpecified = layoutGridDisplaySpecified;

		 clone.layoutGridDisplay = layoutGridDisplay;
		 clone.layoutGridLineCount = layoutGridLineCount;
		 clone.layoutGridMode = layoutGridMode;
		 clone.layoutGridModeSpecified = layoutGridModeSpecified;
		 clone.layoutGridPrint = layoutGridPrint;
		 clone.layoutGridRubyBelow = layoutGridRubyBelow;
		 
		 if(this.layoutGridRubyHeight != null)
		 {
			 clone.layoutGridRubyHeight = this.layoutGridRubyHeight.clone();
		 }
	
		 if(leftBorder != null)
		 {
			 clone.leftBorder = leftBorder.clone();
		 }
		 
		 clone.leftBorderLineWidth = leftBorderLineWidth;
		 
		 if(leftMargin != null)
		 {
			 clone.leftMargin = leftMargin.clone();
		 }
		 
		 if(leftPadding != null)
		 {
			 clone.leftPadding = leftPadding.clone();
		 }
		 
		 if(margin != null)
		 {
			 clone.margin = margin.clone();
		 }
		 
		 clone.numberFormat = numberFormat;
		 clone.numberPrefix = numberPrefix;
		 clone.numberSuffix = numberSuffix;
		 
		 if(padding != null)
		 {
			 clone.padding = padding.clone();
		 }
		 
		 if(pageHeight != null)
		 {
			 clone.pageHeight = pageHeight.clone();
		 }
		 
		 if(pageWidth != null)
		 {
			 clone.pageWidth = pageWidth.clone();
		 }
		 
		 clone.paperTray = paperTray;
		 
		 if(print != null)
		 {
			 clone.print = print.clone();
		 }
		 
		 clone.printOrientation = printOrientation;
		 clone.printPageOrder = printPageOrder;
		 clone.registerTruth = registerTruth;
		 
		 if(rightBorder != null)
		 {
			 clone.rightBorder = rightBorder.clone();
		 }
		 
		 clone.rightBorderLineWidth = rightBorderLineWidth;
		 
		 if(rightMargin != null)
		 {
			 clone.rightMargin = rightMargin.clone();
		 }
		 
		 if(rightPadding != null)
		 {
			 clone.rightPadding = rightPadding.clone();
		 }
		 
		 clone.scaleTo = scaleTo;
		 clone.scaleToPages = scaleToPages;
		 
		 if(separator != null)
		 {
			 clone.separator = separator.clone();
		 }
		 
		 clone.shadow = shadow;
		 clone.tableCentering = tableCentering;
		 
		 if(topBorder != null)
		 {
			 clone.topBorder = topBorder.clone();
		 }
		 
		 clone.topBorderLineWidth = topBorderLineWidth;
		 
		 if(topMargin != null)
		 {
			 clone.topMargin = topMargin.clone();
		 }
		 
		 if(topPadding != null)
		 {
			 clone.topPadding = topPadding.clone();
		 }
		 
		 clone.writingMode = writingMode;
		 
		 if(backgroundImage != null)
		 {
			 clone.backgroundImage = backgroundImage.clone();
		 }
		 
		 // Copies the present marker as-is, so a clone of a parsed object also reports being
		 // present.
		 clone.present = present;
		 
		 return clone;
	 }

	 @Override
	 public String toString()
	 {
		 // Attributes are built up into one string in a fixed order and placed into the opening
		 // tag at the end. Input attribute order is not preserved.
		 String attributes = "";
		 
		if(pageWidth != null)
		{
			attributes += " fo:page-width=\"" +  pageWidth.toString() + "\"";
		}
		
		if(pageHeight != null)
		{
			attributes += " fo:page-height=\"" +  pageHeight.toString() + "\"";
		}
		
		if(numberFormat != null)
		{
			// Free-text values go through Util.encodeEscapeCharacters before quoting. Size, Border
			// and similar objects are inserted through their own toString.
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
		}
		
		if(numberPrefix != null)
		{
			attributes += " style:num-prefix=\"" + Util.encodeEscapeCharacters(numberPrefix) + "\"";
		}
		
		if(numberSuffix != null)
		{
			attributes += " style:num-suffix=\"" + Util.encodeEscapeCharacters(numberSuffix) + "\"";
		}
		
		if(paperTray != null)
		{
			attributes += " style:paper-tray-name=\"" + Util.encodeEscapeCharacters(paperTray) + "\"";
		}
		
		if(printOrientation != PrintOrientation.NONE)
		{
			// EnumUtil maps the enum back to its attribute text; the NONE check keeps the default
			// out of the output.
			attributes += " style:print-orientation=\"" +  EnumUtil.parsePrintOrientation(printOrientation) + "\"";
		}
		
		if(margin != null)
		{
			attributes += " fo:margin=\"" +  margin.toString() + "\"";
		}
		
		if(leftMargin != null)
		{
			attributes += " fo:margin-left=\"" +  leftMargin.toString() + "\"";
		}
		
		if(rightMargin != null)
		{
			attributes += " fo:margin-right=\"" +  rightMargin.toString() + "\"";
		}
		
		if(topMargin != null)
		{
			attributes += " fo:margin-top=\"" +  topMargin.toString() + "\"";
		}
		
		if(bottomMargin != null)
		{
			attributes += " fo:margin-bottom=\"" +  bottomMargin.toString() + "\"";
		}
		
		if(border != null)
		{
			// The shorthand wins: when border is set, the side borders are not written at all,
			// even if they are also set.
			attributes += " fo:border=\"" +  border.toString() + "\"";
		}
		else if(leftBorder != null || rightBorder != null || topBorder != null || bottomBorder != null)
		{
			// Once any single side is set, all four side attributes are written, and a missing
			// side becomes none. For example, only leftBorder set gives border-left with its value
			// plus none for right, top and bottom.
			if(leftBorder != null)
			{
				attributes += " fo:border-left=\"" +  leftBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-left=\"none\"";
			}
			
			if(rightBorder != null)
			{
				attributes += " fo:border-right=\"" +  rightBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-right=\"none\"";
			}
			
			if(topBorder != null)
			{
				attributes += " fo:border-top=\"" +  topBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-top=\"none\"";
			}
			
			if(bottomBorder != null)
			{
				attributes += " fo:border-bottom=\"" +  bottomBorder.toString() + "\"";
			}
			else
			{
				attributes += " fo:border-bottom=\"none\"";
			}
		}
		
		// Line widths have no such rule: each one is written only when it is set, regardless of
		// the others.
		if(borderLineWidth != null)
		{
			attributes += " style:border-line-width=\"" +  borderLineWidth.toString() + "\"";
		}
		
		if(leftBorderLineWidth != null)
		{
			attributes += " style:border-line-width-left=\"" +  leftBorderLineWidth.toString() + "\"";
		}
		
		if(rightBorderLineWidth != null)
		{
			attributes += " style:border-line-width-right=\"" +  rightBorderLineWidth.toString() + "\"";
		}
		
		if(topBorderLineWidth != null)
		{
			attributes += " style:border-line-width-top=\"" +  topBorderLineWidth.toString() + "\"";
		}
		
		if(bottomBorderLineWidth != null)
		{
			attributes += " style:border-line-width-bottom=\"" +  bottomBorderLineWidth.toString() + "\"";
		}
		
		if(padding != null)
		{
			attributes += " fo:padding=\"" +  padding.toString() + "\"";
		}
		
		if(leftPadding != null)
		{
			attributes += " fo:padding-left=\"" +  leftPadding.toString() + "\"";
		}
		
		if(rightPadding != null)
		{
			attributes += " fo:padding-right=\"" +  rightPadding.toString() + "\"";
		}
		
		if(topPadding != null)
		{
			attributes += " fo:padding-top=\"" +  topPadding.toString() + "\"";
		}
		
		if(bottomPadding != null)
		{
			attributes += " fo:padding-bottom=\"" +  bottomPadding.toString() + "\"";
		}
		
		if(backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}
		
		if(shadow != null)
		{
			attributes += " style:shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		if(registerTruth != null)
		{
			attributes += " style:register-truth-ref-style-name=\"" + Util.encodeEscapeCharacters(registerTruth) + "\"";
		}

		if(print != null)
		{
			attributes += " style:print=\"" + print.toString() + "\"";
		}

		if(printPageOrder != PrintPageOrder.NONE)
		{
			attributes += " style:print-page-order=\"" + EnumUtil.parsePrintPageOrder(printPageOrder) + "\"";
		}
		
		// Any value from 0 upward is written; for example 75 becomes style:scale-to="75%". The -1
		// default is left out.
		if(scaleTo > -1)
		{
			attributes += " style:scale-to=\"" + scaleTo + "%" + "\"";
		}
		
		// Zero and negative page counts are not written.
		if(scaleToPages > 0)
		{
			attributes += " style:scale-to-pages=\"" + scaleToPages + "\"";
		}
		
		if(tableCentering != TableCentering.NONE)
		{
			attributes += " style:table-centering=\"" +  EnumUtil.parseTableCentering(tableCentering) + "\"";
		}
		
		if(footnoteMaxHeight != null)
		{
			attributes += " style:footnote-max-height=\"" +  footnoteMaxHeight.toString() + "\"";
		}
		
		if(writingMode != WritingMode.NONE)
		{
			attributes += " style:writing-mode=\"" +  EnumUtil.parseWritingMode(writingMode) + "\"";
		}

		if(firstPageNumber != null)
		{
			attributes += " style:first-page-number=\"" + Util.encodeEscapeCharacters(firstPageNumber) + "\"";
		}

		// Written when the mode was explicitly specified or differs from NONE, so a parsed or set
		// NONE is still echoed.
		if(layoutGridModeSpecified || layoutGridMode != LayoutGridMode.NONE)
		{
			attributes += " style:layout-grid-mode=\"" +  EnumUtil.parseLayoutGridMode(layoutGridMode) + "\"";
		}

		if(layoutGridBaseHeight != null)
		{
			attributes += " style:layout-grid-base-height=\"" +  layoutGridBaseHeight.toString() + "\"";
		}

		if(layoutGridRubyHeight != null)
		{
			attributes += " style:layout-grid-ruby-height=\"" +  layoutGridRubyHeight.toString() + "\"";
		}
		
		// A count of 0, the default, is treated as unset and left out.
		if(layoutGridLineCount > 0)
		{
			attributes += " style:layout-grid-lines=\"" + layoutGridLineCount + "\"";
		}

		if(layoutGridColor != null)
		{
			attributes += " style:layout-grid-color=\"" + Util.encodeEscapeCharacters(layoutGridColor) + "\"";
		}
		
		if(this.layoutGridStandardMode != null)
		{
			attributes += " style:layout-grid-standard-mode=\"" + Util.encodeEscapeCharacters(layoutGridStandardMode) + "\"";
		}
		
		if(this.layoutGridSnapTo != null)
		{
			attributes += " style:layout-grid-snap-to=\"" + Util.encodeEscapeCharacters(layoutGridSnapTo) + "\"";
		}
		
		if(this.layoutGridSnapToCharacters != null)
		{
			attributes += " style:layout-grid-snap-to-characters=\"" + Util.encodeEscapeCharacters(layoutGridSnapToCharacters) + "\"";
		}
		
		if(marginGutter != null)
		{
			attributes += " loext:margin-gutter=\"" + Util.encodeEscapeCharacters(marginGutter) + "\"";
		}
		
		if(scaleToX != null)
		{
			attributes += " loext:scale-to-X=\"" + Util.encodeEscapeCharacters(scaleToX) + "\"";
		}
		
		if(scaleToY != null)
		{
			attributes += " loext:scale-to-Y=\"" + Util.encodeEscapeCharacters(scaleToY) + "\"";
		}
		
		if(layoutGridBaseWidth != null)
		{
			attributes += " style:layout-grid-base-width=\"" + Util.encodeEscapeCharacters(layoutGridBaseWidth) + "\"";
		}
		
		// Each grid boolean is written only when its Specified flag is raised, as the literal text
		// true or false.
		if(layoutGridRubyBelowSpecified)
		{
			attributes += " style:layout-grid-ruby-below=\"" + (layoutGridRubyBelow ? "true" : "false") + "\"";
		}
		
		if(layoutGridPrintSpecified)
		{
			attributes += " style:layout-grid-print=\"" + (layoutGridPrint ? "true" : "false") + "\"";
		}
		
		if(layoutGridDisplaySpecified)
		{
			attributes += " style:layout-grid-display=\"" + (layoutGridDisplay ? "true" : "false") + "\"";
		}
		
		// The opening tag always ends with > and a closing tag is always appended, so toString
		// never produces the self-closing form.
		String value = "<style:page-layout-properties" + attributes + ">";
		
		// The columns element is written when a columns element was parsed or the list holds any
		// column, including columns added through getColumns.
		if(columns.size() > 0 || columnsPresent)
		{
			// Count precedence: a positive columnCount wins, then the list size, then 1. For
			// example, columnCount -1 with three columns gives 3, with an empty list gives 1, and
			// columnCount 2 gives 2 whatever the list holds.
			int column_count = columnCount > 0 ? columnCount : (columns.size() > 0 ? columns.size() : 1); 
			
			String columnsAttributes = " fo:column-count=\"" + column_count + "\"";
			
			if(columnGap != null)
			{
				columnsAttributes += " fo:column-gap=\"" + columnGap.toString() + "\"";
			}
			
			value += "<style:columns " + columnsAttributes + ">";
			
			// The separator is written before the column elements. Children always come out as
			// columns, footnote separator, then background image, whatever order they had in the
			// input.
			if(separator != null)
			{
				value += separator.toString();
			}

			for (int i = 0; i < columns.size(); i++)
			{
				value += columns.get(i).toString();
			}
			
			value += "</style:columns>";
		}
		
		if(footnoteSeparator != null)
		{
			value += footnoteSeparator.toString();
		}
		
		if(backgroundImage != null)
		{
			value += backgroundImage.toString();
		}
		
		value += "</style:page-layout-properties>";
		
		return value;
	 }
	 
	 /**
	  * Compares the exact text, so a string with whitespace or attributes does not count as empty.
	  * A default-constructed instance's toString matches the second form. xmlString must not be
	  * null, since equals is called on it.
	  */
	 static boolean isEmpty(String xmlString)
	 {
		 if (xmlString.equals("<style:page-layout-properties/>") || xmlString.equals("<style:page-layout-properties></style:page-layout-properties>"))
		 {
			 return true;
		 }
		 
		 return false;
	 }
	
	 public FootnoteSeparator getFootnoteSeparator()
	 {
		return footnoteSeparator;
	 }

	 /**
	  * Stored by reference; clone also shares this object rather than copying it.
	  */
	 public void setFootnoteSeparator(FootnoteSeparator footnoteSeparator) 
	 {
		 this.footnoteSeparator = footnoteSeparator;
	 }

	 public ColumnSeparator getSeparator() 
	 {
		  return separator;
	 }

	 public void setSeparator(ColumnSeparator separator) 
	 {
		 this.separator = separator;
	 }

	 public Size getColumnGap() 
	 {
		  return columnGap;
	 }

	 /**
	  * The gap is written only inside a columns element, so it shows in toString only when columns
	  * were parsed or the list is non-empty.
	  */
	 public void setColumnGap(Size columnGap) 
	 {
		 this.columnGap = columnGap;
	 }

	 /**
	  * Returns the live list, not a copy. Adding an entry changes what toString writes and makes
	  * it emit a columns element.
	  */
	 public List<SectionColumn> getColumns() 
	 {
		  return columns;
	 }

	 public Size getPageWidth() 
	 {
		  return pageWidth;
	 }

	 /**
	  * Stores the given Size itself; later changes to that object show up in this object's output.
	  */
	 public void setPageWidth(Size pageWidth) 
	 {
		 this.pageWidth = pageWidth;
	 }

	 public Size getPageHeight() 
	 {
		  return pageHeight;
	 }

	 public void setPageHeight(Size pageHeight) 
	 {
		 this.pageHeight = pageHeight;
	 }

	 public String getNumberFormat() 
	 {
		  return numberFormat;
	 }

	 public void setNumberFormat(String numberFormat) 
	 {
		 this.numberFormat = numberFormat;
	 }

	 public String getNumberPrefix() 
	 {
		  return numberPrefix;
	 }

	 public void setNumberPrefix(String numberPrefix) 
	 {
		 this.numberPrefix = numberPrefix;
	 }

	 public String getNumberSuffix() 
	 {
		 return numberSuffix;
	 }

	 public void setNumberSuffix(String numberSuffix) 
	 {
		 this.numberSuffix = numberSuffix;
	 }

	 public String getPaperTray() 
	 {
		  return paperTray;
	 }

	 public void setPaperTray(String paperTray) 
	 {
		 this.paperTray = paperTray;
	 }

	 public PrintOrientation getPrintOrientation() 
	 {
	      return printOrientation;
	 }

	 /**
	  * Passing NONE removes the print-orientation attribute from the output.
	  */
	 public void setPrintOrientation(PrintOrientation printOrientation) 
	 {
		 this.printOrientation = printOrientation;
	 }

	 public Size getMargin() 
	 {
	      return margin;
	 }

	 public void setMargin(Size margin) 
	 {
		 this.margin = margin;
	 }

	 public Size getLeftMargin() 
	 {
		  return leftMargin;
	 }

	 public void setLeftMargin(Size leftMargin) 
	 {
		 this.leftMargin = leftMargin;
	 }

	 public Size getRightMargin() 
	 {
		  return rightMargin;
	 }

	 public void setRightMargin(Size rightMargin) 
	 {
		 this.rightMargin = rightMargin;
	 }

	 public Size getTopMargin() 
	 {
		  return topMargin;
	 }

	 public void setTopMargin(Size topMargin) 
	 {
		 this.topMargin = topMargin;
	 }

	 public Size getBottomMargin() 
	 {
		  return bottomMargin;
	 }

	 public void setBottomMargin(Size bottomMargin) 
	 {
		 this.bottomMargin = bottomMargin;
	 }

	 public Border getBorder() 
	 {
		 return border;
	 }

	 /**
	  * A non-null border hides the four side borders in toString; passing null lets the side
	  * borders be written again.
	  */
	 public void setBorder(Border border) 
	 {
		 this.border = border;
	 }

	 public Border getLeftBorder() 
	 {
		 return leftBorder;
	 }

	 /**
	  * Setting any one side makes toString write all four sides, with none for unset ones, unless
	  * the shorthand border is also set.
	  */
	 public void setLeftBorder(Border leftBorder) 
	 {
		 this.leftBorder = leftBorder;
	 }

	 public Border getRightBorder() 
	 {
		 return rightBorder;
	 }

	 public void setRightBorder(Border rightBorder) 
	 {
		 this.rightBorder = rightBorder;
	 }

	 public Border getTopBorder() 
	 {
		 return topBorder;
	 }

	 public void setTopBorder(Border topBorder) 
	 {
		 this.topBorder = topBorder;
	 }

	 public Border getBottomBorder() 
	 {
		 return bottomBorder;
	 }

	 public void setBottomBorder(Border bottomBorder) 
	 {
		 this.bottomBorder = bottomBorder;
	 }

	 public BorderLineWidth getBorderLineWidth() 
	 {  
		  return borderLineWidth;
	 }

	 /**
	  * Each line width is written independently; setting this one does not add the side widths.
	  */
	 public void setBorderLineWidth(BorderLineWidth borderLineWidth) 
	 {
		 this.borderLineWidth = borderLineWidth;
	 }

	 public BorderLineWidth getLeftBorderLineWidth() 
	 {
		  return leftBorderLineWidth;
	 }

	 public void setLeftBorderLineWidth(BorderLineWidth leftBorderLineWidth) 
	 {
		 this.leftBorderLineWidth = leftBorderLineWidth;
	 }

	 public BorderLineWidth getRightBorderLineWidth() 
	 {
		  return rightBorderLineWidth;
	 }

	 public void setRightBorderLineWidth(BorderLineWidth rightBorderLineWidth) 
	 {
		 this.rightBorderLineWidth = rightBorderLineWidth;
	 }

	 public BorderLineWidth getTopBorderLineWidth() 
	 {
		  return topBorderLineWidth;
	 }

	 public void setTopBorderLineWidth(BorderLineWidth topBorderLineWidth) 
	 {
		 this.topBorderLineWidth = topBorderLineWidth;
	 }

	 public BorderLineWidth getBottomBorderLineWidth() 
	 {
		  return bottomBorderLineWidth;
	 }

	 public void setBottomBorderLineWidth(BorderLineWidth bottomBorderLineWidth) 
	 {
		 this.bottomBorderLineWidth = bottomBorderLineWidth;
	 }

	 public Size getPadding() 
	 {
		  return padding;
	 }

	 public void setPadding(Size padding) 
	 {
		 this.padding = padding;
	 }

	 public Size getLeftPadding() 
	 {
		  return leftPadding;
	 }

	 public void setLeftPadding(Size leftPadding) 
	 {
		 this.leftPadding = leftPadding;
	 }

	 public Size getRightPadding() 
	 {
		  return rightPadding;
	 }

	 public void setRightPadding(Size rightPadding) 
	 {
		 this.rightPadding = rightPadding;
	 }

	 public Size getTopPadding() 
	 {
		  return topPadding;
	 }

	 public void setTopPadding(Size topPadding) 
	 {
		 this.topPadding = topPadding;
	 }

	 public Size getBottomPadding() 
	 {
		  return bottomPadding;
	 }

	 public void setBottomPadding(Size bottomPadding) 
	 {
		 this.bottomPadding = bottomPadding;
	 }

	 public String getBackgroundColor() 
	 {
		  return backgroundColor;
	 }

	 /**
	  * Unlike parse, this stores an empty string as given, and toString then writes an empty
	  * background-color attribute.
	  */
	 public void setBackgroundColor(String backgroundColor) 
	 {
		 this.backgroundColor = backgroundColor;
	 }

	 public String getShadow() 
	 {
		  return shadow;
	 }

	 public void setShadow(String shadow) 
	 {
		 this.shadow = shadow;
	 }

	 public String getRegisterTruth() 
	 {
		  return registerTruth;
	 }

	 public void setRegisterTruth(String registerTruth) 
	 {
		 this.registerTruth = registerTruth;
	 }

	 public Print getPrint() 
	 {
		  return print;
	 }

	 public void setPrint(Print print) 
	 {
		 this.print = print;
	 }

	 public PrintPageOrder getPrintPageOrder() 
	 {
		  return printPageOrder;
	 }

	 /**
	  * Passing NONE removes print-page-order from the output.
	  */
	 public void setPrintPageOrder(PrintPageOrder printPageOrder) 
	 {
		 this.printPageOrder = printPageOrder;
	 }

	 public int getScaleTo() 
	 {
		  return scaleTo;
	 }

	 /**
	  * Pass -1 to leave scale-to out of the output; 0 and above are written as a percentage.
	  */
	 public void setScaleTo(int scaleTo) 
	 {
		 this.scaleTo = scaleTo;
	 }

	 public int getScaleToPages() 
	 {
		  return scaleToPages;
	 }

	 /**
	  * Values of 0 or below are not written by toString.
	  */
	 public void setScaleToPages(int scaleToPages) 
	 {
		 this.scaleToPages = scaleToPages;
	 }

	 public TableCentering getTableCentering() 
	 {
		  return tableCentering;
	 }

	 /**
	  * Passing NONE removes table-centering from the output.
	  */
	 public void setTableCentering(TableCentering tableCentering) 
	 {
		 this.tableCentering = tableCentering;
	 }

	 public Size getFootnoteMaxHeight() 
	 {
		  return footnoteMaxHeight;
	 }

	 public void setFootnoteMaxHeight(Size footnoteMaxHeight) 
	 {
		 this.footnoteMaxHeight = footnoteMaxHeight;
	 }

	 public WritingMode getWritingMode()
	 {
	  return writingMode;
	 }
	 
	 /**
	  * Passing NONE removes writing-mode from the output.
	  */
	 public void setWritingMode(WritingMode writingMode)
	 {
		 this.writingMode = writingMode;
	 }
	 
	 public String getFirstPageNumber() 
	 {
		  return firstPageNumber;
	 }

	 public void setFirstPageNumber(String firstPageNumber) 
	 {
		 this.firstPageNumber = firstPageNumber;
	 }

	 public LayoutGridMode getLayoutGridMode()
	 {
		  return layoutGridMode;
	 }

	 /**
	  * Also marks the mode as specified, so toString writes it even when NONE is passed.
	  */
	 public void setLayoutGridMode(LayoutGridMode layoutGridMode)
	 {
		 this.layoutGridMode = layoutGridMode;
		 this.layoutGridModeSpecified = true;
	 }

	 public Size getLayoutGridBaseHeight()
	 {
		  return layoutGridBaseHeight;
	 }

	 public void setLayoutGridBaseHeight(Size layoutGridBaseHeight) 
	 {	  
		 this.layoutGridBaseHeight = layoutGridBaseHeight;
	 }
	
	 public Size getLayoutGridRubyHeight()
	 {
		  return layoutGridRubyHeight;
	 }

	 public void setLayoutGridRubyHeight(Size layoutGridRubyHeight)
	 {	  
		  this.layoutGridRubyHeight = layoutGridRubyHeight;
	 }

	 public int getLayoutGridLineCount() 
	 {
		  return layoutGridLineCount;
	 }

	 /**
	  * Values of 0 or below are not written by toString.
	  */
	 public void setLayoutGridLineCount(int layoutGridLineCount) 
	 {
		 this.layoutGridLineCount = layoutGridLineCount;
	 }
	 

	 public String getLayoutGridColor()
	 {
		  return layoutGridColor;
	 }

	 public void setLayoutGridColor(String layoutGridColor)
	 {	  
		  this.layoutGridColor = layoutGridColor;
	 }

	 public boolean isLayoutGridRubyBelow()
	 {
		  return layoutGridRubyBelow;
	 }

	 /**
	  * Raises the Specified flag, so after any call the attribute is written, including an
	  * explicit false.
	  */
	 public void setLayoutGridRubyBelow(boolean layoutGridRubyBelow)
	 {	  
		  this.layoutGridRubyBelow = layoutGridRubyBelow;
		  this.layoutGridRubyBelowSpecified = true;
	 }
	 

	 public boolean isLayoutGridPrint()
	 {
		  return layoutGridPrint;
	 }

	 /**
	  * Raises the Specified flag, so after any call layout-grid-print is written, even as false.
	  */
	 public void setLayoutGridPrint(boolean layoutGridPrint)
	 {	  
		  this.layoutGridPrint = layoutGridPrint;
		  this.layoutGridPrintSpecified = true;
	 }

	 public boolean isLayoutGridDisplay()
	 {
		  return layoutGridDisplay;
	 }

	 /**
	  * Raises the Specified flag, so after any call layout-grid-display is written, even as false.
	  */
	 public void setLayoutGridDisplay(boolean layoutGridDisplay)
	 {	  
		  this.layoutGridDisplay = layoutGridDisplay;
		  this.layoutGridDisplaySpecified = true;
	 }
	 
	 public BackgroundImage getBackgroundImage()
	 {
		 return backgroundImage;
	 }

	 /**
	  * The image is written last inside the element, after the columns and the footnote separator.
	  */
	 public void setBackgroundImage(BackgroundImage backgroundImage)
	 {
		 this.backgroundImage = backgroundImage;
	 }
}

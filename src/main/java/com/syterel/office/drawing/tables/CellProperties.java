/*
 * Holds the formatting of one DrawingML table cell: text anchoring, horizontal overflow, vertical
 * text, four margins, six possible border lines, fill elements and an extension list. The
 * package-private reader constructor fills it from an a:tcPr element, reading the attributes first
 * and then the child elements until the matching end tag. toString writes the same data back as an
 * a:tcPr element, and isEmpty tests that output for the bare form. An unset value is marked by a
 * null reference, a NONE enum constant or, for margins, Integer.MIN_VALUE, and both clone and
 * toString rely on those markers.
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
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.TextAnchoringType;
import com.syterel.office.drawing.TextHorizontalOverflowType;
import com.syterel.office.drawing.TopBorderLine;
import com.syterel.office.drawing.TopLeftToBottomRightBorderLine;
import com.syterel.office.drawing.VerticalTextType;

import javax.xml.stream.XMLStreamException;

public class CellProperties {

	/**
	 * Each child-element field stays null until its element is read or a setter assigns it;
	 * toString writes only the non-null ones and clone copies only the non-null ones.
	 */
	private ExtensionList extensionList;
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	private BottomBorderLine bottomBorderLine;
	private BottomLeftToTopRightBorderLine bottomLeftToTopRightBorderLine;
	private LeftBorderLine leftBorderLine;
	private RightBorderLine rightBorderLine;
	private TopBorderLine topBorderLine;
	private TopLeftToBottomRightBorderLine topLeftToBottomRightBorderLine;
	/**
	 * NONE means the attribute was absent; toString writes anchor, horzOverflow and vert only when
	 * the value differs from NONE, so setting NONE drops the attribute from output.
	 */
	private TextAnchoringType anchor = TextAnchoringType.NONE;
	/**
	 * Defaults to false; toString writes anchorCtr="1" only when this is true, so a value parsed
	 * as false is left out of the output.
	 */
	private boolean centerAnchor;
	private TextHorizontalOverflowType horizontalOverflow = TextHorizontalOverflowType.NONE;
	/**
	 * Integer.MIN_VALUE marks an unset margin, and the same applies to all four margins; toString
	 * skips a margin equal to it. Values are kept as the parsed integers with no unit conversion.
	 */
	private int bottomMargin = Integer.MIN_VALUE;
	private int leftMargin = Integer.MIN_VALUE;
	private int rightMargin = Integer.MIN_VALUE;
	private int topMargin = Integer.MIN_VALUE;
	private VerticalTextType verticalText = VerticalTextType.NONE;	

   /**
    * Creates properties with nothing set; toString then returns "<a:tcPr></a:tcPr>", which isEmpty
    * reports as empty.
    */
   public CellProperties()
   {      

   }

   /**
    * Expects the reader to be on the a:tcPr start element, because the attributes are read from
    * the current event before anything advances.
    */
   CellProperties(InternalXMLStreamReader reader) throws XMLStreamException
   {      
      parse(reader);        
   }  

   /**
    * Reads the attributes of the current start element, then walks events until the a:tcPr end
    * element in the DrawingML main namespace.
    */
   private void parse(InternalXMLStreamReader reader) throws XMLStreamException
   {
	   // Used only by the end-of-loop test, so end tags of nested elements with other names never
	   // stop the loop.
	   String elementName = "tcPr";

	   // A null namespace makes getAttributeValue match on local name alone, which finds these
	   // unprefixed attributes.
	   String anchorString = reader.get().getAttributeValue(null, "anchor");
	   String centerAnchorString = reader.get().getAttributeValue(null, "anchorCtr");
	   String horizontalOverflowString = reader.get().getAttributeValue(null, "horzOverflow");
	   String bottomMarginString = reader.get().getAttributeValue(null, "marB");
	   String leftMarginString = reader.get().getAttributeValue(null, "marL");
	   String rightMarginString = reader.get().getAttributeValue(null, "marR");
	   String topMarginString = reader.get().getAttributeValue(null, "marT");
	   String verticalTextString = reader.get().getAttributeValue(null, "vert");

	   // A missing or empty attribute leaves the field at its default; the same pattern repeats
	   // for every attribute below.
	   if (anchorString != null && anchorString.length() > 0)
	   {
		   anchor = DrawingEnumUtil.parseTextAnchoringType(anchorString);
	   }

	   if (centerAnchorString != null && centerAnchorString.length() > 0)
	   {
		   centerAnchor = DrawingEnumUtil.parseBoolean(centerAnchorString);
	   }

	   if (horizontalOverflowString != null && horizontalOverflowString.length() > 0)
	   {
		   horizontalOverflow = DrawingEnumUtil.parseTextHorizontalOverflowType(horizontalOverflowString);
	   }

	   // Integer.parseInt throws NumberFormatException for non-integer text such as "12.5", and
	   // that ends parsing of the whole element.
	   if (bottomMarginString != null && bottomMarginString.length() > 0)
	   {
		   bottomMargin = Integer.parseInt(bottomMarginString);
	   }

	   if (leftMarginString != null && leftMarginString.length() > 0)
	   {
		   leftMargin = Integer.parseInt(leftMarginString);
	   }

	   if (rightMarginString != null && rightMarginString.length() > 0)
	   {
		   rightMargin = Integer.parseInt(rightMarginString);
	   }

	   if (topMarginString != null && topMarginString.length() > 0)
	   {
		   topMargin = Integer.parseInt(topMarginString);
	   }

	   if (verticalTextString != null && verticalTextString.length() > 0)
	   {
		   verticalText = DrawingEnumUtil.parseVerticalTextType(verticalTextString);
	   }

	   // Exits only on the a:tcPr end tag; the a:tcPr start tag itself matches no branch, so the
	   // first pass just advances.
	   while (true)
	   { 		
		   // Each known child start element hands the reader to that child's constructor, and a
		   // repeated child replaces the earlier instance. Unrecognized elements match no branch
		   // and are stepped over one event at a time.
		   if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   pictureFill = new PictureFill(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   gradientFill = new GradientFill(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   // grpFill is recorded without passing the reader, unlike the other fills.
			   groupFill = new GroupFill();
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   noFill = new NoFill();
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   patternFill = new PatternFill(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   solidFill = new SolidFill(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnB") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   bottomBorderLine = new BottomBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnBlToTr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   bottomLeftToTopRightBorderLine = new BottomLeftToTopRightBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnL") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   leftBorderLine = new LeftBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnR") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   rightBorderLine = new RightBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnT") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   topBorderLine = new TopBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lnTlToBr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   topLeftToBottomRightBorderLine = new TopLeftToBottomRightBorderLine(reader);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   extensionList = new ExtensionList(reader);
		   }	

		   // This test sits outside the else-if chain, so it runs in the same pass and sees
		   // whatever event a child constructor left the reader on.
		   if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   { 
			   break;
		   }

		   // Advances one event; without this the loop would test the same event again forever.
		   reader.get().next();
	   }
   }

   /**
    * Builds a deep copy. Each non-null child is replaced by its own clone, while the enums, the
    * flag and the margins are copied by value, so changing the copy's children does not affect
    * this instance.
    */
   public CellProperties clone() 
   {
	   CellProperties cellProperties = new CellProperties();

	   if (pictureFill != null)
	   {
		   cellProperties.pictureFill = pictureFill.clone();
	   }	   

	   if (gradientFill != null)
	   {
		   cellProperties.gradientFill = gradientFill.clone();
	   }	   

	   if (groupFill != null)
	   {
		   cellProperties.groupFill = groupFill.clone();
	   }	   

	   if (noFill != null)
	   {
		   cellProperties.noFill = noFill.clone();
	   }	   

	   if (patternFill != null)
	   {
		   cellProperties.patternFill = patternFill.clone();
	   }	   

	   if (solidFill != null)
	   {
		   cellProperties.solidFill = solidFill.clone();
	   }	   

	   if (bottomBorderLine != null)
	   {
		   cellProperties.bottomBorderLine = bottomBorderLine.clone();
	   }

	   if (bottomLeftToTopRightBorderLine != null)
	   {
		   cellProperties.bottomLeftToTopRightBorderLine = bottomLeftToTopRightBorderLine.clone();
	   }

	   if (leftBorderLine != null)
	   {
		   cellProperties.leftBorderLine = leftBorderLine.clone();
	   }

	   if (rightBorderLine != null)
	   {
		   cellProperties.rightBorderLine = rightBorderLine.clone();
	   }

	   if (topBorderLine != null)
	   {
		   cellProperties.topBorderLine = topBorderLine.clone();
	   }

	   if (topLeftToBottomRightBorderLine != null)
	   {
		   cellProperties.topLeftToBottomRightBorderLine = topLeftToBottomRightBorderLine.clone();
	   }

	   cellProperties.anchor = anchor;
	   cellProperties.centerAnchor = centerAnchor;
	   cellProperties.horizontalOverflow = horizontalOverflow;
	   cellProperties.bottomMargin = bottomMargin;
	   cellProperties.leftMargin = leftMargin;
	   cellProperties.rightMargin = rightMargin;
	   cellProperties.topMargin = topMargin;
	   cellProperties.verticalText = verticalText;

	   if (extensionList != null)
	   {
		   cellProperties.extensionList = extensionList.clone();
	   }	   

	   return cellProperties;
   }	

   /**
    * Serializes in a fixed order: the attributes marL, marR, marT, marB, vert, anchor, anchorCtr
    * and horzOverflow, then the left, right, top and bottom borders and the two diagonals, then
    * the fills, then the extension list. For example, with only leftMargin 91440 set, the result
    * is <a:tcPr marL="91440"></a:tcPr>.
    */
   public String toString()
   {
	   String attributes = "";

	   // Compares against the unset sentinel, so negative margins other than Integer.MIN_VALUE are
	   // still written.
	   if (leftMargin > Integer.MIN_VALUE)
	   {
		   attributes += " marL=\"" + leftMargin + "\"";
	   }

	   if (rightMargin > Integer.MIN_VALUE)
	   {
		   attributes += " marR=\"" + rightMargin + "\"";
	   }

	   if (topMargin > Integer.MIN_VALUE)
	   {
		   attributes += " marT=\"" + topMargin + "\"";
	   }

	   if (bottomMargin > Integer.MIN_VALUE)
	   {
		   attributes += " marB=\"" + bottomMargin + "\"";
	   }

	   if (verticalText != VerticalTextType.NONE)
	   {
		   // The DrawingEnumUtil overload that takes the enum turns it back into text for the
		   // attribute, the opposite direction of the string overload used in parse.
		   attributes += " vert=\"" +  DrawingEnumUtil.parseVerticalTextType(verticalText) + "\"";
	   }

	   if (anchor != TextAnchoringType.NONE)
	   {
		   attributes += " anchor=\"" +  DrawingEnumUtil.parseTextAnchoringType(anchor) + "\"";
	   }

	   if (centerAnchor == true)
	   {
		   attributes += " anchorCtr=\"" +  "1" + "\"";
	   }

	   if (horizontalOverflow != TextHorizontalOverflowType.NONE)
	   {
		   attributes += " horzOverflow=\"" +  DrawingEnumUtil.parseTextHorizontalOverflowType(horizontalOverflow) + "\"";
	   }

	   // The element always has separate open and close tags, even with no content, which is the
	   // exact form isEmpty looks for.
	   String s = "<a:tcPr" + attributes + ">";

	   if (leftBorderLine != null)
	   {
		   s += leftBorderLine.toString();
	   }

	   if (rightBorderLine != null)
	   {
		   s += rightBorderLine.toString();
	   }

	   if (topBorderLine != null)
	   {
		   s += topBorderLine.toString();
	   }

	   if (bottomBorderLine != null)
	   {
		   s += bottomBorderLine.toString();
	   }

	   if (topLeftToBottomRightBorderLine != null)
	   {
		   s += topLeftToBottomRightBorderLine.toString();
	   }

	   if (bottomLeftToTopRightBorderLine != null)
	   {
		   s += bottomLeftToTopRightBorderLine.toString();
	   }

	   // Every non-null fill is written, so if more than one fill field is set, each one appears
	   // in the output.
	   if (noFill != null)
	   {
		   s += noFill.toString();
	   }

	   if (solidFill != null)
	   {
		   s += solidFill.toString();
	   }

	   if (gradientFill != null)
	   {
		   s += gradientFill.toString();
	   }

	   if (pictureFill != null)
	   {
		   s += pictureFill.toString();
	   }

	   if (patternFill != null)
	   {
		   s += patternFill.toString();
	   }

	   if (groupFill != null)
	   {
		   s += groupFill.toString();
	   }

	   // The extension list is given the qualified element name, so it is written as a:extLst.
	   if (extensionList != null)
	   {
		   s += extensionList.toXml("a:extLst");
	   }

	   s += "</a:tcPr>";		      

	   return s;
   }

   /**
    * Tests serialized text, not an instance. It returns true only for exactly "<a:tcPr></a:tcPr>",
    * the output of toString when no attribute or child is set. Any other spacing or prefix counts
    * as non-empty, and a null value throws NullPointerException.
    */
   static boolean isEmpty(String value) 
   {
	   if (value.equals("<a:tcPr></a:tcPr>"))
	   {
		   return true;
	   }
	   else
	   {
		   return false;
	   }		   		   
   }	   

   /**
    * The setters below store the given reference as is, and null clears a child so that toString
    * leaves it out.
    */
   public ExtensionList getExtensionList() {
	   return extensionList;
   }

   public void setExtensionList(ExtensionList extensionList) {
	   this.extensionList = extensionList;
   }

   public PictureFill getPictureFill() {
	   return pictureFill;
   }

   public void setPictureFill(PictureFill pictureFill) {
	   this.pictureFill = pictureFill;
   }

   public GradientFill getGradientFill() {
	   return gradientFill;
   }

   public void setGradientFill(GradientFill gradientFill) {
	   this.gradientFill = gradientFill;
   }

   public GroupFill getGroupFill() {
	   return groupFill;
   }

   public void setGroupFill(GroupFill groupFill) {
	   this.groupFill = groupFill;
   }

   public NoFill getNoFill() {
	   return noFill;
   }

   public void setNoFill(NoFill noFill) {
	   this.noFill = noFill;
   }

   public PatternFill getPatternFill() {
	   return patternFill;
   }

   public void setPatternFill(PatternFill patternFill) {
	   this.patternFill = patternFill;
   }

   public SolidFill getSolidFill() {
	   return solidFill;
   }

   public void setSolidFill(SolidFill solidFill) {
	   this.solidFill = solidFill;
   }

   public BottomBorderLine getBottomBorderLine() {
	   return bottomBorderLine;
   }

   public void setBottomBorderLine(BottomBorderLine bottomBorderLine) {
	   this.bottomBorderLine = bottomBorderLine;
   }

   public BottomLeftToTopRightBorderLine getBottomLeftToTopRightBorderLine() {
	   return bottomLeftToTopRightBorderLine;
   }

   public void setBottomLeftToTopRightBorderLine(BottomLeftToTopRightBorderLine bottomLeftToTopRightBorderLine) {
	   this.bottomLeftToTopRightBorderLine = bottomLeftToTopRightBorderLine;
   }

   public LeftBorderLine getLeftBorderLine() {
	   return leftBorderLine;
   }

   public void setLeftBorderLine(LeftBorderLine leftBorderLine) {
	   this.leftBorderLine = leftBorderLine;
   }

   public RightBorderLine getRightBorderLine() {
	   return rightBorderLine;
   }

   public void setRightBorderLine(RightBorderLine rightBorderLine) {
	   this.rightBorderLine = rightBorderLine;
   }

   public TopBorderLine getTopBorderLine() {
	   return topBorderLine;
   }

   public void setTopBorderLine(TopBorderLine topBorderLine) {
	   this.topBorderLine = topBorderLine;
   }

   public TopLeftToBottomRightBorderLine getTopLeftToBottomRightBorderLine() {
	   return topLeftToBottomRightBorderLine;
   }

   public void setTopLeftToBottomRightBorderLine(TopLeftToBottomRightBorderLine topLeftToBottomRightBorderLine) {
	   this.topLeftToBottomRightBorderLine = topLeftToBottomRightBorderLine;
   }

   public TextAnchoringType getAnchor() {
	   return anchor;
   }

   public void setAnchor(TextAnchoringType anchor) {
	   this.anchor = anchor;
   }

   public boolean isCenterAnchor() {
	   return centerAnchor;
   }

   public void setCenterAnchor(boolean centerAnchor) {
	   this.centerAnchor = centerAnchor;
   }

   public TextHorizontalOverflowType getHorizontalOverflow() {
	   return horizontalOverflow;
   }

   public void setHorizontalOverflow(TextHorizontalOverflowType horizontalOverflow) {
	   this.horizontalOverflow = horizontalOverflow;
   }

   /**
    * Returns Integer.MIN_VALUE when the margin was never set or read; the other margin getters
    * behave the same way.
    */
   public int getBottomMargin() {
	   return bottomMargin;
   }

   /**
    * Passing Integer.MIN_VALUE marks the margin as unset again, and toString then omits it.
    */
   public void setBottomMargin(int bottomMargin) {
	   this.bottomMargin = bottomMargin;
   }

   public int getLeftMargin() {
	   return leftMargin;
   }

   public void setLeftMargin(int leftMargin) {
	   this.leftMargin = leftMargin;
   }

   public int getRightMargin() {
	   return rightMargin;
   }

   public void setRightMargin(int rightMargin) {
	   this.rightMargin = rightMargin;
   }

   public int getTopMargin() {
	   return topMargin;
   }

   public void setTopMargin(int topMargin) {
	   this.topMargin = topMargin;
   }

   public VerticalTextType getVerticalText() {
	   return verticalText;
   }

   public void setVerticalText(VerticalTextType verticalText) {
	   this.verticalText = verticalText;
   }
}

/*
 * Models one a:tr table row, holding its height and its cells, read from XML and written back as
 * XML. The reader constructor takes the h attribute, then creates a Cell for each a:tc child in
 * document order and an extension list for a:extLst, stopping at the a:tr end tag. toString writes
 * the height in English Metric Units, then each cell's XML, then the extension list.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Row {

	/**
	 * Cells are kept in document order, which is the order toString writes them; getCells returns
	 * this list itself, so callers add or remove cells through it.
	 */
	private List<Cell> cells = new ArrayList<Cell>();	
	private Unit height;
	private ExtensionList extensionList;
   
   public Row()
   {      

   }

   /**
    * Expects the reader to be on the a:tr start element, because h is read from the current event
    * before the loop advances.
    */
   Row(InternalXMLStreamReader reader) throws XMLStreamException
   {      
      parse(reader);        
   }  

   private void parse(InternalXMLStreamReader reader) throws XMLStreamException
   {
	   String elementName = "tr";

	   String heightString = reader.get().getAttributeValue(null, "h");
	   if (heightString != null && heightString.length() > 0)
	   {
		   height = new Unit(heightString);
	   }

	   while (true)
	   { 		
		   // Each tc start element is handed to a new Cell and appended, so every cell is kept,
		   // duplicates included.
		   if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   Cell cell = new Cell(reader);
			   cells.add(cell);
		   }
		   else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   extensionList = new ExtensionList(reader);
		   }		   

		   // The loop ends only on the a:tr end tag in the DrawingML main namespace.
		   if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		   {
			   break;
		   }

		   reader.get().next();
	   }
   }
   

   /**
    * Makes a deep copy: every cell, the height and the extension list are cloned, so the new row
    * shares none of them with this one.
    */
   public Row clone() 
   {
	   Row row = new Row();
	   
	   for (Cell c : cells)
	   {
		   row.cells.add(c.clone());	   
	   }
	   
	   if (height != null)
	   {
		   row.height = height.clone();
	   }
	   
	   if (extensionList != null)
	   {
		   row.extensionList = extensionList.clone();
	   }	
	   
	   return row;
   }	

   public String toString()
   {
	   // A row with no height is written as h="0" rather than leaving the attribute out.
	   String heightString = "0";
	   
	   if (height != null)
	   {
		   heightString = String.valueOf(height.toEnglishMetricUnit());
	   }
	   
	   String attributes = " h=\"" + heightString + "\"";
	   
	   String s = "<a:tr" + attributes + ">";
	         
      for (int i = 0; i < cells.size(); i++)
      {
         // Null entries, which can get into the list through getCells, are skipped.
         if (cells.get(i) != null)
         {
            s += cells.get(i).toString();
         }
      }
      
      if (extensionList != null)
      {
    	  s += extensionList.toXml("a:extLst");
      }
      
      s += "</a:tr>";

      return s;
   }

   public ExtensionList getExtensionList() {
	   return extensionList;
   }

   public void setExtensionList(ExtensionList extensionList) {
	   this.extensionList = extensionList;
   }

   public List<Cell> getCells() {
	   return cells;
   }

   public Unit getHeight() {
	   return height;
   }

   public void setHeight(Unit height) {
	   this.height = height;
   }   
}

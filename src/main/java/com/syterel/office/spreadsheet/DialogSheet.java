/*
 * Reads and writes a dialog sheet part of a SpreadsheetML workbook. The package-private
 * constructor passes the part's bytes to parse. parse streams through the XML and, for recognised
 * elements in the Util.S namespace, builds the matching settings object. For drawing references it
 * follows the r:id through this sheet's relationship into the workbook's input file table, which
 * it reaches through SharedSpreadsheet. toString turns the held objects back into dialogsheet XML,
 * skipping parts that are null or render empty, and clone builds a copy whose child objects are
 * cloned. Most public accessors forward to this sheet's SheetProperties object.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.drawing.DrawingObjects;
import com.syterel.office.vml.VmlDrawing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DialogSheet extends Sheet 
{
	/**
	 * Filled by parse, in document order, from customSheetView children. An empty list makes
	 * toString write no customSheetViews element.
	 */
	private List<CustomSheetView> customSheetViews = new ArrayList<CustomSheetView>();
	/**
	 * Starts as a default instance, so toString and clone can use it without a null check. parse
	 * replaces it when a pageSetup element is read.
	 */
	private PageSetupSettings pageSetupSettings = new PageSetupSettings();
	/**
	 * Null until parsed or set. While null, toString writes no printOptions element and clone
	 * leaves the copy's field null.
	 */
	private PrintOptions printOptions;
	/**
	 * Default instance, replaced by parse when a sheetFormatPr element is read. toString writes it
	 * only when its rendered text passes SheetFormatProperties.isEmpty as non-empty.
	 */
	private SheetFormatProperties sheetFormatProperties = new SheetFormatProperties();
	/**
	 * Default instance, replaced by parse on sheetPr. It backs every forwarding accessor at the
	 * end of the class, so those accessors change what toString writes for sheetPr.
	 */
	private SheetProperties sheetProperties = new SheetProperties();
	/**
	 * Null unless parsed or set. While null, toString writes no sheetProtection element.
	 */
	private SheetProtection sheetProtection;
	/**
	 * Holds each sheetView read inside sheetViews. toString writes the sheetViews wrapper only
	 * when the list is non-empty.
	 */
	private List<SheetView> views = new ArrayList<SheetView>();
	/**
	 * Outer XML of extLst, kept as text by parse and appended unchanged by toString. Null or an
	 * empty string writes nothing.
	 */
	private String extensionList;
	
	public DialogSheet()
	{
		
	}
	
	/**
	 * Only the inherited name is set; every other field keeps its initial value.
	 */
	public DialogSheet(String name) 
	{
		this.name = name;
	}
	
	/**
	 * relationship must be assigned before parse runs, because the drawing branches look up r:id
	 * values through relationship.getItems().
	 */
	DialogSheet(byte[] buffer, Relationship relationship) throws XMLStreamException,
			IOException
	{
		this.relationship = relationship;
		parse(buffer);
	}

	private void parse(byte[] buffer) throws XMLStreamException,
			IOException {

		// Supplies the workbook whose main document folder and input file table turn relationship
		// targets into part bytes.
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
		InternalXMLStreamReader reader = null;

		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		reader = new InternalXMLStreamReader(inputStream);
		
		// Each pass advances one event. A matching branch passes the reader, positioned on that
		// start element, to the child object's constructor.
		while (reader.get().hasNext()) 
		{
			if (reader.get().next() > 0) 
			{
				if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headerFooter")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					headerFooterSettings =  new HeaderFooterSettings(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetPr")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					sheetProperties = new SheetProperties(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("drawing")
						&& reader.get().getNamespaceURI().equals(Util.S)
						&& reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id") == null) 
				{
					reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetViews")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// Walks events from the customSheetViews start element to its matching end
					// element. Both tests run before next() is called, so the first event seen is
					// the container start, which matches neither test. With no children, the next
					// event is the end element and the loop stops.
					while (true) 
					{
						if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetView")
								&& reader.get().getNamespaceURI().equals(Util.S)) 
						{
							CustomSheetView customSheetView = new CustomSheetView(reader);
							customSheetViews.add(customSheetView);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetViews")
								&& reader.get().getNamespaceURI().equals(Util.S)) 
						{
							break;
						}
						
						reader.get().next();
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetProtection")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					sheetProtection = new SheetProtection(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetFormatPr")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					sheetFormatProperties = new SheetFormatProperties(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageSetup")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					pageSetupSettings = new PageSetupSettings(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("printOptions")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					printOptions = new PrintOptions(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageMargins")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					pageMargins = new PageMargins(reader);
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetViews")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// Same walk as for customSheetViews, collecting each sheetView in order until
					// the sheetViews end element.
					while (true) 
					{
						if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetView")
								&& reader.get().getNamespaceURI().equals(Util.S)) 
						{
							SheetView view = new SheetView(reader);
							views.add(view);
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetViews")
								&& reader.get().getNamespaceURI().equals(Util.S)) 
						{
							break;
						}
						
						reader.get().next();
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("drawing")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// Only reached for a drawing element that has an r:id, because the earlier
					// drawing branch takes those without one.
					String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
					if(rid != null)
					{
						String filePath = relationship.getItems().get(rid).getTarget();
						filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));
						// The target part's bytes come from the input file table under the
						// resolved path, using the same path steps as for legacyDrawing below.
						byte[] drawingBuffer = shared.getWorkbook().getInputFileTable()
								.get(filePath);
						// Util.getRelationshipFilePath derives the path of the drawing part's own
						// relationships part from the resolved part path.
						String relationshipFilePath = Util
								.getRelationshipFilePath(filePath);
						byte[] relationshipBuffer = shared.getWorkbook()
								.getInputFileTable().get(relationshipFilePath);
						// If the table has no relationships part for the drawing, the drawing is
						// still loaded, with a null Relationship.
						Relationship drawingRelationship = null;
						
						if (relationshipBuffer != null) 
						{
							drawingRelationship = new Relationship(relationshipBuffer);
						}
						
						drawingObjects = new DrawingObjects(drawingBuffer, drawingRelationship);
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legacyDrawing")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// The r:id is looked up in this sheet's relationships. Util.trim then trims
					// '.' and '/' from a relative target, and the result is prefixed with the
					// workbook's main document folder to form the key into the input file table.
					// A package-absolute target only loses its leading '/'.
					String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
					if(rid != null)
					{
						String filePath = relationship.getItems().get(rid).getTarget();
						filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));
						byte[] drawingBuffer = shared.getWorkbook().getInputFileTable()
								.get(filePath);
						String relationshipFilePath = Util
								.getRelationshipFilePath(filePath);
						byte[] relationshipBuffer = shared.getWorkbook()
								.getInputFileTable().get(relationshipFilePath);
						Relationship drawingRelationship = null;
						
						if (relationshipBuffer != null) 
						{
							drawingRelationship = new Relationship(relationshipBuffer);
						}
						
						// Stored as the sheet's legacy VML drawing, separate from the
						// header/footer VML read in the next branch.
						vmlDrawing = new VmlDrawing(drawingBuffer, drawingRelationship);
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legacyDrawingHF")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// Resolved exactly like legacyDrawing. The result goes to
					// vmlDrawingHeaderFooter, which toString writes back as legacyDrawingHF.
					String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
					if(rid != null)
					{
						String filePath = relationship.getItems().get(rid).getTarget();
						filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName(), filePath.startsWith("/") ? filePath : Util.trim(Util.trim(filePath, "."), "/"));
						byte[] drawingBuffer = shared.getWorkbook().getInputFileTable()
								.get(filePath);
						String relationshipFilePath = Util
								.getRelationshipFilePath(filePath);
						byte[] relationshipBuffer = shared.getWorkbook()
								.getInputFileTable().get(relationshipFilePath);
						Relationship drawingRelationship = null;
						
						if (relationshipBuffer != null) 
						{
							drawingRelationship = new Relationship(relationshipBuffer);
						}
						
						vmlDrawingHeaderFooter = new VmlDrawing(drawingBuffer, drawingRelationship);
					}
				}
				else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst")
						&& reader.get().getNamespaceURI().equals(Util.S)) 
				{
					// RawXmlElement.read captures the whole extLst subtree as text, so its content
					// is written back as-is by toString.
					extensionList = RawXmlElement.read(reader.get()).getOuterXml();
				}
			}
		}
	}
	
	/**
	 * Each child object is copied through its own clone, so editing the copy's views, settings or
	 * drawings leaves this sheet unchanged. Fields that are null here, such as printOptions or
	 * sheetProtection, stay null in the copy.
	 */
	@Override
	public DialogSheet clone()
	{
		// Starts from the no-arg constructor, whose empty lists are filled below and whose default
		// settings objects are then replaced by clones.
		DialogSheet clone = new DialogSheet();
		
		for(CustomSheetView cv : this.customSheetViews)
		{
			clone.customSheetViews.add(cv.clone());
		}
		
		clone.pageSetupSettings = this.pageSetupSettings.clone();
		
		if(this.printOptions != null)
		{
			clone.printOptions = this.printOptions.clone();
		}
		
		clone.sheetFormatProperties = this.sheetFormatProperties.clone();
		clone.sheetProperties = this.sheetProperties.clone();
		
		if(this.sheetProtection != null)
		{
			clone.sheetProtection = this.sheetProtection.clone();
		}
		
		for(SheetView sv : this.views)
		{
			clone.views.add(sv.clone());
		}
		
		if(this.printOptions != null)
		{
			clone.printOptions = this.printOptions.clone();
		}
		
		// Shared by reference rather than cloned, so both sheets point at the same Relationship
		// object.
		clone.relationship = this.relationship;
		clone.name = this.name;
		clone.id = this.id;
		clone.visibilityState = this.visibilityState;
		// headerFooterSettings, vmlDrawing and vmlDrawingHeaderFooter are dereferenced without a
		// null check here, so they must be set before clone is called.
		clone.headerFooterSettings = this.headerFooterSettings.clone();
		
		if(this.pageMargins != null)
		{
			clone.pageMargins = this.pageMargins.clone();
		}
				
		clone.vmlDrawing = this.vmlDrawing.clone();
		clone.vmlDrawingHeaderFooter = this.vmlDrawingHeaderFooter.clone();
		
		if(drawingObjects != null)
		{
			clone.drawingObjects = this.drawingObjects.clone();
		}	
		
		clone.extensionList = this.extensionList;
		
		return clone;
	}		

	/**
	 * Builds the whole dialogsheet part as a string. Children are appended in a fixed order:
	 * sheetPr, sheetViews, customSheetViews, sheetFormatPr, sheetProtection, printOptions,
	 * pageMargins, pageSetup, headerFooter, drawing, legacyDrawing, legacyDrawingHF, then extLst.
	 */
	public String toString()
	{
		// Every call assigns a newly constructed Relationship, so after toString the Relationship
		// read at load time is no longer referenced by this sheet.
		this.relationship = new Relationship();
		
		StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		
		stringValue.append("<dialogsheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");		
		
		// Each child that is never null is rendered first and then tested with its class's static
		// isEmpty. A default object whose rendering counts as empty is left out.
		String sheetPropertiesString = sheetProperties.toString();
		if(!SheetProperties.isEmpty(sheetPropertiesString))
		{
			stringValue.append(sheetPropertiesString);
		}	
		
		if(views != null && views.size() > 0)
		{
			stringValue.append("<sheetViews>");
			
			for(int i = 0; i < views.size(); i++)
			{
				stringValue.append(views.get(i).toString());
		 	}
			
			stringValue.append("</sheetViews>");
		}	
		
		// Written as a wrapper around each custom view's own XML, in list order.
		if(customSheetViews.size() > 0)
		{
			stringValue.append("<customSheetViews>");
			
			for(int i = 0; i < customSheetViews.size(); i++)
			{
				stringValue.append(customSheetViews.get(i).toString());
		 	}
			
			stringValue.append("</customSheetViews>");
		}		
		
		String sheetFormatPropertiesString = sheetFormatProperties.toString();
		if(!SheetFormatProperties.isEmpty(sheetFormatPropertiesString))
		{
			stringValue.append(sheetFormatPropertiesString);
		}	
	
		// printOptions, sheetProtection and pageMargins are written only when non-null, with no
		// emptiness test on their text.
		if(sheetProtection != null)
		{
			stringValue.append(sheetProtection.toString());
		}
		
		if(printOptions != null)
		{
			stringValue.append(printOptions.toString());
		}
		
		if(pageMargins != null)
		{
			stringValue.append(pageMargins.toString());
		}
		
		String pageSetupSettingsString = pageSetupSettings.toString();
		if(!PageSetupSettings.isEmpty(pageSetupSettingsString))
		{
			stringValue.append(pageSetupSettingsString);
		}	
		
		String headerFooterSettingsString = headerFooterSettings.toString();
		if(!HeaderFooterSettings.isEmpty(headerFooterSettingsString))
		{
			stringValue.append(headerFooterSettingsString);
		}
		
		// The drawing element is written only when drawingObjects was loaded by parse or set
		// elsewhere.
		if(drawingObjects != null)
		{
			// Uses drawingReference when it is set; otherwise builds an id from the object's hash
			// code. For example, a hash code of 42 gives r:id="rId42".
			stringValue.append("<drawing r:id=\"" + (drawingReference != null ? drawingReference : "rId" + drawingObjects.hashCode()) + "\"/>");
		}
		
		// Written only when the VML drawing has content. vmlDrawing itself must be non-null, since
		// getContent is called on it directly.
		if(vmlDrawing.getContent().size() > 0)
		{
			stringValue.append("<legacyDrawing r:id=\"" + (vmlDrawingReference != null ? vmlDrawingReference : "rId" + vmlDrawing.hashCode()) + "\"/>");
		}
		
		// Same rule as legacyDrawing, using vmlDrawingHeaderFooterReference or a hash-based id.
		if(vmlDrawingHeaderFooter.getContent().size() > 0)
		{
			stringValue.append("<legacyDrawingHF r:id=\"" + (vmlDrawingHeaderFooterReference != null ? vmlDrawingHeaderFooterReference : "rId" + vmlDrawingHeaderFooter.hashCode()) + "\"/>");
		}
		
		if(extensionList != null && extensionList.length() > 0)
		{
			stringValue.append(extensionList);
		}	 
		
		stringValue.append("</dialogsheet>");
		
		return stringValue.toString();
	}

	/**
	 * Returns the live list, so callers add or remove custom views on this sheet directly.
	 */
	public List<CustomSheetView> getCustomSheetViews()
	{
		return this.customSheetViews;
	}

	public PageSetupSettings getPageSetupSettings() 
	{
		return this.pageSetupSettings;
	}

	public PrintOptions getPrintOptions() 
	{
		return this.printOptions;
	}

	public void setPrintOptions(PrintOptions printOptions) 
	{
		this.printOptions = printOptions;
	}

	public SheetProtection getSheetProtection() 
	{
		return this.sheetProtection;
	}

	public void setSheetProtection(SheetProtection sheetProtection) 
	{
		this.sheetProtection = sheetProtection;
	}

    /**
     * Returns the live list; changes made through it show in the next toString.
     */
    public List<SheetView> getViews() 
	{
		return this.views;
	}
    
    /**
     * This accessor and all accessors below it read and write through sheetProperties. Their
     * values appear in output inside the sheetPr element whenever that element renders non-empty.
     */
    public OutlineProperties getOutlineProperties()
    {
    	return this.sheetProperties.getOutlineProperties();
    }
    
    public PageSetupProperties getPageSetupProperties()
    {
    	return this.sheetProperties.getPageSetupProperties();
    }
    
    public SheetTabColor getSheetTabColor()
    {
    	return this.sheetProperties.getSheetTabColor();
    }
    
    public void setSheetTabColor(SheetTabColor sheetTabColor)
    {
    	this.sheetProperties.setSheetTabColor(sheetTabColor);
    }

	public String getCodeName()
	{
		return sheetProperties.getCodeName();
	}

	public void setCodeName(String codeName)
	{
		this.sheetProperties.setCodeName(codeName);
	}

	public boolean isEnableConditionalFormattingCalculations()
	{
		return sheetProperties.isEnableConditionalFormattingCalculations();
	}

	public void setEnableConditionalFormattingCalculations(boolean enableConditionalFormattingCalculations)
	{
		this.sheetProperties.setEnableConditionalFormattingCalculations(enableConditionalFormattingCalculations);
	}

	public boolean isFilterMode()
	{
		return sheetProperties.isFilterMode();
	}

	public void setFilterMode(boolean filterMode)
	{
		this.sheetProperties.setFilterMode(filterMode);
	}

	public boolean isPublished()
	{
		return sheetProperties.isPublished();
	}

	public void setPublished(boolean published)
	{
		this.sheetProperties.setPublished(published);
	}

	public boolean isSyncHorizontal()
	{
		return sheetProperties.isSyncHorizontal();
	}

	public void setSyncHorizontal(boolean syncHorizontal)
	{
		this.sheetProperties.setSyncHorizontal(syncHorizontal);
	}

	public String getSyncReference()
	{
		return sheetProperties.getSyncReference();
	}

	public void setSyncReference(String syncReference)
	{
		this.sheetProperties.setSyncReference(syncReference);
	}

	public boolean isSyncVertical()
	{
		return sheetProperties.isSyncVertical();
	}

	public void setSyncVertical(boolean syncVertical)
	{
		this.sheetProperties.setSyncVertical(syncVertical);
	}

	public boolean isTransitionFormulaEntry()
	{
		return sheetProperties.isTransitionFormulaEntry();
	}

	public void setTransitionFormulaEntry(boolean transitionFormulaEntry)
	{
		this.sheetProperties.setTransitionFormulaEntry(transitionFormulaEntry);
	}

	public boolean isTransitionFormulaEvaluation()
	{
		return sheetProperties.isTransitionFormulaEvaluation();
	}

	public void setTransitionFormulaEvaluation(boolean transitionFormulaEvaluation)
	{
		this.sheetProperties.setTransitionFormulaEvaluation(transitionFormulaEvaluation);
	}
}

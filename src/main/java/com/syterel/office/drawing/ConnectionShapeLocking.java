/*
 * Represents the a:cxnSpLocks element, a set of ten boolean locks on a connector plus an optional
 * extension list. Parsing reads the ten attributes from the start tag and then scans to the
 * element's end tag, collecting an a:extLst child if one appears. toString turns every true flag
 * into an attribute with value "1" and decides between a self-closing tag and an open/close pair
 * by whether an extension list is held. clone copies all flags and deep-copies the extension list.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ConnectionShapeLocking
{
	/**
	 * Each flag defaults to false and maps to exactly one no* attribute of a:cxnSpLocks.
	 */
	private boolean disallowShowingAdjustHandles;
	private boolean disallowArrowheadChanges;
	private boolean disallowAspectRatioChange;
	private boolean disallowShapeTypeChange;
	private boolean disallowShapePointEditing;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;
	
	/**
	 * Null unless an a:extLst child is parsed or set; its presence gives the element a body in
	 * toString.
	 */
	private ExtensionList extensionList;
	
	public ConnectionShapeLocking()
	{
		
	}

	public ConnectionShapeLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the a:cxnSpLocks start tag; all attributes must be read here, before
	 * the loop below moves the cursor off that tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cxnSpLocks";
		
		//a:cxnSpLocks
		
		String disallowShowingAdjustHandlesAttribute = reader.get().getAttributeValue(null, "noAdjustHandles");
		String disallowArrowheadChangesAttribute = reader.get().getAttributeValue(null, "noChangeArrowheads");
		String disallowAspectRatioChangeAttribute = reader.get().getAttributeValue(null, "noChangeAspect");
		String disallowShapeTypeChangeAttribute = reader.get().getAttributeValue(null, "noChangeShapeType");
		String disallowShapePointEditingAttribute = reader.get().getAttributeValue(null, "noEditPoints");
		String disallowGroupingAttribute = reader.get().getAttributeValue(null, "noGrp");
		String disallowMoveAttribute = reader.get().getAttributeValue(null, "noMove");
		String disallowResizeAttribute = reader.get().getAttributeValue(null, "noResize");
		String disallowRotationAttribute = reader.get().getAttributeValue(null, "noRot");
		String disallowSelectionAttribute = reader.get().getAttributeValue(null, "noSelect");
		
		// An absent or empty attribute leaves its flag at false; only a non-empty value is
		// converted through DrawingEnumUtil.parseBoolean.
		if (disallowShowingAdjustHandlesAttribute != null && disallowShowingAdjustHandlesAttribute.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(disallowShowingAdjustHandlesAttribute);
		}
		
		if (disallowArrowheadChangesAttribute != null && disallowArrowheadChangesAttribute.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(disallowArrowheadChangesAttribute);
		}
		
		if (disallowAspectRatioChangeAttribute != null && disallowAspectRatioChangeAttribute.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(disallowAspectRatioChangeAttribute);
		}
		
		if (disallowShapeTypeChangeAttribute != null && disallowShapeTypeChangeAttribute.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(disallowShapeTypeChangeAttribute);
		}
		
		if (disallowShapePointEditingAttribute != null && disallowShapePointEditingAttribute.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(disallowShapePointEditingAttribute);
		}
			
		if (disallowGroupingAttribute != null && disallowGroupingAttribute.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(disallowGroupingAttribute);
		}
		
		if (disallowMoveAttribute != null && disallowMoveAttribute.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(disallowMoveAttribute);
		}
		
		if (disallowResizeAttribute != null && disallowResizeAttribute.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(disallowResizeAttribute);
		}
		
		if (disallowRotationAttribute != null && disallowRotationAttribute.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(disallowRotationAttribute);
		}
		
		if (disallowSelectionAttribute != null && disallowSelectionAttribute.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(disallowSelectionAttribute);
		}
		
		// Walks forward to this element's end tag, picking up an a:extLst child on the way and
		// passing over any other content.
		while (true)
		{			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.extensionList = new ExtensionList(reader);
			}
			
			// Stops on the a:cxnSpLocks end tag, leaving the reader there for the caller's loop to
			// advance.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ConnectionShapeLocking clone()
	{
		// All ten flags are copied one by one, so a new flag field must be added here as well or
		// clones will lose it.
		ConnectionShapeLocking clone = new ConnectionShapeLocking();
		
		clone.disallowArrowheadChanges = disallowArrowheadChanges;
		clone.disallowAspectRatioChange = disallowAspectRatioChange;
		clone.disallowGrouping = disallowGrouping;
		clone.disallowMove = disallowMove;
		clone.disallowResize = disallowResize;
		clone.disallowRotation = disallowRotation;
		clone.disallowSelection = disallowSelection;
		clone.disallowShapePointEditing = disallowShapePointEditing;
		clone.disallowShapeTypeChange = disallowShapeTypeChange;
		clone.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
		
		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}	
	
	@Override
	public String toString()
	{
		// Only true flags become attributes, always written as "1", so a false flag and a missing
		// one look the same. An input of noMove="0" is written back with no noMove attribute at
		// all. For example, locking move and rotation gives <a:cxnSpLocks noMove="1" noRot="1"/>,
		// with attributes in the fixed order of the checks below.
		String attributes = "";
		
		if (disallowShowingAdjustHandles)
		{
			attributes += " noAdjustHandles=\"1\"";
		}
		
		if (disallowArrowheadChanges)
		{
			attributes += " noChangeArrowheads=\"1\"";
		}
		
		if (disallowAspectRatioChange)
		{
			attributes += " noChangeAspect=\"1\"";
		}
		
		if (disallowShapeTypeChange)
		{
			attributes += " noChangeShapeType=\"1\"";
		}
		
		if (disallowShapePointEditing)
		{
			attributes += " noEditPoints=\"1\"";
		}
		
		if (disallowGrouping)
		{
			attributes += " noGrp=\"1\"";
		}
		
		if (disallowMove)
		{
			attributes += " noMove=\"1\"";
		}
		
		if (disallowResize)
		{
			attributes += " noResize=\"1\"";
		}
		
		if (disallowRotation)
		{
			attributes += " noRot=\"1\"";
		}
		
		if (disallowSelection)
		{
			attributes += " noSelect=\"1\"";
		}
		
		String stringValue = "";
		
		// With an extension list the element is written with a body containing a:extLst; without
		// one it is self-closing.
		if (extensionList != null)
		{
			stringValue = "<a:cxnSpLocks" + attributes + ">" + extensionList.toXml("a:extLst") + "</a:cxnSpLocks>";
		}
		else
		{
			stringValue = "<a:cxnSpLocks" + attributes + "/>";
		}
		
		return stringValue;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}
	
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	/**
	 * The accessors below read and write the flags directly with no validation; a change shows up
	 * in the next toString.
	 */
	public boolean isDisallowShowingAdjustHandles()
	{
		return disallowShowingAdjustHandles;
	}

	public void setDisallowShowingAdjustHandles(boolean disallowShowingAdjustHandles)
	{
		this.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
	}

	public boolean isDisallowArrowheadChanges()
	{
		return disallowArrowheadChanges;
	}

	public void setDisallowArrowheadChanges(boolean disallowArrowheadChanges)
	{
		this.disallowArrowheadChanges = disallowArrowheadChanges;
	}

	public boolean isDisallowAspectRatioChange()
	{
		return disallowAspectRatioChange;
	}

	public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange)
	{
		this.disallowAspectRatioChange = disallowAspectRatioChange;
	}

	public boolean isDisallowShapeTypeChange()
	{
		return disallowShapeTypeChange;
	}

	public void setDisallowShapeTypeChange(boolean disallowShapeTypeChange)
	{
		this.disallowShapeTypeChange = disallowShapeTypeChange;
	}

	public boolean isDisallowShapePointEditing()
	{
		return disallowShapePointEditing;
	}

	public void setDisallowShapePointEditing(boolean disallowShapePointEditing)
	{
		this.disallowShapePointEditing = disallowShapePointEditing;
	}

	public boolean isDisallowGrouping()
	{
		return disallowGrouping;
	}

	public void setDisallowGrouping(boolean disallowGrouping)
	{
		this.disallowGrouping = disallowGrouping;
	}

	public boolean isDisallowMove()
	{
		return disallowMove;
	}

	public void setDisallowMove(boolean disallowMove)
	{
		this.disallowMove = disallowMove;
	}

	public boolean isDisallowResize()
	{
		return disallowResize;
	}

	public void setDisallowResize(boolean disallowResize)
	{
		this.disallowResize = disallowResize;
	}

	public boolean isDisallowRotation()
	{
		return disallowRotation;
	}

	public void setDisallowRotation(boolean disallowRotation)
	{
		this.disallowRotation = disallowRotation;
	}

	public boolean isDisallowSelection()
	{
		return disallowSelection;
	}

	public void setDisallowSelection(boolean disallowSelection)
	{
		this.disallowSelection = disallowSelection;
	}
	
}

/*
 * Maps a DrawingML spLocks element onto eleven boolean flags plus an optional extension list. The
 * reader constructor reads all eleven no* attributes from the current start element and converts
 * each non-empty one with DrawingEnumUtil.parseBoolean. It then scans forward for an extLst child
 * until the spLocks end tag. toString writes an attribute only for a true flag, always with the
 * value 1. It produces a self-closing element or an open/close pair depending on whether an
 * extension list is set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ShapeLocking 
{
	/**
	 * Every flag defaults to false, and an absent attribute leaves it false; a false flag is never
	 * written, so false and absent look the same after a round trip.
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
	private boolean disallowTextEditing;
	private ExtensionList extensionList;

	
	public ShapeLocking()
	{
		
	}
	
	/**
	 * The reader must be positioned on the spLocks start element; parse returns with it on the
	 * spLocks end element.
	 */
	public ShapeLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "spLocks";
		
		String noAdjustHandles = reader.get().getAttributeValue(null, "noAdjustHandles");
		String noChangeArrowheads = reader.get().getAttributeValue(null, "noChangeArrowheads");
		String noChangeAspect = reader.get().getAttributeValue(null, "noChangeAspect");
		String noChangeShapeType = reader.get().getAttributeValue(null, "noChangeShapeType");
		String noEditPoints = reader.get().getAttributeValue(null, "noEditPoints");
		String noGrp = reader.get().getAttributeValue(null, "noGrp");
		String noMove = reader.get().getAttributeValue(null, "noMove");
		String noResize = reader.get().getAttributeValue(null, "noResize");
		String noRot = reader.get().getAttributeValue(null, "noRot");
		String noSelect = reader.get().getAttributeValue(null, "noSelect");
		String noTextEdit = reader.get().getAttributeValue(null, "noTextEdit");
		
		// Empty and missing attributes both keep the default false; only non-empty text reaches
		// parseBoolean.
		if(noAdjustHandles != null && noAdjustHandles.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(noAdjustHandles);
		}
		
		if(noChangeArrowheads != null && noChangeArrowheads.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(noChangeArrowheads);
		}
		
		if(noChangeAspect != null && noChangeAspect.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspect);
		}
		
		if(noChangeShapeType != null && noChangeShapeType.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(noChangeShapeType);
		}
		
		if(noEditPoints != null && noEditPoints.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(noEditPoints);
		}
		
		if(noGrp != null && noGrp.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(noGrp);
		}
		
		if(noMove != null && noMove.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(noMove);
		}
		
		if(noResize != null && noResize.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(noResize);
		}
		
		if(noRot != null && noRot.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(noRot);
		}
		
		if(noSelect != null && noSelect.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(noSelect);
		}
		
		if(noTextEdit != null && noTextEdit.length() > 0)
		{
			disallowTextEditing = DrawingEnumUtil.parseBoolean(noTextEdit);
		}
		
		// The current event is tested before next is called, so the first pass sees the spLocks
		// start element itself.
		while(true)
		{			
			// Only extLst is recognised as a child; a second extLst replaces the first, and any
			// other child element is stepped over event by event.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}	
			
			// Both the local name and the DrawingML namespace must match to stop.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Flags are copied by value, and the extension list through its own clone, so the copy does
	 * not share this object's ExtensionList reference.
	 */
	public ShapeLocking clone()
	{
		ShapeLocking newElement = new ShapeLocking();

		newElement.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
		newElement.disallowArrowheadChanges = disallowArrowheadChanges;
		newElement.disallowAspectRatioChange = disallowAspectRatioChange;
		newElement.disallowShapeTypeChange = disallowShapeTypeChange;
		newElement.disallowShapePointEditing = disallowShapePointEditing;
		newElement.disallowGrouping = disallowGrouping;
		newElement.disallowMove = disallowMove;
		newElement.disallowResize = disallowResize;
		newElement.disallowRotation = disallowRotation;
		newElement.disallowSelection = disallowSelection;
		newElement.disallowTextEditing = disallowTextEditing;

		if(extensionList != null)
		{
			newElement.extensionList = extensionList.clone();
		}

		return newElement;
	}
	
	@Override
	public String toString()
	{
		// Attribute order is fixed and differs from field order: noTextEdit comes right after
		// noChangeShapeType, ahead of noEditPoints. For example, with only disallowMove and
		// disallowRotation set and no extension list, the result is <a:spLocks noMove="1"
		// noRot="1"/>.
		String value = "";
		
		if(disallowShowingAdjustHandles)
		{
			// A true flag is always written as 1, never as the text true.
			value += " noAdjustHandles=\"1\"";
		}
		
		if(disallowArrowheadChanges)
		{
			value += " noChangeArrowheads=\"1\"";
		}
		
		if(disallowAspectRatioChange)
		{
			value += " noChangeAspect=\"1\"";
		}
		
		if(disallowShapeTypeChange)
		{
			value += " noChangeShapeType=\"1\"";
		}
		
		if(disallowTextEditing)
		{
			value += " noTextEdit=\"1\"";
		}
		
		if(disallowShapePointEditing)
		{
			value += " noEditPoints=\"1\"";
		}
		
		if(disallowGrouping)
		{
			value += " noGrp=\"1\"";
		}
		
		if(disallowMove)
		{
			value += " noMove=\"1\"";
		}
		
		if(disallowResize)
		{
			value += " noResize=\"1\"";
		}
		
		if(disallowRotation)
		{
			value += " noRot=\"1\"";
		}
		
		if(disallowSelection)
		{
			value += " noSelect=\"1\"";
		}
		
		// An extension list needs an element body, so it is written as an a:extLst child between
		// open and close tags; without one the element self-closes.
		if(extensionList != null)
		{
			value = "<a:spLocks" + value + ">" + extensionList.toXml("a:extLst") + "</a:spLocks>";
		}
		else
		{
			value = "<a:spLocks" + value + "/>";
		}

		return value;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	/**
	 * Setting null switches toString back to the self-closing form.
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	/**
	 * Getters report the stored flag as last set; toString emits exactly these values, whatever
	 * parse originally read.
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

	public boolean isDisallowTextEditing()
	{
		return disallowTextEditing;
	}

	public void setDisallowTextEditing(boolean disallowTextEditing)
	{
		this.disallowTextEditing = disallowTextEditing;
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

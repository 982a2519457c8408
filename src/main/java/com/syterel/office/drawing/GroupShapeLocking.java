/*
 * Holds the eleven locking flags and optional extension list of a DrawingML grpSpLocks element,
 * reading them from a stream reader and writing them back as XML text. Call the reading
 * constructor with the reader on the grpSpLocks start element. parse takes the flags from that
 * element's attributes, then walks forward, building an ExtensionList for any extLst child, and
 * stops with the reader on the matching end element. clone copies the flags and clones the
 * extension list. toString rebuilds the element from the current state, so flags changed through
 * the setters appear in the output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GroupShapeLocking 
{
	/**
	 * Each flag defaults to false and stays false unless its attribute is present and non-empty,
	 * or a setter changes it; toString writes a true flag as its attribute with the value 1.
	 */
	private boolean disallowShowingAdjustHandles;
	private boolean disallowArrowheadChanges;
	private boolean disallowAspectRatioChange;
	private boolean disallowShapeTypeChange;
	private boolean disallowCropChanges;
	private boolean disallowShapePointEditing;
	private boolean disallowGrouping;
	private boolean disallowMove;
	private boolean disallowResize;
	private boolean disallowRotation;
	private boolean disallowSelection;
	/**
	 * Null when the element had no extLst child; toString uses it to choose between a self-closing
	 * tag and an element with a body.
	 */
	private ExtensionList extensionList;

	/**
	 * Leaves every flag false and no extension list; clone starts from this state.
	 */
	public GroupShapeLocking()
	{		
	}
	
	public GroupShapeLocking(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		parse(xmlStreamReader);		
	}
		
	/**
	 * The reader must be on the grpSpLocks start element, because all attributes are read from the
	 * current event before the loop moves on.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String startLocalName = "grpSpLocks";

		// getAttributeValue returns null for an absent attribute; all eleven are read before any
		// call to next moves the reader off the element that carries them.
		String noAdjustHandles = xmlStreamReader.get().getAttributeValue(null, "noAdjustHandles");
		String noChangeArrowheads = xmlStreamReader.get().getAttributeValue(null, "noChangeArrowheads");
		String noChangeAspect = xmlStreamReader.get().getAttributeValue(null, "noChangeAspect");
		String noChangeShapeType = xmlStreamReader.get().getAttributeValue(null, "noChangeShapeType");
		String noCrop = xmlStreamReader.get().getAttributeValue(null, "noCrop");
		String noEditPoints = xmlStreamReader.get().getAttributeValue(null, "noEditPoints");
		String noGrp = xmlStreamReader.get().getAttributeValue(null, "noGrp");
		String noMove = xmlStreamReader.get().getAttributeValue(null, "noMove");
		String noResize = xmlStreamReader.get().getAttributeValue(null, "noResize");
		String noRot = xmlStreamReader.get().getAttributeValue(null, "noRot");
		String noSelect = xmlStreamReader.get().getAttributeValue(null, "noSelect");

		// An absent or empty attribute is skipped, so the field keeps its false default and never
		// reaches parseBoolean; the same guard repeats for every attribute below.
		if (noAdjustHandles != null && noAdjustHandles.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(noAdjustHandles);
		}
		
		if (noChangeArrowheads != null && noChangeArrowheads.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(noChangeArrowheads);
		}
		
		if (noChangeAspect != null && noChangeAspect.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspect);
		}
		
		if (noChangeShapeType != null && noChangeShapeType.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(noChangeShapeType);
		}
		
		if (noCrop != null && noCrop.length() > 0)
		{
			disallowCropChanges = DrawingEnumUtil.parseBoolean(noCrop);
		}
		
		if (noEditPoints != null && noEditPoints.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(noEditPoints);
		}
		
		if (noGrp != null && noGrp.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(noGrp);
		}

		if (noMove != null && noMove.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(noMove);
		}

		if (noResize != null && noResize.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(noResize);
		}

		if (noRot != null && noRot.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(noRot);
		}

		if (noSelect != null && noSelect.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(noSelect);
		}

		// On the first pass the reader sits on the grpSpLocks start tag, which matches neither
		// branch, so next is called. For an element with no children the next event is its end
		// element, and the loop stops there. Any other child is passed over event by event.
		while (true)
		{
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null)
			{							
				// Only an extLst in the DrawingML main namespace is kept; if several appear, the
				// last one read replaces the earlier ones.
				if (xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					extensionList = new ExtensionList(xmlStreamReader);
				}
			}

			// The reader is left on the grpSpLocks end element, not past it. The caller's loop, as
			// in GroupShapeNonVisualDrawingProperties, then steps past it with its own next call.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(startLocalName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	/**
	 * Copies the eleven flags one by one; the extension list is cloned only when present, so a
	 * copy of an instance without one keeps null.
	 */
	@Override
	public GroupShapeLocking clone()
	{
		GroupShapeLocking clone = new GroupShapeLocking();
		clone.disallowArrowheadChanges = this.disallowArrowheadChanges;
		clone.disallowAspectRatioChange = this.disallowAspectRatioChange;
		clone.disallowCropChanges = this.disallowCropChanges;
		clone.disallowGrouping = this.disallowGrouping;
		clone.disallowMove = this.disallowMove;
		clone.disallowResize = this.disallowResize;
		clone.disallowRotation = this.disallowRotation;
		clone.disallowSelection = this.disallowSelection;
		clone.disallowShapePointEditing = this.disallowShapePointEditing;
		clone.disallowShapeTypeChange = this.disallowShapeTypeChange;
		clone.disallowShowingAdjustHandles = this.disallowShowingAdjustHandles;

		if (extensionList != null)
		{
		    clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}
	
	/**
	 * Only true flags become attributes, in a fixed order that does not depend on the input. For
	 * example, with disallowMove and disallowRotation set and no extension list, the result is
	 * <a:grpSpLocks noMove="1" noRot="1"/>.
	 */
	@Override
	public String toString()
	{
		// Attributes are collected first, each with a leading space, so they can go inside
		// whichever opening tag is chosen at the end.
		String stringValue = "";

		if (disallowShowingAdjustHandles)
		{
			stringValue += " noAdjustHandles=\"1\"";
		}

		if (disallowArrowheadChanges)
		{
			stringValue += " noChangeArrowheads=\"1\"";
		}

		if (disallowAspectRatioChange)
		{
			stringValue += " noChangeAspect=\"1\"";
		}

		if (disallowShapeTypeChange)
		{
			stringValue += " noChangeShapeType=\"1\"";
		}

		if (disallowCropChanges)
		{
			stringValue += " noCrop=\"1\"";
		}

		if (disallowShapePointEditing)
		{
			stringValue += " noEditPoints=\"1\"";
		}

		if (disallowGrouping)
		{
			stringValue += " noGrp=\"1\"";
		}

		if (disallowMove)
		{
			stringValue += " noMove=\"1\"";
		}

		if (disallowResize)
		{
			stringValue += " noResize=\"1\"";
		}

		if (disallowRotation)
		{
			stringValue += " noRot=\"1\"";
		}

		if (disallowSelection)
		{
			stringValue += " noSelect=\"1\"";
		}

		// With an extension list, the element gets a body holding the list's XML under the
		// a:extLst name; otherwise it is self-closing.
		if (extensionList != null)
		{
			stringValue = "<a:grpSpLocks" + stringValue + ">" + extensionList.toXml("a:extLst") + "</a:grpSpLocks>";
		}
		else
		{
			stringValue = "<a:grpSpLocks" + stringValue + "/>";
		}

		return stringValue;
	}
	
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

	public boolean isDisallowCropChanges() 
	{
		return disallowCropChanges;
	}

	public void setDisallowCropChanges(boolean disallowCropChanges) 
	{
		this.disallowCropChanges = disallowCropChanges;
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
	
	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	/**
	 * Passing null removes the extLst child from the toString output, making the element
	 * self-closing again.
	 */
	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}
}

/*
 * Holds the eleven locking flags of a DrawingML picLocks element, reads them from an XML stream
 * and writes them back as markup. The reader constructor parses the attributes and an optional
 * extLst child from the element the reader is on, and leaves the reader on the matching end tag.
 * toString emits only the flags that are true, so a flag read as false comes back out as an absent
 * attribute. clone gives a copy whose extension list comes from ExtensionList.clone and is not
 * this instance's reference.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PictureLocking
{
	/**
	 * Each flag starts false and maps to one no* attribute of picLocks; false and absent are not
	 * told apart.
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
	 * Optional extLst child; while it is null, toString writes a self-closing element.
	 */
	private ExtensionList extensionList;

	/**
	 * Leaves every flag false and no extension list, which toString renders as <a:picLocks/>.
	 */
	public PictureLocking()
	{
	
	}

	/**
	 * Expects the reader positioned on the picLocks start tag; returns with it on the matching end
	 * tag.
	 */
	public PictureLocking(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "picLocks";

		// All attributes are read before the loop moves the reader, because StAX getAttributeValue
		// applies only while the reader is on a start element.
		String disallowShowingAdjustHandlesString = reader.get().getAttributeValue(null, "noAdjustHandles");
		String disallowArrowheadChangesString = reader.get().getAttributeValue(null, "noChangeArrowheads");
		String disallowAspectRatioChangeString = reader.get().getAttributeValue(null, "noChangeAspect");
		String disallowShapeTypeChangeString = reader.get().getAttributeValue(null, "noChangeShapeType");
		String disallowCropChangesString = reader.get().getAttributeValue(null, "noCrop");
		String disallowShapePointEditingString = reader.get().getAttributeValue(null, "noEditPoints");
		String disallowGroupingString = reader.get().getAttributeValue(null, "noGrp");
		String disallowMoveString = reader.get().getAttributeValue(null, "noMove");
		String disallowResizeString = reader.get().getAttributeValue(null, "noResize");
		String disallowRotationString = reader.get().getAttributeValue(null, "noRot");
		String disallowSelectionString = reader.get().getAttributeValue(null, "noSelect");

		// An absent or empty attribute leaves its flag unchanged, which is false on the fresh
		// instance the constructor parses into.
		if (disallowShowingAdjustHandlesString != null && disallowShowingAdjustHandlesString.length() > 0)
		{
			disallowShowingAdjustHandles = DrawingEnumUtil.parseBoolean(disallowShowingAdjustHandlesString);
		}

		if (disallowArrowheadChangesString != null && disallowArrowheadChangesString.length() > 0)
		{
			disallowArrowheadChanges = DrawingEnumUtil.parseBoolean(disallowArrowheadChangesString);
		}

		if (disallowAspectRatioChangeString != null && disallowAspectRatioChangeString.length() > 0)
		{
			disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(disallowAspectRatioChangeString);
		}

		if (disallowShapeTypeChangeString != null && disallowShapeTypeChangeString.length() > 0)
		{
			disallowShapeTypeChange = DrawingEnumUtil.parseBoolean(disallowShapeTypeChangeString);
		}

		if (disallowCropChangesString != null && disallowCropChangesString.length() > 0)
		{
			disallowCropChanges = DrawingEnumUtil.parseBoolean(disallowCropChangesString);
		}

		if (disallowShapePointEditingString != null && disallowShapePointEditingString.length() > 0)
		{
			disallowShapePointEditing = DrawingEnumUtil.parseBoolean(disallowShapePointEditingString);
		}

		if (disallowGroupingString != null && disallowGroupingString.length() > 0)
		{
			disallowGrouping = DrawingEnumUtil.parseBoolean(disallowGroupingString);
		}

		if (disallowMoveString != null && disallowMoveString.length() > 0)
		{
			disallowMove = DrawingEnumUtil.parseBoolean(disallowMoveString);
		}

		if (disallowResizeString != null && disallowResizeString.length() > 0)
		{
			disallowResize = DrawingEnumUtil.parseBoolean(disallowResizeString);
		}

		if (disallowRotationString != null && disallowRotationString.length() > 0)
		{
			disallowRotation = DrawingEnumUtil.parseBoolean(disallowRotationString);
		}

		if (disallowSelectionString != null && disallowSelectionString.length() > 0)
		{
			disallowSelection = DrawingEnumUtil.parseBoolean(disallowSelectionString);
		}

		// Walks forward one event at a time. The first pass sees the picLocks start tag itself,
		// which matches neither test, so the reader simply advances.
		while (true)
		{
			// ExtensionList is handed the reader and reads the extLst subtree itself. Only an
			// extLst in the DrawingML main namespace is taken; any other child is passed over
			// event by event.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// The end test also runs on the event where a child parse left the reader. The loop
			// has no other break, so it stops only on a picLocks end tag in the DrawingML main
			// namespace.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The booleans are copied by value; the extension list is copied only when present, through
	 * its own clone.
	 */
	public PictureLocking clone()
	{
		PictureLocking copy = new PictureLocking();

		copy.disallowArrowheadChanges = disallowArrowheadChanges;
		copy.disallowAspectRatioChange = disallowAspectRatioChange;
		copy.disallowCropChanges = disallowCropChanges;
		copy.disallowGrouping = disallowGrouping;
		copy.disallowMove = disallowMove;
		copy.disallowResize = disallowResize;
		copy.disallowRotation = disallowRotation;
		copy.disallowSelection = disallowSelection;
		copy.disallowShapePointEditing = disallowShapePointEditing;
		copy.disallowShapeTypeChange = disallowShapeTypeChange;
		copy.disallowShowingAdjustHandles = disallowShowingAdjustHandles;
	

		if(extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}

		return copy;
	}

	/**
	 * Attributes are appended in a fixed order, each only when its flag is true and always with
	 * the value 1. For example, with only disallowMove and disallowResize set and no extension
	 * list, the result is <a:picLocks noMove="1" noResize="1"/>.
	 */
	public String toString()
	{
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
		
		if (disallowCropChanges)
		{
			attributes += " noCrop=\"1\"";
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
		
		String string = "";

		// With an extension list the element needs a body, so it is written open and closed with
		// the list's a:extLst markup inside; without one it is self-closing.
		if (extensionList != null)
		{
			string = "<a:picLocks" + attributes + ">" + extensionList.toXml("a:extLst") + "</a:picLocks>";
		}
		else
		{
			string = "<a:picLocks" + attributes + "/>";
		}


		return string;
	}

	/**
	 * The getters and setters below read and write the flags directly with no checks; a flag set
	 * here appears in toString output only when it is true.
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

	public void setDisallowArrowheadChanges(boolean  disallowArrowheadChanges)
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

	/**
	 * Returns null when no extLst was parsed or set.
	 */
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
}

/*
 * Models a layout node's variable list: optional settings such as child-count limits, direction,
 * branch style, animation, bullets and resize handles. Each setting is carried by its own child
 * element with a val attribute. parse fills the fields from the reader, clone copies them, and
 * toString writes only the settings that differ from their unset markers. Enum fields use NONE as
 * unset and the two counts use Integer.MIN_VALUE. The booleans are written only when true, so a
 * value parsed as false is not written back.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class VariableList implements ILayoutNodeElement
{
	private AnimationLevel animationLevel = AnimationLevel.NONE;
	private OneByOneAnimation oneByOneAnimation = OneByOneAnimation.NONE;
	private boolean showInsertBullet;
	/**
	 * Integer.MIN_VALUE marks that no chMax element was seen. Any other value, including zero or a
	 * negative one, is written out.
	 */
	private int maximumChildrenCount = Integer.MIN_VALUE;
	private int preferredChildrenCount = Integer.MIN_VALUE;
	private Direction direction = Direction.NONE;
	/**
	 * Distinguishes an empty dir element from a missing one. A dir without a usable val leaves
	 * direction at NONE but sets this flag, so toString can still emit a bare dgm:dir. Only parse
	 * sets it and clone copies it; no accessor exposes it.
	 */
	private boolean directionPresent;
	private HierarchyBranchStyle hierarchyBranchStyle = HierarchyBranchStyle.NONE;
	private boolean showOrganizationChartUserInterface;
	private ShapeResizeStyle shapeResizeStyle = ShapeResizeStyle.NONE;

	public VariableList()
	{
	}

	VariableList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Each child is recognised by local name in the diagram namespace. Children may come in any
	 * order, and a repeated one overwrites the earlier value. An absent or empty val leaves the
	 * field at its default.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "varLst";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animLvl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.animationLevel = DiagramsEnumUtil.parseAnimationLevel(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("animOne") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.oneByOneAnimation = DiagramsEnumUtil.parseOneByOneAnimation(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bulletEnabled") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.showInsertBullet = DiagramsEnumUtil.parseBoolean(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chMax") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException on non-numeric text, and the
					// exception propagates out of parse and the constructor. A val equal to
					// Integer.MIN_VALUE would read back as unset.
					this.maximumChildrenCount = Integer.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chPref") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.preferredChildrenCount = Integer.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Set before the val check, so a dir with a missing or empty val is still
				// recorded.
				this.directionPresent = true;

				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.direction = DiagramsEnumUtil.parseDirection(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hierBranch") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.hierarchyBranchStyle = DiagramsEnumUtil.parseHierarchyBranchStyle(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("orgChart") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.showOrganizationChartUserInterface = DiagramsEnumUtil.parseBoolean(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("resizeHandles") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				String value = reader.get().getAttributeValue(null, "val");

				if (value != null && value.length() > 0)
				{
					this.shapeResizeStyle = DiagramsEnumUtil.parseShapeResizeStyle(value);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public VariableList clone()
	{
		// Every field is an enum constant, an int or a boolean, so plain assignment yields an
		// independent copy.
		VariableList copy = new VariableList();

		copy.animationLevel = animationLevel;
		copy.oneByOneAnimation = oneByOneAnimation;
		copy.showInsertBullet = showInsertBullet;
		copy.maximumChildrenCount = maximumChildrenCount;
		copy.preferredChildrenCount = preferredChildrenCount;
		copy.direction = direction;
		copy.directionPresent = directionPresent;
		copy.hierarchyBranchStyle = hierarchyBranchStyle;
		copy.showOrganizationChartUserInterface = showOrganizationChartUserInterface;
		copy.shapeResizeStyle = shapeResizeStyle;

		return copy;
	}

	@Override
	public String toString()
	{
		// Children are written in this fixed order, whatever order they were parsed in.
		String value = "<dgm:varLst>";

		if (showOrganizationChartUserInterface)
		{
			value += "<dgm:orgChart val=\"1\"/>";
		}

		// For example, a parsed chMax val of 4 writes chMax val="4". A list that was never given a
		// count writes neither count element.
		if (maximumChildrenCount > Integer.MIN_VALUE)
		{
			value += "<dgm:chMax val=\"" + maximumChildrenCount + "\"/>";
		}

		if (preferredChildrenCount > Integer.MIN_VALUE)
		{
			value += "<dgm:chPref val=\"" + preferredChildrenCount + "\"/>";
		}

		if (showInsertBullet)
		{
			value += "<dgm:bulletEnabled val=\"1\"/>";
		}

		// A real direction takes priority. Otherwise a dir seen without a value gives the bare
		// element, and with neither, nothing is written.
		if (direction != Direction.NONE)
		{
			value += "<dgm:dir val=\"" + DiagramsEnumUtil.parseDirection(direction) + "\"/>";
		}
		else if(directionPresent)
		{
			value += "<dgm:dir/>";
		}

		if (hierarchyBranchStyle != HierarchyBranchStyle.NONE)
		{
			value += "<dgm:hierBranch val=\"" + DiagramsEnumUtil.parseHierarchyBranchStyle(hierarchyBranchStyle) + "\"/>";
		}

		if (oneByOneAnimation != OneByOneAnimation.NONE)
		{
			value += "<dgm:animOne val=\"" + DiagramsEnumUtil.parseOneByOneAnimation(oneByOneAnimation) + "\"/>";
		}

		if (animationLevel != AnimationLevel.NONE)
		{
			value += "<dgm:animLvl val=\"" + DiagramsEnumUtil.parseAnimationLevel(animationLevel) + "\"/>";
		}

		if (shapeResizeStyle != ShapeResizeStyle.NONE)
		{
			value += "<dgm:resizeHandles val=\"" + DiagramsEnumUtil.parseShapeResizeStyle(shapeResizeStyle) + "\"/>";
		}

		value += "</dgm:varLst>";

		return value;
	}

	public AnimationLevel getAnimationLevel()
	{
		return animationLevel;
	}

	public void setAnimationLevel(AnimationLevel value)
	{
		this.animationLevel = value;
	}

	public OneByOneAnimation getOneByOneAnimation()
	{
		return oneByOneAnimation;
	}

	public void setOneByOneAnimation(OneByOneAnimation value)
	{
		this.oneByOneAnimation = value;
	}

	public boolean isShowInsertBullet()
	{
		return showInsertBullet;
	}

	/**
	 * false keeps bulletEnabled out of the output, so val="0" is never written.
	 */
	public void setShowInsertBullet(boolean value)
	{
		this.showInsertBullet = value;
	}

	public int getMaximumChildrenCount()
	{
		return maximumChildrenCount;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the setting, because toString treats that value as unset.
	 */
	public void setMaximumChildrenCount(int value)
	{
		this.maximumChildrenCount = value;
	}

	public int getPreferredChildrenCount()
	{
		return preferredChildrenCount;
	}

	public void setPreferredChildrenCount(int value)
	{
		this.preferredChildrenCount = value;
	}

	public Direction getDirection()
	{
		return direction;
	}

	/**
	 * Setting NONE on a list parsed from a dir element still leaves a bare dgm:dir in the output,
	 * because the presence flag is not cleared here.
	 */
	public void setDirection(Direction value)
	{
		this.direction = value;
	}

	public HierarchyBranchStyle getHierarchyBranchStyle()
	{
		return hierarchyBranchStyle;
	}

	public void setHierarchyBranchStyle(HierarchyBranchStyle value)
	{
		this.hierarchyBranchStyle = value;
	}

	public boolean isShowOrganizationChartUserInterface()
	{
		return showOrganizationChartUserInterface;
	}

	public void setShowOrganizationChartUserInterface(boolean value)
	{
		this.showOrganizationChartUserInterface = value;
	}

	public ShapeResizeStyle getShapeResizeStyle()
	{
		return shapeResizeStyle;
	}

	public void setShapeResizeStyle(ShapeResizeStyle value)
	{
		this.shapeResizeStyle = value;
	}
}

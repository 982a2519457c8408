/*
 * Holds the 3-D shape properties of a diagram element: four size and material attributes plus
 * optional bevel, color and extension children. A package-private constructor reads them from a
 * shared streaming reader, handing each recognised child element to that child type's own
 * reader-based constructor and stopping at the matching sp3d end tag in the diagram namespace.
 * clone copies every part into a new instance, and toString writes the values back as a dgm:sp3d
 * element, leaving out anything unset. Plain getters and setters expose every field, so a built or
 * parsed object can be edited before it is written.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.drawing.BottomBevel;
import com.syterel.office.drawing.ContourColor;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ExtrusionColor;
import com.syterel.office.drawing.PresetMaterialType;
import com.syterel.office.drawing.TopBevel;

import javax.xml.stream.XMLStreamException;

public class Shape3D 
{
	private BottomBevel bottomBevel;
	private TopBevel topBevel;
	private ContourColor contourColor;
	private ExtrusionColor extrusionColor;
	private Unit contourWidth;
	private Unit extrusionHeight;
	/**
	 * NONE marks an unset material: parse replaces it only when prstMaterial is present and
	 * non-empty, and toString leaves the attribute out while the field holds NONE.
	 */
	private PresetMaterialType materialType = PresetMaterialType.NONE;
	private Unit depth;
	private ExtensionList extensionList; 
	
	public Shape3D()
    {
    }
	
	/**
	 * The reader must be on the sp3d start element, because parse reads the attributes from the
	 * current event before it moves; on return the reader sits on the sp3d end element.
	 */
	Shape3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTag = "sp3d";
		
		// Attributes are read first, while the current event is still the start element, since
		// StAX only serves attributes on a start-element event. A missing or empty attribute
		// leaves its field null, or NONE for the material.
		String contourWidthString = reader.get().getAttributeValue(null, "contourW");
		String extrusionHeightString = reader.get().getAttributeValue(null, "extrusionH");
		String materialTypeString = reader.get().getAttributeValue(null, "prstMaterial");
		String depthString = reader.get().getAttributeValue(null, "z");
		
		if(contourWidthString != null && contourWidthString.length() > 0)
		{
			contourWidth = new Unit(contourWidthString);
		}
		
		if(extrusionHeightString != null && extrusionHeightString.length() > 0)
		{
			extrusionHeight = new Unit(extrusionHeightString);
		}
		
		if(materialTypeString != null && materialTypeString.length() > 0)
		{
			materialType = DrawingEnumUtil.parsePresetMaterialType(materialTypeString);
		}
		
		if(depthString != null && depthString.length() > 0)
		{
			depth = new Unit(depthString);
		}
		
		// Walks events until the sp3d end tag in the diagram namespace, while children are matched
		// only in the DrawingML main namespace. A repeated child element overwrites the earlier
		// one. After a child constructor returns, the end-tag test below runs on whatever event
		// the reader now holds, and only then does the loop advance.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevelB") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				bottomBevel = new BottomBevel(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bevelT") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				topBevel = new TopBevel(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("contourClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				contourColor = new ContourColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extrusionClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extrusionColor = new ExtrusionColor(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// The end test sits outside the child chain so it runs on every pass; on the first
			// pass the event is the start element and fails it.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Deep copy: each non-null part is cloned and null parts stay null, while the enum value is
	 * shared because enum constants are single instances.
	 */
	public Shape3D clone() 
	{
		Shape3D shape3D = new Shape3D();
		
		if(bottomBevel != null)
    	{
			shape3D.bottomBevel = bottomBevel.clone();
    	}
		
		if (topBevel != null) 
		{
			shape3D.topBevel = topBevel.clone();
		}

		if (contourColor != null) 
		{
			shape3D.contourColor = contourColor.clone();
		}

		if (extrusionColor != null) 
		{
			shape3D.extrusionColor = extrusionColor.clone();
		}
		
		if (contourWidth != null) 
		{
			shape3D.contourWidth = contourWidth.clone();
		}

		if (extrusionHeight != null) 
		{
			shape3D.extrusionHeight = extrusionHeight.clone();
		}
		
		shape3D.materialType = materialType;
		
		if (depth != null) 
		{
			shape3D.depth = depth.clone();
		}

		if(extensionList != null)
    	{
			shape3D.extensionList = extensionList.clone();
    	}
		
		return shape3D;
	}
	
	public String toString() 
	{
		// Attributes go out in the order z, extrusionH, contourW, prstMaterial, each only when
		// set, with lengths converted through toEnglishMetricUnit.
		String attributesString = "";
		
		if (depth != null) 
		{
			attributesString += " z=\"" + depth.toEnglishMetricUnit() + "\"";
		}
		
		if (extrusionHeight != null) 
		{
			attributesString += " extrusionH=\"" + extrusionHeight.toEnglishMetricUnit() + "\"";
		}

		if (contourWidth != null) 
		{
			attributesString += " contourW=\"" + contourWidth.toEnglishMetricUnit() + "\"";
		}
		
		if (materialType != PresetMaterialType.NONE) 
		{
			attributesString += " prstMaterial=\"" + DrawingEnumUtil.parsePresetMaterialType(materialType) + "\"";
		}
		
		String xml = "<dgm:sp3d" + attributesString + ">";

		// Children follow a fixed order, top bevel before bottom bevel and extrusion color before
		// contour color, whatever order they were parsed in.
		if (topBevel != null)
		{
			xml += topBevel.toString();
		}

		if (bottomBevel != null)
		{
			xml += bottomBevel.toString();
		}

		if (extrusionColor != null) 
		{
			xml += extrusionColor.toString();
		}

		if (contourColor != null) 
		{
			xml += contourColor.toString();
		}
		
		if (extensionList != null)
		{
			// The extension list is given its tag name here, so it is written with the a: prefix
			// although the enclosing element uses dgm:.
			xml += extensionList.toXml("a:extLst");
		}
		
		xml += "</dgm:sp3d>";

		return xml;
	}

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}
	
	public BottomBevel getBottomBevel() 
	{
		return bottomBevel;
	}

	public void setBottomBevel(BottomBevel bottomBevel) 
	{
		this.bottomBevel = bottomBevel;
	}

	public TopBevel getTopBevel() 
	{
		return topBevel;
	}

	public void setTopBevel(TopBevel topBevel) 
	{
		this.topBevel = topBevel;
	}

	public ContourColor getContourColor() 
	{
		return contourColor;
	}

	public void setContourColor(ContourColor contourColor) 
	{
		this.contourColor = contourColor;
	}

	public ExtrusionColor getExtrusionColor() 
	{
		return extrusionColor;
	}

	public void setExtrusionColor(ExtrusionColor extrusionColor) 
	{
		this.extrusionColor = extrusionColor;
	}
	
	public Unit getContourWidth()
	{
		return contourWidth;
	}

	public void setContourWidth(Unit contourWidth) 
	{
		this.contourWidth = contourWidth;
	}

	public Unit getExtrusionHeight()
	{
		return extrusionHeight;
	}

	public void setExtrusionHeight(Unit extrusionHeight)
	{
		this.extrusionHeight = extrusionHeight;
	}

	public PresetMaterialType getMaterialType() 
	{
		return materialType;
	}

	public void setMaterialType(PresetMaterialType materialType) 
	{
		this.materialType = materialType;
	}
	
	public Unit getDepth() 
	{
		return depth;
	}

	public void setDepth(Unit depth) 
	{
		this.depth = depth;
	}

}

/*
 * Reads a DrawingML sp3d element from a streaming XML reader into an object model and writes it
 * back as an a:sp3d markup string. The reader constructor takes the four attributes from the
 * current start element. It then walks forward, handing each recognised child start element
 * (bevels, contour and extrusion colours, extension list) to that child's own reader constructor,
 * and stops on the matching sp3d end element. clone copies the child objects and Unit values
 * through their own clone methods. toString writes everything in a fixed order that need not match
 * the input order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class Shape3D 
{
	private BottomBevel bottomBevel;
	private TopBevel topBevel;
	private ExtensionList extensionList;
	private ContourColor contourColor;
	private ExtrusionColor extrusionColor;
	private Unit contourWidth;
	private Unit extrusionHeight;
	/**
	 * NONE marks an absent prstMaterial; toString omits the attribute for this value, so a missing
	 * attribute stays missing after a round trip.
	 */
	private PresetMaterialType materialType = PresetMaterialType.NONE;
	/**
	 * A null Unit here, as in contourWidth and extrusionHeight, means the attribute was absent,
	 * and toString skips it.
	 */
	private Unit depth;

	
	public Shape3D()
	{
		
	}
	
	/**
	 * The reader must sit on the sp3d start element, because parse reads attributes before
	 * advancing; on return it is left on the sp3d end element.
	 */
	public Shape3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "sp3d";
		
		String contourW = reader.get().getAttributeValue(null, "contourW");
		String extrusionH = reader.get().getAttributeValue(null, "extrusionH");
		String prstMaterial = reader.get().getAttributeValue(null, "prstMaterial");
		String z = reader.get().getAttributeValue(null, "z");
		
		// Null and empty strings both count as absent and leave the field null; any other text is
		// handed to Unit to interpret.
		if(contourW != null && contourW.length() > 0)
		{
			contourWidth = new Unit(contourW);
		}
		
		if(extrusionH != null && extrusionH.length() > 0)
		{
			extrusionHeight = new Unit(extrusionH);
		}
		
		if(prstMaterial != null && prstMaterial.length() > 0)
		{
			materialType = DrawingEnumUtil.parsePresetMaterialType(prstMaterial);
		}
		
		if(z != null && z.length() > 0)
		{
			depth = new Unit(z);
		}
		
		// Each pass tests the current event and only then advances, so the first pass sees the
		// sp3d start element itself, which matches no child name.
		while(true)
		{
			// A matching child start element is passed to that child's constructor with the same
			// reader; a repeated child overwrites the earlier one, so the last occurrence wins.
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
			
			// Both local name and the DrawingML namespace must match, so an sp3d end tag in
			// another namespace does not stop the loop.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Every non-null reference field is copied through that object's own clone rather than shared,
	 * and null fields stay null.
	 */
	public Shape3D clone()
	{
		Shape3D newElement = new Shape3D();
		
		if(bottomBevel != null)
		{
			newElement.bottomBevel = bottomBevel.clone();
		}
		
		if(topBevel != null)
		{
			newElement.topBevel = topBevel.clone();
		}
		
		if(contourColor != null)
		{
			newElement.contourColor = contourColor.clone();
		}
		
		if(extrusionColor != null)
		{
			newElement.extrusionColor = extrusionColor.clone();
		}
		
		if(contourWidth != null)
		{
			newElement.contourWidth = contourWidth.clone();
		}
		
		if(extrusionHeight != null)
		{
			newElement.extrusionHeight = extrusionHeight.clone();
		}
		
		// The enum constant is shared rather than copied.
		newElement.materialType = materialType;
		
		if(depth != null)
		{
			newElement.depth = depth.clone();
		}
		
		if(extensionList != null)
		{
			newElement.extensionList = extensionList.clone();
		}
		
		return newElement;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		// Attributes are written in the order z, extrusionH, contourW, prstMaterial, with each
		// Unit converted by toEnglishMetricUnit.
		if(depth != null)
		{
			value += " z=\"" + depth.toEnglishMetricUnit() + "\"";
		}
		
		if(extrusionHeight != null)
		{
			value += " extrusionH=\"" + extrusionHeight.toEnglishMetricUnit() + "\"";
		}
		
		if(contourWidth != null)
		{
			value += " contourW=\"" + contourWidth.toEnglishMetricUnit() + "\"";
		}
		
		if(materialType != PresetMaterialType.NONE)
		{
			// The DrawingEnumUtil overload that takes the enum turns it back into attribute text.
			value += " prstMaterial=\"" + DrawingEnumUtil.parsePresetMaterialType(materialType) + "\"";
		}
		
		value = "<a:sp3d" + value + ">";
		
		// Children go out as bevelT, bevelB, extrusionClr, contourClr, extLst, whatever order
		// parse met them in.
		if(topBevel != null)
		{
			value += topBevel.toString();
		}
		
		if(bottomBevel != null)
		{
			value += bottomBevel.toString();
		}
		
		if(extrusionColor != null)
		{
			value += extrusionColor.toString();
		}
		
		if(contourColor != null)
		{
			value += contourColor.toString();
		}
		
		if(extensionList != null)
		{
			value += extensionList.toXml("a:extLst");
		}
		
		// The closing tag is always written, so an object with nothing set still yields an open
		// and close pair rather than a self-closing element.
		value += "</a:sp3d>";
		
		return value;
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

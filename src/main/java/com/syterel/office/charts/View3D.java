/*
 * Holds a chart's 3-D view settings, read from a c:view3D element by the package-private
 * constructor and written back as XML text by toString. Integer fields start at Integer.MIN_VALUE
 * and the Boolean at null to mean "not given". parse overwrites only the fields whose child
 * element carries a value. toString writes an integer only when it lies in its accepted range, so
 * the sentinel is never written. clone copies every field and gives the copy its own extension
 * list from ExtensionList.clone.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class View3D
{
	/**
	 * Integer.MIN_VALUE marks a value as unset; it lies outside every range toString accepts, so
	 * an unset field is left out of the XML. The same holds for the other int fields below.
	 */
	private int depthPercent = Integer.MIN_VALUE;
	private int heightPercent = Integer.MIN_VALUE;
	private int perspective = Integer.MIN_VALUE;
	/**
	 * Boxed so that null (no rAngAx element) can differ from an explicit false when writing.
	 */
	private Boolean rightAngleAxes;
	private int xRotation = Integer.MIN_VALUE;
	private int yRotation = Integer.MIN_VALUE;
	private ExtensionList extensionList;

	public View3D()
	{

	}
	
	/**
	 * parse starts from the reader's current event and steps forward until it reaches the
	 * chart-namespace view3D end tag.
	 */
	View3D(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Only an end element with this local name in the chart namespace stops the loop, so the
		// end tags of the child elements pass through.
		String startLocalName = "view3D";
		
		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("depthPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// A missing or empty val leaves the field at its sentinel. A non-numeric val makes
				// Integer.parseInt throw NumberFormatException, which aborts the whole parse.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					depthPercent = Integer.parseInt(valAttribute);
				}	
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hPercent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					heightPercent = Integer.parseInt(valAttribute);
				}	
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("perspective") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					perspective = Integer.parseInt(valAttribute);
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rAngAx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// Unlike the integer children, an rAngAx without a usable val is not ignored.
				if (valAttribute != null && valAttribute.length() > 0)
				{
					rightAngleAxes = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// A bare rAngAx element with no val counts as true.
					rightAngleAxes = Boolean.TRUE;	
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rotX") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					xRotation = Integer.parseInt(valAttribute);
				}	
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rotY") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					yRotation = Integer.parseInt(valAttribute);
				}	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// This end check runs on every event, including whatever event is current after a
			// child parser such as ExtensionList returns.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			// Every pass that does not stop on the closing view3D tag advances by exactly one
			// event.
			reader.get().next();
		}
	}
	
	/**
	 * Sets fields directly on a fresh instance, so values outside the writable ranges are kept as
	 * they are.
	 */
	public View3D clone()
	{
		View3D clone = new View3D();
		clone.depthPercent = depthPercent;
		clone.heightPercent = heightPercent;
		clone.perspective = perspective;
		clone.rightAngleAxes = rightAngleAxes;
		clone.xRotation = xRotation;
		clone.yRotation = yRotation;
		
		if(extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}

    public String toString()
    {
    	String stringValue = "<c:view3D>";
        
        // Accepted ranges: rotX -90..90, hPercent 5..500, rotY 0..360, depthPercent 20..2000,
        // perspective 0..240.
        if(xRotation > -91 && xRotation < 91)
        {
        	stringValue += "<c:rotX val=\"" + xRotation + "\" />";
        }
        
        // For example heightPercent 100 is written as <c:hPercent val="100" />, while 600 or the
        // unset sentinel is dropped without any error.
        if(heightPercent > 4 && heightPercent < 501)
        {
        	stringValue += "<c:hPercent val=\"" + heightPercent + "\" />";
        }
        
        if(yRotation > -1 && yRotation < 361)
        {
        	stringValue += "<c:rotY val=\"" + yRotation + "\" />";
        }
        
        if(depthPercent > 19 && depthPercent < 2001)
        {
        	stringValue += "<c:depthPercent val=\"" + depthPercent + "\" />";
        }
        
        // Null writes nothing; true is written as val 1 and false as val 0.
        if(rightAngleAxes != null)
        {
        	stringValue += rightAngleAxes ? "<c:rAngAx val=\"1\" />" : "<c:rAngAx val=\"0\" />";
        }
        
        if(perspective > -1 && perspective < 241)
        {
	        stringValue += "<c:perspective val=\"" + perspective + "\" />";
        }
        
		// The extension list is always written last, after all the settings.
		if (extensionList != null)
		{
			stringValue +=  extensionList.toXml("c:extLst");
		}
        
        stringValue += "</c:view3D>";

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
	
	public int getDepthPercent() 
	{
		return depthPercent;
	}

	/**
	 * Any int is stored; values outside 20..2000 are kept but omitted by toString.
	 */
	public void setDepthPercent(int depthPercent) 
	{
		this.depthPercent = depthPercent;
	}
	
	public int getHeightPercent() 
	{
		return heightPercent;
	}

	public void setHeightPercent(int heightPercent) 
	{
		this.heightPercent = heightPercent;
	}

	public int getPerspective() 
	{
		return perspective;
	}

	public void setPerspective(int perspective) 
	{
		this.perspective = perspective;
	}
	
	/**
	 * Unset reads as false, so this getter cannot tell an absent rAngAx from an explicit false.
	 */
	public boolean isRightAngleAxes() 
	{
		return rightAngleAxes != null ? rightAngleAxes : false;
	}

	/**
	 * After this call the field is never null, so toString always writes an rAngAx element.
	 */
	public void setRightAngleAxes(boolean rightAngleAxes) 
	{
		this.rightAngleAxes = rightAngleAxes;
	}
	
	public int getYRotation() 
	{
		return yRotation;
	}

	public void setYRotation(int yRotation) 
	{
		this.yRotation = yRotation;
	}
}

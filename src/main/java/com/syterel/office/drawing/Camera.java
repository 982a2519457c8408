/*
 * Holds a DrawingML camera element: a preset type, a field of view, a zoom and an optional rot
 * child. The reader constructor takes the attributes from the current start element, then scans
 * forward to the camera end tag, keeping the last rot it sees. toString writes the values back,
 * and clone makes a deep copy of the rotation.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Camera
{
	private Rotation rotation;
	/**
	 * -1 marks field of view or zoom as absent, and toString writes only values above -1.
	 */
	private int fieldOfView = -1;
	private PresetCameraType type = PresetCameraType.NONE;
	private int zoom = -1;

	public Camera()
	{

	}

	/**
	 * Expects the reader to sit on the camera start element, because the attributes are read
	 * before the reader advances.
	 */
	public Camera(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
		
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
    	String endLocalName = "camera";
		
		String fovValue = reader.get().getAttributeValue(null, "fov");	
        String prstValue = reader.get().getAttributeValue(null, "prst");	
        String zoomValue = reader.get().getAttributeValue(null, "zoom");
        
        if (fovValue != null && fovValue.length() > 0)
        {
            // Non-integer text makes Integer.parseInt throw NumberFormatException out of the
            // constructor. The same holds for zoom below.
            fieldOfView = Integer.parseInt(fovValue);
        }
        
        if (prstValue != null && prstValue.length() > 0)
        {
            type = DrawingEnumUtil.parsePresetCameraType(prstValue);
        }
        
        if (zoomValue != null && zoomValue.length() > 0)
        {
            zoom = Integer.parseInt(zoomValue);
        }
    	
		while (true)
		{			
	        // rot is the only child recognised. Every other event is skipped by next() until the
	        // camera end tag in the DrawingML namespace is reached.
	        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("rot") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	rotation = new Rotation(reader);
	        }
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
			    reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
			    break;
			}
			
			reader.get().next();
		}
	}
	
	public Camera clone()
	{
		Camera copy = new Camera();
		
		if(rotation != null)
		{
			copy.rotation = rotation.clone();
		}
		
		copy.fieldOfView = fieldOfView;
		copy.type = type;
		copy.zoom = zoom;
		
		return copy;
	}
	
	/**
	 * Attributes are written in the order prst, fov, zoom. For example, type NONE, fov 60 and zoom
	 * -1 give <a:camera fov="60">, followed by any rotation and the closing tag.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (type != PresetCameraType.NONE)
		{
			attributes += " prst=\"" + DrawingEnumUtil.parsePresetCameraType(type) + "\"";
		}
		
		if (fieldOfView > -1)
		{
			attributes += " fov=\"" + fieldOfView + "\"";
		}
		
		if (zoom > -1)
		{
			attributes += " zoom=\"" + zoom + "\"";
		}
		
		String stringValue = "<a:camera" + attributes + ">";
		
		if (rotation != null)
		{
			stringValue += rotation.toString();
		}
					
		stringValue += "</a:camera>";
	
		return stringValue;
	}

	public Rotation getRotation() 
	{
		return rotation;
	}

	public void setRotation(Rotation rotation) 
	{
		this.rotation = rotation;
	}

	public int getFieldOfView() 
	{
		return fieldOfView;
	}

	public void setFieldOfView(int fieldOfView) 
	{
		this.fieldOfView = fieldOfView;
	}

	public PresetCameraType getType() 
	{
		return type;
	}

	public void setType(PresetCameraType type) 
	{
		this.type = type;
	}

	public int getZoom() 
	{
		return zoom;
	}

	public void setZoom(int zoom) 
	{
		this.zoom = zoom;
	}
}

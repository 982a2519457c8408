/*
 * Holds the 3D scene settings of a diagram: an optional backdrop, camera, light rig and extension
 * list, each parsed and serialised by its own drawing class. The package-private constructor walks
 * the scene3d element and hands the reader to a child constructor whenever one of those start
 * elements appears in the DrawingML main namespace. clone deep-copies each child that is present,
 * and toString writes the children inside a dgm:scene3d element. The children are matched in the
 * main namespace, while the closing scene3d tag is matched in the diagram namespace.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.Backdrop;
import com.syterel.office.drawing.Camera;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.LightRig;

import javax.xml.stream.XMLStreamException;

public class Scene3D {

	private Backdrop backdrop;
	private Camera camera;
	private LightRig lightRig;
	private ExtensionList extensionList;
	
	public Scene3D() {
		
	}
	
	Scene3D(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String startLocalName = "scene3d";
		
		// Only the four listed child names are picked up, and all other events are skipped. A
		// repeated child replaces the earlier one, since each match just reassigns the field.
		// After a child constructor returns, the current event is still tested for the scene3d end
		// before the reader moves on.
		while(true)
        {
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backdrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	backdrop = new Backdrop(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("camera") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	camera = new Camera(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lightRig") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	lightRig = new LightRig(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	extensionList = new ExtensionList(reader);
            }
            
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	/**
	 * Children that are null here stay null in the copy, so its toString leaves them out as well.
	 */
	public Scene3D clone()
	{
		Scene3D copy = new Scene3D();
		
		if(backdrop != null)
		{
			copy.backdrop = this.backdrop.clone();
		}
		
		if(camera != null)
		{
			copy.camera = this.camera.clone();
		}
		
		if(lightRig != null)
		{
			copy.lightRig = this.lightRig.clone();
		}
		
		if(extensionList != null)
		{
			copy.extensionList = this.extensionList.clone();
		}
        
        return copy;
	}
	
	public String toString()
	{
		String tagName = "dgm:scene3d";
        
        // The extension list is the only child whose tag name is passed in, built here as a:extLst
        // from this prefix.
        String prefix = "a:";
        // Children are written in the order camera, light rig, backdrop, extension list, whatever
        // order they had when parsed.
        String stringValue ="<" + tagName +">";
        
        if(camera != null)
        {
        	stringValue += camera.toString();
        }
	        
        if(lightRig != null)
        {
        	stringValue += lightRig.toString();
        }
        
        if(backdrop != null)
        {
        	stringValue += backdrop.toString();
        }
        
        if(extensionList != null)
	    {
        	stringValue += extensionList.toXml(prefix + "extLst");
	    }
        
        stringValue += "</" + tagName + ">";
        
        return stringValue;
	}
	
	public ExtensionList getExtensionList() {
		return extensionList;
	}



	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}



	public Backdrop getBackdrop() {
		return backdrop;
	}

	public void setBackdrop(Backdrop backdrop) {
		this.backdrop = backdrop;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public LightRig getLightRig() {
		return lightRig;
	}

	public void setLightRig(LightRig lightRig) {
		this.lightRig = lightRig;
	}
}

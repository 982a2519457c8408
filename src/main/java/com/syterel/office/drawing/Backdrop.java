/*
 * Models a DrawingML a:backdrop element with up to four children: an anchor point, a normal
 * vector, an up vector and an extension list. Parsing walks events from the start element to the
 * matching end element. Each recognized child start element is handed to its class, which consumes
 * that child's subtree. toString rebuilds the element from whichever children are non-null in a
 * fixed order, and clone copies each child through its own clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Backdrop 
{
	/**
	 * Each child stays null unless its element is parsed or a setter assigns it; clone and
	 * toString skip nulls.
	 */
	private AnchorPoint anchorPoint;
	private NormalVector normalVector;
	private UpVector upVector;
	private ExtensionList extensionList;
	
	public Backdrop()
	{
		
	}
	
	/**
	 * Unlike the other constructors in these files that take a reader, this one is public. The
	 * reader must be positioned on the a:backdrop start element.
	 */
	public Backdrop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "backdrop";
		
		while (true)
		{
			// Each child parser returns with the reader on that child's end element, which fails
			// the backdrop end test below, so next() moves on to the following event. A repeated
			// child replaces the one read before it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("anchor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				anchorPoint = new AnchorPoint(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("norm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				normalVector = new NormalVector(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("up") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				upVector = new UpVector(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public Backdrop clone()
	{
		Backdrop copy = new Backdrop();
		
		if (anchorPoint != null)
		{
			copy.anchorPoint = anchorPoint.clone();
		}
		
		if (normalVector != null)
		{
			copy.normalVector = normalVector.clone();
		}
		
		if (upVector != null)
		{
			copy.upVector = upVector.clone();
		}
		
		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Children are written as anchor, norm, up, extLst, regardless of the order in which they
		// were read.
		String xml = "<a:backdrop>";
		
		if (anchorPoint != null)
		{
			xml = xml + anchorPoint.toString();
		}
		
		if (normalVector != null)
		{
			xml = xml + normalVector.toString();
		}
		
		if (upVector != null)
		{
			xml = xml + upVector.toString();
		}
		
		if (extensionList != null)
		{
			// ExtensionList is given the qualified tag name to write, whereas the other children's
			// toString supplies its own tag.
			xml = xml + extensionList.toXml("a:extLst");
		}
			
		xml = xml + "</a:backdrop>";
		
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

	public AnchorPoint getAnchorPoint() 
	{
		return anchorPoint;
	}

	public void setAnchorPoint(AnchorPoint anchorPoint) 
	{
		this.anchorPoint = anchorPoint;
	}

	public NormalVector getNormalVector() 
	{
		return normalVector;
	}

	public void setNormalVector(NormalVector normalVector) 
	{
		this.normalVector = normalVector;
	}

	public UpVector getUpVector() 
	{
		return upVector;
	}

	public void setUpVector(UpVector upVector) 
	{
		this.upVector = upVector;
	}	
}

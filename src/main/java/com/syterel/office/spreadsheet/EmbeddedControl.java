/*
 * Reads one worksheet control element from an XML stream into this object and writes it back out
 * as XML. Parsing reads the element's attributes and follows its relationship id through the
 * shared workbook's input file table. A ctrlProp target is kept as raw bytes, and any other target
 * becomes an ActiveX part together with the parts its own relationship file points to. It then
 * scans forward to the matching end tag, building an EmbeddedControlProperties from a controlPr
 * child and loading that child's image. toString rewrites the relationship ids from file names
 * before writing, so calling it changes getRelationshipID and the properties' id.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class EmbeddedControl 
{	
	private String name;
	private String relationshipID;
	/**
	 * -1 means the shapeId attribute was missing or empty; toString writes shapeId only when the
	 * value is above -1.
	 */
	private int shapeID = -1;
	private ActiveX activeX;
	private EmbeddedControlProperties controlProperties;
	
	/**
	 * Last path segment of the ctrlProp relationship target; toString uses it to rebuild the
	 * relationship id.
	 */
	String ctrlPropsFileName;
	// The content of control properties as a byte array.
	byte[] ctrlPropsBuffer;
	
	/**
	 * Last path segment of the controlPr image target; toString uses it to rebuild the image
	 * relationship id.
	 */
	String imageFileName;
	// The image of this control as a byte array.
	byte[] imageBuffer;
	
	boolean isAlternateContent;
	
	/**
	 * Default constructor
	 */
	public EmbeddedControl()
	{
		
	}
	
	/**
	 * The reader must sit on the control start element, because parse reads the attributes from
	 * the current event before advancing.
	 */
	EmbeddedControl(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// The loop below stops only on an end tag with this local name in the Util.S namespace.
		String startLocalName = "control";
		name = reader.get().getAttributeValue(null, "name");
		relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"); 
        
		String shapeIdAttribute = reader.get().getAttributeValue(null, "shapeId");
		
		// A missing or empty shapeId leaves -1, while a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		if (shapeIdAttribute != null && shapeIdAttribute.length() > 0)
		{
			shapeID = Integer.parseInt(shapeIdAttribute);
		}
		
		if (relationshipID != null && reader.getRelationship() != null)
		{
			RelationshipItem objectRelationship = reader.getRelationship().getItems().get(relationshipID);
		
			// Only the ctrlProp type is stored as plain bytes; any other resolved relationship
			// type takes the ActiveX branch.
			if (objectRelationship != null && "http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp".equals(objectRelationship.getType())) //ctrl prop
			{
				//get file
				SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
				
				// Targets are resolved against the worksheets folder under the main document
				// folder; the lookup gives null when the table has no such part.
				String partPath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", objectRelationship.getTarget());
				ctrlPropsBuffer = shared.getWorkbook().getInputFileTable().get(partPath);
				
				// With no slash, lastIndexOf gives -1 and substring(0) keeps the whole target,
				// e.g. "../ctrlProps/ctrlProp1.xml" gives "ctrlProp1.xml" and "ctrlProp1.xml"
				// stays as is.
				int slashIndex = objectRelationship.getTarget().lastIndexOf("/");
				ctrlPropsFileName = objectRelationship.getTarget().substring(slashIndex + 1);
			}
			else if(objectRelationship != null)
			{	
				//get file
				SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
				
				String partPath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", objectRelationship.getTarget());
				byte[] buffer = shared.getWorkbook().getInputFileTable().get(partPath);
				
				int slashIndex = objectRelationship.getTarget().lastIndexOf("/");
				String fileName = objectRelationship.getTarget().substring(slashIndex + 1);
				
				activeX = new ActiveX(fileName, buffer);
					
				// The ActiveX part's own relationship file is loaded so that the parts it links to
				// travel with it.
				String relationshipFilePath = Util.getRelationshipFilePath(partPath);
				
				byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);
				
				if(relationshipBuffer != null)
				{
					activeX.setRelationshipBuffer(relationshipBuffer);
					
					Relationship partRelationship = new Relationship(relationshipBuffer);
					
					int partFolderIndex = partPath.lastIndexOf("/");
						
					String partFolder = "";
						
					// A part path with no slash leaves an empty folder, so referenced targets are
					// resolved from the root.
					if(partFolderIndex > -1)
					{
						partFolder = partPath.substring(0, partFolderIndex);
					}
					
					for(RelationshipItem referencedItem : partRelationship.getItems())
					{
						// External targets are skipped because they are not in the input file
						// table.
						if(!"External".equals(referencedItem.getTargetMode()) && referencedItem.getTarget() != null)
						{
							String referencedPartPath = Util.resolvePartPath(partFolder, referencedItem.getTarget());
							byte[] referencedBuffer = shared.getWorkbook().getInputFileTable().get(referencedPartPath);
							
							// If two relationships resolve to the same path, only the first buffer
							// is kept.
							if(referencedBuffer != null && !activeX.getReferencedParts().containsKey(referencedPartPath))
							{
								activeX.getReferencedParts().put(referencedPartPath, referencedBuffer);
							}
						}
					}
				}
			}
		}
        
		// The first pass sees the control start element itself, which matches neither test, and
		// the loop advances until the matching end tag.
		while (true) 
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("controlPr") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// The properties parser leaves the reader on its own end tag, which the end
					// test below does not match, so the loop simply advances past it.
					controlProperties = new EmbeddedControlProperties(reader);
					
					// The image relationship id is looked up in the same worksheet relationships
					// as the control's own id.
					if(controlProperties.getRelationshipID() != null && reader.getRelationship() != null)
					{
						RelationshipItem imageRelationship = reader.getRelationship().getItems().get(controlProperties.getRelationshipID());
				
						if(imageRelationship != null && imageRelationship.getTarget() != null && !"External".equals(imageRelationship.getTargetMode())) 
						{
							//get file
							SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
							String imagePartPath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", imageRelationship.getTarget());
							imageBuffer = shared.getWorkbook().getInputFileTable().get(imagePartPath);
							
							int imageSlashIndex = imageRelationship.getTarget().lastIndexOf("/");
							imageFileName = imageRelationship.getTarget().substring(imageSlashIndex + 1);
						}
					}
				}
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                    break;
                }
            }
			
			reader.get().next();
		}
	}
	
	/**
	 * Byte arrays and strings are shared with the copy, while the properties and the ActiveX
	 * object are cloned.
	 */
	@Override
	public EmbeddedControl clone()
	{
		EmbeddedControl copy = new EmbeddedControl();
		copy.name = name;
		copy.relationshipID = relationshipID;
		copy.shapeID = shapeID;
		copy.ctrlPropsFileName = ctrlPropsFileName;
		copy.ctrlPropsBuffer = ctrlPropsBuffer;
		copy.imageFileName = imageFileName;
		copy.imageBuffer = imageBuffer;
		copy.isAlternateContent = isAlternateContent;
		
		if(controlProperties != null)
		{
			copy.controlProperties = controlProperties.clone();
		}
		
		if(activeX != null)
		{
			copy.activeX = activeX.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{ 
		String attributes = "";
		
		// A non-empty ActiveX buffer takes precedence over ctrlProps. The id becomes "rId" plus
		// Util.md5 of a path relative to the worksheets folder, so the same file name always
		// yields the same id.
		if(activeX != null && activeX.getBuffer() != null && activeX.getBuffer().length > 0)
		{
			relationshipID = "rId" + Util.md5("../activeX/" + Util.replaceFileNameEscapeCharacters(activeX.getFileName()));
		}
		else if(ctrlPropsBuffer != null && ctrlPropsFileName != null)
		{
			relationshipID = "rId" + Util.md5("../ctrlProps/" + Util.replaceFileNameEscapeCharacters(ctrlPropsFileName));
		}
		
		if(controlProperties != null && controlProperties.getRelationshipID() != null)
		{
			// The image id is replaced only when the properties already had an id and image bytes
			// with a name were loaded.
			if(imageBuffer != null && imageFileName != null)
			{
				controlProperties.setRelationshipID("rId" + Util.md5("../media/" + Util.replaceFileNameEscapeCharacters(imageFileName)));
			}
		}
		
		if(shapeID > -1)
		{
			attributes += " shapeId=\"" + shapeID + "\"";
		}
		
		if(relationshipID != null)
		{
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}
		
		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		// Without properties a self-closing control is written. With properties the Choice holds
		// the full control under the x14 requirement, and the Fallback repeats the same attributes
		// without children.
		if(controlProperties == null)
		{
			return "<control" + attributes + "/>";
		}
		else
		{
			String stringValue = "<mc:AlternateContent xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">";
			stringValue += "<mc:Choice xmlns:x14=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\" Requires=\"x14\">";
			stringValue += "<control" + attributes + ">" + controlProperties.toString() + "</control>";
			stringValue += "</mc:Choice>";
			stringValue += "<mc:Fallback>";
			stringValue += "<control" + attributes + "/>";
			stringValue += "</mc:Fallback>";
			stringValue += "</mc:AlternateContent>";
			
			return stringValue;
		}
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getRelationshipID()
	{
		return relationshipID;
	}
	
	public void setRelationshipID(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}
	
	public int getShapeID()
	{
		return shapeID;
	}
	
	public void setShapeID(int shapeID)
	{
		this.shapeID = shapeID;
	}
	
	public EmbeddedControlProperties getControlProperties()
	{
		return controlProperties;
	}
	
	public void setControlProperties(EmbeddedControlProperties controlProperties)
	{
		this.controlProperties = controlProperties;
	}
	
	ActiveX getActiveX()
	{
		return activeX;
	}	
}

/*
 * Reads a customPr element, keeping its name and relationship id. When the relationship points
 * inside the package, it also loads the referenced part's bytes and file name from the shared
 * workbook. toString writes back only the name and r:id attributes; the loaded bytes and file name
 * sit in package-private fields.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CustomProperty 
{
    private String name;
    private String relationshipID;
    /**
     * Last path segment of the relationship target, set only when the target is resolved inside
     * the package.
     */
    String fileName;
    byte[] buffer;

    public CustomProperty()
    {
    }

    /**
     * The reader must be on the customPr start tag, and SharedSpreadsheet.getInstance() must
     * supply a workbook, since it is dereferenced once an internal relationship is found.
     */
    CustomProperty(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "customPr";
    	
        name = reader.get().getAttributeValue(null, "name");
        relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

        if (relationshipID != null && reader.getRelationship() != null)
        {
        	RelationshipItem relationship = reader.getRelationship().getItems().get(relationshipID);

            if (relationship != null && relationship.getTarget() != null)
            {
                // A null target mode also passes this test, so only targets marked External are
                // skipped.
                if (!"External".equals(relationship.getTargetMode()))
                {
                    SharedSpreadsheet spreadsheet = SharedSpreadsheet.getInstance();

                    // The target is resolved against the worksheets folder under the main document
                    // folder, and the resolved path is the key into the workbook's input file
                    // table.
                    String tempName = Util.resolvePartPath(spreadsheet.getWorkbook().getMainDocumentFolderName() + "/worksheets", relationship.getTarget());
                    buffer = spreadsheet.getWorkbook().getInputFileTable().get(tempName);

                    // With no slash, lastIndexOf gives -1 and the whole target becomes the file
                    // name; "../customProperty1.bin" gives "customProperty1.bin".
                    int start = relationship.getTarget().lastIndexOf("/");
                    fileName = relationship.getTarget().substring(start + 1);
                }
            }
        }
        
        // Skips every event up to the closing customPr tag in namespace Util.S; no child content
        // is read.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }
            reader.get().next();
        }
    }

    public CustomProperty clone()
    {
    	CustomProperty copy = new CustomProperty();
        copy.name = name;
        copy.relationshipID = relationshipID;
        copy.fileName = fileName;
        // The byte array is shared, not copied, so changes to its contents show in both instances.
        copy.buffer = buffer;
        return copy;
    }

    /**
     * fileName and buffer are not written; only the name and r:id attributes appear.
     */
    public String toString()
    {
        String attributes = "";

        if (name != null)
        {
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (relationshipID != null)
        {
            attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
        }

        return "<customPr" + attributes + "/>";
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
}

/*
 * Holds an extension's inner XML as one string and writes it back unchanged; a null string is
 * written as empty.
 */
package com.syterel.office.drawing;

import com.syterel.office.Util;

public class RawExtensionContent implements IExtensionContent
{
    private String xml;

    public RawExtensionContent()
    {
      
    }
    
    /**
     * Only this constructor passes the text through Util.declareCompatibilityPrefixes; setXml
     * stores it as given.
     */
    public RawExtensionContent(String xml)
    {
    	this.xml = Util.declareCompatibilityPrefixes(xml);
    }

    public IExtensionContent clone()
    {
        RawExtensionContent copy = new RawExtensionContent();

        copy.xml = xml;

        return copy;
    }
    
    public String toString()
    {
    	return (xml != null) ? xml : "";
    }

	public String getXml()
	{
		return xml;
	}

	public void setXml(String xml)
	{
		this.xml = xml;
	}
}

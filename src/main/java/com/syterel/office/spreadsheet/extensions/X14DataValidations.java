/*
 * Holds the x14 dataValidations container, made of its disablePrompts, xWindow and yWindow
 * attributes and a list of X14DataValidation children. The reader constructor reads the three
 * attributes from the start element. It then hands each dataValidation child to
 * X14DataValidation's reader constructor, which returns on that child's end tag, and stops at the
 * closing dataValidations tag. toString writes the container with the x14 and xm namespace
 * declarations that the children's prefixes depend on.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14DataValidations implements IExtensionContent 
{
	private Boolean disablePrompts;
	private Integer xWindow;
	private Integer yWindow;
	private List<X14DataValidation> dataValidations = new ArrayList<X14DataValidation>();

	public X14DataValidations()
	{
		
	}

	X14DataValidations(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataValidations";

		// Attributes are looked up with no namespace, and an empty value counts as absent;
		// Integer.parseInt throws NumberFormatException for a non-numeric window value such as
		// 12.5.
		String disablePromptsAttribute = reader.get().getAttributeValue(null, "disablePrompts");
		String xWindowAttribute = reader.get().getAttributeValue(null, "xWindow");
		String yWindowAttribute = reader.get().getAttributeValue(null, "yWindow");

		if (disablePromptsAttribute != null && disablePromptsAttribute.length() > 0)
		{
			disablePrompts = SpreadsheetEnumUtil.parseBoolean(disablePromptsAttribute);
		}

		if (xWindowAttribute != null && xWindowAttribute.length() > 0)
		{
			xWindow = Integer.parseInt(xWindowAttribute);
		}

		if (yWindowAttribute != null && yWindowAttribute.length() > 0)
		{
			yWindow = Integer.parseInt(yWindowAttribute);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("dataValidation") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				// The child parse leaves the reader on the child's end tag, so the end test below
				// sees dataValidation rather than dataValidations, and the loop advances.
				dataValidations.add(new X14DataValidation(reader));
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public X14DataValidations clone() 
	{
		X14DataValidations copy = new X14DataValidations();
		copy.disablePrompts = disablePrompts;
		copy.xWindow = xWindow;
		copy.yWindow = yWindow;

		// Each child is copied through X14DataValidation.clone, so edits to a copied child don't
		// reach the original.
		for (X14DataValidation dataValidation : dataValidations)
        {
			copy.dataValidations.add(dataValidation.clone());
        }     

		return copy;
	}

	@Override
	public String toString() 
	{
		String attributes = "";

		if (disablePrompts != null)
		{
			attributes += " disablePrompts=\"" + (disablePrompts.booleanValue() ? "1" : "0") + "\"";
		}

		if (xWindow != null)
		{
			attributes += " xWindow=\"" + xWindow.intValue() + "\"";
		}

		if (yWindow != null)
		{
			attributes += " yWindow=\"" + yWindow.intValue() + "\"";
		}

		// count is recomputed from the list size and any count read from the file is not kept;
		// with no children this writes count="0".
		attributes += " count=\"" + dataValidations.size() + "\"";

		String stringValue = "<x14:dataValidations xmlns:x14=\"" + 
							"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main" + "\" xmlns:xm=\"" + "http://schemas.microsoft.com/office/excel/2006/main" + "\"" + attributes + ">";

		for (X14DataValidation dataValidation : dataValidations)
		{
			stringValue += dataValidation.toString();
		}

		stringValue += "</x14:dataValidations>";

		return stringValue;
	}

	public Boolean getDisablePrompts()
	{
		return disablePrompts;
	}

	public void setDisablePrompts(Boolean disablePrompts)
	{
		this.disablePrompts = disablePrompts;
	}

	public Integer getXWindow()
	{
		return xWindow;
	}

	public void setXWindow(Integer xWindow)
	{
		this.xWindow = xWindow;
	}

	public Integer getYWindow()
	{
		return yWindow;
	}

	public void setYWindow(Integer yWindow)
	{
		this.yWindow = yWindow;
	}

	/**
	 * Returns the live list, so adding or removing entries changes what toString writes, including
	 * count.
	 */
	public List<X14DataValidation> getDataValidations()
	{
		return dataValidations;
	}
}

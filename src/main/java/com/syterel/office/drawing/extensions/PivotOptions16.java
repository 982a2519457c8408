/*
 * Holds a c16:pivotOptions16 chart extension. parse walks the cursor from the element's start to
 * its matching end tag, taking the val attribute of a c16:showExpandCollapseFieldButtons child and
 * keeping every other child element as raw XML. toString writes them back in that order, and clone
 * copies the two string fields.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

/**
*
* Contains chart settings which are auxiliary settings used with a Pivot Chart. 
* 
*/
public class PivotOptions16 implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/chart";

	/**
	 * Raw val string of the child, stored without validation; null when the child is absent, which
	 * also omits the child on output.
	 */
	private String showExpandCollapseFieldButtons;
	private String rawContentXml;

	/**
	* Initializes a new instance of the PivotOptions16 class.
	* 
	*/
	public PivotOptions16() {

	}

	public PivotOptions16(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startTag = "pivotOptions16";

		while (true) {
			// The child is recognized by local name and NAMESPACE, and its attribute is read while
			// the cursor is on its start tag; its end tag matches neither test, so later next()
			// calls step past it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("showExpandCollapseFieldButtons")
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
				showExpandCollapseFieldButtons = reader.get().getAttributeValue(null, "val");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& (!reader.get().getLocalName().equals(startTag) || reader.get().getNamespaceURI() == null
							|| !reader.get().getNamespaceURI().equals(NAMESPACE))) {
				String rawXml = RawXmlElement.read(reader.get()).getOuterXml();
				rawXml = Util.declareCompatibilityPrefixes(rawXml);
				rawContentXml = (rawContentXml == null) ? rawXml : rawContentXml + rawXml;
			}

			// Only the pivotOptions16 end tag in NAMESPACE ends the loop, and the reader is left
			// on it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTag)
					&& reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Performs a copy of the PivotOptions16 instance and its properties.
	* 
	*/
	@Override
	public IExtensionContent clone() {
		PivotOptions16 copy = new PivotOptions16();
		copy.showExpandCollapseFieldButtons = showExpandCollapseFieldButtons;
		copy.rawContentXml = rawContentXml;
		return copy;
	}

	/**
	* Returns the XML string representation of this PivotOptions16 instance.
	*  
	* @return the string representation
	* 
	*/
	@Override
	public String toString() {
		String result = "";

		if (showExpandCollapseFieldButtons != null) {
			// The child is rebuilt as a self-closing element carrying only val, placed ahead of
			// any raw XML whatever order the input had.
			result += "<c16:showExpandCollapseFieldButtons val=\""
					+ Util.encodeEscapeCharacters(showExpandCollapseFieldButtons) + "\"/>";
		}

		if (rawContentXml != null) {
			result += rawContentXml;
		}

		// With both fields null, result is empty and a self-closing pivotOptions16 is returned; a
		// set value with no raw content gives an open tag, the child and a closing tag.
		if (result.length() == 0) {
			return "<c16:pivotOptions16 xmlns:c16=\"http://schemas.microsoft.com/office/drawing/2014/chart\"/>";
		} else {
			return "<c16:pivotOptions16 xmlns:c16=\"http://schemas.microsoft.com/office/drawing/2014/chart\">" + result
					+ "</c16:pivotOptions16>";
		}
	}

	/**
	* Specifies whether to display the Expand/Collapse Button for the field.
	*  
	*/
	public String getShowExpandCollapseFieldButtons() {
		return showExpandCollapseFieldButtons;
	}

	/**
	* Specifies whether to display the Expand/Collapse Button for the field.
	*  
	*/
	public void setShowExpandCollapseFieldButtons(String showExpandCollapseFieldButtons) {
		this.showExpandCollapseFieldButtons = showExpandCollapseFieldButtons;
	}
}

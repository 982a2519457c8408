/*
 * Holds the web-related settings part of a WordprocessingML document, read from and written back
 * to the w:webSettings XML. The byte-array constructor streams the XML once and fills the fields;
 * toString rebuilds the XML from those fields, so the two must stay in step for a round trip to
 * keep the data. Boolean-like settings use a three-state ExtendedBoolean, and the nested div list
 * is handed to Div for both parsing and output. A static header string is written by toString and
 * read by isClosingElement, so every instance shares it.
 */
package com.syterel.office.word;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class WebSettings {
	private String markupCompatibilityIgnorable;
	/**
	 * FALSE means the element is absent, TRUE means it is present with no val or a val that
	 * parseOnOff accepts, and OFF means it is present with a val that parseOnOff reads as false;
	 * every ExtendedBoolean field below follows this rule.
	 */
	private ExtendedBoolean allowPng = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotOrganizeInFolder = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotRelyOnCss = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotSaveAsSingleFile = ExtendedBoolean.FALSE;
	private ExtendedBoolean doNotUseLongFileNames = ExtendedBoolean.FALSE;
	private String encoding;
	private ExtendedBoolean optimizeForBrowser = ExtendedBoolean.FALSE;
	/**
	 * -1 marks the value as unset, and toString writes the element only when the value is zero or
	 * more.
	 */
	private int pixelsPerInch = -1;
	private ExtendedBoolean relyOnVml = ExtendedBoolean.FALSE;
	private ExtendedBoolean saveSmartTagsAsXml = ExtendedBoolean.FALSE;
	/**
	 * NONE marks the value as unset, and toString then leaves out w:targetScreenSz.
	 */
	private ScreenSize targetScreenSize = ScreenSize.NONE;
	
	/**
	 * Filled in document order while parsing; clone copies each entry through Div.clone.
	 */
	private List<Div> divs = new ArrayList<Div>();
		
	/**
	 * Static, so each toString call on any instance replaces it; until the first call it stays
	 * empty.
	 */
	private static String header = "";
		
	public WebSettings() {
		
	}
	
	/**
	 * Parsing runs in the constructor, so a stream error surfaces as an XMLStreamException from
	 * construction.
	 */
	public WebSettings(byte[] buffer) throws XMLStreamException {
		parseSettings(buffer);
	}
	
	/**
	 * Walks every event and matches start elements by local name and the Util.W namespace, so
	 * elements with the same name in another namespace are skipped. Attributes are read with the
	 * same namespace, which means an unprefixed val is not picked up.
	 */
	private void parseSettings(byte[] buffer) throws XMLStreamException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
		
		while (reader.get().hasNext()) {
			int eventType = reader.get().next();
			
			// Stops the walk on a non-positive event type, even if hasNext would still report more
			// events.
			if (eventType <= 0) {
				break;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("webSettings") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Taken from the mc Ignorable attribute on the root element; it stays null when
				// that attribute is absent.
				markupCompatibilityIgnorable = reader.get().getAttributeValue(Util.MC,"Ignorable");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("allowPNG") &&  reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				// A missing val counts as on. For example, <w:allowPNG/> gives TRUE, while a val
				// that parseOnOff reads as false gives OFF.
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					allowPng = ExtendedBoolean.OFF;
				}
				else {
					allowPng = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doNotOrganizeInFolder") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					doNotOrganizeInFolder = ExtendedBoolean.OFF;
				}
				else {
					doNotOrganizeInFolder = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doNotRelyOnCSS") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					doNotRelyOnCss = ExtendedBoolean.OFF;
				}
				else {
					doNotRelyOnCss = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doNotSaveAsSingleFile") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					doNotSaveAsSingleFile = ExtendedBoolean.OFF;
				}
				else {
					doNotSaveAsSingleFile = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("doNotUseLongFileNames") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					doNotUseLongFileNames = ExtendedBoolean.OFF;
				}
				else {
					doNotUseLongFileNames = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("encoding") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Stored as given, and left null when the attribute is missing.
				encoding = reader.get().getAttributeValue(Util.W,"val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("optimizeForBrowser") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					optimizeForBrowser = ExtendedBoolean.OFF;
				}
				else {
					optimizeForBrowser = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pixelsPerInch") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
				
				// An empty or missing val keeps the -1 default, so the element is written back out
				// only if a number was parsed.
				if (value != null && value.length() > 0) {
					pixelsPerInch = Util.parseInt(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relyOnVML") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					relyOnVml = ExtendedBoolean.OFF;
				}
				else {
					relyOnVml = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("saveSmartTagsAsXml") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
								
				if (value != null && EnumUtil.parseOnOff(value) == false) {
					saveSmartTagsAsXml = ExtendedBoolean.OFF;
				}
				else {
					saveSmartTagsAsXml = ExtendedBoolean.TRUE;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("targetScreenSz") && reader.get().getNamespaceURI().equals(Util.W)) {
				String value = reader.get().getAttributeValue(Util.W, "val");
				
				if (value != null && value.length() > 0) {
					// An empty val keeps NONE, which means toString drops the element.
					targetScreenSize = WordEnumUtil.parseScreenSize(value);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("divs") && reader.get().getNamespaceURI().equals(Util.W)) {
				// Runs from the w:divs start element until its matching end element, handing each
				// w:div start element to Div with the shared reader. After the break, the outer
				// loop moves on from the w:divs end event.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("div") && reader.get().getNamespaceURI().equals(Util.W)) {
						Div item = new Div(reader);
						divs.add(item);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("divs") && reader.get().getNamespaceURI().equals(Util.W)) {
						break;
					}
					
					// Advances before the next check; without this step the loop would test the
					// same event forever.
					reader.get().next();
				}
			}			
		}
	}
	
	/**
	 * Scalar fields, strings and enum values are shared with the copy, while each Div gets its own
	 * clone, so changing the copy's div list leaves this instance's list untouched.
	 */
	public WebSettings clone() {
		WebSettings webSettings = new WebSettings();
		webSettings.markupCompatibilityIgnorable = markupCompatibilityIgnorable;
		webSettings.allowPng = allowPng;
		
		for (Div item : divs) {
			webSettings.divs.add(item.clone());
		}
		
		webSettings.doNotOrganizeInFolder = doNotOrganizeInFolder;
		webSettings.doNotRelyOnCss = doNotRelyOnCss;
		webSettings.doNotSaveAsSingleFile = doNotSaveAsSingleFile;
		webSettings.doNotUseLongFileNames = doNotUseLongFileNames;
		webSettings.encoding = encoding;
		webSettings.optimizeForBrowser = optimizeForBrowser;
		webSettings.pixelsPerInch = pixelsPerInch;
		webSettings.relyOnVml = relyOnVml;
		webSettings.saveSmartTagsAsXml = saveSmartTagsAsXml;
		webSettings.targetScreenSize = targetScreenSize;
		
		return webSettings;
	}
	
	public String toString() {
		String s = "";
		
		// The mc and w14 namespace declarations are added only when an Ignorable value exists, and
		// that value is escaped before it goes into the attribute.
		if (markupCompatibilityIgnorable != null) {
			s = " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:w14=\"http://schemas.microsoft.com/office/word/2010/wordml\" mc:Ignorable=\"" + Util.encodeEscapeCharacters(markupCompatibilityIgnorable) + "\"";
		}		
		
		// Assigns the prologue and the opening root tag to both the static header and s in a
		// single step, so isClosingElement later compares against this instance's opening tag.
		s = header = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><w:webSettings xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + s + ">";	
		
		// The child elements are appended in a fixed order, divs first and saveSmartTagsAsXml
		// last; reordering these blocks changes the XML this method produces.
		if (divs.size() > 0) {
			s += "<w:divs>";
			
			for (int i = 0; i < divs.size(); i++) {
				s += divs.get(i).toString();
			}
			
			s += "</w:divs>";
		}
				
		if (encoding != null) {
			s += "<w:encoding w:val=\"" + Util.encodeEscapeCharacters(encoding) + "\"/>";
		}
		
		// For example, TRUE writes <w:optimizeForBrowser/>, OFF writes the element with w:val="0",
		// and FALSE writes nothing.
		if (optimizeForBrowser != ExtendedBoolean.FALSE) {
			if (optimizeForBrowser == ExtendedBoolean.TRUE) {
				s += "<w:optimizeForBrowser/>";
			}
			else {
				s += "<w:optimizeForBrowser w:val=\"0\"/>";
			}
		}
		
		if (relyOnVml != ExtendedBoolean.FALSE) {
			if (relyOnVml == ExtendedBoolean.TRUE) {
				s += "<w:relyOnVML/>";
			}
			else {
				s += "<w:relyOnVML w:val=\"0\"/>";
			}
		}
		
		if (allowPng != ExtendedBoolean.FALSE) {
			if (allowPng == ExtendedBoolean.TRUE) {
				s += "<w:allowPNG/>";
			}
			else {
				s += "<w:allowPNG w:val=\"0\"/>";
			}
		}
		
		if (doNotRelyOnCss != ExtendedBoolean.FALSE) {
			if (doNotRelyOnCss == ExtendedBoolean.TRUE) {
				s += "<w:doNotRelyOnCSS/>";
			}
			else {
				s += "<w:doNotRelyOnCSS w:val=\"0\"/>";
			}
		}
		
		if (doNotSaveAsSingleFile != ExtendedBoolean.FALSE) {
			if (doNotSaveAsSingleFile == ExtendedBoolean.TRUE) {
				s += "<w:doNotSaveAsSingleFile/>";
			}
			else {
				s += "<w:doNotSaveAsSingleFile w:val=\"0\"/>";
			}
		}
		
		if (doNotOrganizeInFolder != ExtendedBoolean.FALSE) {
			if (doNotOrganizeInFolder == ExtendedBoolean.TRUE) {
				s += "<w:doNotOrganizeInFolder/>";
			}
			else {
				s += "<w:doNotOrganizeInFolder w:val=\"0\"/>";
			}
		}
		
		if (doNotUseLongFileNames != ExtendedBoolean.FALSE) {
			if (doNotUseLongFileNames == ExtendedBoolean.TRUE) {
				s += "<w:doNotUseLongFileNames/>";
			}
			else {
				s += "<w:doNotUseLongFileNames w:val=\"0\"/>";
			}
		}
		
		// Zero is written out too; only the -1 default or another negative value is left out.
		if (pixelsPerInch >= 0) {
			s += "<w:pixelsPerInch w:val=\"" +  pixelsPerInch + "\"/>";
		}
		
		if (targetScreenSize != ScreenSize.NONE) {
			// The enum is turned back into its attribute text by the matching WordEnumUtil
			// overload.
			s += "<w:targetScreenSz w:val=\"" + WordEnumUtil.parseScreenSize(targetScreenSize) + "\"/>";
		}
		
		if (saveSmartTagsAsXml != ExtendedBoolean.FALSE) {
			if (saveSmartTagsAsXml == ExtendedBoolean.TRUE) {
				s += "<w:saveSmartTagsAsXml/>";
			}
			else {
				s += "<w:saveSmartTagsAsXml w:val=\"0\"/>";
			}
		}
				
		s += "</w:webSettings>";
		
		return s;
	}
	
	/**
	 * Returns true only when s equals the header from the most recent toString call followed
	 * directly by the closing tag. For example, an instance with no Ignorable value and no set
	 * fields, just converted with toString, matches its own output.
	 */
	static boolean isClosingElement(String s) {
		if (s.equals(header + "</w:webSettings>")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the internal list itself, so adding to or removing from it changes what toString
	 * writes.
	 */
	public List<Div> getDivs() {
		return divs;
	}
	
	public ExtendedBoolean getAllowPng() {
		return allowPng;
	}
	
	public void setAllowPng(ExtendedBoolean value) {
		allowPng = value;
	}
	
	public String getMarkupCompatibilityIgnorable() {
		return markupCompatibilityIgnorable;
	}
	
	public void setMarkupCompatibilityIgnorable(String value) {
		markupCompatibilityIgnorable = value;
	}
	
	public ExtendedBoolean getDoNotOrganizeInFolder() {
		return doNotOrganizeInFolder;
	}
	
	public void setDoNotOrganizeInFolder(ExtendedBoolean value) {
		doNotOrganizeInFolder = value;
	}
	
	public ExtendedBoolean getDoNotRelyOnCss() {
		return doNotRelyOnCss;
	}
	
	public void setDoNotRelyOnCss(ExtendedBoolean value) {
		doNotRelyOnCss = value;
	}
	
	public ExtendedBoolean getDoNotSaveAsSingleFile() {
		return doNotSaveAsSingleFile;
	}
	
	public void setDoNotSaveAsSingleFile(ExtendedBoolean value) {
		doNotSaveAsSingleFile = value;
	}
	
	public ExtendedBoolean getDoNotUseLongFileNames() {
		return doNotUseLongFileNames;
	}
	
	public void setDoNotUseLongFileNames(ExtendedBoolean value) {
		doNotUseLongFileNames = value;
	}
	
	public String getEncoding() {
		return encoding;
	}
	
	public void setEncoding(String value) {
		encoding = value;
	}
	
	public ExtendedBoolean getOptimizeForBrowser() {
		return optimizeForBrowser;
	}
	
	public void setOptimizeForBrowser(ExtendedBoolean value) {
		optimizeForBrowser = value;
	}
	
	public int getPixelsPerInch() {
		return pixelsPerInch;
	}
	
	/**
	 * Setting a negative value hides the element in toString, just like the -1 default.
	 */
	public void setPixelsPerInch(int value) {
		pixelsPerInch = value;
	}
	
	public ExtendedBoolean getRelyOnVml() {
		return relyOnVml;
	}
	
	public void setRelyOnVml(ExtendedBoolean value) {
		relyOnVml = value;
	}
	
	public ExtendedBoolean getSaveSmartTagsAsXml() {
		return saveSmartTagsAsXml;
	}
	
	public void setSaveSmartTagsAsXml(ExtendedBoolean value) {
		saveSmartTagsAsXml = value;
	}
	
	public ScreenSize getTargetScreenSize() {
		return targetScreenSize;
	}
	
	public void setTargetScreenSize(ScreenSize value) {
		targetScreenSize = value;
	}	
			
}

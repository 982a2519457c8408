package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * One named style label of a diagram style definition, read from and written as dgm:styleLbl.
 */
public class StyleLabel {

	private Scene3D scene3d;
	private Shape3D shape3d;
	private ShapeStyle style;
	/**
	 * This starts non-null and parse only replaces it with a parsed instance. That is why clone
	 * and toString use it without a null check. No setter exists to clear it.
	 */
	private TextProperties textProperties = new TextProperties();
	private String name;
	
	/**
	Creates a new StyleLabel instance.
	*/
	public StyleLabel() {

	}
	
	StyleLabel(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// This local holds the closing element name. The field of the same name holds the name
		// attribute, hence this.name below.
		String name = "styleLbl";
		
		this.name = reader.get().getAttributeValue(null, "name");
		
		while(true) {
			
			// Children may appear in any order. If one repeats, the last occurrence replaces the
			// earlier one.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scene3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				scene3d = new Scene3D(reader); 
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp3d") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				shape3d = new Shape3D(reader); 
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				style = new ShapeStyle(reader); 
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				textProperties = new TextProperties(reader); 
			}

			// Only this end tag in the diagram namespace stops the loop. Unmatched elements are
			// skipped by next().
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Optional parts are cloned only when set, so an unset part stays null in the copy.
	 */
	public StyleLabel clone() {

		StyleLabel clone = new StyleLabel();
        
		if(scene3d != null) {
			clone.scene3d = scene3d.clone();
		}
		
		if(shape3d != null) {
			clone.shape3d = shape3d.clone();
		}
		
		if(style != null) {
			clone.style = style.clone();
		}
		
		clone.textProperties = textProperties.clone();
        clone.name = name;

        return clone;
    }

	/**
	 * Output order is scene3d, sp3d, txPr, style, regardless of the order they were read in. Text
	 * properties are always written, even if the source never contained txPr.
	 */
	public String toString() {
		String xml = "";

		if(name != null) {
			xml = xml + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";	
		}

		String elementName = "dgm:styleLbl";
		String value = "<" + elementName + xml + ">";

		if(scene3d != null) {
			value = value + scene3d.toString();
		}

		if(shape3d != null) {
			value = value + shape3d.toString();
		}

		value = value + textProperties.toString();

		if(style != null) {
			value = value + style.toString();
		}

		value = value + "</dgm:styleLbl>";

		return value;
	}

	/**
	* Gets the three-dimensional scene properties.
	@return the three-dimensional scene properties.
	*/
	public Scene3D getScene3D()
	{
		return scene3d;
	}
	
	/**
	* Sets the three-dimensional scene properties.
	@param scene3d the three-dimensional scene properties.
	*/
	public void setScene3D(Scene3D scene3d)
	{
		this.scene3d = scene3d;
	}
	
	/**
	* Gets the three-dimensional shape properties.
	@return the three-dimensional shape properties.
	*/
	public Shape3D getShape3D()
	{
		return shape3d;
	}
	
	/**
	* Sets the three-dimensional shape properties.
	@param shape3d the three-dimensional shape properties.
	*/
	public void setShape3D(Shape3D shape3d)
	{
		this.shape3d = shape3d;
	}
	
	/**
	* Gets the style.
	@return the style.
	*/
	public ShapeStyle getStyle()
	{
		return style;
	}
	
	/**
	* Sets the style.
	@param style the style object.
	*/
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}
	
	/**
	* Gets the text properties.
	@return the text properties.
	*/
	public TextProperties getTextProperties()
	{
		return textProperties;
	}
	
	/**
	* Gets the name.
	@return the name.
	*/
	public String getName()
	{
		return name;
	}
	
	/**
	* Sets the name.
	@param name the name.
	*/
	public void setName(String name)
	{
		this.name = name;
	}
}

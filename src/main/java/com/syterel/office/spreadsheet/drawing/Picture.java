package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.AlphaBiLevelEffect;
import com.syterel.office.drawing.AlphaInverseEffect;
import com.syterel.office.drawing.AlphaModulateEffect;
import com.syterel.office.drawing.AlphaModulateFixedEffect;
import com.syterel.office.drawing.AlphaReplaceEffect;
import com.syterel.office.drawing.BiLevelEffect;
import com.syterel.office.drawing.Blip;
import com.syterel.office.drawing.BlipCompressionType;
import com.syterel.office.drawing.BlurEffect;
import com.syterel.office.drawing.ColorChangeEffect;
import com.syterel.office.drawing.DuotoneEffect;
import com.syterel.office.drawing.FillOverlayEffect;
import com.syterel.office.drawing.LuminanceEffect;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.office.drawing.SolidColorReplacement;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;
import com.syterel.office.drawing.TintEffect;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

/**
 * The xdr:pic element of a spreadsheet drawing. Image data and picture effects live on the Blip
 * inside the PictureFill. Crop, stretch and tile live on the fill itself. Id, name, description,
 * hidden state, locking and resize preference live on the non-visual properties. The accessors
 * below only delegate to those objects.
 */
public class Picture implements IPicture, IGroupElement, IAnchorElement
{
	/**
	 * pictureFill, nonVisualProperties and shapeProperties start as new instances and are only
	 * ever replaced by new instances. They are never null, and clone and toString call into them
	 * without checks.
	 */
	private PictureFill pictureFill = new PictureFill();
	private PictureNonVisualProperties nonVisualProperties = new PictureNonVisualProperties();
	private ShapeProperties shapeProperties = new ShapeProperties();
	/**
	 * The style may be null, either because it was never parsed or because setStyle was passed
	 * null. It is then left out of the output.
	 */
	private ShapeStyle style;

	/**
	 * Defaults to false. It is written as fPublished="1" only when true.
	 */
	private boolean publish;
	private String macro;
	/**
	 * Holds the raw outer XML of extLst. A null or empty value writes nothing.
	 */
	private String extensionList;

	public Picture()
	{

	}

	/**
	 * The reader must be positioned on the xdr:pic start element. On return it sits on the
	 * matching end element.
	 */
	Picture(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Creates new instance of Picture and loads it from the specified file.
	 * @param path file path
	 * @exception IOException exception
	 */
	public Picture(String path) throws IOException
	{
		// Replaces the default Blip that PictureFill creates with one loaded from the file. All
		// other fill settings keep their defaults.
		pictureFill.setBlip(new Blip(path));
	}

	/**
	* Creates new instance of Picture and loads it from the specified stream.
	* @param name picture file name
	* @param inputStream input stream
	* @exception IOException exception
	*/
	public Picture(String name, InputStream inputStream) throws IOException
	{
		// Replaces the default Blip with one read from the stream under the given name.
		pictureFill.setBlip(new Blip(name, inputStream));
	}

	/**
	* Creates new instance of Picture and loads it from specified buffer.
	* @param name picture file name
	* @param buffer picture data
	*/
	public Picture(String name, byte[] buffer)
	{
		// Replaces the default Blip with one built from the buffer under the given name.
		pictureFill.setBlip(new Blip(name, buffer));
	}

	/**
	 * Gets inputStream.
	 * 
	 * @return inputStream
	 */
	@Override
	public InputStream getInputStream()
	{
		// All image data and effect accessors act on the Blip currently held by the fill. A change
		// made through one accessor is therefore seen by the others and by toString.
		return pictureFill.getBlip().getInputStream();
	}

	/**
	* Reads picture data from the file specified by the path parameter.
	* @param path file path
	* @exception IOException exception
	*/
	public void load(String path) throws IOException
	{
		// Loads into the Blip already held by the fill instead of replacing it.
		pictureFill.getBlip().load(path);
	}

	/**
	* Reads picture data from the input stream.
	* @param name picture file name
	* @param inputStream input stream
	* @exception IOException exception
	*/
	public void load(String name, InputStream inputStream) throws IOException
	{
		pictureFill.getBlip().load(name, inputStream);
	}

	/**
	* Reads image data from the byte array specified by the buffer parameter.
	* @param name picture file name
	* @param buffer picture data
	*/
	public void load(String name, byte[] buffer)
	{
		pictureFill.getBlip().load(name, buffer);
	}

	/**
	* Saves image to the file specified by the path parameter.
	* @param path file path
	* @exception IOException exception
	*/
	@Override
	public void save(String path) throws IOException
	{
		pictureFill.getBlip().save(path);
	}

	/**
	* Saves picture to the file specified by the path parameter.
	* @param path file path
	* @param overwriteExisting true if want to overwrite existing file otherwise false
	* @exception IOException exception
	*/
	@Override
	public void save(String path, boolean overwriteExisting) throws IOException
	{
		pictureFill.getBlip().save(path, overwriteExisting);
	}

	/**
	* Saves picture to the stream specified by the outputStream parameter.
	* @param outputStream output stream
	* @exception IOException exception
	*/
	@Override
	public void save(OutputStream outputStream) throws IOException
	{
		pictureFill.getBlip().save(outputStream);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// This is the end tag that terminates the loop below. The same name is matched again only
		// as an end element in the spreadsheet drawing namespace.
		String localName = "pic";

		// The attributes of the xdr:pic start element are read before the children.
		macro = reader.get().getAttributeValue(null, "macro");
		publish = SpreadsheetEnumUtil.parseBoolean(reader.get().getAttributeValue(null, "fPublished"));
		
		// Parsing starts on the xdr:pic start element itself, which matches none of the branches.
		// A repeated child replaces the value parsed earlier, so the last occurrence wins.
		while (true)
		{
			// Children are matched by local name and namespace together. An element with a handled
			// name in any other namespace is skipped like an unknown one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				pictureFill = new PictureFill(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				nonVisualProperties = new PictureNonVisualProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				shapeProperties = new ShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("style") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				style = new ShapeStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The whole extLst subtree is consumed as one raw element, so its contents never
				// reach the branches above.
				RawXmlElement e = RawXmlElement.read(reader.get());
				extensionList = e.getOuterXml();
			}
			
			// The end check runs on the current event after any child has been parsed and before
			// advancing. Breaking here leaves the reader on the closing xdr:pic tag, and the
			// caller moves on from there.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}
						
			// Elements that match no branch are stepped through one event at a time, so the
			// descendants of an unknown child are also tested against the branches above.
			reader.get().next();
		}	
	}

	@Override
	public Picture clone()
	{
		// The copy starts from default fields. Each field is then either replaced by a clone of
		// this object's value or assigned directly.
		Picture copy = new Picture();

		if (pictureFill != null)
		{
			copy.pictureFill = pictureFill.clone();
		}

		// No null check is needed here, because both fields are never null (see the field
		// declarations).
		copy.nonVisualProperties = nonVisualProperties.clone();
		copy.shapeProperties = shapeProperties.clone();
		
		// A null style stays null in the copy.
		if (style != null)
		{
			copy.style = style.clone();
		}

		// The strings are shared rather than copied, which is safe because strings are immutable.
		copy.macro = macro;
		copy.publish = publish;
		copy.extensionList = extensionList;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are collected first so they can be placed inside the opening tag.
		String data = "";
		
		if (macro != null)
		{
			// The macro is escaped for use in an attribute. An empty string is still written, as
			// macro="".
			data += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
		}
		
		// false is the default, so only true is written.
		if (publish)
		{
			data += " fPublished=\"1\"";
		}
			
		// The children are always written in a fixed order: non-visual properties, fill, shape
		// properties, style, extension list. This order does not depend on the order in which they
		// were parsed.
		String outerXml = "<xdr:pic" + data + ">";

		String nonVisualPropertiesString = nonVisualProperties.toString();
		outerXml = outerXml + nonVisualPropertiesString;

		String pictureFillString = pictureFill.toString();
		outerXml = outerXml + pictureFillString;
		
		String shapePropertiesString = shapeProperties.toString();
		outerXml = outerXml + shapePropertiesString;
		
		if (style != null)
		{
			outerXml += style.toString();
		}
		
		// An empty extension list is treated the same as an absent one.
		if (extensionList != null && extensionList.length() > 0)
		{
			outerXml += extensionList;
		}

		outerXml = outerXml + "</xdr:pic>";

		return outerXml;
	}

	/**
	 * Gets alpha modulate bi level effect. 
	 * The alpha modulate bi level effect converts the alpha value of pixels into either a 
	 * min alpha value or a max alpha value. 
	 * If the threshold alpha value is less than the max alpha value and greater than the min alpha value p:blips alpha output pixel value is set to the min alpha value. 
	 * Otherwise it is set to the max alpha value.
	 * 
	 * @return alpha modulate bi level effect
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect()
	{
		return pictureFill.getBlip().getAlphaBiLevelEffect();
	}

	/**
	 * Sets alpha modulate bi level effect. 
	 * The alpha modulate bi level effect converts the alpha value of pixels into either a 
	 * min alpha value or a max alpha value. 
	 * If the threshold alpha value is less than the max alpha value and greater than the min alpha value p:blips alpha output pixel value is set to the min alpha value. 
	 * Otherwise it is set to the max alpha value.
	 * 
	 * @param alphaBiLevelEffect alpha modulate bi level effect
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect)
	{
		pictureFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
	}

	/**
	 * Returns true if the alpha ceiling effect is on.
	 * 
	 * @return true if the alpha ceiling effect is on otherwise false
	 */
	public boolean isAlphaCeilingEffect()
	{
		return pictureFill.getBlip().isAlphaCeilingEffect();
	}

	/**
	 * Sets whether to use the alpha ceiling effect.
	 * 
	 * @param alphaCeilingEffect true if you want to use the alpha ceiling effect otherwise false
	 */
	public void setAlphaCeilingEffect(boolean alphaCeilingEffect)
	{
		pictureFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
	}

	/**
	 * Returns true if the alpha floor effect is on.
	 * 
	 * @return true if the alpha floor effect is on otherwise false
	 */
	public boolean isAlphaFloorEffect()
	{
		return pictureFill.getBlip().isAlphaFloorEffect();
	}

	/**
	 * Sets whether to use the alpha floor effect.
	 * 
	 * @param alphaFloorEffect true if you want to use the alpha floor effect otherwise false
	 */
	public void setAlphaFloorEffect(boolean alphaFloorEffect)
	{
		pictureFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
	}

	/**
	 * Gets the alpha inverse effect.
	 * The alpha inverse effect inverts the alpha value of pixels in a picture. 
	 * If a picture is 75% transparent, it is 25% opaque after applying the effect.
	 * 
	 * @return alpha inverse effect
	 */
	public AlphaInverseEffect getAlphaInverseEffect()
	{
		return pictureFill.getBlip().getAlphaInverseEffect();
	}

	/**
	 * Sets the alpha inverse effect.
	 * The alpha inverse effect inverts the alpha value of pixels in a picture. 
	 * If a picture is 75% transparent, it is 25% opaque after applying the effect.
	 * 
	 * @param alphaInverseEffect alpha inverse effect
	 */
	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect)
	{
		pictureFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
	}

	/**
	 * Gets the alpha modulate effect.
	 * The alpha modulate effect modulates the alpha values of the pixels in a picture.
	 * 
	 * @return alpha modulate effect
	 */
	public AlphaModulateEffect getAlphaModulateEffect()
	{
		return pictureFill.getBlip().getAlphaModulateEffect();
	}

	/**
	 * Sets the alpha modulate effect.
	 * The alpha modulate effect modulates the alpha values of the pixels in a picture.
	 * 
	 * @param amelEffect alpha modulate effect
	 */
	public void setAlphaModulateEffect(AlphaModulateEffect amelEffect)
	{
		pictureFill.getBlip().setAlphaModulateEffect(amelEffect);
	}

	/**
	 * Gets the alpha modulate fixed effect. 
	 * The alpha modulate fixed effect modulates the alpha value of all pixels in a picture by a fixed percentage.
	 * 
	 * @return the alpha modulate fixed effect
	 */
	public AlphaModulateFixedEffect getAlphaModulateFixedEffect()
	{
		return pictureFill.getBlip().getAlphaModulateFixedEffect();
	}

	/**
	 * Sets the alpha modulate fixed effect. 
	 * The alpha modulate fixed effect modulates the alpha value of all pixels in a picture by a fixed percentage.
	 * 
	 * @param amfEffect the alpha modulate fixed effect
	 */
	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect amfEffect)
	{
		pictureFill.getBlip().setAlphaModulateFixedEffect(amfEffect);
	}

	/**
	 * Gets the alpha replace effect.
	 * The Alpha Replace effect replaces all alpha values with 
	 * a fixed alpha value.
	 * 
	 * @return the alpha replace effect
	 */
	public AlphaReplaceEffect getAlphaReplaceEffect()
	{
		return pictureFill.getBlip().getAlphaReplaceEffect();
	}

	/**
	 * Sets the alpha replace effect.
	 * The Alpha Replace effect replaces all alpha values with 
	 * a fixed alpha value.
	 * 
	 * @param arEffect the alpha replace effect
	 */
	public void setAlphaReplaceEffect(AlphaReplaceEffect arEffect)
	{
		pictureFill.getBlip().setAlphaReplaceEffect(arEffect);
	}

	/**
	 * Gets the bi level effect.
	 * The bi level effect converts pixels to either black or white so that there are no 
	 * shades of gray, based on a threshold value.
	 * 
	 * @return the bi level effect
	 */
	public BiLevelEffect getBiLevelEffect()
	{
		return pictureFill.getBlip().getBiLevelEffect();
	}

	/**
	 * Sets the bi level effect.
	 * The bi level effect converts pixels to either black or white so that there are no 
	 * shades of gray, based on a threshold value.
	 * 
	 * @param blEffect the bi level effect
	 */
	public void setBiLevelEffect(BiLevelEffect blEffect)
	{
		pictureFill.getBlip().setBiLevelEffect(blEffect);
	}

	/**
	 * Gets the blur effect. 
	 * The blur effect blurs edges in a picture so the picture appears softer.
	 * 
	 * @return the blur effect
	 */
	public BlurEffect getBlurEffect()
	{
		return pictureFill.getBlip().getBlurEffect();
	}

	/**
	 * Sets the blur effect. 
	 * The blur effect blurs edges in a picture so the picture appears softer.
	 * 
	 * @param blurEffect the blur effect
	 */
	public void setBlurEffect(BlurEffect blurEffect)
	{
		pictureFill.getBlip().setBlurEffect(blurEffect);
	}

	/**
	 * Gets the color change effect.
	 * The color change effect replaces one range of color shades with another.
	 * 
	 * @return the color change effect
	 */
	public ColorChangeEffect getColorChangeEffect()
	{
		return pictureFill.getBlip().getColorChangeEffect();
	}

	/**
	 * Sets the color change effect.
	 * The color change effect replaces one range of color shades with another.
	 * 
	 * @param ccEffect the color change effect
	 */
	public void setColorChangeEffect(ColorChangeEffect ccEffect)
	{
		pictureFill.getBlip().setColorChangeEffect(ccEffect);
	}

	/**
	 * Gets the solid color replacement effect. 
	 * The solid color replacement effect replaces all colors in a picture with a solid color. 
	 * 
	 * @return the solid color replacement effect
	 */
	public SolidColorReplacement getSolidColorReplacement()
	{
		return pictureFill.getBlip().getSolidColorReplacement();
	}

	/**
	 * Sets the solid color replacement effect. 
	 * The solid color replacement effect replaces all colors in a picture with a solid color. 
	 * 
	 * @param scrEffect the solid color replacement effect
	 */
	public void setSolidColorReplacement(SolidColorReplacement scrEffect)
	{
		pictureFill.getBlip().setSolidColorReplacement(scrEffect);
	}

	/**
	 * Gets the duotone effect.
	 * The duotone effect changes the color of pixels in a picture to match one 
	 * of two colors: 
	 * 1. colors with lower lumination are changed to a dark color
	 * 2. colors with higher lumination are changed to a light color.
	 * 
	 * @return the duotone effect
	 */
	public DuotoneEffect getDuotoneEffect()
	{
		return pictureFill.getBlip().getDuotoneEffect();
	}

	/**
	 * Sets the duotone effect.
	 * The duotone effect changes the color of pixels in a picture to match one 
	 * of two colors: 
	 * 1. colors with lower lumination are changed to a dark color
	 * 2. colors with higher lumination are changed to a light color.
	 * 
	 * @param duoEffect the duotone effect
	 */
	public void setDuotoneEffect(DuotoneEffect duoEffect)
	{
		pictureFill.getBlip().setDuotoneEffect(duoEffect);
	}

	/**
	 * Gets the fill overlay effect. 
	 * The fill overlay effect is a special effect that specifies additional fill 
	 * settings that will be composited over the base fill settings for the picture.
	 * 
	 * @return the fill overlay effect
	 */
	public FillOverlayEffect getFillOverlayEffect()
	{
		return pictureFill.getBlip().getFillOverlayEffect();
	}

	/**
	 * Sets the fill overlay effect. 
	 * The fill overlay effect is a special effect that specifies additional fill 
	 * settings that will be composited over the base fill settings for the picture.
	 * 
	 * @param fillEffect the fill overlay effect
	 */
	public void setFillOverlayEffect(FillOverlayEffect fillEffect)
	{
		pictureFill.getBlip().setFillOverlayEffect(fillEffect);
	}

	/**
	 * Returns true if the gray scale effect is on.
	 * The gray scale effect converts shades of any single color in a picture to shades of gray.
	 * 
	 * @return true if the gray scale effect is on otherwise false
	 */
	public boolean isGrayScaleEffect()
	{
		return pictureFill.getBlip().isGrayScaleEffect();
	}

	/**
	 * Sets whether to use the gray scale effect.
	 * The gray scale effect converts shades of any single color in a picture to shades of gray.
	 * 
	 * @param grayScaleEffect true if you want to use the gray scale effect otherwise false
	 */
	public void setGrayScaleEffect(boolean grayScaleEffect)
	{
		pictureFill.getBlip().setGrayScaleEffect(grayScaleEffect);
	}

	/**
	 * Gets the luminance effect.
	 * The luminance effect adjusts the brightness and the contrast of a picture.
	 * 
	 * @return the luminance effect
	 */
	public LuminanceEffect getLuminanceEffect()
	{
		return pictureFill.getBlip().getLuminanceEffect();
	}

	/**
	 * Sets the luminance effect.
	 * The luminance effect adjusts the brightness and the contrast of a picture.
	 * 
	 * @param luEffect the luminance effect
	 */
	public void setLuminanceEffect(LuminanceEffect luEffect)
	{
		pictureFill.getBlip().setLuminanceEffect(luEffect);
	}

	/**
	 * Gets the tint effect.
	 * The tint effect shifts colors in a picture towards either 
	 * a warm or cool color.
	 * 
	 * @return the tint effect
	 */
	public TintEffect getTintEffect()
	{
		return pictureFill.getBlip().getTintEffect();
	}

	/**
	 * Sets the tint effect.
	 * The tint effect shifts colors in a picture towards either 
	 * a warm or cool color.
	 * 
	 * @param tEffect the tint effect
	 */
	public void setTintEffect(TintEffect tEffect)
	{
		pictureFill.getBlip().setTintEffect(tEffect);
	}

	/**
	 * Gets the compression state.
	 * 
	 * @return the compression state
	 */
	public BlipCompressionType getCompressionState()
	{
		return pictureFill.getBlip().getCompressionState();
	}

	/**
	 * Sets the compression state.
	 * 
	 * @param compressionState the compression state
	 */
	public void setCompressionState(BlipCompressionType compressionState)
	{
		pictureFill.getBlip().setCompressionState(compressionState);
	}

	/**
	 * Gets the file name.
	 * 
	 * @return the file name
	 */
	@Override
	public String getFileName()
	{
		return pictureFill.getBlip().getFileName();
	}

	/**
	 * Sets the file name.
	 * 
	 * @param fileName the file name
	 */
	public void setFileName(String fileName)
	{
		pictureFill.getBlip().setFileName(fileName);
	}

	/**
	 * Package-private access to the non-visual properties, which is wider than the individual
	 * accessors below.
	 */
	PictureNonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}

	/**
	 * Gets data.
	 * 
	 * @return data
	 */
	@Override
	public byte[] getBuffer()
	{
		return pictureFill.getBlip().getBuffer();
	}

	/**
	 * Sets data.
	 * 
	 * @param buffer data
	 */
	@Override
	public void setBuffer(byte[] buffer)
	{
		pictureFill.getBlip().setBuffer(buffer);
	}

	/**
	 * Gets linkTarget.
	 * 
	 * @return linkTarget
	 */
	public String getLinkTarget()
	{
		return pictureFill.getBlip().getLinkTarget();
	}

	/**
	 * Sets linkTarget.
	 * 
	 * @param linkTarget linkTarget
	 */
	public void setLinkTarget(String linkTarget)
	{
		pictureFill.getBlip().setLinkTarget(linkTarget);
	}

	/**
	 * Gets the source rectangle.
	 * 
	 * @return SourceRectangle
	 */
	public SourceRectangle getSourceRectangle()
	{
		// Crop, stretch and tile belong to the fill, not to the Blip. Each is null until set or
		// parsed, and a null value is left out of the output.
		return pictureFill.getSourceRectangle();
	}

	/**
	 * Sets the source rectangle.
	 * 
	 * @param sourceRectangle SourceRectangle
	 */
	public void setSourceRectangle(SourceRectangle sourceRectangle)
	{
		pictureFill.setSourceRectangle(sourceRectangle);
	}

	/**
	 * Gets the stretch.
	 * 
	 * @return Stretch
	 */
	public Stretch getStretch()
	{
		return pictureFill.getStretch();
	}

	/**
	 * Sets the stretch.
	 * 
	 * @param stretch Stretch
	 */
	public void setStretch(Stretch stretch)
	{
		pictureFill.setStretch(stretch);
	}

	/**
	 * Gets the tile.
	 * 
	 * @return Tile
	 */
	public Tile getTile()
	{
		return pictureFill.getTile();
	}

	/**
	 * Sets the tile.
	 * 
	 * @param tile Tile
	 */
	public void setTile(Tile tile)
	{
		pictureFill.setTile(tile);
	}

	/**
	 * Returns true is this picture is published, otherwise false.
	 * 
	 * @return true if picture is published otherwise false
	 */
	public boolean isPublish()
	{
		return publish;
	}

	/**
	 * Sets whether this picture is published.
	 * 
	 * @param publish true if you want to set picture as published otherwise false
	 */
	public void setPublish(boolean publish)
	{
		this.publish = publish;
	}

	/**
	 * Gets the macro for picture.
	 * 
	 * @return macro name
	 */
	public String getMacro()
	{
		return macro;
	}

	/**
	 * Sets the macro for picture.
	 * 
	 * @param macro macro name
	 */
	public void setMacro(String macro)
	{
		this.macro = macro;
	}

	/**
	 * Gets the shape's style.
	 * 
	 * @return shape's style
	 */
	public ShapeStyle getStyle()
	{
		return style;
	}

	/**
	 * Sets the shape's style.
	 * 
	 * @param style shape's style
	 */
	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	/**
	 * Gets the shape properties.
	 * 
	 * @return shape properties
	 */
	public ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	/**
	 * Returns true if any resize should be done relative to the original bounds instead of how the parent elements are resized by default, otherwise false.
	 * 
	 * @return true if prefer relative resize should be, otherwise false
	 */
	public boolean isPreferRelativeResize()
	{
		// The resize preference and the locking are stored on the non-visual drawing properties
		// inside nonVisualProperties.
		return nonVisualProperties.getNonVisualDrawingProperties().isPreferRelativeResize();
	}

	/**
	 * Sets whether any resize should be done relative to the original bounds instead of how the parent elements are resized by default.
	 * 
	 * @param isPreferRelativeResize true if you want to set the prefer relative resize element, otherwise false.
	 */
	public void setPreferRelativeResize(boolean isPreferRelativeResize)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setPreferRelativeResize(isPreferRelativeResize);
	}

	/**
	 * Gets the picture locking.
	 * 
	 * @return picture locking
	 */
	public PictureLocking getLocking()
	{
		return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
	}

	/**
	 * Sets the picture locking.
	 * 
	 * @param locking picture locking
	 */
	public void setLocking(PictureLocking locking)
	{
		nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
	}

	/**
	 * Gets the object id.
	 * 
	 * @return object id
	 */
	public String getID()
	{
		// Id, name, description and hidden state are stored on the non-visual properties inside
		// nonVisualProperties.
		return nonVisualProperties.getNonVisualProperties().getID();
	}

	/**
	 * Sets the object id.
	 * 
	 * @param id object id
	 */
	public void setID(String id)
	{
		nonVisualProperties.getNonVisualProperties().setID(id);
	}

	/**
	 * Gets the object name.
	 * 
	 * @return object name
	 */
	public String getName()
	{
		return nonVisualProperties.getNonVisualProperties().getName();
	}

	/**
	 * Sets the object name.
	 * 
	 * @param name object name
	 */
	public void setName(String name)
	{
		nonVisualProperties.getNonVisualProperties().setName(name);
	}

	/**
	 * Gets the object description.
	 * 
	 * @return object description
	 */
	public String getDescription()
	{
		return nonVisualProperties.getNonVisualProperties().getDescription();
	}

	/**
	 * Sets the object description.
	 * 
	 * @param description object description
	 */
	public void setDescription(String description)
	{
		nonVisualProperties.getNonVisualProperties().setDescription(description);
	}

	/**
	 * Returns true if the object is hidden, false otherwise.
	 * 
	 * @return true if the object is hidden, false otherwise
	 */
	public boolean isHidden()
	{
		return nonVisualProperties.getNonVisualProperties().isHidden();
	}

	/**
	 * Sets if the object is hidden.
	 * 
	 * @param isHidden true if the object is hidden, false otherwise
	 */
	public void setHidden(boolean isHidden)
	{
		nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
	}
}

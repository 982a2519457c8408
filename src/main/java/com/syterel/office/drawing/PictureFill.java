package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

/**
 * Models a DrawingML blipFill element. The picture bytes and all image effects live in the Blip,
 * and the effect accessors below only forward to it.
 */
public class PictureFill implements IFill
{
	private Blip blip;
	/**
	 * -1 means unset. toString writes dpi only when it is above -1, so 0 is still written.
	 */
	private int dpi;
	private Boolean rotateWithShape;
	/**
	 * Private and set only by parse and clone. A fill built through a constructor therefore never
	 * writes rotWithShape.
	 */
	private boolean rotateWithShapeSpecified;
	private SourceRectangle sourceRectangle;
	private Stretch stretch;
	private Tile tile;

	/**
	 * Creates new PictureFill instance.
	 */
	public PictureFill()
	{
		blip = new Blip();
		dpi = -1;
	}

	/**
	 * The reader must be on the blipFill start element. On return it is left on the matching end
	 * element.
	 */
	public PictureFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		dpi = -1;
		blip = new Blip();

		parse(reader);
	}

	/**
	 * Creates new PictureFill instance.
	 * 
	 * @param filePath the file path of the picture
	 * @throws IOException if any I/O error occurs
	 */
	public PictureFill(String filePath) throws IOException
	{
		dpi = -1;
		blip = new Blip(filePath);
	}

	/**
	 * Creates new PictureFill instance.
	 * 
	 * @param fileName the file name of the picture
	 * @param input input stream to load picture from
	 * @throws IOException if any I/O error occurs
	 */
	public PictureFill(String fileName, InputStream input) throws IOException
	{
		dpi = -1;
		blip = new Blip(fileName, input);
	}
	
	/**
	 * Creates new PictureFill instance.
	 * 
	 * @param fileName the file name of the image
	 * @param buffer the array of bytes to load the picture from
	 */
	public PictureFill(String fileName, byte[] buffer)
	{
		dpi = -1;
		blip = new Blip(fileName, buffer);
	}
	
	/**
	 * Returns a stream for reading the entry data.
	 * 
	 * @return a stream for reading the entry data
	 */
	public InputStream getInputStream()
	{
		return blip.getInputStream();
	}

	/**
	 * Loads the picture from file.
	 * 
	 * @param filePath the name of the file to load
	 * @throws IOException if any I/O error occurs
	 */
	public void load(String filePath) throws IOException
	{
		blip.load(filePath);
	}

	/**
	 * Loads the picture from file.
	 * 
	 * @param fileName the name of the file
	 * @param input input stream to load picture from
	 * @throws IOException if any I/O error occurs
	 */
	public void load(String fileName, InputStream input) throws IOException
	{
		blip.load(fileName, input);
	}

	/**
	 * Loads the picture from file.
	 * 
	 * @param fileName the name of the file
	 * @param buffer the array of bytes to load the picture from
	 */
	public void load(String fileName, byte[] buffer)
	{
		blip.load(fileName, buffer);
	}

	/**
	 * Saves the picture to file.
	 * 
	 * @param filePath the file path of the picture
	 * @throws IOException if any I/O error occurs
	 */
	public void save(String filePath) throws IOException
	{
		blip.save(filePath);
	}

	/**
	 * Saves the picture to file.
	 * 
	 * @param filePath the file path of the picture
	 * @param overwriteIfExists true to overwrite existing file, false otherwise
	 * @throws IOException if any I/O error occurs
	 */
	public void save(String filePath, boolean overwriteIfExists) throws IOException
	{
		blip.save(filePath, overwriteIfExists);
	}

	/**
	 * Saves the picture to output stream.
	 * 
	 * @param output the output stream to save the picture to
	 * @throws IOException if any I/O error occurs
	 */
	public void save(OutputStream output) throws IOException
	{
		blip.save(output);
	}

	/**
	 * The attributes must be read before the loop, while the reader still sits on the start
	 * element. An empty attribute counts as absent. A dpi that is not an integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "blipFill";

		String dpiString = reader.get().getAttributeValue(null, "dpi");

		String rotateWithShapeString = reader.get().getAttributeValue(null, "rotWithShape");

		if (dpiString != null && dpiString.length() > 0)
		{
			dpi = Integer.parseInt(dpiString);
		}

		if (rotateWithShapeString != null && rotateWithShapeString.length() > 0)
		{
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotateWithShapeString);
			rotateWithShapeSpecified = true;
		}

		// Children are matched by local name in the main namespace, and any other child is
		// skipped. If a child repeats, the later one replaces the earlier. The end check is a
		// separate if, so it also runs after a child constructor has consumed its subtree.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blip") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Replaces the default Blip made by the constructor, so effects set before parsing
				// are lost.
				blip = new Blip(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stretch") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				stretch = new Stretch(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srcRect") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				sourceRectangle = new SourceRectangle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tile") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				tile = new Tile(reader);
			}
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Deep copy: every non-null child is cloned, so editing the copy never changes this fill.
	 */
	public PictureFill clone()
	{
		PictureFill copy = new PictureFill();

		if (blip != null)
		{
			copy.blip = blip.clone();
		}

		copy.dpi = dpi;
		copy.rotateWithShape = rotateWithShape;
		copy.rotateWithShapeSpecified = rotateWithShapeSpecified;
	
		if (sourceRectangle != null)
		{
			copy.sourceRectangle = sourceRectangle.clone();
		}
		
		if (stretch != null)
		{
			copy.stretch = stretch.clone();
		}
		
		if (tile != null)
		{
			copy.tile = tile.clone();
		}

		return copy;
	}

	/**
	 * Children are written in the order blip, srcRect, stretch, tile. DrawingML requires srcRect
	 * before the stretch or tile mode.
	 */
	public String toString()
	{
		String attributes = "";

		if (dpi > -1)
		{
			attributes += " dpi=\"" + dpi + "\"";
		}

		if (rotateWithShapeSpecified && rotateWithShape != null)
		{
			attributes += " rotWithShape=\"" + (rotateWithShape ? "1" : "0") + "\"";
		}

		StringBuilder blipStringBuilder = new StringBuilder();
		blipStringBuilder.append("<a:blipFill");
		blipStringBuilder.append(attributes);
		blipStringBuilder.append(">");

		// Requires a non-null blip. An empty blip string is left out rather than written as an
		// empty element.
		String blipString = blip.toString();

		if (!Blip.isEmpty(blipString))
		{
			blipStringBuilder.append(blipString);
		}

		if (sourceRectangle != null)
		{
			blipStringBuilder.append(sourceRectangle.toString());
		}
		
		if (stretch != null)
		{
			blipStringBuilder.append(stretch.toString());
		}
		
		if (tile != null)
		{
			blipStringBuilder.append(tile.toString());
		}
		
		blipStringBuilder.append("</a:blipFill>");

		return blipStringBuilder.toString();
	}

	Blip getBlip()
	{
		return blip;
	}

	void setBlip(Blip blip)
	{
		this.blip = blip;
	}

	/**
	 * Like every effect accessor below, this reads or writes state on the current blip. Replacing
	 * the blip by parsing or setBlip discards those settings.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect()
	{
		return blip.getAlphaBiLevelEffect();
	}

	public void setAlphaBiLevelEffect(AlphaBiLevelEffect effect)
	{
		this.blip.setAlphaBiLevelEffect(effect);
	}

	public boolean isAlphaCeilingEffect()
	{
		return this.blip.isAlphaCeilingEffect();
	}

	public void setAlphaCeilingEffect(boolean effect)
	{
		this.blip.setAlphaCeilingEffect(effect);
	}

	public boolean isAlphaFloorEffect()
	{
		return this.blip.isAlphaFloorEffect();
	}

	public void setAlphaFloorEffect(boolean effect)
	{
		this.blip.setAlphaFloorEffect(effect);
	}

	public AlphaInverseEffect getAlphaInverseEffect()
	{
		return this.blip.getAlphaInverseEffect();
	}

	public void setAlphaInverseEffect(AlphaInverseEffect effect)
	{
		this.blip.setAlphaInverseEffect(effect);
	}

	public AlphaModulateEffect getAlphaModulateEffect()
	{
		return this.blip.getAlphaModulateEffect();
	}

	public void setAlphaModulateEffect(AlphaModulateEffect effect)
	{
		this.blip.setAlphaModulateEffect(effect);
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect()
	{
		return this.blip.getAlphaModulateFixedEffect();
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect effect)
	{
		this.blip.setAlphaModulateFixedEffect(effect);
	}

	public AlphaReplaceEffect getAlphaReplaceEffect()
	{
		return this.blip.getAlphaReplaceEffect();
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect effect)
	{
		this.blip.setAlphaReplaceEffect(effect);
	}

	public BiLevelEffect getBiLevelEffect()
	{
		return this.blip.getBiLevelEffect();
	}

	public void setBiLevelEffect(BiLevelEffect effect)
	{
		this.blip.setBiLevelEffect(effect);
	}

	public BlurEffect getBlurEffect()
	{
		return this.blip.getBlurEffect();
	}

	public void setBlurEffect(BlurEffect effect)
	{
		this.blip.setBlurEffect(effect);
	}

	public ColorChangeEffect getColorChangeEffect()
	{
		return this.blip.getColorChangeEffect();
	}

	public void setColorChangeEffect(ColorChangeEffect effect)
	{
		this.blip.setColorChangeEffect(effect);
	}

	public SolidColorReplacement getSolidColorReplacement()
	{
		return this.blip.getSolidColorReplacement();
	}

	public void setSolidColorReplacement(SolidColorReplacement effect)
	{
		this.blip.setSolidColorReplacement(effect);
	}

	public DuotoneEffect getDuotoneEffect()
	{
		return this.blip.getDuotoneEffect();
	}

	public void setDuotoneEffect(DuotoneEffect effect)
	{
		this.blip.setDuotoneEffect(effect);
	}

	public FillOverlayEffect getFillOverlayEffect()
	{
		return this.blip.getFillOverlayEffect();
	}

	public void setFillOverlayEffect(FillOverlayEffect effect)
	{
		this.blip.setFillOverlayEffect(effect);
	}

	public boolean isGrayScaleEffect()
	{
		return this.blip.isGrayScaleEffect();
	}

	public void setGrayScaleEffect(boolean effectization)
	{
		this.blip.setGrayScaleEffect(effectization);
	}

	public LuminanceEffect getLuminanceEffect()
	{
		return this.blip.getLuminanceEffect();
	}

	public void setLuminanceEffect(LuminanceEffect effect)
	{
		this.blip.setLuminanceEffect(effect);
	}

	public TintEffect getTintEffect()
	{
		return this.blip.getTintEffect();
	}

	public void setTintEffect(TintEffect effect)
	{
		this.blip.setTintEffect(effect);
	}

	public BlipCompressionType getCompressionState()
	{
		return this.blip.getCompressionState();
	}

	public void setCompressionState(BlipCompressionType compressionState)
	{
		this.blip.setCompressionState(compressionState);
	}

	public String getFileName()
	{
		return this.blip.getFileName();
	}

	public void setFileName(String fileName)
	{
		this.blip.setFileName(fileName);
	}
	
	public byte[] getBuffer()
	{
		return blip.getBuffer();
	}

	public void setBuffer(byte[] buffer)
	{
		this.blip.setBuffer(buffer);
	}

	public SourceRectangle getSourceRectangle()
	{
		return sourceRectangle;
	}

	public void setSourceRectangle(SourceRectangle sourceRectangle)
	{
		this.sourceRectangle = sourceRectangle;
	}

	public Stretch getStretch()
	{
		return stretch;
	}

	public void setStretch(Stretch stretch)
	{
		this.stretch = stretch;
	}
	
	public Tile getTile()
	{
		return tile;
	}

	public void setTile(Tile tile)
	{
		this.tile = tile;
	}
}

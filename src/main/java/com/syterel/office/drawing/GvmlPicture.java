/*
 * Models a picture inside a DrawingML group. It is built from a picture fill, which carries the
 * image data and its crop, stretch or tile settings, plus non-visual properties, shape properties
 * and an optional extension list. A picture is created from a file path, stream or byte buffer,
 * which puts a new Blip into the fill, or read from XML through the package-private reader
 * constructor, and toString writes it back as an a:pic element. Loading, saving, image effects,
 * compression, file name and buffer all forward to the blip inside pictureFill. Id, name,
 * description, hidden flag and locking forward to nonVisualProperties, so this class keeps no
 * separate copy of that state.
 */
package com.syterel.office.drawing;

import com.syterel.office.IContentElement;
import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class GvmlPicture extends GraphicObject implements IPicture, IGroupElement
{
    /**
     * These three members start non-null, and only parse and clone replace them, always with new
     * objects, since no setter exists for them. toString and clone rely on this when they
     * dereference nonVisualProperties and shapeProperties directly.
     */
    private PictureFill pictureFill = new PictureFill();
    private GvmlPictureNonVisualProperties nonVisualProperties = new GvmlPictureNonVisualProperties();
    private ShapeProperties shapeProperties = new ShapeProperties();
    /**
     * The only member that may be null; it is written and cloned only when present.
     */
    private ExtensionList extensionList;
    
    /**
     * Gives a picture with only the field-initializer defaults; clone uses it and then replaces
     * every member.
     */
    public GvmlPicture()
    {
    	
    }

    /**
     * Field initializers run before parse, so if blipFill, nvPicPr or spPr is missing from the
     * XML, the default object stays in place rather than null. parse stops at the first pic end
     * element in the DrawingML namespace, so the reader should be on this picture's start element.
     */
    GvmlPicture(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Attaches a new Blip built from the path to the default fill; the non-visual and shape
     * properties stay at their defaults until set.
     */
    public GvmlPicture(String filePath) throws IOException 
    {
        pictureFill.setBlip(new Blip(filePath));
    }

    public GvmlPicture(String fileName, InputStream stream) throws IOException 
    {
        pictureFill.setBlip(new Blip(fileName, stream));
    }

    public GvmlPicture(String fileName, byte[] buffer) 
    {
        pictureFill.setBlip(new Blip(fileName, buffer));
    }
    
    /**
     * Reads through the blip in pictureFill, as do all the image, effect and compression members
     * below.
     */
    @Override
    public InputStream getInputStream() 
    {
        return pictureFill.getBlip().getInputStream();
    }

    /**
     * load refills the blip already in pictureFill instead of creating a new one. A blip must
     * therefore exist already, as it does after the file, stream and buffer constructors.
     */
    public void load(String filePath) throws IOException 
    {
        pictureFill.getBlip().load(filePath);
    }

    public void load(String fileName, InputStream stream) throws IOException 
    {
        pictureFill.getBlip().load(fileName, stream);
    }

    public void load(String fileName, byte[] buffer) 
    {
        pictureFill.getBlip().load(fileName, buffer);
    }

    /**
     * Delegates to the blip; the XML of this element comes only from toString.
     */
    @Override
    public void save(String filePath) throws IOException 
    {
        pictureFill.getBlip().save(filePath);
    }

    @Override
    public void save(String filePath, boolean overwrite) throws IOException 
    {
        pictureFill.getBlip().save(filePath, overwrite);
    }

    @Override
    public void save(OutputStream outputStream) throws IOException 
    {
        pictureFill.getBlip().save(outputStream);
    }

    /**
     * Matches children only in the DrawingML main namespace, and on return leaves the reader on
     * the pic end element. Each matched child reads its own element through its reader
     * constructor, and a repeated child replaces the earlier one. For
     * <a:pic><a:nvPicPr>…</a:nvPicPr><a:blipFill>…</a:blipFill></a:pic>, nonVisualProperties and
     * pictureFill are replaced while shapeProperties keeps its default.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
    {
        String startLocalName = "pic";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                pictureFill = new PictureFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                nonVisualProperties = new GvmlPictureNonVisualProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                shapeProperties = new ShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // Checked after the child dispatch on the same event rather than in the else-chain;
            // the single next call below then moves one event per pass.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    /**
     * A picture holds no nested content, so each call returns a new empty list, and adding to that
     * list changes nothing here.
     */
    @Override
	public List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();
	}

    /**
     * extensionList is the only member that can stay null in the copy; the others are present and
     * are cloned one to one.
     */
    @Override
    public GvmlPicture clone() 
    {
        GvmlPicture clone = new GvmlPicture();
        
        if (pictureFill != null)
        {
            clone.pictureFill = pictureFill.clone();
        }
        
        clone.nonVisualProperties = nonVisualProperties.clone();
        
        clone.shapeProperties = shapeProperties.clone();
        
        if (extensionList != null)
        {
        	clone.extensionList = extensionList.clone();
        }
        
        return clone;
    }

    @Override
    public String toString() 
    {
        // Writes nvPicPr, blipFill and spPr every time, in this fixed order whatever order parse
        // met them in, and then the extension list only if present.
        String stringValue = "<a:pic>";
        
        String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue += nonVisualPropertiesString;
        
        String pictureFillString = pictureFill.toString();
        stringValue += pictureFillString;

        String shapePropertiesString = shapeProperties.toString();
        stringValue += shapePropertiesString;
        
        if (extensionList != null)
        {
        	stringValue += extensionList.toXml("a:extLst");
        }
        
        stringValue += "</a:pic>";

        return stringValue;
    }
    
    public ExtensionList getExtensionList() 
    {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) 
    {
        this.extensionList = extensionList;
    }
    
    /**
     * Each effect accessor reads or stores the value on the blip inside pictureFill, so a value
     * set here is the one pictureFill holds when it is serialized.
     */
    public AlphaBiLevelEffect getAlphaBiLevelEffect() 
    {
        return pictureFill.getBlip().getAlphaBiLevelEffect();
    }

    public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) 
    {
        pictureFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
    }

    public boolean isAlphaCeilingEffect() 
    {
        return pictureFill.getBlip().isAlphaCeilingEffect();
    }

    public void setAlphaCeilingEffect(boolean alphaCeilingEffect) 
    {
        pictureFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
    }

    public boolean isAlphaFloorEffect() 
    {
        return pictureFill.getBlip().isAlphaFloorEffect();
    }

    public void setAlphaFloorEffect(boolean alphaFloorEffect) 
    {
        pictureFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
    }

    public AlphaInverseEffect getAlphaInverseEffect() 
    {
        return pictureFill.getBlip().getAlphaInverseEffect();
    }

    public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) 
    {
        pictureFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
    }

    public AlphaModulateEffect getAlphaModulateEffect() 
    {
        return pictureFill.getBlip().getAlphaModulateEffect();
    }

    public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) 
    {
        pictureFill.getBlip().setAlphaModulateEffect(alphaModulateEffect);
    }

    public AlphaModulateFixedEffect getAlphaModulateFixedEffect() 
    {
        return pictureFill.getBlip().getAlphaModulateFixedEffect();
    }

    public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) 
    {
        pictureFill.getBlip().setAlphaModulateFixedEffect(alphaModulateFixedEffect);
    }

    public AlphaReplaceEffect getAlphaReplaceEffect() 
    {
        return pictureFill.getBlip().getAlphaReplaceEffect();
    }

    public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) 
    {
        pictureFill.getBlip().setAlphaReplaceEffect(alphaReplaceEffect);
    }

    public BiLevelEffect getBiLevelEffect() 
    {
        return pictureFill.getBlip().getBiLevelEffect();
    }

    public void setBiLevelEffect(BiLevelEffect biLevelEffect) 
    {
        pictureFill.getBlip().setBiLevelEffect(biLevelEffect);
    }

    public BlurEffect getBlurEffect() 
    {
        return pictureFill.getBlip().getBlurEffect();
    }

    public void setBlurEffect(BlurEffect blurEffect) 
    {
        pictureFill.getBlip().setBlurEffect(blurEffect);
    }

    public ColorChangeEffect getColorChangeEffect() 
    {
        return pictureFill.getBlip().getColorChangeEffect();
    }

    public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) 
    {
        pictureFill.getBlip().setColorChangeEffect(colorChangeEffect);
    }

    public SolidColorReplacement getSolidColorReplacement() 
    {
        return pictureFill.getBlip().getSolidColorReplacement();
    }

    public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) 
    {
        pictureFill.getBlip().setSolidColorReplacement(solidColorReplacement);
    }

    public DuotoneEffect getDuotoneEffect() 
    {
        return pictureFill.getBlip().getDuotoneEffect();
    }

    public void setDuotoneEffect(DuotoneEffect duotoneEffect) 
    {
        pictureFill.getBlip().setDuotoneEffect(duotoneEffect);
    }

    public FillOverlayEffect getFillOverlayEffect() 
    {
        return pictureFill.getBlip().getFillOverlayEffect();
    }

    public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) 
    {
        pictureFill.getBlip().setFillOverlayEffect(fillOverlayEffect);
    }

    public boolean isGrayScaleEffect() 
    {
        return pictureFill.getBlip().isGrayScaleEffect();
    }

    public void setGrayScaleEffect(boolean grayScaleEffect) 
    {
        pictureFill.getBlip().setGrayScaleEffect(grayScaleEffect);
    }

    public LuminanceEffect getLuminanceEffect() 
    {
        return pictureFill.getBlip().getLuminanceEffect();
    }

    public void setLuminanceEffect(LuminanceEffect luminanceEffect) 
    {
        pictureFill.getBlip().setLuminanceEffect(luminanceEffect);
    }

    public TintEffect getTintEffect() 
    {
        return pictureFill.getBlip().getTintEffect();
    }

    public void setTintEffect(TintEffect tintEffect) 
    {
        pictureFill.getBlip().setTintEffect(tintEffect);
    }
    
    /**
     * Compression state is also kept on the blip, alongside the image data it applies to.
     */
    public BlipCompressionType getCompressionState() 
    {
        return pictureFill.getBlip().getCompressionState();
    }

    public void setCompressionState(BlipCompressionType compressionState) 
    {
        pictureFill.getBlip().setCompressionState(compressionState);
    }
    
    /**
     * File name and buffer live on the blip, so getBuffer returns whatever the blip currently
     * holds and setBuffer stores into it directly.
     */
    @Override
    public String getFileName() 
    {
        return pictureFill.getBlip().getFileName();
    }

    public void setFileName(String fileName) 
    {
        pictureFill.getBlip().setFileName(fileName);
    }

    @Override
    public byte[] getBuffer() 
    {
        return pictureFill.getBlip().getBuffer();
    }

    @Override
    public void setBuffer(byte[] buffer) 
    {
        pictureFill.getBlip().setBuffer(buffer);
    }

    /**
     * Cropping, stretching and tiling belong to pictureFill itself rather than its blip;
     * setStretch and setTile forward straight to it.
     */
    public SourceRectangle getSourceRectangle() 
    {
        return pictureFill.getSourceRectangle();
    }

    public void setSourceRectangle(SourceRectangle sourceRectangle) 
    {
        pictureFill.setSourceRectangle(sourceRectangle);
    }

    public Stretch getStretch() 
    {
        return pictureFill.getStretch();
    }

    public void setStretch(Stretch tile) 
    {
        pictureFill.setStretch(tile);
    }

    public Tile getTile() 
    {
        return pictureFill.getTile();
    }

    public void setTile(Tile tile) 
    {
        pictureFill.setTile(tile);
    }
    
    /**
     * Returns the stored ShapeProperties object; with no setter, changes are made by editing this
     * object in place.
     */
    public ShapeProperties getShapeProperties() 
    {
        return shapeProperties;
    }

    /**
     * Identity, naming, visibility and locking forward to nonVisualProperties, which toString
     * writes first inside a:pic.
     */
    public String getID() 
    {
        return nonVisualProperties.getID();
    }

    public void setID(String id) 
    {
        nonVisualProperties.setID(id);
    }

    public String getName() 
    {
        return nonVisualProperties.getName();
    }

    public void setName(String name) 
    {
        nonVisualProperties.setName(name);
    }

    public String getDescription() 
    {
        return nonVisualProperties.getDescription();
    }

    public void setDescription(String description) 
    {
        nonVisualProperties.setDescription(description);
    }

    public boolean isHidden() 
    {
        return nonVisualProperties.isHidden();
    }

    public void setHidden(boolean isHidden) 
    {
        nonVisualProperties.setHidden(isHidden);
    }

    public PictureLocking getLocking() 
    {
        return nonVisualProperties.getLocking();
    }

    public void setLocking(PictureLocking locking) 
    {
        nonVisualProperties.setLocking(locking);
    }
}

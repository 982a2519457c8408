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

/**
 * A DrawingML picture (pic:pic). It holds the picture fill with its blip, the non-visual
 * properties, the shape properties and an optional extension list. Most image and effect accessors
 * forward to the blip inside the current fill.
 */
public class Picture extends GraphicObject implements IPicture, IGroupElement {

    /**
     * Every part except the extension list starts as a default instance, so accessors and toString
     * work on a picture that was never parsed. Parsing replaces a part only when its element is
     * found.
     */
    private DefaultPictureFill pictureFill = new DefaultPictureFill();
    private PictureNonVisualProperties nonVisualProperties = new PictureNonVisualProperties();
    private PictureShapeProperties shapeProperties = new PictureShapeProperties();

    /**
     * Stays null unless set or parsed. Null means no extLst element is written.
     */
    private ExtensionList extensionList;

    public Picture() {

    }

    /**
     * Children that do not appear in the input keep their default instances.
     */
    public Picture(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * @param filePath file name for image
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public Picture(String filePath) throws IOException {
        // The image is read into a new blip, which replaces the default fill's blip. An
        // IOException from reading propagates to the caller.
        pictureFill.setBlip(new Blip(filePath));
    }

    /**
     * @param fileName file name for image
     * @param stream   stream data with image
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public Picture(String fileName, InputStream stream) throws IOException {
        pictureFill.setBlip(new Blip(fileName, stream));
    }

    /**
     * @param fileName file name for image
     * @param buffer   byte array with image
     */
    public Picture(String fileName, byte[] buffer) {
        pictureFill.setBlip(new Blip(fileName, buffer));
    }

    @Override
    public InputStream getInputStream() {
        // Image data always comes from the blip of whichever fill is current.
        return pictureFill.getBlip().getInputStream();
    }

    /**
     * Loads into the blip the fill already holds, rather than creating a new blip as the
     * constructors do.
     */
    public void load(String filePath) throws IOException {
        pictureFill.getBlip().load(filePath);
    }

    public void load(String fileName, InputStream stream) throws IOException {
        pictureFill.getBlip().load(fileName, stream);
    }

    public void load(String fileName, byte[] buffer) {
        pictureFill.getBlip().load(fileName, buffer);
    }

    @Override
    public void save(String filePath) throws IOException {
        pictureFill.getBlip().save(filePath);
    }

    @Override
    public void save(String filePath, boolean overwrite) throws IOException {
        pictureFill.getBlip().save(filePath, overwrite);
    }

    @Override
    public void save(OutputStream outputStream) throws IOException {
        pictureFill.getBlip().save(outputStream);
    }

    /**
     * Walks events until the closing pic element in the picture namespace, or until the stream
     * ends. Recognised children are handed to the part constructors, which read from the same
     * reader. Any other event is stepped over one at a time. A child that appears twice replaces
     * the earlier one.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "pic";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture")) {
                pictureFill = new DefaultPictureFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture")) {
                nonVisualProperties = new PictureNonVisualProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture")) {
                shapeProperties = new PictureShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // extLst is matched in the main DrawingML namespace. The other children must be in
                // the picture namespace.
                extensionList = new ExtensionList(reader);
            }

            // && binds tighter than ||, so this exits on either of two conditions. One is the
            // closing pic in the picture namespace. The other is that no events remain, which ends
            // parsing of truncated input instead of calling next past the end.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture") || !reader.get().hasNext()) {
                return;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        // A picture has no nested content elements. A new empty list is returned on each call, so
        // adding to it changes nothing in the picture.
        return new ArrayList<IContentElement>();
    }

    /**
     * Deep copy of each part. The extension list is copied only if present. The non-visual and
     * shape properties are cloned unconditionally, which relies on them never being null.
     */
    @Override
    public Picture clone() {
        Picture clone = new Picture();

        if (pictureFill != null) {
            clone.pictureFill = pictureFill.clone();
        }

        clone.nonVisualProperties = nonVisualProperties.clone();
        clone.shapeProperties = shapeProperties.clone();

        if (extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    @Override
    public String toString() {
        // The pic prefix is declared on this element itself. Children are always written in the
        // order nvPicPr, blipFill, spPr, extLst, whatever order they were read in.
        String stringValue = "<pic:pic xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">";

        String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue += nonVisualPropertiesString;

        String pictureFillString = pictureFill.toString();
        stringValue += pictureFillString;

        String shapePropertiesString = shapeProperties.toString();
        stringValue += shapePropertiesString;

        if (extensionList != null) {
            // Written with the a prefix, which this element does not declare. The enclosing markup
            // must bind it.
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</pic:pic>";

        return stringValue;
    }

    /**
     * Gets the extension list of the object
     *
     * @return extension list of the object
     */
    public ExtensionList getExtensionList() {
        return extensionList;
    }

    /**
     * Sets the extension list of the object
     *
     * @param extensionList extension list of the object
     */
    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    /**
     * Gets the alpha bi-level effect
     *
     * @return alpha bi-level effect
     */
    public AlphaBiLevelEffect getAlphaBiLevelEffect() {
        // The effect, compression, file name, buffer and link target accessors below all act on
        // the blip of the current fill. That is the same object getInputStream, load and save use.
        return pictureFill.getBlip().getAlphaBiLevelEffect();
    }

    /**
     * Sets the alpha bi-level effect
     *
     * @param alphaBiLevelEffect alpha bi-level effect
     */
    public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
        pictureFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
    }

    /**
     * Gets the alpha ceiling effect
     *
     * @return alpha ceiling effect
     */
    public boolean isAlphaCeilingEffect() {
        return pictureFill.getBlip().isAlphaCeilingEffect();
    }

    /**
     * Sets the alpha ceiling effect
     *
     * @param alphaCeilingEffect alpha ceiling effect
     */
    public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
        pictureFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
    }

    /**
     * Gets the alpha floor effect
     *
     * @return the alpha floor effect
     */
    public boolean isAlphaFloorEffect() {
        return pictureFill.getBlip().isAlphaFloorEffect();
    }

    /**
     * Sets the alpha floor effect
     *
     * @param alphaFloorEffect alpha floor effect
     */
    public void setAlphaFloorEffect(boolean alphaFloorEffect) {
        pictureFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
    }

    /**
     * Gets the alpha inverse effect
     *
     * @return alpha inverse effect
     */
    public AlphaInverseEffect getAlphaInverseEffect() {
        return pictureFill.getBlip().getAlphaInverseEffect();
    }

    /**
     * Sets the alpha inverse effect
     *
     * @param alphaInverseEffect alpha inverse effect
     */
    public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
        pictureFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
    }

    /**
     * Gets the alpha modulate effect
     *
     * @return alpha modulate effect
     */
    public AlphaModulateEffect getAlphaModulateEffect() {
        return pictureFill.getBlip().getAlphaModulateEffect();
    }

    /**
     * Sets the alpha modulate effect
     *
     * @param alphaModulateEffect alpha modulate effect
     */
    public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
        pictureFill.getBlip().setAlphaModulateEffect(alphaModulateEffect);
    }

    /**
     * Gets the alpha modulate fixed effect
     *
     * @return alpha modulate fixed effect
     */
    public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
        return pictureFill.getBlip().getAlphaModulateFixedEffect();
    }

    /**
     * Sets the alpha modulate fixed effect
     *
     * @param alphaModulateFixedEffect alpha modulate fixed effect
     */
    public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
        pictureFill.getBlip().setAlphaModulateFixedEffect(alphaModulateFixedEffect);
    }

    /**
     * Gets the alpha replace effect
     *
     * @return the alpha replace effect
     */
    public AlphaReplaceEffect getAlphaReplaceEffect() {
        return pictureFill.getBlip().getAlphaReplaceEffect();
    }

    /**
     * Sets the alpha replace effect
     *
     * @param alphaReplaceEffect alpha replace effect
     */
    public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
        pictureFill.getBlip().setAlphaReplaceEffect(alphaReplaceEffect);
    }

    /**
     * Gets the bi-level effect
     *
     * @return bi-level effect
     */
    public BiLevelEffect getBiLevelEffect() {
        return pictureFill.getBlip().getBiLevelEffect();
    }

    /**
     * Sets the bi-level effect
     *
     * @param biLevelEffect bi-level effect
     */
    public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
        pictureFill.getBlip().setBiLevelEffect(biLevelEffect);
    }

    /**
     * Gets the blur effect
     *
     * @return blur effect
     */
    public BlurEffect getBlurEffect() {
        return pictureFill.getBlip().getBlurEffect();
    }

    /**
     * Sets the blur effect
     *
     * @param blurEffect blur effect
     */
    public void setBlurEffect(BlurEffect blurEffect) {
        pictureFill.getBlip().setBlurEffect(blurEffect);
    }

    /**
     * Gets the color change effect
     *
     * @return color change effect
     */
    public ColorChangeEffect getColorChangeEffect() {
        return pictureFill.getBlip().getColorChangeEffect();
    }

    /**
     * Sets the color change effect
     *
     * @param colorChangeEffect color change effect
     */
    public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
        pictureFill.getBlip().setColorChangeEffect(colorChangeEffect);
    }

    /**
     * Gets the solid color replacement
     *
     * @return solid color replacement
     */
    public SolidColorReplacement getSolidColorReplacement() {
        return pictureFill.getBlip().getSolidColorReplacement();
    }

    /**
     * Sets the solid color replacement
     *
     * @param solidColorReplacement solid color replacement
     */
    public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
        pictureFill.getBlip().setSolidColorReplacement(solidColorReplacement);
    }

    /**
     * Gets the duotone effect
     *
     * @return duotone effect
     */
    public DuotoneEffect getDuotoneEffect() {
        return pictureFill.getBlip().getDuotoneEffect();
    }

    /**
     * Sets the duotone effect
     *
     * @param duotoneEffect duotone effect
     */
    public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
        pictureFill.getBlip().setDuotoneEffect(duotoneEffect);
    }

    /**
     * Gets the fill overlay effect
     *
     * @return fill overlay effect
     */
    public FillOverlayEffect getFillOverlayEffect() {
        return pictureFill.getBlip().getFillOverlayEffect();
    }

    /**
     * Sets the fill overlay effect
     *
     * @param fillOverlayEffect fill overlay effect
     */
    public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
        pictureFill.getBlip().setFillOverlayEffect(fillOverlayEffect);
    }

    /**
     * Gets the gray scale effect
     *
     * @return gray scale effect
     */
    public boolean isGrayScaleEffect() {
        return pictureFill.getBlip().isGrayScaleEffect();
    }

    /**
     * Sets the gray scale effect
     *
     * @param grayScaleEffect gray scale effect
     */
    public void setGrayScaleEffect(boolean grayScaleEffect) {
        pictureFill.getBlip().setGrayScaleEffect(grayScaleEffect);
    }

    /**
     * Gets the luminance effect
     *
     * @return luminance effect
     */
    public LuminanceEffect getLuminanceEffect() {
        return pictureFill.getBlip().getLuminanceEffect();
    }

    /**
     * Sets the luminance effect
     *
     * @param luminanceEffect luminance effect
     */
    public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
        pictureFill.getBlip().setLuminanceEffect(luminanceEffect);
    }

    /**
     * Gets the tint effect
     *
     * @return tint effect
     */
    public TintEffect getTintEffect() {
        return pictureFill.getBlip().getTintEffect();
    }

    /**
     * Sets the tint effect
     *
     * @param tintEffect tint effect
     */
    public void setTintEffect(TintEffect tintEffect) {
        pictureFill.getBlip().setTintEffect(tintEffect);
    }

    /**
     * Gets the compression state of the picture
     *
     * @return compression state
     */
    public BlipCompressionType getCompressionState() {
        return pictureFill.getBlip().getCompressionState();
    }

    /**
     * Sets the compression state of the picture
     *
     * @param compressionState compression state
     */
    public void setCompressionState(BlipCompressionType compressionState) {
        pictureFill.getBlip().setCompressionState(compressionState);
    }

    /**
     * Gets the file name of the picture
     *
     * @return file name
     */
    @Override
    public String getFileName() {
        return pictureFill.getBlip().getFileName();
    }

    /**
     * Sets the file name of the picture
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        pictureFill.getBlip().setFileName(fileName);
    }

    /**
     * Gets the byte array with image
     *
     * @return byte array
     */
    @Override
    public byte[] getBuffer() {
        return pictureFill.getBlip().getBuffer();
    }

    /**
     * Sets the byte array with image
     *
     * @param buffer byte array
     */
    @Override
    public void setBuffer(byte[] buffer) {
        pictureFill.getBlip().setBuffer(buffer);
    }

    /**
     * Gets the link target of the picture
     *
     * @return link target
     */
    public String getLinkTarget() {
        return pictureFill.getBlip().getLinkTarget();
    }

    /**
     * Sets the link target of the picture
     *
     * @param linkTarget link target
     */
    public void setLinkTarget(String linkTarget) {
        pictureFill.getBlip().setLinkTarget(linkTarget);
    }

    /**
     * Gets source rectangle
     *
     * @return source rectangle
     */
    public SourceRectangle getSourceRectangle() {
        // Source rectangle, stretch and tile belong to the fill itself, not to its blip.
        return pictureFill.getSourceRectangle();
    }

    /**
     * Sets source rectangle
     *
     * @param sourceRectangle source rectangle
     */
    public void setSourceRectangle(SourceRectangle sourceRectangle) {
        pictureFill.setSourceRectangle(sourceRectangle);
    }

    /**
     * Gets stretch
     *
     * @return stretch
     */
    public Stretch getStretch() {
        return pictureFill.getStretch();
    }

    /**
     * Sets stretch
     *
     * @param tile stretch
     */
    public void setStretch(Stretch tile) {
        pictureFill.setStretch(tile);
    }

    /**
     * Gets tile
     *
     * @return tile
     */
    public Tile getTile() {
        return pictureFill.getTile();
    }

    /**
     * Sets tile
     *
     * @param tile tile
     */
    public void setTile(Tile tile) {
        pictureFill.setTile(tile);
    }

    /**
     * Gets the shape properties of the object
     *
     * @return shape properties
     */
    public PictureShapeProperties getShapeProperties() {
        // Returns the held object itself, so changes made to it show up in toString. There is no
        // setter.
        return shapeProperties;
    }

    /**
     * Gets ID of the picture
     *
     * @return the ID
     */
    public String getID() {
        // ID, name, description, the hidden flag and locking are all stored in the non-visual
        // properties.
        return nonVisualProperties.getID();
    }

    /**
     * Sets the ID for the picture
     *
     * @param id the ID
     */
    public void setID(String id) {
        nonVisualProperties.setID(id);
    }

    /**
     * Gets name of the picture
     *
     * @return the name
     */
    public String getName() {
        return nonVisualProperties.getName();
    }

    /**
     * Sets the name for the picture
     *
     * @param name the name
     */
    public void setName(String name) {
        nonVisualProperties.setName(name);
    }

    /**
     * Get the description for the picture
     *
     * @return the description
     */
    public String getDescription() {
        return nonVisualProperties.getDescription();
    }

    /**
     * Sets the description for the picture
     *
     * @param description the description
     */
    public void setDescription(String description) {
        nonVisualProperties.setDescription(description);
    }

    /**
     * Returns true if the picture is hidden, otherwise false
     *
     * @return true if the picture is hidden, otherwise false
     */
    public boolean isHidden() {
        return nonVisualProperties.isHidden();
    }

    /**
     * Hides the picture
     *
     * @param isHidden true to hide picture, otherwise false
     */
    public void setHidden(boolean isHidden) {
        nonVisualProperties.setHidden(isHidden);
    }

    /**
     * Gets the locking settings of the object
     *
     * @return locking settings
     */
    public PictureLocking getLocking() {
        return nonVisualProperties.getLocking();
    }

    /**
     * Sets the locking settings of the object
     *
     * @param locking locking settings
     */
    public void setLocking(PictureLocking locking) {
        nonVisualProperties.setLocking(locking);
    }
}

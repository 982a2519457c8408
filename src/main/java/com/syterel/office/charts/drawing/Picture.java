/*
 * Models a picture placed in a chart drawing. It holds a picture fill (the image blip and how it
 * is laid out), non-visual properties, shape properties, an optional style, a publish flag, a
 * macro string and an optional extension list. An instance is either built empty or from a file or
 * bytes, or parsed from an XML stream reader positioned on a pic element. It is written back out
 * as a cdr:pic string by toString and deep-copied by clone. Most image, effect, save and load
 * members forward to the blip held by pictureFill, and the id, name and locking members forward
 * into nonVisualProperties, so those accessors always act on whichever objects the fields
 * currently hold.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.IPicture;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartsEnumUtil;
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
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.FillOverlayEffect;
import com.syterel.office.drawing.LuminanceEffect;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.office.drawing.SolidColorReplacement;
import com.syterel.office.drawing.SourceRectangle;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Tile;
import com.syterel.office.drawing.TintEffect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

public class Picture implements IPicture, IGroupElement, IAnchorElement {

    /**
     * Starts non-null so the file constructors and blip-forwarding accessors work on a new
     * Picture. parse replaces it only when a blipFill child is found. The forwarding accessors and
     * toString dereference it without a check, so it must stay non-null.
     */
    private PictureFill pictureFill = new PictureFill();
    /**
     * Initialised for the same reason as pictureFill. clone and toString call it without a null
     * check, and parse replaces it only when an nvPicPr child appears.
     */
    private PictureNonVisualProperties nonVisualProperties = new PictureNonVisualProperties();
    /**
     * Never null by default. No setter exists, so callers change it through the live object
     * returned by getShapeProperties.
     */
    private ShapeProperties shapeProperties = new ShapeProperties();
    /**
     * Null means no style element is written. parse sets it only when a style child is present.
     */
    private ShapeStyle style;
    /**
     * Defaults to false. toString emits fPublished only when it is true, so false and an absent
     * attribute serialise the same way.
     */
    private boolean publish;
    /**
     * Null means the macro attribute is omitted on output. Any non-null value, even an empty one,
     * is written after escaping.
     */
    private String macro;
    private ExtensionList extensionList;

    public Picture() {

    }

    /**
     * Package-private entry used while reading a drawing. The reader must already be on the pic
     * start element for its attributes to be picked up.
     */
    Picture(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Replaces the default empty blip with one built from the file. An IOException from reading
     * propagates, and the Picture is then never constructed.
     */
    public Picture(String filePath) throws IOException {
        pictureFill.setBlip(new Blip(filePath));
    }

    /**
     * The stream variant; the file name is passed along with the data to the new blip.
     */
    public Picture(String fileName, InputStream stream) throws IOException {
        pictureFill.setBlip(new Blip(fileName, stream));
    }

    /**
     * The in-memory variant; no IOException is declared because no file or stream is read here.
     */
    public Picture(String fileName, byte[] buffer) {
        pictureFill.setBlip(new Blip(fileName, buffer));
    }

    @Override
    public InputStream getInputStream() {
        return pictureFill.getBlip().getInputStream();
    }

    /**
     * Unlike the constructors, this loads into the blip object the fill already holds instead of
     * creating a new one.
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
     * Reads attributes from the current event, then walks forward event by event. Each recognised
     * child start element is handed to that child's own parser. The walk stops on the closing pic
     * element in the chartDrawing namespace.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

        String startLocalName = "pic";

        // The attributes are read only if the current event is a start element named pic. The
        // namespace is not checked here, although the loop's end test requires the chartDrawing
        // namespace.
        if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
                reader.get().getLocalName().equals(startLocalName)) {

            // Stored as given. An absent attribute leaves macro null.
            macro = reader.get().getAttributeValue(null, "macro");

            String publishedValue = reader.get().getAttributeValue(null, "fPublished");

            // An absent or empty fPublished keeps the default false instead of passing an empty
            // string to parseBoolean.
            if (publishedValue != null && publishedValue.length() > 0) {
                publish = ChartsEnumUtil.parseBoolean(publishedValue);
            }
        }

        while (true) {

            // The blipFill, nvPicPr, spPr and style children must be in the chartDrawing
            // namespace, while extLst must be in the drawingml main namespace. Same-named elements
            // in any other namespace are skipped. A repeated child replaces the one parsed before
            // it.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("blipFill") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                pictureFill = new PictureFill(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("nvPicPr") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                nonVisualProperties = new PictureNonVisualProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("spPr") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                shapeProperties = new ShapeProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("style") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                style = new ShapeStyle(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {

                extensionList = new ExtensionList(reader);
            }

            // Checked after the child dispatch, on whatever event the reader is on at that point.
            // The loop therefore stops on the closing pic tag without calling next past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) &&
                    reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {

                break;
            }

            // Advances only when the current event ended neither the pic element nor the loop, so
            // no event is skipped between checks.
            reader.get().next();
        }
    }

    @Override
    public Picture clone() {

        Picture clone = new Picture();

        if (this.pictureFill != null) {
            clone.pictureFill = pictureFill.clone();
        }

        clone.nonVisualProperties = nonVisualProperties.clone();
        clone.shapeProperties = shapeProperties.clone();

        if (this.style != null) {
            clone.style = style.clone();
        }

        clone.macro = macro;
        clone.publish = publish;

        if (this.extensionList != null) {
            clone.extensionList = extensionList.clone();
        }

        return clone;
    }

    @Override
    public String toString() {

        String attributes = "";

        if (macro != null) {
            // Escapes the macro text so quotes or angle brackets in it cannot break the attribute.
            attributes += " macro=\"" + Util.encodeEscapeCharacters(macro) + "\"";
        }

        if (publish) {
            attributes += " fPublished=\"1\"";
        }

        String stringValue = "<cdr:pic" + attributes + ">";

        // Always appended, even if it renders as an empty element. Unlike PictureFill, this class
        // does not filter its children through an isEmpty check.
        String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue += nonVisualPropertiesString;

        String pictureFillString = pictureFill.toString();
        stringValue += pictureFillString;

        String shapePropertiesString = shapeProperties.toString();
        stringValue += shapePropertiesString;

        if (style != null) {
            stringValue += style.toString();
        }

        if (extensionList != null) {
            // Written with the a: prefix, matching the main-namespace extLst that parse accepts.
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</cdr:pic>";

        return stringValue;
    }

    public ExtensionList getExtensionList() {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    /**
     * Each effect accessor from here on reads or writes the blip inside pictureFill. After parse
     * or setBlip swaps that blip, they act on the new one and no longer see values set on the old
     * one.
     */
    public AlphaBiLevelEffect getAlphaBiLevelEffect() {
        return pictureFill.getBlip().getAlphaBiLevelEffect();
    }

    public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
        pictureFill.getBlip().setAlphaBiLevelEffect(alphaBiLevelEffect);
    }

    public boolean isAlphaCeilingEffect() {
        return pictureFill.getBlip().isAlphaCeilingEffect();
    }

    public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
        pictureFill.getBlip().setAlphaCeilingEffect(alphaCeilingEffect);
    }

    public boolean isAlphaFloorEffect() {
        return pictureFill.getBlip().isAlphaFloorEffect();
    }

    public void setAlphaFloorEffect(boolean alphaFloorEffect) {
        pictureFill.getBlip().setAlphaFloorEffect(alphaFloorEffect);
    }

    public AlphaInverseEffect getAlphaInverseEffect() {
        return pictureFill.getBlip().getAlphaInverseEffect();
    }

    public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
        pictureFill.getBlip().setAlphaInverseEffect(alphaInverseEffect);
    }

    public AlphaModulateEffect getAlphaModulateEffect() {
        return pictureFill.getBlip().getAlphaModulateEffect();
    }

    public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
        pictureFill.getBlip().setAlphaModulateEffect(alphaModulateEffect);
    }

    public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
        return pictureFill.getBlip().getAlphaModulateFixedEffect();
    }

    public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
        pictureFill.getBlip().setAlphaModulateFixedEffect(alphaModulateFixedEffect);
    }

    public AlphaReplaceEffect getAlphaReplaceEffect() {
        return pictureFill.getBlip().getAlphaReplaceEffect();
    }

    public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
        pictureFill.getBlip().setAlphaReplaceEffect(alphaReplaceEffect);
    }

    public BiLevelEffect getBiLevelEffect() {
        return pictureFill.getBlip().getBiLevelEffect();
    }

    public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
        pictureFill.getBlip().setBiLevelEffect(biLevelEffect);
    }

    public BlurEffect getBlurEffect() {
        return pictureFill.getBlip().getBlurEffect();
    }

    public void setBlurEffect(BlurEffect blurEffect) {
        pictureFill.getBlip().setBlurEffect(blurEffect);
    }

    public ColorChangeEffect getColorChangeEffect() {
        return pictureFill.getBlip().getColorChangeEffect();
    }

    public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
        pictureFill.getBlip().setColorChangeEffect(colorChangeEffect);
    }

    public SolidColorReplacement getSolidColorReplacement() {
        return pictureFill.getBlip().getSolidColorReplacement();
    }

    public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
        pictureFill.getBlip().setSolidColorReplacement(solidColorReplacement);
    }

    public DuotoneEffect getDuotoneEffect() {
        return pictureFill.getBlip().getDuotoneEffect();
    }

    public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
        pictureFill.getBlip().setDuotoneEffect(duotoneEffect);
    }

    public FillOverlayEffect getFillOverlayEffect() {
        return pictureFill.getBlip().getFillOverlayEffect();
    }

    public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
        pictureFill.getBlip().setFillOverlayEffect(fillOverlayEffect);
    }

    public boolean isGrayScaleEffect() {
        return pictureFill.getBlip().isGrayScaleEffect();
    }

    public void setGrayScaleEffect(boolean grayScaleEffect) {
        pictureFill.getBlip().setGrayScaleEffect(grayScaleEffect);
    }

    public LuminanceEffect getLuminanceEffect() {
        return pictureFill.getBlip().getLuminanceEffect();
    }

    public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
        pictureFill.getBlip().setLuminanceEffect(luminanceEffect);
    }

    public TintEffect getTintEffect() {
        return pictureFill.getBlip().getTintEffect();
    }

    public void setTintEffect(TintEffect tintEffect) {
        pictureFill.getBlip().setTintEffect(tintEffect);
    }

    /**
     * Like the effects, compression state belongs to the blip, not to the picture itself.
     */
    public BlipCompressionType getCompressionState() {
        return pictureFill.getBlip().getCompressionState();
    }

    public void setCompressionState(BlipCompressionType compressionState) {
        pictureFill.getBlip().setCompressionState(compressionState);
    }

    @Override
    public String getFileName() {
        return pictureFill.getBlip().getFileName();
    }

    public void setFileName(String fileName) {
        pictureFill.getBlip().setFileName(fileName);
    }

    @Override
    public byte[] getBuffer() {
        return pictureFill.getBlip().getBuffer();
    }

    @Override
    public void setBuffer(byte[] buffer) {
        pictureFill.getBlip().setBuffer(buffer);
    }

    /**
     * The link target is stored on the blip alongside its embedded data.
     */
    public String getLinkTarget() {
        return pictureFill.getBlip().getLinkTarget();
    }

    public void setLinkTarget(String linkTarget) {
        pictureFill.getBlip().setLinkTarget(linkTarget);
    }

    /**
     * The source rectangle, stretch and tile accessors act on the fill itself rather than on its
     * blip.
     */
    public SourceRectangle getSourceRectangle() {
        return pictureFill.getSourceRectangle();
    }

    public void setSourceRectangle(SourceRectangle sourceRectangle) {
        pictureFill.setSourceRectangle(sourceRectangle);
    }

    public Stretch getStretch() {
        return pictureFill.getStretch();
    }

    public void setStretch(Stretch stretch) {
        pictureFill.setStretch(stretch);
    }

    public Tile getTile() {
        return pictureFill.getTile();
    }

    public void setTile(Tile tile) {
        pictureFill.setTile(tile);
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getMacro() {
        return macro;
    }

    public void setMacro(String macro) {
        this.macro = macro;
    }

    public ShapeStyle getStyle() {
        return style;
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    /**
     * Returns the live object, so changes made through it appear in later toString and clone
     * calls.
     */
    public ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    /**
     * Read through the non-visual drawing properties, where an unset value is reported as false.
     */
    public boolean isPreferRelativeResize() {
        return nonVisualProperties.getNonVisualDrawingProperties().isPreferRelativeResize();
    }

    public void setPreferRelativeResize(boolean isPreferRelativeResize) {
        nonVisualProperties.getNonVisualDrawingProperties().setPreferRelativeResize(isPreferRelativeResize);
    }

    public PictureLocking getLocking() {
        return nonVisualProperties.getNonVisualDrawingProperties().getLocking();
    }

    /**
     * Stored on the drawing-properties part of nonVisualProperties, next to the
     * prefer-relative-resize flag.
     */
    public void setLocking(PictureLocking locking) {
        nonVisualProperties.getNonVisualDrawingProperties().setLocking(locking);
    }

    /**
     * The ID, name, description and hidden flag live on the general non-visual properties, a
     * different part of nonVisualProperties than locking and resize.
     */
    public String getID() {
        return nonVisualProperties.getNonVisualProperties().getID();
    }

    public void setID(String id) {
        nonVisualProperties.getNonVisualProperties().setID(id);
    }

    public String getName() {
        return nonVisualProperties.getNonVisualProperties().getName();
    }

    public void setName(String name) {
        nonVisualProperties.getNonVisualProperties().setName(name);
    }

    public String getDescription() {
        return nonVisualProperties.getNonVisualProperties().getDescription();
    }

    public void setDescription(String description) {
        nonVisualProperties.getNonVisualProperties().setDescription(description);
    }

    public boolean isHidden() {
        return nonVisualProperties.getNonVisualProperties().isHidden();
    }

    public void setHidden(boolean isHidden) {
        nonVisualProperties.getNonVisualProperties().setHidden(isHidden);
    }

}

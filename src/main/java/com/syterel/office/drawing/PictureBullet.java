package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A picture bullet (a:buBlip) wrapping a single blip. Every accessor forwards to that blip.
 */
public class PictureBullet extends TextBullet {

    /**
     * Default empty blip, so accessors and toString work on a bullet that was never parsed.
     */
    private Blip blip = new Blip();

    public PictureBullet() {

    }

    /**
     * Package-private, so only code in this package builds a bullet from a reader.
     */
    PictureBullet(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * Returns only on the closing buBlip in the main namespace. Unlike Picture, there is no
     * end-of-stream exit. A blip child replaces the current blip, and every other event is stepped
     * over.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "buBlip";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                blip = new Blip(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                return;
            }

            reader.get().next();
        }
    }

    @Override
    public PictureBullet clone() {
        PictureBullet clone = new PictureBullet();

        // The blip is copied only when present.
        if (blip != null) {
            clone.blip = blip.clone();
        }

        return clone;
    }

    @Override
    public String toString() {
        // The a prefix is not declared here, so the enclosing markup must bind it.
        String stringValue = "<a:buBlip>";

        String blipString = blip.toString();

        // Blip markup is included only when Blip.isEmpty reports the string as not empty.
        // Otherwise the bullet is written as an empty buBlip element.
        if (!Blip.isEmpty(blipString)) {
            stringValue += blipString;
        }

        stringValue += "</a:buBlip>";

        return stringValue;
    }

    /**
     * Gets the alpha bi-level effect
     *
     * @return alpha bi-level effect
     */
    public AlphaBiLevelEffect getAlphaBiLevelEffect() {
        // The effect accessors below forward straight to the bullet's own blip, with no fill in
        // between as in Picture.
        return blip.getAlphaBiLevelEffect();
    }

    /**
     * Sets the alpha bi-level effect
     *
     * @param alphaBiLevelEffect alpha bi-level effect
     */
    public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
        blip.setAlphaBiLevelEffect(alphaBiLevelEffect);
    }

    /**
     * Gets the alpha ceiling effect
     *
     * @return alpha ceiling effect
     */
    public boolean isAlphaCeilingEffect() {
        return blip.isAlphaCeilingEffect();
    }

    /**
     * Sets the alpha ceiling effect
     *
     * @param alphaCeilingEffect alpha ceiling effect
     */
    public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
        blip.setAlphaCeilingEffect(alphaCeilingEffect);
    }

    /**
     * Gets the alpha floor effect
     *
     * @return the alpha floor effect
     */
    public boolean isAlphaFloorEffect() {
        return blip.isAlphaFloorEffect();
    }

    /**
     * Sets the alpha floor effect
     *
     * @param alphaFloorEffect alpha floor effect
     */
    public void setAlphaFloorEffect(boolean alphaFloorEffect) {
        blip.setAlphaFloorEffect(alphaFloorEffect);
    }

    /**
     * Gets the alpha inverse effect
     *
     * @return alpha inverse effect
     */
    public AlphaInverseEffect getAlphaInverseEffect() {
        return blip.getAlphaInverseEffect();
    }

    /**
     * Sets the alpha inverse effect
     *
     * @param alphaInverseEffect alpha inverse effect
     */
    public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
        blip.setAlphaInverseEffect(alphaInverseEffect);
    }

    /**
     * Gets the alpha modulate effect
     *
     * @return alpha modulate effect
     */
    public AlphaModulateEffect getAlphaModulateEffect() {
        return blip.getAlphaModulateEffect();
    }

    /**
     * Sets the alpha modulate effect
     *
     * @param alphaModulateEffect alpha modulate effect
     */
    public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
        blip.setAlphaModulateEffect(alphaModulateEffect);
    }

    /**
     * Gets the alpha modulate fixed effect
     *
     * @return alpha modulate fixed effect
     */
    public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
        return blip.getAlphaModulateFixedEffect();
    }

    /**
     * Sets the alpha modulate fixed effect
     *
     * @param alphaModulateFixedEffect alpha modulate fixed effect
     */
    public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
        blip.setAlphaModulateFixedEffect(alphaModulateFixedEffect);
    }

    /**
     * Gets the alpha replace effect
     *
     * @return the alpha replace effect
     */
    public AlphaReplaceEffect getAlphaReplaceEffect() {
        return blip.getAlphaReplaceEffect();
    }

    /**
     * Sets the alpha replace effect
     *
     * @param alphaReplaceEffect alpha replace effect
     */
    public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
        blip.setAlphaReplaceEffect(alphaReplaceEffect);
    }

    /**
     * Gets the bi-level effect
     *
     * @return bi-level effect
     */
    public BiLevelEffect getBiLevelEffect() {
        return blip.getBiLevelEffect();
    }

    /**
     * Sets the bi-level effect
     *
     * @param biLevelEffect bi-level effect
     */
    public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
        blip.setBiLevelEffect(biLevelEffect);
    }

    /**
     * Gets the blur effect
     *
     * @return blur effect
     */
    public BlurEffect getBlurEffect() {
        return blip.getBlurEffect();
    }

    /**
     * Sets the blur effect
     *
     * @param blurEffect blur effect
     */
    public void setBlurEffect(BlurEffect blurEffect) {
        blip.setBlurEffect(blurEffect);
    }

    /**
     * Gets the color change effect
     *
     * @return color change effect
     */
    public ColorChangeEffect getColorChangeEffect() {
        return blip.getColorChangeEffect();
    }

    /**
     * Sets the color change effect
     *
     * @param colorChangeEffect color change effect
     */
    public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
        blip.setColorChangeEffect(colorChangeEffect);
    }

    /**
     * Gets the solid color replacement
     *
     * @return solid color replacement
     */
    public SolidColorReplacement getSolidColorReplacement() {
        return blip.getSolidColorReplacement();
    }

    /**
     * Sets the solid color replacement
     *
     * @param solidColorReplacement solid color replacement
     */
    public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
        blip.setSolidColorReplacement(solidColorReplacement);
    }

    /**
     * Gets the duotone effect
     *
     * @return duotone effect
     */
    public DuotoneEffect getDuotoneEffect() {
        return blip.getDuotoneEffect();
    }

    /**
     * Sets the duotone effect
     *
     * @param duotoneEffect duotone effect
     */
    public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
        blip.setDuotoneEffect(duotoneEffect);
    }

    /**
     * Gets the fill overlay effect
     *
     * @return fill overlay effect
     */
    public FillOverlayEffect getFillOverlayEffect() {
        return blip.getFillOverlayEffect();
    }

    /**
     * Sets the fill overlay effect
     *
     * @param fillOverlayEffect fill overlay effect
     */
    public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
        blip.setFillOverlayEffect(fillOverlayEffect);
    }

    /**
     * Gets the gray scale effect
     *
     * @return gray scale effect
     */
    public boolean isGrayScaleEffect() {
        return blip.isGrayScaleEffect();
    }

    /**
     * Sets the gray scale effect
     *
     * @param grayScaleEffect gray scale effect
     */
    public void setGrayScaleEffect(boolean grayScaleEffect) {
        blip.setGrayScaleEffect(grayScaleEffect);
    }

    /**
     * Gets the luminance effect
     *
     * @return luminance effect
     */
    public LuminanceEffect getLuminanceEffect() {
        return blip.getLuminanceEffect();
    }

    /**
     * Sets the luminance effect
     *
     * @param luminanceEffect luminance effect
     */
    public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
        blip.setLuminanceEffect(luminanceEffect);
    }

    /**
     * Gets the tint effect
     *
     * @return tint effect
     */
    public TintEffect getTintEffect() {
        return blip.getTintEffect();
    }

    /**
     * Sets the tint effect
     *
     * @param tintEffect tint effect
     */
    public void setTintEffect(TintEffect tintEffect) {
        blip.setTintEffect(tintEffect);
    }

    /**
     * Gets the compression state of the picture
     *
     * @return compression state
     */
    public BlipCompressionType getCompressionState() {
        // Compression state, file name and buffer are also held by the blip, so they share its
        // lifetime and cloning.
        return blip.getCompressionState();
    }

    /**
     * Sets the compression state of the picture
     *
     * @param compressionState compression state
     */
    public void setCompressionState(BlipCompressionType compressionState) {
        blip.setCompressionState(compressionState);
    }

    /**
     * Gets the file name of the picture
     *
     * @return file name
     */
    public String getFileName() {
        return blip.getFileName();
    }

    /**
     * Sets the file name of the picture
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        blip.setFileName(fileName);
    }

    /**
     * Gets the byte array with image
     *
     * @return byte array
     */
    public byte[] getBuffer() {
        return blip.getBuffer();
    }

    /**
     * Sets the byte array with image
     *
     * @param buffer byte array
     */
    public void setBuffer(byte[] buffer) {
        blip.setBuffer(buffer);
    }
}

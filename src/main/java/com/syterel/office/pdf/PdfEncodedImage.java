package com.syterel.office.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A compact, PDF-ready representation of an image.
 * 
 */

public class PdfEncodedImage {

	/**
	 * These fields are filled directly by PdfImageEncoder in the same package; the constructor
	 * leaves them unset.
	 */
	int pixelWidth;
	int pixelHeight;
	String colorSpace;  // DeviceGray / DeviceRGB / DeviceCMYK
	String filter;      // DCTDecode (pass-through JPEG) or FlateDecode (re-encoded)
	boolean decodeInverted;

	byte[] payload;     // encoded color stream
	byte[] smaskPayload; // Flate DeviceGray soft-mask stream, or null

	PdfEncodedImage() {
	}

	/**
	 * The encoded image width in pixels.
	 */
	public int getPixelWidth() {
		return pixelWidth;
	}

	/**
	 * The encoded image height in pixels.
	 */
	public int getPixelHeight() {
		return pixelHeight;
	}

	/**
	 * Whether the image carries a soft mask (transparency) object.
	 */
	public boolean hasSoftMask() {
		return smaskPayload != null;
	}

	/**
	 * Builds the image XObject object bytes for an assigned object number. The
	 * optional soft-mask reference is fixed at build time; pass
	 * {@link #hasSoftMask()} to decide whether a mask object should be allocated.
	 * 
	 * @param objectId     the object number for this image
	 * @param smaskObjectId the object number of the soft-mask image (ignored when
	 *                     there is none)
	 */
	public byte[] buildImageObject(int objectId, int smaskObjectId) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append(objectId).append(" 0 obj\n");
		sb.append("<< /Type /XObject /Subtype /Image\n");
		sb.append("/Width ").append(pixelWidth).append(" /Height ").append(pixelHeight).append("\n");
		sb.append("/ColorSpace /").append(colorSpace).append("\n");
		sb.append("/BitsPerComponent 8\n");
		sb.append("/Filter /").append(filter).append("\n");
		if (decodeInverted) {
			// Four inverted pairs match four components, so this only fits DeviceCMYK. The encoder
			// sets the flag only for 4-component JPEGs.
			sb.append("/Decode [1 0 1 0 1 0 1 0]\n");
		}
		if (smaskPayload != null) {
			// smaskObjectId is written only when a mask exists; otherwise any value may be passed.
			sb.append("/SMask ").append(smaskObjectId).append(" 0 R\n");
		}
		// Length covers exactly the payload. The newline before endstream lies outside it.
		sb.append("/Length ").append(payload.length).append("\n");
		sb.append(">>\nstream\n");

		ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 200);
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.write(payload);
		out.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
		return out.toByteArray();
	}

	/**
	 * Builds the companion soft-mask (DeviceGray) image object bytes. Only call when
	 * {@link #hasSoftMask()} is true.
	 */
	public byte[] buildSoftMaskObject(int objectId) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append(objectId).append(" 0 obj\n");
		sb.append("<< /Type /XObject /Subtype /Image\n");
		sb.append("/Width ").append(pixelWidth).append(" /Height ").append(pixelHeight).append("\n");
		// The mask is always 8-bit gray and Flate-encoded, with the same width and height as the
		// color image.
		sb.append("/ColorSpace /DeviceGray\n");
		sb.append("/BitsPerComponent 8\n");
		sb.append("/Filter /FlateDecode\n");
		// Without a soft mask, smaskPayload is null and this line throws NullPointerException.
		sb.append("/Length ").append(smaskPayload.length).append("\n");
		sb.append(">>\nstream\n");

		ByteArrayOutputStream out = new ByteArrayOutputStream(smaskPayload.length + 200);
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.write(smaskPayload);
		out.write("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
		return out.toByteArray();
	}
}

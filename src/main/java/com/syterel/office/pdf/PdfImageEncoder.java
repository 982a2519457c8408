package com.syterel.office.pdf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * Converts image bytes into PDF-ready encoded images.
 * 
 */

public class PdfImageEncoder {

	private PdfImageEncoder() {
	}

	/**
	 * Encodes image bytes as a PDF image: JPEGs pass through with DCTDecode,
	 * everything else is decoded to 8-bit RGB and Flate-compressed (with a soft
	 * mask when transparency is present).
	 * 
	 * @param imageData the raw image bytes
	 * @return the encoded image, or null when the bytes can not be decoded or are
	 *         absent
	 */
	public static PdfEncodedImage encode(byte[] imageData) {
		// Fewer than 4 bytes is treated the same as no data.
		if (imageData == null || imageData.length < 4) {
			return null;
		}
		// FF D8 is the JPEG start-of-image marker.
		if ((imageData[0] & 0xFF) == 0xFF && (imageData[1] & 0xFF) == 0xD8) {
			PdfEncodedImage jpeg = encodeJpeg(imageData);
			if (jpeg != null) {
				return jpeg;
			}
			// fall through to ImageIO when the header could not be read
		}
		return encodeViaImageIO(imageData);
	}

	// Walks the JPEG segment structure for the frame dimensions and component
	// count. The stream is embedded unchanged with DCTDecode.
	private static PdfEncodedImage encodeJpeg(byte[] data) {
		int width = 0;
		int height = 0;
		int components = 0;
		boolean adobe = false;
		int adobeTransform = -1;

		// Starts just past the SOI marker at offset 0.
		int pos = 2;
		while (pos + 4 <= data.length) {
			if ((data[pos] & 0xFF) != 0xFF) {
				pos++; // resync
				continue;
			}
			int marker = data[pos + 1] & 0xFF;
			if (marker == 0xFF) {
				pos++;
				continue;
			}
			// SOI, RST0 through RST7 and TEM are standalone markers with no length field.
			if (marker == 0xD8 || (marker >= 0xD0 && marker <= 0xD7) || marker == 0x01) {
				pos += 2; // no length field
				continue;
			}
			if (marker == 0xD9 || marker == 0xDA) {
				break; // EOI or SOS: scan data follows, header is complete
			}
			if (pos + 4 > data.length) {
				break;
			}
			int segmentLength = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
			// The length counts its own two bytes but not the marker: length 17 at pos 100 puts
			// the next marker at 119.
			if (segmentLength < 2 || pos + 2 + segmentLength > data.length) {
				break;
			}
			// C4, C8 and CC fall in this range but are not frame headers. A later SOFn overwrites
			// the earlier values.
			if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
				// SOFn: precision, height, width, component count
				height = ((data[pos + 5] & 0xFF) << 8) | (data[pos + 6] & 0xFF);
				width = ((data[pos + 7] & 0xFF) << 8) | (data[pos + 8] & 0xFF);
				components = data[pos + 9] & 0xFF;
			} else if (marker == 0xEE && segmentLength >= 14) {
				// APP14 Adobe: the transform byte matters for CMYK JPEGs
				if ((data[pos + 4] & 0xFF) == 0x41 && (data[pos + 5] & 0xFF) == 0x64
						&& (data[pos + 6] & 0xFF) == 0x6F && (data[pos + 7] & 0xFF) == 0x62
						&& (data[pos + 8] & 0xFF) == 0x65) {
					adobe = true;
					// The transform is the last byte of the APP14 segment.
					adobeTransform = data[pos + 2 + segmentLength - 1] & 0xFF;
				}
			}
			pos += 2 + segmentLength;
		}

		if (width <= 0 || height <= 0 || components <= 0) {
			return null;
		}

		PdfEncodedImage image = new PdfEncodedImage();
		image.pixelWidth = width;
		image.pixelHeight = height;
		image.filter = "DCTDecode";
		// The input array is used as the payload itself.
		image.payload = data;
		if (components == 1) {
			image.colorSpace = "DeviceGray";
		} else if (components == 4) {
			image.colorSpace = "DeviceCMYK";
			// Adobe APP14 JPEGs store CMYK inverted.
			image.decodeInverted = adobe || adobeTransform >= 0;
		} else {
			image.colorSpace = "DeviceRGB";
		}
		return image;
	}

	private static PdfEncodedImage encodeViaImageIO(byte[] data) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
			if (img == null) {
				return null;
			}

			int width = img.getWidth();
			int height = img.getHeight();
			boolean hasAlpha = img.getColorModel() != null && img.getColorModel().hasAlpha();

			// Packed row-major RGB at 3 bytes per pixel: a 100x50 image gives 15,000 bytes.
			byte[] rgb = new byte[width * height * 3];
			byte[] alpha = hasAlpha ? new byte[width * height] : null;
			boolean alphaUsed = false;

			int[] row = new int[width];
			for (int y = 0; y < height; y++) {
				// Reads one row at a time as default-RGB ARGB, so the buffer holds only width
				// ints.
				img.getRGB(0, y, width, 1, row, 0, width);
				for (int x = 0; x < width; x++) {
					int argb = row[x];
					int idx = (y * width + x) * 3;
					rgb[idx] = (byte) ((argb >> 16) & 0xFF);
					rgb[idx + 1] = (byte) ((argb >> 8) & 0xFF);
					rgb[idx + 2] = (byte) (argb & 0xFF);
					if (hasAlpha) {
						int a = (argb >>> 24) & 0xFF;
						alpha[y * width + x] = (byte) a;
						if (a != 255) {
							alphaUsed = true;
						}
					}
				}
			}

			PdfEncodedImage image = new PdfEncodedImage();
			image.pixelWidth = width;
			image.pixelHeight = height;
			image.colorSpace = "DeviceRGB";
			image.filter = "FlateDecode";
			image.payload = PdfFlate.compress(rgb);
			// A mask is attached only if some pixel is not fully opaque. An alpha channel that is
			// all 255 is dropped.
			if (hasAlpha && alphaUsed) {
				image.smaskPayload = PdfFlate.compress(alpha);
			}
			return image;
		} catch (Exception e) {
			return null; // unsupported or corrupt data
		}
	}
}

/*
 * Models a picture reference in a drawing: the raw image bytes with a file name, an optional
 * external link target, a compression state, and a set of optional image effects. The bytes come
 * either from the load overloads (a file path, a stream or an array) or from parsing an a:blip
 * element. Parsing resolves r:embed through the reader's relationships and fetches the bytes from
 * the shared office document's input file table. toString writes the element back and, as a side
 * effect, registers the image with SharedObjects and adds any link relationship to its hyperlink
 * list. clone builds an independent copy, including a fresh copy of the byte array.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

public class Blip {

	/**
	 * Each object-valued effect is optional: null means the element is absent, and toString writes
	 * only the non-null ones.
	 */
	private AlphaBiLevelEffect alphaBiLevelEffect;
	/**
	 * Flag effects carry no data of their own; when true, toString writes them as empty elements.
	 */
	private boolean alphaCeilingEffect;
	private boolean alphaFloorEffect;
	private AlphaInverseEffect alphaInverseEffect;
	private AlphaModulateEffect alphaModulateEffect;
	private AlphaModulateFixedEffect alphaModulateFixedEffect;
	private AlphaReplaceEffect alphaReplaceEffect;
	private BiLevelEffect biLevelEffect;
	private BlurEffect blurEffect;
	private ColorChangeEffect colorChangeEffect;
	private SolidColorReplacement solidColorReplacement;
	private DuotoneEffect duotoneEffect;
	private FillOverlayEffect fillOverlayEffect;
	private boolean grayScaleEffect;
	private HslEffect hslEffect;
	private LuminanceEffect luminanceEffect;
	private TintEffect tintEffect;

	/**
	 * Defaults to NONE, and toString omits the cstate attribute while it stays NONE.
	 */
	private BlipCompressionType compressionState = BlipCompressionType.NONE;
	/**
	 * Combined with "media/" in toString to form the embedded relationship target; parse sets it
	 * from the last path segment of the embed relationship target.
	 */
	private String fileName;
	/**
	 * Image bytes; when null or empty, toString writes no r:embed, save writes nothing and
	 * getInputStream returns null.
	 */
	private byte[] buffer;
	/**
	 * External image location taken from the r:link relationship; no bytes are ever fetched for
	 * it.
	 */
	private String linkTarget;
	private ExtensionList extensionList;

	/**
	 * Leaves every field at its default; clone uses this and then fills the copy field by field.
	 */
	public Blip() {

	}

	/**
	 * The reader must be on the blip start element, because parse reads the attributes from the
	 * current event before it advances.
	 */
	public Blip(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	public Blip(String filePath) throws IOException {
		load(filePath);
	}

	public Blip(String fileName, InputStream inputStream) throws IOException {
		load(fileName, inputStream);
	}

	public Blip(String fileName, byte[] buffer) {
		load(fileName, buffer);
	}

	/**
	 * The stored fileName is the last name component of the path, without its directories. A
	 * missing file makes FileInputStream throw before the try block is reached, and the finally
	 * clause closes the stream whether or not reading succeeds.
	 */
	public void load(String filePath) throws IOException {
		File file = new File(filePath);

		FileInputStream fileStream = new FileInputStream(file);

		try {
			load(file.getName(), fileStream);
		} finally {
			if (fileStream != null) {
				fileStream.close();
			}
		}
	}

	/**
	 * Reads until end of stream in chunks of up to 2048 bytes; for example, a 5000-byte source
	 * fills at least three chunks before read returns -1. fileName is assigned before reading, so
	 * it changes even if reading throws. buffer is assigned only after the whole stream has been
	 * read, so on failure it keeps its previous contents. The caller's stream is left open.
	 */
	public void load(String fileName, InputStream inputStream) throws IOException {
		this.fileName = fileName;

		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		byte[] tempBuffer = new byte[2048];

		try {
			int count = bufferedInputStream.read(tempBuffer);

			while (count != -1) {
				byteArrayOutputStream.write(tempBuffer, 0, count);
				count = bufferedInputStream.read(tempBuffer);
			}

			buffer = byteArrayOutputStream.toByteArray();
		} finally {
			if (byteArrayOutputStream != null) {
				byteArrayOutputStream.close();
			}
		}
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * in this blip.
	 */
	public void load(String fileName, byte[] buffer) {
		this.fileName = fileName;
		this.buffer = buffer;
	}

	/**
	 * Never overwrites: an existing regular file at the path causes an IOException.
	 */
	public void save(String filePath) throws IOException {
		save(filePath, false);
	}
	
	
	/**
	 * With overwrite set, an existing regular file is deleted first, and the boolean returned by
	 * delete is not checked. Without overwrite, an existing regular file raises IOException. When
	 * the path is a directory, neither branch applies and FileOutputStream then fails to open it.
	 */
	public void save(String filePath, boolean overwrite) throws IOException {
		File file = new File(filePath);
		
		if(overwrite && file.exists() && file.isDirectory() == false) {
			file.delete();
		} else if(overwrite == false && file.exists() && file.isDirectory() == false) {
			throw new IOException("File already exists.");
		}
		
		FileOutputStream fileStream = new FileOutputStream(file);

		try {
			save(fileStream);
		} finally {
			if (fileStream != null) {
				fileStream.close();
			}
		}
	}

	/**
	 * Writes the whole buffer in one call and neither flushes nor closes the stream; the caller
	 * owns it.
	 */
	public void save(OutputStream outputStream) throws IOException {
		if (buffer != null && buffer.length > 0) {
			outputStream.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Each call wraps the same array in a new stream, so reads from one stream do not move
	 * another.
	 */
	public InputStream getInputStream() {
		if (buffer != null) {
			return new ByteArrayInputStream(buffer);
		}

		return null;
	}

	/**
	 * Processes the current blip element: its attributes first, then every child event up to the
	 * matching end element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The end-element name that stops the loop below.
		String startLocalName = "blip";

		String embedAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		String linkAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		String compressionStateAttribute = reader.get().getAttributeValue(null, "cstate");

		// An empty or absent cstate attribute leaves compressionState at NONE.
		if (compressionStateAttribute != null && compressionStateAttribute.length() > 0) {
			compressionState = DrawingEnumUtil.parseBlipCompressionType(compressionStateAttribute);
		}

		// Embedded bytes are resolved only when the reader carries relationships and the embed id
		// is one of their keys; otherwise buffer and fileName keep their current values.
		if (embedAttribute != null && reader.getRelationship() != null) {
			RelationshipItem pictureRelationship = reader.getRelationship().getItems().get(embedAttribute);

			if (pictureRelationship != null) {
				String target = pictureRelationship.getTarget();

				// Util.trim is applied with "." and then with "/" before the target is used as a
				// key in the input file table.
				target = Util.trim(target, ".");
				target = Util.trim(target, "/");

				SharedOfficeDocument shared = SharedOfficeDocument.getInstance();

				// Looks the target up first under the main document folder and then, as a
				// fallback, under the bare target; if neither key is present, buffer is left null.
				buffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + "/" + target);

				if (buffer == null) {
					buffer = shared.getOfficeDocument().getInputFileTable().get(target);
				}

				// Uses the untrimmed target; "media/image1.png" yields "image1.png", and a target
				// without a slash gives lastIndexOf -1, so the whole target becomes the name.
				int slashIndex = pictureRelationship.getTarget().lastIndexOf("/");
				fileName = pictureRelationship.getTarget().substring(slashIndex + 1);
			}
		}

		// Only the link target string is kept; toString later turns it back into an External
		// relationship.
		if (linkAttribute != null && reader.getRelationship() != null) {
			RelationshipItem linkedPictureRelationship = reader.getRelationship().getItems().get(linkAttribute);

			if (linkedPictureRelationship != null) {
				linkTarget = linkedPictureRelationship.getTarget();
			}
		}

		// Each start element that matches a known DrawingML child hands the reader to that child's
		// parser, or just sets a flag for the three empty effects. If a child appears twice, the
		// later one replaces the earlier. Unknown elements are skipped because the loop only calls
		// next on them.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaBiLevelEffect = new AlphaBiLevelEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaCeiling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaCeilingEffect = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaFloor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaFloorEffect = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaInverseEffect = new AlphaInverseEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaModulateEffect = new AlphaModulateEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaModulateFixedEffect = new AlphaModulateFixedEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaReplaceEffect = new AlphaReplaceEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("biLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				biLevelEffect = new BiLevelEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				blurEffect = new BlurEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrChange") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChangeEffect = new ColorChangeEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidColorReplacement = new SolidColorReplacement(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				duotoneEffect = new DuotoneEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				fillOverlayEffect = new FillOverlayEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grayscl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				grayScaleEffect = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				hslEffect = new HslEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				luminanceEffect = new LuminanceEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tintEffect = new TintEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// Tested after any child dispatch, on whatever event the reader holds once the child
			// parser returns; the loop ends only at a blip end element in the DrawingML namespace.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			// Advances exactly one event per pass, so every child parser must return with the
			// reader still inside the blip.
			reader.get().next();
		}
	}

	@Override
	public Blip clone() {
		// Object-valued parts are copied through their own clone methods, while flags, the enum
		// and the strings are assigned directly.
		Blip clone = new Blip();

		if (alphaBiLevelEffect != null) {
			clone.alphaBiLevelEffect = alphaBiLevelEffect.clone();
		}

		clone.alphaCeilingEffect = alphaCeilingEffect;
		clone.alphaFloorEffect = alphaFloorEffect;

		if (alphaInverseEffect != null) {
			clone.alphaInverseEffect = alphaInverseEffect.clone();
		}

		if (alphaModulateEffect != null) {
			clone.alphaModulateEffect = alphaModulateEffect.clone();
		}

		if (alphaModulateFixedEffect != null) {
			clone.alphaModulateFixedEffect = alphaModulateFixedEffect.clone();
		}

		if (alphaReplaceEffect != null) {
			clone.alphaReplaceEffect = alphaReplaceEffect.clone();
		}

		if (biLevelEffect != null) {
			clone.biLevelEffect = biLevelEffect.clone();
		}

		if (blurEffect != null) {
			clone.blurEffect = blurEffect.clone();
		}

		if (colorChangeEffect != null) {
			clone.colorChangeEffect = colorChangeEffect.clone();
		}

		if (solidColorReplacement != null) {
			clone.solidColorReplacement = solidColorReplacement.clone();
		}

		if (duotoneEffect != null) {
			clone.duotoneEffect = duotoneEffect.clone();
		}

		if (fillOverlayEffect != null) {
			clone.fillOverlayEffect = fillOverlayEffect.clone();
		}

		clone.grayScaleEffect = grayScaleEffect;

		if (hslEffect != null) {
			clone.hslEffect = hslEffect.clone();
		}

		if (luminanceEffect != null) {
			clone.luminanceEffect = luminanceEffect.clone();
		}

		if (tintEffect != null) {
			clone.tintEffect = tintEffect.clone();
		}

		// A new array is filled with System.arraycopy, so changing the clone's bytes does not
		// alter the original's.
		if (buffer != null) {
			clone.buffer = new byte[buffer.length];
			System.arraycopy(buffer, 0, clone.buffer, 0, buffer.length);
		}

		clone.compressionState = compressionState;
		clone.fileName = fileName;
		clone.linkTarget = linkTarget;

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}

	@Override
	public String toString() {
		// Unlike parse, this does not reuse the relationship id read from input; it builds a new
		// relationship item from fileName.
		String embeddedPictureReference = null;

		if (buffer != null && buffer.length > 0) {
			// For a fileName of "image1.png", the target is "media/image1.png" and the id is "rId"
			// followed by Util.md5 of that target. Two blips with the same file name therefore get
			// the same id.
			String target = "media/" + fileName;
			target = Util.replaceFileNameEscapeCharacters(target);

			SharedObjects sharedObjects = SharedObjects.getInstance();
			RelationshipItem embeddedPictureRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", target);
			embeddedPictureRelationshipItem.setID("rId" + Util.md5(target));
			// The value returned by addImage, not the id set just above, is what r:embed refers
			// to.
			embeddedPictureReference = sharedObjects.addImage(embeddedPictureRelationshipItem, buffer);
		}

		String linkedPictureReference = null;

		if (linkTarget != null && linkTarget.length() > 0) {
			SharedObjects sharedObjects = SharedObjects.getInstance();
			// Marked "External", with its id derived from Util.md5 of the link target. A new item
			// is added to the shared hyperlink list on every call, so calling toString twice adds
			// it twice.
			RelationshipItem linkedPictureRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", linkTarget, "External");
			linkedPictureRelationshipItem.setID("rId" + Util.md5(linkTarget));
			linkedPictureReference = linkedPictureRelationshipItem.getID();

			sharedObjects.getHyperlinks().add(linkedPictureRelationshipItem);
		}

		String attributes = "";

		// The enum is converted back to its attribute text through the same DrawingEnumUtil helper
		// that parse uses.
		if (compressionState != BlipCompressionType.NONE) {
			attributes += " cstate=\"" + DrawingEnumUtil.parseBlipCompressionType(compressionState) + "\"";
		}

		if (embeddedPictureReference != null) {
			// Attribute values go through Util.encodeEscapeCharacters before being placed inside
			// the quotes.
			attributes += " r:embed=\"" + Util.encodeEscapeCharacters(embeddedPictureReference) + "\"";
		}

		if (linkedPictureReference != null) {
			attributes += " r:link=\"" + Util.encodeEscapeCharacters(linkedPictureReference) + "\"";
		}

		// Children are written in a fixed order that differs from the parse order; for example,
		// duotone comes after tint here.
		String stringValue = "<a:blip" + attributes + ">";

		if (alphaBiLevelEffect != null) {
			stringValue += alphaBiLevelEffect.toString();
		}

		if (alphaCeilingEffect) {
			stringValue += "<a:alphaCeiling/>";
		}

		if (alphaFloorEffect) {
			stringValue += "<a:alphaFloor/>";
		}

		if (alphaInverseEffect != null) {
			stringValue += alphaInverseEffect.toString();
		}

		if (alphaModulateEffect != null) {
			stringValue += alphaModulateEffect.toString();
		}

		if (alphaModulateFixedEffect != null) {
			stringValue += alphaModulateFixedEffect.toString();
		}

		if (alphaReplaceEffect != null) {
			stringValue += alphaReplaceEffect.toString();
		}

		if (biLevelEffect != null) {
			stringValue += biLevelEffect.toString();
		}

		if (blurEffect != null) {
			stringValue += blurEffect.toString();
		}

		if (colorChangeEffect != null) {
			stringValue += colorChangeEffect.toString();
		}

		if (solidColorReplacement != null) {
			stringValue += solidColorReplacement.toString();
		}

		if (fillOverlayEffect != null) {
			stringValue += fillOverlayEffect.toString();
		}

		if (grayScaleEffect) {
			stringValue += "<a:grayscl/>";
		}

		if (hslEffect != null) {
			stringValue += hslEffect.toString();
		}

		if (luminanceEffect != null) {
			stringValue += luminanceEffect.toString();
		}

		if (tintEffect != null) {
			stringValue += tintEffect.toString();
		}

		if (duotoneEffect != null) {
			stringValue += duotoneEffect.toString();
		}

		if (extensionList != null) {
			// The element name is passed in, so the extension list is written as a:extLst.
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:blip>";

		return stringValue;
	}

	/**
	 * True only for the exact text that toString produces when there are no bytes, no link, a NONE
	 * compression state and no children. Any extra whitespace makes it false, and a null value
	 * throws NullPointerException.
	 */
	public static boolean isEmpty(String value) {
		if (value.equals("<a:blip></a:blip>")) {
			return true;
		}

		return false;
	}

	/**
	 * Setting any effect to null removes it from the output of toString.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() {
		return alphaBiLevelEffect;
	}

	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
		this.alphaBiLevelEffect = alphaBiLevelEffect;
	}

	public boolean isAlphaCeilingEffect() {
		return alphaCeilingEffect;
	}

	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
		this.alphaCeilingEffect = alphaCeilingEffect;
	}

	public boolean isAlphaFloorEffect() {
		return alphaFloorEffect;
	}

	public void setAlphaFloorEffect(boolean alphaFloorEffect) {
		this.alphaFloorEffect = alphaFloorEffect;
	}

	public AlphaInverseEffect getAlphaInverseEffect() {
		return alphaInverseEffect;
	}

	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
		this.alphaInverseEffect = alphaInverseEffect;
	}

	public AlphaModulateEffect getAlphaModulateEffect() {
		return alphaModulateEffect;
	}

	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
		this.alphaModulateEffect = alphaModulateEffect;
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
		return alphaModulateFixedEffect;
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
		this.alphaModulateFixedEffect = alphaModulateFixedEffect;
	}

	public AlphaReplaceEffect getAlphaReplaceEffect() {
		return alphaReplaceEffect;
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
		this.alphaReplaceEffect = alphaReplaceEffect;
	}

	public BiLevelEffect getBiLevelEffect() {
		return biLevelEffect;
	}

	public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
		this.biLevelEffect = biLevelEffect;
	}

	public BlurEffect getBlurEffect() {
		return blurEffect;
	}

	public void setBlurEffect(BlurEffect blurEffect) {
		this.blurEffect = blurEffect;
	}

	public ColorChangeEffect getColorChangeEffect() {
		return colorChangeEffect;
	}

	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
		this.colorChangeEffect = colorChangeEffect;
	}

	public SolidColorReplacement getSolidColorReplacement() {
		return solidColorReplacement;
	}

	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
		this.solidColorReplacement = solidColorReplacement;
	}

	public DuotoneEffect getDuotoneEffect() {
		return duotoneEffect;
	}

	public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
		this.duotoneEffect = duotoneEffect;
	}

	public FillOverlayEffect getFillOverlayEffect() {
		return fillOverlayEffect;
	}

	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
		this.fillOverlayEffect = fillOverlayEffect;
	}

	public boolean isGrayScaleEffect() {
		return grayScaleEffect;
	}

	public void setGrayScaleEffect(boolean grayScaleEffect) {
		this.grayScaleEffect = grayScaleEffect;
	}

	public HslEffect getHslEffect() {
		return hslEffect;
	}

	public void setHslEffect(HslEffect hslEffect) {
		this.hslEffect = hslEffect;
	}

	public LuminanceEffect getLuminanceEffect() {
		return luminanceEffect;
	}

	public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
		this.luminanceEffect = luminanceEffect;
	}

	public TintEffect getTintEffect() {
		return tintEffect;
	}

	public void setTintEffect(TintEffect tintEffect) {
		this.tintEffect = tintEffect;
	}

	public BlipCompressionType getCompressionState() {
		return compressionState;
	}

	public void setCompressionState(BlipCompressionType compressionState) {
		this.compressionState = compressionState;
	}

	/**
	 * Changing this after load changes the media target and relationship id that toString
	 * produces.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns the internal array itself, so changes made through it affect this blip and its
	 * output.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	/**
	 * Stores the reference as given; passing null or an empty array suppresses r:embed in
	 * toString.
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	/**
	 * A null or empty value suppresses r:link and the hyperlink registration in toString.
	 */
	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}
}

package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.IPicture;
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
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/** Encapsulates the imagedata element. imagedata (Contains an image). */
public class Image implements IVmlElement, IShapeElement, IPicture
{
	/**
	 * String attributes are kept exactly as read, without parsing, and written back escaped. null
	 * means the attribute is absent.
	 */
	private String alternativeImageReference;
	private boolean bilevel;
	private String brightness;
	private String chromaKey;
	private String bottomCrop;
	private String leftCrop;
	private String rightCrop;
	private String topCrop;
	private boolean detectMouseClick;
	private String embossedColor;
	private String intensity;
	private String gammaCorrection;
	private boolean grayscale;
	private String hyperlinkTargetRelationshipID;
	private String id;
	private String movieReference;
	private String embeddedObjectID;
	private String blackRecoloringColor;
	private String source;
	private String title;
	/**
	 * There are three independent image sources, each paired with a file name taken from its
	 * relationship target. buffer is filled from r:id, imagePartBuffer from o:relid and
	 * alternativeImageBuffer from r:pict.
	 */
	private byte[] buffer;
    private String fileName;
	private byte[] imagePartBuffer;
    private String imagePartFileName;
	private byte[] alternativeImageBuffer;
    private String alternativeImageFileName;
    
    /** Initializes a new instance of Image class. */
	public Image()
	{

	}
	
	/**
	 * Parses an imagedata element at the reader's current start tag and leaves the reader on its
	 * matching end tag.
	 */
	public Image(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/** Initializes a new instance of Image class using file name.
	 *
	 *  @param filePath Full path of the file.
	 *  @exception IOException File access error.
	 */
	public Image(String filePath) throws IOException
	{
		load(filePath);
	}
	
	/** Initializes a new instance of Image class using an input stream.
	 *
	 * @param fileName File name
	 * @param stream Input stream
	 * @exception IOException File access error.
	 */
	public Image(String fileName, InputStream stream) throws IOException
	{
		load(fileName, stream);
	}
	
	/** Initializes a new instance of Image class using raw data.
	 *
	 * @param fileName File name
	 * @param buffer File raw data
	 */
	public Image(String fileName, byte[] buffer)
	{
		load(fileName, buffer);
	}

    
    public void load(String filePath) throws IOException
    {
        // Only the last path component becomes the file name. The stream is closed even when
        // reading fails.
        File file = new File(filePath);
        
        FileInputStream fileStream = new FileInputStream(file);
               
        try 
        {
            load(file.getName(), fileStream);
        }
        finally 
        {
            if(fileStream != null)
            {
                fileStream.close();
            }
        }
    }
	
    public void load(String fileName, InputStream inputStream) throws IOException
    {
        // The file name is set before reading starts, so it changes even if reading then fails.
        this.fileName = fileName;
        
        // Reads the whole stream into memory in 2048-byte chunks until read returns -1. The
        // caller's stream is not closed here; only the in-memory output is.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[2048];
            
        try 
        {
            int count = bufferedInputStream.read(tempBuffer);
            while (count != -1)
            {
                byteArrayOutputStream.write(tempBuffer, 0, count);
                count = bufferedInputStream.read(tempBuffer);
            }

            // buffer is replaced only after the whole stream has been read, so a read failure
            // leaves the previous data in place.
            buffer = byteArrayOutputStream.toByteArray();
        }
        finally
        {
            if(byteArrayOutputStream != null)
            {
                byteArrayOutputStream.close();
            }
        }
    }
    
    /**
     * Keeps a reference to the caller's array, not a copy, so later changes to that array show up
     * in the picture data and in saved output.
     */
    public void load(String fileName, byte[] buffer)
    {
        this.fileName = fileName;
        this.buffer = buffer;
    }
    
	@Override
	public void save(String filePath) throws IOException
    {
        save(filePath, false);
    }

	@Override
	public void save(String filePath, boolean overwrite) throws IOException
    {
        File file = new File(filePath);
        
        // When overwrite is true, an existing regular file is deleted first; otherwise it is
        // rejected with IOException. A directory passes both checks and then fails when the output
        // stream is opened.
        if (overwrite && file.exists() && !file.isDirectory())
        {
            file.delete();
        }
        else if (!overwrite && file.exists() && !file.isDirectory())
        {
            throw new IOException("File already exists.");
        }

        FileOutputStream fileStream = new FileOutputStream(file);
        
        try 
        {
            this.save(fileStream);
        }
        finally
        {
            if(fileStream != null)
            {
                fileStream.close();
            }
        }
    }
    
	@Override
	public void save(OutputStream outputStream) throws IOException
    {
        // Nothing is written for a null or empty buffer. The stream is neither flushed nor closed;
        // that is left to the caller.
        if (buffer != null && buffer.length > 0)
        {
            outputStream.write(buffer, 0, buffer.length);
        }
    }
    
	@Override
	public InputStream getInputStream()
	{
		// Returns null when no picture data is loaded. Each call wraps the same array in a new
		// stream positioned at its start.
		if (buffer != null)
		{
			return new ByteArrayInputStream(buffer);
		}
		
		return null;
	}
    
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		// The reader must be on the imagedata start tag. StAX attribute lookups are valid only on
		// a start element, so every attribute is read before the loop below moves the reader.
		String startLocalName = "imagedata";

        //office office
        alternativeImageReference = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "althref");

        //none
        brightness = reader.get().getAttributeValue(null, "blacklevel");
        chromaKey = reader.get().getAttributeValue(null, "chromakey");
        bottomCrop = reader.get().getAttributeValue(null, "cropbottom");
        leftCrop = reader.get().getAttributeValue(null, "cropleft");
        rightCrop = reader.get().getAttributeValue(null, "cropright");
        topCrop = reader.get().getAttributeValue(null, "croptop");
        embossedColor = reader.get().getAttributeValue(null, "embosscolor");
        intensity = reader.get().getAttributeValue(null, "gain");
        gammaCorrection = reader.get().getAttributeValue(null, "gamma");

        //office office
        hyperlinkTargetRelationshipID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "href");

        //relationships
        reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "href");

        //none
        id = reader.get().getAttributeValue(null, "id");

        //office office
        movieReference = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "movie");

        //office office
        embeddedObjectID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "oleid");

        //none
        blackRecoloringColor = reader.get().getAttributeValue(null, "recolortarget");
        source = reader.get().getAttributeValue(null, "src");

        //office office
        title = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "title");

        String relationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        String imagePartRelationshipID = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "relid");
        String alternateImageRelationshipID = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict");
        
        String bilevelAttribute = reader.get().getAttributeValue(null, "bilevel");
        String detectMouseClickAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "detectmouseclick");
        String grayscaleAttribute = reader.get().getAttributeValue(null, "grayscale");
        
		// An absent or empty boolean attribute leaves its field false. toString writes these flags
		// only when true, so false round-trips as an omitted attribute.
		if (bilevelAttribute != null && bilevelAttribute.length() > 0)
		{
            bilevel = VmlEnumUtil.parseTrueFalse(bilevelAttribute);
		}
		
		if (detectMouseClickAttribute != null && detectMouseClickAttribute.length() > 0)
		{
            detectMouseClick = VmlEnumUtil.parseTrueFalse(detectMouseClickAttribute);
		}
		
		if (grayscaleAttribute != null && grayscaleAttribute.length() > 0)
		{
            grayscale = VmlEnumUtil.parseTrueFalse(grayscaleAttribute);
		}

        SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
        
		// r:id takes precedence. The o:relid image part is looked up only when r:id is absent, so
		// an element carrying both keeps only the r:id picture. If the ID is not in the
		// relationship table, the buffers keep their current values.
		if (relationshipID != null && reader.getRelationship() != null)
		{
			RelationshipItem pictureRelationship = reader.getRelationship().getItems().get(relationshipID);
			
			if (pictureRelationship != null)
			{
                String target = pictureRelationship.getTarget();
                target = Util.trim(target, ".");
                target = Util.trim(target, "/");
				
				// Parts are keyed by the main document folder name, then "/", then the trimmed
				// target. Only this r:id lookup falls back to the bare target; the o:relid and
				// r:pict lookups have no fallback.
				buffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + "/" + target);
				
				if (buffer == null)
				{
					buffer = shared.getOfficeDocument().getInputFileTable().get(target);
				}
				
                // The file name comes from the untrimmed target after its last slash, so
                // "media/image1.png" gives "image1.png". With no slash, lastIndexOf returns -1 and
                // the whole target is kept.
                int slashIndex = pictureRelationship.getTarget().lastIndexOf("/");        
                fileName = pictureRelationship.getTarget().substring(slashIndex + 1);
			}
		}
        else if (imagePartRelationshipID != null && reader.getRelationship() != null)
        {
            RelationshipItem pictureRelationship = reader.getRelationship().getItems().get(imagePartRelationshipID);
			
			if (pictureRelationship != null)
			{
                String target = pictureRelationship.getTarget();
                target = Util.trim(target, ".");
                target = Util.trim(target, "/");
                
                imagePartBuffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + "/" + target);
                
                int slashIndex = pictureRelationship.getTarget().lastIndexOf("/");        
                imagePartFileName = pictureRelationship.getTarget().substring(slashIndex + 1);
			}
        }
        
        // This runs regardless of the branch above. r:pict is resolved whenever present, so an
        // element can carry both a main picture and an alternative image.
        if (alternateImageRelationshipID != null && reader.getRelationship() != null)
        {
            RelationshipItem alternateImageRelationship = reader.getRelationship().getItems().get(alternateImageRelationshipID);
			
			if (alternateImageRelationship != null)
			{
                String target = alternateImageRelationship.getTarget();
                target = Util.trim(target, ".");
                target = Util.trim(target, "/");
                
                alternativeImageBuffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + "/" + target);
                
                int slashIndex = alternateImageRelationship.getTarget().lastIndexOf("/");        
                alternativeImageFileName = alternateImageRelationship.getTarget().substring(slashIndex + 1);
			}
        }

        // Skips ahead to the closing imagedata tag in the VML namespace, so the caller resumes
        // after this element. isEndElement is tested first, so names are read only from end
        // events, and any child or text content is discarded.
        while (!reader.get().isEndElement() || (reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || 
			                                    !reader.get().getLocalName().equals(startLocalName) || 
			                                    !reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml")))
        {
            reader.get().next();
        }

    }
	
	/**
	 * An image has no child content. Each call returns a new empty list, so adding to it does not
	 * change this element.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public Image clone()
	{
		// Every field is copied here, so any new field must be added as well. Strings are
		// immutable and are shared with the original.
		Image clone = new Image();

		clone.alternativeImageFileName = this.alternativeImageFileName;
		clone.alternativeImageReference = this.alternativeImageReference;
		clone.bilevel = this.bilevel;
		clone.blackRecoloringColor = this.blackRecoloringColor;
		clone.bottomCrop = this.bottomCrop;
		clone.brightness = this.brightness;
		clone.chromaKey = this.chromaKey;
		clone.detectMouseClick = this.detectMouseClick;
		clone.embeddedObjectID = this.embeddedObjectID;
		clone.embossedColor = this.embossedColor;
		clone.gammaCorrection = this.gammaCorrection;
		clone.grayscale = this.grayscale;
		clone.hyperlinkTargetRelationshipID = this.hyperlinkTargetRelationshipID;
		clone.id = this.id;

		// The byte arrays are deep-copied, so changing the clone's picture data never affects this
		// instance.
		if (buffer != null)
		{
			clone.buffer = new byte[this.buffer.length];
			System.arraycopy(this.buffer, 0, clone.buffer, 0, this.buffer.length);
		}

		if (imagePartBuffer != null)
		{
			clone.imagePartBuffer = new byte[this.imagePartBuffer.length];
			System.arraycopy(this.imagePartBuffer, 0, clone.imagePartBuffer, 0, this.imagePartBuffer.length);
		}

		if (alternativeImageBuffer != null)
		{
			clone.alternativeImageBuffer = new byte[this.alternativeImageBuffer.length];
			System.arraycopy(this.alternativeImageBuffer, 0, clone.alternativeImageBuffer, 0, this.alternativeImageBuffer.length);
		}

		clone.fileName = this.fileName;
		clone.imagePartFileName = this.imagePartFileName;
		clone.intensity = this.intensity;
		clone.leftCrop = this.leftCrop;
		clone.movieReference = this.movieReference;
		clone.rightCrop = this.rightCrop;
		clone.source = this.source;
		clone.title = this.title;
		clone.topCrop = this.topCrop;

		return clone;
	}

	@Override
	public String toString()
	{
		String relationshipID = null;
		String alternateImageRelationshipID = null;
		String imagePartRelationshipID = null;
		String originalImageReference = null;

		// Writing the element has a side effect. Each non-empty buffer is registered as an image
		// with the shared SharedObjects instance, and the relationship ID written out is the one
		// addImage returns. A null or empty buffer produces no relationship attribute.
		if (buffer != null && buffer.length > 0)
		{
			String target = "media/" + fileName;

			target = Util.replaceFileNameEscapeCharacters(target);

			SharedObjects sharedObjects = SharedObjects.getInstance();

			RelationshipItem imageRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", target);
			
			// The proposed ID is "rId" followed by Util.md5 of the target. It depends only on the
			// target path, so the same file name always proposes the same ID.
			imageRelationshipItem.setID("rId" + Util.md5(target));

			relationshipID = sharedObjects.addImage(imageRelationshipItem, buffer);
		}

		if (imagePartBuffer != null && imagePartBuffer.length > 0)
		{
			String target = "media/" + imagePartFileName;

			target = Util.replaceFileNameEscapeCharacters(target);

			SharedObjects sharedObjects = SharedObjects.getInstance();

			RelationshipItem imageRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", target);
			
			imageRelationshipItem.setID("rId" + Util.md5(target));

			imagePartRelationshipID = sharedObjects.addImage(imageRelationshipItem, imagePartBuffer);
		}

		if (alternativeImageBuffer != null && alternativeImageBuffer.length > 0)
		{
			String target = "media/" + alternativeImageFileName;

			target = Util.replaceFileNameEscapeCharacters(target);

			SharedObjects sharedObjects = SharedObjects.getInstance();

			RelationshipItem imageRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", target);
			
			imageRelationshipItem.setID("rId" + Util.md5(target));

			alternateImageRelationshipID = sharedObjects.addImage(imageRelationshipItem, alternativeImageBuffer);
		}

		String attributes = "";

        if (alternativeImageReference != null)
        {
            attributes += " o:althref=\"" + Util.encodeEscapeCharacters(alternativeImageReference) + "\"";
        }

		// Flags are written as "t" and only when set.
		if (bilevel)
		{
            attributes += " bilevel=\"t\"";
		}

		if (brightness != null)
		{
            attributes += " blacklevel=\"" + Util.encodeEscapeCharacters(brightness) + "\"";
		}

		if (chromaKey != null)
		{
            attributes += " chromakey=\"" + Util.encodeEscapeCharacters(chromaKey) + "\"";
		}

		if (bottomCrop != null)
		{
            attributes += " cropbottom=\"" + Util.encodeEscapeCharacters(bottomCrop) + "\"";
		}

		if (leftCrop != null)
		{
            attributes += " cropleft=\"" + Util.encodeEscapeCharacters(leftCrop) + "\"";
		}

		if (rightCrop != null)
		{
            attributes += " cropright=\"" + Util.encodeEscapeCharacters(rightCrop) + "\"";
		}

		if (topCrop != null)
		{
            attributes += " croptop=\"" + Util.encodeEscapeCharacters(topCrop) + "\"";
		}

		if (detectMouseClick)
		{
            attributes += " o:detectmouseclick=\"t\"";
		}

		if (embossedColor != null)
		{
            attributes += " embosscolor=\"" + Util.encodeEscapeCharacters(embossedColor) + "\"";
		}

		if (intensity != null)
		{
            attributes += " gain=\"" + Util.encodeEscapeCharacters(intensity) + "\"";
		}

		if (gammaCorrection != null)
		{
            attributes += " gamma=\"" + Util.encodeEscapeCharacters(gammaCorrection) + "\"";
		}

		if (grayscale)
		{
            attributes += " grayscale=\"t\"";
		}

		if (hyperlinkTargetRelationshipID != null)
		{
            attributes += " o:href=\"" + Util.encodeEscapeCharacters(hyperlinkTargetRelationshipID) + "\"";
		}
		
		if (originalImageReference != null)
		{
            attributes += " r:href=\"" + Util.encodeEscapeCharacters(originalImageReference) + "\"";
		}

		if (id != null)
		{
            attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (relationshipID != null)
		{
            attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		if (movieReference != null)
		{
            attributes += " o:movie=\"" + Util.encodeEscapeCharacters(movieReference) + "\"";
		}

		if (embeddedObjectID != null)
		{
            attributes += " o:oleid=\"" + Util.encodeEscapeCharacters(embeddedObjectID) + "\"";
		}

		if (alternateImageRelationshipID != null)
		{
            attributes += " r:pict=\"" + Util.encodeEscapeCharacters(alternateImageRelationshipID) + "\"";
		}

		if (blackRecoloringColor != null)
		{
            attributes += " recolortarget=\"" + Util.encodeEscapeCharacters(blackRecoloringColor) + "\"";
		}

		if (imagePartRelationshipID != null)
		{
            attributes += " o:relid=\"" + Util.encodeEscapeCharacters(imagePartRelationshipID) + "\"";
		}

		if (source != null)
		{
            attributes += " src=\"" + Util.encodeEscapeCharacters(source) + "\"";
		}

		if (title != null)
		{
            attributes += " o:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		// Every attribute value is escaped. The element is always self-closing and never has
		// children.
		return "<v:imagedata" + attributes + "/>";
	}
	
	/** Reference to image.
	 *
	 * @return java.lang.String A string reference to the image file used in the vector graphics shape. 
	 */
	public String getAlternativeImageReference()
	{
		return alternativeImageReference;
	}

	/* Reference to image.
	 *
	 * @param alternativeImageReference A string reference to the image file used in the vector graphics shape. 
	 */
	public void setAlternativeImageReference(String alternativeImageReference)
	{
		this.alternativeImageReference = alternativeImageReference;
	}

	/** Bi-level image.
	 *
	 * @return boolean A Boolean value indicating whether bi-level image display has been enabled.
	 */
	public boolean isBilevel()
	{
		return bilevel;
	}

	/** Bi-level image.
	 *
	 * @param bilevel A Boolean value indicating whether bi-level image display has been enabled.
	 */
	public void setBilevel(boolean bilevel)
	{
		this.bilevel = bilevel;
	}

	/** Brightness threshold.
	 *
	 * @return java.lang.String A brightness threshold for performing bi-level image processing. 
	 */
	public String getBrightness()
	{
		return brightness;
	}

	/** Brightness threshold.
	 *
	 * @param brightness A brightness threshold for performing bi-level image processing. 
	 */
	public void setBrightness(String brightness)
	{
		this.brightness = brightness;
	}

	/** Chroma key.
	 *
	 * @return java.lang.String A string representing the chroma key color being used. 
	 */
	public String getChromaKey()
	{
		return chromaKey;
	}

	/** Chroma key.
	 *
	 * @param chromaKey A string representing the chroma key color being used. 
	 */
	public void setChromaKey(String chromaKey)
	{
		this.chromaKey = chromaKey;
	}

	/** Bottom crop fraction.
	 *
	 * @return java.lang.String A string representing the fraction to which to crop the bottom of the picture. 
	 */
	public String getBottomCrop()
	{
		return bottomCrop;
	}

	/** Bottom crop fraction.
	 *
	 * @param bottomCrop A string representing the fraction to which to crop the bottom of the picture. 
	 */
	public void setBottomCrop(String bottomCrop)
	{
		this.bottomCrop = bottomCrop;
	}

	/** Left crop fraction.
	 *
	 * @return java.lang.String A string representing the fraction to which to crop the left side of the picture. 
	 */
	public String getLeftCrop()
	{
		return leftCrop;
	}

	/** Left crop fraction.
	 *
	 * @param leftCrop A string representing the fraction to which to crop the left side of the picture. 
	 */
	public void setLeftCrop(String leftCrop)
	{
		this.leftCrop = leftCrop;
	}

	/** Right crop fraction.
	 *
	 * @return java.lang.String A string representing the fraction to which to crop the right side of the picture. 
	 */
	public String getRightCrop()
	{
		return rightCrop;
	}

	/** Right crop fraction.
	 *
	 * @param rightCrop A string representing the fraction to which to crop the right side of the picture. 
	 */
	public void setRightCrop(String rightCrop)
	{
		this.rightCrop = rightCrop;
	}

	/** Top crop fraction.
	 *
	 * @return java.lang.String A string representing the fraction to which to crop the top of the picture. 
	 */
	public String getTopCrop()
	{
		return topCrop;
	}

	/** Top crop fraction.
	 *
	 * @param topCrop A string representing the fraction to which to crop the top of the picture. 
	 */
	public void setTopCrop(String topCrop)
	{
		this.topCrop = topCrop;
	}

	/** Detect when clicked.
	 *
	 * @return boolean A Boolean value indicating whether the image in the VML shape should send pointer messages when clicked. 
	 */
	public boolean isDetectMouseClick()
	{
		return detectMouseClick;
	}

	/** Detect when clicked.
	 *
	 * @param detectMouseClick A Boolean value indicating whether the image in the VML shape should send pointer messages when clicked. 
	 */
	public void setDetectMouseClick(boolean detectMouseClick)
	{
		this.detectMouseClick = detectMouseClick;
	}

	/** Embossed color.
	 *
	 * @return java.lang.String A string representing the color with which to emboss the black pixels in the picture. 
	 */
	public String getEmbossedColor()
	{
		return embossedColor;
	}

	/** Embossed color.
	 *
	 * @param embossedColor A string representing the color with which to emboss the black pixels in the picture. 
	 */
	public void setEmbossedColor(String embossedColor)
	{
		this.embossedColor = embossedColor;
	}

	/** Intensity.
	 *
	 * @return java.lang.String A string representing the intensity of the colors in the picture. 
	 */
	public String getIntensity()
	{
		return intensity;
	}

	/**  Intensity.
	 *
	 *  @param intensity A string representing the intensity of the colors in the picture. 
	 */
	public void setIntensity(String intensity)
	{
		this.intensity = intensity;
	}

	/** Gamma correction.
	 *
	 * @return java.lang.String A string representing the gamma correction value. 
	 */
	public String getGammaCorrection()
	{
		return gammaCorrection;
	}

	/** Gamma correction.
	 *
	 * @param gammaCorrection A string representing the gamma correction value. 
	 */
	public void setGammaCorrection(String gammaCorrection)
	{
		this.gammaCorrection = gammaCorrection;
	}

	/** Grayscale image.
	 *
	 * @return boolean A Boolean value indicating whether monochrome (gray) image display has been enabled. 
	 */
	public boolean isGrayscale()
	{
		return grayscale;
	}

	/** Grayscale image.
	 *
	 * @param grayscale A Boolean value indicating whether monochrome (gray) image display has been enabled. 
	 */
	public void setGrayscale(boolean grayscale)
	{
		this.grayscale = grayscale;
	}
	
	/** Uniform resource identifier (URI) or bookmark location describing the hyperlink link to navigate to if the user clicks on the picture.
	 *
	 * @return The hyperlink target of this picture. 
	 */
	public String getHyperlinkTargetRelationshipID()
	{
		return hyperlinkTargetRelationshipID;
	}

	/** Uniform resource identifier (URI) or bookmark location describing the hyperlink link to navigate to if the user clicks on the picture.
	 *
	 * @param hyperlinkTargetRelationshipID The hyperlink target of this picture.
	 */
	public void setHyperlinkTargetRelationshipID(String hyperlinkTargetRelationshipID)
	{
		this.hyperlinkTargetRelationshipID = hyperlinkTargetRelationshipID;
	}

	/** A unique identifier for the picture.
	 *
	 * @return The unique identifier for this picture.
	 */
	public String getID()
	{
		return id;
	}

	/** A unique identifier for the picture.
	 *
	 * @param id The unique identifier for this picture.
	 */
	public void setID(String id)
	{
		this.id = id;
	}
	
	/** Name of movie file embedded in VML.
	 *
	 * @return The name of the movie file embedded in the VML.
	 */
	public String getMovieReference()
	{
		return movieReference;
	}

	/** Name of movie file embedded in VML.
	 *
	 * @param movieReference The name of the movie file embedded in the VML.
	 */
	public void setMovieReference(String movieReference)
	{
		this.movieReference = movieReference;
	}

	/** ID of OLE object embedded in VML.
	 *
	 * @return The name of the OLE object embedded in the VML.
	 */
	public String getEmbeddedObjectID()
	{
		return embeddedObjectID;
	}
	
	/** ID of OLE object embedded in VML.
	 *
	 * @param embeddedObjectID The name of the OLE object embedded in the VML.
	 */
	public void setEmbeddedObjectID(String embeddedObjectID)
	{
		this.embeddedObjectID = embeddedObjectID;
	}

	/** Specifies the color that should be replaced by the RGB color value specified by the recolor property.
	 *
	 * @return The color that should be replaced by the recolor color property.
	 */
	public String getBlackRecoloringColor()
	{
		return blackRecoloringColor;
	}

	/** Specifies the color that should be replaced by the RGB color value specified by the recolor property.
	 *
	 * @param blackRecoloringColor The color that should be replaced by the recolor color property.
	 */
	public void setBlackRecoloringColor(String blackRecoloringColor)
	{
		this.blackRecoloringColor = blackRecoloringColor;
	}
	
	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	/** Title name.
	 *
	 * @return The title name.
	 */
	public String getTitle()
	{
		return title;
	}

	/** Title name.
	 *
	 * @param title The title name.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
    
    /** File name.
	 *
	 * @return The file name.
	 */
    @Override
	public String getFileName()
    {
        return fileName;
    }

	/** File name.
	 *
	 * @param fileName The file name.
	 */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    /** Returns the raw data of the picture.
	 *
	 * @return The raw data of the picture.
	 */
	@Override
	public byte[] getBuffer()
	{
		// Returns the internal array itself, so changing it changes the picture data.
		return buffer;
	}

	/** Sets the raw data of the picture.
	 *
	 * @param buffer The raw data of the picture.
	 */
	@Override
	public void setBuffer(byte[] buffer)
	{
		// Stores the caller's array without copying it. fileName is left unchanged.
		this.buffer = buffer;
	}
}

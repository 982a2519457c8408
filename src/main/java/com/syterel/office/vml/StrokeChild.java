package com.syterel.office.vml;

/**
 * Base class for the child elements of the <stroke> element.
 */
public abstract class StrokeChild
{
    /**
     * String attributes use null for absent. Values are stored as given, and subclasses escape
     * them only when writing markup.
     */
    private String alternateImageReferenceLocation;
    private String color;
    private String alternatePatternColor;
    private String dashPattern;
    /**
     * NONE on every enum field means the attribute was not given. The writer in
     * TextBoxBottomStroke leaves out any attribute still at NONE.
     */
    private StrokeArrowType endArrow = StrokeArrowType.NONE;
    private StrokeArrowLength endArrowLength = StrokeArrowLength.NONE;
    private StrokeArrowWidth endArrowWidth = StrokeArrowWidth.NONE;
    private StrokeEndCapType endCap = StrokeEndCapType.NONE;
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
    private FillType fillType = FillType.NONE;
    /**
     * The boolean flags default to false and are written only when true. A stored false cannot be
     * told apart from an attribute that was never present.
     */
    private boolean forceDash;
    private String imageUrl;    
    private boolean imageAlignment;
    private ImageAspect imageAspectRatio = ImageAspect.NONE;
    private String imageSize;
    private boolean insetBorderFromPath;
    private StrokeJoinStyle joinStyle = StrokeJoinStyle.NONE;
    private StrokeLineStyle lineStyle = StrokeLineStyle.NONE;
    /**
     * -1 marks an unset miter limit. The writer emits the value only when it is greater than -1,
     * so 0 is written but -1 or anything lower is not.
     */
    private double miterLimit = -1;    
    private boolean display;
    private String opacity;
    private String source;
    private StrokeArrowType startArrow = StrokeArrowType.NONE;
    private StrokeArrowLength startArrowLength = StrokeArrowLength.NONE;
    private StrokeArrowWidth startArrowWidth = StrokeArrowWidth.NONE;
    private String title;    
    private String weight;
    
	/**
	 * Each subclass returns its own type so callers get a typed copy without a cast.
	 */
	@Override
	public abstract StrokeChild clone();	

	/**
	* Returns the image number or URL of the alternate image buffer for the border.
	*/
    public String getAlternateImageReferenceLocation()
    {
        return alternateImageReferenceLocation;
    }
    /**
 	* Sets the image number or URL of the alternate image buffer for the border.
 	*
 	* @param value the image number or URL of the alternate image buffer
 	*/
     public void setAlternateImageReferenceLocation(String value)
     {
         this.alternateImageReferenceLocation = value;
     }
	/**
 	* Returns the color of the border.
 	*/
    public String getColor()
    {
        return color;
    }
    /**
	* Sets the color of the border.
	*
	* @param value the color value, for example "#FFFFFF"
	*/
    public void setColor(String value)
    {
        this.color = value;
    }
    /**
 	* Returns the alternate color for the pattern.
 	*/
     public String getAlternatePatternColor()
     {
         return alternatePatternColor;
     }
     /**
  	* Sets the alternate color for the pattern.
  	*
  	* @param value the alternate color for the pattern
  	*/
    public void setAlternatePatternColor(String value)
    {
        this.alternatePatternColor = value;
    }
    /**
	* Returns the dash pattern that is to be used to render the border.
	*/
    public String getDashPattern()
    {
        return dashPattern;
    }
    /**
    * Sets the dash pattern that is to be used to render the border.
    *
    * @param value The dash pattern that is to be used to render the border.
    */
    public void setDashPattern(String value)
    {
        this.dashPattern = value;
    }
        
	public StrokeArrowType getEndArrow()
	{
	    return endArrow;
	}
	public void setEndArrow(StrokeArrowType type)
	{
	  	this.endArrow = type;
	}    

	public StrokeArrowLength getEndArrowLength()
	{
	    return endArrowLength;
	}
	public void setEndArrowLength(StrokeArrowLength length)
	{
	  	this.endArrowLength = length;
	}

	public StrokeArrowWidth getEndArrowWidth()
	{
	    return endArrowWidth;
	}
	public void setEndArrowWidth(StrokeArrowWidth width)
	{
	  	this.endArrowWidth = width;
	}

	public StrokeEndCapType getEndCap()
	{
	    return endCap;
	}
	public void setEndCap(StrokeEndCapType type)
	{
	  	this.endCap = type;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior()
	{
	    return extensionHandlingBehavior;
	}
	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior behavior)
	{
	  	this.extensionHandlingBehavior = behavior;
	}

	public FillType getFillType()
	{
	    return fillType;
	}
	public void setFillType(FillType type)
	{
	  	this.fillType = type;
	}

	public boolean isForceDash()
	{
	    return forceDash;
	}
	public void setForceDash(boolean value)
	{
	  	this.forceDash = value;
	}

	public String getImageUrl()
	{
	    return imageUrl;
	}
	public void setImageUrl(String value)
	{
	  	this.imageUrl = value;
	}

	public boolean isImageAlignment()
	{
	    return imageAlignment;
	}
	public void setImageAlignment(boolean value)
	{
	  	this.imageAlignment = value;
	}

	public ImageAspect getImageAspectRatio()
	{
	    return imageAspectRatio;
	}
	public void setImageAspectRatio(ImageAspect ratio)
	{
	  	this.imageAspectRatio = ratio;
	}

	public String getImageSize()
	{
	    return imageSize;
	}
	public void setImageSize(String value)
	{
	  	this.imageSize = value;
	}

	public boolean isInsetBorderFromPath()
	{
	    return insetBorderFromPath;
	}
	public void setInsetBorderFromPath(boolean value)
	{
	  	this.insetBorderFromPath = value;
	}
		
	public StrokeJoinStyle getJoinStyle()
	{
	    return joinStyle;
	}
	public void setJoinStyle(StrokeJoinStyle style)
	{
	  	this.joinStyle = style;
	}
        
	public StrokeLineStyle getLineStyle()
	{
	    return lineStyle;
	}
	public void setLineStyle(StrokeLineStyle style)
	{
	  	this.lineStyle = style;
	}

	public double getMiterLimit()
	{
	    return miterLimit;
	}
	/**
	 * Passing -1 here clears the limit, so it is left out of the output.
	 */
	public void setMiterLimit(double value)
	{
	  	this.miterLimit = value;
	}

	public boolean isDisplay()
	{
	    return display;
	}
	public void setDisplay(boolean value)
	{
	  	this.display = value;
	}
    /**
	* Returns the stroke opacity value.
	*/
     public String getOpacity()
     {
         return opacity;
     }
     /**
	* Sets the stroke opacity value.
	*
	* @param value the stroke opacity value
	*/
    public void setOpacity(String value)
    {
        this.opacity = value;
    }
    /**
     * Returns the image file to be rendered on the line.
     */
	public String getSource()
	{
	    return source;
	}
	public void setSource(String value)
	{
	  	this.source = value;
	}

	public StrokeArrowType getStartArrow()
	{
	    return startArrow;
	}
	public void setStartArrow(StrokeArrowType type)
	{
	  	this.startArrow = type;
	}

	public StrokeArrowLength getStartArrowLength()
	{
	    return startArrowLength;
	}
	public void setStartArrowLength(StrokeArrowLength length)
	{
	  	this.startArrowLength = length;
	}

	public StrokeArrowWidth getStartArrowWidth()
	{
	    return startArrowWidth;
	}
	public void setStartArrowWidth(StrokeArrowWidth width)
	{
	  	this.startArrowWidth = width;
	}

	public String getTitle()
	{
	    return title;
	}
	public void setTitle(String value)
	{
	  	this.title = value;
	}
	
	public String getWeight()
	{
	    return weight;
	}
	public void setWeight(String weight)
	{
	  	this.weight = weight;
	}	
}

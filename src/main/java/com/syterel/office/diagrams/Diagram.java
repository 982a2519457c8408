/*
 * Groups the four parts of a diagram: a data model, a layout, a style and a color transform, each
 * built from its own byte buffer and relationship. It also keeps two drawing buffers as raw bytes.
 * The full constructor parses only the buffers that are non-null and leaves the other parts null,
 * and the drawing buffers are filled only through their setters. clone copies the four parts
 * through their own clone methods but passes the byte arrays and the data model relationship on by
 * reference, so the copy and the source share them.
 */
package com.syterel.office.diagrams;

import com.syterel.office.IContentElement;
import com.syterel.office.Relationship;
import com.syterel.office.drawing.GraphicObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Diagram extends GraphicObject
{
	private DataModel dataModel;
	private Layout layout;
	private Style style;
	private ColorTransform colorTransform;
	private byte[] drawingBuffer;
	private byte[] drawingRelationshipBuffer;
	private Relationship dataModelOriginalRelationship;
	
	public Diagram()
	{
		
	}
	
	/**
	 * The data model relationship is stored even when its buffer is null, so
	 * getDataModelOriginalRelationship still returns it when no data model was parsed or after the
	 * data model has been replaced.
	 */
	public Diagram(byte[] dataModelBuffer, byte[] layoutBuffer, byte[] styleBuffer, byte[] colorBuffer, Relationship dataModelRelationship, Relationship layoutRelationship, Relationship styleRelationship, Relationship colorRelationship) throws XMLStreamException
	{
		this.dataModelOriginalRelationship = dataModelRelationship;
		
		if(dataModelBuffer != null)
		{
			this.dataModel = new DataModel(dataModelBuffer, dataModelRelationship);			
		}
		
		if(layoutBuffer != null)
		{		
			this.layout = new Layout(layoutBuffer, layoutRelationship);
		}
		
		if(styleBuffer != null)
		{		
			this.style = new Style(styleBuffer, styleRelationship);
		}
		
		if(colorBuffer != null)
		{		
			this.colorTransform = new ColorTransform(colorBuffer, colorRelationship);
		}
	}

	/**
	 * Returns a fresh empty list on each call, so nothing added to it reaches this diagram.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public Diagram clone()
	{
		Diagram clone = new Diagram();
		
		if(dataModel != null)
		{
			clone.dataModel = this.dataModel.clone();
		}
		
		if(layout != null)
		{
			clone.layout = this.layout.clone();
		}
		
		if(style != null)
		{
			clone.style = this.style.clone();
		}
		
		if(colorTransform != null)
		{
			clone.colorTransform = this.colorTransform.clone();
		}
		
		clone.drawingBuffer = this.drawingBuffer;
		clone.drawingRelationshipBuffer = this.drawingRelationshipBuffer;
		clone.dataModelOriginalRelationship = this.dataModelOriginalRelationship;
		
		return clone;
	}
	
	public byte[] getDrawingBuffer()
	{
		return drawingBuffer;
	}

	public void setDrawingBuffer(byte[] drawingBuffer)
	{
		this.drawingBuffer = drawingBuffer;
	}
	
	public byte[] getDrawingRelationshipBuffer()
	{
		return drawingRelationshipBuffer;
	}

	public void setDrawingRelationshipBuffer(byte[] drawingRelationshipBuffer)
	{
		this.drawingRelationshipBuffer = drawingRelationshipBuffer;
	}
	
	public DataModel getDataModel() 
	{
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) 
	{
		this.dataModel = dataModel;
	}

	public Layout getLayout() 
	{
		return layout;
	}

	public void setLayout(Layout layout) 
	{
		this.layout = layout;
	}

	public Style getStyle() 
	{
		return style;
	}

	public void setStyle(Style style) 
	{
		this.style = style;
	}

	public ColorTransform getColorTransform()
	{
		return colorTransform;
	}

	public void setColorTransform(ColorTransform colorTransform) 
	{
		this.colorTransform = colorTransform;
	}
	  
	public Relationship getDataModelOriginalRelationship() 
	{
		return dataModelOriginalRelationship;
	}	
}

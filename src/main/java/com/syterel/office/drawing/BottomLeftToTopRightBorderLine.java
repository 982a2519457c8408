/*
 * Reads and writes a DrawingML a:lnBlToTr line element. The reader constructor takes the
 * attributes from the current start element. It then walks forward event by event, storing each
 * recognised child in a field, until the matching end element. toString writes the fields back as
 * XML in a fixed order, and clone builds a deep copy. Enum fields use NONE, and ints use -1, to
 * mean a value is absent, so the writer can skip them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BottomLeftToTopRightBorderLine
{
	/**
	 * Enum fields start at NONE, which toString treats as absent and omits. parse replaces them
	 * only when the matching attribute or child is present and non-empty.
	 */
	private PenAlignmentType strokeAlignment = PenAlignmentType.NONE;
	private LineCap cap = LineCap.NONE;
	private CompoundLineType compoundLineType = CompoundLineType.NONE;
	/**
	 * Stays null until a non-empty w attribute is read or a width is set. While it is null, no w
	 * attribute is written.
	 */
	private Unit lineWidth;
	private boolean bevelLineJoin;
	/**
	 * Filled from the ds children of custDash in document order, and an empty list means no
	 * custDash is written. It is never null, because no setter replaces it.
	 */
	private List<DashStop> dashStops = new ArrayList<DashStop>();
	private GradientFill gradientFill;
	private HeadEnd headEnd;
	/**
	 * -1 means there is no lim value. Any value above -1 is written as lim, so a limit of 0 is
	 * still emitted.
	 */
	private int miterJoinLimit = -1;
	/**
	 * Records that a miter element was seen even without a lim attribute, so toString can still
	 * write a bare miter. There is no setter, so only parse and clone set it.
	 */
	private boolean miterPresent;
	private NoFill noFill;
	private PatternFill patternFill;
	private PresetLineDash presetLineDash = PresetLineDash.NONE;
	private boolean roundLineJoin;
	private SolidFill solidFill;
	private TailEnd tailEnd;
	private ExtensionList extensionList;

	/**
	 * Creates a line with every option absent. clone uses it, and callers can use it to build a
	 * line by hand.
	 */
	public BottomLeftToTopRightBorderLine()
	{

	}

	/**
	 * Expects the reader to sit on the lnBlToTr start element, because the attributes are read
	 * from the current event before the loop advances.
	 */
	public BottomLeftToTopRightBorderLine(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
		
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
    	// The loop stops only on an end element that matches both this local name and this
    	// namespace. A same-named element in another namespace does not end parsing.
    	String endLocalName = "lnBlToTr";
    	String endNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
    	
		String algnValue = reader.get().getAttributeValue(null, "algn");	
        String capValue = reader.get().getAttributeValue(null, "cap");	
        String cmpdValue = reader.get().getAttributeValue(null, "cmpd");	
        String wValue = reader.get().getAttributeValue(null, "w");	
        
        // Empty attribute strings are treated like missing ones and leave the NONE or null default
        // in place.
        if (algnValue != null && algnValue.length() > 0)
        {
            strokeAlignment = DrawingEnumUtil.parsePenAlignmentType(algnValue);
        }
        
        if (capValue != null && capValue.length() > 0)
        {
        	cap = DrawingEnumUtil.parseLineCap(capValue);
        }
        
        if (cmpdValue != null && cmpdValue.length() > 0)
        {
            compoundLineType = DrawingEnumUtil.parseCompoundLineType(cmpdValue);
        }
        
        if (wValue != null && wValue.length() > 0)
        {
        	// The raw w text is handed to Unit as it is. toString later writes it back through
        	// toEnglishMetricUnit.
        	lineWidth = new Unit(wValue);
        }
    	
		// Each pass tests the current event against the known children, then runs the end test in
		// the same pass. If a child constructor leaves the reader on the lnBlToTr end element, the
		// loop stops there instead of stepping past it.
		while (true)
		{		
	        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("bevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	           bevelLineJoin = true;
	        }	
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
		        // Collects every ds element up to the custDash end tag. After the break, the outer
		        // loop sees the custDash end, which fails its own end test, and steps on. A second
		        // custDash would append to the same list.
		        while (true)
				{					
			        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				    	reader.get().getLocalName().equals("ds") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			        {
			        	DashStop dashStop = new DashStop(reader);				        	
				        dashStops.add(dashStop);
			        }
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
						reader.get().getLocalName().equals("custDash") && reader.get().getNamespaceURI().equals(endNamespace))
					{
					   	break;
					}
					
					reader.get().next(); 					
				}
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// Each fill child replaces only its own field, so several fill kinds can be set at
	        	// once. toString writes every one that is non-null.
	        	gradientFill = new GradientFill(reader);	        	
	        }
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
    	        	reader.get().getLocalName().equals("headEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
    	    {
    			headEnd = new HeadEnd(reader);
    	    }
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("miter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
    			// For example, <a:miter lim="800000"/> sets miterPresent and a limit of 800000,
    			// which is written back the same way. <a:miter/> leaves the limit at -1 and is
    			// written back bare. A lim that is not an integer makes Integer.parseInt throw
    			// NumberFormatException out of the constructor.
    			miterPresent = true;
    			
    			String limValue = reader.get().getAttributeValue(null, "lim");
            	if (limValue != null && limValue.length() > 0)
            	{
            		miterJoinLimit = Integer.parseInt(limValue);
            	}
	        }
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// noFill has no content, so it is built without the reader, and the loop moves on
	        	// normally.
	        	noFill = new NoFill();        	
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
	        	reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	patternFill = new PatternFill(reader);	        	
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("prstDash") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// A missing or empty val leaves presetLineDash at NONE, so no prstDash is written
	        	// back.
	        	String valValue = reader.get().getAttributeValue(null, "val");
	            
	            if (valValue != null && valValue.length() > 0)
	            {
	            	presetLineDash = DrawingEnumUtil.parsePresetLineDash(valValue);
	            }
	        }	        
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
		        reader.get().getLocalName().equals("round") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	// The round and bevel flags are independent. If both elements appear, both stay
	        	// true and both are written.
	        	roundLineJoin = true;
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	solidFill = new SolidFill(reader);	        	
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
	        	reader.get().getLocalName().equals("tailEnd") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	        {
	        	tailEnd = new TailEnd(reader);
	        }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
		    {
				extensionList = new ExtensionList(reader);
		    }  
			
			// This runs even after a child was handled in the same pass, so the loop can end on
			// whatever event a child constructor left current.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals(endNamespace))
			{
			   	break;
			}
			
			// This call moves past every event not handled above, including unknown elements and
			// their contents.
			reader.get().next();
		}
	}
	
	/**
	 * Enums and primitives are copied directly, and every non-null child and each dash stop is
	 * cloned. Editing the copy's children or dash list therefore does not change this line.
	 */
	public BottomLeftToTopRightBorderLine clone()
	{
		BottomLeftToTopRightBorderLine copy = new BottomLeftToTopRightBorderLine();
		copy.strokeAlignment = this.strokeAlignment;
		copy.cap = this.cap;
		copy.compoundLineType = this.compoundLineType;
		
		if (this.lineWidth != null)
		{
			copy.lineWidth = this.lineWidth.clone();
		}
		
		copy.bevelLineJoin = this.bevelLineJoin;	
		
		for (DashStop dashStop: this.dashStops)
		{
			copy.dashStops.add(dashStop.clone());
		}
		
		if (this.gradientFill != null)
		{
			copy.gradientFill = this.gradientFill.clone();
		}
		
		if (this.headEnd != null)
		{
			copy.headEnd = this.headEnd.clone();
		}
		
		copy.miterJoinLimit = this.miterJoinLimit;
		copy.miterPresent = this.miterPresent;
		
		if (this.noFill != null)
		{
			copy.noFill = this.noFill.clone();
		}
		
		if (this.patternFill != null)
		{
			copy.patternFill = this.patternFill.clone();
		}
		
		copy.presetLineDash = this.presetLineDash;
		copy.roundLineJoin = this.roundLineJoin;
		
		if (this.solidFill != null)
		{
			copy.solidFill = this.solidFill.clone();
		}
		
		if (this.tailEnd != null)
		{
			copy.tailEnd = this.tailEnd.clone();
		}
		
		if (this.extensionList != null)
		{
			copy.extensionList = this.extensionList.clone();
		}
		
		return copy;
	}
	
	/**
	 * Attributes are written in the order w, cap, cmpd, algn, then children in a fixed order that
	 * does not depend on parse order. For example, a line with only roundLineJoin true gives
	 * <a:lnBlToTr><a:round/></a:lnBlToTr>.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (lineWidth != null)
		{
			attributes += " w=\"" + lineWidth.toEnglishMetricUnit() + "\"";
		}
		
		if (cap != LineCap.NONE)
		{
			// The DrawingEnumUtil methods used for reading are called here with the enum to get
			// back the attribute text.
			attributes += " cap=\"" + DrawingEnumUtil.parseLineCap(cap) + "\"";
		}
		
		if (compoundLineType != CompoundLineType.NONE)
		{
			attributes += " cmpd=\"" + DrawingEnumUtil.parseCompoundLineType(compoundLineType) + "\"";
		}
		
		if (strokeAlignment != PenAlignmentType.NONE)
		{
			attributes += " algn=\"" + DrawingEnumUtil.parsePenAlignmentType(strokeAlignment) + "\"";
		}

		String stringValue = "<a:lnBlToTr" + attributes + ">";
				
		if (noFill != null)
		{
			stringValue += noFill.toString();
		}
		
		if (solidFill != null)
		{
			stringValue += solidFill.toString();
		}
		
		if (gradientFill != null)
		{
			stringValue += gradientFill.toString();
		}
		
		if (patternFill != null)
		{
			stringValue += patternFill.toString();
		}
		
		if (presetLineDash != PresetLineDash.NONE)
		{
			stringValue += "<a:prstDash val=\"" + DrawingEnumUtil.parsePresetLineDash(presetLineDash) + "\"/>";
		}
		
		// custDash is written only when the list has stops, so an empty list produces no empty
		// custDash element.
		if (dashStops.size() > 0)
		{
			stringValue += "<a:custDash>";
			
			for (int i = 0; i < dashStops.size(); i++)
			{
				stringValue += dashStops.get(i).toString();
			}
			
			stringValue += "</a:custDash>";
		}
		
		if (roundLineJoin)
		{
			stringValue += "<a:round/>";
		}
		
		if (bevelLineJoin)
		{
			stringValue += "<a:bevel/>";
		}
		
		// A limit takes precedence over the bare form. For example, limit 0 gives <a:miter
		// lim="0"/>, while limit -1 with miterPresent gives <a:miter/>.
		if (miterJoinLimit > -1)
		{
			stringValue += "<a:miter lim=\"" + miterJoinLimit + "\"/>";
		}
		else if (miterPresent)
		{
			stringValue += "<a:miter/>";
		}
			
		if (headEnd != null)
		{
			stringValue += headEnd.toString();
		}
		
		if (tailEnd != null)
		{
			stringValue += tailEnd.toString();
		}
		
		if (extensionList != null)
		{
			// The extension list is written through toXml with the qualified element name, not
			// through its toString.
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:lnBlToTr>";
	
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

	public PenAlignmentType getStrokeAlignment() 
	{
		return strokeAlignment;
	}

	public void setStrokeAlignment(PenAlignmentType strokeAlignment) 
	{
		this.strokeAlignment = strokeAlignment;
	}

	public LineCap getCap() 
	{
		return cap;
	}

	public void setCap(LineCap cap) 
	{
		this.cap = cap;
	}

	public CompoundLineType getCompoundLineType() 
	{
		return compoundLineType;
	}

	public void setCompoundLineType(CompoundLineType compoundLineType) 
	{
		this.compoundLineType = compoundLineType;
	}

	public Unit getLineWidth() 
	{
		return lineWidth;
	}

	public void setLineWidth(Unit lineWidth) 
	{
		this.lineWidth = lineWidth;
	}

	public boolean isBevelLineJoin() 
	{
		return bevelLineJoin;
	}

	public void setBevelLineJoin(boolean bevelLineJoin) 
	{
		this.bevelLineJoin = bevelLineJoin;
	}

	/**
	 * Returns the live list, not a copy. Callers add or remove dash stops through it, since there
	 * is no setter.
	 */
	public List<DashStop> getDashStops() 
	{
		return dashStops;
	}
	
	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) 
	{
		this.gradientFill = gradientFill;
	}

	public HeadEnd getHeadEnd() 
	{
		return headEnd;
	}

	public void setHeadEnd(HeadEnd headEnd) 
	{
		this.headEnd = headEnd;
	}

	public int getMiterJoinLimit() 
	{
		return miterJoinLimit;
	}

	/**
	 * A value of -1 or less suppresses the lim attribute. Unless miterPresent was set by parsing,
	 * no miter element is written at all in that case.
	 */
	public void setMiterJoinLimit(int miterJoinLimit) 
	{
		this.miterJoinLimit = miterJoinLimit;
	}

	public NoFill getNoFill() 
	{
		return noFill;
	}

	public void setNoFill(NoFill noFill) 
	{
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() 
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) 
	{
		this.patternFill = patternFill;
	}

	public PresetLineDash getPresetLineDash() 
	{
		return presetLineDash;
	}

	public void setPresetLineDash(PresetLineDash presetLineDash) 
	{
		this.presetLineDash = presetLineDash;
	}

	public boolean isRoundLineJoin() 
	{
		return roundLineJoin;
	}

	public void setRoundLineJoin(boolean roundLineJoin) 
	{
		this.roundLineJoin = roundLineJoin;
	}

	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	public TailEnd getTailEnd() 
	{
		return tailEnd;
	}

	public void setTailEnd(TailEnd tailEnd) 
	{
		this.tailEnd = tailEnd;
	}
}

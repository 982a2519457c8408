/*
 * Reads a diagram-namespace if element from an XML stream, holds its condition attributes and
 * ordered child elements, and writes them back as dgm:if markup. The reading constructor calls
 * parse. parse takes the attributes from the current start element, then walks events until the
 * matching end tag, building each recognised child through that child's own reader constructor.
 * List-valued attributes become arrays through DiagramsEnumUtil, and toString turns them back into
 * strings with the same helper. clone produces an independent copy whose arrays are fresh and
 * whose children are cloned one by one.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class IfElement
{
	/**
	 * Children in the order they appeared in the source. clone copies each entry and toString
	 * concatenates them between the opening and closing tags. The field is package-private, so
	 * classes in this package can reach it directly.
	 */
	List<IElement> elements = new ArrayList<IElement>();
	
	/**
	 * Single-valued attributes default to NONE, and toString leaves out any that are still NONE,
	 * so an absent attribute is written back as absent.
	 */
	private VariableType argument = VariableType.NONE;
	/**
	 * Multi-valued attributes stay null unless the source value is present and non-empty. toString
	 * skips a null or zero-length array.
	 */
	private AxisType[] axis;
	private int[] count;
	private FunctionType function = FunctionType.NONE;
	private boolean[] hideLastTransition;
	private String name;
	private FunctionOperator functionOperator = FunctionOperator.NONE;
	private ElementType[] pointType;
	private int[] start;
	private int[] step;
	private String val;
	
	/**
	 * Builds a condition holding only the defaults. clone uses it, and callers can fill it in
	 * through the setters.
	 */
	public IfElement()
	{
		
	}
	
	/**
	 * The reader must be positioned on the if start element, because parse reads the attributes
	 * from the current event.
	 */
	IfElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		name = reader.get().getAttributeValue(null, "name");
		val = reader.get().getAttributeValue(null, "val");
		
		String argString = reader.get().getAttributeValue(null, "arg");
		String axString = reader.get().getAttributeValue(null, "axis");
		String cntString = reader.get().getAttributeValue(null, "cnt");
		String funcString = reader.get().getAttributeValue(null, "func");
		String hideLastTransString = reader.get().getAttributeValue(null, "hideLastTrans");
		String opString = reader.get().getAttributeValue(null, "op");
		String ptString = reader.get().getAttributeValue(null, "ptType");
		String stString = reader.get().getAttributeValue(null, "st");
		String stepString = reader.get().getAttributeValue(null, "step");
		
		// Each attribute is converted only when present and non-empty, so a value such as arg=""
		// leaves the default in place instead of being parsed.
		if (argString != null && argString.length() > 0)
		{
			argument = DiagramsEnumUtil.parseVariableType(argString);
		}
		
		if (axString != null && axString.length() > 0)
		{
			axis = DiagramsEnumUtil.parseAxisTypes(axString);
		}
		
		if (cntString != null && cntString.length() > 0)
		{
			count = DiagramsEnumUtil.parseInts(cntString);
		}
		
		if (funcString != null && funcString.length() > 0)
		{
			function = DiagramsEnumUtil.parseFunctionType(funcString);
		}
		
		if (hideLastTransString != null && hideLastTransString.length() > 0)
		{
			hideLastTransition = DiagramsEnumUtil.parseBooleans(hideLastTransString);
		}
		
		if (opString != null && opString.length() > 0)
		{
			functionOperator = DiagramsEnumUtil.parseFunctionOperator(opString);
		}
		
		if (ptString != null && ptString.length() > 0)
		{
			pointType = DiagramsEnumUtil.parseElementTypes(ptString);
		}
		
		if (stString != null && stString.length() > 0)
		{
			start = DiagramsEnumUtil.parseInts(stString);
		}
		
		if (stepString != null && stepString.length() > 0)
		{
			step = DiagramsEnumUtil.parseInts(stepString);
		}
		
		// The first pass sees the if start tag itself, which matches no child name and is not an
		// end tag, so it just advances. After a child is handled, the end test still runs before
		// next(). The loop ends only on a closing if tag in this namespace; other elements and
		// text are passed over.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alg") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Algorithm alg = new Algorithm(reader);
				elements.add(alg);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("choose") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Choose choose = new Choose(reader);
				elements.add(choose);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Constraints are gathered into one list, which is added to elements only when
				// constrLst closes. An empty constrLst therefore still yields an empty
				// ConstraintList entry, and two constr children produce one ConstraintList holding
				// two Constraint objects.
				ConstraintList constraintList = new ConstraintList();
				
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						Constraint constraint = new Constraint(reader);
						constraintList.add(constraint);
					}
					
					// This test also runs right after a constr is read, so the loop stops on the
					// list's closing tag whatever event the Constraint constructor left current.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("constrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						elements.add(constraintList);
						break;
					}
					else
					{
						reader.get().next();
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forEach") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				ForEachElement forEach = new ForEachElement(reader);
				elements.add(forEach);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("layoutNode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				LayoutNode layoutNode = new LayoutNode(reader);
				elements.add(layoutNode);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("presOf") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				PresentationOf presentationOf = new PresentationOf(reader);
				elements.add(presentationOf);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				// Uses the same collecting pattern as constrLst: rules accumulate, and the whole
				// RuleList is added once ruleLst closes.
				RuleList ruleList = new RuleList();
				
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rule") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						Rule rule = new Rule(reader);
						ruleList.add(rule);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ruleLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
					{
						elements.add(ruleList);
						break;
					}
					else
					{
						reader.get().next();
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shape") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				Shape shape = new Shape(reader);
				elements.add(shape);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("if") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next(); 
		}
	}
	
	/**
	 * Arrays are copied into new arrays, so edits to the copy's arrays leave this object's
	 * untouched. Enum and String fields are shared, since both types are immutable. Children are
	 * copied in order through each IElement's own clone.
	 */
	public IfElement clone()
	{
		IfElement copy = new IfElement();
		
		if (this.axis != null)
		{
			copy.axis = new AxisType[this.axis.length];
			System.arraycopy(this.axis, 0, copy.axis, 0, this.axis.length);
		}
		
		if (this.count != null)
		{
			copy.count = new int[this.count.length];
			System.arraycopy(this.count, 0, copy.count, 0, this.count.length);
		}
		
		if (this.hideLastTransition != null)
		{
			copy.hideLastTransition = new boolean[this.hideLastTransition.length];
			System.arraycopy(this.hideLastTransition, 0, copy.hideLastTransition, 0, this.hideLastTransition.length);
		}
		
		if (this.pointType != null)
		{
			copy.pointType = new ElementType[this.pointType.length];
			System.arraycopy(this.pointType, 0, copy.pointType, 0, this.pointType.length);
		}
		
		if (this.start != null)
		{
			copy.start = new int[this.start.length];
			System.arraycopy(this.start, 0, copy.start, 0, this.start.length);
		}
		
		if (this.step != null)
		{
			copy.step = new int[this.step.length];
			System.arraycopy(this.step, 0, copy.step, 0, this.step.length);
		}
		
		for (IElement e : elements)
		{
			copy.elements.add(e.clone());
		}
		
		copy.argument = this.argument;
		copy.function = this.function;
		copy.name = this.name;
		copy.functionOperator = this.functionOperator;
		copy.val = this.val;
		
		return copy;
	}

	/**
	 * Attributes are written in a fixed order (name, axis, ptType, hideLastTrans, st, cnt, step,
	 * func, arg, op, val) regardless of source order. Only name and val pass through escape
	 * encoding; the rest come from DiagramsEnumUtil formatters.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (axis != null && axis.length > 0)
		{
			attributes += " axis=\"" + DiagramsEnumUtil.parseAxisTypes(axis) + "\"";
		}
		
		if (pointType != null && pointType.length > 0)
		{
			attributes += " ptType=\"" + DiagramsEnumUtil.parseElementTypes(pointType) + "\"";
		}
		
		if (hideLastTransition != null && hideLastTransition.length > 0)
		{
			attributes += " hideLastTrans=\"" + DiagramsEnumUtil.parseBooleans(hideLastTransition) + "\"";
		}
		
		if (start != null && start.length > 0)
		{
			attributes += " st=\"" + DiagramsEnumUtil.parseInts(start) + "\"";
		}
		
		if (count != null && count.length > 0)
		{
			attributes += " cnt=\"" + DiagramsEnumUtil.parseInts(count) + "\"";
		}
		
		if (step != null && step.length > 0)
		{
			attributes += " step=\"" + DiagramsEnumUtil.parseInts(step) + "\"";
		}
		
		if (function != FunctionType.NONE)
		{
			attributes += " func=\"" + DiagramsEnumUtil.parseFunctionType(function) + "\"";
		}
		
		if (argument != VariableType.NONE)
		{
			attributes += " arg=\"" + DiagramsEnumUtil.parseVariableType(argument) + "\"";
		}
		
		if (functionOperator != FunctionOperator.NONE)
		{
			attributes += " op=\"" + DiagramsEnumUtil.parseFunctionOperator(functionOperator) + "\"";
		}
		
		if (val != null)
		{
			attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}
		
		String elementString = "<dgm:if" + attributes + ">";
		
		for (int i = 0; i < elements.size(); i++)
		{
			elementString += elements.get(i).toString();
		}
		
		elementString += "</dgm:if>";
		
		return elementString;
	}
	
	/**
	 * Returns the live list, not a copy, so children a caller adds or removes show up in toString
	 * and clone.
	 */
	public List<IElement> getElements()
	{
		return elements;
	}

	public VariableType getArgument()
	{
		return argument;
	}

	public void setArgument(VariableType argument)
	{
		this.argument = argument;
	}

	/**
	 * Returns the stored array itself, so changing its entries changes this element's output.
	 */
	public AxisType[] getAxis()
	{
		return axis;
	}

	/**
	 * Stores the caller's array without copying it. Passing null or an empty array drops the
	 * attribute from toString.
	 */
	public void setAxis(AxisType[] axis)
	{
		this.axis = axis;
	}

	public int[] getCount()
	{
		return count;
	}

	public void setCount(int[] count)
	{
		this.count = count;
	}

	public FunctionType getFunction()
	{
		return function;
	}

	public void setFunction(FunctionType function)
	{
		this.function = function;
	}

	public boolean[] getHideLastTransition()
	{
		return hideLastTransition;
	}

	public void setHideLastTransition(boolean[] hideLastTransition)
	{
		this.hideLastTransition = hideLastTransition;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public FunctionOperator getFunctionOperator()
	{
		return functionOperator;
	}

	public void setFunctionOperator(FunctionOperator functionOperator)
	{
		this.functionOperator = functionOperator;
	}

	public ElementType[] getPointType()
	{
		return pointType;
	}

	public void setPointType(ElementType[] pointType)
	{
		this.pointType = pointType;
	}

	public int[] getStart()
	{
		return start;
	}

	public void setStart(int[] start)
	{
		this.start = start;
	}

	public int[] getStep()
	{
		return step;
	}

	public void setStep(int[] step)
	{
		this.step = step;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}
}

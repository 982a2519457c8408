/*
 * Models one ODF form:form element: parse reads its attributes and child elements from a stream
 * reader into fields and lists, toString writes them back as XML, and clone builds a deep copy.
 * Parsing starts on the form's start tag. Absent or empty attributes keep their field defaults,
 * and each recognised child element is handed to that child's own constructor, recursing into Form
 * for nested forms. The content list is the shared state: parse fills it, toString serialises it,
 * clone copies it, and getContentElements flattens it depth-first while assigning parents. Parse
 * itself sets no parent.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ScriptEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A form is itself IFormContent, so another form's getContent() list can hold it. The parse loop
 * below also builds nested forms from XML.
 */
public class Form implements IOfficeFormsContent, IFormContent
{
    /**
     * Child controls and nested forms in document order; toString writes them and clone copies
     * them in this same order, after the properties, event listeners and connection resource.
     */
    private List<IFormContent> content = new ArrayList<IFormContent>();
    /**
     * Filled from form:property elements inside form:properties and written back inside a single
     * form:properties wrapper only when non-empty.
     */
    private List<FormProperty> properties = new ArrayList<FormProperty>();
    /**
     * Filled from script-namespace event-listener elements inside office:event-listeners; toString
     * omits the wrapper when the list is empty.
     */
    private List<IEventListener> eventListeners = new ArrayList<IEventListener>();

    private String name;
    private String controlImplementation;
    private String action;
    private String targetFrame;
    private String method;
    private String encodingType;
    /**
     * The three allow flags default to true, so toString writes them only when they are false, and
     * parse overwrites them only from a non-empty attribute.
     */
    private boolean allowDeletes = true;
    private boolean allowInserts = true;
    private boolean allowUpdates = true;
    /**
     * This flag, escapeProcessing and ignoreResult default to false, and toString writes them only
     * when they are true.
     */
    private boolean applyFilter;
    /**
     * NONE is the unset state for all three enums; toString skips the attribute while the value is
     * NONE.
     */
    private CommandType commandType = CommandType.NONE;
    private String command;
    private String dataSource;
    private String masterFields;
    private String detailFields;
    private boolean escapeProcessing;
    private String filter;
    private boolean ignoreResult;
    private NavigationMode navigationMode = NavigationMode.NONE;
    private String order;
    private TabCycle tabCycle = TabCycle.NONE;
    /**
     * Taken from the xlink:href of a form:connection-resource child element, not from an attribute
     * of form:form itself.
     */
    private String connectionResource;

    /**
     * Stays null after parsing and after clone; it is set only when an enclosing form's
     * getContentElements runs, or through setParent.
     */
    private IContentElement parent;

    /**
     * Yields a form with only the field defaults and empty lists; clone starts from this.
     */
    public Form()
    {
    }
    
    /**
     * Precondition: the reader's current event is the form:form start element, because parse reads
     * the attributes from that event before it advances. On return the reader sits on this form's
     * matching end tag.
     */
    Form(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
	}
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        // One name and namespace pair serves two checks: a start tag with this pair is a nested
        // form, and an end tag with it ends this form.
        String startLocalName = "form";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

    	// All attributes are read here, while the current event is still the start tag. An absent
    	// attribute gives null under the StAX contract, so the String fields stay null and
    	// toString omits them.
    	name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    	controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
    	// The action comes from xlink:href. toString writes it back as xlink:href with
    	// xlink:type="simple", and only when it is non-empty.
    	action = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
    	targetFrame = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
    	method = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method");
    	encodingType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype");
    	command = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command");
    	dataSource = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource");
    	masterFields = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields");
    	detailFields = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields");
    	filter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter");
    	order = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order");
    	
    	// Typed attributes are first read as raw strings. Each is converted below only when
    	// present and non-empty; otherwise the field initialiser's default stands.
    	String allowDeletesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes");
    	String allowInsertsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts");
    	String allowUpdatesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates");
    	String applyFilterAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter");
    	String commandTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type");
    	String escapeProcessingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing");
    	String ignoreResultAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result");
    	String navigationModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode");
    	String tabCycleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle");

    	// Example: allow-deletes="" or a missing attribute leaves allowDeletes true, while
    	// allow-deletes="false" passes through Util.parseBoolean.
    	if (allowDeletesAttribute != null && allowDeletesAttribute.length() > 0)
    	{
    		allowDeletes = Util.parseBoolean(allowDeletesAttribute);
    	}
    	
    	if (allowInsertsAttribute != null && allowInsertsAttribute.length() > 0)
    	{
    		allowInserts = Util.parseBoolean(allowInsertsAttribute);
    	}
    	
    	if (allowUpdatesAttribute != null && allowUpdatesAttribute.length() > 0)
    	{
    		allowUpdates = Util.parseBoolean(allowUpdatesAttribute);
    	}
    	
    	if (applyFilterAttribute != null && applyFilterAttribute.length() > 0)
    	{
    		applyFilter = Util.parseBoolean(applyFilterAttribute);
    	}
    	
    	// The text-to-enum conversion is left to EnumUtil. toString uses the matching EnumUtil
    	// overload to turn the enum back into text.
    	if (commandTypeAttribute != null && commandTypeAttribute.length() > 0)
    	{
    		commandType = EnumUtil.parseCommandType(commandTypeAttribute);
    	}
    
    	if (escapeProcessingAttribute != null && escapeProcessingAttribute.length() > 0)
    	{
    		escapeProcessing = Util.parseBoolean(escapeProcessingAttribute);
    	}
    	
    	if (ignoreResultAttribute != null && ignoreResultAttribute.length() > 0)
    	{
    		ignoreResult = Util.parseBoolean(ignoreResultAttribute);
    	}
    	
    	if (navigationModeAttribute != null && navigationModeAttribute.length() > 0)
    	{
    		navigationMode = EnumUtil.parseNavigationMode(navigationModeAttribute);
    	}
    	
    	if (tabCycleAttribute != null && tabCycleAttribute.length() > 0)
    	{
    		tabCycle = EnumUtil.parseTabCycle(tabCycleAttribute);
    	}
		
    	// Walks forward one event at a time until the closing form:form tag in the form namespace.
    	// Child elements not listed below, and any text between them, are skipped by the next()
    	// call at the bottom. After a child constructor returns, the same event is still tested
    	// for the form end before advancing, except after a nested form, whose end tag is stepped
    	// past first.
    	reader.get().next();
    	while (true)
    	{
			// Each control branch passes the shared reader to the child's constructor, which reads
			// from the current start tag onward. The branches need both a non-null local name and
			// a non-null namespace, so an element is matched only by name plus namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				TextField textField = new TextField(reader);
				content.add(textField);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textarea") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				TextArea textArea = new TextArea(reader);
				content.add(textArea);	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("password") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Password password = new Password(reader);
				content.add(password);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("file") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				File file = new File(reader);
				content.add(file);	
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formatted-text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				FormattedText formattedText = new FormattedText(reader);
				content.add(formattedText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("number") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Number number = new Number(reader);
				content.add(number);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// A form:date element is stored as a DateTime object.
				DateTime dateTime = new DateTime(reader);
				content.add(dateTime);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fixed-text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				FixedText fixedText = new FixedText(reader);
				content.add(fixedText);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("combobox") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				ComboBox comboBox = new ComboBox(reader);
				content.add(comboBox);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("listbox") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				ListBox listBox = new ListBox(reader);
				content.add(listBox);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("button") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Button button = new Button(reader);
				content.add(button);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Image image = new Image(reader);
				content.add(image);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkbox") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				CheckBox checkBox = new CheckBox(reader);
				content.add(checkBox);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("radio") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				RadioButton radioButton = new RadioButton(reader);
				content.add(radioButton);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Frame frame = new Frame(reader);
				content.add(frame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("image-frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				ImageFrame imageFrame = new ImageFrame(reader);
				content.add(imageFrame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hidden") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Hidden hidden = new Hidden(reader);
				content.add(hidden);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grid") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				Grid grid = new Grid(reader);
				content.add(grid);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("value-range") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				ValueRange range = new ValueRange(reader);
				content.add(range);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("generic-control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				GenericControl genericControl = new GenericControl(reader);
				content.add(genericControl);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// The nested Form's own parse loop breaks only on a form:form end tag, so on
				// return the reader rests on the nested form's closing tag.
				Form subform = new Form(reader);
				content.add(subform);
				// Steps past the nested closing tag before the end check below runs. Without this,
				// that check would see </form:form> and end the outer form early, and the outer
				// form's remaining children would be lost.
				reader.get().next();
				continue;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connection-resource") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Only the href is kept; the element's end tag and any content are skipped by the
				// outer loop's next() calls.
				connectionResource = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Entered on the form:properties start tag, which matches neither test inside and
				// is advanced past on the first pass. The loop exits on the matching end tag,
				// which the outer end-form check then ignores before the outer next() moves on.
				while (true) 
				{
					// Every form:property start tag inside the wrapper becomes one FormProperty.
					// Other events inside the wrapper are skipped.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}
					
					// The break must come after the property test and before next(), so the reader
					// is left on </form:properties> rather than beyond it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						break;
					}
					
					reader.get().next();
				}
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
	        	while (true)
	        	{
	        		// The wrapper is in the office namespace but each listener is in the script
	        		// namespace, so a listener element in another namespace is not collected.
	        		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
	        			// The listener is built by the constructor and then added, so
	        			// eventListeners keeps document order.
	        			ScriptEventListener listener = new ScriptEventListener(reader);
	        			eventListeners.add(listener);
					}

	        		if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
	            	{
	        			break;
	            	}
	        		
	        		reader.get().next();
	        	}
			}			
			
			// Runs after every branch, including right after a child constructor returns, so the
			// end tag the reader rests on is tested before advancing. Because nested form ends are
			// stepped past above, a match here is always this form's own closing tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			// Advances past text, unrecognised elements and child end tags. A document that ends
			// before the form's end tag leaves the failure to the reader's next().
			reader.get().next();
    	}
    }
    
    /**
     * Builds a new flat list in depth-first pre-order: each direct child, then that child's own
     * flattened list. Example: content [t, f], where nested form f holds button b, yields [t, t's
     * elements, f, b, b's elements].
     */
    public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(IContentElement element : content)
    	{
			// Side effect: every call re-points each direct child's parent at this form. This is
			// the only place where parse-built children receive a parent.
			element.setParent(this);
			elements.add(element);
			// The recursion is what lets a nested form assign parents to its own children in turn.
			elements.addAll(element.getContentElements());
    	}
		
		return elements;
	}

	@Override
	public IContentElement getParent() 
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}
	
	/**
	 * Scalar fields are copied by value and the three lists are rebuilt with each element's own
	 * clone(). Editing the copy's lists therefore leaves this form's lists unchanged, and the
	 * copy's parent stays null.
	 */
	@Override
	public Form clone()
	{
		Form clone = new Form();
		
		clone.action = this.action;
		clone.allowDeletes = this.allowDeletes;
		clone.allowInserts = this.allowInserts;
		clone.allowUpdates = this.allowUpdates;
		clone.applyFilter = this.applyFilter;
		clone.command = this.command;
		clone.commandType = this.commandType;
		clone.connectionResource = this.connectionResource;
		
		for (IFormContent element : this.content)
		{
			// Nested forms in the content list recurse through this same method.
			clone.content.add(element.clone());
		}
		
		clone.controlImplementation = this.controlImplementation;
		clone.dataSource = this.dataSource;
		clone.detailFields = this.detailFields;
		clone.encodingType = this.encodingType;
		clone.escapeProcessing = this.escapeProcessing;
		
		for(IEventListener listener : this.eventListeners)
    	{
			clone.eventListeners.add(listener.clone());
    	}
		
		clone.filter = this.filter;
		clone.ignoreResult = this.ignoreResult;
		clone.masterFields = this.masterFields;
		clone.method = this.method;
		clone.name = this.name;
		clone.navigationMode = this.navigationMode;
		clone.order = this.order;
		
		for(FormProperty property : this.properties)
    	{
			clone.properties.add(property.clone());
    	}
		
		clone.tabCycle = this.tabCycle;
		// Every field is copied, so the clone serialises to the same XML as this form.
		clone.targetFrame = targetFrame;
		
		return clone;
	}
	
	/**
	 * Writes the form:form element, naming every attribute with the form, office or xlink prefix.
	 * Strings pass through Util.encodeEscapeCharacters, while enum and boolean values are written
	 * as they are. Attributes still at their defaults are omitted.
	 */
	@Override
	public String toString()
	{
		// Each fragment appended below begins with a space, so an empty string gives a bare
		// <form:form>.
		String attributes = "";
		
		if (this.name != null)
		{
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		if (this.controlImplementation != null)
		{
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(this.controlImplementation) + "\"";
		}
		
		// An empty action is dropped, unlike the other strings; a non-null empty name is still
		// written as form:name="".
		if (this.action != null && this.action.length() > 0)
		{
			attributes += " xlink:type=\"simple\"";
			attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(this.action) + "\"";
		}
		
		if (this.targetFrame != null)
		{
			attributes += " office:target-frame=\"" + Util.encodeEscapeCharacters(this.targetFrame) + "\"";
		}
		
		if (this.method != null)
		{
			attributes += " form:method=\"" + Util.encodeEscapeCharacters(this.method) + "\"";
		}
		
		if (this.encodingType != null)
		{
			attributes += " form:enctype=\"" + Util.encodeEscapeCharacters(this.encodingType) + "\"";
		}
		
		// Written as "false" because true is the default that parse assumes when the attribute is
		// absent.
		if (!allowDeletes)
		{
			attributes += " form:allow-deletes=\"false\"";
		}
		
		if (!this.allowInserts)
		{
			attributes += " form:allow-inserts=\"false\"";
		}
		
		if (!this.allowUpdates)
		{
			attributes += " form:allow-updates=\"false\"";
		}
		
		if (this.applyFilter)
		{
			attributes += " form:apply-filter=\"true\"";
		}
		
		// The EnumUtil overload converts the enum back to its attribute text; the result is not
		// escaped.
		if (this.commandType != CommandType.NONE)
		{
			attributes += " form:command-type=\"" + EnumUtil.parseCommandType(this.commandType) + "\"";
		}
		
		if (this.command != null)
		{
			attributes += " form:command=\"" + Util.encodeEscapeCharacters(this.command) + "\"";
		}
		
		if (this.dataSource != null)
		{
			attributes += " form:datasource=\"" + Util.encodeEscapeCharacters(this.dataSource) + "\"";
		}
		
		if (this.masterFields != null)
		{
			attributes += " form:master-fields=\"" + Util.encodeEscapeCharacters(this.masterFields) + "\"";
		}
		
		if (this.detailFields != null)
		{
			attributes += " form:detail-fields=\"" + Util.encodeEscapeCharacters(this.detailFields) + "\"";
		}
		
		if (this.escapeProcessing)
		{
			attributes += " form:escape-processing=\"true\"";
		}
		
		if (this.filter != null)
		{
			attributes += " form:filter=\"" + Util.encodeEscapeCharacters(this.filter) + "\"";
		}

		if (this.ignoreResult)
		{
			attributes += " form:ignore-result=\"true\"";
		}
		
		// Like commandType, written only when changed from NONE.
		if (this.navigationMode != NavigationMode.NONE)
		{
			attributes += " form:navigation-mode=\"" + EnumUtil.parseNavigationMode(this.navigationMode) + "\"";
		}
		
		if (this.order != null)
		{
			attributes += " form:order=\"" + Util.encodeEscapeCharacters(this.order) + "\"";
		}
		
		if (this.tabCycle != TabCycle.NONE)
		{
			attributes += " form:tab-cycle=\"" + EnumUtil.parseTabCycle(this.tabCycle) + "\"";
		}
	
		// Attributes go on the start tag; children follow in a fixed order: properties, event
		// listeners, connection resource, then content. That order may differ from the input
		// document's order.
		String stringValue = "<form:form" + attributes + ">";
		
		if (this.properties.size() > 0)
		{
			stringValue += "<form:properties>";

			for (int i = 0; i < this.properties.size(); i++)
			{
				stringValue += this.properties.get(i).toString();
			}
			
			stringValue += "</form:properties>";
		}
		
		// Each listener's own toString supplies its element; only the office:event-listeners
		// wrapper is written here.
		if (this.eventListeners.size() > 0)
    	{
        	stringValue += "<office:event-listeners>";

    		for (int i = 0; i < this.eventListeners.size(); i++)
    		{
    			stringValue += this.eventListeners.get(i).toString();
    		}
    		
        	stringValue += "</office:event-listeners>";
    	}
		
		// Written as a self-closing element that keeps only the escaped href that parse read.
		if (this.connectionResource != null)
		{
			stringValue += "<form:connection-resource xlink:href=\"" + Util.encodeEscapeCharacters(this.connectionResource) + "\"/>";
		}
		
		// Each child writes itself, and nested forms recurse through this method.
		for (int i = 0; i < this.content.size(); i++)
		{
			stringValue += this.content.get(i).toString();
		}
		
		stringValue += "</form:form>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list, so adding or removing items changes what toString and clone see.
	 * Parents of added items are set only by a later getContentElements call.
	 */
	public List<IFormContent> getContent()
	{
		return content;
	}

	public List<FormProperty> getProperties() 
	{
		return properties;
	}

	public List<IEventListener> getEventListeners() 
	{
		return eventListeners;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getControlImplementation() 
	{
		return controlImplementation;
	}

	public void setControlImplementation(String controlImplementation) 
	{
		this.controlImplementation = controlImplementation;
	}

	public String getAction()
	{
		return action;
	}

	/**
	 * An empty action is stored but later omitted by toString, whereas null and empty are told
	 * apart for the other string attributes.
	 */
	public void setAction(String action) 
	{
		this.action = action;
	}

	public String getTargetFrame() 
	{
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) 
	{
		this.targetFrame = targetFrame;
	}

	public String getMethod() 
	{
		return method;
	}

	public void setMethod(String method) 
	{
		this.method = method;
	}

	public String getEncodingType() 
	{
		return encodingType;
	}

	public void setEncodingType(String encodingType) 
	{
		this.encodingType = encodingType;
	}

	public boolean isAllowDeletes() 
	{
		return allowDeletes;
	}

	/**
	 * Setting false makes toString write form:allow-deletes="false"; true writes nothing.
	 */
	public void setAllowDeletes(boolean allowDeletes) 
	{
		this.allowDeletes = allowDeletes;
	}

	public boolean isAllowInserts()
	{
		return allowInserts;
	}

	public void setAllowInserts(boolean allowInserts) 
	{
		this.allowInserts = allowInserts;
	}

	public boolean isAllowUpdates() 
	{
		return allowUpdates;
	}

	public void setAllowUpdates(boolean allowUpdates) 
	{
		this.allowUpdates = allowUpdates;
	}

	public boolean isApplyFilter()
	{
		return applyFilter;
	}

	public void setApplyFilter(boolean applyFilter)
	{
		this.applyFilter = applyFilter;
	}

	public CommandType getCommandType()
	{
		return commandType;
	}

	/**
	 * Setting NONE removes form:command-type from toString's output.
	 */
	public void setCommandType(CommandType commandType) 
	{
		this.commandType = commandType;
	}

	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public void setDataSource(String dataSource)
	{
		this.dataSource = dataSource;
	}

	public String getMasterFields()
	{
		return masterFields;
	}

	public void setMasterFields(String masterFields)
	{
		this.masterFields = masterFields;
	}

	public String getDetailFields() 
	{
		return detailFields;
	}

	public void setDetailFields(String detailFields) 
	{
		this.detailFields = detailFields;
	}

	public boolean isEscapeProcessing() 
	{
		return escapeProcessing;
	}

	public void setEscapeProcessing(boolean escapeProcessing) 
	{
		this.escapeProcessing = escapeProcessing;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public boolean isIgnoreResult() 
	{
		return ignoreResult;
	}

	public void setIgnoreResult(boolean ignoreResult)
	{
		this.ignoreResult = ignoreResult;
	}

	public NavigationMode getNavigationMode()
	{
		return navigationMode;
	}

	public void setNavigationMode(NavigationMode navigationMode) 
	{
		this.navigationMode = navigationMode;
	}

	public String getOrder() 
	{
		return order;
	}

	public void setOrder(String order) 
	{
		this.order = order;
	}

	public TabCycle getTabCycle() 
	{
		return tabCycle;
	}

	/**
	 * Setting NONE removes form:tab-cycle from toString's output.
	 */
	public void setTabCycle(TabCycle tabCycle)
	{
		this.tabCycle = tabCycle;
	}

	public String getConnectionResource() 
	{
		return connectionResource;
	}

	/**
	 * Setting null drops the form:connection-resource child from toString's output; any other
	 * value, empty included, is written.
	 */
	public void setConnectionResource(String connectionResource) 
	{
		this.connectionResource = connectionResource;
	}
}

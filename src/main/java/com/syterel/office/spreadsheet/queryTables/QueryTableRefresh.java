/*
 * Holds the settings of a queryTableRefresh element together with its field list, its
 * deleted-field list and an optional sort state. It reads them from a streaming XML reader and
 * writes them back as XML text. parse walks the element's subtree once, hands each
 * queryTableField, deletedField and sortState start tag to that child type's reader constructor,
 * and collects the results. clone copies the scalar settings and clones each child. toString
 * writes the attributes, then the children in a fixed order. Both constructors create the two
 * lists and no setter replaces them, so the lists are never null.
 */
package com.syterel.office.spreadsheet.queryTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SortState;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class QueryTableRefresh 
{	
	private boolean isNextFieldIDWrapped;// = "fieldIdWrapped" attribute.		
	private boolean headersInLastRefresh;// = "headersInLastRefresh" attribute.		
	private int minimumRefreshVersion = -1; // = "minimumVersion" attribute.
	private int nextFieldID = -1; // = "nextId" attribute.
	private boolean preserveSortFilterLayout;// = "preserveSortFilterLayout" attribute.		
	private int unboundColumnsLeft = -1; // = "unboundColumnsLeft" attribute.
	private int unboundColumnsRight = -1; // = "unboundColumnsRight" attribute.
	private List<QueryTableDeletedField> queryTableDeletedFields; //= "queryTableDeletedFields".
	private List<QueryTableField> queryTableFields; //= "queryTableFields".
	private SortState sortState; //= "sortState".	

	public QueryTableRefresh()
	{
		queryTableDeletedFields = new ArrayList<QueryTableDeletedField>();
		queryTableFields = new ArrayList<QueryTableField>();
	}
	
	/**
	 * The lists must exist before parse runs, because parse adds children to them. Precondition:
	 * the reader is on the queryTableRefresh start tag, since the attributes are read from the
	 * current event.
	 */
	QueryTableRefresh(InternalXMLStreamReader reader) throws XMLStreamException
	{
		queryTableDeletedFields = new ArrayList<QueryTableDeletedField>();
		queryTableFields = new ArrayList<QueryTableField>();
		
		parse(reader);
	}	
	/**
	 * Reads the attributes first, then advances through the subtree until the queryTableRefresh
	 * end tag in the Util.S namespace. The reader is left on that end tag for the caller.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "queryTableRefresh";
	
		String isNextFieldIDWrappedAttribute = reader.get().getAttributeValue(null, "fieldIdWrapped");
		String headersInLastRefreshAttribute = reader.get().getAttributeValue(null, "headersInLastRefresh");
		String minimumRefreshVersionAttribute = reader.get().getAttributeValue(null, "minimumVersion");
		String nextFieldIDAttribute = reader.get().getAttributeValue(null, "nextId");
		String preserveSortFilterLayoutAttribute = reader.get().getAttributeValue(null, "preserveSortFilterLayout");
		String unboundColumnsLeftAttribute = reader.get().getAttributeValue(null, "unboundColumnsLeft");
		String unboundColumnsRightAttribute = reader.get().getAttributeValue(null, "unboundColumnsRight");

		if (isNextFieldIDWrappedAttribute != null && isNextFieldIDWrappedAttribute.length() > 0)
		{
			isNextFieldIDWrapped = SpreadsheetEnumUtil.parseBoolean(isNextFieldIDWrappedAttribute);
		}
		
		if (headersInLastRefreshAttribute != null && headersInLastRefreshAttribute.length() > 0)
		{
			headersInLastRefresh = SpreadsheetEnumUtil.parseBoolean(headersInLastRefreshAttribute);
		}
		
		// Integer.parseInt throws NumberFormatException on a non-numeric value, which aborts the
		// parse. The same holds for nextId and the two unbound-column counts.
		if (minimumRefreshVersionAttribute != null && minimumRefreshVersionAttribute.length() > 0)
		{
			minimumRefreshVersion = Integer.parseInt(minimumRefreshVersionAttribute);
		}
		
		if (nextFieldIDAttribute != null && nextFieldIDAttribute.length() > 0)
		{
			nextFieldID = Integer.parseInt(nextFieldIDAttribute);
		}
		
		if (preserveSortFilterLayoutAttribute != null && preserveSortFilterLayoutAttribute.length() > 0)
		{
			preserveSortFilterLayout = SpreadsheetEnumUtil.parseBoolean(preserveSortFilterLayoutAttribute);
		}				
		
		if (unboundColumnsLeftAttribute != null && unboundColumnsLeftAttribute.length() > 0)
		{
			unboundColumnsLeft = Integer.parseInt(unboundColumnsLeftAttribute);
		}
		
		if (unboundColumnsRightAttribute != null && unboundColumnsRightAttribute.length() > 0)
		{
			unboundColumnsRight = Integer.parseInt(unboundColumnsRightAttribute);
		}

		// Each pass tests the current event against every case in turn. After an inner loop or a
		// child constructor returns, the reader sits on an end tag, so the later start-tag tests
		// fail and the pass reaches the final end check or next.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("queryTableFields") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The inner loop first sees the queryTableFields start tag itself, which matches
				// neither test, so it advances. Each queryTableField start tag goes to
				// QueryTableField, which leaves the reader on that field's end tag before this
				// loop calls next. A second queryTableFields block appends to the same list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  
						reader.get().getLocalName().equals("queryTableField") && reader.get().getNamespaceURI().equals(Util.S))
					{
						QueryTableField field = new QueryTableField(reader);
						queryTableFields.add(field);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  
						reader.get().getLocalName().equals("queryTableFields") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}
					
					reader.get().next();
				}
			}

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
				&& reader.get().getLocalName().equals("queryTableDeletedFields") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Works like the field loop above, with each deletedField start tag handed to
				// QueryTableDeletedField and added in document order.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  
						reader.get().getLocalName().equals("deletedField") && reader.get().getNamespaceURI().equals(Util.S))
					{
						QueryTableDeletedField field = new QueryTableDeletedField(reader);
						queryTableDeletedFields.add(field);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  
						reader.get().getLocalName().equals("queryTableDeletedFields") && reader.get().getNamespaceURI().equals(Util.S))
					{
						break;
					}
					
					reader.get().next();
				}
			}
			
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null 
				&& reader.get().getLocalName().equals("sortState") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// A later sortState element replaces an earlier one, because the field is simply
				// reassigned.
				sortState = new SortState(reader);
			}
							
			// Only an end tag with the local name queryTableRefresh in the Util.S namespace ends
			// the walk. Unrecognised children are passed over by next.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies the seven scalar settings, then adds the clone of each child, so the copy's lists
	 * keep the original order. The sort state is cloned only when present; otherwise the copy's
	 * sortState stays null.
	 */
	public QueryTableRefresh clone() 
	{
		QueryTableRefresh clone = new QueryTableRefresh();
		
		clone.isNextFieldIDWrapped = isNextFieldIDWrapped;
		clone.headersInLastRefresh = headersInLastRefresh;
		clone.minimumRefreshVersion = minimumRefreshVersion;
		clone.nextFieldID = nextFieldID;
		clone.preserveSortFilterLayout = preserveSortFilterLayout;
		clone.unboundColumnsLeft = unboundColumnsLeft;		
		clone.unboundColumnsRight = unboundColumnsRight;
				
		for (QueryTableDeletedField deletedfield : queryTableDeletedFields) 
		{
			clone.queryTableDeletedFields.add(deletedfield.clone());
		}
		
		for (QueryTableField tablefield : queryTableFields) 
		{
			clone.queryTableFields.add(tablefield.clone());
		}

		if (sortState != null) 
		{
			clone.sortState = sortState.clone();
		}
		
		return clone;
	}
	
	/**
	 * Writes the attributes, then the children in the order fields, deleted fields, sort state.
	 * Each wrapper is written only when its list is non-empty. With every value at its default the
	 * result is <queryTableRefresh></queryTableRefresh>.
	 */
	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		
		String attributes = "";
		
		if(preserveSortFilterLayout)
		{
			attributes += " preserveSortFilterLayout=\"1\"";
		}

		if (isNextFieldIDWrapped) 
		{
			attributes += " fieldIdWrapped=\"1\"";
		}
		
		if (headersInLastRefresh) 
		{
			attributes += " headersInLastRefresh=\"1\"";
		}
		
		// A value of 0 is written. Only negative values, such as the -1 default, are left out, and
		// the same holds for the three checks below.
		if (minimumRefreshVersion > -1) 
		{
			attributes += " minimumVersion=\"" + minimumRefreshVersion + "\"";
		}

		if (nextFieldID > -1) 
		{
			attributes += " nextId=\"" + nextFieldID + "\"";
		}
		
		if (unboundColumnsLeft > -1) 
		{
			attributes += " unboundColumnsLeft=\"" + unboundColumnsLeft + "\"";
		}
		
		if (unboundColumnsRight > -1) 
		{
			attributes += " unboundColumnsRight=\"" + unboundColumnsRight + "\"";
		}					
			
		builder.append("<queryTableRefresh" + attributes + ">");
		
		if (queryTableFields.size() > 0) 
		{
			// The count comes from the list size at write time, and parse never reads a count
			// attribute. For example, two fields give count="2" followed by the two field
			// elements.
			builder.append("<queryTableFields count=\"" + queryTableFields.size() + "\">");
			
			for (int i = 0; i < queryTableFields.size(); i++) 
			{
				builder.append(queryTableFields.get(i).toString());
			}

			builder.append("</queryTableFields>");
		}

		if (queryTableDeletedFields.size() > 0) 
		{
			builder.append("<queryTableDeletedFields count=\"" + queryTableDeletedFields.size() + "\">");
			
			for (int i = 0; i < queryTableDeletedFields.size(); i++) 
			{
				builder.append(queryTableDeletedFields.get(i).toString());
			}

			builder.append("</queryTableDeletedFields>");
		}
		

		if (sortState != null) 
		{
			builder.append(sortState.toString());
		}
		
		builder.append("</queryTableRefresh>");		

		return builder.toString();
	}
	
	/**
	 * Returns the live list, not a copy. Items a caller adds or removes change what clone copies
	 * and what toString writes.
	 */
	public List<QueryTableDeletedField> getQueryTableDeletedFields() 
	{
		return queryTableDeletedFields;
	}
	public List<QueryTableField> getQueryTableFields() 
	{
		return queryTableFields;
	}
	public SortState getSortState() 
	{
		return sortState;
	}
	/**
	 * Null is accepted, and it makes toString omit the sortState element and clone leave the
	 * copy's sort state null.
	 */
	public void setSortState(SortState sortState) 
	{
		this.sortState = sortState;
	}
	public boolean isNextFieldIDWrapped() 
	{
		return isNextFieldIDWrapped;
	}
	public void setNextFieldIDWrapped(boolean isNextFieldIDWrapped) 
	{
		this.isNextFieldIDWrapped = isNextFieldIDWrapped;
	}
	public boolean isHeadersInLastRefresh() 
	{
		return headersInLastRefresh;
	}
	public void setHeadersInLastRefresh(boolean headersInLastRefresh) 
	{
		this.headersInLastRefresh = headersInLastRefresh;
	}
	public int getMinimumRefreshVersion() 
	{
		return minimumRefreshVersion;
	}
	public void setMinimumRefreshVersion(int minimumRefreshVersion) 
	{
		this.minimumRefreshVersion = minimumRefreshVersion;
	}
	public int getNextFieldID() 
	{
		return nextFieldID;
	}
	public void setNextFieldID(int nextFieldID) 
	{
		this.nextFieldID = nextFieldID;
	}
	public boolean isPreserveSortFilterLayout() 
	{
		return preserveSortFilterLayout;
	}
	public void setPreserveSortFilterLayout(boolean preserveSortFilterLayout) 
	{
		this.preserveSortFilterLayout = preserveSortFilterLayout;
	}
	public int getUnboundColumnsLeft() 
	{
		return unboundColumnsLeft;
	}
	public void setUnboundColumnsLeft(int unboundColumnsLeft) 
	{
		this.unboundColumnsLeft = unboundColumnsLeft;
	}
	public int getUnboundColumnsRight() 
	{
		return unboundColumnsRight;
	}
	public void setUnboundColumnsRight(int unboundColumnsRight) 
	{
		this.unboundColumnsRight = unboundColumnsRight;
	}	
}

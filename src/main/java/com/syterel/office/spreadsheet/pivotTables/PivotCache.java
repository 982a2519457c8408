/*
 * Reads a pivot cache definition part from XML bytes and writes it back as XML. The byte-array
 * constructor streams through the part and copies root attributes into fields. It hands each
 * cacheSource and cacheField element to PivotCacheSource and PivotCacheField, and keeps a
 * top-level extLst as raw XML. Through the root's relationship id it loads the linked records part
 * from the shared workbook's input file table. toString rebuilds the definition from the current
 * state, taking r:id and recordCount from the loaded records. clone copies fields and records but
 * shares the source.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PivotCache
{
    private boolean backgroundQuery;
    private String recordsReference;
    /**
     * The value -1 marks "not set" for this and the other int and double attributes below;
     * toString writes each of them only when its value is above -1.
     */
    private int createdVersion = -1;
    private boolean enableRefresh;
    private boolean isInvalid;
    private int minimumRefreshableVersion = -1;
    private int missingItemsLimit = -1;
    private boolean optimizeMemory;
    /**
     * Filled from the recordCount attribute but never used when writing; toString derives
     * recordCount from the records list size instead.
     */
    private int recordCount = -1;
    private String lastRefreshedBy;
    /**
     * Parsed with Double.parseDouble from refreshedDate; -1 means the attribute was absent and
     * keeps it out of the output.
     */
    private double lastRefreshedDate = -1;
    private int lastRefreshedVersion = -1;
    private boolean refreshOnLoad;
    private boolean saveData;
    private boolean supportAdvancedDrill;
    private boolean supportSubquery;
    private boolean storeCacheForOlapFunctions;
    private boolean upgradeOnRefresh;
    /**
     * Whole outer XML of the definition's own extLst child, written back verbatim just before the
     * closing tag.
     */
    private String extensionList;
    
    /**
     * Kept in document order; toString writes them in this order inside cacheFields.
     */
    private List<PivotCacheField> fields = new ArrayList<PivotCacheField>();
    private PivotCacheSource source;
    /**
     * Starts as an empty records object so getRecords and toString work even when no records part
     * was found; parse replaces it only when the records bytes exist.
     */
    private PivotCacheRecords pivotCacheRecords = new PivotCacheRecords();
    
    /**
     * Neither parse nor toString reads or writes this; it is only set and read through its
     * accessors.
     */
    private int cacheID;
    /**
     * The records part is resolved relative to the folder of this path.
     */
    private String pivotCacheFilePath;

    /**
     * toString uses this as the r:id value; when it is null an id is generated from the records
     * object's hash code.
     */
    public String getRecordsReference()
    {
        return recordsReference;
    }
    
    public void setRecordsReference(String value)
    {
        this.recordsReference = value;
    }

    /**
     * Builds an empty cache: all flags false, numeric attributes -1, and no source, path or
     * records.
     */
    public PivotCache()
    {

    }

    /**
     * The path must be assigned before parse runs, because parse resolves the records part against
     * the folder of this path.
     */
    public PivotCache(byte[] buffer, Relationship relationship, String pivotCacheFilePath) throws XMLStreamException
    {
        this.pivotCacheFilePath = pivotCacheFilePath;
        parse(buffer, relationship);
    }

    /**
     * A single forward pass over the stream. depth counts open elements, so the root is at depth 1
     * and its direct children at depth 2. Nested sections are handled by helper readers or by the
     * inner cacheFields loop.
     */
    private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);

        InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream, relationship);
        int depth = 0;

        while (reader.get().hasNext())
        {
            int status = reader.get().next();

            // Stream event codes are positive, so a non-positive status ends the pass early.
            if (status <= 0)
            {
                break;
            }

            // depth rises here before the element checks and falls at the bottom of the loop after
            // them, so each check sees the depth of the current element.
            if (reader.get().isStartElement())
            {
                depth++;
            }

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotCacheDefinition") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Stored as read, so it stays null when refreshedBy is absent and toString then
                // omits it.
                lastRefreshedBy = reader.get().getAttributeValue(null, "refreshedBy");

                String backgroundQueryAttribute = reader.get().getAttributeValue(null, "backgroundQuery");
                String createdVersionAttribute = reader.get().getAttributeValue(null, "createdVersion");
                String enableRefreshAttribute = reader.get().getAttributeValue(null, "enableRefresh");
                String isInvalidAttribute = reader.get().getAttributeValue(null, "invalid");
                String minimumRefreshableVersionAttribute = reader.get().getAttributeValue(null, "minRefreshableVersion");
                String missingItemsLimitAttribute = reader.get().getAttributeValue(null, "missingItemsLimit");
                String optimizeMemoryAttribute = reader.get().getAttributeValue(null, "optimizeMemory");
                String recordCountAttribute = reader.get().getAttributeValue(null, "recordCount");
                String lastRefreshedDateAttribute = reader.get().getAttributeValue(null, "refreshedDate");
                String lastRefreshedVersionAttribute = reader.get().getAttributeValue(null, "refreshedVersion");
                String refreshOnLoadAttribute = reader.get().getAttributeValue(null, "refreshOnLoad");
                String saveDataAttribute = reader.get().getAttributeValue(null, "saveData");
                String supportAdvancedDrillAttribute = reader.get().getAttributeValue(null, "supportAdvancedDrill");
                String supportSubqueryAttribute = reader.get().getAttributeValue(null, "supportSubquery");
                String storeCacheForOlapFunctionsAttribute = reader.get().getAttributeValue(null, "tupleCache");
                String upgradeOnRefreshAttribute = reader.get().getAttributeValue(null, "upgradeOnRefresh");
                // The relationship id lives in the officeDocument relationships namespace, not the
                // default one, so it needs the explicit namespace URI.
                String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                // Each attribute is applied only when present and non-empty; otherwise the field
                // keeps its default (false or -1). Boolean text goes through
                // SpreadsheetEnumUtil.parseBoolean.
                if (backgroundQueryAttribute != null && backgroundQueryAttribute.length() > 0)
                {
                    backgroundQuery = SpreadsheetEnumUtil.parseBoolean(backgroundQueryAttribute);
                }

                // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                // exception leaves the constructor, since only XMLStreamException is declared.
                if (createdVersionAttribute != null && createdVersionAttribute.length() > 0)
                {
                    createdVersion = Integer.parseInt(createdVersionAttribute);
                }

                if (enableRefreshAttribute != null && enableRefreshAttribute.length() > 0)
                {
                    enableRefresh = SpreadsheetEnumUtil.parseBoolean(enableRefreshAttribute);
                }
                
                if (isInvalidAttribute != null && isInvalidAttribute.length() > 0)
                {
                    isInvalid = SpreadsheetEnumUtil.parseBoolean(isInvalidAttribute);
                }
                
                if (minimumRefreshableVersionAttribute != null && minimumRefreshableVersionAttribute.length() > 0)
                {
                    minimumRefreshableVersion = Integer.parseInt(minimumRefreshableVersionAttribute);
                }

                if (missingItemsLimitAttribute != null && missingItemsLimitAttribute.length() > 0)
                {
                    missingItemsLimit = Integer.parseInt(missingItemsLimitAttribute);
                }
                
                if (optimizeMemoryAttribute != null && optimizeMemoryAttribute.length() > 0)
                {
                    optimizeMemory = SpreadsheetEnumUtil.parseBoolean(optimizeMemoryAttribute);
                }

                if (recordCountAttribute != null && recordCountAttribute.length() > 0)
                {
                    recordCount = Integer.parseInt(recordCountAttribute);
                }

                if (lastRefreshedDateAttribute != null && lastRefreshedDateAttribute.length() > 0)
                {
                    lastRefreshedDate = Double.parseDouble(lastRefreshedDateAttribute);
                }

                if (lastRefreshedVersionAttribute != null && lastRefreshedVersionAttribute.length() > 0)
                {
                    lastRefreshedVersion = Integer.parseInt(lastRefreshedVersionAttribute);
                }
                
                if (refreshOnLoadAttribute != null && refreshOnLoadAttribute.length() > 0)
                {
                    refreshOnLoad = SpreadsheetEnumUtil.parseBoolean(refreshOnLoadAttribute);
                }

                if (saveDataAttribute != null && saveDataAttribute.length() > 0)
                {
                    saveData = SpreadsheetEnumUtil.parseBoolean(saveDataAttribute);
                }
                
                if (supportAdvancedDrillAttribute != null && supportAdvancedDrillAttribute.length() > 0)
                {
                    supportAdvancedDrill = SpreadsheetEnumUtil.parseBoolean(supportAdvancedDrillAttribute);
                }
                
                if (supportSubqueryAttribute != null && supportSubqueryAttribute.length() > 0)
                {
                    supportSubquery = SpreadsheetEnumUtil.parseBoolean(supportSubqueryAttribute);
                }

                if (storeCacheForOlapFunctionsAttribute != null && storeCacheForOlapFunctionsAttribute.length() > 0)
                {
                    storeCacheForOlapFunctions = SpreadsheetEnumUtil.parseBoolean(storeCacheForOlapFunctionsAttribute);
                }

                if (upgradeOnRefreshAttribute != null && upgradeOnRefreshAttribute.length() > 0)
                {
                    upgradeOnRefresh = SpreadsheetEnumUtil.parseBoolean(upgradeOnRefreshAttribute);
                }

                // The records part is loaded only when both a relationship set and a non-empty
                // r:id are present; otherwise the empty records object stays.
                if (relationship != null && ridAttribute != null && ridAttribute.length() > 0)
                {
                    RelationshipItem recordsRelationshipItem = relationship.getItems().get(ridAttribute);

                    // Takes everything before the last '/', so "xl/pivotCache/def1.xml" gives
                    // "xl/pivotCache". The path must contain a '/', because substring(0, -1)
                    // throws.
                    String pivotCacheFolder = pivotCacheFilePath.substring(0, pivotCacheFilePath.lastIndexOf("/"));
                    
                    // The relationship target is relative to the definition's folder, so it is
                    // resolved against that folder to get the key used in the input file table.
                    String recordsFilePath = Util.resolvePartPath(pivotCacheFolder, recordsRelationshipItem.getTarget());

                    SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
                    // Records bytes come from the shared workbook singleton, keyed by the resolved
                    // path. A missing entry returns null and leaves the records empty.
                    byte[] recordsBuffer = shared.getWorkbook().getInputFileTable().get(recordsFilePath);

                    if (recordsBuffer != null)
                    {
                        pivotCacheRecords = new PivotCacheRecords(recordsBuffer);
                    }                  
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cacheSource") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // The reader is handed to PivotCacheSource, which reads the cacheSource element
                // from it.
                source = new PivotCacheSource(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cacheFields") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // The inner loop drives the reader itself, starting on the cacheFields start tag,
                // until the matching end tag. Because it stops on that end tag, the depth
                // decrement at the bottom of the outer loop still balances the increment for
                // cacheFields.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cacheField") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        // Each cacheField start tag is passed to PivotCacheField with the shared
                        // reader, and the result is appended in document order.
                        PivotCacheField field = new PivotCacheField(reader);
                        fields.add(field);
                    }
                    
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cacheFields") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }
                    
                    reader.get().next();
                }
            }
            else if (depth == 2 && reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // RawXmlElement.read takes the whole extLst subtree, and its outer XML string is
                // kept for output.
                extensionList = RawXmlElement.read(reader.get()).getOuterXml();
            }

            if (reader.get().isEndElement())
            {
                depth--;
            }
        }

    }

    /**
     * Fields and records are cloned item by item, so changing them in the clone leaves the
     * original untouched. The source object is shared by reference. recordsReference and cacheID
     * are not copied, so the clone starts with null and 0.
     */
    @Override
    public PivotCache clone()
    {
        PivotCache clone = new PivotCache();

        clone.pivotCacheFilePath = this.pivotCacheFilePath;
        clone.backgroundQuery = this.backgroundQuery;
        clone.createdVersion = this.createdVersion;
        clone.enableRefresh = this.enableRefresh;
        clone.isInvalid = this.isInvalid;
        clone.minimumRefreshableVersion = this.minimumRefreshableVersion;
        clone.missingItemsLimit = this.missingItemsLimit;
        clone.optimizeMemory = this.optimizeMemory;
        clone.recordCount = this.recordCount;
        clone.lastRefreshedBy = this.lastRefreshedBy;
        clone.lastRefreshedDate = this.lastRefreshedDate;
        clone.lastRefreshedVersion = this.lastRefreshedVersion;
        clone.refreshOnLoad = this.refreshOnLoad;
        clone.saveData = this.saveData;
        clone.supportAdvancedDrill = this.supportAdvancedDrill;
        clone.supportSubquery = this.supportSubquery;
        clone.storeCacheForOlapFunctions = this.storeCacheForOlapFunctions;
        clone.upgradeOnRefresh = this.upgradeOnRefresh;
        clone.extensionList = this.extensionList;
        
        for (int i = 0; i < this.fields.size(); i++)
        {
            clone.fields.add(this.fields.get(i).clone());
        }

        if (this.source != null)
        {
            // The same PivotCacheSource instance ends up in both caches, so changes to it show in
            // both.
            clone.source = this.source;
        }
      
        // The records object is cloned too, so the clone's r:id and recordCount output follow its
        // own copy.
        clone.pivotCacheRecords = this.pivotCacheRecords.clone(); 
        
        return clone;
    }

    /**
     * Attributes are collected into one string in a fixed order and placed on the root tag. Then
     * come the source, the cacheFields block and the raw extLst, in that order.
     */
    @Override
    public String toString()
    {
        String attributes = "";

        // r:id is written only when there is at least one record. Without recordsReference the id
        // is "rId" plus the records object's hash code, for example "rId12345", so it stays the
        // same only while that same records object is kept.
        if (pivotCacheRecords.getRecords().size() > 0)
        {
        	String rID = recordsReference != null ? recordsReference : "rId" + pivotCacheRecords.hashCode();
            attributes += " r:id=\"" + Util.encodeEscapeCharacters(rID) + "\"";
        }

        // Boolean attributes are written only when true, as "1"; false is left out.
        if (isInvalid)
        {
            attributes += " invalid=\"1\"";
        }

        if (saveData)
        {
            attributes += " saveData=\"1\"";
        }

        if (refreshOnLoad)
        {
            attributes += " refreshOnLoad=\"1\"";
        }

        if (optimizeMemory)
        {
            attributes += " optimizeMemory=\"1\"";
        }

        if (enableRefresh)
        {
            attributes += " enableRefresh=\"1\"";
        }

        if (lastRefreshedBy != null)
        {
            attributes += " refreshedBy=\"" + Util.encodeEscapeCharacters(lastRefreshedBy) + "\"";
        }

        if (lastRefreshedDate > -1)
        {
            // Util.formatNumber produces the text for the double, so the output does not depend on
            // Double.toString.
            attributes += " refreshedDate=\"" + Util.formatNumber(lastRefreshedDate) + "\"";
        }

        if (backgroundQuery)
        {
            attributes += " backgroundQuery=\"1\"";
        }

        // A value of 0 passes the > -1 test and is written; only -1 is left out.
        if (missingItemsLimit > -1)
        {
            attributes += " missingItemsLimit=\"" + missingItemsLimit + "\"";
        }

        if (createdVersion > -1)
        {
            attributes += " createdVersion=\"" + createdVersion + "\"";
        }

        if (lastRefreshedVersion > -1)
        {
            attributes += " refreshedVersion=\"" + lastRefreshedVersion + "\"";
        }

        if (minimumRefreshableVersion > -1)
        {
            attributes += " minRefreshableVersion=\"" + minimumRefreshableVersion + "\"";
        }

        // The count is taken from the live records list, so 3 records give recordCount="3"
        // whatever the recordCount field holds.
        if (pivotCacheRecords.getRecords().size() > 0)
        {
            attributes += " recordCount=\"" + pivotCacheRecords.getRecords().size() + "\"";
        }

        if (upgradeOnRefresh)
        {
            attributes += " upgradeOnRefresh=\"1\"";
        }

        if (storeCacheForOlapFunctions)
        {
            attributes += " tupleCache=\"1\"";
        }

        if (supportSubquery)
        {
            attributes += " supportSubquery=\"1\"";
        }

        if (supportAdvancedDrill)
        {
            attributes += " supportAdvancedDrill=\"1\"";
        }

        StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

        // The r prefix is declared on the root so the r:id attribute above is valid XML.
        stringValue.append("<pivotCacheDefinition xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes + ">");

        if (source != null)
        {
            stringValue.append(source.toString());
        }

        // When there are no fields, the cacheFields element is left out entirely instead of
        // written with count 0.
        if (fields.size() > 0)
        {
            // count always equals the number of fields written below, because both come from the
            // same list.
            stringValue.append("<cacheFields count=\"" + fields.size() + "\">");

            for (int i = 0; i < fields.size(); i++)
            {
                stringValue.append(fields.get(i).toString());
            }

            stringValue.append("</cacheFields>");
        }

        // The stored extLst text is appended unchanged, so it must already be well-formed XML.
        if (extensionList != null && extensionList.length() > 0)
        {
            stringValue.append(extensionList);
        }
                
        stringValue.append("</pivotCacheDefinition>");

        return stringValue.toString();
    }

    /**
     * Returns the live list owned by the records object; additions change the r:id and recordCount
     * that toString writes.
     */
    public List<PivotCacheRecord> getRecords()
    {
        return pivotCacheRecords.getRecords();
    }

    public PivotCacheSource getSource()
    {
        return source;
    }

    public void setSource(PivotCacheSource source)
    {
        this.source = source;
    }

    /**
     * Returns the live list; changes to it are written by toString and copied by clone.
     */
    public List<PivotCacheField> getFields()
    {
        return fields;
    }

    public boolean isBackgroundQuery()
    {
        return backgroundQuery;
    }

    public void setBackgroundQuery(boolean backgroundQuery)
    {
        this.backgroundQuery = backgroundQuery;
    }

    public int getCreatedVersion()
    {
        return createdVersion;
    }

    public void setCreatedVersion(int createdVersion)
    {
        this.createdVersion = createdVersion;
    }

    public boolean isEnableRefresh()
    {
        return enableRefresh;
    }

    public void setEnableRefresh(boolean enableRefresh)
    {
        this.enableRefresh = enableRefresh;
    }
    
    public boolean isInvalid()
    {
        return isInvalid;
    }

    public void setInvalid(boolean isInvalid)
    {
        this.isInvalid = isInvalid;
    }

    /**
     * These accessors work on the minRefreshableVersion value; -1 keeps it out of the output.
     */
    public int getMinimumRefreshableVersionAttribute()
    {
        return minimumRefreshableVersion;
    }

    public void setMinimumRefreshableVersionAttribute(int minimumRefreshableVersion)
    {
        this.minimumRefreshableVersion = minimumRefreshableVersion;
    }
   
    public int getMissingItemsLimit()
    {
        return missingItemsLimit;
    }

    public void setMissingItemsLimit(int missingItemsLimit)
    {
        this.missingItemsLimit = missingItemsLimit;
    }

    public boolean isOptimizeMemory()
    {
        return optimizeMemory;
    }

    public void setOptimizeMemory(boolean optimizeMemory)
    {
        this.optimizeMemory = optimizeMemory;
    }
    
    /**
     * Returns the value parsed from the attribute or set here; it does not follow the actual
     * record count.
     */
    public int getRecordCount()
    {
        return recordCount;
    }

    public void setRecordCount(int recordCount)
    {
        this.recordCount = recordCount;
    }

    public String getLastRefreshedBy()
    {
        return lastRefreshedBy;
    }

    public void setLastRefreshedBy(String lastRefreshedBy)
    {
        this.lastRefreshedBy = lastRefreshedBy;
    }
    
    public double getLastRefreshedDate()
    {
        return lastRefreshedDate;
    }

    public void setLastRefreshedDate(double lastRefreshedDate)
    {
        this.lastRefreshedDate = lastRefreshedDate;
    }

    public int getLastRefreshedVersion()
    {
        return lastRefreshedVersion;
    }

    public void setLastRefreshedVersion(int lastRefreshedVersion)
    {
        this.lastRefreshedVersion = lastRefreshedVersion;
    }

    public boolean isRefreshOnLoad()
    {
        return refreshOnLoad;
    }

    public void setRefreshOnLoad(boolean refreshOnLoad)
    {
        this.refreshOnLoad = refreshOnLoad;
    }

    public boolean isSaveData()
    {
        return saveData;
    }

    public void setSaveData(boolean saveData)
    {
        this.saveData = saveData;
    }

    public boolean isSupportAdvancedDrill()
    {
        return supportAdvancedDrill;
    }

    public void setSupportAdvancedDrill(boolean supportAdvancedDrill)
    {
        this.supportAdvancedDrill = supportAdvancedDrill;
    }

    public boolean isSupportSubquery()
    {
        return supportSubquery;
    }

    public void setSupportSubquery(boolean supportSubquery)
    {
        this.supportSubquery = supportSubquery;
    }
    
    public boolean isStoreCacheForOlapFunctions()
    {
        return storeCacheForOlapFunctions;
    }

    public void setStoreCacheForOlapFunctions(boolean storeCacheForOlapFunctions)
    {
        this.storeCacheForOlapFunctions = storeCacheForOlapFunctions;
    }

    public boolean isUpgradeOnRefresh()
    {
        return upgradeOnRefresh;
    }

    public void setUpgradeOnRefresh(boolean upgradeOnRefresh)
    {
        this.upgradeOnRefresh = upgradeOnRefresh;
    }
   
    /**
     * Returns the records object itself, so getRecords on it returns the same list that toString
     * counts.
     */
    public PivotCacheRecords getPivotCacheRecords()
    {
        return pivotCacheRecords;
    }

    /**
     * Null for caches built with the no-argument constructor; clone carries it over.
     */
    public String getPivotCacheFilePath()
    {
        return pivotCacheFilePath;
    }
    
    /**
     * Only set and read here; parse, toString and clone leave it untouched.
     */
    public int getCacheID()
    {
        return cacheID;
    }

    public void setCacheID(int cacheID)
    {
        this.cacheID = cacheID;
    }
}

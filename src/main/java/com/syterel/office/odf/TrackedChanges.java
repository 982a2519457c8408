/*
 * Models the text:tracked-changes element as a list of changed regions plus the track-changes
 * flag. Parsing reads the flag from the start element, then builds a ChangedRegion for each
 * changed-region child until the closing tag. toString writes the same structure back, and
 * getContentElements flattens the regions and their descendants into one list.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TrackedChanges implements IContentElement
{
    private List<ChangedRegion> changedRegions = new ArrayList<ChangedRegion>();
    /**
     * Defaults to false. toString writes the attribute only when it is true, so a false value
     * round-trips as an absent attribute.
     */
    private boolean trackChanges = false;

    private IContentElement parent;

    public TrackedChanges()
    {

    }

    TrackedChanges(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String localName = "tracked-changes";
        String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // A missing or empty attribute leaves the flag at its false default; empty text is never
        // passed to Util.parseBoolean.
        String trackedChangesValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "track-changes");

        if (trackedChangesValue != null && trackedChangesValue.length() > 0)
        {
            trackChanges = Util.parseBoolean(trackedChangesValue);
        }

        // The reader must be on the tracked-changes start element. Each event is tested before
        // advancing, and the loop ends with the reader on the matching end element.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("changed-region") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                ChangedRegion changedRegion = new ChangedRegion(reader);
                changedRegions.add(changedRegion);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // Each region is listed before its own content elements. For example, two regions whose
        // getContentElements each return one element give region1, child1, region2, child2. As a
        // side effect, every region's parent is set to this object.
        List<IContentElement> contentElements = new ArrayList<IContentElement>();

        for (ChangedRegion changedRegion : changedRegions)
        {
            changedRegion.setParent(this);
            contentElements.add(changedRegion);
            contentElements.addAll(changedRegion.getContentElements());
        }

        return contentElements;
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

    @Override
    public TrackedChanges clone()
    {
        // Regions are cloned one by one and the flag is copied. The parent link is not copied, so
        // the copy starts detached.
        TrackedChanges copy = new TrackedChanges();

        for (ChangedRegion changedRegion : changedRegions)
        {
            copy.changedRegions.add(changedRegion.clone());
        }

        copy.trackChanges = trackChanges;
        return copy;
    }

    @Override
    public String toString()
    {
        String xml = "";

        if (trackChanges)
        {
            xml += " text:track-changes=\"true\"";
        }

        xml = "<text:tracked-changes" + xml + ">";

        for (int i = 0; i < changedRegions.size(); i++)
        {
            xml += changedRegions.get(i).toString();
        }

        xml += "</text:tracked-changes>";

        return xml;
    }

    public List<ChangedRegion> getChangedRegions()
    {
        return changedRegions;
    }

    public boolean isTrackChanges()
    {
        return trackChanges;
    }

    public void setTrackChanges(boolean trackChanges)
    {
        this.trackChanges = trackChanges;
    }

    public IContentElement clone_3()
    {
        return clone();
    }
}

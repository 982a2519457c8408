package com.syterel.office;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

/**
 * Stream reader decorator that rejects deeply nested XML.
 * <p>
 * The nesting depth is tracked while the stream is read and a regular, catchable
 * {@link XMLStreamException} is thrown once it exceeds {@link #MAX_DEPTH}.
 */
public class DepthLimitedXMLStreamReader extends StreamReaderDelegate {

    /** Maximum element nesting depth tolerated while parsing XML. */
    public static final int MAX_DEPTH = 256;

    /**
     * Count of start elements seen through next or nextTag that are not yet closed.
     */
    private int depth;

    public DepthLimitedXMLStreamReader(XMLStreamReader reader) {
        super(reader);
    }

    @Override
    public int next() throws XMLStreamException {
        return track(super.next());
    }

    @Override
    public int nextTag() throws XMLStreamException {
        return track(super.nextTag());
    }

    // Leaves the reader on the matching END_ELEMENT without passing it through track,
    // so the depth of the consumed element is released here
    @Override
    public String getElementText() throws XMLStreamException {
        String text = super.getElementText();
        depth--;
        return text;
    }

    /**
     * Every event handed back to callers passes through here, so depth stays in step with the
     * stream. With MAX_DEPTH 256, the 257th nested start element throws.
     */
    private int track(int event) throws XMLStreamException {
        if (event == XMLStreamConstants.START_ELEMENT) {
            depth++;
            if (depth > MAX_DEPTH) {
                throw new XMLStreamException("XML nesting is deeper than " + MAX_DEPTH + " elements, which no valid document requires.");
            }
        } else if (event == XMLStreamConstants.END_ELEMENT) {
            depth--;
        }
        return event;
    }
}

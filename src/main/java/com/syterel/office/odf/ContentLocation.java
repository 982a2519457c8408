/*
 * Records where a content element sits: the list holding it, a remembered position, and text host,
 * story and root references fixed at construction. The position goes stale when the list changes,
 * so getCurrentIndex finds the element again by identity.
 */
package com.syterel.office.odf;

import java.util.List;

class ContentLocation {

    ContentLocation(List container, int index, IContentElement element, IContentElement textHost, ContentStory story, ContentStoryRoot root) {
        this.container = container;
        this.index = index;
        this.element = element;
        this.textHost = textHost;
        this.story = story;
        this.root = root;
    }

    int getCurrentIndex() {
        if (container == null) {
            return -1;
        }

        // Fast path: the stored index still holds the same object, compared with == rather than
        // equals.
        if (index >= 0 && index < container.size() && container.get(index) == element) {
            return index;
        }

        // Otherwise scan by identity; if one element was inserted before an element stored at 3,
        // this finds it at 4 and stores 4, and if it was removed, returns -1.
        for (int i = 0; i < container.size(); i++) {
            if (container.get(i) == element) {
                index = i;
                return i;
            }
        }

        return -1;
    }

    List getContainer() {
        return container;
    }

    int getIndex() {
        return index;
    }

    IContentElement getElement() {
        return element;
    }

    IContentElement getTextHost() {
        return textHost;
    }

    ContentLocation getAttributedTextLocation() {
        return attributedTextLocation;
    }

    void setAttributedTextLocation(ContentLocation attributedTextLocation) {
        this.attributedTextLocation = attributedTextLocation;
    }

    ContentStory getStory() {
        return story;
    }

    ContentStoryRoot getRoot() {
        return root;
    }

    private List container;
    private int index;
    private IContentElement element;
    private IContentElement textHost;
    private ContentLocation attributedTextLocation;
    private ContentStory story;
    private ContentStoryRoot root;
}

/*
 * One starting point of a walk: either a content list or a single element, plus its story and
 * owner. getStoryRoots compares owners by identity to avoid adding a shared header or footer
 * twice.
 */
package com.syterel.office.odf;

class ContentStoryRoot {
    private java.util.List content;
    private IContentElement element;
    private ContentStory story;
    private Object owner;

    ContentStoryRoot(java.util.List content, ContentStory story, Object owner) {
        this.content = content;
        this.story = story;
        this.owner = owner;
    }

    ContentStoryRoot(IContentElement element, ContentStory story, Object owner) {
        this.element = element;
        this.story = story;
        this.owner = owner;
    }

    java.util.List getContent() {
        return content;
    }

    IContentElement getElement() {
        return element;
    }

    ContentStory getStory() {
        return story;
    }

    Object getOwner() {
        return owner;
    }
}

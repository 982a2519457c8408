/*
 * Callbacks for ContentNavigator; a visit that returns false stops the walk.
 */
package com.syterel.office.odf;

abstract class ContentVisitor {
    boolean visit(ContentLocation location) {
        return true;
    }

    void endTextHost(IContentElement textHost) {

    }
}

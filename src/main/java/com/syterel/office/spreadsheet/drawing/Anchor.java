package com.syterel.office.spreadsheet.drawing;

/**
 * Base of the drawing anchors: one drawing element plus its client data.
 */
public abstract class Anchor {

    protected IAnchorElement element;
    protected ClientData clientData;

    public abstract Anchor clone();

    public abstract String toString();

    public IAnchorElement getElement() {
        return element;
    }

    public void setElement(IAnchorElement element) {
        this.element = element;
    }

    public void setClientData(ClientData clientData) {
        this.clientData = clientData;
    }
}

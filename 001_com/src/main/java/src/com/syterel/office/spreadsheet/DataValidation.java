/*
 * Models a dataValidation element: the rule (type, operator and up to two formulas), prompt and
 * error texts, display flags and the sqref reference sequence. The package-private constructor
 * reads every attribute from the current start tag. It then scans forward, taking the text of any
 * formula1 and formula2 children, until the closing dataValidation tag. toString writes the fields
 * back, omitting each one still at its default (null, false or NONE), and clone copies all fifteen
 * fields.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DataValidation {

    /**
     * Each formula stays null unless a matching child element is read or a setter sets it. A null
     * formula is not written.
     */
    private String formula1;
    private String formula2;
    private boolean allowBlank;
    private String errorMessage;
    /**
     * On every enum field here, NONE stands for an absent attribute and is never written out.
     */
    private DataValidationErrorStyle errorStyle = DataValidationErrorStyle.NONE;
    private String errorTitle;
    private DataValidationImeMode imeMode = DataValidationImeMode.NONE;
    private DataValidationOperator operator = DataValidationOperator.NONE;
    private String prompt;
    private String promptTitle;
    private boolean showDropDown;
    private boolean showErrorMessage;
    private boolean showInputMessage;
    /**
     * Text of the sqref attribute, stored and written back as one string without splitting.
     */
    private String referenceSequence;
    private DataValidationType type = DataValidationType.NONE;

    public DataValidation() {

    }

    /**
     * Expects the reader on the dataValidation start tag and returns with it on the matching end
     * tag.
     */
    DataValidation(InternalXMLStreamReader reader) throws XMLStreamException {
        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException {
        final String ELEMENT_NAME = "dataValidation";

        // All thirteen attributes are fetched first, while the reader is still on the start tag,
        // because StAX gives attribute values only at a start element.
        String allowBlankString = reader.get().getAttributeValue(null, "allowBlank");
        String errorString = reader.get().getAttributeValue(null, "error");
        String errorStyleString = reader.get().getAttributeValue(null, "errorStyle");
        String errorTitleString = reader.get().getAttributeValue(null, "errorTitle");
        String imeModeString = reader.get().getAttributeValue(null, "imeMode");
        String operatorString = reader.get().getAttributeValue(null, "operator");
        String promptString = reader.get().getAttributeValue(null, "prompt");
        String promptTitleString = reader.get().getAttributeValue(null, "promptTitle");
        String showDropDownString = reader.get().getAttributeValue(null, "showDropDown");
        String showErrorMessageString = reader.get().getAttributeValue(null, "showErrorMessage");
        String showInputMessageString = reader.get().getAttributeValue(null, "showInputMessage");
        String sqrefString = reader.get().getAttributeValue(null, "sqref");
        String typeString = reader.get().getAttributeValue(null, "type");

        if (allowBlankString != null && allowBlankString.length() > 0) {
            allowBlank = SpreadsheetEnumUtil.parseBoolean(allowBlankString);
        }

        // Text attributes only need to be present. An empty error="" is kept as an empty string
        // and written back as error="", whereas an empty boolean or enum attribute is ignored and
        // the default stays.
        if (errorString != null) {
            errorMessage = errorString;
        }

        if (errorStyleString != null && errorStyleString.length() > 0) {
            errorStyle = SpreadsheetEnumUtil.parseDataValidationErrorStyle(errorStyleString);
        }

        if (errorTitleString != null) {
            errorTitle = errorTitleString;
        }

        if (imeModeString != null && imeModeString.length() > 0) {
            imeMode = SpreadsheetEnumUtil.parseDataValidationImeMode(imeModeString);
        }

        if (operatorString != null && operatorString.length() > 0) {
            operator = SpreadsheetEnumUtil.parseDataValidationOperator(operatorString);
        }

        if (promptString != null) {
            prompt = promptString;
        }

        if (promptTitleString != null) {
            promptTitle = promptTitleString;
        }

        // If parseBoolean returns false, the field stays false and toString later omits the
        // attribute, because it writes the flag only when true.
        if (showDropDownString != null && showDropDownString.length() > 0) {
            showDropDown = SpreadsheetEnumUtil.parseBoolean(showDropDownString);
        }

        if (showErrorMessageString != null && showErrorMessageString.length() > 0) {
            showErrorMessage = SpreadsheetEnumUtil.parseBoolean(showErrorMessageString);
        }

        if (showInputMessageString != null && showInputMessageString.length() > 0) {
            showInputMessage = SpreadsheetEnumUtil.parseBoolean(showInputMessageString);
        }

        // Like the other text attributes, sqref is stored as read, with no check of its content.
        if (sqrefString != null) {
            referenceSequence = sqrefString;
        }

        if (typeString != null && typeString.length() > 0) {
            type = SpreadsheetEnumUtil.parseDataValidationType(typeString);
        }

        // The loop stops only at a dataValidation end tag whose namespace URI equals Util.S. Every
        // other event is stepped past one at a time.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula1") && reader.get().getNamespaceURI().equals(Util.S)) {
                // getElementText consumes the text and leaves the reader on the formula1 end tag,
                // so the end check below fails and next() moves on. A second formula1 would
                // overwrite the first.
                formula1 = reader.get().getElementText();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula2") && reader.get().getNamespaceURI().equals(Util.S)) {
                formula2 = reader.get().getElementText();
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(Util.S)) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * A plain field copy is enough: every field is a primitive, an enum constant or an immutable
     * string.
     */
    @Override
    public DataValidation clone() {
        DataValidation clone = new DataValidation();

        clone.formula1 = formula1;
        clone.formula2 = formula2;
        clone.allowBlank = allowBlank;
        clone.errorMessage = errorMessage;
        clone.errorStyle = errorStyle;
        clone.errorTitle = errorTitle;
        clone.imeMode = imeMode;
        clone.operator = operator;
        clone.prompt = prompt;
        clone.promptTitle = promptTitle;
        clone.showDropDown = showDropDown;
        clone.showErrorMessage = showErrorMessage;
        clone.showInputMessage = showInputMessage;
        clone.referenceSequence = referenceSequence;
        clone.type = type;

        return clone;
    }

    @Override
    public String toString() {
        // Attributes are written in a fixed order, whatever order they had in the parsed source.
        String attributes = "";

        // Booleans are written as "1", and only when true.
        if (allowBlank) {
            attributes += (" allowBlank=\"1\"");
        }

        if (errorMessage != null) {
            attributes += (" error=\"" + Util.encodeEscapeCharacters(errorMessage) + "\"");
        }

        if (errorStyle != DataValidationErrorStyle.NONE) {
            attributes += (" errorStyle=\"" + SpreadsheetEnumUtil.parseDataValidationErrorStyle(errorStyle) + "\"");
        }

        if (errorTitle != null) {
            attributes += (" errorTitle=\"" + Util.encodeEscapeCharacters(errorTitle) + "\"");
        }

        if (imeMode != DataValidationImeMode.NONE) {
            attributes += (" imeMode=\"" + SpreadsheetEnumUtil.parseDataValidationImeMode(imeMode) + "\"");
        }

        if (operator != DataValidationOperator.NONE) {
            attributes += (" operator=\"" + SpreadsheetEnumUtil.parseDataValidationOperator(operator) + "\"");
        }

        if (prompt != null) {
            attributes += (" prompt=\"" + Util.encodeEscapeCharacters(prompt) + "\"");
        }

        if (promptTitle != null) {
            attributes += (" promptTitle=\"" + Util.encodeEscapeCharacters(promptTitle) + "\"");
        }

        if (showDropDown) {
            attributes += (" showDropDown=\"1\"");
        }

        if (showErrorMessage) {
            attributes += (" showErrorMessage=\"1\"");
        }

        if (showInputMessage) {
            attributes += (" showInputMessage=\"1\"");
        }

        if (referenceSequence != null) {
            // sqref goes through Util.encodeEscapeCharacters like the other free-text attributes.
            attributes += (" sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"");
        }

        // The enum-taking overload of SpreadsheetEnumUtil.parseDataValidationType converts the
        // constant back into attribute text.
        if (type != DataValidationType.NONE) {
            attributes += (" type=\"" + SpreadsheetEnumUtil.parseDataValidationType(type) + "\"");
        }

        String result = "<dataValidation" + attributes + ">";

        // Formulas go through the same Util.encodeEscapeCharacters call as the text attributes.
        // formula1 is written before formula2 whatever order they were read in, and each is
        // omitted when null.
        if (formula1 != null) {
            result += ("<formula1>" + Util.encodeEscapeCharacters(formula1) + "</formula1>");
        }

        if (formula2 != null) {
            result += ("<formula2>" + Util.encodeEscapeCharacters(formula2) + "</formula2>");
        }

        result += "</dataValidation>";
        return result;
    }

    public String getFormula1() {
        return formula1;
    }

    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    public String getFormula2() {
        return formula2;
    }

    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    public boolean isAllowBlank() {
        return allowBlank;
    }

    public void setAllowBlank(boolean allowBlank) {
        this.allowBlank = allowBlank;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DataValidationErrorStyle getErrorStyle() {
        return errorStyle;
    }

    public void setErrorStyle(DataValidationErrorStyle errorStyle) {
        this.errorStyle = errorStyle;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public DataValidationImeMode getImeMode() {
        return imeMode;
    }

    public void setImeMode(DataValidationImeMode imeMode) {
        this.imeMode = imeMode;
    }

    public DataValidationOperator getOperator() {
        return operator;
    }

    public void setOperator(DataValidationOperator op) {
        this.operator = op;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public boolean isShowDropDown() {
        return showDropDown;
    }

    public void setShowDropDown(boolean showDropDown) {
        this.showDropDown = showDropDown;
    }

    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public boolean isShowInputMessage() {
        return showInputMessage;
    }

    public void setShowInputMessage(boolean showInputMessage) {
        this.showInputMessage = showInputMessage;
    }

    public String getReferenceSequence() {
        return referenceSequence;
    }

    public void setReferenceSequence(String referenceSequence) {
        this.referenceSequence = referenceSequence;
    }

    public DataValidationType getType() {
        return type;
    }

    public void setType(DataValidationType type) {
        this.type = type;
    }
}

/*
 * Wraps a drawing text run as a TextNode, reading and writing its text and exposing the run and
 * the paragraph content list it sits in.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.drawing.ITextParagraphContent;
import com.syterel.office.drawing.TextRun;

import java.util.List;

class ShapeTextNode extends TextNode
{
    private TextRun run;
    private List<ITextParagraphContent> content;

    ShapeTextNode(TextRun run, List<ITextParagraphContent> content)
    {
        this.run = run;
        this.content = content;
    }

    @Override
    String getValue()
    {
        // A run with null text reads as an empty string.
        return run.getText() != null ? run.getText() : "";
    }

    @Override
    void setValue(String value)
    {
        run.setText(value);
    }

    @Override
    Object getElement()
    {
        return run;
    }

    @Override
    List getContainer()
    {
        return content;
    }
}

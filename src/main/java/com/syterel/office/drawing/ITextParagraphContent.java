package com.syterel.office.drawing;

/**
 * Contract for paragraph content types, each of which must supply its own clone.
 */
public interface ITextParagraphContent
{
    ITextParagraphContent clone();
}

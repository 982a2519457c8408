/*
 * Checks that Field.parse picks a field subclass from the code's first word, ignoring case and
 * surrounding spaces, and that toString writes the code back in a normalized form. It returns null
 * for unknown or blank input.
 */
package com.syterel.office.word.fields;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Field codes parsed with Field.parse and written back. */
public class FieldTest {

    @Test
    public void parsesFieldCodes() {
        assertTrue(Field.parse("PAGE") instanceof Page);

        Field date = Field.parse("DATE \\@ \"d.M.yyyy\"");
        assertTrue(date instanceof Date);
        // The format switch comes back without its quotes here, while a value with a space, such
        // as "HH:mm a" below, keeps them.
        assertEquals("DATE \\@ d.M.yyyy", date.toString());

        Field author = Field.parse(" author ");
        assertTrue(author instanceof Author);
        assertEquals("AUTHOR", author.toString());
    }

    @Test
    public void readsSwitchesAndRejectsUnknownCodes() {
        assertEquals("TIME \\@ \"HH:mm a\" \\h", Field.parse("TIME \\@ \"HH:mm a\" \\h").toString());
        assertEquals("TITLE \"My \\\"big\\\" title\" \\* Upper", Field.parse("TITLE \"My \\\"big\\\" title\" \\* Upper").toString());
        assertNull(Field.parse("NOSUCHFIELD"));
        assertNull(Field.parse("   "));
    }

    @Test
    public void keepsCaseSwitchBeforeMergeFormatAndTrailingQuote() {
        // The trailing MERGEFORMAT switch is dropped, but the earlier \* Upper case switch
        // survives.
        assertEquals("AUTHOR Ann \\* Upper", Field.parse("AUTHOR Ann \\* Upper \\* MERGEFORMAT").toString());
        assertEquals("AUTHOR 5\\\"", Field.parse("AUTHOR 5\\\"").toString());
    }

    @Test
    public void readsCalendarSwitchesInAnyOrder() {
        assertEquals("DATE \\@ \"d MMM\" \\h", Field.parse("DATE \\h \\@ \"d MMM\"").toString());
        // Switch order is normalized to \@ before \h, and the \s switch is not written back.
        assertEquals("DATE \\@ d \\h", Field.parse("DATE \\@ d \\h \\s").toString());
    }

    @Test
    public void readsFillInWithoutPromptBack() {
        assertEquals("FILLIN", Field.parse("FILLIN").toString());
        // FILLIN keeps its \d default text when writing back.
        assertEquals("FILLIN \\d none", Field.parse("FILLIN \\d none").toString());
    }
}

package com.syterel.office.spreadsheet.xls;

import java.util.List;

/** A decoded shared string: its text and its rich-text runs (ichFirst, ifnt pairs). */
final class SstEntry {

    String text;

    /**
     * Null for strings without the rich-text flag; empty list when the flag is set with a zero run
     * count.
     */
    List<int[]> runs;

}

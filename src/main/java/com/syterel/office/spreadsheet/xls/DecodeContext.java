package com.syterel.office.spreadsheet.xls;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable per-workbook state threaded through cell and formula decoding:
 * defined names, sheet names and the external reference tables.
 */
final class DecodeContext {

    List<String> definedNames = new ArrayList<String>();

    /** Sheet names in order, used to qualify internal references. */
    List<String> sheetNames = new ArrayList<String>();

    /** EXTERNSHEET entries: SUPBOOK index and sheet index range per entry. */
    List<Integer> xtiSupBook = new ArrayList<Integer>();
    /**
     * xtiSupBook, xtiFirst and xtiLast are parallel lists; append to all three together so that
     * one index always describes one EXTERNSHEET entry.
     */
    List<Integer> xtiFirst = new ArrayList<Integer>();
    List<Integer> xtiLast = new ArrayList<Integer>();

    /** SUPBOOK entries: internal (this workbook) vs. external, plus the external
     *  sheet names. */
    List<Boolean> supBookInternal = new ArrayList<Boolean>();
    /**
     * One entry per SUPBOOK, kept at the same index as its supBookInternal flag.
     */
    List<List<String>> supBookNames = new ArrayList<List<String>>();

}

package com.syterel.calc;

import com.syterel.calc.engine.Recalculator;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.odf.Table;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.Worksheet;

/**
 * Recalculates the formula cells of a workbook or spreadsheet and refreshes
 * their cached results in place.
 */
public class CalcSession
{
  /**
   * Holds the same text as PRODUCT_BUILD in License; keep the two in step.
   */
  static final String SOURCE_VERSION = "3.0.720";

  /**
   * Never null, because the setter replaces null with fresh defaults.
   */
  private CalcOptions options = new CalcOptions();

  /**
   * Gets the calculation options.
   * 
   * @return the calculation options.
   */
  public CalcOptions getOptions()
  {
    // Returns the live options object, so changes made to it apply to later calls.
    return options;
  }

  /**
   * Sets the calculation options.
   * 
   * @param options the calculation options.
   */
  public void setOptions(CalcOptions options)
  {
    // Null becomes fresh defaults, so the calculate overloads can pass options on without a null
    // check.
    this.options = options != null ? options : new CalcOptions();
  }

  /**
   * Recalculates all formula cells of a spreadsheet ML (.xlsx) workbook.
   * 
   * @param workbook the workbook
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Workbook workbook)
  {
    // The license check runs before argument validation, so an expired evaluation throws even when
    // the workbook is null.
    License.checkLicense();

    if (workbook == null)
    {
      throw new IllegalArgumentException("Workbook cannot be null.");
    }

    // Each call builds its own Recalculator; between calls the session keeps only its options.
    Recalculator recalculator = new Recalculator(workbook, options);

    return recalculator.run();
  }

  /**
   * Recalculates the formula cells within a range of a spreadsheet ML (.xlsx)
   * workbook.
   * 
   * @param workbook  the workbook
   * @param reference the reference
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Workbook workbook, String reference)
  {
    License.checkLicense();

    if (workbook == null)
    {
      throw new IllegalArgumentException("Workbook cannot be null.");
    }

    if (reference == null)
    {
      throw new IllegalArgumentException("Reference cannot be null.");
    }

    // Range scope: the reference fills the range slot and the sheet slot stays null.
    Recalculator recalculator = new Recalculator(workbook, options, reference, null);

    return recalculator.run();
  }

  /**
   * Recalculates all formula cells of a single sheet of a spreadsheet ML
   * (.xlsx) workbook.
   * 
   * @param workbook the workbook
   * @param sheet    the worksheet
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Workbook workbook, Worksheet sheet)
  {
    License.checkLicense();

    if (workbook == null)
    {
      throw new IllegalArgumentException("Workbook cannot be null.");
    }

    if (sheet == null)
    {
      throw new IllegalArgumentException("Sheet cannot be null.");
    }

    // Sheet scope: the range slot is null and the worksheet fills the sheet slot.
    Recalculator recalculator = new Recalculator(workbook, options, null, sheet);

    return recalculator.run();
  }

  /**
   * Recalculates all formula cells of an ODS (.ods) spreadsheet.
   * 
   * @param spreadsheet the spreadsheet
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Spreadsheet spreadsheet)
  {
    License.checkLicense();

    if (spreadsheet == null)
    {
      throw new IllegalArgumentException("Spreadsheet cannot be null.");
    }

    // Whole-spreadsheet ODS form, matching the workbook overload.
    Recalculator recalculator = new Recalculator(spreadsheet, options);

    return recalculator.run();
  }

  /**
   * Recalculates the formula cells within a range of an ODS (.ods)
   * spreadsheet.
   * 
   * @param spreadsheet the spreadsheet
   * @param reference   the reference
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Spreadsheet spreadsheet, String reference)
  {
    License.checkLicense();

    if (spreadsheet == null)
    {
      throw new IllegalArgumentException("Spreadsheet cannot be null.");
    }

    if (reference == null)
    {
      throw new IllegalArgumentException("Reference cannot be null.");
    }

    // Range scope for ODS, with the sheet slot null.
    Recalculator recalculator = new Recalculator(spreadsheet, options, reference, null);

    return recalculator.run();
  }

  /**
   * Recalculates all formula cells of a single sheet of an ODS (.ods)
   * spreadsheet.
   * 
   * @param spreadsheet the spreadsheet
   * @param sheet       the table
   * 
   * @return the calculation result.
   */
  public CalcResult calculate(Spreadsheet spreadsheet, Table sheet)
  {
    License.checkLicense();

    if (spreadsheet == null)
    {
      throw new IllegalArgumentException("Spreadsheet cannot be null.");
    }

    if (sheet == null)
    {
      throw new IllegalArgumentException("Sheet cannot be null.");
    }

    // Sheet scope for ODS, with the range slot null.
    Recalculator recalculator = new Recalculator(spreadsheet, options, null, sheet);

    return recalculator.run();
  }
}

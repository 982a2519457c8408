package com.syterel.calc;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a calculation with an update report. The updated values are
 * held in the workbook itself.
 */
public class CalcResult
{
  /**
   * Plain counters with no consistency checks; nothing here keeps calculated or failed within the
   * formula count.
   */
  private int formulaCellCount;
  private int calculatedCellCount;
  private int failedCellCount;
  /**
   * Both lists are created once, have no setter and are returned live, so callers read or add to
   * these instances directly.
   */
  private List<CalcDiagnostic> diagnostics = new ArrayList<CalcDiagnostic>();
  /**
   * Cell references are held as plain text.
   */
  private List<String> volatileCells = new ArrayList<String>();

  /**
   * Gets the number of workbook cells that contain a formula.
   * 
   * @return the number of cells that contain a formula.
   */
  public int getFormulaCellCount()
  {
    return formulaCellCount;
  }

  /**
   * Sets the number of workbook cells that contain a formula.
   * 
   * @param formulaCellCount the number of cells that contain a formula.
   */
  public void setFormulaCellCount(int formulaCellCount)
  {
    this.formulaCellCount = formulaCellCount;
  }

  /**
   * Gets the number of formula cells that were re-evaluated.
   * 
   * @return the number of formula cells that were re-evaluated.
   */
  public int getCalculatedCellCount()
  {
    return calculatedCellCount;
  }

  /**
   * Sets the number of formula cells that were re-evaluated.
   * 
   * @param calculatedCellCount the number of formula cells that were re-evaluated.
   */
  public void setCalculatedCellCount(int calculatedCellCount)
  {
    this.calculatedCellCount = calculatedCellCount;
  }

  /**
   * Gets the number of formula cells that ended in an error type.
   * 
   * @return the number of formula cells that ended in an error type.
   */
  public int getFailedCellCount()
  {
    return failedCellCount;
  }

  /**
   * Sets the number of formula cells that ended in an error type.
   * 
   * @param failedCellCount the number of formula cells that ended in an error type.
   */
  public void setFailedCellCount(int failedCellCount)
  {
    this.failedCellCount = failedCellCount;
  }

  /**
   * Gets the per-cell diagnostics. See {@link CalcDiagnostic}.
   * 
   * @return the diagnostics collection.
   */
  public List<CalcDiagnostic> getDiagnostics()
  {
    return diagnostics;
  }

  /**
   * Gets the formula cells whose formulas call a volatile function.
   * 
   * @return the collection of volatile references.
   */
  public List<String> getVolatileCells()
  {
    return volatileCells;
  }

  /**
   * Returns a formatted description of this object.
   * 
   * @return a formatted description of this object.
   */
  public String toString()
  {
    // Volatile cells are left out of the summary; only the diagnostics count appears.
    return "Formulas: " + formulaCellCount + ", calculated: " + calculatedCellCount + ", failed: " + failedCellCount + ", diagnostics: " + diagnostics.size();
  }
}

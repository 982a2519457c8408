package com.syterel.calc;

/**
 * One diagnostic entry.
 */
public class CalcDiagnostic
{
  private String sheetName;
  private String cellReference;
  private CalcDiagnosticKind kind;
  private String detail;
  private String formula;

  /**
   * All fields are stored as given, with no checks, and any of them may be null.
   */
  public CalcDiagnostic(String sheetName, String cellReference, CalcDiagnosticKind kind, String detail, String formula)
  {
    this.sheetName = sheetName;
    this.cellReference = cellReference;
    this.kind = kind;
    this.detail = detail;
    this.formula = formula;
  }

  /**
   * Gets the sheet name.
   * 
   * @return the sheet name.
   */
  public String getSheetName()
  {
    return sheetName;
  }

  /**
   * Gets the cell reference.
   * 
   * @return the cell reference.
   */
  public String getCellReference()
  {
    return cellReference;
  }

  /**
   * Gets the diagnostic kind.
   * 
   * @return the kind.
   */
  public CalcDiagnosticKind getKind()
  {
    return kind;
  }

  /**
   * Gets the detail.
   * 
   * @return the detail.
   */
  public String getDetail()
  {
    return detail;
  }

  /**
   * Gets the formula text.
   * 
   * @return the formula.
   */
  public String getFormula()
  {
    return formula;
  }

  /**
   * Returns a formatted description of this object.
   * 
   * @return a formatted description of this object.
   */
  public String toString()
  {
    // Without a sheet name the location is the bare reference, e.g. "B2"; with one it is
    // "Sheet1!B2".
    String location = (sheetName != null && sheetName.length() > 0) ? sheetName + "!" + cellReference : cellReference;
    String text = kind + " at " + location;

    // Detail and formula are each added only when non-empty, e.g. "ParseError at Sheet1!B2: detail
    // [=SUM(A1)]".
    if (detail != null && detail.length() > 0)
    {
      text = text + ": " + detail;
    }

    if (formula != null && formula.length() > 0)
    {
      text = text + " [=" + formula + "]";
    }

    return text;
  }
}

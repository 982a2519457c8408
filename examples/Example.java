import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.Formula;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.Worksheet;

import java.io.File;

/**
 * Creates a workbook with a number, a text and a formula cell, saves it as .xlsx, opens it again
 * and prints the cells.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Workbook workbook = new Workbook();
        workbook.setUseSharedStrings(true);
        Worksheet worksheet = new Worksheet("Sheet1");
        workbook.getSheets().add(worksheet);

        worksheet.set("A1", new Cell(21));
        worksheet.set("B1", new Cell("Hello"));
        Cell formula = new Cell(42);
        formula.setFormula(new Formula("A1*2"));
        worksheet.set("C1", formula);

        File file = File.createTempFile("example", ".xlsx");
        workbook.save(file.getPath(), true);

        Workbook opened = new Workbook(file.getPath());
        for (Cell cell : opened.getCells("Sheet1!A1:C1")) {
            System.out.println(cell.getReference() + " = " + cell.getValue() + (cell.getFormula() != null ? " (=" + cell.getFormula().getBody() + ")" : ""));
        }

        file.delete();
    }
}

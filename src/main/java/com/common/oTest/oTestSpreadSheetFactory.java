package com.common.oTest;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * oTestSpreadSheetFactory
 * <p>
 * Reads a table of an .xls work book. A table is the block of cells between the
 * first cell holding its label (the top-left corner) and the next cell holding
 * the same label (the bottom-right corner); the label cells are left out.
 * </p>
 */
public class oTestSpreadSheetFactory {

	/**
	 * getTableArray
	 * @param xlsFile The .xls work book
	 * @param sheetName The work sheet that holds the table
	 * @param tableLabel The label that marks the table's corners
	 * @return The text of each cell of the table, row by row; null if the table is not found
	 */
	public String[][] getTableArray(String xlsFile, String sheetName, String tableLabel)
	{
		String tableArray[][] = null;
		try {
			Workbook workbook = Workbook.getWorkbook(new File(xlsFile));
			try {
				Sheet sheet = workbook.getSheet(sheetName);
				Cell tableStart = (sheet == null) ? null : sheet.findCell(tableLabel);
				if (tableStart == null) {
					System.out.println("Table " + tableLabel + " not found in " + xlsFile + " sheet " + sheetName);
					return null;
				}
				int startRow = tableStart.getRow();
				int startCol = tableStart.getColumn();
				Cell tableEnd = sheet.findCell(tableLabel, startCol + 1, startRow + 1, sheet.getColumns(), sheet.getRows(), false);
				if (tableEnd == null) {
					System.out.println("End label of table " + tableLabel + " not found in " + xlsFile);
					return null;
				}
				int endRow = tableEnd.getRow();
				int endCol = tableEnd.getColumn();
				tableArray = new String[endRow - startRow - 1][endCol - startCol - 1];
				for (int row = startRow + 1; row < endRow; row++) {
					for (int col = startCol + 1; col < endCol; col++) {
						tableArray[row - startRow - 1][col - startCol - 1] = new String(sheet.getCell(col, row).getContents());
					}
				}
			} finally {
				workbook.close();
			}
		} catch (BiffException e) {
			System.out.println("Not an .xls work book: " + xlsFile + " " + e);
		} catch (IOException e) {
			System.out.println("Work book not read: " + xlsFile + " " + e);
		}
		return tableArray;
	}
}

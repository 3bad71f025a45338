/*
 * Defines a contract for turning a page's source into a grid of named page elements, together with
 * one shared Swing table model that holds that grid. The model is a static field, so every
 * implementer and every view reads and writes the same fixed grid of MAX_ROWS by MAX_COLS cells.
 * Each row has a name, an element type label and three locator columns, and every row starts blank
 * with type STRING_NAME. Implementers supply processPageSource and clearDataModel and reach the
 * grid through the model's getValueAt and setValueAt. Those calls fire cell-update events so that
 * any JTable bound to the model redraws.
 */
package com.interfaces.oTest;

import javax.swing.table.AbstractTableModel;

public interface oTestPageDeclarationParserInterface {
	
	/**
	 * Fixed row count reported by getRowCount; getValueAt indexes the data array directly, so the
	 * array must hold at least this many rows or reads past its end throw
	 * ArrayIndexOutOfBoundsException.
	 */
	final static int MAX_ROWS = 160;
	/**
	 * Must equal the length of colNames and of every data row, since getColumnName and getValueAt
	 * index them without checking.
	 */
	final static int MAX_COLS = 5;
	/**
	 * Element type labels; STRING_NAME is the default Element Type value in each row of the shared
	 * grid.
	 */
	final static String STRING_NAME = "String";
	final static String LINK_NAME = "Link";
	final static String TEXT_FIELD_NAME = "Text Field";
	final static String CHECK_BOX_NAME = "Check Box";
	final static String BUTTON_NAME = "Button";
	final static String TABLE_SEARCH_NAME = "Table Search";
	/**
	 * Page-level labels, passed around as plain strings.
	 */
	final static String PAGE_TITLE_NAME = "Page Name";
	final static String PAGE_URL_NAME = "Page URL";
	
	/**
	 * Interface fields are implicitly public static final, so this one mutable model is shared by
	 * the whole program; final fixes only the reference, not the cell contents.
	 */
	public static final AbstractTableModel dataModel = new AbstractTableModel() {
	      private static final long serialVersionUID = 1L;

		// Header titles in column order: index 0 is Name, 1 Element Type, 2 Xpath, 3 Css, 4 Class.
		final String[] colNames = {
	              "Name", "Element Type", "Xpath", "Css", "Class"
	         };
	 // one row per MAX_ROWS entry, each starting as an empty String element
	 public final Object[][] data = {
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
			 	  {"", STRING_NAME, "", "", ""}, {"", STRING_NAME, "", "", ""},
	        };

		  @Override
		  public int getColumnCount() {
		    // Returns the constant instead of colNames.length, so the two must be kept in step.
		    return MAX_COLS;
		  }

		  @Override
		  public int getRowCount() {
		    // Always reports the full grid, blank rows included, so a bound table shows every row
		    // even before any are filled.
		    return MAX_ROWS;
		  }

		  @Override
		  public boolean isCellEditable(int row, int col) {
		    // Every cell, the Element Type column included, accepts edits, and edits arrive
		    // through setValueAt.
		    return true;
		  }

		  @Override
		  public Object getValueAt(int row, int col) {
		    // No bounds check: for example, row 160 or column 5 throws rather than returning null.
		    return data[row][col];
		  }
		  
		  @Override
		  public String getColumnName(int column) {
		      // Supplies the JTable header text; a column outside 0 to 4 throws.
		      return colNames[column];
		  }
		  
		  @Override
		  public void setValueAt(Object value, int row, int col) {
		    // The field holding this model is typed AbstractTableModel, so the data array is not
		    // visible through it, and outside code changes cells through this method.
		    data[row][col] = value;
		    // Tells registered listeners, such as a JTable, that this one cell changed so they can
		    // redraw it; without this call a bound view would keep showing the old value.
		    fireTableCellUpdated(row, col);
		  }
	};;
	
	/**
	 * Takes the raw page source together with the page's name and URL; filling the shared model
	 * from them is left to each implementer.
	 */
	public void processPageSource(String iReqSource, String pageName, String pageUrl);
	/**
	 * The implementer chooses how the model is reset; changes made through setValueAt fire update
	 * events, while direct array writes do not.
	 */
	public void clearDataModel();
	
}

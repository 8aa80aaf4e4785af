package dmc.jdbc.utility.transdata;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Swing table view over a TransData: each child of the row data is a row, and each column reads
 * one named property from it.
 */
public class TdJTableModel extends AbstractTableModel
{
	TransData _data;
	List    _columnTitles;
	List    _columnNames;

  	/**
   	* Constructs a default TdJTableModel
  	*/
	public TdJTableModel()
	{
		// Until columns and rows are set, counts are zero and cells read as empty.
		_data = null;
	    _columnTitles = null;
	    _columnNames = null;
	}

  	/**
   	* Constructs a TdJTableModel with a TransData as column descriptors
    * and one as a set of rows
    * @param columnData TransData - set of column descriptors; the 
    * children are expected to have properties <i>fieldName</i> and 
    * <i>fieldTitle</i> describing, respectively, a String representing
    * the column's data field and another String representing the text
    * to show in the table's header for this column.
    * @param rowData TransData - set of TransData for values for the rows
    * for the columns described by <i>columnData</i>.
   	*/
	public TdJTableModel(TransData columnData, TransData rowData) 
		throws IllegalArgumentException
	{
		// Columns are set before rows so the structure event comes first; a null columnData throws
		// NullPointerException.
		setColumnNames(columnData);
		setRowData(rowData);	
	}
	
  	/**
   	* Sets the set of children to be used as the rows of this table model
  	*/
	public synchronized void setRowData(TransData rowData)
		throws IllegalArgumentException
	{
		this._data = rowData;
		fireTableDataChanged();
	}

  	/**
   	* Returns the TransData used for the nodes of this table model
  	*/
	public TransData getRowData() {
    	return _data;
	}
	
	/**
   	* Sets the TransData to be used as column descriptors for this
	* table model.
   	* @param nova TransData - set of column descriptors; the 
    * children are expected to have properties <i>fieldName</i> and 
    * <i>fieldTitle</i> describing, respectively, a String representing
    * the column's data field and another String representing the text
    * to show in the table's header for this column.
  	*/
	public synchronized void setColumnNames(TransData nova) 
		throws IllegalArgumentException
	{
		// Both lists are built fully before being stored, so a bad descriptor leaves the old
		// columns in place.
		int n = nova.getDataCount();		
		List vcn = new ArrayList(n);
		List vct = new ArrayList(n);

		TransData m;

		try {

			for (int i=0; i<n; i++) {

				m = nova.getDataAt(i);
				vcn.add(m.getProperty("fieldName"));
				vct.add(m.getProperty("fieldTitle"));

			}

		} catch (NoSuchItemException nsie) {
			// A descriptor lacking fieldName or fieldTitle rejects the whole column set.
			throw new IllegalArgumentException("Invalid column data");
		}

		_columnTitles = vct;
		_columnNames = vcn;

  		fireTableStructureChanged();

	}

  	/**
   	* Returns an array with the <i>fieldName</i> properties of children
	* of the <i>columnData</i> passed in <code>setColumnNames()</code>
   	* @return an array with the strings describing the column names
  	*/
	public String[] getColumnNames()
	{
		// Throws NullPointerException if setColumnNames was never called.
		String[] a = new String[ _columnNames.size() ];
		a = (String[])_columnNames.toArray(a);
		return a;
	}
	
  	/**
   	* Returns an array with the <i>fieldTitle</i> properties of children
	* of the <i>columnData</i> passed in <code>setColumnNames()</code>
   	* @return an array with the strings describing the column titles
  	*/
	public String[] getColumnTitles()
	{
		String[] a = new String[ _columnTitles.size() ];
		a = (String[])_columnTitles.toArray(a);
		return a;
	}

  	/**
   	* Returns the number of children of the <i>columnData</i> TransData
	* set by a call to <code>setColumnNames</code>
   	* @return  the number of columns in the model
  	*/
	@Override
	public int getColumnCount()
	{
	    // Columns are counted by titles; titles and names always have the same length.
	    return (_columnTitles != null ? _columnTitles.size() : 0);
	}

  	/**
   	* Returns the number of children of the top node of the rowData TransData
	* set by a call to <code>setRowData</code>
   	* @return  the number of rows in the model
  	*/
	@Override
	public int getRowCount()
	{
		return (_data != null) ? _data.getDataCount() : 0;
	}

	/**
	 * Returns the name of the column at <code>column</code>.  This is used
	 * to initialize the table's column header name.  Note: this name does
	 * not need to be unique; two columns in a table can have the same name.
	 *
	 * @param	column	the index of the column
	 * @return	the name of the column
	 */
	@Override
	public String getColumnName(int column)
	{
		// Shows fieldTitle in the header, while getValueAt looks up by fieldName.
		return (String)_columnTitles.get(column);
	}

  	/**
   	* Returns the class of the values in the column at <i>column</i>;
	* always String.
   	* @param	column		the index of the column
   	* @return  				the class of the column's values
  	*/
	@Override
	public Class getColumnClass(int column) 
	{
		return String.class;
	}

	/**
	 * Returns an attribute value for the cell at <code>column</code>
	 * and <code>row</code>.
	 *
	 * @param	row	the row whose value is to be looked up
	 * @param	column 	the column whose value is to be looked up
	 * @return	the value Object at the specified cell
	 */
	@Override
	public synchronized Object getValueAt(int row, int column) 
	{
    	// Empty or missing row data gives "" for every cell instead of an error.
    	if ( _data == null ) 
			return "";

		if ( _data.getDataCount() == 0 )
			return "";

		TransData nova;
		String columnName;
		Object value;

		try{
			nova = _data.getDataAt(row);
			columnName = (String)_columnNames.get(column);
			value = nova.getProperty(columnName);
		} catch (Exception e) {
			value = "";
		}

		return value;
	}

	/**
	 * Returns TransData node assiated with row
	 *
	 * @param	row	the row whose value is to be looked up
	 */
	public TransData getRowNova(int row)  throws ArrayIndexOutOfBoundsException {
		// Unlike getValueAt, this does not guard against null data or bad indexes.
		return _data.getDataAt(row);
	}


	/**
	 * Returns the label for the given row; always "Alert".
	 *
	 * @param	row	the row whose label is to be looked up
	 * @return	the Row Label string 
	 */

	public Object getTableRowLabel(int row) {

		return "Alert";
	}
}

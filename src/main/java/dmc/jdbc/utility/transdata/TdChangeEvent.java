/*
 * Records one change to a TransData: its source, the affected row, its kind as one of the four int
 * codes, and a property name. Each field is set once in the constructor and read through getters.
 */
package dmc.jdbc.utility.transdata;

public class TdChangeEvent {

	static final int DATA_ADDED = 0;
	static final int DATA_REMOVED = 1;
	static final int DATA_CHANGED = 2;
	static final int PROPERTY_CHANGED = 3;

	int _row;
	int _type;
	Object _source;
	String _property;
	
	public TdChangeEvent(Object source, int row, int type,
						 String property)
	{
		_source = source;
		_row = row;
		_type = type;
		_property = property;
    }
	
	public int getRow() {
		return _row;
	}
	
	public Object getSource() { 
		return _source;
	}
	
	public int getType() {
		return _type;
	}
	
	public String getProperty() { 
		return _property;
	} 
	
}

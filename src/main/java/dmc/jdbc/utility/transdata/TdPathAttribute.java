package dmc.jdbc.utility.transdata;

/**
 * Plain name and value pair; either part may be null.
 */
public class TdPathAttribute {
	
	protected String _name;
	protected Object _value;

	/**
	 * Create a TdPathAttribute instance with no name and no value.
	 */
	public TdPathAttribute () {
		_name = null;
		_value = null;
	}

	/**
	 * Create a TdPathAttribute instance with given name and value.
	 *
	 * @param	name	The name of the attribute
	 * @param	value	The value of the attribute
	 */
	public TdPathAttribute (String name, Object value) {
		_name = name;
		_value = value;
	}

	/**
	 * Get the name of this TdPathAttribute
	 * @return java.lang.String
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Set the name of this TdPathAttribute
	 * 
	 * @param	name	The name of the attribute
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Get the value of this TdPathAttribute
	 * @return java.lang.Object
	 */
	public Object getValue() {
		return _value;
	}

	/**
	 * Set the value of this TdPathAttribute
	 *
	 * @param	value	The new value for this TdPathAttribute
	 */
	public void setValue(Object value) {
		_value = value;
	}

	/**
	 * Describe this TdPathAttribute as a string
	 * @return java.lang.String
	 */

	@Override
	public String toString() {
		// Nulls print as "null", for example "<null,null>".
		return "<" + _name + "," + _value + ">";
	}
}

package dmc.jdbc.utility.transdata;

/**
 * Listener interface to let client objects know about different
 * occurrences, such as changes, removes, and inserts.
 */
public interface TdChangeListener {

	/**
	 * Will be called if a record is removed from this map.
	 * @param tde TdChangeEvent
	 */
	public void tdRemoveUpdate(TdChangeEvent tde);

	/**
	 * Will be called if a record is added to this map.
	 * @param tde TdChangeEvent
	 */
	public void tdInsertUpdate(TdChangeEvent tde);

	/**
	 * Will be called if a record is changed to this map.
	 * @param tde TdChangeEvent
	 */
	public void tdChangeUpdate(TdChangeEvent tde);
	
}

package dmc.jdbc.utility.transdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * TransData is a class for the storing of hierarchical
 * data in generic tree structure with attached properties.
 * The data can be stored and parsed from XML/Wave format.
 *
 */
public class TransData implements Serializable, Cloneable {

  /**
   * Enumeration over a fixed array snapshot; walking past the end turns the array index error into
   * NoSuchElementException.
   */
  private class ArrayEnumerator implements Enumeration
  {
    Object[] _array;
    int _position;

	  public boolean hasMoreElements() {
	  	if (_position < _array.length)
	  		return true;
	  	else
	  		return false;
	  }

	  public Object nextElement() throws NoSuchElementException {
	  	try {
	  		// The position is incremented even when the access fails, so a failed call still moves
	  		// past the end.
	  		return _array[_position++];
	  	} catch (Exception e) {
	  		throw new NoSuchElementException(e.getMessage());
	  	}
	  }

    public ArrayEnumerator(Object[] o) {
      _array=o;
      _position=0;
    }
  }

  /**
   * Type of the TransData tree node.
   *
   * @see Serializable
   */
  private String _type;

  /**
   * List of children TransData objects.
   *
   * @see Serializable
   */
  private ArrayList _children;

  /**
   * A hash table linking property keys with their values.
   *
   * @see Serializable
   */
  private HashMap _propertiesHash;

  /** Listeners for events. */
  private Vector _listeners;

  /**
   * Creates an TransData object with an empty type, no properties and
   * no data.
   */
  public TransData() {
    _type=new String();
    _children=new ArrayList();
    _propertiesHash=new HashMap();
    // Listeners are created lazily by addChangeListener; every fire method returns early while
    // this is null.
    _listeners=null;
  }

  /**
   * Creates an TransData object with a specified type and no properties
   * and no data.
   *
   * @param type the type of this TransData object.
   */
  public TransData(String type) {
    // Throws NullPointerException for a null type, so a node never starts with a null type.
    _type=new String(type);
    _children=new ArrayList();
    _propertiesHash=new HashMap();
    _listeners=null;
  }

  /**
   * Returns number of children of this node.
   *
   * @return count of children for this node
   */
  public int getChildrenCount() {
    return _children.size();
  }

  /**
   * Returns cloned list of children TransData objects.
   * This list will not represent the dynamic state
   * (changes to the TransData internal list will not propagate
   * to the copy).
   *
   * @return List of children TransData object.
   */
  public List getChildrenSet() {
    // Shallow copy: the list is new but holds the same child nodes, so changing a child is seen
    // through both.
    return (List) _children.clone();
  }

  /**
   * Returns TdPathAttribute object for attribute name passed as argument.
   * When there is no such attribute, the returned object holds a null value.
   * This does NOT return actual _properties values - will not propagate
   * changes.
   *
   * @param name attribute name (key)
   */
  public TdPathAttribute getAttributeByName(String name) {
    // On a null name the returned attribute has neither name nor value set.
    TdPathAttribute attrib = new TdPathAttribute();
    Object value;

    if (name == null) {
      return attrib;
    }
    value = _propertiesHash.get(name);
    attrib.setName(name);
    attrib.setValue(value);
    return attrib;
  }

  /**
   * Returns list of TdPathAttribute objects.
   * This does NOT return actual _properties values - will not propagate
   * changes.
   *
   * @return list of TdPathAttribute objects
   * @exception ConcurrentModificationException
   *	if the attributes in the hash are changed while
   * 	iterating over the key set
   */
  public List getAttributeSet() throws ConcurrentModificationException {
    ArrayList attribs = new ArrayList();
    TdPathAttribute attrib;
    String key;
    Object value;

    // Each key is looked up again inside the loop; changing the map during the walk makes the
    // iterator throw ConcurrentModificationException.
    Iterator keysIt = _propertiesHash.keySet().iterator();
    while (keysIt.hasNext()) {
      key = (String) keysIt.next();
      value = _propertiesHash.get(key);
      attrib = new TdPathAttribute(key, value);
      attribs.add(attrib);
    }
    return attribs;
  }

  /**
   * Returns attribute value for attribute name passed as argument.
   * Returns null when no such attribute.
   * This DOES return actual _properties values - will propagate changes.
   *
   * @param name attribute name (key)
   * @return attribute value or null
   */
  public Object getAttributeValueByName(String name) {
    if (name == null) {
      return null;
    }
    return _propertiesHash.get(name);
  }

  /**
   * Returns number of attributes assigned to the TransData object.
   *
   * @return number of attributes of this node
   */
  public int getAttributeCount() {
    return _propertiesHash.size();
  }

  /**
   * Returns identical clone of this TransData object.
   *
   * @return identical TransData clone
   * @exception CloneNotSupportedException
   */
  public TransData copy() throws CloneNotSupportedException {
    // The result of super.clone() is ignored; it only makes the method throw if cloning is not
    // supported.
    super.clone();

    // Deep copy built by hand: properties are shared by reference, children are copied
    // recursively, listeners are not carried over.
    TransData clone = new TransData(_type);
    try {
      Object name, value;
      TransData originalChild, cloneChild;

      /* Copy attributes! */
      Enumeration enm = getPropertyNames();
      while (enm.hasMoreElements()) {
        name = enm.nextElement();
        value = getProperty((String) name);
        clone.setProperty((String) name, value);
      }

      /* Copy children! */
      for (int i = 0; i < getDataCount(); i++) {
        originalChild = getDataAt(i);
        cloneChild = originalChild.copy(); // recursively

        clone.addData(cloneChild);
      }
    } catch (Exception e) {
      // Any failure during the copy, including from a child, is reported as
      // CloneNotSupportedException with the original message.
      throw new CloneNotSupportedException(e.getMessage());
    }
    return clone;
  }

  /**
   * Returns type of the current TransData object.
   *
   * @return type of the current TData object.
   */
  public String getType() {
    return _type;
  }

  /**
   * Changes the type of this TransData object.
   *
   * @param type new TransData type
   */
  public void setType(String type) {
    if (type == null) {
      throw new NullPointerException();
    }
    // Unlike the constructor, the string is stored as given rather than copied.
    _type = type;
  }

  /**
   * Returns property object stored under the name passed as argument.
   *
   * @param key property key/name
   * @return Object that has the given property assigned
   * @exception NoSuchItemException
   *	If the property does not exist
   */
  public Object getProperty(String key) throws NoSuchItemException {
    validatePropertyKey(key);
    return _propertiesHash.get(key);
  }

  /**
   * Returns property object stored under the name passed as first argument
   * or the second argument it if it dosen't exist.
   *
   * @param key property key/name
   * @param defaultValue value returned if specified property does not exist
   * @return property Object
   */
  public Object getProperty(String key, Object defaultValue) {
    Object value;

    value = _propertiesHash.get(key);
    // Since setProperty refuses null values, null here means only that the key is absent.
    if (value == null) {
      return defaultValue;
    } else {
      return value;
    }
  }

  /**
   * Stores a new property and its value in the property set
   * of the current TransData object or updates the value of an existing
   * property.
   *
   * @param key property key/name
   * @param value property value (as arbitrary Object)
   * @exception NullPointerException
   *	If any of the arguments is <code>null</code>
   */
  public void setProperty(String key, Object value) {
    // Null values are refused, so a stored null cannot be confused with a missing key in the
    // getters.
    if (key == null || value == null) {
      throw new NullPointerException();
    }
    _propertiesHash.put(key, value);
  }

  /**
   * Removes a property from the property set of the TransData object.
   *
   * @param key property key/name
   * @exception NoSuchItemException
   *	If the property to be removed does not exist
   * @exception NullPointerException
   *	If any of the arguments is <code>null</code>
   */
  public void removeProperty(String key) throws NoSuchItemException {
    validatePropertyKey(key);
    _propertiesHash.remove(key);
  }

  /**
   * Returns an Enumeration object that allows for sequential
   * processing of property names.
   *
   * @return property name Enumeration
   */
  public Enumeration getPropertyNames() {
  	// The names are copied into an array, so the enumeration stays valid if properties change
  	// while it is used; it sees the snapshot only.
  	return new ArrayEnumerator(_propertiesHash.keySet().toArray());
  }

  /**
   * Returns an Enumeration object that allows for sequential
   * processing of all the property values stored in the current TransData object.
   *
   * @return property value Enumeration
   */
  public Enumeration getPropertyValues() {
  	// Values come from the same map as getPropertyNames, and with no change in between the two
  	// arrays line up by position, which toString and the storer rely on.
  	return new ArrayEnumerator(_propertiesHash.values().toArray());
  }

  /**
   * Returns Enumeration object that allows for sequential
   * traversal of all TransData objects attached to this one but not deeper.
   *
   * @return Enumeration object for traversing children
   */
  public Enumeration getData() {
  	return new ArrayEnumerator(_children.toArray());
  }

  /**
   * Removes TransData object from this TransData instance's object list.
   *
   * @param data TransData object to be removed
   * @exception NoSuchItemException
   */
  public void removeData(TransData data) throws NoSuchItemException {
    validateDataChild(data);
    // The index is taken before removal so listeners learn the position the child held.
    int index = getDataIndex(data);
    // Removal uses equals, the same comparison validateDataChild and getDataIndex use.
    _children.remove(data);
    _children.trimToSize();
    fireDataRemovedEvent(index);
  }

  protected void fireDataRemovedEvent(int index) {
    if (_listeners == null)
      return;
    TdChangeEvent e = new TdChangeEvent(this,index,TdChangeEvent.DATA_REMOVED,null);
    for (int i = 0; i < _listeners.size(); i++) {
      TdChangeListener l = (TdChangeListener)_listeners.get(i);
      l.tdRemoveUpdate(e);
    }
  }

  /**
   * Adds a new TransData object at the end of the list.
   *
   * @param data new TransData object
   */
  public void addData(TransData data) {
    if (data == null)  	{
      throw new NullPointerException();
    }
    // A child already in the list, by equals, is silently ignored and no event is fired.
    if (!_children.contains(data)) {
      if (_children.add(data)) {
        // The new child is last, so its index is size minus one; with two children the event
        // carries 1.
        fireDataAddedEvent(_children.size() - 1);
      }
    }
  }

  protected void fireDataAddedEvent(int index) {
    if (_listeners == null)
      return;
    TdChangeEvent e = new TdChangeEvent(this,index,TdChangeEvent.DATA_ADDED,null);
    for (int i = 0; i < _listeners.size(); i++) {
      TdChangeListener l = (TdChangeListener)_listeners.get(i);
      l.tdInsertUpdate(e);
    }
  }

  /**
   * Adds a new TransData object before the specified TransData object.
   *
   * @param ref data object placed before the new object
   * @param newData new data object
   */
  public void addBeforeData(TransData ref,TransData newData) throws NoSuchItemException, ValueExistsException {
    validateDataChild(ref);
    if (newData == null) {
      throw new NullPointerException();
    }
    if (!_children.contains(newData)) {
      // The new node takes the reference node's position, pushing it one place later; the event
      // carries that shared index.
      int index = _children.indexOf(ref);
      _children.add(index,newData);
      fireDataAddedEvent(index);
    } else {
      throw new ValueExistsException("Child already exists");
    }
  }

  /**
   * Count of children TransData instances.
   *
   * @return data count
   */
  public int getDataCount() {
    return  _children.size();
  }

  /**
   * An object is returned (List) which hold references
   * to the children objects named as first parameter.
   * Returned list is a new list, not a view into the internal data structures.
   *
   * @param name type name of child objects
   * @return List of children data objects with a given type
   * @exception ConcurrentModificationException
   *	if the attributes in the objects are changed
   * 	during iteration over the objects
   */
  public List getChildrenByName(String name) throws ConcurrentModificationException {
    // Sized to the full child count, which is an upper bound on the number of matches.
    ArrayList children = new ArrayList(getDataCount());
    TransData child;

    if (name == null) {
      return children;
    }
    Iterator iter = _children.iterator();
    while (iter.hasNext()) {
      child = (TransData) iter.next();
      if (name.equals(child.getType())) {
        children.add(child);
      }
    }
    return children;
  }

  /**
   * Returns index of the given child TransData instance.
   *
   * @param data TransData object reference
   * @return index
   * @exception NoSuchItemException
   */
  public int getDataIndex(TransData data) throws NoSuchItemException {
    validateDataChild(data);
    return _children.indexOf(data);
  }

  /**
   * Count of properties for this node.
   *
   * @return number of properties
   */
  public int getPropertyCount() {
    return _propertiesHash.size();
  }

  /**
   * Returns n'th TransData instance.
   *
   * @return TransData object
   * @exception ArrayIndexOutOfBoundsException
   *	If index is out of bounds
   */
  public TransData getDataAt(int index) throws ArrayIndexOutOfBoundsException {
    validateDataChildIndex(index);
    return (TransData) _children.get(index);
  }

  /**
   * Replaces TransData object in the series.
   *
   * @param index place where the object is placed
   * @param data new data object
   * @return old TransData object
   * @exception ArrayIndexOutOfBoundsException
   *	If index is out of bounds
   */
  public TransData setDataAt(int index, TransData data) throws ArrayIndexOutOfBoundsException {
    TransData t;
    validateDataChildIndex(index);
    // The new child is not checked for null or duplicates, unlike addData.
    t = (TransData) _children.set(index,data);
    fireDataChangedEvent(index);
    return t;
  }

  protected void fireDataChangedEvent(int index) {
    if (_listeners == null)
      return;
    TdChangeEvent e = new TdChangeEvent(this,index,TdChangeEvent.DATA_CHANGED,null);
    for (int i = 0; i < _listeners.size(); i++) {
      TdChangeListener l = (TdChangeListener)_listeners.get(i);
      l.tdChangeUpdate(e);
    }
  }

  /**
   * Removes n'th TransData instance.
   *
   * @param index index of the TransData object to be removed
   * @exception ArrayIndexOutOfBoundsException
   *	If index is out of bounds
   */
  public void removeDataAt(int index) throws ArrayIndexOutOfBoundsException {
     validateDataChildIndex(index);
     _children.remove(index);
     fireDataRemovedEvent(index);
  }

  /**
   * Adds a new TransData object at the specified index.
   *
   * @param data new TransData object
   * @param ref index of the newly inserted object
   */
  public void addDataAt(TransData data,int ref) throws ArrayIndexOutOfBoundsException {
   // The child count itself is a valid insert position: the new object goes last.
   if (ref != _children.size())
     validateDataChildIndex(ref);
    // No null or duplicate check is made, unlike addData.
    _children.add(ref,data);
    fireDataAddedEvent(ref);
  }

  /**
   * Validates property key.
   *
   * @param key property key
   */
  private void validatePropertyKey(String key) throws NoSuchItemException  {
    if (key == null) {
      throw new NullPointerException();
    }
    if (! _propertiesHash.containsKey(key)) {
      throw new NoSuchItemException("No such property: " + key);
    }
  }

  /**
   * Validates data child passed in parameter.
   *
   * @param data data object
   */
  private void validateDataChild(TransData data) throws NoSuchItemException {
    if (data == null)
      throw new NullPointerException();
    if (!_children.contains(data)) {
      throw new NoSuchItemException("No such child data attatched");
    }
  }

  /**
   * Validates index of data child passed in parameter.
   *
   * @param index data object index
   */
  private void validateDataChildIndex(int index) throws ArrayIndexOutOfBoundsException {
    if (index < 0 || index >= _children.size()) {
      throw new ArrayIndexOutOfBoundsException("Invalid index: " + index);
    }
  }

  /**
   * Returns textual tree representation with attributes and values.
   *
   * @return String represtentation of TransData instance.
   */
  public String toString() {
    StringBuffer out = new StringBuffer();
    out.append(super.toString()).append("\n");
    recursiveToString (out, "", this);
    return out.toString();
  }

  /**
   * Recursive nodes dump print.
   *
   * @param out output StringBuffer
   * @param pad string to print before each line
   * @param data TransData object
   */
  private void recursiveToString(StringBuffer out, String pad, TransData data) {
    int size = data.getDataCount();
    out.append(pad).append("+-").append(data.getType()).append("(");
    Enumeration propNames = data.getPropertyNames();
    Enumeration propValues = data.getPropertyValues();
    while(propNames.hasMoreElements()) {
     // Names and values are read in step from two separate snapshots of the same map.
     out.append(propNames.nextElement()).append("=").append(propValues.nextElement()).append(",  ");
    }
    out.append(")\n");
    for (int i = 0; i < size; i++) {
      // Each level adds a "| " prefix, so the depth shows in the indentation.
      recursiveToString (out, pad + "| ", data.getDataAt(i));
    }
  }

	/**
	 * Convenience method for adding a {@link TdChangeListener TdChangeListener}.
	 * @param l TdChangeListener
	 */
  public void addChangeListener(TdChangeListener l)
  {	if(_listeners==null) _listeners=new Vector();
  	_listeners.add(l);
  }

	/**
	 * Convenience method for removing a {@link TdChangeListener TdChangeListener}.
	 * @param l TdChangeListener
	 */
  public void removeChangeListener(TdChangeListener l)
  {	if(_listeners!=null) _listeners.remove(l);
  }
}

/*
 * A key plus a map of named values, serializable so the registry can write it whole to a file
 * named by the key. Each accessor locks the instance, as the registry also does while writing it.
 */
package com.dravivik.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Preferences implements Serializable {

	private static final long serialVersionUID = 1L;

	final String key;
	private Map<String, Object> values;

	Preferences(String key) {
		this.key = key;
		values = new HashMap<String, Object>();
	}

	public synchronized void setObject(String name, Object value) {
		values.put(name, value);
	}

	public synchronized Object getObject(String name) {
		return values.get(name);
	}

	public synchronized void setInt(String name, int value) {
		values.put(name, value);
	}

	public synchronized int getInt(String name) {
		// A missing name gives 0, and a stored value that is not an Integer throws
		// ClassCastException.
		Integer value = (Integer)values.get(name);
		return value == null ? 0 : value;
	}

}

package com.dravivik.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are kept in adding order; one added twice is held twice, and remove drops one
 * occurrence.
 */
public class ListenerList<T> {

	private Class<T> type;
	private List<T> listeners;

	public ListenerList(Class<T> type) {
		this.type = type;
		listeners = new ArrayList<T>();
	}

	public synchronized void add(T l) {
		listeners.add(l);
	}

	public synchronized void remove(T l) {
		listeners.remove(l);
	}

	// a snapshot, so that a firing loop may go on while listeners change
	@SuppressWarnings("unchecked")
	public synchronized T[] array() {
		// The class object is needed to build a T[] at run time.
		return listeners.toArray((T[])Array.newInstance(type, listeners.size()));
	}

}

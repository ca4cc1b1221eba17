/*
 * A source of iterable services whose additions and removals listeners can hear.
 */
package com.dravivik.util.service;

import java.util.Iterator;

public interface ServiceProvider {

	public Iterator getServices();

	public void addServiceListener(ServiceListener l);

	public void removeServiceListener(ServiceListener l);

}

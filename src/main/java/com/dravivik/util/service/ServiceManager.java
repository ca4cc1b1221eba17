/*
 * Gathers the services of registered providers into one list, found by name or index, and relays
 * their events to its own listeners.
 */
package com.dravivik.util.service;

public interface ServiceManager {

	public Service getService(String name);

	public Service getServiceAt(int i);

	public int getServiceCount();

	public int getProviderCount();

	public void addServiceListener(ServiceListener l);

	public void removeServiceListener(ServiceListener l);

	public void registerServiceProvider(ServiceProvider sp);

	public void unregisterServiceProvider(ServiceProvider sp);

}

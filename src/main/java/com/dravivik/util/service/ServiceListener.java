/*
 * Callbacks for a service being added or removed, for both steps of starting and stopping, and for
 * changed settings.
 */
package com.dravivik.util.service;

public interface ServiceListener {

	public void serviceAdded(Service service);

	public void serviceRemoved(Service service);

	public void serviceStarted(Service service);

	public void serviceStarting(Service service);

	public void serviceStopped(Service service);

	public void serviceStopping(Service service);

	public void serviceUpdated(Service service);

}

/*
 * Base class for a service that keeps its name, description, tooltip, startup mode and status, and
 * tells registered ServiceListeners about changes. A status change fires the matching lifecycle
 * event. Setting the description or tooltip, or changing the startup mode, fires serviceUpdated.
 * Subclasses drive the lifecycle through setStatus.
 */
package com.dravivik.util.service;

import com.dravivik.util.ListenerList;

public abstract class AbstractService implements Service {

	private String name;
	private String description;
	private String tooltip;
	private int startupMode;
	/**
	 * Volatile so getStatus, which is not synchronized, sees the value last written by setStatus.
	 */
	private volatile int status;
	private ListenerList<ServiceListener> serviceListeners;
	
	public AbstractService() {
		// Defaults to the fully qualified class name, which providers also use to find this
		// service's stored preferences.
		name = getClass().getName();
		startupMode = 0;
		status = 0;
		serviceListeners = new ListenerList<ServiceListener>(ServiceListener.class);
	}
	
	public String toString() {
		return super.toString() + "[name=" + name + "]";
	}
	
	public String getName() {
		return name;
	}
	
	protected void setName(String name) {
		this.name = name;
	}
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * Setting the current value again does nothing. A value outside 0 to 3 is stored but fires no
	 * event. Listeners run while this service's lock is held.
	 */
	protected synchronized void setStatus(int newStatus) {
		if (status == newStatus) {
			return;
		}
		status = newStatus;
		// 0 = stopped, 1 = started, 2 = starting, 3 = stopping
		switch (status) {
	    case 0:
			fireServiceStopped();
			break;
		case 1:
			fireServiceStarted();
			break;
		case 2:
			fireServiceStarting();
			break;
		case 3:
			fireServiceStopping();
			break;
		}
	}
	
	public String getTooltip() {
		return tooltip;
	}
	
	/**
	 * Fires serviceUpdated even when the new tooltip equals the old one.
	 */
	public synchronized void setTooltip(String tooltip) {
		this.tooltip = tooltip;
		fireServiceUpdated();
	}
	
	public void addServiceListener(ServiceListener l) {
		if (l == null) {
			return;
		}
		serviceListeners.add(l);
	}
	
	public void removeServiceListener(ServiceListener l)
	{
		if (l == null) {
			return;
		}
		serviceListeners.remove(l);
	}
	
	protected synchronized void fireServiceStarted() {
		// Iterates over the array returned by ListenerList.array(), so adding or removing
		// listeners through the ListenerList does not alter the loop in progress.
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStarted(this);
		}
	}
	
	protected synchronized void fireServiceStopped() {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStopped(this);
		}
	}
	
	protected synchronized void fireServiceStarting() {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStarting(this);
		}
	}
	
	protected synchronized void fireServiceStopping() {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStopping(this);
		}
	}
	
	protected synchronized void fireServiceUpdated() {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceUpdated(this);
		}
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Like setTooltip, this fires serviceUpdated on every call, even if nothing changed.
	 */
	public synchronized void setDescription(String description) {
		this.description = description;
		fireServiceUpdated();
	}

	/**
	 * If stop throws, start is not called and the exception reaches the caller.
	 */
	public void restart() throws Exception {
		stop();
		start();
	}

	public int getStartupMode() {
		return startupMode;
	}
	
	/**
	 * Unlike the other setters, this fires serviceUpdated only when the mode actually changes.
	 */
	public synchronized void setStartupMode(int newStartupMode) {
		if (startupMode == newStartupMode) {
			return;
		}
		startupMode = newStartupMode;
		fireServiceUpdated();
	}

	/**
	 * Saves nothing itself; it only fires serviceUpdated, so a listener such as a provider can
	 * store the current state.
	 */
	protected synchronized void save() {
		fireServiceUpdated();
	}

}

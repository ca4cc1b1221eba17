/*
 * Collects services from registered providers into one flat list and re-broadcasts their events to
 * the manager's own listeners. One ServiceHandler listens to each provider for additions and
 * removals, and to each collected service for lifecycle changes. A provider's existing services
 * are taken when it registers, and later changes arrive through the handler. serviceUpdated events
 * are not forwarded.
 */
package com.dravivik.util.service;

import com.dravivik.util.ListenerList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultServiceManager implements ServiceManager {
	
	private List providers;
	private List services;
	private ListenerList<ServiceListener> serviceListeners;
	
	/**
	 * Attached both to providers, for added and removed events, and to services, for starting,
	 * started, stopping and stopped events.
	 */
	private ServiceHandler serviceHandler = new ServiceHandler();
	
	protected class ServiceHandler implements ServiceListener {

		public void serviceAdded(Service service) {
			handleServiceAdded(service);
		}

		public void serviceRemoved(Service service) {
			handleServiceRemoved(service);
		}

		public void serviceStarted(Service service) {
			handleServiceStarted(service);
		}

		public void serviceStarting(Service service) {
			handleServiceStarting(service);
		}

		public void serviceStopped(Service service) {
			handleServiceStopped(service);
		}

		public void serviceStopping(Service service) {
			handleServiceStopping(service);
		}

		/**
		 * Left empty, so description, tooltip and startup mode changes do not reach the manager's
		 * listeners.
		 */
		public void serviceUpdated(Service service) {
		}
		
	}
	
	public DefaultServiceManager() {
		providers = new ArrayList();
		services = new ArrayList();
		serviceListeners = new ListenerList<ServiceListener>(ServiceListener.class);
	}

	/**
	 * Linear search that returns the first service whose name equals the argument. It returns null
	 * for a null or unknown name.
	 */
	public Service getService(String name) {
		if (name == null) {
			return null;
		}
		Iterator i = services.iterator();
		while (i.hasNext()) {
			Service s = (Service)i.next();
			if (name.equals(s.getName())) {
				return s;
			}
		}
		return null;
	}
	
	/**
	 * Index order follows the order in which services were added. An index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Service getServiceAt(int i) {
		return (Service)services.get(i);
	}
	
	public int getServiceCount() {
		return services.size();
	}
	
	public int getProviderCount() {
		return providers.size();
	}
	
	public void addServiceListener(ServiceListener l) {
		if (l == null) {
			return;
		}
		serviceListeners.add(l);
	}
	
	public void removeServiceListener(ServiceListener l) {
		if (l == null) {
			return;
		}
		serviceListeners.remove(l);
	}
	
	public void registerServiceProvider(ServiceProvider sp) {
		if (sp == null) {
			return;
		}
		if (providers.contains(sp)) {
			return;
		}
		providers.add(sp);
		// The provider's current services are collected before the handler is attached to it. The
		// handler then delivers the provider's later additions and removals.
		Iterator i = sp.getServices();
		if (i != null) {
			while (i.hasNext()) {
				Service s = (Service)i.next();
				handleServiceAdded(s);
			}
		}
		sp.addServiceListener(serviceHandler);
	}
	
	public void unregisterServiceProvider(ServiceProvider sp) {
		// The handler is detached from the provider first, and only then are that provider's
		// current services dropped from the manager. An unregistered provider is ignored.
		if (providers.remove(sp)) {
			sp.removeServiceListener(serviceHandler);
			Iterator i = sp.getServices();
			if (i != null) {
				while (i.hasNext()) {
					Service s = (Service)i.next();
					handleServiceRemoved(s);
				}
			}
		}
	}
	
	protected void handleServiceAdded(Service s) {
		if (services.add(s)) {
			// Attaches the handler to the service so its lifecycle events reach the manager's
			// listeners.
			s.addServiceListener(serviceHandler);
			fireServiceAdded(s);
		}
	}
	
	protected void handleServiceRemoved(Service s) {
		if (services.remove(s)) {
			// Detaching the handler stops that service's lifecycle events from being forwarded.
			s.removeServiceListener(serviceHandler);
			fireServiceRemoved(s);
		}
	}
	
	protected void handleServiceStarted(Service service) {
		fireServiceStarted(service);
	}
	
	protected void handleServiceStarting(Service service) {
		fireServiceStarting(service);
	}
	
	protected void handleServiceStopped(Service service) {
		fireServiceStopped(service);
	}
	
	protected void handleServiceStopping(Service service) {
		fireServiceStopping(service);
	}
	
	/**
	 * Synchronized on the manager, so listeners run while the manager's lock is held. Events
	 * forwarded from a service also still hold that service's lock.
	 */
	protected synchronized void fireServiceAdded(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceAdded(s);
		}
	}
	
	protected synchronized void fireServiceRemoved(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceRemoved(s);
		}
	}
	
	protected synchronized void fireServiceStarted(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStarted(s);
		}
	}
	
	protected synchronized void fireServiceStopped(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStopped(s);
		}
	}
	
	protected synchronized void fireServiceStarting(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStarting(s);
		}
	}
	
	protected synchronized void fireServiceStopping(Service s) {
		ServiceListener ll[] = serviceListeners.array();
		for (ServiceListener l : ll) {
			l.serviceStopping(s);
		}
	}
	
}

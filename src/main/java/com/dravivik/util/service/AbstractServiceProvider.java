/*
 * Base class for a provider that owns a list of services and persists their settings. Each added
 * service gets the shared ServiceHandler, so every serviceUpdated event from it writes the
 * service's name, description, tooltip and startup mode to the platform PreferencesRegistry. The
 * preferences key is KEY_PREFIX plus the service name. Adding or removing a service also tells the
 * provider's own listeners.
 */
package com.dravivik.util.service;

import com.dravivik.util.ListenerList;
import com.dravivik.util.Platform;
import com.dravivik.util.Preferences;
import com.dravivik.util.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractServiceProvider implements ServiceProvider {

	public static final String KEY_PREFIX = "service.";
	
	private List services;
	private ListenerList<ServiceListener> serviceListeners;
	
	/**
	 * A single handler is shared by every service in the list. It reacts only to serviceUpdated.
	 */
	private ServiceHandler serviceHandler = new ServiceHandler(); 
	
	private static final Logger logger = Logger.getLogger(AbstractServiceProvider.class.getName());
	
	protected class ServiceHandler implements ServiceListener {

		public void serviceAdded(Service service) {
		}

		public void serviceRemoved(Service service) {
		}

		public void serviceStarted(Service service) {
		}

		public void serviceStarting(Service service) {
		}

		public void serviceStopped(Service service) {
		}

		public void serviceStopping(Service service) {
		}
		
		public void serviceUpdated(Service service) {
			handleServiceUpdated(service);
		}
		
	}
	
	public AbstractServiceProvider () {
		services = new ArrayList();
		serviceListeners = new ListenerList<ServiceListener>(ServiceListener.class);
	}
	
	public Iterator getServices() {
		return services.iterator();
	}
	
	/**
	 * Null services and services already in the list are ignored, so each service is attached to
	 * the handler only once.
	 */
	protected void addService(Service service) {
		if (service == null) {
			return;
		}
		if (services.contains(service)) {
			return;
		}
		if (services.add(service)) {
			service.addServiceListener(serviceHandler);
			fireServiceAdded(service);
		}
	}
	
	protected void removeService(Service service) {
		// The handler is detached only if the service was actually in the list, so removing an
		// unknown service does nothing.
		if (services.remove(service)) {
			service.removeServiceListener(serviceHandler);
			fireServiceRemoved(service);
		}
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
	
	/**
	 * Only services this provider holds are saved. A save failure is logged and not thrown, so the
	 * service setter that fired the event still completes.
	 */
	protected void handleServiceUpdated(Service service) {
		if (service == null) {
			return;
		}
		if (!services.contains(service)) {
			return;
		}
		try {
			saveServicePreferences(service);
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	protected Preferences getServicePreferences(String serviceName) 
	throws Exception {
		Platform plat = Platform.getInstance();
		PreferencesRegistry reg = plat.getPreferencesRegistry();
		// A service named Foo, for example, maps to the key service.Foo.
		String key = KEY_PREFIX + serviceName;
		return reg.getPreferences(key);
	}
	
	protected Preferences createServicePreferences(String serviceName) 
	throws Exception {
		Platform plat = Platform.getInstance();
		PreferencesRegistry reg = plat.getPreferencesRegistry();
		String key = KEY_PREFIX + serviceName;
		return reg.createPreferences(key);
	}
	
	protected void saveServicePreferences(Service service) 
	throws Exception {
		String name = service.getName();
		Preferences prefs = getServicePreferences(name);
		if (prefs == null) {
			prefs = createServicePreferences(name);
		}
		saveServicePreferences(service, prefs);
		Platform plat = Platform.getInstance();
		PreferencesRegistry reg = plat.getPreferencesRegistry();
		reg.savePreferences(prefs);
	}
	
	protected void saveServicePreferences(Service service, Preferences prefs) 
	throws Exception {
		String name = service.getName();
		String descr = service.getDescription();
		String tip = service.getTooltip();
		int startupMode = service.getStartupMode();
		prefs.setObject("name", name);
		prefs.setObject("description", descr);
		prefs.setObject("tooltip", tip);
		prefs.setInt("startupMode", startupMode);
	}
	
	protected void loadServicePreferences(Service service) 
	throws Exception {
		try {
			String name = service.getName();
			Preferences prefs = getServicePreferences(name);
			if (prefs == null) {
				return;
			}
			loadServicePreferences(service, prefs);
		} catch (Exception e) {
			// Any failure, checked or not, is rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}
	
	protected void loadServicePreferences(Service service, Preferences prefs) 
	throws Exception {
		// Requires an AbstractService, because only that class exposes these setters. Any other
		// Service type throws ClassCastException.
		AbstractService as = (AbstractService)service;
		String name = (String)prefs.getObject("name");
		if (name == null) {
			return;
		}
		// Stored preferences whose name is missing, or differs from the service's name, are not
		// applied.
		if (!name.equals(service.getName())) {
			return; 
		}
		String descr = (String)prefs.getObject("description");
		String tip = (String)prefs.getObject("tooltip");
		int startupMode = prefs.getInt("startupMode");
		// Each setter may fire serviceUpdated. For a service in this provider's list, that runs
		// handleServiceUpdated, so loading also writes the preferences back.
		as.setDescription(descr);
		as.setTooltip(tip);
		as.setStartupMode(startupMode);
	}
	
}

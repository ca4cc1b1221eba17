/*
 * Checks that the manager collects a provider's services, including those added after
 * registration, and follows removals. It also checks that a second registration of one provider is
 * ignored, that unregistering drops everything, and that lifecycle and membership events are
 * relayed.
 */
package com.dravivik.util.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravivik.util.service.TestServices.Recorder;
import com.dravivik.util.service.TestServices.TestProvider;
import com.dravivik.util.service.TestServices.TestService;

import java.util.Arrays;

import org.junit.Test;

public class DefaultServiceManagerTest {

	@Test
	public void gathersFindsCountsAndDropsTheProvidersServices() {
		DefaultServiceManager m = new DefaultServiceManager();
		TestProvider p = new TestProvider();
		TestService a = new TestService("a");
		TestService b = new TestService("b");
		p.add(a);
		m.registerServiceProvider(p);
		// The second registration is expected to count once, so the provider count stays 1.
		m.registerServiceProvider(p);
		// A service added after registration must still reach the manager.
		p.add(b);
		assertEquals(1, m.getProviderCount());
		assertEquals(2, m.getServiceCount());
		assertEquals(b, m.getService("b"));
		// Index 0 is a, the first service added.
		assertEquals(a, m.getServiceAt(0));
		assertNull(m.getService("c"));
		assertNull(m.getService(null));
		p.remove(a);
		assertNull(m.getService("a"));
		m.unregisterServiceProvider(p);
		assertEquals(0, m.getProviderCount());
		assertEquals(0, m.getServiceCount());
		// Once unregistered, the provider's changes must no longer reach the manager.
		p.add(a);
		assertEquals(0, m.getServiceCount());
	}

	@Test
	public void passesLifecycleAndProviderEventsOn() throws Exception {
		DefaultServiceManager m = new DefaultServiceManager();
		Recorder r = new Recorder();
		m.addServiceListener(r);
		TestProvider p = new TestProvider();
		m.registerServiceProvider(p);
		TestService a = new TestService("a");
		p.add(a);
		a.start();
		a.stop();
		// No "updated a" is expected, so updates are not relayed to manager listeners.
		a.setDescription("d");
		// Unregistering is heard as "removed a", and the later start is not heard at all.
		m.unregisterServiceProvider(p);
		a.start();
		assertEquals(Arrays.asList("added a", "starting a", "started a", "stopping a", "stopped a", "removed a"), r.events);
	}

}

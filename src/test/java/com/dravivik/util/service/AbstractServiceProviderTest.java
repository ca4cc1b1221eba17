/*
 * Checks that a provider reports additions and removals once, ignoring null and repeats. It also
 * checks that settings changed on an added service are written under "service." plus its name, and
 * that loading copies them only when a matching record exists.
 */
package com.dravivik.util.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravivik.util.Platform;
import com.dravivik.util.Preferences;
import com.dravivik.util.PreferencesRegistry;
import com.dravivik.util.service.TestServices.Recorder;
import com.dravivik.util.service.TestServices.TestProvider;
import com.dravivik.util.service.TestServices.TestService;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class AbstractServiceProviderTest {

	// service names of their own, since the preferences folder outlasts a run
	private final String name = "test" + System.nanoTime();

	@Test
	public void addAndRemoveAreHeardNullAndRepeatedIgnored() {
		TestProvider p = new TestProvider();
		Recorder r = new Recorder();
		p.addServiceListener(r);
		TestService s = new TestService("a");
		p.add(s);
		p.add(s);
		// Neither the repeated add nor the null one may add an event, as the expected list shows.
		p.add(null);
		assertEquals(s, p.getServices().next());
		p.remove(s);
		p.remove(s);
		assertEquals(Arrays.asList("added a", "removed a"), r.events);
		assertEquals(false, p.getServices().hasNext());
	}

	@Test
	public void updatesAreSavedAndLastToTheNextRun() throws Exception {
		TestProvider p = new TestProvider();
		TestService s = new TestService(name);
		p.add(s);
		s.setDescription("d");
		s.setTooltip("t");
		s.setStartupMode(2);
		// A new registry with an empty cache must read from disk, proving the changes were
		// written, not just cached; it needs the folder property set, as it has no fallback.
		PreferencesRegistry next = new PreferencesRegistry(new File(System.getProperty("com.dravivik.util.preferences")));
		Preferences prefs = next.getPreferences("service." + name);
		assertEquals(name, prefs.getObject("name"));
		assertEquals("d", prefs.getObject("description"));
		assertEquals("t", prefs.getObject("tooltip"));
		assertEquals(2, prefs.getInt("startupMode"));

		TestService fresh = new TestService(name);
		// A fresh service of the same name is expected to take over all three saved settings.
		p.loadServicePreferences(fresh);
		assertEquals("d", fresh.getDescription());
		assertEquals("t", fresh.getTooltip());
		assertEquals(2, fresh.getStartupMode());
	}

	@Test
	public void nothingSavedOrAnotherNameLeavesTheServiceAsItIs() throws Exception {
		TestProvider p = new TestProvider();
		TestService s = new TestService(name);
		s.setDescription("own");
		// Nothing is saved yet under this run's unique name.
		p.loadServicePreferences(s);
		assertEquals("own", s.getDescription());
		PreferencesRegistry reg = Platform.getInstance().getPreferencesRegistry();
		// This record is only cached, not written, and its stored name differs, so the load below
		// must ignore it.
		reg.createPreferences("service." + name).setObject("name", "other");
		p.loadServicePreferences(s);
		assertEquals("own", s.getDescription());
		p.add(s);
		p.remove(s);
		// After removal, changes are not expected to be saved; the cached record from above still
		// lacks a description.
		s.setDescription("not saved");
		assertNull(reg.getPreferences("service." + name).getObject("description"));
	}

}

/*
 * Checks that start and stop are heard as their two steps in order, and that restart is heard as a
 * full stop then start. It also checks that setting the current status or startup mode again is
 * silent, that each settings change is heard as updated, and that a removed listener hears
 * nothing.
 */
package com.dravivik.util.service;

import static org.junit.Assert.assertEquals;

import com.dravivik.util.service.TestServices.Recorder;
import com.dravivik.util.service.TestServices.TestService;

import java.util.Arrays;

import org.junit.Test;

public class AbstractServiceTest {

	@Test
	public void startRestartAndStopAreHeardInOrder() throws Exception {
		TestService s = new TestService("a");
		Recorder r = new Recorder();
		s.addServiceListener(r);
		s.start();
		// From started, this adds the middle four events: stopping, stopped, starting, started.
		s.restart();
		assertEquals(1, s.getStatus());
		s.stop();
		assertEquals(0, s.getStatus());
		assertEquals(Arrays.asList("starting a", "started a", "stopping a", "stopped a",
			"starting a", "started a", "stopping a", "stopped a"), r.events);
	}

	@Test
	public void sameStatusOrStartupModeIsNotHeardAndSettingsAreHeardAsUpdated() {
		TestService s = new TestService("a");
		Recorder r = new Recorder();
		s.addServiceListener(r);
		// A new service is expected to be at status 0 already, so this is silent.
		s.setStatus(0);
		s.setDescription("d");
		s.setTooltip("t");
		s.setStartupMode(1);
		s.setStartupMode(1);
		s.removeServiceListener(r);
		// This listener has been removed, so only three updates are recorded.
		s.setDescription("e");
		assertEquals(Arrays.asList("updated a", "updated a", "updated a"), r.events);
	}

}

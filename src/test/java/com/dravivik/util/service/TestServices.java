/*
 * TestService steps its status through the intermediate codes, TestProvider opens addService and
 * removeService to the tests, and Recorder keeps the events it hears in order.
 */
package com.dravivik.util.service;

import java.util.ArrayList;
import java.util.List;

// The tests' own callers of the library: a service, a provider and a listener
// that records what it hears as "event name".
class TestServices {

	static class TestService extends AbstractService {

		TestService(String name) {
			setName(name);
		}

		/**
		 * Setting 2 and then 1 makes listeners hear starting and then started, the order the tests
		 * expect.
		 */
		public void start() {
			setStatus(2);
			setStatus(1);
		}

		/**
		 * Setting 3 and then 0 gives stopping and then stopped.
		 */
		public void stop() {
			setStatus(3);
			setStatus(0);
		}

	}

	static class TestProvider extends AbstractServiceProvider {

		public void add(Service s) {
			addService(s);
		}

		public void remove(Service s) {
			removeService(s);
		}

	}

	static class Recorder implements ServiceListener {

		/**
		 * The tests compare this list as a whole, so it must keep events in the order they were
		 * fired.
		 */
		List<String> events = new ArrayList<String>();

		public void serviceAdded(Service s) { events.add("added " + s.getName()); }
		public void serviceRemoved(Service s) { events.add("removed " + s.getName()); }
		public void serviceStarted(Service s) { events.add("started " + s.getName()); }
		public void serviceStarting(Service s) { events.add("starting " + s.getName()); }
		public void serviceStopped(Service s) { events.add("stopped " + s.getName()); }
		public void serviceStopping(Service s) { events.add("stopping " + s.getName()); }
		public void serviceUpdated(Service s) { events.add("updated " + s.getName()); }

	}

}

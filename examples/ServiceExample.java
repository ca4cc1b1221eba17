/*
 * Runs one service end to end. An ExampleProvider adds the ExampleService and copies in any
 * settings an earlier run saved under its name. The provider is then registered with a
 * DefaultServiceManager that has a PrintingListener. main looks the service up by name, starts,
 * restarts and stops it, and prints the status code after each step. If an argument is given, main
 * sets it as the description.
 */
import com.dravivik.util.service.AbstractService;
import com.dravivik.util.service.AbstractServiceProvider;
import com.dravivik.util.service.DefaultServiceManager;
import com.dravivik.util.service.Service;
import com.dravivik.util.service.ServiceListener;

// A caller of the library: one service, one provider, the manager, and the
// service's description saved for the next run.
public class ServiceExample {

	static class ExampleService extends AbstractService {

		ExampleService() {
			// The name is the key that getService looks up, and the tests read saved settings
			// under "service." plus this name.
			setName("example");
		}

		/**
		 * Two steps, so that listeners hear starting and then started; stop likewise passes
		 * through 3 before reaching 0.
		 */
		public void start() {
			setStatus(2);
			setStatus(1);
		}

		public void stop() {
			setStatus(3);
			setStatus(0);
		}

	}

	static class ExampleProvider extends AbstractServiceProvider {

		ExampleProvider(Service service) throws Exception {
			addService(service);
			// Declared to throw because loading reads a serialized file; a service with nothing
			// saved is expected to stay as it is.
			loadServicePreferences(service);
		}

	}

	static class PrintingListener implements ServiceListener {

		private void print(String event, Service s) {
			System.out.println("event: " + event + " " + s.getName());
		}

		public void serviceAdded(Service s) { print("added", s); }
		public void serviceRemoved(Service s) { print("removed", s); }
		public void serviceStarted(Service s) { print("started", s); }
		public void serviceStarting(Service s) { print("starting", s); }
		public void serviceStopped(Service s) { print("stopped", s); }
		public void serviceStopping(Service s) { print("stopping", s); }
		public void serviceUpdated(Service s) { print("updated", s); }

	}

	public static void main(String[] args) throws Exception {
		DefaultServiceManager manager = new DefaultServiceManager();
		manager.addServiceListener(new PrintingListener());
		ExampleProvider provider = new ExampleProvider(new ExampleService());
		manager.registerServiceProvider(provider);
		Service service = manager.getService("example");
		System.out.println("loaded description: " + service.getDescription());
		System.out.println("services: " + manager.getServiceCount() + ", providers: " + manager.getProviderCount());
		service.start();
		System.out.println("after start, status " + service.getStatus());
		service.restart();
		// Restart is heard as a full stop and then a start, so the status ends at 1 again.
		System.out.println("after restart, status " + service.getStatus());
		service.stop();
		System.out.println("after stop, status " + service.getStatus());
		if (args.length > 0) {
			((AbstractService)service).setDescription(args[0]);
			System.out.println("saved description: " + service.getDescription());
		}
	}

}

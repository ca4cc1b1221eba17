/*
 * Holds one lazily created, process-wide instance. Its registry stores files in the folder named
 * by the com.dravivik.util.preferences property, or else in .dravivik/preferences under the user's
 * home. The property is read only at the first getInstance.
 */
package com.dravivik.util;

import java.io.File;

public class Platform {

	private static Platform instance;

	private PreferencesRegistry preferencesRegistry;

	private Platform() {
		String home = System.getProperty("user.home");
		String folder = System.getProperty("com.dravivik.util.preferences",
			home + File.separator + ".dravivik" + File.separator + "preferences");
		preferencesRegistry = new PreferencesRegistry(new File(folder));
	}

	public static synchronized Platform getInstance() {
		if (instance == null) {
			instance = new Platform();
		}
		return instance;
	}

	public PreferencesRegistry getPreferencesRegistry() {
		return preferencesRegistry;
	}

}

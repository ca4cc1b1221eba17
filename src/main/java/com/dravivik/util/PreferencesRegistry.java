/*
 * Caches Preferences by key and persists each one as a serialized file, named by its key, in one
 * folder. getPreferences prefers the cached object, and otherwise reads the file and caches the
 * result. createPreferences only caches a new empty object, so nothing reaches disk until
 * savePreferences is called.
 */
package com.dravivik.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PreferencesRegistry {

	private File folder;
	private Map<String, Preferences> preferences;

	public PreferencesRegistry(File folder) {
		this.folder = folder;
		preferences = new HashMap<String, Preferences>();
	}

	// those created or saved under the key, in this run or an earlier one; else null
	public synchronized Preferences getPreferences(String key)
	throws IOException, ClassNotFoundException {
		Preferences prefs = preferences.get(key);
		File file = new File(folder, key);
		// Once a key is cached, its file is not reread here; a missing file yields null and caches
		// nothing.
		if (prefs == null && file.isFile()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				prefs = (Preferences)in.readObject();
			}
			preferences.put(key, prefs);
		}
		return prefs;
	}

	public synchronized Preferences createPreferences(String key) {
		Preferences prefs = new Preferences(key);
		preferences.put(key, prefs);
		return prefs;
	}

	public synchronized void savePreferences(Preferences prefs) throws IOException {
		folder.mkdirs();
		// Locking prefs keeps its synchronized setters from changing the map mid-write.
		synchronized (prefs) {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, prefs.key)))) {
				out.writeObject(prefs);
			}
		}
	}

}

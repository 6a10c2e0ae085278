/*
 * Stand-in for Firebase Remote Config, whose values come only from Google's server. A fetch reads
 * key=value lines (java.util.Properties) from the URL that the system property
 * "remoteconfig.source" names (http: or file:, on this machine); without it the fetch fails as an
 * offline fetch does. Fetched values are activated; until then getString answers the defaults.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    public static final String SOURCE_PROPERTY = "remoteconfig.source";

    private static FirebaseRemoteConfig instance;
    private static final Executor FETCHER = Executors.newSingleThreadExecutor();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCHER, new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                String source = System.getProperty(SOURCE_PROPERTY);
                if (source == null) {
                    throw new IOException("No connection to the Remote Config source");
                }
                Properties fetched = new Properties();
                try (InputStream input = new URL(source).openStream()) {
                    fetched.load(input);
                }
                synchronized (FirebaseRemoteConfig.this) {
                    active.clear();
                    for (String key : fetched.stringPropertyNames()) {
                        active.put(key, fetched.getProperty(key));
                    }
                }
                return true;
            }
        });
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}

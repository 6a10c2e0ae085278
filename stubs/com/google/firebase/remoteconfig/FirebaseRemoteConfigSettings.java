/*
 * Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in keeps
 * no fetch interval, so the setting is accepted and not used.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

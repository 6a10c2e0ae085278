/*
 * Stand-in for Firebase Performance's URL connection instrumentation: its monitoring backend
 * can't be had here, so the connection is handed back as it was given.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}

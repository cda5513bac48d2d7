// Stand-in for Firebase Crashlytics (not served): what a crash report would carry is kept in
// memory: the latest value per custom key, the last 64 log lines and the recorded exceptions.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map customKeys = new LinkedHashMap();
    private final java.util.LinkedList logLines = new java.util.LinkedList();
    private final java.util.List exceptions = new java.util.ArrayList();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized String getCustomKey(String key) {
        return (String) customKeys.get(key);
    }

    public synchronized void log(String message) {
        logLines.add(message);
        if (logLines.size() > 64) {
            logLines.removeFirst();
        }
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

}

// Stand-in for the Google Analytics for Firebase measurement client: keeps events and user properties in memory, sends nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The measurement task queue: runs the tasks it is given, in order, and holds what they record.
 */
public final class MeasurementQueue {

    /** The most user properties the service keeps for one app. */
    public static final int MAX_USER_PROPERTIES = 25;

    /** Logged events, oldest first; each log task is its own record. */
    public final List<LogEventTask> events = new ArrayList<>();
    /** User properties by name; a property set to null is removed. */
    public final Map<String, String> userProperties = new HashMap<>();
    /** Conditional user properties as set, each a Bundle with at least "origin" and "name". */
    public final List<Bundle> conditionalUserProperties = new ArrayList<>();
    /** Ad units whose exposure has begun and not yet ended. */
    public final Set<String> exposedAdUnits = new HashSet<>();

    /** Made once per queue, as the service makes one per installation. */
    public String appInstanceId = UUID.randomUUID().toString();
    /** Null: there is no Firebase project here. */
    public String gmpAppId;
    public String screenClass;
    public String screenName;

    private long lastEventId;

    /** Runs a task now, on the calling thread; one task at a time, so tasks run in order. */
    public synchronized void execute(Runnable task) {
        task.run();
    }

    /** Gives a new event id. */
    public synchronized long generateEventId() {
        return ++lastEventId;
    }

    /** Conditional user properties of this origin (any when null) whose name starts with prefix. */
    public synchronized List<Bundle> getConditionalUserProperties(String origin, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalUserProperties) {
            String name = property.getString("name", "");
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (prefix == null || name.startsWith(prefix))) {
                found.add(property);
            }
        }
        return found;
    }

    /** The most user properties the service keeps, the same for every origin. */
    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /**
     * User properties whose name starts with prefix (all when null). Every property here is set by
     * the app itself, so neither the origin nor includeInternal narrows the result.
     */
    public synchronized Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, String> property : userProperties.entrySet()) {
            if (prefix == null || property.getKey().startsWith(prefix)) {
                found.put(property.getKey(), property.getValue());
            }
        }
        return found;
    }
}

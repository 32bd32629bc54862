/*
 * Keeps one eagerly created bus holding a list of subscribers; register and unregister synchronize
 * on that bus, so concurrent calls do not corrupt the list.
 */
package com.dz.utlis;

import com.dz.utlis.interfaces.EventBusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide bus: keeps the registered EventBusListener subscribers.
 */
public class EventBusUtil {
    private static final EventBusUtil instance = new EventBusUtil();
    private final List<EventBusListener> listeners = new ArrayList<>();

    public static EventBusUtil getEvent() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // Objects that are not EventBusListener are ignored, and a subscriber already in the list
        // is not added twice.
        if (subscriber instanceof EventBusListener && !listeners.contains(subscriber)) {
            listeners.add((EventBusListener) subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        listeners.remove(subscriber);
    }
}

package com.dz.utlis;

import com.dz.utlis.interfaces.EventBusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide bus: a posted message reaches every registered EventBusListener.
 */
public class EventBusUtil {
    private static final EventBusUtil event = new EventBusUtil();
    private final List<EventBusListener> listeners = new ArrayList<>();

    public static EventBusUtil getEvent() {
        return event;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber instanceof EventBusListener && !listeners.contains(subscriber)) {
            listeners.add((EventBusListener) subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        listeners.remove(subscriber);
    }

    @SuppressWarnings("unchecked")
    public void post(Object msg) {
        List<EventBusListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventBusListener listener : copy) {
            listener.registerMessage(msg);
        }
    }
}

package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.json.client.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.RpcJson;

/**
 * Receives the events that the server pushes to this browser, through an event source on the
 * <code>push</code> content URL. Each event is named after its {@link PushNotificationEventType},
 * and carries its data as JSON, with its class, as the service calls' results.
 */
public class PushNotifications {

    private static final Map<String, List<Consumer<Object>>> LISTENERS = new HashMap<>();
    private static final String CLIENT_ID = Long.toString((long) (Math.random() * Long.MAX_VALUE), 36);

    private static JavaScriptObject source;

    /**
     * Stops receiving events, and drops every subscription
     */
    public static void close() {
        if (source != null) {
            disconnect(source);
            source = null;
        }
        LISTENERS.clear();
    }

    /**
     * Starts receiving events, if not yet
     */
    public static void open() {
        if (source != null) {
            return;
        }
        final String url = ContentHelper.contentUrl(true, "push");
        source = connect(url + (url.indexOf('?') < 0 ? '?' : '&') + "clientId=" + CLIENT_ID);
        for (final String kind : LISTENERS.keySet()) {
            listen(source, kind);
        }
    }

    /**
     * Passes each event of the given type to the given consumer, opening the connection if needed,
     * until the returned registration is removed
     */
    @SuppressWarnings("unchecked")
    public static <T> HandlerRegistration subscribe(final PushNotificationEventType<T> type, final Consumer<T> consumer) {
        final String kind = type.name();
        List<Consumer<Object>> listeners = LISTENERS.get(kind);
        final boolean firstOfKind = listeners == null;
        if (firstOfKind) {
            listeners = new ArrayList<>();
            LISTENERS.put(kind, listeners);
        }
        final Consumer<Object> listener = (Consumer<Object>) consumer;
        listeners.add(listener);
        if (source == null) {
            open();
        } else if (firstOfKind) {
            listen(source, kind);
        }
        final List<Consumer<Object>> registered = listeners;
        return () -> registered.remove(listener);
    }

    /**
     * Called from the event source for each event
     */
    private static void dispatch(final String kind, final String data) {
        final List<Consumer<Object>> listeners = LISTENERS.get(kind);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        final Object value = data == null || data.isEmpty() ? null : RpcJson.get().readAny(JSONParser.parseStrict(data));
        for (final Consumer<Object> listener : new ArrayList<>(listeners)) {
            listener.accept(value);
        }
    }

    private static native JavaScriptObject connect(String url) /*-{
        return new $wnd.EventSource(url);
    }-*/;

    private static native void disconnect(JavaScriptObject source) /*-{
        source.close();
    }-*/;

    private static native void listen(JavaScriptObject source, String kind) /*-{
        source.addEventListener(kind, function(event) {
            @org.alnovel.client.utils.PushNotifications::dispatch(Ljava/lang/String;Ljava/lang/String;)(kind, event.data);
        });
    }-*/;
}

/*
 * Loads client translations on demand and turns translation keys into display text. The set-based
 * load removes the submodules the page already lists as loaded, requests the rest from the
 * loadTranslations content URL, and passes the JSON object in the reply to the page's
 * appendTranslation function before notifying the listener. message looks a full key up in the
 * page's messages map, fills in numbered arguments and applies the requested format. State lives
 * in static fields and in the window's alnovel object; clear resets both, and reset reloads the
 * initial submodules whenever the language changes.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.contentmanagement.TranslationMessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Have methods to load the translations on demand
 */
public class Translation {
    /**
     * Submodules requested by reset each time a different language is set, before any page asks
     * for its own.
     */
    private static final Set<Submodule> INITIAL_SUBMODULES = CollectionHelper.asSet(
            GeneralSubmodule.ERRORS, GeneralSubmodule.MENU, GeneralSubmodule.UI,
            AccessSubmodule.LOGIN, MessagingSubmodule.NOTIFICATIONS);

    private static TranslationMessageRpcService service = TranslationMessageRpcService.get();
    private static Long loadedLanguageId;
    /**
     * Cached result of getLoadedSubmodules; null means it is read again from the page's
     * loadedTranslations list on next use.
     */
    private static Set<Submodule> loadedSubmodules;
    private static MessageProducer messageProducer;

    /**
     * Drops the Java caches and the page's messages and loaded list, so a later load finds nothing
     * loaded and message returns placeholders until new text arrives.
     */
    public static void clear() {
        loadedLanguageId = null;
        loadedSubmodules = null;
        clearNatives();
    }

    public static Set<Submodule> getLoadedSubmodules() {
        if (loadedSubmodules == null) {
            // When the page has no list, the native side returns an empty array, so an empty set
            // is cached.
            JsArrayString loaded = getLoadedSubmodulesNames();
            Set<Submodule> submodules = new HashSet<Submodule>();
            for (int i = 0; i < loaded.length(); i++) {
                Submodule submodule = Submodules.from(loaded.get(i));
                submodules.add(submodule);
            }
            loadedSubmodules = submodules;
        }
        return loadedSubmodules;
    }

    /**
     * Load the translations of the given submodule, with all its children
     */
    public static void load(Submodule submodule, TranslationsLoadedListener listener) {
        // A null submodule counts as nothing to load, and the listener is still called at once.
        if (submodule == null) {
            if (listener != null) {
                listener.onTranslationsLoaded();
            }
            return;
        }
        // The set overload skips submodules that are already loaded.
        load(Submodules.flatten(submodule), listener);
    }

    public static String message(MessageFormat messageFormat, MessageKey key, Object... args) {
        // The next overload does the same with NEW_LINE_TO_BR as the default format.
        return message(key.fullKey(), messageFormat, args);
    }

    public static String message(MessageKey key, Object... args) {
        return message(key.fullKey(), MessageFormat.NEW_LINE_TO_BR, args);
    }

    public static MessageProducer messageProducer() {
        // Built once and reused; each call goes back to the static methods, so it always reads the
        // current messages.
        if (messageProducer == null) {
            messageProducer = new MessageProducer() {
                @Override
                public String message(MessageFormat messageFormat, MessageKey key, Object... args) {
                    return Translation.message(messageFormat, key, args);
                }

                @Override
                public String message(MessageKey key, Object... args) {
                    return Translation.message(key, args);
                }
            };
        }
        return messageProducer;
    }

    /**
     * Replaces argument placeholders in a translated message using the client formatter
     */
    public static String processArguments(String message, Object... args) {
        if (message == null) {
            return null;
        }
        if (CollectionHelper.isNotEmpty(args)) {
            Formatter formatter = ClientFormatter.getInstance();
            // Placeholders go by argument position: "Hi {0}, {1} new" with "Ana" and 3 becomes "Hi
            // Ana, 3 new"; a null from the formatter inserts empty text.
            for (int i = 0; i < args.length; i++) {
                String arg = formatter.format(args[i]);
                String placeHolder = new StringBuilder("{").append(i).append("}").toString();
                message = StringHelper.replace(message, placeHolder, arg == null ? "" : arg);
            }
        }
        // Remove all arguments place holders from the message
        message = message.replaceAll("\\{\\d+\\}", "");
        // With fewer arguments than placeholders, "{0} of {1}" with the single argument 5 returns
        // "5 of ".
        return message;
    }

    /**
     * Reset, if needed, the current translations, loading the initial translations
     */
    public static void reset(Long languageId, TranslationsLoadedListener listener) {
        // Same language already set: nothing is reloaded. The listener is called here without a
        // null check, so callers must pass one.
        if (loadedLanguageId != null && loadedLanguageId.equals(languageId)) {
            listener.onTranslationsLoaded();
            return;
        }
        // clear nulls loadedLanguageId, so the new id is stored only after it runs.
        clear();
        loadedLanguageId = languageId;
        load(INITIAL_SUBMODULES, listener);
    }

    private static void append(Collection<Submodule> submodules, JavaScriptObject newTranslations) {
        // Qualified names are pushed into a JavaScript array because appendTranslation is called
        // through JSNI.
        JsArrayString array = JavaScriptObject.createArray().cast();
        for (Submodule submodule : submodules) {
            array.push(Submodules.qualifiedName(submodule));
        }
        doAppend(array, newTranslations);
    }

    private static native void clearNatives() /*-{
		$wnd.alnovel.messages = null;
		$wnd.alnovel.loadedTranslations = null;
    }-*/;

    private static native void doAppend(JsArrayString submodules, JavaScriptObject translations) /*-{
		$wnd.alnovel.appendTranslation(submodules, translations);
    }-*/;

    private static String formatMessage(String message, MessageFormat formatType) {
        // A null format is treated as PLAIN. HTML keeps markup and only converts newlines;
        // NEW_LINE_TO_BR strips markup before converting, so the breaks it adds do not go through
        // the stripping step.
        switch (ObjectHelper.defaultValue(formatType, MessageFormat.PLAIN)) {
            case HTML:
                message = StringHelper.convertNewLineToBr(message);
                break;
            case PLAIN:
                message = StringHelper.removeMarkupTags(message, false);
                break;
            case NEW_LINE_TO_BR:
                message = StringHelper.removeMarkupTags(message, false);
                message = StringHelper.convertNewLineToBr(message);
                break;
            default:
                break;
        }
        return message;
    }

    private static native JsArrayString getLoadedSubmodulesNames() /*-{
        var submodules = $wnd.alnovel.loadedTranslations;
        return submodules == null ? [] : submodules;
    }-*/;

    private static native JsArrayString getLoadedTranslations() /*-{
        return $wnd.alnovel.loadedTranslations;
    }-*/;

    private static void load(Set<Submodule> submodules, final TranslationsLoadedListener listener) {
        // Null or empty input finishes at once with the listener called, like the single-submodule
        // overload.
        if (submodules == null || submodules.isEmpty()) {
            if (listener != null) {
                listener.onTranslationsLoaded();
            }
            return;
        }

        // Works on a copy so removeAll does not change the caller's set.
        Set<Submodule> toLoad = new HashSet<Submodule>(submodules);
        toLoad.removeAll(getLoadedSubmodules());
        if (toLoad.isEmpty()) {
            if (listener != null) {
                listener.onTranslationsLoaded();
            }
            return;
        }

        // Names go into the request, while the Submodule set is kept so the callback can append
        // under the same entries.
        List<String> toLoadNames = new ArrayList<String>();
        for (Submodule submodule : toLoad) {
            toLoadNames.add(Submodules.qualifiedName(submodule));
        }
        performRequest(listener, toLoad, toLoadNames);
    }

    /**
     * Translate a message of the form "X" or "X.Y". The message is processed to format its
     * arguments and
     * optionally transform HTML tags
     */
    private static String message(String key, MessageFormat formatType, Object... args) {
        // Returns null when nothing is loaded or the key is missing; the key k is then shown as
        // ???k???, so missing text is visible rather than blank.
        String message = resolveMessage(key);
        if (message == null) {
            return "???" + key + "???";
        }
        message = processArguments(message, args);
        message = formatMessage(message, formatType);
        return message;
    }

    private static native String resolveMessage(String key) /*-{
		return ($wnd.alnovel.messages == null) ? null : $wnd.alnovel.messages[key];
    }-*/;

    private static void performRequest(final TranslationsLoadedListener listener, final Set<Submodule> toLoad, List<String> toLoadNames) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The URL carries the cache key and the language's last-modified value along with the
        // language id and submodule names.
        params.put("cacheKey", Alnovel.getResourceCacheKey());
        params.put("languageId", Alnovel.getLanguageId());
        params.put("languageLastModified", Alnovel.getLanguageLastModified());
        params.put("submodule", toLoadNames);
        String url = ContentHelper.contentUrl("loadTranslations", params);
        AlnovelRequestBuilder rb = new AlnovelRequestBuilder(RequestBuilder.GET, url);
        rb.setCallback(new BaseRequestCallback() {

            @Override
            public void onResponseReceived(Request request, Response response) {
                // Check if is forbidden because of expired session
                if (response.getStatusCode() == Response.SC_FORBIDDEN) {
                    // A 403 goes to onError as a LoggedOutException instead of the base handling;
                    // the listener is called only from onSuccess, so it is not notified here.
                    onError(request, new LoggedOutException());
                } else {
                    super.onResponseReceived(request, response);
                }
            }

            @Override
            protected void onSuccess(Request request, Response response) {
                String text = response.getText();
                // A blank body is accepted: nothing is appended, but the listener still fires.
                if (StringHelper.isNotBlank(text)) {
                    JSONValue parsed = JSONParser.parseStrict(text);
                    JSONObject object = parsed.isObject();
                    // Valid JSON that is not an object, such as an array, is reported as an error,
                    // and the listener is not notified.
                    if (object == null) {
                        onError(request, new IllegalStateException("Received invalid response from server"));
                        return;
                    }
                    // The qualified class name is needed because this anonymous callback has its
                    // own methods, so the static append has to be named explicitly.
                    Translation.append(toLoad, object.getJavaScriptObject());
                }
                if (listener != null) {
                    listener.onTranslationsLoaded();
                }
            }

        });
        // Headers are applied after the callback is set and before sending.
        RpcConfig.applyHeaders(rb);
        try {
            rb.sendRequest();
        } catch (RequestException e) {
            // A send failure goes to ErrorHandler; no callback runs, so the listener is not
            // notified.
            ErrorHandler.handle(e);
        }
    }

}

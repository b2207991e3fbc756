package org.alnovel.rpc;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.google.gwt.http.client.RequestBuilder;

import org.alnovel.model.access.channels.BuiltInChannel;

import elemental2.dom.DomGlobal;

/**
 * The settings of the browser client's calls to the server: where the services are, the channel the client is, the session
 * and the handler of the errors no callback handles. Each request carries them as headers.
 */
public final class RpcConfig {

    public static final String CHANNEL_HEADER = "Channel";
    public static final String SESSION_PREFIX_HEADER = "Session-Prefix";
    public static final String PREFERRED_LOCALE_HEADER = "Preferred-Locale";

    private static String rootPath;
    private static BuiltInChannel channel;
    private static Consumer<Throwable> errorHandler;
    private static String sessionPrefix;
    private static boolean sessionExpired;
    private static boolean uiInitialized;

    /**
     * Sets the headers of the current settings through the given setter of a request header
     */
    public static void applyHeaders(final BiConsumer<String, String> headerSetter) {
        if (channel != null) {
            headerSetter.accept(CHANNEL_HEADER, channel.getInternalName());
        }
        if (sessionPrefix != null) {
            headerSetter.accept(SESSION_PREFIX_HEADER, sessionPrefix);
        }
        final String locale = getPreferredLocale();
        if (locale != null) {
            headerSetter.accept(PREFERRED_LOCALE_HEADER, locale);
        }
    }

    /**
     * Sets the headers of the current settings in the given request
     */
    public static void applyHeaders(final RequestBuilder requestBuilder) {
        applyHeaders(requestBuilder::setHeader);
    }

    public static BuiltInChannel getChannel() {
        return channel;
    }

    /**
     * Returns the handler of the errors that no callback handles
     */
    public static Consumer<Throwable> getErrorHandler() {
        return errorHandler;
    }

    /**
     * Returns the language the browser prefers, such as en-US
     */
    public static String getPreferredLocale() {
        final String language = DomGlobal.navigator == null ? null : DomGlobal.navigator.language;
        return language == null || language.isEmpty() ? null : language;
    }

    /**
     * Returns the path that the service calls go to
     */
    public static String getRootPath() {
        return rootPath;
    }

    /**
     * Returns the prefix that identifies the session of the logged user, or null for a guest
     */
    public static String getSessionPrefix() {
        return sessionPrefix;
    }

    /**
     * Sets the path of the service calls, the channel and the handler of the errors that no callback handles
     */
    public static void init(final String rootPath, final BuiltInChannel channel, final Consumer<Throwable> errorHandler) {
        RpcConfig.rootPath = rootPath;
        RpcConfig.channel = channel;
        RpcConfig.errorHandler = errorHandler;
    }

    /**
     * Returns whether the session was found expired, so calls should not go on using it
     */
    public static boolean isSessionExpired() {
        return sessionExpired;
    }

    /**
     * Returns whether the user interface has finished initializing
     */
    public static boolean isUiInitialized() {
        return uiInitialized;
    }

    public static void setSessionExpired(final boolean sessionExpired) {
        RpcConfig.sessionExpired = sessionExpired;
    }

    public static void setSessionPrefix(final String sessionPrefix) {
        RpcConfig.sessionPrefix = sessionPrefix;
        if (sessionPrefix != null) {
            sessionExpired = false;
        }
    }

    public static void setUiInitialized(final boolean uiInitialized) {
        RpcConfig.uiInitialized = uiInitialized;
    }

    private RpcConfig() {
    }
}

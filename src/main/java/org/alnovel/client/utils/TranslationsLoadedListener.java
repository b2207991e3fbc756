package org.alnovel.client.utils;

/**
 * Notified when requested translations are available
 */
@FunctionalInterface
public interface TranslationsLoadedListener {

    void onTranslationsLoaded();
}

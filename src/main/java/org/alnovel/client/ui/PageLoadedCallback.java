package org.alnovel.client.ui;

/**
 * Receives a page once its code is loaded and the page is created. A null page means the token
 * doesn't resolve to a page.
 */
@FunctionalInterface
public interface PageLoadedCallback {

    void onPageLoaded(Page page);
}
